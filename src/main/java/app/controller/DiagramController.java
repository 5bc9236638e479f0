/*
 * Handles POST /diagram by asking the Mermaid generator for a diagram and returning it as JSON.
 * Every outcome, failures included, is sent with status 200, so clients must inspect the body to
 * tell a diagram from an error message.
 */
package app.controller;

import app.exception.ExceptionMapper;
import app.mermaid.DiagramRequest;
import app.mermaid.DiagramResponse;
import app.mermaid.MermaidDiagramGenerator;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Optional;

/**
 * This controller services the requests for a diagram to visualize a program objects properties.
 */
@Path("/diagram")
public class DiagramController {
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDiagram(DiagramRequest diagramRequest) {
        MermaidDiagramGenerator mermaidDiagramGenerator = new MermaidDiagramGenerator();

        try {
            Optional<DiagramResponse> diagramResponse = mermaidDiagramGenerator.generateDiagram(diagramRequest);
            // An empty Optional makes get() throw NoSuchElementException, which the general catch
            // turns into an error body instead of a diagram.
            return Response.status(200).entity(diagramResponse.get()).type(MediaType.APPLICATION_JSON).build();
        } catch (IllegalArgumentException e) {
            return Response.status(200).entity(ExceptionMapper.mapExceptionToResponse(e)).type(MediaType.APPLICATION_JSON).build();
        } catch (Exception e) {
            return Response.status(200).entity(ExceptionMapper.mapExceptionToResponse(e)).type(MediaType.APPLICATION_JSON).build();
        }
    }
}
