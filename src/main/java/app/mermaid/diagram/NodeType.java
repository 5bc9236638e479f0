/*
 * Mermaid shape syntax for each node kind, with a ${content} placeholder that Node fills with the
 * escaped label.
 */
package app.mermaid.diagram;

public enum NodeType {
    ROUND_NODE("((\"${content}\"))"),
    RECTANGLE_NODE("[\"${content}\"]"),
    ROUND_RECTANGLE_NODE("(\"${content}\")"),
    DIAMOND_NODE("{\"${content}\"}");

    private final String syntax;

    NodeType(String syntax) {
        this.syntax = syntax;
    }

    String getSyntax() {
        return syntax;
    }
}
