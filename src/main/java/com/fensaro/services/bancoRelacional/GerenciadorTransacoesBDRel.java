/*
 * Lazily created singleton that manages JDBC connections per calling thread for several named
 * relational databases. Building it reads a map file that links each database name to a property
 * file. From these it builds one ConfBD per database and hands the whole table to
 * ConnectionFactory, and it keeps one ConexoesBanco per name in conexoesAtivas. It then starts a
 * ColetorConexoesPendentes, which calls releaseConnections to finalize expired connections.
 * Transactions are keyed by the current thread's name. beginTransaction opens or nests a
 * transaction, getConnOperation returns its connection, and commitTransaction or
 * rollbackTransaction end it, all from the same thread name.
 */
package com.fensaro.services.bancoRelacional;

import com.fensaro.info.constantes.TimesOutBDRel;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacional;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalArquivoNaoEncontrado;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalNaoHaTransacaoEmAndamento;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalParametroInvalido;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalSemPermissaoEscrita;
import com.fensaro.services.bancoRelacional.factory.ConexaoTipoOperacao;
import com.fensaro.services.bancoRelacional.factory.ConexoesBanco;
import com.fensaro.services.bancoRelacional.factory.ConfBD;
import com.fensaro.services.bancoRelacional.factory.ConnectionFactory;
import com.fensaro.services.bancoRelacional.util.ConstantesConfiguracaoBDRel;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class GerenciadorTransacoesBDRel {

	/**
	 * Maps each database name to its ConexoesBanco. It is replaced by a new Hashtable on every
	 * load, and the collector thread reads it while callers use it.
	 */
	private Hashtable conexoesAtivas;

	private static GerenciadorTransacoesBDRel myInstance = null;

	/**
	 * If loading throws, the collector is never started, parametrosCarregados stays false and
	 * beginTransaction tries the load again. conexoesAtivas is still null if the map file itself
	 * failed.
	 */
	private GerenciadorTransacoesBDRel() {
		
		try {
			carregaParametrosBancos();
			new ColetorConexoesPendentes(this, getTimeOutColector()).start();
		}catch(Exception e){
			parametrosCarregados = false;
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * For each key of the map file, this reads that database's property file and turns every
	 * missing entry into an empty string. It also registers a ConexoesBanco for the name. Throws
	 * if the map file or a property file cannot be read.
	 */
	private void carregaParametrosBancos() throws ExcecaoBDRelacionalArquivoNaoEncontrado	{

		
		
		ConstantesConfiguracaoBDRel configMapBDRel = new ConstantesConfiguracaoBDRel(NOME_ARQ_MAP_CONF_BANCOS);

	    
		Hashtable bancoConfDriver = new Hashtable();
		conexoesAtivas= new Hashtable();
		
		String[] chaves = configMapBDRel.getChaves();
		
		ConstantesConfiguracaoBDRel confArqBDRel = null;

		String nomeBancoFisico 		= null;
		String nomeArqProp 			= null;
		String nomeClasseDrive 		= null;
		String urlBanco 			= null;
		String usuario 				= null;
		String senha 				= null;
		String nomeSubClasseFabrica = null;
		String nomeBaseDados 		= null;
		String strTesteConexao 		= null;

		ConfBD configuracoesBD = null;
		
		for(int i = 0;i < chaves.length; i++)	{
			
			nomeBancoFisico = chaves[i];
			nomeArqProp 	= configMapBDRel.getDescricao(nomeBancoFisico);

			CSIDebug.println("GerenciadorTransacoesBDRel::carregaParametrosBancos()::nomeBancoFisico <-> nomeArqProp : ("+nomeBancoFisico+" <=> "+nomeArqProp+")");
			
			confArqBDRel = new ConstantesConfiguracaoBDRel(nomeArqProp);
			
	       	nomeClasseDrive = confArqBDRel.getDescricao(NOME_CLASS_DRIVER);
	       	nomeClasseDrive = (nomeClasseDrive == null ? "" : nomeClasseDrive);
	       	
	    	urlBanco = confArqBDRel.getDescricao(URL_BANCO);
	    	urlBanco = (urlBanco == null ? "" : urlBanco);

	    	usuario = confArqBDRel.getDescricao(USUARIO);
	    	usuario = (usuario == null ? "" : usuario);

	    	senha = confArqBDRel.getDescricao(PASSWORD);
	    	senha = (senha == null ? "" : senha);
	    	
	    	nomeSubClasseFabrica = confArqBDRel.getDescricao(SUB_CLASS_FACTORY);
	    	nomeSubClasseFabrica = (nomeSubClasseFabrica == null ? "" : nomeSubClasseFabrica);

			nomeBaseDados = confArqBDRel.getDescricao(NOME_BASE_DADOS);
			nomeBaseDados = (nomeBaseDados == null ? "" : nomeBaseDados);
	    	
	    	strTesteConexao = confArqBDRel.getDescricao(STR_TESTE_CONEXAO);
	    	strTesteConexao = (strTesteConexao == null ? "" : strTesteConexao);
	    	
			configuracoesBD = new ConfBD(nomeClasseDrive, urlBanco, usuario, senha, nomeSubClasseFabrica, nomeBaseDados, strTesteConexao);

	    	bancoConfDriver.put(nomeBancoFisico, new ConfBD(nomeClasseDrive, urlBanco, usuario, 
	    										senha, nomeSubClasseFabrica, nomeBaseDados, strTesteConexao));
	    	
	    	CSIDebug.println("GerenciadorTransacoesBDRel::carregaParametros::nomeBancoFisico: "+nomeBancoFisico);
	    	

	    	// If ConexoesBanco rejects the name, its ConfBD still reaches the factory, but the
	    	// name is left out of conexoesAtivas, so later calls for it fail with
	    	// BANCO_NAO_ENCONTRADO.
	    	try {
                conexoesAtivas.put(nomeBancoFisico, new ConexoesBanco(nomeBancoFisico));
            }
            catch (ExcecaoBDRelacionalParametroInvalido pie) {
                pie.printStackTrace();
            }
	    	
		}
		
		// The factory receives the table only after the loop, so an exception partway through
		// installs no new configuration.
		ConnectionFactory.setBancoConfDriver(bancoConfDriver);
    	
		parametrosCarregados = true;
		
	}
	

    public void commitTransaction(String idfBanco) throws ExcecaoBDRelacionalParametroInvalido, ExcecaoBDRelacionalNaoHaTransacaoEmAndamento, ExcecaoBDRelacional {
        finishTransactionWrapper(idfBanco, true);
    }


	
    /**
     * Shared by commit and rollback. It checks in this order: a null name gives ParametroInvalido,
     * an unknown name gives ExcecaoBDRelacional, and no transaction for this thread gives
     * NaoHaTransacao. It then lets finalizaConexao end the connection with isCommit. The last
     * argument, false, marks a normal end, whereas releaseConnections passes true.
     */
    private void finishTransactionWrapper(String idfBanco, boolean isCommit) 
        									throws ExcecaoBDRelacionalNaoHaTransacaoEmAndamento, ExcecaoBDRelacionalParametroInvalido, ExcecaoBDRelacional {
		if(idfBanco==null){
		    throw new ExcecaoBDRelacionalParametroInvalido("idfBanco = null");
		}
        ConexoesBanco conBanco = (ConexoesBanco) conexoesAtivas.get(idfBanco);        
		if(conBanco==null) {
		    throw new ExcecaoBDRelacional("EXCECAO_BDREL_BANCO_NAO_ENCONTRADO");
		}

        // The thread name is the key, so two threads that share a name also share one transaction
        // entry.
        String idfThread = Thread.currentThread().getName();
			        
        if (!conBanco.estaEmTransacao(idfThread)) {
            throw new ExcecaoBDRelacionalNaoHaTransacaoEmAndamento();
        }

        ConexaoTipoOperacao conOp = conBanco.getConexaoTipoOperacao(idfThread);
        
        if(conOp==null){
            throw new ExcecaoBDRelacionalNaoHaTransacaoEmAndamento();
        }

        try {
            conOp.finalizaConexao(conBanco.getListaConexoes(), (String) idfThread,  isCommit,  false);
        }
        catch (SQLException sqle) {
            // SQLException is wrapped so that callers only see the module's exception types.
            throw new ExcecaoBDRelacional(sqle);
        }
    
	
    }
	
	/**
	 * Only TRANS_ATUALIZACAO (0) and TRANS_LEITURA (1) are accepted; the _SEM_TIMEOUT codes 2 and
	 * 3 are rejected. For example, asking for option 0 inside a read transaction throws
	 * SemPermissaoEscrita, while option 1 inside an update transaction returns the update
	 * connection.
	 */
	public Connection getConnOperation(int option, String idfBanco)
								throws ExcecaoBDRelacionalParametroInvalido	,ExcecaoBDRelacional	,
				 ExcecaoBDRelacionalNaoHaTransacaoEmAndamento, ExcecaoBDRelacionalSemPermissaoEscrita	{

	    if(option!=IntConstantesBDRelacional.TRANS_ATUALIZACAO && 
		   option!=IntConstantesBDRelacional.TRANS_LEITURA		|| idfBanco == null) {
	            throw new ExcecaoBDRelacionalParametroInvalido("option: "+option+" e idfBanco: "+idfBanco);
	    }

        ConexoesBanco conBanco = (ConexoesBanco) conexoesAtivas.get(idfBanco);        
		if(conBanco==null) {
		    throw new ExcecaoBDRelacional("EXCECAO_BDREL_BANCO_NAO_ENCONTRADO");
		}
		
		String idfThread = Thread.currentThread().getName();

        if (!conBanco.estaEmTransacao(idfThread)) {
            throw new ExcecaoBDRelacionalNaoHaTransacaoEmAndamento();
        }
        
        ConexaoTipoOperacao conOp = conBanco.getConexaoTipoOperacao(idfThread);
        
        if(conOp==null){
            throw new ExcecaoBDRelacionalNaoHaTransacaoEmAndamento();
        }


        if(conOp.getTipoOperacao()==IntConstantesBDRelacional.TRANS_LEITURA && 
             option==IntConstantesBDRelacional.TRANS_ATUALIZACAO)     {
            throw new ExcecaoBDRelacionalSemPermissaoEscrita();										
        }
			
		return conOp.getConexao();

    }
	
	/**
	 * Synchronized, so concurrent first calls build only one instance and start only one collector
	 * thread.
	 */
	public static synchronized GerenciadorTransacoesBDRel getMyInstance()	{
		if (myInstance == null) {
			myInstance = new GerenciadorTransacoesBDRel();
		}
		return myInstance;
	}
	
	
	public void rollbackTransaction(String idfBanco) 
            							throws ExcecaoBDRelacionalNaoHaTransacaoEmAndamento, ExcecaoBDRelacionalParametroInvalido, ExcecaoBDRelacional	{
        finishTransactionWrapper(idfBanco, false);
	
    }
	
    
    /**
     * The map file name, then the keys read from each database's property file.
     */
    private static String NOME_ARQ_MAP_CONF_BANCOS    	= "mapeamentoConfigBdsRelacionais"; 
    
    private static String NOME_BASE_DADOS     			= "NOME_BASE_DADOS";
    
    private static String NOME_CLASS_DRIVER     		= "NOME_CLASS_DRIVER";
    
    /**
     * Set true only after a full load. beginTransaction reloads while it is false.
     */
    private boolean parametrosCarregados 				= false;

    private static String PASSWORD                		= "PASSWORD";
    
    private static String SUB_CLASS_FACTORY       		= "SUB_CLASS_FACTORY";
    
    private static String URL_BANCO               		= "URL_BANCO";
    
    private static String USUARIO                 		= "USUARIO";

    private static String STR_TESTE_CONEXAO             = "STR_TESTE_CONEXAO"; 
    
    private static final String TIME_COLECTOR = "TIME_COLECTOR";
    /**
     * Collector interval in ms, used when TIME_COLECTOR is missing or is not an integer.
     */
    private static final long TIME_DEFAULT = 2000;
    
    
    
    /**
     * Returns the current thread's transaction type (0 or 1) for the database, or NAO_HA_TRANSACAO
     * (99) if it has none. An unknown database throws.
     */
    public int getStatusTransacao(String idfBanco) throws ExcecaoBDRelacional	{
        ConexoesBanco conBanco = (ConexoesBanco) conexoesAtivas.get(idfBanco);        
		if(conBanco==null) {
		    throw new ExcecaoBDRelacional("EXCECAO_BDREL_BANCO_NAO_ENCONTRADO");
		}
		
        String idfThread = Thread.currentThread().getName();
		
        if (!conBanco.estaEmTransacao(idfThread)) {
            return IntConstantesBDRelacional.NAO_HA_TRANSACAO;
        }

        ConexaoTipoOperacao conOp = conBanco.getConexaoTipoOperacao(idfThread);
        
        if(conOp==null){
            return IntConstantesBDRelacional.NAO_HA_TRANSACAO;
        }
        return conOp.getTipoOperacao();
	}
	
	/**
	 * Starts or nests the current thread's transaction on the database. The first begin opens a
	 * connection from the factory and registers it with the timeout. An update turns auto-commit
	 * off and a read leaves it on. If opening the connection fails, the error is only printed, no
	 * transaction exists, and later calls throw NaoHaTransacao.
	 */
	public void beginTransaction(int option, String idfBanco, long timeout) 
	throws ExcecaoBDRelacional, ExcecaoBDRelacionalParametroInvalido {
		
        String idfThread = Thread.currentThread().getName();

	    if(option!=IntConstantesBDRelacional.TRANS_ATUALIZACAO && 
		   option!=IntConstantesBDRelacional.TRANS_LEITURA 	   || idfBanco == null){
	        throw new ExcecaoBDRelacionalParametroInvalido("option: "+option);
	    }
	    
	   	// The load is retried here when construction failed. A file error becomes
	   	// ExcecaoBDRelacional.
	   	if(!parametrosCarregados)	{
	    	try {
	    		carregaParametrosBancos();
			}
			catch (ExcecaoBDRelacionalArquivoNaoEncontrado arqNaoEncontrado) {
			    throw new ExcecaoBDRelacional("ARQUIVO DE PARAMETROS NAO PODE SER LIDO", arqNaoEncontrado);
			}

		}
	   	
        ConexoesBanco conBanco = (ConexoesBanco) conexoesAtivas.get(idfBanco);        
		if(conBanco==null) {
		    throw new ExcecaoBDRelacional("EXCECAO_BDREL_BANCO_NAO_ENCONTRADO");
		}
		
        if (!conBanco.estaEmTransacao(idfThread)) {

	        try {
                ConnectionFactory conFac  = ConnectionFactory.getConectionFactoryInstance(idfBanco);
                Connection con = conFac.getConnection();
                if (option ==IntConstantesBDRelacional.TRANS_ATUALIZACAO) {
                    con.setAutoCommit(false);
                }
                else{
                    con.setAutoCommit(true);
                }
	            conBanco.adicionaConexao(idfThread, con, option, timeout);
            }
            catch (Exception e) {
                e.printStackTrace();
            }          
	        
        }
        else{
            // A nested update begin inside a read promotes it. For example, LEITURA then
            // ATUALIZACAO turns auto-commit off and sets the type to 0. A nested read begin inside
            // an update leaves the type at update.
            if(option==IntConstantesBDRelacional.TRANS_ATUALIZACAO) {
                ConexaoTipoOperacao conOp = (ConexaoTipoOperacao) conBanco.getConexaoTipoOperacao(idfThread);
                
                if(conOp.getTipoOperacao()==IntConstantesBDRelacional.TRANS_LEITURA){
                    try {
                        conOp.getConexao().setAutoCommit(false);
                    }
                    catch (Exception e) {
                        throw new ExcecaoBDRelacional("Exception while setting setCommit to false in a connection", e);
                    }
                }
                conOp.setTipoOperacao(IntConstantesBDRelacional.TRANS_ATUALIZACAO);
            }
            // Every nested begin, of either kind, increments the nesting counter on this
            // ConexoesBanco.
            conBanco.incrementaBeginsAninhados();
        }
        
	}
	
	/**
	 * Sweeps every database and each thread's connection, finalizing any expired one with rollback
	 * (isCommit false) and the collector flag set. Exceptions are swallowed so that one failing
	 * connection does not stop the sweep.
	 */
	void releaseConnections() {
	    
        if (!conexoesAtivas.isEmpty()) {
            Enumeration enumeration = conexoesAtivas.elements();
            ConexoesBanco conBanco;
            while (enumeration.hasMoreElements()) {
                conBanco = (ConexoesBanco) enumeration.nextElement();
                
                if (conBanco != null) {
                    Hashtable consBanco = conBanco.getListaConexoes();
                    Enumeration keys = consBanco.keys();
                    while(keys.hasMoreElements()) {
                        String idfThread          = (String) keys.nextElement();
                        ConexaoTipoOperacao conOp = (ConexaoTipoOperacao) consBanco.get(idfThread);
                        if (conOp != null && conOp.isExpired()) {
                            try {
                                conOp.finalizaConexao(consBanco,idfThread,false,true);
                            }
                            catch (Exception eit) {
                            }
                        }
                    }
                }
                
            }
         }
	}
	/**
	 * -1 means the interval has not been read yet, so the lookup happens only once.
	 */
	private long valorTimeColector =-1;
	private long getTimeOutColector(){
		if (valorTimeColector==-1){
			try{
				// For example, "5000" gives 5000 ms. A missing or non-numeric entry makes parseInt
				// throw, which falls back to 2000.
				valorTimeColector = Integer.parseInt(TimesOutBDRel.getDescricao(TIME_COLECTOR));
			}catch (Exception eoi){
				valorTimeColector = TIME_DEFAULT;}
				}
		return valorTimeColector;
	}   
	
}
