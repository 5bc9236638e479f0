package app.metrics;

import app.utils.JavaFileUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.sourceforge.pmd.lang.Language;
import net.sourceforge.pmd.lang.LanguageRegistry;
import net.sourceforge.pmd.lang.Parser;
import net.sourceforge.pmd.lang.ParserOptions;
import net.sourceforge.pmd.lang.ast.Node;
import net.sourceforge.pmd.lang.java.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.lang.java.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.lang.java.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.lang.java.ast.ASTFormalParameter;
import net.sourceforge.pmd.lang.java.ast.ASTFormalParameters;
import net.sourceforge.pmd.lang.java.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.lang.java.ast.ASTPrimitiveType;
import net.sourceforge.pmd.lang.java.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.lang.java.metrics.api.JavaClassMetricKey;
import net.sourceforge.pmd.lang.java.metrics.api.JavaOperationMetricKey;
import net.sourceforge.pmd.lang.metrics.MetricsUtil;

/**
 * Builds a MetricsReport for the first class or interface found in a source string or file path.
 */
public class MetricsClient {

    // If false, prints will be ignored
    private final boolean logsActive = false;

    /**
     * Generates a Report containing calculated metrics for a Java class.
     *
     * @param code    Source code of the class used to calculate the metrics.
     * @param metrics A string containing space separated metric keys for the desired metrics.
     * @return MetricsReport containing the calculated metrics.
     * @throws Exception If the source code could not be parsed.
     */
    public MetricsReport generateReport(String code, String metrics) throws Exception {
        List<JavaClassMetricKey> classMetrics = new ArrayList<>();
        List<JavaOperationMetricKey> methodMetrics = new ArrayList<>();
        // A name that is both a class key and an operation key goes into both lists; unknown names
        // are logged and skipped.
        generateMetricLists(metrics, classMetrics, methodMetrics);

        ASTClassOrInterfaceDeclaration classNode = parseJavaCode(code);
        // Without a type declaration there is nothing to compute metrics on, so the request is
        // rejected.
        if (classNode == null) {
            throw new IllegalArgumentException("Code has to contain a class or an interface.");
        }
        ASTMethodDeclaration[] methodNodes = getMethodNodes(classNode);
        MetricsReport metricsReport = new MetricsReport();

        //calculates class metrics
        for (JavaClassMetricKey metric : classMetrics) {
            try {
                // The metric result is cast to int, so any fractional part is dropped. A metric
                // that throws NullPointerException is left out of the report rather than failing
                // it.
                int result = (int) MetricsUtil.computeMetric(metric, classNode);
                log(metric.name() + " Metric: " + result);

                //map results
                metricsReport.addMetric(metric.name().toLowerCase(), String.valueOf(result));
            } catch (NullPointerException e) {
                log("Error while calculating " + metric.name());
            }
        }

        //calculates method metrics
        for (JavaOperationMetricKey metric : methodMetrics) {
            // Each metric gets its own map, keyed by method signature and begin line, e.g.
            // "add(int a, int b):12".
            Map<String, String> results = new HashMap<>();
            for (ASTMethodDeclaration method : methodNodes) {
                calculateMethodMetric(metric, method, results);
            }
            //map results

            metricsReport.addMethodMetric(metric.name().toLowerCase(), results);
        }

        metricsReport.setClassName(classNode.getSimpleName());

        return metricsReport;
    }

    /**
     * Transforms the given String containing metric keys into lists of class and method metric keys.
     *
     * @param allMetrics A string containing space separated keys of PMD JavaClass/Method metrics.
     * @param classMetrics List of JavaClassMetricKeys to be filled.
     * @param methodMetrics List of JavaOperationMetricKeys to be filled.
     */
    private void generateMetricLists(String allMetrics, List<JavaClassMetricKey> classMetrics, List<JavaOperationMetricKey> methodMetrics) {
        // Splitting on a single space turns doubled spaces into empty names, which match no key
        // and fall into the catch blocks below.
        var metricNames = allMetrics.split(" ");

        for (String metricName : metricNames) {
            try {
                var metric = JavaClassMetricKey.valueOf(metricName.toUpperCase());
                classMetrics.add(metric);
            } catch (IllegalArgumentException noClass) {
                log(metricName + " is not a valid Class Metric Key");
            }

            try {
                var metric = JavaOperationMetricKey.valueOf(metricName.toUpperCase());
                methodMetrics.add(metric);
            } catch (IllegalArgumentException noMethod) {
                log(metricName + " is not a valid Method Metric Key");
            }
        }
    }

    /**
     * Calculates a specific metric for a specific method and adds it to the report.
     *
     * @param metric The metric to be calculated.
     * @param method Point in source code where the metric is calculated.
     * @param report Map to which the metric will be added.
     */
    private void calculateMethodMetric(JavaOperationMetricKey metric, ASTMethodDeclaration method, Map<String, String> report) {
        try {
            int result = (int) MetricsUtil.computeMetric(metric, method);
            String methodName = getMethodName(method);
            log(metric.name() + " Metric for " + methodName + ": " + result);

            //map results
            report.put(methodName + ":" + method.getBeginLine(), String.valueOf(result));
        } catch (NullPointerException e) {
            log("Error while calculating " + metric.name());
        }
    }

    /**
     * Parses string containing the source code of a Java class or a file path pointing to a source code file.
     * If this does not work, the given source is interpreted as plain text and stored in a tempFile before it is parsed.
     *
     * @param javaCode String to be parsed.
     * @return ASTClassOrInterfaceDeclaration node.
     * @throws IOException If the temporary source file could not be read.
     */
    private ASTClassOrInterfaceDeclaration parseJavaCode(String javaCode) throws IOException {
        Language pmdLanguage = LanguageRegistry.getLanguage("Java");

        // Source is parsed with the Java 11 grammar.
        ParserOptions parserOptions = pmdLanguage.getVersion("11").getLanguageVersionHandler().getDefaultParserOptions();
        Parser parser = pmdLanguage.getVersion("11").getLanguageVersionHandler().getParser(parserOptions);

        Node rootNode;

        // The string is first treated as a file path. Any exception from opening or parsing it
        // falls back to parsing the string itself as source through a temporary file.
        try {
            var javaFile = new File(javaCode);
            try (var reader = new FileReader(javaFile)) {
                rootNode = parser.parse(javaFile.getAbsolutePath(), reader);
            }
        } catch (Exception e) {
            var javaFile = JavaFileUtils.createJavaFile(javaCode);
            try (var reader = new FileReader(javaFile)) {
                rootNode = parser.parse(javaFile.getAbsolutePath(), reader);
            } finally {
                // The temporary file is deleted even when parsing throws.
                JavaFileUtils.delete(javaFile);
            }
        }

        // Returns null when the source has no class or interface; generateReport checks for this.
        return rootNode.getFirstDescendantOfType(ASTClassOrInterfaceDeclaration.class);
    }

    /**
     * @param classNode Points to a Java class in the source code.
     * @return Array of all method declarations directly in the class body.
     */
    private ASTMethodDeclaration[] getMethodNodes(ASTClassOrInterfaceDeclaration classNode) {
        var methods = new ArrayList<ASTMethodDeclaration>();

        // Only direct members of the class body are scanned, so methods of nested or anonymous
        // classes are not included.
        var bodyDeclarations = classNode.getFirstChildOfType(ASTClassOrInterfaceBody.class).children();

        for (Node bodyDeclaration : bodyDeclarations) {
            var method = bodyDeclaration.getFirstChildOfType(ASTMethodDeclaration.class);
            if (method != null) methods.add(method);
        }

        return methods.toArray(new ASTMethodDeclaration[0]);
    }

    /**
     * @param method Point to a Java method in the source code.
     * @return String containing the method name followed by its parameter types and names in parentheses.
     */
    private String getMethodName(ASTMethodDeclaration method) {
        StringJoiner parameterJoiner = new StringJoiner(", ");
        var formalParameters = method.getFormalParameters();

        // A parameter with a reference type uses the first such type found, so for a generic
        // parameter only the outer type name appears.
        for (ASTFormalParameter formalParameter : formalParameters) {
            var referenceType =
                    formalParameter.getFirstDescendantOfType(ASTClassOrInterfaceType.class);

            String typeName;
            if (referenceType != null) {
                typeName = referenceType.getImage();
            } else {
                var primitiveType = formalParameter.getFirstDescendantOfType(ASTPrimitiveType.class);
                typeName = primitiveType.getImage();
            }

            var parameterName =
                    formalParameter.getFirstChildOfType(ASTVariableDeclaratorId.class);

            parameterJoiner.add(typeName + " " + parameterName.getName());
        }

        // Example: "add(int a, String b)".
        return method.getName() + "(" + parameterJoiner + ")";
    }

    private void log(String message) {
        // logsActive is a constant false, so nothing is ever printed.
        if (logsActive) {
            System.out.println(message);
        }
    }
}
