/*
 * Lists apps in a RecyclerView using the layout_share_item row layout. Each row shows the app name
 * and a Glide icon, and a tap on its card opens the app's link through an ACTION_VIEW intent. The
 * constructor fixes the list and the inflater. onCreateViewHolder inflates a row and its holder
 * wires the click listener once, while onBindViewHolder only refreshes the text and image for a
 * position.
 */
package cinfo.photo.editor.Effects_adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cinfo.photo.editor.Data_model.AppList;
import cinfo.photo.editor.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Creative_AppListAdapterShare extends RecyclerView.Adapter<Creative_AppListAdapterShare.AppListViewHolder> {
    /**
     * The constructor replaces this with the list it is given, read by reference, so it must be
     * non-null. Changes to that list appear only after the adapter is notified.
     */
    ArrayList<AppList> appLists = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Overwritten on each inflation; binding uses only the holder's own fields.
     */
    View view;

    class AppListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cvApp;
        CardView card_view;
        ImageView ivApp;
        TextView txtAppName;

        public AppListViewHolder(View itemView) {
            super(itemView);
            this.txtAppName = itemView.findViewById(R.id.txtName);
            this.ivApp = itemView.findViewById(R.id.imgLogo);
            this.card_view = itemView.findViewById(R.id.card_view);
            // Registered once per holder; the position is looked up when the card is tapped, not
            // captured at creation.
            this.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is NO_POSITION (-1) while a layout is pending; the
                    // tap is then ignored, as get(-1) would throw.
                    if (AppListViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    try {
                        Creative_AppListAdapterShare.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Creative_AppListAdapterShare.this.appLists.get(AppListViewHolder.this.getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        // Shown when nothing on the device handles the VIEW intent for the link.
                        Toast.makeText(Creative_AppListAdapterShare.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public Creative_AppListAdapterShare(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.view = this.layoutInflater.inflate(R.layout.layout_share_item, parent, false);
        return new AppListViewHolder(this.view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.txtAppName.setText(this.appLists.get(position).getAppName());
        // centerCrop on the decoded bitmap fills the icon view, and the launcher icon is displayed
        // until loading finishes.
        Glide.with(this.context).load(this.appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.ivApp);
    }

    @Override
    public int getItemCount() {
        return this.appLists.size();
    }
}
