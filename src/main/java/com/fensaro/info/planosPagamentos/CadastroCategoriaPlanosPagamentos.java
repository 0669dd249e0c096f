/*
 * Wraps a RepositorioCategoriaPlanosPagamentos so that callers see only service-level exceptions.
 * Each public method forwards its argument to the repository method of the same name and
 * translates the data-layer exceptions it catches. A missing record becomes
 * ExcecaoObjetoInexistente and a duplicate on insert becomes ExcecaoObjetoJaExistente. The
 * no-transaction, no-write-permission and fatal cases are passed into a new ExcecaoErroCAD. The
 * repository is set by the public constructor and is the only state held; getRepositorio also
 * hands it to the CadastroGenerico superclass.
 */
package com.fensaro.info.planosPagamentos;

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

public class CadastroCategoriaPlanosPagamentos extends CadastroGenerico
{
    /**
     * Every operation delegates to this repository and none checks it for null, so a null given to
     * the constructor fails on the first call rather than at construction.
     */
    private RepositorioCategoriaPlanosPagamentos repositorio;

    /**
     * A private no-argument constructor that would leave repositorio null; nothing in this class
     * calls it, hence the suppressed unused warning.
     */
    @SuppressWarnings("unused")
    private CadastroCategoriaPlanosPagamentos()
    {
    }

    public CadastroCategoriaPlanosPagamentos(RepositorioCategoriaPlanosPagamentos novoRepositorio)
    {
        this.repositorio = novoRepositorio;
    }

    public void atualiza(CategoriaPlanosPagamentos elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        try
        {
            repositorio.atualiza(elemento);
        }
        catch(ExcecaoCADObjetoInexistente inexistente)
        {
            // Only the kind of failure is kept here: the data-layer exception is not passed on, so
            // callers learn just that no category has that key.
            throw new ExcecaoObjetoInexistente();
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADSemPermissaoDeEscrita e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    public CategoriaPlanosPagamentos busca(ChaveString chave) throws ExcecaoObjetoInexistente,
                                                      ExcecaoErroCAD
    {
        try
        {
            // The cast requires the repository to return a CategoriaPlanosPagamentos for the key;
            // any other type escapes as an unchecked ClassCastException that none of the catches
            // below translate.
            return (CategoriaPlanosPagamentos) repositorio.busca(chave);
        }
        catch(ExcecaoCADObjetoInexistente inexistente)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Reports absence through the returned boolean, so no ExcecaoObjetoInexistente is declared
     * here, unlike busca.
     */
    public boolean consulta(ChaveString chave) throws ExcecaoErroCAD
    {
        try
        {
            return repositorio.consulta(chave);
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        try
        {
            repositorio.exclui(chave);
        }
        catch(ExcecaoCADObjetoInexistente inexistente)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADSemPermissaoDeEscrita e)
        {
            throw new ExcecaoErroCAD(e);
        }

    }
    
    /**
     * Unlike the other reads, the repository call here can also fail for lack of write permission,
     * which is folded into ExcecaoErroCAD with the other data-layer failures.
     */
    public String getIdentificador() throws ExcecaoErroCAD
    {
        try
        {
            return repositorio.getIdentificador();
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADSemPermissaoDeEscrita e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Hands the superclass the same repository typed as IntRepositorioBackup, so
     * RepositorioCategoriaPlanosPagamentos must implement that interface.
     */
    protected IntRepositorioBackup getRepositorio()
    {
        return this.repositorio;
    }

    public void inclui(CategoriaPlanosPagamentos elemento) throws ExcecaoObjetoJaExistente,
                                                        ExcecaoErroCAD
    {
        try
        {
            repositorio.inclui(elemento);
        }
        catch(ExcecaoCADObjetoJaExistente existente)
        {
            // A key already stored is reported as ExcecaoObjetoJaExistente without the original
            // exception.
            throw new ExcecaoObjetoJaExistente();
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch(ExcecaoCADSemPermissaoDeEscrita e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }
}
