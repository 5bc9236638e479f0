/*
 * Explains one case entry of a switch, and whether control leaves the switch after the entry or
 * falls through. The text depends on two things: whether the entry holds a break and what its
 * final statement is. That final statement is placed into the text through a ${lastStatement}
 * placeholder.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.stmt.SwitchEntry;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class CaseEntry extends Component {

	private final transient SwitchEntry switchEntryStmt;

	public CaseEntry(SwitchEntry switchEntryStmt) {
		super(switchEntryStmt);
		this.switchEntryStmt = switchEntryStmt;
	}

	@Override
	public String getType(Language language) {
		// The label is the keyword itself, so both languages get the same value.
		return "case";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		// Both templates are built before the language is known, so containsBreakStatement runs
		// twice per call. The ${lastStatement} placeholder only appears in the fall-through
		// variants.
		String germanDescription = containsBreakStatement() ? "case mit einer break-Anweisung. Nachdem alle Anweisungen im case-Block ausgef&uuml;hrt wurden, wird die switch-Mehrfach-Verzweigung verlassen." : "case hat keine break-Anweisung. Es wird weiter gemacht mit der n&auml;chsten Anweisung${lastStatement}.";
		String englishDescription = containsBreakStatement() ? "case with a break statement. After executing all statements in this case block the switch-case will be terminated." : "case without a break statement. The next statement${lastStatement} will be executed.";

		Map<String, String> valuesMap = new HashMap<>();
		// An empty entry, such as the first label of case 1: case 2:, has no last statement. The
		// placeholder then becomes empty, and the text simply refers to the next statement.
		if (switchEntryStmt.getStatements().size() > 0) {
			String lastStatement = language == Language.German ? " nach " : " after ";
			// For an entry case 1: x++; the last statement is x++;, which gives " after x++;" and
			// so "The next statement after x++; will be executed.".
			lastStatement += StringEscapeUtils.escapeHtml4(switchEntryStmt.getStatement(switchEntryStmt.getStatements().size() - 1).toString());
			valuesMap.put("lastStatement", lastStatement);
		} else {
			valuesMap.put("lastStatement", "");
		}
		
		StringSubstitutor substitutor = new StringSubstitutor(valuesMap);

		String description = language == Language.German ? substitutor.replace(germanDescription) : substitutor.replace(englishDescription);

		explanation = WrittenExplanation.from(switchEntryStmt.getRange().get(), switchEntryStmt.toString(),
				getType(language), description);

		return explanation;
	}

	private boolean containsBreakStatement() {
		// True only when exactly one statement of the entry is a break. An entry with no break, or
		// with several, counts as falling through.
		return switchEntryStmt.getStatements().stream().filter(stmt -> stmt.isBreakStmt()).count() == 1;
	}

}
