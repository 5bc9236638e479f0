/*
 * Explains a method declaration either as a procedure or as a function returning a given type. The
 * choice follows ExplanationUtils.isProcedure applied to the return type supplied by the caller.
 * Unlike MethodCall there is no separate wording for an unknown type, so every return type falls
 * into one of these two groups. The formal parameters are described by count, and the
 * declaration's signature text is passed as the source text.
 */
package app.explanation.component;

import app.explanation.ExplanationUtils;
import app.models.Language;

import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class MethodDefinition extends Component {

	private final transient MethodDeclaration methodDeclaration;
	/**
	 * Supplied by the caller and used only for wording; it is not read back from the declaration.
	 */
	private final transient String returnType;

	public MethodDefinition(MethodDeclaration methodDeclaration, String returnType) {
		super(methodDeclaration);
		this.methodDeclaration = methodDeclaration;
		this.returnType = returnType;
	}

	@Override
	public String getType(Language language) {
		return language == Language.German ? "Methoden-Definition" : "Method Declaration";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		final String germanProcedureExplanation = "Definition der Prozedur ${name} ${parameters}. Eine Prozedur gibt nichts zur&uuml;ck, deswegen wird <code>void</code> als R&uuml;ckgabewert angegeben.";
		// The procedure sentence already names void as the return type, so returnType is not
		// substituted into it.
		final String englishProcedureExplanation = "Definition of the procedure ${name} ${parameters}. A procedure returns no value. Therefore, <code>void</code> is used as the return type.";

		final String germanFunctionExplanation = "Definition der Funktion ${name} ${parameters}, welche <code>${returnType}</code> zur&uuml;ckgibt.";
		final String englishFunctionExplanation = "Definition of the function ${name} that returns <code>${returnType}</code> ${parameters}.";

		String germanExplanation = ExplanationUtils.isProcedure(returnType) ? germanProcedureExplanation : germanFunctionExplanation;
		String englishExplanation = ExplanationUtils.isProcedure(returnType) ? englishProcedureExplanation : englishFunctionExplanation;

		Map<String, String> valueMap = new HashMap<>();
		// Here the name is not wrapped in a code tag, whereas MethodCall wraps it.
		valueMap.put("name", StringEscapeUtils.escapeHtml4(methodDeclaration.getNameAsString()));
		valueMap.put("returnType", StringEscapeUtils.escapeHtml4(returnType));
		valueMap.put("parameters", getParameterList(language));

		StringSubstitutor substitutor = new StringSubstitutor(valueMap);
		String description = language == Language.German ? substitutor.replace(germanExplanation) : substitutor.replace(englishExplanation);

		// getDeclarationAsString yields the signature without the body, so the shown text stays
		// short even for long methods; the range still covers the whole declaration.
		explanation = WrittenExplanation.from(methodDeclaration.getRange().get(), methodDeclaration.getDeclarationAsString(), getType(language), description);
		return explanation;
	}

	private String getParameterList(Language language) {
		final String noArguments = language == Language.German ? "ohne formale Parameter" : "without parameters";
		final String withArgument = language == Language.German ? "mit folgendem formalen Parameter: " : "with the following parameter: ";
		final String withArguments = language == Language.German ? "mit folgenden formalen Parametern: " : "with the following parameters: ";

		List<Parameter> arguments = methodDeclaration.getParameters();

		// A Parameter's text includes its type, so int sum(int a) gives "with the following
		// parameter: <code>int a</code>". With two or more parameters, the list is formatted by
		// ExplanationUtils.iterateOverParameters.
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
