/*
 * Polls a database for version-update schedules due at the current time and sends each one as a
 * request message to the store's address. run() loops forever, and each pass calls
 * processaAgendamentos. That method reads the due rows and builds a
 * MensagemRequisicaoAtualizacaoVersao from row data plus FTP and directory settings. It sends the
 * message through the shared ControladorDeMensagens and, only when the send succeeds, marks the
 * schedule as started and writes a status text for the store. SQL texts come by key from the
 * configuration set named in bdConfiguracao; the sleep time and send port come from
 * ConstantesAtualizadorVersao.
 */
package com.fensaro.scm.services;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoConstanteInexistente;
import com.fensaro.scm.atualizadorVersao.util.ConstantesAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.MensagensAtualizadorVersao;
import com.fensaro.scm.database.DatabaseConnectionVersao;
import com.fensaro.scm.exceptions.DatabaseException;
import com.fensaro.scm.mensagens.MensagemRequisicaoAtualizacaoVersao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class ThreadControleRequisicaoAtualizacaoVersao extends Thread {
	
	private ConstantesAtualizadorVersao constantesConfiguracao;	
	private ConstantesConfiguracao constantesBanco;			
	/**
	 * Name of the configuration set the constructor loads into constantesBanco; every SQL text
	 * here is looked up from it by key, and the same object is handed to
	 * DatabaseConnectionVersao.getInstancia.
	 */
	private String bdConfiguracao = "bdRelscm";
	ControladorDeMensagens controladorDeMensagens;
    
	//parametros de configuraçao do FTP
	private String servidorFTP;
    private String servidorUpLoadFTP;
    private String loginFTP;
    private String loginUpLoadFTP;
    private int portaFTP;
    private int portaUpLoadFTP;
    private String senhaFTP;
    private String senhaUpLoadFTP;
    
    //constantes de acesso
    static final String UPDATE_STATUS_ATUALIZACAO = "UPDATE_STATUS_ATUALIZACAO";
    static final String UPDATE_STATUS_ESTABELECIMENTO = "UPDATE_STATUS_ESTABELECIMENTO";
    /**
     * Status value written into the schedule row once its request message has been sent.
     */
    static final String STATUS_INICIADO = "2";

	/**
	 * A failure getting ConstantesAtualizadorVersao or the message controller is only printed and
	 * leaves that field null; constantesBanco is built regardless.
	 */
	public ThreadControleRequisicaoAtualizacaoVersao() {
		
		//Recuperando dados de Configuração
		try {
			constantesConfiguracao = ConstantesAtualizadorVersao.obterInstancia();			
			controladorDeMensagens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
		} catch (ExcecaoConstanteInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoErroInstanciacaoControlador e) {			
			e.printStackTrace();
		}
				
		constantesBanco  = new ConstantesConfiguracao(bdConfiguracao);
				    	
	}
	
	/**
	 * Runs one polling pass over the connection given by run(). Rows are sent and updated one at a
	 * time, so a failed send does not stop the rest. A SQL or database error ends the pass early
	 * and is printed, and the statement is still closed afterwards. Any ExcecaoObjetoInexistente
	 * escapes to the caller, and in run() that ends the process.
	 */
	public void processaAgendamentos(DatabaseConnectionVersao con) throws ExcecaoObjetoInexistente {

		//Monta Sql de Stmt
		String sqlStmt = constantesBanco.getDescricao("BUSCA_VERSOES");

		PreparedStatement stmt = null;

		try {

			//Constroi um java.sql.Date
			Date data = ConversorTiposBanco.toSqlDate(new Data());

			// The current date is the single query parameter, bound as a Timestamp; which rows
			// count as due is decided by the BUSCA_VERSOES text.
			stmt = con.getDatabaseConnection().getPreparedStatement(sqlStmt);
			stmt.setTimestamp(1, new Timestamp(data.getTime()));

			//Recupera dados da busca dos agendamentos
			ResultSet rs = stmt.executeQuery();

			MensagemRequisicaoAtualizacaoVersao msg;

			//Preenche a mensagem com os dados recuperados do agendamento
			while (rs.next()) {
				
				// Debug output reads the first two columns by position, while the message below
				// reads columns by name.
				System.out.println("EMPRESA " + rs.getString(1));
				System.out.println("LOJA " + rs.getString(2));

				// The row supplies the store, schedule and store IP; every FTP login, port,
				// password and remote directory comes from the same configuration for each row.
				msg = new MensagemRequisicaoAtualizacaoVersao(
					rs.getString("CODIGO_EMPRESA"), 
					rs.getString("NUMERO_LOJA"),
					rs.getString("TIPO_ATUALIZACAO"), 
					rs.getString("VERSAO"),
					rs.getString("VERSAO_LOJA"), 
					rs.getTimestamp("DATA_HORA_AGENDADA"),					
					rs.getString("STATUS_ATUALIZACAO"),
					rs.getString("COMPONENTES"),
					rs.getString("NUM_IP_SP_ESTABL"),
					constantesConfiguracao.getIpServidorFTP(),
					constantesConfiguracao.getIpServidorUploadFTP(),
					constantesConfiguracao.getLoginFTP(),
					constantesConfiguracao.getLoginUploadFTP(),
					constantesConfiguracao.getPortaFTP(),
					constantesConfiguracao.getPortaUploadFTP(),
					constantesConfiguracao.getSenhaFTP(),
					constantesConfiguracao.getSenhaUploadFTP(),
					constantesConfiguracao.getDirRemotoUpload(),
					constantesConfiguracao.getDirRemoto(),
					constantesConfiguracao.getDirRemotoWin2000(),
					constantesConfiguracao.getDirRemotoWin95(),
					constantesConfiguracao.getDirRemotoWin98(),
					constantesConfiguracao.getDirRemotoWinNT()
					);

				// The schedule row is updated only after a successful send; on failure it is left
				// as it was.
				if (this.enviaMensagens(msg))
					atualizaAgendamento(con, msg);
			}

		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
		}

		try {
			if (stmt != null)
				stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Runs two updates in order. First, the schedule row keyed by store, update type, version and
	 * scheduled time from the message gets STATUS_INICIADO. Then the store's status row gets the
	 * text of message MSG042. Each statement is closed before the next is prepared. Errors are
	 * only printed, so if the second update fails, the first has already been executed.
	 */
	private void atualizaAgendamento(DatabaseConnectionVersao con,
			MensagemRequisicaoAtualizacaoVersao msg) {

		try {

			String sqlStmtUpdate = constantesBanco.getDescricao("UPDATE_STATUS_ATUALIZACAO");
			PreparedStatement stmt = con.getDatabaseConnection().
				getPreparedStatement(sqlStmtUpdate);

			stmt.setString(1, STATUS_INICIADO);
			stmt.setString(2, msg.getLoja());
			stmt.setString(3, msg.getTipoAtualizacao());
			stmt.setString(4, msg.getVersao());
			stmt.setTimestamp(5, msg.getDataHoraAgenda());
			stmt.execute();
			stmt.close();
			
			//Atualiza a tabela de status do estabelecimento
			sqlStmtUpdate = constantesBanco.getDescricao("UPDATE_STATUS_ESTABELECIMENTO");
			stmt = con.getDatabaseConnection().getPreparedStatement(sqlStmtUpdate);
		
			//Prepara Status do Controle para Atualzacaoo de Versão			
			String strStatus = "";
			strStatus = MensagensAtualizadorVersao.getDescricaoMensagem("MSG042");			
						
			stmt.setString(1, strStatus);
			stmt.setString(2, msg.getLoja());
			stmt.execute();
			stmt.close();

		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (ExcecaoObjetoInexistente e1) {
			e1.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

    /**
     * Calls run() directly, so the polling loop runs on the calling thread rather than on a new
     * one, and main does not return.
     */
    public static void main(String[] args) {
		ThreadControleRequisicaoAtualizacaoVersao requisicaoAtualizacaoVersao = 
            new ThreadControleRequisicaoAtualizacaoVersao();

        requisicaoAtualizacaoVersao.run();
    }    
    
    /**
     * The connection is obtained once and reused by every pass. An interrupted sleep is printed
     * and the loop goes on; any other exception escaping a pass, or failing to get the connection,
     * prints its trace and stops the JVM with status 0.
     */
    public void run() {         
    	int tempoSleep = constantesConfiguracao.getTempoSleep();
    	
        try {
        	DatabaseConnectionVersao versaoDatabaseConnection = DatabaseConnectionVersao.getInstancia(constantesBanco);            

            while (true) {               
                try {                	
                	processaAgendamentos(versaoDatabaseConnection);
                    sleep(tempoSleep); 
                } catch(InterruptedException ex) {
                    ex.printStackTrace();
                }
            }            
        } catch(Exception ex) {
            ex.printStackTrace();
            System.exit(0);
        }
        
    }
	
	/**
	 * Returns true only when the controller takes the message without a parameter or send error;
	 * the caller uses this to decide whether to mark the schedule.
	 */
	private boolean enviaMensagens(MensagemRequisicaoAtualizacaoVersao mensagens) {
       
		MensagemRequisicaoAtualizacaoVersao mensRequisicao = mensagens;
		Servico servico = abrirConexao(mensRequisicao.getIpLoja());
		try {
			controladorDeMensagens.enviaMensagem(mensRequisicao, servico);
			return true;
			
		} catch (ExcecaoParametroInvalido e) {
			CSIDebug.println(e);
			e.printStackTrace();
			return false;
		} catch (ExcecaoErroEnvioMensagem e) {
			CSIDebug.println(e);
			e.printStackTrace();
			return false;
		}
				
	}
	
	private static String PORTA_REQUISICAO_VERSAO = "PORTA_REQUISICAO_VERSAO";
	/**
	 * Builds the destination from the store IP and the port configured under
	 * PORTA_REQUISICAO_VERSAO. Any exception is logged and null is returned, and that null is what
	 * enviaMensagens passes to the controller.
	 */
	private Servico abrirConexao(String ip) {

		try {
			
			String ipLoja = ip ;		
			String porta = constantesConfiguracao.getDescricao(PORTA_REQUISICAO_VERSAO);
			Host host = new Host(ipLoja);
			Servico servico = new Servico(host, porta);  

			return servico; 			
			
		} catch (Exception e) {
			CSIDebug.println(e);
			e.printStackTrace();
			return null;
		}
				
	}

	public String getLoginFTP(){
		return loginFTP;
	}
	public void setLoginFTP(String loginFTP){
		this.loginFTP = loginFTP; 
	}
	public String getLoginUpLoadFTP(){
		return loginUpLoadFTP;
	}
	public void setLoginUpLoadFTP(String loginUpLoadFTP){
		this.loginUpLoadFTP = loginUpLoadFTP;
	}
	public int getPortaFTP(){
		return portaFTP;
	}
	public void setPortaFTP(int portaFTP){
		this.portaFTP = portaFTP;
	}	
	public int getPortaUpLoadFTP(){
		return portaUpLoadFTP;
	}
	public void setPortaUpLoadFTP(int portaUpLoadFTP){
		this.portaUpLoadFTP = portaUpLoadFTP;
	}
	public String getSenhaFTP(){
		return senhaFTP;
	}
	public void setSenhaFTP(String senhaFTP){
		this.senhaFTP = senhaFTP;
	}
	public String getSenhaUpLoadFTP(){
		return senhaUpLoadFTP;
	}
	public void setSenhaUpLoadFTP(String senhaUpLoadFTP){
		this.senhaUpLoadFTP = senhaUpLoadFTP;
	}
	public String getServidorFTP(){
		return servidorFTP;
	}
	public void setServidorFTP(String servidorFTP){
		this.servidorFTP = servidorFTP;
	}
	public String getServidorUpLoadFTP(){
		return servidorUpLoadFTP;
	}
	public void setServidorUpLoadFTP(String servidorUpLoadFTP){
		this.servidorUpLoadFTP = servidorUpLoadFTP;
	} 
	
}
