package com.fensaro.components.av.gui.telaVendaAPrazo;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class EntradaTelaDetalhes extends EntradaDadosTela
	implements IntEntradaTelaDetalhes {

    /**
     * Construtor da Classe EntradaTelaDetalhes
     * @param par "Assistente de Vendas"
     * @throws ExcecaoDadoInvalido
     */
	public EntradaTelaDetalhes(AssistenteVendas par)
		throws ExcecaoDadoInvalido {
		super(par);
	}

    /**
     * Método que retorna o array de datas das parcelas
     * 
     * @param plano "Plano de Pagamento"
     * @return String[] "Array de datas"
     */
	private String[] getDataParcelas(PlanosAPrazo plano) {
		Data datas[] = getAV().getConfigProc().getDatasParcelas();
		ParametrosInternacionalizacao params =
			((ConfComponente) getAV().getConfAV())
				.getParametroInternacionalizacao();
		String resp[] = new String[datas.length];
		for (int i = 0; i < datas.length; i++) {
			resp[i] = params.dataToString(datas[i]);
		}
		return resp;
	}

    /**
	* Método que retorna uma matriz de String com as parcelas, o valor dessas
	* parcelas e as datas dessas parcelas.
	* 
	* @return String[][] "Matriz de String"
	* @exception ExcecaoTelaGenerica
	*/
	public String[][] getPlano() throws ExcecaoTelaGenerica {
		// Row 0 is the down payment, dated on the movement date, and rows 1..numParcelas are the
		// installments. For 3 installments there are 4 rows of {number, value, date}.
		PlanosAPrazo plano = getAV().getConfigProc().getPlanoAPrazo();
        Parcela[] parcelas = getAV().getConfigProc().getParcelas();
        int numParcelas = getAV().getConfigProc().getNumParcelas();
		ParametrosInternacionalizacao params =
			((ConfComponente) getAV().getConfAV())
				.getParametroInternacionalizacao();
		// Without a down-payment percentage in the plan, row 0 shows zero even if getEntrada holds
		// a value.
		CSIBigDecimal entrada = CSIBigDecimal.ZERO;
		if (plano.getPercentualValorAVista() != null)
			entrada = getAV().getConfigProc().getEntrada();
		String[][] retorno = new String[numParcelas + 1][3];
		String[] datas = getDataParcelas(plano);

		for (int i = 0; i < numParcelas + 1; i++) {
			if (i == 0) {
				retorno[i][0] = String.valueOf(i);
				retorno[i][1] = params.numeroToString(entrada);
				retorno[i][2] = params.dataToString(getAV().getDataMovimento());
			} else {
				retorno[i][0] = String.valueOf(i);
				// Needs parcelas and the dates from getDatasParcelas to hold at least numParcelas
				// entries.
				retorno[i][1] = params.numeroToString(parcelas[i - 1].getValor());
				retorno[i][2] = datas[i - 1];
			}
		}

		return retorno;
	}

    /**
     * Método que retorna o total do plano de pagamento
     * 
     * @return String "total"
     */
	public String getTotal() {
		ParametrosInternacionalizacao params =
			((ConfComponente) getAV().getConfAV())
				.getParametroInternacionalizacao();
		CSIBigDecimal total =
			getAV().getConfigProc().getEntrada().add(
				getAV().getConfigProc().getTotalParcelas());
		return params.numeroToString(total);

	}
}
