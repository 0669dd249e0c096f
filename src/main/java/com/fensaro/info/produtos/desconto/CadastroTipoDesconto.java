/*
 * Gives service-level access to TipoDesconto records held by a RepositorioTipoDesconto: listing,
 * lookup by key or by a list of type codes, existence check, insert, update and delete. Each
 * method makes one repository call and rethrows its data-access exceptions as service exceptions.
 * A missing record becomes ExcecaoObjetoInexistente and a duplicate insert becomes
 * ExcecaoObjetoJaExistente. Transaction, fatal and write-permission failures become ExcecaoErroCAD
 * holding the original. The repository passed to the constructor is the only shared state.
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
import java.util.Vector;

public class CadastroTipoDesconto extends CadastroGenerico
{
    /**
     * Sole state; assigned in the constructor and read by every method.
     */
    private RepositorioTipoDesconto repositorio;
		
    /**
     * The reference is stored without a null check; a null repository fails with
     * NullPointerException on first use.
     */
    public CadastroTipoDesconto(RepositorioTipoDesconto repositorio)
    {
        this.repositorio = repositorio;
    }    
		
    /**
     * The collection comes straight from the repository. A not-found signal is replaced by a
     * message-less ExcecaoObjetoInexistente, and the original exception is not kept.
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
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD(e);
        }
    }		
		
    /**
     * Returns the stored repository typed as IntRepositorioBackup, the type it is assignable to.
     */
    public IntRepositorioBackup getRepositorio()
    {
        return repositorio;
    }	

    /**
     * Update maps four repository outcomes. A missing record stays ExcecaoObjetoInexistente; no
     * transaction, fatal and no write permission all collapse into ExcecaoErroCAD.
     */
    public void atualiza(TipoDesconto desconto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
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

    public TipoDesconto busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            return repositorio.busca(chave);
        }
        catch(ExcecaoCADObjetoInexistente ex)
        {
            // Lookup by key reports absence with the code "RE22", whereas the list, update and
            // delete paths throw without a code.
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
     * Absence is reported as false, not as an exception; only transaction and fatal failures are
     * turned into ExcecaoErroCAD.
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
     * Delete of a key the repository does not have surfaces as ExcecaoObjetoInexistente; every
     * other repository failure surfaces as ExcecaoErroCAD.
     */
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
     * Inserting a record the repository already holds raises ExcecaoObjetoJaExistente without the
     * cause; other failures are wrapped in ExcecaoErroCAD.
     */
    public void inclui(TipoDesconto tipoDesconto) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
    {
        try
        {
            repositorio.inclui(tipoDesconto);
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

    /**
     * Fetches the records for all the given type codes in one repository call and returns the
     * Vector the repository built. If the repository reports nothing found, the caller gets the
     * "RE22" exception.
     */
    public Vector busca(String[] listaTipoDesconto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
       // The null start value never reaches a caller: the try returns the repository result and
       // every catch throws.
       Vector v = null;
       try
       {
            v = this.repositorio.busca(listaTipoDesconto);
            return v;
        }
        catch(ExcecaoCADObjetoInexistente ex)
        {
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
}
