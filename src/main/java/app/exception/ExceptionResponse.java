/*
 * Carries one error message, which a response body shows as {"message":"..."}.
 */
package app.exception;

public class ExceptionResponse {

    private String message;

    public ExceptionResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
