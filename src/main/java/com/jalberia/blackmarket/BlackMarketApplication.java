package com.jalberia.blackmarket;

import android.app.Application;

import com.jalberia.blackmarket.di.component.DaggerNetworkComponent;
import com.jalberia.blackmarket.di.component.NetworkComponent;
import com.jalberia.blackmarket.di.module.NetworkModule;
import com.jalberia.blackmarket.entity.UserModel;
import com.jalberia.blackmarket.util.AppManager;
import com.jalberia.blackmarket.util.PreferenceUtils;

import io.realm.Realm;

/**
 * The application: holds the signed-in user's token and account, the network component every screen's
 * component is built from, and the scratch values of a payment round trip (page = the deal or pay type,
 * total = the order id, state = the product id, index = the advance order type).
 */
public class BlackMarketApplication extends Application {

    public static BlackMarketApplication instance;

    private String token;
    /**
     * A field, not a getter: Context already has a getUser() of its own.
     */
    public UserModel user;
    private int page;
    private int total;
    private int state;
    private int index;
    private NetworkComponent appComponent;

    public static BlackMarketApplication getInstance() {
        return instance;
    }

    public static BlackMarketApplication instance() {
        return instance;
    }

    public static BlackMarketApplication requireInstance() {
        if (instance == null) {
            throw new IllegalStateException("BlackMarketApplication is not created yet");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The token saved at login is read back, so a restart keeps the user signed in; none saved means null.
        String saved = PreferenceUtils.getString("token", "");
        token = saved.isEmpty() ? null : saved;
        Realm.init(this);
        appComponent = DaggerNetworkComponent.create(new NetworkModule(this));
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public NetworkComponent getAppComponent() {
        return appComponent;
    }

    public void setAppComponent(NetworkComponent appComponent) {
        this.appComponent = appComponent;
    }
}
