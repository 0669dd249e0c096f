/*
 * Handles replies to version-update requests by recording in the database whether a store's
 * scheduled update succeeded and which version the store now holds. The constructor loads the SQL
 * configuration and the connection once. trataMensagem then passes each reply, with that
 * connection, to atualizaAgendamento. That method runs two updates in sequence, and their SQL
 * texts are looked up by key.
 */
package com.fensaro.scm.tratadores;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.scm.database.DatabaseConnectionVersao;
import com.fensaro.scm.exceptions.DatabaseException;
import com.fensaro.scm.mensagens.MensagemRespostaAtualizacaoVersao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TratadorRespostaAtualizacaoVersao extends TratadorDeMensagensNaoImediatas {

    /**
     * Configuration name passed to ConstantesConfiguracao; the same object later supplies the SQL
     * texts for the two keys below.
     */
    private String bdConfiguracao = "bdRelscm";
    private DatabaseConnectionVersao versaoDatabaseConnection;
    private ConstantesConfiguracao constantesBanco;
    static final String UPDATE_STATUS_ATUALIZACAO = "UPDATE_STATUS_ATUALIZACAO";
    static final String UPDATE_VERSAO_ESTABELECIMENTO = "UPDATE_VERSAO_ESTABELECIMENTO";
    /**
     * Written as the first parameter of the status update: 3 when the reply carries no error code,
     * 4 otherwise.
     */
    static final String STATUS_PROCESSADO = "3";
    static final String STATUS_ERRO_OCORRIDO = "4";

    public TratadorRespostaAtualizacaoVersao () {
        super();
        try {
            constantesBanco = new ConstantesConfiguracao(bdConfiguracao);
            versaoDatabaseConnection = DatabaseConnectionVersao.getInstancia(constantesBanco);
            // Registration runs only after both database steps succeed; if either throws, the
            // exception is printed and the handler is left with no registered type and null
            // fields.
            this.incluiTipoDeMensagem(MensagemRespostaAtualizacaoVersao.class);
        } catch(ExcecaoTipoMensagemInvalido e){
            e.printStackTrace();
            CSIDebug.println(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trataMensagem(Mensagem msg, Servico origem) {
        long timerTotal = System.currentTimeMillis();
        // The cast sits outside the try, so a message of another class throws ClassCastException
        // to the caller instead of being printed.
        MensagemRespostaAtualizacaoVersao msgResposta = (MensagemRespostaAtualizacaoVersao) msg;
        try {
        	CSIDebug.println("TratadorRespostaRequisicaoAtualizacaoVersao - Atualizando Agendamento");
        	atualizaAgendamento(versaoDatabaseConnection, msgResposta);
            CSIDebug.println("TratadorRespostaRequisicaoAtualizacaoVersao - trataMensagem");
            System.out.println("TratadorRespostaRequisicaoAtualizacaoVersao - trataMensagem");
        } catch (Exception e) {
        	e.printStackTrace();
            return;
        } finally {
            // Runs on success and after a caught exception alike, so the elapsed time is logged
            // even when the early return fires.
            CSIDebug.println(new StringBuffer().append("O tempo decorrido para consulta da loja ").append(msgResposta.getLoja()).append(" foi (ms): ").append(System.currentTimeMillis() - timerTotal).toString());
        }
    }

    private void atualizaAgendamento(DatabaseConnectionVersao con, MensagemRespostaAtualizacaoVersao msg) {
      try {
   	  	String sqlStmtUpdate = constantesBanco.getDescricao(UPDATE_STATUS_ATUALIZACAO);
		PreparedStatement stmt = con.getDatabaseConnection().getPreparedStatement(sqlStmtUpdate);
		// A null or empty error code counts as success; any other value gives the row the error
		// status.
		if (msg.getCodErroOcorrido() != null && !msg.getCodErroOcorrido().equals("")){
			stmt.setString(1, STATUS_ERRO_OCORRIDO);
		}
		else{
			stmt.setString(1, STATUS_PROCESSADO);
		}	
		stmt.setString(2, msg.getLoja());
		stmt.setString(3, msg.getTipoAtualizacao());
		stmt.setInt(4, msg.getVersao());
		stmt.setTimestamp(5, msg.getDataHoraAgenda());
		// If this statement throws, the second update is skipped entirely and the store's version
		// row is left unchanged.
		stmt.execute();
		stmt.close();
		
		sqlStmtUpdate = constantesBanco.getDescricao(UPDATE_VERSAO_ESTABELECIMENTO);
		stmt = con.getDatabaseConnection().getPreparedStatement(sqlStmtUpdate);
		// On error the store keeps its current version, and on success it moves to the requested
		// one. The error description is written in both cases, whatever that getter returns.
		if (msg.getCodErroOcorrido() != null && !msg.getCodErroOcorrido().equals("")){
			stmt.setInt(1, msg.getVersaoAtual());			
		}
		else{
			stmt.setInt(1, msg.getVersao());			
		}	
		stmt.setTimestamp(2, msg.getDataHoraAgenda());
		stmt.setString(3, msg.getDescricaoErro());
		stmt.setString(4, msg.getLoja());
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
}
