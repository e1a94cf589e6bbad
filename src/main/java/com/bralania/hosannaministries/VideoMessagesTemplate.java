/*
 * Gson fills the three private fields from the JSON keys named in @SerializedName; a key absent
 * from a row leaves its field null, and the getters only read.
 */
package com.bralania.hosannaministries;

import com.google.gson.annotations.SerializedName;

public class VideoMessagesTemplate {

    @SerializedName("songname")
    private String songname;

    @SerializedName("imageurl")
    private String imageurl;

    @SerializedName("youtubeurl")
    private String youtubeurl;

    public String getSongname() {
        return songname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getYoutubeurl() {
        return youtubeurl;
    }
}
