/*
 * Maps the CMOS operation type to a result: 1 for CREDITO_DIGITAL or PAGAMENTO_SENFF, 2 for
 * PAGAMENTO_PRE_PAGO, and 0 for anything else, including null.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaTipoOperacaoCreditoDigital extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		int retorno = 0;
		String tipoOp = null;
		
		try{
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			tipoOp = cmos.getTipoDeOperacao();
		} catch (ClassCastException e){
		    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// A failed cast is reported with ERRO18 and returns 0, the same code as an
			// unrecognised operation type.
			return retorno; 
		}

		// tipoOp stays null when getTipoDeOperacao() returns null, and the null checks keep equals
		// from being called on it. Example: "PAGAMENTO_PRE_PAGO" fails this test and the inner one
		// sets 2.
		if(tipoOp != null && (tipoOp.equals("CREDITO_DIGITAL") || tipoOp.equals("PAGAMENTO_SENFF"))){
			retorno = 1;
		}
		else{
			if(tipoOp != null && tipoOp.equals("PAGAMENTO_PRE_PAGO")){
				retorno = 2;
			}
		}
	
		return retorno;
	
	}
}
