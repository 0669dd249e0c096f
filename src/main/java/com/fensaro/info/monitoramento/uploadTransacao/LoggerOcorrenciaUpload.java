/*
 * Records upload-monitoring occurrences as LogMonitoramentoUpload entries and hands each one to
 * the recorder obtained from FactoryGravadorLogMonitoramento. A single lazily created instance,
 * reached through getMyInstance, keeps its own counters and last-occurrence times for three kinds
 * of error: communication, database communication and functional. Repeated errors of a kind are
 * therefore reported again only after a quiet gap at least as long as the configured latency.
 * Functional errors are also written once per transaction key, and those keys are tracked in a
 * bounded table. Mapping errors and queue-size signals are written on every call, and each public
 * method catches any Throwable and prints it, so callers never receive a failure.
 */
package com.fensaro.info.monitoramento.uploadTransacao;

import com.fensaro.components.monitoramento.interfaces.FactoryGravadorLogMonitoramento;
import com.fensaro.components.monitoramento.interfaces.IntGravacaoMonitoramento;
import com.fensaro.components.monitoramento.util.ParametrosGeraisMonitoramento;
import com.fensaro.components.monitoramento.util.UtilitiesMonitoramentoGeral;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.util.FormatadorDataHora;

import java.util.Hashtable;

public class LoggerOcorrenciaUpload
{
    /**
     * Epoch milliseconds of the last functional error seen, whether or not it was notified. It
     * starts at 0, so the first error passes the latency check unless the latency exceeds the
     * current epoch milliseconds.
     */
    private long ultimaHoraSinalErroFunc= 0;

    /**
     * Epoch milliseconds of the last communication or timeout error seen, notified or not; it
     * starts at 0 like the functional one.
     */
    private long ultimaHoraSinalErroCom= 0;
    
    /**
     * Epoch milliseconds of the last database communication error seen, notified or not; it starts
     * at 0.
     */
    private long ultimaHoraSinalErroComBd= 0;
    
    /**
     * Minimum gap in milliseconds that must pass before another notification is written. The gap
     * is measured from the previous error of the same kind, not from the previous notification,
     * and the value is copied once in the constructor.
     */
    private long latenciaSinalizacaoErroCom;
    
    private long latenciaSinalizacaoErroComBd;
    
    private long latenciaSinalizacaoErroFunc;

    /**
     * Upper bound on the entries in transMonitoradas. Once it is reached, new keys are no longer
     * stored, so those transactions are logged individually on every functional error.
     */
    private int qtdMaxTransMonitoradas;
    
    /**
     * Cumulative counters since the instance was created. Nothing resets them, so the count in
     * each notification includes every earlier error of that kind, notified or not.
     */
    private int qtdErrosComunicacaoOcorridos= 0;

    private int qtdErrosComunicacaoBdOcorridos= 0;
    
    private int qtdErrosFuncOcorridos= 0;
    
    /**
     * Assigned on every communication error, so a notification reports the time of the previous
     * occurrence rather than the previous notification. It stays null until the first error, which
     * is shown as NA.
     */
    private Data dtHoraUltErroComNotificado;
    
    private Data dtHoraUltErroComBdNotificado;
    
    private Data dtHoraUltErroFuncNotificado;
    
    /**
     * Maps chaveTrans.toString() to the key itself for transactions whose functional error was
     * already written individually; the raw Hashtable locks on each single operation.
     */
    private Hashtable transMonitoradas;

    /**
     * Private, so instances come only from getMyInstance. Reading the parameters here triggers the
     * static loading in ParametrosUploadMonitoramento on first use, and the values are copied
     * once.
     */
    private LoggerOcorrenciaUpload()
    {
    	transMonitoradas= new Hashtable();
    	latenciaSinalizacaoErroCom= ParametrosUploadMonitoramento.getLatenciaSinalizacaoErroCom();
    	latenciaSinalizacaoErroComBd= ParametrosUploadMonitoramento.getLatenciaSinalizacaoErroComBd();
    	latenciaSinalizacaoErroFunc= ParametrosUploadMonitoramento.getLatenciaSinalizacaoErroFunc();
    	qtdMaxTransMonitoradas= ParametrosUploadMonitoramento.getQtdMaxTransMonitoradas();
    }
        
    /**
     * Field initializers run before the constructor body, so the recorder is already set when the
     * parameters are read; every add method writes through it.
     */
    private IntGravacaoMonitoramento gravLogMon= FactoryGravadorLogMonitoramento.getGravadorLogMonitoramento();

	private static final int QTD_MAX_TRANS_MONITORADAS_DEF= 10000;
    
    private static final long LATENCIA_SINALIZACAO_ERRO_COM_DEF= 30 * 60 * 1000;
    
    private static final long LATENCIA_SINALIZACAO_ERRO_COM_BD_DEF= 30 * 60 * 1000;

    /**
     * Counts a database communication error and writes a UPLD005 entry with the stack trace, but
     * only when the time since the previous such error reaches latenciaSinalizacaoErroComBd.
     * Example with a latency of 1800000: errors at T, T+1000000 and T+2000000 write only at T,
     * because each gap is 1000000. A further error at T+4000000 writes again, reporting T+2000000
     * as the last occurrence and a count of 4.
     */
    public void addOcorrenciaErroComunicacaoBd( ChaveTransacao chaveTrans, Throwable excecao, String idfLocalizacao )
    {
        LogMonitoramentoUpload lmu;

        try
        {
            // Incremented before anything can fail, so an error is counted even if building or
            // writing the entry throws.
            this.qtdErrosComunicacaoBdOcorridos++;
            
            Data dtHoraAtu= new Data();
            Hora hr= new Hora();
            dtHoraAtu.setHora( hr );
            String dtHoraAtuStr= FormatadorDataHora.formataData( dtHoraAtu,
                    ParametrosGeraisMonitoramento.getFormatoOrdemData() );            
            // Epoch milliseconds used only for the latency arithmetic; dtHoraAtu carries the time
            // shown in the message and stored in the entry.
            long dtHoraAtuLong= System.currentTimeMillis();
            
            String dtHoraUltErroComStr= "NA";
            if( this.dtHoraUltErroComBdNotificado != null )
            {
                dtHoraUltErroComStr= FormatadorDataHora.formataData( this.dtHoraUltErroComBdNotificado, ParametrosGeraisMonitoramento.getFormatoOrdemData() );
            }
            
            long tempoUltimoEnvioErroComBd= dtHoraAtuLong - this.ultimaHoraSinalErroComBd;
            
            String mensagem= "";
            // The >= means a gap exactly equal to the latency also notifies; a zero latency
            // notifies on every call.
            if( tempoUltimoEnvioErroComBd >= this.latenciaSinalizacaoErroComBd )
            {
                mensagem= ParametrosUploadMonitoramento.getMsgEspecErroComBd();
                mensagem= mensagem + ParametrosUploadMonitoramento.getLaDtHoraUltOcorr() + dtHoraUltErroComStr;
                mensagem= mensagem + ParametrosUploadMonitoramento.getLaDtHoraAtu() + dtHoraAtuStr;
                mensagem= mensagem + ParametrosUploadMonitoramento.getLaQtdErrosIntervalo() + this.qtdErrosComunicacaoBdOcorridos;
                
                String codTpOcorr= "UPLD005";
                
                String codEmpresa= UtilitiesMonitoramentoUpload.getCodEmpresa();
                String codLojaGer= idfLocalizacao;                
                
                String codCompGer= "";
                // Without a transaction key, the generating component is recorded as N/I.
                if(chaveTrans != null)
                {
                    codCompGer= chaveTrans.getCodigoPdv(); 
                }
                else
                {
                	codCompGer= "N/I";
                }
                
                
                lmu= new LogMonitoramentoUpload(
                        codTpOcorr,
                        dtHoraAtu,
                        "FLA",
                        UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
                        mensagem,
                        idfLocalizacao,
                        false,
                        "Proc. Transacoes",
                        chaveTrans,
                        "Erro Comunicacao",
                        codEmpresa,
                        codLojaGer,
                        codCompGer
                    );

                // Stack trace lines are built with the occurrence code and attached before the
                // entry is written.
                LinhaExcecao[] linhasEx= UtilitiesMonitoramentoUpload.getMyInstance().getStackTrace( excecao, codTpOcorr );

                lmu.addLinhaExcecao( linhasEx );
                

                this.gravLogMon.gravaLogMonitoramento( lmu );
            }
            
            // Both updates run on every call that does not throw, whether or not an entry was
            // written. A steady stream of errors spaced closer than the latency keeps postponing
            // the next notification, and if anything above throws, the catch skips these lines and
            // the previous times remain.
            this.dtHoraUltErroComBdNotificado= dtHoraAtu;
            
            this.ultimaHoraSinalErroComBd= dtHoraAtuLong;
        }
        catch( Throwable e )
        {
            e.printStackTrace();
        }        
    }
    
    /**
     * Uses the same throttling as the database variant, but with its own counter and times. The
     * code is UPLD003 when ocorreuTimeout is true and UPLD002 otherwise, and tamFila goes to the
     * constructor overload that takes a queue size.
     */
    public void addOcorrenciaErroComunicacaoOuTimeout( ChaveTransacao chaveTrans, Throwable excecao, String idfLocalizacao, long tamFila, boolean ocorreuTimeout )
    {
        LogMonitoramentoUpload lmu;

        try
        {
            this.qtdErrosComunicacaoOcorridos++;
            
            Data dtHoraAtu= new Data();
            Hora hr= new Hora();
            dtHoraAtu.setHora( hr );
            String dtHoraAtuStr= FormatadorDataHora.formataData( dtHoraAtu, ParametrosGeraisMonitoramento.getFormatoOrdemData() );            
            long dtHoraAtuLong= System.currentTimeMillis();
            
            String dtHoraUltErroComStr= "NA";
            if( this.dtHoraUltErroComNotificado != null )
            {
                dtHoraUltErroComStr= FormatadorDataHora.formataData( this.dtHoraUltErroComNotificado, ParametrosGeraisMonitoramento.getFormatoOrdemData() );
            }
            
            long tempoUltimoEnvioErroCom= dtHoraAtuLong - this.ultimaHoraSinalErroCom;
            
            String mensagem= "";
            // For example, with a latency of 1800000 and the previous error 600000 ms ago, the gap
            // is too short and only the counter and times change.
            if( tempoUltimoEnvioErroCom >= this.latenciaSinalizacaoErroCom )
            {
                mensagem= ParametrosUploadMonitoramento.getMsgEspecErroCom();
                mensagem= mensagem + ParametrosUploadMonitoramento.getLaDtHoraUltOcorr() + dtHoraUltErroComStr;
                mensagem= mensagem + ParametrosUploadMonitoramento.getLaDtHoraAtu() + dtHoraAtuStr;
                mensagem= mensagem + ParametrosUploadMonitoramento.getLaQtdErrosIntervalo() + this.qtdErrosComunicacaoOcorridos;
                
            	String codTpOcorr= "UPLD002";
                if (ocorreuTimeout)
                {
                	codTpOcorr= "UPLD003";
                }
                
                String codEmpresa= UtilitiesMonitoramentoUpload.getCodEmpresa();
                String codLojaGer= idfLocalizacao;                
                
                String codCompGer= "";
                if(chaveTrans != null)
                {
                    codCompGer= chaveTrans.getCodigoPdv(); 
                }
                else
                {
                	codCompGer= "N/I";
                }
                
                lmu= new LogMonitoramentoUpload(
                        codTpOcorr,
                        dtHoraAtu,
                        "FLA",
                        UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
                        mensagem,
                        idfLocalizacao,
                        true,
                        "Proc. Transacoes",
                        chaveTrans,
                        "Erro Comunicacao",
                        codEmpresa,
                        codLojaGer,
                        codCompGer,
                        tamFila
                    );

                LinhaExcecao[] linhasEx= UtilitiesMonitoramentoUpload.getMyInstance().getStackTrace( excecao, codTpOcorr );

                lmu.addLinhaExcecao( linhasEx );

                this.gravLogMon.gravaLogMonitoramento( lmu );
            }
            
            this.dtHoraUltErroComNotificado= dtHoraAtu;
            
            this.ultimaHoraSinalErroCom= dtHoraAtuLong;
        }
        catch( Throwable e )
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Can write two entries per call. The first is an individual UPLD004 entry with the stack
     * trace, unless the key is already in transMonitoradas; a null key is always written and never
     * stored. The second is a summary UPLD008 entry without a stack trace, written when the time
     * since the previous functional error reaches latenciaSinalizacaoErroFunc. The two checks are
     * independent, so the first error of a new key can produce both entries.
     */
    public void addOcorrenciaErroFuncional(	ChaveTransacao chaveTrans, 
    										Throwable excecao, String idfLocalizacao )
    {
        LogMonitoramentoUpload lmu;
        
        long dtHoraAtuLong;

        Data dtHoraAtu;
        
        try
        {
        	dtHoraAtuLong= System.currentTimeMillis();
            
            dtHoraAtu= new Data();
            Hora hr= new Hora();
            dtHoraAtu.setHora( hr );
            
            
            this.qtdErrosFuncOcorridos++;
                    
            String codTpOcorr= null;
            String codEmpresa= null;
            String codLojaGer= null;
            String codCompGer= null;
            
            // Each transaction key is logged individually only once
            if 	(chaveTrans == null ||
            		this.transMonitoradas.get(chaveTrans.toString()) == null)
            {
            	// The individual entry carries an empty message and relies on the attached stack
            	// trace lines.
            	String mensagem= "";
                 codTpOcorr= "UPLD004";
                 
                 codEmpresa= UtilitiesMonitoramentoUpload.getCodEmpresa();
                 codLojaGer= idfLocalizacao;                
                 
                 codCompGer= "";
                 if(chaveTrans != null)
                 {
                     codCompGer= chaveTrans.getCodigoPdv(); 
                 }
                 else
                 {
                 	codCompGer= "N/I";
                 }
                 
                 lmu= new LogMonitoramentoUpload(
                         codTpOcorr,
                         dtHoraAtu,
                         "FLA",
                         UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
                         mensagem,
                         idfLocalizacao,
                         false,
                         "Proc. Transacoes",
                         chaveTrans,
                         "Erro Funcional",
                         codEmpresa,
                         codLojaGer,
                         codCompGer
                     );
 
                 LinhaExcecao[] linhasEx= UtilitiesMonitoramentoUpload.getMyInstance().getStackTrace( excecao, codTpOcorr );
 
                 lmu.addLinhaExcecao( linhasEx );
 
                 this.gravLogMon.gravaLogMonitoramento( lmu );

                 // The key is stored only after the write succeeds; if gravaLogMonitoramento
                 // throws, it stays unrecorded and its next error is written again. With a limit
                 // of 10000, the 10001st distinct key is written but not stored.
                 if ( chaveTrans != null &&
                		 this.transMonitoradas.size() < this.qtdMaxTransMonitoradas)
                 {                     
                     this.transMonitoradas.put( chaveTrans.toString(), chaveTrans );
                 }
            }
            
            // Measured from the previous functional error, not from the previous summary, exactly
            // as in the communication methods.
            long tempoUltimoEnvioErroFunc= dtHoraAtuLong - this.ultimaHoraSinalErroFunc;
            if( tempoUltimoEnvioErroFunc >= this.latenciaSinalizacaoErroFunc )
            {
            	
            	String dtHoraUltErroFuncStr= "NA";
                if( this.dtHoraUltErroFuncNotificado != null )
                {
                    dtHoraUltErroFuncStr= FormatadorDataHora.formataData( this.dtHoraUltErroFuncNotificado, ParametrosGeraisMonitoramento.getFormatoOrdemData() );
                }
    
                // The formatted current time is built only when the summary is actually written.
                String dtHoraAtuStr= FormatadorDataHora.formataData( dtHoraAtu, ParametrosGeraisMonitoramento.getFormatoOrdemData() );
                
            	String mensagem = "";	
            	mensagem= ParametrosUploadMonitoramento.getMsgEspecErroComBd();
                mensagem= mensagem + ParametrosUploadMonitoramento.getLaDtHoraUltOcorr() + dtHoraUltErroFuncStr;
                mensagem= mensagem + ParametrosUploadMonitoramento.getLaDtHoraAtu() + dtHoraAtuStr;
                mensagem= mensagem + ParametrosUploadMonitoramento.getLaQtdErrosIntervalo() + this.qtdErrosFuncOcorridos;
                
                codTpOcorr= "UPLD008";
                
                codEmpresa= UtilitiesMonitoramentoUpload.getCodEmpresa();
                codLojaGer= idfLocalizacao;
                
                codCompGer= "";
                if(chaveTrans != null)
                {
                    codCompGer= chaveTrans.getCodigoPdv(); 
                }
                else
                {
                	codCompGer= "N/I";
                }
                
                lmu= new LogMonitoramentoUpload(
                        codTpOcorr,
                        dtHoraAtu,
                        "FLA",
                        UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
                        mensagem,
                        idfLocalizacao,
                        false,
                        "Proc. Transacoes",
                        chaveTrans,
                        "Erro Funcional",
                        codEmpresa,
                        codLojaGer,
                        codCompGer
                    );
                          
                this.gravLogMon.gravaLogMonitoramento( lmu );

            }
            
            // Updated on every call that reaches this point, including calls that wrote nothing.
            this.ultimaHoraSinalErroFunc= dtHoraAtuLong;
        }
        catch( Throwable e )
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes a UPLD006 entry on every call, with no throttling or counting. The message is the
     * caller's msgComplementar, the generating component is the caller's codCompGer, and the queue
     * size is 0.
     */
    public void addOcorrenciaErroMapeamento( ChaveTransacao chaveTrans, String idfLocalizacao, String codCompGer, String msgComplementar, Throwable excecao )
    {
        LogMonitoramentoUpload lmu;

        try
        {
            Data dtHoraAtu= new Data();
            Hora hr= new Hora();
            dtHoraAtu.setHora( hr );
            FormatadorDataHora.formataData( dtHoraAtu,
                    ParametrosGeraisMonitoramento.getFormatoOrdemData() );            
            
            String mensagem= msgComplementar;
            
            String codTpOcorr= "UPLD006";
            
            String codEmpresa= UtilitiesMonitoramentoUpload.getCodEmpresa();
            String codLojaGer= idfLocalizacao;                

            lmu= new LogMonitoramentoUpload(
                    codTpOcorr,
                    dtHoraAtu,
                    "FLA",
                    UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
                    mensagem,
                    idfLocalizacao,
                    true,                        
                    "Proc. Transacoes",
                    chaveTrans,
                    "Erro Mapeamento",
                    codEmpresa,
                    codLojaGer,
                    codCompGer,
                    0L
                );

            // The caller's exception is attached as stack trace lines under the mapping code.
            LinhaExcecao[] linhasEx= UtilitiesMonitoramentoUpload.getMyInstance().getStackTrace( excecao, codTpOcorr );

            lmu.addLinhaExcecao( linhasEx );

            this.gravLogMon.gravaLogMonitoramento( lmu );
                
        }
        catch( Throwable e )
        {
            e.printStackTrace();
        }        
    }
    
    /**
     * Writes a UPLD001 entry carrying the caller's queue size on every call. It has no transaction
     * key and no stack trace, and it passes INF where the error methods pass FLA.
     */
    public void addOcorrenciaSinalizacaoTamFila( String idfLocalizacao, String codCompGer, long tamFila )
    {
        LogMonitoramentoUpload lmu;

        try
        {
            Data dtHoraAtu= new Data();
            Hora hr= new Hora();
            dtHoraAtu.setHora( hr );
            FormatadorDataHora.formataData( dtHoraAtu,
                    ParametrosGeraisMonitoramento.getFormatoOrdemData() );            
                        
            String mensagem= ParametrosUploadMonitoramento.getMsgSinalStatus();
            
            String codTpOcorr= "UPLD001";
            
            ChaveTransacao chaveTrans= null;
            String codEmpresa= UtilitiesMonitoramentoUpload.getCodEmpresa();
            String codLojaGer= idfLocalizacao;
            
            lmu= new LogMonitoramentoUpload(
                    codTpOcorr,
                    dtHoraAtu,
                    "INF",
                    UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
                    mensagem,
                    idfLocalizacao,
                    true,
                    "Proc. Transacoes",
                    chaveTrans,
                    "Sinalizacao de Status",
                    codEmpresa,
                    codLojaGer,
                    codCompGer,
                    tamFila
                );
            
            this.gravLogMon.gravaLogMonitoramento( lmu );
        }
        catch( Throwable e )
        {
            e.printStackTrace();
        }        
    }

    private static LoggerOcorrenciaUpload myInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns that same object.
     */
    public static synchronized LoggerOcorrenciaUpload getMyInstance()
    {
        if( myInstance == null )
        {
            myInstance= new LoggerOcorrenciaUpload();
        }

        return myInstance;
    }
    
    
    public static void main(String[] args)
    {
    }
}
