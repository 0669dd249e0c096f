/*
 * Declares what the selection screen reads: installment and product rows, plan and form
 * descriptions, the installment count, and the clearing operations.
 */
package com.fensaro.components.av.gui.telaSelecaoVendaAPrazo;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public interface IntEntradaTelaSelecaoVendaAPrazo 
	extends InterfaceEntradaDadosTela {
	/**
	 * These keys fill getParcelas rows: SIM or NAO in column 1, and ENTRADA, PARCELA or PARCELAS
	 * in column 0.
	 */
	public final static String TSVP_SIM = "TSVP_SIM";
	public final static String TSVP_NAO = "TSVP_NAO";
	public final static String TSVP_ENTRADA = "TSVP_ENTRADA";
	public final static String TSVP_PARCELA = "TSVP_PARCELA";
	public final static String TSVP_PARCELAS = "TSVP_PARCELAS";
		
	public String[][] getParcelas();
	public String[][] getTabelaProdutos();
	public String getDescricaoPlano();
	public String getDescricaoForma();
	public int getNumParcelas();	
	
	public void limparParcela(int parcela) throws ExcecaoTelaGenerica;
	public void limparEntrada() throws ExcecaoTelaGenerica;
	public void limparParcelasCartao() throws ExcecaoTelaGenerica;
}
