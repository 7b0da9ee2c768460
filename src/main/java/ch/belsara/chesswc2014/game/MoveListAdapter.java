/*
 * Turns a sequence of PGN moves into display rows, one row per full move: a white move starts a
 * row, and the following black move is joined onto it. add accepts one move or a batch and then
 * notifies the list view. getView numbers each row by its position and shows the joined move text,
 * reusing recycled rows through a tagged ViewHolder.
 */
package ch.belsara.chesswc2014.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.pgnparser.Color;
import ch.belsara.chesswc2014.pgnparser.PGNMove;

import java.util.ArrayList;
import java.util.List;

public class MoveListAdapter extends BaseAdapter {

   public MoveListAdapter(Context context) {
      mContext = context;
      mMoves = new ArrayList<String>();
   }

   public void clear() {
      mMoves.clear();
   }

   /**
    * Expects moves in play order with white first: a black move replaces the last row with that
    * row plus " - " and its own text. A black move on an empty list has no row to extend and
    * throws IndexOutOfBoundsException from get(-1). Example: if the moves read e4 then e5, the
    * list ends with the single row "e4 - e5".
    */
   private void addItem(PGNMove move) {
      if (move.getColor() == Color.white) {
         mMoves.add(move.getFullMove());
      } else {
         String lastMove = mMoves.get(mMoves.size() - 1);
         lastMove += " - "+move.getFullMove();
         mMoves.remove(mMoves.size()-1);
         mMoves.add(lastMove);
      }
   } 
   
   public void add(PGNMove move) {
      addItem(move);
      notifyDataSetChanged();
   }
   

   /**
    * Notifies once after the whole batch rather than once per move, so the list redraws a single
    * time.
    */
   public void add(List<PGNMove> moves) {
      for(PGNMove move : moves) {
         addItem(move);
      }
      notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return mMoves.size();
   }

   @Override
   public String getItem(int position) {
      return mMoves.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      
      // holder stays null for recycled rows and is then read from the tag set when that row was
      // inflated.
      ViewHolder holder = null;
      if (view == null) {
         view = LayoutInflater.from(mContext).inflate(R.layout.move_list_item, parent, false);

         if (view == null) {
            return null;
         }
         holder      = new ViewHolder();
         holder.count = (TextView) view.findViewById(R.id.move_list_item_num);
         holder.move  = (TextView) view.findViewById(R.id.move_list_item_text);
         view.setTag(holder);
      }
      
      if(holder == null) {
         holder = (ViewHolder) view.getTag();
      }
      
      // Each row is one full move, so position 0 is labelled "1.".
      holder.count.setText(String.valueOf(position+1) + ".");
      holder.move.setText(getItem(position));
      
      return view;
   }

   

   private Context mContext;
   private ArrayList<String> mMoves;
   
   private class ViewHolder {
      TextView count;
      TextView move;
   }
}
