package ln.ui_style.structure;

import com.lucanet.base.collection.set.RSet;
import com.lucanet.base.collection.set.WSet;

import ln.base_data.i18n.UIName;
import ln.base_data.i18n.UINameComparable;
import ln.base_data.text.Identifier;
import ln.ui_style.StyleWorldStatement;

import org.jetbrains.annotations.NotNull;

/**
 * ElementType is an immutable class that describes for any specific {@link ln.ui_style.DocumentModel} what properties, states, and tags
 * an element with this particular type can have.
 */
public final class ElementType implements StyleWorldStatement, IdentifierOwner, UINameComparable {
	
	private final Identifier identifier;
	private final UIName uiName;
	private final WSet<Property> properties;
	private final WSet<State> states;
	private final WSet<Tag> tags;
	/**
	 * The hash is cached because all fields are final and set only in the constructor.
	 */
	private final int hash;
	
	/**
	 * Creates a new ElementType with the specified identifier, uiname, sets of properties, states, and tags.
	 * @param identifier the identifier
	 * @param uiName the ui name
	 * @param properties the properties
	 * @param states the states
	 * @param tags the tags
	 */
	private ElementType (@NotNull Identifier identifier, @NotNull UIName uiName, RSet<Property> properties, RSet<State> states, RSet<Tag> tags) {
		this.identifier = identifier;
		this.uiName = uiName;
		this.properties = WSet.ofAll(properties);
		this.states = WSet.ofAll(states);
		this.tags = WSet.ofAll(tags);
		// Must come after all field assignments, since computeHash reads every field.
		hash = computeHash();
	}
	
	/**
	 * Gets the Identifier.
	 * @return the identifier
	 */
	@Override
	public Identifier getIdentifier () {
		return identifier;
	}
	
	/**
	 * Gets the tags that elements of this element type can have.
	 * @return the tags
	 */
	public RSet<Tag> getTags () {
		return tags;
	}
	
	public boolean hasTag (@NotNull Tag tag) {
		return tags.contains(tag);
	}
	
	public boolean hasState (State state) {
		return states.contains(state);
	}
	
	/**
	 * Gets the properties that elements of this element type can have.
	 * @return the properties
	 */
	public RSet<Property> getProperties () {
		return properties;
	}
	
	public boolean hasProperty (Property property) {
		return properties.contains(property);
	}
	
	public UIName getUIName () {
		return uiName;
	}
	
	/**
	 * Checks for equality.
	 * @param o object to compare
	 * @return true if equal, false otherwise
	 */
	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ElementType that = (ElementType) o;
		// A cached-hash mismatch rejects unequal types cheaply before the set comparisons.
		if (hash != that.hash) return false;
		if (!identifier.equals(that.identifier)) return false;
		if (!properties.equals(that.properties)) return false;
		if (!states.equals(that.states)) return false;
		if (!tags.equals(that.tags)) return false;
		// The UI name takes part in equality, so the same identifier with a different name gives
		// an unequal type.
		return uiName.equals(that.uiName);
	}
	
	@Override
	public int hashCode () {
		return hash;
	}
	
	private int computeHash () {
		int result = identifier.hashCode();
		result = 31 * result + properties.hashCode();
		result = 31 * result + states.hashCode();
		result = 31 * result + tags.hashCode();
		result = 31 * result + uiName.hashCode();
		return result;
	}
	
	/**
	 * Builder for ElementType
	 */
	public static class Builder {
		
		private Identifier identifier;
		private UIName uiName;
		private final WSet<Property> properties = WSet.of();
		private final WSet<State> states = WSet.of();
		private final WSet<Tag> tags = WSet.of();
		
		/**
		 * Creates a new ElementType Builder
		 * @param identifier the identifier
		 * @param uiName the ui name
		 */
		public Builder (Identifier identifier, UIName uiName) {
			this.identifier = identifier;
			this.uiName = uiName;
		}
		
		/**
		 * Adds a property to the ElementType.
		 * @param property the property to add
		 * @return this builder instance
		 */
		public Builder addProperty (@NotNull Property property) {
			// Duplicates are only reported when assertions are enabled; the same check guards
			// addTag and addState.
			assert !properties.contains(property) : "double property " + property + " in " + identifier.stringValue();
			properties.inject(property);
			return this;
		}
		
		/**
		 * Adds a tag to the ElementType.
		 * @param tag the tag to add
		 * @return this builder instance
		 */
		public Builder addTag (@NotNull Tag tag) {
			assert !tags.contains(tag) : "double tag " + tag + " in " + identifier.stringValue();
			tags.inject(tag);
			return this;
		}
		
		/**
		 * Adds a State to the ElementType.
		 * @param state the state to add
		 * @return this builder instance
		 */
		public Builder addState (@NotNull State state) {
			assert !states.contains(state) : "double states " + state + " in " + identifier.stringValue();
			states.inject(state);
			return this;
		}
		
		/**
		 * Builds the ElementType.
		 * @return the newly created ElementType.
		 */
		public ElementType build () {
			return new ElementType(identifier, uiName, properties, states, tags);
		}
		
	}
	
}
