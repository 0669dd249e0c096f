/*
 * Package-private contract for lot-numbering access objects: to the generic record operations it
 * adds three long values, each with a getter and a setter, which CADNumeracaoLote reaches through
 * getAcesso. Every method can fail with RemoteException, which that class wraps as
 * ExcecaoCADFatal. Among these six, only the setters can also refuse with
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.services.dal.numeracaoLote;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

import java.rmi.RemoteException;

interface IntAcessoNumeracaoLote extends IntAcessoCadastroGenerico
{	
	/**
	 * One integer code per method declared here, numbered 100 through 105.
	 */
	public static final int SETA_ULG_AMANHA = 100;

	public static final int SETA_ULG_HOJE = 101;

	public static final int GET_ULG_AMANHA = 102;

	public static final int GET_ULG_HOJE = 103;
	
	public static final int GET_IDENTIFICADOR_ENTRADA = 104;

	public static final int SET_IDENTIFICADOR_ENTRADA = 105;
	
	public long getIdentificadorEntrada() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

	public long getULGAmanha() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

	public long getULGHoje() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

	public void setIdentificadorEntrada(long novoValor) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;
	
	public void setULGAmanha(long valUlg)
    throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, RemoteException,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	public void setULGHoje(long valUlg)
    throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, RemoteException,
			ExcecaoCADNaoHaTransacaoEmAndamento;
}
