/*
 * One Mermaid node: a name and a definition string, built once from that name, a NodeType shape
 * and escaped label text, plus the parsed Java node it came from. StmtsDiagramBody writes the
 * definition the first time the name appears and only the bare name afterwards.
 */
package app.mermaid.diagram;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class Node {

    private final String name;
    private final String nodeDefinition;
    /**
     * Not final because the public constructors set it after delegating to a private one.
     */
    private com.github.javaparser.ast.Node astNode;

    private Node (String name, NodeType nodeType) {
        this(name, nodeType, "#32;");
    }

    private Node (String name, NodeType nodeType, String content) {
        this.name = name;
        // Null content falls back to the same placeholder used when no content is given.
        nodeDefinition = createNodeDefinition(name, nodeType, (content != null) ? content : "#32;");
    }

    public Node (String name, NodeType nodeType, String content, com.github.javaparser.ast.Node astNode) {
        this(name, nodeType, content);
        this.astNode = astNode;
    }

    public Node (String name, NodeType nodeType, com.github.javaparser.ast.Node astNode) {
        this(name, nodeType);
        this.astNode = astNode;
    }

    public Node (String name, int depth, NodeType nodeType, String content, com.github.javaparser.ast.Node astNode) {
        // The depth is appended to the name, so ("ifCondition", 2, ...) names the node
        // ifCondition2.
        this(name + depth, nodeType, content);
        this.astNode = astNode;
    }

    public String getName() {
        return name;
    }

    public String getNodeDefinition() {
        return nodeDefinition;
    }

    public com.github.javaparser.ast.Node getAstNode() {
        return astNode;
    }

    private String createNodeDefinition(String name, NodeType nodeType, String content) {
        // The template holds ${name}${syntax}, and the syntax itself holds ${content}.
        // StringSubstitutor resolves these nested placeholders, so a rectangle named body2 with
        // content x() becomes body2["x()"].
        String template = "${name}${syntax}";
        Map<String, String> substitutions = new HashMap<>();
        substitutions.put("name", name);
        substitutions.put("syntax", nodeType.getSyntax());
        substitutions.put("content", escapeString(content));

        StringSubstitutor substitutor = new StringSubstitutor(substitutions);
        return substitutor.replace(template);
    }

    private String escapeString(String content) {
        // HTML escaping first, then quote entities swapped for "#quot;" so quotes do not end the
        // Mermaid label, and "${" escaped so the substitutor keeps it as written.
        return StringEscapeUtils.escapeHtml4(content).replace("&quot;", "#quot;").replace("${", "$${");
    }

    @Override
    public String toString (){
        return getNodeDefinition();
    }
}
