/*
 * Downloads the main content JSON off the UI thread, then on the UI thread copies its category
 * block into ConstantClasspage, starts ad loading and turns the posts array into Items for the
 * main list. A progress dialog opens in onPreExecute and is dismissed in onPostExecute whatever
 * the outcome. The adapter is set only if the list ends up non-empty.
 */
package com.elbeno.dominator;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentClasspage extends AsyncTask<String, Void, String> {

    Context mContext;
    List<Item> list;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    LinearLayout linearLayout;

    public ContentClasspage(Context context, List<Item> mList, RecyclerView mRecyclerView,LinearLayout linearLayout){
        mContext = context;
        list = mList;
        recyclerView = mRecyclerView;
        this.linearLayout = linearLayout;
    }


    @Override
    protected String doInBackground(String... strings) {
        // Fetches the first argument as a URL; a failed or non-200 request yields null.
        return ToolsClasspage.getUrlContent(strings[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s!=null && !s.equals("")){
            try {
                JSONObject objectMain = new JSONObject(s);

                // The ad flags and ids are stored before the Adv loaders run because those loaders
                // read them from ConstantClasspage. Swapping the order would load ads with the
                // previous values.
                JSONObject objectConf = objectMain.getJSONObject("category");
                ConstantClasspage.adsAdmob = objectConf.getBoolean("admob_ads");
                ConstantClasspage.ads = objectConf.getBoolean("ads");
                ConstantClasspage.adsStartApp = objectConf.getBoolean("startapp_ads");
                ConstantClasspage.bonus = objectConf.getBoolean("bonus");

                ConstantClasspage.idStartApp = objectConf.getString("startapp");
                ConstantClasspage.admobIdbanner = objectConf.getString("admob_banner");
                ConstantClasspage.admobInterbanner = objectConf.getString("admob_inter");
                Adv.bannerSmallLoad(mContext,linearLayout);
                Adv.loadAdsInter(mContext);
                ConstantClasspage.urlDeveloper = objectConf.getString("marketurl");
                ConstantClasspage.urlBonus = objectConf.getString("url_bonus");
                // The bonus button appears only for non-English locales with the bonus flag set.
                // This repeats the check in Mainpage.onCreate, which ran before the flag was
                // downloaded.
                if (!ConstantClasspage.language.equals("en") && ConstantClasspage.bonus){
                    ((Mainpage) mContext).buttonBonus.setVisibility(View.VISIBLE);
                }
                // inter_count becomes the interval that Adv.showAdsInter counts up to.
                ConstantClasspage.interInterval = objectConf.getInt("inter_count");

                JSONArray jsonArray = objectMain.getJSONArray("posts");
                // A missing key throws JSONException, which skips the rest of the parse. Items
                // added before the failing post stay in the list, and a missing config key stops
                // parsing before any post is read.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Item item = new Item();
                    item.setText(object.getString("news_description"));
                    item.setName(object.getString("news_title"));
                    item.setImage(object.getString("news_image"));
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even when the response was empty or unparsable, so the dialog closes once the task
        // completes.
        progressDialog.dismiss();
        if (!list.isEmpty()){
            recyclerView.setAdapter(new Adapterpage(mContext, list));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initProgressDialog();
    }

    /**
     * Not cancelable, so the user cannot dismiss it before the content arrives.
     */
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Загрузка контента...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
