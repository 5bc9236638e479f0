/*
 * Explains a literal by naming its Java data type, chosen by checking the literal's concrete
 * JavaParser class. The type name is wrapped in a code tag in a short localized sentence. The
 * literal's own text and range are passed along with it.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.expr.BooleanLiteralExpr;
import com.github.javaparser.ast.expr.CharLiteralExpr;
import com.github.javaparser.ast.expr.DoubleLiteralExpr;
import com.github.javaparser.ast.expr.IntegerLiteralExpr;
import com.github.javaparser.ast.expr.LiteralExpr;
import com.github.javaparser.ast.expr.LongLiteralExpr;
import com.github.javaparser.ast.expr.StringLiteralExpr;

public class Literal extends Component {

	private final transient LiteralExpr literalExpr;

	public Literal(LiteralExpr literalExpr) {
		super(literalExpr);
		this.literalExpr = literalExpr;
	}

	/**
	 * Checks the six literal classes in order and returns the first match. Any other literal, such
	 * as null, yields an empty string and so an empty code tag.
	 */
	public String getLiteralType() {
		if (literalExpr instanceof StringLiteralExpr) {
			return "String";
		} else if (literalExpr instanceof IntegerLiteralExpr) {
			return "int";
		} else if (literalExpr instanceof CharLiteralExpr) {
			return "char";
		} else if (literalExpr instanceof LongLiteralExpr) {
			return "long";
		} else if (literalExpr instanceof DoubleLiteralExpr) {
			return "double";
		} else if (literalExpr instanceof BooleanLiteralExpr) {
			return "boolean";
		} else {
			return "";
		}
	}

	@Override
	public String getType(Language language) {
		// The same label is used for both languages.
		return "Literal";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		// getLiteralType returns only fixed names, so the result goes into HTML without escaping.
		String description = language == Language.German ? "Datentyp <code>" + getLiteralType() + "</code>" : "Data type <code>" + getLiteralType() + "</code>";

		explanation = WrittenExplanation.from(literalExpr.getRange().get(), literalExpr.toString(), getType(language),
				description);

		return explanation;
	}

}
