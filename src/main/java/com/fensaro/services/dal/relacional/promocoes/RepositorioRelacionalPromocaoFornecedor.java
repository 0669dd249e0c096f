/*
 * Stores supplier promotions (PromocaoFornecedor) in a relational database, keyed by promotion
 * code and store code, with insert, update, lookup, existence check and delete. Each operation
 * fetches a named SQL template from GerenciadorTemplateStatement, binds parameters, executes it,
 * and hands any SQLException to the inherited SQL error handler; other failures are wrapped in
 * ExcecaoErroCAD. Insert and update take a connection from the coupler and bind through
 * setCamposPromocao, passing the foreign-key message map built by the constructor. Lookup,
 * existence check and delete use the auto-begin statement and report success to
 * closeConnectionAutoBegin in finally.
 */
package com.fensaro.services.dal.relacional.promocoes;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.promocoes.ChavePromocaoFornecedor;
import com.fensaro.info.promocoes.PromocaoFornecedor;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.promocoes.IntRepositorioPromocoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * @see
 * com.fensaro.services.dal.interfaces.promocoes.IntRepositorioPromocoes 
 */
public class RepositorioRelacionalPromocaoFornecedor extends RepositorioRelacionalGenerico implements IntRepositorioPromocoes{

	/**
	 * HashTable contendo chave=id_fk_da_ChavePromocao / valor=codigo_de_erro_correspondente
	 */
	private Hashtable  map_fk_codMens_inclAltr;
	
	/**
	 * These are not SQL text but keys passed to GerenciadorTemplateStatement.getTemplate, so each
	 * template's parameter order must match the binding code below.
	 */
	private static final String INSERT_PROMOCAO_FORNECEDOR = "INSERT_PROMOCAO_FORNECEDOR";
	private static final String UPDATE_PROMOCAO_FORNECEDOR = "UPDATE_PROMOCAO_FORNECEDOR";
	private static final String BUSCA_PROMOCAO_FORNECEDOR = "BUSCA_PROMOCAO_FORNECEDOR";
	private static final String CONSULTA_PROMOCAO_FORNECEDOR = "CONSULTA_PROMOCAO_FORNECEDOR";
	private static final String DELETE_PROMOCAO_FORNECEDOR = "DELETE_PROMOCAO_FORNECEDOR";
	
	
	
	
	/**
	 * The error map is built right after super so it is ready before any inclui or atualiza call
	 * can need it in a catch block.
	 */
	public RepositorioRelacionalPromocaoFornecedor(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
		
		inicializaHashCodsErro();
	}

	
	
	/**
	 * Matches the row by codigo and loja, which setCamposPromocao binds last in update mode, and
	 * rewrites the description, version and change date.
	 */
	public void atualiza(PromocaoFornecedor promFornec)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (promFornec == null) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for PromocaoFornecedor in UPDATE operation"));
		}
		
		ChavePromocaoFornecedor chave = (ChavePromocaoFornecedor) promFornec.getChave();
		PreparedStatement psUpdatePromFornec = null;
		String comando = "";
		int rows = 0;
		
		try {
			// Uses the same arguments (7 and the physical and logical bank identifiers) as inclui.
			Connection con = this.getAcopladorAPIRel().getMyConnection(7, super.getIdfBancoFisico(), super.getIdfBancoLogico());
			psUpdatePromFornec = con.prepareStatement( comando = GerenciadorTemplateStatement.getTemplate(UPDATE_PROMOCAO_FORNECEDOR));
			
			setCamposPromocao(promFornec, psUpdatePromFornec, false );
			
			rows = psUpdatePromFornec.executeUpdate();
		} catch (SQLException e) {
			// The map sent with the SQL error pairs foreign-key names with message codes, here
			// Fk_PromF_Lj with PROM01.
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e, map_fk_codMens_inclAltr);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally{
			closeStatement(psUpdatePromFornec);	
		}
		
		// Checked after finally, so the statement is closed before the not-found exception leaves;
		// zero rows means no row had that code and store pair.
		if (rows == 0){
			throw new ExcecaoObjetoInexistente();
		}
		
	}
	/**
	 * Parameter 1 is the promotion code and 2 the store code; the result keeps the key from the
	 * argument and takes description, version and change date from the row.
	 */
	public PromocaoFornecedor busca(ChavePromocaoFornecedor chave) throws ExcecaoErroCAD,
				ExcecaoObjetoInexistente {
		if (chave == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChavePromocaoFornecedor in SEARCH operation"));
		}
		PromocaoFornecedor promFornec = null;
		PreparedStatement psBuscaPromocaoFornec = null;
		ResultSet rsPromFornec = null;
		boolean consOK = true;
		String comando = "";
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			psBuscaPromocaoFornec = stmtAutoBegin.getPreparedStatement(comando = GerenciadorTemplateStatement.getTemplate(BUSCA_PROMOCAO_FORNECEDOR));
			psBuscaPromocaoFornec.setString(1, chave.getCodPromocao());
			psBuscaPromocaoFornec.setString(2, chave.getCodLoja());
			rsPromFornec = psBuscaPromocaoFornec.executeQuery();
			
			// An empty result means no promotion for that key.
			if (!rsPromFornec.next()){
				throw new ExcecaoObjetoInexistente();
			}
			promFornec = new PromocaoFornecedor(
											chave.getCodPromocao(),
											chave.getCodLoja(),
											rsPromFornec.getString("Descricao")
											);
			((ObjetoCadastro)promFornec).setNumeroVersao(rsPromFornec.getInt("Numero_Versao"));
			((ObjetoCadastro)promFornec).setDataUltimaAlteracao(ConversorTiposBanco.transformaDataComHora(rsPromFornec.getDate("Data_Hora_Altr")));

		}catch (ExcecaoObjetoInexistente e){
			// Rethrown unchanged so the catch (Exception) below does not wrap the not-found case
			// in ExcecaoErroCAD.
			throw e;
		}catch (SQLException e) {
			e.printStackTrace();
			// consOK false tells closeConnectionAutoBegin that the query failed.
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
		}catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally{
			// Closes in reverse order of opening: result set, statement, then the auto-begin
			// connection.
			closeResultSet(rsPromFornec);
			closeStatement(psBuscaPromocaoFornec);
			closeConnectionAutoBegin(consOK);
		}
		return promFornec;
	}
	/**
	 * Reads the first column of the first row as a count: a count of 3 gives true, 0 gives false,
	 * and a result with no rows also gives false.
	 */
	public boolean consulta(ChavePromocaoFornecedor chave) throws ExcecaoErroCAD {
		if (chave == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChavePromocaoFornecedor in SEARCH operation"));
		}
		PreparedStatement psConsultaPromocaoFornec = null;
		ResultSet rsConsultaPromocaoFornec = null;
		boolean consOK = true;
		String comando = "";
		boolean achou = false;
		
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			psConsultaPromocaoFornec = stmtAutoBegin.getPreparedStatement(comando = GerenciadorTemplateStatement.getTemplate(CONSULTA_PROMOCAO_FORNECEDOR));
			psConsultaPromocaoFornec.setString(1, chave.getCodPromocao());
			psConsultaPromocaoFornec.setString(2, chave.getCodLoja());
			rsConsultaPromocaoFornec = psConsultaPromocaoFornec.executeQuery();
			
			if (rsConsultaPromocaoFornec.next()){
				achou = rsConsultaPromocaoFornec.getInt(1)>0;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally{
			closeResultSet(rsConsultaPromocaoFornec); 
			closeStatement(psConsultaPromocaoFornec); 
			closeConnectionAutoBegin(consOK);
		}
		return achou;
	}
	

	/**
	 * Binds the key like busca; a delete that affects no rows becomes ExcecaoObjetoInexistente,
	 * thrown only after the connection is closed.
	 */
	public void exclui(ChavePromocaoFornecedor chave) throws ExcecaoErroCAD,
																ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChavePromocaoFornecedor in DELETE operation"));
		}
		
		PreparedStatement psDeletePromocaoFornec = null;
		ResultSet rsDeletePromocaoFornec = null;
		boolean consOK = true;
		int rows=0;
		String comando = "";
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			psDeletePromocaoFornec = stmtAutoBegin.getPreparedStatement(comando = GerenciadorTemplateStatement.getTemplate(DELETE_PROMOCAO_FORNECEDOR));
			psDeletePromocaoFornec.setString(1, chave.getCodPromocao());
			psDeletePromocaoFornec.setString(2, chave.getCodLoja());
			rows = psDeletePromocaoFornec.executeUpdate();

		} catch (SQLException e) {
			// Marks the failure before the handler runs, so finally closes the connection as
			// failed even when the handler throws.
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally{
			closeResultSet(rsDeletePromocaoFornec); 
			closeStatement(psDeletePromocaoFornec); 
			closeConnectionAutoBegin(consOK);
		}
		
		if ((rows == 0)){
			throw new ExcecaoObjetoInexistente();
		}
	}
	/**
	 * Binds six parameters, the key first, through setCamposPromocao in insert mode; SQL errors go
	 * to the insert-specific handler together with the foreign-key map.
	 */
	public void inclui(PromocaoFornecedor promFornec)
			throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if (promFornec == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PromocaoFornecedor in INSERT operation"));
		}
		
		String template = "";
		PreparedStatement psInsert = null;

		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(7, super.getIdfBancoFisico(), super.getIdfBancoLogico());
			template = GerenciadorTemplateStatement.getTemplate(INSERT_PROMOCAO_FORNECEDOR); 
			psInsert = con.prepareStatement(template);

			setCamposPromocao(promFornec, psInsert, true);
			psInsert.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_inclAltr);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(psInsert);
		}

	}
	

	/**
	 * Holds a single entry, read by the SQL error handler in inclui and atualiza.
	 */
	private void inicializaHashCodsErro() {
		map_fk_codMens_inclAltr = new Hashtable();
		map_fk_codMens_inclAltr.put("Fk_PromF_Lj", "PROM01");
	}


	/**
	 * Starts two threads on one shared ConcentradorCadastrosComponente: the first calls shutdown
	 * and then beginTransaction(7), the second beginTransaction(7) and then commitTransaction.
	 * Starting them in order does not fix the order in which they run.
	 */
	public static void main(String[] args) {

		
		IntBancoEP banco = null;
	
		try{

			ConcentradorCadastrosComponente conc = new ConcentradorCadastrosComponente(); 
			
			new Thread(
		
				new Runnable(){
					
					public void run(){
						try {
							System.out.println("Primeiro shutdown");
							// Any exception here is printed, so this thread's begin after shutdown
							// is not reached when shutdown fails.
							conc.getCadastroBancoProdutos().shutdown();
							
							
							System.out.println("begin mesma thread");
							conc.getCadastroBancoProdutos().beginTransaction(7);
						} catch (Exception e) {
							 e.printStackTrace();
						}
										
					}
				}
			).start();
			
			new Thread( 
				
				new Runnable(){
				
					public void run(){
						try {
							System.out.println("begin seg thread");
							conc.getCadastroBancoProdutos().beginTransaction(7);

							conc.getCadastroBancoProdutos().commitTransaction();
		
						} catch (Exception e) {
							 e.printStackTrace();
						}
										
					}
				}
			).start();
	    	
		} catch (Exception  e) {
			e.printStackTrace();
			try {
				// Reached only if building the component or starting a thread fails; exceptions
				// inside the threads are caught within run.
				banco.rollbackTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		

	}


	/**
	 * Preenche os parametros na ordem do template de inclusao (ehIncl) ou de atualizacao.
	 */
	private PreparedStatement setCamposPromocao(PromocaoFornecedor promFornec, PreparedStatement pstmt, boolean ehIncl) throws SQLException, ExcecaoErroCAD {
		// pos moves one slot per bind. In insert mode the order is codigo, loja, descricao,
		// version, date, date, six in all; in update mode it is descricao, version, date, codigo,
		// loja, five in all, with the key last.
		int pos = 1;

		if (ehIncl){
			pstmt.setString(pos++, promFornec.getCodigo());
			pstmt.setString(pos++, promFornec.getLoja()); 
		}
		pstmt.setString(pos++, promFornec.getDescricao());
		pstmt.setInt(pos++, promFornec.getNumeroVersao());

		if (ehIncl){
			// Only the insert gets this extra date; each date is a new Data() converted by
			// ConversorTiposBanco.toSqlDate.
			pstmt.setDate(pos++,ConversorTiposBanco.toSqlDate(new Data()));
		}
		
		pstmt.setDate(pos++,ConversorTiposBanco.toSqlDate(new Data()));
		
		
		
		// The key goes last in update mode, after the changed fields, to match the update
		// template.
		if (!ehIncl){
			pstmt.setString(pos ++, promFornec.getCodigo());
			pstmt.setString(pos++, promFornec.getLoja()); 
		}
				
		return pstmt;
	}

}
