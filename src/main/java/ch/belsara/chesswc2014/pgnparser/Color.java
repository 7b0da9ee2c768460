/*
 * The two piece colours, white and black, as plain enum constants.
 */
package ch.belsara.chesswc2014.pgnparser;

public enum Color
{
	white, black
}
