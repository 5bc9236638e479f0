package app.explanation.component;

import app.models.Article;
import app.models.Case;
import app.models.Gender;
import app.models.Language;

import com.github.javaparser.ast.expr.AssignExpr;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringSubstitutor;

/**
 * Handles the components of an AssignExpr.
 * This is for example {@code x = 3} or {@code array[0] = 3}
 * An AssignmentExpr assigns on the right side a value to the variable(s) on the left side.
 * The value can be:
 * an IntegerLiteralExpr like {@code int x = 3}
 * an BooleanLiteralExpr like {@code boolean x = false}
 * an StringLiteralExpr like {@code String x = "3"}
 * a CharLiteralExpr like {@code char x = 'x'}
 * a null like {@code String x = null}
 * an ArrayAccessExpr like {@code array2d[i1][i2] = 42}
 * an ArrayCreation like {@code array2d[i] = new int[length]}
 * a variable like {@code x = y}
 * a field like {@code x = this.y}
 */
public class Assignment extends Component {

  private final transient AssignExpr assignExpr;
  /**
   * Decides whether the value is called a reference or a value in the text.
   */
  private final transient boolean isReferenceType;

  /**
   * Constructor of Assignment.
   *
   * @param assignExpr      The assignExpr this Assignment handles.
   * @param isReferenceType Determines if the value being assigned to a variable is a reference type.
   */
  public Assignment(final AssignExpr assignExpr, final boolean isReferenceType) {
    super(assignExpr);
    this.isReferenceType = isReferenceType;
    this.assignExpr = assignExpr;
  }

  @Override
  public WrittenExplanation createWrittenExplanation(final Language language) {
    System.out.println("Class" + assignExpr.getTarget().getClass());

    final Operator operator = Operator.determineOperator(assignExpr.getOperator());
    final Case grammaticalCase;
    // German needs a different article case per operator: "mit" takes the dative and "durch" the
    // accusative. Compound operators not listed here, like %=, fall to NOMINATIVE.
    switch (operator) {
      case MULTIPLY:
        grammaticalCase = Case.DATIVE;
        break;
      case DIVIDE:
        grammaticalCase = Case.ACCUSATIVE;
        break;
      case ASSIGN:
      default:
        grammaticalCase = Case.NOMINATIVE; // Used in MINUS and PLUS
    }
    final Map<String, String> values = new HashMap<>();
    values.put("target", assignExpr.getTarget().toString());
    values.put("value", getValueDescription(language, grammaticalCase));
    final StringSubstitutor stringSubstitutor = new StringSubstitutor(values);
    // The value text is already filled in with its own placeholders resolved, so only target and
    // value remain in the operator sentence.
    String explanationAsString = stringSubstitutor.replace(operator.getDescription(language));
    if (!sentencesStartsWithVariable(language, operator)) {
      // Value descriptions start with a lowercase article, so the first letter is raised unless
      // the German sentence opens with the target code tag.
      explanationAsString = StringUtils.capitalize(explanationAsString);
    }
    explanation =
        WrittenExplanation.from(
            assignExpr.getRange().get(),
            assignExpr.toString(),
            getType(language),
            explanationAsString);
    return explanation;
  }

  /**
   * The German variants of the descriptions with both MULTIPLY and DIVIDE are sentences that start
   * with the variable not the operator. Thus the first letter should not be capitalized.
   */
  private boolean sentencesStartsWithVariable(final Language language, final Operator operator) {
    return language == Language.German
        && (operator == Operator.MULTIPLY || operator == Operator.DIVIDE);
  }

  /**
   * Describes the value that is assigned to a variable in an {@link AssignExpr}. It can be a
   * reference type like when assigned from a variable like {@code x = y} or a primitive type when
   * assigned a value like {@code x = 3}.
   *
   * @return The description of the value assign to a variable in account for the {@code language}
   * and grammatical case {@code germanCase}.
   */
  private String getValueDescription(final Language language, final Case germanCase) {
    // Built with a ${valueDescription} placeholder that is filled in at the end, after the
    // reference or value wording is known.
    String description = "";
    final String masculineArticle =
        Article.determineArticle(germanCase, Gender.MASCULINE).getValue();
    final String feminineArticle =
        Article.determineArticle(germanCase, Gender.FEMININE).getValue();
    final String neuterArticle =
        Article.determineArticle(germanCase, Gender.NEUTER).getValue();
    // Method calls: "... der Rückgabewert von <method call>"
    if (assignExpr.getValue().isMethodCallExpr()) {
      description +=
          (language == Language.German ? masculineArticle + " R&uuml;ckgabewert von " : "the return value of ");
      description += assignExpr.getValue().toString();

      // Literals (private int x = 3; private boolean b = true;):
      // "Der Wert".
    } else if (assignExpr.getValue().isLiteralExpr()) {
      description +=
          (language == Language.German ? "${valueDescription} " : "${valueDescription} of ");
      description += assignExpr.getValue().toString();

      // Element of array access (arr[1]): "Wert von dem Element"
    } else if (assignExpr.getValue().isArrayAccessExpr()) {
      description +=
          (language == Language.German
              ? "${valueDescription} von dem Element "
              : "${valueDescription} of the element ");
      description += "<code>" + assignExpr.getValue().toString() + "</code>";

      // Result of a (binary) operation.
    } else if (assignExpr.getValue().isBinaryExpr()) {
      description +=
          (language == Language.German ? neuterArticle + " Ergebnis von " : "the result of ");
      description += assignExpr.getValue().toString();

      // Value of a unary expression like (x = !a; x = -a;)
    } else if (assignExpr.getValue().isUnaryExpr()) {
      description += (language == Language.German ? masculineArticle + " Wert von " : "the value of ");
      description += assignExpr.getValue().toString();

      // Data reference like (x = a;)
    } else if (assignExpr.getValue().isNameExpr()) {
      description +=
          (language == Language.German ? "${valueDescription} von " : "${valueDescription} of ");
      description += assignExpr.getValue().toString();
    } else {
      // Other value kinds, such as object creation or field access, get no lead-in words and start
      // with the code itself.
      description += assignExpr.getValue().toString();
    }

    final Map<String, String> valuesMap = new HashMap<String, String>();
    // Set by the caller, not worked out from the value here.
    if (isReferenceType) {
      final String referenceDescription =
          language == Language.German ? feminineArticle + " Referenz" : "the reference";
      valuesMap.put("valueDescription", referenceDescription);
    } else {
      final String primitiveDescription =
          language == Language.German ? masculineArticle + " Wert" : "the value";
      valuesMap.put("valueDescription", primitiveDescription);
    }
    final StringSubstitutor substitutor = new StringSubstitutor(valuesMap);
    // Only the placeholder is replaced here; literal text like "Wert von" stays as written.
    return substitutor.replace(description);
  }

  @Override
  public String getType(final Language language) {
    return language == Language.German ? "Zuweisung" : "Assignment";
  }

  /**
   * Describes the different types of assignment operators which can be written in German or
   * English. {@code DEFAULT} is used if an unsupported operator is used.
   */
  enum Operator {
    PLUS("${value} wird zu <code>${target}</code> addiert. Das Ergebnis ist der neue Wert von <code>${target}</code>.", "${value} added to <code>${target}</code>. Result is new value of <code>${target}</code>."),
    MINUS("${value} wird von <code>${target}</code> subtrahiert. Das Ergebnis ist der neue Wert von <code>${target}</code>.", "${value} substracted from <code>${target}</code>. Result is new value of <code>${target}</code>."),
    MULTIPLY("<code>${target}</code> wird multipliziert mit ${value}. Das Ergebnis ist der neue Wert von <code>${target}</code>.", "${value} multiplied by <code>${target}</code>. Result is new value of <code>${target}</code>."),
    DIVIDE("<code>${target}</code> wird durch ${value} geteilt. Das Ergebnis ist der neue Wert von <code>${target}</code>.", "<code>${target}</code> divided by ${value}. Result is new value of <code>${target}</code>."),
    ASSIGN("${value} ist der neue Wert von <code>${target}</code>.", "${value} is the new value of <code>${target}</code>."),
    /**
     * Has no placeholders, so any unmapped operator yields this fixed text regardless of target or
     * value.
     */
    DEFAULT("Mysteri&ouml;ser Operator", "Mysterious operator");

    String germanDescription;
    String englishDescription;

    Operator(final String germanDescription, final String englishDescription) {
      this.germanDescription = germanDescription;
      this.englishDescription = englishDescription;
    }

    static Operator determineOperator(final AssignExpr.Operator operator) {
      switch (operator) {
        case PLUS:
          return PLUS;
        case MINUS:
          return MINUS;
        case MULTIPLY:
          return MULTIPLY;
        case DIVIDE:
          return DIVIDE;
        case ASSIGN:
          return ASSIGN;
        default:
          // Compound operators like %=, &= or <<= land here.
          return DEFAULT;
      }
    }

    String getDescription(final Language language) {
      return language == Language.German ? germanDescription : englishDescription;
    }
  }
}
