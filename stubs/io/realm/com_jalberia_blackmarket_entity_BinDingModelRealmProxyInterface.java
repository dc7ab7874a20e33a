// Stand-in for Realm Java (io.realm), whose library runs only with its Android native code: only the members this app calls.
// Stands in for the field-access interface that Realm's annotation processor generates for entity/BinDingModel, named as Realm names it.
package io.realm;

public interface com_jalberia_blackmarket_entity_BinDingModelRealmProxyInterface {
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
