/*
 * Backs out of an item cancellation by restoring the CMOS quantity to one and clearing the
 * power-off display message, its type and its mask. Returns 0 on success; an ExcecaoNaoLocal from
 * the CMOS is reported as ERRO3 and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

public class MicDesisteCancelamentoItem extends MicroOperacao {
	
//	--------------------------------------------------------------------------
	
	private static final String MENSAGEM_QTD_X_COD = "PDV07";
		
//	------------------------------------------------------------------------------
	
	public final int processa(	Componente componente,
								EventoTransicaoEstado evento,
								ParametroMacroOperacao macroOperacao ){
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = ( GerenciadorCMOS )control.getCmos();
		
		cmos.getQuantidade();
		
		try{
			
			// restaura a quantidade padrao do item
			cmos.setQuantidade( CSIBigDecimal.getUm());
			
			// O operador desistiu de fazer o cancelamento e ele quer voltar
			// para a visualização do último produto digitado
			cmos.setMsgDiplayPowerOff( null );
			// Message, type and mask are cleared as a set; a failure partway leaves the quantity
			// at one while later fields may still hold their old values.
			cmos.setTipoMsgDiplayPowerOff( null );
			
			cmos.setMascaraDiplayPowerOff( null );
	
			// The success return sits inside the try, so every path ends either here or in the
			// error return below.
			return 0;
			
		}catch( ExcecaoNaoLocal ene ){
			
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", 
					   	 								ene,
											 			componente.getEstadoMacroOperacao(), 
											 			new String[]{ getClass().getName() },
											 			componente.getNumeroTransacao(),
								   			 			componente.getConfiguracao().getNumeroComponente(),
								                 		componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro,
										"ERRO3" );
			return 2;
		}		
	}
        
//	--------------------------------------------------------------------------
}
