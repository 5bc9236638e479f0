/*
 * Exposes the JavaParser AST node that an explained element stands for.
 */
package app.explanation.component;

import com.github.javaparser.ast.Node;

public interface HasNode {
	Node getNode();
}
