package app.mermaid.diagram;

import java.util.LinkedList;

public class StmtsDiagramBody {

    LinkedList<DiagramLine> diagramLines;

    public StmtsDiagramBody() {
        diagramLines = new LinkedList<>();
    }

    public void addLine(DiagramLine diagramLine) {
        // Lines whose source has an earlier false edge are put one place before the end, not
        // appended.
        diagramLines.add(getIndex(diagramLine), diagramLine);

    }

    private int getIndex(DiagramLine diagramLine) {
        int index;
        if (containsNodeWithFalseBranch(diagramLine)) {
            index = diagramLines.size() - 1;
        } else {
            index = diagramLines.size();
        }
        return index;
    }

    private boolean containsNodeWithFalseBranch(DiagramLine diagramLine) {
        // This is a prefix match on names, so "end1" also matches "end10".
        return diagramLines.stream()
                .anyMatch(line -> line.getSource().getName().startsWith(diagramLine.getSource().getName()) && line.getLink().contains("false"));
    }


    private String getCorrectDescriptionForNode(String serializedDiagram, Node node) {
       // A node that already appears in the output is written by name only. The first time, it
       // gets its full definition.
       return serializedDiagram.contains(node.getName()) ? node.getName() : node.getNodeDefinition();
    }

    public String getSerializedDiagramBody() {
        String serializedDiagram = "";
        for (DiagramLine diagramLine : diagramLines) {
          String serializedLine = getCorrectDescriptionForNode(serializedDiagram, diagramLine.getSource())
                  + diagramLine.getLink()
                  + getCorrectDescriptionForNode(serializedDiagram, diagramLine.getTarget())
                  + ";\n";
          serializedDiagram += serializedLine;
        }
        return serializedDiagram;
    }

}
