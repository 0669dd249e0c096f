package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 *
 * <P><B>Micro-Operacao MicSolicitaDadosNotaManual 
 *
 * Tipo da Micro Operacao: Primaria
 *
 * Descricao:
 *
 * Solicitação dos dados para leitura manual:
 * - Numero da nota.
 * - Número de série
 *
 
 */
public class MicSolicitaDadosNotaManual extends MicroOperacao
{

	/**
	 * Construtor da micro operacao MicSolicitaDadosNotaManual 
	 */
	public MicSolicitaDadosNotaManual() {
		// No state to set up; the labels are static.
		super();
	}

	/**
	 * Label para o numero da nota
	 */
	private static String LBL_NOTA = "PDV1147";

	/**
	 * Label para o numero de serie
	 */
	private static String LBL_SERIE = "PDV1148";

	/**
	 * Processamento de uma micro-operacao
	 *
	 * @param com Componente a ser processado
	 * @param EventoParametro Evento de entrada para próxima micro-operacao
	 * @param param Parametros para execucao da micro-operacao
	 * @return Evento associado com o estado
	 */
	public final int processa(Componente com,EventoTransicaoEstado EventoParametro,ParametroMacroOperacao param) {
		ControladorPerifericos perifericos = com.getPerifericos();
		GerenciadorCMOS gCmos = (GerenciadorCMOS) perifericos.getCmos();

		trace("processa :: INICIO");

		String numeroNota = "";
		String numeroSerie = "";
		EventoTeclado evento = null;
		NotaFiscalEletronica notaEletronica = null;

		try {
			while (true) {
				perifericos.limpaDisplay("Ambos");

				// Exibe label de nota fiscal
				perifericos.imprimeDisplay("Ambos", MensagensPDV.getDescricao(LBL_NOTA));
				// The same mask is used for both the note and the series input, so each takes at
				// most ten digits.
				perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(LBL_NOTA),"ZZZZZZZZZZ");
				perifericos.posicionaCursorDisplay("Ambos", 1, 0);

				// The cast assumes that only keyboard events arrive; any other device event raises
				// ClassCastException, which is not caught here.
				evento =(EventoTeclado) perifericos.leDados(new long[] { 1L });

				// Pegando o numero de nota fiscal
				if (evento.getTeclaFinalizadora().equals("ENTRA")) {
					numeroNota = evento.getStringLida();
					trace("processa :: NUMERO DA NOTA = " + numeroNota);

					// A blank note number repeats the whole prompt.
					if (numeroNota != null && !numeroNota.trim().equals("")) {
						perifericos.limpaDisplay("Ambos");

						// Exibe label de nota fiscal
						perifericos.imprimeDisplay("Ambos", MensagensPDV.getDescricao(LBL_NOTA));
						perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(LBL_SERIE),"ZZZZZZZZZZ");
						perifericos.posicionaCursorDisplay("Ambos", 1, 0);

						// A blank series, or a key other than ENTRA or VOLTA, falls out of this
						// block and starts over by asking for the note again.
						evento =(EventoTeclado) perifericos.leDados(new long[] { 1L });

						// Pegando o numero de serie; serie vazia ou outra tecla volta a pedir a nota
						if (evento.getTeclaFinalizadora().equals("ENTRA")) {
							numeroSerie = evento.getStringLida();

							trace("processa :: NUMERO DA SERIE = " + numeroSerie);

							if (numeroSerie != null && !numeroSerie.trim().equals("")) {
								// Preenche o objeto da nota manualmente
								notaEletronica = new NotaFiscalEletronica("","","");
								// The note number is zero-padded on the left; the series is stored
								// as typed.
								notaEletronica.setNumeroNota(StringUtil.zerosEsquerda(numeroNota));
								notaEletronica.setNumeroSerie(numeroSerie);

								// Coloca na cmos
								gCmos.setNotaFiscalEletronica(notaEletronica);

								return 0;
							}

						} else if (evento.getTeclaFinalizadora().equals("VOLTA")) {
							// VOLTA at either prompt leaves the operation with 1, not a return to
							// the previous field.
							return 1;
						}
					}

				} else if (evento.getTeclaFinalizadora().equals("VOLTA")) {
					return 1;
				}
			}

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos tratada = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",e,com.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},this.getNumeroTransacao(com),com.getConfiguracao().getNumeroComponente(),com.getConfiguracao().getCodigoLoja());
			com.trataExcecaoMic(tratada,"ERRO10");

			return 2;
		}
	}

	/**
	 * Exibe informacoes de debug
	 * @param msg
	 */
	private void trace(String msg)
	{
		// The prefix names a different micro-operation, so trace lines from this class appear
		// under that name.
		CSIDebug.println("MicSolicitaNumeroPedido :: "+msg);
	}
}
