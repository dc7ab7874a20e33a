package com.jalberia.blackmarket.entity

import java.util.ArrayList

/**
 * Three levels: province children are cities, and city children are areas.
 */
class ProvinceModel {
    var areaName: String = ""
    var areaCode: String = ""
    var children = ArrayList<CityModel>()

    inner class CityModel {
        var areaName: String = ""
        var areaCode: String = ""
        var children = ArrayList<AreaModel>()
    }

    /**
     * This is inner to ProvinceModel, not CityModel, so it needs a province instance.
     */
    inner class AreaModel {
        var areaName: String = ""
        var areaCode: String = ""
    }
}
