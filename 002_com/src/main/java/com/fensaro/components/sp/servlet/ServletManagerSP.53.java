package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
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

    private SpGeradorConsultaR geradorConsultaR;

    public void consultaGerencialCreditoListaCasamento(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println("::ServletManagerSP::consultaGerencialRecebimentoR -> Inicio...");

        boolean houveErro = false;
        String ip = request.getParameter("ipLocal");
        String idSessao = "";
        String[] msgsErro = null;
        byte[] arquivo = null;
        Throwable erroThrowable = null;
        ParametrosConsultas parametros = new ParametrosConsultas();
        Data dataInicial = null;
        boolean erroData = false;
        String padraoData = "";
        int dia = 0;
        int mes = 0;
        int ano = 0;
        String acao = "";
        boolean gerarRelatorio = true;
        boolean enviar = false;
        String paginaRetorno = "";
        String enviarEmail = "";
        String erroFecharPagina = "";
        boolean fecharJanela = true;

        try
        {
            idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
            padraoData = request.getParameter("DATA_REFERENCIA");
            acao = request.getParameter("NA_ACAO");
            try
            {
                dia = (Integer.parseInt(padraoData.substring(0, 2)));
                mes = (Integer.parseInt(padraoData.substring(3, 5)));
                ano = (Integer.parseInt(padraoData.substring(6, 10)));
                dataInicial = new Data(dia, mes, ano);
                CSIDebug.println("::ServletManager::consultaGerencialCreditoListaCasamento() ->  data = " + dataInicial.dataToString());
            } catch (ExcecaoDiaInvalido erro)
            {
            	erro.printStackTrace();
                erroData = true;
                msgsErro = new String[3];
                msgsErro[0] = "CONS23";
                msgsErro[1] = padraoData;
                msgsErro[2] = erro.getDetalhe();
            } catch (ExcecaoMesInvalido erro)
            {
            	erro.printStackTrace();
                erroData = true;
                msgsErro = new String[3];
                msgsErro[0] = "CONS23";
                msgsErro[1] = padraoData;
                msgsErro[2] = erro.getDetalhe();
            } catch (ExcecaoAnoInvalido erro)
            {
            	erro.printStackTrace();
                erroData = true;
                msgsErro = new String[3];
                msgsErro[0] = "CONS23";
                msgsErro[1] = padraoData;
                msgsErro[2] = erro.getDetalhe();
            }
            if (!erroData)
            {
                // Preenche dados para a pesquisa
                ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();
                String[] gruposSel = request.getParameterValues("subgruposAsso");
                String[] lojasSel = request.getParameterValues("lojasAsso");
                lojasSel = servGrupoLojas.filtraLojasRecuperadas(gruposSel, lojasSel);
                parametros.setLojas(lojasSel);
                CSIDebug.println("consultaDemonstGeralVendas -> lojasSel = " + parametros.getLojas().toString());

                String loja = request.getParameter("NUMERO_LOJA");
                parametros.setLojaInicio(loja);
                parametros.setLojaFim(loja);
                parametros.setData(dataInicial);
                CSIDebug.println("::ServletManager::consultaGerencialCreditoListaCasamento() -> loja = " + request.getParameter("NUMERO_LOJA"));
                CSIDebug.println("::ServletManager::consultaGerencialCreditoListaCasamento() -> Buscar sessao = " + idSessao);
                SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
                CSIDebug.println("::ServletManager::consultaGerencialCreditoListaCasamento() -> Buscar sessao:OK");

                CSIDebug.println("::ServletManager::consultaGerencialCreditoListaCasamento() -> montar relatorio");
                int tipo = 30;
                String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
                if (paramGerarRelatorio != null)
                    if (paramGerarRelatorio.equals("FALSE"))
                        gerarRelatorio = false;
                String textoPagina = "";
                if (gerarRelatorio)
                {
                    if (tipo == 30)
                        arquivo = geradorConsultaR.geraConsultaByte(30, parametros, sessao);
                    else arquivo = geradorConsultaR.geraConsultaByte(30, parametros, sessao);

                    response.setContentType("text/html");
                    String UrlPdf = getDiretorioReport();

                    String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(tipo)) + idSessao + ".pdf";
                    textoPagina = MontadorTemplate.montarTemplateReport(UrlPdf + nomeArquivo, ip);
                    System.out.println("___>>>ServletManagerSP -> consultaGerencialCreditoListaCasamento()-> Procurando o arquivo " + UrlPdf + nomeArquivo);
                    CSIDebug.println("::ServletManager::consultaGerencialCreditoListaCasamento() -> montar relatorio:OK");
                }
                enviarEmail = request.getParameter("ENVIAR_EMAIL");

                if (enviarEmail != null)
                {
                    CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUEl", 2);
                    if (enviarEmail.equals("TRUE"))
                    {
                        enviar = true;
                        UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).
                                                         getUsuario();
                        CSIDebug.println(usuarioFrom.getNome(), 2);
                        //Obter nome dos campos de email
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

                                emailTemp = request.getParameter(paramTemp);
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

                        CSIDebug.println("Assunto  && Mensagem", 2);
                        CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
                        CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);

                        ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail(tipo, usuarioFrom.getEMail(), usuarios,
                                request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);

                        paginaRetorno += "<html>\n";
                        paginaRetorno += "<head>\n";
                        paginaRetorno += "</head>\n";
                        paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
                        paginaRetorno += "<head>\n";
                        paginaRetorno += "</body>\n";
                        paginaRetorno += "</html>\n";

                    }
                }

                if (!enviar)
                {
                    saidaResposta(textoPagina, response);
                } else
                {
                    saidaResposta(paginaRetorno, response);
                }

            }
        } catch (NumberFormatException erro)
        {
        	erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = "CONS23";
            msgsErro[1] = padraoData;
            msgsErro[2] = "";
        } catch (ExcecaoLocal erro)
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem(); // codigo mensagem
            msgsErro[1] = erro.getComplemento(); // complemento
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro)
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno(); // codigo mensagem
            msgsErro[1] = erro.getComplemento(); // complemento
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoNaoLocal erro)
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno(); // codigo mensagem
            msgsErro[1] = erro.getComplemento(); // complemento
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro)
        {
            erroThrowable = erro;
        }
        boolean[] clearFrames = {
                                false, false};

        if (msgsErro != null)
        {
            String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
            try
            {
                saidaResposta(textoPagina, response);
            } catch (IOException e)
            {
                CSIDebug.println("::ServletManager::consultaGerencialRecebimentoR -> Não consegue montar o STREAM", 3);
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
                CSIDebug.println("S::ServletManager::consultaGerencialRecebimentoR -> Não consegue montar o STREAM");
                e.printStackTrace();
            }
        }
    }

}
