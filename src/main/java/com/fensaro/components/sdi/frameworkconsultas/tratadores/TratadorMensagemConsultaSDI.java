/*
 * Base class for synchronous SDI query handlers. It loads JDBC connection settings and the driver
 * class from ConfiguracaoExportacaoDados, opens connections through DriverManager, prepares
 * statements and procedures from templates in the templatesSQLIntegracao set, and turns query
 * results into MensagemRespostaConsultaSDI. A typical sequence is criaConexao, preparaSelect,
 * executaSelect, then montaResposta, which consumes and closes the ResultSet. Failures become
 * ExcecaoProcessamentoConsulta carrying an SDIEXP code, which trataExcecao turns into an error
 * string. The constructor also derives a timeout and a per-cycle sleep from SDI configuration,
 * kept in package-visible fields.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemRespostaConsultaSDI;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.sql.excecoes.ExcecaoErroPreenchimentoTemplate;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public abstract class TratadorMensagemConsultaSDI extends TratadorDeMensagensImediatas {

    public TratadorMensagemConsultaSDI() {
        // Load failures are stored in excecaoCargaParBanco rather than thrown, so construction
        // continues and criaConexao can retry later.
        inicializaParDriveBanco();
        
        try {
            // Any failure here, whether a missing constant or non-numeric text, falls back to
            // TIMEOUT_ACRLO_DEF; the same holds for qtdCons below.
            timeoutACRLO = Long.parseLong(
            		   ConfiguracoesEntradaSDI.getConstante(TIMEOUT_ACRLO).getDescricao());
        } catch (Exception e) {
            timeoutACRLO = TIMEOUT_ACRLO_DEF;            
        }
        try {
            qtdCons = Integer.parseInt(
            		ConfiguracoesEntradaSDI.getConstante(QTD_CONS).getDescricao());
        } catch (Exception e) {
           qtdCons = QTD_CONS_DEF;
        }
        // A timeout at or below TEMPO_MIN_WAIT is replaced by the default.
        if(timeoutACRLO<=TEMPO_MIN_WAIT)
        {
            timeoutACRLO=TIMEOUT_ACRLO_DEF;
        }
        // Example: timeoutACRLO 10000 and qtdCons 10 give tSleepCiclo 1000.
        tSleepCiclo = timeoutACRLO / (long)qtdCons;
        // If the slice is too short, both values revert together. For example, 500 with qtdCons 10
        // gives 50, so they become 10000 and 10 and tSleepCiclo becomes 1000. After this step
        // tSleepCiclo is never below TEMPO_MIN_WAIT.
        if(tSleepCiclo< TEMPO_MIN_WAIT)
        {
            timeoutACRLO = TIMEOUT_ACRLO_DEF;
            qtdCons   = QTD_CONS_DEF;
            tSleepCiclo = timeoutACRLO / (long)qtdCons;          
        }
    }
    
    
    /**
     * Takes the fast path when the settings loaded at construction. Otherwise it reloads up to
     * three times, stopping at the first success, and throws with the last load failure as cause
     * if all three fail.
     */
    protected Connection criaConexao()
    throws ExcecaoProcessamentoConsulta {
    	if (excecaoCargaParBanco == null)
    		return criaConexaoWrapper();
    	
        int i;
        for (i = 0; i < 3 && excecaoCargaParBanco != null; i++)
          inicializaParDriveBanco();
        
        if (excecaoCargaParBanco != null)
          throw new ExcecaoProcessamentoConsulta("Erro na inicializacao dos parametros de conexao com o banco " +
        		 																 "ou erro de carga do driver JDBC", 
                                                 excecaoCargaParBanco);
        return criaConexaoWrapper();
    }
    
    /**
     * Collects column 1 of every row in order; an empty result yields a zero-length array, not
     * null. The ResultSet is always closed here, so callers must not reuse it, and a close failure
     * (SDIEXP09) replaces any SDIEXP06 thrown in the try.
     */
    protected MensagemRespostaConsultaSDI montaResposta(ResultSet rs, 
                                                        String codigoLoja, 
                                                        String numComponente)
    throws ExcecaoProcessamentoConsulta {
    	String linha;
    	MensagemRespostaConsultaSDI msgResposta = null;   
    	
    	try {
            
            ArrayList arrayLinhas = new ArrayList();      

            while (rs.next()){
                linha = rs.getString(1);
                arrayLinhas.add(linha);
            }
            
            msgResposta = new MensagemRespostaConsultaSDI();

            String[] resposta = new String[arrayLinhas.size()];
           
            arrayLinhas.toArray(resposta);
            
            msgResposta.setResposta(resposta);
    		msgResposta.setCodigoLoja(codigoLoja);
    		msgResposta.setNumeroComponente(numComponente);
    				
    	} catch (SQLException e) {
           throw new ExcecaoProcessamentoConsulta("SDIEXP06", e);
    	} finally {
				try {
					if (rs != null)
							rs.close();
				} catch (SQLException e) {
						throw new ExcecaoProcessamentoConsulta("SDIEXP09", e);
				}
        }
  		return msgResposta;
    }

    /**
     * The returned statement belongs to the caller, who must close it. SDIEXP01 means the template
     * lookup failed, and SDIEXP02 means prepareCall threw.
     */
    protected CallableStatement preparaProcedure(Connection conexao, String templateProcedure)
                                                throws ExcecaoProcessamentoConsulta { 	
    	CallableStatement stmtProc = null;
    	try {
    		String procedure = GerenciadorTemplateStatement.getTemplate(
    								"templatesSQLIntegracao",
                                    templateProcedure);
    		stmtProc = conexao.prepareCall(procedure);
    	} catch (ExcecaoObjetoInexistente e) {
    		throw new ExcecaoProcessamentoConsulta("SDIEXP01",e);
    	}
    	
        catch (SQLException e){
    		throw new ExcecaoProcessamentoConsulta("SDIEXP02",e);
    	}	
    	return stmtProc;
    }
    
	/**
	 * Same template lookup and error codes as preparaProcedure, but for a plain prepared
	 * statement; executaSelect binds two integer parameters on it.
	 */
	protected PreparedStatement preparaSelect(Connection conexao, String templateConsulta)
											 throws ExcecaoProcessamentoConsulta {
		PreparedStatement stmt = null;
    	try {
    		String comandoSQL = GerenciadorTemplateStatement.getTemplate(
    								"templatesSQLIntegracao",
                                    templateConsulta);
    		stmt = conexao.prepareStatement(comandoSQL);
    	} catch (ExcecaoObjetoInexistente e) {
    		throw new ExcecaoProcessamentoConsulta("SDIEXP01",e);
    	}
    	
        catch (SQLException e){
    		throw new ExcecaoProcessamentoConsulta("SDIEXP02",e);
    	}	
		return stmt;
	}

    /**
     * Passes "?" as the marker, with codigoLoja and numeroComponente as values, to
     * preencheTemplate, then runs the resulting text on a plain Statement. That statement is
     * closed in finally even on failure.
     */
    protected void executaUpdate(String codigoLoja, 
    							 String numeroComponente, 
								 String codigoTemplate,
                                 Connection conexao) throws ExcecaoProcessamentoConsulta {
        
        Statement stmt = null;

    	try {
            
			String comandoSQL = 
			        GerenciadorTemplateStatement.preencheTemplate("templatesSQLIntegracao",
                                                                  codigoTemplate, "?",
                                                                  new String[]{codigoLoja,numeroComponente});
            stmt = conexao.createStatement();
            stmt.executeQuery(comandoSQL);
            
    	} catch (ExcecaoObjetoInexistente e) {
    		throw new ExcecaoProcessamentoConsulta("SDIEXP01",e);
		} catch (ExcecaoErroPreenchimentoTemplate e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP01",e);
            
        } catch (SQLException e){
    		throw new ExcecaoProcessamentoConsulta("SDIEXP04",e);

    	} finally {
            try{
                if (stmt != null)
                    stmt.close();
            } catch(SQLException e){
                throw new ExcecaoProcessamentoConsulta("SDIEXP09",e);
            }
        }      
    }
    
    
    /**
     * Logs the exception and maps its code through Mensagens, returning "ERRO: " followed by that
     * description.
     */
    protected String trataExcecao(ExcecaoP2k e){	
    	e.printStackTrace();
		CSIDebug.println(e);
        
		String descrErro = Mensagens.getDescricao(e.getCodigo());
		
        return new StringBuffer("ERRO: ").append(descrErro).toString();
    }

    /**
     * Null means the settings and driver last loaded without error; otherwise it holds the failure
     * that criaConexao reports as the cause.
     */
    private Throwable excecaoCargaParBanco = null;
    private String                            login;
    private String                        nomeDriver;
    private String                         password;
    private String                        urlConexao;
    
    private static final String  MSG_NO_DATA_FOUND =
    			"Nao foram geradas linhas de resposta a solicita\u00e7\u00e3o de consulta de carta de credito";
    
    private static final String QTD_CONS="QTD_CONS";
    private static final int    QTD_CONS_DEF=10;
    /**
     * Number of consultation cycles that timeoutACRLO is divided into; tSleepCiclo is the
     * resulting per-cycle share, fixed in the constructor.
     */
    int                         qtdCons;
    private static final long   TEMPO_MIN_WAIT=100;
    private static final String TIMEOUT_ACRLO="TIMEOUT_ACRLO";
    private static final long   TIMEOUT_ACRLO_DEF=10000;
    long                        timeoutACRLO ;
    long                        tSleepCiclo;


    private Connection criaConexaoWrapper() throws ExcecaoProcessamentoConsulta{
      Connection con = null;

      try {
        // Each call opens a new connection, and closing it is up to the caller.
        con = DriverManager.getConnection(urlConexao, login, password);
      } catch (SQLException e){
        throw new ExcecaoProcessamentoConsulta("SDIEXP11", e);
      }

      return con;
    }
    
    /**
     * Clears earlier bindings so a reused statement starts fresh, then binds the store code and
     * component number as ints. Non-numeric input gives SDIEXP05 before any query runs, and the
     * returned ResultSet stays open for montaResposta to close.
     */
    public ResultSet executaSelect(String codLoja, 
                                   String numComponente, 
                                   PreparedStatement  stmt) throws ExcecaoProcessamentoConsulta {     
        ResultSet rs   = null;
        try {
	        
            stmt.clearParameters();
            stmt.setInt(1, Integer.parseInt(codLoja));        
            stmt.setInt(2, Integer.parseInt(numComponente));
            rs   = stmt.executeQuery();
			
            
        } catch (SQLException e) {
            throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
        } catch (NumberFormatException e) {
        	 throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
        }
    
        
        return  rs;
    }

    /**
     * Resets the error first so that a later successful reload clears an earlier failure. Loading
     * the driver class by name lets it register with DriverManager, and catching Throwable also
     * covers errors raised during class initialization.
     */
    private void inicializaParDriveBanco() {
        try {
            excecaoCargaParBanco = null;
      
            nomeDriver    = ConfiguracaoExportacaoDados.getDescricao("NOME_DRIVER");
            urlConexao    = ConfiguracaoExportacaoDados.getDescricao("URL");
            login         = ConfiguracaoExportacaoDados.getDescricao("LOGIN");
            password       = ConfiguracaoExportacaoDados.getDescricao("PASSWORD");
      
            Class.forName(nomeDriver);
        } catch (Throwable e) {
            excecaoCargaParBanco=e;
        }
  }
}
