package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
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

public class ServletManagerSP
{
  static ParametrosClient parametros;
  
  public void consultaConsistenciaVendas(
    HttpServletRequest  request,
    HttpServletResponse response)
  {
    String                ip                  = request.getParameter("ipLocal");
    String                idSessao            = "";
    String[]              msgsErro            = null;
    byte[]                arquivo             = null;
    Throwable             erroThrowable       = null;
    String                erroFecharPagina    = "";
    boolean               fecharJanela        = false;
    boolean               gerarRelatorio      = true;
    String				  enviarEmail		  = "";
            boolean				  enviar			  = false;
            String				  paginaRetorno		  = "";
            
            erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
            if ("true".equalsIgnoreCase(erroFecharPagina))
            {
                    fecharJanela = true;
            } 
    try
    {
      ParametrosConsultas parametros = new ParametrosConsultas();

      idSessao               = request.getParameter(ServletParametroSP.NA_IDSESSAO);
      String    dataDigitada = request.getParameter("CV_DATA");
      SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
      CSIDebug.println("********************* dataDigitada: "+dataDigitada);
      CSIDebug.println("********************* dataDigitada: "+padraoData);
      Data      data         = Data.recuperaData(dataDigitada, padraoData);
      VigenciaDiaria vig = new VigenciaDiaria(data);
      parametros.setPeriodicidade(vig);
      String    lojaInicio   = request.getParameter("CV_LOJA");
      String    lojaFim      = request.getParameter("CV_LOJA");

      parametros.setLojaInicio(lojaInicio);
      parametros.setLojaFim(lojaFim);

      CSIDebug.println("ServletManagerSP::consultaConsistenciaVendas->lojaInicio = " + parametros.getLojaInicio(), 3);
      CSIDebug.println("ServletManagerSP::consultaConsistenciaVendas->lojaFim    = " + parametros.getLojaFim()   , 3);
      String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");

      if (paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE"))
      {
        gerarRelatorio = false;
      }
      String textoPagina="";
      if (gerarRelatorio)
      {
          CSIDebug.println("Montar relatorio");

        sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte(6, parametros, sessao);
        response.setContentType("text/html");
        String urlPdf = getDiretorioReport();
        String nomeArquivo = 
          ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(6))+idSessao+".pdf";
        textoPagina = MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo,ip);
        System.out.println("___>>>ServletManagerSP -> consultaConsistencisVendas-> Procurando o arquivo "+urlPdf+nomeArquivo);
          CSIDebug.println("Montar relatorio:OK");

      }
      enviarEmail = request.getParameter("ENVIAR_EMAIL");
                    if(enviarEmail!= null && enviarEmail.equals("TRUE")){
                    	CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUE", 2);
                    	enviar			    = true;
	                    
	                    UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) 
		   	    ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
		   	    CSIDebug.println(usuarioFrom.getNome(), 2);
                 	Enumeration params  = request.getParameterNames();
                 	ArrayList   usuariosList = new ArrayList<Object>();
                 	String      paramTemp = "";
                 	String      emailTemp = "";
                 	String      usuarios[];
                 	Iterator    iterador;
			int         i         = 0;
			int         j         = 0;
	                    while(params.hasMoreElements())
	                    {
	                            paramTemp = (String)params.nextElement();
	                            if(paramTemp.startsWith("EMAIL"))
 	                            {
 	                            	emailTemp = request.getParameter(paramTemp);
	                                usuariosList.add(emailTemp);
	                                i+=1;
	                            }
	                    }
	                    iterador	= usuariosList.iterator();
			    usuarios = new String[i];
			    while(iterador.hasNext())
			    {

				usuarios[j] = (String)iterador.next();
				CSIDebug.println(usuarios[j], 2);
				j+=1;
			    }
			    CSIDebug.println("Assunto  && Mensagem", 2);
			    CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
			    CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);
			    ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail(6,
			    						                                   usuarioFrom.getEMail(),usuarios,request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
			    						                                   request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
			    						                                   idSessao);
		
			// Pagina de retorno que fecha a janela
                        paginaRetorno+="<html>\n";
                        paginaRetorno+="<head>\n";
                        paginaRetorno+="</head>\n";
                        paginaRetorno+="<body BGCOLOR=#CECECE OnLoad = top.close()>";
                        paginaRetorno+="<head>\n";
                        paginaRetorno+="</body>\n";
                        paginaRetorno+="</html>\n";
			    

                    }
                    if(! enviar)
                    {
                          saidaResposta(textoPagina,response); 
                    }
                    else
                    {
                    	saidaResposta(paginaRetorno,response);                    	
                    }
      
    }
    catch (ExcecaoLocal erro)
    {
      erro.printStackTrace();

      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro)
    {
      erro.printStackTrace();

      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoNaoLocal erro)
    {
      erro.printStackTrace();

      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    }
    catch (Throwable  erro)
    {
      erroThrowable = erro;
    }

    boolean[] clearFrames = { false, false };

    if (msgsErro != null)
    {
      String textoPagina = 
        tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
      try
      {
        saidaResposta(textoPagina, response);
      }
      catch (IOException e)
      {
        CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
        e.printStackTrace();
      }
    }
    else
    if (erroThrowable != null)
    {
      String textoPagina = 
        tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
      try
      {
        saidaResposta(textoPagina, response);
      }
      catch (IOException e)
      {
        CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
        e.printStackTrace();
      }
    }
  }
  public void consultaConsolidacaoMovtoLoja(
    HttpServletRequest  request,
    HttpServletResponse response)
  {
    String                ip                  = request.getParameter("ipLocal");
    String                idSessao            = "";
    String[]              msgsErro            = null;
    byte[]                arquivo             = null;
    Throwable             erroThrowable       = null;

  ParametrosConsultas parametros = new ParametrosConsultas();
  try
  {
    idSessao                     = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String    diaInicial         = request.getParameter("CML_DIAINICIAL");
    String    mesInicial         = request.getParameter("CML_MESINICIAL");
    String    anoInicial         = request.getParameter("CML_ANOINICIAL");
    String    diaFinal           = request.getParameter("CML_DIAFINAL");
    String    mesFinal           = request.getParameter("CML_MESFINAL");
    String    anoFinal           = request.getParameter("CML_ANOFINAL");
             
    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> diaInicial = " + diaInicial);
    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> mesInicial = " + mesInicial);
    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> anoInicial = " + anoInicial);
    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> diaFinal   = " + diaFinal);
    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> mesFinal   = " + mesFinal);
    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> anoFinal   = " + anoFinal);
              
    Data      dataInicial        = new Data(Integer.parseInt(diaInicial), Integer.parseInt(mesInicial), Integer.parseInt(anoInicial));
    Data      dataFinal          = new Data(Integer.parseInt(diaFinal)  , Integer.parseInt(mesFinal)  , Integer.parseInt(anoFinal));
    Periodo   periodo            = new Periodo(dataInicial, dataFinal);

    parametros.setPeriodo(periodo);

    String    lojaInicio   = getParametros().getClienteConfComponente().buscaIDLoja();
    String    lojaFim      = getParametros().getClienteConfComponente().buscaIDLoja();
               
    parametros.setLojaInicio(lojaInicio);
    parametros.setLojaFim(lojaFim);
               
    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> lojaInicio = " + parametros.getLojaInicio());
    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> lojaFim    = " + parametros.getLojaFim());
              
    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> Vai montar o relatorio");
    arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte(
      5, 
      parametros, 
      getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)));
    response.setContentType("text/html");
    String urlPdf = getDiretorioReport();
    String nomeArquivo = 
      ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(5))+idSessao+".pdf";
        String textoPagina = MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo,ip);
        System.out.println("___>>>ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo "+urlPdf+nomeArquivo);
    saidaResposta(textoPagina,response);

    CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLoja -> Relatório pronto.");
  }
  catch (ExcecaoLocal erro)
  {
    erro.printStackTrace();

    msgsErro = new String[3];
    msgsErro[0] = erro.getCodigoMensagem();
    msgsErro[1] = erro.getComplemento();
    msgsErro[2] = erro.getDetalhe();
  }
  catch (ExcecaoErroCAD erro)
  {
    erro.printStackTrace();

    msgsErro = new String[3];
    msgsErro[0] = erro.getCodigoInterno();
    msgsErro[1] = erro.getComplemento();
    msgsErro[2] = criarDetalhes(erro);
  }
    catch (ExcecaoNaoLocal erro)
  {
    erro.printStackTrace();

    msgsErro = new String[3];
    msgsErro[0] = erro.getCodigoInterno();
    msgsErro[1] = erro.getComplemento();
    msgsErro[2] = criarDetalhes(erro);
  }
  catch (Throwable  erro)
  {
    erroThrowable = erro;
  }

  boolean[] clearFrames = { false, false };

  if (msgsErro != null)
  {
    String textoPagina = 
      tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    try
    {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }
  else
  if (erroThrowable != null)
  {
    String textoPagina = 
      tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    try
    {
      saidaResposta(textoPagina, response);
    }
    catch (IOException e)
    {
      CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }
}
  
}
