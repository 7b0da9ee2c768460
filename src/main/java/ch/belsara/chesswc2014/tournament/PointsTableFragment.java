package ch.belsara.chesswc2014.tournament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ch.belsara.chesswc2014.R;

public class PointsTableFragment extends Fragment
{
	private Tournament mTournament; 

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   	View view = inflater.inflate(R.layout.points_list, container, false);
   	// Filled from the "tournament" argument that TournamentBaseActivity.addTab puts into every
   	// tab.
   	mTournament = (Tournament) getArguments().get("tournament");
   	
   	return view;
  }
  
	public void onActivityCreated(Bundle savedInstanceState) {
  	super.onActivityCreated(savedInstanceState);
  	// Found through the activity, not this fragment's view. If it is null, no adapter is attached
  	// and nothing is shown.
  	ListView points_list = (ListView)getActivity().findViewById(R.id.points_list_view);
  	PointsListAdapter points_list_adapter = new PointsListAdapter( getActivity() );
    
  	if(points_list != null) {
  		points_list.setAdapter( points_list_adapter );
  		// The adapter is attached before the entries are set, so its change notice reaches the
  		// list. A null entry list, stored JSON that could not be read, leaves the table empty.
  		if(mTournament.getPointsTable().getPointEntries() != null) {
  			points_list_adapter.setPointEntries( mTournament.getPointsTable().getPointEntries() );
  		}
  	}
	}
}
