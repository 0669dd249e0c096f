/*
 * Checks the fiscal printer before the AV goes on. It reads the printer's fiscal state and last
 * opening date, plus the AV's movement date. It reports IMPRESSORA_REDUZIDA and returns 1 when all
 * three hold: the printer is flagged reduced, the AV is in ESTADO_SOLICITACAO_VENDEDOR, and the
 * movement date is on or before the last opening date. Otherwise it returns 0. A CMOS manager of
 * the wrong type, or an ExcecaoNaoLocal from the reads, is passed to trataExcecaoMic and gives 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicVerificaEstadoImpressora extends MicroOperacao {

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametro){
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora();

		GerenciadorCMOSAv cmos = null;
		AV av = (AV)componente;
		Data dataUltAbertura = null;
		Data dataMov = null;
		long estado;
		
		try {
			cmos = (GerenciadorCMOSAv)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    av.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(av),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
            av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
                    
		}	
		// The three reads share one handler, so an ExcecaoNaoLocal from any of them is reported as
		// a fiscal printer error (ERRO_IMPRESSORA) and ends the step with 2.
		try {
			estado = ger.getEstadoFiscal();
			dataUltAbertura = ger.getLeituraDataUltimaAbertura();
			dataMov = av.getDataMovimento();
		} catch (ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                    e,
                    av.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                   	getNumeroTransacao(av),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
        	av.trataExcecaoMic(transacaoErro, "ERRO_IMPRESSORA");
			return 2;
		}
		CSIDebug.println("MicVerificaEstadoImpressora :: processa : estado reduzido  =1");
		CSIDebug.println("MicVerificaEstadoImpressora :: processa : estado impressora="+estado);
		CSIDebug.println("MicVerificaEstadoImpressora :: processa : estado av       ="+cmos.getEstado().getEstado());
		CSIDebug.println("MicVerificaEstadoImpressora :: processa : data Ult abertura="+dataUltAbertura);
		CSIDebug.println("MicVerificaEstadoImpressora :: processa : data movimento   ="+dataMov);
		// bit 1 do estado fiscal indica impressora reduzida
		if ( ( estado & 1L) != 0L) {
				// Only the lowest bit is tested: a state of 5 (binary 101) gets here and a state
				// of 4 (binary 100) does not.
				CSIDebug.println("MicVerificaEstadoImpressora :: processa : impressora reduzida");
				// A reduced printer alone blocks nothing; the state name must match exactly.
				if ( cmos.getEstado().getEstado().equals("ESTADO_SOLICITACAO_VENDEDOR")) {
					// Dates are compared ignoring the time of day. A movement date on the day of
					// the last opening or earlier stops the step, and a later one lets it return
					// 0.
					if (dataMov.equalsSemHora(dataUltAbertura) || dataMov.antesSemHora(dataUltAbertura)) { 
						CSIDebug.println("MicVerificaEstadoImpressora :: processa : pdv aberto");
						av.trataExcecaoMic("IMPRESSORA_REDUZIDA");
					return 1;
					}
				}
		}
		
		// Reached when the flag is clear, the AV is in another state, or the movement date is
		// after the last opening date.
		return 0;
	}

}
