/*
 * Bank registry repository that exposes typed operations on Banco objects and forwards each one to
 * the generic operations inherited from CADGenerico, casting results back to Banco where needed. A
 * connection is made remotely through connectAcesso with access code 129, the same value
 * AcessoBancosODI.getIdentificadorAcesso returns, or locally by building an AcessoBancosODI
 * directly. The layout queries pass the operation codes declared in IntAcessoBancos, which
 * AcessoBancosODI.processaOperacao switches on.
 */
package com.fensaro.services.dal.produtos.bancos;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.bancos.RepositorioBanco;
import com.fensaro.info.constantes.CADConfigBdBancos;
import com.fensaro.info.tiposGerais.ChaveString;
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

public class CADBancos
	extends com.fensaro.services.dal.CADGenerico
	implements RepositorioBanco  
{
	public CADBancos (IntBancoDAL banco) throws ExcecaoCADFatal
	{
		// The IntBancoDAL is handed to CADGenerico unchanged.
		super (banco);
	}

	/**
		See RepositorioBanco
	 */
	public void atualiza(Banco obj)
				   throws
						ExcecaoCADObjetoInexistente,
						ExcecaoCADNaoHaTransacaoEmAndamento,
						ExcecaoCADFatal,
						ExcecaoCADSemPermissaoDeEscrita
	{
		this.atualizaGenerico (obj);
	}

	/**
		See RepositorioBanco
	 */
	public Collection busca()
				   throws
						ExcecaoCADObjetoInexistente,
						ExcecaoCADFatal,
						ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return this.buscaGenerico ();
	}

	/**
		See RepositorioBanco
	 */
	public synchronized Banco busca(ChaveString chave)
				   throws
						ExcecaoCADObjetoInexistente,
						ExcecaoCADFatal,
						ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The generic lookup returns a plain object, and the cast throws ClassCastException for
		// any entry that is not a Banco. This method and inclui are both synchronized on this
		// instance, so the two never run at the same time on one CADBancos.
		return (Banco) this.buscaGenerico (chave);
	}

	/**
		See RepositorioBanco
	 */
	public String connect(String chave, IntAcessoBanco acessoBanco)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
	{
		// 129 is the same code AcessoBancosODI.getIdentificadorAcesso returns; changing one
		// without the other breaks that pairing.
		return getBancoGenerico().connectAcesso (
				chave,
				129,
				acessoBanco);
	}
	
	/**
		See RepositorioBanco
	 */
	public IntAcessoCadastro connectLocal (IntAcessoBanco acessoBanco)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
	{
		// The cast requires acessoBanco to implement IntAcessoBancoODI; any other IntAcessoBanco
		// throws ClassCastException before the access object is built.
		return new AcessoBancosODI ((IntAcessoBancoODI)acessoBanco);
	}

	/**
		See RepositorioBanco
	 */
	public boolean consulta(ChaveString chave)
							throws
								ExcecaoCADFatal,
								ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return this.consultaGenerico (chave);
	}
	
	/**
		See RepositorioBanco
	 */
	public boolean consultaPorLayoutAutenticacao(String chave)
									  	 throws	ExcecaoCADFatal,
												ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// CONSULTA_POR_LAYOUT_AUTENTICACAO is 101, the case in AcessoBancosODI.processaOperacao
		// that compares each bank's authentication layout key to this string, ignoring case.
		return this.consultaGenerico (IntAcessoBancos.CONSULTA_POR_LAYOUT_AUTENTICACAO, chave);
	}

	/**
		See RepositorioBanco
	 */
	public boolean consultaPorLayoutCheque(String chave)
									throws	ExcecaoCADFatal,
											ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Code 100 selects the cheque layout comparison in processaOperacao; a code that
		// processaOperacao does not know makes it throw ExcecaoCADFatal.
		return this.consultaGenerico (IntAcessoBancos.CONSULTA_POR_LAYOUT_CHEQUE, chave);
	}

	/**
		See RepositorioBanco
	 */
	public void exclui(ChaveString chave)
			   throws
					ExcecaoCADObjetoInexistente,
					ExcecaoCADFatal,
					ExcecaoCADNaoHaTransacaoEmAndamento,
					ExcecaoCADSemPermissaoDeEscrita
	{
		this.excluiGenerico (chave);
	}

	/**
		Retorna a descrição da constante de configuração de bancos.
	 */
	public String getDescricaoConstante(String chave) throws	ExcecaoObjetoInexistente
	{
		// This is a static lookup in CADConfigBdBancos and does not use the registry connection
		// held by this object.
		return CADConfigBdBancos.getDescricao(chave);
	}

	/**
		See RepositorioBanco
	 */
	public synchronized void inclui(Banco obj)
			   throws	ExcecaoCADObjetoJaExistente,
						ExcecaoCADFatal,
						ExcecaoCADNaoHaTransacaoEmAndamento,
						ExcecaoCADSemPermissaoDeEscrita
	{
		this.incluiGenerico (obj);
	}

}
