/*
 * Shows one identification order in full: first from the model passed in its arguments, and later
 * from a fresh server copy once a shipment is submitted. initData sets up the title bar and calls
 * loadArguments, which reads the model and hands it to showOrderDetail. That method fills each
 * section through small show helpers, then branches on order.status to reveal widgets for that
 * status. For status 2 it shows a call button, the provider's receiving address with copy buttons,
 * and a shipment button whose dialog result triggers loadOrderDetail. That method hides those
 * widgets and asks the presenter to refetch by the id in the order field, and the presenter calls
 * showOrderDetail again with the result.
 */
package com.jalberia.blackmarket.identification.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.callback.OnResultListener
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.entity.IdentificationOrderModel
import com.jalberia.blackmarket.injection.service.ShipmentDialog
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.expressDetail.ExpressDetailActivity
import com.tbruyelle.rxpermissions2.RxPermissions

// 鉴定订单详情
class IdentificationOrderFragment : BaseMvpFragment<IdentificationOrderView, IdentificationOrderPresenterImpl>(), IdentificationOrderView {

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_detail
    }

    /**
     * Builds a component from the given network component and fragment module, then injects this
     * fragment into it.
     */
    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        val fragmentComponentBuilder = ComponentBuilderFactory.builder()
        fragmentComponentBuilder.appComponent(appComponent)
        fragmentComponentBuilder.fragmentModule(fragmentModule)
        val component = fragmentComponentBuilder.build()
        component.inject(this)
    }

    /**
     * Set once in loadArguments and never reassigned by showOrderDetail, whose parameter shadows
     * it; loadOrderDetail reads its id to refetch.
     */
    lateinit var order: IdentificationOrderModel

    /**
     * argKey is the Bundle key shared by newInstance and loadArguments, so both must use it for
     * the model to arrive.
     */
    companion object Factory {
        val argKey: String = "Product"
        fun newInstance(data: IdentificationOrderModel): IdentificationOrderFragment {
            val fragment = IdentificationOrderFragment()
            val args = Bundle()
            args.putSerializable(argKey, data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        //获得按钮
        rootView.findViewById<ImageView>(R.id.iv_title_back).setImageResource(R.drawable.ic_back_black)
        val tvTitleMain: TextView = rootView.findViewById(R.id.tv_title_main) as TextView
        tvTitleMain.text = "订单详情"
        val tvRight: TextView = rootView.findViewById(R.id.tv_ok) as TextView
        tvRight.visibility = View.GONE
        this.loadArguments()
    }

    fun loadArguments() {
        val cl_content: ConstraintLayout = rootView.findViewById(R.id.cl_content) as ConstraintLayout
        // addDefaultLayout runs on cl_content here and again in loadOrderDetail, each time just
        // before showOrderDetail calls removeSecondaryLayout on the same container.
        addDefaultLayout(cl_content)
        // Reads the model written by newInstance, so the fragment must be created through it: with
        // no arguments or no key, the cast to the non-null type throws.
        order = arguments?.getSerializable(argKey) as IdentificationOrderModel
        showOrderDetail(order)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showOrderDetail(order: IdentificationOrderModel) {
        val cl_content: ConstraintLayout = rootView.findViewById(R.id.cl_content) as ConstraintLayout
        // Pairs with the addDefaultLayout call made on this container before every first bind and
        // every reload.
        removeSecondaryLayout(cl_content)

        // 服务金额
        showPayAmount(order.payAmount)

        // 收货地址
        showUserAddress(order)
        // 单号,创建时间
        showTimes(order.createDate, order.orderNum)
        // 状态
        showStatus(order)
        // 服务商信息
        showProvider(order)
        // Every status fills these sections; only the widgets in the status branches below differ
        // between statuses.
        showExtraServices(order)
        showRemark(order)
        // With no images, both the grid and its label view tv_text12 are hidden; otherwise the
        // presenter builds the grid adapter.
        if (order.imageList.size == 0) {
            val recyclerView = rootView.findViewById(R.id.rv_image) as RecyclerView
            recyclerView.visibility = View.GONE
            val textView = rootView.findViewById(R.id.tv_text12) as TextView
            textView.visibility = View.GONE
        } else {
            val recyclerView = rootView.findViewById(R.id.rv_image) as RecyclerView
            presenter.showImages(recyclerView, order.imageList)
        }

        // Status 2 reveals the call icon, the provider's address with copy buttons and the bottom
        // shipment bar; loadOrderDetail hides exactly these before a reload, so they reappear only
        // if the new status is still 2. Statuses 3 and 6 hide cl_ssss, 3 and 5 show the express
        // block, and 4 or any other value changes nothing here.
        if (order.status == 2) {

            val imageView = rootView.findViewById(R.id.imageView68) as ImageView
            imageView.visibility = View.VISIBLE
            // Created when the view is bound; the permission request itself runs only on each tap.
            val rxPermission = RxPermissions(activity!!)
            // Each tap requests CALL_PHONE, and callPhone runs only when it is granted, because
            // its ACTION_CALL intent needs that permission; a denial shows a toast asking the user
            // to enable it.
            rootView.findViewById<ImageView>(R.id.imageView68).setOnClickListener { _ ->
                rxPermission
                        .request(android.Manifest.permission.CALL_PHONE)
                        .subscribe({ granted ->
                            if (granted!!) {
                                callPhone("400-000-0000")
                            } else {
                                ToastUtils.show(activity, "请打开电话权限")
                            }
                        })
            }

            // Binds the provider address and copy controls that only this status shows.
            showReceiverCopy(order)

            val request = rootView.findViewById(R.id.cl_buttom) as ConstraintLayout
            request.visibility = View.VISIBLE
            val buttom = rootView.findViewById(R.id.tv_post) as TextView
            buttom.setOnClickListener {
                // Each tap makes a new ShipmentDialog for order.id; any result it reports,
                // whatever its type and province values, triggers a full reload.
                val productShipmentDialog = ShipmentDialog.newInstance(order.id,false,0)
                productShipmentDialog.listener = object : OnResultListener {
                    override fun onResult(type: String, province: String) {
                        loadOrderDetail()
                    }

                }
                productShipmentDialog.show((activity as AppCompatActivity).supportFragmentManager, null)

            }

        } else if (order.status == 3) {
            // Each branch looks cl_ssss up again; for statuses 2, 4 and 5 it keeps its layout
            // visibility.
            val cl_ssss =  rootView.findViewById(R.id.cl_ssss) as ConstraintLayout
            cl_ssss.visibility = View.GONE
            showExpress(order)
        } else if (order.status == 4) {

        } else if (order.status == 5) {
            // Status 5 shows express details but, unlike status 3, leaves cl_ssss as laid out.
            showExpress(order)

        } else if (order.status == 6) {
            val cl_ssss =  rootView.findViewById(R.id.cl_ssss) as ConstraintLayout
            cl_ssss.visibility = View.GONE
        }

    }


    /**
     * Prefixes the number with "tel:" and starts an ACTION_CALL intent, which needs CALL_PHONE
     * granted; the status-2 click handler requests it before calling here.
     */
    fun callPhone(phoneNum: String) {
        val intent: Intent = Intent("android.intent.action.CALL")
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent)
    }

    /**
     * Runs when the shipment dialog reports a result. It re-adds the default layout and starts the
     * presenter's async fetch by the stored id. It also hides the status-2-only widgets at once,
     * so a reply with another status does not leave them showing.
     */
    private fun loadOrderDetail() {
        val cl_content: ConstraintLayout = rootView.findViewById(R.id.cl_content) as ConstraintLayout
        addDefaultLayout(cl_content)
        presenter.loadOrderDetail(order.id)
        val cl_buttom = rootView.findViewById(R.id.tv_getname) as TextView
        cl_buttom.visibility = View.GONE
        val copy = rootView.findViewById(R.id.tv_copy) as TextView
        copy.visibility = View.GONE
        val iv_copy = rootView.findViewById(R.id.iv_copy) as ImageView
        iv_copy.visibility = View.GONE
        val request = rootView.findViewById(R.id.cl_buttom) as ConstraintLayout
        request.visibility = View.GONE
        val phone = rootView.findViewById(R.id.imageView68) as ImageView
        phone.visibility = View.GONE
    }

    /**
     * Used for statuses 3 and 5: shows the express block and makes the whole block open
     * ExpressDetailActivity for this order.
     */
    private fun showExpress(order: IdentificationOrderModel) {
        val expressLayout = rootView.findViewById(R.id.cl_express) as ConstraintLayout
        expressLayout.visibility = View.VISIBLE
        //物流单号
        val tv_send_tip = rootView.findViewById(R.id.textView76) as TextView
        // The tracking number gets a label prefix; the remark line falls back to a no-record text
        // when deliverRemark is empty.
        tv_send_tip.text = "物流单号：" + order.expressNumber
        val tv_send_num = rootView.findViewById(R.id.textView80) as TextView
        tv_send_num.text = order.deliverRemark
        if (order.deliverRemark.length == 0) {
            tv_send_num.text = "暂无记录"
        }

        // The delivery time view is set only when deliverDate is non-null and non-empty; otherwise
        // it keeps the text the layout or an earlier bind left.
        if (order.deliverDate != null) {
            if (order.deliverDate!!.isNotEmpty()) {
                val tv_last_num = rootView.findViewById(R.id.textView82) as TextView
                tv_last_num.text = DateUtils.formatDate(DateUtils.parseDate(order.deliverDate), "yyyy/MM/dd HH:mm:ss")
            }
        }


        rootView.findViewById<ConstraintLayout>(R.id.cl_express)
                .setOnClickListener {
                    val intent = Intent(activity, ExpressDetailActivity::class.java)
                    // Passes the order id and the literal type value 3 under
                    // ExpressDetailActivity's keys.
                    intent.putExtra(ExpressDetailActivity.orderIdKey, order.id)
                    intent.putExtra(ExpressDetailActivity.typeKey, 3)
                    startActivity(intent)
                }
    }

    /**
     * Despite the ids, tv_create_time receives the order number and tv_end_time the creation date;
     * textView124 labels the number and textView125 the date.
     */
    private fun showTimes(createDate: String, num: String) {
        val orderNumberView = rootView.findViewById(R.id.tv_create_time) as TextView
        orderNumberView.text = num
        val createDateView = rootView.findViewById(R.id.tv_end_time) as TextView
        // createDate is parsed by DateUtils.parseDate, then rewritten with the pattern yyyy/MM/dd
        // HH:mm:ss.
        createDateView.text = DateUtils.formatDate(DateUtils.parseDate(createDate), "yyyy/MM/dd HH:mm:ss")
        val tv_creat = rootView.findViewById(R.id.textView125) as TextView
        tv_creat.text = "创建时间： "
        val tv_num = rootView.findViewById(R.id.textView124) as TextView
        tv_num.text = "订单编号： "
    }


    private fun showUserAddress(order: IdentificationOrderModel) {
        val tv_my_address = rootView.findViewById(R.id.tv_my_address) as TextView
        // Three labelled lines give receiver, phone and address; userAddress and userAddressDetail
        // are joined with no separator.
        tv_my_address.text = "收货人： " + order.userReceiver + " \n联系电话： " + order.userPhone +
                " \n收货地址： " + order.userAddress + order.userAddressDetail
    }


    /**
     * A null list and an empty list both hide cl_extra; otherwise every service name is followed
     * by a comma, so names A and B show "A,B,".
     */
    private fun showExtraServices(order: IdentificationOrderModel) {
        if (order.extraServiceList == null) {
            val ln_my_extra = rootView.findViewById(R.id.cl_extra) as ConstraintLayout
            ln_my_extra.visibility = View.GONE
            return
        }
        if (order.extraServiceList.size == 0) {
            val ln_my_extra = rootView.findViewById(R.id.cl_extra) as ConstraintLayout
            ln_my_extra.visibility = View.GONE
            return
        }
        var string = ""
        for (clearExtra in order.extraServiceList) {
            string += clearExtra.serviceName + ","
        }

        val tv_my_extra = rootView.findViewById(R.id.tv_my_extra) as TextView
        tv_my_extra.text = string

    }

    /**
     * statusLabel and statusDesc are shown as the server sent them, not derived from status.
     */
    private fun showStatus(order: IdentificationOrderModel) {
        val status = rootView.findViewById(R.id.tv_statu) as TextView
        status.text = order.statusLabel
        val tv_descrip = rootView.findViewById(R.id.tv_descrip) as TextView
        tv_descrip.text = order.statusDesc
    }

    private fun showPayAmount(payAmount: Int) {
        val ln_moeny = rootView.findViewById(R.id.cl_moeny) as ConstraintLayout
        ln_moeny.visibility = View.VISIBLE
        // Makes cl_moeny visible for every order. Float division keeps one decimal for whole
        // amounts: 500 shows "￥5.0".
        val moeny = rootView.findViewById(R.id.tv_money) as TextView
        // payAmount is in fen: 12345 shows "￥123.45".
        moeny.text = "￥" + payAmount / 100f
    }

    /**
     * An empty remark hides cl_remark instead of showing a blank line.
     */
    private fun showRemark(order: IdentificationOrderModel) {
        if (order.remark.length == 0) {
            val ln_remark = rootView.findViewById(R.id.cl_remark) as ConstraintLayout
            ln_remark.visibility = View.GONE
            return
        }
        val remark = rootView.findViewById(R.id.textView129) as TextView
        remark.text = order.remark
    }

    private fun showProvider(order: IdentificationOrderModel) {
        val tv_name = rootView.findViewById(R.id.textView121) as TextView
        tv_name.text = order.serviceProviderName
        val tv_phone = rootView.findViewById(R.id.textView120) as TextView
        tv_phone.text = order.serviceProviderPhone
    }

    /**
     * Called only for status 2: makes the provider address and both copy controls visible and
     * wires them to the same clip.
     */
    private fun showReceiverCopy(order: IdentificationOrderModel) {
        val address = rootView.findViewById(R.id.tv_getname) as TextView
        address.visibility = View.VISIBLE
        val copy = rootView.findViewById(R.id.tv_copy) as TextView
        copy.visibility = View.VISIBLE
        val iv_copy = rootView.findViewById(R.id.iv_copy) as ImageView
        iv_copy.visibility = View.VISIBLE
        val cmb = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is built once per bind, as receiver, three spaces, address plus detail, two
        // spaces, phone; a reload that returns status 2 rebinds it with new values.
        val mClipData = ClipData.newPlainText(
                "text", order.serviceProviderReceiver + "   " + order.serviceProviderAddress + order.serviceProviderAddressDetail + "  " + order.serviceProviderPhone)
        // The image and text copy controls act the same: each puts the clip on the primary
        // clipboard and shows a confirmation toast.
        rootView.findViewById<ImageView>(R.id.iv_copy).setOnClickListener { v ->
            cmb.setPrimaryClip(mClipData)
            ToastUtils.show(activity, "已复制到粘贴板")
        }
        rootView.findViewById<TextView>(R.id.tv_copy).setOnClickListener { v ->
            cmb.setPrimaryClip(mClipData)
            ToastUtils.show(activity, "已复制到粘贴板")
        }

        // The on-screen text omits the phone number that the copied text includes.
        address.text = "收件人： " + order.serviceProviderReceiver +
                "\n收件人地址：" + order.serviceProviderAddress + order.serviceProviderAddressDetail

    }


}
