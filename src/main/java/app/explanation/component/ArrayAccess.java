package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.expr.ArrayAccessExpr;
import com.github.javaparser.ast.expr.Expression;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.text.StringSubstitutor;

/**
 * Handles the components of an ArrayAccessExpr.
 * This is for example just {@code array[0]} or {@code array2d[i1][i2]}
 * Possible array indices are:
 * {@code array[1]} - constant
 * {@code array[array.length]} - length
 * {@code array2d[i1][i2]} - variable
 */
public class ArrayAccess extends Component {

  /**
   * Held only to build the explanation; transient keeps the parser node out of any serialized form
   * of this component.
   */
  private final transient ArrayAccessExpr arrayAccessExpr;

  // 1D-Arrays
  private static final String GERMAN_1D_EXPLANATION =
      "Es wird auf das Element mit dem Index <code>${index}</code> in Array <code>${array}</code> zugegriffen.";

  private static final String ENGLISH_1D_EXPLANATION =
      "Access to the element with index <code>${index}</code> in array <code>${array}</code>.";

  // 2D-Arrays
  private static final String GERMAN_2D_EXPLANATION =
      GERMAN_1D_EXPLANATION + " Es ist ein Zugriff auf ein Array von Arrays (2D-Array).";

  private static final String ENGLISH_2D_EXPLANATION =
      ENGLISH_1D_EXPLANATION + " It's an access to an array of arrays (2D array).";

  // nD-Arrays
  private static final String GERMAN_MULTI_D_EXPLANATION =
      GERMAN_1D_EXPLANATION + " Es ist ein Zugriff auf ein mehrdimensionales Array.";

  /**
   * Unlike the German multi-dimensional text, this one is written out in full instead of being
   * built from the 1D sentence.
   */
  private static final String ENGLISH_MULTI_D_EXPLANATION =
      "Access to the the element with index <code>${index}</code> of array <code>${array}</code>. It's an access to a multidimensional array.";

  /**
   * Constructor of ArrayAccess
   *
   * @param arrayAccessExpr The ArrayAccessExpr this ArrayAccess represents.
   */
  public ArrayAccess(final ArrayAccessExpr arrayAccessExpr) {
    super(arrayAccessExpr);
    this.arrayAccessExpr = arrayAccessExpr;
  }

  @Override
  public String getType(final Language language) {
    return language == Language.German ? "Array-Zugriff" : "Array Access";
  }

  @Override
  public WrittenExplanation createWrittenExplanation(final Language language) {
    final Map<String, String> valuesMap = new HashMap<>();
    // 1D-Array
    String explanation;
    // The level counts the accesses the expression is made of, so the same template choice applies
    // at every nesting depth. For array2d[i1][i2] the level is 2.
    if (getLevel() == 1) {
      // getIndex is only the outermost index and getName is the inner access. For array2d[i1][i2]
      // this gives index i2 and array array2d[i1].
      valuesMap.put("index", arrayAccessExpr.getIndex().toString());
      valuesMap.put("array", arrayAccessExpr.getName().toString());
      explanation =
          language == Language.German
              ? StringSubstitutor.replace(GERMAN_1D_EXPLANATION, valuesMap)
              : StringSubstitutor.replace(ENGLISH_1D_EXPLANATION, valuesMap);

      // 2D-Array
    } else if (getLevel() == 2) {
      valuesMap.put("index", arrayAccessExpr.getIndex().toString());
      valuesMap.put("array", arrayAccessExpr.getName().toString());
      explanation =
          language == Language.German
              ? StringSubstitutor.replace(GERMAN_2D_EXPLANATION, valuesMap)
              : StringSubstitutor.replace(ENGLISH_2D_EXPLANATION, valuesMap);

      // nD-Array
    } else {
      valuesMap.put("index", arrayAccessExpr.getIndex().toString());
      valuesMap.put("array", arrayAccessExpr.getName().toString());
      explanation =
          language == Language.German
              ? StringSubstitutor.replace(GERMAN_MULTI_D_EXPLANATION, valuesMap)
              : StringSubstitutor.replace(ENGLISH_MULTI_D_EXPLANATION, valuesMap);
    }
    this.explanation =
        WrittenExplanation.from(
            arrayAccessExpr.getRange().get(),
            arrayAccessExpr.toString(),
            getType(language),
            explanation);
    return this.explanation;
  }

  /**
   * Calculates the level of array nesting. Could either be 1-dimensional, 2-dimensional or
   * n-dimensional.
   *
   * @return The level of array nesting.
   */
  private int getLevel() {
    // Only the accesses this one is made of count, not those inside an index. For a[b[0]] this
    // returns 1.
    int level = 1;
    for (Expression name = arrayAccessExpr.getName(); name.isArrayAccessExpr(); name = name.asArrayAccessExpr().getName()) {
      level++;
    }
    return level;
  }

  private int getIndexAsInt(final Expression expression) {
    return Integer.parseInt(expression.toString());
  }

  private Map<Integer, String> getArrayIndices() {
    final Map<Integer, String> indices = new HashMap<>();
    // Only indices made of letters, digits, underscores or hyphens match; an index like i + 1 is
    // skipped.
    final Pattern pattern = Pattern.compile("\\[[\\dA-Za-z_-]+\\]");
    final Matcher matcher = pattern.matcher(arrayAccessExpr.getName().toString());
    int index = 0;
    while (matcher.find()) {
      String indexString = matcher.group();
      // Strip brackets
      indexString = indexString.replace("[", "").replace("]", "");
      // Keys start at 0 and follow the order in which the indices appear in the name.
      indices.put(index++, indexString);
    }
    return indices;
  }
}
