/*
 * Shows a splash layout, starts DataUpdateService, then every 1.5 seconds looks up the tournament
 * whose id is stored in R.string.tournament_id in the local tournament store. Once found, it hands
 * that tournament to TournamentBaseActivity and closes; otherwise it restarts the sync and checks
 * again.
 */
package ch.belsara.chesswc2014;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import ch.belsara.chesswc2014.tournament.Tournament;
import ch.belsara.chesswc2014.tournament.TournamentBaseActivity;
import ch.belsara.chesswc2014.tournament.TournamentDB;

public class SplashScreen extends Activity {
	
	private int mNumTries;
	
	private Context mContext;
	private Handler mHandler;
	
	public SplashScreen() {
		mNumTries = 0;
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.splash_screen);
		mContext = this;
		mHandler = new Handler();
		startSyncService();
		mHandler.postDelayed(mLoadMainActivity, 1500);
	}

	// Retries until the tournament has been synced, giving up after a few attempts
	Runnable mLoadMainActivity = new Runnable() {
		@Override
		public void run() {
			// Because of the post-increment, counts 0 through 5 each run a lookup, so six checks
			// happen 1.5 s apart; the seventh, about 10.5 s after start, shows the toast and
			// closes instead.
			if (mNumTries++ > 5) {
				Toast.makeText(mContext, "The world championship games are not started. Please try again later.",
										Toast.LENGTH_LONG).show();
				SplashScreen.this.finish();
			} else {
				Intent newActivity = new Intent(mContext, TournamentBaseActivity.class);
				TournamentDB tDB = new TournamentDB(mContext);
				Tournament t = tDB.get(getResources().getString(R.string.tournament_id));
				if (t != null) {
					newActivity.putExtra("tournament", t);
					newActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(newActivity);
					SplashScreen.this.finish();
				} else {
					// Each failed lookup asks for the sync again before scheduling the next check.
					startSyncService();
					mHandler.postDelayed(mLoadMainActivity, 1500);
				}
			}
		}
		
	};
	
	// A check still pending when the splash closes is dropped, so it opens nothing afterwards.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(mLoadMainActivity);
	}
	
	private void startSyncService() {
		Intent syncIntent = new Intent(mContext, DataUpdateService.class);
		startService(syncIntent);
	}
}
