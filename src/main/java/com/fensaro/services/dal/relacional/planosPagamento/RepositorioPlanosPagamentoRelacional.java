/*
 * Stores and loads payment plans in a relational database, using SQL templates looked up by the
 * string identifiers declared below. Each plan is one main row plus child rows: week days,
 * month-day intervals, stores, receipt forms, macros, user, role, merchandise and product access,
 * entry plans, instalments, factor ranges, day ranges, and fixed or IOF-based due dates. Reading
 * starts in getObjeto, which reads the plan type from the main row, builds an a vista plan itself
 * or hands over to buscaPlanoAPrazo, and then fills access lists and children through the busca
 * and associa helpers on the same connection. Writing uses setCampos for the main row and the
 * inserirPlano helpers for the children; atualiza deletes every child set and writes it again, and
 * exclui removes the children before the plan row. Two static maps turn foreign-key constraint
 * names into message codes for the SQL error handler.
 */
package com.fensaro.services.dal.relacional.planosPagamento;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.planosPagamentos.ConjuntoFaixaFator;
import com.fensaro.info.planosPagamentos.ConjuntoFormaComprovante;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.ConjuntoPlanoAVista;
import com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazoVencimentoFixo;
import com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazoVencimentoVariavelIOF;
import com.fensaro.info.planosPagamentos.Entrada;
import com.fensaro.info.planosPagamentos.FaixaDias;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosExternos;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.planosPagamentos.VencimentoFixo;
import com.fensaro.info.planosPagamentos.VencimentoVariavelIOF;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.recebimentos.FormaRecebimentoDeRelacionamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.AcessoUsuario;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioPlanosPagamento;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoAssociacaoPlanoComEventoNaoPermitida;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.planosEventos.AnalisadorPlanosEventos;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Public read methods get their connection from a StatementAutoBegin and pass it down, so every
 * query for one plan runs on that one connection while the main result set stays open. Write
 * methods take their connection from getAcopladorAPIRel with this repository's physical and
 * logical database ids. exclui and atualiza call rollbackTransaction on that same pair when a step
 * fails, so a failed step undoes the earlier statements of the same call together.
 */
public class RepositorioPlanosPagamentoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioPlanosPagamento
{

	
		// ************* Identificadores dos statements utilizados no repositrio *********
		private final static String BUSCA_PLANO_COMPROVANTE			= "BUSCA_PLANO_COMPROVANTE";
		private final static String BUSCA_PLANO_ENTR				= "BUSCA_PLANO_ENTR";
		private final static String BUSCA_PLANO_FAIXAFATOR			= "BUSCA_PLANO_FAIXAFATOR";
		private final static String BUSCA_PLANO_INTV				= "BUSCA_PLANO_INTV";
		private final static String BUSCA_PLANO_MACRO				= "BUSCA_PLANO_MACRO";
		private final static String BUSCA_PLANO_PAGTO				= "BUSCA_PLANO_PAGTO";
		private final static String BUSCA_PLANO_PAGTO_PRAZO			= "BUSCA_PLANO_PAGTO_PRAZO";
		private final static String BUSCA_PLANO_PARCELA				= "BUSCA_PLANO_PARCELA";
		private final static String BUSCA_PLANO_SEMN				= "BUSCA_PLANO_SEMN";
		/**
		 * The template key looked up is the string value, which differs from the constant name, so
		 * the template catalogue must register the longer text under which this statement is
		 * found.
		 */
		private final static String BUSCA_PLANO_VCTO_VAR_IOF		= "BUSCA_PLANO_VENCIMENTO_VARIAVEL_IOF";
		private final static String BUSCA_PLANO_VCTO_FIXO			= "BUSCA_PLANO_VCTO_FIXO";
		private final static String BUSCA_TODOS_PLANO_PAGTO			= "BUSCA_TODOS_PLANO_PAGTO";
		private final static String CONSULTA_PLANO_PAGTO			= "CONSULTA_PLANO_PAGTO";
		private final static String DELETE_PLANO_APRAZO				= "DELETE_PLANO_APRAZO";
		private final static String DELETE_PLANO_COMPROVANTE		= "DELETE_PLANO_COMPROVANTE";
		private final static String DELETE_PLANO_ENT				= "DELETE_PLANO_ENT";
		private final static String DELETE_PLANO_FAIXAFATOR			= "DELETE_PLANO_FAIXAFATOR";
		private final static String DELETE_PLANO_INTV				= "DELETE_PLANO_INTV";
		private final static String DELETE_PLANO_LOJA				= "DELETE_PLANO_LOJA";
		private final static String DELETE_PLANO_MACRO				= "DELETE_PLANO_MACRO";
		private final static String DELETE_PLANO_PAGTO				= "DELETE_PLANO_PAGTO";
		private final static String DELETE_PLANO_PARCELA			= "DELETE_PLANO_PARCELA";
		private final static String DELETE_PLANO_SEMN				= "DELETE_PLANO_SEMN";
		private final static String INSERT_PLAN_FATORFAIXA			= "INSERT_PLAN_FATORFAIXA";
		private final static String INSERT_PLAN_FAIXADIAS			= "INSERT_PLAN_FAIXADIAS";
		private final static String BUSCA_PLANO_FAIXADIAS			= "BUSCA_PLANO_FAIXADIAS";
		private final static String DELETE_PLANO_FAIXADIAS			= "DELETE_PLANO_FAIXADIAS";
		private final static String INSERT_PLAN_PARCELA				= "INSERT_PLAN_PARCELA";
		private final static String INSERT_PLANO_PAGTO				= "INSERT_PLANO_PAGTO";
		private final static String INSERT_PLANPAGTO_ENTR			= "INSERT_PLANPAGTO_ENTR";
		private final static String INSERT_PLANPAGTO_FORMRECB		= "INSERT_PLANPAGTO_FORMRECB";
		private final static String INSERT_PLANPAGTO_INTV			= "INSERT_PLANPAGTO_INTV";
		private final static String INSERT_PLANPAGTO_LOJA			= "INSERT_PLANPAGTO_LOJA";
		private final static String INSERT_PLANPAGTO_MACCNP			= "INSERT_PLANPAGTO_MACCNP";
		private final static String INSERT_PLANPAGTO_PRAZO			= "INSERT_PLANPAGTO_PRAZO";
		private final static String INSERT_PLANPAGTO_SEMN			= "INSERT_PLANPAGTO_SEMN";
		private final static String UPDATE_PLANO_PAGTO				= "UPDATE_PLANO_PAGTO";

		// ****************************************************************************

		private final static int VENCIMENTO_DATA 		= 6;
		/**
		 * Codes written to the instalment Tipo_Vencimento column to say which due-date form a
		 * Parcela uses. inserirPlanoAPrazo writes these codes and buscaParcela switches on them,
		 * so both sides must keep the same three values. A stored code that matches none of them
		 * loads as an instalment without a due date.
		 */
		private final static int VENCIMENTO_DIA_MES 	= 8;
		private final static int VENCIMENTO_FIXO_MES 	= 7;

		/**
		 * Template keys for the access tables (roles, merchandise, users, products) and for the
		 * lookups that list plans by name or read macro names.
		 */
		private final static String DELETE_FUNC_PLANPAGTO = "DELETE_FUNC_PLANPAGTO";
		private final static String DELETE_MERC_PLANPAGTO = "DELETE_MERC_PLANPAGTO";
		private final static String DELETE_USER_PLANPAGTO = "DELETE_USER_PLANPAGTO";
		private final static String INSERT_PLANPAGTO_FUNC = "INSERT_PLANPAGTO_FUNC";
		private final static String INSERT_PLANPAGTO_MERC = "INSERT_PLANPAGTO_MERC";
		private final static String INSERT_PLANPAGTO_USER = "INSERT_PLANPAGTO_USER";
		private final static String BUSCA_NOMES_MACRO_OPERACOES = "BUSCA_NOMES_MACRO_OPERACOES";
		private final static String BUSCA_PLANO_FUNCAO = "BUSCA_PLANO_FUNCAO";
		private final static String BUSCA_PLANO_MERCADOLOGICO = "BUSCA_PLANO_MERCADOLOGICO";

		private final static String BUSCA_PLANO_PRODUTO = "BUSCA_PLANO_PRODUTO";
		private final static String BUSCA_PLANO_USUARIO = "BUSCA_PLANO_USUARIO";
		private final static String BUSCA_PLANOS_POR_NOME = "BUSCA_PLANOS_POR_NOME";
		private final static String BUSCA_PLANOS_POR_NOME_TIPO = "BUSCA_PLANOS_POR_NOME_TIPO";
		private final static String BUSCA_VERSAO_REG_PLANO = "BUSCA_VERSAO_REG_PLANO";
		private final static String DELETE_PROD_PLANPAGTO = "DELETE_PROD_PLANPAGTO";
		/**
		 * Declared with a fixed value but not read by any method of this class.
		 */
		private final static int IDF_TB_PLANO = 1022;
		private final static String INSERT_PLANPAGTO_PROD = "INSERT_PLANPAGTO_PROD";

		private final static String BUSCA_PLANOS_EVREC_POR_NOME = "BUSCA_PLANOS_EVREC_POR_NOME";
		
		private final static String DELETE_PLAN_VCTO_VARIAVEL_IOF = "DELETE_PLAN_VCTO_VARIAVEL_IOF";		
		private final static String INSERT_PLAN_VCTO_VARIAVEL_IOF = "INSERT_PLAN_VCTO_VARIAVEL_IOF";
		private final static String DELETE_PLAN_VCTO_FIXO = "DELETE_PLAN_VCTO_FIXO";
		private final static String INSERT_PLAN_VCTO_FIXO = "INSERT_PLAN_VCTO_FIXO";
		
		
		private final static String BUSCA_PLANO_LOJA= "BUSCA_PLANO_LOJA";
		
		private static final String SELECT_ID_MAX_PLANO_PAGAMENTO = "SELECT_ID_MAX_PLANO_PAGAMENTO";

		
		/**
		 * Its template holds a single "?" marker, which buscaPlanoPorCodsPlano replaces with one
		 * placeholder per requested code before preparing the statement.
		 */
		private static final String BUSCA_PLANO_POR_CODIGOS_PLANO ="BUSCA_PLANO_POR_CODIGOS_PLANO";


	/**
	 * Maps foreign-key constraint names to message codes for SQL errors raised while inserting or
	 * updating a plan and its children. inicializaHashCodsErro fills it. Because the map is
	 * static, all repository instances share it, and each constructor call writes the same keys
	 * again with the same values.
	 */
	static final Hashtable map_fk_codMens_incAlt = new Hashtable();
	/**
	 * Same kind of mapping, used only by exclui. It turns a constraint that blocks deletion of the
	 * plan row into its message code through levantaExcecaoEmExclusao.
	 */
	static final Hashtable map_fk_codMens_exclusao = new Hashtable();
	private boolean cargaBase=false;
	
	public boolean isCargaBase() {
		return cargaBase;
	}

	public void setCargaBase(boolean cargaBase) {
		this.cargaBase = cargaBase;
	}
	
	/**
	 * The superclass records the logical and physical database ids that every getMyConnection and
	 * rollback call here relies on. The error maps are filled afterwards so that a later SQL
	 * failure can be translated by constraint name.
	 */
	public RepositorioPlanosPagamentoRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
		super(idfBancoLogico, idfBancoFisico);
		inicializaHashCodsErro();
	}
	
	/**
	*@return coleo de PlanoPagamento de todos os objetos PlanoPagamento
	*@exception ExcecaoObjetoInexistente se no h um ou mais PlanoPagamento
	*@exception ExcecaoErroCAD se um erro ocorre durante a operao
	*/

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		// Loads every plan. Each row of BUSCA_TODOS_PLANO_PAGTO becomes a full object through
		// getObjeto, which runs its own child queries on the same connection while this result set
		// is still open. Rows for which getObjeto returns null are skipped and not counted, so a
		// table holding only such rows is reported as empty.
		Collection retorno = new java.util.Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		// autoBegin and consOK are handed to procAutoBeginBusca in the finally block. consOK turns
		// false when nothing was found or a non-SQL error happened, so the inherited handler
		// learns how the read ended.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		try
		{
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_TODOS_PLANO_PAGTO));
			resBusca = psBusca.executeQuery();
			while(resBusca.next())
			{
				PlanoPagamento plano = getObjeto(con, resBusca);
				if (plano != null)
				{
					retorno.add(plano);
					existe = true;
				}
			}
			// An empty result is reported in two places: consOK goes false for the finally block,
			// and ExcecaoObjetoInexistente is raised after the resources are released.
			if(!existe)
				consOK = false;
		}
		catch(SQLException e)
		{
			// SQL errors go to the shared translator. The return of null is reached only if that
			// call returns instead of throwing.
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		// Thrown after the finally block has run, so the statement and result set are already
		// closed when the caller sees the exception.
		if(!existe)
		{
			throw new ExcecaoObjetoInexistente();
		}
		return retorno;
	}

	/**
	 * @param codsPlano
	 * @return coleo de PlanoPagamento com os cdigos informados
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaPlanoPorCodsPlano(String[] codsPlano)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		
		// Same flow as busca(), restricted to the given plan codes, which are bound as strings
		// into an IN list. Plans whose type cannot be built are skipped, and an all-skipped or
		// empty result raises ExcecaoObjetoInexistente.
		Collection retorno = new java.util.Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		String sqlCodsPlano=null;
		String template = null;

		try
		{
			Connection con = stmtAutoBegin.getConnection();
			sqlCodsPlano="";
			template="";
			// Builds one placeholder per code. For example, three codes give "? ,? ,? ,", and the
			// last comma is cut to leave "? ,? ,? ". preencheString then puts that list where the
			// template has its "?" marker. An empty array makes substring(0,-1) throw, and the
			// generic catch reports that as ExcecaoErroCAD.
			if (codsPlano != null){
				// Um parametro para cada cdigo na lista do IN
				for (int i=0;i<codsPlano.length;i++)
					sqlCodsPlano += "? ,";
				sqlCodsPlano = sqlCodsPlano.substring(0,sqlCodsPlano.length()-1);
				template = GerenciadorTemplateStatement.getTemplate(BUSCA_PLANO_POR_CODIGOS_PLANO);
				template = GerenciadorTemplateStatement.preencheString(template,"?",sqlCodsPlano);				
			}
			// With a null array the template text stays empty and no parameter is bound. The
			// statement comes from the StatementAutoBegin rather than from con.
			psBusca = stmtAutoBegin.getPreparedStatement(template);
			if (codsPlano != null){
				// JDBC parameters are 1-based, so code i is bound at position i+1, in the same
				// order the placeholders were generated.
				for (int i=0;i<codsPlano.length;i++)
					psBusca.setString(i+1, String.valueOf(codsPlano[i]));
			}
			resBusca = psBusca.executeQuery();
			while(resBusca.next())
			{
				PlanoPagamento plano = getObjeto(con, resBusca);
				if (plano != null)
				{
					retorno.add(plano);
					existe = true;
				}
			}
			if(!existe)
				consOK = false;
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if(!existe)
		{
			throw new ExcecaoObjetoInexistente();
		}
		return retorno;		
		
	}

	/**
	* Verifica se o PlanoPagamento existe no repositrio.<br>
	* A chave deve ser uma chave inteira, cujo valor  o ID
	* para PlanoPagamento.
	*@param chave Chave para a operao
	*@exception ExcecaoErroCAD  se um erro aconteceu na operao
	*/

	public boolean consulta(Chave chave) throws ExcecaoErroCAD
	{
		// A null key is a caller error and raises ExcecaoErroCAD. A key of another type only
		// answers false, because this repository names plans by ChaveInteira codes.
		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPaga,ento ChaveString in EXISTS operation"));

		if (!(chave instanceof ChaveInteira))
			return false;

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
		{
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_PLANO_PAGTO));
			psConsulta.setInt(1, chaveInteira.getValor());
			resConsulta = psConsulta.executeQuery();
			// Existence is read from the first column of the first row: a positive value means the
			// plan exists. No row at all, or a zero, answers false. The finally block still runs
			// after either return.
			if(!resConsulta.next())
				return false;
			else
				return(resConsulta.getInt(1) > 0);
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return false;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}

	/**
	* Exclui o objeto PlanoPagamento associado com a chave fornecida<br>
	* A chave deve ser uma chave inteira, cujo valor  a
	* chave primria para PlanoPagamento.
	*@param chave Chave para a operao
	*@exception ExcecaoObjetoInexistente se o objeto no existe
	*@exception ExcecaoErroCAD  se um erro aconteceu na operao
	*/

	public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial
	{
		// Same null-key rule as consulta, but here a key of another type is reported as not found
		// instead of returning quietly.
		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in DELETE operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psDelete = null;
		PreparedStatement psDeletePlanoSemn = null;
		PreparedStatement psDeletePlanoIntv = null;
		PreparedStatement psDeletePlanoLoja = null;
		PreparedStatement psDeletePlanoMaccnp = null;
		PreparedStatement psDeletePlanoFormRec = null;
		PreparedStatement psDeletePlanoPrazo = null;
		PreparedStatement psDeletePlanoEntrada = null;
		PreparedStatement psDeletePlanoParcela = null;
		PreparedStatement psDeletePlanoFaixaFator = null;
		PreparedStatement psDeletePlanoUser = null;
		PreparedStatement psDeletePlanoFunc = null;
		PreparedStatement psDeletePlanoMerc = null;
		PreparedStatement psDeletePlanoProd = null;
		PreparedStatement psDeletePlanVctoVariavelIOF = null;
		PreparedStatement psDeletePlanVctoFixo = null;
		int rows = 0;

		try
		{
			// All the deletes below share this connection. On failure, the catch blocks roll back
			// through the same physical and logical ids, so a plan is never left with only part of
			// its children removed by this call.
			Connection con = getAcopladorAPIRel().getMyConnection(7,
												  getIdfBancoFisico(),
		  										  getIdfBancoLogico());
			//deletar parcela
			psDeletePlanoParcela = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLANO_PARCELA));
			// Child tables are emptied first and the plan row last, so no row still pointing at
			// the plan remains when DELETE_PLANO_PAGTO runs. The a prazo row is also removed only
			// after its instalments, factor ranges and day ranges.
			psDeletePlanoParcela.setInt(1, chaveInteira.getValor());
			// rows is overwritten by each delete. Only the count from the final plan-row delete
			// decides whether ExcecaoObjetoInexistente is raised at the end, so a plan with no
			// child rows but an existing main row still counts as found.
			rows = psDeletePlanoParcela.executeUpdate();

			//deletar Fator Faixa
			psDeletePlanoFaixaFator = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLANO_FAIXAFATOR));
			psDeletePlanoFaixaFator.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoFaixaFator.executeUpdate();
			// Day ranges of variable-instalment plans are deleted by a helper that opens and
			// closes its own statement on this connection. Its failures reach the same catch
			// blocks.
			excluiFaixasDias(con, chaveInteira.getValor());

			psDeletePlanoSemn = con.prepareStatement(getTemplate(DELETE_PLANO_SEMN));
			psDeletePlanoSemn.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoSemn.executeUpdate();

			//deletar dia do mes valido
			psDeletePlanoIntv = con.prepareStatement(getTemplate(DELETE_PLANO_INTV));
			psDeletePlanoIntv.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoIntv.executeUpdate();

			// Deleta as Lojas associadas ao Plano de Pagamento
			psDeletePlanoLoja = con.prepareStatement(getTemplate(DELETE_PLANO_LOJA));
			psDeletePlanoLoja.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoLoja.executeUpdate();

			// Deleta as Macros associadas ao Plano de Pagamento
			psDeletePlanoMaccnp = con.prepareStatement(getTemplate(DELETE_PLANO_MACRO));
			psDeletePlanoMaccnp.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoMaccnp.executeUpdate();

			//deletar componentes
			psDeletePlanoFormRec =
				con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLANO_COMPROVANTE));
			psDeletePlanoFormRec.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoFormRec.executeUpdate();

			psDeletePlanoEntrada = con.prepareStatement(getTemplate(DELETE_PLANO_ENT));
			psDeletePlanoEntrada.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoEntrada.executeUpdate();

			//deleta usuarios associados a plano
			psDeletePlanoUser = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_USER_PLANPAGTO));
			psDeletePlanoUser.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoUser.executeUpdate();

			//deleta funcoes associados a plano
			psDeletePlanoFunc = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_FUNC_PLANPAGTO));
			psDeletePlanoFunc.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoFunc.executeUpdate();

			//deleta mercadologicos associados a plano
			psDeletePlanoMerc = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_MERC_PLANPAGTO));
			psDeletePlanoMerc.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoMerc.executeUpdate();

			//deleta produtos associados a plano
			psDeletePlanoProd = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PROD_PLANPAGTO));
			psDeletePlanoProd.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoProd.executeUpdate();

			// Deletes the a prazo row after every table that hangs off it has been cleared.
			psDeletePlanoPrazo = con.prepareStatement(getTemplate(DELETE_PLANO_APRAZO));
			psDeletePlanoPrazo.setInt(1, chaveInteira.getValor());
			rows = psDeletePlanoPrazo.executeUpdate();
			
			//deleta vencimentos variaveis
			psDeletePlanVctoVariavelIOF = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLAN_VCTO_VARIAVEL_IOF));
			psDeletePlanVctoVariavelIOF.setInt(1, chaveInteira.getValor());
			// The update count is not kept. A plan without due-date rows deletes nothing here, and
			// that is not an error.
			psDeletePlanVctoVariavelIOF.executeUpdate();			
			
			//deleta vencimentos fixos
			psDeletePlanVctoFixo = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLAN_VCTO_FIXO));
			psDeletePlanVctoFixo.setInt(1, chaveInteira.getValor());
			psDeletePlanVctoFixo.executeUpdate();

			//Deletar tabela padre
			psDelete = con.prepareStatement(getTemplate(DELETE_PLANO_PAGTO));
			psDelete.setInt(1, chaveInteira.getValor());
			// Rows removed from the main table. Zero means the integer key matched no plan, which
			// the check after the finally block reports.
			rows = psDelete.executeUpdate();
		}
	    catch(SQLException e)
		{
			// A failure of the rollback itself is only logged, so the original SQL error is still
			// the one translated. The exclusion map gives a message code when a foreign key still
			// refers to the plan.
			try{getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(),getIdfBancoLogico());}
			catch (com.fensaro.services.dal.excecoes.ExcecaoCAD erro){CSIDebug.println(erro);}
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e, map_fk_codMens_exclusao);
		}
		catch(Exception e)
		{
			try{getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(),getIdfBancoLogico());}
			catch (com.fensaro.services.dal.excecoes.ExcecaoCAD erro){CSIDebug.println(erro);}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			// Statements the failure never reached are still null when passed here. Every prepared
			// one is closed whichever path was taken.
			closeStatement(psDelete);
			closeStatement(psDeletePlanoEntrada);
			closeStatement(psDeletePlanoFaixaFator);
			closeStatement(psDeletePlanoFormRec);
			closeStatement(psDeletePlanoIntv);
			closeStatement(psDeletePlanoLoja);
			closeStatement(psDeletePlanoMaccnp);
			closeStatement(psDeletePlanoParcela);
			closeStatement(psDeletePlanoPrazo);
			closeStatement(psDeletePlanoSemn);
			closeStatement(psDeletePlanoUser);
			closeStatement(psDeletePlanoFunc);
			closeStatement(psDeletePlanoMerc);
			closeStatement(psDeletePlanoProd);
			closeStatement(psDeletePlanVctoVariavelIOF);
			closeStatement(psDeletePlanVctoFixo);
		}

		// A missing plan is reported only after all statements are closed and nothing failed.
		if(rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Binds a decimal through doubleValue, so digits beyond double precision are not kept exactly.
	 * A null value becomes SQL NULL of type DOUBLE, which is how absent rates, charges and factors
	 * are stored. The returned statement is ignored by every caller here.
	 */
	private PreparedStatement setCSIBigDecimal(int indice, PreparedStatement pstmt, CSIBigDecimal valor) throws java.sql.SQLException
	{
		if(valor != null)
				pstmt.setDouble(indice,valor.doubleValue());
		else
			pstmt.setNull(indice,java.sql.Types.DOUBLE);

		return pstmt;
	}

	/**
	* Atualiza o objeto PlanoPagamento no repositrio.<br>
	* A chave deve ser uma chave inteira, cujo valor  o ID
	* para PlanoPagamento.
	* Deve ser uma chave primria para o repositrio
	* semelhante  aquela utilizada para inserir o objeto
	* no repositrio.
	*@param objeto Objeto para atualizar o repositrio
	*@exception ExcecaoObjetoInexistente se o objeto no existe
	*@exception ExcecaoErroCAD  se um erro aconteceu na operao
	*/

	public void atualiza(PlanoPagamento objeto)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoAssociacaoPlanoComEventoNaoPermitida
	{
		// Updating rewrites the main row and replaces every child set from the object, inside one
		// connection that is rolled back on any failure.
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in UPDATE operation"));
		
		// The plan's key must be a ChaveInteira. Its value selects the child rows that every
		// delete below removes.
		ChaveInteira chaveInteira = (ChaveInteira)objeto.getChave();
		PreparedStatement psUpdate = null;
		PreparedStatement psDeletePlanoSemn = null;
		PreparedStatement psDeletePlanoIntv = null;
		PreparedStatement psDeletePlanoLoja = null;
		PreparedStatement psDeletePlanoMaccnp = null;
		PreparedStatement psDeletePlanoFormRec = null;
		PreparedStatement psDeletePlanoPrazo = null;
		PreparedStatement psDeletePlanoEntrada = null;
		PreparedStatement psDeletePlanoParcela = null;
		PreparedStatement psDeletePlanoFaixaFator = null;
		PreparedStatement psDeletePlanoUser = null;
		PreparedStatement psDeletePlanoFunc = null;
		PreparedStatement psDeletePlanoMerc = null;
		PreparedStatement psDeletePlanoProd = null;
		PreparedStatement psDeletePlanVctoVariavelIOF = null;
		PreparedStatement psDeletePlanVctoFixo = null;

		int rows = 0;

		try
		{
			// Same connection source as exclui. The catch blocks roll back through the same
			// physical and logical ids.
			Connection con = getAcopladorAPIRel().getMyConnection(7,
												  getIdfBancoFisico(),
		  										  getIdfBancoLogico());
			/*
			* Verifica o tipo de corte do plano e a modalidade de juros.
			*/
			AnalisadorPlanosEventos.getMyInstance().verificaTipoCorteModalidadeJuros(objeto);

			// Runs after the analyser check, so an invalid cut type and interest modality
			// combination stops the update before any SQL is issued. setCampos with inclusao=false
			// passes the object's validity start as is instead of defaulting it.
			String template = getTemplate(UPDATE_PLANO_PAGTO);
			psUpdate = con.prepareStatement(template);
			setCampos(objeto, psUpdate, false);
			// rows keeps only this UPDATE's count. It is tested at the very end, after the
			// children have been replaced.
			rows = psUpdate.executeUpdate();

			// Every child set is deleted and then rewritten from the object, so the tables end up
			// holding what the object holds. The deletes run whatever the plan's class, which also
			// clears rows left over when the stored plan had a different type.
			psDeletePlanVctoVariavelIOF = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLAN_VCTO_VARIAVEL_IOF));
			psDeletePlanVctoVariavelIOF.setInt(1, chaveInteira.getValor());
			psDeletePlanVctoVariavelIOF.executeUpdate();
			
			psDeletePlanVctoFixo = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLAN_VCTO_FIXO));
			psDeletePlanVctoFixo.setInt(1, chaveInteira.getValor());
			psDeletePlanVctoFixo.executeUpdate();
			
			psDeletePlanoParcela = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLANO_PARCELA));
			psDeletePlanoParcela.setInt(1, chaveInteira.getValor());
			psDeletePlanoParcela.executeUpdate();

			psDeletePlanoFaixaFator = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLANO_FAIXAFATOR));
			psDeletePlanoFaixaFator.setInt(1, chaveInteira.getValor());
			psDeletePlanoFaixaFator.executeUpdate();
			// Day ranges are cleared here as well; inserirPlanoAPrazo writes them again only for
			// variable-instalment plans.
			excluiFaixasDias(con, chaveInteira.getValor());

			psDeletePlanoSemn = con.prepareStatement(getTemplate(DELETE_PLANO_SEMN));
			psDeletePlanoSemn.setInt(1, chaveInteira.getValor());
			psDeletePlanoSemn.executeUpdate();

			psDeletePlanoIntv = con.prepareStatement(getTemplate(DELETE_PLANO_INTV));
			psDeletePlanoIntv.setInt(1, chaveInteira.getValor());
			psDeletePlanoIntv.executeUpdate();

			psDeletePlanoLoja = con.prepareStatement(getTemplate(DELETE_PLANO_LOJA));
			psDeletePlanoLoja.setInt(1, chaveInteira.getValor());
			psDeletePlanoLoja.executeUpdate();

			psDeletePlanoMaccnp = con.prepareStatement(getTemplate(DELETE_PLANO_MACRO));
			psDeletePlanoMaccnp.setInt(1, chaveInteira.getValor());
			psDeletePlanoMaccnp.executeUpdate();

			psDeletePlanoFormRec =
				con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLANO_COMPROVANTE));
			psDeletePlanoFormRec.setInt(1, chaveInteira.getValor());
			psDeletePlanoFormRec.executeUpdate();

			psDeletePlanoEntrada = con.prepareStatement(getTemplate(DELETE_PLANO_ENT));
			psDeletePlanoEntrada.setInt(1, chaveInteira.getValor());
			psDeletePlanoEntrada.executeUpdate();
			
			psDeletePlanoUser = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_USER_PLANPAGTO));
			psDeletePlanoUser.setInt(1, chaveInteira.getValor());
			psDeletePlanoUser.executeUpdate();

			psDeletePlanoFunc = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_FUNC_PLANPAGTO));
			psDeletePlanoFunc.setInt(1, chaveInteira.getValor());
			psDeletePlanoFunc.executeUpdate();
			
			psDeletePlanoMerc = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_MERC_PLANPAGTO));
			psDeletePlanoMerc.setInt(1, chaveInteira.getValor());
			psDeletePlanoMerc.executeUpdate();
			
			psDeletePlanoProd =	con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PROD_PLANPAGTO));
			psDeletePlanoProd.setInt(1, chaveInteira.getValor());
			psDeletePlanoProd.executeUpdate();

			psDeletePlanoPrazo = con.prepareStatement(getTemplate(DELETE_PLANO_APRAZO));
			psDeletePlanoPrazo.setInt(1, chaveInteira.getValor());
			psDeletePlanoPrazo.executeUpdate();
			
			// Reinsertion follows the same helpers as inclui. The main row is already updated at
			// this point, so the children refer to an existing plan code.
			inserirPlanoDiasValidos(objeto, con);
			inserirPlanoIntervaloValidos(objeto, con);
			inserirPlanoLoja(objeto, con);

      		// Exact class comparison: only objects whose runtime class is
      		// PlanoNumeroParcelasFixasExtensivel, and not its subclasses, get IOF and fixed due
      		// dates written. This matches the exact test setCampos uses for columns 22 to 25.
      		if ( objeto.getClass() == PlanoNumeroParcelasFixasExtensivel.class )	{
				inserirPlanoVencimentoVariavelIOF(objeto, con);				
				inserirPlanoVencimentoFixo(objeto, con);
			}
			inserirPlanoFormaRecb(objeto, con);
			inserirPlanoMacros(objeto, con);
			inserirPlanoUsuarios(objeto, con);
			inserirPlanoFuncoes(objeto, con);
			inserirPlanoMercadologico(objeto, con);
			inserirPlanoProdutos(objeto, con);

			// The a prazo row and its entry plans are written last, with novo=false so that
			// inserirPlanoAPrazo treats the call as an alteration.
			if (objeto instanceof PlanosAPrazo)
			{
				inserirPlanoAPrazo(objeto, con, false);
				inserirPlanoEntrada(objeto, con);
			}
		}

		catch(SQLException e)
		{
			// The SQL error is translated with the insert/update foreign-key map after the
			// rollback, so the message code names the missing referenced row.
			try{getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(),getIdfBancoLogico());}
			catch (com.fensaro.services.dal.excecoes.ExcecaoCAD erro){CSIDebug.println(erro);}
			getTratadorErrosSql().levantaExcecaoMapeada("", e, map_fk_codMens_incAlt);	
		}
    	catch(ExcecaoErroCAD e){
    		// ExcecaoErroCAD and ExcecaoAssociacaoPlanoComEventoNaoPermitida are rethrown
    		// unchanged after the rollback. Without these clauses the final catch would wrap them
    		// and callers would lose the original type.
    		try{getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(),getIdfBancoLogico());}
			catch (com.fensaro.services.dal.excecoes.ExcecaoCAD erro){CSIDebug.println(erro);}
    		throw e;
    	}
    	catch(ExcecaoAssociacaoPlanoComEventoNaoPermitida  e)
		{
			try{getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(),getIdfBancoLogico());}
			catch (com.fensaro.services.dal.excecoes.ExcecaoCAD erro){CSIDebug.println(erro);}
			throw e;
		}	    		
    	catch(Exception e)
		{
			try{getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(),getIdfBancoLogico());}
			catch (com.fensaro.services.dal.excecoes.ExcecaoCAD erro){CSIDebug.println(erro);}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeStatement(psUpdate);
			closeStatement(psDeletePlanoEntrada);
			closeStatement(psDeletePlanoFaixaFator);
			closeStatement(psDeletePlanoFormRec);
			closeStatement(psDeletePlanoIntv);
			closeStatement(psDeletePlanoLoja);
			closeStatement(psDeletePlanoMaccnp);
			closeStatement(psDeletePlanoParcela);
			closeStatement(psDeletePlanoPrazo);
			closeStatement(psDeletePlanoSemn);
			closeStatement(psDeletePlanoUser);
			closeStatement(psDeletePlanoFunc);
			closeStatement(psDeletePlanoMerc);
			closeStatement(psDeletePlanoProd);
			closeStatement(psDeletePlanVctoVariavelIOF);
			closeStatement(psDeletePlanVctoFixo);
		}

		// Reached only when no exception occurred. A zero count means the UPDATE matched no plan
		// row, and it is reported after the statements are closed.
		if(rows == 0)
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	* Procura o objeto PlanoPagamento no repositrio.<br>
	* A chave deve ser uma chave inteira, cujo valor  o ID
	* para PlanoPagamento.
	* Deve ser uma chave primria para o repositrio
	* semelhante  aquela utilizada para inserir o objeto
	* no repositrio.
	*@param chave Chave para a operao
	*@exception ExcecaoObjetoInexistente se o objeto no existe
	*@exception ExcecaoErroCAD  se um erro aconteceu na operao
	*/

	public PlanoPagamento busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		// Loads one plan by integer code. The result is whatever getObjeto builds, so an existing
		// row whose type cannot be built yields null instead of an exception.
		PlanoPagamento objRet = null;

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in SEARCH operation"));

		// A key of another type cannot name a plan here, so it is reported as not found.
		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;

		try
		{
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_PAGTO));
			psBusca.setInt(1, chaveInteira.getValor());
			resBusca = psBusca.executeQuery();

			// Only the first row is turned into a plan. When no row comes back, consOK is set
			// false and the not-found exception follows the finally block.
			if(resBusca.next())
			{
				objRet = getObjeto(con, resBusca);
				existe = true;
			}
			else
			{
				consOK = false;
				existe = false;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
 		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}

		if(!existe)
		{
			throw new ExcecaoObjetoInexistente();
		}

		return objRet;
	}


	/**
	 * Reads the valid week days of a plan on the caller's connection. An empty result gives an
	 * empty set, not an error.
	 */
	private ConjuntoDiaDaSemana buscaDiasValidos(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoDiaDaSemana cjSemana = new ConjuntoDiaDaSemana();
		DiaDaSemana diaSemana = null;

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in buscaDiasValidos operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		// Each helper that receives a Connection still takes a StatementAutoBegin, only to pass
		// autoBegin and consOK to procAutoBeginBusca. The queries themselves run on the caller's
		// connection.
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
 		{
 			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_SEMN));
 			psBusca.setInt(1, chaveInteira.getValor());
 			resBusca = psBusca.executeQuery();

			while(resBusca.next())
			{
				// Code and name are read from the same row, in the same pair
				// inserirPlanoDiasValidos writes.
				int codigoDia = resBusca.getInt("Codigo_Dia_Semana");
				String nomeDia = resBusca.getString("Nome_Dia");

				diaSemana = new DiaDaSemana(codigoDia, nomeDia);
				cjSemana.inclui(diaSemana);
 			}
   		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
 		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return cjSemana;
	}

	/**
	 * Collects the a vista plans listed as accepted entries of an a prazo plan, with code and name
	 * only. buscaPlanoAPrazo turns them into an Entrada when a minimum percentage is stored.
	 */
	private ConjuntoPlanoAVista buscaEntrada(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoPlanoAVista cj = new ConjuntoPlanoAVista();
		PlanoAVista plano = null;

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in buscaEntrada operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
 		{
 			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_ENTR));
 			psBusca.setInt(1, chaveInteira.getValor());
 			resBusca = psBusca.executeQuery();

			while(resBusca.next())
			{
				// Only the code and Nome are set; the rest of each a vista plan is not loaded
				// here.
				int codPlanoAVista = resBusca.getInt("Cod_Pla_Pgt_AVista");
				plano = new PlanoAVista(codPlanoAVista);
				plano.setNome(resBusca.getString("Nome"));
				cj.inclui(plano);
 			}
		}
 		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return cj;
	}

	/**
	 * The day ranges of a variable-instalment plan (PLANO_FAIXA_DIAS), numbered from 0 in the order
	 * the plan holds them.
	 */
	private void inserirFaixasDias(PlanoNumeroParcelasVariaveis plano, Connection con) throws SQLException, ExcecaoErroCAD
	{
		// The statement is prepared once and reused for each range. A failure of any insert leaves
		// the SQLException for the caller's catch.
		PreparedStatement ps = con.prepareStatement(getTemplate(INSERT_PLAN_FAIXADIAS));
		try
		{
			Enumeration faixas = plano.consultaFaixas();
			// seq starts at 0 and goes up by one per range in enumeration order. Three ranges are
			// stored with 0, 1 and 2.
			for (int seq = 0; faixas.hasMoreElements(); seq++)
			{
				FaixaDias faixa = (FaixaDias)faixas.nextElement();
				// Parameter order must match the INSERT_PLAN_FAIXADIAS template: plan code,
				// sequence, start day, end day, target day, months after, and days between
				// instalments.
				ps.setInt(1, plano.getCodigo());
				ps.setInt(2, seq);
				ps.setInt(3, faixa.getDiaInicio());
				ps.setInt(4, faixa.getDiaFim());
				ps.setInt(5, faixa.getParaDia());
				ps.setInt(6, faixa.getNMesesApos());
				ps.setInt(7, faixa.getNumeroDiasEntreParcelas());
				ps.executeUpdate();
			}
		}
		finally
		{
			// Closed even when an insert fails; the exception itself still propagates.
			closeStatement(ps);
		}
	}

	/**
	 * Rebuilds the day ranges of a variable-instalment plan and adds them to the given object in
	 * the order the query returns them. The sequence written on insert is not read back. Errors
	 * are not translated here, so any failure reaches buscaPlanoAPrazo's generic catch.
	 */
	private void buscaFaixasDias(Connection con, int codigo, PlanoNumeroParcelasVariaveis plano) throws Exception
	{
		PreparedStatement ps = con.prepareStatement(getTemplate(BUSCA_PLANO_FAIXADIAS));
		ResultSet rs = null;
		try
		{
			ps.setInt(1, codigo);
			rs = ps.executeQuery();
			// Column order in the FaixaDias constructor mirrors the getters used by
			// inserirFaixasDias: start, end, target day, months after, days between instalments.
			while (rs.next())
				plano.incluiFaixas(new FaixaDias(rs.getInt("DIA_INICIO"), rs.getInt("DIA_FIM"), rs.getInt("PARA_DIA"),
						rs.getInt("NUM_MESES_APOS"), rs.getInt("NUM_DIAS_ENTRE_PARCELAS")));
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
		}
	}

	/**
	 * Removes every day range of the plan code. exclui and atualiza call it before the a prazo row
	 * is deleted.
	 */
	private void excluiFaixasDias(Connection con, int codigo) throws SQLException, ExcecaoErroCAD
	{
		PreparedStatement ps = con.prepareStatement(getTemplate(DELETE_PLANO_FAIXADIAS));
		try
		{
			ps.setInt(1, codigo);
			ps.executeUpdate();
		}
		finally
		{
			closeStatement(ps);
		}
	}

	/**
	 * Reads the factor ranges of a per-range fixed-instalment plan, in query order, as pairs of
	 * day bounds with a factor.
	 */
	private ConjuntoFaixaFator buscaFaixaFator(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoFaixaFator cjFator = new ConjuntoFaixaFator();
		FaixaFator faixa = null;

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in buscaFaixaFator operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
 		{
 			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_FAIXAFATOR));
 			psBusca.setInt(1, chaveInteira.getValor());
 			resBusca = psBusca.executeQuery();

			while(resBusca.next())
			{
				int diasInicio = resBusca.getInt("Dias_Inicio");
				int diasFinal = resBusca.getInt("Dias_Final");
				// The factor is read as text so CSIBigDecimal receives the decimal digits as
				// stored, not a double. A null column keeps a null factor rather than zero.
				String valor = resBusca.getString("Valor_Fator");
				CSIBigDecimal valorFator = null;

				if(valor != null)
					valorFator = new CSIBigDecimal(valor);

				faixa = new FaixaFator(diasInicio, diasFinal, valorFator);
				cjFator.inclui(faixa);
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return cjFator;
	}

	/**
	 * Loads the receipt forms of an a prazo plan, each with its optional store and customer print
	 * layouts. buscaPlanoAPrazo calls it first because every a prazo constructor takes this set.
	 */
	private ConjuntoFormaComprovante buscaFormaComprovante(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoFormaComprovante cjFormaComprovante = new ConjuntoFormaComprovante();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in SEARCH operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira) chave;

		PreparedStatement psBuscaForma = null;
		ResultSet resBuscaForma = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		String template = "";

		try
		{
			template = getTemplate(BUSCA_PLANO_COMPROVANTE);
			psBuscaForma = con.prepareStatement(template);
			psBuscaForma.setInt(1, chaveInteira.getValor());

			resBuscaForma = psBuscaForma.executeQuery();

			// One composite component with fixed ids is created per call and shared by every
			// Layout built below.
			ComponentesLayout compsLayout = new ComponenteLayoutComposto("01", "01"); //TODO -> verificar o que est fazendo

			while(resBuscaForma.next())
			{
				String codFormaRecb = resBuscaForma.getString("Codigo_Forma_Recb");
				String descricao = resBuscaForma.getString("Descricao");

				// The code column is read as text and parsed, so a non-numeric value throws
				// NumberFormatException and ends as ExcecaoErroCAD.
				int codigo = Integer.parseInt(codFormaRecb);
				FormasRecebimento recb = new FormaRecebimentoDeRelacionamento(codigo);
				recb.setDescricao(descricao);
				// Every form loaded for an a prazo plan is marked as allowing instalments,
				// whatever is stored.
				recb.setParcelavel(true);

				FormaComprovante forma = new FormaComprovante(recb);

				String loja = resBuscaForma.getString("Cod_Layout_Loja");
				String descLoja = resBuscaForma.getString("Desc_Layout_Lj");
				Layout layoutLoja = null;
				// A layout is attached only when its code column is not null, matching
				// inserirPlanoFormaRecb, which writes null for a missing layout.
				if(loja != null)
				{
					layoutLoja = new Layout(compsLayout, loja);
					layoutLoja.setDescricao(descLoja);
					forma.setLayoutLoja(layoutLoja);
 				}
 				String cliente = resBuscaForma.getString("Cod_Layout_Cliente");
 				String descCli = resBuscaForma.getString("Desc_Layout_Cli");

 				Layout layoutCliente = null;
				// Same rule for the customer layout, which gets its own Layout object and
				// description.
				if(cliente != null)
				{
					layoutCliente = new Layout(compsLayout, cliente);
					layoutCliente.setDescricao(descCli);
	 				forma.setLayoutCliente(layoutCliente);
 				}
	  			cjFormaComprovante.inclui(forma);
  			}
		}
		catch(SQLException e)
		{
			// Unlike the sibling readers, this one passes the template text to the translator and,
			// if that call returns, gives back the forms gathered before the error.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return cjFormaComprovante;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBuscaForma);
			closeStatement(psBuscaForma);
			procAutoBeginBusca(autoBegin, consOK);
		}

		return cjFormaComprovante;
	}

	/**
	 * Reads the same BUSCA_PLANO_COMPROVANTE rows as buscaFormaComprovante but keeps only code and
	 * description, producing plain receipt forms for an a vista plan. Layout columns are ignored.
	 */
	private ConjuntoFormasRecebimento buscaFormaRecebimento(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoFormasRecebimento cjFormaComprovante = new ConjuntoFormasRecebimento();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for buscaFormaRecebimento ChaveInteira in SEARCH operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBuscaForma = null;
		ResultSet resBuscaForma = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
		{
			CSIDebug.println("RepositorioPlano::buscaFormaRecebimento::codPlano: " + chaveInteira.getValor());
			psBuscaForma = con.prepareStatement(getTemplate(BUSCA_PLANO_COMPROVANTE));
			psBuscaForma.setInt(1, chaveInteira.getValor());

			resBuscaForma = psBuscaForma.executeQuery();
			while(resBuscaForma.next())
			{

				// Read directly as an int here, whereas buscaFormaComprovante parses the same
				// column from text.
				int codFormaRecb = resBuscaForma.getInt("Codigo_Forma_Recb");
				String descricao = resBuscaForma.getString("Descricao");

				FormasRecebimento recb = new FormaRecebimentoDeRelacionamento(codFormaRecb);
				recb.setDescricao(descricao);

				cjFormaComprovante.inclui(recb);

			}
		} catch(SQLException e)
		{
			// If the translator returns, execution falls through and the set gathered so far is
			// returned. consOK is never set false in this method.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBuscaForma);
			closeStatement(psBuscaForma);
			procAutoBeginBusca(autoBegin, consOK);
		}
		CSIDebug.println("RepositorioPlano::buscaFormaRecebimento::cjFormaComprovante.tamanho(): " +
					 	cjFormaComprovante.tamanho());

		return cjFormaComprovante;
	}

	/**
	 * Reads the day-of-month intervals in which the plan is valid. Data_Inicio and Data_Final hold
	 * day numbers and are read as ints, as inserirPlanoIntervaloValidos writes them.
	 */
	private ConjuntoIntervaloDias buscaIntervaloDias(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoIntervaloDias cjIntervalo = new ConjuntoIntervaloDias();
		IntervaloDias intervalo = null;

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in buscaIntervaloDias operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
 		{
 			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_INTV));
 			psBusca.setInt(1, chaveInteira.getValor());
 			resBusca = psBusca.executeQuery();

			while(resBusca.next())
			{
				// Each row becomes one IntervaloDias; overlapping intervals are kept as they come.
				int diaInicio = resBusca.getInt("Data_Inicio");
				int diaFim = resBusca.getInt("Data_Final");

				intervalo = new IntervaloDias(diaInicio, diaFim);
				cjIntervalo.inclui(intervalo);
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return cjIntervalo;
	}

	/**
	 * Reads the grace-period and IOF pairs of an extensible fixed-instalment plan. getObjeto adds
	 * each pair to the plan through incluiVencimentoIOF.
	 */
	private ConjuntoPlanosAPrazoVencimentoVariavelIOF buscaVencimentosVariavelIOF(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoPlanosAPrazoVencimentoVariavelIOF cjVencimentos = new ConjuntoPlanosAPrazoVencimentoVariavelIOF();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in buscaVencimentosVariavelIOF operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		
		boolean consOK = true;
		try
 		{
 			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_VCTO_VAR_IOF));
 			psBusca.setInt(1, chaveInteira.getValor());
 			resBusca = psBusca.executeQuery();

			while(resBusca.next())
			{
				// The grace period is wrapped in a ChaveInteira, matching getCarencia().getValor()
				// on the write side. IOF is parsed from text into CSIBigDecimal.
				ChaveInteira carencia = new ChaveInteira(resBusca.getInt("CARENCIA"));
				CSIBigDecimal IOF = new CSIBigDecimal(resBusca.getString("IOF"));
				
				VencimentoVariavelIOF vencimento = new VencimentoVariavelIOF(carencia, IOF);
				cjVencimentos.inclui(vencimento);
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return cjVencimentos;
	}
	
	/**
	 * Reads fixed due dates. Each row gives a purchase period and the due date stored with it,
	 * matching the three dates inserirPlanoVencimentoFixo writes.
	 */
	private ConjuntoPlanosAPrazoVencimentoFixo buscaVencimentosFixo(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoPlanosAPrazoVencimentoFixo cjVencimentosFixo = new ConjuntoPlanosAPrazoVencimentoFixo();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in buscaVencimentosFixo operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		
		boolean consOK = true;
		try
 		{
 			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_VCTO_FIXO));
 			psBusca.setInt(1, chaveInteira.getValor());
 			resBusca = psBusca.executeQuery();

			while(resBusca.next())
			{
				// Dates pass through ConversorTiposBanco in both directions; toSqlDate is used
				// when writing.
				Data dataInicial = ConversorTiposBanco.transformaData(resBusca.getDate("data_inicial_compra"));
				Data dataFinal = ConversorTiposBanco.transformaData(resBusca.getDate("data_final_compra"));
				Data dataVencimento = ConversorTiposBanco.transformaData(resBusca.getDate("data_vencimento"));
				
				// Start and end from the same row form one Periodo, paired with that row's due
				// date.
				Periodo periodo = new Periodo(dataInicial, dataFinal);
				
				VencimentoFixo vencimento = new VencimentoFixo(periodo, dataVencimento);
				cjVencimentosFixo.inclui(vencimento);
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return cjVencimentosFixo;
	}
	
	/**
	 * Reads the store numbers linked to a plan. getObjeto inserts each one with insereLoja.
	 */
	private ConjuntoString buscaLojas(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoString cjString = new ConjuntoString();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in buscaLojas operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
 		{
 			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_LOJA));
 			psBusca.setInt(1, chaveInteira.getValor());
 			resBusca = psBusca.executeQuery();

			while(resBusca.next())
			{
				// Store numbers are kept as text, as inserirPlanoLoja writes them.
				String loja = resBusca.getString("Numero_Loja");

				cjString.inclui(loja);
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return cjString;
	}

	/**
	 * Rebuilds the instalments of an extensible fixed-instalment plan, each with its number,
	 * optional value and due-date form.
	 */
	private ConjuntoParcela buscaParcela(Connection con, Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConjuntoParcela cjParcela = new ConjuntoParcela();
		Parcela parcela = null;

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in buscaParcela operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		 try
 		{
 			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_PARCELA));
			psBusca.setInt(1, chaveInteira.getValor());
 			resBusca = psBusca.executeQuery();

			while(resBusca.next())
			{
				CSIBigDecimal valor = null;
				Vencimento venc = null;

 				String valorParcela = resBusca.getString("Valor");
 				int numero = resBusca.getInt("Identificador");
 				int tipoVenc = resBusca.getInt("Tipo_Vencimento");

 				if(valorParcela != null)
 					valor = new CSIBigDecimal(valorParcela);

				// Tipo_Vencimento chooses which columns hold the due date: VENCIMENTO_DATA reads a
				// date, VENCIMENTO_DIA_MES reads a count and an indicator, and VENCIMENTO_FIXO_MES
				// reads a fixed day. Any other code leaves venc null.
				if(tipoVenc == VENCIMENTO_DATA)
				{
					Data data =	ConversorTiposBanco.transformaData(resBusca.getDate("Data_Vencimento"));
					venc = new DataVenc(data);
				}
				else if(tipoVenc == VENCIMENTO_DIA_MES)
				{
					// Num_Dias_Meses and Indicador_Dia_Mes come from getDiasMeses and
					// getIndicador, bound at parameters 8 and 9 in inserirPlanoAPrazo.
					int dia = resBusca.getInt("Num_Dias_Meses");
					int mes = resBusca.getInt("Indicador_Dia_Mes");
					venc = new DiasMesesVenc(dia, mes);
       			}
				else if(tipoVenc == VENCIMENTO_FIXO_MES)
				{
					// Filled from DiaFixoMes.getDia, bound at parameter 7 on insert.
					int dia = resBusca.getInt("Dia_Fixo_Venc");
					venc = new DiaFixoMes(dia);
				}
				// The instalment keeps the stored number, so gaps or repeats in the numbering are
				// kept as they are.
				parcela = new Parcela(numero, venc, valor);
				cjParcela.inclui(parcela);
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return cjParcela;
	}

	/**
	 * Builds the a prazo part of a plan from BUSCA_PLANO_PAGTO_PRAZO. tipo chooses the class: 2
	 * external charges, 3 extensible fixed instalments, 4 variable instalments, 5 fixed
	 * instalments by range. The child sets each class needs are loaded too. Returns null when the
	 * a prazo row is missing or the type is unknown.
	 */
	private PlanoPagamento buscaPlanoAPrazo(Connection con, Chave chave, String nome, int tipo)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		// Column names of the a prazo row. They are local because only this method reads them.
		final String VAL_TAXA_JUROS_ANO ="VAL_TAXA_JUROS_ANO";
		final String VAL_TAXA_JUROS_MES ="VAL_TAXA_JUROS_MES";
		final String VAL_PERC_MIN_ENTR ="VAL_PERC_MIN_ENTR";
		final String VALOR_ENTRADA ="VALOR_ENTRADA";
		final String NUM_MAX_PARCELAS ="NUM_MAX_PARCELAS";
		final String VAL_TOTAL_ENCARGOS ="VAL_TOTAL_ENCARGOS";
		final String IND_CALC_ENCAR_INT ="IND_CALC_ENCAR_INT";
		final String IND_JUROS_ENCR_INT ="IND_JUROS_ENCR_INT";
		final String DIAS_CAREN_ENC_INT ="DIAS_CAREN_ENC_INT";
		final String TAC_ENCARG_INTN ="TAC_ENCARG_INTN";
		final String IND_ENCR_CUPOM_INT ="IND_ENCR_CUPOM_INT";
		final String IND_DT_FIX_MAX_ENC ="IND_DT_FIX_MAX_ENC";
		final String IND_DT_ADT_ATR_ENC ="IND_DT_ADT_ATR_ENC";
		final String FATOR_PARCELAS_FIXAS ="FATOR_PARCELAS_FIXAS";
		final String IND_PRM_PRC_FX_FAX ="IND_PRM_PRC_FX_FAX";
		final String QTD_PARC_FIXA_FAIX ="QTD_PARC_FIXA_FAIX";
		final String NUM_MIN_PARC_VARIA ="NUM_MIN_PARC_VARIA";
		final String NUM_MAX_PARC_VARIA ="NUM_MAX_PARC_VARIA";
		final String ID_VL_FX_VAR_PARC ="ID_VL_FX_VAR_PARC";
		final String TOTAL_ENCAR_VARIA = "TOTAL_ENCAR_VARIA";
		final String ENTR_IGUAL_VALIDADE = "ENTRADA_IGUAL_PARCELAS";		
		final String NUMERO_CICLOS = "NUMERO_CICLOS";
		final String IND_MODALIDADE_JUROS = "IND_MODALIDADE_JUROS";
		

		CSIBigDecimal valTaxaJurosAno = null;
		CSIBigDecimal valTaxaJurosMes = null;
		CSIBigDecimal valPercMinimo = null;
		CSIBigDecimal valEntrada = null;
		CSIBigDecimal valTotalEncargos = null;
		CSIBigDecimal tac = null;
		CSIBigDecimal valFator = null;

        CSIBigDecimal totEncarVaria= null;

		PlanoPagamento plano = null;
		String tipoJuros = null;

		int numMaxParcelas = 0;
		int baseCalculoAcrescimo = 0;
		int diasCarencia = 0;
		int qtdParcelasFixa = 0;

        int numeroMinParcVari = 0;
        int numeroMaxParcVari=0;
        boolean encargosDentroFora;

		// Receipt forms with layouts are loaded first because every a prazo constructor below
		// takes them.
		ConjuntoFormaComprovante cjFormaComprovante = buscaFormaComprovante(con, chave);

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in SEARCH operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira) chave;

		PreparedStatement psBuscaForma = null;
		ResultSet resBuscaForma = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean planoInvalido = false;
		try
		{
			// The code taken from the key is passed to the constructors and to buscaFaixasDias.
			// The other child helpers receive the key itself.
			int codigo = ((ChaveInteira)chave).getValor();
			psBuscaForma = con.prepareStatement(getTemplate(BUSCA_PLANO_PAGTO_PRAZO));
 			psBuscaForma.setInt(1, chaveInteira.getValor());

			resBuscaForma = psBuscaForma.executeQuery();

			// No a prazo row leaves plano null, which reaches getObjeto and makes it skip the
			// plan.
			if(resBuscaForma.next())
			{

				// Decimal columns are read as text and wrapped only when not null, so absent
				// rates, entry and charges stay null in the plan instead of becoming zero.
				if(resBuscaForma.getString(VAL_TAXA_JUROS_ANO) != null)
					valTaxaJurosAno = new CSIBigDecimal(resBuscaForma.getString(VAL_TAXA_JUROS_ANO));

				if(resBuscaForma.getString(VAL_TAXA_JUROS_MES) != null)
					valTaxaJurosMes = new CSIBigDecimal(resBuscaForma.getString(VAL_TAXA_JUROS_MES));

				if(resBuscaForma.getString(VAL_PERC_MIN_ENTR) != null)
					valPercMinimo = new CSIBigDecimal(resBuscaForma.getString(VAL_PERC_MIN_ENTR));

				if(resBuscaForma.getString(VALOR_ENTRADA) != null)
					valEntrada = new CSIBigDecimal(resBuscaForma.getString(VALOR_ENTRADA));

				if(resBuscaForma.getString(VAL_TOTAL_ENCARGOS) != null)
					valTotalEncargos = new CSIBigDecimal(resBuscaForma.getString(VAL_TOTAL_ENCARGOS));

				if(resBuscaForma.getString(TAC_ENCARG_INTN) != null)
					tac = new CSIBigDecimal(resBuscaForma.getString(TAC_ENCARG_INTN));

				if(resBuscaForma.getString(FATOR_PARCELAS_FIXAS) != null)
					valFator = new CSIBigDecimal(resBuscaForma.getString(FATOR_PARCELAS_FIXAS));

				if(resBuscaForma.getString(TOTAL_ENCAR_VARIA) != null)
					totEncarVaria = new CSIBigDecimal(resBuscaForma.getString(TOTAL_ENCAR_VARIA));

				tipoJuros = resBuscaForma.getString(IND_JUROS_ENCR_INT);
				numMaxParcelas = resBuscaForma.getInt(NUM_MAX_PARCELAS);
				baseCalculoAcrescimo = resBuscaForma.getInt(IND_CALC_ENCAR_INT);
				diasCarencia = resBuscaForma.getInt(DIAS_CAREN_ENC_INT);
				qtdParcelasFixa = resBuscaForma.getInt(QTD_PARC_FIXA_FAIX);
				numeroMinParcVari = resBuscaForma.getInt(NUM_MIN_PARC_VARIA);
                numeroMaxParcVari = resBuscaForma.getInt(NUM_MAX_PARC_VARIA);
                // Flag columns are text converted by stringToBoolean, the counterpart of
                // booleanToString used by inserirPlanoAPrazo.
                encargosDentroFora = ConversorTiposBanco.stringToBoolean(resBuscaForma.getString(IND_ENCR_CUPOM_INT));
				boolean dataVencimentoFixo = ConversorTiposBanco.stringToBoolean(resBuscaForma.getString(IND_DT_FIX_MAX_ENC));
				boolean adiaData = ConversorTiposBanco.stringToBoolean(resBuscaForma.getString(IND_DT_ADT_ATR_ENC));
				boolean primeiraParcela = ConversorTiposBanco.stringToBoolean(resBuscaForma.getString(IND_PRM_PRC_FX_FAX));
                boolean valoresFixos = ConversorTiposBanco.stringToBoolean(resBuscaForma.getString(ID_VL_FX_VAR_PARC));
				boolean entradaIgualParcelas = ConversorTiposBanco.stringToBoolean(resBuscaForma.getString(ENTR_IGUAL_VALIDADE)); 
				int numeroCiclos;
				// A stored cycle count of zero is read as 1. For example, NUMERO_CICLOS 0 leads to
				// setNumeroCiclos(1), while 3 stays 3.
				if(resBuscaForma.getInt(NUMERO_CICLOS) == 0){
					numeroCiclos = 1;
				}else{ 
					numeroCiclos = resBuscaForma.getInt(NUMERO_CICLOS);
				}
				int modalidadeJuros = resBuscaForma.getInt(IND_MODALIDADE_JUROS);  

				// tipo 2 is the code setCampos writes for PlanosAPrazoEncargosExternos. Only the
				// maximum instalment count is specific to it.
				if(tipo == 2)
				{
					plano = new PlanosAPrazoEncargosExternos(nome, codigo, cjFormaComprovante, numMaxParcelas);
					((PlanosAPrazoEncargosExternos) plano).setNumeroMaximoParcelas(numMaxParcelas);
				}
				else if(tipo == 3)
				{
					// The extensible constructor takes a first instalment, so the first element is
					// taken before the loop. An empty instalment set makes nextElement throw,
					// which the generic catch turns into ExcecaoErroCAD.
					Enumeration parcelas = buscaParcela(con, chave).elementos();
					Parcela parc = (Parcela)parcelas.nextElement();

					plano =
						new PlanoNumeroParcelasFixasExtensivel(
							nome,
							codigo,
							cjFormaComprovante,
							baseCalculoAcrescimo,
							new Constante(tipoJuros, ""),
							0,
							parc);

					while(parcelas.hasMoreElements())
					{
						parc = (Parcela)parcelas.nextElement();
						((PlanoNumeroParcelasFixasExtensivel) plano).incluiParcelas(parc);
					}

					((PlanoNumeroParcelasFixas) plano).setFator(valFator);
				}
				else if(tipo == 5)
				{
					// Same pattern for ranges: the first factor range goes into the constructor
					// and the rest are added. At least one range must exist, or nextElement
					// throws.
					Enumeration faixa = buscaFaixaFator(con, chave).elementos();
					FaixaFator faixaFator = (FaixaFator)faixa.nextElement();

					plano = new PlanoNumeroParcelasFixasPorFaixa(
									nome,
									codigo,
									cjFormaComprovante,
									baseCalculoAcrescimo,
									new Constante(tipoJuros, ""),
									0,
									faixaFator);

					while(faixa.hasMoreElements())
					{
						faixaFator = (FaixaFator)faixa.nextElement();
						((PlanoNumeroParcelasFixasPorFaixa) plano).incluiFaixa(faixaFator);
					}

					((PlanoNumeroParcelasFixasPorFaixa) plano).setPrimeiraParcelaDiaZero(primeiraParcela);
					((PlanoNumeroParcelasFixasPorFaixa) plano).setQtdParcelas(qtdParcelasFixa);
				}
				else if(tipo == 4)
				{
					// The maximum and minimum counts come from the variable-instalment columns.
					// Day ranges are added afterwards to the new object by buscaFaixasDias.
					plano = new PlanoNumeroParcelasVariaveis(
                    						nome,
                    						codigo,
                    						cjFormaComprovante,
                    						baseCalculoAcrescimo,
                    						new Constante(tipoJuros, ""),
                    						0,
                    						numeroMaxParcVari,
                    						numeroMinParcVari);

					((PlanoNumeroParcelasVariaveis) plano).setValoresFixos(valoresFixos);
					((PlanoNumeroParcelasVariaveis) plano).setTotalEncargos(totEncarVaria);
					// Day ranges come straight from their own table and are not translated on
					// error; a failure here surfaces through the generic catch.
					buscaFaixasDias(con, codigo, (PlanoNumeroParcelasVariaveis) plano);
        		}
				else
				{
					// An unknown tipo leaves plano null. planoInvalido lets the generic catch
					// return that null instead of raising if a later step fails on it, so the
					// caller receives null either way.
					CSIDebug.println("RepositorioPlano::buscaPlanoAPrazo::plano: " + "Tipo de plano invalido, Tipo plano: " + tipo);
					planoInvalido = true;
				}

				//define os mtodos em comim das classes
				if (plano instanceof PlanosAPrazoEncargosInternos)
				{
					((PlanosAPrazoEncargosInternos) plano).setAdiaData(adiaData);
					((PlanosAPrazoEncargosInternos) plano).setBaseCalculoAcrescimo(baseCalculoAcrescimo);
					((PlanosAPrazoEncargosInternos) plano).setCarenciaJuros(diasCarencia);
					((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(dataVencimentoFixo);
					((PlanosAPrazoEncargosInternos) plano).setEncargosDentroFora(encargosDentroFora);
					((PlanosAPrazoEncargosInternos) plano).setTac(tac);
					((PlanosAPrazoEncargosInternos) plano).setTotalParcelas(valTotalEncargos);
				}

				//define os mtodos em comim das classes
				if (plano instanceof PlanoNumeroParcelasFixasExtensivel)
				{
					((PlanoNumeroParcelasFixasExtensivel) plano).setTaxaJurosAno(valTaxaJurosAno);
					((PlanoNumeroParcelasFixasExtensivel) plano).setTaxaJurosMes(valTaxaJurosMes);
					((PlanoNumeroParcelasFixasExtensivel) plano).setEntrada(valEntrada);
					((PlanoNumeroParcelasFixasExtensivel) plano).setEntradaIgualParcelas(entradaIgualParcelas);
					((PlanoNumeroParcelasFixasExtensivel) plano).setNumeroCiclos(numeroCiclos);
					((PlanoNumeroParcelasFixasExtensivel) plano).setModalidadeJuros(modalidadeJuros);     
				}
				// Entry plans are attached only when at least one exists and a minimum percentage
				// was stored. The first a vista plan goes into the Entrada constructor and the
				// rest are added. For example, a minimum of 10 with plans 4 and 7 gives one
				// Entrada holding both.
				Enumeration enumer = buscaEntrada(con, chave).elementos();

				if (enumer != null && enumer.hasMoreElements())
				{
					PlanoAVista planoAVista = (PlanoAVista)enumer.nextElement();

					// With no stored minimum percentage, listed entry plans are ignored and the
					// plan keeps no entry clause.
					if (valPercMinimo !=null)
					{
						Entrada entrada = new Entrada(valPercMinimo, planoAVista);

						while(enumer.hasMoreElements())
						{
							planoAVista = (PlanoAVista)enumer.nextElement();

							entrada.incluiPlanos(planoAVista);
						}
						((PlanosAPrazo)plano).setPercentualValorAVista(entrada);
					}
				}
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			// A failure after an unknown type returns the null plan. Any other failure is wrapped
			// and consOK is cleared.
			if(!planoInvalido)
			{
				consOK = false;
				throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
			}
			else
			{
				return plano;
			}
		}
		finally {
			closeResultSet(resBuscaForma);
			closeStatement(psBuscaForma);
			procAutoBeginBusca(autoBegin, consOK);
		}

		// Null when the a prazo query returned no row or the type was unknown.
		return plano;
	}

	/**
	* Metodo para montar um objeto do tipo PlanoPagamento
	*@return objeto PlanoPagamento
	*@exception Exception Se o objeto no pode ser montado
	*/

	private PlanoPagamento getObjeto(Connection con, ResultSet rs) throws Exception
	{
		// Assembles a full plan from one main-table row plus its children. The result set must
		// stay positioned on that row and open, because the main-row columns are read after the
		// child queries have run.
		PlanoPagamento plano = null;

		final String NUMERO_VERSAO="NUMERO_VERSAO";
		final String DATA_INIC_VALIDADE="DATA_INIC_VALIDADE";
		final String DATA_HORA_ALTR="DATA_HORA_ALTR";
		final String CODIGO_PLANO_PAGTO="CODIGO_PLANO_PAGTO";
		final String NOME="NOME";
		final String PESO="PESO";
		final String IND_PLANO_HABIL="IND_PLANO_HABILITA";
		final String VAL_MIN_UTILIZACAO="VAL_MIN_UTILIZACAO";
		final String VAL_MAX_UTILIZACAO="VAL_MAX_UTILIZACAO";
		final String TIPO_DESCONTO="TIPO_DESCONTO";
		final String VALOR_DESCONTO="VALOR_DESCONTO";
		final String TIPO_ENCARGO="TIPO_ENCARGO";
		final String VALOR_ENCARGO="VALOR_ENCARGO";
		final String DATA_INIC_VAL_PLAN="DATA_INIC_VAL_PLAN";
		final String DATA_FINL_VAL_PLAN="DATA_FINL_VAL_PLAN";
		final String TIPO_PLANO_PAGTO="TIPO_PLANO_PAGTO";
		final String IND_ACESSO_TODO_MERCAD="IND_ACESSO_TODO_MERCAD";
		final String IND_ACESSO_TODO_USUARIO="IND_ACESSO_TODO_USUARIO";
		final String IND_ACESSO_TODO_PERFIL="IND_ACESSO_TODO_PERFIL";
		final String IND_ACESSO_TODO_PRODUTO="IND_ACESSO_TODO_PRODUTO";
		final String VCTO_VARIAVEL = "VCTO_VARIAVEL";
		final String VCTO_VARIAVEL_DIAS_MIN = "VCTO_VARIAVEL_DIAS_MIN";
		final String VCTO_VARIAVEL_DIAS_MAX = "VCTO_VARIAVEL_DIAS_MAX";
		final String VCTO_VARIAVEL_DIAS_PADRAO = "VCTO_VARIAVEL_DIAS_PADRAO";

		// TIPO_PLANO_PAGTO picks the builder. Code 1, which setCampos writes for PlanoAVista,
		// builds an a vista plan from its receipt forms; any other value goes to buscaPlanoAPrazo.
		int tipo = rs.getInt(TIPO_PLANO_PAGTO);
		String nome = rs.getString(NOME);
		int codigo = rs.getInt(CODIGO_PLANO_PAGTO);

		if(tipo == 1)
		{
			CSIDebug.println("getObjeto codigo plano " + codigo);
			ConjuntoFormasRecebimento cjFormaRecebimento = buscaFormaRecebimento(con, new ChaveInteira (codigo));
			plano = new PlanoAVista(nome, codigo, cjFormaRecebimento);
		}
		else
		{
			plano = buscaPlanoAPrazo(con, new ChaveInteira (codigo), nome, tipo);
		}

		// A null from buscaPlanoAPrazo is passed up unchanged, so busca() and
		// buscaPlanoPorCodsPlano skip the row and busca(Chave) returns null.
		if (plano == null) return plano;

		// The access lists are filled from their own tables first. The main row's four "all" flags
		// are set afterwards, independently of the lists.
		associaAcessibilidadePlanoMercadologicos(con, plano);
		associaAcessibilidadePlanoProdutos(con, plano);
		associaAcessibilidadePlanoUsuarios(con, plano);
		associaAcessibilidadePlanoFuncao(con, plano);
		associaPlanosMacros(con, plano);

		// Flags are text converted by stringToBoolean, the inverse of what setCampos writes in
		// columns 13 to 16.
		plano.getAcessibilidade().setTodosMercadologicos(ConversorTiposBanco.stringToBoolean(rs.getString(IND_ACESSO_TODO_MERCAD)));
		plano.getAcessibilidade().setTodosUsuarios(ConversorTiposBanco.stringToBoolean(rs.getString(IND_ACESSO_TODO_USUARIO)));
		plano.getAcessibilidade().setTodasFuncoes(ConversorTiposBanco.stringToBoolean(rs.getString(IND_ACESSO_TODO_PERFIL)));
		plano.getAcessibilidade().setTodosProdutos(ConversorTiposBanco.stringToBoolean(rs.getString(IND_ACESSO_TODO_PRODUTO)));

		// Weight, enabled flag, discount and charge types come straight from the main row; decimal
		// amounts below are set only when not null.
		plano.setPeso(rs.getInt(PESO));
		plano.setHabilitado(ConversorTiposBanco.stringToBoolean(rs.getString(IND_PLANO_HABIL)));

		plano.setTipoDesconto(rs.getInt(TIPO_DESCONTO));
		plano.setTipoEncargo(rs.getInt(TIPO_ENCARGO));

		String desconto = rs.getString(VALOR_DESCONTO);
		if (desconto != null)
			plano.setDesconto(new CSIBigDecimal(desconto));

		String encargo = rs.getString(VALOR_ENCARGO);
		if (encargo != null)
			plano.setEncargo(new CSIBigDecimal(encargo));

		String minimo = rs.getString(VAL_MIN_UTILIZACAO);
		if (minimo != null)
			plano.setValorMinimoUtilizacao(new CSIBigDecimal(minimo));

		String maximo = rs.getString(VAL_MAX_UTILIZACAO);
		if (maximo != null)
			plano.setValorMaximoUtilizacao(new CSIBigDecimal(maximo));

		Data dataInicialValidade = ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VAL_PLAN));
		Data dataFinalValidade = ConversorTiposBanco.transformaData(rs.getDate(DATA_FINL_VAL_PLAN));

		// Validity becomes null only when both dates are null. If just one is set, a Periodo with
		// the other end null is kept.
		if(dataInicialValidade == null && dataFinalValidade == null) {
			plano.setValidade(null);
		} else {
			Periodo periodo = new Periodo(dataInicialValidade, dataFinalValidade);
			plano.setValidade(periodo);
		}
		plano.setDataInicioValidade( ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
		plano.setDataUltimaAlteracao( ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALTR)));
		// The version number is read back so that a later update carries it through setCampos
		// parameter 18.
		plano.setNumeroVersao(rs.getInt(NUMERO_VERSAO));
		plano.setDataInicioValidade( ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));

		plano.setDataUltimaAlteracao( ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALTR)));

		// Each child helper gets a new ChaveInteira for the same code and runs on this connection.
		plano.setDiasValidos(buscaDiasValidos(con, new ChaveInteira (codigo)));
		plano.setIntervalosDiasMesValido(buscaIntervaloDias(con, new ChaveInteira (codigo)));

		// Stores are added one by one in query order through insereLoja.
		Enumeration cjLoja = buscaLojas(con, new ChaveInteira (codigo)).elementos();

		while (cjLoja.hasMoreElements())
		{
			String loja = (String)cjLoja.nextElement();

			plano.insereLoja(loja);
		}
		
		// The test here is instanceof, so subclasses of the extensible class also read the
		// due-date columns and sets, while writing checks the exact class.
		if ( plano instanceof PlanoNumeroParcelasFixasExtensivel ) {
			((PlanoNumeroParcelasFixasExtensivel)plano).setVctoVariavel(ConversorTiposBanco.stringToBoolean(rs.getString(VCTO_VARIAVEL)));
			((PlanoNumeroParcelasFixasExtensivel)plano).setVctoVariavelDiasMin(rs.getInt(VCTO_VARIAVEL_DIAS_MIN));
			((PlanoNumeroParcelasFixasExtensivel)plano).setVctoVariavelDiasMax(rs.getInt(VCTO_VARIAVEL_DIAS_MAX));
			((PlanoNumeroParcelasFixasExtensivel)plano).setVctoVariavelDiasPadrao(rs.getInt(VCTO_VARIAVEL_DIAS_PADRAO));
			
			// IOF due dates and fixed due dates are added in query order to the same plan.
			Enumeration vencsIOF = buscaVencimentosVariavelIOF(con, new ChaveInteira (codigo)).elementos();

			while (vencsIOF.hasMoreElements())
			{
				VencimentoVariavelIOF vctoIOF = (VencimentoVariavelIOF)vencsIOF.nextElement();
				((PlanoNumeroParcelasFixasExtensivel)plano).incluiVencimentoIOF(vctoIOF);
			}
			
			// Fixed due dates follow the IOF ones and use their own query.
			Enumeration vencsFixo = buscaVencimentosFixo(con, new ChaveInteira (codigo)).elementos();
			
			while (vencsFixo.hasMoreElements()) 
			{
				VencimentoFixo vencFixo = (VencimentoFixo)vencsFixo.nextElement();
				((PlanoNumeroParcelasFixasExtensivel)plano).incluiVencimentoFixo(vencFixo);
			}
			
		}

		return plano;
	}

	/**
	* Insere o PlanoPagamento  no repositrio.<br>
	* A chave deve ser uma Chave inteira, cujo valor  o ID
	* para PlanoPagamento.
	*@param objeto Objeto a inserir no repositrio
	*@exception ExcecaoObjetoJaExistente Se o objeto j existe
	*@exception ExcecaoErroCAD Se um erro aconteceu na operao
	*/
	public void inclui(PlanoPagamento objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		// A null plan is a caller error. Everything below runs on one write connection, and each
		// helper translates its own SQL errors.
		if(objeto == null)
			throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for PlanoPagamento in INSERT operation"));

		PreparedStatement psInsert = null;

		try
		{
			Connection con = null;
			//cria a conexo
			con = getAcopladorAPIRel().getMyConnection(7,
												  getIdfBancoFisico(),
		  										  getIdfBancoLogico());

	  		// The main row is written first so that the child rows written next can refer to its
	  		// code.
	  		String template = getTemplate(INSERT_PLANO_PAGTO);
	  		psInsert = con.prepareStatement(template);

			// inclusao=true makes setCampos default the validity start to the current date when
			// the object has none.
			setCampos(objeto, psInsert, true);
			psInsert.executeUpdate();

			// The child sets are written in turn, each helper preparing and closing its own
			// statement.
			inserirPlanoDiasValidos(objeto, con);
			inserirPlanoIntervaloValidos(objeto, con);
			inserirPlanoLoja(objeto, con);
			
      		// Exact class test, as in atualiza and setCampos. Only that class gets IOF and fixed
      		// due-date rows.
      		if ( objeto.getClass() == PlanoNumeroParcelasFixasExtensivel.class ) {
				inserirPlanoVencimentoVariavelIOF(objeto, con);
				inserirPlanoVencimentoFixo(objeto, con);
			}
			
			inserirPlanoFormaRecb(objeto, con);
			inserirPlanoUsuarios(objeto, con);
			inserirPlanoFuncoes(objeto, con);
			inserirPlanoMercadologico(objeto, con);
			inserirPlanoMacros(objeto, con);
			inserirPlanoProdutos(objeto, con);

			// The a prazo row and its entry plans come last, with novo=true.
			if (objeto instanceof PlanosAPrazo)
			{
				inserirPlanoAPrazo(objeto, con, true);
				inserirPlanoEntrada(objeto, con);
			}
		}
		
		catch(SQLException e)
		{
			// SQL errors are translated with the inclusion handler and the insert/update
			// foreign-key map.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_incAlt);
		}
    	catch(ExcecaoErroCAD e){
    		// Already of the declared type, so it is rethrown rather than wrapped by the last
    		// catch.
    		throw e;
    	}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(psInsert);
		}
	}

	/**
	 * Writes the single a prazo row with 24 parameters and, depending on the class, its
	 * instalments, factor ranges or day ranges. Columns a class does not use get NULL or a false
	 * flag, so one template serves every type.
	 */
	private void inserirPlanoAPrazo(PlanoPagamento objeto, Connection con, boolean novo) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoAPrazo operation"));

		PreparedStatement ps = null;
		PreparedStatement psPlanParcelas = null;
		PreparedStatement psFatorFaixas = null;

		try
		{

			// Callers reach this method only after checking instanceof PlanosAPrazo.
			PlanosAPrazo planoAPrazo = (PlanosAPrazo)objeto;
			String template = getTemplate(INSERT_PLANPAGTO_PRAZO);

			ps = con.prepareStatement(template);
			setCSIBigDecimal(1, ps, planoAPrazo.getTaxaJurosAno());
			setCSIBigDecimal(2, ps, planoAPrazo.getTaxaJurosMes());

			// Parameter 3 holds the entry minimum percentage. It is NULL when the plan has no
			// entry clause, which buscaPlanoAPrazo reads as no Entrada.
			if(planoAPrazo.getPercentualValorAVista() != null)
				setCSIBigDecimal(3, ps, planoAPrazo.getPercentualValorAVista().getPercentualMinimo());
			else
				setCSIBigDecimal(3, ps, null);
			setCSIBigDecimal(4, ps, planoAPrazo.getEntrada());

			// Parameter 5, the maximum instalment count, is filled only for external-charge plans.
			if(planoAPrazo instanceof PlanosAPrazoEncargosExternos)
				ps.setInt(5, ((PlanosAPrazoEncargosExternos)planoAPrazo).getNumeroMaximoParcelas());
			else
				ps.setNull(5, java.sql.Types.NUMERIC);

			// Any PlanoNumeroParcelasFixas is cast to the extensible class. This branch writes
			// columns 6 to 14 from it, fixes 15 to 20 as unused, and fills the extensible-only
			// columns 22 to 24.
			if(planoAPrazo instanceof PlanoNumeroParcelasFixas)
			{
				PlanoNumeroParcelasFixasExtensivel planParcFixa = (PlanoNumeroParcelasFixasExtensivel)planoAPrazo;

				setCSIBigDecimal(6, ps, planParcFixa.getEncargo());
				ps.setInt(7, planParcFixa.getBaseCalculoAcrescimo());
				ps.setString(8, planParcFixa.getTipoJuros().getCodigo());
				ps.setInt(9, planParcFixa.getCarenciaJuros());
				setCSIBigDecimal(10, ps, planParcFixa.getTac());
				ps.setString(11, ConversorTiposBanco.booleanToString(planParcFixa.getEncargosDentroFora()));
				ps.setString(12, ConversorTiposBanco.booleanToString(planParcFixa.getDataVencimentoFixo()));
				ps.setString(13, ConversorTiposBanco.booleanToString(planParcFixa.getAdiaData()));
				setCSIBigDecimal(14, ps, planParcFixa.getFator());
				ps.setString(15, ConversorTiposBanco.booleanToString(false));
				ps.setNull(16, java.sql.Types.NUMERIC);
				ps.setNull(17, java.sql.Types.NUMERIC);
				ps.setNull(18, java.sql.Types.NUMERIC);
				ps.setString(19, ConversorTiposBanco.booleanToString(false));
				setCSIBigDecimal(20, ps, null);
				// Parameter 21 is the plan code in every branch.
				ps.setInt(21, objeto.getCodigo());
				ps.setString(22, ConversorTiposBanco.booleanToString(planParcFixa.getEntradaIgualParcelas())); 
				ps.setInt(23, planParcFixa.getNumeroCiclos());	
				
				// Na alterao, valida a associao do plano com eventos
				if ( !novo ) validarAssociacaoPlanoEvento(planParcFixa);  

				ps.setInt(24, planParcFixa.getModalidadeJuros());
				
				// The a prazo row is inserted before its instalments, which go through a second
				// statement.
				ps.executeUpdate();

				template = getTemplate(INSERT_PLAN_PARCELA);
				psPlanParcelas = con.prepareStatement(template);

				// Instalments get a sequence starting at 0 in enumeration order, while their own
				// numbers go to parameter 4. For example, three instalments get seq 0, 1 and 2.
				Enumeration cjParcela = planParcFixa.getParcelas().elementos();

				int seq = 0;

				while(cjParcela.hasMoreElements())
      	  		{
       	  			Parcela parcela = (Parcela)cjParcela.nextElement();

       	  			psPlanParcelas.setInt(1, objeto.getCodigo());
       	  			psPlanParcelas.setInt(2, seq);
       	  			setCSIBigDecimal(3, psPlanParcelas, parcela.getValor());
       	  			psPlanParcelas.setInt(4, parcela.getNumero());
					Vencimento venc = parcela.getVenceEm();

       	  			// Parameters 5 to 9 encode the due date: the type code first, then only the
       	  			// column for that form is set and the others are NULL. A null due date leaves
       	  			// them unbound.
       	  			if(venc != null)
       	  			{
	   	  				if(venc instanceof DataVenc)
       	  				{
       	  					// DataVenc is stored as VENCIMENTO_DATA with its date in parameter 6,
       	  					// which buscaParcela reads back from Data_Vencimento.
       	  					psPlanParcelas.setInt(5, VENCIMENTO_DATA);
       	  					psPlanParcelas.setDate(6, ConversorTiposBanco.toSqlDate(((DataVenc)venc).getData()));
       	  					psPlanParcelas.setNull(7, java.sql.Types.NUMERIC);
       	  					psPlanParcelas.setNull(8, java.sql.Types.NUMERIC);
       	  					psPlanParcelas.setNull(9, java.sql.Types.NUMERIC);
       	  				}
       	  				else if(venc instanceof DiaFixoMes)
       	  				{
       	  					psPlanParcelas.setInt(5, VENCIMENTO_FIXO_MES);
   	    	  				psPlanParcelas.setDate(6, null);
       	  					psPlanParcelas.setInt(7, ((DiaFixoMes)venc).getDia());
      	  					psPlanParcelas.setNull(8, java.sql.Types.NUMERIC);
       	  					psPlanParcelas.setNull(9, java.sql.Types.NUMERIC);
       	  				}
       	  				else if(venc instanceof DiasMesesVenc)
       	  				{
       	  					psPlanParcelas.setInt(5, VENCIMENTO_DIA_MES);
       	  					psPlanParcelas.setDate(6, null);
       	  					psPlanParcelas.setNull(7, java.sql.Types.NUMERIC);

       	  					psPlanParcelas.setInt(8, ((DiasMesesVenc)venc).getDiasMeses());
      	  					psPlanParcelas.setInt(9, ((DiasMesesVenc)venc).getIndicador());
      	  				}
       	  			}

      		  		psPlanParcelas.executeUpdate();
       	  			// Clearing keeps values from the previous instalment from carrying into the
       	  			// next one.
       	  			psPlanParcelas.clearParameters();
		   			seq ++;
		  		} // while(cjParcela.hasMoreElements())
			}
			else if(planoAPrazo instanceof PlanoNumeroParcelasFixasPorFaixa)
			{
				// Per-range plans write NULL for the factor (14), then the
				// first-instalment-at-day-zero flag (15) and the instalment count (16). The ranges
				// themselves go to a separate table.
				setCSIBigDecimal(6, ps, ((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getEncargo());
				ps.setInt(7, ((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getBaseCalculoAcrescimo());
				ps.setString(8, ((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getTipoJuros().getCodigo());
				ps.setInt(9, ((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getCarenciaJuros());
				setCSIBigDecimal(10, ps, ((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getTac());
				ps.setString(11, ConversorTiposBanco.booleanToString(((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getEncargosDentroFora()));
				ps.setString(12, ConversorTiposBanco.booleanToString(((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getDataVencimentoFixo()));
				ps.setString(13, ConversorTiposBanco.booleanToString(((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getAdiaData()));
				setCSIBigDecimal(14, ps, null);
				ps.setString(15, ConversorTiposBanco.booleanToString(((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getPrimeiraParcelaDiaZero()));
				ps.setInt(16, ((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).getQtdParcelas());
				ps.setNull(17, java.sql.Types.NUMERIC);
				ps.setNull(18, java.sql.Types.NUMERIC);
				ps.setString(19, ConversorTiposBanco.booleanToString(false));
				setCSIBigDecimal(20, ps, null);
				ps.setInt(21, objeto.getCodigo());
				// Estes ajustes so para o Extensivel...
				ps.setNull(22, java.sql.Types.NUMERIC);
				ps.setNull(23, java.sql.Types.NUMERIC);
				ps.setNull(24, java.sql.Types.NUMERIC);  
				ps.executeUpdate();

				template = getTemplate(INSERT_PLAN_FATORFAIXA);
				psFatorFaixas = con.prepareStatement(template);

				// Factor ranges are numbered from 0 in enumeration order, like the instalments.
				Enumeration cjFator = ((PlanoNumeroParcelasFixasPorFaixa)planoAPrazo).consultaFaixa();
				int seq = 0;
				while(cjFator.hasMoreElements())
				{
					FaixaFator fator = (FaixaFator)cjFator.nextElement();

					psFatorFaixas.setInt(1, objeto.getCodigo());
					psFatorFaixas.setInt(2, seq);
					psFatorFaixas.setInt(3, fator.getDiasInicio());
					psFatorFaixas.setInt(4, fator.getDiasFinal());
					setCSIBigDecimal(5, psFatorFaixas, fator.getFator());
					psFatorFaixas.executeUpdate();
					psFatorFaixas.clearParameters();
					seq++;
				}
			}
			else if(planoAPrazo instanceof PlanoNumeroParcelasVariaveis)
			{
				// Variable plans fill parameters 17 to 20 with minimum and maximum instalments,
				// the fixed-values flag and total charges. Their day ranges are written after the
				// a prazo row.
				setCSIBigDecimal(6, ps, ((PlanoNumeroParcelasVariaveis)planoAPrazo).getEncargo());
				ps.setInt(7, ((PlanoNumeroParcelasVariaveis)planoAPrazo).getBaseCalculoAcrescimo());
				ps.setString(8, ((PlanoNumeroParcelasVariaveis)planoAPrazo).getTipoJuros().getCodigo());
				ps.setInt(9, ((PlanoNumeroParcelasVariaveis)planoAPrazo).getCarenciaJuros());
				setCSIBigDecimal(10, ps, ((PlanoNumeroParcelasVariaveis)planoAPrazo).getTac());
				ps.setString(11, ConversorTiposBanco.booleanToString(((PlanoNumeroParcelasVariaveis)planoAPrazo).getEncargosDentroFora()));
				ps.setString(12, ConversorTiposBanco.booleanToString(((PlanoNumeroParcelasVariaveis)planoAPrazo).getDataVencimentoFixo()));
				ps.setString(13, ConversorTiposBanco.booleanToString(((PlanoNumeroParcelasVariaveis)planoAPrazo).getAdiaData()));
				setCSIBigDecimal(14, ps, null);
				ps.setString(15, ConversorTiposBanco.booleanToString(false));
				ps.setNull(16, java.sql.Types.NUMERIC);
				ps.setInt(17, ((PlanoNumeroParcelasVariaveis)planoAPrazo).getNumeroMinParcelas());
				ps.setInt(18, ((PlanoNumeroParcelasVariaveis)planoAPrazo).getNumeroMaxParcelas());
				ps.setString(19, ConversorTiposBanco.booleanToString(((PlanoNumeroParcelasVariaveis)planoAPrazo).getValoresFixos()));
				setCSIBigDecimal(20, ps, ((PlanoNumeroParcelasVariaveis)planoAPrazo).getTotalEncargos());
				ps.setInt(21, objeto.getCodigo());
				// Estes ajustes so para o Extensivel...
				ps.setNull(22, java.sql.Types.NUMERIC);
				ps.setNull(23, java.sql.Types.NUMERIC);
				ps.setNull(24, java.sql.Types.NUMERIC);  
				ps.executeUpdate();
				// Day ranges follow the a prazo row on the same connection.
				inserirFaixasDias((PlanoNumeroParcelasVariaveis)planoAPrazo, con);
      		}
			else
			{
				// External-charge plans, and any other PlanosAPrazo, leave every class-specific
				// column NULL or false; parameter 8 gets an empty string.
				setCSIBigDecimal(6, ps, null);
				ps.setNull(7, java.sql.Types.NUMERIC);
				ps.setString(8, "");
				ps.setNull(9, java.sql.Types.NUMERIC);
				setCSIBigDecimal(10, ps, null);
				ps.setString(11, ConversorTiposBanco.booleanToString(false));
				ps.setString(12, ConversorTiposBanco.booleanToString(false));
				ps.setString(13, ConversorTiposBanco.booleanToString(false));
				setCSIBigDecimal(14, ps, null);
				ps.setString(15, ConversorTiposBanco.booleanToString(false));
				ps.setNull(16, java.sql.Types.NUMERIC);
				ps.setNull(17, java.sql.Types.NUMERIC);
				ps.setNull(18, java.sql.Types.NUMERIC);
				ps.setString(19, ConversorTiposBanco.booleanToString(false));
				setCSIBigDecimal(20, ps, null);
				ps.setInt(21, objeto.getCodigo());
				// Estes ajustes so para o Extensivel...
				ps.setNull(22, java.sql.Types.NUMERIC);
				ps.setNull(23, java.sql.Types.NUMERIC);
				ps.setNull(24, java.sql.Types.NUMERIC); 
				ps.executeUpdate();
			}
		}
		catch(SQLException e)
		{
			// Translated with the insert/update map, so a missing referenced row gives its message
			// code.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(psFatorFaixas);
			closeStatement(psPlanParcelas);
			closeStatement(ps);
		}
	}

	private void validarAssociacaoPlanoEvento(PlanoNumeroParcelasFixasExtensivel planParcFixa){
	}
	
	/**
	 * Writes one row per valid week day with plan code, day code and day name. A null set writes
	 * nothing.
	 */
	private void inserirPlanoDiasValidos(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoDiasValidos operation"));

		PreparedStatement ps = null;

		try
		{
			// The null checks on the set and on its enumeration both skip preparing the statement.
			if ( objeto.getDiasValidos() != null){
				Enumeration cjSemana = objeto.getDiasValidos().elementos();

				if(cjSemana != null){
					String template = getTemplate(INSERT_PLANPAGTO_SEMN);
					ps = con.prepareStatement(template);

					while(cjSemana.hasMoreElements()){
						DiaDaSemana dia = (DiaDaSemana)cjSemana.nextElement();

						ps.setInt(1, objeto.getCodigo());
						ps.setInt(2, dia.getCodigo());
						ps.setString(3, dia.getNome());
						ps.executeUpdate();
						ps.clearParameters();
					}// while(cjSemana.hasMoreElements())
				}//if
			}//if
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(ps);
		}

	}

	/**
	 * Writes the a vista plans accepted as entry, one row per non-null key. The key text is parsed
	 * as an int, so a key whose toString is not numeric ends as ExcecaoErroCAD.
	 */
	private void inserirPlanoEntrada(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		PlanosAPrazo planoPrazo = (PlanosAPrazo)objeto;

		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoDiasValidos operation"));

		PreparedStatement ps = null;
		String template = "";

		try
		{
			// No entry clause means no rows, which buscaPlanoAPrazo reads back as no Entrada.
			if(planoPrazo.getPercentualValorAVista() != null) /*Apenas se estiver habilitada a clusula*/
			{
				Entrada entradaPlano = planoPrazo.getPercentualValorAVista();

				if(entradaPlano != null)
				{
					Enumeration enumer = entradaPlano.consultaChavesPlanos();
					if(enumer != null)
					{
						template = getTemplate(INSERT_PLANPAGTO_ENTR);
						ps = con.prepareStatement(template);
						while(enumer.hasMoreElements()){
							Chave chavePlanoAVista = (Chave)enumer.nextElement();

							if(chavePlanoAVista != null) 
							{
								ps.setInt(1, objeto.getCodigo());
								// The a vista plan code goes to parameter 2 after the a prazo plan
								// code.
								ps.setInt(2, Integer.parseInt(chavePlanoAVista.toString()));
								ps.executeUpdate();
								ps.clearParameters();
							}
						}
					}
				}
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(ps);
		}
	}

	/**
	 * A vista plans store only the receipt-form code, with both layout columns NULL. A prazo plans
	 * also store the store and customer layout codes when present.
	 */
	private void inserirPlanoFormaRecb(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in INSERT operation"));

		PreparedStatement ps = null;
		Enumeration cjFormasReceb = null;

		try
		{
			String template = getTemplate(INSERT_PLANPAGTO_FORMRECB);
			ps = con.prepareStatement(template);

			// The a vista test comes first; a plan that is neither kind has no receipt-form rows
			// written.
			if(objeto instanceof PlanoAVista)
			{
				if(((PlanoAVista)objeto).getFormaRecebimento() != null )
				{
					cjFormasReceb = ((PlanoAVista)objeto).getFormaRecebimento().elementos();

					while(cjFormasReceb.hasMoreElements())
	 				{
	 	 				FormasRecebimento forma = (FormasRecebimento)cjFormasReceb.nextElement();

	 					ps.setInt(1, objeto.getCodigo());
	 					// getChaveString gives the code as text; buscaFormaComprovante parses it
	 					// back to an int when reading.
	 					ps.setString(2, forma.getChaveString());
	 					ps.setNull(3, java.sql.Types.NUMERIC);  //LayoutLoja
	 					ps.setNull(4, java.sql.Types.NUMERIC);  //LayoutCliente

	 					ps.executeUpdate();
	 					ps.clearParameters();
	 				}
				}
			}
			else
			if(objeto instanceof PlanosAPrazo)
			{
				// A prazo forms carry FormaComprovante objects, each with optional layouts.
				if(((PlanosAPrazo)objeto).getFormasDeRecebimento() != null)
				{
					cjFormasReceb = ((PlanosAPrazo)objeto).getFormasDeRecebimento().elementos();
					if(cjFormasReceb != null)
						while(cjFormasReceb.hasMoreElements())
						{
							FormaComprovante forma = (FormaComprovante)cjFormasReceb.nextElement();

							ps.setInt(1, objeto.getCodigo());
							ps.setString(2, forma.getChaveString());

							// A missing layout is stored as null, which buscaFormaComprovante
							// reads back as no layout.
							if(forma.getLayoutLoja() != null)
								ps.setString(3, forma.getLayoutLoja().getCodigo());
							else
								ps.setString(3, null);

							if(forma.getLayoutCliente() != null)
								ps.setString(4, forma.getLayoutCliente().getCodigo());
							else
								ps.setString(4, null);

							ps.executeUpdate();
							ps.clearParameters();
						}
				}
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(ps);
		}

	}

	/**
	 * Writes one row per valid day-of-month interval, with start and end day. A null set writes
	 * nothing.
	 */
	private void inserirPlanoIntervaloValidos(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoDiasValidos operation"));

		PreparedStatement ps = null;
		String template = "";

		try
		{
			// The statement is prepared only when an interval set exists.
			if ( objeto.getIntervalosDiasMesValido() != null ){
				Enumeration cjDiasValidos = objeto.getIntervalosDiasMesValido().elementos();

				template = getTemplate(INSERT_PLANPAGTO_INTV);
				ps = con.prepareStatement(template);

				while(cjDiasValidos.hasMoreElements())
				{
					IntervaloDias dia = (IntervaloDias)cjDiasValidos.nextElement();

					ps.setInt(1, objeto.getCodigo());
					ps.setInt(2, dia.getDiaInicio());
					ps.setInt(3, dia.getDiaFim());

					ps.executeUpdate();
					ps.clearParameters();

				}// while(cjIntervalos.hasMoreElements())
			}//if
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(ps);
		}
	}

	/**
	 * Writes one row per store number. A null or empty array writes nothing and prepares no
	 * statement.
	 */
	private void inserirPlanoLoja(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoDiasValidos operation"));

		PreparedStatement ps = null;
		String template = "";

		try
		{
			String[] lojas = objeto.getCodigoLojas();

			// Both null and zero-length arrays are skipped.
			if(lojas != null && lojas.length > 0)
			{
				template = getTemplate(INSERT_PLANPAGTO_LOJA);
				ps = con.prepareStatement(template);

				for (int i = 0; i < lojas.length; i ++)
				{
					String loja = lojas[i];

					ps.setInt(1, objeto.getCodigo());
					ps.setString(2, loja);

					ps.executeUpdate();
					ps.clearParameters();
				}
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(ps);
		}
	}

	/**
	 * Each row pairs a component id with an event code. A null macro operation is stored as an
	 * empty string, which associaPlanosMacros reads back as a ChaveString of that text.
	 */
	private void inserirPlanoMacros(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoDiasValidos operation"));

		PreparedStatement ps = null;
		String template = "";

		try
		{
			if ( objeto.getMacros() != null ){
				Enumeration cjMacros = objeto.getMacros().elementos();

				if(cjMacros != null)
				{
					template = getTemplate(INSERT_PLANPAGTO_MACCNP);
					ps = con.prepareStatement(template);
					while(cjMacros.hasMoreElements())
					{
						MacroAssociadaAComponente macro = (MacroAssociadaAComponente)cjMacros.nextElement();

						ps.setInt(1, objeto.getCodigo());
						ps.setString(2, macro.getIdfComponente());
						// toString of the macro operation is the text stored as Codigo_Evento.
						ps.setString(3, macro.getMacroOp()==null ? "" : macro.getMacroOp().toString());

						ps.executeUpdate();
						ps.clearParameters();
					}
				}
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally{
			closeStatement(ps);
		}
	}

	/**
	 * Binds the 26 parameters shared by INSERT_PLANO_PAGTO and UPDATE_PLANO_PAGTO, so both
	 * templates must list their columns in the same order, with the plan code last.
	 */
	private void setCampos(PlanoPagamento objeto, PreparedStatement ps, boolean inclusao) throws Exception
	{
		// One date, taken at the start of the call, serves as the inclusion date, the default
		// last-change date and, on insert, the default validity start.
		final Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());

		// Parameter 1 is bound as NULL on both insert and update.
		ps.setString(1,  null);
		ps.setString(2, objeto.getNome());
		ps.setInt(3, objeto.getPeso());
		ps.setString(4, ConversorTiposBanco.booleanToString(objeto.getHabilitado()));
		setCSIBigDecimal(5, ps, objeto.getValorMinimoUtilizacao());
		setCSIBigDecimal(6, ps, objeto.getValorMaximoUtilizacao());
		ps.setInt(7, objeto.getTipoDesconto());
		setCSIBigDecimal(8,ps, objeto.getDesconto());
		ps.setInt(9, objeto.getTipoEncargo());
		setCSIBigDecimal(10,ps, objeto.getEncargo());

		// With no validity period both ends are stored as NULL, which getObjeto reads back as a
		// null validade.
		if(objeto.getValidade() != null)
		{
			ps.setDate(11, ConversorTiposBanco.toSqlDate(objeto.getValidade().getInicio()));
			ps.setDate(12, ConversorTiposBanco.toSqlDate(objeto.getValidade().getFim()));
		}

		else
		{
			ps.setNull(11, java.sql.Types.DATE);
			ps.setNull(12, java.sql.Types.DATE);
		}

		ps.setString(13, ConversorTiposBanco.booleanToString(objeto.getAcessibilidade().isTodosMercadologicos()));
		ps.setString(14, ConversorTiposBanco.booleanToString(objeto.getAcessibilidade().isTodosUsuarios()));
		ps.setString(15, ConversorTiposBanco.booleanToString(objeto.getAcessibilidade().isTodasFuncoes()));
		ps.setString(16, ConversorTiposBanco.booleanToString(objeto.getAcessibilidade().isTodosProdutos()));

		// Type code that getObjeto reads back as TIPO_PLANO_PAGTO. The first matching instanceof
		// wins, so the order of the tests decides the code for a class that matches more than one.
		// An object matching none leaves parameter 17 unbound.
		if(objeto instanceof PlanoNumeroParcelasFixas)
			ps.setInt(17, 3);
		else
		if(objeto instanceof PlanoNumeroParcelasFixasPorFaixa)
			ps.setInt(17, 5);
		else
		if(objeto instanceof PlanoNumeroParcelasVariaveis)
			ps.setInt(17, 4);
		else
		if(objeto instanceof PlanosAPrazoEncargosExternos)
			ps.setInt(17, 2);
		else
		if(objeto instanceof PlanoAVista)
			ps.setInt(17, 1);

		// The version number is passed as the object holds it.
		ps.setInt(18, objeto.getNumeroVersao());

		Data inicioValidade = objeto.getDataInicioValidade();

		// On insert the object's validity start wins, or else the current date. On update the
		// object's value is passed as is, even when null.
		if (inclusao && (inicioValidade != null))
		{
			ps.setDate(19, ConversorTiposBanco.toSqlDate(inicioValidade));
		}
		else if (inclusao && (inicioValidade == null))
		{
			ps.setDate(19, dataInclusao);
		}
		else
		{
			ps.setDate(19, ConversorTiposBanco.toSqlDate(inicioValidade));
		}

		// Parameter 20 gets the current date on insert and update alike.
		ps.setDate(20, dataInclusao);

		// The last-change date falls back to the current date when the object has none.
		Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
		if(ultimaAlteracao != null)
		{
			ps.setDate(21, ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
		}
		else
		{
			ps.setDate(21, dataInclusao);
		}
		
		// Exact class test. Subclasses of the extensible class get NULL in columns 22 to 25,
		// although getObjeto reads them with instanceof.
		if ( objeto.getClass() == PlanoNumeroParcelasFixasExtensivel.class ) {
			PlanoNumeroParcelasFixasExtensivel plano = (PlanoNumeroParcelasFixasExtensivel)objeto;
			
			ps.setString(22, ConversorTiposBanco.booleanToString(plano.getVctoVariavel()));
			ps.setInt(23, plano.getVctoVariavelDiasMin());
			ps.setInt(24, plano.getVctoVariavelDiasMax());
			ps.setInt(25, plano.getVctoVariavelDiasPadrao());
		}
		else {
			ps.setNull(22, java.sql.Types.CHAR);
			ps.setNull(23, java.sql.Types.NUMERIC);
			ps.setNull(24, java.sql.Types.NUMERIC);
			ps.setNull(25, java.sql.Types.NUMERIC);
		}

		// The plan code goes last, position 26, in both templates.
		ps.setInt(26, objeto.getCodigo());
	}

	/**
	 * Keys must match constraint names as the database reports them; values are message codes for
	 * the error handler. Each constructor call writes the same static entries again.
	 */
	private void inicializaHashCodsErro()
	{
		// Constraints checked on insert and update: receipt forms, layouts, entry plans,
		// merchandise, roles, users, macros, products and stores.
		map_fk_codMens_incAlt.put("fk_PlanPgt_FormRec", 	"RE14");
		map_fk_codMens_incAlt.put("fk_PgtRec_LaytLoja", 	"LAY005");
		map_fk_codMens_incAlt.put("fk_PgtRec_LaytClie", 	"LAY004");
		map_fk_codMens_incAlt.put("fk_PgtoEnt_PlanPgt", 	"PL49");
		map_fk_codMens_incAlt.put("fk_MercPagto_Merc", 		"MR021");
		map_fk_codMens_incAlt.put("fk_PerPlanPgt_Perf", 	"FN003");
		map_fk_codMens_incAlt.put("fk_UsrPlanPgto_Usr", 	"US18");
		map_fk_codMens_incAlt.put("fk_PlantMacCom_Mac",		"PL50");
		map_fk_codMens_incAlt.put("fk_ProdPgt_Prod",		"PL74");
		map_fk_codMens_incAlt.put("fk_PlaPgtLoja_Loja",     "PL76");

		// Constraints that can block deleting a plan row; exclui passes this map.
		map_fk_codMens_exclusao.put("fk_CatgPgt_PlanPgt",	"PL35");
 		map_fk_codMens_exclusao.put("Fk_EvPlan_Plan", "PL77");

	}

	/**
	 * Writes role access rows: role code, plan code and access flag. Here the role code comes
	 * before the plan code.
	 */
	private void inserirPlanoFuncoes(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoFuncoes. operation"));

		PreparedStatement ps = null;
		String template = "";

		try
		{
			if ( objeto.getAcessibilidade() != null ){
				Enumeration cjFuncao = objeto.getAcessibilidade().consultaFuncoes();

				template = getTemplate(INSERT_PLANPAGTO_FUNC);
				ps = con.prepareStatement(template);

				while(cjFuncao.hasMoreElements())
				{
					AcessoFuncao acessoFunc = (AcessoFuncao)cjFuncao.nextElement();
					Funcao func = acessoFunc.getFuncao(  );
					// The role's code is text, as associaAcessibilidadePlanoFuncao reads
					// codigo_Perfil.
					ps.setString(1, func.getCodigo());
					ps.setInt(2, objeto.getCodigo());
					ps.setString(3, ConversorTiposBanco.booleanToString(acessoFunc.getAcesso()));

					ps.executeUpdate();
					ps.clearParameters();
				}
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(ps);
		}
	}

	/**
	 * Writes merchandise access rows: merchandise code, plan code and access flag. The statement
	 * is prepared only when the accessibility and its enumeration exist.
	 */
	private void inserirPlanoMercadologico(PlanoPagamento objeto, Connection con)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoMercadologico. operation"));

		PreparedStatement ps = null;
		String template = "";

		try
		{
			if ( objeto.getAcessibilidade() != null ){
				Enumeration cj = objeto.getAcessibilidade().consultaMercadologicos();
				if (cj != null){
					template = getTemplate(INSERT_PLANPAGTO_MERC);
					ps = con.prepareStatement(template);

					while(cj.hasMoreElements())
					{
						AcessoMercadologico acessoMerc = (AcessoMercadologico)cj.nextElement();
						Mercadologico merc = acessoMerc.getMercadologico();

						// The merchandise code is stored as text and read back from
						// Cod_mercadologico.
						ps.setString(1,  merc.getCodMercadologico());
						ps.setInt(2, objeto.getCodigo());
						ps.setString(3, ConversorTiposBanco.booleanToString(acessoMerc.getAcesso()));

						ps.executeUpdate();
						ps.clearParameters();
					}
				}
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(ps);
		}
	}

	/**
	 * Writes user access rows. A null accessibility or user enumeration writes nothing.
	 */
	private void inserirPlanoUsuarios(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
	{
		if(objeto == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoUsuarios. operation"));

		PreparedStatement ps = null;
		String template = "";

		try
		{
			if ( objeto.getAcessibilidade() != null ){
				Enumeration cjUsuarios = objeto.getAcessibilidade().consultaUsuarios();

				if(cjUsuarios != null)
				{
					template = getTemplate(INSERT_PLANPAGTO_USER);
					ps = con.prepareStatement(template);

					while(cjUsuarios.hasMoreElements())
					{
						AcessoUsuario acessoUsuario = (AcessoUsuario)cjUsuarios.nextElement();
						Usuario user = acessoUsuario.getUsuario();
						// Users are written by their internal numeric code, while
						// associaAcessibilidadePlanoUsuarios reads Codigo_Usuario as text.
						ps.setInt(1, user.getCodigoInterno().getCodigo());
						ps.setInt(2, objeto.getCodigo());
						ps.setString(3, ConversorTiposBanco.booleanToString(acessoUsuario.getAcesso()));

						ps.executeUpdate();
						ps.clearParameters();
					}
				}
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_incAlt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeStatement(ps);
		}
	}

	/**
	 * Adds each role with its access flag to the plan's accessibility and returns the same plan.
	 * SQL errors are translated without setting consOK false.
	 */
	private PlanoPagamento associaAcessibilidadePlanoFuncao(Connection con, PlanoPagamento plano) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Chave chave = plano.getChave();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for associaAcessibilidadePlanoFuncao ChaveInteira in SEARCH operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBuscaFunc = null;
		ResultSet resBuscaFunc = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
 		{
 			psBuscaFunc = con.prepareStatement(getTemplate(BUSCA_PLANO_FUNCAO));
 			psBuscaFunc.setInt(1, chaveInteira.getValor());
 			resBuscaFunc = psBuscaFunc.executeQuery();

			while(resBuscaFunc.next())
			{
				String codigoFunc = resBuscaFunc.getString("codigo_Perfil");
				String desc = resBuscaFunc.getString("descricao");
				// Ind_Acesso is text converted to a boolean, the inverse of what
				// inserirPlanoFuncoes writes.
				boolean indAcesso = ConversorTiposBanco.stringToBoolean(resBuscaFunc.getString("Ind_Acesso"));

				Funcao func = new Funcao(desc, codigoFunc);
				AcessoFuncao acessoFunc = new AcessoFuncao(func, indAcesso);
				plano.getAcessibilidade().incluiFuncao(acessoFunc);
 			}
 		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
		}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBuscaFunc);
			closeStatement(psBuscaFunc);
			procAutoBeginBusca(autoBegin, consOK);
		}

		return plano;
	}

	/**
	 * Adds each merchandise entry with its short description and access flag to the plan's
	 * accessibility and returns the same plan.
	 */
	private PlanoPagamento associaAcessibilidadePlanoMercadologicos(Connection con, PlanoPagamento plano) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Chave chave = plano.getChave();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for buscaMercadologicos ChaveInteira in SEARCH operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;

		PreparedStatement psBuscaMercs = null;
		ResultSet resBuscaMercs = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
		{
			psBuscaMercs = con.prepareStatement(getTemplate(BUSCA_PLANO_MERCADOLOGICO));
 			psBuscaMercs.setInt(1, chaveInteira.getValor());
 			resBuscaMercs = psBuscaMercs.executeQuery();

			while(resBuscaMercs.next())
			{
				String codMerc = resBuscaMercs.getString("Cod_mercadologico");
				String descricao = resBuscaMercs.getString("Descricao_Simples");
				boolean indAcesso = ConversorTiposBanco.stringToBoolean(resBuscaMercs.getString("Ind_Acesso"));

				// Only the code and the compact description are set on the merchandise object.
				Mercadologico merc = new Mercadologico(codMerc);
				merc.setDescricaoCompacta(descricao);
				AcessoMercadologico acessoMerc = new AcessoMercadologico(merc, indAcesso);

				plano.getAcessibilidade().incluiMercadologico(acessoMerc);
			}
 		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
		}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBuscaMercs);
			closeStatement(psBuscaMercs);
			procAutoBeginBusca(autoBegin, consOK);
		}

		return plano;
	}

	/**
	 * Adds each product with its description and access flag to the plan's accessibility and
	 * returns the same plan.
	 */
	private PlanoPagamento associaAcessibilidadePlanoProdutos(Connection con, PlanoPagamento plano) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Chave chave = plano.getChave();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for associaAcessibilidadePlanoProdutos ChaveInteira in SEARCH operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;

		PreparedStatement psBuscaProds = null;
		ResultSet resBuscaProds = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
		{
			psBuscaProds = con.prepareStatement(getTemplate(BUSCA_PLANO_PRODUTO));
 			psBuscaProds.setInt(1, chaveInteira.getValor());
 			resBuscaProds = psBuscaProds.executeQuery();

			while(resBuscaProds.next())
			{
				// The product code passes through CodGeral before it is stored in AcessoProduto.
				String codProd = new CodGeral(resBuscaProds.getString("Cod_Prod")).toString();
				String descricao = resBuscaProds.getString("Descricao_Compacta");
				boolean indAcesso = ConversorTiposBanco.stringToBoolean(resBuscaProds.getString("Ind_Acesso"));

				AcessoProduto acessoProd=new AcessoProduto(codProd,descricao,indAcesso);

				plano.getAcessibilidade().incluiProduto(acessoProd);
 			}
 		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
		}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBuscaProds);
			closeStatement(psBuscaProds);
			procAutoBeginBusca(autoBegin, consOK);
		}

		return plano;
	}


  	/**
  	 * Adds each user with name and access flag to the plan's accessibility and returns the same
  	 * plan.
  	 */
  	private PlanoPagamento associaAcessibilidadePlanoUsuarios(Connection con, PlanoPagamento plano) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Chave chave = plano.getChave();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for associaAcessibilidadePlanoUsuarios ChaveInteira in SEARCH operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBuscaUsers = null;
		ResultSet resBuscaUsers = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
		{
			psBuscaUsers = con.prepareStatement(getTemplate(BUSCA_PLANO_USUARIO));
 			psBuscaUsers.setInt(1, chaveInteira.getValor());
 			resBuscaUsers = psBuscaUsers.executeQuery();

			while(resBuscaUsers.next())
			{
				String codigoUser = resBuscaUsers.getString("Codigo_Usuario");
				String nome = resBuscaUsers.getString("Nome");
				boolean indAcesso =ConversorTiposBanco.stringToBoolean( resBuscaUsers.getString("Ind_Acesso"));

				// Only the name and code come from the query; the third argument is a fixed single
				// space.
				Usuario usuario = new Usuario (nome, codigoUser, " ");
				AcessoUsuario acessoUsuario = new AcessoUsuario(usuario, indAcesso);

				plano.getAcessibilidade().incluiUsuario(acessoUsuario);
 			}
 		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
		}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBuscaUsers);
			closeStatement(psBuscaUsers);
			procAutoBeginBusca(autoBegin, consOK);
		}

		return plano;
	}

  	/**
  	 * Adds each component and event pair to the plan through incluiMacroOperacao. Returns null
  	 * after a translated SQL error, and the plan otherwise.
  	 */
  	private PlanoPagamento associaPlanosMacros(Connection con, PlanoPagamento plano) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Chave chave = plano.getChave();

		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento ChaveInteira in associaPlanosMacros operation"));

		if (!(chave instanceof ChaveInteira))
			throw new ExcecaoObjetoInexistente();

		ChaveInteira chaveInteira = (ChaveInteira)chave;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
 		{
 			psBusca = con.prepareStatement(getTemplate(BUSCA_PLANO_MACRO));
 			psBusca.setInt(1, chaveInteira.getValor());
 			resBusca = psBusca.executeQuery();

			while(resBusca.next())
			{
				String codComp = resBusca.getString("Codigo_Compnt");
				String codOper = resBusca.getString("Codigo_Evento");

				// The event code becomes a ChaveString key paired with the component code,
				// mirroring the two columns inserirPlanoMacros writes.
				plano.incluiMacroOperacao(new ChaveString(codOper), codComp);
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return plano;
	}


  	/**
  	 * Looks up event codes and descriptions for the given macro keys. Returns an array of two
  	 * Vectors with the same index order: slot 0 holds the codes and slot 1 the descriptions.
  	 */
  	public Vector[] buscaNomesMacroOper(String[] listaChavesMacros) throws ExcecaoErroCAD
	{
		// Both slots stay null unless the query runs.
		Vector[] ch_NomesOper = new Vector[2];
		CSIDebug.println("RepPlanoPagamento::buscaNomesMacroOper("+listaChavesMacros+")::INICIO");
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		CSIDebug.println("RepPlanoPagamento::buscaNomesMacroOper()::autoBegin: "+autoBegin);
		boolean consOK = true;
		try
 		{
 			// With an empty array nothing is queried and both slots stay null. A null array throws
 			// NullPointerException here, which is reported as ExcecaoErroCAD.
 			if (listaChavesMacros.length >= 1) {

 				// Um parametro para cada chave na lista do IN
 				StringBuffer valoresChavesMac = new StringBuffer();
 				// Builds the placeholder list with a comma between entries; for example, three
 				// keys give "?, ?, ?".
 				for (int i = 0; i < listaChavesMacros.length; i++)
 				{
 					if (i == 0)
 					{
 						valoresChavesMac.append( "");
 					}
 					else
 					{
 						valoresChavesMac.append( ", ");
 					}
 					valoresChavesMac.append( "?");
 				} //for int i = 0;

				// preencheTemplate takes the template id and puts the placeholder list where the
				// template has its "?" marker.
				String template = GerenciadorTemplateStatement.preencheTemplate(BUSCA_NOMES_MACRO_OPERACOES,"?",new String[] {valoresChavesMac.toString()});
				CSIDebug.println("RepPlanoPagamento::buscaNomesMacroOper()::template: "+template);
				psBusca = stmtAutoBegin.getPreparedStatement(template);
 				// Keys are bound as strings in array order, at positions 1 to n.
 				for (int i = 0; i < listaChavesMacros.length; i++)
 				{
 					psBusca.setString(i + 1, String.valueOf(listaChavesMacros[i]));
 				}
 				resBusca = psBusca.executeQuery();

 				Vector chavesOper = new Vector();
				Vector nomesOper = new Vector();

				while(resBusca.next())
				{
					String codOper = resBusca.getString("Codigo_Evento");
					String operacao = resBusca.getString("Descricao_Evento");
					chavesOper.add(codOper);
					nomesOper.add(operacao);
				}
				// A key with no match adds nothing, so the vectors can be shorter than the input.
				ch_NomesOper[0] = chavesOper;
				ch_NomesOper[1] = nomesOper;
				consOK = true;
 			}
 		}
		catch(SQLException e)
		{
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return ch_NomesOper;
	}

	/**
	 * Lists the code and name of plans whose name starts with nome, optionally filtered by type,
	 * as one page of a ResultQuery with two string columns per line.
	 */
	public ResultQuery buscaPlanosPorNomeTipo(String nome, int tipo, int qtd, int inicio) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

			final String CHAVE_PLANO = "Codigo_Plano_Pagto";
			final String NOME_PLANO = "Nome";
			ResultQuery retorno = new ResultQuery();
			QueryLine linha = null;
			// A null name becomes "", so the pattern is just "%".
			if (nome == null) {
				nome="";
			}
			// tipo -1 means any type and selects the name-only template.
			String template = (tipo==-1)?getTemplate(BUSCA_PLANOS_POR_NOME):getTemplate(BUSCA_PLANOS_POR_NOME_TIPO);

			// qtd 0 asks for an empty page and is reported as not found before any query runs.
			if (qtd == 0) {
				throw new ExcecaoObjetoInexistente();
			}
			// Positions start at 1, so inicio 0 is rejected as an invalid parameter.
			if (inicio == 0) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("","O Inicio deve comecar de 1" ));
			}
			PreparedStatement psBusca = null;
			ResultSet rsBusca = null;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			try {
				psBusca = stmtAutoBegin.getPreparedStatement(template);
				// The type is bound as text at position 2, after the name pattern.
				if (tipo == -1) {
					psBusca.setString(1, (nome + "%"));
				}
				else {
					psBusca.setString(1, (nome + "%"));
					psBusca.setString(2,String.valueOf(tipo));
				}

				rsBusca = psBusca.executeQuery();
				int posicao = 1;
				// Positions count from 1. For example, inicio 11 and qtd 10 give fim 20, so rows
				// 11 to 20 are kept. qtd -1 turns paging off and keeps every row.
				int fim = (inicio - 1) + qtd;
				boolean consideraPagina = (qtd != -1);
				// Every row is still read; rows outside the page only move posicao forward.
				while (rsBusca.next()) {
					if (!consideraPagina || (posicao >= inicio && posicao <= fim)) {
						linha = new QueryLine();
						DadoString dsCod = new DadoString();
						dsCod.setValor(rsBusca.getString("Codigo_Plano_Pagto"));
						DadoString dsNome = new DadoString();
						dsNome.setValor(rsBusca.getString("Nome"));
						linha.adicionaColuna(dsCod);
						linha.adicionaColuna(dsNome);
						retorno.adicionaLinha(linha);
					} //fim if
					posicao++;
				} //fim while
			} //fim try
			catch (SQLException se) {
				// Here SQL errors are wrapped directly instead of going to the mapped translator.
				throw new ExcecaoErroCAD(new ExcecaoLocal("",se));
			} //fim catch
			finally {
				closeResultSet(rsBusca);
				closeStatement(psBusca);
				// Releases through closeConnectionAutoBegin with the autoBegin flag rather than
				// procAutoBeginBusca.
				closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
			}

			// An empty page, including an inicio past the last row, is reported as
			// ExcecaoObjetoInexistente.
			if (retorno.getQtdeLines() == 0) {
				throw new ExcecaoObjetoInexistente();
			} //fim if

			return retorno;
		} //fim metodo buscar Plano Pagto

  /**
   * Returns BUSCA_VERSAO_REG_PLANO as the template key for reading a plan's version record, for
   * whatever calls this protected method.
   */
  protected String getCodigoTemplateChecaVersao() {
    return BUSCA_VERSAO_REG_PLANO;
  }


  	/**
  	 * Writes product access rows: trimmed product code, plan code and access flag. The statement
  	 * is prepared only when the accessibility and its enumeration exist.
  	 */
  	private void inserirPlanoProdutos(PlanoPagamento objeto, Connection con)
  		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
  	{

  		if(objeto == null)
  			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in inserirPlanoProduto. operation"));

  		PreparedStatement ps = null;
  		String template = "";

  		try
  		{
  			if ( objeto.getAcessibilidade() != null ){
  				Enumeration cj = objeto.getAcessibilidade().consultaProdutos();

  				if(cj != null)
  				{
  					template = getTemplate(INSERT_PLANPAGTO_PROD);
  					ps = con.prepareStatement(template);
	  		
  					while(cj.hasMoreElements())
  					{
  						AcessoProduto acessoProd = (AcessoProduto)cj.nextElement();
  						String codProd = acessoProd.getCodProduto();
  						int posicaoTraco = 0;
						// The code is cut before writing: the text before the first "-" when there
						// is one, otherwise everything but the last character. For example,
						// "1234-5" and "12345" both become "1234". An empty code makes substring
						// throw, which is reported as ExcecaoErroCAD.
						codProd = ((posicaoTraco = codProd.indexOf("-")) != -1)? codProd.substring(0,posicaoTraco):codProd.substring(0,codProd.length()-1);
  						ps.setString(1, codProd);
  						ps.setInt(2, objeto.getCodigo());
  						ps.setString(3, ConversorTiposBanco.booleanToString(acessoProd.getAcesso()));
  						
  						ps.executeUpdate();
  						ps.clearParameters();
  					}
  				}
  			}
  		}
  		catch(SQLException e)
  		{
  			getTratadorErrosSql().levantaExcecaoEmInclusao(template, e, map_fk_codMens_incAlt);
  		}
  		catch(Exception e)
  		{
  			e.printStackTrace();
  			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
  		}
  		finally {
  			closeStatement(ps);
  		}
  	}

	/**
	 * Binds a plan key to parameter 1 of a prepared statement. Only ChaveInteira is accepted, and
	 * an SQL failure while binding is wrapped.
	 */
	protected void preencheValoresChave(Chave chave, PreparedStatement ps) throws ExcecaoErroCAD 
	{
		// Any other key type is rejected with ExcecaoErroCAD, since plan keys here are integer
		// codes.
		if(chave instanceof ChaveInteira) 
		{
			ChaveInteira ci = (ChaveInteira)chave;					
			try 
			{
				ps.setInt(1, ci.getValor());
			} 
			catch (java.sql.SQLException e) 
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		}
		else throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for plano in Preenche Valores Chave"));

	}

/**
 * Name-prefix listing like buscaPlanosPorNomeTipo, but with its own template, no type filter and
 * no paging. Every matching row becomes a line of code and name.
 */
public com.fensaro.services.query.ResultQuery buscaPlanosEventoRecPorNome(java.lang.String nome) throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
{

	final String CHAVE_PLANO = "Codigo_Plano_Pagto";
	final String NOME_PLANO = "Nome";
	ResultQuery retorno = new ResultQuery();
	QueryLine linha = null;
	// A null name becomes "", making the bound pattern "%".
	if (nome == null) 
	{
		nome="";
	}
	String template = getTemplate(BUSCA_PLANOS_EVREC_POR_NOME);

	PreparedStatement psBusca = null;
	ResultSet rsBusca = null;
	RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	
	try 
	{
		psBusca = stmtAutoBegin.getPreparedStatement(template);		
		// Only the name pattern is bound.
		psBusca.setString(1, (nome + "%"));
		
		rsBusca = psBusca.executeQuery();
		int posicao = 1;
		while (rsBusca.next()) 
		{
			linha = new QueryLine();
			DadoString dsCod = new DadoString();
			dsCod.setValor(rsBusca.getString("Codigo_Plano_Pagto"));
			DadoString dsNome = new DadoString();
			dsNome.setValor(rsBusca.getString("Nome"));
			linha.adicionaColuna(dsCod);
			linha.adicionaColuna(dsNome);
			retorno.adicionaLinha(linha);
			posicao++;
		} //fim while
	} //fim try
	catch (SQLException se) 
	{
		// SQL errors are wrapped directly, as in buscaPlanosPorNomeTipo.
		throw new ExcecaoErroCAD(new ExcecaoLocal("", se));
	} //fim catch
	finally 
	{
		closeResultSet(rsBusca);
		closeStatement(psBusca);
		closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
	}

	// No matching plan is reported as ExcecaoObjetoInexistente, after the resources are released.
	if (retorno.getQtdeLines() == 0) 
	{
		throw new ExcecaoObjetoInexistente();
	} //fim if

	return retorno;
}

/**
 * Writes the grace-period and IOF pairs of an extensible fixed-instalment plan, one row each.
 */
private void inserirPlanoVencimentoVariavelIOF(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
{
	if(objeto == null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in INSERT operation"));

	PreparedStatement ps = null;

	try
	{
		String template = getTemplate(INSERT_PLAN_VCTO_VARIAVEL_IOF);
		ps = con.prepareStatement(template);
		
		// The cast requires a PlanoNumeroParcelasFixasExtensivel; inclui and atualiza call this
		// method only after their exact-class test.
		PlanoNumeroParcelasFixasExtensivel plano = (PlanoNumeroParcelasFixasExtensivel)objeto;

		// A null or empty set writes nothing, although the statement was already prepared and is
		// still closed in finally.
		if (plano.getVencimentosVariavelIOF()!=null && plano.getVencimentosVariavelIOF().tamanho() > 0) { 		
			Enumeration eVencVarIOF = plano.getVencimentosVariavelIOF().elementos();
			
			while (eVencVarIOF.hasMoreElements()) {			
				VencimentoVariavelIOF vencVarIOF = (VencimentoVariavelIOF)eVencVarIOF.nextElement();
				
			    ps.setInt(1, plano.getCodigo());
			    // The grace period's integer value goes to parameter 2 and the IOF through
			    // setCSIBigDecimal, so a null IOF is stored as NULL.
			    ps.setInt(2, vencVarIOF.getCarencia().getValor());
			  	setCSIBigDecimal(3, ps, vencVarIOF.getIof());
			  	
		  	  ps.executeUpdate();
		  		ps.clearParameters();
			}
  	}
	}
	catch(SQLException e)
	{
		getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_incAlt);
	}
	catch(Exception e)
	{
		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	}
	finally {
		closeStatement(ps);
	}
}

/**
 * Writes fixed due dates, one row per purchase period with its due date.
 */
private void inserirPlanoVencimentoFixo(PlanoPagamento objeto, Connection con) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, SQLException, ExcecaoObjetoInexistente
{
	if(objeto == null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanoPagamento in INSERT operation"));

	PreparedStatement ps = null;

	try
	{
		String template = getTemplate(INSERT_PLAN_VCTO_FIXO);
		ps = con.prepareStatement(template);
		
		// The same cast rule applies as for the IOF due dates.
		PlanoNumeroParcelasFixasExtensivel plano = (PlanoNumeroParcelasFixasExtensivel)objeto;

		if (plano.getVencimentosFixo()!=null && plano.getVencimentosFixo().tamanho() > 0) {
			Enumeration eVencFixo = plano.getVencimentosFixo().elementos();
			
			while (eVencFixo.hasMoreElements()) {
				VencimentoFixo vencFixo = (VencimentoFixo)eVencFixo.nextElement();
				
			  ps.setInt(1, plano.getCodigo());
				// Parameters 2 to 4 hold the period start, the period end and the due date, the
				// order buscaVencimentosFixo reads back.
				ps.setDate(2, ConversorTiposBanco.toSqlDate(vencFixo.getPeriodo().getInicio()));
				ps.setDate(3, ConversorTiposBanco.toSqlDate(vencFixo.getPeriodo().getFim()));
				ps.setDate(4, ConversorTiposBanco.toSqlDate(vencFixo.getDataVencimento()));
				
				ps.executeUpdate();
				ps.clearParameters();
			}
  	}
	}
	catch(SQLException e)
	{
		getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_incAlt);
	}
	catch(Exception e)
	{
		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	}
	finally {
		closeStatement(ps);
	}
}

  /**
   * Runs SELECT_ID_MAX_PLANO_PAGAMENTO and returns its first column as an int. It uses the write
   * connection from getAcopladorAPIRel.
   */
  public int getIdentificador()
      		throws ExcecaoErroCAD
      	{

	int identificador = 0;
   	PreparedStatement psSelectIDPlanoPagamento = null;
   	ResultSet rsSelectIDPlanoPagamento = null;
   	
    try
   	{
   		Connection con = getAcopladorAPIRel().
   							getMyConnection(	7,
   												getIdfBancoFisico(),
   												getIdfBancoLogico());

   		String template = GerenciadorTemplateStatement.getTemplate(SELECT_ID_MAX_PLANO_PAGAMENTO);

   		psSelectIDPlanoPagamento = con.prepareStatement(template);

   		rsSelectIDPlanoPagamento = psSelectIDPlanoPagamento.executeQuery();

   		// No row, or any failure, becomes ExcecaoErroCAD. The value is returned exactly as read.
   		if (rsSelectIDPlanoPagamento == null || !rsSelectIDPlanoPagamento.next())
   			throw new Exception();

   		// A SQL NULL in that column is read by getInt as 0.
   		identificador = rsSelectIDPlanoPagamento.getInt(1);

   	} //try
   catch (Exception e)
   {
   	throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
   }
   finally{
   	closeResultSet(rsSelectIDPlanoPagamento);
   	closeStatement(psSelectIDPlanoPagamento);
   }

    return identificador;
      	}
	
} //fim classe
