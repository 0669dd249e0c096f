/*
 * Prints the TEF payment receipts held in the CMOS. processa walks every stored TEF response,
 * removes the TEF45 token from each receipt line, and sorts customer and store receipts into
 * separate lists. When linked printing is enabled, the first customer receipt is set aside as a
 * sale-linked receipt. With a single response and a linked receipt, the store receipt is merged
 * into that linked receipt and not printed on its own. The three print helpers send the lists to
 * the fiscal printer, and the customer helper can fold all receipts into one reduced receipt split
 * at a line limit. A CMOS flag that suppresses linked printing is set when printing fails and
 * cleared when it succeeds, so it carries into the next call.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Adds to MicImprimeCupomTEF the payment-receipt flow, returning 0 to continue or 2 when the
 * printer fails.
 */
public class MicImprimeCupomTEFPagto extends MicImprimeCupomTEF {

	/**
	 * Imprime os comprovantes TEF de pagamento (cliente e lojista).
	 * @param eventoTransicao contem a informação sobre o evento que motivou a chamada do método Processa().
	 * @return int 0 - segue o fluxo de execução do programa
	 * 			   2 - cupom não impresso devido a falha na impressora
	 */

	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// The cast requires the controller's CMOS to be a GerenciadorCMOS, which supplies the TEF
		// responses, flags and promotion lines used below.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		// Set only when promotion lines went out on some receipt; it decides whether the CMOS
		// promotion list is cleared at the end.
		boolean imprimiuLinhasPromocao = false;
		
		// With no TEF transactions nothing is printed and 0 is returned.
		if (cmos.getContTransTEF() > 0) {

		    RespostaCTFCMOS respostaCTFCMOS = null;
		    Enumeration respostasCTF = cmos.getRespostasCTF();
		    String acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");

		    String[] anfs = cmos.getAcumuladoresValidos();
		    // Receipts are printed against accumulator ANF03. If the printer's valid accumulators
		    // lack it, the error is registered, the operator sees PDV267 until confirming, and 0
		    // is returned without printing.
		    if (!validaANF(acumNaoFiscal, anfs)){

		        //-----------------------REGISTRA A TRANSAÇÃO DE ERRO--------------------------------------------//

                TransacaoErroRN transacaoErro =
                    TransacaoErroRN.getTransacao(
                        "ANF nao incluido na impressora",
                        new ExcecaoDadoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);

                //-------------------EXIBE A MENSAGEM DE ERRO E AGUARDA VOLTA-----------------------------------//

                try {
                    control.esperaVolta(
                        MensagensPDV.getDescricao("PDV267"),
                               "",
                               "");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos
                            transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado",
                                e, componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    // A display or keyboard failure while waiting is handled with ERRO9.
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                }
                return 0;
            }
			RespostaCTF resposta = null;

			ArrayList cuponsCliente = new ArrayList();
			ArrayList cuponsLojista = new ArrayList();
			// Receipts are collected as DadoCupom pairs of lines and value. The linked receipt is
			// kept apart in cupomPrimeiroTEF and never enters cuponsCliente.
			DadoCupom cupomPrimeiroTEF = null;
				
			// Both flags come from general parameters that must read true, ignoring case and
			// spaces. The checks below can only turn them off.
			boolean imprimeTEFReduzido =
				 ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO").toLowerCase().trim().equalsIgnoreCase("true");
			boolean imprimeTEFvinculado =
				ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_VINCULADO").toLowerCase().trim().equalsIgnoreCase("true");

			// Pre-authorization events, net-lock payments and digital credit never print a linked
			// receipt.
			if (eventoTransicao != null
				&& eventoTransicao.getIdEvento().equals("PRE_AUTORIZACAO"))
				imprimeTEFvinculado = false;

			String tipoOperacao = cmos.getTipoDeOperacao();

			if (tipoOperacao != null
				&& tipoOperacao.equals("PAGAMENTO_NET_LOCK"))
				imprimeTEFvinculado = false;

			if (tipoOperacao != null
				&& tipoOperacao.equals("CREDITO_DIGITAL")) {
				imprimeTEFvinculado = false;
				imprimeTEFReduzido = false;
				
				// For digital credit the TEF is marked as cancellable before printing; a CMOS
				// failure is handled with ERRO3 and printing still goes on.
				try {
					CSIDebug.println("micImprimeCupomTEF :: processa -> setando flag podeCancelarTEF para true");
					cmos.setPodeCancelarTEF(true);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos
						transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								e, componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(
					transacaoErro,
							"ERRO3");
				}
			}
			
			// This flag is set by an earlier failed print in this method. On a retry, the first
			// receipt therefore prints as a plain customer receipt instead of a linked one.
			if (cmos.getNaoImprimirCupomVinculado())
				imprimeTEFvinculado = false;
			
			boolean primeiroTEF = true;
			// tefUnico later decides whether the store receipt is merged into the linked receipt.
			boolean tefUnico = (cmos.getQuantidadeRespostasCTF() == 1);
			
			int cont =0;
			
			// cont gates customer receipts in reduced mode. Any operation other than
			// VENDA_CUPOM_FISCAL starts it at 1, so all of its receipts are kept; a fiscal-coupon
			// sale starts at 0.
			if (tipoOperacao != null && !tipoOperacao.equals("VENDA_CUPOM_FISCAL")){
				cont ++;
			}
				
			// resposta ends the loop holding the last response, which later supplies the payment
			// form.
			while (respostasCTF.hasMoreElements()) {

				respostaCTFCMOS = (RespostaCTFCMOS) respostasCTF.nextElement();
				resposta = respostaCTFCMOS.getRespostaCTF();

				CSIDebug.println(resposta.getFormaPagamento(), 5);

				String[] cupomCliente = null;
				String[] cupomLoja = null;

				if (resposta.getCupomCliente() != null) {

					cupomCliente = resposta.getCupomCliente().getLinhasCupom();
					
					// A customer receipt longer than 5 lines counts toward cont before the gate
					// below.
					if (resposta.getCupomCliente() != null && resposta.getCupomCliente().getLinhasCupom() != null 
						&& resposta.getCupomCliente().getLinhasCupom().length > 5) {
						cont++;
					}
					
					// Evaluates as !reduzido || (reduzido && cont > 0). Example: a fiscal-coupon
					// sale in reduced mode whose first customer receipt has 4 lines keeps cont at
					// 0, so that receipt is dropped. cont then becomes 1 at the loop end, so later
					// receipts are kept.
					if ( resposta.getCupomCliente() != null
						&& ( !imprimeTEFReduzido 
							|| imprimeTEFReduzido 
								&& cont > 0)) {
						
						String token = MensagensPDV.getDescricao("TEF45");
						String msgReimpressao = "";
	
						// Only the first TEF45 token in each line is replaced, here by an empty
						// string, and the response's array is changed in place.
						for (int j = 0; j < cupomCliente.length; j++) {
							String linha = cupomCliente[j];
							int index = linha.indexOf(token);
							if (index != -1) {
								linha =
										new StringBuffer()
											.append(linha.substring(0, index))
											.append(msgReimpressao)
											.append(linha.substring(index + token.length()))
											.toString();
								cupomCliente[j] = linha;
								
							}
						}
						
						// Only the first response can become the linked receipt, valued at the
						// response total.
						if (primeiroTEF && imprimeTEFvinculado) {
							CSIDebug.println("MicImprimeCupomTEF :: processa - Adicionou TEF vinculado");
							cupomPrimeiroTEF = new DadoCupom(cupomCliente, resposta.getValorTotal());
						} //NO CASO DE CREDITO DIGITAL USA O VALOR DO CREDITO DIGITAL
						else if (tipoOperacao != null && tipoOperacao.equals("CREDITO_DIGITAL") && primeiroTEF) {
							CSIDebug.println("cupom cliente " + cupomCliente.length);
							DadosCreditoDigital dados = cmos.getDadosCreditoDigital();
							
							DadoCupom dadoCupom = new DadoCupom(cupomCliente, dados.getValor());
							cuponsCliente.add(dadoCupom);
						}
						else{
							CSIDebug.println("cupom cliente " + cupomCliente.length);
							DadoCupom dadoCupom = new DadoCupom(cupomCliente, resposta.getValorTotal());
							cuponsCliente.add(dadoCupom);
						}
					}
					
				}
					
				// Store receipts are collected regardless of the reduced and linked flags.
				if (resposta.getCupomLoja() != null) {
					cupomLoja = resposta.getCupomLoja().getLinhasCupom();

					CSIDebug.println("cupom loja " + cupomLoja.length);
					
					String token = MensagensPDV.getDescricao("TEF45");
					String msgReimpressao = "";

					// Same in-place TEF45 removal as for the customer receipt.
					for (int j = 0; j < cupomLoja.length; j++) {
						String linha = cupomLoja[j];
						int index = linha.indexOf(token);
						if (index != -1) 
						{
							linha = new StringBuffer()
								.append(linha.substring(0, index))
								.append(msgReimpressao)
								.append(linha.substring(index + token.length()))
								.toString();
							
							cupomLoja[j] = linha;
						}
					}										
					
					DadoCupom dadoCupom;
					//NO CASO DE CREDITO DIGITAL USA O VALOR DO CREDITO DIGITAL
					if (tipoOperacao != null && tipoOperacao.equals("CREDITO_DIGITAL") && primeiroTEF){
						
						//apenas formata o comprovante para impressao no caso de credito digital
						cupomLoja = formataCupomCreditoDigital(componente, cupomLoja);						
						
						DadosCreditoDigital dados = cmos.getDadosCreditoDigital();
						dadoCupom = new DadoCupom(cupomLoja, dados.getValor());
						cuponsLojista.add(dadoCupom);
					}

					else{
						dadoCupom = new DadoCupom(cupomLoja, resposta.getValorTotal());
						cuponsLojista.add(dadoCupom);
					}
				}
				
				// From the second response on, the linked and digital-credit branches no longer
				// apply.
				primeiroTEF = false;
				
				// Every response with a customer receipt raises cont. In reduced mode, a short
				// receipt is therefore dropped only when no earlier response had a customer
				// receipt.
				if (resposta.getCupomCliente() != null)
					cont++;
			}

			String[] linhasPromocoes = new String[0];
			
			// Promotion lines stay empty unless the CMOS holds a list.
			if (cmos.getLinhasPromocoes() != null)
				linhasPromocoes = recuperaLinhasPromocoesFornecedor(cmos);
				
			//caso haja apenas uma resposta no cmos (somente um pagamento) e existe o primeiroCupomTEF
			//entao ele deve ser "juntado" com o primeiro cupom de lojista
			if(tefUnico && cupomPrimeiroTEF != null) {
				String[] cupomCliente = cupomPrimeiroTEF.getCupom(); 
				// Reads the first collected store receipt to merge into the linked receipt.
				String[] cupomLojista = ((DadoCupom) cuponsLojista.get(0)).getCupom();
				
				//adiciona as 5 linhas em branco padrao
				String[] linhasEmBranco = {"", "", "", "", ""};
				
				//adiciona o header do comprovante
				String[] cabecalho = getCabecalhoComprovante(componente);
				
				int i=0;
				
				// The layout is customer lines, promotion lines, five blanks, header, then store
				// lines. For example, 10 + 2 + 5 + 3 + 12 gives a 32-line array, filled through
				// the single running index i.
				String[] cupomClienteLojista = new String[cupomCliente.length + linhasEmBranco.length + cabecalho.length + cupomLojista.length + linhasPromocoes.length];
				
				for (i=0; i < cupomCliente.length; i++) {
					cupomClienteLojista[i] = cupomCliente[i];
				}
				
				if (linhasPromocoes.length > 0) {
					for (int n=0; n < linhasPromocoes.length; n++) {
						cupomClienteLojista[i] = linhasPromocoes[n];
						i++;
					}
				}
				
				for (int m=0; m < linhasEmBranco.length; m++) {
					cupomClienteLojista[i] = linhasEmBranco[m];
					i++;
				}
				
				for (int k=0; k < cabecalho.length; k++) {
					cupomClienteLojista[i] = cabecalho[k];
					i++;
				}
				
				for (int j=0; j < cupomLojista.length; j++) {
					cupomClienteLojista[i] = cupomLojista[j];
					i++;
				}
				
				// The merged lines replace the linked receipt's lines; its value stays the first
				// response's total.
				cupomPrimeiroTEF.setCupom(cupomClienteLojista);
			}
			
			String formaPagamento = null;
			// The payment form comes from the last response read. If there is none, or its form is
			// null, the COMPROVANTE parameter is used.
			if (resposta != null)
				formaPagamento = resposta.getFormaPagamento();

			if (formaPagamento == null)
				formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

			try {
				
				try{
					// The operator display message is best effort: a failure is handled with ERRO9
					// and printing continues.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos
					transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						ex, componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				}

				if (cupomPrimeiroTEF != null) {
					// The linked receipt prints before any list, and printing it counts as
					// printing the promotion lines when any exist.
					imprimeCupomTEFVinculadoPagto(cupomPrimeiroTEF, imp, formaPagamento, acumNaoFiscal, cmos);
					if (linhasPromocoes.length > 0)
						imprimiuLinhasPromocao = true;
				}
				
				//quando for credito digital, inverte a ordem com que o cupom e impresso
				if (tipoOperacao != null && tipoOperacao.equals("CREDITO_DIGITAL")){
					
					//imprime cupom lojista apenas se ele existir 
					if (cuponsLojista.size() > 0 
					&& (!tefUnico || cupomPrimeiroTEF==null)) {
						imprimeCuponsPagto(cuponsLojista, imp, true, formaPagamento, acumNaoFiscal, cmos);
					}
					
					//imprime cupom cliente apenas se ele existir 
					if (cuponsCliente.size() > 0) {
						// Promotion lines go into the first customer receipt unless they already
						// went into the merged linked receipt.
						if ((!tefUnico || cupomPrimeiroTEF==null)
							&& linhasPromocoes.length > 0) {
							//insere as linhas de promoção no primeiro cupom cliente
							String[] cupom = ((DadoCupom) cuponsCliente.get(0)).getCupom();
							DadoCupom dado = new DadoCupom(insereLinhasPromocoesCupom(linhasPromocoes, cupom), ((DadoCupom) cuponsCliente.get(0)).getValor());
							cuponsCliente.set(0, dado);
						}
							
						imprimeCuponsClientePagto(cuponsCliente, imp, false, formaPagamento, acumNaoFiscal, cmos, 
																		componente.getConfiguracao().getParametroInternacionalizacao());
						if ((!tefUnico || cupomPrimeiroTEF==null)
							&& linhasPromocoes.length > 0)
							imprimiuLinhasPromocao = true;	
					}	
				} else {
					// Other operations print customer receipts first, then store receipts under
					// the same merge rule.
					if (cuponsCliente.size() > 0) {
						if ((!tefUnico || cupomPrimeiroTEF==null)
							&& linhasPromocoes.length > 0) {
							//insere as linhas de promoção no primeiro cupom cliente
							String[] cupom = ((DadoCupom) cuponsCliente.get(0)).getCupom();
							DadoCupom dado = new DadoCupom(insereLinhasPromocoesCupom(linhasPromocoes, cupom), ((DadoCupom) cuponsCliente.get(0)).getValor());
							cuponsCliente.set(0, dado);
						}
						imprimeCuponsClientePagto(cuponsCliente, imp, false, formaPagamento, acumNaoFiscal, cmos, 
																		componente.getConfiguracao().getParametroInternacionalizacao());
						if ((!tefUnico || cupomPrimeiroTEF==null)
							&& linhasPromocoes.length > 0)
							imprimiuLinhasPromocao = true;
					}
	
					if (cuponsLojista.size() > 0 
					&& (!tefUnico || cupomPrimeiroTEF==null)) {
						imprimeCuponsPagto(cuponsLojista, imp, true, formaPagamento, acumNaoFiscal, cmos);
					}
				}
			
				try {
					// A complete print clears the suppress-linked flag, so the next call may print
					// a linked receipt again.
					cmos.setNaoImprimirCupomVinculado(false);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						ex, componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				}
			} catch (ExcecaoErroFiscal e) {

				//----------------REGISTRA A TRANSAÇÃO DE ERRO--------------------------------------------//

				TransacaoErroPerifericos
					transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro Fiscal " + e.getCodigoErroFiscal(),
						e, componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// A fiscal printer error is handled with ERRO_IMPR_COMPROVANTE. The
				// suppress-linked flag is then set, so a retry avoids the linked receipt.
				componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");

				try {
					cmos.setNaoImprimirCupomVinculado(true);
				} catch (ExcecaoNaoLocal ex) {
					transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						ex, componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				}

				// Returning here skips the promotion clearing at the end, so the promotion lines
				// remain in the CMOS for the retry.
				return 2;
			} catch (ExcecaoCampoNaoEncontrado e) {

				//--------------REGISTRA A TRANSAÇÃO DE ERRO---------------------------------------------//
				TransacaoErroDadoInvalido
					transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicion\u00e1rio n\u00e3o encontrado",
						e, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// A missing dictionary field is handled with ERRO18 and returns 0, leaving the
				// suppress-linked flag untouched.
				componente.trataExcecaoMic(transacaoErro, "ERRO18");

				return 0;
			} catch (ExcecaoNaoLocal e) {

				//--------------REGISTRA A TRANSAÇÃO DE ERRO---------------------------------------------//
				TransacaoErroPerifericos
					transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal",
						e, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// Any other printer failure follows the same path as a fiscal error: flag set,
				// then 2 returned.
				componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");

				try {
					cmos.setNaoImprimirCupomVinculado(true);
				} catch (ExcecaoNaoLocal ex) {
					transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						ex, componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				}

				return 2;
			}
		}
		// The CMOS promotion lines are emptied only after they were printed, so they do not print
		// again.
		if (imprimiuLinhasPromocao) {
			try{
				cmos.setLinhasPromocoes(new ArrayList());
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					ex, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			}
		}
			
		return 0;
	}
		
	/**
	 * Prints the linked receipt with one call, passing true where the other helpers pass their
	 * last-coupon flag.
	 */
	protected final void imprimeCupomTEFVinculadoPagto(DadoCupom dado, GerenciadorImpressoraPDV imp,
										String formaPagamento, String acum, GerenciadorCMOS cmos)
			throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
			
		imp.imprimeComprovante(dado.getCupom(), false, true, dado.getValor(), formaPagamento, acum);			
		CSIDebug.println("MicImprimeCupomTEF :: imprimiu Cupom TEF vinculado a venda.");
	}

	/**
	 * Prints each receipt with its own value. The last-coupon flag is true only for the final
	 * receipt, and only when ultimoCupom is set and the CMOS reports no campaign coupons.
	 */
	protected final void imprimeCuponsPagto(ArrayList cupons, GerenciadorImpressoraPDV imp, boolean ultimoCupom,
										String formaPagamento, String acum, GerenciadorCMOS cmos)
			throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
			
		
		Iterator it = cupons.iterator();
		while (it.hasNext()) {
			DadoCupom dado = (DadoCupom) it.next();
			
			imp.imprimeComprovante(
				dado.getCupom(),
				false,
				ultimoCupom && !it.hasNext() && cmos.getQuantidadeCuponsCampanha() < 1,
				dado.getValor(),
				formaPagamento,
				acum);			
		}
	}

	/**
	 * Prints customer receipts either one by one, as imprimeCuponsPagto does, or in reduced mode
	 * as one combined receipt split at a line limit.
	 */
	protected final void imprimeCuponsClientePagto(
		ArrayList cupons,
		GerenciadorImpressoraPDV imp,
		boolean ultimoCupom,
		String formaPagamento,
		String acum,
		GerenciadorCMOS cmos,
		ParametrosInternacionalizacao inter)
		throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
		// Read again from the parameter, independently of the local flag in processa.
		boolean imprimeTEFReduzido =
		 ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO").toLowerCase().trim().equalsIgnoreCase("true");
		
		if(imprimeTEFReduzido) {
			ArrayList linhas = new ArrayList();
			Iterator it = cupons.iterator();
			// tamanhoCupom counts the first receipt's non-blank lines plus its value and blank
			// lines. The split arithmetic below treats every receipt as that size.
			int tamanhoCupom = 0;
			DadoCupom dado = null;
			CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
			boolean primeiraIteracao = true;
			
			while(it.hasNext()) {
				dado = (DadoCupom) it.next();
				String cupom[] = dado.getCupom();
				for(int i=0; i<cupom.length; i++) {
					// Blank lines are dropped from the combined receipt.
					if(cupom[i].trim().length() > 0) {
						linhas.add(cupom[i]);
						if(primeiraIteracao)
							++tamanhoCupom;
					}
				}
				// Each receipt is followed by a PDV547 line with its value formatted by the
				// internationalization parameters, then a blank line.
				linhas.add(new StringBuffer().append(MensagensPDV.getDescricao("PDV547")).append(" ").append(inter.numeroToString(dado.getValor())).toString());
				linhas.add("");
				if(primeiraIteracao)
					tamanhoCupom = tamanhoCupom + 2;
				primeiraIteracao = false;
				valorTotal = valorTotal.add(dado.getValor());
			}
			
			// Falls back to 200 lines when the parameter is not a number.
			int numMaximoLinhas = 200;
			try { 
				numMaximoLinhas = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS"));
			} 
			catch (NumberFormatException e) {
			}
			
			// Under the limit, a single receipt prints carrying the summed value.
			if(linhas.size() <= numMaximoLinhas) {
				String[] linhasStr = new String[linhas.size()];
				for(int i = 0; i<linhas.size(); i++)
					linhasStr[i] = (String) linhas.get(i);
				imp.imprimeComprovante(linhasStr, false, ultimoCupom && cmos.getQuantidadeCuponsCampanha() < 1, valorTotal, formaPagamento, acum);
			}
			else {
				// Example: six receipts of 60 lines give 360 lines against a limit of 200. That
				// yields numeroCupons 6, numCupomMax 3, tamanho 180 and numIteracoes 2.
				int numeroCupons = linhas.size() / tamanhoCupom;
				int numCupomMax = numMaximoLinhas / tamanhoCupom;
				int tamanho = numCupomMax * tamanhoCupom;
				int numIteracoes = numeroCupons / numCupomMax; 
				// Rounds the chunk count up, so leftover receipts get a final chunk.
				if(numeroCupons % numCupomMax != 0)
					++numIteracoes;
				int h=0;
				for(int j = 0; j < numIteracoes; j++) {
					String linhasStr[] = new String[tamanho];
					int i=0;
					while(i<tamanho) {
						// h runs across all chunks through the combined line list.
						linhasStr[i] = (String) linhas.get(h);
						i++;
						h++;
					}
					// Each chunk is valued at the total divided by numeroCupons/numCupomMax, an
					// integer division; in the example 6/3 = 2.
					imp.imprimeComprovante(linhasStr, false, ultimoCupom && cmos.getQuantidadeCuponsCampanha() < 1, valorTotal.divide(new CSIBigDecimal("" + (numeroCupons/numCupomMax)), 4), formaPagamento, acum);
					// The final chunk shrinks to the lines left; for example, 300 lines in
					// 180-line chunks leave 120 for the second.
					if(linhas.size() - h < tamanho)
						tamanho = linhas.size() - h;
				}
			}				
		}
		else {
			// Without reduced mode, each receipt prints separately with its own value, and the
			// last-coupon flag follows the same rule as in imprimeCuponsPagto.
			Iterator it = cupons.iterator();
			while (it.hasNext()) {
				DadoCupom dado = (DadoCupom) it.next();
				
				imp.imprimeComprovante(
					dado.getCupom(),
					false,
					ultimoCupom && !it.hasNext() && cmos.getQuantidadeCuponsCampanha() < 1,
					dado.getValor(),
					formaPagamento,
					acum);
			}
		}
	}
}
