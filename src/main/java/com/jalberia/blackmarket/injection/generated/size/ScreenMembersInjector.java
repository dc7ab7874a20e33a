/*
 * Sets the presenter field of a SizeDialogFragment from a SizePresenterImpl provider. The
 * InteractorFactory in this package matches that provider type, which can tie each fragment to a
 * presenter built with an Activity and a Retrofit.
 */
package com.jalberia.blackmarket.injection.generated.size;

import com.jalberia.blackmarket.injection.generated.sixth.SizeDialogFragment;
import com.jalberia.blackmarket.injection.generated.sixth.SizePresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<SizeDialogFragment> {
  private final Provider<SizePresenterImpl> interactorProvider;

  public ScreenMembersInjector(Provider<SizePresenterImpl> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<SizeDialogFragment> create(Provider<SizePresenterImpl> interactorProvider) {
    return new ScreenMembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(SizeDialogFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called once for each injection. Injecting the same fragment again overwrites
    // its presenter.
    instance.presenter = interactorProvider.get();
  }
}
