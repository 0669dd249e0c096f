package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaMensagens;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Collection;
import java.util.Vector;

/**
 * 
 * Micro para processar campanhas (objetos de campanha) em vendas que possuem itens de pedidos.
 *
 */
public class MicProcessaCampanhaResgatePedido extends MicroOperacao {

	/**
	 * Returns 0 for a PDV even if there are no campaigns to process; any other component type is
	 * reported as an invalid cast and returns 2.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMacroOperacao) {
        PDV pdv = null;
        ControladorPerifericos control = null;
        GerenciadorCMOS cmos = null;
        if (componente instanceof PDV) {
        	pdv = (PDV)componente;
        	control = pdv.getPerifericos();
        	cmos = (GerenciadorCMOS) control.getCmos();
        	PedidoVenda pedido = cmos.getPedidoVenda();
        	processaCampanhas(cmos, pedido, componente);
        	return 0;
        }
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
      		  new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      		  getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
      		  componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
  	    return 2;
	}

	/**
	    * Serve para processar as campanha, as que são aplicadas, e as utilizadas e não aplicadas
	    * @param cmos - Objeto CMOS
	    * @param pedido - Objeto PedidoVenda a ser processado
	    * @param componente - manupula a interface com o usuário  
	    */
	    private void processaCampanhas(GerenciadorCMOS cmos, PedidoVenda pedido, Componente componente){
	    	// Orders that are not PedidoExtensivel carry no campaign lists, so nothing is stored.
	    	if (pedido instanceof PedidoExtensivel) {
	    	
	    	PedidoExtensivel pedidoExtensivel = (PedidoExtensivel) pedido;
	    	
	    	// Armazena o código do cartão
	    	String codCartao = null;
	    	// The private card number goes into every campaign object; it stays null when the
	    	// order has no client or no card.
	    	ClienteTransacaoExtensivel cliente = (ClienteTransacaoExtensivel) pedido.getClientePedido();
	    	if (cliente != null &&
	    		cliente.getNumCartaoProprio() != null) {
	    		codCartao = cliente.getNumCartaoProprio();
	    	}
	    	
	    	// Processa as campanhas não utilizadas
	    	CSIVector campanhasNaoUtilizadas = null;
    		try {
    			// A failure reading the list is logged and treated like an empty list, so used
    			// campaigns are still processed.
    			campanhasNaoUtilizadas = pedidoExtensivel.getCampanhasNaoUtilizadas();
    		}
    		catch (Exception e) {
    			CSIDebug.println("MicRecuperaPedidoSDI :: processaCampanhas :: Exception :: " + e);
    			e.printStackTrace();
    		}
    		
    		// Armazena as campanhas não utilizadas
    		if (campanhasNaoUtilizadas != null && !campanhasNaoUtilizadas.isEmpty()) {
    			Vector vetorCampanhas;
    			// Busca o tipo de campanha
    			Collection colecao = AnalisadorCampanhas.buscaTiposChaves(campanhasNaoUtilizadas, 5);
    			vetorCampanhas = AnalisadorCampanhas.buscaCampanhas(colecao, componente, 7);
    			vetorCampanhas.addAll(AnalisadorCampanhas.buscaCampanhas(colecao, componente, 9));
    			
    			if (!vetorCampanhas.isEmpty()) {
    				for (int i = 0;i < vetorCampanhas.size(); i++) {
	  	  				Campanha campanha = (Campanha)vetorCampanhas.get(i);
	  	  				
	  	  				// Formata e exibe a mensagem associada a não utilização da campanha
	  	  				Vector mensagensTela = AnalisadorCampanhas.formataMensagemTela(campanha);
	  	  				// A campaign is recorded in the CMOS only when it has a message to show,
	  	  				// and only after the operator closes the message screen.
	  	  				if (mensagensTela != null && !mensagensTela.isEmpty()) {
	  	  					TelaMensagens tela = new TelaMensagens(componente.getGerenciadorFrames().getFrame(),
	  	  							true,
	  	  							mensagensTela,
	  	  							componente, 
	  	  							null,
	  	  							true);
	  	  					tela.play();
	  	  					
		  	  				// Objeto campanha que não foi aplicado
		  	  				ObjetoCampanha objetoCampanha = AnalisadorCampanhas.criarObjetoCampanha(campanha, codCartao, "", MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA);
		  	  				
		  	  				// Marca que as campanhas foram utilizadas dentro do contexto do resgate do pedido.
		  	  				objetoCampanha.setVendaResgatePedido(true);
		  	  				
		  	  				// Salva na CMOS o objeto campanha
                        	AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
	  	  				}
	      			}
	      		}
	    	}
	    	
	    	// Processa as campanhas utilizadas
	    	CSIVector campanhasUtilizadas = null;
    		try {
    			campanhasUtilizadas = pedidoExtensivel.getCampanhasUtilizadas();
    		}
    		catch (Exception e) {
    			CSIDebug.println("MicRecuperaPedidoSDI :: processaCampanhas :: Exception :: " + e);
    			e.printStackTrace();
    		}
    		
    		// Armazena as campanhas utilizadas
    		if (campanhasUtilizadas != null && !campanhasUtilizadas.isEmpty()) {
    			Campanha campanha = null;
      			for (int i = 0;i < campanhasUtilizadas.size(); i++){
      				ChaveCampanha chave = (ChaveCampanha)campanhasUtilizadas.get(i);
	   	  			// The lookup result only adds the client card field; the object is saved from
	   	  			// the key's code and type even when the campaign is not a CampanhaExtensivel.
	   	  			campanha = AnalisadorCampanhas.buscaCampanha(componente, chave);

	   	  			// Monta um objeto de campanha
	   	  			ObjetoCampanha objetoCampanha = new ObjetoCampanha();
	   	  			objetoCampanha.setCodigoCampanha(chave.getCodigo());
	   	  			objetoCampanha.setTipoCampanha(chave.getTipo());
	   	  			objetoCampanha.setCodigoCartaoPrivate(codCartao);
	   	  			objetoCampanha.setCodigoRequisicao(MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA);
	   	        	
	   	  			// Setando indicador de objeto de campanha utilizado através do resgate por pedido
	   	  			objetoCampanha.setVendaResgatePedido(true);
	   	  			
	   	  			// Salva na CMOS o objeto campanha
	   	  			if(campanha instanceof CampanhaExtensivel) {
	   	  				CSIDebug.println("MicProcessaCampanhaResgatePedido :: processaCampanhas :: campanha " + campanha.getChaveString());
	   	  				objetoCampanha.setClienteCartaoPernamb(((CampanhaExtensivel)campanha).getClienteCartaoPernamb());
	   	  			}
	   	  			AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
      			}
      		}
	    }
    }
}
