/*
 * Maps String keys to ParamComponenteGeral values by delegating every operation to a CSIHashMap
 * and casting results back. touch walks all keys, calling toString and hashCode on each, then
 * calls shallowTouch on every stored value.
 */
package com.fensaro.info.parametros;

import com.fensaro.util.CSIHashMap;

import java.util.Collection;
import java.util.Enumeration;

public class ConjuntoParamComponentes {
	private CSIHashMap parametros;
	
	public ConjuntoParamComponentes() {
		this.parametros = new CSIHashMap();
	}

	public void clear() {
		parametros.clear();
	}
	
	public boolean contains(ParamComponenteGeral paramComponente) {
		return parametros.contains(paramComponente);
	}

	public boolean containsKey(String chave) {
		return parametros.containsKey(chave);
	}
	
	public boolean containsValue(ParamComponenteGeral paramComponente) {
		return parametros.containsValue(paramComponente);
	}
	
	public Enumeration elements() {
		return parametros.elements();
	}
	
	public ParamComponenteGeral get(String chave) {
		return (ParamComponenteGeral) parametros.get(chave);
	}
	
	public boolean isEmpty() {
		return parametros.isEmpty();
	}
	
	public Enumeration keys() {
		return parametros.keys();
	}

	/**
	 * Returns whatever the map's put returns for this key, cast to ParamComponenteGeral.
	 */
	public ParamComponenteGeral put(String chave, ParamComponenteGeral parametro) {
		return (ParamComponenteGeral)(parametros.put(chave, parametro));
	}
	
	public ParamComponenteGeral remove(String chave) {
		return (ParamComponenteGeral) parametros.remove(chave);
	}
	
    public int size() {
    	return parametros.size();
    }

    /**
     * Touch em tudo.
     */
	public void touch() {
		Enumeration chaves = parametros.keys();
		Enumeration elementos = parametros.elements();

		// Touch nas chaves
		if (chaves != null) {
			while (chaves.hasMoreElements()) {
				// The cast relies on every key being a String, which put guarantees for entries
				// added through this class.
				String chave = (String)chaves.nextElement();
				chave.toString();
				chave.hashCode();
			}
		}

		// Touch em todos os elementos da Hash
		if (elementos != null) {
			while (elementos.hasMoreElements()) {
				// Each component only gets shallowTouch here, unlike ConjuntoParametros, which
				// calls touch on its elements.
				ParamComponenteGeral elemento = 
					(ParamComponenteGeral)elementos.nextElement();
				elemento.shallowTouch();
			}
		}
	}

	public Collection values() {
		return parametros.values();
	}

}
