// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose library runs only with its Android native code: only the members this app calls.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a GIF resource and plays it in time only: it reads the size and the frame delays, draws a
 * plain grey box instead of the frames, and when one loop's worth of delays has passed it calls
 * the listeners on the main thread. Playing starts on creation and stops at the end of the loop
 * or on recycle().
 */
public class GifDrawable extends Drawable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint();
    private final int width;
    private final int height;
    private boolean running;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            if (running) {
                running = false;
                for (AnimationListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationCompleted(0);
                }
            }
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        byte[] gif = read(res.openRawResource(id));
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            throw new IOException("not a GIF resource: " + id);
        }
        width = u16(gif, 6);
        height = u16(gif, 8);
        paint.setColor(0xFFCCCCCC);
        running = true;
        handler.postDelayed(loopEnd, loopDuration(gif));
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    /**
     * The sum, in ms, of the frame delays (hundredths of a second) that the graphic control
     * extensions of GIF89a give; a frame without one adds nothing.
     */
    private static long loopDuration(byte[] b) throws IOException {
        long total = 0;
        int p = 13;
        if ((b[10] & 0x80) != 0) {
            p += 3 << ((b[10] & 7) + 1);  // global colour table
        }
        try {
            while (p < b.length && b[p] != 0x3B) {
                if (b[p] == 0x21) {  // extension: label, then data sub-blocks
                    if ((b[p + 1] & 0xFF) == 0xF9) {
                        total += u16(b, p + 4) * 10L;
                    }
                    p = skipSubBlocks(b, p + 2);
                } else if (b[p] == 0x2C) {  // image: descriptor, local colour table, LZW code size, data
                    int packed = b[p + 9];
                    p += 10;
                    if ((packed & 0x80) != 0) {
                        p += 3 << ((packed & 7) + 1);
                    }
                    p = skipSubBlocks(b, p + 1);
                } else {
                    throw new IOException("bad GIF block at " + p);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IOException("truncated GIF", e);
        }
        return total;
    }

    private static int skipSubBlocks(byte[] b, int p) {
        while (b[p] != 0) {
            p += (b[p] & 0xFF) + 1;
        }
        return p + 1;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /** Stops playing; no listener is called after this. */
    public void recycle() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
