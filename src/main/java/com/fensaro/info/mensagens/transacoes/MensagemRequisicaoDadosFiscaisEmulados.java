/*
 * Requests emulated fiscal data for a store code, a component number and a movement date. It
 * extends the transaction search message but uses only the parent's no-argument constructor. The
 * inherited transaction key therefore stays null, and neither constructor here runs its null
 * check.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemRequisicaoDadosFiscaisEmulados extends MensagemBuscaTransacao
{

	private static final long serialVersionUID = 1L;
	
	public MensagemRequisicaoDadosFiscaisEmulados(){
		
	}
	
	/**
	 * Field initializers run after the implicit super() and before either constructor body. Both
	 * constructors therefore start from empty strings and a null date, and the three-argument one
	 * then replaces them with the given values, null included.
	 */
	private String codigoLoja = "";	
	private String numeroComponente = "";
	private Data dataMovimento = null;
	
	
	public String getNumeroComponente()
	{
		return numeroComponente;
	}
	
	public void setNumeroComponente(String numeroComponente)
	{
		this.numeroComponente = numeroComponente;
	}
	
	public Data getDataMovimento()
	{
		return dataMovimento;
	}
	
	public void setDataMovimento(Data dataMovimento)
	{
		this.dataMovimento = dataMovimento;
	}
	
	public String getCodigoLoja()
	{
		return codigoLoja;
	}
	
	public void setCodigoLoja(String codigoLoja)
	{
		this.codigoLoja = codigoLoja;
	}
	
	public MensagemRequisicaoDadosFiscaisEmulados(String codigoLoja, String numeroComponente, Data dataMovimento) throws ExcecaoDadoInvalido{
		this.setCodigoLoja(codigoLoja);
		this.setNumeroComponente(numeroComponente);
		this.setDataMovimento(dataMovimento);
	}

	
	
	
}
