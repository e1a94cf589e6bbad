package com.bralania.hosannaministries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The song list, read from songs.json on the data host. A row opens HosannaContainer, and the
 * button opens the video messages list.
 */
public class MainActivity extends AppCompatActivity {

    ListView listView;

    /**
     * Both lists read from this data host. A run or a test points it at another host with the
     * system property "hosanna.baseurl"; the API paths replace any path part of it. Callbacks
     * run on the main thread, so they may touch views.
     */
    static Retrofit retrofit(Context context) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("hosanna.baseurl", "https://raw.githubusercontent.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listView = findViewById(R.id.listview);

        findViewById(R.id.videomessagesbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, VideoMessages.class));
            }
        });

        retrofit(this).create(MySongsAPIService.class).getData().enqueue(new Callback<List<DataTemplate>>() {
            @Override
            public void onResponse(Call<List<DataTemplate>> call, Response<List<DataTemplate>> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                listView.setAdapter(new ListViewAdapter(MainActivity.this, response.body()));
            }

            @Override
            public void onFailure(Call<List<DataTemplate>> call, Throwable t) {
                Toast.makeText(MainActivity.this, "Songs could not be loaded, check your connection", Toast.LENGTH_LONG).show();
            }
        });
    }
}
