/*
 * Manages connections for the bank named BancoComunicacao and maps each numeric cadastro
 * identifier to an ODI accessor class and a registration name. connectRemotoAcesso looks up the
 * caller's bank accessor, wraps it in the matching Acesso*ODI type and registers it through
 * getNextConnection. It then returns the connect string. The CAD classes of this package pass
 * FILA_SAIDA, FILA_PENDENTES and MSG_PENDENTES when they connect.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.info.constantes.CADConfigBdComunicacao;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdComunicacao extends GerConexoesGenerico
{
	/**
	 * Identifiers 101 to 104 each select one branch of connectRemotoAcesso; any other value
	 * matches no case.
	 */
	public static final int FILA_ENTRADA = 101;
	public static final int FILA_SAIDA = 102;
	public static final int FILA_PENDENTES = 103;
	public static final int MSG_PENDENTES = 104;
	
	/**
	 * Each name goes to getNextConnection together with the accessor built for the matching
	 * identifier.
	 */
	private static final String CAD_FILA_ENTRADA = "CADFilaEntrada";
	private static final String CAD_FILA_SAIDA = "CADFilaSaida";
	private static final String CAD_FILA_PENDENTES = "CADFilaPendentes";
	private static final String CAD_MSG_PENDENTES = "CADMsgPendentes";
	
	//-----------------------------------------------------------------------------------
	private static final String NOME_BANCO = "BancoComunicacao";
	
	
	
	//------------------------------------------------------------------------------------
	public GerConexoesBdComunicacao() throws RemoteException, ExcecaoCADFatal
	{
		super(GerConexoesBdComunicacao.NOME_BANCO);
	}
	
	
	
	//------------------------------------------------------------------------------------
	public String connectRemotoAcesso(int cadastrosAcesso, IntAcessoBanco banco)
			throws ExcecaoCADFatal,
				   RemoteException,
				   ExcecaoCADOpcaoInvalida
	{
		// Stays null for an identifier outside 101 to 104, and that null is returned without an
		// exception.
		String connectString = null;
		
		switch(cadastrosAcesso)
		{
			case GerConexoesBdComunicacao.FILA_ENTRADA:
				// The accessor is found under the decimal text of banco.hashCode(); for example, a
				// hash of 42 gives the key "42". A null banco throws NullPointerException here.
				IntAcessoFilaEntrada acessoFilaEntradaODI = 
					new AcessoFilaEntradaODI((IntAcessoBancoODI)this.getAcesso(String.valueOf(banco.hashCode())));
			    connectString = getNextConnection(acessoFilaEntradaODI, CAD_FILA_ENTRADA);
			    break;
	
			case GerConexoesBdComunicacao.FILA_SAIDA:
				IntAcessoFilaSaida acessoFilaSaida = 
						new AcessoFilaSaidaODI((IntAcessoBancoODI)this.getAcesso(String.valueOf(banco.hashCode())));
				connectString = getNextConnection(acessoFilaSaida,CAD_FILA_SAIDA);		  
				break;
				
			case GerConexoesBdComunicacao.FILA_PENDENTES:
				IntAcessoFilaPendentes acessoFilaPendentes = 
						new AcessoFilaPendentesODI((IntAcessoBancoODI)this.getAcesso(String.valueOf(banco.hashCode())));
				connectString = getNextConnection(acessoFilaPendentes,CAD_FILA_PENDENTES);		  
				break;
			
			case GerConexoesBdComunicacao.MSG_PENDENTES:
				IntAcessoMsgPendentes acessoMsgPendentes = 
						new AcessoMsgPendentesODI((IntAcessoBancoODI)this.getAcesso(String.valueOf(banco.hashCode())));
				connectString = getNextConnection(acessoMsgPendentes,CAD_MSG_PENDENTES);		  
				break;
		}
		
		return(connectString);
	}



	//----------------------------------------------------------------------------------
	protected String getDescricaoConstante(String chave)
		throws ExcecaoObjetoInexistente
	{
		return(CADConfigBdComunicacao.getDescricao(chave));
	}
}
