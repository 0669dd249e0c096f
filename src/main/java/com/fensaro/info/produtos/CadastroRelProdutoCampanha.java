/*
 * Gives the service layer create, read, update and delete access to product–campaign relationships
 * by delegating each call to a RepositorioRelProdutoCampanha and turning its storage exceptions
 * into service exceptions. A missing object becomes ExcecaoObjetoInexistente and a duplicate
 * becomes ExcecaoObjetoJaExistente, and neither carries the original exception. Fatal errors,
 * calls made with no transaction in progress and missing write permission become ExcecaoErroCAD,
 * which wraps the original as its cause. The only state is the repository passed to the
 * constructor, which the base class also reaches through getRepositorio.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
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

import java.util.List;

public class CadastroRelProdutoCampanha extends CadastroGenerico {
    /**
     * Assigned once in the constructor and used by every operation; a null repository makes each
     * call fail with NullPointerException, which no catch here handles.
     */
    private RepositorioRelProdutoCampanha repositorio;

    /**
     * Hands the same repository to CadastroGenerico, typed as IntRepositorioBackup, so the base
     * class works on the store this class writes to.
     */
    protected IntRepositorioBackup getRepositorio() {
        return repositorio;
    }

    public CadastroRelProdutoCampanha(RepositorioRelProdutoCampanha rep) {
        repositorio = rep;
    }

    public void atualiza(RelProdutoCampanha relProdCampanha) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorio.atualiza(relProdCampanha);

        } catch (ExcecaoCADObjetoInexistente inexistente) {
            // Only the not-found case gets its own service exception, so callers can tell it apart
            // from storage failures folded into ExcecaoErroCAD.
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public RelProdutoCampanha busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            // The repository returns a general type; the cast assumes it always holds a
            // RelProdutoCampanha, and any other type raises ClassCastException, which is not
            // caught here.
            RelProdutoCampanha relProdCampanha = (RelProdutoCampanha) repositorio.busca(chave);
            return relProdCampanha;
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Checks whether a record exists without raising a not-found exception, so only storage
     * failures reach the caller.
     */
    public boolean consulta(Chave chave) throws ExcecaoErroCAD {
        boolean bool = false;
        try {
            bool = repositorio.consulta(chave);
            return bool;
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Deletes by key; a key with no record reaches the caller as ExcecaoObjetoInexistente.
     */
    public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorio.exclui(chave);

        } catch (ExcecaoCADObjetoInexistente inexistente) {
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
     * A duplicate insert reaches the caller as ExcecaoObjetoJaExistente; write-permission and
     * transaction failures become ExcecaoErroCAD.
     */
    public void inclui(RelProdutoCampanha relProdCampanha) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        try {
            repositorio.inclui(relProdCampanha);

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

    /**
     * Page size and page number go to the repository unchanged, so how pages are counted is set
     * there.
     */
    public List buscaPaginada(int numElementosPagina, int numPagina) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        List result = null;

        try {
            result = repositorio.buscaPaginada(numElementosPagina, numPagina);
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (result);
    }

    /**
     * Same handling as buscaPaginada: not-found and CAD errors are rethrown, and anything else is
     * printed and yields null.
     */
    public List buscaPorCampanha(String codCampanha) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        List result = null;

        try {
            result = repositorio.buscaPorCampanha(codCampanha);
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (result);
    }

    /**
     * Lists the relationships for one product code; other exceptions are printed and the method
     * returns null.
     */
    public List buscaPorProduto(CodGeral codProd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        List result = null;

        try {
            result = repositorio.buscaPorProduto(codProd);
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (result);
    }

    /**
     * Bulk delete by campaign code; unlike the search methods, any exception not listed here
     * propagates unchanged.
     */
    public void excluiPorCampanha(String codCampanha) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorio.excluiPorCampanha(codCampanha);
        } catch (ExcecaoCADObjetoInexistente inexistente) {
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
     * Bulk delete by product code, with the same exception mapping as excluiPorCampanha.
     */
    public void excluiPorProduto(CodGeral codProd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            repositorio.excluiPorProduto(codProd);
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw new ExcecaoObjetoInexistente();
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

}
