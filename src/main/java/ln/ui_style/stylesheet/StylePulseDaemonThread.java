/*
 * Batches restyle requests and applies them on a polling cycle. enqueue adds elements from any
 * thread to a concurrent queue. Each pass of the daemon loop, unless paused, drains that queue and
 * drops elements that a queued ancestor already covers. It then hands one runnable to styler,
 * which styles each remaining element together with its children. pause and resume must alternate,
 * and resume flushes at once on the calling thread.
 */
package ln.ui_style.stylesheet;

import com.lucanet.base.collection.list.RList;
import com.lucanet.base.collection.list.WList;
import com.lucanet.base.collection.map.WMap;
import com.lucanet.base.collection.set.WSet;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import ln.base_concurrency.DaemonThread;
import ln.ui_style.DocumentModel;

class StylePulseDaemonThread<T> extends DaemonThread {

    /**
     * Sleep between passes, so a queued element waits up to about 16 ms plus the time of the pass
     * already running.
     */
    private static final long SLEEP_MILLIS = 16;

    private final StyleSheetManager<T> styleManager;
    private final DocumentModel<T> model;
    private final Consumer<Runnable> styler;
    private final Queue<T> pending = new ConcurrentLinkedQueue<>();

    private volatile boolean paused;

    StylePulseDaemonThread(StyleSheetManager<T> styleManager, Consumer<Runnable> styler) {
        super("StylePulseDaemonThread");

        this.styleManager = styleManager;
        this.model = styleManager.getDocumentModel();
        this.styler = styler;

        start();
    }

    @Override
    protected void work() throws Throwable {
        boolean interrupted = false;
        // Any exception, including an interrupt during sleep, prints its message and ends the
        // loop, after which nothing more is flushed.
        while (!interrupted) {
            try {
                if (!paused) {
                    flush();
                }
                Thread.sleep(SLEEP_MILLIS);
            } catch (Exception e) {
                interrupted = true;
                System.out.println(e.getMessage());
            }

        }
    }

    void enqueue(T el) {
        pending.add(el);
    }

    void pause() {
        assert !paused;
        paused = true;
    }

    void resume() {
        assert paused;
        paused = false;

        // Requests queued while paused are styled now, on this thread, rather than on the next
        // pass.
        flush();
    }

    void clearPending() {
        pending.clear();
    }

    //////////////////////////////////////////////////////////////
    // internals

    private void flush() {
        assert !paused;

        // A set is used so an element enqueued several times is collected once.
        WSet<T> changed = WSet.of();
        while (!pending.isEmpty()) {
            changed.present(pending.poll());
        }

        WList<T> styleElements = WList.of();
        WMap<T, WList<T>> childElements = WMap.of();

        for (T el : changed) {
            collectElement(el, styleElements, childElements);
        }

        if (!styleElements.isEmpty()) {
            // Nothing is sent when no element was queued; styler decides where and when the
            // styling runs.
            styler.accept(() -> styleElements.forEach(styleManager::styleElementAndItsChildren));
        }
    }

    /**
     * Keeps styleElements free of elements that sit below another queued element, while
     * childElements maps each ancestor to the queued elements under it. Example with E under P
     * under G: queuing E maps P to [E] and G to [E, P], and sets styleElements to [E]. Queuing G
     * afterwards removes G's entry, takes E and P out of both structures, and leaves styleElements
     * as [G].
     */
    private void collectElement(T el, WList<T> styleElements, WMap<T, WList<T>> childElements) {
        RList<T> ancestry = ancestry(el);

        if (!styleElements.isEmpty()) {
            boolean covered = false;
            for (T tElement : ancestry) {
                if (styleElements.contains(tElement)) {
                    covered = true;
                    break;
                }
            }
            if (covered) {
                return;
            }
        }

        WList<T> deleting = childElements.absentReturningValue(el);
        if (deleting != null) {
            for (T delete : deleting) {
                childElements.absent(delete);
                styleElements.absent(delete);
            }
        }

        T parent = null;
        // Ancestors are visited from the nearest upward; a new list for a higher ancestor copies
        // the list of the ancestor just below it and then adds that ancestor.
        for (T ancestor : ancestry.skip(1)) {
            WList<T> children = childElements.getOrNull(ancestor);

            if (children == null) {
                children = WList.of();

                if (parent == null) {
                    children.inject(el);
                } else {
                    children.injectAll(childElements.get(parent));
                    children.inject(parent);
                }

                childElements.force(ancestor, children);
            } else {
                children.inject(el);
            }

            parent = ancestor;
        }

        styleElements.inject(el);
    }

    private RList<T> ancestry(T el) {
        WList<T> ancestry = WList.of();
        ancestry.inject(el);

        T current = model.getParent(el);
        while (current != null) {
            ancestry.inject(current);
            current = model.getParent(current);
        }

        return ancestry;
    }
}
