/*
 * Updates the stored row of a loose-cheque printing transaction from a
 * TransacaoImpressaoChequeAvulso object. executeObject2DB prepares the
 * UPDATE_TRANS_IMP_CHEQ_AVULSO template, binds the nine cheque fields to positions 1 to 9, then
 * binds the transaction key starting at position 10, and runs the update once. Callers reach the
 * shared instance through getMyInstance and supply an open connection. The handler closes its own
 * statement but leaves the connection and any commit to the caller. SQL errors come back as
 * ExcecaoErroCAD carrying the template text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transChequeAvulso;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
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

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerAlterTransChequeAvulso extends HandlerObject2Db {

    /**
     * Shared instance, null until the first getMyInstance call creates it.
     */
    private static HandlerObject2Db handlerInstance;

    /**
     * Private, so getMyInstance is the only way to obtain the handler.
     */
    private HandlerAlterTransChequeAvulso() {
    }

    /**
     * @param conexaoBanco
     *                Ponteiro para a conexão com o banco de dados, todo
     *                handler que está realizando operações de inclusão ou
     *                modificação de dados recebe este parâmetro.
     */
    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        // Any other ObjetoCadastro subtype falls through, and the method returns without touching
        // the database and without raising an exception.
        if (transacaoPersistente instanceof TransacaoImpressaoChequeAvulso) {
            PreparedStatement pstmt = null;
            // Declared outside the try so the catch can put the SQL text into the error. The
            // assignment inside the prepareStatement argument runs before the statement is
            // prepared, so a failing prepare still reports the template.
            String templateCorrente = "";
            try {

                TransacaoImpressaoChequeAvulso transImprimeCheqAvulso = (TransacaoImpressaoChequeAvulso) transacaoPersistente;

                pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.
                                                                         getTemplate(
                        "UPDATE_TRANS_IMP_CHEQ_AVULSO"));

                // Each text field at positions 1 to 7 follows the same pattern. A null value is
                // bound as SQL NULL, which clears the column in the update instead of keeping the
                // stored value.
                if (transImprimeCheqAvulso.getCodigoBanco() != null) {
                    pstmt.setString(1, transImprimeCheqAvulso.getCodigoBanco());
                } else {
                    pstmt.setString(1, null);
                }

                if (transImprimeCheqAvulso.getCodigoAgencia() != null) {
                    pstmt.setString(2, transImprimeCheqAvulso.getCodigoAgencia());
                } else {
                    pstmt.setString(2, null);
                }

                if (transImprimeCheqAvulso.getNumeroConta() != null) {
                    pstmt.setString(3, transImprimeCheqAvulso.getNumeroConta());
                } else {
                    pstmt.setString(3, null);
                }

                if (transImprimeCheqAvulso.getNumeroCheque() != null) {
                    pstmt.setString(4, transImprimeCheqAvulso.getNumeroCheque());
                } else {
                    pstmt.setString(4, null);
                }

                if (transImprimeCheqAvulso.getTelefone() != null) {
                    pstmt.setString(5, transImprimeCheqAvulso.getTelefone());
                } else {
                    pstmt.setString(5, null);
                }

                if (transImprimeCheqAvulso.getNumeroRg() != null) {
                    pstmt.setString(6, transImprimeCheqAvulso.getNumeroRg());
                } else {
                    pstmt.setString(6, null);
                }

                if (transImprimeCheqAvulso.getNumeroCpfCnpj() != null) {
                    pstmt.setString(7, transImprimeCheqAvulso.getNumeroCpfCnpj());
                } else {
                    pstmt.setString(7, null);
                }

                // A missing print date is bound through setString with null, which is SQL NULL. A
                // present date is converted by ConversorTiposBanco.toSqlDate, not by the
                // toSqlDateHoraZero variant the insert handler uses, so keep the two in step when
                // changing either.
                if (transImprimeCheqAvulso.getDataImpressaoCheque() != null) {

                    pstmt.setDate(8, ConversorTiposBanco.toSqlDate(transImprimeCheqAvulso.
                            getDataImpressaoCheque()));
                } else {
                    pstmt.setString(8, null);
                }

                // The cheque value has no null branch. It passes through its string form into
                // java.math.BigDecimal, whereas the insert handler binds it with setCSIBigDecimal.
                pstmt.setBigDecimal(9, new java.math.BigDecimal(transImprimeCheqAvulso.getValorCheque().toString()));

                // The key is bound last because the template lists the nine cheque fields first.
                // The wrapper returns the statement it filled, and that return value replaces
                // pstmt.
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao) transImprimeCheqAvulso.getChave(), 10);

                // The returned row count is not checked, so a key that matches no row ends without
                // an error.
                pstmt.executeUpdate();
            } catch (SQLException sqle) {
                // ExcecaoLocal holds both the template text and the SQLException, and
                // ExcecaoErroCAD wraps it. main reaches the SQLException with two
                // getExcecaoOriginal calls.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "",
                                                          templateCorrente,
                                                          sqle));
            } finally {
                // pstmt is still null when prepareStatement fails, so only a created statement is
                // closed.
                if (pstmt != null) {
                    closeStatement(pstmt);
                }
            }
        }
    }


    /**
     * Creates the handler on the first call and returns that same object on every later call.
     */
    public static HandlerObject2Db getMyInstance() {
        if (handlerInstance == null)
            handlerInstance = new HandlerAlterTransChequeAvulso();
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
            Chave chave = new ChaveTransacao(data, "PDV1", 1, "LJ2");
            CSIBigDecimal fundoTroco = new CSIBigDecimal("20");
            TransEntradaOperador transacao = new TransEntradaOperador(1, "PDV1",
                    data, chave, fundoTroco, "LJ2");
            transacao.setUsuarioAutorizacao(chave);

            HandlerAlterTransChequeAvulso.getMyInstance().executeObject2DB(transacao, connection);

        } catch (java.lang.ClassNotFoundException cnfe) {
            System.err.println("Could not load database driver!");
            cnfe.printStackTrace();
        } catch (Exception x) {
            x.printStackTrace();
            // For ExcecaoErroCAD, also prints the SQLException nested inside its ExcecaoLocal.
            if (x instanceof ExcecaoErroCAD) {
                ExcecaoErroCAD ee = (ExcecaoErroCAD) x;
                ee.getExcecaoOriginal().
                        getExcecaoOriginal().
                        printStackTrace();
            }
        } finally {
            // The close is attempted after success or failure alike, and an error while closing is
            // ignored.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException sqle) {
            }
        }
    }

}
