/*
 * Maps group-of-components records (GrupoComponente) between relational tables and objects,
 * offering insert, update, delete, lookups by two key types, existence checks, description
 * searches with optional paging, a per-store identifier sequence and a raw per-store record
 * iterator. Each SQL text is fetched by a template code through getTemplate, and SQLExceptions are
 * handed to the base class's error handler, in some cases with tables that map foreign-key names
 * to message codes. Reads go through getStatementAutoBegin and finish with procAutoBeginBusca,
 * while writes take a connection from getAcopladorAPIRel directly. getObjeto builds each object
 * from a row and loads its superior group through the repository factory, and setCampos binds an
 * object's fields in the fixed order that both the insert and the update templates share.
 */
package com.fensaro.services.dal.relacional.parametrizacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ChaveGrupoComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioGrupoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Relational repository for GrupoComponente; it also acts as its own row mapper for
 * buscaRegistrosPorLoja by implementing IntMapeadorResultSetRegistro.
 */
public class RepositorioGrupoComponenteRelacional extends RepositorioRelacionalGenerico implements
		IntRepositorioGrupoComponente, IntMapeadorResultSetRegistro {
	/**
	 * Template codes passed to getTemplate to fetch the SQL text; each constant equals its own
	 * name, and the methods pass the same literals directly.
	 */
	private static final String BUSCA_TODOS_GRUPO_COMPONENTE = "BUSCA_TODOS_GRUPO_COMPONENTE";

	private static final String DELETE_GRUPO_COMPONENTE = "DELETE_GRUPO_COMPONENTE";

	private static final String INSERT_GRUPO_COMPONENTE = "INSERT_GRUPO_COMPONENTE";

	private static final String UPDATE_GRUPO_COMPONENTE = "UPDATE_GRUPO_COMPONENTE";

	/**
	 * Passes both bank identifiers to the base class, then fills the static foreign-key message
	 * tables; each construction re-puts the same three entries, so the tables end up with the same
	 * content.
	 */
	public RepositorioGrupoComponenteRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
		inicializaHashCodsErro();
	}

	/**
	 * Returns every group as a Vector, building each element with getObjeto; an empty table raises
	 * ExcecaoObjetoInexistente instead of returning an empty collection.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection retorno = new Vector();
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		// The auto-begin flag is read before the try block so the finally block can pass it to
		// procAutoBeginBusca even when the query fails.
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate("BUSCA_TODOS_GRUPO_COMPONENTE"));
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				retorno.add(getObjeto(resBusca));
				existe = true;
			}
			// consOK goes false on an empty result as well as on an error, so procAutoBeginBusca
			// is told that the read did not succeed.
			if (!existe) {
				consOK = false;
			}
		} catch (SQLException e) {
			// The return null is reached only if the mapping handler returns without throwing.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		// The not-found check comes after the finally block, so the result set and statement are
		// closed and procAutoBeginBusca has run before the exception leaves.
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		return retorno;
	}

	/**
	 * Existence check that dispatches on the key's runtime type; a null key raises ExcecaoErroCAD,
	 * and any key type other than ChaveGrupoComponente or ChaveString yields false instead of an
	 * exception.
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD {
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for GrupoComponente ChaveGrupoComponente in EXISTS operation"));
		// ChaveGrupoComponente is tested first; a key that is an instance of both types would
		// therefore take this path.
		if (chave instanceof ChaveGrupoComponente)
			return consultaChaveGrupoComponente((ChaveGrupoComponente) chave);
		if (chave instanceof ChaveString)
			return consultaChaveString((ChaveString) chave);
		else
			return false;
	}

	/**
	 * Deletes one group by its composite key and raises ExcecaoObjetoInexistente when no row is
	 * affected.
	 */
	public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for GrupoComponente ChaveGrupoComponente in DELETE operation"));
		// Only the composite key can delete; a ChaveString is treated as a missing object, not as
		// an error.
		if (!(chave instanceof ChaveGrupoComponente))
			throw new ExcecaoObjetoInexistente();
		ChaveGrupoComponente chaveGrupoComponente = (ChaveGrupoComponente) chave;
		PreparedStatement psDelete = null;
		int rows = 0;
		try {
			// Parameter order is the component code first, then the store code, the same order
			// used by the key lookups and by preencheValoresChave.
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			psDelete = con.prepareStatement(getTemplate("DELETE_GRUPO_COMPONENTE"));
			psDelete.setInt(1, chaveGrupoComponente.getCodigoComponente());
			psDelete.setString(2, chaveGrupoComponente.getCodigoLoja());
			rows = psDelete.executeUpdate();
		} catch (SQLException e) {
			// Foreign-key violations are translated through map_fk_codMens_exclusao; for example a
			// violation named fk_GrupoCompntSup maps to INTREF_GRUPOCOMP_001, which is the case
			// where the group is still referenced as another group's superior.
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e, map_fk_codMens_exclusao);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}
		// If the SQL handler returns without throwing, rows is still 0, so the caller gets
		// ExcecaoObjetoInexistente.
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
		else
			return;
	}

	/**
	 * Console routine that copies every group from the object store into the relational
	 * repository, then reloads one fixed key, edits it and writes it back with atualiza.
	 */
	public static void main(String args[]) {
		final ChaveGrupoComponente CHAVE_OK = new ChaveGrupoComponente("0006", 51);
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioGrupoComponente repRel = FabricaDALGeral.getCadastroGrupoComponente();
			ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
			CadastroGrupoComponentes cadOO = concP2k.getCadastroGrupoComponentes();
			CADBancoConfComponente bdOO = concP2k.getCadastroBancoConfComponente();
			System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");
			// The object-store read runs inside its own transaction, which is committed before any
			// relational insert starts.
			bdOO.beginTransaction(6);
			System.out.println("\n\n\n=>> Iniciando busca no OO \n\n\n");
			Collection buscaOO = cadOO.busca();
			Iterator iterator = buscaOO.iterator();
			bdOO.commitTransaction();
			System.out.println(new StringBuffer("=>> Buscou ").append(buscaOO.size()).append(" elementos do OO")
					.toString());
			System.out.println("=>> Incluindo todos no Relacional");
			int erros = 0;
			int sucesso = 0;
			GrupoComponente ex = null;
			// Each insert gets its own transaction, so a failed group is rolled back and counted
			// in erros while the loop continues with the next one.
			while (iterator.hasNext()) {
				try {
					bdRel.beginTransaction(7);
					ex = (GrupoComponente) iterator.next();
					System.out.println(new StringBuffer("=>> Incluindo ").append(ex).append(" Codigo: ").append(
							ex.getChaveString()).toString());
					repRel.inclui(ex);
					bdRel.commitTransaction();
					sucesso++;
				} catch (Exception e) {
					erros++;
					System.out.println(new StringBuffer("Erro na inclus\343o!!! Chave: ").append(ex.getChaveString())
							.toString());
					bdRel.rollbackTransaction();
					e.printStackTrace();
				}
			}

			System.out.println(new StringBuffer("=>> Sucessos: ").append(sucesso).toString());
			System.out.println(new StringBuffer("=>> Erros: ").append(erros).toString());
			System.out.println("=>> Inseriu todos no Relacional");
			System.out.println("\n\n=>> Testou inclusao.. Pressione tecla pra continuar teste....\n");
			// Blocks on two bytes of console input before the update part of the test runs.
			System.in.read();
			System.in.read();
			ex = (GrupoComponente) repRel.busca(CHAVE_OK);
			System.out.println("=>> Alterando...");
			ex.setDescricao("GR_LJ_ALTER");
			ex.setDescricaoCompleta("GRUPO_LOJA_ALTERADO");
			// The superior group is loaded from the repository through the factory, so it must
			// already exist in the relational tables for this lookup to succeed.
			GrupoComponente grupoSup = FabricaDALGeral.getCadastroGrupoComponente().busca(
					new ChaveGrupoComponente("0006", 0));
			ex.setGrupoSuperior(grupoSup);
			if (ex.getGrupoSuperior() != null)
				CSIDebug.println(new StringBuffer("Super = ").append(ex.getGrupoSuperior().getChaveString()).toString());
			else
				CSIDebug.println("Super = null");
			ex.setUsarConfGeralAVGrupoSuperior(true);
			ex.setUsarConfGeralCFGrupoSuperior(true);
			ex.setUsarConfGeralPDVGrupoSuperior(true);
			ex.setDataInicioValidade(new Data(10, 10, 2000));
			ex.setDataUltimaAlteracao(new Data(10, 10, 2000));
			// The version number is raised by one before the update, because setCampos writes
			// getNumeroVersao as it stands.
			ex.setNumeroVersao(ex.getNumeroVersao() + 1);
			bdRel.beginTransaction(7);
			repRel.atualiza(ex);
			bdRel.commitTransaction();
			System.out.println("=>> Alterou...");
			System.out.println("\n\n=>> Fim do teste");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the row identified by the object's code and store code; a null object raises
	 * ExcecaoErroCAD and zero affected rows raise ExcecaoObjetoInexistente.
	 */
	public void atualiza(GrupoComponente objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for GrupoComponente in UPDATE operation"));
		PreparedStatement psUpdate = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			String template = getTemplate("UPDATE_GRUPO_COMPONENTE");
			psUpdate = con.prepareStatement(template);
			// With inclusao false, setCampos skips the start-of-validity parameter, so the UPDATE
			// template has one placeholder fewer than the INSERT template, 15 instead of 16.
			setCampos(objeto, psUpdate, false);
			rows = psUpdate.executeUpdate();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e, map_fk_codMens_inclAltr);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psUpdate);
		}
		// A zero row count also follows an SQLException that the handler did not rethrow.
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
		else
			return;
	}

	/**
	 * Lookup of a single group that dispatches on key type: ChaveString searches by the string key
	 * value and ChaveGrupoComponente by code and store; any other type raises
	 * ExcecaoObjetoInexistente, and a null key raises ExcecaoErroCAD.
	 */
	public GrupoComponente busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		GrupoComponente objRet = null;
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for GrupoComponente ChaveGrupoComponente in SEARCH operation"));
		// ChaveString is tested first here, which is the reverse of the order used in consulta.
		if (chave instanceof ChaveString) {
			ChaveString chaveString = (ChaveString) chave;
			objRet = buscaChaveString(chaveString);
		} else if (chave instanceof ChaveGrupoComponente) {
			ChaveGrupoComponente chaveGrupoComponente = (ChaveGrupoComponente) chave;
			objRet = buscaChaveGrupoComponente(chaveGrupoComponente);
		} else {
			throw new ExcecaoObjetoInexistente();
		}
		return objRet;
	}

	/**
	 * Builds a GrupoComponente from the current row of the result set without moving the cursor,
	 * reading columns by name; callers must already have called next.
	 */
	private GrupoComponente getObjeto(ResultSet rs) throws Exception {
		String NUMERO_VERSAO = "NUMERO_VERSAO";
		String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
		String DATA_HORA_ALTR = "DATA_HORA_ALTR";
		String COD_GRUPO_COMPNT = "COD_GRUPO_COMPNT";
		String NUM_LOJA_GRUP_COMP = "NUM_LOJA_GRUP_COMP";
		String DESCRICAO = "DESCRICAO";
		String DESCRICAO_COMPLETA = "DESCRICAO_COMPLETA";
		String COD_GRUP_COMP_SUP = "COD_GRUP_COMP_SUP";
		String NUM_LOJA_GR_CP_SUP = "NUM_LOJA_GR_CP_SUP";
		String USA_CONF_GR_PDV_GS = "USA_CONF_GR_PDV_GS";
		String USA_CONF_PF_PDV_GS = "USA_CONF_PF_PDV_GS";
		String USA_CONF_GR_AV_GS = "USA_CONF_GR_AV_GS";
		String USA_CONF_PF_AV_GS = "USA_CONF_PF_AV_GS";
		String USA_CONF_GR_CF_GS = "USA_CONF_GR_CF_GS";
		String USA_CONF_PF_CF_GS = "USA_CONF_PF_CF_GS";
		// The object is constructed from the component code and the store code, the two columns
		// that form its key.
		GrupoComponente objRet = new GrupoComponente(rs.getInt("COD_GRUPO_COMPNT"), rs.getString("NUM_LOJA_GRUP_COMP"));
		objRet.setDescricao(rs.getString("DESCRICAO"));
		objRet.setDescricaoCompleta(rs.getString("DESCRICAO_COMPLETA"));
		// The store column is read before the code column because wasNull reports only on the most
		// recent getter; reading another column between getInt and wasNull would make the null
		// test check the wrong column.
		String codLojaGrupoSup = rs.getString("NUM_LOJA_GR_CP_SUP");
		int codGrupoSup = rs.getInt("COD_GRUP_COMP_SUP");
		// A superior group is loaded only when both its code and its store are present; for
		// example a row with store 0006 and a null code leaves getGrupoSuperior null.
		if (!rs.wasNull() && codLojaGrupoSup != null) {
			// Loading the superior group runs a separate query through the factory's repository,
			// which maps that row with getObjeto again, so one row pulls in its whole chain of
			// superiors, one query per level.
			GrupoComponente grupoSup = FabricaDALGeral.getCadastroGrupoComponente().busca(
					new ChaveGrupoComponente(codLojaGrupoSup, codGrupoSup));
			objRet.setGrupoSuperior(grupoSup);
		}
		// The six flags are stored as strings and turned into booleans by
		// ConversorTiposBanco.stringToBoolean, the inverse of the booleanToString calls used in
		// setCampos.
		objRet.setUsarConfGeralPDVGrupoSuperior(ConversorTiposBanco.stringToBoolean(rs.getString("USA_CONF_GR_PDV_GS")));
		objRet.setUsarConfPerifericoPDVGrupoSuperior(ConversorTiposBanco.stringToBoolean(rs.getString("USA_CONF_PF_PDV_GS")));
		objRet.setUsarConfGeralAVGrupoSuperior(ConversorTiposBanco.stringToBoolean(rs.getString("USA_CONF_GR_AV_GS")));
		objRet.setUsarConfPerifericoAVGrupoSuperior(ConversorTiposBanco.stringToBoolean(rs.getString("USA_CONF_PF_AV_GS")));
		objRet.setUsarConfGeralCFGrupoSuperior(ConversorTiposBanco.stringToBoolean(rs.getString("USA_CONF_GR_CF_GS")));
		objRet.setUsarConfPerifericoCFGrupoSuperior(ConversorTiposBanco.stringToBoolean(rs.getString("USA_CONF_PF_CF_GS")));
		// Dates come back as java.sql.Date values and are converted to the domain Data type by
		// ConversorTiposBanco.transformaData.
		objRet.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate("DATA_INIC_VALIDADE")));
		objRet.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate("DATA_HORA_ALTR")));
		objRet.setNumeroVersao(rs.getInt("NUMERO_VERSAO"));
		return objRet;
	}

	/**
	 * Inserts one group; the affected row count is only printed as debug output, and duplicate or
	 * foreign-key errors are raised by the SQL handler using map_fk_codMens_inclAltr.
	 */
	public void inclui(GrupoComponente objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		if (objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for GrupoComponente in INSERT operation"));
		PreparedStatement psInsert = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			String template = getTemplate("INSERT_GRUPO_COMPONENTE");
			psInsert = con.prepareStatement(template);
			// With inclusao true, setCampos also binds the start-of-validity date, giving 16
			// parameters in total.
			setCampos(objeto, psInsert, true);
			rows = psInsert.executeUpdate();
			CSIDebug.println(new StringBuffer("rows = ").append(rows).toString());
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclAltr);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsert);
		}
	}

	/**
	 * Binds the object's fields in positional order: string key, description, full description,
	 * superior code and store, six flags, version, then, on insert only, the start-of-validity
	 * date, followed by the current date, the last-change date, and finally the object's code and
	 * store code.
	 */
	private void setCampos(GrupoComponente objeto, PreparedStatement ps, boolean inclusao) throws Exception {
		int i = 1;
		// The current date is computed once, so every use within one call binds the same value.
		Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
		ps.setString(i++, objeto.getChaveString());
		CSIDebug.println(new StringBuffer("objeto.getChaveString() = ").append(objeto.getChaveString()).toString());
		ps.setString(i++, objeto.getDescricao());
		ps.setString(i++, objeto.getDescricaoCompleta());
		// Superior code and store always take two positions, even when there is no superior, so
		// that the positions of the later parameters stay fixed.
		if (objeto.getGrupoSuperior() != null) {
			ps.setInt(i++, objeto.getGrupoSuperior().getCodigo());
			ps.setString(i++, objeto.getGrupoSuperior().getCodigoLoja());
			CSIDebug.println(new StringBuffer("objeto.getGrupoSuperior().getCodigo() = ").append(
					objeto.getGrupoSuperior().getCodigo()).toString());
			CSIDebug.println(new StringBuffer("objeto.getGrupoSuperior().getCodigoLoja() = ").append(
					objeto.getGrupoSuperior().getCodigoLoja()).toString());
		} else {
			// With no superior group, both superior columns are bound as SQL null.
			ps.setNull(i++, 4);
			ps.setString(i++, null);
		}
		// Each boolean flag is written as the string form produced by
		// ConversorTiposBanco.booleanToString.
		ps.setString(i++, ConversorTiposBanco.booleanToString(objeto.getUsarConfGeralPDVGrupoSuperior()));
		ps.setString(i++, ConversorTiposBanco.booleanToString(objeto.getUsarConfPerifericoPDVGrupoSuperior()));
		ps.setString(i++, ConversorTiposBanco.booleanToString(objeto.getUsarConfGeralAVGrupoSuperior()));
		ps.setString(i++, ConversorTiposBanco.booleanToString(objeto.getUsarConfPerifericoAVGrupoSuperior()));
		ps.setString(i++, ConversorTiposBanco.booleanToString(objeto.getUsarConfGeralCFGrupoSuperior()));
		ps.setString(i++, ConversorTiposBanco.booleanToString(objeto.getUsarConfPerifericoCFGrupoSuperior()));
		// The version is bound exactly as held by the object; this method never increments it.
		ps.setInt(i++, objeto.getNumeroVersao());
		Data inicioValidade = objeto.getDataInicioValidade();
		// The start-of-validity date is only bound on insert
		if (inclusao && inicioValidade != null)
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade()));
		else if (inclusao && inicioValidade == null)
			ps.setDate(i++, dataInclusao);
		// This position always receives the current date on both insert and update, whatever dates
		// the object holds.
		ps.setDate(i++, dataInclusao);
		// A null last-change date falls back to the current date; for example an object with no
		// last-change date gets the same date as the position just before it.
		Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
		if (ultimaAlteracao != null)
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
		else
			ps.setDate(i++, dataInclusao);
		// The code and store code are always the last two parameters.
		ps.setInt(i++, objeto.getCodigo());
		ps.setString(i++, objeto.getCodigoLoja());
	}

	/**
	 * Static tables that map foreign-key constraint names to message codes, for deletes and for
	 * inserts and updates respectively; they are shared by every instance and filled by
	 * inicializaHashCodsErro.
	 */
	private static final Hashtable map_fk_codMens_exclusao = new Hashtable();

	private static final Hashtable map_fk_codMens_inclAltr = new Hashtable();

	/**
	 * Further template codes; the table identifier 1019 below matches the literal used to build
	 * sequence codes in getIdentificador.
	 */
	private static final String BUSCA_CHAVE_GRUPO_COMPONENTE = "BUSCA_CHAVE_GRUPO_COMPONENTE";

	private static final String BUSCA_CHAVE_STRING_GRUPO_COMPONENTE = "BUSCA_CHAVE_STRING_GRUPO_COMPONENTE";

	private static final String BUSCA_GRUPO_DESC = "BUSCA_GRUPO_DESC";

	private static final String BUSCA_GRUPO_DESC_LOJA = "BUSCA_GRUPO_DESC_LOJA";

	private static final String BUSCA_VERSAO_REG_GRUPO = "BUSCA_VERSAO_REG_GRUPO";

	private static final String CONSULTA_CHAVE_GRUPO_COMPONENTE = "CONSULTA_CHAVE_GRUPO_COMPONENTE";

	private static final String CONSULTA_CHAVE_STRING_GRUPO_COMPONENTE = "CONSULTA_CHAVE_STRING_GRUPO_COMPONENTE";

	private static final String CONSULTA_SEQUENCIAS_GRUPO_COMPONENTE = "CONSULTA_SEQUENCIAS_GRUPO_COMPONENTE";

	private static final int IDF_TB_GRUPO_COMPNT = 1019;

	private static final String INSERE_SEQUENCIAS_GRUPO_COMPONENTE = "INSERE_SEQUENCIAS_GRUPO_COMPONENTE";

	/**
	 * Registers the constraint-to-message pairs: two for delete and one for insert or update;
	 * fk_GrupoCompntSup appears in both tables with different message codes.
	 */
	private void inicializaHashCodsErro() {
		map_fk_codMens_exclusao.put("fk_GrupoCp_ConfCp", "INTREF_GRUPOCOMP_002");
		map_fk_codMens_exclusao.put("fk_GrupoCompntSup", "INTREF_GRUPOCOMP_001");
		map_fk_codMens_inclAltr.put("fk_GrupoCompntSup", "GR010");
	}

	/**
	 * Fetches exactly one group by its composite key; only the first row is read, and no match
	 * raises ExcecaoObjetoInexistente.
	 */
	private GrupoComponente buscaChaveGrupoComponente(ChaveGrupoComponente chaveGrupoComponente)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		GrupoComponente objRet = null;
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate("BUSCA_CHAVE_GRUPO_COMPONENTE"));
			// Binds the component code and then the store code, matching the parameter order of
			// the delete template.
			psBusca.setInt(1, chaveGrupoComponente.getCodigoComponente());
			psBusca.setString(2, chaveGrupoComponente.getCodigoLoja());
			resBusca = psBusca.executeQuery();
			// Only the first row is used; any further rows returned by the template are ignored.
			if (resBusca.next()) {
				objRet = getObjeto(resBusca);
				existe = true;
			} else {
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		else
			return objRet;
	}

	/**
	 * Same flow as buscaChaveGrupoComponente, but binds the single value of a ChaveString.
	 */
	private GrupoComponente buscaChaveString(ChaveString chaveString) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		GrupoComponente objRet = null;
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate("BUSCA_CHAVE_STRING_GRUPO_COMPONENTE"));
			// The single placeholder receives the key's string value unchanged.
			psBusca.setString(1, chaveString.getValor());
			resBusca = psBusca.executeQuery();
			if (resBusca.next()) {
				objRet = getObjeto(resBusca);
				existe = true;
			} else {
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		else
			return objRet;
	}

	/**
	 * Searches by description prefix: the value gets a trailing %, so for example GR becomes GR%,
	 * and every matching row is returned.
	 */
	public Collection buscaPorDescricao(String valor) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (valor == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
		// String.valueOf is applied after the null check, so the value is always the original
		// string.
		String parametros[] = { (new StringBuffer(String.valueOf(valor))).append("%").toString() };
		return wrapppedBusca("BUSCA_GRUPO_DESC", parametros);
	}

	/**
	 * Paged version of the description search; the arguments are passed to wrapppedBusca with
	 * quantity before start position, which is the order that method declares.
	 */
	public Collection buscaPorDescricao(String valor, int inicio, int qtde) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		if (valor == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
		String parametros[] = { (new StringBuffer(String.valueOf(valor))).append("%").toString() };
		return wrapppedBusca("BUSCA_GRUPO_DESC", parametros, qtde, inicio);
	}

	/**
	 * Paged search filtered by description prefix and store, with the prefix pattern as the first
	 * parameter and the store key value as the second.
	 */
	public Collection buscaPorLojaDescricao(String desc, ChaveString chaveLoja, int inicio, int qtde)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (desc == null || chaveLoja == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
		String parametros[] = { (new StringBuffer(String.valueOf(desc))).append("%").toString(), chaveLoja.getValor() };
		return wrapppedBusca("BUSCA_GRUPO_DESC_LOJA", parametros, qtde, inicio);
	}

	/**
	 * Answers whether a composite key exists by reading the first column of the first row as a
	 * count; the answer is true only if that count is greater than zero.
	 */
	private boolean consultaChaveGrupoComponente(ChaveGrupoComponente chaveGrupoComponente) throws ExcecaoErroCAD {
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate("CONSULTA_CHAVE_GRUPO_COMPONENTE"));
			psConsulta.setInt(1, chaveGrupoComponente.getCodigoComponente());
			psConsulta.setString(2, chaveGrupoComponente.getCodigoLoja());
			resConsulta = psConsulta.executeQuery();
			// A result with no rows counts as absent, the same as a count of zero.
			return resConsulta.next() ? resConsulta.getInt(1) > 0 : false;
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return false;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}

	/**
	 * Same count-based existence check as consultaChaveGrupoComponente, keyed by the string value.
	 */
	private boolean consultaChaveString(ChaveString chaveString) throws ExcecaoErroCAD {
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate("CONSULTA_CHAVE_STRING_GRUPO_COMPONENTE"));
			psConsulta.setString(1, chaveString.getValor());
			resConsulta = psConsulta.executeQuery();
			return resConsulta.next() ? resConsulta.getInt(1) > 0 : false;
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return false;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}

	/**
	 * Supplies the base class with the template code for reading a record's stored version.
	 */
	protected String getCodigoTemplateChecaVersao() {
		return "BUSCA_VERSAO_REG_GRUPO";
	}

	/**
	 * Returns the next identifier for a store as a string, taken from a sequence row whose code is
	 * derived from the store code; that row is created the first time it is needed.
	 */
	public String getIdentificador(String codLoja) throws ExcecaoErroCAD {
		if (codLoja == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for COD_LOJA in GET LATEST SEQ operation"));
		Connection con = null;
		int codSeq;
		try {
			// The connection is obtained first, so a connection failure is reported as
			// ExcecaoErroCAD before any sequence work starts.
			con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			codSeq = 0;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// Sequence code: table id followed by the store code padded to 4 digits
		try {
			// For example, a store code 51 padded to four digits gives 10190051; the prefix is the
			// same value as IDF_TB_GRUPO_COMPNT.
			String codSeqStr = new StringBuffer(String.valueOf(1019)).append(
					StringUtil.completaString(codLoja, 4, '0', true)).toString();
			codSeq = Integer.parseInt(codSeqStr);
		} catch (Exception e) {
			// If building or parsing the number throws, for example because the store code has a
			// non-digit character, every such store shares the sequence code 10190000.
			codSeq = Integer.parseInt("10190000");
		}
		// The sequence row is checked and created if absent before the next value is requested, so
		// getProximoSequencial always finds a row to work on.
		if (!wrappedConsultaUltSequencialLoja(codSeq, con))
			wrappedIncluiUltSequencialLoja(codSeq, con);
		return String.valueOf(getProximoSequencial(codSeq, con));
	}

	/**
	 * Binds a composite key into a statement prepared by the base class, code first and then
	 * store; any other key type raises ExcecaoErroCAD.
	 */
	protected void preencheValoresChave(Chave chave, PreparedStatement ps) throws ExcecaoErroCAD {
		if (chave instanceof ChaveGrupoComponente) {
			ChaveGrupoComponente c = (ChaveGrupoComponente) chave;
			try {
				int i = 1;
				ps.setInt(i++, c.getCodigoComponente());
				ps.setString(i++, c.getCodigoLoja());
			} catch (SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		} else {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for grupoComponente in preencheValoresChave"));
		}
	}

	/**
	 * Reports whether a sequence row exists for the code by reading a count from the first row; it
	 * uses the caller's connection and leaves that connection alone.
	 */
	private boolean wrappedConsultaUltSequencialLoja(int codSeq, Connection con) throws ExcecaoErroCAD {
		PreparedStatement psCons = null;
		ResultSet rsCons = null;
		try {
			psCons = con.prepareStatement(getTemplate("CONSULTA_SEQUENCIAS_GRUPO_COMPONENTE"));
			psCons.setLong(1, codSeq);
			rsCons = psCons.executeQuery();
			// The count must be greater than zero; a result with no rows also counts as absent.
			return rsCons.next() ? rsCons.getInt(1) > 0 : false;
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return false;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rsCons);
			closeStatement(psCons);
		}
	}

	/**
	 * Creates the sequence row for a code; ExcecaoErroCAD from getTemplate is rethrown as it is
	 * rather than wrapped.
	 */
	private void wrappedIncluiUltSequencialLoja(int codSeq, Connection con) throws ExcecaoErroCAD {
		PreparedStatement psInsert = null;
		try {
			psInsert = con.prepareStatement(getTemplate("INSERE_SEQUENCIAS_GRUPO_COMPONENTE"));
			psInsert.setInt(1, codSeq);
			psInsert.executeUpdate();
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (SQLException e) {
			try {
				getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
			} catch (ExcecaoObjetoJaExistente ex) {
				// Sequence already exists: nothing to do
			}
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsert);
		}
	}

	/**
	 * Runs a search template with string parameters bound in order from position 1 and returns
	 * every mapped row; an empty result raises ExcecaoObjetoInexistente.
	 */
	private Collection wrapppedBusca(String codComando, String parametros[]) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		GrupoComponente objeto = null;
		Collection colecao = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			String template = getTemplate(codComando);
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(template);
			// A null or empty parameter array leaves the statement without bound parameters.
			if (parametros != null && parametros.length != 0)
				for (int i = 0; i < parametros.length; i++)
					psBusca.setString(i + 1, parametros[i]);

			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				objeto = getObjeto(resBusca);
				colecao.add(objeto);
				existe = true;
			}
			// An empty result marks the read as not OK for procAutoBeginBusca and leads to
			// ExcecaoObjetoInexistente after cleanup.
			if (!existe) {
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		else
			return colecao;
	}

	/**
	 * Paged form of wrapppedBusca: inicio is a 1-based position of the first row to return, and
	 * qtd is the maximum number of rows returned.
	 */
	private Collection wrapppedBusca(String codComando, String parametros[], int qtd, int inicio) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		GrupoComponente objeto = null;
		Collection colecao = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			String template = getTemplate(codComando);
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(template);
			if (parametros != null && parametros.length != 0)
				for (int i = 0; i < parametros.length; i++)
					psBusca.setString(i + 1, parametros[i]);

			resBusca = psBusca.executeQuery();
			// Skip the rows before the requested start position
			int i = 1;
			// For example, inicio 3 advances the cursor twice, so the next call to next lands on
			// row 3; inicio 1 or less skips nothing, and a result shorter than the skip ends the
			// loop early.
			for (; i < inicio; i++) {
				if (!resBusca.next())
					break;
			}
			// Up to qtd rows are mapped; with qtd 2 and rows 3 to 10 available, rows 3 and 4 are
			// returned, and qtd of zero or less returns nothing and so raises
			// ExcecaoObjetoInexistente.
			for (i = 0; i < qtd; i++)
				if (resBusca.next()) {
					objeto = getObjeto(resBusca);
					colecao.add(objeto);
					existe = true;
				} else {
					break;
				}

			if (!existe) {
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		else
			return colecao;
	}

	/**
	 * Template code for the per-store query that returns one concatenated column per row, read
	 * back by getRegistro.
	 */
	private final String CONSULTA_GRUPO_COMPONENTE_CONCAT = "CONSULTA_GRUPO_COMPONENTE_CONCAT";

	/**
	 * Runs the per-store record query and returns an iterator over its rows; the statement and
	 * result set are not closed here, because both are handed to the iterator together with this
	 * object as its row mapper.
	 */
	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String loja) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
			template = getTemplate("CONSULTA_GRUPO_COMPONENTE_CONCAT");
			// The two extra integers are the result-set type and concurrency values passed to
			// prepareStatement.
			psBusca = con.prepareStatement(template, 1003, 1007);
			psBusca.setString(1, loja);
			rs = psBusca.executeQuery();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		IteratorRegistroConsultaRelacional iterator = null;
		try {
			// The fourth constructor argument and what the iterator does with the statement when
			// it finishes are defined by IteratorRegistroConsultaRelacional.
			iterator = new IteratorRegistroConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception exception) {
		}
		return iterator;
	}

	/**
	 * Row mapper used by the record iterator: returns the column named registro from the current
	 * row.
	 */
	public String getRegistro(ResultSet rs) throws Exception {
		return rs.getString("registro");
	}
}
