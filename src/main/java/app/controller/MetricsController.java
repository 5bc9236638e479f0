/*
 * Handles POST /metrics by running the metrics analyzer on the validated request and returning its
 * result as UTF-8 JSON. Exceptions become a message-only error body that, like a success, carries
 * status 200, so clients must check the body's shape.
 */
package app.controller;

import app.exception.ExceptionMapper;
import app.metrics.MetricsAnalyzer;
import app.metrics.MetricsRequest;

import jakarta.validation.Valid;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * This controller services the requests for the properties of the uploaded code that shall be analyzed.
 */
@Path("/metrics")
public class MetricsController {
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getExplanation(@Valid MetricsRequest metricsRequest) {
        // A new analyzer is created for every request.
        MetricsAnalyzer metricsAnalyzer = new MetricsAnalyzer();
        try {
            return Response.status(200).entity(metricsAnalyzer.getAnalysis(metricsRequest)).type(MediaType.APPLICATION_JSON_TYPE.withCharset("utf-8")).build();
        } catch (Exception e) {
            return Response.status(200).entity(ExceptionMapper.mapExceptionToResponse(e)).type(MediaType.APPLICATION_JSON_TYPE.withCharset("utf-8")).build();
        }
    }
}
