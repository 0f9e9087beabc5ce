/*
 * Base of the style tests: one ExampleWorld, a queue that receives the manager's styling
 * runnables, and a record of styled elements, with helpers for nodes, managers, sheets, selectors
 * and rules. A manager built here styles nothing until styled or scheduling asks it to; value
 * reads through the model, so inherited values come from ancestors.
 */
package ln.ui_style;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import ln.base_data.Data;
import ln.base_data.text.Identifier;
import ln.ui_style.example.ExampleModel;
import ln.ui_style.example.ExampleModel.Node;
import ln.ui_style.example.ExampleWorld;
import ln.ui_style.structure.State;
import ln.ui_style.stylesheet.DefaultStyleSheet;
import ln.ui_style.stylesheet.StyleSheetManager;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.rules.OuterRule;

/**
 * The example's world and model, joined to a StyleSheetManager as a caller joins them.
 */
abstract class StyleTest {

	final ExampleWorld world = new ExampleWorld();
	/** the platform thread's queue of styling runnables */
	final BlockingQueue<Runnable> platform = new LinkedBlockingQueue<>();
	/** the elements, in the order the manager styled them */
	final List<Node> styled = new CopyOnWriteArrayList<>();

	/**
	 * Node.add sets each child's parent, so trees built by nesting calls have working parent
	 * links.
	 */
	Node node(Identifier type, String identifier, Node... children) {
		return new Node(world.getElementType(type), identifier).add(children);
	}

	/**
	 * Every button is named ok; states are looked up in the world, and WorldTest shows that an
	 * unknown identifier is refused with NoSuchElementException.
	 */
	Node button(Identifier... states) {
		Node button = node(ExampleWorld.BUTTON, "ok");
		for (Identifier state : states) {
			button.states.inject(state(state));
		}
		return button;
	}

	State state(Identifier identifier) {
		return world.getState(identifier);
	}

	StyleSheetManager<Node> manager(Node root, DefaultStyleSheet... sheets) {
		// The model is built from the style world the manager passes in. platform::add is how the
		// manager hands over runnables, and the override records each element before styling it,
		// so tests can check order and repetition.
		return new StyleSheetManager<>(world, (manager, styleWorld) -> new ExampleModel(styleWorld, root, sheets), platform::add) {
			@Override
			protected void styleElement(Node element) {
				styled.add(element);
				super.styleElement(element);
			}
		};
	}

	/**
	 * Styles the whole tree once on the calling thread, without going through the platform queue.
	 */
	StyleSheetManager<Node> styled(Node root, DefaultStyleSheet... sheets) {
		StyleSheetManager<Node> manager = manager(root, sheets);
		manager.styleElementAndItsChildren(root);
		return manager;
	}

	/** Styles the tree under {@code root} and returns the property's value at {@code root}. */
	Data styledValue(Node root, Identifier property, DefaultStyleSheet... sheets) {
		return value(styled(root, sheets), root, property);
	}

	Data value(StyleSheetManager<Node> manager, Node node, Identifier property) {
		return manager.getDocumentModel().getPropertyValue(node, world.getProperty(property));
	}

	/**
	 * Every sheet from here has the identifier test.
	 */
	DefaultStyleSheet sheet() {
		return new DefaultStyleSheet(world, Identifier.valueOf("test")) {};
	}

	ElementSelector select(Identifier type, Identifier... states) {
		return StyleUtil.createSimpleElementSelector(world, type, states);
	}

	/**
	 * Appends the rule to the end of the sheet, so of two helper rules with equal specificity the
	 * later call wins, as CascadeTest relies on.
	 */
	OuterRule rule(DefaultStyleSheet sheet, ElementSelector selector, Identifier property, Data value) {
		OuterRule rule = world.newRuleBuilder(sheet).addElementSelector(selector).withConstantPropertyAssignStatement(property, value).buildOuterRule();
		sheet.addStatement(rule);
		return rule;
	}
}
