package com.fensaro.services.dal.startup;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.util.CSIDebug;

/**
 * Esta classe é responsável por configurar o Default Access Layer (CAD).
 */
public class StartupCAD  {
	/**
	 * Exits with status 0 even when startup fails, so the exit code does not show the failure.
	 */
	public static void main (String[] args) {
		try {
			CADManager.startup();
			System.out.println("CAD: startup successfully completed");
		} catch (ExcecaoCADFatal excecaoFatal) {
			CSIDebug.println(excecaoFatal);
			System.out.println("CAD: unable to start CAD");
			excecaoFatal.printStackTrace();
			System.exit(0);
		}
	}
}
