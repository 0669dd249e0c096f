/*
 * Stores and reads links between a product and a grouping in a relational database, running SQL
 * text that getTemplate looks up from the mnemonic names below. The write methods (inclui,
 * atualiza, exclui, excluiPorProduto) open a connection through getAcopladorAPIRel() with the
 * physical and logical bank ids and judge the outcome by the affected row count. The single-item
 * and list reads take their connection from a StatementAutoBegin and, in finally, pass its
 * autoBegin flag and their consOK outcome to procAutoBeginBusca. SQLExceptions go to the SQL error
 * handler to be mapped, other exceptions are wrapped in ExcecaoErroCAD, and buscaPaginada hands
 * its open result set to a paging structure that calls mapResultSetObjeto for each row.
 */
package com.fensaro.services.dal.relacional.produtos;

import com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoAgrupamento;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

/**
 * Este repositório implementa uma persistência RELACIONAL para os Relacionamentos entre Produtos e Agrupamentos
 */
public class RepositorioRelProdutoAgrupamentoRelacional
extends RepositorioRelacionalGenerico 
implements IntRepositorioRelProdutoAgrupamento, IntMapeadorResultSetObjeto
{

    // Mnemônicos de SQL utilizados para o relacionamento
    static final String INSERT_REL_PROD_AGRUP = "INSERT_REL_PROD_AGRUP";
    static final String UPDATE_REL_PROD_AGRUP = "UPDATE_REL_PROD_AGRUP";
    static final String DELETE_REL_PROD_AGRUP = "DELETE_REL_PROD_AGRUP";
    static final String CONSULTA_REL_PROD_AGRUP = "CONSULTA_REL_PROD_AGRUP";
    static final String BUSCA_REL_PROD_AGRUP = "BUSCA_REL_PROD_AGRUP";    
    static final String BUSCA_REL_PROD_AGRUP_POR_AGRUP = "BUSCA_REL_PROD_AGRUP_POR_AGRUP";
    static final String BUSCA_REL_PROD_AGRUP_POR_PROD = "BUSCA_REL_PROD_AGRUP_POR_PROD";
    static final String BUSCA_REL_PROD_AGRUP_POR_NOME_AGRUP = "BUSCA_REL_PROD_AGRUP_POR_NOME_AGRUP";
    static final String DELETE_REL_PROD_AGRUP_POR_PROD = "DELETE_REL_PROD_AGRUP_POR_PROD";
    /**
     * The template under this name must return product code, grouping code and grouping name as
     * columns 1 to 3, because mapResultSetObjeto reads each row in that order.
     */
    static final String BUSCA_TODOS_PROD_AGRUP = "BUSCA_TODOS_PROD_AGRUP";
    
    /**
     * Método construtor do repositório relacional para
     * Entidades de Controle de RelProdutoAgrupamento
     * @param idfBancoLogico É o identificador lógico do banco com o qual os Statements 
     * serão trabalhados
     * @param idfBancoFisico É o identificador físico do banco
     */
    public RepositorioRelProdutoAgrupamentoRelacional(
            String idfBancoLogico, String idfBancoFisico
    ) throws ExcecaoErroCAD
    {
        // The superclass keeps both ids, and every method here reads them back through
        // getIdfBancoFisico and getIdfBancoLogico when it asks for a connection.
        super(idfBancoLogico, idfBancoFisico);
    }
    
    
    
    /**
     * Changes only the grouping name of an existing link; the product code and grouping code
     * identify the row and are not changed.
     */
    public void atualiza(RelProdutoAgrupamento elemento)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
		// A null element is reported as ExcecaoErroCAD, not as ExcecaoObjetoInexistente, so
		// callers can tell a bad argument from a missing row.
		if(elemento==null)
		{
		    throw(
		        new ExcecaoErroCAD(
		            new ExcecaoLocal(
		                "Null value for RelProdutoAgrupamento in UPDATE operation"
		            )
		        )
		    );
		}
		// rows starts at 0 so that any path reaching the count check without a completed update is
		// treated as no row found.
		PreparedStatement psUpdate = null;
		int rows = 0;
		
		try
		{
		    Connection con = getAcopladorAPIRel().
		    getMyConnection(
	            7, getIdfBancoFisico(), getIdfBancoLogico()
		    );
		    // The template's placeholders must be ordered as bound here: 1 is the new name in the
		    // SET clause, 2 the product code, 3 the grouping code.
		    psUpdate = con.prepareStatement(getTemplate(UPDATE_REL_PROD_AGRUP));
		    //A clausula SET
		    psUpdate.setString( 1, elemento.getNomeAgrupamento() );
		    
		    //Os parâmetros de identificação do relacionamento	    
		    psUpdate.setString(2, ((Codigo) elemento.getCodigoInternoProduto()).getCodigo() );
		    psUpdate.setString(3, elemento.getCodAgrupamento() ); 
		    rows = psUpdate.executeUpdate();
		}
		catch(SQLException e)
		{
		    // Mapping is done by the shared SQL error handler so that database error codes become
		    // this layer's exception types.
		    getTratadorErrosSql().
		        levantaExcecaoMapeada(
		                "", e
		        )
		    ;
		}
		catch(Exception e)
		{
		    throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
		}
		finally
		{
		    // The statement is closed in finally whether the update succeeded or failed; the
		    // connection itself is not closed here.
		    closeStatement(psUpdate);
		}
	    
		// For example, a product "P1" with no link to grouping "G2" updates 0 rows and is reported
		// as ExcecaoObjetoInexistente.
		if(rows == 0) throw(new ExcecaoObjetoInexistente());
    } 
    
    
    /**
     * Loads one link by its composite key and fills the grouping name from the first column of the
     * first row.
     */
    public RelProdutoAgrupamento busca(Chave chave) 
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
    {
        if(chave == null)
        {
            throw(
                new ExcecaoErroCAD(
                    new ExcecaoLocal(
                        "Null value for RelProdutoAgrupamento ChaveRelProd in SEARCH operation"
                    )
                )
            );
        }
        // A key of any other Chave type cannot match a link, so it is reported the same way as a
        // missing row.
        if(!(chave instanceof ChaveRelProd))
        {
            throw(new ExcecaoObjetoInexistente());
        }
        RelProdutoAgrupamento relProdAgrup = null;
        ChaveRelProd chaveRelProd = (ChaveRelProd)chave;
	    boolean existe;
	    PreparedStatement psBusca = null;
	    ResultSet resBusca = null;
	    // Search methods take the connection from this helper instead of the coupler, and its
	    // autoBegin flag is captured before the query so finally can hand it back with the
	    // outcome.
	    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    // consOK records whether the read ended normally; procAutoBeginBusca in finally receives
	    // it with the autoBegin flag.
	    boolean consOK = true;
	    try
	    {
		    existe = false;
		    Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement( getTemplate(BUSCA_REL_PROD_AGRUP) );
			// Parameter 1 is the product code and parameter 2 the key's related-entity part, which
			// is passed to the constructor in the grouping-code position.
			psBusca.setString( 1, ((Codigo) chaveRelProd.getChaveProd()).getCodigo() );
			psBusca.setString( 2, chaveRelProd.getChaveEntidadeRel() );
	        resBusca = psBusca.executeQuery(); 
		    if( resBusca.next() )
			{			    
			    // Only the first matching row is read; the two key parts come from the caller's
			    // key, and only the name comes from the database.
			    relProdAgrup =
			        new RelProdutoAgrupamento(
			            chaveRelProd.getChaveProd(),
			            chaveRelProd.getChaveEntidadeRel(),
			            resBusca.getString(1)
			        )
			    ;
			    existe = true ;
			}
		    else
		    {
		        // No row means the key does not exist; consOK is set to false and the check after
		        // finally then throws ExcecaoObjetoInexistente.
		        consOK = false;
		    }
	    }
	    catch( SQLException e )
		{
			getTratadorErrosSql().
			levantaExcecaoMapeada(
		        "",
		        e
		    );
			// This return runs only if the mapping call returns instead of throwing; finally still
			// closes the result set and statement.
			return null;
		}
	    catch( Exception e )
		{
		    consOK = false;
		    throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
		}
	    finally
	    {
	        // Result set is closed before the statement that produced it, then the auto-begin
	        // handling runs last.
	        closeResultSet(resBusca);
	        closeStatement(psBusca);
	        procAutoBeginBusca(autoBegin, consOK);
	    }
	
	    // existe stays false when no row matched, so an absent link is an exception here rather
	    // than a null return.
	    if (!(existe)) 
	    {
			throw( new ExcecaoObjetoInexistente() );
	    }
	    return relProdAgrup;
	}
    
    
    /**
     * Lists every product linked to one grouping code; each row gives the product code in column 1
     * and the grouping name in column 2.
     */
    public List buscaPorAgrupamento(String codAgrup) 
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
    {
        if(codAgrup == null)
        {
            throw(
                new ExcecaoErroCAD(
                    new ExcecaoLocal(
                        "Null value for RelProdutoAgrupamento codAgrup in " +
                        "SEARCH operation"
                    )
                )
            );
        }        
        RelProdutoAgrupamento relProdAgrup = null;
        // Results are collected in a Vector, which is returned through the List type the interface
        // declares.
        Vector res = new Vector();
	    boolean existe;
	    PreparedStatement psBusca = null;
	    ResultSet resBusca = null;
	    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = true;
	    try
	    {
		    existe = false;
		    Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PROD_AGRUP_POR_AGRUP));
			psBusca.setString(1, codAgrup); 
	        resBusca = psBusca.executeQuery(); 
		    // Each row builds a new CodGeral from the product code text, while the grouping code
		    // is the caller's argument for every element.
		    while( resBusca.next() )
			{			    
		        existe = true;
		        CodGeral codProd = new CodGeral(resBusca.getString(1));
			    relProdAgrup =
			        new RelProdutoAgrupamento(
			            codProd,
		                codAgrup,
			            resBusca.getString(2)
			        )
			    ;
		            res.addElement(relProdAgrup);
			}
	    }
	    catch( SQLException e )
		{
			getTratadorErrosSql().
			levantaExcecaoMapeada(
		        "",
		        e
		    );
			return null;
		}
	    catch( Exception e )
		{
		    consOK = false;
		    throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
		}
	    finally
	    {
	        closeResultSet(resBusca);
	        closeStatement(psBusca);
	        procAutoBeginBusca(autoBegin, consOK);
	    }
	
	    // An empty result is reported as ExcecaoObjetoInexistente, so callers never receive an
	    // empty list from this method.
	    if (!(existe)) 
	    {
			throw( new ExcecaoObjetoInexistente() );
	    }
	    return res;
	}
    
    
    /**
     * Looks links up by grouping name; the param argument is not read, and each row must give
     * product code, grouping code and name as columns 1 to 3.
     */
    public List buscaPorNome(String nome, ParametrosInternacionalizacao param) 
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
    {
        if(nome == null)
        {
            throw(
                new ExcecaoErroCAD(
                    new ExcecaoLocal(
                        "Null value for RelProdutoAgrupamento nome in " +
                        "SEARCH operation"
                    )
                )
            );
        }        
        RelProdutoAgrupamento relProdAgrup = null;
        Vector res = new Vector();
	    boolean existe;
	    PreparedStatement psBusca = null;
	    ResultSet resBusca = null;
	    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = true;
	    try
	    {
		    existe = false;
		    Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PROD_AGRUP_POR_NOME_AGRUP));
			psBusca.setString(1, nome); 
	        resBusca = psBusca.executeQuery(); 
		    // With several groupings sharing the same name, links from all of them are returned
		    // together in one list.
		    while( resBusca.next() )
			{			    
		        existe = true;
		        CodGeral codProd = new CodGeral(resBusca.getString(1));
			    relProdAgrup =
			        new RelProdutoAgrupamento(
			            codProd,
			            resBusca.getString(2),
			            resBusca.getString(3)
			        )
			    ;
		            res.addElement(relProdAgrup);
			}
	    }
	    catch( SQLException e )
		{
			getTratadorErrosSql().
			levantaExcecaoMapeada(
		        "",
		        e
		    );
			return null;
		}
	    catch( Exception e )
		{
		    consOK = false;
		    throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
		}
	    finally
	    {
	        closeResultSet(resBusca);
	        closeStatement(psBusca);
	        procAutoBeginBusca(autoBegin, consOK);
	    }
	
	    // Zero matching rows throw ExcecaoObjetoInexistente instead of returning an empty list.
	    if (!(existe)) 
	    {
			throw( new ExcecaoObjetoInexistente() );
	    }
	    return res;
	}
    
    
    /**
     * Lists the groupings linked to one product; the caller's codProd object is reused in every
     * element rather than rebuilt from the row.
     */
    public List buscaPorProduto(CodGeral codProd) 
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
    {
        if(codProd == null)
        {
            throw(
                new ExcecaoErroCAD(
                    new ExcecaoLocal(
                        "Null value for RelProdutoAgrupamento codProd in " +
                        "SEARCH operation"
                    )
                )
            );
        }
        RelProdutoAgrupamento relProdAgrup = null;
        Vector res = new Vector();
	    boolean existe;
	    PreparedStatement psBusca = null;
	    ResultSet resBusca = null;
	    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = true;
	    try
	    {
		    existe = false;
		    Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PROD_AGRUP_POR_PROD));
			// The product code must be a Codigo, since only its getCodigo text is bound; a
			// different type fails the cast and ends as ExcecaoErroCAD.
			psBusca.setString(1, ((Codigo) codProd).getCodigo()); 
	        resBusca = psBusca.executeQuery(); 
		    // Column 1 is taken as the grouping code and column 2 as the grouping name, matching
		    // the constructor's argument order.
		    while( resBusca.next() )
			{			    
		        existe = true;
			    relProdAgrup =
			        new RelProdutoAgrupamento(
			            codProd,
			            resBusca.getString(1),
			            resBusca.getString(2)
			        )
			    ;
		            res.addElement(relProdAgrup);
			}
	    }
	    catch( SQLException e )
		{
			getTratadorErrosSql().
			levantaExcecaoMapeada(
		        "",
		        e
		    );
			return null;
		}
	    catch( Exception e )
		{
		    consOK = false;
		    throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
		}
	    finally
	    {
	        closeResultSet(resBusca);
	        closeStatement(psBusca);
	        procAutoBeginBusca(autoBegin, consOK);
	    }
	
	    // For example, a product with three links returns a list of three elements, and one with
	    // none throws ExcecaoObjetoInexistente.
	    if (!(existe)) 
	    {
			throw( new ExcecaoObjetoInexistente() );
	    }
	    return res;
	}
        
    
    /**
     * Answers whether a link exists without loading it; a non-ChaveRelProd key gives false here,
     * while busca and exclui throw for the same key.
     */
    public boolean consulta(Chave chave) throws ExcecaoErroCAD {
        if(chave == null)
        {
            throw(
                new ExcecaoErroCAD(
                    new ExcecaoLocal(
                        "Null value for RelProdutoAgrupamento ChaveRelProd in " +
                        "EXISTS operation"
                    )
                )
            );
        }
        if(!(chave instanceof ChaveRelProd))
        {
            return false;
        }
        boolean ret = false;
        ChaveRelProd chaveRelProd = (ChaveRelProd)chave;
	    PreparedStatement psConsulta = null;
	    ResultSet resConsulta = null;
	    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = true;
	    try
	    {
		    Connection con = stmtAutoBegin.getConnection();
			psConsulta = 
		        con.prepareStatement(
		                getTemplate(CONSULTA_REL_PROD_AGRUP)
		        )
		    ;
			psConsulta.
			setString(1, ((Codigo) chaveRelProd.getChaveProd()).getCodigo() );
			psConsulta.setString(2, chaveRelProd.getChaveEntidadeRel() );
	        resConsulta = psConsulta.executeQuery(); 
		
		    // The template is expected to return a count: a first column of 2 gives true, 0 gives
		    // false, and no row at all leaves ret false.
		    if( resConsulta.next() )
		    {
		    	ret = (resConsulta.getInt(1) > 0 ? true : false);
		    }
	    }
	    catch( SQLException e )
		{
			getTratadorErrosSql().
			levantaExcecaoMapeada(
		        "",
		        e
		    );
		}
	    catch( Exception e )
		{
		    consOK = false;
		    throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
		}
	    finally
	    {
	        closeResultSet(resConsulta);
	        closeStatement(psConsulta);
	        procAutoBeginBusca(autoBegin, consOK);
	    }
	    return ret;
	}    
    
    
    /**
     * Removes one link identified by product code and related-entity key, using the same binding
     * order as busca.
     */
    public void exclui(Chave chave)
    throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente 
    {
	        
	    if(chave==null)
	    {
		    throw(
		            new ExcecaoErroCAD(
		                    new ExcecaoLocal(
		                            "Null value for RelProdutoAgrupamento ChaveRelProd in " +
		                            "DELETE operation"
		                    )
		            )
		    );
	    }
	    if(!(chave instanceof ChaveRelProd))
	    {
	        throw(new ExcecaoObjetoInexistente());
	    }
	    ChaveRelProd chaveRelProd = (ChaveRelProd)chave;
	    PreparedStatement psDelete = null;
	    int rows = 0;
	    
	    try
	    {
	        Connection con = getAcopladorAPIRel().
	        getMyConnection(
                7, getIdfBancoFisico(), getIdfBancoLogico()
	        );
		    psDelete = con.prepareStatement( getTemplate(DELETE_REL_PROD_AGRUP) );
		    psDelete.setString( 1, ((Codigo) chaveRelProd.getChaveProd()).getCodigo() );
		    psDelete.setString( 2, chaveRelProd.getChaveEntidadeRel() );
		    rows = psDelete.executeUpdate();
	    }
		catch(SQLException e)
		{
		    // Deletion errors go through a separate mapping entry point, as the method may report
		    // ExcecaoIntegridadeReferencial.
		    getTratadorErrosSql().
		    levantaExcecaoEmExclusao(
	            "", e
		    );
		}
		catch(Exception e)
		{
		    throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
		}
		finally
		{
		    closeStatement(psDelete);
		}
		// Zero deleted rows mean the link did not exist, so the caller gets
		// ExcecaoObjetoInexistente instead of a silent no-op.
		if(rows == 0) throw(new ExcecaoObjetoInexistente());	    
	}
    
    
    /**
     * Deletes every link of one product in a single statement; for example, a product linked to
     * three groupings deletes 3 rows and returns normally.
     */
    public void excluiPorProduto(CodGeral chaveProd) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial 
    {
	        
	    if(chaveProd==null)
	    {
		    throw(
				new ExcecaoErroCAD(
					new ExcecaoLocal(
							"Null value for RelProdutoAgrupamento CodGeral in " +
							"DELETE operation"
					)
			)
	    	);
	    }
	    PreparedStatement psDelete = null;
	    int rows = 0;
	    
	    try
	    {
	        Connection con = getAcopladorAPIRel().
	        getMyConnection(
                7, getIdfBancoFisico(), getIdfBancoLogico()
	        );
		    psDelete = con.prepareStatement(getTemplate(DELETE_REL_PROD_AGRUP_POR_PROD));
		    psDelete.setString( 1, ((Codigo) chaveProd).getCodigo() );
		    rows = psDelete.executeUpdate();
	    }
		catch(SQLException e)
		{
		    getTratadorErrosSql().
		    levantaExcecaoEmExclusao(
	            "", e
		    );
		}
		catch(Exception e)
		{
		    throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
		}
		finally
		{
		    closeStatement(psDelete);
		}
		// Any positive count succeeds, but a product with no links at all throws
		// ExcecaoObjetoInexistente.
		if(rows == 0) throw(new ExcecaoObjetoInexistente());	    
	}
    
    
    /**
     * Inserts one link, binding product code, grouping code and grouping name to placeholders 1 to
     * 3 in that order.
     */
    public void inclui(RelProdutoAgrupamento elemento) 
    throws ExcecaoErroCAD, ExcecaoObjetoJaExistente 
    {
    	System.out.println("ENTREI NO INCLUI");
	    if(elemento==null)
	    {
		    throw(
		    		new ExcecaoErroCAD(
		    				new ExcecaoLocal(
		    						"Null value for RelProdutoAgrupamento in INSERT operation"
		    				)
		    		)
	    	);
	    }
	    PreparedStatement psInsert = null;
	    
	    try{
	        Connection con = 
	            getAcopladorAPIRel().
	            getMyConnection(
	                    7,
	                    getIdfBancoFisico(),
	                    getIdfBancoLogico()
	            )
	        ;
	        psInsert = 
	            con.prepareStatement(getTemplate(INSERT_REL_PROD_AGRUP))
	        ;
	        psInsert.setString(1, ((Codigo) elemento.getCodigoInternoProduto()).getCodigo() );
	        psInsert.setString(2, elemento.getCodAgrupamento() );
	        psInsert.setString(3, elemento.getNomeAgrupamento() );
	        int rows = psInsert.executeUpdate();
	        // An insert that reports 0 rows is treated as an existing link; duplicate-key SQL
	        // errors are instead mapped by levantaExcecaoEmInclusao below.
	        if(rows == 0) throw(new ExcecaoObjetoJaExistente());
		}
	    catch(SQLException e)
		{
	        // Insert errors use their own mapping entry point, separate from the one used for
	        // reads and updates.
	        getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		}
	   	catch( Exception e)
	   	{
	   	    throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
	   	}
		finally
		{
		    closeStatement(psInsert);
		}
	}
    
    
    /**
     * Starts a paged read of all links; unlike the other methods it closes neither the statement
     * nor the result set, because both stay in use by the returned iterator.
     */
    public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD 
    {
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        try
        {
            Connection con = getAcopladorAPIRel().
            getMyConnection(
                    6, getIdfBancoFisico(), getIdfBancoLogico()
            );
            template = getTemplate(BUSCA_TODOS_PROD_AGRUP);
            System.out.println("TEMPLATE = " + template);
            psBusca = con.prepareStatement(template);
            rs = psBusca.executeQuery();
            System.out.println("EXECUTOU QUERY");
        }
        catch(SQLException e)
        {
            // The template text is passed to the error handler here, while the other methods pass
            // an empty string.
            getTratadorErrosSql().levantaExcecaoMapeada(
                    template, e);
            return null;
        }
        catch(Exception e)
        {
            throw(new ExcecaoErroCAD(new ExcecaoLocal("", e)));
        }
        // this is passed as the row mapper, so the paging structure turns each row into an object
        // through mapResultSetObjeto.
        return getNewEstruturaPaginacao(
            rs,
            psBusca,
            this
        );    
    }

    
    /**
     * Builds one link from the current row without moving the cursor; column 1 is the product
     * code, column 2 the grouping code and column 3 the grouping name.
     */
    public Object mapResultSetObjeto(ResultSet rs) throws Exception {
        CodGeral codProd = new CodGeral(rs.getString(1));
        RelProdutoAgrupamento relProdAgrup = 
            new RelProdutoAgrupamento(
                codProd, rs.getString(2), rs.getString(3)
        );
        return relProdAgrup;
    }


}
