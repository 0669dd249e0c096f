/*
 * Acts as the service layer for payment plans (PlanoPagamento). Each public method forwards its
 * call to a single RepositorioPlanoPagamento and translates the repository's ExcecaoCAD*
 * exceptions into service-level ones. A not-found error becomes ExcecaoObjetoInexistente and a
 * duplicate becomes ExcecaoObjetoJaExistente. Transaction, fatal and write-permission failures are
 * wrapped in ExcecaoErroCAD, which keeps the original as its cause. The repository is set once by
 * the public constructor and read by every other method. Updates raise the plan's version before
 * writing, and the same repository is handed to the generic superclass as an IntRepositorioBackup.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

/**
 * Holds no state of its own beyond the repository, so concurrent use depends entirely on how that
 * repository behaves.
 */
public class CadastroPlanoPagamento extends CadastroGenerico {
	/**
	 * Set only by the one-argument constructor, and no method reassigns it afterwards.
	 */
	private RepositorioPlanoPagamento repositorio;
	/**
	 * Being private, this constructor stops outside code from creating an instance with no
	 * repository. Such an instance would throw NullPointerException on its first call.
	 */
	private CadastroPlanoPagamento() {
	}

	/**
	 * The argument is stored without a null check. A null repository therefore only fails later,
	 * when the first method dereferences it.
	 */
	public CadastroPlanoPagamento(RepositorioPlanoPagamento novoRepositorio){
		repositorio = novoRepositorio;
	}

	/**
	 * Altera um elemento
	 * @param elemento PlanoPagamento que será alterado
	 * @exception ExcecaoObjetoInexistente Caso o objeto não exista
	 * @exception ExcecaoErroCAD Caso ocorra algum problema com o repositório
	 */
	public void atualiza(PlanoPagamento elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// The version is raised in memory before the write. If the repository then throws, the
			// caller's object keeps the higher version even though nothing was stored.
			elemento.incrementaVersao();
			repositorio.atualiza(elemento);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento ecadnhtea) {
			throw new ExcecaoErroCAD(ecadnhtea);
		}
		catch (ExcecaoCADFatal ecadf) {
			throw new ExcecaoErroCAD(ecadf);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita ecadspde) {
			throw new ExcecaoErroCAD(ecadspde);
		}
		catch (ExcecaoCADObjetoInexistente ecadoi) {
			// Raised without a code, unlike busca(ChaveInteira) and exclui, which pass "PL55" for
			// the same repository condition.
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Looks up one plan by its integer key. A missing key is reported with code "PL55", and
	 * transaction or fatal errors are wrapped so the caller only deals with service-level
	 * exceptions.
	 */
	public PlanoPagamento busca(ChaveInteira chave)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			return repositorio.busca(chave);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente("PL55");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento naoHaTransacaoEmAndamento) {
			throw new ExcecaoErroCAD(naoHaTransacaoEmAndamento);
		} catch (ExcecaoCADFatal fatal) {
			throw new ExcecaoErroCAD(fatal);
		}
	}

	public Collection buscaPlanosPorColecaoChaves(	Collection colecaoChavesPlano) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// The null start value is never returned, because the assignment below either succeeds or
		// an exception leaves the method.
		Collection colInicial = null;
		try {
			// The key collection is passed through unchanged and without type parameters, so the
			// caller must know the element types the repository expects.
			colInicial = repositorio.buscaPlanosPorColecaoChaves(colecaoChavesPlano);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return colInicial;
	}

	public Collection buscaOrderNomeTouch(int touch)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// The touch value goes straight to the repository, which is responsible for the name
			// ordering and the filtering.
			Collection colInicial = repositorio.buscaOrderNomeTouch(touch);
			
			return  colInicial;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal fatal) {
			throw new ExcecaoErroCAD(fatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento naoHaTransacaoEmAndamento) {
			throw new ExcecaoErroCAD(naoHaTransacaoEmAndamento);
		}
	}

	public EstruturaPagina buscaPaginada(int colunaSort, int qtdRegs, int pagAtual)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			// The sort column, page size and page number are passed through unchecked, so
			// out-of-range values are handled, or rejected, by the repository.
			return repositorio.buscaPaginada(colunaSort, qtdRegs, pagAtual);
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		} catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		}
	}

	public PlanoPagamento buscaPDV(ChaveInteira novoBusca)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		
		try {
			// Uses the repository's PDV-specific lookup instead of busca. The error mapping is the
			// same, except that not-found carries no code here.
			return repositorio.buscaPDV(novoBusca);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public Collection buscaPlanosOrdPeso()
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaPlanosOrdPeso();
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public Collection buscaPlanosOrdPesoPDV()
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
			try {
				// Mirrors buscaPlanosOrdPeso but calls the repository's PDV variant, with
				// identical exception translation.
				return repositorio.buscaPlanosOrdPesoPDV();
			} catch (ExcecaoCADObjetoInexistente e) {
				throw new ExcecaoObjetoInexistente();
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				throw new ExcecaoErroCAD(e);
			}
		}

	public Collection buscaPorNome(
		String pValor,
		int pQtdRegistros,
		int pInicioLista,
		ParametrosInternacionalizacao pParametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
			
		try {
			// Fixes the last argument at 2. The browser variant below passes 3 to the same
			// repository method, and that constant is the only difference between the two calls.
			return repositorio.buscaPorNomeTouch(pValor, pQtdRegistros, pInicioLista, pParametro, 2);
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	public Collection buscaPorNome(
		String pValor,
		ParametrosInternacionalizacao pParametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// This overload has no paging parameters and uses the repository's buscaPorNome rather
			// than buscaPorNomeTouch.
			return  repositorio.buscaPorNome(pValor, pParametro);
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
		}  catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	public Collection buscaPorNomeBrowsers(String pValor, int pQtdRegistros, int pInicioLista, ParametrosInternacionalizacao pParametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// Same call as the paged buscaPorNome, but with 3 as the last argument. For example,
			// buscaPorNomeBrowsers("x", 10, 0, p) reaches buscaPorNomeTouch("x", 10, 0, p, 3).
			Collection colInicial = repositorio.buscaPorNomeTouch(pValor, pQtdRegistros, pInicioLista, pParametro, 3);
			return colInicial;
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
		}  catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	public Collection buscaPorPeso(int pPeso)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			return repositorio.buscaPorPeso(pPeso);
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
		}  catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	public Collection buscaPorTipo(
		int pValor,
		int pQtdRegistros,
		int pInicioLista,
		ParametrosInternacionalizacao pParametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// Paged lookup by type: the start position and record count go to the repository
			// unchanged.
			return repositorio.buscaPorTipo(pValor, pQtdRegistros, pInicioLista, pParametro);
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
		}  catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	public Collection buscaPorTipo(
		int pValor,
		ParametrosInternacionalizacao pParametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// Unpaged overload of buscaPorTipo, delegating to the two-argument repository method.
			return repositorio.buscaPorTipo(pValor, pParametro);
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
		}  catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	public Collection buscaPorTipoBrowsers(
		int pValor,
		int pQtdRegistros,
		int pInicioLista,
		ParametrosInternacionalizacao pParametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			return repositorio.buscaPorTipoBrowsers(pValor, pQtdRegistros, pInicioLista, pParametro);
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
		}  catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	public Collection buscaPorTipoNomeTouch(int pTipo, String pValor, ParametrosInternacionalizacao pParam, int pChave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// pChave is forwarded as a plain int alongside the type and the text. Any meaning it
			// has is applied inside the repository.
			return repositorio.buscaPorTipoNomeTouch(pTipo, pValor, pParam, pChave);
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
		}  catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	/**
	 * Returns a boolean instead of throwing on absence, so it declares no
	 * ExcecaoObjetoInexistente. Only fatal and transaction failures are wrapped.
	 */
	public boolean consulta( ChaveInteira pChave )
		throws ExcecaoErroCAD {
		try {
			return repositorio.consulta(pChave);
		} catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento nense) {
			throw new ExcecaoErroCAD(nense);
		}
	}

	public boolean consultaFuncao(ChaveString pChaveFuncao) throws ExcecaoErroCAD {
		// The false start value is always overwritten by the repository result or skipped by a
		// thrown exception, so it never reaches the caller.
		boolean lContem = false;
		try {
			lContem = repositorio.consultaFuncao(pChaveFuncao);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return lContem;
	}

	public boolean consultaLayout(ChaveString pChaveLayout)	throws ExcecaoErroCAD {
		boolean lContem = false;
		try {
			// Same pattern as consultaFuncao, keyed by a ChaveString for a layout.
			lContem = repositorio.consultaLayout(pChaveLayout);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return lContem;
	}

	public boolean consultaUsuario(ChaveString pChaveUsuario) throws ExcecaoErroCAD {
		boolean lContem = false;
		try {
			// Same pattern as consultaFuncao, keyed by a ChaveString for a user.
			lContem = repositorio.consultaUsuario(pChaveUsuario);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return lContem;
	}

	public void exclui(ChaveInteira chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		// The start and end markers bracket the deletion at debug level 1.
		CSIDebug.println("#### CadastroPlanoPagamento.exclui(ChaveInteira) ##INICIO##",
		                                                                          1);
		try {
			repositorio.exclui(chave);
		} catch (ExcecaoCADObjetoInexistente ecadobjnexist) {
			// Uses the same "PL55" code as busca(ChaveInteira), so a missing plan is reported
			// identically whether it is read or deleted.
			throw new ExcecaoObjetoInexistente("PL55");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ecadnhtea) {
			throw new ExcecaoErroCAD(ecadnhtea);
		} catch (ExcecaoCADFatal ecadf) {
			throw new ExcecaoErroCAD(ecadf);
		} catch (ExcecaoCADSemPermissaoDeEscrita ecadspde) {
			throw new ExcecaoErroCAD(ecadspde);
		} 
		
		// Reached only when the deletion succeeds. A thrown exception skips this end marker, so a
		// start marker without an end marker means the delete failed.
		CSIDebug.println("#### CadastroPlanoPagamento.exclui(ChaveInteira) ##FIM##",
		                                                                        1);
	}

	public int getIdentificador()
		throws ExcecaoErroCAD {
		try {
			// Unlike the other getters, this catches ExcecaoCADSemPermissaoDeEscrita too, because
			// the repository call can report a write-permission failure.
			return repositorio.getIdentificador();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public int getPesoMax()
		throws ExcecaoErroCAD {
		try {
			// Returns the repository's value directly, and an empty repository does not raise a
			// not-found error here.
			return repositorio.getPesoMax();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public int getQuantidadePlanos()
		throws ExcecaoErroCAD {
		try {
			// Delegates to the repository's getQuantidade, a method whose name differs from this
			// one.
			return repositorio.getQuantidade();
		} catch (ExcecaoCADFatal efatal) {
			throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	/**
	 * Exposes the same repository object through the IntRepositorioBackup type. This compiles only
	 * because RepositorioPlanoPagamento is assignable to that interface.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorio;
	}

	public void inclui(PlanoPagamento elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, ExcecaoFaixasIncompletas {
		try {
			// Unlike atualiza, this does not touch the plan's version before storing it.
			repositorio.inclui(elemento);
		} catch (ExcecaoCADObjetoJaExistente ecadObjJaExiste) {
			// A duplicate key is reported with code "PL54", and the repository exception is not
			// kept as the cause.
			throw new ExcecaoObjetoJaExistente("PL54");
		} catch (ExcecaoCADFatal ecadfat) {
			throw new ExcecaoErroCAD(ecadfat);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ecadntae) {
			throw new ExcecaoErroCAD(ecadntae);
		} catch (ExcecaoCADSemPermissaoDeEscrita ecadSemPerm) {
			throw new ExcecaoErroCAD(ecadSemPerm);
		} 
	}

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// Returns every plan. When the repository finds none it raises not-found rather than
			// returning an empty collection.
			return repositorio.busca();
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
	 	}  catch (ExcecaoCADFatal efatal) {
	 		throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

	public Collection buscaTodosBrowser() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// Browser counterpart of busca(), with identical exception translation.
			return repositorio.buscaTodosBrowser();
		} catch (ExcecaoCADObjetoInexistente eobjnexist) {
			throw new ExcecaoObjetoInexistente();
	 	}  catch (ExcecaoCADFatal efatal) {
	 		throw new ExcecaoErroCAD(efatal);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea) {
			throw new ExcecaoErroCAD(enhtea);
		}
	}

}
