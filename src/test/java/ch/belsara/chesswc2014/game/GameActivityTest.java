/*
 * Tests GameActivity on synced games. build and open start it with a stored game as the "game"
 * extra, and field reads its private fields by reflection. board turns mBoard's position into the
 * 64-character string of BoardTest.squares. An ongoing game is checked for following moves the
 * server adds and for stopping its poll when destroyed. A completed game is checked for
 * navigation, its player image, drawer, video button and player link. The last test checks that a
 * chosen theme carries over to the next game opened.
 */
package ch.belsara.chesswc2014.game;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.ToggleButton;

import ch.belsara.chesswc2014.Host;
import ch.belsara.chesswc2014.SyncedTest;
import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.game.board.BoardTest;
import ch.belsara.chesswc2014.game.board.BoardView;
import ch.belsara.chesswc2014.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameActivityTest extends SyncedTest {

    /**
     * build returns the controller so a test can drive the lifecycle further; open keeps only the
     * activity.
     */
    static ActivityController<GameActivity> build(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        intent.putExtra("game", new GameDB(RuntimeEnvironment.getApplication()).get(gameId));
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    static GameActivity open(String gameId) {
        return build(gameId).get();
    }

    /**
     * The name must match a field declared in GameActivity itself, or getDeclaredField throws
     * NoSuchFieldException.
     */
    static Object field(GameActivity game, String name) throws Exception {
        Field field = GameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game);
    }

    static String board(GameActivity game) throws Exception {
        return BoardTest.squares(((ch.belsara.chesswc2014.game.board.Board) field(game, "mBoard")).getBoardPosition());
    }

    @Test
    public void anOngoingGameFollowsTheNewMovesThePollBrings() throws Exception {
        final GameActivity game = open("wcc2014-r3");
        // An ongoing game starts with its play toggle checked and shows the position after its
        // last stored move, 5... a6.
        assertTrue(((ToggleButton) game.findViewById(R.id.game_play_control_button)).isChecked());
        assertEquals("rnbqkb.r" + ".p..pppp" + "p..p.n.." + "........" + "...NP..." + "..N....." + "PPP..PPP" + "R.BQKB.R", board(game));
        assertEquals("\n1. e4 - c5\n2. Nf3 - d6\n3. d4 - cxd4\n4. Nxd4 - Nf6\n5. Nc3 - a6", Host.text(game, R.id.game_move_list));

        // The server gains a sixth full move; idling the looper for 30 s runs the delayed poll,
        // and the test waits until the list reaches six rows, because the fetch does not finish on
        // the main thread.
        Host.change("games", "game_id", "wcc2014-r3", "moves", "1. e4 c5 2. Nf3 d6 3. d4 cxd4 4. Nxd4 Nf6 5. Nc3 a6 6. Be3 e5");
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) game.findViewById(R.id.game_move_list)).getCount() == 6;
            }
        });
        assertEquals("rnbqkb.r" + ".p...ppp" + "p..p.n.." + "....p..." + "...NP..." + "..N.B..." + "PPP..PPP" + "R..QKB.R", board(game));
        assertTrue(Host.text(game, R.id.game_move_list).endsWith("\n6. Be3 - e5"));
        // Moves that arrive by polling are also written back to GameDB.
        assertTrue(new GameDB(context).get("wcc2014-r3").getMoves().endsWith("6. Be3 e5"));
    }

    @Test
    public void anOngoingGameStopsPollingOnceItsScreenCloses() throws Exception {
        ActivityController<GameActivity> game = build("wcc2014-r3");
        Handler handler = (Handler) field(game.get(), "mHandler");
        Runnable poll = (Runnable) field(game.get(), "mUpdateRunnable");
        // The poll is posted on the handler after setup and must be gone once the activity is
        // destroyed.
        assertTrue(handler.hasCallbacks(poll));
        game.pause().stop().destroy();
        assertFalse(handler.hasCallbacks(poll));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCompletedGameOpensAtTheStartWithItsControls() throws Exception {
        GameActivity game = open("wcc2014-r1");
        // A completed game opens at the starting position, not at its end.
        assertEquals(BoardTest.START, board(game));
        assertEquals(View.GONE, game.findViewById(R.id.title_bar).getVisibility());
        assertEquals("Alexei Volkov", Host.text(game, R.id.game_player_1_name));
        assertEquals("Vikram Rao", Host.text(game, R.id.game_player_2_name));
        final ImageView image = (ImageView) game.findViewById(R.id.game_player_2_image);
        // The player image loads in the background, so the test waits until a drawable is set.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        assertNotNull(image.getDrawable());
        assertEquals(11, ((ListView) game.findViewById(R.id.game_move_list)).getCount());

        ListView moves = (ListView) game.findViewById(R.id.game_move_list);
        // Row 1 shows the position after 1. e4 e5; stepping forward, then back twice, goes from 2
        // half-moves to 3, 2 and finally 1, leaving only e4 played.
        moves.performItemClick(null, 1, 1);
        assertEquals("rnbqkbnr" + "pppp.ppp" + "........" + "....p..." + "....P..." + "........" + "PPPP.PPP" + "RNBQKBNR", board(game));
        game.moveForward(null);
        game.moveBack(null);
        game.moveBack(null);
        assertEquals("rnbqkbnr" + "pppppppp" + "........" + "........" + "....P..." + "........" + "PPPP.PPP" + "RNBQKBNR", board(game));
        game.moveToEnd(null);
        // At the end of this game, cell 1 (b8) is empty.
        assertEquals('.', board(game).charAt(1));
        game.moveToStart(null);
        assertEquals(BoardTest.START, board(game));

        Button video = (Button) game.findViewById(R.id.play_video_button);
        // The video button is disabled and its text drawn light grey.
        assertFalse(video.isEnabled());
        assertEquals(context.getResources().getColor(R.color.light_grey), video.getCurrentTextColor());

        SlidingDrawer drawer = (SlidingDrawer) game.findViewById(R.id.sliding_drawer_options);
        assertFalse(drawer.isOpened());
        // Within 3 s the drawer opens by itself, or is still moving.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(drawer.isOpened() || drawer.isMoving());
        // open, the drawer stays below the board and the row of move controls
        assertTrue(drawer.getTop() >= ((View) game.findViewById(R.id.game_play_control_button).getParent()).getBottom());

        // Tapping the first player's image opens PlayerActivity with that player, volkov, as the
        // "player" extra.
        game.findViewById(R.id.game_player_1_image).performClick();
        Intent player = shadowOf(game).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("volkov", ((ch.belsara.chesswc2014.player.Player) player.getSerializableExtra("player")).getPlayerId());
    }

    @Test
    public void theChosenThemeIsTheOneTheNextGameOpensWith() throws Exception {
        GameActivity game = open("wcc2014-r1");
        BoardView boardView = (BoardView) game.findViewById(R.id.board_view);
        // The default theme draws cell 1 with cell_blue.
        assertEquals(R.drawable.cell_blue, shadowOf(boardView.getAdapter().getView(1, null, boardView).getBackground()).getCreatedFromResId());

        game.changeTheme(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.green_theme_change).performClick();
        // Picking a theme closes the dialog and redraws the board in green at once.
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.green_cell_black, shadowOf(boardView.getAdapter().getView(1, null, boardView).getBackground()).getCreatedFromResId());

        boardView = (BoardView) open("wcc2014-r2").findViewById(R.id.board_view);
        // A second game opened afterwards starts green and with the wooden pieces, so the choice
        // outlives the activity that made it.
        assertEquals(R.drawable.green_cell_black, shadowOf(boardView.getAdapter().getView(1, null, boardView).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.wooden_white_rook, shadowOf(((ImageView) boardView.getAdapter().getView(63, null, boardView)).getDrawable()).getCreatedFromResId());
    }
}
