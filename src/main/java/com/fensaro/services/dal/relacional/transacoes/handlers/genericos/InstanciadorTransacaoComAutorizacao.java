/*
 * Copies the authorizing user code and event code from the current result-set row into a
 * transaction that needs authorization, wrapping each code in a ChaveString. A single lazily
 * created instance is handed out by getMyInstance. If a read fails, the wrapped exception names
 * the column that was being read at that moment.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.sql.ResultSet;
import java.sql.SQLException;

   
public class InstanciadorTransacaoComAutorizacao {
    
    private static InstanciadorTransacaoComAutorizacao instanciaUnica;
    
    private final static String COL_COD_USUARIO_AUT     = "COD_USUARIO_AUT";
    private final static String COL_COD_EVENTO_AUT      = "COD_EVENTO_AUT";     
    
    
    /**
     * Private, so instances come only from getMyInstance.
     */
    private InstanciadorTransacaoComAutorizacao() {
    }

    
    public static InstanciadorTransacaoComAutorizacao getMyInstance() {
        if (instanciaUnica==null) instanciaUnica = new InstanciadorTransacaoComAutorizacao();
        return instanciaUnica;
    }
    
    
    /**
     * Reads the current row without moving the cursor. Both setters run only after both columns
     * have been read, so a failure on the event column leaves the transaction unchanged.
     */
    public TransacaoComAutorizacao preencheDados(TransacaoComAutorizacao transComAut, ResultSet rsTransComAut) throws ExcecaoErroCAD {
        String colCorrente = "";
        try {                
            colCorrente = COL_COD_USUARIO_AUT; 
            String codigo = rsTransComAut.getString(COL_COD_USUARIO_AUT);
            ChaveString chaveUsuario;
            // A code that is present is trimmed. A null column value still gives a ChaveString
            // built from null instead of leaving the key unset.
            if(codigo != null) {
                chaveUsuario = new ChaveString(codigo.trim());
            }
            else {
                chaveUsuario = new ChaveString(codigo);
            }
            colCorrente = COL_COD_EVENTO_AUT; 
            codigo = rsTransComAut.getString(COL_COD_EVENTO_AUT);
            ChaveString chaveEvento;
            // Handles nulls the same way as the user code above.
            if(codigo != null) {
                chaveEvento = new ChaveString(codigo.trim());
            }
            else {
                chaveEvento = new ChaveString(codigo);
            }
            transComAut.setUsuarioAutorizacao(chaveUsuario);
            transComAut.setEventoAutorizacao(chaveEvento);
        } 
        catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("","","COLUNA CORRENTE: " + colCorrente,sqle));
        }
        return transComAut;
    }
}
