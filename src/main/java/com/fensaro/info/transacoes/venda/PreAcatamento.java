/*
 * Holds a number for a pre-acceptance record and a set of authorizations attached to it. The
 * number is fixed at construction, which rejects null or empty text. Authorizations are added,
 * found, listed and removed through the set, using keys the caller supplies.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ConjuntoAutorizacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;

public class PreAcatamento{

	//atributos 
    private String numero;
    private ConjuntoAutorizacao autorizacao;

	//mensagens
	private static final String MENSAGEM = "TRVE11";

	//constutor padrão
	public PreAcatamento(String novoNumero) throws ExcecaoStringInvalido{
		// Empty text is rejected as well as null, unlike Pedido, which rejects only a null code.
		if(novoNumero == null || novoNumero.length() == 0){
			throw new ExcecaoStringInvalido(MENSAGEM);
		}
		this.numero = novoNumero;
		autorizacao = new ConjuntoAutorizacao();
	}

	//metodos de acesso
	public Autorizacao buscaAutorizacao(Chave chave) throws ExcecaoObjetoInexistente{
		return (Autorizacao)this.autorizacao.busca(chave);
	}
	public String getNumero(){
		return this.numero;
	}
	public void insereAutorizacao(Autorizacao novaAutorizacao) throws ExcecaoObjetoJaExistente{
		this.autorizacao.inclui(novaAutorizacao);
	}
	public Enumeration listaAutorizacao(){
		return this.autorizacao.elementos();
	}
	public void removeAutorizacao(Chave chave) throws ExcecaoObjetoInexistente{
		this.autorizacao.deleta(chave);
	}
}
