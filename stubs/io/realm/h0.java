// Stand-in for Realm Java (io.realm), whose library runs only with its Android native code: only the members this app calls.
// h0 is the shortened name of the field-access interface Realm generates for entity/BinDingModel.
package io.realm;

public interface h0 {
    String realmGet$providerLogo();

    String realmGet$providerName();

    int realmGet$providerStatus();

    String realmGet$providerStatusLabel();

    int realmGet$providerType();

    String realmGet$userNickName();

    void realmSet$providerLogo(String value);

    void realmSet$providerName(String value);

    void realmSet$providerStatus(int value);

    void realmSet$providerStatusLabel(String value);

    void realmSet$providerType(int value);

    void realmSet$userNickName(String value);
}
