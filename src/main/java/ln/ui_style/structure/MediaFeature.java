/*
 * Holds a media feature's identifier and display name; only the display name has a getter. The
 * medias set and the data type are held in fields with no accessor here.
 */
package ln.ui_style.structure;

import com.lucanet.base.collection.set.WSet;

import ln.base_data.DataType;
import ln.base_data.i18n.UIName;
import ln.base_data.text.Identifier;

import org.jetbrains.annotations.NotNull;

public final class MediaFeature {
	
	private final Identifier identifier;
	private final UIName uiName;
	private final WSet<Media> medias = WSet.of();
	private DataType dataType;
	
	public MediaFeature (Identifier identifier, @NotNull UIName uiName) {
		this.identifier = identifier;
		this.uiName = uiName;
	}
	
	public UIName getUIName () {
		return uiName;
	}
	
}
