/*
 * Tests CardActivity, which starts either with a STORY extra naming a lesson file or with no extra
 * and then pages through the stored favorites. The helpers start the screen, swipe the pager and
 * read which icon a button shows. Each test can then tap a button and check both the stored
 * preference and the icon. Pages are strings of the form "bangla;english", which are shown as two
 * paragraphs and are stored or shared whole.
 */
package com.evdavia.learnenglishinbangla;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static com.evdavia.learnenglishinbangla.ListScreensTest.nextStarted;
import static com.evdavia.learnenglishinbangla.ListScreensTest.start;
import static com.evdavia.learnenglishinbangla.ListScreensTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card pager and its buttons: bookmark, favorite, share, speak, font size and home.
 */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    /**
     * A lesson file name. The title trims it to "Present Tense ", keeping the trailing space, and
     * the bookmark value is this name plus "_" and the page index.
     */
    private static final String STORY = "Present Tense rules marathi";
    /**
     * Exact text of page index 1, in the "bangla;english" form that favorites and share keep
     * whole.
     */
    private static final String PAGE_1 = "অভ্যাস বা চিরসত্য বোঝাতে সাধারণ বর্তমান কাল ব্যবহার হয়।;The sun rises in the east.";

    private final SharedPreferences mPreferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static CardActivity story(String name) {
        return start(CardActivity.class, new Intent().putExtra(Constants.STORY, name));
    }

    /**
     * The favorites are saved before the activity starts, because an intent without a STORY extra
     * makes CardActivity read and page through that stored set.
     */
    private CardActivity favorites(String... texts) {
        mPreferences.edit().putStringSet(Constants.FAVORITES, new HashSet<>(Arrays.asList(texts))).apply();
        return start(CardActivity.class, new Intent());
    }

    /**
     * Passing false moves to the page at once, so no scroll animation is left pending in the test.
     */
    private static void swipeTo(CardActivity card, int page) {
        ((ViewPager) card.findViewById(R.id.view_pager)).setCurrentItem(page, false);
    }

    /**
     * Gives the drawable resource that the button's background was created from, which tells the
     * filled icon (bookmark1, like1) from the empty one.
     */
    private static int art(CardActivity card, int id) {
        return shadowOf(card.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String cardText(CardActivity card) {
        return ((TextView) card.findViewById(R.id.text_view_card)).getText().toString();
    }

    /**
     * Page 0 is shown first. A like after swiping stores PAGE_1, which shows that the buttons act
     * on the page on screen rather than the first page.
     */
    @Test
    public void readsEveryPageOfTheStoryAndFollowsTheSwipe() {
        CardActivity card = story(STORY);
        assertEquals("Present Tense ", card.getSupportActionBar().getTitle());
        ViewPager pager = card.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(cardText(card).endsWith("\n\nHe plays football every day."));

        swipeTo(card, 1);
        card.findViewById(R.id.button_like).performClick();
        assertEquals(Collections.singleton(PAGE_1), mPreferences.getStringSet(Constants.FAVORITES, null));
    }

    /** The title is the story's name cut before its last "rules", "examples" or "marathi". */
    @Test
    public void titleIsCutBeforeRulesExamplesOrMarathi() {
        // With no "rules" or "examples" in the name, the cut falls before "marathi", which leaves
        // "Articles " with its trailing space.
        assertEquals("Past Tense ", story("Past Tense examples marathi").getSupportActionBar().getTitle());
        assertEquals("Articles ", story("Articles marathi").getSupportActionBar().getTitle());
    }

    /**
     * Swiping to index 1 and tapping saves STORY plus "_1", the form MainActivity passes back in.
     * A second tap removes the key and restores the empty icon.
     */
    @Test
    public void bookmarkButtonSavesThePageAndASecondTapRemovesIt() {
        CardActivity card = story(STORY);
        swipeTo(card, 1);
        card.findViewById(R.id.button_bookmark).performClick();
        assertEquals(STORY + "_1", mPreferences.getString(Constants.BOOKMARK, null));
        assertEquals(R.drawable.bookmark1, art(card, R.id.button_bookmark));

        card.findViewById(R.id.button_bookmark).performClick();
        assertNull(mPreferences.getString(Constants.BOOKMARK, null));
        assertEquals(R.drawable.bookmark, art(card, R.id.button_bookmark));
    }

    @Test
    public void likeButtonAddsThePageToFavoritesAndASecondTapRemovesIt() {
        CardActivity card = story(STORY);
        card.findViewById(R.id.button_like).performClick();
        assertTrue(mPreferences.getStringSet(Constants.FAVORITES, null).iterator().next().endsWith(";He plays football every day."));
        assertEquals(R.drawable.like1, art(card, R.id.button_like));

        // Records every key written from this point on, so only the second tap's writes are
        // counted. The local variable keeps the listener reachable, because SharedPreferences
        // holds listeners only weakly.
        List<String> written = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> written.add(key);
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
        card.findViewById(R.id.button_like).performClick();
        // Removing the only favorite leaves an empty set stored rather than a missing key.
        assertTrue(mPreferences.getStringSet(Constants.FAVORITES, null).isEmpty());
        // Only a changed value is written to the file; the stored set must not be changed in place.
        assertEquals(Collections.singletonList(Constants.FAVORITES), written);
        assertEquals(R.drawable.like, art(card, R.id.button_like));
    }

    /**
     * Share sends the page's raw text, semicolon included, as ACTION_SEND text.
     */
    @Test
    public void shareSendsThePageOnScreen() {
        CardActivity card = story(STORY);
        swipeTo(card, 1);
        card.findViewById(R.id.button_share).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(PAGE_1, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The speak button stays invisible until the TextToSpeech reports SUCCESS through the init
     * listener that the shadow exposes. After that, a tap speaks only the part after the
     * semicolon.
     */
    @Test
    public void speakButtonShowsOnceReadyAndSpeaksTheEnglishPart() {
        CardActivity card = favorites("সে একটি বই পড়ে।;She reads a book.");
        View speak = card.findViewById(R.id.button_speak);
        assertEquals(View.INVISIBLE, speak.getVisibility());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(View.VISIBLE, speak.getVisibility());
        speak.performClick();
        assertEquals("She reads a book.", tts.getLastSpokenText());
    }

    /**
     * getTextSize is in pixels, so dividing by scaledDensity gives sp. For example, at a
     * scaledDensity of 2, a 60 px size reads as 30, which is the big font.
     */
    @Test
    public void pageMenuSetsRegularAndBigFont() {
        CardActivity card = favorites("a;b");
        TextView text = card.findViewById(R.id.text_view_card);
        float scaledDensity = card.getResources().getDisplayMetrics().scaledDensity;
        shadowOf(card).clickMenuItem(R.id.menu_item_big_font);
        assertEquals(30f, text.getTextSize() / scaledDensity, 0.01f);
        shadowOf(card).clickMenuItem(R.id.menu_item_regular_font);
        assertEquals(20f, text.getTextSize() / scaledDensity, 0.01f);
    }

    @Test
    public void homeButtonOpensTheHomeScreen() {
        story(STORY).findViewById(R.id.button_home).performClick();
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    /** After the process is gone, the state pager rebuilds each card from its parcelled Page. */
    @Test
    public void cardsComeBackFromTheirParcelledState() {
        // Writing the saved Bundle into a Parcel and reading it back forces each Page through
        // writeToParcel and CREATOR instead of reusing the live objects. setDataPosition(0)
        // rewinds before reading, and the class loader lets the bundle find Page when it is
        // unpacked.
        Intent intent = new Intent().putExtra(Constants.STORY, STORY);
        Bundle state = new Bundle();
        Robolectric.buildActivity(CardActivity.class, intent).setup().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        state = parcel.readBundle(getClass().getClassLoader());
        CardActivity card = Robolectric.buildActivity(CardActivity.class, intent).setup(state).get();
        assertTrue(cardText(card).endsWith("\n\nHe plays football every day."));
    }
}
