/*
 * Reads and updates transactions in the component's local transaction database, and can also query
 * a transaction remotely through the point of sale. Each database method gets CADBancoTransacoes
 * from the component's ConcentradorCadastrosComponente and calls beginTransaction. It then works
 * through TLog or TLogVenda, fetching by key, changing the object and calling atualiza for
 * updates, and calls commitTransaction only after all of that succeeds. The handled exceptions
 * roll back and are only logged or printed, so failure reaches callers as null, -1 or nothing,
 * except in atualizarBlocoXTransacao, which reports errors through trataExcecaoMic. The class
 * keeps no state of its own; the remote path writes its result into the CMOS as the flow
 * transaction.
 */
package com.fensaro.info.transacao;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.sefaz.RespostaXmlPaf;

import java.util.Collection;

/**
 * Stateless holder of static helpers; every method takes the Componente that supplies the
 * database, the transaction logs and, for remote queries, the peripherals and PDV role.
 */
public class AnalisadorTransacao
{
        
    /**
     * Busca uma transacao pela chave no banco de transacoes local.
     * Retorna null quando a transacao nao existe ou ocorre erro no acesso ao banco.
     */
    public static Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chaveTransacao)
    {
    	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;
        try
        {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The read-only searches open the database transaction with 6, while the methods that
            // write pass 7; the lookup must run between this begin and the commit or rollback
            // below.
            cadBanco.beginTransaction(6);
            
            TLog tlog  = concentrador.getCadastroTransacoes();
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal:: "+chaveTransacao);
            // When the key is absent the log throws ExcecaoObjetoInexistente, which is caught
            // below, and transacao stays null.
            transacao = tlog.busca(chaveTransacao);
            
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal:: cadBanco.commitTransaction()");
            // If the commit itself throws one of the handled types after the lookup succeeded, the
            // catch rolls back but the transaction already found is still returned.
            cadBanco.commitTransaction();

            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal:: this.setTransacao() [1]");
        }
        catch(ExcecaoObjetoInexistente e)
        {
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
            try
            {
            	// A failed rollback is only logged, so the method always falls through to the
            	// return instead of throwing.
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: Transacao com chave - "+ chaveTransacao +" nao existe");
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
            try
            {
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
        }
        catch(ExcecaoNaoLocal e)
        {
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
            try
            {
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
        }
        // Null covers both "not found" and any handled database error, so callers cannot tell the
        // two apart; exceptions of other types propagate uncaught.
        return transacao;
    }
    /**
     * Busca no banco de transacoes local as transacoes de uma loja, componente e data, ordenadas.
     * Retorna null quando ocorre erro no acesso ao banco.
     */
   
    public static Collection buscaTransacaoes(Componente componente, String codLoja, String numeroComponente, Data data)
    {
    	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Collection transacoes = null;
        try
        {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);
            
            TLog tlog  = concentrador.getCadastroTransacoes();
            // Delegates filtering by store code, component number and date, and the ordering,
            // entirely to TLog; this method adds only the transaction handling.
            transacoes = tlog.buscaTransacoesPorLojaComponenteDataOrdenada(codLoja, numeroComponente, data);
            
            // The log messages in this method carry the buscaTransacaoLocal tag, so log searches
            // by method name find both methods.
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal:: cadBanco.commitTransaction()");
            cadBanco.commitTransaction();

            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal:: this.setTransacao() [1]");
        }
        catch(ExcecaoObjetoInexistente e)
        {
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
            try
            {
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
            try
            {
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
        }
        catch(ExcecaoNaoLocal e)
        {
            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
            try
            {
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
        }
        // Null here means a handled error occurred; a "not found" exception is treated the same
        // way as other errors.
        return transacoes;
    }
    
    
    /**
     * Metodo simples para atualizar o conjunto de eventos da ultima transacao de venda
     */
    public static void atualizaEventoTransacao(Componente componente, GerenciadorCMOS cmos,ConjuntoEventoTransacao conjunto)
    {
    	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
    	try
        {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // Read, modification and atualiza all happen inside this single database transaction,
            // so nothing is persisted unless commitTransaction is reached.
            cadBanco.beginTransaction(7);
            
            // Uses the sales-specific log, because the event set belongs to TransacaoVenda and the
            // result of busca is cast to that type below.
            TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
        
            // utiliza a chave da ultima transacao de venda para buscar e atualizar a transacao database
            TransacaoVenda venda = (TransacaoVenda) tlogVenda.busca(cmos.getChaveUltimaTransacaoVenda());
        
            // seta o conjunto
            venda.setConjuntoEventoTransacoes(conjunto);
        
            // atualiza a transacao
            tlogVenda.atualiza(venda);
        
            cadBanco.commitTransaction();
        }
        catch (ExcecaoP2k e)
        {
        	// Errors are printed and rolled back, but the method returns void, so the caller gets
        	// no sign of whether the update was stored.
        	e.printStackTrace();
        	try
            {
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){}
        }
        catch (ClassCastException e)
        {
        	 e.printStackTrace();
        	try
            {
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){}
        }

    }
    
    
    /**
     * Metodo simples para recuperar o ultimo numero sequencial de transacao armazenado no 
     * banco do componente para a loja configurada. Retorna -1 em caso de erro.
     */
    public static int recuperaNumeroTransacao(Componente componente, GerenciadorCMOS cmos)
    {
    	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
    	// -1 is returned whenever a handled exception prevents the assignment below.
    	int numeroTransacao = -1;
    	String loja = "";
    	try
        {
    		cadBanco = concentrador.getCadastroBancoTransacoes();
            cadBanco.beginTransaction(7);
            
            loja = componente.getConfiguracao().getCodigoLoja();
            // The per-store identifier comes back as a String and is parsed, for example "1234"
            // becomes 1234. A non-numeric or null value raises NumberFormatException, which is not
            // among the caught types and reaches the caller with the database transaction still
            // open.
            numeroTransacao = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
            
            cadBanco.commitTransaction();
        }
        catch (ExcecaoP2k e)
        {
        	e.printStackTrace();
        	try
            {
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){}
        }
        catch (ClassCastException e)
        {
        	 e.printStackTrace();
        	try
            {
            	cadBanco.rollbackTransaction();
            }
            catch(Exception ex){}
        }
        
        return numeroTransacao;
    }
    
    
    
    /**
     * Tries the local database first; only a null local result, from "not found" or a handled
     * database error, leads to the remote query. Remote failures are printed and swallowed, so
     * null is returned when both paths fail. The CMOS flow transaction is updated only when the
     * remote path runs.
     */
    public static Transacao buscaTransacaoLocalRemota(Componente componente, ChaveTransacao chaveTransacao)
    {
    	Transacao transacao = null;
    	
        // busca primeiro na base local; se nao encontrar, consulta remotamente
        transacao = buscaTransacaoLocal(componente, chaveTransacao);
        if (transacao == null)
        {
        	try
            {
        		transacao = buscaTransacaoRemota(componente, chaveTransacao);
            }
    		catch (ExcecaoObjetoInexistente e)
    		{
    			e.printStackTrace();
    		}
    		catch (ExcecaoNaoLocal e)
    		{
    			e.printStackTrace();
    		}
        }
                    	
    	return transacao;
    }
    
    
    
    /**  
     * 
     * Consulta uma transacao pela chave atraves do gerenciador de consulta 
     * de transacao do PDV e a seta como transacao de fluxo na CMOS.
     *  
     * @param componente
     * @param chavetransacao
     * @return transacao
     */
    public static  Transacao buscaTransacaoRemota(Componente componente, ChaveTransacao chavetransacao)throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
    	// This cast sits outside the try, so a CMOS object of another type raises
    	// ClassCastException directly to the caller instead of an ExcecaoNaoLocal.
    	GerenciadorCMOS cmos = ((GerenciadorCMOS)componente.getPerifericos().getCmos());
        Transacao transacao = null;
        
    	MensagemRespostaBuscaTransacao mensagemResposta = null;
    	
    	try
    	{
	    	// Cria a mensagem de busca de transacao
	    	MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(chavetransacao);
	    	// A component that is not a PDV fails this cast inside the try, and the generic catch
	    	// below turns it into an ExcecaoNaoLocal.
	    	GerenciadorConsultaTransacao gerenciador = ((PDV)componente).getGerenciadorConsultaTransacao();
	        // Without a query manager no request is sent; mensagemResposta stays null, so the
	        // method returns null and also sets a null flow transaction in the CMOS.
	        if (gerenciador != null) mensagemResposta = gerenciador.consultaTransacao(mensagem);
    	}
    	catch(ExcecaoLocal e)
        {
            e.printStackTrace();
            // ExcecaoLocal is wrapped because the method declares only ExcecaoObjetoInexistente
            // and ExcecaoNaoLocal.
            throw new ExcecaoNaoLocal(e);
        }
    	catch(Exception e)
        {
    		e.printStackTrace();
            // Any other exception is rebuilt as ExcecaoNaoLocal from its class name, message and
            // toString text; the original stack trace is only printed.
            throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());
        }
    	
        // Trata a resposta enviada, se houver
        if (mensagemResposta != null)
        {
        	// quando nao houve erro na busca, recupera a transacao retornada
        	if(!mensagemResposta.isOcorreuErro()) transacao = mensagemResposta.getTransacaoBuscada();
        	
        	// quando houve erro deve tratar a resposta como uma mensagem de erro
        	else
        	{
        		// The remote side reports its failure as an InformeExcecao; if that is null,
        		// nothing is thrown and the method continues with a null transaction.
        		InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
        		// The remote exception is recognized by its fully qualified class name. "Not
        		// found" is rethrown as a fresh ExcecaoObjetoInexistente, and any other name
        		// becomes an ExcecaoNaoLocal carrying the informe's message code and complement.
        		if (informe != null)
        		{
            		// recupera o nome da excessao ocorrida
        			String nomeExcecao = informe.getNomeExcecao();
        			
        			// caso seja de objeto inexistente, relanca
        			if(nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")) throw new ExcecaoObjetoInexistente();
        			
        			// caso nao seja de objeto inexistente, lanca uma excecao generica com base nos dados do informe de excecao.
        			else throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");
        		}
        	}
			
		}
        
        CSIDebug.println("AnalisadorTransacao :: buscaTransacaoRemota :: Setou a transacao na CMOS -> "+(transacao != null ? transacao.getChaveString() : null));
        // Runs whenever no exception was thrown, so a null result also overwrites whatever flow
        // transaction the CMOS held before.
        cmos.setTransacaoFluxo(transacao);
        
        // The same object stored in the CMOS is returned to the caller.
        return transacao;
    }
    
    
    /**
     * Atualiza a data e hora de abertura do cupom na impressora e a data e hora
     * de fechamento do cupom no sistema.
     * 
     * @param componente
     * @param chaveTransacao
     * @param dataAbertura 
     */
    public static void atualizarDataHoraFechamentoCupom(Componente componente, ChaveTransacao chaveTransacao,Data dataAbertura)
    {
	    	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
	        CADBancoTransacoes cadBanco = null;
	        TransVendaComPedidoExtensivel transacao = null;
	        try
	        {
	            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	            // Opened with 7 like the other writing methods; lookup, both setters and atualiza
	            // commit or roll back together.
	            cadBanco.beginTransaction(7);
	            
	            TLog tlog  = concentrador.getCadastroTransacoes();
	            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal:: "+chaveTransacao);
	            // A transaction of another type fails this cast; the ClassCastException is
	            // absorbed by the final catch-all, which rolls back.
	            transacao = (TransVendaComPedidoExtensivel) tlog.busca(chaveTransacao);
	            // The opening time comes from the caller, which the Javadoc ties to the printer's
	            // clock. The closing time on the next line is a Data built here at update time.
	            transacao.setDataHoraImpressoraAberturaCupom(dataAbertura);
	            transacao.setDataHoraSistemaFechamentoCupom(new Data());
	            tlog.atualiza(transacao);
	            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal:: cadBanco.commitTransaction()");
	            // The update is persisted only at this commit; any exception before it leaves both
	            // dates unchanged in the database.
	            cadBanco.commitTransaction();
	
	            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal:: this.setTransacao() [1]");
	        }
	        catch(ExcecaoObjetoInexistente e)
	        {
	            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
	            try
	            {
	            	cadBanco.rollbackTransaction();
	            }
	            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
	            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: Transacao com chave - "+ chaveTransacao +" nao existe");
	        }
	        catch(ExcecaoLocal e)
	        {
	            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
	            try
	            {
	            	cadBanco.rollbackTransaction();
	            }
	            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
	        }
	        catch(ExcecaoNaoLocal e)
	        {
	            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
	            try
	            {
	            	cadBanco.rollbackTransaction();
	            }
	            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
	        }
	        catch(Exception e)
	        {
	            CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +e);
	            try
	            {
	            	cadBanco.rollbackTransaction();
	            }
	            catch(Exception ex){CSIDebug.println("AnalisadorTransacao::buscaTransacaoLocal :: ERRO :: " +ex);}
	        }
        
    }
    
    /**
	 * Atualiza bloco x transacao no banco de transacoes
	 */
    public static void atualizarBlocoXTransacao(Componente componente, GerenciadorCMOS cmos, String xmlString, RespostaXmlPaf respostaXmlPaf, ChaveTransacao chaveTransacao)
    {
		// Only transactions of type TransFechamentoZExtensivel are changed. Any other transaction
		// found by the key is still passed to atualiza unchanged.
		Transacao transacao = null;
        CADBancoTransacoes cadBanco = null;
        TLog cad = null;
		
		try {
			// Abre conexao
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(7);

            cad = componente.getConcentradorCadastros().getCadastroTransacoes();
			
			// Busca a transacao pela chave
			transacao = cad.busca(chaveTransacao);

            //Verifica tamanho do numero do recibo antes de salvar
            String numeroRecibo = respostaXmlPaf.getRecibo();
            // Receipts longer than 100 characters after trimming are cut to their first 99
            // characters; for example, a 120-character receipt keeps characters 0 to 98. Receipts
            // of 100 characters or fewer are stored untrimmed.
            if (numeroRecibo != null && numeroRecibo.trim().length() > 100)
            	numeroRecibo = numeroRecibo.trim().substring(0, 99);

            // A null or non-numeric status code raises NumberFormatException, which none of the
            // catches below handles. It propagates without a rollback and before any change is
            // made to the transaction.
            int codigoStatusRecibo = Integer.parseInt(respostaXmlPaf.getSituacaoProcessamentoCodigo());
			
			// Cast para set
			if (transacao instanceof TransFechamentoZExtensivel) {
				
				// With XML, the XML text, receipt number and status code are all set; without XML
				// only the status code is recorded, leaving any earlier XML and receipt number as
				// they were.
				if (xmlString != null) {
					((TransFechamentoZExtensivel)transacao).setXmlReducaoZ(xmlString);
					((TransFechamentoZExtensivel)transacao).setNumeroReciboXmlReducaoZ(numeroRecibo);
					((TransFechamentoZExtensivel)transacao).setCodigoStatusRecibo(codigoStatusRecibo);
				}
				else
					((TransFechamentoZExtensivel)transacao).setCodigoStatusRecibo(codigoStatusRecibo);
				}
			
			// Writes the transaction back even when the branch above changed nothing.
			cad.atualiza(transacao);
			
			// Commita as alteracoes
            cadBanco.commitTransaction();
		}
		catch (ExcecaoLocal e) {

			// Desfaz as alteracoes
			try {
				// Rollback failures are ignored so the error can still be reported below.
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			
			// Packages the failure as an error transaction naming TransFechamentoZExtensivel and
			// carrying the current macro state, transaction number, component number and store
			// code. trataExcecaoMic then handles it on the component.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transa\u00e7\u00f5es",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { TransFechamentoZExtensivel.class.getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro);
			
		}
		catch(ExcecaoNaoLocal e) {
			
			// Desfaz as alteracoes
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			
			// Local and non-local database errors produce the same TransacaoErroBd report; only
			// the wrapped exception differs.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transa\u00e7\u00f5es",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { TransFechamentoZExtensivel.class.getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro);
			
		} 
		catch(ClassCastException e) {
			
			// Desfaz as alteracoes
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			
			// A cast failure is reported as invalid data with a new ExcecaoObjetoInvalido; the
			// original ClassCastException is not passed on.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inv\u00E1lido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { TransFechamentoZExtensivel.class.getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			
			// After reporting, the method returns normally, so callers see no exception from any
			// of the three handled cases.
			componente.trataExcecaoMic(transacaoErro);
			
		} 
		
    }
    

}
