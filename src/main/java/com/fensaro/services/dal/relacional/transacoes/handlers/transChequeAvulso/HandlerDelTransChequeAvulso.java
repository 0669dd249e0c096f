/*
 * Deletes loose-cheque printing transactions. It hands the inherited delete logic of
 * HandlerDelTransacoesGenerico the single template code DELETE_TRANS_IMP_CHEQ_AVULSO. Callers
 * obtain the shared instance through getMyInstance and call executeDelete with a transaction key
 * and an open connection, as main shows.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transChequeAvulso;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class HandlerDelTransChequeAvulso extends HandlerDelTransacoesGenerico {

    /**
     * Protected and typed as HandlerDeleteFromDb, unlike the private field of the other handlers.
     * getMyInstance fills it on first use.
     */
    protected static HandlerDeleteFromDb handlerInstance;

    /**
     * Public, so instances can be created apart from the shared one returned by getMyInstance.
     */
    public HandlerDelTransChequeAvulso() {
    }

    public static HandlerDeleteFromDb getMyInstance() {
        if (handlerInstance == null)
            handlerInstance = new HandlerDelTransChequeAvulso();
        return handlerInstance;
    }

    /**
     * Overrides the hook through which the generic delete handler gets its statement codes. A new
     * one-element array is built on every call.
     */
    protected String[] getCodsTemplates() {
        String[] codigos = new String[1];
        codigos[0] = "DELETE_TRANS_IMP_CHEQ_AVULSO";
        return codigos;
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
            HandlerDelTransChequeAvulso.getMyInstance().executeDelete(chave, connection);
        } catch (java.lang.ClassNotFoundException cnfe) {
            System.err.println("Could not load database driver!");
            cnfe.printStackTrace();
        } catch (Exception x) {
            x.printStackTrace();
            // For ExcecaoErroCAD, also prints the SQLException kept inside its ExcecaoLocal.
            if (x instanceof ExcecaoErroCAD) {
                ExcecaoErroCAD ee = (ExcecaoErroCAD) x;
                ee.getExcecaoOriginal().
                        getExcecaoOriginal().
                        printStackTrace();
            }
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException sqle) {
            }
        }
    }

}
