/*
 * Checks that code the formatter cannot handle, a field missing its semicolon, comes back
 * unchanged rather than as an error.
 */
package app.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FormatterClientTest {

    @Test
    void unformattableCodeComesBackUnchanged() throws Exception {
        String code = "class A { int x }";

        assertEquals(code, new FormatterClient().getFormattedCode(new FormatterRequest(code)));
    }
}
