/*
 * Says whether a path step matches the nearest relevant parent or any relevant ancestor.
 */
package ln.ui_style.stylesheet.rules;

public enum PathOperation {
	IS_PARENT, IS_ANCESTOR
}
