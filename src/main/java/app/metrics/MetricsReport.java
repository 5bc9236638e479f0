package app.metrics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serialized by Gson into className, classMetrics and methodMetrics. Metric names are lowercase
 * and all results are stored as strings.
 */
public class MetricsReport implements Serializable {

    private String className;
    private Map<String, String> classMetrics = new HashMap<>();
    private Map<String, Map<String, String>> methodMetrics = new HashMap<>();

    public MetricsReport() {}

    public Map<String, String> getClassMetrics() {
        return classMetrics;
    }

    /**
     * The given map is stored as is, not copied.
     */
    public void setClassMetrics(Map<String, String> classMetrics) {
        this.classMetrics = classMetrics;
    }

    /**
     * Puts a metric of a class into the report.
     *
     * @param metric Name of the metric.
     * @param result Metric result.
     */
    public void addMetric(String metric, String result) {
        // Adding a metric name that is already present overwrites its earlier result.
        classMetrics.put(metric, result);
    }

    /**
     * Puts a metric of a method into the report.
     *
     * @param metric Name of the metric.
     * @param result Metric results.
     */
    public void addMethodMetric(String metric, Map<String, String> result) {
        methodMetrics.put(metric, result);
    }

    public Map<String, Map<String, String>> getMethodMetrics() {
        return methodMetrics;
    }

    public void setMethodMetrics(Map<String, Map<String, String>> methodMetrics) {
        this.methodMetrics = methodMetrics;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
