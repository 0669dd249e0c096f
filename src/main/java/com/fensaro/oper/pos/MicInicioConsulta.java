package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Limpa informacoes em memoria.
 */

public class MicInicioConsulta extends MicroOperacao {

	/**
	 * Executa a tarefa da microoperacao.
	 * @param componente - componente que esta chamando a micro
	 * @param eventoTransicao
	 * @param macroOperacao - macrooperacao que contem esta micro (caso ha)
	 * @return indice do estado a sair do metodo, se o metodo nao der transicao utilizar o valor SAI_NORMAL
	 */

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos;
		TransacaoErroDadoInvalido transacaoErro;
		ControladorPerifericos control = componente.getPerifericos();

		//Objeto que contem os dados da operacao(Ex: GerenciadorCMOS)
		try {
			// If the peripheral controller holds a CMOS of another type the cast fails, and the
			// error is reported as ERRO18 before any field is touched.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		try
		{
			// The power-off display message, its type and its mask are cleared together, so that
			// none of the three is left over from a previous operation.
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);

			control.limpaDisplay("Operador");
			// The second argument is passed as the mask for the operator display text.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV121"),"ZZZZZZZZZZZZZZ");
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro2,"ERRO10");
			return 2;
		}
		return 0;
	}
}
