/*
 * Immutable state value that pairs an identifier with a UI name; equality and hashing use both
 * fields, and the hash is computed once in the constructor.
 */
package ln.ui_style.structure;

import ln.base_data.i18n.UIName;
import ln.base_data.i18n.UINameComparable;
import ln.base_data.text.Identifier;
import ln.ui_style.StyleWorldStatement;

import org.jetbrains.annotations.NotNull;

public final class State implements StyleWorldStatement, IdentifierOwner, UINameComparable {
	
	private final Identifier identifier;
	private final UIName uiName;
	/**
	 * Cached at construction, which is sound because both fields are final and non-null; equals
	 * compares it first so unequal states are usually rejected before the field comparisons.
	 */
	private final int hash;
	
	public State (@NotNull Identifier identifier, @NotNull UIName uiName) {
		this.identifier = identifier;
		this.uiName = uiName;
		hash = computeHash();
	}
	
	@Override
	public Identifier getIdentifier () {
		return identifier;
	}
	
	public UIName getUIName () {
		return uiName;
	}
	
	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		State state = (State) o;
		if (hash != state.hash) return false;
		if (!identifier.equals(state.identifier)) return false;
		return uiName.equals(state.uiName);
	}
	
	@Override
	public int hashCode () {
		return hash;
	}
	
	private int computeHash () {
		int result = identifier.hashCode();
		// Standard 31-multiplier combination, so two states with the same identifier but different
		// UI names still usually hash apart.
		result = 31 * result + uiName.hashCode();
		return result;
	}
}
