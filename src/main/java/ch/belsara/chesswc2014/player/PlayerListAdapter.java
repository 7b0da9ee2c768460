package ch.belsara.chesswc2014.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Backs a player ListView with an internal list of Players that is replaced as a whole by
 * setPlayers. getView inflates a row layout once per recycled view and caches its four child views
 * in a ViewHolder set as the view's tag. Each bind shows the photo, full name, nationality and
 * standard rating.
 */
public class PlayerListAdapter extends BaseAdapter
{
	/**
	 * Caches the child views of a row so recycled rows skip findViewById; it is stored as the
	 * row's tag.
	 */
	private class ViewHolder
	{
		ImageView image;
		TextView title;
		TextView country;
		TextView points;
	}
	
	private Context mContext;
	private ArrayList<Player> mPlayers;
	
	public PlayerListAdapter(Context mContext)
	{
		this.mContext = mContext;
		this.mPlayers = new ArrayList<Player>();
	}

	/**
	 * Copies into the adapter's own list, so later changes to the caller's list, such as
	 * re-sorting, do not show here until the next call.
	 */
	public void setPlayers(ArrayList<Player> players)
	{
		mPlayers.clear();
		mPlayers.addAll(players);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return mPlayers.size();
	}

	@Override
	public Player getItem(int position)
	{
		return mPlayers.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Rows have no stable id, so the position stands in for it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only a fresh view needs inflating and a new holder; a recycled convertView already
		// carries its holder.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.player_list_item, parent, false);
			if(convertView != null)
			{
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) convertView.findViewById(R.id.player_list_item_image);
				viewHolder.title = (TextView) convertView.findViewById(R.id.player_list_item_title);
				viewHolder.country = (TextView) convertView.findViewById(R.id.player_list_item_country);
				viewHolder.points = (TextView) convertView.findViewById(R.id.player_list_item_points);
				convertView.setTag(viewHolder);
			}			
		}
		
		Player player = mPlayers.get(position);
		if(player != null && convertView != null)
		{
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if(viewHolder != null)
			{
				// A recycled row still shows the previous player's photo, so the placeholder is
				// set first and stays until the loader delivers the new image.
				viewHolder.image.setImageResource(R.drawable.player_placeholder);
				ImageLoader.getInstance().displayImage(player.getImageUrl(), viewHolder.image);
				viewHolder.title.setText(player.getName());
				viewHolder.country.setText(player.getNationality());
				// Shows the standard rating, printed as a float such as "2800.0".
				viewHolder.points.setText(String.valueOf(player.getRatingNormal()));
			}
		}
		else
		{
			convertView = null;
		}
		
		return convertView;
	}
}
