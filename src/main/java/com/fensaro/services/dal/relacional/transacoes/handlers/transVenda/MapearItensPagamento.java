/*
 * Writes the payment items of a sale transaction through the INSERT_ITEM_PAGAMENTO template, as a
 * handler of the object-to-database chain. executeObject2DB picks the ItemPagamento events out of
 * the transaction. For each one it binds the key and NSU through preencheBasicoItensPagamento,
 * binds the receipt data through mapearDadosItemPagamento, and runs the insert. All items share
 * one PreparedStatement, which is closed at the end.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.AutorizacaoCTF;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

public class MapearItensPagamento extends HandlerObject2Db
{
  private static HandlerObject2Db handlerInstance;
/**
 * Used only by main, to begin a database transaction and fetch a stored transaction.
 */
private static ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();


/**
 * Objects that are not TransacaoPagamento are skipped with no write and no error; a transaction
 * with no payment-item events also writes nothing.
 */
public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
{
  if (transacaoPersistente instanceof TransacaoPagamento)
  {
    PreparedStatement pstmt = null;
    String templateCorrente    = "";
    try
    {
		ConjuntoEventoTransacao conjEventos = null;
		TransacaoPagamento transacao =(TransacaoPagamento) transacaoPersistente;	      
		// The template text is stored in templateCorrente as the argument is evaluated, so a
		// SQLException from preparing or executing carries that SQL in its message.
		pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_ITEM_PAGAMENTO"));

		// pegando as transacoes de eventos
		conjEventos = ((TransacaoPagamento) transacaoPersistente).getConjuntoEventoTransacoes();

		if(conjEventos != null && conjEventos.tamanho() > 0)
		{
			// Called only after the size check, since filtraItensPagamentos returns null for a
			// null or empty set.
			ConjuntoEventoTransacao conjItensPagamento = filtraItensPagamentos(conjEventos);	
			Enumeration enumItemPgto  = conjItensPagamento.elementos();
			while(enumItemPgto.hasMoreElements()){
			  ItemPagamento itemPgto = (ItemPagamento)enumItemPgto.nextElement();

			  // Parameters from 1 to 21 are bound again on each pass, so each executeUpdate
			  // carries only the current item's values.
			  pstmt = preencheBasicoItensPagamento(pstmt, transacao, itemPgto);

			  pstmt = mapearDadosItemPagamento(pstmt, itemPgto);

			  pstmt.executeUpdate();
			}
			
		 }
      
    }
    catch (SQLException sqle)
    {
      throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
    }
    finally
    {
      // Runs on success and failure alike; pstmt may still be null if preparing failed.
      closeStatement(pstmt);
    }
  }

}

/**
 * Builds a new set holding only the ItemPagamento events, in enumeration order, or returns null
 * for a null or empty input. An event the set rejects with ExcecaoObjetoJaExistente is left out,
 * and the loop goes on.
 */
private ConjuntoEventoTransacao filtraItensPagamentos(ConjuntoEventoTransacao conjEventos) {
	ConjuntoEventoTransacao conjEventosItensPagamento = null;
	if(conjEventos != null && conjEventos.tamanho() > 0)
	{
		conjEventosItensPagamento = new ConjuntoEventoTransacao();
	  Enumeration enumEventos = conjEventos.elementos();
	  while(enumEventos.hasMoreElements()){
		EventoTransacao evento = (EventoTransacao)enumEventos.nextElement();
		if(evento instanceof ItemPagamento)
			try
			{
				conjEventosItensPagamento.inclui(evento);
			}
			catch(ExcecaoObjetoJaExistente e)
			{
				
			}
	  }
	}
	return conjEventosItensPagamento;
	
}

/**
 * Standalone harness: opens a direct JDBC connection, begins a database transaction for store 001
 * through concP2k, fetches one payment transaction by key and writes its items with
 * executeObject2DB.
 */
public static void main(String[] args)
{

    MapearItensPagamento teste = new MapearItensPagamento();
  Connection con = null;
try
{


//load the Oracle basic jdbc driver (from Oracle's jdbc driver package)
Class.forName("oracle.jdbc.driver.OracleDriver");

//open a connection with the database
con=DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:csi02","tstP2k","<senha>");

  concP2k.getCadastroBancoTransacoesPorLoja("001").beginTransaction(6);
  TransacaoPagamento transacao = (TransacaoPagamento) concP2k.getCadastroTransacoesPorLoja("001").busca(new ChaveTransacao(new Data(11,7,2002), "1", 10, "001"));
  System.out.println("\nPeguei do OO\n");
  
  teste.executeObject2DB( transacao, con);

}
catch(ClassNotFoundException e)
{
System.err.println("Could not load database driver!");
e.printStackTrace();
}
catch( Exception e ) {
  e.printStackTrace();

  // For ExcecaoErroCAD the cause two wrapping levels down is printed as well; for a SQL failure
  // that is the SQLException inside the ExcecaoLocal.
  if (e instanceof ExcecaoErroCAD)
  {
    ExcecaoErroCAD e1 = (ExcecaoErroCAD) e;
    e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
  }
 }
  finally
  {
    try
    {
      if (con != null)
      {
        con.close();
      }
    }
    catch (SQLException sqle5)
    {
    }
  }
}
  
/**
 * Binds parameters 6 to 13: the receipt and authorization sequences, then type code C for
 * AutorizacaoCTF or U for AutorizacaoUsuario. A CTF authorization gets user code 0 and a false
 * flag plus the authorizer code, name and NSU. A user authorization gets nulls in 11 to 13. Any
 * other subtype leaves 8 to 13 unbound.
 */
private PreparedStatement mapearDadosAutorizacao(int seqAutorizacao, int seqRecebimento, 
								PreparedStatement pstmt, Autorizacao autorizacao)throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido{
	
	pstmt.setInt(6, seqRecebimento);
	pstmt.setInt(7, seqAutorizacao);

	//Verifica tipo de autorizaçao para ser persistido no banco
	if (autorizacao instanceof AutorizacaoCTF)
	{
		AutorizacaoCTF auto = (AutorizacaoCTF)autorizacao;		
		pstmt.setString( 8, "C");
		pstmt.setInt(9, 0);
		pstmt.setString(10, ConversorTiposBanco.booleanToString(false));
	        pstmt.setString( 11, auto.getAutorizadora().getCodigo());
	    	pstmt.setString( 12, auto.getAutorizadora().getNome());
	    	pstmt.setString( 13, auto.getNsu());
	}
  else if (autorizacao instanceof AutorizacaoUsuario)
	{
		AutorizacaoUsuario auto = (AutorizacaoUsuario)autorizacao;

		pstmt.setString( 8, "U");
		pstmt.setInt(    9, auto.getAutorizador().getCodigo());
		pstmt.setString( 10, ConversorTiposBanco.booleanToString(auto.getRequerAutorizacao()));
		pstmt.setString( 11, null);
		pstmt.setString( 12, null);
		pstmt.setString( 13, null);
	}
  return pstmt;
}
private PreparedStatement mapearDadosItemPagamento( 
      PreparedStatement pstmt, ItemPagamento item)throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido{

		// Binds the receipt data at 6 to 21: event time, form type, discount, charges, gross value
		// and gross value in the currency used, plan, receipt code, currency code and rate,
		// status, and the data descriptors.
		pstmt.setTime( 6, ConversorTiposBanco.toSqlTime(new Hora(((EventoTransacao)item).getHora())));
		pstmt.setInt(7, item.getRecebimento().getTipoForma());
		setCSIBigDecimal(8, pstmt, item.getRecebimento().getDesconto());
		setCSIBigDecimal(9, pstmt, item.getRecebimento().getValorTotalEncargo());
		setCSIBigDecimal(10, pstmt, item.getRecebimento().getValorBruto());
		setCSIBigDecimal(11, pstmt, item.getRecebimento().getValorBrutoMoedaUtilizada());
		pstmt.setInt(12, item.getRecebimento().getPlanoUtilizado());
		pstmt.setInt(13, item.getRecebimento().getCodigo());
		pstmt.setString( 14, item.getRecebimento().getMoedaUtilizada().getCodigo());
		setCSIBigDecimal(15, pstmt, item.getRecebimento().getMoedaUtilizada().getValorConversao());
		pstmt.setString( 16, item.getRecebimento().getStatus().getCodigo());
		pstmt.setString( 17, item.getRecebimento().getStatus().getDescricao());
		pstmt.setString( 18, item.getRecebimento().getDado().getCodigo().getDescricao());
		pstmt.setString( 19, item.getRecebimento().getDado().getIdForma().getValor());
		pstmt.setInt(20, item.getRecebimento().getDado().getTipoForma().getValor());
        // Only a RecebimentoAPrazo carries a financing charge; every other receipt binds parameter
        // 21 as SQL null, so the insert still gets every value.
        if(item.getRecebimento() instanceof RecebimentoAPrazo)
        {
            RecebimentoAPrazo recebimento = (RecebimentoAPrazo)item.getRecebimento();
            setCSIBigDecimal(21, pstmt, recebimento.getEncargoFinanciamento());
        }
        else
        {
            pstmt.setBigDecimal(21, null);
        }

  return pstmt;
}

/**
 * Metodo responavel por inserir os dados basicos de um item pagamento em um preparedStatement.
 * @param pstmt
 * @param transacao
 * @param item
 * @throws SQLException
 * @throws ExcecaoErroCAD
 */
private PreparedStatement preencheBasicoItensPagamento(PreparedStatement pstmt, Transacao transacao,
													 ItemPagamento item)throws SQLException, ExcecaoErroCAD
{
    // The shared wrapper binds the transaction key from parameter 1, and the item NSU follows at
    // 5; the receipt data then starts at 6.
    pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
	  	pstmt, (ChaveTransacao)transacao.getChave(), 1);

    pstmt.setString( 5, ((EventoTransacao)item).getNsu());

	return pstmt;
}

}
