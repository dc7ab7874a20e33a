/*
 * Realm object for a user: profile fields, a float balance, a linked WithDrawModel and a list of
 * BinDingModel providers. Nine fields are read and written only through realmGet$/realmSet$
 * accessors from the generated proxy interface, and the public getters, setters and full
 * constructor all call those accessors. The provider list is the one exception: it has no accessor
 * pair and is read and assigned directly on the field. Two constructors exist, one with no
 * arguments and one taking every field in declaration order.
 */
package com.jalberia.blackmarket.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_jalberia_blackmarket_entity_UserModelRealmProxyInterface;

import java.util.ArrayList;

public class UserModel extends RealmObject implements com_jalberia_blackmarket_entity_UserModelRealmProxyInterface{

    private int id;
    private String nickName;
    private int gender;
    private String genderLabel;
    private String phone;
    private String avatarUrl;
    private float balance;
    /**
     * Link to a separate WithDrawModel object; the setter stores whatever reference it is given.
     */
    private WithDrawModel withdrawAccount;
    private int userType;
    /**
     * Plain ArrayList field with no realmGet$/realmSet$ pair, so a subclass that overrides the
     * accessors never sees reads or writes of it.
     */
    private ArrayList<BinDingModel> oAuthProviders;

    public String getAvatarUrl() {
        return realmGet$avatarUrl();
    }

    public float getBalance() {
        return realmGet$balance();
    }

    public int getGender() {
        return realmGet$gender();
    }

    public String getGenderLabel() {
        return realmGet$genderLabel();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getNickName() {
        return realmGet$nickName();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public int getUserType() {
        return realmGet$userType();
    }

    public WithDrawModel getWithdrawAccount() {
        return realmGet$withdrawAccount();
    }

    /**
     * Returns the field's list itself, so a caller that modifies it changes this user's list.
     */
    public ArrayList<BinDingModel> getOAuthProviders() {
        return oAuthProviders;
    }

    public void setAvatarUrl(String avatarUrl) {
        realmSet$avatarUrl(avatarUrl);
    }

    public void setBalance(float balance) {
        realmSet$balance(balance);
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    public void setGenderLabel(String genderLabel) {
        realmSet$genderLabel(genderLabel);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setNickName(String nickName) {
        realmSet$nickName(nickName);
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public void setUserType(int userType) {
        realmSet$userType(userType);
    }

    public void setWithdrawAccount(WithDrawModel withdrawAccount) {
        realmSet$withdrawAccount(withdrawAccount);
    }

    public void setOAuthProviders(ArrayList<BinDingModel> oAuthProviders) {
        this.oAuthProviders = oAuthProviders;
    }


    /**
     * Arguments follow field declaration order. After the proxy check, nine fields are set through
     * realmSet$ so an overriding accessor sees each value, and the provider list is assigned
     * directly last.
     */
    public UserModel(int id, String nickName, int gender, String genderLabel, String phone, String avatarUrl,  float balance,WithDrawModel withdrawAccount,int userType, ArrayList<BinDingModel> oAuthProviders) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$nickName(nickName);
        realmSet$gender(gender);
        realmSet$genderLabel(genderLabel);
        realmSet$phone(phone);
        realmSet$avatarUrl(avatarUrl);
        realmSet$balance(balance);
        realmSet$withdrawAccount(withdrawAccount);
        realmSet$userType(userType);
        this.oAuthProviders = oAuthProviders;
    }

    /**
     * No-argument constructor for Realm. It leaves id, gender, userType and balance at zero and
     * every reference null.
     */
    public UserModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$avatarUrl() {
        return this.avatarUrl;
    }

    public float realmGet$balance() {
        return this.balance;
    }

    public int realmGet$gender() {
        return this.gender;
    }

    public String realmGet$genderLabel() {
        return this.genderLabel;
    }

    public int realmGet$id() {
        return this.id;
    }

    public String realmGet$nickName() {
        return this.nickName;
    }

    public String realmGet$phone() {
        return this.phone;
    }

    public int realmGet$userType() {
        return this.userType;
    }

    /**
     * Returns the WithDrawModel reference held in the field, not a copy.
     */
    public WithDrawModel realmGet$withdrawAccount() {
        return this.withdrawAccount;
    }

    public void realmSet$avatarUrl(String avatarUrl) {
        this.avatarUrl=avatarUrl;
    }

    public void realmSet$balance(float balance) {
        this.balance = balance;
    }

    public void realmSet$gender(int gender) {
        this.gender =gender;
    }

    public void realmSet$genderLabel(String genderLabel) {
        this.genderLabel =genderLabel;
    }

    public void realmSet$id(int id) {
        this.id=id;
    }

    public void realmSet$nickName(String nickName) {
        this.nickName=nickName;
    }

    public void realmSet$phone(String phone) {
        this.phone=phone;
    }

    public void realmSet$userType(int userType) {
        this.userType =userType;
    }

    public void realmSet$withdrawAccount(WithDrawModel withdrawAccount) {
        this.withdrawAccount=withdrawAccount;
    }

}
