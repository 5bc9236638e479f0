/*
 * Immutable record of one Mermaid edge: the source node, the target node and the arrow text
 * between them, read by StmtsDiagramBody through its package-visible getters.
 */
package app.mermaid.diagram;

public class DiagramLine {

    private final app.mermaid.diagram.Node source;
    private final app.mermaid.diagram.Node target;
    private final String link;

    public DiagramLine(Node source, Node target, String link) {
        this.source = source;
        this.target = target;
        this.link = link;
    }

    protected Node getSource() {
        return source;
    }

    protected Node getTarget() {
        return target;
    }

    protected String getLink() {
        return link;
    }
}
