/*
 * Lays out an if statement as a condition diamond. Its "true" edge goes to the first fragment in
 * the then branch, and its "false" edge goes to the first else fragment when there is one.
 * Children are built first, split by which branch's source range holds their AST node, and sorted
 * by position. The if's exits are those of each branch's last fragment, or of an if nested at its
 * end, plus the diamond when there is no else fragment.
 */
package app.mermaid.diagram;

import com.github.javaparser.ast.stmt.IfStmt;
import com.google.common.graph.MutableValueGraph;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class IfFragment extends DiagramFragment<IfStmt> {


    private final Node ifCondition;

    public IfFragment(IfStmt node, int depth, MutableValueGraph<Node, String> graph) {

        super(node, depth, graph);
        // The name is "ifCondition" plus the depth, which counts the ifs, so every if gets its own
        // name.
        ifCondition = new Node("ifCondition", depth, NodeType.DIAMOND_NODE, getAstNode().getCondition().toString(), getAstNode());
        setEntryNode(ifCondition);
        // Added explicitly so the diamond is in the graph before any edge touches it.
        getGraph().addNode(ifCondition);
    }

    @Override
    public MutableValueGraph<Node, String> createGraphFragment() {
        getChildren().forEach(child -> child.createGraphFragment());

        // A child counts for a branch when the branch statement's range contains its AST node, so
        // fragments nested deeper in that branch are in the list too.
        List<DiagramFragment> thenChildren = getChildren().stream().filter(child -> getAstNode().getThenStmt().containsWithinRange(child.getAstNode())).sorted(compareByAstNodePosition()).collect(Collectors.toList());
        List<DiagramFragment> elseChildren = getChildren().stream().filter(child -> getAstNode().getElseStmt().isPresent() && getAstNode().getElseStmt().get().containsWithinRange(child.getAstNode())).sorted(compareByAstNodePosition()).collect(Collectors.toList());

        // At least one child must lie in the then branch; get(0) on an empty list throws.
        getGraph().putEdgeValue(ifCondition, thenChildren.get(0).getEntryNode(), "true");
        addExitNodesFor(thenChildren);

        if (!elseChildren.isEmpty()) {
            getGraph().putEdgeValue(ifCondition, elseChildren.get(0).getEntryNode(), "false");
            addExitNodesFor(elseChildren);
        } else {
            // With no else fragments the false path leaves through the diamond, so the diamond
            // itself is an exit.
            addExitNode(ifCondition);
        }

        return getGraph();
    }

    private void addExitNodesFor(List<DiagramFragment> children) {
        // When the last child sits directly inside an if statement that is itself one of these
        // children, that if fragment's exits are used, since they already cover both of its
        // branches; otherwise the last child's exits are taken.
        if (isLastChildAChildOfAnIfFragment(children)) {
            addExitNodes(getExitNodes(children));
        } else {
            addExitNodes(children.get(children.size()-1).getExitNodes());
        }
    }

    private boolean isLastChildAChildOfAnIfFragment(List<DiagramFragment> children) {
        // True only when exactly one child matches, so no match or several matches fall back to
        // the last child.
        return children.stream().filter(isIfParentOfLastChild(children)).count() == 1;
    }

    private List<Node> getExitNodes(List<DiagramFragment> children) {
        return children.stream().filter(isIfParentOfLastChild(children)).collect(Collectors.toList()).get(0).getExitNodes();
    }

    private Predicate<DiagramFragment> isIfParentOfLastChild(List<DiagramFragment> children) {
        return child -> child.getAstNode() instanceof IfStmt && child.getAstNode().equals(children.get(children.size()-1).getAstNode().getParentNode().get());
    }
}
