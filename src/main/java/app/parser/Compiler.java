package app.parser;

import com.sun.source.util.JavacTask;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

/**
 * Checks code with the JDK's compiler. The code is only analysed, so no class files are written.
 */
public class Compiler {

    public boolean isCompileable(String code) throws IOException {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();

        // Any public class name is accepted, since the code comes without a file name.
        JavaFileObject source = new SimpleJavaFileObject(URI.create("string:///Code.java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return code;
            }

            @Override
            public boolean isNameCompatible(String simpleName, Kind kind) {
                // Accepting every source name means a public class of any name compiles without a
                // file-name error.
                return kind == Kind.SOURCE;
            }
        };

        // -proc:none skips annotation processing; analyze() only parses and attributes, so no
        // class files are generated.
        JavacTask task = (JavacTask) compiler.getTask(null, null, diagnostics, List.of("-proc:none"), null, List.of(source));
        task.analyze();

        // Warnings and notes are ignored; only an error makes the code count as uncompilable.
        return diagnostics.getDiagnostics().stream().noneMatch(diagnostic -> diagnostic.getKind() == Diagnostic.Kind.ERROR);
    }
}
