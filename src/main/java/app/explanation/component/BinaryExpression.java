package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.expr.BinaryExpr;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringSubstitutor;

/**
 * Handles components of a BinaryExpr.
 * Those can be either logic operations (&&, ||) or mathematical operations (+,-,<,>).
 * Supports only explanations of direct comparisons or mathematical operations with numbers e.g.
 * "2 + 3", "2 < 3", or "3 < x"
 */
public class BinaryExpression extends Component {

  private final transient BinaryExpr binaryExpr;
  /**
   * Compared by substring, so "String[]" still counts as String.
   */
  private final transient String leftDataType;
  private final transient String rightDataType;

  /**
   * Constructor of BinaryExpression.
   *
   * @param binaryExpr The binaryExpr of the BinaryExpr this BinaryExpression represents.
   */
  public BinaryExpression(
      final BinaryExpr binaryExpr, final String leftDataType, final String rightDataType) {
    super(binaryExpr);
    this.binaryExpr = binaryExpr;
    this.leftDataType = leftDataType;
    this.rightDataType = rightDataType;
  }

  @Override
  public String getType(final Language language) {
    return language == Language.German ? "Zweistelliger Ausdruck" : "Binary Expression";
  }

  @Override
  public WrittenExplanation createWrittenExplanation(final Language language) {
    // The operands are printed as written and only the operator is turned into words. For 2 < 3 in
    // English this reads "2 less than 3".
    final String descriptionTemplate = "${leftSide} ${operator} ${rightSide}";

    final Map<String, String> valuesMap = new HashMap<>();
    valuesMap.put("leftSide", binaryExpr.getLeft().toString());
    valuesMap.put(
        "operator",
        Operator.determineOperator(binaryExpr.getOperator(), containsString())
            .getDescription(language));
    valuesMap.put("rightSide", binaryExpr.getRight().toString());

    final StringSubstitutor substitutor = new StringSubstitutor(valuesMap);
    final String description = substitutor.replace(descriptionTemplate);
    explanation =
        WrittenExplanation.from(
            binaryExpr.getRange().get(), binaryExpr.toString(), getType(language), description);
    return explanation;
  }

  /**
   * Determines if any of the sub expressions is a StringLiteralExpr or has a String data type.
   * This influences the concatenation when using the PLUS operator.
   *
   * @return Returns {@code true} if any of the sub-expressions is a string.
   *         Otherwise returns {@code false}.
   */
  private boolean containsString() {
    // A single String side makes a plus read as concatenation; a char is added as a number, so
    // for 'a' + 1 this is PLUS. Both data type strings must be non-null.
    return (binaryExpr.getLeft().isStringLiteralExpr()
        || this.leftDataType.contains("String")
        || binaryExpr.getRight().isStringLiteralExpr()
        || this.rightDataType.contains("String"));
  }

  private enum Operator {
    PLUS("plus", "plus"),
    CONCAT("plus (Konkatenation)", "plus (concatenation)"), // "+" with strings
    MINUS("minus", "minus"),
    AND("und", "and"),
    OR("oder", "or"),
    GREATER("gr&ouml;&szlig;er als", "greater than"),
    GREATER_EQUALS("gr&ouml;&szlig;er oder gleich", "greater or equals"),
    LESS("kleiner als", "less than"),
    LESS_EQUALS("kleiner oder gleich", "less or equals"),
    EQUALS("gleich", "equals"),
    NOT_EQUALS("ungleich", "not equals"),
    REMAINDER("modulo", "modulo"),
    DIV("geteilt durch", "divided by"),
    MULTIPLY("mal", "multiplied with"),
    XOR("exklusives oder", "exclusive or"),
    DEFAULT("Mysteri&ouml;ser Operator", "Mysterious operator");
    private final String germanDescription;
    private final String englishDescription;

    Operator(final String germanDescription, final String englishDescription) {
      this.germanDescription = germanDescription;
      this.englishDescription = englishDescription;
    }

    /**
     * Determines the Operator enum for the operator of a BinaryExpr.
     *
     * @param operator The operator of the BinaryExpr.
     * @return The according enum of the Operator enum.
     */
    protected static Operator determineOperator(
        final BinaryExpr.Operator operator, final boolean containsString) {
      switch (operator) {
        case AND:
          return AND;
        case OR:
          return OR;
        case PLUS:
          // use concatenation operator if strings are present
          if (containsString) {
            return Operator.CONCAT;
          }
          return PLUS;
        case MINUS:
          return MINUS;
        case DIVIDE:
          return Operator.DIV;
        case REMAINDER:
          return REMAINDER;
        case MULTIPLY:
          return MULTIPLY;
        case GREATER:
          return GREATER;
        case LESS:
          return LESS;
        case GREATER_EQUALS:
          return GREATER_EQUALS;
        case LESS_EQUALS:
          return LESS_EQUALS;
        case EQUALS:
          return EQUALS;
        case NOT_EQUALS:
          return NOT_EQUALS;
        case XOR:
          return XOR;
        default:
          // Bitwise and shift operators land here.
          return DEFAULT;
      }
    }

    public String getDescription(final Language language) {
      return language == Language.German ? germanDescription : englishDescription;
    }
  }
}
