/*
 * Builds a transaction key from the current row of a JDBC result set by reading the component
 * code, store number, NSU and transaction date columns by name. A single lazily created instance
 * is handed out by getMyInstance. If a read fails, the wrapped exception names the column that was
 * being read at that moment.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.sql.ResultSet;
import java.sql.SQLException;


public class InstanciadorChaveTransacao {
    private static InstanciadorChaveTransacao instanciaUnica;
    private final static String NUMERO_LOJA      = "NUMERO_LOJA";
    private final static String COD_COMPONENTE   = "COD_COMPONENTE";
    private final static String DATA_TRANSACAO   = "DATA_TRANSACAO";
    private final static String NSU              = "NSU";


    /**
     * Reads only the row the cursor is already on and never moves the cursor. colCorrente is set
     * before each read so the error text names the failing column; for example, a missing NSU
     * column gives "COLUNA CORRENTE: NSU".
     */
    public ChaveTransacao getChaveTransacao(ResultSet rs) throws ExcecaoErroCAD {
        String colCorrente                              = "";
        ChaveTransacao chave    = null;

        try  {
            colCorrente         = COD_COMPONENTE;
            String numeroPDV    = rs.getString(COD_COMPONENTE);
            colCorrente         = NUMERO_LOJA;
            String loja         = rs.getString(NUMERO_LOJA);
            colCorrente         = NSU;
            // By JDBC rules getInt returns 0 when the column is SQL NULL.
            int numero          = rs.getInt(NSU);
            colCorrente         = DATA_TRANSACAO;
            Data data           = ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_TRANSACAO));
            // The constructor takes its arguments in a different order from the reads: date,
            // component code, number, store.
            chave = new ChaveTransacao(data,numeroPDV,numero,loja);
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("","","COLUNA CORRENTE: " + colCorrente,sqle));
        }
        return chave;
    }


    public static InstanciadorChaveTransacao getMyInstance() {
        if (instanciaUnica==null) instanciaUnica = new InstanciadorChaveTransacao();
        return instanciaUnica;
    }

}
