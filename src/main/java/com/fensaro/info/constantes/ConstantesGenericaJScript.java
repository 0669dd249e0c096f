/*
 * Looks up description strings in the properties file "ConstantesGenericaJScript.properties",
 * resolved against the current working directory. The first lookup loads the file. Later lookups
 * reload it whenever its modification time is newer than the one recorded at the last load.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class ConstantesGenericaJScript {

	private static Properties constantes;
	private static final String NOME_ARQUIVO = "ConstantesGenericaJScript.properties";
	private static File arquivo;
	private static long ultimaModificacao;

	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		
		// File.lastModified returns 0 for a missing file, so a file that appears after startup
		// counts as modified and is loaded on the next lookup.
		if (constantes == null)
			inicializaConstantes();
		else if (arquivo.lastModified() > ultimaModificacao)
			recarregaConstantes();
		
		String retorno = constantes.getProperty(codigo);
		// A key absent from the file raises ExcecaoObjetoInexistente carrying the requested code,
		// not a null result.
		if (retorno == null)
			throw new ExcecaoObjetoInexistente(codigo);
		else
			return retorno;
	}

	private static void inicializaConstantes() {
		try {
			constantes = new Properties();
			arquivo = new File(NOME_ARQUIVO);
			ultimaModificacao = arquivo.lastModified();
			constantes.load(new FileInputStream(arquivo));
		} catch (IOException e) {
			throw new ErroP2k("Resource bundle not found: " + NOME_ARQUIVO);
		}
	}

	public static void main(String args[]) {
	}

	/**
	 * Properties.load merges into the existing table, overwriting keys found in the file while
	 * keeping keys that were already loaded.
	 */
	private static void recarregaConstantes() {
		try {
			ultimaModificacao = arquivo.lastModified();
			constantes.load(new FileInputStream(arquivo));
		} catch (IOException e) {
			throw new ErroP2k("Resource bundle not found: " + NOME_ARQUIVO
					+ "properties");
		}
	}
}
