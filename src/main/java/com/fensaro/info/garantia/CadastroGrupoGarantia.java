/*
 * Wraps a group-of-guarantees repository and converts its persistence-layer exceptions into the
 * service-layer ones its callers declare. Each public method forwards one call to repositorioGG
 * unchanged and only reshapes failures: a missing object becomes ExcecaoObjetoInexistente, a
 * duplicate becomes ExcecaoObjetoJaExistente, and a missing transaction, missing write permission
 * or fatal error becomes ExcecaoErroCAD with the original exception kept as its cause.
 */
package com.fensaro.info.garantia;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroGrupoGarantia extends CadastroGenerico {

    /**
     * Every method dereferences this field without a null check, so a null passed to the
     * constructor surfaces as a NullPointerException on the first call.
     */
    public RepositorioGrupoGarantia repositorioGG;

    public CadastroGrupoGarantia(RepositorioGrupoGarantia rgg) {
        repositorioGG = rgg;
    }

    /**
     * The not-found exception is built with no arguments, so the repository's original exception
     * is not attached to it, unlike the three cases wrapped in ExcecaoErroCAD.
     */
    public void atualiza(GrupoGarantia grupoGarantia)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorioGG.atualiza(grupoGarantia);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Returns whatever raw collection the repository yields, without copying it; an empty
     * repository can be reported through ExcecaoObjetoInexistente if the repository throws it.
     */
    public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            return repositorioGG.busca();
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Same mapping as the no-argument search, but for one group located by its string key.
     */
    public GrupoGarantia busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            return repositorioGG.busca(chave);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Reports absence through the boolean result rather than an exception, so only ExcecaoErroCAD
     * can leave this method.
     */
    public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
        try {
            return repositorioGG.consulta(chave);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Lacks a duplicate case but adds write permission, since deletion modifies the repository.
     */
    public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorioGG.exclui(chave);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * The repository can refuse this lookup for lack of write permission, which is wrapped like
     * the other storage failures.
     */
    public String getIdentificador() throws ExcecaoErroCAD {
        try {
            return repositorioGG.getIdentificador();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Returns the same repository typed as IntRepositorioBackup, so RepositorioGrupoGarantia must
     * implement that interface for this to compile.
     */
    protected IntRepositorioBackup getRepositorio() {
        return repositorioGG;
    }

    /**
     * Adding a group whose key already exists ends as ExcecaoObjetoJaExistente, again without the
     * repository exception as cause.
     */
    public void inclui(GrupoGarantia grupoGarantia)
            throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            repositorioGG.inclui(grupoGarantia);
        } catch (ExcecaoCADObjetoJaExistente e) {
            throw new ExcecaoObjetoJaExistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }
}
