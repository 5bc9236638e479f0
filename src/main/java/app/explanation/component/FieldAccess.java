/*
 * Explains a field access such as this.count or Math.PI. The description is a variable phrase
 * whose prefix shows whether the field is reached through this, through a class name, or through
 * anything else. The data type is supplied by whoever creates the component and is shown inside a
 * code tag.
 */
package app.explanation.component;

import app.explanation.ExplanationUtils;
import app.models.Language;

import com.github.javaparser.ast.expr.FieldAccessExpr;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class FieldAccess extends Component {

	private final transient FieldAccessExpr fieldAccessExpr;
	/**
	 * The shown type is taken as given by the caller; it is not derived from the expression.
	 */
	private final transient String dataType;

	public FieldAccess(FieldAccessExpr fieldAccessExpr, String dataType) {
		super(fieldAccessExpr);
		this.fieldAccessExpr = fieldAccessExpr;
		this.dataType = dataType;
	}

	@Override
	public String getType(Language language) {
		// The German label stays "Klassen-Variable" whatever kind of access it is; only the
		// description varies with the scope.
		return language == Language.German ? "Klassen-Variable" : "Field Access";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		String germanDescription = "${type}Variable ${name} vom Datentyp <code>${datatype}</code>";
		// With an empty prefix the English text begins with a plain "variable". A German prefix
		// ends in a hyphen, giving "Instanz-Variable", while an empty one leaves just "Variable".
		String englishDescription = "${type}variable ${name} of type <code>${datatype}</code>";

		Map<String, String> valuesMap = new HashMap<>();
		valuesMap.put("type", getTypeOfVariable(language));
		valuesMap.put("name", StringEscapeUtils.escapeHtml4(fieldAccessExpr.getNameAsString()));
		valuesMap.put("datatype", StringEscapeUtils.escapeHtml4(dataType));
		StringSubstitutor substitutor = new StringSubstitutor(valuesMap);

		String description = language == Language.German ? substitutor.replace(germanDescription) : substitutor.replace(englishDescription);

		explanation = WrittenExplanation.from(fieldAccessExpr.getRange().get(), fieldAccessExpr.toString(), getType(language), description);

		return explanation;
	}

	private String getTypeOfVariable(Language language) {
		// A substring test, so any scope whose text contains this, such as this or Outer.this,
		// counts as an instance access. This check comes first and wins over the class-name check.
		if (fieldAccessExpr.getScope().toString().contains("this")) {
			return language == Language.German ? "Instanz-" : "instance ";
		} else if (ExplanationUtils.isClassName(fieldAccessExpr.getScope())) {
			return language == Language.German ? "Klassen-" : "class ";
		} else {
			return "";
		}
	}

}
