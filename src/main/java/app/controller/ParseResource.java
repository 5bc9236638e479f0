/*
 * Passes the raw POST /parse body to the shared parser singleton and returns its output as JSON.
 */
package app.controller;

import app.parser.JavaParser;

import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;

@Path("/parse")
public class ParseResource {

    @POST
    @Produces("application/json")
    public String parse(String _source) {
        return JavaParser.getInstanz().parse(_source);
    }
}
