/*
 * Hosts a web dictionary app in a WebView, with an AdMob banner loaded alongside it. onCreate
 * builds the start URL from string resources through getAppUrl, loads it and installs
 * MyWebViewClient. That client keeps links to one host inside the view, hands every other link to
 * an external app, and replaces failed pages with a local retry page. The back key leaves normally
 * when the view has no history; otherwise a dialog offers going back, reloading the start URL, or
 * finishing.
 */
package net.lannomex.lankadictionary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {

    private AdView mAdView;

    /**
     * Joins three string resources as base?from=X&to=Y, for example base B, from en and to si give
     * B?from=en&to=si. Nothing is URL-encoded, so the resource values must already be valid in a
     * query string.
     */
    protected String getAppUrl() {

        String url = getResources().getString(R.string.appli_url);
        url = url + "?";
        url = url + "from=" + getResources().getString(R.string.appli_lang_from);
        url = url + "&";
        url = url + "to=" + getResources().getString(R.string.appli_lang_to);

        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Init AdMob SDK
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        //AdView.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Open Web App.
        WebView myWebView = findViewById(R.id.myWebView);
        myWebView.loadUrl(getAppUrl());
        // Without a client, link taps would be handed to the system instead of passing through
        // shouldOverrideUrlLoading below.
        myWebView.setWebViewClient(new MyWebViewClient());

        // Enable JavaScript
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onBackPressed() {

        // The view is looked up again on each press rather than kept in a field; with no history,
        // the first back press falls through to the default behaviour.
        WebView myWebView = findViewById(R.id.myWebView);

        if (myWebView.canGoBack()) {
            // The buttons fill the neutral, negative and positive slots, so their on-screen order
            // is set by the platform, not by the order of these calls.
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("Home - Back - Exit");
            dialog.setMessage("Want you go to Home page, Back to the previous page or Quit application ?");
            dialog.setIcon(android.R.drawable.ic_dialog_map);

            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Go Back", new OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // go back to the previous page
                    WebView myWebView = findViewById(R.id.myWebView);
                    myWebView.goBack();
                }
            });

            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Home", new OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    WebView myWebView = findViewById(R.id.myWebView);
                    // Passing true also drops disk-cached files, so the start page is fetched
                    // fresh.
                    myWebView.clearCache(true);
                    myWebView.loadUrl(getAppUrl());
                    Toast.makeText(getApplicationContext(), "Application reloading ...", Toast.LENGTH_SHORT).show();
                }
            });

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Exit", new OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // finish app
                    finish();
                } // end onClick()
            } // end anonymous inner-class
            ); // end call to setButton

            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself; false lets it load in
            // place.
            boolean flag = false;

            // Open links to other domains in the Android browser.
            String host = Uri.parse(url).getHost();
            // The match is exact, so another subdomain, or a URL whose getHost is null, takes the
            // external branch.
            if ("www.webapp.example".equals(host)) {
                flag = false;
            } else {
                // Otherwise, the links are handled by the Android browser.
                flag = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    // Called on the enclosing activity, since the inner class has no context of
                    // its own.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link: it is dropped.
                }
            }
            return flag;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // ERROR_TIMEOUT is the constant inherited from WebViewClient.
            if (errorCode == ERROR_TIMEOUT) {
                view.stopLoading();
                view.loadData("Request Timemout", "text/html", "utf-8");
            }

            String str = "<html><head>";
            str += "<style type=\"text/css\">";
            str += "body {font-size: medium;text-align: center; background-color:#eeeeee;color:#202020;}";
            str += "div{padding:10px;}";
            str += "#try{padding:10px;}";
            str += "</style>";
            str += "</head><body>";
            str += "<h2>Network Error</h2>";
            str += "<div>Please check your network connection and click on <i>Try again</i>.</div>";
            // htmlEncode escapes quotes and angle brackets, so the failing URL cannot break out of
            // the href attribute; String.valueOf turns a null URL into the text null. Tapping Try
            // again navigates to it, which passes through shouldOverrideUrlLoading again.
            str += "<div><a href='"+TextUtils.htmlEncode(String.valueOf(failingUrl))+"' class='btn'><button type='button' id='try'>Try again</button></a></div>";
            str += "<div>";
            str += "Error Code : "+errorCode;
            str += "</div>";
            str += "</body></html>";

            // Uri.encode escapes '#' and '%', which would otherwise cut or change the data URL.
            view.loadData(Uri.encode(str), "text/html", "utf-8");
        }
    }
}
