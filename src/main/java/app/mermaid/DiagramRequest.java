/*
 * Holds code and a selection for the flow diagram; the generator tests pass a null selection and
 * still get a diagram.
 */
package app.mermaid;

import app.models.Selection;

public class DiagramRequest {

    private String code;

    private Selection selection;

    public DiagramRequest() {
    }

    public DiagramRequest(String code, Selection selection) {
        this.code = code;
        this.selection = selection;
    }

    public String getCode() {
        return code;
    }

    public Selection getSelection() {
        return selection;
    }
}
