/*
 * Empty marker interface for statements a rule holds; PropertyAssign, LiteralAssign and VarAssign
 * implement it.
 */
package ln.ui_style.stylesheet.statements;

import ln.ui_style.stylesheet.StyleSheetStatementElement;

public interface RuleStatement extends StyleSheetStatementElement {
}
