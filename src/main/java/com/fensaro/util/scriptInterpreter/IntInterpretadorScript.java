package com.fensaro.util.scriptInterpreter;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.dictionaries.Dicionario;

import java.io.OutputStream;

/**
 * Interface para interpretadores de scripts.
 *
 */
public interface IntInterpretadorScript {
	// Constante estatica contendo o caminho dos arquivos de scripts
	final String PATH_SCRIPTS = ParametrosGeraisPDV.getDescricao("CAMINHO");

	/**
	 * Processa um script repassado.
	 *
	 * @param script Conteudo do script a ser processado.
	 * @param dic A instancia do dicionario a ser utilizada pelo script.
	 * @param out O destino da saida do script.
	 */
	public void processarScript(String script, Dicionario dic, OutputStream out) throws
			ExcecaoInterpretadorScript;
}
