/*
 * Holds one player's row in a tournament points table: a player id, matches played and points,
 * plus a player name that is looked up from the player database the first time it is asked for and
 * then kept in the entry.
 */
package ch.belsara.chesswc2014.tournament;

import android.content.Context;

import ch.belsara.chesswc2014.player.Player;
import ch.belsara.chesswc2014.player.PlayerDB;

import java.io.Serializable;

public class PointEntry implements Serializable
{
    private String player_id;
    private int matches_count;
    private float points;
    private String player_name;

    public PointEntry(String player_id, int matches_count, float points) {
        this.player_id              = player_id;
        this.matches_count          = matches_count;
        this.points                 = points;
        player_name                 = null;
    }

    public String getPlayerId() {
        return player_id;
    }

    public void setPlayerId(String player_id) {
        this.player_id = player_id;
    }

    public int getMatchesCount() {
        return matches_count;
    }

    public void setMatchesCount(int matches_count) {
        this.matches_count = matches_count;
    }

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    /**
     * Returns the cached name, or else reads it through PlayerDB by player_id; if no player is
     * found the name stays null, so the lookup runs again on the next call.
     */
    public String getPlayerName(Context context) {
        if(player_name == null) {
            PlayerDB player_db  = new PlayerDB(context);
            Player player       = player_db.get( player_id );

            if( player != null) {
                player_name = player.getName();
            }
        }
        return player_name;
    }
}
