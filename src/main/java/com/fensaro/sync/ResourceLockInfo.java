/*
 * Serializable record of one lock interval held by a thread: when it was requested and released,
 * how long it waited and held the lock, and which resources it owned and awaited. Every field is
 * set once in the constructor and only read afterwards, for text or HTML-row output and for
 * matching by resource name.
 */
package com.fensaro.sync;

import com.fensaro.utilities.properties.PropertiesUtils;

import java.io.Serializable;


class ResourceLockInfo implements Serializable {
	private long requestTime;
	private long elapsedWaitingTime;
	private long elapsedLockingTime;
	private long releaseTime;
	private ResourceId resourceOwned;
	private ResourceId resourceAwaited;
	private String threadName;

	/**
	 * Returns true when either the owned or the awaited resource has this name. Null resources are
	 * skipped, so a record with neither resource matches nothing.
	 */
	public boolean dependOnResource(String resourceName) {
		if (resourceOwned != null) {
			if (resourceName.equals(resourceOwned.getName())) {
				return true;
			}
		}
		if (resourceAwaited != null) {
			if (resourceName.equals(resourceAwaited.getName())) {
				return true;
			}
		}
		return false;
	}

	protected long getElapsedLockingTime() {
		return this.elapsedLockingTime;
	}

	protected long getElapsedWaitingTime() {
		return this.elapsedWaitingTime;
	}

	protected long getReleaseTime() {
		return this.releaseTime;
	}

	protected long getRequestTime() {
		return this.requestTime;
	}

	protected ResourceId getResourceAwaited() {
		return this.resourceAwaited;
	}

	protected ResourceId getResourceOwned() {
		return this.resourceOwned;
	}

	/**
	 * Builds the cells of one table row: both times formatted by PropertiesUtils.formatDate, then
	 * the two durations and both resources, ending with <TR> and a newline.
	 */
	public String toHTMLString() {
		String reqTime = PropertiesUtils
				.formatDate(this.requestTime);
		String relTime = PropertiesUtils
				.formatDate(this.releaseTime);
		return new StringBuffer("<TD>").append(reqTime).append("<TD>").append(
				relTime).append("<TD>").append(this.elapsedWaitingTime).append(
				"<TD>").append(this.elapsedLockingTime).append("<TD>").append(
				this.resourceAwaited).append("<TD>").append(this.resourceOwned)
				.append("<TR>\n").toString();
	}

	public String toString() {
		return new StringBuffer("[ reqTime=").append(this.requestTime).append(
				"\n  elapsedWaiting=").append(this.elapsedWaitingTime).append(
				"\n  elapsedLocking=").append(this.elapsedLockingTime).append(
				"\n  resourceOwned=").append(this.resourceOwned).append(
				"\n  resourceAwaited=").append(this.resourceAwaited).append(
				"]").append("\n").toString();
	}

	ResourceLockInfo(String threadName_, long requestTime_, long releaseTime_,
			long elapsedLockingTime_, long elapsedWaitingTime_,
			ResourceId resourceOwned_, ResourceId resourceAwaited_) {
		if (elapsedWaitingTime_ < 0) {
			elapsedWaitingTime = elapsedWaitingTime_;
		}
		this.threadName = threadName_;
		this.requestTime = requestTime_;
		this.releaseTime = releaseTime_;
		this.elapsedLockingTime = elapsedLockingTime_;
		this.elapsedWaitingTime = elapsedWaitingTime_;
		this.resourceOwned = resourceOwned_;
		this.resourceAwaited = resourceAwaited_;
	}

	/**
	 * The lock starts once waiting ends: a request at 1000 that waited 250 began holding the lock
	 * at 1250, in the units the constructor received.
	 */
	protected long getStartLockTime() {
		return this.getRequestTime() + this.getElapsedWaitingTime();
	}
}
