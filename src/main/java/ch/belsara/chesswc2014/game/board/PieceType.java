/*
 * Lists the twelve piece kinds, each one a color combined with a piece.
 */
package ch.belsara.chesswc2014.game.board;

public enum PieceType {WhitePawn, WhiteRook, WhiteKnight, WhiteBishop, WhiteKing, WhiteQueen, BlackPawn, BlackRook, BlackKnight, BlackBishop, BlackKing, BlackQueen}
