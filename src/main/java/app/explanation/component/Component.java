/*
 * Serves as the base of every explained code element. It holds the parsed JavaParser node, the
 * most recently built explanation and an optional list of child components. Subclasses build their
 * text in createWrittenExplanation and store it in the package-visible explanation field, which
 * getExplanation then returns.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.Node;

import java.util.ArrayList;
import java.util.List;

public class Component implements Explainable, HasNode {
	private transient Node node;
	/**
	 * Stays null until a subclass's createWrittenExplanation has run at least once.
	 */
	WrittenExplanation explanation;
	/**
	 * Created lazily, so getComponents returns null rather than an empty list when no child was
	 * ever added.
	 */
	List<Component> components;

	public Component() {
	};

	public Component(Node node) {
		this();
		this.node = node;
	}

	@Override
	public Node getNode() {
		return node;
	}

	public List<Component> getComponents() {
		return components;
	}

	public void addComponent(Component component) {
		if (components == null) components = new ArrayList<>();
		components.add(component);

	}
	
	public WrittenExplanation getExplanation() {
		return explanation;
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		// The fallback text carries no range or source text, and it is not stored in the
		// explanation field.
		return new WrittenExplanation("Description");
	}

	@Override
	public String toString() {
		return "Element{" +
				"node=" + node +
				", components=" + components +
				'}';
	}
}
