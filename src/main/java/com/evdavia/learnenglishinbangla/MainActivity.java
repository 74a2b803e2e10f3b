/*
 * Home screen with two buttons: one starts MenuActivity, and the other reopens the saved bookmark
 * in CardActivity or shows a toast when none is stored. The bookmark is read from default shared
 * preferences at tap time, so a bookmark saved after this screen opened is still found.
 */
package com.evdavia.learnenglishinbangla;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * The home screen: one button opens the lesson list, the other the saved bookmark.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button button = findViewById(R.id.button_lessons);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));
            }
        });
        // The same local variable is reused for the second button; the first listener stays
        // attached to its own button.
        button = findViewById(R.id.button_bookmark);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bookmark format: <story file name>_<page number>, as CardActivity saves it
                String bookmark = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString(Constants.BOOKMARK, null);
                // Null means no bookmark key is stored, for instance after a second tap in
                // CardActivity removed it.
                if (bookmark != null) {
                    Intent intent = new Intent(getApplicationContext(), CardActivity.class);
                    intent.putExtra(Constants.BOOKMARK, bookmark);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "You have no Bookmark", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
