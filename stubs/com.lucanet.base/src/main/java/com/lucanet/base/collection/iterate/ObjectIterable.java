// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.iterate;

import java.util.Arrays;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface ObjectIterable<T> extends Iterable<T> {
	
	@SafeVarargs
	static <T> ObjectIterable<T> of (T... elements) {
		return Arrays.asList(elements)::iterator;
	}
	
	default <R> ObjectIterable<R> map (Function<? super T, ? extends R> function) {
		return () -> stream().<R>map(function).iterator();
	}
	
	default ObjectIterable<T> filter (Predicate<? super T> predicate) {
		return () -> stream().filter(predicate).iterator();
	}
	
	default ObjectIterable<T> skip (int count) {
		return () -> stream().skip(count).iterator();
	}
	
	default ObjectIterable<T> followedBy (Iterable<? extends T> next) {
		return () -> Stream.concat(stream(), StreamSupport.stream(next.spliterator(), false)).iterator();
	}
	
	default <R, A> R collect (Collector<? super T, A, R> collector) {
		return stream().collect(collector);
	}
	
	private Stream<T> stream () {
		return StreamSupport.stream(spliterator(), false);
	}
	
}
