/*
 * Finds the launch activity by resolving a MAIN/LAUNCHER intent against the application's own
 * package, then advances the main looper's clock to let the splash move on, building each next
 * screen from the intent the previous one recorded. report runs at each stop; its static counter
 * numbers the saved pictures in the order they are taken within one run. The second test checks
 * that a pause and resume during the splash wait does not lose the move to home.
 */
package com.jalberia.blackmarket;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.login.LoginActivity;
import com.jalberia.blackmarket.view.activity.start.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a user would: the launcher activity of the manifest, the splash, then the home screen with
 * its three tabs. It prints each screen it reaches with its texts, and saves a picture of it under target/screens.
 * The README's start command runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest extends ServerTest {

    @Test
    public void launcherShowsSplashThenHomeWithProductsAndItsTabs() throws Exception {
        // setPackage limits resolution to this application's manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The activity class comes from the resolved name, so the test follows whatever the
        // manifest marks as launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        report(splash);

        // idleFor advances the looper's clock by three seconds and runs what falls due, which has
        // to cover the splash's timed start of the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView products = home.findViewById(R.id.rv_section_list);
        // The product list loads from the server, so it is reported only once it holds rows.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        report(home);

        // iv_service switches the home screen's tab; the idle lets the switch apply before the
        // next report.
        home.findViewById(R.id.iv_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        report(home);

        home.findViewById(R.id.iv_user).performClick();
        // Signed out, the user tab starts login; peek waits without consuming the intent, which is
        // read just after.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashPausedAndResumedStillGoesHome() {
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        splash.pause().resume();   // a window over the splash for a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The pause and resume must not cancel the timed move to home.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Shared by every report call in the JVM, so picture names keep one running order.
     */
    private static int screens;

    private static void report(Activity activity) throws IOException {
        // Idling first lets posted layout and updates settle before texts are read and the view is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        // Before the first layout the decor view is 0 by 0, and createBitmap rejects a zero size,
        // so only the texts are printed then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // With native graphics the draw produces real pixels in the bitmap.
            root.draw(new Canvas(picture));
            File dir = new File("target/screens");
            dir.mkdirs();
            // For example, the third picture taken, of the home screen, is saved as
            // 3-HomeActivity.png.
            File file = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view is skipped with its whole subtree, so hidden tabs add no
        // texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are gathered depth first in child order, skipping empty ones.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
