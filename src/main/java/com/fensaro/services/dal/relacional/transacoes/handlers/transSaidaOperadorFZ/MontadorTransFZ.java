/*
 * Loads one TransFechamentoZ transaction from a relational database by its transaction key and
 * assembles it with its fiscal data, day totals and two sangria total sets. buscaPorChave first
 * runs a main query built from named SQL templates. Only when that query returns a row does it
 * create a TransFechamentoZExtensivel and let the generic transaction fillers read the same row.
 * It then runs one query per related part and hands the result sets to InstanciadorDadosFiscais
 * and InstanciadorTotalDias. Every statement is bound to the same key through
 * PreeencheValoresChaveTransacaoWrapper, and main is a command-line harness that fetches one fixed
 * key and prints the result.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacaoComAutorizacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Builds transactions from query results, using the result-set and statement closing helpers it
 * inherits from InstanciadorUtilGenerico; callers get the shared instance through getMyInstance.
 */
public class MontadorTransFZ
	extends InstanciadorUtilGenerico
	implements IntMontadorTransacao
{
	/**
	 * Shared instance, created by the first getMyInstance call and reused afterwards.
	 */
	private static MontadorTransFZ instanciaUnica = null;

	//chaves de templates
	static final String	BUSCA_FZ_POR_CHAVE 					 	= "BUSCA_FZ_POR_CHAVE";
	/**
	 * The BUSCA_* keys name SQL templates fetched through GerenciadorTemplateStatement; each query
	 * is bound with the transaction key starting at parameter 1.
	 */
	static final String	BUSCA_TOTAL_OPERACAO_RECBTO			 	= "BUSCA_TOTAL_OPERACAO_RECBTO";
	static final String BUSCA_TOTAL_FIDELIZACAO					= "BUSCA_TOTAL_FIDELIZACAO";
	static final String BUSCA_TOTAL_IMPOSTO		 			 	= "BUSCA_TOTAL_IMPOSTO";
	static final String	BUSCA_DADOS_FISCAIS						= "BUSCA_DADOS_FISCAIS";
	/**
	 * Used as a column label on the main query row, not as a template key.
	 */
	static final String FUNDO_TROCO								= "FUNDO_TROCO";

	static final String	LABELS_TRANS_INFEX_INFDET				= "LABELS_TRANS_INFEX_INFDET";

	static final String	LABELS_TRANS_SAIDA_FZ 					= "LABELS_TRANS_SAIDA_FZ";
	/**
	 * Fragment templates for table names and where clauses, passed to preencheTemplate to build
	 * the main query.
	 */
	static final String	NOMES_TABELAS_BASICAS 					= "NOMES_TABELAS_BASICAS";
	/**
	 * Column label read from the main query row for the client count.
	 */
	static final String	QTD_TOTAL_CLIENTES						= "QTD_TOTAL_CLIENTES";

	static final String	WHERE_TABELAS_BASICAS 					= "WHERE_TABELAS_BASICAS";
	static final String	WHERE_TABELAS_TRANS_SAIDA_FZ			= "WHERE_TABELAS_TRANS_SAIDA_FZ";


	/**
	 * BUSCA_TOTAL_RECEBTO is run several times with a different fifth parameter.
	 */
	static final String	BUSCA_TOTAL_SECAO						= "BUSCA_TOTAL_SECAO";
	static final String BUSCA_TOTAL_RECEBTO						= "BUSCA_TOTAL_RECEBTO";

	
	/**
	 * Private so that instances come only from getMyInstance.
	 */
	private MontadorTransFZ()
	{
	}

	/**
	 * Returns the assembled transaction; throws ExcecaoObjetoInexistente when the main query has
	 * no row and ExcecaoErroCAD for SQL or ExcecaoLocal failures. The connection belongs to the
	 * caller and is not closed here.
	 */
	public Transacao buscaPorChave(ChaveTransacao chave, Connection con) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{

		TransFechamentoZ transFz = null;
		// Reassigned inside each prepareStatement call, so the SQLException handler can report the
		// SQL of the step that failed.
		String templateCorrente="";
		PreparedStatement pstmtTransFz = null;
		PreparedStatement pstmtDadosFiscais = null;
		PreparedStatement pstmtTotaisOperacao = null;
		PreparedStatement pstmtTotalFidel = null;
		PreparedStatement pstmtTotalImposto = null;
		PreparedStatement pstmtTotalSecao = null;
		PreparedStatement pstmtTotalRecebto = null;
		ConjuntoTotalRecebimento conjSangriaCCB , conjSangriaFinivest;


		ResultSet resSaiFz = null;
		ResultSet resDadosFiscais = null;
		ResultSet resTotaisOperacao = null;
		ResultSet resTotaisFidel = null;
		ResultSet resTotalImposto = null;
		ResultSet resTotalSecao = null;
		ResultSet resTotalRecebto = null, resTotalRecebtoCCB = null, resTotalRecebtoFinivest = null;

		// Decides after the finally block whether to return the transaction or throw the not-found
		// exception.
		boolean achou = false;

		try
		{
			// Builds the main query from the BUSCA_FZ_POR_CHAVE template, passing "%" and the
			// table-name and where-clause fragments.
			templateCorrente =
				GerenciadorTemplateStatement.preencheTemplate(
					BUSCA_FZ_POR_CHAVE,
					"%",
					new String[] {
						GerenciadorTemplateStatement.getTemplate(NOMES_TABELAS_BASICAS),
						GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_BASICAS),
						GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_TRANS_SAIDA_FZ)});
			System.out.println(
				new StringBuffer("InstanciadorTransFZ::buscaPorChave()::templateCorrente: ").append(templateCorrente).toString());

			pstmtTransFz = con.prepareStatement(templateCorrente);
			// Binds the key values starting at parameter 1; the returned statement replaces the
			// local one.
			pstmtTransFz = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTransFz, chave, 1);

			resSaiFz = pstmtTransFz.executeQuery();
			if (resSaiFz.next())
			{
				// Caso exista a transação de FZ preenche os dados.
				int  totalClientes = resSaiFz.getInt(QTD_TOTAL_CLIENTES);
				// A null fund value from the database becomes zero; otherwise it is copied through
				// its string form into a CSIBigDecimal.
				CSIBigDecimal fundoTroco =
					(resSaiFz.getBigDecimal(FUNDO_TROCO) != null
						? new CSIBigDecimal(resSaiFz.getBigDecimal(FUNDO_TROCO).toString())
						: new CSIBigDecimal("0"));
				// Left null at construction; fiscal data and day totals are set only after their
				// own queries have run.
				TotalDia totalDia = null;
				DadosFiscais dadosFiscais = null;

				transFz =
					new TransFechamentoZExtensivel(
						chave.getNumero(),
						chave.getCodigoPdv(),
						chave.getData(),
						totalClientes,
						totalDia,
						dadosFiscais,
						fundoTroco, 
						chave.getCodigoLoja());

				// Both fillers read more columns from the current row of resSaiFz, so they must
				// run before the related queries and before the finally block closes it.
				transFz = (TransFechamentoZ) InstanciadorTransacaoComAutorizacao.getMyInstance().preencheDados(transFz, resSaiFz);
				transFz = (TransFechamentoZ) InstanciadorTransacao.getMyInstance().preencheDados(transFz, resSaiFz);
				achou = true;

				pstmtDadosFiscais =  con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_DADOS_FISCAIS));
				pstmtDadosFiscais = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtDadosFiscais, chave, 1);
				resDadosFiscais = pstmtDadosFiscais.executeQuery ();
				// InstanciadorDadosFiscais turns the fiscal-data result set into the object stored
				// on the transaction.
				transFz.setDadosFiscais(InstanciadorDadosFiscais.getMyInstance().criaDadosFiscais(resDadosFiscais));

				pstmtTotaisOperacao = con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_TOTAL_OPERACAO_RECBTO));
				pstmtTotaisOperacao = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTotaisOperacao, chave, 1);
				// These result sets stay open because criaTotalDia reads them all together further
				// down; their statements must not be closed before that call.
				resTotaisOperacao = pstmtTotaisOperacao.executeQuery();

				pstmtTotalFidel =  con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_TOTAL_FIDELIZACAO));
				pstmtTotalFidel = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTotalFidel, chave, 1);
				resTotaisFidel = pstmtTotalFidel.executeQuery();

				pstmtTotalImposto =  con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_TOTAL_IMPOSTO));
				pstmtTotalImposto = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTotalImposto, chave, 1);
				resTotalImposto = pstmtTotalImposto.executeQuery();

				pstmtTotalSecao =  con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_TOTAL_SECAO));
				pstmtTotalSecao = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTotalSecao, chave, 1);
				resTotalSecao = pstmtTotalSecao.executeQuery();
				
				pstmtTotalRecebto =  con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_TOTAL_RECEBTO));
				pstmtTotalRecebto = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtTotalRecebto, chave, 1);
				// Run with code "1" feeds the day total; runs "2" and "3" become the CCB and
				// Finivest sangria sets. All three share this single statement, so it is closed
				// only once in the finally block.
				// Parameter 5 is the only one changed between runs; the key parameters set by
				// setaValoresChave stay bound. Re-executing a statement closes the result set it
				// returned before, so the "1" run, which criaTotalDia reads below, comes last.
				pstmtTotalRecebto.setString(5,"2");
				resTotalRecebtoCCB = pstmtTotalRecebto.executeQuery();
				conjSangriaCCB = InstanciadorTotalDias.getMyInstance().criaConjTotalRecbto(resTotalRecebtoCCB);

				pstmtTotalRecebto.setString(5,"3");
				resTotalRecebtoFinivest = pstmtTotalRecebto.executeQuery();
				conjSangriaFinivest = InstanciadorTotalDias.getMyInstance().criaConjTotalRecbto(resTotalRecebtoFinivest);

				pstmtTotalRecebto.setString(5,"1");
				resTotalRecebto = pstmtTotalRecebto.executeQuery();
				
				transFz.setTotalDia(
					InstanciadorTotalDias.getMyInstance().criaTotalDia(
						resTotaisOperacao, 
						resTotaisFidel, 
						resTotalImposto, 
						resTotalSecao,
						resTotalRecebto ));
				
				// Setters are called only when a set was built; the casts hold as long as the
				// preencheDados calls return an object of the type created above.
				if (conjSangriaCCB != null)
					((TransFechamentoZExtensivel) transFz).setTotalDiaSangriaCCB(conjSangriaCCB);
				
				if (conjSangriaFinivest != null)
					((TransFechamentoZExtensivel) transFz).setTotalDiaSangriaFinivest(conjSangriaFinivest);
			}
			else
			{
				//Não existe a transação de FZ
				achou = false;
			}

		}
		catch (SQLException sqle)
		{
			// Wraps the SQL error with the template text that was being prepared or run.
			throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
		}
		catch (ExcecaoLocal e)
		{
			ExcecaoErroCAD ex = new ExcecaoErroCAD(e);
			throw ex;
		}
		finally
		{   closeResultSet(resSaiFz);
			// Runs on success, on not-found and on error alike, closing every result set before
			// any statement.
			closeResultSet( resDadosFiscais);
			closeResultSet(resTotaisOperacao);
			closeResultSet(resTotaisFidel);
			closeResultSet(resTotalImposto);
			closeResultSet(resTotalSecao);
			closeResultSet(resTotalRecebto);
			closeResultSet(resTotalRecebtoCCB);
			closeResultSet(resTotalRecebtoFinivest);
			
			closeStatement(pstmtTransFz);
			closeStatement(pstmtDadosFiscais);
			closeStatement(pstmtTotaisOperacao);
			closeStatement(pstmtTotalFidel);
			closeStatement(pstmtTotalImposto);
			closeStatement(pstmtTotalSecao);
			closeStatement(pstmtTotalRecebto);
		}
		// Prints null when no row was found.
		System.out.println(new StringBuffer("InstanciadorTransFZ::buscaPorChave()::FIM: ").append(transFz).toString());

		// The not-found exception is thrown only after the finally block has released every
		// resource.
		if(achou)
			return transFz;
		else
		{
			System.out.println("MontadorTransFz::buscaPorChave()::objeto inexistente");
			throw new ExcecaoObjetoInexistente();
		}


	}
	
	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static MontadorTransFZ getMyInstance()
	{
		if (instanciaUnica == null)
			instanciaUnica = new MontadorTransFZ();
		return instanciaUnica;
	}

	/**
	 * Command-line check: opens its own connection, fetches one fixed key and prints the
	 * transaction fields, its exception reports and its sangria totals.
	 */
	public static void main(String[] args)
	{
		Connection con = null;
		try
		{
			// Loads the JDBC driver class by name so that DriverManager can find it.
			Class.forName("oracle.jdbc.driver.OracleDriver");
			con = DriverManager.getConnection("jdbc:oracle:thin:@192.168.1.10:1521:csi02", "USUARIO_TESTE", "SENHA_TESTE");
			// Auto-commit is on; the lookup below only reads.
			con.setAutoCommit(true);
			TransFechamentoZ tranFZ = (TransFechamentoZ)MontadorTransFZ.getMyInstance().buscaPorChave(
				new ChaveTransacao (new Data(7, 10, 2002), "1", 37, "0002"), con);
			System.out.println(new StringBuffer("tranFZ.getChaveString(): ").append(tranFZ.getChaveString()).toString());
			System.out.println(new StringBuffer("tranFZ.getData(): ").append(tranFZ.getData()).toString());
			System.out.println(new StringBuffer("tranFZ.getDataAbertura(): ").append(tranFZ.getDataAbertura()).toString());
			System.out.println(new StringBuffer("tranFZ.getDataInicioValidade(): ").append(tranFZ.getDataInicioValidade()).toString());
			System.out.println(new StringBuffer("tranFZ.isProcessadoSP(): ").append(tranFZ.isProcessadoSP()).toString());
			System.out.println(new StringBuffer("tranFZ.getEventoAutorizacao(): ").append(tranFZ.getEventoAutorizacao()).toString());
			System.out.println(new StringBuffer("tranFZ.getFundoTroco(): ").append(tranFZ.getFundoTroco()).toString());
			System.out.println(new StringBuffer("tranFZ.getGenerico(): ").append(tranFZ.getGenerico()).toString());
			System.out.println(new StringBuffer("tranFZ.getNumeroVersao(): ").append(tranFZ.getNumeroVersao()).toString());
			System.out.println(new StringBuffer("tranFZ.getOrigemTransacao(): ").append(tranFZ.getOrigemTransacao()).toString());
			System.out.println(new StringBuffer("tranFZ.getStatus(): ").append(tranFZ.getStatus()).toString());
			System.out.println(new StringBuffer("tranFZ.getTipoTransacao(): ").append(tranFZ.getTipoTransacao()).toString());
			System.out.println(new StringBuffer("tranFZ.getTotalClientes(): ").append(tranFZ.getTotalClientes()).toString());
			System.out.println(new StringBuffer("tranFZ.getUsuarioAutorizacao(): ").append(tranFZ.getUsuarioAutorizacao()).toString());
			System.out.println(new StringBuffer("tranFZ.getTotalDia().getTotaisSangria(): ").append(tranFZ.getTotalDia().getTotaisSangria()).toString());
			
			
			// Prints each exception report and its detail lines, if the transaction carries any.
			ConjuntoInformeExcecao conjInfExec = tranFZ.getInformeExcecao();
			if(conjInfExec != null)
			{
				Enumeration enumeration = conjInfExec.elementos();
				while(enumeration.hasMoreElements())
				{
					InformeExcecao infExec = (InformeExcecao)enumeration.nextElement();
					System.out.println(new StringBuffer("  infExec.getChaveString(): ").append(infExec.getChaveString()).toString());
					System.out.println(new StringBuffer("  infExec.getCodigoMensagem(): ").append(infExec.getCodigoMensagem()).toString());
					System.out.println(new StringBuffer("  infExec.getComplemento(): ").append(infExec.getComplemento()).toString());
					System.out.println(new StringBuffer("  infExec.getHora(): ").append(infExec.getHora()).toString());
					System.out.println(new StringBuffer("  infExec.getNomeExcecao(): ").append(infExec.getNomeExcecao()).toString());
					String[] detalhes = infExec.getInformacoesDetalhe();
					if(detalhes!=null)
					{
						for (int i = 0; i < detalhes.length; i++)
						{
							System.out.println(new StringBuffer("  \t\tdetalhes[").append(i).append("]: ").append(detalhes[i]).toString());
						}
					}
				}
			}
			
			// Lists the keys of the sangria totals held in the day totals.
			ConjuntoTotalRecebimento conjTotRecebto = tranFZ.getTotalDia().getTotaisSangria();
			if(conjTotRecebto != null)
			{
				Enumeration enumeration = conjTotRecebto.elementos();
				while(enumeration.hasMoreElements())
				{
					TotalRecebimento totRecebto = (TotalRecebimento)enumeration.nextElement();
					System.out.println(new StringBuffer("  totRecebto.getChaveString(): ").append(totRecebto.getChaveString()).toString());
				}
			}

		}
		catch (Exception e)
		{
			// Any failure, including the not-found exception, is only printed as a stack trace.
			e.printStackTrace();
		}

	}
}
