/*
 * Backs a list of chess games with one row per Game, showing both players' names and pictures plus
 * a result badge or a start time. Callers hand a list to setGames, which copies it into the
 * adapter's own list and asks the attached list view to redraw; the list view then calls getCount
 * and getView for each visible row. getView reuses recycled rows through a ViewHolder stored as
 * the view's tag, and loadImage looks each player up in PlayerDB to fetch a picture by URL through
 * the shared ImageLoader.
 */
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GameListAdapter extends BaseAdapter {

   public GameListAdapter(Context context) {
      mContext = context;
      mGames   = new ArrayList<Game>();
   }

   /**
    * Sets the game data
    *
    * @param games the data
    */
   public void setGames(ArrayList<Game> games) {
      // Clearing and then adding copies the elements, so later changes to the caller's list do not
      // reach the adapter until setGames is called again.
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
      // The position serves as the id, so ids shift whenever setGames changes the order or size of
      // the list.
      return position;
   }

   @Override
   public View getView(final int position, final View convertView, ViewGroup parent) {
      // A non-null convertView is a row recycled from an earlier position and already carries its
      // ViewHolder tag, so inflation and the findViewById lookups happen only for new rows.
      View view = convertView;
      if (view == null) {
         view = LayoutInflater.from(mContext).inflate(R.layout.game_list_item, parent, false);

         if (view != null) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.player_1_name       = (TextView)  view.findViewById(R.id.game_list_item_player_1_name);
            viewHolder.player_1_image      = (ImageView) view.findViewById(R.id.game_list_item_player_1_image);
            viewHolder.player_2_name       = (TextView)  view.findViewById(R.id.game_list_item_player_2_name);
            viewHolder.player_2_image      = (ImageView) view.findViewById(R.id.game_list_item_player_2_image);
            viewHolder.draw_badge_image    = (ImageView) view.findViewById(R.id.game_list_item_draw_badge);
            viewHolder.player_1_won_image  = (ImageView) view.findViewById(R.id.game_list_item_player_1_won_badge);
            viewHolder.player_2_won_image  = (ImageView) view.findViewById(R.id.game_list_item_player_2_won_badge);
            viewHolder.status              = (TextView)  view.findViewById(R.id.game_list_item_status);

            // Storing the holder as the tag is what lets recycled rows skip the lookups.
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
            
            // Set all the "won" and "draw" flags to invisible
            holder.draw_badge_image.setVisibility(View.INVISIBLE);
            // The reset matters because a recycled row keeps whatever badges its previous game
            // showed; INVISIBLE rather than GONE keeps each badge's space, so the row layout does
            // not shift.
            holder.player_1_won_image.setVisibility(View.INVISIBLE);
            holder.player_2_won_image.setVisibility(View.INVISIBLE);
            holder.status.setVisibility(View.INVISIBLE);
            
            // visible the badges as needed
            if(game.getStatus() == Game.Status.Completed) {
               // A completed game with no winner id counts as a draw; otherwise the winner id is
               // compared with each player id in turn, and if it matches neither, no badge shows.
               // Any status other than Completed or NotStarted shows only names and pictures.
               if(game.getWinnerId() == null) {
                  holder.draw_badge_image.setVisibility(View.VISIBLE);
               } else if(game.getWinnerId().equals(game.getFirstPlayerId())) {
                  holder.player_1_won_image.setVisibility(View.VISIBLE);
               } else if(game.getWinnerId().equals(game.getSecondPlayerId())) {
                  holder.player_2_won_image.setVisibility(View.VISIBLE);
               }
            } else if(game.getStatus() == Game.Status.NotStarted) {
               // The pattern gives day, abbreviated month name in the default locale, and 24-hour
               // time; a new formatter is built on each bind.
               SimpleDateFormat format = new SimpleDateFormat("dd-MMM HH:mm");
               holder.status.setText(format.format(game.getStartTime()));
               holder.status.setVisibility(View.VISIBLE);
            }
         }
      }
      else
      {
         // we couldn't find our game, or we failed to create a view
         view = null;
      }

      // Null comes back when the row could not be inflated or the list holds null at this
      // position.
      return view;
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
         // displayImage ties the request to this ImageView, so a recycled view ends up with the
         // new player's picture rather than a late result for the old one.
         ImageLoader.getInstance().displayImage(player.getImageUrl(), imageView);
      } else {
         ImageLoader.getInstance().cancelDisplayTask(imageView);
         imageView.setImageResource(R.drawable.player_placeholder);
      }
   }

   /**
    * Holds the row's child views, found once when the row is inflated and reused on every later
    * bind.
    */
   private class ViewHolder {
      TextView  player_1_name;
      TextView  player_2_name;
      ImageView player_1_image;
      ImageView player_2_image;
      ImageView draw_badge_image;
      ImageView player_1_won_image;
      ImageView player_2_won_image;
      TextView  status;
   }

   /**
    * Used to inflate rows and to open PlayerDB for image lookups.
    */
   private Context mContext;
   /**
    * Owned by the adapter and replaced only through setGames; getView indexes it directly by
    * position.
    */
   private ArrayList<Game> mGames;
}
