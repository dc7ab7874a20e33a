/*
 * Keeps the address list for the manage screen and the server calls that change it. loadAddresses
 * replaces the shared addresses list. setDefault and deleteAddress change that list locally only
 * after their server call completes, and each then refreshes the adapter. initRecyclerView must
 * run before any result arrives, because every handler calls notifyDataSetChanged on the lateinit
 * adapter.
 */
package com.jalberia.blackmarket.view.activity.managerAddress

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
import com.jalberia.blackmarket.view.activity.addAddress.AddAddressActivity
import retrofit2.Retrofit

class ManagerAddressPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<ManagerAddressView>(retrofit, activity), ManagerAddressPresenter {

    lateinit var adapter: BaseRecyclrAdapter<AddressModel>
    /**
     * The adapter is built on this same instance, so it is changed in place and never reassigned.
     */
    val addresses = ArrayList<AddressModel>()

    private val api: ManagerAddressApi

    /**
     * Errors are ignored, leaving the check marks as they were.
     */
    fun setDefault(id: Int) {
        addSubscription(api.setDefault(id).compose(RxResultHelper.ResponseResult()), object: RxSubscriber<Any>(activity) {
            override fun _onNext(`object`: Any?) {

            }

            override fun _onCompleted() {
                // Only the address whose id matches ends up default; for example, ids 3, 5 and 7
                // with id 5 give false, true and false. If no id matches, none is default.
                addresses.forEach {
                    it.isDefault = it.id == id
                }
                adapter.notifyDataSetChanged()
            }

            override fun _onError(s: String?) {

            }
        })
    }

    fun loadAddresses() {

        addSubscription(api.getAddress().compose(RxResultHelper.ResponseResult()), object : RxSubscriber<Any>(activity) {
            override fun _onNext(`object`: Any?) {
                val list = `object` as CommonList<AddressModel>
                // Clearing and refilling keeps the list the adapter holds, and an empty reply
                // empties the screen.
                addresses.clear()
                addresses.addAll(list.list)
                adapter.notifyDataSetChanged()
            }

            override fun _onCompleted() {

            }

            override fun _onError(s: String?) {

            }
        })
    }

    fun deleteAddress(id: Int) {

        addSubscription(api.delete(id).compose(RxResultHelper.ResponseResult()), object: RxSubscriber<Any>(activity) {
            override fun _onNext(`object`: Any?) {

            }

            // Rows are removed only on completion, so a failed delete leaves the row visible.
            override fun _onCompleted() {
                // Removes every entry whose id matches.
                addresses.removeAll { it.id == id }

                adapter.notifyDataSetChanged()
            }

            override fun _onError(s: String?) {

            }
        })
    }

    fun initRecyclerView(recyclerView: RecyclerView) {
        // Each row captures item at bind time, so its listeners act on the address shown in that
        // row.
        adapter = object: BaseRecyclrAdapter<AddressModel>(R.layout.item_address, addresses, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: AddressModel, position: Int) {
                holder.apply {
                    // The item layout is shared with the address picker, which leaves these controls hidden.
                    setVisible(R.id.ll_manage, true)
                    // The check icon reflects isDefault, and tapping it asks the server to make
                    // this address the default.
                    setImageResource(R.id.iv_select, if (item.isDefault) R.mipmap.checked else R.mipmap.unchecked)
                    setOnClickListener(R.id.iv_select, View.OnClickListener {
                        setDefault(item.id)
                    })

                    setOnClickListener(R.id.iv_delete, View.OnClickListener {
                        deleteAddress(item.id)
                    })

                    // The icon and the text delete control both call deleteAddress directly,
                    // without asking for confirmation.
                    setOnClickListener(R.id.tv_delete, View.OnClickListener {
                        deleteAddress(item.id)
                    })

                    setOnClickListener(R.id.tv_edit, View.OnClickListener {
                        val intent = Intent(activity!!, AddAddressActivity::class.java)
                        // Both edit controls pass the row's address under addressKey.
                        intent.putExtra(AddAddressActivity.addressKey, item)
                        activity!!.startActivity(intent)
                    })

                    setOnClickListener(R.id.iv_edit, View.OnClickListener {
                        val intent = Intent(activity!!, AddAddressActivity::class.java)
                        intent.putExtra(AddAddressActivity.addressKey, item)
                        activity!!.startActivity(intent)
                    })

                    setText(R.id.tv_name, item.name)
                    // Address and detail are joined with no separator.
                    setText(R.id.tv_address, item.address + item.addressDetail)
                    setText(R.id.tv_phone, item.phone)
                }
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    init {
        // Built from the injected Retrofit at construction, before any request method can run.
        this.api = retrofit.create(ManagerAddressApi::class.java)
    }

}
