/*
 * Sends a summary map to a relational database through GeracaoPortaSaida, as the BDR variant of
 * ProcessoExportacaoMapaResumo. exportaMapa works out the database attributes once per instance
 * and caches them in atrib. It takes them first from the export configuration via retornaConfigBDR
 * and otherwise from the store layout. It then hands them, with the layout and the data, to
 * geraPortaSaida. Failures from output generation are printed and rethrown to the caller.
 */
package com.fensaro.components.sp.processamentoAutomatico.exportacao;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.info.sdi.dados.DadoExportacaoMapaResumo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class ProcessoExportacaoMapaResumoBDR extends ProcessoExportacaoMapaResumo {
	private String nomeLayout = "Mapa_Resumo";
	private AtributosBDRelacional atrib;

public ProcessoExportacaoMapaResumoBDR() {
	super();
}
/**
 * Exports the summary map to the relational database configured for the export,
 * falling back to the layout's own attributes.
 * @param layoutLoja com.fensaro.info.sdi.layouts.LayoutSDI
 * @param dadoMapa com.fensaro.info.sdi.dados.DadoExportacaoMapaResumo
 * @param geraSaida com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida
 */
void exportaMapa(LayoutSDI layoutLoja, DadoExportacaoMapaResumo dadoMapa, GeracaoPortaSaida geraSaida)
		throws Exception {
	
CSIDebug.println("ProcessoExportacaoMapaResumoBDR -> exportaMapa -> inicio");
	
	// A null layout makes the whole export a silent no-op: no attributes are resolved and no
	// exception is raised.
	if (layoutLoja != null)
		try {
CSIDebug.println("ProcessoExportacaoMapaResumoBDR -> exportaMapa -> gera saida");
			// Attributes are resolved only on the first export; later calls reuse the cached
			// value, so this instance does not see configuration changes made after that.
			if (getAtrib() == null) {
				AtributosEntradaSaida atribLayout = retornaConfigBDR();		
				if (atribLayout == null)
					atribLayout = layoutLoja.getAtributos();
				// The layout fallback must carry AtributosBDRelacional; any other
				// AtributosEntradaSaida type makes this cast throw ClassCastException, which the
				// catch below prints and rethrows.
				setAtrib((AtributosBDRelacional) atribLayout);
			}

			geraSaida.geraPortaSaida(layoutLoja, getAtrib(), dadoMapa,0,0);
CSIDebug.println("ProcessoExportacaoMapaResumoBDR -> exportaMapa -> gera saida Ok");				
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
}
/**
 * @return java.lang.String
 */
private String getNomeLayout() { return nomeLayout;}
/**
 * @param nomeLayout java.lang.String
 */
public ProcessoExportacaoMapaResumoBDR(java.lang.String nomeLayout) {
	super(nomeLayout);
}
/**
 * Builds the database attributes from the export configuration; null when
 * driver, url, login or password is missing.
 * @return com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida
 */
private AtributosEntradaSaida retornaConfigBDR() {
	// Each of the four keys is read in its own try, so a missing key leaves only that value null
	// instead of stopping the other lookups.
	AtributosEntradaSaida atributosBDR = null;
	String nomeDriver = null;
	try {
		nomeDriver = ConfiguracaoExportacaoDados.getDescricao("NOME_DRIVER");
	} catch (ExcecaoObjetoInexistente e) {}
	String url = null;
	try {
		url = ConfiguracaoExportacaoDados.getDescricao("URL");
	} catch (ExcecaoObjetoInexistente e1) {}	
	String login = null;
	try {
		login = ConfiguracaoExportacaoDados.getDescricao("LOGIN");
	} catch (ExcecaoObjetoInexistente e2) {}
	String senha = null;
	try {
		senha = ConfiguracaoExportacaoDados.getDescricao("PASSWORD");
	} catch (ExcecaoObjetoInexistente e3) {};
	// All four values are required; if any key is missing the method returns null and exportaMapa
	// falls back to the layout attributes.
	if (nomeDriver != null && url != null && (login != null & senha != null))
		atributosBDR = new AtributosBDRelacional(nomeDriver, url, login, senha);
	return atributosBDR;
}
/**
 * @return com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional
 */
private AtributosBDRelacional getAtrib() { return atrib;}
/**
 * @param newAtrib com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional
 */
private void setAtrib(AtributosBDRelacional newAtrib) { atrib = newAtrib;}
/**
 * @param nomeLayout java.lang.String
 * @param idProcesso java.lang.String
 */
public ProcessoExportacaoMapaResumoBDR(java.lang.String nomeLayout, java.lang.String idProcesso) {
	super(nomeLayout, idProcesso);
}
}
