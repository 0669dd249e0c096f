/*
 * Asks for a quote validity date through a TelaSolicitaDataComRetorno dialog. When the dialog
 * reports a date, it stores that date as the due date of the order kept in the AV's CMOS. It
 * returns 0 when the date was stored and 1 otherwise.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaSolicitaData;
import com.fensaro.components.av.screens.TelaSolicitaDataComRetorno;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicSolicitaDataValidadeCotacao extends MicroOperacao {
    
	public int processa(Componente componente, EventoTransicaoEstado evento,	ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal{
        
        GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		// The component must be an AV; any other type throws ClassCastException, which this method
		// does not catch.
		TelaSolicitaDataComRetorno tela = 
			new TelaSolicitaDataComRetorno(gerFrame.getFrame(), "Data de Validade da Cotação", true, (AV)componente);
		RetornoTelaSolicitaData retornoTela = tela.play();
		
		// Retorno 0: data informada na tela
		if (retornoTela.getTipoRetorno() == 0){
			GerenciadorCMOSAv cmos = (GerenciadorCMOSAv)componente.getPerifericos().getCmos();
			PedidoVenda pedidoVenda = cmos.getPedido();
			pedidoVenda.setDataVencimento(retornoTela.getData());
			// The changed order is passed back to the CMOS through setPedido after its due date is
			// set.
			cmos.setPedido(pedidoVenda);
			return 0;
		}
		
		// Any return type other than 0 leaves the stored order untouched.
		return 1;
	}

}
