/*
 * Style sheet that is also a rule for a single element type. fits returns the same selector, built
 * from that type, whatever states, tags or document it is given. Its rule statements are stored as
 * the sheet's own statements. Compiled expression sheets are cached per builder and property
 * assignment in a map exposed through the rule interface. It reports no media, and it prints a
 * line per property assignment only after setDebug(true).
 */
package ln.ui_style.stylesheet;

import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.map.WMap;
import com.lucanet.base.collection.set.RSet;

import java.util.Map;

import ln.base_data.text.Identifier;
import ln.expression.ExpressionSheet;
import ln.ui_style.DocumentModel;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Property;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.rules.Rule;
import ln.ui_style.stylesheet.rules.SingleElementSelector;
import ln.ui_style.stylesheet.statements.PropertyAssign;
import ln.ui_style.stylesheet.statements.RuleStatement;
import ln.ui_style.styleworld.StyleWorld;

import org.jetbrains.annotations.Nullable;

/**
 * A Stylesheet of {@link DocumentModel}.
 * Consists of all {@link Rule}s for a specific {@link ElementType}.
 */
public class ElementStyleSheet extends AbstractStyleSheet<RuleStatement> implements Rule {

    private final ElementType elementType;
    private final ElementSelector selector;
    /**
     * Keyed by the builder together with the assignment; ExpressionSheetBuilder equality compares
     * the variable entries, so two builders with equal variables and expressions share one cache
     * entry.
     */
    private final WMap<Map.Entry<ExpressionSheetBuilder, PropertyAssign>, ExpressionSheet> expressionSheetCache;
    private boolean debug;

    public ElementStyleSheet(
            StyleWorld styleWorld,
            ElementType elementType
    ) {
        super(styleWorld);

        this.expressionSheetCache = WMap.of();

        this.elementType = elementType;
        // Built once; fits returns this same instance on every call.
        this.selector = new ElementSelector(new SingleElementSelector(elementType));
    }

    @Override
    public WMap<Map.Entry<ExpressionSheetBuilder, PropertyAssign>, ExpressionSheet> getExpressionSheetCache() {
        return this.expressionSheetCache;
    }

    @Override
    public StyleSheet getOwner() {
        // The sheet is its own owner because it serves as both the sheet and the rule.
        return this;
    }

    public ElementType getElementType() {
        return this.elementType;
    }

    /*
     * TODO: Vererbungshierarchie in $elementType.
     */
    @Nullable
    @Override
    public ElementSelector fits(Object element, RSet<State> states, RSet<Tag> tags, DocumentModel documentModel) {
        return this.selector;
    }

    @Override
    public boolean containsMediaWithIdentifier(Identifier identifier) {
        // Always false, so any filter that keeps only rules whose media matches will drop this
        // rule.
        return false;
    }


    @Override
    public void addRuleStatement(RuleStatement statement) {
        super.addStyleSheetStatement(statement);
    }

    @Override
    public RList<RuleStatement> getRuleStatements() {
        return super.getStatements();
    }

    @Override
    public void generateDebugLog(Object e, Property property, PropertyAssign pa) {
        if(debug) {
            // Printed to standard output, and only when debug is true; the element and property
            // arguments are not part of the message.
            System.out.println("ElementStyleSheet: type '" + this.elementType + "', selector '" + this.selector + "', propertyAssign '" + pa + "'");
        }
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
