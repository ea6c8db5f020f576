/*
 * Room entity for one browsing-history record. tid is the primary key, so each tid has at most one
 * row, and lookDate sets the newest-first page order.
 */
package app.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 浏览记录
 */
@Entity
data class HistoryDataBean(
        @PrimaryKey
        var tid: Long,
        @ColumnInfo(name = "content")
        val content: String,
        @ColumnInfo(name = "lookDate")
        val lookDate: Long
) {
    fun getContentText(): String {
        return this.content
    }

    override fun toString(): String {
        return "HistoryDataBean(tid=$tid, content=$content, lookDate=$lookDate)"
    }


}
