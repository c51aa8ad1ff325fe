/*
 * Plays one YouTube video with a title and description. onCreate reads the "title", "info" and
 * "clip" extras, takes the video id from the clip URL's "v" query parameter, and initializes the
 * YouTubePlayerView with AppConstants.COMBINED_KEY. On success the video is cued and then played.
 * On failure the error is shown in a toast, the activity finishes, and Activity_WebView is opened
 * with the full clip URL. Without extras, nothing is bound or played. attachBaseContext applies
 * the stored language and fonts as the other screens do.
 */
package com.zaltavan.big_breast2.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.AppConstants;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_youtube_google extends YouTubeBaseActivity {
    TextView titleTxt, infoTxt;
    /**
     * ClipUrl holds the raw "clip" extra and videoId holds the id taken from it. The failure path
     * passes on ClipUrl, and the success path plays videoId.
     */
    private String videoId, ClipUrl;
    private SettingsStore prefs;

    private void bindViews() {

        titleTxt = (TextView) findViewById(R.id.txtyoutubeName);
        infoTxt = (TextView) findViewById(R.id.txtyoutubeInfo);
        // The title and the info text use different typefaces. The info text is right-aligned when
        // the stored language is right-to-left.
        titleTxt.setTypeface(ProgramUtils.getCountdownTypeface(this));
        infoTxt.setTypeface(ProgramUtils.getAppTypeface(this));
        infoTxt.setGravity(ProgramUtils.isRtlLanguage ? Gravity.RIGHT : Gravity.LEFT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();

        // Sets the shared ProgramUtils.adsDisabled flag after back has closed the player.
        ProgramUtils.adsDisabled = true;
    }

    /*
 Function==>  InitYoutubePlayer
 Description==>
    this function initializes the YouTubePlayerView used for embedding videos into android
 Parameter==>
    None
 Return Value==>
    None
*/
    private void initYoutubePlayer() {
        // An exception thrown while initializing the player is swallowed, and the view stays
        // empty.
        try {
            YouTubePlayerView playerView = findViewById(R.id.youtube_player);
            playerView.initialize(AppConstants.COMBINED_KEY, new YouTubePlayer.OnInitializedListener() {


                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                    Toast.makeText(getApplicationContext(), errorReason.toString()+ "Not Find Youtue App" +" [ Install Youtube Application] ",Toast.LENGTH_LONG).show();
                    finish();
                    // fall back to the web view
                    Intent intent = new Intent(Activity_youtube_google.this, Activity_WebView.class);
                    // String concatenation turns a null ClipUrl into the text "null", not a null
                    // extra.
                    intent.putExtra("url_youtube", ""+ClipUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);


                }

                /*
               Function==>  OnInitializationSuccess
               Description==>
                  this public void method has called when event initialization will be successful
               Parameter==>
                   None
               Return Value==>
                   None
              */

                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

                    // cueVideo loads the video without starting it, so play is needed to start
                    // playback right away.
                    player.cueVideo(videoId);
                    player.play();
                }
            });
        } catch (Exception ignored) {
        }

    }

    /*
 Function==>  onCreate
 Description==>
    Called When activity was invoked to get it run
 Parameter==>
    None
 Return Value==>
    None
*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_google);
        bindViews();
        Bundle extras = getIntent().getExtras();
        // Without extras, the title and info stay unset and the player is never initialized.
        if (extras != null) {
            String title = extras.getString("title");
            String info = extras.getString("info");
            ClipUrl = extras.getString("clip");
            // For a watch URL whose query holds v=abc, the id is abc. A URL with no v parameter
            // gives null.
            videoId = Uri.parse(ClipUrl).getQueryParameter("v");

            titleTxt.setText(title);
            infoTxt.setText(info);
            initYoutubePlayer();

        }

    }

    /*
Function==>  attachBaseContext
 Description==>
    applies the saved language and font settings to the base context
 Parameter==>
   base context
 Return Value==>
    None
*/

    @Override
    protected void attachBaseContext(Context newBase) {

        // This runs before onCreate, so prefs is null on first use and is built from newBase.
        if (prefs == null) {
            prefs = new SettingsStore(newBase);
        }

        ProgramUtils.updateRtlFlag(prefs);
        ProgramUtils.initFonts();
        ProgramUtils.setLocale(newBase, prefs.getLangLoseBellyfat());

        // Devices above API 28 (P) wrap with ViewPump; older ones use the Calligraphy wrapper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        else
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
