package com.fensaro.services.dal.relacional.layoutsImpressao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutUnitario;
import com.fensaro.info.layoutsImpressao.ComponentesLayout;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Cor;
import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.info.layoutsImpressao.Fonte;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.layoutsImpressao.IntRepositorioLayout;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class RepositorioLayoutRelacional.
 */
public class RepositorioLayoutRelacional extends RepositorioRelacionalGenerico
	                                     implements IntRepositorioLayout {
	
	/** Constant BUSCA_LAYOUT. */
    /*constantes que representam o codigo dos templates de layout*/
	private static final String BUSCA_LAYOUT = "BUSCA_LAYOUT";
	
	/** Constant BUSCA_LAYOUT_TODOS. */
	private static final String BUSCA_LAYOUT_TODOS = "BUSCA_LAYOUT_TODOS";
	
	/** Constant CONSULTA_LAYOUT. */
    private static final String CONSULTA_LAYOUT = "CONSULTA_LAYOUT";
	
	/** Constant DELETE_LAYOUT. */
    private static final String DELETE_LAYOUT = "DELETE_LAYOUT";
	
	/** Constant INSERT_LAYOUT. */
    private static final String INSERT_LAYOUT = "INSERT_LAYOUT";
	
	/** Constant UPDATE_LAYOUT. */
    private static final String UPDATE_LAYOUT = "UPDATE_LAYOUT";

	/** Constant BUSCA_CNP_LAYOUT. */
    /*constantes que representam o codigo dos templates de componetes layout*/
	private static final String BUSCA_CNP_LAYOUT = "BUSCA_CNP_LAYOUT";
	
	/** Constant DELETE_CNP_LAY_ARRAY. */
    private static final String DELETE_CNP_LAY_ARRAY = "DELETE_CNP_LAY_ARRAY";
	
	/** Constant DELETE_CNP_LAY_COMPOSTO. */
    private static final String DELETE_CNP_LAY_COMPOSTO = "DELETE_CNP_LAY_COMPOSTO";
	
	/** Constant DELETE_CNP_LAYOUT. */
    private static final String DELETE_CNP_LAYOUT = "DELETE_CNP_LAYOUT";
	
	/** Constant IND_PAI. */
    /*constate que representa o indPai para insercao do componente layout pai*/
	private static final String IND_PAI = "S/P";
	
	/** Constant INSERT_CNP_LAY_ARRAY. */
    /* constantes que representam o codigo dos templates e insercao de componentes dos layouts*/
	private static final String INSERT_CNP_LAY_ARRAY = "INSERT_CNP_LAY_ARRAY";
	
	/** Constant INSERT_CNP_LAY_COMPOSTO. */
    private static final String INSERT_CNP_LAY_COMPOSTO = "INSERT_CNP_LAY_COMPOSTO";
	
	/** Constant INSERT_CNP_LAYOUT. */
    private static final String INSERT_CNP_LAYOUT = "INSERT_CNP_LAYOUT";

    /**
	 * Layout Contrutor.
	 *
	 * @param idfBancoLogico the idf banco logico
	 * @param idfBancoFisico the idf banco fisico
	 * @throws ExcecaoErroCAD the excecao erro cad
	 */
    public RepositorioLayoutRelacional(String idfBancoLogico, String idfBancoFisico)
                                    throws ExcecaoErroCAD{
		super(idfBancoLogico, idfBancoFisico);
		inicializaHashCodsErro();		
	}// Layout Contrutor

    /**
     * Consulta layout.
     *
     * @param chave the chave
     * @return true, if consulta layout
     * @throws ExcecaoErroCAD the excecao erro cad
     */
    public boolean consulta(Chave chave) throws ExcecaoErroCAD {
		if(chave == null) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Layout " +
			"Chave in EXISTS operation"));
		}
		
		// Keys of any other type cannot identify a layout, so the lookup reports it as absent
		// rather than failing.
		if (!(chave instanceof ChaveString)) return false;
		
		ChaveString chaveLocal = (ChaveString) chave;
		
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		boolean consOK = true;
	
		    StatementAutoBegin stmtAutoBegin =  getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			Connection con = stmtAutoBegin.getConnection();
			/* RecebeTemplate para consulta*/
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_LAYOUT));
					
			/* Atribui os valores 'e consulta*/
			psConsulta.setString(1,chaveLocal.getValor());
			/* Dispara comando*/
			resConsulta = psConsulta.executeQuery();
			
			// The consult template returns a count in its first column; any positive count means
			// the layout exists.
			if (resConsulta.next()){
				return resConsulta.getInt(1) > 0;
			}else{
				return false;
			}
		} catch (SQLException e) {
		    /*Trata a SQLException*/
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			/*Não ira executar em funcao da excecao acima*/
            return false;
		} catch (Exception e) {
			consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
		    closeResultSet(resConsulta);
		    closeStatement(psConsulta);
		    procAutoBeginBusca(autoBegin,consOK);
		} // finally
	} // consulta

    /**
	 * Exclui layout.
	 *
	 * @param chave the chave
	 * @throws ExcecaoErroCAD the excecao erro cad
	 * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
	 * @throws ExcecaoIntegridadeReferencial the excecao integridade referencial
	 */
    public void exclui(Chave chave) throws ExcecaoErroCAD,
										   ExcecaoObjetoInexistente,
										   ExcecaoIntegridadeReferencial {
	    if(chave == null) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Layout " +
			"Chave in DELETE operation"));
	    }
	    
	    if(!(chave instanceof ChaveString)) {
	        throw new ExcecaoObjetoInexistente();
		}
		ChaveString chaveLocal = (ChaveString)chave;
		
		// Declara os comandos
		PreparedStatement psDelete = null;
    	PreparedStatement psDelCnpLay = null;
    	PreparedStatement psDelCnpLayArray = null; 
    	PreparedStatement psDelCnpLayComp = null;
    	int rows = 0;

		 try{        		
	    	/*Seleciona uma conexao dentro do modo transacional*/
		    Connection con = getAcopladorAPIRel().getMyConnection(
		             7, getIdfBancoFisico(), getIdfBancoLogico());
		    /*Retorna o template do tipo DELETE_CNP_LAYOUT*/
		    /*destinado a componentes do layout*/
	        psDelCnpLay = con.prepareStatement(getTemplate(DELETE_CNP_LAYOUT));
	        /*Coloca o valor*/
            psDelCnpLay.setString(1,  chaveLocal.getValor());
	        /*executa o update */
            psDelCnpLay.executeUpdate();
            
            /*Retorna o template do tipo DELETE_CNP_LAY_COMPOSTO*/
            /*destinado a componentes compostos dos layouts*/
	        psDelCnpLayComp = con.prepareStatement(getTemplate(DELETE_CNP_LAY_COMPOSTO));
	        /*Coloca o valor*/
	        psDelCnpLayComp.setString(1,  chaveLocal.getValor());
            /*Executa o update */
            psDelCnpLayComp.executeUpdate();
            
            /*Retorna o template do tipo DELETE_CNP_LAY_ARRAY*/
            /*destinado a componentes array dos layouts*/
	        psDelCnpLayArray = con.prepareStatement(getTemplate(DELETE_CNP_LAY_ARRAY));
            /*Coloca o valor*/
	        psDelCnpLayArray.setString(1,  chaveLocal.getValor());
            /*Executa o update */
            psDelCnpLayArray.executeUpdate();
            
            /*Retorna o template DELETE_LAYOUT para efetivar a exclusão do layout*/
	        psDelete = con.prepareStatement(getTemplate(DELETE_LAYOUT));
	        /*Coloca o valor*/
	        psDelete.setString(1,  chaveLocal.getValor());
	        /*Executa o update -> ira deletar = rows (Quantidade de linhas afetadas) */
	        rows = psDelete.executeUpdate();		
		   
		}catch(SQLException e) {
		    // Foreign-key violations are mapped to messages through map_fk_codMens_exclusao, e.g.
		    // a layout still used by a bank or payment plan.
		    getTratadorErrosSql().levantaExcecaoEmExclusao("", e, map_fk_codMens_exclusao);
		}catch(Exception e) {
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally {
			closeStatement(psDelete);
		    closeStatement(psDelCnpLay);
		    closeStatement(psDelCnpLayArray);
		    closeStatement(psDelCnpLayComp);
		} // finally
		/*Verifica se algum registro foi excluido*/
		if (rows == 0){
			throw new ExcecaoObjetoInexistente();
		}// if
	} // exclui

    /**
	 * Busca layout.
	 *
	 * @return Collection
	 * @throws ExcecaoErroCAD the excecao erro cad
	 * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
	 */
    public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        Layout layout = null;
	    Collection resposta = new Vector();
	    boolean existe = false;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        boolean consOK = true;
	
	    StatementAutoBegin stmtAutoBegin =  getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        
	    try {
	    	Connection con = stmtAutoBegin.getConnection();
            /*Retorna o template do tipo BUSCA_LAYOUT_TODOS*/
            /*destinado a busca dos layouts*/
		    psBusca = con.prepareStatement(getTemplate(BUSCA_LAYOUT_TODOS));

            /*Executa query */
            resBusca = psBusca.executeQuery();
            /*Pega o resultado da busca, transformando em objeto layout*/
		    while (resBusca.next()) {
		        // Each layout is built and its component tree loaded on the same connection before
		        // it is added.
		        layout = getObjeto(resBusca);
		        /*monta o conjunto de componentes layout como um array de componentes layout*/
		        preencheComponentes(con, layout, null);
		        /*adicionando na lista*/
			    resposta.add(layout);
			    /*existe um layout para busca*/
			    existe = true;
			} // while		    
			/*Retorna o resultado destinado a chama */
			if (!existe) {
			    consOK = false;
			    existe = false;
			}
			
	    } catch(SQLException e) {
	        getTratadorErrosSql().levantaExcecaoMapeada("", e);
	        /*Não ira executar em funcao da excecao acima*/
            return null;
	    } catch(Exception e) {
	        consOK = false;
	        throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	    } finally {
	        closeResultSet(resBusca);
            closeStatement(psBusca);
            procAutoBeginBusca(autoBegin,consOK);
	    }
		
	    // An empty result is reported as an exception, never as an empty collection.
	    if (!existe) {
	        throw new ExcecaoObjetoInexistente();
	    } else {
	        return resposta;
	    }
		
	} // busca

	/**
	 * Atualiza o Layout. 
	 *
	 * @param elemento the elemento
	 * @throws ExcecaoErroCAD the excecao erro cad
	 * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
	 */
	public void atualiza(Layout elemento) throws ExcecaoErroCAD,
												 ExcecaoObjetoInexistente{
		if(elemento == null) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Layout " +
			"in UPDATE operation"));
	    }
		
		// Declara os comandos
		PreparedStatement psUpdate = null;
		PreparedStatement psDelCnpLay = null;
    	PreparedStatement psDelCnpLayArray = null; 
    	PreparedStatement psDelCnpLayComp = null;
    	int rows = 0;
		
		try {	    	
		    /*Deleta todas as componentes do layout atual*/
		    /*Obtem uma conexao tranzacional*/
	        Connection con = getAcopladorAPIRel().getMyConnection(
			                 7, getIdfBancoFisico(), getIdfBancoLogico());
	        /*Obtem template ref a exclusao do componentes do layout*/
	        psDelCnpLay = con.prepareStatement(getTemplate(DELETE_CNP_LAYOUT));
	        /*Coloca o valor passado e executa a query*/
	        psDelCnpLay.setString(1,  elemento.getChaveString());
	        /*executa o update */
	        psDelCnpLay.executeUpdate();
	        
	        /*Obtem template ref a exclusao do conjunto de componentes do layout*/
	        psDelCnpLayComp = con.prepareStatement(getTemplate(DELETE_CNP_LAY_COMPOSTO));
	        /*Coloca o valor passado e executa a query*/
	        psDelCnpLayComp.setString(1,  elemento.getChaveString());
	        /*executa o update */
	        psDelCnpLayComp.executeUpdate();
	        
	        /*Obtem template ref a exclusao do array de componentes do layout*/
	        psDelCnpLayArray = con.prepareStatement(getTemplate(DELETE_CNP_LAY_ARRAY));
	        /*Coloca o valor passado e executa a query*/
	        psDelCnpLayArray.setString(1,  elemento.getChaveString());
	        /*executa o update */
	        psDelCnpLayArray.executeUpdate();
	        
	        /*Atualiza o objeto layout*/
		    /*Obtem o template para atualizar o objeto*/
		    psUpdate = con.prepareStatement(getTemplate(UPDATE_LAYOUT));
		    /*Coloca os campos obtidos pelo metodo setCampos*/
		    setCampos(elemento, psUpdate, false);
		    /*executa query*/
		    rows = psUpdate.executeUpdate();
            /*insere os componentes*/
            Enumeration enumeration = elemento.getComponentes().elementos();
            // Components are reinserted even when no layout row matched; the exception below is
            // raised only afterwards.
            insereCnpLayout(con, enumeration, elemento, null);
		} catch (SQLException e) {
		    getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
		    closeStatement(psUpdate);
		    closeStatement(psDelCnpLay);
		    closeStatement(psDelCnpLayArray);
		    closeStatement(psDelCnpLayComp);
	    }
		
	    // Zero updated rows means the layout code does not exist.
	    if (rows == 0) {
	        throw new ExcecaoObjetoInexistente();
	    }
	} // atualiza

	/**
	 * Busca layout.
	 *
	 * @param chave the chave
	 * @return Layout
	 * @throws ExcecaoErroCAD the excecao erro cad
	 * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
	 */
	public Layout busca(Chave chave) throws ExcecaoErroCAD,
	ExcecaoObjetoInexistente {

	    if(chave == null) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Layout " +
			"Chave in SEARCH operation"));
	    }
	    
	    Layout layout = null;
		// Unlike consulta, a key of another type here throws a ClassCastException, reported as an
		// internal error.
		ChaveString chaveLocal = (ChaveString) chave;
	    boolean existe = false;

	    PreparedStatement psBusca = null;
	    ResultSet resBusca = null;
	    boolean consOK = true;
		StatementAutoBegin stmtAutoBegin =  getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        
		try {
			Connection con = stmtAutoBegin.getConnection();
		    /*Busca o layout pela chave*/
		    psBusca = con.prepareStatement(getTemplate(BUSCA_LAYOUT));
		    psBusca.setString(1, chaveLocal.getValor());
		    resBusca = psBusca.executeQuery();
		    if (resBusca.next())	{
		        layout = getObjeto(resBusca);
		        existe = true;
		        preencheComponentes(con, layout, null);
		    } else {
		        // No row marks the search as unsuccessful for the auto-begin handling and leads to
		        // ObjetoInexistente below.
		        consOK = false;
		        existe = false;
		    }
		    
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			/*Não ira executar em funcao da excecao acima*/
            return null;
		} catch (Exception e) {
		    consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin,consOK);
		} // finally
		
		if (!existe) {
		    throw new ExcecaoObjetoInexistente();
		} else {
		    return layout; 
		}
	} // busca

	/**
	 * Gets the objeto.
	 *
	 * @param rs the rs
	 * @return Layout
	 */
	private Layout getObjeto(ResultSet rs) throws Exception{

	    // Column names are those returned by the layout search templates; getObjeto is shared by
	    // busca and wrapppedBusca, so those templates must select the same columns.
	    final String CODIGO_LAYOUT = "CODIGO_LAYOUT";
		final String DESCRICAO = "DESCRICAO";
		final String NUMERO_VIAS = "NUMERO_VIAS";
		final String IND_GRID = "IND_GRID";
		final String IND_SNAP_TO_GRID = "IND_SNAP_TO_GRID";
		final String IND_SHOW_POS = "IND_SHOW_POS";
		final String ESPACAMENTO_GRID = "ESPACAMENTO_GRID";
		final String ESPACAMENTO_REGUA = "ESPACAMENTO_REGUA";
		final String COD_UNIDADE_REGUA = "COD_UNIDADE_REGUA";
		final String UNIDADE_MEDIDA = "UNIDADE_MEDIDA";
		final String ALTURA = "ALTURA";
		final String LARGURA = "LARGURA";
		final String COD_DICION_DADOS = "COD_DICION_DADOS";
		final String DES_DICION_DADOS = "DES_DICION_DADOS";
		final String NUMERO_VERSAO = "NUMERO_VERSAO";
		final String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
		final String DATA_HORA_ALT = "DATA_HORA_ALTR";

		/*Pega os atributos adicionados*/
		String codigo = rs.getString(CODIGO_LAYOUT);
		String codDicionario = rs.getString(COD_DICION_DADOS);
		String desDicioanrio = rs.getString(DES_DICION_DADOS);
		String codUnidade = rs.getString(COD_UNIDADE_REGUA);
		/*Trata campo vazio vindo do banco*/
		codUnidade = ((codUnidade == null) || (codUnidade.equals("")))  ? null : codUnidade.trim();
		String desUnidade = rs.getString(UNIDADE_MEDIDA);
		/*Cria uma instancia de Layout -> passa o codigo*/
		Layout layout = new Layout(codigo);
		/*Seta a altura*/
		layout.setAltura(rs.getDouble(ALTURA));
		/*seta a descricao*/
		layout.setDescricao(rs.getString(DESCRICAO));
		/*Seta o dicionario de dados do layout*/
		if(codDicionario != null && desDicioanrio != null) {
			layout.setDicionarioDados(new Constante(codDicionario, desDicioanrio));
		} else {
			layout.setDicionarioDados(null);
		}
		/*seta o espacamento do grid do layout*/
		layout.setEspacamentoGrid(rs.getDouble(ESPACAMENTO_GRID));
		/*Seta o espacamento da regua do layout*/
		layout.setEspacamentoRegua(rs.getDouble(ESPACAMENTO_REGUA));
		/*Seta o indicador sobre a utilizacao do Grid*/
		layout.setGrid(ConversorTiposBanco.stringToBoolean(rs.getString(IND_GRID)));
		/*Seta a largura do layout*/
		layout.setLargura(rs.getDouble(LARGURA));
		/*Seta o numero de vias*/
		layout.setNumeroVias(rs.getInt(NUMERO_VIAS));
		/*Seta o indicador sobre a mostragem a posicao*/
		layout.setShowPos(ConversorTiposBanco.stringToBoolean(rs.getString(IND_SHOW_POS)));
		/*Seta o indicador sobre o snap para o grid*/
		layout.setSnapToGrid(ConversorTiposBanco.stringToBoolean(rs.getString(IND_SNAP_TO_GRID)));
		/*Seta a unidade do layout*/
		if(codUnidade != null && desUnidade != null) {
			layout.setUnidade(new Constante(codUnidade, desUnidade));
		} else {
			layout.setUnidade(null);
		}		
		/*Seta a data de inicio valida do layout*/
		layout.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
		/*Seta ultima alteracao*/
		layout.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALT)));
        /*Seta o numero da versao*/
		layout.setNumeroVersao(rs.getInt(NUMERO_VERSAO));
		/*retorna layout com os valores*/
		return layout;
	} // getObjeto

	/**
	 * Inclui layout.
	 *
	 * @param elemento the elemento
	 * @throws ExcecaoErroCAD the excecao erro cad
	 * @throws ExcecaoObjetoJaExistente the excecao objeto ja existente
	 */
	public void inclui(Layout elemento) throws ExcecaoErroCAD,
												 ExcecaoObjetoJaExistente {
	    if(elemento == null) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Layout " +
			"in INSERT operation"));
	    }
		PreparedStatement psInsert = null;
		int rows = 0;
		try {
	        Connection con = getAcopladorAPIRel().getMyConnection(
			                 7, getIdfBancoFisico(), getIdfBancoLogico());
		    
		    /*Obtem o template*/
		    psInsert = con.prepareStatement(getTemplate(INSERT_LAYOUT));
		    /*Seta os campos*/
		    setCampos(elemento, psInsert, true);		    
		    /*executa o update*/
			rows = psInsert.executeUpdate();
			/*Apenas teste de linhas inseridas*/
		    CSIDebug.println("rows = " + rows);
		    /*insere componentes do laytout*/
		  	Enumeration enumeration = elemento.getComponentes().elementos();
		  	// Components are inserted after the layout row, since their rows reference the layout
		  	// code.
		  	insereCnpLayout(con, enumeration, elemento, null);		
		} catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclusao);
		} catch (Exception e) {
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
		    closeStatement(psInsert);
		} // finally
	} // inclui


	/**
	 * Main.
	 *
	 * @param args the args
	 */
	public static void main(String[] args) {
		try {
			Layout layout = FabricaDALEP.getCadastroLayout().busca(new ChaveString("111"));
			System.out.println("UNIDADE LAYOUT: " + layout.getUnidade());
			System.out.println("UNIDADE DADO: #" + ((DadosLayout)layout.getDados()).getUnidade().getValor() + "#");
		} catch (Exception e) {
			e.printStackTrace();
		}

    }

    /**
     * Seta os campos.
     *
     * @param elemento the elemento
     * @param ps the ps
     * @param inclusao the inclusao
     * @throws Exception the exception
     */
    private void setCampos(Layout elemento, PreparedStatement ps,
                          boolean inclusao)
                          throws Exception {
        int i = 1;
        
		// Today's date, used as the inclusion date and as the default for missing dates.
		Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
		ps.setString(i++, elemento.getDescricao());
		ps.setInt(i++, elemento.getNumeroVias());
		ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.getGrid()));
		ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.getSnapToGrid()));
		ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.getShowPos()));
		ps.setDouble(i++, elemento.getEspacamentoGrid());
		ps.setDouble(i++, elemento.getEspacamentoRegua());
		// With no unit, the code is bound as an empty string and the description as null;
		// getObjeto maps an empty or null code back to no unit.
		if(elemento.getUnidade() != null) {
			ps.setString(i++,elemento.getUnidade().getCodigo());
			ps.setString(i++, elemento.getUnidade().getDescricao());
		} else {
			ps.setString(i++,"");
			ps.setString(i++,null);
		}
		
		ps.setDouble(i++, elemento.getAltura());
		ps.setDouble(i++, elemento.getLargura());
		// The data dictionary follows the same empty-code/null-description convention, but
		// getObjeto only restores it when both code and description are non-null.
		if(elemento.getDicionarioDados() != null) {
			ps.setString(i++,elemento.getDicionarioDados().getCodigo());
			ps.setString(i++, elemento.getDicionarioDados().getDescricao());
		} else {
			ps.setString(i++,"");
			ps.setString(i++,null);
		}
		ps.setInt(i++, elemento.getNumeroVersao());
		/*data hora inic validade*/
		Data data = elemento.getDataInicioValidade();
		// The validity start date is bound only on insert, falling back to today when absent; on
		// update the parameter is skipped, so the update template has one fewer placeholder here.
		if (inclusao && (data != null)){
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(elemento.getDataInicioValidade()));
		} else if (inclusao && (data == null)) {
		    ps.setDate(i++, dataInclusao);
		}
		
		/* data atual, seguida da data/hora da ultima alteracao
		 * (data atual quando nao informada)
		 */
		Data dataUltimaAlteracao = elemento.getDataUltimaAlteracao();
	    // Today's date is always bound, then the last-change date, or today again when none is
	    // given.
	    ps.setDate(i++, dataInclusao);

	    if (dataUltimaAlteracao != null){
            ps.setDate(i++, ConversorTiposBanco.toSqlDate(elemento.getDataUltimaAlteracao()));
        } else {
            ps.setDate(i++, dataInclusao);
        }
	    
		/* codigo do layout */
		ps.setString(i++, elemento.getCodigo());
    }

    /** Constant map_fk_codMens_exclusao. */
    final static Hashtable map_fk_codMens_exclusao = new Hashtable();
    
    /** Constant map_fk_codMens_inclusao. */
    final static Hashtable map_fk_codMens_inclusao = new Hashtable();
    
    /** Constant BUSCA_LAYOUT_DESC. */
    private static final String BUSCA_LAYOUT_DESC = "BUSCA_LAYOUT_DESC";

    /** Constant BUSCA_VERSAO_REG_LAYOUT. */
    private static final String BUSCA_VERSAO_REG_LAYOUT = "BUSCA_VERSAO_REG_LAYOUT";    
    
    /** Constant IDF_TB_LAYOUT. */
    private static final int IDF_TB_LAYOUT = 1025;
    
    /**
     * Inicializa hash cods erro.
     */
    private void inicializaHashCodsErro(){
        // Maps foreign-key constraint names to message codes; the map is static and this runs in
        // every constructor, so entries are simply rewritten with the same values.
        map_fk_codMens_exclusao.put("fk_Banco_LayoutAut","INTREF_LAYOUT_BANCO");
        map_fk_codMens_exclusao.put("fk_Banc_Layout_Chq","INTREF_LAYOUT_BANCO");
        map_fk_codMens_exclusao.put("fk_PgtRec_LaytLoja","INTREF_LAYOUT_PLANO");
        map_fk_codMens_exclusao.put("fk_PgtRec_LaytClie","INTREF_LAYOUT_PLANO");        
    }
    
    /**
	 * Insere no banco de dados os componentes do layout.
	 *
	 * @param con the con
	 * @param enumeration the enumeration
	 * @param elemento the elemento
	 * @param cnpPai the cnp pai
	 * @throws ExcecaoErroCAD the excecao erro cad
	 * @throws ExcecaoObjetoJaExistente the excecao objeto ja existente
	 */
    private void insereCnpLayout(Connection con, Enumeration enumeration, 
                                 Layout elemento, ComponentesLayout cnpPai) 
                                 throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {      
        CSIDebug.println("RepositorioLayoutRelacional::insereCnpLayout()::layout: " + elemento.getChaveString());
        PreparedStatement psInsertCnpLayout = null;
        Enumeration filhos = null;
        /* evitando o erro de chave duplicada*/
        Hashtable hasChavesCompLayout = null;
        String temp = null;
        ComponentesLayout cnp = null;
		try {			
            /*Obtem o template para insercao*/
            psInsertCnpLayout = con.prepareStatement(getTemplate(INSERT_CNP_LAYOUT));
            hasChavesCompLayout = new Hashtable();
            while (enumeration.hasMoreElements()) {	                    
	            cnp = (ComponentesLayout)enumeration.nextElement();
	            temp = cnp.getCodigo();
	            // A component code already seen in this call is skipped, so a duplicate in the
	            // same list is inserted once; the table is per call, so the same code under
	            // another parent is not filtered.
	            if(!hasChavesCompLayout.containsKey(temp)){
	                /*seta os componentes-campo*/
	                setCnpLayout(con, cnp, psInsertCnpLayout, true, elemento.getCodigo(), cnpPai);
	                CSIDebug.println("RepositorioLayoutRelacional::insereCnpLayout():: - componente: " + temp);
	                // The statement is executed and cleared for every component, and children are
	                // inserted only after their parent row so the parent code they reference
	                // already exists.
	                psInsertCnpLayout.executeUpdate();
	                psInsertCnpLayout.clearParameters();			    
	                hasChavesCompLayout.put(temp, temp);
	    
                    // Array children come from the array's own set, composite children from its
                    // unit fields; each recursion prepares its own statement and passes the
                    // current component as the parent.
                    if (cnp instanceof ComponenteLayoutArray) {	    
			            filhos = ((ComponenteLayoutArray)cnp).getComponentes().elementos();
			            insereCnpLayout(con, filhos, elemento, cnp);	    
                    } else if (cnp instanceof ComponenteLayoutComposto) {
	                    filhos = ((ComponenteLayoutComposto)cnp).consultaCamposUnitarios();	                      	    
			            insereCnpLayout(con, filhos, elemento, cnp);	    	                        
                    }// if
	            }
            } // while
		} catch (ExcecaoErroCAD e) {
		    throw e;
        } catch(ExcecaoObjetoJaExistente e){
            throw e;
        } catch (SQLException e) {
            System.out.println("\nErro na componente: " + temp);
            getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclusao);
        } catch (Exception e) {
            System.out.println("\nErro na componente: " + temp);
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
		    closeStatement(psInsertCnpLayout);
        }		
    }
    
    /**
	 * Insere no banco de dados os componentes dos componentes array ou composto do layout.
	 *
	 * @param con the con
	 * @param cnp the cnp
	 * @param codLayoutPai the cod layout pai
	 * @param layout the layout
	 * @throws Exception
	 */
    private void insereLayArrayComp(Connection con, ComponentesLayout cnp, String codLayoutPai, String layout) throws Exception {
        // Parameters are bound in order: layout code, component code, parent code (null at top
        // level), field code.
        int i = 1;
        
        PreparedStatement psInsertLayoutArrayComp = null;
        try {
            /*identifica o tipo do componente para inserir no banco*/
            if (cnp instanceof ComponenteLayoutArray) {
                psInsertLayoutArrayComp = con.prepareStatement(getTemplate(INSERT_CNP_LAY_ARRAY));
                /*seta os valores*/
                psInsertLayoutArrayComp.setString(i++, layout);
                psInsertLayoutArrayComp.setString(i++, cnp.getCodigo());
                psInsertLayoutArrayComp.setString(i++, codLayoutPai);
                psInsertLayoutArrayComp.setString(i++, ((ComponenteLayoutArray)cnp).getCodigoCampo());
            } else if (cnp instanceof ComponenteLayoutComposto){
                psInsertLayoutArrayComp = con.prepareStatement(getTemplate(INSERT_CNP_LAY_COMPOSTO));
                /*seta os valores*/
                psInsertLayoutArrayComp.setString(i++, layout);
                psInsertLayoutArrayComp.setString(i++, cnp.getCodigo());
                psInsertLayoutArrayComp.setString(i++, codLayoutPai);
                psInsertLayoutArrayComp.setString(i++, ((ComponenteLayoutComposto)cnp).getCodigoCampo());
            }
            /*efetua a insercao*/
            psInsertLayoutArrayComp.executeUpdate();
            psInsertLayoutArrayComp.clearParameters();			    
		} catch (SQLException e) {
			System.out.println("Erro na componente: " + cnp.getCodigo());
			e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclusao);
        } catch (Exception e) {
            System.out.println("Erro na componente: " + cnp.getCodigo());
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
		    closeStatement(psInsertLayoutArrayComp);
        }		
    }

    /**
	 * Monta o componente do layout de acordo com a tabela do banco de dados.
	 *
	 * @param rs the rs
	 * @return ComponentesLayout
	 * @throws Exception
	 */
    private ComponentesLayout montaCnpLayout(ResultSet rs) throws Exception{
        ComponentesLayout cnpLay = null;
        
        final String COD_CPNT_LAYOUT = "COD_CPNT_LAYOUT";
        final String NUM_LINHA_INICIAL = "NUM_LINHA_INICIAL";
        final String NUM_LINHA_FINAL = "NUM_LINHA_FINAL";
        final String NUM_COLUNA_INICIAL = "NUM_COLUNA_INICIAL";
        final String NUM_COLUNA_FINAL = "NUM_COLUNA_FINAL";
        final String NOME_FONTE = "NOME_FONTE";
        final String ESTILO_FONTE = "ESTILO_FONTE";
        final String TAMANHO_FONTE = "TAMANHO_FONTE";
        final String COR_VERMELHO_FUNDO = "COR_VERMELHO_FUNDO";
        final String COR_VERDE_FUNDO = "COR_VERDE_FUNDO";
        final String COR_AZUL_FUNDO = "COR_AZUL_FUNDO";
        final String COR_VERMELHO_ESCRI = "COR_VERMELHO_ESCRI";
        final String COR_VERDE_ESCRITA = "COR_VERDE_ESCRITA";
        final String COR_AZUL_ESCRITA = "COR_AZUL_ESCRITA";
        final String COD_LAYOUT_ARRAY = "COD_LAYOUT_ARRAY";
        final String COD_LAYOUT_COMP = "COD_LAYOUT_COMP";
        final String COD_CAMPO = "COD_CAMPO";
        final String COD_TEXTO = "COD_TEXTO";

        /* Variaveis que recebem o resultado do banco*/
        String codCnpLay = rs.getString(COD_CPNT_LAYOUT);
        String codCampo = rs.getString(COD_CAMPO);
        String codTexto = rs.getString(COD_TEXTO);
        String codLayArray = rs.getString(COD_LAYOUT_ARRAY);
        String codLayComp = rs.getString(COD_LAYOUT_COMP);
        double numLinhaInicial = rs.getDouble(NUM_LINHA_INICIAL);
        double numLinhaFinal = rs.getDouble(NUM_LINHA_FINAL);
        double numColunaInicial = rs.getDouble(NUM_COLUNA_INICIAL);
        double numColunaFinal = rs.getDouble(NUM_COLUNA_FINAL);

        //instancia do ( Componente Texto ); an empty text is stored as null (Oracle's empty string)
        if (codTexto != null || (codCampo == null && codLayArray == null && codLayComp == null)) { 
            cnpLay = new ComponenteLayoutTexto(numLinhaInicial, numColunaInicial, 
                                               numLinhaFinal, numColunaFinal, 
                                               codCnpLay, codTexto == null ? "" : codTexto);
        }

        if (codCampo != null) { //instancia do (Componente Campo)
            cnpLay = new ComponenteLayoutCampo(numLinhaInicial, numColunaInicial, 
                                               numLinhaFinal, numColunaFinal, 
                                               codCnpLay, codCampo);
        }

        if (codLayArray != null) { //instancia do (Componente Array)
            cnpLay = new ComponenteLayoutArray(numLinhaInicial, numColunaInicial, 
                                               numLinhaFinal, numColunaFinal, 
                                               codCnpLay, codLayArray);

        }

        if (codLayComp != null) { //instancia do (Componente Composto)
            cnpLay = new ComponenteLayoutComposto(numLinhaInicial, numColunaInicial, 
                                               numLinhaFinal, numColunaFinal, 
                                               codCnpLay, codLayComp);

        }

        // The positions are set again after construction so the component carries the values read
        // from the row whatever the constructor does with them.
        cnpLay.setLinhaInicial(numLinhaInicial);
        cnpLay.setLinhaFinal(numLinhaFinal);
        cnpLay.setColunaInicial(numColunaInicial);
        cnpLay.setColunaFinal(numColunaFinal);

        //Inicio da popular o Componente Unitario         
        if (cnpLay instanceof ComponenteLayoutUnitario) {
            /*instancia o objeto (Cor) que representa a cor de fundo*/
            Cor corFundo = new Cor(rs.getInt(COR_VERMELHO_FUNDO),
                                   rs.getInt(COR_VERDE_FUNDO),
                                   rs.getInt(COR_AZUL_FUNDO));
            /*instancia o objeto (Cor) que representa a cor da letra*/
            Cor corLetra = new Cor(rs.getInt(COR_VERMELHO_ESCRI),
                                   rs.getInt(COR_VERDE_ESCRITA),
                                   rs.getInt(COR_AZUL_ESCRITA));
            /*instancia o objeto (Fonte) */
            Fonte fonte = new Fonte(rs.getString(NOME_FONTE),
                                    rs.getInt(ESTILO_FONTE),
                                    rs.getInt(TAMANHO_FONTE));
            /*Seta os valores no objeto Componente Unitario*/
            ((ComponenteLayoutUnitario)cnpLay).setCorFundo(corFundo);
            ((ComponenteLayoutUnitario)cnpLay).setCorLetra(corLetra);
            ((ComponenteLayoutUnitario)cnpLay).setFont(fonte);
        }// if
        
        return cnpLay;
    }// montaCnpLayout

    /**
	 * Recebe um Layout pai e monta todo seu conjunto de componentes.
	 *
	 * @param con the con
	 * @param layout the layout
	 * @param cnpPai the cnp pai
	 * @throws ExcecaoErroCAD the excecao erro cad
	 * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
	 */
    private void preencheComponentes(Connection con, Layout layout, 
                                     ComponentesLayout cnpPai) 
                                     throws ExcecaoErroCAD, 
                                     ExcecaoObjetoInexistente{
        // The layout's key is assumed to be a ChaveString; the template takes it as parameter 1
        // and the parent code as parameter 2.
        ChaveString chaveLocal = (ChaveString) layout.getChave();

        ComponentesLayout cnpLayout = null;

        ConjuntoComponentesLayout cjLayout = new ConjuntoComponentesLayout();

        PreparedStatement psBuscaCnp = null;
        ResultSet resBuscaCnp = null;
        boolean consOK = true;
            
        StatementAutoBegin stmtAutoBegin =  getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin(); 
        try {              
            /*Retorna o template do tipo BUSCA_CNP_LAYOUT que e
             * destinado a busca dos componentes de um layout*/
            psBuscaCnp = con.prepareStatement(getTemplate(BUSCA_CNP_LAYOUT));   
            
            /*Coloca a chave passada como parametro*/
            psBuscaCnp.setString(1, chaveLocal.getValor());            
            /* Atribui ao layoutPai o valor passado ao metodo ou caso contrario o indPai*/
            if (cnpPai != null){
                psBuscaCnp.setString(2, cnpPai.getCodigo());            
            }else{
                psBuscaCnp.setString(2, IND_PAI);            
            }            
            /*Executa query*/
            resBuscaCnp = psBuscaCnp.executeQuery();   
               
            while(resBuscaCnp.next()){
                /*Monta o Componente de Layout Especializado*/
                cnpLayout = montaCnpLayout(resBuscaCnp);                
                /*Verifica o tipo do Componente de Layout*/
                if (cnpLayout instanceof ComponenteLayoutComposto){
                    preencheComponentes(con, layout, cnpLayout);                    
                }else if (cnpLayout instanceof ComponenteLayoutArray){
                    preencheComponentes(con, layout, cnpLayout);
                } // if           
                /*Verifica qual e o tipo de Componente para o Layout*/
                if (cnpPai == null) {
                    layout.incluiComponentes(cnpLayout);
                } else {
                    // A composite child is cast to a unit component; a row of another type under a
                    // composite would fail this cast.
                    if (cnpPai instanceof ComponenteLayoutComposto) {
                        ((ComponenteLayoutComposto)cnpPai).incluiCamposUnitarios(
                                (ComponenteLayoutUnitario)cnpLayout);
                    } else if (cnpPai instanceof ComponenteLayoutArray) {
                        // One set is created per call and shared by all array children of this
                        // parent; it is set again on every row, so the array ends up holding every
                        // child read.
                        cjLayout.inclui(cnpLayout);
			            ((ComponenteLayoutArray)cnpPai).setComponentes(cjLayout);
                    }// if
                }// if                               
            }        
        }catch(SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
            /*Não ira executar em funcao da excecao acima*/
            return;
        }catch(Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }finally {
            closeResultSet(resBuscaCnp);
            closeStatement(psBuscaCnp);
            procAutoBeginBusca(autoBegin,consOK);
        }
    }//preencheComponentes

    /**
	 * Seta no backEnd os valores dos atributos do componentes do layout.
	 *
	 * @param con the con
	 * @param elemento the elemento
	 * @param ps the ps
	 * @param inclusao the inclusao
	 * @param codLayout the cod layout
	 * @param cnpPai the cnp pai
	 * @throws Exception
	 */
    private void setCnpLayout(Connection con, ComponentesLayout elemento, 
                              PreparedStatement ps, boolean inclusao, String codLayout,
                              ComponentesLayout cnpPai)
                              throws Exception{
        int i = 1;
        
         /*Atribui o codigo de cnpPai ou o indPai para o caso de ser 
         *insercao*/
		if (cnpPai != null){
			ps.setString(i++, cnpPai.getCodigo());
		}else{
			ps.setString(i++, IND_PAI);
		}
		/*Atribui os valores referente a posicao dos componentes do layout
		 * (linha e Coluna(inicial/final))*/
		ps.setDouble(i++, elemento.getLinhaInicial());
		ps.setDouble(i++, elemento.getLinhaFinal());
		ps.setDouble(i++, elemento.getColunaInicial());
		ps.setDouble(i++, elemento.getColunaFinal());
		
		/*Verifica qual e o tipo de Componente e atribui
		 *os valores*/
		if (elemento instanceof ComponenteLayoutUnitario){	
		    /*Atribui o nome da fonte do elemento*/	
			ps.setString(i++, ((ComponenteLayoutUnitario)elemento).getFont().getFontName());
			/*PEGA O ESTILO DA FONTE DO ELEMENTO*/
			ps.setInt(i++, ((ComponenteLayoutUnitario)elemento).getFont().getStyle());
			/*ATRIBUI O TANHO DA FONTE DO ELEMENTO*/
			ps.setInt(i++, ((ComponenteLayoutUnitario)elemento).getFont().getSize());
			/*atribui a cor de fundo do elemento: Red e Green e Blue*/
			ps.setInt(i++, ((ComponenteLayoutUnitario)elemento).getCorFundo().getRed());
			ps.setInt(i++, ((ComponenteLayoutUnitario)elemento).getCorFundo().getGreen());
			ps.setInt(i++, ((ComponenteLayoutUnitario)elemento).getCorFundo().getBlue());
			/*atribui a cor da letra do elemento: Red e Green e Blue*/
			ps.setInt(i++, ((ComponenteLayoutUnitario)elemento).getCorLetra().getRed());
			ps.setInt(i++, ((ComponenteLayoutUnitario)elemento).getCorLetra().getGreen());
			ps.setInt(i++, ((ComponenteLayoutUnitario)elemento).getCorLetra().getBlue());
			
			// Unit components leave both the array and the composite code columns null; the next
			// pair fills exactly one of field code or text, so a unit that is neither Campo nor
			// Texto binds two fewer parameters and the statement fails on execution.
			ps.setString(i++, null);
			ps.setString(i++, null);
			
			if(elemento instanceof ComponenteLayoutCampo){
				ps.setString(i++, ((ComponenteLayoutCampo)elemento).getCodigoCampo());
				ps.setString(i++, null);
			}else if(elemento instanceof ComponenteLayoutTexto){
				ps.setString(i++, null);
				ps.setString(i++, ((ComponenteLayoutTexto)elemento).getTexto());
			}

		}else if (elemento instanceof ComponenteLayoutArray) {
		    /*Atribui null para os valores destinados a fontes de caracteres*/
			ps.setString(i++, null);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			
			// The array row in its own table is inserted here, while the parameters of the main
			// component insert are still being bound, so it is written before the main component
			// row that insertCnpLayout executes afterwards.
			if (cnpPai != null){
	            insereLayArrayComp(con, elemento, cnpPai.getCodigo(), codLayout); 
			}else{
	            insereLayArrayComp(con, elemento, null, codLayout); 			    
			}
			// The array's own component code goes into the array-code column; montaCnpLayout later
			// uses a non-null value in this column to rebuild the component as an array.
			ps.setString(i++, ((ComponenteLayoutArray)elemento).getCodigo());
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
		
		}else if (elemento instanceof ComponenteLayoutComposto){
		    /*Atribui null para os valores destinados a fontes de caracteres*/
			ps.setString(i++, null);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			ps.setNull(i++, Types.NUMERIC);
			if (cnpPai != null){
	            insereLayArrayComp(con, elemento, cnpPai.getCodigo(), codLayout); 
			}else{
	            insereLayArrayComp(con, elemento, null, codLayout); 			    
			}
			ps.setString(i++, null);
			// The composite's code goes into the composite-code column, the one montaCnpLayout
			// reads back to recognise a composite.
			ps.setString(i++, ((ComponenteLayoutComposto)elemento).getCodigo());
			ps.setString(i++, null);
			ps.setString(i++, null);

		}// if	
		// The last two parameters are always the layout code and then the component code, after
		// the parent indicator, four position values, nine font/colour values and four code
		// columns (nineteen placeholders before these two), so every branch above must bind
		// exactly that many or these two land in the wrong columns.
		ps.setString(i++, codLayout);		
		ps.setString(i++, elemento.getCodigo());
    }//setCnpLayout

    /**
	 * Recebe uma string que serve para realizar uma busca de  layout que contemple
	 * em sua descricao esta string.	 
	 *
	 * @param desc the desc
	 * @return Collection
	 * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
	 * @throws ExcecaoErroCAD the excecao erro cad
	 */
    public Collection buscaPorDesc (String desc) throws ExcecaoObjetoInexistente, 
                                                 		ExcecaoErroCAD{
        if(desc == null) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for codigo do layout " +
			"in SEARCH BY DESC operation LAYOUT"));
	    }
	    // The trailing percent sign makes this a prefix match, e.g. "Che" finds descriptions
	    // starting with "Che".
	    return wrapppedBusca(BUSCA_LAYOUT_DESC, new String[]{desc+"%"});
    }//buscaPorDesc

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getCodigoTemplateChecaVersao()
	 */
	protected String getCodigoTemplateChecaVersao() {
		return BUSCA_VERSAO_REG_LAYOUT;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfaces.layoutsImpressao.IntRepositorioLayout#getIdentificador()
	 */
	public String getIdentificador() throws ExcecaoErroCAD{
		try{
	        Connection con = getAcopladorAPIRel().getMyConnection(
	                 7, getIdfBancoFisico(), getIdfBancoLogico());
	        // Identifiers come from the sequence for table 1025 and are returned as decimal
	        // strings.
	        long idf = getProximoSequencial(IDF_TB_LAYOUT, con);
	        return String.valueOf(idf);			
		}catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
	}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#preencheValoresChave(com.fensaro.info.tiposGerais.Chave, java.sql.PreparedStatement)
	 */
	protected void preencheValoresChave(Chave chave, PreparedStatement ps) throws ExcecaoErroCAD {
		if (chave instanceof ChaveString) {
			ChaveString cs = (ChaveString)chave;
			try {
				ps.setString(1,cs.getValor());
			} catch (SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		} else {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for moeda in "+
			"Preenche Valores Chave"));
		}
	}


	/**
	 * Wrappped busca.
	 *
	 * @param codComando the cod comando
	 * @param parametros the parametros
	 * @return Collection
	 * @throws ExcecaoErroCAD the excecao erro cad
	 * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
	 */
	private Collection wrapppedBusca(String codComando, String[] parametros) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
        Layout layout = null;
	    Collection colecao = new Vector();
	    PreparedStatement psBusca = null;
	    ResultSet resBusca = null;
	    boolean consOK = true;
		// indicador de objetos existente para retornar no final da execucao
		boolean existe = false;
		
		StatementAutoBegin stmtAutoBegin =  getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			/* recebe o modelo de SQL de acordo com o codComando passado */
		    String template = getTemplate(codComando);

			Connection con = stmtAutoBegin.getConnection();
			/* formata o modelo de SQL por instanciacao do prepared statement */
			psBusca = con.prepareStatement(template);
			// Parameters bind in array order starting at placeholder 1; a null or empty array
			// binds nothing.
			if (parametros != null && parametros.length != 0) {
				for (int i = 0; i < parametros.length; i++) {
					psBusca.setString(i + 1, parametros[i]);
				}
			}
			resBusca = psBusca.executeQuery();
			// Layouts found by description are returned without their components, unlike busca.
			while (resBusca.next()) {
				layout = getObjeto(resBusca);
				colecao.add(layout);
				// registro obtido - indicador de existencia true
				existe = true;
			}
			
			if (!existe) {
			    consOK = false;
			    existe = false;
			}
			
		} catch (SQLException e) {
		    getTratadorErrosSql().levantaExcecaoMapeada("", e);
			/*Não ira executar em funcao da excecao acima*/
            return null;
		} catch (Exception e) {
		    consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
		    procAutoBeginBusca(autoBegin,consOK);
		}
		
		if (!existe) {
		    throw new ExcecaoObjetoInexistente();
		} else {
		    return colecao;
		}
	}
}
