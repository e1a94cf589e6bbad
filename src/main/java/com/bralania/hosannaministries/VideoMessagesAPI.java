/*
 * Retrofit endpoint that GETs videomessages.json, parsed into a list of VideoMessagesTemplate
 * entries.
 */
package com.bralania.hosannaministries;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VideoMessagesAPI {


    @GET("/example-user/example-repo/master/videomessages.json")
    Call<List<VideoMessagesTemplate>> getData();
}
