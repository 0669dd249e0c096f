/*
 * Reads a prepaid payment from the operator as a unit value followed by a quantity, then records
 * their product, the quantity and a document number in the CMOS. The value prompt and the quantity
 * prompt run as nested loops. An invalid entry repeats only its own prompt. Any key other than
 * ENTRA on the quantity prompt goes back to the value prompt, and a non-ENTRA key on the value
 * prompt leaves with 1. Cast and peripheral failures are reported through trataExcecaoMic and
 * return 2, matching the return table in the class.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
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
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicLeituraValorPagamentoPrePago extends MicroOperacao {

	//tabela de retorno:
	//0 - OK
	//1 - Voltou
	//2 - Erro

	private static final String ERRO_VALOR_INVALIDO    = "PDV25";

	/**
	 * Returns 0 once both numbers are stored, 1 when the operator leaves the value prompt, and 2
	 * after a reported error; evento and macroOperacao are not read.
	 */
	public int processa(Componente componente,
						EventoTransicaoEstado evento,
						ParametroMacroOperacao macroOperacao) {
		
		CSIDebug.println("MicLeituraValorPagamento::processa - INICIO");
		
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = null;
		try {
			// The PDV cast gives access to the internationalisation parameters used for parsing,
			// and the CMOS cast gives the store the result is written to; either cast failing ends
			// the operation with ERRO18.
			pdv = (PDV) componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inv\u00e1lido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro ,
	                                   "ERRO18");
			return 2;
		}
		String stringLida = null;
		CSIBigDecimal valorPagto = null;
		CSIBigDecimal quantidade = null;
 		inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		try {
			// The label lets a valid quantity leave both loops at once, while a plain break in the
			// inner loop only falls back to reading the value.
			leitura:
			while (true) {
				EventoDispositivoEntrada ev = null;
	
				control.limpaDisplay("Operador");
				control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("ENOP41"));
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV530"), "Z.ZZZ.ZZ9,99", new String[] {"ENTRA", "VOLTA"
							      });
				control.posicionaCursorDisplay("Ambos",
											   1,
											   0);
				ev = control.leDados(new long[] {1L
							   });
				if (ev instanceof EventoTeclado) {
					if (!((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")){
						return 1;
					}
					stringLida  = ((EventoTeclado) ev).getStringLida();
					valorPagto = inter.stringToNumero(stringLida);
					// A value that does not parse, or that parses to zero, shows PDV25 and
					// continues the outer loop, so the value prompt is shown again.
					if ( (valorPagto == null) || (valorPagto.equals(CSIBigDecimal.getZero())) ){
						pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO);
						continue;
					}
					valorPagto = inter.reduzPotenciaNum(valorPagto);
				}
				// Quantity prompt; a read that is not a keyboard event simply repeats it.
				while (true) {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(false,
												   false,
												   true,
												   "",
												   1,
												   14,
												   inter.getSeparadorDecimal(),
												   inter.getSeparadorGrupo(),
												   false,
												   MensagensPDV.getDescricao("PDV531"),
												   0,
												   0,
												   null,
												   new String[] {"ENTRA", "VOLTA"}, false);
					control.imprimeDisplayOperador(false,
												   false,
												   true,
												   "ZZZZZZ",
												   1,
												   14,
												   inter.getSeparadorDecimal(),
												   inter.getSeparadorGrupo(),
												   false,
												   "",
												   1,
												   0,
												   "1",
												   new String[] {"ENTRA", "VOLTA"}, false);
					
					ev = control.leDados(new long[] {1L
								   });
					if (ev instanceof EventoTeclado) {
						if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")){
							stringLida  = ((EventoTeclado) ev).getStringLida();
							quantidade = inter.stringToNumero(stringLida);
							// An invalid quantity shows PDV25 and stays in this inner loop, so the
							// unit value already accepted is kept.
							if ( (quantidade == null) || (quantidade.equals(CSIBigDecimal.getZero())) ){
								pdv.trataExcecaoMic(ERRO_VALOR_INVALIDO);
							}else{
								break leitura;
							}
						} else{
							//volta para a leitura do valor
							break;
						}
					}
				}
			}
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro ,
	                                   "ERRO9");
			return 2;
		}

		//grava o valor total, a quantidade e o documento na CMOS
		try {
			// Payment value is unit value times quantity; for example, a value of 12.50 with
			// quantity 4 stores 50.00. valorPagto here is already the result of reduzPotenciaNum.
			cmos.setValorPagamento(valorPagto.multiply(quantidade));
			cmos.setQuantidade(quantidade);
			// The document number is the quantity's intValue written as text; for example,
			// quantity 4 gives "4".
			cmos.setNumDoctoPagamento(new StringBuffer("").append(quantidade.intValue()).toString());
			return 0;
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro ,
	                                   "ERRO9");
			return 2;
		}
	}
}
