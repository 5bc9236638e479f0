package app.explanation;

import app.models.Language;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.Expression;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExplanationUtils {

    /**
     * Every argument before the last two is followed by ", " and the last one gets the connecting
     * word; for a, b, c the result is "<code>a</code>, <code>b</code> and <code>c</code>". A
     * single argument starts with " and ", and an empty list yields "".
     */
    public static String iterateOverParameters(List<? extends Node> arguments, Language language){
        String connectionWord = language==Language.German? " und " : " and ";
        String argumentsString = "";
        for (int i = 0; i < arguments.size(); i++) {
            if (i == arguments.size()-1) {
                argumentsString += connectionWord + codeFormattedString(arguments.get(i).toString());
            } else {
                if (i == arguments.size() - 2)
                    argumentsString += codeFormattedString(arguments.get(i).toString());
                else
                    argumentsString += codeFormattedString(arguments.get(i).toString()) + ", ";
            }
        }
        return argumentsString;
    }

    public static boolean isClassName(Expression expression){
        // Decides by the first character alone; an empty expression string would make substring
        // throw.
        return StringUtils.isAllUpperCase(expression.toString().substring(0, 1));
    }

    public static boolean isProcedure(String returnType){
        return "void".equals(returnType);
    }

    private static String codeFormattedString(String _code) {
        return "<code>"+_code+"</code>";
    }
}
