/*
 * Binds a list of service provider models to a vertical RecyclerView, showing each one's name and
 * description and a checked icon for the selected id. Taps are passed to the attached view rather
 * than handled here. Each showServiceProviders call replaces adapter with a new one over the given
 * list.
 */
package com.jalberia.blackmarket.dialog.serviceprovider

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.ServiceProviderModel
import retrofit2.Retrofit
import java.util.ArrayList

class ServiceProviderPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<ServiceProviderView>(retrofit, activity), ServiceProviderContract {
    lateinit var adapter : BaseRecyclrAdapter<ServiceProviderModel>

    fun showServiceProviders(list:RecyclerView,extraServiceList:ArrayList<ServiceProviderModel>,selectedId:Int){
        adapter = object:BaseRecyclrAdapter<ServiceProviderModel>(R.layout.list_item_service_provider,extraServiceList,activity){
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ServiceProviderModel, position: Int) {
                holder.setText(R.id.name,item.serviceProviderName)
                holder.setText(R.id.description,item.selectDescription)
                // Only rows whose serviceProviderId equals selectedId get the checked icon, so
                // several rows sharing that id would all show checked.
                holder.setImageResource(R.id.state, if (item.serviceProviderId == selectedId) R.mipmap.white_circled_checked else R.mipmap.white_circle)

                // Because of the safe call, a tap is ignored when no view is attached.
                holder.setOnClickListener(R.id.cl_item,View.OnClickListener { view?.onServiceProviderSelected(item) })
            }

        }
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
