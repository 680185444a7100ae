/*
 * Supplies app tiles to an AdapterView. Each tile shows an app's name and a Glide-loaded icon, is
 * a third of the screen wide, and plays the zoominout animation whenever it is bound. Views are
 * recycled through a ViewHolder kept in the view's tag, so findViewById runs only when a new view
 * is inflated.
 */
package cinfo.photo.editor.Effects_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cinfo.photo.editor.Data_model.AppList;
import cinfo.photo.editor.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Cinfo_AppListAdapterBack extends BaseAdapter {
    private LayoutInflater inflater = null;
    ArrayList<AppList> appLists = new ArrayList<>();
    private Activity activity;
    /**
     * This is refreshed from the display metrics on every getView call, but only newly inflated
     * tiles get layout params from it.
     */
    int width;

    public Cinfo_AppListAdapterBack(Activity dAct, ArrayList<AppList> appLists) {
        this.activity = dAct;
        this.appLists = appLists;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.appLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AppList; callers that want the item must index
        // appLists.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        this.width = this.activity.getResources().getDisplayMetrics().widthPixels;
        if (view == null) {
            // Each item takes a third of the screen width
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore_back, parent, false);
            // The height wraps the content. For example, at 1080 px wide each item is 360 px.
            view.setLayoutParams(new ViewGroup.LayoutParams(this.width / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ViewHolder();
            viewHolder.llApp = view.findViewById(R.id.llApp);
            viewHolder.imgIcon = view.findViewById(R.id.imgLogo);
            viewHolder.txtname = view.findViewById(R.id.txtName);
            // The tag carries the holder to later getView calls that receive this view as
            // convertView.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.txtname.setText(this.appLists.get(position).getAppName());
        Glide.with(this.activity).load(this.appLists.get(position).getAppImage()).placeholder(R.mipmap.ic_launcher).into(viewHolder.imgIcon);
        // The animation restarts on every bind, including recycled views scrolled back into sight.
        viewHolder.llApp.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.zoominout));
        System.gc();
        return view;
    }

    /**
     * Caches the three child views of one tile.
     */
    static class ViewHolder {
        ImageView imgIcon;
        LinearLayout llApp;
        TextView txtname;
    }
}
