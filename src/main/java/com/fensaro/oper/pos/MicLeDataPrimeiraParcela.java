/*
 * Asks the operator for the first-installment date, pre-filled with any date already stored in
 * CMOS, and repeats the read until an entry is accepted or the operator backs out. Each typed
 * string is parsed through the internationalization parameters. It is also checked against the
 * payment plan when that plan is a PlanoNumeroParcelasFixasPorFaixa. A rejected date shows an
 * error, waits for VOLTA and asks again. A date that differs from the stored one is saved, the
 * pending receipt is discarded and 2 is returned. Re-entering the stored date clears date and day
 * and returns 0, and every device or CMOS failure is reported through trataExcecaoMic and returns
 * 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public class MicLeDataPrimeiraParcela extends MicRecebimentosPlanos {
	
	/** Nome do recurso de mensagem para o pedido da data */
	private static final String PEDE_DATA = "PLFAIXAS02";
	
	/** Nome do recurso de mensagem para a data inválida */
	private static final String DATA_INVALIDA = "DA17";
						
	/**
	 * Return codes: 2 when a new date was stored, 0 when the stored date was confirmed, 1 for
	 * VOLTA or any reported failure.
	 */
	public final int processa(
			Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv;
		GerenciadorCMOS cmos;
		try {
			// Both casts share one handler, so a component that is not a PDV or a CMOS that is not
			// a GerenciadorCMOS ends with ERRO18 and 1.
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		}catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
				 "Cast inválido",
				 new ExcecaoObjetoInvalido(),
				 componente.getEstadoMacroOperacao(),
				 new String[] {getClass().getName()},
				 getNumeroTransacao(componente),
				 componente.getConfiguracao().getNumeroComponente(),
				 componente.getConfiguracao().getCodigoLoja());			
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //Erro crítico no processamento da lógica
			return 1;
		}
		ParametrosInternacionalizacao inter = 
							componente.getConfiguracao().getParametroInternacionalizacao();
		EventoTeclado ev;
		String sData;
		Data data = null;
		boolean sai = false;
		
		try {			
			control.limpaDisplay("Ambos");
			// A stored date is shown without separators as the editable default under the
			// "99//99//9999" mask, so the operator can confirm it by re-entering it unchanged.
			if (cmos.getDataPrimeiraParcela() != null) { 
				control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(PEDE_DATA),
						"99//99//9999", inter.dataToStringSemSeparador(
													cmos.getDataPrimeiraParcela()));
			} else { 
				control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(PEDE_DATA),
						"99//99//9999");
			}
		}catch(ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");// Erro crítico no uso dos perifericos
			return 1;
		}		
		do {
			try {
				ev = (EventoTeclado)control.leDados(new long[] {1L});
			}catch(ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");// Erro crítico no uso dos perifericos
				return 1;
			}
			// VOLTA resets date and day before removing the last receipt; if that CMOS write
			// fails, the receipt is left in place and the method stops with ERRO3.
			if(ev.getTeclaFinalizadora().equals("VOLTA")) {
				try {
					cmos.setDataPrimeiraParcela(null);					
					cmos.setDiaPrimeiraParcela( 0 );
				}catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido na CMOS",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");//Erro grave no gerenciamento dos parâmetros CMOS
					return 1;
				}				
				try{
					// Removal uses the inherited helper, and 1 is returned whether it succeeds or
					// fails.
					removeUltimoRecebimento(componente, inter);					
					return 1;
				} catch(ExcecaoNaoLocal e) {
					// Removal failures reuse the transaction and message code inherited from
					// MicRecebimentosPlanos instead of building a specific one.
					componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					return 1;
				}				
			}
			sData = ev.getStringLida();
			try {
				// An unparseable string fails here; the plan check compares the entered date with
				// the PDV movement date, and plans of any other type accept every parsable date.
				data = inter.stringToData(sData);
				PlanoPagamento plano = cmos.getPlanoPagamento();
				if(plano instanceof PlanoNumeroParcelasFixasPorFaixa){
					((PlanoNumeroParcelasFixasPorFaixa)plano).validaDataPagto(pdv.getDataMovimento(), data);
				}						
			} catch(ExcecaoDataInvalida e) {
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
					 "Dado inválido",
					 e,
					 componente.getEstadoMacroOperacao(),
					 new String[] {getClass().getName()},
					 getNumeroTransacao(componente),
					 componente.getConfiguracao().getNumeroComponente(),
					 componente.getConfiguracao().getCodigoLoja());			
				// This error is recorded without a display code, and the operator instead sees the
				// exception's own message resolved through Mensagens until VOLTA is pressed.
				componente.trataExcecaoMic(transacaoErro);
				try {
					control.esperaVolta(Mensagens.getDescricao(e.getMessage()),
							MensagensPDV.getDescricao(PEDE_DATA),"99//99//9999");					
				}catch(ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro2 =
						TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								ex,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());					
					componente.trataExcecaoMic(transacaoErro2, "ERRO9");// Erro crítico no uso dos perifericos
					return 1;
				}
				// data rejeitada: pede novamente
				continue;
			} catch(ExcecaoLocal e) {
				// Other local failures from the plan check show the fixed DATA_INVALIDA message
				// rather than the exception text.
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
					 "Dado inválido",
					 e,
					 componente.getEstadoMacroOperacao(),
					 new String[] {getClass().getName()},
					 getNumeroTransacao(componente),
					 componente.getConfiguracao().getNumeroComponente(),
					 componente.getConfiguracao().getCodigoLoja());			
				componente.trataExcecaoMic(transacaoErro);				
				try {
					control.esperaVolta(Mensagens.getDescricao(DATA_INVALIDA),
							MensagensPDV.getDescricao(PEDE_DATA),"99//99//9999");					
				}catch(ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro2 =
						TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								ex,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());					
					componente.trataExcecaoMic(transacaoErro2, "ERRO9");// Erro crítico no uso dos perifericos
					return 1;
				}
				// data rejeitada: pede novamente
				continue;
			}
			
			try {
				// A changed date invalidates the receipt built for the old one. Example: stored
				// 10/05, entered 15/05, so the new date is stored and 2 returned. A null stored
				// date never equals the entered one, so a first entry always takes this path.
				if (!data.equals(cmos.getDataPrimeiraParcela())) {
					cmos.setDataPrimeiraParcela(data);			
					int num = cmos.getNumRecebimento();					
					// The slot after the current count holds the receipt being built. With num =
					// 2, slot 3 is read, its discount is subtracted from the total, and only then
					// is the slot cleared, because the discount must be read before the slot is
					// emptied.
					Recebimento recebimento = cmos.getRecebimento(num + 1);
					cmos.setTotalDesconto(cmos.getTotalDesconto().subtract(recebimento.getDesconto()));
					cmos.setRecebimento(num + 1, null);
					cmos.setConjuntoParcela(null);
					return 2;		
				}
			}catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na CMOS",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());				
				componente.trataExcecaoMic(transacaoErro, "ERRO3");//Erro grave no gerenciamento dos parâmetros CMOS
				return 1;
			}  		
			// Reached only when the entered date equals the stored one.
			sai = true;
		} while(! sai);
		try {
			// Confirming the same date clears both date and day before returning 0, so a later
			// pass starts with nothing stored.
			cmos.setDataPrimeiraParcela(null);
			cmos.setDiaPrimeiraParcela( 0 );
			return 0;
		}catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							ex,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");//Erro grave no gerenciamento dos parâmetros CMOS
			return 1;
		}
	}
}
