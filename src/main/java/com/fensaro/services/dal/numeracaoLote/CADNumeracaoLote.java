/*
 * Implements the lot-numbering repository as a thin adapter over the CADGenerico machinery. Record
 * operations (insert, update, delete, lookup, existence check, new identifier) go straight to the
 * inherited generic methods. The six counter-style reads and writes instead fetch an access object
 * through getAcesso, cast it to IntAcessoNumeracaoLote and call it directly. Access objects come
 * either from the connection manager, through connect with the CADASTRO_NUMERACAO_LOTE selector,
 * or in-process, through connectLocal wrapping an ODI bank in AcessoNumeracaoLoteODI. In those six
 * methods a RemoteException reaches callers only as ExcecaoCADFatal, built from the bank URL and
 * this class name.
 */
package com.fensaro.services.dal.numeracaoLote;

import com.fensaro.info.constantes.CADConfigBdNumeracaoLote;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.lotes.RepositorioNumeroLoteComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADNumeracaoLote extends CADGenerico
		implements RepositorioNumeroLoteComponente
{
	public CADNumeracaoLote(IntBancoDAL banco) throws ExcecaoCADFatal
	{
		super(banco);
	}

	public void atualiza(NumerosLoteComponente numLoteComp)
			throws ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita
	{
		this.atualizaGenerico(numLoteComp);
	}

	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return buscaGenerico();
	}

	public NumerosLoteComponente busca(ChaveString chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The cast relies on the generic lookup returning a NumerosLoteComponente for this
		// repository; any other object fails with ClassCastException.
		return (NumerosLoteComponente)buscaGenerico(chave);
	}

	/**
	 * Asks the generic bank to open a remote access with selector CADASTRO_NUMERACAO_LOTE (100).
	 * That is the value GerConexoesBdNumeracaoLote.connectRemotoAcesso switches on to build an
	 * AcessoNumeracaoLoteODI, and the returned string is the connection string.
	 */
	protected String connect(String ip, IntAcessoBanco banco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
	{
		return this.getBancoGenerico().connectAcesso(ip,
					GerConexoesBdNumeracaoLote.CADASTRO_NUMERACAO_LOTE,
					banco);
	}

	protected IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws
		ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
	{
		// Builds the access in-process, with no connection string; the bank must be an
		// IntAcessoBancoODI or the cast throws ClassCastException.
		return new AcessoNumeracaoLoteODI((IntAcessoBancoODI)banco);
	}

	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return this.consultaGenerico(chave);
	}

	public void exclui(ChaveString chave)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
				ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		this.excluiGenerico(chave);
	}

	/**
	 * Error descriptions for this repository come from the lot-numbering configuration constants,
	 * the same table GerConexoesBdNumeracaoLote uses.
	 */
	protected String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdNumeracaoLote.getDescricao(msg);
	}

	public Long getIdentificador() throws ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return this.getIdentificadorGenerico();
	}

	/**
	 * @see RepositorioNumeroLoteComponente#getIdentificadorEntrada()
	 */
	public long getIdentificadorEntrada() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try
		{
			// Reads pass 1 to getAcesso while the setters pass 0. The interface getter does not
			// declare ExcecaoCADSemPermissaoDeEscrita, so getAcesso itself is what can raise it
			// here, and that is turned into a fatal error tagged DAL30.
			return ((IntAcessoNumeracaoLote)this.getAcesso(1)).getIdentificadorEntrada();
		}
		catch (RemoteException e)
		{
			// A failed remote call becomes ExcecaoCADFatal tagged DAL17, carrying the bank URL,
			// this class name and the cause; the other getters and setters map it the same way.
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL17", e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e2)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL30", e2);
		}
	}

	/**
	 * @see RepositorioNumeroLoteComponente#getULGAmanha()
	 */
	public long getULGAmanha() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try
		{
			// Same access path and exception mapping as getIdentificadorEntrada.
			return ((IntAcessoNumeracaoLote)this.getAcesso(1)).getULGAmanha();
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL17", e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e2)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL30", e2);
		}
	}

	/**
	 * @see RepositorioNumeroLoteComponente#getULGHoje()
	 */
	public long getULGHoje() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try
		{
			return ((IntAcessoNumeracaoLote)this.getAcesso(1)).getULGHoje();
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL17", e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e2)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL30", e2);
		}
	}

	public void inclui(NumerosLoteComponente numLoteComp)
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
			 ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		incluiGenerico(numLoteComp);
	}

	/**
	 * @see RepositorioNumeroLoteComponente#setIdentificadorEntrada(long)
	 */
	public void setIdentificadorEntrada(long novoValor) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Unlike setULGAmanha and setULGHoje, this setter converts a permission failure into
		// ExcecaoCADFatal tagged DAL30 rather than letting it reach the caller.
		try
		{
			((IntAcessoNumeracaoLote)this.getAcesso(0)).setIdentificadorEntrada(novoValor);
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL17", e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e2)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL30", e2);
		}
	}

	/**
	 * @see RepositorioNumeroLoteComponente#setULGAmanha(long)
	 */
	public void setULGAmanha(long valUlg) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		// ExcecaoCADSemPermissaoDeEscrita is not caught here, so it reaches the caller as
		// declared; only RemoteException is wrapped.
		try
		{
			((IntAcessoNumeracaoLote)this.getAcesso(0)).setULGAmanha(valUlg);
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL17", e);
		}
	}

	/**
	 * @see RepositorioNumeroLoteComponente#setULGHoje(long)
	 */
	public void setULGHoje(long valUlg) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		try
		{
			((IntAcessoNumeracaoLote)this.getAcesso(0)).setULGHoje(valUlg);
		}
		catch (RemoteException e)
		{
			throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(),
				this.getClass().getName(), "DAL17", e);
		}
	}

}
