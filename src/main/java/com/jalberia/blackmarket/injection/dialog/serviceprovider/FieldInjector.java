/*
 * Injects a ServiceProviderPresenter into the presenter field of an existing
 * ServiceProviderDialogFragment. It implements Dagger's MembersInjector and takes the value from a
 * Provider on each injectMembers call.
 */
package com.jalberia.blackmarket.injection.dialog.serviceprovider;

import com.jalberia.blackmarket.dialog.serviceprovider.ServiceProviderDialogFragment;
import com.jalberia.blackmarket.dialog.serviceprovider.ServiceProviderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldInjector implements MembersInjector<ServiceProviderDialogFragment> {
  private final Provider<ServiceProviderPresenter> provider;

  public FieldInjector(Provider<ServiceProviderPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<ServiceProviderDialogFragment> create(Provider<ServiceProviderPresenter> provider) {
    return new FieldInjector(provider);
  }

  @Override
  public void injectMembers(ServiceProviderDialogFragment instance) {
    // A null fragment is refused before provider.get() runs, so no presenter is ever created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The assignment is made directly from another package, so
      // ServiceProviderDialogFragment.presenter must be public.
      instance.presenter = provider.get();
    }
  }
}
