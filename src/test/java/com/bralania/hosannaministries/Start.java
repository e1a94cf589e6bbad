package com.bralania.hosannaministries;

import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): launches MainActivity under Robolectric as a user opens the app, and prints
 * what its screen shows, the song names as listed. The data host is -Dhosanna.baseurl.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestHost.await(() -> activity.listView.getAdapter() != null || ShadowToast.getLatestToast() != null);

        ListAdapter songs = activity.listView.getAdapter();
        if (songs == null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
            return;
        }
        for (int i = 0; i < songs.getCount(); i++) {
            TextView row = songs.getView(i, null, activity.listView).findViewById(R.id.textview);
            System.out.println(row.getText());
        }
    }
}
