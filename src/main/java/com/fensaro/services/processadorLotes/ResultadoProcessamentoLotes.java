/*
 * Carries the outcome of processing one batch: its id, number, base code and date, the stage
 * reached, whether it was processed, the last exception, a set of exception reports and the
 * successful per-entry results. The constructor fills in the identity through private setters and
 * starts the batch as processed, so a processor has to clear loteProcessado on any failure.
 * ProcessadorLotes sets the stage before each step, so a failed result shows where processing
 * stopped.
 */
package com.fensaro.services.processadorLotes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;

public class ResultadoProcessamentoLotes implements Mensagem {

    private String idLote;
    private int numLote;

    private ConjuntoInformeExcecao conjuntoInformeExcecao;
    private boolean loteProcessado = false;

    /**
     * Holds the array passed to incluiResultadoProcessamento; ProcessadorLotes passes only entries
     * without an exception, or null when none succeeded.
     */
    private ResultadoProcessamento[] resProcessamentoOK;

    private Data dataLote;

    private ExcecaoP2k ultimaExcecao;

    /**
     * Holds one of the stage constants below; it stays 0 (DOWNLOAD_LOTE) unless a caller sets it,
     * because int fields default to zero.
     */
    private int etapaProcessamentoLote;

    public static final int DOWNLOAD_LOTE            = 0;
    public static final int DESCOMPACTACAO_ENTRADAS  = 1;
    public static final int PROCESSAMENTO_ENTRADAS   = 2;



    public ConjuntoInformeExcecao getConjuntoInformeExcecao() {

        return conjuntoInformeExcecao;
    }

    public Data getDataLote() {

        return dataLote;
    }

    public int getEtapaProcessamentoLote() {

        return etapaProcessamentoLote;
    }

    public String getIdLote() {

        return idLote;
    }

    public int getNumLote() {

        return numLote;
    }

    public ResultadoProcessamento[] getResultadoProcessamento() {

        return resProcessamentoOK;
    }

    public ExcecaoP2k getUltimaExcecao() {

        return ultimaExcecao;
    }

    /**
     * This works because the constructor creates the set, and the set is never replaced
     * afterwards.
     */
    public void incluiInformeExcecao( InformeExcecao res ) {

        conjuntoInformeExcecao.inclui( res );
    }

    public void incluiResultadoProcessamento( ResultadoProcessamento[] res ) {

        setResultadoProcessamento( res );
    }

    public boolean isLoteProcessado() {

        return loteProcessado;
    }

    private void setDataLote( Data umaData ) {

        dataLote = umaData;
    }

    public void setEtapaProcessamentoLote( int umNum ) {

        etapaProcessamentoLote = umNum;
    }

    private void setIdLote( String umId ) {

        idLote = umId;
    }

    public void setLoteProcessado( boolean umBoolean ) {

        loteProcessado = umBoolean;
    }

    private void setNumLote( int umNum ) {

        numLote = umNum;
    }

    private void setResultadoProcessamento( ResultadoProcessamento[] res ) {

        resProcessamentoOK = res;
    }

    public void setUltimaExcecao( ExcecaoP2k excecao ) {

        ultimaExcecao = excecao;
    }



    public ResultadoProcessamentoLotes( String umIdLote, int umNumLote, int baseLote, Data umaData ) {

        setIdLote( umIdLote );
        setBaseLote( baseLote );
        setNumLote( umNumLote );
        setDataLote( umaData );

        conjuntoInformeExcecao = new ConjuntoInformeExcecao();
        // A batch starts out counted as processed until a failure path sets this to false.
        setLoteProcessado( true );

    }


    /** Variavel usada para saber o codigo da baseLote */
    private int baseLote;

    public int getBaseLote() {
        return baseLote;
    }

    private void setBaseLote(int newBaseLote) {
        baseLote = newBaseLote;
    }
    
    /**
     * -1 means the entry count was never recorded, for example when decompression failed before
     * setNumEntradas was called; 0 means a real, empty base.
     */
    private int numEntradas=-1;
    
    public int getNumEntradas(){
    	return numEntradas;
    }
    public void setNumEntradas(int valor){
    	numEntradas = valor;
    }

}
