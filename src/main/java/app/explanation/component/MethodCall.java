/*
 * Explains a method call in one of three forms. An empty return type gives a generic method
 * sentence, a return type that ExplanationUtils.isProcedure accepts gives a procedure sentence,
 * and any other return type gives a function sentence naming that type. The call's name, return
 * type and arguments are HTML-escaped and placed into the chosen template. Two or more arguments
 * are formatted by ExplanationUtils.iterateOverParameters.
 */
package app.explanation.component;

import app.explanation.ExplanationUtils;
import app.models.Language;

import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MethodCallExpr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class MethodCall extends Component {

	private final transient MethodCallExpr methodCallExpr;
	/**
	 * The caller supplies this value. An empty string means the return type is not known, and it
	 * selects the generic method wording.
	 */
	private final transient String returnType;

	public MethodCall(MethodCallExpr methodCallExpr, String returnType) {
		super(methodCallExpr);
		this.methodCallExpr = methodCallExpr;
		this.returnType = returnType;
	}

	public String getReturnType() {
		return returnType;
	}

	@Override
	public String getType(Language language) {
		return language == Language.German ? "Methoden-Aufruf" : "Method Call";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		final String germanMethodExplanation = "Aufruf der Methode <code>${name}</code> ${arguments}.";
		final String englishMethodExplanation = "Calling the method <code>${name}</code> ${arguments}.";

		final String germanProcedureExplanation = "Aufruf der Prozedur <code>${name}</code> ${arguments}.";
		final String englishProcedureExplanation = "Calling the procedure <code>${name}</code> ${arguments}.";

		final String germanFunctionExplanation = "Aufruf der Funktion <code>${name}</code> ${arguments}, welche <code>${returnType}</code> zur&uuml;ckgibt.";
		final String englishFunctionExplanation = "Calling the function <code>${name}</code> that returns <code>${returnType}</code> ${arguments}.";

		// The empty-string check comes first, so isProcedure is never asked about an unknown type.
		String germanExplanation = "".equals(returnType) ? germanMethodExplanation : ExplanationUtils.isProcedure(returnType) ? germanProcedureExplanation : germanFunctionExplanation;
		String englishExplanation = "".equals(returnType) ? englishMethodExplanation : ExplanationUtils.isProcedure(returnType) ? englishProcedureExplanation : englishFunctionExplanation;

		Map<String, String> valueMap = new HashMap<>();
		valueMap.put("name", StringEscapeUtils.escapeHtml4(methodCallExpr.getNameAsString()));
		// Added even for the method and procedure templates, which have no ${returnType}; the
		// substitutor ignores entries that are not used.
		valueMap.put("returnType", StringEscapeUtils.escapeHtml4(returnType));
		valueMap.put("arguments", getArgumentList(language));

		StringSubstitutor substitutor = new StringSubstitutor(valueMap);
		// The local variable shadows the explanation field, which is why the assignment and return
		// below use this.explanation.
		String explanation = language == Language.German ? substitutor.replace(germanExplanation) : substitutor.replace(englishExplanation);

		this.explanation = WrittenExplanation.from(methodCallExpr.getRange().get(), methodCallExpr.toString(), getType(language), explanation);

		return this.explanation;
	}

	private String getArgumentList(Language language) {
		final String noArguments = language == Language.German ? "ohne Parameter" : "without arguments";
		final String withArgument = language == Language.German ? "mit folgendem aktuellen Parameter: " : "with the following argument: ";
		final String withArguments = language == Language.German ? "mit folgenden aktuellen Parametern: " : "with the following arguments: ";

		List<Expression> arguments = methodCallExpr.getArguments();

		// The count picks the phrasing. For foo(a) with an empty return type, the result is
		// "Calling the method <code>foo</code> with the following argument: <code>a</code>.".
		switch(arguments.size()) {
		case 0:
			return noArguments;
		case 1:
			return withArgument + "<code>" + StringEscapeUtils.escapeHtml4(arguments.get(0).toString()) + "</code>";
		default:
			return withArguments + ExplanationUtils.iterateOverParameters(arguments, language);
		}
	}

}
