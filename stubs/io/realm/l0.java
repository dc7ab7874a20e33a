// Stand-in for Realm Java (io.realm), whose library runs only with its Android native code: only the members this app calls.
// l0 is the shortened name of the field-access interface Realm generates for entity/WithDrawModel.
package io.realm;

public interface l0 {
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
