/*
 * Builds a sample style world named example with its own ExpressionWorld, shared identifier
 * constants and two data types. The constructor creates each property, state and tag once and
 * registers it under its identifier. It passes the same objects to the element type builders, then
 * adds the variable accent as a world statement. The static text and number helpers wrap Java
 * values in Values of these data types.
 */
package ln.ui_style.example;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.Value;
import ln.base_data.i18n.UIName;
import ln.base_data.text.Identifier;
import ln.expression.Expression;
import ln.expression.ExpressionWorld;
import ln.expression.Type;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Property;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;
import ln.ui_style.structure.Var;
import ln.ui_style.styleworld.StyleWorld;

/**
 * Panels, buttons and labels with an inherited colour, a padding, the states hover and focus, and the tags primary and flat.
 */
public class ExampleWorld extends StyleWorld {

	/**
	 * These shared data types are the same instances that the helpers below and the property Types
	 * use.
	 */
	public static final DataType TEXT = new DataType("text");
	public static final DataType NUMBER = new DataType("number");

	public static final Identifier PANEL = Identifier.valueOf("Panel");
	public static final Identifier BUTTON = Identifier.valueOf("Button");
	public static final Identifier LABEL = Identifier.valueOf("Label");
	public static final Identifier COLOUR = Identifier.valueOf("colour");
	public static final Identifier PADDING = Identifier.valueOf("padding");
	public static final Identifier HOVER = Identifier.valueOf("hover");
	public static final Identifier FOCUS = Identifier.valueOf("focus");
	public static final Identifier PRIMARY = Identifier.valueOf("primary");
	public static final Identifier FLAT = Identifier.valueOf("flat");
	public static final Identifier ACCENT = Identifier.valueOf("accent");

	public ExampleWorld() {
		super(Identifier.valueOf("example"), new ExpressionWorld());
		Property colour = Property.createInheritedProperty(COLOUR, new UIName("Colour"), new Type(TEXT));
		Property padding = Property.createProperty(PADDING, new UIName("Padding"), new Type(NUMBER), number(0));
		State hover = new State(HOVER, new UIName("Hover"));
		State focus = new State(FOCUS, new UIName("Focus"));
		Tag primary = new Tag(PRIMARY, new UIName("Primary"));
		Tag flat = new Tag(FLAT, new UIName("Flat"));
		addProperty(COLOUR, colour);
		addProperty(PADDING, padding);
		addState(HOVER, hover);
		addState(FOCUS, focus);
		addTag(PRIMARY, primary);
		addTag(FLAT, flat);
		// Only Button takes focus and flat, and Label takes only colour and primary. A rule that
		// gives a Label padding, or a Panel focus, names a property or state its type lacks.
		addElementType(PANEL, new ElementType.Builder(PANEL, new UIName("Panel"))
				.addProperty(colour).addProperty(padding).addState(hover).addTag(primary).build());
		addElementType(BUTTON, new ElementType.Builder(BUTTON, new UIName("Button"))
				.addProperty(colour).addProperty(padding).addState(hover).addState(focus).addTag(primary).addTag(flat).build());
		addElementType(LABEL, new ElementType.Builder(LABEL, new UIName("Label")).addProperty(colour).addTag(primary).build());
		// accent is typed text and given the constant text red; ExampleStyleSheet reads it for
		// hovered buttons.
		addStyleWorldStatement(new Var(ACCENT, new Type(TEXT), Expression.constant(text("red"))));
	}

	public static Data text(String value) {
		return new Value(TEXT, value);
	}

	/**
	 * Used for padding: 0 here, and 4 and 8 in ExampleStyleSheet.
	 */
	public static Data number(int value) {
		return new Value(NUMBER, value);
	}
}
