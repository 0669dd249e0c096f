package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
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

	public void consultaSinteticoVendasProdutoR(
		HttpServletRequest request,
		HttpServletResponse response) {
		//declaração das variáveis
		String ip = request.getParameter("ipLocal");
		String idSessao = "";
		String[] msgsErro = null;
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		ParametrosConsultas parametros = new ParametrosConsultas();
		Data dataInicial = null;
		Data dataFinal = null;
		String padraoData = "";
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int dia = 0;
		int mes = 0;
		int ano = 0;
		int quantDigitosAno = 0;
		boolean erroData = false;
		Periodo periodo = null;
		boolean gerarRelatorio = true;

		boolean enviar = false;
		Enumeration params;
		String paginaRetorno = "";
		UsuarioFuncionario usuarioFrom;
		String enviarEmail = "";

		String erroFecharPagina = "";
		boolean fecharJanela = false;

		try {
			erroFecharPagina =
				request.getParameter("ERRO_FECHAR_PAGINA");

			if (erroFecharPagina.equalsIgnoreCase("true")) {
				fecharJanela = true;
			}

			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			padraoData =
				getParametros()
					.getClienteServicosGerais()
					.buscaSessao(new ChaveString(idSessao))
					.getParametrosInternacionalizacao()
					.getPadraoData();
			try {
				/* Verifica em que posição está no formato de dia, mes e ano*/
				for (int i = 0; i < padraoData.length(); i++) {
					char charLido = padraoData.charAt(i);
					if (charLido == 'd' && posDia == -1) {
						posDia = i;
					} else if (charLido == 'm' && posMes == -1) {
						posMes = i;
					} else if (charLido == 'y') {
						quantDigitosAno++;
						if (posAno == -1) {
							posAno = i;
						}
					}
				}

				String dataInicialString = request.getParameter("SVP_DATA");
				CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> dataInicial: "+dataInicialString);

					if (posDia + 2 > padraoData.length()) {
						dia = Integer.parseInt(dataInicialString.substring(posDia));
					} else {
						dia =
							Integer.parseInt(
										dataInicialString.substring(posDia, posDia + 2));
					}
					if (posMes + 2 > padraoData.length()) {
						mes = Integer.parseInt(dataInicialString.substring(posMes));
					} else {
						mes =
							Integer.parseInt(
										dataInicialString.substring(posMes,posMes + 2));
					}
					if (posAno + quantDigitosAno > padraoData.length()) {
						ano = Integer.parseInt(dataInicialString.substring(posAno));
					} else {
						ano =
							Integer.parseInt(
										dataInicialString.substring(posAno, posAno + quantDigitosAno));
					}

				dataInicial = new Data(dia, mes, ano);
				CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> dataInicial = "+dataInicial.dataToString());

				periodo = new Periodo(dataInicial, dataInicial);

				parametros.setPeriodo(periodo);

			} catch (ExcecaoDiaInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			} catch (ExcecaoMesInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			} catch (ExcecaoAnoInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			} catch (ExcecaoDataInicialInvalida erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			} catch (ExcecaoDataFinalInvalida erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}

			if (!erroData) {
				//Lendo e colocando a lojas no objeto parametros
				ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();
				String[] gruposSel =
					request.getParameterValues("subgruposAsso");
				String[] lojasSel =
					request.getParameterValues("lojasAsso");

				lojasSel = servGrupoLojas.filtraLojasRecuperadas(gruposSel, lojasSel);
				parametros.setLojas(lojasSel);
				CSIDebug.println("ServletManager::consultaVendasFaixaHoraria -> lojasSel = "+parametros.getLojas().toString());

				String produto = request.getParameter("SVP_PRODUTO");
				CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> produto antes= "+produto);

				//Remove os traços do código do produto
				StringBuffer sb;
				while (produto.indexOf('-') != -1) {
					int ind = produto.indexOf('-');
					sb = new StringBuffer();
					sb.append(produto);
					sb.deleteCharAt(ind);
					produto = sb.toString();
				}
				//Descarta o último caractere do código do produto
				produto = produto.substring(0, produto.length() - 1);
				CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> produto depois= "+produto);
				boolean codigoValido = true;
				try {
					parametros.setProduto(new CodGeral(produto));
				} catch (ExcecaoCodigoInvalido e) {
					CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> erro - ExcecaoCodigoInvalido");
					e.printStackTrace();
					codigoValido = false;
					e.printStackTrace();
					msgsErro = new String[3];
					msgsErro[0] = "PR56";
					msgsErro[1] = "";
					msgsErro[2] = "";
				} catch (ExcecaoDigitoInvalido e) {
					CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> erro - ExcecaoCodigoInvalido");
					codigoValido = false;

					e.printStackTrace();
					msgsErro = new String[3];
					msgsErro[0] = "PR56";
					msgsErro[1] = "";
					msgsErro[2] = "";
				}
				if (codigoValido) {
					CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Buscar sessao = "+idSessao);
					SessaoComponente sessao =
						getParametros().getClienteControleAcesso().buscaSessao(
							new ChaveString(idSessao));
					CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Buscar sessao:OK");

					String paramGerarRelatorio =
						request.getParameter("GERAR_RELATORIO");

					//Gerar somente o arquivo PDF
					//sem aparecer na tela através do template.
					if (paramGerarRelatorio != null) {
						if (paramGerarRelatorio.equals("FALSE")) {
							gerarRelatorio = false;
						}
					}
					String textoPagina = "";
					if (gerarRelatorio) {
						CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> montar relatorio");
						arquivo =
							geradorConsultaR.geraConsultaByte(
								3,
								parametros,
								sessao);

						response.setContentType("text/html");

						String urlPdf = getDiretorioReport();

						String nomeArquivo =
							ConstantesConsultas.NOMES_ARQUIVOS
								.get(new Integer(3))
								+ idSessao
								+ ".pdf";

						textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);

						System.out.println("___>>>ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo "+urlPdf + nomeArquivo);

						CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> montar relatorio:OK");

					}

					//Enviar e-mail
					enviarEmail =
						request.getParameter("ENVIAR_EMAIL");
					if (enviarEmail != null) {
						CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Entrei no envio de email ==> Parametro e-mail not null",2);
						if (enviarEmail.equals("TRUE")) {
							enviar = true;
							//1-Obter o remetente (Usuário que chama o servlet)
							//2-Conjunto de variáveis que contêm os valores dos checkbox
							//3-Realizar um loop para buscar o e-mail
							//4-Chamar o método de envio de e-mail

							usuarioFrom =
								(UsuarioFuncionario) ServletManagerSP.parametros
									.getClienteControleAcesso()
									.buscaSessao(new ChaveString(idSessao))
									.getUsuario();
							CSIDebug.println(usuarioFrom.getNome(),2);
							params = request.getParameterNames();
							ArrayList usuariosList = new ArrayList();
							String paramTemp = "";
							String emailTemp = "";
							int i = 0;
							while (params.hasMoreElements()) {
								paramTemp = (String) params.nextElement();
								if (paramTemp
									.startsWith("EMAIL")) {
									emailTemp = request.getParameter(paramTemp);
									usuariosList.add(emailTemp);
									i++;
								}
							}
							Iterator iterador = usuariosList.iterator();
							String usuarios[] = new String[i];
							int j = 0;
							while (iterador.hasNext()) {
								usuarios[j] = (String) iterador.next();
								CSIDebug.println(usuarios[j],2);
								j++;
							}
							CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Assunto  && Mensagem",2);
							CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> ERM_EDIT_ASSUNTO_EMAIL=" + request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
							CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> ERM_EDIT_MENSAGEM_EMAIL=" + request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);

							geradorConsultaR.enviaRelatEmail(
								3,
								usuarioFrom.getEMail(),
								usuarios,
								request.getParameter(
									"ERM_EDIT_ASSUNTO_EMAIL"),
								request.getParameter(
									"ERM_EDIT_MENSAGEM_EMAIL"),
								idSessao);

							paginaRetorno += "<html>\n";
							paginaRetorno += "<head>\n";
							paginaRetorno += "</head>\n";
							paginaRetorno +=
								"<body BGCOLOR=#CECECE OnLoad = top.close()>";
							paginaRetorno += "<head>\n";
							paginaRetorno += "</body>\n";
							paginaRetorno += "</html>\n";
						}
					}
					if (!enviar) {
						saidaResposta(textoPagina, response);
					} else {
						saidaResposta(paginaRetorno, response);
					}
				}
			}
		} catch (ExcecaoLocal erro) {
			CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Erro - ExcecaoLocal!");
			// encapsula ExceçãoLocal numa Exceção com atributos do tipo String
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Erro - ExcecaoErroCAD!");
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro) {
			CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Erro - ExcecaoNaoLocal!");
			//encapsulamento ExcecaoNaoLocal numa Excecao com atributos do tipo String
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Erro - Throwable!");
			// trata os demais erros
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		if (msgsErro != null) {
			CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> msgErro != null");
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			// imprime o erro
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Não consegue montar o STREAM",3);
				e.printStackTrace();
			}
		} else if (erroThrowable != null) {
			CSIDebug.println("erroThrowable != null");
			String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
			// imprime o erro
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("::ServletManagerSP::consultaSinteticoVendasProdutoR -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
	}
}
