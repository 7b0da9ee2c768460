/*
 * Models one chess game as a serializable holder whose fields are set by the constructor and plain
 * setters. The status is kept as raw text and is converted to the Status enum only when getStatus
 * is called. The tournament name is fetched from TournamentDB on first request and kept in the
 * object afterwards. Start time is stored in seconds and converted to a Date on read, and games
 * order by that time with the latest first.
 */
package ch.belsara.chesswc2014.game;

import android.content.Context;

import ch.belsara.chesswc2014.tournament.Tournament;
import ch.belsara.chesswc2014.tournament.TournamentDB;

import java.io.Serializable;
import java.util.Date;

public class Game implements Serializable, Comparable<Game> {
    private long id;

    private String first_player_id;
    private String first_player_name;
    private String second_player_id;
    private String second_player_name;
    private String status;
    private String moves;
    private String round_name;
    private String tournament_id;
    private String game_id;
    private String winner_id;

    /**
     * Cache for getTournamentName; the constructor starts it as null, so the first call performs a
     * lookup.
     */
    private String tournament_name;
    /**
     * Seconds since the epoch; getStartTime multiplies by 1000 to build the Date.
     */
    private long start_time;

    private String video_url;

    /**
     * Maps status strings written with spaces, such as "In Progress", to enum constants.
     * fromString matches exactly, including case and spacing, and any other text gives UnKnown.
     */
    enum Status {
        NotStarted, InProgress, Completed, UnKnown;

        public static Status fromString(String text) {
            return text.equals("Not Started") ? NotStarted :
                    text.equals("In Progress") ? InProgress :
                            text.equals("Completed") ? Completed :
                                    UnKnown;
        }

        @Override
        public String toString() {
            switch (this) {
                case NotStarted:
                    return "Not Started";
                case InProgress:
                    return "In Progress";
                case Completed:
                    return "Completed";
            }
            return super.toString();
        }
    }

    /**
     * start_time is taken in seconds; tournament_name is not a parameter and is left for
     * getTournamentName to fill.
     */
    public Game(long id,
                String player1_id, String player1_name,
                String player2_id, String player2_name,
                String status,
                String moves,
                String round_name,
                String tournament_id,
                String game_id,
                String winner_id,
                long start_time,
                String video_url) {

        this.id = id;
        this.first_player_id = player1_id;
        this.first_player_name = player1_name;
        this.second_player_id = player2_id;
        this.second_player_name = player2_name;
        this.status = status;
        this.moves = moves;
        this.round_name = round_name;
        this.tournament_id = tournament_id;
        this.game_id = game_id;
        this.winner_id = winner_id;
        this.start_time = start_time;
        this.tournament_name = null;
        this.video_url = video_url;
    }

    public String getFirstPlayerId() {
        return first_player_id;
    }

    public void setFirstPlayerId(String first_player_id) {
        this.first_player_id = first_player_id;
    }

    public String getSecondPlayerId() {
        return second_player_id;
    }

    public void setSecondPlayerId(String second_player_id) {
        this.second_player_id = second_player_id;
    }

    public String getWinnerId() {
        return winner_id;
    }

    public void setWinnerId(String winner_id) {
        this.winner_id = winner_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstPlayerName() {
        return first_player_name;
    }

    public void setFirstPlayerName(String player1_name) {
        this.first_player_name = player1_name;
    }

    public String getSecondPlayerName() {
        return second_player_name;
    }

    public void setSecondPlayerName(String player2_name) {
        this.second_player_name = player2_name;
    }

    public String getStatusString() {
        return status;
    }

    /**
     * Parsed again from the stored text on every call, so setStatus accepts any string, and
     * unrecognised text reads back as UnKnown.
     */
    public Status getStatus() {
        return Status.fromString(status);
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoves() {
        return moves;
    }

    public void setMoves(String moves) {
        this.moves = moves;
    }

    public String getRoundName() {
        return round_name;
    }

    public void setRoundName(String round_name) {
        this.round_name = round_name;
    }

    public String getTournamentId() {
        return tournament_id;
    }

    public void setTournamentId(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getGameId() {
        return game_id;
    }

    public void setGameId(String game_id) {
        this.game_id = game_id;
    }

    public Date getStartTime() {
        // The multiplication is done in long, so for example 1400000000 s becomes 1400000000000 ms
        // before the Date is built.
        return new Date(start_time * 1000);
    }

    public long getStartTimeInSec() {
        return start_time;
    }

    public void setStartTime(long start_time) {
        this.start_time = start_time;
    }

    /**
     * Looks the tournament up by id only while the name is still null. A failed lookup leaves the
     * name null, so the next call queries again, and each lookup creates a new TournamentDB on the
     * given context.
     */
    public String getTournamentName(Context context) {

        if (this.tournament_name == null) {
            TournamentDB tournamentDB = new TournamentDB(context);
            Tournament t = tournamentDB.get(tournament_id);
            if (t != null) {
                tournament_name = t.getName();
            }
        }

        return tournament_name;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public void setVideoUrl(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public int compareTo(Game game) {
        return (int)(game.start_time - this.start_time);
    }

}
