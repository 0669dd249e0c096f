/*
 * Adapts a paginated query result fetched from a servlet to the paginated GUI data-source
 * interface by forwarding page, line and cell lookups to it. The inherited atualiza runs the query
 * and stores the answer through setResultQuery, which this class overrides to keep it as a
 * ResultQueryComPaginacao. Every getter here reads that field, so atualiza must run first.
 */
package com.fensaro.services.comm.ImpInterfacesGuiServletSC;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;

import java.net.URL;

public class ImpDataSourceComPaginacaoGuiServletProxySC
        extends ImpDataSourceGuiServletProxySC
        implements InterfaceDataSourceComPaginacaoGui {

	/**
	 * Set only by setResultQuery, and null until atualiza has run.
	 */
	private ResultQueryComPaginacao resultQuery;

	public Dado getDado(int indTipoPagina, int linha, int coluna)
			throws ExcecaoInvalidColumn, ExcecaoInvalidLine {
		return resultQuery.getDado(indTipoPagina, linha, coluna);
	}

	public int getNumeroDePaginas() {
		return resultQuery.getNumeroDePaginas();
	}

	public int getNumPaginaBuscada() {
		return resultQuery.getNumPaginaBuscada();
	}

	public int getPosConsultaPagina() {
		return resultQuery.getPosConsultaPagina();
	}

	public int getQtdeLinhas() {
		// Passes page number 1, so the count covers that one page rather than the whole result.
		return getQtdeLinhasPag(1);
	}

	public int getQtdeLinhasPag(int pag) {
		return resultQuery.getQtdeLinhasPag(pag);
	}

	public com.fensaro.services.query.ResultQuery getResultQuery() {
		return resultQuery;
	}

	public void setParametrosFormatacao(FilaParametrosFormatacao fila) {
	}

	protected void setResultQuery(ResultQuery res) {
		// The cast throws ClassCastException if the servlet sent back a plain ResultQuery.
		resultQuery = (ResultQueryComPaginacao)res;
	}

	public ImpDataSourceComPaginacaoGuiServletProxySC(URL webBase, String lojaServ) {
		super(webBase, lojaServ);
	}
}
