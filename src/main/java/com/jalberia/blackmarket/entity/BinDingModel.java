package com.jalberia.blackmarket.entity;

import io.realm.RealmObject;
import io.realm.h0;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model. Public accessors go only through realmGet$/realmSet$, so a Realm proxy subclass can
 * override those to use the database. An unmanaged instance just uses the fields below.
 */
public class BinDingModel extends RealmObject implements h0{
    private String providerLogo;
    private String providerName;
    private int providerStatus;
    private String providerStatusLabel;
    private int providerType;
    private String userNickName;

    /**
     * Realm needs a public no-argument constructor. When this instance is a proxy, its object
     * context is injected before any field access.
     */
    public BinDingModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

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
     * These plain field accessors are what an unmanaged instance uses. A proxy overrides them, so
     * keep every public getter and setter routed through them.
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

    public void realmSet$providerLogo(String str) {
        this.providerLogo = str;
    }

    public void realmSet$providerName(String str) {
        this.providerName = str;
    }

    public void realmSet$providerStatus(int i) {
        this.providerStatus = i;
    }

    public void realmSet$providerStatusLabel(String str) {
        this.providerStatusLabel = str;
    }

    public void realmSet$providerType(int i) {
        this.providerType = i;
    }

    public void realmSet$userNickName(String str) {
        this.userNickName = str;
    }


}
