/*
 * Sets the presenter field of an ImagePreviewDialog from an ImagePreviewPresenter provider. The
 * InteractorFactory in this package fits that provider type, so the two can be chained to give the
 * dialog a newly built presenter.
 */
package com.jalberia.blackmarket.injection.generated.imagepreview;

import com.jalberia.blackmarket.injection.generated.second.ImagePreviewDialog;
import com.jalberia.blackmarket.injection.generated.second.ImagePreviewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<ImagePreviewDialog> {
  private final Provider<ImagePreviewPresenter> interactorProvider;

  public ScreenMembersInjector(Provider<ImagePreviewPresenter> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<ImagePreviewDialog> create(Provider<ImagePreviewPresenter> interactorProvider) {
    return new ScreenMembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(ImagePreviewDialog instance) {
    // Null is rejected first, so the provider is never asked for a presenter that could not be
    // stored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call per injection. A repeated injection replaces the dialog's presenter.
    instance.presenter = interactorProvider.get();
  }
}
