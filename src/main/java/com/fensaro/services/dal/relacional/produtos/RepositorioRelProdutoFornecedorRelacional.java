/*
 * Stores and reads product–supplier relations in a relational database. Each operation looks up
 * its SQL text by one of the key constants below through getTemplate, binds parameters on a
 * PreparedStatement and turns the JDBC outcome into the repository's exception types. Updates,
 * deletes and inserts take a connection from getAcopladorAPIRel() and close only their statement.
 * Lookups run through the StatementAutoBegin from the base class and call procAutoBeginBusca in
 * finally. buscaPaginada hands its open ResultSet and statement to the base class's pagination
 * structure, with this class as the row mapper through mapResultSetObjeto.
 */
package com.fensaro.services.dal.relacional.produtos;

import com.fensaro.info.fornecedores.RelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoFornecedor;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

/**
 * Also acts as its own IntMapeadorResultSetObjeto, so the paginated query can turn each row into a
 * RelProdutoFornecedor with the same column layout as the name search.
 */
public class
		RepositorioRelProdutoFornecedorRelacional
		extends
			RepositorioRelacionalGenerico
		implements
			IntRepositorioRelProdutoFornecedor,
			IntMapeadorResultSetObjeto {

	/**
	 * Template keys, not SQL: each is passed to getTemplate, which returns the statement text that
	 * the parameter indexes in the methods below must match.
	 */
	static final String INSERT_REL_PROD_FORN = "INSERT_REL_PROD_FORN";
	static final String UPDATE_REL_PROD_FORN = "UPDATE_REL_PROD_FORN";
	static final String DELETE_REL_PROD_FORN = "DELETE_REL_PROD_FORN";
	static final String CONSULTA_REL_PROD_FORN = "CONSULTA_REL_PROD_FORN";
	static final String BUSCA_REL_PROD_FORN = "BUSCA_REL_PROD_FORN";
	static final String BUSCA_REL_PROD_FORN_POR_FORN = "BUSCA_REL_PROD_FORN_POR_FORN";
	static final String BUSCA_REL_PROD_FORN_POR_PROD = "BUSCA_REL_PROD_FORN_POR_PROD";
	static final String BUSCA_REL_PROD_FORN_POR_NOME_FORN = "BUSCA_REL_PROD_FORN_POR_NOME_FORN";
	static final String DELETE_REL_PROD_FORN_POR_PROD = "DELETE_REL_PROD_FORN_POR_PROD";
	static final String BUSCA_TODOS_REL_PROD_FORN = "BUSCA_TODOS_REL_PROD_FORN";

	/**
	 * Both database identifiers go to the base class and are read back through getIdfBancoFisico
	 * and getIdfBancoLogico whenever a connection is requested.
	 */
	public RepositorioRelProdutoFornecedorRelacional(String idfBancoLogico,
			String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Parameter order for the UPDATE template is name, product code, supplier code, which differs
	 * from the INSERT order in inclui.
	 */
	public void atualiza(RelProdutoFornecedor elemento)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (elemento == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for RelProdutoFornecedor in UPDATE operation"));
		}

		PreparedStatement psUpdate = null;
		int rows = 0;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, this.getIdfBancoFisico(),
					this.getIdfBancoLogico());

			psUpdate = con.prepareStatement(getTemplate(UPDATE_REL_PROD_FORN));

			psUpdate.setString(1, elemento.getNomeFornecedor());
			// The product code must be a Codigo; any other type raises ClassCastException, which
			// the generic catch wraps in ExcecaoErroCAD.
			psUpdate.setString(2, ((Codigo) elemento.getCodigoInternoProduto())
					.getCodigo());
			psUpdate.setString(3, elemento.getCodFornecedor());

			rows = psUpdate.executeUpdate();
		} catch (SQLException e) {
			// If the mapped error handler returns instead of throwing, rows stays 0 and the check
			// below reports ExcecaoObjetoInexistente.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psUpdate);
		}

		// Zero affected rows means no relation matched the product and supplier codes, so a
		// missing relation is reported rather than silently ignored.
		if (rows == 0) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	public RelProdutoFornecedor busca(Chave chave) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for "
					+ "RelProdutoFornecedor ChaveRelProd " + "in SEARCH operation"));
		}

		// A key of any other Chave type cannot name a relation here, so it is reported as not
		// found without touching the database.
		if (!(chave instanceof ChaveRelProd)) {
			throw new ExcecaoObjetoInexistente();
		}

		RelProdutoFornecedor relProdForn = null;
		ChaveRelProd chaveRelProd = (ChaveRelProd) chave;
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();

		// The auto-begin flag is captured before the query so that procAutoBeginBusca in finally
		// receives the state that held when this lookup started.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PROD_FORN));
			psBusca.setString(1, ((Codigo) chaveRelProd.getChaveProd())
					.getCodigo());
			psBusca.setString(2, chaveRelProd.getChaveEntidadeRel());
			resBusca = psBusca.executeQuery();

			// Only the first row is used; the object is built from the two parts of the key plus
			// column 1 as its third constructor argument.
			if (resBusca.next()) {
				existe = true;
				relProdForn = new RelProdutoFornecedor(
						chaveRelProd.getChaveProd(),
						chaveRelProd.getChaveEntidadeRel(), resBusca
								.getString(1));
			} else {
				// A missing row also marks the lookup as unsuccessful for procAutoBeginBusca,
				// besides causing ExcecaoObjetoInexistente after finally.
				consOK = false;
				existe = false;
			}
		} catch (SQLException erroSql) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", erroSql);
			// Reached only if the error handler does not throw
			return null;
		} catch (Exception erroGeral) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// Runs on every exit path, including the early return and thrown exceptions, after the
			// result set and statement are closed.
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}

		return relProdForn;
	}

	public List buscaPorFornecedor(String codForn) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		if (codForn == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for "
					+ "RelProdutoFornecedor codForn " + "in SEARCH operation"));
		}

		// A Vector is returned as the List; it is never returned empty, because no rows leads to
		// ExcecaoObjetoInexistente instead.
		Vector res = new Vector();
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();

		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PROD_FORN_POR_FORN));
			psBusca.setString(1, codForn);
			resBusca = psBusca.executeQuery();

			while (resBusca.next()) {
				existe = true;
				// Column 1 holds the product code, and column 2 becomes the third constructor
				// argument, while the supplier code comes from the parameter, not the row.
				CodGeral codProd = new CodGeral(resBusca.getString(1));
				RelProdutoFornecedor relProdForn = new RelProdutoFornecedor(
						codProd, codForn, resBusca.getString(2));
				res.addElement(relProdForn);
			}
		} catch (SQLException erroSql) { this.getTratadorErrosSql().levantaExcecaoMapeada("", erroSql);
			// Reached only if the error handler does not throw
			return null; } 
		catch (Exception erroGeral) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		// Callers must treat "no relations for this supplier" as an exception, not as an empty
		// list.
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}

		return res;
	}

	/**
	 * The param argument is not used in the query; only nome is bound.
	 */
	public List buscaPorNome(String nome, ParametrosInternacionalizacao param)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (nome == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for "
					+ "RelProdutoFornecedor codProd " + "in SEARCH operation"));
		}

		Vector res = new Vector();
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();

		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PROD_FORN_POR_NOME_FORN));
			psBusca.setString(1, nome);
			resBusca = psBusca.executeQuery();

			while (resBusca.next()) {
				existe = true;
				// This query returns three columns, product code, supplier code and the third
				// value, the same layout mapResultSetObjeto reads.
				CodGeral codProd = new CodGeral(resBusca.getString(1));
				RelProdutoFornecedor relProdForn = new RelProdutoFornecedor(
						codProd, resBusca.getString(2), resBusca.getString(3));
				res.addElement(relProdForn);
			}
		} catch (SQLException erroSql) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", erroSql);
			// Reached only if the error handler does not throw
			return null;
		} catch (Exception erroGeral) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}

		return res;
	}

	public List buscaPorProduto(CodGeral codProd) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		if (codProd == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for "
					+ "RelProdutoFornecedor codProd " + "in SEARCH operation"));
		}

		Vector res = new Vector();
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();

		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PROD_FORN_POR_PROD));
			// The given CodGeral is reused in every returned object, so all results share the same
			// product code instance.
			psBusca.setString(1, ((Codigo) codProd).getCodigo());
			resBusca = psBusca.executeQuery();

			while (resBusca.next()) {
				existe = true;
				RelProdutoFornecedor relProdForn = new RelProdutoFornecedor(
						codProd, resBusca.getString(1), resBusca.getString(2));
				res.addElement(relProdForn);
			}
		} catch (SQLException erroSql) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", erroSql);
			// Reached only if the error handler does not throw
			return null;
		} catch (Exception erroGeral) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}

		return res;
	}

	/**
	 * Answers existence without building an object and returns false rather than throwing when
	 * nothing matches.
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD {

		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for "
					+ "RelProdutoFornecedor ChaveRelProd" + " in EXISTS operation"));
		}

		// Unlike busca and exclui, a foreign key type yields false instead of
		// ExcecaoObjetoInexistente.
		if (!(chave instanceof ChaveRelProd)) {
			return false;
		}

		ChaveRelProd chaveRelProd = (ChaveRelProd) chave;

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();

		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_REL_PROD_FORN));
			psConsulta.setString(1, ((Codigo) chaveRelProd.getChaveProd())
					.getCodigo());
			psConsulta.setString(2, chaveRelProd.getChaveEntidadeRel());
			resConsulta = psConsulta.executeQuery();

			if (resConsulta.next()) {
				// The template is read as returning a count in column 1: a value of 1 gives true,
				// 0 gives false. The finally block still runs after this return.
				return (resConsulta.getInt(1) > 0);
			} else {
				return false;
			}
		} catch (SQLException erroSql) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", erroSql);
		} catch (Exception erroGeral) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erroGeral));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		// Reached only when the SQL error handler returns without throwing.
		return false;
	}

	public void exclui(Chave chave) throws ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for "
					+ "RelProdutoFornecedor ChaveRelProd" + " in DELETE operation"));
		}

		if (!(chave instanceof ChaveRelProd)) {
			throw new ExcecaoObjetoInexistente();
		}

		ChaveRelProd chaveRelProd = (ChaveRelProd) chave;
		PreparedStatement psDelete = null;
		int rows = 0;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, this.getIdfBancoFisico(),
					this.getIdfBancoLogico());

			psDelete = con.prepareStatement(getTemplate(DELETE_REL_PROD_FORN));
			psDelete.setString(1, ((Codigo) chaveRelProd.getChaveProd())
					.getCodigo());
			psDelete.setString(2, chaveRelProd.getChaveEntidadeRel());

			rows = psDelete.executeUpdate();
		} catch (SQLException e) {
			// Delete failures go through levantaExcecaoEmExclusao instead of the generic mapping,
			// which lets this method declare ExcecaoIntegridadeReferencial.
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}

		if (rows == 0) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Removes every relation of one product in a single statement; a product with no relations at
	 * all ends in ExcecaoObjetoInexistente.
	 */
	public void excluiPorProduto(CodGeral chaveProd)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoIntegridadeReferencial {

		if (chaveProd == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for "
					+ "RelProdutoFornecedor CodGeral" + " in DELETE operation"));
		}

		PreparedStatement psDelete = null;
		int rows = 0;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, this.getIdfBancoFisico(),
					this.getIdfBancoLogico());

			psDelete = con.prepareStatement(getTemplate(DELETE_REL_PROD_FORN_POR_PROD));
			// Same Codigo cast requirement as the other methods: a CodGeral that is not a Codigo
			// ends as ExcecaoErroCAD.
			psDelete.setString(1, ((Codigo) chaveProd).getCodigo());
			rows = psDelete.executeUpdate();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}

		if (rows == 0) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	public void inclui(RelProdutoFornecedor elemento) throws ExcecaoErroCAD,
			ExcecaoObjetoJaExistente {
System.out.println("ENTREI NO INCLUI");
		if (elemento == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for "
					+ "RelProdutoFornecedor in INSERT operation"));
		}

		PreparedStatement psInsert = null;

		try {
			System.out.println("GET CONN");
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, this.getIdfBancoFisico(),
					this.getIdfBancoLogico());
			System.out.println("PREPARE STATEMENT");
			psInsert = con.prepareStatement(getTemplate(INSERT_REL_PROD_FORN));
			// INSERT parameter order is product code, supplier code, name.
			psInsert.setString(1, ((Codigo) elemento.getCodigoInternoProduto())
					.getCodigo());
			psInsert.setString(2, elemento.getCodFornecedor());
			psInsert.setString(3, elemento.getNomeFornecedor());

			int rows = psInsert.executeUpdate();

			if (rows == 0) {
				throw new ExcecaoObjetoJaExistente();
			}
		} catch (SQLException e) {
			// Insert failures are mapped by levantaExcecaoEmInclusao, separate from the update and
			// delete mappings.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsert);
		}
	}

	/**
	 * The statement and result set are left open on success because the returned iterator reads
	 * from them; the caller of the iterator owns their release.
	 */
	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;

		ResultSet rs = null;
		try {
			// Uses a different first argument to getMyConnection than the write methods use.
			Connection con = getAcopladorAPIRel().getMyConnection(
					6, this.getIdfBancoFisico(),
					this.getIdfBancoLogico());

			template = this.getTemplate(BUSCA_TODOS_REL_PROD_FORN);
			psBusca = con.prepareStatement(template);

			rs = psBusca.executeQuery();
		} catch (SQLException e) {
			// The template text is passed to the error handler here, unlike the other methods; it
			// is still null if the failure happened before getTemplate returned.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return null;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		// This object is passed as the mapper so each row of the paginated query is converted by
		// mapResultSetObjeto.
		return this.getNewEstruturaPaginacao(rs, psBusca, this);
	}

	/**
	 * Reads the current row only and does not advance the cursor. For a row ("P1", "F9", "X") it
	 * yields a relation with product code P1, second argument F9 and third argument X.
	 */
	public Object mapResultSetObjeto(ResultSet rs) throws Exception {
		CodGeral codProd = new CodGeral(rs.getString(1));
		RelProdutoFornecedor relProdForn = new RelProdutoFornecedor(codProd,
				rs.getString(2), rs.getString(3));

		return relProdForn;
	}
}
