package ln.ui_style.structure;

import com.lucanet.base.collection.set.ISet;
import com.lucanet.base.collection.set.RSet;
import com.lucanet.base.collection.set.WSet;

import ln.base_data.i18n.UIName;
import ln.base_data.i18n.UINameComparable;
import ln.base_data.text.Identifier;
import ln.ui_style.StyleWorldStatement;

import org.jetbrains.annotations.NotNull;

public final class Tag implements StyleWorldStatement, IdentifierOwner, UINameComparable {
	
	private final Identifier identifier;
	private final WSet<ElementType> elementTypes = WSet.of();
	private final UIName uiName;
	private final int hash;
	
	/**
	 * Creates a tag that can additionally be attached to the given element types.
	 *
	 * @param identifier the identifier for the tag.
	 * @param uiName the name of the tag.
	 * @param elementType1 the first element type this tag can be applied to.
	 * @param elementTypes all other element types this tag can be applied to.
	 * @return the created tag.
	 */
	public static Tag createTagToBeEncapsulatedInAPrivateTag (Identifier identifier, UIName uiName, ElementType elementType1, ElementType... elementTypes) {
		WSet<ElementType> elementTypeWSet = WSet.of();
		elementTypeWSet.inject(elementType1);
		elementTypeWSet.inject(elementTypes);
		return new Tag(identifier, uiName, elementTypeWSet);
	}
	
	/**
	 * No extra element types are listed, so the tag attaches only to types that declare it.
	 */
	public Tag (@NotNull Identifier identifier, @NotNull UIName uiName) {
		this(identifier, uiName, ISet.of());
	}
	
	private Tag (@NotNull Identifier identifier, @NotNull UIName uiName, @NotNull RSet<ElementType> elementTypes) {
		this.identifier = identifier;
		this.uiName = uiName;
		this.elementTypes.injectAll(elementTypes);
		hash = computeHash();
	}
	
	@Override
	public Identifier getIdentifier () {
		return identifier;
	}
	
	public boolean isAttachableTo (ElementType elementType) {
		// True if the type declares the tag, or if the type was listed when the tag was created.
		return elementType.hasTag(this) || elementTypes.contains(elementType);
	}
	
	public UIName getUIName () {
		return uiName;
	}
	
	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Tag tag = (Tag) o;
		// A differing cached hash means the tags are unequal, so the full comparison is skipped.
		if (hash != tag.hash) return false;
		if (!identifier.equals(tag.identifier)) return false;
		if (!elementTypes.equals(tag.elementTypes)) return false;
		return uiName.equals(tag.uiName);
	}
	
	@Override
	public int hashCode () {
		return hash;
	}
	
	private int computeHash () {
		int result = identifier.hashCode();
		result = 31 * result + elementTypes.hashCode();
		result = 31 * result + uiName.hashCode();
		return result;
	}
}
