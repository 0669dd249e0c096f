/*
 * Blocks a multiplication when the credit customer of the current sale has a campaign of type 10,
 * showing a two-line message that stays until the operator presses VOLTA. processa reads the
 * campaigns from the customer data held by the CMOS manager and calls
 * exibeMensagemDisplayVoltaDuasLinhas for the first matching campaign. It returns 2 on a match or
 * when the CMOS manager has the wrong type. Otherwise it returns 0, including when there is no
 * customer or the campaign list is empty.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicValidaMultiplicacaoCampanha extends MicroOperacao {

	private static final String IMPOSSIVEL_MULTIPLICAR_PARTE_1 = "PDV1402";
	private static final String IMPOSSIVEL_MULTIPLICAR_PARTE_2 = "PDV1403";

	public final int processa(Componente componente, EventoTransicaoEstado evento, 
			ParametroMacroOperacao macroOperacao) {


		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		
		// A CMOS manager that is not a GerenciadorCMOS is reported as invalid data with ERRO18,
		// and processing stops with 2.
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() }, getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		if (cmos.getDadosClienteCrediario() != null
				&& cmos.getDadosClienteCrediario().getCampanhas() != null
				&& !cmos.getDadosClienteCrediario().getCampanhas().isEmpty()) {

			Enumeration hist = cmos.getDadosClienteCrediario().getCampanhas().elements();		

			try {
				
				// Only the first type 10 campaign matters: the message is shown and 2 is returned
				// without looking at the remaining campaigns.
				while (hist.hasMoreElements()) {
					ChaveCampanha chave = (ChaveCampanha) hist.nextElement();
					// campanha do tipo 10 nao permite multiplicacao
					if (chave.getTipo() == 10) {
						this.exibeMensagemDisplayVoltaDuasLinhas(componente, 
								MensagensPDV.getDescricao(IMPOSSIVEL_MULTIPLICAR_PARTE_1),
								MensagensPDV.getDescricao(IMPOSSIVEL_MULTIPLICAR_PARTE_2));
						return 2;
					}		
				}
				
			} catch (Exception e) {
			
				// An error while walking the campaigns is only logged, and processa then returns 0
				// as if no blocking campaign existed.
				CSIDebug.println("MicValidaMultiplicacaoCampanha :: ERRO ::" + e);
			
				CSIDebug.println(e);
			}
		}

		return 0;
	}

	private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente, String msg1, String msg2) {

		ControladorPerifericos control = componente.getPerifericos();
		boolean retorno = true;
		boolean continua = true;
		EventoTeclado ev = null;
		String mensagemAnterior = "";
		
		try {
			mensagemAnterior = control.getDisplay().getTexto();
		} catch (ExcecaoPerifericos e1) {
			e1.printStackTrace();
		}
		
		while (continua ){

			try {
				control.limpaDisplay("Operador");

				control.imprimeDisplayOperador(msg1, "", 0, 0);

				control.imprimeDisplayOperador(msg2, "", 1, 0);

				ev = (EventoTeclado)control.leDados(new long[]{1L});

				if (ev.getTeclaFinalizadora().equals("VOLTA")){
					continua = false;
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(mensagemAnterior, "");		
				}			
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				// After a display or keyboard error, the flag becomes false, but the loop still
				// ends only on VOLTA, so the message is drawn again.
				retorno = false;
			}
		}
		
		return retorno;
	}
}
