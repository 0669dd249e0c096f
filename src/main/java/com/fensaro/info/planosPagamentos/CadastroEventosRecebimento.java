/*
 * Wraps a RepositorioEventosRecebimento, translating data-layer exceptions into service-level
 * ones. A missing record becomes ExcecaoObjetoInexistente, a duplicate becomes
 * ExcecaoObjetoJaExistente, and the no-transaction, no-write-permission and fatal cases become
 * ExcecaoErroCAD. Reads return all events, one event by integer code, or lists filtered by forma,
 * autorizadora and date, with or without a list of commercial conditions. inclui is the only
 * method with its own logic. For an EventoRecebimentoExtensivel it first reads every stored event
 * through this class's own busca, deletes those with the same manual code straight through the
 * repository, and only then inserts the new element.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveInteira;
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
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CadastroEventosRecebimento extends CadastroGenerico
{
    /**
     * The single repository all methods use; the constructor stores it without a null check.
     */
    private RepositorioEventosRecebimento repositorio;
    
    public CadastroEventosRecebimento(RepositorioEventosRecebimento novoRepositorio)
    {
        this.repositorio = novoRepositorio;
    }

    public void atualiza(EventoRecebimento elemento) throws ExcecaoErroCAD,
                                                      ExcecaoObjetoInexistente
    {
        try
        {
            repositorio.atualiza(elemento);
        }
        catch(ExcecaoCADObjetoInexistente e)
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
     * Returns an untyped Collection; inclui relies on its elements being
     * EventoRecebimentoExtensivel when it casts them.
     */
    public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            return repositorio.busca();
        }
        catch(ExcecaoCADObjetoInexistente e)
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

    public EventoRecebimento busca(ChaveInteira codigo) throws ExcecaoErroCAD,
                                                       ExcecaoObjetoInexistente
    {
        try
        {
            return repositorio.busca(codigo);
        }
        catch(ExcecaoCADObjetoInexistente e)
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
     * Passes the four criteria to the repository unchanged; how nulls or an empty condition list
     * are treated is up to the repository.
     */
    public List busca(ChaveInteira forma, ChaveString autorizadora, Data data, List condicoesComerciais) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
	{
		try
		{
		    return repositorio.busca(forma,autorizadora,data,condicoesComerciais);
		}
		catch(ExcecaoCADObjetoInexistente e)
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
     * Absence comes back as false, not as an exception.
     */
    public boolean consulta(ChaveInteira codigo) throws ExcecaoErroCAD
    {
        try
        {
            return repositorio.consulta(codigo);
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

    public void exclui(ChaveInteira codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        try
        {
            repositorio.exclui(codigo);
        }
        catch(ExcecaoCADObjetoInexistente e)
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

    protected IntRepositorioBackup getRepositorio()
    {
        return this.repositorio;
    }

    public void inclui(EventoRecebimento elemento) throws ExcecaoErroCAD,
                                                     ExcecaoObjetoJaExistente
    {
        try
        {
            
            // Eventos extensiveis: remove os eventos ja cadastrados com o mesmo codigo manual antes de incluir
            if(elemento instanceof EventoRecebimentoExtensivel)
            {
                // Debug trace of the manual code about to be replaced.
                CSIDebug.println("CadastroEventosRecebimento::incluir::Codigo " + ((EventoRecebimentoExtensivel)elemento).getCodigoManual());
                try
                {
                    // Going through this.busca rather than the repository turns a missing-objects
                    // condition into ExcecaoObjetoInexistente, which is caught below; the clean-up
                    // is then skipped and the insert still runs.
                    Collection evts = this.busca();
                    int codigo = ((EventoRecebimentoExtensivel)elemento).getCodigoManual();
                    Iterator iterator = evts.iterator();
                    while(iterator.hasNext())
                    {
                        // This cast requires every stored event to be extensible; a plain
                        // EventoRecebimento ends inclui with an unchecked ClassCastException
                        // before the insert, possibly after some deletions.
                        EventoRecebimentoExtensivel evt = (EventoRecebimentoExtensivel)iterator.next();
                        // Example: the new element has manual code 7 and stored events with codigo
                        // 12 and 15 both carry manual code 7, so both are deleted and other manual
                        // codes are left alone.
                        if(evt.getCodigoManual() == codigo)
                        {
                            // The deletion key is the stored event's own codigo, not the manual
                            // code they share.
                            ChaveInteira cod = new ChaveInteira(evt.getCodigo());
                            // Logs the new element's manual code, which equals that of the event
                            // being deleted.
                            CSIDebug.println("CadastroEventosRecebimento::Excluindo::Codigo " + ((EventoRecebimentoExtensivel)elemento).getCodigoManual());
                            // Deleting directly through the repository: a missing-object failure
                            // jumps to the catch below and leaves later matches undeleted.
                            // Transaction, permission or fatal failures reach the outer catches
                            // and become ExcecaoErroCAD, so the insert is not attempted.
                            repositorio.exclui(cod);
                        }
                    }
                }
                catch(ExcecaoObjetoInexistente e)
                {
                    // Only printed; execution falls through to the insert.
                    e.printStackTrace();
                }
                catch(ExcecaoCADObjetoInexistente e)
                {
                    e.printStackTrace();
                }
            }
            // Runs for every element, and for extensible ones only after the clean-up above.
            repositorio.inclui(elemento);
        }
        catch(ExcecaoCADObjetoJaExistente e)
        {
            // The original exception is dropped; callers see only that the event already exists.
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

	/**
	 * Same filtering as the four-argument busca but without commercial conditions, delegating to
	 * the repository's three-argument search.
	 */
	public List busca(ChaveInteira forma, ChaveString autorizadora, Data data) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente
	{
		try
		{
		    return repositorio.busca(forma,autorizadora,data);
		}
		catch(ExcecaoCADObjetoInexistente e)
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
}
