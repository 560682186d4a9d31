/*
 * Main screen. It records the locale language and starts interstitial loading. When a network is
 * up it launches two background tasks, one filling the main content list and the ad settings and
 * the other filling the drawer's app list; otherwise it offers a retry dialog. It also wires the
 * drawer toggle, both RecyclerViews and two buttons, one opening the developer link and one
 * opening the bonus screen. The lists are created here and passed by reference to the tasks, which
 * add to them and set adapters when they finish.
 */
package com.elbeno.dominator;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Mainpage extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerViewMain,recyclerViewNav;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;

    NavigationView navigation;

    List<Item> list,navList;

    Button buttonMore,buttonBonus;

    LinearLayout linearLayout;

    TextView textViewNoApps,textViewApps;

    ContentClasspage contentClasspage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        buttonMore = findViewById(R.id.buttonMore);
        buttonBonus = findViewById(R.id.buttonBonus);

        textViewNoApps = findViewById(R.id.textNoApps);
        textViewApps = findViewById(R.id.textViewApps);

        // Language code of the current locale, defaulting to "en" when empty; it later decides
        // whether the bonus button may show.
        ConstantClasspage.language = getResources().getConfiguration().locale.getLanguage();
        if (ConstantClasspage.language==null || ConstantClasspage.language.equals("")){
            ConstantClasspage.language = "en";
        }
        // The bonus flag is set only by the config download, so this shows the button only if an
        // earlier download in the same process already set it.
        if (!ConstantClasspage.language.equals("en") && ConstantClasspage.bonus){
            buttonBonus.setVisibility(View.VISIBLE);
        }

        list = new ArrayList<>();
        navList = new ArrayList<>();

        // Uses whatever ad settings ConstantClasspage holds at this point; ContentClasspage calls
        // the loader again once fresh config arrives.
        Adv.loadAdsInter(this);

        recyclerViewMain = findViewById(R.id.main_recyclerview);
        recyclerViewNav = findViewById(R.id.nav_recyclerview);
        navigation = findViewById(R.id.left_navigation);
        drawerLayout = findViewById(R.id.drawer_layout);

        linearLayout = findViewById(R.id.AdViewL);

       if (ToolsClasspage.isInternet(this)){
           // The task is kept in a field so onDestroy can cancel it; the navigation task is not
           // kept.
           contentClasspage = new ContentClasspage(this,list,recyclerViewMain,linearLayout);
           contentClasspage.execute(ToolsClasspage.decode(ConstantClasspage.urlContent));
           // The app list URL is the decoded server base followed by the relative path
           // api/get_apps.
           new pageClass(this,navList,recyclerViewNav,textViewApps,textViewNoApps).execute(ToolsClasspage.decode(ConstantClasspage.adminka)+ConstantClasspage.urlRandomApps);

       } else {
           new AlertDialog.Builder(Mainpage.this)
                   .setTitle("Внимание")
                   .setMessage("Нет подключения к интернету")
                   .setCancelable(false)
                   .setPositiveButton("Повторить", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // Retry recreates the activity, which runs onCreate and the
                           // connectivity check again.
                           recreate();
                       }
                   })
                   .setNegativeButton("Закрыть приложение", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           finish();
                       }
                   })
                   .show();
       }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle(R.string.app_name);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        recyclerViewMain.setHasFixedSize(true);
        recyclerViewMain.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewNav.setHasFixedSize(true);
        recyclerViewNav.setLayoutManager(new LinearLayoutManager(this));
        // The drawer gets an adapter over the still-empty navList right away; pageClass replaces
        // it once the apps arrive.
        recyclerViewNav.setAdapter(new AdapterNavigationpage(Mainpage.this, navList));

        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // urlDeveloper is set only by the config download, so until then the button does
                // nothing.
                if (ConstantClasspage.urlDeveloper != null && !ConstantClasspage.urlDeveloper.equals("")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantClasspage.urlDeveloper)));
                }
            }
        });

        buttonBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Mainpage.this, pageBonus.class));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending download and closes its dialog so neither outlives the activity.
        if (contentClasspage != null) {
            contentClasspage.cancel(true);
            contentClasspage.progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Each back press advances the interstitial counter, so an ad shows on every
        // interInterval-th press.
        Adv.showAdsInter();
    }
}
