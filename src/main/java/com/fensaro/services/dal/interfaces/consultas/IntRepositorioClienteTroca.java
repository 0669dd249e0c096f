package com.fensaro.services.dal.interfaces.consultas;

import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaClienteDetalhado;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.relacional.transacoes.ExcecaoTransacaoNaoMapeada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.ArrayList;
import java.util.List;

/**
 * Each client lookup has a plain and an "Extensivel" form that return different data types; the
 * plain and extended results are not interchangeable.
 */
public interface IntRepositorioClienteTroca extends IntRepositorioGeral
{
	/**
	 * Consulta cliente para troca através do cpf/cnpj utilizando serviço sacc
	 * @param cpfCnpj
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	DadosClienteTroca consultarClientePorCpfCnpj( String cpfCnpj )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;
	
	/**
	 * Consulta cliente para troca através do cpf/cnpj utilizando serviço sacc extensivel
	 * @param cpfCnpj
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	DadosClienteTrocaExtensivel consultarClientePorCpfCnpjExtensivel( String cpfCnpj )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;

	/**
	 * Consulta cliente para troca através do rg e data de nascimento utilizando serviço sacc
	 * @param rg
	 * @param dataNascimento
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	DadosClienteTroca consultarClientePorRgNasc( String rg, Data dataNascimento )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;
	
	/**
	 * Consulta cliente para troca através do rg e data de nascimento utilizando serviço sacc extensivel
	 * @param rg
	 * @param dataNascimento
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	DadosClienteTrocaExtensivel consultarClientePorRgNascExtensivel( String rg, Data dataNascimento )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;
	
	/**
	 * Consulta vales troca do cliente através do cpf ou cnpj, utilizando serviço sacc
	 * @param cpfCnpj
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public List consultarValesTrocaPorCpfCnpj( String cpfCnpj )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;

	/**
	 * Consulta a quantidade de trocas do cliente no período, através do cpf ou cnpj
	 * @param cpfCnpj
	 * @param dataInicial
	 * @param dataFinal
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	int consultarQtdTrocasPeriodo( String cpfCnpj, Data dataInicial, Data dataFinal )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;
	
	/**
	 * Consulta as trocas do cliente no período, através do cpf ou cnpj
	 * @param cpfCnpj
	 * @param dataInicial
	 * @param dataFinal
	 * @return MensagemRespostaConsultaClienteDetalhado
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoDataInvalida
	 */
	public MensagemRespostaConsultaClienteDetalhado consultarTrocasPeriodo(String cpfCnpj, Data dataInicial, Data dataFinal)	throws ExcecaoErroCAD,
	ExcecaoObjetoInexistente,
	ExcecaoStringInvalido,
	ExcecaoDataInvalida;
	
	/**
	 * Busca as transações do cliente pelo CPF, código da transação e período.
	 * @param cpf
	 * @param codigoTransacao
	 * @param dataInicial
	 * @param dataFinal
	 * @return ArrayList com as transações encontradas
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoTransacaoNaoMapeada
	 */
	public ArrayList buscaCPFTransacoes(String cpf, String codigoTransacao, Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoTransacaoNaoMapeada;
	
	/**
	 * Verifica se há trocas pendentes para o cliente através do cpf ou cnpj.
	 * @param cpfCnpj
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	boolean buscaTrocasPendentes( String cpfCnpj ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
}
