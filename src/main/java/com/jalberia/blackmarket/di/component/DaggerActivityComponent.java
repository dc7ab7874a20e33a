/*
 * Connects each listed screen of the app to its presenter. A Builder collects an ActivityModule
 * and a NetworkComponent, and the private constructor turns them into two base providers: an
 * Activity provider that is memoized, and a Retrofit provider that reads from the
 * NetworkComponent. For every screen, those two base providers are passed into a presenter
 * factory, and that presenter provider is wrapped in a MembersInjector for the activity.
 * initializePrimary must run before initializeSecondary, because the second method reads the base
 * providers that the first one assigns. After construction, each inject overload hands its
 * activity to the matching injector, which fills the activity's injected members from that
 * screen's presenter provider.
 */
package com.jalberia.blackmarket.di.component;

import android.app.Activity;

import com.jalberia.blackmarket.di.module.ActivityFactory;
import com.jalberia.blackmarket.di.module.ActivityModule;
import com.jalberia.blackmarket.view.activity.IdentificationAddPic.IdentificationAddPicActivity;
import com.jalberia.blackmarket.view.activity.IdentificationAddPic.IdentificationAddPicActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.IdentificationAddPic.IdentificationAddPicPresenter;
import com.jalberia.blackmarket.view.activity.IdentificationAddPic.IdentificationAddPicPresenterFactory;
import com.jalberia.blackmarket.view.activity.aboutUs.AboutUsActivity;
import com.jalberia.blackmarket.view.activity.aboutUs.AboutUsActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.aboutUs.AboutUsPresenterFactory;
import com.jalberia.blackmarket.view.activity.aboutUs.AboutUsPresenterImpl;
import com.jalberia.blackmarket.view.activity.addAddress.AddAddressActivity;
import com.jalberia.blackmarket.view.activity.addAddress.AddAddressActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.addAddress.AddAddressPresenterFactory;
import com.jalberia.blackmarket.view.activity.addAddress.AddAddressPresenterImpl;
import com.jalberia.blackmarket.view.activity.anaysis.AnalysisPresenterImpl;
import com.jalberia.blackmarket.view.activity.anaysis.AnaysisActivity;
import com.jalberia.blackmarket.view.activity.anaysis.AnaysisActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.anaysis.AnaysisPresenterFactory;
import com.jalberia.blackmarket.view.activity.binding.BindingActivity;
import com.jalberia.blackmarket.view.activity.binding.BindingActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.binding.BindingPresenterFactory;
import com.jalberia.blackmarket.view.activity.binding.BindingPresenterImpl;
import com.jalberia.blackmarket.view.activity.brandList.BrandListActivity;
import com.jalberia.blackmarket.view.activity.brandList.BrandListActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.brandList.BrandListPresenter;
import com.jalberia.blackmarket.view.activity.brandList.BrandListPresenterFactory;
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity;
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitPresenter2;
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitPresenterFactory;
import com.jalberia.blackmarket.view.activity.classificationSearchActivity.ClassificationPresenterImpl;
import com.jalberia.blackmarket.view.activity.classificationSearchActivity.ClassificationSearchActivity;
import com.jalberia.blackmarket.view.activity.classificationSearchActivity.ClassificationSearchActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.classificationSearchActivity.ClassificationSearchPresenterFactory;
import com.jalberia.blackmarket.view.activity.code.CodeActivity;
import com.jalberia.blackmarket.view.activity.code.CodeActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.code.CodePresenterFactory;
import com.jalberia.blackmarket.view.activity.code.CodePresenterImpl;
import com.jalberia.blackmarket.view.activity.collect.CollectActivity;
import com.jalberia.blackmarket.view.activity.collect.CollectActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.collect.CollectPresenterFactory;
import com.jalberia.blackmarket.view.activity.collect.CollectPresenterImpl;
import com.jalberia.blackmarket.view.activity.coming.ComingActivity;
import com.jalberia.blackmarket.view.activity.coming.ComingActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.coming.ComingPresenterFactory;
import com.jalberia.blackmarket.view.activity.coming.ComingPresenterImpl;
import com.jalberia.blackmarket.view.activity.coupon.CouponActivity;
import com.jalberia.blackmarket.view.activity.coupon.CouponActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.coupon.CouponPresenter;
import com.jalberia.blackmarket.view.activity.coupon.CouponPresenterFactory;
import com.jalberia.blackmarket.view.activity.enterDetail.EnterDetailActivity;
import com.jalberia.blackmarket.view.activity.enterDetail.EnterDetailActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.enterDetail.EnterDetailPresenter;
import com.jalberia.blackmarket.view.activity.enterDetail.EnterDetailPresenterFactory;
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity;
import com.jalberia.blackmarket.view.activity.entering.EnteringActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.entering.EnteringPresenter;
import com.jalberia.blackmarket.view.activity.entering.EnteringPresenterFactory;
import com.jalberia.blackmarket.view.activity.enteringList.EnteringListActivity;
import com.jalberia.blackmarket.view.activity.enteringList.EnteringListActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.enteringList.EnteringListPresenter;
import com.jalberia.blackmarket.view.activity.enteringList.EnteringListPresenterFactory;
import com.jalberia.blackmarket.view.activity.exit.ExitActivity;
import com.jalberia.blackmarket.view.activity.exit.ExitActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.exit.ExitPresenter;
import com.jalberia.blackmarket.view.activity.exit.ExitPresenterFactory;
import com.jalberia.blackmarket.view.activity.expressDetail.ExpressDetailActivity;
import com.jalberia.blackmarket.view.activity.expressDetail.ExpressDetailActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.expressDetail.ExpressDetailPresenterImpl;
import com.jalberia.blackmarket.view.activity.expressDetail.ExpressDetailPresenter_Factory;
import com.jalberia.blackmarket.view.activity.fundDetail.FundDetailActivity;
import com.jalberia.blackmarket.view.activity.fundDetail.FundDetailActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.fundDetail.FundDetailPresenterImpl;
import com.jalberia.blackmarket.view.activity.fundDetail.FundDetailPresenter_Factory;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.home.HomeActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.home.HomePresenterImpl;
import com.jalberia.blackmarket.view.activity.home.HomePresenter_Factory;
import com.jalberia.blackmarket.view.activity.identificationDetail.IdentificationDetailActivity;
import com.jalberia.blackmarket.view.activity.identificationDetail.IdentificationDetailActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.identificationDetail.IdentificationDetailPresenter2;
import com.jalberia.blackmarket.view.activity.identificationDetail.IdentificationDetailPresenter_Factory;
import com.jalberia.blackmarket.view.activity.identificationSearch.IdentificationSearchActivity;
import com.jalberia.blackmarket.view.activity.identificationSearch.IdentificationSearchActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.identificationSearch.IdentificationSearchPresenterImpl;
import com.jalberia.blackmarket.view.activity.identificationSearch.IdentificationSearchPresenter_Factory;
import com.jalberia.blackmarket.view.activity.invite.InviteActivity;
import com.jalberia.blackmarket.view.activity.invite.InviteActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.invite.InvitePresenterImpl;
import com.jalberia.blackmarket.view.activity.invite.InvitePresenter_Factory;
import com.jalberia.blackmarket.view.activity.login.LoginActivity;
import com.jalberia.blackmarket.view.activity.login.LoginActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.login.LoginPresenter2;
import com.jalberia.blackmarket.view.activity.login.LoginPresenter_Factory;
import com.jalberia.blackmarket.view.activity.managerAddress.ManagerAddressActivity;
import com.jalberia.blackmarket.view.activity.managerAddress.ManagerAddressActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.managerAddress.ManagerAddressPresenterImpl;
import com.jalberia.blackmarket.view.activity.managerAddress.ManagerAddressPresenter_Factory;
import com.jalberia.blackmarket.view.activity.more.MoreActivity;
import com.jalberia.blackmarket.view.activity.more.MoreActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.more.MorePresenter;
import com.jalberia.blackmarket.view.activity.more.MorePresenterFactory;
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity;
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressPresenter;
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressPresenterFactory;
import com.jalberia.blackmarket.view.activity.myBuy.MyBuyActivity;
import com.jalberia.blackmarket.view.activity.myBuy.MyBuyActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.myBuy.MyBuyPresenter;
import com.jalberia.blackmarket.view.activity.myBuy.MyBuyPresenterFactory;
import com.jalberia.blackmarket.view.activity.myClear.MyClearActivity;
import com.jalberia.blackmarket.view.activity.myClear.MyClearActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.myClear.MyClearPresenter;
import com.jalberia.blackmarket.view.activity.myClear.MyClearPresenterFactory;
import com.jalberia.blackmarket.view.activity.myIdentification.MyIdentificationActivity;
import com.jalberia.blackmarket.view.activity.myIdentification.MyIdentificationActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.myIdentification.MyIdentificationPresenterFactory;
import com.jalberia.blackmarket.view.activity.myIdentification.MyIdentificationPresenterImpl;
import com.jalberia.blackmarket.view.activity.mySell.MySellActivity;
import com.jalberia.blackmarket.view.activity.mySell.MySellActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.mySell.MySellPresenterFactory;
import com.jalberia.blackmarket.view.activity.mySell.MySellPresenterImpl;
import com.jalberia.blackmarket.view.activity.nickName.NickNameActivity;
import com.jalberia.blackmarket.view.activity.nickName.NickNameActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.nickName.NickNamePresenter;
import com.jalberia.blackmarket.view.activity.nickName.NickNamePresenterFactory;
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity;
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyPresenterFactory;
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyPresenterImpl;
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity;
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailPresenter2;
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailPresenterFactory;
import com.jalberia.blackmarket.view.activity.productPreSaleComplete.PreSaleCompleteActivity;
import com.jalberia.blackmarket.view.activity.productPreSaleComplete.PreSaleCompleteActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.productPreSaleComplete.PreSaleCompletePresenter;
import com.jalberia.blackmarket.view.activity.productPreSaleComplete.PreSaleCompletePresenterFactory;
import com.jalberia.blackmarket.view.activity.productRealize.RealizeActivity;
import com.jalberia.blackmarket.view.activity.productRealize.RealizeActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.productRealize.RealizePresenterFactory;
import com.jalberia.blackmarket.view.activity.productRealize.RealizePresenterImpl;
import com.jalberia.blackmarket.view.activity.productWaitBuy.ProductWaitBuyActivity;
import com.jalberia.blackmarket.view.activity.productWaitBuy.ProductWaitBuyActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.productWaitBuy.ProductWaitBuyPresenter2;
import com.jalberia.blackmarket.view.activity.productWaitBuy.ProductWaitBuyPresenterFactory;
import com.jalberia.blackmarket.view.activity.safe.SafeActivity;
import com.jalberia.blackmarket.view.activity.safe.SafeActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.safe.SafePresenterFactory;
import com.jalberia.blackmarket.view.activity.safe.SafePresenterImpl;
import com.jalberia.blackmarket.view.activity.search.SearchActivity;
import com.jalberia.blackmarket.view.activity.search.SearchActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.search.SearchPresenterFactory;
import com.jalberia.blackmarket.view.activity.search.SearchPresenterImpl;
import com.jalberia.blackmarket.view.activity.searchList.SearchListActivity;
import com.jalberia.blackmarket.view.activity.searchList.SearchListActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.searchList.SearchListPresenter2;
import com.jalberia.blackmarket.view.activity.searchList.SearchListPresenterFactory;
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponActivity;
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponPresenterFactory;
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponPresenterImpl;
import com.jalberia.blackmarket.view.activity.serviceClearDetail.ServiceClearDetailActivity;
import com.jalberia.blackmarket.view.activity.serviceClearDetail.ServiceClearDetailActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.serviceClearDetail.ServiceClearDetailPresenter2;
import com.jalberia.blackmarket.view.activity.serviceClearDetail.ServiceClearDetailPresenterFactory;
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity;
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerPresenterFactory;
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerPresenterImpl;
import com.jalberia.blackmarket.view.activity.set.SetActivity;
import com.jalberia.blackmarket.view.activity.set.SetActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.set.SetPresenterFactory;
import com.jalberia.blackmarket.view.activity.set.SetPresenterImpl;
import com.jalberia.blackmarket.view.activity.specialTopic.SpecialTopicActivity;
import com.jalberia.blackmarket.view.activity.specialTopic.SpecialTopicActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.specialTopic.SpecialTopicPresenterFactory;
import com.jalberia.blackmarket.view.activity.specialTopic.SpecialTopicPresenterImpl;
import com.jalberia.blackmarket.view.activity.start.StartActivity;
import com.jalberia.blackmarket.view.activity.start.StartActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.start.StartPresenterFactory;
import com.jalberia.blackmarket.view.activity.start.StartPresenterImpl;
import com.jalberia.blackmarket.view.activity.sureBook.SureBookActivity;
import com.jalberia.blackmarket.view.activity.sureBook.SureBookActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.sureBook.SureBookPresenter2;
import com.jalberia.blackmarket.view.activity.sureBook.SureBookPresenterFactory;
import com.jalberia.blackmarket.view.activity.user.UserActivity;
import com.jalberia.blackmarket.view.activity.user.UserActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.user.UserPresenter;
import com.jalberia.blackmarket.view.activity.user.UserPresenterFactory;
import com.jalberia.blackmarket.view.activity.wallet.WalletActivity;
import com.jalberia.blackmarket.view.activity.wallet.WalletActivityMembersInjector;
import com.jalberia.blackmarket.view.activity.wallet.WalletPresenterFactory;
import com.jalberia.blackmarket.view.activity.wallet.WalletPresenterImpl;
import com.jalberia.blackmarket.view.activity.web.WebActivity;
import com.jalberia.blackmarket.view.activity.web.WebActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.web.WebPresenterImpl;
import com.jalberia.blackmarket.view.activity.web.WebPresenter_Factory;
import com.jalberia.blackmarket.view.activity.withDrawAccount.WithDrawAccountActivity;
import com.jalberia.blackmarket.view.activity.withDrawAccount.WithDrawAccountActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.withDrawAccount.WithDrawAccountPresenter;
import com.jalberia.blackmarket.view.activity.withDrawAccount.WithDrawAccountPresenter_Factory;
import com.jalberia.blackmarket.view.activity.withdraw.WithDrawActivity;
import com.jalberia.blackmarket.view.activity.withdraw.WithDrawActivity_MembersInjector;
import com.jalberia.blackmarket.view.activity.withdraw.WithDrawPresenterImpl;
import com.jalberia.blackmarket.view.activity.withdraw.WithDrawPresenter_Factory;
import com.jalberia.blackmarket.wxapi.WXEntryActivity;
import com.jalberia.blackmarket.wxapi.WXEntryActivityMembersInjector;
import com.jalberia.blackmarket.wxapi.WxLoginPresenter;
import com.jalberia.blackmarket.wxapi.WxLoginPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements ActivityInjector by keeping one presenter provider and one MembersInjector per
 * screen. Instances come only from Builder.build, since the constructor is private. Every field
 * below is assigned exactly once while the constructor runs and is only read afterwards.
 */
public final class DaggerActivityComponent implements ActivityInjector {
  /**
   * Shared by every presenter factory as its third argument. Each get calls
   * NetworkComponent.getRetrofit again, so whether presenters share one Retrofit object depends on
   * the NetworkComponent, not on anything cached here.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * Wrapped in DoubleCheck in initializePrimary, so every presenter built by one component gets
   * the same Activity object. A second component built from another ActivityModule gets its own.
   */
  private Provider<Activity> activityProvider;

  /**
   * Unlike activityProvider, presenter providers such as this one are not wrapped in DoubleCheck
   * here. Any reuse of a presenter between two pulls is up to the factory.
   */
  private Provider<HomePresenterImpl> homePresenterProvider;

  /**
   * Stays null until initializePrimary assigns it. Because the constructor always calls
   * initializePrimary before returning, inject(HomeActivity) never sees it unset.
   */
  private MembersInjector<HomeActivity> homeActivityInjector;

  private Provider<SearchPresenterImpl> searchPresenterProvider;

  private MembersInjector<SearchActivity> searchActivityInjector;

  /**
   * Declared with the LoginPresenter2 type but filled by LoginPresenter_Factory. The field name
   * follows the screen, and the factory and type names are taken as they stand.
   */
  private Provider<LoginPresenter2> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityInjector;

  private Provider<AddAddressPresenterImpl> addAddressPresenterProvider;

  private MembersInjector<AddAddressActivity> addAddressActivityInjector;

  /**
   * Typed SureBookPresenter2. SureBookPresenterFactory produces it, and only
   * sureBookActivityInjector reads it.
   */
  private Provider<SureBookPresenter2> sureBookPresenterProvider;

  private MembersInjector<SureBookActivity> sureBookActivityInjector;

  private Provider<SelectCouponPresenterImpl> selectCouponPresenterProvider;

  private MembersInjector<SelectCouponActivity> selectCouponActivityInjector;

  private Provider<MyBuyPresenter> myBuyPresenterProvider;

  private MembersInjector<MyBuyActivity> myBuyActivityInjector;

  private Provider<MySellPresenterImpl> mySellPresenterProvider;

  private MembersInjector<MySellActivity> mySellActivityInjector;

  /**
   * Typed BuyWaitPresenter2. The same pairing rule holds as for every screen: one presenter
   * provider feeds exactly one activity injector.
   */
  private Provider<BuyWaitPresenter2> buyWaitPresenterProvider;

  private MembersInjector<BuyWaitActivity> buyWaitActivityInjector;

  private Provider<CollectPresenterImpl> collectPresenterProvider;

  private MembersInjector<CollectActivity> collectActivityInjector;

  private Provider<WalletPresenterImpl> walletPresenterProvider;

  private MembersInjector<WalletActivity> walletActivityInjector;

  private Provider<CouponPresenter> couponPresenterProvider;

  private MembersInjector<CouponActivity> couponActivityInjector;

  private Provider<SetPresenterImpl> setPresenterProvider;

  private MembersInjector<SetActivity> setActivityInjector;

  private Provider<AboutUsPresenterImpl> aboutUsPresenterProvider;

  private MembersInjector<AboutUsActivity> aboutUsActivityInjector;

  private Provider<UserPresenter> userPresenterProvider;

  private MembersInjector<UserActivity> userActivityInjector;

  private Provider<SafePresenterImpl> safePresenterProvider;

  private MembersInjector<SafeActivity> safeActivityInjector;

  private Provider<InvitePresenterImpl> invitePresenterProvider;

  private MembersInjector<InviteActivity> inviteActivityInjector;

  private Provider<CodePresenterImpl> codePresenterProvider;

  private MembersInjector<CodeActivity> codeActivityInjector;

  /**
   * Typed SearchListPresenter2 and consumed only by searchListActivityInjector. It is separate
   * from searchPresenterProvider, so the search and search-list screens never share a provider.
   */
  private Provider<SearchListPresenter2> searchListPresenterProvider;

  private MembersInjector<SearchListActivity> searchListActivityInjector;

  private Provider<StartPresenterImpl> startPresenterProvider;

  private MembersInjector<StartActivity> startActivityInjector;

  private Provider<ManagerAddressPresenterImpl> managerAddressPresenterProvider;

  private MembersInjector<ManagerAddressActivity> managerAddressActivityInjector;

  private Provider<MyAddressPresenter> myAddressPresenterProvider;

  private MembersInjector<MyAddressActivity> myAddressActivityInjector;

  private Provider<BindingPresenterImpl> bindingPresenterProvider;

  private MembersInjector<BindingActivity> bindingActivityInjector;

  /**
   * Named after the WX entry screen but typed WxLoginPresenter. It is built by
   * WxLoginPresenterFactory and read only by wxEntryActivityInjector.
   */
  private Provider<WxLoginPresenter> wxEntryPresenterProvider;

  private MembersInjector<WXEntryActivity> wxEntryActivityInjector;

  private Provider<WebPresenterImpl> webPresenterProvider;

  private MembersInjector<WebActivity> webActivityInjector;

  private Provider<SpecialTopicPresenterImpl> specialTopicPresenterProvider;

  private MembersInjector<SpecialTopicActivity> specialTopicActivityInjector;

  private Provider<FundDetailPresenterImpl> fundDetailPresenterProvider;

  private MembersInjector<FundDetailActivity> fundDetailActivityInjector;

  private Provider<ExpressDetailPresenterImpl> expressDetailPresenterProvider;

  private MembersInjector<ExpressDetailActivity> expressDetailActivityInjector;

  private Provider<WithDrawAccountPresenter> withDrawAccountPresenterProvider;

  private MembersInjector<WithDrawAccountActivity> withDrawAccountActivityInjector;

  private Provider<ComingPresenterImpl> comingPresenterProvider;

  private MembersInjector<ComingActivity> comingActivityInjector;

  private Provider<WithDrawPresenterImpl> withDrawPresenterProvider;

  private MembersInjector<WithDrawActivity> withDrawActivityInjector;

  private Provider<NickNamePresenter> nickNamePresenterProvider;

  private MembersInjector<NickNameActivity> nickNameActivityInjector;

  private Provider<IdentificationSearchPresenterImpl> identificationSearchPresenterProvider;

  private MembersInjector<IdentificationSearchActivity> identificationSearchActivityInjector;

  /**
   * Typed IdentificationDetailPresenter2 and built by IdentificationDetailPresenter_Factory.
   * Several factory classes use an underscore form and others do not, so both spellings appear in
   * initializePrimary.
   */
  private Provider<IdentificationDetailPresenter2> identificationDetailPresenterProvider;

  private MembersInjector<IdentificationDetailActivity> identificationDetailActivityInjector;

  private Provider<MyClearPresenter> myClearPresenterProvider;

  private MembersInjector<MyClearActivity> myClearActivityInjector;

  private Provider<MyIdentificationPresenterImpl> myIdentificationPresenterProvider;

  private MembersInjector<MyIdentificationActivity> myIdentificationActivityInjector;

  private Provider<IdentificationAddPicPresenter> identificationAddPicPresenterProvider;

  private MembersInjector<IdentificationAddPicActivity> identificationAddPicActivityInjector;

  private Provider<MorePresenter> morePresenterProvider;

  private MembersInjector<MoreActivity> moreActivityInjector;

  private Provider<ServiceClearDetailPresenter2> serviceClearDetailPresenterProvider;

  private MembersInjector<ServiceClearDetailActivity> serviceClearDetailActivityInjector;

  private Provider<EnteringPresenter> enteringPresenterProvider;

  private MembersInjector<EnteringActivity> enteringActivityInjector;

  private Provider<ExitPresenter> exitPresenterProvider;

  private MembersInjector<ExitActivity> exitActivityInjector;

  private Provider<ServiceControllerPresenterImpl> serviceControllerPresenterProvider;

  private MembersInjector<ServiceControllerActivity> serviceControllerActivityInjector;

  private Provider<EnterDetailPresenter> enterDetailPresenterProvider;

  private MembersInjector<EnterDetailActivity> enterDetailActivityInjector;

  private Provider<EnteringListPresenter> enteringListPresenterProvider;

  private MembersInjector<EnteringListActivity> enteringListActivityInjector;

  /**
   * Named for the classification search screen but typed ClassificationPresenterImpl, which is
   * created by ClassificationSearchPresenterFactory.
   */
  private Provider<ClassificationPresenterImpl> classificationSearchPresenterProvider;

  private MembersInjector<ClassificationSearchActivity> classificationSearchActivityInjector;

  private Provider<ProductBuyPresenterImpl> productBuyPresenterProvider;

  private MembersInjector<ProductBuyActivity> productBuyActivityInjector;

  private Provider<PreSaleCompletePresenter> preSaleCompletePresenterProvider;

  private MembersInjector<PreSaleCompleteActivity> preSaleCompleteActivityInjector;

  /**
   * Typed ProductDetailPresenter2. It is read only by productDetailActivityInjector, which
   * inject(ProductDetailActivity) uses.
   */
  private Provider<ProductDetailPresenter2> productDetailPresenterProvider;

  private MembersInjector<ProductDetailActivity> productDetailActivityInjector;

  private Provider<RealizePresenterImpl> realizePresenterProvider;

  private MembersInjector<RealizeActivity> realizeActivityInjector;

  /**
   * This field and the four after it are assigned in initializeSecondary rather than
   * initializePrimary. They still depend on the base providers that initializePrimary sets.
   */
  private Provider<ProductWaitBuyPresenter2> productWaitBuyPresenterProvider;

  private MembersInjector<ProductWaitBuyActivity> productWaitBuyActivityInjector;

  private Provider<BrandListPresenter> brandListPresenterProvider;

  private MembersInjector<BrandListActivity> brandListActivityInjector;

  /**
   * Uses the field prefix anaysis with the AnalysisPresenterImpl type, matching the
   * AnaysisPresenterFactory and AnaysisActivity names as they stand.
   */
  private Provider<AnalysisPresenterImpl> anaysisPresenterProvider;

  private MembersInjector<AnaysisActivity> anaysisActivityInjector;

  /**
   * The only way to obtain a component. The new Builder starts with both dependencies unset, so
   * build throws until an ActivityModule and a NetworkComponent have each been supplied, through
   * the main setters or their aliases.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the product-wait-buy, brand-list and anaysis screens. Its factories read
   * activityProvider and retrofitProvider, so it is only correct after initializePrimary has
   * assigned them; the constructor enforces that order.
   */
  @SuppressWarnings("unchecked")
  private void initializeSecondary(final Builder builder) {
    // Like every presenter here, it takes a no-op members injector, so nothing is injected into
    // the presenter after construction. It also takes the shared memoized Activity provider and
    // the Retrofit provider.
    this.productWaitBuyPresenterProvider =
        ProductWaitBuyPresenterFactory.create(
            MembersInjectors.<ProductWaitBuyPresenter2>noOp(),
            activityProvider,
            retrofitProvider);

    // Created after its presenter provider, because the injector keeps that provider. Reversing
    // these two statements would give the injector a null provider.
    this.productWaitBuyActivityInjector =
        ProductWaitBuyActivityMembersInjector.create(productWaitBuyPresenterProvider);

    // Uses the same three-argument shape. Any presenter built through this provider receives the
    // one Activity cached by activityProvider for this component.
    this.brandListPresenterProvider =
        BrandListPresenterFactory.create(
            MembersInjectors.<BrandListPresenter>noOp(),
            activityProvider,
            retrofitProvider);

    // Pulls from brandListPresenterProvider only when inject(BrandListActivity) runs. Building the
    // component creates no BrandListPresenter.
    this.brandListActivityInjector =
        BrandListActivityMembersInjector.create(brandListPresenterProvider);

    // The generic argument names AnalysisPresenterImpl while the factory is
    // AnaysisPresenterFactory. The provider type in the field declaration must match the factory's
    // output.
    this.anaysisPresenterProvider =
        AnaysisPresenterFactory.create(
            MembersInjectors.<AnalysisPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    // The last assignment of construction. After it returns, every injector field is non-null and
    // the component is ready for any inject call.
    this.anaysisActivityInjector =
        AnaysisActivityMembersInjector.create(anaysisPresenterProvider);
  }

  /**
   * Both steps must run in this order. initializePrimary assigns activityProvider and
   * retrofitProvider, and initializeSecondary passes those fields to its factories. Swapping the
   * calls would give the last three screens null base providers and fail on their first inject.
   */
  private DaggerActivityComponent(Builder builder) {
    initializePrimary(builder);
    initializeSecondary(builder);
  }

  /**
   * Builds the two base providers first, then each screen's presenter provider followed by its
   * injector. Within each pair, the provider is created before the injector that captures it.
   */
  @SuppressWarnings("unchecked")
  private void initializePrimary(final Builder builder) {
    // An inline Factory instead of a separate class. It copies builder.networkComponent into its
    // own final field at construction, so a later call to a builder setter does not affect a
    // component that is already built.
    this.retrofitProvider =
        new Factory<Retrofit>() {
          // Captured once. If the same Builder is reused to build a second component after
          // changing its NetworkComponent, only the new component sees the change.
          private final NetworkComponent networkComponent = builder.networkComponent;

          @Override
          public Retrofit get() {
            // The NetworkComponent method is not declared nullable, so a null Retrofit becomes an
            // immediate NullPointerException with this message. That happens when a presenter is
            // first pulled, during some inject call, not when build runs.
            return Preconditions.checkNotNull(
                networkComponent.getRetrofit(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck memoizes the factory's result. The first get asks ActivityFactory, backed by the
    // module, for the Activity; later gets return that same object; and concurrent first calls are
    // serialized so only one value is kept.
    this.activityProvider =
        DoubleCheck.provider(ActivityFactory.create(builder.activityModule));

    // Presenter providers are lazy. Creating this factory does not call activityProvider or
    // retrofitProvider; both are read only when something asks the provider for a presenter.
    this.homePresenterProvider =
        HomePresenter_Factory.create(
            MembersInjectors.<HomePresenterImpl>noOp(), activityProvider, retrofitProvider);

    // Captures homePresenterProvider, which must already be non-null. That is why each injector
    // line follows its presenter line in this method.
    this.homeActivityInjector = HomeActivity_MembersInjector.create(homePresenterProvider);

    // Provider for the search screen. It is kept separate from searchListPresenterProvider, so the
    // two screens never receive the same presenter through a shared provider.
    this.searchPresenterProvider =
        SearchPresenterFactory.create(
            MembersInjectors.<SearchPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.searchActivityInjector = SearchActivityMembersInjector.create(searchPresenterProvider);

    // Takes LoginPresenter2 as the no-op type argument. It must equal the provider's element type,
    // or the factory call would not compile.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            MembersInjectors.<LoginPresenter2>noOp(), activityProvider, retrofitProvider);

    this.loginActivityInjector = LoginActivity_MembersInjector.create(loginPresenterProvider);

    // Provider for the add-address screen. managerAddressPresenterProvider and
    // myAddressPresenterProvider, further down, are independent providers for their own screens.
    this.addAddressPresenterProvider =
        AddAddressPresenterFactory.create(
            MembersInjectors.<AddAddressPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.addAddressActivityInjector =
        AddAddressActivityMembersInjector.create(addAddressPresenterProvider);

    // Uses the shared base providers, so the confirm-book presenter sees the same Activity as any
    // other presenter this component builds.
    this.sureBookPresenterProvider =
        SureBookPresenterFactory.create(
            MembersInjectors.<SureBookPresenter2>noOp(),
            activityProvider,
            retrofitProvider);

    this.sureBookActivityInjector =
        SureBookActivityMembersInjector.create(sureBookPresenterProvider);

    // Provider for the coupon-selection screen. It is independent of couponPresenterProvider,
    // which serves CouponActivity.
    this.selectCouponPresenterProvider =
        SelectCouponPresenterFactory.create(
            MembersInjectors.<SelectCouponPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.selectCouponActivityInjector =
        SelectCouponActivityMembersInjector.create(selectCouponPresenterProvider);

    // MyBuyPresenter is the element type here; there is no Impl or 2 suffix. Factory and type
    // names differ across screens and are used exactly as declared.
    this.myBuyPresenterProvider =
        MyBuyPresenterFactory.create(
            MembersInjectors.<MyBuyPresenter>noOp(), activityProvider, retrofitProvider);

    this.myBuyActivityInjector = MyBuyActivityMembersInjector.create(myBuyPresenterProvider);

    this.mySellPresenterProvider =
        MySellPresenterFactory.create(
            MembersInjectors.<MySellPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.mySellActivityInjector = MySellActivityMembersInjector.create(mySellPresenterProvider);

    // BuyWaitPresenterFactory produces BuyWaitPresenter2. The factory name and output type do not
    // share a suffix, so check the field's generic type when renaming either.
    this.buyWaitPresenterProvider =
        BuyWaitPresenterFactory.create(
            MembersInjectors.<BuyWaitPresenter2>noOp(),
            activityProvider,
            retrofitProvider);

    this.buyWaitActivityInjector =
        BuyWaitActivityMembersInjector.create(buyWaitPresenterProvider);

    this.collectPresenterProvider =
        CollectPresenterFactory.create(
            MembersInjectors.<CollectPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.collectActivityInjector =
        CollectActivityMembersInjector.create(collectPresenterProvider);

    // Provider for the wallet screen. withDrawPresenterProvider and
    // withDrawAccountPresenterProvider below are separate and are not derived from it.
    this.walletPresenterProvider =
        WalletPresenterFactory.create(
            MembersInjectors.<WalletPresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.walletActivityInjector =
        WalletActivityMembersInjector.create(walletPresenterProvider);

    this.couponPresenterProvider =
        CouponPresenterFactory.create(
            MembersInjectors.<CouponPresenter>noOp(), activityProvider, retrofitProvider);

    this.couponActivityInjector =
        CouponActivityMembersInjector.create(couponPresenterProvider);

    this.setPresenterProvider =
        SetPresenterFactory.create(
            MembersInjectors.<SetPresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.setActivityInjector = SetActivityMembersInjector.create(setPresenterProvider);

    this.aboutUsPresenterProvider =
        AboutUsPresenterFactory.create(
            MembersInjectors.<AboutUsPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.aboutUsActivityInjector =
        AboutUsActivityMembersInjector.create(aboutUsPresenterProvider);

    // Provider for the user screen. It reads the Activity and Retrofit through the shared
    // providers, like every other presenter in this method.
    this.userPresenterProvider =
        UserPresenterFactory.create(
            MembersInjectors.<UserPresenter>noOp(), activityProvider, retrofitProvider);

    this.userActivityInjector = UserActivityMembersInjector.create(userPresenterProvider);

    this.safePresenterProvider =
        SafePresenterFactory.create(
            MembersInjectors.<SafePresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.safeActivityInjector = SafeActivityMembersInjector.create(safePresenterProvider);

    // InvitePresenter_Factory uses the underscore naming form. The arguments are in the same
    // order: no-op injector, Activity provider, Retrofit provider.
    this.invitePresenterProvider =
        InvitePresenter_Factory.create(
            MembersInjectors.<InvitePresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.inviteActivityInjector = InviteActivity_MembersInjector.create(invitePresenterProvider);

    this.codePresenterProvider =
        CodePresenterFactory.create(
            MembersInjectors.<CodePresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.codeActivityInjector = CodeActivityMembersInjector.create(codePresenterProvider);

    this.searchListPresenterProvider =
        SearchListPresenterFactory.create(
            MembersInjectors.<SearchListPresenter2>noOp(),
            activityProvider,
            retrofitProvider);

    this.searchListActivityInjector =
        SearchListActivityMembersInjector.create(searchListPresenterProvider);

    // Provider for the start screen. As with all providers here, a failing NetworkComponent
    // surfaces only when StartActivity is injected.
    this.startPresenterProvider =
        StartPresenterFactory.create(
            MembersInjectors.<StartPresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.startActivityInjector = StartActivityMembersInjector.create(startPresenterProvider);

    // ManagerAddressPresenter_Factory builds ManagerAddressPresenterImpl. Its injector is
    // ManagerAddressActivity_MembersInjector, also in underscore form.
    this.managerAddressPresenterProvider =
        ManagerAddressPresenter_Factory.create(
            MembersInjectors.<ManagerAddressPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.managerAddressActivityInjector =
        ManagerAddressActivity_MembersInjector.create(managerAddressPresenterProvider);

    this.myAddressPresenterProvider =
        MyAddressPresenterFactory.create(
            MembersInjectors.<MyAddressPresenter>noOp(), activityProvider, retrofitProvider);

    this.myAddressActivityInjector =
        MyAddressActivityMembersInjector.create(myAddressPresenterProvider);

    this.bindingPresenterProvider =
        BindingPresenterFactory.create(
            MembersInjectors.<BindingPresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.bindingActivityInjector = BindingActivityMembersInjector.create(bindingPresenterProvider);

    // Feeds wxEntryActivityInjector, the only injector for an activity outside the view.activity
    // packages.
    this.wxEntryPresenterProvider =
        WxLoginPresenterFactory.create(
            MembersInjectors.<WxLoginPresenter>noOp(),
            activityProvider,
            retrofitProvider);

    this.wxEntryActivityInjector =
        WXEntryActivityMembersInjector.create(wxEntryPresenterProvider);

    // Provider for WebPresenterImpl. Like the others, it does not cache at this level, so caching
    // of the web presenter is not controlled here.
    this.webPresenterProvider =
        WebPresenter_Factory.create(
            MembersInjectors.<WebPresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.webActivityInjector = WebActivity_MembersInjector.create(webPresenterProvider);

    this.specialTopicPresenterProvider =
        SpecialTopicPresenterFactory.create(
            MembersInjectors.<SpecialTopicPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.specialTopicActivityInjector =
        SpecialTopicActivityMembersInjector.create(specialTopicPresenterProvider);

    // Provider for the fund-detail screen, built with FundDetailPresenter_Factory. Its pairing
    // with FundDetailActivity_MembersInjector follows on the next statement.
    this.fundDetailPresenterProvider =
        FundDetailPresenter_Factory.create(
            MembersInjectors.<FundDetailPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.fundDetailActivityInjector =
        FundDetailActivity_MembersInjector.create(fundDetailPresenterProvider);

    this.expressDetailPresenterProvider =
        ExpressDetailPresenter_Factory.create(
            MembersInjectors.<ExpressDetailPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.expressDetailActivityInjector =
        ExpressDetailActivity_MembersInjector.create(expressDetailPresenterProvider);

    // The element type is WithDrawAccountPresenter without a suffix, while the neighbouring
    // withdraw screen uses WithDrawPresenterImpl.
    this.withDrawAccountPresenterProvider =
        WithDrawAccountPresenter_Factory.create(
            MembersInjectors.<WithDrawAccountPresenter>noOp(),
            activityProvider,
            retrofitProvider);

    this.withDrawAccountActivityInjector =
        WithDrawAccountActivity_MembersInjector.create(withDrawAccountPresenterProvider);

    this.comingPresenterProvider =
        ComingPresenterFactory.create(
            MembersInjectors.<ComingPresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.comingActivityInjector = ComingActivityMembersInjector.create(comingPresenterProvider);

    this.withDrawPresenterProvider =
        WithDrawPresenter_Factory.create(
            MembersInjectors.<WithDrawPresenterImpl>noOp(), activityProvider, retrofitProvider);

    this.withDrawActivityInjector =
        WithDrawActivity_MembersInjector.create(withDrawPresenterProvider);

    // Provider for the nickname screen, built on the same two base providers as every other
    // presenter in the component.
    this.nickNamePresenterProvider =
        NickNamePresenterFactory.create(
            MembersInjectors.<NickNamePresenter>noOp(), activityProvider, retrofitProvider);

    this.nickNameActivityInjector = NickNameActivityMembersInjector.create(nickNamePresenterProvider);

    this.identificationSearchPresenterProvider =
        IdentificationSearchPresenter_Factory.create(
            MembersInjectors.<IdentificationSearchPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.identificationSearchActivityInjector =
        IdentificationSearchActivity_MembersInjector.create(identificationSearchPresenterProvider);

    // IdentificationDetailPresenter_Factory yields IdentificationDetailPresenter2. The field type
    // must stay in step with that factory's output.
    this.identificationDetailPresenterProvider =
        IdentificationDetailPresenter_Factory.create(
            MembersInjectors.<IdentificationDetailPresenter2>noOp(),
            activityProvider,
            retrofitProvider);

    // The only injector here whose create call wraps its argument onto a third line. The pairing
    // is the same one-provider, one-injector pattern.
    this.identificationDetailActivityInjector =
        IdentificationDetailActivity_MembersInjector.create(
            identificationDetailPresenterProvider);

    this.myClearPresenterProvider =
        MyClearPresenterFactory.create(
            MembersInjectors.<MyClearPresenter>noOp(), activityProvider, retrofitProvider);

    this.myClearActivityInjector = MyClearActivityMembersInjector.create(myClearPresenterProvider);

    this.myIdentificationPresenterProvider =
        MyIdentificationPresenterFactory.create(
            MembersInjectors.<MyIdentificationPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.myIdentificationActivityInjector =
        MyIdentificationActivityMembersInjector.create(myIdentificationPresenterProvider);

    // Provider for the identification add-picture screen. It is independent of
    // identificationSearchPresenterProvider and identificationDetailPresenterProvider.
    this.identificationAddPicPresenterProvider =
        IdentificationAddPicPresenterFactory.create(
            MembersInjectors.<IdentificationAddPicPresenter>noOp(),
            activityProvider,
            retrofitProvider);

    this.identificationAddPicActivityInjector =
        IdentificationAddPicActivityMembersInjector.create(identificationAddPicPresenterProvider);

    this.morePresenterProvider =
        MorePresenterFactory.create(
            MembersInjectors.<MorePresenter>noOp(), activityProvider, retrofitProvider);

    this.moreActivityInjector = MoreActivityMembersInjector.create(morePresenterProvider);

    // ServiceClearDetailPresenterFactory yields ServiceClearDetailPresenter2. This is another
    // screen whose factory name and output type differ.
    this.serviceClearDetailPresenterProvider =
        ServiceClearDetailPresenterFactory.create(
            MembersInjectors.<ServiceClearDetailPresenter2>noOp(),
            activityProvider,
            retrofitProvider);

    this.serviceClearDetailActivityInjector =
        ServiceClearDetailActivityMembersInjector.create(serviceClearDetailPresenterProvider);

    // The entering, enter-detail and entering-list screens each get their own provider. None of
    // them shares a presenter provider with another.
    this.enteringPresenterProvider =
        EnteringPresenterFactory.create(
            MembersInjectors.<EnteringPresenter>noOp(), activityProvider, retrofitProvider);

    this.enteringActivityInjector = EnteringActivityMembersInjector.create(enteringPresenterProvider);

    this.exitPresenterProvider =
        ExitPresenterFactory.create(
            MembersInjectors.<ExitPresenter>noOp(), activityProvider, retrofitProvider);

    this.exitActivityInjector = ExitActivityMembersInjector.create(exitPresenterProvider);

    this.serviceControllerPresenterProvider =
        ServiceControllerPresenterFactory.create(
            MembersInjectors.<ServiceControllerPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.serviceControllerActivityInjector =
        ServiceControllerActivityMembersInjector.create(serviceControllerPresenterProvider);

    this.enterDetailPresenterProvider =
        EnterDetailPresenterFactory.create(
            MembersInjectors.<EnterDetailPresenter>noOp(),
            activityProvider,
            retrofitProvider);

    this.enterDetailActivityInjector =
        EnterDetailActivityMembersInjector.create(enterDetailPresenterProvider);

    this.enteringListPresenterProvider =
        EnteringListPresenterFactory.create(
            MembersInjectors.<EnteringListPresenter>noOp(),
            activityProvider,
            retrofitProvider);

    this.enteringListActivityInjector =
        EnteringListActivityMembersInjector.create(enteringListPresenterProvider);

    // ClassificationSearchPresenterFactory creates ClassificationPresenterImpl. The field name
    // follows the activity rather than the presenter class.
    this.classificationSearchPresenterProvider =
        ClassificationSearchPresenterFactory.create(
            MembersInjectors.<ClassificationPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.classificationSearchActivityInjector =
        ClassificationSearchActivityMembersInjector.create(classificationSearchPresenterProvider);

    this.productBuyPresenterProvider =
        ProductBuyPresenterFactory.create(
            MembersInjectors.<ProductBuyPresenterImpl>noOp(),
            activityProvider,
            retrofitProvider);

    this.productBuyActivityInjector =
        ProductBuyActivityMembersInjector.create(productBuyPresenterProvider);

    this.preSaleCompletePresenterProvider =
        PreSaleCompletePresenterFactory.create(
            MembersInjectors.<PreSaleCompletePresenter>noOp(),
            activityProvider,
            retrofitProvider);

    this.preSaleCompleteActivityInjector =
        PreSaleCompleteActivityMembersInjector.create(preSaleCompletePresenterProvider);

    // ProductDetailPresenterFactory produces ProductDetailPresenter2, which is read only by
    // productDetailActivityInjector.
    this.productDetailPresenterProvider =
        ProductDetailPresenterFactory.create(
            MembersInjectors.<ProductDetailPresenter2>noOp(),
            activityProvider,
            retrofitProvider);

    this.productDetailActivityInjector =
        ProductDetailActivityMembersInjector.create(productDetailPresenterProvider);

    // The last presenter set up in initializePrimary. The remaining three screens are wired in
    // initializeSecondary, which the constructor runs next.
    this.realizePresenterProvider =
        RealizePresenterFactory.create(
            MembersInjectors.<RealizePresenterImpl>noOp(), activityProvider, retrofitProvider);

    // When this returns, activityProvider and retrofitProvider are set. initializeSecondary
    // depends on both.
    this.realizeActivityInjector = RealizeActivityMembersInjector.create(realizePresenterProvider);
  }

  /**
   * Each inject overload only forwards to its screen's injector. The activity's injected members
   * stay at their defaults until this call returns, so code that reads them must run afterwards.
   */
  @Override
  public void inject(HomeActivity activity) {
    // Pulls a presenter from homePresenterProvider, whose factory reads the memoized Activity and
    // a Retrofit from the NetworkComponent. If getRetrofit returns null, this call throws.
    homeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    // Injecting the same SearchActivity twice runs injectMembers again and assigns whatever the
    // provider returns the second time.
    searchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    // This is the first point where the login presenter can be created. Building the component
    // alone does not create it.
    loginActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddAddressActivity activity) {
    addAddressActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SureBookActivity activity) {
    // Forwards to sureBookActivityInjector, which was built from sureBookPresenterProvider in
    // initializePrimary.
    sureBookActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectCouponActivity activity) {
    // SelectCouponActivity and CouponActivity use different injectors and providers, so injecting
    // one does not touch the other's members.
    selectCouponActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyBuyActivity activity) {
    myBuyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MySellActivity activity) {
    mySellActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BuyWaitActivity activity) {
    // Forwards to buyWaitActivityInjector. The presenter it supplies is typed BuyWaitPresenter2.
    buyWaitActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CollectActivity activity) {
    collectActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WalletActivity activity) {
    walletActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CouponActivity activity) {
    couponActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SetActivity activity) {
    // Forwards to setActivityInjector, which fills SetActivity's members from
    // setPresenterProvider.
    setActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AboutUsActivity activity) {
    aboutUsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserActivity activity) {
    // Any presenter supplied here shares the one Activity cached by activityProvider with every
    // other presenter from this component.
    userActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SafeActivity activity) {
    safeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(InviteActivity activity) {
    inviteActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CodeActivity activity) {
    codeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchListActivity activity) {
    searchListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(StartActivity activity) {
    // Forwards to startActivityInjector. A Retrofit failure from the NetworkComponent surfaces
    // here rather than at build time.
    startActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ManagerAddressActivity activity) {
    managerAddressActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyAddressActivity activity) {
    myAddressActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BindingActivity activity) {
    bindingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WXEntryActivity activity) {
    // Forwards to wxEntryActivityInjector, which supplies a WxLoginPresenter from
    // wxEntryPresenterProvider.
    wxEntryActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WebActivity activity) {
    webActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SpecialTopicActivity activity) {
    specialTopicActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FundDetailActivity activity) {
    // Forwards to fundDetailActivityInjector, built through
    // FundDetailActivity_MembersInjector.create.
    fundDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExpressDetailActivity activity) {
    expressDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WithDrawAccountActivity activity) {
    withDrawAccountActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ComingActivity activity) {
    comingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WithDrawActivity activity) {
    withDrawActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(NickNameActivity activity) {
    nickNameActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IdentificationSearchActivity activity) {
    identificationSearchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IdentificationDetailActivity activity) {
    // Forwards to identificationDetailActivityInjector, which supplies
    // IdentificationDetailPresenter2 instances.
    identificationDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyClearActivity activity) {
    myClearActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyIdentificationActivity activity) {
    myIdentificationActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IdentificationAddPicActivity activity) {
    identificationAddPicActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MoreActivity activity) {
    moreActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ServiceClearDetailActivity activity) {
    // Forwards to serviceClearDetailActivityInjector, whose provider yields
    // ServiceClearDetailPresenter2.
    serviceClearDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EnteringActivity activity) {
    enteringActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExitActivity activity) {
    exitActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ServiceControllerActivity activity) {
    serviceControllerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EnterDetailActivity activity) {
    enterDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EnteringListActivity activity) {
    enteringListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ClassificationSearchActivity activity) {
    // Forwards to classificationSearchActivityInjector, which supplies a
    // ClassificationPresenterImpl.
    classificationSearchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductBuyActivity activity) {
    productBuyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PreSaleCompleteActivity activity) {
    preSaleCompleteActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductDetailActivity activity) {
    productDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RealizeActivity activity) {
    // Forwards to realizeActivityInjector, the last injector assigned in initializePrimary.
    realizeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductWaitBuyActivity activity) {
    // Uses an injector set in initializeSecondary. It is non-null by the time any caller holds the
    // component, because the constructor runs both initializers before returning.
    productWaitBuyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BrandListActivity activity) {
    // Forwards to brandListActivityInjector. Its provider was created with the same base providers
    // as every screen in initializePrimary.
    brandListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AnaysisActivity activity) {
    // Forwards to anaysisActivityInjector, which supplies an AnalysisPresenterImpl created by
    // AnaysisPresenterFactory.
    anaysisActivityInjector.injectMembers(activity);
  }

  /**
   * Collects the two dependencies the component needs. The constructor reads activityModule and
   * networkComponent directly from this object during initializePrimary.
   */
  public static final class Builder {
    /**
     * Required. build throws if it is still null, and the constructor passes it to
     * ActivityFactory.create when setting up activityProvider.
     */
    private ActivityModule activityModule;

    /**
     * Required. It is the only source of Retrofit for every presenter, and it is copied into the
     * Retrofit factory at construction.
     */
    private NetworkComponent networkComponent;

    /**
     * Private, so a Builder comes only from DaggerActivityComponent.builder().
     */
    private Builder() {}

    /**
     * Checks activityModule before networkComponent, so with both unset the message names
     * ActivityModule. Each call creates a new component, and the same Builder can build more than
     * once.
     */
    public ActivityInjector build() {
      // The message uses the canonical class name, e.g.
      // "com.jalberia.blackmarket.di.module.ActivityModule must be set".
      if (activityModule == null) {
        // The setters already reject null, so this only fires when no ActivityModule setter or
        // alias was called at all.
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Same rule for the NetworkComponent: it is reached only when neither networkComponent nor
      // any of its aliases was called.
      if (networkComponent == null) {
        throw new IllegalStateException(
            NetworkComponent.class.getCanonicalName() + " must be set");
      }
      // Both fields are non-null here, so the constructor's reads of builder.activityModule and
      // builder.networkComponent succeed.
      return new DaggerActivityComponent(this);
    }

    /**
     * Calling it more than once keeps the last module passed. The fluent return allows chaining
     * with networkComponent before build.
     */
    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws at once rather than surfacing later in build with the must-be-set
      // message.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * The last value wins on repeated calls. A component that was already built keeps the
     * NetworkComponent it captured.
     */
    public Builder networkComponent(NetworkComponent networkComponent) {
      // Rejects null immediately, so a later build never sees a null that a caller passed in on
      // purpose.
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    // Other names callers use for the same two setters.
    public Builder appModule(NetworkComponent networkComponent) { return networkComponent(networkComponent); }
    /**
     * Like appModule, it forwards to networkComponent, so it also rejects null and overwrites any
     * earlier value.
     */
    public Builder setAppModule(NetworkComponent networkComponent) { return networkComponent(networkComponent); }
    /**
     * Sets the same networkComponent field through the main setter.
     */
    public Builder appComponent(NetworkComponent networkComponent) { return networkComponent(networkComponent); }
    /**
     * Forwards to networkComponent. Despite its name, it sets the NetworkComponent and nothing
     * else.
     */
    public Builder mainComponent(NetworkComponent networkComponent) { return networkComponent(networkComponent); }
    /**
     * Takes an ActivityModule and forwards to activityModule. It does not touch the
     * NetworkComponent.
     */
    public Builder netModule(ActivityModule activityModule) { return activityModule(activityModule); }
    /**
     * Forwards to activityModule with the same null check and last-value-wins behaviour.
     */
    public Builder setNetModule(ActivityModule activityModule) { return activityModule(activityModule); }
    /**
     * Forwards to activityModule. Any alias can be mixed with the main setters, and the most
     * recent call decides the stored module.
     */
    public Builder setActivityModule(ActivityModule activityModule) { return activityModule(activityModule); }
  }
}
