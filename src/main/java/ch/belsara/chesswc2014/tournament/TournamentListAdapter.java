/*
 * Supplies rows for a list of tournaments. setTournaments copies the given list into the adapter
 * and triggers a redraw. getView binds each position to a recycled or freshly inflated row whose
 * child views are cached in a ViewHolder tag. Every row shows the same live icon, the name, the
 * kind, and a line built from the start date and location.
 */
package ch.belsara.chesswc2014.tournament;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TournamentListAdapter extends BaseAdapter
{
	private Context 								mContext;
	private ArrayList<Tournament> mTournaments;

	public TournamentListAdapter(Context context) {
		mContext 		= context;
		mTournaments 	= new ArrayList<Tournament>();
	}
	
	/**
	 * Clears before adding, so each call replaces the whole list rather than appending to it.
	 */
	public void setTournaments(ArrayList<Tournament> tournaments) {
		mTournaments.clear();
		mTournaments.addAll( tournaments );
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTournaments.size();
	}

	@Override
	public Tournament getItem(int position) {
		return mTournaments.get( position );
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever the list order changes.
		return position;
	}
	
	@Override
	public View getView(int position, View converted_view, ViewGroup parent) 
	{
		// Initialize the view if necessary
		if(converted_view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			converted_view = inflater.inflate(R.layout.tournament_list_item, parent, false);

			if(converted_view != null) {
				ViewHolder holder 	= new ViewHolder();
	      
				holder.icon				= (ImageView) converted_view.findViewById(R.id.tournament_list_item_icon);
				holder.title    	= (TextView) converted_view.findViewById(R.id.tournament_list_item_title);
				holder.kind      	= (TextView) converted_view.findViewById(R.id.tournament_list_item_kind);
				holder.details    = (TextView) converted_view.findViewById(R.id.tournament_list_item_detail);
	
				converted_view.setTag(holder);
			}
		}
		
		Tournament tournament = mTournaments.get( position );
		if(tournament == null || converted_view == null) {
			converted_view = null;
		}
		else {
			ViewHolder holder = (ViewHolder) converted_view.getTag();
			
			if(holder != null) {
				holder.icon.setImageResource( R.drawable.live_icon );
			  holder.title.setText( tournament.getName() );
				holder.kind.setText( tournament.getTournamentKind() );
			  // The date uses the default locale's month abbreviation, followed by " - " and the
			  // location, so a null location prints as the text "null".
			  holder.details.setText( new SimpleDateFormat("MMM dd, yyyy").format( tournament.getStartTime() ) + " - " + tournament.getLocation() );
			}
		}
		
		return converted_view;
	}
	
	private class ViewHolder 
	{
		public ImageView icon;
		public TextView  title;
		public TextView  kind;
		public TextView  details;
	}
}
