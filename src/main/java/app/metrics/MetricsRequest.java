/*
 * Carries the code and space-separated metric keys that MetricsAnalyzer hands to
 * MetricsClient.generateReport.
 */
package app.metrics;

import jakarta.validation.constraints.NotBlank;

public class MetricsRequest {

    /**
     * Jakarta validation rejects null or whitespace-only values, but only when a validator checks
     * the object; constructors and setters accept anything.
     */
    @NotBlank(message = "Code has to be provided.")
    private String code;

    @NotBlank(message = "Metrics have to be provided.")
    private String metrics;

    public MetricsRequest() {
    }

    public MetricsRequest(String code, String metrics) {
        this.code = code;
        this.metrics = metrics;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMetrics() {
        return metrics;
    }

    public void setMetrics(String metrics) {
        this.metrics = metrics;
    }
}
