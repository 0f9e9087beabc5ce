package ln.ui_style.stylesheet;

import com.lucanet.base.collection.set.ISet;
import com.lucanet.base.collection.set.RSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import ln.base_data.text.Identifier;
import ln.ui_style.DocumentModel;
import ln.ui_style.MediaProperties;
import ln.ui_style.structure.ElementType;
import ln.ui_style.structure.Property;
import ln.ui_style.structure.State;
import ln.ui_style.structure.Tag;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.rules.InnerRule;
import ln.ui_style.stylesheet.rules.Rule;
import ln.ui_style.stylesheet.rules.Specificity;
import ln.ui_style.styleworld.StyleWorld;

import org.jetbrains.annotations.NotNull;


/*
 * TODO: When additional StyleSheets are added to DocumentModel, re-assign listeners!
 * Add support for viewport changes
 */

/**
 * Wendet die Regeln der StyleSheets auf die Elemente eines {@link DocumentModel}s an.
 */
public abstract class StyleSheetManager<T> {

    /**
     * Called while the manager is still being constructed.
     */
    @FunctionalInterface
    public static interface DocumentModelProvider<T> {
        DocumentModel<T> createDocumentModel(StyleSheetManager<T> styleSheetManager, StyleWorld styleWorld);
    }

    private static final boolean LOG_STYLING = false;
    private static final boolean LOG_CASCADE = false;

    private static final String PLACEHOLDER_IDENTIFIER = "<Dein Identifier>";

    /**
     * Das DocumentModel.
     */
    private final DocumentModel<T> documentModel;

    /**
     * Die StyleWorld, welche die StyleWorldStatements enthält.
     */
    private final StyleWorld styleWorld;

    private final StylePulseDaemonThread<T> scheduler;

    /**
     * In diesem Index werden die Regeln mit ihren {@link ElementType}s assoziert.
     */
    private final StyleSheetIndex<T> ruleIndex;

    /**
     * Ist true, nachdem der Index initialisiert wurde.
     */
    private boolean initialized = false;


    /**
     * Keyed by the sheet list itself, so a list with equal sheets in the same order reuses the
     * builder.
     */
    private final Map<List<StyleSheet>, ExpressionSheetBuilder> builderCache = new HashMap<>();

    /**
     * Für jedes Element der Map gibt es eine {@link ElementChain}, welche dazu verwendet wird, um zu ermitteln, ob Styling nötig ist oder nicht.
     * Als Schlüssel dient das jeweilige Element {@code T}.
     */
    private final Map<T, ElementChain> elementChains = new IdentityHashMap<>();

    /**
     * Speichert für jedes Element, ob eine seiner Regeln einen Path-Selektor enthält.
     * Nur dann muss die ElementChain die States und Tags der Elternelemente enthalten; sonst genügen deren Hashes.
     */
    private final Map<T, Boolean> pathSelectorFlags = new IdentityHashMap<>(); // TODO: WeakIdentityHashMap


    /**
     * Erzeugt einen neuen {@link StyleSheetManager}.
     * Erzeugt eine Instanz von {@link DocumentModel} via {@link DocumentModelProvider}.
     */
    public StyleSheetManager(
            StyleWorld styleWorld,
            DocumentModelProvider<T> documentModelProvider,
            Consumer<Runnable> runPlatformRunnable
            ) {
        this.styleWorld = styleWorld;

        // The model is created before the index and scheduler exist. The provider must not trigger
        // styling from inside createDocumentModel.
        this.documentModel = documentModelProvider.createDocumentModel(this, styleWorld);

        this.ruleIndex = new StyleSheetIndex<T>(this.documentModel);
        this.scheduler = new StylePulseDaemonThread<T>(this, runPlatformRunnable);
    }

    public StyleWorld getStyleWorld() {
        return this.styleWorld;
    }

    public void scheduleElementForStyling(T e) {
        this.scheduler.enqueue(e);
    }

    public DocumentModel<T> getDocumentModel() {
        return this.documentModel;
    }

    /**
     * Order matters. The caches are cleared first so no cached chain can short-circuit
     * styleElement. The index is rebuilt before the whole tree is restyled from the root.
     */
    public void totalResetOfStyleSheetCascade() {
        builderCache.clear();
        pathSelectorFlags.clear();
        elementChains.clear();
        scheduler.clearPending();
        ruleIndex.rebuild();

        this.styleElementAndItsChildren(this.documentModel.getRoot());

        this.documentModel.requestLayout();
    }

    /**
     * Only forgets cached state. The next styling of this element recomputes its chain and flag.
     */
    public void removeStyleable(T e) {
        elementChains.remove(e);
        pathSelectorFlags.remove(e);
    }

    public void pauseStyling() {
        this.scheduler.pause();
    }

    public void reactivateStyling() {
        this.scheduler.resume();
    }


    /**
     * Bestimmt einen Stylingvorgang mit Beginn des `@Nonnull`-markierten Elements.
     * Ruft auch die Style-Methoden für den Subbaum auf.
     */
    public void styleElementAndItsChildren(@NotNull T element) {
        // Parent before children, so inherited values are read from an already styled parent.
        // Recursion depth equals tree depth.
        this.styleElement(element);

        for (T child : this.documentModel.getChildren(element)) {
            this.styleElementAndItsChildren(child);
        }
    }


    /**
     * Instanziiert ein neues ElementChain-Objekt.
     * Die Elternelemente werden als {@link ElementState}-Objekte oder nur als Hashes aufgenommen.
     *
     * @param element - Ableitungsbasis.
     * @param useHashes - Ob Hashes statt ElementState-Objekten für die Elternelemente verwendet werden sollen.
     */
    private ElementChain createChain(T element, boolean useHashes) {
        // 1) Kette erzeugen
        List<Object> eChain = new ArrayList<>();
        // The element itself is always a full snapshot, so a change to its own states or tags
        // always forces restyling.
        ElementState es = new ElementState(element, this.documentModel);

        // .. Element/root hinzufügen
        eChain.add(es);

        // Elternelemente bis zur Wurzel hinzufügen
        T parentElement = this.documentModel.getParent(element);

        while(parentElement != null) {
            // A hash only shows a different parent object by hashCode, not changed states or tags.
            // Example: an element under a parent under the root gives [ElementState(e),
            // hash(parent), hash(root)].
            Object dataToAdd = useHashes ? parentElement.hashCode() : new ElementState(parentElement, this.documentModel);
            eChain.add(dataToAdd);

            parentElement = this.documentModel.getParent(parentElement);
        }

        return new ElementChain(eChain, useHashes);
    }


    /**
     * Führt einen Path-Selector-Lookup  für das gegebene Element durch.
     * Wird dies erfüllt, wird ein 'true' abgespeichert.
     * Dies ist erforderlich, um beim Berechnen der ElementChain die korrekten Daten zu speichern.
     *
     * @param element - Element, für das der Lookup durchgeführt werden soll.
     */
    private void computePathSelectorFlag(T element) {
        // Only rules indexed for this element's type are checked. The first path selector found
        // ends the search.
        List<StyleSheet> styleSheets = this.ruleIndex.sheetsFor(element);
        ElementType et = this.documentModel.getElementType(element);

        for (StyleSheet s : styleSheets) {
            // No rules for the type gives an empty list.
            List<Rule> rules = this.ruleIndex.rulesBySelectorType(s).getOrDefault(et, Collections.emptyList());
            for (Rule r : rules) {
                if (r.containsPathSelectorForElementType(et)) {
                    this.pathSelectorFlags.put(element, true);
                    return;
                }
            }
        }

        this.pathSelectorFlags.put(element, false);
    }


    /**
     * Entfernt diejenigen {@link Rule}, deren Selektoren nicht zum Viewmode des {@link MediaProperties} passen.
     */
    private Set<Rule> removeMediaRules(Set<Rule> rs, MediaProperties mp) {
        Set<Rule> ret = new HashSet<>(rs);

        ret.removeIf(r -> !r.containsMediaWithIdentifier(mp.getMediaIdentifier()));

        return ret;
    }

    /**
     * Bestimmt alle Styling-Regeln für das gegebene Element, berechnet deren Spezifität und setzt alle Styles korrekt im {@link DocumentModel}.
     *
     * @param element - Das zu stylende Element.
     */
    protected void styleElement(T element) {
        // TODO: Wird mit Hinzufügen eines neuen StyleSheets nicht mehr synchron sein
        if (!this.initialized) {
            // One-time lazy index build. Later rebuilds happen only in
            // totalResetOfStyleSheetCascade.
            this.ruleIndex.rebuild();
            this.initialized = true;
        }

        // A detached non-root element is skipped without touching any cache.
        if (this.documentModel.getRoot() != element) {
            if (!this.documentModel.checkTreeConnection(element)) {
                return;
            }
        }

        ElementChain cachedChain = this.elementChains.get(element);

        // Rebuilt in the cached mode so both chains are comparable. An unchanged chain means there
        // is nothing to restyle.
        if (cachedChain != null) {
            ElementChain ec = this.createChain(element, cachedChain.useHashes);

            if (cachedChain.equals(ec)) {
                return;
            }
        }

        final ElementType elemType = this.documentModel.getElementType(element);

        if (!this.pathSelectorFlags.containsKey(element)) {
            this.computePathSelectorFlag(element);
        }

        // The flag is inverted into useHashes. The chain is stored before any rule runs.
        this.elementChains.put(element, this.createChain(element, !this.pathSelectorFlags.get(element)));

        /*
         * Die für das Element relevanten StyleSheets; je Liste wird ein ExpressionSheetBuilder gecacht.
         */
        List<StyleSheet> styleSheets = this.ruleIndex.sheetsFor(element);

        // One builder per sheet list, created on first use.
        ExpressionSheetBuilder builder = this.builderCache.get(styleSheets);
        if (builder == null) {
            builder = new ExpressionSheetBuilder(this.styleWorld, styleSheets);
            this.builderCache.put(styleSheets, builder);
        }

        /*
         * Bestimmt diejenigen Regeln, die auf das aktuelle Element angewendet werden können.
         */
        List<RuleCandidate> applyRules = this.collectMatchingRules(
            element, elemType, styleSheets
        );


        /*
         * Für jede Property des Element-Typs wird die spezifischste passende Regel ausgeführt.
         * Ohne passende Regel wird der Wert geerbt oder der Initialwert gesetzt.
         */
        for (Property property : elemType.getProperties()) {
            List<RuleCandidate> matchingRules = filterByProperty(applyRules, property);

            if (!matchingRules.isEmpty()) {
                // Ascending sort, so the last candidate wins. Higher sheet priority decides first,
                // then higher specificity, then the later position in its sheet.
                Collections.sort(matchingRules);
                RuleCandidate ruleCandidate = matchingRules.get(matchingRules.size() - 1);

                // Each execution gets its own copy and cannot change the cached builder's
                // expressions.
                ruleCandidate.getRule().execute(element, property, ExpressionSheetBuilder.copy(builder), this.documentModel);
            }
            else {
                if (property.isInherited()) {

                    // Nächstes Elternelement, dessen Typ die Property besitzt
                    T el = this.documentModel.getParent(element);

                    // Skips ancestors whose type lacks the property; the nearest one that has it
                    // supplies the value.
                    while (el != null && !this.documentModel.getElementType(el).hasProperty(property)) {
                        el = this.documentModel.getParent(el);
                    }

                    /*
                     * Ohne ein solches Elternelement gilt der Initialwert.
                     */
                    if (el == null) {
                        // With no such ancestor the initial value applies, as for non-inherited
                        // properties.
                        this.documentModel.setDefaultValue(element, property.getIdentifier(), property.getInitialValue());
                    }
                    else {
                        // The ancestor's value is set as a regular property, not as a default.
                        this.documentModel.setProperty(element, property.getIdentifier(), this.documentModel.getPropertyValue(el, property));
                    }
                }
                else {
                    this.documentModel.setDefaultValue(element, property.getIdentifier(), property.getInitialValue());
                }
            }

        }

    }




    /**
     * Ermittelt alle Regeln der gegebenen StyleSheets, die auf das Element passen.
     * Jede Regel wird mit dem Index ihres StyleSheets (Priorität) und ihrem Index innerhalb des StyleSheets aufgenommen.
     *
     * @param element Das zu untersuchende Element.
     * @param elementType Der Typ des Elements.
     * @param styleSheets Die für das Element relevanten StyleSheets.
     */
    private List<RuleCandidate> collectMatchingRules(
            T element,
            ElementType elementType,
            List<StyleSheet> styleSheets
    ) {
        RSet<State> states = this.documentModel.getStates(element);
        RSet<Identifier> tags = this.documentModel.getTags(element);

        List<RuleCandidate> applyRules = new ArrayList<>();

        // The sheet's position becomes the candidate's priority.
        for (int i = 0; i < styleSheets.size(); i++) {
            StyleSheet currentSheet = styleSheets.get(i);

            // Tags are resolved per sheet, since document sheets can declare private tags.
            RSet<Tag> followingTags = currentSheet.getFollowingTags(tags);

            List<Rule> ssIndexRules = this.ruleIndex.rulesBySelectorType(currentSheet).getOrDefault(elementType, Collections.emptyList());

            for (int j = 0; j < ssIndexRules.size(); j++) {
                Rule r = ssIndexRules.get(j);

                // A null selector means the rule does not match.
                ElementSelector eSel = r.fits(element, states, followingTags, this.documentModel);

                if (eSel != null) {
                    applyRules.add(new RuleCandidate(i, r, eSel, j));
                }
            }

        }

        return applyRules;
    }


    /**
     * Keeps list order. The result is empty if no candidate assigns the property.
     */
    private static List<RuleCandidate> filterByProperty(List<RuleCandidate> applyRules, Property property) {
        List<RuleCandidate> resRules = new ArrayList<>();

        for (RuleCandidate candidate : applyRules) {

            if (candidate.getRule().assignsProperty(property)) {
                resRules.add(candidate);
            }
        }

        return resRules;
    }



/** static nested classes **/


    /**
     * Nimmt Informationen für ein {@link Rule} auf.
     * Wird dazu verwendet, sobald eine anwendbare Regel bestimmt wird.
     *
     * 1) Index des StyleSheets, aus dem die Regel stammt
     * 2) Zu betrachtendes Rule
     * 3) Der Selektor, wenn zutreffend
     * 4) Der Index für die Regel, wenn diese zutrifft
     *
     */
    private static class RuleCandidate implements Comparable<RuleCandidate> {

        /**
         * Das {@link StyleSheet} dieser Regel wird auf einer Hierarchie besetzt.
         * StyleSheets mit dem höchsten Index überschreiben niedriger-Indexige.
         */
        private final int priority;
        private final Rule rule;
        private final ElementSelector selector;

        private final int index;

        private RuleCandidate(
                int priority,
                Rule rule,
                ElementSelector selector,
                int index
        ) {
            this.priority = priority;
            this.rule = rule;
            this.selector = selector;
            this.index = index;
        }

        @Override
        public String toString() {
            return "RuleCandidate [" + this.rule + "]";
        }


        /**
         * Wird dazu verwendet, um zu ermitteln, welche Regel angewendet werden soll, wenn deren ANzahl höher als 1 ist.
         * TODO: Betrachten, ob multiples Anwenden und {@link DocumentModel}-"Stapelung" von derartigen Regeln sinnvoll ist
         *
         * @param o - Das zu vergleichende {@link RuleCandidate}-Objekt
         */
        @Override
        public int compareTo(@NotNull RuleCandidate o) {
            // Priority dominates: a rule from sheet 1 beats any rule from sheet 0, whatever the
            // specificity.
            if(this.priority != o.getPriority()) {
                return Integer.compare(this.priority, o.getPriority());
            }

            Specificity specLeft;
            Specificity specRight;

            // Inner rules compute their specificity from the selector that matched.
            if(this.rule instanceof InnerRule) { //TODO: Das ist ziemlich hässlich.
                specLeft = ((InnerRule) this.rule).getSpecificity(this.selector);
            }
            else {
                specLeft = this.selector.getSpecificity();
            }


            if(o.rule instanceof InnerRule) { //TODO: Das ist ziemlich hässlich.
                specRight = ((InnerRule) o.rule).getSpecificity(o.selector);
            }
            else {
                specRight = o.selector.getSpecificity();
            }


            int s = specLeft.compareTo(specRight);
            if(s == 0) {
                // With equal specificity the later rule in its sheet compares greater and wins.
                return Integer.compare(this.index, o.index);
            }
            else {
                return s;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RuleCandidate that = (RuleCandidate) o;

            if (index != that.index) return false;
            if (priority != that.priority) return false;
            if (selector != null ? !selector.equals(that.selector) : that.selector != null) return false;
            return rule != null ? rule.equals(that.rule) : that.rule == null;
        }

        @Override
        public int hashCode() {
            int result = priority;
            result = 31 * result + (rule != null ? rule.hashCode() : 0);
            result = 31 * result + (selector != null ? selector.hashCode() : 0);
            result = 31 * result + index;
            return result;
        }

        public int getPriority() {
            return priority;
        }

        public Rule getRule() {
            return rule;
        }
    }

    /**
     * Kette aus dem Zustand eines Elements und seiner Elternelemente (als {@link ElementState} oder als Hash).
     * Wird verwendet, um festzustellen, ob ein Element erneut gestylt werden muss.
     */
    private static class ElementChain {
        private final List<Object> entries;
        private final boolean useHashes;

        private ElementChain(List<Object> entries, boolean useHashes) {
            this.entries = entries;
            this.useHashes = useHashes;
        }


        /**
         * Zwei Ketten sind gleich, wenn Art und Einträge übereinstimmen.
         *
         * @param o - Das zu vergleichende ElementChain-Objekt.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ElementChain that = (ElementChain) o;

            // Chains built in different modes never compare equal, so a mode change forces
            // restyling.
            if (useHashes != that.useHashes) return false;
            return entries != null ? entries.equals(that.entries) : that.entries == null;
        }

        @Override
        public int hashCode() {
            int result = entries != null ? entries.hashCode() : 0;
            result = 31 * result + (useHashes ? 1 : 0);
            return result;
        }
    }

    /**
     * Momentaufnahme von Hash, States und Tags eines Elements.
     */
    final private static class ElementState<T> {
        /**
         * Holds the element's hashCode, not the element.
         */
        private final Integer elementHash; // TODO: Weak-ref beachten!

        private final RSet<State> states;

        private final RSet<Identifier> tags;

        private final int cachedHash;


        /**
         * States and tags are read from the model at construction time.
         */
        private ElementState(T e, DocumentModel<T> documentModel) {
            this.elementHash = e.hashCode();
            this.states = ISet.ofAll(documentModel.getStates(e));
            this.tags = ISet.ofAll(documentModel.getTags(e));
            // Computed once here and returned by hashCode.
            this.cachedHash = this.computeHash();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ElementState that = (ElementState) o;

            if (elementHash != null ? !elementHash.equals(that.elementHash) : that.elementHash != null) return false;
            if (states != null ? !states.equals(that.states) : that.states != null) return false;
            return tags != null ? tags.equals(that.tags) : that.tags == null;
        }

        @Override
        public int hashCode() {
            return this.cachedHash;
        }

        private int computeHash() {
            int result = this.elementHash != null ? this.elementHash.hashCode() : 0;
            result = 31 * result + (this.states != null ? this.states.hashCode() : 0);
            result = 31 * result + (this.tags != null ? this.tags.hashCode() : 0);
            return result;
        }
    }
}
