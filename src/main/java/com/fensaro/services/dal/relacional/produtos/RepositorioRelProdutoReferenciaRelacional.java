package com.fensaro.services.dal.relacional.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.referenciasProduto.RelProdutoReferencia;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoReferencia;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

/**
* Classe RepositorioRelProdutoReferenciaRelacional.
* Descrição: Repositorio de Relação entre Produtos e Referencias para persistencia relacional
*/
public class RepositorioRelProdutoReferenciaRelacional extends RepositorioRelacionalGenerico implements
		IntRepositorioRelProdutoReferencia, IntMapeadorResultSetObjeto 
{
	
	//criação das constantes para chamada dos query templates
	final static String INSERT_REL_PROD_REF = "INSERT_REL_PROD_REF";
	final static String DELETE_REL_PROD_REF = "DELETE_REL_PROD_REF";
	final static String CONSULTA_REL_PROD_REF = "CONSULTA_REL_PROD_REF";
	final static String BUSCA_REL_PROD_REF = "BUSCA_REL_PROD_REF";
	final static String BUSCA_REL_PROD_REF_POR_REF = "BUSCA_REL_PROD_REF_POR_REF";
	final static String BUSCA_REL_PROD_REF_POR_PROD = "BUSCA_REL_PROD_REF_POR_PROD";
	final static String DELETE_REL_PROD_REF_POR_PROD = "DELETE_REL_PROD_REF_POR_PROD";
	final static String BUSCA_TODOS_REL_PROD_REF = "BUSCA_TODOS_REL_PROD_REF";
	
	/**
	 * Construtor
	 * Descrição: Construtor da classe
	 * @param idfBancoFisico
	 * @param idfBancoLogico
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioRelProdutoReferenciaRelacional(String idfBancoLogico, 
			String idfBancoFisico) throws ExcecaoErroCAD 
	{
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Método busca
	 * Descrição: método que faz a busca da relação entre o produto e a referencia
	 * @param chave é chave Única que identifica o objeto dentro do repositório
	 * @return um objeto da classe RelProdutoReferencia cuja chave que identifica sua persistencia seja igual que o parâmetro (se houver)
	 */
	public RelProdutoReferencia busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		RelProdutoReferencia relProdRef = null;
		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RelProdutoReferencia ChaveRelProd in SEARCH operation"));
		// A key of another type cannot match any row here, so it is reported as a missing object
		// rather than as an error.
		if(!(chave instanceof ChaveRelProd))
			throw new ExcecaoObjetoInexistente();
		ChaveRelProd chaveRelProd = (ChaveRelProd)chave;
		boolean existe = false;
		Connection con;
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try 
		{	
			con = (Connection) stmtAutoBegin.getConnection();			
			template = getTemplate(BUSCA_REL_PROD_REF);
			psBusca = con.prepareStatement(template);			
			// Assumes the product key is a Codigo; any other type raises ClassCastException, which
			// the generic catch wraps in ExcecaoErroCAD.
			psBusca.setString(1, (((Codigo)chaveRelProd.getChaveProd()).getCodigo()));			
			psBusca.setString(2, chaveRelProd.getChaveEntidadeRel());
			resBusca = psBusca.executeQuery();
			if(resBusca.next())
			{	
				relProdRef = new RelProdutoReferencia
					(chaveRelProd.getChaveProd(), chaveRelProd.getChaveEntidadeRel());
				existe = true;
			}
			else
			{	
				// A missing row is reported to procAutoBeginBusca as a failed query, even though
				// the SQL ran without error.
				consOK = false;
				existe = false;
			}
		}
		catch (SQLException e)
		{	
			// The mapped handler is expected to throw; the null return only satisfies the
			// compiler. consOK stays true on this path, so procAutoBeginBusca is told the query
			// succeeded.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch (Exception e) 
		{				
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally 
		{			
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// Runs after the result set and statement are closed, whether the lookup found a row,
			// found none or threw.
			procAutoBeginBusca(autoBegin, consOK);
		}
		// Checked after the finally block so resources are already released when
		// ExcecaoObjetoInexistente is thrown.
		if(!existe)
			throw new ExcecaoObjetoInexistente();
		return relProdRef;
	}
	
	/**
	 * Método buscaPorProduto
	 * Descrição: método que faz a busca da relação das referencias de um produto
	 * @param codProd é o Codigo Interno (Produto do banco) que identifica o produto dentro da tabela
	 * @return <List> é um List com vários objetos da classe RelProdutoReferencia cuja chave que identifica seu produto no banco
	 * 			seja igual que o parâmetro codProd
	 */
	public List buscaPorProduto(CodGeral codProd) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if(codProd == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RelProdutoReferencia codProd in SEARCH operation"));
		Vector res = new Vector();
		boolean existe = false;
		Connection con;
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try 
		{	
			con = (Connection) stmtAutoBegin.getConnection();			
			template = getTemplate(BUSCA_REL_PROD_REF_POR_PROD);
			psBusca = con.prepareStatement(template);				
			psBusca.setString(1, (((Codigo)codProd).getCodigo()));
			resBusca = psBusca.executeQuery();
			while(resBusca.next())
			{				
				existe = true;
				// Column 1 is read and discarded; the product code comes from the argument, and
				// only column 2 (the reference) is taken from the row.
				resBusca.getString(1);
				RelProdutoReferencia relProdRef = new RelProdutoReferencia
				(codProd, resBusca.getString(2));
				res.addElement(relProdRef);				
			}			
		}
		catch (SQLException e)
		{	
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch (Exception e) 
		{				
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally 
		{			
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		// An empty result is an error, not an empty list: callers get ExcecaoObjetoInexistente
		// when the product has no references.
		if(!existe)
			throw new ExcecaoObjetoInexistente();
		return res;
	}
	
	/**
	 * Método buscaPorReferencia
	 * Descrição: método que faz a busca da relação dos produtos de uma referencia
	 * @param codRef é o Codigo Ad-Hoc Externo (REF do banco) que identifica a referencia dentro da tabela
	 * @return <List> é um List com vários objetos da classe RelProdutoReferencia cuja referencia
	 * 			seja igual que o parâmetro codRef
	 */
	public List buscaPorReferencia(String codRef) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if(codRef == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RelProdutoReferencia codRef in SEARCH operation"));
		Vector res = new Vector();
		boolean existe = false;
		Connection con;
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try 
		{	
			con = (Connection) stmtAutoBegin.getConnection();			
			template = getTemplate(BUSCA_REL_PROD_REF_POR_REF);
			psBusca = con.prepareStatement(template);				
			psBusca.setString(1, codRef);
			resBusca = psBusca.executeQuery();
			while(resBusca.next())
			{				
				existe = true;
				// Column 1 must hold the product code; the reference in each element is the
				// argument itself.
				CodGeral codProd = new CodGeral(resBusca.getString(1));
				RelProdutoReferencia relProdRef = new RelProdutoReferencia
				(codProd, codRef);
				res.addElement(relProdRef);				
			}			
		}
		catch (SQLException e)
		{	
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch (Exception e) 
		{				
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally 
		{			
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		// As with the product search, zero matching rows raises ExcecaoObjetoInexistente instead
		// of returning an empty list.
		if(!existe)
			throw new ExcecaoObjetoInexistente();
		return res;
	}
	
	/**
	 * Método consulta (consulta)
	 * Descrição: método que faz a consulta a partir da relação entre o produto e a referencia
	 * @param chave é chave Única que identifica o objeto dentro do repositório
	 * @return <boolean> TRUE ou FALSE, dependendo de sua existencia na persistencia
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD
	{
		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RelProdutoReferencia ChaveRelProd in EXISTS operation"));
		// Unlike busca and exclui, a key of the wrong type just yields false here.
		if(!(chave instanceof ChaveRelProd))
			return false;
		ChaveRelProd chaveRelProd = (ChaveRelProd)chave;
		Connection con;
		PreparedStatement psConsulta = null;
		String template = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try 
		{	
			con = (Connection) stmtAutoBegin.getConnection();			
			template = getTemplate(CONSULTA_REL_PROD_REF);
			psConsulta = con.prepareStatement(template);			
			psConsulta.setString(1, (((Codigo)chaveRelProd.getChaveProd()).getCodigo()));			
			psConsulta.setString(2, chaveRelProd.getChaveEntidadeRel());
			resConsulta = psConsulta.executeQuery();
			if(resConsulta.next()) 
				return resConsulta.getInt(1) > 0;
			else
				return false;
		}
		catch (SQLException e)
		{	
			// If the mapped handler does not throw, control falls through to the final return
			// false.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		catch (Exception e) 
		{				
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally 
		{			
			closeResultSet(resConsulta);
			closeStatement(psConsulta);			
			procAutoBeginBusca(autoBegin, consOK);
		}
		return false;
	}
	
	/**
	 * Método exclui
	 * Descrição: método que faz a exclusão da relação entre um produto e uma referencia
	 * @param chave é a chave Única que identifica o objeto dentro do repositório e que vai ser excluída
	 */
	public void exclui(Chave chave) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		if(chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RelProdutoReferencia ChaveRelProd in DELETE operation"));
		if(!(chave instanceof ChaveRelProd))
			throw new ExcecaoObjetoInexistente();
		ChaveRelProd chaveRelProd = (ChaveRelProd)chave;			
		Connection con;
		PreparedStatement psDelete = null;		
		String template = null;
		int rows = 0;
		try
		{		
			// Writes use connection mode 7 from the coupler, while buscaPaginada uses 6; reads go
			// through StatementAutoBegin instead.
			con = (Connection) getAcopladorAPIRel().getMyConnection(
					7, 
					getIdfBancoFisico(),
					getIdfBancoLogico());			
			template = getTemplate(DELETE_REL_PROD_REF);
			psDelete = con.prepareStatement(template);
			psDelete.setString(1, ((Codigo)chaveRelProd.getChaveProd()).getCodigo());			
			psDelete.setString(2, chaveRelProd.getChaveEntidadeRel());
			rows = psDelete.executeUpdate();			
		 }		 
		 catch (SQLException e) 
		 {	
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		}				
	    catch (Exception e) 
	    {		
		  throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally 
		{ 
			closeStatement(psDelete);
		}
		// Zero affected rows means no relation matched the product and reference, so nothing was
		// deleted.
		if(rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Método excluiPorProduto
	 * Descrição: método que faz a exclusão de todas as relações entre as referencias de um produto
	 * 				e este mesmo produto
	 * @param chaveProd é o Codigo Interno ( Produto do banco ) cuja relação com referencias for excluida da tabela
	 */
	public void excluiPorProduto(CodGeral chaveProd)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, 
		ExcecaoIntegridadeReferencial
	{
		if(chaveProd == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RelProdutoReferencia CodGeral in DELETE operation"));
		Connection con;
		PreparedStatement psDelete = null;		
		String template = null;
		int rows = 0;
		try
		{		
			con = (Connection) getAcopladorAPIRel().getMyConnection(
					7, 
					getIdfBancoFisico(),
					getIdfBancoLogico());			
			template = getTemplate(DELETE_REL_PROD_REF_POR_PROD);
			psDelete = con.prepareStatement(template);
			psDelete.setString(1, ((Codigo)chaveProd).getCodigo());			
			rows = psDelete.executeUpdate();			
		 }		 
		 catch (SQLException e) 
		 {	
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		}				
	    catch (Exception e) 
	    {		
		  throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally 
		{ 
			closeStatement(psDelete);
		}
		// Removing all relations of a product with none stored counts as a missing object, not a
		// no-op.
		if(rows == 0)
			throw new ExcecaoObjetoInexistente();		
	}	
	
	/**
	 * Método inclui
	 * Descrição: método que faz a inclusão da relação entre um produto e uma referencia
	 * @param elemento Objeto a ser inserido contendo Produto (cod interno) e seu respectivo Referencia(cod Ad-hoc)
	 * @exception ExcecaoErroCAD (erro não mapeado)
	 * 			  ExcecaoObjetoJaExistente (nenhuma linha incluída)
	 */
	public void inclui(RelProdutoReferencia elemento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{			
		System.out.println("ENTREI NO INCLUI");
		if(elemento == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RelProdutoFornecedor in INSERT operation"));
		Connection con;		
		PreparedStatement psInsert = null;		
		int rows = 0;
		String template = null;				
		try 
		{		
			System.out.println("GET CONN");
			con = (Connection)getAcopladorAPIRel().getMyConnection(
					7, 
					getIdfBancoFisico(),  
					getIdfBancoLogico());
			System.out.println("PREPARE STATEMENT");
			template = getTemplate(INSERT_REL_PROD_REF);
			psInsert = con.prepareStatement(template); 
			psInsert.setString(1, ((Codigo)elemento.getCodigoInternoProduto()).getCodigo());						
			psInsert.setString(2, elemento.getIdfReferencia());						
			  
			rows = psInsert.executeUpdate();
			// Thrown inside the try, so the generic catch below wraps this
			// ExcecaoObjetoJaExistente in ExcecaoErroCAD before it leaves the method.
			if(rows == 0)
				throw new ExcecaoObjetoJaExistente();		
		} 
		catch (SQLException e) 
		{
			// Duplicate-key and other SQL errors are translated by the mapped handler for inserts.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		} 
		catch (Exception e) 
		{			
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally 
		{ 
			closeStatement(psInsert);
		}		
	}

	/**
	  * Método:	buscaPaginada
	  * Descrição:  Pesquisar todos os dados da tabela
	  * Entrada:	void
	  * Saída:		IteratorConsultaPaginada
	  * @return 	iterator
	  * @exception 	ExcecaoErroCAD  
	 **/
	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD {		
		String template = null;
		Connection con;
		PreparedStatement psBusca = null;		
		ResultSet rs = null;	
		try
		{		
			con = (Connection)getAcopladorAPIRel().getMyConnection(
				6, 
				getIdfBancoFisico(), 
				getIdfBancoLogico());			
			template = getTemplate(BUSCA_TODOS_REL_PROD_REF);
			psBusca = con.prepareStatement(template);			
			rs = psBusca.executeQuery();		
		}
		catch (SQLException e) 
		{
			// Unlike the other searches, the template text is passed to the error handler here.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return null;
		}
		catch (Exception e) 
		{		 				
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		// The ResultSet and statement are not closed here: ownership passes to the paging
		// structure, which reads rows later through mapResultSetObjeto on this repository.
		return getNewEstruturaPaginacao(rs, psBusca, this);
				
	}
	
	/**
	  * Método:	mapResultSetObjeto
	  * Descrição: Método que transforma a linha buscada do banco num objeto
	  * Entrada:	rs
	  * 		ResultSet
	  * Saída:		Object 
	  * @return 	obj
	  * @exception 	Exception
	 **/
	public Object mapResultSetObjeto(ResultSet rs) throws Exception {
		// Column order must match the paging query: product code in column 1, reference in column
		// 2.
		RelProdutoReferencia relProd =  
			new RelProdutoReferencia(new CodGeral(rs.getString(1)), rs.getString(2));
		return relProd;				
	}
	
}
