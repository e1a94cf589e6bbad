/*
 * Binds video message entries to rows that show a title and a rounded thumbnail, and opens the
 * video screen when a row is tapped. The tap stores the entry's YouTube address in the songdata
 * preferences under videourl, a different key from the song_video_url key the song list writes,
 * then starts Youtubevideo with no extras.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VideoMessagesAdapter extends BaseAdapter {

    private Context context;
    private List<VideoMessagesTemplate> VideoMessagesTemplates;
    private SharedPreferences mPreferences;

    public VideoMessagesAdapter(Context context, List<VideoMessagesTemplate> VideoMessagesTemplates){

        this.context=context;
        this.VideoMessagesTemplates=VideoMessagesTemplates;
    }

    @Override
    public int getCount() {
        return VideoMessagesTemplates.size();
    }

    @Override
    public Object getItem(int i) {
        return VideoMessagesTemplates.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, as in the song list adapter.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.videomessages_layout,parent,false);
        }
        final TextView messageTextView = view.findViewById(R.id.messageTextView);
        RoundedImageView templateImageView =view.findViewById(R.id.templateImageView);
        // Final so the click listener captures this row's entry. A recycled row gets a new
        // listener on each bind.
        final VideoMessagesTemplate videodata = VideoMessagesTemplates.get(i);
        messageTextView.setText(videodata.getSongname());
        // Null and empty addresses both take the else branch. For any other address, Glide shows
        // the placeholder until the image arrives.
        if(videodata.getImageurl()!= null && videodata.getImageurl().length()>0)
        {
            Glide.with(view.getContext())
                    .load(videodata.getImageurl()).placeholder(R.drawable.placeholder)
                    .into(templateImageView);
        }
        else {
            // A recycled row must not keep the previous message's thumbnail.
            Glide.with(view.getContext()).clear(templateImageView);
            // The toast fires during binding, so it repeats each time such a row is bound,
            // including when it scrolls back into view.
            Toast.makeText(context,"image not exits",Toast.LENGTH_LONG).show();
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String song_video_url = videodata.getYoutubeurl();

                SharedPreferences sharedPreferences = context.getSharedPreferences("songdata",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("videourl", song_video_url);
                // commit finishes writing the key before Youtubevideo is started.
                editor.commit();

                Intent intent = new Intent(context,Youtubevideo.class);
                context.startActivity(intent);

            }
        });
        return view;
    }
}
