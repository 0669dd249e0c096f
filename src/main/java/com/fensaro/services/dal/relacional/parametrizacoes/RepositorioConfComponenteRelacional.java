/*
 * Persists component configurations (ConfComponente and its ConfPDV, ConfAV and ConfSpServers
 * subtypes) across a main table and child tables for subtype fields, currency links and
 * per-database status. Reads funnel through getObjeto, which maps one main row and then runs
 * nested queries for subtype, group, currencies and status while the caller's cursor stays open.
 * Writes funnel through setCampos and the setCampos* binders, whose positional order must match
 * the SQL templates fetched by key. Insert writes the main row before its children, update
 * rewrites children by delete then insert, and delete removes children first. Queries use
 * getStatementAutoBegin and procAutoBeginBusca; writes leave transactions to the caller.
 */
package com.fensaro.services.dal.relacional.parametrizacoes;

import com.fensaro.components.sp.web.atualizador.ComponenteApresentacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.ImpressaoCSI;
import com.fensaro.info.moeda.ConjuntoMoeda;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.Animacao;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ChaveConfComponente;
import com.fensaro.info.parametrizacoes.ChaveGrupoComponente;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComplementares;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.FitaDetalhe;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.StatusBanco;
import com.fensaro.info.pedido.FormatacaoRelatorioPedido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Repositório Relacional para ConfComponente
 */

public class RepositorioConfComponenteRelacional extends RepositorioRelacionalGenerico implements IntRepositorioConfComponente {

	//Variáveis da Classe
	private static final String BUSCA_CONF_AV = "BUSCA_CONF_AV";
	/**
	 * These are keys of SQL templates, not SQL text: each is handed to getTemplate or to
	 * GerenciadorTemplateStatement.getTemplate, and the string equals the constant's name, so
	 * renaming a template in the template store means changing the string here and not just the
	 * identifier. The BUSCA_CONF_* keys load the subtype rows for ConfPDV, ConfAV and
	 * ConfSpServers, and BUSCA_REL_MOEDA_CONFCNP loads the currency links of one component.
	 */
	private static final String BUSCA_CONF_PDV = "BUSCA_CONF_PDV";
	private static final String BUSCA_CONF_SP = "BUSCA_CONF_SP";
	private static final String BUSCA_REL_MOEDA_CONFCNP = "BUSCA_REL_MOEDA_CONFCNP";
	private static final String BUSCA_TODOS_CONF_COMPONENTE = "BUSCA_TODOS_CONF_COMPONENTE";
	private static final String BUSCA_CONF_COMPONENTE_APRESENTACAO = "BUSCA_CONF_COMPONENTE_APRESENTACAO";
	private static final String BUSCA_CONF_COMPONENTE_APRESENTACAO_POR_LOJA = "BUSCA_CONF_COMPONENTE_APRESENTACAO_POR_LOJA";
	 

	/**
	 * The delete methods bind the component code as parameter 1 and the store code as parameter 2,
	 * so these templates must declare their placeholders in that order.
	 */
	private static final String DELETE_CONF_AV = "DELETE_CONF_AV";
	private static final String DELETE_CONF_COMPONENTE = "DELETE_CONF_COMPONENTE";
	private static final String DELETE_CONF_PDV = "DELETE_CONF_PDV";
	private static final String DELETE_CONF_SP = "DELETE_CONF_SP";
	private static final String DELETE_REL_MOEDA_CONFCNP = "DELETE_REL_MOEDA_CONFCNP";

	/**
	 * INSERT_CONF_COMPONENTE receives the 87 parameters bound by setCampos in insert mode;
	 * INSERT_CONF_AV, INSERT_CONF_PDV and INSERT_CONF_SP receive 42, 28 and 11 parameters from
	 * their binders; INSERT_REL_MOEDA_CONFCNP takes component number, store code, currency key and
	 * default flag.
	 */
	private static final String INSERT_CONF_AV = "INSERT_CONF_AV";
	private static final String INSERT_CONF_COMPONENTE = "INSERT_CONF_COMPONENTE";
	private static final String INSERT_CONF_PDV = "INSERT_CONF_PDV";
	private static final String INSERT_CONF_SP = "INSERT_CONF_SP";
	private static final String INSERT_REL_MOEDA_CONFCNP = "INSERT_REL_MOEDA_CONFCNP";

	/**
	 * Shares the binder with the insert: setCampos with inclusao false binds 86 parameters, one
	 * fewer than the insert because the start-of-validity date is skipped, and the last two are
	 * the component number and the store code.
	 */
	private static final String UPDATE_CONF_COMPONENTE = "UPDATE_CONF_COMPONENTE";
	
	/**
	 * Used by atualizaVersaoComponente with version, store code and component name; this key and
	 * the two below are resolved through GerenciadorTemplateStatement.getTemplate directly rather
	 * than the inherited getTemplate.
	 */
	private static final String UPDATE_VERSAO_ATUALIZACAO_COMPONENTE = "UPDATE_VERSAO_ATUALIZACAO_COMPONENTE";
	
	/**
	 * Templates for atualizaStatusEstabelecimento (status, store code) and
	 * atualizaVersaoEstabelecimento (version, timestamp, status, store code), bound in those
	 * orders.
	 */
	private static final String UPDATE_STATUS_ESTABELECIMENTO = "UPDATE_STATUS_ESTABELECIMENTO";
	private static final String UPDATE_VERSAO_ESTABELECIMENTO = "UPDATE_VERSAO_ESTABELECIMENTO";

	/**
	 * Expects status text at 1, database code at 2, component number at 3 and store code at 4;
	 * incluiStatusBanco binds 3 and 4 once and rebinds 1 and 2 for each status.
	 */
	private static final String INSERT_STATUS_BANCO = "INSERT_STATUS_BANCO";
	/**
	 * Serves both buscaPorTipo overloads, with the type code as its single parameter.
	 */
	private static final String BUSCA_CONF_COMPONENTE_POR_TIPO = "BUSCA_CONF_COMPONENTE_POR_TIPO";
	/**
	 * Must return the columns CODIGO_DATABASE and IND_STATUS, which buscaStatusBanco reads by
	 * name.
	 */
	private static final String BUSCA_STATUS_BANCO_COMPNT = "BUSCA_STATUS_BANCO_COMPNT";
	private static final String DELETE_STATUS_BANCO_COMPNT = "DELETE_STATUS_BANCO_COMPNT";
	/**
	 * Used by consultaIPTipo rather than by the type searches: it takes an IP pattern and a type
	 * and is expected to return a count in its first column.
	 */
	private static final String CONSULTA_CONF_COMPONENTE_POR_TIPO = "CONSULTA_CONF_COMPONENTE_POR_TIPO";

	/**
	 * Construtor - inicializa o mapa de códigos de erro.
	 */
	public RepositorioConfComponenteRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		// Binds this repository to one logical and one physical database identifier; the write
		// methods pass both back to getMyConnection later.
		super(idfBancoLogico,idfBancoFisico);
		// Fills the static constraint-to-message map shared by every instance; a further
		// construction puts the same two keys with the same values again, so the map does not
		// grow.
		inicializaHashCodsErro();
	}
	/**
	 * Recupera todos objetos.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Loads the rows of BUSCA_TODOS_CONF_COMPONENTE and turns each into a full object through
		// getObjeto, which runs nested queries while this cursor is still open. An empty result is
		// not returned as an empty Vector: it sets consOK to false and then raises
		// ExcecaoObjetoInexistente after the finally block.
		Collection retorno = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		// The auto-begin flag is captured before the query and handed, with consOK, to
		// procAutoBeginBusca in finally; consOK turns false when nothing was found or an
		// unexpected exception occurred and stays true otherwise, including the SQLException path.
		StatementAutoBegin stmtAutoBegin= getStatementAutoBegin();
		boolean autoBegin= stmtAutoBegin.getAutoBegin();
		boolean consOK= true;
		boolean existe=false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_TODOS_CONF_COMPONENTE));
		resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				// Each row triggers the nested subtype, group, currency and status queries inside
				// getObjeto, so the cost grows with the number of rows times those lookups.
				retorno.add(getObjeto(resBusca));
				existe=true;
			}
			if (!existe){
				consOK= false;
			}			
		} catch (SQLException e) {
			// The null return below is reached only if the mapped handler comes back instead of
			// throwing.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK= false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// Result set and statement are closed before procAutoBeginBusca runs, and this block
			// runs before the ExcecaoObjetoInexistente below is thrown.
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}		
		// Thrown after the finally block, so cleanup has already happened and procAutoBeginBusca
		// has received consOK false.
		if (!existe)throw new ExcecaoObjetoInexistente();
		return retorno;
	}
	
	/**
	 * Recupera os componentes para apresentação, opcionalmente filtrados por loja.
	 */
	public Collection buscaComponenteApresentacao(String codigoLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Builds lightweight ComponenteApresentacao objects straight from the result set instead
		// of going through getObjeto, so no subtype, currency or status queries run per row. Like
		// busca, it raises ExcecaoObjetoInexistente rather than returning an empty list.
		Collection retorno = new ArrayList();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin= getStatementAutoBegin();
		boolean autoBegin= stmtAutoBegin.getAutoBegin();
		boolean consOK= true;
		boolean existe=false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			
			// A null, empty or blank store code selects the unfiltered template; otherwise the
			// trimmed code is bound, so "  12 " is looked up as "12".
			if (codigoLoja!=null && !codigoLoja.trim().equals(""))
			{
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_CONF_COMPONENTE_APRESENTACAO_POR_LOJA));
				psBusca.setString(1, codigoLoja.trim());
			} else {
				psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_CONF_COMPONENTE_APRESENTACAO));
			}
			
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				ComponenteApresentacao componenteApresentacao = new ComponenteApresentacao();
				componenteApresentacao.setCodigo(resBusca.getString("CODIGO_COMPNT"));
				componenteApresentacao.setCodigoLoja(resBusca.getString("NUMERO_LOJA"));
				componenteApresentacao.setConfComunicacaoNome(resBusca.getString("NOME_COMPONENTE"));
				componenteApresentacao.setDescricao(resBusca.getString("DESCRICAO"));
				componenteApresentacao.setDescricaoLoja(resBusca.getString("NOME_PESSOA"));
				// getInt yields 0 when VERSAO_COMPONENTE is NULL, while VERSAO_LOJA is kept as a
				// string and may be null.
				componenteApresentacao.setVersao(resBusca.getInt("VERSAO_COMPONENTE"));
				componenteApresentacao.setVersaoLoja(resBusca.getString("VERSAO_LOJA"));
				// The stored type code is turned into its display description by
				// ConfComponente.getDescricaoTipo before it reaches the presentation object.
				componenteApresentacao.setTipoComponente(ConfComponente.getDescricaoTipo(resBusca.getString("TIPO_COMPONENTE")));
				retorno.add(componenteApresentacao);
				existe=true;
			}
			if (!existe){
				consOK= false;
			}			
		} catch (SQLException e) {
			// As in busca, the null return is reached only if the mapped handler returns instead
			// of throwing.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK= false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}		
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
		return retorno;
	}
	
	
	/**
	 * Checa se existe objeto.
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD {
		// Dispatches on the key's runtime type: ChaveConfComponente checks by component and store
		// code, ChaveString by its single value. Other key types answer false instead of throwing,
		// unlike busca(Chave), which raises ExcecaoObjetoInexistente for the same case.
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ConfComponente ChaveConfComponente in EXISTS operation"));
		else if (chave instanceof ChaveConfComponente)
			return consultaChaveConfComponente((ChaveConfComponente)chave);
		else if (chave instanceof ChaveString)
			return consultaChaveString((ChaveString)chave);
		else
			return false;
	}
	/**
	 * Exclui objeto.
	 */
	public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		// A null key is reported as ExcecaoErroCAD, while a key of another type, ChaveString
		// included, is reported as a missing object before any SQL runs.
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ConfComponente ChaveConfComponente in DELETE operation"));
		else if (!(chave instanceof ChaveConfComponente))
			throw new ExcecaoObjetoInexistente();		
		
		ChaveConfComponente chaveConfComponente = (ChaveConfComponente)chave;
		PreparedStatement psDelete = null;
		PreparedStatement psDeleteMenuEvnt = null;
		int rows = 0;
		try {
			// Write methods take their connection from getMyConnection with the same arguments and
			// open, commit or roll back nothing themselves; main brackets each call with
			// beginTransaction and commitTransaction or rollbackTransaction.
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			//Apaga ConfComponente
			psDeleteMenuEvnt = con.prepareStatement(getTemplate(DELETE_CONF_COMPONENTE));
			// The main delete is prepared here but executed last, after the five child deletions,
			// so the main row is removed only after the rows keyed by the same component and store
			// have been deleted without error.
			psDeleteMenuEvnt.setString(1, chaveConfComponente.getCodigoComponente());
			psDeleteMenuEvnt.setString(2, chaveConfComponente.getCodigoLoja());
			
			// Child deletions run in a fixed order: PDV, AV and SP subtype rows, then currency
			// links, then database status rows. Each uses its own statement and ignores how many
			// rows it removed, so a component with no row in one of these tables does not cause a
			// failure.
			this.excluiConfPDV(chave);
			this.excluiConfAV(chave);
			this.excluiConfSP(chave);
			this.excluiMoedas(chaveConfComponente);
			this.excluiStatusBanco(chaveConfComponente);
			
			// rows counts only the main row; zero means the component was not found, which is
			// reported below after the child deletions have already run.
			rows = psDeleteMenuEvnt.executeUpdate();
		} catch (SQLException e) {
			// Uses the exclusion-specific handler with the exclusion map, separate from the map
			// used for insert and update.
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e, map_fk_codMens_exclusao);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDeleteMenuEvnt);
			closeStatement(psDelete);
			
		}
		// Raised after finally has closed the statements, so a missing component is reported as
		// ExcecaoObjetoInexistente rather than as ExcecaoErroCAD.
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}
	/**
	 * Rotina main() de teste da classe.
	 */
	public static void main(String args[]) {
		// Runs a round trip between the object store reached through the concentrator and this
		// relational repository: copy everything into the relational side, read it back, copy it
		// into the object store under changed numbers, then exercise type search, existence
		// checks, update and delete, pausing for console input between stages.
		ChaveString CHAVE_OK = new ChaveString("00011");
		ChaveString CHAVE_INEXISTENTE = new ChaveString("00012");
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			// repRel is the repository interface handed out by FabricaDALGeral and bdRel the
			// transaction handle wrapped around its writes.
			IntRepositorioConfComponente repRel = FabricaDALGeral.getCadastroConfComponente();
			//Repositorio OO
			ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
			CadastroConfComponentes cadOO = concP2k.getCadastroComponentes();

			System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");

			//Buscando no OO
			concP2k.getCadastroBancoConfComponente().beginTransaction(6);
				System.out.println("\n\n\n=>> Iniciando busca no OO \n\n\n");
				// The object-store read runs inside its own transaction; the iterator is taken
				// before the commit and consumed afterwards in the copy loop.
				Collection buscaOO = cadOO.busca();
				Iterator iterator = buscaOO.iterator();
			concP2k.getCadastroBancoConfComponente().commitTransaction();
			System.out.println("=>> Buscou " + buscaOO.size() + " elementos do OO");

			System.out.println("=>> Incluindo todos no Relacional");
			int erros = 0;
			int sucesso = 0;
			ConfComponente ex = null;
			// Each object is inserted in its own relational transaction, so a failure is rolled
			// back and counted in erros without undoing the inserts that already succeeded.
			while (iterator.hasNext()) {
				try{
					//Incluindo objeto no relacional
					bdRel.beginTransaction(7);
						ex = (ConfComponente)iterator.next();
						System.out.println("=>> Incluindo " + ex + " Codigo: " + 
							ex.getChaveString());
						repRel.inclui(ex);
					bdRel.commitTransaction();
					sucesso++;
				}
				catch(Exception e){
					erros++;
					System.out.println("Erro na inclusão!!! Chave: " + 
						ex.getChaveString());
					bdRel.rollbackTransaction();
					e.printStackTrace();
				}
			}
			System.out.println("=>> Sucessos: " + sucesso);
			System.out.println("=>> Erros: " + erros);
			System.out.println("=>> Inseriu todos no Relacional");

			//Buscando no Relacional
			System.out.println("\n=>> Buscando no Relacional");
            // Reads back through busca(), which throws ExcecaoObjetoInexistente instead of
            // returning an empty collection, so an empty relational table ends the run at the
            // outer catch.
            Collection c = repRel.busca();
            System.out.println("=>> Buscou " + c.size() + " elementos");
            iterator = c.iterator();
            int i =1;
			while(iterator.hasNext()){
				ConfComponente obj = (ConfComponente)iterator.next();
				System.out.println("Qtd: " + i + 
					"***** Chave: " + obj.getChaveString() );
					// getNumeroComponente returns a String here, so +50 appends rather than adds:
					// a component number "00011" becomes "0001150", giving the re-inserted copy a
					// different component number.
					obj.setNumeroComponente(obj.getNumeroComponente()+50);
				//Incluindo objeto no OO
				concP2k.getCadastroBancoConfComponente().beginTransaction(7);
					cadOO.inclui(obj);
				concP2k.getCadastroBancoConfComponente().commitTransaction();
				i++;
			}
			System.out.println("\n\n=>> Testou busca Todos.. Pressione tecla pra continuar teste....\n");
			// Two read() calls block on standard input and consume two bytes before the run
			// continues.
			System.in.read();System.in.read();

			//Apagando registros do OO
			iterator = buscaOO.iterator();
			i = 0;
			while(iterator.hasNext()){
				ConfComponente obj = (ConfComponente)iterator.next();
					obj.setNumeroComponente(obj.getNumeroComponente()+50);
			        concP2k.getCadastroBancoConfComponente().beginTransaction(7);
			            cadOO.exclui(new ChaveString(obj.getChaveString()));
			        concP2k.getCadastroBancoConfComponente().commitTransaction();
				i++;
			}
			System.out.println("\n\n=>> Apagou os " + i + " clones do OO\n");
			
			// Busca por tipo de componente
			String tipo = "01";
			System.out.println("\n=>> Buscando por tipo : " + tipo);
			// Uses the non-paginated buscaPorTipo; like the other searches it throws when nothing
			// matches, which would end the run at the outer catch.
			Collection colPorTipo = repRel.buscaPorTipo(tipo);
			System.out.println("=>> Buscou " + colPorTipo.size() + " elementos");
            iterator = colPorTipo.iterator();
            i = 1;
			while(iterator.hasNext()){
				ConfComponente obj = (ConfComponente)iterator.next();
				System.out.println("Qtd: " + i + 
					"***** Chave: " + obj.getChaveString() );
				i++;
			}
			
			System.out.println("\n\n=>> Pressione tecla pra continuar teste....\n");
			System.in.read();System.in.read();

			//Consultando inexistente
			System.out.println("=>> Consultando inexistente...");
			// Both calls pass a ChaveString, so consulta routes them to consultaChaveString.
			System.out.println("=>> consulta = " + repRel.consulta(CHAVE_INEXISTENTE));
			System.out.println("=>> Consultando existente...");
			System.out.println("=>> consulta = " + repRel.consulta(CHAVE_OK));
			//consulta componente por IP/TIPO
			String ipOk = "192.168.1.001";
			System.out.println("=>> Consultando ip/Tipo existente = " + ipOk + " / " + tipo);
			// consultaIPTipo appends % to the IP; the count-based answer is printed for a known
			// IP, an unknown IP and an unknown type.
			System.out.println("=>> consulta = " + repRel.consultaIPTipo(ipOk , tipo));
			
			String ipInex = "203.0.113.60";
			System.out.println("=>> Consultando ip/Tipo inexistente = " + ipInex + " / " + tipo);
			System.out.println("=>> consulta = " + repRel.consultaIPTipo(ipInex , tipo));
			
			String tipoInex = "05";
			System.out.println("=>> Consultando ip/Tipo inexistente = " + ipOk + " / " + tipoInex);
			System.out.println("=>> consulta = " + repRel.consultaIPTipo(ipOk , tipoInex));
			


			System.out.println("\n\n=>> Pressione tecla pra continuar teste....\n");
			System.in.read();System.in.read();

			//atualiza
			System.out.println("=>> Buscando por chave...");
			// busca with a ChaveString goes through buscaChaveString; the cast to ConfAV a few
			// lines below assumes the returned record is an AV configuration, otherwise a
			// ClassCastException reaches the outer catch.
			ConfComponente exRel = repRel.busca(CHAVE_OK);
			System.out.println("=>> Alterando...");
				exRel.setAtivo(true);
				exRel.setDataInicioValidade(new Data(10, 10, 2000));
				exRel.setDataUltimaAlteracao(new Data(10, 10, 2000));
				exRel.setNumeroVersao(exRel.getNumeroVersao()+1);
				((ConfAV)exRel).setValorLimiteVendaExpressa(CSIBigDecimal.getCem());
			// The update is bracketed by an explicit relational transaction, since atualiza itself
			// commits nothing.
			bdRel.beginTransaction(7);
			repRel.atualiza(exRel);
			bdRel.commitTransaction();
			System.out.println("=>> Alterou...");

			System.out.println("=>> Alterando Inexistente...");
			System.out.println("-------------------------------------------------------------------------------");
			// Failures of this second update are caught, rolled back and printed so the run goes
			// on.
			try{
				bdRel.beginTransaction(7);
				repRel.atualiza(exRel);
				bdRel.commitTransaction();
			}
			catch(Exception e){
				bdRel.rollbackTransaction();
				e.printStackTrace();
			}//catch
			CSIDebug.println("-------------------------------------------------------------------------------");

			System.out.println("\n\n=>> Vai excluir.. Pressione tecla pra continuar teste....\n");
			System.in.read();
			System.out.println("=>> Excluindo Inexistente...");
			System.out.println("-------------------------------------------------------------------------------");
			try{
				bdRel.beginTransaction(7);
				// CHAVE_INEXISTENTE is a ChaveString and exclui accepts ChaveConfComponente keys,
				// so this call raises ExcecaoObjetoInexistente before any SQL and the transaction
				// is rolled back.
				repRel.exclui(CHAVE_INEXISTENTE);
				bdRel.commitTransaction();
			}
			catch(Exception e){
				bdRel.rollbackTransaction();
				e.printStackTrace();
			}
			CSIDebug.println("-------------------------------------------------------------------------------");
			System.out.println("=>> Excluindo ...");
			bdRel.beginTransaction(7);
			repRel.exclui(CHAVE_OK);
			bdRel.commitTransaction();
			
			System.out.println("\n\n=>> Fim do teste");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
/**
 * Binds a CSIBigDecimal as a SQL double through doubleValue, so the written value is the nearest
 * binary double rather than the exact decimal; null becomes a typed DOUBLE NULL. The readers in
 * this class go the other way through BigDecimal.toString. The returned statement is the one
 * passed in, and the callers here ignore it.
 */
private PreparedStatement setCSIBigDecimal(
		int indice, PreparedStatement pstmt, CSIBigDecimal valor)
		throws SQLException {
		if (valor != null) {
			pstmt.setDouble(indice, valor.doubleValue());
		} else {
			pstmt.setNull(indice, java.sql.Types.DOUBLE);
		}
		return pstmt;
	}
	/**
	 * Atualiza objeto.
	 */
	public void atualiza(ConfComponente objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Null input is rejected with ExcecaoErroCAD before a connection is taken.
		if (objeto == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ConfComponente in UPDATE operation"));
		}
		PreparedStatement psUpdate = null;
		PreparedStatement psDelOpcaoMenuEvnt = null;
		PreparedStatement psInsertOpcaoMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(),getIdfBancoLogico());
			String template = null;
			template = getTemplate(UPDATE_CONF_COMPONENTE);
			psUpdate = con.prepareStatement(template);
			// inclusao false makes setCampos skip the start-of-validity date, so
			// UPDATE_CONF_COMPONENTE is bound with 86 parameters.
			setCampos(objeto, psUpdate, false);
			// rows is checked only at the end, after the child tables have been rewritten; zero
			// rows still raises ExcecaoObjetoInexistente even though the child statements below
			// have run.
			rows = psUpdate.executeUpdate();
//			Atualiza tabelas filhas -------------------------------------------------
			if (objeto instanceof ConfPDV){
				this.excluiConfPDV(new ChaveConfComponente(objeto.getCodigoLoja(),objeto.getNumeroComponente()));
				this.incluiConfPDV((ConfPDV)objeto);
			}
			if (objeto instanceof com.fensaro.info.parametrizacoes.ConfAV){
				this.excluiConfAV(new ChaveConfComponente(objeto.getCodigoLoja(),objeto.getNumeroComponente()));
				this.incluiConfAV((ConfAV)objeto);
			}
			if (objeto instanceof ConfSpServers){
				this.excluiConfSP(new ChaveConfComponente(objeto.getCodigoLoja(),objeto.getNumeroComponente()));
				this.incluiConfSP((ConfSpServers)objeto);
			}
			// Currency links and database status rows are rebuilt from scratch on every update, so
			// a currency removed from the object is also removed from the table.
			this.excluiMoedas(new ChaveConfComponente(objeto.getCodigoLoja(),objeto.getNumeroComponente()));
			this.incluiMoedas(objeto);
			this.excluiStatusBanco(new ChaveConfComponente(objeto.getCodigoLoja(),objeto.getNumeroComponente()));
			this.incluiStatusBanco(objeto);
			
		} catch (SQLException e) {
			// Constraint violations during update are translated with map_fk_codMens_inclAltr,
			// whose entries map the group and currency constraints to the message codes COMP013
			// and COMP014.
			getTratadorErrosSql().levantaExcecaoMapeada("", e,map_fk_codMens_inclAltr);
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
	 * Recupera objeto.
	 */
	public ConfComponente busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Dispatches like consulta, but an unknown key type raises ExcecaoObjetoInexistente
		// instead of answering false; both concrete paths map the first row returned.
		ConfComponente objRet = null;
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ConfComponente ChaveConfComponente in SEARCH operation"));
		else if (chave instanceof ChaveConfComponente)
			objRet = buscaChaveConfComponente((ChaveConfComponente)chave);
		else if (chave instanceof ChaveString)
			objRet = buscaChaveString((ChaveString)chave);
		else
			throw new ExcecaoObjetoInexistente();
		
		return objRet;
	}
	/**
	 * Busca as Moedas de uma conf de Componente.
	 */
	private void buscaMoedas(ConfComponente objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Loads the currency links of one component: column 3 holds the currency key and column 4
		// the default flag. Each link costs one more lookup through
		// FabricaDALGeral.getCadastroMoeda().busca, so three currencies mean four queries here.
		// The default currency goes to setMoedaPadrao and the rest into a fresh ConjuntoMoeda that
		// replaces outrasMoedas. With no rows nothing on the object changes and nothing is thrown;
		// consOK is passed on as false.
		ConjuntoMoeda conjMoedas = new ConjuntoMoeda();
		Moeda moeda = null;
		ChaveString chave = null;
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin= getStatementAutoBegin();
		boolean autoBegin= stmtAutoBegin.getAutoBegin();
		boolean consOK= true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_MOEDA_CONFCNP));
			// Component number first, then store code, matching the delete and insert templates
			// for the same table.
			psBusca.setString(1, objeto.getNumeroComponente());
			psBusca.setString(2, objeto.getCodigoLoja());
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) { // Se existirem linhas
				chave = new ChaveString(resBusca.getString(3));
				//Verifica se Moeda Padrão
				boolean isPadrao = ConversorTiposBanco.stringToBoolean(resBusca.getString(4));
				// wasNull refers to the last column read, column 4, so it must stay directly after
				// that getString; a NULL flag counts as not default.
				if (resBusca.wasNull()){
					isPadrao = false;
				}
				moeda = (Moeda)FabricaDALGeral.getCadastroMoeda().busca(chave);
				if (isPadrao){
					objeto.setMoedaPadrao(moeda);
				}
				else{
					conjMoedas.inclui(moeda);
				}
				objeto.outrasMoedas = conjMoedas;
				existe = true;
			}
			if (!existe) {
				consOK = false;
			}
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
	}//buscaMoedas
	/**
	 * The cast assumes a ChaveConfComponente and sits outside the try, so a different key type
	 * would surface as a ClassCastException rather than ExcecaoErroCAD; exclui and atualiza pass
	 * the right type. The affected row count is only logged, so zero rows is accepted for a
	 * component that has no AV row.
	 */
	private void excluiConfAV(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		ChaveConfComponente chaveConfComponente = (ChaveConfComponente)chave;
		PreparedStatement psDelete = null;
		PreparedStatement psDeleteMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			psDeleteMenuEvnt = con.prepareStatement(getTemplate(DELETE_CONF_AV));
			psDeleteMenuEvnt.setString(1, chaveConfComponente.getCodigoComponente());
			psDeleteMenuEvnt.setString(2, chaveConfComponente.getCodigoLoja());
			rows = psDeleteMenuEvnt.executeUpdate();
			CSIDebug.println("rows = " + rows);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDeleteMenuEvnt);
			closeStatement(psDelete);
		}
		}
	/**
	 * Same contract as excluiConfAV, applied to the PDV subtype table through DELETE_CONF_PDV.
	 */
	private void excluiConfPDV(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		ChaveConfComponente chaveConfComponente = (ChaveConfComponente)chave;
		PreparedStatement psDelete = null;
		PreparedStatement psDeleteMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			psDeleteMenuEvnt = con.prepareStatement(getTemplate(DELETE_CONF_PDV));
			psDeleteMenuEvnt.setString(1, chaveConfComponente.getCodigoComponente());
			psDeleteMenuEvnt.setString(2, chaveConfComponente.getCodigoLoja());
			rows = psDeleteMenuEvnt.executeUpdate();
			CSIDebug.println("rows = " + rows);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDeleteMenuEvnt);
			closeStatement(psDelete);
		}
	}
	/**
	 * Same contract as excluiConfAV, applied to the SP subtype table through DELETE_CONF_SP.
	 */
	private void excluiConfSP(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		ChaveConfComponente chaveConfComponente = (ChaveConfComponente)chave;
		PreparedStatement psDelete = null;
		PreparedStatement psDeleteMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			psDeleteMenuEvnt = con.prepareStatement(getTemplate(DELETE_CONF_SP));
			psDeleteMenuEvnt.setString(1, chaveConfComponente.getCodigoComponente());
			psDeleteMenuEvnt.setString(2, chaveConfComponente.getCodigoLoja());
			rows = psDeleteMenuEvnt.executeUpdate();
			CSIDebug.println("rows = " + rows);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDeleteMenuEvnt);
			closeStatement(psDelete);
		}
	}
	/**
	 * Exclui Moedas.
	 */
	private void excluiMoedas(ChaveConfComponente chave) throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		// Binds only component code and store code, with no currency key, so default and other
		// links are deleted together; a count of zero is only logged.
		PreparedStatement psDelete = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			psDelete = con.prepareStatement(getTemplate(DELETE_REL_MOEDA_CONFCNP));
			psDelete.setString(1, chave.getCodigoComponente());
			psDelete.setString(2, chave.getCodigoLoja());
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
	 * Transforma a linha corrente do ResultSet em objeto da classe adequada.
	 */
	private ConfComponente getObjeto(ResultSet rs) throws Exception {
		// Maps the current row into a ConfComponente of the class chosen by TIPO_COMPONENTE.
		// Columns are read by name, so every main query that feeds this method must return the
		// columns named here. Besides the row itself it runs nested queries while the caller's
		// cursor stays open: subtype row, group, currency links with one lookup per currency, and
		// database status rows. A PDV row with a group and two currencies costs three queries in
		// this class plus one group and two currency lookups elsewhere.
		final String NUMERO_VERSAO = "NUMERO_VERSAO";
		final String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
		final String DATA_HORA_ALTR = "DATA_HORA_ALTR";
		final String CODIGO_COMPNT = "CODIGO_COMPNT";
		final String NUMERO_LOJA = "NUMERO_LOJA";
		final String DESCRICAO = "DESCRICAO";
		final String IND_USO_GRP_GERAL = "IND_USO_GRP_GERAL";
		final String IND_USO_GRP_PERIF = "IND_USO_GRP_PERIF";
		final String COD_GRUPO_COMPNT = "COD_GRUPO_COMPNT";
		final String NUM_LOJA_GRUP_COMP = "NUM_LOJA_GRUP_COMP";
		final String QTD_MAX_INT_LOGIN = "QTD_MAX_INT_LOGIN";
		final String TIPO_COMPONENTE = "TIPO_COMPONENTE";
		final String IND_ATIVO = "IND_ATIVO";
		final String QTD_NUM_BKP_TLOG = "QTD_NUM_BKP_TLOG";
		final String QTD_MX_TENT_EV_MSG = "QTD_MX_TENT_EV_MSG";
		final String QTD_MX_MSG_PEND_EV = "QTD_MX_MSG_PEND_EV";
		final String NOME_CRN = "NOME_CRN";
		final String NUM_PORTA_CRN = "NUM_PORTA_CRN";
		final String NOME_SERVICO_CRN = "NOME_SERVICO_CRN";
		final String NOME_SERVICO_COMP = "NOME_SERVICO_COMP";
		final String NOME_COMPONENTE = "NOME_COMPONENTE";
		final String NUM_PORTA_COMP = "NUM_PORTA_COMP";
		final String LOCAL_COPIA_ARQ_SP = "LOCAL_COPIA_ARQ_SP";
		final String LOGIN_FTP = "LOGIN_FTP";
		final String SENHA_FTP = "SENHA_FTP";
		final String NOME_HOST_FTP = "NOME_HOST_FTP";
		final String NUM_PORTA_FTP = "NUM_PORTA_FTP";
		final String LOCAL_BASE_ARQ_BKP = "LOCAL_BASE_ARQ_BKP";
		final String DEL_SLEEP_PROC_REC = "DEL_SLEEP_PROC_REC";
		final String LOC_ARQ_HOST_DISP = "LOC_ARQ_HOST_DISP";
		final String IDNT_SIST_ORIGEM = "IDNT_SIST_ORIGEM";
		final String IDNT_SIST_DESTINO = "IDNT_SIST_DESTINO";
		final String IDNT_END_DESTINO = "IDNT_END_DESTINO";
		final String DELAY_TRS_ASSINC = "DELAY_TRS_ASSINC";
		final String MAX_CHK_TRS_ASSINC = "MAX_CHK_TRS_ASSINC";
		final String TAM_BACKLOG = "TAM_BACKLOG";
		final String LOCALIDADE = "LOCALIDADE";
		final String LINGUA = "LINGUA";
		final String PADRAO_HORA = "PADRAO_HORA";
		final String PADRAO_DATA = "PADRAO_DATA";
		final String PADRAO_NUMERO = "PADRAO_NUMERO";
		final String SEPARADOR_DECIMAL = "SEPARADOR_DECIMAL";
		final String SEPARADOR_GRUPO = "SEPARADOR_GRUPO";
		final String PADRAO_INTERVALO = "PADRAO_INTERVALO";
		final String LOCAL_COMP_LOJA = "LOCAL_COMP_LOJA";
		final String VERSAO_COMPONENTE = "VERSAO_COMPONENTE";
		final String SEQUENCIAL_CONF = "SEQUENCIAL_CONF";
		final String NUM_ULT_LOTE_EV = "NUM_ULT_LOTE_EV";
		final String NUM_ULT_LOTE_EV_AM = "NUM_ULT_LOTE_EV_AM";
		final String IND_COMPNT_ERRO = "IND_COMPNT_ERRO";
		final String IND_LOG_INCONSIST = "IND_LOG_INCONSIST";
		final String VAL_DESC_CUPOM_MAX = "VAL_DESC_CUPOM_MAX";
		final String TIPO_DATA_ETIQUETA = "TIPO_DATA_ETIQUETA";
		final String QTD_MAX_ITEM_COMP = "QTD_MAX_ITEM_COMP";
		final String VAL_MAX_ITEM_COMP = "VAL_MAX_ITEM_COMP";
		final String IND_COMP_PRISMA = "IND_COMP_PRISMA";
		// Infomações do Status do ConfComponente
			final String ULTIMO_LOTE_PROCES = "ULTIMO_LOTE_PROCES";
			// The status block is read from the same row; the OFFLINE constant below names the
			// column OFF_LINE.
			final String ULTIMO_LOTE_CARREG = "ULTIMO_LOTE_CARREG";
			final String DATA_ULT_LT_PROCES = "DATA_ULT_LT_PROCES";
			final String DATA_ULT_LT_CARREG = "DATA_ULT_LT_CARREG";
			final String DATA_CARGA_BD_PROD = "DATA_CARGA_BD_PROD";
			final String ESTADO = "ESTADO";
			final String E_ESTADO_PDV = "E_ESTADO_PDV";
				final String ESTADO_IMPRESSORA = "ESTADO_IMPRESSORA";
				final String MENSAGEM_DISPLAY = "MENSAGEM_DISPLAY";
				final String MASCARA_DISPLAY = "MASCARA_DISPLAY";
				final String MODO_ED_TECLADO = "MODO_ED_TECLADO";
			final String OFFLINE = "OFF_LINE";
			final String DATA_ULT_ATUALIZA = "DATA_ULT_ATUALIZA";
			final String DATA_PROCS_BD_PROD = "DATA_PROCS_BD_PROD";
			final String DATA_MOVIMENTO = "DATA_MOVIMENTO";
			final String NOME_ARQUIVO = "NOME_ARQUIVO";
			final String DATA_ARQUIVO = "DATA_ARQUIVO";
			final String SEQUENCIAL_DIA_ARQ = "SEQUENCIAL_DIA_ARQ";
			final String NM_ARQ_COMPACTADO = "NM_ARQ_COMPACTADO";
			final String CAMINHO_ORIGEM_ARQ = "CAMINHO_ORIGEM_ARQ";
			final String CAMINHO_DEST_ARQ = "CAMINHO_DEST_ARQ";
			final String VERSAO_ARQUIVO = "VERSAO_ARQUIVO";
		final String TAM_BLOCO_PROCESS = "TAM_BLOCO_PROCESS";
		final String TAM_BLOCO_ENTRADA = "TAM_BLOCO_ENTRADA";
		//---------------------------------------------------------------------------
		String tipo = rs.getString(TIPO_COMPONENTE);
		String codComponente = rs.getString(CODIGO_COMPNT);
		String codLoja = rs.getString(NUMERO_LOJA);
		// The type is read and the concrete instance created before anything else, because the
		// subtype branch below depends on the runtime class returned by getInstanciaPorTipo.
		ConfComponente objRet = ConfComponente.getInstanciaPorTipo(tipo);
		objRet.setNumeroComponente(codComponente);
		objRet.setCodigoLoja(codLoja);
		// The else-if chain loads at most one subtype row. The buscaConf* helpers raise
		// ExcecaoObjetoInexistente when the subtype row is missing, and that exception propagates
		// out of getObjeto to the search that called it.
		if (objRet instanceof ConfPDV){
			CSIDebug.println("RepositorioConfComponenteRelacional:getObjeto()-> buscando "+objRet.getChaveString());
			buscaConfPDV((ConfPDV)objRet,new ChaveString(objRet.getChaveString()));
		}
		else 
			if (objRet instanceof ConfAV){
				CSIDebug.println("RepositorioConfComponenteRelacional:getObjeto()-> buscando "+objRet.getChaveString());
					buscaConfAV((ConfAV)objRet,new ChaveString(objRet.getChaveString()));
			}
			else 
				if (objRet instanceof ConfSpServers){
					CSIDebug.println("RepositorioConfComponenteRelacional:getObjeto()-> buscando "+objRet.getChaveString());
						buscaConfSP((ConfSpServers)objRet,new ChaveString(objRet.getChaveString()));
				}
		// String columns are copied only when non-null, leaving the defaults of the setters in
		// place; int columns read with getInt become 0 when NULL, as JDBC defines.
		if (rs.getString(DESCRICAO) != null)
			objRet.setNomeComponente(rs.getString(DESCRICAO));
		objRet.setCheckGrupoGeral(ConversorTiposBanco.stringToBoolean(rs.getString(IND_USO_GRP_GERAL)));
		objRet.setCheckGrupoPerifericos(ConversorTiposBanco.stringToBoolean(rs.getString(IND_USO_GRP_PERIF)));
		// wasNull reports on the last column read, so getInt(COD_GRUPO_COMPNT) must come right
		// before it. The group is looked up through the group repository only when the code is
		// non-NULL and the group's store number is present; otherwise setGrupo is not called.
		String lojaGrupo = rs.getString(NUM_LOJA_GRUP_COMP);
		int codGrupo = rs.getInt(COD_GRUPO_COMPNT);
		boolean isCodGrupoNull = rs.wasNull();
		if (!isCodGrupoNull && lojaGrupo != null) {
			GrupoComponente grupo = FabricaDALGeral.getCadastroGrupoComponente().busca(
				new ChaveGrupoComponente(lojaGrupo, codGrupo));
			objRet.setGrupo(grupo);
		}
		objRet.setQtdMaximaInteracoesLogin(rs.getInt(QTD_MAX_INT_LOGIN));
		objRet.setAtivo(ConversorTiposBanco.stringToBoolean(rs.getString(IND_ATIVO)));
		// A ConfComunicacao is created for every row even when its columns are NULL, so an object
		// read back has a non-null communication block and setCampos takes its non-null branch on
		// the next write.
		ConfComunicacao confCom = new ConfComunicacao();
		confCom.setQtdNumBackupsTLOG(rs.getInt(QTD_NUM_BKP_TLOG));
		confCom.setQtdMaxTentativasEnvioMsg(rs.getInt(QTD_MX_TENT_EV_MSG));
		confCom.setQtdMaxMsgPendentesEnviadas(rs.getInt(QTD_MX_MSG_PEND_EV));
		if (rs.getString(NOME_CRN) != null)
			confCom.setNomeCRN(rs.getString(NOME_CRN));
		confCom.setPortaCRN(rs.getInt(NUM_PORTA_CRN));
		if (rs.getString(NOME_SERVICO_CRN) != null)
			confCom.setNomeServicoCRN(rs.getString(NOME_SERVICO_CRN));
		if (rs.getString(NOME_SERVICO_COMP) != null)
			confCom.setNomeServicoComponente(rs.getString(NOME_SERVICO_COMP));
		if (rs.getString(NOME_COMPONENTE) != null)
			confCom.setNomeComponente(rs.getString(NOME_COMPONENTE));
		confCom.setPortaComponente(rs.getInt(NUM_PORTA_COMP));
		if (rs.getString(LOCAL_COPIA_ARQ_SP) != null)
			confCom.setCaminhoCopiaArqSP(rs.getString(LOCAL_COPIA_ARQ_SP));
		if (rs.getString(LOGIN_FTP) != null)
			confCom.setLoginFTP(rs.getString(LOGIN_FTP));
		if (rs.getString(SENHA_FTP) != null)
			confCom.setSenhaFTP(rs.getString(SENHA_FTP));
		if (rs.getString(NOME_HOST_FTP) != null)
			confCom.setNomeHostFTP(rs.getString(NOME_HOST_FTP));
		confCom.setPortaFTP(rs.getInt(NUM_PORTA_FTP));
		if (rs.getString(LOCAL_BASE_ARQ_BKP) != null)
			confCom.setBaseArquivosBackup(rs.getString(LOCAL_BASE_ARQ_BKP));
		confCom.setTempoSleepProcessoRecInformacoes(rs.getInt(DEL_SLEEP_PROC_REC));
		if (rs.getString(LOC_ARQ_HOST_DISP) != null)
			confCom.setCaminhoArquivosLocaisDisponiveis(rs.getString(LOC_ARQ_HOST_DISP));
		if (rs.getString(IDNT_END_DESTINO) != null)
			confCom.setIdfEndDestino(rs.getString(IDNT_END_DESTINO));
		if (rs.getString(IDNT_SIST_DESTINO) != null)
			confCom.setIdfSistemaDestino(rs.getString(IDNT_SIST_DESTINO));
		if (rs.getString(IDNT_SIST_ORIGEM) != null)
			confCom.setIdfSistemaOrigem(rs.getString(IDNT_SIST_ORIGEM));
		confCom.setTimeWaitAss(rs.getInt(DELAY_TRS_ASSINC));
		confCom.setQtdMaxChecTrAssic(rs.getInt(MAX_CHK_TRS_ASSINC));
		confCom.setBackLog(rs.getInt(TAM_BACKLOG));
		objRet.setConfComunicacao(confCom);
		// The constructor order (time, date and number patterns, decimal and group separators,
		// language, locale) differs from the write order in setCampos, which starts with locale
		// and language; keep both in step when a column is added.
		ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao(
			rs.getString(PADRAO_HORA),
			rs.getString(PADRAO_DATA),
			rs.getString(PADRAO_NUMERO),
			rs.getString(SEPARADOR_DECIMAL),
			rs.getString(SEPARADOR_GRUPO),
			rs.getString(LINGUA),
			rs.getString(LOCALIDADE));
		inter.setPadraoIntervalo(rs.getString(PADRAO_INTERVALO));
		objRet.setParametroInternacionalizacao(inter);
		objRet.setLocalizacao(rs.getString(LOCAL_COMP_LOJA));
		objRet.setVersaoComponente(rs.getInt(VERSAO_COMPONENTE));
		objRet.setSequencialConfiguracao(rs.getInt(SEQUENCIAL_CONF));
		objRet.setUltimoLoteEnviado(rs.getInt(NUM_ULT_LOTE_EV));
		objRet.setUltimoLoteEnviadoAmanha(rs.getInt(NUM_ULT_LOTE_EV_AM));
		objRet.setComponenteComErro(ConversorTiposBanco.stringToBoolean(rs.getString(IND_COMPNT_ERRO)));
		objRet.setLogsInconsistentes(ConversorTiposBanco.stringToBoolean(rs.getString(IND_LOG_INCONSIST)));
		// Decimals are converted through BigDecimal.toString into CSIBigDecimal, keeping the exact
		// stored digits, and NULL leaves the property unset; writing goes back through
		// setCSIBigDecimal as a double.
		BigDecimal temp = null;
		temp = rs.getBigDecimal(VAL_DESC_CUPOM_MAX);
		if (temp != null)
			objRet.setDescontoCupomMax(new CSIBigDecimal(temp.toString()));
		objRet.setTipoDadoEtiqueta(rs.getString(TIPO_DATA_ETIQUETA));
		temp = rs.getBigDecimal(QTD_MAX_ITEM_COMP);
		if (temp != null)
			objRet.setQuantidadeMax(new CSIBigDecimal(temp.toString()));
		temp = rs.getBigDecimal(VAL_MAX_ITEM_COMP);
		if (temp != null)
			objRet.setValorItemMax(new CSIBigDecimal(temp.toString()));
			objRet.setComponentePrisma(ConversorTiposBanco.stringToBoolean(rs.getString(IND_COMP_PRISMA)));
		// Lot numbers become 0 when NULL, and the dates go from getDate through
		// ConversorTiposBanco.transformaDataComHora.
		Status status = new Status();
		status.setUltimoLoteProcessado(rs.getInt(ULTIMO_LOTE_PROCES));
		status.setUltimoLoteCarregado(rs.getInt(ULTIMO_LOTE_CARREG));
		status.setDataHoraUltimoLoteProcessado(ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_ULT_LT_PROCES)));
		status.setDataHoraUltimoLoteCarregado(ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_ULT_LT_CARREG)));
		status.setDataHoraBDProdutosCarregado(ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_CARGA_BD_PROD)));
		Estado estado = null;
		String nomeEstado = rs.getString(ESTADO);
		// A NULL ESTADO leaves the current state null. Otherwise E_ESTADO_PDV chooses between a
		// plain Estado and an EstadoPDV carrying printer state, display message, display mask and
		// keyboard edit mode, mirroring the flag that setCampos writes.
		if (nomeEstado != null) {
			if (ConversorTiposBanco.stringToBoolean(rs.getString(E_ESTADO_PDV))) {
				estado = new EstadoPDV(nomeEstado);
				((EstadoPDV)estado).setEstadoImpressora(rs.getString(ESTADO_IMPRESSORA));
				((EstadoPDV)estado).setMensagemDisplay(rs.getString(MENSAGEM_DISPLAY));
				((EstadoPDV)estado).setMascaraDisplay(rs.getString(MASCARA_DISPLAY));
				((EstadoPDV)estado).setModoEdicaoTeclado(ConversorTiposBanco.stringToBoolean(rs.getString(MODO_ED_TECLADO)));
			} else {
				estado = new Estado(nomeEstado);
			}
		}
		status.setEstadoAtual(estado);
		status.setOffline(ConversorTiposBanco.stringToBoolean(rs.getString(OFFLINE)));
		status.setDataUltimaAtualizacao(ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_ULT_ATUALIZA)));
		status.setDataHoraBDProdutosProcessado(ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_PROCS_BD_PROD)));
		status.setDataMovimento(ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_MOVIMENTO)));
		// An Arquivo is attached for every row, even when its columns are NULL; DATA_ARQUIVO is
		// read once for the null test and again for the value.
		Arquivo arquivo = new Arquivo();
		if (rs.getString(NOME_ARQUIVO) != null)
			arquivo.setNomeArquivo(rs.getString(NOME_ARQUIVO));
		if (rs.getDate(DATA_ARQUIVO) != null)
			arquivo.setData(ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_ARQUIVO)));
		arquivo.setSequencialDia(rs.getInt(SEQUENCIAL_DIA_ARQ));
		if (rs.getString(NM_ARQ_COMPACTADO) != null)
			arquivo.setNomeArquivoCompactado(rs.getString(NM_ARQ_COMPACTADO));
		arquivo.setCaminhoOrigem(rs.getString(CAMINHO_ORIGEM_ARQ));
		arquivo.setCaminhoDestino(rs.getString(CAMINHO_DEST_ARQ));
		arquivo.setNumeroVersao(rs.getInt(VERSAO_ARQUIVO));
		status.setArquivo(arquivo);
		objRet.setStatus(status);
		// The block sizes become 0 when NULL through getInt, and a ConfComplementares is attached
		// for every row.
		ConfComplementares confComp = new ConfComplementares();
		confComp.setTamanhoBlocoProcessamento(rs.getInt(TAM_BLOCO_PROCESS));
		confComp.setTamanhoBlocoEntrada(rs.getInt(TAM_BLOCO_ENTRADA));
		objRet.setConfComplementares(confComp);
		// The nested loaders that follow need only the component number and store code set at the
		// top, so these last column reads could move without changing them.
		objRet.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
		objRet.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALTR)));
		objRet.setNumeroVersao(rs.getInt(NUMERO_VERSAO));
		//Busca as moedas
		buscaMoedas(objRet);
		//Busca o Status do Banco
		buscaStatusBanco(objRet);

		return objRet;
	 }
	/**
	 * Inclui objeto.
	 */
	public void inclui(ConfComponente objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		// Writes the main row with setCampos in insert mode (87 parameters), then the children in
		// the order subtype row, currency links, database status rows. No transaction is opened
		// here and rows is only logged, so the caller decides whether a partial insert is
		// committed.
		if (objeto == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ConfComponente in INSERT operation"));
		}
		PreparedStatement psInsert = null;
		PreparedStatement psInsertMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			String template = getTemplate(INSERT_CONF_COMPONENTE);
			psInsert = con.prepareStatement(template);
			setCampos(objeto, psInsert, true);
			rows = psInsert.executeUpdate();
			CSIDebug.println("rows = " + rows);
			if (objeto instanceof ConfPDV)
				this.incluiConfPDV((ConfPDV)objeto);
			if (objeto instanceof com.fensaro.info.parametrizacoes.ConfAV)
				this.incluiConfAV((ConfAV)objeto);
			if (objeto instanceof ConfSpServers)
				this.incluiConfSP((ConfSpServers)objeto);
			
			this.incluiMoedas(objeto);
			this.incluiStatusBanco(objeto);
		} catch (SQLException e) {
			// Insert failures go through levantaExcecaoEmInclusao with the same constraint map as
			// update, so a missing group or currency reference is translated with the entries for
			// COMP013 or COMP014.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e,map_fk_codMens_inclAltr);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsertMenuEvnt);
			closeStatement(psInsert);
		}
	}
	/**
	 * Inclui objeto ConfAV
	 */
	private void incluiConfAV(ConfAV objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		// Binds the 42 parameters of setCamposConfAV and runs INSERT_CONF_AV once; SQL errors are
		// mapped without a constraint map.
		PreparedStatement psInsert = null;
		PreparedStatement psInsertMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			String template = getTemplate(INSERT_CONF_AV);
			psInsert = con.prepareStatement(template);
			setCamposConfAV(objeto, psInsert, true);
			rows = psInsert.executeUpdate();
			CSIDebug.println("rows = " + rows);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsertMenuEvnt);
			closeStatement(psInsert);
		}
	}
	/**
	 * Inclui objeto ConfPDV
	 */
	private void incluiConfPDV(ConfPDV objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		// Same pattern for the PDV subtype: 28 parameters from setCamposConfPDV into
		// INSERT_CONF_PDV.
		PreparedStatement psInsert = null;
		PreparedStatement psInsertMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			String template = getTemplate(INSERT_CONF_PDV);
			psInsert = con.prepareStatement(template);
			setCamposConfPDV(objeto, psInsert, true);
			rows = psInsert.executeUpdate();
			CSIDebug.println("rows = " + rows);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsertMenuEvnt);
			closeStatement(psInsert);
		}
	}
	/**
	 * Inclui objeto ConfSP
	 */
	private void incluiConfSP(ConfSpServers objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		// Same pattern for ConfSpServers: 11 parameters from setCamposConfSP into INSERT_CONF_SP.
		PreparedStatement psInsert = null;
		PreparedStatement psInsertMenuEvnt = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			String template = getTemplate(INSERT_CONF_SP);
			psInsert = con.prepareStatement(template);
			setCamposConfSP(objeto, psInsert, true);
			rows = psInsert.executeUpdate();
			CSIDebug.println("rows = " + rows);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsertMenuEvnt);
			closeStatement(psInsert);
		}
	}
	/**
	 * Inclui o conjunto de moedas de um conf componente.
	 */
	private void incluiMoedas(ConfComponente objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		// One statement is reused: component number and store code are bound once at positions 1
		// and 2, and positions 3 and 4 are rebound before each execution. A default currency is
		// written with flag true, then each member of outrasMoedas with flag false; a default plus
		// two others means three inserts, and no default with an empty set means none.
		PreparedStatement psInsert = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			String template = getTemplate(INSERT_REL_MOEDA_CONFCNP);
			psInsert = con.prepareStatement(template);
			psInsert.setString(1, objeto.getNumeroComponente());
			psInsert.setString(2, objeto.getCodigoLoja());

			if(objeto.getMoedaPadrao()!= null){  
				psInsert.setString(3, objeto.getMoedaPadrao().getChaveString());
				psInsert.setString(4, ConversorTiposBanco.booleanToString(true));
				rows = psInsert.executeUpdate();
				CSIDebug.println("rows = " + rows);
			}
			// outrasMoedas is dereferenced without a null check; a null set raises
			// NullPointerException, which the generic handler wraps into ExcecaoErroCAD after the
			// default currency row may already have been inserted.
			for (Enumeration moedas = objeto.outrasMoedas.elementos(); moedas.hasMoreElements(); ) {
				psInsert.setString(3, ((Moeda)moedas.nextElement()).getChaveString());
				psInsert.setString(4, ConversorTiposBanco.booleanToString(false));				
				rows = psInsert.executeUpdate();
				CSIDebug.println("rows = " + rows);
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e,map_fk_codMens_inclAltr);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsert);
		}
	}
	/**
	 * Seta os campos numa estrutura PreparedStatement.
	 */
	private void setCampos(ConfComponente objeto, PreparedStatement ps, boolean inclusao) throws Exception {
		// Binds the main-table parameters strictly by position through the running index i. Every
		// optional block (group, communication, internationalization, status, state, file,
		// complements) binds the same number of parameters in its null and non-null branches, so
		// later positions stay aligned: 87 in insert mode, 86 in update mode. Adding a column
		// means changing this method, both templates and getObjeto together.
		int i = 1;
		Data inicioValidade = null;
		Data ultimaAlteracao = null;
		// Built once per call from a new Data and reused as the fallback date for several columns
		// below.
		Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
		// The key string comes first, ahead of the descriptive fields.
		ps.setString(i++, objeto.getChaveString());
		ps.setString(i++, objeto.getNomeComponente());
		// Flags are stored as a one-character string from booleanToChar; the "" prefix turns the
		// char into a String for setString.
		ps.setString(i++, "" + ConversorTiposBanco.booleanToChar(objeto.getCheckGrupoGeral()));
		ps.setString(i++, "" + ConversorTiposBanco.booleanToChar(objeto.getCheckGrupoPerifericos()));
		// Group code and group store number are written as a pair or both as NULL, matching
		// getObjeto, which restores the group only when both are present.
		if (objeto.getGrupo() != null) {
			ps.setInt(i++, objeto.getGrupo().getCodigo());
			ps.setString(i++, objeto.getGrupo().getCodigoLoja());
		} else {
			ps.setNull(i++, java.sql.Types.INTEGER);
			ps.setString(i++, null);
		}
		ps.setInt(i++, objeto.getQtdMaximaInteracoesLogin());
		ps.setString(i++, objeto.getTipo());
		ps.setString(i++, "" + ConversorTiposBanco.booleanToChar(objeto.getAtivo()));
		// 23 parameters in either branch; the typed INTEGER NULLs in the else branch mark the
		// integer columns.
		if (objeto.getConfComunicacao() != null) { // Existe configuracao de comunicacao
			ConfComunicacao config = objeto.getConfComunicacao();
			ps.setInt(i++, config.getQtdNumBackupsTLOG());
			ps.setInt(i++, config.getQtdMaxTentativasEnvioMsg());
			ps.setInt(i++, config.getQtdMaxMsgPendentesEnviadas());
			ps.setString(i++, config.getNomeCRN());
			ps.setInt(i++, config.getPortaCRN());
			ps.setString(i++, config.getNomeServicoCRN());
			ps.setString(i++, config.getNomeServicoComponente());
			ps.setString(i++, config.getNomeComponente());
			ps.setInt(i++, config.getPortaComponente());
			ps.setString(i++, config.getCaminhoCopiaArqSP());
			ps.setString(i++, config.getLoginFTP());
			ps.setString(i++, config.getSenhaFTP());
			ps.setString(i++, config.getHostFTP());
			ps.setInt(i++, config.getPortaFTP());
			ps.setString(i++, config.getBaseArquivosBackup());
			ps.setInt(i++, config.getTempoSleepProcessoRecInformacoes());
			ps.setString(i++, config.getCaminhoArquivosLocaisDisponiveis());
			ps.setString(i++, config.getIdfSistemaOrigem());
			ps.setString(i++, config.getIdfSistemaDestino());
			ps.setString(i++, config.getIdfEndDestino());
			ps.setInt(i++, config.getTimeWaitAss());
			ps.setInt(i++, config.getQtdMaxChecTrAssic());
			ps.setInt(i++, config.getBackLog());
		} else {
			ps.setNull(i++, java.sql.Types.INTEGER); //            QTD_NUM_BKP_TLOG,
			ps.setNull(i++, java.sql.Types.INTEGER); //            QTD_MX_TENT_EV_MSG,
			ps.setNull(i++, java.sql.Types.INTEGER); //            QTD_MX_MSG_PEND_EV,
			ps.setString(i++, null); //            NOME_CRN,
			ps.setNull(i++, java.sql.Types.INTEGER); //            NUM_PORTA_CRN,
			ps.setString(i++, null); //            NOME_SERVICO_CRN,
			ps.setString(i++, null); //            NOME_SERVICO_COMP,
			ps.setString(i++, null); //            NOME_COMPONENTE,
			ps.setNull(i++, java.sql.Types.INTEGER); //            NUM_PORTA_COMP,
			ps.setString(i++, null); //            LOCAL_COPIA_ARQ_SP,
			ps.setString(i++, null); //            LOGIN_FTP,
			ps.setString(i++, null); //            SENHA_FTP,
			ps.setString(i++, null); //            NOME_HOST_FTP,
			ps.setNull(i++, java.sql.Types.INTEGER); //            NUM_PORTA_FTP,
			ps.setString(i++, null); //            LOCAL_BASE_ARQ_BKP,
			ps.setNull(i++, java.sql.Types.INTEGER); //            DEL_SLEEP_PROC_REC,
			ps.setString(i++, null); //            LOC_ARQ_HOST_DISP,
			ps.setString(i++, null); //            IDNT_SIST_ORIGEM,
			ps.setString(i++, null); //            IDNT_SIST_DESTINO,
			ps.setString(i++, null); //            IDNT_END_DESTINO,
			ps.setNull(i++, java.sql.Types.INTEGER); //            DELAY_TRS_ASSINC,
			ps.setNull(i++, java.sql.Types.INTEGER); //            MAX_CHK_TRS_ASSINC,
			ps.setNull(i++, java.sql.Types.INTEGER); //            TAM_BACKLOG,
		}
		// Eight internationalization parameters in either branch, in locale-first order, unlike
		// the constructor order used in getObjeto.
		if (objeto.getParametroInternacionalizacao() != null) {
			ParametrosInternacionalizacao inter = objeto.getParametroInternacionalizacao();
			ps.setString(i++, inter.getLocalidade());
			ps.setString(i++, inter.getLingua());
			ps.setString(i++, inter.getPadraoHora());
			ps.setString(i++, inter.getPadraoData());
			ps.setString(i++, inter.getPadraoNumero());
			ps.setString(i++, inter.getSeparadorDecimal());
			ps.setString(i++, inter.getSeparadorGrupo());
			ps.setString(i++, inter.getPadraoIntervalo());
		} else {
			ps.setString(i++, null); //            LOCALIDADE,
			ps.setString(i++, null); //            LINGUA,
			ps.setString(i++, null); //            PADRAO_HORA,
			ps.setString(i++, null); //            PADRAO_DATA,
			ps.setString(i++, null); //            PADRAO_NUMERO,
			ps.setString(i++, null); //            SEPARADOR_DECIMAL,
			ps.setString(i++, null); //            SEPARADOR_GRUPO
			ps.setString(i++, null); //            PADRAO_INTERVALO
		}
		ps.setString(i++, objeto.getLocalizacao());
		ps.setInt(i++, objeto.getVersaoComponente());
		ps.setInt(i++, objeto.getSequencialConfiguracao());
		ps.setInt(i++, objeto.getUltimoLoteEnviado());
		ps.setInt(i++, objeto.getUltimoLoteEnviadoAmanha());
		ps.setString(i++, "" + ConversorTiposBanco.booleanToChar(objeto.isComponenteComErro()));
		ps.setString(i++, "" + ConversorTiposBanco.booleanToChar(objeto.isLogsInconsistentes()));
		
		// The three decimal columns go through setCSIBigDecimal, so a null value becomes a typed
		// DOUBLE NULL rather than an error.
		this.setCSIBigDecimal(i++,ps,objeto.getDescontoCupomMax());
		ps.setString(i++, objeto.getTipoDadoEtiqueta());
		this.setCSIBigDecimal(i++,ps,objeto.getQuantidadeMax());
		this.setCSIBigDecimal(i++,ps,objeto.getValorItemMax());
		ps.setString(i++, "" + ConversorTiposBanco.booleanToChar(objeto.isComponentePrisma()));
//		Informações do Status do ConfComponente
		if (objeto.getStatus() != null) {
			// 27 parameters in either branch: five lot values and dates, six state columns, six
			// more status values, then ten file columns. The two setInt(0) calls fill the printer
			// configuration and buffer columns named in the null branch and are written as 0 in
			// both branches.
			Status status = objeto.getStatus();
			ps.setInt(i++, status.getUltimoLoteProcessado());
			ps.setInt(i++, status.getUltimoLoteCarregado());
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(status.getDataHoraUltimoLoteProcessado()));
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(status.getDataHoraUltimoLoteCarregado()));
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(status.getDataHoraBDProdutosCarregado()));
			// With no state the six state columns are NULL; with a plain Estado the flag is false
			// and the four PDV columns NULL; with an EstadoPDV the flag is true and the four
			// details are filled, which is the shape getObjeto reads back.
			if (status.getEstadoAtual() != null) {
				ps.setString(i++, status.getEstadoAtual().getEstado());
				if (status.getEstadoAtual() instanceof EstadoPDV) {
					EstadoPDV estPDV = (EstadoPDV)status.getEstadoAtual();
					ps.setString(i++, ConversorTiposBanco.booleanToString(true));
					ps.setString(i++, estPDV.getEstadoImpressora());
					ps.setString(i++, estPDV.getMensagemDisplay());
					ps.setString(i++, estPDV.getMascaraDisplay());
					ps.setString(i++, ConversorTiposBanco.booleanToString(estPDV.getModoEdicaoTeclado()));
				} else {
					ps.setString(i++, ConversorTiposBanco.booleanToString(false));
					ps.setString(i++, null); //            ESTADO_IMPRESSORA
					ps.setString(i++, null); //            MENSAGEM_DISPLAY
					ps.setString(i++, null); //            MASCARA_DISPLAY
					ps.setString(i++, null); //            MODO_ED_TECLADO
				}
			} else {
				ps.setString(i++, null); //            ESTADO
				ps.setString(i++, null); //            E_ESTADO_PDV
				ps.setString(i++, null); //            ESTADO_IMPRESSORA
				ps.setString(i++, null); //            MENSAGEM_DISPLAY
				ps.setString(i++, null); //            MASCARA_DISPLAY
				ps.setString(i++, null); //            MODO_ED_TECLADO
			}
			// Offline and the PDV flags use booleanToString while the flags at the top use
			// booleanToChar; getObjeto reads both through stringToBoolean.
			ps.setString(i++, ConversorTiposBanco.booleanToString(status.isOffline()));
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(status.getDataUltimaAtualizacao()));
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(status.getDataHoraBDProdutosProcessado()));
			ps.setInt(i++, 0);
			ps.setInt(i++, 0);
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(status.getDataMovimento()));
			// Ten file columns in either branch; CODIGO_RELATIVO receives the file's key string
			// and NOME_ARQUIVO_TMP its temporary name.
			if (status.getArquivo() != null) {
				Arquivo arq = status.getArquivo();
				ps.setString(i++, arq.getNomeArquivo());
				ps.setDate(i++, ConversorTiposBanco.toSqlDate(arq.getData()));
				ps.setInt(i++, arq.getSequencialDia());
				ps.setString(i++, arq.getNomeArquivoCompactado());
				ps.setString(i++, ConversorTiposBanco.booleanToString(arq.getIndicadorCompactado()));
				ps.setString(i++, arq.getCaminhoOrigem());
				ps.setString(i++, arq.getCaminhoDestino());
				ps.setString(i++, arq.getNomeArquivoTMP());
				ps.setString(i++, arq.getChaveString());
				ps.setInt(i++, arq.getNumeroVersao());
			} else {
				ps.setString(i++, null); //            NOME_ARQUIVO
				ps.setDate(i++, null); //            DATA_ARQUIVO
				ps.setNull(i++, java.sql.Types.INTEGER); //            SEQUENCIAL_DIA_ARQ
				ps.setString(i++, null); //            NM_ARQ_COMPACTADO
				ps.setString(i++, null); //            IND_ARQ_COMPACTADO
				ps.setString(i++, null); //            CAMINHO_ORIGEM_ARQ
				ps.setString(i++, null); //            CAMINHO_DEST_ARQ
				ps.setString(i++, null); //            NOME_ARQUIVO_TMP
				ps.setString(i++, null); //            CODIGO_RELATIVO
				ps.setNull(i++, java.sql.Types.INTEGER); //            VERSAO_ARQUIVO
			}
		} else {
			ps.setNull(i++, java.sql.Types.INTEGER); //            ULTIMO_LOTE_PROCES
			ps.setNull(i++, java.sql.Types.INTEGER); //            ULTIMO_LOTE_CARREG
			ps.setDate(i++, null); //            DATA_ULT_LT_PROCES
			ps.setDate(i++, null); //            DATA_ULT_LT_CARREG
			ps.setDate(i++, null); //            DATA_CARGA_BD_PROD
			ps.setString(i++, null); //            ESTADO
			ps.setString(i++, null); //            E_ESTADO_PDV
			ps.setString(i++, null); //            ESTADO_IMPRESSORA
			ps.setString(i++, null); //            MENSAGEM_DISPLAY
			ps.setString(i++, null); //            MASCARA_DISPLAY
			ps.setString(i++, null); //            MODO_ED_TECLADO
			ps.setString(i++, null); //            OFF_LINE
			ps.setDate(i++, null); //            DATA_ULT_ATUALIZA
			ps.setDate(i++, null); //            DATA_PROCS_BD_PROD
			ps.setInt(i++, 0);
			//            CONF_IMPRESSORA
			ps.setInt(i++, 0);
			//            BUFFER_IMPRESSORA
			ps.setDate(i++, null); //            DATA_MOVIMENTO
			ps.setString(i++, null); //            NOME_ARQUIVO
			ps.setDate(i++, null); //            DATA_ARQUIVO
			ps.setNull(i++, java.sql.Types.INTEGER); //            SEQUENCIAL_DIA_ARQ
			ps.setString(i++, null); //            NM_ARQ_COMPACTADO
			ps.setString(i++, null); //            IND_ARQ_COMPACTADO
			ps.setString(i++, null); //            CAMINHO_ORIGEM_ARQ
			ps.setString(i++, null); //            CAMINHO_DEST_ARQ
			ps.setString(i++, null); //            NOME_ARQUIVO_TMP
			ps.setString(i++, null); //            CODIGO_RELATIVO
			ps.setNull(i++, java.sql.Types.INTEGER); //            VERSAO_ARQUIVO
		}
//		Informações Complementares
		if(objeto.getConfComplementares() != null){
			ps.setInt(i++, objeto.getConfComplementares().getTamanhoBlocoProcessamento());
			ps.setInt(i++, objeto.getConfComplementares().getTamanhoBlocoEntrada());
		} else {
			ps.setNull(i++, java.sql.Types.INTEGER); //            TAM_BLOCO_PROCESS
			ps.setNull(i++, java.sql.Types.INTEGER); //            TAM_BLOCO_ENTRADA
		}
		// From here the tail depends on inclusao: insert binds version, start of validity,
		// dataInclusao, last change, component number and store code; update binds the same list
		// minus the start of validity.
		ps.setInt(i++, objeto.getNumeroVersao());
		inicioValidade = objeto.getDataInicioValidade();
		// In insert mode a missing start of validity is replaced by dataInclusao; in update mode
		// neither branch binds, which is the one parameter the update template lacks.
		if (inclusao && inicioValidade != null){
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade()));
		// Quando for inclusão e a data inicio validade for null !
		}else if (inclusao && inicioValidade == null){
			ps.setDate(i++, dataInclusao);
		}
		// Bound at this position in both modes, so an update also writes the date built at the
		// start of the call into this column.
		ps.setDate(i++, dataInclusao);
		ultimaAlteracao = objeto.getDataUltimaAlteracao();
		// A missing last-change date falls back to dataInclusao in both modes.
		if (ultimaAlteracao != null){
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
		// Quando a última alteração for null !
		}else {
			ps.setDate(i++, dataInclusao);
		}
		ps.setString(i++, objeto.getNumeroComponente());
		ps.setString(i++, objeto.getCodigoLoja());
	}//setCampos
	/**
	 * Seta os campos numa estrutura PreparedStatement.
	 */
	private void setCamposConfAV(ConfAV objeto, PreparedStatement ps, boolean inclusao) throws Exception {
		// Positional binder for the AV subtype table: key string, three decimal limits written as
		// doubles, four cheque and card flags, images URL, session id, default seller code, page
		// size and multiple-plan flag (13), then 16 report-format sizes, 11 printer layout values,
		// component number and store code: 42 in total. A null format, session, printer or font
		// binds the same count as its present form.
		int i = 1;
			ps.setString(i++, objeto.getChaveString());
			this.setCSIBigDecimal(i++,ps,objeto.getValorLimiteVendaExpressa());
			this.setCSIBigDecimal(i++,ps,objeto.getValorLimitePendenteLiberacao());
			this.setCSIBigDecimal(i++,ps,objeto.getValorMinimoAcatamentoCheque());
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getImpressasoChequeHabilitada()));
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getLeitorChequeHabilitado()));
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getAcatamentoChequeHabilitado()));
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getLeitorCartaoHabilitado()));
			ps.setString(i++, objeto.getUrlImagens());
			// A missing session writes a NULL session id at the same position.
			if (objeto.getSessaoComponente()!=null)
			ps.setString(i++, objeto.getSessaoComponente().getIdSessao());
			else
			ps.setString(i++, null);
			ps.setString(i++, objeto.getCodigoDefaultVendedor());
			ps.setInt(i++, objeto.getTamanhoPaginaRelatorios());	
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getSelecaoMultiplaPlanosAPrazo()));
		// Formatação do relatório de pedido
		FormatacaoRelatorioPedido format = objeto.getFormatacaoRelatorioPedido(); 
			// 16 report-format sizes in either branch, NULL integers when no format is set.
			if (format!=null){	
				ps.setInt(i++, format.getTamanhoNomeLoja());
				ps.setInt(i++, format.getTamanhoLabelLoja());
				ps.setInt(i++, format.getTamanhoLabelPedido());
				ps.setInt(i++, format.getTamanhoLabelVendedor());
				ps.setInt(i++, format.getTamanhoLabelStatus());
				ps.setInt(i++, format.getTamanhoLabelTipoVenda());
				ps.setInt(i++, format.getTamanhoLabelCliente());
				ps.setInt(i++, format.getTamanhoLabelPlanos());
				ps.setInt(i++, format.getTamanhoLabelFormasRecebimento());
				ps.setInt(i++, format.getTamanhoLabelValor());
				ps.setInt(i++, format.getTamanhoLabelCodigoInterno());
				ps.setInt(i++, format.getTamanhoLabelDescricao());
				ps.setInt(i++, format.getTamanhoLabelPrecoUnitario());
				ps.setInt(i++, format.getTamanhoLabelQuantidade());
				ps.setInt(i++, format.getTamanhoLabelDesconto());
				ps.setInt(i++, format.getTamanhoLabelValorDesconto());			
			}else{
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);				
			}
		// Impressora
		ImpressaoCSI imp = objeto.getImpressora(); 
			if (imp!=null){	
				ps.setInt(i++, imp.getX());
				ps.setInt(i++, imp.getY());
				ps.setInt(i++, imp.getAltura());
				ps.setInt(i++, imp.getLargura());
				// Fonte
				if (imp.getFonte() != null){
					ps.setString(i++, imp.getFonte().getName());
					ps.setInt(i++, imp.getFonte().getStyle());
					ps.setInt(i++, imp.getFonte().getSize());
				}
				else{
					// With a printer but no font, the font name and its two integers become NULL
					// while the margins and label sizes are still written.
					ps.setString(i++, null);
					ps.setNull(i++, java.sql.Types.INTEGER);
					ps.setNull(i++, java.sql.Types.INTEGER);
				}
				ps.setInt(i++, imp.getMargemEsquerda());
				ps.setInt(i++, imp.getMargemSuperior());
				ps.setInt(i++, imp.getLarguraLabel());
				ps.setInt(i++, imp.getAlturaLabel());
			}else{
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setString(i++,null);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
				ps.setNull(i++,java.sql.Types.INTEGER);
			}
			ps.setString(i++, objeto.getNumeroComponente());
			ps.setString(i++, objeto.getCodigoLoja());
	}//setCamposConfAV
	/**
	 * Seta os campos numa estrutura PreparedStatement.
	 */
	private void setCamposConfPDV(ConfPDV objeto, PreparedStatement ps, boolean inclusao) throws Exception {
		// Positional binder for the PDV subtype table: key string, 16 flags and screen settings,
		// two animation values, four receipt-tape values, coupon opening, change fund value and
		// use, component number and store code: 28 in total.
		int i = 1;
			ps.setString(i++, objeto.getChaveString());
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getImprCabEmpr()));
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getCheckGrupoTelas()));
			ps.setString(i++, objeto.getModoGrafico());
			ps.setString(i++, objeto.getConfDadosEntrada());
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getHabilitaAutoSkip()));
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getHabilitaVasilhames()));
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getSubstCartOperFiscal()));
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getGravaLog()));
			ps.setString(i++, objeto.getRegimeFiscal());
			ps.setInt(i++, objeto.getTempoDescansoTela());
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getConsisteICMSImpressora()));
			ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(objeto.getAcionaPlanoPagamento()));
			ps.setString(i++, objeto.getProtecaoTela());
			ps.setString(i++, objeto.getTelaCaixaLivre());
			ps.setString(i++, objeto.getTelaCaixaFechadoX());
			ps.setString(i++, objeto.getTelaCaixaFechadoZ());
		// Animação
		Animacao anim = objeto.getAnimacao(); 
			if (anim!=null){	
				ps.setString(i++, anim.getTipoAnim());
				// The speed is written as an integer through intValue; getObjetoConfPDV reads it
				// with getInt and rebuilds a CSIBigDecimal from its decimal string.
				ps.setInt(i++, anim.getVelocAnim().intValue());
			}else{
				ps.setString(i++,null);
				ps.setNull(i++,java.sql.Types.INTEGER);	
			}
		// Fita detalhe
		FitaDetalhe fita = objeto.getFitaDetalhe();
			// A missing FitaDetalhe writes four NULL strings, the same count as the present
			// branch.
			if (fita!=null){
				ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(fita.getUsaFitaDetalhe()));
				ps.setString(i++, fita.getCodigoImpresso());
				ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(fita.getImpDescCompletaFitaDetalhe()));
				ps.setString(i++, ""+ConversorTiposBanco.booleanToChar(fita.getImpEmbalagemVenda()));
			}else{
				ps.setString(i++, null);
				ps.setString(i++, null);
				ps.setString(i++, null);
				ps.setString(i++, null);
			}
			ps.setString(i++, objeto.getAberturaCupom());
			this.setCSIBigDecimal(i++,ps,objeto.getValorFundoTroco());
			ps.setString(i++, objeto.getUsoFundoTroco());
			ps.setString(i++, objeto.getNumeroComponente());
			ps.setString(i++, objeto.getCodigoLoja());
	}//setCamposConfPDV
	/**
	 * Seta os campos numa estrutura PreparedStatement.
	 */
	private void setCamposConfSP(ConfSpServers objeto, PreparedStatement ps, boolean inclusao) throws Exception {
		// Positional binder for ConfSpServers: key string, interval, five directories, images URL,
		// maximum lot size, then component number and store code: 11 parameters.
		int i = 1;
			ps.setString(i++, objeto.getChaveString());
			// The interval is written with setDouble and read with getDouble; the lot size uses
			// setLong and getLong.
			ps.setDouble(i++, objeto.getIntervalo());
			ps.setString(i++, objeto.getDiretorioCopiaBase());
			ps.setString(i++, objeto.getDiretorioTemplate());
			ps.setString(i++, objeto.getDiretorioReport());
			ps.setString(i++, objeto.getDiretorioRaiz());
			ps.setString(i++, objeto.getDiretorioUploadBase());  
			ps.setString(i++, objeto.getUrlImagens());
			ps.setLong(i++, objeto.getTamanhoMaximoLote());
			ps.setString(i++, objeto.getNumeroComponente());
			ps.setString(i++, objeto.getCodigoLoja());
	}//setCamposConfSP
	/**
	 * Inclui os registros de Status de Banco do compnt
	 */
	private void incluiStatusBanco(ConfComponente objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		
		// Positions 3 and 4 hold component number and store code and are bound once; inside the
		// loop positions 1 and 2 take status text and database code. An array of three with a null
		// middle entry yields two inserts and an empty array none; a null array raises
		// NullPointerException, wrapped as ExcecaoErroCAD.
		PreparedStatement psInsert = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			String template = getTemplate(INSERT_STATUS_BANCO);
			psInsert = con.prepareStatement(template);
			psInsert.setString(3, objeto.getNumeroComponente());
			psInsert.setString(4, objeto.getCodigoLoja());
			
			//Pega os Status de Banco possiveis
			StatusBanco[] statusBanco =   objeto.getStatusBanco();
			
			//Apenas incluir status de banco não null.
			for (int i = 0; i < statusBanco.length; i++) {
				if(statusBanco[i] != null){
					psInsert.setString(1, statusBanco[i].getStatus());
					psInsert.setInt(2, statusBanco[i].getBanco());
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
	
	/**
	 * Recupera os objetos de um tipo.
	 */
	public Collection buscaPorTipo(String tipo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Same flow as busca() but filtered by the type code bound as the only parameter; a null
		// type is rejected before any query and an empty result raises ExcecaoObjetoInexistente.
		if (tipo == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
		}
		Collection retorno = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin= getStatementAutoBegin();
		boolean autoBegin= stmtAutoBegin.getAutoBegin();
		boolean consOK= true;
		boolean existe=false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_COMPONENTE_POR_TIPO));
			psBusca.setString(1, tipo);
		resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				retorno.add(getObjeto(resBusca));
				existe=true;
			}
			if (!existe){
				consOK= false;
			}			
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK= false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}		
		if (!existe)throw new ExcecaoObjetoInexistente();
		return retorno;
	}
	
	/**
	 * Busca os Status de Banco de uma conf de Componente.
	 */
	private void buscaStatusBanco(ConfComponente objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		// Reads the database status rows of one component by column name and hands each pair of
		// database code (0 when NULL) and status text to setBancoStatus. No rows leaves the object
		// unchanged and raises nothing; consOK false is passed on to procAutoBeginBusca.
		final String CODIGO_DATABASE = "CODIGO_DATABASE";
		final String IND_STATUS = "IND_STATUS";

		String status = null;
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_STATUS_BANCO_COMPNT));
			psBusca.setString(1, objeto.getNumeroComponente());
			psBusca.setString(2, objeto.getCodigoLoja());
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) { // Se existirem linhas
				int codBanco = resBusca.getInt(CODIGO_DATABASE);
				status = resBusca.getString(IND_STATUS);
				// The database code is passed before the status text, the reverse of the order
				// used when inserting.
				objeto.setBancoStatus(codBanco, status);
				existe = true;
			}
			if (!existe) {
				consOK = false;
			}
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
	}//buscaStatusBanco
	
	/**
	 * Exclui registros de StatusBanco
	 */
	private void excluiStatusBanco(ChaveConfComponente chave) throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		// Deletes the status rows by component code and store code; the row count is only logged,
		// so a component without status rows is not an error.
		PreparedStatement psDelete = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			psDelete = con.prepareStatement(getTemplate(DELETE_STATUS_BANCO_COMPNT));
			psDelete.setString(1, chave.getCodigoComponente());
			psDelete.setString(2, chave.getCodigoLoja());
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
	
// Checa se o IP já está cadastrado para um tipo de componente.
public boolean consultaIPTipo(String ip,String tipo) throws ExcecaoErroCAD {
		// The IP is bound with a trailing %, the SQL LIKE wildcard, so the template's comparison
		// decides whether stored IPs that merely begin with the argument also count; the answer is
		// whether the count in column 1 is above zero. Unlike the searches, consOK stays true when
		// the answer is false and turns false only on an unexpected exception.
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_CONF_COMPONENTE_POR_TIPO));
			psConsulta.setString(1,ip + "%");
			psConsulta.setString(2,tipo);
			
			resConsulta = psConsulta.executeQuery();
			if (!resConsulta.next()) {
				return false;
			} else {
				// A result with no row at all also answers false.
				return resConsulta.getInt(1) > 0;
			}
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
	 * Static, so these maps are shared by every instance; insert and update errors use
	 * map_fk_codMens_inclAltr, exclusion errors use map_fk_codMens_exclusao.
	 */
	private static final Hashtable map_fk_codMens_exclusao = new Hashtable();
	private static final Hashtable map_fk_codMens_inclAltr = new Hashtable();
	/**
	 * Further template keys, resolved through getTemplate like those at the top of the class.
	 */
	private static final String BUSCA_CHAVE_CONF_COMPONENTE = "BUSCA_CHAVE_CONF_COMPONENTE";
	private static final String BUSCA_CHAVE_STRING_CONF_COMPONENTE = "BUSCA_CHAVE_STRING_CONF_COMPONENTE";
	private static final String BUSCA_COMPNT_NOME = "BUSCA_COMPNT_NOME";
	private static final String BUSCA_COMPNT_NOME_LOJA = "BUSCA_COMPNT_NOME_LOJA";
	private static final String BUSCA_COMPNT_NOME_LOJA_TIPO = "BUSCA_COMPNT_NOME_LOJA_TIPO";
	private static final String BUSCA_CONF_COMPONENTE_LOJA = "BUSCA_CONF_COMPONENTE_LOJA";
	private static final String BUSCA_VERSAO_REG_CONF_COMPNT = "BUSCA_VERSAO_REG_CONF_COMPNT";
	private static final String CONSULTA_CHAVE_CONF_COMPONENTE = "CONSULTA_CHAVE_CONF_COMPONENTE";
	private static final String CONSULTA_CHAVE_STRING_CONF_COMPONENTE = "CONSULTA_CHAVE_STRING_CONF_COMPONENTE";
	private static final String CONSULTA_CONF_COMPONENTE_POR_IP = "CONSULTA_CONF_COMPONENTE_POR_IP";
	private static final String CONSULTA_SEQUENCIAS_CONF_COMPONENTE = "CONSULTA_SEQUENCIAS_CONF_COMPONENTE";
	
	/**
	 * Prefix of the sequence key built in getIdentificador: its decimal digits are followed by the
	 * four-character store code.
	 */
	private static final int IDF_TB_CONF_COMPNT = 1021;
	/**
	 * Templates for the sequence helpers and for buscaPorIP.
	 */
	private static final String INSERE_SEQUENCIAS_CONF_COMPONENTE = "INSERE_SEQUENCIAS_CONF_COMPONENTE";
	private static final String BUSCA_CONF_COMPONENTE_POR_IP = "BUSCA_CONF_COMPONENTE_POR_IP";
	
	/**
	 * Maps constraint names to message codes; inclui, incluiMoedas and atualiza pass this map to
	 * the SQL error handler.
	 */
	private void inicializaHashCodsErro() {
		map_fk_codMens_inclAltr.put("fk_GrupoCp_ConfCp", "COMP013"); //Grupo de componente não cadastrado!
		map_fk_codMens_inclAltr.put("fk_Moed_Comp_Moed", "COMP014"); //Moeda não cadastrada!
	}
	/**
	 * Binds component code then store code and maps the first row returned. Absence becomes
	 * ExcecaoObjetoInexistente after cleanup, and an exception other than SQLException thrown from
	 * getObjeto is wrapped as ExcecaoErroCAD.
	 */
	private ConfComponente buscaChaveConfComponente(ChaveConfComponente chaveConfComponente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		ConfComponente objRet = null;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_CHAVE_CONF_COMPONENTE));
			psBusca.setString(1, chaveConfComponente.getCodigoComponente());
			psBusca.setString(2, chaveConfComponente.getCodigoLoja());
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
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
		return objRet;
	}
	/**
	 * Same as buscaChaveConfComponente but keyed by the single value of a ChaveString through
	 * BUSCA_CHAVE_STRING_CONF_COMPONENTE.
	 */
	private ConfComponente buscaChaveString(ChaveString chaveString) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		ConfComponente objRet = null;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_CHAVE_STRING_CONF_COMPONENTE));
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
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
		return objRet;
	}
	/**
	 * Loads the components of one store; codLoja is not null-checked and a null is bound as a null
	 * parameter.
	 */
	public Collection buscaPorLoja(String codLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection retorno = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_COMPONENTE_LOJA));
			psBusca.setString(1, codLoja);
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				retorno.add(getObjeto(resBusca));
				existe = true;
			}
			if (!existe) {
				consOK = false;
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
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
		return retorno;
	}
	/**
	 * Prefix search: the name gets a trailing % and is bound before the store value; the work is
	 * delegated to the non-paginated wrapppedBusca.
	 */
	public Collection buscaPorLojaNome(String valor, ChaveString loja, int inicio, int qtd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if ((valor == null) || (loja == null))
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
		String[] parametros = { valor + "%", loja.getValor()};
		return wrapppedBusca(BUSCA_COMPNT_NOME_LOJA, parametros);
	}
	/**
	 * Name prefix, store code and type are bound in that order, which differs from the argument
	 * order.
	 */
	public Collection buscaPorLojaNomeTipo(String codLoja, String nomeConf, String tipoConf) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if ((codLoja == null) || (nomeConf == null) || (tipoConf == null))
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
		String[] parametros = { nomeConf + "%", codLoja, tipoConf};
		return wrapppedBusca(BUSCA_COMPNT_NOME_LOJA_TIPO, parametros);
	}
	/**
	 * Same parameters as the overload above; qtde and inicio go to the paginated wrapppedBusca as
	 * page size and 1-based start row.
	 */
	public Collection buscaPorLojaNomeTipo(String codLoja, String nomeConf, String tipoConf, int qtde, int inicio) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if ((codLoja == null) || (nomeConf == null) || (tipoConf == null)) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
		}
		String[] parametros = { nomeConf + "%", codLoja, tipoConf};
		return wrapppedBusca(BUSCA_COMPNT_NOME_LOJA_TIPO, parametros, qtde, inicio);
	}
	/**
	 * Prefix search on the name alone: "Caixa" is bound as "Caixa%".
	 */
	public Collection buscaPorNome(String valor) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (valor == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
		}
		String[] parametros = { valor + "%"};
		return wrapppedBusca(BUSCA_COMPNT_NOME, parametros);
	}
	/**
	 * Paginated form of buscaPorNome: qtde rows starting at row inicio, counted from 1.
	 */
	public Collection buscaPorNome(String valor, int qtde, int inicio) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (valor == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
		}
		String[] parametros = { valor + "%"};
		return wrapppedBusca(BUSCA_COMPNT_NOME, parametros, qtde, inicio);
	}
	// Busca componentes por tipo, paginado
	public Collection buscaPorTipo(String tipo,int qtde, int inicio) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
			// Reuses BUSCA_CONF_COMPONENTE_POR_TIPO with the paginated wrapppedBusca, so rows
			// before inicio are skipped without being mapped.
			if (tipo == null) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("Null value in SEARCH BY NAME operation"));
			}
			String[] parametros = { tipo};
			return wrapppedBusca(BUSCA_CONF_COMPONENTE_POR_TIPO, parametros, qtde, inicio);
	}
	
	/**
	 * Existence test by component code and store code: column 1 is read as a count and a value
	 * above zero means the component exists; an empty result also answers false.
	 */
	private boolean consultaChaveConfComponente(ChaveConfComponente chaveConfComponente) throws ExcecaoErroCAD {
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_CHAVE_CONF_COMPONENTE));
			psConsulta.setString(1, chaveConfComponente.getCodigoComponente());
			psConsulta.setString(2, chaveConfComponente.getCodigoLoja());
			resConsulta = psConsulta.executeQuery();
			if (!resConsulta.next()) {
				return false;
			} else {
				return resConsulta.getInt(1) > 0;
			}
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
	 * Existence test by the single value of a ChaveString, with the same count rule.
	 */
	private boolean consultaChaveString(ChaveString chaveString) throws ExcecaoErroCAD {
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_CHAVE_STRING_CONF_COMPONENTE));
			psConsulta.setString(1, chaveString.getValor());
			resConsulta = psConsulta.executeQuery();
			if (!resConsulta.next()) {
				return false;
			} else {
				return resConsulta.getInt(1) > 0;
			}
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
	 * The IP is bound first, unmodified and without a wildcard, then the component key; a null
	 * component is rejected, while a null ip is bound as a null parameter.
	 */
	public boolean consultaPorIP(ChaveString componente, String ip) throws ExcecaoErroCAD {
		if (componente == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ConfComponente chave in EXISTS operation"));
		}
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_CONF_COMPONENTE_POR_IP));
			psConsulta.setString(1, ip);
			psConsulta.setString(2, componente.getValor());
			
			resConsulta = psConsulta.executeQuery();
			if (!resConsulta.next()) {
				return false;
			} else {
				return resConsulta.getInt(1) > 0;
			}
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
	 * Returns the template key for the stored-version lookup of this table.
	 */
	protected String getCodigoTemplateChecaVersao() {
		return BUSCA_VERSAO_REG_CONF_COMPNT;
	}
	
	/**
	 * Returns the next sequence value for a store's component numbers. The sequence key is the
	 * digits of IDF_TB_CONF_COMPNT followed by the store code completed to four characters with
	 * '0': a completed code "0034" gives "10210034", parsed as 10210034. If parsing fails, as with
	 * a store code containing letters, the key falls back to 10210000. A missing sequence row is
	 * created before getProximoSequencial is asked for the value.
	 */
	public String getIdentificador(String codLoja) throws ExcecaoErroCAD{
		if (codLoja == null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for COD_LOJA in GET LATEST SEQ operation"));
		Connection con = null;
		try {
		// The connection is taken directly, without the auto-begin wrapper, and is passed to both
		// helpers and to getProximoSequencial so all three run on it.
		con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
		} catch (Exception e) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		//Monta a Chave de Sequencia
		int codSeq;
		try {
			String codSeqStr = "" + IDF_TB_CONF_COMPNT + StringUtil.completaString(codLoja,4,'0',true);
			codSeq = Integer.parseInt(codSeqStr);
		} catch (Exception e) {
			codSeq = Integer.parseInt("10210000");
		}
		//se não existir, cria um registro
		if (!this.wrappedConsultaUltSequencialLoja(codSeq, con)) {
			// Check and insert are two separate statements; if the row appears in between, an
			// ExcecaoObjetoJaExistente from the insert is swallowed inside
			// wrappedIncluiUltSequencialLoja and the flow continues.
			this.wrappedIncluiUltSequencialLoja(codSeq, con);
		}
		//devolve o primeiro sequencial desta loja
		return String.valueOf(getProximoSequencial(codSeq, con));
	}
	/**
	 * Binds a ChaveConfComponente at positions 1 and 2 (component code, store code), the same
	 * order as the delete and search templates; a key of another type is rejected with
	 * ExcecaoErroCAD.
	 */
	protected void preencheValoresChave(Chave chave, PreparedStatement ps) throws ExcecaoErroCAD {
		if (chave instanceof ChaveConfComponente) {
			ChaveConfComponente c = (ChaveConfComponente)chave;
			try {
				ps.setString(1, c.getCodigoComponente());
				ps.setString(2, c.getCodigoLoja());
			} catch (SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			return;
		}
		throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for grupoComponente in preencheValoresChave"));
	}
	//Consulta a ultima sequencia
	private boolean wrappedConsultaUltSequencialLoja(int codSeq, Connection con) throws ExcecaoErroCAD {
		// Runs on the caller's connection with no auto-begin handling; the int key is bound with
		// setLong, and a count above zero in column 1 means the sequence row exists.
		PreparedStatement psCons = null;
		ResultSet rsCons = null;
		try {
			psCons = con.prepareStatement(getTemplate(CONSULTA_SEQUENCIAS_CONF_COMPONENTE));
			psCons.setLong(1, codSeq);
			rsCons = psCons.executeQuery();
			if (!rsCons.next()) {
				return false;
			} else {
				return rsCons.getInt(1) > 0;
			}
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
	//Inclui a sequencia
	private void wrappedIncluiUltSequencialLoja(int codSeq, Connection con) throws ExcecaoErroCAD {
		// Inserts the sequence row for codSeq on the caller's connection, without a transaction of
		// its own.
		PreparedStatement psInsert = null;
		try {
			psInsert = con.prepareStatement(getTemplate(INSERE_SEQUENCIAS_CONF_COMPONENTE));
			psInsert.setInt(1, codSeq);
			psInsert.executeUpdate();
		} catch (ExcecaoErroCAD e) {
			// Rethrown unchanged so the generic handler below does not wrap an ExcecaoErroCAD a
			// second time.
			throw e;
		} catch (SQLException e) {
			try {
				// Only ExcecaoObjetoJaExistente is caught here; whatever else the handler throws
				// leaves the method.
				getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
			} catch (ExcecaoObjetoJaExistente ex) {
				// sequencial já existente: segue normalmente
			}
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsert);
		}
	}
	/**
	 * Shared engine for the name searches: binds each entry of parametros as a string at position
	 * index plus one, so {"AB%", "0012"} fills placeholders 1 and 2, and a null or empty array
	 * binds nothing. Every row is mapped through getObjeto, and no rows ends in
	 * ExcecaoObjetoInexistente.
	 */
	private Collection wrapppedBusca(String codComando, String[] parametros) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		ConfComponente objeto = null;
		Collection colecao = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			String template = getTemplate(codComando);
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(template);
			if (parametros != null && parametros.length != 0) {
				for (int i = 0; i < parametros.length; i++) {
					psBusca.setString(i + 1, parametros[i]);
				}
			}
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				objeto = getObjeto(resBusca);
				colecao.add(objeto);
				existe = true;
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
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
		return colecao;
	}
	/**
	 * Paginated variant: inicio is 1-based and qtd is the page size. The first loop advances the
	 * cursor inicio minus one times without mapping rows, so inicio 21 with qtd 10 skips 20 rows
	 * and returns rows 21 to 30, while inicio 0 or 1 skips nothing. The short-circuit stops
	 * calling next once qtd rows are read. A page past the end, or qtd of zero, raises
	 * ExcecaoObjetoInexistente.
	 */
	private Collection wrapppedBusca(String codComando, String[] parametros, int qtd, int inicio) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		ConfComponente objeto = null;
		Collection colecao = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			String template = getTemplate(codComando);
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(template);
			if (parametros != null && parametros.length != 0) {
				for (int i = 0; i < parametros.length; i++) {
					psBusca.setString(i + 1, parametros[i]);
				}
			}
			resBusca = psBusca.executeQuery();
			// Avança até a posição inicial
			for (int i = 1; i < inicio && resBusca.next(); i++) ;
			for (int i = 0; i < qtd && resBusca.next(); i++) {
				objeto = getObjeto(resBusca);
				colecao.add(objeto);
				existe = true;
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
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
		return colecao;
	}
	/**
	 * Busca o ConfAV
	 */
	private void buscaConfAV(ConfAV objRet, ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Loads the AV subtype row by the key string and fills the existing object in place. A
		// missing row raises ExcecaoObjetoInexistente, which leaves getObjeto for its caller; if
		// the SQL handler returns without throwing, the same exception follows because existe is
		// still false.
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_AV));
			psBusca.setString(1, chave.getValor());
			resBusca = psBusca.executeQuery();
			if (resBusca.next()) {
				getObjetoConfAV(objRet, resBusca);
				existe = true;
			} else {
				consOK = false;
				existe = false;
			}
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
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
	}
	/**
	 * Busca o ConfPDV
	 */
	private void buscaConfPDV(ConfPDV objRet, ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// PDV counterpart of buscaConfAV, using BUSCA_CONF_PDV and getObjetoConfPDV.
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_PDV));
			psBusca.setString(1, chave.getValor());
			resBusca = psBusca.executeQuery();
			if (resBusca.next()) {
				getObjetoConfPDV(objRet, resBusca);
				existe = true;
			} else {
				consOK = false;
				existe = false;
			}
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
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
	}
	/**
	 * Busca o ConfSP
	 */
	private void buscaConfSP(ConfSpServers objRet, ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// SP counterpart of buscaConfAV, using BUSCA_CONF_SP and getObjetoConfSP.
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_SP));
			psBusca.setString(1, chave.getValor());
			resBusca = psBusca.executeQuery();
			if (resBusca.next()) {
				getObjetoConfSP(objRet, resBusca);
				existe = true;
			} else {
				consOK = false;
				existe = false;
			}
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
		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
	}
	/**
	 * Recupera objeto.
	 */
	private void getObjetoConfAV(ConfAV objRet, ResultSet rs) throws Exception {
		// Fills an existing ConfAV from its subtype row. Decimal limits go through
		// BigDecimal.toString and stay unset when NULL; a FormatacaoRelatorioPedido and an
		// ImpressaoCSI are created on every call, with NULL integer columns becoming 0.
		final String VAL_LIM_VDA_EXPR = "VAL_LIM_VDA_EXPR";
		final String VAL_LIM_PEND_LIB = "VAL_LIM_PEND_LIB";
		final String VAL_MIN_ACAT_CHEQUE = "VAL_MIN_ACAT_CHEQUE";
		final String IND_USO_IMPR_CHEQUE = "IND_USO_IMPR_CHEQUE";
		final String IND_USO_LEIT_CHEQUE = "IND_USO_LEIT_CHEQUE";
		final String IND_ACATMT_CHEQUE = "IND_ACATMT_CHEQUE";
		final String IND_USO_LEIT_CART = "IND_USO_LEIT_CART";
		final String URL_IMAGENS = "URL_IMAGENS";
		final String COD_DEF_VENDEDOR = "COD_DEF_VENDEDOR";
		final String TAMN_PAG_RELATORIO = "TAMN_PAG_RELATORIO";
		final String IND_SEL_MT_PLAN_PRZ = "IND_SEL_MT_PLAN_PRZ";
		final String TAMN_LB_LOJA = "TAMN_LB_LOJA";
		final String TAMN_LB_PEDIDO = "TAMN_LB_PEDIDO";
		final String TAMN_LB_VENDEDOR = "TAMN_LB_VENDEDOR";
		final String TAMN_LB_STATUS = "TAMN_LB_STATUS";
		final String TAMN_LB_TIPO_VDA = "TAMN_LB_TIPO_VDA";
		final String TAMN_LB_CLIENTE = "TAMN_LB_CLIENTE";
		final String TAMN_LB_PLANO = "TAMN_LB_PLANO";
		final String TAMN_LB_FORMA_RECB = "TAMN_LB_FORMA_RECB";
		final String TAMN_LB_VALOR = "TAMN_LB_VALOR";
		final String TAMN_LB_COD_INTERNO = "TAMN_LB_COD_INTERNO";
		final String TAMN_LB_DESCR = "TAMN_LB_DESCR";
		final String TAMN_LB_PRECO_UNIT = "TAMN_LB_PRECO_UNIT";
		final String TAMN_LB_QTD = "TAMN_LB_QTD";
		final String TAMN_LB_DESCONTO = "TAMN_LB_DESCONTO";
		final String TAMN_LB_VAL_DESCT = "TAMN_LB_VAL_DESCT";
		final String VALOR_COORDENADAX = "VALOR_COORDENADAX";
		final String VALOR_COORDENADAY = "VALOR_COORDENADAY";
		final String ALTURA = "ALTURA";
		final String LARGURA = "LARGURA";
		final String MARGEM_ESQUERDA = "MARGEM_ESQUERDA";
		final String MARGEM_SUPERIOR = "MARGEM_SUPERIOR";
		final String LARGURA_LABEL = "LARGURA_LABEL";
		final String ALTURA_LABEL = "ALTURA_LABEL";

		BigDecimal temp = null;
		temp = rs.getBigDecimal(VAL_LIM_VDA_EXPR);
		if (temp != null)
			objRet.setValorLimiteVendaExpressa(new CSIBigDecimal(temp.toString()));
		temp = rs.getBigDecimal(VAL_LIM_PEND_LIB);
		if (temp != null)
			objRet.setValorLimitePendenteLiberacao(new CSIBigDecimal(temp.toString()));
		temp = rs.getBigDecimal(VAL_MIN_ACAT_CHEQUE);
		if (temp != null)
			objRet.setValorMinimoAcatamentoCheque(new CSIBigDecimal(temp.toString()));
		objRet.setImpressaoChequeHabilitada(ConversorTiposBanco.stringToBoolean(rs.getString(IND_USO_IMPR_CHEQUE)));
		objRet.setLeitorChequeHabilitado(ConversorTiposBanco.stringToBoolean(rs.getString(IND_USO_LEIT_CHEQUE)));
		objRet.setAcatamentoChequeHabilitado(ConversorTiposBanco.stringToBoolean(rs.getString(IND_ACATMT_CHEQUE)));
		objRet.setLeitorCartaoHabilitado(ConversorTiposBanco.stringToBoolean(rs.getString(IND_USO_LEIT_CART)));
		objRet.setUrlImagens(rs.getString(URL_IMAGENS));
		objRet.setCodigoDefaultVendedor(rs.getString(COD_DEF_VENDEDOR));
		objRet.setTamanhoPaginaRelatorios(rs.getInt(TAMN_PAG_RELATORIO));
		objRet.setSelecaoMultiplaPlanosAPrazo(ConversorTiposBanco.stringToBoolean(rs.getString(IND_SEL_MT_PLAN_PRZ)));
		// Formatação do relatório de pedido
		FormatacaoRelatorioPedido format = new FormatacaoRelatorioPedido();
			format.setTamanhoNomeLoja(rs.getInt(TAMN_LB_LOJA));
			format.setTamanhoLabelLoja(rs.getInt(TAMN_LB_LOJA));
			format.setTamanhoLabelPedido(rs.getInt(TAMN_LB_PEDIDO));
			format.setTamanhoLabelVendedor(rs.getInt(TAMN_LB_VENDEDOR));
			format.setTamanhoLabelStatus(rs.getInt(TAMN_LB_STATUS));
			format.setTamanhoLabelTipoVenda(rs.getInt(TAMN_LB_TIPO_VDA));
			format.setTamanhoLabelCliente(rs.getInt(TAMN_LB_CLIENTE));
			format.setTamanhoLabelPlanos(rs.getInt(TAMN_LB_PLANO));
			format.setTamanhoLabelFormasRecebimento(rs.getInt(TAMN_LB_FORMA_RECB));
			format.setTamanhoLabelValor(rs.getInt(TAMN_LB_VALOR));
			format.setTamanhoLabelCodigoInterno(rs.getInt(TAMN_LB_COD_INTERNO));
			format.setTamanhoLabelDescricao(rs.getInt(TAMN_LB_DESCR));
			format.setTamanhoLabelPrecoUnitario(rs.getInt(TAMN_LB_PRECO_UNIT));
			format.setTamanhoLabelQuantidade(rs.getInt(TAMN_LB_QTD));
			format.setTamanhoLabelDesconto(rs.getInt(TAMN_LB_DESCONTO));
			format.setTamanhoLabelValorDesconto(rs.getInt(TAMN_LB_VAL_DESCT));			
		objRet.setFormatacaoRelatorioPedido(format);
		ImpressaoCSI imp = new ImpressaoCSI();
		imp.setX(rs.getInt(VALOR_COORDENADAX));
		imp.setY(rs.getInt(VALOR_COORDENADAY));
		imp.setAltura(rs.getInt(ALTURA));
		imp.setLargura(rs.getInt(LARGURA));
		imp.setMargemEsquerda(rs.getInt(MARGEM_ESQUERDA));
		imp.setMargemSuperior(rs.getInt(MARGEM_SUPERIOR));
		imp.setLarguraLabel(rs.getInt(LARGURA_LABEL));
		imp.setAlturaLabel(rs.getInt(ALTURA_LABEL));				

		objRet.setImpressora(imp);
	}//getObjetoConfAV
	/**
	 * Recupera objeto.
	 */
	private void getObjetoConfPDV(ConfPDV objRet, ResultSet rs) throws Exception {
		// Fills an existing ConfPDV from its subtype row; an Animacao and a FitaDetalhe are
		// created on every call, and the change fund value is set only when its column is
		// non-NULL.
		final String IND_IMPR_CAB_EMPR = "IND_IMPR_CAB_EMPR";
		final String IND_GRUPO_TELAS = "IND_GRUPO_TELAS";
		final String MODO_GRAFICO = "MODO_GRAFICO";
		final String CONF_DADOS_ENTRADA = "CONF_DADOS_ENTRADA";
		final String IND_HAB_AUTO_SKIP = "IND_HAB_AUTO_SKIP";
		final String IND_HAB_VASILHAMES = "IND_HAB_VASILHAMES";
		final String IND_AUTR_CART_FISC = "IND_AUTR_CART_FISC";
		final String IND_GRAVA_LOG = "IND_GRAVA_LOG";
		final String REGIME_FISCAL = "REGIME_FISCAL";
		final String QTD_TEMPO_DESC_TELA = "QTD_TEMPO_DESC_TELA";
		final String IND_CONST_ICMS_IMPR = "IND_CONST_ICMS_IMPR";
		final String IND_ROT_PLAN_PAGTO = "IND_ROT_PLAN_PAGTO";
		final String NOME_TELA_PROT_MON = "NOME_TELA_PROT_MON";
		final String NOME_TELA_CAIX_LIV = "NOME_TELA_CAIX_LIV";
		final String NOME_TELA_CAIXA_FX = "NOME_TELA_CAIXA_FX";
		final String NOME_TELA_CAIXA_FZ = "NOME_TELA_CAIXA_FZ";
		final String TIPO_ANIMACAO = "TIPO_ANIMACAO";
		final String VELOCIDADE_ANIMACAO = "VELOCIDADE_ANIMACAO";
		final String IND_USO_FITA_DETALHE = "IND_USO_FITA_DETALHE";
		final String CODIGO_IMPRESSO = "CODIGO_IMPRESSO";
		final String IND_USO_DSC_CMPL_FT = "IND_USO_DSC_CMPL_FT";
		final String IND_USO_EMB_VDA_FT = "IND_USO_EMB_VDA_FT";
		final String IND_EVT_ABERT_CUPOM = "IND_EVT_ABERT_CUPOM";
		final String VAL_DEF_FUNDO_TROCO = "VAL_DEF_FUNDO_TROCO";
		final String IND_USO_FUNDO_TROCO = "IND_USO_FUNDO_TROCO";
	
		objRet.setImprCabEmpr(ConversorTiposBanco.stringToBoolean(rs.getString(IND_IMPR_CAB_EMPR)));
		objRet.setCheckGrupoTelas(ConversorTiposBanco.stringToBoolean(rs.getString(IND_GRUPO_TELAS)));
		objRet.setModoGrafico(rs.getString(MODO_GRAFICO));
		objRet.setConfDadosEntrada(rs.getString(CONF_DADOS_ENTRADA));
		objRet.setHabilitaAutoSkip(ConversorTiposBanco.stringToBoolean(rs.getString(IND_HAB_AUTO_SKIP)));
		objRet.setHabilitaVasilhames(ConversorTiposBanco.stringToBoolean(rs.getString(IND_HAB_VASILHAMES)));
		objRet.setSubstCartOperFiscal(ConversorTiposBanco.stringToBoolean(rs.getString(IND_AUTR_CART_FISC)));
		objRet.setGravaLog(ConversorTiposBanco.stringToBoolean(rs.getString(IND_GRAVA_LOG)));
		objRet.setRegimeFiscal(rs.getString(REGIME_FISCAL));
		objRet.setTempoDescansoTela(rs.getInt(QTD_TEMPO_DESC_TELA));
		objRet.setConsisteICMSImpressora(ConversorTiposBanco.stringToBoolean(rs.getString(IND_CONST_ICMS_IMPR)));
		objRet.setAcionaPlanoPagamento(ConversorTiposBanco.stringToBoolean(rs.getString(IND_ROT_PLAN_PAGTO)));
		objRet.setProtecaoTela(rs.getString(NOME_TELA_PROT_MON));
		objRet.setTelaCaixaLivre(rs.getString(NOME_TELA_CAIX_LIV));
		objRet.setTelaCaixaFechadoX(rs.getString(NOME_TELA_CAIXA_FX));
		objRet.setTelaCaixaFechadoZ(rs.getString(NOME_TELA_CAIXA_FZ));
		Animacao temp = new Animacao();
		temp.setTipoAnim(rs.getString(TIPO_ANIMACAO));
		// getInt turns a NULL speed into 0, so the CSIBigDecimal is built from "0" in that case,
		// and a stored 3 is rebuilt from "3".
		temp.setVelocAnim(new CSIBigDecimal(""+rs.getInt(VELOCIDADE_ANIMACAO)));
		objRet.setAnimacao(temp);
		FitaDetalhe fita = new FitaDetalhe();
		fita.setUsaFitaDetalhe(ConversorTiposBanco.stringToBoolean(rs.getString(IND_USO_FITA_DETALHE)));
		fita.setCodigoImpresso(rs.getString(CODIGO_IMPRESSO));
		fita.setImpDescCompletaFitaDetalhe(ConversorTiposBanco.stringToBoolean(rs.getString(IND_USO_DSC_CMPL_FT)));
		fita.setImpEmbalagemVenda(ConversorTiposBanco.stringToBoolean(rs.getString(IND_USO_EMB_VDA_FT)));
		objRet.setFitaDetalhe(fita);
		objRet.setAberturaCupom(rs.getString(IND_EVT_ABERT_CUPOM));
		BigDecimal temp1 = null;
		temp1 = rs.getBigDecimal(VAL_DEF_FUNDO_TROCO);
		if (temp1 != null)
			objRet.setValorFundoTroco(new CSIBigDecimal(temp1.toString()));
		objRet.setUsoFundoTroco(rs.getString(IND_USO_FUNDO_TROCO));
	}//getObjetoConfPDV
	/**
	 * Recupera objeto.
	 */
	private void getObjetoConfSP(ConfSpServers objRet, ResultSet rs) throws Exception {
		// Fills an existing ConfSpServers; getDouble and getLong give 0 for a NULL interval or lot
		// size.
		final String INTERVALO = "INTERVALO";
		final String DIRET_COPIA_BASE = "DIRET_COPIA_BASE";
		final String DIRET_TEMPLATE = "DIRET_TEMPLATE";
		final String DIRET_REPORT = "DIRET_REPORT";
		final String DIRET_RAIZ = "DIRET_RAIZ";
		final String DIRET_UPLOAD_BASE = "DIRET_UPLOAD_BASE";
		final String TAMANHO_MAX_LOTE = "TAMANHO_MAX_LOTE";
		
		objRet.setIntervalo(rs.getDouble(INTERVALO));
		objRet.setDiretorioCopiaBase(rs.getString(DIRET_COPIA_BASE));
		objRet.setDiretorioTemplate(rs.getString(DIRET_TEMPLATE));
		objRet.setDiretorioReport(rs.getString(DIRET_REPORT));
		objRet.setDiretorioUploadBase(rs.getString(DIRET_UPLOAD_BASE));
		objRet.setDiretorioRaiz(rs.getString(DIRET_RAIZ)); 
		objRet.setTamanhoMaximoLote(rs.getLong(TAMANHO_MAX_LOTE));
	}//getObjetoConfSP

	
	/**
	 * Recupera o objeto pelo IP.
	 */
	public ConfComponente buscaPorIP(String ip) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Exact-match lookup by IP that maps the first row through getObjeto and prints a progress
		// line to standard output at each step. Absence raises ExcecaoObjetoInexistente; on
		// SQLException the null return is reached if the mapped handler comes back without
		// throwing.
		ConfComponente objRet = null;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin= getStatementAutoBegin();
		boolean autoBegin= stmtAutoBegin.getAutoBegin();
		boolean consOK= true;
		boolean existe=false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			System.out.println("RepositorioConfComponenteRelacional::Pegou conexão");
			psBusca = con.prepareStatement(getTemplate(BUSCA_CONF_COMPONENTE_POR_IP));
			System.out.println("RepositorioConfComponenteRelacional::montou o sql");
			psBusca.setString(1, ip);
			System.out.println("RepositorioConfComponenteRelacional::setou o ip pra ser pesquisado:" + ip);
		resBusca = psBusca.executeQuery();
			System.out.println("RepositorioConfComponenteRelacional::executou a query");
			if (resBusca.next()) {
				objRet = getObjeto(resBusca);
				existe=true;
				System.out.println("RepositorioConfComponenteRelacional::achou o componente pro ip:" + ip);
			}else {
				consOK= false;
				existe=false;
				System.out.println("RepositorioConfComponenteRelacional::NÂO achou o componente pro ip:" + ip);
			}
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			System.out.println("RepositorioConfComponenteRelacional::SQLException:"+e);
			return null;
		} catch (Exception e) {
			consOK= false;
			System.out.println("RepositorioConfComponenteRelacional::Exception:"+e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}		
		if (!existe){
			System.out.println("RepositorioConfComponenteRelacional::if (!existe)::throw new ExcecaoObjetoInexistente(); ");
			throw new ExcecaoObjetoInexistente();
		}
		return objRet;
	}
	
    /**
     * Binds version, store code and component name in that order and ignores the affected row
     * count, so an update that matches nothing raises no error.
     */
    public void atualizaVersaoComponente(int versao, String codLoja, String nomeComponente) throws ExcecaoErroCAD
    {
        PreparedStatement psUpdate = null;

        try
        {
            Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
            String template = GerenciadorTemplateStatement.getTemplate(UPDATE_VERSAO_ATUALIZACAO_COMPONENTE);
            psUpdate = con.prepareStatement(template);
            
            int i = 1;
            psUpdate.setInt(i ++, versao);
            psUpdate.setString(i ++, codLoja);
            psUpdate.setString(i ++, nomeComponente);
            
     		psUpdate.executeUpdate();
        
        } catch(SQLException e) {
        	getTratadorErrosSql().levantaExcecaoMapeada("", e);
        
        } catch(Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
       
        } finally {
            closeStatement(psUpdate);
        }
    }
    
    /**
     * Status first, then store code; zero rows updated raises nothing.
     */
    public void atualizaStatusEstabelecimento(String status, String codLoja) throws ExcecaoErroCAD
    {
        PreparedStatement psUpdate = null;

        try
        {
            Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
            String template = GerenciadorTemplateStatement.getTemplate(UPDATE_STATUS_ESTABELECIMENTO);
            psUpdate = con.prepareStatement(template);
            
            int i = 1;
            psUpdate.setString(i ++, status);
            psUpdate.setString(i ++, codLoja);
            
     		psUpdate.executeUpdate();
        
        } catch(SQLException e) {
        	getTratadorErrosSql().levantaExcecaoMapeada("", e);
        
        } catch(Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
       
        } finally {
            closeStatement(psUpdate);
        }
    }
    
    /**
     * Version, timestamp, status and store code in that order; setTimestamp keeps the time of day,
     * unlike the setDate calls in setCampos.
     */
    public void atualizaVersaoEstabelecimento(int versao, Timestamp dataHora, String status, String codLoja) throws ExcecaoErroCAD
    {
        PreparedStatement psUpdate = null;

        try
        {
            Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
            String template = GerenciadorTemplateStatement.getTemplate(UPDATE_VERSAO_ESTABELECIMENTO);
            psUpdate = con.prepareStatement(template);
            
            int i = 1;
            psUpdate.setInt(i ++, versao);
            psUpdate.setTimestamp(i ++, dataHora);
            psUpdate.setString(i ++, status);
            psUpdate.setString(i ++, codLoja);
            
     		psUpdate.executeUpdate();
        
        } catch(SQLException e) {
        	getTratadorErrosSql().levantaExcecaoMapeada("", e);
        
        } catch(Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
       
        } finally {
            closeStatement(psUpdate);
        }
    }
}
