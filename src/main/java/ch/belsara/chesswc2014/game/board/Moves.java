package ch.belsara.chesswc2014.game.board;

import ch.belsara.chesswc2014.pgnparser.PGNMove;

import java.util.ArrayList;

/**
 * currentMove is the index of the next move to hand out, which equals the number of moves already
 * applied.
 */
public class Moves {

    private ArrayList<PGNMove> moves = new ArrayList<PGNMove>();
    private int currentMove = 0;

    public PGNMove moveForward(){
        return moves.size()>currentMove?moves.get(currentMove++):null;
    }

    public PGNMove moveBack() {
        return currentMove>0?moves.get(--currentMove):null;
    }

    public void moveToStart() {
        currentMove=0;
    }

    /**
     * Places the cursor on the last move, so one more moveForward returns it. With no moves it
     * stays at the start.
     */
    public void moveToEnd() {
        currentMove = Math.max(moves.size()-1, 0);
    }

    public ArrayList<PGNMove> getMoves() {
        return moves;
    }

    public void addMove(PGNMove move){
        moves.add(move);
    }

    public void reset(){
        moves.clear();
        currentMove=0;
    }

    public int getCurrentMove() {
        return currentMove;
    }
}
