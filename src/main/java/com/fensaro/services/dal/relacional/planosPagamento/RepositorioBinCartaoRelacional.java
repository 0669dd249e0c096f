package com.fensaro.services.dal.relacional.planosPagamento;

import com.fensaro.info.planosPagamentos.BinCartao;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioBinCartao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

/**
 * Repository of card BIN ranges; a BIN is identified by its pair of range start and range end,
 * which is also the key for update, delete and single lookup.
 */
public class RepositorioBinCartaoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioBinCartao {

	private static final String INSERT_BIN_CARTAO        = "INSERT_BIN_CARTAO";
	private static final String UPDATE_BIN_CARTAO        = "UPDATE_BIN_CARTAO";
	private static final String VERIFICA_BIN_CARTAO      = "VERIFICA_BIN_CARTAO";
	private static final String BUSCA_BIN_CARTAO         = "BUSCA_BIN_CARTAO";
	private static final String BUSCA_TODOS_BIN_CARTAO   = "BUSCA_TODOS_BIN_CARTAO";
	private static final String DELETE_BIN_CARTAO        = "DELETE_BIN_CARTAO";
	private static final String BUSCA_BIN_CARTAO_DESC    = "BUSCA_BIN_CARTAO_DESC";

	public RepositorioBinCartaoRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}


	/**
	 * 
	 * Atualiza um Bin Cartao na base de dados, de acordo com o range anterior informado. 
	 *
	 * @param  objeto BinCartao para atualizacao
	 * @param inicioRangeAnt Valor do range inferior anterior
	 * @param fimRangeAnt Valor do range superior anterior
	 * @exception  ExcecaoObjetoInexistente Excecao decorrente de BinCartao inexistente
	 * @exception  ExcecaoErroCAD Excecao na infraestrutura do banco de dados
	 */
	public void atualiza(BinCartao objeto, long inicioRangeAnt, long fimRangeAnt) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	
		if (objeto == null)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("Null value for Bin Cart\u00e3o in UPDATE operation") );
		}
	
		PreparedStatement psUpdate = null;
		int               rows = 0;
		boolean           autoBegin=false;
	
		try
		{
			StatementAutoBegin  stmtAutoBegin = this.getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
			
			String template = GerenciadorTemplateStatement.getTemplate(UPDATE_BIN_CARTAO);
			psUpdate = con.prepareStatement(template);
			
			// The previous range is bound after the new values and acts as the WHERE key of the
			// update; with both previous values at zero or below, no key parameters are bound.
			setCampos(objeto, psUpdate, inicioRangeAnt, fimRangeAnt);
	
			rows = psUpdate.executeUpdate();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeStatement(psUpdate);
			closeConnectionAutoBegin(autoBegin);
		}
		// Zero rows changed means no BIN had the previous range, so the update is reported as a
		// missing object.
		if (rows == 0)
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	 
	/**
	* Este metodo recupera do Banco todos os ranges de BIN cadastrados.
	*
	* @return outros Colecao contendo os Bin Cartao
	* @exception ExcecaoObjetoInexistente Excecao decorrente de ocorrencia de nao haver nenhum BIN cadastrado
	* @exception ExcecaoErroCAD Excecao na infraestrutura do banco de dados
	*/
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection       retorno = new Vector();
		boolean          existe = false;
		PreparedStatement psBusca = null;
		ResultSet         resBusca = null;
		StatementAutoBegin  stmtAutoBegin = this.getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
		
		try
		{
            Connection con = stmtAutoBegin.getConnection();
			
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_BIN_CARTAO));
			resBusca = psBusca.executeQuery();
			BinCartao binCartao = null;
			while (resBusca.next())
			{
				binCartao = getObjeto(resBusca);
				binCartao.setDescricaoBandeira(resBusca.getString("DESCRICAO_BANDEIRA"));
				binCartao.setDescricaoVariante(resBusca.getString("DESCRICAO_VARIANTE"));
				retorno.add(binCartao);
				existe = true;
			}
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// Passing existe as the success flag means an empty table is handled like a failed
			// lookup by procAutoBeginBusca.
			procAutoBeginBusca(autoBegin, existe);

		}
		// An empty result is an error here, not an empty collection.
		if (!existe)
		{
			throw new ExcecaoObjetoInexistente();
		}
		return retorno;
	}
	 
	  
	 
	/**
	 * 
	 * Nesse metodo sera recuperado um Bin Cartao Unico do seu repositorio de dados (DataBase da aplicacao).
	 * 
	 * @param  inicioRange Inicio do range do Bin Cartao que se deseja recuperar
	 * @param  fimRange Fim do range do Bin Cartao que se deseja recuperar
	 * @return outros Bin recuperado na busca
	 * @exception  ExcecaoObjetoInexistente  Excecao decorrente de ocorrencia de nao existir o Bin Cartao no DataBase.
	 * @exception  ExcecaoErroCAD Excecao na infraestrutura do banco de dados
	 */
	public BinCartao busca(long inicioRange, long fimRange) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		BinCartao objeto = null;
		boolean    existe = false;
		PreparedStatement psBusca = null;
		ResultSet         resBusca = null;
		StatementAutoBegin  stmtAutoBegin = this.getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try
		{
            Connection con = stmtAutoBegin.getConnection();
			
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_BIN_CARTAO));
			psBusca.setLong(1, inicioRange);
			psBusca.setLong(2, fimRange);
			resBusca = psBusca.executeQuery();
			if (resBusca.next())
			{
				objeto = getObjeto(resBusca);
				objeto.setDescricaoBandeira(resBusca.getString("DESCRICAO_BANDEIRA"));
				objeto.setDescricaoVariante(resBusca.getString("DESCRICAO_VARIANTE"));
				existe = true;
			}else{
				// No row marks the lookup as not OK for the auto-begin handling, besides leading
				// to ExcecaoObjetoInexistente below.
				consOK = false;
				existe = false;
			}
		}
		catch (SQLException e)
		{
			// If levantaExcecaoMapeada returns without throwing, the method gives null instead of
			// raising ExcecaoObjetoInexistente.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch (Exception e)
		{
			consOK=false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe)
		{
			throw new ExcecaoObjetoInexistente();
		}
		return objeto;
	}


	/**
	 * Verifica em banco de dados se algum Bin já entra no range passado.
	 *
	 * @param inicioRange O range inferior para avaliar
	 * @param fimRange O range superior para avaliar
	 * @param isAlteracao Se o caso esta sendo utilizando pelo metodo de alteracao (caso positivo, deve ser ignorado um Bin a mais)
	 * @return true se algum Bin esta cadastrado no range ou false caso o range esteja livre.
	 * @exception ExcecaoErroCAD Excecao na infraestrutura do banco de dados
	 */
	public boolean verificaRangeExistente (long inicioRange, long fimRange, boolean isAlteracao) throws ExcecaoErroCAD
	{
		PreparedStatement psConsulta = null;
		ResultSet         resConsulta = null;
		StatementAutoBegin  stmtAutoBegin = this.getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try
		{
            Connection con = stmtAutoBegin.getConnection();
			
			psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(VERIFICA_BIN_CARTAO));
			
			// Six positional parameters in the order start, start, end, end, start, end; this
			// order must match the VERIFICA_BIN_CARTAO template.
			psConsulta.setLong(1, inicioRange);
			psConsulta.setLong(2, inicioRange);
			psConsulta.setLong(3, fimRange);
			psConsulta.setLong(4, fimRange);
			psConsulta.setLong(5, inicioRange);
			psConsulta.setLong(6, fimRange);
			
			resConsulta = psConsulta.executeQuery();

			// Column 1 is read as a count of overlapping BINs. On an update the BIN being changed
			// overlaps its own range, so one match is tolerated; for example a count of 1 gives
			// false on update and true on insert.
			if (!resConsulta.next())
				return false;
			else 
				return (((resConsulta.getInt(1) > 0) && !isAlteracao) ||
				   	    ((resConsulta.getInt(1) > 1) && isAlteracao));

		}
		catch (SQLException e)
		{
			// If the error handler returns without throwing, the range is reported as free.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return false;
		}
		catch (Exception e)
		{
			consOK=false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}



	/**
	 * Remove um Bin Cartão da base de dados.
	 *
	 * @param inicioRange O range inferior do valor para excluir
	 * @param fimRange O range superior do valor para excluir 
	 * @exception ExcecaoObjetoInexistente Excecao decorrente de BIN Cartao inexistente
	 * @exception ExcecaoErroCAD Excecao na infraestrutura do banco de dados
	 * @exception ExcecaoIntegridadeReferencial Excecao devida à referências a esta chave em outros objetos
	 */
	public void exclui(long inicioRange, long fimRange) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial
	{
		PreparedStatement psDelete = null;
		boolean autoBegin = false;
		int rows = 0;
		
		try
		{
			StatementAutoBegin  stmtAutoBegin = this.getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
            Connection con = stmtAutoBegin.getConnection();

			psDelete = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_BIN_CARTAO));
			psDelete.setLong(1, inicioRange);
			psDelete.setLong(2, fimRange);
			
			rows = psDelete.executeUpdate();
		}
		catch (SQLException e)
		{
			// Delete errors go through levantaExcecaoEmExclusao, which is where
			// referential-integrity failures are mapped.
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeStatement(psDelete);
			closeConnectionAutoBegin(autoBegin);
		}
		// No deleted row means no BIN had exactly this start and end.
		if (rows == 0)
		{
			throw new ExcecaoObjetoInexistente();
		}
	}



	/**
	 * 
	 * Transforma o ResultSet de Bin Cartão numa objeto do tipo BinCartao.
	 *
	 * @param  rs ResultSet para transformação
	 * @return outros BinCartao pronto para uso.
	 * @exception  Exception Excecao em qualquer caso 
	 */
	private BinCartao getObjeto(ResultSet rs) throws Exception 
	{
		// Only type code and range bounds are mapped here; callers add the brand and variant
		// descriptions from their own query columns.
		String codTipoCartao = rs.getString("CODIGO_TIPO_CARTAO");
		long inicioRange = rs.getLong("INICIO_RANGE");
		long fimRange = rs.getLong("FIM_RANGE");
		
		BinCartao objRet = new BinCartao(codTipoCartao, inicioRange, fimRange);
		return objRet;
	}


	/**
	 * 
	 * Cadastra o <code>BinCartao</code> recebido como parâmetro no Banco de Dados.
	 *
	 * @param  objeto BinCartao para inclusao
	 * @exception  ExcecaoObjetoJaExistente Excecao decorrente de BIN Cartao ja existente
	 * @exception  ExcecaoErroCAD Excecao na infraestrutura do banco de dados
	 */
	public void inclui(BinCartao objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
	
		if (objeto == null)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for BinCartao in INSERT operation"));
		}
	
		PreparedStatement psInsert = null;
		boolean autoBegin=false;
	
		try
		{
			StatementAutoBegin  stmtAutoBegin = this.getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
			
			String template = GerenciadorTemplateStatement.getTemplate(INSERT_BIN_CARTAO);
			psInsert = con.prepareStatement(template);
			
			// Zero for both previous bounds makes setCampos bind only the three insert fields.
			setCampos(objeto, psInsert, 0L, 0L);

			psInsert.executeUpdate();
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeStatement(psInsert);
			closeConnectionAutoBegin(autoBegin);
		}
	}
		
	public static void main (String[] args)
	{
		try
		{
			
			BinCartao binCartao = FabricaDALEP.getCadastroBinCartao().busca(1,2);
			System.out.println("binCartao: " + binCartao);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Binds type code, start and end at positions 1 to 3, then the previous range at 4 and 5 only
	 * when either previous bound is above zero.
	 */
	private void setCampos(BinCartao objeto, PreparedStatement ps, long inicioRangeAnt, long fimRangeAnt) throws Exception
	{
		int pos = 1;
		
	    ps.setString(pos++, objeto.getCodigoTipoCartao());
	    ps.setLong(pos++, objeto.getInicioRange());
	    ps.setLong(pos++, objeto.getFimRange());
		
		// Range anterior usado como chave na atualizacao
		if ((inicioRangeAnt > 0L) || (fimRangeAnt > 0L))
		{
			ps.setLong(pos++, inicioRangeAnt);
			ps.setLong(pos++, fimRangeAnt);
		}
	}

	public Collection buscaPorParametros (String codTipoCartao, String inicioRange, String fimRange) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection       colecao = new Vector();
		BinCartao binCartao = null;
		
	    // At least one filter argument must be non-null; empty strings pass this check yet add no
	    // filter, which lists every BIN.
	    if (codTipoCartao == null && inicioRange == null &&
			fimRange == null)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("RepositorioBinCartaoRelacional.buscaPorParametros::Null value for BinCartao String in SEARCH operation"));
		}
		boolean          existe = false;
		PreparedStatement psBusca = null;
		ResultSet         resBusca = null;
		StatementAutoBegin  stmtAutoBegin = this.getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try
		{
            Connection con = stmtAutoBegin.getConnection();
            
			// Filter clauses are appended after the BUSCA_BIN_CARTAO_DESC template, so that
			// template must end in a WHERE that accepts further AND clauses.
			String template = "";
			if (codTipoCartao != null && codTipoCartao.length() > 0) 
			{
				// The column is upper-cased but the bound value is not, so only an upper-case
				// argument can match lower-case stored codes.
				template += " AND UPPER(CODIGO_TIPO_CARTAO) = ?";
			}

			if (inicioRange != null && inicioRange.length() > 0) 
			{
				template += " AND INICIO_RANGE = ?";
			}
	    	
			if (fimRange != null && fimRange.length() > 0) 
			{
				template += " AND FIM_RANGE = ?";
			}
			template += " ORDER BY INICIO_RANGE";
			
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_BIN_CARTAO_DESC) + template);
			
			int parametro = 1;
			
			// Parameters are bound in the same order and under the same conditions as the clauses
			// were appended; changing one block without the other misaligns the positions.
			if (codTipoCartao != null && codTipoCartao.length() > 0) 
			{
				psBusca.setString(parametro, codTipoCartao);
				parametro++;
			}
			
			if (inicioRange != null && inicioRange.length() > 0) 
			{
				// A non-numeric range string raises NumberFormatException, which ends up as
				// ExcecaoErroCAD.
				psBusca.setLong(parametro, Long.parseLong(inicioRange));
				parametro++;
			}
	    	
			if (fimRange != null && fimRange.length() > 0) 
			{
				psBusca.setLong(parametro, Long.parseLong(fimRange));
			}
			
			resBusca = psBusca.executeQuery();

			while (resBusca.next())
			{
				binCartao = getObjeto(resBusca);
				binCartao.setDescricaoBandeira(resBusca.getString("DESCRICAO_BANDEIRA"));
				binCartao.setDescricaoVariante(resBusca.getString("DESCRICAO_VARIANTE"));
				colecao.add(binCartao);
				existe = true;
			}
			
			// An empty result is flagged as not OK for the auto-begin handling and then raised as
			// ExcecaoObjetoInexistente after the finally block.
			if (!existe)
			{
				consOK=false;
				existe = false;
			}
			
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			consOK=false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe)
		{
			throw new ExcecaoObjetoInexistente();
		}
		
		return colecao;
	}
	
}
