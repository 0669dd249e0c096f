/*
 * Keeps product campaign groups through a RepositorioGrupoProdutoCampanha and turns each
 * repository-level ExcecaoCAD* failure into the service exception its callers declare. A not-found
 * becomes ExcecaoObjetoInexistente and a duplicate becomes ExcecaoObjetoJaExistente, while fatal,
 * no-transaction and no-write-permission failures are wrapped in ExcecaoErroCAD with the cause
 * kept. Every public operation goes straight to the one repository set in the constructor, which
 * CadastroGenerico also reaches through getRepositorio. Deletion is the one operation with its own
 * logic: it refuses groups still tied to campaigns and detaches the group from its products before
 * removing it.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;

public class CadastroGrupoProdutoCampanha extends CadastroGenerico {

	/**
	 * The only repository this class talks to; it is assigned once, by the public constructor.
	 */
	private RepositorioGrupoProdutoCampanha repositorio;

	/**
	 * Private, so every instance comes from the constructor that receives a repository.
	 */
	private CadastroGrupoProdutoCampanha() {

	}

	public CadastroGrupoProdutoCampanha(
			RepositorioGrupoProdutoCampanha novoRepositorio) {
		repositorio = novoRepositorio;
	}

	/**
	 * The version is bumped only after the repository update returns, so a failed update leaves
	 * the element's version as it was.
	 */
	public void atualiza(GrupoProdutoCampanha elemento)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			repositorio.atualiza(elemento);
			elemento.incrementaVersao();
		} catch (ExcecaoCADObjetoInexistente excCADObj) {
			// A new ExcecaoObjetoInexistente is thrown without the repository exception as its
			// cause, whereas the ExcecaoErroCAD wrappers below keep it.
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita excSemPermissaoEscritaCAD) {
			throw new ExcecaoErroCAD(excSemPermissaoEscritaCAD);
		} catch (ExcecaoCADFatal excCADFatal) {
			throw new ExcecaoErroCAD(excCADFatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excNaoTrans) {
			throw new ExcecaoErroCAD(excNaoTrans);
		}
	}

	/**
	 * Paged listing that delegates to buscaPorDescricao with an empty description, passing qtde
	 * and inicio unchanged. Unlike the other lookups it catches any ExcecaoCAD and wraps it in
	 * ExcecaoErroCAD, so no repository failure here is mapped to ExcecaoObjetoInexistente.
	 */
	public Collection busca(int qtde, int inicio,
			ParametrosInternacionalizacao paramsInter)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection collection = null;
		try {
			collection = repositorio
					.buscaPorDescricao("", qtde, inicio, paramsInter);
		} catch (ExcecaoCAD excCAD) {
			throw new ExcecaoErroCAD(excCAD);
		}
		return collection;
	}

	public GrupoProdutoCampanha busca(ChaveString chaveString)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// The repository result is cast to GrupoProdutoCampanha; an object of another type
			// under this key would raise ClassCastException.
			return (GrupoProdutoCampanha) repositorio.busca(chaveString);
		} catch (ExcecaoCADObjetoInexistente excCADObj) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excCADFatal) {
			throw new ExcecaoErroCAD(excCADFatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excNaoTrans) {
			throw new ExcecaoErroCAD(excNaoTrans);
		}
	}

	/**
	 * Unpaged form of the listing above, also with an empty description, but here a not-found from
	 * the repository surfaces as ExcecaoObjetoInexistente.
	 */
	public Collection busca(ParametrosInternacionalizacao paramsInter)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection collection = null;
		try {
			collection = repositorio.buscaPorDescricao("", paramsInter);
		} catch (ExcecaoCADObjetoInexistente excCADObj) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excCADFatal) {
			throw new ExcecaoErroCAD(excCADFatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excNaoTrans) {
			throw new ExcecaoErroCAD(excNaoTrans);
		}
		return collection;
	}

	public Collection buscaPorDescricao(String valor, int qtde, int inicio,
			ParametrosInternacionalizacao paramsInter)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection collection = null;
		try {
			collection = repositorio.buscaPorDescricao(valor, qtde, inicio,
					paramsInter);
		} catch (ExcecaoCADObjetoInexistente excCADObj) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excCADFatal) {
			throw new ExcecaoErroCAD(excCADFatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excNaoTrans) {
			throw new ExcecaoErroCAD(excNaoTrans);
		}
		return collection;
	}

	public Collection buscaPorDescricao(String valor,
			ParametrosInternacionalizacao paramsInter)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection collection = null;
		try {
			collection = repositorio.buscaPorDescricao(valor, paramsInter);
		} catch (ExcecaoCADObjetoInexistente excCADObj) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excCADFatal) {
			throw new ExcecaoErroCAD(excCADFatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excNaoTrans) {
			throw new ExcecaoErroCAD(excNaoTrans);
		}
		return collection;
	}

	/**
	 * Existence check: a missing key yields false rather than an exception, so only fatal and
	 * no-transaction failures are thrown.
	 */
	public boolean consulta(ChaveString chaveString) throws ExcecaoErroCAD {
		try {
			return repositorio.consulta(chaveString);
		} catch (ExcecaoCADFatal excCADFatal) {
			throw new ExcecaoErroCAD(excCADFatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excNaoTrans) {
			throw new ExcecaoErroCAD(excNaoTrans);
		}
	}

	public void exclui(ChaveString chaveString)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoIntegridadeReferencial {
		try {
			// A group still referenced by any campaign cannot be deleted; the check runs before
			// any product is touched, so a refusal changes nothing.
			if (!repositorio.busca(chaveString).getConjuntoCampanha().vazio()) {
				throw new ExcecaoIntegridadeReferencial("INTREF006");
			}
			// remove o grupo de cada produto que o referencia
			Enumeration enu = busca(chaveString).getM_Produto().elementos();
			while (enu.hasMoreElements()) {
				Produto produto = (Produto) enu.nextElement();
				produto.getConjuntoGrupoCampanha().deleta(chaveString);
			}
			// Removal comes after every product has dropped the key from its group set.
			repositorio.exclui(chaveString);
		} catch (ExcecaoCADObjetoInexistente excCADObj) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excCADFatal) {
			throw new ExcecaoErroCAD(excCADFatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excNaoTrans) {
			throw new ExcecaoErroCAD(excNaoTrans);
		} catch (ExcecaoCADSemPermissaoDeEscrita excSemPermissaoEscritaCAD) {
			throw new ExcecaoErroCAD(excSemPermissaoEscritaCAD);
		}
	}

	/**
	 * The repository's fatal, no-transaction and no-write-permission failures all come back as
	 * ExcecaoErroCAD.
	 */
	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			return repositorio.getIdentificador();
		} catch (ExcecaoCADFatal excCADFatal) {
			throw new ExcecaoErroCAD(excCADFatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excNaoTrans) {
			throw new ExcecaoErroCAD(excNaoTrans);
		} catch (ExcecaoCADSemPermissaoDeEscrita excSemPermissaoCAD) {
			throw new ExcecaoErroCAD(excSemPermissaoCAD);
		}

	}

	/**
	 * Gives CadastroGenerico the same repository, typed as IntRepositorioBackup.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorio;
	}

	/**
	 * A duplicate key is reported as ExcecaoObjetoJaExistente; unlike atualiza, this method leaves
	 * the element's version unchanged.
	 */
	public void inclui(GrupoProdutoCampanha elemento)
			throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			repositorio.inclui(elemento);
		} catch (ExcecaoCADObjetoJaExistente excCADObj) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita excSemPermissaoEscritaCAD) {
			throw new ExcecaoErroCAD(excSemPermissaoEscritaCAD);
		} catch (ExcecaoCADFatal excCADFatal) {
			throw new ExcecaoErroCAD(excCADFatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excNaoTrans) {
			throw new ExcecaoErroCAD(excNaoTrans);
		}
	}

	/**
	 * Starts a Testador named after this class; an IOException is printed to standard output with
	 * its class and message, followed by its stack trace.
	 */
	public static void main(String argv[]) {
		try {
			new Testador("CadastroGrupoProdutoCampanha");
		} catch (IOException e) {
			System.out.println("Excecao:" + e.getClass() + ",msg="
					+ e.getMessage() + ",e=" + e);
			e.printStackTrace();
		}
	}
}
