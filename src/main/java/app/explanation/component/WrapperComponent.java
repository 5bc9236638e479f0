package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.stmt.ExpressionStmt;

/**
 * Creates a WrapperComponent, whose main function is to avoid redundant
 * explanations. The WrapperComponent has one child, which is the supposed
 * Component. Therefore, it has to call its children explanations itself.
 */
public class WrapperComponent extends Component {
    private final transient ExpressionStmt expressionStmt;

    public WrapperComponent(ExpressionStmt expressionStmt) {
        super(expressionStmt);
        this.expressionStmt = expressionStmt;
    }

    @Override
    public WrittenExplanation createWrittenExplanation(Language language) {
        // Without a child, an explanation with a null text is returned and this.explanation is not
        // set.
        if (getComponents() == null || getComponents().size() == 0) {
            return WrittenExplanation.from(
                    expressionStmt.getRange().get(), expressionStmt.toString(), "Wrapper", null);
        }
        Component component = getComponents().get(0);
        this.explanation = component.createWrittenExplanation(language);
        // The child's children replace this component's children so the tree skips the wrapped
        // node.
        components = component.getComponents();
        return explanation;
    }
    
}
