/*
 * Inserts a sangria/ressuprimento transaction with INSERT_TRANS_SANG_RESS. The transaction key
 * fills parameters from 1 up, the type and authorization data take 5 to 8, and deposit date,
 * coupon number and two bank numbers take 9 to 12. For the extensible kind, its gift card numbers
 * and cheque list are written first through their own statements on the same connection, and only
 * then is the main row executed. Other transactions get null or zero for parameters 9 to 12. Each
 * SQLException is wrapped in ExcecaoErroCAD with the failing SQL, and every statement is closed in
 * a finally block.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento;

import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIVector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;

public class HandlerInclTransSangRess extends HandlerObject2Db
{
	/**
	 * Shared instance, created on the first getMyInstance call.
	 */
	private static HandlerObject2Db handlerInstance = null;

	// === CONSTANTES ===	
	private static final int COL_NUM_BANCO_SANG_DINH = 11;
	/**
	 * Parameters 11 and 12 of the main insert, holding the bank numbers for cash and cheque
	 * sangria.
	 */
	private static final int COL_NUM_BANCO_SANG_CHEQUE = 12;
			
	//SANGRIA RESSUPRIMENTO_CARTOES_PRESENTE_SUPR
	private static final int COL_CARTAO_PRESENTE_CHAVE_TRANSACAO = 1;
	/**
	 * Position 5, the first one after the key. The main insert uses it for the transaction type,
	 * and the gift card insert uses it for the card number.
	 */
	private static final int COL_CARTAO_PRESENTE_CARTAO_PRESENTE = 5;

	/**
	 * The transaction key is always bound starting at parameter 1 in the gift card and cheque
	 * inserts.
	 */
	private static final int INDICE_INICIAL = 1;	
	/**
	 * Form code position in the cheque insert, which is always bound to 2.
	 */
	private static final int COL_COD_FORMA = 5;
	
	//SANGRIA RESSUPRIMENTO_LISTA_CHEQUE_SANGRIA
	private static final int COL_SEQUENCIAL = 6;
	/**
	 * Positions 6 to 16 of the cheque insert follow the key and the form code in this order.
	 */
	private static final int COL_BANCO = 7;
	private static final int COL_AGENCIA = 8;
	private static final int COL_NUMERO_CONTA = 9;
	private static final int COL_NUMERO_CHEQUE = 10;
	private static final int COL_FONE_CLIENTE = 11;
	private static final int COL_NUMERO_RG = 12;
	private static final int COL_CODIGO_CLIENTE = 13;
	private static final int COL_NUMERO_CPF_CNPJ = 14;
	private static final int COL_DATA_CHEQUE = 15;
	private static final int COL_VALOR_CHEQUE = 16;
	
	private HandlerInclTransSangRess()
	{
		super();
	}	
	
	public final void executeObject2DB(ObjetoCadastro cadastro, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente	
	{					
		if (cadastro instanceof TransacaoSangriaRessuprimento)
		{
			PreparedStatement pstmt = null;	
			String templateCorrente = "";
		
			try
			{
				/* Faz o cast */
				TransacaoSangriaRessuprimento transSangRess = (TransacaoSangriaRessuprimento) cadastro;
				
				//Preparo a query
				templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_SANG_RESS");
				pstmt = conexaoBanco.prepareStatement(templateCorrente);
		
				// Inclui valor dos campos belong_to
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave
				(
					pstmt, 
					(ChaveTransacao) transSangRess.getChave(),
					COL_CARTAO_PRESENTE_CHAVE_TRANSACAO
				);
				// The transaction type takes parameter 5, right after the key.
				pstmt.setString(COL_CARTAO_PRESENTE_CARTAO_PRESENTE, transSangRess.getTipo());
				// Optional references are bound through toString, or as SQL null when absent, at
				// positions 6 to 8.
				if (transSangRess.getUsuarioAutorizacao()!=null) pstmt.setString(6, transSangRess.getUsuarioAutorizacao().toString());
				else pstmt.setString(6, null);
				if (transSangRess.getEventoAutorizacao()!=null) pstmt.setString(7, transSangRess.getEventoAutorizacao().toString());
				else pstmt.setString(7, null);
				if (transSangRess.getChaveOperador()!=null) pstmt.setString(8, transSangRess.getChaveOperador().toString());
				else pstmt.setString(8, null);
				
				if (cadastro instanceof TransacaoSangriaRessuprimentoExtensivel) {
					TransacaoSangriaRessuprimentoExtensivel transSangRessExt = (TransacaoSangriaRessuprimentoExtensivel) cadastro;
					
					// Parameters 9 and 10 take the deposit date, converted to a SQL date, and the
					// coupon number.
					pstmt.setDate(9, ConversorTiposBanco.toSqlDate(transSangRessExt.getDataDeposito()));
					// The cast to int narrows the coupon number, so only values within int range
					// are stored unchanged.
					pstmt.setInt(10, (int) transSangRessExt.getNumeroCupom());
					
					String numBancoSangDinheiro = transSangRessExt.getNumeroBancoSangriaDinheiro();
					String numBancoSangCheque = transSangRessExt.getNumeroBancoSangriaCheque();
					// The inherited setString helper binds the two bank numbers at 11 and 12.
					setString(COL_NUM_BANCO_SANG_DINH, pstmt, numBancoSangDinheiro);
					setString(COL_NUM_BANCO_SANG_CHEQUE, pstmt, numBancoSangCheque);
					// Gift cards and cheques go in before the main row runs. If one of them
					// throws, the exception leaves this method and the main insert is never
					// executed.
					inserirCartoesPresente(transSangRessExt, conexaoBanco);
					inserirListaCheque(transSangRessExt, conexaoBanco);
				}
				else {			
					// These defaults keep all twelve parameters bound for a transaction that is
					// not extensible.
					pstmt.setDate(9, null);
					pstmt.setInt(10, 0);
					pstmt.setNull(COL_NUM_BANCO_SANG_DINH, Types.VARCHAR);
					pstmt.setNull(COL_NUM_BANCO_SANG_CHEQUE, Types.VARCHAR);
				}
				
				//executa o insert
				pstmt.executeUpdate();								
			}
			catch (SQLException sqle)
			{
				// Failures from the child inserts arrive already wrapped as ExcecaoErroCAD and
				// bypass this handler.
				throw new ExcecaoErroCAD( new ExcecaoLocal(
						"", "", templateCorrente, sqle));
			}
			finally
			{
				closeStatement(pstmt);
			}
		}
	}
	
	/**
	 * Lazily creates the handler on the first call and reuses it afterwards.
	 */
	public static HandlerObject2Db getMyInstance()
	{
		if (handlerInstance==null)
		{
			handlerInstance = new HandlerInclTransSangRess();
		}
		return handlerInstance;
	}

	/**
	 * Binds one gift card row: the key goes from parameter 1 and the card number goes at 5, on a
	 * statement the caller has already prepared.
	 */
	private void preencherCartao(
		PreparedStatement rs, 
		ChaveTransacao chave,
		String numeroCartao) 
	throws SQLException, ExcecaoErroCAD 
	{
		/* Prepara chave do Cartão */
		PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
			rs, 
			chave,
			INDICE_INICIAL
		);      
		setString(COL_CARTAO_PRESENTE_CARTAO_PRESENTE, rs, numeroCartao);
	}

	/**
	 * Inserts one gift card number with its own statement from INSERT_CARTOES_PRESENTE_SUPR, and
	 * closes that statement even on failure.
	 */
	private void inserirCartao(
		ChaveTransacao chave,
		String numeroCartao,
		Connection conexaoBanco) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		// Both are declared outside the try block so the catch block can report the SQL and the
		// finally block can close the statement.
		PreparedStatement rs = null;	
		String sql = null;
		
		try
		{
	  		// Cria comando
			sql = GerenciadorTemplateStatement.getTemplate("INSERT_CARTOES_PRESENTE_SUPR");
			// Prepara a query
			rs = conexaoBanco.prepareStatement(sql);
			preencherCartao(rs, chave, numeroCartao);
			rs.executeUpdate();
	  	
			//LIMPA HASH DE PARAMETROS
			rs.clearParameters();	  			
		}
		catch (SQLException sqle)
		{
			ExcecaoLocal exLoc = new ExcecaoLocal("", "", sql, sqle);
			throw new ExcecaoErroCAD(exLoc);
		}
		finally
		{
			closeStatement(rs);
		}
	}

	/**
	 * Writes one gift card row for each non-null card number; null entries are skipped without
	 * error.
	 */
	private void inserirCartoesPresente(
		TransacaoSangriaRessuprimentoExtensivel transSangRess, 
		Connection conexaoBanco) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		CSIVector cartoesPresente = transSangRess.getCartoesPresente();
		// A null list inserts nothing and prints nothing.
		if (cartoesPresente != null) {
			ChaveTransacao chave = (ChaveTransacao) transSangRess.getChave();
			Iterator e = cartoesPresente.iterator();
			// An empty list only prints a console message, and no rows are inserted.
			if (!e.hasNext()) {
				System.out.println(">>>> nao tem cartoes (HandlerInclTransSangRess)");
			}
			while (e.hasNext()) {
				String numeroCartao = (String) e.next();
				if (numeroCartao != null) {
					// Each card gets a separate prepare, execute and close through inserirCartao.
					inserirCartao(chave, numeroCartao, conexaoBanco);
				 }
			}
		}
	}

	/**
	 * Writes the cheque list, one INSERT_LISTA_CHEQUE_SANGRIA row per cheque, numbered 1, 2, 3 and
	 * so on. A null or empty list writes nothing.
	 */
	private void inserirListaCheque(
		TransacaoSangriaRessuprimentoExtensivel transSangRess,
		Connection conexaoBanco) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente 	
	{
		CSIVector listaCheques = transSangRess.getListaCheques();
		if (listaCheques == null) return;
		if (listaCheques.isEmpty()) return;

		PreparedStatement rs = null;	
		String sql = null;
		
		try
		{
			// The sequence starts at 1 for each transaction and goes up by one per cheque, so
			// three cheques are stored as 1, 2 and 3.
			int seq = 1;
			// The template is fetched and a statement is prepared on each pass of the loop.
			for(int i = 0; i < listaCheques.size(); i++)
			{
				// Cria comando
				sql = GerenciadorTemplateStatement.getTemplate("INSERT_LISTA_CHEQUE_SANGRIA");
				// Prepara a query
				rs = conexaoBanco.prepareStatement(sql);
				
				/* Prepara chave da transacao */
				rs = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
					rs,
					(ChaveTransacao) transSangRess.getChave(),
					INDICE_INICIAL
				);
				
				// Each element is cast to RecebimentoChequeOnLine, so an element of another type
				// throws ClassCastException, which is not wrapped.
				RecebimentoChequeOnLine recebimento = (RecebimentoChequeOnLine) listaCheques.get(i);
				
				rs.setInt(COL_COD_FORMA, 2);
				rs.setInt(COL_SEQUENCIAL, seq++);
				
				// Each numeric field is parsed from text, and any failure, whether a null or a
				// text such as "12A", stores 0 in place of the value.
				int banco = 0;
				try {
					banco = Integer.parseInt(recebimento.getBanco());
				} catch (Exception e) {
					banco = 0;
				}
				rs.setInt(COL_BANCO, banco);
				
				int agencia = 0;
				try {
					agencia = Integer.parseInt(recebimento.getAgencia());
				} catch (Exception e) {
					agencia = 0;
				}
				rs.setInt(COL_AGENCIA, agencia);
				
				int conta = 0;
				try {
					conta = Integer.parseInt(recebimento.getConta());
				} catch (Exception e) {
					conta = 0;
				}
				rs.setInt(COL_NUMERO_CONTA, conta);
				
				int numCheque = 0;
				try {
					numCheque = Integer.parseInt(recebimento.getNumCheque());
				} catch (Exception e) {
					numCheque = 0;
				}
				rs.setInt(COL_NUMERO_CHEQUE, numCheque);

				// Phone, identity number and person code are parsed as long, so longer digit
				// strings fit than in the int fields above.
				long fone = 0;
				try {
					fone = Long.parseLong(recebimento.getFone());
				} catch (Exception e) {
					fone = 0;
				}				
				rs.setLong(COL_FONE_CLIENTE, fone);				

				long numeroIdentidade = 0;
				try {
					numeroIdentidade = Long.parseLong(recebimento.getNumeroIdentidade());
				} catch (Exception e) {
					numeroIdentidade = 0;
				}
				rs.setLong(COL_NUMERO_RG, numeroIdentidade);				

				// codigo cliente gravado sempre como zero
				rs.setInt(COL_CODIGO_CLIENTE, 0);				

				long codigoPessoa = 0;
				try {
					// A null identification makes getCodigo throw, which the catch also turns into
					// 0.
					codigoPessoa = Long.parseLong(recebimento.getIdentificacaoPessoa().getCodigo());
				} catch (Exception e) {
					codigoPessoa = 0;
				}
				rs.setLong(COL_NUMERO_CPF_CNPJ, codigoPessoa);								

				// Prepara datas
				if (recebimento.getData()!=null) rs.setDate(COL_DATA_CHEQUE, ConversorTiposBanco.toSqlDate(recebimento.getData()));
				else rs.setDate(COL_DATA_CHEQUE, null); 

				// The inherited setCSIBigDecimal helper binds the cheque value, or null when it is
				// absent.
				if (recebimento.getValor()!=null) setCSIBigDecimal(COL_VALOR_CHEQUE, rs, recebimento.getValor());
				else setCSIBigDecimal(COL_VALOR_CHEQUE, rs, null); 

				rs.executeUpdate();				
				
				//LIMPA HASH DE PARAMETROS
				rs.clearParameters();	  			
			}
		}
		catch (SQLException sqle)
		{
			// sql holds the last template fetched, which is the cheque insert that was running
			// when the error occurred.
			ExcecaoLocal exLoc = new ExcecaoLocal("", "", sql, sqle);
			throw new ExcecaoErroCAD(exLoc);
		}
		finally
		{
			closeStatement(rs);
		}
	}
}
