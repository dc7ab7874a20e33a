// Stand-in for ActivityRouter (com.github.mzule.activityrouter), not served by any registry here: only the members this app calls.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

public class Routers {
    /**
     * Opens the activity registered for the uri and says whether there was one. Routes are
     * registered with @Router on activities, and this app declares none, so no uri matches.
     */
    public static boolean open(Context context, Uri uri) {
        return false;
    }
}
