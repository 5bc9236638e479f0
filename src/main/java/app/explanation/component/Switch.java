/*
 * Explains a switch statement by counting its entries and naming the HTML-escaped selector
 * expression inside a German or English sentence. The sentence is stored with the statement's
 * range, source and label.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.stmt.SwitchStmt;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class Switch extends Component {
    private final transient SwitchStmt switchStmt;

    public Switch(SwitchStmt switchStmt) {
        super(switchStmt);
        this.switchStmt = switchStmt;
    }

    @Override
    public String getType(Language language) {
        return language == Language.German ? "switch-Mehrfach-Verzweigung" : "switch Case Statement";
    }

    @Override
    public WrittenExplanation createWrittenExplanation(Language language) {
        String germanDescription = "Mehrfache Fallunterscheidung mit ${count} unterschiedlichen"
                + " F&auml;llen, auf die ${expression} gepr&uuml;ft wird.";
        String englishDescription = "A switch case with ${count} different cases to validate"
                + " ${expression} against.";
        Map<String, String> valuesMap = new HashMap<>();
        // The count is the number of switch entries, so the default block counts as one case and
        // an entry listing several labels, like case 1, 2 ->, counts once; case 1: case 2:
        // default: gives three.
        valuesMap.put("count", String.valueOf(switchStmt.getEntries().size()));
        valuesMap.put("expression", StringEscapeUtils.escapeHtml4(switchStmt.getSelector().toString()));
        StringSubstitutor substitutor = new StringSubstitutor(valuesMap);
        String description = language == Language.German
                ? substitutor.replace(germanDescription)
                : substitutor.replace(englishDescription);
        this.explanation = WrittenExplanation.from(
                switchStmt.getRange().get(), switchStmt.toString(), getType(language), description);
        return explanation;
    }
}
