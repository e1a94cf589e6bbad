/*
 * Holds one song record parsed from a JSON list: its numeric id, title, and the addresses of its
 * lyrics page, mp3 and YouTube video. Gson fills the private fields through the SerializedName
 * keys. The list adapter reads the getters to label rows and to pass the three addresses on to the
 * player screen.
 */
package com.bralania.hosannaministries;

import com.google.gson.annotations.SerializedName;

public class DataTemplate {

    @SerializedName("id")
    private int id;

    @SerializedName("songname")
    private String songname;

    @SerializedName("lyricsurl")
    private String lyricsurl;

    @SerializedName("mp3url")
    private String mp3url;

    @SerializedName("youtubeurl")
    private String youtubeurl;

    /**
     * Gson does not run this constructor while parsing, since there is no no-arg one. It sets
     * fields directly, so a missing JSON key leaves the field null, or 0 for id.
     */
    public DataTemplate(int id,String songname,String lyricsurl,String mp3url,String youtubeurl){

        this.id=id;
        this.songname=songname;
        this.lyricsurl=lyricsurl;
        this.mp3url=mp3url;
        this.youtubeurl=youtubeurl;


    }

    public int getId() {
        return id;
    }

    public String getSongname() {
        return songname;
    }

    public String getLyricsurl() {
        return lyricsurl;
    }

    public String getMp3url() {
        return mp3url;
    }

    public String getYoutubeurl() {
        return youtubeurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public void setLyricsurl(String lyricsurl) {
        this.lyricsurl = lyricsurl;
    }

    public void setMp3url(String mp3url) {
        this.mp3url = mp3url;
    }

    public void setYoutubeurl(String youtubeurl) {
        this.youtubeurl = youtubeurl;
    }

    /**
     * Returns only the title, so turning an entry into text shows the song name. It is null when
     * the JSON had no songname key.
     */
    @Override
    public String toString(){
        return songname;
    }
}
