/*
 * Holds the states and tags an inner rule adds, as observable lists. The Builder resolves state
 * and tag identifiers through the StyleWorld given to createBuilder, placing private tags before
 * the tags it looks up.
 */
package ln.ui_style.stylesheet.rules;

import com.lucanet.base.collection.list.IList;
import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.list.WList;
import com.lucanet.binding.collection.list.R_ObservableList;
import com.lucanet.binding.collection.list.W_ObservableList;

import ln.base_data.text.Identifier;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;
import ln.ui_style.styleworld.StyleWorld;

public class InnerRuleSelector {

	private final W_ObservableList<Tag> tags = W_ObservableList.of();
	private final W_ObservableList<State> states = W_ObservableList.of();
	private final W_ObservableList<Identifier> elementIdentifiers = W_ObservableList.of();

	public static Builder createBuilder(StyleWorld styleWorld) {
		Builder builder = new Builder();
		// build uses world for every lookup, so it has to be set here before build is called.
		builder.world = styleWorld;
		return builder;
	}

	/**
	 * The given states and tags are added, in order, to this selector's own lists.
	 */
	public InnerRuleSelector(RList<State> states, RList<Tag> tags) {
		this.states.injectAll(states);
		this.tags.injectAll(tags);
	}

	public R_ObservableList<Tag> getTags() {
		return tags;
	}

	public R_ObservableList<State> getStates() {
		return states;
	}

	public R_ObservableList<Identifier> getElementIdentifiers() {
		return elementIdentifiers;
	}

	public static class Builder {

		private StyleWorld world;
		private final WList<Identifier> stateIdentifiers = WList.of();
		private final WList<Identifier> tagIdentifiers = WList.of();
		private final WList<Tag> privateTags = WList.of();

		public Builder statesIdentifiers(Identifier... stateIdentifiers) {
			this.stateIdentifiers.inject(stateIdentifiers);
			return this;
		}

		public Builder tagsIdentifiers(Identifier... tagIdentifiers) {
			this.tagIdentifiers.inject(tagIdentifiers);
			return this;
		}

		public Builder privateTags(Tag... privateTags) {
			this.privateTags.inject(privateTags);
			return this;
		}

		public InnerRuleSelector build() {
			IList<State> states = IList.ofAll(stateIdentifiers.map(world::getState));
			// Private tags come first, then the tags resolved by identifier.
			IList<Tag> tags = IList.ofAll(privateTags.followedBy(tagIdentifiers.map(world::getElementTag)));
			return new InnerRuleSelector(states, tags);
		}
	}
}
