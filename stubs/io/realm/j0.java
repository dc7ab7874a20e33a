// Stand-in for Realm Java (io.realm), whose library runs only with its Android native code: only the members this app calls.
// j0 is the shortened name of the field-access interface Realm generates for entity/UserModel.
package io.realm;

import com.jalberia.blackmarket.entity.WithDrawModel;

public interface j0 {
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
