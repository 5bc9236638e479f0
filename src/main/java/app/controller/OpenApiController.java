package app.controller;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;

/**
 * This controller services the request for the Open API of this software.
 */
@Path("open-api")
public class OpenApiController {
    @GET
    @Produces("text/html")
    public Response getOpenApiDocumentation() {
        // The page is loaded from the classpath; when it is missing the endpoint answers 204
        // instead of failing.
        InputStream resource = this.getClass().getClassLoader().getResourceAsStream("redoc-static.html");
        return (resource!=null? Response.ok().entity(resource):Response.noContent()).build();
    }
}
