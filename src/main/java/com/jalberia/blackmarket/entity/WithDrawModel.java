package com.jalberia.blackmarket.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.l0;

/**
 * Realm model for a withdrawal account. Public accessors delegate to realmGet$/realmSet$ so a
 * proxy can override storage.
 */
public class WithDrawModel extends RealmObject implements l0 {
    private int accountType;
    private String accountTypeLabel;
    private String nickname;
    private String realName;
    /**
     * Here withdrawAccount is a String. UserModel uses the same name for a WithDrawModel
     * reference.
     */
    private String withdrawAccount;

    public int getAccountType() {
        return realmGet$accountType();
    }

    public String getAccountTypeLabel() {
        return realmGet$accountTypeLabel();
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public String getRealName() {
        return realmGet$realName();
    }

    public String getWithdrawAccount() {
        return realmGet$withdrawAccount();
    }

    public void setAccountType(int accountType) {
        realmSet$accountType(accountType);
    }

    public void setAccountTypeLabel(String accountTypeLabel) {
        realmSet$accountTypeLabel(accountTypeLabel);
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public void setRealName(String realName) {
        realmSet$realName(realName);
    }

    public void setWithdrawAccount(String withdrawAccount) {
        realmSet$withdrawAccount(withdrawAccount);
    }

    /**
     * A proxy overrides these; an unmanaged instance reads and writes the fields directly.
     */
    public int realmGet$accountType() {
        return this.accountType;
    }

    public String realmGet$accountTypeLabel() {
        return this.accountTypeLabel;
    }

    public String realmGet$nickname() {
        return this.nickname;
    }

    public String realmGet$realName() {
        return this.realName;
    }

    public String realmGet$withdrawAccount() {
        return this.withdrawAccount;
    }

    public void realmSet$accountType(int i) {
        this.accountType = i;
    }

    public void realmSet$accountTypeLabel(String str) {
        this.accountTypeLabel = str;
    }

    public void realmSet$nickname(String str) {
        this.nickname = str;
    }

    public void realmSet$realName(String str) {
        this.realName = str;
    }

    public void realmSet$withdrawAccount(String str) {
        this.withdrawAccount = str;
    }



    /**
     * Realm needs a public no-argument constructor. On a proxy instance, the object context is
     * injected here.
     */
    public WithDrawModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
