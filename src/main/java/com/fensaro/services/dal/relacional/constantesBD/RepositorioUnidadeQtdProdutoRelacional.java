package com.fensaro.services.dal.relacional.constantesBD;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeQtdProduto;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class RepositorioUnidadeQtdProdutoRelacional extends RepositorioRelacionalGenerico implements
		IntRepositorioUnidadeQtdProduto {
	
	/** 
	* Construtor que chama o construtor da superclasse e inicializa
	* a tabela de códigos de erro.
	*/
	public RepositorioUnidadeQtdProdutoRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
		// Fills the static exclusion map on every construction. Repeated puts of the same key are
		// harmless, but the map is shared by all instances.
		inicializaHashCodsErro(); 
	}// Fim do construtor

	/**
	 * Verifica se um objeto existe no cadastro.
	 * 
	 * @param chave
	 *            Chave do objeto que deve ser consultado
	 * @return true caso o objeto pedido exista e false caso contrário
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD {
		// Tratamento da chave nula
		
		if(chave == null){
		    throw new ExcecaoErroCAD( new ExcecaoLocal(
			"Null value for ConstanteBDUnidadeQuantidadeProduto Chave in EXISTS operation"));
		}

		// se a chave nao for nem ChaveConstante e nem ChaveString retorna falso

		if (! ( (chave instanceof ChaveConstante) || (chave instanceof ChaveString) ) ) {
	    	return false;
		}

		//caso a chave não seja nula, e seja ChaveConstante ou ChaveString continua normal
    	String codigo = "";
    	// ChaveConstante exposes its code directly; for ChaveString the code is taken from
    	// toString(), which must therefore yield the raw code.
    	if (chave instanceof ChaveConstante) {
    		codigo = ((ChaveConstante) chave).getCodigo();
    	} else {
    		codigo = chave.toString();
    	}

		boolean autoBegin = false;
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
	
			String sql = null;
			sql = getTemplate(CONSULTA_UNID_QTD_PRODUTO);
			psConsulta = con.prepareStatement(sql);
			psConsulta.setString(1, codigo);
	
			resConsulta = psConsulta.executeQuery();
			// The consulta template is expected to return a single count column; a query that
			// returns no row is treated as "not found".
			if (resConsulta.next()) {
				int count = resConsulta.getInt(1);
				return count > 0;
			}
			return false;
		} catch (SQLException sqlE) {
			// levantaExcecaoMapeada is expected to throw; if it ever returns, control falls
			// through to the final "return false" after the finally block. consOK stays true here,
			// so procAutoBeginBusca treats the failed query as a successful read.
			getTratadorErrosSql().levantaExcecaoMapeada("", sqlE);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
	
			procAutoBeginBusca(autoBegin, consOK);
		}
		// Reached only when the SQL error handler returns without throwing.
		return false;
	}

	/**
	 * Exclui um objeto do cadastro.
	 * 
	 * @param chave
	 *            Chave do objeto ConstanteBDUnidadeQuantidadeProduto
	 */
	public void exclui(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
		if(chave == null){
		    throw new ExcecaoErroCAD(new ExcecaoLocal(
			"Null value for ConstanteBDUnidadeQuantidadeProduto Chave in DELETE operation"));
		}

		//se nao for nem ChaveConstante e nem ChaveString ja retorna objeto nao existente
		if (!((chave instanceof ChaveConstante) || (chave instanceof ChaveString))) {
		    throw new ExcecaoObjetoInexistente();
		}
		
		//senao eh veridico cria a variavel String c/o codigo, com base o tipo da chave
    	String codigo = "";
    	if (chave instanceof ChaveConstante) {
    		codigo = ((ChaveConstante) chave).getCodigo();
    	} else {
    		codigo = chave.toString();
    	}
		
		int rows = 0;
		PreparedStatement psDelete = null;
		try {
			// Writes use getMyConnection with 7, the same value main passes to beginTransaction on
			// the product bank. The delete therefore runs inside the caller's transaction and is
			// not committed here.
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
		
			String sql = null;
			sql = getTemplate(DELETE_UNID_QTD_PRODUTO);
			psDelete = con.prepareStatement(sql);
			psDelete.setString(1, codigo);
			
			rows = psDelete.executeUpdate();
		} catch (SQLException sqlE) {
			// Foreign-key violations are translated using map_fk_codMens_exclusao, so deleting a
			// unit still referenced through fk_Unid_Med_Prod raises the INTREF019 integrity
			// message rather than a raw SQL error.
			getTratadorErrosSql().levantaExcecaoEmExclusao("", sqlE, map_fk_codMens_exclusao);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}
		// A delete that matched no row is reported as a missing object; the count check runs after
		// the statement is closed, so it only sees the value set by a successful executeUpdate.
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Retorna todos os objetos criados.
	 * 
	 * @return Uma coleção de todos os objetos.
	 */
	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection resposta = new Vector();

 	    ConstanteBDUnidadeQuantidadeProduto constante = null;

		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
	
		try {
			Connection con = stmtAutoBegin.getConnection();
	
			String sql = null;
			sql = getTemplate(BUSCA_UNID_QTD_PRODUTO_TODOS);
			psBusca = con.prepareStatement(sql);
			resBusca = psBusca.executeQuery();
	
			while (resBusca.next()) {
	
				constante = getObjeto(resBusca);
	
				resposta.add(constante);
	
				existe = true;
			}
	
			// An empty result marks the read as not OK, so procAutoBeginBusca receives false
			// exactly as it would after an exception. The caller then gets
			// ExcecaoObjetoInexistente instead of an empty collection.
			if (!existe) {
				consOK = false;
				existe = false;
			}
	
		} catch (SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoMapeada("", sqlE);
			// Null is returned only if the mapped-exception handler does not throw; callers of
			// busca() must not assume a non-null collection on this path.
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
	
			closeResultSet(resBusca);
			closeStatement(psBusca);
	
			procAutoBeginBusca(autoBegin, consOK);
		}
		// The empty-table case surfaces as ExcecaoObjetoInexistente, never as an empty collection,
		// so callers must catch it to treat "no rows" as normal.
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		return resposta;
	} 

	/** Teste manual do repositório: copia as unidades do cadastro OO para o
	 * 
	 *	relacional e exercita busca, consulta, alteração e exclusão.
	 * 
	 */
	public static void main(String[] args) 
	{
		try
		{
			
			IntBancoProdutos bdRel = FabricaDALGeral.getBancoProdutos();
			
			IntRepositorioUnidadeQtdProduto repRel = FabricaDALGeral.getCadastroUnidadeQtdProduto();
			ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
			CadastroConstanteBDUnidadeQuantidadeProduto cadOO = concP2k.getCadastroConstanteBDUnidadeQuantidadeProduto();

			System.out.println( "\n\n\n=>> Inicio do Teste \n\n\n");
			Collection 	buscaOO 	= null;
			Iterator tiposIterator 		= null;
			int sucesso = 0;
			int erros 	= 0;
			
			//Pegando todos do OO e guardando em buscaOO
			concP2k.getCadastroBancoProdutos().beginTransaction(6);
			{
				System.out.println( "\n\n\n=>> Iniciando busca no OO \n\n\n");

				buscaOO = cadOO.busca();
				tiposIterator = buscaOO.iterator();

			}
			concP2k.getCadastroBancoProdutos().commitTransaction();

			System.out.println("=>> Buscou " + buscaOO.size() + " elementos do OO" );
			System.out.println("=>> Incluindo todos no Relacional" ); 
	
			ConstanteBDUnidadeQuantidadeProduto tipo = null;

			while(tiposIterator.hasNext())
			{
				try
				{
				    // Each unit is inserted and committed in its own transaction, so one failed
				    // insert is rolled back alone and the copy continues.
				    bdRel.beginTransaction(7);
				    tipo  = (ConstanteBDUnidadeQuantidadeProduto) tiposIterator.next();
				    System.out.println("=>> Incluindo " + tipo + " Codigo: " + ((ConstanteBD)tipo).getChaveString()); 
				    repRel.inclui(tipo);
				    bdRel.commitTransaction();
	
				    sucesso ++; //Somando +1 nos sucessos
	
				    System.out.println("\n\n=>> SUCESSO " + sucesso ); 
				    
				}catch(Exception e)
				{
				   	erros ++;
				   
				   	// If next() itself threw, tipo still holds the previous element, so the key
				   	// printed may belong to the last successful item.
				   	System.out.println("Erro na inclusão!!! Chave: " + ((ConstanteBD)tipo).getChaveString() );
				   	System.out.println("\n\nErro na inclusão!!! ERRO: " + erros ); 
				   	bdRel.rollbackTransaction();
				   	e.printStackTrace(); 
				}
			}//fim while

			System.out.println("=>> Sucessos: "+ sucesso  );
			System.out.println("=>> Erros: "+ erros  );
			System.out.println("=>> Inseriu todos no Relacional" ); 

			System.out.println("\n\n=>> Testou inclusao.. Pressione tecla pra continuar teste....\n");
			// Two reads are made so that both the key and a trailing newline are consumed before
			// continuing.
			System.in.read();
			System.in.read(); 
	
			// buscando no relacional
			System.out.println("=>> Buscando no Relacional" ); 
			Collection c = repRel.busca();
			System.out.println("=>> Buscou " + c.size() + " elementos"  );
	
			Iterator iterator = c.iterator();
			int i = 1;
			while(iterator.hasNext())
			{
		    	ConstanteBDUnidadeQuantidadeProduto opcao= (ConstanteBDUnidadeQuantidadeProduto)iterator.next();
				System.out.println("********** Busquei: "+ i +"*****" + " Chave: " + ((ConstanteBD)opcao).getChaveString()  );
		
				i++;
			}
	
			// Teste de consulta
			System.out.println("=>> Consultando inexistente...");
			// The manual test expects code 1000 to be absent and 3003 to have been copied from the
			// OO register.
			System.out.println("=>> consulta = " + repRel.consulta(new ChaveString("1000")));
			System.out.println("=>> Consultando existente...");
			System.out.println("=>> consulta = " + repRel.consulta(new ChaveString("3003")));
	
			System.out.println("\n\n=>> Pressione tecla pra continuar teste....\n");
			System.in.read();
			System.in.read(); 
			
			//Teste de busca por chave.
			System.out.println("=>> Buscando por chave..."); 
			ConstanteBDUnidadeQuantidadeProduto exRel = repRel.busca(new ChaveString("3003"));
	
			concP2k.getCadastroBancoProdutos().beginTransaction(6);
			ConstanteBDUnidadeQuantidadeProduto exOO = cadOO.busca(new ChaveString("3003"));
			concP2k.getCadastroBancoProdutos().commitTransaction();
	
			System.out.println("=>> Comparando dois obejtos..."); 
			// Compares the last-change date and version read from both stores; the relational side
			// only loads the version, so its date prints as the default value.
			System.out.println("=>> "+ ((ObjetoCadastro)exOO).getDataUltimaAlteracao() + " - " +((ObjetoCadastro)exRel).getDataUltimaAlteracao());
			System.out.println("=>> "+ ((ObjetoCadastro)exOO).getNumeroVersao() + " - " + ((ObjetoCadastro)exRel).getNumeroVersao());
	
			System.out.println("\n");
	
			System.out.println("\n\n=>> Pressione tecla pra continuar teste....\n");
			System.in.read();
			System.in.read(); 
	
			//Teste Alterar
			System.out.println("=>> Alterando...");
			((ObjetoCadastro)exRel).setDataInicioValidade(new Data(10,10,2000));
			((ObjetoCadastro)exRel).setDataUltimaAlteracao(new Data(10,10,2000));
			((ObjetoCadastro)exRel).setNumeroVersao(((ObjetoCadastro)exRel).getNumeroVersao()+1);
			bdRel.beginTransaction(7);
			repRel.atualiza(exRel);
			bdRel.commitTransaction();
	
			System.out.println("=>> Alterou..."); 

			//Testando exclusao
			System.out.println("\n\n=>> Vai excluir.. Pressione tecla pra continuar teste....\n");

			System.out.println("=>> Excluindo Inexistente...");	
			System.out.println("-------------------------------------------------------------------------------");
			try
			{		
				
			    bdRel.beginTransaction(7);	   
			    // Deleting the absent code 1000 is expected to throw ExcecaoObjetoInexistente,
			    // which is caught and printed so the test can go on.
			    repRel.exclui(new ChaveString("1000"));
			    bdRel.commitTransaction();		    

			}catch(Exception e){
				
			    bdRel.rollbackTransaction();
			    e.printStackTrace(); 
			}
			CSIDebug.println("-------------------------------------------------------------------------------");
			System.out.println("=>> Excluindo ...");	
			bdRel.beginTransaction(7);
			repRel.exclui(new ChaveString("3003"));
			bdRel.commitTransaction();

			System.out.println("\n\n=>> Fim do teste" ); 
		}
	    catch(Exception e)
		{
			e.printStackTrace();
		}
	}//Fim do main

	/**
	 * Static maps shared by all instances: foreign-key constraint name to exception message code.
	 * The exclusion map is filled in inicializaHashCodsErro; the inclusion map is never filled
	 * here.
	 */
	static final Hashtable map_fk_codMens_exclusao = new Hashtable();

	static final Hashtable map_fk_codMens_inclusao = new Hashtable();
	
	/** Nomes dos templates de comandos SQL */
	
	private static final String BUSCA_UNID_QTD_PRODUTO = "BUSCA_UNID_QTD_PRODUTO"; 
	private static final String BUSCA_UNID_QTD_PRODUTO_DESC = "BUSCA_UNID_QTD_PRODUTO_DESC";
	private static final String BUSCA_UNID_QTD_PRODUTO_TODOS = "BUSCA_UNID_QTD_PRODUTO_TODOS";
	private static final String BUSCA_VERSAO_REG_UNID_QTD_PRODUTO = "BUSCA_VERSAO_REG_UNID_QTD_PRODUTO";
	private static final String CONSULTA_UNID_QTD_PRODUTO = "CONSULTA_UNID_QTD_PRODUTO";
	private static final String DELETE_UNID_QTD_PRODUTO = "DELETE_UNID_QTD_PRODUTO";
	private static final String INSERT_UNID_QTD_PRODUTO = "INSERT_UNID_QTD_PRODUTO";
	private static final String UPDATE_UNID_QTD_PRODUTO = "UPDATE_UNID_QTD_PRODUTO";
	
	/** Identificadores de SQ ( sequencia ) */
	private static final int IDF_TB_UNID_EMB = 1027;
	
	/** Inicializa a tabela hash que associa código de exceção por
	 * 	violação de chave estrangeira a qual tipo foi lançada.	  
	 * 
	 */
    private void inicializaHashCodsErro(){
    	  
    	// Relações na exclusão
  		// NOME DA CHAVE ESTRANGEIRA x CÓDIGO DA MENSAGEM DE EXCEÇÃO CORRESPONDENTE
    	map_fk_codMens_exclusao.put("fk_Unid_Med_Prod", "INTREF019");
    }  

	/**
	 * Altera o objeto no cadastro.
	 * 
	 * @param elemento
	 *            Valor a ser alterado. A chave deve ser a mesma do objeto a ser
	 *            alterado.
	 */
	public void atualiza(ConstanteBDUnidadeQuantidadeProduto elemento) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
	
		if(elemento == null){
		    throw new ExcecaoErroCAD(new ExcecaoLocal(
			"Null value for ConstanteBDUnidadeQuantidadeProduto in UPDATE operation"));
		}
		int rows = 0;
		PreparedStatement psUpdate = null;
		try {
		
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(),getIdfBancoLogico());
		
			String sql = null;
			sql = getTemplate(UPDATE_UNID_QTD_PRODUTO);
			psUpdate = con.prepareStatement(sql);

			setCampos(elemento, psUpdate);

			rows = psUpdate.executeUpdate();
		} catch (SQLException sqlE) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", sqlE);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psUpdate);
		}

		// Zero updated rows means no record with this code exists, or the template's version
		// condition did not match. Either way it is reported as a missing object.
		if (rows == 0) {
			throw new ExcecaoObjetoInexistente();
	  }
	}

	/**
	 * Busca um objeto no cadastro.
	 * 
	 * @param chave
	 *            Chave do objeto que deve ser retornado
	 * @return objeto referente a chave
	 */
	public ConstanteBDUnidadeQuantidadeProduto busca(Chave chave) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {	
		
		if(chave == null){
		    throw new ExcecaoErroCAD(new ExcecaoLocal(
			"Null value for ConstanteBDUnidadeQuantidadeProduto Chave in SEARCH operation"));
		}

		//se nao for nem ChaveConstante e nem ChaveString ja retorna objeto nao existente
		if (!((chave instanceof ChaveConstante) || (chave instanceof ChaveString))) {
		    throw new ExcecaoObjetoInexistente();
		}
		
		ConstanteBDUnidadeQuantidadeProduto unidadeEmbalagem = null;
	
		//se tiver passado por cima das excecoes acima, cria a string com base no objeto chave
		String codigo = "";
	
		if (chave instanceof ChaveConstante) {
		    codigo = ((ChaveConstante) chave).getCodigo();
		} else {
		    codigo = chave.toString();
		}
	
		boolean existe = false;
		boolean autoBegin = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			
			Connection con = stmtAutoBegin.getConnection();
		
			String sql = null;
			sql = getTemplate(BUSCA_UNID_QTD_PRODUTO);
			psBusca = con.prepareStatement(sql);
			psBusca.setString(1, codigo); 
			
			resBusca = psBusca.executeQuery();
		
			// Only the first row is read; the code is expected to be unique. A miss sets consOK to
			// false before the finally block, so procAutoBeginBusca sees it as a failed read.
			if (resBusca.next()) {
				unidadeEmbalagem = getObjeto(resBusca);
			    existe = true;
			} else {
			    consOK = false;
			    existe = false;
			}
		
		} catch (SQLException sqlE) {
			
		    getTratadorErrosSql().levantaExcecaoMapeada("", sqlE);
		    // Null is returned only if the SQL error handler does not throw.
		    return null;
		    
		} catch (Exception e) {
		       consOK = false;
			
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
		    closeResultSet(resBusca);
		    closeStatement(psBusca);
		    procAutoBeginBusca(autoBegin, consOK);
		}
	
		if (!existe)
		    throw new ExcecaoObjetoInexistente();
		return unidadeEmbalagem;
	    }
	
	/**
	 * Retorna todas as unidades cuja descricao se inicia com o valor
	 * passado como parametro (operacao like).
	 * 
	 * @param desc
	 *            primeira parte da descricao a ser comparada.
	 * @return coleção com todas as unidades que se iniciam com a parte da descricao passada.
	 */
	public Collection buscaPorDesc(String desc) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		
		if(desc == null){
		    throw new ExcecaoErroCAD(new ExcecaoLocal(
			"Null value for codigo do ConstanteBDUnidadeQuantidadeProduto in SEARCH BY DESC operation LAYOUT"));
		}

		// Appends the SQL wildcard so the LIKE template matches by prefix, e.g. desc "CX" becomes
		// "CX%" and matches "CX", "CX12" and "CXA". An empty desc becomes "%" and matches every
		// row. Any % or _ inside desc is passed through as a wildcard too.
		String[] param = new String[] { desc + "%" };
		return wrapppedBusca(BUSCA_UNID_QTD_PRODUTO_DESC,param);
	}    
	
	protected String getCodigoTemplateChecaVersao() {
		return BUSCA_VERSAO_REG_UNID_QTD_PRODUTO;
	}
	
	/**
	 * Retorna o identificador sequencial de um objeto antes de incluí-lo.
	 */
	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			// The next value of sequence 1027 is fetched on the write connection. The returned
			// string becomes the code of a new unit before inclui is called.
			long idf = getProximoSequencial(IDF_TB_UNID_EMB,con);
			return String.valueOf(idf);
			
		} catch (Exception e) {
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}
	
	/**
	 * Column names must match the aliases in every BUSCA template. Only the code, the description
	 * and the version are loaded; other ObjetoCadastro fields keep their defaults.
	 */
	private ConstanteBDUnidadeQuantidadeProduto getObjeto(ResultSet rs) throws Exception {
		String codigo = rs.getString("CODIGO_UNID_MED"); 
		String desUnidade = rs.getString  ("DESC_UNID_MED");
	    
		ConstanteBDUnidadeQuantidadeProduto unidade = new ConstanteBDUnidadeQuantidadeProduto(codigo,desUnidade);
		((ObjetoCadastro)unidade).setNumeroVersao(rs.getInt("NUMERO_VERSAO"));
		return unidade;
	}    

	/**
	 * Insere o objeto no cadastro.
	 * 
	 * @param elemento
	 *            Valor que será introduzido
	 */
	public void inclui(ConstanteBDUnidadeQuantidadeProduto elemento)
	throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		if(elemento == null){
		    throw new ExcecaoErroCAD(new ExcecaoLocal(
			"Null value for ConstanteBDUnidadeQuantidadeProduto in INSERT operation"));
		}
		PreparedStatement psInsert = null;
	
		try {
			
			Connection con = getAcopladorAPIRel().getMyConnection(7,
					   getIdfBancoFisico(), getIdfBancoLogico());   
			
			String sql = null;
			sql = getTemplate(INSERT_UNID_QTD_PRODUTO);
			psInsert = con.prepareStatement(sql);
			setCampos(elemento, psInsert);
	
			// No row count is checked on insert. A duplicate key is expected to come back as an
			// SQLException and be mapped by levantaExcecaoEmInclusao.
			psInsert.executeUpdate();
			
		} catch (SQLException sqlE) {
		   // map_fk_codMens_inclusao is never filled in this class, so insert errors are mapped
		   // without any foreign-key-specific message.
		   getTratadorErrosSql().levantaExcecaoEmInclusao("",sqlE,map_fk_codMens_inclusao);
		} catch (Exception e) {
		   throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
		   closeStatement(psInsert);    
		}      
	}  
	
	/**
	 * Preenche o comando com os valores da chave
	 * @param chave
	 * @param ps
	 * @throws ExcecaoErroCAD
	 */
	protected void preencheValoresChave(Chave chave, PreparedStatement ps) throws ExcecaoErroCAD {
		// Only ChaveString is accepted here, although consulta, busca and exclui also accept
		// ChaveConstante; a ChaveConstante passed to this method raises ExcecaoErroCAD.
		if (chave instanceof ChaveString){
		    ChaveString cs = (ChaveString) chave;
		    try{
				ps.setString(1, cs.getValor());
			} catch (SQLException e) {
			    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		}
		else
		    throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for moeda in Preenche Valores Chave"));
	}
	
	/**
	 * Preenche os parametros do comando na ordem: descricao, numero da
	 * versao e codigo.
	 * 
	 * @param elemento
	 * @param ps
	 * @throws Exception
	 */
	private void setCampos(ConstanteBDUnidadeQuantidadeProduto elemento, PreparedStatement ps) 
	throws Exception{
		int i = 1;
		
		// Parameter order is fixed by setCampos: 1 = description, 2 = version number, 3 = code.
		// The INSERT and UPDATE templates must both bind in this order; swapping a column in
		// either template silently writes the code into the description or vice versa.
		ps.setString(i++, ((ConstanteBD) elemento).getDescricao());
	  	ps.setInt(i++, ((ObjetoCadastro) elemento).getNumeroVersao());
	  	ps.setString(i++, ((ConstanteBD) elemento).getCodigo());
	}

	/** Wrapper para as buscas que retornam coleções.
	 * 
	 *  Reune na mesma busca o tratamento a ser provocado por exceções
	 *  na maioria das operações de consulta.
	 * 
	 *  @param codComando 	nome do template do comando
	 * 
	 *  @param parametros Parâmetros da busca
	 * 
	 *  @throws ExcecaoErroCAD
	 *  @throws ExcecaoObjetoInexistente
	 * 
	 */
	private Collection wrapppedBusca(String codComando, String[] parametros) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
	  
		ConstanteBDUnidadeQuantidadeProduto unidade = null;
		Collection colecao = new Vector();	
		
		boolean autoBegin = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
	
		try {
			
			Connection	con = stmtAutoBegin.getConnection();
		
			String sql = null;
			sql = getTemplate(codComando);
			psBusca = con.prepareStatement(sql);
		
			// Parameters are bound as strings in array order starting at JDBC index 1. A null or
			// empty array runs the template with no bindings.
			if (parametros != null && parametros.length != 0) {
			    for (int i = 0; i < parametros.length; i++) {
				psBusca.setString((i + 1), parametros[i]);
			    }
			}
		
			resBusca = psBusca.executeQuery();
		
			while (resBusca.next()) {
		
				unidade = getObjeto(resBusca);				
				colecao.add(unidade);
		
				existe = true;
			}
			// Same empty-result rule as busca(): no match yields ExcecaoObjetoInexistente, and the
			// read is reported as not OK.
			if (!existe) {
				consOK = false;
				existe = false;
			}
		
		} catch (SQLException sqlE) {
		
		   getTratadorErrosSql().levantaExcecaoMapeada("", sqlE);
		   return null;
		
		} catch (Exception e) {
			
		   consOK = false;
		   throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
		
		   closeResultSet(resBusca);
		   closeStatement(psBusca);
		
		   procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe)
		   throw new ExcecaoObjetoInexistente();
		return colecao;
  	}      
}
