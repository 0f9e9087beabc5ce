/*
 * Collects variables and their current expressions. It starts from the StyleWorld's Var
 * statements, then applies each given sheet's statements in list order: a Var defines a variable
 * and a VarAssign replaces its expression. buildExpressionSheet turns the result into one variable
 * definition per variable, in insertion order. copy gives independent entries, so later changes
 * stay within one builder.
 */
package ln.ui_style.stylesheet;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ln.base_data.text.Identifier;
import ln.expression.Expression;
import ln.expression.ExpressionSheet;
import ln.expression.ExpressionWorld;
import ln.expression.Statement;
import ln.ui_style.StyleWorldStatement;
import ln.ui_style.structure.Var;
import ln.ui_style.stylesheet.statements.VarAssign;
import ln.ui_style.styleworld.StyleWorld;

public class ExpressionSheetBuilder {

    /**
     * Creates a new {@link ExpressionSheetBuilder} holding the same variable entries as the given one.
     * Variables defined later in one builder are not visible in the other.
     */
    public static ExpressionSheetBuilder copy(ExpressionSheetBuilder source) {
        ExpressionSheetBuilder copy = new ExpressionSheetBuilder();
        // New VarEntry objects are needed because assignVar mutates an entry in place; shared
        // entries would let an assignment in the copy change the source.
        source.vars.forEach((identifier, entry) -> copy.vars.put(identifier, new VarEntry(entry.getVar(), entry.getExpression())));
        return copy;
    }

    /**
     * LinkedHashMap keeps definition order, and buildExpressionSheet emits the definitions in that
     * order.
     */
    private final Map<Identifier, VarEntry> vars;

    private ExpressionSheetBuilder() {
        this.vars = new LinkedHashMap<>();
    }

    /*
     * TODO: Filter by media & element selector
     */
    public ExpressionSheetBuilder(
            StyleWorld styleWorld,
            List<StyleSheet> styleSheets
    ) {
        this();

        // World variables are entered with put, not addVar, so a repeated identifier here
        // overwrites silently; a sheet's Var reusing one of these identifiers throws in addVar.
        for (StyleWorldStatement sws : styleWorld.getStatements()) {
            if (sws instanceof Var) {
                Var var = (Var) sws;
                this.vars.put(var.getIdentifier(), new VarEntry(var, var.getInitialValue()));
            }
        }

        for (StyleSheet ss : styleSheets) {
            // The raw StyleSheet type yields Object statements, hence the cast; a statement not
            // implementing StyleSheetStatementElement throws ClassCastException.
            for (Object sss : ss.getStatements()) {
                this.addStyleSheetStatement((StyleSheetStatementElement) sss);
            }
        }
    }


    public void addStyleSheetStatement(StyleSheetStatementElement sss) {

        if (sss instanceof Var) {
            Var var = (Var) sss;
            this.addVar(var);
            return;
        }

        // A VarAssign before its variable's definition throws: assigning x and then defining x
        // fails, while defining x and then assigning it succeeds. Other statement types fall
        // through and are ignored.
        if (sss instanceof VarAssign) {
            VarAssign varAssign = (VarAssign) sss;
            this.assignVar(varAssign);
            return;
        }

    }

    public ExpressionSheet buildExpressionSheet(ExpressionWorld expressionWorld) {
        // Each call starts a fresh sheet from the world and reflects the current entries; later
        // changes to this builder do not reach sheets already built.
        ExpressionSheet expressionSheet = expressionWorld.newSheet();

        for (Map.Entry<Identifier, VarEntry> varEntry : this.vars.entrySet()) {
            VarEntry ve = varEntry.getValue();
            Statement vd = Statement.createVariableDefinition(ve.getVar().getType(), ve.getVar().getIdentifier(), ve.getExpression());
            expressionSheet.addStatement(vd);
        }

        return expressionSheet;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExpressionSheetBuilder that = (ExpressionSheetBuilder) o;

        if (vars != null) {
            return vars.equals(that.vars);
        }
        return that.vars == null;
    }

    @Override
    public int hashCode() {
        return vars != null ? vars.hashCode() : 0;
    }

    private void addVar(Var var) {
        if (this.vars.containsKey(var.getIdentifier())) {
            throw new IllegalStateException("variable with identifier '" + var.getIdentifier().stringValue() + "' already defined!");
        }

        VarEntry varEntry = new VarEntry(var, var.getInitialValue());
        this.vars.put(var.getIdentifier(), varEntry);
    }

    private void assignVar(VarAssign varAssign) {
        if (!this.vars.containsKey(varAssign.getVariableIdentifier())) {
            throw new IllegalStateException(
                    "variable with identifier '" + varAssign.getVariableIdentifier().stringValue() + "' not defined!"
            );
        }

        VarEntry ve = this.vars.get(varAssign.getVariableIdentifier());
        // Replaces the initial value or an earlier assignment in place, so the last assignment
        // processed wins.
        ve.setExpression(varAssign.getExpression());
    }

    /**
     * Pairs a variable with its current expression; equality covers both, which lets builders
     * compare by value.
     */
    private static class VarEntry {

        private final Var var;
        private Expression expression;

        private VarEntry(
                Var var,
                Expression expression
        ) {
            this.var = var;
            this.expression = expression;
        }

        public Var getVar() {
            return this.var;
        }

        public Expression getExpression() {
            return this.expression;
        }

        public void setExpression(Expression expression) {
            this.expression = expression;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof VarEntry && this.var.equals(((VarEntry) o).var) && Objects.equals(this.expression, ((VarEntry) o).expression);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.var, this.expression);
        }
    }


}
