/*
 * Refuses to cancel the current coupon when any registered item's product matches the
 * merchandising code set in COD_MERCADOLOGICO_VALE_PRESENTE. processa scans every event of the
 * coupon held in the POS CMOS. On a match it shows ENOP77, waits for VOLTA and returns 1. With no
 * match it returns 0, and a cast or peripheral failure returns 2 after trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicVerificaPodeCancelarCupomAtual extends MicroOperacao {

	private static final String NAO_VENDEU = "ENOP62"; //$NON-NLS-1$
	private static final String CUPOM_NAO_CANCELAVEL = "ENOP77"; //$NON-NLS-1$
	private static final String COD_MERCADOLOGICO_VALE_PRESENTE =
		"COD_MERCADOLOGICO_VALE_PRESENTE"; //$NON-NLS-1$

	/** 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
     * com.fensaro.info.tiposGerais.EventoTransicaoEstado,
     * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		// The event set is read from the POS CMOS manager, so a failed cast is reported as ERRO18
		// and ends with 2.
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				(TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", //$NON-NLS-1$
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //$NON-NLS-1$
			return 2;
		}
		boolean ehVendaValePresente = false;
		// A null enumeration skips the whole check and returns 0.
		Enumeration e = cmos.getConjuntoEventoTransacao().elementos();
		if (e != null) {
			while (e.hasMoreElements()) {
				EventoTransacao ev = (EventoTransacao) e.nextElement();
				// Only ItemRegistrado events are checked. The flag is never reset and the loop
				// does not stop early, so one match anywhere in the coupon is enough. The
				// parameter is read again for each item.
				if(ev instanceof ItemRegistrado) {
					ProdutoTransacao prod = (ProdutoTransacao) ((ItemRegistrado)ev).getItem().getProduto();
					String mercadologico = prod.getMercadologico().toString();
					String mercadologicoVale = ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_VALE_PRESENTE);
					CSIDebug.println("MicVerificaPodeCancelarCupom.processa() -> mercadologico = "+mercadologico);
					CSIDebug.println("MicVerificaPodeCancelarCupom.processa() mercadologicoVale = "+mercadologicoVale);
					// Codes are compared as strings with equals, so they must match exactly,
					// including case and spaces.
					if(mercadologicoVale.equals(mercadologico)) {
						ehVendaValePresente = true;
					}
				}
			} 
			if(ehVendaValePresente) {
				try {
					// esperaVolta holds the operator on the message before 1 is returned; if it
					// fails, ERRO9 is raised and the result is 2 instead.
					control.esperaVolta(MensagensPDV.getDescricao(CUPOM_NAO_CANCELAVEL), "", ""); //$NON-NLS-1$ //$NON-NLS-2$
					return 1;
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = 
						(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", //$NON-NLS-1$
							ex,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9"); //$NON-NLS-1$
					return 2;
				}
			} else {
				return 0;
			}
		}
		return 0;
	}
}
