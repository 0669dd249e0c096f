package com.fensaro.services.dal.relacional.emulador;

import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.info.emulador.EmuladorAliquotaICMS;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.services.dal.interfaces.emulador.IntRepositorioEmuladorComponente;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoOperacaoInvalida;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.belrelia.dao_wrapper.emulador.DAOEmuladorWrapper;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class RepositorioEmuladorRelacionalComponente extends RepositorioRelacionalGenerico implements IntRepositorioEmuladorComponente {
	/**
	 * *********************** Variaveis de instancia da classe
	 * *************************
	 */
	Connection con = null;
	public DAOEmuladorWrapper daoEmulador;
	/**
	 * *********************** Constantes da classe ****************************
	 */
	private final static String INSERT_EMULADOR = "INSERT_EMULADOR"; // Template para incluir um emulador
	private final static String UPDATE_EMULADOR = "UPDATE_EMULADOR"; //	Template para atualizar um emulador
	private final static String INSERT_EMULADOR_MEIO_PAGAMENTO = "INSERT_EMULADOR_MEIO_PAGAMENTO"; /** Template para incluir meio de pagamento do emulador */
	private final static String UPDATE_EMULADOR_MEIO_PAGAMENTO = "UPDATE_EMULADOR_MEIO_PAGAMENTO"; /** Template para atualizar meio de pagamento do emulador	 */
	private final static String INSERT_EMULADOR_ALIQUOTA_ICMS = "INSERT_EMULADOR_ALIQUOTA_ICMS"; // Template para incluir aliquota do emulador
	private final static String UPDATE_EMULADOR_ALIQUOTA_ICMS = "UPDATE_EMULADOR_ALIQUOTA_ICMS"; // Template para atualizar aliquota do emulador
	private final static String CONSULTA_EMULADOR = "CONSULTA_EMULADOR"; // Template para consultar Emulador
	private final static String CONSULTA_EMULADOR_MEIO_PAGAMENTO = "CONSULTA_EMULADOR_MEIO_PAGAMENTO"; // Template para consultar meio de pagamento do emulador
	private final static String CONSULTA_EMULADOR_ALIQUOTA_ICMS = "CONSULTA_EMULADOR_ALIQUOTA_ICMS"; // Template para consultar aliquota do emulador
	private final static String CONSULTA_ULTIMO_EMULADOR_VALIDO = "CONSULTA_ULTIMO_EMULADOR_VALIDO"; 
	private final static String BANCO_H2 = "BANCO_H2";
	private final static String IDF_BANCO_LOGICO_LOJA = "BANCO_LOJA";
	public static final long TAMANHO_BLOCO = 1000; 
	/**
	* ************************ Construtores da classe
	* **************************
	*/

	public RepositorioEmuladorRelacionalComponente() throws ExcecaoErroCAD {
		// The default constructor targets the store logical database on H2. If the wrapper cannot
		// be obtained, the error is only printed and daoEmulador stays null, so later calls fail
		// until connectBase succeeds.
		super(IDF_BANCO_LOGICO_LOJA, BANCO_H2);
		try{
			daoEmulador =  DAOEmuladorWrapper.getInstance();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * This constructor never sets daoEmulador, so connectBase must run before any operation that
	 * uses the DAO.
	 */
	public RepositorioEmuladorRelacionalComponente(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * ************************* Operacoes da Classe
	 * *****************************
	 */
	public void executaScriptAtualizacao(String nomeArqScript) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		CSIDebug.println("** RepositorioEmuladorRelacionalComponente:: executaScriptAtualizacao --> INICIO");
		try {
			// Every failure becomes ExcecaoErroCAD with an empty message, and the original cause
			// is not kept.
			daoEmulador.executeScriptSQLFromFileSystem(new File(nomeArqScript), null, -1);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(""));
		}
		CSIDebug.println("** RepositorioEmuladorRelacionalComponente:: executaScriptAtualizacao --> FIM");
	}

	public void inicializaBanco() throws ExcecaoErroCAD {
		CSIDebug.println("** RepositorioEmuladorRelacionalComponente:: inicializaBanco():: Emulador --> INICIO");
		try {
			// The database is created before the evolution step runs on it. Any failure in either
			// step is logged and rethrown as ExcecaoErroCAD.
			daoEmulador.createDataBase();
			daoEmulador.runEvolutionDatabase();
		} catch (Exception e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal(""));
		}
		CSIDebug.println("** RepositorioEmuladorRelacionalComponente:: inicializaBanco():: Emulador --> FIM");
	}

	public void shutdownBase() throws ExcecaoNaoLocal {
		try {
			if (daoEmulador != null ){
				daoEmulador.close();
			}
			// The field is cleared even when close throws, so the next connectBase gets a fresh
			// instance from getInstance instead of reopening this one.
			daoEmulador = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void connectBase() throws ExcecaoNaoLocal {
		try {
			// A null wrapper, after shutdownBase or a failed constructor, is replaced from
			// getInstance. A wrapper that is still present is reopened instead.
			if (daoEmulador == null ){
				daoEmulador = DAOEmuladorWrapper.getInstance();
			}else{
				daoEmulador.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal ( new ExcecaoLocal ("", e) );
		}
	}
	
	public boolean isConnectionOk() throws ExcecaoNaoLocal {
		// This only checks that a wrapper object exists. It does not test whether the wrapper is
		// open or whether the database answers.
		return daoEmulador != null;
	}
	

	/**
	 * Saves an emulator header and its payment and ICMS rows as one unit. The header is looked up
	 * by store, component and movement date; if absent it is inserted, otherwise updated. Every
	 * write runs on the shared field con, and the commit happens only after all child rows are
	 * written, so a SQLException in any of them rolls back the whole set. The connection and the
	 * DAO wrapper are always closed on exit, so a later call relies on connectBase to reopen the
	 * wrapper.
	 */
	public void mantem(Emulador emulador, int operacao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoOperacaoInvalida {
		try {
			// Stored in the instance field because inclui, atualiza and the obtem helpers read con
			// directly instead of taking it as a parameter.
			con = daoEmulador.getConnection();
		} catch (SQLException e3) {
			CSIDebug.println("RepositorioEmuladorRelacionalComponente::obtemEmulador::e3 = " + e3);
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"",
					e3
				));
		}		
		try {
			Emulador emuladorRecuperado = null;
			// This lookup runs on the same connection, before any write, so it sees only committed
			// rows and earlier statements of this transaction.
			emuladorRecuperado = obtemEmulador(emulador.getCodigoLoja(), emulador.getCodigoComponente(),emulador.getDataMovimento());
			if (emuladorRecuperado == null){
				// The operacao values 1 and 2 only reach the debug log inside inclui and atualiza;
				// they do not choose the SQL.
				inclui(emulador , 1);
			}else {
				atualiza(emulador , 2);	
			}	
			con.commit();		
		} catch (SQLException e) {
			CSIDebug.println("RepositorioEmuladorRelacionalComponente::Entrou na exceção:" + e.getMessage());
			try{
				// A rollback failure is ignored so that the mapped exception for the original
				// SQLException is the one the caller receives.
				con.rollback();
			} catch(Exception ex) {
				;
			}
			// Turns the SQLException into one of the declared domain exceptions, using the base
			// class's error mapping.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}finally{
			try {
				if (con != null){
					con.close();
				}	
			} catch (SQLException e) {
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::mantem::conexão nao fechada::e = " + e);
			}
			// The wrapper is closed even on success, so it stays non-null but closed; connectBase
			// then calls open on it.
			try{
				if (daoEmulador != null ){
					daoEmulador.close();
				}
			}catch (Exception e){
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::mantem::DAO nao fechado::e = " + e);
			}
		}
	}
	
	/**
	*
	* Operacao repositoria responsavel por incluir/atualizar uma aliquota do emulador
	*
	* @param emulador Objeto que representa um emulador
	*
	* @exception     ExcecaoOperacaoInvalida  Representa uma tentativa de execucao
	*                de uma operacao nao valida diante do estado do objeto.
	* @exception     ExcecaoObjetoInexistente  Objeto com o identificador informado
	*                nao foi encontrado
	* @exception     ExcecaoDadoInvalido Indica que o Objeto de dominio esta em um
	*                estado invalido.
	* @exception     ExcecaoErroCAD Erro de banco de dados
	* @exception SQLException 
	*
	*/
	private void mantemEmuladorAliquotaICMS (EmuladorAliquotaICMS emulador)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoOperacaoInvalida, ExcecaoObjetoInexistente, SQLException {
				// Upsert of one ICMS rate row, keyed by store, component, movement date and rate
				// code. Rows already stored for codes missing from the list are left untouched.
				EmuladorAliquotaICMS emuladorRecuperado = null;
				emuladorRecuperado = obtemEmuladorAliquotaICMS(
							emulador.getCodigoLoja(),
							emulador.getCodigoComponente(),
							emulador.getDataMovimento(),
							emulador.getCodigoAliquota());
				if (emuladorRecuperado == null){
					incluiEmuladorAliquotaICMS(emulador);
				}else {
					atualizaEmuladorAliquotaICMS(emulador);	
				}
	}

	/**
	*
	* Operacao repositoria responsavel por incluir/atualizar um meio de pagamento do emulador
	*
	* @param emulador Objeto que representa um emulador
	*
	* @exception     ExcecaoOperacaoInvalida  Representa uma tentativa de execucao
	*                de uma operacao nao valida diante do estado do objeto.
	* @exception     ExcecaoObjetoInexistente  Objeto com o identificador informado
	*                nao foi encontrado
	* @exception     ExcecaoDadoInvalido Indica que o Objeto de dominio esta em um
	*                estado invalido.
	* @exception     ExcecaoErroCAD Erro de banco de dados
	* @exception SQLException 
	*
	*/
	private void mantemEmuladorMeioPagamento (EmuladorMeioPagamento emulador)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoOperacaoInvalida, ExcecaoObjetoInexistente, SQLException {
				// Upsert of one payment row, keyed by store, component, movement date and payment
				// code. Rows already stored for codes missing from the list are left untouched.
				EmuladorMeioPagamento emuladorRecuperado = null;
				emuladorRecuperado = obtemEmuladorMeioPagamento(
							emulador.getCodigoLoja(),
							emulador.getCodigoComponente(),
							emulador.getDataMovimento(),
							emulador.getCodigoMeioPagamento());
				if (emuladorRecuperado == null){
					incluiEmuladorMeioPagamento(emulador);
				}else {
					atualizaEmuladorMeioPagamento(emulador);	
				}
	}
	
	/**
	* Operacao repositoria responsavel por incluir um emulador
	*
	* @param emulador Objeto que representa um emulador
	*
	* @exception     ExcecaoOperacaoInvalida  Representa uma tentativa de execucao
	*                de uma operacao nao valida diante do estado do objeto.
	* @exception     ExcecaoObjetoInexistente  Objeto com o identificador informado
	*                nao foi encontrado
	* @exception     ExcecaoDadoInvalido Indica que o Objeto de dominio esta em um
	*                estado invalido.
	* @exception     ExcecaoErroCAD Erro de banco de dados
	* @exception SQLException 
	*
	*/
	private void inclui(Emulador emulador, int operacao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoOperacaoInvalida,
			SQLException {
		// A null emulator is a silent no-op. No row is written and no exception is thrown.
		if (emulador != null) {
			PreparedStatement ps = null;
			String cmd = null;
			try {
				// The insert template binds the key columns first (store, component, date) and
				// then the totals. The parameter indexes below must follow that template's column
				// order.
				cmd = GerenciadorTemplateStatement.getTemplate(INSERT_EMULADOR);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: inclui :: " + cmd);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: inclui :: " + emulador.getCOO() +  " - " +  emulador.getContadorRelatorioZ() + " - " + emulador.getContadorNFCeCancelada() + " - " +
								emulador.getValorGT() +  " - " + emulador.getValorTotalCancelamentoICMS()  +  " - " + emulador.getValorTotalDescontoICMS()  +  " - "  +
								emulador.getValorTotalVendaLiquida()   +  " - " +  emulador.getValorVendaBruta()  +  " - " +  emulador.getEstadoFiscal()  +  " - " +
								emulador.getValorTotalTroco()  + " - " + emulador.getCodigoLoja()+ " - " +emulador.getCodigoComponente()  + " - " +  emulador.getDataMovimento());
				ps = con.prepareStatement(cmd);
				ps.setString(1, emulador.getCodigoLoja());
				ps.setString(2, emulador.getCodigoComponente());				
				ps.setDate(3, verificaIntegridade(emulador.getDataMovimento()));
				ps.setString(4, emulador.getCOO() );
				ps.setLong(5, emulador.getContadorRelatorioZ());
				ps.setLong(6, emulador.getContadorNFCeCancelada());
				// Each amount is copied into a java.math.BigDecimal through its text form, for
				// example 1234.50 becomes BigDecimal("1234.50"). A null amount throws
				// NullPointerException here. Only troco has a null fallback.
				ps.setBigDecimal(7, new BigDecimal(emulador.getValorGT().toString()));
				ps.setBigDecimal(8, new BigDecimal(emulador.getValorTotalCancelamentoICMS().toString()));
				ps.setBigDecimal(9, new BigDecimal(emulador.getValorTotalDescontoICMS().toString()));
				ps.setBigDecimal(10, new BigDecimal(emulador.getValorTotalVendaLiquida().toString()));
				ps.setBigDecimal(11, new BigDecimal(emulador.getValorVendaBruta().toString()));
				ps.setLong(12, emulador.getEstadoFiscal());
				// Troco ausente e gravado como zero
				if (emulador.getValorTotalTroco() != null) {
					ps.setBigDecimal(13, new BigDecimal(emulador.getValorTotalTroco().toString()));	
				}else{
					ps.setBigDecimal(13, new BigDecimal(CSIBigDecimal.ZERO.toString()));
				}
				ps.execute();
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::inclui::FIM " + operacao);
				// Child rows are written only after the header insert, on the same connection, so
				// they share the transaction that mantem commits.
				if (emulador.getMeiosPagamento() != null){
					for (int i = 0; i < emulador.getMeiosPagamento().size(); i ++){
						EmuladorMeioPagamento meioPagamento = (EmuladorMeioPagamento) emulador.getMeiosPagamento().get(i);
						mantemEmuladorMeioPagamento(meioPagamento);
					}
				}
				if (emulador.getAliquotasICMS() != null){
					for (int i = 0; i < emulador.getAliquotasICMS().size(); i ++){
						EmuladorAliquotaICMS aliquotaICMS = (EmuladorAliquotaICMS) emulador.getAliquotasICMS().get(i);
						mantemEmuladorAliquotaICMS(aliquotaICMS);
					}
				}
			} finally {
				// This runs on failure too, because it sits in finally; the message does not prove
				// that the insert succeeded.
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: inclui :: Incluindo com sucesso");
				try {
					// Errors while closing the statement are only logged, so they never hide the
					// exception from the insert itself.
					closeStatement(ps);
				} catch (Exception e2) {
					CSIDebug.println("RepositorioEmuladorRelacionalComponente::inclui::erroOcorrido=" + e2);
				}
			}
		}
	}

	
	/**
	* Operacao repositoria responsavel por incluir um meio de pagamento do emulador
	*
	* @param emulador Objeto que representa um meio de pagamento do emulador
	*
	* @exception     ExcecaoOperacaoInvalida  Representa uma tentativa de execucao
	*                de uma operacao nao valida diante do estado do objeto.
	* @exception     ExcecaoObjetoInexistente  Objeto com o identificador informado
	*                nao foi encontrado
	* @exception     ExcecaoDadoInvalido Indica que o Objeto de dominio esta em um
	*                estado invalido.
	* @exception     ExcecaoErroCAD Erro de banco de dados
	* @exception SQLException 
	*
	*/
	private void incluiEmuladorMeioPagamento(EmuladorMeioPagamento emulador)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoOperacaoInvalida,
			SQLException {
		// A null payment row is skipped without error.
		if (emulador != null) {
			PreparedStatement ps = null;
			String cmd = null;
			try {
				cmd = GerenciadorTemplateStatement.getTemplate(INSERT_EMULADOR_MEIO_PAGAMENTO);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: incluiEmuladorMeioPagamento :: " + cmd);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: incluiEmuladorAliquotaICMS :: " + emulador.getCodigoLoja() + " - "+emulador.getCodigoComponente()+ " - "+emulador.getDataMovimento()
						+ " - "+emulador.getCodigoMeioPagamento()+ " - "+emulador.getValorPagamento());
				ps = con.prepareStatement(cmd);
				ps.setString(1, emulador.getCodigoLoja());
				ps.setString(2, emulador.getCodigoComponente());
				ps.setDate(3, verificaIntegridade(emulador.getDataMovimento()));
				ps.setString(4, emulador.getCodigoMeioPagamento());
				// A null payment value throws NullPointerException while the statement is being
				// built, before execute.
				ps.setBigDecimal(5, new BigDecimal(emulador.getValorPagamento().toString()));		
				ps.execute();
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::incluiEmuladorMeioPagamento::FIM ");
			} finally {
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::Atualizado com sucesso");
				try {
					closeStatement(ps);
				} catch (Exception e2) {
					CSIDebug.println("RepositorioEmuladorRelacionalComponente::incluiEmuladorMeioPagamento::erroOcorrido=" + e2);
				}
			}
		}
	}
	
	/**
	* Operacao repositoria responsavel por incluir uma aliquota do emulador
	*
	* @param emulador Objeto que representa uma aliquota do emulador
	*
	* @exception     ExcecaoOperacaoInvalida  Representa uma tentativa de execucao
	*                de uma operacao nao valida diante do estado do objeto.
	* @exception     ExcecaoObjetoInexistente  Objeto com o identificador informado
	*                nao foi encontrado
	* @exception     ExcecaoDadoInvalido Indica que o Objeto de dominio esta em um
	*                estado invalido.
	* @exception     ExcecaoErroCAD Erro de banco de dados
	* @exception SQLException 
	*
	*/
	private void incluiEmuladorAliquotaICMS(EmuladorAliquotaICMS emulador)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoOperacaoInvalida,
			SQLException {
		// A null ICMS row is skipped without error.
		if (emulador != null) {
			PreparedStatement ps = null;
			String cmd = null;
			try {
				cmd = GerenciadorTemplateStatement.getTemplate(INSERT_EMULADOR_ALIQUOTA_ICMS);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: incluiEmuladorAliquotaICMS :: " + cmd);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: incluiEmuladorAliquotaICMS :: " + emulador.getValorAliquota() + " - "+emulador.getCodigoLoja()+ " - "+emulador.getCodigoComponente()
						+ " - "+emulador.getDataMovimento()+ " - "+emulador.getCodigoAliquota());
				ps = con.prepareStatement(cmd);
				ps.setString(1, emulador.getCodigoLoja());
				ps.setString(2, emulador.getCodigoComponente());
				ps.setDate(3, verificaIntegridade(emulador.getDataMovimento()));
				ps.setString(4, emulador.getCodigoAliquota());
				// A null rate value throws NullPointerException while the statement is being
				// built, before execute.
				ps.setBigDecimal(5, new BigDecimal(emulador.getValorAliquota().toString()));		
				ps.execute();
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::incluiEmuladorAliquotaICMS::FIM ");
			} finally {
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::Incluido com sucesso");
				try {
					closeStatement(ps);
				} catch (Exception e2) {
					CSIDebug.println("RepositorioEmuladorRelacionalComponente::incluiEmuladorAliquotaICMS::erroOcorrido=" + e2);
				}
			}
		}
	}
	
	/**
	 *
	 * Operacao repositoria responsavel por atualizar um emulador
	 *
	 * @param emulador Objeto que representa um emulador
	 *
	 * @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	 *                                   foi encontrado
	 * @exception ExcecaoDadoInvalido Indica que o Objeto de dominio esta em um
	 *                                estado invalido.
	 * @exception ExcecaoErroCAD Erro de banco de dados
	 * @exception ExcecaoOperacaoInvalida 
	 * @exception SQLException 
	 *
	 */
	private void atualiza(Emulador emulador, int operacao) throws ExcecaoDadoInvalido, ExcecaoErroCAD,
												ExcecaoObjetoInexistente, ExcecaoOperacaoInvalida, SQLException {
		CSIDebug.println("RepositorioEmuladorRelacionalComponente::atualiza::INICIO");
		if (emulador != null) {
			PreparedStatement ps = null;
			String cmd = null;
			try {
				// Unlike the insert, the update template takes the totals first and the key
				// columns (store, component, date) last, as its WHERE parameters 11 to 13.
				cmd = GerenciadorTemplateStatement.getTemplate(UPDATE_EMULADOR);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: atualiza :: sql :: " + cmd);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: atualiza :: dados :: " + emulador.getCOO() +  " - " +  emulador.getContadorRelatorioZ() + " - " + emulador.getContadorNFCeCancelada() + " - " +
								emulador.getValorGT() +  " - " + emulador.getValorTotalCancelamentoICMS()  +  " - " + emulador.getValorTotalDescontoICMS()  +  " - "  +
								emulador.getValorTotalVendaLiquida()   +  " - " +  emulador.getValorVendaBruta()  +  " - " +  emulador.getEstadoFiscal()  +  " - " +
								emulador.getValorTotalTroco()  + " - " + emulador.getCodigoLoja()+ " - " +emulador.getCodigoComponente()  + " - " +  emulador.getDataMovimento());
				ps = con.prepareStatement(cmd);
				ps.setString(1, emulador.getCOO() );
				ps.setLong(2, emulador.getContadorRelatorioZ());
				ps.setLong(3, emulador.getContadorNFCeCancelada());
				ps.setBigDecimal(4, new BigDecimal(emulador.getValorGT().toString()));
				ps.setBigDecimal(5, new BigDecimal(emulador.getValorTotalCancelamentoICMS().toString()));
				ps.setBigDecimal(6, new BigDecimal(emulador.getValorTotalDescontoICMS().toString()));
				ps.setBigDecimal(7, new BigDecimal(emulador.getValorTotalVendaLiquida().toString()));
				ps.setBigDecimal(8, new BigDecimal(emulador.getValorVendaBruta().toString()));
				ps.setLong(9, emulador.getEstadoFiscal());
				// Same rule as the insert: a missing troco is written as zero, not as SQL NULL.
				if (emulador.getValorTotalTroco() != null) {
					ps.setBigDecimal(10, new BigDecimal(emulador.getValorTotalTroco().toString()));
				}else{
					ps.setBigDecimal(10, new BigDecimal(CSIBigDecimal.ZERO.toString()));
				}
				ps.setString(11, emulador.getCodigoLoja());
				ps.setString(12, emulador.getCodigoComponente());				
				ps.setDate(13, verificaIntegridade(emulador.getDataMovimento()));
				ps.execute();
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::atualiza::atualizaEmulador::FIM " + operacao);
				// Child rows go through the same per-row upsert as on insert, so a new code is
				// inserted and an existing code is updated.
				if (emulador.getMeiosPagamento() != null){
					for (int i = 0; i < emulador.getMeiosPagamento().size(); i ++){
						EmuladorMeioPagamento meioPagamento = (EmuladorMeioPagamento) emulador.getMeiosPagamento().get(i);
						mantemEmuladorMeioPagamento(meioPagamento);
					}
				}
				if (emulador.getAliquotasICMS() != null){
					for (int i = 0; i < emulador.getAliquotasICMS().size(); i ++){
						EmuladorAliquotaICMS aliquotaICMS = (EmuladorAliquotaICMS) emulador.getAliquotasICMS().get(i);
						mantemEmuladorAliquotaICMS(aliquotaICMS);
					}
				}
			} finally {
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::Atualizado com sucesso");
				try {
					closeStatement(ps);
				} catch (Exception e2) {
					CSIDebug.println("RepositorioEmuladorRelacionalComponente::atualiza::erroOcorrido=" + e2);
				}
			}
		}
	}
	
	/**
	*
	* Operacao repositoria responsavel por atualizar uma aliquota do emulador
	*
	* @param emulador Objeto que representa uma aliquota do emulador
	*
	* @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	*                                   foi encontrado
	* @exception ExcecaoDadoInvalido Indica que o Objeto de dominio esta em um
	*                                estado invalido.
	* @exception ExcecaoErroCAD Erro de banco de dados
	* @exception ExcecaoOperacaoInvalida 
	* @exception SQLException 
	*
	*/
	private void atualizaEmuladorAliquotaICMS(EmuladorAliquotaICMS emulador)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoOperacaoInvalida,
			SQLException {
		if (emulador != null) {
			PreparedStatement ps = null;
			String cmd = null;
			try {
				// Parameter 1 is the new rate value. Parameters 2 to 5 are the key (store,
				// component, date, rate code) and must follow the template's WHERE order.
				cmd = GerenciadorTemplateStatement.getTemplate(UPDATE_EMULADOR_ALIQUOTA_ICMS);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: atualizaEmuladorAliquotaICMS :: " + cmd);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: atualizaEmuladorAliquotaICMS :: " + emulador.getValorAliquota() + " - "+emulador.getCodigoLoja()+ " - "+
							emulador.getCodigoComponente()+ " - "+emulador.getDataMovimento()+ " - "+emulador.getCodigoAliquota());
				ps = con.prepareStatement(cmd);
				ps.setBigDecimal(1, new BigDecimal(emulador.getValorAliquota().toString()));
				ps.setString(2, emulador.getCodigoLoja());
				ps.setString(3, emulador.getCodigoComponente());
				ps.setDate(4, verificaIntegridade(emulador.getDataMovimento()));
				ps.setString(5, emulador.getCodigoAliquota());
				ps.execute();
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::atualiza::atualizaEmuladorAliquotaICMS::FIM ");
			} finally {
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::Atualizado com sucesso");
				try {
					closeStatement(ps);
				} catch (Exception e2) {
					CSIDebug.println("RepositorioEmuladorRelacionalComponente::atualiza::erroOcorrido=" + e2);
				}
			}
		}
	}

	/**
	*
	* Operacao repositoria responsavel por atualizar um meio de pagamento do emulador
	*
	* @param emulador Objeto que representa um meio de pagamento do emulador
	*
	* @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	*                                   foi encontrado
	* @exception ExcecaoDadoInvalido Indica que o Objeto de dominio esta em um
	*                                estado invalido.
	* @exception ExcecaoErroCAD Erro de banco de dados
	* @exception ExcecaoOperacaoInvalida 
	* @exception SQLException 
	*
	*/
	private void atualizaEmuladorMeioPagamento(EmuladorMeioPagamento emulador)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoOperacaoInvalida,
			SQLException {
		if (emulador != null) {
			PreparedStatement ps = null;
			String cmd = null;
			try {
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::atualiza::Emulador::INICIO ");
				cmd = GerenciadorTemplateStatement.getTemplate(UPDATE_EMULADOR_MEIO_PAGAMENTO);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: atualizaEmuladorMeioPagamento :: " + cmd);
				CSIDebug.println("RepositorioEmuladorRelacionalComponente :: atualizaEmuladorMeioPagamento :: " + emulador.getValorPagamento() + " - "+emulador.getCodigoLoja()+ " - "+
						emulador.getCodigoComponente()+ " - "+emulador.getDataMovimento()+ " - "+emulador.getCodigoMeioPagamento());
				// Parameter 1 is the new payment value. Parameters 2 to 5 are the key (store,
				// component, date, payment code) and must follow the template's WHERE order.
				ps = con.prepareStatement(cmd);
				ps.setBigDecimal(1, new BigDecimal(emulador.getValorPagamento().toString()));
				ps.setString(2, emulador.getCodigoLoja());
				ps.setString(3, emulador.getCodigoComponente());
				ps.setDate(4, verificaIntegridade(emulador.getDataMovimento()));
				ps.setString(5, emulador.getCodigoMeioPagamento());
				ps.execute();
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::atualiza::atualizaEmuladorMeioPagamento::FIM ");
			} finally {
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::Atualizado com sucesso");
				try {
					closeStatement(ps);
				} catch (Exception e2) {
					CSIDebug.println("RepositorioEmuladorRelacionalComponente::atualiza::erroOcorrido=" + e2);
				}
			}
		}
	}
	/**
	 * Converts the domain date to java.sql.Date using its millisecond value. A null date becomes
	 * null, so the bound parameter is SQL NULL.
	 */
	public Date verificaIntegridade(Data data) {
		return (data != null) ? (new Date(data.valorMilissegundos())) : null;
	}
	
	/**
	 * Always returns null, whatever the arguments.
	 */
	public Object obtem(String param, String comando) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}
	/**
	 *
	 * Operacao repositoria responsavel por recupear um emulador para um codigoLoja e para uma data de movimento
	 *
	 * @param codigoLoga Codigo da loja
	 * @param codigoComponente Codigo do componente
	 * @param dataMovimento Data de movimento
	 *
	 * @return Emulador encontrado, ou null
	 *
	 * @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	 *                                   foi encontrado
	 * @exception ExcecaoErroCAD Erro de banco de dados
	 *
	 */
	public Emulador recuperaEmulador(String codigoLoga, String codigoComponente, Data dataMovimento)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Reads a header together with its ICMS and payment lists on one connection, then closes
		// both the connection and the DAO wrapper, as mantem does.
		Emulador retorno = null;
		try {
			// Set on the shared field, because obtemEmulador and the list helpers read con.
			con = daoEmulador.getConnection();
		} catch (SQLException e3) {
			CSIDebug.println("RepositorioEmuladorRelacionalComponente::recuperaEmulador::e3 = " + e3);
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"",
					e3
				));
		}		
		try {
			retorno = obtemEmulador(codigoLoga, codigoComponente, dataMovimento);
			// The lists are filled only when a header exists. When a header has no child rows, the
			// lists come back empty, not null.
			if (retorno != null){
				retorno.setAliquotasICMS(obtemListaEmuladorAliquotaICMS(codigoLoga, codigoComponente, dataMovimento));
				retorno.setMeiosPagamento(obtemListaEmuladorMeioPagamento(codigoLoga, codigoComponente, dataMovimento));
			}			
		} catch (SQLException e) {
			CSIDebug.println("RepositorioEmuladorRelacionalComponente::recuperaEmulador::Entrou na exceção:" + e.getMessage());
			try{
				// The read opens no writes. The rollback only ends the connection's current
				// transaction before the mapped exception is raised.
				con.rollback();
			} catch(Exception ex) {
				;
			}
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		finally{
			try {
				if (con != null){
					con.close();
				}	
			} catch (SQLException e) {
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::recuperaEmulador::conexão nao fechada::e = " + e);
			}
			try{
				if (daoEmulador != null ){
					daoEmulador.close();
				}
			}catch (Exception e){
				CSIDebug.println("RepositorioEmuladorRelacionalComponente::recuperaEmulador::DAO nao fechado::e = " + e);
			}
		}
		return retorno;
	}
	/**
	 *
	 * Operacao repositoria responsavel por recupear um emulador para um codigoLoja e para uma data de movimento
	 *
	 * @param codigoLoga Codigo da loja
	 * @param codigoComponente Codigo do componente
	 * @param dataMovimento Data de movimento
	 *
	 * @return Emulador encontrado, ou null
	 *
	 * @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	 *                                   foi encontrado
	 * @exception ExcecaoErroCAD Erro de banco de dados
	 * @exception SQLException 
	 *
	 */
	private Emulador obtemEmulador(String codigoLoga, String codigoComponente, Data dataMovimento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, SQLException {
		// Reads only the first matching row. Troco and estado fiscal are not read, so those fields
		// keep the defaults of a new Emulador.
		Emulador retorno = null;
		PreparedStatement ps = null;
		String cmd = null;
		ResultSet rs = null;
		cmd = GerenciadorTemplateStatement.getTemplate(CONSULTA_EMULADOR);
		try {
				ps = con.prepareStatement(cmd);
				ps.setString(1,codigoLoga);
				ps.setString(2,codigoComponente);
				ps.setDate(3, verificaIntegridade(dataMovimento));
				rs = ps.executeQuery();
				if (rs.next()) {
					retorno = new Emulador();
					retorno.setCodigoComponente(rs.getString("COD_COMPONENTE"));
					retorno.setCodigoEmpresa( rs.getString("CODIGO_EMPRESA"));
					retorno.setCodigoLoja(rs.getString("COD_LOJA"));
					// The counters are written with setLong but read back with getInt.
					retorno.setContadorNFCeCancelada(rs.getInt("CONT_NFCE_CANCELADA"));
					retorno.setContadorRelatorioZ(rs.getInt("CONT_RELATORIO_Z"));
					retorno.setCOO( rs.getString("COO"));
					retorno.setDataMovimento(ConversorTiposBanco.transformaData(rs.getDate("DATA_MOVIMENTO")));
					// A NULL column makes getBigDecimal return null, and toString then throws.
					// That exception is swallowed, so the amount stays zero. Any other failure in
					// this conversion also falls back to zero.
					CSIBigDecimal valorGT = CSIBigDecimal.getZero();
					try{
						valorGT = new CSIBigDecimal(rs.getBigDecimal("VAL_GT").toString());
					}catch(Throwable t){
					}
					retorno.setValorGT(valorGT);
					CSIBigDecimal valorTotalCancelamentoICMS = CSIBigDecimal.getZero();
					try{
						valorTotalCancelamentoICMS = new CSIBigDecimal(rs.getBigDecimal("VAL_TOTAL_CANC_ICMS").toString());	
					}catch(Throwable t){
					}
					retorno.setValorTotalCancelamentoICMS(valorTotalCancelamentoICMS);
					CSIBigDecimal valorTotalDescontoICMS = CSIBigDecimal.getZero();
					try{
						valorTotalDescontoICMS = new CSIBigDecimal(rs.getBigDecimal("VAL_TOTAL_DESC_ICMS").toString());	
					}catch(Throwable t){
					}
					retorno.setValorTotalDescontoICMS(valorTotalDescontoICMS);
					CSIBigDecimal valorTotalVendaLiquida = CSIBigDecimal.getZero();
					try{
						valorTotalVendaLiquida = new CSIBigDecimal(rs.getBigDecimal("VAL_TOTAL_VENDA_LIQ").toString());
					}catch(Throwable t){
					}
					retorno.setValorTotalVendaLiquida(valorTotalVendaLiquida);
					CSIBigDecimal valorVendaBruta = CSIBigDecimal.getZero();
					try{
						valorVendaBruta = new CSIBigDecimal(rs.getBigDecimal("VAL_VENDA_BRUTA").toString());	
					}catch(Throwable t){
					}
					retorno.setValorVendaBruta(valorVendaBruta);
				}				
		}finally 
		{
			closeResultSet(rs);
			closeStatement(ps);
		}	
		return retorno;
	}
	

	/**
	 *
	 * Operacao repositoria responsavel por recupear uma aliquota de um emulador para um determinado codigoLoga, codigoComponente, dataMovimento e codigoAliquota
	 *
	 * @param codigoLoga Codigo da loja
	 * @param codigoComponente Codigo do componente
	 * @param dataMovimento Data de movimento
	 * @param codigoAliquota Codigo da aliquota
	 *
	 * @return Aliquota encontrada, ou null
	 *
	 * @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	 *                                   foi encontrado
	 * @exception ExcecaoErroCAD Erro de banco de dados
	 * @exception SQLException 
	 *
	 */
	private EmuladorAliquotaICMS obtemEmuladorAliquotaICMS(String codigoLoga, String codigoComponente, Data dataMovimento, String codigoAliquota) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, SQLException {
		EmuladorAliquotaICMS retorno = null;
		PreparedStatement ps = null;
		String cmd = null;
		ResultSet rs = null;
		cmd = GerenciadorTemplateStatement.getTemplate(CONSULTA_EMULADOR_ALIQUOTA_ICMS);
		try {
				ps = con.prepareStatement(cmd);
				ps.setString(1,codigoLoga);
				ps.setString(2,codigoComponente);
				ps.setDate(3, verificaIntegridade(dataMovimento));
				ps.setString(4, codigoAliquota);		
				rs = ps.executeQuery();
				if (rs.next()) {
					retorno = new EmuladorAliquotaICMS();
					retorno.setCodigoComponente(rs.getString("COD_COMPONENTE"));
					retorno.setCodigoEmpresa( rs.getString("CODIGO_EMPRESA"));
					retorno.setCodigoLoja(rs.getString("COD_LOJA"));
					retorno.setCodigoAliquota(rs.getString("COD_ALIQUOTA"));
					retorno.setDataMovimento(ConversorTiposBanco.transformaData(rs.getDate("DATA_MOVIMENTO")));
					// A NULL or unreadable rate falls back to zero, as for the header amounts.
					CSIBigDecimal valorAliquota = CSIBigDecimal.getZero();
					try{
						valorAliquota = new CSIBigDecimal(rs.getBigDecimal("VAL_ALIQUOTA").toString());
					}catch(Throwable t){
					}
					retorno.setValorAliquota(valorAliquota);
				}				
		}finally 
		{
			closeResultSet(rs);
			closeStatement(ps);
		}	
		return retorno;
	}
	/**
	 *
	 * Operacao repositoria responsavel por recupear uma lista de aliquotas de um emulador para um determinado codigoLoga, codigoComponente e dataMovimento
	 *
	 * @param codigoLoga Codigo da loja
	 * @param codigoComponente Codigo do componente
	 * @param dataMovimento Data de movimento
	 *
	 * @return Lista de aliquotas do emulador
	 *
	 * @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	 *                                   foi encontrado
	 * @exception ExcecaoErroCAD Erro de banco de dados
	 * @exception SQLException 
	 *
	 */
	private ArrayList obtemListaEmuladorAliquotaICMS(String codigoLoga, String codigoComponente, Data dataMovimento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, SQLException {
		ArrayList retorno = null;
		EmuladorAliquotaICMS aliquota = null;
		PreparedStatement ps = null;
		String cmd = null;
		ResultSet rs = null;
		cmd = GerenciadorTemplateStatement.getTemplate(CONSULTA_EMULADOR_ALIQUOTA_ICMS);
		try {
				ps = con.prepareStatement(cmd);
				ps.setString(1,codigoLoga);
				ps.setString(2,codigoComponente);
				ps.setDate(3, verificaIntegridade(dataMovimento));			
				rs = ps.executeQuery();
				// The list is created before the loop, so when no row matches the result is an
				// empty list, never null.
				retorno = new ArrayList();
				while (rs.next()) {
				  aliquota = new EmuladorAliquotaICMS();
				  aliquota.setCodigoComponente(rs.getString("COD_COMPONENTE"));
				  aliquota.setCodigoEmpresa( rs.getString("CODIGO_EMPRESA"));
				  aliquota.setCodigoLoja(rs.getString("COD_LOJA"));
				  aliquota.setCodigoAliquota(rs.getString("COD_ALIQUOTA"));
				  aliquota.setDataMovimento(ConversorTiposBanco.transformaData(rs.getDate("DATA_MOVIMENTO")));
					CSIBigDecimal valorAliquota = CSIBigDecimal.getZero();
					try{
						valorAliquota = new CSIBigDecimal(rs.getBigDecimal("VAL_ALIQUOTA").toString());
					}catch(Throwable t){
					}
				  aliquota.setValorAliquota(valorAliquota);
				  retorno.add(aliquota);
				}		
			
		}finally 
		{
			closeResultSet(rs);
			closeStatement(ps);
		}	
		return retorno;
	}
	
	/**
	 *
	 * Operacao repositoria responsavel por recupear uma lista de meios de pagamento de um emulador para um determinado codigoLoga, codigoComponente e dataMovimento
	 *
	 * @param codigoLoga Codigo da loja
	 * @param codigoComponente Codigo do componente
	 * @param dataMovimento Data de movimento
	 *
	 * @return Lista de meios de pagamento do emulador
	 *
	 * @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	 *                                   foi encontrado
	 * @exception ExcecaoErroCAD Erro de banco de dados
	 * @exception SQLException 
	 *
	 */
	private ArrayList obtemListaEmuladorMeioPagamento(String codigoLoga, String codigoComponente, Data dataMovimento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, SQLException {
		ArrayList retorno = null;
		EmuladorMeioPagamento meioPagamento = null;
		PreparedStatement ps = null;
		String cmd = null;
		ResultSet rs = null;
		cmd = GerenciadorTemplateStatement.getTemplate(CONSULTA_EMULADOR_MEIO_PAGAMENTO);
		try {
				ps = con.prepareStatement(cmd);
				ps.setString(1,codigoLoga);
				ps.setString(2,codigoComponente);
				ps.setDate(3, verificaIntegridade(dataMovimento));
				rs = ps.executeQuery();
				// The list is created before the loop, so when no row matches the result is an
				// empty list, never null.
				retorno = new ArrayList();
				while (rs.next()) {
					meioPagamento = new EmuladorMeioPagamento();
					meioPagamento.setCodigoComponente(rs.getString("COD_COMPONENTE"));
					meioPagamento.setCodigoEmpresa( rs.getString("CODIGO_EMPRESA"));
					meioPagamento.setCodigoLoja(rs.getString("COD_LOJA"));
					meioPagamento.setCodigoMeioPagamento(rs.getString("COD_MEIO_PAGAMENTO"));
					meioPagamento.setDataMovimento(ConversorTiposBanco.transformaData(rs.getDate("DATA_MOVIMENTO")));
					// The name says aliquota, but this holds the VAL_PAGAMENTO amount. A NULL
					// value becomes zero.
					CSIBigDecimal valorAliquota = CSIBigDecimal.getZero();
					try{
						valorAliquota = new CSIBigDecimal(rs.getBigDecimal("VAL_PAGAMENTO").toString());
					}catch(Throwable t){
					}
					meioPagamento.setValorPagamento(valorAliquota);
					retorno.add(meioPagamento);
				}					
		}finally 
		{
			closeResultSet(rs);
			closeStatement(ps);
		}	
		return retorno;
	}
	/**
	 *
	 * Operacao repositoria responsavel por recupear um meio de pagamento para um emulador com um determinado codigoLoja, codigoComponente, dataMovimento e codigoMeioPagamento
	 *
	 * @param codigoLoga Codigo da loja
	 * @param codigoComponente Codigo do componente
	 * @param dataMovimento Data de movimento
	 * @param codigoMeioPagamento Codigo do meio de pagamento
	 *
	 * @return Meio de pagamento encontrado, ou null
	 *
	 * @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	 *                                   foi encontrado
	 * @exception ExcecaoErroCAD Erro de banco de dados
	 * @exception SQLException 
	 *
	 */
	private EmuladorMeioPagamento obtemEmuladorMeioPagamento(String codigoLoga, String codigoComponente, Data dataMovimento, String codigoMeioPagamento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, SQLException {
		EmuladorMeioPagamento retorno = null;
		PreparedStatement ps = null;
		String cmd = null;
		ResultSet rs = null;
		cmd = GerenciadorTemplateStatement.getTemplate(CONSULTA_EMULADOR_MEIO_PAGAMENTO);
		try {
			ps = con.prepareStatement(cmd);
			ps.setString(1,codigoLoga);
			ps.setString(2,codigoComponente);
			ps.setDate(3, verificaIntegridade(dataMovimento));
			// The fourth parameter narrows the lookup to one payment code, which is what makes the
			// upsert in mantemEmuladorMeioPagamento work per code.
			ps.setString(4, codigoMeioPagamento);
			rs = ps.executeQuery();
			if (rs.next()) {
				retorno = new EmuladorMeioPagamento();
				retorno.setCodigoComponente(rs.getString("COD_COMPONENTE"));
				retorno.setCodigoEmpresa( rs.getString("CODIGO_EMPRESA"));
				retorno.setCodigoLoja(rs.getString("COD_LOJA"));
				retorno.setCodigoMeioPagamento(rs.getString("COD_MEIO_PAGAMENTO"));
				retorno.setDataMovimento(ConversorTiposBanco.transformaData(rs.getDate("DATA_MOVIMENTO")));
				CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();
				try{
					valorPagamento = new CSIBigDecimal(rs.getBigDecimal("VAL_PAGAMENTO").toString());
				}catch(Throwable t){
				}
				retorno.setValorPagamento(valorPagamento);
			}				
		}finally 
		{
			closeResultSet(rs);
			closeStatement(ps);
		}	
		return retorno;
	}

	/**
	 *
	 * Operacao repositoria responsavel por recuperar o ultimo emulador valido
	 * de uma loja e componente
	 *
	 * @param codigoLoga Codigo da loja
	 * @param codigoComponente Codigo do componente
	 *
	 * @return Emulador encontrado, ou null
	 *
	 * @exception ExcecaoObjetoInexistente Objeto com o identificador informado nao
	 *                                   foi encontrado
	 * @exception ExcecaoErroCAD Erro de banco de dados
	 *
	 */
	public Emulador obtemUltimoEmuladorValido(String codigoLoga, String codigoComponente)throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Emulador retorno = null;
		// This local variable shadows the field con, so this method does not disturb a connection
		// that mantem or recuperaEmulador has set on the field.
		Connection con = null;

		try {
			con = daoEmulador.getConnection();
		} catch (SQLException e3) {
			CSIDebug.println("RepositorioEmuladorRelacionalComponente::obtemUltimoEmuladorValido::e3 = " + e3);
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"",
					e3
				));
		}
		PreparedStatement ps = null;
		String cmd = null;
		ResultSet rs = null;
		cmd = GerenciadorTemplateStatement.getTemplate(CONSULTA_ULTIMO_EMULADOR_VALIDO);
	
		try {
			ps = con.prepareStatement(cmd);
			// The template uses the store and component pair twice, so the same two values are
			// bound to parameters 1-2 and again to 3-4.
			ps.setString(1, codigoLoga);
			ps.setString(2, codigoComponente);
			ps.setString(3, codigoLoga);
			ps.setString(4, codigoComponente);
			rs = ps.executeQuery();
			// Only the first row is mapped. Which row counts as the last valid one depends on the
			// ordering in the template.
			if (rs.next()) {
				retorno = new Emulador();
				retorno.setCodigoComponente(rs.getString("COD_COMPONENTE"));
				retorno.setCodigoEmpresa(rs.getString("CODIGO_EMPRESA"));
				retorno.setCodigoLoja(rs.getString("COD_LOJA"));
				retorno.setContadorNFCeCancelada(rs.getInt("CONT_NFCE_CANCELADA"));
				retorno.setContadorRelatorioZ(rs.getInt("CONT_RELATORIO_Z"));
				retorno.setCOO( rs.getString("COO"));
				retorno.setDataMovimento(ConversorTiposBanco.transformaData(rs.getDate("DATA_MOVIMENTO")));
				CSIBigDecimal valorGT = CSIBigDecimal.getZero();
				try{
					valorGT = new CSIBigDecimal(rs.getBigDecimal("VAL_GT").toString());
				}catch(Throwable t){
				}
				retorno.setValorGT(valorGT);
				CSIBigDecimal valorTotalCancelamentoICMS = CSIBigDecimal.getZero();
				try{
					valorTotalCancelamentoICMS = new CSIBigDecimal(rs.getBigDecimal("VAL_TOTAL_CANC_ICMS").toString());	
				}catch(Throwable t){
				}
				retorno.setValorTotalCancelamentoICMS(valorTotalCancelamentoICMS);
				CSIBigDecimal valorTotalDescontoICMS = CSIBigDecimal.getZero();
				try{
					valorTotalDescontoICMS = new CSIBigDecimal(rs.getBigDecimal("VAL_TOTAL_DESC_ICMS").toString());	
				}catch(Throwable t){
				}
				retorno.setValorTotalDescontoICMS(valorTotalDescontoICMS);
				CSIBigDecimal valorTotalVendaLiquida = CSIBigDecimal.getZero();
				try{
					valorTotalVendaLiquida = new CSIBigDecimal(rs.getBigDecimal("VAL_TOTAL_VENDA_LIQ").toString());
				}catch(Throwable t){
				}
				retorno.setValorTotalVendaLiquida(valorTotalVendaLiquida);
				CSIBigDecimal valorVendaBruta = CSIBigDecimal.getZero();
				try{
					valorVendaBruta = new CSIBigDecimal(rs.getBigDecimal("VAL_VENDA_BRUTA").toString());	
				}catch(Throwable t){
				}
				retorno.setValorVendaBruta(valorVendaBruta);				
			}
		} catch (SQLException se) {
		} catch (Exception ex) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
		} finally {
			closeResultSet(rs);
			closeStatement(ps);


		}
		return retorno;
	}
}
