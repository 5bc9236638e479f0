package app.metrics;

import com.google.gson.Gson;

/**
 * Returns the report as a JSON string; parse failures and sources without a class or interface
 * reach the caller as exceptions.
 */
public class MetricsAnalyzer {

    private final MetricsClient metricsClient = new MetricsClient();

    /**
     * Calculates source code metrics.
     *
     * @param metricsRequest Request containing the code and the metrics to calculate.
     * @return JSON representation of a {@link MetricsReport}.
     * @throws Exception If a MetricsReport could not be created.
     */
    public String getAnalysis(MetricsRequest metricsRequest) throws Exception {
        var metricsReport = metricsClient.generateReport(metricsRequest.getCode(), metricsRequest.getMetrics());

        var gson = new Gson();
        return gson.toJson(metricsReport);
    }
}
