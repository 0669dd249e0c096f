/*
 * Resets the CMOS fields of a gift card query and marks the operation type as
 * CONSULTA_CARTAO_PRESENTE. processa fetches the CMOS from the component's peripherals. It clears
 * product, tax, price, discount and power-off display data, sets quantity to one and resets the
 * voucher lot range. It returns 0 on success, and 2 when the CMOS is not a GerenciadorCMOS or a
 * CMOS call throws ExcecaoNaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicInicioConsultaCartaoPresente extends MicroOperacao {
	public final int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos=null;
		TransacaoErroDadoInvalido transacaoErro;
		ControladorPerifericos control = componente.getPerifericos();

		//Objeto que contem os dados da operacao(Ex: GerenciadorCMOS)
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		try {
			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);
			cmos.setQuantidade(CSIBigDecimal.getUm());

			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);

			cmos.setDescontoVenda(CSIBigDecimal.getZero());
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setCodigoProduto(null);

			cmos.setSolicitaSerialNumber(false);
			// The voucher count is cleared only when both lot bounds are nonzero and the state is
			// not RECEBIMENTO. For example, a lot 100..150 in state VENDA clears it, while the
			// same lot in RECEBIMENTO keeps it.
			if( (cmos.getNumeroInicialLoteVale() != 0) &&
				(cmos.getNumeroFinalLoteVale() != 0) &&
				(!cmos.getEstado().getEstado().equals("RECEBIMENTO"))) {
				cmos.setNumeroValesCupom(0);
			}

			// Both lot bounds are zeroed in every case, so the check above must read them before
			// this point.
			cmos.setNumeroFinalLoteVale(0);
			cmos.setNumeroInicialLoteVale(0);
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro2, "ERRO3");
			return 2;
		}

		try
		{
			// The operation type is set in its own try; a failure here returns 2 directly, without
			// building an error transaction or calling trataExcecaoMic.
			cmos.setTipoDeOperacao("CONSULTA_CARTAO_PRESENTE");
		}catch(ExcecaoNaoLocal e) {
			return 2;
		}

		return 0;

	} //processa
} // MicInicioConsultaCartaoPresente
