package app.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface HomeSugDao{

    /**
     * Returns a single HomeSugBean, not a list, or null while the table is empty.
     */
    @Query("SELECT * FROM  HomeSugBean")
    fun loadAll():HomeSugBean?

    @Insert
    fun insertSugs(vararg entities: HomeSugBean)

    @Update
    fun updateSugs(vararg entities: HomeSugBean)

    /**
     * sid is the primary key, so the count is 0 or 1.
     */
    @Query("SELECT COUNT(SID) FROM HomeSugBean WHERE SID = (:sid)")
    fun countBySid(sid:Long):Int

}
