/*
 * Builds and prints the partial or managerial cash-closing report for the current operator on a
 * PDV. It shows a wait message on the operator display and picks the operator total, preferring
 * the permanent total when CMOS holds one. It runs the inherited preparation calls, then reads the
 * inherited pagamentos, recebimentos, formas, sangriasHash and saldos tables to fill paired
 * description/value lists, one pair per section. Each section except saldos ends with a summed
 * total line. The event id chooses the report title before imprimeRelatorio prints everything.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Micro Operação responsável por criar a estrutura para e solicitar impressão
 * do Fechamento Parcial e Gerencial de Caixa.
 */
public class MicImpFechtoAPartirRelatorioGerencialCaixa extends MicExibeRelatorioGerencialCaixa
{
	/**
	 * Implementação do PDV
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Only a PDV can run this report; any other component is reported as an invalid cast with
		// ERRO18 and the method returns 2.
		if (componente instanceof PDV)
		{
			// valores preliminares
			this.pdv = (PDV) componente;
			// These inherited fields are set here, before any helper call, because the inherited
			// methods called below may read them.
			this.control = componente.getPerifericos();
			this.cmos = (GerenciadorCMOS) control.getCmos();
			
			// pegando o parâmetro de internacionalização
			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

			// obtendo totais
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			try
			{
				// The display is cleared before ENOP19 is written so that no earlier text remains
				// beside the message; a display failure returns 1, the only path that returns that
				// code.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
			} catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
				        componente.getEstadoMacroOperacao(), new String[]
				        { getClass().getName() }, componente.getNumeroTransacao(),
				        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 1;
			}
			// The key differentiator from CMOS and the operator key together select the operator's
			// total in the set.
			int diferenciador = cmos.getDiferenciadorChave();
			TotalOperador totalOperador = null;
			try
			{
				// When CMOS holds a permanent operator total it replaces the result of this
				// lookup; the lookup can still throw and abort the method with ERRO18 and return
				// 2.
				totalOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
				//pegando total operador permanente
				if (cmos.getTotalOperadorPermanente() != null)
				{
					totalOperador = cmos.getTotalOperadorPermanente();
					ConjuntoTotalRecebimento cj = totalOperador.getTotaisSangrias();
					// The loop only writes each sangria of the permanent total to the debug log;
					// it changes no state.
					Enumeration e = cj.elementos();
					while (e.hasMoreElements())
					{
						TotalRecebimento totRec = (TotalRecebimento) e.nextElement();
						if (totRec != null)
						{
							CSIDebug.println("TotalOperadorPermanente.getChaveString() - " + totRec.getChaveString());
						}
						CSIDebug.println("TotalOperadorPermanente.getFormaAssociada() - " + totRec.getFormaAssociada());
						CSIDebug.println("TotalOperadorPermanente.getIDForma() - " + totRec.getIDForma());
						CSIDebug.println("TotalOperadorPermanente.getMoedaUtilizada - " + totRec.getMoedaUtilizada());
						CSIDebug.println("TotalOperadorPermanente.getValor - " + totRec.getValor());
					}
				}
			} catch (ExcecaoLocal e)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,
				        componente.getEstadoMacroOperacao(), new String[]
				        { getClass().getName() }, componente.getNumeroTransacao(),
				        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}
			// preparando as transaçõs para a impressão
			try
			{
				// The CMOS operational-entry transaction number is kept in the inherited ultimoNSU
				// before the unprinted transactions are fetched.
				ultimoNSU = cmos.getNumeroTransacaoEntOp();

				// eventos não impressos
				Collection trans = buscaTransacoes(componente);

				// trata as transações relativas a pagamento
				processaTransacoesPagamento(componente, evento, macroOperacao, trans);

				// transações relativas ao operador
				if (totalOperador instanceof TotalOperadorExtensivel)
				{
					// Only an extensible operator total carries the CCB and Finivest sangria sets,
					// so the other branch passes null for both.
					recebimentosForma(pdv, totalOperador.getTotaisOperacoes().elementos(), totalOperador.getFundoTroco(),
					        totalOperador.getTotaisSangrias(), ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasCCB(),
					        ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasFinivest());
				} else
				{
					recebimentosForma(pdv, totalOperador.getTotaisOperacoes().elementos(), totalOperador.getFundoTroco(),
					        totalOperador.getTotaisSangrias(), null, null);
				}
				recebimentosTipoOperacao(pdv, totalOperador.getTotaisOperacoes(), totalOperador.getFundoTroco());
			} catch (Exception e)
			{
				// Any failure while preparing the data is only logged and ends the method with 2,
				// without calling trataExcecaoMic.
				CSIDebug.println(e);
				return 2;
			}
			// montando a String para "pagamentos"
			String simbMoeda = componente.getConfiguracao().getMoedaPadrao().getSimbolo();
			// Each section starts with a header row whose value cell is empty so that the
			// description and value lists stay the same length.
			pagamentosDescricoes.add(MensagensPDV.getDescricao("PDV608"));
			pagamentosValores.add("");
			CSIBigDecimal total = CSIBigDecimal.getZero();
			// Hashtable enumeration order is unspecified, so rows follow the table's internal key
			// order, not insertion order.
			Enumeration enumeration = pagamentos.keys();
			while (enumeration.hasMoreElements())
			{
				String descricao = (String) enumeration.nextElement();
				pagamentosDescricoes.add(descricao);
				CSIBigDecimal valor = (CSIBigDecimal) pagamentos.get(descricao);
				pagamentosValores.add(simbMoeda + " " + inter.numeroToString(valor));
				total = total.add(valor);
			} // while

			// A blank row is added before the total row, again as a pair, to keep both lists
			// aligned.
			pagamentosDescricoes.add("");
			pagamentosValores.add("");
			pagamentosDescricoes.add(MensagensPDV.getDescricao("PDV611"));
			pagamentosValores.add(simbMoeda + " " + inter.numeroToString(total));

			// montando a String para "recebimentos";
			recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV609"));
			recebimentosValores.add("");
			total = CSIBigDecimal.getZero(); // zerando para usar na impressão
			
			Hashtable recebimentosAux = new Hashtable();
			Enumeration enumeration1 = recebimentos.keys();
			while (enumeration1.hasMoreElements()) 
			{
				String descricao = (String) enumeration1.nextElement();
				
				// The PDV626, PDV627 and PDV628 entries are held back by a case-insensitive match
				// so they are printed last, in that fixed order, after the other receipts.
				if (descricao.equalsIgnoreCase(MensagensPDV.getDescricao("PDV626"))
					|| descricao.equalsIgnoreCase(MensagensPDV.getDescricao("PDV627"))
					|| descricao.equalsIgnoreCase(MensagensPDV.getDescricao("PDV628")))
				{
					recebimentosAux.put(descricao, (CSIBigDecimal) recebimentos.get(descricao));
					
				}else
				{
					recebimentosDescricoes.add(descricao);
					CSIBigDecimal valor = (CSIBigDecimal) recebimentos.get(descricao);
					recebimentosValores.add(simbMoeda + " " + inter.numeroToString(valor));
					total = total.add(valor);
				}
			} // while
			
			// The held-back entries change the total with mixed signs: PDV626 and PDV627 are added
			// and PDV628 is subtracted. For example, other receipts of 100 with 10, 5 and 3 give
			// 112.
			if((recebimentosAux != null) && (!recebimentosAux.isEmpty()))
			{
				CSIBigDecimal val = (CSIBigDecimal) recebimentosAux.get(MensagensPDV.getDescricao("PDV626"));
				recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV626"));
				recebimentosValores.add(simbMoeda + " " + inter.numeroToString(val));
				total = total.add(val);
				
				val = CSIBigDecimal.ZERO;
				val = (CSIBigDecimal) recebimentosAux.get(MensagensPDV.getDescricao("PDV627"));
				recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV627"));
				recebimentosValores.add(simbMoeda + " " + inter.numeroToString(val));
				total = total.add(val);
				
				val = CSIBigDecimal.ZERO;
				val = (CSIBigDecimal) recebimentosAux.get(MensagensPDV.getDescricao("PDV628"));
				recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV628"));
				recebimentosValores.add(simbMoeda + " " + inter.numeroToString(val));
				total = total.subtract(val);
			}
			
			recebimentosDescricoes.add("");
			recebimentosValores.add("");
			recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV611"));
			recebimentosValores.add(simbMoeda + " " + inter.numeroToString(total));

			// montando a String para "formas"
			formasDescricoes.add(MensagensPDV.getDescricao("PDV610"));
			formasValores.add("");
			total = CSIBigDecimal.getZero();
			// Forms of payment are listed and summed the same way as payments.
			Enumeration enumeration2 = formas.keys();
			while (enumeration2.hasMoreElements())
			{
				String descricao = (String) enumeration2.nextElement();
				formasDescricoes.add(descricao);
				CSIBigDecimal valor = (CSIBigDecimal) formas.get(descricao);
				formasValores.add(simbMoeda + " " + inter.numeroToString(valor));
				total = total.add(valor);
			} // while

			formasDescricoes.add("");
			formasValores.add("");
			formasDescricoes.add(MensagensPDV.getDescricao("PDV611"));
			formasValores.add(simbMoeda + " " + inter.numeroToString(total));

			// montando a String para "sangrias"
			sangriasDescricoes.add(MensagensPDV.getDescricao("PDV622"));
			sangriasValores.add("");
			total = CSIBigDecimal.getZero();
			// Sangrias come from the inherited sangriasHash table and end with their own total
			// row.
			Enumeration enumeration3 = sangriasHash.keys();
			while (enumeration3.hasMoreElements())
			{
				String descricao = (String) enumeration3.nextElement();
				sangriasDescricoes.add(descricao);
				CSIBigDecimal valor = (CSIBigDecimal) sangriasHash.get(descricao);
				sangriasValores.add(simbMoeda + " " + inter.numeroToString(valor));
				total = total.add(valor);
			} // while

			sangriasDescricoes.add("");
			sangriasValores.add("");
			sangriasDescricoes.add(MensagensPDV.getDescricao("PDV611"));
			sangriasValores.add(simbMoeda + " " + inter.numeroToString(total));

			// montando a String para "saldos"
			saldosDescricoes.add(MensagensPDV.getDescricao("PDV621"));
			saldosValores.add("");

			// Only the description is added here; its value is appended after the cash balance is
			// computed, which keeps the row pairs aligned.
			saldosDescricoes.add(MensagensPDV.getDescricao("PDV619"));

			TotalOperacao operacaoSaldoCaixa = null;
			CSIBigDecimal saldoCaixa = CSIBigDecimal.getZero();
			try
			{
				// The cash balance is the sum of every receipt under the SALDO_CAIXA operation. If
				// that operation is missing, the lookup throws ExcecaoLocal and the balance stays
				// zero.
				operacaoSaldoCaixa = totalOperador.buscaOtimizadaTotalOperacao("SALDO_CAIXA");
				Enumeration enumeration4 = operacaoSaldoCaixa.getTotaisRecebimentos().elementos();
				while (enumeration4.hasMoreElements()){
					TotalRecebimento tReceb = (TotalRecebimento) enumeration4.nextElement(); 
					saldoCaixa = saldoCaixa.add(tReceb.getValor());
				}
			}
			catch (ExcecaoLocal local)
			{
				saldoCaixa = CSIBigDecimal.getZero();
			}
			
			// The printed balance is the change fund plus the cash balance; a fund of 100 with
			// SALDO_CAIXA receipts of 50 and 30 prints 180.
			saldosValores.add(simbMoeda + " " + inter.numeroToString(totalOperador.getFundoTroco().add(saldoCaixa)));
			
			saldosDescricoes.add("");
			saldosValores.add("");
			total = CSIBigDecimal.getZero();
			// Saldos rows are listed one by one but not added to total, so this section gets no
			// total row.
			Enumeration enumeration4 = saldos.keys();
			while (enumeration4.hasMoreElements())
			{
				String descricao = (String) enumeration4.nextElement();
				saldosDescricoes.add(descricao);
				CSIBigDecimal valor = (CSIBigDecimal) saldos.get(descricao);
				saldosValores.add(simbMoeda + " " + inter.numeroToString(valor));
			} // while

			// The report expects the ten lists in this order: receipts, payments, forms, sangrias
			// and balances, each as descriptions followed by values.
			Vector informacoes = new Vector();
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
			String titulo = "";
			// Event FX prints title IMP01 and FZ prints IMP02; any other event leaves the title
			// empty.
			if (evento.getIdEvento().equalsIgnoreCase("FX"))
			{
				titulo = "IMP01";
			} else if (evento.getIdEvento().equalsIgnoreCase("FZ"))
			{
				titulo = "IMP02";
			}

			// imprimindo a string
			return imprimeRelatorio(componente, evento, macroOperacao, titulo);
		} else
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			        new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]
			        { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
	}
}
