/*
 * Explains one declarator of a variable declaration, such as the x in int x = 5.
 * createWrittenExplanation fills the name, the escaped type and an optional initialization clause
 * into a German or English sentence. getInitializationIfPresent builds that clause from the
 * initializer's expression kind, first leaving a ${valueDescription} placeholder. It then resolves
 * the placeholder to "reference" or "value" wording, depending on whether the declared type is a
 * reference type.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.Expression;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class SingleVariableDeclaration extends Component {
    private final transient VariableDeclarator variableDeclarator;

    public SingleVariableDeclaration(VariableDeclarator variableDeclarator) {
        super(variableDeclarator);
        this.variableDeclarator = variableDeclarator;
    }

    @Override
    public String getType(Language language) {
        return language == Language.German ? "Variablen-Deklaration" : "Variable Declaration";
    }

    @Override
    public WrittenExplanation createWrittenExplanation(Language language) {
        final String gerDescription = "Definition der Variable <code>${name}</code> vom Datentyp"
                + " <code>${dataType}</code>${initialization}.";
        final String engDescription = "Declaration of variable <code>${name}</code> of type"
                + " <code>${dataType}</code>${initialization}.";
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", StringEscapeUtils.escapeHtml4(variableDeclarator.getNameAsString()));
        valuesMap.put("dataType", StringEscapeUtils.escapeHtml4(variableDeclarator.getTypeAsString()));
        // Inserted as a ready-made fragment: it is empty when there is no initializer, which
        // leaves just the sentence-ending period after the type.
        valuesMap.put("initialization", getInitializationIfPresent(language));
        StringSubstitutor substitutor = new StringSubstitutor(valuesMap);
        String description = language == Language.German
                ? substitutor.replace(gerDescription)
                : substitutor.replace(engDescription);
        this.explanation = WrittenExplanation.from(variableDeclarator.getRange().get(),
                variableDeclarator.toString(), getType(language), description);
        return explanation;
    }

    /**
     * Builds the clause in two passes: the branches below only append text and placeholders, and
     * the substitution at the end fixes the value wording once for every branch that used it.
     */
    private String getInitializationIfPresent(Language language) {
        String description = "";
        Optional<Expression> optionalInitializer = variableDeclarator.getInitializer();
        if (optionalInitializer.isPresent()) {
            String initializerHtml = StringEscapeUtils.escapeHtml4(optionalInitializer.get().toString());
            description += language == Language.German ?
                    " und gleichzeitige Initialisierung mit " : " and initialization with ";
            // Branches are tested in order and the first matching expression kind wins; kinds not
            // listed, such as an object creation or a lambda, fall through to showing just the
            // code.
            if (optionalInitializer.get().isMethodCallExpr()) {
                description += language == Language.German ?
                        "dem R&uuml;ckgabewert von " : "the return value of ";
                description += "<code>" + initializerHtml + "</code>";
            } else if (optionalInitializer.get().isLiteralExpr()) {
                description += language == Language.German ?
                        "${valueDescription} " : "${valueDescription} of ";
                // For literals the German text adds "von" only for reference types, giving "der
                // Referenz von <code>null</code>" for String s = null but "dem Wert
                // <code>5</code>" for int x = 5, while the English text always contains "of".
                if (variableDeclarator.getType().isReferenceType()) {
                    description += language == Language.German ? "von " : "";
                }
                description += "<code>" + initializerHtml + "</code>";
            } else if (optionalInitializer.get().isArrayAccessExpr()) {
                description += language == Language.German ?
                        "${valueDescription} von dem Element " : "${valueDescription} of the element ";
                description += "<code>" + initializerHtml + "</code>";
            } else if (optionalInitializer.get().isArrayInitializerExpr()) {
                description += language == Language.German ?
                        "dem Array-Literal " : "the array literal ";
                description += "<code>" + initializerHtml + "</code>";
            } else if (optionalInitializer.get().isBinaryExpr()) {
                description += language == Language.German ?
                        "dem Ergebnis von " : "the result of ";
                description += "<code>" + initializerHtml + "</code>";
            } else if (optionalInitializer.get().isUnaryExpr()) {
                description += language == Language.German ?
                        "dem Wert von " : "the value of ";
                description += "<code>" + initializerHtml + "</code>";
            } else if (optionalInitializer.get().isNameExpr()){
                description += language == Language.German ?
                        "${valueDescription} von " : "${valueDescription} of ";
                description += "<code>" + initializerHtml + "</code>";
            } else {
                description += "<code>" + initializerHtml + "</code>";
            }
            Map<String, String> valuesMap = new HashMap<>();
            // Reference types get "the reference" and primitive types "the value", so int x = 5
            // ends as " and initialization with the value of <code>5</code>". The whole sentence
            // then reads "Declaration of variable <code>x</code> of type <code>int</code> and
            // initialization with the value of <code>5</code>."
            if (variableDeclarator.getType().isReferenceType()) {
                String valueDescription = language == Language.German ?
                        "der Referenz" : "the reference";
                valuesMap.put("valueDescription", valueDescription);
            } else {
                String valueDescription = language == Language.German ?
                        "dem Wert" : "the value";
                valuesMap.put("valueDescription", valueDescription);
            }
            StringSubstitutor substitutor = new StringSubstitutor(valuesMap);
            description = substitutor.replace(description);
        }
        return description;
    }
}
