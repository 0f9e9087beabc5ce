/*
 * Holds a medium: an identifier, a display name and a set of element types. The constructor copies
 * the given array into the medium's own set, so duplicate element types in the array collapse to
 * one entry.
 */
package ln.ui_style.structure;

import com.lucanet.base.collection.set.WSet;

import ln.base_data.i18n.UIName;
import ln.base_data.i18n.UINameComparable;
import ln.base_data.text.Identifier;
import ln.ui_style.StyleWorldStatement;

import org.jetbrains.annotations.NotNull;

public final class Media implements StyleWorldStatement, UINameComparable {
	
	private final Identifier identifier;
	private final WSet<ElementType> elementTypes = WSet.of();
	private final UIName uiName;
	
	public Media (Identifier identifier, @NotNull UIName uiName, ElementType[] elementTypes) {
		this.identifier = identifier;
		this.uiName = uiName;
		this.elementTypes.inject(elementTypes);
	}
	
	public Identifier getIdentifier () {
		return identifier;
	}
	
	public UIName getUIName () {
		return uiName;
	}
	
}
