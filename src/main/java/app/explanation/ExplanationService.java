/*
 * Builds an explanation in two steps. A new Parser first turns the request into a component list.
 * Each component's written text is then filled in for the requested language before the list is
 * wrapped in an Explanation.
 */
package app.explanation;

import app.explanation.component.Component;
import app.models.Language;
import app.parser.Parser;

import java.util.List;

public class ExplanationService {

    public Explanation createExplanation(ExplanationRequest request) {
        Parser parser = new Parser();

        List<Component> components = parser.generateExplanation(request);

        return createExplanationObject(components, request.getLanguage());
    }

    private Explanation createExplanationObject(List<Component> components, Language language) {
        Explanation explanation = new Explanation();

        initializeExplanations(components, language);

        explanation.addElements(components);

        return explanation;
    }

    /**
     * Recurses depth-first so every nested component gets its text, each parent before its
     * children; a null or empty child list ends that branch.
     */
    private void initializeExplanations(List<Component> components, Language language) {
        for (Component component : components) {
            component.createWrittenExplanation(language);

            if (componentHasChildComponents(component)) {
                initializeExplanations(component.getComponents(), language);
            }
        }
    }

    private boolean componentHasChildComponents(Component component) {
        return component.getComponents() != null && !component.getComponents().isEmpty();
    }
}
