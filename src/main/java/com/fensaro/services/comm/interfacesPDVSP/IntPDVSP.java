/*
 * Declares the remote operations that a point-of-sale component exposes on top of IntComponenteSP:
 * one sale submission and four further requests, each able to raise RemoteException.
 */
package com.fensaro.services.comm.interfacesPDVSP;

import com.fensaro.info.parametrizacoes.ExcecaoNumeroInvalido;
import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoGraveAcessoBDComunicacao;
import com.fensaro.services.comm.interfacesServicosGerais.IntComponenteSP;

public interface IntPDVSP extends IntComponenteSP
{
	public void enviaDevolucaoVasilhame() throws java.rmi.RemoteException;
	public void enviaTransacaoVendaPDV(TransacaoVenda transacaoVenda) 
		throws ExcecaoGraveAcessoBDComunicacao,ExcecaoTransacaoInvalida,java.rmi.RemoteException,ExcecaoAcessoComunicacao;
	/**
	 * The request methods that take a long declare ExcecaoNumeroInvalido; the implementation shown
	 * rejects negative numbers and accepts zero.
	 */
	public void solicitaEntradaVasilhame(long numeroCupomEntrada) 
		throws java.rmi.RemoteException,ExcecaoNumeroInvalido;
	public void solicitaPedido(long numeroPedido) 
		throws java.rmi.RemoteException,ExcecaoNumeroInvalido;
	public void solicitaVendaVirtual(long numeroVendaVirtual) 
		throws java.rmi.RemoteException,ExcecaoNumeroInvalido;	
}
