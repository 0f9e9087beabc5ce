/*
 * Runnable demonstration: builds a panel holding a button and a label and styles the tree at once.
 * It prints every node's property values, indented by depth, then hovers the button and schedules
 * it. The queued runnable is taken and run on the main thread before printing again.
 */
package ln.ui_style.example;

import static ln.ui_style.example.ExampleWorld.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import ln.ui_style.DocumentModel;
import ln.ui_style.example.ExampleModel.Node;
import ln.ui_style.structure.Property;
import ln.ui_style.stylesheet.StyleSheetManager;

/**
 * Styles a panel with a button and a label, hovers the button and styles it again on the pulse thread's schedule.
 */
public class Example {

	public static void main(String[] args) throws InterruptedException {
		ExampleWorld world = new ExampleWorld();
		Node button = new Node(world.getElementType(BUTTON), "ok");
		Node root = new Node(world.getElementType(PANEL), "root").add(button, new Node(world.getElementType(LABEL), "title"));
		BlockingQueue<Runnable> platform = new LinkedBlockingQueue<>();
		StyleSheetManager<Node> manager = new StyleSheetManager<>(world,
				(styleSheetManager, styleWorld) -> new ExampleModel(styleWorld, root, new ExampleStyleSheet(styleWorld)), platform::add) {};

		manager.styleElementAndItsChildren(root);
		print(manager.getDocumentModel(), root, "");

		button.states.inject(world.getState(HOVER));
		manager.scheduleElementForStyling(button);
		// take blocks until the manager has put the styling runnable on the queue; running it here
		// does the styling on the main thread.
		platform.take().run();
		System.out.println("after hovering " + button + ":");
		print(manager.getDocumentModel(), root, "");
	}

	private static void print(DocumentModel<Node> model, Node node, String indent) {
		StringBuilder line = new StringBuilder(indent).append(node).append(':');
		for (Property property : model.getElementType(node).getProperties()) {
			// The cast fixes the generic return type to Object so the append(Object) overload is
			// chosen; a property without a value prints as null.
			line.append(' ').append(property.getIdentifier()).append('=').append((Object) model.getPropertyValue(node, property));
		}
		System.out.println(line);
		for (Node child : model.getChildren(node)) {
			// Each level adds two spaces, so the output shows the tree's depth.
			print(model, child, indent + "  ");
		}
	}
}
