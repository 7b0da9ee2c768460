/*
 * Tests Board's replay of PGN text. squares() renders a position as 64 characters, with '.' for an
 * empty cell and a piece letter otherwise. The tests replay a full game forward and back, replay a
 * longer text from the start, handle an empty move list, build move-list rows, and reject bad
 * moves and empty text.
 */
package ch.belsara.chesswc2014.game.board;

import ch.belsara.chesswc2014.game.MoveListAdapter;
import ch.belsara.chesswc2014.pgnparser.MalformedMoveException;
import ch.belsara.chesswc2014.pgnparser.PGNMove;
import ch.belsara.chesswc2014.pgnparser.PGNParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    // Both castlings, en passant (13. hxg6), a promotion with capture, captures that need the
    // file (9. Ncxe4) and moves that need it (Nbd7, Rdg8), a knight pinned to its king that
    // leaves 4. Ne2 to the other one, comments, a NAG and a variation.
    static final String GAME = "[Event \"Test\"]\n[White \"A\"]\n[Black \"B\"]\n\n"
            + "1. e4 e6 2. d4 d5 3. Nc3 Bb4 {Winawer} 4. Ne2 (4. Bd2 dxe4 5. Qg4) dxe4 5. a3 Bd6\n"
            + "; 6. Qd3 would be here\n"
            + "6. Ng3 Nf6 7. Be2 b6 8. O-O Bb7 9. Ncxe4 $1 Nbd7 10. h4 Qe7 11. h5 O-O-O!?\n"
            + "12. c3 g5 13. hxg6 a6 14. gxh7 Rdg8 15. hxg8=Q+ Rxg8 1/2-1/2\n";
    /**
     * Cell 0 is a8 and cell 63 is h1, so black's pieces come first.
     */
    public static final String START = "rnbqkbnrpppppppp................................PPPPPPPPRNBQKBNR";
    static final String END = "..k...r..bpnqp..pp.bpn.............PN...P.P...N..P..BPP.R.BQ.RK.";

    public static String squares(BoardPosition position) {
        StringBuilder out = new StringBuilder();
        for (int cell = 0; cell < 64; cell++) {
            ChessPiece piece = position.getChessPieceAt(cell);
            // The letter is taken at the piece type's ordinal in "PRNBKQprnbkq", so this string
            // must follow the enum's order.
            out.append(piece == null ? '.' : "PRNBKQprnbkq".charAt(piece.getPieceType().ordinal()));
        }
        return out.toString();
    }

    @Test
    public void replaysAGameAndStepsBack() throws Exception {
        Board board = new Board();
        board.updatePGN(GAME);
        // Index 6 is the seventh half-move, 4. Ne2 after e4 e6 d4 d5 Nc3 Bb4; the variation is not
        // counted, and the from-square g1 shows that the pinned c3 knight was passed over.
        PGNMove pinned = board.getMoves().getMoves().get(6);
        assertEquals("Ne2 g1 e2", pinned.getFullMove() + " " + pinned.getFromSquare() + " " + pinned.getToSquare());
        // 31 entries: 15 full moves give 30 half-moves, plus the result token.
        assertEquals(31, board.getMoves().getMoves().size());

        board.moveToEnd();
        assertEquals(END, squares(board.getBoardPosition()));
        board.moveBack(); // the result token is the last of the moves
        board.moveBack();
        // Two steps back undo the result and Rxg8, leaving the new queen on g8 beside black's rook
        // on h8: "..k...Qr".
        assertEquals("..k...Qr" + END.substring(8), squares(board.getBoardPosition()));
        // Position 2 is after e4 e6, so e6 sits in the third string row, rank 6.
        board.moveToPosition(2);
        assertEquals("rnbqkbnr" + "pppp.ppp" + "....p..." + "........" + "....P..." + "........" + "PPPP.PPP" + "RNBQKBNR", squares(board.getBoardPosition()));
        board.moveToStart();
        assertEquals(START, squares(board.getBoardPosition()));
    }

    @Test
    public void aLongerPgnStartsAgainFromTheInitialPosition() throws Exception {
        Board board = new Board();
        board.updatePGN("1. e4 e5");
        board.moveToEnd();
        // A new, longer text is replayed from the initial position, so the earlier e4 e5 is not
        // applied twice.
        board.updatePGN("1. e4 e5 2. Nf3");
        board.moveToEnd();
        assertEquals("rnbqkbnr" + "pppp.ppp" + "........" + "....p..." + "....P..." + ".....N.." + "PPPP.PPP" + "RNBQKB.R", squares(board.getBoardPosition()));
    }

    @Test
    public void anEmptyMoveListEndsWhereItStarts() {
        // With no moves, moveToEnd does nothing and moveForward returns null instead of throwing.
        Moves moves = new Moves();
        moves.moveToEnd();
        assertNull(moves.moveForward());
    }

    @Test
    public void theMoveListShowsAFullMoveARow() throws Exception {
        Board board = new Board();
        board.updatePGN(GAME);
        MoveListAdapter adapter = new MoveListAdapter(RuntimeEnvironment.getApplication());
        adapter.add(board.getMoves().getMoves());
        // Each row holds one full move as "white - black": row 14 is move 15, and row 15 holds
        // only the result.
        assertEquals("e4 - e6", adapter.getItem(0));
        assertEquals("hxg8=Q+ - Rxg8", adapter.getItem(14));
        assertEquals("1/2-1/2", adapter.getItem(15));
    }

    @Test
    public void badMovesAndEmptyTextsAreReported() throws Exception {
        // Each text ends in a move that must be rejected, for example Ke3 two squares from e1, or
        // Nd2 onto white's own pawn.
        for (String pgn : new String[] {"1. e4 e5 2. Ke3", "1. e4 Zz9", "1. Nf3 d5 2. Nd2", "1. e4 d5 2. exd5 Nf6 3. d4 Nxd5 4. Bb5+ Nd7 5. Nf3 Nd7f6"}) {
            try {
                new Board().updatePGN(pgn);
                fail(pgn);
            } catch (MalformedMoveException expected) {
            }
        }
        try {
            // Empty text fails in a different way, with PGNParseException rather than
            // MalformedMoveException.
            new Board().updatePGN("");
            fail();
        } catch (PGNParseException expected) {
        }
    }
}
