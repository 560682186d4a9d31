/*
 * Turns a list of Item objects into RecyclerView rows, each showing an item's name, its text and
 * an image that Picasso loads. onCreateViewHolder inflates a post_item row and MainHolder looks up
 * its three views once. onBindViewHolder fills those views for one position, and getItemCount
 * reports the list size. The adapter keeps the caller's list reference, so later changes to that
 * list show up only after the adapter is notified.
 */
package com.elbeno.dominator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Adapterpage extends RecyclerView.Adapter<Adapterpage.MainHolder>{

    Context context;
    List<Item> list;

    public Adapterpage(Context context, List<Item> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_item,parent,false);
        return new MainHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainHolder holder, int position) {

        Item item = list.get(position);

        holder.textTitle.setText(item.getName());
        holder.textDescription.setText(item.getText());

        // Spaces in the file name become %20 so the URL path stays valid, e.g. "blue app.png" ends
        // the URL with upload/category/blue%20app.png; a null image name throws here.
        String image = ToolsClasspage.decode(ConstantClasspage.adminka)+"upload/category/" +item.getImage().replace(" ","%20");
        // net_foto is shown until Picasso finishes loading.
        Picasso.get().load(image).placeholder(R.drawable.net_foto).into(holder.imagePost);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MainHolder extends RecyclerView.ViewHolder {

        TextView textTitle, textDescription;
        ImageView imagePost;

        public MainHolder(@NonNull View itemView) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.textTitle);
            textDescription = itemView.findViewById(R.id.textDescription);
            imagePost = itemView.findViewById(R.id.imagePost);
        }
    }
}
