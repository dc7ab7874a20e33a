/*
 * Connects a set of dialog screens and their presenters or models to two shared inputs: a Retrofit
 * instance taken from a NetworkComponent, and an Activity taken from a SupportFragmentModule. A
 * Builder collects both inputs, and build() refuses to continue until both are set. The private
 * constructor then runs initialize once. For every screen, initialize first creates a Provider for
 * its presenter from a no-op members injector plus the activity and Retrofit providers, then a
 * MembersInjector that reads that provider. Each inject overload hands its argument to the
 * matching MembersInjector, so inject only works on a component that build() returned.
 */
package com.jalberia.blackmarket.di.component;

import android.app.Activity;

import com.jalberia.blackmarket.di.module.ScopedActivityFactory;
import com.jalberia.blackmarket.di.module.SupportFragmentModule;
import com.jalberia.blackmarket.address.picker.AddressPickerDialog;
import com.jalberia.blackmarket.address.picker.AddressPickerPresenter;
import com.jalberia.blackmarket.address.picker.PresenterInjector;
import com.jalberia.blackmarket.dialog.bottom.BottomDialog;
import com.jalberia.blackmarket.dialog.bottom.BottomPresenter;
import com.jalberia.blackmarket.holders.CollectDialog;
import com.jalberia.blackmarket.holders.CollectPresenterImpl;
import com.jalberia.blackmarket.holders.HolderFactory;
import com.jalberia.blackmarket.holders.HolderInjector;
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog;
import com.jalberia.blackmarket.injection.generated.third.ConfirmPresenter;
import com.jalberia.blackmarket.dialog.day.DayDialogFragment;
import com.jalberia.blackmarket.dialog.day.DayDialogPresenter;
import com.jalberia.blackmarket.editprice.EditMoneyDialogFragment;
import com.jalberia.blackmarket.editprice.EditMoneyPresenterImpl;
import com.jalberia.blackmarket.dialog.entering.EnteringDialog;
import com.jalberia.blackmarket.dialog.entering.EnteringPresenter;
import com.jalberia.blackmarket.injection.generated.second.ImagePreviewDialog;
import com.jalberia.blackmarket.injection.generated.second.ImagePreviewPresenter;
import com.jalberia.blackmarket.injection.adapter.OptionDialog;
import com.jalberia.blackmarket.injection.adapter.OptionPresenterImpl;
import com.jalberia.blackmarket.optionselect.OptionSelectDialog;
import com.jalberia.blackmarket.optionselect.OptionSelectPresenterImpl;
import com.jalberia.blackmarket.optionselect.ServiceFactory;
import com.jalberia.blackmarket.optionselect.ServiceInjector;
import com.jalberia.blackmarket.injection.generated.fourth.PayPresenter;
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog;
import com.jalberia.blackmarket.adapters.AdapterFactory;
import com.jalberia.blackmarket.adapters.AdapterInjector;
import com.jalberia.blackmarket.adapters.PriceFilterDialog;
import com.jalberia.blackmarket.adapters.PriceFilterModel;
import com.jalberia.blackmarket.activities.ActivityInjector;
import com.jalberia.blackmarket.activities.RankingDialog;
import com.jalberia.blackmarket.activities.RankingModel;
import com.jalberia.blackmarket.dialog.recharge.RechargeDialog;
import com.jalberia.blackmarket.dialog.recharge.RechargePresenter;
import com.jalberia.blackmarket.dialog.serviceprovider.ServiceProviderDialogFragment;
import com.jalberia.blackmarket.dialog.serviceprovider.ServiceProviderPresenter;
import com.jalberia.blackmarket.models.ModelFactory;
import com.jalberia.blackmarket.models.ModelInjector;
import com.jalberia.blackmarket.injection.service.ShipmentDialog;
import com.jalberia.blackmarket.injection.service.ShipmentPresenterImpl;
import com.jalberia.blackmarket.injection.activity.ActivityFieldInjector;
import com.jalberia.blackmarket.injection.generated.sixth.SizeDialogFragment;
import com.jalberia.blackmarket.injection.generated.fifth.SizePickerDialog;
import com.jalberia.blackmarket.injection.generated.fifth.SizePickerPresenter;
import com.jalberia.blackmarket.dialogs.DialogFactory;
import com.jalberia.blackmarket.dialogs.DialogInjector;
import com.jalberia.blackmarket.dialogs.SizeSelectDialog;
import com.jalberia.blackmarket.dialogs.SizeSelectPresenterImpl;
import com.jalberia.blackmarket.injection.fragment2.FragmentFactory;
import com.jalberia.blackmarket.injection.fragment2.FragmentFieldInjector;
import com.jalberia.blackmarket.injection.fragment2.VerifyCodeDialog;
import com.jalberia.blackmarket.injection.fragment2.WalletPayPresenterImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements every inject overload of ViewInjector, and can only be created through
 * Builder.build() because its constructor is private. All fields are assigned once in initialize
 * and never reassigned, so each presenter provider is read only by the one MembersInjector created
 * right after it.
 */
public final class AppComponentImpl implements ViewInjector {
  /**
   * Does not cache its value: every get() calls getRetrofit() on the network component again.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Wrapped in DoubleCheck, so the activity module's factory runs at most once per component, and
   * every presenter factory below shares that one Activity.
   */
  private Provider<Activity> activityProvider;

  /**
   * Each screen below has a pair of fields, a Provider for its presenter or model and a
   * MembersInjector for the screen, and the injector is built from the provider.
   */
  private Provider<PriceFilterModel> priceFilterModelProvider;

  private MembersInjector<PriceFilterDialog> priceFilterDialogInjector;

  /**
   * Several SizePresenterImpl and SizeDialog types exist in different packages, so fully qualified
   * names keep these pairs apart. This pair belongs to the injection.fragment package.
   */
  private Provider<com.jalberia.blackmarket.injection.fragment.SizePresenterImpl>
      sizeFragmentPresenterProvider;

  private MembersInjector<com.jalberia.blackmarket.injection.fragment.SizeDialog>
      sizeFragmentDialogInjector;

  /**
   * The same type names as the pair above, but from the injection.repository package, with their
   * own factory and injector.
   */
  private Provider<com.jalberia.blackmarket.injection.repository.SizePresenterImpl>
      sizeRepositoryPresenterProvider;

  private MembersInjector<com.jalberia.blackmarket.injection.repository.SizeDialog>
      sizeRepositoryDialogInjector;

  private Provider<SizeSelectPresenterImpl> sizeSelectPresenterProvider;

  private MembersInjector<SizeSelectDialog> sizeSelectDialogInjector;

  private Provider<CollectPresenterImpl> collectPresenterProvider;

  private MembersInjector<CollectDialog> collectDialogInjector;

  private Provider<RankingModel> rankingModelProvider;

  private MembersInjector<RankingDialog> rankingDialogInjector;

  private Provider<OptionSelectPresenterImpl> optionSelectPresenterProvider;

  private MembersInjector<OptionSelectDialog> optionSelectDialogInjector;

  private Provider<AddressPickerPresenter> addressPickerPresenterProvider;

  private MembersInjector<AddressPickerDialog> addressPickerDialogInjector;

  private Provider<DayDialogPresenter> dayDialogPresenterProvider;

  private MembersInjector<DayDialogFragment> dayDialogFragmentInjector;

  private Provider<WalletPayPresenterImpl> walletPayPresenterProvider;

  private MembersInjector<VerifyCodeDialog> verifyCodeDialogInjector;

  /**
   * One of two ShareDialog/SharePresenterImpl pairs. This one is from injection.dialog, and the
   * other, further down, is from the models package.
   */
  private Provider<com.jalberia.blackmarket.injection.dialog.SharePresenterImpl>
      sharePresenterProvider;

  private MembersInjector<com.jalberia.blackmarket.injection.dialog.ShareDialog>
      shareDialogInjector;

  private Provider<ImagePreviewPresenter> imagePreviewPresenterProvider;

  private MembersInjector<ImagePreviewDialog> imagePreviewDialogInjector;

  private Provider<BottomPresenter> bottomPresenterProvider;

  private MembersInjector<BottomDialog> bottomDialogInjector;

  private Provider<OptionPresenterImpl> optionPresenterProvider;

  private MembersInjector<OptionDialog> optionDialogInjector;

  private Provider<PayPresenter> payPresenterProvider;

  private MembersInjector<PaymentDialog> paymentDialogInjector;

  /**
   * The second ShareDialog pair, from the models package, filled by ModelFactory and ModelInjector
   * rather than the injection.dialog classes.
   */
  private Provider<com.jalberia.blackmarket.models.SharePresenterImpl>
      shareModelPresenterProvider;

  private MembersInjector<com.jalberia.blackmarket.models.ShareDialog>
      shareModelDialogInjector;

  private Provider<ConfirmPresenter> confirmPresenterProvider;

  private MembersInjector<ConfirmDialog> confirmDialogInjector;

  private Provider<ServiceProviderPresenter> serviceProviderPresenterProvider;

  private MembersInjector<ServiceProviderDialogFragment> serviceProviderDialogInjector;

  private Provider<ShipmentPresenterImpl> shipmentPresenterProvider;

  private MembersInjector<ShipmentDialog> shipmentDialogInjector;

  private Provider<EditMoneyPresenterImpl> editMoneyPresenterProvider;

  private MembersInjector<EditMoneyDialogFragment> editMoneyDialogInjector;

  private Provider<RechargePresenter> rechargePresenterProvider;

  private MembersInjector<RechargeDialog> rechargeDialogInjector;

  private Provider<EnteringPresenter> enteringPresenterProvider;

  private MembersInjector<EnteringDialog> enteringDialogInjector;

  private Provider<SizePickerPresenter> sizePickerPresenterProvider;

  private MembersInjector<SizePickerDialog> sizePickerDialogInjector;

  /**
   * The SizePresenterImpl from the generated.sixth package, paired with SizeDialogFragment, which
   * is imported directly because its simple name is not shared.
   */
  private Provider<com.jalberia.blackmarket.injection.generated.sixth.SizePresenterImpl>
      sizeDialogFragmentPresenterProvider;

  private MembersInjector<SizeDialogFragment> sizeDialogFragmentInjector;

  /**
   * The size pair from the injection.activity package. It is the last pair that initialize sets
   * up.
   */
  private Provider<com.jalberia.blackmarket.injection.activity.SizePresenterImpl>
      sizeActivityPresenterProvider;

  private MembersInjector<com.jalberia.blackmarket.injection.activity.SizeDialog>
      sizeActivityDialogInjector;

  /**
   * Returns a new, empty Builder on each call; builder() below does the same.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only reached from Builder.build(), after both of the builder's fields have been checked for
   * null.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Order matters here: retrofitProvider and activityProvider must be assigned before any factory
   * call reads them. Each presenter provider must also exist before the injector that wraps it, or
   * the injector would capture a null field value.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Retrofit is supplied by the network component dependency.
    this.retrofitProvider =
        new Factory<Retrofit>() {
          // Reads the builder's network component when this provider is created, so calling a
          // builder setter afterwards does not change what this component uses.
          private final NetworkComponent networkComponent = builder.networkModule;

          @Override
          public Retrofit get() {
            // If the network component returns null, this throws a NullPointerException with the
            // given message as soon as a presenter asks for Retrofit, rather than passing null on
            // into it.
            return Preconditions.checkNotNull(
                networkComponent.getRetrofit(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck memoizes the scoped factory, so repeated get() calls return the same Activity
    // instance for the whole lifetime of this component.
    this.activityProvider =
        DoubleCheck.provider(ScopedActivityFactory.create(builder.activityModule));
    // Every presenter factory here gets MembersInjectors.noOp(), so nothing further is injected
    // into the presenter itself. The providers are passed instead of their values, so the Activity
    // and Retrofit are fetched only when the factory is asked for a presenter.
    this.priceFilterModelProvider =
        AdapterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    // Captures the provider object, not a presenter, so the presenter is requested from it only
    // when injectMembers runs.
    this.priceFilterDialogInjector = AdapterInjector.create(priceFilterModelProvider);
    this.sizeFragmentPresenterProvider =
        com.jalberia.blackmarket.injection.dialog.fragment.PresenterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.sizeFragmentDialogInjector =
        com.jalberia.blackmarket.injection.dialog.fragment.FieldInjector.create(
            sizeFragmentPresenterProvider);
    // Same pattern as the fragment pair, but uses the dialog.repository package's PresenterFactory
    // and FieldInjector.
    this.sizeRepositoryPresenterProvider =
        com.jalberia.blackmarket.injection.dialog.repository.PresenterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.sizeRepositoryDialogInjector =
        com.jalberia.blackmarket.injection.dialog.repository.FieldInjector.create(
            sizeRepositoryPresenterProvider);
    this.sizeSelectPresenterProvider =
        DialogFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.sizeSelectDialogInjector = DialogInjector.create(sizeSelectPresenterProvider);
    this.collectPresenterProvider =
        HolderFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.collectDialogInjector = HolderInjector.create(collectPresenterProvider);
    // This ActivityFactory comes from the activities package and builds a RankingModel. It is not
    // the ActivityFactory in injection.activity that is used at the end of this method.
    this.rankingModelProvider =
        com.jalberia.blackmarket.activities.ActivityFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.rankingDialogInjector = ActivityInjector.create(rankingModelProvider);
    this.optionSelectPresenterProvider =
        ServiceFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.optionSelectDialogInjector = ServiceInjector.create(optionSelectPresenterProvider);
    this.addressPickerPresenterProvider =
        com.jalberia.blackmarket.address.picker.PresenterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.addressPickerDialogInjector =
        PresenterInjector.create(
            addressPickerPresenterProvider);
    this.dayDialogPresenterProvider =
        com.jalberia.blackmarket.injection.dialog.day.PresenterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.dayDialogFragmentInjector =
        com.jalberia.blackmarket.injection.dialog.day.FieldInjector.create(dayDialogPresenterProvider);
    // The presenter type WalletPayPresenterImpl is injected into VerifyCodeDialog, so the screen
    // and presenter names do not match in this pair.
    this.walletPayPresenterProvider =
        FragmentFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.verifyCodeDialogInjector =
        FragmentFieldInjector.create(
            walletPayPresenterProvider);
    this.sharePresenterProvider =
        com.jalberia.blackmarket.injection.dialog.dialog.PresenterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.shareDialogInjector =
        com.jalberia.blackmarket.injection.dialog.dialog.FieldInjector.create(sharePresenterProvider);
    // Uses the imagepreview package's InteractorFactory and ScreenMembersInjector, but the
    // arguments follow the same pattern as the PresenterFactory pairs.
    this.imagePreviewPresenterProvider =
        com.jalberia.blackmarket.injection.generated.imagepreview.InteractorFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.imagePreviewDialogInjector =
        com.jalberia.blackmarket.injection.generated.imagepreview.ScreenMembersInjector.create(
            imagePreviewPresenterProvider);
    this.bottomPresenterProvider =
        com.jalberia.blackmarket.injection.dialog.bottom.PresenterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.bottomDialogInjector =
        com.jalberia.blackmarket.injection.dialog.bottom.FieldInjector.create(bottomPresenterProvider);
    this.optionPresenterProvider =
        com.jalberia.blackmarket.injection.dialog.adapter.PresenterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.optionDialogInjector =
        com.jalberia.blackmarket.injection.dialog.adapter.FieldInjector.create(optionPresenterProvider);
    this.payPresenterProvider =
        com.jalberia.blackmarket.injection.generated.pay.PresenterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.paymentDialogInjector =
        com.jalberia.blackmarket.injection.generated.pay.ControllerMembersInjector.create(
            payPresenterProvider);
    // ModelFactory builds the models-package SharePresenterImpl used by the second ShareDialog.
    this.shareModelPresenterProvider =
        ModelFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.shareModelDialogInjector = ModelInjector.create(shareModelPresenterProvider);
    this.confirmPresenterProvider =
        com.jalberia.blackmarket.injection.generated.confirm.InteractorFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.confirmDialogInjector = com.jalberia.blackmarket.injection.generated.confirm.ScreenMembersInjector.create(confirmPresenterProvider);
    this.serviceProviderPresenterProvider =
        com.jalberia.blackmarket.injection.dialog.serviceprovider.PresenterFactory.create(
            MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.serviceProviderDialogInjector =
        com.jalberia.blackmarket.injection.dialog.serviceprovider.FieldInjector.create(
            serviceProviderPresenterProvider);
    this.shipmentPresenterProvider =
                com.jalberia.blackmarket.injection.dialog.service.PresenterFactory.create(
                        MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.shipmentDialogInjector = com.jalberia.blackmarket.injection.dialog.service.FieldInjector.create(shipmentPresenterProvider);
    this.editMoneyPresenterProvider =
                com.jalberia.blackmarket.injection.generated.editprice.PresenterFactory.create(
                        MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.editMoneyDialogInjector = com.jalberia.blackmarket.injection.generated.editprice.ControllerMembersInjector.create(editMoneyPresenterProvider);

    // The recharge, entering, sizepicker and size pairs below all use an InteractorFactory with a
    // ScreenMembersInjector, taking the same three arguments.
    this.rechargePresenterProvider = com.jalberia.blackmarket.injection.generated.recharge.InteractorFactory.create(MembersInjectors.noOp(), activityProvider, retrofitProvider);
    this.rechargeDialogInjector = com.jalberia.blackmarket.injection.generated.recharge.ScreenMembersInjector.create(rechargePresenterProvider);

    this.enteringPresenterProvider = com.jalberia.blackmarket.injection.generated.entering.InteractorFactory.create(MembersInjectors.noOp(),activityProvider,retrofitProvider);
    this.enteringDialogInjector = com.jalberia.blackmarket.injection.generated.entering.ScreenMembersInjector.create(enteringPresenterProvider);

    this.sizePickerPresenterProvider = com.jalberia.blackmarket.injection.generated.sizepicker.InteractorFactory.create(MembersInjectors.noOp(),activityProvider,retrofitProvider);
    this.sizePickerDialogInjector = com.jalberia.blackmarket.injection.generated.sizepicker.ScreenMembersInjector.create(sizePickerPresenterProvider);

    this.sizeDialogFragmentPresenterProvider = com.jalberia.blackmarket.injection.generated.size.InteractorFactory.create(MembersInjectors.noOp(),activityProvider,retrofitProvider);
    this.sizeDialogFragmentInjector = com.jalberia.blackmarket.injection.generated.size.ScreenMembersInjector.create(sizeDialogFragmentPresenterProvider);

    // Uses the ActivityFactory from injection.activity, which is separate from the one in the
    // activities package used for RankingModel.
    this.sizeActivityPresenterProvider = com.jalberia.blackmarket.injection.activity.ActivityFactory.create(MembersInjectors.noOp(),activityProvider,retrofitProvider);
    this.sizeActivityDialogInjector = ActivityFieldInjector.create(sizeActivityPresenterProvider);
  }

  /**
   * Each inject overload only forwards its argument to the MembersInjector that initialize built
   * for that screen type, which fills the screen from its presenter provider.
   */
  @Override
  public void inject(PriceFilterDialog priceFilterDialog) {
    priceFilterDialogInjector.injectMembers(priceFilterDialog);
  }

  /**
   * The overload is chosen by the argument's static type, so a caller holding the
   * injection.fragment SizeDialog reaches this method and not the repository or activity variants.
   */
  @Override
  public void inject(com.jalberia.blackmarket.injection.fragment.SizeDialog sizeDialog) {
    sizeFragmentDialogInjector.injectMembers(sizeDialog);
  }

  /**
   * Reached only with the injection.repository SizeDialog. It uses the repository presenter
   * provider, not the fragment one.
   */
  @Override
  public void inject(com.jalberia.blackmarket.injection.repository.SizeDialog sizeDialog) {
    sizeRepositoryDialogInjector.injectMembers(sizeDialog);
  }

  @Override
  public void inject(SizeSelectDialog sizeSelectDialog) {
    sizeSelectDialogInjector.injectMembers(sizeSelectDialog);
  }

  @Override
  public void inject(CollectDialog collectDialog) {
    collectDialogInjector.injectMembers(collectDialog);
  }

  @Override
  public void inject(RankingDialog rankingDialog) {
    rankingDialogInjector.injectMembers(rankingDialog);
  }

  @Override
  public void inject(OptionSelectDialog optionSelectDialog) {
    optionSelectDialogInjector.injectMembers(optionSelectDialog);
  }

  @Override
  public void inject(AddressPickerDialog addressPickerDialog) {
    addressPickerDialogInjector.injectMembers(addressPickerDialog);
  }

  @Override
  public void inject(DayDialogFragment dialogFragment) {
    dayDialogFragmentInjector.injectMembers(dialogFragment);
  }

  /**
   * VerifyCodeDialog is filled from the WalletPayPresenterImpl provider.
   */
  @Override
  public void inject(VerifyCodeDialog verifyCodeDialog) {
    verifyCodeDialogInjector.injectMembers(verifyCodeDialog);
  }

  /**
   * Handles the injection.dialog ShareDialog. The models-package ShareDialog has its own overload
   * further down.
   */
  @Override
  public void inject(com.jalberia.blackmarket.injection.dialog.ShareDialog shareDialog) {
    shareDialogInjector.injectMembers(shareDialog);
  }

  @Override
  public void inject(ImagePreviewDialog imagePreviewDialog) {
    imagePreviewDialogInjector.injectMembers(imagePreviewDialog);
  }

  @Override
  public void inject(BottomDialog bottomDialog) {
    bottomDialogInjector.injectMembers(bottomDialog);
  }

  @Override
  public void inject(OptionDialog optionDialog) {
    optionDialogInjector.injectMembers(optionDialog);
  }

  @Override
  public void inject(PaymentDialog paymentDialog) {
    paymentDialogInjector.injectMembers(paymentDialog);
  }

  /**
   * Handles the models-package ShareDialog through shareModelDialogInjector, which is separate
   * from the injection.dialog ShareDialog path above.
   */
  @Override
  public void inject(com.jalberia.blackmarket.models.ShareDialog shareDialog) {
    shareModelDialogInjector.injectMembers(shareDialog);
  }

  @Override
  public void inject(ConfirmDialog confirmDialog) {
    confirmDialogInjector.injectMembers(confirmDialog);
  }

  @Override
  public void inject(ServiceProviderDialogFragment dialogFragment) {
    serviceProviderDialogInjector.injectMembers(dialogFragment);
  }

  @Override
  public void inject(ShipmentDialog shipmentDialog) {
    shipmentDialogInjector.injectMembers(shipmentDialog);
  }

  @Override
  public void inject(EditMoneyDialogFragment dialogFragment) {
    editMoneyDialogInjector.injectMembers(dialogFragment);
  }

  @Override
  public void inject(RechargeDialog rechargeDialog) {
    rechargeDialogInjector.injectMembers(rechargeDialog);
  }

  @Override
  public void inject(EnteringDialog enteringDialog) {
    enteringDialogInjector.injectMembers(enteringDialog);
  }

  @Override
  public void inject(SizePickerDialog sizePickerDialog) {
    sizePickerDialogInjector.injectMembers(sizePickerDialog);
  }

  @Override
  public void inject(SizeDialogFragment dialogFragment) {
    sizeDialogFragmentInjector.injectMembers(dialogFragment);
  }

  /**
   * Reached only with the injection.activity SizeDialog, which is filled from the
   * ActivityFactory-backed presenter provider.
   */
  @Override
  public void inject(com.jalberia.blackmarket.injection.activity.SizeDialog sizeDialog) {
    sizeActivityDialogInjector.injectMembers(sizeDialog);
  }


  /**
   * Holds the two required inputs until build(). If a setter is called more than once, the last
   * value wins.
   */
  public static final class Builder {
    /**
     * Required. It is wrapped by ScopedActivityFactory in initialize to supply the shared
     * Activity.
     */
    private SupportFragmentModule activityModule;
    /**
     * Required, despite the field name, this is a NetworkComponent; only its getRetrofit() method
     * is used.
     */
    private NetworkComponent networkModule;

    private Builder() {}

    /**
     * Returns the component as a ViewInjector. For example, calling only setNetworkModule and then
     * build() throws an IllegalStateException whose message starts with SupportFragmentModule's
     * canonical name. Because the setters reject null, these checks only catch a setter that was
     * never called.
     */
    public ViewInjector build() {
      if (activityModule == null) {
        throw new IllegalStateException(SupportFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    /**
     * Rejects null immediately with a NullPointerException, so a null value never reaches the
     * field.
     */
    public Builder setActivityModule(SupportFragmentModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same rule as setActivityModule: a null component fails here, not later in build().
     */
    public Builder setNetworkModule(NetworkComponent networkModule) {
      Preconditions.checkNotNull(networkModule);
      this.networkModule = networkModule;
      return this;
    }

    // Other names callers use for the same two setters.
    public Builder networkModule(NetworkComponent networkModule) { return setNetworkModule(networkModule); }
    /**
     * Like the line above, this routes through setNetworkModule, so it keeps the same null check.
     */
    public Builder networkComponent(NetworkComponent networkModule) { return setNetworkModule(networkModule); }
    /**
     * Both activity-module aliases call setActivityModule and keep its null check.
     */
    public Builder activityModule(SupportFragmentModule activityModule) { return setActivityModule(activityModule); }
    public Builder supportFragmentModule(SupportFragmentModule activityModule) { return setActivityModule(activityModule); }
  }

}
