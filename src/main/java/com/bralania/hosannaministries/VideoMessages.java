/*
 * Fetches the video-message list with the Retrofit instance that MainActivity builds. When the
 * call answers on the main thread, it gives the parsed list to a VideoMessagesAdapter for the
 * ListView. A response without a body goes to the same toast as a network failure, so in both
 * cases the list keeps no adapter.
 */
package com.bralania.hosannaministries;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The video messages list, read from videomessages.json on the same data host as the song list.
 */
public class VideoMessages extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_messages);
        listView = findViewById(R.id.videomessageslist);

        MainActivity.retrofit(this).create(VideoMessagesAPI.class).getData().enqueue(new Callback<List<VideoMessagesTemplate>>() {
            @Override
            public void onResponse(Call<List<VideoMessagesTemplate>> call, Response<List<VideoMessagesTemplate>> response) {
                // Retrofit leaves the body null for a non-success status such as 404; onFailure
                // ignores its throwable, so null is passed.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                listView.setAdapter(new VideoMessagesAdapter(VideoMessages.this, response.body()));
            }

            @Override
            public void onFailure(Call<List<VideoMessagesTemplate>> call, Throwable t) {
                Toast.makeText(VideoMessages.this, "Video messages could not be loaded, check your connection", Toast.LENGTH_LONG).show();
            }
        });
    }
}
