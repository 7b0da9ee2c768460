/*
 * Loads the first game of a PGN text as a move list and replays those moves onto a position of 32
 * pieces. Moves keeps the list and a cursor, and BoardPosition keeps each piece's cell, 0 to 63
 * with row 0 as rank 8. moveBack, moveToStart and moveToPosition reset the position and replay
 * from the first move. moveForward and moveToEnd apply moves from the cursor on and depend on the
 * position already matching it. makeMove turns one move into one or more piece relocations.
 */
package ch.belsara.chesswc2014.game.board;

import ch.belsara.chesswc2014.pgnparser.Color;
import ch.belsara.chesswc2014.pgnparser.MalformedMoveException;
import ch.belsara.chesswc2014.pgnparser.PGNGame;
import ch.belsara.chesswc2014.pgnparser.PGNMove;
import ch.belsara.chesswc2014.pgnparser.PGNParseException;
import ch.belsara.chesswc2014.pgnparser.PGNParser;
import ch.belsara.chesswc2014.pgnparser.PGNSource;

import java.io.IOException;
import java.util.Iterator;

public class Board {

    private Moves moves = new Moves();
    private BoardPosition boardPosition = new BoardPosition();

    public Moves getMoves() {
        return moves;
    }

    public BoardPosition getBoardPosition() {
        return boardPosition;
    }

    /**
     * Only the first game in the text is loaded. The move list, its cursor and the position are
     * reset here, so the board starts again from the initial position.
     */
    public void updatePGN(String pgn) throws MalformedMoveException, PGNParseException, IOException {
        // Cleared before parsing, so if parsing throws, the list is left empty and the board is at
        // the initial position.
        moves.reset();
        boardPosition.reset();

        PGNSource pgnSource = new PGNSource(pgn);
        PGNGame pgnGame = pgnSource.listGames().get(0);

        Iterator<PGNMove> moveIterator = pgnGame.getMovesIterator();

        while(moveIterator.hasNext()){
            PGNMove move = moveIterator.next();
            moves.addMove(move);
        }
    }

    /**
     * At the end of the list moveForward yields null, which makeMove skips, so the call does
     * nothing.
     */
    public void moveForward() {
        PGNMove move = moves.moveForward();
        makeMove(move);
    }

    /**
     * Goes back by replaying, since captures and promotions cannot be undone from the piece array.
     * With the cursor at 5 it applies moves 0 to 3 and leaves the cursor at 4; at 0 nothing is
     * replayed.
     */
    public void moveBack() {
        int currentPosition = moves.getCurrentMove();
        moveToStart();
        for(int i=0; i<currentPosition-1;i++){
            makeMove(moves.moveForward());
        }
    }

    public void moveToStart() {
        moves.moveToStart();
        boardPosition.reset();
    }

    public void moveToEnd() {
        PGNMove move;
        move = moves.moveForward();
        while(move!=null){
            makeMove(move);
            move = moves.moveForward();
        }
    }

    /**
     * Asking for more moves than exist only yields null moves, which makeMove skips.
     */
    public void moveToPosition(int position){
        moveToStart();
        for(int i=0; i<position; i++){
            makeMove(moves.moveForward());
        }
    }

    private void makeMove(PGNMove move){
        if(move != null&&!move.isEndGameMarked()){
            // White king side, for example, moves the king from e1 (60) to g1 (62) and the rook
            // from h1 (63) to f1 (61).
            if (move.isCastle()) {
                if (move.getColor() == Color.black) {
                    if (move.isKingSideCastle()) {
                        boardPosition.move(cellNumFromCellString("e8"), cellNumFromCellString("g8"));
                        boardPosition.move(cellNumFromCellString("h8"), cellNumFromCellString("f8"));
                    } else if (move.isQueenSideCastle()) {
                        boardPosition.move(cellNumFromCellString("e8"), cellNumFromCellString("c8"));
                        boardPosition.move(cellNumFromCellString("a8"), cellNumFromCellString("d8"));
                    }
                } else if (move.getColor() == Color.white){
                    if (move.isKingSideCastle()) {
                        boardPosition.move(cellNumFromCellString("e1"), cellNumFromCellString("g1"));
                        boardPosition.move(cellNumFromCellString("h1"), cellNumFromCellString("f1"));
                    } else if (move.isQueenSideCastle()) {
                        boardPosition.move(cellNumFromCellString("e1"), cellNumFromCellString("c1"));
                        boardPosition.move(cellNumFromCellString("a1"), cellNumFromCellString("d1"));
                    }
                }
            } else {
                String fromCellString;
                String toCellString;

                fromCellString = move.getFromSquare();
                toCellString = move.getToSquare();
                if (fromCellString == null) fromCellString = "eee";

                int fromCellNum = cellNumFromCellString(fromCellString);
                int toCellNum = cellNumFromCellString(toCellString);

                // The captured piece goes to -1 before the mover arrives. BoardPosition.move and
                // getChessPieceAt take the first piece on a cell, so reversing the steps could
                // move or retype the wrong piece.
                if (move.isCaptured()) {
                    boardPosition.move(toCellNum, -1);
                }

                boardPosition.move(fromCellNum, toCellNum);

                if(move.isEnpassantCapture()){
                    // Cell numbers grow toward rank 1, so a larger target is a black capture: d4
                    // (35) to e3 (44) removes 36, e4. A white capture from e5 (28) to d6 (19)
                    // removes 27, d5.
                    if (toCellNum > fromCellNum) {
                        boardPosition.move(toCellNum-8, -1);
                    } else {
                        boardPosition.move(toCellNum+8, -1);
                    }

                }

                if(move.isPromoted()) {
                    ChessPiece piece = boardPosition.getChessPieceAt(toCellNum);
                    piece.setPieceType(getPromotedPiece(move));
                }
            }
        }
    }

    /**
     * The file letter minus 97 ('a') gives the column, and 56 ('8') minus the rank digit gives the
     * row counted from the top. For "e1" that is x 4, y 7, cell 60.
     */
    private int cellNumFromCellString(String cellString) {
        int x;
        int y;

        x = cellString.charAt(0) - 97; // a
        y = 56 - cellString.charAt(1);

        return y * 8 + x;
    }

    /**
     * Any promotion letter or color not matched below falls through to BlackPawn.
     */
    private PieceType getPromotedPiece(PGNMove move){
        String promotion = move.getPromotion();
        if(move.getColor()==Color.black){
            if(promotion.equals(PGNParser.QUEEN)){
                return PieceType.BlackQueen;
            } else if (promotion.equals(PGNParser.BISHOP)){
                return PieceType.BlackBishop;
            } else if (promotion.equals(PGNParser.KNIGHT)) {
                return PieceType.BlackKnight;
            } else if (promotion.equals(PGNParser.ROOK)) {
                return PieceType.BlackRook;
            }

        } else if(move.getColor()==Color.white) {
            if(promotion.equals(PGNParser.QUEEN)){
                return PieceType.WhiteQueen;
            } else if (promotion.equals(PGNParser.BISHOP)){
                return PieceType.WhiteBishop;
            } else if (promotion.equals(PGNParser.KNIGHT)) {
                return PieceType.WhiteKnight;
            } else if (promotion.equals(PGNParser.ROOK)) {
                return PieceType.WhiteRook;
            }
        }
        return PieceType.BlackPawn;

    }

}
