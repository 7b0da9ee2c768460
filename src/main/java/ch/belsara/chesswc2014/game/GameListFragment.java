/*
 * Shows a tournament's games, or every game when no tournament argument is set, split across three
 * tabs: upcoming, ongoing and completed. onCreateView builds the tab host, then
 * initializeListViews creates one GameListAdapter per tab and fills them through fetchFromDB,
 * which reads GameDB and sorts each game by start time and status. While the fragment is started,
 * a broadcast receiver re-runs fetchFromDB on each games-update action, and tapping a row in any
 * tab opens GameActivity with that game.
 */
package ch.belsara.chesswc2014.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;
import ch.belsara.chesswc2014.tournament.Tournament;

import java.util.ArrayList;

public class GameListFragment extends Fragment {

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.games_list, container, false);

      // The argument bundle must be present; a missing "tournament" entry leaves the field null,
      // which fetchFromDB treats as a request for every game.
      mTournament = (Tournament) getArguments().get("tournament");

      if (v != null) {      
      
         TabHost tabHost = (TabHost) v.findViewById(android.R.id.tabhost);
         // setup must run before addTab on a TabHost that is found by id rather than created by a
         // TabActivity.
         tabHost.setup();

         ChessBaseActivity chessBaseActivity = (ChessBaseActivity) getActivity();
         
         TabHost.TabSpec tab = tabHost.newTabSpec("upcoming");
         tab.setIndicator(chessBaseActivity.getLeftTabHeader("Upcoming"));
         tab.setContent(R.id.upcoming_games_list);
         tabHost.addTab(tab);

         tab = tabHost.newTabSpec("ongoing");
         tab.setIndicator(chessBaseActivity.getCenterTabHeader("Ongoing"));
         tab.setContent(R.id.ongoing_games_list);
         tabHost.addTab(tab);

         tab = tabHost.newTabSpec("completed");
         tab.setIndicator(chessBaseActivity.getRightTabHeader("Completed"));
         tab.setContent(R.id.completed_games_list);
         tabHost.addTab(tab);

         // Tabs are indexed in the order they were added, so index 1 opens on the ongoing tab.
         tabHost.setCurrentTab(1);

         initializeListViews(v);
      }

      return v;
   }

   private void initializeListViews(View view) {
      ListView upcomingGameListView = (ListView) view.findViewById(R.id.upcoming_games_list);
      // Each adapter is created even when its ListView is missing, so fetchFromDB can always call
      // setGames on all three.
      mUpcomingListAdapter = new GameListAdapter(getActivity());
      if (upcomingGameListView != null) {
         upcomingGameListView.setAdapter(mUpcomingListAdapter);
         upcomingGameListView.setOnItemClickListener(onGameClicked);
      }

      ListView ongoingGameListView = (ListView) view.findViewById(R.id.ongoing_games_list);
      mOngoingListAdapter = new GameListAdapter(getActivity());
      if (ongoingGameListView != null) {
         ongoingGameListView.setAdapter(mOngoingListAdapter);
         ongoingGameListView.setOnItemClickListener(onGameClicked);
      }

      ListView completedGameListView = (ListView) view.findViewById(R.id.completed_games_list);
      mCompletedListAdapter = new GameListAdapter(getActivity());
      if (completedGameListView != null) {
         completedGameListView.setAdapter(mCompletedListAdapter);
         completedGameListView.setOnItemClickListener(onGameClicked);
      }

      // Runs only after all three adapters exist, because fetchFromDB dereferences each one.
      fetchFromDB();
   }

   private void fetchFromDB() {
      GameDB gameDB = new GameDB(getActivity());
      
      ArrayList<Game> allGames;
      if(mTournament == null) {
         allGames = gameDB.getAll();
      } else {
         allGames = gameDB.getAllForTournament(mTournament);
      }     

      ArrayList<Game> olderGameList    = new ArrayList<Game>();
      ArrayList<Game> currentGameList  = new ArrayList<Game>();
      ArrayList<Game> upcomingGameList = new ArrayList<Game>();
      
      // One timestamp is taken for the whole pass, so every game is judged against the same
      // moment.
      long now = System.currentTimeMillis();
      for (Game g : allGames) {
         // Start time is checked first, so a game whose start lies in the future goes to upcoming
         // whatever its status string says. Otherwise a status of "completed" in any letter case
         // goes to completed, and everything else goes to ongoing. For example, a game that
         // started ten minutes ago with status "Completed" lands in the completed tab, while one
         // with any other status lands in ongoing.
         if(g.getStartTime().getTime() > now) {
            // Upcoming
            upcomingGameList.add(g);
         } else if (g.getStatusString().equalsIgnoreCase("completed")) {
            // Completed
            olderGameList.add(g);
         } else {
            // Ongoing
            currentGameList.add(g);
         }
      }   
      
      // setGames copies each list and notifies its list view, so all three tabs redraw with the
      // new split.
      mUpcomingListAdapter.setGames(upcomingGameList);
      mOngoingListAdapter.setGames(currentGameList);
      mCompletedListAdapter.setGames(olderGameList);
   }


   /**
    * Reloads all three tabs when the games-update action arrives; any other action, a null intent
    * or a null action is ignored.
    */
   BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
               if (action.equals("ch.belsara.livechess.GAMES_UPDATE")) {
                  fetchFromDB();
               }
            }
         }
      }
   };

   @Override
   public void onStart() {
      super.onStart();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("ch.belsara.livechess.GAMES_UPDATE");
      // Registered here and unregistered in onStop, so updates apply only while the fragment is
      // started; the two calls must stay paired, because unregistering a receiver that was never
      // registered throws.
      getActivity().registerReceiver(broadcastReceiver, intentFilter);
   }

   @Override
   public void onStop() {
      getActivity().unregisterReceiver(broadcastReceiver);
      super.onStop();
   }

   private GameListAdapter   mUpcomingListAdapter;
   private GameListAdapter   mOngoingListAdapter;
   private GameListAdapter   mCompletedListAdapter;
   /**
    * Null means no tournament filter.
    */
   private Tournament        mTournament;

   /**
    * Shared by all three lists; reading the item through the parent's adapter returns the game
    * from whichever tab was tapped.
    */
   private AdapterView.OnItemClickListener onGameClicked = new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         Game game = (Game) parent.getAdapter().getItem(position);

         Intent intent = new Intent(getActivity(), GameActivity.class);
         // The game travels as an extra under the key "game", which putExtra accepts only for a
         // Serializable or Parcelable value.
         intent.putExtra("game", game);
         startActivity(intent);
      }
   };
}
