/*
 * Immutable pair binding an identifier to a ready Data value. Through its two interfaces it can
 * stand both as a stylesheet-level statement and as a statement inside a rule.
 */
package ln.ui_style.stylesheet.statements;

import ln.base_data.Data;
import ln.base_data.text.Identifier;

public class LiteralAssign implements StyleSheetStatement, RuleStatement {
    private final Identifier identifier;
    private final Data value;

    public LiteralAssign(Identifier identifier, Data value) {
        this.identifier = identifier;
        this.value = value;
    }

    public Identifier getLiteralIdentifier() {
        return identifier;
    }

    public Data getValue() {
        return value;
    }
}
