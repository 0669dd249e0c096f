package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaDadosResgateListaCasamento;
import com.fensaro.components.pointOfSale.screens.TelaDadosResgateListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Classe que exibe a tela de resgate de venda em pedidos de lista de casamento.
 */
public class MicExibeTelaDadosResgateListaCasamento extends MicroOperacao {
    
    private ControladorPerifericos control;
    private static final String DEBUG_TEXTO = "MicExibeTelaDadosResgateListaCasamento :: ";

    /**
     * Exibe a tela e de acordo com a resposta do usuário retorna para o caso de uso determinado.
     *
     * @param   componente Componente em execução.
     * @param   evento Evento de transição de estado.
     * @param   macroOperacao Macro-operação em execução.
     * @return  Valor de forward que define o tipo de saída desejada para a MicroOperação [TRUE, FALSE, ERRO, etc.].
     * @see     Componente
     * @see     EventoTransicaoEstado
     * @see     ParametroMacroOperacao
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        
        control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
        TelaDadosResgateListaCasamento tela = null;
        
        // The screen gets true only for an extensible order whose off-line flag is set to true;
        // any other order, or none, gives false.
        if(cmos.getPedidoListaCasamento() != null 
        && cmos.getPedidoListaCasamento() instanceof PedidoListaCasamentoExtensivel
        && ((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getPedidoOff() != null
		&& ((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getPedidoOff().getValor()) 
            tela = new TelaDadosResgateListaCasamento(componente.getGerenciadorFrames().getFrame(), true);
        else 
            tela = new TelaDadosResgateListaCasamento(componente.getGerenciadorFrames().getFrame(), false);
            
        RetornoTelaDadosResgateListaCasamento retorno = tela.play();
        
        // Only return type 0 saves data; every other result clears the order in the CMOS and
        // returns 2.
        if (retorno.getTipoRetorno() == 0) {
            CSIDebug.println(DEBUG_TEXTO + "Retorno: OK");
            PedidoListaCasamento pedido = null;
            // With no order stored a new extensible one is created, so the cast to
            // PedidoListaCasamentoExtensivel further down also holds for new orders.
            if (cmos.getPedidoListaCasamento() != null)
                pedido = cmos.getPedidoListaCasamento();
            else
				pedido = new PedidoListaCasamentoExtensivel(new PedidoListaCasamento());
            
            //Seta o CPF do convidado
            DadoString dadoString = new DadoString();
            // Each field gets a fresh DadoString so the four fields never share one object.
            dadoString.setValor(retorno.getCpfConvidado());
            pedido.setCpfConvidado(dadoString);
            
            //Seta o nome do convidado
            dadoString = new DadoString();
            dadoString.setValor(retorno.getNomeConvidado());
            pedido.setNomeConvidado(dadoString);
            
            //Seta o nome do noivo
            dadoString = new DadoString();
            dadoString.setValor(retorno.getNomeNoivo());
            pedido.setNomeNoivo(dadoString);
            
            //Seta o nome da noiva
            dadoString = new DadoString();
            dadoString.setValor(retorno.getNomeNoiva());
            pedido.setNomeNoiva(dadoString);
            try {
            	CSIDebug.println(DEBUG_TEXTO + "Setando o pedido na CMOS...");
            	// These reads rely on the setters above having stored the values just set; a
            	// setter that kept nothing would make these lines fail.
            	CSIDebug.println(DEBUG_TEXTO + "CPF do Convidado: " + pedido.getCpfConvidado().getValor());
            	CSIDebug.println(DEBUG_TEXTO + "Nome do Convidado: " + pedido.getNomeConvidado().getValor());
            	CSIDebug.println(DEBUG_TEXTO + "Nome da Noiva: " + pedido.getNomeNoiva().getValor());
            	CSIDebug.println(DEBUG_TEXTO + "Nome do Noivo: " + pedido.getNomeNoivo().getValor());
                //Pedido off-line: seta o tipo de venda e copia o pedido off-line
				if(cmos.getPedidoListaCasamento() != null 
        		&& cmos.getPedidoListaCasamento() instanceof PedidoListaCasamentoExtensivel
        		&& ((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getPedidoOff() != null
				&& ((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getPedidoOff().getValor()) {
						
					// Sale type 1 and the CMOS flag are set only for off-line orders; on-line
					// orders keep their existing sale type.
					DadoInt tipoVenda = new DadoInt();
					tipoVenda.setValor(1);
					pedido.setTipoVenda(tipoVenda);
					
					((PedidoListaCasamentoExtensivel)pedido).setPedidoOff(
						((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento()).getPedidoOff());
					
					cmos.setFlagPedidoLCOff(true);	
                }
				
                // The order is saved only after every field is set, so a failure above leaves the
                // CMOS order as it was.
                cmos.setPedidoListaCasamento(pedido);
                return 0;
            } catch (ExcecaoNaoLocal e) {
                // A CMOS write failure while saving returns 2, the same exit as cancel.
                gravarTraceErro(e);
                return 2;
            }
        }
        try {
            // A failure clearing the order is only traced; the result is still 2.
            cmos.setPedidoListaCasamento(null);
        }
        catch (ExcecaoNaoLocal e) {
        	CSIDebug.println(e);
        }
        return 2;
    }
    
    private void gravarTraceErro(Exception e) {
    	CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
    	CSIDebug.println(e);
    }
}
