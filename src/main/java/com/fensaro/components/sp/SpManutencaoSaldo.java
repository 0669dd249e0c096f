/*
 * Keeps the stored running balances of a store consistent from a start date onward, in two
 * parallel chains. The financial chain is SALDO_FINANCEIRO rows reduced by REEMBOLSADO and
 * DEP_BORDERO rows. The pending chain is PENDENTE rows reduced by CANCELADO, DEVOLVIDO and
 * NAO_DEPOSITADO rows. A lazily built singleton holds the repository, the database handle and a
 * shared comparator. Its synchronized public methods delegate to private routines that fetch rows,
 * group them by form code, sort them, make sure an anchor row exists on the start date (built from
 * the latest earlier balance by criaSaldoFinanceiro or criaSaldoPendente), then walk each list
 * writing remaining amounts. Transactions are begun and committed here only when the caller asks.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.totalizadores.ChaveSaldo;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class SpManutencaoSaldo 
{
    /**
     * Repository that reads and writes the balance rows; the consistency routines receive it as a
     * parameter, while the cria* helpers read this field directly.
     */
    private IntRepositorioSaldoMovimento repSaldo;
    /**
     * Database handle, used here only to begin and commit a transaction when a caller requests it.
     */
    private IntBancoEP bancoEP;

    /**
     * Single cached instance, created on the first call to getMyInstance.
     */
    private static SpManutencaoSaldo myInstance;
	/**
	 * Shared ordering for the per-form lists; it is created once in the constructor and reused by
	 * both consistency routines.
	 */
	private Comparator comparatorSaldos;
	
    private SpManutencaoSaldo()
	{
        // Any exception while fetching the repositories is printed and swallowed, so construction
        // still completes and the instance keeps whichever fields were assigned before the
        // failure.
        try
        {
            bancoEP = FabricaDALEP.getBancoEP();
            repSaldo = FabricaDALEP.getCadastroSaldoMovimento();
            comparatorSaldos = new Comparator()
    		{
    			public int compare(Object obj1,Object obj2)
    			{
                	SaldoMovimento saldo1 = (SaldoMovimento)obj1;
                	SaldoMovimento saldo2 = (SaldoMovimento)obj2;
    				
                	// Later dates sort first: when saldo1 is dated before saldo2 it returns 1 and
                	// goes after it, so rows dated 10 and 12 end up as 12, 10.
                	if (saldo1.getData().antes(saldo2.getData())) return 1;
                	if (saldo1.getData().depois(saldo2.getData())) return -1;
                	
                	// On equal dates a SALDO_FINANCEIRO row sorts ahead of any other status, and
                	// two rows with other statuses compare equal.
                	if (saldo1.getStatus().equals("SALDO_FINANCEIRO"))
                	{
                		if (saldo2.getStatus().equals("SALDO_FINANCEIRO"))
                			return 0;
                		else return -1;
                	}

                	if (saldo2.getStatus().equals("SALDO_FINANCEIRO"))
            			return 1;
            		
                	return 0;
    			}
    		};
            CSIDebug.println("***ManutencaoSaldo::repSaldo="+repSaldo);
        } 
        catch (Exception e) { e.printStackTrace(); }
	}

	// Consiste os saldos financeiros remanecentes
    private void consisteSaldoFinanceiroRemanecentes(IntRepositorioSaldoMovimento repSaldo,	// Repositorio corrente
    												 String codLoja,							// Codigo da loja (Saldo)
                                                     Data dataInicial,							// Data de inicio para a consistencia
                                                     String codForma,							// Codigo da forma (Saldo)
                                                     boolean abrirTransacaoBD)
												throws ExcecaoErroCAD
    { 
        CSIDebug.println("SpManutencaoSaldo::consisteSaldoFinanceiroRemanecentes->codLoja="+codLoja);
        CSIDebug.println("SpManutencaoSaldo::consisteSaldoFinanceiroRemanecentes->dataInicial="+dataInicial);
        CSIDebug.println("SpManutencaoSaldo::consisteSaldoFinanceiroRemanecentes->codForma="+codForma);
        
        Collection c = null;

        // A blank or whitespace-only form code counts as no filter, so every form in the fetched
        // rows is processed.
        if (codForma!=null && codForma.trim().equals(""))
            codForma = null;
        
        try
    	{
            // The transaction is begun and committed here only when the caller asks; otherwise no
            // transaction call is made in this method.
            if (abrirTransacaoBD)
            	bancoEP.beginTransaction(7);

    		try
            {
    			// ExcecaoObjetoInexistente means the store has no rows from that date; c then
    			// stays null, nothing is processed, and the commit still runs.
    			c = repSaldo.buscaSaldosAPartirDaData(codLoja, dataInicial);
            }
    		catch (ExcecaoObjetoInexistente e) { ; /*Sem registros*/ }

    		if (c!=null)
    		{
    			Iterator it = c.iterator();
    			HashMap saldosPorForma = new HashMap();
    			ArrayList formas = new ArrayList();
    			SaldoMovimento saldo;
    			
    			while (it.hasNext())
    			{
    				saldo = (SaldoMovimento)it.next();
    				
    				// De acordo com a variavel codForma chama a sp por formas especificas ou para todas
    				if ((codForma==null || codForma.equals(saldo.getCodigoForma()))
    					&&
    					(saldo.getStatus().equals("SALDO_FINANCEIRO") ||
    	                saldo.getStatus().equals("REEMBOLSADO") ||
                        saldo.getStatus().equals("DEP_BORDERO")))
					{
    					// formas keeps each form code once, in order of first appearance, while
    					// saldosPorForma collects that form's matching rows; forms are processed
    					// later in that first-seen order.
    					if (!formas.contains(saldo.getCodigoForma()))
							formas.add(saldo.getCodigoForma());
						
						if (saldosPorForma.get(saldo.getCodigoForma())!=null)
								((ArrayList)saldosPorForma.get(saldo.getCodigoForma())).add(saldo);
						else
						{
							ArrayList saldos = new ArrayList();
							saldos.add(saldo);
							saldosPorForma.put(saldo.getCodigoForma(), saldos);
						}
					}
    			}
    			
    			for (int i=0; i<formas.size(); i++)
    			{
    				ArrayList saldos = (ArrayList)saldosPorForma.get(formas.get(i));
    				
	    			// The sort runs while holding the shared comparator's monitor.
	    			synchronized(comparatorSaldos)
	    			{
	    				// Ordena o array
	    				Collections.sort(saldos, comparatorSaldos);
	    			}
	
	                // The running total restarts at zero for each form.
	                CSIBigDecimal saldoRemanescente = CSIBigDecimal.getZero();
	    			
	                // Passa pela lista e procura a data inicial
		    		boolean existeSaldoFinanceiroNaDataDiaInformada = false;
	
		    		// Scans the whole sorted list; only a SALDO_FINANCEIRO row dated dataInicial
		    		// counts, and rows of other statuses on that date do not.
		    		for (int j=0; j<saldos.size(); j++)
		    		{
		    			saldo = (SaldoMovimento)saldos.get(j);
	
		    			if (saldo.getData().dataIgual(dataInicial) && saldo.getStatus().equals("SALDO_FINANCEIRO"))
		    			{
		    				existeSaldoFinanceiroNaDataDiaInformada = true;
		    				break;
		    			}
		    		}
		    		
		    		// Nao achou um saldo na data inicial, cria-o
		    		if (!existeSaldoFinanceiroNaDataDiaInformada)
		    		{
		    			// The missing anchor gets zero saldo and a remaining amount derived from
		    			// the latest earlier financial balance. It is placed at index 0 so the
		    			// walk below starts from it, and it is persisted; a duplicate key on
		    			// insert is ignored.
		    			SaldoMovimento novoSaldo = criaSaldoFinanceiro(codLoja, (String)formas.get(i), dataInicial);
		    			saldos.add(0, novoSaldo);

                        try { repSaldo.inclui(novoSaldo); } catch (ExcecaoObjetoJaExistente e) { ; /*No problem*/ }
		    		}
		    		
		    		Data ultimaData = null;
	                SaldoMovimento ultimoSaldo = null;
					boolean primeiroSaldoFinanceiro = true;
					// Walks the list keeping a running total. Example: the first row is financial
					// with remaining 100 and saldo 20, giving a total of 120. The next, on a new
					// date, is financial with saldo 30, giving 150, and its stored remaining
					// becomes 150 - 30 = 120. The next, on a new date, is REEMBOLSADO with saldo
					// 10, giving 140, and a new financial row with remaining 140 + 10 = 150 is
					// inserted on that date.
					for (int j=0; j<saldos.size(); j++)
					{
						saldo = (SaldoMovimento)saldos.get(j);
	
						// Only the first row of the walk seeds the total with its stored remaining
						// amount. Later financial rows become ultimoSaldo, the candidate for a
						// remaining-amount update.
						if (saldo.getStatus().equals("SALDO_FINANCEIRO"))
	                    {
	                        if (primeiroSaldoFinanceiro)
	                            saldoRemanescente = saldoRemanescente.add(saldo.getSaldoRemanescente());
	                        else
	                            ultimoSaldo = saldo;
	
							saldoRemanescente = saldoRemanescente.add(saldo.getSaldo());
	                    }
						else
	                    if (saldo.getStatus().equals("REEMBOLSADO"))
	                        saldoRemanescente = saldoRemanescente.subtract(saldo.getSaldo());
	                    else
	                    if (saldo.getStatus().equals("DEP_BORDERO"))
	                        saldoRemanescente = saldoRemanescente.subtract(saldo.getSaldo());
	
						// Writes happen only when the date changes from the previous row. Rows
						// sharing a date just accumulate, and ultimoSaldo is not reset between
						// them.
						if (ultimaData!=null)	// Nao eh o primeiro saldo
	                    {
	                        if (!ultimaData.dataIgual(saldo.getData()))	// ultimoSaldo eh da data passada
	                        {
	                            // Nao existe nenhum saldo na data do proximo objeto. Cria um saldo financeiro novo com o saldoRemanescente acumulado
	                            if (ultimoSaldo==null && !primeiroSaldoFinanceiro)
                                {
	                                // Fires when the row that opens a new date is not financial: a
	                                // zero-saldo financial row is stored on that date, carrying
	                                // the total before this row's own effect.
	                                try
	                                {
	                                    SaldoMovimento novoSaldo = new SaldoMovimento();
	                                    novoSaldo.setLoja(codLoja);
	                                    novoSaldo.setCodigoForma((String)formas.get(i));
	                                    novoSaldo.setData(saldo.getData());
	                                    novoSaldo.setStatus("SALDO_FINANCEIRO");
	                                    novoSaldo.setSaldo(CSIBigDecimal.getZero());
	                                    novoSaldo.setSaldoRemanescente(saldoRemanescente.add(saldo.getSaldo()));
	                                    
	                                    repSaldo.inclui(novoSaldo);
	                                } catch (ExcecaoObjetoJaExistente e) { ; /*No Problem*/ }
	                            }
	                            else
                                if (ultimoSaldo == saldo)
	                            {
	                                // Stores the total carried in before this row, which is the
	                                // running sum minus its own saldo; a row no longer present is
	                                // ignored.
	                                try { repSaldo.atualizaSaldoRemanescente((ChaveSaldo)ultimoSaldo.getChave(), saldoRemanescente.subtract(ultimoSaldo.getSaldo())); } catch (ExcecaoObjetoInexistente e) { ; /* No problem */ }
	                            }
	
	                            // The date and ultimoSaldo are reset, so a financial row seen
	                            // earlier on a previous date is never updated later in the walk.
	                            ultimaData = saldo.getData();
	                            ultimoSaldo = null;
	                        }
	                    }
	                    else
	                        ultimaData = saldo.getData();
	
	                    // The flag turns false after the first row whatever its status, so a
	                    // non-financial first row contributes only its saldo and never its stored
	                    // remaining.
	                    if (primeiroSaldoFinanceiro)
	                        primeiroSaldoFinanceiro = false;
					}
    			}
    		}

            if (abrirTransacaoBD)
                bancoEP.commitTransaction();
        }
        catch (ExcecaoCAD e)
		{
			// Repository failures are printed and rethrown wrapped in ExcecaoErroCAD, which skips
			// the commit.
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
        
    	CSIDebug.println("SpManutencaoSaldo::consisteSaldoFinanceiroRemanecentes->[FIM]");
	}

	// Consiste os saldos pendentes remanecentes
    private void consisteSaldoPendenteRemanecentes(IntRepositorioSaldoMovimento repSaldo,	// Cadastro corrente
                                                   String codLoja,							// Codigo da loja
                                                   Data dataInicial,						// Data de inicio para a consistencia
                                                   boolean abrirTransacaoBD)
												 throws ExcecaoErroCAD
    {
    	CSIDebug.println("SpManutencaoSaldo::consisteSaldoPendenteRemanecentes->codLoja="+codLoja);
    	CSIDebug.println("SpManutencaoSaldo::consisteSaldoPendenteRemanecentes->dataInicial="+dataInicial);
    	CSIDebug.println("SpManutencaoSaldo::consisteSaldoPendenteRemanecentes->abrirTransacaoBD="+abrirTransacaoBD);
    	
    	Collection c = null;
    	
    	try
    	{
            // The transaction handling is the same as in the financial routine: it is begun only
            // when requested.
            if (abrirTransacaoBD)
            	bancoEP.beginTransaction(7);

    		// With no rows from the date, c stays null and the method only commits.
    		try { c = repSaldo.buscaSaldosAPartirDaData(codLoja, dataInicial); } catch (ExcecaoObjetoInexistente e) { ; /*Sem registros*/ }

    		if (c!=null)
    		{
    			CSIDebug.println("consisteSaldoPendenteRemanecentes->c.size="+c.size());
    			
    			Iterator it = c.iterator();
    			HashMap saldosPorForma = new HashMap();
    			ArrayList formas = new ArrayList();
    			SaldoMovimento saldo;
    			
    			while (it.hasNext())
    			{
    				saldo = (SaldoMovimento)it.next();
    				
    				CSIDebug.println("consisteSaldoPendenteRemanecentes->saldo.getForma="+saldo.getCodigoForma());
    				CSIDebug.println("consisteSaldoPendenteRemanecentes->saldo.getData="+saldo.getData());
    				CSIDebug.println("consisteSaldoPendenteRemanecentes->saldo.status="+saldo.getStatus());
    				CSIDebug.println("consisteSaldoPendenteRemanecentes->saldo.saldoRem="+saldo.getSaldoRemanescente());
    				
    				// Only the four pending-chain statuses are grouped; rows of any other status
    				// are ignored here.
    				if (saldo.getStatus().equals("PENDENTE") 	||
    					saldo.getStatus().equals("CANCELADO") 	||
                        saldo.getStatus().equals("DEVOLVIDO")		||
                        saldo.getStatus().equals("NAO_DEPOSITADO"))
					{
    					if (!formas.contains(saldo.getCodigoForma()))
							formas.add(saldo.getCodigoForma());
						
						if (saldosPorForma.get(saldo.getCodigoForma())!=null)
								((ArrayList)saldosPorForma.get(saldo.getCodigoForma())).add(saldo);
						else
						{
							ArrayList saldos = new ArrayList();
							saldos.add(saldo);
							saldosPorForma.put(saldo.getCodigoForma(), saldos);
						}
					}
    			}

    			CSIDebug.println("consisteSaldoPendenteRemanecentes->Separou por forma");
    			CSIDebug.println("consisteSaldoPendenteRemanecentes->Numero de Formas="+saldosPorForma.size());
    			
    			for (int i=0; i<formas.size(); i++)
    			{
    				CSIDebug.println("\nconsisteSaldoPendenteRemanecentes->FORMA="+formas.get(i));
    				
    				ArrayList saldos = (ArrayList)saldosPorForma.get(formas.get(i));
    				
    				CSIDebug.println("\nconsisteSaldoPendenteRemanecentes->SALDO="+saldos);
    				
	    			// The comparator's status tie-break never applies to these statuses, and
	    			// Collections.sort is stable, so rows on the same date keep the repository's
	    			// order.
	    			synchronized(comparatorSaldos)
	    			{
	    				// Ordena o array
	    				Collections.sort(saldos, comparatorSaldos);
	    			}
	    			
	                CSIBigDecimal saldoRemanescente = CSIBigDecimal.getZero();
	    			
	                // Passa pela lista e procura a data inicial
		    		boolean existeSaldoPendenteNaDataInformada = false;
	    			
		    		for (int j=0; j<saldos.size(); j++)
		    		{
		    			saldo = (SaldoMovimento)saldos.get(j);
	    				
		    			// Unlike the financial scan, this loop stops at the first row not dated
		    			// dataInicial, so it inspects only the leading run of rows on that date.
		    			if (!saldo.getData().dataIgual(dataInicial))
		    				break;

		    			if (saldo.getStatus().equals("PENDENTE"))
		    			{
		    				existeSaldoPendenteNaDataInformada = true;
		    				break;
		    			}
		    		}
		    		
		    		// Nao achou um saldo na data inicial, cria-o
		    		if (!existeSaldoPendenteNaDataInformada)
		    		{
		    			// Creates the pending anchor from the latest earlier pending balance,
		    			// inserts it at index 0 and persists it, ignoring a duplicate key.
		    			SaldoMovimento novoSaldo = criaSaldoPendente(codLoja, (String)formas.get(i), dataInicial);
		    			saldos.add(0, novoSaldo);

                        try { repSaldo.inclui(novoSaldo); } catch (ExcecaoObjetoJaExistente e) { ; /*No problem*/ }
		    		}
		    		
		    		Data ultimaData = null;
	                SaldoMovimento ultimoSaldo = null;
					boolean primeiroSaldoFinanceiro = true;
					// This walk mirrors the financial one, with PENDENTE in the role of
					// SALDO_FINANCEIRO and the other three statuses reducing the total.
					for (int j=0; j<saldos.size(); j++)
					{
						saldo = (SaldoMovimento)saldos.get(j);
	
						// Only the first row seeds the total with its stored remaining amount; a
						// later PENDENTE row becomes the candidate whose remaining amount is
						// rewritten when its date opens.
						if (saldo.getStatus().equals("PENDENTE"))
	                    {
	                        if (primeiroSaldoFinanceiro)
	                            saldoRemanescente = saldoRemanescente.add(saldo.getSaldoRemanescente());
	                        else
	                            ultimoSaldo = saldo;
	
							saldoRemanescente = saldoRemanescente.add(saldo.getSaldo());
	                    }
						else
	                    if (saldo.getStatus().equals("CANCELADO"))
	                        saldoRemanescente = saldoRemanescente.subtract(saldo.getSaldo());
	                    else
	                    if (saldo.getStatus().equals("DEVOLVIDO"))
	                        saldoRemanescente = saldoRemanescente.subtract(saldo.getSaldo());
	                    else
	                    if (saldo.getStatus().equals("NAO_DEPOSITADO"))
                            saldoRemanescente = saldoRemanescente.subtract(saldo.getSaldo());
	
						if (ultimaData!=null)	// Nao eh o primeiro saldo
	                    {
	                        if (!ultimaData.dataIgual(saldo.getData()))	// ultimoSaldo eh da data passada
	                        {
	                            // Nao existe nenhum saldo na data do proximo objeto. Cria um saldo pendente novo com o saldoRemanescente acumulado
	                            if (ultimoSaldo==null && !primeiroSaldoFinanceiro)
                                {
	                                try
	                                {
	                                    SaldoMovimento novoSaldo = new SaldoMovimento();
	                                    novoSaldo.setLoja(codLoja);
	                                    novoSaldo.setCodigoForma((String)formas.get(i));
	                                    novoSaldo.setData(saldo.getData());
	                                    novoSaldo.setStatus("PENDENTE");
	                                    novoSaldo.setSaldo(CSIBigDecimal.getZero());
	                                    novoSaldo.setSaldoRemanescente(saldoRemanescente.add(saldo.getSaldo()));
	                                    
	                                    repSaldo.inclui(novoSaldo);
	                                } catch (ExcecaoObjetoJaExistente e) { ; /*No Problem*/ }
	                            }
	                            else
                                if (ultimoSaldo == saldo)
	                            {
	                                try
	                                {
	                                    // The stored remaining amount is the running total minus
	                                    // the row's own saldo; a missing row is ignored.
	                                    repSaldo.atualizaSaldoRemanescente((ChaveSaldo)ultimoSaldo.getChave(), saldoRemanescente.subtract(ultimoSaldo.getSaldo()));
	                                } catch (ExcecaoObjetoInexistente e) {; /* No problem */}
	                            }
	
	                            ultimaData = saldo.getData();
	                            ultimoSaldo = null;
	                        }
	                    }
	                    else
	                        ultimaData = saldo.getData();
	
	                    if (primeiroSaldoFinanceiro)
	                        primeiroSaldoFinanceiro = false;
					}
    			}
    		}

            // The commit is reached only when no ExcecaoCAD was raised.
            if (abrirTransacaoBD)
                bancoEP.commitTransaction();
        }
        catch (ExcecaoCAD e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
        
    	CSIDebug.println("SpManutencaoSaldo::consisteSaldoPendenteRemanecentes->[FIM]");
	}

    /**
     * Builds a financial row whose remaining amount comes from the latest earlier balance and
     * whose saldo is the given amount. The repository is queried but the row is not stored, so the
     * caller must persist it.
     */
    public SaldoMovimento criarNovoSaldoFinanceiro(Data data, String codLoja, String codForma, CSIBigDecimal saldo) throws ExcecaoErroCAD
    {
    	SaldoMovimento novoSaldo = criaSaldoFinanceiro(codLoja, codForma, data);
    	
    	novoSaldo.setSaldo(saldo);
    	novoSaldo.setStatus("SALDO_FINANCEIRO");

    	return novoSaldo;
    }

    /**
     * Same as criarNovoSaldoFinanceiro for the pending chain: the row is returned unsaved with the
     * given saldo.
     */
    public SaldoMovimento criarNovoSaldoPendente(Data data, String codLoja, String codForma, CSIBigDecimal saldo) throws ExcecaoErroCAD
    {
    	SaldoMovimento novoSaldo = criaSaldoPendente(codLoja, codForma, data);
    	
    	novoSaldo.setSaldo(saldo);
    	novoSaldo.setStatus("PENDENTE");

    	return novoSaldo;
    }
    
    /**
     * Takes the first row returned as the latest financial balance for the form and date. The new
     * remaining amount is its remaining plus its saldo, minus one DEP_BORDERO and one REEMBOLSADO
     * row on that same date. Example: remaining 100, saldo 40, deposit 30, refund 5 gives 105.
     * With no earlier balance the remaining amount is zero, and the row is returned unsaved with
     * zero saldo.
     */
    private SaldoMovimento criaSaldoFinanceiro(String codLoja, String codForma, Data data) throws ExcecaoErroCAD
    {
        SaldoMovimento saldo = null;

        try
        {
            Collection c = repSaldo.buscaUltimoSaldoFinanceiro(codLoja, new String[]{codForma}, data, "SALDO_FINANCEIRO");    // Busca o ultimo
            Iterator it = c.iterator();
            
            if (it.hasNext())
            	saldo = (SaldoMovimento)it.next();
        }
        catch (ExcecaoObjetoInexistente e) { ; /*Nem sempre tem, eh assim mesmo*/ }

        CSIBigDecimal saldoRemanescente = CSIBigDecimal.getZero();

        if (saldo!=null)
        {
            SaldoMovimento saldoDep = null;

            try
            {
                // Only the first deposit row returned for that date is subtracted.
                Collection c = repSaldo.buscaSaldoFinanceiro(codLoja, new String[]{saldo.getCodigoForma()}, saldo.getData(), "DEP_BORDERO");
                Iterator it = c.iterator();
                
                if (it.hasNext())
                	saldoDep = (SaldoMovimento)it.next();
            }
            catch (ExcecaoObjetoInexistente e) { ; /*Nem sempre tem, eh assim mesmo*/ }

            SaldoMovimento saldoReembolso = null;

            try
            {
                Collection c = repSaldo.buscaSaldoFinanceiro(codLoja, new String[]{saldo.getCodigoForma()}, saldo.getData(), "REEMBOLSADO");
                Iterator it = c.iterator();
                
                if (it.hasNext())
                	saldoReembolso = (SaldoMovimento)it.next();
            }
            catch (ExcecaoObjetoInexistente e) { ; /*Nem sempre tem, eh assim mesmo*/ }

            // The previous balance's stored remaining plus its own saldo is the total it carried
            // out before same-date deductions.
            saldoRemanescente = saldo.getSaldoRemanescente().add(saldo.getSaldo());

            if (saldoDep!=null)
                saldoRemanescente = saldoRemanescente.subtract(saldoDep.getSaldo());

            if (saldoReembolso!=null)
                saldoRemanescente = saldoRemanescente.subtract(saldoReembolso.getSaldo());
        }
        
        SaldoMovimento saldoASerInserido = new SaldoMovimento();
        saldoASerInserido.setCodigoForma(codForma);
        saldoASerInserido.setData(data);
        saldoASerInserido.setLoja(codLoja);
        saldoASerInserido.setSaldo(CSIBigDecimal.getZero());
        saldoASerInserido.setSaldoRemanescente(saldoRemanescente);
        saldoASerInserido.setStatus("SALDO_FINANCEIRO");
        
        return saldoASerInserido;
    }
    
    /**
     * Same derivation as criaSaldoFinanceiro for the pending chain, subtracting one CANCELADO, one
     * NAO_DEPOSITADO and one DEVOLVIDO row from the latest PENDENTE balance's date. Example:
     * remaining 200, saldo 50, cancelled 20, not deposited 10, returned 5 gives 215.
     */
    private SaldoMovimento criaSaldoPendente(String codLoja, String codForma, Data data) throws ExcecaoErroCAD
    {
        SaldoMovimento saldo = null;

        try
        {
            Collection c = repSaldo.buscaUltimoSaldoFinanceiro(codLoja, new String[]{codForma}, data, "PENDENTE");    // Busca o ultimo
            Iterator it = c.iterator();
            
            if (it.hasNext())
            	saldo = (SaldoMovimento)it.next();
        }
        catch (ExcecaoObjetoInexistente e) { ; /*Nem sempre tem, eh assim mesmo*/ }

        CSIBigDecimal saldoRemanescente = CSIBigDecimal.getZero();

        if (saldo!=null)
        {
            SaldoMovimento saldoCanc = null;

            try
            {
                // Absent rows of each status are normal and leave the corresponding deduction out.
                Collection c = repSaldo.buscaSaldoFinanceiro(codLoja, new String[]{saldo.getCodigoForma()}, saldo.getData(), "CANCELADO");
                Iterator it = c.iterator();
                
                if (it.hasNext())
                	saldoCanc = (SaldoMovimento)it.next();
            }
            catch (ExcecaoObjetoInexistente e) { ; /*Nem sempre tem, eh assim mesmo*/ }

            SaldoMovimento saldoRecebido = null;

            try
            {
                Collection c = repSaldo.buscaSaldoFinanceiro(codLoja, new String[]{saldo.getCodigoForma()}, saldo.getData(), "NAO_DEPOSITADO");
                Iterator it = c.iterator();
                
                if (it.hasNext())
                	saldoRecebido = (SaldoMovimento)it.next();
            }
            catch (ExcecaoObjetoInexistente e) { ; /*Nem sempre tem, eh assim mesmo*/ }

            SaldoMovimento saldoDevolvido = null;

            try
            {
                Collection c = repSaldo.buscaSaldoFinanceiro(codLoja, new String[]{saldo.getCodigoForma()}, saldo.getData(), "DEVOLVIDO");
                Iterator it = c.iterator();
                
                if (it.hasNext())
                	saldoDevolvido = (SaldoMovimento)it.next();
            }
            catch (ExcecaoObjetoInexistente e) { ; /*Nem sempre tem, eh assim mesmo*/ }

            // The starting value is the carried-out total of the latest pending balance: its
            // stored remaining plus its own saldo.
            saldoRemanescente = saldo.getSaldoRemanescente().add(saldo.getSaldo());

            if (saldoCanc!=null)
                saldoRemanescente = saldoRemanescente.subtract(saldoCanc.getSaldo());

            if (saldoRecebido!=null)
                saldoRemanescente = saldoRemanescente.subtract(saldoRecebido.getSaldo());

            if (saldoDevolvido!=null)
                saldoRemanescente = saldoRemanescente.subtract(saldoDevolvido.getSaldo());
        }
        
        SaldoMovimento saldoASerInserido = new SaldoMovimento();
        saldoASerInserido.setCodigoForma(codForma);
        saldoASerInserido.setData(data);
        saldoASerInserido.setLoja(codLoja);
        saldoASerInserido.setSaldo(CSIBigDecimal.getZero());
        saldoASerInserido.setSaldoRemanescente(saldoRemanescente);
        saldoASerInserido.setStatus("PENDENTE");
        
        return saldoASerInserido;
    }

    // Faz a consistencia dos saldos remanescentes
    public synchronized void fazerConsistenciaSaldoFinanceiroRemanescente(	Data dataInicial,				// Data inicial
                                                            				String codLoja,					// Codigo da loja
                                                            				String codForma, 				// Codigo da forma (opcional)
                                                            				boolean abrirConexaoBanco)	// Abre transacao com o banco
                                                       						throws ExcecaoErroCAD
    {
        // Synchronized on the instance, so consistency runs, financial or pending, never overlap
        // through these entry points.
        consisteSaldoFinanceiroRemanecentes(repSaldo, codLoja, dataInicial, codForma, abrirConexaoBanco);
    }

    // Faz a consistencia dos saldos remanescentes
    public synchronized void fazerConsistenciaSaldoFinanceiroRemanescente(	Data dataInicial,				// Data inicial
                                                            				String codLoja,					// Codigo da loja
                                                            				boolean abrirConexaoBanco)	// Abre transacao com o banco
                                                       						throws ExcecaoErroCAD
    {
        // Passing null for the form makes the routine process every form with financial-chain
        // rows.
        consisteSaldoFinanceiroRemanecentes(repSaldo, codLoja, dataInicial, null, abrirConexaoBanco);
    }

    // Faz a consistencia dos saldos pendentes remanescentes
    public synchronized void fazerConsistenciaSaldoPendenteRemanescente(Data dataInicial,				// Data inicial
                                                            			String codLoja,					// Codigo da loja
                                                            			boolean abrirConexaoBanco)	// Abre transacao com o banco
                                                       					throws ExcecaoErroCAD
    {
        // The pending routine has no form filter and always processes every form found.
        consisteSaldoPendenteRemanecentes(repSaldo, codLoja, dataInicial, abrirConexaoBanco);
    }

    /**
     * Static synchronized, so concurrent first calls build only one instance; later calls return
     * the cached one.
     */
    public static synchronized SpManutencaoSaldo getMyInstance()
    {
        if (myInstance == null)
        {
            System.out.println("***SpManutencaoSaldo::getMyInstance->INIT");
            myInstance = new SpManutencaoSaldo();
            System.out.println("***SpManutencaoSaldo::getMyInstance->OK->");
        }

        return myInstance;
    }

	/**
	 * Runs one financial consistency for a fixed store, form and start date inside its own
	 * transaction, then calls System.exit, which ends the process even if other threads remain.
	 */
	public static void main(String[] args)
    {
        try
        {
            SpManutencaoSaldo.getMyInstance().fazerConsistenciaSaldoFinanceiroRemanescente(new Data(15, 3, 2002), "0033", "2", true);
        }
        catch (Exception e) { e.printStackTrace(); }

        System.exit(0);
    }
}
