/*
 * Forwards each lookup, insert, update and delete on component groups to the
 * RepositorioGrupoComponente held in grupos. It turns the repository's CAD exceptions into
 * service-level ones: not-found becomes ExcecaoObjetoInexistente and already-exists becomes
 * ExcecaoObjetoJaExistente. Fatal, no-transaction and no-write-permission failures become
 * ExcecaoErroCAD, which wraps the cause. The repository is the only state, and getRepositorio
 * hands that same instance to CadastroGenerico. buscaConfSP is the one method that does not use
 * the repository; it reads a ConfSpServers through a new TemplateConfSpServers.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

public class CadastroGrupoComponentes extends CadastroGenerico {
	/**
	 * Set only by the constructor and public, so callers can replace it; if it is null, the
	 * delegating methods fail with NullPointerException.
	 */
	public RepositorioGrupoComponente grupos;

	public CadastroGrupoComponentes(RepositorioGrupoComponente rep) {
		this.grupos = rep;
	}

	public void atualiza(GrupoComponente grupo)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			((ObjetoCadastro) grupo).incrementaVersao();
			grupos.atualiza(grupo);
		} catch (ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public GrupoComponente busca(ChaveString chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		GrupoComponente grup = null;
		try {
			// The result is whatever the repository returns; an absent key shows up only if the
			// repository throws its not-found exception.
			grup = grupos.busca(chave);
		} catch (ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return grup;
	}
    /**
     * Método popula o bebela ConfSpServers
     */
	public ConfSpServers buscaConfSP () throws ExcecaoLocal {
		ConfSpServers confSP = null;		
		// Does not use the repository, and any ExcecaoLocal from readConfSpServers reaches the
		// caller unchanged.
		TemplateConfSpServers template = new TemplateConfSpServers();
		confSP = template.readConfSpServers();
		return confSP;
	}
	/**
	 * Paged search: inicio and qtd are passed to the repository unchecked, so zero or negative
	 * values get whatever handling the repository gives them. Each failure is logged through
	 * CSIDebug before it is translated.
	 */
	public Collection buscaPorDescricao(String valor,int inicio,int qtd,ParametrosInternacionalizacao params) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection c = null;
		try {
			c = grupos.buscaPorDescricao(valor, inicio,qtd, params);
		} catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println(e);
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		return c;
	}
	/**
	 * Unpaged form of the description search, with the same logging and translation.
	 */
	public Collection buscaPorDescricao(String valor, ParametrosInternacionalizacao params)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection c = null;
		try {
			c = grupos.buscaPorDescricao(valor, params);
		} catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println(e);
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		return c;
	}

	/**
	 * Filters by both the store key and the description; the paging arguments are passed through
	 * as given.
	 */
	public Collection buscaPorLojaDescricao(
		String desc,
		ChaveString chaveLoja,int inicio,int qtde)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection c = null;
		try {
			c = grupos.buscaPorLojaDescricao(desc, chaveLoja,inicio,qtde);
		} catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println(e);
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		}
		return c;
	}

	/**
	 * Same translation as busca, but the repository's buscaTodaArvore decides what the returned
	 * group holds.
	 */
	public GrupoComponente buscaTodaArvore(ChaveString chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		GrupoComponente grup = null;
		try {
			grup = grupos.buscaTodaArvore(chave);
		} catch (ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return grup;
	}

	/**
	 * Only the fatal and no-transaction failures are translated here, so the boolean alone reports
	 * whether the key was found.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
		boolean bool = false;
		try {
			bool = grupos.consulta(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return bool;
	}

	/**
	 * Same pattern as consulta, answered by the repository's consultaFilhos.
	 */
	public boolean consultaFilhos(ChaveString chave) throws ExcecaoErroCAD {
		boolean bool = false;
		try {
			bool = grupos.consultaFilhos(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return bool;
	}

	public void exclui(ChaveString chave)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoIntegridadeReferencial {
		try {
			// Translates the same four repository failures as atualiza; no integrity check is done
			// in this method.
			grupos.exclui(chave);
		} catch (ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public int getIdentificador() throws ExcecaoErroCAD {
		try {
			// The fatal case also prints a marker line to standard output before it wraps the
			// cause.
			return grupos.getIdentificador();
		} catch (ExcecaoCADFatal e) {
			System.out.println("*********CadastroGrupoComponente -> CADFatal - Vai levantar ERROCAD");
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public long getIdentificadorPorLoja(ChaveString loja) throws ExcecaoErroCAD {
		try {
			// The per-store form returns a long and translates failures the same way as
			// getIdentificador.
			return grupos.getIdentificadorPorLoja(loja);
		} catch (ExcecaoCADFatal e) {
			System.out.println("*********CadastroGrupoComponente -> CADFatal - Vai levantar ERROCAD");
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Gives the base class the very instance held in grupos, so replacing that field also changes
	 * what CadastroGenerico works on.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return grupos;
	}

	public void inclui(GrupoComponente grupo)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			// getDescricao is called before the insert, so a null grupo fails here with
			// NullPointerException; unlike atualiza, the version is not incremented.
			CSIDebug.println("Vou incluir o grupo: "+grupo.getDescricao());				
			grupos.inclui(grupo);
		} catch (ExcecaoCADObjetoJaExistente existente) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public static void main(String[] args) {
	}
	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection res = null;
		try {
			// Returns every group the repository yields, with not-found rethrown as
			// ExcecaoObjetoInexistente.
			res = grupos.busca();
		} catch (ExcecaoCADObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return res;
	}
}
