/*
 * Exposes the records held by a RepositorioTipoDescontoProdutoMercadologico through one-call
 * operations. These cover listing, lookup by key, existence check, update, delete, insert and two
 * searches for records in force on a date, by product or by store. Read and delete methods turn
 * repository exceptions into ExcecaoObjetoInexistente or ExcecaoErroCAD. Both insert methods
 * behave as insert-or-update: any exception from the repository insert leads to a call to atualiza
 * on the same element. The repository passed in at construction is the only state.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.datas.Data;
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
import java.util.Vector;

public class CadastroTipoDescontoProdutoMercadologico extends CadastroGenerico
{
    /**
     * Set once in the constructor and shared by every operation, including the update calls made
     * from the insert paths.
     */
    private RepositorioTipoDescontoProdutoMercadologico repositorio;
		
    /**
     * Calls the base constructor first, then stores the repository without a null check.
     */
    public CadastroTipoDescontoProdutoMercadologico(RepositorioTipoDescontoProdutoMercadologico novoRepositorio)
    {
        super();
    	
        repositorio = novoRepositorio;
    }    
		
    /**
     * Returns the repository collection unchanged. A not-found signal becomes an
     * ExcecaoObjetoInexistente with no message and no cause.
     */
    public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            return repositorio.busca();
        }
        catch ( ExcecaoCADObjetoInexistente e )
        {
            throw new ExcecaoObjetoInexistente();                	
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e )
        {
            throw new ExcecaoErroCAD( e );
        }
    }		
		
    /**
     * Returns the same repository object, typed as IntRepositorioBackup.
     */
    public IntRepositorioBackup getRepositorio()
    {
        return repositorio;
    }	

    /**
     * Both insert methods call this as their fallback. A missing record raises
     * ExcecaoObjetoInexistente, which those callers catch. The other three failures become
     * ExcecaoErroCAD, which propagates out of the insert methods as well.
     */
    public void atualiza(TipoDescontoProdutoMercadologico elemento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            repositorio.atualiza( elemento );
        }
        catch ( ExcecaoCADObjetoInexistente e )
        {
            throw new ExcecaoObjetoInexistente();               
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e )
        {
            throw new ExcecaoErroCAD( e );
        }
        catch( ExcecaoCADSemPermissaoDeEscrita e )
        {
            throw new ExcecaoErroCAD( e );
        }
    }

    public TipoDescontoProdutoMercadologico busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            return repositorio.busca( chave );
        }
        catch ( ExcecaoCADObjetoInexistente e )
        {
            // Lookup by key reports absence with the code "RE22".
            throw new ExcecaoObjetoInexistente("RE22");               
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e )
        {
            throw new ExcecaoErroCAD( e );
        }
    }

    /**
     * Absence is a false return; only transaction and fatal failures become ExcecaoErroCAD.
     */
    public boolean consulta (Chave chave) throws ExcecaoErroCAD
    {
        try
        {
            return repositorio.consulta( chave );
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e )
        {
            throw new ExcecaoErroCAD( e );
        }
    }

    /**
     * Deleting an unknown key raises ExcecaoObjetoInexistente; permission, transaction and fatal
     * failures become ExcecaoErroCAD.
     */
    public void exclui(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            repositorio.exclui( chave );
        }
        catch ( ExcecaoCADObjetoInexistente e )
        {
            throw new ExcecaoObjetoInexistente();
        }
        catch ( ExcecaoCADSemPermissaoDeEscrita e )
        {
            throw new ExcecaoErroCAD( e );
        }	
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e )
        {
            throw new ExcecaoErroCAD( e );
        }
    }

    /**
     * Insert-or-update: when the repository reports the element already exists, the element is
     * written through atualiza instead. As a result, ExcecaoObjetoJaExistente is never thrown from
     * this body despite the declaration.
     */
    public void inclui( TipoDescontoProdutoMercadologico elemento ) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
    {
        try
        {
            repositorio.inclui(elemento);
        }
        catch ( ExcecaoCADObjetoJaExistente e )
        {
            try
            {
                this.atualiza(elemento);
            }
            catch( ExcecaoObjetoInexistente e1 )
            {
                e1.printStackTrace();
            }
        }
        catch ( ExcecaoCADSemPermissaoDeEscrita e )
        {
            try
            {
                this.atualiza(elemento);
            }
            catch( ExcecaoObjetoInexistente e1 )
            {
                e1.printStackTrace();
            }
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            try
            {
                this.atualiza(elemento);
            }
            catch( ExcecaoObjetoInexistente e1 )
            {
                e1.printStackTrace();
            }
        }
        catch ( ExcecaoCADFatal e )
        {
            try
            {
                this.atualiza(elemento);
            }
            catch( ExcecaoObjetoInexistente e1 )
            {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Same insert-or-update flow as the one-argument version; verificaExistencia is only forwarded
     * to the repository insert and does not change the fallback here.
     */
    public void inclui(TipoDescontoProdutoMercadologico elemento, boolean verificaExistencia) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
    {
        try
        {
            repositorio.inclui( elemento, verificaExistencia );
        }
        catch ( ExcecaoCADObjetoJaExistente e )
        {
            try
            {
                this.atualiza( elemento );
            }
            catch( ExcecaoObjetoInexistente e1 )
            {
                e1.printStackTrace();
            }
        }
        catch ( ExcecaoCADSemPermissaoDeEscrita e )
        {
            try
            {
                this.atualiza(elemento);
            }
            catch( ExcecaoObjetoInexistente e1 )
            {
                e1.printStackTrace();
            }
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            try
            {
                this.atualiza(elemento);
            }
            catch( ExcecaoObjetoInexistente e1 )
            {
                e1.printStackTrace();
            }
        }
        catch ( ExcecaoCADFatal e )
        {
            try
            {
                this.atualiza(elemento);
            }
            catch( ExcecaoObjetoInexistente e1 )
            {
                e1.printStackTrace();
            }
        }
    }
    
    /**
     * Forwards all six filters unchanged and returns the repository's Vector of records in force
     * for that product, store and date.
     */
    public Vector buscaVigentesPorProdutoMercadologico (String codigoProdutoMercadologico, int flagProdutoMercadologico, String codigoLoja, Data data, boolean tipoDescontoAutomatico, boolean funcionario) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        Vector v = null;
        try
        {
            v = this.repositorio.buscaVigentesPorProdutoMercadologico( codigoProdutoMercadologico, flagProdutoMercadologico, codigoLoja, data, tipoDescontoAutomatico, funcionario );
            return v;
        }
        catch ( ExcecaoCADObjetoInexistente e )
        {
            // The not-found case prints the repository exception's stack trace before throwing an
            // ExcecaoObjetoInexistente that has no code, unlike the "RE22" code used by the
            // per-store search below.
            e.printStackTrace();
            throw new ExcecaoObjetoInexistente();			
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e )
        {
            throw new ExcecaoErroCAD( e );
        }
    }
    
    /**
     * Store-wide variant: same date and flag filters, no product filter; absence becomes the
     * "RE22" exception, and transaction or fatal errors become ExcecaoErroCAD.
     */
    public Vector buscaVigentesPorLoja( String codigoLoja, Data data, boolean tipoDescontoAutomatico, boolean funcionario ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        Vector v = null;
        try
        {
            v = this.repositorio.buscaVigentesPorLoja( codigoLoja, data, tipoDescontoAutomatico, funcionario );
            return v;
        }
        catch ( ExcecaoCADObjetoInexistente e )
        {
            throw new ExcecaoObjetoInexistente("RE22");			
        }
        catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
        {
            throw new ExcecaoErroCAD( e );
        }
        catch ( ExcecaoCADFatal e )
        {
            throw new ExcecaoErroCAD( e );
        }
    }
}
