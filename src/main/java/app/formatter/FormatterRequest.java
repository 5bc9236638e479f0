/*
 * Holds the code to format; @NotBlank rejects null, empty or whitespace-only code with the given
 * message.
 */
package app.formatter;

import jakarta.validation.constraints.NotBlank;

public class FormatterRequest {

    @NotBlank(message = "Code has to be provided.")
    private String code;

    public FormatterRequest() {
    }

    public FormatterRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
