/*
 * Handles POST /similarNames by handing the validated request to the analysis service and
 * returning the set of similar element names as JSON. A failure is reported with status 500 and a
 * message-only error body. The diagram, explanation, formatter and metrics controllers instead
 * answer 200.
 */
package app.controller;

import app.analysis.AnalysisService;
import app.analysis.SimilarNamesRequest;
import app.exception.ExceptionMapper;

import jakarta.validation.Valid;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * This controller services the requests for similar element names in the uploaded code.
 */
@Path("/similarNames")
public class SimilarNamesController {
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSimilarNames(@Valid SimilarNamesRequest request) {
        AnalysisService analysisService = new AnalysisService();
        try {
            return Response.status(200).entity(analysisService.findSimilarNames(request)).type(MediaType.APPLICATION_JSON).build();
        } catch (Exception e) {
            return Response.status(500).entity(ExceptionMapper.mapExceptionToResponse(e)).type(MediaType.APPLICATION_JSON).build();
        }
    }
}
