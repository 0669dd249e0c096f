package com.fensaro.info.mensagens.cliente.creditoPessoal;

import com.fensaro.info.clientes.creditoPessoal.DadosCreditoPessoal;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Classe que define a resposta de uma consulta a um servidor externo 
 * do crédito pessoal do cliente da loja.<BR>
 *
 */
public class RespostaConsultaCreditoPessoal implements Mensagem {

	/**
	 * Fixed so that serialized responses stay compatible between both ends of the communication.
	 */
	private static final long serialVersionUID = 3760565303842650416L;

	/**
	 * Constante de resultado de consulta do cliente finalizada com sucesso.
	 */
	public static final int  RESULTADO_CONSULTA_OK = 0;
	
	/**
	 * Constante de resultado de consulta do cliente em que o cliente 
	 * não foi encontrado no sistema externo. 
	 */
	public static final int  RESULTADO_CLIENTE_NAO_ENCONTRADO = 1;

	/**
	 * Constante de resultado de consulta do cliente em que ocorreu 
	 * uma exceção do lado servidor externo ou de infra-estrutura.
	 */
	public	static final int  RESULTADO_EXCECAO = 9;
	
	/**
	 * Atributo que define o resultado da consulta do cliente. 
	 * Podendo ter um dos resultados tratados nas constantes
	 * RESULTADO_XXX
	 */
	private	int		resultadoConsulta;
	
	/**
	 * Exceção ocorrida no lado servidor externo consultado 
	 * na consulta para obter as informações do cliente.
	 */
	private	Exception excecao;

	/**
	 * Objeto que contem as informações do crédito pessoal 
	 * do cliente.
	 */
	private	DadosCreditoPessoal	dadosCreditoPessoal;
	
	/**
	 * Construtor vazio.
	 */
	public RespostaConsultaCreditoPessoal() {
		super();
	}

	/**
	 * Construtor para preencher os dados do crédito pessoal do cliente.
	 * 
	 * @param newCreditoPessoal Dados do crédito pessoal do cliente.
	 */
	public RespostaConsultaCreditoPessoal(DadosCreditoPessoal newCreditoPessoal) {
		// Only the data is set; the result stays 0 (OK) and the exception stays null.
		setDadosCreditoPessoal(newCreditoPessoal);
	}

	/** 
	 * Retorna o resultado da consulta do crédito pessoal do cliente. 
	 * Normalmente retorna um dos valores definidos nas 
	 * constantes RESULTADO_XXX
	 * @return Variável int que indica o resultado da consulta
	 */
	public	int	getResultadoConsulta() {
		// Any int may be stored here; callers should not assume it is one of the RESULTADO_
		// constants.
		return(resultadoConsulta);
	}

	/**
	 * Define o resultado da consulta de crédito pessoal do cliente.
	 */
	public void setResultadoConsulta(int resultadoConsulta) {
		this.resultadoConsulta = resultadoConsulta;
	}

	/**
	 * Caso exista alguma exceção ou erro após a consulta das  
	 * informações do crédito pessoal do cliente na base de dados
	 * este método poderá retornar a exceção ocorrida.
	 * 
	 * @return Objeto de Exception ocorrido.
	 */
	public	Exception getExcecao() {
		// Usually meaningful only when the result is RESULTADO_EXCECAO; null otherwise.
		return(excecao);
	}

	/**
	 * Define a exceção ocorrida na consulta do crédito pessoal do cliente. 
	 */
	public void setExcecao(Exception excecao) {
		this.excecao = excecao;
	}

	/**
	 * Retorna os dados de crédito pessoal do cliente solicitados. 
	 * Caso não exista o retornado será nulo.
	 * 
	 * @return Objeto DadosCreditoPessoal com as informações da 
	 * pessoa com crédito pessoal na loja. 
	 */
	public DadosCreditoPessoal getDadosCreditoPessoal() {
		return dadosCreditoPessoal;
	}

	/** Define os dados do crédito pessoal do cliente.<BR> 
	 * 
	 * @param dadosCreditoPessoal Dados do crédito pessoal do cliente.
	 */
	public void setDadosCreditoPessoal(DadosCreditoPessoal dadosCreditoPessoal) {
		this.dadosCreditoPessoal = dadosCreditoPessoal;
	}
}
