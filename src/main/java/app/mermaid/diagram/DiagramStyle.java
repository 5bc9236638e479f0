/*
 * Mutable bean that holds colours for the diagram. It keeps a primary colour, an edge label
 * background, and separate node styles for init, update, loop condition and if condition nodes.
 * Every field stays null until its setter is called.
 */
package app.mermaid.diagram;

public class DiagramStyle {
    private String primaryColor;
    private String edgeLabelBackground;
    private NodeStyle init;
    private NodeStyle update;
    private NodeStyle loopCondition;
    private NodeStyle ifCondition;


    /**
     * Inner, not static, so an instance needs an enclosing DiagramStyle, as in style.new
     * NodeStyle(); both colours start as null.
     */
    public class NodeStyle {
        private String primaryColor;
        private String secondaryColor;

        public String getSecondaryColor() {
            return secondaryColor;
        }

        public void setSecondaryColor(String secondaryColor) {
            this.secondaryColor = secondaryColor;
        }

        public String getPrimaryColor() {
            return primaryColor;
        }

        public void setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
        }

    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getEdgeLabelBackground() {
        return edgeLabelBackground;
    }

    public void setEdgeLabelBackground(String edgeLabelBackground) {
        this.edgeLabelBackground = edgeLabelBackground;
    }

    public NodeStyle getInit() {
        return init;
    }

    public void setInit(NodeStyle init) {
        this.init = init;
    }

    public NodeStyle getUpdate() {
        return update;
    }

    public void setUpdate(NodeStyle update) {
        this.update = update;
    }

    public NodeStyle getLoopCondition() {
        return loopCondition;
    }

    public void setLoopCondition(NodeStyle loopCondition) {
        this.loopCondition = loopCondition;
    }

    public NodeStyle getIfCondition() {
        return ifCondition;
    }

    public void setIfCondition(NodeStyle ifCondition) {
        this.ifCondition = ifCondition;
    }
}
