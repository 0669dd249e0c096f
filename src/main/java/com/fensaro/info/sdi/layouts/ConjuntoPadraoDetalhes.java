package com.fensaro.info.sdi.layouts;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Thin wrapper that limits a general Conjunto to DetalheSDI elements and passes every call on to
 * it.
 */
public class ConjuntoPadraoDetalhes {

	/**
 	 * Um conjunto de detalhes padrão é uma coleção de detalhes que 
 	 * tanto pode ser utilizada para vários tipos de identificadores
 	 * do SCI quanto para um mesmo tipo. O conjunto padrão de detalhes
 	 * é utilizado para simplificar o acesso e a manuteção do conjunto
 	 * de detalhes padrão do SCI utilizado pelo Sistema de Dados do Cidadão.
 	 */
	private Conjunto colecao;

	/**
	 * Conjunto de detalhes vazio.
	 */
	public ConjuntoPadraoDetalhes() {
		colecao = new Colecao();
	}
	/**
	 * Construtor de um conjunto padrão de detalhes.<br>
	 * @param conjunto Conjunto de detalhes a ser reunido para ser
	 * adicionado a esta coleção. Nunca pode ser nulo.
	 * @throws ExcecaoConjuntoInvalido levantada se o conjunto de 
	 * detalhes for nulo.
	 */
	public ConjuntoPadraoDetalhes(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
		// A null set is rejected here so later calls never dereference a null collection.
		if (conjunto == null)
			throw new ExcecaoConjuntoInvalido();
		else
			colecao = conjunto;
	}

	/**
	 * Retorna o detalhe correspondente à chave.
	 * @param chave Chave identificadora do detalhe.
	 * @return Referência ao detalhe.
	 * @throws ExcecaoObjetoInexistente Esta exceção será levantada
	 * caso o objeto com a chave desejada não esteja armazenado na
	 * coleção.
	 */
	public DetalheSDI busca(Chave chave) throws ExcecaoObjetoInexistente {
		// The cast throws ClassCastException if the wrapped set, given from outside, holds
		// something other than a DetalheSDI.
		Object r = colecao.busca(chave);
		return (DetalheSDI) r;
	}
	/**
	 * Verifica a existência da chave na coleção de detalhes padrão.<br>
	 * @param chave Chave a ser testada.
	 * @return True se a chave esta armazenada na coleção de detalhes, 
	 * False caso contrário.
	 */
	public boolean consulta(Chave chave) {
		return colecao.consulta(chave);
	}
	/**
	 * Retira da lista do conjunto o detalhe relativo a chave.<br>
	 * @param chave Chave utilizada para localizar o objeto a ser deletado.
	 * @throws ExcecaoObjetoInexistente caso não exista referência 
	 * para o detalhe correspondente à chave.
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		// The missing-key exception comes from the wrapped set; nothing is checked here first.
		colecao.deleta(chave);
	}
	/**
	 * @return Uma enumeração composta pelos detalhes padrão do SCI.
	 */
	public Enumeration elementos() {
		return colecao.elementos();
	}
	/**
	 * Inclui o objeto na coleção verificando se o mesmo já exista.<br>
	 * @param elemento Tipo de registro a ser incluído na coleção de
	 * detalhes padrão. 
	 * @throws ExcecaoObjetoJaExistente Esta exceção é levantada se 
	 * o objeto já estiver na lista.
	 */
	public void inclui(DetalheSDI elemento) throws ExcecaoObjetoJaExistente {
		// Duplicate detection is left to the wrapped set; this method only narrows the element
		// type.
		colecao.inclui(elemento);
	}
	/**
	 * @return Total de detalhes na coleção.
	 */
	public int tamanho() {
		return colecao.tamanho();
	}
}
