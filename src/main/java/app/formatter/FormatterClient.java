/*
 * Reformats the code carried by a request with google-java-format, using one Formatter per client;
 * if the Formatter throws a FormatterException, the input code is returned unchanged.
 */
package app.formatter;

import com.google.googlejavaformat.java.Formatter;
import com.google.googlejavaformat.java.FormatterException;

import java.io.IOException;

public class FormatterClient {
    private final Formatter formatter;

    public FormatterClient() {
        formatter = new Formatter();
    }

    public String getFormattedCode(FormatterRequest formatterRequest) throws IOException {
        String code = formatterRequest.getCode();

        try {
            code = formatter.formatSource(code);
        } catch (FormatterException ignored) {
        }

        return code;
    }
}
