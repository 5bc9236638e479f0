/*
 * Explains a do-while loop in either language. The loop's condition is placed into the template
 * through ${condition}, and a " is true" or " wahr" suffix is added only when the condition is not
 * a binary expression. The template also states that the body always runs at least once.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.stmt.DoStmt;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class DoWhileLoop extends Component {
	private final transient DoStmt doStmt;

	public DoWhileLoop(DoStmt doStmt) {
		// super(node) is not called here, so Component's node stays null. The getNode override
		// below supplies the statement instead.
		this.doStmt = doStmt;
	}

	@Override
	public Node getNode() {
		return doStmt;
	}

	@Override
	public String getType(Language language) {
		return language == Language.German ? "do-while-Schleife" : "do while Loop";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		String explanationTemplateGerman = "Die Schleife l&auml;uft solange wie ${condition}${booleanConditional} ist. Der do-Block der Schleife wird mindestens einmal am Anfang ausgef&uuml;hrt unabh&auml;ngig davon ob die Bedingung erf&uuml;llt ist.";
		String explanationTemplateEnglish = "Loop continues as long as ${condition}${booleanConditional}. The do block of the loop will be executed at least once in the beginning regardless whether the condition is satisfied or not.";
		
		String booleanConditionalPhrase;
		// A binary condition such as i < 10 already reads as a statement. A bare condition such as
		// running needs a suffix: "as long as running is true", or in German "solange wie running
		// wahr ist".
		if (doStmt.getCondition() instanceof BinaryExpr) {
			booleanConditionalPhrase = "";
		} else {
			booleanConditionalPhrase = language == Language.German ? " wahr" : " is true";
		}

		Map<String, String> subDescriptions = new HashMap<>();
		// The condition text is escaped since it goes into HTML, e.g. a < b becomes a &lt; b.
		subDescriptions.put("condition", StringEscapeUtils.escapeHtml4(doStmt.getCondition().toString()));
		subDescriptions.put("booleanConditional", booleanConditionalPhrase);
		
		StringSubstitutor substitutor = new StringSubstitutor(subDescriptions);

		String explanationString = substitutor.replace(language == Language.German ? explanationTemplateGerman : explanationTemplateEnglish);

		explanation = WrittenExplanation.from(doStmt.getRange().get(), doStmt.toString(), getType(language), explanationString);

		return explanation;
	}
}
