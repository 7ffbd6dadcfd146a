/*
 * Adapts the shared static list appconstant.gridaarrary to a grid of image tiles. Count, items and
 * views all read that list at call time rather than a copy. Each tile is an ImageView, recycled
 * when the grid passes one back, and filled by Picasso from the item's image URL with a
 * placeholder drawable until it loads.
 */
package com.app.surprizebox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.surprizebox.constatant.appconstant;
import com.squareup.picasso.Picasso;

/**
 * Fills the recent-surprise grid with the images the dashboard loaded (appconstant.gridaarrary).
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;

    public ImageAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return appconstant.gridaarrary.size();
    }

    public Object getItem(int position) {
        return appconstant.gridaarrary.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // New tiles get a fixed height of 300 pixels and center cropping; a recycled tile keeps
        // both, and only its image is replaced.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        Picasso.get().load(appconstant.gridaarrary.get(position).getStr_img())
                .placeholder(R.drawable.surprise).into(imageView);
        return imageView;
    }
}
