package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteGeradorConsulta;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

    static ParametrosClient parametros;

    private ClienteGeradorConsulta cliConsDataAntiga;

    private int numMaxDias = 0;

    public void consultaSaldoFinanceiro (HttpServletRequest request, HttpServletResponse response) {

        CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro->Inicio");
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

        // captura a observação do usuário
        String observacao = request.getParameter("EDIT_OBSERVACAO_RELATORIO");
        if (observacao == null) {
            observacao = "";
        }

        String [] msgsErro = null;

        String  [] codigoLojas        = null;
        String      padraoData        = "";
        String      sDataInicial      = "";
        String      sDataFinal        = "";
        Data        dataInicial       = new Data();
        Data        dataFinal         = new Data();
        byte     [] arquivo           = null;
        Throwable   erroThrowable     = null;
        SessaoComponente sessao       = null;
        boolean     gerarRelatorio    = true;
        boolean     enviar            = false;
        boolean     fecharJanela      = false;
        String      paginaRetorno     = "";
        String       enviarEmail      = "";
        String erroFecharPagina       = "";
        try {

            // Buscar o parâmetro que indica o erro, para fechar a janela
            erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");

            if (erroFecharPagina != null && erroFecharPagina.equalsIgnoreCase("true")) {
                // a janela sera fechada caso nao consiga findar a consulta ao usuario
                fecharJanela = true;
            }

            // Consultar os valores da sessao para validar e formatar a data
            boolean erroData = false;
            idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
            sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

            padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

            CSIDebug.println(new StringBuffer().append("ServletManager.consultaSaldoFinanceiro() [padrao data: ").append(padraoData).append("]").toString());

            // Consultar os valores dos parametros do form para validar e formatar a data

            sDataInicial = request.getParameter("SF_NA_DATA_INICIAL");
            sDataFinal   = request.getParameter("SF_NA_DATA_FINAL");

            CSIDebug.println(new StringBuffer().append("ServletManager.consultaSaldoFinanceiro() [periodo: ").append(sDataInicial).append(" a ").append(sDataFinal).append("]").toString());

            String strCodigoLojas = request.getParameter("SF_NA_LOJAS");

            CSIDebug.println(new StringBuffer().append("ServletManager.consultaSaldoFinanceiro() [codigoLojas: ").append(strCodigoLojas).append("]").toString());

            StringTokenizer strToken = new StringTokenizer(strCodigoLojas, ",");
            ArrayList lstCodLoja = new ArrayList(strToken.countTokens());
            while (strToken.hasMoreTokens()) {
                String codLoja = strToken.nextToken().trim();

                // adidiona de fato na lista somente se houver elementos
                if (codLoja.length() > 0) {
                    lstCodLoja.add(codLoja);
                }
            }

            codigoLojas = (String []) lstCodLoja.toArray(new String[lstCodLoja.size()]);

            // Validar e converter o formato da data no padrão do parâmetros internacionalização
            try {
                dataInicial = Data.recuperaData(sDataInicial, padraoData);
                dataFinal   = Data.recuperaData(sDataFinal,   padraoData);

                CSIDebug.println(new StringBuffer().append("ServletManager.consultaSaldoFinanceiro() [periodo: ").append(dataInicial).append(" a ").append(dataFinal).append("]").toString());
            }
            catch(ExcecaoDataInvalida e) {
                CSIDebug.println("ServletManager::consultaSaldoFinanceiro->Erro_busca_contantes", 3);
                e.printStackTrace();

                // a regra dessa mensagem resulta em uma mensagem com o padrão do parâmetro internacionalização
                throw new ExcecaoDataInvalida(e, "CONS23", padraoData, "");
            }

            ParametrosConsultas parametros = new ParametrosConsultas();
            parametros.setLojas(codigoLojas);
            parametros.setPeriodo(new Periodo(dataInicial, dataFinal));
            parametros.setObservacao(observacao);

            // Veio um opção na tela que diz que é para só enviar o email
            String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");

            if (paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE")) {
                gerarRelatorio = false;
            }

            CSIDebug.println(new StringBuffer().append("ServletManagerSP::consultaSaldoFinanceiro-> paramGerarRelatorio => ").append(paramGerarRelatorio).toString());

            // só realiza a consulta se a flag GERAR_RELATORIO não foi recebida ou o valor não é FALSE
            String textoPagina = "";
            if (gerarRelatorio) {

                CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro -> Avaliando datas para saber se realiza consulta no EP ou se roteia para servidor alternativo");

                // define a data limite para o período consultado - data atual menos numMaxDias dias
                Data dataLimite = new Data().subtraiDias(numMaxDias);
                CSIDebug.println(new StringBuffer().append("ServletManagerSP::consultaSaldoFinanceiro-> dataLimite: ").append(dataLimite.dataToString()).toString());
                CSIDebug.println(new StringBuffer().append("ServletManagerSP::consultaSaldoFinanceiro-> dataInicial: ").append(dataInicial.dataToString()).toString());
                CSIDebug.println(new StringBuffer().append("ServletManagerSP::consultaSaldoFinanceiro-> dataFinal: ").append(dataFinal.dataToString()).toString());

                // valida os parametros procedentes da consulta para rotear para o servidor correto
                if (dataInicial.depois(dataLimite) || dataFinal.depois(dataLimite)) {
                    CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro -> Chamando o cliente ESPECIAL PARA DATAS ANTIGAS...");
                    arquivo = cliConsDataAntiga.geraConsultaByte (15, parametros, sessao);
                    CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro -> Retornando do cliente ESPECIAL PARA DATAS ANTIGAS...");
                }
                else {
                    CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro -> Chamando o cliente normal do EP...");
                    arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte (15, parametros, sessao);
                    CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro -> Retornando do cliente normal do EP...");
                }

                response.setContentType("text/html");
                // monta a pagina dizendo que o relatorio esta em um PDF
                // a string deve possuir o diretorio dos report
                String urlPdf = getDiretorioReport();

                // só o nome do arquivo
                String nomeArquivo = new StringBuffer().append(ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(15))).append(idSessao).append(".pdf").toString();

                CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro -> Chamando o Montador Template para montar o report...");
                textoPagina = MontadorTemplate.montarTemplateReport(new StringBuffer().append(urlPdf).append(nomeArquivo).toString(), ip);
                System.out.println(new StringBuffer().append("ServletManagerSP::consultaSaldoFinanceiro-> Procurando o arquivo ").append(urlPdf).append(nomeArquivo).toString());
            }
            // Envio do email do relatorio saldo financeiro
            enviarEmail = request.getParameter("ENVIAR_EMAIL");
            CSIDebug.println(new StringBuffer().append("Entrei no envio de email ==>enviarEmail=>").append(enviarEmail).toString());
            if (enviarEmail != null) {
                CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUEl", 2);
                if (enviarEmail.equals("TRUE")) {
                    enviar = true;
                    UsuarioFuncionario usuarioFrom = ((UsuarioFuncionario)sessao.getUsuario());
                    CSIDebug.println(usuarioFrom.getNome(), 3);
                    Enumeration params = request.getParameterNames();
                    ArrayList usuariosList = new ArrayList();
                    String paramTemp = "";
                    String emailTemp = "";
                    int i = 0;
                    while (params.hasMoreElements()) {
                        paramTemp = (String) params.nextElement();
                        if (paramTemp.startsWith("EMAIL")) {
                            emailTemp = request.getParameter(paramTemp);
                            usuariosList.add(emailTemp);
                            i++;
                        }
                    }
                    Iterator iterador = usuariosList.iterator();
                    String [] usuarios = new String[i];
                    int j = 0;
                    while (iterador.hasNext()) {
                        usuarios[j] = (String)iterador.next();
                        CSIDebug.println(usuarios[j], 2);
                        j++;
                    }
                    CSIDebug.println("Assunto  && Mensagem", 2);
                    CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
                    CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);

                    ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail(15, usuarioFrom.getEMail(), usuarios, request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
                    CSIDebug.println(new StringBuffer().append("################## ENVIEI EMAIL -> enviar = ").append(enviar).toString());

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
                CSIDebug.println(new StringBuffer().append("################## saidaResposta(textoPagina) -> enviar = ").append(enviar).toString());
                saidaResposta(textoPagina, response);
            } else {
                CSIDebug.println(new StringBuffer().append("################## saidaResposta(paginaRetorno) -> enviar = ").append(enviar).toString());
                saidaResposta(paginaRetorno, response);
            }
            CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro-> Relatorio pronto");
        }
        catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("############## ExcecaoObjetoInexistente");
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = "";
        }
        catch (ExcecaoLocal erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoNaoLocal erro) {
            System.out.println("EXCECAO CHEGOU AQUI");
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro) {
            erro.printStackTrace();
            erroThrowable = erro;
        }

        boolean [] clearFrames = {false, false};
        if (msgsErro != null) {
            String textoPagina;
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
            try {
                saidaResposta(textoPagina, response);
            }
            catch(IOException e) {
                CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro -> Não consegue montar o STREAM", 3);
                e.printStackTrace();
            }
        }
        else if (erroThrowable != null) {
            String textoPagina;
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
            try {
                saidaResposta(textoPagina, response);
            }
            catch(IOException e) {
                CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro -> Não consegue montar o STREAM");
                e.printStackTrace();
            }
        }
        CSIDebug.println("ServletManagerSP::consultaSaldoFinanceiro -> CHEGUEI NO FINAL DO METODO !!");
    }

    public void montarDadosSaldoFinanceiro(HttpServletRequest request, HttpServletResponse response) {
        CSIDebug.println("ServletManagerSP::montarDadosSaldoFinanceiro->Inicio");
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);

        String           textoPagina   = "";
        String []        msgsErro      = null;
        Throwable        erroThrowable = null;
        String           codOpcaoMenu  = request.getParameter("OPCAO_MENU");

        try {
            textoPagina = MontadorTemplate.montarTemplateDadosSaldoFinanceiro(parametros, idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro) {
            CSIDebug.println(erro);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
            CSIDebug.println(erro);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro) {
            CSIDebug.println(erro);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoNaoLocal erro) {
            CSIDebug.println(erro);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro) {
            CSIDebug.println(erro);
            erroThrowable = erro;
        }

        boolean [] clearFrames = {false, false};
        if (msgsErro != null) {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
        }
        else if (erroThrowable != null) {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
        }

        try {
            saidaResposta(textoPagina, response);
        }
        catch(IOException e) {
            CSIDebug.println("ServletManagerSP::montarDadosSaldoFinanceiro->Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }
}
