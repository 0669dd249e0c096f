/*
 * Serves the card bin-range maintenance screen. With no tipoRequisicao, doPost redirects to a
 * static HTML page carrying the session id; otherwise it dispatches on that value to a private
 * handler whose plain-text answer is written as the whole response body. Writes go through
 * FabricaDALEP and reads through FabricaDALGeral, and DAL exceptions are printed and turned into
 * status tokens or empty results rather than propagated. incluir and alterar first call
 * verificarBinCartao, which reads the same request parameters again, then check whether the card
 * type already owns a range.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.planosPagamentos.BinCartao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.variantesCartao.TipoCartao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.lookAndFeel.CSIUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel por manipular as requisicoes AJAX para manutencao de Bin de Cartao,
 * ou enviar o html que exibira a tela de manutencao de bin de cartao.
 * 
 */
@SuppressWarnings("unchecked")
public class ManutencaoBinCartaoServlet extends HttpServlet {
		
	private static final long serialVersionUID = -7543858296409185926L;

	/**
	 * Each of these tokens is returned literally as a response body: RANGE_EM_USO and
	 * RANGE_PERMITIDO answer the overlap check, and the others report the outcome of a write.
	 */
	private static final String RANGE_EM_USO = "RANGE_EM_USO";
	private static final String RANGE_PERMITIDO = "RANGE_PERMITIDO";
	private static final String INCLUIU_SUCESSO = "INCLUIU_SUCESSO";
	private static final String INCLUIU_ERRO = "INCLUIU_ERRO";
	private static final String INCLUIU_ERRO_REG_EXISTENTE = "INCLUIU_ERRO_REG_EXISTENTE";
	private static final String ALTEROU_SUCESSO = "ALTEROU_SUCESSO";
	private static final String ALTEROU_ERRO = "ALTEROU_ERRO";
	private static final String ALTEROU_ERRO_NAO_PERMITIDA = "ALTEROU_ERRO_NAO_PERMITIDA";
	private static final String EXCLUIU_SUCESSO = "EXCLUIU_SUCESSO";
	private static final String EXCLUIU_ERRO = "EXCLUIU_ERRO";
	private static final String EXCLUIU_ERRO_REG_USADO = "EXCLUIU_ERRO_REG_USADO";
	/**
	 * A tipoPesquisa of this value, like a missing or blank one, selects the parameter-based
	 * search in pesquisarBinCartao.
	 */
	private static final String TP_PESQUISA_GERAL 		= "G";
	
	/**
	 * Separates records in list answers, while commas separate the fields inside one record.
	 */
	protected final String TOKEN_SEPARADOR = "[#]";
	
	/**
	 * Static, so the configuration last loaded by any footer request is shared by every request
	 * and servlet instance.
	 */
	private static ConfSpServers conf = null;
	
	public ManutencaoBinCartaoServlet() {
		super();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}
	@SuppressWarnings("rawtypes")
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String tipoRequisicao = request.getParameter("tipoRequisicao");
		
		// A present but unmatched value goes to HttpServlet.doPost and leaves resposta empty; an
		// absent one leads to the redirect below.
		if (tipoRequisicao != null) {
			String resposta = "";
			if (tipoRequisicao.equals("rodape")) {
				resposta = montaInfoRodape(request);
			} else if (tipoRequisicao.equals("incluir")) {
				resposta = incluir(request);
			} else if (tipoRequisicao.equals("alterar")) {
				resposta = alterar(request);
			} else if (tipoRequisicao.equals("excluir")) {
				resposta = excluir(request);
			} else if(tipoRequisicao.equals("buscarTiposCartao")){
				resposta = buscarTiposCartao(request);
			} else if(tipoRequisicao.equals("buscaBinCartao")){
				resposta = pesquisarBinCartao(request);
			} else if(tipoRequisicao.equals("verificaBinCartao")) {
				// Turns the overlap check's boolean into a token; tipoRequisicao here is not
				// alterar, so the DAL check runs with its alteration flag false.
				resposta = verificarBinCartao(request) ? RANGE_EM_USO : RANGE_PERMITIDO ;
			} else if(tipoRequisicao.equals("verificaExistenciaBinCartao")) {
				resposta = verificaExistenciaBinCartao(request);
			}
			else {
				super.doPost(request, response);
			}

			// An empty answer, such as a failed footer lookup, writes no body; otherwise the
			// writer is flushed and closed after the single print.
			if (!resposta.equals("")) {
				PrintWriter writer = response.getWriter();
				writer.print(resposta);
				writer.flush();
				writer.close();
			}
		} else {
			String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			response.sendRedirect("/p2k/bin/flex/telaManutencaoBinCartao.html?" + ServletParametroSP.NA_IDSESSAO + "=" + sessao);
		}
	}

	/**
	 * Requires tipoDeCartao, inicioRange and fimRange to be present, with both bounds parsable as
	 * long. The overlap check runs before the type check, so a request failing both gets
	 * RANGE_EM_USO. Only then is the BinCartao inserted; an existing record gives
	 * INCLUIU_ERRO_REG_EXISTENTE and any other ExcecaoErroCAD gives INCLUIU_ERRO.
	 */
	private String incluir(HttpServletRequest request) {
		// Os parametros sao passados nessa nomenclatura.
		String codTipoCartao = request.getParameter("tipoDeCartao").trim();
		String inicioRange = request.getParameter("inicioRange").trim();
		String fimRange = request.getParameter("fimRange").trim();
		
		if(verificarBinCartao(request)) {
			return RANGE_EM_USO;
		} else if (isExisteTipoCartaoCadastradoNoRangeDeBins(codTipoCartao)) {
			return "TIPO_CARTAO_EM_USO";
		}
		
		BinCartao binCartao = new BinCartao(codTipoCartao,Long.valueOf(inicioRange), Long.valueOf(fimRange));
		try {
			FabricaDALEP.getCadastroBinCartao().inclui(binCartao);
			return INCLUIU_SUCESSO;
		} catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
			return INCLUIU_ERRO_REG_EXISTENTE;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			return INCLUIU_ERRO;
		}
	}
	/**
	 * Same preconditions and checks as incluir, but here verificarBinCartao sends its alteration
	 * flag as true. The new object goes to atualiza together with the submitted start and end.
	 * ExcecaoErroCAD maps to ALTEROU_ERRO_NAO_PERMITIDA and ExcecaoObjetoInexistente to
	 * ALTEROU_ERRO.
	 */
	private String alterar(HttpServletRequest request) {
		// Os parametros sao passados nessa nomenclatura.
		String codTipoCartao = request.getParameter("tipoDeCartao").trim();
		String inicioRange = request.getParameter("inicioRange").trim();
		String fimRange = request.getParameter("fimRange").trim();
		
		if(verificarBinCartao(request)) {
			return RANGE_EM_USO;
		} else if (isExisteTipoCartaoCadastradoNoRangeDeBins(codTipoCartao)) {
			return "TIPO_CARTAO_EM_USO";
		}
		BinCartao binCartao = new BinCartao(codTipoCartao,Long.valueOf(inicioRange), Long.valueOf(fimRange));
		try {
			FabricaDALEP.getCadastroBinCartao().atualiza(binCartao,Long.valueOf(inicioRange), Long.valueOf(fimRange));
			return ALTEROU_SUCESSO;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			return ALTEROU_ERRO_NAO_PERMITIDA;
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			return ALTEROU_ERRO;
		}
	}

	/**
	 * Metodo : isExisteTipoCartaoCadastradoNoRangeDeBins
	 * Funcao : Verifica se o tipo de cartao a ser incluido ja esta cadastrado no range de bins.
	 * @param codTipoCartao
	 * @return boolean
	 */
	private boolean isExisteTipoCartaoCadastradoNoRangeDeBins(String codTipoCartao) {
		// Scans every stored range in order and stops at the first exact, case-sensitive code
		// match; a null list or a lookup exception counts as not in use.
		try {
			List retorno = (List)	FabricaDALGeral.getCadastroBinCartao().busca();
			BinCartao binCartao = null;
			for(int i = 0;retorno != null && i < retorno.size();i++){
				binCartao = (BinCartao) retorno.get(i);
				if(binCartao.getCodigoTipoCartao().equals(codTipoCartao)) {
					return true;
				}
			}
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Deletes by start and end bounds alone. Both ExcecaoErroCAD and a referential-integrity error
	 * are reported as EXCLUIU_ERRO_REG_USADO, and a missing record as EXCLUIU_ERRO.
	 */
	private String excluir(HttpServletRequest request) {
		String inicioRange = request.getParameter("inicioRange").trim();
		String fimRange = request.getParameter("fimRange").trim();
		try {
			FabricaDALEP.getCadastroBinCartao().exclui(Long.valueOf(inicioRange), Long.valueOf(fimRange));
			return EXCLUIU_SUCESSO;
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			return EXCLUIU_ERRO;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			return EXCLUIU_ERRO_REG_USADO;
		} catch (ExcecaoIntegridadeReferencial e) {
			e.printStackTrace();
			return EXCLUIU_ERRO_REG_USADO;
		}
	}
	
	/**
	 * Queries card types with criterion CODIGO and a null filter. Each type is written as
	 * codigo,codigoBandeira,codigoVariante,descricaoBandeira,descricaoVariante. A failed query
	 * leaves the list null, which yields OBJETOS_NAO_ENCONTRADOS.
	 */
	private String buscarTiposCartao(HttpServletRequest request) {
		List retorno = null;
		try {
				String criterio = "CODIGO";
				String filtro = null;
			retorno = (List) FabricaDALGeral.getManutencaoCartao().buscaTipoDeCartao(criterio, filtro);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		StringBuffer resposta = new StringBuffer();
		if(CSIUtils.isNulloOuVazio(retorno) == false) {
			for(int i = 0; i < retorno.size(); i++){
				String dado = "";
				TipoCartao obj = (TipoCartao) retorno.get(i);
				dado = dado + obj.getCodigo() + "," + obj.getCodigoBandeira() + 
						 ","+ obj.getCodigoVariante() + ","+ obj.getDescricaoBandeira() + 
						 ","+ obj.getDescricaoVariante();
				// The separator precedes every record except the first, so two records come out as
				// A[#]B.
				if(i == 0){
					resposta.append(dado);
				} else {
					resposta.append(TOKEN_SEPARADOR + dado);
				}
			}
		} else {
			return "OBJETOS_NAO_ENCONTRADOS";
		}
		return resposta.toString();
	}
	
	/**
	 * Reads all stored ranges and makes two passes: the first returns RANGE_JA_CADASTRADO on an
	 * exact start-and-end match, and the second returns RANGE_EXISTE when either requested bound
	 * falls inside a stored range. With a stored range of 400000–499999, a request for
	 * 450000–550000 has its start inside, so it gives RANGE_EXISTE.
	 */
	private String verificaExistenciaBinCartao(HttpServletRequest request) {
			List retorno = null;
			String rangeI = request.getParameter("parametroIni");
			String rangeF = request.getParameter("parametroFim");
			BinCartao binCartao = null;
		try {
				retorno = (List) FabricaDALGeral.getCadastroBinCartao().busca();
			
				// The exact-match pass covers the whole list first, so an identical range is
				// reported as RANGE_JA_CADASTRADO even when an earlier record overlaps it.
				for(int i = 0;retorno != null && i < retorno.size();i++){
					binCartao = (BinCartao) retorno.get(i);
				    // Parsing happens inside the loop, so when no ranges are stored the parameters
				    // are never parsed and RANGE_OK is returned.
				    long rangeIL = Long.parseLong(rangeI);
					long rangeFL = Long.parseLong(rangeF);
					if(binCartao.getInicioRange() == rangeIL && binCartao.getFimRange() == rangeFL)
						return "RANGE_JA_CADASTRADO";
				}
				
				for(int i = 0; retorno != null && i < retorno.size(); i++) {
					binCartao = (BinCartao) retorno.get(i);
					long rangeIL = Long.parseLong(rangeI);
					long rangeFL = Long.parseLong(rangeF);
					//Valida o inicio do range.
					if(rangeIL >= binCartao.getInicioRange() && rangeIL <= binCartao.getFimRange()){
						return "RANGE_EXISTE";
					} else if(rangeFL >= binCartao.getInicioRange() && rangeFL <= binCartao.getFimRange()){
						return "RANGE_EXISTE";
					}
				}
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		return "RANGE_OK";
	}

	/**
	 * A tipoPesquisa that is null, blank or G searches by type code and range text, with missing
	 * parameters becoming empty strings. Any other value fetches the single record for the numeric
	 * range, where an absent or empty bound counts as 0. Each record is written as
	 * code,start,end,bandeira,variante; a null bandeira description also drops its comma, for
	 * example T1,400000,499999,Variante.
	 */
	private String pesquisarBinCartao(HttpServletRequest request) {
		List retorno = null;
		String tipoPesquisa 					= request.getParameter("tipoPesquisa");
		String parametroCodTipoCartao 			= request.getParameter("parametroCodTipoCartao");
		String parametroIni 					= request.getParameter("parametroIni");
		String parametroFim 					= request.getParameter("parametroFim");
		
		boolean pesquisaGeral = (tipoPesquisa == null || tipoPesquisa.trim().equals("") || tipoPesquisa.trim().equals(TP_PESQUISA_GERAL));
		parametroCodTipoCartao = (parametroCodTipoCartao == null ? parametroCodTipoCartao="" : parametroCodTipoCartao);
		parametroIni = (parametroIni == null ? parametroIni="" : parametroIni);   
		parametroFim = (parametroFim == null ? parametroFim="" : parametroFim);
		try {
			if (pesquisaGeral) {
				retorno = (List) FabricaDALGeral.getCadastroBinCartao().buscaPorParametros(parametroCodTipoCartao, parametroIni, parametroFim);
			} else {
				// The single lookup result is wrapped in a Vector so both branches share the same
				// List formatting below.
				Collection retornoColecao = new Vector();
				
				long inicioRange = 0;
				if(parametroIni != null && parametroIni.length() > 0) {
					inicioRange  = Long.valueOf(parametroIni);
				}
				long fimRange = 0;
				if(parametroFim != null && parametroFim.length() > 0) {
					fimRange  = Long.valueOf(parametroFim);
				}
				retornoColecao.add(FabricaDALGeral.getCadastroBinCartao().busca(inicioRange, fimRange));
				retorno = (List)retornoColecao;
			}
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		StringBuffer resposta = new StringBuffer();
		if(CSIUtils.isNulloOuVazio(retorno) == false) {
			for(int i = 0; i < retorno.size(); i++){
				BinCartao obj = (BinCartao) retorno.get(i);
				String dado = obj.getCodigoTipoCartao()			+ "," + 
							  obj.getInicioRange()				+ "," + 
							  obj.getFimRange()					+ "," +
							  (obj.getDescricaoBandeira() == null ? "" : obj.getDescricaoBandeira() + ",") +
							  (obj.getDescricaoVariante() == null ? "" : obj.getDescricaoVariante());
				if(i == 0){
					resposta.append(dado);
				} else {
					resposta.append(TOKEN_SEPARADOR + dado);
				}
			}
		} else {
			return "OBJETOS_NAO_ENCONTRADOS";
		}
		return resposta.toString();
	}
	
	/**
	 * Resolves the session named by the session-id parameter through the access-control client;
	 * any lookup failure is printed and yields null.
	 */
	private SessaoComponente getSessaoComponente(HttpServletRequest request) {
		String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		SessaoComponente sessaoComp = null;
		try {
			sessaoComp = ServletManagerSP.getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
		} catch (ExcecaoObjetoInexistente e1) {
			e1.printStackTrace();
		} catch (ExcecaoErroCAD e1) {
			e1.printStackTrace();
		} catch (ExcecaoComunicacaoComServidor e1) {
			e1.printStackTrace();
		}
		return sessaoComp;
	}
	
	/**
	 * Returns the company name, a dash and the session user's name. Any exception, including one
	 * caused by a null session, gives an empty string, which doPost sends as no body.
	 */
	private String montaInfoRodape(HttpServletRequest request) {
		try {
			SessaoComponente sessaoComp = getSessaoComponente(request);
			conf = ServletManagerSP.getParametros().getClienteConfComponente().buscaConfSP(sessaoComp);
			return conf.getNomeEmpresa() + " - " + sessaoComp.getUsuario().getNome();
		} catch (Exception e) {
			return "";			
		}
	}
	
	/**
	 * Asks the DAL whether the inicioRange–fimRange pair is already taken, saying whether the
	 * request is an alteration. An ExcecaoErroCAD leaves the result false, so callers treat the
	 * range as permitted.
	 */
	private boolean verificarBinCartao(HttpServletRequest request) {
		boolean retorno = false;
		String tipoRequisicao = request.getParameter("tipoRequisicao");
		String inicioRange = request.getParameter("inicioRange");
		String fimRange = request.getParameter("fimRange");
		try {
			retorno = FabricaDALGeral.getCadastroBinCartao().verificaRangeExistente(Long.valueOf(inicioRange),Long.valueOf(fimRange),tipoRequisicao.equals("alterar"));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		return retorno;
	}
}
