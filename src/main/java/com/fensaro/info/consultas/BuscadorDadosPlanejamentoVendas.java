/*
 * Runs the paged sales-planning search on the planning repository and packs the result for the
 * caller. One shared instance is created on first request, and its constructor takes the
 * repositories from the DAL factories. buscaPlanejVendas forwards every filter to the repository.
 * It then returns the page together with its row count.
 */
package com.fensaro.info.consultas;

import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioPlanejamentoVendas;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.List;

public class BuscadorDadosPlanejamentoVendas {
	
	// -----
	// Atributos.
	// -----
	
	private IntBancoEP bancoEP;
	
	private IntRepositorioPlanejamentoVendas repositorio;
	
	private IntRepositorioMercadologico repMercadologico;
	
	private static BuscadorDadosPlanejamentoVendas myInstance;
	
	// -----
	// Construtores.
	// -----
	
	private BuscadorDadosPlanejamentoVendas() {
		// Repository references are taken once, when the shared instance is built; any exception
		// from the factories is swallowed, so construction itself never fails.
		try {
			this.bancoEP = FabricaDALEP.getBancoEP();
			this.repositorio = FabricaDALGeral.getCadastroPlanejamentoVendas();
			this.repMercadologico =
				FabricaDALGeral.getCadastroMercadologico();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns a two-element list: element 0 is the repository's list, element 1 is its size as a
	 * Long.
	 */
	public List buscaPlanejVendas(Integer nivel,
			String mercadologico, String grupoLojas, int pagina, int tamPagina,
			int valorPadrao, String lojaInicio, String lojaFim, int mes,
			int ano)
			throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
				ExcecaoObjetoInexistente {
		CSIDebug.println("BuscadorDadosPlanejamentoVendas -> buscaPlanejVendas -> Entrou!");
		List ret = new ArrayList();
		List colAux =
			this.repositorio.buscaPlanejVendas(nivel, mercadologico,
					grupoLojas, pagina, tamPagina, valorPadrao, lojaInicio,
					lojaFim, mes, ano);
		ret.add(colAux);
		// The count is the size of the list just returned, not of the whole search; for a page of
		// 25 rows the result is [rows, 25L].
		ret.add(new Long(colAux.size()));
		return ret;
	}
	
	/**
	 * Synchronized so the first concurrent callers share one instance.
	 */
	public static synchronized BuscadorDadosPlanejamentoVendas getMyInstance() {
		if (BuscadorDadosPlanejamentoVendas.myInstance == null) {
			BuscadorDadosPlanejamentoVendas.myInstance =
				new BuscadorDadosPlanejamentoVendas();
		}
		return BuscadorDadosPlanejamentoVendas.myInstance;
	}
}
