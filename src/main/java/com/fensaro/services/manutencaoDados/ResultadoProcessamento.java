package com.fensaro.services.manutencaoDados;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Esta classe contem o resultado do processamento.
 */
public class ResultadoProcessamento
{
	/**
	 * A excecao gerada
	 */
	private ExcecaoP2k excecaoGerada;
	
	/**
	 * Complemento dos erros
	 */
	private String complementoErros;
	
	/**
	 * A entrada que gerou estes resultados
	 */
	private String entradaProcessamento;
	
	/**
	 * O cadastro da entrada processada
	 */
	private int cadastro;
	
	/**
	 * A operacao da entrada processada
	 */
	private int operacao;
	
	/**
	 * A chave da entrada processada
	 */
	private Chave chaveEntrada;
	
	/**
	 * Se a entrada foi atendida por backup
	 */
	private boolean backup = false;
	
	/**
	 * Construtor com a entrada, o cadastro e a operacao.
	 * 
	 * @param entrada
	 *            a entrada do processamento
	 * @param cadastroEntrada
	 *            o cadastro da entrada de processamento
	 * @param operacaoEntrada
	 *            a operacao da entrada de processamento.
	 */
	public ResultadoProcessamento(String entrada, int cadastroEntrada, int operacaoEntrada)
	{
		// The exception, its complement and the key stay null until their setters are called.
		// Backup starts as false.
		this.entradaProcessamento = entrada;
		this.cadastro = cadastroEntrada;
		this.operacao = operacaoEntrada;
	}
	
	/**
	 * Retorna true se a entrada foi atendida por backup, false, caso contrario.
	 * 
	 * @return o backup
	 */
	public boolean getBackup()
	{
		return backup;
	}
	
	/**
	 * Retorna o cadastro.
	 * 
	 * @return o cadastro
	 */
	public int getCadastro()
	{
		return cadastro;
	}
	
	/**
	 * Retorna a chave.
	 * 
	 * @return a chave
	 */
	public Chave getChaveEntrada()
	{
		return chaveEntrada;
	}
	
	/**
	 * Additional detail set together with the exception in setExcecaoGerada. It is null while no
	 * exception has been recorded.
	 */
	public String getComplementoErros()
	{
		return complementoErros;
	}
	
	/**
	 * Retorna a entrada de processamento.
	 * 
	 * @return a entrada de processamento
	 */
	public String getEntradaProcessamento()
	{
		return entradaProcessamento;
	}
	
	/**
	 * Retorna a excecao gerada.
	 * 
	 * @return Returns the excecaoGerada.
	 */
	public ExcecaoP2k getExcecaoGerada()
	{
		return excecaoGerada;
	}
	
	/**
	 * Retorna a operacao.
	 * 
	 * @return a operacao
	 */
	public int getOperacao()
	{
		return operacao;
	}
	
	/**
	 * Seta o valor do backup.
	 * 
	 * @param temBackup
	 *            o backup a ser configurado
	 */
	public void setBackup(boolean temBackup)
	{
		this.backup = temBackup;
	}
	
	/**
	 * Seta o valor da chave.
	 * 
	 * @param chave
	 *            a chave a ser configurada
	 */
	public void setChaveEntrada(Chave chave)
	{
		this.chaveEntrada = chave;
	}
	
	/**
	 * Excecao gerada no processamento.
	 * 
	 * @param excecao
	 *            A excecao a ser configurada.
	 * @param complemento
	 *            Complemento da excecao gerada
	 */
	public void setExcecaoGerada(ExcecaoP2k excecao, String complemento)
	{
		// The exception and its complement are always replaced together, so a later call also
		// overwrites the complement, even with null.
		excecaoGerada = excecao;
		complementoErros = complemento;
	}
}
