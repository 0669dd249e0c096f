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
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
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
    private SpGeradorConsultaR geradorConsultaR;
    
    
    /**
     * Relatório Demonstrativo de Vendas por Vendedor
     */
    public void consultaDemonstVendasVendedorR(HttpServletRequest request, HttpServletResponse response)
    {
    	System.out.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> INICIO");

        String ip = request.getParameter("ipLocal");
        String idSessao = "";
        String[] msgsErro = null;
        byte[] arquivo = null;
        Throwable erroThrowable = null;
        ParametrosConsultas parametros = new ParametrosConsultas();
        Data dataInicial = null;
        Data dataFinal=null;
        String padraoData = "";
        int posDia = -1;
        int posMes = -1;
        int posAno = -1;
        int dia = 0;
        int mes = 0;
        int ano = 0;
        int quantDigitosAno = 0;
        boolean erroData = false;
        String codVendInic = "";
        String codVendFinal = "";
        String relatCompleto = "";
        boolean gerarRelatorio = true;
        boolean enviar = false;
        String paginaRetorno = "";
        String enviarEmail = "";
        String erroFecharPagina = "";
        boolean fecharJanela = false;

        System.out.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> 1");
        String textoPagina = "";
        
        try
        {
            erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");

            if("true".equalsIgnoreCase(erroFecharPagina))
            {
                fecharJanela = true;
            }
            
            idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

            padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();

            try
            {
                for (int i = 0; i < padraoData.length(); i++)
                {
                    char charLido = padraoData.charAt(i);
                    if (charLido == 'd' && posDia == -1)
                    {
                        posDia = i;
                    }
                    else if (charLido == 'm' && posMes == -1)
                    {
                        posMes = i;
                    }
                    else if (charLido == 'y')
                    {
                        quantDigitosAno++;

                        if (posAno == -1)
                        {
                            posAno = i;
                        }
                    }
                }
                String dataInicialString = request.getParameter("DGV_DATA");
                if (posDia + 2 > padraoData.length())
                {
                    dia = Integer.parseInt(dataInicialString.substring(posDia));
                }
                else
                {
                    dia = Integer.parseInt(dataInicialString.substring(posDia, posDia + 2));
                }

                if (posMes + 2 > padraoData.length())
                {
                    mes = Integer.parseInt(dataInicialString.substring(posMes));
                }
                else
                {
                    mes = Integer.parseInt(dataInicialString.substring(posMes, posMes + 2));
                }

                if (posAno + quantDigitosAno > padraoData.length())
                {
                    ano = Integer.parseInt(dataInicialString.substring(posAno));
                }
                else
                {
                    ano = Integer.parseInt(dataInicialString.substring(posAno, posAno + quantDigitosAno));
                }

                dataInicial = new Data(dia, mes, ano);
                
                // Data Final
                String dataFinalString = request.getParameter("DEMONST_VENDAS_VENDEDOR_DATA_FINAL");
                
                //DEBUG
                CSIDebug.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> dataInicial: ").append(dataInicialString).toString());
                
                if (posDia + 2 > padraoData.length())
                {
                    dia = Integer.parseInt(dataFinalString.substring(posDia));
                }
                else
                {
                    dia = Integer.parseInt(dataFinalString.substring(posDia, posDia + 2));
                }

                if (posMes + 2 > padraoData.length())
                {
                    mes = Integer.parseInt(dataFinalString.substring(posMes));
                }
                else
                {
                    mes = Integer.parseInt(dataFinalString.substring(posMes, posMes + 2));
                }

                if (posAno + quantDigitosAno > padraoData.length())
                {
                	ano = Integer.parseInt(dataFinalString.substring(posAno));
                }
                else
                {
                	ano = Integer.parseInt(dataFinalString.substring(posAno, posAno + quantDigitosAno));
                }

                dataFinal = new Data(dia, mes, ano);
                Periodo periodo = new Periodo(dataInicial,dataFinal);
                parametros.setPeriodo(periodo);
            }
            catch (ExcecaoDiaInvalido erro)
            {
                erro.printStackTrace();
                erroData = true;

                msgsErro = new String[3];
                msgsErro[0] = "CONS23";
                msgsErro[1] = padraoData;
                msgsErro[2] = erro.getDetalhe();
            }
            catch (ExcecaoMesInvalido erro)
            {
                erro.printStackTrace();
                erroData = true;

                msgsErro = new String[3];
                msgsErro[0] = "CONS23";
                msgsErro[1] = padraoData;
                msgsErro[2] = erro.getDetalhe();
            }
            catch (ExcecaoAnoInvalido erro)
            {
                erro.printStackTrace();
                erroData = true;

                msgsErro = new String[3];
                msgsErro[0] = "CONS23";
                msgsErro[1] = padraoData;
                msgsErro[2] = erro.getDetalhe();
            }
            catch (ExcecaoDataInicialInvalida erro)
            {
                erro.printStackTrace();
                erroData = true;

                msgsErro = new String[3];
                msgsErro[0] = "CONS24";
                msgsErro[1] = padraoData;
                msgsErro[2] = erro.getDetalhe();
            }
            catch (ExcecaoDataFinalInvalida erro)
            {
                erro.printStackTrace();
                erroData = true;

                msgsErro = new String[3];
                msgsErro[0] = "CONS24";
                msgsErro[1] = padraoData;
                msgsErro[2] = erro.getDetalhe();
            }

            codVendInic = request.getParameter("DEMONST_VENDAS_VENDEDOR_INIC"); // Parametro Vendedor Inicial
            parametros.setOperadorInicio(codVendInic);
            System.out.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> codVendInic = ").append(codVendInic).toString());
            
            codVendFinal = request.getParameter("DEMONST_VENDAS_VENDEDOR_FINAL"); // Parametro Vendedor Final
            System.out.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> codVendFinal = ").append(codVendFinal).toString());
            parametros.setOperadorFim(codVendFinal);
            
            relatCompleto = request.getParameter("DEMONST_VENDAS_VENDEDOR_CHBOX_COMP"); // Parametro check box relatorio completo
            System.out.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> relatCompleto = ").append(relatCompleto).toString());
            parametros.setObservacao(relatCompleto);
                        
            System.out.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> 22");
            if(!erroData)
            {
                ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();
    
                String[] gruposSel = request.getParameterValues("subgruposAsso");
                String lojasSel[] = request.getParameterValues("lojasAsso");
                
                lojasSel = servGrupoLojas.filtraLojasRecuperadas(gruposSel, lojasSel);
                
                parametros.setLojas(lojasSel);
                CSIDebug.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> lojasSel = ").append(parametros.getLojas().toString()).toString());
                
                parametros.setMercadologicoInicio(request.getParameter("DGV_MERCINICIAL"));
                CSIDebug.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> mercInicio    = ").append(parametros.getMercadologicoInicio()).toString());
    
                parametros.setMercadologicoFim(request.getParameter("DGV_MERCFINAL"));
                CSIDebug.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> mercFim    = ").append(parametros.getMercadologicoFim()).toString());
    
                parametros.setNivelQuebra(Integer.parseInt(request.getParameter("DGV_NIVELQUEBRA")));
                CSIDebug.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> nivelQuebra    = ").append(parametros.getNivelQuebra()).toString());
    
                parametros.setClassificacao(1);
                CSIDebug.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> ordenacao    = ").append(parametros.getClassificacao()).toString());
                                
                CSIDebug.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> Buscar sessao = ").append(idSessao).toString());
                SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
                CSIDebug.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> Buscar sessao:OK");
                
                String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
                if(paramGerarRelatorio != null)
                {
                    if(paramGerarRelatorio.equals("FALSE"))
                    {
                        gerarRelatorio = false;
                    }
                }
                
                System.out.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> ConstantesConsultas.DEMONST_VENDAS_VENDEDOR = 18");
                System.out.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> geradorConsultaR = "+ geradorConsultaR);

                if(gerarRelatorio)
                {
                    System.out.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> montar relatorio !!!!");
                    
                    arquivo = geradorConsultaR.geraConsultaByte(18, parametros, sessao);
                                        
                    response.setContentType("text/html");
                                        
                    String urlPdf = getDiretorioReport();
                                        
                    String nomeArquivo = new StringBuffer().append(ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(18))).append(idSessao).append(".pdf").toString();
                         
                    textoPagina = MontadorTemplate.montarTemplateReport(new StringBuffer().append(urlPdf).append(nomeArquivo).toString(), ip);
                    
                    System.out.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> Procurando o arquivo ").append(urlPdf).append(nomeArquivo).toString());
                    
                    CSIDebug.println("::ServletManagerSP::consultaDemonstVendasVendedorR ->  montar relatorio:OK");
                }
                
                enviarEmail = request.getParameter("ENVIAR_EMAIL");
                if(enviarEmail != null)
                { 
                    CSIDebug.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> Entrei no envio de email ==> Parametro e-mail TRUEl", 2);
                    
                    if(enviarEmail.equals("TRUE"))
                    {
                        enviar = true;
                        //pegar usuario, fazer cast, pegar email, email email[] 
                        UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
                        CSIDebug.println(usuarioFrom.getNome(), 2);
                        Enumeration params = request.getParameterNames();
                        ArrayList usuariosList = new ArrayList();
                        String paramTemp = "";
                        String emailTemp = "";
                        int i = 0;
                        while(params.hasMoreElements())
                        {
                            paramTemp = (String) params.nextElement();
                            if(paramTemp.startsWith("EMAIL"))
                            {
                                emailTemp = request.getParameter(paramTemp);
                                usuariosList.add(emailTemp);
                                i++;
                            }
                        }
                       
                        Iterator iterador = usuariosList.iterator();
                        String[] usuarios = new String[i];
                        int j = 0;
                        while(iterador.hasNext())
                        {
                            usuarios[j] = (String) iterador.next();
                            CSIDebug.println(usuarios[j], 2);
                            j++;
                        }
                        
                        CSIDebug.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> Assunto  && Mensagem", 2);
                        CSIDebug.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> ERM_EDIT_ASSUNTO_EMAIL").append(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL")).toString(), 2);
                        CSIDebug.println(new StringBuffer().append("::ServletManagerSP::consultaDemonstVendasVendedorR -> ERM_EDIT_MENSAGEM_EMAIL").append(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL")).toString(), 2);

                        geradorConsultaR.enviaRelatEmail(18, usuarioFrom.getEMail(), usuarios, request.getParameter("ERM_EDIT_ASSUNTO_EMAIL") , request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
                        paginaRetorno = new StringBuffer().append(paginaRetorno).append("<html>\n").toString();
                        paginaRetorno = new StringBuffer().append(paginaRetorno).append("<head>\n").toString();
                        paginaRetorno = new StringBuffer().append(paginaRetorno).append("</head>\n").toString();
                        paginaRetorno = new StringBuffer().append(paginaRetorno).append("<body BGCOLOR=#CECECE OnLoad = top.close()>").toString();
                        paginaRetorno = new StringBuffer().append(paginaRetorno).append("<head>\n").toString();
                        paginaRetorno = new StringBuffer().append(paginaRetorno).append("</body>\n").toString();
                        paginaRetorno = new StringBuffer().append(paginaRetorno).append("</html>\n").toString();
                    }
                }                   
                if(!enviar)
                {
                    saidaResposta(textoPagina, response);
                }
                else
                {
                    saidaResposta(paginaRetorno, response);
                }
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
           
        catch (ExcecaoErroCAD e)
        {
            e.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = e.getCodigoInterno();
            msgsErro[1] = e.getComplemento();
            msgsErro[2] = criarDetalhes(e);
        }
        catch (ExcecaoNaoLocal e)
        {
            e.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = e.getCodigoInterno();
            msgsErro[1] = e.getComplemento();
            msgsErro[2] = criarDetalhes(e);
        }
        catch (Throwable t)
        {
            erroThrowable = t;
           
        }
        boolean[] clearFrames = {false, false};

        if (msgsErro != null)
        {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
            try {
                saidaResposta(textoPagina, response);
            } catch (IOException e) {
                CSIDebug.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> ão consegue montar o STREAM");
                e.printStackTrace();
            }
        }
        else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
            try {
                saidaResposta(textoPagina, response);
            } catch (IOException e) {
                CSIDebug.println("::ServletManagerSP::consultaDemonstVendasVendedorR -> Não consegue montar o STREAM");
                e.printStackTrace();
            }
        }
   
    }

    public void montarDadosDemonstVendasVendedorR(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println("ServletManagerSP.montarDadosDemonstVendasVendedorR INICIO" );

        String ip = request.getParameter("ipLocal");

        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        
        try
        {
            textoPagina = MontadorTemplate.montarTemplateDadosVendasVendedorR(parametros, idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch(ExcecaoErroCAD e)
        {
            msgsErro = new String[3];
            msgsErro[0] = e.getCodigoInterno();
            msgsErro[1] = e.getComplemento();
            msgsErro[2] = criarDetalhes(e);
        }
        catch(ExcecaoServlet e)
        {
            msgsErro = new String[3];
            msgsErro[0] = e.getCodigoInterno();
            msgsErro[1] = e.getComplemento();
            msgsErro[2] = criarDetalhes(e);
        }
        catch (Throwable t)
        {
           erroThrowable = t;
        }
        
        boolean[] clearFrames = {false, false};
        
        if (msgsErro != null)
        {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }
        
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP.montarDadosDemonstVendasVendedorR -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }
    
    public void montarDadosFrameVendasPorVendedorR(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println("ServletManager::montarDadosFrameVendasPorVendedorR->inicio",3);
        String ip = request.getParameter("ipLocal");

        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(new StringBuffer().append("ServletManager::montarDadosFrameVendasPorVendedorR->Sessao=").append(idSessao).toString(),3);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        
        try
        {
            textoPagina = MontadorTemplate.montarTemplateDadosFrameVendasVendedorR(parametros, idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch(ExcecaoErroCAD e)
        {
            msgsErro = new String[3];
            msgsErro[0] = e.getCodigoInterno();
            msgsErro[1] = e.getComplemento();
            msgsErro[2] = criarDetalhes(e);
        }
        catch(ExcecaoServlet e)
        {
            msgsErro = new String[3];
            msgsErro[0] = e.getCodigoInterno();
            msgsErro[1] = e.getComplemento();
            msgsErro[2] = criarDetalhes(e);
        }
        catch (Throwable t)
        {
           erroThrowable = t;
        }
        
        boolean[] clearFrames = {false, false};
        
        if (msgsErro != null)
        {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }
        
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarDadosFrameVendasPorVendedorR -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }    
}
