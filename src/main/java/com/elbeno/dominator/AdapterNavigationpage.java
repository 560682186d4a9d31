/*
 * Binds the list of promoted apps into the navigation drawer rows. Each row shows an image loaded
 * with Picasso from the decoded server base plus an upload/category path, a name, and a clickable
 * block that opens the app's store page. Binding reads the Item at the row's position. The image,
 * name and package fields are scratch values that every bind overwrites, not per-row state. A row
 * whose package is null or empty hides its clickable block.
 */
package com.elbeno.dominator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterNavigationpage extends RecyclerView.Adapter<AdapterNavigationpage.MainHolder>{

    Context context;
    List<Item> list;
    /**
     * Scratch values rewritten by every onBindViewHolder call, so they hold only the data of the
     * row bound last.
     */
    String image,pakage;
    String name;

    public AdapterNavigationpage(Context context, List<Item> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_recylerview_item,parent,false);
        return new MainHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainHolder holder, int position) {

        final Item item = list.get(position);

        // Spaces in the file name become %20 so the URL stays valid; for example "my icon.png"
        // becomes ".../upload/category/my%20icon.png". The net_foto placeholder shows until
        // Picasso finishes loading.
        image = ToolsClasspage.decode(ConstantClasspage.adminka)+"upload/category/" +item.getImage().replace(" ","%20");
        if (image!=null && !image.equals("")){
            Picasso.get().load(image).placeholder(R.drawable.net_foto).into(holder.imageView);
        } else {
            Picasso.get().load(R.drawable.net_foto).into(holder.imageView);
        }

            name = item.getName();
            if (name != null && !name.equals("")){
            holder.textView.setText(name);
        }

        pakage = item.getPakageApp();
        if (pakage==null || pakage.equals("")){
            holder.linearLayout.setVisibility(View.GONE);
        } else {
            holder.linearLayout.setVisibility(View.VISIBLE);
        }

        // The listener reads the package from the captured final item, not from the scratch field,
        // so each row opens its own app even after later rows are bound.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: scheme first; if no activity handles it, the same id is opened
                // as a Play Store web URL instead.
                try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+item.getPakageApp())));
                    } catch (ActivityNotFoundException ane){
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+item.getPakageApp())));
                    }
                }



        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views of one row layout once, so later binds reuse them.
     */
    public class MainHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        TextView textView;
        ImageView imageView;

        public MainHolder(@NonNull View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.liner);

            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
