package app;

import java.net.URI;

import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;

/**
 * Starts a Grizzly HTTP server on the given port of this machine that serves the
 * FiveCodeReflectApplication. Its threads keep the process alive after main returns.
 */
public class JerseyServer {

    public JerseyServer(int port) {
        URI baseUri = URI.create("http://localhost:" + port + "/");
        // The returned server is not kept, and nothing here stops it; it serves until the process
        // ends.
        GrizzlyHttpServerFactory.createHttpServer(baseUri, new FiveCodeReflectApplication());
    }
}
