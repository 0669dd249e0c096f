/*
 * Base class for the processors. It supplies converteDetalhe, which hands the conversion of detail
 * records to strings over to CampoArquivo2String, and leaves every line-channel operation abstract
 * for subclasses.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.components.sdi.mapeamento.CampoArquivo2String;
import com.fensaro.info.sdi.layouts.DetalheSDI;

public abstract class ProcessadorGenerico implements InterfaceEntradaSaida
{
	public String[] converteDetalhe(DetalheSDI[] vtDetalhes, int iTipoOperacao)
	{
		return CampoArquivo2String.converte(vtDetalhes,iTipoOperacao);
	}
	
	public abstract int getLineCount();
	public abstract void writeLine(String linha)
		throws ExcecaoErroEscrita;
	public abstract void conecta()
		throws ExcecaoErroConexao;
	public abstract String readLine()
		throws ExcecaoErroLeitura;
	public abstract void desconecta()
		throws ExcecaoErroDesconexao;
	public abstract boolean eof();
}
