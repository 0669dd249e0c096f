/*
 * Keeps the fiscal-figure register by forwarding each operation to the RepositorioFigurasFiscais
 * given at construction. It translates the repository's ExcecaoCAD* failures into the
 * service-level exceptions callers see. Not-found becomes ExcecaoObjetoInexistente, carrying TB21
 * for key lookups and deletes. A duplicate becomes ExcecaoObjetoJaExistente with TB29. Every other
 * repository failure is wrapped in ExcecaoErroCAD. Apart from that mapping, the class raises an
 * object's version before updating it and offers a paged search by type that returns the
 * repository's EstruturaPagina unchanged.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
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

import java.util.Collection;

public class CadastroFigurasFiscais extends CadastroGenerico {

	/**
	 * The only repository used here. It is set once by the constructor, and a null there fails on
	 * the first call with an uncaught NullPointerException.
	 */
	private RepositorioFigurasFiscais figurasFiscais;

	public CadastroFigurasFiscais(RepositorioFigurasFiscais rep) {
		this.figurasFiscais = rep;
	}

	public void atualiza(FiguraFiscal figura) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		try {
			((ObjetoCadastro) figura).incrementaVersao();
			this.figurasFiscais.atualiza(figura);
		} catch (ExcecaoCADObjetoInexistente err) {
			// Here not-found carries no code, while busca(ChaveString) and exclui report it with
			// TB21.
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	public Collection busca() throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		// The null is only a starting value. Every catch throws, so the method returns either the
		// repository's collection or nothing at all.
		Collection result = null;
		try {
			result = this.figurasFiscais.busca();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		}
		return result;
	}

	public FiguraFiscal busca(ChaveString chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		FiguraFiscal figura = null;
		try {
			figura = this.figurasFiscais.busca(chave);
		} catch (ExcecaoCADObjetoInexistente err) {
			// Only this keyed lookup and exclui attach TB21 to a missing record. The collection
			// searches throw the exception without a code.
			throw new ExcecaoObjetoInexistente("TB21");
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return figura;
	}

	public Collection buscaPorTipo(String tipo,
			ParametrosInternacionalizacao parametroInternacionalizacao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection result = null;
		try {
			result = this.figurasFiscais.buscaPorTipo(tipo,
					parametroInternacionalizacao);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		}
		return result;
	}

	/**
	 * Faz a consulta paginada de figuras fiscais por tipo
	 * 
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public EstruturaPagina buscaPorTipoPaginada(int tipoOrdenacao, String tipo,
			int numElementosPagina, int numPagina)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// The four arguments reach buscaPaginada in the same order they were received, and the
			// page structure it builds is returned without change. Not-found becomes
			// ExcecaoObjetoInexistente without a code.
			EstruturaPagina estPag = this.figurasFiscais.buscaPaginada(
					tipoOrdenacao, tipo, numElementosPagina, numPagina);
			return estPag;
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {

		boolean bool = false;
		try {
			// The repository's boolean is passed straight through. There is no not-found case, so
			// only fatal and no-transaction failures can escape, wrapped in ExcecaoErroCAD.
			bool = this.figurasFiscais.consulta(chave);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return bool;
	}

	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		try {
			// Not-found becomes ExcecaoObjetoInexistente with TB21. The fatal, no-transaction and
			// no-write-permission failures all become ExcecaoErroCAD.
			this.figurasFiscais.exclui(chave);
		} catch (ExcecaoCADObjetoInexistente err) {
			throw new ExcecaoObjetoInexistente("TB21");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			// The identifier lookup maps the same three infrastructure failures as the write
			// methods, including no-write-permission.
			return this.figurasFiscais.getIdentificador();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	protected IntRepositorioBackup getRepositorio() {
		// Exposes the wrapped repository through the IntRepositorioBackup type, which compiles
		// only because RepositorioFigurasFiscais is assignable to it.
		return this.figurasFiscais;
	}

	public void inclui(FiguraFiscal figura) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD {
		try {
			// The figure is stored with its version as given; only atualiza raises it.
			this.figurasFiscais.inclui(figura);
		} catch (ExcecaoCADObjetoJaExistente err) {
			// A duplicate is reported with TB29, which differs from the TB21 used for a missing
			// figure.
			throw new ExcecaoObjetoJaExistente("TB29");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADSemPermissaoDeEscrita err) {
			throw new ExcecaoErroCAD(err);
		}
	}

	public boolean consultaLocal(ChaveString codigo) throws ExcecaoErroCAD {
		boolean bool = false;
		try {
			// This makes the same repository call as consulta with the same error mapping, so for
			// a given key both methods return the same answer.
			bool = this.figurasFiscais.consulta(codigo);
		} catch (ExcecaoCADFatal err) {
			throw new ExcecaoErroCAD(err);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento err) {
			throw new ExcecaoErroCAD(err);
		}
		return bool;
	}
}
