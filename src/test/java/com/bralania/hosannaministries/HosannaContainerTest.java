/*
 * Drives HosannaContainer under Robolectric through TestHost.openSong, with ShadowMediaPlayer told
 * each MP3's duration or failure beforehand. The tests cover the lyrics WebView and its offline
 * page, the play, pause, forward and rewind buttons with their toasts and limits, the snackbar
 * when audio cannot be had, and the video button's visibility. Taps go through click, so the main
 * looper runs what they post before each assert.
 */
package com.bralania.hosannaministries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HosannaContainerTest {

    @Test
    public void loadsTheLyricsAndTheOfflinePageWhenTheyCannotLoad() {
        HosannaContainer song = TestHost.openSong(TestHost.song("grace", 60000, null));
        assertEquals("http://localhost:8000/lyrics/grace.html", shadowOf(song.mWebView).getLastLoadedUrl());

        // Code -2 is WebViewClient.ERROR_HOST_LOOKUP, sent through the four-argument callback as a
        // WebView would send it when the lyrics host can't be reached.
        shadowOf(song.mWebView).getWebViewClient().onReceivedError(song.mWebView, -2, "offline",
                "http://localhost:8000/lyrics/grace.html");

        assertEquals("file:///android_asset/errorpage.html", shadowOf(song.mWebView).getLastLoadedUrl());
    }

    @Test
    public void playShowsTheTimesAndTheSeekBarSpansEachSong() {
        HosannaContainer first = TestHost.openSong(TestHost.song("hosanna", 185000, null));
        assertEquals(View.VISIBLE, first.constraintLayout.getVisibility());
        click(first.button_play);

        assertTrue(first.mediaPlayer.isPlaying());
        assertEquals("Playing Audio", ShadowToast.getTextOfLatestToast());
        // 185000 ms is 185 s, so 3 min 5 s; the seek bar's max is the raw duration in ms.
        assertEquals("3 M: 5 S", first.endtime.getText().toString());
        assertEquals("0 M: 0 S", first.startime.getText().toString());
        assertEquals(185000, first.SongProgress.getMax());

        // A second song of 65000 ms shows 1 M: 5 S and its own max, so nothing is kept from the
        // first song.
        HosannaContainer second = TestHost.openSong(TestHost.song("grace", 65000, null));
        click(second.button_play);
        assertEquals("1 M: 5 S", second.endtime.getText().toString());
        assertEquals(65000, second.SongProgress.getMax());
    }

    @Test
    public void pauseForwardAndRewindStopAtTheEnds() {
        HosannaContainer song = TestHost.openSong(TestHost.song("hosanna", 12000, null));
        // As on a device, a call in the wrong state puts the player in its error state.
        shadowOf(song.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        click(song.button_play);

        // From 0, two 5 s jumps reach 10000 ms; a third would pass the 12000 ms end, so it must be
        // refused and the position kept.
        click(song.button_forward);
        click(song.button_forward);
        assertEquals(10000, song.mediaPlayer.getCurrentPosition());
        click(song.button_forward);
        assertEquals("Cannot jump forward 5 seconds", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, song.mediaPlayer.getCurrentPosition());

        // Back from 10000 ms gives 5000; the test expects the next jump, which would land on 0, to
        // be refused too.
        click(song.button_rewind);
        assertEquals(5000, song.mediaPlayer.getCurrentPosition());
        click(song.button_rewind);
        assertEquals("Cannot jump backward 5 seconds", ShadowToast.getTextOfLatestToast());

        click(song.button_pause);
        assertFalse(song.mediaPlayer.isPlaying());
        assertEquals("Pausing Audio", ShadowToast.getTextOfLatestToast());
        assertTrue(song.button_play.isEnabled());
        assertFalse(song.button_pause.isEnabled());

        // Forward enables play while the audio runs: play then halts it, and play again resumes.
        click(song.button_play);
        click(song.button_forward);
        click(song.button_play);
        assertFalse(song.mediaPlayer.isPlaying());
        song.button_play.performClick();
        assertTrue(song.mediaPlayer.isPlaying());
    }

    @Test
    public void saysSoWhenTheAudioCannotBeHad() {
        // Built without TestHost.song so no media info is registered; setDataSource on this URL
        // throws the IOException instead.
        String gone = "http://localhost:8000/audio/gone.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("not found"));
        HosannaContainer song = TestHost.openSong(new DataTemplate(4, "gone", "", gone, null));
        assertEquals("Sorry! Audio Not Available for this song", snackbarText(song));
        assertEquals(View.INVISIBLE, song.constraintLayout.getVisibility());

        HosannaContainer failing = TestHost.openSong(TestHost.song("grace", 60000, null));
        // Here preparation succeeds and the failure comes later: what=1 is
        // MediaPlayer.MEDIA_ERROR_UNKNOWN, and idle lets the snackbar show.
        shadowOf(failing.mediaPlayer).invokeErrorListener(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sorry! Audio Not Available for this song", snackbarText(failing));
    }

    @Test
    public void hidesTheVideoButtonForASongWithoutVideo() {
        HosannaContainer song = TestHost.openSong(TestHost.song("grace", 60000, null));

        // TestHost.song gets a null youtubeurl here, which must leave the button GONE, not merely
        // INVISIBLE.
        assertEquals(View.GONE, song.floatinvideobutton.getVisibility());
    }

    private static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the material Snackbar's text view in the activity; if none is showing, findViewById
     * gives null and the test fails there.
     */
    private static String snackbarText(HosannaContainer song) {
        TextView text = song.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }
}
