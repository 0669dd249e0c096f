/*
 * Checks whether the current operator appears as the operator of a transaction in the CMOS
 * multiple-transaction list. Each list entry is itself a list, with the transaction at index 0 and
 * its items at index 1. The first match shows a blocking message and returns ALTERNATIVA_UM once
 * the operator presses VOLTA. A null list, or an entry without a transaction or items, returns
 * ALTERNATIVA_DOIS, and no match returns DEFAULT.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.ArrayList;
import java.util.Iterator;

public class MicValidaOperadorTroca extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			throws ExcecaoNaoLocal {

		ControladorPerifericos per = componente.getPerifericos();
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
		ArrayList listTrans = new ArrayList();
		ArrayList divide = new ArrayList();
		ChaveString operador = new ChaveString(cmos.getOperador().getCodigo());
		listTrans = cmos.getListaMultiplasTransacoes();
		// The print counter is reset before any check, so it is zero on every exit, including the
		// null-list one.
		cmos.setContadorTrocaImpressao(0);

		if (listTrans == null) {
			return ALTERNATIVA_DOIS;
		}
		// Percorrendo a lista das transações da multipla.
		Iterator it = listTrans.iterator();
		while (it.hasNext()) {
			divide = (ArrayList) it.next();
			TransacaoCancAnulaDevTrocaExtensivel transCancAnulaDevTroca = (TransacaoCancAnulaDevTrocaExtensivel) divide
					.get(0);
			ArrayList transItem = (ArrayList) divide.get(1);
			// An entry with a null transaction or no items ends the scan at once and discards the
			// whole list from CMOS, even if earlier entries passed.
			if (transCancAnulaDevTroca != null && !transItem.isEmpty()) {
				// Both keys are compared through ChaveString.equals on their string form.
				ChaveString operadorTransacao = new ChaveString(transCancAnulaDevTroca.getChaveOperador().toString());
				if (operadorTransacao.equals(operador)) {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1111"), "");
					control.imprimeDisplayOperador(false, false, true, "", 1, 20,
							inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false,
							MensagensPDV.getDescricao("PDV1112"), 1, 0, null,
							new String[] { "ENTRA", "VOLTA" }, false);
					EventoTeclado ev;
					// Blocks until a keyboard event finishing with VOLTA arrives. ENTRA or any
					// other finishing key just reads again.
					while (!(ev = ((EventoTeclado) control.leDados(new long[] { 1L })))
							.getTeclaFinalizadora().equals("VOLTA"))
						;
					return ALTERNATIVA_UM;
				}
			} else {
				cmos.setListaMultiplasTransacoes(null);
				return ALTERNATIVA_DOIS;
			}
		}
		// Reached for an empty list, or when no transaction in it belongs to this operator.
		return DEFAULT;
	}
}
