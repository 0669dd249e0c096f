/*
 * Reads and writes menu options and their per-profile access links in a relational database, using
 * SQL fetched by key from GerenciadorTemplateStatement and bound by position. On reads, each row's
 * TIPO_OPCAO selects the class built (OpcaoMenu, OpcaoMenuFinal or OpcaoMenuSuporte). Access rows
 * are then grouped by event code into AcessibilidadeEventos, and parents and submenus are linked
 * in memory by matching codes. Read methods take their connection from getStatementAutoBegin and
 * always finish with procAutoBeginBusca. Write methods take theirs from getMyConnection, and
 * setCampos binds the option row in a fixed column order shared by the insert and update
 * templates. A second group of methods keeps the links of one function in line with a list of
 * enabled access entries.
 */
package com.fensaro.services.dal.relacional.opcoesMenu;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.eventosTelasGraficas.EventoAbertura;
import com.fensaro.info.opcoesAcesso.DadoOpcaoVetorOpcaoAcesso;
import com.fensaro.info.opcoesAcesso.OpcaoAcesso;
import com.fensaro.info.opcoesMenu.AtalhoOpcaoMenu;
import com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu;
import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.opcoesMenu.OpcaoMenuSuporte;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacaoFlat;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.interfaces.opcoesMenu.IntRepositorioOpcaoMenu;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Description: ManterOpcaoMenu - Repositorio de Relacional</p>
 *
 */
public class RepositorioOpcaoMenuRelacional extends RepositorioRelacionalGenerico implements IntRepositorioOpcaoMenu
{
	/**
	 * Keys that getTemplate turns into SQL text; the parameter positions bound in each method must
	 * match the text registered under the same key.
	 */
	private static final String BUSCA_OPCAO_MENU            = "BUSCA_OPCAO_MENU";
	private static final String BUSCA_TODOS_OPCAO_MENU            = "BUSCA_TODOS_OPCAO_MENU";
	private static final String CONSULTA_OPCAO_MENU            = "CONSULTA_OPCAO_MENU";
	private static final String DELETE_OPCAO_MENU           = "DELETE_OPCAO_MENU";
	private static final String INSERT_OPCAO_MENU           = "INSERT_OPCAO_MENU";
	private static final String UPDATE_OPCAO_MENU           = "UPDATE_OPCAO_MENU";
	private static final String BUSCA_ACESSIBILIDADE_EVENTOS = "BUSCA_ACESSIBILIDADE_EVENTOS";
	private static final String BUSCA_OPCAO_MENU_PERF_POR_FUNC = "BUSCA_OPCAO_MENU_PERF_POR_FUNC";
	private static final String BUSCA_OPCOES_MENU_PERF_POR_FUNC = "BUSCA_OPCOES_MENU_PERF_POR_FUNC";

	/**
	 * Type codes written to and read from the TIPO_OPCAO column: setCampos picks one from the
	 * object's runtime type, and getObjeto picks the class to build from it, returning null for
	 * any other value.
	 */
	private static final int OPCAO_MENU                 = 1;
	private static final int OPCAO_MENU_FINAL           = 2;
	private static final int OPCAO_MENU_SUPORTE         = 3;

	/**
	 * Template keys for the profile-link rows of an option and for the child count that exclui
	 * checks before deleting.
	 */
	private static final String BUSCA_OPCAO_MENU_PERF       = "BUSCA_OPCAO_MENU_PERF";
	private static final String CONSULTA_OPCAO_MENU_PAI     = "CONSULTA_OPCAO_MENU_PAI";
	private static final String DELETE_OPCAO_MENU_PERF      = "DELETE_OPCAO_MENU_PERF";
	private static final String INSERT_OPCAO_MENU_PERF      = "INSERT_OPCAO_MENU_PERF";

	/**
	 * Cria e Inicia a Instancia da CLASSE
	 */
	public RepositorioOpcaoMenuRelacional(String idfBancoLogico,String idfBancoFisico) throws ExcecaoErroCAD{
		// The logical and physical database ids go to the base class; the write methods later pass
		// them back through getIdfBancoFisico and getIdfBancoLogico to getMyConnection.
		super(idfBancoLogico,idfBancoFisico);
		// The error maps are static, so every new instance puts the same four entries again; the
		// stored values do not change between calls.
		inicializaHashCodsErro();
	}

	/**
	 * Recupera todos os Objetos do sistema.
	 *
	 * @return Vector
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	 public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Loads every option in one query and builds the full tree. The cursor is shared:
		// getObjeto reads the option columns of the current row, then montaAcessibilidade consumes
		// that option's access rows and stops on the first row of the next option. The query must
		// return each option's rows next to each other, or one option is split and later rows are
		// attached to the wrong object. An empty result raises ExcecaoObjetoInexistente, and only
		// after cursor and statement are closed.
		Collection retorno = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		// t1 and t2 bracket each phase; the three totals add up elapsed milliseconds for object
		// building, access building and hierarchy linking across the loop.
		long t1,t2;
		long tempoGetObjeto = 0;
		long tempoMontAcessibilidade = 0;
		long tempoMontaHierarquia = 0;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_OPCAO_MENU));
			resBusca = psBusca.executeQuery();
			// The loop never calls next itself. terminou starts true only for an empty result, and
			// after that only montaAcessibilidade sets it, returning true when the cursor has run
			// past the last row.
			boolean terminou = !resBusca.next();

			while (!terminou) {
				t1 = System.currentTimeMillis();
				// ehBuscaGeral true skips the DESC_OPCAO_PAI column, so the listing query does not
				// have to select it; the parent description is not needed because montaHieraquia
				// links the real parent object.
				OpcaoMenu opcao = getObjeto(resBusca,true);
				t2 = System.currentTimeMillis();
				tempoGetObjeto += (t2 - t1);
				if (opcao != null){
					t1 = System.currentTimeMillis();
					// Moves the cursor past all rows of this option. Example: rows A, A, B leave
					// the cursor on the B row and return false, so the next iteration builds B
					// from that row.
					terminou = montaAcessibilidade(resBusca, opcao);
					t2 = System.currentTimeMillis();
					tempoMontAcessibilidade += (t2 - t1);
					retorno.add(opcao);
				}
				// Set for every row that reaches here, so a row of unknown type still counts as a
				// found result.
				existe = true;
			}
			t1 = System.currentTimeMillis();
			// Links parents and submenus across the whole list in place; the returned collection
			// is the same one passed in.
			retorno = montaHieraquia(retorno);
			t2 = System.currentTimeMillis();
			tempoMontaHierarquia += (t2 - t1);
			// consOK false tells procAutoBeginBusca that the read found nothing.
			if (!existe) {
				consOK = false;
			}
		} catch (SQLException e) {
					// If the mapper returns instead of throwing, the caller receives null rather
					// than a collection or an ExcecaoObjetoInexistente.
					getTratadorErrosSql().levantaExcecaoMapeada("", e);
					return null;
		} catch (Exception e) {
					consOK = false;
					throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
				} finally {
					closeResultSet(resBusca);
					closeStatement(psBusca);
					// Runs on every path, after the cursor and statement are closed, with consOK
					// reporting whether the read succeeded.
					procAutoBeginBusca(autoBegin,consOK);
				}

		// Raised after the finally block, so the cursor, statement and auto-begin handling are
		// already done.
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		return retorno;
	}


	/**
	 * Recupera os pares opcao de menu / evento associados a funcao passada como parametro.
	 *
	 * @return Vector
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	 public Collection buscaOpcaoMenuPerfPorFunc(Chave chaveFunc) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Lists the option and event pairs linked to one function. Each row becomes a
		// ChaveEstadoMacroOperacaoFlat with the option code in estado and the event code in
		// macroOperacao, in query order. Unlike busca(), an empty result returns an empty
		// collection and throws nothing.
		Collection retorno = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		// This cast sits outside the try, so a key of another Chave type escapes as
		// ClassCastException. A null key passes the cast and fails at getValor inside the try,
		// where it is wrapped in ExcecaoErroCAD.
		ChaveString chave = (ChaveString) chaveFunc;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_OPCAO_MENU_PERF_POR_FUNC));
			psBusca.setString(1, chave.getValor());
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				ChaveEstadoMacroOperacaoFlat chaveFlat = new ChaveEstadoMacroOperacaoFlat();
				chaveFlat.setEstado(resBusca.getString("COD_OPCAO_MENU"));
				chaveFlat.setMacroOperacao(resBusca.getString("CODIGO_EVENTO"));
				retorno.add(chaveFlat);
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
					procAutoBeginBusca(autoBegin,consOK);
				}
		return retorno;
	}


	/**
	 * Verifica se existe um Objeto que esta associado com a chave passada como parametro.
	 *
	 * @param chave Chave
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 */
	 public boolean consulta(Chave chave) throws ExcecaoErroCAD {
		// Existence check. A null key is an error, while a key that is not a ChaveString simply
		// answers false. Otherwise the first column of CONSULTA_OPCAO_MENU is read as a count, and
		// any value above zero means the option exists.
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for OpcaoMenu ChaveString in EXISTS operation"));

		if (!(chave instanceof ChaveString))
			return false;

		ChaveString chaveString = (ChaveString)chave;
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try{
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(CONSULTA_OPCAO_MENU));
			psConsulta.setString(1,chaveString.getValor());
			resConsulta = psConsulta.executeQuery();
			// A query with no row at all also answers false; the finally block still runs before
			// either return.
			if(!resConsulta.next())
				return(false);
			return(resConsulta.getInt(1) > 0);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin,consOK);
		}
		// Reached only when the SQL error mapper returns without throwing.
		return(false);
	 }

	/**
	 * Exclui o objeto que esta associado com a chave passada como parametro.
	 *
	 * @param chave Chave
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoIntegridadeReferencial
	 */
	 public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoIntegridadeReferencial	{
		// Deletes an option and its profile links, and refuses when buscaModuloPai reports
		// children. It uses the write connection from getMyConnection, so no procAutoBeginBusca
		// call is made here. A null key is an error; a key of another type is treated as an option
		// that does not exist.
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for OpcaoMenu ChaveString in DELETE operation"));

		if (!(chave instanceof ChaveString))
			throw new ExcecaoObjetoInexistente();

		ChaveString chaveString = (ChaveString)chave;
		PreparedStatement psDelete = null;
		PreparedStatement psDeleteMenuEvnt = null;
		PreparedStatement psDeleteMenuPerf = null;
		boolean consOK = true;
		int rows = 0;
		try{
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());

			// A true result raises ExcecaoIntegridadeReferencial before any row is deleted; consOK
			// only holds that result here.
			consOK = buscaModuloPai(chaveString);
			if (consOK){
				throw new ExcecaoIntegridadeReferencial("Não foi possível excluir o módulo, pois o mesmo está associado a outro(s) módulo(s) filho(s).");
			}
			// Profile links are deleted before the option row, and they are removed even when the
			// option row itself turns out to be absent.
			psDeleteMenuPerf = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_OPCAO_MENU_PERF));
			psDeleteMenuPerf.setString(1,chaveString.getValor());
			psDeleteMenuPerf.executeUpdate();

			psDelete = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_OPCAO_MENU));
			psDelete.setString(1,chaveString.getValor());
			// rows is the number of option rows deleted, and it decides the not-found check after
			// the try.
			rows = psDelete.executeUpdate();
		}
		catch (ExcecaoIntegridadeReferencial e1){
			e1.printStackTrace();
			throw new ExcecaoIntegridadeReferencial("Não foi possível excluir o módulo, pois o mesmo está associado a outro(s) módulo(s) filho(s).");
		}
		catch (SQLException e) {
			// Constraint violations are translated through map_fk_codMens_exclusao, for example
			// constraint FK_OPC_MN_OPC_MN to message code INT_REF_OPCAOMENU1.
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e,map_fk_codMens_exclusao);
		}
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(psDeleteMenuPerf);
			closeStatement(psDeleteMenuEvnt);
			closeStatement(psDelete);
		}

		// Zero deleted rows after a normal run raise ExcecaoObjetoInexistente; rows also stays
		// zero when the SQL error mapper returns without throwing.
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Verifica se 'e um modulo. Se for, entao ha uma referencia a filhos
	 *
	 * @param chave Chave
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 */
	 public boolean buscaModuloPai(Chave chave) throws ExcecaoErroCAD	{
		// Runs CONSULTA_OPCAO_MENU_PAI with the option code and answers true when its first column
		// is above zero; exclui treats true as the option having children. Null keys, other key
		// types and empty results follow the same rules as consulta.
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for OpcaoMenu ChaveString in EXISTS operation"));

		if (!(chave instanceof ChaveString))
			return false;

		ChaveString chaveString = (ChaveString)chave;
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try{
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(CONSULTA_OPCAO_MENU_PAI));
			psConsulta.setString(1,chaveString.getValor());
			resConsulta = psConsulta.executeQuery();
			if(!resConsulta.next())
				return(false);
			return(resConsulta.getInt(1) > 0);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin,consOK);
		}
		return(false);
	 }


	/**
	 * Metodo para testes unitarios no Repositorio.
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// Manual test entry point. It loads the root options through the factory, prints the
			// elapsed milliseconds, and prints every AcessibilidadeEventos of each root option
			// before ending the JVM.
			IntRepositorioOpcaoMenu repRel = FabricaDALGeral.getCadastroOpcaoMenu();
			long t1,t2;
			t1 = System.currentTimeMillis();
			Collection opcoesMenu = repRel.buscaHieraquia();
			t2 = System.currentTimeMillis();

			CSIDebug.println("Tempo Busca: " + (t2 - t1));

			OpcaoMenu opMenu;
			Enumeration enumAcessos;
			AcessibilidadeEventos acessoEventos;
			Iterator itOpcoes = opcoesMenu.iterator();


			while (itOpcoes.hasNext()){
				opMenu = (OpcaoMenu)itOpcoes.next();
				opMenu.getDados();
				if (opMenu.getAcessoOpcaoMenu() != null){
					enumAcessos = opMenu.getAcessoOpcaoMenu().elementos();
					if (enumAcessos != null){
						while (enumAcessos.hasMoreElements()){
							acessoEventos = (AcessibilidadeEventos)enumAcessos.nextElement();
							System.out.println(acessoEventos.toString());
						}
					}
				}
			}
			System.exit(1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Atualiza o objeto que tem a mesma chave do objeto passado como parametro, com os valores deste.
	 *
	 * @param objeto OpcaoMenu
	 * @param usuarioCadastro String
	 * @param moduloSistema String
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	 public void atualiza(OpcaoMenu objeto, String usuarioCadastro, String moduloSistema, String chaveIdSessao, String nomeMaquina)
						 throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Updates the option row, then replaces all of its profile links. Every stored link for
		// the key is deleted, then one row is inserted for each function of each
		// AcessibilidadeEventos group. ExcecaoObjetoInexistente for zero updated rows is raised
		// only after the links have been rewritten.
		if (objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for OpcaoMenu in UPDATE operation"));

		PreparedStatement psUpdate = null;
		PreparedStatement psDelOpcaoMenuPerf = null;
		PreparedStatement psInsertOpcaoMenuPerf = null;
		int rows = 0;
		try{
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			String template = GerenciadorTemplateStatement.getTemplate(UPDATE_OPCAO_MENU);
			psUpdate = con.prepareStatement(template);
			// With inclusao false, setCampos omits the start-of-validity date, so the update
			// template takes 29 parameters against the insert template's 30.
			setCampos(objeto,psUpdate,false);
			rows = psUpdate.executeUpdate();

			// Links are deleted by getChaveString but reinserted below with getCodigo as the
			// option code.
			template = GerenciadorTemplateStatement.getTemplate(DELETE_OPCAO_MENU_PERF);
			psDelOpcaoMenuPerf = con.prepareStatement(template);
			psDelOpcaoMenuPerf.setString(1, objeto.getChaveString());
			psDelOpcaoMenuPerf.executeUpdate();

			template = GerenciadorTemplateStatement.getTemplate(INSERT_OPCAO_MENU_PERF);
			psInsertOpcaoMenuPerf = con.prepareStatement(template);

			AcessibilidadeEventos acess;
			AcessibilidadeOpcao opcao;
			Enumeration acesso;
			// A null access set raises NullPointerException here, which the general handler wraps
			// in ExcecaoErroCAD after the update and the delete have already run.
			Enumeration enumer = objeto.getAcessoOpcaoMenu().elementos();
			// The machine name is uppercased once before the loop; a null name stays null and is
			// bound as null.
			if (nomeMaquina != null)
				nomeMaquina = nomeMaquina.toUpperCase();

			while (enumer.hasMoreElements()){
				acess  = (AcessibilidadeEventos)enumer.nextElement();
				acesso = acess.getAcessibilidade().elementos();

				// Outer loop over event groups, inner loop over the functions in a group. Example:
				// one group with two functions and another with one produce three inserts.
				while (acesso.hasMoreElements()){
						opcao = (AcessibilidadeOpcao)acesso.nextElement();
						psInsertOpcaoMenuPerf.setString(1, objeto.getCodigo());
						// A group without Eventos is stored with event code "0" and a null
						// description; montaAcessibilidade(ResultSet) reads "0" back as a group
						// without Eventos.
						if (acess.getEventos() != null){
							 psInsertOpcaoMenuPerf.setString(2, acess.getEventos().getCodigo());
							 psInsertOpcaoMenuPerf.setString(3, acess.getEventos().getDescricao());
						}else{
							 psInsertOpcaoMenuPerf.setString(2, "0");
							 psInsertOpcaoMenuPerf.setString(3, null);
						}
						// Positions 4 and 5 both receive usuarioCadastro.
						psInsertOpcaoMenuPerf.setString(4, usuarioCadastro);
						psInsertOpcaoMenuPerf.setString(5, usuarioCadastro);
						psInsertOpcaoMenuPerf.setString(6, moduloSistema);
						psInsertOpcaoMenuPerf.setString(7, opcao.getFuncao());

						// Only the kind of access is stored: "C/L" for AcessibilidadeComLimite,
						// otherwise "S/L". The readers test for "C/L" alone, and no limit amount
						// is written.
						if (opcao instanceof  AcessibilidadeComLimite)
							psInsertOpcaoMenuPerf.setString(8, "C/L");
						else
							psInsertOpcaoMenuPerf.setString(8, "S/L");

						psInsertOpcaoMenuPerf.setString(9,chaveIdSessao);
						psInsertOpcaoMenuPerf.setString(10,nomeMaquina);

						psInsertOpcaoMenuPerf.executeUpdate();
						// Parameters are cleared after each row so a value from one insert cannot
						// carry into the next.
						psInsertOpcaoMenuPerf.clearParameters();
					}
			}

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
		  throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelOpcaoMenuPerf);
			closeStatement(psInsertOpcaoMenuPerf);
			closeStatement(psUpdate);
		}

		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Recupera o objeto associado a chave passada como parametro.
	 *
	 * @param chave Chave
	 * @return OpcaoMenu
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	 public OpcaoMenu busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Loads one option by key: its columns, its access groups through a separate query, and a
		// parent stub holding only code and description. For the codes SP and SPMn2.1, compared
		// ignoring case, the whole tree is loaded instead, and the copy from it is returned with
		// its submenus linked.
		OpcaoMenu objRet = null;

		if (chave == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for OpcaoMenu ChaveString in SEARCH operation"));
		if (!(chave instanceof ChaveString))  throw new ExcecaoObjetoInexistente();

		ChaveString chaveString = (ChaveString)chave;
		PreparedStatement psBusca = null;
		PreparedStatement psBuscaOpcaoPerf = null;
		ResultSet resBusca = null;
		ResultSet resBuscaOpcaoPerf = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			String template = "";
			Connection con  = stmtAutoBegin.getConnection();
			template        = GerenciadorTemplateStatement.getTemplate(BUSCA_OPCAO_MENU);
			psBusca         = con.prepareStatement(template);

			//Busca Opcao
			System.out.println(template);
			psBusca.setString(1, chaveString.getValor());
			resBusca = psBusca.executeQuery();
			if (resBusca.next()){
			// ehBuscaGeral false, so BUSCA_OPCAO_MENU must select DESC_OPCAO_PAI for the stub
			// parent below.
			objRet = getObjeto(resBusca,false);
				if (objRet != null){
					// Runs its own statement on the same connection; the outer cursor is not
					// moved.
					montaAcessibilidade(con,objRet);
					if (objRet.getCodigoPai() != null){
						// The stub is a new object carrying only the parent's code and
						// description, with none of the parent's other data or submenus.
						OpcaoMenu opPai = new OpcaoMenu(objRet.getCodigoPai());
						opPai.setDescricaoAcesso(objRet.getDescricaoPai());
						objRet.setOpcaoPai(opPai);
					}
					// existe is set only when getObjeto built an object, so an unknown TIPO_OPCAO
					// ends in ExcecaoObjetoInexistente.
					existe = true;
					String[] casosBuscaCompleta = new String[]{"SP","SPMn2.1"};

					for (int i= 0; i<casosBuscaCompleta.length; i++) {
						if (objRet.getCodigo().equalsIgnoreCase(casosBuscaCompleta[i])) {
							// busca() reloads every option with its own auto-begin handling; if it
							// raises ExcecaoObjetoInexistente, the general handler below wraps it
							// in ExcecaoErroCAD. Running montaHieraquia again rebuilds the same
							// parent links and fresh submenu sets.
							Collection colecao = busca();

							colecao = montaHieraquia(colecao);


							for (Iterator iterator = colecao.iterator(); iterator.hasNext();) {
								// objRet is replaced by the list's instance, which carries the
								// linked submenu, and returned when its code matches.
								objRet = (OpcaoMenu) iterator.next();
								if (objRet.getCodigo().equalsIgnoreCase(casosBuscaCompleta[i])) {
									return objRet;
								}
							}
						}
					}
				}
			} else {
				// No row for the key: consOK false and existe false, so ExcecaoObjetoInexistente
				// follows the finally block.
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
						closeResultSet(resBuscaOpcaoPerf);
						closeStatement(psBusca);
						closeStatement(psBuscaOpcaoPerf);
						procAutoBeginBusca(autoBegin,consOK);
					}
		// Raised after the finally block so all resources are released first.
		if (!existe){
			throw new ExcecaoObjetoInexistente();
		}

		return objRet;
	 }

	/**
	 * Realiza a insercao de um objeto no banco.
	 *
	 * @param objeto OpcaoMenu
	 * @param usuarioCadastro String
	 * @param moduloSistema String
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public void inclui(OpcaoMenu objeto, String usuarioCadastro, String moduloSistema, String chaveIdSessao, String nomeMaquina)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
			// Inserts the option row, then one profile-link row per function of each event group,
			// with the same parameter layout as atualiza. Unlike atualiza there is no zero-row
			// check. SQL errors reach levantaExcecaoEmInclusao with map_fk_codMens_inclusao, so,
			// for example, constraint fk_OpMenuPerf_Perf maps to message code OPCAO_MENU_008.
			if (objeto == null)
				throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for OpcaoMenu in INSERT operation"));

			PreparedStatement psInsert = null;
			PreparedStatement psInsertMenuEvnt = null;
			PreparedStatement psInsertMenuPerf = null;
			int rows = 0;
			try{
				Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
				String template = GerenciadorTemplateStatement.getTemplate(INSERT_OPCAO_MENU);
				psInsert = con.prepareStatement(template);
				// inclusao true: the start-of-validity date is bound at position 27, taking the
				// object's date or today's date.
				setCampos(objeto,psInsert,true);
				rows = psInsert.executeUpdate();
				CSIDebug.println("rows = " + rows);

				AcessibilidadeEventos acess;
				AcessibilidadeOpcao opcao;
				Enumeration acesso;
				if (nomeMaquina != null)
					nomeMaquina = nomeMaquina.toUpperCase();

				template = GerenciadorTemplateStatement.getTemplate(INSERT_OPCAO_MENU_PERF);
				psInsertMenuPerf = con.prepareStatement(template);

				// A null access set raises NullPointerException, wrapped in ExcecaoErroCAD, after
				// the option row has already been inserted.
				Enumeration enumer = objeto.getAcessoOpcaoMenu().elementos();

				while (enumer.hasMoreElements()){
					acess  = (AcessibilidadeEventos)enumer.nextElement();
					acesso = acess.getAcessibilidade().elementos();

					while (acesso.hasMoreElements()){
							opcao = (AcessibilidadeOpcao)acesso.nextElement();
							psInsertMenuPerf.setString(1, objeto.getCodigo());
							if (acess.getEventos() != null){
								 psInsertMenuPerf.setString(2, acess.getEventos().getCodigo());
								 psInsertMenuPerf.setString(3, acess.getEventos().getDescricao());
							}else{
								 psInsertMenuPerf.setString(2, "0");
								 psInsertMenuPerf.setString(3, null);
							}
							psInsertMenuPerf.setString(4, usuarioCadastro);
							psInsertMenuPerf.setString(5, usuarioCadastro);
							psInsertMenuPerf.setString(6, moduloSistema);
							psInsertMenuPerf.setString(7, opcao.getFuncao());
							if (opcao instanceof  AcessibilidadeComLimite)
								psInsertMenuPerf.setString(8, "C/L");
							else
								psInsertMenuPerf.setString(8, "S/L");

							psInsertMenuPerf.setString(9,chaveIdSessao);
							psInsertMenuPerf.setString(10,nomeMaquina);

							psInsertMenuPerf.executeUpdate();
							psInsertMenuPerf.clearParameters();
						}
				}

			} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclusao);
			} catch (Exception e) {
				e.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				closeStatement(psInsertMenuPerf);
				closeStatement(psInsertMenuEvnt);
				closeStatement(psInsert);
			}
	}


	/**
	 * Preenche os Campos de acordo com o tipo de OpcaoMenu.
	 *
	 * @param objeto OpcaoMenu
	 * @param ps PreparedStatement
	 * @param inclusao boolean - Define operacao: TRUE - INCLUSAO ; FALSE -ALTERACAO
	 * @throws Exception
	 */
	private void setCampos(OpcaoMenu objeto, PreparedStatement ps, boolean inclusao) throws Exception{
		// Binds the option's columns in a fixed order shared by the insert and update templates. i
		// advances after every bind, so each block must keep its count: 8 common values, 10
		// final-option values, 7 support values, then version, dates and the key. An insert ends
		// at index 30 and an update at 29.
		int i=1;//indice para preenchimento 'sequencial' do PreparedStatement
		java.sql.Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
		//CAMPOS COMUNS E OBRIGATORIOS
		if (objeto instanceof OpcaoMenuSuporte){
			ps.setInt(i++, OPCAO_MENU_SUPORTE);
		}else if (objeto instanceof OpcaoMenuFinal){
			ps.setInt(i++, OPCAO_MENU_FINAL);
		}else{
			ps.setInt(i++, OPCAO_MENU);
		}

		// An option without a parent object binds null at position 2.
		if (objeto.getOpcaoPai() != null)
			ps.setString(i++, objeto.getOpcaoPai().getCodigo());
		else
			ps.setString(i++, null);

		ps.setString(i++, objeto.getExplicacaoMenu());
		ps.setString(i++, objeto.getDescricaoAcesso());
		ps.setString(i++, ConversorTiposBanco.booleanToString(objeto.getHabilitado()));
		ps.setString(i++, ConversorTiposBanco.booleanToString(objeto.getModuloP2K()));
		ps.setString(i++, ConversorTiposBanco.booleanToString(objeto.isSeparador()));
		// Position 8 is always bound to 0, whatever the object holds.
		ps.setInt(i++,0);//******** INDICADOR DE ESPACO ********
 //CAMPOS COMUNS E NAO-OBRIGATORIOS
		if (objeto instanceof OpcaoMenuFinal){
			OpcaoMenuFinal opcaoFinal = (OpcaoMenuFinal)objeto;
			if (opcaoFinal.getTeclasAtalho() != null){
				ps.setInt(i++, opcaoFinal.getTeclasAtalho().getTeclaAtalho());
				ps.setInt(i++, opcaoFinal.getTeclasAtalho().getModificador());
			}else{
				ps.setNull(i++, Types.INTEGER);
				ps.setNull(i++, Types.INTEGER);
			}
			ps.setString(i++, ConversorTiposBanco.booleanToString(opcaoFinal.getManutancaoCadastro()));
			ps.setString(i++, String.valueOf(opcaoFinal.getTipoCadastro()));
			ps.setString(i++, opcaoFinal.getPrograma());
			ps.setString(i++, opcaoFinal.getIcone());
			ps.setString(i++, ConversorTiposBanco.booleanToString(opcaoFinal.getAbrirNovaJanela()));
			// Width and height are parsed from Strings. For example "800" binds 800, while null or
			// non-numeric text raises NumberFormatException, which inclui and atualiza wrap in
			// ExcecaoErroCAD.
			ps.setInt(i++, Integer.parseInt(opcaoFinal.getLarguraJanela()));
			ps.setInt(i++, Integer.parseInt(opcaoFinal.getAlturaJanela()));
			ps.setString(i++, opcaoFinal.getToolTip());
		}else{
			ps.setNull(i++, Types.INTEGER);
			ps.setNull(i++, Types.INTEGER);
			ps.setNull(i++, Types.CHAR);
			ps.setNull(i++, Types.VARCHAR);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setNull(i++, Types.INTEGER);
			ps.setNull(i++, Types.INTEGER);
			ps.setString(i++, null);
		}
		//CAMPOS PRIVADOS
		if (objeto instanceof OpcaoMenuSuporte){
			OpcaoMenuSuporte opcaoSuporte = (OpcaoMenuSuporte)objeto;
			ps.setString(i++, ConversorTiposBanco.booleanToString(opcaoSuporte.isAcessoComponente()));
			ps.setString(i++, ConversorTiposBanco.booleanToString(opcaoSuporte.isAcessoGrupo()));
			ps.setString(i++, ConversorTiposBanco.booleanToString(opcaoSuporte.isMultiplaSelecao()));
			ps.setString(i++, ConversorTiposBanco.booleanToString(opcaoSuporte.isVisivel()));
			ps.setInt(i++, opcaoSuporte.getOperacaoComponente());
			ps.setInt(i++, opcaoSuporte.getOperacaoGrupo());
			// The action is stored as its class name. getObjeto recreates it with Class.forName
			// and newInstance, so the class needs a public no-argument constructor; a null
			// getEventoMenu raises NullPointerException here.
			ps.setString(i++, opcaoSuporte.getEventoMenu().getClass().getName());
		}else{
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setNull(i++, Types.INTEGER);
			ps.setNull(i++, Types.INTEGER);
			ps.setString(i++, null);
		}

		//CAMPOS DE CONTROLE
		ps.setInt(i++, objeto.getNumeroVersao());

		// The version goes to position 26. The start-of-validity date is bound only on insert,
		// using the object's date or today when it is null.
		Data inicioValidade = objeto.getDataInicioValidade();

		//a data de inicio de validade so e preenchida na inclusao
		if (inclusao){
			if (inicioValidade != null)
				ps.setDate(i++,ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade()));
			else
				ps.setDate(i++,dataInclusao);
		}

		// Today's date is always bound next: position 27 on update, 28 on insert.
		ps.setDate(i++,dataInclusao);

			// The last-change date falls back to today when unset, and the option key is then
			// bound last as the filter value.
			Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
				if (ultimaAlteracao != null)
					ps.setDate(i++,ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
				else
					ps.setDate(i++,dataInclusao);

		//FILTRO
		ps.setString(i++,objeto.getChaveString());
	}

	// Mapeamento dos erros personalizados.
	final static Hashtable map_fk_codMens_exclusao = new Hashtable();
	/**
	 * Static maps from database constraint names to message codes, shared by all instances: the
	 * exclusao map feeds exclui and the inclusao map feeds inclui.
	 */
	final static Hashtable map_fk_codMens_inclusao = new Hashtable();


	/**
	 * Template keys for description search, unlinked events and version check.
	 */
	private static final String BUSCA_OPCAO_MENU_DESC = "BUSCA_OPCAO_MENU_DESC";
	private static final String BUSCA_OPCAO_MENU_EV_NAO_ASSOC   = "BUSCA_OPCAO_MENU_EV_NAO_ASSOC";
	private static final String BUSCA_VERSAO_OPCAO_MENU = "BUSCA_VERSAO_OPCAO_MENU";
	/**
	 * Sequence ids passed to getProximoSequencial: 1010 by getIdentificadorEvento and 1011 by
	 * getIdentificador.
	 */
	private static final int IDF_TB_EVENTO_PCAO_MENU = 1010;
	private static final int IDF_TB_OPCAO_MENU       = 1011;

	/**
	 * Template keys for the function-oriented link queries and deletes.
	 */
	private static final String BUSCA_OPCAO_EVENTO_NAO_ASSOC = "BUSCA_OPCAO_EVENTO_NAO_ASSOC";
	private static final String CONSULTA_ACESSIBILIDADE_FUNCAO = "CONSULTA_ACESSIBILIDADE_FUNCAO";
	private static final String DELETE_OPCOES_MENU_PERF_POR_FUNC = "DELETE_OPCOES_MENU_PERF_POR_FUNC";

	private static final String DELETE_OPCOES_MENU_PERF_POR_FUNC_MENU_EVENTO = "DELETE_OPCOES_MENU_PERF_POR_FUNC_MENU_EVENTO";

	/**
	 * Preenche os mapas que relacionam as chaves estrangeiras do banco a codigos de erro internos.
	 */
	private void inicializaHashCodsErro(){
		// Each put replaces any earlier value for the same key, so repeated calls from new
		// instances leave the maps unchanged.
		map_fk_codMens_inclusao.put("fk_OpcMenu_OpcMenu",   "OPCAO_MENU_001");
		map_fk_codMens_inclusao.put("fk_OpMenuPerf_Perf",   "OPCAO_MENU_008");
		map_fk_codMens_inclusao.put("fk_OpMenuEvnt_Evnt",   "OPCAO_MENU_010");
		map_fk_codMens_exclusao.put("FK_OPC_MN_OPC_MN",     "INT_REF_OPCAOMENU1");
	}
	 public Vector buscaCodsEventosEOpcoesNaoAssociados(ChaveString codFuncao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Runs two queries with the same function code and returns a three-element Vector: option
		// codes from Cod_Opcao_Menu, event codes from codOpcaoEvento, and an empty Vector at index
		// 2. Empty results give empty inner Vectors, not an exception. A null codFuncao fails at
		// getValor and is wrapped in ExcecaoErroCAD.
		Vector retorno = new Vector();
		Vector retornoEventos = new Vector();
		PreparedStatement psBusca = null;
		PreparedStatement psBuscaEventos = null;
		ResultSet resBusca = null;
		ResultSet resBuscaEventos = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca        = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_OPCAO_MENU_EV_NAO_ASSOC));
			psBusca.setString(1,codFuncao.getValor());
			resBusca       = psBusca.executeQuery();

			while (resBusca.next()) {
				String objeto = resBusca.getString("Cod_Opcao_Menu");
				retorno.add(objeto);
			}

			// The second query runs on the same connection while the first cursor stays open; both
			// are closed only in finally.
			psBuscaEventos        = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_OPCAO_EVENTO_NAO_ASSOC));
			psBuscaEventos.setString(1,codFuncao.getValor());
			resBuscaEventos       = psBuscaEventos.executeQuery();

			while (resBuscaEventos.next()) {
				String objeto = resBuscaEventos.getString("codOpcaoEvento");
				retornoEventos.add(objeto);
			}

		} catch (SQLException e) {
					getTratadorErrosSql().levantaExcecaoMapeada("", e);
					return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
					} finally {
						closeResultSet(resBusca);
						closeResultSet(resBuscaEventos);
						closeStatement(psBusca);
						closeStatement(psBuscaEventos);
						procAutoBeginBusca(autoBegin,consOK);
					}

		Vector resposta = new Vector();
		resposta.add(retorno);
		resposta.add(retornoEventos);
		// Callers read the result by position, so the order option codes, event codes, empty
		// Vector must be kept.
		resposta.add(new Vector());

		return resposta;
	}
	//Retorna apenas as opcoes de menu raiz (sem opcao pai) da hierarquia completa.
	 public Collection buscaHieraquia() throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		// Keeps from the linked list of busca() only the options left without a parent object.
		// That covers options whose OPCAO_MENU_PAI is null and options whose parent code matched
		// no loaded option. Children stay reachable through each root's submenu, and an empty
		// table raises ExcecaoObjetoInexistente from busca().
		Collection resposta = new Vector();
		Collection temp = busca();
		Iterator iteratorTemp = temp.iterator();
		while (iteratorTemp.hasNext()) {
			OpcaoMenu opcao = (OpcaoMenu) iteratorTemp.next();
			if (opcao.getOpcaoPai() == null) {
				resposta.add(opcao);
			}
		}
		return resposta;
	}

	/**
	 * Recupera todos os Objetos do sistema que possuem a descricao passada como parametro.
	 *
	 * @param nome String
	 * @return Vector
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	 public Collection buscaPorDesc(String nome) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		// A trailing % is appended, so "Cad" is bound as "Cad%". Results come from wrapppedBusca
		// without access groups or hierarchy, and a search that finds nothing raises
		// ExcecaoObjetoInexistente.
		if(nome == null){
		  throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Moeda nome in SEARCH BY NAME operation"));
		}

		return(wrapppedBusca(BUSCA_OPCAO_MENU_DESC,new String[]{nome + "%"}));
	 }

	/**
	 * Retorna o codigo de acesso a dbms para os comandos
	 * relativos a checagem de versao.
	 *
	 * @return codigo de checagem.
	 */
	protected String getCodigoTemplateChecaVersao(){
		// Returns the template key used for version checking of this option table.
		return(BUSCA_VERSAO_OPCAO_MENU);
	}

	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			// Takes the next value of sequence IDF_TB_OPCAO_MENU on the write connection and
			// returns it as decimal text, for example 42 becomes "42"; any failure is wrapped in
			// ExcecaoErroCAD.
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			long idf = getProximoSequencial(IDF_TB_OPCAO_MENU,con);
			return (String.valueOf(idf));
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	public String getIdentificadorEvento() throws ExcecaoErroCAD {
		try {
			// Same as getIdentificador but draws from sequence IDF_TB_EVENTO_PCAO_MENU.
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			long idf = getProximoSequencial(IDF_TB_EVENTO_PCAO_MENU,con);
			return (String.valueOf(idf));
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	private void montaAcessibilidade(Connection con, OpcaoMenu opcao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	  	// Builds one option's access groups from its own BUSCA_OPCAO_MENU_PERF query. Consecutive
	  	// rows with the same CODIGO_EVENTO form one AcessibilidadeEventos, and each row enables
	  	// one profile, with a limited entry when IND_ACESSO_LIMITE is "C/L". Rows must come
	  	// ordered by event code, or one event is split into several groups. With no rows the
	  	// option's access set is left as it was.
	  	CSIDebug.println("RepOpcaoMenu::montaAcessibilidade(Connection con, "+opcao+")::INICIO");
		if (opcao == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na buca de OpcaoMenu :::: Tabela de Relacionamento com Evento e Perfil"));

		PreparedStatement psBusca 	= null;
		ResultSet         resBusca 	= null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK    = true;
		// Starts empty, so the first row always opens a group.
		String codEventoAtual = "";
		try {
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_OPCAO_MENU_PERF));
			psBusca.setString(1, opcao.getCodigo());
			resBusca = psBusca.executeQuery();

			if (resBusca.next()){
				AcessibilidadeEventos acessibilidadeEventos = new AcessibilidadeEventos();
				String codEvento = resBusca.getString("CODIGO_EVENTO");
				codEventoAtual = codEvento;
				String descEvento = resBusca.getString("DESC_EVENTO");
				Eventos eventos = null;
				// A null code on the first row opens a group without Eventos. Unlike the ResultSet
				// version, the code "0" here gets an Eventos("0").
				if (codEvento != null){
					eventos = new Eventos(codEvento);
					eventos.setDescricao(descEvento);
					acessibilidadeEventos.setEventos(eventos);
				}
				String funcao = resBusca.getString("CODIGO_PERFIL");
				String tipo = resBusca.getString("IND_ACESSO_LIMITE");
				// The limit passed is zero, since the stored indicator holds no amount; a null
				// indicator raises NullPointerException, wrapped in ExcecaoErroCAD.
				if (tipo.equals("C/L"))
					acessibilidadeEventos.habilitaFuncaoComLimite(funcao, new CSIBigDecimal("0"));
				else
					acessibilidadeEventos.habilitaFuncao(funcao);
				// Example: rows (E1, P1), (E1, P2), (E2, P1) give group E1 with P1 and P2, stored
				// when E2 appears, then group E2 with P1, stored after the loop.
				while (resBusca.next()){
					codEvento = resBusca.getString("CODIGO_EVENTO");
					//entao e um novo evento
					if (!codEvento.equals(codEventoAtual)){
						opcao.getAcessoOpcaoMenu().incluiElemento(acessibilidadeEventos);
						acessibilidadeEventos     = new AcessibilidadeEventos();
						descEvento = resBusca.getString("DESC_EVENTO");
						if (codEvento != null){
							eventos = new Eventos(codEvento);
							eventos.setDescricao(descEvento);
							acessibilidadeEventos.setEventos(eventos);
						}
						codEventoAtual = codEvento;
					}
					funcao = resBusca.getString("CODIGO_PERFIL");
					tipo = resBusca.getString("IND_ACESSO_LIMITE");
					if (tipo.equals("C/L"))
						acessibilidadeEventos.habilitaFuncaoComLimite(funcao, new CSIBigDecimal("0"));
					else
						acessibilidadeEventos.habilitaFuncao(funcao);
				}
				// The last open group is stored here because no later event change closes it.
				opcao.getAcessoOpcaoMenu().incluiElemento(acessibilidadeEventos);
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// procAutoBeginBusca runs here even though the caller passed in its own connection.
			procAutoBeginBusca(autoBegin,consOK);
		}
	  }

	/**
	 * Links options in place. For each option, a pass over a snapshot array sets its parent to the
	 * option whose code equals its OPCAO_MENU_PAI, ignoring case, and gathers into a new
	 * ConjuntoOpcaoMenu every option naming it as parent. This costs n squared comparisons.
	 * Example: X with no parent and Y with parent "x" give Y the parent X and give X the submenu
	 * {Y}; Y gets an empty submenu.
	 */
	private Collection montaHieraquia(Collection temp) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		Object[] elementos = temp.toArray();
		String codigoPai = null;
		try{
			Iterator iteratorTemp = temp.iterator();
			while (iteratorTemp.hasNext()) {
				OpcaoMenu opcao = (OpcaoMenu) iteratorTemp.next();
				ConjuntoOpcaoMenu cj = new ConjuntoOpcaoMenu();
				for (int i=0;i<elementos.length;i++){
					if ((opcao.getCodigoPai() != null)&&(opcao.getCodigoPai().equalsIgnoreCase(((OpcaoMenu)elementos[i]).getCodigo()))){
						opcao.setOpcaoPai((OpcaoMenu)elementos[i]);
					}
					codigoPai = ((OpcaoMenu)elementos[i]).getCodigoPai();
					if ((codigoPai != null)&&(opcao.getCodigo().equalsIgnoreCase(codigoPai))){
						// inclui may raise ExcecaoObjetoJaExistente, which is wrapped in
						// ExcecaoErroCAD below.
						cj.inclui((OpcaoMenu)elementos[i]);
					}
				}
				// Each option gets a fresh set that replaces any earlier submenu, so calling this
				// twice on the same list does not duplicate children.
				opcao.setSubmenu(cj);
			}
		}catch(ExcecaoObjetoJaExistente e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		return temp;
	}

  /**
   * Binds the key's string value at position 1; any other key type, including null, is rejected
   * with ExcecaoErroCAD.
   */
  protected void preencheValoresChave(Chave chave,PreparedStatement ps)
      throws ExcecaoErroCAD {
    // Verifica se o tipo da chave passada como parametro e correto.
    if (chave instanceof ChaveString) {
      ChaveString cs = (ChaveString) chave;
      try {
        ps.setString(1, cs.getValor());
      }
      catch (SQLException e) {
        throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
      }
    }
    // Chave invalida: lanca ExcecaoErroCAD.
    else {
      throw (new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for moeda in Preenche Valores Chave")));
    }
  }

// UTILIZA ARRAY DE PARAMETROS, POIS NAO TEM SEMPRE O MESMO NUMERO DE PARAMETROS.
	private Collection wrapppedBusca(String codComando,String[] parametros) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    // General list query. It binds each parameter as a String at positions 1 to n in array order
    // and builds one object per row with ehBuscaGeral false, so the template must select
    // DESC_OPCAO_PAI. No access groups or hierarchy are built. A result with no rows raises
    // ExcecaoObjetoInexistente, while rows of an unknown type count as found but add nothing.
    OpcaoMenu opcao=null;
    //Cria o Vector de objetos que contera o resultado.
    Collection colecao = new Vector();
    PreparedStatement psBusca    = null;
    ResultSet         resBusca    = null;
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK    = true;
    boolean existe    = false;
    try{
    	// Uses the base class getTemplate rather than calling GerenciadorTemplateStatement
    	// directly.
    	String  template = getTemplate(codComando);
        Connection con = stmtAutoBegin.getConnection();
        psBusca       = con.prepareStatement(template);
        if (parametros != null && parametros.length != 0){
        	for (int i = 0; i < parametros.length; i++)
        		psBusca.setString(i + 1,parametros[i]);
        }
        resBusca = psBusca.executeQuery();

        while(resBusca.next()){
          opcao = getObjeto(resBusca,false);
          if(opcao!=null) colecao.add(opcao);
          existe = true;
        }
    	if(!existe) {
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
        procAutoBeginBusca(autoBegin,consOK);
      }

      if (!existe)
	      throw new ExcecaoObjetoInexistente();

      return(colecao);
    }

  //Cria o Objeto OpcaoMenu a partir do ResultSet
  private OpcaoMenu getObjeto(ResultSet rs, boolean ehBuscaGeral ) throws Exception{
    // Maps the current row to an option without moving the cursor. TIPO_OPCAO 1, 2 or 3 builds
    // OpcaoMenu, OpcaoMenuFinal or OpcaoMenuSuporte, and any other value returns null. Indicator
    // columns are read by their first character, so a null or empty value throws. The parent
    // object is cleared and only its code is kept for later linking, plus its description when not
    // listing everything.
    final String NUMERO_VERSAO      = "NUMERO_VERSAO";
    final String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
    final String DATA_HORA_ALTR     = "DATA_HORA_ALTR";
    final String OPCAO_MENU_PAI     = "OPCAO_MENU_PAI";
    final String DESC_OPCAO_PAI     = "DESC_OPCAO_PAI";
    final String TIPO_OPCAO         = "TIPO_OPCAO";
    final String EXPLICACAO_MENU    = "EXPLICACAO_MENU";
    final String DESCR_ACESSO       = "DESCR_ACESSO";
    final String IND_HABILITADO     = "IND_HABILITADO";
    final String IND_MODULO_P2K     = "IND_MODULO_P2K";
    final String TECLA_ATALHO       = "TECLA_ATALHO";
    final String TECLA_MODIFICAD    = "TECLA_MODIFICAD";
    final String PROGRAMA           = "PROGRAMA";
    final String IND_ABRIR_JANELA   = "IND_ABRIR_JANELA";
	final String LARGURA_JANELA     = "LARGURA_JANELA";
	final String ALTURA_JANELA      = "ALTURA_JANELA";
	final String TOOLTIP            = "TOOLTIP";
	final String IND_ACESSO_COMP    = "IND_ACESSO_COMP";
	final String IND_ACESSO_GRUPO   = "IND_ACESSO_GRUPO";
	final String IND_MULT_SELECAO   = "IND_MULT_SELECAO";
	final String IND_VISIVEL        = "IND_VISIVEL";
	final String OPERACAO_COMP      = "OPERACAO_COMP";
	final String OPERACAO_GRUPO      = "OPERACAO_GRUPO";

	final String COD_OPCAO_MENU     = "COD_OPCAO_MENU";
	final String EVENTO_ACAO        = "EVENTO_ACAO";
	final String ICONE              = "ICONE";
	final String MANUT_CADASTRO     = "Manut_Cadastro";
	final String IND_TIPO_CAD       = "Ind_Tipo_Cad";
	OpcaoMenu objRet = null;

	String codigoMenu		     = rs.getString(COD_OPCAO_MENU);
	String codMenuPai            = rs.getString(OPCAO_MENU_PAI);
	String explicacaoMenu        = rs.getString(EXPLICACAO_MENU);
	String descricaoAcesso       = rs.getString(DESCR_ACESSO);
	boolean indHabilitado        = ConversorTiposBanco.charToBoolean(rs.getString(IND_HABILITADO).charAt(0));
	boolean indModuloP2K         = ConversorTiposBanco.charToBoolean(rs.getString(IND_MODULO_P2K).charAt(0));
	int tipoMenu                 = rs.getInt(TIPO_OPCAO);
	if (OPCAO_MENU == tipoMenu){
		objRet = new OpcaoMenu(codigoMenu);
    }else if (OPCAO_MENU_FINAL == tipoMenu){
		objRet = new OpcaoMenuFinal(null,codigoMenu);
      // rs.getInt returns 0 for SQL NULL, so a row written with null shortcut columns comes back
      // as AtalhoOpcaoMenu(0, 0).
      int modificador    = rs.getInt(TECLA_MODIFICAD);
      int teclaAtalho    = rs.getInt(TECLA_ATALHO);
      AtalhoOpcaoMenu atalho = new AtalhoOpcaoMenu(teclaAtalho,modificador);
      ((OpcaoMenuFinal)objRet).setTeclasAtalho(atalho);
      ((OpcaoMenuFinal)objRet).setAbrirNovaJanela(ConversorTiposBanco.charToBoolean(rs.getString(IND_ABRIR_JANELA).charAt(0)));
      ((OpcaoMenuFinal)objRet).setAlturaJanela(rs.getInt(ALTURA_JANELA));
      ((OpcaoMenuFinal)objRet).setLarguraJanela(rs.getInt(LARGURA_JANELA));
      ((OpcaoMenuFinal)objRet).setPrograma(rs.getString(PROGRAMA));
      ((OpcaoMenuFinal)objRet).setToolTip(rs.getString(TOOLTIP));
      ((OpcaoMenuFinal)objRet).setIcone(rs.getString(ICONE));
      ((OpcaoMenuFinal)objRet).setManutencaoCadastro(ConversorTiposBanco.stringToBoolean(rs.getString(MANUT_CADASTRO)));
      ((OpcaoMenuFinal)objRet).setTipoCadastro(rs.getString(IND_TIPO_CAD));
	}else if (OPCAO_MENU_SUPORTE == tipoMenu){
		// The EventoAbertura given to the constructor is replaced below by an instance of the
		// class named in EVENTO_ACAO.
		objRet = new OpcaoMenuSuporte(null,codigoMenu,new EventoAbertura());
      ((OpcaoMenuSuporte)objRet).setAcessoComponente(ConversorTiposBanco.charToBoolean(rs.getString(IND_ACESSO_COMP).charAt(0)));
      ((OpcaoMenuSuporte)objRet).setAcessoGrupo(ConversorTiposBanco.charToBoolean(rs.getString(IND_ACESSO_GRUPO).charAt(0)));
      ((OpcaoMenuSuporte)objRet).setMultiplaSelecao(ConversorTiposBanco.charToBoolean(rs.getString(IND_MULT_SELECAO).charAt(0)));
      ((OpcaoMenuSuporte)objRet).setVisivel(ConversorTiposBanco.charToBoolean(rs.getString(IND_VISIVEL).charAt(0)));

      ((OpcaoMenuSuporte)objRet).setOperacaoComponente(rs.getInt(OPERACAO_COMP));
      ((OpcaoMenuSuporte)objRet).setOperacaoGrupo(rs.getInt(OPERACAO_GRUPO));

      int modificador    = rs.getInt(TECLA_MODIFICAD);
      int teclaAtalho    = rs.getInt(TECLA_ATALHO);
      AtalhoOpcaoMenu atalho = new AtalhoOpcaoMenu(teclaAtalho,modificador);
      ((OpcaoMenuSuporte)objRet).setTeclasAtalho(atalho);
      ((OpcaoMenuSuporte)objRet).setAbrirNovaJanela(ConversorTiposBanco.charToBoolean(rs.getString(IND_ABRIR_JANELA).charAt(0)));
      ((OpcaoMenuSuporte)objRet).setAlturaJanela(rs.getInt(ALTURA_JANELA));
      ((OpcaoMenuSuporte)objRet).setLarguraJanela(rs.getInt(LARGURA_JANELA));
      ((OpcaoMenuSuporte)objRet).setPrograma(rs.getString(PROGRAMA));
      ((OpcaoMenuSuporte)objRet).setToolTip(rs.getString(TOOLTIP));
      ((OpcaoMenuSuporte)objRet).setIcone(rs.getString(ICONE));
	  try{
		  // EVENTO_ACAO holds a class name written by setCampos. Any failure, including a null
		  // name, a missing class, or a class that is not an EventoAcao, becomes ExcecaoErroCAD
		  // with a fixed message and no cause.
		  EventoAcao eventoAcao = (EventoAcao)Class.forName(rs.getString(EVENTO_ACAO)).newInstance();
		  ((OpcaoMenuSuporte)objRet).setEventoMenu(eventoAcao);
	  }catch(Throwable e){
		  throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na instanciacao de EventoAcao no RepositorioOpcaoMenuRelacional"));
	  }
	}

	if (objRet != null){
		objRet.setCodigoPai(codMenuPai);
		// DESC_OPCAO_PAI is read only when ehBuscaGeral is false, matching the queries that select
		// it.
		if(!ehBuscaGeral){
			String descMenuPai           = rs.getString(DESC_OPCAO_PAI);
			objRet.setDescricaoPai(descMenuPai);
		}
      	objRet.setOpcaoPai(null);
		objRet.setDescricaoAcesso(descricaoAcesso);
		objRet.setExplicacaoMenu(explicacaoMenu);
		objRet.setHabilitado(indHabilitado);
		objRet.setModuloP2K(indModuloP2K);
		// Both dates pass through transformaData; the version comes from NUMERO_VERSAO.
		objRet.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
		objRet.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALTR)));
		objRet.setNumeroVersao(rs.getInt(NUMERO_VERSAO));
	}
	return(objRet);
	}

	/**
	 * Verifica se existe um Acessibilidade que esta associado com a chave passada como parametro.
	 *
	 * @param chPerfil ChaveString
	 * @param chEvento ChaveString
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 */
	 public boolean consultaAcessibilidadeEvento(ChaveString chPerfil, ChaveString chEvento) throws ExcecaoErroCAD {
		// Binds profile first and event second, and answers whether the count in the first column
		// is above zero. A query with no row answers false, and null arguments are errors.
		if (chPerfil == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("chPerfil = null"));
		if (chEvento == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("chEvento = null"));

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try{
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(CONSULTA_ACESSIBILIDADE_FUNCAO));
			psConsulta.setString(1,chPerfil.getValor());
			psConsulta.setString(2,chEvento.getValor());
			resConsulta = psConsulta.executeQuery();
			if(!resConsulta.next())
				return(false);
			return(resConsulta.getInt(1) > 0);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin,consOK);
		}
		return(false);
	 }

	/**
	 * Realiza a exclusao dos acessosFuncao relacionados a funcao codigoFuncao no banco.
	 *
	 * @param codigoFuncao String
	 * @throws ExcecaoErroCAD
	 */
	public void excluiAcessosFuncao(String codigoFuncao) throws ExcecaoErroCAD {

		// Deletes every profile link of one function in a single statement; deleting no rows is
		// not an error.
		if (codigoFuncao == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for codigoFuncao in excluiAcessosFuncao operation"));

		PreparedStatement psDelOpcaoMenuPerf = null;
		try{
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());

			String template = GerenciadorTemplateStatement.getTemplate(DELETE_OPCOES_MENU_PERF_POR_FUNC);
			psDelOpcaoMenuPerf = con.prepareStatement(template);
			psDelOpcaoMenuPerf.setString(1, codigoFuncao);
			psDelOpcaoMenuPerf.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelOpcaoMenuPerf);
		}
	}

	/**
	 * Realiza a exclusao dos acessos do vetor de OpcaoAcesso vetorOpcaoAcessoExcluir
	 *
	 * @param codigoFuncao String
	 * @throws ExcecaoErroCAD
	 */
	public void excluiAcessosFuncao(String codigoFuncao, ArrayList vetorOpcaoAcessoExcluir) throws ExcecaoErroCAD {

		// Deletes one link per list element, binding the function, getCodOpcao and
		// getCodOpcaoFinalDoEvento. Elements built by atualizaAcessosFuncao carry the option code
		// and the event code in those two fields. An empty list runs no delete, and a null list
		// raises NullPointerException, wrapped in ExcecaoErroCAD.
		if (codigoFuncao == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for codigoFuncao in excluiAcessosFuncao operation"));

		PreparedStatement psDelOpcaoMenuPerf = null;
		try{
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());

			String template = GerenciadorTemplateStatement.getTemplate(DELETE_OPCOES_MENU_PERF_POR_FUNC_MENU_EVENTO);
			psDelOpcaoMenuPerf = con.prepareStatement(template);

			DadoOpcaoVetorOpcaoAcesso dadoOpcaoExcluir = null;
			OpcaoAcesso opcaoExcluir = null;

			for (int i = 0;i < vetorOpcaoAcessoExcluir.size(); i++){
				dadoOpcaoExcluir = (DadoOpcaoVetorOpcaoAcesso) vetorOpcaoAcessoExcluir.get(i);
				opcaoExcluir     = (OpcaoAcesso)dadoOpcaoExcluir.getValor();

				psDelOpcaoMenuPerf.setString(1, codigoFuncao);
				psDelOpcaoMenuPerf.setString(2, opcaoExcluir.getCodOpcao());
				psDelOpcaoMenuPerf.setString(3, opcaoExcluir.getCodOpcaoFinalDoEvento());
				// One executeUpdate per element; the number of rows removed is not checked.
				psDelOpcaoMenuPerf.executeUpdate();
			}

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelOpcaoMenuPerf);
		}
	}

	/**
	 * Atualiza os acessos do objeto Funcao passado como parametro,
	 * excluindo os que deixaram de existir e incluindo os novos.
	 *
	 * @param objeto Funcao
	 * @param codigoFuncao String
	 * @param vetorOpcaoAcessoAtual Vector
	 * @param usuarioCadastro String
	 * @param moduloSistema String
	 * @throws ExcecaoErroCAD
	 */
	public void atualizaAcessosFuncao(Funcao objeto, String codigoFuncao,Vector vetorOpcaoAcessoAtual, String usuarioCadastro, String moduloSistema, String chaveIdSessao, String nomeMaquina)
						 throws ExcecaoErroCAD
	{

		// Brings a function's links in line with the enabled entries of vetorOpcaoAcessoAtual by
		// comparing pairs of option code and event code. Stored pairs missing from the new set are
		// deleted, new pairs missing from storage are inserted, and pairs in both are left alone.
		// Both passes are nested loops, so the cost grows with stored count times new count.
		if (codigoFuncao == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for codigoFuncao in excluiAcessosFuncao operation"));

		ArrayList vetorOpcaoAcessoExcluir = new ArrayList();
		ArrayList vetorOpcaoAcessoIncluir = new ArrayList();
		Vector vetorOpcaoAcessoIncluirFinal = new Vector();
		ArrayList vetorOpcaoAcessoAnterior = new ArrayList();
		ArrayList vetorOpcaoAcessoNovo = new ArrayList();
		PreparedStatement psBusca    = null;
		ResultSet         resBusca    = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK    = true;

		try {

			DadoOpcaoVetorOpcaoAcesso dadoOpcaoAtual = null;
			OpcaoAcesso opcaoAtual = null;

			// Disabled entries are dropped first, so they take part in neither the match nor the
			// insert.
			for (int i = 0; i < vetorOpcaoAcessoAtual.size(); i++){
				dadoOpcaoAtual = (DadoOpcaoVetorOpcaoAcesso)vetorOpcaoAcessoAtual.get(i);
				opcaoAtual = (OpcaoAcesso)dadoOpcaoAtual.getValor();
				if (opcaoAtual.isHabilitado()){
					vetorOpcaoAcessoNovo.add(dadoOpcaoAtual);
				}
			}

			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_OPCOES_MENU_PERF_POR_FUNC));
			psBusca.setString(1,codigoFuncao);
			resBusca = psBusca.executeQuery();

			// Stored pairs are kept as codOpcao = Cod_Opcao_Menu and codOpcaoFinalDoEvento =
			// Codigo_Evento, the layout the delete helper expects.
			while(resBusca.next()){
				DadoOpcaoVetorOpcaoAcesso dadoOpcaoAnterior = new DadoOpcaoVetorOpcaoAcesso();
				OpcaoAcesso opcaoAnterior = new OpcaoAcesso();
				opcaoAnterior.setCodOpcao(resBusca.getString("Cod_Opcao_Menu"));
				opcaoAnterior.setCodOpcaoFinalDoEvento(resBusca.getString("Codigo_Evento"));
				dadoOpcaoAnterior.setValor(opcaoAnterior);

				vetorOpcaoAcessoAnterior.add(dadoOpcaoAnterior);
			}

			DadoOpcaoVetorOpcaoAcesso dadoOpcaoAnterior = null;

			OpcaoAcesso opcaoAnterior = null;

			boolean achou = false;

			for (int i = 0; i < vetorOpcaoAcessoAnterior.size(); i++ ){
				dadoOpcaoAnterior = (DadoOpcaoVetorOpcaoAcesso)vetorOpcaoAcessoAnterior.get(i);
				opcaoAnterior = (OpcaoAcesso)dadoOpcaoAnterior.getValor();
				achou = false;

				DadoOpcaoVetorOpcaoAcesso dadoOpcaoNovo = null;
				OpcaoAcesso opcaoNovo = null;

				for (int j = 0; j < vetorOpcaoAcessoNovo.size(); j++){
					dadoOpcaoNovo = (DadoOpcaoVetorOpcaoAcesso) vetorOpcaoAcessoNovo.get(j);
					opcaoNovo = (OpcaoAcesso)dadoOpcaoNovo.getValor();

					String codOpcaoNovo = "";
					String codOpcaoFinalDoEvento = "0";

					// Event entries keep their option code in getCodOpcaoFinalDoEvento and their
					// event code in getCodOpcao, so the two are swapped; plain entries use event
					// "0", the same value incluiAcessoFuncao stores.
					if (opcaoNovo.isEvento() == true){
						codOpcaoNovo = opcaoNovo.getCodOpcaoFinalDoEvento();
						codOpcaoFinalDoEvento = opcaoNovo.getCodOpcao();
					}else{
						codOpcaoNovo = opcaoNovo.getCodOpcao();
					}

					// Example: stored (M1, 0) and (M2, E7), new plain M1 and event E9 on M3. (M1,
					// 0) matches and is kept, (M2, E7) goes to the delete list, and the second
					// pass puts (M3, E9) on the insert list.
					if ((codOpcaoNovo.equals(opcaoAnterior.getCodOpcao()) == true) && (codOpcaoFinalDoEvento.equals(opcaoAnterior.getCodOpcaoFinalDoEvento()) == true)){
						achou = true;
						break;
					}
				}

				if (achou == false){
					vetorOpcaoAcessoExcluir.add(dadoOpcaoAnterior);
				}
			}
			// Second pass with the same normalisation, checking each new pair against the stored
			// pairs.
			for (int i = 0; i < vetorOpcaoAcessoNovo.size(); i++){
				DadoOpcaoVetorOpcaoAcesso dadoOpcaoNovo = (DadoOpcaoVetorOpcaoAcesso)vetorOpcaoAcessoNovo.get(i);
				OpcaoAcesso opcaoNovo = (OpcaoAcesso)dadoOpcaoNovo.getValor();
				String codOpcaoNovo = "";
				String codOpcaoFinalDoEvento = "0";

				if (opcaoNovo.isEvento() == true){
					codOpcaoNovo = opcaoNovo.getCodOpcaoFinalDoEvento();
					codOpcaoFinalDoEvento = opcaoNovo.getCodOpcao();
				}else{
					codOpcaoNovo = opcaoNovo.getCodOpcao();
				}

				achou = false;
				for (int j = 0; j < vetorOpcaoAcessoAnterior.size(); j++ ){
					dadoOpcaoAnterior = (DadoOpcaoVetorOpcaoAcesso)vetorOpcaoAcessoAnterior.get(j);
					opcaoAnterior = (OpcaoAcesso)dadoOpcaoAnterior.getValor();
					if ((codOpcaoNovo.equals(opcaoAnterior.getCodOpcao()) == true) && (codOpcaoFinalDoEvento.equals(opcaoAnterior.getCodOpcaoFinalDoEvento()) == true)){
						achou = true;
						break;
					}
				}

				if (achou == false){
					vetorOpcaoAcessoIncluir.add(dadoOpcaoNovo);
				}
			}

			// Deletes run before inserts. Both helpers open their own write connections rather
			// than the auto-begin connection used for the read above.
			excluiAcessosFuncao(codigoFuncao, vetorOpcaoAcessoExcluir);

			// With nothing to insert, the empty Vector stays as it is and incluiAcessoFuncao runs
			// no insert.
			if ((vetorOpcaoAcessoIncluir != null)&&(vetorOpcaoAcessoIncluir.size() > 0)){
				vetorOpcaoAcessoIncluirFinal = new Vector(vetorOpcaoAcessoIncluir);
			}

			incluiAcessoFuncao(vetorOpcaoAcessoIncluirFinal, codigoFuncao, usuarioCadastro, moduloSistema, chaveIdSessao, nomeMaquina);

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
		  throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin,consOK);
		}
	}


	/**
	 * Realiza a insercao dos acessos do vetor de OpcaoAcesso vetorOpcaoAcessoIncluir
	 *
	 * @param vetorOpcaoAcesso Vector
	 * @param codigoFuncao String
	 * @throws ExcecaoErroCAD
	 */
	public void incluiAcessoFuncao(Vector vetorOpcaoAcesso, String codigoFuncao, String usuarioCadastro, String moduloSistema, String chaveIdSessao, String nomeMaquina)
		throws ExcecaoErroCAD {
			// Inserts one link row per enabled entry, using the INSERT_OPCAO_MENU_PERF layout that
			// inclui uses. Event entries swap the codes: getCodOpcaoFinalDoEvento goes to position
			// 1 as the option code and getCodOpcao to position 2 as the event code, with the
			// description at 3. Plain entries use event "0" and a null description, and every row
			// is stored as "S/L".
			PreparedStatement psDelOpcaoMenuPerf = null;
			PreparedStatement psInsertOpcaoMenuPerf = null;
			try{
				Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());

				String template = GerenciadorTemplateStatement.getTemplate(INSERT_OPCAO_MENU_PERF);
				psInsertOpcaoMenuPerf = con.prepareStatement(template);

				DadoOpcaoVetorOpcaoAcesso dadoOpVetorAcesso = null;
				OpcaoAcesso opcaoAcesso = null;
				if (nomeMaquina != null)
					nomeMaquina = nomeMaquina.toUpperCase();

				for (int i = 0; i < vetorOpcaoAcesso.size(); i++){
					dadoOpVetorAcesso = (DadoOpcaoVetorOpcaoAcesso)vetorOpcaoAcesso.get(i);
					opcaoAcesso = (OpcaoAcesso)dadoOpVetorAcesso.getValor();
					// Disabled entries are skipped here as well, even when the caller has not
					// filtered them.
					if (opcaoAcesso.isHabilitado() == true){
						if (opcaoAcesso.isEvento() == true){
							psInsertOpcaoMenuPerf.setString(1, opcaoAcesso.getCodOpcaoFinalDoEvento());
							psInsertOpcaoMenuPerf.setString(2, opcaoAcesso.getCodOpcao());
							psInsertOpcaoMenuPerf.setString(3, opcaoAcesso.getDescricao());
							psInsertOpcaoMenuPerf.setString(4, usuarioCadastro);
							psInsertOpcaoMenuPerf.setString(5, usuarioCadastro);
							psInsertOpcaoMenuPerf.setString(6, moduloSistema);
							psInsertOpcaoMenuPerf.setString(7, codigoFuncao);
							psInsertOpcaoMenuPerf.setString(8, "S/L");
							psInsertOpcaoMenuPerf.setString(9,chaveIdSessao);
							psInsertOpcaoMenuPerf.setString(10, nomeMaquina);
							psInsertOpcaoMenuPerf.executeUpdate();
							psInsertOpcaoMenuPerf.clearParameters();
						}else{
							psInsertOpcaoMenuPerf.setString(1, opcaoAcesso.getCodOpcao());
							psInsertOpcaoMenuPerf.setString(2, "0");
							psInsertOpcaoMenuPerf.setString(3, null);
							psInsertOpcaoMenuPerf.setString(4, usuarioCadastro);
							psInsertOpcaoMenuPerf.setString(5, usuarioCadastro);
							psInsertOpcaoMenuPerf.setString(6, moduloSistema);
							psInsertOpcaoMenuPerf.setString(7, codigoFuncao);
							psInsertOpcaoMenuPerf.setString(8, "S/L");
							psInsertOpcaoMenuPerf.setString(9,chaveIdSessao);
							psInsertOpcaoMenuPerf.setString(10, nomeMaquina);
							psInsertOpcaoMenuPerf.executeUpdate();
							psInsertOpcaoMenuPerf.clearParameters();
						}
					}
				}

			} catch (SQLException e) {
				getTratadorErrosSql().levantaExcecaoMapeada("", e);
			} catch (Exception e) {
			  throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				closeStatement(psDelOpcaoMenuPerf);
				closeStatement(psInsertOpcaoMenuPerf);
			}
		}


	/**
	 * Consumes, starting at the current row, all rows whose Cod_Opcao_Menu equals the option's
	 * key, and groups consecutive rows with the same CODIGO_EVENTO into AcessibilidadeEventos. It
	 * stops without advancing on the first row of another option, leaving that row for the
	 * caller's next getObjeto, and returns true only once the cursor is exhausted.
	 */
	private boolean montaAcessibilidade(ResultSet resBusca, OpcaoMenu opcao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		boolean temProximoElemento = true;
		if (opcao == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na buca de OpcaoMenu :::: Tabela de Relacionamento com Evento e Perfil"));
		}
		try {

				AcessibilidadeEventos acessibilidadeEventos = null;
	                String codEventoAtual = "";
	                String chaveOpcao = opcao.getChaveString();
	                String codOpPerfil = "";
	                boolean continuaLoop = true;

	                while(continuaLoop == true){
		                if (temProximoElemento == true){

							chaveOpcao = opcao.getChaveString();
		                	codOpPerfil = resBusca.getString("Cod_Opcao_Menu");

		                	// The key is compared with exact case here, unlike the
		                	// case-insensitive parent matching in montaHieraquia.
		                	if (chaveOpcao.equals(codOpPerfil) == true)
		     				{
								String codEvento = resBusca.getString("CODIGO_EVENTO");
								// A row with a null event code enables no profile, but the cursor
								// still advances past it.
								if (codEvento != null)
			                    {
									if (codEvento.equals(codEventoAtual) == false){
										codEventoAtual = codEvento;
										if (acessibilidadeEventos != null){
											opcao.getAcessoOpcaoMenu().incluiElemento(acessibilidadeEventos);
										}
										acessibilidadeEventos = new AcessibilidadeEventos();
										String descEvento = resBusca.getString("DESC_EVENTO");

										// Code "0" opens a group without Eventos. Example: rows
										// (A, 0, P1, S/L), (A, 0, P2, C/L), (A, 5, P1, S/L) give
										// one group without event holding P1 and P2 (P2 limited),
										// then an event-5 group with P1.
										if (codEvento.equals("0") == false)
										{
											Eventos eventos = new Eventos(codEvento);
								            eventos.setDescricao(descEvento);
								            acessibilidadeEventos.setEventos(eventos);
							            }
								    }
									String funcao = resBusca.getString("CODIGO_PERFIL");
									String tipo = resBusca.getString("IND_ACESSO_LIMITE");
									if (tipo.equals("C/L")){
										acessibilidadeEventos.habilitaFuncaoComLimite(funcao, new CSIBigDecimal("0"));
									}else{
										acessibilidadeEventos.habilitaFuncao(funcao);
								    }
								}
		                        // Advancing here is what lets busca() hand the next option's first
		                        // row to getObjeto.
		                        temProximoElemento = resBusca.next();
		                    }else{
		                    	CSIDebug.println("montaAcessibilidade()::CHAVE OPCAO NAO EH IGUAL A OPCAO_MENU");
		                        // A row from another option closes the open group and ends the
		                        // loop, leaving the cursor on that row.
		                        continuaLoop = false;
		                        if (acessibilidadeEventos != null){
		                    		opcao.getAcessoOpcaoMenu().incluiElemento(acessibilidadeEventos);
		                        }
		                    }
		                }else{
		                	CSIDebug.println("montaAcessibilidade()::nao tem proximo elemento");
		                    if (acessibilidadeEventos != null){
		                		opcao.getAcessoOpcaoMenu().incluiElemento(acessibilidadeEventos);
		                    }
		                    continuaLoop = false;
		                }
	                }
	} catch (SQLException e) {
		getTratadorErrosSql().levantaExcecaoMapeada("", e);
	} catch (Exception e) {
		e.printStackTrace();
	  throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	}

	// True means the cursor has no more rows, which ends the loop in busca().
	return temProximoElemento == false;
	}
	/**
	 * Builds one AcessibilidadeEventos for an option and an event from
	 * BUSCA_ACESSIBILIDADE_EVENTOS, reading the profile from column 1 and the indicator from
	 * column 2. With no rows it returns an empty group with no Eventos rather than throwing.
	 */
	public AcessibilidadeEventos buscaAcessibilidadeEventos(String codOpcaoMenu, String codEvento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		AcessibilidadeEventos acess = null;
	    ResultSet resBusca = null;
	    PreparedStatement psBusca = null;
	    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = true;

	    try {
	        Connection con = stmtAutoBegin.getConnection();
	        psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_ACESSIBILIDADE_EVENTOS));
	    	psBusca.setString(1, codOpcaoMenu);
	        psBusca.setString(2, codEvento);
	        CSIDebug.println("RepOpcaoMenu::buscaAcessibilidadeEventos()::buscando as acessibilidades");
	        resBusca = psBusca.executeQuery();
	        acess = new AcessibilidadeEventos();
	        while (resBusca.next()) {
	        	CSIDebug.println("RepOpcaoMenu::buscaAcessibilidadeEventos()::loop da busca");
	        	//Cria acesso pros perfis
	        	String codPerfil = resBusca.getString(1);
	        	String indAcessoLimite = resBusca.getString(2);
	        	// Set again on every row, from the argument code and without a description.
	        	acess.setEventos(new Eventos(codEvento));
	        	CSIDebug.println("RepOpcaoMenu::buscaAcessibilidadeEventos()::loop da busca, codEvento = "+codEvento);
	        	// The indicator is trimmed and compared ignoring case, so " c/l " also counts, and
	        	// a null indicator gives unlimited access. The limited case uses the fixed amount
	        	// 20000.00, unlike the zero used when menus are loaded.
	        	if (indAcessoLimite != null && indAcessoLimite.trim().equalsIgnoreCase("C/L")) {
	        		acess.habilitaFuncaoComLimite(codPerfil, new CSIBigDecimal("20000.00"));
	        		CSIDebug.println("RepOpcaoMenu::buscaAcessibilidadeEventos()::habilitou acesso COM limite, perfil "+codPerfil);
	        	} else {
	        		CSIDebug.println("RepOpcaoMenu::buscaAcessibilidadeEventos()::habilitou acesso SEM limite, perfil "+codPerfil);
	        		acess.habilitaFuncao(codPerfil);
	        	}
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
			procAutoBeginBusca(autoBegin,consOK);
		}
	    return acess;
	}
}
