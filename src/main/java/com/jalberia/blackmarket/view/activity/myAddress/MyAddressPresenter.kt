/*
 * Fetches addresses from MyAddressApi and binds them to a vertical list. setupList reads select
 * mode from the intent and builds the adapter over addresses. Each loadAddresses call then
 * replaces that list and tells the view whether to show content or the empty state.
 */
package com.jalberia.blackmarket.view.activity.myAddress

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity
import retrofit2.Retrofit

class MyAddressPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<MyAddressView>(retrofit, activity), MyAddressPresenterContract {
    private val addresses = ArrayList<AddressModel>()

    init {
        ArrayList<Any>()
    }

    lateinit var adapter: BaseRecyclrAdapter<AddressModel>
    private val api = retrofit.create(MyAddressApi::class.java)
    private var selectMode = 0

    fun getSelectMode() = selectMode

    fun loadAddresses() {
        addSubscription(
                api.getAddress()
                        .compose(RxResultHelper.ResponseResult()),
                object : RxSubscriber<Any>(activity) {
                    override fun _onNext(t: Any?) {
                        val data = t as CommonList<AddressModel>

                        // The empty state depends on the server's total, not on the size of the
                        // returned list.
                        if (data.total == 0) {
                            view?.showEmpty()
                        } else {
                            view?.showContent()
                        }

                        // Replacing the list instead of appending keeps repeated onStart loads
                        // from duplicating rows.
                        addresses.clear()
                        addresses.addAll(data.list)
                        adapter.notifyDataSetChanged()
                    }

                    override fun _onCompleted() {

                    }

                    override fun _onError(msg: String?) {
                        // A failed load shows the empty state but leaves the previous rows in
                        // addresses.
                        view?.showEmpty()
                    }
                }
        )
    }

    fun setupList(list: RecyclerView) {

        // Select mode is read once, so it stays fixed for as long as this adapter lives.
        selectMode = activity!!.intent.getIntExtra(MyAddressActivity.selectType, 0)

        adapter = object : BaseRecyclrAdapter<AddressModel>(R.layout.item_address, addresses, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: AddressModel, position: Int) {
                holder.setVisible(R.id.tv_address_tips, item.isDefault)
                holder.setText(R.id.tv_recipients, item.name)
                // address and addressDetail are joined with no separator.
                holder.setText(R.id.tv_address, item.address + item.addressDetail)
                holder.setText(R.id.tv_phone, item.phone)

                // only in select mode does tapping an address return it to the caller
                if (getSelectMode() == 0) {
                    return
                }

                // The result carries the address as a Serializable under
                // ProductBuyActivity.extraMyAddress, along with RESULT_OK.
                holder.setOnClickListener(R.id.cl_address, View.OnClickListener {
                    val intent = Intent()
                    intent.putExtra(ProductBuyActivity.extraMyAddress, item)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                })
            }
        }
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
    }

}
