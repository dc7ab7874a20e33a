package com.jalberia.blackmarket.entity

class EmptyModel {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var searchContent : String // 搜索内容 便于判断 邀请进场等功能是否由可搜索内容
}
