package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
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

public class ServletManagerSP
{
    static ParametrosClient parametros;
    private SpGeradorConsultaR geradorConsultaR;

    /**
     * Método responsável por montar a consulta Performance de Operadores.
     */
    public void consultaPerformanceOperador(HttpServletRequest request, HttpServletResponse response)
    {
        String ip = request.getParameter("ipLocal");
        String idSessao = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        ParametrosConsultas parametros = new ParametrosConsultas();

        //auxiliares para montar a data inicial e final
        Data dataIni = null;
        Data dataFim = null;
        String padraoData = ""; //mask da data
        int posDia = -1;        //as mascaras vem como strings ("mm/dd/yyyy")
        int posMes = -1;  //estas variaveis contem as posicoes de dia, mes, ano 
        int posAno = -1;  //dentro da mask. Eh para que nao se dependa do formato da mascara
        int dia = 0;
        int mes = 0;
        int ano = 0;
        int quantDigitosAno = 0;
        boolean erroData = false;
        boolean gerarRelatorio = true;//flag que indica se um report deve ser gerado
        boolean enviar = false;
        String paginaRetorno = "";
        String enviarEmail = "";
        String erroFecharPagina = "";
        boolean fecharJanela = false;

        try
        {
            erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
            if (erroFecharPagina.equalsIgnoreCase("true"))
            {
                fecharJanela = true;
            }

            idSessao = (String) request.getParameter(ServletParametroSP.NA_IDSESSAO);
            padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
            //obtem a posicao do dia, mes, ano no padrao de data
            try
            {
                for (int i = 0; i < padraoData.length(); i++)
                {
                    char charLido = padraoData.charAt(i);
                    if ((charLido == 'd') && (posDia == -1))
                    {
                        posDia = i;
                    } else if ((charLido == 'm') && (posMes == -1))
                    {
                        posMes = i;
                    } else if ((charLido == 'y'))
                    {
                        quantDigitosAno++;
                        if (posAno == -1)
                        {
                            posAno = i;
                        }
                    }
                }

                //pega as datas no formato do padrao de data da sessao
                String dataIniString = (String) request.getParameter("PEROPER_DATA_INI");
                String dataFimString = (String) request.getParameter("PEROPER_DATA_FIM");
                dataIni = criaData(dataIniString, padraoData, posDia, posMes, posAno, quantDigitosAno);
                dataFim = criaData(dataFimString, padraoData, posDia, posMes, posAno, quantDigitosAno);
                parametros.setPeriodo(new Periodo(dataIni, dataFim));
            } catch (ExcecaoDiaInvalido erro)
            {
                erro.printStackTrace();
                erroData = true;
                msgsErro = new String[3];
                msgsErro[0] = "CONS23"; //data incorreta
                msgsErro[1] = padraoData; //mask
                msgsErro[2] = erro.getDetalhe();
            } catch (ExcecaoMesInvalido erro)
            {
                erro.printStackTrace();
                erroData = true;
                msgsErro = new String[3];
                msgsErro[0] = "CONS23"; //data incorreta
                msgsErro[1] = padraoData; //mask
                msgsErro[2] = erro.getDetalhe();
            } catch (ExcecaoAnoInvalido erro)
            {
                erro.printStackTrace();
                erroData = true;
                msgsErro = new String[3];
                msgsErro[0] = "CONS23"; //data incorreta
                msgsErro[1] = padraoData; //mask
                msgsErro[2] = erro.getDetalhe();
            }



            SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

            if (erroData == false)
            {
                String[] lojasSel ={(String) request.getParameter("NA_LOJA")};
                parametros.setLojas(lojasSel);
                CSIDebug.println("consultaPerformanceOperador -> lojasSel[0] = " + lojasSel[0]);

                //parametro ordenacao
                String parametroOrdenacao = request.getParameter("SELECT_TIPORDER");
                CSIDebug.println("ServletManager::consultaPerformanceOperador::parametroOrdenacao: " + parametroOrdenacao);
                int tipoOrdenacao;
                tipoOrdenacao =
                        parametroOrdenacao.equalsIgnoreCase("Vel") ? 1
                        : parametroOrdenacao.equalsIgnoreCase("Reg") ? 5
                        : parametroOrdenacao.equalsIgnoreCase("Pag") ? 2
                        : parametroOrdenacao.equalsIgnoreCase("Pau") ? 3
                        : parametroOrdenacao.equalsIgnoreCase("Oci") ? 4
                        : 1;
                parametros.setOrdenacao(tipoOrdenacao);

                String ordem = request.getParameter("SELECT_ORDENACAO");
                CSIDebug.println("ServletManager::consultaPerformanceOperador::ordem: " + ordem);
                int classificacao;
                classificacao =
                        ordem.equalsIgnoreCase("c") ? 0
                        : ordem.equalsIgnoreCase("d") ? 1
                        : 0;
                parametros.setClassificacao(classificacao);

                //quantidade...se nao tiver sido informado quantidade, assume -1 = todos
                int qtde = -1;
                String qtdStr = (String) request.getParameter("PEROPER_QTDE");
                if (qtdStr != null && !qtdStr.trim().equals(""))
                {
                    qtde = Integer.parseInt(qtdStr);
                }
                parametros.setQuantidade(qtde);

                //verifica se foi necessaria a nao geracao do relatorio
                String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
                if (paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE"))
                {
                    gerarRelatorio = false;
                }

                String textoPagina = "";

                if (gerarRelatorio)
                {
                    geradorConsultaR.geraConsultaByte(22, parametros, sessao);

                    response.setContentType("text/html");
                    String urlPdf = getDiretorioReport();

                    String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(22)) + idSessao + ".pdf";

                    textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);

                    CSIDebug.println("ServletManagerSP::consultaPerformanceOperador-> Procurando o arquivo " + urlPdf + nomeArquivo);
                }

                enviarEmail = (String) request.getParameter("ENVIAR_EMAIL");

                if (enviarEmail != null)
                {
                    CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUEl", 2);
                    if (enviarEmail.equals("TRUE"))
                    {
                        enviar = true;
                        UsuarioFuncionario usuarioFunc = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
                        CSIDebug.println("ServletManagerSP::consultaPerformanceOperador:usuarioFunc.getNome(): " + usuarioFunc.getNome(), 2);

                        // coleta os destinatarios a partir dos parametros que comecam com EMAIL
                        Enumeration params = request.getParameterNames();
                        ArrayList usuariosList = new ArrayList();
                        String paramTemp = "";
                        String emailTemp = "";

                        int i = 0;
                        while (params.hasMoreElements())
                        {
                            paramTemp = (String) params.nextElement();

                            if (paramTemp.startsWith("EMAIL"))
                            {
                                emailTemp = (String) request.getParameter(paramTemp);
                                usuariosList.add(emailTemp);
                                i++;
                            }
                        }

                        Iterator iterador = usuariosList.iterator();

                        String[] usuarios = new String[i];
                        int j = 0;

                        while (iterador.hasNext())
                        {

                            usuarios[j] = (String) iterador.next();
                            CSIDebug.println(usuarios[j], 2);
                            j++;
                        }

                        CSIDebug.println((String) request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
                        CSIDebug.println((String) request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);

                        geradorConsultaR.enviaRelatEmail(22, usuarioFunc.getEMail(), usuarios, (String) request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), (String) request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);

                        paginaRetorno += "<html>\n";
                        paginaRetorno += "<head>\n";
                        paginaRetorno += "</head>\n";
                        paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
                        paginaRetorno += "<head>\n";
                        paginaRetorno += "</body>\n";
                        paginaRetorno += "</html>\n";
                    }
                }
              

                if (enviar == false)
                {
                    saidaResposta(textoPagina, response);
                } else
                {
                    saidaResposta(paginaRetorno, response);
                }
            }


        } catch (ExcecaoLocal erro)
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro)
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoNaoLocal erro)
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (Throwable erro)
        {
            erroThrowable = erro;
        }



        boolean[] clearFrames =
        {
            false, false
        };
        if (msgsErro != null)
        {
            //redireciona para a pagina de erro
            String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);

            try
            {
                saidaResposta(textoPagina, response);
            } catch (IOException e)
            {
                CSIDebug.println("ServletManagerSP -> consultaPerformanceOperador -> Não consegue montar o STREAM");
                e.printStackTrace();
            }
        } else if (erroThrowable != null)
        {
            String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);

            try
            {
                saidaResposta(textoPagina, response);
            } catch (IOException e)
            {
                CSIDebug.println("ServletManagerSP -> consultaPerformanceOperador -> Não consegue montar o STREAM");
                e.printStackTrace();
            }
        }
    }//consultaPerformanceOperador

    /**
     * Monta uma Data a partir da string informada, usando as posicoes de dia, mes e ano do padrao de data.
     */
    private Data criaData(String dataString, String padraoData, int posDia, int posMes, int posAno, int quantDigitosAno) throws ExcecaoLocal
    {

        int dia, mes, ano;

        // verifica se o indice extrapolou a string passada ou nao
        if (posDia + 2 > padraoData.length())
        {
            dia = Integer.parseInt(dataString.substring(posDia));
        } else
        {
            dia = Integer.parseInt(dataString.substring(posDia, posDia + 2));
        }

        if (posMes + 2 > padraoData.length())
        {
            mes = Integer.parseInt(dataString.substring(posMes));
        } else
        {
            mes = Integer.parseInt(dataString.substring(posMes, posMes + 2));
        }

        if (posAno + quantDigitosAno > padraoData.length())
        {
            ano = Integer.parseInt(dataString.substring(posAno));
        } else
        {
            ano = Integer.parseInt(dataString.substring(posAno, posAno + quantDigitosAno));
        }

        return new Data(dia, mes, ano);
    }

    /**
     * Método responsável por montar os botões de e-mails da página de relatórios e suas ajudas.
     */
    public void montarBtnsEmaisOkCAncel(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println("ServletManager::montarBtnsEmaisOkCAncel::Inicio", 2);
        String ip = request.getParameter("ipLocal");
        String idSessao = (String) request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;


        try
        {
            textoPagina = MontadorTemplate.montarTemplateBtnsEmailOkCAncel(request,
                parametros, idSessao, msgsErro, ip);
        } catch (ExcecaoComunicacaoComServidor erro)
        {
            erro.printStackTrace();
            CSIDebug.println("Excecao comunicacao com servidor", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro)
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoErroCAD", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoServlet erro)
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoServlet", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoObjetoInexistente erro)
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoObjetoInexistente", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } catch (ExcecaoEventoNaoAutorizado erro)
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        } catch (Throwable erro)
        {
            erroThrowable = erro;
        }

        boolean[] clearFrames =
        {
            false, false
        };
        if (msgsErro != null)
        {
            //redireciona para a pagina de erro
            CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        } else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }

        //mandar a resposta para a janela de business
        try
        {
            saidaResposta(textoPagina, response);
        } catch (IOException e)
        {
            CSIDebug.println("ServletManagerSP::montarBtnRelatorioProdutosAlterados::Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }

    /**
     * Método responsável por montar inicialmente a página de acompanhamento de produtividade.
     */
    public void montarDadosAcompProdutividade(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println("ServletManager::montarDadosAcompProdutividade()::INICIO");
        String ip = request.getParameter("ipLocal");
        String idSessao = (String) request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;

        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        try
        {
            CSIDebug.println("ServletManager::montarDadosAcompProdutividade()::vai chama::montadorTemplate.montarTemplateDadosAcompProdutividade()");
            textoPagina = MontadorTemplate.montarTemplateDadosAcompProdutividade(parametros, idSessao, ip, codOpcaoMenu);
            CSIDebug.println("ServletManager::montarDadosAcompProdutividade()::chamou::montadorTemplate.montarTemplateDadosAcompProdutividade()");

        } catch (ExcecaoComunicacaoComServidor erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoServlet erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (Throwable erro)
        {
            erroThrowable = erro;
        }
        boolean[] clearFrames =
        {
            false, false
        };
        if (msgsErro != null)
        {
            //redireciona para a pagina de erro
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        } else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }
        //mandar a resposta para a janela de business       
        try
        {
            saidaResposta(textoPagina, response);
        } catch (IOException e)
        {
            CSIDebug.println(e);
            e.printStackTrace();
        }
        CSIDebug.println("ServletManager::montarDadosAcompProdutividade()::FIM");
    }//montarDadosAcompProdutividade

    /**
     * Método responsável por montar a página do Log de Caixa.
     */
    public void montarDadosFrameLogCaixaACaixa(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println("ServletManager::montarDadosFrameLogCaixaACaixa->inicio", 3);
        String ip = request.getParameter("ipLocal");
        String idSessao = (String) request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");

        try
        {
            textoPagina = MontadorTemplate.montarTemplateDadosFrameLogCaixaACaixa(parametros, idSessao, ip, codOpcaoMenu);
        } catch (ExcecaoComunicacaoComServidor erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoServlet erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (Throwable erro)
        {
            erroThrowable = erro;
        }
        boolean[] clearFrames =
        {
            false, false
        };
        if (msgsErro != null)
        {
            //redireciona para a pagina de erro
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        } else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }

        //mandar a resposta para a janela de business

        try
        {
            saidaResposta(textoPagina, response);
        } catch (IOException e)
        {
            CSIDebug.println("ServletManager::montarDadosFrameLogCaixaACaixa->ERRO", 3);
            CSIDebug.println(e);
            e.printStackTrace();
        }
    }

    /**
     * Método responsável por montar a página de Acompanhamento de Produtividade.
     */
    public void montarDadosFrameRelatorioAcompanhamentoProdutividade(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println("ServletManager::montarDadosFrameRelatorioAcompanhamentoProdutividade->inicio", 3);
        String ip = request.getParameter("ipLocal");
        String idSessao = (String) request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;

        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        try
        {
            textoPagina = MontadorTemplate.montarTemplateDadosFrameRelatorioAcompanhamentoProdutividade(parametros, idSessao, ip, codOpcaoMenu);
        } catch (ExcecaoComunicacaoComServidor erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (ExcecaoServlet erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        } catch (Throwable erro)
        {
            erroThrowable = erro;
        }

        boolean[] clearFrames =
        {
            false, false
        };
        if (msgsErro != null)
        {
            //redireciona para a pagina de erro
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        } else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }
        //mandar a resposta para a janela de business
        try
        {
            saidaResposta(textoPagina, response);
        } catch (IOException e)
        {
            CSIDebug.println("ServletManager::montarDadosFrameRelatorioAcompanhamentoProdutividade->ERRO", 3);
            CSIDebug.println(e);
            e.printStackTrace();
        }
    }
}
