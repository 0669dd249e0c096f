/*
 * Wraps a ResourceBundle loaded by name, so callers can test for, read and list its string keys
 * without handling MissingResourceException. The constructor turns a missing bundle into
 * ExcecaoBDRelacionalArquivoNaoEncontrado naming the .properties file. After that, each lookup
 * reports a missing key as false or null.
 */
package com.fensaro.services.bancoRelacional.util;

import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalArquivoNaoEncontrado;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class ConstantesConfiguracaoBDRel
{
	private ResourceBundle bundle;

	public ConstantesConfiguracaoBDRel (String pNomeBundle) throws ExcecaoBDRelacionalArquivoNaoEncontrado {
		try {
			this.bundle 					= ResourceBundle.getBundle(pNomeBundle);
		} catch (MissingResourceException ex) {
			throw new ExcecaoBDRelacionalArquivoNaoEncontrado(pNomeBundle + ".properties");
		}
	}

	public boolean existeConstante(String pCodigo) {
		boolean result = true;
		// Null or empty codes are rejected before the bundle is consulted.
		if (pCodigo == null || pCodigo.equals("")){
			return false;
		}
		try {
			bundle.getString(pCodigo);
		} catch (MissingResourceException mre) {
			result = false;
		}
		return(result);
	}

	public String getDescricao(String pCodigo) {
		String desc;

		try {
			desc = bundle.getString(pCodigo);
		} catch (MissingResourceException mre) {
			desc = null;
		}
		return(desc);
	}

	public String[] getChaves() {
		Vector aux = new Vector();
		Enumeration keys = bundle.getKeys();
		String cod = null;

		while (keys.hasMoreElements()) {
			cod = (String) keys.nextElement();
			aux.add(cod);
		}
		// Keys are gathered into the Vector first because the enumeration gives no count, so the
		// array size is known only after all keys are read.
		String[] result = new String[aux.size()];
		for (int i = 0; i < aux.size(); i++) {
			result[i] = (String) aux.get(i);
		}
		return(result);
	}
}
