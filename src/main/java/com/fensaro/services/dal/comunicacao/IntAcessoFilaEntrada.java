/*
 * Declares the remote operations of the FilaEntrada accessor. They cover the current element, all
 * elements as an OSVector, an element by position, insertion with or without a position, removal
 * with or without a position, and the size. Because the interface extends Remote, every method
 * declares RemoteException. The insert methods do not declare ExcecaoCADNaoHaTransacaoEmAndamento,
 * while the read methods do. removeEntrada and the inserts declare
 * ExcecaoCADSemPermissaoDeEscrita, and removeElemento does not.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.odi.util.OSVector;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * GerConexoesBdComunicacao assigns an AcessoFilaEntradaODI to this type, so that class has to
 * implement every method below.
 */
public interface IntAcessoFilaEntrada extends IntAcessoCadastro,Remote
{
	/**
	 * None of the methods declared here takes codes 101 to 109. Values 101 to 104 coincide with
	 * the GerConexoesBdComunicacao identifiers, so the compiler would not catch one being passed
	 * for the other.
	 */
	public static final int INSERE_ELEMENTO = 101;
	public static final int REMOVE_ELEMENTO = 102;
	public static final int TAMANHO = 103;
	public static final int ELEMENTOS = 104;
	public static final int ELEMENTO_ATUAL = 105;
	public static final int STARTUP = 106;
	public static final int PEGA_ELEMENTO_EM = 107;
	public static final int REMOVE_ELEMENTO_EM = 108;
	public static final int INSERE_ELEMENTO_NA_POSICAO = 109;

		
		
	//-----------------------------------------------------------------------------------
	public Object elementoAtual() throws ExcecaoCADNaoHaTransacaoEmAndamento,
										ExcecaoCADFatal, RemoteException,
										ExcecaoCADObjetoInexistente;
	

	
	//-----------------------------------------------------------------------------------
	public OSVector elementosEntrada()
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADFatal, RemoteException,
				   ExcecaoCADObjetoInexistente;
	
	
	
	//-----------------------------------------------------------------------------------
	public Object getElemento(int pos)
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADFatal,
				   ExcecaoCADObjetoInexistente,
				   RemoteException;
	

	
	//-----------------------------------------------------------------------------------
	public void insereEntrada(int pos, Object elemento)
			throws ExcecaoCADSemPermissaoDeEscrita,
				   ExcecaoCADFatal,
				   RemoteException;

	
	//-----------------------------------------------------------------------------------
	public void insereEntrada(Object elemento) throws ExcecaoCADSemPermissaoDeEscrita,
												 ExcecaoCADFatal, RemoteException;

	
	//-----------------------------------------------------------------------------------	
	public Object removeElemento(int pos)
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADFatal,
				   ExcecaoCADObjetoInexistente,
				   RemoteException;
	
		
	//-----------------------------------------------------------------------------------
	public Object removeEntrada() throws ExcecaoCADSemPermissaoDeEscrita,
										ExcecaoCADFatal,RemoteException,
										ExcecaoCADObjetoInexistente;
	
	
	
	//-----------------------------------------------------------------------------------
	public int tamanhoEntrada() throws ExcecaoCADNaoHaTransacaoEmAndamento,
									   ExcecaoCADFatal, RemoteException;
	
	
}
