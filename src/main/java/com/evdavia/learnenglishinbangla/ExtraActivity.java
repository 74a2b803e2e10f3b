/*
 * Lists the extra entries read by Utilities.readExtraMenu in a RecyclerView, reusing the main menu
 * layout under the title "Extra". StoryAdapter binds each Story to a StoryHolder, which shows the
 * name and file name. On a tap, the holder opens CardActivity with the file name plus " marathi"
 * as the STORY extra. The banner ad is loaded in onCreate and follows the activity's pause, resume
 * and destroy.
 */
package com.evdavia.learnenglishinbangla;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ExtraActivity extends AppCompatActivity {

    private AdView mAdView;
    private ArrayList<Story> extraStoryList;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        getSupportActionBar().setTitle("Extra");
        extraStoryList = Utilities.readExtraMenu(this);
        mRecyclerView = findViewById(R.id.recycler_view_menu);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(new StoryAdapter(extraStoryList));
        
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The ad pauses before the activity pauses and resumes after it resumes, as in
        // CardActivity.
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


    public class StoryAdapter extends RecyclerView.Adapter<StoryHolder> {

        /**
         * The empty initial list is always replaced by the constructor argument, which is kept by
         * reference, not copied.
         */
        private ArrayList<Story> mStories = new ArrayList<>();

        public StoryAdapter(ArrayList<Story> stories) {
            mStories = stories;
        }

        @Override
        public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent with attachToRoot false, because RecyclerView attaches
            // the row itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_story, parent, false);
            return new StoryHolder(view);
        }

        @Override
        public void onBindViewHolder(StoryHolder holder, int position) {
            Story story = mStories.get(position);
            // Holders are reused across rows, so bindStory must overwrite every text it sets and
            // the Story the click handler uses.
            holder.bindStory(story);

        }

        @Override
        public int getItemCount() {
            return mStories.size();
        }
    }

    /**
     * Handles its own row clicks through the mStory last bound to it.
     */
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
            // The story name fills mTextViewMar and the file name fills mTextViewEng.
            mTextViewMar.setText(mStory.getName());



            // a trailing "*" is not shown
            if ( mStory.getFileName().endsWith("*")) {
                // For "Idioms*" the row shows "Idioms"; endsWith("*") guarantees at least one
                // character to cut.
                mTextViewEng.setText(mStory.getFileName().substring(0,mStory.getFileName().length()-1));
            }
            else {
                mTextViewEng.setText(mStory.getFileName());
            }
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(getApplicationContext(), CardActivity.class);
            // Any trailing "*" is kept. The " marathi" suffix is what CardActivity cuts the title
            // at, so "Idioms marathi" gives the title "Idioms ".
            intent.putExtra(Constants.STORY, mStory.getFileName() + " marathi");

            startActivity(intent);
        }
    }
}
