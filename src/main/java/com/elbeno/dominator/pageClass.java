/*
 * Background task that downloads the app list for the navigation drawer and turns each entry of
 * the apps array into an Item with a name, image and package. On the UI thread it then toggles the
 * "apps" and "no apps" labels and sets a new adapter on the drawer list. It adds to the list it
 * shares with Mainpage in place.
 */
package com.elbeno.dominator;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class pageClass extends AsyncTask<String, Void, String> {

    Context mContext;
    List<Item> list;
    RecyclerView recyclerView;
    TextView textViewApps, textViewNoApps;

    public pageClass(Context context, List<Item> mList, RecyclerView mRecyclerView, TextView textViewA, TextView textViewNoA) {
        mContext = context;
        list = mList;
        recyclerView = mRecyclerView;
        textViewNoApps = textViewNoA;
        textViewApps = textViewA;
    }


    @Override
    protected String doInBackground(String... strings) {
        // Same blocking fetch as ContentClasspage; a null result skips parsing.
        return ToolsClasspage.getUrlContent(strings[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s != null && !s.equals("")) {
            try {
                JSONObject objectMain = new JSONObject(s);

                // The labels are toggled only when the response parses; on a null, empty or broken
                // response they keep their layout defaults.
                JSONArray arrayPost = objectMain.getJSONArray("apps");
                // An entry missing any of the three keys throws, which ends the loop and skips the
                // label update; entries parsed before it remain in the list.
                for (int i = 0; i < arrayPost.length(); i++) {
                    JSONObject object = arrayPost.getJSONObject(i);
                    Item item = new Item();
                    item.setName(object.getString("category_name"));
                    item.setImage(object.getString("category_image"));
                    item.setPakageApp(object.getString("pakage"));
                    list.add(item);
                }
                if (!list.isEmpty()){
                    textViewApps.setVisibility(View.VISIBLE);
                    textViewNoApps.setVisibility(View.GONE);
                } else {
                    textViewApps.setVisibility(View.GONE);
                    textViewNoApps.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter is created rather than notifying the one set in Mainpage, so the drawer
        // shows the filled list.
        if (!list.isEmpty()) {
            recyclerView.setAdapter(new AdapterNavigationpage(mContext, list));
        }
    }
}
