/*
 * Inserts a new entry-operator transaction row using the template INSERT_TRANS_ENT_OPERADOR.
 * Unlike the update handler, it binds the transaction key first, from parameter 1. The
 * authorization user, authorization event, operator key and fundo troco follow at parameters 5 to
 * 8. The statement is closed in finally, and SQL errors are rethrown as ExcecaoErroCAD.
 * getMyInstance supplies one lazily created instance, and main is a manual insertion test.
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
 * realizar a "insercao" do objeto de transacao no
 * Banco de Dados.
 */
public class HandlerInclTransEntradaOperador extends HandlerObject2Db
{
	/** 
	 * Implementacao como um singleton visto que essa Classe nao tem nenhuma atributo
	 * e barateia a relizacao do processo.
	 */
	private static HandlerObject2Db handlerInstance;
	
	/**
	 * Construtor privado para garantir "singularidade".
	 */
	private HandlerInclTransEntradaOperador()
	{
		// Private, so instances come only from getMyInstance.
		super();
	}
	
	/**
	 * Implementacao do Metodo sobrecarregado a partir da classe pai.
	 * 
	 * @param transacaoPersistente Objeto a ser inserido
	 * @param conexaoBanco Conexao a ser utilizada.
	 * @throws ExcecaoErroCAD
	 */
	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
	throws	ExcecaoErroCAD , ExcecaoDadoInvalido ,
			ExcecaoObjetoInexistente
	{
		// Objects of any other type are skipped without binding, executing or raising an error.
		if(transacaoPersistente instanceof TransEntradaOperador)
		{
			PreparedStatement pstmt = null;
			String templateCorrente = "";

			try
			{
				TransEntradaOperador transEntOperador = (TransEntradaOperador) transacaoPersistente;

				// Assigning the template inside the call records the SQL text before preparing, so
				// the catch block can include it even when prepareStatement fails.
				pstmt = conexaoBanco.prepareStatement(
					templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_ENT_OPERADOR"));

				// Valores da chave da transacao a partir do parametro 1
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
				setaValoresChave(pstmt, (ChaveTransacao)transEntOperador.getChave(), 1);

				//#-5# user_autorizacao
				if(((TransacaoComAutorizacao)transEntOperador).getUsuarioAutorizacao() != null){
					// Because the next explicit index is 5, the key wrapper is expected to fill
					// parameters 1 to 4. Non-null values are bound as their toString text and null
					// ones as SQL NULL.
					pstmt.setString(5,((TransacaoComAutorizacao)transEntOperador).getUsuarioAutorizacao().toString());
				}else{
					pstmt.setString(5,null);
				}
				//#-6# evento_autorizacao
				if(((TransacaoComAutorizacao)transEntOperador).getEventoAutorizacao() != null){
					pstmt.setString(6,((TransacaoComAutorizacao)transEntOperador).getEventoAutorizacao().toString());
				}else{
					pstmt.setString(6,null);
				}
				//#-7# Chave Operador
				if(((TransacaoComOperador)transEntOperador).getChaveOperador() != null){
					pstmt.setString(7,((TransacaoComOperador)transEntOperador).getChaveOperador().toString());
				}else{
					pstmt.setString(7,null);
				}
				
				//#-8# Fundo Troco
				pstmt.setBigDecimal(8, new java.math.BigDecimal(transEntOperador.getFundoTroco().toString()));
	
				// The fundo troco bound just above has no null branch, so it is required. A null
				// value throws NullPointerException from toString, which is not a SQLException and
				// is not wrapped. A value of 10 is bound as BigDecimal 10.
				pstmt.executeUpdate();
			}
			catch(SQLException sqle)
			{
				// The ExcecaoLocal keeps the template text and the original SQLException for
				// diagnosis.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("", "", templateCorrente, sqle));
			}
			finally
			{
				// pstmt stays null if preparing failed, and then there is nothing to close.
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
		// The first call builds the instance, and later calls return the same one.
		if(handlerInstance == null)
			handlerInstance = new com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador.HandlerInclTransEntradaOperador();
	
		return handlerInstance;
	}
	//Fim.Method[getMyInstance]
	
	public static void main(String[] args)
	{
		Connection connection = null;
		try
		{
			// Manual test: connects and inserts transaction number 1 for PDV "PDV1" with fundo
			// troco 10. Its key names store "LJ1" while the constructor receives "LJ2".
			Class.forName("oracle.jdbc.driver.OracleDriver"); 
			String url = "jdbc:oracle:thin:@192.168.1.10:1521:CSI02";
			String username = "usuario_teste";
			String password = "<senha>";
			connection = DriverManager.getConnection(url, username, password);

			Data data = new Data(12,12,2002);
			Chave chave = new ChaveTransacao(data,"PDV1",1,"LJ1");
			CSIBigDecimal fundoTroco = new CSIBigDecimal("10");
			TransEntradaOperador transacao = new TransEntradaOperador( 1 , "PDV1" , data, chave , fundoTroco , "LJ2" );
			((TransacaoComAutorizacao)transacao).setUsuarioAutorizacao(chave);
			// The key object also serves as authorizing user, so parameter 5 receives its string
			// form.
			HandlerInclTransEntradaOperador.getMyInstance().executeObject2DB(transacao, connection);
		}
		catch (ClassNotFoundException e)
		{
		  System.err.println("Could not load database driver!");
		  e.printStackTrace();
		}
		catch(Exception e)
		{ 
		  	e.printStackTrace();
			// Persistence errors also print the stack of the exception two wrapping levels down.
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
				// The connection is closed on every path, and errors on close are ignored.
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
//Fim.Class[HandlerInclTransEntradaOperador]
