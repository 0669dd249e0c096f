package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioConstanteBD extends IntRepositorioBackup {
	
	/**
 	* Atualiza o objeto representado por aConstante<br/>
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADObjetoInexistente se o objeto nao existir em banco de dados;
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*  @throws ExcecaoCADSemPermissaoDeEscrita se nao estiver em modo de escrita.
 	*/
	void atualiza(ConstanteBD aConstante)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;

	/**
 	* Recupera o objeto do banco de dados que tenha como chave
 	 * a passada como parametro
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADObjetoInexistente se a chave passada nao representar um objeto
 	 *         existente em banco de dados;
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*/
	ConstanteBD busca(ChaveConstante aChaveConstante)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
 	 * Busca as constantes com a descricao dentro do intervalo passado como parametro
 	* @param aDescricaoInicio a partir do qual se iniciara a busca
 	* @param aDescricaoFim ate o qual sera realizada a busca
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADObjetoInexistente se nenhum objeto for encontrado;
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*/
	Collection buscaPorDescricao(String aDescricaoInicio, String aDescricaoFim,
		int aNumeroPagina, int aTamanhoPagina, ParametrosInternacionalizacao aInternationalization)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
		
	/**
 	 * Busca as constantes com a descricao dentro do intervalo passado como parametro
 	* @param aDescricaoInicio a partir do qual se iniciara a busca
 	* @param aDescricaoFim ate o qual sera realizada a busca
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADObjetoInexistente se nenhum objeto for encontrado;
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*/
	Collection buscaPorDescricao(String aDescricaoInicio, String aDescricaoFim,
		ParametrosInternacionalizacao aInternationalization)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
		
	/**
 	* Verifica a existencia de um objeto a partir da sua chave<br/>
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*/
	boolean consulta(ChaveConstante aChaveConstante)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/**
 	 * Exclui o objeto contendo a chave passada por parametro<br/>
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADObjetoInexistente se a chave passada nao representar um objeto
 	 *         existente em banco de dados;
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*  @throws ExcecaoCADSemPermissaoDeEscrita se nao estiver em modo de escrita.
 	*/
	void exclui(ChaveConstante aChaveConstante)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;
	
	/**
 	* Retorna um identificador para a tabela<br/>
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*  @throws ExcecaoCADSemPermissaoDeEscrita se nao estiver em modo de escrita.
 	*/
	String getIdentificador(String aCodigo)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADSemPermissaoDeEscrita;
	
	/**
 	 * Inclui o ConstanteBD passado como parametro<br/>
 	 * 
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADObjetoJaExistente se este objeto ja existir no banco de dados;
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*  @throws ExcecaoCADSemPermissaoDeEscrita se nao estiver em modo de escrita.
 	*/
	void inclui(ConstanteBD aConstanteBD)
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;

	/**
 	 * Limpa o backup<br/>
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*  @throws ExcecaoCADSemPermissaoDeEscrita se nao estiver em modo de escrita.
 	*/
	void limpaBackup(String aSessionId)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADSemPermissaoDeEscrita;

	/**
 	 * Recupera uma coleção com todos os objetos
 	* Podem ocorrer as seguintes excecoes durante a execucao:<br/>
 	*  @throws ExcecaoCADObjetoInexistente se nenhum objeto for encontrado;
 	*  @throws ExcecaoCADFatal se houve problemas na execucao da rotina;
 	*  @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao ativa antes de
 	 *         executar esta rotina, evitando assim, modificacoes em banco de dados fora do
 	 *         ambiente transacional.
 	*/
	Collection busca()
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
}
