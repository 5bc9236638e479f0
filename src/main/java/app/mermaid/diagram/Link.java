/*
 * Builds Mermaid arrow text; for example, withLabel("true") gives -- "true" -->, with the label
 * inserted unescaped.
 */
package app.mermaid.diagram;

public class Link {


    public static String plain() {
        return "-->";
    }

    public static String withLabel(String label) {
        return "-- \"" + label + "\" -->";
    }
}
