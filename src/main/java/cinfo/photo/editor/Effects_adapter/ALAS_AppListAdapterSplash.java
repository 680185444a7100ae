/*
 * Shows apps in a RecyclerView, each row with a name and an icon loaded by Glide. Tapping a row's
 * card opens the app's link through an ACTION_VIEW intent. Rows are inflated from
 * list_appstore_main and bound by position from the list given to the constructor. The click
 * listener is wired once per view holder, not on every bind.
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

public class ALAS_AppListAdapterSplash extends RecyclerView.Adapter<ALAS_AppListAdapterSplash.AppListViewHolder> {
    /**
     * The constructor replaces this with the caller's list, held by reference. It must not be
     * null, because getItemCount and binding call into it directly.
     */
    ArrayList<AppList> appLists = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Holds only the most recently inflated row; each holder keeps its own child references.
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
            // The adapter position is read at tap time, so a recycled holder opens the app it is
            // now showing.
            this.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is NO_POSITION (-1) while a layout is pending; the
                    // tap is then ignored, as get(-1) would throw.
                    if (AppListViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    try {
                        ALAS_AppListAdapterSplash.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ALAS_AppListAdapterSplash.this.appLists.get(AppListViewHolder.this.getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        // This is thrown when no installed app handles the VIEW intent for the
                        // link; the message is the same whatever the link.
                        Toast.makeText(ALAS_AppListAdapterSplash.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public ALAS_AppListAdapterSplash(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.view = this.layoutInflater.inflate(R.layout.list_appstore_main, parent, false);
        return new AppListViewHolder(this.view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.txtAppName.setText(this.appLists.get(position).getAppName());
        // asBitmap with centerCrop fills the icon view, and the launcher icon stands in while the
        // image loads.
        Glide.with(this.context).load(this.appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.ivApp);
    }

    @Override
    public int getItemCount() {
        return this.appLists.size();
    }
}
