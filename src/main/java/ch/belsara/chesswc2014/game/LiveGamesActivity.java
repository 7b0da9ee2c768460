/*
 * Lists the games that GameDB reports as live in a single list backed by LiveGameListAdapter, and
 * opens GameActivity for a tapped game.
 */
package ch.belsara.chesswc2014.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;

import java.util.ArrayList;

public class LiveGamesActivity extends ChessBaseActivity {

   @Override
   protected String getPageTitle() {
      return getString(R.string.live_games);
   }

   @Override
   protected void initialize(Bundle state) {
      ListView gameListView = (ListView) findViewById(R.id.live_games_list);
      if (gameListView != null) {
         // The list is filled once here from GameDB.getLive; nothing in this class reloads it
         // later, so the rows reflect the moment initialize ran.
         LiveGameListAdapter gameListAdapter = new LiveGameListAdapter(mContext);
         gameListView.setAdapter(gameListAdapter);
         gameListView.setOnItemClickListener(onGameClicked);
         
         GameDB gameDB = new GameDB(mContext);
         ArrayList<Game> games = gameDB.getLive();
         gameListAdapter.setGames(games);
      }
   }

   @Override
   protected int getContentLayout() {
      return R.layout.live_games;
   }
   
   private AdapterView.OnItemClickListener onGameClicked = new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // The adapter returns Game items, so this cast holds for rows from this list.
         Game game = (Game) parent.getAdapter().getItem(position);

         Intent intent = new Intent(mContext, GameActivity.class);
         intent.putExtra("game", game);
         startActivity(intent);
      }
   };
}
