/*
 * Handles POST /analysis by validating the body, then checking whether the submitted code compiles
 * before any PMD analysis runs. Compilable code gets its analysis as JSON with status 200. Code
 * that does not compile gets a 400 error body. Any exception thrown while checking or analysing
 * becomes a 500 built from its message.
 */
package app.controller;

import app.exception.ExceptionMapper;
import app.exception.ExceptionResponse;
import app.pmd.PmdAnalysisRequest;
import app.pmd.PmdAnalyzer;

import jakarta.validation.Valid;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * This controller services the requests for PMD code analyses.
 */
@Path("/analysis")
public class AnalysisController {

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getExplanation(@Valid PmdAnalysisRequest pmdAnalysisRequest) {
        PmdAnalyzer pmdAnalyzer = new PmdAnalyzer();

        try {
            app.parser.Compiler compiler = new app.parser.Compiler();
            Response response;
            // Compiling first means the analyzer only ever receives code that builds.
            if (compiler.isCompileable(pmdAnalysisRequest.getCode())) {
                response = Response.status(200).entity(pmdAnalyzer.getAnalysis(pmdAnalysisRequest)).type(MediaType.APPLICATION_JSON).build();
            } else {
                response = Response.status(400).entity(new ExceptionResponse("Code not compilable.")).type(MediaType.APPLICATION_JSON).build();
            }
            return response;
        } catch (Exception e) {
            return Response.status(500).entity(ExceptionMapper.mapExceptionToResponse(e)).type(MediaType.APPLICATION_JSON).build();
        }
    }
}
