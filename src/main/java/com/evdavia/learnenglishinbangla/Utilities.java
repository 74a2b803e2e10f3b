/*
 * Static helpers that turn string resources into app data. Menu strings become Story lists, a
 * story's text becomes a list of decoded Page objects, and the saved favorites set decides whether
 * the card screen opens. Each reader looks up its text through getStringResourceByName and catches
 * every exception. A missing resource or a bad entry therefore yields only what was parsed before
 * the failure, often an empty list.
 */
package com.evdavia.learnenglishinbangla;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Utilities {


    public static ArrayList<Story> readLines(Context context) {
        ArrayList<Story> storyList = new ArrayList<>();


        try {
            String menu = Utilities.getStringResourceByName(context, "main_menu");
            String[] entries = menu.split(" ");

            for (String entry : entries) {
                // Entries are separated by spaces, so underscores stand in for spaces and are
                // restored here after the byte order mark is stripped. Fields are split on ';',
                // e.g. "Past_Tense;Rules;img" gives new Story("Rules", "Past Tense") with image
                // name "img".
                String[] strings = entry.replace("\uFEFF", "").replace("_", " ").split(";");
                Story story;
                // With a single field, the first constructor argument is a single space.
                if (strings.length < 2) {
                    story = new Story(" ", strings[0]);
                } else {
                    story = new Story(strings[1], strings[0]);
                }
                if (strings.length > 2) {
                    story.setImageName(strings[2]);
                }
                storyList.add(story);
            }


        } catch (Exception ioe) {
            ioe.printStackTrace();
        }


        return storyList;
    }

    /**
     * Uses the same entry parsing as readLines, applied to the sub_menu resource.
     */
    public static ArrayList<Story> readExtraMenu(Context context) {
        ArrayList<Story> storyList = new ArrayList<>();

        try {

            String menu = Utilities.getStringResourceByName(context, "sub_menu");
            String[] entries = menu.split(" ");

            for (String entry : entries) {
                String[] strings = entry.replace("\uFEFF", "").replace("_", " ").split(";");
                Story story;
                if (strings.length < 2) {
                    story = new Story(" ", strings[0]);
                } else {
                    story = new Story(strings[1], strings[0]);
                }
                if (strings.length > 2) {
                    story.setImageName(strings[2]);
                }
                storyList.add(story);
            }


        } catch (Exception ioe) {
            ioe.printStackTrace();
        }

        return storyList;
    }


    public static ArrayList<Page> readStoryLines(Context context, String filename) {
        ArrayList<Page> pageList = new ArrayList<>();


        try {


            // Derives the resource name from the display name: spaces and commas become
            // underscores, then the result is lowercased, e.g. "Past Tense, Simple" becomes
            // "past_tense__simple".
            String story = filename.replace(" ", "_").replace(",", "_").toLowerCase();
            String storyContent = Utilities.getStringResourceByName(context, story);

            // Pages are '#'-separated, each one Base64-encoded
            String[] encodedPages = storyContent.split("#");
            Log.i("ARRAY", "" + encodedPages.length);
            for (int i = 0; i < encodedPages.length; i++) {
                byte[] data = Base64.decode(encodedPages[i], Base64.DEFAULT);
                String decodedstring = new String(data);
                // The loop index becomes the page number, starting at 0. The file name is passed
                // for both name arguments.
                Page page = new Page(decodedstring, filename, filename, i);
                pageList.add(page);
            }


        } catch (Exception ioe) {
            ioe.printStackTrace();
        }


        return pageList;
    }

    public static void launchFavorites(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent preference counts as an empty set, so having no favorites shows a toast
        // instead of opening the screen.
        Set<String> favSet = sharedPreferences.getStringSet(Constants.FAVORITES, new HashSet<String>());
        if (favSet.size() > 0) {
            Intent intent = new Intent(context, CardActivity.class);
            // Needed when the context is not an Activity, as with the application context
            // SubMenuActivity passes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "You have no Favorites", Toast.LENGTH_SHORT).show();

        }
    }

    public static String getStringResourceByName(Context context, String aString) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException, which the readers above catch.
        int resId = context.getResources()
                .getIdentifier(aString, "string", packageName);
        return context.getString(resId);
    }
}
