/*
 * Stores and loads NivelMercadologico rows in a relational database through SQL templates looked
 * up by key with getTemplate. Read methods take a connection from getStatementAutoBegin, bind an
 * integer key or string parameters, and map rows through getObjeto. Their finally blocks close the
 * result set and statement, then report success or failure to procAutoBeginBusca. Write methods
 * open a connection through getAcopladorAPIRel, bind columns with setCampos, and turn SQL errors
 * into message codes using two static constraint maps filled by the constructor. Objects returned
 * by the search methods, inserted or updated go into an instance cache keyed by getChave(), and
 * exclui removes the key.
 */
package com.fensaro.services.dal.relacional.mercadologicos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioNivelMercadologico;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Joins the generic relational base with the level repository contract and the row-mapping
 * contract; each instance has its own cache, while the error-code maps are static and shared by
 * all instances.
 */
public class RepositorioNivelMercadologicoRelacional extends
		RepositorioRelacionalGenerico implements
		IntRepositorioNivelMercadologico, IntMapeadorResultSetObjeto {

	/**
	 * Hands both database identifiers to the base class, then fills the static error maps; since
	 * those maps are shared, each new instance re-puts the same four entries, overwriting
	 * identical values.
	 */
	public RepositorioNivelMercadologicoRelacional(String idfBancoLogico,
			String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
		inicializaHashCodsErro();
	}

	// cache de NivelMercadologico indexado pela chave

	private Map cacheNivelMercadologico = new HashMap();

	/**
	 * Keys handed to getTemplate to obtain each command's SQL text; in this group each constant's
	 * value equals its own name.
	 */
	static final String BUSCA_NIVEL_MERC = "BUSCA_NIVEL_MERC";

	static final String BUSCA_QTD_NIVEL_MERC = "BUSCA_QTD_NIVEL_MERC";

	static final String BUSCA_TODOS_NIVEL_MERC = "BUSCA_TODOS_NIVEL_MERC";

	static final String CONSULTA_NIVEL_MERC = "CONSULTA_NIVEL_MERC";

	static final String DELETE_NIVEL_MERC = "DELETE_NIVEL_MERC";

	static final String INSERT_NIVEL_MERC = "INSERT_NIVEL_MERC";

	static final String UPDATE_NIVEL_MERC = "UPDATE_NIVEL_MERC";

	static final String BUSCA_QTD_MERC_POR_NIVEL_MERC = "BUSCA_QTD_MERC_POR_NIVEL_MERC";

	static final String BUSCA_ULTIMO_NIVEL_MERC = "BUSCA_ULTIMO_NIVEL_MERC";

	/**
	 * consulta
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD {

		// A null key raises ExcecaoErroCAD, but a key of another type cannot match an
		// integer-keyed row and yields false without a query.
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for NivelMercadologico in EXISTS operation"));
		}

		if (!(chave instanceof ChaveInteira)) {
			return false;
		}

		ChaveInteira chaveNivel = (ChaveInteira) chave;

		// resources
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;

		// auto-begin / commit
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		// The auto-begin flag is read before the try so the finally block can pass it, with
		// consOK, to procAutoBeginBusca whether the method returns or throws.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			// get statement
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_NIVEL_MERC));

			// set parameters
			psConsulta.setInt(1, chaveNivel.getValor());

			// select
			resConsulta = psConsulta.executeQuery();

			// result
			if (resConsulta.next()) {
				// The first column is treated as a count: 1 returns true, 0 returns false, and a
				// query with no row at all also gives false.
				return resConsulta.getInt(1) > 0;
			}

			return false;
		}

		// map exceptions
		catch (SQLException e) {
			// The false below is returned only if the mapping call comes back without throwing.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return false;
		}

		// other exceptions
		catch (Exception e) {
			// Clearing consOK lets procAutoBeginBusca in the finally block see the read as failed
			// before the wrapped exception propagates.
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		// free resources
		finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}

	/**
	 * delete
	 */
	public void exclui(Chave chave) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {

		if (chave == null) {
			throw new ExcecaoErroCAD(
					new ExcecaoLocal(
							"Null value for NivelMercadologico ChaveInteira in DELETE operation"));
		}

		// Unlike consulta, a key of the wrong type is reported here as a missing object instead of
		// as false.
		if (!(chave instanceof ChaveInteira)) {
			throw new ExcecaoObjetoInexistente();
		}

		ChaveInteira chaveNivel = (ChaveInteira) chave;

		// resources
		PreparedStatement psDelete = null; // delete

		boolean consOK = true;

		int rows = 0; // rows affected

		// Writes take their connection from getAcopladorAPIRel rather than getStatementAutoBegin,
		// and this method makes no procAutoBeginBusca call.
		try {
			// get connection
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());
			// get statement
			psDelete = con.prepareStatement(getTemplate(DELETE_NIVEL_MERC));

			// set parameters
			psDelete.setInt(1, chaveNivel.getValor());

			// delete
			rows = psDelete.executeUpdate();

			// The key leaves the cache right after executeUpdate, whatever the row count, and
			// before the zero-row check below.
			this.cacheNivelMercadologico.remove(chave);
		} catch (SQLException e) {
			// raise mapped exception
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e,
					map_fk_codMens_exclusao);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// free resources
			closeStatement(psDelete);
		}

		// Checked after the finally block, so the statement is already closed; a delete that
		// matched nothing, or a mapped SQL error that returned without throwing, leaves rows at 0
		// and ends as ExcecaoObjetoInexistente.
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * wrapper to getObject
	 * 
	 * @param rs
	 * @return
	 * @throws Exception
	 */
	public Object mapResultSetObjeto(ResultSet rs) throws Exception {
		// Maps one row with no superior or inferior context by passing null for both; unlike the
		// search methods it does not write to the cache.
		return getObjeto(rs, null, null);
	}

	/**
	 * update
	 */
	public void atualiza(NivelMercadologico elemento) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		if (elemento == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for NivelMercadologico in UPDATE operation"));
		}

		// resources
		PreparedStatement psUpdate = null;

		boolean consOK = true;

		int rows = 0; // rows affected
		// Declared outside the try so the SQL text, assigned inside the prepareStatement call, can
		// reach the error mapper; it stays empty if the failure comes before that assignment.
		String comando = "";

		try {
			// get connection
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());

			// get statement
			psUpdate = con.prepareStatement(comando = getTemplate(UPDATE_NIVEL_MERC));

			// set parameters
			setCampos(elemento, psUpdate, false);

			// update
			rows = psUpdate.executeUpdate();

			// The caller's object is cached once executeUpdate returns, even when rows is 0 and
			// the exception below follows.
			this.cacheNivelMercadologico.put(elemento.getChave(), elemento);
		}

		catch (SQLException e) {
			consOK = false;
			System.out.println("ERRO: " + e.getMessage());
			// A message containing MR004 becomes an ExcecaoIntegridadeReferencial wrapped in
			// ExcecaoErroCAD before the generic mapping is tried.
			int idx = e.getMessage().indexOf("MR004");
			if (idx > -1) {
				throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial(
						"MR004"));

			}
			// Remaining SQL errors go to the mapper with the command text and the insert/update
			// map, where FK_NVMER_NVMERSUP maps to NM19.
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e,
					map_fk_codMens_inclAltr);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// free resources
			closeStatement(psUpdate);
		}

		// Zero affected rows means the update matched nothing, reported as
		// ExcecaoObjetoInexistente after the statement is closed.
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * search
	 */
	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		Vector v = new Vector();
		NivelMercadologico nivel = null;

		// preparar variaveis fora para utilizar no tratamento de excecao
		// resources
		PreparedStatement psBusca = null; // search
		ResultSet resBusca = null; // result

		// auto-begin / commit
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			
			// The Vector is created again inside the try, so the result starts empty; with no rows
			// it is returned empty rather than raising an exception.
			v = new Vector();
			Connection con = stmtAutoBegin.getConnection();					
			psBusca = con.prepareStatement(getTemplate(BUSCA_TODOS_NIVEL_MERC));		
			// select
			resBusca = psBusca.executeQuery();

			// build Vector from result
			while (resBusca.next()) {
				// Each row is mapped without superior or inferior context, cached, and appended in
				// result-set order.
				nivel = getObjeto(resBusca, null, null);
				this.cacheNivelMercadologico.put(nivel.getChave(), nivel);
				v.addElement(nivel);
			}

		}// try
		catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			// Returns null, not an empty Vector, if the mapped SQL handler returns instead of
			// throwing.
			return null;
		}// catch
		// other exceptions
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}// catch
		// free resources
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}// fim do finally

		return v;

	}// fim do metodo busca

	/**
	 * busca
	 */
	public NivelMercadologico busca(Chave chave) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for NivelMercadologico in SEARCH operation"));
		}// if

		if (!(chave instanceof ChaveInteira)) {
			throw new ExcecaoObjetoInexistente();
		}// if

		ChaveInteira chaveNivel = (ChaveInteira) chave;

		// Validation stays here so the private lookup can assume a non-null ChaveInteira; no
		// superior or inferior level is supplied.
		return buscaNivelMercadologico(chaveNivel, null, null);

	}

	// -------- other search methods

	/**
	 * @param chave
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public int buscaQuantidadeMercadologicosPorNivel(Chave chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		int qtdMerc = 0;

		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for NivelMercadologico in SEARCH operation"));
		}// if

		if (!(chave instanceof ChaveInteira)) {
			throw new ExcecaoObjetoInexistente();
		}// if

		ChaveInteira chaveNivel = (ChaveInteira) chave;

		// resources
		PreparedStatement psBusca = null; // search
		ResultSet resBusca = null; // result

		// auto-begin / commit
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// existe starts true and is cleared only when the query returns no row, which also sets
		// consOK false for procAutoBeginBusca.
		boolean existe = true;
		boolean consOK = true;

		try {
			// get statement
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con
					.prepareStatement(getTemplate(BUSCA_QTD_MERC_POR_NIVEL_MERC));

			// set parameters
			psBusca.setInt(1, chaveNivel.getValor());

			// select
			resBusca = psBusca.executeQuery();

			// result
			if (resBusca.next()) {
				// The first column is the count, e.g. 5 items under the level returns 5; a level
				// with none returns 0 as long as the query yields a row.
				qtdMerc = resBusca.getInt(1);
				existe = true;
			} else {
				consOK = false;
				existe = false;
			}

		}// try
		// map exceptions
		catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			// -1 is returned only if the mapped handler does not throw, and it cannot be mistaken
			// for a real count.
			return -1;
		} // catch
		// other exceptions
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} // cath
		// free resources
		finally {

			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);

		}// finally

		// se o commando nao obteve sucesso, lanca uma ExcecaoObjetoInecistente
		if (!existe) {
			// Raised after cleanup, so the statement and result set are already closed and the
			// failed read already reported.
			throw new ExcecaoObjetoInexistente();
		}

		return qtdMerc;
	}// fim do metodo para buscar a quantidade de mercadologicos por nivel

	/**
	 * insert
	 */
	public void inclui(NivelMercadologico elemento) throws ExcecaoErroCAD,
			ExcecaoObjetoJaExistente {

		if (elemento == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for NivelMercadologico in INSERT operation"));
		}// if

		// resources
		PreparedStatement psInsert = null; // insert

		int rows = 0; // rows affected
		String comando = "";

		try {
			// get connection
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());

			// get statement
			psInsert = con.prepareStatement(comando = getTemplate(INSERT_NIVEL_MERC));

			// set parameters
			setCampos(elemento, psInsert, true);

			// insert
			rows = psInsert.executeUpdate();

			// The inserted object is cached under getChave() once executeUpdate returns without
			// error.
			this.cacheNivelMercadologico.put(elemento.getChave(), elemento);
		}

		catch (SQLException e) {
			// Same MR004 text check as atualiza, made before falling back to the insert/update
			// constraint map.
			int idx = e.getMessage().indexOf("MR004");
			if (idx > -1) {
				throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial(
						"MR004"));

			}
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e,
					map_fk_codMens_inclAltr);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// free resources
		finally {
			closeStatement(psInsert);
		}
	}

	/**
	 * Preenche os campos do objeto na operacao de update ou insert.
	 * 
	 * @param elemento
	 * @param ps
	 * @param inclusao
	 *            indica se eh uma operacao de inclusao. Em uma operacao de
	 *            inclusao, preenche os campos audit
	 * @throws Exception
	 */

	private void setCampos(NivelMercadologico elemento, PreparedStatement ps,
			boolean inclusao) throws Exception {

		// Parameters are bound positionally with a running index, so template placeholders must
		// follow this order: an update binds 11 values with ordemNivel at 11, an insert 13 with
		// two extra audit values at 11 and 12 and ordemNivel at 13.
		int i = 1;
		ps.setString(i++, elemento.getNome());

		// null = nivel esta no topo
		if (elemento.getNivelSuperior() != null) {
			// A level with a superior stores the superior's getOrdemNivel(); a top level stores
			// SQL NULL with type code 2, java.sql.Types.NUMERIC.
			ps.setInt(i++, elemento.getNivelSuperior().getOrdemNivel());
		} else {
			ps.setNull(i++, 2);
		}// else

		// Boolean flags are stored as text through ConversorTiposBanco.booleanToString, and
		// getObjeto reverses this with stringToBoolean.
		ps.setString(i++, ConversorTiposBanco.booleanToString(elemento
				.getIdentificaMercadologico()));

		ps.setInt(i++, elemento.getQtdeDigitosCodigo());

		ps.setString(i++, ConversorTiposBanco.booleanToString(elemento
				.getHabilitaVendedores()));

		// The sixth placeholder is always bound to NULL of the same numeric type.
		ps.setNull(i++, 2);

		ps.setInt(i++, elemento.getNumeroVersao());

		ps.setDate(i++, ConversorTiposBanco.toSqlDate(elemento
				.getDataInicioValidade()));

		// A fixed text literal and the current date fill an audit pair that every call binds.
		ps.setString(i++, "P2K");

		ps.setDate(i++, ConversorTiposBanco.toSqlDate(new Data()));

		// Only inserts bind a second literal and date pair, which shifts ordemNivel from position
		// 11 to 13.
		if (inclusao == true) {

			ps.setString(i++, "P2K");

			ps.setDate(i++, ConversorTiposBanco.toSqlDate(new Data()));
		}

		ps.setInt(i++, elemento.getOrdemNivel());
	}

	/**
	 * Returns the integer in the first column of BUSCA_ULTIMO_NIVEL_MERC; an empty result raises
	 * ExcecaoObjetoInexistente after cleanup, and a SQL error yields -1 if the mapped handler does
	 * not throw.
	 */
	public int buscaUltimoNivelMercadologico() throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {

		PreparedStatement psBusca = null; // search
		ResultSet resBusca = null; // result	
		
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		int ultimoNivel = 0;
		boolean existe = false;
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con
					.prepareStatement(getTemplate(BUSCA_ULTIMO_NIVEL_MERC));
			resBusca = psBusca.executeQuery();
			if (resBusca.next()) {
				ultimoNivel = resBusca.getInt(1);
				existe = true;
			} else {
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return -1;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}

		// se o commando nao obteve sucesso, lanca uma ExcecaoObjetoInecistente
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}



		return ultimoNivel;
	} // fim do metodo buscaUltimoNivelMercadologico
	
	/**
	 * Standalone routine: loads levels through FabricaDALEP with buscaPorNome and an empty prefix,
	 * begins a transaction with argument 7, sets identificaMercadologico to true on each, saves it
	 * with atualiza and prints it, then commits.
	 */
	public static void main(String[] args) {
			
		try {
			Iterator itMercs = com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP
					.getCadastroNivelmercadologico().buscaPorNome("")
					.iterator();

			com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP
					.getBancoEP()
					.beginTransaction(7);
			while (itMercs.hasNext()) {
				NivelMercadologico nivel = (NivelMercadologico) itMercs.next();
				nivel.setIdentificaMercadologico(true);

				com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP
						.getCadastroNivelmercadologico().atualiza(nivel);
				System.out.println("nivel: " + nivel.getChaveString()
						+ " nivel.getIdentificaMercadologico(): "
						+ nivel.getIdentificaMercadologico());
			}

			com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP
					.getBancoEP().commitTransaction();
		} catch (Exception e) {
			// On any failure the stack trace is printed and commitTransaction is still called,
			// with any failure of that call ignored.
			e.printStackTrace();
			try {
			com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP
					.getBancoEP().commitTransaction();
			} catch (Exception e2) {}
		}
		
	}

	/**
	 * Constraint names found in delete errors mapped to message codes; shared static state written
	 * by inicializaHashCodsErro.
	 */
	private final static Hashtable map_fk_codMens_exclusao = new Hashtable();

	private void inicializaHashCodsErro() {
		// For deletes fk_Merc_NivelMerc maps to NM14 and FK_NVMER_NVMERSUP to NM13; for inserts
		// and updates FK_NVMER_NVMERSUP maps to NM19 and MR004 to itself.
		this.map_fk_codMens_exclusao.put("fk_Merc_NivelMerc", "NM14");
		this.map_fk_codMens_exclusao.put("FK_NVMER_NVMERSUP", "NM13");
		this.map_fk_codMens_inclAltr.put("FK_NVMER_NVMERSUP", "NM19");
		this.map_fk_codMens_inclAltr.put("MR004", "MR004");

	}

	/**
	 * Static initialisation finishes before any constructor runs, so this map exists when
	 * inicializaHashCodsErro writes to it, even though it is declared after that method.
	 */
	private final static Hashtable map_fk_codMens_inclAltr = new Hashtable();

	/**
	 * Holds the same template key as BUSCA_QTD_NIVEL_MERC, so buscaQuantidadeNiveis runs that
	 * command.
	 */
	static final String BUSCA_QTD_NIEVIS = "BUSCA_QTD_NIVEL_MERC";

	static final String BUSCA_NIVEL_POR_NOME = "BUSCA_NIVEL_POR_NOME";

	static final String BUSCA_VERSAO_REG_NIVEL = "BUSCA_VERSAO_REG_NIVEL";

	/**
	 * Table identifier that getIdentificador passes to getProximoSequencial.
	 */
	static final int IDF_TB_NIVEL_MERCADOLOGICO = 1017;

	/**
	 * Obtem uma instancia da classe NivelMercadologico a partir da chave (validação já deve ter sido feita antes).
	 * @param chave
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	private NivelMercadologico buscaNivelMercadologico(ChaveInteira chave,
			NivelMercadologico superior, NivelMercadologico inferior)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		NivelMercadologico nivel = null;
		ChaveInteira chaveNivel = chave;
		boolean existe = false;
		// resources
		PreparedStatement psBusca = null; // search
		ResultSet resBusca = null; // result

		// auto-begin / commit
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			// get statement
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_NIVEL_MERC));

			// set parameters
			psBusca.setInt(1, chaveNivel.getValor());

			// search
			resBusca = psBusca.executeQuery();

			// result
			if (resBusca.next()) {
				// Superior and inferior are forwarded to getObjeto, which replaces the superior
				// when ordemNivel is above 1.
				nivel = getObjeto(resBusca, superior, inferior);
				existe = true;
				this.cacheNivelMercadologico.put(nivel.getChave(), nivel);

			} else {
				// No matching row sets consOK false and leaves existe false, so the method throws
				// ExcecaoObjetoInexistente after cleanup.
				consOK = false;
				existe = false;
			}

		} // try

		// map exceptions
		catch (SQLException e) {
			// If the mapped handler returns instead of throwing, existe is still false and the
			// caller gets ExcecaoObjetoInexistente.
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("", e);

		} //
		// other exceptions
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} // cath
		// free resources
		finally {

			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);

		}// finally

		// se o commando nao obteve sucesso, lanca uma ExcecaoObjetoInecistente
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}// if

		return nivel;
	} // fim do metodo buscaNivelMercadologico

	/**
	 * Consulta
	 * @param rs
	 * @return
	 * @throws Exception
	 */
	private NivelMercadologico getObjeto(ResultSet rs,
			NivelMercadologico nivelSuperior, NivelMercadologico nivelInferior)
			throws Exception {

		// Columns are read partly by name and partly by position (3, 5, 6, 7, 8 and 13), so every
		// template mapped here must return them in this layout.
		String nomeNivel = rs.getString("NOME_NIVEL");
		int codNivelSuperior = rs.getInt("CODIGO_NIVEL_SUPERIOR");
		boolean identificaMercadologicos = ConversorTiposBanco.stringToBoolean(rs
				.getString(3));

		int qtdDigitos = rs.getInt("QTD_DIGITOS_NIVEL");

		boolean habilitaVendedor = ConversorTiposBanco.stringToBoolean(rs
				.getString(5));

		rs.getInt(6);

		int numeroVersao = rs.getInt(7);

		Data dataInicioValidade = ConversorTiposBanco
				.transformaData(rs.getDate(8));

		// ordemNivel comes from column 13 and decides below whether a superior link is built.
		int ordemNivel = rs.getInt(13);

		// Cria o objeto NivelMercadologico
		NivelMercadologico nivel = new NivelMercadologico(nomeNivel,
				qtdDigitos, nivelSuperior);

		nivel.setDataInicioValidade(dataInicioValidade);
		// The last-change date is set to the current date at read time, not read from a column.
		nivel.setDataUltimaAlteracao(new Data());
		nivel.setHabilitaVendedores(habilitaVendedor);
		nivel.setIdentificaMercadologico(identificaMercadologicos);
		nivel.setNivelInferior(nivelInferior);
		nivel.setNome(nomeNivel);
		nivel.setNumeroVersao(numeroVersao);
		nivel.setOrdemNivel(ordemNivel);
		
		// A level with ordemNivel above 1, e.g. 2, gets a superior built from
		// CODIGO_NIVEL_SUPERIOR, replacing the one passed to the constructor; for 1 or less the
		// passed value is kept, which is null on each call path here.
		if (ordemNivel > 1)
		{
			nivel.setNivelSuperior(new NivelMercadologico(codNivelSuperior));
		}

		return nivel;
	}

	/**
	 * Consulta
	 * @param valor
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaPorNome(String valor)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		if (valor == null) {
			throw new ExcecaoErroCAD(
					new ExcecaoLocal(
							"Null value for Nivel Mercadologico nome in SEARCH BY NAME operation"));
		}// if

		// The name gets a trailing %, the SQL LIKE wildcard, and is bound as the only parameter;
		// no match raises ExcecaoObjetoInexistente from wrapppedBusca.
		return wrapppedBusca(BUSCA_NIVEL_POR_NOME, new String[] { valor + "%" });
	}// busca nivel por nome

	public Collection buscaPorNomeBrowsers(String valor, int qtd, int inicio)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		if (valor == null) {
			throw new ExcecaoErroCAD(
					new ExcecaoLocal(
							"Null value for Nivel Mercadologico nome in SEARCH BY NAME operation"));
		}// if

		// Paged variant: qtd is the page size and inicio the 1-based position of the first row
		// returned.
		return wrapppedBusca(BUSCA_NIVEL_POR_NOME,
				new String[] { valor + "%" }, qtd, inicio);
	}// busca nivel por nome

	/**
	 * Consulta
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	public int buscaQuantidadeNiveis() throws ExcecaoErroCAD {

		// resources
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;

		// auto-begin / commit
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// consOK becomes true only once executeQuery succeeds, so a failure while preparing or
		// executing is reported to procAutoBeginBusca as unsuccessful.
		boolean consOK = false;

		try {
			// get statement
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(BUSCA_QTD_NIEVIS));

			// select
			resConsulta = psConsulta.executeQuery();
			consOK = true;
			// result
			if (resConsulta.next()) {
				int res = resConsulta.getInt(1);
				// Returning inside the try still runs the finally block, so resources are closed
				// before the count leaves the method.
				return res;
			}

			return 0;
		}

		// map exceptions
		catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return 0;
		}

		// other exceptions
		catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		// free resources
		finally {

			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}

	}

	/**
	 * Supplies the template key used for the version check of a level row.
	 */
	protected String getCodigoTemplateChecaVersao() {
		return BUSCA_VERSAO_REG_NIVEL;
	}

	/**
	 * getIdentificador
	 */
	public String getIdentificador() throws ExcecaoErroCAD {

		// connection to get sequencial
		Connection con = null;

		try {

			con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());

			// chama metodo do RepositorioRelacionalGenerico
			long idf = getProximoSequencial(IDF_TB_NIVEL_MERCADOLOGICO, con);

			// The sequence value for table 1017 is returned as its decimal string, e.g. 42 becomes
			// "42".
			return String.valueOf(idf);

		}
		// other exceptions
		catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

	} // fim do metodo getIdentificador

	/**
	 * @param chave
	 * @param ps
	 */
	protected void preencheValoresChave(Chave chave, PreparedStatement ps)
			throws ExcecaoErroCAD {

		// Only ChaveInteira keys are accepted and bound to placeholder 1; any other type, or null,
		// falls through to ExcecaoErroCAD.
		if (chave instanceof ChaveInteira) {
			ChaveInteira c = (ChaveInteira) chave;
			try {
				ps.setInt(1, c.getValor());
				return;
			} catch (SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}

		}// if
		throw new ExcecaoErroCAD(
				new ExcecaoLocal(
						"Invalid key for nivel mercadologico in preencheValoresChave"));
	}// fim do metodo que pega os valores da chave

	/**
	 * Get all results of the given command.
	 * 
	 * @param codComando
	 * @param parametros
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	private Collection wrapppedBusca(String codComando, String[] parametros)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		String template;
		NivelMercadologico objeto = null;
		Collection colecao = new Vector();
		// resources
		PreparedStatement psBusca = null; // search
		ResultSet resBusca = null; // result
		// auto-begin / commit
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			// get statement
			Connection con = stmtAutoBegin.getConnection();
			// prepare statement
			psBusca = con.prepareStatement(template = getTemplate(codComando));

			// Each parameter is bound as a string in array order starting at placeholder 1; a null
			// or empty array binds nothing.
			if (parametros != null && parametros.length != 0) {
				for (int i = 0; i < parametros.length; i++) {
					psBusca.setString(i + 1, parametros[i]);
				}

			} // fim do if

			// search
			resBusca = psBusca.executeQuery();

			// result
			while (resBusca.next()) { // result
				objeto = getObjeto(resBusca, null, null);
				colecao.add(objeto);
				this.cacheNivelMercadologico.put(objeto.getChave(),
						objeto);
				existe = true;
			} // fim da rotina para percorrer a busca

			// An empty result marks the read as unsuccessful for procAutoBeginBusca and leads to
			// ExcecaoObjetoInexistente after cleanup.
			if (!existe) {
				consOK = false;
				existe = false;
			}

		}// fim do try
		// map exceptions
		catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			// null is returned only when the mapped handler comes back without throwing.
			return null;
		}// fim do catch

		// other exceptions
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} // cath finally

		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);

		}

		// se o commando nao obteve sucesso, lanca uma ExcecaoObjetoInecistente
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}// fim do if
		return colecao;
	}// fim do wrapped

	private Collection wrapppedBusca(String codComando, String[] parametros,
			int qtd, int inicio) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		String template;
		NivelMercadologico objeto = null;
		Collection colecao = new Vector();
		// resources
		PreparedStatement psBusca = null; // search
		ResultSet resBusca = null; // result
		// auto-begin / commit
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			// get statement
			Connection con = stmtAutoBegin.getConnection();
			// prepare statement
			psBusca = con.prepareStatement(template = getTemplate(codComando));

			if (parametros != null && parametros.length != 0) {
				for (int i = 0; i < parametros.length; i++) {
					psBusca.setString(i + 1, parametros[i]);

				}

			} // fim do if

			// search
			resBusca = psBusca.executeQuery();

			// pula os registros anteriores ao inicio
			for (int i = 1; i < inicio && resBusca.next();) {
				// The skip loop starts at 1, so inicio - 1 rows are consumed: inicio 1 skips none,
				// inicio 3 skips two so the third row comes first, and inicio 0 or less skips
				// none.
				i++;
			}

			// At most qtd rows are mapped and cached; a qtd of 0 or less, or a start past the last
			// row, returns nothing and so ends in ExcecaoObjetoInexistente.
			for (int i = 0; i < qtd && resBusca.next(); i++) { // result
				objeto = getObjeto(resBusca, null, null);
				colecao.add(objeto);
				this.cacheNivelMercadologico.put(objeto.getChave(),
						objeto);
				existe = true;
			} // fim da rotina para percorrer a busca
			if (!existe) {
				consOK = false;
				existe = false;
			}

		}// fim do try
		// map exceptions
		catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}// fim do catch

		// other exceptions
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} // cath finally

		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);

		}

		// se o commando nao obteve sucesso, lanca uma ExcecaoObjetoInecistente
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}// fim do if
		return colecao;
	}// fim do wrapped

} // fim do Repositorio
