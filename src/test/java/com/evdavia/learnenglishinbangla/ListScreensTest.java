/*
 * Tests the navigation screens. Each test taps a row, button or options item and reads the intent
 * that the tap queued, instead of launching the next screen. Where the next screen itself matters,
 * the captured intent is passed back to start. In this way the helpers start, nextStarted and
 * startedClass, which CardActivityTest also uses, chain one screen into the next.
 */
package com.evdavia.learnenglishinbangla;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen, the lesson lists, the sub menu, the options menus and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Runs the activity through Robolectric's setup, so it is created, started, resumed and
     * visible before the test touches its views.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each call removes one intent from the queue, so several taps are checked in the order they
     * happened. A call with nothing queued gives null.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Needs an intent with a component; an intent that carries only an action and data has none,
     * and this call would then fail.
     */
    static String startedClass() {
        return nextStarted().getComponent().getClassName();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
     * that are on screen after setup can be read.
     */
    private static View row(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_view_menu);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensTheLessons() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.button_lessons).performClick();
        assertEquals(MenuActivity.class.getName(), startedClass());
    }

    @Test
    public void lessonListShowsNameAndFileNameThenRate() {
        MenuActivity menu = start(MenuActivity.class, null);
        RecyclerView recycler = menu.findViewById(R.id.recycler_view_menu);
        // The adapter holds one row per line of the lesson file plus a trailing rate row. With
        // three lines, rows 0 to 2 are lessons and row 3 is rate, as the assertions below expect.
        assertEquals(Utilities.readLines(menu).size() + 1, recycler.getAdapter().getItemCount());
        assertEquals("Present Tense", text(row(menu, 0), R.id.text_view_story_item_eng));
        assertEquals("বর্তমান কাল", text(row(menu, 0), R.id.text_view_story_item_mar));
        assertEquals("Extra", text(row(menu, 2), R.id.text_view_story_item_eng));
        assertEquals(menu.getString(R.string.rate), text(row(menu, 3), R.id.text_view_story_item_eng));
    }

    /**
     * A lesson row opens SubMenuActivity with the plain lesson name, while the Extra row and the
     * rate row open their own targets. Each nextStarted call consumes the intent of one tap.
     */
    @Test
    public void lessonTapsOpenSubMenuExtraOrRate() {
        MenuActivity menu = start(MenuActivity.class, null);
        row(menu, 1).performClick();
        Intent intent = nextStarted();
        assertEquals(SubMenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Past Tense", intent.getStringExtra(Constants.STORY));
        row(menu, 2).performClick();
        assertEquals(ExtraActivity.class.getName(), startedClass());
        row(menu, 3).performClick();
        assertEquals(Uri.parse(menu.getString(R.string.rate_url)), nextStarted().getData());
    }

    /**
     * The sub menu appends " rules marathi" or " examples marathi" to the name it received, which
     * gives the story names that CardActivityTest uses.
     */
    @Test
    public void subMenuOpensRulesAndPractice() {
        Intent intent = new Intent().putExtra(Constants.STORY, "Past Tense");
        SubMenuActivity subMenu = start(SubMenuActivity.class, intent);
        assertEquals("Past Tense", subMenu.getSupportActionBar().getTitle());
        subMenu.findViewById(R.id.button_sub_menu_rules).performClick();
        assertEquals("Past Tense rules marathi", nextStarted().getStringExtra(Constants.STORY));
        subMenu.findViewById(R.id.button_sub_menu_practice).performClick();
        assertEquals("Past Tense examples marathi", nextStarted().getStringExtra(Constants.STORY));
    }

    /**
     * Unlike the lesson list, an extra row opens CardActivity directly with a story name.
     */
    @Test
    public void extraListOpensItsStory() {
        ExtraActivity extra = start(ExtraActivity.class, null);
        assertEquals("Articles", text(row(extra, 0), R.id.text_view_story_item_eng));
        assertEquals("আর্টিকেল", text(row(extra, 0), R.id.text_view_story_item_mar));
        row(extra, 1).performClick();
        Intent intent = nextStarted();
        assertEquals(CardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Prepositions marathi", intent.getStringExtra(Constants.STORY));
    }

    /**
     * The stored "<name>_1" opens page index 1 of that story. The captured intent is started by
     * hand, because Robolectric only records it.
     */
    @Test
    public void homeOpensTheSavedBookmarkOrSaysThereIsNone() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.button_bookmark).performClick();
        assertEquals("You have no Bookmark", ShadowToast.getTextOfLatestToast());

        // apply updates the in-memory preferences at once, so the next tap already reads the
        // bookmark.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString(Constants.BOOKMARK, "Past Tense rules marathi_1").apply();
        main.findViewById(R.id.button_bookmark).performClick();
        CardActivity card = start(CardActivity.class, nextStarted());
        assertEquals(1, ((ViewPager) card.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Past Tense ", card.getSupportActionBar().getTitle());
    }

    /**
     * One stored favorite is enough to open the pager titled Favorites. There the bookmark button
     * is disabled, and the semicolon becomes a blank line between the two parts.
     */
    @Test
    public void favoritesMenuOpensTheFavoritesOrSaysThereAreNone() {
        MenuActivity menu = start(MenuActivity.class, null);
        shadowOf(menu).clickMenuItem(R.id.menu_item_favorites);
        assertEquals("You have no Favorites", ShadowToast.getTextOfLatestToast());

        PreferenceManager.getDefaultSharedPreferences(menu).edit()
                .putStringSet(Constants.FAVORITES, Collections.singleton("কাল;Tense")).apply();
        shadowOf(menu).clickMenuItem(R.id.menu_item_favorites);
        CardActivity card = start(CardActivity.class, nextStarted());
        assertEquals("Favorites", card.getSupportActionBar().getTitle());
        assertFalse(card.findViewById(R.id.button_bookmark).isEnabled());
        assertEquals("কাল\n\nTense", ((TextView) card.findViewById(R.id.text_view_card)).getText().toString());
    }

    /** Rate, share, more and about on each screen that has the options menu. */
    @Test
    public void optionsMenusRateShareMoreAndAbout() {
        Intent story = new Intent().putExtra(Constants.STORY, "Present Tense rules marathi");
        // The three screens share the same options menu, so each is checked in turn. Every click
        // consumes its own queued intent before the next click.
        for (AppCompatActivity screen : new AppCompatActivity[]{start(MenuActivity.class, null),
                start(SubMenuActivity.class, story), start(CardActivity.class, story)}) {
            shadowOf(screen).clickMenuItem(R.id.menu_item_rate);
            assertEquals(Uri.parse(screen.getString(R.string.rate_url)), nextStarted().getData());
            shadowOf(screen).clickMenuItem(R.id.menu_item_share);
            Intent share = nextStarted();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(screen.getString(R.string.share_url), share.getStringExtra(Intent.EXTRA_TEXT));
            shadowOf(screen).clickMenuItem(R.id.menu_item_more);
            assertEquals(Uri.parse(screen.getString(R.string.more_url)), nextStarted().getData());
            shadowOf(screen).clickMenuItem(R.id.menu_item_about);
            assertEquals(AboutActivity.class.getName(), startedClass());
        }
    }

    @Test
    public void aboutShowsItsText() {
        AboutActivity about = start(AboutActivity.class, null);
        // android.R.id.content is the frame that holds the inflated layout, so its first child is
        // the about text view.
        View content = about.findViewById(android.R.id.content);
        assertTrue(((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString()
                .startsWith("English lessons explained in Bangla"));
    }
}
