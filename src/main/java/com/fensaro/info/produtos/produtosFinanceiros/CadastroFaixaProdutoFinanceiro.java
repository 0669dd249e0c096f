/*
 * Provides add, read, update, delete and value lookup for FaixaValorProdutoFinanceiro records by
 * forwarding each public operation to a RepositorioFaixaProdutoFinanceiro and translating its
 * storage exceptions. A not-found error from the repository becomes ExcecaoObjetoInexistente, and
 * an already-exists error becomes ExcecaoObjetoJaExistente. Every other failure (no transaction in
 * progress, fatal error, no write permission) is passed into a new ExcecaoErroCAD. The repository
 * given to the constructor is the only state, and it is shared with the CadastroGenerico base
 * through getRepositorio.
 */
package com.fensaro.info.produtos.produtosFinanceiros;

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
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;

public class CadastroFaixaProdutoFinanceiro extends CadastroGenerico
{
    /**
     * Single store behind every operation; in this class it is assigned only in the constructor.
     */
    private RepositorioFaixaProdutoFinanceiro repositorio;

    /**
     * @param rep
     *            Repositório utilizado como Mecanismo de Armazenamento para o Cadastro Genérico.
     */
    public CadastroFaixaProdutoFinanceiro(final RepositorioFaixaProdutoFinanceiro rep)
    {
        // No null check here: a null rep is accepted and only shows up as a NullPointerException
        // on the first operation.
        this.repositorio = rep;
    }

    /**
     * Retornar o Repositorio.
     */
    protected IntRepositorioBackup getRepositorio()
    {
        // Hands the same repository to the CadastroGenerico base under its IntRepositorioBackup
        // supertype, which RepositorioFaixaProdutoFinanceiro extends.
        return this.repositorio;
    }

    /**
     * Returns the repository's whole collection as it comes; when the repository raises
     * ExcecaoCADObjetoInexistente, the caller gets ExcecaoObjetoInexistente instead.
     */
    public Collection busca()
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            return this.repositorio.busca();
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            // The new exception is built without the caught one, so the repository's detail does
            // not travel with it.
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * As a write, it also maps ExcecaoCADSemPermissaoDeEscrita, which ends up as ExcecaoErroCAD
     * like the other storage failures.
     */
    public void atualiza(final FaixaValorProdutoFinanceiro elemento)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            this.repositorio.atualiza(elemento);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADSemPermissaoDeEscrita ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Looks up one range by key; on not-found, the stack trace is printed to standard error before
     * ExcecaoObjetoInexistente is thrown, so that output is the only trace of the original
     * exception.
     */
    public FaixaValorProdutoFinanceiro busca(final Chave chave)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            return this.repositorio.busca(chave);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            ex.printStackTrace();
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * The repository's consulta declares no not-found exception, so an absent key comes back as
     * false, and only transaction or fatal errors become ExcecaoErroCAD.
     */
    public boolean consulta(final Chave chave)
            throws ExcecaoErroCAD
    {
        try
        {
            return this.repositorio.consulta(chave);
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Deleting a key the repository does not hold gives ExcecaoObjetoInexistente; a missing write
     * permission gives ExcecaoErroCAD.
     */
    public void exclui(final Chave chave)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            this.repositorio.exclui(chave);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADSemPermissaoDeEscrita ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    /**
     * Adds a range; a duplicate reported by the repository becomes ExcecaoObjetoJaExistente after
     * its stack trace is printed.
     */
    public void inclui(final FaixaValorProdutoFinanceiro elemento)
            throws ExcecaoErroCAD,
            ExcecaoObjetoJaExistente
    {
        try
        {
            this.repositorio.inclui(elemento);
        }
        catch (final ExcecaoCADObjetoJaExistente ex)
        {
            ex.printStackTrace();
            throw new ExcecaoObjetoJaExistente();
        }
        catch (final ExcecaoCADSemPermissaoDeEscrita ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }

    }

    /**
     * Same mapping as the one-argument inclui; verificaExistencia is forwarded unchanged, so
     * whether a duplicate check runs is decided inside the repository.
     */
    public void inclui(final FaixaValorProdutoFinanceiro elemento,
            final boolean verificaExistencia)
            throws ExcecaoErroCAD,
            ExcecaoObjetoJaExistente
    {
        try
        {
            this.repositorio.inclui(elemento, verificaExistencia);
        }
        catch (final ExcecaoCADObjetoJaExistente ex)
        {
            ex.printStackTrace();
            throw new ExcecaoObjetoJaExistente();
        }
        catch (final ExcecaoCADSemPermissaoDeEscrita ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }

    }

    /**
     * Delegates to the repository's buscaPorValor, which decides which range matches valor; no
     * match surfaces as ExcecaoObjetoInexistente.
     */
    public FaixaValorProdutoFinanceiro buscaFaixaPorValor(final CSIBigDecimal valor)
            throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        try
        {
            return this.repositorio.buscaPorValor(valor);
        }
        catch (final ExcecaoCADObjetoInexistente ex)
        {
            ex.printStackTrace();
            throw new ExcecaoObjetoInexistente();
        }
        catch (final ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch (final ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }
}
