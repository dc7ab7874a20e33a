// Stand-in for Realm Java (io.realm), whose library runs only with its Android native code: only the members this app calls.
package io.realm.internal;

/** Implemented by managed copies of a model; the app's models never are one. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
