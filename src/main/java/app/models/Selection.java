package app.models;

/**
 * The part of the code a user selected, from its begin to its end position.
 */
public class Selection {

    private Position begin;

    private Position end;

    public Selection() {
    }

    public Selection(Position begin, Position end) {
        this.begin = begin;
        this.end = end;
    }

    public Position getBegin() {
        return begin;
    }

    public Position getEnd() {
        return end;
    }
}
