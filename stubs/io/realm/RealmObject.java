// Stand-in for Realm Java (io.realm), whose library runs only with its Android native code: only the members this app calls.
package io.realm;

/** Base class of the app's stored models (entity/BinDingModel, UserModel, WithDrawModel). */
public abstract class RealmObject {
}
