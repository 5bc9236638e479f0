/*
 * Holds the code PmdAnalyzer checks; @NotBlank rejects null, empty or whitespace-only code with
 * the given message.
 */
package app.pmd;

import jakarta.validation.constraints.NotBlank;

public class PmdAnalysisRequest {

    @NotBlank(message = "Code has to be provided.")
    private String code;

    public PmdAnalysisRequest() {
    }

    public PmdAnalysisRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
