/*
 * Stores players in a single SQLite table inside a database file of its own, and maps rows to
 * Player objects and back. Every public method takes the shared lock, opens the database, does its
 * query or write, and closes the database again, so no connection stays open between calls. Reads
 * return full Player objects built by the cursor helpers, and writes go through getContentValues.
 * Lookups and updates match on the text player id and not on the numeric row id.
 */
package ch.belsara.chesswc2014.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ch.belsara.chesswc2014.DBEntryNotFoundException;

import java.util.ArrayList;

public class PlayerDB extends SQLiteOpenHelper
{
	/**
	 * One static monitor shared by all PlayerDB instances, so reads and writes from any screen or
	 * thread run one at a time.
	 */
	private static final Boolean lock = true;

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which wipes the table.
	 */
	private static final int TABLE_VERSION = 1;

	private static final String TABLE_NAME = "players";
	
	private static final String FIELD_ID = "id";
	private static final String FIELD_FIRST_NAME = "first_name";
	private static final String FIELD_LAST_NAME = "last_name";
	private static final String FIELD_PLAYER_ID = "player_id";
	private static final String FIELD_RANK = "rank";
	private static final String FIELD_RATING_NORMAL = "rating_normal";
	private static final String FIELD_RATING_SPEED = "rating_speed";
	private static final String FIELD_RATING_BLITZ = "rating_blitz";
	private static final String FIELD_NATIONALITY = "nationality";
	private static final String FIELD_TITLE = "title";
	private static final String FIELD_DOB = "dob";
	private static final String FIELD_IMAGE_URL = "image_url";

	/**
	 * The three ratings are declared STRING and are parsed back with Float.valueOf on read. The id
	 * column is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
	 */
	private static final String CREATE_DB = "CREATE TABLE " +
			TABLE_NAME + "(" +
				FIELD_ID + " INTEGER PRIMARY KEY, " + 
				FIELD_FIRST_NAME + " STRING, " +
				FIELD_LAST_NAME + " STRING, " + 
				FIELD_PLAYER_ID + " STRING, " + 
				FIELD_RANK + " INTEGER, " + 
				FIELD_RATING_NORMAL + " STRING, " + 
				FIELD_RATING_SPEED + " STRING, " + 
				FIELD_RATING_BLITZ + " STRING, " + 
				FIELD_NATIONALITY + " STRING, " + 
				FIELD_TITLE + " STRING, " + 
				FIELD_DOB + " INTEGER, " + 
				FIELD_IMAGE_URL + " STRING)";
	
	public PlayerDB(Context context)
	{
		// The file name comes from the table name, giving "chess_db_players".
		super(context, "chess_db_" + TABLE_NAME, null, TABLE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase)
	{
		sqLiteDatabase.execSQL(CREATE_DB);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
	{
		// Drops the table with all its rows and recreates it empty; old data does not survive an
		// upgrade.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(sqLiteDatabase);
	}
	
	/**
	 * Walks every row from the first to past the last and closes the cursor itself, so callers
	 * must not use it afterwards. A null or empty cursor gives an empty list and never null.
	 */
	private ArrayList<Player> getPlayerListFromCursor(Cursor cursor)
	{
		ArrayList<Player> players = new ArrayList<Player>();
		if(cursor != null)
		{
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast())
			{
				Player player = getPlayerFromCursor(cursor);
				players.add(player);
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		return players;
	}
	
	/**
	 * Reads the row under the cursor's current position without moving it; past the last row,
	 * which includes an empty result, it returns null. Columns are found by name, so their order
	 * in the table does not matter.
	 */
	private Player getPlayerFromCursor(Cursor cursor)
	{
		Player player = null;
		if(cursor != null && !cursor.isAfterLast())
		{
			player = new Player(
					cursor.getLong(cursor.getColumnIndex(FIELD_ID)),
					cursor.getString(cursor.getColumnIndex(FIELD_FIRST_NAME)),
					cursor.getString(cursor.getColumnIndex(FIELD_LAST_NAME)),
					cursor.getString(cursor.getColumnIndex(FIELD_PLAYER_ID)),
					cursor.getInt(cursor.getColumnIndex(FIELD_RANK)),
					Float.valueOf(cursor.getString(cursor.getColumnIndex(FIELD_RATING_NORMAL))),
					Float.valueOf(cursor.getString(cursor.getColumnIndex(FIELD_RATING_SPEED))),
					Float.valueOf(cursor.getString(cursor.getColumnIndex(FIELD_RATING_BLITZ))),
					cursor.getString(cursor.getColumnIndex(FIELD_IMAGE_URL)),
					cursor.getString(cursor.getColumnIndex(FIELD_NATIONALITY)),
					cursor.getString(cursor.getColumnIndex(FIELD_TITLE)),
					cursor.getLong(cursor.getColumnIndex(FIELD_DOB))
				);
		}
		
		return player;
	}
	
	/**
	 * The id is left out, so an insert gets a fresh row id, and an update never changes it.
	 */
	private ContentValues getContentValues(Player player)
	{
		ContentValues values = new ContentValues();
		values.put(FIELD_FIRST_NAME, player.getFirstName());
		values.put(FIELD_LAST_NAME, player.getLastName());
		values.put(FIELD_PLAYER_ID, player.getPlayerId());
		values.put(FIELD_RANK, player.getRank());
		values.put(FIELD_RATING_NORMAL, player.getRatingNormal());
		values.put(FIELD_RATING_SPEED, player.getRatingSpeed());
		values.put(FIELD_RATING_BLITZ, player.getRatingBlitz());
		values.put(FIELD_NATIONALITY, player.getNationality());
		values.put(FIELD_TITLE, player.getTitle());
		values.put(FIELD_DOB, player.getDobInSec());
		values.put(FIELD_IMAGE_URL, player.getImageUrl());
		
		return values;
	}
	
	public ArrayList<Player> getAll()
	{
		ArrayList<Player> players = new ArrayList<Player>();
		// getReadableDatabase may create the database and run onCreate on first use.
		synchronized (lock)
		{
			SQLiteDatabase db = getReadableDatabase();
			if(db != null)
			{
				Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);	
				players = getPlayerListFromCursor(cursor);
				db.close();
			}
		}
		
		return players; 
	}
	
	public Player get(String playerId)
	{
		Player player = null;
		synchronized (lock)
		{
			SQLiteDatabase db = getReadableDatabase();
			if(db != null)
			{
				// Matches on the text player id; if several rows share it, only the first is
				// returned.
				Cursor cursor = db.query(TABLE_NAME, null, FIELD_PLAYER_ID + "=?", 
						new String[] { String.valueOf(playerId) }, null, null, null);
				if(cursor != null)
				{
					// Without this move the cursor sits before the first row and cannot be read.
					cursor.moveToFirst();
				}
				player = getPlayerFromCursor(cursor);
				if(cursor != null)
				{
					cursor.close();
				}
				db.close();
			}
		}
		
		return player; 	
	}
	
	public void insert(Player player)
	{
		synchronized(lock)
		{
			SQLiteDatabase db = getWritableDatabase();
			if(db != null)
			{
				ContentValues values = getContentValues(player);
				// No check for an existing player id is made here, so inserting the same player
				// twice leaves two rows that match that id.
				db.insert(TABLE_NAME, null, values);
				db.close();
			}
		}
	}
	
	/**
	 * Expects the player to be stored already: the query below checks that a row with this player
	 * id exists before updating.
	 */
	public void update(Player player) throws DBEntryNotFoundException
	{
		synchronized(lock)
		{
			SQLiteDatabase db = getWritableDatabase();
			if(db != null)
			{
				String[] selectionArgs = new String[] { String.valueOf(player.getPlayerId()) };
				Cursor cursor = db.query(TABLE_NAME, null, FIELD_PLAYER_ID + "=?", 
																				selectionArgs, null, null, null);
				// When no row matches, the cursor and database are closed before the throw, so the
				// exception does not leave the connection open.
				if(cursor == null || cursor.getCount() < 1)
				{
					if(cursor != null)
					{
						cursor.close();
					}
					db.close();
					throw new DBEntryNotFoundException("player with id " + player.getPlayerId() + " not found in the database");
				}
				cursor.close();
				// Updates every row with this player id, and rewrites all columns except the row
				// id.
				db.update(TABLE_NAME, getContentValues(player), FIELD_PLAYER_ID + "=?", selectionArgs);
				db.close();
			}
		}
	}	
}
