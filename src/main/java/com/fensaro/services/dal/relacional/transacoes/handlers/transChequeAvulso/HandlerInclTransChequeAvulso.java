/*
 * Inserts a new row for a loose-cheque printing transaction. executeObject2DB prepares the
 * INSERT_TRANS_IMP_CHEQ_AVULSO template, binds the transaction key starting at position 1, then
 * the nine cheque fields at positions 5 to 13, and runs the insert once. Objects of any other type
 * are ignored. The handler is a lazily built single instance. It closes its own statement but
 * leaves the connection and any commit to the caller, and SQL errors return as ExcecaoErroCAD with
 * the template text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transChequeAvulso;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransacaoImpressaoChequeAvulso;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerInclTransChequeAvulso extends HandlerObject2Db {

    /**
     * Singleton
     */

    private static HandlerObject2Db handlerInstance;

    /**
     * Private, so instances come only from getMyInstance.
     */
    private HandlerInclTransChequeAvulso() {
    }

    /**
     * @param conexaoBanco
     *                Ponteiro para a conexão com o banco de dados, todo
     *                handler que está realizando operações de inclusão ou
     *                modificação de dados recebe este parâmetro.
     */
    public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // Returns silently for any other ObjetoCadastro, so a mismatched object produces neither
        // an insert nor an exception.
        if (transacaoPersistente instanceof TransacaoImpressaoChequeAvulso) {
            CSIDebug.println("Processando transacao1 ");
            PreparedStatement pstmt = null;
            // Declared outside the try so the catch can include the SQL text in the error. The
            // inline assignment below happens before prepareStatement runs, so even a failed
            // prepare reports the template.
            String templateCorrente = "";
            try {
                TransacaoImpressaoChequeAvulso transImprimeCheqAvulso = (TransacaoImpressaoChequeAvulso) transacaoPersistente;
                pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.
                        getTemplate("INSERT_TRANS_IMP_CHEQ_AVULSO"));

                // The key goes first, starting at 1. Because the first cheque field is bound at 5,
                // the wrapper is expected to fill exactly positions 1 to 4. A key that used a
                // different number of positions would collide with, or leave gaps before, the
                // fixed positions 5 to 13.
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao) transImprimeCheqAvulso.getChave(), 1);

                //? Identificação do Banco --> 5
                if (transImprimeCheqAvulso.getCodigoBanco() != null) {
                    pstmt.setString(5, transImprimeCheqAvulso.getCodigoBanco());
                } else {

                    // Debug trace printed only when the bank code is missing.
                    CSIDebug.println("Processando transacao2");
                    // A missing bank code is stored as SQL NULL, and the other text fields down to
                    // position 11 follow the same rule.
                    pstmt.setString(5, null);
                }
                //? codigo da Agencia --> 6
                if (transImprimeCheqAvulso.getCodigoAgencia() != null) {
                    pstmt.setString(6, transImprimeCheqAvulso.getCodigoAgencia());
                } else {
                    pstmt.setString(6, null);
                }
                //? Numero da Conta --> 7
                if (transImprimeCheqAvulso.getNumeroConta() != null) {
                    pstmt.setString(7, transImprimeCheqAvulso.getNumeroConta());
                } else {
                    pstmt.setString(7, null);
                }
                //? Numero do Cheque --> 8
                if (transImprimeCheqAvulso.getNumeroCheque() != null) {
                    pstmt.setString(8, transImprimeCheqAvulso.getNumeroCheque());
                } else {
                    pstmt.setString(8, null);
                }
                //? Numero do Telefone --> 9
                if (transImprimeCheqAvulso.getTelefone() != null) {
                    pstmt.setString(9, transImprimeCheqAvulso.getTelefone());
                } else {
                    pstmt.setString(9, null);
                }
                //? Numero do RG --> 10
                if (transImprimeCheqAvulso.getNumeroRg() != null) {
                    pstmt.setString(10, transImprimeCheqAvulso.getNumeroRg());
                } else {
                    pstmt.setString(10, null);
                }
                //? Numero do CPF_CNPJ --> 11
                if (transImprimeCheqAvulso.getNumeroCpfCnpj() != null) {
                    pstmt.setString(11, transImprimeCheqAvulso.getNumeroCpfCnpj());
                } else {
                    pstmt.setString(11, null);
                }
                //? Data da Impressao do Cheque --> 12
                if (transImprimeCheqAvulso.getDataImpressaoCheque() != null) {
                    // Converted with toSqlDateHoraZero, while the update handler converts the same
                    // field with toSqlDate. Check one against the other when changing either.
                    pstmt.setDate(12, ConversorTiposBanco.toSqlDateHoraZero(transImprimeCheqAvulso.getDataImpressaoCheque()));
                } else {
                    // A missing date is bound as a null java.sql.Date, which JDBC sends as SQL
                    // NULL.
                    pstmt.setDate(12, null);
                }
                //? Valor do Cheque --> 13
                if (transImprimeCheqAvulso.getValorCheque() != null) {
                    // setCSIBigDecimal, inherited from HandlerObject2Db, binds the CSIBigDecimal
                    // at position 13. A null value takes the setBigDecimal null branch instead.
                    setCSIBigDecimal(13, pstmt, transImprimeCheqAvulso.getValorCheque());
                } else {
                    pstmt.setBigDecimal(13, null);
                }
                // Any SQLException raised by the insert, such as a constraint violation, is turned
                // into ExcecaoErroCAD below.
                pstmt.executeUpdate();
            } catch (SQLException sqle) {
                // The ExcecaoLocal carries the template text and the SQLException, and
                // ExcecaoErroCAD wraps it.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "",
                                                          templateCorrente,
                                                          sqle));
            } finally {
                // Skipped when prepareStatement failed and pstmt is still null.
                if (pstmt != null) {
                    closeStatement(pstmt);
                }
            }
        }
    }

    /**
     * Creates the handler on the first call and hands back that same object on every later call.
     */
    public static HandlerObject2Db getMyInstance() {
        if (handlerInstance == null)
            handlerInstance = new HandlerInclTransChequeAvulso();
        return handlerInstance;
    }

    // Test code. Not feature available.
    public static void main(String[] args) {
        java.sql.Connection connection = null;
        try {
            // Load the database driver
            Class.forName("oracle.jdbc.driver.OracleDriver");

            // Get a connection to the database
            String url = "jdbc:oracle:thin:@192.168.1.10:1521:CSI02";
            String username = "tstp2k";
            String password = "<senha>";
            connection = java.sql.DriverManager.getConnection(url, username,
                    password);

            Data data = new Data(12, 12, 2002);
            Chave chave = new ChaveTransacao(data, "PDV1", 1, "LJ1");
            CSIBigDecimal valorCheque = new CSIBigDecimal("10");
            TransacaoImpressaoChequeAvulso transacao = new TransacaoImpressaoChequeAvulso(1, "PDV1",
                    data, chave, valorCheque, "LJ2");
            transacao.setUsuarioAutorizacao(chave);

            HandlerInclTransChequeAvulso.getMyInstance().executeObject2DB(transacao, connection);

        } catch (java.lang.ClassNotFoundException cnfe) {
            System.err.println("Could not load database driver!");
            cnfe.printStackTrace();
        } catch (Exception x) {
            x.printStackTrace();
            // For ExcecaoErroCAD, also prints the SQLException held inside its ExcecaoLocal.
            if (x instanceof ExcecaoErroCAD) {
                ExcecaoErroCAD ee = (ExcecaoErroCAD) x;
                ee.getExcecaoOriginal().
                        getExcecaoOriginal().
                        printStackTrace();
            }
        } finally {
            // Closes the connection whatever happened, and ignores a failure to close it.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException sqle) {
            }
        }
    }
}
