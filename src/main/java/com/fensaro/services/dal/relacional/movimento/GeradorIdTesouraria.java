/*
 * Hands out the next number for treasury records. It reads the current maximum from the database
 * through SQL supplied by the caller and adds one. geraNexNumeroBordero keeps the latest number
 * for each store key in a shared table, and geraNextIdMovimento keeps the latest movement id in a
 * static field. Both methods are static synchronized, so calls from several threads in one JVM run
 * one at a time. The caller owns the connection and its transaction: main opens a transaction,
 * requests numbers for several stores, then commits.
 */
package com.fensaro.services.dal.relacional.movimento;

import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class GeradorIdTesouraria {

    /**
     * Last movement id handed out; starts at -1 and is replaced by the database value on every
     * geraNextIdMovimento call or by setIdMovimento.
     */
    private static long idMovimento = -1;
    /**
     * Maps each store key to the last bordero number returned for it; one table shared by all
     * callers and threads.
     */
    private static Hashtable hashNumBordero = new Hashtable();
    private static long numBorderoInicial = 0;

    /**
     * sqlMaxNumBord must yield a row whose first column is the highest bordero number so far for
     * numLoja; the method returns that value plus one. Example: a maximum of 41 returns 42 and
     * stores 42 under numLoja. The query runs on every call, so the result follows the database
     * rather than the stored entry.
     */
    public static synchronized long geraNexNumeroBordero(String numLoja,
            Connection con,
            String sqlMaxNumBord) throws SQLException {
        
        long numBordero = 0;
        ResultSet res = null;
        try {

            res = con.createStatement().executeQuery(sqlMaxNumBord);
            if ( res.next() ) {
                // getLong gives 0 for SQL NULL, which is what a max over no rows returns, so a
                // store without records starts at 1.
                numBordero = res.getLong(1);
            } else {
                // nao existe esse indice
                numBordero = 0;
            }

            // Written before the finally block, so once the query succeeds the get below finds an
            // entry for numLoja; if the query throws, the exception leaves the method and the
            // table is not touched.
            hashNumBordero.put(numLoja, new Long(numBordero));
        } finally {
            if (res != null) {
                res.close();
            }
        }
        numBordero = ((Long) hashNumBordero.get(numLoja)).longValue();
        numBordero++;

        hashNumBordero.put(numLoja, new Long(numBordero));

        CSIDebug.println("geraNexNumeroBordero(" + numLoja + ")::" +
                "numBordero depois: " + numBordero);
        return numBordero;
    }

    /**
     * Same pattern for one global sequence: the first column of sqlMaxIdMov is stored in
     * idMovimento, incremented and returned, so a maximum of 1500 returns 1501.
     */
    public static synchronized long geraNextIdMovimento(Connection con,
            String sqlMaxIdMov) throws SQLException {
        ResultSet res = null;
        CSIDebug.println("GeradorIdTesouraria::geraNextIdMovimento()::idMovimento: " + idMovimento);
        try {
            res = con.createStatement().executeQuery(sqlMaxIdMov);
            if ( res.next() ) {
                idMovimento = res.getLong(1);
                CSIDebug.println("GeradorIdTesouraria::geraNextIdMovimento()::pegando do banco: " + idMovimento);
            } else {
                // nao existe esse indice
                idMovimento = 0;
                CSIDebug.println("GeradorIdTesouraria::geraNextIdMovimento()::nao tem no banco: " + idMovimento);
            }


        } finally {
            if (res != null) {
                res.close();
            }
        }

        idMovimento++;
        CSIDebug.println("GeradorIdTesouraria::geraNextIdMovimento()::idMovimento::Retorno: " + idMovimento);
        return idMovimento;
    }

    /**
     * Manual run on connection 7 inside one transaction; store keys are concatenated into the SQL
     * text, and a key asked twice with nothing inserted in between reads the same maximum M and
     * gets M+1 both times.
     */
    public static void main(String args[]) {
        try {

            GeradorIdTesouraria.setNumInicialBordero(100);

            AcopladorBDRelacional acoplador = new AcopladorBDRelacional();
            acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 100000);

            Connection con = acoplador.getMyConnection(7, "BANCO_ORACLE", "BANCO_EP");

            String numeroLoja = "2001";
            System.out.println("[" + Thread.currentThread().getName() + "]" +
                    "geraNexNumeroBordero(): " + GeradorIdTesouraria.geraNexNumeroBordero(numeroLoja, con, "select max(numero_bordero) from mov_tesouraria where numero_loja = '" + numeroLoja + "'"));

            numeroLoja = "0033";
            System.out.println("[" + Thread.currentThread().getName() + "]" +
                    "geraNexNumeroBordero(): " + GeradorIdTesouraria.geraNexNumeroBordero(numeroLoja, con, "select max(numero_bordero) from mov_tesouraria where numero_loja = '" + numeroLoja + "'"));

            System.out.println("[" + Thread.currentThread().getName() + "]" +
                    "geraNexNumeroBordero(): " + GeradorIdTesouraria.geraNexNumeroBordero(numeroLoja, con, "select max(numero_bordero) from mov_tesouraria where numero_loja = '" + numeroLoja + "'"));
            numeroLoja = "0008";

            System.out.println("[" + Thread.currentThread().getName() + "]" +
                    "geraNexNumeroBordero(): " + GeradorIdTesouraria.geraNexNumeroBordero(numeroLoja, con, "select max(numero_bordero) from mov_tesouraria where numero_loja = '" + numeroLoja + "'"));


            numeroLoja = "5011";
            System.out.println("[" + Thread.currentThread().getName() + "]" +
                    "geraNexNumeroBordero(): " + GeradorIdTesouraria.geraNexNumeroBordero(numeroLoja, con, "select max(numero_bordero) from mov_tesouraria where numero_loja = '" + numeroLoja + "'"));

            System.out.println("[" + Thread.currentThread().getName() + "]" +
                    "geraNexNumeroBordero(): " + GeradorIdTesouraria.geraNexNumeroBordero(numeroLoja, con, "select max(numero_bordero) from mov_tesouraria where numero_loja = '" + numeroLoja + "'"));
            numeroLoja = "0033";

            System.out.println("[" + Thread.currentThread().getName() + "]" +
                    "geraNexNumeroBordero(): " + GeradorIdTesouraria.geraNexNumeroBordero(numeroLoja, con, "select max(numero_bordero) from mov_tesouraria where numero_loja = '" + numeroLoja + "'"));

            System.out.println("[" + Thread.currentThread().getName() + "]" +
                    "geraNexNumeroBordero(): " + GeradorIdTesouraria.geraNexNumeroBordero(numeroLoja, con, "select max(numero_bordero) from mov_tesouraria where numero_loja = '" + numeroLoja + "'"));
            numeroLoja = "0004";

            System.out.println("[" + Thread.currentThread().getName() + "]" +
                    "geraNexNumeroBordero(): " + GeradorIdTesouraria.geraNexNumeroBordero(numeroLoja, con, "select max(numero_bordero) from mov_tesouraria where numero_loja = '" + numeroLoja + "'"));

            // Reached only when every request succeeded; any exception skips the commit and only
            // prints the stack trace.
            acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The next geraNextIdMovimento call replaces this value with the database maximum before
     * incrementing.
     */
    public static void setIdMovimento(long id) {
        System.out.println("GeradorIdTesouraria::setIdMovimento(" + id + ")");
        idMovimento = id;
    }

    public static void setNumInicialBordero(long num) {
        System.out.println("GeradorIdTesouraria::setNumInicialBordero(" + num + ")");
        numBorderoInicial = num;
    }
}
