package ln.ui_style.stylesheet;

import com.lucanet.base.collection.set.WSet;

import ln.base_data.text.Identifier;
import ln.ui_style.structure.Media;

/**
 * Eine Media mit allen Einschränkungen von {@link MediaFeatureSelector}-Objekten.
 */
public class MediaSelector {

    private final Media media;

    /**
     * Eine Liste von Einschränkungen für eine {@link Media}.
     */
    private final WSet<MediaFeatureSelector> featureSelectors;


    /**
     * Starts with no feature selectors.
     */
    public MediaSelector(Media media) {
        this.media = media;
        this.featureSelectors = WSet.of();
    }

    /**
     * Delegates to the media, so a null media throws here.
     */
    public Identifier getMediaIdentifier() {
        return this.media.getIdentifier();
    }
}
