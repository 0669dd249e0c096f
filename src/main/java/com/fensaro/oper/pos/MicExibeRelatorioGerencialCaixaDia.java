/*
 * Shows the operator the day's cash report on the POS operator display, section by section, and
 * can hand off to printing. processa takes the operator totals from the CMOS manager and drops
 * SALDO_CAIXA operations. It calls the inherited helpers, then reads the inherited pagamentos,
 * recebimentos, formas, sangriasHash and saldos tables. Each table becomes a pair of parallel
 * description and value vectors, with a header and, for most of them, a total. A keyboard loop
 * then pages through these pairs, moving between pages and sections with ENTRA and VOLTA. It stops
 * when the operator types 1 to leave or 2 to print, or when a device or data error is reported
 * through the component's handler.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicExibeRelatorioGerencialCaixaDia extends MicExibeRelatorioGerencialCaixa {
    /**
     * Title code handed to imprimeRelatorio when the operator types 2 at the paging prompt.
     */
    private static final String TITULO = "IMP21";

	 /**
	  * Returns 1 when the first display write fails or the operator types 1, returns 2 on a
	  * non-PDV component or on any data, device or processing error, and otherwise returns what
	  * imprimeRelatorio returns after the operator types 2.
	  */
	 public final int processa( Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao parametroMacroOperacao ){
	 	//entrada: todos os totais de moeda dos fundos de troco, recebimentos,
        //sangrias e saldos
		if (componente instanceof PDV) {
            // pdv, control and cmos are inherited fields, set on each call before any helper runs.
            pdv = (PDV)componente;
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS) control.getCmos();
            ParametrosInternacionalizacao
                inter = componente.getConfiguracao().getParametroInternacionalizacao();
			ConjuntoTotalOperador totais = (cmos.getConjuntoTotalOperador());

            try {
                // A display failure here ends the report before any totals are read, returning 1
                // with code ERRO2.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(
                    (MensagensPDV.getDescricao("ENOP19")),
                    "");
            } catch(ExcecaoNaoLocal dnle){
                TransacaoErroPerifericos
                    transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos
                        .getTransacao(
                            "Erro ocorrido no Display",
                            dnle,
                            componente.getEstadoMacroOperacao(),
                            new String[] {this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao()
                                      .getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 1;
            }

			//----------------------------------------------------------------------------
			//--------------------         PROCESSAMENTO        --------------------------
			//----------------------------------------------------------------------------

			try {
                //remover operacoes SALDO_CAIXA
                ConjuntoTotalOperacao
                    totaisOperacao = new ConjuntoTotalOperacao();
                // Builds a copy of the operator's operations without SALDO_CAIXA entries; this
                // filtered set, not the full one, feeds both helper calls below, while totais
                // itself is left as it was.
                for (Enumeration<TotalOperacao>
                        enumeration = totais.getTotalOperacoes()
                                            .elementos();
                        enumeration.hasMoreElements(); ) {
                    Object objeto = enumeration.nextElement();
                    TotalOperacao totalOperacao = (TotalOperacao) objeto;

                    if (!totalOperacao.getTipoDeOperacao()
                                      .equals("SALDO_CAIXA")) {
                        totaisOperacao.inclui(totalOperacao);
                    }
                }
                //monta cada um dos vetores de reg. de recebimentos,formas, etc...
                processaTransacoesPagamento( componente, eventoTransacao, parametroMacroOperacao, buscaTransacoes(componente) ); //preenche o hash 'pagamentos'

                ConjuntoTotalRecebimento sangriaCCB = null;

                // Each of the two specific withdrawal sets is passed on only when the operator
                // totals and that set both exist; otherwise null is passed in its place.
                if((cmos.getConjuntoTotalOperador() != null)
                   && (cmos.getConjuntoTotalOperador()
                           .getTotalSangriasCCB() != null)){
                    sangriaCCB = cmos.getConjuntoTotalOperador()
                                     .getTotalSangriasCCB();
                    CSIDebug.println(
                        "MicImpFechamentoZ::processa::Sangria CCB - " +
                        cmos.getConjuntoTotalOperador()
                            .getTotalSangriasCCB()
                            .tamanho());
                }

                ConjuntoTotalRecebimento sangriaFinivest = null;

                if((cmos.getConjuntoTotalOperador() != null)
                   && (cmos.getConjuntoTotalOperador()
                           .getTotalSangriasFinivest() != null)){
                    sangriaFinivest = cmos.getConjuntoTotalOperador()
                                          .getTotalSangriasFinivest();
                    CSIDebug.println(
                        "MicImpFechamentoZ::processa::Sangria Finivest - " +
                        cmos.getConjuntoTotalOperador()
                            .getTotalSangriasFinivest()
                            .tamanho());
                }

                recebimentosForma(pdv, 	
                                   (totaisOperacao.elementos()),
                                  totais.getTotalFundoTroco(),
                                  totais.getTotalSangrias(),
                                  sangriaCCB, sangriaFinivest);
                recebimentosTipoOperacao(	pdv, totaisOperacao,
                                        totais.getTotalFundoTroco());
            } catch (Exception e){
				CSIDebug.println(e);
				return 2;
			}

            String simbMoeda = componente.getConfiguracao()
                                         .getMoedaPadrao()
                                         .getSimbolo();
            ///////////////////////
            pagamentosDescricoes.add(MensagensPDV.getDescricao("PDV608"));
            pagamentosValores.add("");

            CSIBigDecimal total = CSIBigDecimal.getZero();

            // Hashtable.keys() follows no set order, so lines within a section appear neither in
            // insertion order nor in alphabetical order.
            for (Enumeration<String>
                    enumeration = pagamentos.keys();
                    enumeration.hasMoreElements(); ) {
                String descricao = (String) enumeration.nextElement();
                pagamentosDescricoes.add(descricao);

                CSIBigDecimal valor = (CSIBigDecimal) pagamentos.get(descricao);
                // Each value is written as the default currency symbol, a space and the localized
                // number, and the running total sums every entry.
                pagamentosValores.add(simbMoeda + " " +inter.numeroToString(valor));
                total = total.add(valor);
            }

            pagamentosDescricoes.add("");
            pagamentosValores.add("");
            // Every totalled section ends with a blank line and then the PDV611 line carrying its
            // total.
            pagamentosDescricoes.add(MensagensPDV.getDescricao("PDV611"));
            pagamentosValores.add(simbMoeda + " " +inter.numeroToString(total));

            //////////////////////
            recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV609"));
            recebimentosValores.add("");
            total = CSIBigDecimal.getZero();
            Hashtable<String, CSIBigDecimal> recebimentosAux
                = new Hashtable<String, CSIBigDecimal>();
            
            for (Enumeration<String>
                    enumeration = recebimentos.keys();
                    enumeration.hasMoreElements(); ) {
                String descricao = (String) enumeration.nextElement();

                // Descriptions matching the PDV626, PDV627 or PDV628 texts, ignoring case, are
                // held back so they can be listed last in that fixed order rather than in table
                // order.
                if (!descricao.equalsIgnoreCase(MensagensPDV.getDescricao("PDV626"))
                    && !descricao.equalsIgnoreCase(MensagensPDV.getDescricao("PDV627"))
                    && !descricao.equalsIgnoreCase(MensagensPDV.getDescricao("PDV628"))) {
                    recebimentosDescricoes.add(descricao);

                    CSIBigDecimal valor = (CSIBigDecimal) recebimentos.get(descricao);
                    recebimentosValores.add(simbMoeda + " " +inter.numeroToString(valor));
                    total = total.add(valor);
                } else {
                    recebimentosAux.put(descricao, (CSIBigDecimal) recebimentos.get(descricao));
                }
            }

            // PDV626 and PDV627 are added to the total and PDV628 is subtracted: regular receipts
            // of 100 and 50 with 20, 10 and 5 for the three give 100 + 50 + 20 + 10 - 5 = 175.
            // Once any of the three is present, lines for all three are written.
            if ((recebimentosAux != null) && (!recebimentosAux.isEmpty())) {
                CSIBigDecimal val = (CSIBigDecimal) recebimentosAux.get(MensagensPDV.getDescricao(
                            "PDV626"));
                recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV626"));
                recebimentosValores.add(simbMoeda + " " +inter.numeroToString(val));
                total = total.add(val);
                val = CSIBigDecimal.ZERO;
                val = (CSIBigDecimal) recebimentosAux.get(MensagensPDV.getDescricao(
                            "PDV627"));
                recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV627"));
                recebimentosValores.add(simbMoeda + " " +inter.numeroToString(val));
                total = total.add(val);
                val = CSIBigDecimal.ZERO;
                val = (CSIBigDecimal) recebimentosAux.get(MensagensPDV.getDescricao(
                            "PDV628"));
                recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV628"));
                recebimentosValores.add(simbMoeda + " " +inter.numeroToString(val));
                total = total.subtract(val);
            }

            recebimentosDescricoes.add("");
            recebimentosValores.add("");
            recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV611"));
            recebimentosValores.add(simbMoeda + " " +inter.numeroToString(total));

            /////////////
            formasDescricoes.add(MensagensPDV.getDescricao("PDV610"));
            formasValores.add("");
            total = CSIBigDecimal.getZero();

            for (Enumeration<String>
                    enumeration = formas.keys(); enumeration.hasMoreElements();
                    ) {
                String descricao = (String) enumeration.nextElement();
                formasDescricoes.add(descricao);

                CSIBigDecimal valor = (CSIBigDecimal) formas.get(descricao);
                formasValores.add(simbMoeda + " " +inter.numeroToString(valor));
                total = total.add(valor);
            }

            formasDescricoes.add("");
            formasValores.add("");
            formasDescricoes.add(MensagensPDV.getDescricao("PDV611"));
            formasValores.add(simbMoeda + " " +inter.numeroToString(total));

            /////////////
            sangriasDescricoes.add(MensagensPDV.getDescricao("PDV622"));
            sangriasValores.add("");
            total = CSIBigDecimal.getZero();

            for (Enumeration<String>
                    enumeration = sangriasHash.keys();
                    enumeration.hasMoreElements(); ) {
                String descricao = (String) enumeration.nextElement();
                sangriasDescricoes.add(descricao);

                CSIBigDecimal valor = (CSIBigDecimal) sangriasHash.get(descricao);
                sangriasValores.add(simbMoeda + " " +inter.numeroToString(valor));
                total = total.add(valor);
            }

            sangriasDescricoes.add("");
            sangriasValores.add("");
            sangriasDescricoes.add(MensagensPDV.getDescricao("PDV611"));
            sangriasValores.add(simbMoeda + " " +inter.numeroToString(total));

            /////////////
            saldosDescricoes.add(MensagensPDV.getDescricao("PDV621"));
            saldosValores.add("");
            saldosDescricoes.add(MensagensPDV.getDescricao("PDV619"));

            CSIBigDecimal saldoCaixa = CSIBigDecimal.getZero();
            saldosValores.add(simbMoeda + " " +inter.numeroToString(
                    totais.getTotalFundoTroco().add(saldoCaixa)));
            saldosDescricoes.add("");
            saldosValores.add("");
            total = CSIBigDecimal.getZero();

            for (Enumeration<String>
                    enumeration = saldos.keys();
                    enumeration.hasMoreElements(); ) {
                String descricao = (String) enumeration.nextElement();
                saldosDescricoes.add(descricao);

                CSIBigDecimal valor = (CSIBigDecimal) saldos.get(descricao);
                saldosValores.add(simbMoeda + " " +inter.numeroToString(valor));
            }

			//cria vetor q engloba todos os dados a serem exibidos
			Vector<Vector<String>>
                informacoes = new Vector<Vector<String>>();
			informacoes.add(recebimentosDescricoes);
			informacoes.add(recebimentosValores);
			informacoes.add(pagamentosDescricoes);
			informacoes.add(pagamentosValores);
			informacoes.add(formasDescricoes);
			informacoes.add(formasValores);
			informacoes.add(sangriasDescricoes);
			informacoes.add(sangriasValores);
			informacoes.add(saldosDescricoes);
			informacoes.add(saldosValores);

			//----------------------------------------------------------------------------
			//--------------------------       SAIDA        ------------------------------
			//----------------------------------------------------------------------------
			//saida: exibicao da sequencia de recebiemntos,formas, etc
			int indice = 0;
			secoes:
			while (true) {
				//apos a ultima secao volta para a primeira
				if (indice >= informacoes.size()-1) {
					indice = 0;
					continue;
				}
				if (indice < 0){
					indice = informacoes.size()-2;
				}
				Vector<String>
                    informacoesDescricoes = (Vector<String>) informacoes.get(indice);
				Vector<String>
                    informacoesValores = (Vector<String>) informacoes.get(indice+1);
				//mostra totais do tipo de recurso a ser exibido
				int numPag = 1;			//numero da pagina atual
				// The page count assumes ten lines per page and rounds up: 23 lines give 23/10 = 2
				// plus one for the remainder, so 3 pages.
				int tamanho = informacoesDescricoes.size();
				int ultimaPag = tamanho/10;
				if (tamanho % 10 != 0)
					ultimaPag++;
				// The inner loop ends only through continue or return, so the increment below runs
				// only for a section with no lines.
				if (tamanho > 0){
					//exibe a pagina
					while (true) {
						try {
							// Redraws page numPag on every pass, so each key that stays in the
							// section shows the current page.
							exibeTela(pdv, 	numPag, informacoesDescricoes, informacoesValores);
						} catch (ExcecaoCampoNaoEncontrado necne){
                            TransacaoErroDadoInvalido
                                transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido
                                    .getTransacao(
                                        "Campo do dicionário não encontrado",
                                        necne,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] {this.getClass().getName()},
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao()
                                                  .getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO18");
                            return 2;
                        } catch (ExcecaoLocal ce){
                            TransacaoErroDadoInvalido
                                transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido
                                    .getTransacao(
                                        "Dado inválido",
                                        ce,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] {this.getClass().getName()},
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao()
                                                  .getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO18");
                            return 2;
                        }
						
						EventoTeclado ev = null;
						String mensagem1 = MensagensPDV.getDescricao("PDV604");
						String mensagem2 = MensagensPDV.getDescricao("PDV605");

						try {
							control.limpaDisplay("Operador");
							// After each page the operator display shows the PDV604 message, then
							// an input field with the PDV605 message that finishes on ENTRA or
							// VOLTA; the finishing key and typed text are taken from the event
							// that is read.
							control.imprimeDisplayOperador(mensagem1, "", 0, 0);
							control.imprimeDisplayOperador(false, false, true,
							   "Z", 1, 19, inter.getSeparadorDecimal(),
							   inter.getSeparadorGrupo(), false, mensagem2, 1, 0,
							   null, new String[] {"ENTRA","VOLTA"}, false);	
							ev = (EventoTeclado) control.leDados(new long[] {1L});
						}
						catch (ExcecaoNaoLocal dnle){
                            TransacaoErroPerifericos
                                transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos
                                    .getTransacao(
                                        "Erro ocorrido no Display ou Teclado",
                                        dnle,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] {this.getClass().getName()},
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao()
                                                  .getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            return 2;
                        }
						String tecla = ev.getTeclaFinalizadora();

						// VOLTA on the first page moves to the previous section, starting again at
						// its page 1; on a later page it steps back one page and the loop redraws
						// it.
						if (tecla.equals("VOLTA")){
							if (numPag == 1){
								indice--; indice--;	//volta para a secao anterior
								continue secoes;
							}
							numPag--;
						}

						// ENTRA with typed text returns 1 for "1", prints the report and returns
						// its result for "2", and redraws the same page for anything else; ENTRA
						// with nothing typed goes to the next page, and past the last page to the
						// next section.
						if (tecla.equals("ENTRA")){
							if (ev.getNumCaracteresDigitados() > 0){
								if (ev.getStringLida().equals("1")){
									return 1;
								}
								if (ev.getStringLida().equals("2")){
                                    return imprimeRelatorio(componente, eventoTransacao, parametroMacroOperacao, TITULO);
								}
							} else {
								if (++numPag > ultimaPag){
									indice++; indice++;	//avanca para a proxima secao
									continue secoes;
								}
							}
						}
					}
				}
				// Reached only for an empty section, and moves on to the next pair.
				indice++;
				indice++;
			}

		} else {
            // A component that is not a PDV gets the ERRO18 error and a return of 2, before any
            // display or CMOS access.
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
                "Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String [] {this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
		}
	}
}
