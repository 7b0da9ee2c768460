/*
 * Read-only holder with getters and no setters, so its fields are filled from outside this code,
 * and an unfilled games list stays null.
 */
package ch.belsara.chesswc2014.game;

import java.util.ArrayList;

/**
 * One answer of the sync server: the newest data version and the games changed since the version
 * that was sent.
 */
public class GameSyncData {
    private long version;
    private ArrayList<Game> games;

    public long getVersion() {
        return version;
    }

    public ArrayList<Game> getGames() {
        return games;
    }
}
