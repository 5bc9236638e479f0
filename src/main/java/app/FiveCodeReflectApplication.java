package app;

import jakarta.ws.rs.ApplicationPath;

import org.glassfish.jersey.server.ResourceConfig;

/**
 * Creating a ResourceConfig object is similar to adding
 * resource packages when configuring a Servlet
 */
@ApplicationPath("/")
public class FiveCodeReflectApplication extends ResourceConfig {
    /**
     * Resources and exception handlers are found by scanning these packages, so new controllers
     * must live under them.
     */
    public FiveCodeReflectApplication() {
        packages("app.controller", "app.exception");
        // Makes bean validation failures return their error entity in the response.
        property("jersey.config.beanValidation.enableOutputValidationErrorEntity.server", true);
    }
}
