/*
 * Gives an ODI object database an RMI-exported access point. One instance serves one base path
 * (url), whose files are url plus ".odb", ".odt", ".odf" and ".odx". The public transaction and
 * batch-info methods do not call ODI themselves: they pass an operation code through
 * inicioOperacao to the current pool of PoolThreadDAL. executaOperacaoThread is the entry point
 * that takes such a code. For BANCO it dispatches through processaOperacao to the private _wrapper
 * methods; for any other code it forwards to the AcessoODI registered under that code.
 * beginTransaction reserves a pool with alocaPool, and commit or rollback gives it back with
 * liberaPool. File maintenance (compact, copy, delete, create check) is refused while the pool
 * reports the base as open.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.monitor.ServiceAlreadyRegisteredException;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.CAD;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.InformacoesLotesBanco;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.odi.ExcecaoCADClasseNaoRegistrada;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.odi.AccessViolationException;
import com.odi.ClassNotRegisteredException;
import com.odi.Database;
import com.odi.DatabaseFormatException;
import com.odi.DatabaseRootNotFoundException;
import com.odi.IncompatibleClassException;
import com.odi.NoTransactionInProgressException;
import com.odi.ObjectStoreException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.TransactionInProgressException;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implementação do suporte ao acesso genérico a bancos ODI
 */
public abstract class AcessoBancoGenericoODI extends UnicastRemoteObject implements IntAcessoBancoODI, IntAcessoBanco {

    private static final String FILE_LOG = "logDAL";
    private static final String MONITOR_CHAMADAS = "AcessoBancoGenericoODI";
    /**
     * Static, so all instances share one call monitor; the first constructor to run creates and
     * registers it.
     */
    private static CallMonitor monitorChamadas;
    /**
     * Shared transaction monitor keyed by url: beginTransaction_wrapper enters a call and the
     * commit and rollback wrappers exit it.
     */
    private static CallMonitor monitorTransacoes;
    private static final int PORTA_PADRAO = 2001;
    private static final int TIME_LOG = 60000;
    private static final int TEMPO_ESPERA = 1000;

    /**
     * Base path with no extension; every database file name is built by appending ".odb", ".odt",
     * ".odf" or ".odx" to it.
     */
    private String url;

    /**
     * Option handed to Transaction.commit by the no-argument commitTransaction.
     */
    private static final int OPCAO_PADRAO_COMMIT = 5;

    /**
     * Name of the database root that holds the InformacoesLotesBanco object read by startupRoot
     * and replaced by setInfoLote_wrapper.
     */
    private static final String ROOT_INFO_LOTE = "infoLote";

    private long timeout = 5000;

    /* Código das operações do banco */
    public static final int BEGIN_TRANSACTION = 0;
    public static final int COMMIT_TRANSACTION = 1;
    public static final int ROLLBACK_TRANSACTION = 2;
    public static final int CHECKPOINT_TRANSACTION = 3;
    public static final int STARTUP = 4;
    public static final int GET_INFO_LOTE = 5;
    public static final int SET_INFO_LOTE = 6;
    /**
     * Code 7 is also one of the two codes that inicioOperacao lets through while the base is not
     * open, so garbage collection can run on a closed base.
     */
    public static final int GARBAGE_COLLECTOR  = 7;

    /**
     * Cached copy of the batch-info root: startupRoot reloads it on startup and at every begin,
     * and setInfoLote_wrapper replaces it.
     */
    private InformacoesLotesBanco infoLote;

    /**
     * Registered AcessoODI objects, keyed by String.valueOf of their identifier; every lookup in
     * this class converts the int code the same way, so a code of 12 is found under the key "12".
     */
    private Hashtable acessos;
    
    /**
     * Source of the session and database for every ODI call here; getSessao, getDatabase, setTimer
     * and inicioOperacao all ask it for its current pool on each call.
     */
    private PoolThreadDAL poolThreads;

    /**
     * The thread count is stored before PoolThreadDAL.getInstance reads it back through
     * getThreadsBanco; that replaces the field's default of 2.
     */
    public AcessoBancoGenericoODI( String url, long timeout, int qtdThreads ) throws ExcecaoCADFatal, RemoteException {
        
        super();
        
        acessos = new Hashtable();
        
        setThreadsBanco( qtdThreads );

        // The null check makes only the first constructed instance create each shared monitor;
        // later instances reuse it.
        if ( monitorTransacoes == null ) {
            
            monitorTransacoes = new CallMonitor( "TransacoesDAL", true );

            // If a service is already registered under this name, the exception is swallowed and
            // construction goes on.
            try {
                CAD.getMonitorableFolder().registerService( monitorTransacoes );
            } catch ( ServiceAlreadyRegisteredException e ) { }
        }
        
        if ( monitorChamadas == null ) {
            
            monitorChamadas = new CallMonitor( MONITOR_CHAMADAS, true );

            try {
                CAD.getMonitorableFolder().registerService( monitorChamadas );
            } catch ( ServiceAlreadyRegisteredException e ) { }
        }

        setUrl( url );
        
        // The pool receives this instance, so it can call back into executaOperacaoThread and the
        // other public methods.
        poolThreads = PoolThreadDAL.getInstance( this, url, getThreadsBanco(), timeout );
    }

    /**
     * Runs one operation code and returns its result (null for every BANCO operation except
     * GET_INFO_LOTE). Every failure leaves as an ExcecaoCAD subtype: ODI class errors and any
     * other Throwable are wrapped with the url and class name.
     */
    public Object executaOperacaoThread( int acessoOperacao, int operacao, Object parametro )
            throws ExcecaoCAD {

        // Verificando se é a operacao no banco ou uma operação em um acesso
        Object retorno;
        
        if ( acessoOperacao == GerConexoesGenerico.BANCO ) {

            try {        
                
                retorno = processaOperacao( operacao, parametro );
            } catch ( ExcecaoCAD excecaoGerada ) {
                // An ExcecaoCAD from below is enriched only where its detail or complement is
                // empty, so context already set deeper is kept.
                if ( excecaoGerada.getDetalhe() == null || excecaoGerada.getDetalhe().equals( "" ) )
                    excecaoGerada.appendDetalhe( this.getClass().getName() );
                
                if ( excecaoGerada.getComplemento() == null || excecaoGerada.getComplemento().equals( "" ) )
                    excecaoGerada.appendComplemento( getUrl() );

                throw excecaoGerada;
            } catch ( IncompatibleClassException e ) {
                // An incompatible stored class is always fatal and carries the fixed code "DAL32".
                throw new ExcecaoCADFatal( getUrl(), this.getClass()
                        .getName(), "DAL32", e );
            } catch ( ClassNotRegisteredException e ) {
                // The unregistered class name from ODI is carried along, so the caller can tell
                // which class is missing.
                throw new ExcecaoCADClasseNaoRegistrada( getUrl(), this.getClass()
                        .getName(), e, e.getClassName() );
            } catch ( Throwable e ) {
                throw new ExcecaoCADFatal( getUrl(), this.getClass()
                        .getName(), e );
            }

        } else {
        
            // An unknown access code fails here, before the try block, so this
            // ExcecaoCADOpcaoInvalida does not get the detail and complement added below.
            AcessoODI acesso = ( AcessoODI ) acessos
                    .get( String.valueOf( acessoOperacao ) );
            if ( acesso == null )
                throw new ExcecaoCADOpcaoInvalida();
    
            // Locking on the access object lets only one thread run operations on a given access
            // at a time; different accesses can still run concurrently.
            synchronized ( acesso ) {
                // Every access operation except code 13 first calls setTimer(2) on the current
                // pool; 13 is the code getIDMonitor names "startup".
                if ( operacao != 13 )
                    setTimer( 2 );
                try {
                    retorno = acesso.processaOperacaoGeral( operacao, parametro );
    
                } catch ( ExcecaoCAD excecaoGerada ) {
                    if ( excecaoGerada.getDetalhe() == null || excecaoGerada.getDetalhe().equals( "" ) )
                        excecaoGerada.appendDetalhe( this.getClass().getName() );
                    
                    if ( excecaoGerada.getComplemento() == null || excecaoGerada.getComplemento().equals( "" ) )
                        excecaoGerada.appendComplemento( getUrl() );
    
                    throw excecaoGerada;
                } catch ( IncompatibleClassException e ) {
                    throw new ExcecaoCADFatal( getUrl(), this.getClass()
                            .getName(), "DAL32", e );
                } catch ( NoTransactionInProgressException e ) {
                    // Only the access branch maps a missing transaction to its own exception type;
                    // on the BANCO branch the same ODI exception falls through to the fatal
                    // wrapper.
                    throw new ExcecaoCADNaoHaTransacaoEmAndamento( getUrl(), acesso.getClass()
                            .getName(), e );
                } catch ( ClassNotRegisteredException e ) {
                    throw new ExcecaoCADClasseNaoRegistrada( getUrl(), this.getClass()
                            .getName(), e, e.getClassName() );
                } catch ( Throwable e ) {
                    throw new ExcecaoCADFatal( getUrl(), this.getClass()
                            .getName(), e );
                }
            }
        }
        
        return retorno;
    }

	public void liberaRecursos() { }
    
    public PoolThreadDAL getPoolThreads() {
        return poolThreads;
    }

    /**
     * The default only applies until the constructor body runs, because field initializers execute
     * before it.
     */
    private int threadsBanco = 2;
   
    private int getThreadsBanco() {
        return threadsBanco;
    }
    
    
    private void setThreadsBanco( int threads ) {
        threadsBanco = threads;
    }

    /**
     * Shutdown is entirely up to the pool; nothing in this object is reset.
     */
    public void shutdown() throws RemoteException,ExcecaoCADFatal {
    	
        getPoolThreads().shutdownPool();
    }

    /**
     * Opens the base, or creates it if url+".odb" is absent, binds the resulting Database to the
     * given ThreadDAL and makes sure the batch-info root exists. The parameters arrive through
     * processaOperacao's STARTUP case.
     */
    private void startup_wrapper( String url, ThreadDAL threadDAL )
            throws ExcecaoCADFatal {

        threadDAL.getSessao().join();
        
        // The parent directory is checked only when url contains the platform separator: with "/"
        // as separator, "/dados/banco" requires "/dados" to be a directory, while "banco" skips
        // the check.
        int indiceDir = url.lastIndexOf( File.separator );

        if ( indiceDir >= 0 ) {   
            String dir = url.substring( 0, indiceDir );
            File fileDiretorio = new File( dir );
            if ( !fileDiretorio.isDirectory() )
                throw new ExcecaoCADFatal( "DAL22" );
        }
        // Any existing ".odx" file is deleted before the base is opened or created.
        File f = new File( url+".odx" );
        if ( f.exists() )
            f.delete();

        Database db;
        f = new File( url+".odb" );
        // For an existing base, ".odb" must be writable, and ".odf" and ".odt" must also be
        // writable if they exist; otherwise startup fails with "DAL23" before the open is tried.
        if ( f.exists() ) {
            if ( !f.canWrite() )
                throw new ExcecaoCADFatal( "DAL23" );
            else {
                f = new File( url+".odf" );
                if ( f.exists() )
                    if ( !f.canWrite() )
                        throw new ExcecaoCADFatal( "DAL23" );
                f = new File( url+".odt" );
                if ( f.exists() )
                    if ( !f.canWrite() )
                        throw new ExcecaoCADFatal( "DAL23" );
                try {
                    db = Database.open( url+".odb", 7 );
                } catch ( DatabaseFormatException e ) {
                    throw new ExcecaoCADFatal( "DAL24", e );
                }
            }
        } else // criando um banco novo
        {
            try {
                // A missing ".odb" leads to a new database being created at that path; a format
                // error in either branch maps to "DAL24".
                db = Database.create( url+".odb", 0666 );
            } catch ( DatabaseFormatException e ) {
                throw new ExcecaoCADFatal( "DAL24", e );
            }
        }
        // The root lookup or creation in startupRoot needs a transaction, so one is begun here and
        // committed right after; then the session is left.
        Transaction tr = Transaction.begin( 7 );
        threadDAL.setDatabase( db );
        startupRoot( db );
        tr.commit( 2 );
        threadDAL.getSessao().leave();
    }

    /**
     * Loads infoLote from the named root; if the root does not exist, creates an empty
     * InformacoesLotesBanco and registers it as that root. Both callers run it inside a
     * transaction they have just begun.
     */
    protected void startupRoot( Database db ) throws ExcecaoCADFatal {
        try {
            infoLote = ( InformacoesLotesBanco ) db
                    .getRoot( ROOT_INFO_LOTE );
        } catch ( DatabaseRootNotFoundException e ) {
            infoLote = new InformacoesLotesBanco();
            db.createRoot( ROOT_INFO_LOTE, infoLote );
        }
    }

    /**
     * Opens a transaction: option 6 for read-only, 7 for update, and any other value raises
     * ExcecaoCADOpcaoInvalida. Specific DAL exceptions pass through unchanged; any other
     * ExcecaoCAD becomes fatal.
     */
    public void beginTransaction( int option )
            throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida,
            ExcecaoCADFatal {
        
        try {           
          // A pool is reserved before the operation is sent, because inicioOperacao and getSessao
          // both use getPool; commitTransaction and rollbackTransaction release it with
          // liberaPool.
          poolThreads.alocaPool();
            
          inicioOperacao( GerConexoesGenerico.BANCO, BEGIN_TRANSACTION,
                  new Integer( option ) );

        } catch ( ExcecaoCADTransacaoEmAndamento e ) {
            throw e;
        } catch ( ExcecaoCADOpcaoInvalida e ) {
            throw e;
        } catch ( ExcecaoCADFatal e ) {
            throw e;
        } catch ( ExcecaoCAD e ) {
            throw new ExcecaoCADFatal( e );
        }

        // After the begin, the calling thread also joins the pool's session; a failure to join is
        // ignored.
        try {
            getSessao().join();
        } catch ( Exception ose ) {
        }
    }

    /**
     * Runs on the pool side: records the call on the transaction monitor, joins the session and
     * starts the ODI transaction in the requested mode.
     */
    protected void beginTransaction_wrapper( int option )
            throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida,
            ExcecaoCADFatal {

        monitorTransacoes.enterCall( getUrl() );
        // The debug text shows only what follows the last backslash: "C:\dados\banco" prints
        // "banco"; without a backslash, lastIndexOf gives -1, so the whole url is printed.
        CSIDebug.println( "AcessoBancoGenerico::beginTransaction-inicio ("
                + ( option == 6 ? "leitura" : "escrita" ) + ","
                + getUrl().substring( getUrl().lastIndexOf( "\\" ) + 1 )
                + ")", 18 );
        try {
            getSessao().join();
        } catch ( ObjectStoreException ose ) {
        }

        // 6 = leitura, 7 = escrita
        if ( option == 6 ) {
            try {
                Transaction.begin( 6 );
            } catch ( TransactionInProgressException e ) {
                throw new ExcecaoCADTransacaoEmAndamento();
            } catch ( ObjectStoreException e ) {
                throw new ExcecaoCADFatal( e );
            }
        } else {
            // Any option other than 6 or 7 is rejected here.
            if ( option != 7 )
                throw new ExcecaoCADOpcaoInvalida();
            try {
                Transaction.begin( 7 );
            } catch ( TransactionInProgressException e ) {
                throw new ExcecaoCADTransacaoEmAndamento();
            } catch ( ObjectStoreException e ) {
                throw new ExcecaoCADFatal( e );
            }
        }
        // infoLote is reloaded from the root at every begin, so the cached object belongs to the
        // transaction that is now open.
        startupRoot( getDatabase() );
        CSIDebug.println( "AcessoBancoGenerico::beginTransaction-fim ("
                + ( option == 6 ? "leitura" : "escrita" ) + ","
                + getUrl().substring( getUrl().lastIndexOf( "\\" ) + 1 )
                + ")", 18 );
    }

    /**
     * The session belongs to the current pool and is looked up again on each call; nothing is
     * cached in this object.
     */
    public Session getSessao() throws ExcecaoCADFatal {
    	
    	poolThreads.getPool();
        poolThreads.getPool().getSessao();
        return poolThreads.getPool().getSessao();
    }
    /**
     * Sends a checkpoint of the current transaction through the pool. Unlike begin and commit, it
     * neither reserves nor releases a pool.
     */
    public void checkpointTransaction() throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            inicioOperacao( GerConexoesGenerico.BANCO, CHECKPOINT_TRANSACTION, null );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw e;
        } catch ( ExcecaoCADFatal e ) {
            throw e;
        } catch ( ExcecaoCAD e ) {
            throw new ExcecaoCADFatal( e );
        }
    }

    /**
     * Joins the session, then checkpoints the current transaction with option 2; having no
     * transaction maps to ExcecaoCADNaoHaTransacaoEmAndamento.
     */
    private void checkpointTransaction_wrapper() throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        
        try {
            getSessao().join();
        } catch ( ObjectStoreException ose ) {
        }  

        try {
            Transaction.current().checkpoint( 2 );
        } catch ( NoTransactionInProgressException e ) {
            throw new ExcecaoCADNaoHaTransacaoEmAndamento();
        } catch ( Exception e ) {
            
            // On any other failure the session is left before the fatal exception is thrown.
            getSessao().leave();
            throw new ExcecaoCADFatal( e );
        }
    }

    /**
     * Commits with OPCAO_PADRAO_COMMIT, then makes the calling thread leave the session and
     * releases the pool. If the operation throws, neither the leave nor the release takes place.
     */
    public void commitTransaction() throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        
        try {
            inicioOperacao( GerConexoesGenerico.BANCO, COMMIT_TRANSACTION,
                    new Integer( OPCAO_PADRAO_COMMIT ) );
            // Errors from leaving the session are ignored, so liberaPool still runs.
            try {
                getSessao().leave();
            }
            catch ( Exception e ) {            
            }
            poolThreads.liberaPool();
            
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw e;
        } catch ( ExcecaoCADFatal e ) {
            throw e;
        } catch ( ExcecaoCAD e ) {
            throw new ExcecaoCADFatal( e );
        } catch(Throwable e) {
            // Any Throwable that is not an ExcecaoCAD is only printed, so this overload never
            // propagates unchecked errors; the overload with an option does not have this catch.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the no-argument commit, but with a caller-chosen option passed unchanged to
     * Transaction.commit.
     */
    public void commitTransaction( int option ) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            inicioOperacao( GerConexoesGenerico.BANCO, COMMIT_TRANSACTION, new Integer( option ) );
            try {
                getSessao().leave();
            }
            catch ( Exception e ) {            
            }
            poolThreads.liberaPool();
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw e;
        } catch ( ExcecaoCADFatal e ) {
            throw e;
        } catch ( ExcecaoCAD e ) {
            throw new ExcecaoCADFatal( e );
        }

    }

    /**
     * Commits only if a transaction is active: after the commit it notifies every registered
     * access, leaves the session and closes the monitor call. With no transaction it throws before
     * doing any of this.
     */
    private void commitTransaction_wrapper( int option ) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
    	
        CSIDebug.println( "AcessoBancoGenerico::commitTransaction-inicio ("
                + getUrl().substring( getUrl().lastIndexOf( "\\" ) + 1 )
                + ")", 18 );
        try {
            getSessao().join();
        } catch ( ObjectStoreException ose ) {
        }
        
        if ( Transaction.inTransaction() )
    	{
                    
            try {
                    Transaction.current().commit( option );
                    // The accesses are notified only after a successful commit; a commit failure
                    // skips them and throws fatal.
                    finalizaAcessos();
            } catch ( ObjectStoreException e ) {
                    throw new ExcecaoCADFatal( e );	
            }
          

	    getSessao().leave();
            CSIDebug.println( "AcessoBancoGenerico::commitTransaction-fim ("
                    + getUrl().substring( getUrl().lastIndexOf( "\\" ) + 1 )
                    + ")", 18 );
	    
            // Pairs with the enterCall in beginTransaction_wrapper; it is reached only on the
            // successful commit path.
            monitorTransacoes.exitCall( getUrl() );
        } else
            throw new ExcecaoCADNaoHaTransacaoEmAndamento();
    }

    /**
     * Zips the three database files into nomeArquivoZip under new names. The base must be closed
     * ("DAL45"), and all three files must exist ("DAL46").
     */
    public void compactaBase( String nomeArquivoZip, String novoNomeBase )
            throws ExcecaoCADFatal {
        if ( isOpened() )
            throw new ExcecaoCADFatal( "DAL45" );
        
        File odb = new File( url+".odb" );
        File odt = new File( url+".odt" );
        File odf = new File( url+".odf" );
        String[] arquivos = new String[ 3 ];
        String[] novosNomes = new String[ 3 ];
        
        // All of ".odb", ".odt" and ".odf" must be present; a missing one raises "DAL46" and
        // nothing is compressed.
        if ( odb.exists() && odt.exists() && odf.exists() ) {
            arquivos = new String[] { odb.getPath(), odt.getPath(), odf.getPath() };

            if ( novoNomeBase == null || novoNomeBase.trim().equals( "" ) )
                novoNomeBase = odb.getName();
            
            // Entry names come from novoNomeBase: "copia" gives "copia.odb", "copia.odt" and
            // "copia.odf", listed in the same order as arquivos.
            novosNomes = new String[] {novoNomeBase + ".odb", novoNomeBase+".odt", novoNomeBase+".odf" };
            
            try {
                FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
                formato.compacta( arquivos, novosNomes, nomeArquivoZip );
            } catch ( ExcecaoLocal e ) {
                throw new ExcecaoCADFatal( e );
            }
            // ".odx" is never added to the archive; it is deleted only after compression succeeds.
            File odx = new File( url+".odx" );
            if ( odx.exists() )
                // Eliminando o arquivo odx da base
                odx.delete();
        } else {
            throw new ExcecaoCADFatal( "DAL46" );
        }
    }

    /**
     * Copies ".odb", ".odf" and ".odt" to another place; the base must be closed. Any IOException
     * stops the copy and raises "DAL41", so files copied before the failure stay at the
     * destination.
     */
    public void copiaBase( String local ) throws ExcecaoCADFatal {
        if ( isOpened() )
            throw new ExcecaoCADFatal( "DAL45" );
        
        // The base name is the segment after the last separator: url "/dados/banco" gives "banco".
        int indice = getUrl().lastIndexOf( File.separator );
        String nomeBanco = getUrl().substring( indice + 1, getUrl().length() );
        File fileLocal = new File( local );
        
        String pathLocal = "";
        
        if ( local.endsWith( File.separator ) ) {
            local = local.substring( 0, local.length() - 1 );
            CSIDebug.println( "AcessoBancoGenerico: copiaBase() -> local alterado: " + local );
        }
        // If local is a directory, the copy keeps the base name inside it: local "/backup/"
        // becomes "/backup" and then "/backup/banco", giving "/backup/banco.odb". Otherwise local
        // itself is used as the target path without extension.
        if ( fileLocal.isDirectory() )
            pathLocal = local + File.separator + nomeBanco;
        else pathLocal = local;
        try {
            CSIDebug.println( "AcessoBancoGenerico: copiaBase() :: copiando banco de :" + getUrl() );
            CSIDebug.println( "AcessoBancoGenerico: copiaBase() :: copiando banco para :" + pathLocal );
            
            ArquivoUtil.copiaArquivo( getUrl()+".odb", pathLocal+".odb" );
            ArquivoUtil.copiaArquivo( getUrl()+".odf", pathLocal+".odf" );
            ArquivoUtil.copiaArquivo( getUrl()+".odt", pathLocal+".odt" );     
            
        } catch ( IOException e ) {
            CSIDebug.println( e );
            throw new ExcecaoCADFatal( getUrl(), getClass().getName(), "DAL41", e );
        }
    }

    /**
     * Deletes all four database files; the base must be closed.
     */
    public void apagaBase() throws ExcecaoCADFatal {
        if ( isOpened() )
            throw new ExcecaoCADFatal( "DAL45" );
        
        File odb = new File( url+".odb" );
        File odt = new File( url+".odt" );
        File odf = new File( url+".odf" );
        File odx = new File( url+".odx" );
        if ( odb.exists() ) odb.delete();
        if ( odt.exists() ) odt.delete();
        if ( odf.exists() ) odf.delete();
        if ( odx.exists() ) odx.delete();
        // Failure is judged only on the three main files; a leftover ".odx" does not raise
        // "DAL47".
        if ( odb.exists() || odt.exists() || odf.exists() )
            throw new ExcecaoCADFatal( "DAL47" );
    }

    /**
     * Only checks that the base is closed and that none of ".odb", ".odt" or ".odf" exists yet,
     * raising "DAL47" otherwise. The database itself is created by startup_wrapper when ".odb" is
     * absent.
     */
    public void criaBase() throws ExcecaoCADFatal {
        if ( isOpened() )
            throw new ExcecaoCADFatal( "DAL45" );
        
        File odb = new File( url+".odb" );
        File odt = new File( url+".odt" );
        File odf = new File( url+".odf" );
        if ( odb.exists() || odt.exists() || odf.exists() )
            throw new ExcecaoCADFatal( "DAL47" );        
    }

    /**
     * Calls postTransaction on every registered access, in the Hashtable's enumeration order; the
     * commit and rollback wrappers call it after ending the transaction.
     */
    private void finalizaAcessos() {
        Enumeration listaAcessos = acessos.elements();
        if ( listaAcessos != null ) {
            while ( listaAcessos.hasMoreElements() ) {        
    	    AcessoODI acesso = ( AcessoODI ) listaAcessos.nextElement();
				acesso.postTransaction();
			}
		}        
    }

    /**
     * @return Database base utilizada
     */
    public Database getDatabase() throws ExcecaoCADFatal{
       
        // The Database comes from the current pool, which startup_wrapper bound through
        // ThreadDAL.setDatabase.
        return poolThreads.getPool().getDatabase();
    }

    /**
     * Returns the batch info read inside the current transaction, fetched through the pool.
     */
    public InformacoesLotesBanco getInfoLote()
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            Object retorno = inicioOperacao( GerConexoesGenerico.BANCO, GET_INFO_LOTE, null );
            // A null result raises "DAL14" rather than being returned to the caller.
            if ( retorno == null )
                throw new ExcecaoCADFatal( getUrl(), this.getClass().getName(), "DAL14" );
            else
                return ( InformacoesLotesBanco ) retorno;
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw e;
        } catch ( ExcecaoCADFatal e ) {
            throw e;
        } catch ( ExcecaoCAD e ) {
            throw new ExcecaoCADFatal( e );
        }
    }

    /**
     * Returns the cached root loaded at the last begin or startup, after the verificaRoot hook.
     */
    private InformacoesLotesBanco getInfoLote_wrapper() throws ExcecaoCADFatal {
        verificaRoot();
        return ( this.infoLote );
    }

    public String getUrl() {
        return url;
    }

    /**
     * Does nothing here; because the class is abstract and this method is protected, subclasses
     * can override it to check the root before infoLote is read or replaced.
     */
    protected void verificaRoot() throws ExcecaoCADFatal {
    }

    /**
     * An access whose identifier is already registered replaces the earlier one.
     */
    public void incluiAcesso( AcessoODI acesso ) {
        acessos.put( String.valueOf( acesso.getIdentificadorAcesso() ), acesso );
    }

    /**
     * Common gate for all operations: refuses to run on a closed base, then hands the call to the
     * current pool together with this instance.
     */
    public Object inicioOperacao( int codAcesso, int codOperacao, Object parametros )
            throws ExcecaoCAD {

        // Codes 13 and 7 skip the open check whatever the access code: for BANCO, 7 is
        // GARBAGE_COLLECTOR. Any other code on a closed base raises "DAL34", naming this class or
        // the access's class.
        if ( !( codOperacao == 13 ) && !isOpened()
                && !( codOperacao == 7 ) ) {
            String acesso;
            if ( codAcesso == GerConexoesGenerico.BANCO )
                acesso = this.getClass().getName();
            else {
                AcessoODI acessoODI = ( AcessoODI ) acessos
                        .get( String.valueOf( codAcesso ) );
                acesso = acessoODI.getClass().getName();
            }
            throw new ExcecaoCADFatal( getUrl(), acesso, "DAL34" );
        }
            
        // The result of the pool call is returned unchanged; it is non-null only for operations
        // that produce a value, such as GET_INFO_LOTE.
        return poolThreads.getPool().executaOperacao( this, codAcesso, codOperacao, parametros );
    }

    /**
     * The open state is kept by the pool, not by this object.
     */
    public boolean isOpened() throws ExcecaoCADFatal {
         return poolThreads.isOpened();
    }

    /**
     * Roda a operação solicitada
     * @param opcao código da operação
     * @param parametro parâmetro
     * @throws ExcecaoCAD caso ocorra algum problema na execução da operação
     */
    public Object processaOperacao( int opcao, Object parametro ) throws ExcecaoCAD {
        Object retorno = null;
        // Parameter types depend on the code: BEGIN and COMMIT expect an Integer, STARTUP expects
        // Object[]{String url, ThreadDAL}, and SET_INFO_LOTE expects an InformacoesLotesBanco. The
        // other codes ignore it, and only GET_INFO_LOTE sets the return value.
        switch ( opcao ) {
        case BEGIN_TRANSACTION:
            beginTransaction_wrapper( ( ( Integer ) parametro ).intValue() );
            break;

        case COMMIT_TRANSACTION:
            commitTransaction_wrapper( ( ( Integer ) parametro ).intValue() );
            break;

        case ROLLBACK_TRANSACTION:
            rollbackTransaction_wrapper();
            break;

        case CHECKPOINT_TRANSACTION:
            checkpointTransaction_wrapper();
            break;

        case STARTUP:
            // Element 0 is the base path and element 1 is the thread whose session and database
            // are set up.
            Object[] parametros = ( Object[] ) parametro;
            startup_wrapper(  ( String ) parametros[ 0 ], ( ThreadDAL ) parametros[ 1 ] );
            break;

        case GET_INFO_LOTE:
            retorno = getInfoLote_wrapper();
            break;

        case SET_INFO_LOTE:
            setInfoLote_wrapper( ( InformacoesLotesBanco ) parametro );
            break;
        case GARBAGE_COLLECTOR:
            garbageCollection_wrapper();
            break;    
        default:
            throw new ExcecaoCADOpcaoInvalida();	

        }
                
        return retorno;
    }

    /**
     * The pool reopens with this base's url, this instance and the registered accesses.
     */
    public void reopen() throws ExcecaoCADFatal {
        getPoolThreads().reopenPool( getUrl(), this, acessos.elements() );
    }

    /**
     * Aborts through the pool, then the calling thread leaves the session and the pool is
     * released; if the operation throws, both steps are skipped.
     */
    public void rollbackTransaction() throws ExcecaoCADFatal {
        
        try {
            inicioOperacao( GerConexoesGenerico.BANCO, ROLLBACK_TRANSACTION, null );
            
            try {
                getSessao().leave();
            }
            catch ( Exception e ) {            
            }
            poolThreads.liberaPool();
        } catch ( ExcecaoCADFatal e ) {
            throw e;
        } catch ( ExcecaoCAD e ) {
            throw new ExcecaoCADFatal( e );
        }
    }

    /**
     * Aborts the current transaction with option 5 if one is active and notifies the accesses;
     * without a transaction the abort is skipped, but the monitor call is still closed.
     */
    private void rollbackTransaction_wrapper() throws ExcecaoCADFatal {
        
		CSIDebug.println( "AcessoBancoGenerico::rollbackTransaction-inicio ("
				+ getUrl().substring( getUrl().lastIndexOf( "\\" ) + 1 )
				+ ")", 18 );

        try {
            getSessao().join();
         } catch ( ObjectStoreException ose ) {
        }
 
        // Unlike commit, having no transaction is not an error here.
        if ( Transaction.inTransaction() ) {
            try {
                Transaction.current().abort( 5 );
                finalizaAcessos();
            } catch ( ObjectStoreException e ) {
                throw new ExcecaoCADFatal( e );	
            }
            getSessao().leave();
        }
        
        
        
        CSIDebug.println( "AcessoBancoGenerico::rollbackTransaction-fim (,"
                + getUrl().substring( getUrl().lastIndexOf( "\\" ) + 1 )
                + ")", 18 );

        // Reached whether or not a transaction was active.
        monitorTransacoes.exitCall( getUrl() );
    }

    public void setInfoLote( InformacoesLotesBanco infoLote )
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            inicioOperacao( GerConexoesGenerico.BANCO, SET_INFO_LOTE, infoLote );
        } catch ( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
            throw e;
        } catch ( ExcecaoCADFatal e ) {
            throw e;
        } catch ( ExcecaoCAD e ) {
            throw new ExcecaoCADFatal( e );
        }
    }

    /**
     * Replaces both the cached infoLote and the stored root with the given object inside the
     * current transaction.
     */
    private void setInfoLote_wrapper( InformacoesLotesBanco newInfoLote )
            throws ExcecaoCADFatal {
        verificaRoot();
        infoLote = newInfoLote;
        try {
            getDatabase().setRoot( ROOT_INFO_LOTE, infoLote );
        } catch ( ObjectStoreException e ) {
            throw new ExcecaoCADFatal( e );
        }
    }

    /**
     * Forwards the option to the current pool; executaOperacaoThread calls it with 2 before most
     * access operations.
     */
    public void setTimer( int op ) throws ExcecaoCADFatal {
        poolThreads.getPool().setTimer( op );
    }


    public void setUrl( String newUrl ) {
        url = newUrl;
    }

    /**
     * Monta o identificador de uma operação (acesso-operacao-banco)
     */
    private String getIDMonitor( int codOperacao, int codAcesso, Object parametro, String url ) {
        // Builds a monitor label "access-operation-base". For example, code 1 with operation 0 and
        // url "/d/b" gives "Banco-beginTransaction-banco=/d/b", and an unregistered access 5 with
        // operation 2 gives "acesso=5-operacao=2-banco=/d/b".
        String idAcesso;
        String idOperacao;
        // Code 1 is compared as a literal here; codes without a name, such as GARBAGE_COLLECTOR
        // (7), appear as "operacao=7".
        if ( codAcesso == 1 ) {
            idAcesso = "Banco";
            switch ( codOperacao ) {
            case BEGIN_TRANSACTION:
                idOperacao = "beginTransaction";
                break;
            case COMMIT_TRANSACTION:
                idOperacao = "commitTransaction";
                break;
            case ROLLBACK_TRANSACTION:
                idOperacao = "rollbackTransaction";
                break;
            case CHECKPOINT_TRANSACTION:
                idOperacao = "checkpointTransaction";
                break;
            case STARTUP:
                idOperacao = "startup";
                break;
            case GET_INFO_LOTE:
                idOperacao = "getInfoLote";
                break;
            case SET_INFO_LOTE:
                idOperacao = "setInfoLote";
                break;
            default:
                idOperacao = "operacao=" + codOperacao;
                break;
            }
        } else {
            Object acessoODI = acessos.get( String.valueOf( codAcesso ) );
            if ( acessoODI == null ) {
                idAcesso = "acesso=" + codAcesso;
                idOperacao = "operacao=" + codOperacao;
            } else {
                // Uses the simple class name, e.g. "AcessoComponentesODI" from
                // "com.fensaro....AcessoComponentesODI".
                idAcesso = acessoODI.getClass().getName().substring(
                        acessoODI.getClass().getName().lastIndexOf( '.' ) + 1 );
                // Codes below 100 share one naming table for every access; codes of 100 and above
                // are named only for the queue and component access classes, matched by simple
                // class name while ignoring case.
                if ( codOperacao < 100 ) {
                    switch ( codOperacao ) {
                    case 1:
                        idOperacao = "incluirObjeto";
                        break;
                    case 2:
                        idOperacao = "excluirObjeto";
                        break;
                    case 3:
                        idOperacao = "consultarObjeto";
                        break;
                    case 4:
                        idOperacao = "buscarObjeto";
                        break;
                    case 5:
                        idOperacao = "atualizarObjeto";
                        break;
                    case 6:
                        idOperacao = "buscarTodos";
                        break;
                    case 7:
                        idOperacao = "codigoMaximo";
                        break;
                    case 8:
                        idOperacao = "backupObjeto";
                        break;
                    case 9:
                        idOperacao = "consultarBackup";
                        break;
                    case 10:
                        idOperacao = "buscarBackup";
                        break;
                    case 11:
                        idOperacao = "limparBackup";
                        break;
                    case 12:
                        idOperacao = "excluirBackup";
                        break;
                    case 13:
                        idOperacao = "startup";
                        break;
                    case 14:
                        idOperacao = "quantidade";
                        break;
                    case 15:
                        idOperacao = "buscarPaginada";
                        break;
                    default:
                        idOperacao = "operacao=" + codOperacao;
                        break;
                    }
                } else if ( idAcesso.equalsIgnoreCase( "AcessoFilaEntradaODI" ) ||
                            idAcesso.equalsIgnoreCase( "AcessoFilaSaidaODI" ) ||
							idAcesso.equalsIgnoreCase( "AcessoFilaPendentesODI" ) ) {
                    switch ( codOperacao ) {
                    case 100:
                        idOperacao = "buscarListServico";
                        break;
                    case 101:
                        idOperacao = "buscarPrimeiraMsg";
                        break;
                    case 102:
                        idOperacao = "removeMsgServicoTipo";
                        break;
                    case 103:
                        idOperacao = "removePrimeiraMsgServico";
                        break;
                    case 104:
                        idOperacao = "removeTodasMsgServico";
                        break;
                    default:
                        idOperacao = "operacao=" + codOperacao;
                        break;
                    }
                } else if ( idAcesso.equalsIgnoreCase( "AcessoComponentesODI" ) ) {
                    switch ( codOperacao ) {
                    case 100:
                        idOperacao = "buscarNomeTotal";
                        break;
                    case 101:
                        idOperacao = "buscarNomeIntervalo";
                        break;
                    case 102:
                        idOperacao = "buscarNomeTotalInt";
                        break;
                    case 103:
                        idOperacao = "buscarNomeIntervaloInt";
                        break;
                    case 104:
                        idOperacao = "buscarGrupo";
                        break;
                    case 105:
                        idOperacao = "buscarGrupoBloco";
                        break;
                    case 106:
                        idOperacao = "buscarTipo";
                        break;
                    case 107:
                        idOperacao = "buscarTipoBloco";
                        break;
                    case 108:
                        idOperacao = "buscarIntervalo";
                        break;
                    case 109:
                        idOperacao = "buscarIntervaloBloco";
                        break;
                    case 110:
                        idOperacao = "buscarUltAtualiz";
                        break;
                    case 111:
                        idOperacao = "buscarUltAtualizBloco";
                        break;
                    case 112:
                        idOperacao = "atualizarStatusComponente";
                        break;
                    case 113:
                        idOperacao = "atualizarStatusBancoComponente";
                        break;
                    case 114:
                        idOperacao = "buscarNumeroIP";
                        break;
                    case 115:
                        idOperacao = "consultarPorTipoIP";
                        break;
                    case 116:
                        idOperacao = "consultarLegadoPorTipo";
                        break;
                    case 117:
                        idOperacao = "buscarTipoSemOrdem";
                        break;
                    case 118:
                        idOperacao = "buscarLoja";
                        break;
                    case 119:
                        idOperacao = "buscarLojaNome";
                        break;
                    case 120:
                        idOperacao = "getIdentificadorPorLoja";
                        break;
                    case 121:
                        idOperacao = "consultarPorIP";
                        break;
                    case 122:
                        idOperacao = "buscaPorLojaNomeTipo";
                        break;
                    case 123:
                        idOperacao = "buscaPorLojaNomeTipoPaginada";
                        break; 
                    case 124:
                        idOperacao = "buscaComponentesPorArrayChaves";
                        break;    
                    default:
                        idOperacao = "operacao=" + codOperacao;
                        break;
                    }
                } else {
                    idOperacao = "operacao=" + codOperacao;
                }
            }
        }

        // The url is inserted as given, with its full path.
        String idBanco = "banco=" + url;

        return idAcesso + "-" + idOperacao + "-" + idBanco;
    }

    /**
     * Reserves a pool, runs GARBAGE_COLLECTOR and releases the pool. Because inicioOperacao
     * exempts code 7, this runs even on a closed base. If the operation throws, liberaPool is
     * skipped; a non-ExcecaoCAD Throwable is only printed.
     */
    public void garbageCollection() throws ExcecaoCADFatal{
        try {
            poolThreads.alocaPool();
            inicioOperacao(GerConexoesGenerico.BANCO,GARBAGE_COLLECTOR,null);
            poolThreads.liberaPool();
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the session, opens the ".odb" file, closes it, runs GC on it and opens it again with
     * the same option. Format errors map to "DAL24", access violations to "DAL23", and other ODI
     * errors to a plain fatal exception.
     */
    private void garbageCollection_wrapper() throws ExcecaoCADFatal {

        try {
            getSessao().join();
            // The Database used for GC is the one opened here from the file path, not the one the
            // pool holds.
            Database db = Database.open( url+ ".odb", 7);

            db.close();
            CSIDebug.println( "AcessoBancoGenericoODI::garbageCollection()::dando garbage no banco: "+ url );
            db.GC();
            db.open( 7);
        } catch (DatabaseFormatException e) {
            throw new ExcecaoCADFatal( "DAL24", e );
        } catch ( AccessViolationException ave ) {
            throw new ExcecaoCADFatal( "DAL23", ave );
        }catch (ObjectStoreException ose) {
            throw new ExcecaoCADFatal( ose );
        }
    }
}
