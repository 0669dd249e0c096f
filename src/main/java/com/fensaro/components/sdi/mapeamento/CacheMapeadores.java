/*
 * Resolves an object mapper by name, returning the one stored in a static Hashtable when its key
 * is present and otherwise loading it through RepositorioMapeadorImplArquivo.busca.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.services.exceptions.sdi.SDIIOException;

import java.util.Hashtable;

public class CacheMapeadores {
	
	private static Hashtable cacheMapeadores = new Hashtable();
	
	/**
	 * Private constructor, so the class is used only through its static lookup.
	 */
	private CacheMapeadores() {}

	
	//Recebe uma string (representa o mapeamento) e devolve o objeto mapeador correspondente. 
	public static MapeadorObjeto getMapeadorObjeto(String nomeMapeador) throws SDIIOException {
		MapeadorObjeto mapeadorObjeto = null;
		if (cacheMapeadores.containsKey(nomeMapeador))
			mapeadorObjeto = (MapeadorObjeto) cacheMapeadores.get(nomeMapeador);	
		else
			mapeadorObjeto = RepositorioMapeadorImplArquivo.busca(nomeMapeador);
		
		return mapeadorObjeto;
	}
	
}
