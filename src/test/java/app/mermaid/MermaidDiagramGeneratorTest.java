/*
 * Runs MermaidDiagramGenerator on bodies wrapped in a method m(int x) and checks whole lines of
 * the diagram. Node ids join a kind with a counter, such as start0 or body2. The expected lines
 * write each node's label once and refer to the node elsewhere by its id alone.
 */
package app.mermaid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MermaidDiagramGeneratorTest {

    private static String diagram(String body) {
        String code = "class A {\n  void m(int x) {\n" + body + "\n  }\n}";
        return new MermaidDiagramGenerator().generateDiagram(new DiagramRequest(code, null)).get().getDiagram();
    }

    private static void assertLines(String diagram, String... lines) {
        for (String line : lines) {
            // Putting a newline before the line and ;\n after it matches only a complete line, not
            // part of a longer one.
            assertTrue(diagram.contains("\n" + line + ";\n"), () -> line + " not in\n" + diagram);
        }
    }

    @Test
    void forLoopRunsThroughConditionBodyAndUpdate() {
        // init leads to the start node, the condition's true edge enters the body, the body goes
        // to the update and the update back to start; < appears as &lt;.
        String diagram = diagram("for (int i = 0; i < 3; i++) { x++; }");

        assertLines(diagram, "init0[\"int i = 0\"]-->start0((\"#32;\"))", "start0-->forCondition0{\"i &lt; 3\"}",
                "forCondition0-- \"true\" -->body0[\"x++;\"]", "forCondition0-- \"false\" -->end0[\"#32;\"]",
                "update0[\"i++\"]-->start0", "body0-->update0");
    }

    @Test
    void forLoopWithoutHeaderPartsLoopsForever() {
        // With no condition written, the condition node is labelled true.
        String diagram = diagram("for (;;) { x++; }");

        assertLines(diagram, "start0-->forCondition0{\"true\"}", "forCondition0-- \"true\" -->body0[\"x++;\"]");
    }

    @Test
    void eachPartOfABlockLeadsToTheNextOne() {
        // The two loops take start0 and start1, the plain statements x = 1 and x = 2 become body2
        // and body3, and each part links to the next one.
        String diagram = diagram("x = 1; do { x--; } while (x > 3); x = 2; while (x > 0) { x--; }");

        assertLines(diagram, "body2[\"x = 1;\"]-->start0((\"#32;\"))", "end0[\"#32;\"]-->body3[\"x = 2;\"]",
                "body3-->start1((\"#32;\"))", "whileCondition1-- \"false\" -->end1[\"#32;\"]");
    }

    @Test
    void whileLoopReturnsToItsCondition() {
        String diagram = diagram("while (x < 3) { x++; }");

        assertLines(diagram, "start0((\"#32;\"))-->whileCondition0{\"x &lt; 3\"}", "whileCondition0-- \"true\" -->body0[\"x++;\"]",
                "whileCondition0-- \"false\" -->end0[\"#32;\"]", "body0-->whileCondition0");
    }

    @Test
    void doWhileLoopRunsTheBodyBeforeItsCondition() {
        // The body follows the start node directly and the condition comes after it, with its true
        // edge leading back to the body.
        String diagram = diagram("do { x++; } while (x < 3);");

        assertLines(diagram, "start0((\"#32;\"))-->body0[\"x++;\"]", "doCondition0{\"x &lt; 3\"}-- \"true\" -->body0",
                "body0-->doCondition0", "doCondition0-- \"false\" -->end0[\"#32;\"]");
    }

    @Test
    void ifBranchesOnlyWhereAnElseIsWritten() {
        // With an else, the else part is body0 and the then part body1, reached by the false and
        // true edges.
        String withElse = diagram("if (x > 0) { x++; } else { x--; }");
        assertLines(withElse, "ifCondition0{\"x &gt; 0\"}-- \"true\" -->body1[\"x++;\"]", "ifCondition0-- \"false\" -->body0[\"x--;\"]");

        String withoutElse = diagram("if (x > 0) { x++; }");
        assertLines(withoutElse, "ifCondition0{\"x &gt; 0\"}-- \"true\" -->body0[\"x++;\"]");
        assertFalse(withoutElse.contains("\"false\""), withoutElse);
    }

    @Test
    void switchCaseWithoutBreakFallsThroughToTheNextBody() {
        // A switch is drawn left to right; case 1 has no body, so its true edge goes to body1 of
        // case 2, and the bodies reach end0 through their breaks.
        String diagram = diagram("switch (x) { case 1: case 2: x++; break; case 3: x--; break; }");

        assertTrue(diagram.contains("\ngraph LR;\n"), diagram);
        assertLines(diagram, "selector0(\"x\")-->caseCondition0{\"1\"}", "caseCondition0-- \"true\" -->body1[\"x++;\"]",
                "caseCondition1-- \"true\" -->body1", "body1-->end0[\"#32;\"]", "body2[\"x--;\"]-->end0", "caseCondition2-- \"true\" -->body2");
    }

    @Test
    void switchDefaultAndTrailingCaseReachTheEnd() {
        // default becomes a case condition labelled default, and its body, the last one, reaches
        // end0 without a break.
        String diagram = diagram("switch (x) { case 1: x++; break; default: x--; }");

        assertLines(diagram, "selector0-->caseCondition1{\"default\"}", "body1[\"x--;\"]-->end0", "caseCondition1-- \"true\" -->body1");
    }
}
