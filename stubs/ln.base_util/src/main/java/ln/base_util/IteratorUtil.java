// Stand-in for the maker's module ln.base_util, written from the project's calls.
package ln.base_util;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;

public final class IteratorUtil {
	
	private IteratorUtil () {}
	
	public static <T> Iterator<T> getSingleIterator (T element) {
		return Collections.singletonList(element).iterator();
	}
	
	/**
	 * Iterates the added iterators one after another.
	 */
	public static class MultipleIterator<T> implements Iterator<T> {
		
		private final Queue<Iterator<? extends T>> iterators = new ArrayDeque<>();
		
		public void addIterator (Iterator<? extends T> iterator) {
			iterators.add(iterator);
		}
		
		@Override
		public boolean hasNext () {
			while (!iterators.isEmpty() && !iterators.peek().hasNext()) {
				iterators.remove();
			}
			return !iterators.isEmpty();
		}
		
		@Override
		public T next () {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			return iterators.peek().next();
		}
		
	}
	
}
