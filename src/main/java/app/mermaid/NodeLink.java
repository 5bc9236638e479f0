/*
 * Holds a parsed statement, a graph Node, a link description and a flag named source, all in final
 * fields set once by the constructor. The class itself only returns these values through its
 * getters.
 */
package app.mermaid;

import app.mermaid.diagram.Node;

import com.github.javaparser.ast.stmt.Statement;

public class NodeLink {
    private final Statement astNode;
    private final String linkDescription;
    private final Node node;
    private final boolean source;

    public NodeLink(Statement astNode, String linkDescription, Node node, boolean source) {
        this.astNode = astNode;
        this.linkDescription = linkDescription;
        this.node = node;
        this.source = source;
    }

    public Statement getAstNode() {
        return astNode;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public Node getNode() {
        return node;
    }

    public boolean isSource() {
        return source;
    }
}
