/*
 * Extends the order request with the order XML and integration details: operation type, coupon
 * number, transaction NSU, a Data created when the object is built, and a slot for the reply. Both
 * argument constructors pass the three codes to the superclass first and then set the XML; the
 * seven-argument form also sets the remaining details. The reply is attached afterwards through
 * setResposta.
 */
package com.fensaro.info.mensagens.pedido;

import com.fensaro.info.datas.Data;

public class MensagemRequisicaoOVSAP extends MensagemRequisicaoOV
{
	private String xmlPedido;
	private static final long serialVersionUID = -8224300956921457431L;

	/**
	 * Stays null until setResposta is called, because no constructor fills it.
	 */
	private MensagemRespostaRequisicaoOVSAP resposta;
	private Data 	dtInicioIntegracao = new Data();
	/**
	 * numCupom and nsuTransacao start as "N/I" and keep that value when the seven-argument
	 * constructor receives null for them.
	 */
	private String numCupom 	= "N/I";
	private String nsuTransacao = "N/I";
	private String tpOperacao;

	public MensagemRequisicaoOVSAP()
	{
	}
	
	public MensagemRequisicaoOVSAP( String componente, String loja, String pedido, String xmlPedido)
	{
		super( componente, loja, pedido);
		setXMLPedido(xmlPedido);
	}
	
	public MensagemRequisicaoOVSAP( String componente, String loja, String pedido, String xmlPedido, String tpOperacao, String numCupom, String nsuTransacao)
	{
		super( componente, loja, pedido);
		setXMLPedido(xmlPedido);
		setTpOperacao( tpOperacao);
		if ( numCupom != null )
		{
			setNumCupom( numCupom);
		}
		if ( nsuTransacao != null )
		{
			setNsuTransacao( nsuTransacao);
		}
	}

	public Data getDtInicioIntegracao()
	{
		return dtInicioIntegracao;
	}

	public String getNsuTransacao()
	{
		return nsuTransacao;
	}

	public String getNumCupom()
	{
		return numCupom;
	}
	
	public MensagemRespostaRequisicaoOVSAP getResposta()
	{
		return resposta;
	}

	public static final long getSerialVersionUID()
	{
		return serialVersionUID;
	}

	public String getTpOperacao()
	{
		return tpOperacao;
	}

	public String getXmlPedido()
	{
		return xmlPedido;
	}
	
	/**
	 * Reads the same field as getXmlPedido, so both spellings return xmlPedido.
	 */
	public String getXMLPedido()
	{
		return xmlPedido;
	}

	protected void setDtInicioIntegracao(Data newDtInicioIntegracao)
	{
		dtInicioIntegracao = newDtInicioIntegracao;
	}

	protected void setNsuTransacao(String newNsuTransacao)
	{
		nsuTransacao = newNsuTransacao;
	}

	protected void setNumCupom(String newNumCupom)
	{
		numCupom = newNumCupom;
	}
	
	public void setResposta( MensagemRespostaRequisicaoOVSAP resposta)
	{
		this.resposta = resposta;
	}
	
	protected void setTpOperacao(String newTpOperacao)
	{
		tpOperacao = newTpOperacao;
	}

	protected void setXmlPedido( String newXmlPedido )
	{
		xmlPedido = newXmlPedido;
	}
	
	/**
	 * Public counterpart of the protected setXmlPedido: both write the same field, and the
	 * constructors use this one.
	 */
	public void setXMLPedido( String xmlPedido)
	{
		this.xmlPedido = xmlPedido;
	}
}
