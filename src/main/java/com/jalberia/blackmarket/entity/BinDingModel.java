/*
 * Stores six provider fields (logo, name, status with its label, type and a user nickname) as a
 * Realm object, and UserModel holds a list of them. Every public getter and setter goes through
 * the matching realmGet$ or realmSet$ accessor declared by the generated proxy interface instead
 * of touching the field. A subclass that overrides those accessors therefore controls all reads
 * and writes made through the public API.
 */
package com.jalberia.blackmarket.entity;

import io.realm.RealmObject;
import io.realm.com_jalberia_blackmarket_entity_BinDingModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class BinDingModel extends RealmObject implements com_jalberia_blackmarket_entity_BinDingModelRealmProxyInterface{
    private String providerLogo;
    private String providerName;
    private int providerStatus;
    private String providerStatusLabel;
    private int providerType;
    private String userNickName;

    /**
     * Realm needs a no-argument constructor. The context is injected only when this instance is a
     * RealmObjectProxy subclass, so a plain new BinDingModel starts with null strings and zero
     * ints.
     */
    public BinDingModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$providerLogo rather than the field, so an overriding accessor is
     * honoured.
     */
    public String getProviderLogo() {
        return realmGet$providerLogo();
    }

    public String getProviderName() {
        return realmGet$providerName();
    }

    public int getProviderStatus() {
        return realmGet$providerStatus();
    }

    public String getProviderStatusLabel() {
        return realmGet$providerStatusLabel();
    }

    public int getProviderType() {
        return realmGet$providerType();
    }

    public String getUserNickName() {
        return realmGet$userNickName();
    }

    public void setProviderLogo(String providerLogo) {
        realmSet$providerLogo(providerLogo);
    }

    public void setProviderName(String providerName) {
        realmSet$providerName(providerName);
    }

    /**
     * Writes through realmSet$providerStatus, keeping getter and setter on the same accessor pair.
     */
    public void setProviderStatus(int providerStatus) {
        realmSet$providerStatus(providerStatus);
    }

    public void setProviderStatusLabel(String providerStatusLabel) {
        realmSet$providerStatusLabel(providerStatusLabel);
    }

    public void setProviderType(int providerType) {
        realmSet$providerType(providerType);
    }

    public void setUserNickName(String userNickName) {
        realmSet$userNickName(userNickName);
    }

    /**
     * These base accessors read or write the fields directly and are the methods the proxy
     * interface declares.
     */
    public String realmGet$providerLogo() {
        return this.providerLogo;
    }

    public String realmGet$providerName() {
        return this.providerName;
    }

    public int realmGet$providerStatus() {
        return this.providerStatus;
    }

    public String realmGet$providerStatusLabel() {
        return this.providerStatusLabel;
    }

    public int realmGet$providerType() {
        return this.providerType;
    }

    public String realmGet$userNickName() {
        return this.userNickName;
    }

    public void realmSet$providerLogo(String providerLogo) {
        this.providerLogo = providerLogo;
    }

    public void realmSet$providerName(String providerName) {
        this.providerName = providerName;
    }

    public void realmSet$providerStatus(int providerStatus) {
        this.providerStatus = providerStatus;
    }

    public void realmSet$providerStatusLabel(String providerStatusLabel) {
        this.providerStatusLabel = providerStatusLabel;
    }

    public void realmSet$providerType(int providerType) {
        this.providerType = providerType;
    }

    public void realmSet$userNickName(String userNickName) {
        this.userNickName = userNickName;
    }


}
