package com.app.surprizebox.pageindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dot indicator under the pagers: the circleindicator library's view, under the name the
 * screens and layouts use.
 */
public class CircleIndicator extends me.relex.circleindicator.CircleIndicator {

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
