/*
 * Room access to the browsing-history table. It pages rows newest first by lookDate, either as a
 * plain list or as LiveData, and also inserts, updates, deletes, counts rows per tid and clears
 * the table.
 */
package app.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.local.entity.HistoryDataBean

/**
 * 关于浏览记录的Dao
 */
@Dao
interface HistoryDao {

    /**
     * start is a row offset and pageSize a row count, so the third page of 10 rows is start 20
     * with pageSize 10.
     */
    @Query("SELECT * FROM HistoryDataBean ORDER BY lookDate DESC LIMIT (:start),(:pageSize)")
    fun loadPage(start: Int, pageSize: Int):List<HistoryDataBean>

    @Query("SELECT * FROM HistoryDataBean ORDER BY lookDate DESC LIMIT (:start),(:pageSize)")
    fun observePage(start: Int, pageSize: Int): LiveData<List<HistoryDataBean>>

    @Insert
    fun insertHistory(vararg repos: HistoryDataBean)

    @Update
    fun updateHistory(vararg repos: HistoryDataBean)

    @Delete
    fun deleteHistory(vararg entities: HistoryDataBean)

    /**
     * tid is the primary key, so the count is only 0 or 1, which works as an exists check before
     * choosing insert or update.
     */
    @Query("SELECT COUNT(TID) FROM HistoryDataBean WHERE TID = (:tid)")
    fun countByTid(tid: Long): Int

    @Query("DELETE FROM HistoryDataBean")
    fun clearAll()

}
