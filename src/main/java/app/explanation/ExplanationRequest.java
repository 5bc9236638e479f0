/*
 * Holds the code to explain, a selection limiting which elements are explained, and the language
 * of the texts. Blank code fails validation, and the service tests pass a null selection and still
 * get texts for the whole method.
 */
package app.explanation;

import app.models.Language;
import app.models.Selection;

import jakarta.validation.constraints.NotBlank;

public class ExplanationRequest {

    @NotBlank(message = "Code has to be provided.")
    private String code;

    private Selection selection;

    private Language language;

    public ExplanationRequest() {
    }

    public ExplanationRequest(String code, Selection selection, Language language) {
        this.code = code;
        this.selection = selection;
        this.language = language;
    }

    public String getCode() {
        return code;
    }

    public Selection getSelection() {
        return selection;
    }

    public Language getLanguage() {
        return language;
    }
}
