/*
 * Robolectric tests that run Mainpage and pageBonus against FeedServer through Start, which points
 * the JVM's HTTP proxy at that server and idles the main looper until fetches finish. The app and
 * the tests share ConstantClasspage's static fields. Loading the feed sets ads, bonus,
 * interInterval and urlBonus, while ad display and back presses move counterInter. Network loss is
 * simulated through the ConnectivityManager shadow, and offline paths are checked through the
 * latest dialog.
 */
package com.elbeno.dominator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Decoded feed address, which the ads test fetches directly to get raw JSON it can edit.
     */
    static final String FEED = ToolsClasspage.decode(ConstantClasspage.urlContent);

    /**
     * Loading sets bonus, and ads and back presses advance counterInter, so each test starts from
     * bonus off and the counter at 1.
     */
    @Before
    public void reset() {
        ConstantClasspage.bonus = false;
        ConstantClasspage.counterInter = 1;
    }

    /**
     * The id must name a TextView under row, or the cast or getText throws.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Marks the default network inactive in Robolectric's shadow, so the app's connectivity check
     * fails for the rest of the test.
     */
    static void noConnection() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setDefaultNetworkActive(false);
    }

    @Test
    public void startFillsFeedAndSettings() throws Exception {
        Mainpage page = Start.launch();
        assertEquals("Dominator", page.toolbar.getTitle());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Загрузка контента...", shadowOf(progress).getMessage());
        assertFalse(progress.isShowing());
        assertTrue(ConstantClasspage.ads && ConstantClasspage.bonus);
        assertEquals(3, ConstantClasspage.interInterval);
        assertEquals("https://example.com/bonus?app=", ConstantClasspage.urlBonus);
        assertEquals(2, page.recyclerViewMain.getAdapter().getItemCount());
        // Child 1 is the second post, which checks feed order; a drawable is present even before
        // Picasso finishes, because the placeholder is set first.
        View row = page.recyclerViewMain.getChildAt(1);
        assertEquals("Вторая новость", text(row, R.id.textTitle));
        assertEquals("Описание второй новости", text(row, R.id.textDescription));
        assertNotNull(((ImageView) row.findViewById(R.id.imagePost)).getDrawable());
    }

    @Test
    public void progressDialogClosesWithNoFeedOrWithItsPage() throws Exception {
        // serve routes this fetch to FeedServer, which answers 404 for a missing image, and
        // getUrlContent must then return null.
        Start.serve();
        assertNull(ToolsClasspage.getUrlContent(ToolsClasspage.decode(ConstantClasspage.adminka) + "upload/category/none.png"));
        // The socket listens but never answers, so the feed request hangs and the progress dialog
        // stays up until the activity is destroyed.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            ActivityController<Mainpage> loading = Robolectric.buildActivity(Mainpage.class).setup();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            loading.pause().stop().destroy();
            assertFalse(progress.isShowing());
        }
        // Once the socket closes, the proxy port refuses connections, so the fetch fails: no
        // dialog remains, no adapter is set and the list stays empty.
        Mainpage page = Start.create();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(page.recyclerViewMain.getAdapter());
        assertTrue(page.list.isEmpty());
    }

    @Test
    public void drawerListsAppsWithPackages() throws Exception {
        Mainpage page = Start.launch();
        assertEquals(View.VISIBLE, page.textViewApps.getVisibility());
        assertEquals(View.GONE, page.textViewNoApps.getVisibility());
        assertEquals(3, page.recyclerViewNav.getAdapter().getItemCount());
        assertEquals("Синее приложение", text(page.recyclerViewNav.getChildAt(0), R.id.textView));
        // Of the three rows, row 1 is bound hidden while rows 0 and 2 show.
        assertEquals(View.GONE, page.recyclerViewNav.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, page.recyclerViewNav.getChildAt(2).getVisibility());
        // Rebinding the hidden holder to position 0 must show it, so binding sets visibility both
        // ways and recycled rows don't stay hidden.
        RecyclerView.ViewHolder hidden = page.recyclerViewNav.getChildViewHolder(page.recyclerViewNav.getChildAt(1));
        page.recyclerViewNav.getAdapter().bindViewHolder(hidden, 0);
        assertEquals(View.VISIBLE, hidden.itemView.getVisibility());

        // A fresh empty navList is assigned inside the call; an empty apps array must swap the
        // apps label for the no-apps label.
        new pageClass(page, page.navList = new ArrayList<>(), page.recyclerViewNav, page.textViewApps, page.textViewNoApps)
                .onPostExecute("{\"apps\":[]}");
        assertEquals(View.GONE, page.textViewApps.getVisibility());
        assertEquals(View.VISIBLE, page.textViewNoApps.getVisibility());
    }

    @Test
    public void appRowOpensStoreOrWebStore() throws Exception {
        Mainpage page = Start.launch();
        View row = page.recyclerViewNav.getChildAt(0);
        row.performClick();
        assertEquals("market://details?id=com.example.blue", shadowOf(page).getNextStartedActivity().getDataString());

        // From here, startActivity fails for intents that nothing resolves, and only the web store
        // URL gets a browser, so the click must fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.blue"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(web, browser);
        row.performClick();
        assertEquals(web.getDataString(), shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreOpensMarketUrl() throws Exception {
        Mainpage page = Start.launch();
        page.buttonMore.performClick();
        assertEquals(ConstantClasspage.urlDeveloper, shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Elbeno", ConstantClasspage.urlDeveloper);

        // With no developer URL, the click must start nothing.
        ConstantClasspage.urlDeveloper = null;
        page.buttonMore.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void bonusButtonShowsForNonEnglishWithBonusOn() throws Exception {
        // The bonus button needs a non-English locale and bonus on; bonus stays on from this
        // launch, so the English activity below differs only by locale.
        RuntimeEnvironment.setQualifiers("ru");
        Mainpage page = Start.launch();
        assertEquals(View.VISIBLE, page.buttonBonus.getVisibility());
        page.buttonBonus.performClick();
        assertEquals(pageBonus.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        RuntimeEnvironment.setQualifiers("en");
        assertEquals(View.GONE, Start.create().buttonBonus.getVisibility());
    }

    @Test
    public void bonusScreenLoadsBonusUrl() throws Exception {
        // The page appends the app's package to urlBonus, which gives the URL checked below.
        ConstantClasspage.urlBonus = "https://example.com/bonus?app=";
        pageBonus page = Robolectric.buildActivity(pageBonus.class).setup().get();
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals("https://example.com/bonus?app=com.elbeno.dominator", url);
        // The WebView stays hidden and the progress bar shown until onPageFinished, which the test
        // fires by hand.
        assertEquals(View.GONE, page.webView.getVisibility());
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
        assertEquals(View.GONE, page.progressBarView.getVisibility());
        assertEquals(View.VISIBLE, page.webView.getVisibility());

        // An empty bonus URL makes the screen finish at once.
        ConstantClasspage.urlBonus = "";
        assertTrue(Robolectric.buildActivity(pageBonus.class).setup().get().isFinishing());

        // No network with a valid URL shows the no-connection dialog instead of loading.
        noConnection();
        ConstantClasspage.urlBonus = "https://example.com/bonus?app=";
        Robolectric.buildActivity(pageBonus.class).setup();
        assertDialog();
    }

    static AlertDialog assertDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Нет подключения к интернету", text(dialog.getWindow().getDecorView(), android.R.id.message));
        assertEquals("Повторить", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    @Test
    public void noConnectionAtStartOffersRetryOrClose() throws Exception {
        noConnection();
        Mainpage page = Start.launch();
        AlertDialog dialog = assertDialog();
        assertEquals("Внимание", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        // The latest dialog is not a ProgressDialog and both lists are empty, so no fetch started.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(page.list.isEmpty() && page.navList.isEmpty());

        // The dialog delivers clicks through a main-looper message, hence idle; a retry without
        // network must build a new dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotSame(dialog, assertDialog());

        page = Start.create();
        dialog = assertDialog();
        assertEquals("Закрыть приложение", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void adsFollowFeedAndInterstitialEveryInterval() throws Exception {
        Mainpage page = Start.launch();
        assertEquals(2, page.linearLayout.getChildCount());
        assertTrue(page.linearLayout.getChildAt(0) instanceof AdView);
        assertTrue(page.linearLayout.getChildAt(1) instanceof Banner);
        assertTrue(Adv.interAdmob != null && Adv.adsStartApp != null);

        // From 1, two calls leave the counter at 3, the interval, and the third wraps it to 1.
        Adv.showAdsInter();
        Adv.showAdsInter();
        assertEquals(3, ConstantClasspage.counterInter);
        Adv.showAdsInter();
        assertEquals(1, ConstantClasspage.counterInter);

        page.linearLayout.removeAllViews();
        ContentClasspage task = new ContentClasspage(page, new ArrayList<>(), page.recyclerViewMain, page.linearLayout);
        task.onPreExecute();
        // These calls replay the task's main-thread steps without a background fetch. The replace
        // works only if feed.json spells "ads": true exactly, and with ads off nothing is added to
        // the emptied strip.
        task.onPostExecute(ToolsClasspage.getUrlContent(FEED).replace("\"ads\": true", "\"ads\": false"));
        assertEquals(0, page.linearLayout.getChildCount());
    }

    @Test
    public void backClosesEitherScreenAndCountsTowardsInterstitial() throws Exception {
        Mainpage page = Start.launch();
        // Each back press, on either screen, adds one to counterInter: 1 to 2, then 2 to 3.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(2, ConstantClasspage.counterInter);
        pageBonus bonus = Robolectric.buildActivity(pageBonus.class).setup().get();
        bonus.onBackPressed();
        assertTrue(bonus.isFinishing());
        assertEquals(3, ConstantClasspage.counterInter);
    }
}
