/*
 * Empty sub-interface of DocumentStyleSheetStatement, implemented by LiteralAssign and VarAssign
 * but not by PrivateTag.
 */
package ln.ui_style.stylesheet.statements;

public interface StyleSheetStatement extends DocumentStyleSheetStatement {
}
