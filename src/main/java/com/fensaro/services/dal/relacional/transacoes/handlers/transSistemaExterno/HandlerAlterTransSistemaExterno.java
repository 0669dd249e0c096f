package com.fensaro.services.dal.relacional.transacoes.handlers.transSistemaExterno;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Essa classe executa uma operação de alteração da popriedades da transacao para o sistema
 * externo de um objeto relacional no nosso banco de dados 
 */
public class HandlerAlterTransSistemaExterno extends HandlerObject2Db
{
	private static HandlerObject2Db handlerInstance;

	private HandlerAlterTransSistemaExterno()
	{

	}

	/**
	 * Altera a transacao para o sistema externo no banco de dados no HandlerObject2Db
	 * 
	 * @param transacaoPersistente
	     Objeto do qual será persistido
	 * @param conexaoBanco
	     Conexão com o banco de dados no DAL
	 * @throws ExcecaoErroCAD
	     Erro de acesso a dados
	 * @throws ExcecaoDadoInvalido
		 Dado Inválido
	 * @throws ExcecaoObjetoInexistente
		 Objeto Inexistente
	 */
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		// Any other ObjetoCadastro is ignored without error, so this handler can sit in a chain
		// with handlers for other types.
		if (transacaoPersistente instanceof TransacaoParaSistemaExterno)
		{
			PreparedStatement pstmt = null;
			String templateCorrente = "";

			try
			{
				
				TransacaoParaSistemaExterno transacao = (TransacaoParaSistemaExterno)transacaoPersistente;
	    	    
	    	    
	    	    

				// The assignment inside the call keeps the SQL text in templateCorrente so the
				// exception below can report which template failed.
				pstmt =
					conexaoBanco.prepareStatement(
						templateCorrente =
							GerenciadorTemplateStatement.getTemplate("UPDATE_TRANS_SISTEMA_EXTERNO"));

	
	    	    // SETA TRANSACAO ORIGINAL
	    	    if (transacao.getChaveTransacaoOriginal() != null)
					pstmt.setString(1, transacao.getChaveTransacaoOriginal().toString());
				else
					pstmt.setString(1, null);
					
				// SETA A TRANSACAO DO SISTEMA EXTERNO
				if (transacao.getTransacaoSistemaExterno() != null)
					pstmt.setString(2, transacao.getTransacaoSistemaExterno());
				else
					pstmt.setString(2, null);
					
				// Seta a chave similarmente a outros templates
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 3);

				// Parameters 1 and 2 are the original key and the external text; the transaction
				// key fills the positions from 3 on, in the order the wrapper writes them.
				pstmt.executeUpdate();
			}
			catch (SQLException sqle)
			{
				// Every SQLException, whether from prepare, bind or execute, reaches the caller
				// wrapped as ExcecaoErroCAD together with the template text.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
			}
			finally
			{
				// pstmt stays null when prepareStatement fails, so only a statement that was
				// actually created is closed.
				if (pstmt != null)
					closeStatement(pstmt);
			}
		}
	}

	/**
	 * Lazy singleton with no synchronization; two threads calling this at the same time can each
	 * build an instance.
	 */
	public static HandlerObject2Db getMyInstance()
	{
		if (handlerInstance == null)
			handlerInstance = new HandlerAlterTransSistemaExterno();
		return handlerInstance;
	}

	
	/**
	 * Altera a transacao para o sistema externo no banco de dados no HandlerObject2Db
	 * 
	 */
	public static void main(String[] args)
	{
		java.sql.Connection connection = null;
		try
		{
			//Load the driver
			Class.forName("oracle.jdbc.driver.OracleDriver");

			//Create the connection. This is just a JDBC thing
			String url = "jdbc:oracle:thin:@203.0.113.10:1521:CSI02";
			String username = "usuario_teste";
			String password = "<SENHA>";

			connection = java.sql.DriverManager.getConnection(url, username, password);

			
			// Manual run: updates one TransEntradaOperador row through a direct JDBC connection.
			Data data = new Data(12, 12, 2002);

			Chave chave = new ChaveTransacao(data, "PDV1", 1, "LJ2");

			CSIBigDecimal fundoTroco = new CSIBigDecimal("20");

			TransEntradaOperador transacao =
				new TransEntradaOperador(1, "PDV1", data, chave, fundoTroco, "LJ2");
				transacao.setUsuarioAutorizacao(chave);
				
			getMyInstance().executeObject2DB(transacao, connection);


		}
		catch (ClassNotFoundException e)
		{
			System.err.println("Could not load database driver!");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (e instanceof ExcecaoErroCAD)
			{
				ExcecaoErroCAD e1 = (ExcecaoErroCAD)e;
				// Unwraps two levels to print the SQLException that was placed in the
				// ExcecaoLocal.
				e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
			}
		}
		finally
		{
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (java.sql.SQLException e)  //nao tem nada que possa ser feito aqui
			{
			}
		}
	}
}
