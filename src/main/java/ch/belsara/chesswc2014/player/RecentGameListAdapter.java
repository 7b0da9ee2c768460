package ch.belsara.chesswc2014.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.game.Game;

import java.util.ArrayList;

/**
 * Lists the recent games of one player, naming for each game the opponent of that player. Games
 * are only ever appended through addGames, and each row recycles its view with a cached ViewHolder
 * like the player list.
 */
public class RecentGameListAdapter extends BaseAdapter
{
	private class ViewHolder
	{
		ImageView status;
		TextView description;
	}
	
	private Context mContext;
	/**
	 * The profile's player, used only to decide which side of each game is the opponent.
	 */
	private Player mPlayer;
	private ArrayList<Game> mGames;
	
	public RecentGameListAdapter(Context mContext, Player mPlayer)
	{
		this.mPlayer = mPlayer;
		this.mContext = mContext;
		this.mGames = new ArrayList<Game>();
	}

	/**
	 * Appends and does not clear, so calling it twice shows the same games twice.
	 */
	public void addGames(ArrayList<Game> games)
	{
		mGames.addAll(games);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return mGames.size();
	}

	@Override
	public Game getItem(int position)
	{
		return mGames.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			// The holder is built only for a freshly inflated view; a recycled view keeps the
			// holder it was given when first inflated.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recent_game_list_item, parent, false);
			if(convertView != null)
			{
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.description = (TextView) convertView.findViewById(R.id.recent_game_list_item_description);
				viewHolder.status = (ImageView) convertView.findViewById(R.id.recent_game_list_item_status);
				convertView.setTag(viewHolder);
			}			
		}
		
		Game game = mGames.get(position);
		if(game != null && convertView != null)
		{
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if(viewHolder != null)
			{
				// If this player is the first player of the game, the opponent is the second
				// player and otherwise the first. The id match ignores case, so "ab12" and "AB12"
				// count as the same player.
				if(game.getFirstPlayerId().equalsIgnoreCase(mPlayer.getPlayerId()))
				{
					viewHolder.description.setText(" Vs " + game.getSecondPlayerName());
				}
				else
				{
					viewHolder.description.setText(" Vs " + game.getFirstPlayerName());
				}				
			}
		}
		else
		{
			// Returns null for the row when the game or view is missing.
			convertView = null;
		}
		
		return convertView;
	}
}
