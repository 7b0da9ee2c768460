/*
 * Holds one set of Android drawable resource ids for the board squares and the twelve piece
 * images, chosen by a theme. setTheme overwrites every field at once. BoardView reads the cell
 * fields directly to paint the squares and calls getPieceImage to turn a PieceType into an image
 * id. BoardView puts cell_a_1, cell_2 to cell_8 and cell_b to cell_h on its left column and bottom
 * row, and cell_white and cell_black on all other squares.
 */
package ch.belsara.chesswc2014.game.board;

import ch.belsara.chesswc2014.R;

public class BoardTheme {

    /**
     * These are the themes setTheme handles by name. A constant added without its own case falls
     * to the default, which loads the wooden set.
     */
    public enum ThemeType {Blue, Green, Wooden};

    /**
     * The fields are package-private and have no getters. BoardView reads them straight from the
     * instance, so renaming one also means editing BoardView.drawCells.
     */
    int cell_white;
    /**
     * Dark-square background; the Blue theme uses a blue image for it.
     */
    int cell_black;
    /**
     * BoardView uses this for the bottom-left square, where the left column and the bottom row
     * meet.
     */
    int cell_a_1;
    /**
     * Left-column backgrounds going up from the bottom: cell_2 is on the row above the bottom row,
     * and cell_8 is on the top row.
     */
    int cell_2;
    int cell_3;
    int cell_4;
    int cell_5;
    int cell_6;
    int cell_7;
    int cell_8;
    /**
     * Bottom-row backgrounds for columns 1 to 7, from left to right.
     */
    int cell_b;
    int cell_c;
    int cell_d;
    int cell_e;
    int cell_f;
    int cell_g;
    int cell_h;
    /**
     * White piece image ids, each returned by getPieceImage for the matching White PieceType
     * constant.
     */
    int white_pawn;
    int white_rook;
    int white_knight;
    int white_bishop;
    int white_king;
    int white_queen;
    /**
     * Black piece image ids, each returned by getPieceImage for the matching Black PieceType
     * constant.
     */
    int black_pawn;
    int black_rook;
    int black_knight;
    int black_bishop;
    int black_king;
    int black_queen;


    /**
     * The fields get their values here, so a new instance never keeps the zero defaults. A null
     * theme makes the switch throw NullPointerException.
     */
    public BoardTheme(ThemeType boardTheme){
        setTheme(boardTheme);
    }

    /**
     * Changing the ids does not repaint anything. BoardView.setTheme follows this call with reDraw
     * so the new images show.
     */
    public void setTheme(ThemeType theme){
        switch (theme) {
            // The wooden set; the default case below assigns exactly the same ids.
            case Wooden:
                cell_white      = R.drawable.wooden_cell_white;
                cell_black      = R.drawable.wooden_cell_black;
                cell_a_1        = R.drawable.wooden_cell_1_a;
                cell_2          = R.drawable.wooden_cell_2;
                cell_3          = R.drawable.wooden_cell_3;
                cell_4          = R.drawable.wooden_cell_4;
                cell_5          = R.drawable.wooden_cell_5;
                cell_6          = R.drawable.wooden_cell_6;
                cell_7          = R.drawable.wooden_cell_7;
                cell_8          = R.drawable.wooden_cell_8;
                cell_b          = R.drawable.wooden_cell_b;
                cell_c          = R.drawable.wooden_cell_c;
                cell_d          = R.drawable.wooden_cell_d;
                cell_e          = R.drawable.wooden_cell_e;
                cell_f          = R.drawable.wooden_cell_f;
                cell_g          = R.drawable.wooden_cell_g;
                cell_h          = R.drawable.wooden_cell_h;
                white_pawn      = R.drawable.wooden_white_pawn;
                white_rook      = R.drawable.wooden_white_rook;
                white_knight    = R.drawable.wooden_white_knight;
                white_bishop    = R.drawable.wooden_white_bishop;
                white_king      = R.drawable.wooden_white_king;
                white_queen     = R.drawable.wooden_white_queen;
                black_pawn      = R.drawable.wooden_black_pawn;
                black_rook      = R.drawable.wooden_black_rook;
                black_knight    = R.drawable.wooden_black_knight;
                black_bishop    = R.drawable.wooden_black_bishop;
                black_king      = R.drawable.wooden_black_king;
                black_queen     = R.drawable.wooden_black_queen;
                break;
            // Blue uses the drawables without a prefix, with a blue image on the dark squares.
            case Blue:
                cell_white      = R.drawable.cell_white;
                cell_black      = R.drawable.cell_blue;
                cell_a_1        = R.drawable.cell_a_1;
                cell_2          = R.drawable.cell_2;
                cell_3          = R.drawable.cell_3;
                cell_4          = R.drawable.cell_4;
                cell_5          = R.drawable.cell_5;
                cell_6          = R.drawable.cell_6;
                cell_7          = R.drawable.cell_7;
                cell_8          = R.drawable.cell_8;
                cell_b          = R.drawable.cell_b;
                cell_c          = R.drawable.cell_c;
                cell_d          = R.drawable.cell_d;
                cell_e          = R.drawable.cell_e;
                cell_f          = R.drawable.cell_f;
                cell_g          = R.drawable.cell_g;
                cell_h          = R.drawable.cell_h;
                white_pawn      = R.drawable.white_pawn;
                white_rook      = R.drawable.white_rook;
                white_knight    = R.drawable.white_knight;
                white_bishop    = R.drawable.white_bishop;
                white_king      = R.drawable.white_king;
                white_queen     = R.drawable.white_queen;
                black_pawn      = R.drawable.black_pawn;
                black_rook      = R.drawable.black_rook;
                black_knight    = R.drawable.black_knight;
                black_bishop    = R.drawable.black_bishop;
                black_king      = R.drawable.black_king;
                black_queen     = R.drawable.black_queen;
                break;
            // Green has its own cell images, named like the wooden ones, with 1_a for the corner.
            case Green:
                cell_white      = R.drawable.green_cell_white;
                cell_black      = R.drawable.green_cell_black;
                cell_a_1        = R.drawable.green_cell_1_a;
                cell_2          = R.drawable.green_cell_2;
                cell_3          = R.drawable.green_cell_3;
                cell_4          = R.drawable.green_cell_4;
                cell_5          = R.drawable.green_cell_5;
                cell_6          = R.drawable.green_cell_6;
                cell_7          = R.drawable.green_cell_7;
                cell_8          = R.drawable.green_cell_8;
                cell_b          = R.drawable.green_cell_b;
                cell_c          = R.drawable.green_cell_c;
                cell_d          = R.drawable.green_cell_d;
                cell_e          = R.drawable.green_cell_e;
                cell_f          = R.drawable.green_cell_f;
                cell_g          = R.drawable.green_cell_g;
                cell_h          = R.drawable.green_cell_h;
                // Green has no piece images of its own. The pieces below are the wooden ones, so
                // Green and Wooden boards differ only in their squares.
                white_pawn      = R.drawable.wooden_white_pawn;
                white_rook      = R.drawable.wooden_white_rook;
                white_knight    = R.drawable.wooden_white_knight;
                white_bishop    = R.drawable.wooden_white_bishop;
                white_king      = R.drawable.wooden_white_king;
                white_queen     = R.drawable.wooden_white_queen;
                black_pawn      = R.drawable.wooden_black_pawn;
                black_rook      = R.drawable.wooden_black_rook;
                black_knight    = R.drawable.wooden_black_knight;
                black_bishop    = R.drawable.wooden_black_bishop;
                black_king      = R.drawable.wooden_black_king;
                black_queen     = R.drawable.wooden_black_queen;
                break;
            // Reached only by a constant without its own case, since all three current constants
            // are listed. It loads the same wooden set as the Wooden case.
            default:
                cell_white      = R.drawable.wooden_cell_white;
                cell_black      = R.drawable.wooden_cell_black;
                cell_a_1        = R.drawable.wooden_cell_1_a;
                cell_2          = R.drawable.wooden_cell_2;
                cell_3          = R.drawable.wooden_cell_3;
                cell_4          = R.drawable.wooden_cell_4;
                cell_5          = R.drawable.wooden_cell_5;
                cell_6          = R.drawable.wooden_cell_6;
                cell_7          = R.drawable.wooden_cell_7;
                cell_8          = R.drawable.wooden_cell_8;
                cell_b          = R.drawable.wooden_cell_b;
                cell_c          = R.drawable.wooden_cell_c;
                cell_d          = R.drawable.wooden_cell_d;
                cell_e          = R.drawable.wooden_cell_e;
                cell_f          = R.drawable.wooden_cell_f;
                cell_g          = R.drawable.wooden_cell_g;
                cell_h          = R.drawable.wooden_cell_h;
                white_pawn      = R.drawable.wooden_white_pawn;
                white_rook      = R.drawable.wooden_white_rook;
                white_knight    = R.drawable.wooden_white_knight;
                white_bishop    = R.drawable.wooden_white_bishop;
                white_king      = R.drawable.wooden_white_king;
                white_queen     = R.drawable.wooden_white_queen;
                black_pawn      = R.drawable.wooden_black_pawn;
                black_rook      = R.drawable.wooden_black_rook;
                black_knight    = R.drawable.wooden_black_knight;
                black_bishop    = R.drawable.wooden_black_bishop;
                black_king      = R.drawable.wooden_black_king;
                black_queen     = R.drawable.wooden_black_queen;
        }
    }

    /**
     * Gives the image id for a piece type under the theme that is current at the time of the call,
     * so the result must be fetched again after setTheme.
     */
    public int getPieceImage(PieceType pieceType){
        // Stays 0 if no case matches. BoardView passes 0 to ImageView.setImageResource for empty
        // squares, so 0 shows no image. A null pieceType throws before this point.
        int pieceImage = 0;
        switch (pieceType) {
            case WhitePawn:
                pieceImage = white_pawn;
                break;
            case WhiteRook:
                pieceImage = white_rook;
                break;
            case WhiteKnight:
                pieceImage = white_knight;
                break;
            case WhiteBishop:
                pieceImage = white_bishop;
                break;
            case WhiteKing:
                pieceImage = white_king;
                break;
            case WhiteQueen:
                pieceImage = white_queen;
                break;
            case BlackPawn:
                pieceImage = black_pawn;
                break;
            case BlackRook:
                pieceImage = black_rook;
                break;
            case BlackKnight:
                pieceImage = black_knight;
                break;
            case BlackBishop:
                pieceImage = black_bishop;
                break;
            case BlackKing:
                pieceImage = black_king;
                break;
            case BlackQueen:
                pieceImage = black_queen;
                break;
        }
        return pieceImage;
    }
}
