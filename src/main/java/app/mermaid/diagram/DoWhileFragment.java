/*
 * Lays out a do-while loop: a round start node leads into the body, and every exit of the body
 * goes to the condition diamond. The condition's "true" edge returns to the first body fragment,
 * and "false" goes to end. The entry is the start node and the only exit is end.
 */
package app.mermaid.diagram;

import com.github.javaparser.ast.stmt.DoStmt;
import com.google.common.graph.MutableValueGraph;

import java.util.stream.Collectors;

public class DoWhileFragment extends DiagramFragment<DoStmt> {

    Node start;
    Node condition;
    Node end;

    public DoWhileFragment(DoStmt node, int depth, MutableValueGraph<Node, String> graph) {
        super(node, depth, graph);
        start = new Node("start" + depth, NodeType.ROUND_NODE, getAstNode());
        condition = new Node("doCondition" + depth, NodeType.DIAMOND_NODE, getAstNode().getCondition().toString(), getAstNode());
        // These three nodes join the graph only through edges added in createGraphFragment, so a
        // loop with no children leaves them out.
        end = new Node("end" + depth, NodeType.RECTANGLE_NODE, getAstNode());

        setEntryNode(start);
        addExitNode(end);
    }

  @Override
  public MutableValueGraph<Node, String> createGraphFragment() {
    getChildren().forEach(child -> child.createGraphFragment());

    var children = getChildren().stream().sorted(compareByAstNodePosition()).collect(Collectors.toList());

    if (!children.isEmpty()) {
      getGraph().putEdgeValue(start, children.get(0).getEntryNode(), "");
      getGraph().putEdgeValue(condition, children.get(0).getEntryNode(), "true");
      getGraph().putEdgeValue(condition, end, "false");

      // The exits of the last child's final connected fragment and of the last child itself both
      // lead to the condition. When nothing is connected these are the same fragment, and
      // putEdgeValue sets the same edges again.
      var diagramFragment = getLastConnectedFragment(children.get(children.size()-1));
      diagramFragment.getExitNodes().forEach(exitNode -> getGraph().putEdgeValue(exitNode, condition, ""));
      children.get(children.size()-1).getExitNodes().forEach(exitNode -> getGraph().putEdgeValue(exitNode, condition, ""));
      }

        return getGraph();
    }

}
