/*
 * Relational repository for mappings that link a lot number, a generation date and a bank. The
 * mappings are read and written through named SQL templates that GerenciadorTemplateStatement
 * resolves. Each public operation takes the autoBegin flag from the inherited StatementAutoBegin,
 * prepares the template and binds parameters in the template's positional order before running it.
 * A SQLException goes to the inherited error handler and any other exception is wrapped in
 * ExcecaoErroCAD. The statement is then closed and procAutoBeginBusca receives whether rows were
 * found or changed. Single-row lookups, the full listing, updates and deletes raise
 * ExcecaoObjetoInexistente after cleanup when nothing matched, while the lot and count queries
 * return 0 or false.
 */
package com.fensaro.services.dal.relacional.numeracaoLote;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.numeracaoLote.IntRepositorioMapeamentoLoteBanco;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class RepositorioMapeamentoLoteBanco extends RepositorioRelacionalGenerico implements IntRepositorioMapeamentoLoteBanco {
	
	/**
	 * Each key names a stored SQL statement fetched by getTemplate; the set calls in the method
	 * using it must match that statement's parameter positions and types.
	 */
	private static final String UPDATE_MAP_LOTE_BANCO = "UPDATE_MAP_LOTE_BANCO";
	private static final String INCLUI_MAP_LOTE_BANCO = "INCLUI_MAP_LOTE_BANCO";
	private static final String CONSULTA_MAP_LOTE_BANCO = "CONSULTA_MAP_LOTE_BANCO";
	private static final String EXCLUI_MAP_LOTE_BANCO = "EXCLUI_MAP_LOTE_BANCO";
	private static final String BUSCA_MAP_LOTE_BANCO = "BUSCA_MAP_LOTE_BANCO";
	private static final String BUSCA_TUDO_MAP_LOTE_BANCO = "BUSCA_TUDO_MAP_LOTE_BANCO";
	private static final String EXCLUI_ATE_ANTES_DATA = "EXCLUI_ATE_ANTES_DATA";
	private static final String BUSCA_ULT_LOTE_ATEH_ANTES_DATA = "BUSCA_ULT_LOTE_ATEH_ANTES_DATA";
	private static final String BUSCA_ULT_LOTE_NA_DATA_BANCO = "BUSCA_ULT_LOTE_NA_DATA_BANCO";

	
	/**
	 * Both identifiers go unchanged to the generic repository, which decides where the statements
	 * run.
	 */
	public RepositorioMapeamentoLoteBanco(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}
	
	/**
	 * @see IntRepositorioMapeamentoLoteBanco#apagaMapeamentoAteAntesData(Data)
	 */
	public void apagaMapeamentoAteAntesData(Data dataAnterior) throws ExcecaoErroCAD {
		// Runs EXCLUI_ATE_ANTES_DATA with dataAnterior as its one parameter; the affected row
		// count is not read, so deleting nothing raises no error.
		PreparedStatement psDelete = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Assigned inside the getPreparedStatement call so the error handler receives the SQL text
		// that failed; it stays empty if getTemplate itself throws.
		String template = "";
		
		try {
			psDelete = stmtAutoBegin.getPreparedStatement(template = GerenciadorTemplateStatement.getTemplate(EXCLUI_ATE_ANTES_DATA));
			psDelete.setDate(1, ConversorTiposBanco.toSqlDate(dataAnterior));
			psDelete.executeUpdate();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeStatement(psDelete);
			// Passes a literal true, unlike the other methods, whatever the delete affected.
			procAutoBeginBusca(autoBegin, true);
		}
	}

	/**
	 * @see IntRepositorioMapeamentoLoteBanco#atualiza(MapeamentoLoteBanco)
	 */
	public void atualiza(MapeamentoLoteBanco mapeamentoLoteBanco) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Binds generation date, bank and the mapping's key string, in that order, and changes the
		// date and bank of the row with that key.
		PreparedStatement psAltr = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String template = "";
		int qtd = 0;
		try {
			psAltr = stmtAutoBegin.getPreparedStatement(template = GerenciadorTemplateStatement.getTemplate(UPDATE_MAP_LOTE_BANCO));
			psAltr.setDate(1, ConversorTiposBanco.toSqlDate(mapeamentoLoteBanco.getDataGeracao()));
			psAltr.setString(2, mapeamentoLoteBanco.getBanco());
			psAltr.setString(3, mapeamentoLoteBanco.getChaveString());
			qtd = psAltr.executeUpdate();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeStatement(psAltr);
			// qtd stays 0 when the update failed, so procAutoBeginBusca is told nothing changed.
			procAutoBeginBusca(autoBegin, qtd>0);
		}
		// Checked after the finally block so the statement is already closed; an update that
		// matched no row surfaces as ExcecaoObjetoInexistente.
		if(qtd==0) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * @see IntRepositorioMapeamentoLoteBanco#busca()
	 */
	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Builds one mapping per row of BUSCA_TUDO_MAP_LOTE_BANCO; an empty result is thrown as
		// ExcecaoObjetoInexistente instead of returning an empty list.
		Collection retorno = new ArrayList();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String template = "";
		try {
			psBusca = stmtAutoBegin.getPreparedStatement(template = GerenciadorTemplateStatement.getTemplate(BUSCA_TUDO_MAP_LOTE_BANCO));
			resBusca = psBusca.executeQuery();			
			while(resBusca.next()) {
				retorno.add(montaMapLoteBanco(resBusca));
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, !retorno.isEmpty());
		}
		if(retorno.isEmpty()) {
			throw new ExcecaoObjetoInexistente();
		}
		return retorno;
	}

	/**
	 * @see IntRepositorioMapeamentoLoteBanco#busca(ChaveString)
	 */
	public MapeamentoLoteBanco busca(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Only the first row for the key is read; any further rows are ignored.
		MapeamentoLoteBanco mapLoteBanco = null;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String template = "";
		try {
			psBusca = stmtAutoBegin.getPreparedStatement(template = GerenciadorTemplateStatement.getTemplate(BUSCA_MAP_LOTE_BANCO));
			psBusca.setString(1, chave.toString());
			resBusca = psBusca.executeQuery();			
			if(resBusca.next()) {
				mapLoteBanco = montaMapLoteBanco(resBusca);
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, mapLoteBanco!=null);
		}
		if(mapLoteBanco==null) {
			throw new ExcecaoObjetoInexistente();
		}
		return mapLoteBanco;
	}
	
	/**
	 * @see IntRepositorioMapeamentoLoteBanco#buscaUltimoLoteAteAntesData(Data)
	 */
	public int buscaUltimoLoteAteAntesData(Data dataAnterior) throws ExcecaoErroCAD {
		// Returns the first column of the first row, or 0 when no row comes back; getInt also
		// gives 0 for SQL NULL, so 0 can mean either case.
		int ultLote = 0;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String template = "";
		boolean achou = false;
		try {
			psBusca = stmtAutoBegin.getPreparedStatement(template = GerenciadorTemplateStatement.getTemplate(BUSCA_ULT_LOTE_ATEH_ANTES_DATA));
			psBusca.setDate(1, ConversorTiposBanco.toSqlDate(dataAnterior));
			resBusca = psBusca.executeQuery();	
			if(resBusca.next()) {
				// Set when a row exists even if its value is 0 or NULL, and that is what
				// procAutoBeginBusca receives.
				achou = true;
				ultLote = resBusca.getInt(1);
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, achou);
		}
		return ultLote;
	}	
	
	/**
	 * @see IntRepositorioMapeamentoLoteBanco#buscaUltimoLoteNaDataBanco(Data, String)
	 */
	public int buscaUltimoLoteNaDataBanco(Data dataAnterior, String banco) throws ExcecaoErroCAD {
		// Same as buscaUltimoLoteAteAntesData but binds the bank as a second parameter, so the
		// result is restricted to one bank.
		int ultLote = 0;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String template = "";
		boolean achou = false;
		try {
			// The lots of that date and base: the date and the base in that order.
			psBusca = stmtAutoBegin.getPreparedStatement(template = GerenciadorTemplateStatement.getTemplate(BUSCA_ULT_LOTE_NA_DATA_BANCO));
			psBusca.setDate(1, ConversorTiposBanco.toSqlDate(dataAnterior));
			psBusca.setString(2, banco);
			resBusca = psBusca.executeQuery();	
			if(resBusca.next()) {
				achou = true;
				ultLote = resBusca.getInt(1);
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, achou);
		}
		return ultLote;
	}	

	/**
	 * @see IntRepositorioMapeamentoLoteBanco#consulta(ChaveString)
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
		// Reads a count from CONSULTA_MAP_LOTE_BANCO: a count of 1 gives true, 0 or no row gives
		// false.
		boolean achou = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String template = "";
		try {
			psBusca = stmtAutoBegin.getPreparedStatement(template = GerenciadorTemplateStatement.getTemplate(CONSULTA_MAP_LOTE_BANCO));
			psBusca.setString(1, chave.toString());
			resBusca = psBusca.executeQuery();	
			if(resBusca.next()) {
				achou = resBusca.getInt(1)>0;
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, achou);
		}
		return achou;
	}

	/**
	 * @see IntRepositorioMapeamentoLoteBanco#exclui(ChaveString)
	 */
	public void exclui(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Deletes by key string; when zero rows are deleted, ExcecaoObjetoInexistente is thrown
		// once the statement is closed.
		PreparedStatement psBusca = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		int qtd = 0;
		String template = "";
		try {
			psBusca = stmtAutoBegin.getPreparedStatement(template = GerenciadorTemplateStatement.getTemplate(EXCLUI_MAP_LOTE_BANCO));
			psBusca.setString(1, chave.toString());
			qtd = psBusca.executeUpdate();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, qtd>0);
		}
		if(qtd==0) {
			throw new ExcecaoObjetoInexistente();
		}
	}
	
	/**
	 * @see IntRepositorioMapeamentoLoteBanco#inclui(MapeamentoLoteBanco)
	 */
	public void inclui(MapeamentoLoteBanco mapeamentoLoteBanco) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		// Binds lot number, generation date and bank in that order; the returned row count only
		// feeds procAutoBeginBusca and is not checked afterwards.
		PreparedStatement psIncl = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String template = "";
		int qtd = 0;
		try {
			psIncl = stmtAutoBegin.getPreparedStatement(template = GerenciadorTemplateStatement.getTemplate(INCLUI_MAP_LOTE_BANCO));
			psIncl.setInt(1, mapeamentoLoteBanco.getNumeroLote());
			psIncl.setDate(2, ConversorTiposBanco.toSqlDate(mapeamentoLoteBanco.getDataGeracao()));
			psIncl.setString(3, mapeamentoLoteBanco.getBanco());
			qtd = psIncl.executeUpdate();
		} catch (SQLException e) {
			// Uses the handler's inclusion variant instead of levantaExcecaoMapeada, the only
			// method here that does.
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeStatement(psIncl);
			procAutoBeginBusca(autoBegin, qtd>0);
		}
	}
	
	/**
	 * Manual run: asks the repository from FabricaDALGeral for the last lot before a fixed Data
	 * and prints it; on failure it rolls back the transaction of the database returned by
	 * FabricaDALEP.getBancoEP.
	 */
	public static void main(String args[]) {
		try {
			System.out.println("--> " + FabricaDALGeral.getCadastroMapeamentoLoteBanco().buscaUltimoLoteAteAntesData(new Data(25,10,2002)));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Reads the current row by column name (banco, Data_Geracao, Numero_Lote), so the caller must
	 * already have moved the ResultSet with next(); it returns null if the error handler returns
	 * instead of throwing.
	 */
	private MapeamentoLoteBanco montaMapLoteBanco(ResultSet rsMapLoteBanco) throws ExcecaoErroCAD {
		MapeamentoLoteBanco mapLoteBanco = null;
        try {
        	String banco = rsMapLoteBanco.getString("banco");
        	// transformaDataComHora converts the java.sql.Date into the project's Data type before
        	// it goes to the constructor.
        	Data dataGeracao = ConversorTiposBanco.transformaDataComHora(rsMapLoteBanco.getDate("Data_Geracao"));
        	int numLote = rsMapLoteBanco.getInt("Numero_Lote"); 
        	mapLoteBanco = new MapeamentoLoteBanco(dataGeracao, banco, numLote);
        } catch (SQLException sqle) {
            getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
        }
        return mapLoteBanco;
	}

}
