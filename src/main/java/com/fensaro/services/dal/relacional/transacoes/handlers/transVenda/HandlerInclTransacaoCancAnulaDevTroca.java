/*
 * Writes a cancellation, annulment, return or exchange sale transaction over a JDBC connection,
 * then creates or updates the customer record tied to the exchange. executeObject2DB fills the
 * INSERT_TRANSACAO_CANC_ANULA_DEV_TROCA template through preencherStatement, runs it, and then
 * hands the transaction's customer data to one of three upsert helpers. Each helper looks the
 * customer up by CPF/CNPJ and runs either an include or an update template, so a known customer is
 * overwritten rather than duplicated. The lazily created singleton is the only shared state. Each
 * method closes its own statement in a finally block.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;

/**
 * Classe responsavel por persistir a transacao TransacaoCancAnulaDevTroca. Transacao pode referenciar um simples
 * cancelamento, uma devolucao, uma anulacao ou uma troca.
 */
public class HandlerInclTransacaoCancAnulaDevTroca extends HandlerObject2Db {

	/**
	 * Created on the first getInstance call and returned on every later call; the handler keeps no
	 * per-call fields, so one instance serves all transactions.
	 */
	private static HandlerInclTransacaoCancAnulaDevTroca singleton;

	/**
	 * The transaction key is bound starting here. Its parts take the positions before
	 * COL_EVENTO_AUTORIZACAO, so parameters 1 to 4, the same four-slot width that the
	 * null-original branch of preencherStatement fills.
	 */
	private static final int COL_CHAVE_TRANSACAO = 1;

	/**
	 * The constants chain by +1, so this one and the following constants resolve to 5 (event), 6
	 * (user), 7 (operator), 8 (coupon number), 9 (coupon type), 10 and 11 (change form and value),
	 * 12 (processed order) and 13 (original key). Reordering the template's columns means shifting
	 * this chain.
	 */
	private static final int COL_EVENTO_AUTORIZACAO = 5;

	private static final int COL_USUARIO_AUTORIZACAO = COL_EVENTO_AUTORIZACAO + 1;

	private static final int COL_CHAVE_OPERADOR = COL_USUARIO_AUTORIZACAO + 1;

	private static final int COL_NUMERO_CUPOM = COL_CHAVE_OPERADOR + 1;

	private static final int COL_TIPO_CUPOM = COL_NUMERO_CUPOM + 1;

	private static final int COL_FORMA_TROCO = COL_TIPO_CUPOM + 1;

	private static final int COL_VALOR_TROCO = COL_FORMA_TROCO + 1;

	private static final int COL_PEDIDO_PROCESSADO = COL_VALOR_TROCO + 1;

	/**
	 * Evaluates to 13. The original transaction key occupies 13 to 16, which is why the extensible
	 * fields in preencherStatement start at the fixed position 17.
	 */
	private static final int COL_CHAVE_TRANSACAO_ORIGINAL = COL_PEDIDO_PROCESSADO + 1;

	/**
	 * Lazy creation with a plain null check; the first caller builds the instance and later
	 * callers reuse it.
	 */
	public static HandlerInclTransacaoCancAnulaDevTroca getInstance() {
		if (singleton == null) {
			singleton = new HandlerInclTransacaoCancAnulaDevTroca();
		}
		return singleton;
	}

	/**
	 * Returns true when Class.forName can load the named class and false when it throws
	 * ClassNotFoundException. Loading also runs the class's static initialisers the first time.
	 * executeObject2DB uses this as a guard before its instanceof checks on the extensible
	 * transaction type.
	 */
	public boolean isClass(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * The transaction row is written first and the customer second, both on the caller's
	 * connection; this method neither commits nor rolls back. An SQLException from the transaction
	 * insert is wrapped with the SQL text into ExcecaoErroCAD. ExcecaoErroCAD thrown by the
	 * customer helpers propagates unchanged, and their boolean results are ignored here.
	 */
	public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// The SQL text comes from a named template, so the column order that preencherStatement
		// binds must match that template.
		String comandoSql = GerenciadorTemplateStatement.getTemplate("INSERT_TRANSACAO_CANC_ANULA_DEV_TROCA");

		PreparedStatement statement = null;
		try {
			statement = conexaoBanco.prepareStatement(comandoSql);
			TransacaoCancAnulaDevTroca transacao = (TransacaoCancAnulaDevTroca) objetoPersistente;

			// All parameters, including the original-key columns 13 to 16 and the extensible
			// columns 17 to 26, are set before executeUpdate; an unset position would make the
			// driver reject the statement.
			preencherStatement(statement, transacao);
			statement.executeUpdate();
			// Branch priority: a non-null ClienteTrocaExtensivel wins and goes to the _EXTENSIVEL
			// tables. Otherwise a non-null DadosClienteTrocaExtensivel goes to the overload that
			// also stores the municipality code. Otherwise the plain DadosClienteTroca is used.
			if (isClass("com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel") && transacao instanceof TransacaoCancAnulaDevTrocaExtensivel
					&& ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getClienteTrocaExtensivel() != null) {
				inserirClienteTrocaExtensivel(((TransacaoCancAnulaDevTrocaExtensivel) transacao).getClienteTrocaExtensivel(), conexaoBanco);
			} else if (isClass("com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel") && transacao instanceof TransacaoCancAnulaDevTrocaExtensivel
					&& ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getClienteTrocaExt() != null) {
				inserirDadoClienteTroca(((TransacaoCancAnulaDevTrocaExtensivel) transacao).getClienteTrocaExt(), conexaoBanco);
			} else {
				// When getClienteTroca returns null, the helper skips all SQL and returns false,
				// so the transaction row stands without a customer row.
				inserirDadoClienteTroca(((TransacaoCancAnulaDevTrocaExtensivel) transacao).getClienteTroca(), conexaoBanco);

			}
		} catch (SQLException sqle) {
			// Carries the failing SQL text together with the driver exception so the caller sees
			// which template failed.
			ExcecaoLocal excecaoLocal = new ExcecaoLocal("", "", comandoSql, sqle);
			throw new ExcecaoErroCAD(excecaoLocal);

		} finally {
			closeStatement(statement);
		}
	}

	/**
	 * Upserts the customer on the INCLUIR_CLIENTE_TROCA / ATUALIZAR_CLIENTE_TROCA templates and
	 * returns true only after a statement executes. A null dct returns false without touching the
	 * database. SQL failures surface as ExcecaoErroCAD. Any other exception is printed and
	 * swallowed, leaving false.
	 */
	private boolean inserirDadoClienteTroca(DadosClienteTroca dct, Connection conexaoBanco) throws ExcecaoErroCAD {
		boolean retorno = false;
		PreparedStatement statement = null;
		String comandoSql = null;

		if (dct != null) {
			try {
				// A null result from the registry lookup selects the insert path; any existing row
				// for this CPF/CNPJ selects the update path, keyed on the same value.
				if (FabricaDALEP.getCadastroClienteTroca().consultarClientePorCpfCnpj(dct.getCpfCnpjCliente().getValor()) == null) { // Fazendo

					// Inclusao
					// Na
					// Tabela
					// Cliente
					comandoSql = GerenciadorTemplateStatement.getTemplate("INCLUIR_CLIENTE_TROCA");
					statement = conexaoBanco.prepareStatement(comandoSql);
					statement.clearParameters();
					CPF cpf = null;
					CGC cgc = null;
					// The padded copy is used only to decide person type; parameter 1 below still
					// receives the raw, unpadded value.
					String CPFCNPJ = dct.getCpfCnpjCliente().getValor();
					// Values shorter than 11 characters are filled with '0' to exactly 11. For
					// example, "12345" (5 chars) becomes an 11-character string whose first 9
					// characters form the body and last 2 the suffix in the split below.
					if (CPFCNPJ.length() < 11) {
						CPFCNPJ = StringUtil.completaString(CPFCNPJ, 11, '0', true);
					}
					/* verificando se e um CPF ou CGC */

					try {
						// The value is split into everything but its last two characters and those
						// two characters. If the CPF constructor throws, a CGC is tried on the
						// same split; if both throw, both stay null.
						cpf = new CPF(CPFCNPJ.substring(0, CPFCNPJ.length() - 2), CPFCNPJ.substring(CPFCNPJ.length() - 2, CPFCNPJ.length()));
					} catch (Exception e) {
						try {
							cgc = new CGC(CPFCNPJ.substring(0, CPFCNPJ.length() - 2), CPFCNPJ.substring(CPFCNPJ.length() - 2, CPFCNPJ.length()));
						} catch (Exception e1) {
						}
					}

					statement.setString(1, dct.getCpfCnpjCliente().getValor());// CPFCNPJ
					// Defaults to "F" and switches to "J" only when the CGC construction
					// succeeded. A value that built a CPF, or that neither type accepted, is
					// stored as "F".
					statement.setString(2, "F");
					if (cgc != null) {
						statement.setString(2, "J");
					}
					// Parameters 3 to 7 are read without null guards. A null wrapper here throws
					// NullPointerException, which the generic catch prints, so no row is written
					// and the method returns false.
					statement.setString(3, dct.getNomeCliente().getValor());
					statement.setString(4, dct.getRg().getValor());
					statement.setString(5, dct.getOrgao().getValor());
					statement.setDate(6, ConversorTiposBanco.toSqlDate(dct.getDataNascimento().getValor()));
					statement.setString(7, dct.getTelefone().getValor());

					// Parameters 8 to 13 are optional. A null wrapper, a null value or any
					// exception while reading binds SQL NULL as VARCHAR, so a missing address part
					// never aborts the insert.
					try {
						if (dct.getEndereco().getValor() != null && dct.getEndereco().getValor() != null) {
							statement.setString(8, dct.getEndereco().getValor());
						} else {
							statement.setNull(8, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(8, Types.VARCHAR);
					}

					try {
						if (dct.getCep() != null && dct.getCep().getValor() != null) {
							statement.setString(9, dct.getCep().getValor());
						} else {
							statement.setNull(9, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(9, Types.VARCHAR);
					}

					try {
						if (dct.getCidade() != null && dct.getCidade().getValor() != null) {
							statement.setString(10, dct.getCidade().getValor());
						} else {
							statement.setNull(10, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(10, Types.VARCHAR);
					}

					try {
						if (dct.getEstado() != null && dct.getEstado().getValor() != null) {
							statement.setString(11, dct.getEstado().getValor());
						} else {
							statement.setNull(11, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(11, Types.VARCHAR);
					}
					try {
						if (dct.getBairro() != null && dct.getBairro().getValor() != null) {
							statement.setString(12, dct.getBairro().getValor());
						} else {
							statement.setNull(12, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(12, Types.VARCHAR);
					}
					try {
						if (dct.getNumero() != null && dct.getNumero().getValor() != null) {
							statement.setString(13, dct.getNumero().getValor());
						} else {
							statement.setNull(13, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(13, Types.VARCHAR);
					}

					// In this overload the municipality code is always bound as NULL; only the
					// extensible variants fill it.
					try {
						// por enquanto o campo 'codigo do municipio' sempre vai ser vazio
						statement.setNull(14, Types.VARCHAR);
					} catch (Exception e) {
						statement.setNull(14, Types.VARCHAR);
					}

					// retorno becomes true only when execute returns without throwing, whatever
					// the affected row count.
					statement.execute();
					retorno = true;
				} else {
					// The update binds the same fields shifted down by two: name to phone at 1 to
					// 5, address parts at 6 to 11, municipality at 12, and the CPF/CNPJ last at 13
					// to identify the row.
					comandoSql = GerenciadorTemplateStatement.getTemplate("ATUALIZAR_CLIENTE_TROCA");
					statement = conexaoBanco.prepareStatement(comandoSql);
					statement.clearParameters();
					statement.setString(1, dct.getNomeCliente().getValor());
					statement.setString(2, dct.getRg().getValor());
					statement.setString(3, dct.getOrgao().getValor());
					statement.setDate(4, ConversorTiposBanco.toSqlDate(dct.getDataNascimento().getValor()));
					statement.setString(5, dct.getTelefone().getValor());

					try {
						if (dct.getEndereco().getValor() != null && dct.getEndereco().getValor() != null) {
							statement.setString(6, dct.getEndereco().getValor());
						} else {
							statement.setNull(6, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(6, Types.VARCHAR);
					}

					try {
						if (dct.getCep() != null && dct.getCep().getValor() != null) {
							statement.setString(7, dct.getCep().getValor());
						} else {
							statement.setNull(7, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(7, Types.VARCHAR);
					}

					try {
						if (dct.getCidade() != null && dct.getCidade().getValor() != null) {
							statement.setString(8, dct.getCidade().getValor());
						} else {
							statement.setNull(8, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(8, Types.VARCHAR);
					}

					try {
						if (dct.getEstado() != null && dct.getEstado().getValor() != null) {
							statement.setString(9, dct.getEstado().getValor());
						} else {
							statement.setNull(9, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(9, Types.VARCHAR);
					}
					try {
						if (dct.getBairro() != null && dct.getBairro().getValor() != null) {
							statement.setString(10, dct.getBairro().getValor());
						} else {
							statement.setNull(10, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(10, Types.VARCHAR);
					}
					try {
						if (dct.getNumero() != null && dct.getNumero().getValor() != null) {
							statement.setString(11, dct.getNumero().getValor());
						} else {
							statement.setNull(11, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(11, Types.VARCHAR);
					}

					try {
						// por enquanto o campo 'codigo do municipio' sempre vai ser vazio
						statement.setNull(12, Types.VARCHAR);
					} catch (Exception e) {
						statement.setNull(12, Types.VARCHAR);
					}
					// If reading the CPF/CNPJ throws, an empty string is bound instead, so the
					// update still runs with "" as the key value.
					try {
						statement.setString(13, dct.getCpfCnpjCliente().getValor());
					} catch (Exception e) {
						statement.setString(13, "");
					}

					statement.execute();
					retorno = true;
				}
			} catch (SQLException sqle) {
				// Only SQLException is converted here; the generic catch below swallows every
				// other exception.
				ExcecaoLocal excecaoLocal = new ExcecaoLocal("", "", comandoSql, sqle);
				throw new ExcecaoErroCAD(excecaoLocal);
			} catch (Exception e) {
				// Non-SQL failures, such as a null mandatory wrapper or a failing registry lookup
				// that is not an SQLException, are printed and leave retorno false.
				e.printStackTrace();
			} finally {
				// Runs on every path. The statement is still null if the failure happened before
				// prepareStatement.
				closeStatement(statement);
			}

		}
		return retorno;
	}

	/**
	 * Same upsert as the DadosClienteTroca overload and on the same templates. The difference is
	 * that the municipality code is taken from dct: at parameter 14 on insert and 12 on update,
	 * with NULL when absent or when reading it throws.
	 */
	private boolean inserirDadoClienteTroca(DadosClienteTrocaExtensivel dct, Connection conexaoBanco) throws ExcecaoErroCAD {
		boolean retorno = false;
		PreparedStatement statement = null;
		String comandoSql = null;

		if (dct != null) {
			try {
				// Uses the same ClienteTroca registry lookup as the base overload, so both
				// overloads share one set of customer rows keyed by CPF/CNPJ.
				if (FabricaDALEP.getCadastroClienteTroca().consultarClientePorCpfCnpj(dct.getCpfCnpjCliente().getValor()) == null) { // Fazendo

					// Inclusao
					// Na
					// Tabela
					// Cliente
					comandoSql = GerenciadorTemplateStatement.getTemplate("INCLUIR_CLIENTE_TROCA");
					statement = conexaoBanco.prepareStatement(comandoSql);
					statement.clearParameters();
					CPF cpf = null;
					CGC cgc = null;
					String CPFCNPJ = dct.getCpfCnpjCliente().getValor();
					if (CPFCNPJ.length() < 11) {
						CPFCNPJ = StringUtil.completaString(CPFCNPJ, 11, '0', true);
					}
					/* verificando se e um CPF ou CGC */

					try {
						cpf = new CPF(CPFCNPJ.substring(0, CPFCNPJ.length() - 2), CPFCNPJ.substring(CPFCNPJ.length() - 2, CPFCNPJ.length()));
					} catch (Exception e) {
						try {
							cgc = new CGC(CPFCNPJ.substring(0, CPFCNPJ.length() - 2), CPFCNPJ.substring(CPFCNPJ.length() - 2, CPFCNPJ.length()));
						} catch (Exception e1) {
						}
					}

					statement.setString(1, dct.getCpfCnpjCliente().getValor());// CPFCNPJ
					statement.setString(2, "F");
					if (cgc != null) {
						statement.setString(2, "J");
					}
					statement.setString(3, dct.getNomeCliente().getValor());
					statement.setString(4, dct.getRg().getValor());
					statement.setString(5, dct.getOrgao().getValor());
					statement.setDate(6, ConversorTiposBanco.toSqlDate(dct.getDataNascimento().getValor()));
					statement.setString(7, dct.getTelefone().getValor());

					try {
						if (dct.getEndereco().getValor() != null && dct.getEndereco().getValor() != null) {
							statement.setString(8, dct.getEndereco().getValor());
						} else {
							statement.setNull(8, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(8, Types.VARCHAR);
					}

					try {
						if (dct.getCep() != null && dct.getCep().getValor() != null) {
							statement.setString(9, dct.getCep().getValor());
						} else {
							statement.setNull(9, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(9, Types.VARCHAR);
					}

					try {
						if (dct.getCidade() != null && dct.getCidade().getValor() != null) {
							statement.setString(10, dct.getCidade().getValor());
						} else {
							statement.setNull(10, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(10, Types.VARCHAR);
					}

					try {
						if (dct.getEstado() != null && dct.getEstado().getValor() != null) {
							statement.setString(11, dct.getEstado().getValor());
						} else {
							statement.setNull(11, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(11, Types.VARCHAR);
					}
					try {
						if (dct.getBairro() != null && dct.getBairro().getValor() != null) {
							statement.setString(12, dct.getBairro().getValor());
						} else {
							statement.setNull(12, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(12, Types.VARCHAR);
					}
					try {
						if (dct.getNumero() != null && dct.getNumero().getValor() != null) {
							statement.setString(13, dct.getNumero().getValor());
						} else {
							statement.setNull(13, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(13, Types.VARCHAR);
					}

					// The code is bound only when both its wrapper and its value are non-null;
					// otherwise, or on any exception, VARCHAR NULL is bound.
					try {
						if (dct instanceof DadosClienteTrocaExtensivel && dct.getCodigoMunicipio() != null
								&& dct.getCodigoMunicipio().getValor() != null) {
							statement.setString(14, dct.getCodigoMunicipio().getValor());
						} else {
							statement.setNull(14, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(14, Types.VARCHAR);
					}

					statement.execute();
					retorno = true;
				} else {

					// The update layout matches the base overload: fields 1 to 11, municipality at
					// 12, CPF/CNPJ at 13.
					comandoSql = GerenciadorTemplateStatement.getTemplate("ATUALIZAR_CLIENTE_TROCA");
					statement = conexaoBanco.prepareStatement(comandoSql);
					statement.clearParameters();
					statement.setString(1, dct.getNomeCliente().getValor());
					statement.setString(2, dct.getRg().getValor());
					statement.setString(3, dct.getOrgao().getValor());
					statement.setDate(4, ConversorTiposBanco.toSqlDate(dct.getDataNascimento().getValor()));
					statement.setString(5, dct.getTelefone().getValor());

					try {
						if (dct.getEndereco().getValor() != null && dct.getEndereco().getValor() != null) {
							statement.setString(6, dct.getEndereco().getValor());
						} else {
							statement.setNull(6, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(6, Types.VARCHAR);
					}

					try {
						if (dct.getCep() != null && dct.getCep().getValor() != null) {
							statement.setString(7, dct.getCep().getValor());
						} else {
							statement.setNull(7, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(7, Types.VARCHAR);
					}

					try {
						if (dct.getCidade() != null && dct.getCidade().getValor() != null) {
							statement.setString(8, dct.getCidade().getValor());
						} else {
							statement.setNull(8, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(8, Types.VARCHAR);
					}

					try {
						if (dct.getEstado() != null && dct.getEstado().getValor() != null) {
							statement.setString(9, dct.getEstado().getValor());
						} else {
							statement.setNull(9, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(9, Types.VARCHAR);
					}
					try {
						if (dct.getBairro() != null && dct.getBairro().getValor() != null) {
							statement.setString(10, dct.getBairro().getValor());
						} else {
							statement.setNull(10, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(10, Types.VARCHAR);
					}
					try {
						if (dct.getNumero() != null && dct.getNumero().getValor() != null) {
							statement.setString(11, dct.getNumero().getValor());
						} else {
							statement.setNull(11, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(11, Types.VARCHAR);
					}

					try {
						if (dct instanceof DadosClienteTrocaExtensivel && dct.getCodigoMunicipio() != null
								&& dct.getCodigoMunicipio().getValor() != null) {
							statement.setString(12, dct.getCodigoMunicipio().getValor());
						} else {
							statement.setNull(12, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(12, Types.VARCHAR);
					}

					try {
						statement.setString(13, dct.getCpfCnpjCliente().getValor());
					} catch (Exception e) {
						statement.setString(13, "");
					}

					statement.execute();
					retorno = true;
				}
			} catch (SQLException sqle) {
				ExcecaoLocal excecaoLocal = new ExcecaoLocal("", "", comandoSql, sqle);
				throw new ExcecaoErroCAD(excecaoLocal);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeStatement(statement);
			}

		}
		return retorno;
	}

	/**
	 * Upserts into the extensible customer tables through
	 * INCLUIR_/ATUALIZAR_CLIENTE_TROCA_EXTENSIVEL. The insert has 15 parameters and the update 14.
	 * Beyond the base fields, it stores the municipality code and the Receita Federal consultation
	 * identifier. Null input, return value and exception handling follow the other two helpers.
	 */
	private boolean inserirClienteTrocaExtensivel(ClienteTrocaExtensivel dct, Connection conexaoBanco) throws ExcecaoErroCAD {
		boolean retorno = false;
		PreparedStatement statement = null;
		String comandoSql = null;

		if (dct != null) {
			try {
				// The lookup goes through the extensible registry, so a customer recorded only in
				// the plain table still takes the insert path here.
				if (FabricaDALEP.getCadastroClienteTrocaExtensivel().consultarClienteTrocaExtensivelCpfCnpj(dct.getCpfCnpjCliente().getValor()) == null) {
					comandoSql = GerenciadorTemplateStatement.getTemplate("INCLUIR_CLIENTE_TROCA_EXTENSIVEL");
					statement = conexaoBanco.prepareStatement(comandoSql);
					statement.clearParameters();
					CPF cpf = null;
					CGC cgc = null;
					String CPFCNPJ = dct.getCpfCnpjCliente().getValor();
					if (CPFCNPJ.length() < 11) {
						CPFCNPJ = StringUtil.completaString(CPFCNPJ, 11, '0', true);
					}
					/* verificando se e um CPF ou CGC */

					try {
						cpf = new CPF(CPFCNPJ.substring(0, CPFCNPJ.length() - 2), CPFCNPJ.substring(CPFCNPJ.length() - 2, CPFCNPJ.length()));
					} catch (Exception e) {
						try {
							cgc = new CGC(CPFCNPJ.substring(0, CPFCNPJ.length() - 2), CPFCNPJ.substring(CPFCNPJ.length() - 2, CPFCNPJ.length()));
						} catch (Exception e1) {
						}
					}

					// Person type is decided by the same padding, CPF-then-CGC test as in the
					// other helpers: "J" only when a CGC could be built.
					statement.setString(1, dct.getCpfCnpjCliente().getValor());// CPFCNPJ
					statement.setString(2, "F");
					if (cgc != null) {
						statement.setString(2, "J");
					}
					statement.setString(3, dct.getNomeCliente().getValor());
					statement.setString(4, dct.getRg().getValor());
					statement.setString(5, dct.getOrgao().getValor());
					statement.setDate(6, ConversorTiposBanco.toSqlDate(dct.getDataNascimento().getValor()));
					statement.setString(7, dct.getTelefone().getValor());

					try {
						if (dct.getEndereco().getValor() != null && dct.getEndereco().getValor() != null) {
							statement.setString(8, dct.getEndereco().getValor());
						} else {
							statement.setNull(8, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(8, Types.VARCHAR);
					}

					try {
						if (dct.getCep() != null && dct.getCep().getValor() != null) {
							statement.setString(9, dct.getCep().getValor());
						} else {
							statement.setNull(9, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(9, Types.VARCHAR);
					}

					try {
						if (dct.getCidade() != null && dct.getCidade().getValor() != null) {
							statement.setString(10, dct.getCidade().getValor());
						} else {
							statement.setNull(10, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(10, Types.VARCHAR);
					}

					try {
						if (dct.getEstado() != null && dct.getEstado().getValor() != null) {
							statement.setString(11, dct.getEstado().getValor());
						} else {
							statement.setNull(11, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(11, Types.VARCHAR);
					}
					try {
						if (dct.getBairro() != null && dct.getBairro().getValor() != null) {
							statement.setString(12, dct.getBairro().getValor());
						} else {
							statement.setNull(12, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(12, Types.VARCHAR);
					}
					try {
						if (dct.getNumero() != null && dct.getNumero().getValor() != null) {
							statement.setString(13, dct.getNumero().getValor());
						} else {
							statement.setNull(13, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(13, Types.VARCHAR);
					}

					try {
						if (dct instanceof ClienteTrocaExtensivel && dct.getCodigoMunicipio() != null
								&& dct.getCodigoMunicipio().getValor() != null) {
							statement.setString(14, dct.getCodigoMunicipio().getValor());
						} else {
							statement.setNull(14, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(14, Types.VARCHAR);
					}
					// The consultation identifier defaults to "N" when it is null,
					// whitespace-only, or its getter throws. For example, "  " trims to "" and is
					// stored as "N".
					try {
						if (dct instanceof ClienteTrocaExtensivel && dct.getIdentConsultaReceitaFederal() != null
								&& !dct.getIdentConsultaReceitaFederal().trim().equals("")) {
							statement.setString(15, dct.getIdentConsultaReceitaFederal());
						} else {
							statement.setString(15, "N");
						}
					} catch (Exception e) {
						statement.setString(15, "N");
					}

					statement.execute();
					retorno = true;
				} else {
					// Parameters 1 to 11 mirror the other update templates. Municipality is at 12,
					// the consultation identifier at 13 and the CPF/CNPJ key at 14.
					comandoSql = GerenciadorTemplateStatement.getTemplate("ATUALIZAR_CLIENTE_TROCA_EXTENSIVEL");
					statement = conexaoBanco.prepareStatement(comandoSql);
					statement.clearParameters();

					statement.setString(1, dct.getNomeCliente().getValor());

					statement.setString(2, dct.getRg().getValor());
					statement.setString(3, dct.getOrgao().getValor());
					statement.setDate(4, ConversorTiposBanco.toSqlDate(dct.getDataNascimento().getValor()));
					statement.setString(5, dct.getTelefone().getValor());

					try {
						if (dct.getEndereco().getValor() != null && dct.getEndereco().getValor() != null) {
							statement.setString(6, dct.getEndereco().getValor());
						} else {
							statement.setNull(6, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(6, Types.VARCHAR);
					}

					try {
						if (dct.getCep() != null && dct.getCep().getValor() != null) {
							statement.setString(7, dct.getCep().getValor());
						} else {
							statement.setNull(7, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(7, Types.VARCHAR);
					}

					try {
						if (dct.getCidade() != null && dct.getCidade().getValor() != null) {
							statement.setString(8, dct.getCidade().getValor());
						} else {
							statement.setNull(8, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(8, Types.VARCHAR);
					}

					try {
						if (dct.getEstado() != null && dct.getEstado().getValor() != null) {
							statement.setString(9, dct.getEstado().getValor());
						} else {
							statement.setNull(9, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(9, Types.VARCHAR);
					}
					try {
						if (dct.getBairro() != null && dct.getBairro().getValor() != null) {
							statement.setString(10, dct.getBairro().getValor());
						} else {
							statement.setNull(10, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(10, Types.VARCHAR);
					}
					try {
						if (dct.getNumero() != null && dct.getNumero().getValor() != null) {
							statement.setString(11, dct.getNumero().getValor());
						} else {
							statement.setNull(11, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(11, Types.VARCHAR);
					}

					try {
						if (dct instanceof ClienteTrocaExtensivel && dct.getCodigoMunicipio() != null
								&& dct.getCodigoMunicipio().getValor() != null) {
							statement.setString(12, dct.getCodigoMunicipio().getValor());
						} else {
							statement.setNull(12, Types.VARCHAR);
						}
					} catch (Exception e) {
						statement.setNull(12, Types.VARCHAR);
					}
					// The same "N" default as in the insert path, bound at 13 because the update
					// has no person-type or CPF/CNPJ parameter ahead of the fields.
					try {
						if (dct instanceof ClienteTrocaExtensivel && dct.getIdentConsultaReceitaFederal() != null
								&& !dct.getIdentConsultaReceitaFederal().trim().equals("")) {
							statement.setString(13, dct.getIdentConsultaReceitaFederal());
						} else {
							statement.setString(13, "N");
						}
					} catch (Exception e) {
						statement.setString(13, "N");
					}

					// As in the other helpers, the key falls back to "" when it cannot be read.
					try {
						statement.setString(14, dct.getCpfCnpjCliente().getValor());
					} catch (Exception e) {
						statement.setString(14, "");
					}

					statement.execute();
					retorno = true;
				}
			} catch (SQLException sqle) {
				ExcecaoLocal excecaoLocal = new ExcecaoLocal("", "", comandoSql, sqle);
				throw new ExcecaoErroCAD(excecaoLocal);
			} catch (Exception e) {
				// A non-SQL failure leaves retorno false, and executeObject2DB ignores that value.
				e.printStackTrace();
			} finally {
				closeStatement(statement);
			}

		}
		return retorno;
	}

	/**
	 * Binds every parameter of the transaction insert in this layout: key 1 to 4, authorisation
	 * and coupon data 5 to 12, original key 13 to 16, and extensible fields 17 to 26.
	 * Non-extensible transactions get fixed defaults at 17 to 26 so the same template serves both.
	 * SQLException propagates to executeObject2DB.
	 */
	private void preencherStatement(PreparedStatement statement, TransacaoCancAnulaDevTroca transacao) throws ExcecaoErroCAD, SQLException {
		PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement, transacao.getChave(), COL_CHAVE_TRANSACAO);
		// These casts assume each key is a ChaveString; any other Chave type throws
		// ClassCastException, which is not caught here.
		ChaveString eventoAutorizacao = (ChaveString) transacao.getEventoAutorizacao();
		ChaveString usuarioAutorizacao = (ChaveString) transacao.getUsuarioAutorizacao();
		ChaveString chaveOperador = (ChaveString) transacao.getChaveOperador();
		int numeroCupom = transacao.getNumeroCupom();
		String tipoCupom = transacao.getTipoCupom();
		Troco troco = transacao.getTroco();
		// Only one processed order is stored. When the set is null or empty, null is bound;
		// otherwise the first element the enumeration yields is used and any others are not
		// written.
		String pedidoProcessado = null;
		ConjuntoString pedidosProcessados = transacao.getPedidosProcessados();
		Enumeration elementos = null;
		if (pedidosProcessados != null) {
			elementos = pedidosProcessados.elementos();
		}

		if (elementos != null) {
			if (elementos.hasMoreElements()) {
				pedidoProcessado = (String) elementos.nextElement();
			}
		}

		ChaveTransacao chaveTransacaoOriginal = transacao.getChaveTransacaoOriginal();

		setChaveString(COL_EVENTO_AUTORIZACAO, statement, eventoAutorizacao);
		setChaveString(COL_USUARIO_AUTORIZACAO, statement, usuarioAutorizacao);
		setChaveString(COL_CHAVE_OPERADOR, statement, chaveOperador);
		// numeroCupom is a primitive int and is bound as-is, so 0 is stored as 0 rather than NULL.
		statement.setInt(COL_NUMERO_CUPOM, numeroCupom);
		setString(COL_TIPO_CUPOM, statement, tipoCupom);
		// The change is split over two consecutive positions, 10 for its form and 11 for its
		// value.
		setTroco(COL_FORMA_TROCO, COL_VALOR_TROCO, statement, troco);
		setString(COL_PEDIDO_PROCESSADO, statement, pedidoProcessado);
		// Extensible transactions fill 17 to 26 from their own getters. Each read that may throw
		// has a local fallback, so a partly populated transaction still produces a complete
		// parameter set.
		if (transacao instanceof TransacaoCancAnulaDevTrocaExtensivel) {
			int numeroCupomVenda;
			// A NullPointerException from the getter is treated as "no sale coupon" (0), which the
			// check below turns into SQL NULL.
			try {
				numeroCupomVenda = ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getNumeroCupomVenda();
			} catch (NullPointerException e) {
				numeroCupomVenda = 0;
			}
			Chave chaveOperadorVenda;
			try {
				chaveOperadorVenda = ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getChaveOperadorVenda();
			} catch (ArrayIndexOutOfBoundsException e) {
				chaveOperadorVenda = null;
			}
			// The operator key is stored through its toString form; an
			// ArrayIndexOutOfBoundsException while reading it also leads to NULL.
			if (chaveOperadorVenda != null) {
				setString(18, statement, chaveOperadorVenda.toString());// chave_operador_venda
			} else {
				setString(18, statement, null);// chave_operador_venda
			}
			// Only positive numbers are stored. For example, 0 (including the fallback above) or
			// -1 bind INTEGER NULL, while 1523 binds 1523.
			if (numeroCupomVenda > 0) {
				statement.setInt(19, numeroCupomVenda); // numero_cupom_venda
			} else {
				statement.setNull(19, Types.INTEGER);
			}
			// Order action goes to 17, even though its position comes numerically before the
			// operator and coupon fields set above; positions are independent of binding order.
			if (((TransacaoCancAnulaDevTrocaExtensivel) transacao).getAcaoPedido() != null) {
				setString(17, statement, ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getAcaoPedido());// acao_pedido
			} else {
				setString(17, statement, null); // acao_pedido
			}
			// "S" when the campaign collection is non-null and has at least one element. "N" when
			// it is null, empty, or reading it throws ArrayIndexOutOfBoundsException.
			try { // verifica se possui campanha
				if (((TransacaoCancAnulaDevTrocaExtensivel) transacao).getCampanhasUtilizadas() != null
						&& ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getCampanhasUtilizadas().size() > 0) {
					setString(20, statement, "S");
				} else {
					setString(20, statement, "N");
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				setString(20, statement, "N");
			}
			// Only ArrayIndexOutOfBoundsException falls back to ""; a null return is passed to
			// setString as null.
			String motivoTroca = "";
			try {
				motivoTroca = ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getMotivoTroca();
			} catch (ArrayIndexOutOfBoundsException e) {
				motivoTroca = "";
			}
			setString(21, statement, motivoTroca);

			// Transaction type 27 stores its own print status and voucher number. Every other type
			// binds print status "1" and a NULL voucher number.
			if (transacao.getTipoTransacao() == 27) {
				// statusImpressao indica se o vale esta disponivel para impressao posterior
				if (((TransacaoCancAnulaDevTrocaExtensivel) transacao).getStatusImpressao() == 0) {
					// The status is stored as its decimal text. For example, 0 gives "0" and 2
					// gives "2".
					setString(22, statement, "0");
				} else {
					setString(22, statement, ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getStatusImpressao() + "");
				}
				// guarda o numero do vale troca para possivel reimpressao
				if (((TransacaoCancAnulaDevTrocaExtensivel) transacao).getNumeroCupomValeTroca() != 0) {
					// A non-zero voucher coupon number is stored for later reprinting; 0 binds
					// INTEGER NULL.
					statement.setInt(23, ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getNumeroCupomValeTroca());
				} else {
					statement.setNull(23, Types.INTEGER);
				}
			} else {
				// nos demais tipos sempre estara disponivel para impressao posterior
				setString(22, statement, "1");
				statement.setNull(23, Types.INTEGER);
			}
			// Observation, issuer type and SEFAZ cancellation flag each fall back to "" when their
			// getter throws any exception, then go to 24, 25 and 26.
			String observacaoTroca = "";
			try {
				observacaoTroca = ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getObservacaoTroca();
			} catch (Exception e) {
				observacaoTroca = "";
			}
			setString(24, statement, observacaoTroca);
			String atribVenda = "";
			try {
				atribVenda = ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getTipoEmissor();
			} catch (Exception e) {
				atribVenda = "";
			}
			setString(25, statement, atribVenda);

			// Guarda se este cupom ja foi cancelado na sefaz
			String canceladoSefaz = "";
			try {
				canceladoSefaz = ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getCanceladoSefaz();
			} catch (Exception e) {
				canceladoSefaz = "";
			}
			setString(26, statement, canceladoSefaz);
		} else {
			// Defaults for non-extensible transactions: NULL strings for the text columns, "N" for
			// campaigns, "1" for print status, and INTEGER NULL for both coupon numbers, so the
			// shared template still receives all of positions 17 to 26.
			setString(18, statement, null);// chave_operador_venda
			statement.setNull(19, Types.INTEGER); // numero_cupom_venda
			setString(17, statement, null); // acao_pedido
			setString(20, statement, "N");
			setString(21, statement, null);
			setString(22, statement, "1");
			statement.setNull(23, Types.INTEGER);
			setString(24, statement, null);
			setString(25, statement, null);
			setString(26, statement, null);
		}
		// String concatenation prints "null" when there is no original key, so this debug line
		// never throws on a missing key.
		CSIDebug.println("HandlerTransCancAnulDevTroca::Chave original - " + chaveTransacaoOriginal);

		// A present original key is expanded by the same wrapper that filled positions 1 to 4,
		// here starting at 13.
		if (chaveTransacaoOriginal != null) {
			PreeencheValoresChaveTransacaoWrapper.getMyInstance()
					.setaValoresChave(statement, chaveTransacaoOriginal, COL_CHAVE_TRANSACAO_ORIGINAL);
		} else {
			// Without an original key, the four positions 13 to 16 are filled by hand with two
			// null strings, a null date and an int.
			int contador = COL_CHAVE_TRANSACAO_ORIGINAL;
			setString(contador++, statement, null);
			setString(contador++, statement, null);
			setData(contador++, statement, null);
			// The last key part is bound as 0 rather than NULL, so rows without an original
			// transaction carry 0 in that column.
			statement.setInt(contador++, 0);
		}
	}

}
