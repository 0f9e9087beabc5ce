/*
 * Keeps, for each document element, the ordered list of style sheets that apply to it, and for
 * each sheet its rules grouped by element type. rebuild clears both maps, indexes the default
 * sheets and walks the tree from the root. Listeners on every indexed children list then keep the
 * maps in step as subtrees are added or removed. sheetsFor and rulesBySelectorType return
 * read-only views, which are empty for unknown elements or sheets.
 */
package ln.ui_style.stylesheet;

import com.lucanet.binding.collection.list.ListChange;
import com.lucanet.binding.collection.list.ListChangeListener;
import com.lucanet.binding.collection.list.R_ObservableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ln.ui_style.DocumentModel;
import ln.ui_style.structure.ElementType;
import ln.ui_style.stylesheet.rules.OuterRule;
import ln.ui_style.stylesheet.rules.Rule;

import org.jetbrains.annotations.NotNull;

final class StyleSheetIndex<T> {

    private final DocumentModel<T> model;
    /**
     * For each sheet, rules are filed under each element type they can style, so a rule appears
     * once for every type it names.
     */
    private final Map<StyleSheet, Map<ElementType, List<Rule>>> sheetRules = new HashMap<>();
    /**
     * For each element: the default sheets, then the sub style sheets inherited from the root down
     * to the element, then the element's own element sheet.
     */
    private final Map<T, List<StyleSheet>> elementSheets = new HashMap<>();
    private final ListChangeListener<T> childChangeListener = (l, c, e, i, r, a) -> onChildChanged(c, a, r);

    StyleSheetIndex(DocumentModel<T> model) {
        this.model = model;
    }

    void rebuild() {
        sheetRules.clear();
        elementSheets.clear();

        for (DefaultStyleSheet sheet : model.getDefaultStyleSheets()) {
            indexSheet(sheet);
        }

        indexElement(model.getRoot(), Collections.emptyList());
    }

    List<StyleSheet> sheetsFor(T element) {
        return Collections.unmodifiableList(elementSheets.getOrDefault(element, Collections.emptyList()));
    }

    @NotNull
    Map<ElementType, List<Rule>> rulesBySelectorType(@NotNull StyleSheet sheet) {
        return Collections.unmodifiableMap(sheetRules.getOrDefault(sheet, Collections.emptyMap()));
    }

    private void indexSheet(StyleSheet<? extends StyleSheetStatementElement> sheet) {
        Map<ElementType, List<Rule>> index = new HashMap<>();

        // An element sheet is itself a rule for its element type, so it is filed first, followed
        // by its inner rules.
        if (sheet instanceof ElementStyleSheet) {
            ElementStyleSheet elementStyleSheet = (ElementStyleSheet) sheet;
            ElementType elementType = elementStyleSheet.getElementType();

            List<Rule> rules = index.computeIfAbsent(elementType, type -> new ArrayList<>());
            rules.add(elementStyleSheet);

            Iterator<Rule> innerRules = elementStyleSheet.getInnerRules();
            while (innerRules.hasNext()) {
                rules.add(innerRules.next());
            }
        }

        for (StyleSheetStatementElement statement : sheet.getStatements()) {
            if (statement instanceof OuterRule) {
                OuterRule rule = (OuterRule) statement;
                // getAllElementTypes gives the type each selector finally styles, so a rule whose
                // selectors end in two types is filed in both lists, each time followed by its
                // inner rules.
                Set<ElementType> elementTypes = rule.getAllElementTypes();

                for (ElementType type : elementTypes) {
                    List<Rule> rules = index.computeIfAbsent(type, aType -> new ArrayList<>());
                    rules.add(rule);

                    Iterator<Rule> innerRules = rule.getInnerRules();
                    while (innerRules.hasNext()) {
                        rules.add(innerRules.next());
                    }
                }
            }
        }

        sheetRules.put(sheet, index);
    }

    private void indexElement(T element, List<StyleSheet> parentSheets) {
        // chain holds only inherited sub style sheets; default sheets and element sheets are added
        // to sheets but never passed on to children.
        List<StyleSheet> chain = new ArrayList<>(parentSheets);
        List<StyleSheet> sheets = new ArrayList<>();

        for (DefaultStyleSheet defaultSheet : model.getDefaultStyleSheets()) {
            sheets.add(defaultSheet);
        }

        StyleSheet subSheet = model.getSubStyleSheet(element);
        if (null != subSheet) {
            chain.add(subSheet);
            indexSheet(subSheet);
        }

        sheets.addAll(chain);

        ElementStyleSheet elementSheet = model.getElementStyleSheet(element);
        if (null != elementSheet) {
            indexSheet(elementSheet);
            sheets.add(elementSheet);
        }

        elementSheets.put(element, sheets);

        R_ObservableList<T> children = model.getChildren(element);
        // The listener is added for each indexed element so that later child insertions and
        // removals update the maps.
        children.addChangeListener(childChangeListener);
        for (T child : children) {
            indexElement(child, chain);
        }
    }

    private void onChildChanged(ListChange change, T added, T removed) {
        if (!change.happened()) {
            return;
        }

        switch (change) {
            case ADDED: {
                // The parent's chain is recovered by removing the default sheets and the parent's
                // element sheet from its sheet list, leaving its inherited and own sub sheets.
                List<StyleSheet> sheets = sheetsFor(model.getParent(added));
                List<StyleSheet> chain = new ArrayList<>(sheets);
                for (DefaultStyleSheet defaultSheet : model.getDefaultStyleSheets()) {
                    chain.remove(defaultSheet);
                }
                chain.remove(model.getElementStyleSheet(model.getParent(added)));
                indexElement(added, chain);
                break;
            }
            case REMOVED: {
                // subtree grows while it is being read, which gives a breadth-first walk of the
                // removed element and all its descendants.
                List<T> subtree = new ArrayList<>(List.of(removed));
                Set<StyleSheet> sheets = new HashSet<>();
                for (int i = 0; i < subtree.size(); i++) {
                    T element = subtree.get(i);
                    model.getChildren(element).removeChangeListener(childChangeListener);

                    sheets.addAll(sheetsFor(element));
                    elementSheets.remove(element);
                    model.getChildren(element).forEach(subtree::add);
                }
                // Only sheets that no remaining element still lists lose their rules, so default
                // sheets and sheets shared with surviving elements stay indexed.
                sheets.removeIf(sheet -> elementSheets.values().stream().anyMatch(chain -> chain.contains(sheet)));
                sheetRules.keySet().removeAll(sheets);

                break;
            }
        }
    }
}
