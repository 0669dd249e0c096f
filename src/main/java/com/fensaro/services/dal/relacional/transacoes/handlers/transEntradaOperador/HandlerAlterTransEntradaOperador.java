/*
 * Updates an existing entry-operator transaction row with a prepared statement built from the
 * template ATUALIZA_TRANS_ENT_OPERADOR. executeObject2DB binds four data fields at parameters 1 to
 * 4 and lets the shared key wrapper bind the transaction key from parameter 5. It then runs the
 * update and closes the statement in finally. Callers get the handler through getMyInstance, which
 * returns one lazily created instance, and main is a manual test that updates a sample
 * transaction.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** 
 * Implementacao do Handler que ira
 * realizar a alteracao do objeto de cadastro no
 * Banco de Dados.
 */
public class HandlerAlterTransEntradaOperador extends HandlerObject2Db
{
	/** 
	 * Implementacao como um singleton visto que essa Classe nao tem nenhuma atributo
	 * e barateia a relizacao do processo.
	 */
	private static HandlerObject2Db handlerInstance;
	
	/**
	 * Construtor privado para garantir "singularidade".
	 */
	private HandlerAlterTransEntradaOperador()
	{
		// Private, so getMyInstance is the only way to obtain an instance.
		super();
	}
	
	/**
	 * Implementacao do Metodo sobrecarregado a partir da classe pai.
	 * 
	 * @param transacaoPersistente Objeto a ser alterado
	 * @param conexaoBanco Conexao a ser utilizada.
	 * @throws ExcecaoErroCAD
	 */
	final public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
	throws	ExcecaoErroCAD , ExcecaoDadoInvalido ,
			ExcecaoObjetoInexistente
	{
		// Any object that is not a TransEntradaOperador is ignored: nothing is bound or executed
		// and no exception is thrown.
		if(transacaoPersistente instanceof TransEntradaOperador)
		{
			PreparedStatement pstmt = null;
			String templateCorrente = "";

			try
			{
				TransEntradaOperador transEntradaOperador = (TransEntradaOperador) transacaoPersistente;

				// The template text is assigned before prepareStatement runs, so if preparing
				// fails the catch block can still report the SQL in the ExcecaoLocal.
				pstmt = conexaoBanco.prepareStatement(
					templateCorrente = GerenciadorTemplateStatement.getTemplate("ATUALIZA_TRANS_ENT_OPERADOR"));

				//#-1# user_autorizacao
				if(((TransacaoComAutorizacao)transEntradaOperador).getUsuarioAutorizacao() != null){
					// Non-null values are stored as their toString text, and a null getter result
					// is bound as SQL NULL in the else branch.
					pstmt.setString(1,((TransacaoComAutorizacao)transEntradaOperador).getUsuarioAutorizacao().toString());
				}else{
					pstmt.setString(1,null);
				}
				//#-2# evento_autorizacao
				if(((TransacaoComAutorizacao)transEntradaOperador).getEventoAutorizacao() != null){
					pstmt.setString(2,((TransacaoComAutorizacao)transEntradaOperador).getEventoAutorizacao().toString());
				}else{
					pstmt.setString(2,null);
				}
				//#-3# chave_operador
				if(((TransacaoComOperador)transEntradaOperador).getChaveOperador() != null){
					pstmt.setString(3,((TransacaoComOperador)transEntradaOperador).getChaveOperador().toString());
				}else{
					pstmt.setString(3,null);
				}
				//#-4# valor_fundo_troco
				if(transEntradaOperador.getFundoTroco() != null){
					// The CSIBigDecimal is converted through its string, so a fundo troco of 20 is
					// bound as BigDecimal 20, and a null one becomes SQL NULL instead of failing.
					pstmt.setBigDecimal(4, new java.math.BigDecimal(transEntradaOperador.getFundoTroco().toString()));
				}else{
					pstmt.setBigDecimal(4, null);
				}
				// Valores da chave da transacao a partir do parametro 5
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
				setaValoresChave(pstmt, (ChaveTransacao)transEntradaOperador.getChave(), 5);

				// The new values occupy parameters 1 to 4 and the key starts at 5, so the template
				// must list its SET columns before its key columns in that order. The update count
				// is not read, so a key that matches no row raises nothing here.
				pstmt.executeUpdate();
			}
			catch(SQLException sqle)
			{
				// SQL failures become an ExcecaoErroCAD wrapping an ExcecaoLocal that carries the
				// template text and the original SQLException.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("", "", templateCorrente, sqle));
			}
			finally
			{
				// pstmt is still null when prepareStatement itself failed, so only a statement
				// that was created gets closed.
				if(pstmt != null)
					closeStatement(pstmt);
			}
		}
	}	
	//Fim.Method[executeObject2DB]

	/**
	 * Retorna uma instancia de um objeto dessa classe.
	 */
	public static HandlerObject2Db getMyInstance()
	{
		// Created on the first call and reused afterwards, so every caller shares this one
		// instance.
		if(handlerInstance == null)
			handlerInstance = new com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador.HandlerAlterTransEntradaOperador();
	
		return handlerInstance;
	}
	//Fim.Method[getMyInstance]
	
	public static void main(String[] args)
	{
		Connection connection = null;
		try
		{
			// Manual test: loads the JDBC driver, opens a connection, then updates transaction
			// number 1 for PDV "PDV1" and store "LJ2" with a fundo troco of 20.
			Class.forName("oracle.jdbc.driver.OracleDriver"); 
			String url = "jdbc:oracle:thin:@192.168.1.10:1521:CSI02";
			String username = "usuario_teste";
			String password = "<senha>";
			connection = DriverManager.getConnection(url, username, password);

			Data data = new Data(12,12,2002);
			Chave chave = new ChaveTransacao(data,"PDV1",1,"LJ2");
			CSIBigDecimal fundoTroco = new CSIBigDecimal("20");
			TransEntradaOperador transacao = new TransEntradaOperador( 1 , "PDV1" , data, chave , fundoTroco , "LJ2" );
			((TransacaoComAutorizacao)transacao).setUsuarioAutorizacao(chave);
			// The key object was set as authorizing user just above, so parameter 1 receives the
			// key's string form.
			HandlerAlterTransEntradaOperador.getMyInstance().executeObject2DB(transacao, connection);
		}
		catch (ClassNotFoundException e)
		{
		  System.err.println("Could not load database driver!");
		  e.printStackTrace();
		}
		catch(Exception e)
		{ 
		  	e.printStackTrace();
			// For a persistence error, this also prints the stack of the exception two wrapping
			// levels down, reached by calling getExcecaoOriginal twice.
			if(e instanceof ExcecaoErroCAD)
			{
				ExcecaoErroCAD e1 = (ExcecaoErroCAD) e;
				e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
			}
		}
		finally  
		{	
			try
			{
				// The connection is closed on every path, and an error while closing is swallowed.
				if (connection != null)
	 				connection.close();
			}
			catch (SQLException e)
			{
			}
		}
	}
	//Fim.Method[main]
}
//Fim.Class[HandlerAlterTransEntradaOperador]
