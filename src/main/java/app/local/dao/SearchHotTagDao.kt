package app.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SearchHotTagDao{

    /**
     * Returns a single SearchHotTagBean, not a list, or null while the table is empty.
     */
    @Query("SELECT * FROM  SearchHotTagBean")
    fun loadTags():SearchHotTagBean?

    @Insert
    fun insertTags(vararg entities: SearchHotTagBean)

    @Update
    fun updateTags(vararg entities: SearchHotTagBean)

    /**
     * sid is the primary key, so the count is 0 or 1. Use it to choose between insert and update.
     */
    @Query("SELECT COUNT(SID) FROM SearchHotTagBean WHERE SID = (:sid)")
    fun countBySid(sid:Long):Int

}
