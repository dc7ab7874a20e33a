/*
 * Drives the category search screen, where the first tab of a tab strip shows brands and each
 * other tab shows the subcategories of one top-level classification, all in one RecyclerView on a
 * three-column grid. loadCategories starts the tab request and the brand request. TypeSubscriber
 * builds the tabs and a listener that either swaps the brand adapter back in or calls
 * loadClassificationItems with the tab's id. Results are written into the brands and
 * classifications lists the two adapters are built over, and then the matching layout manager and
 * adapter are attached. selectedIndex and the single subscription field stop late responses from
 * replacing the tab on screen.
 */
package com.jalberia.blackmarket.view.activity.classificationSearchActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.BrandModel
import com.jalberia.blackmarket.entity.ClassificationTyleModel
import com.jalberia.blackmarket.entity.SectionTypeModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.view.activity.brandList.BrandListActivity
import com.jalberia.blackmarket.view.customView.CusCommonTabLayou.CustomSlidingTabLayout

import java.util.ArrayList

import retrofit2.Retrofit

import rx.Subscriber

class ClassificationPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<ClassificationView>(retrofit, activity), ClassificationPresenter {



    lateinit  var classificationAdapter: BaseRecyclrAdapter<ClassificationTyleModel>
    /**
     * Tab the user last chose, with 0 for brands; BrandSubscriber attaches its list only while
     * this is still 0.
     */
    var selectedIndex = 0
    /**
     * Set by createBrandAdapter; the brand result and tab 0 both read it, so it has to be created
     * before loadCategories runs.
     */
    lateinit  var brandAdapter: BaseRecyclrAdapter<BrandModel>
    private val api = retrofit.create(ClassificationApi::class.java)
    /**
     * Brand rows shown by brandAdapter, with a header entry of id 0 at index 0 that
     * BrandSpanSizeLookup stretches across the row.
     */
    private val brands = ArrayList<BrandModel>()
    /**
     * Flattened rows for the current category tab, group titles and their subcategories; the
     * adapter and the span lookup both read it by position.
     */
    private val classifications = ArrayList<ClassificationTyleModel>()
    fun createBrandAdapter() {
        brandAdapter = object : BaseRecyclrAdapter<BrandModel>(R.layout.classificationsearch_item, brands, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: BrandModel, position: Int) {
                // An id of 0 marks the header row, which shows only the title; every other brand
                // shows as a logo cell.
                holder.setVisible(R.id.tv_item_title, item.id == 0)
                holder.setVisible(R.id.ll_item, item.id != 0)
                holder.setVisible(R.id.tv_name_two, false)
                holder.setText(R.id.tv_group_title, item.brandName)
                if (item.id != 0) {
                    ImageLoader.loadImageFromContext(activity!!, item.brandLogo, holder.getView(R.id.iv_item_tupian) as ImageView)
                    holder.setText(R.id.tv_name_two, item.brandName)
                    // Tapping a brand opens the brand list filtered by this brand's id.
                    holder.setOnClickListener(R.id.ll_item, View.OnClickListener {
                        val intent = Intent(activity, BrandListActivity::class.java)
                        intent.putExtra(BrandListActivity.brandIdKey, item.id)
                       activity?.startActivity(intent)
                    })
                }
            }

        }
    }

    fun createClassificationAdapter() {
        classificationAdapter = object : BaseRecyclrAdapter<ClassificationTyleModel>(R.layout.classificationsearch_item, classifications, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ClassificationTyleModel, position: Int) {
                // Level 2 rows are group titles; any other row is a picture cell that opens the
                // brand list filtered by this classification's id.
                holder.setVisible(R.id.tv_item_title, item.level == 2)
                holder.setVisible(R.id.ll_item, item.level != 2)
                if (item.level != 2) {
                    ImageLoader.loadImageFromContext(activity!!, item.showPicture, holder.getView(R.id.iv_item_tupian) as ImageView)
                    holder.setText(R.id.tv_name_two, item.name)
                    holder.setOnClickListener(R.id.ll_item, View.OnClickListener {
                        val intent = Intent(activity, BrandListActivity::class.java)
                        intent.putExtra(BrandListActivity.classificationIdKey, item.id)
                        activity?.startActivity(intent)
                    })
                } else {
                    holder.setText(R.id.tv_group_title, item.name)
                }
            }

        }
    }

    /**
     * Each tab type gets its own three-column grid manager, so a tab switch can swap in the
     * manager whose span lookup matches the adapter's data.
     */
    internal val classificationLayoutManager = GridLayoutManager(activity, 3)
    internal val brandLayoutManager = GridLayoutManager(activity, 3)

    init {
        brandLayoutManager.setSpanSizeLookup(BrandSpanSizeLookup())
        // Second-level headers span the whole row
        classificationLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With three columns, rows [title, a, b, c, d] lay out as the title alone on a
                // row, then a, b and c, then d.
                return if (classifications[position].level == 2) {
                    3
                } else {
                    1
                }
            }

        })
    }

    /**
     * The one in-flight subcategory request; it is replaced on every category tab change and
     * cancelled when the brand tab is picked.
     */
    private var subscription: Subscriber<Any>? = null
    fun loadCategories(stlTab: CustomSlidingTabLayout, rvItems: RecyclerView) {
        // This local name shadows the list field and holds the request, not the data.
        val classifications = api.getClassifications().compose(RxResultHelper.ResponseResult())
       addSubscription(classifications, TypeSubscriber(this,stlTab,rvItems,this.activity))
        if (api != null) {
            val brands = api.getBrands(false).compose(RxResultHelper.ResponseResult())
            addSubscription(brands, BrandSubscriber(activity,this, rvItems))
        }
    }


    class BrandSubscriber(context: Context?, val presenter: ClassificationPresenterImpl, private val list: RecyclerView) : RxSubscriber<Any>(context) {

        override fun _onNext(t: Any?) {
            val models = t as ArrayList<BrandModel>
            // The list is rebuilt on each result: the header entry goes first so position 0 stays
            // the full-width title, then every returned brand follows.
            presenter.brands.clear()
            val model = BrandModel()
            model.id = 0
            model.brandName = "品牌"
            presenter.brands.add(model)
            presenter.brands.addAll(models)
            // The list is swapped over only if the brand tab is still selected; otherwise the data
            // waits until tab 0 is chosen, which attaches the same adapter.
            if (presenter.selectedIndex == 0) {
                list.layoutManager = presenter.brandLayoutManager
                list.adapter = presenter.brandAdapter
                presenter.brandAdapter.notifyDataSetChanged()
            }
        }

        override fun _onCompleted() {
        }

        /**
         * Errors are dropped, so the list keeps whatever it showed before.
         */
        override fun _onError(msg: String?) {
        }
    }

    class TypeSubscriber(val presenter:ClassificationPresenterImpl,private val tab:CustomSlidingTabLayout,private  val list: RecyclerView,context: Context?) : RxSubscriber<Any>(context) {
        override fun _onNext(t: Any?) {
            val models = t as ArrayList<ClassificationTyleModel>
            val data = ArrayList<SectionTypeModel>()
            // Tab 0 is a fixed brand section with id 0, so tab position p maps to models[p - 1]
            // for any p above 0.
            data.add(SectionTypeModel(0, "品牌", 1))
            models.forEach({

                data.add(SectionTypeModel(it.id, it.name, it.level))
            })

            // The tab strip is filled from these sections and tab 0 is then made current.
            tab.setViewPager(data)
            tab.setOnTabSelectListener(TabSelectListener(data))
            tab.setCurrentTab(0)
        }

        inner class TabSelectListener(private val sections: ArrayList<SectionTypeModel>) : OnTabSelectListener {

            override fun onTabSelect(position: Int) {
                presenter.selectedIndex = position

                if (position == 0) {
                    // Cancels any pending subcategory load so it cannot later replace the brand
                    // adapter on this tab.
                    presenter.subscription?.unsubscribe()
                    list.layoutManager = presenter.brandLayoutManager
                    list.adapter = presenter.brandAdapter
                    presenter.brandAdapter.notifyDataSetChanged()
                } else {
                    // Takes the classification id for this tab and loads its children into the
                    // shared list.
                    presenter.loadClassificationItems(sections[position].id, list)
                }
            }

            override fun onTabReselect(position: Int) {

            }
        }

        override fun _onCompleted() {
        }

        override fun _onError(msg: String?) {
        }
    }

    internal fun loadClassificationItems(id: Int, list: RecyclerView) {
        // The previous tab's request is cancelled first, so a slow reply for an earlier tab cannot
        // overwrite this tab's rows.
        if (subscription != null && !subscription!!.isUnsubscribed)
            subscription!!.unsubscribe()
        subscription = object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                val models = t as ArrayList<ClassificationTyleModel>
                classifications.clear()
                for (model in models) {
                    // A parent with no children is skipped entirely, title included; for example,
                    // parents A with [x, y] and B with [] give the rows [A, x, y].
                    if (model.childrenList.isEmpty()) {
                        continue
                    }
                    // The title row copies the parent's level, name and picture but not its id;
                    // the adapter and span lookup treat any level-2 row as a title.
                    val firstCategoryModel = ClassificationTyleModel()
                    firstCategoryModel.level = model.level
                    firstCategoryModel.name = model.name
                    firstCategoryModel.showPicture = model.showPicture
                    classifications.add(firstCategoryModel)
                    for (secondCategoryModel in model.childrenList) {
                        val model1 = ClassificationTyleModel()
                        model1.id = secondCategoryModel.id
                        model1.level = secondCategoryModel.level
                        model1.name = secondCategoryModel.name
                        model1.showPicture = secondCategoryModel.showPicture
                        classifications.add(model1)
                    }
                }
                // Attaching the classification manager together with its adapter keeps the span
                // lookup reading the same list the adapter shows.
                list.layoutManager = classificationLayoutManager
                list.adapter = classificationAdapter
                classificationAdapter.notifyDataSetChanged()
            }

            override fun _onCompleted() {}

            override fun _onError(msg: String?) {}
        }
        val classifications = api.getSubClassifications(id).compose(RxResultHelper.ResponseResult())
       // The subscriber is already stored in the field, so the next tab change or the brand tab
       // can cancel it.
       addSubscription(classifications,subscription!!)
    }

    class BrandSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

        /**
         * Only the header at position 0 spans all three columns.
         */
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) {
                3
            } else {
                1
            }
        }
    }


}
