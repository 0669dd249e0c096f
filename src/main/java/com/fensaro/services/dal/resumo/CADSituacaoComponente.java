/*
 * Repository of component situations that hands each single-item operation and the three filtered
 * searches to the generic methods inherited from CADGenerico. Each search is tagged with a numeric
 * option code and an argument array. The batch update instead calls the access object at index 0
 * directly. Access objects come from connect, which asks the bank for a connection to the
 * component-situation cadastro, or from connectLocal, which wraps the bank's ODI access. An
 * instance is built on the bank passed to the constructor and shares it with any other cadastro
 * created on that bank.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.datas.Data;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.RepositorioSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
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

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADSituacaoComponente extends CADGenerico implements
		RepositorioSituacaoComponente {
	public CADSituacaoComponente(IntBancoDAL bd) throws ExcecaoCADFatal {
		super(bd);
	}

	public void atualiza(SituacaoComponente situacaoComponente)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
		atualizaGenerico(situacaoComponente);
	}

	/**
	 * Sends the whole collection in one call to the first access object, which must implement
	 * IntAcessoSituacaoComponente. A RemoteException is wrapped in ExcecaoCADFatal with the bank
	 * URL, this class name and code DAL17, so callers see only the CAD exceptions.
	 */
	public void atualiza(Collection situacoes) throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			((IntAcessoSituacaoComponente) getAcesso(0)).atualiza(situacoes);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17",e);
		}
	}

	public Collection busca() throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return buscaGenerico();
	}

	public SituacaoComponente busca(ChaveSituacaoComponente chave)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (SituacaoComponente) buscaGenerico(chave);
	}

	public Collection buscaPorData(String codigoLoja, Data data)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		// Passes option code 101 with the store code and the date, in that order, and casts the
		// untyped result to a Collection.
		return (Collection) buscaGenerico(
				101, new Object[] {
						codigoLoja, data });
	}

	public Collection buscaPorDataSituacao(String codigoLoja, Data data,
			String situacao) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option code 104 adds the situation after the store code and the date.
		return (Collection) buscaGenerico(
				104, new Object[] {
						codigoLoja, data, situacao });
	}

	public Collection buscaPorSituacao(String codigoLoja, String situacao)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option code 102 takes the store code and the situation, with no date.
		return (Collection) buscaGenerico(
				102, new Object[] {
						codigoLoja, situacao });
	}

	protected String connect(String ip, IntAcessoBanco acesso)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,
			NotBoundException {
		// Remote route: the bank is asked for a connection to the component-situation cadastro
		// (constant value 102) at the given address.
		return getBancoGenerico().connectAcesso(ip,GerConexoesBdResumo.CADASTRO_SITUACAO_COMPONENTE,acesso);
	}

	protected IntAcessoCadastro connectLocal(IntAcessoBanco acesso)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		// Local route: the bank access must be an IntAcessoBancoODI, or the cast throws
		// ClassCastException.
		return new AcessoSituacaoComponenteODI((IntAcessoBancoODI) acesso);
	}

	public boolean consulta(ChaveSituacaoComponente chave) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(chave);
	}
	public void exclui(ChaveSituacaoComponente chave)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		excluiGenerico(chave);
	}

	public String getIdentificador() throws ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The generic identifier is returned in its string form.
		return getIdentificadorGenerico().toString();
	}

	public void inclui(SituacaoComponente situacao)
			throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(situacao);
	}

}
