/*
 * Immutable value created only inside the parser package. A regular move has both squares set, and
 * a castle has null squares with one castle flag set. The result entry from PGNGame.end has null
 * squares, its token in fullMove and endGameMarked set.
 */
package ch.belsara.chesswc2014.pgnparser;

/**
 * One half-move of a game, with its squares resolved, or the game's result token.
 */
public class PGNMove
{
	/**
	 * The side that made the move; for the result entry, the side whose turn came next.
	 */
	private Color color;
	private String fullMove;
	private String fromSquare;
	private String toSquare;
	private boolean captured;
	/**
	 * Set together with captured; the pawn taken stands behind toSquare, not on it.
	 */
	private boolean enpassantCapture;
	/**
	 * The new piece's letter in upper case for either side, matching the PGNParser constants, or
	 * null.
	 */
	private String promotion;
	private boolean kingSideCastle;
	private boolean queenSideCastle;
	private boolean endGameMarked;

	PGNMove(Color color, String fullMove, String fromSquare, String toSquare, boolean captured,
			boolean enpassantCapture, String promotion, boolean kingSideCastle, boolean queenSideCastle,
			boolean endGameMarked)
	{
		this.color = color;
		this.fullMove = fullMove;
		this.fromSquare = fromSquare;
		this.toSquare = toSquare;
		this.captured = captured;
		this.enpassantCapture = enpassantCapture;
		this.promotion = promotion;
		this.kingSideCastle = kingSideCastle;
		this.queenSideCastle = queenSideCastle;
		this.endGameMarked = endGameMarked;
	}

	public Color getColor()
	{
		return color;
	}

	/**
	 * The move as written, without its number and annotation marks, such as "Nbd7" or "e8=Q+".
	 */
	public String getFullMove()
	{
		return fullMove;
	}

	public String getFromSquare()
	{
		return fromSquare;
	}

	public String getToSquare()
	{
		return toSquare;
	}

	public boolean isCaptured()
	{
		return captured;
	}

	public boolean isEnpassantCapture()
	{
		return enpassantCapture;
	}

	public boolean isPromoted()
	{
		return promotion != null;
	}

	public String getPromotion()
	{
		return promotion;
	}

	public boolean isCastle()
	{
		return kingSideCastle || queenSideCastle;
	}

	public boolean isKingSideCastle()
	{
		return kingSideCastle;
	}

	public boolean isQueenSideCastle()
	{
		return queenSideCastle;
	}

	/**
	 * True for the result token (1-0, 0-1, 1/2-1/2 or *) that ends the game's moves.
	 */
	public boolean isEndGameMarked()
	{
		return endGameMarked;
	}
}
