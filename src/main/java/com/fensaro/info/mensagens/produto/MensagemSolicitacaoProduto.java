/*
 * Product lookup request that identifies the product either by a CodAutomacao or by an external
 * code string, plus a store code and a query type. All setters are private, so the two
 * constructors are the only place the fields are assigned. Whichever identifier a constructor does
 * not take stays null.
 */
package com.fensaro.info.mensagens.produto;

import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemSolicitacaoProduto implements Mensagem
{
	private CodAutomacao	codigoProduto;
	private String			codigoLoja;
	private static final long serialVersionUID = -7187953306165153837L;
	
	public String getCodigoLoja()
	{
		return codigoLoja;
	}
	
	public CodAutomacao getCodigoProduto()
	{
		return codigoProduto;
	}
	
	private void setCodigoLoja(String codigo)
	{
		codigoLoja = codigo;
	}
	
	private void setCodigoProduto(CodAutomacao codigo)
	{
		codigoProduto = codigo;
	}
	
	/**
	 * These are the query types 0, 1 and 2. tipoConsulta is stored exactly as passed, so other
	 * values are not rejected.
	 */
	public static int CONSULTA_CHEIA = 0;
	public static int CONSULTA_PRECO = 1;
	public static int CONSULTA_TIRA_TEIMA = 2;
	
	/**
	 * The CONSULTA_CHEIA default is always replaced, because both constructors call
	 * setTipoConsulta.
	 */
	private int tipoConsulta = CONSULTA_CHEIA;
	public MensagemSolicitacaoProduto( CodAutomacao codigo, String codLoja, int tipoConsulta)
	{
		setCodigoProduto(codigo);
		setCodigoLoja(codLoja);
		setTipoConsulta(tipoConsulta);
	}
	public int getTipoConsulta() {
		return tipoConsulta;
	}
	private void setTipoConsulta(int newTipoConsulta) {
		tipoConsulta = newTipoConsulta;
	}
	private String codigoExterno = null;
	public MensagemSolicitacaoProduto(String codigoExterno, String codLoja, int tipoConsulta)
	{
		setCodExternoProd(codigoExterno);
		setCodigoLoja(codLoja);
		setTipoConsulta(tipoConsulta);
	}
	
	public String getCodExternoProd() 
	{
		return codigoExterno;
	}
	private void setCodExternoProd(String codigo)
	{
		codigoExterno = codigo;
	}
	
}
