/*
 * Repository for ValorVigenciaGrupoFaixa records, built on CADGenerico. Each standard operation
 * passes straight through to the matching inherited generic method. connectLocal builds the ODI
 * access object over the given bank access. The three extra searches pack their arguments into a
 * positional Object array and send it to buscaGenerico with an operation code from
 * IntAcessoValorVigenciaGrupoFaixa. They then cast the result to a single record or to a
 * Collection.
 */
package com.fensaro.services.dal.produtos.produtoFinanceiro;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.produtosFinanceiros.RepositorioValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.info.tiposGerais.Chave;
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

import java.util.Collection;

public class CADValorVigenciaGrupoFaixa extends CADGenerico
	implements RepositorioValorVigenciaGrupoFaixa {

	/**
	 * Fixed explicitly so the serialized form of this repository does not change when the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Método construtor do repositório
	 */
	public CADValorVigenciaGrupoFaixa(IntBancoDAL banco)
		throws ExcecaoCADFatal {

		super(banco);
	}

	@Override
	public Collection busca()
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return buscaGenerico();
	}

	@Override
	public void atualiza(ValorVigenciaGrupoFaixa elemento)
		throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		atualizaGenerico(elemento);
	}

	@Override
	public ValorVigenciaGrupoFaixa busca(Chave chave)
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal
	{
		// The generic result is cast, so a stored object of another type surfaces here as a
		// ClassCastException.
		return (ValorVigenciaGrupoFaixa)buscaGenerico(chave);
	}

	@Override
	public boolean consulta(Chave chave)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(chave);
	}

	@Override
	public void exclui(Chave chave)
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita
	{
		excluiGenerico(chave);
	}

	@Override
	public void inclui(ValorVigenciaGrupoFaixa elemento)
		throws ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita
	{
		incluiGenerico(elemento);
	}

	@Override
	public void inclui(ValorVigenciaGrupoFaixa elemento,
		boolean verificaExistencia)
		throws ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita
	{
		incluiGenerico(elemento, verificaExistencia);
	}

	@Override
	protected String connect(String ipDestino, IntAcessoBanco acessoBanco)
		throws ExcecaoCADFatal,
			java.rmi.RemoteException,
			ExcecaoCADOpcaoInvalida,
			java.rmi.NotBoundException
	{
		return null;
	}

	@Override
	protected IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco)
		throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida
	{
		// The cast requires an ODI bank access; any other IntAcessoBanco implementation throws
		// ClassCastException before the access object is built.
		AcessoValorVigenciaGrupoFaixaODI acesso =
			new AcessoValorVigenciaGrupoFaixaODI((IntAcessoBancoODI)acessoBanco);
		return acesso;
	}

	public ValorVigenciaGrupoFaixa buscaPorGrupoFaixaData(Long codigoGrupo, Long codigoFaixa, Data inicioVigencia)
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal
	{
		// Element order is the contract with the handler of BUSCA_POR_GRUPO_FAIXA_DATA, for
		// example group 3, range 7 and a start date become {3L, 7L, data}.
		Object[] parametros = {codigoGrupo, codigoFaixa, inicioVigencia};
		// Operation code 100 selects a single record, so the result is cast to
		// ValorVigenciaGrupoFaixa rather than to a Collection.
		ValorVigenciaGrupoFaixa valorVigenciaGrupoFaixa = (ValorVigenciaGrupoFaixa)buscaGenerico(IntAcessoValorVigenciaGrupoFaixa.BUSCA_POR_GRUPO_FAIXA_DATA, parametros);
		return valorVigenciaGrupoFaixa;
	}

	public Collection buscaPorGrupoData(Long codigoGrupo, Data inicioVigencia)
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal
	{
		// Only two positional values are sent here, group then start date, with no range.
		Object[] parametros = {codigoGrupo, inicioVigencia};
		// Code 101 yields many records, so the result is cast to Collection; a non-collection
		// result would throw ClassCastException.
		Collection valoresVigenciaGrupoFaixa = (Collection)buscaGenerico(IntAcessoValorVigenciaGrupoFaixa.BUSCA_POR_GRUPO_DATA, parametros);
		return valoresVigenciaGrupoFaixa;
	}

	public Collection buscaPorFaixaData(Long codigoFaixa, Data inicioVigencia)
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal
	{
		// Same shape as buscaPorGrupoData but keyed by range instead of group, sent with code 102.
		Object[] parametros = {codigoFaixa, inicioVigencia};
		Collection valoresVigenciaGrupoFaixa = (Collection)buscaGenerico(IntAcessoValorVigenciaGrupoFaixa.BUSCA_POR_FAIXA_DATA, parametros);
		return valoresVigenciaGrupoFaixa;
	}
}
