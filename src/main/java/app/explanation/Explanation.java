/*
 * Holds the components that make up an explanation of submitted code. The no-argument constructor
 * creates the component list, while the deprecated string constructor stores only text and creates
 * no list. Equality, hash code and toString use only the text field, so two component-based
 * explanations compare equal whatever their components.
 */
package app.explanation;

import app.explanation.component.Component;

import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

public class Explanation {

    private List<Component> components;

    private String explanation;

    @Deprecated
    public Explanation(String explanation) {
        this.explanation = explanation;
    }

    public Explanation() {
        this.components = new ArrayList<>();
    }

    protected List<Component> getElements() {
        return components;
    }

    protected void addElement(Component component) {
        this.components.add(component);
    }

    public void addElements(List<Component> components) {
        this.components.addAll(components);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Explanation that = (Explanation) o;
        return Objects.equal(explanation, that.explanation);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(explanation);
    }

    @Override
    public String toString() {
        return "Explanation{explanation='" + explanation + '\'' + '}';
    }
}
