/*
 * Declares the contract for media properties: an identifier plus a selector-match check.
 */
package ln.ui_style;

import ln.base_data.text.Identifier;
import ln.ui_style.stylesheet.MediaSelector;

public interface MediaProperties {
	
	Identifier getMediaIdentifier ();
	
	boolean fulfills (MediaSelector selector);
	
}
