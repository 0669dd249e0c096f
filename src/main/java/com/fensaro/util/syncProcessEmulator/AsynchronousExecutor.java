/*
 * Worker thread whose loop has no exit: it blocks on its paired SynchronousExecutor until
 * signalled, runs the assigned Synchronizeable with the stored parameters, and records either the
 * result or the thrown error.
 */
package com.fensaro.util.syncProcessEmulator;

class AsynchronousExecutor extends Thread {
	private SynchronousExecutor syncEmul;

	private Synchronizeable executor;

	private Object parameters;

	private Object retObject;

	private Throwable executionError;

	private boolean isActive;

	AsynchronousExecutor(SynchronousExecutor pSyncEmul) {
		syncEmul = pSyncEmul;
	}

	Throwable getExecutionError() {
		return executionError;
	}

	SynchronousExecutor getMonitor() {
		return syncEmul;
	}

	Object getRetObject() {
		return retObject;
	}

	public void run() {
		while (true) {
			syncEmul.waitExecution();

			try {
				retObject = executor.executeProcess(parameters);
				// Cleared on success so an error left from an earlier run of this reused thread is
				// not reported.
				executionError = null;
			} catch (Throwable e) {
				executionError = e;
				retObject = null;
			} finally {
				// Re-queued before the caller is woken, so the worker is already back in the pool
				// when executeSyncOperation resumes and reads the result.
				syncEmul.releaseExecution(this);
				syncEmul.wakeSyncExecutor();
			}
		}
	}

	void setExecutor(Synchronizeable pExecutor) {
		executor = pExecutor;
	}

	void setParameters(Object newValue) {
		parameters = newValue;
	}
}
