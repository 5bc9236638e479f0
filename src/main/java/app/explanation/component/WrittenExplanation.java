/*
 * Holds one explanation result as four strings: text, source code, range and type label. from
 * formats a parser range into text; the one-argument constructor leaves code, range and type null.
 */
package app.explanation.component;

import com.github.javaparser.Range;

/**
 * Is used to give a more detailed result of the explanation.
 */
public class WrittenExplanation {
    private final String code;
    private final String type;
    private final String explanation;
    private final String range;

    public static WrittenExplanation from(Range range, String code,
                                          String type, String explanation) {
        String rangeAsString = range.begin.line + ":" + range.begin.column
                + " - " + range.end.line + ":" + range.end.column;
        return new WrittenExplanation(explanation, code, rangeAsString, type);
    }

    /**
     * The arguments come in a different order from those of from(): explanation first and type
     * last.
     */
    protected WrittenExplanation(String explanation, String code, String range, String type) {
        this.explanation = explanation;
        this.code = code;
        this.range = range;
        this.type = type;
    }

    public WrittenExplanation(String explanation) {
        this.explanation = explanation;
        this.code = null;
        this.range = null;
        this.type = null;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getRange() {
        return range;
    }

    public String getAsString() {
        return explanation;
    }
}
