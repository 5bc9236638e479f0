/*
 * Wraps an exception's message in an error response, substituting a fixed fallback text when the
 * message is null.
 */
package app.exception;

public class ExceptionMapper {

    public static ExceptionResponse mapExceptionToResponse(Exception exception) {

        String message = exception.getMessage() != null ?
                exception.getMessage() :
                "No exception message provided. Check logs.";

        return new ExceptionResponse(message);
    }
}
