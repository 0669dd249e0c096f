/*
 * Loads, caches, lists, inserts, updates and deletes occurrence-type records in a relational
 * database. The SQL text is looked up by key through getTemplate from the generic relational
 * repository this class extends. busca is the cached path: it reads one type row, fills it with
 * e-mail, phone, pop-message, process-start and expiry-time settings from five more queries on the
 * same connection, and keeps the result in a size-capped, per-instance Hashtable. The buscar*
 * report methods and the pesquisar* methods read rows without that buffer and turn NULL columns
 * into defaults. atualiza, exclui and inclui write through a connection from the API coupler and
 * leave the buffer as it is.
 */
package com.fensaro.services.dal.relacional.monitoramento;

import com.fensaro.components.monitoramento.util.ParametrosGeraisMonitoramento;
import com.fensaro.info.monitoramento.ConsultaGenerica;
import com.fensaro.info.monitoramento.EmailMonitoramento;
import com.fensaro.info.monitoramento.InicProcMonitoramento;
import com.fensaro.info.monitoramento.MsgFoneMonitoramento;
import com.fensaro.info.monitoramento.MsgPopMonitoramento;
import com.fensaro.info.monitoramento.OrigemRequisicao;
import com.fensaro.info.monitoramento.ProcessoPrincipal;
import com.fensaro.info.monitoramento.TemposExpiracao;
import com.fensaro.info.monitoramento.TipoOcorrencia;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Relies on RepositorioRelacionalGenerico for template lookup, statement and result-set closing,
 * the auto-begin statement wrapper and SQL error mapping. It implements
 * IntRepositorioTipoOcorrencia, the type that main obtains through FabricaDALGeral.
 */
public class RepositorioRelacionalTipoOcorrencia extends RepositorioRelacionalGenerico
        implements IntRepositorioTipoOcorrencia {
    /**
     * These are keys passed to getTemplate, not SQL text. busca uses BUSCA_TP_OCORR for the type
     * row and the other five for the per-type settings and expiry times; each of those five binds
     * the type code as its only parameter.
     */
    private static final String BUSCA_TP_OCORR = "BUSCA_TP_OCORR";
    private static final String BUSCA_CONF_EMAIL = "BUSCA_CONF_EMAIL";
    private static final String BUSCA_CONF_FONE = "BUSCA_CONF_FONE";
    private static final String BUSCA_CONF_MSG_POP = "BUSCA_CONF_MSG_POP";
    private static final String BUSCA_CONF_INIC_PROC = "BUSCA_CONF_INIC_PROC";
    private static final String BUSCA_TEMPOS_EXP = "BUSCA_TEMPOS_EXP";

    // Buffer de tipos de ocorrencia ja carregados, limitado a qtdMaxBuffer entradas
    private Hashtable bufferTpOcorr;
    /**
     * Read once when the instance is created. busca adds entries only while the buffer holds fewer
     * than this many and never removes any, so once the limit is reached every later miss goes to
     * the database. With a limit of 0 nothing is ever cached.
     */
    private int qtdMaxBuffer = ParametrosGeraisMonitoramento.getQtdMaxBufferTpOcorr();

    //	Relatorio Monitoramento
    private static final String BUSCA_MONITORAMENTO_ORIGEM_REQUISICAO = "BUSCA_MONITORAMENTO_ORIGEM_REQUISICAO";
    /**
     * Each report method picks the singular key when it is given a code and the plural key when
     * the code is null. Only the singular form gets a bound parameter.
     */
    private static final String BUSCA_MONITORAMENTO_ORIGENS_REQUISICAO = "BUSCA_MONITORAMENTO_ORIGENS_REQUISICAO";
    private static final String BUSCA_MONITORAMENTO_PROCESSO_PRINCIPAL = "BUSCA_MONITORAMENTO_PROCESSO_PRINCIPAL";
    private static final String BUSCA_MONITORAMENTO_PROCESSOS_PRINCIPAL = "BUSCA_MONITORAMENTO_PROCESSOS_PRINCIPAL";
    private static final String BUSCA_MONITORAMENTO_TP_OCORR = "BUSCA_MONITORAMENTO_TP_OCORR";
    private static final String BUSCA_MONITORAMENTO_TPS_OCORR = "BUSCA_MONITORAMENTO_TPS_OCORR";

    /**
     * Keys for the maintenance methods. exclui runs EXCLUIR_OCORRENCIA together with
     * EXCLUIR_TIPO_OCORRENCIA, and only existeTipoOcorrencia uses BUSCA_EXISTENCIA_TP_OCORR.
     */
    private static final String PESQUISAR_TIPO_OCORRENCIA = "PESQUISAR_TIPO_OCORRENCIA";
    private static final String ATUALIZAR_TIPO_OCORRENCIA = "ATUALIZAR_TIPO_OCORRENCIA";
    private static final String EXCLUIR_TIPO_OCORRENCIA = "EXCLUIR_TIPO_OCORRENCIA";
    private static final String EXCLUIR_OCORRENCIA = "EXCLUIR_OCORRENCIA";
    private static final String INCLUIR_TIPO_OCORRENCIA = "INCLUIR_TIPO_OCORRENCIA";
    private static final String PESQUISAR_TODOS_TIPO_OCORRENCIA = "PESQUISAR_TODOS_TIPO_OCORRENCIA";
    private static final String BUSCA_EXISTENCIA_TP_OCORR = "BUSCA_EXISTENCIA_TP_OCORR";

    /**
     * Both identifiers go to the generic repository, and atualiza, exclui and inclui pass them
     * back to getMyConnection. The buffer is created here, so every repository instance has its
     * own cache and never sees entries cached by another instance.
     */
    public RepositorioRelacionalTipoOcorrencia(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
        bufferTpOcorr = new Hashtable();
    }

    /**
     * @see IntRepositorioTipoOcorrencia#busca(String)
     */
    public synchronized TipoOcorrencia busca(String codTipoOcorrencia)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // The method is synchronized, so concurrent callers on one instance wait for each other
        // across both the buffer check and the database read. A null code is rejected with
        // ExcecaoObjetoInexistente without touching the database.
        if (codTipoOcorrencia != null) {
            // Procurar o tipo de ocorrencia no buffer
            TipoOcorrencia tpOcorr = (TipoOcorrencia) bufferTpOcorr.get(codTipoOcorrencia);
            // A miss runs the main query and, if a row is found, the five settings loads. The
            // lookup uses the requested code, but the insertion further down uses
            // getChaveString(), so a later call hits the buffer only when those two strings are
            // equal.
            if (tpOcorr == null) {
                // Nao encontrou o tipo ocorrencia na tabela do buffer.
                // Procurar o tipo ocorrencia no banco de dados
                PreparedStatement psBusca = null;
                ResultSet resBusca = null;
                // The auto-begin flag is captured before the query so the finally block can hand
                // it to procAutoBeginBusca together with the outcome.
                StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
                boolean autoBegin = stmtAutoBegin.getAutoBegin();
                boolean existe = false;
                boolean consOk = true;
                try {
                    // This connection comes from the auto-begin wrapper and is not closed in this
                    // method; the five load helpers reuse it.
                    Connection con = stmtAutoBegin.getConnection();
                    psBusca = con.prepareStatement(getTemplate(BUSCA_TP_OCORR));
                    psBusca.setString(1, codTipoOcorrencia);
                    resBusca = psBusca.executeQuery();
                    // Only the first row is used; any further rows returned by the template are
                    // ignored.
                    if (resBusca.next()) {
                        existe = true;
                        // Columns are read by position: 1 code, 2 description, 3 log flag, 4 main
                        // process id, 5 cleanup period, 6 error flag, 8 version, 9 severity and 10
                        // main process name. Column 7 is not read. The flags are character columns
                        // converted by ConversorTiposBanco.stringToBoolean.
                        String pCodigo = resBusca.getString(1);
                        String pDescricao = resBusca.getString(2);
                        boolean pGravaLog = ConversorTiposBanco.stringToBoolean(resBusca.getString(3));
                        String pIdfProcessoPrincipal = resBusca.getString(4);
                        int pPeriodicidadeLimpeza = resBusca.getInt(5);
                        boolean pEOcorrenciaErro = ConversorTiposBanco.stringToBoolean(resBusca.getString(6));
                        int pNumeroVersao = resBusca.getInt(8);
                        int severidade = resBusca.getInt(9);

                        tpOcorr = new TipoOcorrencia(pCodigo, pDescricao, pGravaLog, pIdfProcessoPrincipal,
                                pPeriodicidadeLimpeza, pEOcorrenciaErro, pNumeroVersao, severidade);

                        // The settings loads must run after the object exists, because each one
                        // binds tpOcorr.getCodigo() and appends to tpOcorr. If any load fails, the
                        // method ends with an exception, and the partly filled object is neither
                        // returned nor cached.
                        tpOcorr.setNomeProcessoPrincipal(resBusca.getString(10));
                        carregaConfSinalizacaoEmail(con, tpOcorr);
                        carregaConfSinalizacaoFone(con, tpOcorr);
                        carregaConfSinalizacaoMsgPop(con, tpOcorr);
                        carregaConfSinalizacaoInicProc(con, tpOcorr);
                        carregaTemposExp(con, tpOcorr);
                    }
                } catch (SQLException e) {
                    consOk = false;
                    getTratadorErrosSql().levantaExcecaoMapeada("", e);
                    return null;
                } catch (ExcecaoErroCAD e) {
                    throw e;
                } catch (Exception e) {
                    // Any other failure, such as a runtime exception from a constructor, is
                    // wrapped in an ExcecaoLocal inside an ExcecaoErroCAD.
                    consOk = false;
                    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
                } finally {
                    // This block runs on every path, including the early return and the throws.
                    // procAutoBeginBusca is told true only when a row was read and no SQL or other
                    // wrapped error occurred.
                    closeResultSet(resBusca);
                    closeStatement(psBusca);
                    procAutoBeginBusca(autoBegin, consOk && existe);
                }
                // Reached only when the query succeeded but returned no row, so a missing type is
                // reported by exception and never by a null result.
                if (!existe) {
                    throw new ExcecaoObjetoInexistente();
                }
                // Example: with qtdMaxBuffer at 100 and 100 entries already stored, the new object
                // is returned but not cached. put replaces any existing entry that has the same
                // key.
                if (bufferTpOcorr.size() < qtdMaxBuffer) {
                    bufferTpOcorr.put(tpOcorr.getChaveString(), tpOcorr);
                }
            }
            return tpOcorr;
        } else {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Runs the SQL text given by the caller directly through a plain Statement, with no template
     * lookup and no bound parameters, and maps each row into a ConsultaGenerica. The query must
     * return at least 13 columns in the order read below. A NULL in any of them becomes "-", and a
     * query with no rows gives an empty Vector.
     */
    public Vector buscarConsultaGenerica(String templateSql) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        Vector colConsultaGenerica = new Vector();
        ConsultaGenerica consulta;

        String idf_proc_principal = null;
        String descricao = null;
        String cod_tipo_ocorr = null;
        String descr_tipo_ocorr = null;
        String severidade_ocorr = null;
        String status = null;
        String idf_maquina_ocorr = null;
        String mensagem_ocorr = null;
        String nome_sistema = null;
        String idf_localizacao = null;
        String origem_msg = null;
        String data_hora_ocorr = null;
        String seq_ocorrencia = null;

        System.out.println("RepositorioRelacionalTipoOcorrencia::buscarConsultaGenerica");

        Statement psBusca = null;
        ResultSet resBusca = null;
        // Only the connection is taken from the auto-begin wrapper. Unlike busca, this method
        // never calls procAutoBeginBusca.
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try {
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.createStatement();
            resBusca = psBusca.executeQuery(templateSql);
            // Column positions differ from the constructor's argument order. Column 2 is the
            // description and column 3 the type code, yet the constructor takes the code second
            // and the description third. Column 5, the date and time, goes fourth, and column 11,
            // the location, goes sixth.
            while (resBusca.next()) {
                if (resBusca.getString(1) != null) {
                    idf_proc_principal = resBusca.getString(1);
                    idf_proc_principal.trim();
                } else {
                    idf_proc_principal = "-";
                }

                if (resBusca.getString(2) != null) {
                    descricao = resBusca.getString(2);
                    descricao.trim();
                } else {
                    descricao = "-";
                }

                if (resBusca.getString(3) != null) {
                    cod_tipo_ocorr = resBusca.getString(3);
                    cod_tipo_ocorr.trim();
                } else {
                    cod_tipo_ocorr = "-";
                }

                if (resBusca.getString(4) != null) {
                    descr_tipo_ocorr = resBusca.getString(4);
                    descr_tipo_ocorr.trim();
                } else {
                    descr_tipo_ocorr = "-";
                }

                if (resBusca.getString(5) != null) {
                    data_hora_ocorr = resBusca.getString(5);
                    data_hora_ocorr.trim();
                } else {
                    data_hora_ocorr = "-";
                }

                if (resBusca.getString(6) != null) {
                    severidade_ocorr = resBusca.getString(6);
                    severidade_ocorr.trim();
                } else {
                    severidade_ocorr = "-";
                }

                if (resBusca.getString(7) != null) {
                    status = resBusca.getString(7);
                    status.trim();
                } else {
                    status = "-";
                }

                if (resBusca.getString(8) != null) {
                    idf_maquina_ocorr = resBusca.getString(8);
                    idf_maquina_ocorr.trim();
                } else {
                    idf_maquina_ocorr = "-";
                }

                if (resBusca.getString(9) != null) {
                    mensagem_ocorr = resBusca.getString(9);
                    mensagem_ocorr.trim();
                } else {
                    mensagem_ocorr = "-";
                }

                if (resBusca.getString(10) != null) {
                    nome_sistema = resBusca.getString(10);
                    nome_sistema.trim();
                } else {
                    nome_sistema = "-";
                }

                if (resBusca.getString(11) != null) {
                    idf_localizacao = resBusca.getString(11);
                    idf_localizacao.trim();
                } else {
                    idf_localizacao = "-";
                }

                if (resBusca.getString(12) != null) {
                    origem_msg = resBusca.getString(12);
                    origem_msg.trim();
                } else {
                    origem_msg = "-";
                }

                if (resBusca.getString(13) != null) {
                    seq_ocorrencia = resBusca.getString(13);
                    seq_ocorrencia.trim();
                } else {
                    seq_ocorrencia = "-";
                }

                // Every branch above assigns its local on each row, so no value carries over from
                // the previous row into this object.
                consulta = new ConsultaGenerica(idf_proc_principal, cod_tipo_ocorr, descricao,
                        data_hora_ocorr, descr_tipo_ocorr, idf_localizacao, idf_maquina_ocorr,
                        mensagem_ocorr, nome_sistema, origem_msg, severidade_ocorr, status,
                        seq_ocorrencia);
                colConsultaGenerica.add(consulta);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada(templateSql, e);
            colConsultaGenerica = null;
        } catch (Exception e) {
            // Other errors are printed and wrapped in ExcecaoErroCAD.
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }
        return colConsultaGenerica;
    }

    /**
     * Lists request origins as OrigemRequisicao identifier and description pairs, one per row,
     * with NULL columns becoming "-". For example, a code of "A" selects the singular template and
     * binds "A" as parameter 1, while null runs the plural template with no parameters.
     */
    public Vector buscarOrigemRequisicao(String codOrigem)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Vector colOrigemRequisicao = new Vector();
        OrigemRequisicao origemRequisicao;
        String template = null;
        String templateSql = null;

        String idfOrigem = null;
        String descricao = null;

        System.out.println("RepositorioRelacionalTipoOcorrencia::buscarOrigemRequisicao");

        if (codOrigem != null)
            template = BUSCA_MONITORAMENTO_ORIGEM_REQUISICAO;
        else
            template = BUSCA_MONITORAMENTO_ORIGENS_REQUISICAO;

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try {
            // templateSql is assigned inside the try so the SQL catch can pass the resolved text
            // to the error handler. If getTemplate itself fails, the generic catch wraps that
            // failure instead.
            templateSql = getTemplate(template);
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(templateSql);
            if (codOrigem != null)
                psBusca.setString(1, codOrigem);
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
                if (resBusca.getString(1) != null) {
                    idfOrigem = resBusca.getString(1);
                    idfOrigem.trim();
                } else {
                    idfOrigem = "-";
                }

                if (resBusca.getString(2) != null) {
                    descricao = resBusca.getString(2);
                    descricao.trim();
                } else {
                    descricao = "-";
                }

                origemRequisicao = new OrigemRequisicao(idfOrigem, descricao);
                colOrigemRequisicao.add(origemRequisicao);
            }
        } catch (SQLException e) {
            // As in buscarConsultaGenerica, a handler that returns leaves the caller with null,
            // while other exceptions become ExcecaoErroCAD.
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada(templateSql, e);
            colOrigemRequisicao = null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }
        return colOrigemRequisicao;
    }

    /**
     * Lists main processes as ProcessoPrincipal code and description pairs. A non-null code
     * selects the singular template and is bound as its only parameter; null selects the plural
     * template with no parameter. NULL columns become "-".
     */
    public Vector buscarProcessoPrincipal(String codTipoOcorrencia)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Vector colProcPrincipal = new Vector();
        ProcessoPrincipal procPrincipal;
        String template = null;
        String templateSql = null;
        String pCodigo = null;
        String pDescricao = null;

        System.out.println("RepositorioRelacionalTipoOcorrencia::buscarProcessoPrincipal");

        if (codTipoOcorrencia != null)
            template = BUSCA_MONITORAMENTO_PROCESSO_PRINCIPAL;
        else
            template = BUSCA_MONITORAMENTO_PROCESSOS_PRINCIPAL;

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try {
            templateSql = getTemplate(template);
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(templateSql);
            if (codTipoOcorrencia != null)
                psBusca.setString(1, codTipoOcorrencia);
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
                if (resBusca.getString(1) != null) {
                    pCodigo = resBusca.getString(1);
                    pCodigo.trim();
                } else {
                    pCodigo = "-";
                }

                if (resBusca.getString(2) != null) {
                    pDescricao = resBusca.getString(2);
                    pDescricao.trim();
                } else {
                    pDescricao = "-";
                }

                procPrincipal = new ProcessoPrincipal(pCodigo, pDescricao);
                colProcPrincipal.add(procPrincipal);
            }
        } catch (SQLException e) {
            // SQL errors take the same path as in the other report methods: they are mapped with
            // the resolved template text, and null is returned if the handler does not throw.
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada(templateSql, e);
            colProcPrincipal = null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }
        return colProcPrincipal;
    }

    /**
     * Builds one TipoOcorrencia per row for the report queries, using the same constructor as
     * busca. It loads no signalling settings or expiry times, and it neither reads nor fills the
     * buffer.
     */
    public Vector buscarTiposOcorrencia(String codTipoOcorrencia)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Vector colTpOcorrencia = new Vector();
        TipoOcorrencia tpOcorrencia;
        String template = null;
        String templateSql = null;

        String pCodigo = null;
        String pDescricao = null;
        String pIdfProcessoPrincipal = null;
        boolean pEOcorrenciaErro = false;
        boolean pGravaLog = false;
        int pNumeroVersao = 0;
        int pPeriodicidadeLimpeza = 0;
        int pSeveridade = 0;

        System.out.println("RepositorioRelacionalTipoOcorrencia::buscarTiposOcorrencia");

        if (codTipoOcorrencia != null)
            template = BUSCA_MONITORAMENTO_TP_OCORR;
        else
            template = BUSCA_MONITORAMENTO_TPS_OCORR;

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try {
            templateSql = getTemplate(template);
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(templateSql);
            if (codTipoOcorrencia != null)
                psBusca.setString(1, codTipoOcorrencia);
            resBusca = psBusca.executeQuery();
            // The report templates put severity at position 4 and version at 9, whereas busca's
            // template has them at 9 and 8. Column 8 is not read here.
            while (resBusca.next()) {
                if (resBusca.getString(1) != null) {
                    pCodigo = resBusca.getString(1);
                    pCodigo.trim();
                } else {
                    pCodigo = "-";
                }

                if (resBusca.getString(2) != null) {
                    pDescricao = resBusca.getString(2);
                    pDescricao.trim();
                } else {
                    pDescricao = "-";
                }

                if (resBusca.getString(3) != null) {
                    pIdfProcessoPrincipal = resBusca.getString(3);
                    pIdfProcessoPrincipal.trim();
                } else {
                    pIdfProcessoPrincipal = "-";
                }

                // getString is tested before each numeric or flag read, so a NULL column gives 0
                // or false explicitly instead of depending on what getInt returns.
                if (resBusca.getString(4) != null) {
                    pSeveridade = resBusca.getInt(4);
                } else {
                    pSeveridade = 0;
                }

                if (resBusca.getString(5) != null) {
                    // ConversorTiposBanco.stringToBoolean turns the stored flag text into a
                    // boolean, and here it is only called on non-NULL values.
                    pGravaLog = ConversorTiposBanco.stringToBoolean(resBusca.getString(5));
                } else {
                    pGravaLog = false;
                }

                if (resBusca.getString(6) != null) {
                    pPeriodicidadeLimpeza = resBusca.getInt(6);
                } else {
                    pPeriodicidadeLimpeza = 0;
                }

                if (resBusca.getString(7) != null) {
                    pEOcorrenciaErro = ConversorTiposBanco.stringToBoolean(resBusca.getString(7));
                } else {
                    pEOcorrenciaErro = false;
                }

                if (resBusca.getString(9) != null) {
                    pNumeroVersao = resBusca.getInt(9);
                } else {
                    pNumeroVersao = 0;
                }

                tpOcorrencia = new TipoOcorrencia(pCodigo, pDescricao, pGravaLog,
                        pIdfProcessoPrincipal, pPeriodicidadeLimpeza, pEOcorrenciaErro,
                        pNumeroVersao, pSeveridade);
                colTpOcorrencia.add(tpOcorrencia);

            }
        } catch (Exception e) {
            colTpOcorrencia = null;
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }
        return colTpOcorrencia;
    }

    /**
     * Adds one EmailMonitoramento per row for this type's code. The columns are 1 type code, 2
     * severity, 3 address, 4 recipient name, 5 initial message and 6 subject. The constructor
     * takes the recipient name before the address and the subject before the initial message. The
     * connection belongs to busca and is not closed here.
     */
    private void carregaConfSinalizacaoEmail(Connection con, TipoOcorrencia tpOcorr)
            throws SQLException, ExcecaoErroCAD {
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        try {
            psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_EMAIL));
            psBusca.setString(1, tpOcorr.getCodigo());
            resBusca = psBusca.executeQuery();
            // Rows are appended in the order the template returns them. Zero rows leave the type
            // with no e-mail settings and are not an error.
            while (resBusca.next()) {
                String pCodigoTipoOcorrencia = resBusca.getString(1);
                int pSeveridade = resBusca.getInt(2);
                String pEndEmail = resBusca.getString(3);
                String pNomeDestinatario = resBusca.getString(4);
                String pMsgInicial = resBusca.getString(5);
                String pAssuntoEmail = resBusca.getString(6);

                EmailMonitoramento emailMon = new EmailMonitoramento(pCodigoTipoOcorrencia,
                        pSeveridade, pNomeDestinatario, pEndEmail, pAssuntoEmail, pMsgInicial);
                tpOcorr.addConfSinalizacao(emailMon);
            }
        } catch (SQLException e) {
            // SQL errors in this helper and the other four loads are mapped with an empty SQL
            // context. Other exceptions are wrapped in ExcecaoErroCAD, which busca rethrows
            // without wrapping again.
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }
    }

    /**
     * Adds one MsgFoneMonitoramento per row from type code, severity, phone number, phone type and
     * operator identifier, passed to the constructor in column order.
     */
    private void carregaConfSinalizacaoFone(Connection con, TipoOcorrencia tpOcorr)
            throws SQLException, ExcecaoErroCAD {
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        try {
            psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_FONE));
            psBusca.setString(1, tpOcorr.getCodigo());
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
                String pCodigoTipoOcorrencia = resBusca.getString(1);
                int pSeveridade = resBusca.getInt(2);
                String pNumeroTelefone = resBusca.getString(3);
                String pTipoTelefone = resBusca.getString(4);
                String pIdfOperadora = resBusca.getString(5);

                MsgFoneMonitoramento msgFone = new MsgFoneMonitoramento(pCodigoTipoOcorrencia,
                        pSeveridade, pNumeroTelefone, pTipoTelefone, pIdfOperadora);
                tpOcorr.addConfSinalizacao(msgFone);
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }
    }

    /**
     * Adds one InicProcMonitoramento per row from seven columns, in order: type code, severity,
     * process type, class name, command line, operation on service and service name.
     */
    private void carregaConfSinalizacaoInicProc(Connection con, TipoOcorrencia tpOcorr)
            throws SQLException, ExcecaoErroCAD {
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        try {
            psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_INIC_PROC));
            psBusca.setString(1, tpOcorr.getCodigo());
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
                String pCodigoTipoOcorrencia = resBusca.getString(1);
                int pSeveridade = resBusca.getInt(2);
                String pTipoProcesso = resBusca.getString(3);
                String pNomeClasse = resBusca.getString(4);
                String pLinhaComando = resBusca.getString(5);
                String pOpSobreServico = resBusca.getString(6);
                String pNomeServico = resBusca.getString(7);

                InicProcMonitoramento incProcMon = new InicProcMonitoramento(
                        pCodigoTipoOcorrencia, pSeveridade, pTipoProcesso, pNomeClasse,
                        pLinhaComando, pOpSobreServico, pNomeServico);
                tpOcorr.addConfSinalizacao(incProcMon);
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }
    }

    /**
     * Adds one MsgPopMonitoramento per row from type code, severity, sending address, local
     * sending server identifier and protocol type, in column order.
     */
    private void carregaConfSinalizacaoMsgPop(Connection con, TipoOcorrencia tpOcorr)
            throws SQLException, ExcecaoErroCAD {
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        try {
            psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_MSG_POP));
            psBusca.setString(1, tpOcorr.getCodigo());
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
                String pCodigoTipoOcorrencia = resBusca.getString(1);
                int pSeveridade = resBusca.getInt(2);
                String pEnderecoEnvio = resBusca.getString(3);
                String pIdfServLocalEnvio = resBusca.getString(4);
                String pTipoProtocolo = resBusca.getString(5);

                MsgPopMonitoramento msgPop = new MsgPopMonitoramento(pCodigoTipoOcorrencia,
                        pSeveridade, pEnderecoEnvio, pIdfServLocalEnvio, pTipoProtocolo);
                tpOcorr.addConfSinalizacao(msgPop);
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }
    }

    /**
     * Reads expiry times as long values for e-mail, phone, pop message and process start, and
     * builds one TemposExpiracao per row of type code and severity. These are stored with
     * addConfTemposExp, not addConfSinalizacao. getLong yields 0 for a NULL column.
     */
    private void carregaTemposExp(Connection con, TipoOcorrencia tpOcorr)
            throws SQLException, ExcecaoErroCAD {
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        try {
            psBusca = con.prepareStatement(getTemplate(BUSCA_TEMPOS_EXP));
            psBusca.setString(1, tpOcorr.getCodigo());
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
                String pCodigoTipoOcorrencia = resBusca.getString(1);
                int pSeveridade = resBusca.getInt(2);
                long tempoExpMail = resBusca.getLong(3);
                long tempoExpFone = resBusca.getLong(4);
                long tempoExpPop = resBusca.getLong(5);
                long tempoExpIniProc = resBusca.getLong(6);

                TemposExpiracao tempoExp = new TemposExpiracao(pCodigoTipoOcorrencia, pSeveridade,
                        tempoExpMail, tempoExpFone, tempoExpPop, tempoExpIniProc);
                tpOcorr.addConfTemposExp(tempoExp);
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }
    }

    /**
     * Este método permite atualizar um Tipo de Ocorrencia.
     *
     * @param	tipoOcorrencia: TipoOcorrencia.
     */

    public void atualiza(TipoOcorrencia tipoOcorrencia) throws ExcecaoErroCAD {

        // Binds eleven field values in positions 1 to 11 and the type code last, at 12, so a
        // reordered template must keep the code as its final parameter. The buffer used by busca
        // is not updated here, so an instance that already cached this type may keep returning the
        // earlier values.
        String templateSql = null;
        PreparedStatement ps = null;

        try {

            // The connection comes from the API coupler rather than the auto-begin wrapper, and
            // only the prepared statement is closed in the finally block.
            Connection conexao = (Connection) getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());

            templateSql = getTemplate(ATUALIZAR_TIPO_OCORRENCIA);

            ps = (PreparedStatement) conexao.prepareStatement(templateSql);
            ps.setString(1, tipoOcorrencia.getDescricao());
            ps.setString(2, tipoOcorrencia.getIndicadorGravaLog());
            // The date is converted with dataToString, so a null getDataUltimaAlteracao() raises a
            // NullPointerException that neither catch handles.
            ps.setString(3, tipoOcorrencia.getDataUltimaAlteracao().dataToString());
            ps.setInt(4, tipoOcorrencia.getNumeroVersao());
            ps.setString(5, tipoOcorrencia.getIndicadorTipoInicio());
            ps.setString(6, tipoOcorrencia.getIndicadorOcorrPai());
            ps.setString(7, tipoOcorrencia.getIdfProcessoPrincipal());
            ps.setInt(8, tipoOcorrencia.getSeveridade());
            ps.setString(9, tipoOcorrencia.getOcorrErro());
            ps.setInt(10, tipoOcorrencia.getPeriodicidadeLimpeza());
            ps.setString(11, tipoOcorrencia.getUltimaOcorrencia());
            ps.setString(12, tipoOcorrencia.getCodigo());

            // Realizar o UPDATE na base relacional
            ps.executeUpdate();
            System.out.println("Atualizado com sucesso");
        } catch (ExcecaoLocal e) {
            // ExcecaoLocal from the connection or template lookup is wrapped in ExcecaoErroCAD.
            // SQL errors are mapped with the update text, and if the handler returns, the method
            // then returns normally.
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada(templateSql, e);
        } finally {
            closeStatement(ps);
        }

    }

    /**
     * Este método permite excluir um Tipo de Ocorrencia.
     *
     * @param codTipoOcorrencia
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    public void exclui(String codTipoOcorrencia) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        // Prepares both deletes on the same connection and binds the same code to each. Like
        // atualiza, it leaves bufferTpOcorr unchanged, so busca can still return a deleted type
        // from the cache.
        String templateSql = null;
        String templateSqlOcorrencia = null;
        PreparedStatement ps = null;
        PreparedStatement psOcorrencia = null;
        try {
            // Conectar ao banco relacional
            Connection conexao = (Connection) getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());

            templateSql = getTemplate(EXCLUIR_TIPO_OCORRENCIA);
            templateSqlOcorrencia = getTemplate(EXCLUIR_OCORRENCIA);

            ps = (PreparedStatement) conexao.prepareStatement(templateSql);
            psOcorrencia = (PreparedStatement) conexao.prepareStatement(templateSqlOcorrencia);
            ps.setString(1, codTipoOcorrencia);
            psOcorrencia.setString(1, codTipoOcorrencia);

            // Realizar o DELETE na base relacional
            psOcorrencia.executeUpdate();
            // Runs after the EXCLUIR_OCORRENCIA statement, so the rows that template targets for
            // this code are removed before the type row. If the first statement fails, this one is
            // never executed.
            ps.executeUpdate();
            System.out.println("Excluido com sucesso");
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            // Whichever of the two statements fails, the error is mapped with the type-delete SQL
            // text as context.
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada(templateSql, e);
        } finally {
            closeStatement(ps);
            closeStatement(psOcorrencia);
        }
    }

    /**
     * Este método permite incluir um Tipo de Ocorrencia.
     *
     * @param	tipoOcorrencia: TipoOcorrencia.
     */
    public void inclui(TipoOcorrencia tipoOcorrencia) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        // Binds the code first, then the same eleven values atualiza sets, in the same order, so
        // positions 2 to 12 here match 1 to 11 there. A null argument fails before any connection
        // is requested.
        String templateSql = null;
        PreparedStatement ps = null;

        System.out.println("::RepositorioRelacionalTipoOcorrencia::incluir:: Prestes a incluir uma novo tipoOcorrencia");
        if (tipoOcorrencia != null) {
            try {
                // Conectar ao banco relacional
                System.out.println("::RepositorioRelacionalTipoOcorrencia::incluir:: Estabelecendo conexão com a fábrica de conexões");
                // Uses the same connection source as atualiza and exclui, and closes only the
                // statement.
                Connection conexao = (Connection) getAcopladorAPIRel().getMyConnection(
                        7, getIdfBancoFisico(),
                        getIdfBancoLogico());
                System.out.println("::RepositorioRelacionalTipoOcorrencia::incluir:: conexao estabelecida com sucesso, conexao=" + conexao);

                templateSql = getTemplate(INCLUIR_TIPO_OCORRENCIA);
                System.out.println("::RepositorioRelacionalTipoOcorrencia::inclui:: Comando SQL=" + templateSql);

                ps = (PreparedStatement) conexao.prepareStatement(templateSql);
                ps.setString(1, tipoOcorrencia.getCodigo());
                ps.setString(2, tipoOcorrencia.getDescricao());
                ps.setString(3, tipoOcorrencia.getIndicadorGravaLog());
                ps.setString(4, tipoOcorrencia.getDataUltimaAlteracao().dataToString());
                ps.setInt(5, tipoOcorrencia.getNumeroVersao());
                ps.setString(6, tipoOcorrencia.getIndicadorTipoInicio());
                ps.setString(7, tipoOcorrencia.getIndicadorOcorrPai());
                ps.setString(8, tipoOcorrencia.getIdfProcessoPrincipal());
                ps.setInt(9, tipoOcorrencia.getSeveridade());
                ps.setString(10, tipoOcorrencia.getOcorrErro());
                ps.setInt(11, tipoOcorrencia.getPeriodicidadeLimpeza());
                ps.setString(12, tipoOcorrencia.getUltimaOcorrencia());

                // Realizar o insert na base relacional
                System.out.println("::RepositorioRelacionalTipoOcorrencia::inclui:: executeUpdate()");
                ps.executeUpdate();
                System.out.println("::RepositorioRelacionalTipoOcorrencia::inclui:: incluiso com sucesso");
            } catch (ExcecaoLocal e) {
                // Insert failures, such as a duplicate code, arrive as SQLException and go to the
                // error handler with the insert text. ExcecaoLocal from the connection or template
                // lookup is wrapped in ExcecaoErroCAD.
                throw new ExcecaoErroCAD(e);
            } catch (SQLException e) {
                getTratadorErrosSql().levantaExcecaoMapeada(templateSql, e);
            } finally {
                closeStatement(ps);
            }

        } else {
            // Null input is reported as an ExcecaoErroCAD carrying an ExcecaoLocal, not as
            // ExcecaoObjetoJaExistente or a NullPointerException.
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Null value for tipoOcorrencia in INSERT operation"));
        }
    }

    /**
     * Este método realiza a pesquisa de tupla de tabela Tipo Ocorrencia
     * através do código de Tipo Ocorrencia.
     *
     * @param	codTipoOcorrencia: String.
     * @return	TipoOcorrencia.
     */

    public TipoOcorrencia pesquisarTipoOcorrencia(String codTipoOcorrencia)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        // Reads one type by code with the PESQUISAR_TIPO_OCORRENCIA template, by column name
        // rather than position, and builds it with the eleven-argument constructor that takes the
        // indicator strings as stored. It neither consults nor fills the buffer and loads no
        // signalling settings. No matching row gives null, not ExcecaoObjetoInexistente.
        String templateSql = null;
        TipoOcorrencia tipoOcorr = null;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

        try {
            templateSql = getTemplate(PESQUISAR_TIPO_OCORRENCIA);

            System.out.println("::RepositorioRelacionalTipoOcorrencia::pesquisarTipoOcorrencia:: comando SQL="
                    + templateSql);

            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(templateSql);
            // With a null code the parameter is left unbound, so the outcome depends on the
            // template. If that raises an SQLException, it is only printed and null is returned.
            if (codTipoOcorrencia != null) {
                psBusca.setString(1, codTipoOcorrencia);
            }
            System.out.println("Vai executar o SQL de pesquisa");
            resBusca = psBusca.executeQuery();
            System.out.println("SQL executado com sucesso");
            // Only the first row is read. A NULL string column becomes the empty string and a NULL
            // numeric column becomes 0, so the constructor never receives null from this method.
            if (resBusca.next()) {

                String cod_tipo_ocorr = "";
                if (resBusca.getString("COD_TIPO_OCORR") != null) {
                    cod_tipo_ocorr = resBusca.getString("COD_TIPO_OCORR");
                    cod_tipo_ocorr.trim();
                }

                String descr_tipo_ocorr = "";
                if (resBusca.getString("DESCR_TIPO_OCORR") != null) {
                    descr_tipo_ocorr = resBusca.getString("DESCR_TIPO_OCORR");
                    descr_tipo_ocorr.trim();
                }

                String ind_grava_log = "";
                if (resBusca.getString("IND_GRAVA_LOG") != null) {
                    ind_grava_log = resBusca.getString("IND_GRAVA_LOG");
                    ind_grava_log.trim();
                }

                int numero_versao = 0;
                if (resBusca.getString("NUMERO_VERSAO") != null) {
                    numero_versao = resBusca.getInt("NUMERO_VERSAO");
                }

                String ind_tipo_ocorr_inic = "";
                if (resBusca.getString("IND_TIPO_OCORR_INIC") != null) {
                    ind_tipo_ocorr_inic = resBusca.getString("IND_TIPO_OCORR_INIC");
                    ind_tipo_ocorr_inic.trim();
                }

                String ind_pai_ocorr = "";
                if (resBusca.getString("IND_PAI_OCORR") != null) {
                    ind_pai_ocorr = resBusca.getString("IND_PAI_OCORR");
                    ind_pai_ocorr.trim();
                }

                String idf_proc_principal = "";
                if (resBusca.getString("IDF_PROC_PRINCIPAL") != null) {
                    idf_proc_principal = resBusca.getString("IDF_PROC_PRINCIPAL");
                    idf_proc_principal.trim();
                }

                int severidade = 0;
                if (resBusca.getString("SEVERIDADE") != null) {
                    severidade = resBusca.getInt("SEVERIDADE");
                }

                String ind_e_ocorr_erro = "";
                if (resBusca.getString("IND_E_OCORR_ERRO") != null) {
                    ind_e_ocorr_erro = resBusca.getString("IND_E_OCORR_ERRO");
                    ind_e_ocorr_erro.trim();
                }

                int periodic_limpeza = 0;
                if (resBusca.getString("PERIODIC_LIMPEZA") != null) {
                    periodic_limpeza = resBusca.getInt("PERIODIC_LIMPEZA");
                }

                String ind_ultima_ocorr = "";
                if (resBusca.getString("IND_ULTIMA_OCORR") != null) {
                    ind_ultima_ocorr = resBusca.getString("IND_ULTIMA_OCORR");
                }

                tipoOcorr = new TipoOcorrencia(cod_tipo_ocorr, descr_tipo_ocorr, ind_grava_log,
                        numero_versao, ind_tipo_ocorr_inic, ind_pai_ocorr, idf_proc_principal,
                        severidade, ind_e_ocorr_erro, periodic_limpeza, ind_ultima_ocorr);
            } else {
                System.out.println("Nao encontrou tipo ocorrencia no banco, codigo=" + codTipoOcorrencia);
            }
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            // SQL errors are printed and not mapped, unlike in atualiza and inclui, so the caller
            // sees the same null as for a missing row.
            e.printStackTrace();
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }

        return tipoOcorr;
    }

    /**
     * Command-line check of busca: takes the code from args[0], obtains the repository through
     * FabricaDALGeral and times three lookups in a row. The first reads the database. The second
     * and third come from the buffer only when the code equals the cache key and the buffer had
     * room.
     */
    public static void main(String[] args) {
        String codigo = null;
        try {
            // With no argument, args[0] throws ArrayIndexOutOfBoundsException, which the last
            // catch reports as a lookup failure.
            codigo = args[0];
            IntRepositorioTipoOcorrencia rep = FabricaDALGeral.getCadastroTipoOcorrencia();
            System.out.println("BUSCANDO CODIGO " + codigo);
            long t1 = System.currentTimeMillis();
            TipoOcorrencia tpOcorr = rep.busca(codigo);
            long t2 = System.currentTimeMillis();
            System.out.println("1a BUSCA = " + (t2 - t1));

            t1 = System.currentTimeMillis();
            tpOcorr = rep.busca(codigo);
            t2 = System.currentTimeMillis();
            System.out.println("2a BUSCA = " + (t2 - t1));

            t1 = System.currentTimeMillis();
            tpOcorr = rep.busca(codigo);
            t2 = System.currentTimeMillis();
            System.out.println("3a BUSCA = " + (t2 - t1));

            System.out.println("********* DADOS TIPO OCORRENCIA ***********");
            System.out.println("CODIGO   : " + tpOcorr.getCodigo());
            System.out.println("DESCRICAO: " + tpOcorr.getDescricao());
            System.out.println("IDF PROC : " + tpOcorr.getIdfProcessoPrincipal());
            System.out.println("NUM VER  : " + tpOcorr.getNumeroVersao());
            System.out.println("PER LIMP : " + tpOcorr.getPeriodicidadeLimpeza());
            System.out.println("E ERRO   : " + tpOcorr.eOcorrenciaErro());
            // Checks, for severities 1 to 5, whether e-mail and phone signalling is configured for
            // the type, using the signalling names that TipoOcorrencia.existeSinalizacao receives.
            System.out.println("S.EMAIL 1: "
                    + tpOcorr.existeSinalizacao("SINAL_EMAIL_MON", 1));
            System.out.println("S.EMAIL 2: "
                    + tpOcorr.existeSinalizacao("SINAL_EMAIL_MON", 2));
            System.out.println("S.EMAIL 3: "
                    + tpOcorr.existeSinalizacao("SINAL_EMAIL_MON", 3));
            System.out.println("S.EMAIL 4: "
                    + tpOcorr.existeSinalizacao("SINAL_EMAIL_MON", 4));
            System.out.println("S.EMAIL 5: "
                    + tpOcorr.existeSinalizacao("SINAL_EMAIL_MON", 5));
            System.out.println("S.FONE  1: "
                    + tpOcorr.existeSinalizacao("SINAL_MSG_FONE_MON", 1));
            System.out.println("S.FONE  2: "
                    + tpOcorr.existeSinalizacao("SINAL_MSG_FONE_MON", 2));
            System.out.println("S.FONE  3: "
                    + tpOcorr.existeSinalizacao("SINAL_MSG_FONE_MON", 3));
            System.out.println("S.FONE  4: "
                    + tpOcorr.existeSinalizacao("SINAL_MSG_FONE_MON", 4));
            System.out.println("S.FONE  5: "
                    + tpOcorr.existeSinalizacao("SINAL_MSG_FONE_MON", 5));

            // Lists the e-mail settings for severity 5 only. The cast assumes every element of the
            // returned Vector is an EmailMonitoramento.
            Vector listaEmails = tpOcorr.getConfSinalizacao("SINAL_EMAIL_MON", 5);
            if (listaEmails != null && listaEmails.size() > 0) {
                for (int i = 0; i < listaEmails.size(); i++) {
                    EmailMonitoramento emailMon = (EmailMonitoramento) listaEmails.elementAt(i);
                    System.out.println("**** EMAIL " + i);
                    System.out.println("ENDERECO: " + emailMon.getEndEmail());
                    System.out.println("MSG INIC: " + emailMon.getMsgInicial());
                    System.out.println("NOME DES: " + emailMon.getNomeDestinatario());
                    System.out.println("ASSUNTO : " + emailMon.getAssuntoEmail());
                }
            } else {
                System.out.println("LISTA EMAILS NULL PARA SEV GRAVISSIMA");
            }
        } catch (ExcecaoObjetoInexistente e) {
            System.out.println("TIPO OCORRENCIA " + codigo + " NAO EXISTE !!!");
        } catch (Exception e) {
            System.out.println("EXCECAO NA BUSCA!!!");
            e.printStackTrace();
        }
    }


    /**
     * Lists every type with the same column-name mapping as pesquisarTipoOcorrencia. Rows go into
     * a TreeMap keyed by getCodigo(), so the result is ordered by the String natural order, and
     * rows with equal keys keep only the later one. Example: keys "B", "A", "B" yield two objects,
     * "A" and then the second "B".
     */
    public Collection pesquisarTodasTipoOcorrencia() throws ExcecaoErroCAD {

        Map colecao = new TreeMap();
        String templateSql = null;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

        try {
            templateSql = getTemplate(PESQUISAR_TODOS_TIPO_OCORRENCIA);

            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(templateSql);
            resBusca = psBusca.executeQuery();

            // Each row is mapped as in pesquisarTipoOcorrencia: NULL strings become empty strings
            // and NULL numbers become 0.
            while (resBusca.next()) {

                String cod_tipo_ocorr = "";
                if (resBusca.getString("COD_TIPO_OCORR") != null) {
                    cod_tipo_ocorr = resBusca.getString("COD_TIPO_OCORR");
                    cod_tipo_ocorr.trim();
                }

                String descr_tipo_ocorr = "";
                if (resBusca.getString("DESCR_TIPO_OCORR") != null) {
                    descr_tipo_ocorr = resBusca.getString("DESCR_TIPO_OCORR");
                    descr_tipo_ocorr.trim();
                }

                String ind_grava_log = "";
                if (resBusca.getString("IND_GRAVA_LOG") != null) {
                    ind_grava_log = resBusca.getString("IND_GRAVA_LOG");
                    ind_grava_log.trim();
                }

                int numero_versao = 0;
                if (resBusca.getString("NUMERO_VERSAO") != null) {
                    numero_versao = resBusca.getInt("NUMERO_VERSAO");
                }

                String ind_tipo_ocorr_inic = "";
                if (resBusca.getString("IND_TIPO_OCORR_INIC") != null) {
                    ind_tipo_ocorr_inic = resBusca.getString("IND_TIPO_OCORR_INIC");
                    ind_tipo_ocorr_inic.trim();
                }

                String ind_pai_ocorr = "";
                if (resBusca.getString("IND_PAI_OCORR") != null) {
                    ind_pai_ocorr = resBusca.getString("IND_PAI_OCORR");
                    ind_pai_ocorr.trim();
                }

                String idf_proc_principal = "";
                if (resBusca.getString("IDF_PROC_PRINCIPAL") != null) {
                    idf_proc_principal = resBusca.getString("IDF_PROC_PRINCIPAL");
                    idf_proc_principal.trim();
                }

                int severidade = 0;
                if (resBusca.getString("SEVERIDADE") != null) {
                    severidade = resBusca.getInt("SEVERIDADE");
                }

                String ind_e_ocorr_erro = "";
                if (resBusca.getString("IND_E_OCORR_ERRO") != null) {
                    ind_e_ocorr_erro = resBusca.getString("IND_E_OCORR_ERRO");
                    ind_e_ocorr_erro.trim();
                }

                int periodic_limpeza = 0;
                if (resBusca.getString("PERIODIC_LIMPEZA") != null) {
                    periodic_limpeza = resBusca.getInt("PERIODIC_LIMPEZA");
                }

                String ind_ultima_ocorr = "";
                if (resBusca.getString("IND_ULTIMA_OCORR") != null) {
                    ind_ultima_ocorr = resBusca.getString("IND_ULTIMA_OCORR");
                }

                TipoOcorrencia tipoOcorrencia = new TipoOcorrencia(cod_tipo_ocorr, descr_tipo_ocorr,
                        ind_grava_log, numero_versao, ind_tipo_ocorr_inic, ind_pai_ocorr,
                        idf_proc_principal, severidade, ind_e_ocorr_erro, periodic_limpeza,
                        ind_ultima_ocorr);

                colecao.put(tipoOcorrencia.getCodigo(), tipoOcorrencia);
            }
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }

        // values() is a view backed by the local TreeMap, so the returned Collection iterates in
        // key order.
        return colecao.values();
    }

    /**
     * Returns true only when the existence query returns a row whose DESCR_TIPO_OCORR is not NULL.
     * A row with a NULL description, no row, a null code or an SQL error all give false.
     */
    public boolean existeTipoOcorrencia(String codigo) throws ExcecaoErroCAD {

        boolean isExiste = false;
        String templateSql = null;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

        try {
            templateSql = getTemplate(BUSCA_EXISTENCIA_TP_OCORR);

            Connection con = stmtAutoBegin.getConnection();

            psBusca = con.prepareStatement(templateSql);
            // The null check comes after prepareStatement, so the statement is still created. The
            // early return passes through the finally block, which closes it.
            if (codigo == null) {
                return isExiste;
            }
            psBusca.setString(1, codigo);
            resBusca = psBusca.executeQuery();

            if (resBusca.next()) {

                if (resBusca.getString("DESCR_TIPO_OCORR") != null) {
                    isExiste = true;
                }
            } else {
                System.out.println("Nao encontrou tipo ocorrencia no banco, codigo=" + codigo);
            }
        } catch (SQLException e) {
            // SQL errors are printed and reported as false, so callers cannot tell a failed query
            // from a missing type.
            e.printStackTrace();
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
        }

        return isExiste;

    }

}
