// Stand-in for Realm Java (io.realm), whose library runs only with its Android native code: only the members this app calls.
// Stands in for the field-access interface that Realm's annotation processor generates for entity/UserModel, named as Realm names it.
package io.realm;

import com.jalberia.blackmarket.entity.WithDrawModel;

public interface com_jalberia_blackmarket_entity_UserModelRealmProxyInterface {
    String realmGet$avatarUrl();

    float realmGet$balance();

    int realmGet$gender();

    String realmGet$genderLabel();

    int realmGet$id();

    String realmGet$nickName();

    String realmGet$phone();

    int realmGet$userType();

    WithDrawModel realmGet$withdrawAccount();

    void realmSet$avatarUrl(String value);

    void realmSet$balance(float value);

    void realmSet$gender(int value);

    void realmSet$genderLabel(String value);

    void realmSet$id(int value);

    void realmSet$nickName(String value);

    void realmSet$phone(String value);

    void realmSet$userType(int value);

    void realmSet$withdrawAccount(WithDrawModel value);
}
