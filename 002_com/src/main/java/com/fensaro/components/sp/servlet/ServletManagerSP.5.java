package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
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

    public void consultaGerencialRecebimento(HttpServletRequest request, HttpServletResponse response) {
        boolean houveErro = false;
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
        
        String acao = "";
        boolean gerarRelatorio = true;
        
        boolean enviar=false;
        String paginaRetorno = "";
        String enviarEmail = "";

    String erroFecharPagina = "";
        boolean fecharJanela = false;

        try {

      erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA"); 
      if ( "true".equalsIgnoreCase(erroFecharPagina)) {
        fecharJanela = true;
      }
            
            
            boolean erroData = false;
            
            idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
            
            padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
            
            acao = request.getParameter("NA_ACAO");
            
            try {
                //Recupera as posicoes do dia, mes e ano no padrão de data
                for (int i=0; i<padraoData.length(); i++) {
                    char charLido = padraoData.charAt(i);
                    if (charLido=='d' && posDia==-1) {
                        posDia=i;
                    } else if (charLido=='m' && posMes==-1) {
                        posMes=i;
                    } else if (charLido=='y') {
                        quantDigitosAno++;
                        if (posAno==-1) {
                            posAno=i;
                        }
                    }
                }
                

                String dataInicialString = request.getParameter("CGR_DATA_INICIAL");                
                CSIDebug.println("dataInicial: " + dataInicialString);
                
                if ((posDia + 2) > padraoData.length()) {
                    //Se o dia está na ultima posicao do padrao da data, pega o restante da string
                    dia = Integer.parseInt(dataInicialString.substring(posDia));
                } else {
                    dia = Integer.parseInt(dataInicialString.substring(posDia, posDia+2));
                }
                if ((posMes + 2) > padraoData.length()) {
                    //Se o mes está na ultima posicao do padrao da data, pega o restante da string
                    mes = Integer.parseInt(dataInicialString.substring(posMes));
                } else {
                    mes = Integer.parseInt(dataInicialString.substring(posMes, posMes+2));
                }
                if ((posAno + quantDigitosAno) > padraoData.length()) {
                    //Se o ano ultrapassa o fim do padrao da data, pega o restante da string
                    ano = Integer.parseInt(dataInicialString.substring(posAno));
                } else {
                    ano = Integer.parseInt(dataInicialString.substring(posAno, posAno+quantDigitosAno));
                }
                

                dataInicial = new Data(dia, mes, ano);
                //Nova Data Final
                String dataFinalString = request.getParameter("CGR_DATA_FINAL");
                CSIDebug.println("dataFinal: " + dataFinalString);
                
                
                if ((posDia + 2) > padraoData.length()) {
                    //Se o dia está na ultima posicao do padrao da data, pega o restante da string
                    dia = Integer.parseInt(dataFinalString.substring(posDia));
                } else {
                    dia = Integer.parseInt(dataFinalString.substring(posDia, posDia+2));
                }
                if ((posMes + 2) > padraoData.length()) {
                    //Se o mes está na ultima posicao do padrao da data, pega o restante da string
                    mes = Integer.parseInt(dataFinalString.substring(posMes));
                } else {
                    mes = Integer.parseInt(dataFinalString.substring(posMes, posMes+2));
                }
                if ((posAno + quantDigitosAno) > padraoData.length()) {
                    //Se o ano ultrapassa o fim do padrao da data, pega o restante da string
                    ano = Integer.parseInt(dataFinalString.substring(posAno));
                } else {
                    ano = Integer.parseInt(dataFinalString.substring(posAno, posAno+quantDigitosAno));
                }

                dataFinal = new Data(dia, mes, ano);
                CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> dataInicial = " + dataInicial.dataToString());
                CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> dataFinal = " + dataFinal.dataToString());

                Periodo periodo = new Periodo(dataInicial, dataFinal);
                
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
                String codigoLoja = request.getParameter("NA_LOJA");
                CSIDebug.println("ServletManager::consultaGerencialrecebimento->CodLoja recuperada: "+codigoLoja);
                parametros.setLojaInicio(codigoLoja);
                parametros.setLojaFim(codigoLoja);
                CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> lojaInicio = " + parametros.getLojaInicio());
                CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> lojaFim    = " + parametros.getLojaFim());
                CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> Buscar sessao = " + idSessao);
                SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
                CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> Buscar sessao:OK");
                CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> montar relatorio");
                int tipo;
                if(acao.equals("CONS_GERAR_RELATORIO")){
                    tipo = 9;
                }
                else{
                    tipo = 12;
                }
                System.out.println("####ServletManagerSP::consultaGerencialRecebimento->ACAO = " +acao);
                String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
                if(paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE")) gerarRelatorio = false;
                String textoPagina = "";
                if (gerarRelatorio) {

                  if ( tipo == 9 ) {
                    arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte(9, parametros, sessao);
                  }
                  else {
                    arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte(12, parametros, sessao);
                  }
                
                    response.setContentType("text/html");
                    //Recuperando html de retorno
                    String urlPdf = getDiretorioReport();
                    String nomeArquivo = String.valueOf(ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(tipo)));
                    nomeArquivo += idSessao + ".pdf";
                    textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo,ip);
                    System.out.println("___>>>ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo "+urlPdf+nomeArquivo);
                CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> montar relatorio:OK");
            }
            // send an e-mail
              enviarEmail = request.getParameter("ENVIAR_EMAIL");
              if(enviarEmail != null){
                CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUEl",2);
                if ( (enviarEmail).equals("TRUE") ) {
                      enviar=true;
                      // Retrieves the user sending the e-mail
                      UsuarioFuncionario usuarioFrom = (UsuarioFuncionario)ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
                      CSIDebug.println(usuarioFrom.getNome(),2);
                      
                      // Retrieves the multiple e-mails that are sent
                      // to the users.
                      Enumeration params = request.getParameterNames();
                      String paramTemp = "";
                      ArrayList usuariosList = new ArrayList();
                      String emailTemp = "";
                      int i=0;
                      while(params.hasMoreElements()){
                          paramTemp = (String)params.nextElement();
                          if(paramTemp.startsWith("EMAIL")){
                              emailTemp = request.getParameter(paramTemp);
                              usuariosList.add(emailTemp);
                              i++;
                          }
                      }
                      Iterator iterador = usuariosList.iterator();
                      String [] usuarios = new String[i];
                      int j=0;
                      while(iterador.hasNext()){
                          usuarios[j] = (String)iterador.next();
                          CSIDebug.println(usuarios[j],2);
                          j++;
                      }
                      CSIDebug.println("Assunto  && Mensagem",2);
                      CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
                      CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
                      ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail(tipo, usuarioFrom.getEMail(), 
                      usuarios, request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
                      request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
          
                      paginaRetorno += "<html>\n";
                      paginaRetorno += "<head>\n";
                      paginaRetorno += "</head>\n";
                      paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
                      paginaRetorno += "<head>\n";
                      paginaRetorno += "</body>\n";
                      paginaRetorno += "</html>\n";
                      
                  }
              }
                if (!enviar) {
                  saidaResposta(textoPagina, response);
                }
                else {
                  saidaResposta(paginaRetorno, response);
                }
            }
                            
        } catch (NumberFormatException erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = "CONS23";
            msgsErro[1] = padraoData;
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
        } catch (ExcecaoNaoLocal erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (Throwable erro) {
            erroThrowable = erro;
        }
        
        boolean[] clearFrames = {false, false};

        if (msgsErro != null) {
          String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
          try{
              saidaResposta(textoPagina, response);
            } catch (IOException e){
              CSIDebug.println("ServletManagerSP -> consultaMapaResumoECF -> Não consegue montar o STREAM",3);
              e.printStackTrace();
            }
        } else if (erroThrowable != null) {
          String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
          try{
                saidaResposta(textoPagina, response);
            } catch (IOException e){
              CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
              e.printStackTrace();
          }
        }

     } 
  
  public void consultaResultadoSDI(HttpServletRequest request, HttpServletResponse response) {
            String ip = request.getParameter("ipLocal");
            String idSessao = "";
            String[] msgsErro = null;
            byte[] arquivo = null;
            Throwable erroThrowable = null;
            
            String textoPagina = "";
            
            new ParametrosConsultas();
            
            try {
                idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
                String chaveResultado = request.getParameter("IDRESULTADO");

                CSIDebug.println("ServletManagerSP -> consultaResultadoSDI-> IdSessao = " + idSessao);
                CSIDebug.println("ServletManagerSP -> consultaResultadoSDI-> IdResutaldo   = " + chaveResultado);
                
                ResultadoSDI resultado = getParametros().getClienteImportExport().buscaResultadoSDI(new ChaveString(chaveResultado));
                SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
                arquivo = getParametros().getClienteImportExport().geraRelatorioResultado(resultado, sessao);
                    
                response.setContentType("text/html");
                //Recuperando html de retorno
                String urlPdf = getDiretorioReport();                         
                String nomeArquivo = String.valueOf(ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(11)));
                nomeArquivo += idSessao + ".pdf";
                textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo,ip);
                CSIDebug.println("ServletManagerSP -> consultaResultadoSDI -> montar relatorio:OK");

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
            } catch (ExcecaoNaoLocal erro) {
                erro.printStackTrace();
                msgsErro = new String[3];
                msgsErro[0] = erro.getCodigoInterno();
                msgsErro[1] = erro.getComplemento();
                msgsErro[2] = criarDetalhes(erro);
            } catch (Throwable erro) {
                erroThrowable = erro;
            }
            
            boolean[] clearFrames = {false, false};
          if (msgsErro != null) {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
            try{
                saidaResposta(textoPagina, response);
              } catch (IOException e){
              CSIDebug.println("ServletManagerSP -> consultaMapaResumoECF -> Não consegue montar o STREAM",3);
              e.printStackTrace();
            }
          } else if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
            try{
                  saidaResposta(textoPagina, response);
              } catch (IOException e){
                CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
                e.printStackTrace();
            }
          } else {
            try{
                  saidaResposta(textoPagina, response);
              } catch (IOException erro){
                CSIDebug.println("ServletManagerSP -> consultaMapaResumoECF -> Não consegue montar o STREAM",3);
                erro.printStackTrace();
              }
          }
        }
  }
