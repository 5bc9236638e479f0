/*
 * Base for the fragments that each map one parsed Java node onto nodes and edges of a single graph
 * shared by all of them. Each fragment has one entry node and a list of exit nodes, which an
 * enclosing fragment links to its own nodes. Children and connected fragments are lists filled
 * from outside through the getters and add methods. createGraphFragment here returns the graph
 * unchanged; subclasses override it to build their children first and then add their own edges.
 */
package app.mermaid.diagram;

import com.google.common.graph.MutableValueGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class DiagramFragment<T extends com.github.javaparser.ast.Node> {

    private final T astNode;
    private Node entryNode;
    private final List<app.mermaid.diagram.Node> exitNodes;
    private final int depth;
    private final MutableValueGraph<app.mermaid.diagram.Node, String> graph;
    /**
     * Nested fragments whose edges this fragment wires; subclasses sort them by source position
     * before use.
     */
    private final List<DiagramFragment<T>> children;
    /**
     * Fragments chained after this one; getLastConnectedFragment follows the last of them.
     */
    private final List<DiagramFragment> connectedFragments;

    public DiagramFragment(T node, int depth, MutableValueGraph<app.mermaid.diagram.Node, String> graph) {
        this.astNode = node;
        this.depth = depth;
        this.exitNodes = new ArrayList<>();
        this.graph = graph;
        this.children = new ArrayList<>();
        this.connectedFragments = new ArrayList<>();
    }

    public MutableValueGraph<Node, String> createGraphFragment() {
       return getGraph();
    }

    /**
     * Orders fragments by where their entry node's AST node begins in the source; comparing a
     * fragment with no entry node, or one whose AST node has no position, throws.
     */
    public Comparator<DiagramFragment> compareByAstNodePosition() {
        return Comparator.comparing((DiagramFragment x) -> x.getEntryNode().getAstNode().getBegin().get());
    }

    public int getDepth() {
        return depth;
    }

    public T getAstNode() {
        return astNode;
    }

    public app.mermaid.diagram.Node getEntryNode() {
        return entryNode;
    }

    public List<Node> getExitNodes() {
        return exitNodes;
    }

    public MutableValueGraph<Node, String> getGraph() {
        return graph;
    }

    public List<DiagramFragment<T>> getChildren() {
        return children;
    }

    public void setEntryNode(app.mermaid.diagram.Node entryNode) {
        this.entryNode = entryNode;
    }

    public List<DiagramFragment> getConnectedFragments() {
        return connectedFragments;
    }

    public boolean addConnectedNode(DiagramFragment<? extends com.github.javaparser.ast.Node> diagramFragment) {
        return connectedFragments.add(diagramFragment);
    }

    public boolean addExitNode(Node node) {
        return exitNodes.add(node);
    }

    public boolean addExitNodes(Collection<? extends Node> c) {
        return exitNodes.addAll(c);
    }

    /**
     * Follows the last element of each connected list until it reaches a fragment with none. For
     * example, A connected to B and C, with C connected to D, gives D; a fragment with no
     * connected fragments returns itself.
     */
    public DiagramFragment<? extends com.github.javaparser.ast.Node> getLastConnectedFragment(DiagramFragment<? extends com.github.javaparser.ast.Node> diagramFragment) {
        if (!diagramFragment.getConnectedFragments().isEmpty()) {
            return getLastConnectedFragment(diagramFragment.getConnectedFragments().get(diagramFragment.getConnectedFragments().size() - 1));
        }
        return diagramFragment;
    }

    /**
     * Throws NoSuchElementException when the AST node has no parent.
     */
    public com.github.javaparser.ast.Node getParentAstNode(){
        return astNode.getParentNode().get();
    }
}
