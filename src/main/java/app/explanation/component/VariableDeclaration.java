/*
 * Explains a local variable declaration expression. With exactly one declarator, it takes the
 * explanation text of its first child component but keeps this declaration's range, source and
 * label. It then adopts that child's children as its own. With several declarators, it builds a
 * summary from the count, an optional static modifier, a singular or plural noun and the common
 * type.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class VariableDeclaration extends Component {
    private final transient VariableDeclarationExpr variableDeclarationExpr;

    public VariableDeclaration(VariableDeclarationExpr variableDeclarationExpr) {
        super(variableDeclarationExpr);
        this.variableDeclarationExpr = variableDeclarationExpr;
    }

    @Override
    public String getType(Language language) {
        return language == Language.German ? "Variablen-Definition" : "Variable Declaration";
    }

    @Override
    public WrittenExplanation createWrittenExplanation(Language language) {
        // Relies on a child component having been added already; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        if (variableDeclarationExpr.getVariables().size() == 1) { // One declarator
            Component component = getComponents().get(0);
            this.explanation = WrittenExplanation.from(variableDeclarationExpr.getRange().get(),
                    variableDeclarationExpr.toString(), getType(language),
                    component.createWrittenExplanation(language).getExplanation());
            // Replacing the components with the child's own children lifts them one level up, so
            // the child itself no longer appears among this component's children.
            components = component.getComponents();
            return explanation;
        } else { // Multiple Declarators (int x, y, z;)
            return createWrittenExplanationForMultipleVariables(language);
        }
    }

    private WrittenExplanation createWrittenExplanationForMultipleVariables(Language language) {
        // For int a, b, c; the English result is "Declaration of three variables of type
        // <code>int</code>", and with static it is "Declaration of three static variables ...";
        // the German static form joins the prefix "Klassen-" directly to "Variablen".
        final String germanDescription = "Definition von ${amount} ${modifier}${variable} vom"
                + " Datentyp <code>${dataType}</code>";
        final String englishDescription = "Declaration of ${amount} ${modifier}${variable} of"
                + " type <code>${dataType}</code>";
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("amount", getAmountOfDeclarations(language));
        valuesMap.put("modifier", getModifierDescription(language));
        valuesMap.put("variable", getVariableWord(language));
        valuesMap.put("dataType",
                StringEscapeUtils.escapeHtml4(variableDeclarationExpr.getCommonType().toString()));
        StringSubstitutor substitutor = new StringSubstitutor(valuesMap);
        String description = language == Language.German
                ? substitutor.replace(germanDescription)
                : substitutor.replace(englishDescription);
        this.explanation = WrittenExplanation.from(variableDeclarationExpr.getRange().get(),
                variableDeclarationExpr.toString(), getType(language), description);
        return explanation;
    }

    /**
     * Spells out counts 0 to 3 and uses digits above that, so five declarators give "5".
     */
    private String getAmountOfDeclarations(Language language) {
        String amount;
        switch (variableDeclarationExpr.getVariables().size()) {
            case 0:
                amount = language == Language.German ? "keiner" : "no";
                break;
            case 1:
                amount = language == Language.German ? "einer" : "a";
                break;
            case 2:
                amount = language == Language.German ? "zwei" : "two";
                break;
            case 3:
                amount = language == Language.German ? "drei" : "three";
                break;
            default:
                amount = String.valueOf(variableDeclarationExpr.getVariables().size());
                break;
        }
        return amount;
    }

    private String getVariableWord(Language language) {
        if (variableDeclarationExpr.getVariables().size() > 1) {
            return language == Language.German ? "Variablen" : "variables";
        }
        return language == Language.German ? "Variable" : "variable";
    }

    /**
     * Only the static keyword changes the text; final or any other modifier adds nothing.
     */
    private String getModifierDescription(Language language) {
        NodeList<Modifier> modifiers = variableDeclarationExpr.getModifiers();
        if (modifiers.isNonEmpty() && modifiers.stream()
                .anyMatch(modifier -> modifier.getKeyword() == Modifier.Keyword.STATIC)) {
            return language == Language.German ? "Klassen-" : "static ";
        } else {
            return "";
        }
    }
}
