package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.expr.EnclosedExpr;

/**
 * Handles the components of an EnclosedExpr.
 * This is any wrapping of an expression by brackets like: {@code (i)}
 * The details on how they work do not need to be explained to the user of this software, thus the
 * component gives only a very short explanation on this.
 */
public class Brackets extends Component {

  /**
   * Held only to build the explanation and kept out of serialization.
   */
  private final transient EnclosedExpr enclosedExpr;

  /**
   * Constructor of Brackets.
   *
   * @param enclosedExpr The enclosedExpr of the EnclosedExpr this Brackets represents.
   */
  public Brackets(final EnclosedExpr enclosedExpr) {
    super(enclosedExpr);
    this.enclosedExpr = enclosedExpr;
  }

  @Override
  public String getType(final Language language) {
    return language == Language.German ? "Ausdruck in Klammern" : "Enclosed Expression";
  }

  @Override
  public WrittenExplanation createWrittenExplanation(final Language language) {
    final String germanDescription =
        "Klammern in Java funktionieren so wie in Mathe, sie gruppieren Ausdr&uuml;cke.";
    final String englishDescription =
        "Brackets in Java behave the same way the do when used in mathematical expressions. They group expressions.";
    // The text is fixed and does not mention the enclosed expression.
    final String description = language == Language.German ? germanDescription : englishDescription;
    explanation =
        WrittenExplanation.from(
            enclosedExpr.getRange().get(),
            enclosedExpr.toString(),
            getType(language),
            description);
    return explanation;
  }
}
