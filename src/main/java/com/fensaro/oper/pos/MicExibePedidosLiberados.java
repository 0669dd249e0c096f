/*
 * Clears the sale-related state kept in the CMOS manager, puts a wait message on the operator
 * display and then asks a remote order service for this store's and terminal's orders. The orders
 * are sorted by order number and shown on a selection screen. The chosen order, or a back action,
 * is queued on the CMOS as a state-transition event. It returns 1 when the CMOS reset, the display
 * or the service call fails, 2 when showing the screen or queueing the event throws, and 0
 * otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibePedidos;
import com.fensaro.components.pointOfSale.screens.TelaExibePedidos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Implementa microoperacao que exibe todos os pedidos liberados 
 */
public class MicExibePedidosLiberados extends MicroOperacao { 
    
	    /**
	     * Keys looked up in ParametrosGeraisPDV to get the order service's host and port on every
	     * run.
	     */
	    private static final String IP_SERVIDOR_CONSULTA = "IP_SERVIDOR_CONSULTA";
    	private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";
    	private static final String PATH = "operacao";
	    private static final String MSG_AGUARDO = "MSG_AGUARDO";
	    /**
	     * Message key resolved through MensagensPDV for the wait text shown on the operator
	     * display.
	     */
	    private static final String MSG_AGUARDAR = "PDV83";
	    
	    
	        
	    /** Cria uma nova instancia de MicExibePedidosLiberados */
	    public MicExibePedidosLiberados() {    
	    }
	    
	    
	    /** (non-Javadoc)
	    * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	    */
	    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
	        // Assumes the component is a PDV; any other Componente throws ClassCastException,
	        // which this method does not catch.
	        PDV pdv = (PDV) componente;
	        ControladorPerifericos control = pdv.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			CSIDebug.println("MicExibePedidosLiberados::processa - Eh resgate venda celular :: " + cmos.getEhResgateVendaCelular());
			CSIDebug.println("MicExibePedidosLiberados::processa - Eh devolucao venda celular :: " + cmos.getEhDevolucaoVendaCelular());
			try {
				// Resets the fields a previous sale could have left on the CMOS, so the order
				// picked next starts from empty state; object fields become null, flags false and
				// counters zero.
				cmos.setCampanhasUtilizadas(null);		
				cmos.setMapaCampanhasOnda5(null);
				cmos.limpaEventoTransacao();		
				cmos.setContadorEventoTransacao(0);
				cmos.setCuponsCampanhas(null);		
				cmos.setVendedor(null);		
				cmos.setUltimoVendedor(null);	
				cmos.setNumeroPedidoOff(null);
				cmos.setIdFuncionario(null);
				cmos.setDadosClienteCrediario(null);
				
				cmos.setNumeroVoucher(null);
				cmos.setDadosSeguro(null);
				cmos.setEmCompraProtegida(false);						
				cmos.setHashContratosDadosSeguro(null);
				cmos.setInformacaoEntrega(null);
				// Money totals are set to zero rather than null, and the complementary warranty
				// line is removed along with them.
				cmos.setValorGarantiaComplementar(CSIBigDecimal.getZero());
				cmos.setValorAssistenciaComputador(CSIBigDecimal.getZero());
				cmos.setValorSeguroRouboPortateis(CSIBigDecimal.getZero());
				cmos.setValorInstalaBem(CSIBigDecimal.getZero());
				cmos.excluiLinhaGarantiasComplementares();
				cmos.setQuantidadeRecCartaoProprio(0);
				cmos.setMapChaveOperCartaoPropOff(null);
				cmos.setOperacaoOff(false);
				cmos.setAcaoPedido(null);
				cmos.setInformacoesUltimoProduto(null);
				cmos.setInformacoesCartaCredito(null);
				cmos.setNotaFiscalEletronica(null);
				
				cmos.setValorTemporario(CSIBigDecimal.ZERO);
				cmos.setListaMultiplasTransacoes(null);
			} catch (ExcecaoNaoLocal e) {
	    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						  e,
						  componente.getEstadoMacroOperacao(),
						  new String[] { getClass().getName() },
						  this.getNumeroTransacao(componente),
						  componente.getConfiguracao().getNumeroComponente(),
						  componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 1;
			}
	        
	        // Both displays are cleared before the wait text is shown, so no leftover text stays
	        // up during the service call.
	        try {
				control.limpaDisplay("Ambos");
		        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDAR), "");
			} catch (ExcecaoNaoLocal e) {
	    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						  e,
						  componente.getEstadoMacroOperacao(),
						  new String[] { getClass().getName() },
						  this.getNumeroTransacao(componente),
						  componente.getConfiguracao().getNumeroComponente(),
						  componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 1;
			}
	          
	        /* Recupera a lista de pedidos pendentes */
	        List resultado = new ArrayList();
	        String ipServicoPedido = ParametrosGeraisPDV.getDescricao(IP_SERVIDOR_CONSULTA);
	        String portaServicoPedido = ParametrosGeraisPDV.getDescricao(PORTA_SERVIDOR_CONSULTA);
	        
			CSIDebug.println("MicExibePedidosLiberados::processa() - ip = " + ipServicoPedido,3);
			CSIDebug.println("MicExibePedidosLiberados::processa() - porta = " + portaServicoPedido,3);
	         
	        // Picks the query mode: 1 for TECLA_CANCELA_PEDIDO when neither cellphone flag is set,
	        // 2 when the resgate flag is set, 3 when only the devolucao flag is set, and 0
	        // otherwise. The resgate flag wins if both flags are set, and a null event or event id
	        // keeps 0. For example, TECLA_CANCELA_PEDIDO with the resgate flag set gives 2.
	        int tipoPedido = 0;
		 	if (evento != null && evento.getIdEvento() != null) {
		 		if ((evento.getIdEvento() != null) && evento.getIdEvento().trim().equalsIgnoreCase("TECLA_CANCELA_PEDIDO")  &&  !cmos.getEhResgateVendaCelular() && !cmos.getEhDevolucaoVendaCelular()) {
	    			tipoPedido=1;
		 		}else if (cmos.getEhResgateVendaCelular()){
		 			tipoPedido=2;
		 		} else if (cmos.getEhDevolucaoVendaCelular()){
		 			tipoPedido=3;
		 		}else if ((evento.getIdEvento()!= null) && (evento.getIdEvento().trim().equalsIgnoreCase("RESGATE_PEDIDO_SDI")) &&  !cmos.getEhResgateVendaCelular() && !cmos.getEhDevolucaoVendaCelular()){
		 			tipoPedido=0;
		 		}
		 	} 
		 	
		 	GerenciadorBuscaPedido service = null;
		 	
	        try {
	            // The service is built from the configured host and port, and the query carries
	            // the store code, the component number and the mode chosen above.
	            service = GerenciadorBuscaPedido.getMyInstance(ipServicoPedido, portaServicoPedido);
	            resultado = service.recuperaInfoPedidos(componente.getConfiguracao().getCodigoLoja(), componente.getConfiguracao().getNumeroComponente(),tipoPedido);
	            
	        } catch (TimeoutException te) {
	        	CSIDebug.println("MicExibePedidosLiberados :: processa :: TimeOutException " + te);
	            return 1;
			} catch (ExcecaoLocal el) {
	        	CSIDebug.println("MicExibePedidosLiberados :: processa :: Excecao Nao Local " + el);
	            return 1;
			}
			
	        // The sorted array is both handed to the screen and indexed with the position the
	        // screen returns, so the two must stay the same array.
	        Object[] resultadoOrdenado = resultado.toArray();
	        Arrays.sort(resultadoOrdenado, new MicExibePedidosLiberados.Comparador());      
	        
	        try {
	            RetornoTelaExibePedidos retorno = this.exibeTela(resultadoOrdenado, pdv, tipoPedido);
			
				// Return type 0 means an order was selected; any other value is treated as a
				// request to go back.
				if (retorno.getTipoRetorno() == 0) {
					// Selection normally sends ENTRA; when the devolucao flag is set it sends
					// DEVOLUCAO_VENDA_CELULAR instead.
					String tecla = "ENTRA";
					
					if(cmos.getEhDevolucaoVendaCelular()){
						tecla = "DEVOLUCAO_VENDA_CELULAR";
					}
					
		            InfoPedido pedido = (InfoPedido) resultadoOrdenado[retorno.getPosicao()];
		            
		            // The new event reuses the incoming event's source and carries the chosen
		            // InfoPedido as its payload; queueing it on the CMOS drives the next
		            // transition.
		            EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), tecla, pedido);
					cmos.incluiElementoFilaEventos(eventoTransicao);                
					// The cancel flag is set in both branches, so a value left from an earlier run
					// is overwritten.
					if (tipoPedido == 1) 	{
		            	cmos.setEmCancPedido(true);
		            } else {
		            	cmos.setEmCancPedido(false);
		            }	
		        }
				else {       
				    // Going back queues VOLTA with an empty string payload.
				    EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "VOLTA", "");
					cmos.incluiElementoFilaEventos(eventoTransicao);
		        }
	        } catch (Exception e) {
	           return 2;   
	        }        
	        return 0;
	    }    
	        
	    /**
	        * Exibe a tela com a interface aos pedidos liberados.
	        * 
	        *
	        * @param objects
	        * @param pdv
	        * @param tipoPedido
	        *
	        * @return RetornoTelaExibePedidos   
	        * 
	    */
	    private RetornoTelaExibePedidos exibeTela(Object[] objects, Componente pdv, int tipoPedido) {   	  
	        TelaExibePedidos tela = null;
	        RetornoTelaExibePedidos retornoTela = null; 
	       
	        // The screen receives the sorted orders and the mode; the result of play is returned
	        // as is.
	        tela = new TelaExibePedidos(pdv.getGerenciadorFrames().getFrame(), true, objects, pdv,tipoPedido);
			if (tela != null) {
				retornoTela = tela.play();
			}
	        return retornoTela;        
	    }
	
	    
	        
	    /**
	     * Orders ascending by order number, using the difference of the int values. For example,
	     * 105 against 98 gives 7, so 105 sorts after 98.
	     */
	    private class Comparador implements Comparator {
	            public int compare(Object o1, Object o2) {
	                int compara = 0;
	                InfoPedido info1 = (InfoPedido) o1;
	                InfoPedido info2 = (InfoPedido) o2;
	                Long num1 = new Long(info1.getNumeroPedido());
	                Long num2 = new Long(info2.getNumeroPedido());
	                compara = num1.intValue() - num2.intValue();
	                return compara;
	            }
	    }                       
}
