// Stand-in for the maker's module ln.base_concurrency, written from the project's calls.
package ln.base_concurrency;

/**
 * Runs {@link #work()} on a daemon thread of its own.
 */
public abstract class DaemonThread {
	
	private final Thread thread;
	
	protected DaemonThread (String name) {
		thread = new Thread(this::run, name);
		thread.setDaemon(true);
	}
	
	public void start () {
		thread.start();
	}
	
	protected abstract void work () throws Throwable;
	
	private void run () {
		try {
			work();
		} catch (Throwable t) {
			throw new IllegalStateException(thread.getName() + " failed", t);
		}
	}
	
}
