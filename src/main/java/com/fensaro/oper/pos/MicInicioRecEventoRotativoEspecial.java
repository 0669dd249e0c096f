/*
 * Walks the rotating receipt-event queue kept in the GerenciadorCMOS and chooses one event based
 * on the key that fired the transition: X moves forward, LIMPA and PAGE_DOWN move back, the two
 * card-payment keys read a typed amount, and any other key stays on the current event. For the
 * chosen event it works out a maximum amount from the CMOS operation type, stores the event as the
 * selected rotating event, and writes the amount in cents back into the transition's parameter.
 * The CMOS state carries everything between calls: the last searched position, the transition
 * value, the selected rotating event and the queue itself. An event that throws ExcecaoVolta,
 * yields a zero maximum or does not match the client's person type is skipped by looping again.
 * The inner ControleEventos only holds two events and two display flags.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

/**
 * Esta classe tem como objetivo iniciar o recebimento dos eventos rotativos e definir o valor maximo a ser recebido
 * para cada evento de recebimento rotativo, permitindo navegar entre os eventos da fila.
 */

public class MicInicioRecEventoRotativoEspecial extends MicInicioRecebimentoEventos
{
    /**
     * Busca o evento de recebimento rotativo da posicao atual da fila e calcula o valor maximo a ser recebido.
     * Quando a fila tem mais eventos rotativos do que o terminal exibe, uma mensagem e mostrada ao atingir o limite.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        // Both references start as null and are set only inside the try; a failed cast returns
        // before either one is read.
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = null;
        
        // inter turns the typed key text into a number in the two card-payment branches; it is
        // fetched once, before the loop.
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        
        try
        {
            // The cast to GerenciadorCMOS is what can throw ClassCastException, and every
            // rotating-queue method used below is called on that type.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos(); 
            control = componente.getPerifericos();
        }
        catch (ClassCastException e)
        {
            // A failed cast is reported as an invalid-data transaction that carries this class
            // name, the transaction number, the component number and the store code. The method
            // then returns 2 without touching the queue.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", 
                    new ExcecaoObjetoInvalido("EX13"), 
                    componente.getEstadoMacroOperacao(),
                    new String[]
                  {
                    getClass().getName()
                  },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        
        // posicao is reloaded from the CMOS at the start of every pass. The position stored in the
        // CMOS, not this local, carries the state between passes and between calls.
        int posicao;
        
        CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Tamanho eventos rotativos - "+cmos.getQuantidadeEventoRecebimentoRotativo());
        
        // valorParametro stays zero unless a card-payment key supplies text that parses. Later it
        // caps valor only when it is greater than zero.
        CSIBigDecimal valorParametro = CSIBigDecimal.getZero();
        // teclaEvento keeps its last value across loop passes. An empty string matches none of the
        // navigation keys.
        String teclaEvento = "";
        /*
         * A tecla X avanca para o proximo evento rotativo; LIMPA e PAGE_DOWN voltam ao anterior.
         */
        
        boolean ultimoEvRotativo = false;
        
        // Each pass fetches one event. The pass restarts with continue when that event is skipped
        // and ends the method with return once an event is accepted or the queue is exhausted.
        for (;;)
        {
           EventoRecebimento eventoRecebimento = null;
           
           try
           {
               // The stored position is the event shown last, so each pass moves relative to it.
               posicao = cmos.getPosicaoUltimaBuscaEventoRecebimentoRotativo();
               
               if (evento != null)
               {
	               CSIDebug.println("Valor do evento - "+evento.getParam());
                   
                   boolean exibirMsgEventos = false;
                   
                   // The key arrives either as a plain String parameter or at index 2 of a String
                   // array parameter. Any other parameter type leaves teclaEvento unchanged.
                   if (evento.getParam() instanceof String)
                   {
                  	   teclaEvento = (String) evento.getParam();
                   }
                   else if (evento.getParam() instanceof String[])
                   {
                	   String[] valores = (String[]) evento.getParam();
                	   // In the array form the key sits at index 2, and index 1 is where the
                	   // computed amount is written back for the navigation keys.
                	   teclaEvento = valores[2];
                   }
               }
               
               CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Tecla selecionada - "+teclaEvento);
               
               // X advances one position.
               if (teclaEvento.equalsIgnoreCase("X"))
               {
                   posicao ++;
                   
                   // Moving past the end clamps to the last element. For example, with 3 rotating
                   // events at position 2, X gives 3, which is reset to 2. ultimoEvRotativo then
                   // marks that an edge was reached, so a zero amount there ends the method
                   // instead of moving on.
                   if (posicao >= cmos.getQuantidadeEventoRecebimentoRotativo())
                   {
                       // The PDV923 message is shown only when the rotating queue holds more
                       // events than the receipt-event queue. Display errors are swallowed so that
                       // navigation still goes on.
                       if (cmos.getQuantidadeEventoRecebimentoRotativo() > cmos.getQuantidadeEventoRecebimento())
                       {
                           try
                           {
                        	   ControladorPerifericos perifericos = control;
                               
                               control.limpaDisplay("Ambos");
                               // The display is cleared on both sides, then the same PDV923
                               // description is passed as both message texts while the controller
                               // waits.
                               control.esperaVolta(MensagensPDV.getDescricao("PDV923"),MensagensPDV.getDescricao("PDV923"),"");
                           }
                           catch (Exception e)
                           {
                               //Nao faz nada
                           }
                       }
                       
                       // Clamping keeps posicao a valid index for
                       // getElementoFilaEventosRecebimentoRotativo.
                       posicao = cmos.getQuantidadeEventoRecebimentoRotativo() - 1;
                       ultimoEvRotativo = true;
                   }
                   
                   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Posicao do evento - "+posicao);
                   
                   eventoRecebimento = cmos.getElementoFilaEventosRecebimentoRotativo(posicao);

                   // Storing the position right after the fetch makes the next call start from the
                   // event now shown.
                   cmos.setPosicaoUltimaBuscaEventoRecebimentoRotativo(posicao);
               }
               else if (teclaEvento.equalsIgnoreCase("LIMPA") || teclaEvento.equalsIgnoreCase("PAGE_DOWN"))
               {
                   // Backward navigation mirrors X. For example, position 0 minus 1 gives -1,
                   // which is clamped to 0 and sets ultimoEvRotativo.
                   posicao --;
                   
                   if (posicao < 0)
                   {
                       if (cmos.getQuantidadeEventoRecebimentoRotativo() > cmos.getQuantidadeEventoRecebimento())
                       {
                           try
                           {
                        	   ControladorPerifericos perifericos = control;
                               control.limpaDisplay("Ambos");
                               control.esperaVolta(MensagensPDV.getDescricao("PDV923"),MensagensPDV.getDescricao("PDV923"),"");
                           }
                           catch (Exception e)
                           {
                               //Nao faz nada
                           }
                       }
                       
                       // The first element is the lower edge, the counterpart of the last element
                       // for X.
                       posicao = 0;
                       ultimoEvRotativo = true;
                   }                 
                   
                   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Posicao do evento - 1 "+posicao);
                   
                   eventoRecebimento = cmos.getElementoFilaEventosRecebimentoRotativo(posicao);

                   cmos.setPosicaoUltimaBuscaEventoRecebimentoRotativo(posicao);
               }
               else if(evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO"))
               {
            	   try
            	   {
            		   // The typed text is read as cents: movePointLeft(2) turns 1500 into 15.00.
            		   // A parse failure leaves valorParametro at its previous value, which is
            		   // zero on the first pass.
            		   valorParametro = inter.stringToNumero(teclaEvento).movePointLeft(2);;
            	   }
            	   catch(Exception e)
            	   {
            		   
            	   }
            	   
                   // The own-card key stays on the current position. The typed amount is stored as
                   // valorTransicao, which later limits the maximum.
                   eventoRecebimento = cmos.getElementoFilaEventosRecebimentoRotativo(posicao);
                   
                   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Posicao do evento - "+posicao);
                   
                   cmos.setPosicaoUltimaBuscaEventoRecebimentoRotativo(posicao);
                   cmos.setValorTransicao(valorParametro);
                   
               }
               else if (evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO"))
               {
            	   try
            	   {
            		   // The credit-card key parses the amount the same way but does not store it
            		   // as valorTransicao in this branch.
            		   valorParametro = inter.stringToNumero(teclaEvento).movePointLeft(2);;
            	   }
            	   catch(Exception e)
            	   {
            		   
            	   }
            	   
               
            	   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa:: TECLA_PAGTO_CARTAO_CREDITO - inicio");
            	   
            	   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa:: cmos.getElementoFilaEventosRecebimento(posicao) = "+ cmos.getElementoFilaEventosRecebimento(posicao));
            	 
            	   // When no element exists at posicao, eventoRecebimento stays null and the
            	   // method later clears the rotating receipt state.
            	   if(cmos.getElementoFilaEventosRecebimentoRotativo(posicao) != null)
            	   {
            		   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa:: cmos.getElementoFilaEventosRecebimentoRotativo(posicao) = "+ cmos.getElementoFilaEventosRecebimentoRotativo(posicao));
            		   
            		   // A rotating event already selected in the CMOS takes priority. Only when
            		   // none is set is the event at posicao fetched, saved as the selection and
            		   // its position stored, so repeated credit-card presses keep the first
            		   // selection.
            		   if(cmos.getEventoRecebimentoRotativo() == null)
            		   {
            			   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::cmos.getEventoRecebimentoRotativo() = "+cmos.getEventoRecebimentoRotativo());
            			   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::posicao = "+posicao);
            			   
            			   
            			   eventoRecebimento = cmos.getElementoFilaEventosRecebimentoRotativo(posicao);
        				   cmos.setEventoRecebimentoRotativo(cmos.getElementoFilaEventosRecebimentoRotativo(posicao));

            			   cmos.setPosicaoUltimaBuscaEventoRecebimentoRotativo(posicao);
            		   }
        			   else
        			   {
        				  
        				   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::cmos.getEventoRecebimentoRotativo() != null");
        				   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::cmos.getEventoRecebimentoRotativo() = "+cmos.getEventoRecebimentoRotativo());
        				   
        				   eventoRecebimento = cmos.getEventoRecebimentoRotativo();
        			   }
            		   
            	   } 

            	   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa:: TECLA_PAGTO_CARTAO_CREDITO - fim");
            	   
               }
               else
               {
            	  // Any other key re-reads the event at the stored position without moving it.
            	  eventoRecebimento = cmos.getElementoFilaEventosRecebimentoRotativo(posicao);
                   
                   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Posicao do evento - "+posicao);
                   
                   cmos.setPosicaoUltimaBuscaEventoRecebimentoRotativo(posicao);
               }
               
               CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Evento - "+eventoRecebimento);
               
               // These prints only log fields of the fetched event; they run only when an event
               // was found.
               if (eventoRecebimento != null)
               {
                   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Evento buscado - "+eventoRecebimento.getCodigo());
                   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Evento buscado - "+eventoRecebimento.getNome());
                   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Evento buscado - "+eventoRecebimento.getNumeroLojasAssociadas());
                   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Evento buscado - "+eventoRecebimento.getTipoEvento());
                   CSIDebug.println("MicInicioRecEventoRotativoEspecial::processa::Evento buscado - "+eventoRecebimento.getTipoPessoa());
               }
           }
           catch (ExcecaoNaoLocal e)
           {
               // An ExcecaoNaoLocal from any CMOS access during the fetch is reported as a
               // peripheral-error transaction, and the method returns 2.
               TransacaoErroPerifericos transacaoErro = 
               TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                       e,
                       componente.getEstadoMacroOperacao(),
                       new String[]
                       {
                         getClass().getName()
                       },
                       getNumeroTransacao(componente),
                       componente.getConfiguracao().getNumeroComponente(),
                       componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
               return 2; 
           }
           
           
           
           // A null event means nothing is at this position, which is handled in the else branch
           // by ending the rotating receipt.
           if (eventoRecebimento!=null)
           {
        	// Constroi o valor do evento analisado
	       	CSIBigDecimal valor = null;
	        try 
	    	   {
			   
			       	// The maximum amount depends on the CMOS operation type. CONTRATO_AVULSO and
			       	// GARANTIA_COMPLEMENTAR_AVULSA take the whole debt, PAGAMENTO_PENDENTE caps by
			       	// a ceiling per card key, COMPRA_VALE and COMPRA_NOVO_VALE prefer the
			       	// transition value, and every other type uses calculaValorMaximo.
			       	if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO"))
			       	{
			       		valor = cmos.getTotalDivida();	
			       	}
	       			else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE")  && cmos.getValorTotal() != null)
	       			{

        				// The ceiling starts at zero. If the map lacks the matching key, the
        				// min-selection below yields zero, and the event is then skipped as
        				// zero-valued.
        				CSIBigDecimal valorMaximoPermitido = CSIBigDecimal.ZERO;
        				//verifica se o evento é cartão próprio ou cartão de crédito e recupera o valor original do total a quitar por este evento
        				if(evento != null && evento.getIdEvento() != null)
	    				{
	    					if(evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO"))
	    					{
	    						if(cmos != null && cmos.getMapPagamentoValorAReceber() != null)
	    						{
	    							// For the own-card key the ceiling is the map entry under key
	    							// 998.
	    							Hashtable hash = cmos.getMapPagamentoValorAReceber();
	    							if(hash != null && hash.containsKey("998"))
	    							{
	    								valorMaximoPermitido = (CSIBigDecimal)hash.get("998");
	    							}
	    							
	    							
        							// When the event's accessibility covers neither all products
        							// nor all merchandise groups, the fiscal-sales value is
        							// subtracted only if the ceiling covers it, and then
        							// getMaximoVendaEmCartaoProprio is added. For example, ceiling
        							// 100, sales 30 and card maximum 20 give 90, while ceiling 20,
        							// sales 30 and maximum 10 give 30.
        							if(eventoRecebimento != null && eventoRecebimento.getAcessibilidade() != null 
        									&& !eventoRecebimento.getAcessibilidade().isTodosProdutos()
        									&& !eventoRecebimento.getAcessibilidade().isTodosMercadologicos())
        							{
	            						//recupera o valor a pagar por este evento
	            						CSIBigDecimal valVendas = recuperaValorVendasFiscais(cmos);
	    			        			if(valorMaximoPermitido.greaterOrEquals(valVendas))
	    			        			{
	        			        			valorMaximoPermitido = valorMaximoPermitido.subtract(valVendas);
	    			        			}
	    			        			valorMaximoPermitido = valorMaximoPermitido.add(getMaximoVendaEmCartaoProprio(componente, cmos, eventoRecebimento));
	    			        		}
	    						}
	    					}
	    					else if(evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO"))
	    					{
	    						if(cmos != null && cmos.getMapPagamentoValorAReceber() != null)
	    						{
	    							Hashtable hash = cmos.getMapPagamentoValorAReceber();
	    							if(hash != null && hash.containsKey("11"))
	    							{
	    								// For the credit-card key the ceiling is the map entry
	    								// under key 11, with no sales adjustment.
	    								valorMaximoPermitido = (CSIBigDecimal)hash.get("11");
	    							}
	    						}
	    					}  
	    				}
	    				// The result is the smaller of the ceiling and either the positive
	    				// transition value or, when there is none, the total debt. For example,
	    				// ceiling 50 with transition 80 gives 50, and with transition 40 gives 40.
	    				if(cmos.getValorTransicao() != null  && cmos.getValorTransicao().greater(CSIBigDecimal.getZero()))
	    				{
	    					if(!cmos.getValorTransicao().greater(valorMaximoPermitido))
	    					{
	    						valor = cmos.getValorTransicao();
	    					}
	    					else
	    					{
	    						valor = valorMaximoPermitido;
	    					}
	    				}
	    				else
	    				{	
		    				if(!cmos.getTotalDivida().greater(valorMaximoPermitido))
		    				{
		    					valor = cmos.getTotalDivida();
		    				}
		    				else
		    				{
		    					valor = valorMaximoPermitido;
		    				}
	    				
	    				}
	    			}

	       			else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")  && cmos.getTotalDivida() != null)
	       			{
	       				valor = cmos.getTotalDivida();	
	       			}
	       			else if(cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equals("COMPRA_VALE") ||
	       					cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE"))  && cmos.getTotalDivida() != null)
	       			{
	       				// For voucher purchases a positive transition value wins over the debt,
	       				// and no ceiling applies.
	       				if(cmos.getValorTransicao() != null && cmos.getValorTransicao().greater(CSIBigDecimal.getZero()))
	       				{
	       					valor = cmos.getValorTransicao();
	       				}
	       				else
	       				{
	       					valor = cmos.getTotalDivida();
	       				}
	       			}
	       			else
	       			{
			        	// Calcula o valor maximo do evento
			            valor = calculaValorMaximo(eventoRecebimento, evento, macroOperacao, componente);
			            // A positive complementary guarantee is added to the computed maximum, the
			            // sum is capped by the total debt, and then a positive transition value
			            // replaces the result outright. For example, maximum 70 plus guarantee 20
			            // with debt 80 gives 80, but a transition value of 25 gives 25.
			            if(cmos.getValorGarantiaComplementar() != null && cmos.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO))
			            {
			            	valor = valor.add(cmos.getValorGarantiaComplementar()); 
			            }
			            if(valor!=null && cmos.getTotalDivida() != null && valor.greater(cmos.getTotalDivida()) )
			            {
			            	valor= cmos.getTotalDivida();
			            }
			            if(valor!=null && cmos.getValorTransicao() != null && (cmos.getValorTransicao().greater(CSIBigDecimal.ZERO)))
			            {
			            	valor = cmos.getValorTransicao();
			            }
	       			}
		       		// This applies only with a plain String parameter. A positive typed amount
		       		// below valor replaces it and is saved as the transition value; otherwise a
		       		// positive stored transition value caps valor.
		       		if(evento.getParam() instanceof String)
		            {
		            	if(valorParametro!=null && valorParametro.greater(CSIBigDecimal.getZero()) && valor.greater(valorParametro))
		            	{
		            		valor = valorParametro;
		            		cmos.setValorTransicao(valor);
		            	}
		            	else if(cmos.getValorTransicao()!=null && (cmos.getValorTransicao().greater(CSIBigDecimal.getZero())))
		            	{
		            		if( valor.greater(cmos.getValorTransicao()))
		            		{
		            			valor= cmos.getValorTransicao();
		            		}
		            	}
		            	
		            }
	        	}
	    	   catch(ExcecaoVolta e)
	    	   {
	    		   // ExcecaoVolta skips this event. Under X the next pass advances the position by
	    		   // itself, because teclaEvento is unchanged. For other keys the stored position
	    		   // is moved forward here before the loop fetches again.
	    		   if(teclaEvento.equalsIgnoreCase("X") || teclaEvento.equalsIgnoreCase("X"))
		           {
	    			   
		           }
	    		   else
	    		   {
	    			   cmos.setPosicaoUltimaBuscaEventoRecebimentoRotativo(cmos.getPosicaoUltimaBuscaEventoRecebimentoRotativo() + 1);
	    		   }
	    		   
	    		   
	    		   CSIDebug.println("MicInicioRecEventoRotativoEspecial :: processa() :: Nao foi possivel processar o evento " + eventoRecebimento.getCodigo());
	    		   continue;
	           }
	    	   catch (ExcecaoP2k e) {
	    		   
	    		   // Any other ExcecaoP2k is only logged, and the method returns 2 without
	    		   // building an error transaction.
	    		   CSIDebug.println("MicInicioRecEventoRotativoEspecial :: processa() :: Nao foi possivel processar o evento " + eventoRecebimento.getCodigo());
	    		   return 2;
	           }

	    	   CSIDebug.println("MicInicioRecEventoRotativoEspecial :: processa() :: Valor maximo calculado " + valor);
	    	   
	    	   // A zero maximum skips the event. Navigation keys move the position again on the
	    	   // next pass, and other keys advance the stored position by one here.
	    	   if (valor.equals(CSIBigDecimal.getZero()))
	    	   {
	    		   if(teclaEvento.equalsIgnoreCase("X") || teclaEvento.equalsIgnoreCase("PAGE_DOWN") || teclaEvento.equalsIgnoreCase("LIMPA"))
	               {
	                   
	               }
	    		   else
	    		   {
	    			   cmos.setPosicaoUltimaBuscaEventoRecebimentoRotativo(cmos.getPosicaoUltimaBuscaEventoRecebimentoRotativo() + 1);
	    		   }
	    		   
	    		   // At a queue edge the selected rotating event is cleared and the method returns
	    		   // 0 rather than looping on the clamped position forever.
	    		   if (ultimoEvRotativo)
	    		   {
        	            try
        	            {
	                        cmos.setEventoRecebimentoRotativo(null);
	    		            return 0;
        	            }
        	            catch (ExcecaoNaoLocal e) 
        	            {
        	                TransacaoErroPerifericos transacaoErro = 
        	                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
        	                        e,
        	                        componente.getEstadoMacroOperacao(),
        	                        new String[]
        	                        {
        	                          getClass().getName()
        	                        },
        	                        getNumeroTransacao(componente),
        	                        componente.getConfiguracao().getNumeroComponente(),
        	                        componente.getConfiguracao().getCodigoLoja());
        	                 componente.trataExcecaoMic(transacaoErro);
        	                return 2; 
        	            }
	    		   }
	    		   
        		   continue;
	    	   }            
            
	           // The client's CPF/CGC text is trimmed and classified. A CPF with event person type
	           // 1, or a CGC with person type 0, rejects the event, which is then skipped with the
	           // same position rule as ExcecaoVolta. Without client data the check does not run.
	           if((cmos.getDadosClienteCrediario() != null) && (cmos.getDadosClienteCrediario().getCpfCgc() != null))
	           { 
	        	   CodigoPessoa codigoPessoa = verificaTipoPessoa(cmos.getDadosClienteCrediario().getCpfCgc().trim());
                   
		            CSIDebug.println("MicInicioRecEventoRotativoEspecial :: processa() :: Codigo Pessoa = " + codigoPessoa);
                    CSIDebug.println("MicInicioRecEventoRotativoEspecial :: processa() :: Tipo Evento (0 Especial / 1 Rotativo) = " + eventoRecebimento.getTipoEvento());
                    
		            if ( ( codigoPessoa != null ) && ( ( ( codigoPessoa instanceof CPF )&&( eventoRecebimento.getTipoPessoa() == 1) ) || ( ( codigoPessoa instanceof CGC )&&( eventoRecebimento.getTipoPessoa() == 0) ) ) )
           			{
           				CSIDebug.println("MicInicioRecEventoRotativoEspecial :: processa() :: Evento não habilitado para tipo de pessoa... ");
                        
                        if (teclaEvento.equalsIgnoreCase("X") || teclaEvento.equalsIgnoreCase("X"))
                        {
                            
                        }
                        else
                        {
                            cmos.setPosicaoUltimaBuscaEventoRecebimentoRotativo(cmos.getPosicaoUltimaBuscaEventoRecebimentoRotativo() + 1);
                        }
                        
           				continue;
           			}
                }
	           
        	   
        	   try
	           {
        	       // The accepted event becomes the selected rotating event before the amount is
        	       // written. If the CMOS fails here, the method returns 2 with the event
        	       // parameter unchanged.
        	       cmos.setEventoRecebimentoRotativo(eventoRecebimento);
	            }
    	        catch (ExcecaoNaoLocal e)
                {
                   	TransacaoErroPerifericos transacaoErro = 
                      TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                             e,
                             componente.getEstadoMacroOperacao(),
                             new String[]
                             {
                               getClass().getName()
                             },
                             getNumeroTransacao(componente),
                             componente.getConfiguracao().getNumeroComponente(),
                             componente.getConfiguracao().getCodigoLoja());
                      componente.trataExcecaoMic(transacaoErro);
                      return 2;                    	
                }
	           
               // For navigation keys the cast expects the String array form, and index 1 receives
               // the amount in cents. For other keys the parameter is replaced by the cents
               // string, so 123.45 becomes 12345.
               if(teclaEvento.equalsIgnoreCase("X") || teclaEvento.equalsIgnoreCase("LIMPA") || teclaEvento.equalsIgnoreCase("PAGE_DOWN"))
               {
                   String val[] = (String[]) evento.getParam();
                   val[ 1 ] = (valor.movePointRight(2).longValue() + "");
                   evento.setParam(val);
               }
               else
               {
            	   evento.setParam(valor.movePointRight(2).longValue() + "");
               }
               
	           // Returning 0 here leaves the position, the selection and possibly valorTransicao
	           // stored for the next call.
	           return 0;
           }
           else
           {
	            try
	            {
            		// With no event at the position the rotating receipt ends: the selection is
            		// cleared, the receiving flag is turned off and the queue is emptied, in that
            		// order, before returning 0.
            		cmos.setEventoRecebimentoRotativo(null);
		            cmos.setRecebimentoEvento(false);
		            cmos.limpaFilaEventosRecebimentoRotativo();
		            return 0;
	            }
	            catch (ExcecaoNaoLocal e)
	            {
                   // A CMOS failure during that cleanup is reported like the other peripheral
                   // errors, and some of the three steps may already have run.
                   TransacaoErroPerifericos transacaoErro = 
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]
                                {
                                  getClass().getName()
                                },
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                   return 2;
               }                
           }           
       }        
    }
    /**
	 * <p>Classe auxiliar que agrupa controle de eventos de recebimento. 
	 * </p>
	 * 
	 * @see com.fensaro.oper.pos.MicInicioRecEventoRotativoEspecial 
	 */
	private class ControleEventos {
		
		//---- Atributos.
		
		private EventoRecebimento evRotativo;
		/**
		 * evEspecial pairs a special event with the rotating event held in evRotativo.
		 */
		private EventoRecebimento evEspecial;
		/**
		 * The two flags are set only through the constructor or the setters, and the class itself
		 * does nothing with them beyond returning them.
		 */
		private boolean exibirEspecial;
		private boolean exibirRotativo;
		
		//---- Construtor.
		
		/**
		 * <p>Cria uma instância de <code>ControleEventos</code>.
		 * </p>
		 * 
		 * @param evRotativo
		 * @param evEspecial
		 * @param exibirEspecial
		 * @param exibirRotativo
		 */
		public ControleEventos(EventoRecebimento evRotativo,EventoRecebimento evEspecial,
							   boolean exibirEspecial, boolean exibirRotativo)
		{
			// The constructor stores all four values as given, without checking for nulls.
			this.evRotativo = evRotativo;
			this.evEspecial = evEspecial;
			this.exibirEspecial = exibirEspecial;
			this.exibirRotativo = exibirRotativo;
		}

		//---- Métodos de acesso.
		
		/**
		 * @return Returns the evEspecial.
		 */
		public EventoRecebimento getEvEspecial() {
			return evEspecial;
		}
		/**
		 * @param evEspecial The evEspecial to set.
		 */
		public void setEvEspecial(EventoRecebimento evEspecial) {
			// Each setter overwrites its field directly, so an instance can be reused for another
			// pair of events.
			this.evEspecial = evEspecial;
		}
		/**
		 * @return Returns the evRotativo.
		 */
		public EventoRecebimento getEvRotativo() {
			return evRotativo;
		}
		/**
		 * @param evRotativo The evRotativo to set.
		 */
		public void setEvRotativo(EventoRecebimento evRotativo) {
			this.evRotativo = evRotativo;
		}
		/**
		 * @return Returns the exibirEspecial.
		 */
		public boolean isExibirEspecial() {
			return exibirEspecial;
		}
		/**
		 * @param exibirEspecial The exibirEspecial to set.
		 */
		public void setExibirEspecial(boolean exibirEspecial) {
			this.exibirEspecial = exibirEspecial;
		}
		/**
		 * @return Returns the exibirRotativo.
		 */
		public boolean isExibirRotativo() {
			return exibirRotativo;
		}
		/**
		 * @param exibirRotativo The exibirRotativo to set.
		 */
		public void setExibirRotativo(boolean exibirRotativo) {
			this.exibirRotativo = exibirRotativo;
		}		
	}
}
