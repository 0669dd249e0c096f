/*
 * Declares a Java RMI remote contract for DadosBordero and DadosTitulo queries and for building
 * DadosBordero values from DadosTitulo arrays. Every method declares the same three exceptions:
 * RemoteException, ExcecaoConsultaBordero and ExcecaoComunicacaoComServidor. None of them takes a
 * SessaoComponente. buscaBordero and buscaTitulos are each overloaded: one form takes Data ranges
 * and returns a raw Collection, and the other takes a loja string plus a long.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public interface IntConsultasBordero extends Remote {
	/**
	 * Dates come as start/end pairs, but here the byte situacao sits between dtInicioEmissao and
	 * dtFimEmissao, while buscaTitulosSituacao takes it last. All the dates share the Data type,
	 * so a misplaced date argument still compiles.
	 */
	public Collection buscaBordero(String loja, String numBordero, Data dtInicioEmissao, byte situacao, 
								   Data dtFimEmissao, Data dtInicioVcto, Data dtFimVcto, 
								   Data dtInicioPagto, Data dtFimPagto)
		throws RemoteException, ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor;
		
	public Collection buscaTitulos(String loja, String fornecedor, Data dtInicioEmissao, Data dtFimEmissao, 
								   Data dtInicioVcto, Data dtFimVcto, Data dtInicioPagto, Data dtFimPagto,boolean todos)
		throws RemoteException, ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor;

	public Constante[] getEstruturasTitulos()
		throws RemoteException, ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor;

    public DadosEstruturaTitulo getEstruturaTitulo(String estrutTit)
		throws RemoteException, ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor;
		
	/**
	 * Keyed by a cnpj string and returns a DadosLoja. getLojas below returns Constante entries
	 * instead, the same array type that getEstruturasTitulos returns.
	 */
	public DadosLoja getLoja(String cnpj)
		throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor;
		
	public Constante[] getLojas()
		throws RemoteException, ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor;

	public Collection buscaTitulosSituacao(String loja, String numBordero, Data dtInicioEmissao, Data dtFimEmissao, Data dtInicioVcto, Data dtFimVcto, Data dtInicioPagto, Data dtFimPagto, byte situacao) throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor;
	
	/**
	 * Takes no loja or bordero string, only the DadosTitulo array, a situacao byte and a single
	 * Data, unlike the inclusion builder below.
	 */
	public DadosBordero dataGUIToDadosAlteracaoBordero(DadosTitulo[] titulos, byte situacao, Data data) throws  RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor;
	
	/**
	 * Six of its parameters are Strings, including both loja and loja2, so the compiler cannot
	 * catch two of them passed in swapped order.
	 */
	public DadosBordero dataGUIToDadosInclusaoBordero (String loja, String bordero, DadosTitulo[] titulos, String loja2, String estrutTit, String observacao, String cpf) throws   RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor;
	
	public DadosBordero buscaBordero(String loja, long numero) throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor;
	
	public Collection buscaTitulos(String loja, long bordero) throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor;
}
