/*
 * Fluent builder that collects element selectors, statements and a debug flag, then produces an
 * OuterRule or, with an inner selector and parent rule, an InnerRule. StyleWorld creates it and
 * resolves property identifiers for it; the StyleSheet is used only for outer rules. Statements
 * sit in a HashSet, so the built rule receives them in no insertion order, and property
 * assignments collapse to one per property. buildOuterRule runs RuleValidator first, while
 * buildInnerRule performs no validation.
 */
package ln.ui_style.styleworld;

import java.util.HashSet;
import java.util.Set;

import ln.base_data.Data;
import ln.base_data.text.Identifier;
import ln.expression.Expression;
import ln.ui_style.stylesheet.StyleSheet;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.rules.InnerRule;
import ln.ui_style.stylesheet.rules.InnerRuleSelector;
import ln.ui_style.stylesheet.rules.OuterRule;
import ln.ui_style.stylesheet.rules.Rule;
import ln.ui_style.stylesheet.statements.PropertyAssign;
import ln.ui_style.stylesheet.statements.RuleStatement;
import ln.ui_style.stylesheet.statements.VarAssign;

public final class RuleBuilder {
    private final StyleWorld styleWorld;
    private final StyleSheet styleSheet;
    /**
     * Stays Identifier.NIL when StyleWorld created the builder without an identifier; inner rules
     * never use it.
     */
    private Identifier identifier = Identifier.NIL;
    private final Set<ElementSelector> elementSelectors = new HashSet<>();
    /**
     * Duplicates collapse through each statement's equals, which for PropertyAssign means one
     * entry per property.
     */
    private final Set<RuleStatement> statements = new HashSet<>();
    private Rule parentRule;
    private InnerRuleSelector innerRuleSelector;
    private boolean debug;

    RuleBuilder(StyleWorld styleWorld, StyleSheet styleSheet) {
        this.styleWorld = styleWorld;
        this.styleSheet = styleSheet;
    }

    RuleBuilder setIdentifier(Identifier identifier) {
        this.identifier = identifier;
        return this;
    }

    public RuleBuilder addElementSelector(ElementSelector elementSelector) {
        elementSelectors.add(elementSelector);
        return this;
    }

    public RuleBuilder withVarAssign(Identifier identifier, Expression constant) {
        statements.add(new VarAssign(identifier, constant));
        return this;
    }

    /**
     * styleWorld.getProperty throws NoSuchElementException if the identifier is not registered,
     * before any statement is added.
     */
    public RuleBuilder withConstantPropertyAssignStatement(Identifier propertyIdentifier, Data constant) {
        withPropertyAssignStatement(PropertyAssign.forConstants(styleWorld.getProperty(propertyIdentifier), constant));
        return this;
    }

    public RuleBuilder withExpressionPropertyAssignStatement(Identifier propertyIdentifier, Expression expression) {
        withPropertyAssignStatement(PropertyAssign.forExpressions(styleWorld.getProperty(propertyIdentifier), expression));
        return this;
    }

    public RuleBuilder withDebug() {
        this.debug = true;
        return this;
    }

    /**
     * Removing before adding makes the latest assignment win: add alone would keep the older
     * entry, because equals matches on the property only. Example: assigning color red and then
     * blue leaves only blue.
     */
    public void withPropertyAssignStatement(PropertyAssign propertyAssign) {
        statements.remove(propertyAssign);
        statements.add(propertyAssign);
    }

    /**
     * The assert rejects a second inner selector, but only when assertions are enabled; otherwise
     * the last call wins.
     */
    public RuleBuilder setInnerRuleSelector(InnerRuleSelector innerRuleSelector) {
        assert this.innerRuleSelector == null;
        this.innerRuleSelector = innerRuleSelector;
        return this;
    }

    /**
     * Builds the selector from state identifiers alone, under the same single-assignment assert as
     * setInnerRuleSelector.
     */
    public RuleBuilder setStatedInnerRuleSelector(Identifier... states) {
        var innerRuleSel = InnerRuleSelector.createBuilder(styleWorld)
                .statesIdentifiers(states)
                .build();
        assert innerRuleSelector == null;
        this.innerRuleSelector = innerRuleSel;
        return this;
    }

    public RuleBuilder setTaggedInnerRuleSelector(Identifier... tagIdentifiers) {
        var innerRuleSel = InnerRuleSelector.createBuilder(styleWorld)
                .tagsIdentifiers(tagIdentifiers)
                .build();
        assert innerRuleSelector == null;
        this.innerRuleSelector = innerRuleSel;
        return this;
    }

    /**
     * Combines exactly one tag with any number of states.
     */
    public RuleBuilder setTaggedStatedInnerRuleSelector(Identifier tagIdentifier, Identifier... states) {
        var innerRuleSel = InnerRuleSelector.createBuilder(styleWorld)
                .tagsIdentifiers(tagIdentifier)
                .statesIdentifiers(states)
                .build();
        assert innerRuleSelector == null;
        this.innerRuleSelector = innerRuleSel;
        return this;
    }

    public RuleBuilder withParentRule(Rule parentRule) {
        this.parentRule = parentRule;
        return this;
    }

    /**
     * Only for rules with neither inner selector nor parent. Validation throws
     * IllegalStateException before the OuterRule is constructed, so a failed build yields no rule.
     */
    public OuterRule buildOuterRule() {
        assert innerRuleSelector == null && parentRule == null;
        new RuleValidator(identifier, elementSelectors, statements).validate();
        OuterRule rule = new OuterRule(styleSheet, identifier);
        rule.setDebug(debug);
        elementSelectors.forEach(rule::addElementSelector);
        addStatements(rule);
        return rule;
    }

    public InnerRule buildInnerRule() {
        // Requires an inner selector, a parent and no element selectors; statements are not
        // checked against element types here.
        assert innerRuleSelector != null && parentRule != null && elementSelectors.isEmpty();
        InnerRule rule = new InnerRule(innerRuleSelector, parentRule);
        rule.setDebug(debug);
        addStatements(rule);
        return rule;
    }

    private void addStatements(Rule rule) {
        // Iteration order follows the HashSet, not the order of the with-calls.
        for (RuleStatement statement : statements) {
            rule.addRuleStatement(statement);
        }
    }
}
