/*
 * Lays out a while loop: a start node leads to the condition diamond, "true" goes to the first
 * child, every exit of the body returns to the condition, and "false" goes to end. The constructor
 * adds the fixed edges, and createGraphFragment adds the ones that depend on the children after
 * building them.
 */
package app.mermaid.diagram;

import com.github.javaparser.ast.stmt.WhileStmt;
import com.google.common.graph.MutableValueGraph;

import java.util.stream.Collectors;

public class WhileFragment extends DiagramFragment<WhileStmt> {

  Node start;
  Node condition;
  Node end;

  public WhileFragment(WhileStmt node, int depth, MutableValueGraph<Node, String> graph) {
    super(node, depth, graph);
    start = new Node("start" + depth, NodeType.ROUND_NODE, getAstNode());
    condition = new Node("whileCondition" + depth, NodeType.DIAMOND_NODE, getAstNode().getCondition().toString(), getAstNode());
    end = new Node("end" + depth, NodeType.RECTANGLE_NODE, getAstNode());

    getGraph().putEdgeValue(start, condition, "");
    getGraph().putEdgeValue(condition, end, "false");

    setEntryNode(start);
    addExitNode(end);
  }

  @Override
  public MutableValueGraph<Node, String> createGraphFragment() {
    getChildren().forEach(child -> child.createGraphFragment());

    var children = getChildren().stream().sorted(compareByAstNodePosition()).collect(Collectors.toList());

    if (!children.isEmpty()) {
      getGraph().putEdgeValue(condition, children.get(0).getEntryNode(), "true");

      DiagramFragment diagramFragment = getLastConnectedFragment(children.get(children.size()-1));
      diagramFragment.getExitNodes().forEach(exitNode -> getGraph().putEdgeValue((Node) exitNode, condition, ""));
      // Both the last child's exits and those of the last fragment chained after it loop back to
      // the condition; when nothing is chained, the same edges are set again.
      children.get(children.size()-1).getExitNodes().forEach(exitNode -> getGraph().putEdgeValue(exitNode, condition, ""));

    }

    return getGraph();
  }


}
