/*
 * Persists Tecla records by handing each insert, read, update, delete and existence check to the
 * generic methods inherited from CADGenerico, then casting their untyped results to Tecla or
 * Collection. It also hands out access objects: connect goes through the BancoDAL returned by
 * getBancoGenerico, while connectLocal wraps the given bank in an AcessoTeclasODI directly. Every
 * data method here declares ExcecaoCADNaoHaTransacaoEmAndamento, so each must be called with the
 * bank's transaction handling in mind.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.RepositorioTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADTeclas extends CADGenerico implements RepositorioTecla{

	/**
	 * The bank is kept by CADGenerico for the generic calls below; ConcentradorCadastrosOperacoes
	 * passes its shared CADBancoOperacoes here.
	 */
	public CADTeclas(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	public void atualiza(Tecla tecla)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita {
				
		atualizaGenerico(tecla);
	}
	
	public Collection busca()
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
				
		// When buscaGenerico reports ExcecaoCADObjetoInexistente, this overload returns null
		// instead of propagating it, so callers must test for null; the keyed overloads below let
		// that exception through.
		try {
			return (Collection)buscaGenerico();
		} catch (ExcecaoCADObjetoInexistente e) {
			return null;
		}
	}
	
	public Tecla busca(ChaveString chave)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal {

		return (Tecla)buscaGenerico(chave);
	}

	public Collection buscaTeclaPorEstado(ChaveString codigo)
			throws
				com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
				com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
				com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
					
		// Runs the query selected by BUSCAR_TECLAS_POR_ESTADO with the state code as its argument;
		// other access interfaces in this package reuse the value 100 for different queries, so
		// the selector must come from IntAcessoTeclas.
		return (Collection)buscaGenerico(
			IntAcessoTeclas.BUSCAR_TECLAS_POR_ESTADO, 
			codigo);
	}

	public String connect(String ip, IntAcessoBanco banco)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
		// The generic bank must actually be a BancoDAL, or this cast throws ClassCastException;
		// the fixed 116 is passed through unchanged.
		return ((BancoDAL)getBancoGenerico()).connectAcesso(ip,116,banco);
	}

	public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
		throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
			// The bank must be an IntAcessoBancoODI; any other implementation makes this cast
			// throw ClassCastException.
			return new AcessoTeclasODI((IntAcessoBancoODI)banco);
	}

	public boolean consulta(ChaveString chave)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
				
		return consultaGenerico(chave);
	}

	public void exclui(ChaveString chave)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita {

		excluiGenerico(chave);
	}

	public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente {
		return CADConfigBdProdutos.getDescricao(msg);
	}

	public void inclui(Tecla tecla)
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita {

		incluiGenerico(tecla);
	}
}
