/*
 * Handles POST /formatter by passing the validated request to the formatter client and returning
 * its result as UTF-8 JSON. Any exception becomes a message-only error body, still with status
 * 200, so callers detect failure from the body rather than the status.
 */
package app.controller;

import app.exception.ExceptionMapper;
import app.formatter.FormatterClient;
import app.formatter.FormatterRequest;

import jakarta.validation.Valid;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * This controller services the requests for a formatted version of the uploaded code.
 */
@Path("/formatter")
public class FormatterController {
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getExplanation(@Valid FormatterRequest formatterRequest) {
        FormatterClient formatterClient = new FormatterClient();
        try {
            // Building the response inside the try means formatter exceptions become error bodies.
            return Response.status(200).entity(formatterClient.getFormattedCode(formatterRequest)).type(MediaType.APPLICATION_JSON_TYPE.withCharset("utf-8")).build();
        } catch (Exception e) {
            return Response.status(200).entity(ExceptionMapper.mapExceptionToResponse(e)).type(MediaType.APPLICATION_JSON_TYPE.withCharset("utf-8")).build();
        }
    }
}
