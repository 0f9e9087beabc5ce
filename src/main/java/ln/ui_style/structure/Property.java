/*
 * Describes a style property: its identifier, expression type, initial value, display name and
 * whether it is inherited. Instances come only from the two factories, which fix the inherited
 * flag and the initial value. The hash is computed once in each constructor, after every field it
 * reads is set. `equals` compares that stored hash first, then each field in turn.
 */
package ln.ui_style.structure;

import com.lucanet.base.collection.set.WSet;

import ln.base_data.Data;
import ln.base_data.i18n.UIName;
import ln.base_data.i18n.UINameComparable;
import ln.base_data.text.Identifier;
import ln.expression.Type;
import ln.ui_style.StyleWorldStatement;

import org.jetbrains.annotations.NotNull;

public final class Property implements StyleWorldStatement, IdentifierOwner, UINameComparable {
	
	private final Identifier identifier;
	private final Type type;
	private final Data initialValue;
	private final boolean inherited;
	private final UIName uiName;
	private final WSet<ElementType> elementTypes = WSet.of();
	private final int hash;
	
	/**
	 * Creates a non-inherited property whose starting value is the caller-supplied `initialValue`.
	 */
	public static Property createProperty (Identifier identifier, @NotNull UIName uiName, @NotNull Type type, @NotNull Data initialValue) {
		return new Property(identifier, uiName, type, initialValue) ;
	}
	
	/**
	 * Creates an inherited property; its initial value is the type's data type NIL rather than a
	 * caller value.
	 */
	public static Property createInheritedProperty (Identifier identifier, @NotNull UIName uiName, Type type) {
		return new Property(identifier, uiName, type) ;
	}
	
	private Property (Identifier identifier, @NotNull UIName uiName, Type type, Data initialValue) {
		this.identifier = identifier;
		this.type = type;
		this.initialValue = initialValue;
		this.uiName = uiName;
		this.inherited = false;
		hash = computeHash();
	}
	
	private Property (Identifier identifier, @NotNull UIName uiName, Type type) {
		this.identifier = identifier;
		this.type = type;
		// Takes the initial value from the data type's NIL, so the `type` argument must not be
		// null here.
		this.initialValue = type.getDataType().NIL();
		this.uiName = uiName;
		this.inherited = true;
		hash = computeHash();
	}
	
	@Override
	public Identifier getIdentifier () {
		return identifier;
	}
	
	public Type getType () {
		return type;
	}
	
	public Data getInitialValue () {
		return initialValue;
	}
	
	public boolean isInherited () {
		return inherited;
	}
	
	public UIName getUIName () {
		return uiName;
	}
	
	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Property property = (Property) o;
		// Comparing the cached hashes first rejects most unequal properties before any deeper
		// field comparison.
		if (hash != property.hash) return false;
		if (inherited != property.inherited) return false;
		if (!identifier.equals(property.identifier)) return false;
		if (!type.equals(property.type)) return false;
		if (!initialValue.equals(property.initialValue)) return false;
		if (!uiName.equals(property.uiName)) return false;
		return elementTypes.equals(property.elementTypes);
	}
	
	@Override
	public int hashCode () {
		return hash;
	}
	
	/**
	 * Uses the 31-multiplier fold over identifier, type, initial value, inherited flag (1 or 0),
	 * display name and element types, in that order.
	 */
	private int computeHash () {
		int result = identifier.hashCode();
		result = 31 * result + type.hashCode();
		result = 31 * result + initialValue.hashCode();
		result = 31 * result + (inherited ? 1 : 0);
		result = 31 * result + uiName.hashCode();
		result = 31 * result + elementTypes.hashCode();
		return result;
	}
}
