/**
 * Declares an open module, so every package is reflectively accessible at runtime, and exports six
 * style packages to dependents.
 */
open module ln.ui_style {
	requires org.jetbrains.annotations;
	requires jdk.unsupported;
	requires com.lucanet.base;
	requires ln.base_binding;
	requires ln.base_concurrency;
	requires ln.base_data;
	requires ln.base_lang;
	requires ln.base_util;
	requires ln.expression;
	requires ln.ui_data;
	
	exports ln.ui_style;
	exports ln.ui_style.styleworld;
	exports ln.ui_style.stylesheet.rules;
	exports ln.ui_style.structure;
	exports ln.ui_style.stylesheet;
	exports ln.ui_style.stylesheet.statements;
}
