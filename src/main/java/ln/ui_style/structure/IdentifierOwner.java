/*
 * Contract for objects exposing an `Identifier`, implemented by structure types.
 */
package ln.ui_style.structure;

import ln.base_data.text.Identifier;

public interface IdentifierOwner {
	
	Identifier getIdentifier ();
	
}
