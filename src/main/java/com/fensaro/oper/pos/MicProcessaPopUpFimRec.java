/*
 * Shows campaign message screens for the current sale, records each shown campaign as used in the
 * CMOS, and then resets the operator display. processa gets the GerenciadorCMOS from the
 * component's peripherals and calls exibeTelaCampanhaCupom. That method picks the campaign keys
 * and resolves them through AnalisadorCampanhas. For each campaign that has message text, it plays
 * a TelaMensagens and stores an ObjetoCampanha. The operator display is written only after that
 * method returns.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.TelaMensagens;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Collection;
import java.util.Vector;

public class MicProcessaPopUpFimRec extends MicroOperacao {

    public int processa(
        Componente comp,
        EventoTransicaoEstado et,
        ParametroMacroOperacao pmo)
            throws ExcecaoNaoLocal {
        ControladorPerifericos control = comp.getPerifericos();


        // The cast is unguarded, so a CMOS of another type throws ClassCastException before any
        // screen or display output.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        exibeTelaCampanhaCupom(cmos, comp);
            
        // Display failures are swallowed so they never change the result, which is 0 on every path
        // that reaches here.
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(
                MensagensPDV.getDescricao("ENOP19"),
                "");
        } catch (ExcecaoNaoLocal e) {
        }
        return 0;

    }

    private void exibeTelaCampanhaCupom(GerenciadorCMOS cmos, Componente comp) {
    	DadosClienteCrediario infoCliente = cmos.getDadosClienteCrediario();
        // Keys come from one source, tried in order: the credit customer's campaign list, then an
        // extensible order's unused campaigns, then the CMOS campaign collection. Because these
        // are else-if branches, an extensible order with no unused campaigns ends with no keys.
        // The CMOS collection is read only when the order is null or not extensible.
        Vector chavesCampanhas = null;
        PedidoVenda pedido = cmos.getPedidoVenda();
        
        
        if (infoCliente != null && 
            infoCliente.getQtdeCampanhas() != 0 && 
            infoCliente.getCampanhas() != null &&
            !infoCliente.getCampanhas().isEmpty()) {
            
            chavesCampanhas = infoCliente.getCampanhas();
            
        } else if(pedido != null && pedido instanceof PedidoExtensivel){
            
            PedidoExtensivel pedidoExtensivel = (PedidoExtensivel)pedido;
            CSIVector campanhasNaoUtilizadas = null;
            
            try {
                
                campanhasNaoUtilizadas = pedidoExtensivel.getCampanhasNaoUtilizadas();
                
            } catch (Exception e) {
            	 // A failure while reading unused campaigns is logged and treated as having none.
            	 CSIDebug.println("MicProcessaPopUpFimRec :: exibeTelaCampanhaCupom :: Exception :: " + e);
                 e.printStackTrace();
            }
            
            if(campanhasNaoUtilizadas != null && !campanhasNaoUtilizadas.isEmpty()){
                
                // The unused campaigns are copied into a new Vector, the same type the other two
                // sources supply.
                chavesCampanhas = new Vector(campanhasNaoUtilizadas);
            }
        } else if (cmos.getColecaoCampanhas() != null) {
        	
        	chavesCampanhas = cmos.getColecaoCampanhas();
        	
        }
                                
        if(chavesCampanhas != null && !chavesCampanhas.isEmpty()){
            
                        
        Vector vetorCampanhas = null;
        Collection colecao = null;
        
        colecao = AnalisadorCampanhas.buscaTiposChaves(chavesCampanhas, 5);
        
        // Campaigns of criterion 8 and of criterion 9 are fetched separately and merged, with
        // criterion 8 first.
        vetorCampanhas = AnalisadorCampanhas.buscaCampanhasPublicasPrivadasNaoUtilizadas(colecao, comp, 8);

        vetorCampanhas.addAll(AnalisadorCampanhas.buscaCampanhasPublicasPrivadasNaoUtilizadas(colecao, comp, 9));
        
                                            
        
        if(!vetorCampanhas.isEmpty()){
			for (int i = 0; i < vetorCampanhas.size(); i++) {					
				Campanha campanha = (Campanha)vetorCampanhas.get(i);
                    
                // Only entries with criterion 8 or 9 get a screen. A campaign whose formatted
                // message is null or empty is neither shown nor recorded.
                if(campanha.getCriterio() == 8 
                        || campanha.getCriterio() == 9){
                    
                	Vector mensagensTela =  AnalisadorCampanhas.formataMensagemTela(campanha);
    
                	if(mensagensTela != null && !mensagensTela.isEmpty()){
                		TelaMensagens tela = new TelaMensagens(comp.getGerenciadorFrames().getFrame(), true, mensagensTela, comp, infoCliente, true);
                		
                		// With credit data, the card is the card code with its check digit
                		// appended, plus the bandeirado code if present. Otherwise the card falls
                		// back to the order customer's own card number, and codBandeirado stays
                		// empty.
                		String codCartao = null;
                		String codBandeirado = "";
                		
                		if(infoCliente != null) {
                			if (infoCliente.getCodCartao() != null) {
                				codCartao = infoCliente.getCodCartao() + infoCliente.getDigitoCartao();
                			}
                			if(infoCliente.getCodigoCartaoBand() != null) {
                				codBandeirado = infoCliente.getCodigoCartaoBand(); 
                			}
                		} else {
                			if(pedido != null) {
                				ClienteTransacaoExtensivel cliente = (ClienteTransacaoExtensivel)pedido.getClientePedido(); 
                				if(cliente != null && cliente.getNumCartaoProprio() != null) {
                					codCartao = cliente.getNumCartaoProprio();
                				}
                			}
                		}
                		
                		// The screen is played before the campaign object is built, so each
                		// campaign is recorded in the CMOS only after its screen has run.
                		tela.play();
                		
                		ObjetoCampanha objetoCampanha = AnalisadorCampanhas.criarObjetoCampanha(campanha,codCartao,codBandeirado,MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA);
                		
                		// When an order exists, the recorded use is flagged through
                		// setVendaResgatePedido.
                		if(pedido != null){
                			objetoCampanha.setVendaResgatePedido(true);
                		}
                		
                        AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos,objetoCampanha);
                	}
               	}
           }
        }
      }
   }
}
