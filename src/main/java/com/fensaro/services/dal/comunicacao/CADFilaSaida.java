/*
 * Mirrors CADFilaPendentes for the outgoing queue: each IntFilaPersistente call is forwarded to
 * the base-class accessor, cast to IntAcessoFilaSaida. connect registers it remotely under the
 * FILA_SAIDA identifier, and connectLocal wraps an ODI bank in AcessoFilaSaidaODI. Reads and the
 * size go through getEscritaAcesso, and inserts and remove go through getAcessoEscrita. Positional
 * read and removal use getAcesso(1) and getAcesso(0). A RemoteException from the accessor always
 * leaves as ExcecaoCADFatal.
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
 * This class holds no fields, so all state sits in CAD and the bank passed to the constructor.
 */
public class CADFilaSaida extends CAD implements IntFilaPersistente
{
	
	
	//-----------------------------------------------------------------------------------
	public CADFilaSaida( IntBancoDAL bancoFila ) throws ExcecaoCADFatal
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
		// FILA_SAIDA (102) is the value GerConexoesBdComunicacao.connectRemotoAcesso maps to an
		// AcessoFilaSaidaODI named CADFilaSaida. The connect string is returned as connectAcesso
		// produced it.
		String connectString = getBancoGenerico().connectAcesso(ip,GerConexoesBdComunicacao.FILA_SAIDA,
																banco);
		return(connectString);
	}

	
	
	//----------------------------------------------------------------------------------
	public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
			throws ExcecaoCADFatal,
				   RemoteException,
				   ExcecaoCADOpcaoInvalida
	{
		// A bank that is not an IntAcessoBancoODI fails this cast with ClassCastException.
		IntAcessoCadastro cadastro = new AcessoFilaSaidaODI((IntAcessoBancoODI)banco);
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
			// A cast failure surfaces as ClassCastException, since only RemoteException is caught.
			return(((IntAcessoFilaSaida)getEscritaAcesso()).elementoAtualSaida());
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
			// The accessor's collection is exposed only through its elements() Enumeration.
			return(((IntAcessoFilaSaida)getEscritaAcesso()).elementosSaida().elements());
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}

	

	//------------------------------------------------------------------------------------
    public String getDescricaoConstante(String chave) throws ExcecaoObjetoInexistente
    {
	    // Descriptions come from CADConfigBdComunicacao; a missing key throws
	    // ExcecaoObjetoInexistente to the caller.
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
			// A permission exception from getAcesso(1) is not in this method's throws clause, so
			// the second catch turns it into ExcecaoCADFatal.
			return(((IntAcessoFilaSaida)getAcesso(1)).getElemento(pos));
		}
		catch(RemoteException ex)
		{
			// The fatal exception carries the bank URL, the runtime class name and code DAL17 as
			// well as the remote cause.
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
									  this.getClass().getName(),
									  "DAL17",
									  ex);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita ex)
		{
			// The code DAL30 marks that getAcesso(1) refused access, as distinct from a remote
			// failure.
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
		// The positional insert lets ExcecaoCADSemPermissaoDeEscrita and
		// ExcecaoCADNaoHaTransacaoEmAndamento pass through unchanged, and only remote errors are
		// wrapped.
		try
		{
			((IntAcessoFilaSaida)getAcessoEscrita()).insereSaida(pos,elem);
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
			((IntAcessoFilaSaida)getAcessoEscrita()).insereSaida(elem);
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
			// ExcecaoCADObjetoInexistente from removeSaida is declared and is not caught.
			return(((IntAcessoFilaSaida)getAcessoEscrita()).removeSaida());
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
			// getAcesso(0) is used here and getAcesso(1) in getElemento. A permission exception is
			// declared, so it propagates rather than being wrapped.
			return(((IntAcessoFilaSaida)getAcesso(0)).removeElemento(pos));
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
			// The count comes from tamanhoSaida through the same getter as the read methods; a
			// remote failure yields ExcecaoCADFatal, not a value.
			return(((IntAcessoFilaSaida)getEscritaAcesso()).tamanhoSaida());
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}


}
