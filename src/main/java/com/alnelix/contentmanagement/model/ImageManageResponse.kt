/*
 * Holds one page of image-management results and the paging counts given to the constructor.
 */
package com.alnelix.contentmanagement.model

class ImageManageResponse (currentPage: Int,customPageArr:ArrayList<Int>,pageArr:ArrayList<Int>,pageArrCount:Int,pageSize:Int,totalCount:Int,totalPage:Int,list:ArrayList<ImageManagementModel>){
    var currentPage = 1
    var customPageArr: ArrayList<Int>? = customPageArr
    var pageArr = pageArr
    var pageArrCount = pageArrCount
    var pageSize = pageSize
    var totalCount = totalCount
    var totalPage = totalPage
    var list = list
    /**
     * Overwrites the default of 1 with the passed currentPage, so that default never remains.
     */
    init {
        this.currentPage = currentPage
    }
}
