/*
 * Read-only holder with no setters, so players stays null unless the code reading the answer fills
 * it.
 */
package ch.belsara.chesswc2014.player;

import java.util.ArrayList;

/**
 * One answer of the sync server: the newest data version and the players changed since the version
 * that was sent.
 */
public class PlayerSyncData {
    private long version;
    private ArrayList<Player> players;

    public long getVersion() {
        return version;
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }
}
