/*
 * Runs as a started Android service that, on each start request, pulls incremental tournament,
 * game, player and news data from a sync server on a background thread and upserts it into local
 * databases. Each step reads its last stored data version from shared preferences, sends it as a
 * parameter, parses an HTTP OK body with Gson, updates or inserts each record, and then stores the
 * server's new version. The steps run in a fixed order on one worker thread, and only the
 * tournament and game steps broadcast their own update action. The isRunning flag is shared
 * between the main thread and the worker, so a start request that arrives during a pass starts no
 * second worker.
 */
package ch.belsara.chesswc2014;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import ch.belsara.chesswc2014.framework.HTTPManager;
import ch.belsara.chesswc2014.game.Game;
import ch.belsara.chesswc2014.game.GameDB;
import ch.belsara.chesswc2014.game.GameSyncData;
import ch.belsara.chesswc2014.news.News;
import ch.belsara.chesswc2014.news.NewsDB;
import ch.belsara.chesswc2014.news.NewsSyncData;
import ch.belsara.chesswc2014.player.Player;
import ch.belsara.chesswc2014.player.PlayerDB;
import ch.belsara.chesswc2014.player.PlayerSyncData;
import ch.belsara.chesswc2014.tournament.Tournament;
import ch.belsara.chesswc2014.tournament.TournamentDB;
import ch.belsara.chesswc2014.tournament.TournamentSyncData;

import com.google.gson.Gson;

import java.util.HashMap;

public class DataUpdateService extends Service {
	
	/**
	 * Set to the service itself in onCreate and handed to each database helper on the worker
	 * thread.
	 */
	private Context context;
	
	/**
	 * Read on the main thread in onStartCommand and cleared by the worker in its finally block.
	 */
	private boolean isRunning = false;
	
	/**
	 * Private preferences file that keeps the last synced version of each data stream.
	 */
	private static final String DATA_PREFERENCES = "data_preferences";
	
	/**
	 * Used as a prefix: updateGames appends the tournament id, so each tournament keeps its own
	 * game counter.
	 */
	private static final String GAMES_DATA_VERSION = "games_data_version";
	private static final String TOURNAMENTS_DATA_VERSION = "tournaments_data_version";
	private static final String PLAYER_DATA_VERSION = "player_data_version";
	private static final String NEWS_DATA_VERSION = "news_data_version";
	
	/**
	 * Binding is not offered; the service works only through start requests.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		context = this;
		// A newly created instance starts idle, even if an earlier one was stopped mid-pass.
		isRunning = false;		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isRunning) {
			// Set here, before the worker starts, so that a second request right after this one
			// already sees it.
			isRunning = true;
			new Thread(new Runnable() {	
				@Override
				public void run() {
					// One exception ends the pass and skips the later steps, but the finally block
					// still runs.
					try {
						updateTournament();
						updateGames();
						updatePlayerList();
						updateNewsList();
					} finally {
						isRunning = false;
						// Sent after every pass, even when no step received any data or a step
						// threw.
						Intent i = new Intent();
	    	    		i.setAction("ch.belsara.livechess.SYNC_COMPLETE");
	    	    		sendBroadcast(i);
						// Stops the service when the pass ends; a later start request creates it
						// again and starts a new pass.
						stopSelf();
					}
				}
			}).start();
		}
		
		// If the system kills the process, the last intent is redelivered, which runs
		// onStartCommand again and starts a fresh pass.
		return START_REDELIVER_INTENT;
	}
	
	private void updateGames() {
		String tournamentId = getResources().getString(R.string.tournament_id);
		
		// game data versions are tracked per tournament
		String prefKey = GAMES_DATA_VERSION + "_" + tournamentId;
		// Stays 0 when no version is stored yet or preferences are null, so the first request
		// sends version=0.
		long dataVersion = 0;
		SharedPreferences preferences = getSharedPreferences(DATA_PREFERENCES, MODE_PRIVATE);
		if (preferences != null)
			dataVersion = preferences.getLong(prefKey, 0);
		
		HTTPManager http = HTTPManager.getInstance();
		HashMap<String, String> params = new HashMap<String, String>();
		// Example request: version=42 plus the configured tournament_id.
		params.put("version", String.valueOf(dataVersion));
		params.put("tournament_id", tournamentId);
		
		HTTPManager.Response response = http.get("http://sync.example/games/get_tournament_ap_update", params);
		// A status other than HTTP_OK or a null body leaves the database and the stored version
		// unchanged, so the next pass sends the same version.
		if (response.getStatusCode() == HTTPManager.HTTP_OK) {
			String responseBody = response.getResponseBody(); 
			if (responseBody != null) {
				Gson gson = new Gson();
				GameSyncData syncData = gson.fromJson(responseBody, GameSyncData.class);
				GameDB db = new GameDB(context);
				// Upsert: update first, and on DBEntryNotFoundException insert, so every received
				// game ends up stored.
				for (Game game : syncData.getGames()) {
					try {
						db.update(game);
					}
					catch (DBEntryNotFoundException e) {
						db.insert(game);
					}
				}
				// Written only after all records are stored; if a write throws, the old version
				// stays and the same changes are requested again.
				if (preferences != null)
					preferences.edit().putLong(prefKey, syncData.getVersion()).commit();
				// Broadcast after the commit, and also when the body held no games.
				Intent i = new Intent();
    	    	i.setAction("ch.belsara.livechess.GAMES_UPDATE");
    	    	sendBroadcast(i);
			}
		}
	}
	
	/**
	 * Same pattern as updateGames, but the version key is global even though a tournament id is
	 * sent.
	 */
	private void updateTournament() {
		long dataVersion = 0;
		SharedPreferences preferences = getSharedPreferences(DATA_PREFERENCES, MODE_PRIVATE);
		if (preferences != null)
			dataVersion = preferences.getLong(TOURNAMENTS_DATA_VERSION, 0);
		
		HTTPManager http = HTTPManager.getInstance();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", String.valueOf(dataVersion));
		params.put("tournament_id", getResources().getString(R.string.tournament_id));
		
		HTTPManager.Response response = http.get("http://sync.example/tournaments/get_update", params);
		if (response.getStatusCode() == HTTPManager.HTTP_OK) {
			String responseBody = response.getResponseBody(); 
			if (responseBody != null) {
				Gson gson = new Gson();
				TournamentSyncData syncData = gson.fromJson(responseBody, TournamentSyncData.class);
				TournamentDB db = new TournamentDB(context);
				for (Tournament tournament : syncData.getTournaments()) {
					try {
						db.update(tournament);
					}
					catch (DBEntryNotFoundException e) {
						db.insert(tournament);
					}
				}
				if (preferences != null)
					preferences.edit().putLong(TOURNAMENTS_DATA_VERSION, syncData.getVersion()).commit();
				Intent i = new Intent();
    	    	i.setAction("ch.belsara.livechess.TOURNAMENT_UPDATE");
    	    	sendBroadcast(i);
			}
		}
	}
	
	/**
	 * Sends only the version, with no tournament id, and broadcasts no update of its own;
	 * listeners see player changes only through SYNC_COMPLETE.
	 */
	private void updatePlayerList() {
		long dataVersion = 0;
		SharedPreferences preferences = getSharedPreferences(DATA_PREFERENCES, MODE_PRIVATE);
		if (preferences != null)
			dataVersion = preferences.getLong(PLAYER_DATA_VERSION, 0);
		
		HTTPManager http = HTTPManager.getInstance();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", String.valueOf(dataVersion));
		
		HTTPManager.Response response = http.get("http://sync.example/players/get_update", params);
		if (response.getStatusCode() == HTTPManager.HTTP_OK) {
			String responseBody = response.getResponseBody(); 
			if (responseBody != null) {
				Gson gson = new Gson();
				PlayerSyncData syncData = gson.fromJson(responseBody, PlayerSyncData.class);
				PlayerDB db = new PlayerDB(context);
				for (Player player : syncData.getPlayers()) {
					try {
						db.update(player);
					}
					catch (DBEntryNotFoundException e) {
						db.insert(player);
					}
				}
				if (preferences != null)
					preferences.edit().putLong(PLAYER_DATA_VERSION, syncData.getVersion()).commit();
			}
		}
	}
	
	/**
	 * Same flow as updatePlayerList: the version is the only parameter and there is no per-type
	 * broadcast.
	 */
	private void updateNewsList(){
		long dataVersion = 0;
		SharedPreferences preferences = getSharedPreferences(DATA_PREFERENCES, MODE_PRIVATE);
		if (preferences != null)
			dataVersion = preferences.getLong(NEWS_DATA_VERSION, 0);

		HTTPManager http = HTTPManager.getInstance();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", String.valueOf(dataVersion));
		
		HTTPManager.Response response = http.get("http://sync.example/news/get_update", params);
		if (response.getStatusCode() == HTTPManager.HTTP_OK) {
			String responseBody = response.getResponseBody(); 
			if (responseBody != null) {
				Gson gson = new Gson();
				NewsSyncData syncData = gson.fromJson(responseBody, NewsSyncData.class);
				NewsDB db = new NewsDB(context);
				for (News news : syncData.getNews()) {
					try {
						db.update(news);
					}
					catch (DBEntryNotFoundException e) {
						db.insert(news);
					}
				}
				if (preferences != null)
					preferences.edit().putLong(NEWS_DATA_VERSION, syncData.getVersion()).commit();
			}
		}
	}
}
