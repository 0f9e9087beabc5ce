/*
 * Assigns one Property on a model, either to a fixed Data value or to the value an ExpressionSheet
 * holds for that property's identifier. The two factories pick the mode: a null expression marks
 * constant mode, and expression mode stores Unknown.NIL as the unused constant. execute writes
 * through the DocumentModel only when the model's element type declares the property. Equality and
 * hash depend only on the property, so a hash set keeps at most one assignment per property.
 */
package ln.ui_style.stylesheet.statements;

import ln.base_data.Data;
import ln.base_data.other.Unknown;
import ln.expression.Expression;
import ln.expression.ExpressionSheet;
import ln.ui_style.DocumentModel;
import ln.ui_style.structure.Property;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PropertyAssign implements RuleStatement {
    private final Property property;
    private final Data constantValue;
    private final Expression expression;

    public static PropertyAssign forConstants(@NotNull Property property, @NotNull Data constantValue) {
        return new PropertyAssign(property, constantValue);
    }

    public static PropertyAssign forExpressions(@NotNull Property property, @NotNull Expression expression) {
        return new PropertyAssign(property, expression);
    }

    private PropertyAssign(@NotNull Property property, @NotNull Data constantValue) {
        this.property = property;
        this.constantValue = constantValue;
        this.expression = null;
    }

    private PropertyAssign(@NotNull Property property, @NotNull Expression expression) {
        this.property = property;
        this.expression = expression;
        this.constantValue = Unknown.NIL;
    }

    /**
     * In expression mode the stored expression is not evaluated here; the value written is
     * whatever the sheet returns for the property identifier.
     */
    public <T> void execute(T model, ExpressionSheet expressionSheet, DocumentModel<T> documentModel) {
        // Models whose element type lacks the property are skipped without error, so one rule can
        // cover mixed element types.
        if (documentModel.getElementType(model).getProperties().contains(property)) {
            if (expression == null) {
                documentModel.setProperty(model, property.getIdentifier(), constantValue);
            } else {
                documentModel.setProperty(model, property.getIdentifier(), expressionSheet.getValue(property.getIdentifier()));
            }
        }
    }

    public boolean assignsProperty(@NotNull Property property) {
        return this.property.equals(property);
    }

    @NotNull
    public Property getProperty() {
        return property;
    }

    @Nullable
    public Expression getExpression() {
        return expression;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PropertyAssign that = (PropertyAssign) o;
        return property.equals(that.property);
    }

    @Override
    public int hashCode() {
        return property.hashCode();
    }

    @Override
    public String toString() {
        return "PropertyAssign: " +
                "property '" + property + '\'' +
                ", constantValue '" + constantValue + '\'' +
                ", expression '" + expression + '\'';
    }
}
