package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.Date;

/**
 * Query for a Z closing receipt, built from one of two sets of fields depending on the constructor
 * used.
 */
public class MensagemConsultaReciboFechamentoZ implements Mensagem
{
	private static final long serialVersionUID = -279865907338758531L;

	private String chaveTransacao;
	
	private String codComponente;
	
	private String loja;
	
	/**
	 * java.util.Date is mutable and is kept by reference, so later changes made by the caller show
	 * through here.
	 */
	private Date dataTransacao;
	
	private int codigoSituacaoProcessamento;
	
	private int numeroRecibo;

	/**
	 * Lookup by transaction key, date and receipt number; codComponente and loja stay null.
	 */
	public MensagemConsultaReciboFechamentoZ(String chaveTransacao, Date dataTransacao, int codigoSituacaoProcessamento, int numeroRecibo)
	{
		this.chaveTransacao = chaveTransacao;
		this.dataTransacao = dataTransacao;
		this.codigoSituacaoProcessamento = codigoSituacaoProcessamento;
		this.numeroRecibo = numeroRecibo;
	}

	/**
	 * Lookup by component and store; chaveTransacao and dataTransacao stay null and numeroRecibo
	 * is 0.
	 */
	public MensagemConsultaReciboFechamentoZ(String codComponente, String loja, int codigoSituacaoProcessamento)
	{
		this.codComponente = codComponente;
		this.loja = loja;
		this.codigoSituacaoProcessamento = codigoSituacaoProcessamento;
	}

	/**
	 * @return Returns the chaveTransacao.
	 */
	public String getChaveTransacao()
	{
		return chaveTransacao;
	}
	/**
	 * @param chaveTransacao The chaveTransacao to set.
	 */
	public void setChaveTransacao(String chaveTransacao)
	{
		this.chaveTransacao = chaveTransacao;
	}
	/**
	 * @return Returns the codComponente.
	 */
	public String getCodComponente()
	{
		return codComponente;
	}
	/**
	 * @param codComponente The codComponente to set.
	 */
	public void setCodComponente(String codComponente)
	{
		this.codComponente = codComponente;
	}
	
	public String getLoja()
	{
		return this.loja;
	}
	
	public void setLoja(String loja)
	{
		this.loja = loja;
	}
	
	/**
	 * @return Returns the dataTransacao.
	 */
	public Date getDataTransacao()
	{
		return dataTransacao;
	}
	/**
	 * @param dataTransacao The dataTransacao to set.
	 */
	public void setDataTransacao(Date dataTransacao)
	{
		this.dataTransacao = dataTransacao;
	}
	/**
	 * @return Returns the codigoSituacaoProcessamento.
	 */
	public int getCodigoSituacaoProcessamento()
	{
		return codigoSituacaoProcessamento;
	}
	/**
	 * @param codigoSituacaoProcessamento The codigoSituacaoProcessamento to set.
	 */
	public void setCodigoSituacaoProcessamento(
			int codigoSituacaoProcessamento)
	{
		this.codigoSituacaoProcessamento = codigoSituacaoProcessamento;
	}
	/**
	 * @return Returns the numeroRecibo.
	 */
	public int getNumeroRecibo()
	{
		return numeroRecibo;
	}
	/**
	 * @param numeroRecibo The numeroRecibo to set.
	 */
	public void setNumeroRecibo(int numeroRecibo)
	{
		this.numeroRecibo = numeroRecibo;
	}
}
