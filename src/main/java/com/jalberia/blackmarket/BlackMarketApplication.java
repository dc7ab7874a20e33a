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
 * component is built from, and the scratch values of a payment round trip (the deal or pay type, the order id,
 * the product id and the advance order type).
 */
public class BlackMarketApplication extends Application {

    public static BlackMarketApplication instance;

    private String token;
    /**
     * A field, not a getter: Context already has a getUser() of its own.
     */
    public UserModel user;
    private int dealType;
    private int orderId;
    private int productId;
    private int advanceOrderType;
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

    public int getDealType() {
        return dealType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getAdvanceOrderType() {
        return advanceOrderType;
    }

    public void setAdvanceOrderType(int advanceOrderType) {
        this.advanceOrderType = advanceOrderType;
    }

    public NetworkComponent getAppComponent() {
        return appComponent;
    }

    public void setAppComponent(NetworkComponent appComponent) {
        this.appComponent = appComponent;
    }
}
