package com.fensaro.services.dal.relacional.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.ConjuntoLocalFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.RegiaoFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioLocalFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioRegiaoFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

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
 * Repositório relacional para região fiscal.
 */
public class RepositorioRegiaoFiscal extends RepositorioRelacionalGenerico implements IntRepositorioRegiaoFiscal
{
  
	final static String BUSCA_REGIAO_FISCAL = "BUSCA_REGIAO_FISCAL";
	final static String BUSCA_REGIAO_FISCAL_TODOS = "BUSCA_REGIAO_FISCAL_TODOS";
	final static String BUSCA_REL_REGIAO_FISCAL = "BUSCA_REL_REGIAO_FISCAL";
	final static String CONSULTA_REGIAO_FISCAL = "CONSULTA_REGIAO_FISCAL";
	final static String DELETE_REGIAO_FISCAL = "DELETE_REGIAO_FISCAL";
	final static String DELETE_REL_REGIAO_FISCAL = "DELETE_REL_REGIAO_FISCAL";
	final static String INSERT_REGIAO_FISCAL = "INSERT_REGIAO_FISCAL";
	final static String INSERT_REL_REGIAO_FISCAL = "INSERT_REL_REGIAO_FISCAL";
	final static String UPDATE_REGIAO_FISCAL = "UPDATE_REGIAO_FISCAL";
	final static String UPDATE_REL_REGIAO_FISCAL = "UPDATE_REL_REGIAO_FISCAL";

	/**
	 * Comando SQL para busca de uma região fiscal por descrição
	 */
	final static String BUSCA_REGIAO_FISCAL_POR_DESCRICAO = "BUSCA_REGIAO_FISCAL_POR_DESCRICAO";

	/**
	 * Comando SQL (template) para busca da versão de uma região fiscal.
	 */
	final static String BUSCA_VERSAO_REGIAO_FISCAL = "BUSCA_VERSAO_REGIAO_FISCAL";
	   

	/**
	 * Construtor para repositório.
	 * @param idfBancoLogico String Identificador do banco lógico.
	 * @param idfBancoFisico String Identificador do banco físico.
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioRegiaoFiscal(String idfBancoLogico, String idfBancoFisico ) throws ExcecaoErroCAD
	{
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Executa um SQL que verifica se a chave Região fiscal existe.
	 *
	 * @param chave Um objeto do tipo Chave.
	 * @return true se RegiaoFiscal já existe, false caso contrário.
	 *
	 * @exception ExcecaoErroCAD Uma exceçõo do CAD.
	 */

	public boolean consulta(Chave chave) throws com.fensaro.services.exceptions.ExcecaoErroCAD {
		if (chave == null) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("Null value for RegiaoFiscal ChaveRelProdCodAutomacao in EXISTS operation"));
		}
		// A key of another type cannot match a region, so it answers false instead of failing.
		if( !(chave instanceof ChaveString) ) return false;
		ChaveString chaveLocal = (ChaveString)chave;

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		Connection con;
		boolean consOK = true;
		
		try {
			con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_REGIAO_FISCAL));
			psConsulta.setString(1, chaveLocal.getValor());
			resConsulta = psConsulta.executeQuery();

			if ( resConsulta.next() ) {
				// The template returns a count in its first column; any value above zero means the
				// region exists.
				return resConsulta.getInt(1) > 0;
			} else {
				return false;
			}
		}
		catch ( SQLException e ) {
			// The mapper is expected to throw; the return only satisfies the compiler.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return false;
		}
		catch ( Exception e ) {
			consOK = false;
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("", e));
		}finally{
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			//se autoBegin for false não fecha a conexão
			this.procAutoBeginBusca(autoBegin, consOK);	
		}
	}

	/**
	 * Executa um SQL que exclui registro associado a chave banco.
	 *
	 * @param chave Um objeto do tipo Chave.
	 *
	 * @exception ExcecaoErroCAD Uma exceçõo do CAD.
	 * @exception ExcecaoObjetoInexistente - Ocorre quando caso não haja um registro associado a chave banco.
	 */

	public void exclui(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
		if (chave == null) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("Null value for REgiaoFiscal ChaveRelProdCodAutomacao in DELETE operation"));
		}
		// Only ChaveString keys address a region; any other key is treated as not found.
		if( !(chave instanceof ChaveString) ) throw new ExcecaoObjetoInexistente();
		ChaveString chaveLocal = (ChaveString)chave;

		PreparedStatement psDeleteRel = null;
		PreparedStatement psDelete = null;
		int rows = 0;

		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			// Link rows are removed first, so no relationship row still points at the region when
			// its own row is deleted.
			psDeleteRel = con.prepareStatement(getTemplate(DELETE_REL_REGIAO_FISCAL));
			psDeleteRel.setString(1, chaveLocal.getValor());
			rows = psDeleteRel.executeUpdate();

			psDelete = con.prepareStatement(getTemplate(DELETE_REGIAO_FISCAL));
			psDelete.setString(1, chaveLocal.getValor());
			// rows is overwritten here, so only the region row decides ExcecaoObjetoInexistente; a
			// region with links but no row of its own still gets its links deleted and then
			// reports not found.
			rows = psDelete.executeUpdate();
		}catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		}catch ( Exception e ) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
			closeStatement(psDeleteRel);
		}
		if ( rows == 0 ) {
			throw new ExcecaoObjetoInexistente();
		}
    }

	/**
	 * Executa um SQL que altera registro a chave banco.
	 *
	 * @param elemento Objeto RegiaoFiscal a ser alterado.
	 *
	 * @exception ExcecaoErroCAD Uma exceçõo do CAD.
	 * @exception ExcecaoObjetoInexistente - Ocorre quando caso não haja um registro associado a chave banco.
	 */

	public void atualiza(RegiaoFiscal elemento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		if (elemento == null) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("Null value forRegiaoFiscal in UPDATE operation"));
		}

		PreparedStatement psUpdate = null;
		PreparedStatement psRel = null;
		PreparedStatement psDelRel = null;
		int rows = 0;

		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			psUpdate = con.prepareStatement(getTemplate(UPDATE_REGIAO_FISCAL));
			// Passing false leaves out the start-of-validity parameter, so the UPDATE template
			// takes one parameter fewer than the INSERT template.
			setCampos(elemento, psUpdate, false);

			rows = psUpdate.executeUpdate();

			//deleta o relacionamento anterior
			psDelRel = con.prepareStatement(getTemplate(DELETE_REL_REGIAO_FISCAL));
			psDelRel.setString(1, elemento.getChaveString());
			psDelRel.executeUpdate();

			Enumeration resposta = elemento.getLocaisFiscais().elementos();
			psRel = con.prepareStatement(getTemplate(INSERT_REL_REGIAO_FISCAL));

			while ( resposta.hasMoreElements() ) {
				LocalFiscal local = (LocalFiscal) resposta.nextElement();
				// Passes true even on update, so link rows always receive a start of validity,
				// unlike the region row in the same operation.
				setCamposRelacionamento(elemento, local, psRel, true);
				psRel.executeUpdate();
				// Parameters are cleared so each local's values are bound fresh on the reused
				// statement.
				psRel.clearParameters();
			}
		}catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e, map_fk_codMens_IncAlt);
		}catch ( Exception e ) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("", e));
		} finally {
			closeStatement(psUpdate);
			closeStatement(psDelRel);
			closeStatement(psRel);
		}
		// Only the region row count is checked; link rows are still deleted and re-inserted before
		// the missing region is reported.
		if ( rows == 0 ) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Executa um SQL que busca todos os registros da região fiscal ou dispara uma exceção caso não seja encontrado nenhum registro.
	 *
	 * @return Collection de RegiaoFiscal
	 *
	 * @exception ExcecaoObjetoInexistente - Ocorre quando caso não haja um registro associado a chave banco.
	 * @exception ExcecaoErroCAD Uma exceçõo do CAD.
	 */

	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		RegiaoFiscal regiaoFiscal = null;
		
		Collection colecao = new Vector();

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean existe = false;
		boolean consOK = true;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		
		try {
			
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REGIAO_FISCAL_TODOS));

			resBusca = psBusca.executeQuery();
			while ( resBusca.next() ) {
				String codigoLocal = resBusca.getString("Codigo_regiao_fiscal");
				// Each code triggers a full busca(Chave) with its own queries, one round of
				// queries per region plus one lookup per linked local.
				regiaoFiscal = busca(new ChaveString(codigoLocal));
				colecao.add(regiaoFiscal);				
				existe = true;
			}
			
			// An empty table also marks the read as failed for procAutoBeginBusca before
			// ExcecaoObjetoInexistente is thrown below.
			if ( !existe ) {
				consOK = false;
				existe = false;
			}
			
		}catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch ( Exception e ) {
			consOK = false;
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			//se autoBegin for false não fecha a conexão
			this.procAutoBeginBusca(autoBegin, consOK);	
		}

		if ( !existe ) {
			throw new ExcecaoObjetoInexistente();
		}

		return colecao;		
	}	

	/**
	 * Executa um SQL que busca um registro que corresponde à região fiscal ou dispara uma exceção caso não seja encontrado um registro com a chave infomarda.
	 *
	 * @param chave Um objeto do tipo Chave.
	 * @return RegiaoFiscal
	 *
	 * @exception ExcecaoObjetoInexistente - Ocorre quando caso não haja um registro associado a chave banco.
	 * @exception ExcecaoErroCAD Uma exceçõo do CAD.
	 */

	public RegiaoFiscal busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (chave == null) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("Null value for LocalFiscal ChaveRelProdCodAutomacao in SEARCH operation"));
		}
		// Only ChaveString keys address a region; any other key is treated as not found.
		if( !(chave instanceof ChaveString) ) throw new ExcecaoObjetoInexistente();

		RegiaoFiscal regiaoFiscal = null;
		LocalFiscal localFiscal = null;
		ConjuntoLocalFiscal cjLocalFiscal = new ConjuntoLocalFiscal();
		ChaveString chaveLocal = (ChaveString)chave;

		PreparedStatement psBuscaRel = null;
		PreparedStatement psBusca = null;
		ResultSet resRelacionamento = null;
		ResultSet resBusca = null;
		boolean existe = false;
		boolean consOK = true;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		
		try {
			
			Connection con = stmtAutoBegin.getConnection();
			psBuscaRel = con.prepareStatement(getTemplate(BUSCA_REL_REGIAO_FISCAL));
			psBuscaRel.setString(1, chaveLocal.getValor());
			resRelacionamento = psBuscaRel.executeQuery();
			// Every linked local is loaded through the local-fiscal repository, so a link to a
			// missing local fails the whole search.
			while ( resRelacionamento.next() ) {
				String codigoLocal = resRelacionamento.getString("Cod_local_fiscal");
				localFiscal = FabricaDALGeral.getCadastroLocalFiscal().busca(new ChaveString(codigoLocal));
				cjLocalFiscal.inclui(localFiscal);
			}

			psBusca = con.prepareStatement(getTemplate(BUSCA_REGIAO_FISCAL));
			psBusca.setString(1, chaveLocal.getValor());

			resBusca = psBusca.executeQuery();
			// The links are read before the region row, so when the key has no region the links
			// have already been queried.
			if ( resBusca.next() ) {
				regiaoFiscal = getObjeto(resBusca, cjLocalFiscal);
				existe = true;
			}else{
				consOK = false;
				existe = false;
			}
		}catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch ( Exception e ) {
			consOK = false;
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeResultSet(resRelacionamento);
			closeStatement(psBusca);
			closeStatement(psBuscaRel);
			//se autoBegin for false não fecha a conexão
			this.procAutoBeginBusca(autoBegin, consOK);	
		}

		if ( !existe ) {
			throw new ExcecaoObjetoInexistente();
		}

		return regiaoFiscal;
	}

	private RegiaoFiscal getObjeto(ResultSet rs, ConjuntoLocalFiscal cj) throws Exception
	{
		// Códigos das colunas
		final String DESCRICAO			= "DESCRICAO";
		final String NUMERO_VERSAO 		= "NUMERO_VERSAO";
		final String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
		final String DATA_HORA_ALT		= "DATA_HORA_ALTR";
		final String COD_REGIAO_FISCAL	= "COD_REGIAO_FISCAL";
		
		// Column names here must match the select lists of BUSCA_REGIAO_FISCAL templates.
		String local = rs.getString(COD_REGIAO_FISCAL);

		RegiaoFiscal regiaoFiscal = new RegiaoFiscal(local, cj);
		regiaoFiscal.setDescricao(rs.getString(DESCRICAO));
		regiaoFiscal.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
		regiaoFiscal.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALT)));
		regiaoFiscal.setNumeroVersao(rs.getInt(NUMERO_VERSAO));

		return regiaoFiscal;
	}

	/**
	 * Executa um SQL que insere uma nova instância.
	 *
	 * @param elemento Objeto RegiaoFiscal que será rejido na base.
	 *
	 * @exception ExcecaoErroCAD Uma exceçõo do CAD.
	 */

	public void inclui(RegiaoFiscal elemento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		if (elemento == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RegiaoFiscal in INSERT operation"));
		}

		// Rejects the insert when the local-fiscal repository already reports a record under this
		// region's key, so a region and a fiscal place never share one code; the cast assumes the
		// region's key is always a ChaveString.
		if ( this.getRepLocFisc().consulta((ChaveString)elemento.getChave()) ) {
			throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial("REGFIS_LOCFIS_001"));
		}

		PreparedStatement psInsert = null;
		PreparedStatement psRel = null;
		int rows = 0;

		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());

			psInsert = con.prepareStatement(getTemplate(INSERT_REGIAO_FISCAL));
			setCampos(elemento, psInsert, true);

			rows = psInsert.executeUpdate();
			CSIDebug.println("rows = "+rows);

			Enumeration resposta = elemento.getLocaisFiscais().elementos();
			psRel = con.prepareStatement(getTemplate(INSERT_REL_REGIAO_FISCAL));

			while ( resposta.hasMoreElements() ) {
				LocalFiscal local = (LocalFiscal) resposta.nextElement();
				setCamposRelacionamento(elemento, local, psRel, true);
				psRel.executeUpdate();
				psRel.clearParameters();
			}
		}catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_IncAlt);
		}catch ( Exception e ) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsert);
			closeStatement(psRel);
		}
	}

	/**
	 * Binding order: description, version, start of validity (insert only), insertion date, last
	 * change, region code last, as the key of the WHERE clause or the last column. With inclusao
	 * false every later index moves down by one.
	 */
	private void setCampos(RegiaoFiscal elemento, PreparedStatement ps, boolean inclusao) throws Exception
	{
		int i = 1;
		// Today's date, used as the insertion date and as the fallback for a missing start of
		// validity or last change.
		java.sql.Date dataInclusao = ConversorTiposBanco.toSqlDate(new com.fensaro.info.datas.Data());
		
		ps.setString(i++, elemento.getDescricao());
		ps.setInt(i++, elemento.getNumeroVersao());

		// início de validade só é informado na inclusão
		com.fensaro.info.datas.Data inicioValidade = elemento.getDataInicioValidade();
		if ( inclusao && inicioValidade != null ){
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(elemento.getDataInicioValidade()));
		}else if ( inclusao && inicioValidade == null ){
			ps.setDate(i++, dataInclusao);
		}
		
		ps.setDate(i++, dataInclusao);
			
		// data de ultima alteração
		com.fensaro.info.datas.Data ultimaAlteracao = elemento.getDataUltimaAlteracao();
		if (ultimaAlteracao != null) {
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(elemento.getDataUltimaAlteracao()));
		} else {
			ps.setDate(i++, dataInclusao);
		}
		
		ps.setString(i++, elemento.getLocal());        
		
	}

	/**
	 * Binding order: version, start of validity (insert only), insertion date, last change, region
	 * code, local code. The dates follow the same rules as setCampos.
	 */
	private void setCamposRelacionamento(RegiaoFiscal regiao, LocalFiscal local, PreparedStatement ps, boolean inclusao) throws Exception
	{
		int i = 1;
		java.sql.Date dataInclusao = ConversorTiposBanco.toSqlDate(new com.fensaro.info.datas.Data());
		
		ps.setInt(i++, regiao.getNumeroVersao());

		// início de validade só é informado na inclusão
		com.fensaro.info.datas.Data inicioValidade = regiao.getDataInicioValidade();
		if ( inclusao && inicioValidade != null ){
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(regiao.getDataInicioValidade()));
		}else if ( inclusao && inicioValidade == null ){
			ps.setDate(i++, dataInclusao);
		}

		ps.setDate(i++, dataInclusao);
			
		// data de ultima alteração
		com.fensaro.info.datas.Data ultimaAlteracao = regiao.getDataUltimaAlteracao();
		if (ultimaAlteracao != null) {
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(regiao.getDataUltimaAlteracao()));
		} else {
			ps.setDate(i++, dataInclusao);
		}
		
		ps.setString(i++, regiao.getLocal());
		ps.setString(i++, local.getLocal());
		
	}
	
	/**
	 * Tabela de mapeamentos de códigos erros para chaves estrangeiras de inclusao e alteração.
	 */
	static final Hashtable map_fk_codMens_IncAlt = new Hashtable();

	private IntRepositorioLocalFiscal repLocFisc;


/**
 * Busca regiões por descrição de região
 * 
 * @param descricao String, semelhanca da descricao procurada.
 * @return ResultQuery Lista de regiões.
 * 
 * @exception ExcecaoObjetoInexistente - Ocorre quando caso não haja um registro associado a chave banco.
 * @exception ExcecaoErroCAD Uma exceçõo do CAD.
 * 
 */
public ResultQuery buscaRegioesPorDescricao(String descricao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
{
	if (descricao == null) {
		throw new ExcecaoErroCAD(
			new ExcecaoLocal(
				"Null value for LocalFiscal description in SEARCH operation"));
	}

	ResultQuery retorno = new ResultQuery();

	PreparedStatement psBusca = null;
	ResultSet resBusca = null;
	RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	boolean autoBegin = stmtAutoBegin.getAutoBegin();
	
	try {
		
		Connection con = stmtAutoBegin.getConnection();
		psBusca =
			con.prepareStatement(
				getTemplate(BUSCA_REGIAO_FISCAL_POR_DESCRICAO));

		// Prefix match: for "Sul" the parameter is "Sul%", so any description beginning with "Sul"
		// matches.
		psBusca.setString(1, descricao + "%");

		resBusca = psBusca.executeQuery();

		while (resBusca.next()) {
			QueryLine linhaQuery = new QueryLine();
			DadoString dadoStrTemp = new DadoString();

			dadoStrTemp.setValor(resBusca.getString("COD_REGIAO_FISCAL"));
			linhaQuery.adicionaColuna(dadoStrTemp);

			dadoStrTemp = new DadoString();
			dadoStrTemp.setValor(resBusca.getString("DESCRICAO"));
			linhaQuery.adicionaColuna(dadoStrTemp);

			retorno.adicionaLinha(linhaQuery);
		}

		// Thrown inside the try so the next catch can rethrow it unchanged instead of wrapping it
		// in ExcecaoErroCAD.
		if (retorno.getQtdeLines() == 0) {
			throw new ExcecaoObjetoInexistente();
		}

	} catch (SQLException e) {
		getTratadorErrosSql().levantaExcecaoMapeada("", e);
		return retorno;
	} catch (ExcecaoObjetoInexistente e) {
		throw e;
	} catch (Exception e) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	} finally {
		closeResultSet(resBusca);
		closeStatement(psBusca);
		//se autoBegin for false não fecha a conexão
		this.closeConnectionAutoBegin(autoBegin);	
	}
	return retorno;
}

  /**
   * Retorna o template do SQL que deve ser executado para verificar se uma versão de
   * determinada Região Fiscal é a última alterada.
   */
	protected String getCodigoTemplateChecaVersao() {
		return BUSCA_VERSAO_REGIAO_FISCAL;
	}

  /**
   * Preenche a chave no SQL que verifica se a versão da Região Fiscal é a última alterada.
   */
	protected void preencheValoresChave(Chave chave, PreparedStatement ps)
		throws ExcecaoErroCAD {
		try {
			// The key goes in as toString(), not as getValor() as in the other queries.
			ps.setString(1, chave.toString());
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
	}
	private IntRepositorioLocalFiscal getRepLocFisc() throws ExcecaoErroCAD 
	{
		// Resolved lazily on first use and then kept for this repository's lifetime.
		if( repLocFisc == null ){
			repLocFisc = FabricaDALEP.getCadastroLocalFiscal();
		}
		return repLocFisc;
	}
}
