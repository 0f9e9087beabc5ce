/*
 * Marker type shared by everything a style sheet may hold.
 */
package ln.ui_style.stylesheet;

public interface StyleSheetStatementElement {


}
