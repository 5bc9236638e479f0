/*
 * Builds the diagram part of one switch entry: a diamond for its label and, when the entry has
 * statements, a rectangle for the first line of the first one, joined by a "true" edge.
 * SwitchFragment reads containsBreakStmt and getBodyStmt to wire fall-through, so
 * createGraphFragment must run before getBodyStmt is read.
 */
package app.mermaid.diagram;

import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.stmt.SwitchEntry;
import com.google.common.graph.MutableValueGraph;

public class CaseFragment extends DiagramFragment<SwitchEntry> {

    Node caseCondition;
    Node bodyStmt;
    boolean containsBreakStmt;
    /**
     * Counts calls to createGraphFragment so the edge and the exit node are added only on the
     * first call.
     */
    int initCounter = 0;

    public CaseFragment (SwitchEntry node, int depth, MutableValueGraph<Node, String> graph) {
        super(node, depth, graph);
        // The default entry has no label, so its diamond reads "default".
        caseCondition =  new Node("caseCondition" + depth, NodeType.DIAMOND_NODE, getAstNode().getLabels().getFirst().map(Object::toString).orElse("default"), getAstNode());
        setEntryNode(caseCondition);
        // Only the entry's direct statements are checked, so a break nested inside a block or an
        // if within the case does not count.
        containsBreakStmt = getAstNode().getStatements().stream().anyMatch(Statement::isBreakStmt);
    }

    @Override
    public MutableValueGraph<Node, String> createGraphFragment() {
        if (initCounter > 0) {
            return getGraph();
        } else {
            initCounter++;
            if (getAstNode().getStatements().isEmpty()) {
                // With no statements the diamond itself is the exit, and the switch links onward
                // from it.
                addExitNode(caseCondition);
            } else {
                var statements = getAstNode().getStatements();
                // Only the first line of the first statement is shown; bodyStmt stays null for an
                // entry with no statements.
                bodyStmt = new Node("body" + getDepth(), NodeType.RECTANGLE_NODE, statements.getFirst().get().toString().lines().findFirst().get(), getAstNode());
                getGraph().putEdgeValue(caseCondition ,bodyStmt, "true");
                addExitNode(bodyStmt);
            }
        }
        return getGraph();
    }

    public boolean containsBreakStmt() {
        return containsBreakStmt;
    }

    public Node getBodyStmt() {
        return bodyStmt;
    }
}
