/*
 * Realm object holding a withdrawal account: a numeric account type with its display label, a
 * nickname, a real name and the account string; UserModel links to one of these. As in the other
 * entities, the public getters and setters delegate to realmGet$/realmSet$ accessors declared by
 * the generated proxy interface. The no-argument constructor injects the object context only for
 * proxy subclasses.
 */
package com.jalberia.blackmarket.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_jalberia_blackmarket_entity_WithDrawModelRealmProxyInterface;

public class WithDrawModel extends RealmObject implements com_jalberia_blackmarket_entity_WithDrawModelRealmProxyInterface {
    private int accountType;
    private String accountTypeLabel;
    private String nickname;
    private String realName;
    /**
     * Shares its name with UserModel's link field, but here it is a String, not a WithDrawModel.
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

    /**
     * Delegates to realmSet$withdrawAccount, like every other setter in this class.
     */
    public void setWithdrawAccount(String withdrawAccount) {
        realmSet$withdrawAccount(withdrawAccount);
    }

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

    public void realmSet$accountType(int accountType) {
        this.accountType = accountType;
    }

    public void realmSet$accountTypeLabel(String accountTypeLabel) {
        this.accountTypeLabel = accountTypeLabel;
    }

    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    public void realmSet$realName(String realName) {
        this.realName = realName;
    }

    public void realmSet$withdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }



    /**
     * Declared last but it is the only constructor, so new WithDrawModel() starts with accountType
     * 0 and all strings null.
     */
    public WithDrawModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
