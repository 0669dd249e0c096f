package com.fensaro.components.sdi.processadorInformacoes;

public class TesteExpDadosGESCOM {
public TesteExpDadosGESCOM() {
	super();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Only constructs the exporter; any work it does happens in its constructor.
	new ExportacaoDadosGESCOM();
}
}
