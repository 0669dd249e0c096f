/*
 * Builds the payment records needed to finish cancelling or returning a sales order, and stores
 * them in the shared GerenciadorCMOS state. When only an offline order number is known and no
 * order object is loaded, it only decides whether the cash drawer must open, and then returns.
 * Otherwise the order's own payments are copied into the receipt slots of cmos and a cash receipt
 * covers any uncovered gap. That happens only for a same-day cancellation that is not a phone-sale
 * return; other cases get one receipt for the net order amount. Each receipt is written to slot
 * numRecebimento + 1, and then that counter is advanced.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Micro-operation step whose processa entry point returns 0 on both of its exit paths; failures
 * inside are mostly logged rather than rethrown.
 */
public class MicCriaRecebimentoCancelamentoPedido extends MicroOperacao
{

     public MicCriaRecebimentoCancelamentoPedido()
     {
     }

     public int processa(Componente comp, EventoTransicaoEstado evto, ParametroMacroOperacao macroOperacao)
          throws ExcecaoNaoLocal
     {


          GerenciadorCMOS cmos = (GerenciadorCMOS)comp.getPerifericos().getCmos();

          PedidoVenda pedido = cmos.getPedidoVenda();
          Recebimento recebimento = null;

          CSIBigDecimal valorReferencia = CSIBigDecimal.getZero();

          Transacao trans = null;
        		
          // Offline path: an order number is set but no PedidoVenda is loaded, so no receipts are
          // created and only the drawer flag is computed.
          if(cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().equals("") && pedido == null){

               try{
                    // A failed lookup is only logged; trans stays null and the drawer flag ends up
                    // false.
                    trans = AnalisadorTransacao.buscaTransacaoLocalRemota(comp, cmos.getChaveTransacao());
               }catch (Exception e) {
            	   CSIDebug.println(e);
               }

               boolean abreGaveta = false;
		                 
               // Only cancellation, annulment, return or exchange transactions are scanned; any
               // other transaction type leaves the flag false.
               if(trans != null && trans instanceof TransacaoCancAnulaDevTrocaExtensivel){
                    Enumeration enumeration = ((TransacaoCancAnulaDevTrocaExtensivel)trans).getConjuntoEventoTransacoes().elementos();
                    Object object = null;
                    ItemPagamentoExtensivel itemPagamentoExtensivel = null;
                      
                    while(enumeration.hasMoreElements()){
                                  
                         object = enumeration.nextElement();

                         if(object instanceof ItemPagamentoExtensivel){
                                   
                              itemPagamentoExtensivel  = (ItemPagamentoExtensivel)object;
                              // Each payment event's form is looked up in the catalogue, and the
                              // loop stops at the first form that opens the drawer.
                              abreGaveta = consultaFormaRecebimento(comp, (ChaveInteira)itemPagamentoExtensivel.getRecebimento().getFormaRecebimentoAssociada());

		                           	if(abreGaveta){
		                    	   		break;
		                           	}

                         }
                    }
               }

               // Written even when false, so any earlier value of the flag is overwritten.
               cmos.setMexeEmGaveta(abreGaveta);

     		   return 0;
          }
          
          // The order number is turned into text so the lookup can pad it with '0' to 10
          // characters.
          boolean isCancelamentoForaDia = verificaCancelamentoForaDia(comp, new StringBuffer().append(pedido.getNumeroPedido()).append("").toString());

          Vector itens = pedido.getItens().elementosOrdenados();
          int nroItens =0;
          CSIBigDecimal valorItensCancelados = CSIBigDecimal.ZERO;

          // Only for a non-fiscal-coupon order cancellation are items with situation "CA" summed;
          // e.g. items worth 100 and 30, the second marked "CA", give 30. This sum is subtracted
          // only in the phone-return branch.
          if(cmos.getEmCancPedido() && (cmos.getTipoDeOperacao().equals("CANC_PEDIDO_CUPOM_NAO_FISCAL"))){
			  
               for(nroItens =0; nroItens < itens.size(); nroItens++){

				   ItemPedido itemPedido = (ItemPedido)itens.elementAt(nroItens);
					
                    if ( itemPedido.getSituacao() != null && itemPedido.getSituacao().equals("CA") )  {
						valorItensCancelados = valorItensCancelados.add(itemPedido.getItem().getValorTotal());
                    }
               }
          }

          CSIDebug.println("MicCriaRecebimentoCancelamentoPedido :: processa :: cancelamento fora do dia :: " + isCancelamentoForaDia);

		if(pedido != null){

               ConjuntoPagamentoPedido pagamentos = pedido.getConjuntoPagamentos();
               int num = 0;

               // Existing payments are copied only for a same-day cancellation that is not a
               // phone-sale return; every other case gets one receipt for the whole net amount in
               // the else branch.
               if(pagamentos != null && pagamentos.tamanho() > 0 && !cmos.getEhDevolucaoVendaCelular() && !isCancelamentoForaDia){   

                    CSIDebug.println("MicCriaRecebimentoCancelamentoPedido.processa - pagamentos = "+pagamentos.tamanho());

                    Enumeration conjPagamentos = pagamentos.elementos();

                    while (conjPagamentos.hasMoreElements()) {
						
                         PagamentoPedido pagamentoPedido = (PagamentoPedido)conjPagamentos.nextElement();

                         // Once cmos holds any ItemPagamento event, no order payment is copied.
                         if(pagamentoPedido != null && !verificaExistenciaRecebimento(cmos)){
							
                              // Slot numbering: with a counter of 2, the receipt goes to slot 3
                              // and the counter becomes 3.
                              num = cmos.getNumRecebimento();
							  
                              recebimento = pagamentoPedido.getRecebimento();

                              if(recebimento != null){

                                   CSIDebug.println("MicCriaRecebimentoCancelamentoPedido :: processa :: Valor Recebimento" + recebimento.getValorRecebimento());

                                   // A receipt without a currency gets the default currency's
                                   // transaction currency; if that fails, the receipt is kept
                                   // unchanged.
                                   if (recebimento.getMoedaUtilizada() == null || recebimento.getMoedaUtilizada().getChaveString() == null){
                                        try{
                                             recebimento.setMoedaUtilizada(comp.getConfiguracao().getMoedaPadrao().getMoedaTransacao());
                                        }catch(Exception e){
                                        }
                                   }

                            	   // Running total of the copied payments, compared with the order
                            	   // total below.
                            	   valorReferencia = valorReferencia.add(recebimento.getValorRecebimento());

                                 	cmos.setRecebimento(num + 1, recebimento);
                                 	cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
                              }
                         }                         
                    }

                    // Gera recebimento a vista para a diferenca nao coberta pelos pagamentos do pedido
                    if(pedido.getTotalPedido().greater(valorReferencia)){
				 // Example: an order total of 500 with 350 copied gives a 150 cash receipt; if the
				 // payments reach or exceed the total, nothing is added.
				 CSIBigDecimal novoValor = pedido.getTotalPedido().subtract(valorReferencia);
				 CSIDebug.println("MicCriaRecebimentoCancelamentoPedido :: processa :: Novo Valor:: " + novoValor);
				 gerarRecebimento(pedido, comp, novoValor, cmos);
                    }
               }else{

					try{
						// Phone-sale return path.
						if(cmos.getEhDevolucaoVendaCelular()){

							CSIBigDecimal valorRecebimento = pedido.getItensProduto().getTotalComDesconto();

							if(isCancelamentoForaDia){

								valorRecebimento = valorRecebimento.subtract(valorGarantiaComplementar(cmos));
							}                         
							// Amount is the discounted item total minus warranties outside the
							// three parameter lists minus the cancelled items; e.g. 1000 − 120 −
							// 80 = 800.
							criaRecebimentoAnulacaoDevolucao(comp, cmos, pedido.getItensProduto().getTotalComDesconto().subtract(valorGarantiaComplementar(cmos)).subtract(valorItensCancelados), isCancelamentoForaDia);
						}else{
							if(isCancelamentoForaDia){
								// Net amount is the total without discount minus item discounts,
								// e.g. 600 − 50 = 550. An out-of-day cancellation gets an
								// annulment/return receipt; a same-day one gets a plain cash
								// receipt.
								criaRecebimentoAnulacaoDevolucao(comp, cmos, pedido.getTotalPedidoSemDesconto().subtract(pedido.getTotalValorDescontoItens()), isCancelamentoForaDia);
							}else{
								gerarRecebimento(pedido, comp, pedido.getTotalPedidoSemDesconto().subtract(pedido.getTotalValorDescontoItens()), cmos);
							}
						}
					}catch (Exception e) {
						// Any failure here is only logged, so processa still returns 0 with no
						// receipt created.
						CSIDebug.println("MicCriaRecebimentoCancelamentoPedido :: processa :: Excecao ::"+e);
					}
               }
		}

		CSIDebug.println("MicCriaRecebimentoCancelamentoPedido :: processa :: Eh devolucao venda celular :: " + cmos.getEhDevolucaoVendaCelular());

	 	// Transaction log events are refreshed only for a phone-sale return whose operation type
	 	// is DEVOLUCAO_MERCADORIAS, case-insensitive; a null type skips it.
	 	if(cmos.getEhDevolucaoVendaCelular() && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")){
	  		cmos.atualizaEventosTlog();
	 	}


		return 0;
     }

     // O cancelamento e considerado fora do dia quando a transacao do pedido nao e encontrada no movimento atual
     private boolean verificaCancelamentoForaDia(Componente comp, String numeroPedido){

    	// Defaults to out-of-day: only a lookup that completes without an exception, for this
    	// store and movement date, sets false, so any database error also counts as out of day.
    	boolean retorno =  true;
    	ConcentradorCadastrosComponente concentrador = comp.getConcentradorCadastros();
    	CADBancoTransacoes cadBanco = null;

    	try{

    		cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes();
    		cadBanco.beginTransaction(6);

    		TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();

    		// The order number is padded with '0' to 10 characters. The returned value is
    		// discarded; only whether the call throws matters.
    		tlogVenda.buscaTransacaoPedido(comp.getConfiguracao().getCodigoLoja(), comp.getDataMovimento(),	StringUtil.completaString(new StringBuffer().append("").append(numeroPedido).toString(), 10, '0', true));

    		cadBanco.commitTransaction();
        	retorno = false;
        }catch(Exception e){
        	retorno =  true;
           try {
				// If cadBanco was never obtained, the resulting exception is swallowed here along
				// with any rollback failure.
				cadBanco.rollbackTransaction();
           }catch(Exception ef){

           }
       }

    return retorno;
   }

     /**
      * Creates one cash receipt for valor, using form and plan codes from general parameters. It
      * is skipped entirely when cmos already holds a payment event.
      */
     private void gerarRecebimento(PedidoVenda pedido, Componente comp, CSIBigDecimal valor, GerenciadorCMOS cmos ){

		if(!verificaExistenciaRecebimento(cmos)){
			
	          // Both parameters must hold integer text; they are parsed before the try block
	          // below, so a parse failure leaves this method.
	          ChaveInteira forma = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("COD_FORMA_AVISTA_PEDIDO")));
	          int codigoPlano = Integer.parseInt(ParametrosGeraisPDV.getDescricao("COD_PLANO_AVISTA_PEDIDO"));
	          RecebimentoAVista recebimento = new RecebimentoAVista();

	          try{

	               recebimento.setMoedaUtilizada(comp.getConfiguracao().getMoedaPadrao().getMoedaTransacao());

	               recebimento.setFormaRecebimentoAssociada(forma);
				
	               // Form lookup wrapped in a products-database transaction. If the form is
	               // missing, the later getIdForma call throws, and the receipt is logged and
	               // never stored.
	               comp.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);

	               CadastroFormasRecebimento cadastro = comp.getConcentradorCadastros().getCadastroFormasRecebimento();
	               FormasRecebimento formasRecebimento = cadastro.busca(forma);

	               comp.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();

	               recebimento.setIdFormaImpressora(formasRecebimento.getIdForma());
	               recebimento.setPlanoUtilizado(codigoPlano);
	               // The receipt's form type is taken from the order's sale type.
	               recebimento.setTipoForma(pedido.getTipoVenda());
	               recebimento.setValorBruto(valor);

	               // The order discount is copied only when one is set.
	               if(pedido.getDesconto() != null)
	            	   recebimento.setDesconto(pedido.getDesconto());

	                // Same slot rule as in processa: write to counter + 1, then advance the
	                // counter.
	                int num = cmos.getNumRecebimento();

	                cmos.setRecebimento(num + 1, recebimento);
	                cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
	           }catch(Exception e){
	        	   CSIDebug.println("MicCriaRecebimentoCancelamentoPedido :: gerarRecebimento :: Excecao :: " + e);
	           }
		}

     }

     /**
      * Returns true as soon as any event in cmos is an ItemPagamento; a null event enumeration or
      * no such event gives false.
      */
     private boolean verificaExistenciaRecebimento(GerenciadorCMOS cmos) { 
    	 
    	 boolean retorno = false; 
    	 
    	 if(cmos.getEventosTransacao() == null) return retorno; 

    	 Enumeration enumeration = cmos.getEventosTransacao(); 
    	 
    	 while(enumeration.hasMoreElements()) {

    		 EventoTransacao  evto = (EventoTransacao)enumeration.nextElement();

    		 if (evto instanceof ItemPagamento) { 
    			 retorno = true; 
    			 break; 
    		 } 
       } 
    	
    	return retorno; 
 	 }

     /**
      * Builds a cash receipt for valorRecebimento with plan "2", status constant "1" and the
      * payment form with key 1, and wraps it in an ItemPagamento. The receipt is always stored in
      * a slot, but the payment event is added only for a same-day cancellation or a phone-sale
      * return.
      */
     private void criaRecebimentoAnulacaoDevolucao(Componente comp, GerenciadorCMOS cmos, CSIBigDecimal valorRecebimento, boolean isCancelamentoForaDia) {
          try{
        	  CSIDebug.println("MicCriaRecebimentoCancelamentoPedido::criaRecebimentoAnulacaoDevolucao::INICIO");
               // The NSU is the current event counter as text, the same value used as the event
               // slot below, so the two stay aligned.
               String nsuItemPagto = new String(cmos.getContadorEventoTransacao() + "");
               String planoAvista = "2";
               Moeda moeda = comp.getConfiguracao().getMoedaPadrao();

               // A fresh transaction currency carrying the default currency's code and conversion
               // value.
               MoedaTransacao moedaTransacao = new MoedaTransacao();
               moedaTransacao.setCodigo(moeda.getCodigo());
               moedaTransacao.setValorConversao(moeda.getValorConversao());

               Constante constante = null;

               try{
                  	// A failed lookup leaves constante null, and it is passed to the receipt as
                  	// is.
                  	constante = TiposStatusRecebimento.getConstante("1");
               }catch(ExcecaoObjetoInexistente e){
                  	CSIDebug.println(e);
               }

               FormasRecebimento formaDinheiro = null;

               try{
                  	comp.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
                  	// On failure formaDinheiro stays null, so the constructor line below throws;
                  	// the outer catch logs it and nothing is stored.
                  	formaDinheiro = comp.getConcentradorCadastros().getCadastroFormasRecebimento().busca(new ChaveInteira(1));
                  	comp.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
               }catch(Exception e){
                   CSIDebug.println(e);
                   try
                   {
                        comp.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                   }catch(Exception e1)
                   {
                   }
               }

               // The same value is passed as both the first and the last amount, with two zero
               // amounts between them.
               RecebimentoAVista rec = new RecebimentoAVista(planoAvista, moedaTransacao, constante, valorRecebimento, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, valorRecebimento, formaDinheiro.getChave(), formaDinheiro.getIdForma(), formaDinheiro.getTipo());
               ItemPagamento item = new ItemPagamento(nsuItemPagto, new Hora(), rec);
               
               
               CSIDebug.println("MicCriaRecebimentoCancelamentoPedido::criaRecebimentoAnulacaoDevolucao - contadorEventoTransacao = "+cmos.getContadorEventoTransacao());
               CSIDebug.println("MicCriaRecebimentoCancelamentoPedido::criaRecebimentoAnulacaoDevolucao - numRecebimento = "+cmos.getNumRecebimento());
               // Slot rule again: write to numRecebimento + 1, then advance the counter.
               cmos.setRecebimento(cmos.getNumRecebimento() + 1, rec);
               cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);

               // The event is written inside a cmos transaction, and the counter advances
               // afterwards so the next event gets the next slot.
               if(!isCancelamentoForaDia || cmos.getEhDevolucaoVendaCelular()){
                    cmos.beginTransaction();
                    cmos.setEventoTransacao(cmos.getContadorEventoTransacao(), item);
                    cmos.setContadorEventoTransacao(cmos.getContadorEventoTransacao() + 1);
                    cmos.commitTransaction();
               }
          }catch(Exception e){
              	CSIDebug.println(e);
          }
          CSIDebug.println("MicCriaRecebimentoCancelamentoPedido::criaRecebimentoAnulacaoDevolucao::FIM");
     }

     /**
      * Sums the warranty values whose type is listed in CODIGOS_ASSISTENCIA_COMPUTADOR or
      * CODIGOS_INSTALA_BEM.
      */
     private CSIBigDecimal valorProdutoFinanceiro(GerenciadorCMOS cmos){

          CSIBigDecimal retorno =  CSIBigDecimal.ZERO;
          Enumeration enumeration = cmos.getGarantiasComplementares().elements();

          String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
          // Lists are split on commas with no trimming, and contains compares by equals; a
          // parameter "10, 11" yields " 11", which would not match type "11".
          List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
          String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
          List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));

          GarantiaComplementar garantiaComplementar = null;
          DadosGarantiaComplementar garantiaComplementarDesassociada = null;

          while (enumeration.hasMoreElements()) {
               garantiaComplementarDesassociada = (DadosGarantiaComplementar)enumeration.nextElement();
               garantiaComplementar = garantiaComplementarDesassociada.getGarantiaComplementar();
               if(colecaoAssistencia != null && colecaoInstalaBem != null){
                    if(colecaoAssistencia.contains(garantiaComplementar.getTipoGarantia()) == true || colecaoInstalaBem.contains(garantiaComplementar.getTipoGarantia()) == true){
                         retorno = retorno.add(garantiaComplementar.getValorGarantia());
                    }
               }
          }
          return retorno;
     }

     /**
      * Sums the warranty values whose type is in none of the assistance, installation or
      * portable-insurance lists. Example: lists "10", "20" and "30" with warranties of type "10"
      * worth 50 and "40" worth 120 give 120.
      */
     private CSIBigDecimal valorGarantiaComplementar(GerenciadorCMOS cmos){

          CSIBigDecimal retorno =  CSIBigDecimal.ZERO;

          Enumeration enumeration = cmos.getGarantiasComplementares().elements();

          String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
          List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
          String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
          List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
          String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
          List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

          GarantiaComplementar garantiaComplementar = null;
          DadosGarantiaComplementar garantiaComplementarDesassociada = null;

          while (enumeration.hasMoreElements()) {
               garantiaComplementarDesassociada = (DadosGarantiaComplementar)enumeration.nextElement();
               garantiaComplementar = garantiaComplementarDesassociada.getGarantiaComplementar();
               if(colecaoAssistencia != null && colecaoInstalaBem != null){
                    if((colecaoAssistencia.contains(garantiaComplementar.getTipoGarantia()) == false && colecaoInstalaBem.contains(garantiaComplementar.getTipoGarantia()) == false && colecaoSeguroPortateis.contains(garantiaComplementar.getTipoGarantia()) == false) ){
                         retorno = retorno.add(garantiaComplementar.getValorGarantia());
                    }
               }
          }
          return retorno;
     }

     /**
      * Returns true only when the form exists and its drawer-opening flag is set; local or
      * non-local exceptions roll back and give false.
      */
     private boolean consultaFormaRecebimento(Componente comp, ChaveInteira codigoForma){

    	CADBancoProdutos cadBanco = null;
		FormasRecebimento formas = null;
		boolean retorno =  false;

		try{
			cadBanco = comp.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroFormasRecebimento cadastro = comp.getConcentradorCadastros().getCadastroFormasRecebimento();
			// The transaction is committed only after the flag has been read, and either exception
			// type triggers a rollback.
			cadBanco.beginTransaction(6);
			formas = (FormasRecebimento)cadastro.busca(codigoForma);


			if(formas != null && formas.getAbreGaveta()){
					retorno = true;
			}

			cadBanco.commitTransaction();
		} catch(ExcecaoNaoLocal e)
		{
			try 
			{
	            cadBanco.rollbackTransaction();
	        } catch(Exception ex)
			{
			}
		}
		catch(ExcecaoLocal e)
		{
			try 
			{
	            cadBanco.rollbackTransaction();
	        } catch(Exception ex)
			{
			}
		}


		return retorno;
     }
}
