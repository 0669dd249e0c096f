/*
 * Worker thread that applies queued lock and unlock requests, in queue order, to entries of a
 * ResourceId array through Synchronizer until an END request arrives. run and exec(QueueNode) both
 * synchronize on this thread object, and run holds that monitor except while waiting, so an
 * enqueue blocks while a request is being processed. For that reason exec hands the enqueue to a
 * short-lived QueueInserterThread.
 */
package com.fensaro.sync;

import java.util.LinkedList;
import java.util.List;

public class LockerThread extends Thread {

	ResourceId[] resourcesHandled;
	static final int LOCK = 0;
	static final int UNLOCK = 1;
	static final int END = 2;
	int requestsProcessed;
	List requestsQueue;

	/**
	 * Exceptions from Synchronizer are printed and the loop continues, and requestsProcessed
	 * counts every request, including failed ones. Interrupts while waiting are ignored and the
	 * queue is checked again.
	 */
	public synchronized void run() {
		boolean end = false;
		while (!end) {

			// A loop rather than an if, so a wakeup that finds the queue empty waits again.
			while (requestsQueue.isEmpty()) {
				System.out.println("WAITING REQUEST: " + this);
				try {
					this.wait();
				} catch (InterruptedException ie) {
				}
			}
			QueueNode head = ((QueueNode) requestsQueue.remove(0));
			int operation = head.operation;
			int resourceIndex = head.resourceIndex;
			debug("AWAKE ON REQUEST: " + this + "-" + head);
			try {
				if (operation == LOCK) {
					ResourceId resource = resourcesHandled[resourceIndex];
					Synchronizer.getLock(resource);
				} else if (operation == UNLOCK) {
					ResourceId resource = resourcesHandled[resourceIndex];
					Synchronizer.releaseLock(resource);
				} else {
					end = true;
				}
			} catch (MultipleLockException mle) {
				System.out.println("" + this + " got exception " + mle);
			} catch (SynchronizerNotAvailableException rna) {
				System.out.println("" + this + " got exception " + rna);
			} finally {
				requestsProcessed++;
			}
		}
		debug("ENDING: " + this);
	}

	protected void exec(int opCode, int lIndex) {
		execInSeparateThread(opCode, lIndex);
	}

	private static class QueueInserterThread extends Thread {
		LockerThread lockerThread;
		int resourceIndex;
		int operation;

		QueueInserterThread(LockerThread lt, int op, int rIndex) {
			lockerThread = lt;
			operation = op;
			resourceIndex = rIndex;
		}
		public void run() {
			lockerThread.exec(lockerThread.new QueueNode(operation, resourceIndex));
		}
	}

	private class QueueNode {
		int resourceIndex;
		int operation;

		QueueNode(int op, int rIndex) {
			operation = op;
			resourceIndex = rIndex;
		}

		public String toString() {
			String opDescription = null;
			if (operation == LOCK) {
				opDescription = "LOCKING " + resourcesHandled[resourceIndex];
			} else if (operation == UNLOCK) {
				opDescription = "UNLOCKING " + resourcesHandled[resourceIndex];
			} else if (operation == END) {
				opDescription = "ENDING THREAD";
			} else {
				opDescription = "???? " + operation;
			}
			return opDescription;
		}
	}

	LockerThread(ResourceId[] resourcesHandled_) {
		resourcesHandled = resourcesHandled_;
		requestsProcessed = 0;
		clearOperationsQueue();
	}

	private void clearOperationsQueue() {
		requestsQueue = new LinkedList();
	}

	/**
	 * Index -1 suits only END, which reads no resource.
	 */
	protected void exec(int opCode) {
		exec(opCode, -1);
	}

	private synchronized void exec(QueueNode qn) {
		requestsQueue.add(qn);
		debug("ENQUEUE REQUEST: " + this);
		this.notify();
	}

	/**
	 * Enqueues on the caller's own thread, blocking until run releases the monitor.
	 */
	protected void execImediate(int opCode, int lIndex) {
		QueueNode qn = new QueueNode(opCode, lIndex);
		this.exec(qn);
	}

	/**
	 * Pauses the caller 50 ms after starting the inserter, so the request usually reaches the
	 * queue before the caller goes on.
	 */
	protected void execInSeparateThread(int opCode, int lIndex) {
		QueueInserterThread qit = new QueueInserterThread(this, opCode, lIndex);
		qit.start();
		try {
			Thread.sleep(50);
		} catch (InterruptedException ie) {
		}
	}

	protected int qtyResourcesLocked() {
		return requestsQueue.size();
	}

	public String toString() {
		return super.toString() + "{proc:" + requestsProcessed + ","
				+ "pend:" + requestsPending() + "}";
	}

	protected int requestsPending() {
		return requestsQueue.size();
	}

	public void debug(Object o) {
		System.out.println(o);
	}
}
