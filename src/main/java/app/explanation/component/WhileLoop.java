/*
 * Explains a while loop. containsBooleanExpression first checks whether the condition is of a kind
 * treated as a real condition; if not, the loop gets a bare text with no code, range or label. For
 * accepted conditions, the escaped condition is filled into a German or English sentence and
 * stored with the loop's range, source and label. The constructor does not pass the node to the
 * superclass; getNode returns the stored statement instead.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.stmt.WhileStmt;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class WhileLoop extends Component {
    final transient WhileStmt whileStmt;

    public WhileLoop(WhileStmt whileStmt) {
        this.whileStmt = whileStmt;
    }

    @Override
    public String getType(Language language) {
        return language == Language.German ? "while-Schleife" : "while Loop";
    }

    @Override
    public Node getNode() {
        return whileStmt;
    }

    @Override
    public WrittenExplanation createWrittenExplanation(Language language) {
        // Binary, unary and parenthesized expressions, method calls, field accesses and plain names
        // count as conditions; a literal such as true gets a fixed text with no code or range.
        if (!containsBooleanExpression()) {
            return new WrittenExplanation(language == Language.German ? "Die Schleife beinhaltet keinen Ausdruck"
                    + " der wahr oder falsch sein kann." : "The loop contains no expression that can be true or false.");
        }
        String germanBinaryExpression = "Die Schleife l&auml;uft solange wie"
                + " ${condition} ${booleanConditional}ist.";
        String englishBinaryExpression = "Loop continues while ${condition} remains true.";
        Map<String, String> valuesMap = new HashMap<>();
        // The condition placeholder is filled only when the first child entry is non-null.
        if (getComponents().get(0) != null) {
            valuesMap.put("condition", StringEscapeUtils.escapeHtml4(whileStmt.getCondition().toString()));
        }
        // German appends "wahr" for non-binary conditions, so while (running) gives "Die Schleife
        // l&auml;uft solange wie running wahr ist.", whereas while (i < n) gives "... solange wie
        // i &lt; n ist."; the English template has no such key.
        if (!whileStmt.getCondition().isBinaryExpr() && language == Language.German) {
            valuesMap.put("booleanConditional", "wahr ");
        } else {
            valuesMap.put("booleanConditional", "");
        }
        String explanation = language == Language.German
                ? StringSubstitutor.replace(germanBinaryExpression, valuesMap)
                : StringSubstitutor.replace(englishBinaryExpression, valuesMap);
        this.explanation = WrittenExplanation.from(whileStmt.getRange().get(),
                whileStmt.toString(), getType(language), explanation);
        return this.explanation;
    }

    private boolean containsBooleanExpression() {
        return whileStmt.getCondition().isBinaryExpr()
                || whileStmt.getCondition().isMethodCallExpr()
                || whileStmt.getCondition().isNameExpr()
                || whileStmt.getCondition().isUnaryExpr()
                || whileStmt.getCondition().isFieldAccessExpr()
                || whileStmt.getCondition().isEnclosedExpr();
    }
}
