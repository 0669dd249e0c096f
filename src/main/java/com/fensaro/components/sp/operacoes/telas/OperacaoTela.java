/*
 * Declares the two play entry points each screen operation implements; the second also receives a
 * parent event source and an operation code.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

public abstract class OperacaoTela  {
	
	public abstract void play(InterfaceMensagensInternacionalizacao param, String urlServlet,boolean[] acesso,ParametrosInternacionalizacao paramI);
	public abstract void play(InterfaceMensagensInternacionalizacao param, String urlServlet,InterfaceEvento parent, int operacao, boolean[] acesso,ParametrosInternacionalizacao paramI);
}
