/*
 * Gives a for-each loop a fixed explanation in the chosen language. No part of the loop is placed
 * into the text; it uses only the statement's source range, its full text and the type label. The
 * stored result is what getExplanation returns afterwards.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.stmt.ForEachStmt;

public class ForEachLoop extends Component {

	private final transient ForEachStmt forEachStmt;

	public ForEachLoop(ForEachStmt forEachStmt) {
		super(forEachStmt);
		this.forEachStmt = forEachStmt;
	}

	@Override
	public String getType(Language language) {
		return language == Language.German ? "for-each-Schleife" : "for each Loop";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {

		String explanationTemplateGerman = "Die for-each-Schleife l&auml;uft &uuml;ber alle Elemente einer Kollektion. Dabei l&auml;sst sich auf eine Kollektion nur lesend zugreifen und nicht schreibend oder manipulierend.";
		String explanationTemplateEnglish = "The foreach loop runs over all elements of a collection. A collection can only be accessed for reading and not for writing or manipulation.";
		// No substitutor is needed, since neither template contains a placeholder.
		String explanationString = language == Language.German ? explanationTemplateGerman : explanationTemplateEnglish;


		explanation = WrittenExplanation.from(forEachStmt.getRange().get(), forEachStmt.toString(), getType(language), explanationString);

		return explanation;
	}

}
