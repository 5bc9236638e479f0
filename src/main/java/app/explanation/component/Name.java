/*
 * Builds the written explanation for a name expression, in German or English.
 * ExplanationUtils.isClassName decides whether the name reads as a type or as a variable. getType
 * supplies the label that createWrittenExplanation also stores in the result.
 */
package app.explanation.component;

import app.explanation.ExplanationUtils;
import app.models.Language;

import com.github.javaparser.ast.expr.NameExpr;

import org.apache.commons.text.StringEscapeUtils;

public class Name extends Component {
    private final transient NameExpr nameExpr;
    private final transient String dataType;

    /**
    * Creates a new Name Component.
    * @param nameExpr The name expression.
    * @param dataType The data type belonging to this name.
    */
    public Name(NameExpr nameExpr, String dataType) {
        super(nameExpr);
        this.nameExpr = nameExpr;
        this.dataType = dataType;
    }

    @Override
    public WrittenExplanation createWrittenExplanation(Language language) {
        String typeHtml = StringEscapeUtils.escapeHtml4(dataType);
        // The type text is HTML-escaped before it goes into markup, so a data type of List<String>
        // appears as List&lt;String&gt;; only the variable wording wraps it in code tags.
        String germanExplanation = ExplanationUtils.isClassName(nameExpr)
            ? "Typ " + typeHtml : "Variable vom Datentyp <code>" + typeHtml + "</code>";
        String englishExplanation = ExplanationUtils.isClassName(nameExpr)
            ? "Type " + typeHtml : "Variable of type <code>" + typeHtml + "</code>";
        // An empty data type yields an empty explanation text, while the code, range and label are
        // still filled.
        String explanationAsString = "".equals(dataType) ? "" :  (language == Language.German
            ? germanExplanation : englishExplanation);
        this.explanation = WrittenExplanation.from(
            nameExpr.getRange().get(), nameExpr.toString(), getType(language), explanationAsString);
        return explanation;
    }

    @Override
    public String getType(Language language) {
        if (ExplanationUtils.isClassName(nameExpr)) {
            return language == Language.German ? "Typ (Klasse, Interface)" : "Type (class, interface)";
        }
        return "Variable";
    }
}
