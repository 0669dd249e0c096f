/*
 * Currency repository that sends each public call to the generic CADGenerico machinery. Plain
 * include, update, search, query and delete go to the matching *Generico methods. The quantity and
 * name searches pass an IntAcessoMoedas operation code plus packed arguments to buscaGenerico.
 * connect asks the BancoDAL for a remote access, and connectLocal wraps a local ODI bank access in
 * AcessoMoedasODI. lookupCADMoedas resolves a remote IntAcessoMoedas directly through RMI.
 */
package com.fensaro.services.dal.produtos.currency;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.RepositorioMoedas;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDAL;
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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADMoedas extends CADGenerico implements RepositorioMoedas {
	/**
	 * Hands the database handle to CADGenerico; no currency-specific state is kept in this class.
	 */
	public CADMoedas(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	public void atualiza(Moeda elemento) throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		this.atualizaGenerico(elemento);

	}

	public Collection busca() throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return buscaGenerico();
	}

	/**
	 * The count is boxed into an Integer because buscaGenerico takes the operation argument as an
	 * Object; the code BUSCA_QTD selects which search runs.
	 */
	public Collection busca(int qtd) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Collection) this.buscaGenerico(IntAcessoMoedas.BUSCA_QTD,
				new Integer(qtd));
	}

	/**
	 * Synchronized on this repository instance, so concurrent key lookups through the same
	 * CADMoedas run one at a time; the other methods here are not synchronized.
	 */
	public synchronized Moeda busca(ChaveString chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Moeda) this.buscaGenerico(chave);
	}

	public Collection buscaPorNome(String nomeMoeda, int qtde, int qtdeInicio,
			ParametrosInternacionalizacao param) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
		// Arguments are packed by position as name, quantity, starting offset and
		// internationalization parameters. That order and those types are what the
		// BUSCA_POR_NOME_INTERVALO handler receives, so changing them changes the contract with
		// it.
		return (Collection) this.buscaGenerico(
				IntAcessoMoedas.BUSCA_POR_NOME_INTERVALO, new Object[] {
						nomeMoeda, new Integer(qtde), new Integer(qtdeInicio),
						param });
	}

	public Collection buscaPorNome(String nomeMoeda, ParametrosInternacionalizacao param)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADObjetoInexistente {
		// Same as the ranged search but with only name and parameters under BUSCA_POR_NOME, so no
		// quantity or offset is sent.
		return (Collection) this.buscaGenerico(
				IntAcessoMoedas.BUSCA_POR_NOME, new Object[] { nomeMoeda,
						param });
	}

	public String connect(String ip, IntAcessoBanco banco)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,
			NotBoundException {
		// Casts the generic bank to BancoDAL, so a bank of any other class fails here with
		// ClassCastException. Returns the String that connectAcesso yields for the given host
		// address.
		return ((BancoDAL) this.getBancoGenerico()).connectAcesso(ip,
				126, banco);
	}

	public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {

		// The cast requires an ODI bank access; any other IntAcessoBanco throws ClassCastException
		// before AcessoMoedasODI is built.
		IntAcessoCadastro acessoMoedasMoedas = new AcessoMoedasODI(
				(IntAcessoBancoODI) banco);

		return acessoMoedasMoedas;
	}

	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(chave);
	}

	public void exclui(ChaveString chave) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita {
		excluiGenerico(chave);
	}

	public String getDescricaoConstante(String msg)
			throws ExcecaoObjetoInexistente {
		// The description comes from the product database configuration constants, not from the
		// bank, so no transaction is involved.
		return CADConfigBdProdutos.getDescricao(msg);
	}

	public String getIdentificador() throws ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		// Converts whatever identifier object the generic layer produces into its String form.
		return this.getIdentificadorGenerico().toString();
	}

	public void inclui(Moeda moeda) throws ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(moeda);
	}

	public static synchronized IntAcessoMoedas lookupCADMoedas(String caminho)
			throws Exception {
		// Resolves the RMI name through Naming and casts the bound stub; an object that does not
		// implement IntAcessoMoedas throws ClassCastException. Being static synchronized, lookups
		// from all callers serialize on the class lock.
		return (IntAcessoMoedas) Naming.lookup(caminho);
	}

}
