/*
 * Finishes one item of a sale that may come from a stored order. processa clears the per-item
 * fields of the shared CMOS state and stamps the current product code onto the last-product info.
 * For origin "05" with an order present, it then advances the order item counter and returns 1
 * while items remain. After the last item it resets the order state and redraws the current
 * state's own display message and mask. Each caught ExcecaoNaoLocal is passed to trataExcecaoMic
 * and answered with 2; otherwise 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;


public class MicFimVendaPedido extends MicroOperacao {

	private static final String ESN_UTILIZADOS = "ESN_UTILIZADOS";

	public final int processa(Componente objComponente, EventoTransicaoEstado evtTrans, ParametroMacroOperacao pmo) {

		int codigoRetorno = 0;
		ControladorPerifericos objPerifericos = objComponente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) objPerifericos.getCmos();
		InformacoesProduto info = null;
		String cod = null;

		objComponente.getConfiguracao().getParametroInternacionalizacao();
		
		
		try {
			if(cmos.getInformacoesProduto() != null){
				if(!cmos.getInformacoesProduto().getIsNaoCadastrado()){
					cmos.setMercadologico(null);
				}
			}
			
			
			// Per-item fields go back to their defaults, with quantity one and prices zero. TEF
			// and track data are cleared only once the event counter reaches 1.
			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);
			cmos.setQuantidade(CSIBigDecimal.getUm());

            cmos.setDescontoVenda(CSIBigDecimal.getZero());
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
			cmos.setSolicitaSerialNumber(false);
			cmos.setSerialNumber(null);
			cmos.setSerialNumberSAP(null);
			
			if(cmos.getContadorEventoTransacao() >= 1) {				
				cmos.setRetornoTEF(null);
				cmos.setParamsTransCTF(null);
				cmos.setTrilha1(null);
				cmos.setTrilha2(null);			
			}
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, objComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
			objComponente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

        
        cod = cmos.getCodigoProduto();
        info = cmos.getInformacoesUltimoProduto();

        // Only info is checked, so a null product code still replaces the stored automation code.
        if(info != null){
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
				// The counter is stored before comparing. For a two-item order, counter 0 becomes
				// 1 and returns 1, while counter 1 becomes 2 and falls through to the reset.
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
					// Returning 1 skips the reset and the display refresh, leaving the order in
					// progress.
					return 1;
				}
		
				try {
			   		// Order state goes back to counter 0 and origin "01". vendaPedido is set only
			   		// when the transaction has at least one event.
			   		cmos.setContadorItemPedidoVenda(0);
			   		cmos.setProcedenciaVenda("01");
        			cmos.setInformacoesUltimoProduto(null);
					cmos.setCodigoProduto(null);
			   		
                    if (cmos.getContadorEventoTransacao() > 0) {
			   			cmos.setVendaPedido(true);
			   		}
			   	}
		    	catch (ExcecaoNaoLocal e)  {
		            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",  e, objComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()} , objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
	            	objComponente.trataExcecaoMic(transacaoErro, "ERRO3");
	            	return 2;
				}

				try {
					objPerifericos.limpaDisplay("Ambos");						
					
		            // The prompt comes from the current state rather than from fixed message
		            // codes. With no macro state or no current state, both message and mask stay
		            // empty strings.
		            EstadoMacroOperacao estadoMacro = objComponente.getEstadoMacroOperacao();
		    		String mensagem = "";
		    		String mascara = "";
		    		EstadoPDV estado = null;
		    
		    		if (estadoMacro != null) {
		    			// The current state is cast to EstadoPDV to reach its display message and
		    			// mask.
		    			estado = (EstadoPDV) estadoMacro.getEstadoAtual();
		    			if (estado != null) {
		    				mensagem = estado.getMensagemDisplay();
		    				mascara = estado.getMascaraDisplay();
		    			}
		    		}
		    		
		    		objPerifericos.imprimeDisplayOperador(mensagem, mascara);
		       	}
				catch (ExcecaoNaoLocal e)  {
	        		// Display failures are reported as ERRO2, while CMOS failures use ERRO3.
	        		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, objComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
					objComponente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 2;
				}	
			}
			
		}
		return codigoRetorno;
	}
}
