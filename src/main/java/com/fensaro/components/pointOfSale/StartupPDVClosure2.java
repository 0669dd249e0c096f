/*
 * A background thread that calls ArquivoUtil.isClassPorFora once and discards its result; any
 * Throwable is only logged through CSIDebug.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

class StartupPDVClosure2 extends Thread {

	private final StartupPDV this$0;

	StartupPDVClosure2(StartupPDV startupPDV) {
		this.this$0 = startupPDV;
	}

	public void run() {
		try {
			ArquivoUtil.isClassPorFora();
		} catch (Throwable e) {
			CSIDebug.println(e);
		}
	}
}
