// Stand-in for PhotoView (com.github.chrisbanes.photoview), not served by any registry here: only the members this app calls.
// The app only shows an image in it and sets a click listener; zooming is not used.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
