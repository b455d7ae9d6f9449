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
                        "ownerAccount TEXT, calendar_timezone TEXT)"
                )
                db.execSQL(
                    "CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL, " +
                        "title TEXT, description TEXT, dtstart INTEGER NOT NULL, dtend INTEGER, eventTimezone TEXT)"
                )
                db.execSQL(
                    "CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL, " +
                        "minutes INTEGER, method INTEGER)"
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
            // events overlapping [begin, end], with the columns of an Instances row that the app reads
            val segments = uri.pathSegments
            // This instance query ignores the caller's projection, selection and sort order,
            // unlike the platform's, and its rows lack the platform's begin and end columns; an
            // event with a null dtend never matches.
            return db.rawQuery(
                "SELECT _id AS event_id, title, description, dtstart, dtend FROM Events " +
                    "WHERE dtstart <= ? AND dtend >= ? ORDER BY dtstart",
                arrayOf(segments[3], segments[2])
            )
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = db.insert(table(uri), null, values ?: ContentValues())
        return if (id == -1L) null else ContentUris.withAppendedId(uri, id)
    }

    // the app never updates or deletes calendar rows
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    /**
     * Gives null for every URI, where the platform provider reports a cursor MIME type for each
     * table.
     */
    override fun getType(uri: Uri): String? = null

    private fun table(uri: Uri): String = when (matcher.match(uri)) {
        CALENDARS -> "Calendars"
        EVENTS -> "Events"
        REMINDERS -> "Reminders"
        else -> throw IllegalArgumentException("Unknown URL $uri")
    }

    private companion object {
        const val CALENDARS = 1
        const val EVENTS = 2
        const val REMINDERS = 3
        const val INSTANCES = 4

        val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            val authority = CalendarContract.AUTHORITY
            addURI(authority, "calendars", CALENDARS)
            addURI(authority, "events", EVENTS)
            addURI(authority, "reminders", REMINDERS)
            addURI(authority, "instances/when/#/#", INSTANCES)
        }
    }
}
