/*
 * Lists the games of the tournament passed under the "tournament" extra, read once from GameDB
 * during setup, and opens GameActivity with the tapped Game under the "game" extra that
 * GameActivity reads.
 */
package ch.belsara.chesswc2014.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;
import ch.belsara.chesswc2014.tournament.Tournament;

import java.util.ArrayList;

public class GameListActivity extends ChessBaseActivity {
    private Tournament mTournament;

    private GameListAdapter mGameListAdapter;


    @Override
    protected int getContentLayout() {
        return R.layout.past_games_list;
    }

    @Override
    protected String getPageTitle() {
        // Needs mTournament, which initialize sets from the intent.
        return mTournament.getName();
    }

    @Override
    protected void initialize(Bundle state) {
        mTournament = (Tournament) getIntent().getSerializableExtra("tournament");
        initializeListViews();
    }

    private void initializeListViews() {
        ListView gameList = (ListView) findViewById(R.id.past_games_list);
        if (gameList != null) {
            mGameListAdapter = new GameListAdapter(mContext);
            gameList.setAdapter(mGameListAdapter);
            gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent gameViewIntent = new Intent(mContext, GameActivity.class);
                    gameViewIntent.putExtra("game", mGameListAdapter.getItem(position));
                    startActivity(gameViewIntent);
                }
            });
        }

        // Runs after the adapter is created, since fetchFromDB writes the games into it; the list
        // is filled once and not refreshed later.
        fetchFromDB();
    }

    private void fetchFromDB() {
        GameDB db = new GameDB(mContext);
        ArrayList<Game> games = db.getAllForTournament(mTournament);
        // The adapter receives every game of the tournament, in the order GameDB returns them.
        mGameListAdapter.setGames(games);
    }
}
