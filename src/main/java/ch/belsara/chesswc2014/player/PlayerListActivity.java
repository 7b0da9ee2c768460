/*
 * Lists every stored player in two tabs, one ordered by rank and one alphabetically. initialize
 * builds the tab host, then initializeListViews gives each tab's ListView its own adapter and the
 * shared click listener, and finally loads the players once from PlayerDB. A tap on any row opens
 * PlayerActivity with that Player as a serialized extra.
 */
package ch.belsara.chesswc2014.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class PlayerListActivity extends ChessBaseActivity
{
	private PlayerListAdapter mPlayerListAdapter;
	private PlayerListAdapter mRankingListAdapter;
	private PlayerListAdapter mAlphabeticListAdapter;
	
	@Override
	protected String getPageTitle()
	{
		return "Player List";
	}

	@Override
	protected void initialize(Bundle savedInstanceState)
	{
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup must run before tabs are added, since this TabHost is found by id and not hosted
		// by a TabActivity.
		tabHost.setup(); 

		// Ranking tab
		TabHost.TabSpec rank = tabHost.newTabSpec("Ranking");	
		rank.setIndicator(getLeftTabHeader("Ranking"));
		// The tab content ids are also the ListView ids that initializeListViews looks up, so each
		// tab shows its list directly.
		rank.setContent(R.id.player_list_rank);
 
		// Alphabetic tab
		TabHost.TabSpec alphabetic = tabHost.newTabSpec("A-Z");
		alphabetic.setIndicator(getRightTabHeader("A-Z"));
		alphabetic.setContent(R.id.player_list_alphabetic);
 
		// Adding tabs
		tabHost.addTab(rank);
		tabHost.addTab(alphabetic);
		
		initializeListViews();
	}
	
	@Override
	protected int getContentLayout()
	{
		return R.layout.players_list;
	}
	
	private void initializeListViews()
	{
		ListView players = (ListView) findViewById(R.id.player_list_rank);
		// Adapters are created even when a ListView is missing, so fetchFromDB can always fill
		// them without null checks.
		mRankingListAdapter = new PlayerListAdapter(mContext);
		if(players != null)
		{
			players.setAdapter(mRankingListAdapter);
			players.setOnItemClickListener(onPlayerClicked);
		}
		
		ListView alphabeticPlayers = (ListView) findViewById(R.id.player_list_alphabetic);
		mAlphabeticListAdapter = new PlayerListAdapter(mContext);
		if(alphabeticPlayers != null)
		{
			alphabeticPlayers.setAdapter(mAlphabeticListAdapter);
			alphabeticPlayers.setOnItemClickListener(onPlayerClicked);
		}
		
		fetchFromDB();
	}
	
	/**
	 * One listener serves both tabs because it reads the Player from whichever adapter belongs to
	 * the clicked list.
	 */
	private AdapterView.OnItemClickListener onPlayerClicked = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
		{
			Player player = (Player)parent.getAdapter().getItem(position);
			Intent intent = new Intent(mContext, PlayerActivity.class);
			// The key "player" is the one PlayerActivity reads back.
			intent.putExtra("player", player);
			PlayerListActivity.this.startActivity(intent);
		}
	};
	
	/**
	 * Sorts one list twice; this works because setPlayers copies the elements into the adapter's
	 * own list, so re-sorting by name afterwards does not reorder the ranking adapter. Both lists
	 * load on the UI thread.
	 */
	private void fetchFromDB()
	{
		PlayerDB db = new PlayerDB(this);
		ArrayList<Player> players = db.getAll();
		Collections.sort(players, Player.PlayerComparator.RANK_SORT);
		mRankingListAdapter.setPlayers(players);

		Collections.sort(players, Player.PlayerComparator.NAME_SORT);
		mAlphabeticListAdapter.setPlayers(players);
	}
}
