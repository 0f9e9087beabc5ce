/*
 * Adds extra states and tags to an enclosing rule. It matches an element when the parent rule
 * matches with those states and tags set aside, and the element also carries every one of them.
 * Its specificity grows with its own selector and with the selector of each enclosing inner rule,
 * and it reports itself first among inner rules.
 */
package ln.ui_style.stylesheet.rules;

import com.lucanet.base.collection.set.RSet;
import com.lucanet.base.collection.set.WSet;
import com.lucanet.binding.collection.list.ListChange;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import ln.base_util.IteratorUtil;
import ln.ui_style.DocumentModel;
import ln.ui_style.structure.Property;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;
import ln.ui_style.stylesheet.StyleSheet;
import ln.ui_style.stylesheet.statements.PropertyAssign;
import ln.ui_style.stylesheet.statements.RuleStatement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InnerRule extends AbstractRule implements RuleStatement {

	private final Rule parentRule;
	private final InnerRuleSelector selector;

	/**
	 * Keyed by object identity, with one entry for each element selector this rule has been asked
	 * about.
	 */
	private final Map<ElementSelector, Specificity> specificities = new IdentityHashMap<>();

	public InnerRule(@NotNull InnerRuleSelector selector, @NotNull Rule parentRule) {
		this.selector = selector;
		this.parentRule = parentRule;

		// Any real change to the owner's statements empties the cached expression sheets.
		parentRule.getOwner().getStatements().addChangeListener((l, c, e, i, a, r) -> {
			if (c.happened()) {
				onStatementsChanged(c);
			}
		});
	}

	@Override
	@Nullable
	public ElementSelector fits(Object styleable, RSet<State> states, RSet<Tag> tags,
			DocumentModel documentModel) {
		// The parent rule is asked with this selector's states and tags taken out. Example: states
		// {hover, focus} with selector states {hover} give the parent {focus}, and the check below
		// still needs hover in the original set.
		WSet<State> allStates = WSet.ofAll(states);
		allStates.extractIf(selector.getStates()::contains);

		WSet<Tag> allTags = WSet.ofAll(tags);
		allTags.extractIf(selector.getTags()::contains);

		ElementSelector elementSelector = parentRule.fits(styleable, allStates, allTags, documentModel);
		if (null != elementSelector) {
			for (State state : selector.getStates()) {
				if (!states.contains(state)) {
					return null;
				}
			}

			for (Tag tag : selector.getTags()) {
				if (!tags.contains(tag)) {
					return null;
				}
			}

			return elementSelector;
		}
		return null;
	}

	@Override
	public void generateDebugLog(Object styleable, Property property, PropertyAssign propertyAssign) {
		if (debug) {
			System.out.println("InnerRule: parent '" + parentRule + "', styleable '" + styleable + "', property '" + property + "'" +
					", propertyAssign '" + propertyAssign + "'");
		}
	}

	@Override
	public StyleSheet getOwner() {
		return parentRule.getOwner();
	}

	public Specificity getSpecificity(ElementSelector elementSelector) {
		Specificity specificity = specificities.get(elementSelector);
		if (null == specificity) {
			// Example: an inner rule nested in another inner rule under an outer rule adds both
			// inner selectors to the element selector's specificity. The walk stops at the first
			// parent that is not an InnerRule.
			specificity = Specificity.createSpecificity(elementSelector);
			specificity.increaseSpecificity(selector);

			Rule rule = parentRule;
			while (rule instanceof InnerRule) {
				specificity.increaseSpecificity(((InnerRule) rule).selector);
				rule = ((InnerRule) rule).parentRule;
			}

			specificities.put(elementSelector, specificity);
		}
		return specificity;
	}

	@Override
	public Iterator<Rule> getInnerRules() {
		// This rule comes first, then the inner rules that AbstractRule yields.
		IteratorUtil.MultipleIterator<Rule> iterator = new IteratorUtil.MultipleIterator<>();
		iterator.addIterator(IteratorUtil.getSingleIterator(this));
		iterator.addIterator(super.getInnerRules());
		return iterator;
	}

	private void onStatementsChanged(ListChange change) {
		if (!change.happened()) {
			return;
		}
		getExpressionSheetCache().clear();
	}

}
