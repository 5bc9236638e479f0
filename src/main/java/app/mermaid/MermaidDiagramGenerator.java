/*
 * Turns Java source into Mermaid flowchart text. A JavaParser visitor makes one fragment per
 * while, do, for, if, switch and case statement, and one per run of plain statements in a block,
 * limited to the selected range. The fragments are then linked to the siblings that follow them
 * and nested under their parents, and each writes its nodes and edges into a shared Guava value
 * graph. Finally, the exit nodes of each fragment are joined to the entry node of the next one.
 * The graph's edges are sorted by source position and printed as Mermaid lines, between a theme
 * header with the graph direction and the node and link style lines.
 */
package app.mermaid;

import app.mermaid.diagram.BodyFragment;
import app.mermaid.diagram.CaseFragment;
import app.mermaid.diagram.DiagramFragment;
import app.mermaid.diagram.DiagramLine;
import app.mermaid.diagram.DiagramStyle;
import app.mermaid.diagram.DoWhileFragment;
import app.mermaid.diagram.ForFragment;
import app.mermaid.diagram.IfFragment;
import app.mermaid.diagram.Link;
import app.mermaid.diagram.Node;
import app.mermaid.diagram.StmtsDiagramBody;
import app.mermaid.diagram.SwitchFragment;
import app.mermaid.diagram.WhileFragment;
import app.models.Position;
import app.models.Selection;

import com.github.javaparser.Range;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.DoStmt;
import com.github.javaparser.ast.stmt.ForStmt;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.stmt.SwitchEntry;
import com.github.javaparser.ast.stmt.SwitchStmt;
import com.github.javaparser.ast.stmt.WhileStmt;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.MutableValueGraph;
import com.google.common.graph.ValueGraph;
import com.google.common.graph.ValueGraphBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.text.StringSubstitutor;

public class MermaidDiagramGenerator {
    /**
     * Package-visible, unlike the other constants; Mermaid writes an entity code as # followed by
     * a decimal character code and a semicolon.
     */
    final static String ASCII_SPACE = "#32;";
    /**
     * TD lays nodes out top to bottom and LR left to right; each header ends with the newline that
     * precedes the edge lines.
     */
    private final static String GRAPH_TYPE_TD = "graph TD;\n";
    private final static String GRAPH_TYPE_LR = "graph LR;\n";
    /**
     * Appended last; it applies basis interpolation to every link, which draws edges as smooth
     * curves.
     */
    private final static String LINK_STYLE = "linkStyle default interpolate basis;\n";

    /**
     * Stays null when mermaidStyle.json is not on the classpath; both style methods then return
     * empty strings, so the diagram comes out unstyled.
     */
    private DiagramStyle diagramStyle ;

    public MermaidDiagramGenerator() {
        // Reads the style resource once per generator. A missing resource is tolerated. An
        // IOException from closing the reader is rethrown as UncheckedIOException, while Gson
        // reports its own read and syntax errors with unchecked exceptions.
        InputStream styleInputStream = getClass().getClassLoader().getResourceAsStream("mermaidStyle.json");
        if(styleInputStream != null) {
            try (InputStreamReader streamReader = new InputStreamReader(styleInputStream)) {
                Gson gson = new Gson();
                diagramStyle = gson.fromJson(streamReader, DiagramStyle.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Parses the request code as a whole compilation unit, so it must be complete, parseable Java;
     * StaticJavaParser throws otherwise. The returned Optional is never empty.
     */
    public Optional<DiagramResponse> generateDiagram(DiagramRequest request) {
        CompilationUnit cu = StaticJavaParser.parse(request.getCode());

        // This graph feeds only the printout below; generateStatementsDiagram builds a second
        // graph from the same input, so every fragment is constructed twice per request.
        ValueGraph<Node, String> valueGraph = generateGraphForDifferentStatements(cu, request.getSelection());
        DiagramResponse response =  generateStatementsDiagram(cu, request.getSelection());

        System.out.println("Test");
        for (EndpointPair edge : valueGraph.edges()) {
            System.out.println(edge + " " + valueGraph.edgeValue(edge));
        }

        return Optional.of(response) ;
    }

    private DiagramResponse generateStatementsDiagram(CompilationUnit cu, Selection selection) {
        StmtsDiagramBody stmtsDiagramBody = new StmtsDiagramBody();

        // Searches the whole file, not just the selection, so a single switch anywhere makes the
        // entire diagram left to right.
        boolean containsSwitchStmt = cu.findFirst(SwitchStmt.class).isPresent();

        ValueGraph<Node, String> graph = generateGraphForDifferentStatements(cu, selection);

        // Edges are sorted by the source statement's begin position, then by edge label, then by
        // the target's begin position, so lines follow source order rather than the graph's
        // iteration order. Each AST node needs a range and each edge a value, or get() throws. Two
        // edges leaving the same node are ordered alphabetically by label before their targets are
        // compared.
        Comparator<EndpointPair<Node>> byPosition = Comparator
                .comparing((EndpointPair<Node> pair) -> pair.source().getAstNode().getRange().get().begin)
                .thenComparing(pair -> graph.edgeValue(pair).get())
                .thenComparing(pair -> pair.target().getAstNode().getRange().get().begin)
                ;

        List<EndpointPair<Node>> sortedListOfEdges = graph.edges().stream()
                .sorted(byPosition)
                .collect(Collectors.toList());

        // Writes one Mermaid line per edge, in sorted order; a node with no edges gets no line in
        // the body.
        for (EndpointPair<Node> endpointPair : sortedListOfEdges) {
            DiagramLine diagramLine = createDiagramLine(graph, endpointPair);
            stmtsDiagramBody.addLine(diagramLine);
        }

        String graphStyle = containsSwitchStmt ? GRAPH_TYPE_LR : GRAPH_TYPE_TD;

        // The pieces are joined in a fixed order: init directive, graph header, edge lines, node
        // style lines, then the link style. Both style parts are empty when there is no style
        // file.
        String diagram = getThemeStyle() + graphStyle + stmtsDiagramBody.getSerializedDiagramBody() + getNodeStyle(graph) + LINK_STYLE;

        return new DiagramResponse(diagram);
    }

    /**
     * Fills the Mermaid init directive with the two base-theme colours from the style file. The
     * ${...} markers are StringSubstitutor variables, and a key whose value is null stays in the
     * text unreplaced.
     */
    private String getThemeStyle() {
        if(diagramStyle == null) return "";

        String themeTemplate = "%%{init: {'theme': 'base', 'themeVariables': { 'primaryColor': '${primaryColor}', 'edgeLabelBackground':'${edgeLabelBackground}' }}}%%\n";
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("primaryColor", diagramStyle.getPrimaryColor());
        valuesMap.put("edgeLabelBackground", diagramStyle.getEdgeLabelBackground());

        StringSubstitutor substitutor = new StringSubstitutor(valuesMap);
        return substitutor.replace(themeTemplate);

    }

    /**
     * Emits one style line for each node whose name contains a known marker, with the fill taken
     * from the group's secondary colour and the stroke from its primary colour; other nodes get no
     * line. The checks run in order, so a name containing both init and update is styled as init,
     * and case conditions reuse the loop-condition colours.
     */
    private String getNodeStyle(ValueGraph<Node, String> graph) {
        if(diagramStyle == null) return "";

        String initTemplate = "style ${init} fill:${initSecondaryColor}, stroke:${initPrimaryColor}" + ";\n";
        String loopConditionTemplate = "style ${loopCondition} fill:${loopConditionSecondaryColor}, stroke:${loopConditionPrimaryColor}" + ";\n";
        String ifConditionTemplate = "style ${ifCondition} fill:${ifConditionSecondaryColor}, stroke:${ifConditionPrimaryColor}" + ";\n";
        String updateTemplate = "style ${update} fill:${updateSecondaryColor}, stroke:${updatePrimaryColor}" + ";\n";

        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("initPrimaryColor", diagramStyle.getInit().getPrimaryColor());
        valuesMap.put("initSecondaryColor", diagramStyle.getInit().getSecondaryColor());
        valuesMap.put("loopConditionPrimaryColor", diagramStyle.getLoopCondition().getPrimaryColor());
        valuesMap.put("loopConditionSecondaryColor", diagramStyle.getLoopCondition().getSecondaryColor());
        valuesMap.put("ifConditionPrimaryColor", diagramStyle.getIfCondition().getPrimaryColor());
        valuesMap.put("ifConditionSecondaryColor", diagramStyle.getIfCondition().getSecondaryColor());
        valuesMap.put("updatePrimaryColor", diagramStyle.getUpdate().getPrimaryColor());
        valuesMap.put("updateSecondaryColor", diagramStyle.getUpdate().getSecondaryColor());

        StringSubstitutor substitutor = new StringSubstitutor(valuesMap);
        StringBuilder styleStringBuilder = new StringBuilder();

        // Each branch stores the node name under its template's key just before replace, relying
        // on the substitutor reading valuesMap at that moment. Each template reads only its own
        // name key, so names left by earlier nodes never reach later lines.
        for (Node node : graph.nodes()) {
            if (node.getName().contains("init")) {
                valuesMap.put("init",node.getName());
                styleStringBuilder.append(substitutor.replace(initTemplate));
            } else if (node.getName().contains("forCondition")
                    || node.getName().contains("whileCondition")
                    || node.getName().contains("doCondition")
                    || node.getName().contains("caseCondition")
            ) {
                valuesMap.put("loopCondition",node.getName());
                styleStringBuilder.append(substitutor.replace(loopConditionTemplate));
            } else if(node.getName().contains("ifCondition")) {
                valuesMap.put("ifCondition",node.getName());
                styleStringBuilder.append(substitutor.replace(ifConditionTemplate));
            } else if(node.getName().contains("update")) {
                valuesMap.put("update",node.getName());
                styleStringBuilder.append(substitutor.replace(updateTemplate));
            }
        }

        return styleStringBuilder.toString();

    }

    /**
     * Collects and numbers fragments by visiting the AST, then runs connectNodes, getCondensedList
     * and initializeGraphFragments in that order. Successors are found over the flat list, nesting
     * is then folded into children, and nodes and edges are written only once every connection has
     * been recorded.
     */
    private ValueGraph<Node, String> generateGraphForDifferentStatements(CompilationUnit cu, Selection selection) {
        // Each id is read before its counter advances, so the first if gets 0, the next gets 1,
        // and so on; ifs have their own sequence.
        AtomicInteger ifId = new AtomicInteger(0);
        // Loops and switches share one counter, and so do cases and bodies, as their start, end and
        // body nodes are named alike.
        AtomicInteger whileId = new AtomicInteger(0);
        AtomicInteger doId = whileId;
        AtomicInteger forId = whileId;
        AtomicInteger bodyId = new AtomicInteger(0);
        AtomicInteger switchId = whileId;
        AtomicInteger caseId = bodyId;

        List<BodyFragment> unusedBodyFragments = new ArrayList<>();

        List<DiagramFragment<? extends com.github.javaparser.ast.Node>> diagramFragments = new ArrayList<>();
        MutableValueGraph<Node, String> graph = ValueGraphBuilder.directed().build();

        // Only statements whose whole range lies inside this range become fragments; with no
        // selection, the range is the entire file. Selection lines and columns pass unchanged into
        // JavaParser positions, which count both from 1.
        Range section;
        if (selection != null) {
            Position begin = selection.getBegin();
            Position end = selection.getEnd();
            section = new Range(new com.github.javaparser.Position(begin.getLine(),begin.getColumn()), new com.github.javaparser.Position(end.getLine(), end.getColumn()));
        } else {
            section = cu.getRange().get();
        }

        System.out.println(section);

        // Visit the compilation unit and generate the graph
        cu.accept(new VoidVisitorAdapter<List<DiagramFragment<? extends com.github.javaparser.ast.Node>>>() {
            @Override
            public void visit(WhileStmt whileStmt, List<DiagramFragment<? extends com.github.javaparser.ast.Node>> diagramFragments) {
                super.visit(whileStmt, diagramFragments);
                if (section.contains(whileStmt.getRange().get())) {
                    WhileFragment whileFragment = new WhileFragment(whileStmt, whileId.get(), graph);
                    diagramFragments.add(whileFragment);
                    whileId.incrementAndGet();
                }

            }

            @Override
            public void visit(DoStmt doStmt, List<DiagramFragment<? extends com.github.javaparser.ast.Node>> diagramFragments) {
                super.visit(doStmt, diagramFragments);
                if (section.contains(doStmt.getRange().get())) {
                    DoWhileFragment doWhileFragment = new DoWhileFragment(doStmt, doId.get(), graph);
                    diagramFragments.add(doWhileFragment);
                    doId.incrementAndGet();
                }
            }

            @Override
            public void visit(ForStmt forStmt, List<DiagramFragment<? extends com.github.javaparser.ast.Node>> diagramFragments) {
                super.visit(forStmt, diagramFragments);
                if (section.contains(forStmt.getRange().get())) {
                    ForFragment forFragment = new ForFragment(forStmt, forId.get(), graph);
                    diagramFragments.add(forFragment);
                    forId.incrementAndGet();
                }
            }

            @Override
            public void visit(IfStmt ifStmt, List<DiagramFragment<? extends com.github.javaparser.ast.Node>> diagramFragments) {
                super.visit(ifStmt, diagramFragments);
                if (section.contains(ifStmt.getRange().get())) {
                    IfFragment ifFragment = new IfFragment(ifStmt, ifId.get(), graph);
                    diagramFragments.add(ifFragment);
                    ifId.incrementAndGet();
                }

            }

            @Override
            public void visit(SwitchStmt switchStmt, List<DiagramFragment<? extends com.github.javaparser.ast.Node>> diagramFragments) {
                super.visit(switchStmt, diagramFragments);
                if (section.contains(switchStmt.getRange().get())) {
                    SwitchFragment switchFragment = new SwitchFragment(switchStmt, switchId.get(), graph);
                    diagramFragments.add(switchFragment);
                    switchId.incrementAndGet();
                }
            }

            @Override
            public void visit(SwitchEntry switchEntry, List<DiagramFragment<? extends com.github.javaparser.ast.Node>> diagramFragments) {
                super.visit(switchEntry, diagramFragments);
                if (section.contains(switchEntry.getRange().get())) {
                    // When a case fragment cannot be built, that entry is skipped and caseId is
                    // not advanced.
                    try {
                        CaseFragment caseFragment = new CaseFragment(switchEntry, caseId.get(), graph);
                        diagramFragments.add(caseFragment);
                        caseId.incrementAndGet();
                    } catch (Exception ignored) {
                    }

                }
            }

            // Splits a block's direct children into body fragments separated by control
            // statements; an empty block gets one body fragment keyed by the block itself.
            @Override
            public void visit(BlockStmt exp, List<DiagramFragment<? extends com.github.javaparser.ast.Node>> diagramFragments) {
                super.visit(exp, diagramFragments);
                if (section.contains(exp.getRange().get())) {
                    List<com.github.javaparser.ast.Node> bodyNodes = new ArrayList<>();

                    if (exp.getChildNodes().isEmpty()) {
                        BodyFragment bodyFragment = new BodyFragment(exp, exp, bodyId.get(), graph);
                        diagramFragments.add(bodyFragment);
                    }

                    // Consecutive statements that are not if, while, do, for or switch are grouped
                    // into one body fragment, keyed by the first of them. Meeting a control
                    // statement closes the current group. For example, "a; b; if; c;" gives bodies
                    // starting at a and at c.
                    for (com.github.javaparser.ast.Node astNode : exp.getChildNodes()) {
                        if (!isIfLoopOrSwitch(astNode)) {
                            bodyNodes.add(astNode);
                        } else {
                            if (!bodyNodes.isEmpty()) {
                                BodyFragment bodyFragment = new BodyFragment(exp, bodyNodes.get(0), bodyId.get(), graph);

                                diagramFragments.add(bodyFragment);
                                // Calling removeAll on the list itself empties it in place, so
                                // collecting starts again after the control statement.
                                bodyNodes.removeAll(bodyNodes);
                                bodyId.getAndIncrement();
                            }
                        }
                    }

                    // Closes the trailing group, because the loop closes a group only when it
                    // meets a control statement.
                    if (!bodyNodes.isEmpty()) {
                        BodyFragment bodyFragment = new BodyFragment(exp, bodyNodes.get(0), bodyId.get(), graph);
                        System.out.println("Body : " + bodyNodes.get(0) + " " + bodyNodes.get(0).getRange().get());
                        diagramFragments.add(bodyFragment);
                    }

                    // Advances once per block even when no trailing fragment was made, so body ids
                    // can skip: a block holding only an if takes no id but still moves the counter
                    // by one. Case ids share this counter.
                    bodyId.getAndIncrement();
                }
            }
        }, diagramFragments);

        connectNodes(diagramFragments, graph);
        List<DiagramFragment<? extends com.github.javaparser.ast.Node>> condensedList = getCondensedList(diagramFragments);
        initializeGraphFragments(condensedList, graph);

        return graph;
    }

    /**
     * An edge with a non-empty value gets a labelled link; an absent or empty value, such as the
     * empty label written between fragments, gives a plain link.
     */
    private DiagramLine createDiagramLine(ValueGraph<Node, String> graph, EndpointPair<Node> endpointPair) {
        Node source = endpointPair.source();
        Node target = endpointPair.target();

        String link;
        if (graph.edgeValue(endpointPair).isPresent() && !graph.edgeValue(endpointPair).get().isEmpty()) {

            link = Link.withLabel(graph.edgeValue(endpointPair).get());
        } else {
            link = Link.plain();

        }

        return new DiagramLine(source, target, link);
    }

    /**
     * Only these five kinds split a block into separate bodies; any other child, such as a try, a
     * labelled statement or a nested block, joins the current body group.
     */
    private boolean isIfLoopOrSwitch(com.github.javaparser.ast.Node astNode) {
        return astNode instanceof WhileStmt || astNode instanceof IfStmt || astNode instanceof ForStmt
                || astNode instanceof DoStmt || astNode instanceof SwitchStmt;
    }

    /**
     * Tests every ordered pair, including each fragment paired with itself, and records each match
     * on the first fragment as a candidate successor; the cost grows with the square of the
     * fragment count.
     */
    private void connectNodes(List<DiagramFragment<? extends com.github.javaparser.ast.Node>> list, MutableValueGraph<Node, String> graph) {
        for (DiagramFragment<? extends com.github.javaparser.ast.Node> fragment : list) {
            for (DiagramFragment<? extends com.github.javaparser.ast.Node> innerFragment : list) {
                if (connectedFragments(fragment, innerFragment)) {
                    fragment.addConnectedNode(innerFragment);
                }
            }
        }
    }

    /**
     * True when fragment ends strictly before innerFragment's entry node begins, or, for a body
     * fragment, when its entry node's statement does. In addition, one fragment's AST node must be
     * the other's direct AST parent. Range.isBefore compares the end of the range with the given
     * position.
     */
    private boolean connectedFragments(DiagramFragment<? extends com.github.javaparser.ast.Node> fragment, DiagramFragment<? extends com.github.javaparser.ast.Node> innerFragment) {
        return (fragment.getAstNode().getRange().get().isBefore(innerFragment.getEntryNode().getAstNode().getBegin().get())
                || (fragment instanceof BodyFragment &&
                fragment.getEntryNode().getAstNode().getRange().get().isBefore(innerFragment.getEntryNode().getAstNode().getBegin().get())))
                && (fragment.getAstNode().getParentNode().get().equals(innerFragment.getAstNode()) || fragment.getAstNode().equals(innerFragment.getAstNode().getParentNode().get()));
    }

    /**
     * Works depth first: each fragment writes its own nodes and edges, then its nested children do
     * the same, then its exit nodes are joined with an empty label to the entry node of its
     * earliest connected fragment. putEdgeValue replaces the value of an edge that already exists.
     */
    private void initializeGraphFragments(List<? extends DiagramFragment<? extends com.github.javaparser.ast.Node>> list, MutableValueGraph<Node, String> graph) {
        for (DiagramFragment<? extends com.github.javaparser.ast.Node> diagramFragment : list) {
            diagramFragment.createGraphFragment();

            if (!diagramFragment.getChildren().isEmpty()) {
                initializeGraphFragments(diagramFragment.getChildren(), graph);
            }

            // Only the nearest connected fragment, the one that begins first, gets an edge from the
            // exit nodes.
            if (!diagramFragment.getConnectedFragments().isEmpty()) {
                Node nextEntryNode = diagramFragment.getConnectedFragments().stream().min(diagramFragment.compareByAstNodePosition()).get().getEntryNode();
                diagramFragment.getExitNodes().forEach(
                        exitNode -> graph.putEdgeValue(exitNode, nextEntryNode, "")
                );
            }
        }
    }

    /**
     * Pairs every fragment with every other over the flat list and adds each one that isParent
     * matches to that parent's children. Those fragments are then dropped from the top level. The
     * input list is mutated and returned, and all comparisons happen before anything is removed.
     */
    private List<DiagramFragment<? extends com.github.javaparser.ast.Node>> getCondensedList(List<DiagramFragment<? extends com.github.javaparser.ast.Node>> list) {
        List<DiagramFragment<? extends com.github.javaparser.ast.Node>> toBeRemoved = new ArrayList<>();
        for (DiagramFragment fragment : list) {
            for (DiagramFragment innerFragment : list) {
                if (isParent(fragment, innerFragment)) {
                    fragment.getChildren().add(innerFragment);
                    toBeRemoved.add(innerFragment);
                }
            }
        }

        list.removeAll(toBeRemoved);
        return list;
    }

    /**
     * Matches in three ways. First, fragment's AST node is innerFragment's direct parent. Second,
     * innerFragment's parent is fragment's first BlockStmt child and innerFragment lies within
     * fragment's range, as with a for inside a while's block. Third, fragment is an if whose then
     * or else branch contains innerFragment at any depth.
     */
    private boolean isParent(DiagramFragment fragment, DiagramFragment innerFragment) {
        com.github.javaparser.ast.Node astNode = fragment.getAstNode();
        List<com.github.javaparser.ast.Node> blockChildNodes = astNode.getChildNodes().stream().filter(node -> node instanceof BlockStmt).collect(Collectors.toList());

        return fragment.getAstNode().equals(innerFragment.getAstNode().getParentNode().get())
                || (
                !blockChildNodes.isEmpty()
                        && blockChildNodes.get(0).equals(innerFragment.getAstNode().getParentNode().get())
                        && fragment.getAstNode().getRange().get().contains(innerFragment.getAstNode().getRange().get())
        ) || (
                astNode instanceof IfStmt && (
                        (((IfStmt) astNode).getThenStmt().containsWithinRange(innerFragment.getAstNode())) || (((IfStmt) astNode).getElseStmt().isPresent() && ((IfStmt) astNode).getElseStmt().get().containsWithinRange(innerFragment.getAstNode()))
                )
        );
    }
}
