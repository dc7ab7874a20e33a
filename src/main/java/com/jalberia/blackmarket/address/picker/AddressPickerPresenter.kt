/*
 * Keeps a province, city and district tree and the three selected indices, and drives three
 * cascaded NumberPickers from them. setupPickers fills the province picker, and its listeners
 * record the new index and call setupCityPicker. setupCityPicker in turn calls setupAreaPicker.
 * Each rebuild resets the lower pickers and their indices to 0, so the indices always point into
 * the lists now shown. submitSelection reads the three indices to join the names and pick the
 * district's areaCode for the view.
 */
package com.jalberia.blackmarket.address.picker

import android.app.Activity
import android.widget.NumberPicker
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.ProvinceModel
import retrofit2.Retrofit

class AddressPickerPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<AddressSelectView>(retrofit, activity), AddressSelectPresenter {
    var provinces = ArrayList<ProvinceModel>()
        private set
    private var provinceNames = arrayOf<String>()
    private var cityNames = arrayOf<String>()
    private var areaNames = arrayOf<String>()
    private var provinceIndex = 0
    private var cityIndex = 0
    private var areaIndex = 0

    init {
        retrofit.create(AddressSelectApi::class.java)
    }

    fun setupPickers(data: ArrayList<ProvinceModel>, mProvicePicker: NumberPicker, mCityPicker: NumberPicker, mDistrictPicker: NumberPicker) {

        provinces = data
        // Province labels are built in list order, so a picker value is also an index into
        // provinces.
        provinceNames = Array(provinces.size) {provinces[it].areaName}

        mProvicePicker.minValue = 0
        mProvicePicker.maxValue = provinces.size - 1
        mProvicePicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        mCityPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        mDistrictPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        mProvicePicker.wrapSelectorWheel = false
        mCityPicker.wrapSelectorWheel = false
        mDistrictPicker.wrapSelectorWheel = false
        // A province change is picked up when the value or the scroll state changes, then the city
        // and district lists are rebuilt for it.
        mProvicePicker.setOnScrollListener { picker, scrollState ->
            setProvinceIndex(picker?.value!!)
            // Fires when scrolling changes state, so a province shown after a fling also rebuilds
            // the city list.
            setupCityPicker(
                provinces[picker?.value!!].children,
                mCityPicker,
                mDistrictPicker
            )
        }
        mProvicePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            setProvinceIndex(newVal)
            setupCityPicker(provinces[newVal].children, mCityPicker, mDistrictPicker)
        }
        // Labels are set after the range, because NumberPicker requires at least as many displayed
        // values as minValue to maxValue covers.
        mProvicePicker.displayedValues = provinceNames
        //初始化第一项
        setupCityPicker(
            provinces[provinceIndex].children,
            mCityPicker,
            mDistrictPicker
        )
    }

    fun setProvinceIndex(find: Int) {
        this.provinceIndex = find
    }

    fun setCityIndex(find: Int) {
        this.cityIndex = find
    }

    fun setAreaIndex(find: Int) {
        this.areaIndex = find
    }

    fun setupCityPicker(
        code: ArrayList<ProvinceModel.CityModel>,
        mCityPicker: NumberPicker,
        mDistrictPicker: NumberPicker
    ) {
        //先清空显示的值，再重新设置范围
        cityNames = arrayOf()
        // Clearing the labels first keeps old labels from meeting a new range: going from 3 to 5
        // cities, a 3-label array with range 0..4 would be read out of bounds.
        mCityPicker.displayedValues = null
        cityNames = Array(code.size) { code[it].areaName }
        mCityPicker.minValue = 0
        mCityPicker.maxValue = cityNames.size - 1
        mCityPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            setCityIndex(picker?.value!!)
            // Reads the picker's current value, the same as newVal, to index the city list
            // captured for this province.
            setupAreaPicker(code[picker?.value!!].children, mDistrictPicker)
        }
        mCityPicker.displayedValues = cityNames
        // setValue does not fire the value-change listener, so cityIndex is reset by hand to
        // match.
        mCityPicker.value = 0
        cityIndex = 0
        //初始化第一项
        setupAreaPicker(code[0].children, mDistrictPicker)
    }

    fun setupAreaPicker(
        code: ArrayList<ProvinceModel.AreaModel>,
        mDistrictPicker: NumberPicker
    ) {
        //先清空显示的值，再重新设置范围
        mDistrictPicker.displayedValues = null
        areaNames = arrayOf()
        areaNames = Array(code.size) { code[it].areaName }
        mDistrictPicker.minValue = 0
        mDistrictPicker.maxValue = areaNames.size - 1

        // Districts, like provinces and cities, record their index on value change.
        mDistrictPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            setAreaIndex(newVal)
        }
        mDistrictPicker.displayedValues = areaNames
        // As with cities, areaIndex is reset here because setting the value fires no listener.
        mDistrictPicker.value = 0
        areaIndex = 0
    }

    /**
     * Joins the names without a separator, e.g. "Guangdong" + "Shenzhen" + "Nanshan" gives
     * "GuangdongShenzhenNanshan", and passes that district's areaCode as the second argument.
     */
    fun submitSelection() {
        view?.onAddressSelected(
            provinces[provinceIndex].areaName
                    + provinces[provinceIndex].children[cityIndex].areaName
                    + provinces[provinceIndex].children[cityIndex].children[areaIndex].areaName,
            provinces[provinceIndex].children[cityIndex].children[areaIndex].areaCode
        )
    }
}
