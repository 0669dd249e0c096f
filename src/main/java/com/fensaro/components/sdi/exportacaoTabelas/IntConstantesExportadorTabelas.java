/*
 * Shared constants for the export: the SQL template file name, the error codes that
 * ExcecaoExportacaoTabelas is built with, template codes, and the line separator.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

public interface IntConstantesExportadorTabelas {

	/**
	 * This is the file name that ExportadorTabelasUtil passes to GerenciadorTemplateStatement for
	 * every template lookup.
	 */
	public static final String ARQUIVO_DE_TEMPLATES = "templatesSQLIntegracao";




	public static final String SDIEXP00 = "SDIEXP00";
	public static final String SDIEXP01 = "SDIEXP01";
	public static final String SDIEXP02 = "SDIEXP02";
	public static final String SDIEXP03 = "SDIEXP03";
	public static final String SDIEXP04 = "SDIEXP04";
	public static final String SDIEXP05 = "SDIEXP05";
	public static final String SDIEXP06 = "SDIEXP06";
	public static final String SDIEXP07 = "SDIEXP07";
	public static final String SDIEXP08 = "SDIEXP08";
	public static final String SDIEXP09 = "SDIEXP09";
	public static final String SDIEXP10 = "SDIEXP10";
	public static final String SDIEXP11 = "SDIEXP11";
	public static final String SDIEXP12 = "SDIEXP12";
	public static final String SDIEXP13 = "SDIEXP13";

	public static final String TEMPLATE_DELETE_EXPORTACAO = "DELETE_EXPORTACAO";
	public static final String TEMPLATE_DELETE_GEFATURA = "TEMPLATE_DELETE_GEFATURA";
	public static final String TEMPLATE_DELETE_GECANCELA = "TEMPLATE_DELETE_GECANCELA";

	/**
	 * Holds the platform line separator, read once when the interface is initialised.
	 */
	public static final String EOL = System.getProperty("line.separator");

}
