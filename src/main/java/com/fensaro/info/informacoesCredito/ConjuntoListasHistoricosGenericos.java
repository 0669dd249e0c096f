package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Atributos e métodos para manipular o conjunto de listas de históricos genéricos.
 */
public class ConjuntoListasHistoricosGenericos {
	/**
	* Relaciona o conjunto das listas de históricos genericos de uma determinada Entidade (pessoa fisica, jurídica)
	*/
	private Conjunto colecao;
	
/**
 * ConjuntoListasHistoricosGenericos construtor comentário.
 */
public ConjuntoListasHistoricosGenericos() { 
	// The no-argument form always starts from an empty Colecao, so colecao is never null in either
	// construction path.
	colecao = new Colecao();
	return;
}
/**
 * ConjuntoListasHistoricosGenericos construtor comentário.
 */
public ConjuntoListasHistoricosGenericos(Conjunto tmp) throws ExcecaoConjuntoInvalido {
	// A null set is rejected here so that every later call can delegate to colecao without a null
	// check.
	if (tmp == null)
		throw new ExcecaoConjuntoInvalido();
	colecao = tmp;
	return;
}
public CadastroHistoricosGenericos busca(Chave umaChave) throws ExcecaoObjetoInexistente {
	// The cast fails with ClassCastException if the shared set holds something other than a
	// CadastroHistoricosGenericos.
	return (CadastroHistoricosGenericos) colecao.busca(umaChave);
}
public boolean consulta(Chave umaChave)
{
	// Unlike busca, this reports absence as false instead of throwing ExcecaoObjetoInexistente.
	return colecao.consulta(umaChave);
}
public void deleta(Chave umaChave) throws ExcecaoObjetoInexistente{
	colecao.deleta(umaChave);
	return;
}
public Enumeration elementos() {
	return colecao.elementos();
}
public void inclui(CadastroHistoricosGenericos umObjeto) throws ExcecaoObjetoJaExistente {
	colecao.inclui(umObjeto);
	return;
}
public int tamanho(){
	return colecao.tamanho();
}
}
