// Stand-in for Realm Java (io.realm), whose library runs only with its Android native code: only the members this app calls.
package io.realm;

import android.content.Context;

/**
 * The app opens an instance per screen and closes it again; it stores and queries nothing
 * through it, so an instance holds no data.
 */
public class Realm {
    private static Context applicationContext;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public void close() {
    }
}
