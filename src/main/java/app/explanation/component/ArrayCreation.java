package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.expr.ArrayCreationExpr;
import com.github.javaparser.ast.expr.Expression;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringSubstitutor;

/**
 * Handles the components of an ArrayCreationExpr.
 * This is for example just {@code new String[size];} or {@code new byte[size1][size2];}
 * Examples of array creations:
 * {@code int[] array = new int[size];}
 * {@code byte[][] array = new byte[size1][size2];}
 */
public class ArrayCreation extends Component {

  private final transient ArrayCreationExpr arrayCreationExpr;

  private static final String GERMAN_1D_EXPLANATION =
      "Erstellung eines Arrays mit Platz f&uuml;r ${size} ${elementType}-Elemente.";

  private static final String ENGLISH_1D_EXPLANATION =
      "Creation of an array which can fit up to ${size} elements of type ${elementType}.";

  private static final String GERMAN_2D_EXPLANATION =
      "Erstellung eines Arrays von ${size1} Arrays mit Platz f&uuml;r je ${size2} ${elementType}-Elemente.";

  private static final String ENGLISH_2D_EXPLANATION =
      "Creation of an array of ${size1} arrays which can fit up to ${size2} elements of type ${elementType}.";

  private static final String GERMAN_MULTI_D_EXPLANATION =
      "Erstellung eines ${size}-dimensionalen Arrays von  ${elementType}.";

  private static final String ENGLISH_MULTI_D_EXPLANATION =
      "Creation of a ${size}-dimensional array of ${elementType}.";

  /**
   * Constructor of ArrayCreation.
   *
   * @param arrayCreationExpr The ArrayCreationExpr of the expression this ArrayCreation represents.
   */
  public ArrayCreation(final ArrayCreationExpr arrayCreationExpr) {
    super(arrayCreationExpr);
    this.arrayCreationExpr = arrayCreationExpr;
  }

  @Override
  public String getType(final Language language) {
    return language == Language.German ? "Array-Erzeugung" : "Array Creation";
  }

  @Override
  public WrittenExplanation createWrittenExplanation(final Language language) {
    final Map<String, String> valuesMap = new HashMap<>();
    String explanationString;
    // 1D-Arrays
    if (arrayCreationExpr.getLevels().size() == 1) {
      valuesMap.put("elementType", arrayCreationExpr.getElementType().asString());
      valuesMap.put("size", getOuterSize());
      explanationString =
          language == Language.German
              ? StringSubstitutor.replace(GERMAN_1D_EXPLANATION, valuesMap)
              : StringSubstitutor.replace(ENGLISH_1D_EXPLANATION, valuesMap);

      // 2D-Arrays
    } else if (arrayCreationExpr.getLevels().size() == 2) {
      valuesMap.put("elementType", arrayCreationExpr.getElementType().asString());
      valuesMap.put("size1", getOuterSize());
      // Without an inner size, as in new int[3][], each inner array may have any length.
      valuesMap.put(
          "size2", arrayCreationExpr.getLevels().get(1).getDimension().map(Expression::toString)
              .orElse(language == Language.German ? "beliebig viele" : "any number of"));
      explanationString =
          language == Language.German
              ? StringSubstitutor.replace(GERMAN_2D_EXPLANATION, valuesMap)
              : StringSubstitutor.replace(ENGLISH_2D_EXPLANATION, valuesMap);

      // nD-Arrays
    } else {
      valuesMap.put("elementType", arrayCreationExpr.getElementType().asString());
      // number of dimensions
      valuesMap.put("size", String.valueOf(arrayCreationExpr.getLevels().size()));
      explanationString =
          language == Language.German
              ? StringSubstitutor.replace(GERMAN_MULTI_D_EXPLANATION, valuesMap)
              : StringSubstitutor.replace(ENGLISH_MULTI_D_EXPLANATION, valuesMap);
    }
    explanation =
        WrittenExplanation.from(
            arrayCreationExpr.getRange().get(),
            arrayCreationExpr.toString(),
            getType(language),
            explanationString);
    return explanation;
  }

  /**
   * Without a size the array is as long as its initializer, e.g. new int[] {1, 2} holds 2.
   */
  private String getOuterSize() {
    return arrayCreationExpr.getLevels().get(0).getDimension().map(Expression::toString)
        .orElseGet(() -> String.valueOf(arrayCreationExpr.getInitializer().get().getValues().size()));
  }
}
