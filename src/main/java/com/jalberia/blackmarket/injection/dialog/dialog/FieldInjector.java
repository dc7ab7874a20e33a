/*
 * Assigns a SharePresenterImpl from a Provider to the presenter field of a ShareDialog that was
 * created elsewhere, as Dagger's MembersInjector.
 */
package com.jalberia.blackmarket.injection.dialog.dialog;

import com.jalberia.blackmarket.injection.dialog.ShareDialog;
import com.jalberia.blackmarket.injection.dialog.SharePresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldInjector implements MembersInjector<ShareDialog> {
  private final Provider<SharePresenterImpl> provider;

  public FieldInjector(Provider<SharePresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<ShareDialog> create(Provider<SharePresenterImpl> provider) {
    return new FieldInjector(provider);
  }

  @Override
  public void injectMembers(ShareDialog instance) {
    // The check happens before provider.get(), so no presenter is produced when the dialog
    // reference is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The write crosses packages, so ShareDialog.presenter needs public access.
      instance.presenter = provider.get();
    }
  }
}
