package com.bralania.hosannaministries;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Serves stubs/host, the stand-in data host, on this machine for each test, and points the app's
 * setting at it.
 */
public class TestHost extends ExternalResource {

    private HttpServer server;

    @Override
    protected void before() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs/host", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("hosanna.baseurl", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** Runs the main looper until done: the data host answers on OkHttp's own thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A song whose MP3 the player can prepare, lasting durationMs. */
    static DataTemplate song(String name, int durationMs, String youtubeurl) {
        String mp3url = "http://localhost:8000/audio/" + name + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return new DataTemplate(1, name, "http://localhost:8000/lyrics/" + name + ".html", mp3url, youtubeurl);
    }

    /** Taps the song's row as the song list does, and opens the HosannaContainer that it starts. */
    static HosannaContainer openSong(DataTemplate song) {
        // The player is set up in an AsyncTask: run it at once, on this thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity list = Robolectric.setupActivity(Activity.class);
        new ListViewAdapter(list, Collections.singletonList(song)).getView(0, null, null).performClick();
        HosannaContainer container = Robolectric.buildActivity(HosannaContainer.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }
}
