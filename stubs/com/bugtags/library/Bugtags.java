// Stand-in for the Bugtags SDK (com.bugtags.library), not served by any registry here: only the members this app calls.
// Bugtags reports bugs to its own service, which can't be had here, so there is nothing to track.
package com.bugtags.library;

import android.app.Activity;

public class Bugtags {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
