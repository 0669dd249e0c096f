package com.fensaro.info.parametros;

import com.fensaro.util.CSIHashMap;

import java.util.Collection;
import java.util.Enumeration;

/**
 * Conjunto de objetos <code>Parametros</code> indexados por chave.
 */
public class ConjuntoParametros {
	private CSIHashMap parametros;
	
	public ConjuntoParametros() {
		this.parametros = new CSIHashMap();
	}

	/**
     * Remove todos os parametros do conjunto.
     */
	public void clear() {
		parametros.clear();
	}
	
	/**
     * Metodo que verifica se um objeto de parametros está na instância do conjunto de parametros.<br>
     * @param parametro
     * verifica se o objeto <code>Parametros</code> já existe na instância do conjunto de parametros
     * @return True caso o objeto <code>Parametros</code> exista na instancia do conjunto de parametros 
     */
	public boolean contains(Parametros parametro) {
		return parametros.contains(parametro);
	}

	/**
     * Metodo que verifica se um objeto é chave da instância do conjunto de parametros.<br>
     * @param chave
     * faz a verificação para saber se o objeto é em uma chave dentro do conjunto
     * @return True caso o objeto seja uma chave dentro do conjunto de parametros
     */
	public boolean containsKey(String chave) {
		return parametros.containsKey(chave);
	}
	
	/**
	 * 
     * Metodo que verifica se um objeto de parametros está na instância do conjunto de parametros.<br>
     * @param parametro
     * Verifica se o objeto <code>Parametros</code> já existe na instância do conjunto de parametros  
     * @return True caso o objeto <code>Parametros</code> esteja na instancia do conjunto de parametros 
     */
	public boolean containsValue(Parametros parametro) {
		return parametros.containsValue(parametro);
	}
	
    /**
     * Retorna os parametros do conjunto.
     * @return Enumeração dos parametros.
     */
	public Enumeration elements() {
		return parametros.elements();
	}

	
	 /**
     * Busca o parametro associado à chave.
     * @param chave
     * @return <code>Parametros</code> associado à chave, ou null
     */
	public Parametros get(String chave) {
		return (Parametros)parametros.get(chave);
	}
	
	/**
     * Metodo de checagem de dados vazios.<br>
     * Verifica no conjunto se esta vazio.
     * @return True caso o conjunto de parametros esteja vazio
     */
	public boolean isEmpty() {
		return parametros.isEmpty();
	}
	
	 /**
     * Retorna as chaves do conjunto.
     * @return Enumeração das chaves.
     */
	public Enumeration keys() {
		return parametros.keys();
	}

	/**
     * Metodo de inclusao de dados.<br>
     * Caso exista um parametro com a mesma chave no conjunto, o velho parametro é substituido pelo novo..
     * @param chave
     * @param parametro
     * insere o objeto <code>parametro</code> no conjunto
     */
	public Parametros put(String chave, Parametros parametro) {
		return (Parametros)(parametros.put(chave, parametro));
	}
	
	/**
	* Metodo de remocao de dados.<br>
	* @param chave
	 * @return Valor da chave removida do conjunto.
	 */ 
	public Parametros remove(String chave) {
		return (Parametros) parametros.remove(chave);
	}
	
	/**
     * Metodo que busca o tamanho do conjunto de parametros.<br>
     * @return retorna o tamanho do conjunto de parametros
     */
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
				String chave = (String)chaves.nextElement();
				// Results are discarded; the calls only access each key.
				chave.toString();
				chave.hashCode();
			}
		}

		// Touch em todos os elementos da Hash
		if (elementos != null) {
			while (elementos.hasMoreElements()) {
				Parametros elemento = (Parametros)elementos.nextElement();
				elemento.touch();
			}
		}
	}

	public Collection values() {
		return parametros.values();
	}

}
