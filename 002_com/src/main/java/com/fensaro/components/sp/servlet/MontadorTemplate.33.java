package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;

public class MontadorTemplate {

	static public String montarTemplateCriadorBordero(ParametrosHTML request, ParametrosClient p, String idSessao, String ip)
		throws
			ExcecaoEventoNaoAutorizado,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoNaoLocal {

		String mensagemConf = "";
		String mensagemCancelamento = "";
		String operacao = request.getParameter("operacao");
		CSIDebug.println("montarTemplateCriadorBordero->operacao->" + operacao);

		StringBuffer stBuffer = new StringBuffer();

		String loja = request.getParameter("loja");
		String forma = request.getParameter("forma");
		String dtDeposito = request.getParameter("dataDeposito");
		String banco = "";
		String agencia = "";
		String conta = "";
		String dp6 = "";

		banco = request.getParameter("banco");
		agencia = request.getParameter("agencia");
		conta = request.getParameter("contaCorrente");
		dp6 = request.getParameter("dp6");

		CSIDebug.println("CRIADOR::loja->" + loja);
		CSIDebug.println("CRIADOR::forma->" + forma);
		CSIDebug.println("CRIADOR::agencia->" + agencia);
		CSIDebug.println("CRIADOR::banco->" + banco);
		CSIDebug.println("CRIADOR::conta->" + conta);
		CSIDebug.println("CRIADOR::DP6->" + dp6);

		//Obtendo Sessao
		SessaoComponente sessao = null;
		try {
			sessao = p.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaBordero->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		//Criando Parametro de Internacionalização
		ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();

		//Obtendo Mensagem
		String[] codigosInternacionalizacao = new String[2];
		codigosInternacionalizacao[0] = "CB_MSG_CANCELA_BORDERO";
		codigosInternacionalizacao[1] = "CB_MSG_COFIRMA_BORDERO";
		ColecaoConstante cte = p.getMsgs(codigosInternacionalizacao, sessao);

		mensagemCancelamento = cte.busca("CB_MSG_CANCELA_BORDERO");
		mensagemConf = cte.busca("CB_MSG_COFIRMA_BORDERO");

		//Obtendo Padrao de mascara
		String padraoData = param.getPadraoData();

		if (operacao.equals("OPER_GERAR_BORDERO")) {

			String[] documentos = request.getParameterValues("documento");

			if (documentos != null) {

				DadosTitulo[] titulos = new DadosTitulo[documentos.length];

				for (int i = 0; i < documentos.length; i++) {
					StringTokenizer st = null;
					String tok = null;
					String vb = "";
					st = new StringTokenizer(documentos[i], "_");
					String chaveSerializada = "";

					// O token seguinte a "VALOR#TITULO" e o valor borderado; os demais formam a chave
					while (st.hasMoreTokens()) {
						tok = st.nextToken();
						if((tok+"_").equalsIgnoreCase("VALOR#TITULO_")){
							vb = st.nextToken();
						}else{
							chaveSerializada += (tok + "_");
						}
					}
					
					st = new StringTokenizer(chaveSerializada, "_");
					byte[] chave = new byte[st.countTokens()];
					int count = 0;
					while (st.hasMoreTokens()) {
						tok = st.nextToken();
						byte bb = Byte.parseByte(tok);
						
						chave[count++] = bb;
						
					}

					titulos[i] = new DadosTitulo(chave);
					
					try{
						titulos[i].setValorBorderado(new CSIBigDecimal (vb));
						System.out.println("montarTemplateCriadorBorderoTitulo.Valor Borderado-->"+titulos[i].getValorBorderado());
					}catch(Exception e){
						e.printStackTrace();
					}

				}
				long numBorderoCriado = -1;

				try {
					DadosBordero bordero = p.getClienteConsultasBordero().dataGUIToDadosInclusaoBordero(loja, forma, titulos, agencia, banco, conta, dp6);
					CSIDebug.println("MontadorTemplate::montarTemplateCriadorBordero->Vai mandar o bordero para o manutencaoDados");
					numBorderoCriado = p.getClienteManutencaoBordero().incluiBordero(bordero);
					CSIDebug.println("MontadorTemplate::montarTemplateCriadorBordero->Vai mandar o bordero Ok");

				} catch (ExcecaoLocal e) {
					CSIDebug.println("montarTemplateCriadorBordero->Esta Excecao deve ser tratada");
					e.printStackTrace();
					throw new ExcecaoServlet(e, e.getMessage());
				} catch (Exception e) {
					CSIDebug.println("montarTemplateCriadorBordero->Esta Excecao deve ser tratada");
					e.printStackTrace();
					throw new ExcecaoServlet(null, e.getMessage());
				}

				try {
					request.incluiParametro("tipoConsulta", "2");
					request.incluiParametro("bordero", numBorderoCriado + "");
					String html = montarTemplateResultadoConsultaBordero(request, p, idSessao, null, ip);
					stBuffer.append(html);
					CSIDebug.println("MontadorTemplate -> montarTemplateCriadorBordero -> fim");

				} catch (ExcecaoConsultaBordero e) {
					e.printStackTrace();
					throw new ExcecaoServlet(e, e.getMessage());
				}
			}
		} else if (operacao.equals("OPER_CONFIRMAR_BORDERO")) {

			String numeroBorderoStr[] = null;
			DadosBordero dadosBordero = null;
			numeroBorderoStr = request.getParameterValues("bordero");

			CSIDebug.println("MontadorTemplate -> montarTemplateCriadorBordero -> INICIO cancelamento de Bordero => " + numeroBorderoStr);

			if (numeroBorderoStr != null) {

				//quantidade de borderos a serem confirmados
				int quantBoderos = numeroBorderoStr.length;
				CSIDebug.println("MontadorTemplate -> montarTemplateCriadorBordero -> quantidade de Borderos => " + quantBoderos);
				try {

					for (int i = 0; i < quantBoderos; i++) {

						//obtendo numero do bordero
						long numeroBordero = Long.parseLong(numeroBorderoStr[i]);
						CSIDebug.println("MontadorTemplate -> montarTemplateCriadorBordero -> numero do bordero => " + numeroBordero);

						dadosBordero = new DadosBordero();

						// Cria DadoByte para o STATUS DO Bordero
						DadoByte dadoStatus = new DadoByte();

						// Cria DadoData para a data de deposito do Bordero
						DadoData dataDeposito = new DadoData();

						// Cria Parametro Data -> Necessário setValor no DadoData passando o
						// parametro data
						Data paramData = null;

						dadoStatus.setValor((byte) 2); //Status do bordero
						paramData = Data.recuperaData(dtDeposito, padraoData); //Data do deposito (Pega do request)
						dataDeposito.setValor(paramData); //Seta a data

						//Inclui data de deposito e status do bordero nos dados do mesmo
						dadosBordero.setDataDeposito(dataDeposito);
						dadosBordero.setStatusBordero(dadoStatus);

						DadoString dadoCodLoja = new DadoString();
						dadoCodLoja.setValor(loja);
						dadosBordero.setCodLoja(dadoCodLoja);

						DadoLong dadoNumero = new DadoLong();
						dadoNumero.setValor(numeroBordero);
						dadosBordero.setNumeroBordero(dadoNumero);

						DadoString dadoAgencia = new DadoString();
						dadoAgencia.setValor(agencia);
						dadosBordero.setAgenciaDeposito(dadoAgencia);

						DadoString dadoBanco = new DadoString();
						dadoBanco.setValor(banco);
						dadosBordero.setBancoDeposito(dadoBanco);

						DadoString dadoConta = new DadoString();
						dadoConta.setValor(conta);
						dadosBordero.setContaDeposito(dadoConta);

						p.getClienteManutencaoBordero().alteraBordero(dadosBordero,true);
					}

					if (operacao.equals("OPER_CONFIRMAR_BORDERO")) {

						boolean b[] = { false, false };
						return montarTemplateChamaPaginaOK(p, b, mensagemConf, ip, true, idSessao);

					} else if (operacao.equals("OPER_CANCELAR_BORDERO")) {

						boolean b[] = { false, false };
						return montarTemplateChamaPaginaOK(p, b, mensagemCancelamento, ip, false, idSessao);

					}

				} catch (ExcecaoErroCAD e) {
					e.printStackTrace();
					throw e;
				} catch (ExcecaoLocal e) {
					e.printStackTrace();
					throw new ExcecaoServlet(e, e.getMessage());
				}
			}
			//fim de confirmar

		} else if (operacao.equals("OPER_CANCELAR_BORDERO")) {

			String numeroBorderoStr[] = null;
			DadosBordero dadosBordero = null;
			numeroBorderoStr = request.getParameterValues("bordero");

			CSIDebug.println("MontadorTemplate -> montarTemplateCriadorBordero -> INICIO cancelamento de Bordero => " + numeroBorderoStr);

			if (numeroBorderoStr != null) {

				//quantidade de borderos a serem cancelados
				int quantBoderos = numeroBorderoStr.length;
				CSIDebug.println("MontadorTemplate -> montarTemplateCriadorBordero -> quantidade de Borderos => " + quantBoderos);
				try {

					for (int i = 0; i < quantBoderos; i++) {

						//obtendo numero do bordero
						long numeroBordero = Long.parseLong(numeroBorderoStr[i]);
						CSIDebug.println("MontadorTemplate -> montarTemplateCriadorBordero -> numero do bordero => " + numeroBordero);

						dadosBordero = new DadosBordero();

						// Cria DadoByte para o STATUS DO Bordero
						DadoByte dadoStatus = new DadoByte();
						dadoStatus.setValor((byte) 4);
						dadosBordero.setStatusBordero(dadoStatus);

						DadoString dadoCodLoja = new DadoString();
						dadoCodLoja.setValor(loja);
						dadosBordero.setCodLoja(dadoCodLoja);

						DadoLong dadoNumero = new DadoLong();
						dadoNumero.setValor(numeroBordero);
						dadosBordero.setNumeroBordero(dadoNumero);

						DadoString dadoAgencia = new DadoString();
						dadoAgencia.setValor(agencia);
						dadosBordero.setAgenciaDeposito(dadoAgencia);

						DadoString dadoBanco = new DadoString();
						dadoBanco.setValor(banco);
						dadosBordero.setBancoDeposito(dadoBanco);

						DadoString dadoConta = new DadoString();
						dadoConta.setValor(conta);
						dadosBordero.setContaDeposito(dadoConta);

						CSIDebug.println("MontadorTemplate -> montarTemplateCriadorBordero -> insereEntradaComValidacao ");
						p.getClienteManutencaoBordero().alteraBordero(dadosBordero, true);
						CSIDebug.println("MontadorTemplate -> montarTemplateCriadorBordero -> insereEntradaComValidacao OK ");
					}

					return montarTemplateChamaPaginaOK(p, new boolean[] { false, false }, mensagemCancelamento, ip, false, idSessao);

				} catch (ExcecaoErroCAD e) {
					e.printStackTrace();
					throw e;
				} catch (ExcecaoLocal e) {
					e.printStackTrace();
					throw new ExcecaoServlet(e, e.getMessage());
				}
			}

		}

		//Retorna String
		return stBuffer.toString();
	}

	static public String montarTemplateFramesConsultaBordero(ParametrosClient parametro, String idSessao, String ip, String[] parametros) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		CSIDebug.println("MontadorTemplate::montarTemplateFramesConsultaBorderoSPServlet->inicio", 2);

		StringBuffer stBuffer = new StringBuffer();

		// Obter template da página a ser montada.
		String template = Constants.htmlPath + ServletParametroSP.FRAMES_CONSULTA_BORDERO;

		String paginaVazia = Constants.htmlPath + "TelaVazia.html";

		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesConsultaBorderoSPServlet->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		//Obtendo Mensagem
		String[] codigosInternacionalizacao = new String[1];

		String lblTitulo = "";
		codigosInternacionalizacao[0] = "CB_PAGINA_TITULO";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		//Obtendo valores
		try {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesConsultaBordero -> Tentando pegar as contantes de controle", 2);

			lblTitulo = cte.busca("CB_PAGINA_TITULO");

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesBtnConsultaBordero->Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#CB_PAGINA_TITULO#", "#PARAM_CONSULTA_BORDERO_SERVLET#", "#RESULT_CONSULTA_BORDERO_SERVLET#", "#BTN_CONSULTA_BORDERO_SERVLET#", "#PAGINA_VAZIA#", "#FRAME_DOWN#", "#POST_STRING#" };

		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, lblTitulo, ServletParametroSP.PARAM_CONSULTA_BORDERO_SERVLET, ServletParametroSP.RESULT_CONSULTA_BORDERO_SERVLET, ServletParametroSP.BTN_CONSULTA_BORDERO_SERVLET, paginaVazia, "TelaVazia.html", parametros[0] };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("Montador Template::montarTemplateFramesConsultaBordero-> Saindo com sucesso...", 2);

		String temp = stBuffer.toString();
		CSIDebug.println(temp);
		return temp;

	}

}
