/*
 * Builds the bilingual explanation for a break statement: a fixed sentence, paired with the
 * statement's source range, its text and a type label. The result is kept in the inherited
 * explanation field so getExplanation can return it later.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.stmt.BreakStmt;

public class Break extends Component {

	private final transient BreakStmt breakStmt;

	public Break(BreakStmt breakStmt) {
		super(breakStmt);
		this.breakStmt = breakStmt;
	}

	@Override
	public String getType(Language language) {
		// Any language other than German falls back to the English label; every language check in
		// these components works the same way.
		return language == Language.German ? "break-Anweisung" : "break Statement";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		String germanDescription = "Die break-Anweisung beendet die Ausf&uuml;hrung der Schleife oder switch-Mehrfach-Verzweigung, in welcher sie sich befindet.";
		String englishDescription = "The break statement ends execution of the enclosing loop or switch case statement.";

		String description = language == Language.German ? germanDescription : englishDescription;
		// getRange().get() throws NoSuchElementException if the parsed node carries no position
		// information.
		explanation = WrittenExplanation.from(breakStmt.getRange().get(), breakStmt.toString(), getType(language),
				description);

		return explanation;
	}

}
