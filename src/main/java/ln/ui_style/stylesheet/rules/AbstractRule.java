/*
 * Keeps the state shared by concrete rules: rule statements in insertion order, a set of media
 * selectors, and a cache of built expression sheets keyed by builder and property assign. The
 * default executeExpressionSheetForPropertyAssign in Rule reads and fills that cache. Concrete
 * subclasses still have to supply fits, getOwner and generateDebugLog.
 */
package ln.ui_style.stylesheet.rules;

import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.list.WList;
import com.lucanet.base.collection.map.WMap;
import com.lucanet.base.collection.set.WSet;

import java.util.Map;

import ln.base_data.text.Identifier;
import ln.expression.ExpressionSheet;
import ln.ui_style.stylesheet.ExpressionSheetBuilder;
import ln.ui_style.stylesheet.MediaSelector;
import ln.ui_style.stylesheet.statements.PropertyAssign;
import ln.ui_style.stylesheet.statements.RuleStatement;

abstract class AbstractRule implements Rule {

    private final WList<RuleStatement> ruleStatements = WList.of();
    private final WSet<MediaSelector> mediaSelectors = WSet.of();

    /**
     * When the same builder and assign pair is executed again, the sheet built the first time is
     * reused, so build, validate and execute are skipped.
     */
    private final WMap<Map.Entry<ExpressionSheetBuilder, PropertyAssign>, ExpressionSheet>
            expressionSheetCache = WMap.of();

    @Override
    public WMap<Map.Entry<ExpressionSheetBuilder, PropertyAssign>, ExpressionSheet> getExpressionSheetCache() {
        return expressionSheetCache;
    }

    @Override
    public final void addRuleStatement(RuleStatement ruleStatement) {
        this.ruleStatements.inject(ruleStatement);
    }

    boolean debug;

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public final void addMediaSelector(MediaSelector mediaSelector) {
        this.mediaSelectors.inject(mediaSelector);
    }

    @Override
    public final boolean containsMediaWithIdentifier(Identifier identifier) {
        for (MediaSelector mediaSelector : mediaSelectors)
            if (mediaSelector.getMediaIdentifier().equals(identifier))
                return true;
        return false;
    }

    @Override
    public final RList<RuleStatement> getRuleStatements() {
        return ruleStatements;
    }

}
