/*
 * Handles POST /explanation by validating the request and having the explanation service build a
 * component-based explanation, returned as UTF-8 JSON. Both catch branches produce the same
 * message-only error body, also with status 200. An error can therefore be told from a result only
 * by the shape of the body.
 */
package app.controller;

import app.exception.ExceptionMapper;
import app.explanation.Explanation;
import app.explanation.ExplanationRequest;
import app.explanation.ExplanationService;

import jakarta.validation.Valid;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * This controller services the requests for an explanation for the uploaded code.
 */
@Path("/explanation")
public class ExplanationController {
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getExplanation(@Valid ExplanationRequest explanationRequest) {
        ExplanationService explanationService = new ExplanationService();
        try {
            Explanation explanation = explanationService.createExplanation(explanationRequest);
            // The explicit UTF-8 charset keeps non-ASCII text, such as German explanations,
            // intact.
            return Response.status(200).entity(explanation).type(MediaType.APPLICATION_JSON_TYPE.withCharset("utf-8")).build();
        } catch (IllegalArgumentException e) {
            return Response.status(200).entity(ExceptionMapper.mapExceptionToResponse(e)).type(MediaType.APPLICATION_JSON_TYPE.withCharset("utf-8")).build();
        } catch (Exception e) {
            return Response.status(200).entity(ExceptionMapper.mapExceptionToResponse(e)).type(MediaType.APPLICATION_JSON_TYPE.withCharset("utf-8")).build();
        }
    }
}
