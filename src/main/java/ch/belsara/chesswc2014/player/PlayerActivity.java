/*
 * Shows the profile of a single player who arrives as a serialized Player in the launching Intent.
 * initialize reads that player, fills the photo, rank, title, country, birth year and three
 * ratings into the player layout, and then lists the player's recent games from GameDB. Tapping a
 * recent game opens GameActivity with that Game as an extra. Each view lookup is null-checked, so
 * a layout that lacks a view simply skips that field.
 */
package ch.belsara.chesswc2014.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;
import ch.belsara.chesswc2014.game.Game;
import ch.belsara.chesswc2014.game.GameActivity;
import ch.belsara.chesswc2014.game.GameDB;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PlayerActivity extends ChessBaseActivity
{
	Player mPlayer;
	
	/**
	 * Reads mPlayer, so it needs initialize to have set the player from the Intent first, or it
	 * throws a NullPointerException.
	 */
	@Override
	protected String getPageTitle()
	{
		return mPlayer.getName();
	}

	@Override
	protected void initialize(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		// The key "player" must match the one PlayerListActivity uses when it starts this screen.
		mPlayer = (Player) intent.getSerializableExtra("player");
		
		// Display the image of the player		
		ImageView image = (ImageView) findViewById(R.id.player_image);
		if(image != null)
		{
			ImageLoader.getInstance().displayImage(mPlayer.getImageUrl(), image);
		}
		
		// Display rank
		TextView rank = (TextView) findViewById(R.id.player_profile_rank);
		if(rank != null)
		{
			rank.setText(String.valueOf(mPlayer.getRank()));
		}

		// Display title
		TextView title = (TextView) findViewById(R.id.player_profile_title);
		if(title != null)
		{
			title.setText(mPlayer.getTitle());
		}

		// Display country and year of birth
		TextView country = (TextView) findViewById(R.id.player_profile_country);
		if(country != null)
		{
			// getYear counts from 1900, hence the addition; a dob of 0 seconds gives year 70 +
			// 1900, shown as for example "SUI (1970)".
			country.setText(mPlayer.getNationality() + " (" + (mPlayer.getDob().getYear() + 1900) + ")");
		}
		
		updateRatings();
		initializeListView();
	}

	@Override
	protected int getContentLayout()
	{
		return R.layout.player;
	}
	
	/**
	 * String.valueOf on a float always prints a decimal part, so a rating of 2800 shows as
	 * "2800.0".
	 */
	private void updateRatings()
	{
		// Display ratings
		TextView stdRating = (TextView) findViewById(R.id.player_profile_std_rating);
		if(stdRating != null)
		{
			stdRating.setText(String.valueOf(mPlayer.getRatingNormal()));
		}

		TextView speedRating = (TextView) findViewById(R.id.player_profile_speed_rating);
		if(speedRating != null)
		{
			speedRating.setText(String.valueOf(mPlayer.getRatingSpeed()));
		}

		TextView blitzRating = (TextView) findViewById(R.id.player_profile_blitz_rating);
		if(blitzRating != null)
		{
			blitzRating.setText(String.valueOf(mPlayer.getRatingBlitz()));
		}
	}
	
	private void initializeListView()
	{
		ListView recentGamesList = (ListView) findViewById(R.id.player_profile_recent_games);
		if(recentGamesList != null)
		{
			// The adapter receives the player so each row can name the opponent rather than this
			// player.
			RecentGameListAdapter recentGameListAdapter = new RecentGameListAdapter(mContext, mPlayer);
			recentGamesList.setAdapter(recentGameListAdapter);
			
			recentGamesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
				{
					// The adapter returns Game objects from getItem, so this cast holds for this
					// list.
					Game game = (Game)parent.getAdapter().getItem(position);
					Intent intent = new Intent(mContext, GameActivity.class);
					intent.putExtra("game", game);
					PlayerActivity.this.startActivity(intent);
				}
			});
			
			// Games are loaded on the UI thread after the adapter and listener are in place;
			// addGames then refreshes the list through notifyDataSetChanged.
			GameDB db = new GameDB(mContext);
			ArrayList<Game> recentGames = db.getRecentForPlayer(mPlayer.getPlayerId());
			recentGameListAdapter.addGames(recentGames);
		}
		
	}

}
