/*
 * Describes a return statement in German or English. createWrittenExplanation fills a template
 * with a phrase from getExpressionDescription. When the returned value is the null literal, it
 * also adds a question asking the reader to confirm that choice. The filled text is stored with
 * the statement's range, source and label.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.stmt.ReturnStmt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class Return extends Component {
    private final transient ReturnStmt returnStmt;

    public Return(ReturnStmt returnStmt) {
        super(returnStmt);
        this.returnStmt = returnStmt;
    }

    @Override
    public String getType(Language language) {
        return language == Language.German ? "return-Anweisung" : "return Statement";
    }

    @Override
    public WrittenExplanation createWrittenExplanation(Language language) {
        String germanDescription = "Die Funktion gibt ${expression} zur&uuml;ck.${additional}";
        String englishDescription = "The function returns ${expression}.${additional}";
        Map<String, String> valuesMap = new HashMap<>();
        String additional = "";
        // Only the literal null triggers the extra sentence; a variable that may hold null does
        // not, and a bare return has no expression at all.
        if (returnStmt.getExpression().isPresent()
                && returnStmt.getExpression().get().isNullLiteralExpr()) {
            additional = language == Language.German ? " Ist das so gewollt?" : " Is this on purpose?";
        }
        valuesMap.put("expression", getExpressionDescription(language));
        valuesMap.put("additional", additional);
        StringSubstitutor substitutor = new StringSubstitutor(valuesMap);
        String description = language == Language.German
                ? substitutor.replace(germanDescription)
                : substitutor.replace(englishDescription);
        this.explanation = WrittenExplanation.from(
                returnStmt.getRange().get(), returnStmt.toString(), getType(language), description);
        return explanation;
    }

    /**
     * Picks the wording by expression kind: no expression gives "nothing", a binary expression is
     * prefixed with "the result of", a method call with "the return value of", and anything else
     * is shown alone, so return a + b; reads "The function returns the result of a + b."
     */
    private String getExpressionDescription(Language language) {
        Optional<Expression> optionalExpression = returnStmt.getExpression();
        String expressionDescription;
        if (optionalExpression.isEmpty()) {
            expressionDescription = language == Language.German ? "nichts" : "nothing";
        } else if (optionalExpression.get().isBinaryExpr()) {
            expressionDescription = language == Language.German ?
                    "das Ergebnis von " : "the result of ";
            expressionDescription += StringEscapeUtils.escapeHtml4(optionalExpression.get().toString());
        } else if (optionalExpression.get().isMethodCallExpr()) {
            expressionDescription = language == Language.German ?
                    "den R&uuml;ckgabewert von " : "the return value of ";
            expressionDescription += StringEscapeUtils.escapeHtml4(optionalExpression.get().toString());
        } else {
            // The expression is HTML-escaped but not wrapped in code tags, so return x < y; shows
            // x &lt; y as plain text.
            expressionDescription = StringEscapeUtils.escapeHtml4(optionalExpression.get().toString());
        }
        return expressionDescription;
    }
}
