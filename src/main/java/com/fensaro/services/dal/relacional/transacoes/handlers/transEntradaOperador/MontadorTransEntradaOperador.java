/*
 * Reads one entry-operator transaction from the database by its key and builds the
 * TransEntradaOperador object. buscaPorChave assembles the query from a main template and three
 * fragment templates, binds the key from parameter 1, and reads the first row. From that row it
 * constructs the transaction and lets the authorization and base transaction instanciadores copy
 * their columns. It then sets fundo troco, operator key, audit dates and version number. A missing
 * row raises ExcecaoObjetoInexistente, SQL failures are wrapped as ExcecaoErroCAD, and
 * getMyInstance serves one shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacaoComAutorizacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** 
 * Implementacao do "montador" do objeto de transacao a partir do banco de
 * dados.
 */
public class MontadorTransEntradaOperador extends InstanciadorUtilGenerico
implements IntMontadorTransacao
{
	/** 
	 * Implementacao como um singleton visto que essa Classe nao tem nenhuma atributo
	 * e barateia a relizacao do processo.
	 */
	private static MontadorTransEntradaOperador instanciaUnica;
	
	/**
	 * Codes of templates looked up through GerenciadorTemplateStatement: the main lookup query and
	 * the fragments inserted into it.
	 */
	private static final String NOMES_TABELAS_BASICAS           = "NOMES_TABELAS_BASICAS";
	private static final String WHERE_TABELAS_BASICAS           = "WHERE_TABELAS_BASICAS";
	private static final String BUSCA_TRANS_ENT_OPERADOR_POR_CHAVE = "BUSCA_TRANS_ENT_OPERADOR_POR_CHAVE";
	private static final String WHERE_TABELAS_TRANS_ENT_OPERADOR= "WHERE_TABELAS_TRANS_ENT_OPERADOR";  
	
	/**
	 * Result-set column names for the operator code and the fundo troco amount.
	 */
	private static final String COD_OPERADOR 				= "Cod_Operador";
	private static final String VALOR_FUNDO_TROCO 			= "Valor_Fundo_Troco";
	
	/**
	 * Construtor default privado para garantir "singularidade".
	 */
	private MontadorTransEntradaOperador()
	{
		// Private, so getMyInstance is the only source of instances.
		super();
	}
	
        
        /**
         * Busca a transacao de entrada de operador pela chave informada.
         */
        public Transacao buscaPorChave(ChaveTransacao chave, Connection con)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD
        {
        	
        	// Declared outside the try so the catch blocks can report whatever SQL text had been
        	// assembled when the failure happened.
        	String templateCorrente = "";
        	TransEntradaOperador transacao = null;
        	ChaveString chaveOperador = null;
        	
        	PreparedStatement pstmtTransEntOperador         = null;
                
        	ResultSet resTransEntOperador         = null;
        	
        	try
        	{
        		// The three fragment templates (table names, basic WHERE clause, entry-operator
        		// WHERE clause) go with the marker "%" to preencheTemplate. It combines them with
        		// the BUSCA_TRANS_ENT_OPERADOR_POR_CHAVE template into the final SQL.
        		templateCorrente =
        			GerenciadorTemplateStatement.preencheTemplate(
        					MontadorTransEntradaOperador.BUSCA_TRANS_ENT_OPERADOR_POR_CHAVE,
        					"%",
        					new String[]
        					{
        					GerenciadorTemplateStatement.getTemplate(MontadorTransEntradaOperador.NOMES_TABELAS_BASICAS),
        					GerenciadorTemplateStatement.getTemplate(MontadorTransEntradaOperador.WHERE_TABELAS_BASICAS),
        					GerenciadorTemplateStatement.getTemplate(MontadorTransEntradaOperador.WHERE_TABELAS_TRANS_ENT_OPERADOR)
        					});
        		
        		// Writes the assembled SQL to standard output on every call.
        		System.out.println(
        				"MontadorTransPagto::buscaPorChave()::templateCorrente: " + templateCorrente);

        		pstmtTransEntOperador   = con.prepareStatement(templateCorrente);
        		// Key values are bound starting at parameter 1, so the key columns must be the
        		// first placeholders in the assembled query.
        		pstmtTransEntOperador   = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTransEntOperador, chave, 1);

        		resTransEntOperador    = pstmtTransEntOperador.executeQuery();

        		// Only the first row is read and any further rows are ignored. If there is no row
        		// at all, the method throws ExcecaoObjetoInexistente with the key in its message.
        		if(resTransEntOperador.next())
        		{
        			// The operator code column is wrapped as a ChaveString. It is used in the
        			// constructor and set again after the instanciadores run.
        			chaveOperador = new ChaveString(
        					resTransEntOperador.getString(MontadorTransEntradaOperador.COD_OPERADOR));

        			// Number, PDV, date and store come from the requested key, not from the row.
        			// The zero fundo troco given here is overwritten from Valor_Fundo_Troco below.
        			transacao = new TransEntradaOperador(			
        						chave.getNumero(),
	        					chave.getCodigoPdv(),
	        					chave.getData(),
	        					chaveOperador,
	        					new CSIBigDecimal("0"),
	        					chave.getCodigoLoja());
        			
        			
        			// Authorization columns are copied first, then base transaction columns. Each
        			// preencheDados returns a broader type, hence the casts back.
        			transacao = (TransEntradaOperador) InstanciadorTransacaoComAutorizacao.getMyInstance().preencheDados(transacao, resTransEntOperador);
        			
                    transacao 
                    = (TransEntradaOperador) InstanciadorTransacao.getMyInstance().preencheDados(
                    transacao, resTransEntOperador);
                    
                    // Valor_Fundo_Troco must not be NULL, since getBigDecimal then returns null
                    // and toString throws NullPointerException. After it, the operator key is set
                    // again and the inclusion and alteration dates come from Data_Hora_Incl and
                    // Data_Hora_Altr through ConversorTiposBanco. The version comes from
                    // Numero_Versao.
                    transacao.setFundoTroco(
                    	new CSIBigDecimal(
                    		resTransEntOperador.getBigDecimal(
                    			MontadorTransEntradaOperador.VALOR_FUNDO_TROCO).toString()));
                    
                    ((TransacaoComOperador) transacao).setChaveOperador(chaveOperador);
                    
                    ((ObjetoCadastro) transacao).setDataInicioValidade(
                    		ConversorTiposBanco.transformaData(resTransEntOperador.getDate("Data_Hora_Incl")));

        			((ObjetoCadastro) transacao).setDataUltimaAlteracao(
        					ConversorTiposBanco.transformaData(resTransEntOperador.getDate("Data_Hora_Altr")));

        			((ObjetoCadastro) transacao).setNumeroVersao(
        					resTransEntOperador.getInt("Numero_Versao"));
        		}
        		else
        			throw new ExcecaoObjetoInexistente("chave transacao: " + chave);
        	}
        	catch(SQLException sqle)
        	{
        		// SQL errors carry the assembled template text and the original SQLException
        		// inside an ExcecaoLocal.
        		throw new ExcecaoErroCAD(
        				new ExcecaoLocal("", "", templateCorrente, sqle));
        	}
        	catch(ExcecaoLocal e)
        	{
        		// An ExcecaoLocal raised inside the try is rethrown wrapped in ExcecaoErroCAD.
        		throw new ExcecaoErroCAD(e);
        	}
        	finally
        	{
        		// The result set is closed before its statement, on every path.
        		closeResultSet(resTransEntOperador);
        		closeStatement(pstmtTransEntOperador);
        	}
        	// Reached only when a row was found and no exception occurred, so the returned
        	// transaction is the one built from that row.
        	System.out.println("MontadorTransPagto::buscaPorChave()::FIM: " + transacao);
        	return transacao;
        }
           
        /**
         * Manual test: connects with auto-commit on and reads the transaction keyed by PDV "1",
         * number 2086 and store "0002". It then prints its key, operator, fundo troco, audit dates
         * and status.
         */
        public static void main(String[] args)
        {
        	Connection con = null;
        	try
        	{
        		Class.forName("oracle.jdbc.driver.OracleDriver");	
        		con = DriverManager.getConnection("jdbc:oracle:thin:@192.168.1.10:1521:csi02", "usuario_teste","<senha>");
        		con.setAutoCommit(true);

        		TransEntradaOperador trans = (TransEntradaOperador ) getMyInstance().buscaPorChave(
        				new ChaveTransacao(new Data(07,10,2002),"1",2086,"0002"),
        				con);

        		System.out.println("###############     INICIO    ###############");
        		System.out.println("trans.getChaveString() =  " + ((TransacaoComOperador) trans).getChaveString());
        		// buscaPorChave always sets a newly built operator key, so this toString does not
        		// meet a null.
        		System.out.println("trans.getChaveOperador() = " + ((TransacaoComOperador) trans).getChaveOperador().toString());
        		System.out.println("trans.getFundoTroco() = " + trans.getFundoTroco());
                System.out.println("trans.getDataInicioValidade = " + ((ObjetoCadastro) trans).getDataInicioValidade());
        		System.out.println("trans.getDataUltimaAlteracao = " + ((ObjetoCadastro) trans).getDataUltimaAlteracao());
                System.out.println("trans.getTroco().getStatus() = " + ((Transacao) trans).getStatus());
        		System.out.println("################     FIM     #################");
        	}
        	catch(Exception e)
        	{ 
        		e.printStackTrace();
        	}
        }

	/**
	 * Retorna uma instancia de um objeto dessa classe.
	 */
	public static MontadorTransEntradaOperador getMyInstance()
	{
		// Created on the first call and shared afterwards.
		if(instanciaUnica == null)
			instanciaUnica = new MontadorTransEntradaOperador();
	
		return instanciaUnica;
	}
	//Fim.Method[getMyInstance]
}
//Fim.Class[MontadorTransEntradaOperador]
