package com.example.provider.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.local.entity.HistoryDataBean
import app.local.dao.HistoryDao
import app.local.dao.HomeSugDao
import app.local.dao.HomeSugBean
import app.local.dao.SearchHotTagDao
import app.local.dao.SearchHotTagBean
import com.kotlin.baselibrary.BaseApplication

@Database(
    entities = [HistoryDataBean::class, HomeSugBean::class, SearchHotTagBean::class],
    version = 2,
)
abstract class AppDatabase : RoomDatabase() {
    abstract val historyDao: HistoryDao
    abstract val searchDao: HomeSugDao
    abstract val goodsDao: SearchHotTagDao

    companion object {
        /**
         * The first read of this property builds the database instance and later reads share it;
         * allowMainThreadQueries lets the DAOs be called from the UI thread. A database of an older
         * version, for which there is no migration, is dropped and built anew.
         */
        @Volatile
        private var instance: AppDatabase? = null

        val database: AppDatabase
            @JvmName("newDatabase") get() = instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    BaseApplication.getGlobalContext(),
                    AppDatabase::class.java,
                    "FSFLG_DB"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }

        fun getDatabase(): AppDatabase = database
    }
}
