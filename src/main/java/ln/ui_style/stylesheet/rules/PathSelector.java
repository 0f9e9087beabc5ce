/*
 * Pairs a single element selector with the operation that links it to the outer selector before it
 * in an ElementSelector path.
 */
package ln.ui_style.stylesheet.rules;

public class PathSelector {

	/**
	 * IS_PARENT requires the outer match at the nearest relevant parent; IS_ANCESTOR lets it be
	 * any relevant ancestor.
	 */
	private final PathOperation operation;
	private final SingleElementSelector singleElementSelector;

	public PathSelector(PathOperation operation, SingleElementSelector singleElementSelector) {
		this.operation = operation;
		this.singleElementSelector = singleElementSelector;
	}

	public PathOperation getPathOperation() {
		return operation;
	}

	public SingleElementSelector getSingleElementSelector() {
		return singleElementSelector;
	}

	public static Builder createBuilder() {
		return new Builder();
	}

	public static class Builder {
		private PathOperation operation;
		private SingleElementSelector singleElementSelector;

		private Builder() {
		}

		public Builder pathOperation(PathOperation operation) {
			this.operation = operation;
			return this;
		}

		public Builder singleElementSelector(SingleElementSelector singleElementSelector) {
			this.singleElementSelector = singleElementSelector;
			return this;
		}

		/**
		 * Any field not set on the builder is passed on as null.
		 */
		public PathSelector build() {
			return new PathSelector(operation, singleElementSelector);
		}
	}
}
