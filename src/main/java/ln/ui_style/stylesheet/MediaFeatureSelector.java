package ln.ui_style.stylesheet;

import ln.base_data.text.Identifier;
import ln.ui_style.structure.MediaFeature;

/**
 * Pairs a media feature with the value it must have. Both fields are set only in the constructor.
 */
public class MediaFeatureSelector {


    /**
     * Feature, welches in einem {@link MediaProperties}-Objekt implementiert sein muss.
     */
    private final MediaFeature feature;

    /**
     * Wert, welches das Feature haben muss.
     */
    private final Identifier value;


    public MediaFeatureSelector(MediaFeature feature, Identifier value) {
        this.feature = feature;
        this.value = value;
    }


}
