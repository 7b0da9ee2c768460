/*
 * Mutable pair of a board cell and a piece type that callers move or promote in place through the
 * setters.
 */
package ch.belsara.chesswc2014.game.board;

/**
 * A piece and the cell it stands on: 0 is a8, 63 is h1 and -1 is off the board.
 */
public class ChessPiece {

    /**
     * Row times 8 plus file, with rows counted from the rank 8 side: e4 is 4*8 + 4 = 36.
     */
    private int position;
    private PieceType pieceType;

    public ChessPiece(int position, PieceType pieceType) {
        this.position = position;
        this.pieceType = pieceType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PieceType getPieceType() {
        return pieceType;
    }

    public void setPieceType(PieceType pieceType) {
        this.pieceType = pieceType;
    }
}
