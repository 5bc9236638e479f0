/*
 * Explains a formal parameter of a method or constructor. It reads the parameter's declared type,
 * HTML-escapes it and fills it into a fixed German or English sentence template. The result is
 * wrapped with the parameter's source range, source text and label.
 */
package app.explanation.component;

import app.models.Language;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class Parameter extends Component {
    private final transient com.github.javaparser.ast.body.Parameter parameterExp;

    public Parameter(com.github.javaparser.ast.body.Parameter node) {
        super(node);
        parameterExp = node;
    }

    @Override
    public String getType(Language language) {
        return language == Language.German ? "Formaler Parameter" : "Formal Parameter";
    }

    @Override
    public WrittenExplanation createWrittenExplanation(Language language) {
        final String germanDescription = "Formaler Parameter vom Datentyp <code>${type}</code>,"
                + " formale Parameter werden immer mit einem Datentyp und einem Namen angegeben."
                + " Der aktuelle Parameter beim Aufruf der Methode muss vom Datentyp"
                + " <code>${type}</code> oder von einer Subklasse sein.";
        final String englishDescription = "Formal parameter of type <code>${type}</code>,"
                + " parameters always consist of a type and a name. Any argument used for"
                + " this parameter has to be of the type <code>${type}</code> or a subtype.";
        // Both templates use ${type} twice and StringSubstitutor replaces every occurrence, so a
        // parameter declared as Map<K, V> m yields Map&lt;K, V&gt; in both spots.
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("type", StringEscapeUtils.escapeHtml4(parameterExp.getTypeAsString()));
        StringSubstitutor substitutor = new StringSubstitutor(valueMap);
        String description = language == Language.German
                ? substitutor.replace(germanDescription)
                : substitutor.replace(englishDescription);
        // The range Optional is unwrapped with get, so a parameter node without position data
        // throws NoSuchElementException here.
        this.explanation = WrittenExplanation.from(
                parameterExp.getRange().get(), parameterExp.toString(), getType(language), description);
        return explanation;
    }
}
