// Stand-in for Realm Java (io.realm), whose library runs only with its Android native code: only the members this app calls.
// Stands in for the field-access interface that Realm's annotation processor generates for entity/WithDrawModel, named as Realm names it.
package io.realm;

public interface com_jalberia_blackmarket_entity_WithDrawModelRealmProxyInterface {
    int realmGet$accountType();

    String realmGet$accountTypeLabel();

    String realmGet$nickname();

    String realmGet$realName();

    String realmGet$withdrawAccount();

    void realmSet$accountType(int value);

    void realmSet$accountTypeLabel(String value);

    void realmSet$nickname(String value);

    void realmSet$realName(String value);

    void realmSet$withdrawAccount(String value);
}
