/*
 * Register for MapeamentoLoteBanco records that implements RepositorioMapeamentoLoteBanco by
 * delegating each operation to the matching generic method of CADGenerico. Where a single record
 * is returned, the result is cast to MapeamentoLoteBanco. Two protected hooks supply the access
 * object. connect asks the generic database for an access by name, and connectLocal builds an
 * AcessoMapeamentoLoteBancoODI directly on the given database. Descriptions of constants come from
 * CADConfigBdNumeracaoLote.
 */
package com.fensaro.services.dal.numeracaoLote.mapeamentoLoteBanco;

import com.fensaro.info.constantes.CADConfigBdNumeracaoLote;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.lotes.mapeamentoLoteBanco.RepositorioMapeamentoLoteBanco;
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

public class CADMapeamentoLoteBanco extends CADGenerico implements
		RepositorioMapeamentoLoteBanco {

	public CADMapeamentoLoteBanco(IntBancoDAL parm) throws ExcecaoCADFatal {
		super(parm);
	}

	public void atualiza(MapeamentoLoteBanco parm)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
		this.atualizaGenerico(parm);
	}

	public Collection busca() throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return this.buscaGenerico();
	}

	public MapeamentoLoteBanco busca(ChaveString parm)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The cast expects the generic search to return a MapeamentoLoteBanco for this key. Any
		// other type raises ClassCastException.
		return (MapeamentoLoteBanco) this.buscaGenerico(parm);
	}

	protected String connect(String parm1, IntAcessoBanco parm2)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,
			NotBoundException {

		// Passes the name, the database and 101, the same number that
		// AcessoMapeamentoLoteBancoODI.getIdentificadorAcesso returns.
		return this.getBancoGenerico().connectAcesso(parm1,
				101, parm2);

	}

	protected IntAcessoCadastro connectLocal(IntAcessoBanco parm)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		// The cast requires the given database to implement IntAcessoBancoODI. Any other
		// IntAcessoBanco raises ClassCastException before the access object is built.
		return new AcessoMapeamentoLoteBancoODI((IntAcessoBancoODI) parm);

	}

	public boolean consulta(ChaveString parm) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		return this.consultaGenerico(parm);
	}

	public void exclui(ChaveString parm) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		this.excluiGenerico(parm);
	}

	protected String getDescricaoConstante(String parm)
			throws ExcecaoObjetoInexistente {
		// Any ExcecaoObjetoInexistente thrown by CADConfigBdNumeracaoLote for a constant passes
		// straight to the caller.
		return CADConfigBdNumeracaoLote.getDescricao(parm);
	}

	public Long getIdentificador() throws ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return this.getIdentificadorGenerico();
	}

	public void inclui(MapeamentoLoteBanco parm)
			throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		this.incluiGenerico(parm);
	}

}
