/*
 * Runs MainActivity against the TestHost rule, which serves a local host for each test and points
 * hosanna.baseurl at it. The tests check the song rows, that a row opens HosannaContainer on its
 * lyrics, that back from a song stops the audio and starts MainActivity, and the toast when the
 * host is down.
 */
package com.bralania.hosannaministries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    @Rule
    public final TestHost host = new TestHost();

    /**
     * The list is filled on a later main-looper turn, after OkHttp answers on its own thread;
     * await gives up silently after about 10 s, leaving a null adapter for the asserts to catch.
     */
    private ListView songList(MainActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listview);
        TestHost.await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheSongNamesFromTheHost() throws Exception {
        ListView list = songList(Robolectric.setupActivity(MainActivity.class));

        // The count and the names come from the host's songs.json: three songs, the third named
        // Amazing Grace.
        assertEquals(3, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(2, null, list).findViewById(R.id.textview);
        assertEquals("Amazing Grace", row.getText().toString());
    }

    @Test
    public void tappingASongOpensItsLyrics() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = songList(activity);

        // The row view carries the click itself, so no ListView item-click is involved.
        list.getAdapter().getView(1, null, list).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HosannaContainer.class.getName(), started.getComponent().getClassName());
        HosannaContainer song = Robolectric.buildActivity(HosannaContainer.class, started).setup().get();
        assertEquals("http://localhost:8000/lyrics/faithfulness.html",
                shadowOf(song.mWebView).getLastLoadedUrl());
    }

    @Test
    public void backFromASongStopsTheAudioAndOpensTheSongList() {
        HosannaContainer song = TestHost.openSong(TestHost.song("hosanna", 60000, null));
        song.button_play.performClick();

        song.onBackPressed();

        assertFalse(song.mediaPlayer.isPlaying());
        assertEquals(MainActivity.class.getName(),
                shadowOf(song).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saysSoWhenTheHostCannotBeReached() throws Exception {
        // Stopping the server first makes the songs request fail to connect, which must show the
        // toast and leave the adapter unset.
        host.after();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        TestHost.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Songs could not be loaded, check your connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) activity.findViewById(R.id.listview)).getAdapter());
    }
}
