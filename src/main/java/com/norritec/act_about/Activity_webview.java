/*
 * Shows an HTML page bundled in the app's assets in a WebView. The caller passes the page name and
 * title as intent extras, which onCreate reads before loading.
 */
package com.norritec.act_about;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import res.ViewIds;
import res.LayoutIds;

import util.DeviceUtils;

/* activity used for displaying internal web page.
 * */


public class Activity_webview extends AppCompatActivity {
    // Extra keys; onCreate reads "html" (the asset page) and "title".
    public static final String EXTRA_HTML_FILE = "html";
    public static final String EXTRA_HTML_DEFAULT = "html_default";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_OPTION_FLAG = "option_flag";
    Context context=this;
    String html_file="";
    String title="";
    public void prepare()
    {

    }
    public void loadPage()
    {
        WebView myWebView = (WebView) findViewById(ViewIds.webview1);
        // File access, JavaScript and built-in zoom are enabled on the view before the page loads.
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        // The locale is only logged; the page shown depends solely on html_file.
        Locale locale= this.getResources().getConfiguration().locale;
        String lang=locale.getLanguage();
        Log.v("linear_app","locale = "+lang);
        myWebView.loadUrl("file:///android_asset/"+html_file);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_webview);
        if (DeviceUtils.getScreenInches(this)>=7)
        {

        }else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        prepare();
        Bundle b=getIntent().getExtras();
        // With no extras, or a missing key, the page name and title stay empty strings.
        if (b!=null)
        {
            html_file=b.getString("html");
            if (html_file==null) html_file="";
            title=b.getString("title");
            if (title==null) title="";
        }
        // Runs after the extras are read, since loadPage uses html_file.
        loadPage();
        setTitle(title);
    }
}
