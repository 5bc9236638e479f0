/*
 * Starts one server on a free port before all tests, then sends each endpoint real HTTP requests
 * and checks status codes and parts of the bodies. Nothing here stops that server, so its threads
 * run until the test JVM ends. The last test launches app.Application in a separate JVM to check
 * the command-line options.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Sends each endpoint of the running server one real request.
 */
class ServerTest {

    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    private static int port;

    /**
     * Runs once, so every test reaches the same server through the static port.
     */
    @BeforeAll
    static void startServer() throws IOException {
        port = freePort();
        new JerseyServer(port);
    }

    /**
     * Binding port 0 makes the system pick an unused port; the socket is closed again before the
     * port is returned, leaving it free for the server to bind.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Takes the port as a parameter so the command-line test can reach its own second server; the
     * body is decoded as UTF-8.
     */
    private static HttpResponse<String> send(int port, HttpRequest.Builder builder, String path) throws Exception {
        return CLIENT.send(builder.uri(URI.create("http://localhost:" + port + path)).build(),
                HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    }

    private static HttpResponse<String> post(String path, String body) throws Exception {
        return send(port, HttpRequest.newBuilder().header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)), path);
    }

    /**
     * Gson escapes quotes and control characters, so any code becomes a valid JSON string.
     */
    private static String json(String code) {
        JsonObject request = new JsonObject();
        request.addProperty("code", code);
        return request.toString();
    }

    @Test
    void parseAnswersTheTreeOrTheProblem() throws Exception {
        // /parse takes the raw code as the body rather than JSON and answers with the syntax tree,
        // each node naming its class under the "!" key.
        HttpResponse<String> tree = post("/parse", "class A { int x; }");
        assertEquals(200, tree.statusCode());
        assertTrue(tree.body().contains("\"!\":\"com.github.javaparser.ast.body.FieldDeclaration\""), tree.body());

        // Without the semicolon the body describes the parse exception instead; column 15 is the
        // x, the token before the missing semicolon.
        String problem = post("/parse", "class A { int x }").body();
        assertTrue(problem.contains("\"!\":\"com.github.javaparser.ParseProblemException\""), problem);
        assertTrue(problem.contains("\"beginLine\":1,\"beginColumn\":15"), problem);
    }

    @Test
    void explanationAnswersInTheRequestedLanguage() throws Exception {
        String code = "class A { void m() { m(); } }";
        // The code contains no quotes, so it fits into the hand-built JSON as is.
        String english = post("/explanation", "{\"code\": \"" + code + "\", \"language\": \"English\"}").body();
        String german = post("/explanation", "{\"code\": \"" + code + "\", \"language\": \"German\"}").body();

        assertTrue(english.startsWith("{\"components\":[") && english.contains("Calling the procedure"), english);
        assertTrue(german.contains("Aufruf der Prozedur"), german);
    }

    @Test
    void blankCodeIsRejectedByValidation() throws Exception {
        // A single space is blank, so validation answers 400 with the @NotBlank message.
        HttpResponse<String> response = post("/explanation", "{\"code\": \" \", \"language\": \"English\"}");

        assertEquals(400, response.statusCode());
        assertTrue(response.body().contains("Code has to be provided."), response.body());
    }

    @Test
    void diagramDrawsTheLoop() throws Exception {
        String body = post("/diagram", json("class A { void m() { for (int i = 0; i < 3; i++) { if (i > 1) { i++; } else { i--; } } } }")).body();
        String diagram = JsonParser.parseString(body).getAsJsonObject().get("diagram").getAsString();

        assertTrue(diagram.startsWith("%%{init:"), diagram);
        assertTrue(diagram.contains("graph TD;\n"), diagram);
        assertTrue(diagram.contains("forCondition0-- \"true\" -->ifCondition0"), diagram);
        assertTrue(diagram.contains("style update0 fill:"), diagram);
    }

    @Test
    void metricsAreReportedForClassAndMethods() throws Exception {
        // metrics lists names separated by spaces; the one-line class gives loc 1, and the single
        // if gives m a cyclo of 2, keyed by its signature and line.
        String body = post("/metrics", "{\"code\": \"class A { int m(int a) { if (a > 0) { return 1; } return 0; } }\", \"metrics\": \"cyclo loc ncss\"}").body();
        JsonObject report = JsonParser.parseString(body).getAsJsonObject();

        assertEquals("A", report.get("className").getAsString());
        assertEquals("1", report.getAsJsonObject("classMetrics").get("loc").getAsString());
        assertEquals("2", report.getAsJsonObject("methodMetrics").getAsJsonObject("cyclo").get("m(int a):1").getAsString());
    }

    @Test
    void formatterFormatsTheCode() throws Exception {
        String body = post("/formatter", json("class A{int x;}")).body();

        assertEquals("class A {\n  int x;\n}\n", body);
    }

    @Test
    void similarNamesFindsNamesOneEditApart() throws Exception {
        // Column 18 is where the parameter int count begins, at its type, since positions come
        // from the node's begin; column 49 is the cont in cont++.
        String body = post("/similarNames", json("class A { void m(int count) { int cont = count; cont++; } }")).body();

        assertTrue(body.contains("{\"name\":\"count\",\"line\":1,\"column\":18}"), body);
        assertTrue(body.contains("{\"name\":\"cont\",\"line\":1,\"column\":49}"), body);
    }

    @Test
    void analysisReportsViolationsOrRejectsUncompilableCode() throws Exception {
        String report = post("/analysis", json("class A { void m() { int x = 1; if (x > 0) x++; } }")).body();
        assertTrue(report.contains("\"rule\": \"ControlStatementBraces\""), report);

        // y is never declared, so the code does not compile and the endpoint answers 400 with a
        // message instead of a PMD report.
        HttpResponse<String> rejected = post("/analysis", json("class A { void m() { y = 1; } }"));
        assertEquals(400, rejected.statusCode());
        assertEquals("{\"message\":\"Code not compilable.\"}", rejected.body());
    }

    @Test
    void openApiServesThePage() throws Exception {
        HttpResponse<String> response = send(port, HttpRequest.newBuilder().GET(), "/open-api");

        assertEquals(200, response.statusCode());
        assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
        assertTrue(response.body().contains("POST /similarNames"), response.body());
    }

    /**
     * Runs app.Application with the test's own JDK and class path, with stderr merged into stdout
     * so one stream carries all output.
     */
    private static ProcessBuilder application(String... args) {
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "app.Application");
        builder.command().addAll(List.of(args));
        return builder.redirectErrorStream(true);
    }

    @Test
    void commandLinePrintsHelpOrServesOnTheGivenPort() throws Exception {
        // Reading all output before waiting keeps the child from blocking on a full pipe; -h must
        // print the usage text and exit with 0 within 60 seconds.
        Process help = application("-h").start();
        String output = new String(help.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(help.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, help.exitValue());
        assertTrue(output.startsWith("Usage: java [options] -jar 5code_reflect-1.0-all.jar"), output);

        int otherPort = freePort();
        // This server's output is discarded, so nothing has to read it while it runs.
        Process server = application("-p", String.valueOf(otherPort)).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            HttpResponse<String> response = null;
            // Up to 120 tries with 250 ms pauses allow about 30 seconds for the new JVM to start
            // listening, and a refused connection just means another try. If it never answers,
            // response stays null and the test fails.
            for (int attempt = 0; attempt < 120 && response == null; attempt++) {
                try {
                    response = send(otherPort, HttpRequest.newBuilder().GET(), "/open-api");
                } catch (IOException notYetListening) {
                    Thread.sleep(250);
                }
            }
            assertEquals(200, response.statusCode());
        } finally {
            // Killed in finally so the child JVM never outlives the test, even when an assertion
            // fails.
            server.destroyForcibly();
        }
    }
}
