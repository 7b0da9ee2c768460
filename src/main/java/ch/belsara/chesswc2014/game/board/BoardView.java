/*
 * Shows the board as an eight-column Android GridView whose 64 square images are built once and
 * afterwards only repainted. The inner adapter creates one ImageView per cell in the same order as
 * BoardPosition's cell numbers, so index 0 is the top-left square and 63 the bottom-right.
 * Backgrounds come from a BoardTheme chosen by the hosting activity. updateBoard swaps only the
 * piece images, while setTheme repaints both the backgrounds and the pieces.
 */
package ch.belsara.chesswc2014.game.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;

import java.util.ArrayList;

public class BoardView extends GridView {

    private BoardAdapter mBoardAdapter;

    private BoardTheme mTheme;
    Context mContext;

    public BoardView(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    public BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initialize();
    }

    /**
     * The position is passed in because the adapter keeps none, and the pieces have to be drawn
     * again from the new theme's ids.
     */
    public void setTheme(BoardTheme.ThemeType themeType, BoardPosition boardPosition){
        mTheme.setTheme(themeType);
        mBoardAdapter.reDraw(boardPosition);
    }

    /**
     * Only toggles the flag drawCells uses to pick a light or a dark square; these colors are
     * never drawn themselves.
     */
    private int invertColor(int color) {
        return color == Color.WHITE ? Color.BLACK : Color.WHITE;
    }

    /**
     * The context must be a ChessBaseActivity, or the cast throws ClassCastException. The theme
     * has to exist before the adapter is created, because the adapter's constructor already paints
     * the backgrounds from it.
     */
    private void initialize(){
        mTheme = new BoardTheme(((ChessBaseActivity)mContext).getBoardTheme());
        setNumColumns(8);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mBoardAdapter = new BoardAdapter();
        setAdapter(mBoardAdapter);
        mBoardAdapter.notifyDataSetChanged();
    }

    /* Public Methods */

    public void updateBoard(BoardPosition position) {
        // Only the piece images change; the backgrounds stay as they were last drawn.
        mBoardAdapter.updatePieces(position);
    }

    /**
     * Converts density-independent pixels to pixels, using a factor of 1 when resources or metrics
     * are missing. The cast truncates, so at density 1.5, 10 gives 15 and 3 gives 4.
     */
    public int dp(int val) {
        float density = 1;
        Resources resources = getResources();

        if (resources != null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null) {
                density = metrics.density;
            }
        }
        return (int) (val * density);
    }

    /* Private Classes */

    private class BoardAdapter extends BaseAdapter {

        /**
         * The 64 views, created once in the constructor and handed out unchanged by getView.
         */
        ArrayList<ImageView> cells;

        private void addItem(ImageView imageView) {
            this.cells.add(imageView);
        }

        private BoardAdapter() {
            // The cell width comes from an integer resource in dp, with a tenth of it as padding
            // on every side. A width of 40 gives a padding of 4, and both are converted by dp.
            int chessCellWidth = getResources().getInteger(R.integer.chess_cell_width);
            int chessCellPadding = chessCellWidth / 10;

            cells = new ArrayList<ImageView>();
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    ImageView imageView = new ImageView(mContext);
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(dp(chessCellWidth), dp(chessCellWidth));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setPadding(dp(chessCellPadding), dp(chessCellPadding), dp(chessCellPadding), dp(chessCellPadding));
                    addItem(imageView);
                }
            }
            drawCells();
        }

        /**
         * Looks up each cell index in the position, so the adapter's order must match
         * BoardPosition's numbering. An empty cell gets resource 0 and shows no image.
         */
        public void updatePieces(BoardPosition boardPosition) {
            for (int i = 0; i < cells.size(); i++) {
                ChessPiece chessPiece = boardPosition.getChessPieceAt(i);
                if (chessPiece == null) {
                    cells.get(i).setImageResource(0);
                } else {
                    cells.get(i).setImageResource(mTheme.getPieceImage(chessPiece.getPieceType()));
                }
            }
        }

        /**
         * Even rows start light and odd rows start dark, and the color flips after every cell, so
         * the squares form a checkerboard.
         */
        private void drawCells() {
            int cellColor;
            for (int y = 0; y < 8; y++) {
                if (y % 2 == 0) {
                    cellColor = Color.WHITE;
                } else {
                    cellColor = Color.BLACK;
                }
                for (int x = 0; x < 8; x++) {
                    ImageView imageView = cells.get(y * 8 + x);

                    // The left column shows rank labels, from cell_8 on the top row down to
                    // cell_a_1 at the bottom-left.
                    if (x == 0) {
                        switch (y) {
                            case 0:
                                imageView.setBackgroundResource(mTheme.cell_8);
                                break;
                            case 1:
                                imageView.setBackgroundResource(mTheme.cell_7);
                                break;
                            case 2:
                                imageView.setBackgroundResource(mTheme.cell_6);
                                break;
                            case 3:
                                imageView.setBackgroundResource(mTheme.cell_5);
                                break;
                            case 4:
                                imageView.setBackgroundResource(mTheme.cell_4);
                                break;
                            case 5:
                                imageView.setBackgroundResource(mTheme.cell_3);
                                break;
                            case 6:
                                imageView.setBackgroundResource(mTheme.cell_2);
                                break;
                            case 7:
                                imageView.setBackgroundResource(mTheme.cell_a_1);
                                break;
                        }
                    } else if (y == 7){
                        switch (x) {
                            case 1:
                                imageView.setBackgroundResource(mTheme.cell_b);
                                break;
                            case 2:
                                imageView.setBackgroundResource(mTheme.cell_c);
                                break;
                            case 3:
                                imageView.setBackgroundResource(mTheme.cell_d);
                                break;
                            case 4:
                                imageView.setBackgroundResource(mTheme.cell_e);
                                break;
                            case 5:
                                imageView.setBackgroundResource(mTheme.cell_f);
                                break;
                            case 6:
                                imageView.setBackgroundResource(mTheme.cell_g);
                                break;
                            case 7:
                                imageView.setBackgroundResource(mTheme.cell_h);
                                break;
                        }
                    } else if (cellColor == Color.WHITE) {
                        imageView.setBackgroundResource(mTheme.cell_white);
                    } else {
                        imageView.setBackgroundResource(mTheme.cell_black);

                    }

                    // Flipped for the label cells too; otherwise the light and dark squares would
                    // drift out of step.
                    cellColor = invertColor(cellColor);
                }
            }
        }

        public void reDraw(BoardPosition boardPosition){
            drawCells();
            updatePieces(boardPosition);
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the prebuilt view for the cell and ignores convertView, so each grid position
         * keeps its own ImageView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return cells.get(position);
        }
    }
}
