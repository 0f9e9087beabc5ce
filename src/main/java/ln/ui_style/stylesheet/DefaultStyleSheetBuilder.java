/*
 * Factory that creates a default style sheet for a StyleWorld.
 */
package ln.ui_style.stylesheet;

import ln.ui_style.styleworld.StyleWorld;

@FunctionalInterface
public interface DefaultStyleSheetBuilder {
    DefaultStyleSheet build(StyleWorld styleWorld);
}
