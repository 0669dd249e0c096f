/*
 * Runs a background thread that, on each pass and then after a one-day sleep, deletes dated
 * leftovers for a window of past dates. The leftovers are GESCOM export log files under
 * ./transGESCOM and backup folders ../sp/bkp<yyyyMMdd> with their import, export and log
 * subfolders. run builds the window from the retention setting, and getDatasEntreLimites expands
 * it into Data objects. The two cleaners then turn every date into a yyyyMMdd name and delete what
 * they find. All paths are relative to the process working directory, and the result of each
 * delete is only logged through CSIDebug.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Vector;

public class SDIFileCleaner extends Thread {

    /**
     * Resolves to the separator plus "transGESCOM", e.g. "/transGESCOM" on Unix-like systems; the
     * static constants it reads are set during class initialization, before any instance exists.
     */
    private String dirLogsExpGESCOM = new StringBuffer(FILE_SEP).append(NOME_DIR_LOG_EXP_GESCOM).toString() ;

    /**
     * Retention setting, positive after the constructor: run steps back this many days from the
     * current date to find the limit of the cleaning window.
     */
    private int qtdDiasValLogs ;

    private static final int QTD_DIAS_VAL_LOG_DEF           = 2 ;
    /**
     * Number of dates before the limit that each pass revisits, so leftovers from days when no
     * pass ran are still reached if they fall inside these dates.
     */
    private static final int QTD_DEL_ANT                    = 10 ;
    /**
     * 86,400,000 ms = 24 × 60 × 60 × 1000, one day between passes.
     */
    private static final long TEMPO_SLEEP_UM_DIA            = 86400000 ;
    private static final String FILE_SEP                    = System.getProperty( "file.separator" ) ;
    private static final String NOME_DIR_LOG_EXP_GESCOM     = "transGESCOM" ;
    private static final String PREF_LOG_EXP_GESCOM         = "contingencia_transGESCOM_" ;
    private static final String EXT_LOG_EXP_GESCOM          = ".txt" ;
    private static final String NOME_DIR_EP                 = "sp" ;
    private static final String NOME_DIR_DADOS_SDI_EP       = "bkp" ;
    private static final String NOME_DIR_IMP_EP             = "import" ;
    private static final String NOME_DIR_EXP_EP             = "export" ;
    private static final String NOME_DIR_LOG_EP             = "log" ;

    public SDIFileCleaner( int pQtdDiasValLogs ) {
        // Zero or negative input falls back to QTD_DIAS_VAL_LOG_DEF (2).
        qtdDiasValLogs = (pQtdDiasValLogs > 0 ? pQtdDiasValLogs : QTD_DIAS_VAL_LOG_DEF) ;
    }
    
    /**
     * Deletes each entry of a directory listing and logs the boolean returned by File.delete. A
     * subdirectory that still has contents returns false and stays, because this is not recursive.
     * Exceptions are swallowed per entry, so one failure does not stop the rest.
     */
    private void deleteFiles( File[] listaArqs ) {
        for( int i = 0 ; i < listaArqs.length ; i++ ) {
            try {
                File file = listaArqs[ i ] ;
                CSIDebug.println( new StringBuffer( "LIMPA IMP/EXP : Resultado do delete de " ).append( file.getName( ) )
                        .append( " = " ).append( file.delete( ) ).toString( ) ) ;
            }
            catch( Throwable e ) {
            }
        }
    }
    
    private Data[] getDatasEntreLimites( Data dataAnt, Data dataAtual ) {
        // Produces offsets 0 through difDatas-1 from dataAnt, so the upper limit itself is
        // excluded: a difference of 10 gives 10 entries, and a zero or negative difference gives
        // an empty array.
        int difDatas = dataAtual.subtraiDatas( dataAnt ) ;
        Vector datasVec = new Vector( ) ;
        for( int i = 0 ; i < difDatas ; i++ ) {
            Data dataAdic = dataAnt.somaDias( i ) ;
            datasVec.addElement( dataAdic ) ;
        }
        Data[] datas = new Data[ datasVec.size( ) ] ;
        datasVec.copyInto( datas ) ;
        return datas ;
    }
    
    private void limpaEspelhosExpGESCOM(  Data[] datas ) {
        for( int i = 0 ; i < datas.length ; i++ ) {
            Data data = datas[ i ] ;
            int dia = data.getDia( ) ;
            int mes = data.getMes( ) ;
            int ano = data.getAno( ) ;
            // Builds yyyyMMdd: month and day get a leading zero below 10, so month 3 and day 7
            // become "03" and "07" after the year.
            String strData = new StringBuffer( String.valueOf( ano ) ).append( (mes < 10 ? new StringBuffer( "0" ).append( mes ).toString( ) : new StringBuffer( "" ).append( mes ).toString( )) )
                .append( (dia < 10 ? new StringBuffer( "0" ).append( dia ).toString( ) : new StringBuffer( "" ).append( dia ).toString( )) ).toString( ) ;
            // Yields "./transGESCOM/contingencia_transGESCOM_<yyyyMMdd>.txt" with the platform
            // separator; a missing file just logs false.
            String nomeArq = new StringBuffer( "." ).append( dirLogsExpGESCOM ).append( FILE_SEP ).append( PREF_LOG_EXP_GESCOM ).append( strData ).append( EXT_LOG_EXP_GESCOM ).toString( ) ;
            try {
                File file = new File( nomeArq ) ;
                CSIDebug.println( new StringBuffer( "LIMPA EXP ON LINE: Resultado do delete de " ).append( nomeArq )
                        .append( " = " ).append( file.delete( ) ).toString( ) ) ;
            }
            catch( Throwable e ) {
            }
        }
    }

    private void limpaImpExp( Data[] datas ) {
        for( int i = 0 ; i < datas.length ; i++ ) {
            Data data = datas[ i ] ;
            int dia = data.getDia( ) ;
            int mes = data.getMes( ) ;
            int ano = data.getAno( ) ;
            String strData = new StringBuffer( String.valueOf( ano ) ).append( (mes < 10 ? new StringBuffer( "0" ).append( mes ).toString( ) : new StringBuffer( "" ).append( mes ).toString( )) )
                .append( (dia < 10 ? new StringBuffer( "0" ).append( dia ).toString( ) : new StringBuffer( "" ).append( dia ).toString( )) ).toString( ) ;
            // Backup folder "../sp/bkp<yyyyMMdd>"; the import, export and log paths below are its
            // children.
            String nomeDirBkp = new StringBuffer( ".." ).append( FILE_SEP ).append( NOME_DIR_EP ).append( FILE_SEP ).append( NOME_DIR_DADOS_SDI_EP ).append( strData ).toString( ) ;
            String nomeImport = new StringBuffer( String.valueOf( nomeDirBkp ) ).append( FILE_SEP ).append( NOME_DIR_IMP_EP ).toString( ) ;
            String nomeExport = new StringBuffer( String.valueOf( nomeDirBkp ) ).append( FILE_SEP ).append( NOME_DIR_EXP_EP ).toString( ) ;
            String nomeLog = new StringBuffer( String.valueOf( nomeDirBkp ) ).append( FILE_SEP ).append( NOME_DIR_LOG_EP ).toString( ) ;
            File fileBkp = new File( nomeDirBkp ) ;
            File fileImp = new File( nomeImport ) ;
            File fileExp = new File( nomeExport ) ;
            File fileLog = new File( nomeLog ) ;
            // File.delete removes only empty directories, so each subfolder is emptied before it
            // is removed and the backup folder is removed last. Anything else left in the backup
            // folder makes that final delete log false.
            if( fileBkp.exists() && fileBkp.isDirectory( ) ) {
                if( fileImp.exists() && fileImp.isDirectory( ) ) {
                    File[] files = fileImp.listFiles( ) ;
                    deleteFiles( files ) ;
                    try {
                        CSIDebug.println( new StringBuffer( "LIMPA IMP/EX: Resultado da remocao do diretório: " ).append( fileImp.getName( ) )
                                .append( " = " ).append( fileImp.delete( ) ).toString() ) ;
                    }
                    catch( Throwable e ) {
                    }
                }
                if( fileExp.exists() && fileExp.isDirectory( ) ) {
                    File[] files = fileExp.listFiles( ) ;
                    deleteFiles( files ) ;
                    try {
                        CSIDebug.println( new StringBuffer( "LIMPA IMP/EX: Resultado da remocao do diretório: " )
                                .append( fileExp.getName( ) ).append( " = " ).append( fileExp.delete() ).toString() ) ;
                    }
                    catch( Throwable e ) {
                    }
                }
                if( fileLog.exists( ) && fileLog.isDirectory( ) ) {
                    File[] files = fileLog.listFiles( ) ;
                    deleteFiles( files ) ;
                    try {
                        CSIDebug.println( new StringBuffer( "LIMPA IMP/EX: Resultado da remocao do diretório: " )
                                .append( fileLog.getName( ) ).append( " = " ).append( fileLog.delete( ) ).toString( ) ) ;
                    }
                    catch( Throwable e ) {
                    }
                }
                try {
                    CSIDebug.println( new StringBuffer( "LIMPA IMP/EX: Resultado da remocao do diretório: " )
                            .append( fileBkp.getName( ) ).append( " = " ).append( fileBkp.delete( ) ).toString( ) ) ;
                }
                catch( Throwable e ) {
                }
            }
        }
    }
    
    public static void main( String[] args ) {
        System.out.println( "SDI File Cleaner v 1.0 Start Up" ) ;
        System.out.println( "Evaluating command line parameters" ) ;
        // The default is kept when no argument is given or args[0] is not an integer; a parsed
        // zero or negative value is replaced again by the constructor.
        int qtdDiasValLog = QTD_DIAS_VAL_LOG_DEF ;
        if( args != null && args.length > 0 ) {
            try {
                qtdDiasValLog = Integer.parseInt( args[ 0 ] ) ;
            }
            catch( Throwable e ) {
                System.out.println( "Error reading logs validade period from command line parameters" ) ;
            }
        }
        System.out.println( new StringBuffer( "Logs validade period: " ).append( qtdDiasValLog ).toString( ) ) ;
        System.out.println( "Starting cleaning thread" ) ;
        // start runs run on a new non-daemon thread, so the JVM stays alive after main returns.
        new SDIFileCleaner( qtdDiasValLog ).start( ) ;
        System.out.println( "Cleaning thread started" ) ;
    }
    
    public void run( ) {
        while( true ) {
            // dataLimite is qtdDiasValLogs back from the current date via subtraiDias, and dataInf
            // is QTD_DEL_ANT further back. getDatasEntreLimites then lists dates from dataInf up
            // to, but not including, dataLimite.
            Data dataAtual = new Data( ) ;
            Data dataLimite = dataAtual.subtraiDias( qtdDiasValLogs ) ;
            Data dataInf = dataLimite.subtraiDias( QTD_DEL_ANT ) ;
            Data[] datas = getDatasEntreLimites( dataInf, dataLimite ) ;
            // Both cleaners get the same dates; each pass overlaps the previous one, so targets
            // already deleted just log false.
            limpaEspelhosExpGESCOM( datas ) ;
            limpaImpExp( datas ) ;
            // An interrupt ends this sleep early and is swallowed, and the loop carries on with
            // the next pass.
            try {Thread.sleep( TEMPO_SLEEP_UM_DIA );}catch( Exception e ) {} ;
        }
    }

}
