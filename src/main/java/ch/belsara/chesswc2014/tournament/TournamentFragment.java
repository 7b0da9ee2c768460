/*
 * Shows the info tab for a tournament passed in the "tournament" argument. It inflates the layout,
 * hands the banner URL to the shared ImageLoader, and fills in venue, start date and description
 * wherever their views are present.
 */
package ch.belsara.chesswc2014.tournament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

public class TournamentFragment extends Fragment 
{
	private Tournament mTournament;

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   	View view = inflater.inflate(R.layout.tournament, container, false);
   	mTournament = (Tournament) getArguments().get("tournament");
   	
  	if(view != null)
  	{
  		ImageView banner = (ImageView)view.findViewById(R.id.tournament_banner);
      // ImageLoader.getInstance() returns the app-wide loader, which must already be configured
      // before this runs; it loads the image into banner.
      ImageLoader.getInstance().displayImage(mTournament.getBannerUrl(), banner);

      TextView tournament_venue = (TextView)view.findViewById(R.id.tournament_venue);
      if( tournament_venue != null )
      	tournament_venue.setText( mTournament.getLocation() );

      TextView tournament_start_date = (TextView)view.findViewById(R.id.tournament_start_date);
      if( tournament_start_date != null)
      	tournament_start_date.setText( new SimpleDateFormat("MMM dd, yyyy").format( mTournament.getStartTime() ) );

      TextView tournament_description = (TextView)view.findViewById(R.id.tournament_description);
      if( tournament_description != null)
      	tournament_description.setText( mTournament.getDescription() );
  	}

  	return view;
  }
}
