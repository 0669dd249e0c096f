/*
 * Classifies a SQLException as a primary-key or foreign-key violation by mapping its error code
 * through an ErrorCodHolder built from the BANCO_EP constant of the DALRelacional message file.
 * getMyInstance creates one shared instance on first use. If building the holder throws, the
 * instance keeps a null holder and every check answers false.
 */
package com.fensaro.services.bancoRelacional.factory;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.dal.relacional.util.tratamentoCodsErro.ErrorCodHolder;

import java.sql.SQLException;

public class VerificadorViolacaoPKFKP2k implements com.fensaro.services.bancoRelacional.factory.IntVerificadorViolacaoPKFK {

    private ErrorCodHolder codHolder;
    private static VerificadorViolacaoPKFKP2k myInstance;

    private VerificadorViolacaoPKFKP2k(){
        try{
            MensagensPorArquivo mensArq = new MensagensPorArquivo("DALRelacional");
            String nomeFisico = mensArq.getConstante("BANCO_EP").getDescricao();
            this.codHolder = new ErrorCodHolder(nomeFisico);
        }catch(Exception e){
            this.codHolder = null;
        }
    }

    public boolean eErroPKouFK(SQLException sqle){
        // This test covers both a failed setup in the constructor and a null argument, so callers
        // get false instead of an exception.
        if ( (this.codHolder == null) || (sqle == null) ) return false;
        else{
            String codErro = this.codHolder.getConstanteErro(sqle.getErrorCode());
            if (codErro != null){
                // Only these three constant names count as a violation; any other name, or a null
                // mapping, falls through to false.
                if (    (codErro.equals("ERRO_VIOLACAO_FK_E")) ||
                        (codErro.equals("ERRO_VIOLACAO_FK_I")) ||
                        (codErro.equals("ERRO_VIOLACAO_PK"))    ) return true;
            }
        }
        return false;
    }


    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public synchronized static VerificadorViolacaoPKFKP2k getMyInstance(){
        if(myInstance == null)    myInstance = new VerificadorViolacaoPKFKP2k();
        return myInstance;
    }
}
