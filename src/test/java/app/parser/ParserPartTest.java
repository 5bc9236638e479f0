/*
 * Checks the JSON for a parse error and how Compiler judges code and what it leaves behind.
 */
package app.parser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import org.junit.jupiter.api.Test;

class ParserPartTest {

    @Test
    void parseProblemCarriesMessageRangeAndTokens() {
        JsonObject json = JsonParser.parseString(JavaParser.getInstanz().parse("class A {\n  int x\n}")).getAsJsonObject();

        assertEquals("com.github.javaparser.ParseProblemException", json.get("!").getAsString());
        JsonArray problems = json.getAsJsonArray("problems");
        assertEquals(1, problems.size());
        JsonObject problem = problems.get(0).getAsJsonObject();
        assertEquals("com.github.javaparser.Problem", problem.get("!").getAsString());
        assertTrue(problem.get("message").getAsString().startsWith("Parse error. Found \"}\""), problem.toString());
        JsonObject range = problem.getAsJsonObject("range");
        assertEquals(2, range.get("beginLine").getAsInt());
        assertEquals(7, range.get("beginColumn").getAsInt());
        assertEquals("x", problem.getAsJsonObject("tokenRange").getAsJsonObject("beginToken").get("text").getAsString());
    }

    @Test
    void compilerAcceptsOnlyCodeWithoutErrors() throws Exception {
        Compiler compiler = new Compiler();

        // The public class AnyName compiles although the source is named Code.java, because
        // isNameCompatible accepts any name; a type mismatch and an undefined method are both
        // errors.
        assertTrue(compiler.isCompileable("public class AnyName { int x = 1; }"));
        assertFalse(compiler.isCompileable("class A { int x = \"text\"; }"));
        assertFalse(compiler.isCompileable("class A { void m() { undefined(); } }"));
    }

    @Test
    void compilerLeavesNoClassFiles() throws Exception {
        File workingFolder = new File(System.getProperty("user.dir"));
        // The working folder is listed before and after, so any class file written there would
        // make the two arrays differ.
        String[] before = workingFolder.list();

        new Compiler().isCompileable("class LeftBehind { }");

        assertArrayEquals(before, workingFolder.list());
    }
}
