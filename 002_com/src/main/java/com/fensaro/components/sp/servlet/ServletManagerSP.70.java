package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
	static ParametrosClient parametros;
	private SpGeradorConsultaR geradorConsultaR;

	/**
	 * Cria o relatório de crédito digital (consulta 19) da loja na data informada
	 * e o exibe ou o envia por e-mail.
	 */
	public void consultaCreditoDigital(
		HttpServletRequest request,HttpServletResponse response) {

		
		String ip = request.getParameter("ipLocal"); 
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String codigoLoja = "";
		String padraoData = "";
		String sData = "";
		String acao = "";
		Data data = new Data();
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;

		String paginaRetorno = "";
		String enviarEmail = "";

		String erroFecharPagina = "";
		
		try {
			erroFecharPagina = (String)request.getParameter("ERRO_FECHAR_PAGINA");
			if ("true".equalsIgnoreCase(erroFecharPagina)) {
				fecharJanela = true;
			}
			
			boolean erroData = false;
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
            padraoData =
				ServletManagerSP.getParametros().getClienteServicosGerais().
					buscaSessao(new ChaveString(idSessao)).
					getParametrosInternacionalizacao().getPadraoData();
			acao = request.getParameter("NA_ACAO");
			
			CSIDebug.println("ServletManagerSP::consultaCreditoDigital::Buscar sessao = "+idSessao);
			sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			CSIDebug.println("ServletManagerSP::consultaCreditoDigital::sessao:: " + sessao);
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			CSIDebug.println("ServletManager::consultaCreditoDigital::Padrao da data" + padraoData);
			sData = request.getParameter("data");
			codigoLoja = request.getParameter("loja");
			CSIDebug.println("ServletManager::consultaCreditoDigital->Data recuperada: " + sData);
			CSIDebug.println("ServletManager::consultaCreditoDigital->Loja recuperada: " + codigoLoja);

			try {
				data = Data.recuperaData(sData, padraoData);
				CSIDebug.println("ServletManager::consultaCreditoDigital::Data Convertida: "+data);
			} catch (ExcecaoDataInvalida eI) {
				CSIDebug.println("ServletManager::consultaCreditoDigital::Erro_busca_contantes",3);
				eI.printStackTrace();
			}
			ParametrosConsultas parametros = new ParametrosConsultas();
			
			parametros.setLojaInicio(codigoLoja);
			parametros.setLojaFim(codigoLoja);
			Periodo periodo = new Periodo( data, data);
			
			parametros.setPeriodo(periodo);

		

			String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
			if ((paramGerarRelatorio != null) && (paramGerarRelatorio.equals("FALSE") )) {
				gerarRelatorio = false;
			}
			CSIDebug.println("ServletManagerSP::consultaCreditoDigital::paramGerarRelatorio => " + paramGerarRelatorio);
			String textoPagina= "";
			if (gerarRelatorio) {
				CSIDebug.println("ServletManagerSP::consultaCreditoDigital::Chamando o cliente...");
				
				System.out.println("ServletManagerSP.consultaDemonstVendasVendedorR :: geradorConsultaR = " + geradorConsultaR);
				
				arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte(
					19, parametros,  sessao);
				CSIDebug.println("ServletManagerSP::consultaCreditoDigital::Retornando do cliente...");
				response.setContentType("text/html");
				
				String urlPdf = getDiretorioReport();
				String nomeArquivo =
					ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(19))
						+ idSessao + ".pdf";
				CSIDebug.println("ServletManagerSP::consultaCreditoDigital::Chamando o Montador Template para montar o report...");
				textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo,ip);
				CSIDebug.println("ServletManagerSP::consultaCreditoDigital::Procurando o arquivo "+ urlPdf + nomeArquivo);
			}
			enviarEmail = (String)(String)request.getParameter("ENVIAR_EMAIL");
			if (enviarEmail != null) {
				CSIDebug.println("ServletManagerSP::consultaCreditoDigital::Entrei no envio de email ==> Parametro e-mail TRUEl",2);
				if (enviarEmail.equals("TRUE")) {
					enviar = true;
					UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
					CSIDebug.println(usuarioFrom.getNome(),2);
					
					Enumeration params = request.getParameterNames();
					ArrayList usuariosList = new ArrayList(); 
					String paramTemp = "";
					String emailTemp = "";
					int i = 0;
					while (params.hasMoreElements()) {
						paramTemp = (String)params.nextElement();
						
						if (paramTemp.startsWith("EMAIL")) {
							
							emailTemp = request.getParameter(paramTemp);
							
								
							usuariosList.add(emailTemp);
							i++;
								
							}
					}
					Iterator iterador = usuariosList.iterator();
					String[] usuarios = new String[i];
					int j = 0;
					while (iterador.hasNext()) {
						usuarios[j] = (String)iterador.next();
						CSIDebug.println(usuarios[j],2);
						j++;
					}
					CSIDebug.println("Assunto  && Mensagem",2);
					CSIDebug.println((String)request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
					CSIDebug.println((String)request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
					geradorConsultaR.enviaRelatEmail(19, usuarioFrom.getEMail(),usuarios, (String)request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),(String)request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
					CSIDebug.println("################## ENVIEI EMAIL -> enviar = " + enviar);
					paginaRetorno = paginaRetorno + "<html>\n";
					paginaRetorno = paginaRetorno + "<head>\n";
					paginaRetorno = paginaRetorno + "</head>\n";
					paginaRetorno = paginaRetorno + "<body BGCOLOR=#CECECE OnLoad = top.close()>";
					paginaRetorno = paginaRetorno + "<head>\n";
					paginaRetorno = paginaRetorno + "</body>\n";
					paginaRetorno = paginaRetorno + "</html>\n";
				}
			}

			
			if (!enviar) {
				CSIDebug.println("################## saidaResposta(textoPagina) -> enviar = " + enviar);
				saidaResposta(textoPagina,response);
			} else {
				CSIDebug.println("################## saidaResposta(paginaRetorno) -> enviar = " + enviar);
				saidaResposta(paginaRetorno,response);
			}
			CSIDebug.println(paginaRetorno);
			CSIDebug.println("ServletManagerSP::consultaCreditoDigital::Relatorio pronto");


		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("############## ExcecaoObjetoInexistente" );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (ExcecaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}  catch (ExcecaoNaoLocal erro) {
			System.out.println("EXCECAO CHEGOU AQUI");
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}
		
		 	boolean[] clearFrames = new boolean[2];
		             	clearFrames[0] = false;
		                clearFrames[1] = false;
		               
		               
		               
		               	if (msgsErro != null) {
		                    String textoPagina = tratarErro(msgsErro, clearFrames, false, ip,fecharJanela,idSessao);
		                    try {
		                        saidaResposta(textoPagina, response);
		                    } catch (IOException e) {
		                        CSIDebug.println("ServletManagerSP::consultaCreditoDigital::N\u00e3o consegue montar o STREAM",3);
								e.printStackTrace();
		                    }
		                } else if (erroThrowable != null) {
		                	String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,fecharJanela,idSessao);
		                    try {
		                        saidaResposta(textoPagina, response);
		                    } catch (IOException e) {
		                    	CSIDebug.println("ServletManagerSP -> consultaCreditoDigital -> N\u00e3o consegue montar o STREAM");
								e.printStackTrace();
		                    }
		                }
	
		CSIDebug.println("ServletManagerSP::consultaCreditoDigital::CHEGUEI NO FINAL DO METODO !!");
	}

	/**
	 * Cria o relatório de crédito digital (consulta 19) da loja na data informada
	 * com o gerador de consultas deste servlet e o exibe ou o envia por e-mail.
	 */
	public void consultaCreditoDigitalR(
		HttpServletRequest request,HttpServletResponse response) {

		
		String ip = request.getParameter("ipLocal"); 
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String codigoLoja = "";
		String padraoData = "";
		String sData = "";
		String acao = "";
		Data data = new Data();
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;

		String paginaRetorno = "";
		String enviarEmail = "";

		String erroFecharPagina = "";
		
		try {
			erroFecharPagina = (String)request.getParameter("ERRO_FECHAR_PAGINA");
			if ("true".equalsIgnoreCase(erroFecharPagina)) {
				fecharJanela = true;
			}
			
			boolean erroData = false;
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
            padraoData =
				ServletManagerSP.getParametros().getClienteServicosGerais().
					buscaSessao(new ChaveString(idSessao)).
					getParametrosInternacionalizacao().getPadraoData();
			acao = request.getParameter("NA_ACAO");
			
			CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::Buscar sessao = "+idSessao);
			sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::sessao:: " + sessao);
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			CSIDebug.println("ServletManager::consultaCreditoDigitalR::Padrao da data" + padraoData);
			sData = request.getParameter("data");
			codigoLoja = request.getParameter("loja");
			CSIDebug.println("ServletManager::consultaCreditoDigitalR->Data recuperada: " + sData);
			CSIDebug.println("ServletManager::consultaCreditoDigitalR->Loja recuperada: " + codigoLoja);

			try {
				data = Data.recuperaData(sData, padraoData);
				CSIDebug.println("ServletManager::consultaCreditoDigitalR::Data Convertida: "+data);
			} catch (ExcecaoDataInvalida eI) {
				CSIDebug.println("ServletManager::consultaCreditoDigitalR::Erro_busca_contantes",3);
				eI.printStackTrace();
			}
			ParametrosConsultas parametros = new ParametrosConsultas();
			
			parametros.setLojaInicio(codigoLoja);
			parametros.setLojaFim(codigoLoja);
			Periodo periodo = new Periodo( data, data);
			
			parametros.setPeriodo(periodo);

		

			String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
			if ((paramGerarRelatorio != null) && (paramGerarRelatorio.equals("FALSE") )) {
				gerarRelatorio = false;
			}
			CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::paramGerarRelatorio => " + paramGerarRelatorio);
			String textoPagina= "";
			if (gerarRelatorio) {
				CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::Chamando o cliente...");
				
				System.out.println("ServletManagerSP.consultaDemonstVendasVendedorR :: geradorConsultaR = " + geradorConsultaR);
				
				arquivo = geradorConsultaR.geraConsultaByte(
					19, parametros,  sessao);
				CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::Retornando do cliente...");
				response.setContentType("text/html");
				
				String urlPdf = getDiretorioReport();
				String nomeArquivo =
					ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(19))
						+ idSessao + ".pdf";
				CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::Chamando o Montador Template para montar o report...");
				textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo,ip);
				CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::Procurando o arquivo "+ urlPdf + nomeArquivo);
			}
			enviarEmail = (String)(String)request.getParameter("ENVIAR_EMAIL");
			if (enviarEmail != null) {
				CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::Entrei no envio de email ==> Parametro e-mail TRUEl",2);
				if (enviarEmail.equals("TRUE")) {
					enviar = true;
					UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
					CSIDebug.println(usuarioFrom.getNome(),2);
					
					Enumeration params = request.getParameterNames();
					ArrayList usuariosList = new ArrayList(); 
					String paramTemp = "";
					String emailTemp = "";
					int i = 0;
					while (params.hasMoreElements()) {
						paramTemp = (String)params.nextElement();
						
						if (paramTemp.startsWith("EMAIL")) {
							
							emailTemp = request.getParameter(paramTemp);
							
								
							usuariosList.add(emailTemp);
							i++;
								
							}
					}
					Iterator iterador = usuariosList.iterator();
					String[] usuarios = new String[i];
					int j = 0;
					while (iterador.hasNext()) {
						usuarios[j] = (String)iterador.next();
						CSIDebug.println(usuarios[j],2);
						j++;
					}
					CSIDebug.println("Assunto  && Mensagem",2);
					CSIDebug.println((String)request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
					CSIDebug.println((String)request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
					geradorConsultaR.enviaRelatEmail(19, usuarioFrom.getEMail(),usuarios, (String)request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),(String)request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
					CSIDebug.println("################## ENVIEI EMAIL -> enviar = " + enviar);
					paginaRetorno = paginaRetorno + "<html>\n";
					paginaRetorno = paginaRetorno + "<head>\n";
					paginaRetorno = paginaRetorno + "</head>\n";
					paginaRetorno = paginaRetorno + "<body BGCOLOR=#CECECE OnLoad = top.close()>";
					paginaRetorno = paginaRetorno + "<head>\n";
					paginaRetorno = paginaRetorno + "</body>\n";
					paginaRetorno = paginaRetorno + "</html>\n";
				}
			}

			
			if (!enviar) {
				CSIDebug.println("################## saidaResposta(textoPagina) -> enviar = " + enviar);
				saidaResposta(textoPagina,response);
			} else {
				CSIDebug.println("################## saidaResposta(paginaRetorno) -> enviar = " + enviar);
				saidaResposta(paginaRetorno,response);
			}
			CSIDebug.println(paginaRetorno);
			CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::Relatorio pronto");


		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("############## ExcecaoObjetoInexistente" );
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (ExcecaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}  catch (ExcecaoNaoLocal erro) {
			System.out.println("EXCECAO CHEGOU AQUI");
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}
		
		 	boolean[] clearFrames = new boolean[2];
		             	clearFrames[0] = false;
		                clearFrames[1] = false;
		               
		               
		               
		               	if (msgsErro != null) {
		                    String textoPagina = tratarErro(msgsErro, clearFrames, false, ip,fecharJanela,idSessao);
		                    try {
		                        saidaResposta(textoPagina, response);
		                    } catch (IOException e) {
		                        CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::N\u00e3o consegue montar o STREAM",3);
								e.printStackTrace();
		                    }
		                } else if (erroThrowable != null) {
		                	String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,fecharJanela,idSessao);
		                    try {
		                        saidaResposta(textoPagina, response);
		                    } catch (IOException e) {
		                    	CSIDebug.println("ServletManagerSP -> consultaCreditoDigitalR -> N\u00e3o consegue montar o STREAM");
								e.printStackTrace();
		                    }
		                }
	
		CSIDebug.println("ServletManagerSP::consultaCreditoDigitalR::CHEGUEI NO FINAL DO METODO !!");
	}

}
