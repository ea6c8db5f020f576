package app.local.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
//一般entity标签不需要设置Tablename
data class SearchHotTagBean(
        @PrimaryKey(autoGenerate = false)
        var  sid:Long = 0,
        @ColumnInfo(name="content")
        val content:String
) {

    /**
     * sid is caller-supplied, not generated. Beans left at the default 0 share one key.
     */
    override fun toString(): String {
        return "SearchHotTagBean(sid=$sid, content=$content)"
    }



}
