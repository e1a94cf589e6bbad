/*
 * Opens VideoMessages from the song list's button as a user would. The tests check its rows, that
 * a tapped message starts Youtubevideo on its URL, and that a song's video button still opens the
 * song's own video after a message was watched. youtubeUrl builds the started Youtubevideo and
 * reads its WebView's last URL, which Youtubevideo takes from the songdata preferences, not from
 * the Intent.
 */
package com.bralania.hosannaministries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoMessagesTest {

    @Rule
    public final TestHost host = new TestHost();

    /** Opens the messages list from the song list's button, as a user does. */
    private VideoMessages messages() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.videomessagesbutton).performClick();
        VideoMessages messages = Robolectric.buildActivity(VideoMessages.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // MainActivity's own songs request also runs; only the messages adapter is waited for.
        TestHost.await(() -> messages.listView.getAdapter() != null);
        return messages;
    }

    private static String youtubeUrl(Intent started) {
        assertEquals(Youtubevideo.class.getName(), started.getComponent().getClassName());
        Youtubevideo video = Robolectric.buildActivity(Youtubevideo.class, started).setup().get();
        return shadowOf(video.mWebView).getLastLoadedUrl();
    }

    @Test
    public void listsTheMessagesAndToastsForOneWithoutImage() throws Exception {
        ListView list = messages().listView;

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Sunday Message: Walking in Faith",
                ((TextView) first.findViewById(R.id.messageTextView)).getText().toString());
        // Clearing toasts first means the one asserted below can only come from building row 1,
        // the message with no image.
        ShadowToast.reset();
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Evening Prayer", ((TextView) second.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals("image not exits", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAMessageOpensItsVideo() throws Exception {
        VideoMessages messages = messages();

        // Row 1 of the host's videomessages.json carries the message02 embed URL.
        messages.listView.getAdapter().getView(1, null, messages.listView).performClick();

        assertEquals("https://www.youtube.com/embed/message02", youtubeUrl(shadowOf(messages).getNextStartedActivity()));
    }

    @Test
    public void songVideoButtonOpensTheSongsVideoAlsoAfterAMessage() throws Exception {
        VideoMessages messages = messages();
        // Watching a message first sets the videourl preference; Youtubevideo reads and removes it
        // when built, so the song below must get its own URL.
        messages.listView.getAdapter().getView(0, null, messages.listView).performClick();
        youtubeUrl(shadowOf(messages).getNextStartedActivity());

        HosannaContainer song = TestHost.openSong(TestHost.song("hosanna", 60000, "https://www.youtube.com/embed/hosanna01"));
        assertEquals(View.VISIBLE, song.floatinvideobutton.getVisibility());
        // Play comes first so the assert below shows that the video button stops the audio.
        song.button_play.performClick();
        song.floatinvideobutton.performClick();

        assertFalse(song.mediaPlayer.isPlaying());
        assertEquals("https://www.youtube.com/embed/hosanna01", youtubeUrl(shadowOf(song).getNextStartedActivity()));
    }
}
