/*
 * Loads the URL from the "url_youtube" extra into a WebView with JavaScript enabled, showing a
 * progress bar until a page finishes. PageClient hides the bar and copies the page title into the
 * activity title. VideoClient moves full-screen video onto the window's decor view, then restores
 * the saved UI flags and orientation when the video leaves full screen. Loading happens only when
 * an active network is connected or connecting; otherwise the WebView is hidden. onResume and
 * onPause set and clear ProgramUtils.currentActivity.
 */
package com.zaltavan.big_breast2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;
import com.zaltavan.big_breast2.modle.SettingsStore;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("SetJavaScriptEnabled")
public class Activity_WebView extends AppCompatActivity
{
    private String url;
    private WebView webView;
    private SettingsStore settings;
    private ProgressBar progressBar;

    private class VideoClient extends WebChromeClient
    {
        /**
         * Non-null only while a full-screen view is attached. It also serves as the shown or
         * hidden state.
         */
        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;
        /**
         * Orientation and system UI flags saved when full screen starts and put back when it ends.
         */
        private int savedOrientation;
        private int savedUiVisibility;

        public Bitmap getDefaultVideoPoster()
        {
            if (customView == null) return null;

            // drawable resource id of the video poster
            return BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    2130837573);
        }


        /**
         * Reverses onShowCustomView: removes the view, restores the UI flags and orientation, then
         * reports through the callback that the view is gone. It relies on the view and callback
         * stored by a previous show.
         */
        public void onHideCustomView()
        {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
            setRequestedOrientation(this.savedOrientation);
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
        {
            // A show request while a view is already up closes that view instead of adding a
            // second one.
            if (this.customView != null)
            {
                onHideCustomView();
                return;
            }
            this.customView = view;
            // The current state is saved before anything changes, so hiding can restore it
            // exactly.
            this.savedUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.savedOrientation = getRequestedOrientation();
            this.customViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    class PageClient extends WebViewClient
    {
        PageClient() {}

        @Override
        public void onPageFinished(WebView view, String url)
        {
            setTitle(view.getTitle());
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
    }

    private void loadPage()
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getApplication().getSystemService(CONNECTIVITY_SERVICE);
        // The result is null when no network is active, and that case takes the hide branch.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Check internet
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            webView.loadUrl(url);
        else
        {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        if(settings == null)
            settings = new SettingsStore(newBase);

        ProgramUtils.updateRtlFlag(settings);
        ProgramUtils.initFonts();
        ProgramUtils.setLocale(newBase, settings.getLangLoseBellyfat());
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P)
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        else
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        // Sets the shared ProgramUtils.adsDisabled flag when the user backs out of this screen.
        ProgramUtils.adsDisabled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url_youtube");
        }

        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webView);

        // The bar is shown before loading starts, and PageClient.onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new VideoClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        loadPage();
    }

    @Override
    protected void onPause()
    {
        // currentActivity is cleared on pause and set on resume, so it points here only while this
        // screen is in the foreground.
        ProgramUtils.currentActivity = null;
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ProgramUtils.currentActivity = this;
    }
}
