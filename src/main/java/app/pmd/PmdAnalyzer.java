package app.pmd;

import java.io.StringWriter;

import net.sourceforge.pmd.PMDConfiguration;
import net.sourceforge.pmd.PmdAnalysis;
import net.sourceforge.pmd.renderers.JsonRenderer;
import net.sourceforge.pmd.renderers.Renderer;

public class PmdAnalyzer {

    private static final String RULE_SET = "rulesets/java/quickstart.xml";

    /**
     * Checks the code against PMD's Java quickstart rules.
     *
     * @param pmdAnalysisRequest Request containing the code to analyse.
     * @return PMD's JSON report of the rule violations.
     */
    public String getAnalysis(PmdAnalysisRequest pmdAnalysisRequest) {
        PMDConfiguration configuration = new PMDConfiguration();
        // The quickstart set includes ControlStatementBraces, which the server test expects in the
        // report.
        configuration.addRuleSet(RULE_SET);

        StringWriter report = new StringWriter();
        Renderer renderer = new JsonRenderer();
        renderer.setWriter(report);

        try (PmdAnalysis pmd = PmdAnalysis.create(configuration)) {
            // "Code.java" is only the name shown in the report; the source text comes from the
            // request string.
            pmd.files().addSourceFile(pmdAnalysisRequest.getCode(), "Code.java");
            pmd.addRenderer(renderer);
            pmd.performAnalysis();
        }

        // Read only after the try block, once the analysis has run and been closed.
        return report.toString();
    }
}
