/*
 * Stores and reads campaign totals (a customer count and a sales value) for each store and day in
 * a relational table, using SQL text that getTemplate returns for the named keys below. Writes
 * follow an update-then-insert pattern, reads fall back to a zero-valued totals object when no row
 * exists, and both resets share one helper that picks the template by a flag. Every public method
 * throws ExcecaoErroCAD when the store code or the date is null, and wraps any other failure the
 * same way.
 */
package com.fensaro.services.dal.relacional.totaisCampanha;

import com.fensaro.info.campanhasEP.TotaisLojaCampanha;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioTotaisCampanha;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class RepositorioTotaisCampanhaRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTotaisCampanha {
	
	private String codEstabelecimento = "1";

	/**
	 * Template keys passed to getTemplate; the parameter positions each method sets must match the
	 * placeholders in the SQL for that key.
	 */
	private static final String UPDATE_TOT_CAMPANHA = "UPDATE_TOT_CAMPANHA";
	private static final String INSERT_TOT_CAMPANHA = "INSERT_TOT_CAMPANHA";
	private static final String DELETE_TOT_CAMPANHA = "DELETE_TOT_CAMPANHA";
	private static final String BUSCA_TOT_CAMPANHA = "BUSCA_TOT_CAMPANHA";
	private static final String RESET_TOT_VENDAS = "RESET_TOT_VENDAS";
	private static final String RESET_TOT_CLIENTES = "RESET_TOT_CLIENTES";

	/**
	 * Método Construtor da classe RepositorioTotaisCampanhaRelacional
	 * @param idfBancoLogico
	 * @param idfBancoFisico
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioTotaisCampanhaRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Atualiza o valor obtido pelas vendas da loja em dia para o dia da venda
	 * @param codLoja
	 * @param dataMovimento
	 * @param valorVenda
	 * @throws ExcecaoErroCAD
	 */	
	public void atualizaTotaisDiaCampanha(String codLoja, Data dataMovimento, long qtdClientesVenda, double valorVenda) throws ExcecaoErroCAD {
		if (codLoja != null && dataMovimento != null) {
			PreparedStatement psUpdate = null;
			PreparedStatement psInsert = null;
			try {
				// Only the statements are closed in finally; this method does not close the
				// connection it obtains.
				Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
				psUpdate = con.prepareStatement(getTemplate(UPDATE_TOT_CAMPANHA));
				psUpdate.setLong(1, qtdClientesVenda);
				psUpdate.setDouble(2, valorVenda);
				psUpdate.setString(3, codLoja);
				psUpdate.setDate(4, ConversorTiposBanco.toSqlDate(dataMovimento));
				// The update runs first; a count of zero means no row exists yet for this store
				// and day.
				int rows = psUpdate.executeUpdate();
				// Example: the first call for store "12" on a given day updates 0 rows and inserts
				// (12, day, quantity, value). A later call for the same store and day matches that
				// row, so nothing is inserted.
				if (rows == 0) {
					psInsert = con.prepareStatement(getTemplate(INSERT_TOT_CAMPANHA));
					psInsert.setString(1, codLoja);
					psInsert.setDate(2, ConversorTiposBanco.toSqlDate(dataMovimento));
					psInsert.setLong(3, qtdClientesVenda);
					psInsert.setDouble(4, valorVenda);
					psInsert.executeUpdate();
				}
			} catch (Exception e) {
				// Any exception, SQL or otherwise, is wrapped with an empty message and the
				// original kept as the cause.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				// Both statements go through closeStatement, even when only the update ran and
				// psInsert is still null.
				closeStatement(psUpdate);
				closeStatement(psInsert);
			}
		} else {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for codLoja or dataMovimento in UPDATE STORE TOTALS"));
		}
	}
	
	/**
	 * Busca os totais das lojas em um determinado dia
	 * @param codLoja
	 * @param dataMovimento
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	public TotaisLojaCampanha buscaTotaisDiaCampanha(String codLoja, Data dataMovimento) throws ExcecaoErroCAD {
		
		if (codLoja != null && dataMovimento != null) {

			TotaisLojaCampanha totLojaCamp = null;
			PreparedStatement psBusca = null;
			ResultSet rs = null;
			// The auto-begin state is captured before the query so that procAutoBeginBusca can
			// finish it in finally, whether the query succeeded or not.
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();

			boolean consOK = true;
			boolean existe = true;
			try {
				Connection con = stmtAutoBegin.getConnection();
				psBusca = con.prepareStatement(getTemplate(BUSCA_TOT_CAMPANHA));
				psBusca.setString(1, codLoja);
				psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataMovimento));
				rs = psBusca.executeQuery();
				
				// Only the first matching row is read; any further rows for the same store and day
				// are ignored.
				existe = rs.next();
				if (existe) {
					totLojaCamp = montaTotCampanha(rs);
				}
				
			} catch (Exception e) {
				// Marks the query as failed so procAutoBeginBusca in finally is told the outcome.
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				closeResultSet(rs);
				closeStatement(psBusca);
				procAutoBeginBusca(autoBegin, consOK);
			}
			// When no row matched, callers get a totals object with count 0 and a zero value
			// instead of null.
			if (!existe) {
				try {
					totLojaCamp = new TotaisLojaCampanha(codLoja, dataMovimento, 0l, CSIBigDecimal.getZero());
				} catch (ExcecaoLocal e) {
					throw new ExcecaoErroCAD(e);
				}
			}

			return totLojaCamp;
			
		} else {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for codLoja or dataMovimento in DELETE STORE TOTALS"));
		}
	}
	
	/**
	 * Exclui os totais das lojas em um determinado dia
	 * @param codLoja
	 * @param dataMovimento
	 * @throws ExcecaoErroCAD
	 */
	public void deleteTotaisDiaCampanha(String codLoja, Data dataMovimento) throws ExcecaoErroCAD {
		if (codLoja != null && dataMovimento != null) {
			PreparedStatement psDelete = null;
			try {
				Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
				psDelete = con.prepareStatement(getTemplate(DELETE_TOT_CAMPANHA));
				psDelete.setString(1, codLoja);
				psDelete.setDate(2, ConversorTiposBanco.toSqlDate(dataMovimento));
				psDelete.executeUpdate();
			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				closeStatement(psDelete);
			}		
		} else {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for codLoja or dataMovimento in DELETE STORE TOTALS"));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getFullClassNameObjetoCadastro()
	 */
	protected String getFullClassNameObjetoCadastro() {
		// The statements in this class come from named templates, not from the generic key and
		// layout hooks, which return null or an empty string here.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getMapChavesValores(com.fensaro.info.tiposGerais.Chave)
	 */
	protected Hashtable[] getMapChavesValores(Chave chave) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getNomeLayout()
	 */
	protected String getNomeLayout() {
		return "";
	}
	
	
	/**
	 * Reads columns by position: column 2 is the store code, 3 the date, 4 the customer count and
	 * 5 the value. The value is read as a string and parsed into CSIBigDecimal. Column 1 is read
	 * and its value discarded.
	 */
	private TotaisLojaCampanha montaTotCampanha(ResultSet rs) throws ExcecaoErroCAD {
		try {
			rs.getString(1);
			// These two println calls write progress text to standard output on every row that is
			// mapped.
			System.out.println("Vou converter data");
			Data data = ConversorTiposBanco.transformaData(rs.getDate(3));
			System.out.println("Vou instanciar totais loja campanha");
			TotaisLojaCampanha totLojaCamp = new TotaisLojaCampanha(rs.getString(2), data, rs.getLong(4), new CSIBigDecimal(rs.getString(5)));

			return totLojaCamp;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	public void resetQtdClientes(String codLoja, Data dataMovimento) throws ExcecaoErroCAD {
		// Passing true selects the customer-count reset template.
		wrappedResetValues(codLoja, dataMovimento, true);
	}

	public void resetTotalVendas(String codLoja, Data dataMovimento) throws ExcecaoErroCAD {
		// Passing false selects the sales-total reset template.
		wrappedResetValues(codLoja, dataMovimento, false);
	}
	
	/**
	 * Shared body of both resets: it sets the same two parameters, store code then date, and only
	 * the template differs.
	 */
	private void wrappedResetValues(String codLoja, Data dataMovimento, boolean totClientes) throws ExcecaoErroCAD {
		if (codLoja != null && dataMovimento != null) {
			PreparedStatement psReset = null;
			try {
				Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
				// The flag picks between the two reset templates, so both must take their
				// parameters in the same order.
				psReset = con.prepareStatement(getTemplate(totClientes ? RESET_TOT_CLIENTES : RESET_TOT_VENDAS));
				psReset.setString(1, codLoja);
				psReset.setDate(2, ConversorTiposBanco.toSqlDate(dataMovimento));
				psReset.executeUpdate();
			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				closeStatement(psReset);
			}		
		} else {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for codLoja or dataMovimento in DELETE STORE TOTALS"));
		}
	
		
	}



}
