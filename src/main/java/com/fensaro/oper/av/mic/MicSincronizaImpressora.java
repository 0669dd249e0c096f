/*
 * Synchronizes the AV component with the fiscal printer. It reads the printer's current date,
 * fiscal state and last opening date, then acts on the state bits. If bit 0 is set, it starts the
 * printer day. Otherwise, on a non-virtual printer, it emits a Leitura X when the last opening
 * falls on the same day as the current date. On success the printer date becomes the movement date
 * shown in the frame title. Errors go through trataExcecaoMic rather than being thrown. The return
 * is 0 on success, 1 for printer failure or IMPRESSORA_REDUZIDA, and 2 for a bad cast or unmet day
 * check.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

public class MicSincronizaImpressora extends MicroOperacao {
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa (Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

		// The peripheral controller is read before the cast, so a null componente throws here,
		// outside any handler.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv		cmos= null;
		AV						av 	= null;

		CSIDebug.println("MicSincronizaImpressora::processa - INICIO");
		
		//Recupera o Cmos e o AV
		try{
			// If the component is not an AV, or the CMOS is not a GerenciadorCMOSAv, the error
			// goes to trataExcecaoMic as ERRO_DADO_INVALIDO and alternative 2 is returned.
			av 	 = (AV) 					componente;
			cmos = (GerenciadorCMOSAv)  control.getCmos();

		}catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Cast inválido",
						new ExcecaoObjetoInvalido(), //com.fensaro.services.exceptions.ExcecaoObjetoInvalido
						componente.getEstadoMacroOperacao(),
						new String [] {
							this.getClass().getName()
						},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
						);
			componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
			return 2;
    	}

		av.getDicionario();
		GerenciadorFramesCSI 	gerFrame 	= av.getGerenciadorFrames();
		Data 				dataMov   = null;
		long 				estado    = -1;
		Data 				dataUltAbertura = null;

		try{
			// All three reads must succeed. An ExcecaoNaoLocal from any of them is reported as
			// ERRO_IMPRESSORA with alternative 1, before any printer command is sent.
			dataMov   = control.getGerenciadorImpressora().getLeituraDataAtual();
			estado    = control.getGerenciadorImpressora().getEstadoFiscal();
			dataUltAbertura = control.getGerenciadorImpressora().getLeituraDataUltimaAbertura();

			CSIDebug.println("MicSincronizaImpressora::processa - dataMov = "+dataMov);
			CSIDebug.println("MicSincronizaImpressora::processa - estado = "+estado);
			CSIDebug.println("MicSincronizaImpressora::processa - dataUltAbertura = "+dataUltAbertura);
			
		}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na Impressora Fiscal",
				e,
				componente.getEstadoMacroOperacao(),
				new String [] {
					this.getClass().getName()
				},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			av.trataExcecaoMic(transacaoErro,"ERRO_IMPRESSORA");
			return 1;
		}

		// Bit 0 of the fiscal state selects starting the day. A null last opening date always
		// proceeds to iniciaDia. Otherwise, a null movement date, or one for which
		// antesSemHora(dataUltAbertura) is false, stops with IMPRESSORA_REDUZIDA and 1.
		if((estado & 1L)!=0){
			if(dataUltAbertura!=null &&
			   (dataMov==null || !dataMov.antesSemHora(dataUltAbertura))){
				av.trataExcecaoMic("IMPRESSORA_REDUZIDA");
				return 1;
			}


			try{
				// A failure to start the day is reported as ERRO_IMPRESSORA with alternative 1,
				// and the movement date stays unchanged.
				control.getGerenciadorImpressora().iniciaDia();
			}catch(ExcecaoP2k e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					e,
					componente.getEstadoMacroOperacao(),
					new String [] {
						this.getClass().getName()
					},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()
				);
				av.trataExcecaoMic(transacaoErro,"ERRO_IMPRESSORA");
				return 1;
			}


		}else{
			// With a virtual fiscal printer, the date comparison and Leitura X are skipped and the
			// flow goes straight to saving the movement date.
			if(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual) {
				// Nao precisa fazer leitura X em simulacao
			} else {
				// Returns 2 without touching the movement date when bit 1 is clear or the dates
				// differ in year, month or day. For example, last opening on day 5 and current
				// date on day 6 of the same month gives 2. With bit 1 set, both dates must be
				// non-null here.
				if(((estado & 2L)==0) ||
					dataUltAbertura.getAno() != dataMov.getAno() ||
					dataUltAbertura.getMes() != dataMov.getMes() ||
					dataUltAbertura.getDia() != dataMov.getDia()){
					return 2;
				}
		
				//Emite Leitura X, caso seja necessario
				try{
					control.getGerenciadorImpressora().emiteLeituraX();
				}catch(ExcecaoP2k e){
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal",
						e,
						componente.getEstadoMacroOperacao(),
						new String [] {
							this.getClass().getName()
						},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
					av.trataExcecaoMic(transacaoErro,"ERRO_IMPRESSORA");
					return 1;
				}
			}
		}

		//Guarda a data na impressora como data de movimento
		componente.setDataMovimento(dataMov);
		//Atualiza o titulo da tela como data de movimento da impressora
		gerFrame.getFrame().setTitle(componente.getTituloFrame(av.getDataMovimento(), null));

		// av and componente are the same object, so the title shows the printer date just stored.
		// 0 is returned only after both updates.
		CSIDebug.println("MicSincronizaImpressora::processa - FIM");
		return 0;
	}
}
