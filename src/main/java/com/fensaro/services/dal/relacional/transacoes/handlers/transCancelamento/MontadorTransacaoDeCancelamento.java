/*
 * Loads one cancellation transaction by its key from the relational store. buscaPorChave assembles
 * a SQL query from stored templates, binds the key and builds a TransacaoDeCancelamento from the
 * first row. That row also gives the key of the transaction that was cancelled. Two shared
 * instanciadores then fill authorization data and general transaction data from the same
 * ResultSet. Callers reach the code through the single instance from getMyInstance and keep
 * ownership of the Connection; only the statement and result set are closed here.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacaoComAutorizacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * OPERACOES_CHAVEADAS.
 * BUSCA transacao de cancelamento por chave.
 */
public class MontadorTransacaoDeCancelamento extends InstanciadorUtilGenerico implements IntMontadorTransacao {


	/**
	 * Lazily created single instance handed out by getMyInstance.
	 */
	private static MontadorTransacaoDeCancelamento instanciaUnica;

	//* cttes usadas nas chaves do gerenciador de templates e nas colunas do resultado.
	private static final String NOMES_TABELAS_BASICAS = "NOMES_TABELAS_BASICAS";
	private static final String WHERE_TABELAS_BASICAS = "WHERE_TABELAS_BASICAS";
	private static final String COD_OPERADOR = "Cod_Operador";
	/**
	 * Key of the outer query template. preencheTemplate fills it, passing "%", with three
	 * templates in this order: table names, basic WHERE, cancellation WHERE.
	 */
	private static final String BUSCA_TRANSACAO_CANCELAMENTO_POR_CHAVE = "BUSCA_TRANSACAO_CANCELAMENTO_POR_CHAVE";
	/**
	 * This and the next three columns hold the cancelled transaction's key, read in the order
	 * date, component code, NSU, store number into the ChaveTransacao constructor.
	 */
	private static final String COD_COMPONENTE_TRANS_CANC = "COD_COMPONENTE_TRANS_CANC";
	private static final String DATA_TRANSACAO_TRANS_CANC = "DATA_TRANSACAO_TRANS_CANC";
	private static final String NSU_TRANS_CANC = "NSU_TRANS_CANC";
	private static final String NUMERO_LOJA_TRANS_CANC = "NUMERO_LOJA_TRANS_CANC";
	private static final String WHERE_TABELAS_TRANSACAO_CANCELAMENTO = "WHERE_TABELAS_TRANSACAO_CANCELAMENTO";

	/**
	 * Private so instances come only from getMyInstance.
	 */
	private MontadorTransacaoDeCancelamento() {}


	/**
	 * Only the first row of the result is read. Number, PDV code, date and store of the result
	 * come from the given key, not from the row, while the operator comes from Cod_Operador.
	 */
	public Transacao buscaPorChave(ChaveTransacao chave,Connection con)throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		
	// Declared outside the try so the SQL text can be attached to ExcecaoErroCAD when preparing or
	// running the query fails.
	String templateCorrente = "";
	TransacaoDeCancelamento transacao = null;
	Transacao transAx = null;
	ChaveString chaveOperador = null;
	PreparedStatement pstmt = null;
	ResultSet res = null;
	// Checked after the finally block to choose between returning the object and signalling that
	// none exists.
	boolean achou = false;

	try {
	  	templateCorrente = GerenciadorTemplateStatement.preencheTemplate(BUSCA_TRANSACAO_CANCELAMENTO_POR_CHAVE, "%",
			new String[]{
				GerenciadorTemplateStatement.getTemplate(NOMES_TABELAS_BASICAS),
				GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_BASICAS),
				GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_TRANSACAO_CANCELAMENTO)});		
System.out.println(new StringBuffer( "MontadorTransCancComReceb::buscaPorChave()::templateCorrente: ").append(templateCorrente).toString());
		pstmt = con.prepareStatement(templateCorrente );
		// Key values are bound from parameter 1, so the key markers must be the first placeholders
		// in the assembled query.
		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,chave,1);

		res = pstmt.executeQuery();

		// pega os dados da transacao.

		if(res.next()) {
			chaveOperador = new ChaveString(res.getString(COD_OPERADOR));
			transacao = new TransacaoDeCancelamento(chave.getNumero(),chave.getCodigoPdv(),chave.getData(),chaveOperador,chave.getCodigoLoja());
			// The date column goes through ConversorTiposBanco.transformaData before it enters the
			// key.
			transacao.setChaveTransacaoCancelada(new ChaveTransacao(	ConversorTiposBanco.transformaData(res.getDate(DATA_TRANSACAO_TRANS_CANC)),
																	res.getString(COD_COMPONENTE_TRANS_CANC),
																	res.getInt(NSU_TRANS_CANC),
																	res.getString(NUMERO_LOJA_TRANS_CANC)));
			
			transAx = transacao;
			// Both fill steps read from the same current row of res: first the authorization data,
			// then the general transaction data.
			transAx = InstanciadorTransacaoComAutorizacao.getMyInstance().preencheDados((TransacaoComAutorizacao)transAx,res);						
			transAx = InstanciadorTransacao.getMyInstance().preencheDados(transacao,res);			
		
			
			((ObjetoCadastro)transAx).setDataInicioValidade(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Incl")));
			((ObjetoCadastro)transAx).setDataUltimaAlteracao(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Altr")));
			((ObjetoCadastro)transAx).setNumeroVersao(res.getInt("Numero_Versao"));
			
			// Set only after every column read above succeeded, because any exception skips this
			// line.
			achou = true;
			
		}else {achou = false;}		
	}  catch (SQLException sqle) {
		// For SQL failures the query text travels in the wrapper, so the failing statement can be
		// seen.
		throw new ExcecaoErroCAD(
			new ExcecaoLocal(
				"",
				"",
				templateCorrente, // nao eh erro de inicializacao. eh erro de sql!
				sqle));
	}catch (Exception e) {
		// Any other exception, runtime ones included, is wrapped without the query text.
		throw new ExcecaoErroCAD(
			new ExcecaoLocal( 
				"",
				e));
	}finally {
		// Closed on success and failure alike; the connection is left open for the caller.
		closeResultSet(res);
		closeStatement(pstmt);
	}
	System.out.println(new StringBuffer("MontadorTransCancComReceb::buscaPorChave()::FIM: ").append(transacao).toString());
	// The not-found exception is thrown outside the try, so catch(Exception) does not turn it into
	// ExcecaoErroCAD.
	if(achou)
		return transacao;
	else {
		System.out.println("MontadorTransCancComReceb::buscaPorChave()::objeto inexistente");
		throw new ExcecaoObjetoInexistente();
	}
	}

	public static void main(String[] args) {

	}

	/**
	 * Creates the instance on first call and returns the same one afterwards.
	 */
	public static MontadorTransacaoDeCancelamento getMyInstance() {
		if(instanciaUnica == null)
			instanciaUnica = new MontadorTransacaoDeCancelamento();

		return instanciaUnica;
	}
}
