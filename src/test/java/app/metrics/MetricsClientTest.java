/*
 * Checks that generateReport lowercases the requested names, sorts them into class and method
 * metrics and leaves out foo. wmc 3 is m's cyclo of 2 plus n's 1, and method keys join the
 * signature and the line of the method.
 */
package app.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MetricsClientTest {

    @Test
    void metricKeysAreSortedIntoClassAndMethodMetrics() throws Exception {
        String code = "class A {\n  int m(int a, String b) {\n    if (a > 0) { return 1; }\n    return 0;\n  }\n  void n() {}\n}";

        MetricsReport report = new MetricsClient().generateReport(code, "WMC cyclo loc foo");

        assertEquals("A", report.getClassName());
        assertEquals(Map.of("wmc", "3", "loc", "7"), report.getClassMetrics());
        assertEquals(Set.of("cyclo", "loc"), report.getMethodMetrics().keySet());
        assertEquals(Map.of("m(int a, String b):2", "2", "n():6", "1"), report.getMethodMetrics().get("cyclo"));
    }
}
