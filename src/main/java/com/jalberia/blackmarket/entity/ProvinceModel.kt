/*
 * A three-level tree of named, coded regions: each province lists its cities and each city lists
 * its areas, all starting empty.
 */
package com.jalberia.blackmarket.entity

import java.io.Serializable
import java.util.ArrayList

class ProvinceModel : Serializable {
    var areaName: String = ""
    var areaCode: String = ""
    var children = ArrayList<CityModel>()

    /**
     * The nested types are Serializable too, so the whole tree can be serialized together with its
     * province.
     */
    class CityModel : Serializable {
        var areaName: String = ""
        var areaCode: String = ""
        var children = ArrayList<AreaModel>()
    }

    class AreaModel : Serializable {
        var areaName: String = ""
        var areaCode: String = ""
    }
}
