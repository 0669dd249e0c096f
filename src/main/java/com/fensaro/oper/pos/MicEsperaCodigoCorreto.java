package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/** 
 * Espera o código do produto pelo teclado ou pelo leitor óptico e o grava na CMOS.
 */
public class MicEsperaCodigoCorreto extends MicroOperacao {
	/**
	 * Message code for the quantity x code prompt. It is shown again after VOLTA or after an empty
	 * ENTRA.
	 */
	protected static final String MENSAGEM_QTD_X_COD = "PDV07";

/**
 * Método que executa a lógica da micro operação.
 * 
 * @param componente com.fensaro.components.Componente
 * @param evento com.fensaro.info.tiposGerais.EventoTransicaoEstado
 * @param macroOperacao
 * @return int
 */
public int processa(
	Componente componente,
	EventoTransicaoEstado evento,
	ParametroMacroOperacao macroOperacao) {

	// recupera os perifericos 
	ControladorPerifericos per = componente.getPerifericos();
	GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos(); 

	// The loop reads both keyboard and scanner input until a code is taken, the operator goes
	// back, or an error occurs.
	boolean prConsulta = true;
	String prCodigoLido = "";
	EventoDispositivoEntrada ev = null;

	// espera o código do produto
	while (prConsulta) {
		// le um evento para pegar o codigo da mercadoria
		try {
			// Devices 1 and 2 are read here, and both keyboard and scanner events are handled
			// below.
			ev =
				per.leDados(
					new long[] {
						1L,
						2L });
		} catch (ExcecaoNaoLocal exc) {
			exc.printStackTrace();
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido em algum periferico",
					exc,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro,
					"ERRO10");
			return 2;

		}


		if (ev instanceof EventoTeclado) {
			// se for volta
			if (((EventoTeclado) ev).getTeclaFinalizadora().equals(
				"VOLTA"))
			{
				// volta a quantidade para um
				try // Trata excecao na CMOS ou no display.
				{
				// VOLTA resets the quantity to one and clears the saved power-off display state,
				// so that a restart does not bring back a stale prompt.
				cmos.setQuantidade(CSIBigDecimal.getUm());
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);	
				per.limpaDisplay("Operador");
				per.imprimeDisplayOperador(
					MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
					"ZZZZZZZZZZZZZZ");
				}
				catch(ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] {getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					
					componente.trataExcecaoMic(transacaoErro,
							"ERRO10");
					return 2;
				}
				prConsulta = false;
				// Returning 0 means the operator went back, and no product code is stored.
				return 0;
			}

			// se for entra
			else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
				// If ENTRA is pressed with no typed text, the read throws NullPointerException.
				// The prompt is then redrawn and 0 is returned, just as for VOLTA.
				try{
						prCodigoLido =
							((EventoTeclado) ev).getStringLida();
				}
				catch(NullPointerException npe){
					//se digitou somente entra, mostra mensagem no 
					//display novamente
					try{
						per.limpaDisplay("Operador");
						per.imprimeDisplayOperador(
							MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
							"ZZZZZZZZZZZZZZ");
					}catch(ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] {getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						
						componente.trataExcecaoMic(transacaoErro,
								"ERRO2");
						return 2;
					}
					prConsulta = false;
					return 0;
				}
					
				prConsulta = false;
			}

			// Other keys do not end the loop, so the read repeats.
			CSIDebug.println("MicEsperaCodigoCorreto.processa - EventoTeclado");
		}
		//se o codigo vier do leitor otico e o parametro LE_PRODUTO_SEM_DIGITO estiver ativo,
		//recria o evento com a origem do leitor e o grava na CMOS
		else if (ev instanceof EventoScanner) {
			
			prCodigoLido = ((EventoScanner) ev).getCodigo();
			CSIDebug.println("MicEsperaCodigoCorreto.processa - EventoScanner");
			prConsulta = false;
			
			// With LE_PRODUTO_SEM_DIGITO set to "true", the transition event is rebuilt with the
			// scanner as its source and saved in the CMOS, so later steps can see where the code
			// came from. Any failure while saving is ignored.
			if (ParametrosGeraisPDV.existeConstante("LE_PRODUTO_SEM_DIGITO")){
				if (new Boolean ( ParametrosGeraisPDV.getDescricao(
						"LE_PRODUTO_SEM_DIGITO"))
				    .booleanValue()){
					GeradorEventoTransicaoEstado source = 
						(GeradorEventoTransicaoEstado)ev.getSource();
					EventoTransicaoEstado evt = new EventoTransicaoEstado (source,
																			   evento.getIdEvento(),
																			   evento.getParam());
					evento = evt;
					try{
						cmos.setEventoTransicaoEstado(evento);
					}
					catch(Exception e){
						
					}
				}
			}
		}
	}

	// tenta setar o codigo no cmos
	try {
		// Reached only after ENTRA with text or after a scan. An empty string can never reach this
		// point.
		cmos.setCodigoProduto(prCodigoLido);
	} catch (ExcecaoNaoLocal exc) {
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS",
				exc,
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		
		componente.trataExcecaoMic(transacaoErro,
				"ERRO3");
		return 2;
		
	}

		// Returning 1 means a code is stored in the CMOS.
		return 1;
   }
}
