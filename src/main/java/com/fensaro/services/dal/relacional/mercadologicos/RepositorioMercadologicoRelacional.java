package com.fensaro.services.dal.relacional.mercadologicos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.MercadologicoExtensivel;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.ConjuntoUsuario;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Utilitarios;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Serves both as the repository and as the row mapper for its own iterators: mapResultSetObjeto
 * turns the current ResultSet row into a fully loaded object, and getDadosGerais turns it into a
 * flat DadosMercadologico.
 */
public class RepositorioMercadologicoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioMercadologico,
		IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais {

	/**
	 * Keys passed to getTemplate to fetch SQL text. Each template's placeholders must match the
	 * order in which the methods below bind parameters; for example, both relation inserts bind
	 * the record code as parameter 1 and the user or profile code as parameter 2.
	 */
	private static final String BUSCA_MERCADOLOGICO = "BUSCA_MERCADOLOGICO";
	private static final String BUSCA_TODOS_MERCADOLOGICO = "BUSCA_TODOS_MERCADOLOGICO";
	private static final String CONSULTA_MERCADOLOGICO = "CONSULTA_MERCADOLOGICO";
	private static final String DELETE_MERCADOLOGICO = "DELETE_MERCADOLOGICO";
	private static final String INSERT_MERCADOLOGICO = "INSERT_MERCADOLOGICO";
	private static final String UPDATE_MERCADOLOGICO = "UPDATE_MERCADOLOGICO";
	private static final String BUSCA_REL_MERCAD_USUARIO = "BUSCA_REL_MERCAD_USUARIO";
	private static final String BUSCA_REL_PERFIL_MERCAD = "BUSCA_REL_PERFIL_MERCAD";
	private static final String DELETE_REL_MERCAD_USUARIO = "DELETE_REL_MERCAD_USUARIO";
	private static final String DELETE_REL_PERFIL_MERCAD = "DELETE_REL_PERFIL_MERCAD";
	private static final String INSERT_REL_MERCAD_USUARIO = "INSERT_REL_MERCAD_USUARIO";
	private static final String INSERT_REL_PERFIL_MERCAD = "INSERT_REL_PERFIL_MERCAD";

	/**
	 * Fills the static constraint-to-message maps on every construction; the puts are the same
	 * each time, so constructing more instances leaves the maps unchanged.
	 */
	public RepositorioMercadologicoRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
		inicializaHashCodsErro();
	}

	/**
	 * Loads every row of the all-records template into a Vector through getObjeto, so each element
	 * arrives with its parent, level, category and link sets resolved. An empty table does not
	 * yield an empty collection: it is flagged as not OK to procAutoBeginBusca and then raised as
	 * ExcecaoObjetoInexistente after the finally block.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection retorno = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		// The flag is captured before the query so the finally block can hand it to
		// procAutoBeginBusca together with consOK, which records whether the read produced data.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_TODOS_MERCADOLOGICO));
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				retorno.add(getObjeto(resBusca));
				existe = true;
			}
			if (!existe) {
				consOK = false;
			}
		} catch (SQLException e) {
			// The SQL error goes to the error translator; null is returned only if that call comes
			// back without throwing.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// The result set and statement are closed before procAutoBeginBusca runs, on both the
			// success path and the exception paths.
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		return retorno;
	}

	/**
	 * Existence check that runs the count template for the code and reports true when the first
	 * column of the first row is positive. A null key is an error, but a key of another Chave type
	 * simply yields false, whereas busca and exclui raise ExcecaoObjetoInexistente for it.
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD {
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Mercadologico ChaveString in EXISTS operation"));
		if (!(chave instanceof ChaveString))
			return false;
		ChaveString chaveString = (ChaveString) chave;
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_MERCADOLOGICO));
			psConsulta.setString(1, chaveString.getValor());
			resConsulta = psConsulta.executeQuery();
			if (!resConsulta.next())
				return false;
			// A missing row and a count of zero both give false; returning from inside the try
			// still runs the finally block, so resources are released either way.
			return (resConsulta.getInt(1) > 0);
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
	 * Deletes a record together with its links. The user and profile link rows are removed first
	 * and the main row last, so the link tables no longer reference the record when it goes. If
	 * the main delete matches nothing, rows stays 0 and ExcecaoObjetoInexistente is raised,
	 * although the link deletions have already run on the same connection.
	 */
	public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
			if (chave == null)
				throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Mercadologico ChaveString in DELETE operation"));
			if (!(chave instanceof ChaveString))
				throw new ExcecaoObjetoInexistente();
			ChaveString chaveString = (ChaveString) chave;
			PreparedStatement psDelete = null;
			PreparedStatement psDeleteMenuEvnt = null;
			int rows = 0;
			try {
				// Write paths obtain the connection from getAcopladorAPIRel with the same first
				// argument and the repository's physical and logical bank identifiers, not through
				// getStatementAutoBegin.
				Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
				psDeleteMenuEvnt = con.prepareStatement(getTemplate(DELETE_MERCADOLOGICO));
				psDeleteMenuEvnt.setString(1, chaveString.getValor());
				excluiVendedores(chaveString.getValor());
				excluiVisiveis(chaveString.getValor());
				rows = psDeleteMenuEvnt.executeUpdate();
			} catch (SQLException e) {
				// Constraint violations on delete are translated with map_fk_codMens_exclusao,
				// which maps constraint names such as fk_Produto_Mercad to message codes.
				getTratadorErrosSql().levantaExcecaoEmExclusao("", e, map_fk_codMens_exclusao);
			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				closeStatement(psDeleteMenuEvnt);
				closeStatement(psDelete);
			}
			// Only reached when no exception was raised; a zero count means no row had the given
			// code.
			if (rows == 0)
				throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Standalone entry point that opens a transaction through FabricaDALEP, asks the registry for
	 * the next identifier of level 1, prints it and commits. Any failure prints the stack trace
	 * and attempts a rollback, and a failure of the rollback itself is only printed.
	 */
	public static void main(String args[]){
		try{
			FabricaDALEP.getBancoEP().beginTransaction( 7 );
			long idef = FabricaDALEP.getCadastroMercadologico().getIdentificador(1);
			System.out.println("CHAMA: getCadastroMercadologico().getIdentificador(1): " + idef);
			FabricaDALEP.getBancoEP().commitTransaction();
		}catch(Exception e){
			e.printStackTrace();
			try{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
	}


	/**
	 * Binds a CSIBigDecimal through doubleValue, so the value reaches the database with double
	 * precision; null is bound as SQL NULL of type DOUBLE. It returns the same statement, which
	 * the callers here ignore.
	 */
	private PreparedStatement setCSIBigDecimal(int indice,  PreparedStatement pstmt, CSIBigDecimal valor) throws SQLException{
        if(valor != null)
            pstmt.setDouble(indice, valor.doubleValue());
        else
            pstmt.setNull(indice, Types.DOUBLE);
		return pstmt;			
    }
	
	/**
	 * Updates the main row and then replaces both link sets by deleting all existing rows for the
	 * code and inserting the current ones. Only extensible objects insert user links, so updating
	 * a normal record leaves it with none. The rows==0 check runs only after the link steps have
	 * executed.
	 */
	public void atualiza(Mercadologico objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		if (objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Mercadologico in UPDATE operation"));
		PreparedStatement psUpdate = null;
		PreparedStatement psDelOpcaoMenuEvnt = null;
		PreparedStatement psInsertOpcaoMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			String template = getTemplate(UPDATE_MERCADOLOGICO);
			psUpdate = con.prepareStatement(template);
			// Passing false makes setCampos skip the validity-start parameter, so the update
			// template has one placeholder fewer than the insert template.
			setCampos(objeto, psUpdate, false);
			rows = psUpdate.executeUpdate();
			excluiVendedores(objeto.getCodMercadologico());
			incluiVendedores(objeto);
			excluiVisiveis(objeto.getCodMercadologico());
			incluiVisiveis(objeto);
		} catch (SQLException e) {
			// map_fk_codMens_inclAltr turns level, fiscal-category and parent constraint
			// violations into message codes.
			getTratadorErrosSql().levantaExcecaoMapeada("", e, map_fk_codMens_inclAltr);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelOpcaoMenuEvnt);
			closeStatement(psInsertOpcaoMenuEvnt);
			closeStatement(psUpdate);
		}
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Single-record lookup by ChaveString; keys of any other Chave type are treated as not found.
	 * The first matching row is mapped through getObjeto, which may also put the result in the
	 * cache.
	 */
	public Mercadologico busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Mercadologico objRet = null;
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Mercadologico ChaveString in SEARCH operation"));
		if (!(chave instanceof ChaveString))
			throw new ExcecaoObjetoInexistente();
		ChaveString chaveString = (ChaveString) chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_MERCADOLOGICO));
			psBusca.setString(1, chaveString.getValor());
			resBusca = psBusca.executeQuery();
			if (resBusca.next()) {
				objRet = getObjeto(resBusca);
				existe = true;
			} else {
				// With no row, the read is reported to procAutoBeginBusca as not OK and
				// ExcecaoObjetoInexistente is raised after cleanup.
				consOK = false;
				objRet = null;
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
		return objRet;
	}

	/**
	 * Builds an object from the current row, reading columns by name. The type column decides the
	 * class: NORMAL gives a plain Mercadologico, and EXTENS gives a MercadologicoExtensivel that
	 * also reads the sales and product-update indicators. The parent, level and fiscal category
	 * come from other registries and the links from two more queries, so mapping one row can
	 * trigger several further queries.
	 */
	private Mercadologico getObjeto(ResultSet rs) throws Exception {
		final String NUMERO_VERSAO = "NUMERO_VERSAO";
		final String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
		final String DATA_HORA_ALTR = "DATA_HORA_ALTR";
		final String COD_MERCADOLOG_SUP = "COD_MERCADOLOG_SUP";
		final String DESCRICAO_SIMPLES = "DESCRICAO_SIMPLES";
		final String DESCRICAO_COMPLETA = "DESCRICAO_COMPLETA";
		final String ORDEM_NIVEL = "ORDEM_NIVEL";
		final String COD_CATEGORIA_FISCAL = "COD_CATEGORIA_FISCAL";
		final String VAL_MARGEM_TEORICA = "VAL_MARGEM_TEORICA";
		final String COD_MERCADOLOGICO = "COD_MERCADOLOGICO";
		final String IND_VENDA_FUNC = "IND_VENDA_FUNC";
		final String TIPO_MERCADOLOGICO = "TIPO_MERCADOLOGICO";
		NivelMercadologico nivel = null;
		String nomeMerc = rs.getString(DESCRICAO_SIMPLES);
		String cod = rs.getString(COD_MERCADOLOGICO);
		String codSuperior = rs.getString(COD_MERCADOLOG_SUP);
		String descCompleta = rs.getString(DESCRICAO_COMPLETA);
		int ordemNivel = rs.getInt(ORDEM_NIVEL);
		String codCategoriaFiscal = rs.getString(COD_CATEGORIA_FISCAL);
		String tipoMerc = rs.getString(TIPO_MERCADOLOGICO);
		BigDecimal margem = rs.getBigDecimal(VAL_MARGEM_TEORICA);
		Mercadologico mercadologicoSuperior = null;
		// When caching is on, the parent must already be in mapMercadologicos, so rows have to
		// arrive with parents before children. When caching is off, the parent is looked up
		// through the registry instead.
		if (codSuperior != null) {
			mercadologicoSuperior = buscarMercadologico(codSuperior);
		}
		// getInt yields 0 for a NULL ORDEM_NIVEL, and that 0 is then used as the level key.
		nivel = FabricaDALGeral.getCadastroNivelmercadologico().busca(new ChaveInteira(ordemNivel));
		Mercadologico objRet = null;
		// The comparison ignores case, so stored values such as extens or Normal also select a
		// class.
		if (tipoMerc.equalsIgnoreCase(MERCADOLOGICO_NORMAL)) {
			objRet = new Mercadologico(nomeMerc, cod, mercadologicoSuperior, nivel);
		} else if (tipoMerc.equalsIgnoreCase(MERCADOLOGICO_EXTENSIVEL)) {
			boolean indVendaFunc = ConversorTiposBanco.stringToBoolean(rs.getString(IND_VENDA_FUNC));
			boolean permiteAtualizarProd = ConversorTiposBanco.stringToBoolean(rs.getString("Ind_Atualiza_Prod"));
			objRet = new MercadologicoExtensivel(nomeMerc, cod, mercadologicoSuperior, nivel, indVendaFunc);
			((MercadologicoExtensivel) objRet).setIndPermiteAutalizaProduto(permiteAtualizarProd);
		}
		objRet.setDescricaoCompleta(descCompleta);
		if (codCategoriaFiscal != null) {
			CategoriaFiscal catFiscal = FabricaDALGeral.getCadastroCategoriaFiscal().busca(new ChaveString(codCategoriaFiscal));
			// Categories that are not CategoriaFiscalFrenteLoja are left unset without any error.
			if (catFiscal instanceof CategoriaFiscalFrenteLoja)
				objRet.setCategoriaFiscal((CategoriaFiscalFrenteLoja) catFiscal);
		}
		// The BigDecimal is converted through its string form into a CSIBigDecimal; a NULL margin
		// leaves whatever the object already holds.
		if (margem != null)
			objRet.setMargemTeorica(new CSIBigDecimal(margem.toString()));
		// The object itself is passed so that buscaVendedores can register each user code on an
		// extensible record through associaMercadologico.
		objRet.setVendedores(buscaVendedores(cod, objRet));
		objRet.setVisiveis(buscaVisiveis(cod));
		Data dataAux = null;
		dataAux = ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE));
		objRet.setDataInicioValidade(dataAux);
		dataAux = ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALTR));
		objRet.setDataUltimaAlteracao(dataAux);
		objRet.setNumeroVersao(rs.getInt(NUMERO_VERSAO));
		// Caching happens last, once every field is set, so entries found by later rows are
		// complete.
		guardarMercadologico(objRet);
		return objRet;
	}

	/**
	 * Inserts the main row, then the user and profile link rows. The link inserts run after the
	 * finally block and outside the try, so their exceptions reach the caller directly, and the
	 * main row already inserted is not undone here.
	 */
	public void inclui(Mercadologico objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		CSIDebug.println("RepositorioMercadologicoRelacional.inclui :: INICIO");
		if (objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Mercadologico in INSERT operation"));
		PreparedStatement psInsert = null;
		PreparedStatement psInsertMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			String template = getTemplate(INSERT_MERCADOLOGICO);
			psInsert = con.prepareStatement(template);
			// Passing true adds the validity-start parameter, which falls back to today's date
			// when the object has none.
			setCampos(objeto, psInsert, true);
			rows = psInsert.executeUpdate();
			CSIDebug.println("rows = " + rows);
		} catch (SQLException e) {
			try {
				getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclAltr);
			} catch (ExcecaoObjetoJaExistente e2) {
				// A duplicate reported by the translator is raised again with the fixed message
				// code MR036.
				throw new ExcecaoObjetoJaExistente("MR036");
			}
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsertMenuEvnt);
			closeStatement(psInsert);
		}
		CSIDebug.println("RepositorioMercadologicoRelacional.inclui :: Vai incluiVendedores");
		incluiVendedores(objeto);
		CSIDebug.println("RepositorioMercadologicoRelacional.inclui ::  Vai incluiVisiveis");
		incluiVisiveis(objeto);
		CSIDebug.println("RepositorioMercadologicoRelacional.inclui :: FIM");
	}


	/**
	 * Binds columns in a fixed order: parent code, compact description, full description, level
	 * order, fiscal category, margin, type, sales indicator, version number, validity start
	 * (insert only), today's date, last-change date, product-update indicator and, last, the
	 * record code. An insert therefore binds 14 parameters and an update 13, and the INSERT and
	 * UPDATE templates must list their placeholders in exactly this order.
	 */
	private void setCampos(Mercadologico objeto, PreparedStatement ps, boolean inclusao) throws Exception {
		int i = 1;
		// Today's date is always bound as its own parameter and also serves as the fallback for
		// both optional dates.
		Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
		if (objeto.getMercadologicoSuperior() != null)
			ps.setString(i++, objeto.getMercadologicoSuperior().getChaveString());
		else
			ps.setString(i++, null);
		ps.setString(i++, objeto.getDescricaoCompacta());
		ps.setString(i++, objeto.getDescricaoCompleta());
		if (objeto.getNivel() != null)
			ps.setInt(i++, objeto.getNivel().getOrdemNivel());
		else
			ps.setNull(i++, Types.NUMERIC);
		ps.setString(i++, objeto.getCodCategoriaFiscal());
		setCSIBigDecimal(i++, ps, objeto.getMargemTeorica());
		if (objeto instanceof MercadologicoExtensivel) {
			// Extensible records store EXTENS and their sales indicator; normal ones store NORMAL
			// and a null indicator.
			ps.setString(i++, MERCADOLOGICO_EXTENSIVEL);
			ps.setString(i++, ConversorTiposBanco.booleanToString(((MercadologicoExtensivel) objeto).getIndVendaFunc()));
		} else {
			ps.setString(i++, MERCADOLOGICO_NORMAL);
			ps.setString(i++, null);
		}
		ps.setInt(i++, objeto.getNumeroVersao());
		Data inicioValidade = objeto.getDataInicioValidade();
		// On update neither branch runs, so no slot is used here and every later parameter moves
		// up by one position.
		if (inclusao && inicioValidade != null)
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade()));
		else if (inclusao && inicioValidade == null)
			ps.setDate(i++, dataInclusao);
		ps.setDate(i++, dataInclusao);
		Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
		if (ultimaAlteracao != null)
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
		else
			ps.setDate(i++, dataInclusao);
		if (objeto instanceof MercadologicoExtensivel) {
			MercadologicoExtensivel mercExt = (MercadologicoExtensivel) objeto;
			ps.setString(i++, ConversorTiposBanco.booleanToString(mercExt.isPermitidoAutalizaProduto()));
		} else
			ps.setString(i++, ConversorTiposBanco.booleanToString(false));
		ps.setString(i++, objeto.getChaveString());
	}

	/**
	 * Reads the linked user codes from the first column, looks up each user's description, and
	 * builds a Usuario with the code as text and the type USUARIO. A code with no description
	 * becomes ExcecaoErroCAD wrapping ExcecaoIntegridadeReferencial MR008, and the dedicated catch
	 * below passes it on unchanged instead of wrapping it again. No rows yields a new empty
	 * ConjuntoUsuario.
	 */
	private ConjuntoUsuario buscaVendedores(String codMercadologico, Mercadologico mercadologico) throws ExcecaoErroCAD {
		ConjuntoUsuario retorno = new ConjuntoUsuario();
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_MERCAD_USUARIO));
			psBusca.setString(1, codMercadologico);
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				ChaveInteira chave = new ChaveInteira(resBusca.getInt(1));
				String nome = "";
				try {
					nome = FabricaDALGeral.getCadastroUsuario().buscaDescricao(chave);
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial("MR008"));
				}
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaVendedores :: nome = " + nome);
				Usuario usuario = new Usuario(nome, chave.getValor() + "", "USUARIO");
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaVendedores :: ");
				retorno.inclui(usuario);
				// The user code is registered as text, the same form that incluiVendedores later
				// parses back with Integer.parseInt.
				if (mercadologico instanceof MercadologicoExtensivel) {
					CSIDebug.println("RepositorioMercadologicoRelacional.buscaVendedores :: Associando mercadologico "
							+ mercadologico.getChaveString() + " ao usuario " + chave.getValor());
					((MercadologicoExtensivel) mercadologico).associaMercadologico(chave.getValor() + "");
				}
				existe = true;
			}
			if (!existe)
				consOK = false;
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe)
			return new ConjuntoUsuario();
		return retorno;
	}

	/**
	 * Flat variant used by getDadosGerais: each linked user becomes a DadoOpcaoVetor holding the
	 * codigo_usuario column and the operation inclusao. With no rows, the DadoVetor holds an empty
	 * Vector instead of raising an error.
	 */
	private DadoVetor buscaVendedores(String codMercadologico) throws ExcecaoErroCAD {
		DadoVetor retorno = new DadoVetor();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_MERCAD_USUARIO));
			psBusca.setString(1, codMercadologico);
			resBusca = psBusca.executeQuery();
			Vector v = new Vector();
			while (resBusca.next()) {
				DadoOpcaoVetor ev = new DadoOpcaoVetor();
				ev.setCodigo(resBusca.getString("codigo_usuario"));
				ev.setTipoOperacao("inclusao");
				v.addElement(ev);
			}
			retorno.setValor(v);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return retorno;
	}

	/**
	 * Resolves each linked profile code from the first column into a Funcao through the profile
	 * registry. An empty link set returns a new empty ConjuntoFuncao and is reported to
	 * procAutoBeginBusca as not OK.
	 */
	private ConjuntoFuncao buscaVisiveis(String codMercadologico) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		ConjuntoFuncao retorno = new ConjuntoFuncao();
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PERFIL_MERCAD));
			psBusca.setString(1, codMercadologico);
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				ChaveString chave = new ChaveString(resBusca.getString(1));
				Funcao funcao = FabricaDALGeral.getCadastroPerfilUsuario().busca(chave);
				retorno.inclui(funcao);
				existe = true;
			}
			if (!existe)
				consOK = false;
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
			return new ConjuntoFuncao();
		return retorno;
	}

	/**
	 * Flat variant of buscaVisiveis that reads the codigo_perfil column into DadoOpcaoVetor
	 * entries marked inclusao, with no registry lookups.
	 */
	private DadoVetor buscaVisiveisVetor(String codMercadologico) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		DadoVetor retorno = new DadoVetor();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PERFIL_MERCAD));
			psBusca.setString(1, codMercadologico);
			resBusca = psBusca.executeQuery();
			Vector v = new Vector();
			while (resBusca.next()) {
				DadoOpcaoVetor ev = new DadoOpcaoVetor();
				ev.setCodigo(resBusca.getString("codigo_perfil"));
				ev.setTipoOperacao("inclusao");
				v.addElement(ev);
			}
			retorno.setValor(v);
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
		return retorno;
	}

	/**
	 * Removes every user link for the code. Zero affected rows is not an error, because exclui and
	 * atualiza call this whether or not links exist.
	 */
	private void excluiVendedores(String codMercadologico) throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		PreparedStatement psDelete = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			psDelete = con.prepareStatement(getTemplate(DELETE_REL_MERCAD_USUARIO));
			psDelete.setString(1, codMercadologico);
			rows = psDelete.executeUpdate();
			CSIDebug.println("rows = " + rows);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}
	}

	/**
	 * Removes every profile link for the code; as with excluiVendedores, zero affected rows is
	 * accepted.
	 */
	private void excluiVisiveis(String codMercadologico) throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		PreparedStatement psDelete = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			psDelete = con.prepareStatement(getTemplate(DELETE_REL_PERFIL_MERCAD));
			psDelete.setString(1, codMercadologico);
			rows = psDelete.executeUpdate();
			CSIDebug.println("rows = " + rows);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}
	}

	/**
	 * Only MercadologicoExtensivel records have user links, so for normal records, or a null
	 * associated set, nothing is inserted. The statement is prepared once with the record code as
	 * parameter 1, and parameter 2 is rebound for each user code before every executeUpdate.
	 */
	private void incluiVendedores(Mercadologico mercadologico) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		CSIDebug.println("RepositorioMercadologicoRelacional.incluiVendedores :: INICIO");
		PreparedStatement psInsert = null;
		int rows = 0;
		if ((mercadologico instanceof MercadologicoExtensivel)) {
			if (((MercadologicoExtensivel) mercadologico).getVendedoresAssociados() != null) {
				Enumeration usuarios = ((MercadologicoExtensivel) mercadologico).getVendedoresAssociados().elementos();
				try {
					Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
					String template = getTemplate(INSERT_REL_MERCAD_USUARIO);
					psInsert = con.prepareStatement(template);
					psInsert.setString(1, mercadologico.getChaveString());
					while (usuarios.hasMoreElements()) {
						CSIDebug.println("RepositorioMercadologicoRelacional.incluiVendedores :: ");
						// Entries must be numeric strings. Null entries are skipped, while a
						// non-numeric one makes parseInt throw NumberFormatException, which the
						// generic catch wraps in ExcecaoErroCAD.
						String chaveUsuario = (String) usuarios.nextElement();
						if (chaveUsuario != null) {
							psInsert.setInt(2, Integer.parseInt(chaveUsuario));
							CSIDebug.println("RepositorioMercadologicoRelacional.incluiVendedores :: usuario.getCodigoInterno().getCodigo() = "
									+ chaveUsuario);
							rows = psInsert.executeUpdate();
							CSIDebug.println("rows = " + rows);
						}
					}
				} catch (SQLException e) {
					getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
				} catch (Exception e) {
					throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
				} finally {
					closeStatement(psInsert);
				}
			}
		}
		CSIDebug.println("RepositorioMercadologicoRelacional.incluiVendedores :: FIM");
	}

	/**
	 * Inserts one profile link for each element of getCodVisiveis, casting each to String and
	 * reusing one statement with the record code fixed as parameter 1. A null collection inserts
	 * nothing, and so does an empty one.
	 */
	private void incluiVisiveis(Mercadologico mercadologico) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		CSIDebug.println("RepositorioMercadologicoRelacional.incluiVisiveis :: INICIO");
		PreparedStatement psInsert = null;
		int rows = 0;
		if (mercadologico.getCodVisiveis() != null) {
			Iterator funcoes = mercadologico.getCodVisiveis().iterator();
			try {
				Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
				String template = getTemplate(INSERT_REL_PERFIL_MERCAD);
				psInsert = con.prepareStatement(template);
				psInsert.setString(1, mercadologico.getChaveString());
				while (funcoes.hasNext()) {
					psInsert.setString(2, (String) funcoes.next());
					rows = psInsert.executeUpdate();
					CSIDebug.println("rows = " + rows);
				}
			} catch (SQLException e) {
				// Profile foreign-key violations are translated through map_fk_codMens_inclPerfis.
				getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclPerfis);
			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				closeStatement(psInsert);
			}
		}
		CSIDebug.println("RepositorioMercadologicoRelacional.incluiVisiveis :: FIM");
	}

	/**
	 * Static tables shared by every instance, keyed by foreign-key constraint name with message
	 * codes as values; inicializaHashCodsErro fills them and the write methods pass them to the
	 * error translator.
	 */
	private static final Hashtable map_fk_codMens_exclusao = new Hashtable();
	private static final Hashtable map_fk_codMens_inclAltr = new Hashtable();
	private static final Hashtable map_fk_codMens_inclPerfis = new Hashtable();
	private static final Hashtable map_fk_codMens_inclUsuarios = new Hashtable();
	private static final String BUSCA_COUNT_MERC_POR_COD = "BUSCA_COUNT_MERC_POR_COD";
	private static final String BUSCA_COUNT_MERC_POR_DESC = "BUSCA_COUNT_MERC_POR_DESC";
	private static final String BUSCA_COUNT_MERC_ULT_NIVEL = "BUSCA_COUNT_MERC_ULT_NIVEL";
	private static final String BUSCA_MERC_POR_COD = "BUSCA_MERC_POR_COD";
	private static final String BUSCA_MERC_POR_DESC = "BUSCA_MERC_POR_DESC";
	private static final String BUSCA_MERC_ULT_NIVEL = "BUSCA_MERC_ULT_NIVEL";
	/**
	 * Values written to and read from TIPO_MERCADOLOGICO to tell the two classes apart.
	 */
	private static final String MERCADOLOGICO_EXTENSIVEL = "EXTENS";
	private static final String MERCADOLOGICO_NORMAL = "NORMAL";
	private static final String BUSCA_DESCRICAO_MERC = "BUSCA_DESCRICAO_MERC";
	private static final String CONSULTA_SEQUENCIAL = "CONSULTA_SEQUENCIAL";
	/**
	 * Its digits form the leading part of the sequence key built in getIdentificador.
	 */
	private static final int IDF_TB_MERCADOLOGICO = 1031;
	private static final String INCLUI_SEQUENCIAL = "INCLUI_SEQUENCIAL";
	/**
	 * Per-instance cache switch and map that getObjeto uses to store loaded records and to resolve
	 * parents; the map is created on first use.
	 */
	private boolean guardarMercadologicos;
	private HashMap mapMercadologicos;

	/**
	 * The $1 marker is replaced with the missing code when getMercadologico raises its
	 * RuntimeException.
	 */
	private static final String MENSAGEM_MERCADOLOGICO_INEXISTENTE = "mercadologico $1 nao existe (talvez o select nao esteja ordenado pelo codigo)";

	/**
	 * The same constraint can map to different codes depending on the operation; for example,
	 * fk_Mercad_Superior maps to MR001 for insert and update and to MR013 for deletion.
	 */
	private void inicializaHashCodsErro() {
		map_fk_codMens_inclAltr.put("fk_Merc_NivelMerc", "NM18");
		map_fk_codMens_inclAltr.put("fk_Mercad_CatFisc", "MR007"); 
		map_fk_codMens_inclAltr.put("fk_Mercad_Superior", "MR001");

		
		map_fk_codMens_inclUsuarios.put("fk_UsrMerc_Usuario", "MR008");
		map_fk_codMens_inclPerfis.put("fk_PerfMerc_Perfil", "MR010");
		map_fk_codMens_exclusao.put("fk_Mercad_Superior", "MR013");
		map_fk_codMens_exclusao.put("fk_Produto_Mercad", "MR014");
		map_fk_codMens_exclusao.put("fk_MercPagto_Merc", "MR033");
		map_fk_codMens_exclusao.put("fk_PlanVda_Mercad", "MR034");
		map_fk_codMens_exclusao.put("fk_MercEv_Merc","MR35");
	}

	/**
	 * Prefix search on code: the argument gets a trailing %, matches are counted first, and then a
	 * window of rows is read into the page buckets of ResultQueryComPaginacao. For page 1 it reads
	 * up to two pages' worth into buckets 2 and 3; for later pages it reads up to three pages'
	 * worth starting at bucket 1. No matches leaves the result empty rather than raising
	 * ExcecaoObjetoInexistente.
	 */
	public ResultQuery buscaMercPorCodPaginada(String nome, int numPagina, int qtdPorPagina) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD {
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: INICIO");
		ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		PreparedStatement psBuscaCount = null;
		ResultSet resBuscaCount = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBuscaCount = con.prepareStatement(getTemplate(BUSCA_COUNT_MERC_POR_COD));
			psBuscaCount.setString(1, nome + "%");
			resBuscaCount = psBuscaCount.executeQuery();
			int quantRegs, tamRegistros, cont;
			quantRegs = 0;
			if (resBuscaCount.next())
				quantRegs = resBuscaCount.getInt("QUANT_REG");
			CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: quantRegs = " + quantRegs);
			tamRegistros = cont = 0;
			if (quantRegs != 0) {
				psBusca = con.prepareStatement(getTemplate(BUSCA_MERC_POR_COD));
				psBusca.setString(1, nome + "%");
				resBusca = psBusca.executeQuery();
				int limiteInferior = 1;
				if (numPagina > 1) {
					limiteInferior = ((numPagina - 2) * qtdPorPagina) - 1;
					for (int i = 0; i < limiteInferior; i++)
						resBusca.next();
					tamRegistros = qtdPorPagina * 3;
					cont = 1;
				} else {
					cont = 2;
					tamRegistros = qtdPorPagina * 2;
				}
				int numeroPagina = 0;
				if ((quantRegs > 0) && (quantRegs < 10)) {
					numeroPagina = 10;
				} else
					numeroPagina = quantRegs;
				respostaBusca.setNumeroDePaginas(numeroPagina / qtdPorPagina);
				respostaBusca.setNumPaginaBuscada(numPagina);
				respostaBusca.setPosConsultaPagina(numPagina);
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: quantRegs/qtdPorPagina = " + (quantRegs / qtdPorPagina));
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: numPagina = " + numPagina);
				for (int i = 0; ((i < tamRegistros) && (resBusca.next())); i++) {
					QueryLine linha = new QueryLine();
					String codMerc = resBusca.getString("Cod_Mercadologico");
					CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: codMerc = " + codMerc);
					DadoString dadoCodigoMerc = new DadoString();
					dadoCodigoMerc.setValor(codMerc);
					String descMerc = resBusca.getString("Descricao_Completa");
					CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: descMerc = " + descMerc);
					DadoString dadoDescMerc = new DadoString();
					dadoDescMerc.setValor(descMerc);
					linha.adicionaColuna(dadoCodigoMerc);
					linha.adicionaColuna(dadoDescMerc);
					// With qtdPorPagina 10 on page 1, rows i 0 to 9 go into bucket 2 and row i 10
					// moves the rest into bucket 3; on later pages the buckets are 1, 2 and 3.
					if (i != 0 && i % qtdPorPagina == 0) {
						cont++;
					}
					respostaBusca.adicionaLinha(cont, linha);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeResultSet(resBuscaCount);
			closeStatement(psBusca);
			closeStatement(psBuscaCount);
			procAutoBeginBusca(autoBegin, consOK);
		}
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: FIM");
		return respostaBusca;
	}

	/**
	 * Unpaged prefix search on description that returns one two-column line (Cod_Mercadologico,
	 * Descricao_Completa) per row, in query order.
	 */
	public ResultQuery buscaMercPorDesc(String nome) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorDesc :: INICIO");
		ResultQuery respostaBusca = new ResultQueryComPaginacao();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_MERC_POR_DESC));
			psBusca.setString(1, nome + "%");
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				QueryLine linha = new QueryLine();
				String codMerc = resBusca.getString("Cod_Mercadologico");
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorDesc :: codMerc = " + codMerc);
				DadoString dadoCodigoMerc = new DadoString();
				dadoCodigoMerc.setValor(codMerc);
				String descMerc = resBusca.getString("Descricao_Completa");
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorDesc :: descMerc = " + descMerc);
				DadoString dadoDescMerc = new DadoString();
				dadoDescMerc.setValor(descMerc);
				linha.adicionaColuna(dadoCodigoMerc);
				linha.adicionaColuna(dadoDescMerc);
				respostaBusca.adicionaLinha(linha);
			}
			if (respostaBusca.getQtdeLines() == 0)
				throw new ExcecaoObjetoInexistente();
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorDesc :: FIM");
		return respostaBusca;
	}

	/**
	 * Offset and limit applied in Java: the first inicio rows are skipped with next() and up to
	 * qtd rows are taken. With inicio 20 and qtd 10, the result holds the 21st to 30th rows, or
	 * fewer if the query ends sooner.
	 */
	public ResultQuery buscaMercPorDescCompacta(String nome, int qtd, int inicio) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD {
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorDescCompacta :: INICIO");
		ResultQuery respostaBusca = new ResultQueryComPaginacao();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		PreparedStatement psBuscaCount = null;
		ResultSet resBuscaCount = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_MERC_POR_DESC));
			psBusca.setString(1, nome + "%");
			resBusca = psBusca.executeQuery();
			for (int i = 0; i < inicio; i++)
				resBusca.next();
			for (int i = 0; i < qtd && resBusca.next(); i++) {
				QueryLine linha = new QueryLine();
				String codMerc = resBusca.getString("Cod_Mercadologico");
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorDescCompacta :: codMerc = " + codMerc);
				DadoString dadoCodigoMerc = new DadoString();
				dadoCodigoMerc.setValor(codMerc);
				String descMerc = resBusca.getString("Descricao_Completa");
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorDescCompacta :: descMerc = " + descMerc);
				DadoString dadoDescMerc = new DadoString();
				dadoDescMerc.setValor(descMerc);
				linha.adicionaColuna(dadoCodigoMerc);
				linha.adicionaColuna(dadoDescMerc);
				respostaBusca.adicionaLinha(linha);
			}
			if (respostaBusca.getQtdeLines() == 0)
				throw new ExcecaoObjetoInexistente();
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBuscaCount);
			closeResultSet(resBusca);
			closeStatement(psBusca);
			closeStatement(psBuscaCount);
			procAutoBeginBusca(autoBegin, consOK);
		}
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorDescCompacta :: FIM");
		return respostaBusca;
	}

	/**
	 * Uses the same windowing as buscaMercPorCodPaginada but searches on description and checks
	 * the page range first. numTotalPaginas is the ceiling of matches over page size, so 25
	 * matches at 10 per page give 3 pages, and a requested page outside 1 to 3, or no matches at
	 * all, raises ExcecaoObjetoInexistente.
	 */
	public ResultQuery buscaMercPorDescPaginada(String nome, int numPagina, int qtdPorPagina) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD {
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: INICIO");
		ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		PreparedStatement psBuscaCount = null;
		ResultSet resBuscaCount = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBuscaCount = con.prepareStatement(getTemplate(BUSCA_COUNT_MERC_POR_DESC));
			psBuscaCount.setString(1, nome + "%");
			resBuscaCount = psBuscaCount.executeQuery();
			int quantRegs, tamRegistros, cont;
			quantRegs = 0;
			if (resBuscaCount.next())
				quantRegs = resBuscaCount.getInt("QUANT_REG");
			CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: quantRegs = " + quantRegs);
			int numTotalPaginas = (int) Math.ceil((double) quantRegs / qtdPorPagina);
			if (numTotalPaginas <= 0 || numPagina > numTotalPaginas || numPagina < 1)
				throw new ExcecaoObjetoInexistente();
			tamRegistros = cont = 0;
			if (quantRegs != 0) {
				psBusca = con.prepareStatement(getTemplate(BUSCA_MERC_POR_DESC));
				psBusca.setString(1, nome + "%");
				resBusca = psBusca.executeQuery();
				int limiteInferior = 1;
				if (numPagina > 1) {
					limiteInferior = ((numPagina - 2) * qtdPorPagina) - 1;
					for (int i = 0; i < limiteInferior; i++)
						resBusca.next();
					tamRegistros = qtdPorPagina * 3;
					cont = 1;
				} else {
					cont = 2;
					tamRegistros = qtdPorPagina * 2;
				}
				// This holds the truncated quotient for now (2 in the example above) and is
				// overwritten with numTotalPaginas (3) after the loop.
				respostaBusca.setNumeroDePaginas(quantRegs / qtdPorPagina);
				respostaBusca.setNumPaginaBuscada(numPagina);
				respostaBusca.setPosConsultaPagina(numPagina);
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: quantRegs/qtdPorPagina = " + (quantRegs / qtdPorPagina));
				CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: numPagina = " + numPagina);
				for (int i = 0; ((i < tamRegistros) && (resBusca.next()));) {
					QueryLine linha = new QueryLine();
					String codMerc = resBusca.getString("Cod_Mercadologico");
					CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: codMerc = " + codMerc);
					DadoString dadoCodigoMerc = new DadoString();
					dadoCodigoMerc.setValor(codMerc);
					String descMerc = resBusca.getString("Descricao_Completa");
					CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: descMerc = " + descMerc);
					DadoString dadoDescMerc = new DadoString();
					dadoDescMerc.setValor(descMerc);
					linha.adicionaColuna(dadoCodigoMerc);
					linha.adicionaColuna(dadoDescMerc);
					if (i != 0 && i % qtdPorPagina == 0) {
						cont++;
					}
					respostaBusca.adicionaLinha(cont, linha);
					i++;
				}
			}
			respostaBusca.setNumeroDePaginas(numTotalPaginas);
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (ExcecaoObjetoInexistente e) {
			consOK = false;
			throw e;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeResultSet(resBuscaCount);
			closeStatement(psBusca);
			closeStatement(psBuscaCount);
			procAutoBeginBusca(autoBegin, consOK);
		}
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercPorCodPaginada :: FIM");
		return respostaBusca;
	}

	/**
	 * Pages over the last-level search and returns up to three consecutive pages: the one before
	 * the requested page, the page itself and the one after, each tagged with an EstruturaPagina
	 * constant. Rows are counted from 0 in cont; rows before the first wanted one are read and
	 * passed over, and reading stops after the last wanted one.
	 */
	public ResultQuery buscaMercUltNivelPorDescPaginada(String nome, int numPagina, int qtdPorPagina) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD {
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercUltNivelPorDescPaginada :: INICIO");
		ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		PreparedStatement psBuscaCount = null;
		ResultSet resBuscaCount = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBuscaCount = con.prepareStatement(getTemplate(BUSCA_COUNT_MERC_ULT_NIVEL));
			psBuscaCount.setString(1, nome + "%");
			resBuscaCount = psBuscaCount.executeQuery();
			int quantRegs, cont;
			quantRegs = 0;
			if (resBuscaCount.next())
				quantRegs = resBuscaCount.getInt("QUANT_REG");
			CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercUltNivelPorDescPaginada :: quantRegs = " + quantRegs);
			if (quantRegs == 0)
				throw new ExcecaoObjetoInexistente();
			psBusca = con.prepareStatement(getTemplate(BUSCA_MERC_ULT_NIVEL));
			psBusca.setString(1, nome + "%");
			resBusca = psBusca.executeQuery();
			int numTotalPaginas = (int) Math.ceil((double) quantRegs / qtdPorPagina);
			if (numTotalPaginas <= 0 || numPagina > numTotalPaginas || numPagina < 1)
				throw new ExcecaoObjetoInexistente();
			// Example with 10 per page, page 3 of 5: the main page covers rows 20 to 29, the
			// previous page starts at row 10 and the following page ends at row 39. On page 1
			// there is no previous page, so iniPagAnt is 0, and on the last page fimPagPost equals
			// fimPagPrincipal.
			long iniPagPrincipal = (numPagina - 1) * qtdPorPagina;
			long fimPagPrincipal = iniPagPrincipal + qtdPorPagina - 1;
			long iniPagAnt = numPagina == 1 ? iniPagPrincipal : iniPagPrincipal - qtdPorPagina;
			long fimPagPost = numPagina == numTotalPaginas ? fimPagPrincipal : fimPagPrincipal + qtdPorPagina;
			cont = 0;
			respostaBusca.setNumeroDePaginas(numTotalPaginas);
			respostaBusca.setNumPaginaBuscada(numPagina);
			respostaBusca.setPosConsultaPagina(1);
			CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercUltNivelPorDescPaginada::respostaBusca.getNumeroDePaginas() = "
					+ respostaBusca.getNumeroDePaginas());
			CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercUltNivelPorDescPaginada::numPagina = " + numPagina);
			int pagina;
			boolean terminou = false;
			while (!terminou && resBusca.next()) {
				if (cont >= iniPagAnt) {
					QueryLine linha = new QueryLine();
					String codMerc = resBusca.getString("Cod_Mercadologico");
					CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercUltNivelPorDescPaginada :: codMerc = " + codMerc);
					DadoString dadoCodigoMerc = new DadoString();
					dadoCodigoMerc.setValor(codMerc);
					String descMerc = resBusca.getString("Descricao_Completa");
					CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercUltNivelPorDescPaginada :: descMerc = " + descMerc);
					DadoString dadoDescMerc = new DadoString();
					dadoDescMerc.setValor(descMerc);
					linha.adicionaColuna(dadoCodigoMerc);
					linha.adicionaColuna(dadoDescMerc);
					// In the example, rows 10 to 19 get PRIMEIRA_PAGINA, rows 20 to 29
					// SEGUNDA_PAGINA and rows 30 to 39 TERCEIRA_PAGINA. On page 1 no row falls
					// below iniPagPrincipal, so the result starts at SEGUNDA_PAGINA.
					pagina = cont < iniPagPrincipal ? EstruturaPagina.PRIMEIRA_PAGINA : (cont >= iniPagPrincipal && cont <= fimPagPrincipal ? EstruturaPagina.SEGUNDA_PAGINA
							: EstruturaPagina.TERCEIRA_PAGINA);
					CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercUltNivelPorDescPaginada::respostaBusca.adicionaLinha(" + pagina
							+ "," + linha + ")");
					respostaBusca.adicionaLinha(pagina, linha);
					// Stops at the last wanted row; on the last page fewer rows may exist, and the
					// loop then ends when next() returns false.
					if (cont == fimPagPost)
						terminou = true;
				}
				cont++;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (ExcecaoLocal e) {
			consOK = false;
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			e.printStackTrace();
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeResultSet(resBuscaCount);
			closeStatement(psBusca);
			closeStatement(psBuscaCount);
			procAutoBeginBusca(autoBegin, consOK);
		}
		CSIDebug.println("RepositorioMercadologicoRelacional.buscaMercUltNivelPorDescPaginada :: FIM");
		return respostaBusca;
	}

	/**
	 * Opens a forward-only, read-only query over all records with a fetch size of 2000. The open
	 * statement and result set are handed to the paging structure with this repository as the
	 * mapper, so they are not closed here and their ownership passes to the returned object.
	 */
	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
			template = getTemplate(BUSCA_TODOS_MERCADOLOGICO);
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBusca.setFetchSize(2000);
			rs = psBusca.executeQuery();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return null;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		return getNewEstruturaPaginacao(rs, psBusca, this);
	}

	/**
	 * Uses the same query setup as buscaPaginada but wraps the result in
	 * IteratorConsultaRelacional. If building the iterator throws, the exception is discarded and
	 * null is returned, so callers must handle a null iterator.
	 */
	public IteratorConsultaRelacional buscaTodosMercadologicos() throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
			template = getTemplate(BUSCA_TODOS_MERCADOLOGICO);
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBusca.setFetchSize(2000);
			rs = psBusca.executeQuery();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return null;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		try {
			return new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Delegates to getObjeto, so each mapped row is fully loaded and, when caching is on, added to
	 * the cache.
	 */
	public Object mapResultSetObjeto(ResultSet rs) throws Exception {
		return getObjeto(rs);
	}

	/**
	 * Returns the first column of the description template for the code. No row and a row whose
	 * value is NULL both end in ExcecaoObjetoInexistente, but only the no-row case is reported to
	 * procAutoBeginBusca as not OK.
	 */
	public String buscaDescricaoCompleta(Chave chaveMerc) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		String descricao = "";
		if (chaveMerc == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Mercadologico ChaveString in SEARCH operation"));
		if (!(chaveMerc instanceof ChaveString))
			throw new ExcecaoObjetoInexistente();
		ChaveString chaveString = (ChaveString) chaveMerc;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_DESCRICAO_MERC));
			psBusca.setString(1, chaveString.getValor());
			resBusca = psBusca.executeQuery();
			if (resBusca.next())
				descricao = resBusca.getString(1);
			else {
				consOK = false;
				descricao = null;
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
		if (descricao == null)
			throw new ExcecaoObjetoInexistente();
		return descricao;
	}

	/**
	 * Returns the next sequence number for a level, keyed by IDF_TB_MERCADOLOGICO's digits
	 * followed by the level as normalized by completeStringZERO, parsed as an int; for example, a
	 * normalized 0012 gives 10310012. When no sequence row exists for that key, one is inserted
	 * with the label MERCADOLOGICO and 1 is returned. Otherwise getProximoSequencial supplies the
	 * value on the same connection.
	 */
	public long getIdentificador(int codNivel) throws ExcecaoErroCAD {
		long proxSeq;
		PreparedStatement pstmtConsultaSeq = null, pstmtIncluiSeq = null;
		ResultSet rsConsultaSeq = null;
		String codNivelNormalizado = StringUtil.completeStringZERO(codNivel + "", 4);
		// The key is built before the try, so a NumberFormatException from parseInt reaches the
		// caller unwrapped. This happens, for instance, when a normalized part longer than six
		// characters pushes the number past the int range.
		int chaveIdef = Integer.parseInt(IDF_TB_MERCADOLOGICO + "" + codNivelNormalizado);
		try {
			try {
				Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
				pstmtConsultaSeq = con.prepareStatement(getTemplate(CONSULTA_SEQUENCIAL));
				pstmtConsultaSeq.setInt(1, chaveIdef);
				rsConsultaSeq = pstmtConsultaSeq.executeQuery();
				boolean existeSequencial = false;
				if (rsConsultaSeq.next())
					existeSequencial = rsConsultaSeq.getInt(1) > 0;
				if (!existeSequencial) {
					pstmtIncluiSeq = con.prepareStatement(getTemplate(INCLUI_SEQUENCIAL));
					pstmtIncluiSeq.setInt(1, chaveIdef);
					pstmtIncluiSeq.setString(2, "MERCADOLOGICO");
					pstmtIncluiSeq.executeUpdate();
					proxSeq = 1;
				} else
					proxSeq = getProximoSequencial(chaveIdef, con);
				return proxSeq;
			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		} finally {
			closeStatement(pstmtConsultaSeq);
			closeStatement(pstmtIncluiSeq);
			closeResultSet(rsConsultaSeq);
		}
	}
	
	/**
	 * While this is on, getObjeto takes parents only from the cache, so records must be loaded
	 * with parents before children.
	 */
	public void habilitarCacheMercadologicos(boolean guardarMercadologicos) {
		this.guardarMercadologicos = guardarMercadologicos;
	}
	
	private void guardarMercadologico(Mercadologico mercadologico) {
		if(guardarMercadologicos)
			putMercadologico(mercadologico);
	}
	
	/**
	 * With caching on, no database lookup is made, and a missing parent raises RuntimeException
	 * instead of ExcecaoObjetoInexistente.
	 */
	private Mercadologico buscarMercadologico(String codigoMercadologico) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Mercadologico mercadologico = null;
		if(guardarMercadologicos)
			mercadologico = getMercadologico(codigoMercadologico);
		else {
			ChaveString chave = new ChaveString(codigoMercadologico);
			mercadologico = FabricaDALGeral.getCadastroMercadologico().busca(chave);
		}
		return mercadologico;
	}
	
	/**
	 * Creates the map on first use and on later calls empties it, keeping the same map object.
	 */
	public void inicializarCacheMercadologicos() {
		if(mapMercadologicos == null)
			mapMercadologicos = new HashMap();
		else
			mapMercadologicos.clear();
	}
	
	public void limparCacheMercadologicos() {
		if(mapMercadologicos != null)
			mapMercadologicos.clear();
	}
	
	/**
	 * Keyed by getCodMercadologico; storing a record whose code is already cached replaces the
	 * earlier entry.
	 */
	private void putMercadologico(Mercadologico mercadologico) {
		if(mapMercadologicos == null)
			inicializarCacheMercadologicos();
		String key = mercadologico.getCodMercadologico();
		mapMercadologicos.put(key, mercadologico);
	}
	
	/**
	 * The RuntimeException from a cache miss, raised while mapping a row inside one of the read
	 * methods, is caught by their generic catch and ends up wrapped in ExcecaoErroCAD.
	 */
	private Mercadologico getMercadologico(String codigo) throws RuntimeException {
		Mercadologico mercadologico = (Mercadologico)mapMercadologicos.get(codigo);
		if(mercadologico == null) {
			String mensagem = Utilitarios.produzirString(MENSAGEM_MERCADOLOGICO_INEXISTENTE, new String[] {codigo});
			throw new RuntimeException(mensagem);
		}
		return mercadologico;
	}

	/**
	 * Maps the current row into a flat DadosMercadologico, wrapping each column, read by
	 * lower-case name, in a Dado holder and attaching the user and profile links as DadoVetor
	 * lists of inclusao entries. Unlike getObjeto, it keeps the parent and fiscal-category codes
	 * as text and consults no other registries.
	 */
	public DadosGerais getDadosGerais(ResultSet rs) throws Exception {
		DadosMercadologico dados = new DadosMercadologico();
		DadoString descricaoCompacta = new DadoString();
		descricaoCompacta.setValor(rs.getString("descricao_simples"));
		dados.setDescricaoCompacta(descricaoCompacta);
		DadoString descricaoCompleta = new DadoString();
		descricaoCompleta.setValor(rs.getString("descricao_completa"));
		dados.setDescricaoCompleta(descricaoCompleta);
		DadoString codMercadologico = new DadoString();
		codMercadologico.setValor(rs.getString("cod_mercadologico"));
		dados.setCodMercadologico(codMercadologico);
		DadoString mercadologicoSuperior = new DadoString();
		mercadologicoSuperior.setValor(rs.getString("cod_mercadolog_sup"));
		dados.setMercadologicoSuperior(mercadologicoSuperior);
		DadoString categoriaFiscal = new DadoString();
		categoriaFiscal.setValor(rs.getString("cod_categoria_fiscal"));
		
		dados.setCategoriaFiscal(categoriaFiscal);
		DadoInt nivel = new DadoInt();
		// getInt yields 0 for a NULL level.
		nivel.setValor(rs.getInt("ordem_nivel"));
		dados.setNivel(nivel);
		DadoCSIBigDecimal margemTeorica = new DadoCSIBigDecimal();
		// A NULL margin becomes CSIBigDecimal.ZERO here, whereas getObjeto leaves the margin
		// unset.
		margemTeorica.setValor(rs.getString("val_margem_teorica") != null ? new CSIBigDecimal(rs.getString("val_margem_teorica")):CSIBigDecimal.ZERO);
		dados.setMargemTeorica(margemTeorica);
		DadoData dataInicioValidade = new DadoData();
		dataInicioValidade.setValor(ConversorTiposBanco.transformaData(rs.getDate("data_inic_validade")));
		dados.setDataInicioValidade(dataInicioValidade);
		DadoData dataUltimaAlteracao = new DadoData();
		dataUltimaAlteracao.setValor(ConversorTiposBanco.transformaData(rs.getDate("data_hora_altr")));
		dados.setDataInicioValidade(dataUltimaAlteracao);
		// Both link lookups use the code just read, so each row mapped this way runs two further
		// queries.
		dados.setVendedores(buscaVendedores(dados.getCodMercadologico().getValor()));
		dados.setVisiveis(buscaVisiveisVetor(dados.getCodMercadologico().getValor()));
		return dados;
	}
}
