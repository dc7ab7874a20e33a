/*
 * Builds one component for each fragment, which puts a presenter into one of thirteen fragment
 * types. The Builder takes a FragmentModule and a NetworkComponent, and build() checks both before
 * the private constructor runs initialize once. initialize turns them into an Activity provider
 * and a Retrofit provider. Then, for each fragment type, it makes a presenter provider fed by
 * those two and a members injector fed by that presenter provider. Each inject overload only hands
 * its fragment to the matching injector, so all wiring happens at build time and the two shared
 * providers back every presenter.
 */
package com.jalberia.blackmarket.di.component;

import android.app.Activity;

import com.jalberia.blackmarket.brand.item.BrandItemFragment;
import com.jalberia.blackmarket.brand.item.BrandItemPresenterImpl;
import com.jalberia.blackmarket.brand.item.ServiceFactory;
import com.jalberia.blackmarket.brand.item.ServiceFieldInjector;
import com.jalberia.blackmarket.buy.list.OrderListPresenter;
import com.jalberia.blackmarket.buy.list.SellListFragment;
import com.jalberia.blackmarket.buywait.list.BuyWaitPresenter;
import com.jalberia.blackmarket.buywait.list.OrderListFragment;
import com.jalberia.blackmarket.buywait.list.RepositoryFactory;
import com.jalberia.blackmarket.buywait.list.RepositoryFieldInjector;
import com.jalberia.blackmarket.collection.CollectFragment;
import com.jalberia.blackmarket.collection.CollectPresenterImpl;
import com.jalberia.blackmarket.collection.ViewModelFactory;
import com.jalberia.blackmarket.collection.ViewModelFieldInjector;
import com.jalberia.blackmarket.di.module.FragmentModule;
import com.jalberia.blackmarket.di.module.ModuleActivityFactory;
import com.jalberia.blackmarket.home.HomeFragment;
import com.jalberia.blackmarket.home.HomePresenter2;
import com.jalberia.blackmarket.identification.detail.AdapterFactory;
import com.jalberia.blackmarket.identification.detail.AdapterFieldInjector;
import com.jalberia.blackmarket.identification.detail.IdentificationOrderPresenterImpl;
import com.jalberia.blackmarket.identification.home.IdentificationHomeFragment;
import com.jalberia.blackmarket.identification.home.IdentificationPresenterImpl;
import com.jalberia.blackmarket.identification.order.IdentificationPresenter;
import com.jalberia.blackmarket.injection.group3.MineFragment;
import com.jalberia.blackmarket.injection.group3.MinePresenter;
import com.jalberia.blackmarket.injection.group5.ServiceHomeFragment;
import com.jalberia.blackmarket.injection.group5.ServiceHomePresenter;
import com.jalberia.blackmarket.injection.group5.sub1.ServiceClearFragment;
import com.jalberia.blackmarket.injection.group5.sub1.ServiceClearPresenter;
import com.jalberia.blackmarket.injection.presenter.AnalysisTabFragment;
import com.jalberia.blackmarket.injection.presenter.AnalysisTabPresenterImpl;
import com.jalberia.blackmarket.injection.presenter.PresenterFactory;
import com.jalberia.blackmarket.injection.presenter.PresenterFieldInjector;
import com.jalberia.blackmarket.injection.presenter.holder.HolderFactory;
import com.jalberia.blackmarket.injection.presenter.holder.HolderFieldInjector;
import com.jalberia.blackmarket.injection.presenter.holder.RankingFragment;
import com.jalberia.blackmarket.injection.presenter.holder.RankingPresenterImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Fragment counterpart of AppComponentImpl: wires every BaseMvpFragment to its presenter from a
 * NetworkComponent (Retrofit) and a FragmentModule (the fragment's Activity). The ui.fragment
 * factory/injector pairs share their simple names, and two fragments are called
 * IdentificationOrderFragment, so those are spelled out in full.
 */
public final class ComponentBuilderFactory {
  /**
   * Holds no Retrofit of its own. Each get asks the network component again, and whatever that
   * returns is what every presenter factory here receives.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Wrapped in DoubleCheck, so the first value the module's factory yields is reused for every
   * presenter this component creates, however many injections follow.
   */
  private Provider<Activity> activityProvider;

  /**
   * Not wrapped in DoubleCheck, so nothing in this class caches a presenter and each get goes back
   * to its factory. The same holds for the other twelve presenter providers.
   */
  private Provider<HomePresenter2> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentInjector;

  private Provider<OrderListPresenter> sellListPresenterProvider;

  private MembersInjector<SellListFragment> sellListFragmentInjector;

  private Provider<MinePresenter> minePresenterProvider;

  private MembersInjector<MineFragment> mineFragmentInjector;

  /**
   * The fragment type it serves shares its simple name with the identification.detail one. For
   * that reason the field is named after the package, not the class.
   */
  private Provider<IdentificationPresenter> identificationOrderPresenterProvider;

  private MembersInjector<com.jalberia.blackmarket.identification.order.IdentificationOrderFragment>
      identificationOrderFragmentInjector;

  private Provider<ServiceHomePresenter> serviceHomePresenterProvider;

  private MembersInjector<ServiceHomeFragment> serviceHomeFragmentInjector;

  private Provider<ServiceClearPresenter> serviceClearPresenterProvider;

  private MembersInjector<ServiceClearFragment> serviceClearFragmentInjector;

  /**
   * The type is IdentificationPresenterImpl and its factory sits in ui.fragment.service.home, but
   * it serves IdentificationHomeFragment. The field name is the guide to the screen.
   */
  private Provider<IdentificationPresenterImpl> identificationHomePresenterProvider;

  private MembersInjector<IdentificationHomeFragment> identificationHomeFragmentInjector;

  private Provider<BrandItemPresenterImpl> brandItemPresenterProvider;

  private MembersInjector<BrandItemFragment> brandItemFragmentInjector;

  private Provider<BuyWaitPresenter> buyWaitPresenterProvider;

  private MembersInjector<OrderListFragment> orderListFragmentInjector;

  private Provider<CollectPresenterImpl> collectPresenterProvider;

  private MembersInjector<CollectFragment> collectFragmentInjector;

  /**
   * The detail counterpart of identificationOrderPresenterProvider. It pairs with the
   * identification.detail IdentificationOrderFragment.
   */
  private Provider<IdentificationOrderPresenterImpl> identificationDetailPresenterProvider;

  private MembersInjector<com.jalberia.blackmarket.identification.detail.IdentificationOrderFragment>
      identificationDetailFragmentInjector;

  private Provider<AnalysisTabPresenterImpl> analysisTabPresenterProvider;

  private MembersInjector<AnalysisTabFragment> analysisTabFragmentInjector;

  private Provider<RankingPresenterImpl> rankingPresenterProvider;

  private MembersInjector<RankingFragment> rankingFragmentInjector;

  /**
   * This is the only way to get an instance. The constructor is private, so every component passes
   * through Builder.build() and its null checks.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * All wiring runs here, once per component. The presenter factories receive the two Provider
   * objects rather than an Activity or a Retrofit value.
   */
  private ComponentBuilderFactory(Builder builder) {
    initialize(builder);
  }

  /**
   * The two shared providers come first; each presenter provider comes before the injector built
   * from it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // builder.networkComponent is copied into the factory's own field when the factory is created.
    // Later setter calls on the same Builder therefore do not reach this component.
    this.retrofitProvider =
        new Factory<Retrofit>() {
          private final NetworkComponent networkComponent = builder.networkComponent;

          @Override
          public Retrofit get() {
            // A null from getRetrofit becomes a NullPointerException with this message at this
            // point, instead of a null Retrofit reaching a presenter factory.
            return Preconditions.checkNotNull(
                networkComponent.getRetrofit(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // This provider and retrofitProvider must exist before any presenter factory below, since each
    // factory is given both of them.
    this.activityProvider =
        DoubleCheck.provider(ModuleActivityFactory.create(builder.fragmentModule));
    // Every factory call here receives MembersInjectors.noOp(), an injector that does nothing, as
    // its members injector.
    this.homePresenterProvider =
        com.jalberia.blackmarket.ui.fragment.home.ActivityRetrofitFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    // Built from the presenter provider created just above, so that provider must come first.
    // Swapping the two assignments would pass null to create, and the same holds for each pair
    // below.
    this.homeFragmentInjector =
        com.jalberia.blackmarket.ui.fragment.home.ProviderFieldInjector.create(homePresenterProvider);
    this.sellListPresenterProvider =
        com.jalberia.blackmarket.ui.fragment.list.ActivityRetrofitFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.sellListFragmentInjector =
        com.jalberia.blackmarket.ui.fragment.list.ProviderFieldInjector.create(
            sellListPresenterProvider);
    this.minePresenterProvider =
        com.jalberia.blackmarket.ui.fragment.mine.ActivityRetrofitFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.mineFragmentInjector =
        com.jalberia.blackmarket.ui.fragment.mine.ProviderFieldInjector.create(minePresenterProvider);
    this.identificationOrderPresenterProvider =
        com.jalberia.blackmarket.ui.fragment.order.ActivityRetrofitFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.identificationOrderFragmentInjector =
        com.jalberia.blackmarket.ui.fragment.order.ProviderFieldInjector.create(
            identificationOrderPresenterProvider);
    this.serviceHomePresenterProvider =
        com.jalberia.blackmarket.ui.fragment.service.ActivityRetrofitFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.serviceHomeFragmentInjector =
        com.jalberia.blackmarket.ui.fragment.service.ProviderFieldInjector.create(
            serviceHomePresenterProvider);
    this.serviceClearPresenterProvider =
        com.jalberia.blackmarket.ui.fragment.service.clear.ActivityRetrofitFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.serviceClearFragmentInjector =
        com.jalberia.blackmarket.ui.fragment.service.clear.ProviderFieldInjector.create(
            serviceClearPresenterProvider);
    // The ui.fragment.service.home pair produces IdentificationPresenterImpl, not a service
    // presenter.
    this.identificationHomePresenterProvider =
        com.jalberia.blackmarket.ui.fragment.service.home.ActivityRetrofitFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.identificationHomeFragmentInjector =
        com.jalberia.blackmarket.ui.fragment.service.home.ProviderFieldInjector.create(
            identificationHomePresenterProvider);
    // The brand.item factory and injector carry Service names but wire BrandItemFragment. The
    // pairs that follow are likewise named unlike their fragments.
    this.brandItemPresenterProvider =
        ServiceFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.brandItemFragmentInjector = ServiceFieldInjector.create(brandItemPresenterProvider);
    this.buyWaitPresenterProvider =
        RepositoryFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.orderListFragmentInjector = RepositoryFieldInjector.create(buyWaitPresenterProvider);
    this.collectPresenterProvider =
        ViewModelFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.collectFragmentInjector = ViewModelFieldInjector.create(collectPresenterProvider);
    this.identificationDetailPresenterProvider =
        AdapterFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.identificationDetailFragmentInjector =
        AdapterFieldInjector.create(identificationDetailPresenterProvider);
    this.analysisTabPresenterProvider =
        PresenterFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.analysisTabFragmentInjector = PresenterFieldInjector.create(analysisTabPresenterProvider);
    // The last pair. A new fragment needs a presenter provider, then an injector built from it,
    // then an inject overload that calls the injector.
    this.rankingPresenterProvider =
        HolderFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.rankingFragmentInjector = HolderFieldInjector.create(rankingPresenterProvider);
  }

  /**
   * The overload is chosen by the argument's compile-time type. Each call sets the fragment's
   * fields through one injector and touches no other screen's wiring.
   */
  public void inject(HomeFragment fragment) {
    homeFragmentInjector.injectMembers(fragment);
  }

  public void inject(SellListFragment fragment) {
    sellListFragmentInjector.injectMembers(fragment);
  }

  public void inject(MineFragment fragment) {
    mineFragmentInjector.injectMembers(fragment);
  }

  /**
   * Takes the identification.order fragment. The identification.detail class with the same simple
   * name goes to its own overload further down.
   */
  public void inject(com.jalberia.blackmarket.identification.order.IdentificationOrderFragment fragment) {
    identificationOrderFragmentInjector.injectMembers(fragment);
  }

  public void inject(ServiceHomeFragment fragment) {
    serviceHomeFragmentInjector.injectMembers(fragment);
  }

  public void inject(ServiceClearFragment fragment) {
    serviceClearFragmentInjector.injectMembers(fragment);
  }

  public void inject(IdentificationHomeFragment fragment) {
    identificationHomeFragmentInjector.injectMembers(fragment);
  }

  public void inject(BrandItemFragment fragment) {
    brandItemFragmentInjector.injectMembers(fragment);
  }

  public void inject(OrderListFragment fragment) {
    orderListFragmentInjector.injectMembers(fragment);
  }

  public void inject(CollectFragment fragment) {
    collectFragmentInjector.injectMembers(fragment);
  }

  /**
   * Takes the identification.detail fragment and uses identificationDetailFragmentInjector, not
   * the order one.
   */
  public void inject(com.jalberia.blackmarket.identification.detail.IdentificationOrderFragment fragment) {
    identificationDetailFragmentInjector.injectMembers(fragment);
  }

  public void inject(AnalysisTabFragment fragment) {
    analysisTabFragmentInjector.injectMembers(fragment);
  }

  /**
   * Every RankingFragment injected here gets its presenter from the one rankingPresenterProvider
   * of this component.
   */
  public void inject(RankingFragment fragment) {
    rankingFragmentInjector.injectMembers(fragment);
  }

  /**
   * Both the fragment module and the network component are required; build() names the one that
   * was never set.
   */
  public static final class Builder {
    /**
     * Null until its setter is called. build() rejects a Builder where either field is still null.
     */
    private FragmentModule fragmentModule;
    private NetworkComponent networkComponent;

    private Builder() {}

    /**
     * If both are missing, the fragment module is checked first, so the message names
     * FragmentModule. Calling build() twice gives two separate components that use the same module
     * and network component objects.
     */
    public ComponentBuilderFactory build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new ComponentBuilderFactory(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // A null argument fails right here with a NullPointerException, so it never reaches build().
      // Calling the setter again replaces the earlier value.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Takes the same NetworkComponent type that BlackMarketApplication keeps in its appComponent
     * field.
     */
    public Builder appComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    // Other names callers use for the same two setters.
    public Builder setFragmentModule(FragmentModule fragmentModule) { return fragmentModule(fragmentModule); }
    /**
     * This alias and networkComponent both forward to appComponent, so all three share its null
     * check.
     */
    public Builder setAppComponent(NetworkComponent networkComponent) { return appComponent(networkComponent); }
    public Builder networkComponent(NetworkComponent networkComponent) { return appComponent(networkComponent); }
  }
}
