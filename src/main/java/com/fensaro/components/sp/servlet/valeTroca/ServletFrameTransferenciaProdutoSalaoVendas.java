/*
 * Serves a multi-frame HTML screen whose parts are chosen by the "operacao" request parameter:
 * frame, form, data and buttons pages, plus a lookup of products and an action that transfers
 * selected products. Every branch builds its HTML through
 * MontadorTemplateTransferenciaProdutoSalaoVendas, turns a captured exception into a three-element
 * message array rendered as an error page, and then writes whatever text it holds with
 * saidaResposta. The static ParametrosClient built in init gives the transfer action its link to
 * the access-control service, which resolves the session user. The transfer action looks products
 * up by id, moves them inside one database transaction, and then re-runs the same lookup used by
 * the consultation branch to redraw the data frame.
 */
package com.fensaro.components.sp.servlet.valeTroca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet whose request entry point is executar rather than doGet or doPost; every response is
 * HTML written through saidaResposta.
 */
public class ServletFrameTransferenciaProdutoSalaoVendas extends ServletSP {

	private static final long serialVersionUID = 6253896638139208448L;
	
	/**
	 * Shared by every instance and request; set only by the first successful init and later read
	 * by montarTelaResultadoRetorno to find the logged-in user.
	 */
	private static ParametrosClient parametros;

	/**
	 * Reads host, port and name for three RMI servers from ParametrosGerais and wraps them in one
	 * ParametrosClient, for the SP server, the constants server and the access-control server in
	 * that order.
	 */
	public void init() throws ServletException {
		try {
	    	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: inicio init()");
	        String ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
	        String portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
	        String nomeServidorSP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");
	        String ipServidorCTE = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
	        String portaServidorCTE = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
	        String nomeServidorCTE = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");
	        String ipServidorAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
	        String portaServidorAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
	        String nomeServidorAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
	        // The null check keeps the first client built; a later init reads the settings again
	        // but does not replace it.
	        if (parametros == null) {
	            parametros = new ParametrosClient(new ServidorRMI(ipServidorSP, portaServidorSP, nomeServidorSP),
	                    new ServidorRMI(ipServidorCTE, portaServidorCTE, nomeServidorCTE), new ServidorRMI(
	                            ipServidorAcesso, portaServidorAcesso, nomeServidorAcesso));
	        }
		} catch (ExcecaoLocal erro) {
	    	// The failure is only logged, so the servlet still starts, and parametros stays null
	    	// if this was the first init.
	    	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro init() :: " + erro);
		}
	    CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: fim init()");
	}
	
	/**
	 * Reads every request parameter once and passes only the ones each branch needs; a value of
	 * operacao that matches no branch writes no body, although the content type is already set.
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: inicio executar()");
		
		response.setContentType("text/html");
		
        // ip comes from the constant ServletParametroSP.IP, not from the request's remote address.
        String ip = ServletParametroSP.IP;
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        String operacao = request.getParameter("operacao");
        String numeroLoja = request.getParameter("loja");
        // nomeLoja is never filled from the request, so the form and transfer branches always
        // receive an empty store description.
        String nomeLoja = "";
        String dataReferencia = request.getParameter("data");
        String valeTrocaEmitido = request.getParameter("vtEmitido");
        
        // No operacao means the first request of the screen, which gets the outer frame page.
        if (operacao == null) {
            montarTelaFrame(request, response, ip, idSessao, codOpcaoMenu);
        } else if (operacao.equalsIgnoreCase("OPER_MONTAR_FORM")) {
            montarTelaForm(request, response, ip, idSessao, codOpcaoMenu, numeroLoja, nomeLoja, dataReferencia, valeTrocaEmitido);
        } else if (operacao.equalsIgnoreCase("OPER_MONTAR_DADOS")) {
        	// The data frame is first drawn with a null product list; the lookup and transfer
        	// branches fill it later.
        	montarTelaDados(request, response, ip, idSessao, codOpcaoMenu, null);
        } else if (operacao.equalsIgnoreCase("OPER_MONTAR_BOTOES")) {
            montarTelaBotoes(request, response, ip, idSessao, codOpcaoMenu);
        } else if (operacao.equalsIgnoreCase("OPER_RETORNAR_PRODS_SENSIBILIZADOS")) {
        	// The transfer branch receives the same store, date and exchange-voucher filters as
        	// the lookup, because it redraws the list with them after saving.
        	montarTelaResultadoRetorno(request, response, ip, idSessao, codOpcaoMenu, numeroLoja, nomeLoja, dataReferencia, valeTrocaEmitido);
        } else if (operacao.equalsIgnoreCase("OPER_CONSULTAR_PRODS_SENSIBILIZADOS")) {
        	montarTelaResultadoConsulta(request, response, ip, idSessao, codOpcaoMenu, numeroLoja, dataReferencia, valeTrocaEmitido);
        }
        
		
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: fim executar()");
	}
	
	/**
	 * Builds the outer frame page and falls back to an error page if that fails; the other three
	 * page builders below follow the same pattern.
	 */
	private void montarTelaFrame(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu) {
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: inicio montarTelaFrame()");
		
		String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        
        try {
			// Called only for its effect; its return value is dropped, and the template then reads
			// its parameters statically from ServletManagerSP.
			getServletManager();
			textoPagina = MontadorTemplateTransferenciaProdutoSalaoVendas.montarTemplateTelaFrame(ServletManagerSP.getParametros(), idSessao, ip, codOpcaoMenu);
		} catch (Exception erro) {
			CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas:: erro montarTelaFrame() :: " + erro);
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro) {
			CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas:: erro montarTelaFrame() :: " + erro);
			erroThrowable = erro;
		}
        
        // Two-element flag array; the lookup and transfer branches pass a three-element one whose
        // last entry is true.
        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            try {
                textoPagina = MontadorTemplateTransferenciaProdutoSalaoVendas
                        .montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
            } catch (ExcecaoP2k erro) {
            	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaFrame() :: " + erro);
            }
        } else if (erroThrowable != null) {
            try {
                textoPagina = MontadorTemplateTransferenciaProdutoSalaoVendas
                        .montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
            } catch (ExcecaoP2k erro) {
            	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaFrame() :: " + erro);
            }
        }
        
        // Runs in every case, so if both the template and the error page fail an empty body is
        // sent.
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException erro) {
        	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaFrame() :: " + erro);
        }
        
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: fim montarTelaFrame()");
	}
	
	/**
	 * Builds the filter form and prefills it with the store, date and voucher values from the
	 * request.
	 */
	private void montarTelaForm(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, 
			String codOpcaoMenu, String codigoLoja, String descricaoLoja, String dataReferencia, String valeTrocaEmitido) {
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: inicio montarTelaParam()");
		
		String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;

        try {
            // msgsErro is always still null at this call, so the form never shows messages from
            // this method.
            textoPagina = MontadorTemplateTransferenciaProdutoSalaoVendas.montarTemplateTelaForm(request, getParametros()
                    , idSessao, ip, msgsErro, codOpcaoMenu, codigoLoja, descricaoLoja, dataReferencia, valeTrocaEmitido);
        } catch (Exception erro) {
        	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaParam() :: " + erro);
            msgsErro = tratarExcecaoServlet(erro);
        } catch (Throwable erro) {
            CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaParam() :: " + erro);
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            try {
                // The error page here is built by MontadorTemplateCadastroRegimeEspecial, as it is
                // in the data, buttons, lookup and transfer methods.
                textoPagina = MontadorTemplateCadastroRegimeEspecial.montarTemplatePaginaErro(getParametros(), msgsErro,
                        clearFrames, ip, true, idSessao);
            } catch (ExcecaoP2k erro) {
            	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaParam() :: " + erro);
            }
        } else if (erroThrowable != null) {
            try {
                textoPagina = MontadorTemplateCadastroRegimeEspecial.montarTemplatePaginaErro(getParametros(), msgsErro,
                        clearFrames, ip, true, idSessao);
            } catch (ExcecaoP2k erro) {
            	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaParam() :: " + erro);
            }
        }

        try {
            saidaResposta(textoPagina, response);
        } catch (IOException erro) {
        	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaParam() :: " + erro);
        }

        CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: fim montarTelaParam()");
		
	}
	
	/**
	 * Draws the data frame from the given product list, with the final template flag false, which
	 * the transfer branch sets to true.
	 */
	private void montarTelaDados(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, 
			String codOpcaoMenu, ArrayList produtos) {
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: inicio montarTelaDados()");
		
		String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;

        try {
            textoPagina = MontadorTemplateTransferenciaProdutoSalaoVendas.montarTemplateTelaDados(request, getParametros(), 
            				idSessao, ip, msgsErro, codOpcaoMenu, produtos, false);
        } catch (Exception erro) {
        	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaDados() :: " + erro);
            msgsErro = tratarExcecaoServlet(erro);
        } catch (Throwable erro) {
            CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaDados() :: " + erro);
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            try {
                textoPagina = MontadorTemplateCadastroRegimeEspecial.montarTemplatePaginaErro(getParametros(), msgsErro,
                        clearFrames, ip, true, idSessao);
            } catch (ExcecaoP2k erro) {
            	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaDados() :: " + erro);
            }
        } else if (erroThrowable != null) {
            try {
                textoPagina = MontadorTemplateCadastroRegimeEspecial.montarTemplatePaginaErro(getParametros(), msgsErro,
                        clearFrames, ip, true, idSessao);
            } catch (ExcecaoP2k erro) {
            	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaDados() :: " + erro);
            }
        }

        try {
            saidaResposta(textoPagina, response);
        } catch (IOException erro) {
        	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaDados() :: " + erro);
        }

        CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: fim montarTelaDados()");
	}
	
	/**
	 * Builds the buttons frame; it uses only the session, ip and menu option and reads no filters.
	 */
	private void montarTelaBotoes(HttpServletRequest request, HttpServletResponse response, String ip, 
			String idSessao, String codOpcaoMenu) {
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: inicio montarTelaBotoes()");
		
		String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;

        try {
            textoPagina = MontadorTemplateTransferenciaProdutoSalaoVendas.montarTemplateTelaBotoes(request, getParametros(),
                    idSessao, ip, msgsErro, codOpcaoMenu);
        } catch (Exception erro) {
        	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaBotoes() :: " + erro);
            msgsErro = tratarExcecaoServlet(erro);
        } catch (Throwable erro) {
            CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaBotoes() :: " + erro);
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            try {
                textoPagina = MontadorTemplateCadastroRegimeEspecial.montarTemplatePaginaErro(getParametros(), msgsErro,
                        clearFrames, ip, true, idSessao);
            } catch (ExcecaoP2k erro) {
            	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaBotoes() :: " + erro);
            }
        } else if (erroThrowable != null) {
            try {
                textoPagina = MontadorTemplateCadastroRegimeEspecial.montarTemplatePaginaErro(getParametros(), msgsErro,
                        clearFrames, ip, true, idSessao);
            } catch (ExcecaoP2k erro) {
            	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaBotoes() :: " + erro);
            }
        }

        try {
            saidaResposta(textoPagina, response);
        } catch (IOException erro) {
        	CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaBotoes() :: " + erro);
        }

        CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: fim montarTelaBotoes()");
	}
	
	/**
	 * Reads the submitted ids, loads matching products, transfers them under the session user's
	 * code in one transaction, then re-runs the lookup and redraws the data frame with the
	 * template flag true.
	 */
	private void montarTelaResultadoRetorno(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, 
			String codOpcaoMenu, String codigoLoja, String descricaoLoja, String dataReferencia, String valeTrocaEmitido) {
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: inicio montarTelaResultadoRetorno()");
		
		String textoPagina = "";
		String[] msgsErro = null;
		// A set, so a product returned by both lookups is held once, as judged by the equals and
		// hashCode of the returned objects.
		HashSet produtos = new HashSet();
		
		try {
			// Both are multi-valued parameters; either may be null when the form sent no value
			// under that name.
			String[] etiquetas = request.getParameterValues("etiquetas");
			String[] transferiveis = request.getParameterValues("transferiveis");
			
			// Clears every transferable id that also appears among the tags, ignoring case, so
			// each id goes into only one lookup. Example: transferiveis {"10","20"} and etiquetas
			// {"20"} leave transferiveis as {"10", null}, and "20" is loaded only through the tag
			// lookup.
			if (transferiveis != null && etiquetas != null) {	
				for (int i = 0; i < transferiveis.length; i++) {
					String idTrans = transferiveis[i];								
					for (int j = 0; j < etiquetas.length; j++) {
						String idEtiq = etiquetas[j];
						if (idTrans.equalsIgnoreCase(idEtiq)) {
							transferiveis[i] = null;
							break;
						}
					}
				}
			}
			
			if (transferiveis != null) {
				// The array passed still holds the null slots left by the loop above; the false
				// flag marks these ids as not coming from the tags.
				produtos.addAll((FabricaDALEP.getCadastroTransferenciaProdutoSalaoVendas()).consultarProdutosTransferenciaSalaoVendas(transferiveis, false));				
			}
			
			if (etiquetas != null) {
				// Tag ids are looked up with the flag true, which separates them from plain
				// transferable ids.
				produtos.addAll(FabricaDALEP.getCadastroTransferenciaProdutoSalaoVendas().consultarProdutosTransferenciaSalaoVendas(etiquetas, true));				
			}
			
			// The user code recorded with the transfer comes from the session held by the
			// access-control client, so this line needs init to have built parametros.
			String chapaTransferencia = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario().getCodigo();
			
			// Opening the transaction only after both lookups keeps it around the single transfer
			// call; the commit comes before the new query, so the redrawn list is read after the
			// change is saved.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroTransferenciaProdutoSalaoVendas().
				transferirProdutosSalaoVendas(produtos, chapaTransferencia);
			FabricaDALEP.getBancoEP().commitTransaction();
			
			// Uses the same store, date and voucher checks as the lookup branch, so a bad filter
			// here raises an error after the commit.
			ArrayList prods = consultarProdutosSensibilizados(codigoLoja, dataReferencia, valeTrocaEmitido);
 
            textoPagina = MontadorTemplateTransferenciaProdutoSalaoVendas.montarTemplateTelaDados(request, 
            		getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, prods, true);
			
		} catch (ExcecaoLocal erro) {
			CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaResultadoRetorno() :: " + erro);
			// ExcecaoLojaInvalida extends ExcecaoLocal, so it must be tested here; every other
			// local error shows the save-failure message with its code.
			if (erro instanceof ExcecaoLojaInvalida) {
				msgsErro = new String[] {"CAD_REGIME_ESPECIAL_MSG_ERRO_LOJA_INVALIDA",  "", ""};
            } else {
                msgsErro = new String[] { "TRANSF_PROD_SALAO_VENDAS_MSG_ERRO_GRAVAR_DADOS", erro.getCodigo(), "" };       	
            }
		} catch (ExcecaoServlet erro) {
            msgsErro = new String[] { "TRANSF_PROD_SALAO_VENDAS_MSG_ERRO_GRAVAR_DADOS", erro.getCodigo(), "" };
        } catch (ExcecaoErroCAD erro) {
        	msgsErro = new String[] { "TRANSF_PROD_SALAO_VENDAS_MSG_ERRO_GRAVAR_DADOS", erro.getCodigo(), "" };
        }
		
		// Three flags, the last true, are passed to this branch's error page.
		boolean[] clearFrames = { false, false, true };
		if (msgsErro != null) {
			try {
                // A rollback runs for every captured error, whether it came before or after the
                // commit; a rollback failure is only logged.
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (ExcecaoCADFatal erro) {
                CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaResultadoRetorno() :: " +
                        erro);
            }
			try {
                // The error page gets false for the boolean that the frame, form, data and buttons
                // pages set to true.
                textoPagina = MontadorTemplateCadastroRegimeEspecial.montarTemplatePaginaErro(getParametros(), msgsErro,
                        clearFrames, ip, false, idSessao);
            } catch (ExcecaoP2k erro) {
                CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaResultadoRetorno() :: "
                        + erro);
            }
        }		
		
        // Writes the data frame on success or the error page on failure; it is empty only if
        // building the error page also failed.
        try {
			saidaResposta(textoPagina, response);
		} catch (IOException erro) {
			CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: montarTelaResultadoRetorno() :: " + erro);
		}
		
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: fim montarTelaResultadoRetorno()");
	}
	
	/**
	 * Lookup-only branch: runs the filtered query and draws the data frame with the template flag
	 * false, without touching the database.
	 */
	private void montarTelaResultadoConsulta(HttpServletRequest request, HttpServletResponse response, String ip, 
			String idSessao, String codOpcaoMenu, String numeroLoja, String dataReferencia, String valeTrocaEmitido) {
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: inicio montarTelaResultadoConsulta()");
		
		String textoPagina = "";
		String[] msgsErro = null;
		
		try {
			ArrayList produtos = consultarProdutosSensibilizados(numeroLoja, dataReferencia, valeTrocaEmitido);
            textoPagina = MontadorTemplateTransferenciaProdutoSalaoVendas.montarTemplateTelaDados(request, 
            		getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, produtos, false);
		} catch (ExcecaoLocal erro) {
			CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaResultadoConsulta() :: " + erro);
			// An invalid store gets its own message key here; other errors pass their raw code as
			// the message key with empty second and third slots.
			if (erro instanceof ExcecaoLojaInvalida) {
				msgsErro = new String[] {"TRANSF_PROD_SALAO_VENDAS_MSG_ERRO_LOJA_INVALIDA",  "", ""};
            } else {
                msgsErro = new String[] { erro.getCodigo(), "", "" };       	
            }
		} catch (ExcecaoServlet erro) {
            msgsErro = new String[] { erro.getCodigo(), "", "" };
        } catch (ExcecaoErroCAD erro) {
        	msgsErro = new String[] { erro.getCodigo(), "", "" };
        }
        
		boolean[] clearFrames = { false, false, true };
		if (msgsErro != null) {
			try {
                textoPagina = MontadorTemplateCadastroRegimeEspecial.montarTemplatePaginaErro(getParametros(), msgsErro,
                        clearFrames, ip, false, idSessao);
            } catch (ExcecaoP2k erro) {
                CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaResultadoConsulta() :: "
                        + erro);
            }
        }		
		
        try {
			saidaResposta(textoPagina, response);
		} catch (IOException erro) {
			CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaResultadoConsulta() :: " + erro);
		}
		
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: fim montarTelaResultadoConsulta()");
	}
	
	/**
	 * Validates the store, parses the date and turns the voucher flag into a boolean before
	 * querying; every failure leaves as ExcecaoLocal or its subclass ExcecaoLojaInvalida.
	 */
	private ArrayList consultarProdutosSensibilizados(String codigoLoja, String dataReferencia, String valeTrocaEmitido) throws ExcecaoLocal {
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: inicio consultarProdutosSensibilizados");
		
		ArrayList produtos = new ArrayList();
		
		// A null or blank store skips validation and is passed to the query as is, so the lookup
		// is not limited to one store.
		if (codigoLoja != null && codigoLoja.trim().length() > 0) {
			try {
				// A missing store and a failed store lookup both end as
				// ExcecaoLojaInvalida("COM07"), so callers cannot tell them apart.
				boolean existeLoja = FabricaDALEP.getCadastroLojas().existeLoja(codigoLoja);
				if (!existeLoja) {
					CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro consultarProdutosSensibilizados() :: loja nao encontrada");
					throw new ExcecaoLojaInvalida("COM07");
				}
			} catch (ExcecaoErroCAD erro) {
	            CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro consultarProdutosSensibilizados() :: loja = " + erro);
	            throw new ExcecaoLojaInvalida("COM07");
			}
		}
		
		Data dtRef = null;
		try {
			Calendar calDtRef = Calendar.getInstance();
	        // Expects day/month/year with slashes; a new SimpleDateFormat is lenient, so an
	        // out-of-range day or month rolls into the next month or year instead of failing.
	        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			calDtRef.setTime(format.parse(dataReferencia));
			// Calendar.MONTH starts at zero, hence the +1 before building Data with day, month and
			// year.
			dtRef = new Data(calDtRef.get(Calendar.DAY_OF_MONTH), calDtRef.get(Calendar.MONTH) + 1, calDtRef.get(Calendar.YEAR));
		} catch (Exception erro) {
            CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro consultarProdutosSensibilizados() :: " + erro);
            // Any parse problem, including a null or empty date, becomes an ExcecaoLocal with an
            // empty code.
            throw new ExcecaoLocal("", erro);
		}
		
		boolean vtEmitido = false;
		// Only "S", in either case, gives true; any other value gives false.
		if (valeTrocaEmitido.equalsIgnoreCase("S")) {
			vtEmitido = true;
		}
		
		try {
			// The third filter is always null from this servlet.
			produtos = FabricaDALEP.getCadastroTransferenciaProdutoSalaoVendas().
				consultarProdutosSensibilizados(codigoLoja, dtRef, null, vtEmitido);
		} catch (ExcecaoErroCAD erro) {
            CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro consultarProdutosSensibilizados() :: " + erro);
            // The CAD error code is kept so the error page can show it.
            throw new ExcecaoLocal(erro.getCodigo(), erro);
		}
		
		CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: fim consultarProdutosSensibilizados");
		
		return produtos;
	}
	
    /**
     * Returns the store to work with: the given number if it exists, otherwise the user's only
     * associated store, otherwise null.
     */
    private Loja recuperarLojaUsuarioAutenticado(String numeroLoja) throws ExcecaoLojaInvalida, ExcecaoErroCAD {
        Loja loja = null;

        // Recupera o usuario autenticado
        Usuario usrAutenticado = getParametros().getSessao().getUsuario();

        // Se o numeroLoja informado nao for nulo e nem vazio, valida se o mesmo
        // eh uma loja valida
        if (numeroLoja != null && numeroLoja.trim().length() > 0) {
            // An unknown given number stops the method with COM07 before any lookup.
            boolean lojaValida = FabricaDALEP.getCadastroLojas().existeLoja(numeroLoja);
            if (!lojaValida) {
                CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro montarTelaParam() :: loja nao encontrada");
                throw new ExcecaoLojaInvalida("COM07");
            }
        } else {
            // Caso nao tenha sido informada uma loja e o usuario autenticado
            // estiver associado a apenas uma loja, prenche o numeroLoja com a
            // loja associada a ele
            if (usrAutenticado.getNumeroLojasAssociado() == 1) {
                // Pega o numero da unica loja
                numeroLoja = (String) usrAutenticado.getLojasAssociado().nextElement();
            } else {
                // An empty number skips the lookup below, so the method returns null.
                numeroLoja = "";
            }
        }

        try {
            // Recupera os dados da loja de acordo com a informacao passada pelo
            // usuario caso tenha execluido a possibilidade de informar um
            // numero de loja que nao existe anteriormente
            if (numeroLoja.trim().length() > 0) {
                ChaveString chave = new ChaveString(numeroLoja);
                loja = (Loja) FabricaDALEP.getCadastroLojas().busca(chave);
            }
        } catch (ExcecaoObjetoInexistente erro) {
            // A store that vanished between the check and the lookup is only logged, and null is
            // returned.
            CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro executar() :: " + erro);
        } catch (ExcecaoErroCAD erro) {
            CSIDebug.println("ServletFrameTransferenciaProdutoSalaoVendas :: erro executar() :: " + erro);
        }

        // null when no store could be chosen or the lookup failed.
        return loja;
    }
	
}
