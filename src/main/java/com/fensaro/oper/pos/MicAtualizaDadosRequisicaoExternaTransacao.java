/*
 * Marks the current sale as an external mobile request, then pushes its request data through
 * AnalisadorMRE. It loads the sale locally or remotely by the CMOS key. When the sale exists, the
 * printer is not in emulated fiscal mode and CMOS holds at least one of its three order
 * references, it copies the CMOS request counter onto the sale with origin MOBILE and status R.
 * The MRE update runs whether or not those fields were set, and the CMOS counter is updated only
 * when that call reports success.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.sefaz.AnalisadorMRE;

public class MicAtualizaDadosRequisicaoExternaTransacao extends MicroOperacao{
    
    public final int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao){
        GerenciadorCMOS cmos; 
        boolean sucesso = false;
        long contadorRequisicaoExterna = 0L;
        try{
            ControladorPerifericos control = componente.getPerifericos();
            cmos = (GerenciadorCMOS) control.getCmos();
        }catch(Exception e){
            return 2;
        }
        
		TransVendaComPedidoExtensivel transVendaComPedidoExtensivel = null;
		transVendaComPedidoExtensivel = (TransVendaComPedidoExtensivel)AnalisadorTransacao.buscaTransacaoLocalRemota(componente,cmos.getChaveTransacao());
		
		// The class object is loaded on the first run and cached in the static field; later runs
		// reuse it.
		if (classeTransVendaComPedidoExtensivel == null) {
			classeTransVendaComPedidoExtensivel = carregaClasse("com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel");
		}
		
		classeTransVendaComPedidoExtensivel.getName();
		
        if (transVendaComPedidoExtensivel != null  
        	&& !componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()          		
                && (cmos.getPedidoPapaFila() != null 
					|| cmos.getPedidoVenda() != null
				    || cmos.getNumeroPedidoOff() != null)) {                        
            contadorRequisicaoExterna = cmos.getContadorRequisicaoExterna();
            CSIDebug.println("MicAtualizaContadorRETransacao :: contadorRequisicaoExterna -> "+contadorRequisicaoExterna);
            transVendaComPedidoExtensivel.setContadorRequisicaoExterna(contadorRequisicaoExterna);
            transVendaComPedidoExtensivel.setOrigemRequisicaoExterna("MOBILE");
            transVendaComPedidoExtensivel.setStatusRequisicaoExterna("R");
        }
        try{
            sucesso = AnalisadorMRE.getInstance().atualizarDadosMRETransacao(componente,transVendaComPedidoExtensivel);
            CSIDebug.println("MicAtualizaContadorRETransacao :: atualizarNumeroMRETransacao");
        }catch(ExcecaoObjetoInexistente eoi){
        	CSIDebug.println(eoi);
        }catch(ExcecaoNaoLocal ena){
        	CSIDebug.println(ena);
        }
        // contadorRequisicaoExterna stays 0 when the marking block was skipped, so a successful
        // update then passes 0 to the CMOS counter update.
        if(sucesso){
            AnalisadorMRE.getInstance().atualizarContadorRequisicaoExternaCmos(componente,contadorRequisicaoExterna,false);
        }
        return 0;
    }
	
	static Class classeTransVendaComPedidoExtensivel;

	/** Carrega a classe pelo nome completo. */
	static Class carregaClasse(String nomeClasse){
	    // A missing class is rethrown as NoClassDefFoundError carrying the original message, so
	    // callers do not have to handle a checked exception.
	    try {
	        return Class.forName(nomeClasse);
	    }catch (ClassNotFoundException excecao){
	        throw new NoClassDefFoundError(excecao.getMessage());
	    }
	}
}
