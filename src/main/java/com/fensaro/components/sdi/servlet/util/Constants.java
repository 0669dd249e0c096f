/*
 * Holds mutable static settings for paths and authorized servers; each starts null except
 * htmlPath, copied from ServletParametroSDI.ENDERECO_HTML at class load.
 */
package com.fensaro.components.sdi.servlet.util;

import com.fensaro.components.sdi.servlet.ServletParametroSDI;

public class Constants {
	public static String imageBotoesPath = null;
	public static String mainPath = null;
	public static String imagePath = null;
	public static String jsPath = null;
	public static String[] authorizedServers = null;
	public static String htmlPath = ServletParametroSDI.ENDERECO_HTML;
}
