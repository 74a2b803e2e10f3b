/*
 * Displays one Page as a card with text-to-speech playback and the page options menu. newInstance
 * puts the Page into the fragment's arguments. onCreate reads it back and starts a TextToSpeech
 * engine with this fragment as its init listener, and onCreateView builds the text and a hidden
 * speak button. onInit reveals the button once the engine reports back, speakOut reads the page
 * aloud, and onDestroy stops and shuts down the engine.
 */
package com.evdavia.learnenglishinbangla;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

public class CardFragment extends Fragment implements TextToSpeech.OnInitListener{

    /**
     * Passing the Page as a Parcelable argument, not as a field, lets the framework restore it
     * when it recreates the fragment.
     */
    public static CardFragment newInstance(Page page) {

        CardFragment fragment = new CardFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(Constants.PAGE, page);
        fragment.setArguments(arguments);
        return fragment;
    }

    private TextToSpeech mToSpeech;
    private Page mPage;
    private TextView mTextView;
    private ImageButton mButtonSpeak;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mPage = bundle.getParcelable(Constants.PAGE);
        setHasOptionsMenu(true);
        // Created per card, so each card the pager keeps alive owns its own engine until
        // onDestroy.
        mToSpeech = new TextToSpeech(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        mTextView = view.findViewById(R.id.text_view_card);
        // Each ";" becomes a blank line, so "a;b" shows a, then an empty line, then b.
        mTextView.setText(mPage.getText().replaceAll(";","\n\n"));

        mButtonSpeak = view.findViewById(R.id.button_speak);
        mButtonSpeak.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakOut();
            }
        });
        // shown once text-to-speech has finished initializing
        mButtonSpeak.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroy() {
        if(mToSpeech != null)
        {
            mToSpeech.stop();
            // stop ends any current speech, then shutdown releases the engine's resources.
            mToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_page,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            case R.id.menu_item_rate:
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.rate_url))));
                break;
            case R.id.menu_item_favorites:
                Utilities.launchFavorites(getActivity());
                break;
            case R.id.menu_item_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_url));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.menu_item_more:
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.more_url))));
                break;
            case R.id.menu_item_about:
                startActivity(new Intent(getActivity(),AboutActivity.class ));
                break;
            case R.id.menu_item_regular_font:
                // setTextSize(float) takes scaled pixels, so both sizes follow the user's font
                // scale; the change affects only this card's text view.
                mTextView.setTextSize(20.0f);
                break;
            case R.id.menu_item_big_font:
                mTextView.setTextSize(30.0f);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            int result = mToSpeech.setLanguage(Locale.ENGLISH);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");
            }

        } else {
            Log.e("TTS", "Initialization Failed");
        }
        // Runs whatever the status, so the button also appears after a failed init or an
        // unsupported language.
        mButtonSpeak.setVisibility(View.VISIBLE);
    }

    private void speakOut() {

        if(mToSpeech.isSpeaking())
            mToSpeech.stop();

        // for "a;b" texts only the second part is spoken
        String speechText = mPage.getText();
        // split drops trailing empty strings: "a;b;c" speaks "b", ";b" speaks "b", and "a;" yields
        // one part, so the whole "a;" is spoken.
        if ( speechText.contains(";"))
        {
            String[] split = speechText.split(";");
            if(split.length >1)
                speechText = split[1];
        }
        // QUEUE_FLUSH drops anything still queued, so only this text plays.
        mToSpeech.speak(speechText,TextToSpeech.QUEUE_FLUSH,null);
    }

    }
