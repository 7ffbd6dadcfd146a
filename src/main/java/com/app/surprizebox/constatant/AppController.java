package com.app.surprizebox.constatant;

import android.app.Application;
import android.graphics.Typeface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

/**
 * The app's Application: one Volley queue for every API call, and the typefaces the screens set.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    public static Typeface CenturyGothicRegular, century_bold, opensanregular, opensansbold, opensanssemibold, opensansligth;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        CenturyGothicRegular = font("CenturyGothicRegular");
        century_bold = font("century_bold");
        opensanregular = font("opensanregular");
        opensansbold = font("opensansbold");
        opensanssemibold = font("opensanssemibold");
        opensansligth = font("opensansligth");
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // A host that creates the Application more than once in one process keeps the first.
        }
    }

    private Typeface font(String name) {
        return Typeface.createFromAsset(getAssets(), "fonts/" + name + ".ttf");
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Made when first asked for.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
