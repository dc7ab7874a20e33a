// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose library runs only with its Android native code: only the members this app calls.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The view the splash layout shows its GifDrawable in (set from code). */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
