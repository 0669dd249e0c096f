/*
 * Loads a payment transaction by its key with two queries. The first query is assembled from named
 * SQL templates and fills a TransacaoPagamentoExtensivel with change, coupon, operator,
 * authorisation and general data, plus its payment items. The second query runs only when the
 * first one found a row and attaches the payment information records. A missing row ends in
 * ExcecaoObjetoInexistente, thrown only after all statements and result sets have been closed.
 * main is a manual harness that fetches one fixed key and prints the result.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPagto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorEventoTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacaoComAutorizacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Builds payment transactions from database rows through a shared instance and the generic
 * instantiator helpers.
 */
public class MontadorTransPagto extends InstanciadorUtilGenerico implements
		IntMontadorTransacao {

	private static MontadorTransPagto instanciaUnica;

	/**
	 * Template names resolved through GerenciadorTemplateStatement; the first two and
	 * WHERE_TABELAS_TRANS_PAGTO are spliced into BUSCA_TRANS_PAGTO_POR_CHAVE.
	 */
	private static final String NOMES_TABELAS_BASICAS = "NOMES_TABELAS_BASICAS";
	private static final String WHERE_TABELAS_BASICAS = "WHERE_TABELAS_BASICAS";
	private static final String BUSCA_TRANS_PAGTO_POR_CHAVE = "BUSCA_TRANS_PAGTO_POR_CHAVE";
	private static final String WHERE_TABELAS_TRANS_PAGTO = "WHERE_TABELAS_TRANS_PAGTO";

	/**
	 * Column labels read from the first query's result row.
	 */
	private static final String COD_OPERADOR = "Cod_Operador";
	private static final String IDF_FORMA_TROCO = "Idf_Forma_Troco";
	private static final String NUMERO_CUPOM = "Numero_Cupom";
	private static final String VALOR_TROCO = "Valor_Troco";

    private static final String BUSCA_INF_PAGTO = "BUSCA_INF_PAGTO";

	private MontadorTransPagto() {

	}

	public Transacao buscaPorChave(ChaveTransacao chave, Connection con)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		String templateCorrente = "";
		TransacaoPagamentoExtensivel trans = null;
		Troco troco = null;
		ChaveString chaveOperador = null;
		PreparedStatement pstmtTransPagto = null;
        PreparedStatement pstmtInfPagto = null;
		ResultSet resTransPagto = null;
		ResultSet resInfPagto = null;
		// Records whether the first query returned a row; it decides whether the second query runs
		// and whether the method returns or throws.
		boolean achou = false;
		try {

			// Substitutes the "%" markers in the main query template with the three fragments
			// fetched here.
			templateCorrente = GerenciadorTemplateStatement.preencheTemplate(
					BUSCA_TRANS_PAGTO_POR_CHAVE, "%",

			new String[] { GerenciadorTemplateStatement
					.getTemplate(NOMES_TABELAS_BASICAS),
					GerenciadorTemplateStatement
							.getTemplate(WHERE_TABELAS_BASICAS),
					GerenciadorTemplateStatement
							.getTemplate(WHERE_TABELAS_TRANS_PAGTO) });
			

			System.out
					.println("MontadorTransPagto::buscaPorChave()::templateCorrente: "
							+ templateCorrente);

			pstmtTransPagto = con.prepareStatement(templateCorrente);

			// Binds the key from parameter 1, the same way the insert handler does.
			pstmtTransPagto = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTransPagto, chave, 1 );
            
			resTransPagto = pstmtTransPagto.executeQuery();

			// Only the first row is read; any further rows are ignored.
			if (resTransPagto.next()) {
				
				int numeroCupom = resTransPagto.getInt(NUMERO_CUPOM);

				troco = new Troco();
				troco.setFormaTroco(resTransPagto.getInt(IDF_FORMA_TROCO));
				
				CSIBigDecimal trocoValor = CSIBigDecimal.ZERO;
				// A null change amount becomes zero; otherwise the JDBC BigDecimal is converted to
				// CSIBigDecimal through its string form.
				if(resTransPagto.getBigDecimal(VALOR_TROCO)!=null)
				    troco.setValor(new CSIBigDecimal(	resTransPagto.getBigDecimal(VALOR_TROCO).toString()	));
				else
					troco.setValor(trocoValor);
				
				chaveOperador = new ChaveString(resTransPagto
						.getString(COD_OPERADOR));

				// The transaction is built from the caller's key, not from key columns in the row,
				// with only the operator read from the result.
				trans = new TransacaoPagamentoExtensivel(chave.getNumero(),
						chave.getCodigoPdv(), chave.getData(), chaveOperador,
						chave.getCodigoLoja());

				// Both instantiators read their columns from the same current row, so they must
				// run before the result set is advanced or closed.
				InstanciadorTransacaoComAutorizacao.getMyInstance()
						.preencheDados(trans, resTransPagto);

				InstanciadorTransacao.getMyInstance().preencheDados(trans,	resTransPagto);
 
				trans.setTroco(troco);

				trans.setNumeroCupom(numeroCupom);

				// Payment items are loaded with a separate query on the same connection while the
				// first result set is still open.
				trans.setItensPagamento(InstanciadorEventoTransacao
						.getMyInstance().criaConjItensPagamento(con, chave));

				achou = true;

			} else {
				achou = false;
			}
			
            // Informacoes de pagamento so existem para uma transacao encontrada
            if (achou) {
                templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_INF_PAGTO);
                pstmtInfPagto = con.prepareStatement(templateCorrente);
                
			    // The payment-information query is bound with the same key from parameter 1.
			    pstmtInfPagto = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtInfPagto, chave, 1 );
                
			    resInfPagto = pstmtInfPagto.executeQuery();
                
                
			    // Converts every row of the second result set into the transaction's
			    // payment-information set.
			    trans.setInfoPagamentos(InstanciadorPagamento.getMyInstance()
                        .criaCjInfPagamento(con, resInfPagto));
            }

		} catch (SQLException sqle) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente,
					sqle));
		} catch (ExcecaoLocal e) {
			// Errors reported by the instantiators are wrapped as CAD errors.
			throw new ExcecaoErroCAD(e);
		} finally {
			// Cleanup runs on every path, including when the second query was never prepared.
			closeResultSet(resTransPagto);
			closeResultSet(resInfPagto);
			closeStatement(pstmtTransPagto);
			closeStatement(pstmtInfPagto);
		}

		System.out
				.println("MontadorTransPagto::buscaPorChave()::FIM: " + trans);

		// The not-found exception is raised only here, after cleanup, so no resource stays open
		// when the key has no row.
		if (achou) {
			return trans;
		} else {
			System.out
					.println("MontadorTransPagto::buscaPorChave()::objeto inexistente");
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Manual test entry point: it opens a JDBC connection with auto-commit, loads one transaction
	 * by a fixed key and prints its fields, payment information and exception reports.
	 */
	public static void main(String[] args) {

		Connection con = null;
		try {

			Class.forName("oracle.jdbc.driver.OracleDriver");

			con = DriverManager.getConnection(
					"jdbc:oracle:thin:@203.0.113.10:1521:ora92", "USUARIO",
					"SENHA");
			con.setAutoCommit(true);

			// The cast holds because buscaPorChave always builds a TransacaoPagamentoExtensivel;
			// an unknown key reaches the catch below as ExcecaoObjetoInexistente.
			TransacaoPagamento trans = (TransacaoPagamento) MontadorTransPagto
					.getMyInstance().buscaPorChave(
							new ChaveTransacao(new Data(1, 3, 2006), "2", 12,
									"0018"), con);

			System.out.println("trans.getChaveString() =  "
					+ trans.getChaveString());
			System.out.println("trans.getNumeroCupom() = "
					+ trans.getNumeroCupom());
			System.out.println("trans.getTroco().getValor() = "
					+ trans.getTroco().getValor());
			System.out.println("trans.getTroco().getFormaTroco() = "
					+ trans.getTroco().getFormaTroco());
			System.out.println("trans.getTroco().getChaveOperador() = "
					+ trans.getChaveOperador().toString());
			System.out.println("trans.getTroco().getTipoTransacao() = "
					+ trans.getTipoTransacao());
			System.out.println("trans.getStatus() = " + trans.getStatus());
			System.out.println("trans.getDataAbertura() = "
					+ trans.getDataAbertura());
			System.out.println("trans.getDataUltimaAlteracao() = "
					+ trans.getDataUltimaAlteracao());
			System.out.println("trans.getDataInicioValidade() = "
					+ trans.getDataInicioValidade());
			System.out.println("trans.getNumeroVersao() = "
					+ trans.getNumeroVersao());


			// Prints each payment-information entry, including its credited company's description.
			ConjuntoInformacoesPagamento cj = trans.getInfoPagamentos();
			Enumeration enumeration = cj.elementos();
			while (enumeration.hasMoreElements()) {
				InformacoesPagamento info = (InformacoesPagamento) enumeration
						.nextElement();
				System.out.println("trans.getInfo() = " + info);
				
				System.out.println(info.getChave());
                System.out.println(info.getCodigoBarras());
                System.out.println(info.getDado());
    			System.out.println(info.getNumeroDoc());
    			System.out.println(info.getDado().getEmpresaCreditada().getDescricao());
                
				
			}

			// The exception-report set may be null, so it is checked before it is enumerated.
			ConjuntoInformeExcecao conjInfExec = trans.getInformeExcecao();
			if (conjInfExec != null) {
				enumeration = conjInfExec.elementos();
				System.out.println("enum = " + enumeration);
				while (enumeration.hasMoreElements()) {
					InformeExcecao infExec = (InformeExcecao) enumeration
							.nextElement();
					System.out.println("infExec = " + infExec);
					if (infExec != null) {
						System.out.println("  infExec.getChaveString(): "
								+ infExec.getChaveString());
						System.out.println("  infExec.getCodigoMensagem(): "
								+ infExec.getCodigoMensagem());
						System.out.println("  infExec.getComplemento(): "
								+ infExec.getComplemento());
						System.out.println("  infExec.getHora(): "
								+ infExec.getHora());
						System.out.println("  infExec.getNomeExcecao(): "
								+ infExec.getNomeExcecao());
						String[] detalhes = infExec.getInformacoesDetalhe();
						// Detail lines are optional, so the array is checked for null before the
						// loop.
						if (detalhes != null) {
							for (int i = 0; i < detalhes.length; i++) {
								System.out.println("  \t\tdetalhes[" + i
										+ "]: " + detalhes[i]);
							}
						}
					}
				}
			}

			System.out.println("################     FIM     #################");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lazy singleton accessor; the instance is created on the first call and reused afterwards.
	 */
	public static MontadorTransPagto getMyInstance() {
		if (instanciaUnica == null) {
			instanciaUnica = new MontadorTransPagto();
		}
		return instanciaUnica;
	}
}
