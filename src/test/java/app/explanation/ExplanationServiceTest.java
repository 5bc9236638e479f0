/*
 * Runs ExplanationService directly and checks its English and German texts. explain flattens the
 * component tree depth-first, each text before its children's texts, so a test can search one
 * list. explainMethod wraps a body in method m with parameters x, a, s and t beside a function foo
 * returning int, so the names and calls in each body have declarations.
 */
package app.explanation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.explanation.component.Component;
import app.models.Language;
import app.models.Position;
import app.models.Selection;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExplanationServiceTest {

    private static List<String> explain(String code, Selection selection, Language language) {
        Explanation explanation = new ExplanationService().createExplanation(new ExplanationRequest(code, selection, language));
        List<String> texts = new ArrayList<>();
        collect(explanation.getElements(), texts);
        return texts;
    }

    private static void collect(List<Component> components, List<String> texts) {
        // A null list of children ends the recursion the same way an empty one does.
        if (components == null) return;
        for (Component component : components) {
            texts.add(component.getExplanation().getExplanation());
            collect(component.getComponents(), texts);
        }
    }

    private static List<String> explainMethod(String body, Language language) {
        // The wrapper's own declarations are explained too, which is why tests can expect texts
        // about m and foo.
        return explain("class A {\n  void m(int x, int a, String s, String t) {\n" + body + "\n  }\n  int foo() { return 1; }\n}", null, language);
    }

    private static void assertExplained(List<String> texts, String expected) {
        // The message is a supplier, so the list is only turned into text when the assertion
        // fails.
        assertTrue(texts.contains(expected), () -> expected + " not in " + texts);
    }

    @Test
    void assignmentOperatorsTakeTheirGermanCase() {
        // Covers =, -=, *=, /=, %= with a number, a call, a negated name and a reference on the
        // right side, each expected with its own German sentence.
        List<String> texts = explainMethod("x = 2; x -= foo(); x *= 2; x /= -a; s = t; x %= 2;", Language.German);

        assertExplained(texts, "Der Wert 2 ist der neue Wert von <code>x</code>.");
        assertExplained(texts, "Der R&uuml;ckgabewert von foo() wird von <code>x</code> subtrahiert. Das Ergebnis ist der neue Wert von <code>x</code>.");
        assertExplained(texts, "<code>x</code> wird multipliziert mit dem Wert 2. Das Ergebnis ist der neue Wert von <code>x</code>.");
        assertExplained(texts, "<code>x</code> wird durch den Wert von -a geteilt. Das Ergebnis ist der neue Wert von <code>x</code>.");
        assertExplained(texts, "Die Referenz von t ist der neue Wert von <code>s</code>.");
        assertExplained(texts, "Mysteri&ouml;ser Operator");
    }

    @Test
    void oneDeclaratorIsExplainedAloneAndSeveralTogether() {
        // One declarator is explained with its name and value, while c, d and e share one text
        // with their count spelled out.
        List<String> texts = explainMethod("int b = 1; int c, d, e;", Language.English);

        assertExplained(texts, "Declaration of variable <code>b</code> of type <code>int</code> and initialization with the value of <code>1</code>.");
        assertExplained(texts, "Declaration of three variables of type <code>int</code>");
    }

    @Test
    void arrayAccessNamesItsLevel() {
        // Each index in c[1][2][3] is explained with the array expression before it, and the
        // second and third levels add a note on 2D and multidimensional arrays.
        List<String> texts = explainMethod("int[][][] c = null; x = c[1][2][3];", Language.English);

        assertExplained(texts, "Access to the element with index <code>1</code> in array <code>c</code>.");
        assertExplained(texts, "Access to the element with index <code>2</code> in array <code>c[1]</code>. It's an access to an array of arrays (2D array).");
        assertExplained(texts, "Access to the the element with index <code>3</code> of array <code>c[1][2]</code>. It's an access to a multidimensional array.");
    }

    @Test
    void omittedSizesAndPartsAndOtherConditionsAreExplained() {
        // The first size comes from the two elements of the initializer and the second from the
        // given 3, with the omitted inner size worded as any number; comparisons appear
        // HTML-escaped, as &gt;.
        List<String> texts = explainMethod("int[] b = new int[] {1, 2}; int[][] c = new int[3][]; for (; x < 3; x++) { } while (!(x > a)) { }", Language.English);

        assertExplained(texts, "Creation of an array which can fit up to 2 elements of type int.");
        assertExplained(texts, "Creation of an array of 3 arrays which can fit up to any number of elements of type int.");
        assertExplained(texts, "The loop iterates from x incrementally until  = 2.");
        assertExplained(texts, "Loop continues while !(x &gt; a) remains true.");
    }

    @Test
    void callsAreWordedByTheirReturnType() {
        // println returns void and is a procedure, foo returns int and is a function, and unknown
        // is declared nowhere, so call is only a method.
        List<String> texts = explainMethod("System.out.println(); foo(); unknown.call();", Language.English);

        assertExplained(texts, "Calling the procedure <code>println</code> without arguments.");
        assertExplained(texts, "Calling the function <code>foo</code> that returns <code>int</code> without arguments.");
        assertExplained(texts, "Calling the method <code>call</code> without arguments.");
        assertExplained(texts, "Definition of the function foo that returns <code>int</code> without parameters.");
    }

    @Test
    void argumentsAreJoinedWithCommasAndTheLastWord() {
        // foo2 is declared nowhere, so it is a Methode; arguments are joined by commas with und
        // before the last, so two arguments get only und.
        List<String> german = explainMethod("foo2(a, b, 3); foo2(a, b);", Language.German);

        assertExplained(german, "Aufruf der Methode <code>foo2</code> mit folgenden aktuellen Parametern: <code>a</code>, <code>b</code> und <code>3</code>.");
        assertExplained(german, "Aufruf der Methode <code>foo2</code> mit folgenden aktuellen Parametern: <code>a</code> und <code>b</code>.");
        assertExplained(german, "Definition der Prozedur m mit folgenden formalen Parametern: <code>int x</code>, <code>int a</code>, <code>String s</code> und <code>String t</code>. Eine Prozedur gibt nichts zur&uuml;ck, deswegen wird <code>void</code> als R&uuml;ckgabewert angegeben.");
    }

    @Test
    void selectionKeepsOnlyTheElementsInsideIt() {
        String code = "class A {\n  void m() {\n    int x = 1;\n    x++;\n  }\n}";
        // "x++;" stands on line 4 from column 5 to 8.
        List<String> texts = explain(code, new Selection(new Position(4, 5), new Position(4, 8)), Language.English);

        assertEquals(List.of("The value of x is first used and then incremented by 1.", "Variable of type <code>int</code>"), texts);
    }
}
