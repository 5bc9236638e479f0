/*
 * Collects diagram lines in order and writes them out as Mermaid edge statements, each ending in
 * ";\n". A node's full definition is written only at its first appearance; later lines use just
 * its name.
 */
package app.mermaid.diagram;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class StmtsDiagramBody {

    LinkedList<DiagramLine> diagramLines;

    public StmtsDiagramBody() {
        diagramLines = new LinkedList<>();
    }

    public void addLine(DiagramLine diagramLine) {
        diagramLines.add(getIndex(diagramLine), diagramLine);

    }

    private int getIndex(DiagramLine diagramLine) {
        int index;
        // If a stored line already starts at the same source name and has "false" in its link, the
        // new line goes one place before the end rather than last. For example, with [A-- "false"
        // -->B] stored, a new line from A is inserted at index 0.
        if (containsNodeWithFalseBranch(diagramLine)) {
            index = diagramLines.size() - 1;
        } else {
            index = diagramLines.size();
        }
        return index;
    }

    private boolean containsNodeWithFalseBranch(DiagramLine diagramLine) {
        return diagramLines.stream()
                .anyMatch(line -> line.getSource().getName().equals(diagramLine.getSource().getName()) && line.getLink().contains("false"));
    }


    private String getCorrectDescriptionForNode(Set<String> writtenNames, Node node) {
       // Set.add returns false for a name already written, so later mentions print only the name.
       return writtenNames.add(node.getName()) ? node.getNodeDefinition() : node.getName();
    }

    public String getSerializedDiagramBody() {
        String serializedDiagram = "";
        Set<String> writtenNames = new HashSet<>();
        for (DiagramLine diagramLine : diagramLines) {
          String serializedLine = getCorrectDescriptionForNode(writtenNames, diagramLine.getSource())
                  + diagramLine.getLink()
                  + getCorrectDescriptionForNode(writtenNames, diagramLine.getTarget())
                  + ";\n";
          serializedDiagram += serializedLine;
        }
        return serializedDiagram;
    }

}
