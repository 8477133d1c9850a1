/*
 * Binds each CommonAllApp in the list it was given to an item_all_apps row. The view holder looks
 * up the icon and name views once per inflated row. The activity passed in serves both as Glide's
 * context and for opening store pages.
 */
package com.meltevex.photovideo.exit.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltevex.photovideo.Activity.DefaultActivity;
import com.meltevex.photovideo.AdClass.CommonAllApp;
import com.meltevex.photovideo.R;

import java.util.List;

/**
 * Promoted apps: each row shows the icon and name, and a tap opens the app's store page.
 */
public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.MyViewHolder> {
    List<CommonAllApp> apps;
    Activity activity;

    public AllAppsAdapter(List<CommonAllApp> apps, Activity activity) {
        this.apps = apps;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView txtAppName;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppName = itemView.findViewById(R.id.txtAppName);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CommonAllApp app = apps.get(position);
        holder.txtAppName.setText(app.AppName);
        // An app with no icon URL shows its bundled drawable resource; otherwise Glide loads the
        // URL into the row.
        if (app.IconUrl == null) {
            holder.imgAppIcon.setImageResource(app.IconResource);
        } else {
            Glide.with(activity).load(app.IconUrl).into(holder.imgAppIcon);
        }
        // The listener is set again on every bind because rows are recycled; it captures this
        // position's app, so a reused row opens the new app's store page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DefaultActivity.openStore(activity, app.PackageName);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the held list each time, so entries appended to it later are
        // counted once the view asks again.
        return apps.size();
    }
}
