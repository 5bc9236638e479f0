/*
 * Holds the code searched for similar names; @NotBlank rejects null, empty or whitespace-only code
 * with its message.
 */
package app.analysis;

import jakarta.validation.constraints.NotBlank;

public class SimilarNamesRequest {

    @NotBlank(message = "Code has to be provided.")
    private String code;

    public SimilarNamesRequest() {
    }

    public SimilarNamesRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
