/*
 * Exposes register operations for Emulador records by passing each call to a RepositorioEmulador
 * and translating its storage-layer exceptions. Missing or duplicate records surface as
 * ExcecaoObjetoInexistente or ExcecaoObjetoJaExistente, created without the original exception.
 * Transaction, fatal and write-permission failures are wrapped as the cause of an ExcecaoErroCAD.
 * Records are located by store code, component code and movement date.
 */
package com.fensaro.info.emulador;

import com.fensaro.info.datas.Data;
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

public class CadastroEmulador extends CadastroGenerico
{
    private RepositorioEmulador repositorio;

    /**
     * The repository is initialised right away, so it must be usable when the register is built; a
     * null repository fails here with a NullPointerException.
     */
    public CadastroEmulador(RepositorioEmulador novoRepositorio)
    {
        repositorio = novoRepositorio;
        repositorio.inicializaBanco();
    }

    public void atualiza(Emulador elemento)
    throws
            ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        // Only the not-found case is mapped to a business exception; every other storage failure
        // becomes an ExcecaoErroCAD, so callers handle one error type.
        try
        {
            repositorio.atualiza(elemento);
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    public Emulador busca
    (
            String codigoLoja,
            String codigoComponente,
            Data dataMovimento
    )
    throws
            ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        // No write-permission case is caught, because the repository's busca does not declare one.
        try
        {
            return repositorio.busca(codigoLoja, codigoComponente, dataMovimento);
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    public void exclui
    (
            String codigoLoja,
            String codigoComponente,
            Data dataMovimento
    )
    throws
            ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            // Removal uses the same three-part key as busca, and a missing record becomes
            // ExcecaoObjetoInexistente.
            repositorio.exclui(codigoLoja, codigoComponente, dataMovimento);
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    public void inclui(Emulador elemento)
    throws
            ExcecaoErroCAD,
            ExcecaoObjetoJaExistente
    {
        try
        {
            // A duplicate key here is the one failure reported as ExcecaoObjetoJaExistente instead
            // of ExcecaoErroCAD.
            repositorio.inclui(elemento);
        }
        catch (ExcecaoCADObjetoJaExistente e)
        {
            throw new ExcecaoObjetoJaExistente();
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Returns the same repository under the IntRepositorioBackup type, which RepositorioEmulador
     * extends.
     */
    protected IntRepositorioBackup getRepositorio()
    {
        return repositorio;
    }
}
