/*
 * Wraps RepositorioTecla for service callers. Each public method makes one repository call and
 * rethrows its checked failures as ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente or
 * ExcecaoErroCAD, keeping the cause only in the ExcecaoErroCAD cases. Keys are looked up singly by
 * ChaveString or grouped by a state key in buscaTeclaPorEstado. The repository field, set in the
 * constructor, is the only shared state, and atualiza raises the object's version before writing.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroTecla extends CadastroGenerico {
    /**
     * Assigned once in the constructor and never changed afterwards; a null value fails only at
     * the first method call.
     */
    private RepositorioTecla repositorio = null;

    public CadastroTecla(RepositorioTecla novoRepositorio) {
        this.repositorio = novoRepositorio;
    }

    public void atualiza(Tecla tecla) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // The version increment happens before the write and is not undone if the repository
        // throws, so retrying an update with the same object increments it again.
        try {
            ((ObjetoCadastro) tecla).incrementaVersao();
            this.repositorio.atualiza(tecla);
        } 
        catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } 
        catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } 
        catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita) {
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        }
    }

    /**
     * Unlike the lookup by key, the full listing translates only fatal and no-transaction failures
     * and declares no ExcecaoObjetoInexistente.
     */
    public Collection busca() throws ExcecaoErroCAD {
        Collection teclas = null;
        try {
            teclas = this.repositorio.busca();
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        }
        return teclas;
    }

    public Tecla busca(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Tecla tecla = null;
        try {
            tecla = this.repositorio.busca(chave);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
        return tecla;
    }

    /**
     * Fetches the keys linked to a state key; if the repository reports not found, the caller gets
     * ExcecaoObjetoInexistente and no empty collection is substituted.
     */
    public Collection buscaTeclaPorEstado(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Collection tecla = null;
        try {
            tecla = this.repositorio.buscaTeclaPorEstado(chave);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
        return tecla;
    }

    /**
     * Returns the repository's existence answer; every failure throws, so the false initializer is
     * never returned for an error.
     */
    public boolean consulta(ChaveString codigo) throws ExcecaoErroCAD {
        boolean resposta = false;
        try {
            resposta = this.repositorio.consulta(codigo);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        }
        return resposta;
    }

    /**
     * Write-permission and fatal failures both become ExcecaoErroCAD, so only a missing key has
     * its own exception type.
     */
    public void exclui(ChaveString tecla) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        try {
            this.repositorio.exclui(tecla);
        } catch (ExcecaoCADObjetoInexistente excecaoCADObjetoInexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita) {
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        }
    }

    /**
     * Returns the same repository instance, typed as IntRepositorioBackup.
     */
    protected IntRepositorioBackup getRepositorio() {
        return this.repositorio;
    }

    /**
     * Insertion keeps the version the caller set; a duplicate key surfaces as
     * ExcecaoObjetoJaExistente without its cause.
     */
    public void inclui(Tecla tecla) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        try {
            this.repositorio.inclui(tecla);
        } catch (ExcecaoCADObjetoJaExistente excecaoCADObjetoJaExistente) {
            throw new ExcecaoObjetoJaExistente();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento excecaoCADNaoHaTransacaoEmAndamento) {
            throw new ExcecaoErroCAD(excecaoCADNaoHaTransacaoEmAndamento);
        } catch (ExcecaoCADFatal excecaoCADFatal) {
            throw new ExcecaoErroCAD(excecaoCADFatal);
        } catch (ExcecaoCADSemPermissaoDeEscrita excecaoCADSemPermissaoDeEscrita) {
            throw new ExcecaoErroCAD(excecaoCADSemPermissaoDeEscrita);
        }
    }

}
