package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Objeto que define um conjunto de recebimentos (RecebimentoPapaFila).
 */
public class ConjuntoRecebimentosPapaFilaRotativoSeguros implements Serializable {

	private static final long serialVersionUID = -4556341122146710826L;

	/**
	 * Colecao de recebimentos.
	 */
	private Conjunto colecao;

	/**
	 * The default constructor starts with an empty Colecao; the class has no persistence hooks.
	 */
	public ConjuntoRecebimentosPapaFilaRotativoSeguros() {

		colecao = new Colecao();

	}

	/**
	 * Construtor para atribuir valores aos elementos.
	 */
	public ConjuntoRecebimentosPapaFilaRotativoSeguros(Conjunto c) throws ExcecaoConjuntoInvalido {
		// A null set is rejected so that colecao is never null.
		if (c == null) {
			throw new ExcecaoConjuntoInvalido();
		}

		colecao = c;
	}

	/**
	 * Verifica a existencia do recebimento de acordo com a chave solicitada.
	 */
	public boolean consulta(Chave c) {
		return colecao.consulta(c);
	}

	/**
	 * Retorna o objeto do conjunto de acordo com a chave solicitada, ou null
	 * se nao existir.
	 */
	public Object busca(Chave chave) {

		// A missing key is logged and turns into a null return; callers must check for null.
		Object retorno = null;
		try {
			retorno = colecao.busca(chave);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ConjuntoRecebimentosPapaFilaEspecialRotativo :: busca :: " + e);
		}
		return retorno;
	}

	/**
	 * Remove da lista de Conjuntos o objeto de acordo com a chave solicitada.
	 */
	public void deleta(Chave c) throws ExcecaoObjetoInexistente {
		colecao.deleta(c);
	}

	/**
	 * Retorna a lista de Elementos contidas dentro do Conjunto.
	 */
	public java.util.Enumeration elementos() {

		return colecao.elementos();
	}

	/**
	 * Sobreescrita do equals comparando os conjuntos internos.
	 */
	public boolean equals(Object o) {
		// Equality compares only the inner sets; hashCode is not overridden to match.
		if (o instanceof ConjuntoRecebimentosPapaFilaRotativoSeguros) {
			ConjuntoRecebimentosPapaFilaRotativoSeguros temp = (ConjuntoRecebimentosPapaFilaRotativoSeguros) o;
			Conjunto obj1 = colecao;
			Conjunto obj2 = temp.colecao;

			return obj1.equals(obj2);
		} else {
			return false;
		}
	}

	/**
	 * Inclui um recebimento no conjunto.
	 */
	public void inclui(RecebimentoPapaFila rpf) throws ExcecaoObjetoJaExistente {
		colecao.inclui(rpf);
	}

	/**
	 * Retorna o tamanho da lista de Conjuntos.
	 */
	public int tamanho() {
		return colecao.tamanho();
	}

	public void touch() {
		colecao.touch();
	}

	/**
	 * Metodo que identifica se o Conjunto esta vazio.
	 */
	public boolean vazio() {
		return colecao.vazio();
	}
}
