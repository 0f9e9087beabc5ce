/*
 * Checks world lookups: the button's tags sorted by UI name under an English format context, with
 * flat before primary, and NoSuchElementException naming the identifier when getState, getProperty
 * or getElementType is given an unknown one.
 */
package ln.ui_style;

import static ln.ui_style.example.ExampleWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Identifier;
import ln.ui_style.example.ExampleWorld;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class WorldTest {

	private final ExampleWorld world = new ExampleWorld();

	@Test
	void sortsTheTagsOfAnElementTypeByUIName() {
		assertEquals(List.of(world.getElementTag(FLAT), world.getElementTag(PRIMARY)),
				world.getSortedTagsOfElementType(BUTTON, new DataFormatContext(Locale.ENGLISH)).collect(Collectors.toList()));
	}

	@Test
	void unknownStatePropertyOrElementTypeIsRefusedByName() {
		Identifier unknown = Identifier.valueOf("nowhere");
		for (Executable lookup : List.<Executable>of(() -> world.getState(unknown), () -> world.getProperty(unknown), () -> world.getElementType(unknown))) {
			assertTrue(assertThrows(NoSuchElementException.class, lookup).getMessage().contains("nowhere"));
		}
	}
}
