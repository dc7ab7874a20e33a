/*
 * Dialog that lists a product's sizes and, when one is tapped, opens ProductWaitBuyActivity for
 * that size. newInstance packs the size list, image URL and title into the arguments.
 * onViewCreated reads them back, shows the image and title, and hands the list to the presenter,
 * which fills the RecyclerView. The presenter calls back into onSizeSelected, which builds the
 * request model, starts the activity and dismisses the dialog.
 */
package com.jalberia.blackmarket.injection.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.view.activity.productWaitBuy.ProductWaitBuyActivity

class SizeDialog: BaseMvpDialogFragment<SizeView, SizePresenterImpl>(), SizeView {
    private var imageUrl = ""
    private var title = ""
    override fun getLayoutId(): Int {
        return R.layout.size_dialog_layout
    }

    /**
     * Called from the presenter's row click handler. The model takes the size's id as skuId and
     * fixed values for price, order type and indate. The size itself, the image URL and the title
     * go as separate extras. Because it uses activity?, nothing starts if the dialog is detached,
     * but the dialog is still dismissed.
     */
    override fun onSizeSelected(size: SizeModel) {
        val wantModel = WantModel()
        wantModel.skuId = size.id
        wantModel.productPrice = 0
        wantModel.advanceOrderType = 1
        wantModel.indate = 0
        val intent = Intent(activity, ProductWaitBuyActivity::class.java)
        intent.putExtra(ProductWaitBuyActivity.dataKey, wantModel)
        intent.putExtra(ProductWaitBuyActivity.sizeKey, size)
        intent.putExtra(ProductWaitBuyActivity.imgKey, imageUrl)
        intent.putExtra(ProductWaitBuyActivity.nameKey, title)
        activity?.startActivity(intent)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_cancle).setOnClickListener {
            dismiss()
        }

        // The arguments must come from newInstance; without them these !! calls throw.
        imageUrl  = arguments!!.getString(IMAGE)
        title = arguments!!.getString(TITLE)
        ImageLoader.loadImage(context!!, imageUrl, view.findViewById(R.id.iv_image))
        view.findViewById<TextView>(R.id.tv_title).text = title
        // setupList must run before setSizes, because setSizes notifies the lateinit adapter that
        // setupList creates.
        presenter.setupList(view.findViewById(R.id.rv_list))
        presenter.setSizes(arguments!!.getSerializable(SIZE_DATA_KEY) as ArrayList<SizeModel>)
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder()
                .networkComponent(appComponent)
                .supportFragmentModule(fragmentDialogModule).build().inject(this)
    }
    companion object {
        private val SIZE_DATA_KEY = "sizeData"
        private val IMAGE = "image"
        private val TITLE = "title"

        /**
         * These key getters let other code read or build the same arguments bundle.
         */
        fun getImageKey(): String {
            return IMAGE
        }

        fun getTitleKey(): String {
            return TITLE
        }

        fun getSizeDataKey(): String {
            return SIZE_DATA_KEY
        }
        fun newInstance(list: ArrayList<SizeModel>, image: String, title: String): SizeDialog {
            val fragment= SizeDialog()
            val args = Bundle()
            args.putSerializable(SIZE_DATA_KEY, list)
            args.putString(IMAGE, image)
            args.putString(TITLE, title)
            fragment.arguments = args
            return fragment

        }
    }

    override fun getAnimationStyle(): Int {
        return R.style.ActionSheetDialogAnimation
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
