/*
 * Reads command-line flags and starts the HTTP server. A help flag prints the usage text and exits
 * before anything else is done. A debug flag switches the shared parser singleton into debug mode,
 * and a port flag overrides the default 38383. Building the server object is what starts it, so it
 * comes last.
 */
package app;

import app.parser.JavaParser;

import java.util.Arrays;
import java.util.List;

public class Application {

    private static final String HELP_INFO =
            "Usage: java [options] -jar 5code_reflect-1.0-all.jar [args...]\n" +
                    "\t\t(run the server on default port 38383)\n\n" +
                    "Arguments following the 5code_reflect jar file, are optional " +
                    "and passed as the arguments to the main class.\n\n" +
                    "Where arguments include:\n" +
                    "\t-h\tprint this help message to the output stream\n" +
                    "\t-help\tprint this help message to the output stream\n" +
                    "\t-d\tprint debug messages to the error output stream\n" +
                    "\t-debug\tprint debug messages to the error output stream\n" +
                    "\t-p\t<the port number between 1023 and 65535> to which the server should listen to\n" +
                    "\t-port\t<the port number between 1023 and 65535> to which the server should listen to";


    public static void main(String[] args) {
        int port = 38383;
        List<String> arguments = Arrays.asList(args);

        if (arguments.contains("-help") || arguments.contains("-h")) {
            System.out.println(HELP_INFO);
            System.exit(0);
        }

        if (arguments.contains("-debug") || arguments.contains("-d")) {
            JavaParser.getInstanz().enableDebugMode();
        }

        // The port value is the token after the flag, so the arguments are scanned by index, and a
        // missing or non-numeric value only prints a stack trace. Only values strictly between
        // 1023 and 65535 replace the port: 8080 is taken, but 1023 keeps the default. With
        // repeated flags the last valid one wins.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-port") || args[i].equals("-p")) {
                try {
                    int _port = Integer.parseInt(args[i + 1]);
                    if (_port > 1023 && _port < 65535)
                        port = _port;
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                }
            }
        }

        // The server is started by construction.
        new JerseyServer(port);
    }
}
