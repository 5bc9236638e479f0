/*
 * Identifies a named code element by its name together with the line and column where its node
 * begins. Equality and hashing use all three, so a set keeps each occurrence of the same name.
 */
package app.analysis;

import com.github.javaparser.Position;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.nodeTypes.NodeWithSimpleName;

import java.util.Objects;

/**
 * The name of a code element and where it begins, so the same name at two places is two entries.
 */
public class ElementName {

    private final String name;

    private final int line;

    private final int column;

    public ElementName(String name, int line, int column) {
        this.name = name;
        this.line = line;
        this.column = column;
    }

    /**
     * Casts to Node to read the begin position, and Optional.get throws NoSuchElementException
     * when the node has no position.
     */
    public static ElementName from(NodeWithSimpleName<?> element) {
        Position begin = ((Node) element).getBegin().get();
        return new ElementName(element.getNameAsString(), begin.line, begin.column);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ElementName that = (ElementName) o;
        return line == that.line && column == that.column && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, line, column);
    }
}
