/*
 * Defines a line-oriented channel that callers open with conecta, then read or write line by line
 * until eof, and close with desconecta. ENTRADA and SAIDA give the direction.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.info.sdi.layouts.DetalheSDI;

public interface InterfaceEntradaSaida
{
	public final static int ENTRADA = 1;
	public final static int SAIDA = 2;
	
	public int getLineCount();
	public void conecta()
		throws ExcecaoErroConexao;
	public void desconecta()
		throws ExcecaoErroDesconexao;
	public boolean eof();
	public void writeLine(String sLinha)
		throws ExcecaoErroEscrita;
	public String readLine()
		throws ExcecaoErroLeitura;
	public String[] converteDetalhe(DetalheSDI[] vtDetalhes, int iTipoOperacao);
}
