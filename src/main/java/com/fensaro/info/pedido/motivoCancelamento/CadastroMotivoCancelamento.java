/*
 * Wraps a RepositorioMotivoCancelamento and exposes include, update, delete, lookup and existence
 * checks for MotivoCancelamento objects. Each method turns the repository's data-layer exceptions
 * into the service-level ones its callers declare. Not-found and already-exists failures become
 * ExcecaoObjetoInexistente and ExcecaoObjetoJaExistente, and these are created without the
 * original exception. Missing transactions, lacking write permission and fatal errors are wrapped,
 * with their cause, in ExcecaoErroCAD. Every method delegates straight to the repository held in
 * the field, so the object set there decides where each call goes.
 */
package com.fensaro.info.pedido.motivoCancelamento;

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

public class CadastroMotivoCancelamento extends CadastroGenerico {

    /**
     * Public and reassignable; whatever is stored here is also what getRepositorio hands to
     * CadastroGenerico, so the CRUD methods and the base class see the same repository.
     */
    public RepositorioMotivoCancelamento repositorioMotivos;

    /**
     * The repository is stored as given; a null here only fails later, with a NullPointerException
     * on the first delegated call.
     */
    public CadastroMotivoCancelamento(RepositorioMotivoCancelamento respositorio) {
        this.repositorioMotivos = respositorio;
    }

    /**
     * Atualiza uma motivo dado
     *
     * @param motivo
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    public void atualiza(MotivoCancelamento motivo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Update can fail in four ways; only the not-found case keeps its own type for the caller,
        // while the other three collapse into ExcecaoErroCAD.
        try {
            this.repositorioMotivos.atualiza(motivo);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Busca todos os motivos do cadastro.
     *
     * @return
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            // Returns the repository's collection unchanged and untyped, so callers must cast its
            // elements themselves.
            return this.repositorioMotivos.busca();
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Busca o motivo-chave dado
     *
     * @param chaveMotivo
     * @return
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    public MotivoCancelamento busca(ChaveString chaveMotivo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            // The repository result is cast to MotivoCancelamento, so a key that maps to an object
            // of another type fails with ClassCastException.
            return (MotivoCancelamento) this.repositorioMotivos.busca(chaveMotivo);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Informa se o objeto com a chave existe no repositorio
     *
     * @param chaveMotivo
     * @return
     * @throws ExcecaoErroCAD
     */
    public boolean consulta(ChaveString chaveMotivo) throws ExcecaoErroCAD {
        // Only transaction and fatal errors are caught here, because a missing key is reported
        // through the boolean result rather than through ExcecaoObjetoInexistente.
        try {
            return this.repositorioMotivos.consulta(chaveMotivo);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Exclui o motivo dado
     *
     * @param chaveMotivo
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    public void exclui(ChaveString chaveMotivo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // The catch order differs from atualiza, but the mapping is the same: not-found stays
        // distinct, and permission, fatal and no-transaction failures become ExcecaoErroCAD.
        try {
            this.repositorioMotivos.exclui(chaveMotivo);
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
     * Gives CadastroGenerico access to the same repository as the CRUD methods, typed as
     * IntRepositorioBackup.
     */
    protected IntRepositorioBackup getRepositorio() {
        return this.repositorioMotivos;
    }

    /**
     * Inclui o motivoCancelamento dado no repositorio
     *
     * @param motivo
     * @throws ExcecaoObjetoJaExistente
     * @throws ExcecaoErroCAD
     */
    public void inclui(MotivoCancelamento motivo) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        // A duplicate key is reported as ExcecaoObjetoJaExistente without its cause, so the caller
        // learns only that the record already exists.
        try {
            this.repositorioMotivos.inclui(motivo);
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
