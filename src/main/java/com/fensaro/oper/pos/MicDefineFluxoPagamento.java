/*
 * Maps the CMOS operation type to a payment route. PAGAMENTO_TITULO or PAGAMENTO_CARTAO_PROPRIO
 * gives ALTERNATIVA_UM, PAGAMENTO_EXTRATO gives ALTERNATIVA_DOIS, and any other value or null
 * gives DEFAULT. A CMOS object that is not a GerenciadorCMOS is reported as an ERRO18 invalid-cast
 * error and also returns ALTERNATIVA_DOIS, so the caller gets the same code for that failure as
 * for PAGAMENTO_EXTRATO.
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
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoPagamento extends com.fensaro.oper.MicroOperacao {

    public int processa( Componente componente,
		                 EventoTransicaoEstado evento,
                         ParametroMacroOperacao macroOperacao) {


		ControladorPerifericos control 	= componente.getPerifericos();
		String tipoOp					= null;

		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			tipoOp = cmos.getTipoDeOperacao();
		}
		catch(ClassCastException e) {
			// The error records this class name and the component's transaction number, component
			// number and store code before trataExcecaoMic handles it.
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

		CSIDebug.println("MicDefineFluxoPagamento.processa() -> tipoOp = " + tipoOp);

			// Comparisons are exact and case-sensitive, and each branch repeats the null test so
			// that a missing type drops to DEFAULT.
			if ((tipoOp != null) && (tipoOp.equals("PAGAMENTO_TITULO") || tipoOp.equals("PAGAMENTO_CARTAO_PROPRIO"))) {
				CSIDebug.println("MicDefineFluxoPagamento.processa() -> Pagto Corresp. Bancario, Finivest, ALTERNATIVA_UM");
				return ALTERNATIVA_UM;
			}
			 else if((tipoOp != null) && (tipoOp.equals("PAGAMENTO_EXTRATO"))){
				CSIDebug.println("MicDefineFluxoPagamento.processa() -> Pagto Titulo, ALTERNATIVA_DOIS");
				return ALTERNATIVA_DOIS;
			 }
			 else {
				CSIDebug.println("MicDefineFluxoPagamento.processa() -> Pagto Conta/Credito Digital, DEFAULT");
				return DEFAULT;
			 }
    }
}
