/*
 * Answers a credit-analysis query by running a stored procedure and then reading a result table
 * with a select. trataMensagem opens a connection, deletes earlier results for the request's store
 * and component, prepares the select and the procedure, runs the procedure with the request
 * fields, and assembles the rows into a MensagemRespostaConsultaSDI. Rows of record type 161 can
 * carry an encrypted password. trataSenhas collects these passwords, sends them in one batch to
 * the configured Descriptografador and writes the results back in place. An empty result or a
 * failure becomes an error reply with code 001, 002, 006 or 007, and the finally block closes the
 * JDBC resources on every path.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.ConsultasSDIUtil;
import com.fensaro.components.sdi.frameworkconsultas.excecoes.ExcecaoDescriptografia;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaAnaliseCredito;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemRespostaConsultaSDI;
import com.fensaro.components.sdi.frameworkconsultas.senhas.Descriptografador;
import com.fensaro.components.sdi.frameworkconsultas.senhas.SolicitaServicoDescriptografiaSocket;
import com.fensaro.components.sdi.util.LogAsciiSDI;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class TratadorConsultaAnaliseCredito extends TratadorMensagemConsultaSDI {
    /**
     * Used by trataSenhas. The constructor chooses it from configuration and falls back to
     * SolicitaServicoDescriptografiaSocket.
     */
    private Descriptografador descriptografador;

    private static final String MSG_NO_DATA_FOUND = "Nao foram geradas linhas de resposta a solicitação de consulta de analise de credito";
    /**
     * Configuration key, leading blank included as written, passed to
     * ConfiguracoesEntradaSDI.getDescricao; the value read is trimmed before it is used as a class
     * name.
     */
    private static final String NOME_CLASSE_DESCRIPTOGRAFADOR = " NOME_CLASSE_DESCRIPTOGRAFADOR";

    /**
     * Log name that the two logTrace helpers pass as both of the first two arguments to
     * LogTrace.logTrace.
     */
    private static final String NOME_LOG_SENHAS = "decripSenhas";

    private static Descriptografador descriptografador2;

    /**
     * Construtor da classe
     */
    public TratadorConsultaAnaliseCredito() {
        super();
        //incluir todos os tipos de mensagens que este
        //tratador sabe entender
        try {
            // The message class is loaded once into the static field and reused by later
            // instances; a failed registration is only logged.
            incluiTipoDeMensagem(classeMensagemConsultaAnaliseCredito == null ?
                    (classeMensagemConsultaAnaliseCredito = carregaClasse("com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaAnaliseCredito")) :
                    classeMensagemConsultaAnaliseCredito);
        } catch (ExcecaoTipoMensagemInvalido e) {
            e.printStackTrace();
            CSIDebug.println(e);
        }

        try {
            // Any failure here is caught as Throwable and replaced by the socket-based default.
            // This covers a null configuration value, an unknown class, an unusable no-argument
            // constructor, or a class that is not a Descriptografador, so a constructed handler
            // always holds a decryptor.
            String nomeClasseDesctip = ConfiguracoesEntradaSDI.getDescricao(NOME_CLASSE_DESCRIPTOGRAFADOR).trim();
            Class classe = Class.forName(nomeClasseDesctip);
            descriptografador = (Descriptografador) classe.newInstance();
        } catch (Throwable t) {
            t.printStackTrace();
            descriptografador = new SolicitaServicoDescriptografiaSocket();
        }

    }

    public Mensagem trataMensagem(Mensagem msg, Servico origem) {


        long timerTotal = System.currentTimeMillis();
        MensagemConsultaAnaliseCredito msgSolicitacao = (MensagemConsultaAnaliseCredito) msg;
        MensagemRespostaConsultaSDI msgResposta = null;
        Connection conexao = null;
        CallableStatement stmtProc = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {


            conexao = criaConexao();
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - Criei conexao.");
            // Results for this store and component are removed before the procedure runs, so the
            // later select sees only rows produced after this delete.
            executaUpdate(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(),
                          "DELETE_RESULTADO_CONSULTA",
                          conexao);
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - Limpei tabela de consulta.");
            stmt = preparaSelect(conexao, "SELECT_RESULTADO_CONSULTA");
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - preparei o select.");
            stmtProc = preparaProcedure(conexao, "SP_CONSULTA_ANALISE_CREDITO");
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - preparei a procedure.");
            // The procedure phase and the select-plus-assembly phase are timed separately.
            // timerTotal, printed in finally, covers the whole call, errors included.
            long timerProc = System.currentTimeMillis();
            executaProcedureConsultaAnalise(msgSolicitacao, stmtProc);
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - " +
                             "Executei a procedure - Tempo (ms): " +
                             (System.currentTimeMillis() - timerProc));
            long timerSel = System.currentTimeMillis();
            rs = executaSelect(msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente(), stmt);
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - Executei o select.");
            msgResposta = montaResposta(rs, msgSolicitacao.getCodigoLoja(), msgSolicitacao.getNumeroComponente());
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - " +
                             "Li tabela e montei a resposta de consulta" +
                             " - Tempo (ms): " + (System.currentTimeMillis() - timerSel));
            //Se nao veio nenhuma linha do banco eh porque nao encontrou.
            if (msgResposta.getResposta().length == 0) {
                msgResposta.setCodErroOcorrido("001");
                msgResposta.setOcorreuErro(true);
                msgResposta.setDescricaoErro(MSG_NO_DATA_FOUND);
            } else {
                msgResposta.setResposta(trataSenhas(msgResposta.getResposta()));
            }

            String logSuc = ConsultasSDIUtil.geraLog("Consulta realizada com sucesso.", msgSolicitacao);
            LogAsciiSDI.log(logSuc, "servconsultas.log");
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - Gerei log.");
        } catch (ExcecaoDescriptografia e) {
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - Excecao no processo de descriptografia.");
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - MENSAGEM: " + e.getMessage());
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - EXCECAO ORIGINAL: " + e.getExcecaoOriginal());
            CSIDebug.println(e.getExcecaoOriginal());
            String logErro = "";
            msgResposta = new MensagemRespostaConsultaSDI();
            msgResposta.setOcorreuErro(true);
            if (e.getExcecaoOriginal() instanceof SQLException) {
                msgResposta.setCodErroOcorrido("002");
                SQLException sqle = (SQLException) e.getExcecaoOriginal();
                logErro = ConsultasSDIUtil.geraLog("ERRO: " + sqle.getMessage(), msgSolicitacao);
                e.printStackTrace();
                CSIDebug.println(e);
            } else {
                msgResposta.setCodErroOcorrido("006");
                e.printStackTrace();
                logErro = ConsultasSDIUtil.geraLog(trataExcecao(e), msgSolicitacao);
            }
            LogAsciiSDI.log(logErro, "servconsultas.log");
            msgResposta.setDescricaoErro(logErro);
        } catch (ExcecaoProcessamentoConsulta e) {
            String logErro = "";
            msgResposta = new MensagemRespostaConsultaSDI();
            msgResposta.setOcorreuErro(true);
            if (e.getExcecaoOriginal() instanceof SQLException) {
                msgResposta.setCodErroOcorrido("002");
                SQLException sqle = (SQLException) e.getExcecaoOriginal();
                logErro = ConsultasSDIUtil.geraLog("ERRO: " + sqle.getMessage(), msgSolicitacao);
                e.printStackTrace();
                CSIDebug.println(e);
            } else {
                msgResposta.setCodErroOcorrido("006");
                e.printStackTrace();
                logErro = ConsultasSDIUtil.geraLog(trataExcecao(e), msgSolicitacao);
            }
            LogAsciiSDI.log(logErro, "servconsultas.log");
            msgResposta.setDescricaoErro(logErro);
            CSIDebug.println("TratadorConsultaAnaliseCredito.iniciaExportacao() - Gerei log com erro.");
        } catch (Throwable e) {
            String logErro = ConsultasSDIUtil.geraLog("Erro no processamento da consulta.", msgSolicitacao);
            LogAsciiSDI.log(logErro, "servconsultas.log");
            LogAsciiSDI.log(e, "servconsultas.log");
            msgResposta = new MensagemRespostaConsultaSDI();
            msgResposta.setOcorreuErro(true);
            msgResposta.setCodErroOcorrido("007");
            msgResposta.setDescricaoErro(logErro);
            e.printStackTrace();
            CSIDebug.println(e);
        } finally {
            // Resources close in reverse order of creation. Each close is attempted on its own and
            // its failure is ignored, so the remaining ones still close and the reply is still
            // returned.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    ;
                }
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    ;
                }
            }
            if (stmtProc != null) {
                try {
                    stmtProc.close();
                } catch (Exception e) {
                    ;
                }
            }
            if (conexao != null) {
                try {
                    conexao.close();
                } catch (Exception e) {
                    ;
                }
            }
            CSIDebug.println("O tempo decorrido para consulta da loja " + msgSolicitacao.getCodigoLoja() + " foi (ms): " +
                             (System.currentTimeMillis() - timerTotal));
        }
        return msgResposta;
    }

    private void logTrace(String msg) {
        LogTrace.logTrace(NOME_LOG_SENHAS, NOME_LOG_SENHAS, msg);
    }

    private void logTrace(String msg, Throwable excecao) {
        LogTrace.logTrace(NOME_LOG_SENHAS, NOME_LOG_SENHAS, msg, excecao);
    }

    /**
     * Descriptografa as senhas dos registros 161 da resposta e remonta as linhas.
     */
    private String[] trataSenhas(String[] resposta) throws ExcecaoDescriptografia {
        Vector listaSenhas = new Vector();
        String linha = null;
        String tpReg = null;
        String senhaLib = null;
        String indCredito = null;
        try {
            for (int i = 0; i < resposta.length; i++) {
                linha = resposta[i];
                // Every line must have at least three characters here. A shorter line throws
                // StringIndexOutOfBoundsException, which the catch below wraps as
                // ExcecaoDescriptografia, so the whole reply fails with code 006.
                tpReg = linha.substring(0, 3);

                // Registros 161 cujo indicador de credito nao eh "S" trazem
                // uma senha a descriptografar.
                if (tpReg.equals("161")) {
                    indCredito = linha.substring(3, 4);
                    if (!indCredito.equalsIgnoreCase("S")) {
                        // On an encrypted 161 line, the password sits in a 16-character field at
                        // positions 60 to 75, and the last three characters hold its real length.
                        // For a line ending in "008", tamSenhaLida is 8 and only the first 8
                        // characters of the field are kept; a length above 16 throws.
                        senhaLib = linha.substring(60, 76);
                        int tamSenhaLida = Integer.parseInt(linha.substring(linha.length() - 3, linha.length()));
                        senhaLib = senhaLib.substring(0, tamSenhaLida);

                        CSIDebug.println("TratadorConsultaAnaliseCredito:: Antes da conversao, tamanho " + senhaLib.length());

                        // Remove os brancos do final da senha
                        int inicioBrancos = -1;
                        boolean primeiraOcorrencia = true;
                        for (int j = 0; j < senhaLib.length(); j++) {
                            if (senhaLib.charAt(j) == ' ') {
                                if (primeiraOcorrencia) {
                                    inicioBrancos = j;
                                    primeiraOcorrencia = false;
                                }
                            } else {
                                inicioBrancos = -1;
                                primeiraOcorrencia = true;
                            }
                        }
                        if (inicioBrancos != -1) {
                            senhaLib = senhaLib.substring(0, inicioBrancos);
                        }

                        CSIDebug.println("TratadorConsultaAnaliseCredito:: apos conversao, tamanho " + senhaLib.length());
                        listaSenhas.addElement(senhaLib);
                    }
                }
            }
        } catch (Throwable e) {
            throw new ExcecaoDescriptografia("Excecao ocorrida na checagem do registro 161", e);
        }
        // When no password was collected, the lines are returned untouched, so 161 lines keep
        // their three-character length suffix in that case.
        if (listaSenhas.size() > 0) {
            String[] senhasCrip = null;
            String[] senhasDescrip = null;
            int k;
            try {
                senhasCrip = new String[listaSenhas.size()];
                listaSenhas.copyInto(senhasCrip);
                // The rebuild loop expects one password back per input, in the same order, and
                // reads senhasDescrip by a running index. A shorter array fails there with an
                // out-of-bounds error that is reported with the line index.
                senhasDescrip = descriptografador.descriptografaSenhas(senhasCrip);
                k=0;
                k=0;
            } catch (Throwable e) {
                throw new ExcecaoDescriptografia("Excecao ocorrida no processo de descriptografia", e);
            }
            try {
                int indiceSenha = 0;
                // This second pass walks the same lines in the same order as the first, so the nth
                // encrypted 161 line receives the nth decrypted password. Lines of three
                // characters or fewer are skipped.
                for (; k < resposta.length; k++) {
                    if (resposta[k].length() > 3) {
                        tpReg = resposta[k].substring(0, 3);
                        indCredito = resposta[k].substring(3, 4);
                        if (tpReg.equals("161")) {
                            if (!indCredito.equalsIgnoreCase("S")) {
                                // The rebuilt line is the first 60 characters, then the decrypted
                                // password filled to 16 characters with '0' by
                                // StringUtil.completaString, then the rest from position 76
                                // without the three-character length suffix.
                                resposta[k] =
                                        resposta[k].substring(0, 60).concat(StringUtil.completaString(senhasDescrip[indiceSenha++],
                                                                                                      16, '0', true)).concat(resposta[k].substring(76,
                                                                                                                                                   resposta[k].length() -
                                                                                                                                                   3));
                            } else {
                                // 161 lines with indicator S carry no password and only lose the
                                // length suffix.
                                resposta[k] = resposta[k].substring(0, resposta[k].length() - 3);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                throw new ExcecaoDescriptografia("Excecao ocorrida na remontagem da resposta, indice = " + k, e);
            }

        }
        return resposta;
    }

    private void executaProcedureConsultaAnalise(MensagemConsultaAnaliseCredito mens,
                                                 CallableStatement stmtProc) throws ExcecaoProcessamentoConsulta {
        try {
            // Parameter positions must match the procedure. Positions 1 and 2 are the store and
            // component codes parsed from strings, and 3 to 10 are the other request fields in the
            // order they are set below.
            stmtProc.clearParameters();

            stmtProc.setInt(1, Integer.parseInt(mens.getCodigoLoja()));
            stmtProc.setInt(2, Integer.parseInt(mens.getNumeroComponente()));
            stmtProc.setLong(3, mens.getCodCliente());
            CSIBigDecimal valTotal = mens.getValTotal();
            // A missing total is sent as SQL NULL of type DOUBLE, not as zero.
            if (valTotal != null) {
                stmtProc.setDouble(4, valTotal.doubleValue());
            } else {
                stmtProc.setNull(4, Types.DOUBLE);
            }
            stmtProc.setInt(5, mens.getCodFil());
            stmtProc.setDate(6, ConversorTiposBanco.toSqlDateHoraZero(mens.getData()));
            stmtProc.setString(7, mens.getParcelas());
            stmtProc.setInt(8, mens.getEmpresa());
            stmtProc.setLong(9, mens.getPedido());
            stmtProc.setLong(10, mens.getCodFuncionario());

            stmtProc.execute();

        } catch (ExcecaoErroCAD e) {
            throw new ExcecaoProcessamentoConsulta("", e);
        } catch (SQLException e) {
            throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
        } catch (NumberFormatException e) {
            throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
        }

    }

    /**
     * Cache for the request class, filled by the constructor on first use.
     */
    private static Class classeMensagemConsultaAnaliseCredito;

    /**
     * Carrega a classe de mensagem pelo nome.
     */
    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException ex) {
            // ClassNotFoundException becomes NoClassDefFoundError, an Error that the constructor's
            // catch does not stop, so construction fails.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Entry point that builds a handler, which reads the decryptor configuration, then sends seven
     * fixed strings through trataSenhas2, prints any failure and ends the JVM with status 0.
     */
    public static void main(String[] args) {
        TratadorConsultaAnaliseCredito tratador = new TratadorConsultaAnaliseCredito();
        byte[] bytesEntrada = new byte[2];
        bytesEntrada[0] = 41;
        bytesEntrada[1] = 1;
        try {
            tratador.trataSenhas2(new String[]{new String(bytesEntrada), " ", " ", " ", " ", " ", " "});
        } catch (Throwable t) {
            t.printStackTrace();
        }
        System.exit(0);
    }

    /**
     * Sends every element unchanged to the decryptor, discards the result and returns the input
     * array as given; unlike trataSenhas, it parses no record layout.
     */
    private String[] trataSenhas2(String[] resposta) throws ExcecaoDescriptografia {
        CSIDebug.println("tratasenha2");
        System.out.println("tratasenha2");
        Vector listaSenhas = new Vector();
        for (int i = 0; i < resposta.length; i++) {
            listaSenhas.add(resposta[i]);
        }
        if (listaSenhas.size() > 0) {
            String[] senhasCrip = null;
            try {
                senhasCrip = new String[listaSenhas.size()];
                listaSenhas.copyInto(senhasCrip);
                descriptografador.descriptografaSenhas(senhasCrip);
            } catch (Throwable e) {
                throw new ExcecaoDescriptografia("Excecao ocorrida no processo de descriptografia", e);
            }
        }
        return resposta;
    }

}
