/*
 * Checked exception that PGNGame.addMove throws and PGNSource.listGames passes on; its message
 * names the failing move.
 */
package ch.belsara.chesswc2014.pgnparser;

/**
 * A move that can't be read, or that no piece on the board can make.
 */
public class MalformedMoveException extends Exception
{
	private static final long serialVersionUID = 4306915474187422571L;

	public MalformedMoveException(String message)
	{
		super(message);
	}
}
