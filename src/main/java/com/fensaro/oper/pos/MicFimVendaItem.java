/*
 * Finishes one sold item at the point of sale. It moves the current item's data in the shared CMOS
 * state into last-item fields, then resets the per-item fields so the next item starts clean.
 * processa records the last unit price and the practised price, clears product, tax, discount and
 * serial-number data, and once the transaction has an event it also clears card, TEF and exchange
 * data. For sales of origin "05" it advances the order item counter and returns 1 while order
 * items remain. Pending discounts kept under a -1 key are then re-keyed to the item just
 * registered. Each caught ExcecaoNaoLocal is passed to trataExcecaoMic and answered with 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;


public class MicFimVendaItem extends MicroOperacao {

	/**
	 * Returns 0 when the item is closed, 1 when the order still has items to register, and 2 after
	 * an error was handed to trataExcecaoMic. The state name is read here, before any CMOS change,
	 * and later decides which prompt is shown when an order ends.
	 */
	public final int processa(Componente objComponente, EventoTransicaoEstado evtTrans, ParametroMacroOperacao pmo) {
		int codigoRetorno = 0;
		ControladorPerifericos objPerifericos = objComponente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) objPerifericos.getCmos();
		String estadoAtual = objComponente.getEstadoMacroOperacao().getEstadoAtual().getEstado();

		try {

			// The practised price starts at zero and keeps that value unless product info exists
			// and a discount type is set.
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
            
			if(cmos.getInformacoesProduto() != null){
				// Mercadological data is cleared unless the product is flagged as not registered,
				// in which case it is kept.
				if(!cmos.getInformacoesProduto().getIsNaoCadastrado()){
					cmos.setMercadologico(null);
				}
				CSIBigDecimal prUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
                

                if (cmos.getDescontoVenda() != null) {
                    CSIDebug.println("MicFimVendaItem::processa - cmos.getDescontoVenda() = " + cmos.getDescontoVenda());
                    // The sale discount is added as stored, so its sign decides the direction: a
                    // unit price of 10.00 with a discount value of 2.00 records 12.00, and with
                    // -2.00 it records 8.00.
                    prUnitario = prUnitario.add(cmos.getDescontoVenda());
                }
                cmos.setPrecoUnitarioUltItem(prUnitario);
                
                CSIDebug.println("MicFimVendaItem::processa - prUnitario = " + prUnitario);
                CSIDebug.println("MicFimVendaItem::processa - quantidade= " + cmos.getQuantidade());
                CSIDebug.println("MicFimVendaItem::processa - qtd info= " + cmos.getInformacoesProduto().getQuantidade());

				// The last-product reference must be saved before informacoesProduto is set to
				// null below, or it would be lost. The same object later receives the product
				// code.
				cmos.setInformacoesUltimoProduto(cmos.getInformacoesProduto());

				// The practised price becomes the adjusted unit price only when a discount type is
				// present.
				if(cmos.getTipoDesconto() != null){
					cmos.setPrecoPraticado(prUnitario);					
				}
				
			}
			
			CSIDebug.println("MicFimVendaItem::processa - precoPraticado = " + cmos.getPrecoPraticado());

			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);
			cmos.setValorDescontoMultiplicado(CSIBigDecimal.getZero());
			cmos.setQuantidade(CSIBigDecimal.getUm());
			cmos.setDescontoVenda(CSIBigDecimal.getZero());
			cmos.setPorcentagemDesconto(CSIBigDecimal.getZero());   
            
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
			cmos.setSolicitaSerialNumber(false);
			cmos.setSerialNumber(null);
			cmos.setSerialNumberSAP(null);
			
			
            
			// Card, TEF, exchange-voucher and returned-goods data are cleared only once the
			// transaction has counted at least one event; before that they are left untouched.
			if(cmos.getContadorEventoTransacao() >= 1) {				
				if(cmos.getInformarVendaGarantiaAvulsa()!= null && cmos.getInformarVendaGarantiaAvulsa().equals("S")){
					// When the standalone-guarantee flag is "S", both displays are cleared and two
					// message lines are shown on rows 0 and 1 while the code waits for the
					// operator.
					objPerifericos.limpaDisplay("Ambos");
					objPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("VENDA_GARANTIA_SOMENTE_AVULSA"), "", 0, 0);
					objPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV148"), "", 1, 0);
					// Aguarda o operador pressionar VOLTA
					do{
						// Each pass blocks for a keyboard event. Any finalizing key other than
						// VOLTA is ignored and read again, so the loop ends only on VOLTA.
						EventoTeclado obEvento = (EventoTeclado)objPerifericos.leDados(new long[] { 1L });
						EventoTeclado aux = obEvento;
						String tecla = aux.getTeclaFinalizadora();
		
						if (tecla.equals("VOLTA")){
						
							break;
						
						}
			
					}while(true);
				}
				// The flag is set to "N" whether or not the message was shown, so it affects only
				// this item.
				cmos.setInformarVendaGarantiaAvulsa("N");
				
				cmos.setRetornoTEF(null);
				cmos.setParamsTransCTF(null);
				cmos.setDevolucaoMercadorias(null);
				cmos.setCodigoFormaValeTroca(-1);
				cmos.setRecebimentoValeTroca (false);				
				cmos.setTrilha1(null);
				cmos.setTrilha2(null);
				cmos.setNumeroCartaoExterno(null);
				cmos.setWflags(0);
				cmos.setTipoCartao(0);
			}		
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, objComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
			objComponente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
        

        // The product code is copied onto the last-product info only when both exist, then cleared
        // so the next item begins without a code.
        String cod = cmos.getCodigoProduto();
        InformacoesProduto info = cmos.getInformacoesUltimoProduto();

        if( (info != null) && (cod != null) ){
           info.setCodigoAutomacao(cod);
        }

		try{
            cmos.setInformacoesUltimoProduto(info);
			cmos.setCodigoProduto(null);
	    } catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, objComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
			objComponente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		
		if (cmos.getProcedenciaVenda() != null && cmos.getProcedenciaVenda().equals("05")) {
			PedidoVenda pedidoVenda =cmos.getPedidoVenda();
			
			if (pedidoVenda != null) {
				// The counter is incremented and stored before the comparison, so it counts items
				// already registered. With a three-item order, counters 0 and 1 become 1 and 2 and
				// return 1, while counter 2 becomes 3 and closes the order, skipping nothing
				// below.
				int nroItem = cmos.getContadorItemPedidoVenda()+1;
		
		    	try {
		    		cmos.setContadorItemPedidoVenda(nroItem);
	        	}  catch (ExcecaoNaoLocal e)  {
	            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",  e, objComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()} , objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
	            	objComponente.trataExcecaoMic(transacaoErro, "ERRO3");
	            	return 2;
	            }
		
				// Ainda restam itens do pedido a registrar
				if (nroItem < pedidoVenda.getItens().tamanho()) {
					return 1;
				}
		
				try {
					// After the last order item, the counter and origin go back to 0 and "01" and
					// last-item data is dropped. vendaPedido is set only if the transaction has an
					// event.
					cmos.setContadorItemPedidoVenda(0);
			   		cmos.setProcedenciaVenda("01");
			   		cmos.setInformacoesUltimoProduto(null);
					cmos.setCodigoProduto(null);
                    
					if (cmos.getContadorEventoTransacao() > 0) {
			   			cmos.setVendaPedido(true);
			   		}
				}
	        	catch (ExcecaoNaoLocal e) {
	            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",  e, objComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()} , objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
	            	objComponente.trataExcecaoMic(transacaoErro, "ERRO3");
	            	return 2;
	            }
                
				try {
                    objPerifericos.limpaDisplay("Ambos");

			        // The state name captured at the start chooses the prompt: PDV07 normally,
			        // PDV121 in CONSULTA_VENDA. The mask string is passed through unchanged.
			        if (!estadoAtual.equals("CONSULTA_VENDA")) {
						objPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
					}
					else {
						objPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV121"), "ZZZZZZZZZZZZZZ");
					}
							
		       	} catch (ExcecaoNaoLocal e) {
		       		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, objComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
					objComponente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 2;
				}	
			}
		}		
		
		try {
            // An overlay discount pending under Integer key -1 is moved to the key of the item
            // just registered, one less than the event counter; with counter 4 it lands at key 3.
            // A null map is replaced by an empty one, so the lookup yields null and nothing is
            // stored.
            if (cmos.getEmSobreposicao()) {
                Hashtable desctosSobreposicao = cmos.getDescontosSobreposicao();
                if (desctosSobreposicao == null)
                	desctosSobreposicao = new Hashtable(); 
                
                // O desconto pendente (chave -1) passa para o item recem-registrado
                CSIBigDecimal valorDesctoSobreposicao = (CSIBigDecimal) desctosSobreposicao.get(new Integer(-1));
                
                // A zero, negative or missing value leaves the map unchanged, but the overlay flag
                // below is cleared in every case.
                if (valorDesctoSobreposicao != null && valorDesctoSobreposicao.greater(CSIBigDecimal.getZero())) {
                    desctosSobreposicao.put(new Integer(cmos.getContadorEventoTransacao() - 1), 
                            valorDesctoSobreposicao);
                    desctosSobreposicao.remove(new Integer(-1));
                    
                    CSIDebug.println("MicFimVendaItem.processa - cmos.getDescontosSobreposicao() " 
                            + "==> chave = " + (cmos.getContadorEventoTransacao() - 1) + ", valor = " + valorDesctoSobreposicao);
                    
                    cmos.setDescontosSobreposicao(desctosSobreposicao);
                }
                    
                cmos.setEmSobreposicao(false);          
            }
            
            trataVendaAssociado(cmos);
            
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, objComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
			objComponente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		
        
        
		return codigoRetorno;
	}
	
    /**
     * Acts only during an associate sale. The pending discount is read from "-1E" when that key
     * exists, otherwise from "-1". If the value is positive, it is stored under the event counter
     * minus one, with an "E" suffix in the first case: with counter 5, "-1E" becomes "4E" and "-1"
     * becomes "4". When both keys exist, only "-1E" is moved.
     */
    private final void trataVendaAssociado(GerenciadorCMOS cmos) throws ExcecaoNaoLocal {
        if (cmos.getEmVendaAssociado()) {
        	Hashtable desctosAssociado = cmos.getDescontosAssociado();
        	CSIBigDecimal valorDesctoAssociado = null;
            boolean itemComEvento = false; 
            
        	if (desctosAssociado == null) {
            	CSIDebug.println("MicFimVendaItem.processa - cmos.getDescontosAssociado() = null");
        		desctosAssociado = new Hashtable(); 
            }
        	
        	// Chave "-1E": desconto pendente de item com evento; "-1": sem evento
        	if (desctosAssociado.containsKey(new String("-1E"))) {
                valorDesctoAssociado = (CSIBigDecimal) desctosAssociado.get("-1E");
                itemComEvento = true;
            	CSIDebug.println("MicFimVendaItem.processa - desconto com evento = " + valorDesctoAssociado);
            }
            else {
                valorDesctoAssociado = (CSIBigDecimal) desctosAssociado.get("-1");
            	CSIDebug.println("MicFimVendaItem.processa - desconto sem evento = " + valorDesctoAssociado);
            }
        	
        	if (valorDesctoAssociado != null && valorDesctoAssociado.greater(CSIBigDecimal.getZero())) {
        		
        		if (itemComEvento) {

                    desctosAssociado.put(new StringBuffer().append(cmos.getContadorEventoTransacao()-1).append("E").toString(), valorDesctoAssociado);
        			desctosAssociado.remove("-1E");

        			CSIDebug.println("MicFimVendaItem.processa - cmos.getDescontosAssociado() " 
        					+ "==> chave = " + (cmos.getContadorEventoTransacao()-1) + "E" + ", valor = " + valorDesctoAssociado);
                }
                else {

                    // Appending an empty string leaves just the number, so this key stays distinct
                    // from the "E" form.
                    desctosAssociado.put(new StringBuffer().append(cmos.getContadorEventoTransacao()-1).append("").toString(), valorDesctoAssociado);
                    desctosAssociado.remove("-1");
                    
                    CSIDebug.println("MicFimVendaItem.processa - cmos.getDescontosAssociado() " 
                            + "==> chave = " + (cmos.getContadorEventoTransacao()-1) + ", valor = " + valorDesctoAssociado);
                }

                cmos.setDescontosAssociado(desctosAssociado);
            }        	
        }
    }
}
