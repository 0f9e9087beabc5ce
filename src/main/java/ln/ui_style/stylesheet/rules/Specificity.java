/*
 * Ranks selectors by three counts summed over the main single selector and each path selector:
 * identifiers, states plus tags, and elements. Comparison is lexicographic over these counts, and
 * an inner rule selector can raise the first two later.
 */
package ln.ui_style.stylesheet.rules;

import com.lucanet.base.collection.list.RList;

import org.jetbrains.annotations.NotNull;

public class Specificity implements Comparable<Specificity> {

    public static Specificity createSpecificity(ElementSelector selector) {
        return new Specificity(
                selector.getSingleElementSelector(),
                selector.getPathSelectors());
    }

    public Specificity(
            SingleElementSelector subSelector,
            RList<PathSelector> pathSelectors) {

        // Each addSelector call adds one element, so elements ends at one plus the number of path
        // selectors.
        addSelector(subSelector);

        for (PathSelector pathSelector : pathSelectors)
            addSelector(pathSelector.getSingleElementSelector());
    }

    /**
     * These counts change through increaseSpecificity, which also changes what equals and hashCode
     * return.
     */
    private int identifiers;
    private int statesAndTags;
    private int elements;

    @Override
    public int compareTo(@NotNull Specificity other) {
        // Example: (1,0,1) ranks above (0,5,3) because identifiers are compared first; the later
        // counts only break ties.
        if (identifiers != other.identifiers)
            return Integer.compare(
                    identifiers,
                    other.identifiers);
        if (statesAndTags != other.statesAndTags)
            return Integer.compare(
                    statesAndTags,
                    other.statesAndTags);
        return Integer.compare(
                elements,
                other.elements);
    }

    @Override
    public String toString() {
        // Prints the counts in comparison order, for example "(1,2,3)".
        return "(" + identifiers + "," + statesAndTags + "," + elements + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Specificity that = (Specificity) o;

        if (identifiers != that.identifiers) return false;
        if (elements != that.elements) return false;
        return statesAndTags == that.statesAndTags;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal specificities hash alike.
        int result = identifiers;
        result = 31 * result + statesAndTags;
        result = 31 * result + elements;
        return result;
    }

    /**
     * Increases the inner specificity due to an attached inner rule selector
     * @param innerRuleSelector which causes a specificity change
     */
    public void increaseSpecificity(
            InnerRuleSelector innerRuleSelector) {
        // Elements stays unchanged, since an inner rule selector adds no element.
        identifiers +=
                innerRuleSelector.getElementIdentifiers().size();
        statesAndTags +=
                innerRuleSelector.getStates().size()+
                        innerRuleSelector.getTags().size();
    }

    private void addSelector(SingleElementSelector subSelector) {
        identifiers += subSelector.getIdentifiers().size();

        // Example: a selector with 2 states and 1 tag adds 3 here.
        statesAndTags += subSelector.getStates().size() +
                         subSelector.getTags().size();

        elements++;
    }
}
