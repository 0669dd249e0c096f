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

	public void consultaVendasFaixaHorariaR (HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> ENTROU");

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

		String idSessao = "";
		String[] msgsErro = null;
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		String ip = request.getParameter("ipLocal");
		boolean gerarRelatorio = true;
		boolean enviar = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		boolean fecharJanela = false;

		try {
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			if("true".equalsIgnoreCase(erroFecharPagina))
				fecharJanela = true;

			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
						padraoData =
								getParametros()
										.getClienteServicosGerais()
										.buscaSessao(new ChaveString(idSessao))
										.getParametrosInternacionalizacao()
										.getPadraoData();
			try{
				for(int i = 0; i < padraoData.length(); i++){
					char charLido = padraoData.charAt(i);
					if(charLido == 'd' && posDia == -1)
						posDia = i;
					else if(charLido == 'm' && posMes == -1)
						posMes = i;
					else if(charLido == 'y'){
						quantDigitosAno++;
						if(posAno == -1)
							posAno = i;
					}
				}
				//Validando data
				String dataInicialString = request.getParameter("VFH_DATAINICIAL");
				CSIDebug.println("dataInicial: " + dataInicialString);
				if(posDia+2 > padraoData.length())
					dia = Integer.parseInt(dataInicialString.substring(posDia));
				else
					dia = Integer.parseInt(dataInicialString.substring(posDia,posDia+2));
				if(posMes+2 > padraoData.length())
					mes = Integer.parseInt(dataInicialString.substring(posMes));
				else
					mes = Integer.parseInt(dataInicialString.substring(posMes,posMes+2));
				if(posAno+quantDigitosAno > padraoData.length())
					ano = Integer.parseInt(dataInicialString.substring(posAno));
				else
					ano = Integer.parseInt(dataInicialString.substring(posAno,posAno+quantDigitosAno));
				dataInicial = new Data(dia,mes,ano);


						String dataFinalString = request.getParameter("VFH_DATAFINAL");
				CSIDebug.println("dataFinal: " + dataFinalString);
				if(posDia+2 > padraoData.length())
					dia = Integer.parseInt(dataFinalString.substring(posDia));
				else
					dia = Integer.parseInt(dataFinalString.substring(posDia,posDia+2));
				if(posMes+2 > padraoData.length())
					mes = Integer.parseInt(dataFinalString.substring(posMes));
				else
					mes = Integer.parseInt(dataFinalString.substring(posMes,posMes+2));
				if(posAno+quantDigitosAno > padraoData.length())
					ano = Integer.parseInt(dataFinalString.substring(posAno));
				else
					ano = Integer.parseInt(dataFinalString.substring(posAno,posAno+quantDigitosAno));
				dataFinal = new Data(dia,mes,ano);
						CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> dataInicial = " + dataInicial.dataToString());
						CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> dataFinal = " + dataFinal.dataToString());
						Periodo periodo = new Periodo(dataInicial,dataFinal);
						parametros.setPeriodo(periodo);
			}catch (ExcecaoDiaInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch (ExcecaoMesInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch (ExcecaoAnoInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch (ExcecaoDataInicialInvalida erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch (ExcecaoDataFinalInvalida erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			if(!erroData){
				//Recuperando as lojas selecionadas a partir dos subgrupos
				ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();
				String[] gruposSel = request.getParameterValues("subgruposAsso");
				String[] lojasSel = request.getParameterValues("lojasAsso");
				lojasSel = servGrupoLojas.filtraLojasRecuperadas(gruposSel,lojasSel);
				parametros.setLojas(lojasSel);
				CSIDebug.println("ServletManager::consultaVendasFaixaHoraria->lojasSel = " + parametros.getLojas().toString());

				String intervalo = request.getParameter("VFH_INTERVALO");
				String pdv 		= request.getParameter("VFH_PDV");

				CSIDebug.println("ServletManagerSP -> consultaVendasFaixaHoraria -> idSessao = " + idSessao);
				CSIDebug.println("ServletManagerSP -> consultaVendasFaixaHoraria -> pdv   = " + pdv);
				CSIDebug.println("ServletManagerSP -> consultaVendasFaixaHoraria -> intervalo   = " + intervalo);

				if (pdv == null)
					parametros.setPorPDV(false);
				else
					parametros.setPorPDV(true);

				parametros.setIntervalo(Double.parseDouble(intervalo));

				String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
				if(paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE"))
					gerarRelatorio = false;

				String textoPagina ="";

				if(gerarRelatorio) {
					CSIDebug.println("ServletManagerSP -> consultaVendasFaixaHoraria -> Montar relatorio");
					SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
					CSIDebug.println("Buscou");
					arquivo = geradorConsultaR.geraConsultaByte(1, parametros, sessao);
					response.setContentType("text/html");
					String urlPdf = this.getDiretorioReport();
					String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(1)) + idSessao + ".pdf";
					textoPagina = MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo, ip);
					System.out.println("___>>>ServletManagerSP::consultaVendasFaixaHorariaR -> consultaMapaResumoECF-> Procurando o arquivo " + urlPdf + nomeArquivo);
					CSIDebug.println("Montar relatorio:OK");
				}

				enviarEmail = request.getParameter("ENVIAR_EMAIL");
				if(enviarEmail != null)
				{
					CSIDebug.println("Entrei no envio de email ==> Parametro e-mail not null", 2);
					if(enviarEmail.equals("TRUE"))
					{
						enviar = true;
						UsuarioFuncionario usuarioFrom =null;
						usuarioFrom = (UsuarioFuncionario)ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();

						CSIDebug.println(usuarioFrom.getNome(), 2);

						Enumeration params = request.getParameterNames();

						ArrayList usuariosList = new ArrayList();
						String paramTemp = "";
						String emailTemp = "";
						int i=0;

						while(params.hasMoreElements())
						{
							paramTemp = (String)params.nextElement();

							if(paramTemp.startsWith("EMAIL"))
							{
								emailTemp = request.getParameter(paramTemp);
								usuariosList.add(emailTemp);
								i++;
							}
						}

						Iterator iterador = usuariosList.iterator();
						String[] usuarios = new String[i];
						int j=0;
						while(iterador.hasNext())
						{
							usuarios[j] = (String)iterador.next();
							CSIDebug.println(usuarios[j], 2);
							j++;
						}

						CSIDebug.println("Assunto  && Mensagem", 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);
						geradorConsultaR.enviaRelatEmail(1, usuarioFrom.getEMail(),usuarios,request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
						paginaRetorno = paginaRetorno+"<html>\n";

						paginaRetorno = paginaRetorno+"<head>\n";

						paginaRetorno = paginaRetorno+"</head>\n";

						paginaRetorno = paginaRetorno+"<body BGCOLOR=#CECECE OnLoad = top.close()>";

						paginaRetorno = paginaRetorno+"<head>\n";

						paginaRetorno = paginaRetorno+"</body>\n";

						paginaRetorno = paginaRetorno+"</html>\n";



					}
				}



				if(!enviar)
					saidaResposta(textoPagina, response);
				else
					saidaResposta(paginaRetorno, response);
			}
		}catch(ExcecaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}catch(ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch(ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch(Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};
		if(msgsErro != null) {
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				this.saidaResposta(textoPagina, response);
			}catch(IOException e) {
				CSIDebug.println("ServletManagerSP -> consultaMapaResumoECF -> Não consegue montar o STREAM", 3);
				e.printStackTrace();
			}
		}else if(erroThrowable != null) {
							String textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
							try {
								this.saidaResposta(textoPagina, response);
							}catch(IOException e) {
								CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
								e.printStackTrace();
							}
						}
	}





}
