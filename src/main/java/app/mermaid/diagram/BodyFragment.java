/*
 * Turns one statement or block into a single rectangle node in the shared graph, and that node is
 * both the fragment's entry and its only exit.
 */
package app.mermaid.diagram;

import com.google.common.graph.MutableValueGraph;

public class BodyFragment extends DiagramFragment<com.github.javaparser.ast.Node> {

    private final app.mermaid.diagram.Node body;

    public BodyFragment(com.github.javaparser.ast.Node blockNode, com.github.javaparser.ast.Node node, int depth, MutableValueGraph<app.mermaid.diagram.Node, String> graph) {
        super(blockNode, depth, graph);
        // The label is the first line of the node's source text; when node is the block itself and
        // the block has no child nodes, it is the same placeholder text Node uses for missing
        // content.
        String description = isAnEmptyBlock(blockNode, node) ? "#32;" : node.toString().lines().findFirst().get();
        body = new app.mermaid.diagram.Node("body", depth, NodeType.RECTANGLE_NODE, description, node);
        getGraph().addNode(body);
        setEntryNode(body);
        addExitNode(body);
    }

    private boolean isAnEmptyBlock(com.github.javaparser.ast.Node blockNode, com.github.javaparser.ast.Node node) {
        return node.equals(blockNode) && blockNode.getChildNodes().isEmpty();
    }

}
