/*
 * Static helpers that build style selectors and backgrounds, each wrapping the `ElementSelector`
 * and `PathSelector` builders. Every identifier is resolved through the given `StyleWorld` into an
 * element type, state or element tag before it is placed into a selector. Most selector helpers
 * put a condition on the selected element itself (tags, states) and add path selectors that
 * constrain a parent or ancestor by element type. The path-selector ones with child states all
 * route through one private method, and the background helpers assign each paint its own padding
 * by position.
 */
package ln.ui_style;

import com.lucanet.base.collection.iterate.ObjectIterable;
import com.lucanet.base.collection.set.ISet;

import java.util.function.Function;

import ln.base_data.text.Identifier;
import ln.ui_data.Background;
import ln.ui_data.BackgroundFill;
import ln.ui_data.CornerRadii;
import ln.ui_data.Paint;
import ln.ui_data.geom.Padding;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.rules.PathOperation;
import ln.ui_style.stylesheet.rules.PathSelector;
import ln.ui_style.stylesheet.rules.SingleElementSelector;
import ln.ui_style.styleworld.StyleWorld;

import org.jetbrains.annotations.NotNull;

public final class StyleUtil {
	
	private StyleUtil () {}
	
	/**
	 * Tags constrain the selected element itself, while the single `IS_PARENT` path selector
	 * requires its parent to be of the element type named by `parent_identifier`.
	 */
	public static ElementSelector createTaggedParentElementSelector (StyleWorld world, Identifier selector_identifier, Identifier parent_identifier, Identifier... tag_identifiers)  {
		return ElementSelector.createBuilder(world)
				.elementSelectorIdentifier(selector_identifier)
				.tagIdentifiers(tag_identifiers)
				.pathSelectors(
						PathSelector.createBuilder().singleElementSelector(new SingleElementSelector(world.getElementType(parent_identifier)))
						.pathOperation(PathOperation.IS_PARENT)
						.build()
				)
				.build();
	}
	
	/**
	 * Same shape as the tagged variant, but the selected element is constrained by states instead
	 * of tags.
	 */
	public static ElementSelector createStatedParentElementSelector (StyleWorld world, Identifier selector_identifier, Identifier parent_identifier, Identifier... states_identifiers)  {
		return ElementSelector.createBuilder(world)
				.elementSelectorIdentifier(selector_identifier)
				.statesIdentifiers(states_identifiers)
				.pathSelectors(
						PathSelector.createBuilder().singleElementSelector(new SingleElementSelector(world.getElementType(parent_identifier)))
								.pathOperation(PathOperation.IS_PARENT)
								.build()
				)
				.build();
	}
	
	/**
	 * Uses `IS_ANCESTOR` instead of `IS_PARENT`, so the element type may appear at any level above
	 * the selected element rather than only directly above it.
	 */
	public static ElementSelector createStatedAncestorElementSelector (StyleWorld world, Identifier selector_identifier, Identifier ancestor_identifier, Identifier... states_identifiers)  {
		return ElementSelector.createBuilder(world)
				.elementSelectorIdentifier(selector_identifier)
				.statesIdentifiers(states_identifiers)
				.pathSelectors(
						PathSelector.createBuilder().singleElementSelector(new SingleElementSelector(world.getElementType(ancestor_identifier)))
								.pathOperation(PathOperation.IS_ANCESTOR)
								.build()
				)
				.build();
	}
	
	/**
	 * No path selectors are set, so only the identifier and the states of the selected element
	 * take part.
	 */
	public static ElementSelector createSimpleElementSelector (StyleWorld world, Identifier selector_identifier, Identifier... states_identifiers)  {
		return ElementSelector.createBuilder(world)
				.elementSelectorIdentifier(selector_identifier)
				.statesIdentifiers(states_identifiers)
				.build();
	}
	
	/**
	 * `tag_identifier` goes on the selected element, while `child_tag_identifier` is resolved to
	 * an element tag and placed in the tag position of the parent's `SingleElementSelector`, the
	 * same position the tags use in `createParentChildSelectorWithChildTag`.
	 */
	public static ElementSelector createTaggedParentTaggedChildElementSelector (StyleWorld world, Identifier selector_identifier, Identifier tag_identifier, Identifier parent_identifier, Identifier child_tag_identifier)  {
		return ElementSelector.createBuilder(world)
				.elementSelectorIdentifier(selector_identifier)
				.tagIdentifiers(tag_identifier)
				.pathSelectors(PathSelector.createBuilder().singleElementSelector(new SingleElementSelector(world.getElementType(parent_identifier), ISet.of(), ISet.of(world.getElementTag(child_tag_identifier)), ISet.of())).pathOperation(PathOperation.IS_PARENT).build())
				.build();
	}
	
	/**
	 * The caller supplies the full array of path selectors, which is passed through as given.
	 */
	public static ElementSelector createHierarchySelector (StyleWorld world, @NotNull PathSelector[] pathSelectors, Identifier selector_identifier, Identifier... states_identifiers)  {
		return ElementSelector.createBuilder(world)
				.elementSelectorIdentifier(selector_identifier)
				.statesIdentifiers(states_identifiers)
				.pathSelectors(pathSelectors)
				.build();
	}
	
	/**
	 * The tag stays on the selected element, while the resolved state is attached to the parent
	 * path element alongside its element type.
	 */
	public static ElementSelector createTaggedParentSelectorWithChildState (StyleWorld world, Identifier selector_identifier, Identifier parent_identifier, Identifier tag_identifier, Identifier child_state_identifier)  {
		return ElementSelector.createBuilder(world)
				.elementSelectorIdentifier(selector_identifier)
				.tagIdentifiers(tag_identifier)
				.pathSelectors(PathSelector.createBuilder().singleElementSelector(new SingleElementSelector(world.getElementType(parent_identifier), ISet.of(world.getState(child_state_identifier)))).pathOperation(PathOperation.IS_PARENT).build())
				.build();
	}
	
	public static ElementSelector createTaggedSimpleElementSelector (StyleWorld world, Identifier selector_identifier, Identifier tag_identifier, Identifier... states_identifiers)  {
		return ElementSelector.createBuilder(world)
				.tagIdentifiers(tag_identifier)
				.elementSelectorIdentifier(selector_identifier)
				.statesIdentifiers(states_identifiers)
				.build();
	}
	
	public static ElementSelector createParentChildSelectorWithChildTag (StyleWorld world, Identifier selector_identifier, Identifier parent_identifier, Identifier tag_identifier, Identifier... states_identifier) {
		// Both the states and the tag are resolved and attached to the parent path element, so the
		// selected element itself carries neither.
		ISet states = ISet.ofAll(ObjectIterable.of(states_identifier).map(world::getState));
		ISet tags = ISet.of(world.getElementTag(tag_identifier));
		return ElementSelector.createBuilder(world)
				.elementSelectorIdentifier(selector_identifier)
				.pathSelectors(PathSelector.createBuilder().singleElementSelector(new SingleElementSelector(world.getElementType(parent_identifier), states, tags, ISet.of())).pathOperation(PathOperation.IS_PARENT).build())
				.build();
	}
	
	/**
	 * Wraps the identifier and states into one `ElementWithStates`, which yields exactly one
	 * `IS_PARENT` path selector.
	 */
	public static ElementSelector createParentChildSelectorWithChildStates (StyleWorld world, Identifier selector_identifier, Identifier child_identifier, Identifier... states_identifiers)  {
		return createParentChildSelectorWithChildStates(world, selector_identifier, new ElementWithStates(child_identifier, states_identifiers));
	}
	
	/**
	 * With no states given, this call binds to the `Identifier...` overload with an empty array,
	 * so the parent path selector carries only the element type.
	 */
	public static ElementSelector createParentChildSelector (StyleWorld world, Identifier selector_identifier, Identifier child_identifier)  {
		return createParentChildSelectorWithChildStates(world, selector_identifier, child_identifier);
	}
	
	/**
	 * Same as the parent form but with `IS_ANCESTOR`, so the states apply to an element of that
	 * type anywhere up the path.
	 */
	public static ElementSelector createAncestorSelectorWithChildStates (StyleWorld world, Identifier selector_identifier, Identifier ancestor_identifier, Identifier... states_identifiers)  {
		return createElementSelector(world, PathOperation.IS_ANCESTOR, selector_identifier, new ElementWithStates(ancestor_identifier, states_identifiers));
	}
	
	public static ElementSelector createParentChildSelectorWithChildStates (StyleWorld world, Identifier selector_identifier, ElementWithStates... elements)  {
		return createElementSelector(world, PathOperation.IS_PARENT, selector_identifier, elements);
	}
	
	/**
	 * Builds one path selector per element, in argument order, all using the same operation. An
	 * empty `elements` array produces an empty path-selector array.
	 */
	private static ElementSelector createElementSelector (StyleWorld world, PathOperation op, Identifier selector_identifier, ElementWithStates... elements) {
		PathSelector[] pathSelectors = new PathSelector[elements.length];
		for (int i = 0; i < elements.length; i++) {
			ISet states = ISet.ofAll(ObjectIterable.of(elements[i].getStates()).map(world::getState));
			pathSelectors[i] = PathSelector.createBuilder().singleElementSelector(new SingleElementSelector(world.getElementType(elements[i].getElement()), states)).pathOperation(op).build();
		}
		return ElementSelector.createBuilder(world)
				.elementSelectorIdentifier(selector_identifier)
				.pathSelectors(pathSelectors)
				.build();
	}
	
	public static Background createBackground (Paint... paints) {
		// Fill `i` gets padding `i` on every side; for example, three paints give fills inset by
		// 0, 1 and 2.
		return createBackground(integer -> Padding.valueOf(integer, integer, integer, integer), paints);
	}
	
	public static Background createBackground (Function<Integer, Padding> computePadding, Paint... paints) {
		// `computePadding` is called with each fill's index; an empty `paints` array yields a
		// `Background` with zero fills.
		BackgroundFill[] fills = new BackgroundFill[paints.length];
		for (int i = 0; i < paints.length; i++) {
			fills[i] = BackgroundFill.valueOf(paints[i], CornerRadii.NONE, computePadding.apply(i));
		}
		return Background.valueOf(fills);
	}
	
	/**
	 * Builds the same parent path selector used inside `createTaggedParentElementSelector`,
	 * suitable for composing an array for `createHierarchySelector`.
	 */
	public static PathSelector createParentPathSelector (StyleWorld world, @NotNull Identifier parent_identifier) {
		return PathSelector.createBuilder().singleElementSelector(new SingleElementSelector(world.getElementType(parent_identifier))).pathOperation(PathOperation.IS_PARENT).build();
	}
	
	/**
	 * Pairs an element type identifier with state identifiers, both resolved later through the
	 * `StyleWorld` in `createElementSelector`.
	 */
	public static class ElementWithStates {
		
		private final Identifier element;
		
		public ElementWithStates (Identifier element) {
			this.element = element;
		}
		
		/**
		 * Package-private, so only code in this package can supply states; public callers get an
		 * element with no states.
		 */
		ElementWithStates (Identifier element, Identifier[] states_id) {
			this.element = element;
			states = states_id;
		}
		
		/**
		 * This initializer runs before any constructor body, so the two-argument constructor's
		 * assignment replaces it, while the one-argument constructor leaves the empty array.
		 */
		private Identifier[] states = new Identifier[0];
		
		public Identifier getElement () {
			return element;
		}
		
		Identifier[] getStates () {
			return states;
		}
		
	}
	
}
