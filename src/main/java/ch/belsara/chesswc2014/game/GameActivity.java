/*
 * Shows one chess game: the Game passed under the "game" extra is replayed on a Board, drawn by a
 * BoardView and listed move by move in a ListView. mUpdateRunnable runs on the main-thread Handler
 * and starts an UpdatePgnTask, which fetches the latest PGN, stores it through GameDB and, when it
 * changed, calls updatePgn to reparse and redraw. The navigation handlers and the move list all
 * move the same Board, then redraw the view and resync the list selection. mIsAutoPlaying, set
 * through the play-control toggle, makes each refresh jump to the last move. Side controls handle
 * push-tag subscriptions, player pages, video playback and board themes.
 */
package ch.belsara.chesswc2014.game;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ToggleButton;

import ch.belsara.chesswc2014.DBEntryNotFoundException;
import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;
import ch.belsara.chesswc2014.framework.HTTPManager;
import ch.belsara.chesswc2014.game.board.Board;
import ch.belsara.chesswc2014.game.board.BoardTheme;
import ch.belsara.chesswc2014.game.board.BoardView;
import ch.belsara.chesswc2014.live_streaming.PlayerViewDemoActivity;
import ch.belsara.chesswc2014.pgnparser.MalformedMoveException;
import ch.belsara.chesswc2014.pgnparser.PGNParseException;
import ch.belsara.chesswc2014.player.Player;
import ch.belsara.chesswc2014.player.PlayerActivity;
import ch.belsara.chesswc2014.player.PlayerDB;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.urbanairship.push.PushManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public class GameActivity extends ChessBaseActivity {
    private final static String LOG_TAG = "GameActivity";

    /**
     * Game from the intent's "game" extra; UpdatePgnTask overwrites its moves with each newer PGN
     * from the server.
     */
    private Game mGame;
    /**
     * Current replay state, parsed moves plus the move currently shown; every navigation method
     * moves it before the view is redrawn.
     */
    private Board mBoard;
    private BoardView mBoardView;

    private ListView mMoveList;
    private MoveListAdapter mMoveListAdapter;

    private Handler mHandler;
    /**
     * When true, updatePgn jumps to the last move after every refresh; it is set only through
     * startAutoPlay.
     */
    private boolean mIsAutoPlaying;
    // Polls the server for new moves every 30 seconds until the game is completed
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the game is Completed the runnable neither fetches nor re-posts itself, which
            // ends the loop.
            if (mGame.getStatus() != Game.Status.Completed) {
                new UpdatePgnTask().execute();
                mHandler.postDelayed(mUpdateRunnable, 30000);
            }
        }
    };




    @Override
    protected int getContentLayout() {
        return R.layout.game;
    }

    @Override
    protected void initialize(Bundle state) {
        mGame = (Game) getIntent().getSerializableExtra("game");
        hideTitleBar();


        mBoard = new Board();
        mBoardView = (BoardView) findViewById(R.id.board_view);
        mMoveList = (ListView) findViewById(R.id.game_move_list);

        if (mMoveList != null) {
            mMoveListAdapter = new MoveListAdapter(mContext);
            mMoveList.setAdapter(mMoveListAdapter);
            mMoveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each row covers two board positions, so tapping row 3 moves to position 6;
                    // updateMoveCount maps back by halving.
                    mBoard.moveToPosition(position * 2);
                    mBoardView.updateBoard(mBoard.getBoardPosition());
                    updateMoveCount();
                }
            });
        }

        // Runs after the board, the view and the adapter exist, because updatePgn uses all three;
        // mIsAutoPlaying is still false here, so the board is not yet sent to the end.
        updatePgn();

        mHandler = new Handler();
        // Posted rather than run, so the first fetch starts after initialize returns; the runnable
        // then re-posts itself every 30 seconds.
        mHandler.post(mUpdateRunnable);

        ImageView player1Image = (ImageView) findViewById(R.id.game_player_1_image);
        // Images load only for players stored in PlayerDB; an unknown id leaves the view as laid
        // out.
        loadImage(player1Image, mGame.getFirstPlayerId());

        TextView player1Name = (TextView) findViewById(R.id.game_player_1_name);
        if (player1Name != null) {
            player1Name.setText(mGame.getFirstPlayerName());
        }

        ImageView player2Image = (ImageView) findViewById(R.id.game_player_2_image);
        loadImage(player2Image, mGame.getSecondPlayerId());

        TextView player2Name = (TextView) findViewById(R.id.game_player_2_name);
        if (player2Name != null) {
            player2Name.setText(mGame.getSecondPlayerName());
        }

        ToggleButton notificationButton = (ToggleButton) findViewById(R.id.game_notification_toggle);
        if (notificationButton != null) {
            // The toggle is checked when the game id is among the push tags; this is set before
            // the listener is attached, so the initial state does not write the tags back.
            notificationButton.setChecked(PushManager.shared().getTags().contains(mGame.getGameId()));
            notificationButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
                    // The whole tag set is read, changed by this one id and written back, so other
                    // subscriptions stay as they are.
                    Set<String> tags = PushManager.shared().getTags();
                    if (enabled) {
                        tags.add(mGame.getGameId());
                        PushManager.shared().setTags(tags);
                    } else {
                        tags.remove(mGame.getGameId());
                        PushManager.shared().setTags(tags);
                    }
                }
            });
        }

        ToggleButton gameControlButton = (ToggleButton) findViewById(R.id.game_play_control_button);
        if (gameControlButton != null) {
            // In-progress games start in follow mode; the listener is not attached yet, so
            // startAutoPlay is called directly instead of through the toggle.
            if (mGame.getStatus() == Game.Status.InProgress) {
                gameControlButton.setChecked(true);
                startAutoPlay(true);
            } else {
                startAutoPlay(false);
            }
            gameControlButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    startAutoPlay(isChecked);
                }
            });
        }

        Button videoButton = (Button) findViewById(R.id.play_video_button);
        if (videoButton != null) {
            // A null or empty video URL disables and greys out the button, so playVideo is reached
            // from it only when a URL is set.
            if (mGame.getVideoUrl() == null || mGame.getVideoUrl().isEmpty()) {
                videoButton.setEnabled(false);
                videoButton.setBackgroundColor(getResources().getColor(R.color.grey));
                videoButton.setTextColor(getResources().getColor(R.color.light_grey));
            }
        }

        Handler handler = new Handler();
        // Opens the options drawer two seconds after setup; the lookup runs inside the delayed
        // call, so a layout without the drawer just skips it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SlidingDrawer slidingDrawer = (SlidingDrawer) findViewById(R.id.sliding_drawer_options);
                if (slidingDrawer != null) {
                    slidingDrawer.animateOpen();
                }
            }
        }, 2000);
    }

    // The poll ends with the screen, so a closed game is neither fetched nor stored again.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    /**
     * Turning follow mode on jumps to the last move at once; turning it off only clears the flag
     * and leaves the position where it is.
     */
    private void startAutoPlay(boolean isChecked) {
        mIsAutoPlaying = isChecked;
        if (mIsAutoPlaying) {
            moveToEnd(null);
        }
    }

    private void loadImage(ImageView imageView, String playerId) {
        PlayerDB playerDB = new PlayerDB(mContext);
        Player player = playerDB.get(playerId);
        if (player != null) {
            ImageLoader.getInstance().displayImage(player.getImageUrl(), imageView);
        }
    }


    @Override
    protected String getPageTitle() {
        // Returns no title; initialize hides the title bar.
        return null;
    }

    /**
     * Fetches the game's PGN off the main thread and hands back whether it changed to the main
     * thread.
     */
    private class UpdatePgnTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            HTTPManager httpManager = HTTPManager.getInstance();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("game_id", mGame.getGameId());
            HTTPManager.Response response = httpManager.get("https://pgn-updates.example/games/get_pgn_update", params);
            if (response.getStatusCode() == HTTPManager.HTTP_OK) {
                String newPgn = response.getResponseBody();
                if (newPgn != null && newPgn.length() > 0 && !newPgn.equals(mGame.getMoves())) {
                    mGame.setMoves(newPgn);
                    GameDB db = new GameDB(mContext);
                    try {
                        // A missing database row is only logged; the in-memory game keeps the new
                        // moves and true is still returned, so the screen is redrawn.
                        db.update(mGame);
                    } catch (DBEntryNotFoundException e) {
                        Log.d(LOG_TAG, "Entry not found? Really?!");
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread, so updatePgn may touch the views; an unchanged PGN causes
            // no redraw.
            if (result) {
                updatePgn();
            }
        }
    }

    /**
     * Rebuilds the screen from mGame's PGN: reparse into the board, refill the move list from
     * scratch, jump to the end in follow mode, then redraw.
     */
    private void updatePgn() {
        if (mBoardView != null) {
            try {
                // Parse failures are only printed; the list and the view are still refreshed from
                // whatever the board holds.
                mBoard.updatePGN(mGame.getMoves());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PGNParseException e) {
                e.printStackTrace();
            } catch (MalformedMoveException e) {
                e.printStackTrace();
            }
        }

        if (mMoveListAdapter != null) {
            // Clearing first keeps moves from an earlier parse from being listed twice.
            mMoveListAdapter.clear();
            mMoveListAdapter.add(mBoard.getMoves().getMoves());
        }

        // Without follow mode the position stays as Board.updatePGN leaves it.
        if (mIsAutoPlaying) {
            mBoard.moveToEnd();
        }
        mBoardView.updateBoard(mBoard.getBoardPosition());
    }

    /**
     * Public with a View argument so the layout can bind it as a click handler; moveBack,
     * moveToStart and moveToEnd follow the same move, redraw and resync steps.
     */
    public void moveForward(View view) {
        mBoard.moveForward();
        mBoardView.updateBoard(mBoard.getBoardPosition());

        updateMoveCount();
    }

    public void moveBack(View view) {
        mBoard.moveBack();
        mBoardView.updateBoard(mBoard.getBoardPosition());

        updateMoveCount();
    }

    public void moveToStart(View view) {
        mBoard.moveToStart();
        mBoardView.updateBoard(mBoard.getBoardPosition());

        updateMoveCount();
    }

    /**
     * Also called by startAutoPlay with a null view, which is never read.
     */
    public void moveToEnd(View view) {
        mBoard.moveToEnd();
        mBoardView.updateBoard(mBoard.getBoardPosition());

        updateMoveCount();
    }

    private void updateMoveCount() {
        if (mMoveList != null) {
            // Halving maps a board position to its list row: position 7 selects row 3.
            mMoveList.setSelection(mBoard.getMoves().getCurrentMove() / 2);
        }
    }

    public void onPlayer1Clicked(View view) {
        goToPlayerPage(mGame.getFirstPlayerId());
    }

    public void onPlayer2Clicked(View view) {
        goToPlayerPage(mGame.getSecondPlayerId());
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a PlayerActivity already in the task and removes the
     * activities above it instead of stacking a new one; a player missing from PlayerDB opens
     * nothing.
     */
    private void goToPlayerPage(String playerId) {
        PlayerDB playerDB = new PlayerDB(mContext);
        Player player = playerDB.get(playerId);
        if (player != null) {
            Intent playerPage = new Intent(mContext, PlayerActivity.class);
            playerPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            playerPage.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            playerPage.putExtra("player", player);
            startActivity(playerPage);
        }
    }

    public void playVideo(View view) {
        Intent playVideo = new Intent(mContext, PlayerViewDemoActivity.class);
        // Passes the game's URL under "video_url" to the video screen.
        playVideo.putExtra("video_url", mGame.getVideoUrl());
        startActivity(playVideo);
    }

    /**
     * Shows the theme dialog first and then wires its three entries; each closes the dialog,
     * repaints the board in the chosen theme at the current position and saves the choice through
     * ChessBaseActivity.
     */
    public void changeTheme(View view) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.theme_selector);
        dialog.setTitle("Select a theme");
        dialog.show();

        LinearLayout blueTheme = (LinearLayout) dialog.findViewById(R.id.blue_theme_change);
        blueTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mBoardView.setTheme(BoardTheme.ThemeType.Blue, mBoard.getBoardPosition());
                ((ChessBaseActivity) mContext).saveBoardTheme(BoardTheme.ThemeType.Blue);
            }
        });

        LinearLayout greenTheme = (LinearLayout) dialog.findViewById(R.id.green_theme_change);
        greenTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mBoardView.setTheme(BoardTheme.ThemeType.Green, mBoard.getBoardPosition());
                ((ChessBaseActivity) mContext).saveBoardTheme(BoardTheme.ThemeType.Green);
            }
        });

        LinearLayout woodenTheme = (LinearLayout) dialog.findViewById(R.id.wooden_theme_change);
        woodenTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mBoardView.setTheme(BoardTheme.ThemeType.Wooden, mBoard.getBoardPosition());
                ((ChessBaseActivity) mContext).saveBoardTheme(BoardTheme.ThemeType.Wooden);
            }
        });
    }
}
