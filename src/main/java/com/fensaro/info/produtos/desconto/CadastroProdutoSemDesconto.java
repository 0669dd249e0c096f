/*
 * Wraps a RepositorioProdutoSemDesconto and exposes its list, key lookup, existence check, insert,
 * update and delete operations, each as a single delegated call. Each method except
 * consultaProdutoSemDesconto translates the repository's data-access exceptions into service-level
 * ones. A missing object becomes ExcecaoObjetoInexistente and a duplicate becomes
 * ExcecaoObjetoJaExistente. Missing-transaction, fatal and write-permission failures become
 * ExcecaoErroCAD wrapping the cause. The repository reference given at construction is the only
 * state, so a call made outside a transaction reaches the caller as ExcecaoErroCAD.
 */
package com.fensaro.info.produtos.desconto;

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

import java.util.Collection;

public class CadastroProdutoSemDesconto extends CadastroGenerico
{
    /**
     * Set once in the constructor and used by every operation; nothing here replaces it
     * afterwards.
     */
    private RepositorioProdutoSemDesconto repositorio;
		
    /**
     * No null check is made, so a null repository only shows up as a NullPointerException on the
     * first operation.
     */
    public CadastroProdutoSemDesconto(RepositorioProdutoSemDesconto repositorio)
    {
        this.repositorio = repositorio;
    }    
		
    /**
     * Returns the repository's collection as is. When the repository signals
     * ExcecaoCADObjetoInexistente, the caller gets a new ExcecaoObjetoInexistente with no message
     * and no cause attached.
     */
    public Collection busca() throws ExcecaoErroCAD,ExcecaoObjetoInexistente
    {
        try
        {
            return repositorio.busca();
        }
        catch(ExcecaoCADObjetoInexistente ex)
        {
            throw new ExcecaoObjetoInexistente();                	
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            // Transaction and fatal errors both become ExcecaoErroCAD carrying the original as
            // cause, so callers can tell them apart only through that cause.
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }		
		
    /**
     * Hands out the same repository instance, seen through the IntRepositorioBackup type it is
     * assignable to.
     */
    public IntRepositorioBackup getRepositorio()
    {
        return repositorio;
    }	

    /**
     * Being a write, this also maps the repository's no-write-permission error to ExcecaoErroCAD;
     * only a missing record stays a distinct ExcecaoObjetoInexistente.
     */
    public void atualiza(ProdutoSemDesconto desconto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            repositorio.atualiza(desconto);
        }
        catch(ExcecaoCADObjetoInexistente ex)
        {
            throw new ExcecaoObjetoInexistente();               
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch(ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch(ExcecaoCADSemPermissaoDeEscrita ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }

    public ProdutoSemDesconto busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            return repositorio.busca(chave);
        }
        catch(ExcecaoCADObjetoInexistente ex)
        {
            // Unlike the list and update paths, a missing key here yields an exception built with
            // the code "RE22".
            throw new ExcecaoObjetoInexistente("RE22");               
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

    /**
     * Returns the repository's answer directly; absence is a false result rather than an
     * exception, so only transaction and fatal errors are mapped.
     */
    public boolean consulta (Chave chave) throws ExcecaoErroCAD
    {
        try
        {
            return repositorio.consulta(chave);
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
        catch(ExcecaoCADFatal ex)
        {
            throw new ExcecaoErroCAD(ex);
        }
    }
    
    /**
     * Data-access exceptions pass through unmapped here, so callers must handle ExcecaoCADFatal
     * and ExcecaoCADNaoHaTransacaoEmAndamento themselves.
     */
    public boolean consultaProdutoSemDesconto (String tipoDesconto, String codigoProdutoMercadologico, String codigoLoja) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        return this.repositorio.consultaProdutoSemDesconto(tipoDesconto, codigoProdutoMercadologico, codigoLoja);
    }

    public void exclui(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            repositorio.exclui(chave);
        }
        catch(ExcecaoCADObjetoInexistente ex)
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch(ExcecaoCADSemPermissaoDeEscrita e)
        {
            throw new ExcecaoErroCAD(e);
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
     * A duplicate becomes ExcecaoObjetoJaExistente without the cause. Permission, transaction and
     * fatal errors become ExcecaoErroCAD wrapping the cause.
     */
    public void inclui(ProdutoSemDesconto produtoSemDesconto) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
    {
        try
        {
            repositorio.inclui(produtoSemDesconto);
        }
        catch(ExcecaoCADObjetoJaExistente e)
        {
            throw new ExcecaoObjetoJaExistente();
        }
        catch(ExcecaoCADSemPermissaoDeEscrita e)
        {
            throw new ExcecaoErroCAD(e);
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
}
