/*
 * Shows the options for one story whose name arrives in the STORY extra. The name becomes the
 * action bar title, and two buttons reuse it to open CardActivity, each with a STORY value built
 * by adding a fixed suffix. The action bar menu handles about, share, more, rate and favorites.
 * Each of these either starts another screen or sends an external intent.
 */
package com.evdavia.learnenglishinbangla;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class SubMenuActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);

        // Final so both anonymous click listeners can capture it. If the extra is absent the value
        // is null, and string concatenation below then produces keys starting with "null".
        final String storyName = getIntent().getStringExtra(Constants.STORY);
        getSupportActionBar().setTitle(storyName);

        Button button = findViewById(R.id.button_sub_menu_rules);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CardActivity.class);
                // Builds the key by adding a suffix to the name, e.g. "Tenses" becomes "Tenses
                // rules marathi". The practice button below differs only in its " examples
                // marathi" suffix.
                intent.putExtra(Constants.STORY, storyName + " rules marathi");
                startActivity(intent);
            }
        });
        button = findViewById(R.id.button_sub_menu_practice);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CardActivity.class);
                intent.putExtra(Constants.STORY, storyName + " examples marathi");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Becomes true for each of the five handled item ids. Any other id is passed to the
        // superclass, and its answer is returned unchanged.
        boolean consumed = false;
        switch (item.getItemId()) {
            case R.id.menu_item_about:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                consumed = true;
                break;

            case R.id.menu_item_share:
                // Sends the share_url text as plain text to whichever app handles ACTION_SEND.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_url));
                startActivity(shareIntent);
                consumed = true;
                break;

            case R.id.menu_item_more:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.more_url))));
                consumed = true;
                break;

            case R.id.menu_item_rate:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.rate_url))));
                consumed = true;
                break;

            case R.id.menu_item_favorites:
                // Passes the application context rather than this activity, which is why
                // launchFavorites sets a new-task flag before starting an activity.
                Utilities.launchFavorites(getApplicationContext());
                consumed = true;
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }
}
