/*
 * Full-screen bonus screen. It loads the configured bonus URL, with this app's package name
 * appended, into a WebView with JavaScript and DOM storage on, and reports the load as a Yandex
 * Metrica event. A progress bar stays until a page finishes loading, then the WebView is shown.
 * Without a network it offers a retry that recreates the activity; without a bonus URL it closes
 * at once.
 */
package com.elbeno.dominator;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.yandex.metrica.YandexMetrica;

public class pageBonus extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBarView;
    String pakage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title and setting full-screen flags must happen before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bonus_layuot);

        Adv.loadAdsInter(this);
        pakage = getPackageName();

        webView = findViewById(R.id.webView);
        progressBarView = findViewById(R.id.progressBarView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Clearing the cache makes the bonus page load fresh each time the screen opens.
        webView.clearCache(true);

        webView.setWebViewClient(new MyWebViewClient());

        startWeb();
    }

    public void startWeb() {
        if(ToolsClasspage.isInternet(this)){
            // urlBonus is filled only by the config download in ContentClasspage, so opening this
            // screen before that download finishes closes it at once.
            if (ConstantClasspage.urlBonus == null || ConstantClasspage.urlBonus.equals("")) {
                finish();
            } else {
                // The package is appended as plain text; for example a base ending in "?app=" and
                // package com.elbeno.dominator gives "...?app=com.elbeno.dominator".
                webView.loadUrl(ConstantClasspage.urlBonus+pakage);
                YandexMetrica.reportEvent("Загрузка вьюхи бонуса в приле " + pakage);
            }
        } else {
            // This dialog offers only the retry button and cannot be cancelled.
            new AlertDialog.Builder(this)
                    .setTitle("Внимание")
                    .setMessage("Нет подключения к интернету")
                    .setCancelable(false)
                    .setPositiveButton("Повторить", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            recreate();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back presses here advance the same interstitial counter as on the main screen.
        Adv.showAdsInter();
    }

    /**
     * Hides the progress bar and shows the WebView whenever a page finishes; later pages repeat
     * the swap with no visible change.
     */
    private class MyWebViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBarView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }


}
