/*
 * Obtains an advance type as option 1 or 2, returning 0 for option 1 and 1 for option 2. An option
 * passed in the transition event's parameter is tried first. When that option is null, empty or
 * invalid, the operator is prompted to type one, and VOLTA returns 2. CMOS type, display and
 * keyboard failures are reported through trataExcecaoMic and return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicSolicitaTipoAdiantamento extends MicroOperacao {

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			//caso a CMOS nao seja do tipo GerenciadorCMOS
			TransacaoErroDadoInvalido transacaoErro =
				(TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
		    return 0;
		}

		String mensagem1 = MensagensPDV.getDescricao("PDV596"); //Tipo de Adiantamento
		String mensagem2 = MensagensPDV.getDescricao("PDV597"); //Digite o tipo de adiantamento
		// The event parameter is cast to String, so it must be a String or null. A preset value
		// skips the first prompt.
		String opcao = (String) eventoTransacao.getParam();

		// Solicita a opção até que seja informado um tipo válido
		while (true) {
			// Only a null or empty option triggers the prompt, so a valid preset is answered
			// without drawing anything.
			if (opcao==null || opcao.length()==0 ) {
				EventoTeclado ev = null;
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(mensagem1, "",0, 0);
					// The input field on the second line accepts ENTRA or VOLTA and starts with no
					// default value.
					control.imprimeDisplayOperador(false, false, true, "Z", 1, 19, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, mensagem2, 1, 0, null,new String[]{"ENTRA","VOLTA"}, false);
				} catch(ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
						(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{ this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return 0;
				}
				try {
					ev = (EventoTeclado) control.leDados(new long[]{1L});
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
						(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{ this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO8");
						return 0;
				}
				// The typed text is taken before the key is checked, so VOLTA returns 2 whatever
				// was typed.
				opcao = ev.getStringLida();

				if(ev.getTeclaFinalizadora().equals("VOLTA"))
						return 2;
			}

			CSIDebug.println("opcao = "+opcao);
			// Both one- and two-digit forms are accepted. For example, "01" returns 0 and "2"
			// returns 1, while "3" or "001" fall through.
			if(opcao.equals("1") || opcao.equals("01")) {
				return 0;
			}
			if(opcao.equals("2") || opcao.equals("02")){
				return 1;
			}
			// Clearing the option forces the prompt on the next round, so an invalid preset from
			// the event leads to asking the operator.
			opcao = "";
		}
	}
}
