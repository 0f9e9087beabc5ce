/*
 * Marker type shared by declarations that can appear in a style world.
 */
package ln.ui_style;

public interface StyleWorldStatement {

}
