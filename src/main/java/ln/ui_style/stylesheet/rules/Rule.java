package ln.ui_style.stylesheet.rules;

import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.map.WMap;
import com.lucanet.base.collection.set.RSet;

import java.util.Iterator;
import java.util.Map;

import ln.base_data.text.Identifier;
import ln.base_util.IteratorUtil;
import ln.expression.ExpressionSheet;
import ln.expression.InvalidExpressionSheetException;
import ln.expression.Statement;
import ln.ui_style.DocumentModel;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Property;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;
import ln.ui_style.stylesheet.ExpressionSheetBuilder;
import ln.ui_style.stylesheet.StyleSheet;
import ln.ui_style.stylesheet.statements.PropertyAssign;
import ln.ui_style.stylesheet.statements.RuleStatement;

import org.jetbrains.annotations.Nullable;

public interface Rule {
    @Nullable
    ElementSelector fits(
            Object element,
            RSet<State> states,
            RSet<Tag> tags,
            DocumentModel documentModel);

    /**
     * Returns true if this Rule contains a path selector, which contains
     * the elementType as elementType for at least one of its elements.
     *
     * @param elementType to be looked at
     * @return true if elementType occurs as a path element elementType at least once
     */
    default boolean containsPathSelectorForElementType(
            ElementType elementType) {
        // Defaults to no path selectors. Rules that hold path selectors must override this.
        return false;
    }

    /**
     * Returns true if this Rule contains a RuleStatement, which assigns to the given property.
     *
     * @param property to look for
     * @return true if a RuleStatement in this assigns to property
     */
    default boolean assignsProperty(Property property) {
        // Only PropertyAssign statements count. Other statement kinds never make this true.
        for (RuleStatement ruleStatement : getRuleStatements())
            if (ruleStatement instanceof PropertyAssign)
                if (((PropertyAssign) ruleStatement).assignsProperty(property))
                    return true;
        return false;
    }

    /**
     * Executes its logic for the given property.
     *
     * This method must not be used with properties, this Rule doesn't assign to.
     *
     * @param element       to be assigned to
     * @param property      to be focused on
     * @param esBuilder     output to render to expression sheet to
     *
     */
    default <T> void execute(
            T element,
            Property property,
            ExpressionSheetBuilder esBuilder,
            DocumentModel<T> documentModel) {
        PropertyAssign targetPropertyAssign = null;
        // Every non-assign statement is forwarded to esBuilder in list order. If several assigns
        // match the property, the last one wins.
        for (RuleStatement ruleStatement : getRuleStatements()) {
            if      (ruleStatement instanceof PropertyAssign
                  && ((PropertyAssign) ruleStatement)
                                .assignsProperty(property))
                targetPropertyAssign = (PropertyAssign) ruleStatement;
            else if (!(ruleStatement instanceof PropertyAssign))
                esBuilder.addStyleSheetStatement(ruleStatement);
            // we ignore any other PropertyAssigns
            // that aren't focused
        }
        // This is only checked with assertions enabled. Otherwise a null target is passed on, and
        // getExpression() on it throws NullPointerException.
        assert targetPropertyAssign != null :
                "Rules can only be executed if there is a " +
                "corresponding property assign";
        generateDebugLog(element, property, targetPropertyAssign);
        executeExpressionSheetForPropertyAssign(
                element, esBuilder, documentModel, targetPropertyAssign);
    }

    void generateDebugLog(
            Object element,
            Property property,
            PropertyAssign targetPropertyAssign);

    /**
     * Returns true if this Rule contains a MediaSelector,
     * whose Media is identified by the given identifier
     * @param identifier for the Media to search
     * @return true if the rule contains a MediaSelector
     * with the given media identifier.
     */
    boolean containsMediaWithIdentifier(
            Identifier identifier);

    void addRuleStatement(
            RuleStatement ruleStatement);

    /**
     *
     * @param debug setting for logging
     */
    void setDebug(boolean debug);

    /**
     *
     * @return owner
     */
    StyleSheet getOwner();

    RList<RuleStatement> getRuleStatements();

    /**
     * Cache of the ExpressionSheets built for each PropertyAssign
     * and the variable entries it was built with
     * @return storage
     */
    WMap<Map.Entry<ExpressionSheetBuilder, PropertyAssign>, ExpressionSheet>  getExpressionSheetCache();

    /**
     * Executes the given PropertyAssign on the element.
     * If it has an expression, an ExpressionSheet is built (or taken
     * from the cache), validated and executed first.
     *
     * @param element     for which the expression sheet should be created
     * @param esBuilder   builder for the expression sheet
     * @param targetAssignment the PropertyAssign to execute
     * @param documentModel as arg of the ExpressionSheet
     */
    default <T> void executeExpressionSheetForPropertyAssign(
            T element,
            ExpressionSheetBuilder esBuilder,
            DocumentModel<T> documentModel,
            PropertyAssign targetAssignment) {
        // Without an expression the assign runs with a null sheet, and nothing is cached.
        if (targetAssignment.getExpression() != null) {
            // check if attached cached values are fitting
            Map.Entry<ExpressionSheetBuilder, PropertyAssign> cacheKey =
                    Map.entry(esBuilder, targetAssignment);
            ExpressionSheet expressionSheet =  getExpressionSheetCache()
                    .getOrNull(cacheKey);

            if (expressionSheet == null) {
                // create new one otherwise
                expressionSheet =
                        esBuilder.buildExpressionSheet(
                                documentModel.getExpressionWorld());

                // The sheet defines one variable named after the property, with the property's
                // type and the assign's expression.
                expressionSheet.addStatement(
                        Statement.createVariableDefinition(
                                targetAssignment.getProperty().getType(),
                                targetAssignment.getProperty().getIdentifier(),
                                targetAssignment.getExpression()));

                try {
                    expressionSheet.validate();
                    // The sheet is executed only when built. Cache hits reuse the already executed
                    // sheet without running it again.
                    expressionSheet.execute();
                } catch (InvalidExpressionSheetException e) {
                    // Prints this rule before wrapping the checked exception. Failing sheets are
                    // never cached, so every later call rebuilds them and fails again.
                    System.err.println(toString());
                    throw new IllegalStateException(e);
                }

                // add to collection to save time
                // if method is executed again
                getExpressionSheetCache()
                        .force(cacheKey, expressionSheet);
            }
             // apply local logic to receiver
            targetAssignment.execute(element, expressionSheet, documentModel);
        } else
            targetAssignment.execute(element, null, documentModel);

    }

    /**
     * Returns an Iterator over all inner Rules contained by this Rule
     * @return Iterator over all inner Rules
     */
    default Iterator<Rule> getInnerRules() {
        // Chains the iterators of the direct InnerRule statements in statement order. It is empty
        // when there are none.
        IteratorUtil.MultipleIterator<Rule> innerRules =
                new IteratorUtil.MultipleIterator<>();
        for (RuleStatement statement : getRuleStatements())
            if (statement instanceof InnerRule)
                innerRules.addIterator(
                        ((InnerRule) statement).getInnerRules());
        return innerRules;
    }
}
