/*
 * Explains a unary expression by mapping the parser's operator to the nested Operator enum. It
 * takes that constant's German or English sentence and fills the HTML-escaped operand into its
 * ${expression} placeholder. The constructor does not pass the node to the superclass; getNode
 * returns the stored expression instead.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.UnaryExpr;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class UnaryExpression extends Component {
    private final transient UnaryExpr unaryExpr;

    public UnaryExpression(UnaryExpr unaryExpr) {
        this.unaryExpr = unaryExpr;
    }

    @Override
    public Node getNode() {
        return unaryExpr;
    }

    @Override
    public String getType(Language language) {
        return language == Language.German ? "Einstelliger Ausdruck" : "Unary Expression";
    }

    @Override
    public WrittenExplanation createWrittenExplanation(Language language) {
        // Only the operand is substituted, so for i++ the result is "The value of i is first used
        // and then incremented by 1."
        Map<String, String> childNodesDescriptions = new HashMap<>();
        childNodesDescriptions.put("expression",
                StringEscapeUtils.escapeHtml4(unaryExpr.getExpression().toString()));
        StringSubstitutor substitutor = new StringSubstitutor(childNodesDescriptions);
        String description = substitutor
                .replace(Operator.determineOperator(unaryExpr.getOperator()).getDescription(language));
        this.explanation = WrittenExplanation.from(unaryExpr.getRange().get(),
                unaryExpr.toString(), getType(language), description);
        return explanation;
    }

    /**
     * Pairs each supported operator with German and English sentence templates; the prefix and
     * postfix variants differ in whether the change happens before or after the value is used.
     */
    enum Operator {
        POSTFIX_DECREMENT("Erst wird der Wert von ${expression} verwendet"
                + " und danach um 1 verringert.", "The value of ${expression} is first used"
                + " and then decremented by 1."),
        PREFIX_DECREMENT("Erst wird der Wert von ${expression} um 1 verringert und"
                + " danach verwendet.", "The value of ${expression} is first decremented"
                + " by 1 and then used."),
        POSTFIX_INCREMENT("Erst wird der Wert von ${expression} verwendet und danach"
                + " um 1 erh&ouml;ht.", "The value of ${expression} is first used and"
                + " then incremented by 1."),
        PREFIX_INCREMENT("Erst wird der Wert von ${expression} um 1 erh&ouml;ht und"
                + " danach verwendet.", "The value of ${expression} is first incremented"
                + " by 1 and then used."),
        LOGICAL_COMPLEMENT("Negation/Verneinung von ${expression}",
                "Negation of ${expression}"),
        /**
         * Catch-all for operators without their own text, such as unary minus or bitwise
         * complement; it has no placeholder, so the operand does not appear in its description.
         */
        DEFAULT("Mysteri&ouml;ser Operator", "Mysterious operator");

        private final String germanDescription;
        private final String englishDescription;

        Operator(String germanDescription, String englishDescription) {
            this.germanDescription = germanDescription;
            this.englishDescription = englishDescription;
        }

        /**
         * Any operator not listed returns DEFAULT rather than failing, so -x is explained as
         * "Mysterious operator".
         */
        protected static Operator determineOperator(UnaryExpr.Operator operator) {
            switch (operator) {
                case PREFIX_DECREMENT:
                    return PREFIX_DECREMENT;
                case POSTFIX_DECREMENT:
                    return POSTFIX_DECREMENT;
                case POSTFIX_INCREMENT:
                    return POSTFIX_INCREMENT;
                case PREFIX_INCREMENT:
                    return PREFIX_INCREMENT;
                case LOGICAL_COMPLEMENT:
                    return LOGICAL_COMPLEMENT;
                default:
                    return DEFAULT;
            }
        }

        /**
         * Any language other than German gets the English text.
         */
        public String getDescription(Language language) {
            return language == Language.German ? germanDescription : englishDescription;
        }
    }
}
