/*
 * Lists the journal detail lines of one component within a store batch. The store, batch and
 * component come from request parameters, and the batch's journal transactions are loaded.
 * Transactions matching both the batch number and the component's PDV number contribute each of
 * their details as a ResumoJornalLojaDetalhe, with tabs rendered as HTML line breaks. The
 * collected details go to the request under resumosJornalDetalhe.
 */
package com.fensaro.components.sp.web.jornal;

import com.fensaro.components.sp.web.EpAction;
import com.fensaro.info.transacoes.jornal.lote.DetalheJornalLote;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Acao que exibe os detalhes do jornal de um lote para um componente da loja
 */
public class JornalLojaDetalheAction extends EpAction {

	static int TIPO_TRANS_JORNAL_LOTE = 98;

	public ActionForward exibirTelaInicialDetalhe(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		System.out.println(this.getClass().getName()
				+ " exibirTelaInicialDetalhe");
		String numeroLoja = "";
		numeroLoja = (String) request.getParameter("numeroLoja");
		String numeroLote = "";
		numeroLote = (String) request.getParameter("numeroLote");
		String componente = "";
		componente = (String) request.getParameter("componente");

		int lote = 0;
		// As in the store view, a missing, "null", empty or unparseable batch parameter leaves
		// lote at 0.
		if ((numeroLote == null) || (numeroLote.equals("null"))
				|| (numeroLote.equals(""))) {

		} else {
			try {
				lote = Integer.parseInt(numeroLote);
			} catch (Exception e) {
				CSIDebug.println(e.getMessage());
			}
		}
		Collection resumosJornalDetalhe = new Vector();

		try {
			List lista = FabricaDALEP.getCadastroTransacoes()
					.buscaTransacoesJornalLoteComponentes(numeroLoja, lote);
			// Read again after the query only for the debug log; the query already used the first
			// value.
			numeroLoja = (String) request.getParameter("numeroLoja");
			CSIDebug.println("Loja " + numeroLoja);
			if (lista != null) {
				Iterator iter = lista.iterator();
				while (iter.hasNext()) {
					TransacaoJornalLote element = (TransacaoJornalLote) iter
							.next();
					String pdv = element.getNumeroPDV();
					if (element.getNumeroLote() == lote) {
						// A null componente never equals a PDV number, so the detail list stays
						// empty.
						if (pdv.equals(componente)) {
							/***************************************************
							 * Tratamento para tabs em detalhes
							 **************************************************/
							Iterator detalhes = element.getDetalhesJornalLote()
									.iterator();
							// One-byte strings for a line feed (0x0A) and a tab (0x09), built from
							// bytes.
							byte enter[] = new byte[1];
							enter[0] = 0x0A;
							String strEnter = new String(enter);
							
							byte tab[] = new byte[1];
							tab[0] = 0x09;
							String strTab = new String(tab);

							while (detalhes.hasNext()) {

								DetalheJornalLote detalheJornalLote = (DetalheJornalLote) detalhes
										.next();
								// Each tab becomes a break followed by three non-breaking spaces,
								// so "A\tB" renders as "A<br/>&nbsp;&nbsp;&nbsp;B"; other
								// characters, line feeds included, are left as they are.
								String strdet = detalheJornalLote.getDetalhe().replaceAll(strTab, "<br/>&nbsp;&nbsp;&nbsp;");

								ResumoJornalLojaDetalhe resumoJornalLojaDetalhe = new ResumoJornalLojaDetalhe(
										detalheJornalLote
												.getNumeroEntradaLote(),
										detalheJornalLote.getCodigoDetalhe(),
										detalheJornalLote
												.getChaveObjetoEntradaLote(),
										strdet);

								resumosJornalDetalhe
										.add(resumoJornalLojaDetalhe);

							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures propagate to the caller instead of being logged.
			throw e;
		}

		request.setAttribute("resumosJornalDetalhe", resumosJornalDetalhe);
		return mapping.getInputForward();
	}

	/**
	 * Both overrides only delegate to EpAction unchanged.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return super.execute(mapping, form, request, response);
	}

	protected Method getMethod(String arg0) throws NoSuchMethodException {
		return super.getMethod(arg0);
	}
}
