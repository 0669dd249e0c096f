/*
 * Manages composite-product relationships by delegating to a RepositorioRelProdutoComposto and
 * mapping its storage exceptions to service exceptions, in the same way as the other Cadastro
 * classes. Each relationship is identified by a ChaveRelProdComposto built from a composite code,
 * an element code and a store code. Updates bump the object's version before writing. Some
 * exceptions are built with a message code and others are not. One overload of consulta builds the
 * key itself and reports invalid key data as ExcecaoErroCAD. The repository given to the
 * constructor is the only state and is shared with the base class through getRepositorio.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class CadastroRelProdutoComposto extends CadastroGenerico {
    /**
     * Set by the constructor and used by every operation and by getRepositorio.
     */
    private RepositorioRelProdutoComposto repositorio;

    public CadastroRelProdutoComposto(RepositorioRelProdutoComposto repositorio) {
        this.repositorio = repositorio;
    }

    public void atualiza(RelProdutoComposto elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            // The version is raised on the caller's object before the write. If the repository
            // then throws, the object keeps the higher version, because nothing here undoes the
            // increment.
            elemento.incrementaVersao();
            repositorio.atualiza(elemento);
        } catch (ExcecaoCADObjetoInexistente e) {
            // causa da exceção de CAD eh abstraida do usuario
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public RelProdutoComposto busca(ChaveRelProdComposto chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        RelProdutoComposto tipo = null;
        try {
            // The cast assumes the repository always returns a RelProdutoComposto for this key;
            // any other type raises ClassCastException, which is not caught here.
            tipo = (RelProdutoComposto) repositorio.busca(chave);
        } catch (ExcecaoCADObjetoInexistente e) {
            // causa da exceção de CAD eh abstraida do usuario
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return (tipo);
    }

    /**
     * Passes the element code and store code through and returns the repository's array of
     * CodGeral, or rethrows not-found as ExcecaoObjetoInexistente.
     */
    public CodGeral[] buscaCompostosDoElemento(CodGeral codigoElemento, String codLoja)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        CodGeral[] tipos = null;
        try {
            tipos = repositorio.buscaCompostosDoElemento(codigoElemento, codLoja);
        } catch (ExcecaoCADObjetoInexistente e) {
            // causa da exceção de CAD eh abstraida do usuario
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return (tipos);
    }

    /**
     * Unlike buscaCompostosDoElemento, this returns full RelProdutoComposto objects rather than
     * bare codes, for the given composite code and store.
     */
    public RelProdutoComposto[] buscaElementosDoComposto(CodGeral codigoComposto, String codLoja)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        RelProdutoComposto[] tipos = null;
        try {
            tipos = repositorio.buscaElementosDoComposto(codigoComposto, codLoja);
        } catch (ExcecaoCADObjetoInexistente e) {
            // causa da exceção de CAD eh abstraida do usuario
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return (tipos);
    }

    /**
     * Reports existence as a boolean; a missing record is not an exception here, so only storage
     * errors are thrown.
     */
    public boolean consulta(ChaveRelProdComposto chave) throws ExcecaoErroCAD {
        boolean bool = false;
        try {
            bool = repositorio.consulta(chave);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return (bool);
    }

    public void exclui(ChaveRelProdComposto chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorio.exclui(chave);
        } catch (ExcecaoCADObjetoInexistente e) {
            // causa da exceção de CAD eh abstraida do usuario
            throw new ExcecaoObjetoInexistente("RELPROD004");
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Exposes the repository to CadastroGenerico as an IntRepositorioBackup.
     */
    protected IntRepositorioBackup getRepositorio() {
        return repositorio;
    }

    public void inclui(RelProdutoComposto elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            repositorio.inclui(elemento);
        } catch (ExcecaoCADObjetoJaExistente e) {
            // causa da exceção de CAD eh abstraida do usuario
            throw new ExcecaoObjetoJaExistente("RELPROD05");
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Forwards verificaExistencia to the repository unchanged, so what the flag turns on or off is
     * decided there.
     */
    public void inclui(RelProdutoComposto elemento, boolean verificaExistencia) throws ExcecaoObjetoJaExistente,
            ExcecaoErroCAD {
        try {
            repositorio.inclui(elemento, verificaExistencia);
        } catch (ExcecaoCADObjetoJaExistente e) {
            // causa da exceção de CAD eh abstraida do usuario
            throw new ExcecaoObjetoJaExistente("RELPROD05");
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public boolean consulta(CodGeral codigoComposto, CodGeral codigoElemento, String codLoja) throws ExcecaoErroCAD {
        boolean bool = false;
        try {
            // Building the key can throw ExcecaoDadoInvalido. It is caught below and reported as
            // ExcecaoErroCAD, so callers see bad codes the same way as a storage failure.
            ChaveRelProdComposto chave = new ChaveRelProdComposto(codigoComposto, codigoElemento, codLoja);
            bool = repositorio.consulta(chave);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoDadoInvalido e) {
            throw new ExcecaoErroCAD(e);
        }
        return (bool);
    }

    /**
     * Takes only an element code, with no store, and returns the repository's boolean answer for
     * it.
     */
    public boolean consultaElementoEmComposto(CodGeral codigoElemento) throws ExcecaoErroCAD {
        boolean bool = false;
        try {
            bool = repositorio.consultaElementoEmComposto(codigoElemento);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return (bool);
    }

    /**
     * Removes all relationships for a composite in one store; a not-found result from the
     * repository is raised with RELPROD004, the same code used by exclui.
     */
    public void excluiPorComposto(CodGeral codigoComposto, String codLoja) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        try {
            repositorio.excluiPorComposto(codigoComposto, codLoja);
        } catch (ExcecaoCADObjetoInexistente e) {
            // causa da exceção de CAD eh abstraida do usuario
            throw new ExcecaoObjetoInexistente("RELPROD004");
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

}
