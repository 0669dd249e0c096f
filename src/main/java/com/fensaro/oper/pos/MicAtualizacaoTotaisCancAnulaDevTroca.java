/*
 * Applies a finished cancellation, annulment, return or exchange, as read from the CMOS, to the
 * running totals of the operator who performed it. processa finds the operator total and then the
 * operation total for the CMOS operation type. It then folds each receipt into that operation
 * total, keyed by payment form and currency. Next it wraps the result in an extensible total
 * carrying the original sale value, stores everything back into the CMOS, and finally subtracts
 * cash change. buscaTransacaoCancelamento and recuperaValorVenda exist only to compute that sale
 * value for atualizaTotalOperacaoExtensivel.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperacaoExtensivel;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Relies on the superclass for getNumeroTransacao and subtraiTrocoTotalizadores, which are called
 * here but not defined in this class.
 */
public class MicAtualizacaoTotaisCancAnulaDevTroca extends MicAtualizacaoTotaisRecebidos{
	/**
	 * Returns 0 when the totals were stored, and 2 on the failure paths; most of those hand an
	 * error transaction to componente.trataExcecaoMic first. The evento and macroOperacao
	 * arguments are not read.
	 */
	public int processa(Componente componente , EventoTransicaoEstado evento ,ParametroMacroOperacao macroOperacao) 
	{
		   GerenciadorCMOS cmos = null;
		   String tipoDeOperacao = null;
		   
		   
		   try
		   {
			   // The peripheral CMOS must be a GerenciadorCMOS; any other type ends processing
			   // before totals are touched.
			   cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		   }
		   catch(ClassCastException e)
		   {
			   // Gera erro :: CMOS invalida ::
			   TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)
			   TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"),componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			   componente.trataExcecaoMic(transacaoErro);           
			   return 2;           
	
		   }
		   
		   // The same diferenciador is passed to the lookup and to the final atualizaElemento, so
		   // the updated operator total replaces the entry it was read from.
		   int diferenciador = cmos.getDiferenciadorChave();
	
		   ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		   
		   tipoDeOperacao = cmos.getTipoDeOperacao();
		   
		   // Both exchange variants are folded into the single "TROCA" operation total, so
		   // "TROCA_NFE" looks up "TROCA" at the operation-total step. Later checks call
		   // cmos.getTipoDeOperacao() again and see the raw variant, not this local value.
		   if(tipoDeOperacao != null && ( tipoDeOperacao.equals("TROCA_SEM_CUPOM_VENDA") || tipoDeOperacao.equals("TROCA_NFE")) )
		   		tipoDeOperacao = "TROCA"; 
			
		   
		   TotalOperacao tOperacao;
		   Recebimento recebimento;


		   TotalOperador tOperador = null;

		   try{
			  	tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(),diferenciador);		       
		   }
		   catch(ExcecaoObjetoInexistente e)
		   {
		       // Gera erro :: Total do operador inexistente ::
		       TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)
		       TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		       componente.trataExcecaoMic(transacaoErro);
		       return 2;
		   }
		   catch(ExcecaoLocal e)
		   {
		       // Gera erro :: Total do operador invalido ::
		       TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)
		       TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		       componente.trataExcecaoMic(transacaoErro);
		       return 2;
		   } 
		   
		   try
		   {
			   // The operation total is selected by the normalized type, so every receipt below is
			   // accumulated under it.
			   tOperacao = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao(tipoDeOperacao);
		   }
		   catch(ExcecaoObjetoInexistente e)
		   {
		       // Gera erro :: Total da operacao inexistente ::
		       TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)
		       TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		       componente.trataExcecaoMic(transacaoErro);
		       return 2;
		   }
		   catch(ExcecaoLocal e)
		   {
		       // Gera erro :: Total da operacao invalido ::
		       TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)
		       TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		       return 2;
		   }
		   
	
		   TotalRecebimento tReceb = null;
		   TotalRecebimento tRecebDinheiro = null;
		   Recebimento recebimento_aux = null;
		   
		   CSIDebug.println("MicAtualizacaoTotaisCancAnulaDevTroca :: processa :: Atualiza os totais com valores da CMOS");
		   int numRecebimentos = cmos.getNumRecebimento();
		   CSIDebug.println("MicAtualizacaoTotaisCancAnulaDevTroca :: processa :: Numero de recebimentos" + numRecebimentos);
		   // A coupon is counted only when the operation has at least one receipt; for example,
		   // three receipts add one coupon, and zero receipts add none.
		   if(numRecebimentos>0)
		   {
			   tOperacao.setNumeroCupons(tOperacao.getNumeroCupons()+1);
		   }
		   else
		   {
		    	// With zero receipts, an offline DEVOLUCAO_MERCADORIAS with a positive payment
		    	// value still reaches the totals. That value goes into the key-1 total of the
		    	// default currency, added to both valor and valorMoedaUtilizada. For example, a
		    	// total of 100.00 and a payment of 30.00 give 130.00 in each field.
		    	if(numRecebimentos == 0 && cmos.getOperacaoOff() && cmos.getTipoDeOperacao() != null)
		    	{
		    		if(cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS"))
		    		{
		    	    	//Finalizar devolucao offline com valores a devolver 		
		    			if(cmos.getValorPagamento() != null && cmos.getValorPagamento().greater(CSIBigDecimal.ZERO))
		    			{
		    				try
			   				{
		    					tReceb = (TotalRecebimento)tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),componente.getConfiguracao().getMoedaPadrao().getChaveString());
			   		        }
			   		        catch(ExcecaoP2k e)
			   		        {
			   		           //  erro :: Identificacao de forma de pagamento inexistente ::
			   		            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)
			   		            TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			   		            componente.trataExcecaoMic(transacaoErro);
			   		            return 2;
			   		        }
			   				
				   			
			   		        tReceb.setValor(tReceb.getValor().add(cmos.getValorPagamento()));
			   		        tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(cmos.getValorPagamento()));
			   	            tOperacao.atualizaTotalRecebimento(tReceb);
		    			}
		    			
		    		}
		    	}
		    }
		    // Set when any receipt uses form key 1, and used after the loop to decide whether
		    // change is subtracted.
		    boolean houveRecEmDinheiro = false;
		    // Starts at zero and is subtracted or added in the formulas below, so with zero it
		    // leaves each amount as computed from the receipt alone.
		    CSIBigDecimal valorTrocoDinheiro = CSIBigDecimal.ZERO;
			 
		   // CMOS receipts are read with 1-based indices, from 1 through numRecebimentos
		   // inclusive.
		   for(int i = 1 ; i <= numRecebimentos ; i++)
		   {
	           // Obtem o recebimento
	           recebimento = cmos.getRecebimento(i);
	            // Both values are reset for each receipt, so a deposit or insurance amount found
	            // for one receipt never carries over to the next.
	            CSIBigDecimal valorSeguroPorRec = CSIBigDecimal.ZERO;
	            CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;
	            // The form key is cast straight to ChaveInteira; key 1 is the form the debug
	            // messages below call cash (dinheiro).
	            if(((ChaveInteira)recebimento.getFormaRecebimentoAssociada()).getValor() == 1){
	            	houveRecEmDinheiro = true;
	            }
	            int formaTemp = 0;
	        	// Any exception in this block, such as an unparsable parameter, a receipt that is
	        	// not a RecebimentoAPrazo, or a missing insurance datum, is only printed.
	        	// valEntrada and valorSeguroPorRec then keep whatever they held when it was
	        	// thrown, which is zero if nothing was set yet.
	        	try{
		        	formaTemp = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
	     
	        		if(formaTemp == ((ChaveInteira)recebimento.getFormaRecebimentoAssociada()).getValor()){
	        			RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
		            	if(recAPrazo != null && recAPrazo.getEntrada() != null && 
		            	   recAPrazo.getEntrada().getValorBruto() != null && 
		            	   recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO) 
		            		)
		            	{
		            		// Only a positive gross down payment is kept; it is later subtracted
		            		// from the amount credited to this form.
		            		valEntrada = recAPrazo.getEntrada().getValorBruto();
		            	}
		               ConjuntoDadosRecebimento cj = recAPrazo.getRecebimentos();
		            
			         	  if(cj != null)
			              {
			         		  RecebimentoGenerico recGenerico;
			         		 DadoGenerico dadoGenerico;
			                  Enumeration en = cj.elementos();
			                 if(en != null)
				              {
				            	  // Usa o valor do seguro do primeiro recebimento com dados genericos
				            	  while(en.hasMoreElements())
				                  {
				                	  recGenerico = (RecebimentoGenerico)en.nextElement();
				                      if(recGenerico != null && recGenerico.getDadosGenericos() != null){
				                    	  dadoGenerico = recGenerico.getDadosGenericos().busca(new ChaveString(ParametrosGerais.getDescricao("VALOR_SEGURO")));
				                          valorSeguroPorRec = ((DadoCSIBigDecimal)dadoGenerico.getConteudo()).getValor();
				                          CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca::valor seguro associado ao rec - " + valorSeguroPorRec);
				                          break;
				                      }        
				                  }
				              }
			              }
		            }
	        	}
	        	catch(Exception e)
        		{
        			CSIDebug.println(e);
        		}

		       Moeda moeda = null;
		       
		       
		       //  recupera a moeda
		       try{
		           // The currency lookup runs inside a products-database transaction. On failure
		           // the rollback is attempted, its own error is ignored, and the original error
		           // is reported as a database error.
		           componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		           
		           moeda = (Moeda)componente.getConcentradorCadastros().getCadastroMoeda().busca((ChaveString)recebimento.getMoedaUtilizada().getChave());
		           
		           componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		       }
		       catch(ExcecaoP2k e)
		       {   
		           try
		           {
		               componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
		           }
		           catch(ExcecaoLocal ee)
		           {
		           }
		           
		           //Gera erro :: Erro no acesso ao banco de produtos ::
		           TransacaoErroBd transacaoErro = (TransacaoErroBd)TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		           componente.trataExcecaoMic(transacaoErro);
		           
		           return 2;
		       }
		       
		       
		       // Atualiza o valor do total referente a este recebimento
		       tOperacao.setValorDescontos(tOperacao.getValorDescontos().add(recebimento.getDesconto()));
		       tOperacao.setValorEncargos(tOperacao.getValorEncargos().add(recebimento.getValorTotalEncargo()));
		       
		       
		   	/////////////////////////////////////////////////////////////
		   	//  			GiftCard                                
		       ///////////////////////////////////////////////////////////
			int formaCartaoPresente = 107;

			try{
				formaCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE"));
			}
			catch(Exception e)
			{
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
			}
			
			int formaNovoCartaoPresente = 50;

			try{
				formaNovoCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
			}
			catch(Exception e)
			{
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
			}

			// Marks receipts whose form key is 2; combined with chequeSangrado below, it decides
			// whether the amount stays on this form or moves to the key-1 total.
			boolean formaCheque = false;
			ChaveInteira chave = (ChaveInteira)recebimento.getFormaRecebimentoAssociada();
			if(chave != null && chave.getValor() == 2){
				formaCheque = true;
			}

			// Obtem a forma
		       try{
	               // Obtem total associado a forma
	   			if( chave.getValor() == formaCartaoPresente || chave.getValor() == formaNovoCartaoPresente)
				{
					tReceb = (TotalRecebimento)tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),recebimento.getMoedaUtilizada().getChaveString());
	   		    }
				else
				{
					tReceb = (TotalRecebimento)tOperacao.buscaOtimizadaTotalRecebimento(recebimento.getFormaRecebimentoAssociada(),recebimento.getMoedaUtilizada().getChaveString());
				}
				 // The key-1 total for the receipt's currency is always fetched, because the
				 // cheque branch below may move the amount into it.
				 tRecebDinheiro = (TotalRecebimento)tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),recebimento.getMoedaUtilizada().getChaveString());
	       }
	        catch(ExcecaoObjetoInexistente e)
	        {
	           //  erro :: Identificacao de forma de pagamento inexistente ::
	            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)
	            TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro);
	            return 2;
	        }
			catch(ExcecaoLocal e)
	        {
	           //  erro :: Identificacao de forma de pagamento invalida ::
				TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)
	            TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro);
	            return 2;
	        }
		       // Atualiza o valores do total referente a esta forma/moeda
		       tReceb.setValor(tReceb.getValor().add((recebimento.getValorRecebimento().subtract(valEntrada)).add(valorSeguroPorRec).subtract(valorTrocoDinheiro)));
		       
		       //////////////////////////////////////////////////////////////
			    //	 	Correcao para trocar forma c/ cheques que estavam sangrado 	//
	            /////////////////////////////////////////////////////////////
		       
		       boolean chequeSangrado = false;
		       // The cheque counts as already withdrawn when the original transaction number is
		       // below the last cheque bordero number, for example original 120 against bordero
		       // 150. Without an original transaction key it stays false.
		       if(cmos.getChaveTransOri() != null){
		    	   if(cmos.getChaveTransOri().getNumero() < cmos.getUltimoBorderoCheques()){
		    		   chequeSangrado = true;
		    	   }
		       }
		       
		       
		       // Only annulments (matched case-insensitively) and online cancellations on a form
		       // other than key 1 take this branch; everything else stores tReceb with its
		       // quantity unchanged.
		       if(cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")
		    		   || cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")) && chave != null && chave.getValor() != 1){
		    	   
		    	   CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca::Atualizar TOTAL PARA FORMA != DINHEIRO." );
		    	   CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca::Chave forma - " + chave.getValor());
		    	   
				   // Equivalent to "not (cheque and already withdrawn)", so only withdrawn cheques
				   // leave the form's quantity unchanged.
				   if(!formaCheque || (formaCheque && !chequeSangrado)){
		    		   tReceb.setQuantidade(tReceb.getQuantidade() + 1 );
		    	   }
				   

		    	   CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca::chequeSangrado - " + chequeSangrado);
		    	   
		    	   // For a withdrawn cheque the amount credited above is taken back from the
		    	   // cheque total and added to the key-1 total. With 100.00 received and no
		    	   // insurance or change, the cheque total nets 0 and the key-1 total gains
		    	   // 100.00. Both totals must then be stored.
		    	   if(chequeSangrado && formaCheque){
		    		   CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca::Rec em Cheque e jah sangrado." );
		    		   CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca::Atualizando total da forma dinheiro." );
		    		   tReceb.setValor(tReceb.getValor().subtract(((recebimento.getValorRecebimento().subtract(valorSeguroPorRec)).add(valorTrocoDinheiro))));
		    		   tRecebDinheiro.setValor(tRecebDinheiro.getValor().add((recebimento.getValorRecebimento().add(valorSeguroPorRec)).subtract(valorTrocoDinheiro)));
		    		   tOperacao.atualizaTotalRecebimento(tReceb);
		    		   tOperacao.atualizaTotalRecebimento(tRecebDinheiro);
		    	   }
		    	   else{
		    		   CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca::Atualizando total da forma padrão." );
				       // Atualiza
				       tOperacao.atualizaTotalRecebimento(tReceb);
		    	   }
		       }
		       else{
		    	   // Covers key-1 receipts and every operation type other than annulment or online
		    	   // cancellation, including exchanges and returns.
		    	   CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca::Atualizar TOTAL PARA FORMA == DINHEIRO." );
			       // Atualiza
			       tOperacao.atualizaTotalRecebimento(tReceb);
		       }

		   }
		   
		   
		   TotalOperacao tOperacaoExtensivel = null;
		  
		   // Any exception here is only logged and leaves tOperacaoExtensivel null, so the plain
		   // operation total is stored instead.
		   try{ 
				tOperacaoExtensivel = atualizaTotalOperacaoExtensivel(cmos,tOperacao,componente);
		   }
		   catch(Exception ex)
		   {
			   CSIDebug.println("MicAtualizacaoTotaisCancAnulaDevTroca :: Exception :: "+ex);
		   }
	
		   // The extensible copy, when built, replaces the operation total inside the operator
		   // total; otherwise the updated tOperacao is stored.
		   if(tOperacaoExtensivel!=null)
			   tOperador.atualizaTotalOperacao(tOperacaoExtensivel);
		   else
			   tOperador.atualizaTotalOperacao(tOperacao);
		   
		   try{
	  		   // A missing operator entry is ignored here, so the conjunto is still written to the
	  		   // CMOS below.
	  		   totais.atualizaElemento(tOperador,diferenciador);
		   }
		   catch (ExcecaoObjetoInexistente e){}
		   
		   try{
			   // Writing the conjunto back to the CMOS is what stores this run's changes; a
			   // failure is reported as a peripheral error built from the wrapped original
			   // exception.
			   cmos.setConjuntoTotalOperador(totais);           
		   }
		   catch (ExcecaoNaoLocal e)
		   {
		       // Gera erro :: Ocorrido na CMOS, acessando dados ::
			   TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)
		       TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(),componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		       componente.trataExcecaoMic(transacaoErro);
		       return 2;
		   }
		   // Change is subtracted only after a cash receipt with positive change, and never for
		   // exchanges (in any variant) or returns. The amount is change minus change not
		   // returned; for example 10.00 and 3.00 subtract 7.00. The normalized tipoDeOperacao is
		   // passed on.
		   if(houveRecEmDinheiro && cmos.getTrocoRecebimento()!=null && cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO) && cmos.getTipoDeOperacao()!= null && 
			    !cmos.getTipoDeOperacao().equals("TROCA") && !cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA") && !cmos.getTipoDeOperacao().equals("TROCA_NFE") && !cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")	
			  ){
			   try{
				   CSIBigDecimal trocoNaoDev = CSIBigDecimal.ZERO;
				   if(cmos.getTrocoNaoDevolvido() != null){
					   		trocoNaoDev = cmos.getTrocoNaoDevolvido();
				   }
				   subtraiTrocoTotalizadores(cmos,componente,tipoDeOperacao,(cmos.getTrocoRecebimento().subtract(trocoNaoDev)));
			   }
			   catch(ExcecaoNaoLocal e){
				   // A failure while subtracting change is only logged, and processa still returns
				   // 0 because the totals were already stored.
				   CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca :: processa:: ExcecaoNaoLocal:: "+e);
			   }
		   }
		    		   
		   return 0;
	}

	/**
	 * Reads a transaction from the transaction log inside a transaction on the
	 * transaction-database cadastro. Every failure path attempts a rollback and ignores its
	 * errors. A missing transaction is rethrown as is, and an ExcecaoLocal is wrapped in
	 * ExcecaoNaoLocal, so callers only handle the two declared exceptions.
	 */
	private Transacao buscaTransacaoCancelamento(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		ConcentradorCadastrosComponente concentrador = (ConcentradorCadastrosComponente) componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao trans = null;
		// Obtem acesso ao cadastro de banco de dados de transacoes.
		try
		{
			cadBanco = (CADBancoTransacoes) componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);

		    // Obtem acesso ao cadastro de log de transacoes.
			TLog tlog = (TLog) concentrador.getCadastroTransacoes();
			trans = (Transacao) tlog.busca(chavetransacao);
	      
			cadBanco.commitTransaction();
			return trans;
		}
		catch (ExcecaoObjetoInexistente excPC)
		{
	      
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1){}

			throw(excPC);
		}
	   catch (ExcecaoLocal e)
	   {
		   
		   try
		   {
			   cadBanco.rollbackTransaction();
		   }
		   catch (Exception e2){}
		   
		   throw new ExcecaoNaoLocal(e);
	   }
	   catch (ExcecaoNaoLocal e)
	   {

		   try
		   {
			   cadBanco.rollbackTransaction();
		   }
		   catch (Exception e2){}
	      
			throw(e);
	   }
	}
	
	
	/**
	 * Sums item total minus item discount over the ItemRegistrado events of the transaction whose
	 * key is cmos.getChaveTransacao(). For annulment and online cancellation, items with status
	 * "cancelada" (case-insensitive) are skipped; other types count every item. For example, items
	 * of 50.00 less 5.00 off, 30.00, and a cancelled 20.00 give 75.00 for an annulment and 95.00
	 * for a return. It returns zero when the lookup fails or the transaction is not a
	 * TransacaoCancAnulaDevTroca.
	 */
	private CSIBigDecimal recuperaValorVenda(Componente componente, GerenciadorCMOS cmos)
	{
		CSIBigDecimal retorno =  CSIBigDecimal.ZERO;
		Transacao transacao = null;
		try
		{
			transacao = buscaTransacaoCancelamento(componente,cmos.getChaveTransacao());
		}
		catch (ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("MicAtualizacaoTotaisCancAnulaDevTroca :: recuperaValorGarantia :: ExcecaoObjetoInexistente:: "+e);
			e.printStackTrace();
			return retorno;
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println("MicAtualizacaoTotaisCancAnulaDevTroca :: recuperaValorGarantia :: ExcecaoNaoLocal:: "+e);
			e.printStackTrace();
			return retorno;
		}
		

		// Events of any other type, or a missing event set, add nothing, so the result stays zero.
		if(transacao!=null && transacao instanceof TransacaoCancAnulaDevTroca)
		{
			if(((TransacaoCancAnulaDevTroca)transacao).getConjuntoEventoTransacoes()!=null)
			{
				
				Enumeration enumConjuntoEventoTransacao = ((TransacaoCancAnulaDevTroca)transacao).getConjuntoEventoTransacoes().elementos();
				while(enumConjuntoEventoTransacao.hasMoreElements())
				{
					EventoTransacao evento = (EventoTransacao) enumConjuntoEventoTransacao.nextElement();
					if(evento!=null && evento instanceof ItemRegistrado)
					{	
						
						ItemRegistrado itemRegistrado = (ItemRegistrado) evento;
					
						if(cmos.getTipoDeOperacao().equals("ANULACAO_VENDA") || cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE"))
						{	
							if(!itemRegistrado.getStatus().equalsIgnoreCase("cancelada"))
								retorno =  retorno.add(itemRegistrado.getItem().getValorTotal().subtract(itemRegistrado.getItem().getDesconto()));
						}
						else
						{	
							if(cmos.getTipoDeOperacao() != null)
							{	
								if(!cmos.getTipoDeOperacao().equals("ANULACAO_VENDA") && !cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE"))
									retorno =  retorno.add(itemRegistrado.getItem().getValorTotal().subtract(itemRegistrado.getItem().getDesconto()));
							}
						}	
					}				
				}
			}		
		}
		return retorno;
	}

	/**
	 * Builds a TotalOperacaoExtensivel only for online cancellation, annulment and return, and
	 * returns null for every other type, such as exchanges. The copy takes counters, receipt
	 * totals, discounts and charges from tOperacao. An exception inside is only logged, and the
	 * partly filled object is still returned.
	 */
	private TotalOperacao atualizaTotalOperacaoExtensivel(GerenciadorCMOS cmos,TotalOperacao tOperacao,Componente componente)
	{
		TotalOperacaoExtensivel totalOperacaoExtensivel = null;
		
		if(cmos.getTipoDeOperacao() !=null
		&& (cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE") ||
		cmos.getTipoDeOperacao().equals("ANULACAO_VENDA") ||
		cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")
		))
		{
			try
			{	
				totalOperacaoExtensivel = new TotalOperacaoExtensivel(cmos.getTipoDeOperacao());
				totalOperacaoExtensivel.setConjuntoTotalRecebimento(tOperacao.getTotaisRecebimentos());
				totalOperacaoExtensivel.setNumeroCupons(tOperacao.getNumeroCupons());
				totalOperacaoExtensivel.setNumeroCuponsCancelados(tOperacao.getNumeroCuponsCancelados());
				totalOperacaoExtensivel.setNumeroItens(tOperacao.getNumeroItens());
				totalOperacaoExtensivel.setNumeroItensCancelados(tOperacao.getNumeroItensCancelados());
				totalOperacaoExtensivel.setTipoDeOperacao(tOperacao.getTipoDeOperacao());
				totalOperacaoExtensivel.setTotaisRecebimento(tOperacao.getTotaisRecebimentos());
				totalOperacaoExtensivel.setValorDescontos(tOperacao.getValorDescontos());
				totalOperacaoExtensivel.setValorEncargos(tOperacao.getValorEncargos());
				totalOperacaoExtensivel.setValorItensCancelados(tOperacao.getValorItensCancelados());
				
				CSIBigDecimal valorVenda = recuperaValorVenda(componente,cmos);
				CSIDebug.println("MicAtualizacaoTotaisCancAnulaDevTroca :: atualizaTotalOperacaoExtensivel :: Valor Venda "+ valorVenda);
				// The detail value is set only when the sale value is positive. If the current
				// total is already extensible with a positive detail, the two are summed: 200.00
				// existing plus 75.00 sale gives 275.00.
				if(valorVenda!=null && valorVenda.greater(CSIBigDecimal.ZERO))
				{	
					if(tOperacao instanceof TotalOperacaoExtensivel)
					{
						CSIDebug.println("MicAtualizacaoTotaisCancAnulaDevTroca :: atualizaTotalOperacaoExtensivel :: TotalOperacao eh Extensivel!!");
					
						CSIBigDecimal valoresTemp = ((TotalOperacaoExtensivel)tOperacao).getDetalhamentoOperacao();
					
						if (valoresTemp != null && valoresTemp.greater(CSIBigDecimal.ZERO))
						{
							valorVenda = valoresTemp.add(valorVenda);
						}
				
						totalOperacaoExtensivel.setDetalhamentoOperacao(valorVenda);
					}
					else
					{
						CSIDebug.println("MicAtualizacaoTotaisCancAnulaDevTroca :: atualizaTotalOperacaoExtensivel :: TotalOperacao nao eh Extensivel!!");
						totalOperacaoExtensivel.setDetalhamentoOperacao(valorVenda);
					}	
				}
			}
			catch(Exception e)
			{
				CSIDebug.println("MicAtualizacaoTotaisCancAnulaDevTroca :: atualizaTotalOperacaoExtensivel :: Exception"+ e);
			}	
		}
		
		return totalOperacaoExtensivel;	
	}

}
