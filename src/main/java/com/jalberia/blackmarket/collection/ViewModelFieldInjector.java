/*
 * Injects a CollectFragment by assigning its presenter field the result of one call to the
 * CollectPresenterImpl provider.
 */
package com.jalberia.blackmarket.collection;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ViewModelFieldInjector implements MembersInjector<CollectFragment> {
  private final Provider<CollectPresenterImpl> provider;

  public ViewModelFieldInjector(Provider<CollectPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<CollectFragment> create(
      Provider<CollectPresenterImpl> provider) {
    return new ViewModelFieldInjector(provider);
  }

  @Override
  public void injectMembers(CollectFragment instance) {
    // Null targets are rejected with an exception instead of being silently skipped, so a missing
    // fragment surfaces at injection time.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
