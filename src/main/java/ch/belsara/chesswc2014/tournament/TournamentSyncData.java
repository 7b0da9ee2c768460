/*
 * Read-only holder with no setters, so tournaments stays null unless the code reading the answer
 * fills it in.
 */
package ch.belsara.chesswc2014.tournament;

import java.util.ArrayList;

/**
 * One answer of the sync server: the newest data version and the tournaments changed since the version
 * that was sent.
 */
public class TournamentSyncData {
    private long version;
    private ArrayList<Tournament> tournaments;

    public long getVersion() {
        return version;
    }

    public ArrayList<Tournament> getTournaments() {
        return tournaments;
    }
}
