/*
 * Holds one problem report: the constructor stores a short and a verbose message, builds a range
 * from the begin and end line and column, and builds the begin and end tokens, each from an int
 * kind and its text.
 */
package app.parser;

/**
 * Describes a problem with a message, its position in the code
 * and the tokens at its beginning and end
 */
public class Problem {
    /**
     * All fields are public and set only by the constructor.
     */
    public String message;
    public String verboseMessage;
  
    public Range range;
    public TokenRange tokenRange;
  
    public Problem(String _message, String _verboseMessage, int _beginLine, int _beginColumn, int _endLine, int _endColumn, int _beginKind, String _beginText, int _endKind, String _endText) {
      message = _message;
      verboseMessage = _verboseMessage;
      range = new Range(_beginLine,_beginColumn,_endLine,_endColumn);
      tokenRange = new TokenRange(_beginKind,_beginText,_endKind,_endText);
    }
  
    /**
     * The nested classes are inner, non-static classes, so their instances can only be created
     * through an enclosing Problem, as the constructor does.
     */
    class Range {
      public int beginLine,beginColumn,endLine,endColumn;
      public Range(int _beginLine, int _beginColumn, int _endLine, int _endColumn) {
        beginLine = _beginLine;
        beginColumn = _beginColumn;
        endLine = _endLine;
        endColumn = _endColumn;
      }
    }
  
    class TokenRange {
      public JavaToken beginToken,endToken;
      public TokenRange(int _beginKind, String _beginText, int _endKind, String _endText) {
        beginToken = new JavaToken(_beginKind,_beginText);
        endToken = new JavaToken(_endKind,_endText);
      }
    }
  
    class JavaToken {
      public int kind;
      public String text;
      public JavaToken(int _kind, String _text) {
        kind = _kind;
        text = _text;
      }
    }
  
  }
