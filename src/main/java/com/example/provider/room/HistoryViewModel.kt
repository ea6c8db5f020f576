/*
 * Wraps the history DAO of the shared AppDatabase: a goods bean is saved as JSON under its numeric
 * tid with the current time, inserted or updated by tid, and read back either as LiveData of the
 * first 200 rows or as fixed-size pages.
 */
package com.example.provider.room

import android.app.Application
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.local.entity.HistoryDataBean
import app.local.dao.HistoryDao
import com.kotlin.baselibrary.bean.GoodsListBean
import app.util.toLongOrZero
import app.net.gson.GsonProvider
import app.animation.Logger
import com.kotlin.baselibrary.utils.TimeUtil

class HistoryViewModel(application: Application) : AndroidViewModel(application) {
    private var historyDao: HistoryDao
    var pageSize: Int = 20

    init {
        historyDao = AppDatabase.database.historyDao
    }

    fun clearHistory() {
        historyDao.clearAll()
    }

    fun deleteHistory(history: HistoryDataBean) {
        historyDao.deleteHistory(history)
    }

    val history: LiveData<List<HistoryDataBean>>
        /**
         * 获取我的历史记录信息
         */
        get() = historyDao.observePage(0, 200)

    /**
     * 获取历史记录信息
     *
     * @param pageNum       页码
     */
    fun getHistoryPage(pageNum: Int): List<HistoryDataBean> {
        // Pages are 1-based: with pageSize 20, page 1 reads from offset 0 and page 3 from offset
        // 40, while page 0 gives offset -20.
        return historyDao.loadPage((pageNum - 1) * pageSize, pageSize)
    }

    /**
     * 保存商品历史记录
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun saveGoodsHistory(tkr: GoodsListBean?) {
        if (tkr != null) {
            //入库
            val youhuiTid = tkr.tid.toLongOrZero()
            val goodsJson = GsonProvider.getGson().toJson(tkr)
            val time: Long = TimeUtil.currentTime().toLongOrZero()
            val entity = HistoryDataBean(youhuiTid, goodsJson, time)
            // Counting first means a repeat view of the same tid updates its row instead of adding
            // a second one.
            if (historyDao.countByTid(youhuiTid) == 0) {
                historyDao.insertHistory(entity)
            } else {
                historyDao.updateHistory(entity)
            }
            Logger.debug("全部历史记录数据：" + historyDao.observePage(1, pageSize))
        }
    }
}
