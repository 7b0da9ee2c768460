/*
 * Holds no parsing logic; the four constants equal the upper-case letter PGNGame stores for a
 * promotion, for callers to compare with equals.
 */
package ch.belsara.chesswc2014.pgnparser;

/**
 * The letters a promotion is written with, as PGNMove.getPromotion returns them.
 */
public class PGNParser
{
	public static final String QUEEN = "Q";
	public static final String ROOK = "R";
	public static final String BISHOP = "B";
	public static final String KNIGHT = "N";
}
