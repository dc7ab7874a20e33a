package com.jalberia.blackmarket.identification.detail

import com.jalberia.blackmarket.base.mvp.Presenter

// 鉴定订单详情
interface IdentificationOrderPresenter:Presenter<IdentificationOrderView>{

}
