/*
 * Describes a counting for loop as a range: where it starts, which way it steps and where it ends.
 * All three come from the loop's initializer, its update expressions and its comparison. Only
 * loops whose condition is a binary comparison get this text. Other loops, including for (;;), get
 * a generic sentence instead.
 */
package app.explanation.component;

import app.models.Language;

import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.UnaryExpr;
import com.github.javaparser.ast.stmt.ForStmt;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

public class ForLoop extends Component {

	private final transient ForStmt forStmt;

	public ForLoop(ForStmt forStmt) {
		super(forStmt);
		this.forStmt = forStmt;
	}

	@Override
	public String getType(Language language) {
		return language == Language.German ? "for-Schleife" : "for Loop";
	}

	@Override
	public WrittenExplanation createWrittenExplanation(Language language) {
		// getCompare is re-read in the helpers below, and they rely on this check having confirmed
		// a binary comparison.
		if (forStmt.getCompare().isPresent() && forStmt.getCompare().get().isBinaryExpr()) {
			Map<String, String> subDescriptions = new HashMap<>();
			
			// left is used only as a fallback start value when the loop has no initializer.
			Expression left = forStmt.getCompare().get().asBinaryExpr().getLeft();
			Expression right = forStmt.getCompare().get().asBinaryExpr().getRight();

			String explanationTemplateGerman = "Die Schleife l&auml;uft &uuml;ber alle Werte von ${start} ${update} bis ${end}.";
			String explanationTemplateEnglish = "The loop iterates from ${start} ${update} until ${end}.";
			
			// A loop without an initializer starts from the counter's current value, e.g. i in for (; i < 3; i++).
			subDescriptions.put("start", StringEscapeUtils.escapeHtml4(forStmt.getInitialization().getFirst().orElse(left).toString()));
			subDescriptions.put("update", getUpdateDescription(forStmt.getUpdate(), language));
			subDescriptions.put("end", getLastValue(language));
			
			StringSubstitutor stringSubstitutor = new StringSubstitutor(subDescriptions);

			String explanationString = stringSubstitutor.replace(language == Language.German ? explanationTemplateGerman : explanationTemplateEnglish);


			explanation = WrittenExplanation.from(forStmt.getRange().get(), forStmt.toString(), getType(language), explanationString);
		} else {
			// This branch returns a fresh explanation without a range, and does not assign the
			// explanation field, so getExplanation is not updated.
			return new WrittenExplanation(language == Language.German ? "Die Schleife beinhaltet keinen Ausdruck der wahr oder falsch sein kann."
					: "The loop contains no expression that can be true or false.");
		}

		return explanation;
	}

	/**
	 * An integer literal bound is turned into the exact last value reached. Any other bound, such
	 * as n or list.size(), is described in words instead.
	 */
	private String getLastValue(Language language) {
		BinaryExpr compare = forStmt.getCompare().get().asBinaryExpr();
		if (compare.getRight().isIntegerLiteralExpr()) {		
			int lastValue = getLastNumberValue(compare);
			return " = " + lastValue;
		} else {
			return getBoundDescription(compare, language);
		}
	}

	/**
	 * The last value is computed from a strict bound. For i < 10 that is 10 - 1 = 9, and for i > 0
	 * it is 0 + 1 = 1. Any other operator, including <=, >=, == and !=, keeps the literal
	 * unchanged: i <= 10 gives 10.
	 */
	private int getLastNumberValue(BinaryExpr compare) {
		int rightNumber =  compare.getRight().asIntegerLiteralExpr().asNumber().intValue();
		int factor;
		switch(compare.getOperator()) {
		case GREATER:
			factor = +1;
			break;
		case LESS:
			factor = -1;
			break;
		default:
			factor = 0;
			break;
		}
		return rightNumber + factor;
	}

	/**
	 * For i <= n the text reads "the value of n"; for i < n.length it reads " the last value
	 * before n.length".
	 */
	private String getBoundDescription(BinaryExpr compare, Language language) {
		String bound = StringEscapeUtils.escapeHtml4(compare.getRight().toString());
		switch(compare.getOperator()) {
		case GREATER_EQUALS:
		case LESS_EQUALS:
			return language == Language.German ? "einschlie&szlig;lich dem Wert von " + bound : "the value of " + bound;
		default: 
			return language == Language.German ? "zum letzten Wert vor " + bound : " the last value before " + bound;
		}
	}

	private String getUpdateDescription(NodeList<Expression> updateExpressions, Language language) {
		// Only the first update expression is examined; in i++, j-- the j-- is ignored.
		Expression first = updateExpressions.getFirst().orElse(null);
		// updates other than ++/-- (e.g. i += 2) are not described in detail
		if (first == null || !first.isUnaryExpr()) {
			return language == Language.German ? "auf mysteri&ouml;se Weise" : "in a mysterious way";
		}
		UnaryExpr exp = first.asUnaryExpr();

		// Only the postfix forms are recognised, so prefix ++i and --i fall through to the last
		// branch.
		if (exp.getOperator().equals(UnaryExpr.Operator.POSTFIX_INCREMENT)) {
			return language == Language.German ? "aufw&auml;rts" : "incrementally";
		} else if (exp.getOperator().equals(UnaryExpr.Operator.POSTFIX_DECREMENT)) {
			return language == Language.German ? "abw&auml;rts" : "decrementally";
		} else {
			return language == Language.German ? "auf mysteri&ouml;se Weise" : "in a mysterious way";
		}
	}
}
