/*
 * Checks the layers under every screen against the test server. A token saved in preferences must
 * be read back when the application starts and then sent on its requests. A problem answer must
 * reach RxSubscriber's _onError as its title, and a refused connection must reach it as the
 * network-interruption message.
 */
package com.jalberia.blackmarket;

import android.app.Activity;

import com.jalberia.blackmarket.entity.UserModel;
import com.jalberia.blackmarket.net.RxResultHelper;
import com.jalberia.blackmarket.net.RxSubscriber;
import com.jalberia.blackmarket.util.PreferenceUtils;
import com.jalberia.blackmarket.view.activity.home.HomeApi;
import com.jalberia.blackmarket.view.activity.productDetail.ProductApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import retrofit2.Response;
import server.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * The layers every screen stands on: the saved token, the network component, the error path to RxSubscriber.
 */
public class CoreTest extends ServerTest {

    @Test
    public void savedTokenIsReadBackAtStartAndSent() throws IOException {
        String token = signIn("13800000001");
        PreferenceUtils.put("token", token);
        BlackMarketApplication app = BlackMarketApplication.requireInstance();
        // onCreate is run again so the application reads the token just saved.
        app.onCreate();
        assertEquals(token, app.getToken());

        Response<UserModel> answer = app.getAppComponent().getRetrofit().create(HomeApi.class).getUser().toBlocking().single();
        assertEquals(200, answer.code());
        assertEquals("13800000001", answer.body().getPhone());
    }

    @Test
    public void problemAnswerReachesOnErrorWithItsTitle() {
        String[] error = new String[1];
        ProductApi api = BlackMarketApplication.requireInstance().getAppComponent().getRetrofit().create(ProductApi.class);
        // Product 999999 does not exist on the server, whose problem answer carries the title
        // expected below.
        api.fetchProductDetail(999999).compose(RxResultHelper.ResponseResult()).subscribe(subscriber(error));
        waitFor(() -> error[0] != null);
        assertEquals("商品不存在", error[0]);
    }

    @Test
    public void networkFailureReachesOnError() throws IOException {
        // Port 0 takes any free port, and stopping the server at once leaves an address nothing
        // answers on.
        StandInServer closed = StandInServer.start(0);
        closed.stop();
        // Set before onCreate runs again, so the component it builds aims at the closed address.
        System.setProperty("blackmarket.baseUrl", closed.baseUrl());
        try {
            BlackMarketApplication app = BlackMarketApplication.requireInstance();
            app.onCreate();
            String[] error = new String[1];
            app.getAppComponent().getRetrofit().create(ProductApi.class).fetchProductDetail(1)
                    .compose(RxResultHelper.ResponseResult()).subscribe(subscriber(error));
            waitFor(() -> error[0] != null);
            assertEquals("网络中断，请检查您的网络状态", error[0]);
        } finally {
            // Points the property back at the shared server whatever the outcome.
            System.setProperty("blackmarket.baseUrl", server.baseUrl());
        }
    }

    private static <T> RxSubscriber<T> subscriber(String[] error) {
        // An activity that is only created, not started, serves as the subscriber's host; _onError
        // keeps the message in the caller's one-slot array.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        return new RxSubscriber<T>(activity) {
            @Override
            public void _onCompleted() {
            }

            @Override
            public void _onError(String message) {
                error[0] = message;
            }

            @Override
            public void _onNext(T t) {
            }
        };
    }
}
