/*
 * Reads and writes card due-date records (due day, purchase-window start and end dates, due date
 * and card type) in a relational database, using SQL templates looked up by name. Every query
 * method gets its connection from a StatementAutoBegin, captures its auto-begin flag first, and in
 * its finally block calls procAutoBeginBusca with that flag and a success flag. The insert, update
 * and delete methods instead take a connection from getAcopladorAPIRel() and close only their
 * statement. Rows become VencimentoCartao objects either through mapResultSetObjeto or inline with
 * ConversorTiposBanco, and a single-row lookup fills a DadosVencimentoCartao. Each statement binds
 * its parameters by position, so that order must match the template stored under its key.
 */
package com.fensaro.services.dal.relacional.vencimentoCartao;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadosVencimentoCartao;
import com.fensaro.info.tiposGerais.VencimentoCartao;
import com.fensaro.services.dal.interfaces.vencimentoCartao.IntRepositorioVencimentoCartao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Esta classe e responsavel pela integracao da
 * camada de orientacao a objetos com a camada de
 * persistencia dos objetos de VencimentoCartao.
 * Caso seja encontrado um erro nessa camada retornar uma mensagem apropriada.
 */
public class RepositorioVencimentoCartao extends RepositorioRelacionalGenerico implements IntRepositorioVencimentoCartao, IntMapeadorResultSetObjeto {
  /*
   * armazenam os sqls
   */
  private static final String BUSCA_VENCIMENTO_CARTAO = "BUSCA_VENCIMENTO_CARTAO";
  /*
   * armazenam os colunas :: busca
   */
  private static final String COLUNA_DIA_VENCTO_CARTAO = "DIA_VCTO_CARTAO";
  /**
   * Column labels shared by mapResultSetObjeto and listaVencimentosCartao, which both read by
   * name; consultaVencimentosCartao reads by position instead, so renaming these does not affect
   * it.
   */
  private static final String COLUNA_DATA_INICIO_COMPRA = "DATA_INICIAL_COMPRA";
  private static final String COLUNA_DATA_FIM_COMPRA = "DATA_FINAL_COMPRA";
  private static final String COLUNA_DATA_VENCIMENTO = "DATA_VENCIMENTO";
  private static final String COLUNA_TIPO_CARTAO = "TIPO_CARTAO";

  /* nomes dos templates de statement */
  private static final String UPDATE_VENCIMENTO_CARTAO = "UPDATE_VENCIMENTO_CARTAO";
  /**
   * Keys passed to GerenciadorTemplateStatement.getTemplate; the SQL text and its placeholder
   * order live in the template store, not in this class.
   */
  private static final String DELETE_VENCIMENTO_CARTAO = "DELETE_VENCIMENTO_CARTAO";
  private static final String SELECT_VENCIMENTO_CARTAO_SOBREPOSICAO = "SELECT_VENCIMENTO_CARTAO_SOBREPOSICAO";
  private static final String INSERT_VENCIMENTO_CARTAO = "INSERT_VENCIMENTO_CARTAO";
  private static final String SELECT_VENCIMENTO_CARTAO_ALTERACAO = "SELECT_VENCIMENTO_CARTAO_ALTERACAO";
  private static final String SELECT_VENCIMENTO_CARTAO = "SELECT_VENCIMENTO_CARTAO";
  
  /**
   * Construtor da classe. 
   * @param idfBancoLogico Identificador do banco logico
   * @param idfBancoFisico Identificador do banco fisico
   * @exception ExcecaoErroCAD Caso o construtor nao obtenha o acesso
   * desejado a uma conexao
   */
  public RepositorioVencimentoCartao(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
    // The superclass keeps both identifiers, and the write methods read them back through
    // getIdfBancoFisico and getIdfBancoLogico when they open a connection.
    super(idfBancoLogico, idfBancoFisico);
  }
  
  /**
   * Retorna uma colecao de objetos vencimentoCartao contendo os
   * dados armazenados no repositorio.
   * 
   * @exception ExcecaoErroCAD Caso ocorra algum erro de acesso aos dados.
   */
  public Collection busca() throws ExcecaoErroCAD {
    VencimentoCartao vencimentoCartao = null;
    Collection colecao = new ArrayList();
    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
	
	// The auto-begin state is read before the query runs, so the finally block can pass the
	// original value to procAutoBeginBusca.
	StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	
	boolean autoBegin = stmtAutoBegin.getAutoBegin();
	// This stays true unless a non-SQL exception is caught, and it reports the query outcome to
	// procAutoBeginBusca.
	boolean consOK = true;
	
    try {
      Connection con = stmtAutoBegin.getConnection();
      psBusca = con.prepareStatement(comandoSQL());
      resBusca = psBusca.executeQuery();

      while (resBusca.next()) {
        vencimentoCartao = constroiVencimentoCartao(resBusca);
        colecao.add(vencimentoCartao);
      }
    } 
    catch (SQLException e) {
      // If the mapped-exception call returns instead of throwing, the next line hands the caller
      // null, and the finally block still runs first.
      getTratadorErrosSql().levantaExcecaoMapeada("", e);
      return null;
    }
    catch (Exception e){
    	// A non-SQL failure, such as a mapping error, is not rethrown: the flag is cleared and the
    	// method returns whatever rows were collected before the failure.
    	consOK = false;
    }
    finally
    {
      closeResultSet(resBusca);
      closeStatement(psBusca);
      // Runs after the result set and statement are closed, on both the success and the failure
      // paths.
      procAutoBeginBusca(autoBegin, consOK);
    }
    
    return colecao;
  }  
  /**
   * Retorna uma String contendo o comando SQL para a busca
   * de um objeto VencimentoCartao.
   * 
   * @return String
   * 
   * @exception ExcecaoErroCAD Caso ocorra algum erro ao obter o template
   */
  private String comandoSQL() throws ExcecaoErroCAD { 
    return getTemplate(BUSCA_VENCIMENTO_CARTAO);
  }
  /**
   * Para a construcao de VencimentoCartao e retornado o
   * objeto mapeado a partir do ResultSet do iterador.
   * 
   * @return VencimentoCartao
   * 
   * @exception Exception
   */
  private VencimentoCartao constroiVencimentoCartao(ResultSet rs) throws Exception {
    return (VencimentoCartao) mapResultSetObjeto(rs);
  }
  /**
   * Faz o mapeamento de um ResultSet para um VencimentoCartao.
   * 
   * @exception Exception
   */
public Object mapResultSetObjeto(ResultSet resultSet) throws Exception {
    // For a SQL NULL, getInt yields 0, while getDate and getString yield null. The dates are
    // passed on as java.sql.Date, whereas listaVencimentosCartao first converts them with
    // ConversorTiposBanco.transformaData.
    int diaVencimentoCartao = resultSet.getInt(COLUNA_DIA_VENCTO_CARTAO);
    Date dataInicioCompra = resultSet.getDate(COLUNA_DATA_INICIO_COMPRA);
    Date dataFimCompra = resultSet.getDate(COLUNA_DATA_FIM_COMPRA);
    Date dataVencimentoCartao = resultSet.getDate(COLUNA_DATA_VENCIMENTO);
    String tipoCartao = resultSet.getString(COLUNA_TIPO_CARTAO);
	
    // Returned as Object to meet the IntMapeadorResultSetObjeto contract; constroiVencimentoCartao
    // casts it back.
    VencimentoCartao resultado = new VencimentoCartao(diaVencimentoCartao, dataInicioCompra, dataFimCompra, dataVencimentoCartao, tipoCartao);
    return resultado;
  }
    

  /**
   * Atualiza um objeto VencimentoCartao.
   * 
   * @exception ExcecaoObjetoInexistente Caso VencimentoCartao nao existe
   * @exception ExcecaoErroCAD Caso ocorra algum erro de acesso aos dados
   */
  public void atualiza(VencimentoCartao vencimento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    CSIDebug.println("RepositorioVencimentoCartao :: inicio atualiza()");
    // A null argument is reported as ExcecaoErroCAD rather than ExcecaoObjetoInexistente, before
    // any connection is opened.
    if(vencimento == null) {
    	CSIDebug.println("RepositorioVencimentoCartao :: atualiza() vencimento nulo");
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for VencimentoCartao in UPDATE operation"));
    }

    String template;     
    PreparedStatement psUpdate = null;
	int rows = 0;
    try {
    	// The connection comes from the coupler, not from StatementAutoBegin, and only the
    	// statement is closed in the finally block.
    	Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
      template = GerenciadorTemplateStatement.getTemplate(UPDATE_VENCIMENTO_CARTAO);
      psUpdate = con.prepareStatement(template);
      // The due date is bound as text: its day, month and year go through
      // StringUtil.completeNumberZERO with widths 2, 2 and 4 and are joined with slashes in
      // day/month/year order.
      String diaVenc = StringUtil.completeNumberZERO(vencimento.getDataVencimento().getDia(), 2);
      String mesVenc = StringUtil.completeNumberZERO(vencimento.getDataVencimento().getMes(), 2);
      String anoVenc = StringUtil.completeNumberZERO(vencimento.getDataVencimento().getAno(), 4);
      psUpdate.setString(1, new StringBuffer().append(diaVenc).append("/").append(mesVenc).append("/").append(anoVenc).toString());
      // The day is bound as its decimal string, so a day of 7 is sent as "7", while setCampos
      // binds it with setInt.
      psUpdate.setString(2, Integer.toString(vencimento.getDiaVencimento()));
      // A null purchase start or end date throws a NullPointerException here, which the generic
      // catch wraps in ExcecaoErroCAD.
      String diaIni  = StringUtil.completeNumberZERO(vencimento.getDataInicialCompra().getDia(), 2);
      String mesIni  = StringUtil.completeNumberZERO(vencimento.getDataInicialCompra().getMes(), 2);
      String anoIni  = StringUtil.completeNumberZERO(vencimento.getDataInicialCompra().getAno(), 4);
      String diaFim = StringUtil.completeNumberZERO(vencimento.getDataFinalCompra().getDia(), 2);
      String mesFim = StringUtil.completeNumberZERO(vencimento.getDataFinalCompra().getMes(), 2);
      String anoFim = StringUtil.completeNumberZERO(vencimento.getDataFinalCompra().getAno(), 4);
      psUpdate.setString(3, new StringBuffer().append(diaIni).append("/").append(mesIni).append("/").append(anoIni).toString());
      psUpdate.setString(4, new StringBuffer().append(diaFim).append("/").append(mesFim).append("/").append(anoFim).toString());
      // The card type is bound untrimmed here, while excluir and
      // existeSobreposicaoVencimentoCartao trim it, so trailing spaces can change which row
      // matches.
      psUpdate.setString(5, vencimento.getTipoCartao());
      rows = psUpdate.executeUpdate();
    } catch (SQLException e) {
      CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: atualiza() erro sql :: ").append(e.getMessage()).toString());
      // If this call returns instead of throwing, rows is still 0 and the check below raises
      // ExcecaoObjetoInexistente.
      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    } catch (Exception e) {
      CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: atualiza() erro :: ").append(e.getMessage()).toString());
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {
      closeStatement(psUpdate);
    }
	// Zero affected rows means no record matched the key built from the parameters, and this is
	// surfaced as ExcecaoObjetoInexistente.
	if (0 == rows) {
	  CSIDebug.println("RepositorioVencimentoCartao :: atualiza() inexistente");
	  throw new ExcecaoObjetoInexistente();
	}
	CSIDebug.println("RepositorioVencimentoCartao :: fim atualiza()");
  }

  /**
   * Exclui um Vencimento de Cartao.
   * 
   * @exception ExcecaoObjetoInexistente Caso VencimentoCartao nao exista
   * @exception ExcecaoErroCAD Caso ocorra algum erro de acesso aos dados.
   */
  public void excluir(VencimentoCartao vencimento) throws ExcecaoObjetoInexistente,
	  ExcecaoErroCAD {
		CSIDebug.println("RepositorioVencimentoCartao :: inicio excluir()");
		if(vencimento == null) {
		  CSIDebug.println("RepositorioVencimentoCartao :: excluir() vencimento nulo");
		  throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for VencimentoCartao in DELETE operation"));
		}
		String template;     
		PreparedStatement psDel = null;
		int rows = 0;
		try {
		  // The connection is obtained the same way as in atualiza and is not closed here.
		  Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
		  template = GerenciadorTemplateStatement.getTemplate(DELETE_VENCIMENTO_CARTAO);
		  psDel = con.prepareStatement(template);
		  // Parameter order for the delete template: due day as a string, purchase start text,
		  // purchase end text, then trimmed card type.
		  psDel.setString(1, Integer.toString(vencimento.getDiaVencimento()));
		  String diaIni  = StringUtil.completeNumberZERO(vencimento.getDataInicialCompra().getDia(), 2);
		  String mesIni  = StringUtil.completeNumberZERO(vencimento.getDataInicialCompra().getMes(), 2);
		  String anoIni  = StringUtil.completeNumberZERO(vencimento.getDataInicialCompra().getAno(), 4);
		  String diaFim = StringUtil.completeNumberZERO(vencimento.getDataFinalCompra().getDia(), 2);
		  String mesFim = StringUtil.completeNumberZERO(vencimento.getDataFinalCompra().getMes(), 2);
		  String anoFim = StringUtil.completeNumberZERO(vencimento.getDataFinalCompra().getAno(), 4);
		  // The dates use the same slash-joined day/month/year text as in atualiza, so the
		  // template must compare them in that format.
		  psDel.setString(2, new StringBuffer().append(diaIni).append("/").append(mesIni).append("/").append(anoIni).toString());
		  psDel.setString(3, new StringBuffer().append(diaFim).append("/").append(mesFim).append("/").append(anoFim).toString());
		  // Trimming throws a NullPointerException on a null card type, which is then wrapped in
		  // ExcecaoErroCAD.
		  psDel.setString(4, vencimento.getTipoCartao().trim());
		  rows = psDel.executeUpdate();
		} catch (SQLException e) {
		  CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: excluir() erro sql :: ").append(e.getMessage()).toString());
		  getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
		  CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: excluir() erro :: ").append(e.getMessage()).toString());
		  throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
		  closeStatement(psDel);
		}
		// As in atualiza, an unmatched delete, or a mapped SQL error that returns, ends in
		// ExcecaoObjetoInexistente.
		if (0 == rows) {
		  CSIDebug.println("RepositorioVencimentoCartao :: excluir() inexistente");
		  throw new ExcecaoObjetoInexistente();
		}
		CSIDebug.println("RepositorioVencimentoCartao :: fim excluir()");
	 }  
      

  /**
   * Verifica a existencia de sobreposicao dos dados de um objeto VencimentoCartao
   * 
   * @exception ExcecaoErroCAD
   */
  public boolean existeSobreposicaoVencimentoCartao(VencimentoCartao vencimento) throws ExcecaoErroCAD {
    CSIDebug.println("RepositorioVencimentoCartao :: inicio existeSobreposicaoVencimentoCartao()");
    boolean haSobreposicao = false;
    if(vencimento==null) {
      CSIDebug.println("RepositorioVencimentoCartao :: existeSobreposicaoVencimentoCartao() vencimento nulo");
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for vencimento Especial in SELECT operation"));
    }
    PreparedStatement psConsulta = null;
    ResultSet resConsulta = null;
    
    // Unlike the write methods, this check runs through the auto-begin wrapper, like the other
    // query methods.
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	
	boolean autoBegin = stmtAutoBegin.getAutoBegin();
	boolean consOK = true;
    try {
      Connection con = stmtAutoBegin.getConnection();
      
      psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_VENCIMENTO_CARTAO_SOBREPOSICAO));
      // The day is bound as a string, while the purchase dates are bound as SQL dates, not as the
      // slash-joined text used by atualiza and excluir.
      psConsulta.setString(1, Integer.toString(vencimento.getDiaVencimento()));
      
      psConsulta.setDate(2, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
      psConsulta.setDate(3, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));
      // The card type is trimmed before binding; a null type fails here and becomes
      // ExcecaoErroCAD.
      psConsulta.setString(4, vencimento.getTipoCartao().trim());

      resConsulta = psConsulta.executeQuery();
      // Only the first column of the first row is read as a count. For example, 2 gives true and 0
      // gives false, and no row at all leaves the result false.
      if(resConsulta.next()) {
        haSobreposicao = resConsulta.getInt(1) > 0;
      }
    }
    catch (SQLException erro) { 
    	// Both catch blocks clear the flag, so procAutoBeginBusca learns of the failure before the
    	// exception leaves the method.
    	consOK = false;
      CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: erro sql existeSobreposicaoVencimentoCartao() :: ").append(erro.getMessage()).toString());
      getTratadorErrosSql().levantaExcecaoMapeada("", erro);
    }      
    catch(Exception erro) {
    	consOK = false;
      CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: erro existeSobreposicaoVencimentoCartao() :: ").append(erro.getMessage()).toString());
      throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
    }
    finally {
      closeResultSet(resConsulta);
      closeStatement(psConsulta);
      // Called after both closes, on every exit path.
      procAutoBeginBusca(autoBegin, consOK);
    }
    CSIDebug.println("RepositorioVencimentoCartao :: fim existeSobreposicaoVencimentoCartao()");
    return haSobreposicao;
  }
  
  /**
   * Insere um objeto VencimentoCartao.
   * 
   * @exception ExcecaoObjetoJaExistente Caso o VencimentoCartao exista
   * @exception ExcecaoErroCAD Caso ocorra algum erro de acesso aos dados.
   */
  public void inclui(VencimentoCartao vencimento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
	CSIDebug.println("RepositorioVencimentoCartao :: inicio inclui()");
	if (vencimento == null) {
	  CSIDebug.println("RepositorioVencimentoCartao :: erro inclui() :: vencimento nulo");
	  throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for VencimentoCartao in INSERT operation"));
	}

	PreparedStatement psInsert = null;
	int rows = 0;
    try {
      Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
      String template = GerenciadorTemplateStatement.getTemplate(INSERT_VENCIMENTO_CARTAO);
      psInsert = con.prepareStatement(template);

      // true selects the six-parameter insert layout in setCampos.
      setCampos(vencimento, psInsert, true);
      rows = psInsert.executeUpdate();
    } catch (SQLException e) {
      CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: erro sql inclui() :: ").append(e.getMessage()).toString());
      // Insert failures go to the inclusion-specific handler rather than levantaExcecaoMapeada.
      getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
    } catch (Exception e) {
      CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: erro inclui() :: ").append(e.getMessage()).toString());
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {
      closeStatement(psInsert);
    }
    // Zero inserted rows is only logged and raises no exception, unlike the zero-row cases in
    // atualiza and excluir.
    if (rows == 0) {
	  CSIDebug.println("RepositorioVencimentoCartao :: erro inclui() :: vencimento nao incluido");
	}
	CSIDebug.println("RepositorioVencimentoCartao :: fim inclui()");
  }
  /**
	 * Lista os vencimentos de cartao do dia informado.
	 * @param dia
	 * @return lista de VencimentoCartao
	 * @throws ExcecaoErroCAD
	 */
	public ArrayList listaVencimentosCartao(String dia) throws ExcecaoErroCAD {
	  ArrayList vencimentos = null;
	  CSIDebug.println("RepositorioVencimentoCartao :: inicio listaRVencimentoCartaoCodigoLoja()");
	  // A null, empty or blank day is rejected before a connection is taken, so the setNull branch
	  // below never receives such input.
	  if(dia == null || dia.trim().length() == 0) {
		CSIDebug.println("RepositorioVencimentoCartao :: erro listaVencimentoCartaoCodigoLoja() :: criterios nulos");
		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for CODIGO and LOJA in SELECT operation"));
	  }
	  PreparedStatement psConsulta = null;
	  ResultSet resConsulta = null;
	  
	  StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	
	  boolean autoBegin = stmtAutoBegin.getAutoBegin();
	  boolean consOK = true;
	  try {
	    Connection con = stmtAutoBegin.getConnection();
	    psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_VENCIMENTO_CARTAO_ALTERACAO));
	    if(dia != null && dia.trim().length() != 0) {
		  // The day is bound as given, without trimming, even though the guard above tested its
		  // trimmed length.
		  psConsulta.setString(1, dia);
		} else {
		  psConsulta.setNull(1, Types.VARCHAR);
		}
			
		resConsulta = psConsulta.executeQuery();
			
		VencimentoCartao vencimentoTemp = null;
		vencimentos = new ArrayList();
		while( resConsulta.next() ) {
		  // Each column goes through ConversorTiposBanco.transformaData before the constructor is
		  // called, unlike mapResultSetObjeto, which passes the raw java.sql.Date values.
		  vencimentoTemp = new VencimentoCartao( resConsulta.getInt(COLUNA_DIA_VENCTO_CARTAO),
				  								ConversorTiposBanco.transformaData(resConsulta.getDate(COLUNA_DATA_INICIO_COMPRA)),
				  								ConversorTiposBanco.transformaData(resConsulta.getDate(COLUNA_DATA_FIM_COMPRA)),
				  								ConversorTiposBanco.transformaData(resConsulta.getDate(COLUNA_DATA_VENCIMENTO)),
				  								resConsulta.getString(COLUNA_TIPO_CARTAO));
		  vencimentos.add(vencimentoTemp);
		}
	  }
	  catch (SQLException erro) { 
	    consOK = false;
	  	CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: erro sql listaVencimentoCartaoCodigoLoja() :: ").append(erro.getMessage()).toString());
	    // If this returns instead of throwing, the method returns whatever vencimentos held,
	    // either null or a partly filled list.
	    getTratadorErrosSql().levantaExcecaoMapeada("", erro);
	  }    
	  catch(Exception erro) {
	    consOK = false;
	  	CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: erro listaRVencimentoCartaoCodigoLoja() :: ").append(erro.getMessage()).toString());
	    throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
	  }
		finally {
		  closeResultSet(resConsulta);
		  closeStatement(psConsulta);
		  procAutoBeginBusca(autoBegin, consOK);
		}
		CSIDebug.println("RepositorioVencimentoCartao :: fim listaVencimentoCartaoCodigoLoja()");
		// With no matching rows this is an empty list, not null.
		return vencimentos;
	}

  /**
   * Preenche os parametros do statement com os dados do vencimento.
   * @param vencimento :: Vencimento 
   * @param ps
   * @param inclusao indica se os parametros sao os da inclusao
   * @throws Exception
   */
  private void setCampos(VencimentoCartao vencimento, PreparedStatement ps, boolean inclusao) throws Exception {
    CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: atualiza()  :: ").append(vencimento.getDiaVencimento()).toString());
    CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: atualiza()  :: ").append(vencimento.getDataInicialCompra()).toString());
    CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: atualiza()  :: ").append(vencimento.getDataFinalCompra()).toString());
    CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: atualiza()  :: ").append(vencimento.getDataVencimento()).toString());
    CSIDebug.println("RepositorioVencimentoCartao :: atualiza()  :: E");
    // The insert layout binds day, start, end, due date, the fixed marker "I" and the trimmed card
    // type, in that order; the other layout binds seven parameters.
    if(inclusao){
      ps.setInt(1, vencimento.getDiaVencimento());  
      ps.setDate(2, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
      // Only the end purchase date may be null here, and it is sent as SQL NULL; a null start or
      // due date is passed straight to toSqlDate.
      if(vencimento.getDataFinalCompra()==null)
    	  ps.setNull(3, Types.DATE);
      else  
    	  ps.setDate(3, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));
      ps.setDate(4, ConversorTiposBanco.toSqlDate(vencimento.getDataVencimento()));
      ps.setString(5,"I");
      ps.setString(6,vencimento.getTipoCartao().trim());        
    }
    else{
      // In the non-insert layout, parameters 1 to 4 carry the new start, end and due dates and the
      // untrimmed card type, and parameters 5 to 7 carry the day, start and end that identify the
      // row.
      ps.setDate(1, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
      if(vencimento.getDataFinalCompra()==null)
    	  ps.setNull(2, Types.DATE);
      else  
    	  ps.setDate(2, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));
      ps.setDate(3, ConversorTiposBanco.toSqlDate(vencimento.getDataVencimento()));
      ps.setString(4,vencimento.getTipoCartao());
      ps.setInt(5, vencimento.getDiaVencimento());
      ps.setDate(6, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
      if(vencimento.getDataFinalCompra()==null)
    	  ps.setNull(7, Types.DATE);
      else  
    	  ps.setDate(7, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));
    }
  }

/**
 * Consulta os dados de vencimento do cartao para o dia e tipo de cartao informados.
 */
public DadosVencimentoCartao consultaVencimentosCartao(String dia, String tipoCartao) throws ExcecaoErroCAD {
  DadosVencimentoCartao dados = null;
  CSIDebug.println("RepositorioVencimentoCartao :: inicio consultaVencimentoCartaoAtivoLoja()");
  // Only the day is validated; tipoCartao is bound as given, null included.
  if(dia == null || dia.trim().length() == 0) {
	CSIDebug.println("RepositorioVencimentoCartao :: erro consultaVencimentoCartaoAtivoLoja() :: numero loja nulo");
	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for NUMEROLOJA in SELECT operation"));
  }
  PreparedStatement psConsulta = null;
  ResultSet resConsulta = null;
  StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	
	boolean autoBegin = stmtAutoBegin.getAutoBegin();
	boolean consOK = true;
	try {
	  Connection con = stmtAutoBegin.getConnection();
	  psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_VENCIMENTO_CARTAO));
	  // Both values are bound as strings, in the order day then card type, as the
	  // SELECT_VENCIMENTO_CARTAO template expects.
	  psConsulta.setString(1, dia);
	  psConsulta.setString(2, tipoCartao);
	  resConsulta = psConsulta.executeQuery();
	  // Only the first row is used; any further rows are ignored, and with no row the method
	  // returns null.
	  if(resConsulta.next()) {
		dados = new DadosVencimentoCartao();
		DadoInt diaVenc = new DadoInt();
		// Columns are read by position: 1 is the due day, 2 the purchase start, 3 the purchase end
		// and 4 the due date, each wrapped in a DadoInt or DadoData holder. The card type is not
		// read back.
		diaVenc.setValor(resConsulta.getInt(1));
		dados.setDiaVencimento(diaVenc);
		DadoData data_inicial = new DadoData();
		data_inicial.setValor(ConversorTiposBanco.transformaData(resConsulta.getDate(2)));
		dados.setDataInicialCompra(data_inicial);
		DadoData data_final = new DadoData();
		data_final.setValor(ConversorTiposBanco.transformaData(resConsulta.getDate(3)));
		dados.setDataFinalCompra(data_final);
		DadoData data_venc = new DadoData();
		data_venc.setValor(ConversorTiposBanco.transformaData(resConsulta.getDate(4)));
		dados.setDataVencimento(data_venc);
	  }
	}
	catch (SQLException erro) { 
		consOK = false;
	  CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: erro sql consultaVencimentoCartaoAtivoLoja() :: ").append(erro.getMessage()).toString());
	  getTratadorErrosSql().levantaExcecaoMapeada("", erro);
	}    
	catch(Exception erro) {
		consOK=false;
	  CSIDebug.println(new StringBuffer().append("RepositorioVencimentoCartao :: erro consultaVencimentoCartaoAtivoLoja() :: ").append(erro.getMessage()).toString());
	  throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
	}
	finally {
	  closeResultSet(resConsulta);
	  closeStatement(psConsulta);
	  procAutoBeginBusca(autoBegin, consOK);
	}
	CSIDebug.println("RepositorioVencimentoCartao :: fim consultaVencimentoCartaoAtivoLoja()");
	// This is null when no row matched, or when a mapped SQL error returned without throwing.
	return dados;
  }
}
