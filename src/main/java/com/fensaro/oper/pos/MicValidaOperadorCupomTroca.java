/*
 * Decides whether the exchange coupon step continues by comparing the operator logged in on the
 * terminal with the operator code inside field 62 of the CTF response stored for the current CMOS
 * event counter. On a match it clears the operator display, waits for the operator to go back and
 * returns ALTERNATIVA_UM. A mismatch or a null code returns DEFAULT, and a failed cast returns
 * ALTERNATIVA_DOIS after the error is reported.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicValidaOperadorCupomTroca extends MicroOperacao {

	private static final String DEBUG_TEXTO = "MicValidaOperadorCupomTroca :: processa :: ";

	/**
	 * Verifica se o operador do pedido eh o mesmo do CUPOM TROCA.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicValidaOperadorCupomTroca :: processa :: Inicio");
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		try {
			// Both casts sit inside the try. A component that is not a PDV, or whose CMOS is not a
			// GerenciadorCMOS, is reported through trataExcecaoMic as ERRO18 instead of the
			// exception propagating.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return ALTERNATIVA_DOIS;
		}
		ControladorPerifericos control = pdv.getPerifericos();
		RespostaCTFCMOS respostaCTFCMOS = cmos.getRespostaCTF(cmos.getContadorEventoTransacao());
		String operadorResposta = getOperadorRespostaCTF(respostaCTFCMOS.getRespostaCTF().getBit62());
		CSIDebug.println(DEBUG_TEXTO + "operadorResposta :: " + operadorResposta);
		String operador = cmos.getOperador().getCodigo();
		CSIDebug.println(DEBUG_TEXTO + "operador :: " + operador);

		// parseInt compares the codes by value, so padding zeros make no difference: "00042" from
		// the response matches operator "42". Both values must be digit strings.
		if (operador == null || operadorResposta == null
				|| Integer.parseInt(operador) != Integer.parseInt(operadorResposta)) {
			// retona sem imprimir o CUPOM TROCA
			CSIDebug.println(DEBUG_TEXTO + "FIM :: DEFAULT");
			return DEFAULT;
		}

		try {
			// volta para a tela de saída
			control.limpaDisplay("Operador");
			control.esperaVolta(MensagensPDV.getDescricao("PDV1098"), "",
					"ZZZZZZZZZZZZZZ");
			CSIDebug.println(DEBUG_TEXTO + "FIM :: ALTERNATIVA_UM");
		} catch (ExcecaoNaoLocal e) {

			CSIDebug.println(e);
		}
		// Display errors are only logged, so a matching operator still yields ALTERNATIVA_UM.
		return ALTERNATIVA_UM;
	}

	private String getOperadorRespostaCTF(String bit62) {
		String resposta = "";

		// Takes the five characters at positions 8 to 12, so bit62 must be at least 13 characters
		// long.
		resposta = bit62.substring(8, 13);

		return resposta;
	}
}
