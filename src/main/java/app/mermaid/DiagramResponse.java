/*
 * Holds one generated diagram string, set through the one-argument constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package app.mermaid;

public class DiagramResponse {
    private String diagram;

    public DiagramResponse(String diagram) {
        this.diagram = diagram;
    }

    public DiagramResponse() {
    }

    public String getDiagram() {
        return diagram;
    }

    public void setDiagram(String diagram) {
        this.diagram = diagram;
    }
}
