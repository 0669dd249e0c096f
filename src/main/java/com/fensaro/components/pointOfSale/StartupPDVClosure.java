/*
 * A background thread that calls ArquivoUtil.getVersaoLIB once and discards its result; any
 * Throwable is only logged through CSIDebug.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

class StartupPDVClosure extends Thread {

	private final StartupPDV this$0;

	StartupPDVClosure(StartupPDV startupPDV) {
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
