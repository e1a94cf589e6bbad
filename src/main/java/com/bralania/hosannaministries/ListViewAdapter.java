/*
 * Binds a list of parsed songs to rows that show each title, and turns a row tap into opening the
 * player screen. The tap stores the song's lyrics, mp3 and video addresses in the songdata
 * preferences, under the keys HosannaContainer reads in onCreate, then starts that activity with
 * no extras.
 */
package com.bralania.hosannaministries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    private Context context;
    private List<DataTemplate> dataTemplates;
    private SharedPreferences mPreferences;

    public ListViewAdapter(Context context, List<DataTemplate> dataTemplates){

        this.context=context;
        // The caller's list is kept by reference, not copied.
        this.dataTemplates=dataTemplates;
    }

    @Override
    public int getCount() {
        return dataTemplates.size();
    }

    @Override
    public Object getItem(int i) {
        return dataTemplates.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id follows the position, not the song.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        // A recycled row is reused as is, and its text and click listener are both overwritten
        // below for the new position.
        if(view==null){

            view= LayoutInflater.from(context).inflate(R.layout.item_layout,parent,false);
        }

        // Final so the click listener captures this row's entry.
        final DataTemplate thisdatatemplates = dataTemplates.get(i);
        TextView textView=view.findViewById(R.id.textview);
        textView.setText(thisdatatemplates.getSongname());

        view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                String song_text_url = thisdatatemplates.getLyricsurl();
                String song_mp3_url = thisdatatemplates.getMp3url();
                String song_video_url = thisdatatemplates.getYoutubeurl();

                SharedPreferences sharedPreferences = context.getSharedPreferences("songdata",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("song_text_url",song_text_url);
                editor.putString("song_mp3_url",song_mp3_url);
                editor.putString("song_video_url",song_video_url);
                // commit writes synchronously before the player screen is started.
                editor.commit();


                Intent intent = new Intent(context, HosannaContainer.class);
                context.startActivity(intent);

            }
        });
        return view;
    }
}
