/*
 * Parses Java source with JavaParser and turns it into explanation components, and also counts
 * method calls and reports identifiers that differ by one character. generateExplanation walks the
 * syntax tree with a single visitor and wraps each supported node in a matching Component,
 * resolving types through a symbol solver where it can. It keeps only nodes lying inside the
 * requested selection, then getCondensedList nests each component under the component of its
 * direct parent node. generateDescription runs a smaller visitor along the same path and renders
 * the condensed components as German text through createExplanationObject. findAllSimilarNames
 * compares variable names and method names as two separate groups using edit distance.
 */
package app.parser;

import app.analysis.ElementName;
import app.analysis.SimilarNamesRequest;
import app.explanation.Explanation;
import app.explanation.ExplanationRequest;
import app.explanation.component.ArrayAccess;
import app.explanation.component.ArrayCreation;
import app.explanation.component.ArrayInitializer;
import app.explanation.component.Assignment;
import app.explanation.component.BinaryExpression;
import app.explanation.component.Block;
import app.explanation.component.Brackets;
import app.explanation.component.Break;
import app.explanation.component.CaseEntry;
import app.explanation.component.Component;
import app.explanation.component.DoWhileLoop;
import app.explanation.component.FieldAccess;
import app.explanation.component.ForEachLoop;
import app.explanation.component.ForLoop;
import app.explanation.component.IfStatement;
import app.explanation.component.Literal;
import app.explanation.component.MethodCall;
import app.explanation.component.MethodDefinition;
import app.explanation.component.Name;
import app.explanation.component.Return;
import app.explanation.component.SingleVariableDeclaration;
import app.explanation.component.Switch;
import app.explanation.component.UnaryExpression;
import app.explanation.component.VariableDeclaration;
import app.explanation.component.WhileLoop;
import app.explanation.component.WrapperComponent;
import app.models.Language;
import app.models.Position;

import com.github.javaparser.Range;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.ArrayAccessExpr;
import com.github.javaparser.ast.expr.ArrayCreationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.BooleanLiteralExpr;
import com.github.javaparser.ast.expr.CharLiteralExpr;
import com.github.javaparser.ast.expr.DoubleLiteralExpr;
import com.github.javaparser.ast.expr.EnclosedExpr;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.IntegerLiteralExpr;
import com.github.javaparser.ast.expr.LongLiteralExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.github.javaparser.ast.expr.UnaryExpr;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;
import com.github.javaparser.ast.nodeTypes.NodeWithSimpleName;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.BreakStmt;
import com.github.javaparser.ast.stmt.DoStmt;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.stmt.ForEachStmt;
import com.github.javaparser.ast.stmt.ForStmt;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.stmt.ReturnStmt;
import com.github.javaparser.ast.stmt.SwitchEntry;
import com.github.javaparser.ast.stmt.SwitchStmt;
import com.github.javaparser.ast.stmt.WhileStmt;
import com.github.javaparser.ast.visitor.GenericListVisitorAdapter;
import com.github.javaparser.ast.visitor.Visitable;
import com.github.javaparser.symbolsolver.JavaSymbolSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.ReflectionTypeSolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.similarity.LevenshteinDistance;

/**
 * An instance of this class is used to parse program code
 */
public class Parser {
    /**
     * Prints every method call in the given file and returns how many there are
     */
    public int countMethodCalls(String fileName) throws FileNotFoundException {
        // Parses from a file path rather than a string, so a missing file raises
        // FileNotFoundException before anything is printed.
        CompilationUnit cu = StaticJavaParser.parse(new File(fileName));

        // Prints each call's name followed by its parent node; getParentNode returns an Optional,
        // so the parent is printed wrapped as Optional[...].
        cu.findAll(MethodCallExpr.class).forEach(methodCallExpr -> System.out.println(methodCallExpr.getNameAsString() + " " + methodCallExpr.getParentNode()));

        // Searches the tree a second time, so the returned count equals the number of lines
        // printed above.
        return cu.findAll(MethodCallExpr.class).size();
    }

    /**
     * Returns the identifiers whose name is exactly one edit away from another name in the same
     * group; variables and methods form separate groups, so a variable "count" and a method
     * "counts" are never paired.
     */
    public Set<ElementName> findAllSimilarNames(SimilarNamesRequest request) {
        CompilationUnit cu = StaticJavaParser.parse(request.getCode());

        Set<ElementName> similarNames = new HashSet<>();

        // Variable group: every name used in an expression plus every declared parameter; local
        // variable declarators are not added, so a local variable only enters through the places
        // where it is later used.
        List<NodeWithSimpleName<?>> variableNameList = new ArrayList<>();
        variableNameList.addAll(cu.findAll(NameExpr.class));
        variableNameList.addAll(cu.findAll(Parameter.class));

        // Method group: names at call sites plus names of declared methods, so a call "sumUp()"
        // can pair with a declaration "sumsUp".
        List<NodeWithSimpleName<?>> methodNameList = new ArrayList<>();
        methodNameList.addAll(cu.findAll(MethodCallExpr.class));
        methodNameList.addAll(cu.findAll(MethodDeclaration.class));

        similarNames.addAll(getSimilarNames(variableNameList));
        similarNames.addAll(getSimilarNames(methodNameList));

        return similarNames;
    }

    /**
     * Compares every element with every element, itself included, so the work grows with the
     * square of the list length; a self-comparison has distance 0 and is never reported.
     */
    private Set<ElementName> getSimilarNames(List<? extends NodeWithSimpleName<?>> expressions) {
        Set<ElementName> names = new HashSet<>();

        LevenshteinDistance levenshteinDistance = new LevenshteinDistance();

        for (NodeWithSimpleName<?> nameExpr : expressions) {
            for (NodeWithSimpleName<?> innerNameExpr : expressions) {
                // Levenshtein distance counts single-character insertions, deletions and
                // substitutions: "count" vs "counts" is 1, "i" vs "j" is 1, "sum" vs "sums2" is 2.
                int distance = levenshteinDistance.apply(nameExpr.getNameAsString(), innerNameExpr.getNameAsString());

                // Only a distance of exactly 1 counts, so identical names (0) and names two or
                // more edits apart are skipped; both nodes are added, and the reversed pair is met
                // again later in the loop.
                if (distance == 1) {
                    names.add(ElementName.from(nameExpr));
                    names.add(ElementName.from(innerNameExpr));
                }
            }
        }

        return names;
    }

    /**
     * Builds the component tree for the request's code, limited to the selection when one is
     * given.
     */
    public List<Component> generateExplanation(ExplanationRequest explanationRequest) {
        // With jreOnly set to false, the reflection solver can resolve any class on the
        // application's classpath, not only JRE classes.
        ReflectionTypeSolver reflectionTypeSolver = new  ReflectionTypeSolver(false);
        JavaSymbolSolver symbolSolver = new JavaSymbolSolver(reflectionTypeSolver);
        // The resolver is set on the static, shared configuration before parsing, because the
        // resolve() calls below only work on trees parsed while a resolver is configured; it also
        // stays in place for every later parse made through StaticJavaParser in this process.
        StaticJavaParser.getConfiguration().setSymbolResolver(symbolSolver);

        CompilationUnit cu = StaticJavaParser.parse(explanationRequest.getCode());

        Range section;

        // The selection's line and column are copied one-to-one into JavaParser positions, so they
        // must use the parser's numbering, in which lines and columns start at 1.
        if (explanationRequest.getSelection() != null) {
            Position begin = explanationRequest.getSelection().getBegin();
            Position end = explanationRequest.getSelection().getEnd();
            section = new Range(
                    new com.github.javaparser.Position(begin.getLine(), begin.getColumn()),
                    new com.github.javaparser.Position(end.getLine(), end.getColumn()));
        } else {
            // Without a selection the whole compilation unit's range is used, so every supported
            // node is kept.
            section = cu.getRange().get();
        }

        // Filled in traversal order; since each visit adds its component before descending, a
        // parent component always precedes its children in this list.
        List<Component> actualPhrases = new ArrayList<>();

        cu.accept(new GenericListVisitorAdapter<Visitable, List<Component>>() {
            @Override
            public List<Visitable> visit(BlockStmt exp, List<Component> phrases) {
                // Each visit follows the same pattern: build the component, add it only if the
                // node's range lies entirely within the section, then always descend, so a node
                // inside the selection is kept even when its enclosing statement is not.
                Block block = new Block(exp);
                if (section.contains(exp.getRange().get())) phrases.add(block);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(ExpressionStmt exp, List<Component> phrases) {
                // Every expression statement gets its own component, which during condensing
                // receives the expression the statement contains.
                WrapperComponent wrapperComponent = new WrapperComponent(exp);
                if (section.contains(exp.getRange().get())) phrases.add(wrapperComponent);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(NameExpr exp, List<Component> phrases) {
                System.out.println("Name Expr " + exp.getNameAsString());
                String type = "";
                try {
                    // Only names made entirely of lowercase letters are resolved to their declared
                    // type, e.g. "count" declared as int gives "int"; any other name, such as
                    // "maxValue", "i1" or "Math", is passed as its own text, and a failed
                    // resolution leaves the empty string.
                    type = StringUtils.isAllLowerCase(exp.getNameAsString()) ?  exp.resolve().getType().describe() : exp.getNameAsString();
                } catch (Exception e) {

                }
                Name name = new Name(exp, type);
                if (section.contains(exp.getRange().get())) phrases.add(name);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(MethodCallExpr exp, List<Component> phrases) {
                // Prints each child node with its class to standard output; the printing has no
                // effect on the result.
                exp.getChildNodes().forEach(c -> System.out.println(c.toString() + " " + c.getClass()));
                MethodCall methodCall = null;
                try {
                    // Passes the resolved return type, such as "int" or "java.lang.String"; if
                    // resolution throws, for example for a method of a class the solver cannot
                    // find, the call still gets a component with an empty type.
                    methodCall = new MethodCall(exp, exp.resolve().getReturnType().describe());
                } catch (Exception e) {
                    methodCall = new MethodCall(exp, "");
                }
                if (section.contains(exp.getRange().get())) phrases.add(methodCall);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(MethodDeclaration exp, List<Component> phrases) {
                // getParentNode().get() expects every declaration to have a parent, which holds
                // for methods declared inside a type.
                System.out.println("Method Declar Parent " + exp.getParentNode().get().getClass());
                MethodDefinition methodDefinition = null;
                try {
                    // Same fallback as for calls: a declaration whose return type cannot be
                    // resolved gets an empty type instead of being dropped.
                    methodDefinition = new MethodDefinition(exp, exp.resolve().getReturnType().describe());
                } catch (Exception e) {
                    methodDefinition = new MethodDefinition(exp, "");
                }
                if (section.contains(exp.getRange().get())) phrases.add(methodDefinition);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(IfStmt exp, List<Component> phrases) {
                IfStatement ifStatement = new IfStatement(exp);
                if (section.contains(exp.getRange().get())) phrases.add(ifStatement);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(SwitchStmt exp, List<Component> phrases) {
                Switch switchStatement = new Switch(exp);
                if (section.contains(exp.getRange().get())) phrases.add(switchStatement);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(SwitchEntry exp, List<Component> phrases) {
                // Each case label, default included, becomes its own component and is nested under
                // the Switch component of its statement when both lie in the section.
                CaseEntry caseEntry = new CaseEntry(exp);
                if (section.contains(exp.getRange().get())) phrases.add(caseEntry);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(BreakStmt exp, List<Component> phrases) {
                Break breakStatement = new Break(exp);
                if (section.contains(exp.getRange().get())) phrases.add(breakStatement);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(UnaryExpr exp, List<Component> phrases) {
                UnaryExpression unaryExpression = new UnaryExpression(exp);
                if (section.contains(exp.getRange().get())) phrases.add(unaryExpression);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(BinaryExpr exp, List<Component> phrases) {
                // Only operands that are plain names are resolved: in "a + 1" with int a the left
                // type becomes "int" while the literal side keeps "", and in "f() * 2" both stay
                // empty.
                String leftDataType = "";
                String rightDataType = "";

                if (exp.getLeft().isNameExpr()) {
                    try {
                        leftDataType = exp.getLeft().asNameExpr().resolve().getType().describe();
                    } catch (Exception e) {

                    }
                }

                if (exp.getRight().isNameExpr()) {
                    try {
                        rightDataType = exp.getRight().asNameExpr().resolve().getType().describe();
                    } catch (Exception e) {

                    }
                }

                BinaryExpression binaryExpression = new BinaryExpression(exp, leftDataType, rightDataType);
                if (section.contains(exp.getRange().get())) phrases.add(binaryExpression);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(WhileStmt exp, List<Component> phrases) {
                WhileLoop schleife = new WhileLoop(exp);
                if (section.contains(exp.getRange().get())) phrases.add(schleife);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(DoStmt exp, List<Component> phrases) {
                DoWhileLoop schleife = new DoWhileLoop(exp);
                if (section.contains(exp.getRange().get())) phrases.add(schleife);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(ForStmt exp, List<Component> phrases) {
                ForLoop schleife = new ForLoop(exp);
                if (section.contains(exp.getRange().get())) phrases.add(schleife);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(ForEachStmt exp, List<Component> phrases) {
                ForEachLoop schleife = new ForEachLoop(exp);
                if (section.contains(exp.getRange().get())) phrases.add(schleife);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(ArrayCreationExpr exp, List<Component> phrases) {
                ArrayCreation arrayCreation = new ArrayCreation(exp);
                if (section.contains(exp.getRange().get())) phrases.add(arrayCreation);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(ArrayInitializerExpr exp, List<Component> phrases) {
                ArrayInitializer arrayInitializer = new ArrayInitializer(exp);
                if (section.contains(exp.getRange().get())) phrases.add(arrayInitializer);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(ArrayAccessExpr exp, List<Component> phrases) {
                ArrayAccess arrayAccess = new ArrayAccess(exp);
                if (section.contains(exp.getRange().get())) phrases.add(arrayAccess);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(FieldAccessExpr exp, List<Component> phrases) {
                // Resolves the accessed field's declared type; if resolution throws, the type
                // stays empty and the component is still built.
                String dataType = "";
                try {
                    dataType = exp.resolve().getType().describe();
                } catch (Exception e) {

                }
                FieldAccess fieldAccess = new FieldAccess(exp, dataType);
                if (section.contains(exp.getRange().get())) phrases.add(fieldAccess);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(VariableDeclarationExpr exp, List<Component> phrases) {
                System.out.println("Dec Expr " + exp.toString());
                // Prints the first declarator; a declaration expression always holds at least one,
                // so index 0 is present.
                System.out.println(exp.getVariable(0));
                VariableDeclaration variableDeclaration = new VariableDeclaration(exp);
                if (section.contains(exp.getRange().get())) phrases.add(variableDeclaration);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(VariableDeclarator exp, List<Component> phrases) {
                // Each declarator, such as b in "int a = 1, b;", gets its own component and is
                // nested under the VariableDeclaration of its declaration expression.
                SingleVariableDeclaration variableDeclaration = new SingleVariableDeclaration(exp);
                if (section.contains(exp.getRange().get())) phrases.add(variableDeclaration);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(AssignExpr exp, List<Component> phrases) {
                // Only a target that is a plain name is checked: for "s = t" with String s the
                // flag is true, for "n = 0" with int n it is false, and targets such as this.x or
                // arr[0] keep false.
                boolean isReferenceType = false;
                try {
                    if (exp.getTarget().isNameExpr()) {
                        isReferenceType = exp.getTarget().asNameExpr().resolve().getType().isReference();
                    }
                } catch (Exception e) {

                }

                Assignment assignment = new Assignment(exp, isReferenceType);
                if (section.contains(exp.getRange().get())) phrases.add(assignment);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(com.github.javaparser.ast.body.Parameter exp, List<Component> phrases) {
                // Fully qualified because the component class shares its simple name with the
                // imported JavaParser Parameter.
                app.explanation.component.Parameter parameter = new app.explanation.component.Parameter(exp);
                if (section.contains(exp.getRange().get())) phrases.add(parameter);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(ReturnStmt exp, List<Component> phrases) {
                Return returnStatement = new Return(exp);
                if (section.contains(exp.getRange().get())) phrases.add(returnStatement);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(StringLiteralExpr exp, List<Component> phrases) {
                // String, integer, double, long, char and boolean literals all share the Literal
                // component; a null literal, for example, produces no component.
                Literal literal = new Literal(exp);
                if (section.contains(exp.getRange().get())) phrases.add(literal);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(IntegerLiteralExpr exp, List<Component> phrases) {
                Literal literal = new Literal(exp);
                if (section.contains(exp.getRange().get())) phrases.add(literal);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(DoubleLiteralExpr exp, List<Component> phrases) {
                Literal literal = new Literal(exp);
                if (section.contains(exp.getRange().get())) phrases.add(literal);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(LongLiteralExpr exp, List<Component> phrases) {
                Literal literal = new Literal(exp);
                if (section.contains(exp.getRange().get())) phrases.add(literal);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(CharLiteralExpr exp, List<Component> phrases) {
                Literal literal = new Literal(exp);
                if (section.contains(exp.getRange().get())) phrases.add(literal);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(BooleanLiteralExpr exp, List<Component> phrases) {
                Literal literal = new Literal(exp);
                if (section.contains(exp.getRange().get())) phrases.add(literal);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(EnclosedExpr exp, List<Component> phrases) {
                // Parenthesised expressions become Brackets, which after condensing hold the
                // expression inside the parentheses.
                Brackets brackets = new Brackets(exp);
                if (section.contains(exp.getRange().get())) phrases.add(brackets);
                return super.visit(exp, phrases);
            }

        }, actualPhrases);

        // Condensing turns the flat list into trees: for "x = a + 1;" the collected Wrapper,
        // Assignment, Name x, BinaryExpression, Name a and Literal 1 become one Wrapper holding
        // the Assignment, which holds Name x and the BinaryExpression, which in turn holds Name a
        // and Literal 1.
        return getCondensedList(actualPhrases);
    }

    /**
     * Older text generator: collects only binary expressions, while loops and for loops from the
     * whole code, without a selection filter and with empty operand types, then renders the
     * condensed components in German.
     */
    @Deprecated
    public Explanation generateDescription(String code) {

        List<Component> actualPhrases = new ArrayList<>();

        CompilationUnit cu = StaticJavaParser.parse(code);

        cu.accept(new GenericListVisitorAdapter<Visitable, List<Component>>() {
            @Override
            public List<Visitable> visit(BinaryExpr exp, List<Component> phrases) {
                BinaryExpression binaryExpression = new BinaryExpression(exp, "", "");
                phrases.add(binaryExpression);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(WhileStmt exp, List<Component> phrases) {
                WhileLoop schleife = new WhileLoop(exp);
                phrases.add(schleife);
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(ForStmt exp, List<Component> phrases) {
                ForLoop schleife = new ForLoop(exp);
                phrases.add(schleife);
                return super.visit(exp, phrases);
            }

            // These overrides only continue the traversal, so declarators, declarations and
            // assignments add no component, while expressions inside them are still searched.
            @Override
            public List<Visitable> visit(VariableDeclarator exp, List<Component> phrases) {
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(VariableDeclarationExpr exp, List<Component> phrases) {
                return super.visit(exp, phrases);
            }

            @Override
            public List<Visitable> visit(AssignExpr exp, List<Component> phrases) {
                return super.visit(exp, phrases);
            }

        }, actualPhrases);

        // Only components left at top level after condensing are rendered here.
        return createExplanationObject(getCondensedList(actualPhrases), Language.German);
    }

    /**
     * Nests each component under the component of its direct parent node and returns the same
     * list, changed in place, with the nested ones removed.
     */
    private List<Component> getCondensedList(List<Component> list) {

        List<Component> toBeRemoved = new ArrayList<>();

        for (Component component : list) {
            for (Component innerComponent : list) {
                // The outer node must be the inner node's immediate parent, so a Name inside a
                // BinaryExpression inside an Assignment goes to the BinaryExpression, not to the
                // Assignment; a component whose parent node produced no component, or fell outside
                // the selection, stays at top level. getParentNode().get() relies on every
                // collected node lying below the compilation unit.
                if (component.getNode().equals(innerComponent.getNode().getParentNode().get())
                    && component.getNode().getRange().get().contains(innerComponent.getNode().getRange().get())) {
                    component.addComponent(innerComponent);
                    toBeRemoved.add(innerComponent);
                }
            }
        }

        // Removal waits until both loops finish, because removing from the list while iterating it
        // with for-each would throw ConcurrentModificationException.
        list.removeAll(toBeRemoved);

        return list;
    }

    private Explanation createExplanationObject(List<Component> components, Language language) {
        StringBuilder explanationBuilder = new StringBuilder();
        // Appends each component's written text followed by a space and trims the end, so
        // components rendering "A" and "B" give "A B".
        components.forEach(s -> explanationBuilder.append(s.createWrittenExplanation(language).getAsString()).append(" "));

        return new Explanation(explanationBuilder.toString().trim());
    }
}
