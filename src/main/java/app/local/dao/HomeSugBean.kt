package app.local.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

//首页的建议关键词
@Entity
//一般entity标签不需要设置Tablename
data class HomeSugBean(
        @PrimaryKey(autoGenerate = false)
        var  sid:Long = 0,
        @ColumnInfo(name="content")
        val content:String
) {

    /**
     * sid is not generated, so callers must supply distinct ids. Two beans left at the default 0
     * collide on insert.
     */
    override fun toString(): String {
        return "HomeSugBean(sid=$sid, content=$content)"
    }
}
