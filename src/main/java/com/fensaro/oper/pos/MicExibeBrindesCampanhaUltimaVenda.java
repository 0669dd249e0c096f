/*
 * Shows customers the gifts linked to campaigns triggered by the last sale. processa reads the
 * CMOS option and returns early for options 1, 2, 3 and 5. Otherwise it fetches the
 * triggered-campaign map and the gift-quantity map from the CMOS and opens the modal
 * TelaExibeBrindesCliente only when both maps are non-empty. The screen's result is stored in
 * retornoTela, and the method returns 0 in every case that reaches the maps.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeBrindesCliente;
import com.fensaro.components.pointOfSale.screens.TelaExibeBrindesCliente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

import java.util.HashMap;

/**
 * MICROOPERACAO MicExibeBrindesCampanhaUltimaVenda 
 * 
 * Exibe brindes associados as campanhas acionadas na ultima venda
 */
public class MicExibeBrindesCampanhaUltimaVenda extends MicroOperacao {

	
	protected TransacaoVenda venda = null;
	/**
	 * Set only when the screen is shown; early returns leave any earlier result in place.
	 */
	RetornoTelaExibeBrindesCliente retornoTela = null;
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		CSIDebug.println("MicExibeBrindesCampanhaUltimaVenda::processa - INICIO");

		GerenciadorCMOS cmos = null;
		
		int retorno = 0;

		// A failed lookup or cast is logged and turned into return code 2 instead of being thrown.
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}
		catch (Exception e) {
			CSIDebug.println("MicExibeBrindesCampanhaUltimaVenda::processa::erroOcorrido=" + e);
			e.printStackTrace();
			return 2;
		}
		
		// Option 1 yields 1 and options 2, 3 and 5 yield 2; any other value goes on to the maps.
		if (cmos.getOpcao() == 1){
			return 1;
		}

		if (cmos.getOpcao() == 2){
			return 2;
		}
		if (cmos.getOpcao() == 3){
			return 2;
		}
		
		if (cmos.getOpcao() == 5){
			return 2;
		}
			
		CSIDebug.println("MicExibeBrindesCampanhaUltimaVenda::processa - INICIO");

		HashMap mapCampanhasFiltradas = new HashMap();
		HashMap mapQtdBrindes = new HashMap();
		HashMap mapQtdBrindesCompreConcorra = new HashMap();

		mapCampanhasFiltradas = cmos.getMapaCampanhasAcionadasUltimaVenda();
		mapQtdBrindes = cmos.getMapaQtdBrindesCampanhaUltimaVenda();

		// If either map is null or empty, the screen is skipped and 0 is returned.
		if (mapCampanhasFiltradas == null || mapQtdBrindes == null || mapCampanhasFiltradas.size() <= 0 || mapQtdBrindes.size() <= 0) {
			return retorno;
		}			
		else { 
			// Exibe tela de brindes
			TelaExibeBrindesCliente tela = new TelaExibeBrindesCliente(componente.getGerenciadorFrames().getFrame(), componente, true, mapCampanhasFiltradas, mapQtdBrindes, mapQtdBrindesCompreConcorra);
			retornoTela = (RetornoTelaExibeBrindesCliente)tela.play();
		}	
		
		return retorno;			
	}	
}
