/*
 * Declares the dialog injection entry points: twenty-five inject overloads, one per dialog class.
 * A call is resolved by the argument's compile-time type, so each dialog reaches the overload for
 * its exact class. Three different SizeDialog classes and two ShareDialog classes each keep a
 * separate overload, told apart only by their package.
 */
package com.jalberia.blackmarket.di.component;

import com.jalberia.blackmarket.activities.RankingDialog;
import com.jalberia.blackmarket.adapters.PriceFilterDialog;
import com.jalberia.blackmarket.address.picker.AddressPickerDialog;
import com.jalberia.blackmarket.dialog.bottom.BottomDialog;
import com.jalberia.blackmarket.dialog.day.DayDialogFragment;
import com.jalberia.blackmarket.dialog.entering.EnteringDialog;
import com.jalberia.blackmarket.dialog.recharge.RechargeDialog;
import com.jalberia.blackmarket.dialog.serviceprovider.ServiceProviderDialogFragment;
import com.jalberia.blackmarket.dialogs.SizeSelectDialog;
import com.jalberia.blackmarket.editprice.EditMoneyDialogFragment;
import com.jalberia.blackmarket.holders.CollectDialog;
import com.jalberia.blackmarket.injection.adapter.OptionDialog;
import com.jalberia.blackmarket.injection.fragment2.VerifyCodeDialog;
import com.jalberia.blackmarket.injection.generated.fifth.SizePickerDialog;
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog;
import com.jalberia.blackmarket.injection.generated.second.ImagePreviewDialog;
import com.jalberia.blackmarket.injection.generated.sixth.SizeDialogFragment;
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog;
import com.jalberia.blackmarket.injection.service.ShipmentDialog;
import com.jalberia.blackmarket.optionselect.OptionSelectDialog;

/**
 * What AppComponentImpl.Builder.build() hands back: one inject overload per dialog. Same-named dialogs
 * from different packages are spelled out in full.
 */
public interface ViewInjector {
  void inject(PriceFilterDialog dialog);
  /**
   * The first of three SizeDialog overloads. The others take the injection.repository and
   * injection.activity classes, and a caller that imports one of them still has to name the other
   * two in full.
   */
  void inject(com.jalberia.blackmarket.injection.fragment.SizeDialog dialog);
  void inject(com.jalberia.blackmarket.injection.repository.SizeDialog dialog);
  void inject(SizeSelectDialog dialog);
  void inject(CollectDialog dialog);
  void inject(RankingDialog dialog);
  void inject(OptionSelectDialog dialog);
  void inject(AddressPickerDialog dialog);
  void inject(DayDialogFragment dialog);
  void inject(VerifyCodeDialog dialog);
  /**
   * One of two ShareDialog overloads. The other takes the class from the models package.
   */
  void inject(com.jalberia.blackmarket.injection.dialog.ShareDialog dialog);
  void inject(ImagePreviewDialog dialog);
  void inject(BottomDialog dialog);
  void inject(OptionDialog dialog);
  void inject(PaymentDialog dialog);
  void inject(com.jalberia.blackmarket.models.ShareDialog dialog);
  void inject(ConfirmDialog dialog);
  void inject(ServiceProviderDialogFragment dialog);
  void inject(ShipmentDialog dialog);
  void inject(EditMoneyDialogFragment dialog);
  void inject(RechargeDialog dialog);
  void inject(EnteringDialog dialog);
  void inject(SizePickerDialog dialog);
  void inject(SizeDialogFragment dialog);
  /**
   * The third SizeDialog overload, separate from SizePickerDialog, SizeDialogFragment and
   * SizeSelectDialog, which have overloads of their own.
   */
  void inject(com.jalberia.blackmarket.injection.activity.SizeDialog dialog);
}
