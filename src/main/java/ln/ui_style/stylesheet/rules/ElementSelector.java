/*
 * Matches a document element against a selector built from one leading element selector and an
 * ordered list of path selectors. With no path selectors, element alone describes the styled
 * element. Otherwise the last path selector describes it, the earlier ones describe relevant
 * ancestors in outer-to-inner order, and element is the outermost. Each path selector's operation
 * ties it to the selector before it, or to element for the first one, and matchPath resolves that
 * link by climbing only path-relevant parents. The Builder resolves identifiers through a
 * StyleWorld and validates the result.
 */
package ln.ui_style.stylesheet.rules;

import com.lucanet.base.collection.list.IList;
import com.lucanet.base.collection.list.IListBuilder;
import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.list.WList;
import com.lucanet.base.collection.set.ISet;
import com.lucanet.base.collection.set.ISetBuilder;
import com.lucanet.base.collection.set.RSet;

import ln.base_data.text.Identifier;
import ln.ui_style.DocumentModel;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;
import ln.ui_style.stylesheet.StyleSheet;
import ln.ui_style.styleworld.StyleWorld;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ElementSelector {

	private final SingleElementSelector element;
	private final IList<PathSelector> pathSelectors;

	/**
	 * Computed on the first request and reused afterwards.
	 */
	private Specificity specificity;

	public static Builder createBuilder(@NotNull StyleWorld styleWorld) {
		return new Builder(styleWorld);
	}

	public ElementSelector(SingleElementSelector element) {
		this.element = element;
		pathSelectors = IList.of();
	}

	public ElementSelector(SingleElementSelector element, IList<PathSelector> pathSelectors) {
		this.element = element;
		this.pathSelectors = pathSelectors;
	}

	/**
	 * Example for A > B C, stored as element A with path selectors [(IS_PARENT, B), (IS_ANCESTOR,
	 * C)]. C must match styleable, and C's IS_ANCESTOR then finds the nearest relevant ancestor
	 * matching B. B is checked again there, and its IS_PARENT requires the next relevant parent to
	 * match A. Ancestor states come from the model and their tags pass through the sheet's
	 * getFollowingTags; only styleable uses the given sets.
	 */
	public <T> boolean matches(StyleSheet<?> styleSheet, T styleable, RSet<State> states, RSet<Tag> tags,
			DocumentModel<T> documentModel) {
		if (pathSelectors.isEmpty()) {
			return element.matches(styleable, states, tags, documentModel);
		}

		PathSelector pathSelector = pathSelectors.get(pathSelectors.size() - 1);
		if (!pathSelector.getSingleElementSelector().matches(styleable, states, tags, documentModel)) {
			return false;
		}

		T currentElement = styleable;
		for (int i = pathSelectors.size() - 2; i >= 0; i--) {
			// The operation is read before moving to the outer selector because it belongs to the
			// inner selector and says how to reach the outer match.
			PathOperation pathOperation = pathSelector.getPathOperation();
			pathSelector = pathSelectors.get(i);
			currentElement = matchPath(styleSheet, currentElement, pathOperation, pathSelector.getSingleElementSelector(),
					documentModel);

			if (null == currentElement) {
				return false;
			}
		}

		// With a single path selector the loop does not run, so currentElement is still styleable
		// and the caller's states and tags are reused.
		RSet<State> currentStates = currentElement == styleable ? states : documentModel.getStates(currentElement);
		RSet<Tag> currentTags = currentElement == styleable ? tags : styleSheet.getFollowingTags(documentModel.getTags(currentElement));
		if (pathSelector.getSingleElementSelector().matches(currentElement, currentStates, currentTags, documentModel)) {
			return matchPath(styleSheet, currentElement, pathSelector.getPathOperation(), element, documentModel) != null;
		}

		return false;
	}

	public Specificity getSpecificity() {
		if (null == this.specificity) {
			this.specificity = new Specificity(element, pathSelectors);
		}
		return this.specificity;
	}

	/**
	 * Returns the part that describes the element being styled, which is the type rule indexing
	 * files rules under.
	 */
	public SingleElementSelector getDescribedSingleElementSelector() {
		if (pathSelectors.isEmpty()) {
			return element;
		}

		return pathSelectors.get(pathSelectors.size() - 1).getSingleElementSelector();
	}

	public SingleElementSelector getSingleElementSelector() {
		return element;
	}

	ElementType getElementType() {
		return element.getElementType();
	}

	RSet<State> getStates() {
		return element.getStates();
	}

	RSet<Tag> getTags() {
		return element.getTags();
	}

	RList<PathSelector> getPathSelectors() {
		return pathSelectors;
	}

	/**
	 * Returns the matched ancestor, or null. IS_PARENT tests only the nearest relevant parent; any
	 * other operation climbs relevant ancestors until one matches.
	 */
	@Nullable
	private <T> T matchPath(StyleSheet<?> styleSheet, T styleable, PathOperation pathOperation,
			SingleElementSelector relative, DocumentModel<T> documentModel) {
		T parent = relevantParent(styleable, documentModel);

		if (pathOperation == PathOperation.IS_PARENT) {
			if (parent != null && relative.matches(parent, documentModel.getStates(parent),
					styleSheet.getFollowingTags(documentModel.getTags(parent)), documentModel)) {
				return parent;
			}
			return null;
		}

		while (null != parent) {
			if (relative.matches(parent, documentModel.getStates(parent),
					styleSheet.getFollowingTags(documentModel.getTags(parent)), documentModel)) {
				return parent;
			}

			parent = relevantParent(parent, documentModel);
		}

		return null;
	}

	/**
	 * Skips ancestors the model marks as not path-relevant, and returns null when none remain.
	 */
	private <T> T relevantParent(T styleable, DocumentModel<T> documentModel) {
		T parent = documentModel.getParent(styleable);
		while (null != parent && !documentModel.isPathRelevant(parent)) {
			parent = documentModel.getParent(parent);
		}
		return parent;
	}

	public static class Builder {

		private final StyleWorld world;
		private final ISetBuilder<Identifier> elementIdentifiers = ISetBuilder.of();
		private Identifier selectorIdentifier;
		private final WList<Identifier> stateIdentifiers = WList.of();
		private final WList<Identifier> tagIdentifiers = WList.of();
		private final WList<Tag> privateTags = WList.of();
		private final IListBuilder<PathSelector> pathSelectors = IListBuilder.of();

		private Builder(@NotNull StyleWorld world) {
			this.world = world;
		}

		public Builder elementIdentifiers(RSet<Identifier> elementIdentifiers) {
			this.elementIdentifiers.injectAll(elementIdentifiers);
			return this;
		}

		public Builder elementSelectorIdentifier(Identifier value) {
			selectorIdentifier = value;
			return this;
		}

		public Builder statesIdentifiers(Identifier... stateIdentifiers) {
			this.stateIdentifiers.inject(stateIdentifiers);
			return this;
		}

		public Builder tagIdentifiers(Identifier... tagIdentifiers) {
			this.tagIdentifiers.inject(tagIdentifiers);
			return this;
		}

		public Builder privateTags(Tag... privateTags) {
			this.privateTags.inject(privateTags);
			return this;
		}

		public Builder pathSelectors(PathSelector... pathSelectors) {
			this.pathSelectors.inject(pathSelectors);
			return this;
		}

		public ElementSelector build() {
			ISet<State> states = ISet.ofAll(stateIdentifiers.map(world::getState));
			// Private tags come first, followed by the tags looked up by identifier.
			ISet<Tag> tags = ISet.ofAll(privateTags.followedBy(tagIdentifiers.map(world::getElementTag)));
			ElementType elementType = world.getElementType(selectorIdentifier);
			SingleElementSelector singleElementSelector = new SingleElementSelector(elementType, states, tags,
					elementIdentifiers.build());
			// Validation runs on the single selector before the path selectors are attached.
			new ElementSelectorValidator(singleElementSelector).validate();
			return new ElementSelector(singleElementSelector, pathSelectors.build());
		}
	}
}
