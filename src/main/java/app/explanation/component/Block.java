package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.DoStmt;
import com.github.javaparser.ast.stmt.ForStmt;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.stmt.WhileStmt;

/**
 * Handles the components of an BlockStmt.
 * This is for example just {@code if () {i;}}
 * Block handles letting the child nodes of the pathway know which kind of block they are in (e.g.
 * loop, method). In order to work the block needs a parent node.
 */
public class Block extends Component {

  /**
   * Held only to build the explanation and kept out of serialization.
   */
  private final transient BlockStmt blockStmt;

  /**
   * Constructor of Block.
   *
   * @param blockStmt The blockStmt of the BlockStmt this Block represents.
   */
  public Block(final BlockStmt blockStmt) {
    super(blockStmt);
    this.blockStmt = blockStmt;
  }

  @Override
  public String getType(final Language language) {
    // get() throws for a block without a parent, so this needs a block still attached to its tree.
    final Node parentNode = blockStmt.getParentNode().get();
    if (parentNode instanceof IfStmt) {
      // A block that is not the then branch is taken to be the else branch. The check is by
      // identity, as an else block may hold the same statements as the then block.
      if (((IfStmt) parentNode).getThenStmt() == blockStmt) {
        return language == Language.German ? "\"Dann\"-Block der if-Verzweigung" : "Then Block of if Statement";
      } else {
        return language == Language.German ? "else-Block der if-Verzweigung" : "else Block of if Statement";
      }
    } else if (parentNode instanceof MethodDeclaration) {
      return language == Language.German ? "Methoden-K&ouml;rper" : "Method Body";
    } else if (parentNode instanceof WhileStmt
        || parentNode instanceof ForStmt
        || parentNode instanceof DoStmt) {
      // For-each loops do not match here and fall through to the plain "Block" label.
      return language == Language.German ? "Schleifen-K&ouml;rper" : "Loop Body";
    }
    // Not translated, because the word is the same in both languages.
    return "Block";
  }

  @Override
  public WrittenExplanation createWrittenExplanation(final Language language) {
    String explanationText = "";
    // Same parent checks as getType, so the label and the text always match. get() throws if there
    // is no parent.
    final Node parentNode = blockStmt.getParentNode().get();
    if (parentNode instanceof IfStmt) {
      if (((IfStmt) parentNode).getThenStmt() == blockStmt) {
        explanationText = language == Language.German ? "Anweisungen bei erf&uuml;llter Bedingung" : "Instructions if conditions are met";
      } else {
        explanationText = language == Language.German ? "Anweisungen wenn Bedingung nicht erf&uuml;llt" : "Instructions if conditions are not met";
      }
    } else if (parentNode instanceof MethodDeclaration) {
      explanationText = language == Language.German ? "Anweisungen der Methode" : "Instructions of the method";
    } else if (parentNode instanceof WhileStmt
        || parentNode instanceof ForStmt
        || parentNode instanceof DoStmt) {
      explanationText = language == Language.German ? "Sich wiederholende Anweisungen der Schleife"
          : "Repeating instructions inside the loop";
    } else {
      explanationText = language == Language.German ? "Anweisungen innerhalb des Blocks" : "Instructions inside the block";
    }
    explanation =
        WrittenExplanation.from(
            blockStmt.getRange().get(), blockStmt.toString(), getType(language), explanationText);
    return explanation;
  }
}
