package app.parser;

import com.github.javaparser.ParseProblemException;
import com.github.javaparser.Range;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.TokenRange;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.serialization.JavaParserJsonSerializer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.StringWriter;
import java.util.Optional;

import javax.json.Json;

/**
 * JavaParser is a Singleton Class to parse java source code to a
 * json representation.
 *
 * To use JavaParser use the Method <code>getInstanz()</code>
 *
 * Debug mode can be enabled by calling Method <code>enableDebugMode()</code>
 *
 */
public class JavaParser
{
  private static JavaParser INSTANZ;

  private JavaParser ()
  {
    // exists only to defeat instantiation.
  }
  
  /**
   * Method to get the Singletone Instance.
   *
   * @return JavaParser
   */
  public static JavaParser getInstanz()
  {
    // The instance is created lazily on the first call, and the same instance is returned
    // afterwards.
    if(INSTANZ == null)
    {
      INSTANZ = new JavaParser();
    }

    return INSTANZ;
  }

  /**
   * The flag only controls stack-trace printing. Once enabled it stays on for the shared instance.
   */
  private boolean isDebug = false;

  /**
   * Method to enable debug functions for JavaParser.
   */
  public void enableDebugMode ()
  {
    this.isDebug = true;
  }

  /**
   * Parse parses java source code and converts it into a json string.
   *
   * @param _source Source code as a string.
   * @return JSON of the compilation unit, details of the parse problems, or an empty object.
   */
  public String parse (String _source)
  {
    // The empty object is returned for any failure other than a parse problem, and also when
    // building parse-problem details fails.
    String json = "{ }";
    
    try
    {
      CompilationUnit compilationUnit = StaticJavaParser.parse(_source);
      JavaParserJsonSerializer javaParserJsonSerializer = new JavaParserJsonSerializer();
      StringWriter stringWriter = new StringWriter();

      javaParserJsonSerializer.serialize(compilationUnit, Json.createGenerator(stringWriter));

      json = stringWriter.toString();
    }
    catch(ParseProblemException parseProblemException)
    {
      if (isDebug)
        parseProblemException.printStackTrace();

      // In this case we want to return details about the problem, if we have any.
      try
      {
        // On a syntax error the caller gets a problem list instead of an AST.
        json = parseException(parseProblemException);
      }
      catch(Exception exception)
      {
        if(isDebug)
          exception.printStackTrace();
      }
    }
    catch(Exception exception)
    {
      if (isDebug)
        exception.printStackTrace();
    }
    
    return json;
  }

  private String parseException(ParseProblemException _parseProblemException)
  {
    Gson gson = new Gson();

    JsonObject json = new JsonObject();
    JsonArray problems = new JsonArray();

    // The "!" key holds the exception class name, in the same way the serializer labels node
    // types.
    json.addProperty("!", "com.github.javaparser.ParseProblemException");
    json.add("problems", problems);

    for(int i = 0; i < _parseProblemException.getProblems().size(); i++)
    {
      // This is fully qualified because the simple name Problem refers to the model class in this
      // package.
      com.github.javaparser.Problem problem = _parseProblemException.getProblems().get(i);

      Optional<TokenRange> tokenRange = problem.getLocation();

      // Problems without a token range or line and column range are omitted, so the problems array
      // may be empty.
      if(tokenRange.isPresent())
      {
        Optional<Range> range = tokenRange.get().toRange();

        if(range.isPresent())
        {
          Problem problemModel =
            new Problem(problem.getMessage(), problem.getVerboseMessage(),
            range.get().begin.line, range.get().begin.column, range.get().end.line, range.get().end.column,
            tokenRange.get().getBegin().getKind(), tokenRange.get().getBegin().getText(),
            tokenRange.get().getEnd().getKind(), tokenRange.get().getEnd().getText());

          JsonElement element = gson.toJsonTree(problemModel);
          // Each entry is tagged with its class name under "!", like the enclosing object.
          element.getAsJsonObject().addProperty("!", "com.github.javaparser.Problem");

          problems.add(element);
        }

        // else we cannot extract the error position
      }

      // else we cannot extract the error position
    }

    return gson.toJson(json);
  }
}
