/*
 * Writes code as UTF-8 into a new temporary file whose name starts with code and ends in .java,
 * and deletes such a file when it is passed back.
 */
package app.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JavaFileUtils {

    /**
     * Writes the code to a new temporary .java file.
     */
    public static File createJavaFile(String code) throws IOException {
        File javaFile = File.createTempFile("code", ".java");
        Files.writeString(javaFile.toPath(), code, StandardCharsets.UTF_8);
        return javaFile;
    }

    public static void delete(File javaFile) {
        javaFile.delete();
    }
}
