/*
 * Builds a bottom-tab screen for one tournament. initialize pulls the tournament from the intent
 * and registers four fragment tabs, each of which receives that same tournament as its
 * "tournament" argument. It then picks the opening tab from an optional "tab" extra and adds a
 * title-bar toggle that subscribes or unsubscribes this tournament in the push tags. getPageTitle
 * and every tab bundle read mTournament, so it has to be set first.
 */
package ch.belsara.chesswc2014.tournament;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;
import ch.belsara.chesswc2014.game.GameListFragment;
import ch.belsara.chesswc2014.news.TournamentNewsListFragment;

import com.urbanairship.push.PushManager;

import java.util.Set;

/**
 * Hosts the Info, Matches, Points-table and News tabs for one tournament, which is read from the
 * "tournament" intent extra.
 */
public class TournamentBaseActivity extends ChessBaseActivity
{
	protected Tournament mTournament;
	
	protected String getPageTitle() {
		return mTournament.getName();
	}

	protected int getContentLayout() {
		return R.layout.tournament_base_layout;
	}

	protected void initialize(Bundle savedInstanceState) {
		// Read first, because addTab and addNotificationButton below both use this value.
		mTournament 				= (Tournament) getIntent().getSerializableExtra("tournament");
		String openingTab 	= getIntent().getStringExtra("tab");

    // Create the Tab host
    FragmentTabHost tabHost = (FragmentTabHost) findViewById( android.R.id.tabhost );
    // The fragment container id is where the host swaps in the fragment of the selected tab.
    tabHost.setup( mContext, getSupportFragmentManager(), R.id.tournament_base_fragment_container );
    
    // Add the tabs
    addTab( tabHost, getResources().getString( R.string.info ),           R.drawable.info_icon,         TournamentFragment.class );
    // Tab indexes follow the order of these calls: 0 is info, 1 is matches, 2 is the points table,
    // 3 is the tournament's news.
    // Reordering them changes what each "tab" value opens.
    addTab( tabHost, getResources().getString( R.string.matches ),        R.drawable.matches_icon,      GameListFragment.class );
    addTab( tabHost, getResources().getString( R.string.points_table ),   R.drawable.point_table_icon,  PointsTableFragment.class );
    addTab( tabHost, getResources().getString( R.string.news ),           R.drawable.news_icon,         TournamentNewsListFragment.class );

    // Set the default opening tab
    if(openingTab != null) {
	    // "schedule" maps to the matches tab; any other or missing value leaves the host on its
	    // first tab, the info tab.
	    if(openingTab.equals("schedule")) 				tabHost.setCurrentTab(1);
	    else if(openingTab.equals("points_table"))tabHost.setCurrentTab(2);
	    else if(openingTab.equals("info"))				tabHost.setCurrentTab(0);
    }

    // Add the notification button to the title bar
    addNotificationButton();
	}
	
	/**
	 * The toggle's initial state reflects whether the push manager's tags already contain this
	 * tournament's id. Each change re-reads the tag set, adds or removes the id, and writes the
	 * whole set back with setTags. The on and off texts are cleared so only the background
	 * drawable shows.
	 */
	private void addNotificationButton() {
		ToggleButton notification_button = new ToggleButton( mContext );
		notification_button.setBackgroundResource( R.drawable.notification_button );
		notification_button.setTextOn("");
		notification_button.setTextOff("");
		notification_button.setPadding(0, 0, 0, 0);
		
		Set<String> tags = PushManager.shared().getTags();
		notification_button.setChecked( tags.contains( mTournament.getTournamentId() ) );
		notification_button.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
	      Set<String> tags = PushManager.shared().getTags();
	      if( enabled ) {
	      	tags.add(mTournament.getTournamentId());
	      	PushManager.shared().setTags( tags );
	      }
	      else {
	      	tags.remove( mTournament.getTournamentId() );
	      	PushManager.shared().setTags( tags );
	      }
      }
		});
		
		setTitleBarRightButton( notification_button );
	}
	
	/**
	 * Tabs are keyed by their display name, and each one gets its own Bundle carrying the
	 * tournament, which TournamentFragment and PointsTableFragment read back with getArguments().
	 */
	private void addTab(FragmentTabHost tabHost, String tab_name, int tab_header_icon, Class fragment_class)
	{
    TabHost.TabSpec tab_spec = tabHost.newTabSpec( tab_name );
    tab_spec.setIndicator( getTabHeader( tab_name, tab_header_icon ) );
    
    Bundle tourInfo = new Bundle();
    tourInfo.putSerializable("tournament", mTournament);

    tabHost.addTab( tab_spec, fragment_class, tourInfo );
	}
	
  /**
   * Inflates a nav-bar button view without a parent, then fills in its icon and title wherever
   * those child views exist.
   */
  private View getTabHeader(String title_string, int icon_resource) {
  	View tab_header                                 = LayoutInflater.from(mContext).inflate(R.layout.bottom_nav_bar_button, null);

  	if (tab_header != null) {
  		LinearLayout.LayoutParams layout_params       = (LinearLayout.LayoutParams) tab_header.getLayoutParams();

  		if (layout_params != null) {
  			tab_header.setLayoutParams(layout_params);
  		}

  		ImageView tab_icon = (ImageView)tab_header.findViewById(R.id.bottom_nav_icon);
  		
  		if (tab_icon != null) {
        tab_icon.setImageResource(icon_resource);
  		}

  		TextView tab_title = (TextView)tab_header.findViewById(R.id.bottom_nav_title);
  		
  		if (tab_title != null) {
  			tab_title.setText(title_string);
      } 		
  	}

  	return tab_header;
  }

}
