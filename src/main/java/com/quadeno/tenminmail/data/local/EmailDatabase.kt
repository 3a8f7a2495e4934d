/*
 * Room database that holds only the accounts table; its DAO comes from emailAccountDao.
 */
package com.quadeno.tenminmail.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [EmailAccountEntity::class], version = 1, exportSchema = false)
abstract class EmailDatabase : RoomDatabase() {
    abstract fun emailAccountDao(): EmailAccountDao?
}
