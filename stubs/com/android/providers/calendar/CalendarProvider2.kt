// Stand-in for Android's calendar provider (authority com.android.calendar): calendars, events, reminders and the instances query, in SQLite.
package com.android.providers.calendar

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.provider.CalendarContract

/**
 * Holds what a device's calendar holds, in a database that lives as long as the provider. An
 * instance is an event seen in a time range: events are not repeated (no rrule expansion).
 */
class CalendarProvider2 : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, " +
                        "account_type TEXT, name TEXT, calendar_displayName TEXT, calendar_access_level INTEGER, " +
                        "ownerAccount TEXT, calendar_timezone TEXT, calendar_color INTEGER, visible INTEGER DEFAULT 1, " +
                        "sync_events INTEGER DEFAULT 1)"
                )
                db.execSQL(
                    "CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL, " +
                        "title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER NOT NULL, dtend INTEGER, " +
                        "duration TEXT, allDay INTEGER DEFAULT 0, rrule TEXT, eventTimezone TEXT, hasAlarm INTEGER DEFAULT 0)"
                )
                db.execSQL(
                    "CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL, " +
                        "minutes INTEGER, method INTEGER DEFAULT 0)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        if (matcher.match(uri) == INSTANCES) {
            // events overlapping [begin, end], with the columns an Instances row has
            val segments = uri.pathSegments
            val range = arrayOf(segments[3], segments[2])
            val instances = "(SELECT _id AS event_id, _id, calendar_id, title, description, eventLocation, " +
                "dtstart, dtend, allDay, eventTimezone, hasAlarm, dtstart AS begin, dtend AS \"end\" " +
                "FROM Events WHERE dtstart <= ? AND dtend >= ?)"
            val where = if (selection.isNullOrEmpty()) "" else " WHERE $selection"
            val columns = projection?.joinToString() ?: "*"
            val order = if (sortOrder.isNullOrEmpty()) " ORDER BY begin" else " ORDER BY $sortOrder"
            return db.rawQuery(
                "SELECT $columns FROM $instances$where$order",
                range + (selectionArgs ?: emptyArray())
            )
        }
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val table = table(uri)
        val id = db.insert(table, null, values ?: ContentValues())
        if (id == -1L) return null
        if (table == "Reminders") {
            db.execSQL("UPDATE Events SET hasAlarm = 1 WHERE _id = ?", arrayOf(values?.getAsLong("event_id")))
        }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(table(uri), values, where(uri, selection), selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete(table(uri), where(uri, selection), selectionArgs)

    override fun getType(uri: Uri): String? = null

    private fun table(uri: Uri): String = when (matcher.match(uri)) {
        CALENDARS, CALENDAR_ID -> "Calendars"
        EVENTS, EVENT_ID -> "Events"
        REMINDERS, REMINDER_ID -> "Reminders"
        else -> throw IllegalArgumentException("Unknown URL $uri")
    }

    // a uri ending in an id narrows the selection to that row
    private fun where(uri: Uri, selection: String?): String? = when (matcher.match(uri)) {
        CALENDAR_ID, EVENT_ID, REMINDER_ID -> {
            val byId = "_id = ${ContentUris.parseId(uri)}"
            if (selection.isNullOrEmpty()) byId else "($selection) AND $byId"
        }
        else -> selection
    }

    private companion object {
        const val CALENDARS = 1
        const val CALENDAR_ID = 2
        const val EVENTS = 3
        const val EVENT_ID = 4
        const val REMINDERS = 5
        const val REMINDER_ID = 6
        const val INSTANCES = 7

        val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            val authority = CalendarContract.AUTHORITY
            addURI(authority, "calendars", CALENDARS)
            addURI(authority, "calendars/#", CALENDAR_ID)
            addURI(authority, "events", EVENTS)
            addURI(authority, "events/#", EVENT_ID)
            addURI(authority, "reminders", REMINDERS)
            addURI(authority, "reminders/#", REMINDER_ID)
            addURI(authority, "instances/when/#/#", INSTANCES)
        }
    }
}
