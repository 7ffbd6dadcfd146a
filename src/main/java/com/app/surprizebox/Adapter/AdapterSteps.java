/*
 * Feeds a ViewPager one ImageView per entry of the images array, with the matching entry of names
 * as its accessibility description. instantiateItem builds and adds each page and returns the view
 * itself as the page key, which isViewFromObject compares by identity; destroyItem removes that
 * view again.
 */
package com.app.surprizebox.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pager of the "how it works" steps: one page per image.
 */
public class AdapterSteps extends PagerAdapter {

    Context context;
    Integer[] images;
    String[] names;

    public AdapterSteps(Context context, Integer[] images, String[] names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The page count comes from images alone, so names needs at least as many entries or
        // instantiateItem fails with an index error.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(images[position]);
        imageView.setContentDescription(names[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
