/*
 * Stores Game records in a SQLite table named games inside the database chess_db_games. Each
 * public method takes the shared static lock, opens the database, runs one or two queries, turns
 * rows into Game objects through getGameFromCursor, and closes the database before leaving the
 * lock. Games are found by their game_id string, not by the integer row id, and the player and
 * live queries also filter or sort the rows in memory. Writes go through getContentValues, which
 * carries every column except the row id.
 */
package ch.belsara.chesswc2014.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ch.belsara.chesswc2014.DBEntryNotFoundException;
import ch.belsara.chesswc2014.tournament.Tournament;

import java.util.ArrayList;
import java.util.Collections;

public class GameDB extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade on existing installs; version 2 added the video_url column.
     */
    private final static int TABLE_VERSION = 2;
    private final static String TABLE_NAME = "games";

    private final static String FIELD_ID = "id";
    private final static String FIELD_FIRST_PLAYER_ID = "first_player_id";
    private final static String FIELD_FIRST_PLAYER_NAME = "first_player_name";
    private final static String FIELD_SECOND_PLAYER_ID = "second_player_id";
    private final static String FIELD_SECOND_PLAYER_NAME = "second_player_name";
    private final static String FIELD_STATUS = "status";
    private final static String FIELD_MOVES = "moves";
    private final static String FIELD_ROUND_NAME = "round_name";
    private final static String FIELD_TOURNAMENT_ID = "tournament_id";
    private final static String FIELD_GAME_ID = "game_id";
    private final static String FIELD_WINNER_ID = "winner_id";
    private final static String FIELD_START_TIME = "start_time";
    private final static String FIELD_VIDEO_URL = "video_url";

    /**
     * Static, so every GameDB instance synchronizes on the same object and calls from any thread
     * run one at a time.
     */
    private final static Boolean lock = true;

    public GameDB(Context context) {
        // Every instance opens the same database file, named after the table.
        super(context, "chess_db_" + TABLE_NAME, null, TABLE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert when no value is given;
        // start_time holds seconds.
        final String CREATE_DB = "CREATE TABLE " + TABLE_NAME +
                "(" + FIELD_ID + " INTEGER PRIMARY KEY, " +
                FIELD_FIRST_PLAYER_ID + " STRING, " + FIELD_FIRST_PLAYER_NAME + " STRING, " +
                FIELD_SECOND_PLAYER_ID + " STRING, " + FIELD_SECOND_PLAYER_NAME + " STRING, " +
                FIELD_STATUS + " STRING, " + FIELD_MOVES + " STRING, " +
                FIELD_ROUND_NAME + " STRING, " + FIELD_TOURNAMENT_ID + " STRING, " +
                FIELD_GAME_ID + " STRING, " + FIELD_WINNER_ID + " STRING, " +
                FIELD_START_TIME + " INTEGER, " + FIELD_VIDEO_URL + " STRING)";
        sqLiteDatabase.execSQL(CREATE_DB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Version 1 only lacks the video url column; any other upgrade recreates the table
        if (oldVersion == 1 && newVersion == 2) {
            final String ALTER_DB = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + FIELD_VIDEO_URL + " STRING";
            sqLiteDatabase.execSQL(ALTER_DB);
        } else {
            // Dropping loses every stored game; onCreate then leaves an empty table.
            final String DELETE_DB = "DROP TABLE IF EXISTS " + TABLE_NAME;
            sqLiteDatabase.execSQL(DELETE_DB);
            onCreate(sqLiteDatabase);
        }
    }

    /**
     * A null cursor gives an empty list; otherwise every row from the first one is converted and
     * the cursor is closed.
     */
    private ArrayList<Game> getGameListFromCursor(Cursor cursor) {
        ArrayList<Game> games = new ArrayList<Game>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Game game = getGameFromCursor(cursor);
                games.add(game);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return games;
    }

    private Game getGameFromCursor(Cursor cursor) {
        Game game = null;
        // Returns null when the cursor is null or past its last row, which is how get and getLive
        // report a missing game.
        if (cursor != null && !cursor.isAfterLast()) {
            // Columns are looked up by name, so their order in the table, including video_url
            // appended by the upgrade, does not matter; the argument order must match Game's
            // constructor.
            game = new Game(cursor.getLong(cursor.getColumnIndex(FIELD_ID)),
                            cursor.getString(cursor.getColumnIndex(FIELD_FIRST_PLAYER_ID)),
                            cursor.getString(cursor.getColumnIndex(FIELD_FIRST_PLAYER_NAME)),
                            cursor.getString(cursor.getColumnIndex(FIELD_SECOND_PLAYER_ID)),
                            cursor.getString(cursor.getColumnIndex(FIELD_SECOND_PLAYER_NAME)),
                            cursor.getString(cursor.getColumnIndex(FIELD_STATUS)),
                            cursor.getString(cursor.getColumnIndex(FIELD_MOVES)),
                            cursor.getString(cursor.getColumnIndex(FIELD_ROUND_NAME)),
                            cursor.getString(cursor.getColumnIndex(FIELD_TOURNAMENT_ID)),
                            cursor.getString(cursor.getColumnIndex(FIELD_GAME_ID)),
                            cursor.getString(cursor.getColumnIndex(FIELD_WINNER_ID)),
                            cursor.getLong(cursor.getColumnIndex(FIELD_START_TIME)),
                            cursor.getString(cursor.getColumnIndex(FIELD_VIDEO_URL)));
        }
        return game;
    }

    private ContentValues getContentValues(Game game) {
        // The row id is left out, so inserts get a new id from SQLite and updates keep the
        // existing one.
        ContentValues values = new ContentValues();
        values.put(FIELD_FIRST_PLAYER_ID, game.getFirstPlayerId());
        values.put(FIELD_FIRST_PLAYER_NAME, game.getFirstPlayerName());
        values.put(FIELD_SECOND_PLAYER_ID, game.getSecondPlayerId());
        values.put(FIELD_SECOND_PLAYER_NAME, game.getSecondPlayerName());
        values.put(FIELD_STATUS, game.getStatusString());
        values.put(FIELD_MOVES, game.getMoves());
        values.put(FIELD_ROUND_NAME, game.getRoundName());
        values.put(FIELD_TOURNAMENT_ID, game.getTournamentId());
        values.put(FIELD_GAME_ID, game.getGameId());
        values.put(FIELD_WINNER_ID, game.getWinnerId());
        values.put(FIELD_START_TIME, game.getStartTimeInSec());
        values.put(FIELD_VIDEO_URL, game.getVideoUrl());
        return values;
    }

    public ArrayList<Game> getAll() {
        ArrayList<Game> games = new ArrayList<Game>();
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                // No selection, so every stored game comes back, in no requested order.
                Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                games = getGameListFromCursor(cursor);
                // Closed after getGameListFromCursor has read and closed the cursor, and still
                // inside the lock.
                db.close();
            }
            return games;
        }
    }

    public ArrayList<Game> getAllForTournament(Tournament tournament) {
        ArrayList<Game> games = new ArrayList<Game>();
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                Cursor cursor = db.query(TABLE_NAME, null,
                                         FIELD_TOURNAMENT_ID + "=?",
                                         new String[]{String.valueOf(tournament.getTournamentId())},
                                         null, null, null);
                games = getGameListFromCursor(cursor);
                db.close();
            }
            return games;
        }
    }

    public Game getLive(String tournament_id) {
        Game game = null;
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                // The status is matched against the literal text In Progress; only the first
                // matching row is returned, or null when none matches.
                Cursor cursor = db.query(TABLE_NAME, null,
                        FIELD_TOURNAMENT_ID + "=? AND " + FIELD_STATUS + "=\'In Progress\'",
                        new String[]{String.valueOf(tournament_id)}, null, null, null);
                cursor.moveToFirst();
                game = getGameFromCursor(cursor);
                cursor.close();
                db.close();
            }
            return game;
        }
    }

    public ArrayList<Game> getRecentForPlayer(String playerId) {
        ArrayList<Game> games = new ArrayList<Game>();
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                // Two queries collect the games where the player sat first and where they sat
                // second; the two lists are joined before filtering.
                Cursor cursor = db.query(TABLE_NAME, null,
                        FIELD_FIRST_PLAYER_ID + "=?",
                        new String[]{String.valueOf(playerId)}, null, null, null);
                games = getGameListFromCursor(cursor);
                cursor = db.query(TABLE_NAME, null,
                        FIELD_SECOND_PLAYER_ID + "=?",
                        new String[]{String.valueOf(playerId)}, null, null, null);
                games.addAll(getGameListFromCursor(cursor));
                db.close();
            }
        }
        // Filtering and sorting touch only the local list, so they run after the lock is released;
        // only Completed and InProgress games are kept, in Game's natural order.
        ArrayList<Game> recentGames = new ArrayList<Game>();
        for (Game game: games) {
            if (game.getStatus() == Game.Status.Completed || game.getStatus() == Game.Status.InProgress) {
                recentGames.add(game);
            }
        }
        Collections.sort(recentGames);
        return recentGames;
    }

    public ArrayList<Game> getLive() {
        ArrayList<Game> games = new ArrayList<Game>();
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                // The status text comes from Game.Status.InProgress, and every matching row is
                // returned, sorted in Game's natural order.
                Cursor cursor = db.query(TABLE_NAME, null,
                        FIELD_STATUS + "=\'" + Game.Status.InProgress.toString() + "\'",
                        null, null, null, null);
                games = getGameListFromCursor(cursor);
                db.close();
            }
        }
        Collections.sort(games);
        return games;
    }

    public Game get(String gameId) {
        Game game = null;
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                // Only the first row with the given game id is read; null when no row matches.
                Cursor cursor = db.query(TABLE_NAME, null, FIELD_GAME_ID + "=?",
                        new String[]{String.valueOf(gameId)}, null, null, null);
                cursor.moveToFirst();
                game = getGameFromCursor(cursor);
                cursor.close();
                db.close();
            }
            return game;
        }
    }

    public void insert(Game game) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                ContentValues values = getContentValues(game);
                // Adds a new row; the database assigns its id.
                db.insert(TABLE_NAME, null, values);
                db.close();
            }
        }
    }

    /**
     * Checks that a row with the game id exists, then overwrites every column except the id on the
     * matching rows; with no match it closes the cursor and the database and throws, the lock
     * being released as the exception leaves the block.
     */
    public void update(Game game) throws DBEntryNotFoundException {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                Cursor cursor = db.query(TABLE_NAME, null, FIELD_GAME_ID + "=?",
                        new String[]{String.valueOf(game.getGameId())}, null, null, null);
                if (cursor != null && cursor.getCount() >= 1) {
                    cursor.close();
                    db.update(TABLE_NAME, getContentValues(game), FIELD_GAME_ID + "=?",
                            new String[]{String.valueOf(game.getGameId())});
                    db.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                    throw new DBEntryNotFoundException("game with id " + game.getGameId() + " not found in the database");
                }
            }
        }
    }
}
