/*
 * Shows the main list of stories read by Utilities.readLines, plus a rate entry that StoryAdapter
 * appends, and routes each tap by the tapped Story's file name. A file name equal to the rate
 * string opens the rate URL, and one ending in "*" opens ExtraActivity. Any other file name opens
 * SubMenuActivity with the file name as the STORY extra. The options menu offers rating,
 * favorites, sharing the app link, more apps and About, and the banner ad follows the activity
 * lifecycle.
 */
package com.evdavia.learnenglishinbangla;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MenuActivity extends AppCompatActivity {


    private AdView mAdView;
    private ArrayList<Story> mStoryList;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // The same list object is later handed to the adapter, which appends to it.
        mStoryList = Utilities.readLines(this);
        mRecyclerView = findViewById(R.id.recycler_view_menu);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(new StoryAdapter(mStoryList));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The ad pauses before the activity pauses and resumes after the activity resumes.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_url))));
                break;
            case R.id.menu_item_favorites:
                // Favorites open through Utilities.launchFavorites with the application context,
                // while CardFragment passes its activity.
                Utilities.launchFavorites(getApplicationContext());
                break;
            case R.id.menu_item_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the app link from resources, not any story text.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_url));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.menu_item_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_url))));
                break;
            case R.id.menu_item_about:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public class StoryAdapter extends RecyclerView.Adapter<StoryHolder> {

        /**
         * Replaced by the constructor argument, which is kept by reference.
         */
        private ArrayList<Story> mStories = new ArrayList<>();

        public StoryAdapter(ArrayList<Story> stories) {
            // The rate entry is added to the caller's list itself, so mStoryList gains it too, and
            // each new adapter built on that list would add one more.
            mStories = stories;
            // extra last entry that opens the rating page
            mStories.add(new Story("    ",getString(R.string.rate),"   "));
        }

        @Override
        public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated from item_story without attaching, since RecyclerView adds them
            // itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_story, parent, false);
            return new StoryHolder(view);
        }

        @Override
        public void onBindViewHolder(StoryHolder holder, int position) {
            Story story = mStories.get(position);
            // Reused holders are rebound here, which replaces the Story their click handler uses.
            holder.bindStory(story);
        }

        @Override
        public int getItemCount() {
            return mStories.size();
        }
    }

    public class StoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTextViewMar;
        private TextView mTextViewEng;
        private Story mStory;

        public StoryHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mTextViewEng = itemView.findViewById(R.id.text_view_story_item_eng);
            mTextViewMar = itemView.findViewById(R.id.text_view_story_item_mar);
        }

        public void bindStory(Story story) {
            mStory = story;
            mTextViewMar.setText(mStory.getName());



            // a trailing "*" is not shown
            if ( mStory.getFileName().endsWith("*")) {
                // For "Grammar*" the row shows "Grammar", while its click still sees the "*".
                mTextViewEng.setText(mStory.getFileName().substring(0,mStory.getFileName().length()-1));
            }
            else {
                mTextViewEng.setText(mStory.getFileName());
            }
        }

        @Override
        public void onClick(View view) {
            // Checked first, so the rate entry is matched before the "*" and default cases; it is
            // recognised by its file name, not by its position.
            if ( mStory.getFileName().equals(getString(R.string.rate))) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.rate_url))));
            }
            // entries ending in "*" open the extra menu
            else if ( mStory.getFileName().endsWith("*")) {
                Intent intent = new Intent(getApplicationContext(), ExtraActivity.class);
                startActivity(intent);
            }
            else {
                // Other entries pass their file name unchanged, without the " marathi" suffix that
                // ExtraActivity adds.
                Intent intent = new Intent(getApplicationContext(), SubMenuActivity.class);
                intent.putExtra(Constants.STORY, mStory.getFileName());
                startActivity(intent);
            }
        }
    }
}
