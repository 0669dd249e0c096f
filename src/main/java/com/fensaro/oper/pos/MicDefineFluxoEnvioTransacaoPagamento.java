/*
 * Reads the operation type from the CMOS manager of the component's peripherals and turns it into
 * a route code. An exact PAGAMENTO_CARTAO_PROPRIO gives ALTERNATIVA_UM, and any other value or
 * null gives DEFAULT. If the CMOS object is not a GerenciadorCMOS, the cast failure is reported to
 * the component and ALTERNATIVA_DOIS is returned.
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

public class MicDefineFluxoEnvioTransacaoPagamento extends com.fensaro.oper.MicroOperacao {

	public int processa( Componente componente,
						 EventoTransicaoEstado evento,
						 ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control 	= componente.getPerifericos();
		String tipoOp					= null;

		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			tipoOp =  cmos.getTipoDeOperacao();
		}
		catch(ClassCastException e) {
			// The error carries this class name, the transaction number, and the component's
			// number and store code, and trataExcecaoMic receives it under code ERRO18.
			TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
															new ExcecaoObjetoInvalido(),
															componente.getEstadoMacroOperacao(),
															new String[]{this.getClass().getName()},
															getNumeroTransacao(componente),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return com.fensaro.oper.MicroOperacao.ALTERNATIVA_DOIS;
		}

		// The null test comes first, so a missing type routes to DEFAULT instead of throwing; the
		// comparison is case-sensitive.
		if ((tipoOp != null) && tipoOp.equals("PAGAMENTO_CARTAO_PROPRIO")) {
			return com.fensaro.oper.MicroOperacao.ALTERNATIVA_UM;
		} else {
			return com.fensaro.oper.MicroOperacao.DEFAULT;
		}
	}
}
