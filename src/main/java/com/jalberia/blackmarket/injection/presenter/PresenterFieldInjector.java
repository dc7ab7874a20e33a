/*
 * Injects an AnalysisTabFragment by setting its presenter field to the AnalysisTabPresenterImpl
 * supplied by the provider, replacing any value already there.
 */
package com.jalberia.blackmarket.injection.presenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PresenterFieldInjector implements MembersInjector<AnalysisTabFragment> {
  private final Provider<AnalysisTabPresenterImpl> provider;

  public PresenterFieldInjector(Provider<AnalysisTabPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AnalysisTabFragment> create(
      Provider<AnalysisTabPresenterImpl> provider) {
    return new PresenterFieldInjector(provider);
  }

  @Override
  public void injectMembers(AnalysisTabFragment instance) {
    // A null fragment stops injection with NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
