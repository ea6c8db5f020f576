/*
 * Finishes a share request: it tags the returned bean with the image, position and item id
 * captured at construction, resets the page counter to 0 through updatePage(), then posts the bean
 * to shareLiveData.
 */
package com.taldalia.fensigou.viewmodel

import com.example.provider.model.bean.DynamicShareBean
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult

class ShareResultObserver(val img: String, val position: Int, val itemId:String,val viewModel: DynamicViewModel) : BaseObserver<BaseResult<DynamicShareBean>>() {

    override fun onSuccess(reponse: BaseResult<DynamicShareBean>) {
         reponse.data.srcimgUrl = img
         reponse.data.dynamicItemPosit = position
         reponse.data.itemId = itemId
        viewModel.updatePage()
           viewModel.shareLiveData.postValue(reponse.data)
    }


}
