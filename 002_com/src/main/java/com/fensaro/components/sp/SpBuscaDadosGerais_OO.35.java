/*
 * Answers paged transaction searches for one store and returns them as a ResultQueryComPaginacao
 * with column formatting data. Both methods read positional filters from a Vector whose last
 * element is itself a Vector holding page number at index 1 and page size at index 2. Each then
 * opens a database transaction, calls buscaPaginadaFiltro on a TLog register, commits, and copies
 * up to three pages of rows into the result. buscaTransacoesGerais takes its registers from
 * getConcentradorCadastros, while buscaTransacoesFechamentoDia checks a per-store concentrator out
 * of a pool and checks it back in within its finally block. Not-found or invalid-data failures
 * yield an empty result; the other register failures are rethrown as ExcecaoErroCAD.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosPorLoja;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * The class declares no instance fields, so each call works only on its arguments and on the
 * registers it obtains during that call.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais 
{
	private static String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";
	private static String CONSULTA_LA_STATUS_EXECUCAO = "CONSULTA_LA_STATUS_EXECUCAO";
	private static String CONSULTA_LA_NUMTRANS_VENDA = "CONSULTA_LA_NUMTRANS_VENDA";
	private static String CONSULTA_LA_VALOR_TOTAL = "CONSULTA_LA_VALOR_TOTAL";
	private static String CONSULTA_LA_RECEBIMENTOS = "CONSULTA_LA_RECEBIMENTOS";
	private static String CONSULTA_LA_TROCO = "CONSULTA_LA_TROCO";
	private static String CONSULTA_LA_PROCESSADA = "CONSULTA_LA_PROCESSADA";
	private static String CONSULTA_LA_STATUS = "CONSULTA_LA_STATUS";

    /**
     * Reads five optional filter slots: 0 date, 1 component code, 2 transaction number, 3 store
     * code, 4 transaction type. Callers must fill every slot, with nulls where needed, before the
     * pagination Vector, because that Vector is simply the last element. For example, [date,
     * pagination] puts the pagination Vector in slot 1, where it fails the String check and the
     * call throws.
     */
    public ResultQueryComPaginacao buscaTransacoesGerais(
            Vector parametros, ParametrosInternacionalizacao parametrosInt) 
    throws ExcecaoErroCAD
    {
		// Each filter stays null unless its slot holds a value, and all of them are passed
		// unchanged to buscaPaginadaFiltro.
		Data data = null; 
		String codComponente = null;
		Integer numTransacao = null;
		Integer tipoTransacao = null;
        String loja = null;
        Vector paramsBusca = parametros;
        
        // Rotina segura para o caso de nao se ter mandado parametro 
        if ( paramsBusca.size() == 0 )
        {
            // Nao se mandou parametro algum! 
            // Nao ha o que fazer.
        	return new ResultQueryComPaginacao();
        }

        // Ultimo elemento foi definido como parametro de paginacao.
        Vector paramPaginacao = (Vector) parametros.lastElement();
        // A pagination element that is not a Vector, or that holds non-Integer values at index 1
        // or 2, raises a ClassCastException. That exception is not wrapped in ExcecaoErroCAD.
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		// Parametro 0: data
		if ( ( paramsBusca.size() >= 1 ) && ( paramsBusca.elementAt(0) != null ) )
		{
			// A present value of the wrong type aborts the whole search before any database work,
			// wrapped as ExcecaoErroCAD(ExcecaoParametroInvalido). The same applies to every slot
			// below.
			if ( !( paramsBusca.elementAt(0) instanceof Data ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			data = (Data)paramsBusca.elementAt(0);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: data => " + data);
		}
		
		// Parametro 1: codigo do componente
		if ( ( paramsBusca.size() >= 2 ) && ( paramsBusca.elementAt(1) != null ) )
		{
			if ( !( paramsBusca.elementAt(1) instanceof String ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			codComponente = (String)paramsBusca.elementAt(1);
			
			// A blank or whitespace-only code such as "  " is turned into null, so it filters
			// exactly like an absent code.
			if(codComponente.trim().length()==0)
				codComponente = null;
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: codComponente => " + codComponente);
		}

		// Parametro 2: numero da transacao
		if ( ( paramsBusca.size() >= 3 ) && ( paramsBusca.elementAt(2) != null ) )
		{
			if ( !( paramsBusca.elementAt(2) instanceof Integer ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			numTransacao = (Integer)paramsBusca.elementAt(2);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: numTransacao => " + numTransacao);
		}
	
		// Parametro 3: Codigo da loja
		if ( ( paramsBusca.size() >= 4 ) && ( paramsBusca.elementAt(3) != null ) )
		{
			if ( !( paramsBusca.elementAt(3) instanceof String ) )
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			// Unlike the component code, the store code is not trimmed. Null selects whatever
			// register the concentrator returns for a null store.
			loja = (String)paramsBusca.elementAt(3);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: loja => " + loja);
		}
		
		// Parametro 4: tipo de transacao
		if ( ( paramsBusca.size() >= 5 ) && ( paramsBusca.elementAt(4) != null ) )
		{
			if ( !( paramsBusca.elementAt(4) instanceof Integer ) )
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			tipoTransacao = (Integer)paramsBusca.elementAt(4);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: tipoTransacao => " + tipoTransacao);
		}

		CSIDebug.println("\tnumPagina:" + numPagina, 3);
		CSIDebug.println("\tnumElementos:" + numElementos, 3);
        
        // bd is declared outside the try so the catch blocks can roll it back. If the failure
        // happens before it is assigned, the rollback meets a null reference and the inner catch
        // swallows the resulting exception.
        CADBancoTransacoes bd = null;
        ResultQueryComPaginacao respostaBusca = null;
     
        try
        {
            // Definicao do cadastro no concentrador de cadastros
        	TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
            bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
            
            respostaBusca = new ResultQueryComPaginacao();
            
            // The search runs between this begin and the commit below. Any of the caught register
            // exceptions thrown in between leads to a rollback in its handler.
            bd.beginTransaction(6);

            EstruturaPagina estruturaPagina = null;

            estruturaPagina = 
            	cadTransacoes.
            	buscaPaginadaFiltro(tipoTransacao, loja, data, codComponente, numTransacao, numElementos, numPagina);
            
            bd.commitTransaction();

            // Page metadata is copied first. The page number reported back is the one held in the
            // SEGUNDA_PAGINA slot of the structure.
            respostaBusca.setNumeroDePaginas(
                    estruturaPagina.getNumTotalPaginas());
                    
            respostaBusca.setNumPaginaBuscada(
                    estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));	
            			
            respostaBusca.setPosConsultaPagina(
                    estruturaPagina.getPosElementoPagina());
     
            // Insere cada elemento da estrutura em uma resposta
            
            for(int i=EstruturaPagina.PRIMEIRA_PAGINA;i<=EstruturaPagina.TERCEIRA_PAGINA;i++)
            {
                Collection collection =
                    estruturaPagina.getPagina(i);
    
                if(collection != null)
                {
                    Iterator iterator = collection.iterator();
                    while (iterator.hasNext())
                    {
                         // Any element that is not a Transacao raises a ClassCastException, which
                         // none of the catch blocks below handles.
                         Transacao trans = (Transacao)iterator.next();

                         // The transaction type is passed to both the row builder and the
                         // formatting builder, so column layout and column descriptions follow the
                         // same type.
                         QueryLine linha = createQueryLine(trans, tipoTransacao);
                    
                         respostaBusca.adicionaLinha(i,linha);
                    }
                }
            }

            // Adiciona informacoes sobre tipos dos parametros.
            
            //Obtem a fila com parametros de formatacao de acordo com o tipo de transacao
            FilaParametrosFormatacao fila = 
            	createFilaParametrosFormatacao(tipoTransacao, parametrosInt);
            
            // The same queue is handed to both setters, so the two formatting views of the result
            // stay identical.
            respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e)
        {
            // The rollback's own failure is ignored so that the register exception is the one
            // wrapped and thrown. The next three handlers behave the same way.
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Nothing matched the filters. The caller gets an empty result that still carries the
            // formatting queue; if building the queue fails, that error is swallowed and the
            // result has no queue.
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            
            // Nao existem transacionais para a consulta
            respostaBusca = new ResultQueryComPaginacao();
            
            try
            {
                FilaParametrosFormatacao fila =
                	createFilaParametrosFormatacao(tipoTransacao, parametrosInt);
                
                respostaBusca.setFilaParametrosFormatacao(fila); 
                respostaBusca.setParametrosFormatacao(fila);
            }
            catch (Exception f) {  }
        }
        catch (ExcecaoDadoInvalido e)
        {
        	// Invalid data is printed and then treated like an empty search rather than an error.
        	e.printStackTrace();
        	
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            
            // Devolve uma resposta vazia
            respostaBusca = new ResultQueryComPaginacao();
            
            try
            {
                FilaParametrosFormatacao fila =
                	createFilaParametrosFormatacao(tipoTransacao, parametrosInt);

                respostaBusca.setFilaParametrosFormatacao(fila);
                respostaBusca.setParametrosFormatacao(fila);
            }
            catch (Exception f) {  }
        }
        
        // Holds the filled page on success, or an empty result after the not-found or invalid-data
        // paths.
        return respostaBusca;
    }
    
    /**
     * Day-close variant. It reads only slot 0 (date) and slot 3 (store) and fixes the transaction
     * type, component and number itself. The store is read only when the Vector has at least four
     * elements, so [date, pagination] leaves loja null.
     */
    public ResultQueryComPaginacao buscaTransacoesFechamentoDia(
            Vector parametros, ParametrosInternacionalizacao parametrosInt) 
    throws ExcecaoErroCAD
    {
		Data data = null; 
        String loja = null;
        Vector paramsBusca = parametros;
        
        // Rotina segura para o caso de nao se ter mandado parametro 
        if ( paramsBusca.size() == 0 )
        {
            // Nao se mandou parametro algum! 
            // Nao ha o que fazer.
        	return new ResultQueryComPaginacao();
        }

        // Ultimo elemento foi definido como parametro de paginacao.
        Vector paramPaginacao = (Vector) parametros.lastElement();
        // Same pagination contract as in buscaTransacoesGerais: page number at index 1 and page
        // size at index 2 of the last element.
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		// Parametro 0: data
		if ( ( paramsBusca.size() >= 1 ) && ( paramsBusca.elementAt(0) != null ) )
		{
			if ( !( paramsBusca.elementAt(0) instanceof Data ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			data = (Data)paramsBusca.elementAt(0);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: data => " + data);
		}


		// Parametro 3: Codigo da loja
		if ( ( paramsBusca.size() >= 4 ) && ( paramsBusca.elementAt(3) != null ) )
		{
			if ( !( paramsBusca.elementAt(3) instanceof String ) )
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			loja = (String)paramsBusca.elementAt(3);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: loja => " + loja);
		}

		CSIDebug.println("\tnumPagina:" + numPagina, 3);
		CSIDebug.println("\tnumElementos:" + numElementos, 3);
        
        CADBancoTransacoes bd = null;
        // ccpl lives outside the try so the finally block can check it back in. If checkOut itself
        // throws, the finally block passes null to checkIn.
        ConcentradorCadastrosPorLoja ccpl = null;
        ResultQueryComPaginacao respostaBusca = null;
     
        try
        {
            CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesFechamentoDia -> Inicio checkOut Pool Loja  " + loja);
        	
            // Definicao do cadastro no concentrador de cadastros
            ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja);
            CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesFechamentoDia -> Fim checkOut Pool Loja  " + loja);
        	TLog cadTransacoes = ccpl.getCadastroTransacoes();
            bd = ccpl.getCadastroBancoTransacoes();
            
            respostaBusca = new ResultQueryComPaginacao();
            
            bd.beginTransaction(6);

            EstruturaPagina estruturaPagina = null;

            // The type is fixed to 66 and the component code and transaction number are passed as
            // null, so only date, store and paging narrow this search.
            estruturaPagina = 
            	cadTransacoes.
            	buscaPaginadaFiltro(66, loja, data, null, null, numElementos, numPagina);
            
            bd.commitTransaction();

            respostaBusca.setNumeroDePaginas(
                    estruturaPagina.getNumTotalPaginas());
                    
            respostaBusca.setNumPaginaBuscada(
                    estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));	
            			
            respostaBusca.setPosConsultaPagina(
                    estruturaPagina.getPosElementoPagina());
     
            // Insere cada elemento da estrutura em uma resposta
            
            for(int i=EstruturaPagina.PRIMEIRA_PAGINA;i<=EstruturaPagina.TERCEIRA_PAGINA;i++)
            {
                Collection collection =
                    estruturaPagina.getPagina(i);
    
                if(collection != null)
                {
                    Iterator iterator = collection.iterator();
                    while (iterator.hasNext())
                    {
                         // Each row holds two string columns, store code first and execution
                         // status second. This order must match the two formatting parameters
                         // queued below.
                         QueryLine linha = new QueryLine();
                        
                         // Any element that is not a TransFechamentoDia raises an uncaught
                         // ClassCastException.
                         TransFechamentoDia trans = (TransFechamentoDia)iterator.next();
                         
                         DadoString dCodLoja = new DadoString();
                         dCodLoja.setValor(trans.getCodigoLoja());
                         
                         linha.adicionaColuna(dCodLoja);
                         
                         CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: dCodLoja.getValor() => " + dCodLoja.getValor());

                         DadoString dStatusLoja = new DadoString();
                         dStatusLoja.setValor(trans.getStatusExecucao());
                         
                         linha.adicionaColuna(dStatusLoja);
                         
                         CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: dStatusLoja.getValor() => " + dStatusLoja.getValor());
                         CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: linha => " + i);
                         respostaBusca.adicionaLinha(i,linha);
                    }
                }
            }

            // Adiciona informacoes sobre tipos dos parametros.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            // Both columns use identical formatting arguments. Only the header text differs, and
            // it is looked up through MensagensClient in the caller's locale.
            ParametrosFormatacao paramLoja = new ParametrosFormatacao(
                    0, 1, 30, "",",", ".", 5,
                    6,
                    "S",
                    MensagensClient.getDescricao(
                    		"LOJA",
                    		parametrosInt.getLocale()),
                    false);

            // Queue order gives column order, so the store entry must come before the status entry
            // to line up with each row.
            fila.incluiParametros(paramLoja);
            
            ParametrosFormatacao paramStatus = new ParametrosFormatacao(
                    0, 1, 30, "",",", ".", 5,
                    6,
                    "S",
                    MensagensClient.getDescricao(
                    		"TELAIMPORTACAO_TABLE_HEADER_STATUS",
                    		parametrosInt.getLocale()),
                    false);

            fila.incluiParametros(paramStatus);

            respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // No matching day-close records. The result is empty but still describes the two
            // columns; if a header lookup fails, the queue is never attached.
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            
            // Nao existem transacionais para a consulta
            respostaBusca = new ResultQueryComPaginacao();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            
            try
            {
                ParametrosFormatacao paramLoja = new ParametrosFormatacao(
                        0, 1, 30, "",",", ".", 5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                        		"LOJA",
                        		parametrosInt.getLocale()),
                        false);

                fila.incluiParametros(paramLoja);
                
                ParametrosFormatacao paramStatus = new ParametrosFormatacao(
                        0, 1, 30, "",",", ".", 5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                        		"TELAIMPORTACAO_TABLE_HEADER_STATUS",
                        		parametrosInt.getLocale()),
                        false);

                fila.incluiParametros(paramStatus);

                respostaBusca.setFilaParametrosFormatacao(fila);
                respostaBusca.setParametrosFormatacao(fila);
            }
            catch (Exception f) {  }
        }
        catch (ExcecaoDadoInvalido e)
        {
        	// Invalid data is printed, rolled back, and answered with the same empty two-column
        	// result as the not-found case.
        	e.printStackTrace();
        	
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            
            // Devolve uma resposta vazia
            respostaBusca = new ResultQueryComPaginacao();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            
            try
            {
                ParametrosFormatacao paramLoja = new ParametrosFormatacao(
                        0, 1, 30, "",",", ".", 5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                        		"LOJA",
                        		parametrosInt.getLocale()),
                        false);

                fila.incluiParametros(paramLoja);
                
                ParametrosFormatacao paramStatus = new ParametrosFormatacao(
                        0, 1, 30, "",",", ".", 5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                        		"TELAIMPORTACAO_TABLE_HEADER_STATUS",
                        		parametrosInt.getLocale()),
                        false);

                fila.incluiParametros(paramStatus);

                respostaBusca.setFilaParametrosFormatacao(fila);
                respostaBusca.setParametrosFormatacao(fila);
            }
            catch (Exception f) {  }
        }
        finally
        {
            CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesFechamentoDia -> Inicio checkIn Pool Loja  " + loja);
            // Runs on success, on the handled empty cases, and when a wrapped exception is
            // rethrown, so the pooled concentrator goes back on every exit from the try.
            getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
            CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesFechamentoDia -> Fim checkIn Pool Loja  " + loja);
        }
        
        // Either the filled page or an empty result; in both cases the concentrator has already
        // been checked back in.
        return respostaBusca;
    }
    
}
