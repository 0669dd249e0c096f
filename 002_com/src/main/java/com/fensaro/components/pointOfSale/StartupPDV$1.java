package com.fensaro.components.pointOfSale;

import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

/**
 * Runs the library version lookup on its own thread; any error is only logged.
 */
class StartupPDV$1 extends Thread {

	private final StartupPDV this$0;

	StartupPDV$1(StartupPDV startupPDV) {
		this.this$0 = startupPDV;
	}

	public void run() {
		try {
			ArquivoUtil.getVersaoLIB();
		} catch (Throwable e) {
			CSIDebug.println(e);
		}
	}
}
