package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Classe auxiliar que modela o grafo de entradas, de acordo com um tipo de operação e um tipo de cadastro. 
 */
public class RegistroDados {
	
	/**
	 * Behaves as a set: inclui skips duplicates, and equality follows DadoRegistro.equals.
	 */
	private Vector elementos = new Vector();
	private OperacaoCadastroSDI operacao;
	private MascaraCadastroBasico mcb;
	
/**
 * Verifica a existência de uma entrada no processador.
 *
 * @param elemento Elemento procurado.
 * @return Informa se o elemento já está realizado no processador.
 */
public boolean consulta(DadoRegistro elemento){
	// Linear search using equals, so each call costs O(n).
	return elementos.contains(elemento);
}
/**
 * Exclui uma entrada no processador.
 *
 * @param elemento Elemento a ser removido do processador.
 */
public void deleta(DadoRegistro elemento){
	elementos.removeElement(elemento);
}
/**
 * Retorna uma enumeração dos elementos do processador.
 *
 * @return Enumeração dos elementos do processador.
 */
public Enumeration elementos(){
	// This enumeration is not a copy, so changing the registry while iterating affects it.
	return elementos.elements();
}
/**
 * Retorna a Máscara de Cadastros Básicos (MCB) associada ao processador. 
 *
 * @return Máscara de Cadastros Básicos (MCB) associada ao processador.
 */
public MascaraCadastroBasico getMcb() {
	return mcb;
}
/**
 * Retorna a operação associada ao processador (i.e., uma das constantes de <b>OperacaoCadastroSDI</b>).
 *
 * @return Operação associada ao processador.
 */
public OperacaoCadastroSDI getOperacao() {
	return operacao;
}
/**
 * Inclui uma entrada no processador de dados.
 *
 * @param elemento Elemento a ser incluído.
 */
public void inclui(DadoRegistro elemento){
	// The check and the add are separate calls, so concurrent callers can still insert duplicates.
	if(!elementos.contains(elemento))
	elementos.addElement(elemento);
}
/**
 * Remove todas as entradas do processador de dados.
 */
public void removeTodos(){
	elementos.removeAllElements();
}
/**
 * Seta a Máscara de Cadastros Básicos (MCB) associada ao processador. 
 *
 * @param newValue Máscara de Cadastros Básicos (MCB) associada ao processador.
 */
public void setMcb(MascaraCadastroBasico newValue) {
	this.mcb = newValue;
}
/**
 * Seta a operação associada ao processador (i.e., uma das constantes de <b>OperacaoCadastroSDI</b>).
 *
 * @param newValue Operação associada ao processador.
 */
public void setOperacao(OperacaoCadastroSDI newValue) {
	this.operacao = newValue;
}
/**
 * Retorna o total de entradas realizadas no processador de dados.
 *
 * @return Total de entradas realizadas no processador de dados.
 */
public int tamanho(){
	return elementos.size();
}
}
