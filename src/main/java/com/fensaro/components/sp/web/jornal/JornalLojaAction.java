/*
 * Shows one store batch broken down by component. The store and batch numbers come from request
 * parameters, and the batch's journal transactions are loaded. Each transaction becomes a
 * ResumoJornalLoja holding its PDV number and its summed OK and error entries. Runs of consecutive
 * summaries for the same component are then collapsed, and both the summaries and the raw list are
 * put in the request.
 */
package com.fensaro.components.sp.web.jornal;

import com.fensaro.components.sp.web.EpAction;
import com.fensaro.info.transacoes.jornal.lote.ResumoJornalLoteCadastro;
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
 * Acao que exibe o resumo do jornal de um lote por componente da loja
 */
public class JornalLojaAction extends EpAction {

	static int TIPO_TRANS_JORNAL_LOTE = 98;

	public ActionForward exibirTelaInicial(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		System.out.println(this.getClass().getName() + " exibirTelaInicial");
		String numeroLoja = "";
		numeroLoja = (String) request.getParameter("numeroLoja");
		String numeroLote = "";
		numeroLote = (String) request.getParameter("numeroLote");
        String componente;
		int lote = 0;
		// A missing, "null" or empty batch parameter, or one that fails to parse, leaves lote at
		// 0, which is still used for the query.
		if ((numeroLote == null) || (numeroLote.equals("null"))
				|| (numeroLote.equals(""))) {
		
	    } else {
			try {
				lote = Integer.parseInt(numeroLote);
			} catch (Exception e) {
				CSIDebug.println(e.getMessage());
			}
		}

		Collection resumosJornal = new Vector();
		Collection resumosJornalAux = new Vector();
		List lista = null;
		try {
			numeroLoja = (String) request.getParameter("numeroLoja");

			lista = FabricaDALEP.getCadastroTransacoes()
					.buscaTransacoesJornalLoteComponentes(numeroLoja, lote);
			CSIDebug.println("Loja " + numeroLoja);
			if (lista != null) {
				Iterator iter = lista.iterator();
				while (iter.hasNext()) {
					TransacaoJornalLote element = (TransacaoJornalLote) iter
							.next();
					componente = element.getNumeroPDV();
				
					int qtdOk = 0;
					int qtdErro = 0;
										
					// Counts are summed only when the transaction belongs to the requested batch;
					// other transactions still yield a summary with zero counts.
					if (element.getNumeroLote() == lote) {
						Iterator resumos = element.getResumosCadastros()
								.iterator();
						
						while (resumos.hasNext()) {
							ResumoJornalLoteCadastro resumoJornalLoteCadastro = (ResumoJornalLoteCadastro) resumos
									.next();
							qtdOk += resumoJornalLoteCadastro.getQtdeEntradasOK();
							qtdErro += resumoJornalLoteCadastro
									.getQtdeEntradasErro();
						}
						
					}
										
					ResumoJornalLoja resumoJornalLoja = null;

					// The summary's batch number is always 0 and its PDV error flag false; only
					// the component, store and counts carry data.
					resumoJornalLoja = new ResumoJornalLoja(componente, numeroLoja, 0, qtdOk, qtdErro,
							false);

					resumosJornalAux.add(resumoJornalLoja);
				}
			}
		} catch (Exception e) {
			throw e;
		}

		String pdv = "";

		// Mantem apenas o primeiro resumo de cada sequencia do mesmo componente
		Iterator iter = resumosJornalAux.iterator();
		// Only adjacent duplicates collapse, and the first one wins: components A, A, B, A give A,
		// B, A, and the second A's counts are dropped. Because pdv starts as "", a leading
		// component equal to "" is dropped too.
		while (iter.hasNext()) {
			ResumoJornalLoja element = (ResumoJornalLoja) iter.next();
			if (!element.getComponente().equals(pdv)) {
				resumosJornal.add(element);
				pdv = element.getComponente();
			}
		}
		
		request.setAttribute("numeroLoja", numeroLoja);
		request.setAttribute("resumosJornal", resumosJornal);
		request.setAttribute("lista", lista);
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
