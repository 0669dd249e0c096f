/*
 * Finishes one item in this sale flow by clearing the per-item fields of the shared CMOS state,
 * including the salesperson, and stamping the current product code onto the last-product info
 * before clearing the code. TEF and card-track data are cleared only once the transaction counter
 * reaches 1. It returns 0, or 2 after a caught ExcecaoNaoLocal was passed to trataExcecaoMic, and
 * it has no order or discount-key handling.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;


public class MicFimVendaItemAssistida extends MicroOperacao {

	private static final String ESN_UTILIZADOS = "ESN_UTILIZADOS";
    
    
	public final int processa(Componente objComponente, EventoTransicaoEstado evtTrans, ParametroMacroOperacao pmo) {

		int codigoRetorno = 0;
		ControladorPerifericos objPerifericos = objComponente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) objPerifericos.getCmos();
		InformacoesProduto info = null;
		String cod = null;
		
        objComponente.getConfiguracao().getParametroInternacionalizacao();
		
		

		try {
			// Mercadological data is kept only when the current product is flagged as not
			// registered.
			if(cmos.getInformacoesProduto() != null){
				if(!cmos.getInformacoesProduto().getIsNaoCadastrado()){
					cmos.setMercadologico(null);
				}
			}
			
			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);
			// Quantity goes back to one, and the sale discount and practised price go back to
			// zero, ready for the next item.
			cmos.setQuantidade(CSIBigDecimal.getUm());

            cmos.setDescontoVenda(CSIBigDecimal.getZero());
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
            
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
            
			cmos.setSolicitaSerialNumber(false);
			cmos.setSerialNumber(null);
            cmos.setSerialNumberSAP(null);
            
            cmos.setVendedor(null);
			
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

        // Only info is checked here, unlike in MicFimVendaItem, so a null product code overwrites
        // the stored automation code.
        if(info != null){
           info.setCodigoAutomacao(cod);
        }
        
		try{
			cmos.setInformacoesUltimoProduto(info);
			// Clearing the code after it is copied keeps the next item from inheriting it.
			cmos.setCodigoProduto(null);
	    } catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, objComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, objComponente.getNumeroTransacao(), objComponente.getConfiguracao().getNumeroComponente(), objComponente.getConfiguracao().getCodigoLoja());
			objComponente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		return codigoRetorno;
	}
    
}
