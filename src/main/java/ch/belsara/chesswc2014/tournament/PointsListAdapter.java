/*
 * Feeds a ListView with points-table rows. setPointEntries copies the given entries into the
 * adapter's own list and signals a refresh. getView fills a recycled or newly inflated row from
 * the entry at that position, showing rank, player name, matches and points. Row widgets are found
 * once per inflated view and kept in a ViewHolder tag.
 */
package ch.belsara.chesswc2014.tournament;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;

import java.util.ArrayList;
import java.util.List;

public class PointsListAdapter extends BaseAdapter
{
	private Context 			   mContext;
	private List<PointEntry> mPointEntries;
	
	public PointsListAdapter(Context context) {
		mContext 			= context;
		mPointEntries 	= new ArrayList<PointEntry>();
	}
	
	/**
	 * The entries are copied, so later changes to the caller's list show only after another call
	 * here.
	 */
	public void setPointEntries(List<PointEntry> point_entries) {
		mPointEntries.clear();
		mPointEntries.addAll( point_entries );
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPointEntries.size();
	}

	@Override
	public PointEntry getItem(int position) {
		return mPointEntries.get( position );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View converted_view, ViewGroup parent) 
	{
		// Initialize the view if necessary
		if(converted_view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
	        converted_view = inflater.inflate(R.layout.points_list_item, parent, false);

	        if(converted_view != null) {
	        	ViewHolder holder 	= new ViewHolder();
	  
	        	holder.rank     		= (TextView) converted_view.findViewById(R.id.points_list_item_rank);
	        	holder.name     		= (TextView) converted_view.findViewById(R.id.points_list_item_name);
	        	holder.matches      = (TextView) converted_view.findViewById(R.id.points_list_item_matches);
	        	holder.points       = (TextView) converted_view.findViewById(R.id.points_list_item_points);
	
	        	converted_view.setTag(holder);
	        }
		}
		
		PointEntry pointEntry = mPointEntries.get( position );
		if( pointEntry == null || converted_view == null) {
			converted_view = null;
		}
		else {
			ViewHolder holder = (ViewHolder) converted_view.getTag();
			
			if(holder != null) {
			  // Rank comes from list order, not from the points: position 0 shows "1", so the
			  // ranking shown is only as correct as the order the entries were given in.
			  holder.rank.setText( String.valueOf( position + 1 ) );
		    holder.name.setText( pointEntry.getPlayerName( mContext ) );
			  holder.matches.setText( String.valueOf( pointEntry.getMatchesCount() ) );
			  // A float renders through String.valueOf, so 3 points shows as "3.0" and 2.5 shows
			  // as "2.5".
			  holder.points.setText(  String.valueOf( pointEntry.getPoints() ) );
			}
		}
		
		return converted_view;
	}
	
	private class ViewHolder {
		public TextView rank;
		public TextView name;
		public TextView matches;
		public TextView points;
	}
}
