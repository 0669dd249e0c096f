/*
 * Presents the outgoing queue as an IntFilaPersistente by forwarding every queue call to an
 * accessor that the CAD base class returns, cast to IntAcessoFilaPendentes. connect binds that
 * accessor remotely by passing the FILA_PENDENTES identifier to the generic bank, and connectLocal
 * binds it locally by wrapping the bank in AcessoFilaPendentesODI. Each data method picks one of
 * four base-class getters: getEscritaAcesso, getAcessoEscrita, getAcesso(1) or getAcesso(0). Each
 * also turns a RemoteException from the accessor into ExcecaoCADFatal, so callers only handle CAD
 * exceptions.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.info.constantes.CADConfigBdComunicacao;
import com.fensaro.services.dal.CAD;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.IntFilaPersistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Enumeration;

/**
 * Each data method casts the base-class accessor to IntAcessoFilaPendentes, so an accessor of
 * another type fails with ClassCastException at the call.
 */
public class CADFilaPendentes extends CAD implements IntFilaPersistente
{
	
	
	//------------------------------------------------------------------------------------
	public CADFilaPendentes( IntBancoDAL bancoFila ) throws ExcecaoCADFatal
	{
		super( bancoFila );	
	}



	//------------------------------------------------------------------------------------
	public String connect( String ip, IntAcessoBanco banco )
			throws ExcecaoCADFatal,
				   RemoteException,
				   ExcecaoCADOpcaoInvalida, 
				   NotBoundException
	{
		// FILA_PENDENTES (103) is the value GerConexoesBdComunicacao.connectRemotoAcesso switches
		// on to build an AcessoFilaPendentesODI named CADFilaPendentes. The returned string is
		// whatever connectAcesso gives back.
		String connectString = getBancoGenerico().connectAcesso(ip,GerConexoesBdComunicacao.FILA_PENDENTES,
																banco);
		return(connectString);
	}

	
	
	//----------------------------------------------------------------------------------
	public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
			throws ExcecaoCADFatal,
				   RemoteException,
				   ExcecaoCADOpcaoInvalida
	{
		// The cast needs an IntAcessoBancoODI; any other IntAcessoBanco implementation throws
		// ClassCastException here, not a CAD exception.
		IntAcessoCadastro cadastro = new AcessoFilaPendentesODI((IntAcessoBancoODI)banco);
		return(cadastro);
	}

	 
		 
	//----------------------------------------------------------------------------------
	public Object elementoAtual()
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADFatal,
				   ExcecaoCADObjetoInexistente
	{
		try
		{
			// Reads go through getEscritaAcesso, the getter shared with elementos and tamanho,
			// while inserts and remove use getAcessoEscrita.
			return(((IntAcessoFilaPendentes)getEscritaAcesso()).elementoAtualPendentes());
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}

	
	
	//----------------------------------------------------------------------------------
	public Enumeration elementos()
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADFatal,
				   ExcecaoCADObjetoInexistente
	{
		try
		{
			// Only the Enumeration from elements() is passed on, and it offers no way to remove
			// entries.
			return(((IntAcessoFilaPendentes)getEscritaAcesso()).elementosPendentes().elements());
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}

	

	//------------------------------------------------------------------------------------
    public String getDescricaoConstante(String chave) throws ExcecaoObjetoInexistente
    {
	    // Uses the same CADConfigBdComunicacao lookup as the other classes of this package; an
	    // unknown key raises ExcecaoObjetoInexistente.
	    return( CADConfigBdComunicacao.getDescricao(chave) );
    }
    
    
    
	//----------------------------------------------------------------------------------
	public Object getElemento(int pos)
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADFatal,
				   ExcecaoCADObjetoInexistente
	{
		try
		{
			// The signature does not declare ExcecaoCADSemPermissaoDeEscrita, so if getAcesso(1)
			// raises it, it is caught below and rethrown as fatal.
			return(((IntAcessoFilaPendentes)getAcesso(1)).getElemento(pos));
		}
		catch(RemoteException ex)
		{
			// This form records the bank URL, this class name and the code DAL17 with the cause,
			// which the one-argument wrapping elsewhere does not.
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
									  this.getClass().getName(),
									  "DAL17",
									  ex);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita ex)
		{
			// A permission failure becomes ExcecaoCADFatal with code DAL30 instead of reaching the
			// caller as ExcecaoCADSemPermissaoDeEscrita.
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
									  this.getClass().getName(),
									  "DAL30",
									  ex);
		}
	}



	//----------------------------------------------------------------------------------
	public void inclui(int pos, Object elem)
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADSemPermissaoDeEscrita,
				   ExcecaoCADFatal
	{
		// ExcecaoCADSemPermissaoDeEscrita is declared and not caught here, so it passes through
		// unchanged; only RemoteException is wrapped.
		try
		{
			((IntAcessoFilaPendentes)getAcessoEscrita()).inserePendentes(pos,elem);
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}


	
	//----------------------------------------------------------------------------------
	public void inclui(Object elem)
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADSemPermissaoDeEscrita,
				   ExcecaoCADFatal
	{
		try
		{
			((IntAcessoFilaPendentes)getAcessoEscrita()).inserePendentes(elem);
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}
	

	
	//----------------------------------------------------------------------------------
	public Object remove()
			throws ExcecaoCADSemPermissaoDeEscrita,
				   ExcecaoCADFatal,
				   ExcecaoCADObjetoInexistente,
				   ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try
		{
			return(((IntAcessoFilaPendentes)getAcessoEscrita()).removePendentes());
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}



	//----------------------------------------------------------------------------------
	public Object removeElemento(int pos)
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADFatal,
				   ExcecaoCADObjetoInexistente,
				   ExcecaoCADSemPermissaoDeEscrita
	{
		try
		{
			// Uses getAcesso(0), where getElemento uses getAcesso(1).
			// ExcecaoCADSemPermissaoDeEscrita is declared here, so only RemoteException is
			// converted, with code DAL17.
			return(((IntAcessoFilaPendentes)getAcesso(0)).removeElemento(pos));
		}
		catch(RemoteException ex)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
									  this.getClass().getName(),
									  "DAL17",
									  ex);
		}
	}


	
	//----------------------------------------------------------------------------------
	public int tamanho()
			throws ExcecaoCADNaoHaTransacaoEmAndamento,
				   ExcecaoCADFatal
	{
		try
		{
			return(((IntAcessoFilaPendentes)getEscritaAcesso()).tamanhoPendentes());
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}



}
