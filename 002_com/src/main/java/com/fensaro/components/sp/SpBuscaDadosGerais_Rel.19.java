package com.fensaro.components.sp;

import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.logFechamento.CADBancoLogFechamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {

    public SP parametros;
    private static String CONSULTA_LA_COMPONENTETRBYPASS = "CONSULTA_LA_COMPONENTETRBYPASS";
    private static String CONSULTA_LA_DATATRBYPASS = "CONSULTA_LA_DATATRBYPASS";
    private static String CONSULTA_LA_ERRORCODETRBYPASS = "CONSULTA_LA_ERRORCODETRBYPASS";
    private static String CONSULTA_LA_LOJATRBYPASS = "CONSULTA_LA_LOJATRBYPASS";
    private static String CONSULTA_LA_NSUTRBYPASS = "CONSULTA_LA_NSUTRBYPASS";
    private IntRepositorioLojas cadLojas;

    /**
     * Positional parameters: 0 initial date, 1 final date, 2 Vector of store codes, 3 status as a
     * numeric string; each may be null or absent.
     */
    @SuppressWarnings("unchecked")
    public ResultQuery buscaSituacaoFechamentoLojas(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        Data dataInicial = null;
        Data dataFinal = null;
        String lojas[] = null;
        // 4 means every status; 1 to 3 select a single status, and any other number yields an
        // empty result.
        int statusParaBusca = 4;
        Vector paramsBusca = parametros;
        CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->INICIO.");
        // An empty parameter list returns an empty result before cadLojas is checked.
        if (paramsBusca.size() == 0) {
            return new ResultQuery();
        } else {
            // Checked only after the empty-parameter shortcut, since store codes may have to be
            // loaded from it below.
            if (cadLojas == null) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
            }
            if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
                if (paramsBusca.elementAt(0) instanceof Data) {
                    dataInicial = (Data) paramsBusca.elementAt(0);
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
                if (paramsBusca.elementAt(1) instanceof Data) {
                    dataFinal = (Data) paramsBusca.elementAt(1);
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
                if (paramsBusca.elementAt(2) instanceof Vector) {
                    Vector vLojas = (Vector) paramsBusca.elementAt(2);
                    lojas = new String[vLojas.size()];
                    for (int i = 0; i < vLojas.size(); i++) {
                        // Each element must be a String, otherwise a ClassCastException escapes
                        // instead of ExcecaoParametroInvalido.
                        lojas[i] = (String) vLojas.get(i);
                    }
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null) {
                // A non-String element raises ClassCastException here; only unparseable text is
                // reported as an invalid parameter.
                String opcString = (String) paramsBusca.elementAt(3);
                try {
                    statusParaBusca = Integer.parseInt(opcString);
                } catch (NumberFormatException nfe) {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            // No store list given means all stores returned by cadLojas are searched.
            if (lojas == null) {
                try {
                    Collection lCol = cadLojas.busca();
                    Iterator lIte = lCol.iterator();
                    lojas = new String[lCol.size()];
                    int counter = 0;
                    while (lIte.hasNext()) {
                        Loja bLoja = (Loja) lIte.next();
                        lojas[counter++] = bLoja.getCodigo();
                    }
                } catch (ExcecaoErroCAD e) {
                    throw e;
                } catch (ExcecaoObjetoInexistente e) {
                    throw new ExcecaoErroCAD(e);
                }
            }
            CADBancoLogFechamento bd = null;
            Collection trs = null;
            String templateAcaoFechamentoDia;
            String templateAcaoConsistenciaVendas;
            try {
                CadastroLogFechamento cadTransacoes =
                        getConcentradorCadastros().getCadastroLogFechamento();
                bd = getConcentradorCadastros().getCadastroBancoLogFechamento();
                // The read runs inside a transaction that is committed here or rolled back on any
                // DAL error below.
                bd.beginTransaction(6);
                try {
                    // The status filter is passed as null, so all statuses are fetched and
                    // filtering by statusParaBusca happens in the result builders.
                    trs = cadTransacoes.buscaPorLojasDatasStatus(lojas, dataInicial, dataFinal, null);
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada"); // Nenhuma transacao achada
                    trs = new ArrayList();
                }
                bd.commitTransaction();
                // Empty templates are the fallback if the lookup below fails.
                templateAcaoFechamentoDia = "";
                templateAcaoConsistenciaVendas = "";
            } catch (ExcecaoCADFatal e) {
                try {
                    // Rollback failures are only logged so the original DAL error is the one
                    // rethrown.
                    bd.rollbackTransaction();
                } catch (Exception f) {
                    CSIDebug.println(f);
                }
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                    CSIDebug.println(f);
                }
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                    CSIDebug.println(f);
                }
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                    CSIDebug.println(f);
                }
                throw new ExcecaoErroCAD(e);
            } catch (RuntimeException e) {
                CSIDebug.println(e);
                throw e;
            }
            // A missing action template is only logged; rows are then built with empty action
            // text.
            try {
                templateAcaoFechamentoDia = ConstantesGenericaJScript.getDescricao("ACAO_FECHAMENTO_DIA");
                templateAcaoConsistenciaVendas = ConstantesGenericaJScript.getDescricao("ACAO_CONSISTENCIA_VENDAS");
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
            }
            String statusFechado = MensagensClient.getDescricao("STATUS_LOJA_FECHADA", parametrosInt.getLocale());
            String statusAberto = MensagensClient.getDescricao("STATUS_LOJA_EM_ABERTO", parametrosInt.getLocale());
            String statusSemMovto = MensagensClient.getDescricao("STATUS_LOJA_SEM_MOVTO", parametrosInt.getLocale());
            String statusProb = MensagensClient.getDescricao("STATUS_PROB", parametrosInt.getLocale());
            String detalhes = MensagensClient.getDescricao("DETALHES_TRANSACAO_FECHAMENTO", parametrosInt.getLocale());
            switch (statusParaBusca) {
                case 1:
                case 2:
                case 3:
                    return defineResultQueryStatusAbertoFechadoProblema(lojas, dataInicial, dataFinal, trs, statusParaBusca, parametrosInt, detalhes, templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
                case 4:
                    return defineResultQueryStatusTodos(
                            lojas,
                            dataInicial,
                            dataFinal,
                            trs,
                            parametrosInt,
                            statusAberto,
                            statusFechado,
                            statusProb,
                            statusSemMovto,
                            detalhes,
                            templateAcaoFechamentoDia,
                            templateAcaoConsistenciaVendas);
            }
            return new ResultQuery();
        }
    }

    /**
     * Replaces #PARAM_n# markers in template with parametros[n]; a marker with no matching
     * parameter is left as literal text.
     */
    public String criarAcao(String template, String[] parametros) {
        StringBuffer retorno = new StringBuffer();
        int indexEnd = -1;
        int indexIni = 0;
        // Walks markers #PARAM_0#, #PARAM_1#, ... in order and stops at the first index missing
        // from the template, so a gap (e.g. #PARAM_2# absent) leaves later markers untouched in
        // the output.
        for (int count = 0; (indexEnd = template.indexOf("#PARAM_" + count + "#")) != -1; count++) {
            // Sem parametro para este marcador: o restante do template e copiado abaixo
            if (count >= parametros.length) {
                break;
            }
            retorno.append(template.substring(indexIni, indexEnd));
            retorno.append(parametros[count]);
            // Skips past the marker: "#PARAM_" plus "#" is 8 characters plus the digits of count,
            // e.g. for count 12 the marker "#PARAM_12#" is 10 long.
            indexIni = indexEnd + 8 + String.valueOf(count).length();
        }
        // Copies whatever follows the last replaced marker, including any markers left unreplaced
        // because parametros ran out.
        if (indexIni < template.length()) {
            retorno.append(template.substring(indexIni));
        }
        return retorno.toString();
    }

    /**
     * Reads the bypass log for the given date and returns one row per parsed entry with date,
     * component, NSU, store and error code columns, in that order.
     */
    public ResultQuery buscaTransacoesNaoEnviadas(Vector parametros, ParametrosInternacionalizacao parametrosInt) {
        CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - INICIO");
        ResultQuery retorno = null;
        CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - Buscando a quantidade de transações não enviadas");
        int qtdNaoEnviadas = -1;
        // Without a Data as first parameter no file is read and an empty result with the column
        // formats is returned.
        if (parametros != null && parametros.firstElement() != null && parametros.firstElement() instanceof Data) {
            File dirBypass = null;
            if (LayoutsExportacaoCadastros.existeConstante("DIRETORIO_BYPASS")) {
                try {
                    String nomeDirBypass =
                            LayoutsExportacaoCadastros.getDescricao("DIRETORIO_BYPASS");
                    dirBypass = new File(nomeDirBypass);
                    if (!dirBypass.exists() || !dirBypass.isDirectory()) {
                        dirBypass = null;
                    }
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println(e);
                }
            }
            String nomeLogNaoEnviadas = "";

            if (dirBypass != null) {
                // Uses a backslash separator, so the composed path assumes a Windows-style file
                // system; without a valid bypass directory the file name is resolved relative to
                // the working directory.
                nomeLogNaoEnviadas = dirBypass.getAbsolutePath() + "\\";
            }
            Data dtMonitorada = (Data) parametros.firstElement();
            // The log file is named "bypass" followed by the monitored date's dataToString text
            // and ".log".
            nomeLogNaoEnviadas = nomeLogNaoEnviadas +
                    "bypass" + dtMonitorada.dataToString() + ".log";
            try {
                FileReader log = new FileReader(nomeLogNaoEnviadas);
                BufferedReader reader = new BufferedReader(log);
                try {
                    String linha = reader.readLine();
                    qtdNaoEnviadas = 0;
                    while (linha != null) {
                        // Counts each line starting with '#' as one unsent transaction, whether or
                        // not it parses into a row; the count is not put into the result.
                        if (linha.startsWith("#")) {
                            qtdNaoEnviadas++;
                        }
                        StringTokenizer strTk = new StringTokenizer(linha, "#=;", false);
                        // Only lines splitting into exactly 10 tokens on '#', '=' and ';' become
                        // result rows, i.e. five key/value pairs; every other line only counts
                        // toward qtdNaoEnviadas.
                        if (strTk.countTokens() == 10) {

                            String strDataTr = "";
                            Data dataTr = null;
                            String componenteTr = "";
                            String nsuTr = "";
                            String lojaTr = "";
                            String errorCodeTr = "";

                            int qtdTokens = strTk.countTokens();

                            int i = 0;
                            while (i < qtdTokens) {
                                String tkTemp = strTk.nextToken().trim();
                                CSIDebug.println("TOKEN = " + tkTemp);

                                if (tkTemp.equals("DATA")) {
                                    try {
                                        strDataTr = strTk.nextToken().trim();
                                        // Expects yyyyMMdd, e.g. "20240115" gives ano 2024, mes 1,
                                        // dia 15; other lengths leave dataTr null and the date
                                        // column blank.
                                        if (strDataTr.length() == 8) {
                                            int ano = Integer.parseInt(strDataTr.substring(0, 4));
                                            int mes = Integer.parseInt(strDataTr.substring(4, 6));
                                            int dia = Integer.parseInt(strDataTr.substring(6, 8));
                                            dataTr = new Data(dia, mes, ano);
                                        }
                                    } catch (Exception e) {
                                        CSIDebug.println(e);
                                        // A malformed date stops parsing the rest of this line;
                                        // the row is still added with a blank date and any fields
                                        // read before it.
                                        break;
                                    }
                                } else if (tkTemp.equals("COMPONENTE")) {
                                    componenteTr = strTk.nextToken().trim();
                                } else if (tkTemp.equals("NSU")) {
                                    nsuTr = strTk.nextToken().trim();
                                } else if (tkTemp.equals("LOJA")) {
                                    lojaTr = strTk.nextToken().trim();
                                } else if (tkTemp.equals("ERROR_CODE")) {
                                    errorCodeTr = strTk.nextToken().trim();
                                } else {
                                    // An unknown key stops parsing this line, but a row is still
                                    // added with whatever fields were read so far.
                                    break;
                                }
                                // Advances by two because each matched key consumed its value
                                // token with its own nextToken call.
                                i = i + 2;
                            }

                            if (retorno == null) {
                                retorno = new ResultQuery();
                            }
                            QueryLine qLine = new QueryLine();

                            if (dataTr != null) {
                                DadoData dadoDataTr = new DadoData();
                                dadoDataTr.setValor(dataTr);
                                qLine.adicionaColuna(dadoDataTr);
                            } else {
                                DadoData dadoDataTr = new DadoData();
                                qLine.adicionaColuna(dadoDataTr);
                            }

                            DadoString dadoComponenteTr = new DadoString();
                            if (componenteTr != null) {
                                dadoComponenteTr.setValor(componenteTr);
                            } else {
                                dadoComponenteTr.setValor("");
                            }
                            qLine.adicionaColuna(dadoComponenteTr);

                            DadoString dadoNsuTr = new DadoString();
                            if (nsuTr != null) {
                                dadoNsuTr.setValor(nsuTr);
                            } else {
                                dadoNsuTr.setValor("");
                            }
                            qLine.adicionaColuna(dadoNsuTr);

                            DadoString dadoLojaTr = new DadoString();
                            if (lojaTr != null) {
                                dadoLojaTr.setValor(lojaTr);
                            } else {
                                dadoLojaTr.setValor("");
                            }
                            qLine.adicionaColuna(dadoLojaTr);

                            DadoString dadoErrorCodeTr = new DadoString();
                            if (errorCodeTr != null) {
                                dadoErrorCodeTr.setValor(errorCodeTr);
                            } else {
                                dadoErrorCodeTr.setValor("");
                            }
                            qLine.adicionaColuna(dadoErrorCodeTr);

                            retorno.adicionaLinha(qLine);
                        }
                        linha = reader.readLine();
                    }
                } catch (IOException e) {
                    CSIDebug.println(e);
                }

            } catch (FileNotFoundException e) {
                CSIDebug.println(e);
            }
        }
        // Missing file, read errors or no parseable line all yield an empty result instead of an
        // exception.
        if (retorno == null) {
            retorno = new ResultQuery();
        }
        // Atualiza os parâmetros de formatação
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
        try {
            ParametrosFormatacao p1 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "D",
                            MensagensClient.getDescricao(CONSULTA_LA_DATATRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p1);

            ParametrosFormatacao p2 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "S",
                            MensagensClient.getDescricao(CONSULTA_LA_COMPONENTETRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p2);

            ParametrosFormatacao p3 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "S",
                            MensagensClient.getDescricao(CONSULTA_LA_NSUTRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p3);

            ParametrosFormatacao p4 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "S",
                            MensagensClient.getDescricao(CONSULTA_LA_LOJATRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p4);

            ParametrosFormatacao p5 =
                    new ParametrosFormatacao(
                            1,
                            0,
                            20,
                            "",
                            ",",
                            ".",
                            9,
                            6,
                            "S",
                            MensagensClient.getDescricao(CONSULTA_LA_ERRORCODETRBYPASS, parametrosInt.getLocale()),
                            false);
            fila.incluiParametros(p5);

        } catch (ExcecaoDadoInvalido e) {
            CSIDebug.println(e);
        }
        retorno.setFilaParametrosFormatacao(fila);

        return retorno;
    }
}
