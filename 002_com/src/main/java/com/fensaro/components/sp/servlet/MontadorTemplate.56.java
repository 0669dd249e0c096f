package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposComponente;
import com.fensaro.info.constantes.TiposSituacoesComponentes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate
{
	/**
	 * Metodo UTIL para montar o template da consulta de situacoes dos componentes
	 * @return String com CodeSlice do HTML
	 * @param hsReq HttpServletRequest
	 * @exception ExcecaoServlet
	 */
        public static String montarTemplateConsultaSituacoesComponentesR(HttpServletRequest hsReq, ParametrosClient parametro , String idSessao,String[] msgErro ,String ip)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente, ExcecaoErroCAD,
		ExcecaoEventoNaoAutorizado, ExcecaoNaoLocal
	{
            CSIDebug.println("MontadorTemplate:montarTemplateConsultaSituacoesComponentesR -> inicio");

		// String que ira conter a CodeSlice (HTML)
		StringBuffer stBuffer = new StringBuffer();

		// Template padrao
		String template = Constants.htmlPath + ServletParametroSP.TELA_DADOS_SITUACOES_COMPONENTES;
                CSIDebug.println("MontadorTemplate:montarTemplateConsultaSituacoesComponentesR -> Template "+template);

		boolean novaLinha = true;
                boolean alterou= false;
		boolean bSucesso = false;
		boolean lojaFechada = false;

		// string que ira acumular o nome do arquivo a ser lido.
		String arquivo = "";
		String sData = "", sComponente = "", sSituacao = "", sNovaSituacao = "", sLinha = "", sTabelaResultados = "";
		String codigoLoja = "";
		String padraoData ="";
		String sFinalLinha = "";
                String mensagemErro = "";
                String mensagemDetalhes = "";
                String sAlteracao ="";

		String sAltera = "", sBusca = "", sSucesso = "", mensagemSucesso = "";
                String infoLoja = "";

		Iterator interacao = null;
                SituacaoComponente sitComp = null;
                Data data = new Data();
		Data dataCorrente = new Data();

		Constante[] constantesSituacoes = null;

		SessaoComponente sessao = null;
		try
		{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		String[] codigosInternacionalizacao = new String[10];

		// label dos campos
		String lbComponente = "";
		String lbSituacao = "";

		// nome do botao ok
		String lbBtnOk = "";
		String lbBtnMostrarDetalhes = "";
		String lbBtnEsconderDetalhes = "";
		String msgErroParamInvalidos = "";
		String msgConfirmaAlteracao = "";
		String msgSituacoesInexistente = "";

		// codigos de internacionalizacao
		codigosInternacionalizacao[0] = "SC_LBL_COMPONENTE";
		codigosInternacionalizacao[1] = "SC_LBL_SITUACAO";
		codigosInternacionalizacao[2] = "BTN_OK";
		codigosInternacionalizacao[3] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[4] = "BTN_ESCONDER_DETALHES";
                codigosInternacionalizacao[5] = "SC_MSG_SUCESSO_ALTERACAO";
                codigosInternacionalizacao[6] = "SC_MSG_ERRO_PARAM_INVALIDOS";
                codigosInternacionalizacao[7] = "SC_MSG_CONFIRMA_ALTERACAO";
                codigosInternacionalizacao[8] = "SC_MSG_SITUACOES_INEXISTENTE";
                codigosInternacionalizacao[9] = "SC_MSG_SITUACOES_LOJA";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		// array de msgs com os rotulos da tela e as msgs de sucesso e alerta
		try
		{
                        lbComponente = cte.busca("SC_LBL_COMPONENTE");
			lbSituacao = cte.busca("SC_LBL_SITUACAO");
			lbBtnOk = cte.busca("BTN_OK");
                        lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
                        lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
			mensagemSucesso = cte.busca("SC_MSG_SUCESSO_ALTERACAO");
                        msgErroParamInvalidos = cte.busca("SC_MSG_ERRO_PARAM_INVALIDOS");
                        msgConfirmaAlteracao = cte.busca("SC_MSG_CONFIRMA_ALTERACAO");
                        msgSituacoesInexistente = cte.busca("SC_MSG_SITUACOES_INEXISTENTE");
                        infoLoja = cte.busca("SC_MSG_SITUACOES_LOJA");
		}
		catch (ExcecaoObjetoInexistente erro)
		{
                        CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

                CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Verifica se eh a primeira vez...");
		//verifica se este eh a primeira visita a este servlet
                boolean primeiraVez = false, mostraMsgErro = false;
                //verifica se eh a operacao de busca
		String sOperacao = hsReq.getParameter("SC_OPERACAO");
                CSIDebug.println("OPERACAO:"+sOperacao);
		if(sOperacao == null)
		{
			primeiraVez = true;
                        infoLoja = "";
		}
		//verifica se existe algum campo a ser alterado
                sAlteracao = hsReq.getParameter("SC_ALTERACAO");
                CSIDebug.println("ALTERACAO:"+sAlteracao);
                if(sAlteracao != null){
                    alterou = true;
                }else{
                    alterou = false;
                }

		if(msgErro != null)
		{
			//Existe uma mensagem de erro
                        infoLoja = "";
			CSIDebug.println("MontadorTemplate:montarTemplateConsultaSituacoesComponentesR -> msgErro[0] => "+msgErro[0]);
			mostraMsgErro = true;
			//busca a mensagem do codigo de erro
                        String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
			ColecaoConstante cteErro = parametro.getMsgs(
			5, codigosInternacionalizacaoErro,
				sessao);
			try
			{
                            System.out.println("Codigo => " + msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = mensagemErro + msgErro[1];
				mensagemDetalhes = msgErro[2];
			}
			catch (ExcecaoObjetoInexistente erro)
			{
                            CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponenntes->Erro_busca_contantes", 3);
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		}
                else
                {
                    if(!primeiraVez)
                    {
                        padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
                        CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Padrao da data"+padraoData);

                        sData = hsReq.getParameter("SC_NAME_DATA");
                        codigoLoja = hsReq.getParameter("SC_CODIGO_LOJA");
                        CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Data recuperada: " + sData);
                        //convertendo a String em um Objeto Data
                        try
                        {
                            data = Data.recuperaData(sData, padraoData);
                            CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Data Convertida: " + data);
                        }
			catch(ExcecaoDataInvalida e)
			{
                            CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Erro_busca_contantes", 3);
                            e.printStackTrace();
                        }

                        //Verifica se a loja foi fechada no dia
                        lojaFechada = parametro.getClienteCadastroTransacaoFechamentoLojaPDV().consultaFechamentoLojaDia(data, codigoLoja);

                        if(!alterou)
                        {
                            //recupera as situacoes dos componentes
                            try
                            {
                              CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Vai comecar busca");
                                // Armazenando as situacoes em um objeto Collection
                              CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Data "+data);
                              CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Data Corrente "+dataCorrente);

                              if(dataCorrente.depois(data))
                              {
                                CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> DATA MAIOR QUE A DATA CORRENTE");
                                throw new ExcecaoObjetoInexistente("SIT008");
                              }
                              else
                                  CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> DATA MENOR OU IGUAL A DATA CORRENTE");
                              //Procurando as situacoes dos componentes de uma determinada loja em uma determinada data.
                              CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->recuperando as situacoes");
                              CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Data "+data);
                              CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Loja "+codigoLoja);

                              Collection situacoes = parametro.getClienteRotinasOperacionais().buscaSituacaoComponentePorDataR(codigoLoja, data);
                              CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->situacoes recuperadas");
                              interacao = situacoes.iterator();

                              //obtem locale
                              Locale loc = sessao.getParametrosInternacionalizacao().getLocale();

                              while (interacao.hasNext())
                              {
                                sitComp = (SituacaoComponente)interacao.next();
                                CSIDebug.println("");
                                CSIDebug.println("Mostrando o resultado da busca...");
                                CSIDebug.println("");
                                CSIDebug.println(" Codigo Componente = " + sitComp.getCodigoComponente());
                                CSIDebug.println(" Tipo Componente = " + sitComp.getTipoComponente());
                                CSIDebug.println(" Situacao = " + sitComp.getSituacao());
                                CSIDebug.println(" Loja = " + sitComp.getCodigoLoja());
                                CSIDebug.println(" Data = " + sitComp.getData());
                                CSIDebug.println("");
                                sBusca = "BUSCA";
                                sAltera = "ALTERA";

                                CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> locale recuperado");

                                sComponente = TiposComponente.getDescricao(sitComp.getTipoComponente(), loc);
                                CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> Tipo componente recuperado => "+sComponente);
                                if(sitComp.getCodigoComponente().length() == 1)
                                    sComponente = sComponente+"-"+"00"+sitComp.getCodigoComponente();
                                else
                                {
                                    if(sitComp.getCodigoComponente().length() == 2)
                                        sComponente = sComponente+"-"+"0"+sitComp.getCodigoComponente();
                                    else
                                        sComponente = sComponente+"-"+sitComp.getCodigoComponente();
                                }

                                sSituacao = TiposSituacoesComponentes.getDescricao(sitComp.getSituacao(), loc);
                                CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> situacao recuperada");
                                if(novaLinha)
                                {
                                    sLinha += "<TR CENTER>";
                                    sFinalLinha = "";
                                }
                                else
                                {
                                    sLinha += "<TD bgcolor=#FFFFFF></TD>";
                                    sFinalLinha = "</TR>";
                                }

                                sLinha += "<TD bgcolor=#FFFFFF><FONT face=Verdana,Arial,Helvetica size=2>"+sComponente+"</TD>";

                                if(!lojaFechada)
                                {
                                    sLinha += "<TD bgcolor=#FFFFFF><SELECT name=\""+"COMBO"+sitComp.getTipoComponente()+"-"+sitComp.getCodigoComponente()+"\" "+" OnChange=\"marcaModificacao()\""+"><OPTION>"+sSituacao+"</OPTION>";
                                    constantesSituacoes = TiposSituacoesComponentes.getConstantes(loc);
                                    CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> constante de situacoes recuperadas");
                                    for(int i = 0; i < constantesSituacoes.length; i++)
                                    {
                                      if(!constantesSituacoes[i].getDescricao().equalsIgnoreCase(sSituacao))
                                      {
                                          sNovaSituacao = constantesSituacoes[i].getDescricao();
                                          sLinha += "<OPTION>"+sNovaSituacao+"</OPTION>";
                                      }
                                    }
                                    sLinha += "</SELECT></TD>"+sFinalLinha;
                                    infoLoja = "";
                                }
                                else
                                {
                                    CSIDebug.println("\n\n@@@ MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> Loja Fechada");
                                    sLinha += "<TD bgcolor=#FFFFFF><FONT face=Verdana,Arial,Helvetica size=2>"+sSituacao+"</TD>";
                                }

                                if(novaLinha)
                                    novaLinha = false;
                                else
                                    novaLinha = true;
                              }
                            }
                            catch(ExcecaoObjetoInexistente erro)
                            {
                                CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->levantou excecao objeto inexistente", 3);
                                throw new ExcecaoObjetoInexistente(erro.getCodigo());
                            }
                            catch(ExcecaoErroCAD erro)
                            {
                                CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> levantou excecao erro CAD", 3);
                                throw erro;
                            }
                            catch(ExcecaoComunicacaoComServidor erro)
                            {
                                CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> levantou excecao comunicacao com o servidor", 3);
                                throw erro;
                            }
                            catch(Exception erro)
                            {
                                CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> levantou excecao", 3);
                                erro.printStackTrace();
                            }
                        }
                        else
                          if(alterou)
                          {
                              CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR-> Vai comecao alteracao");

                              //Montando os atributos para realizar a alteracao
                              Enumeration params = hsReq.getParameterNames();
                              String paramTemp = "";
                              String sCodComp = "";
                              String sTipoComp = "";
                              String sSit = "";
                              int nTam = 0;
                              infoLoja = "";

                              Locale loc = sessao.getParametrosInternacionalizacao().getLocale();
                              constantesSituacoes = TiposSituacoesComponentes.getConstantes(loc);
                              while(params.hasMoreElements())
                              {
                                  paramTemp = (String)params.nextElement();
                                  if(paramTemp.startsWith("COMBO"))
                                  {
                                    nTam = paramTemp.length();
                                    CSIDebug.println("nTam => "+String.valueOf(nTam));
                                    CSIDebug.println("paramTemp => "+paramTemp);
                                    // nome do combo no formato COMBO<tipo>-<codigo>
                                    sTipoComp = paramTemp.substring(5,7);
                                    sCodComp = paramTemp.substring(8);
                                    sSit = hsReq.getParameter(paramTemp);
                                    CSIDebug.println(" Codigo Componente = " + sCodComp);
                                    CSIDebug.println(" Tipo Componente = " + sTipoComp);
                                    CSIDebug.println(" Situacao = " + sSit);
                                    try
                                    {
                                        sitComp = new SituacaoComponente(sCodComp, codigoLoja, sTipoComp, data);
                                        String codSit = "";
                                        for(int i = 0; i < constantesSituacoes.length; i++)
                                        {
                                          if(constantesSituacoes[i].getDescricao().equalsIgnoreCase(sSit))
                                          {
                                            codSit = constantesSituacoes[i].getCodigo();
                                            CSIDebug.println("codSit = "+codSit);
                                          }
                                        }
                                        sitComp.setSituacao(codSit);
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    try
                                    {
                                      parametro.getClienteRotinasOperacionais().atualizaSituacaoComponenteR(sitComp);
                                    }
                                    catch(ExcecaoObjetoInexistente e)
                                    {

                                    }
                                    catch(ExcecaoErroCAD e)
                                    {
                                        throw new ExcecaoServlet(new ExcecaoLocal(e.getCodigo(), e), e.getCodigo(), "", "");
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    CSIDebug.println("Alterou a Situacao do componente");
                                  }
                              }
                          }
                    }
                }


		if(bSucesso)
			sSucesso = "SUCESSO";

		sTabelaResultados = sLinha;

		CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Seta constantes");
		// Montador do replace dos parametros
		String[] paramCODE =
		{
			"#BACK_P2K#",
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",

			"#SC_LBL_COMPONENTE#",
			"#SC_LBL_SITUACAO#",

                        "#SC_MOSTRA_ERRO#",
			"#SERVLETERRO#",

			"#MENSAGEM_ERRO#",
			"#SC_MSG_SUCESSO_ALTERACAO#",

			"#NA_MENSAGEM_ERRO#",
                        "#NA_MENSAGEM_SUCESSO#",

                        "#DETALHES#",
                        "#NA_DETALHES#",

                        "#LB_BTNOK#",
			"#NA_LB_BTNOK#",

                        "#LB_BTNMOSTRARDETALHES#",
                        "#NA_LB_BTNMOSTRARDETALHES#",

                        "#LB_BTNESCONDERDETALHES#",
                        "#NA_LB_BTNESCONDERDETALHES#",

			"#SC_CODIGO_LOJA#",
			"#SC_NAME_DATA#",

			"#SC_OPERACAO#",
			"#SC_TIPO_OPERACAO#",

                        "#SC_ALTERACAO#",
			"#SC_VALOR_ALTERACAO#",

			"#SC_MODIFICOU#",
			"#SC_VALOR_MODIFICOU#",

			"#SC_BUSCA#",
			"#SC_VALOR_BUSCA#",

			"#SC_SUCESSO#",
			"#SC_VALOR_SUCESSO#",

                        "#SC_MSG_ERRO_PARAM_INVALIDOS#",
                        "#SC_MSG_CONFIRMA_ALTERACAO#",
                        "#SC_MSG_SITUACOES_INEXISTENTE#",

			"#CONS_CONSULTA_SITUACOES_COMPONENTES_SERVLET#",
			"#SERVLETSUCESSO#",
                        "#TABELA_SITUACOES_COMPONENTES#",

                        "#INFO_LOJA#"
		};

		String[] paramVALUE =
		{
			ServletParametroSP.BACK_P2K,
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,

			lbComponente,
			lbSituacao,

                        String.valueOf(mostraMsgErro),

			ServletParametroSP.TELA_ERROSERVLET,

			mensagemErro,
			mensagemSucesso,

			"NA_MENSAGEM_ERRO",
                        "NA_MENSAGEM_SUCESSO",

                        mensagemDetalhes,
                        "NA_DETALHES",

                        lbBtnOk,
			"NA_LB_BTNOK",

			lbBtnMostrarDetalhes,
                        "NA_LB_BTNMOSTRARDETALHES",

                        lbBtnEsconderDetalhes,
                        "NA_LB_BTNESCONDERDETALHES",

                        "SC_CODIGO_LOJA",
			"SC_NAME_DATA",

			"SC_OPERACAO",
			"SC_TIPO_OPERACAO",

                        "SC_ALTERACAO",
			sAltera,

			"SC_MODIFICOU",
			"false",

			"SC_BUSCA",
			sBusca,

			"SC_SUCESSO",
			sSucesso,

                        msgErroParamInvalidos,
                        msgConfirmaAlteracao,
                        msgSituacoesInexistente,

			ServletParametroSP.CONSULTA_SITUACOES_COMPONENTES_SERVLET_R,
			ServletParametroSP.TELA_SUCESSO_SERVLET,

                        sTabelaResultados,
                        infoLoja
		};

		CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentesR->Montador Template -> Saindo...");

		try
		{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		// retorna a CodeSlice que sera enviada para o browser
		return stBuffer.toString();
	} // Fim do metodo

}
