package app.models;

/**
 * A place in the code, with the 1-based line and column values JavaParser uses.
 */
public class Position {

    private int line;

    private int column;

    public Position() {
    }

    public Position(int line, int column) {
        this.line = line;
        this.column = column;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }
}
