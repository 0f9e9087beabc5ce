/*
 * DocumentModel over a tree of Node objects. Each node holds its own states, tags, style sheets
 * and property values, and the model reads them straight from the node. Inherited values are found
 * at read time by walking up the parent chain, while setProperty also copies a new inherited value
 * down to children that held the old one. The model reports no changes, so callers restyle or
 * schedule what they alter; layout requests are only counted.
 */
package ln.ui_style.example;

import com.lucanet.base.collection.list.IList;
import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.set.WSet;
import com.lucanet.binding.collection.list.R_ObservableList;
import com.lucanet.binding.collection.list.W_ObservableList;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ln.base_data.Data;
import ln.base_data.text.Identifier;
import ln.expression.ExpressionWorld;
import ln.ui_style.DocumentModel;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Property;
import ln.ui_style.structure.State;
import ln.ui_style.stylesheet.DefaultStyleSheet;
import ln.ui_style.stylesheet.ElementStyleSheet;
import ln.ui_style.stylesheet.StyleSheet;
import ln.ui_style.styleworld.StyleWorld;

/**
 * A document model over a tree of {@link Node}s.
 */
public class ExampleModel implements DocumentModel<ExampleModel.Node> {

	public static final class Node {

		/**
		 * Public and writable so tests and callers can inject states and tags directly before
		 * asking for styling.
		 */
		public final WSet<State> states = WSet.of();
		public final WSet<Identifier> tags = WSet.of();
		public ElementStyleSheet elementStyleSheet;
		public StyleSheet<?> subStyleSheet;
		private final ElementType type;
		private final Identifier identifier;
		private final W_ObservableList<Node> children = W_ObservableList.of();
		/**
		 * Keyed by property identifier; a missing key means the node has no value of its own.
		 */
		private final Map<Identifier, Data> values = new HashMap<>();
		/**
		 * Set by add; checkTreeConnection does not trust it alone and also checks that the parent
		 * still lists this node.
		 */
		private Node parent;

		public Node(ElementType type, String identifier) {
			this.type = type;
			this.identifier = Identifier.valueOf(identifier);
		}

		/**
		 * Returns this so trees can be built in one nested expression.
		 */
		public Node add(Node... children) {
			for (Node child : children) {
				child.parent = this;
				this.children.inject(child);
			}
			return this;
		}

		@Override
		public String toString() {
			return type.getIdentifier() + " " + identifier;
		}
	}

	private final StyleWorld world;
	private final Node root;
	private final RList<DefaultStyleSheet> styleSheets;
	/**
	 * Counts requestLayout calls; RestyleTest expects exactly one after a total reset.
	 */
	public int layoutRequests;

	public ExampleModel(StyleWorld world, Node root, DefaultStyleSheet... styleSheets) {
		this.world = world;
		this.root = root;
		this.styleSheets = IList.of(styleSheets);
	}

	@Override
	public Node getRoot() {
		return root;
	}

	@Override
	public Node getParent(Node element) {
		return element.parent;
	}

	@Override
	public R_ObservableList<Node> getChildren(Node element) {
		return element.children;
	}

	@Override
	public WSet<State> getStates(Node element) {
		return element.states;
	}

	@Override
	public WSet<Identifier> getTags(Node element) {
		return element.tags;
	}

	@Override
	public ElementType getElementType(Node element) {
		return element.type;
	}

	@Override
	public Identifier getElementIdentifier(Node element) {
		return element.identifier;
	}

	/**
	 * Children that held the element's former value of an inherited property follow it.
	 */
	@Override
	public void setProperty(Node element, Identifier property_identifier, Data value) {
		// put returns the previous value, which decides which children follow. Example: the panel
		// had navy; a child holding navy is set to red and passes red on to its own children,
		// while a child holding green keeps it. If the element had no value before, former is null
		// and every child without its own value gets the new one too.
		Data former = element.values.put(property_identifier, value);
		// getProperty is refused for an unknown identifier, as WorldTest shows, so setProperty
		// cannot store one.
		if (world.getProperty(property_identifier).isInherited()) {
			for (Node child : element.children) {
				if (Objects.equals(child.values.get(property_identifier), former)) {
					setProperty(child, property_identifier, value);
				}
			}
		}
	}

	/**
	 * Descendants without a value of their own follow through {@link #getPropertyValue}.
	 */
	@Override
	public void setDefaultValue(Node element, Identifier property_identifier, Data value) {
		element.values.put(property_identifier, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <D extends Data> D getPropertyValue(Node element, Property property) {
		Data value = element.values.get(property.getIdentifier());
		// Example: a label with no colour under a button with no colour under a navy panel reads
		// navy. A non-inherited property such as padding reads null when the node has none, as
		// SchedulingTest expects before styling.
		if (value == null && property.isInherited() && element.parent != null) {
			return getPropertyValue(element.parent, property);
		}
		// Unchecked: the caller's D must match the stored value's class, or the cast fails where
		// the caller uses the result.
		return (D) value;
	}

	@Override
	public RList<DefaultStyleSheet> getDefaultStyleSheets() {
		return styleSheets;
	}

	@Override
	public StyleSheet<?> getSubStyleSheet(Node element) {
		return element.subStyleSheet;
	}

	/**
	 * This model tells of no changes: its callers schedule the elements they change for styling.
	 */
	@Override
	public void addElementChangedListener(ElementChangedListener<Node> listener) {
	}

	@Override
	public void removeElementChangedListener(ElementChangedListener<Node> listener) {
	}

	@Override
	public ElementStyleSheet getElementStyleSheet(Node element) {
		return element.elementStyleSheet;
	}

	@Override
	public ExpressionWorld getExpressionWorld() {
		return world.getExpressionWorld();
	}

	@Override
	public boolean checkTreeConnection(Node element) {
		Node node = element;
		// Walks up while each parent still lists the node. Example: after section is removed from
		// root's children, a walk from inner reaches section, stops because root no longer lists
		// it, and returns false since section is not the root.
		while (node.parent != null && node.parent.children.contains(node)) {
			node = node.parent;
		}
		return node == root;
	}

	@Override
	public void requestLayout() {
		// No layout is carried out; the counter is the only effect.
		layoutRequests++;
	}
}
