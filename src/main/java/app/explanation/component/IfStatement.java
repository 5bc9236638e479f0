/*
 * Explains an if statement as a single sentence built around its condition, which is HTML-escaped;
 * i < n, for example, appears as i &lt; n. The sentence describes only the branch taken when the
 * condition holds. Any else branch is not mentioned, although the statement's full text, else part
 * included, is passed along with the description.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.stmt.IfStmt;

import org.apache.commons.text.StringEscapeUtils;

public class IfStatement extends Component {

	private final transient IfStmt ifStmt;

	public IfStatement(IfStmt ifStmt) {
		super(ifStmt);
		this.ifStmt = ifStmt;
	}

	@Override
	public String getType(Language language) {
		return language == Language.German ? "if-Verzweigung" : "if Statement";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		// The condition is escaped before being concatenated, because the description is HTML and
		// may contain operators such as < or &&.
		String condition = StringEscapeUtils.escapeHtml4(ifStmt.getCondition().toString());
		String germanDescription = "Falls die Bedingung " + condition + " erf&uuml;llt ist, wird der Block direkt nach dem if ausgef&uuml;hrt.";
		String englishDescription = "If condition " + condition + " is true the block right after the if condition will be executed.";
		String description = language == Language.German ? germanDescription : englishDescription;

		explanation = WrittenExplanation.from(ifStmt.getRange().get(), ifStmt.toString(), getType(language),
				description);

		return explanation;
	}

}
