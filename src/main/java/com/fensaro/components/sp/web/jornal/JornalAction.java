/*
 * Serves the batch journal monitoring screen in two steps. exibirTela loads every store into the
 * instance field lojas and renders an empty filter page. pesquisaProcessos reads the chosen
 * stores, the date range and the problem-only flag from the submitted DynaActionForm. It then
 * queries type 98 batch journal transactions for component "SP", sums each batch's OK and error
 * entries, and publishes one ResumoJornal per kept batch. It republishes lojas without reloading
 * it, so it relies on exibirTela having run earlier on the same action instance.
 */
package com.fensaro.components.sp.web.jornal;

import com.fensaro.components.sp.web.EpAction;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.jornal.lote.ResumoJornalLoteCadastro;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class JornalAction extends EpAction {

	/**
	 * Store list shared by both handlers; it is assigned only in exibirTela, so it stays null
	 * until that handler has run once.
	 */
	Collection lojas = null;

	static int TIPO_TRANS_JORNAL_LOTE = 98;

	static String CODIGO_COMPONENTE_SP = "SP";

	public ActionForward exibirTela(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Collection transcoesLotes = null;
		String[] lojasEscolhidas = (String[]) null;
		String dataInicio = "";
		String dataFim = "";

		Boolean flagSoProb = new Boolean(false);
		System.out.println("exibirTelaInicial");
		try {
			lojas = FabricaDALEP.getCadastroLojas().busca();
			request.setAttribute("lojas", this.lojas);

			// A null selection, empty dates and a false flag make the first rendering show no
			// filters applied.
			request.setAttribute("lojasEscolhidas", lojasEscolhidas);

			request.setAttribute("dataInicio", dataInicio);
			request.setAttribute("dataFim", dataFim);
			request.setAttribute("flagSoProb", flagSoProb);

			CSIDebug.println("Valor " + this.lojas.size());
		} catch (Exception e) {
			throw e;
		}
		return mapping.getInputForward();
	}

	@SuppressWarnings("unchecked")
	public ActionForward pesquisaProcessos(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ActionForward result = null;
		Collection transcoesLotes = null;
		String lojasEscolhidas = null;
		String dataInicio = "";
		String dataFim = "";
		String flagSoProb = "";
		String flagRefresh = "";
		String tempoRefresh = "";
		String hdFlagSoProb = "";
		String hdflagRefresh = "";
		String hdtempoRefresh = "";

		String stringSeparada = "";

		DynaActionForm dynaForm = (DynaActionForm) form;

		flagSoProb = (String) dynaForm.get("flagSoProb");
		flagRefresh = (String) dynaForm.get("flagRefresh");
		tempoRefresh = (String) dynaForm.get("selectTempoRefresh");
		dataInicio = (String) dynaForm.get("dataInicio");
		dataFim = (String) dynaForm.get("dataFim");

		lojasEscolhidas = (String) dynaForm.get("escolhidas");

		hdFlagSoProb = (String) dynaForm.get("hdFlagSoProb");
		hdtempoRefresh = (String) dynaForm.get("hdtempoRefresh");
		hdflagRefresh = (String) dynaForm.get("hdflagRefresh");

		// The stores arrive as one comma-separated string; dropping "undefined," entries and
		// turning each comma into ',' changes "undefined,12,34" into "12','34" before it is handed
		// to the query.
		lojasEscolhidas = lojasEscolhidas.replaceAll("undefined,", "");
		stringSeparada = lojasEscolhidas.replaceAll(",", "','");

		Data dtIni = null;
		// Dates are read by position: characters 0-1 are the day, 3-4 the month and 6-9 the year,
		// and the separators are ignored. An empty field leaves the bound null; a shorter or
		// non-numeric value throws here, outside the try, and the request fails.
		if (!dataInicio.equals("")) {
			int dia = Integer.parseInt(dataInicio.substring(0, 2));
			int mes = Integer.parseInt(dataInicio.substring(3, 5));
			int ano = Integer.parseInt(dataInicio.substring(6, 10));
			dtIni = new Data(dia, mes, ano);
		}
		Data dtFim = null;
		if (!dataFim.equals("")) {
			int dia = Integer.parseInt(dataFim.substring(0, 2));
			int mes = Integer.parseInt(dataFim.substring(3, 5));
			int ano = Integer.parseInt(dataFim.substring(6, 10));
			dtFim = new Data(dia, mes, ano);
		}
		List lista = null;
		try {
			lista = FabricaDALEP.getCadastroTransacoes()
					.buscaTransacoesLojasCompDatasTipo(stringSeparada,
							"SP", dtIni, dtFim,
							TIPO_TRANS_JORNAL_LOTE);
			Iterator transacoes = lista.iterator();
			transcoesLotes = new Vector();
			while (transacoes.hasNext()) {
				boolean add = false;
				boolean pdvErro = false;
				TransacaoJornalLote element = (TransacaoJornalLote)transacoes.next();

				int qtdOk = 0;
				int qtdErro = 0;
				Iterator resumos = element.getResumosCadastros().iterator();
				while (resumos.hasNext()) {
					ResumoJornalLoteCadastro resumoJornalLoteCadastro = (ResumoJornalLoteCadastro)resumos
							.next();
					qtdOk += resumoJornalLoteCadastro.getQtdeEntradasOK();
					qtdErro += resumoJornalLoteCadastro.getQtdeEntradasErro();
				}
				// Error entries recorded for the batch's components are counted separately; either
				// count above zero marks the batch as having a PDV problem.
				int qtdErroPdv = FabricaDALEP.getCadastroTransacoes()
						.buscaTotalEntradasErroComponentes(
								element.getCodigoLoja(),
								element.getNumeroLote());

				ResumoJornal resumoJornal = null;
				if ((qtdErroPdv > 0) || (qtdErro > 0))
					pdvErro = true;

				// With hdFlagSoProb "true" only batches with errors are kept; null, "" or "false"
				// keep every batch; any other value keeps none.
				if (hdFlagSoProb != null && hdFlagSoProb.equals("true")) {
					if ((qtdErro > 0) || (qtdErroPdv > 0))
						add = true;
				} else {
					if (hdFlagSoProb == null || hdFlagSoProb.equals("")
							|| hdFlagSoProb.equals("false")) {
						add = true;
					}
				}
				if (add) {
					resumoJornal = new ResumoJornal(element.getCodigoLoja(),
							element.getNumeroLote(), qtdOk, qtdErro, pdvErro);

					transcoesLotes.add(resumoJornal);
				}
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}

		System.out.println("Inicio " + dataInicio + " Final " + dataFim);

		lista = null;

		// Filter values are written back so the redisplayed form keeps what the user chose.
		dynaForm.set("hdFlagSoProb", hdFlagSoProb);
		dynaForm.set("hdtempoRefresh", hdtempoRefresh);
		dynaForm.set("selectTempoRefresh", tempoRefresh);

		dynaForm.set("dataInicio", dataInicio);
		dynaForm.set("dataFim", dataFim);

		request.setAttribute("lojas", this.lojas);

		request.setAttribute("transcoesLotes", transcoesLotes);
		request.setAttribute("lojasEscolhidas", lojasEscolhidas);
		result = mapping.getInputForward();

		return result;
	}
}
