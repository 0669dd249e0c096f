/*
 * Starts a telesale. It first sets the CMOS operation type to TELEVENDA and clears the payment
 * document, the payment value, the customer number, the payment info, the transaction key and the
 * open-receipt flag. It then asks the inherited permiteVenda whether a sale may start. If so, it
 * shows PDV204 on both displays and PDV215 on the operator display. It does not call the parent's
 * processa. It returns 0 when started, 1 when refused, and 2 after a cast, CMOS or display error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicInicioTelevenda extends MicInicioVenda {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		try {
			PDV pdv = (PDV) componente;
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

			// These CMOS writes happen before permiteVenda, so a refused telesale still leaves the
			// operation type set and these fields cleared.
			cmos.setTipoDeOperacao("TELEVENDA");
			cmos.setNumDoctoPagamento("");
			cmos.setValorPagamento(CSIBigDecimal.getZero());
			cmos.setNumeroCliente("");
			cmos.setInformacoesPagamento(null);
			cmos.setChaveTransacao(null);
            cmos.setComprovanteAberto(false);
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		int retorno = 0;
		retorno = permiteVenda(componente);
		// Any nonzero code from permiteVenda is replaced by 1.
		if (retorno == 0) {
			try {
				// A failure in any of these display calls is reported as ERRO9 and returns 2.
				control.limpaDisplay("Ambos");
				control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV204"));
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV204"),"ZZZZZZZZZZZZZZ");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV215"),"",1,0);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
		}else{
			retorno = 1;
		}
		return retorno;
	}

}
