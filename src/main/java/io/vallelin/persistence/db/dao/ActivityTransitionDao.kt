package io.vallelin.persistence.db.dao

import androidx.room.Dao

/**
 * DAO of AppDatabase that nothing queries yet.
 */
@Dao
interface ActivityTransitionDao
