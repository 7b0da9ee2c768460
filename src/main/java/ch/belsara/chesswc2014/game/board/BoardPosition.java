/*
 * Keeps the 32 pieces in a fixed array and tracks each one's cell number, 0 to 63 with row 0 as
 * rank 8, or -1 once captured. Lookups scan the array in slot order and stop at the first match.
 */
package ch.belsara.chesswc2014.game.board;

public class BoardPosition {

    private ChessPiece[] chessPieces = new ChessPiece[32];

    public BoardPosition() {
        reset();
    }

    public void reset() {

        chessPieces[0] = new ChessPiece(0, PieceType.BlackRook);
        chessPieces[1] = new ChessPiece(1, PieceType.BlackKnight);
        chessPieces[2] = new ChessPiece(2, PieceType.BlackBishop);
        chessPieces[3] = new ChessPiece(3, PieceType.BlackQueen);
        chessPieces[4] = new ChessPiece(4, PieceType.BlackKing);
        chessPieces[5] = new ChessPiece(5, PieceType.BlackBishop);
        chessPieces[6] = new ChessPiece(6, PieceType.BlackKnight);
        chessPieces[7] = new ChessPiece(7, PieceType.BlackRook);

        for (int i=8; i<16; i++) {
            chessPieces[i] = new ChessPiece(i, PieceType.BlackPawn);
        }

        for (int i=16; i<24; i++) {
            // White pawns start in row 6, cells 48 to 55, hence slot i starts at cell i+32.
            chessPieces[i] = new ChessPiece(i+32, PieceType.WhitePawn);
        }

        chessPieces[24] = new ChessPiece(56, PieceType.WhiteRook);
        chessPieces[25] = new ChessPiece(57, PieceType.WhiteKnight);
        chessPieces[26] = new ChessPiece(58, PieceType.WhiteBishop);
        chessPieces[27] = new ChessPiece(59, PieceType.WhiteQueen);
        chessPieces[28] = new ChessPiece(60, PieceType.WhiteKing);
        chessPieces[29] = new ChessPiece(61, PieceType.WhiteBishop);
        chessPieces[30] = new ChessPiece(62, PieceType.WhiteKnight);
        chessPieces[31] = new ChessPiece(63, PieceType.WhiteRook);
    }

    /**
     * A from cell with no piece changes nothing, and a to of -1 takes the piece off the board.
     */
    public void move(int from, int to){
        for(ChessPiece piece:chessPieces){
            if (piece.getPosition() == from) {
                piece.setPosition(to);
                break;
            }
        }
    }

    /**
     * Returns null for an empty cell; asking for -1 returns the first captured piece, if there is
     * one.
     */
    public ChessPiece getChessPieceAt(int position){
        ChessPiece result = null;

        for(ChessPiece piece : chessPieces){
            if(position == piece.getPosition()){
                result = piece;
                break;
            }
        }

        return result;
    }

    public ChessPiece[] getChessPieces() {
        return chessPieces;
    }
}
