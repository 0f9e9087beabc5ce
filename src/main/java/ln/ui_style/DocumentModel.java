package ln.ui_style;

import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.set.RSet;
import com.lucanet.binding.collection.list.R_ObservableList;

import ln.base_data.Data;
import ln.base_data.text.Identifier;
import ln.expression.ExpressionWorld;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Property;
import ln.ui_style.structure.State;
import ln.ui_style.stylesheet.DefaultStyleSheet;
import ln.ui_style.stylesheet.ElementStyleSheet;
import ln.ui_style.stylesheet.StyleSheet;
import ln.ui_style.stylesheet.rules.Rule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bridge between the style engine and an element tree of type T. Every query and update is keyed
 * by an element of T, so the engine never needs to know the concrete element class. Per the
 * contracts below, getParent may return null, getSubStyleSheet and getElementStyleSheet may return
 * null, and the other annotated getters must not. Listeners registered here are the channel
 * through which relevant changes (states, element type) are signalled back to the engine.
 */
public interface DocumentModel<T> {
	
	/**
	 * Returns the root element of the document model.
	 * @return The root element
	 */
	@NotNull
	T getRoot ();
	
	/**
	 * Returns the parent element of the given element.
	 * @param element The queried element
	 * @return The parent element if any; {@code null} if the element has no parent
	 */
	@Nullable
	T getParent (@NotNull T element);
	
	/**
	 * Returns the child elements of the given element as an observable list
	 * @param element The element
	 * @return The child elements of the element
	 */
	@NotNull
	R_ObservableList<T> getChildren (@NotNull T element);
	
	/**
	 * Returns the dynamic states of the given element. The states can change at runtime whenever a relevant change in the document model
	 * occurs. A relevant change is a change that at some point in the future could have a chance to change the value of a css property
	 * of this element.
	 * @param element The element
	 * @return The dynamic states of the element
	 */
	@NotNull
	RSet<State> getStates (T element);
	
	/**
	 * Returns a set of identifiers of the tags attached to the given element. Tags of an element can change. These changes don't have to
	 * be signaled as this method is not used to determine which properties are involved for a given rule but only to tell if a tag should
	 * be attached or not. In other words, this method won't ever be called for the same rule on an element twice. It might be called
	 * multiple times of course but in each call the rule and element will be different.
	 * @param element The element
	 * @return The tags of the element
	 */
	@NotNull
	RSet<Identifier> getTags (T element);
	
	/**
	 * Returns the active element type of the given element. The element type can change on any relevant change, even if the change wouldn't
	 * be relevant otherwise. If for example the keyboard focus of a GUI element changes its {@link ln.ui_style.structure.ElementType}, and
	 * somewhere else this property is relevant, this change has to be signaled just like any other relevant change would be.
	 * @param element The element
	 * @return The element type of the element
	 */
	@NotNull
	ElementType getElementType (T element);
	
	/**
	 * Returns the identifier of the given element.
	 * @param element The element
	 * @return The identifier of the element
	 */
	Identifier getElementIdentifier (T element);
	
	/**
	 * Sets the property value of the property identified by the {@code property_identifier} to the {@code value} for the given {@code element}.
	 * If the property is inherited the property value for the same property of all descendant elements have to be updated as well.
	 * Inherited properties with a property value set via this method should be treated as if the element's own stylesheet would have a
	 * corresponding declaration with the specificity 1,0,0.
	 * @param element The element
	 * @param property_identifier The identifier of the property
	 * @param value The value
	 */
	void setProperty (T element, Identifier property_identifier, Data value);
	
	/**
	 * Sets the default value of the property identified by the {@code property_identifier} to {@code value} for the given {@code element}.
	 * If the property is inherited the default property value for the same property of all descendant elements have to be updated as well,
	 * if they don't already have an own property value.
	 * Inherited property default values should be treated as if the element's parent stylesheet would have a corresponding declaration
	 * with the specificity 0,0,0.
	 * @param element The element
	 * @param property_identifier The identifier of the property
	 * @param value The value
	 */
	void setDefaultValue (T element, Identifier property_identifier, Data value);
	
	/**
	 * Returns the current value of the given property for the given element. If the property is inherited and no value is set for this
	 * element, the inherited value of the first ancestor that has a value is used.
	 * @param element The element
	 * @param property The property
	 * @return The property value
	 */
	<D extends Data> D getPropertyValue (T element, Property property);
	
	/**
	 * Returns a list of the ui styles that this model needs to function properly. This list has to be strongly retained by this model,
	 * meaning the contained style sheets won't be removed during the lifetime of this model as they are partially responsible for
	 * the styling of this very model.
	 * @return The set of ui styles used by this model
	 */
	RList<DefaultStyleSheet> getDefaultStyleSheets ();
	
	/**
	 * Returns the substylesheet of the given element. A substylesheet is a private style sheet that is injected before the first
	 * media query. In concrete terms this substylesheet gets the specificity 1,0,0 and thus overriding the elements default style sheet
	 * and the style sheet of the model's application (while of course being overridden by application defined style sheet declarations
	 * with a higher specificity or style sheet changes as a consequence of a theme change). This is supposed to be used for style sheet
	 * declarations that can't be implemented as simple style sheet definitions. If you have a larger component the substylesheet usually
	 * belongs to the root element of that component.
	 * @param element The element
	 * @return The element's substylesheet
	 */
	@Nullable
	StyleSheet getSubStyleSheet (T element);
	
	/**
	 * Adds an element changed listener to the document model.
	 * @param listener The listener to be notified
	 */
	void addElementChangedListener (ElementChangedListener<T> listener);
	
	/**
	 * Removes the given element changed listener from the document model. The listener won't be notified anymore.
	 * @param listener The listener to be removed
	 */
	void removeElementChangedListener (ElementChangedListener<T> listener);
	
	/**
	 * Returns the element style sheet of the given element.
	 * @param element The element
	 * @return The element style sheet of the element or {@code null} if none has been set 
	 */
	@Nullable
	ElementStyleSheet getElementStyleSheet (T element);
	
	/**
	 * Return the {@link ln.expression.ExpressionWorld} of this document model
	 * @return The expression world
	 */
	ExpressionWorld getExpressionWorld ();
	
	/**
	 * Returns {@code true} if the given element can be reached by traversing the tree formed by the elements and their children.
	 * If this model, for example, renders multiple view elements in the same spot at the same time, one could be
	 * reached while the other one couldn't.
	 * @param element The element
	 * @return {@code true} if the element is connected to the tree
	 */
	boolean checkTreeConnection (@NotNull T element);
	
	/**
	 * Requests a new layout calculation.
	 */
	void requestLayout ();
	
	/**
	 * Returns {@code true} if the path of the given element might ever be relevant for selector matching.
	 * @param element the element
	 * @return {@code true} if the path is relevant
	 */
	default boolean isPathRelevant (T element) {
		// Without an override every element counts as path relevant. Returning true is the
		// conservative choice because it never wrongly excludes an element from selector matching.
		// An implementation that knows some elements never take part in path matching may override
		// this and return false for them.
		return true;
	}
	
	/**
	 * Callback registered with addElementChangedListener and detached with
	 * removeElementChangedListener. It is typed by T so that a listener only ever receives
	 * elements of the model it was added to.
	 */
	interface ElementChangedListener<T> {
		
		/**
		 * Receives the element together with the rule and the property involved in the change. No
		 * old or new value is passed, so a listener that needs the current value has to ask the
		 * model, for example through getPropertyValue.
		 */
		void elementChanged (T element, Rule rule, Property property);
		
	}
	
}
