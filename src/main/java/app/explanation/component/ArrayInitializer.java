package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.expr.ArrayInitializerExpr;

/**
 * Handles the components of an ArrayInitializerExpr.
 * This is for example just {@code {size + 1, size / 2}} or {@code {}}
 * This ArrayInitializer usually comes in conjunction with the creation of an array e.g.
 * {@code int[] array = {size + 1, size / 2};}
 * {@code int array[][] = { {size + 1, size / 2}, {1, 2} };}
 */
public class ArrayInitializer extends Component {

  /**
   * Held only to build the explanation and kept out of serialization.
   */
  private final transient ArrayInitializerExpr arrayInitializerExpr;

  /**
   * Constructor of ArrayInitializer.
   *
   * @param arrayInitializerExpr The arrayInitializerExpr of the expression this ArrayInitializer
   * represents.
   */
  public ArrayInitializer(final ArrayInitializerExpr arrayInitializerExpr) {
    super(arrayInitializerExpr);
    this.arrayInitializerExpr = arrayInitializerExpr;
  }

  @Override
  public String getType(final Language language) {
    return language == Language.German ? "Array-Literal" : "Array Literal";
  }

  @Override
  public WrittenExplanation createWrittenExplanation(final Language language) {
    String explanationString =
        language == Language.German ? "Ein Array-Literal mit Wert " : "Array literal with value ";
    // The whole initializer is printed as written, so nested initializers appear in full inside
    // one code tag.
    explanationString += "<code>" + arrayInitializerExpr + "</code>";
    explanation =
        WrittenExplanation.from(
            arrayInitializerExpr.getRange().get(),
            arrayInitializerExpr.toString(),
            getType(language),
            explanationString);
    return explanation;
  }
}
