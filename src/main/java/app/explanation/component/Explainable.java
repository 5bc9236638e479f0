/*
 * Declares how a component yields its localized type label and its written explanation;
 * implementors without their own label get "Component".
 */
package app.explanation.component;

import app.models.Language;

public interface Explainable {

	public default String getType(Language language) { return "Component"; }

	public WrittenExplanation createWrittenExplanation(Language language);

}
