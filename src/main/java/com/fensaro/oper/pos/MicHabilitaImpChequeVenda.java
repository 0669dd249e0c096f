/*
 * Enables the cheque printer during a sale whenever the peripheral controller reports one. Unlike
 * MicHabilitaImpCheque, it does not check whether cheque receipts remain in the CMOS. The CMOS
 * manager is fetched and cast first, so a wrong type stops the step before any device call. Inside
 * the try the device is enabled before the CMOS flag is set, so a failing habilita leaves the flag
 * untouched. Peripheral failures are reported under ERRO23 and ExcecaoNaoLocal failures as CMOS
 * errors under ERRO3, each returning 1; 0 means enabled or no printer.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicHabilitaImpChequeVenda extends MicroOperacao {

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        } catch (java.lang.ClassCastException e) {
            // A CMOS object of another type is reported as invalid data with message code ERRO18.
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                                                       componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        try {

            if(control.getTemImpressoraCheque()){
              CSIDebug.println("### MicHabilitaImpChequeVenda :: impressoraCheque true");

              control.getImpressoraCheque().habilita();
              // Set only after habilita returns, so the CMOS does not record the printer as
              // enabled when habilita threw.
              cmos.setImpressoraChequeHabilitada(true);
            }else
            CSIDebug.println("### MicHabilitaImpChequeVenda :: impressoraCheque false");
				    // Without a printer nothing is enabled and the CMOS flag keeps its previous
				    // value, yet the step still returns 0.
				    return 0;

        } catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora de cheques", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
													  componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO23");
			return 1;

        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                                                      componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
        }
	}

}
