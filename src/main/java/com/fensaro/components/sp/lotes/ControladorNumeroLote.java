/*
 * Keeps lot-numbering records in a store reached through a ConcentradorCadastrosNumeracaoLote: a
 * global counter (ULG), a per-component counter (ULA), and mappings that tie a generated lot
 * number to a bank and a generation date. Each public instance method works the same way. It
 * fetches the transaction handle and the needed cadastro from the concentrador, opens a
 * transaction, does one unit of work and commits. On a store failure it rolls back and wraps the
 * CAD exception in ExcecaoErroCAD, while "does not exist" and "already exists" exceptions are
 * rethrown unchanged. Methods are synchronized on the instance, so calls through one controller
 * never interleave.
 */
package com.fensaro.components.sp.lotes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.lotes.mapeamentoLoteBanco.CadastroMapeamentoLoteBanco;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.numeracaoLote.CADBancoNumeracaoLote;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Implements IntControladorNumeracaoLote by turning each request into a short transaction against
 * the cadastros that the concentrador hands out.
 */
public class ControladorNumeroLote implements IntControladorNumeracaoLote 
{
	/**
	 * Sole shared state; methods ask it for fresh cadastro and transaction objects on every call
	 * instead of caching them here.
	 */
	private ConcentradorCadastrosNumeracaoLote concentradorNumeroLote=null;
	
	/**
	 * The concentrador must be non-null, since every method dereferences it before doing anything
	 * else.
	 */
	public ControladorNumeroLote(ConcentradorCadastrosNumeracaoLote concentradorNumeroLote)
	{
		this.concentradorNumeroLote=concentradorNumeroLote;
	}
	
	/**
	 * Deletes every lot-to-bank mapping whose generation date is earlier than the given date. It
	 * reads all mappings in one transaction, then deletes the matching ones in a second
	 * transaction.
	 */
	public synchronized void apagaMapeamento(Data date)
		throws ExcecaoErroCAD ,ExcecaoObjetoInexistente
		{
			CADBancoNumeracaoLote bd=null;
			CadastroMapeamentoLoteBanco cad=null;
			try
			{
				bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad=concentradorNumeroLote.getCadastroMapeamentoLoteBanco();
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
			    // An ExcecaoCADOpcaoInvalida from beginTransaction is swallowed and the method
			    // carries on to the read; fatal errors and an already-open transaction abort
			    // before anything is read.
			    bd.beginTransaction(6);
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
			    throw new ExcecaoErroCAD(e);
			}
		    catch(ExcecaoCADOpcaoInvalida e)
			{
			}
			Collection col;
			try
			{
				col=cad.busca(); 
				bd.commitTransaction();					    
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				// Failures during rollback are discarded so that the caller sees the original
				// exception, wrapped in ExcecaoErroCAD.
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
				// A separate transaction is opened for the deletions; col still holds the list
				// read and committed above.
				bd.beginTransaction(7);
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADOpcaoInvalida e)
			{
			}
			try
			{
				Iterator it=col.iterator();
				while(it.hasNext())
				{
					MapeamentoLoteBanco map=(MapeamentoLoteBanco)it.next();
					// Only entries for which antes(date) is true are deleted, so a mapping whose
					// generation date does not satisfy antes, such as one equal to date, is kept.
					if (map.getDataGeracao().antes(date))
					{
						// The mapping's key is cast to ChaveString because that is the type exclui
						// takes.
						cad.exclui((ChaveString)map.getChave());	
					}    
				}
				bd.commitTransaction();					
			} 
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			
		}

	/**
	 * Replaces the stored ULA of one component: the record is read, its value is overwritten with
	 * novoULA and the record is written back, all inside one transaction.
	 */
	public synchronized void atualizaULA(ChaveString componente,int novoULA,boolean dataAtual)
		throws ExcecaoErroCAD,ExcecaoObjetoInexistente
		{
			CADBancoNumeracaoLote bd=null;
			CadastroNumeroLoteComponente cad=null;
			try
			{
				bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad=concentradorNumeroLote.getCadastroNumeracaoLote();
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
			    bd.beginTransaction(7);
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADOpcaoInvalida e)
			{
			}
			try
			{
				// If the component was never included, busca throws ExcecaoObjetoInexistente; the
				// transaction is rolled back and that exception reaches the caller unwrapped.
				NumerosLoteComponente numero=cad.busca(componente);
				numero.setULAHoje(novoULA);
				cad.atualiza(numero);
				bd.commitTransaction();
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoObjetoInexistente e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw e;
			}
		}

	/**
	 * Removes a component's numbering record in its own transaction; a component that is not
	 * present surfaces as ExcecaoObjetoInexistente after rollback.
	 */
	public synchronized void excluiComponente(ChaveString componente)
		throws ExcecaoObjetoInexistente,ExcecaoErroCAD
		{
			CADBancoNumeracaoLote bd=null;
			CadastroNumeroLoteComponente cad=null;
			try
			{
				bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad=concentradorNumeroLote.getCadastroNumeracaoLote();
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
			    bd.beginTransaction(7);
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADOpcaoInvalida e)
			{
			}
			try
			{
				cad.exclui(componente);
				bd.commitTransaction();
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoObjetoInexistente e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw e;
			}
			
		}

	/**
	 * Returns the component's current ULA as read from its stored record.
	 */
	public synchronized int getULA(ChaveString componente,boolean dataAtual)	
		throws ExcecaoErroCAD,ExcecaoObjetoInexistente
	{
		CADBancoNumeracaoLote bd=null;
		CadastroNumeroLoteComponente cad=null;
		try
		{
			bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
			cad=concentradorNumeroLote.getCadastroNumeracaoLote();
		}
		catch(ExcecaoCADFatal e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		try
		{
	    	bd.beginTransaction(6);
		}
	    catch(ExcecaoCADFatal e)
	    {
	    	throw new ExcecaoErroCAD(e);
	    }
		catch(ExcecaoCADTransacaoEmAndamento e)
	    {
	    	throw new ExcecaoErroCAD(e);
	    }
		catch(ExcecaoCADOpcaoInvalida e)
	    {
	    }
		// The -1 initial value is only there to satisfy definite assignment; every path that does
		// not throw overwrites it from the record.
		int ula=-1;
		try
		{
			NumerosLoteComponente numero=cad.busca(componente);
			ula=numero.getULAHoje();
			bd.commitTransaction();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
			throw e;
		    
		}
		return ula;
	}

	/**
	 * Returns the global counter as stored in the cadastro.
	 */
	public synchronized long getULG(boolean dataAtual)
		throws ExcecaoErroCAD 
		{
			CADBancoNumeracaoLote bd=null;
			CadastroNumeroLoteComponente cad=null;
			long ulg=0;
			try
			{
				bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad=concentradorNumeroLote.getCadastroNumeracaoLote();
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
		    	// Unlike the other methods, this one treats ExcecaoCADOpcaoInvalida from
		    	// beginTransaction as an error and wraps it instead of continuing.
		    	bd.beginTransaction(6);
			}
		    catch(ExcecaoCADFatal e)
		    {
		    	throw new ExcecaoErroCAD(e);
		    }
			catch(ExcecaoCADTransacaoEmAndamento e)
		    {
		    	throw new ExcecaoErroCAD(e);
		    }
			catch(ExcecaoCADOpcaoInvalida e)
		    {
			    throw new ExcecaoErroCAD(e);
		    }
			try
			{
				ulg=cad.getULGHoje();
				bd.commitTransaction();	
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			return ulg;
		}

	/**
	 * Creates a numbering record for a new component, built only from its key.
	 */
	public synchronized void incluiComponente(ChaveString componente)
		throws ExcecaoObjetoJaExistente,ExcecaoErroCAD
		{
			CADBancoNumeracaoLote bd=null;
			CadastroNumeroLoteComponente cad=null;
			try
			{
				bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad=concentradorNumeroLote.getCadastroNumeracaoLote();
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
			    bd.beginTransaction(7);
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADOpcaoInvalida e)
			{
			}
			try
			{
				NumerosLoteComponente numero=new NumerosLoteComponente(componente);
				// A component that is already registered makes inclui throw
				// ExcecaoObjetoJaExistente, which is rethrown as is after rollback.
				cad.inclui(numero);
				bd.commitTransaction();	
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoObjetoJaExistente e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw e;
			}
		}

	/**
	 * Adds one to the global counter. The read, the increment and the write sit in one transaction
	 * and one synchronized call, so two calls through this controller cannot both read the same
	 * value.
	 */
	public synchronized void incrementaULG(boolean dataAtual)
		throws ExcecaoErroCAD
		{
			CADBancoNumeracaoLote bd=null;
			CadastroNumeroLoteComponente cad=null;
			try
			{
				bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad=concentradorNumeroLote.getCadastroNumeracaoLote();
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
			    bd.beginTransaction(7);
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADOpcaoInvalida e)
			{
			}
			try
			{
				// Example: a stored value of 4 is read, becomes 5 and is written back before
				// commit.
				long ulg=cad.getULGHoje();
				ulg++;
				cad.setULGHoje(ulg);
				bd.commitTransaction();	
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
				throw new ExcecaoErroCAD(e);
			}
		}

	/**
	 * Records that lot numeroLote was released for the given bank, storing the mapping under the
	 * generation date with its time of day cleared.
	 */
	public synchronized void loteLiberado(Data data,String banco,int numeroLote)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente 
		{
			// Calls data.toString() before any other work, so a null data fails here with
			// NullPointerException before the store is touched.
			CSIDebug.println("ControladorNumeroLote:loteLiberado->inicio="+banco+"-"+data.toString()+"-ulg="+numeroLote);
			CADBancoNumeracaoLote bd=null;
			CadastroMapeamentoLoteBanco cad=null;
			try
			{
				bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad=concentradorNumeroLote.getCadastroMapeamentoLoteBanco();
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
			    bd.beginTransaction(7);
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADOpcaoInvalida e)
			{
			}
			try
			{
				// The time is cleared on bData, the object built from data. For example, 14:35:20
				// on a given day is stored as 00:00:00 of that day, so day-level lookups match
				// regardless of the release time.
				Data bData=new Data(data);
				try
				{
					// Any exception from the time setters is ignored, and the mapping is still
					// stored with whatever time bData then holds.
					bData.getHora().setHoras(0);
					bData.getHora().setMinutos(0);
					bData.getHora().setSegundos(0);
				}
				catch(Exception e)
				{
				}
				MapeamentoLoteBanco mapeamento=new MapeamentoLoteBanco(bData,banco,numeroLote);
				// Recording the same mapping twice yields ExcecaoObjetoJaExistente after rollback.
				cad.inclui(mapeamento);
				bd.commitTransaction();	
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
				throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
				throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoObjetoJaExistente e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
				throw e;
			}
		}

    /**
     * Runs a sequence against a freshly built concentrador and prints the results. Every
     * exception, including lookup failures, ends in one stack trace.
     */
    public static void main(String[] args)
    {
        ConcentradorCadastrosNumeracaoLote conc=new ConcentradorCadastrosNumeracaoLote();
        ChaveString comp1=new ChaveString("01");
        ChaveString comp2=new ChaveString("02");
        long ulaComp1=-1;
        ControladorNumeroLote controlador=new ControladorNumeroLote(conc);
        try
        {
            // Increments the global counter before any reset, so the first printed value reflects
            // that increment.
            controlador.incrementaULG(true);
            System.out.println("ULG hoje =" + controlador.getULG(true));
            
            System.out.println("ULG amanha =" + controlador.getULG(false));
            // Sets the counter to 5 and then zeroes it, printing the value after each step.
            controlador.setULG(5,false);
            System.out.println("ULG amanha2 =" + controlador.getULG(false));
            controlador.zeraULG(false);
            System.out.println("ULG amanha3 =" + controlador.getULG(false));
            controlador.zeraULG(true);
            System.out.println("ULG hoje2 =" + controlador.getULG(true));
            
            // comp1 has to be included before getULA and atualizaULA, both of which look up its
            // record.
            controlador.incluiComponente(comp1);
            ulaComp1=controlador.getULA(comp1,true);
            System.out.println("ULA do componente =" + comp1 + "=" + ulaComp1);
            controlador.atualizaULA(comp1,2,true);
            ulaComp1=controlador.getULA(comp1,true);
            System.out.println("ULA do componente =" + comp1 + "=" + ulaComp1);
            
            // comp2 is never passed to incluiComponente here, so this lookup goes through the
            // missing-component path and any exception lands in the catch below.
            long ula=controlador.getULA(comp2,true);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }

    /**
     * Overwrites the global counter with the given value, with no check on sign or range.
     */
    public synchronized void setULG(long ulgHoje,boolean dataAtual)
		throws ExcecaoErroCAD 
		{
			CADBancoNumeracaoLote bd=null;
			CadastroNumeroLoteComponente cad=null;
			try
			{
				bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad=concentradorNumeroLote.getCadastroNumeracaoLote();
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
			    bd.beginTransaction(7);
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADOpcaoInvalida e)
			{
			}
			try
			{
				// The value is written without being read first, so concurrent increments through
				// other controllers are simply replaced.
				cad.setULGHoje(ulgHoje);
				bd.commitTransaction();	
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			
		}
    /**
     * Resets the global counter to zero in its own transaction.
     */
    public synchronized void zeraULG(boolean dataAtual)
		throws ExcecaoErroCAD 
		{
			CADBancoNumeracaoLote bd=null;
			CadastroNumeroLoteComponente cad=null;
			try
			{
				bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
				cad=concentradorNumeroLote.getCadastroNumeracaoLote();
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			try
			{
			    bd.beginTransaction(7);
			}
			catch(ExcecaoCADFatal e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADOpcaoInvalida e)
			{
			}
			try
			{
				cad.setULGHoje(0);
				bd.commitTransaction();	
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADFatal e)
			{
				try {bd.rollbackTransaction();}catch(Exception e2){}
			    throw new ExcecaoErroCAD(e);
			}
		}

	/**
	 * Finds the highest lot number recorded for a bank on the same calendar day as data, or 0 if
	 * there is none.
	 */
	public synchronized int getUltimoLoteGeradoParaBase(Data data,String chaveBase)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println("ControladorNumeroLote:getUltimoLoteGeradoParaBase->inicio="+chaveBase+"-"+data.toString());
		CADBancoNumeracaoLote bd=null;
		CadastroMapeamentoLoteBanco cad=null;
		try
		{
			bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
			cad=concentradorNumeroLote.getCadastroMapeamentoLoteBanco();
		}
		catch(ExcecaoCADFatal e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		try
		{
		    bd.beginTransaction(6);
		}
		catch(ExcecaoCADFatal e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
		}
		Collection listaMapeamento;
		try
		{
			// The whole mapping collection is read and the transaction committed; the filtering
			// below runs in memory, outside any transaction.
			listaMapeamento= cad.busca(); 
			bd.commitTransaction();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw e;
		}
		Iterator iterator=listaMapeamento.iterator();
		// -1 is a sentinel below any real lot number, so the first matching mapping always
		// replaces it.
		int numeroLoteAtual=-1;
		while (iterator.hasNext())
		{
			MapeamentoLoteBanco mapeamento=(MapeamentoLoteBanco)iterator.next();
			// A mapping counts only when its date matches data ignoring time and its bank equals
			// chaveBase. Example: on day D, bank "A" has lots 3 and 5 and bank "B" has 9; with
			// chaveBase "A" the result is 5.
			if (
					(data.equalsSemHora(mapeamento.getDataGeracao())) &&
					(mapeamento.getBanco().equals(chaveBase)) &&
					(mapeamento.getNumeroLote()>numeroLoteAtual)
				)
			{
				numeroLoteAtual=mapeamento.getNumeroLote();
			}
		}
		// No matching mapping leaves the sentinel in place, and it is reported as 0 rather than
		// -1.
		if (numeroLoteAtual==-1)
		{
			numeroLoteAtual=0;
		}
		CSIDebug.println("ControladorNumeroLote:getUltimoLoteGeradoParaBase->lote="+numeroLoteAtual);
		return numeroLoteAtual;
	}

	/**
	 * Looks up the mapping stored under a key made from the decimal text of ulg and returns its
	 * bank.
	 */
	public synchronized String getBanco(int ulg)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CADBancoNumeracaoLote bd=null;
		CadastroMapeamentoLoteBanco cad=null;
		try
		{
			bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
			cad=concentradorNumeroLote.getCadastroMapeamentoLoteBanco();
		}
		catch(ExcecaoCADFatal e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		try
		{
		    bd.beginTransaction(6);
		}
		catch(ExcecaoCADFatal e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
		}
		try
		{
			// Example: ulg 42 becomes the key "42"; a negative ulg such as -1 gives "-1".
			ChaveString chave=new ChaveString(ulg+"");
			MapeamentoLoteBanco map=(MapeamentoLoteBanco)cad.busca(chave);
			bd.commitTransaction();
			// The commit happens before the bank is returned, so a missing key never leaves the
			// transaction open; it is rolled back in the catch below.
			return map.getBanco();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw e;
		}
	}

	/**
	 * Returns the highest lot number among mappings that pass the date test below, or 0 when none
	 * do. The debug lines reuse the other lookup's label.
	 */
	public synchronized int getUltimoLoteGeradoAntesData(Data data, ChaveString idLoja)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println("ControladorNumeroLote:getUltimoLoteGeradoParaBase->inicio="+data.toString());
		CADBancoNumeracaoLote bd=null;
		CadastroMapeamentoLoteBanco cad=null;
		try
		{
			bd=concentradorNumeroLote.getCadastroBancoNumeracaoLote();
			cad=concentradorNumeroLote.getCadastroMapeamentoLoteBanco();
		}
		catch(ExcecaoCADFatal e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		try
		{
		    bd.beginTransaction(6);
		}
		catch(ExcecaoCADFatal e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
		}
		Collection listaMapeamento;
		try
		{
			// As in the per-bank lookup, all mappings are read in one committed transaction and
			// then filtered in memory.
			listaMapeamento= cad.busca(); 
			bd.commitTransaction();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try {bd.rollbackTransaction();}catch(Exception e2){}
		    throw e;
		}
		Iterator iterator=listaMapeamento.iterator();
		int numeroLoteAtual=-1;
		while (iterator.hasNext())
		{
			MapeamentoLoteBanco mapeamento=(MapeamentoLoteBanco)iterator.next();
			// A mapping qualifies when data.depoisSemHora(generation date) is false. Unlike
			// getUltimoLoteGeradoParaBase, there is no bank filter here.
			if (
					(!data.depoisSemHora(mapeamento.getDataGeracao())) &&
					(mapeamento.getNumeroLote()>numeroLoteAtual)
				)
			{
				numeroLoteAtual=mapeamento.getNumeroLote();
			}
		}
		// As in the per-bank lookup, an empty result maps the -1 sentinel to 0.
		if (numeroLoteAtual==-1)
		{
			numeroLoteAtual=0;
		}
		CSIDebug.println("ControladorNumeroLote:getUltimoLoteGeradoParaBase->lote="+numeroLoteAtual);
		return numeroLoteAtual;
	}
}
