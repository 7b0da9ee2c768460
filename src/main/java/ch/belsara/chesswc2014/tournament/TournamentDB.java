/*
 * Persists tournaments in one SQLite table of the database named "chess_db", mapping each
 * Tournament field to a column and the points table to a JSON string via Gson. getContentValues
 * and getTournamentFromCursor are the two halves of that mapping, so a new field needs a column in
 * onCreate and a line in both. Each public method takes the shared static lock, opens the
 * database, does its work and closes it again, so only one of these methods runs at a time in the
 * process.
 */
package ch.belsara.chesswc2014.tournament;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ch.belsara.chesswc2014.DBEntryNotFoundException;

import com.google.gson.Gson;

import java.util.ArrayList;

public class TournamentDB extends SQLiteOpenHelper
{
    /**
     * Raising this version makes onUpgrade drop and recreate the table, discarding every stored
     * tournament.
     */
    private static final int TABLE_VERSION = 1;
    private static final String TABLE_NAME = "tournaments";
    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_TOURNAMENT_ID = "tournament_id";
    private static final String FIELD_TOURNAMENT_TYPE = "tournament_type";
    private static final String FIELD_START_TIME = "start_time";
    private static final String FIELD_END_TIME = "end_time";
    private static final String FIELD_BANNER_URL = "banner_url";
    private static final String FIELD_LOCATION = "location";
    private static final String FIELD_TOURNAMENT_KIND = "tournament_kind";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_POINTS_TABLE = "points_table";
    private static final String FIELD_PAID_TOURNAMENT = "paid_tournament";

    /**
     * Static, so every TournamentDB instance synchronizes on the same object.
     */
    private static final Boolean lock = true;

    public TournamentDB(Context context)
    {
        super( context, "chess_db", null, TABLE_VERSION );
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // paid_tournament is stored as 0 or 1, and points_table holds the Gson JSON of the whole
        // PointsTable.
        String CREATE_DB = "CREATE TABLE " + TABLE_NAME + "(" +
            FIELD_ID + " INTEGER PRIMARY KEY, " +
            FIELD_NAME + " STRING, " +
            FIELD_TOURNAMENT_ID + " STRING, " +
            FIELD_TOURNAMENT_TYPE + " STRING, " +
            FIELD_START_TIME + " INTEGER, " +
            FIELD_END_TIME + " INTEGER, " +
            FIELD_BANNER_URL + " STRING, " +
            FIELD_DESCRIPTION + " STRING, " +
            FIELD_TOURNAMENT_KIND  + " STRING, " +
            FIELD_LOCATION  + " STRING, " +
            FIELD_PAID_TOURNAMENT  + " INTEGER, " +
            FIELD_POINTS_TABLE + " STRING)";

        db.execSQL( CREATE_DB );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL( "DROP TABLE IF EXISTS " + TABLE_NAME );
        onCreate( db );
    }

    /**
     * Walks the cursor from its first row to past the last, converting each row, and then closes
     * it; a null cursor yields an empty list.
     */
    private ArrayList<Tournament> getTournamentListFromCursor(Cursor c)
    {
        ArrayList<Tournament> tournaments = new ArrayList<Tournament>();

        if( c != null)
        {
            c.moveToFirst();

            while( !c.isAfterLast() )
            {
                tournaments.add( getTournamentFromCursor( c ) );
                c.moveToNext();
            }
            c.close();
        }

        return tournaments;
    }

    /**
     * Converts the row the cursor currently points at; if the cursor is null or past the last row,
     * as after moveToFirst on an empty result, it returns null. Points-table JSON that Gson cannot
     * parse is replaced by a table with a null entry list instead of failing the whole row.
     */
    private Tournament getTournamentFromCursor(Cursor c)
    {
        Tournament tournament = null;

        if(c != null && !c.isAfterLast())
        {
            Gson gson = new Gson();

            PointsTable points_table;
            try {
                points_table = gson.fromJson(c.getString( c.getColumnIndex( FIELD_POINTS_TABLE ) ), PointsTable.class);
            } catch (Exception e) {
                points_table = new PointsTable( null );
            }

            tournament = new Tournament(
                c.getLong( c.getColumnIndex( FIELD_ID ) ),
                c.getString( c.getColumnIndex( FIELD_NAME ) ),
                c.getString( c.getColumnIndex( FIELD_TOURNAMENT_ID ) ),
                c.getString( c.getColumnIndex( FIELD_TOURNAMENT_TYPE ) ),
                c.getLong( c.getColumnIndex( FIELD_START_TIME ) ),
                c.getLong( c.getColumnIndex( FIELD_END_TIME ) ),
                c.getString( c.getColumnIndex( FIELD_BANNER_URL ) ),
                c.getString( c.getColumnIndex( FIELD_DESCRIPTION ) ),
                c.getString( c.getColumnIndex( FIELD_TOURNAMENT_KIND ) ),
                c.getString( c.getColumnIndex( FIELD_LOCATION ) ),
                c.getInt( c.getColumnIndex( FIELD_PAID_TOURNAMENT ) ) != 0,
                points_table
            );
        }

        return tournament;
    }

    /**
     * Leaves out the id column, so on insert SQLite assigns the INTEGER PRIMARY KEY itself, and on
     * update the row keeps its id. Times are stored as seconds through the InSec getters.
     */
    private ContentValues getContentValues(Tournament tournament)
    {
        ContentValues val = new ContentValues();
        Gson gson = new Gson();

        String points_table = gson.toJson( tournament.getPointsTable() );

        val.put( FIELD_NAME, tournament.getName() );
        val.put( FIELD_TOURNAMENT_ID, tournament.getTournamentId() );
        val.put( FIELD_TOURNAMENT_TYPE, tournament.getTournamentType() );
        val.put( FIELD_START_TIME, tournament.getStartTimeInSec() );
        val.put( FIELD_END_TIME, tournament.getEndTimeInSec() );
        val.put( FIELD_BANNER_URL, tournament.getBannerUrl() );
        val.put( FIELD_DESCRIPTION, tournament.getDescription() );
        val.put( FIELD_TOURNAMENT_KIND, tournament.getTournamentKind() );
        val.put( FIELD_LOCATION, tournament.getLocation() );
        val.put( FIELD_PAID_TOURNAMENT, tournament.isPaidTournament() ? 1 : 0 );
        val.put( FIELD_POINTS_TABLE, points_table );

        return val;
    }

    /**
     * Looks up by tournament_id, not the numeric id. With no match the cursor is empty and null is
     * returned; with several matches only the first row returned is used.
     */
    public Tournament get(String tournament_id)
    {
        Tournament tournament = null;

        synchronized (lock) {
            SQLiteDatabase db = this.getReadableDatabase();

            if (db != null) {
                Cursor c = db.query( TABLE_NAME,
                        null, FIELD_TOURNAMENT_ID + "=?",
                        new String[] { String.valueOf( tournament_id ) }, null, null, null
                );

                c.moveToFirst();
                tournament = getTournamentFromCursor( c );
                c.close();

                db.close();
            }

            return tournament;
        }
    }

    /**
     * Returns every row in query order; the list is empty, not null, when the table has no rows or
     * no database could be opened.
     */
    public ArrayList<Tournament> getAll()
    {
        ArrayList<Tournament> tournaments = new ArrayList<Tournament>();

        synchronized( lock) {
            SQLiteDatabase db = this.getReadableDatabase();

            if (db != null) {
                Cursor c = db.query( TABLE_NAME,
                        null, null, null, null, null, null
                );

                tournaments = getTournamentListFromCursor( c );

                db.close();
            }

            return tournaments;
        }
    }

    /**
     * Inserts without checking for an existing row with the same tournament_id, so calling it
     * twice stores two rows.
     */
    public void insert(Tournament tournament)
    {
        synchronized(lock) {
            SQLiteDatabase db = this.getWritableDatabase();

            if( db != null ) {
                ContentValues val = getContentValues( tournament );
                db.insert( TABLE_NAME, null, val );
                db.close();
            }
        }
    }

    /**
     * Checks that a row with this tournament_id exists, and if none does, closes the cursor and
     * database and throws DBEntryNotFoundException. The write itself then selects the row by the
     * numeric id from getId(), so both values must point to the same row for the change to land.
     */
    public void update(Tournament tournament) throws DBEntryNotFoundException
    {
        synchronized (lock) {
            SQLiteDatabase db = this.getWritableDatabase();

            if( db != null ) {
                Cursor c = db.query( TABLE_NAME,
                        null, FIELD_TOURNAMENT_ID + "=?",
                        new String[] { String.valueOf( tournament.getTournamentId() ) }, null, null, null
                );

                if( c == null || c.getCount() < 1 ) {
                    if( c != null ) {
                        c.close();
                    }
                    db.close();
                    throw new DBEntryNotFoundException( "tournament with id " + tournament.getId() + " not found in the database" );
                } else {
                    c.close();
                    ContentValues val = getContentValues( tournament );
                    db.update( TABLE_NAME, val, FIELD_ID + "=" + tournament.getId(), null );
                    db.close();
                }
            }
        }
    }
}
