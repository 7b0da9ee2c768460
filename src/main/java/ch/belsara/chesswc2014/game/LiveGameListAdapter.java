package ch.belsara.chesswc2014.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.player.Player;
import ch.belsara.chesswc2014.player.PlayerDB;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lists live games. Each row shows both players, the tournament name and the time elapsed since
 * the game started.
 */
public class LiveGameListAdapter extends BaseAdapter {

   public LiveGameListAdapter(Context context) {
      mContext = context;
      mGames   = new ArrayList<Game>();
   }

   /**
    * Sets the game data
    *
    * @param games the data
    */
   public void setGames(ArrayList<Game> games) {
      // The games are copied into this adapter's own list, and notifyDataSetChanged makes the list
      // redraw.
      mGames.clear();
      mGames.addAll(games);

      notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return mGames.size();
   }

   @Override
   public Game getItem(int position) {
      return mGames.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(final int position, final View convertView, ViewGroup parent) {
      View view = convertView;
      // Only a freshly inflated row looks up its child views. A recycled row reuses the ViewHolder
      // stored in its tag.
      if (view == null) {
         view = LayoutInflater.from(mContext).inflate(R.layout.live_game_list_item, parent, false);

         if (view != null) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.player_1_name       = (TextView)  view.findViewById(R.id.game_list_item_player_1_name);
            viewHolder.player_1_image      = (ImageView) view.findViewById(R.id.game_list_item_player_1_image);
            viewHolder.player_2_name       = (TextView)  view.findViewById(R.id.game_list_item_player_2_name);
            viewHolder.player_2_image      = (ImageView) view.findViewById(R.id.game_list_item_player_2_image);
            viewHolder.tournament_name     = (TextView) view.findViewById(R.id.game_list_item_tournament);
            viewHolder.time                = (TextView) view.findViewById(R.id.game_list_item_time);              

            view.setTag(viewHolder);
         }
      }

      Game game = mGames.get(position);
      if(game != null && view != null) {
         ViewHolder holder = (ViewHolder) view.getTag();
        
         if(holder != null) {
       
            holder.player_1_name.setText(game.getFirstPlayerName());
            loadImage(game.getFirstPlayerId(), holder.player_1_image);
            holder.player_2_name.setText(game.getSecondPlayerName());
            loadImage(game.getSecondPlayerId(), holder.player_2_image);
            
            // Set the tournament
            holder.tournament_name.setText(game.getTournamentName(mContext));

            // set the time difference
            holder.time.setText(getTimeDiff(game.getStartTime()));
         }
      }
      else
      {
         // we couldn't find our game, or we failed to create a view
         view = null;
      }

      // Null is returned when the row could not be inflated or the game entry is null.
      return view;
   }

   /**
    * Elapsed time as hours:minutes, truncated to whole minutes. For example, 135 minutes gives
    * "02:15" and 1500 minutes gives "25:00", since hours aren't wrapped at 24. The text is worked
    * out only when the row is bound.
    */
   private String getTimeDiff(Date startTime) {
      // get diff in mins
      long durationInMins = (System.currentTimeMillis() - startTime.getTime()) / 60000L;
      long hours          = durationInMins/60;
      long mins           = durationInMins % 60;
      
      
      return String.format("%02d:%02d", hours, mins);
   }

   /**
    * Load an image asynchronously into a provided ImageView.
    * 
    * @param playerId the id of the player to retrieve the image for
    * @param imageView where to place the image
    */
   private void loadImage(String playerId, ImageView imageView) {
      // A player not found in PlayerDB gets no image request; a recycled row then drops the
      // previous player's image and shows the placeholder again.
      PlayerDB playerDb = new PlayerDB(mContext);
      Player player = playerDb.get(playerId);
      if(player != null) {
         ImageLoader.getInstance().displayImage(player.getImageUrl(), imageView);
      } else {
         ImageLoader.getInstance().cancelDisplayTask(imageView);
         imageView.setImageResource(R.drawable.player_placeholder);
      }
   }

   private class ViewHolder {
      TextView  player_1_name;
      TextView  player_2_name;
      ImageView player_1_image;
      ImageView player_2_image;
      TextView  tournament_name;
      TextView  time;
   }

   private Context mContext;
   private ArrayList<Game> mGames;
}
