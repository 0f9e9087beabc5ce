/*
 * A top-level rule in a style sheet that holds a set of element selectors. fits tests each
 * selector against an element and returns the matching one with the highest specificity, or null.
 * The element types, states and tags its selectors name are exposed for indexing. Any real change
 * to the owner sheet's statements empties the cached expression sheets.
 */
package ln.ui_style.stylesheet.rules;

import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.set.RSet;
import com.lucanet.base.collection.set.WSet;
import com.lucanet.binding.collection.list.ListChange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ln.base_data.text.Identifier;
import ln.ui_style.DocumentModel;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Property;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;
import ln.ui_style.stylesheet.StyleSheet;
import ln.ui_style.stylesheet.statements.PropertyAssign;
import ln.ui_style.stylesheet.statements.StyleSheetStatement;

import org.jetbrains.annotations.Nullable;

public class OuterRule extends AbstractRule implements StyleSheetStatement {

	private final StyleSheet owner;
	private final Identifier identifier;

	private final WSet<ElementSelector> elementSelectors = WSet.of();

	public OuterRule(StyleSheet owner) {
		// Identifier.NIL is used when the rule has no name.
		this(owner, Identifier.NIL);
	}

	public OuterRule(StyleSheet owner, Identifier identifier) {
		this.owner = owner;
		this.identifier = identifier;

		owner.getStatements().addChangeListener((l, c, e, i, a, r) -> onStatementsChanged(c));
	}

	@Override
	public boolean containsPathSelectorForElementType(ElementType elementType) {
		for (ElementSelector elementSelector : elementSelectors) {
			RList<PathSelector> pathSelectors = elementSelector.getPathSelectors();
			if (!pathSelectors.isEmpty()) {
				PathSelector pathSelector = pathSelectors.get(pathSelectors.size() - 1);
				if (pathSelector.getSingleElementSelector().getElementType().equals(elementType)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public String toString() {
		return "Rule '" + identifier.stringValue() + "' (owner =" + owner + ")";
	}

	/**
	 * Returns the live set, so additions made through it change what fits matches.
	 */
	public WSet<ElementSelector> getElementSelectors() {
		return elementSelectors;
	}

	public void addElementSelector(ElementSelector elementSelector) {
		elementSelectors.inject(elementSelector);
	}

	@Override
	@Nullable
	public ElementSelector fits(Object styleable, RSet<State> states, RSet<Tag> tags,
			DocumentModel documentModel) {
		ElementSelector strongestSelector = null;

		for (ElementSelector elementSelector : elementSelectors) {
			if (!elementSelector.matches(owner, styleable, states, tags, documentModel)) {
				continue;
			}

			if (null == strongestSelector) {
				strongestSelector = elementSelector;
			} else {
				Specificity strongestSpecificity = strongestSelector.getSpecificity();
				Specificity currentSpecificity = elementSelector.getSpecificity();
				// A later match replaces the current one only when compareTo gives -1, so among
				// equal specificities the first match in iteration order wins.
				if (strongestSpecificity.compareTo(currentSpecificity) == -1) {
					strongestSelector = elementSelector;
				}
			}
		}

		return strongestSelector;
	}

	@Override
	public void generateDebugLog(Object styleable, Property property, PropertyAssign propertyAssign) {
		if (debug) {
			System.out.println("OuterRule: identifier '" + identifier + "', styleable '" + styleable + "', property '" +
					property + "'" + ", propertyAssign '" + propertyAssign + "'");
		}
	}

	@Override
	public StyleSheet getOwner() {
		return owner;
	}

	/**
	 * Collects the type of the selector part that describes the styled element, with one entry for
	 * each distinct type.
	 */
	public Set<ElementType> getAllElementTypes() {
		Set<ElementType> result = new HashSet<>();

		for (ElementSelector elementSelector : elementSelectors) {
			SingleElementSelector selector = elementSelector.getDescribedSingleElementSelector();
			result.add(selector.getElementType());
		}

		return result;
	}

	/**
	 * Collects the states of each selector's leading element selector, which is the outermost
	 * ancestor when path selectors exist; a state named by several selectors appears several
	 * times.
	 */
	public List<State> getAllStates() {
		List<State> result = new ArrayList<>();

		for (ElementSelector elementSelector : elementSelectors) {
			elementSelector.getStates().forEach(result::add);
		}

		return result;
	}

	/**
	 * Tags are gathered the same way, with repeats kept.
	 */
	public List<Tag> getAllTags() {
		List<Tag> result = new ArrayList<>();

		for (ElementSelector elementSelector : elementSelectors) {
			elementSelector.getTags().forEach(result::add);
		}

		return result;
	}

	private void onStatementsChanged(ListChange change) {
		if (!change.happened()) {
			return;
		}
		getExpressionSheetCache().clear();
	}
}
