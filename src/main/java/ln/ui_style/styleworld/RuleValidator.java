/*
 * Checks, for an outer rule being built, that every element type picked by its selectors declares
 * each property the rule's PropertyAssign statements set. Missing pairs are grouped per element
 * type and turned into one message each. validate then throws a single IllegalStateException
 * joining all messages. The problem list and map are instance fields filled by
 * collectMissingProperties.
 */
package ln.ui_style.styleworld;

import com.lucanet.base.collection.list.WList;
import com.lucanet.base.collection.map.RMap;
import com.lucanet.base.collection.map.WMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ln.base_data.text.Identifier;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Property;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.statements.PropertyAssign;
import ln.ui_style.stylesheet.statements.RuleStatement;

/**
 * Checks that every selected element type has all properties assigned by the rule's statements.
 */
class RuleValidator {
    private final Identifier ruleIdentifier;
    private final Set<ElementSelector> elementSelectors;
    private final Set<RuleStatement> statements;

    private List<String> problems = new ArrayList<>();
    private WMap<ElementType, WList<Property>> missingProperties = WMap.of();

    RuleValidator(Identifier ruleIdentifier, Set<ElementSelector> elementSelectors, Set<RuleStatement> statements) {
        this.ruleIdentifier = ruleIdentifier;
        this.elementSelectors = elementSelectors;
        this.statements = statements;
    }

    /**
     * Passes silently when the rule has no property assignments or no selectors, since then no
     * pair is checked.
     */
    void validate() throws IllegalStateException {
        collectMissingProperties();

        if (!problems.isEmpty()) {
            throw new IllegalStateException("illegal defined Rule: " + String.join(", ", problems));
        }
    }


    private void collectMissingProperties() {
        Set<Property> propertiesToVerify = new HashSet<>();

        // Only PropertyAssign statements are checked; variable and literal assignments pass
        // through.
        for (RuleStatement statement : statements) {
            if (statement instanceof PropertyAssign) {
                PropertyAssign propertyAssign = (PropertyAssign) statement;
                propertiesToVerify.add(propertyAssign.getProperty());
            }
        }

        for (ElementSelector elementSelector : elementSelectors) {
            for (Property property : propertiesToVerify) {
                // The element type depends only on the selector, so it is the same for every
                // property of this inner loop.
                ElementType elementType = elementSelector.getDescribedSingleElementSelector().getElementType();
                if (!elementType.hasProperty(property)) {
                    // Fetches the element type's list, creating it through WList::of when absent.
                    // Element types missing nothing get no entry and therefore no message.
                    WList<Property> list = missingProperties.presentReturningValue(elementType, WList::of);
                    list.inject(property);
                }
            }
        }


        // Example: rule r whose selector picks Button, which lacks color and font, yields "Rule r
        // - Button misses the following properties: color, font." Property order follows the
        // HashSet.
        for (RMap.Entry<ElementType, WList<Property>> missingPropertyEntry : missingProperties) {
            ElementType elementType = missingPropertyEntry.key();
            StringBuilder sb = new StringBuilder();
            sb.append("Rule ").append(ruleIdentifier.stringValue()).append(" - ");
            sb.append(elementType.getIdentifier()).append(" misses the following properties: ");
            // The flag puts a comma before every property except the first.
            boolean first = true;
            for (Property property : missingPropertyEntry.value()) {
                if (first) {
                    first = false;
                } else {
                    sb.append(", ");
                }
                sb.append(property.getIdentifier());
            }
            sb.append(".");
            problems.add(sb.toString());
        }
    }
}
