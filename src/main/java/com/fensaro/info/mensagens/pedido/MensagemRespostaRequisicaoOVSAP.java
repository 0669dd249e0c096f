/*
 * Reply to an SAP order request, holding the order XML, the SAP return code and description, and
 * four independent error flags: communication, SAP processing, EP processing and timeout. Every
 * field is filled through its own setter after the no-argument constructor. The flags default to
 * false and the strings to null, and no field is derived from another.
 */
package com.fensaro.info.mensagens.pedido;

public class MensagemRespostaRequisicaoOVSAP extends MensagemRespostaRequisicaoOV
{
	private boolean erroComunicacaoSAP;
	private String 	xmlPedido;
	private boolean erroProcessamentoSAP;
	private String 	codRetornoSAP;
	private String 	descRetornoSAP;

	private static String COD_ERRO_SAP = "???";

	private static final long serialVersionUID = -1574057696722265069L;

	public MensagemRespostaRequisicaoOVSAP()
	{
	}
	
	public String getCodRetornoSAP()
	{
		return codRetornoSAP;
	}
	
	public String getDescRetornoSAP()
	{
		return descRetornoSAP;
	}

	public String getXmlPedido()
	{
		return xmlPedido;
	}

	public boolean isErroComunicacaoSAP()
	{
		return erroComunicacaoSAP;
	}
	
	public boolean isErroProcessamentoEP()
	{
		return erroProcessamentoEP;
	}
	
	public boolean isErroProcessamentoSAP()
	{
		return erroProcessamentoSAP;
	}
	
	public boolean isErroTimeoutSAP()
	{
		return erroTimeoutSAP;
	}
	
	public void setCodRetornoSAP(String codRetornoSAP)
	{
		this.codRetornoSAP = codRetornoSAP;
	}
	
	public void setDescRetornoSAP(String descRetornoSAP)
	{
		this.descRetornoSAP = descRetornoSAP;
	}
	
	public void setErroComunicacaoSAP(boolean erroComunicacaoSAP)
	{
		this.erroComunicacaoSAP = erroComunicacaoSAP;
	}
	
	/**
	 * These fields are declared after the getters that read them, which Java allows. Like the
	 * other flags, they default to false.
	 */
	private boolean erroProcessamentoEP;
	private boolean erroTimeoutSAP;

	public void setErroProcessamentoEP(boolean erroProcessamentoEP)
	{
		this.erroProcessamentoEP = erroProcessamentoEP;
	}
	
	public void setErroProcessamentoSAP(boolean erroProcessamentoSAP)
	{
		this.erroProcessamentoSAP = erroProcessamentoSAP;
	}
	
	public void setErroTimeoutSAP(boolean erroTimeoutSAP)
	{
		this.erroTimeoutSAP = erroTimeoutSAP;
	}
	
	/**
	 * Stores the argument as is; the reply's XML is independent of the XML held by the request.
	 */
	public void setXmlPedido( String XMLPedido)
	{
		this.xmlPedido = XMLPedido;
	}
}
