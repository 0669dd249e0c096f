/*
 * Package-private callback interface that receives a SynchronizerEvent through update.
 */
package com.fensaro.sync;

import java.util.EventListener;

interface SynchronizerListener extends EventListener {
	public void update(SynchronizerEvent bme);
}
