/*
 * Lays out a for loop as init, then a start node, the condition diamond and the body, then update
 * and back to start, with "false" leading to end. The constructor adds the fixed edges, and
 * createGraphFragment adds the edges that depend on the children once those have been built.
 */
package app.mermaid.diagram;

import com.github.javaparser.ast.stmt.ForStmt;
import com.google.common.graph.MutableValueGraph;

import java.util.stream.Collectors;

public class ForFragment extends DiagramFragment<ForStmt> {

  Node start;
  Node init;
  Node condition;
  Node update;
  Node end;

  public ForFragment(ForStmt node, int depth, MutableValueGraph<Node, String> graph) {
    super(node, depth, graph);

    start = new Node("start" + depth, NodeType.ROUND_NODE, getAstNode());
    // Only the first init and the first update expression are shown. A missing init or update
    // leaves its node blank, and a missing compare is always true.
    init  = new Node("init" + depth, NodeType.RECTANGLE_NODE, getAstNode().getInitialization().getFirst().map(Object::toString).orElse(null), getAstNode());
    // For example, for (int i = 0; i < 3; i++) at depth 1 gives nodes init1, start1,
    // forCondition1, update1 and end1, labelled "int i = 0", "i < 3" and "i++".
    condition = new Node("forCondition" + depth, NodeType.DIAMOND_NODE, getAstNode().getCompare().map(Object::toString).orElse("true"), getAstNode());
    update = new Node("update" + depth, NodeType.RECTANGLE_NODE, getAstNode().getUpdate().getFirst().map(Object::toString).orElse(null), getAstNode());
    end  = new Node("end" + depth, NodeType.RECTANGLE_NODE, getAstNode());

    getGraph().putEdgeValue(init, start, "");
    getGraph().putEdgeValue(start, condition, "");
    getGraph().putEdgeValue(update, start, "");
    getGraph().putEdgeValue(condition, end, "false");

    // The entry is init, not start, so init runs once on the way in while update returns to start.
    setEntryNode(init);
    addExitNode(end);
  }

  @Override
  public MutableValueGraph<Node, String> createGraphFragment() {
    getChildren().forEach(child -> child.createGraphFragment());

    var children = getChildren().stream().sorted(compareByAstNodePosition()).collect(Collectors.toList());

    if (!children.isEmpty()) {
      getGraph().putEdgeValue(condition, children.get(0).getEntryNode(), "true");

      // Every exit of the last child, and of the last fragment chained after it, goes to update;
      // with no children the condition gets no "true" edge.
      var diagramFragment = getLastConnectedFragment(children.get(children.size()-1));
      diagramFragment.getExitNodes().forEach(exitNode -> getGraph().putEdgeValue(exitNode, update, ""));
      children.get(children.size()-1).getExitNodes().forEach(exitNode -> getGraph().putEdgeValue(exitNode, update, ""));
    }

    return getGraph();
  }
}
