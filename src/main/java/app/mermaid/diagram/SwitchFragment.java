/*
 * Lays out a switch statement. A selector node has an edge to every case diamond, and cases
 * without a break fall through into the body of the next case that has one. An end node is reached
 * from each break case and from the cases after the last break. The case fragments are built first
 * so their body nodes and exits exist before they are linked.
 */
package app.mermaid.diagram;

import com.github.javaparser.ast.stmt.SwitchStmt;
import com.google.common.graph.MutableValueGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SwitchFragment extends DiagramFragment<SwitchStmt> {

  Node selector;
  Node end;
  /**
   * Guards createGraphFragment so a second call adds nothing.
   */
  int initCounter = 0;

  public SwitchFragment(SwitchStmt node, int depth, MutableValueGraph<Node, String> graph) {
    super(node, depth, graph);
    selector = new Node("selector" + depth, NodeType.ROUND_RECTANGLE_NODE, getAstNode().getSelector().toString(), getAstNode());
    end = new Node("end" + depth, NodeType.RECTANGLE_NODE, getAstNode());

    setEntryNode(selector);
    addExitNode(end);
  }

  @Override
  public MutableValueGraph<Node, String> createGraphFragment() {
    if (initCounter > 0) {
      return getGraph();
    }
    initCounter++;

    List<CaseFragment> caseFragmentsWithoutBreak = new ArrayList<>();

    getChildren().forEach(child -> child.createGraphFragment());

    var children = getChildren().stream().sorted(compareByAstNodePosition()).collect(Collectors.toList());
    if (!children.isEmpty()) {
      // Cases are visited in source order, so each break case collects only the cases before it;
      // children that are not CaseFragment are skipped.
      for (DiagramFragment child : children) {
        if (child instanceof CaseFragment) {
          getGraph().putEdgeValue(selector, child.getEntryNode(), "");
          connectCasesIfNecessary(caseFragmentsWithoutBreak, child);
        }
      }
      // The cases after the last break leave the switch at its end.
      caseFragmentsWithoutBreak.forEach(caseFragment -> caseFragment.getExitNodes().forEach(exitNode -> getGraph().putEdgeValue(exitNode, end, getLinkLabelFor(exitNode))));
    }
    return getGraph();
  }

  private void connectCasesIfNecessary(List<CaseFragment> caseFragmentsWithoutBreak, DiagramFragment child) {
    if (((CaseFragment) child).containsBreakStmt) {
      if (!caseFragmentsWithoutBreak.isEmpty()) {
        caseFragmentsWithoutBreak.forEach(caseFragment -> {
          Node exitNode = caseFragment.getExitNodes().get(0);
          // Each pending case joins through its first exit node: its body, or its diamond when it
          // is empty. For example, case 1: case 2: x(); break; links the diamond of case 1 to the
          // body of case 2 with "true".
          getGraph().putEdgeValue(exitNode, ((CaseFragment) child).getBodyStmt(), getLinkLabelFor(exitNode));
        });
        // This empties the pending list. Cases after the last break are linked to end at the end.
        caseFragmentsWithoutBreak.removeAll(caseFragmentsWithoutBreak);
      }

      child.getExitNodes().forEach(exitNode -> getGraph().putEdgeValue((Node) exitNode, end, ""));
    } else {
      caseFragmentsWithoutBreak.add((CaseFragment) child);
    }
  }

  private String getLinkLabelFor(Node exitNode) {
    // The label is "true" only when the exit is a case diamond, which happens when that case had
    // no statements.
    return exitNode != null && exitNode.getName().contains("caseCondition") ? "true" : "";
  }

}
