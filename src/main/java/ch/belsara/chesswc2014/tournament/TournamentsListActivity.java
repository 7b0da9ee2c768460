/*
 * Shows past tournaments in a list. The layout's list view gets an adapter, and tapping a row
 * opens the game list for that tournament. All tournaments are then loaded from the database, the
 * one whose id equals the configured current tournament id is dropped, and the rest go to the
 * adapter. The adapter field must be set before fetchFromDB runs, since that method fills it.
 */
package ch.belsara.chesswc2014.tournament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;
import ch.belsara.chesswc2014.game.GameListActivity;

import java.util.ArrayList;

public class TournamentsListActivity extends ChessBaseActivity {
    private TournamentListAdapter mTournamentListAdapter;

    @Override
    protected String getPageTitle() {
        return getResources().getString(R.string.past_tournaments);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.tournaments_list;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        initializeListViews();
    }

    private void initializeListViews() {
        ListView tournamentList = (ListView) findViewById(R.id.tournament_list);

        // Created even when the list view is absent, because fetchFromDB still calls
        // setTournaments on it.
        mTournamentListAdapter = new TournamentListAdapter(mContext);
        if (tournamentList != null) {
            tournamentList.setAdapter(mTournamentListAdapter);
            tournamentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Tournament tournament = (Tournament) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(mContext, GameListActivity.class);
                    // The whole Tournament object travels in the intent under the key
                    // "tournament".
                    intent.putExtra("tournament", tournament);
                    startActivity(intent);
                }
            });
        }
        fetchFromDB();
    }

    private void fetchFromDB() {
        TournamentDB db = new TournamentDB(this);
        ArrayList<Tournament> tournaments = db.getAll();
        // The current tournament is listed elsewhere, so leave it out of the past ones
        Tournament mainTournament = null;
        for (Tournament t :  tournaments) {
            if (t.getTournamentId().equals(getResources().getString(R.string.tournament_id))) {
                mainTournament = t;
                break;
            }
        }
        // With no match mainTournament stays null, so ArrayList.remove(null) drops only a null
        // entry, if any; the break means only the first matching tournament is removed.
        tournaments.remove(mainTournament);
        mTournamentListAdapter.setTournaments(tournaments);
    }

}
