package com.alnelix.contentmanagement.model

/**
 * 筛选条件实体类
 *
 */

data class DrawerConditionModel(
        var id: String,
        var name: String,
        var checked: Boolean
)
