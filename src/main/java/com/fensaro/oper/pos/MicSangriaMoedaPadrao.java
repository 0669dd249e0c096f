/*
 * Runs the cash withdrawal (sangria) for the store's default currency. It asks the operator for an
 * amount on the display and keypad, checks it against how much of the payment form the operator
 * still holds, and books it in the operator totals kept in CMOS. processa reads the amount, looks
 * up the payment form, and computes a cap from the operation totals minus what was already
 * withdrawn. It asks again when the amount exceeds the cap, unless a general parameter allows
 * this. An accepted amount is spread in a fixed order: the CCB bucket first, then the bucket fed
 * by PAGAMENTO_CARTAO_PROPRIO operations, then the ordinary bucket, each through processaSangrias,
 * which returns what is left for the next. processa returns 1 when the operator backs out, the
 * form is not found or the amount stays over the cap, 2 on device, CMOS, database or data errors,
 * and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * MicroOperação que faz a sangria da Moeda Padrão.
 * 
 */
public class MicSangriaMoedaPadrao extends MicroOperacao {

	/**
	 * Message key for the prompt asking for the withdrawal amount, shown with a monetary mask both
	 * in the first read loop and in the re-entry loop after an amount is refused.
	 */
	private static final String PEDE_VALOR_SANGRIA = "PDV57";

	/**
	 * Message key shown when the typed amount exceeds the available cap; only VOLTA leaves it and
	 * lets the operator type a new amount.
	 */
	private static final String MSG_VALOR_INDISPONIVEL = "PDV62";

	/**
	 * Message key shown, with VOLTA as the only offered key, when the product database or the
	 * payment form lookup fails; those paths return 1 rather than 2.
	 */
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";

	private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157";

	/**
	 * Processa executa a MicroOperacao MicSangriaMoedaPadrao.
	 * Faz a sangria da Moeda Padrão.
	 * 
	 * @param componente :
	 *            Componente que esta sendo utilizado no momento.
	 * @param evento :
	 *            Evento ocorrido, permitindo identificar porque a MicroOperacao foi acionada.
	 * @param macroOperacao :
	 *            Contém todos os parametros da macroOperacao
	 * 
	 * @return evento resultante da sangria da Moeda Padrão (1 volta, 2 erro)
	 *  
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		// Declared outside the try so the rest of the method can use it; a failed cast reports
		// invalid data and returns 2 before any use.
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		// Both input queues are emptied so keys pressed before this operation started cannot
		// answer the amount prompt.
		control.getEntradaDeDados().limpaTodasFilasEventos();
		control.getTeclado().limpaFilaEventos();

		CSIDebug.println("MicSangriaMoedaPadrao :: limpaTodasFilasEventos e Teclado.");

		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String valorLido = "";
		EventoTeclado ev;
		TotalOperacao totalOperacao = null;
		// Result code: stays 0 when the method ends normally without the operator backing out,
		// becomes 1 on VOLTA, on a missing payment form or when an over-cap amount is abandoned.
		int retorno = 0;
		boolean continua = true;
		ConjuntoTotalOperador totais;
		// Amount typed by the operator; processaSangrias reduces it as each bucket takes its
		// share, so the full typed amount is copied before the buckets run.
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		// Sum of what was already withdrawn from the form in the ordinary, CCB and second extended
		// buckets; it is subtracted from the cap.
		CSIBigDecimal totalJaSangrado = CSIBigDecimal.getZero();

		 // These hold the amounts still available per bucket: received in the matching operations,
		 // minus reversals for CCB, minus what that bucket already gave up.
		 CSIBigDecimal valorRecebidoCCB = CSIBigDecimal.getZero();
		 CSIBigDecimal valorEstornoCCB = CSIBigDecimal.getZero();
		 CSIBigDecimal valorsangradoCCB = CSIBigDecimal.getZero();
		 CSIBigDecimal valorRecebidoFinivest = CSIBigDecimal.getZero();
		 CSIBigDecimal valorsangradoFinivest = CSIBigDecimal.getZero();
		 ConjuntoTotalRecebimento conjuntoTotalRecebimento = null;
		 ConjuntoTotalRecebimento conjuntoTotalRecebimentoCCB = null;
		 // Written to CMOS at the end; only true once a positive amount passed the checks and the
		 // buckets were updated.
		 boolean mexeEmGaveta = false;
		
		// Repeats until the operator confirms a non-blank amount with ENTRA or leaves with VOLTA;
		// any other finalizing key just shows the prompt again.
		while (continua) {
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PEDE_VALOR_SANGRIA), "Z.ZZZ.ZZ9,99");
				// Blocks for one keypad event; a display or keypad failure is reported and returns
				// 2.
				ev = (EventoTeclado) control.leDados(new long[] {1L});
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente
						.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro1, "ERRO9");
				return 2;
			}

			// VOLTA ends the loop with result 1 and shows message PDV16; the totals block is then
			// skipped and only the final CMOS flags are written.
			if (ev.getTeclaFinalizadora().equals("VOLTA")) {
				continua = false;
				retorno = 1;
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"), "ZZZZZZZZZZZZZZ");
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro1, "ERRO2");
					return 2;
				}
				
			} else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
				String stringLida = ev.getStringLida();
				// A blank entry keeps continua true, so the prompt is shown again.
				if (!stringLida.trim().equals("")) {
					// The text is parsed with the internationalization parameters and then passed
					// through reduzPotenciaNum before it is compared with any total.
					valor = inter.stringToNumero(ev.getStringLida());
					valor = inter.reduzPotenciaNum(valor);
					CSIDebug.println("MicSangriaMoedaPadrao::Processa::Valor digitado para sangria: " + valor);
					continua = false;
				}
			}
		}

		// Everything that reads or changes totals is skipped when the operator backed out.
		if (retorno != 1) {
			
			try {
				totais = cmos.getConjuntoTotalOperador();
				int diferenciador = cmos.getDiferenciadorChave();
				// The operator's record is found by the current operator key plus the CMOS
				// differentiator; the same differentiator is used when the changed record is
				// written back to the set.
				TotalOperador tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
				
				CSIDebug.println("MicSangriaMoedaPadrao::processa::Toperador - " + tOperador);

				// Every lookup below uses the default currency's key, so only that currency's
				// totals are read and changed.
				Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
				CADBancoProdutos cad;
				FormasRecebimento formasRecebimento;
				
				// If the product database cannot be reached, the operator sees the error message,
				// presses a key and the method returns 1.
				try {
					cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
					formasRecebimento = null;
				} catch (ExcecaoLocal e) {
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String[] { "VOLTA" });
						control.leDados(new long[] {1L});
						return 1;
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro1, "ERRO9");
						return 2;
					}
				}
				
				// The payment form lookup runs inside a product database transaction; on either
				// exception type it is rolled back (a failing rollback is ignored), the error is
				// reported, and the operator sees the error message before 1 is returned.
				try {
					
					cad.beginTransaction(6);
					ChaveInteira chaveInteira = new ChaveInteira(1);
					formasRecebimento = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chaveInteira);
					cad.commitTransaction();
					
				} catch (ExcecaoLocal f) {
					try {
						cad.rollbackTransaction();
					} catch (ExcecaoLocal g) {
					}
					TransacaoErroBd transacaoErro1 = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", f, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro1);
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String[] { "VOLTA" });
						control.leDados(new long[] {1L});
						return 1;
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 2;
					}
				} catch (ExcecaoNaoLocal e) {
					try {
						cad.rollbackTransaction();
					} catch (ExcecaoLocal g) {
					}
					TransacaoErroBd transacaoErro1 = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro1);
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "", new String[] { "VOLTA" });
						control.leDados(new long[] {1L});
						return 1;
					} catch (ExcecaoNaoLocal e1) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 2;
					}
				}
				
				// A form that was not found leaves all totals untouched and the method returns 1.
				if (formasRecebimento != null) {
					Chave forma = formasRecebimento.getChave();
					
					totalJaSangrado = CSIBigDecimal.getZero();
					try {
						// buscaTotalSangria throws ExcecaoObjetoInexistente when nothing was
						// withdrawn yet from this form; the sum then stays zero.
						TotalRecebimento totalSangrado = tOperador.buscaTotalSangria(forma, moeda.getChaveString());
						totalJaSangrado = totalSangrado.getValor();
						CSIDebug.println("MicSangriaMoedaPadrao::processa::Total Sangrado VF = " + totalJaSangrado);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
					}

					try {
						// Only an extended operator record carries the CCB and second bucket
						// totals; for a plain record nothing is added. Any exception, including a
						// missing total, leaves both the sum and the bucket value unchanged.
						if (tOperador instanceof TotalOperadorExtensivel) {
							
							TotalRecebimento totalRecebimentoCCB = ((TotalOperadorExtensivel) tOperador).buscaTotalSangriaCCB(forma, moeda.getChaveString());
							CSIBigDecimal totalCCB = totalRecebimentoCCB.getValor();
							// Kept separately so the CCB amount still available can be reduced by
							// what was already taken from that bucket.
							valorsangradoCCB = totalCCB;
							totalJaSangrado = totalJaSangrado.add(totalCCB);
							CSIDebug.println("MicSangriaMoedaPadrao::processa::Total Sangrado CCB = " + totalCCB);
							CSIDebug.println("MicSangriaMoedaPadrao::processa::Total Sangrado = " + totalJaSangrado);
						}
					} catch (Exception e) {
						CSIDebug.println("Ainda nao foi sangrado valor CCB Dinheiro!!!");
					} 
					
					try {
						if (tOperador instanceof TotalOperadorExtensivel) {
							
							TotalRecebimento totalRecebimentoFinivest = ((TotalOperadorExtensivel) tOperador).buscaTotalSangriaFinivest(forma, moeda.getChaveString());
							CSIBigDecimal totalFinivest = totalRecebimentoFinivest.getValor();
							// Kept for the same reason as the CCB value, to reduce the amount
							// still available in this bucket.
							valorsangradoFinivest = totalFinivest;
							totalJaSangrado = totalJaSangrado.add(totalFinivest);
							CSIDebug.println("MicSangriaMoedaPadrao::processa::Total Sangrado Finivest = " + totalFinivest);
							CSIDebug.println("MicSangriaMoedaPadrao::processa::Total Sangrado = " + totalJaSangrado);
						}
					} catch (Exception e) {
						CSIDebug.println("Ainda nao foi sangrado valor Finivest Dinheiro!!!");
					} 
					
					ConjuntoTotalOperacao conjTotalOperacao = tOperador.getTotaisOperacoes();
					totalOperacao = null;
					
					Enumeration enumeration = conjTotalOperacao.elementos();
					
					CSIBigDecimal valorMaximoSangria = CSIBigDecimal.getZero();
					
					// The net amount of the form in this currency across the operator's operations
					// is the starting cap; a null answer leaves it at zero.
					Object[] resposta = conjTotalOperacao.getValorLiquidoForma(enumeration, forma, moeda.getChaveString());
					if (resposta != null) {
						valorMaximoSangria = (CSIBigDecimal) resposta[0];
					}

					// A new enumeration is taken so this loop starts from the first operation,
					// whatever the earlier call did with the previous one.
					enumeration = conjTotalOperacao.elementos();
					while (enumeration.hasMoreElements()) {
						totalOperacao = (TotalOperacao) enumeration.nextElement();
						/* Enquanto o valor maximo estiver negativo, soma o total recebido na forma em cada operacao */
						if (valorMaximoSangria.lesser( CSIBigDecimal.ZERO )){
							// Example: a cap of -50 becomes -20 after an operation that received
							// 30, then 20 after one that received 40, after which nothing more is
							// added.
							valorMaximoSangria = valorMaximoSangria.add(totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda.getChaveString()).getValor());
						}
						
						// If several operations have this type, each overwrites the value, so only
						// the last one in the enumeration counts; the same holds for the next two
						// types.
						if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO") ){
							
							valorRecebidoCCB = totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda.getChaveString()).getValor();
							
							CSIDebug.println("MicSangriaMoedaPadrao::processa:: Valor recebido CCB :: " + valorRecebidoCCB);
						}
						
						if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO") ){
							
							valorEstornoCCB  = totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda.getChaveString()).getValor();
							
							CSIDebug.println("MicSangriaMoedaPadrao::processa:: Valor Estorno CCB ::" + valorEstornoCCB);
						}
						
						if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO") ){
							
							valorRecebidoFinivest  = totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda.getChaveString()).getValor();
							
							CSIDebug.println("MicSangriaMoedaPadrao::processa:: Valor recebido Finivest - " + valorRecebidoFinivest);
						}
						
					}
					
					// Example: net 1000 with 200 already withdrawn in the ordinary bucket and 100
					// in CCB gives a cap of 700.
					valorMaximoSangria = valorMaximoSangria.subtract(totalJaSangrado);
					
					// Example: 400 received, 50 reversed and 100 already withdrawn leaves 250
					// available for the CCB bucket.
					valorRecebidoCCB = valorRecebidoCCB.subtract(valorEstornoCCB);
					
					valorRecebidoCCB = valorRecebidoCCB.subtract(valorsangradoCCB);
					
					valorRecebidoFinivest = valorRecebidoFinivest.subtract(valorsangradoFinivest);
					
					// True only when the parameter text, trimmed and lowercased, is exactly
					// "true"; then amounts over the cap are accepted without a refusal.
					boolean permiteSangriaNegativa = (ParametrosGeraisPDV.getDescricao("PERMITE_SANGRIA_NEGATIVA").trim().toLowerCase().equals("true"));
					CSIDebug.println("MicSangriaMoedaPadrao -> permiteSangriaNegativa=" + permiteSangriaNegativa);
					
					
					if (valor.greater(valorMaximoSangria) && (!permiteSangriaNegativa)) {
						
						boolean valorNaoValido = true;
						
						try {
							while (valorNaoValido) {
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_VALOR_INDISPONIVEL), "ZZZZZZZZZZZZZZ");
								// Only VOLTA leaves the refusal message; any other key shows it
								// again.
								ev = (EventoTeclado) control.leDados(new long[] {1L});
								if (ev.getTeclaFinalizadora().equals("VOLTA")) {
									continua = true;
									// The operator may type a new amount or press VOLTA to give
									// up; VOLTA sets result 1 and leaves both loops with the old
									// amount still in valor.
									while (continua) {
										control.limpaDisplay("Operador");
										control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PEDE_VALOR_SANGRIA), "Z.ZZZ.ZZ9,99");
										ev = (EventoTeclado) control.leDados(new long[] {1L});
										
										if (ev.getTeclaFinalizadora().equals("VOLTA")) {
											continua = false;
											valorNaoValido = false;
											retorno = 1;
											control.limpaDisplay("Operador");
											control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"), "ZZZZZZZZZZZZZZ");
										} else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
											String stringLida = ev.getStringLida();
											if (!stringLida.trim().equals("")) {
												
												valor = inter.stringToNumero(ev.getStringLida());
												valor = inter.reduzPotenciaNum(valor);

												// An amount within the cap ends both loops; a higher
												// one ends only the inner loop, so the refusal
												// message is shown again.
												if (valor.lesserOrEquals(valorMaximoSangria)) {
													continua = false;
													valorNaoValido = false;
												} else {
													continua = false;
												}
												
											}
										}
									}
								}
							}
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							return 2;
						}
					}
					
					// The copy keeps the full typed amount, which is what CMOS receives as the
					// cash withdrawn, while valor is reduced bucket by bucket.
					CSIBigDecimal valorDigitadoOriginal = new CSIBigDecimal( valor.toString() );
					 
					TotalRecebimento totalSangriaMoedaPadrao = null;
					TotalRecebimento totalSangria = null;
					// An over-cap amount reaches here only after the operator gave up re-entry, so
					// result 1 is set and nothing is booked. A zero or negative amount books
					// nothing and keeps the current result.
					if ( (!valor.lesserOrEquals(valorMaximoSangria)) && ( !permiteSangriaNegativa ) ){
						retorno = 1;
					}else if ( valor.greater(CSIBigDecimal.getZero()) ) {
						
						mexeEmGaveta = true;
						
						try {
							// The three CMOS receipt sets are replaced by empty ones so that,
							// after the buckets run, each holds only this withdrawal's share.
							cmos.setConjuntoTotalRecebimento(new ConjuntoTotalRecebimento());
							//Limpa os conjuntos de total especiais (CCB e Finivest)
							
							cmos.setConjuntoTotalSangriaCCB(new ConjuntoTotalRecebimento());
							cmos.setConjuntoTotalSangriaFinivest(new ConjuntoTotalRecebimento());
							
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO3");
							return 2;
						}

						CSIDebug.println("MicSangriaMoedaPadrao::Total recebido CCB: " + valorRecebidoCCB);
						// sangria dos valores recebidos via CCB
						if (valorRecebidoCCB.greater(CSIBigDecimal.ZERO)) {
							
							CSIDebug.println("MicSangriaMoedaPadrao::Sangrando valores CCB");
							
							//Sangra no conjunto CCB
							valor = processaSangrias(tOperador, valor, valorRecebidoCCB, SANGRIA_CCB, cmos,moeda,forma);
						}
						
						CSIDebug.println("MicSangriaMoedaPadrao::Total recebido Finivest: " + valorRecebidoFinivest);
						// sangria dos valores recebidos via Finivest
						if (valor.greater(CSIBigDecimal.getZero()) && valorRecebidoFinivest.greater(CSIBigDecimal.ZERO)) {
							
							CSIDebug.println("MicSangriaMoedaPadrao::Sangrando valores Finivest");
							
							//Sangra no conjunto Finivest
							valor = processaSangrias(tOperador, valor, valorRecebidoFinivest, SANGRIA_FINIVEST, cmos,moeda,forma);
						}
						
						if ( valor.greater( CSIBigDecimal.getZero() ) ){
							
							CSIDebug.println("MicSangriaMoedaPadrao::Sangrando valores Venda Fiscal");
							
							//Sangra os valores como uma sangria normal
							valor = processaSangrias(tOperador, valor, null, SANGRIA_VENDA_FISCAL, cmos,moeda,forma);
						}
						
						
						// The changed operator record goes back into the set before both are
						// written to CMOS.
						totais.atualizaElemento(tOperador, diferenciador);
						
						try {
							cmos.setConjuntoTotalOperador(totais);
							cmos.setTotalOperador(tOperador);
							CSIDebug.println("MicSangriaMoedaPadrao::VALOR ORIGINAL SANGRIA :: " + valorDigitadoOriginal);
							cmos.setTotalSagriaDinheiro(valorDigitadoOriginal);
							
							// processaSangrias flags a failed CMOS write in erroCMOS instead of
							// throwing; this turns the flag into the same CMOS error path,
							// returning 2.
							if (erroCMOS) { throw new ExcecaoNaoLocal(new ExcecaoLocal(""));}
							
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO3");
							return 2;
						}
					}
				} else {
					retorno = 1;
				}
			} catch (ExcecaoLocal e) {
				// Covers ExcecaoLocal from the totals lookups and from processaSangrias; it is
				// reported as invalid data and returns 2.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}
		}
		try{
			// Reached by every path that did not return early, including when the operator backed
			// out; mexeEmGaveta is true only if an amount was booked.
			cmos.setSangriaDinheiro( true );
			cmos.setMexeEmGaveta( mexeEmGaveta );
		}catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		
		 return retorno;
	}
	
	/**
	 * Set by processaSangrias when it cannot write a receipt set to CMOS; processa checks it after
	 * saving the operator totals.
	 */
	private boolean erroCMOS = false;
	
	/**
	 * Bucket selectors for processaSangrias: 1 uses the CCB totals and CMOS set, 2 the second
	 * extended totals and set, and 0 the ordinary withdrawal totals and the main receipt set.
	 */
	private static final int SANGRIA_CCB = 1;
	
	private static final int SANGRIA_FINIVEST = 2;
	
	private static final int SANGRIA_VENDA_FISCAL = 0;
	
	/**
	 * Books one bucket's share of a withdrawal in the operator's totals and in the matching CMOS
	 * receipt set, and returns the part left for the next bucket. With a null valorRecebido the
	 * whole amount is booked and zero is returned.
	 */
	private CSIBigDecimal processaSangrias(
			TotalOperador tOperador,
			CSIBigDecimal valorASerSangrado,
			CSIBigDecimal valorRecebido,
			int tipoSangria,
			GerenciadorCMOS cmos,
			Moeda moeda,
			Chave forma) throws ExcecaoLocal{
	
		
		CSIDebug.println( "MicSangriaMoedaPadrao::processaSangrias::Valor a ser sangrado - " + valorASerSangrado);
		CSIDebug.println( "MicSangriaMoedaPadrao::processaSangrias::Valor Recebido       - " + valorRecebido);
		
		CSIBigDecimal valorSangria = CSIBigDecimal.ZERO;
		
		/*se houver valor recebido, sangra no maximo esse valor*/
		if( (valorRecebido != null) ) {
			
			// Caps the share at what the bucket has available. Example: asked 500 with 250
			// available books 250; asked 100 with 250 available books 100.
			if ( valorRecebido.lesser(valorASerSangrado) ) {
				valorSangria = valorRecebido;
			}else{
				valorSangria = valorASerSangrado;
			}
		}else {
			valorSangria = valorASerSangrado;
		}
		
		CSIDebug.println( "MicSangriaMoedaPadrao::processaSangrias::Valor Efetivo de sangria - " + valorSangria);
		
		TotalRecebimento totalSangriaMoedaPadrao = null;
		TotalRecebimento totalSangria = null;
		
		 ConjuntoTotalRecebimento conjuntoTotalRecebimento = null;
		
		if ( tipoSangria == SANGRIA_CCB	 ) {
			
			//Conjunto dedicado CCB
			conjuntoTotalRecebimento = cmos.getConjuntoTotalSangriaCCB();
		
		}else if ( tipoSangria == SANGRIA_FINIVEST ) {
			
			//Conjunto dedicado Finivest
			conjuntoTotalRecebimento = cmos.getConjuntoTotalSangriaFinivest();
		}else {
			//Conjunto preferencial - Venda fiscal
			conjuntoTotalRecebimento = cmos.getConjuntoTotalRecebimento();
		}
		
		// An existing running total for the bucket grows by the share; if none exists,
		// ExcecaoObjetoInexistente leads to a new total holding just the share.
		try {
			
			if ( tipoSangria == SANGRIA_CCB ) {
				totalSangriaMoedaPadrao = ((TotalOperadorExtensivel) tOperador).buscaTotalSangriaCCB(forma, moeda.getChaveString());
			}else if ( tipoSangria == SANGRIA_FINIVEST ){
				totalSangriaMoedaPadrao = ((TotalOperadorExtensivel) tOperador).buscaTotalSangriaFinivest(forma, moeda.getChaveString());
			}else {
				totalSangriaMoedaPadrao = tOperador.buscaTotalSangria(forma,moeda.getChaveString());
				CSIDebug.println("MicSangriaMoedaPadrao :: Achei");
			}
			
			// Both value fields get the same amount, as only the default currency is handled here.
			totalSangriaMoedaPadrao.setValor( totalSangriaMoedaPadrao.getValor().add(valorSangria ));
			totalSangriaMoedaPadrao.setValorMoedaUtilizada( totalSangriaMoedaPadrao.getValorMoedaUtilizada().add(valorSangria) );
			
			if ( tipoSangria == SANGRIA_CCB ) {
				((TotalOperadorExtensivel) tOperador).atualizaTotalSangriaCCB(totalSangriaMoedaPadrao);
			}else if ( tipoSangria == SANGRIA_FINIVEST ){
				((TotalOperadorExtensivel) tOperador).atualizaTotalSangriaFinivest(totalSangriaMoedaPadrao);
			}else {
				tOperador.atualizaTotalSangria(totalSangriaMoedaPadrao);
			}
			
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("MicSangriaMoedaPadrao :: Erro");
			totalSangriaMoedaPadrao = new TotalRecebimento(forma, moeda.getChaveString() );
			totalSangriaMoedaPadrao.setValor( valorSangria );
			totalSangriaMoedaPadrao.setValorMoedaUtilizada(valorSangria);
			
			if ( tipoSangria == SANGRIA_CCB ) {
				((TotalOperadorExtensivel) tOperador).incluiTotalSangriaCCB(totalSangriaMoedaPadrao);
			}else if ( tipoSangria == SANGRIA_FINIVEST ){
				((TotalOperadorExtensivel) tOperador).incluiTotalSangriaFinivets(totalSangriaMoedaPadrao);
			}else {
				tOperador.incluiTotalSangria(totalSangriaMoedaPadrao);
			}
		}

		totalSangriaMoedaPadrao = null;
		
		totalSangria = null;
			
		// The CMOS set is null only if its getter returns null; then a new set holding just this
		// share is created.
		if (conjuntoTotalRecebimento != null ) {
			try {
				totalSangria = conjuntoTotalRecebimento.buscaOtimizada(forma, moeda.getChaveString() );
				// The value is set, not added, so the set holds only this withdrawal's share;
				// processa emptied these sets beforehand.
				totalSangria.setValor(valorSangria);
				totalSangria.setValorMoedaUtilizada( valorSangria );
				conjuntoTotalRecebimento.atualizaElemento(totalSangria);
			} catch (ExcecaoObjetoInexistente e) {
				totalSangria = new TotalRecebimento(forma, moeda.getChaveString());
				totalSangria.setValor( valorSangria );
				totalSangria.setValorMoedaUtilizada( valorSangria );
				conjuntoTotalRecebimento.inclui(totalSangria);
			}
		}else{
			conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
			totalSangria = new TotalRecebimento(forma,moeda.getChaveString() );
			totalSangria.setValor(valorSangria);
			totalSangria.setValorMoedaUtilizada(valorSangria);
			conjuntoTotalRecebimento.inclui( totalSangria );
		}
		
		try{
			// Writes the set back to the CMOS slot it was read from.
			if ( tipoSangria == SANGRIA_CCB ){
				cmos.setConjuntoTotalSangriaCCB( conjuntoTotalRecebimento );
			
			}else if ( tipoSangria == SANGRIA_FINIVEST ){
				cmos.setConjuntoTotalSangriaFinivest( conjuntoTotalRecebimento );
			
			}else{
				cmos.setConjuntoTotalRecebimento( conjuntoTotalRecebimento );
			}
			
		}catch(ExcecaoNaoLocal e){
			// The failure is only flagged here; processa raises it as a CMOS error after saving
			// the operator totals.
			erroCMOS = true;
		}
			
		// so resta valor a sangrar quando ha valor recebido (CCB ou Finivest)
		CSIBigDecimal valorRestanteSangria = CSIBigDecimal.ZERO;
		// Example: asked 500 with 250 available leaves 250; asked 100 with 250 available leaves
		// nothing. A null valorRecebido always leaves zero.
		if ( ( valorRecebido != null ) && (valorASerSangrado.greaterOrEquals( valorRecebido ) ) ) {
			valorRestanteSangria = valorASerSangrado.subtract( valorRecebido );
		}
		
		CSIDebug.println( "MicSangriaMoedaPadrao::processaSangrias::Valor ainda a ser sangrado por proxima forma - " + valorRestanteSangria);
		
		return valorRestanteSangria;
		
	}
	
}
