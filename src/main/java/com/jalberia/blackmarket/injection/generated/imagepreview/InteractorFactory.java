/*
 * Supplies ImagePreviewPresenter objects for Dagger. get() resolves an Activity and a Retrofit,
 * builds the presenter from them, then hands the new object to the stored members injector for
 * post-construction injection before returning it. The static create method and the constructor
 * only store the providers and the injector, so dependencies are resolved on each get() call and
 * not earlier.
 */
package com.jalberia.blackmarket.injection.generated.imagepreview;

import com.jalberia.blackmarket.injection.generated.second.ImagePreviewPresenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InteractorFactory implements Factory<ImagePreviewPresenter> {

  private final MembersInjector<ImagePreviewPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<Retrofit> retrofitProvider;

  public InteractorFactory(MembersInjector<ImagePreviewPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<ImagePreviewPresenter> create(MembersInjector<ImagePreviewPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new InteractorFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public ImagePreviewPresenter get() {
    // Every call constructs a separate presenter. The Activity is resolved first, then the
    // Retrofit, following Java's left-to-right argument order.
    ImagePreviewPresenter instance = new ImagePreviewPresenter(activityProvider.get(), retrofitProvider.get());
    MembersInjector<ImagePreviewPresenter> membersInjector = this.membersInjector;
    // Any members filled here are set only after the constructor has finished.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
