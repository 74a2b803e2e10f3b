/*
 * Shows one story's pages, a saved bookmark's story, or the saved favorites as swipeable cards,
 * and keeps the bookmark and favorite buttons in step with the card on screen. onCreate builds the
 * page list from the intent extras: STORY first, then BOOKMARK, and otherwise the favorites set in
 * the default SharedPreferences. It then sets up a FragmentStatePagerAdapter that makes a
 * CardFragment per page and tracks the current Page in mPage as the pager scrolls. addBookmark,
 * addFavorite and updateUI all read and write the same default preferences, so updateUI must run
 * after each change of mPage to refresh the icons. The banner ad follows the activity's pause,
 * resume and destroy.
 */
package com.evdavia.learnenglishinbangla;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CardActivity extends AppCompatActivity {

    private ImageButton mButtonFavorite,mButtonBookmark;
    /**
     * Page on screen; the bookmark, favorite and share buttons all act on it, and it is replaced
     * on every pager scroll callback.
     */
    private Page mPage;
    /**
     * Pages backing the pager adapter, in pager order; filled once in onCreate before the adapter
     * is set.
     */
    private ArrayList<Page> mPages = new ArrayList<>();
    private String mStoryFileName;
    /**
     * Default preferences holding the single bookmark string and the set of favorite page texts.
     */
    private SharedPreferences mPreferences;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        // Pager index to open at; stays 0 unless a bookmark extra supplies one.
        int pageBookmark = 0;

        if ( getIntent().hasExtra(Constants.STORY)) {
            mStoryFileName = getIntent().getStringExtra(Constants.STORY);
            mPages = Utilities.readStoryLines(getApplicationContext(), mStoryFileName);
            // The title is the file name up to its last "rules", "examples" or "marathi", so
            // "Tenses rules" gives "Tenses " with its trailing space; the final branch expects
            // "marathi" somewhere in the name.
            if(mStoryFileName.contains("rules")) {
                getSupportActionBar().setTitle(mStoryFileName.substring(0, mStoryFileName.lastIndexOf("rules")));
            }
            else if(mStoryFileName.contains("examples"))
            {
                getSupportActionBar().setTitle(mStoryFileName.substring(0, mStoryFileName.lastIndexOf("examples")));
            }
            else
            {
                getSupportActionBar().setTitle(mStoryFileName.substring(0, mStoryFileName.lastIndexOf("marathi")));
            }

        } else {

            if (getIntent().hasExtra(Constants.BOOKMARK)) {

                // bookmark format: <story file name>_<page number>
                String bookmark = getIntent().getStringExtra(Constants.BOOKMARK);
                // Splitting at the last underscore lets the file name itself contain underscores:
                // "Verb_forms rules_3" gives file "Verb_forms rules" and page 3. A non-numeric
                // tail makes Integer.valueOf throw NumberFormatException.
                mStoryFileName = bookmark.substring(0, bookmark.lastIndexOf('_'));
                pageBookmark = Integer.valueOf(bookmark.substring(bookmark.lastIndexOf('_') + 1));
                mPages = Utilities.readStoryLines(getApplicationContext(), mStoryFileName);
                if(mStoryFileName.contains("rules")) {
                    getSupportActionBar().setTitle(mStoryFileName.substring(0, mStoryFileName.lastIndexOf("rules")));
                }
                else if(mStoryFileName.contains("examples"))
                {
                    getSupportActionBar().setTitle(mStoryFileName.substring(0, mStoryFileName.lastIndexOf("examples")));
                }
                else
                {
                    getSupportActionBar().setTitle(mStoryFileName.substring(0, mStoryFileName.lastIndexOf("marathi")));
                }


            } else {

                // With neither extra, the cards are the texts saved by addFavorite, each wrapped
                // in a Page built with the favorites string and 0. The stored set has no defined
                // order, so the card order is not fixed.
                mStoryFileName = getString(R.string.favorites);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                Set<String> favs = preferences.getStringSet(Constants.FAVORITES,new HashSet<String>());
                for ( String fav : favs)
                    mPages.add(new Page(fav,mStoryFileName,mStoryFileName,0));
                if(mStoryFileName.contains("rules")) {
                    getSupportActionBar().setTitle(mStoryFileName.substring(0, mStoryFileName.lastIndexOf("rules")));
                }
                else if(mStoryFileName.contains("examples"))
                {
                    getSupportActionBar().setTitle(mStoryFileName.substring(0, mStoryFileName.lastIndexOf("examples")));
                }
                else if(mStoryFileName.contains("Favorites"))
                {
                    getSupportActionBar().setTitle("Favorites");
                }
                else
                {
                    getSupportActionBar().setTitle(mStoryFileName.substring(0, mStoryFileName.lastIndexOf("marathi")));
                }

            }
        }


        // The first card stays current until the pager reports a scroll, and the list must hold at
        // least one page here.
        mPage = mPages.get(0);

        final ViewPager viewPager = findViewById(R.id.view_pager);
        // FragmentStatePagerAdapter keeps only nearby fragments and rebuilds the others through
        // getItem, so each card is recreated from mPages by its position.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Page page = mPages.get(position);
                return CardFragment.newInstance(page);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Uses the pager's current item, not the scrolled position, so mPage follows the
                // selected card. This fires many times per swipe, and each call rereads
                // preferences in updateUI.
                mPage = mPages.get(viewPager.getCurrentItem());
                updateUI();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // The pager already starts at 0, so only a non-zero bookmark moves it; the stored page
        // number is used directly as the pager index.
        if (pageBookmark != 0)
            viewPager.setCurrentItem(pageBookmark);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        ImageButton buttonHome = findViewById(R.id.button_home);
        buttonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startMain = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(startMain);
            }
        });

        mButtonBookmark = findViewById(R.id.button_bookmark);

        // Pages whose story file name is the favorites string cannot be bookmarked; this checks
        // the first card, and updateUI repeats the check for each later card.
        if(mPage.getStoryFileName().equals(getString(R.string.favorites))) {
            mButtonBookmark.setEnabled(false);
            mButtonBookmark.setBackgroundColor(Color.WHITE);
        }
        mButtonBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBookmark();
            }
        });

        mButtonFavorite = findViewById(R.id.button_like);
        mButtonFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFavorite();
            }
        });

        ImageButton buttonShare = findViewById(R.id.button_share);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the current card's raw text, including any ";" separators, as plain text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, mPage.getText());
                startActivity(intent);
            }
        });
        // Sets the initial icon states for the first card.
        updateUI();
    }

    /**
     * Keeps a single bookmark as "<story file name>_<page number>", the format onCreate parses.
     * Tapping on the bookmarked page clears it, and tapping on any other page replaces the old
     * bookmark.
     */
    private void addBookmark() {
        SharedPreferences.Editor editor = mPreferences.edit();
        String pageValues = mPage.getStoryFileName() + "_" + mPage.getPageNumber();
        String bookmark = mPreferences.getString(Constants.BOOKMARK, null);

        if (pageValues.equals(bookmark)) {
            editor.remove(Constants.BOOKMARK);
            mButtonBookmark.setBackgroundDrawable(getResources().getDrawable(R.drawable.bookmark));
        } else {
            editor.putString(Constants.BOOKMARK, pageValues);
            mButtonBookmark.setBackgroundDrawable(getResources().getDrawable(R.drawable.bookmark1));
        }
        // apply writes to disk in the background but changes the in-memory preferences at once, so
        // updateUI sees the new value right away.
        editor.apply();
    }

    /**
     * Toggles the current card's text in the favorites set. Favorites are keyed by text alone, so
     * identical texts from different stories share one entry.
     */
    private void addFavorite() {
        SharedPreferences.Editor editor = mPreferences.edit();
        String pageValues = mPage.getText();
        // The stored set is copied because SharedPreferences forbids changing the instance
        // getStringSet returns, and a fresh set also makes putStringSet store the change.
        Set<String> favorites = new HashSet<>(mPreferences.getStringSet(Constants.FAVORITES, new HashSet<String>()));
        // add returns false when the text is already present, which turns the tap into a removal.
        if (favorites.add(pageValues)) {
            mButtonFavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.like1));
        } else {
            favorites.remove(pageValues);
            mButtonFavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.like));
        }
        editor.putStringSet(Constants.FAVORITES, favorites);
        editor.apply();
    }

    @Override
    public void onPause() {
        // The ad pauses before the activity pauses, resumes after it resumes, and is destroyed
        // before teardown.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Recomputes both icons from preferences for mPage. It is called after creation and on every
     * pager scroll, so it must not rely on the previous card's state.
     */
    public void updateUI() {
        String bookmarkValues = mPreferences.getString(Constants.BOOKMARK, null);
        String pageValues = mPage.getStoryFileName() + "_" + mPage.getPageNumber();

        if(bookmarkValues != null && bookmarkValues.equals(pageValues))
        {
            mButtonBookmark.setBackgroundResource(R.drawable.bookmark1);
        }
        else
        {
            mButtonBookmark.setBackgroundResource(R.drawable.bookmark);
        }

        Set<String> favorites = mPreferences.getStringSet(Constants.FAVORITES, new HashSet<String>());
        if ( favorites.contains(mPage.getText() ))
            mButtonFavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.like1));
        else
            mButtonFavorite.setBackgroundDrawable(getResources().getDrawable(R.drawable.like));

        // Runs after the bookmark icon is set, so on favorites cards the white background replaces
        // that icon.
        if(mPage.getStoryFileName().equals(getString(R.string.favorites))) {
            mButtonBookmark.setEnabled(false);
            mButtonBookmark.setBackgroundColor(Color.WHITE);
        }


    }
}
