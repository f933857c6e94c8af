/*
 * Defines one log record that Room stores as a row of the "log" table and Gson serializes under
 * the same field names, so a single object can be both kept locally and sent over the network.
 */
package io.vallelin.xlog.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The composite index covers level, tag, message and stacktrace in that order. With autoGenerate,
 * inserting an id of 0 lets Room assign the next key. installId is the only field with a default,
 * so it may be omitted when building a record.
 */
@Entity(tableName = "log", indices = [Index(value = ["level", "tag", "message", "stacktrace"])])
data class LogBody(
        @PrimaryKey(autoGenerate = true)
        val id: Long,
        @SerializedName(value = "level")
        @ColumnInfo(name = "level")
        val level: Int,
        @SerializedName(value = "tag")
        @ColumnInfo(name = "tag")
        val tag: String?,
        @SerializedName(value = "message")
        @ColumnInfo(name = "message")
        val message: String,
        @SerializedName(value = "created")
        @ColumnInfo(name = "created")
        val created: Long,
        @SerializedName(value = "install_id")
        @ColumnInfo(name = "install_id")
        val installId: String = "",
        @SerializedName(value = "stacktrace")
        @ColumnInfo(name = "stacktrace")
        val stackTrace: String?
)
