/*
 * Registry of element types, tags, states and properties, each keyed by Identifier, plus an
 * observable list of StyleWorldStatements; subclasses fill it through the protected add methods.
 * Lookups of states, properties and element types throw NoSuchElementException for unknown
 * identifiers. Tags are looked up instead through hasTag and getElementTag. It also creates
 * RuleBuilders bound to this world, which resolve property identifiers through getProperty, and it
 * keeps the ExpressionWorld passed to the constructor.
 */
package ln.ui_style.styleworld;

import com.lucanet.base.collection.iterate.ObjectIterable;
import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.list.WList;
import com.lucanet.base.collection.map.WMap;
import com.lucanet.binding.collection.list.W_ObservableList;

import java.util.NoSuchElementException;

import ln.base_data.i18n.UINameComparable;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Identifier;
import ln.expression.ExpressionWorld;
import ln.ui_style.StyleWorldStatement;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Property;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;
import ln.ui_style.stylesheet.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Contains the static data about element types, tags, states and properties. Also supplies
 * {@link RuleBuilder}s for the rules of a {@link StyleSheet}.
 */
public abstract class StyleWorld {
    private final Identifier name;
    private final W_ObservableList<StyleWorldStatement> statements = W_ObservableList.of();
    private final WMap<Identifier, ElementType> elementTypes = WMap.of();
    private final WMap<Identifier, Tag> tags = WMap.of();
    private final WMap<Identifier, State> states = WMap.of();
    private final WMap<Identifier, Property> properties = WMap.of();

    @NotNull
    private final ExpressionWorld expressionWorld;

    protected StyleWorld(Identifier name, @NotNull ExpressionWorld expressionWorld) {
        this.name = name;
        this.expressionWorld = expressionWorld;
    }

    @Override
    public String toString() {
        return "StyleWorld: " + name;
    }

    public ExpressionWorld getExpressionWorld() {
        return expressionWorld;
    }

    /**
     * Checking containsKey first turns an absent key into a NoSuchElementException that names the
     * identifier.
     */
    public State getState(Identifier stateType) {
        if (states.containsKey(stateType)) {
            return states.get(stateType);
        } else {
            throw new NoSuchElementException("missing defined state in StyleWorld: " + stateType);
        }
    }

    public Property getProperty(Identifier propertyIdentifier) {
        if (properties.containsKey(propertyIdentifier)) {
            return properties.get(propertyIdentifier);
        } else {
            throw new NoSuchElementException("missing defined property in StyleWorld: " + propertyIdentifier);
        }
    }

    public ElementType getElementType(Identifier elementTypeIdentifier) {
        if (elementTypes.containsKey(elementTypeIdentifier)) {
            return elementTypes.get(elementTypeIdentifier);
        } else {
            throw new NoSuchElementException("missing defined element type in StyleWorld: " + elementTypeIdentifier);
        }
    }

    public boolean hasTag(Identifier identifier) {
        return tags.containsKey(identifier);
    }

    /**
     * Unlike the other getters this has no containsKey check, so callers can test with hasTag
     * first.
     */
    public Tag getElementTag(Identifier identifier) {
        return tags.get(identifier);
    }

    /**
     * Without an identifier the builder keeps Identifier.NIL, which then appears in RuleValidator
     * messages.
     */
    public RuleBuilder newRuleBuilder(StyleSheet styleSheet) {return new RuleBuilder(this, styleSheet);}

    public RuleBuilder newRuleBuilder(StyleSheet styleSheet, String identifier) {
        return newRuleBuilder(styleSheet, Identifier.valueOf(identifier));
    }

    public RuleBuilder newRuleBuilder(StyleSheet styleSheet, Identifier identifier) {
        return new RuleBuilder(this, styleSheet).setIdentifier(identifier);
    }

    /**
     * Returns the field itself, typed read-only, so callers see statements added later.
     */
    public RList<StyleWorldStatement> getStatements() {
        return statements;
    }

    public ObjectIterable<Identifier> getElementTypeIdentifiers() {
        return elementTypes.keys();
    }

    public ObjectIterable<Identifier> getStateIdentifiers() {
        return states.keys();
    }

    public ObjectIterable<Identifier> getTagIdentifiers() {
        return tags.keys();
    }

    /**
     * Sorts a WList built from the element type's tags by UI name under the given format context.
     * It reads elementTypes directly rather than through getElementType.
     */
    public ObjectIterable<Tag> getSortedTagsOfElementType(@NotNull Identifier identifier, DataFormatContext context) {
        WList<Tag> result = WList.ofAll(elementTypes.get(identifier).getTags());
        result.sort(UINameComparable.createComparator(context));
        return result;
    }

    public ObjectIterable<Identifier> getPropertyIdentifiers() {
        return properties.keys();
    }

    protected void addState(Identifier identifier, State state) {
        states.force(identifier, state);
    }

    protected void addTag(Identifier identifier, Tag tag) {
        tags.force(identifier, tag);
    }

    /**
     * A property must be registered here before a RuleBuilder names it in a property assignment;
     * otherwise getProperty throws.
     */
    protected void addProperty(Identifier identifier, Property property) {
        properties.inject(identifier, property);
    }

    /**
     * Element types registered here are what getElementType and getSortedTagsOfElementType
     * resolve.
     */
    protected void addElementType(Identifier identifier, ElementType elementType) {
        elementTypes.inject(identifier, elementType);
    }

    protected void addStyleWorldStatement(StyleWorldStatement styleWorldStatement) {
        statements.inject(styleWorldStatement);
    }

}
