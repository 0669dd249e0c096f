/*
 * Loads one TEF cancellation transaction from the relational store by its transaction key and
 * rebuilds it as a domain object. buscaPorChave builds the query from a main SQL template and
 * three fragments, binds the key starting at parameter 1, and reads at most one row. From that row
 * it fills the cancellation parameters (NSU and value), creates the transaction with an empty
 * RespostaCTF, and then lets the generic authorization and transaction instantiators fill their
 * own columns from the same ResultSet. Callers get the single lazily created instance through
 * getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancTEF;

import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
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
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MontadorTransacaoCancelamentoTEF extends InstanciadorUtilGenerico implements IntMontadorTransacao {
	/**
	 * Created on the first call to getMyInstance and returned on every later call.
	 */
	private static MontadorTransacaoCancelamentoTEF instanciaUnica;
	/**
	 * Keys of SQL templates held by GerenciadorTemplateStatement; the three fragment keys are
	 * merged into the main query template.
	 */
	private static final String NOMES_TABELAS_BASICAS =
					"NOMES_TABELAS_BASICAS";
	private static final String WHERE_TABELAS_BASICAS =
					"WHERE_TABELAS_BASICAS";
	/**
	 * Column names read from the result row, as opposed to the template keys.
	 */
	private static final String COD_OPERADOR = "Cod_Operador";

	private static final String BUSCA_TRANSACAO_CANCELAMENTO_TEF_POR_CHAVE =
					"BUSCA_TRANSACAO_CANCELAMENTO_TEF_POR_CHAVE";
	private static final String NSU_CANCELAMENTO = "NSU_CANCELAMENTO";
	private static final String VALOR = "VALOR";
	private static final String WHERE_TABELAS_TRANSACAO_CANCELAMENTO_TEF =
					"WHERE_TABELAS_TRANSACAO_CANCELAMENTO_TEF";

	/**
	 * Private so the only instance comes from getMyInstance.
	 */
	private MontadorTransacaoCancelamentoTEF() {
	}

	/**
	 * Returns the transaction found for the key, or throws ExcecaoObjetoInexistente when no row
	 * matches; SQL failures are wrapped in ExcecaoErroCAD together with the SQL text, and any
	 * other exception is wrapped in ExcecaoErroCAD as well.
	 */
	public Transacao buscaPorChave(ChaveTransacao chave,
						   Connection con) throws ExcecaoObjetoInexistente,
				   ExcecaoErroCAD {
		// Starts as an empty string so the SQL catch always has text to report, even when the
		// failure happens before the template is built.
		String templateCorrente = "";
		TransacaoCancelamentoTEF transacao = null;
		Transacao transAx = null;
		ChaveString chaveOperador = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		// The found/not found decision is acted on only after the finally block, so
		// ExcecaoObjetoInexistente is thrown outside the try and the catch for Exception cannot
		// turn it into ExcecaoErroCAD.
		boolean achou = false;
		

		// The '%' marker in the main template is replaced by the three fragments in the order
		// given: table names, base where clause, then the TEF cancellation where clause.
		try {
			// Monta a query de busca de transacao de cancelamento
			// TEF por chave
			templateCorrente = GerenciadorTemplateStatement.
								  preencheTemplate(BUSCA_TRANSACAO_CANCELAMENTO_TEF_POR_CHAVE, "%",
							  new String[] {
							  GerenciadorTemplateStatement.
											getTemplate(NOMES_TABELAS_BASICAS),
							  GerenciadorTemplateStatement.
											getTemplate(WHERE_TABELAS_BASICAS),
							  GerenciadorTemplateStatement.
											getTemplate(WHERE_TABELAS_TRANSACAO_CANCELAMENTO_TEF)
							  });

			System.out.println(
							"MontadorTransCancComReceb::buscaPorChave()::templateCorrente: " +
							templateCorrente);

			// The key wrapper binds the key fields from parameter index 1 onward and returns the
			// statement that is executed next.
			pstmt = con.prepareStatement(templateCorrente);
			pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
						   setaValoresChave(pstmt, chave, 1);
			res = pstmt.executeQuery();

			
			// UMA LINHA APENAS... POIS A PK E FORMADA PELA CHAVE_TRANSACAO
			if (res.next()) {
				// The operator code is read as text and wrapped in a string key for the
				// constructor.
				chaveOperador = new ChaveString(res.getString(COD_OPERADOR));

				ParamsTransCancelamentoGenerico params = 
							new ParamsTransCancelamentoGenerico();
				
				params.setNsuCancelamento(res.getString(NSU_CANCELAMENTO));
				((ParamsTransCTF)params).setValor(new CSIBigDecimal( res.getString(VALOR)));
				
				// Only a fresh, empty response object is attached; this query reads no response
				// columns.
				RespostaCTF respCTF = new RespostaCTF();
				
				// Number, PDV, date and store come from the lookup key rather than from the row,
				// because the row was selected by that same key.
				transacao = new TransacaoCancelamentoTEF(chave.getNumero(), chave.getCodigoPdv(),
														  chave.getData(), chaveOperador,
														  chave.getCodigoLoja(), params,
														  respCTF);
				transAx = transacao;

				// The authorization columns are filled first, then the generic transaction
				// columns; both read from the row the cursor is already on.
				transAx = InstanciadorTransacaoComAutorizacao.getMyInstance().
								 preencheDados((TransacaoComAutorizacao) transAx, res);
				transAx = InstanciadorTransacao.getMyInstance().
								 preencheDados(transacao, res);
				((ObjetoCadastro) transAx).setDataInicioValidade(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Incl")));
				((ObjetoCadastro) transAx).setDataUltimaAlteracao(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Altr")));
				((ObjetoCadastro) transAx).setNumeroVersao(res.getInt("Numero_Versao"));
				
				// Tells the code after the finally block whether to return the transaction or
				// throw.
				achou = true;

			}
			else {
				achou = false;
			}

		}
		catch (SQLException sqle) {
			// The SQL text goes into ExcecaoLocal so the failing statement can be identified from
			// the error.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente,
													  sqle));
		}
		catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			// Runs on success and on failure, so the cursor and statement are released before the
			// result is returned or the exception leaves the method.
			closeResultSet(res);
			closeStatement(pstmt);

		}
		
		System.out.println("MontadorTransCancComReceb::buscaPorChave()::FIM: " + transacao);
		if (achou) {
			return transacao;
		}
		else {
			System.out.println("MontadorTransCancComReceb::buscaPorChave()::objeto inexistente");
			throw new ExcecaoObjetoInexistente();
		}


	}

	public static void main(String[] args) {
	}

	/**
	 * Creates the instance on first use and reuses it on every later call.
	 */
	public static MontadorTransacaoCancelamentoTEF getMyInstance() {
		if (instanciaUnica == null)
			instanciaUnica = new MontadorTransacaoCancelamentoTEF();

		return instanciaUnica;
	}

}
