/*
 * Stores news items in a single SQLite table and converts rows to and from News objects. Every
 * public method takes the shared static lock, opens the database, runs one query or write, and
 * closes the database before leaving. Rows are read through getNewsListFromCursor and
 * getNewsFromCursor and written through getContentValues; getAll sorts newest first while get
 * keeps query order. Updates match rows by source URL, not by id.
 */
package ch.belsara.chesswc2014.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ch.belsara.chesswc2014.DBEntryNotFoundException;

import java.util.ArrayList;
import java.util.Collections;

public class NewsDB extends SQLiteOpenHelper {

    private static final int TABLE_VERSION = 1;
    private static final String TABLE_NAME = "news";
    private static final String FIELD_ID = "id";
    private static final String FIELD_HEADING = "heading";
    private static final String FIELD_SNIPPET = "snippet";
    private static final String FIELD_IMAGE_URL = "image_url";
    private static final String FIELD_SOURCE_URL = "source_url";
    private static final String FIELD_TOURNAMENT_TAGS = "tournament_tags";
    private static final String FIELD_TIME = "time";

    /**
     * Static, so every NewsDB instance synchronizes on the same object.
     */
    private static final Boolean lock = true;

    public NewsDB(Context context) {
        super(context, "chess_db_news", null, TABLE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id the SQLite rowid, so a row inserted without an id gets the
        // next free value.
        String CREATE_DB =  "CREATE TABLE " + TABLE_NAME +
                "(" + FIELD_ID + " INTEGER PRIMARY KEY" +
                ", " + FIELD_HEADING + " STRING" +
                ", " + FIELD_SNIPPET + " STRING" +
                ", " + FIELD_IMAGE_URL + " STRING" +
                ", " + FIELD_SOURCE_URL + " STRING" +
                ", " + FIELD_TOURNAMENT_TAGS + " STRING" +
                ", " + FIELD_TIME + " INTEGER" +
                ")";
        db.execSQL(CREATE_DB);
    }

    /**
     * Any version change discards every stored item instead of migrating it; the table comes back
     * empty.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        String DROP_DB = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(DROP_DB);
        // Create tables again
        onCreate(db);
    }

    /**
     * A null or empty cursor yields an empty list, never null. The cursor is closed.
     */
    private ArrayList<News> getNewsListFromCursor(Cursor cursor) {
        ArrayList<News> news = new ArrayList<News>();
        if (cursor != null) {
            // On an empty cursor moveToFirst leaves it past the last row, so the loop adds
            // nothing.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                news.add(getNewsFromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return news;
    }

    /**
     * Reads the row at the cursor's current position and finds each column by name, so column
     * order does not matter; a null cursor or one past the last row yields null.
     */
    private News getNewsFromCursor(Cursor cursor) {
        News news = null;
        if (cursor != null) {
            if (!cursor.isAfterLast()) {
                news = new News(cursor.getLong(cursor.getColumnIndex(FIELD_ID)),
                        cursor.getString(cursor.getColumnIndex(FIELD_HEADING)),
                        cursor.getString(cursor.getColumnIndex(FIELD_SNIPPET)),
                        cursor.getString(cursor.getColumnIndex(FIELD_IMAGE_URL)),
                        cursor.getString(cursor.getColumnIndex(FIELD_SOURCE_URL)),
                        cursor.getString(cursor.getColumnIndex(FIELD_TOURNAMENT_TAGS)),
                        cursor.getLong(cursor.getColumnIndex(FIELD_TIME)));
            }
        }
        return news;
    }

    /**
     * Leaves out id, so an insert lets SQLite assign it and an update never rewrites it.
     */
    private ContentValues getContentValues(News news) {
        ContentValues values = new ContentValues();
        values.put(FIELD_HEADING, news.getHeading());
        values.put(FIELD_SNIPPET, news.getSnippet());
        values.put(FIELD_IMAGE_URL, news.getImageUrl());
        values.put(FIELD_SOURCE_URL, news.getSourceUrl());
        values.put(FIELD_TOURNAMENT_TAGS, news.getTournamentTags());
        values.put(FIELD_TIME, news.getTimeInSec());
        return values;
    }

    public ArrayList<News> getAll() {
        ArrayList<News> news = new ArrayList<News>();
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                news = getNewsListFromCursor(cursor);
                db.close();
            }
        }
        // Sorting happens outside the lock because the list is local to this call; times read as
        // 10, 30, 20 come back as 30, 20, 10.
        Collections.sort(news); // Descending Order (newest first)
        return news;
    }

    /**
     * Matches rows whose tournament_tags value equals the argument exactly, so a value that merely
     * contains it does not match. Returns null if no database could be opened.
     */
    public ArrayList<News> get(String tournamentId) {
        ArrayList<News> news = null;
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                Cursor cursor = db.query(TABLE_NAME, null, FIELD_TOURNAMENT_TAGS + "=?",
                        new String[]{String.valueOf(tournamentId)}, null, null, null);
                news = getNewsListFromCursor(cursor);
                db.close();
            }
            return news;
        }
    }

    /**
     * Adds a new row on every call; nothing checks for an existing row with the same source URL.
     */
    public void insert(News news) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                ContentValues values = getContentValues(news);
                db.insert(TABLE_NAME, null, values);
                db.close();
            }
        }
    }

    /**
     * Source URL acts as the key: every row with that URL is overwritten with this item's fields,
     * and the item's own id is ignored. The existence check and the write run under one lock, so
     * no other NewsDB call in this process can come between them. When nothing matches, the cursor
     * and database are closed before DBEntryNotFoundException is thrown.
     */
    public void update(News news) throws DBEntryNotFoundException {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                String[] selectionArgs = new String[]{String.valueOf(news.getSourceUrl())};
                Cursor cursor = db.query(TABLE_NAME, null, FIELD_SOURCE_URL + "=?", selectionArgs, null, null, null);
                if (cursor != null && cursor.getCount() >= 1) {
                    cursor.close();
                    ContentValues values = getContentValues(news);
                    db.update(TABLE_NAME, values, FIELD_SOURCE_URL + "=?", selectionArgs);
                    db.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                    throw new DBEntryNotFoundException("news with url " + news.getSourceUrl() + " not found in the database");
                }
            }
        }
    }
}
