/*
 * Shows one song's lyrics page in a WebView, plays its mp3 through a custom control bar, and
 * offers a button to a video screen, with banner and interstitial ads. The three addresses are
 * read from the songdata preferences, which the list adapter writes just before it starts this
 * screen. A background task builds the MediaPlayer and prepares it asynchronously, and the control
 * bar stays invisible until onPrepared. Play starts the player and posts UpdateSongTime, which
 * every 100 ms copies the position into sTime, the seek bar and the start label. The jump buttons
 * seek from that shared sTime, and onDestroy stops the loop and releases the player.
 */
package com.bralania.hosannaministries;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.mateware.snacky.Snacky;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

public class HosannaContainer extends AppCompatActivity {


    WebView mWebView;
    String song_text_url,song_mp3_url,song_video_url;
    FloatingActionButton floatinvideobutton;

    //Admob AD
    AdView mAdView;
    private InterstitialAd mInterstitialAd,interstitialAd;


    //Media Player
    MediaPlayer mediaPlayer;
    ProgressDialog progressDialog;

    //Audio Player Initializing
    ImageButton button_play,button_pause,button_forward,button_rewind;
    ConstraintLayout constraintLayout;
    RelativeLayout relativeLayout;

    private RadioGroup mCounterMode;

    /**
     * Times are in milliseconds, and bTime and fTime are the 5000 ms jump size. These fields belong
     * to each song screen, so the seek bar max is set on the first play of each song.
     */
    private int oTime =0, sTime =0, eTime =0, bTime = 5000, fTime = 5000;
    TextView startime,endtime;
    String videosongscount;
    SeekBar SongProgress;
    /**
     * Created during construction on the main thread, so without a looper argument it posts to the
     * main looper, and UpdateSongTime may touch views.
     */
    private Handler hdlr = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        // Both window calls must come before setContentView, because requesting a window feature
        // after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_hosanna_container);
        // The completion listener is empty, so the ad loads below are issued without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest iadRequest = new AdRequest.Builder().build();
        mAdView.loadAd(iadRequest);

        // Loaded now so that it may already be ready when the video button is tapped.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.testinteradd));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // ListViewAdapter's click handler fills these keys right before starting this activity. A
        // missing key yields the "" default.
        SharedPreferences sharedPreferences = getSharedPreferences("songdata",MODE_PRIVATE);
        song_text_url = sharedPreferences.getString("song_text_url","");
        song_mp3_url = sharedPreferences.getString("song_mp3_url","");
        song_video_url = sharedPreferences.getString("song_video_url","");
        mWebView = findViewById(R.id.htmlview);
        floatinvideobutton=findViewById(R.id.fabinhosannacontainer);
        // Hidden by default; it is shown below only when mobile or Wi-Fi is connected and the song
        // has a video address.
        floatinvideobutton.hide();
        //Check Internet Connectivity
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        // Either network type may be missing on the device, so its info can be null
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            isConnected = true;
        }
        if(isConnected){
            // The address is never null here, because getString falls back to "" and a stored null
            // removes the key.
            if (song_video_url.equals("")) {
                floatinvideobutton.hide();
            } else {
                floatinvideobutton.show();
            }
        }





        // This form of onReceivedError reports unrecoverable failures of the main page, such as no
        // network, and swaps in the bundled error page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mWebView.loadUrl("file:///android_asset/errorpage.html"); // load offline
            }
        });

        mWebView.loadUrl(song_text_url);
        // Returning true consumes the long press, so the WebView starts neither text selection nor
        // its context menu.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });

        mWebView.setLongClickable(false);
        mWebView.setHapticFeedbackEnabled(false);



        WebSettings webSettings = mWebView.getSettings();
        // JavaScript runs for the lyrics pages, and pinch zoom works while the on-screen zoom
        // buttons stay hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);


        //Float Click
        floatinvideobutton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        floatinvideobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The player is null until the background task has made it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // If an ad is ready it is shown, and the video screen then opens from onAdClosed.
                // Otherwise the video screen opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();


                }else {
                    Intent intent = new Intent(HosannaContainer.this, Youtubevideo.class);
                    startActivity(intent);
                }
                // The listener is replaced on every tap. Its onAdClosed runs when the user
                // dismisses the ad, loads a fresh ad for the next tap, then opens the video
                // screen.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        Intent intent = new Intent(HosannaContainer.this, Youtubevideo.class);
                        startActivity(intent);
                    }
                });

            }
        });

        //Audio Buttons
        button_play = findViewById(R.id.btnPlay);
        button_pause = findViewById(R.id.btnPause);
        button_forward = findViewById(R.id.btnForward);
        button_rewind = findViewById(R.id.btnBackward);

        //AudioPlayer
        constraintLayout=findViewById(R.id.audioplayerview);
        // INVISIBLE keeps the bar's space in the layout and blocks touches. The bar becomes
        // visible in onPrepared, so no player button can be tapped before preparation.
        constraintLayout.setVisibility(View.INVISIBLE);
        //Timings
        startime = findViewById(R.id.starttime);
        SongProgress = findViewById(R.id.progressBar);
        endtime = findViewById(R.id.endtime);
        SongProgress.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        SongProgress.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // Pause starts disabled, and Play and Pause then swap their enabled state on each press.
        button_pause.setEnabled(false);

        //Player Buttons
        button_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongProgress.setProgress(0);
                Toasty.info(getApplicationContext(), "Playing Audio", Toast.LENGTH_SHORT, true).show();

                // Play is disabled while audio runs, so this pause branch is reached only after a
                // jump has re-enabled Play.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                    button_pause.setEnabled(true);
                    button_play.setEnabled(false);

                }
                // Duration and position are read after start, so they describe the prepared track.
                eTime = mediaPlayer.getDuration();
                sTime = mediaPlayer.getCurrentPosition();
                if(oTime ==0){
                    SongProgress.setMax(eTime);
                    oTime =1;
                }
                // Shows whole minutes, then the seconds left over. For eTime 125000 ms, toMinutes
                // gives 2 and 125 − 120 gives 5, so the label reads "2 M: 5 S".
                endtime.setText(String.format("%d M: %d S",
                        TimeUnit.MILLISECONDS.toMinutes(eTime),
                        TimeUnit.MILLISECONDS.toSeconds(eTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(eTime)))
                );
                startime.setText(String.format("%d M: %d S",
                        TimeUnit.MILLISECONDS.toMinutes(sTime),
                        TimeUnit.MILLISECONDS.toSeconds(sTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime)))
                );
                SongProgress.setProgress(sTime);
                // Each press posts one more UpdateSongTime chain, and each chain reposts itself
                // every 100 ms.
                hdlr.postDelayed(UpdateSongTime,100);

            }
        });

        button_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update loop keeps running after a pause and reads the unchanged position.
                mediaPlayer.pause();
                button_pause.setEnabled(false);
                button_play.setEnabled(true);
                Toasty.info(getApplicationContext(), "Pausing Audio", Toast.LENGTH_SHORT, true).show();
            }
        });

        button_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Jumps from sTime, the last position the loop recorded, not a fresh read. With
                // sTime 3000 and eTime 6000 the target 8000 is past the end, so only the toast
                // shows; with eTime 9000 it seeks to 8000. eTime is 0 until Play is pressed, so
                // every forward jump is refused before that.
                if((sTime+ fTime)<=eTime){
                    sTime= sTime + fTime;
                    mediaPlayer.seekTo( sTime);

                }
                else{
                    Toasty.info(getApplicationContext(), "Cannot jump forward 5 seconds", Toast.LENGTH_SHORT, true).show();
                }
                // With Play enabled again, the next Play press toggles and pauses if the audio is
                // still running.
                if (!button_play.isEnabled()){
                    button_play.setEnabled(true);
                }
            }
        });

        button_rewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The test is strict. From sTime 5000 the result 0 is refused, so a jump never
                // lands exactly on the start; from 7000 it seeks to 2000.
                if((sTime- bTime)>0){
                    sTime= sTime - bTime;

                    mediaPlayer.seekTo(sTime);

                }
                else{
                    Toasty.info(getApplicationContext(), "Cannot jump backward 5 seconds", Toast.LENGTH_SHORT, true).show();
                }
                if (!button_play.isEnabled()){
                    button_play.setEnabled(true);
                }

            }
        });

        //initialise mediaplayer in asyntask
        new playerinitialize().execute();

        //Audio Player Ends


    }

    @Override
    public void onDestroy(){

        // Both branches do the same work. The loop is removed before release, because a later tick
        // would call getCurrentPosition on a released player.
        if (mediaPlayer.isPlaying()) {
            hdlr.removeCallbacks(UpdateSongTime);
            SongProgress.setProgress(0);
            mediaPlayer.release();
            super.onDestroy();
        }
        else{
            hdlr.removeCallbacks(UpdateSongTime);
            SongProgress.setProgress(0);
            mediaPlayer.release();
            super.onDestroy();
        }
    }
    @Override
    public void onResume(){

        // The seek bar is zeroed on resume, pause and stop. While the loop is still posted, its
        // next tick restores the position within 100 ms.
        SongProgress.setProgress(0);
        super.onResume();
    }
    @Override
    public void onPause(){


        SongProgress.setProgress(0);
        super.onPause();

    }
    @Override
    public void onStop(){
        SongProgress.setProgress(0);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Playback is paused first because a new MainActivity is started without finishing this
        // one, and pausing lets it resume when the user comes back.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        else{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    //Runnable to update position for SeekBar
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Writes the shared sTime, so forward and rewind jumps start from the latest tick. The
            // runnable reposts itself until onDestroy removes it.
            sTime = mediaPlayer.getCurrentPosition();
            startime.setText(String.format("%d M: %d S",
                    TimeUnit.MILLISECONDS.toMinutes(sTime),
                    TimeUnit.MILLISECONDS.toSeconds(sTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime)))
            );
            SongProgress.setProgress(sTime);
            hdlr.postDelayed(this, 100);
        }
    };
    //THe code inside this class works in background
    private class playerinitialize extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... voids) {


            // Built on the task's worker thread, which has no Looper, so the player delivers its
            // listener callbacks on the main looper. That is why onPrepared and onError can touch
            // views directly.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // An address that setDataSource rejects throws here and skips prepareAsync.
                // prepareAsync returns at once, and preparation ends in onPrepared or onError.
                mediaPlayer.setDataSource(song_mp3_url);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {

                // Views are touched on the main thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snacky.builder().setActivity(HosannaContainer.this).setText("Sorry! Audio Not Available for this song").setDuration(Snacky.LENGTH_LONG).warning().show();
                    }
                });

            }

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    SongProgress.setProgress(0);
                    // Reveals the control bar only once the track can be played.
                    constraintLayout.setVisibility(View.VISIBLE);

                }
            });


            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {


                    Snacky.builder().setActivity(HosannaContainer.this).setText("Sorry! Audio Not Available for this song").setDuration(Snacky.LENGTH_LONG).warning().show();

                    // Returning false makes the player call the completion listener next, and that
                    // listener zeroes the seek bar.
                    return false;
                }


            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


                @Override
                public void onCompletion( MediaPlayer mp) {

                    SongProgress.setProgress(0);


                }
            });

            return "valid";
        }

        @Override
        protected void onPostExecute(String result) {


        }
    }
}
