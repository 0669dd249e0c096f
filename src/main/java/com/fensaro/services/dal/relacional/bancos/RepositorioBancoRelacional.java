/*
 * Stores bank records (Banco) in a relational database and reads them back: existence checks,
 * lookups by key or all at once, insert, update, delete and new-identifier generation. Each
 * operation gets its SQL text from getTemplate by a template code, binds parameters, runs the
 * statement and closes the statement and result set in finally. Reads take their connection from a
 * StatementAutoBegin and report success through consOK to procAutoBeginBusca. Writes take a
 * connection from getAcopladorAPIRel using the physical and logical identifiers. SQL errors go to
 * getTratadorErrosSql; insert and delete also pass a constraint-to-message map, and main is a
 * manual console test of the whole cycle.
 */
package com.fensaro.services.dal.relacional.bancos;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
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
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Relational implementation of IntRepositorioBancos; template lookup, connection helpers and error
 * mapping come from RepositorioRelacionalGenerico.
 */
public class RepositorioBancoRelacional extends RepositorioRelacionalGenerico
										implements IntRepositorioBancos{

	/** Construtor
	 */
	public RepositorioBancoRelacional(String idfBancoLogico,
									  String idfBancoFisico)
		throws ExcecaoErroCAD{

		// These identifiers are read back through getIdfBancoLogico and getIdfBancoFisico whenever
		// a write opens its connection.
		super(idfBancoLogico,idfBancoFisico);

		// The maps are static, so every construction puts the same entry again; Hashtable.put
		// simply replaces the earlier value.
		inicializaHashCodsErro();
	}

    /**
     * Checa a existencia de Banco por chave especifica
     */
    public boolean	consulta(Chave chaveConsulta)
		throws ExcecaoErroCAD{

		// A null key is a caller error and is reported as ExcecaoErroCAD, not as false.
		if (chaveConsulta ==  null) {
			 throw new ExcecaoErroCAD(new ExcecaoLocal
			 	("Null value for Banco Chave in EXISTS operation"));
		  }
		// Any key type other than ChaveString means "not found" and no query is run.
		if (!(chaveConsulta instanceof ChaveString)) {
		  return false;
		 }

		ChaveString chaveLocal = (ChaveString) chaveConsulta;
		PreparedStatement psConsulta = null;
		ResultSet  		  resConsulta = null;

		// The autoBegin flag read here before querying is handed back, together with consOK, to
		// procAutoBeginBusca in finally.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;


		try {
			 Connection con =  stmtAutoBegin.getConnection();

             psConsulta	 = con.prepareStatement(getTemplate(CONSULTA_BANCO));
			 // The key text is parsed as an int. A non-numeric value throws NumberFormatException,
			 // which the generic catch wraps as ExcecaoErroCAD with consOK set to false.
			 psConsulta.setInt	(1,Integer.parseInt(chaveLocal.getValor()));
			 resConsulta = psConsulta.executeQuery();

			 // The first column of the first row is read as a number. No row or a value of 0 gives
			 // false, and a value of 1 gives true.
			 if (!resConsulta.next()) {
			 	return false;
			 } else {
			 	return  resConsulta.getInt(1) > 0;
			 }
		 }catch(SQLException e){
			// If the mapper returns without throwing, the caller gets false.
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return false;
		}catch(Exception e){
			// Only non-SQL failures clear consOK; the SQL path leaves it true.
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		 }
		finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			// finally also runs after the early returns inside try, so every exit closes the
			// resources and completes the auto-begin step.
			procAutoBeginBusca(autoBegin, consOK);
		}
	}

	/**
	 * Exclui um Banco do repositorio
	 */
	public void exclui(Chave chave)
		throws ExcecaoErroCAD,ExcecaoObjetoInexistente,ExcecaoIntegridadeReferencial{

       if(chave == null) {
          throw new ExcecaoErroCAD(new ExcecaoLocal
          		("Null value for Banco Chave in DELETE operation"));
       }
       // A non-string key is reported as a missing object rather than as an error.
       if(!(chave instanceof ChaveString)){
 	      throw new ExcecaoObjetoInexistente();
       }

       ChaveString chaveLocal = (ChaveString) chave;
	   PreparedStatement psDelete 					 = null;
	   int rows 	   								= 0;

	   try{
		  // Writes use the adapter connection, not the StatementAutoBegin one, so they join
		  // whatever transaction the caller opened.
		  Connection con	= getAcopladorAPIRel().
		  	getMyConnection(7,
		  					getIdfBancoFisico(),
		  					getIdfBancoLogico());

          psDelete	 = con.prepareStatement(getTemplate(DELETE_BANCO));
		  psDelete.setInt		(1,Integer.parseInt(chaveLocal.getValor()));
		  rows = psDelete.executeUpdate();
	  }catch(SQLException e){
		  // The SQL error is passed with map_fk_codMens_exclusao, a constraint-name to
		  // message-code table, to the exclusion handler.
		  getTratadorErrosSql().levantaExcecaoEmExclusao("",e,map_fk_codMens_exclusao);
	  }catch(Exception e){
		  throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	  }
	  finally {
		closeStatement(psDelete);
	   }
	   // rows is still 0 when the key matched nothing, and also when the handler returned after an
	   // SQLException. Both cases surface as ExcecaoObjetoInexistente.
	   if (rows == 0) {
	       throw new ExcecaoObjetoInexistente();
	   }
	}

    /**
     * Busca todos os Bancos
     */
    public Collection busca() throws ExcecaoErroCAD , ExcecaoObjetoInexistente{

		Banco              banco = null;
		// Beans are kept in query order.
		Collection				 resposta	= new Vector();
		boolean					 existe 	= false;
		PreparedStatement 		 psBusca 	= null;
		ResultSet  		  		 resBusca 	= null;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try{
            Connection con	=   stmtAutoBegin.getConnection();

            psBusca	 = con.prepareStatement(getTemplate(BUSCA_BANCO_TODOS));
			resBusca = psBusca.executeQuery();

			// getObjeto runs two layout lookups for each row, so a listing of N banks makes 2N
			// extra lookups.
			while(resBusca.next()){
			  	 banco = getObjeto(resBusca);
				 resposta.add(banco);
				 existe = true;
			  }

       		  // An empty table marks consOK false, so procAutoBeginBusca treats an empty listing
       		  // like a failed search.
       		  if (!existe) {
       		  	consOK = false;
              	existe = false;
       		  }

          }catch(SQLException e){
			 getTratadorErrosSql().levantaExcecaoMapeada("",e);
		  	 // If the mapper returns without throwing, the caller receives null.
		  	 return null;
	       }catch(Exception e){
	       	 consOK = false;
			 throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	       }
		   finally{
			 closeResultSet(resBusca);
			 closeStatement(psBusca);
			 procAutoBeginBusca(autoBegin, consOK);
		   }
		     // Checked after finally, so an empty result raises ExcecaoObjetoInexistente instead
		     // of returning an empty collection.
		     if(!existe){
		         throw new ExcecaoObjetoInexistente();
			 }
		     return resposta;
	}

	/**
	 * Manual console test. It copies every bank from the object-side registry into this one, lists
	 * them, checks one absent and one present key, and compares a record from both sides. It then
	 * updates that record, deletes the absent key and deletes the present one.
	 */
	public static void main(String[] args) {

	  	try{
	  		IntBancoProdutos bdRel					= null;
	  		IntRepositorioBancos repRel				= null;
            ConcentradorCadastrosP2K concP2k        = null;
            CadastroBanco cadOO                     = null;

	  		bdRel	= FabricaDALGeral.getBancoProdutos();
	  		repRel  = FabricaDALGeral.getCadastroBanco();
            concP2k = new ConcentradorCadastrosP2K();
            cadOO   = (CadastroBanco) concP2k.getCadastroBanco();

	  		System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");

	  		// **** Inserindo todos os bancos do OO no Relacional ****
            concP2k.getCadastroBancoProdutos().beginTransaction(6);
            System.out.println("\n\n\n=>> Iniciando busca no OO \n\n\n");
	  		Collection buscaOO = cadOO.busca();
	  		Iterator tiposIterator = buscaOO.iterator();
	  		concP2k.getCadastroBancoProdutos().commitTransaction();

	  		System.out.println("=>> Buscou "+buscaOO.size()+" elementos do OO");

            System.out.println("=>> Incluindo todos no Relacional");
			int erros=0;
			int sucesso=0;
	  		Banco ex	 = null;
			// Each insert has its own transaction. A failure rolls back only that bank, adds one
			// to erros and lets the loop go on.
			while (tiposIterator.hasNext()) {
				try {
					bdRel.beginTransaction(7);

					ex  = (Banco) tiposIterator.next();
					System.out.println("=>> Incluindo "+ex+" Codigo: "+ex.getChaveString());
					repRel.inclui(ex);
					bdRel.commitTransaction();
					sucesso++;
					System.out.println("\n\n=>> SUCESSO "+sucesso);
				}catch (Exception fk) {
					erros++;
					System.out.println("Erro na inclusão!!! Chave: "+ex.getChaveString());
					System.out.println("\n\nErro na inclusão!!! ERRO: "+erros);
					bdRel.rollbackTransaction();
					fk.printStackTrace();
				}
			}
			System.out.println("=>> Sucessos: "+sucesso);
            System.out.println("=>> Erros: "+erros);
			System.out.println("=>> Inseriu todos no Relacional");

            System.out.println("\n\n=>> Testou inclusao.. Pressione tecla pra continuar teste....\n");
			// Two reads pause the test until a key is pressed.
			System.in.read();	System.in.read();

			System.out.println("=>> Buscando no Relacional");
	  		Collection c = repRel.busca();

            System.out.println("=>> Buscou "+c.size()+" elementos");
			Iterator iterator = c.iterator();
			int i=1;
			while (iterator.hasNext()) {
				Banco opcao = (Banco) iterator.next();
				System.out.println("********** Busquei: "+i+"***** Chave: "+opcao.getChaveString());
			    i++;

			}

			// The test expects consulta to give false for CHAVE_INEXISTENTE and true for CHAVE_OK
			// after the copy.
			String CHAVE_OK="3003";
			String CHAVE_INEXISTENTE="1000";

			System.out.println("=>> Consultando inexistente...");
			System.out.println("=>> consulta = "+repRel.consulta(new ChaveString(CHAVE_INEXISTENTE)));

			System.out.println("=>> Consultando existente...");
			System.out.println("=>> consulta = "+repRel.consulta(new ChaveString(CHAVE_OK)));

           System.out.println("\n\n=>> Pressione tecla pra continuar teste....\n");
            System.in.read();	System.in.read();
			System.out.println("=>> Buscando por chave...");
			Banco exRel	    = null;

            exRel   = repRel.busca(new ChaveString(CHAVE_OK));

  		    // The same key is read from the object side so that version number and last-change
  		    // date can be printed next to the relational values.
  		    concP2k.getCadastroBancoProdutos().beginTransaction(6);
  		    Banco exOO = cadOO.busca(new ChaveString(CHAVE_OK));
	  		concP2k.getCadastroBancoProdutos().commitTransaction();

			System.out.println("=>> Comparando dois obejtos...");
			System.out.println("=>> "+exOO.getDataUltimaAlteracao()+" - "+exRel.getDataUltimaAlteracao());
			System.out.println("=>> "+exOO.getNumeroVersao()+" - "+exRel.getNumeroVersao());


            System.out.println("\n");

			System.out.println("\n\n=>> Pressione tecla pra continuar teste....\n");
			System.in.read();	System.in.read();


            System.out.println("=>> Alterando...");
			// Dates are set and the version is raised by one before atualiza runs in its own
			// transaction.
			exRel.setDataInicioValidade(new Data(10,10,2000));
			exRel.setDataUltimaAlteracao(new Data(10,10,2000));
			exRel.setNumeroVersao(exRel.getNumeroVersao()+1);
            bdRel.beginTransaction(7);
			repRel.atualiza(exRel);
			bdRel.commitTransaction();
            System.out.println("=>> Alterou...");
			System.out.println("\n\n=>> Vai excluir.. Pressione tecla pra continuar teste....\n");


			System.out.println("=>> Excluindo Inexistente...");
			System.out.println("-------------------------------------------------------------------------------");
			// Deleting the absent key should raise ExcecaoObjetoInexistente; it is caught and
			// printed so the test continues.
			try {
                bdRel.beginTransaction(7);
				repRel.exclui(new ChaveString(CHAVE_INEXISTENTE));
				bdRel.commitTransaction();
			}catch (Exception fk) {
				bdRel.rollbackTransaction();
				fk.printStackTrace();
			}
			CSIDebug.println("-------------------------------------------------------------------------------");
			System.out.println("=>> Excluindo ...");
			// This delete is outside the inner try, so a failure here ends the test through the
			// outer catch.
			bdRel.beginTransaction(7);
			repRel.exclui(new ChaveString(CHAVE_OK));
			bdRel.commitTransaction();
			System.out.println("\n\n=>> Fim do teste");
          }catch(Exception e){
            e.printStackTrace();
         }
	}

	/**
	 * Constraint name to message code tables handed to the SQL error handler on delete and insert.
	 * Being static, they are shared by all instances.
	 */
	static final Hashtable map_fk_codMens_exclusao =  new Hashtable();
	static final Hashtable map_fk_codMens_inclusao =  new Hashtable();

	/**
	 * Template codes like these are resolved into SQL text by getTemplate.
	 */
	private static final String BUSCA_BANCO = "BUSCA_BANCO";

    /** Busca todos os Bancos no Repositorio
     */
    private static final String BUSCA_BANCO_TODOS = "BUSCA_BANCO_TODOS";

	private static final String BUSCA_VERSAO_REG_BANCO    = "BUSCA_VERSAO_REG_BANCO";
	private static final String CONSULTA_BANCO		      = "CONSULTA_BANCO";
	private static final String CONSULTA_BANCO_POR_LAY_AUT= "CONSULTA_BANCO_POR_LAY_AUT";
	private static final String CONSULTA_BANCO_POR_LAY_CHQ= "CONSULTA_BANCO_POR_LAY_CHQ";
	private static final String DELETE_BANCO			  = "DELETE_BANCO";

	/**
	 * Sequence identifier passed to getProximoSequencial by getIdentificador.
	 */
	private static final int IDF_TB_BANCO = 1028;

	private static final String INSERT_BANCO			  = "INSERT_BANCO";
	private static final String UPDATE_BANCO			  = "UPDATE_BANCO";


	private void inicializaHashCodsErro(){
	    // An insert rejected by constraint FK_BANC_LAYOUT_CHQ is reported with message code BA13.
	    map_fk_codMens_inclusao.put("FK_BANC_LAYOUT_CHQ","BA13");
	}
	/**
	 * Altera no repositorio um Banco
	 */
	public void atualiza(Banco elemento) throws ExcecaoErroCAD , ExcecaoObjetoInexistente{

       // A null bean is a caller error, not a missing row.
       if(elemento == null) {
          throw new ExcecaoErroCAD(new ExcecaoLocal
          		("Null value for Banco in UPDATE operation"));
       }

       PreparedStatement psUpdate 					 = null;
       int rows 									= 0;

       try{
          Connection con	= getAcopladorAPIRel().
          	getMyConnection(7,
          					getIdfBancoFisico(),
          					getIdfBancoLogico());

		  psUpdate	 = con.prepareStatement(getTemplate(UPDATE_BANCO));
		  // With inclusao false the start-of-validity date is not bound, so the update statement
		  // receives one parameter fewer than the insert, and the key lands at position 7.
		  setCampos(elemento,psUpdate,false);
		  rows = psUpdate.executeUpdate();
       }catch(SQLException e){
       	getTratadorErrosSql().levantaExcecaoMapeada("",e);
       }catch(Exception e){
       	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
       }
	   finally {
		   closeStatement(psUpdate);
	   }
	   // No updated row means no bank had the bean's key.
	   if (rows == 0) {
       	throw new ExcecaoObjetoInexistente();
       }
	}

    /**
     * Busca Banco
     */
    public Banco busca(Chave chaveBusca)
    	throws ExcecaoErroCAD , ExcecaoObjetoInexistente{

		   if(chaveBusca == null) {
          throw new ExcecaoErroCAD(new ExcecaoLocal
				("Null value for Banco Chave in SEARCH operation"));
       }

		Banco              banco = null;
		// Unlike consulta, the key is cast without a type check. This line is outside the try, so
		// a different Chave type propagates a ClassCastException unwrapped.
		ChaveString    		 chaveLocal   = (ChaveString) chaveBusca;
		boolean              existe = false;
		PreparedStatement 		 psBusca = null;
		ResultSet  		  		 resBusca = null;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try{
              Connection con	=   stmtAutoBegin.getConnection();

              psBusca	 = con.prepareStatement(getTemplate(BUSCA_BANCO));
			  psBusca.setInt(1,Integer.parseInt(chaveLocal.getValor()));
			  resBusca = psBusca.executeQuery();

			  // Only the first row is used.
			  if(resBusca.next()){
				  banco = getObjeto(resBusca);
				  existe = true;
			   }
			  else{
			  	  // A miss marks consOK false before procAutoBeginBusca runs, just as an empty
			  	  // listing does.
			  	  consOK = false;
			  	  existe = false;
			  	  }

          }catch(SQLException e){
			 getTratadorErrosSql().levantaExcecaoMapeada("",e);
		  	 return null;
	       }catch(Exception e){
	       	 consOK = false;
			 throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	       }
		   finally{
			 closeResultSet(resBusca);
			 closeStatement(psBusca);
			 procAutoBeginBusca(autoBegin, consOK);
		    }
		     // Raised after finally so resources are already released.
		     if(!existe){
		         throw new ExcecaoObjetoInexistente();
			 }
		     return banco;
	}

    /**
     * Checa a existencia de Banco pelo layout de autenticacao
     */
    public boolean	consultaPorLayoutAutenticacao
    	(Chave chaveConsulta) throws ExcecaoErroCAD{
		if (chaveConsulta ==  null) {
			 throw new ExcecaoErroCAD
                (new ExcecaoLocal("Null value for Banco Chave in EXISTS operation"));
		  }
		// Only ChaveInteira keys reach the query; any other type returns false.
		if (!(chaveConsulta instanceof ChaveInteira)) {
		  return false;
		 }

		ChaveString 	   chaveLocal  = (ChaveString) chaveConsulta;
		PreparedStatement 	 psConsulta  = null;
		ResultSet  		  	 resConsulta = null;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			 Connection con =  stmtAutoBegin.getConnection();
			 // Same flow as consulta, with the template that looks banks up by authentication
			 // layout.
			 psConsulta	 = con.prepareStatement(getTemplate(CONSULTA_BANCO_POR_LAY_AUT));
			 psConsulta.setInt	(1,Integer.parseInt(chaveLocal.getValor()));
			 resConsulta = psConsulta.executeQuery();
			 if (!resConsulta.next()) {
			 	return false;
			 } else {
			 	return  resConsulta.getInt(1) > 0;
			  	}
		 }catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return false;
		}catch(Exception e){
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		 }
		finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}

    /**
     * Checa a existencia de Banco pelo layout de cheque
     */
    public boolean	consultaPorLayoutCheque
    	(Chave chaveConsulta) throws ExcecaoErroCAD{
		if (chaveConsulta ==  null) {
			 throw new ExcecaoErroCAD
                (new ExcecaoLocal("Null value for Banco Chave in EXISTS operation"));
		  }
		if (!(chaveConsulta instanceof ChaveInteira)) {
		  return false;
		 }

		ChaveString 		chaveLocal  = (ChaveString) chaveConsulta;
		PreparedStatement 	psConsulta  = null;
		ResultSet  			resConsulta = null;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			 Connection con =  stmtAutoBegin.getConnection();
			 // Same flow as consulta, with the template that looks banks up by cheque layout.
			 psConsulta	 = con.prepareStatement(getTemplate(CONSULTA_BANCO_POR_LAY_CHQ));
			 psConsulta.setInt	(1,Integer.parseInt(chaveLocal.getValor()));
			 resConsulta = psConsulta.executeQuery();
			 if (!resConsulta.next()) {
			 	return false;
			 } else {
			 	return  resConsulta.getInt(1) > 0;
			  	}
		 }catch(SQLException e){
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return false;
		}catch(Exception e){
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		 }
		finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}


	/**
	 * Supplies the superclass with the template code used for the record version check.
	 */
	protected String getCodigoTemplateChecaVersao(){
		return BUSCA_VERSAO_REG_BANCO;
	 }

    /**
	 * busca no AcoplaRel e pega um identificador
	 */
	public String getIdentificador()
		throws ExcecaoErroCAD {

		try{

          Connection con = getAcopladorAPIRel().
          	getMyConnection(7,
                   			getIdfBancoFisico(),
                   			getIdfBancoLogico());

		  // Takes the next number of the bank sequence on the write connection and returns it as
		  // decimal text, e.g. 42 becomes "42".
		  long idf = getProximoSequencial(IDF_TB_BANCO,con);

		  return String.valueOf(idf);
        }
		catch(Exception e){
		  // Any failure, SQL included, is wrapped as ExcecaoErroCAD.
		  throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
	}

    /**
     * Builds a Banco from the current row, reading columns by name, so column order in the query
     * does not matter.
     */
    private Banco getObjeto(ResultSet rs)
  	  throws Exception {

       final String NUMERO_BANCO     = "NUMERO_BANCO";
   	   final String DESCRICAO        = "DESCRICAO";
   	   final String COD_LAYOUT_CHEQUE  = "COD_LAYOUT_CHEQUE";
   	   final String COD_LAYOUT_AUTENT   = "COD_LAYOUT_AUTENT";

   	   final String NUMERO_VERSAO      = "NUMERO_VERSAO";
   	   final String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
   	   final String DATA_HORA_ALT      = "DATA_HORA_ALTR";

       int numero = rs.getInt(NUMERO_BANCO);
       // The cheque layout is looked up by its code through the layout registry. Its exceptions
       // leave getObjeto unchanged and reach the caller's generic catch, which wraps them as
       // ExcecaoErroCAD.
       Layout layoutCheque = (Layout) FabricaDALGeral.getCadastroLayout().busca(new ChaveString(rs.getString(COD_LAYOUT_CHEQUE)));
       Banco banco		    = new Banco(numero,layoutCheque);

	   banco.setNomeBanco(rs.getString(DESCRICAO));
       banco.setLayoutAutenticacao((Layout) FabricaDALGeral.getCadastroLayout().busca(new ChaveString(rs.getString(COD_LAYOUT_AUTENT))));

	   banco.setNumeroVersao(rs.getInt(NUMERO_VERSAO));
	   // Both dates are read with getDate and converted by ConversorTiposBanco.
	   banco.setDataInicioValidade(ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_INIC_VALIDADE)));
	   banco.setDataUltimaAlteracao(ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_HORA_ALT)));

       return banco;
    }
	/**
	 * Insere um Banco no repositorio
	 */
	public void inclui(Banco elemento)
  	   throws ExcecaoErroCAD , ExcecaoObjetoJaExistente{

       if(elemento == null) {
          throw new ExcecaoErroCAD(new ExcecaoLocal
          		("Null value for Banco in INSERT operation"));
       }

       PreparedStatement psInsert 					 = null;
       int rows 									= 0;

       try{
          Connection con	= getAcopladorAPIRel().
          	getMyConnection(7,
          					getIdfBancoFisico(),
          					getIdfBancoLogico());

		  psInsert	 = con.prepareStatement(getTemplate(INSERT_BANCO));
		  // With inclusao true the start-of-validity date is also bound, making eight parameters.
		  setCampos(elemento,psInsert,true);
		  rows = psInsert.executeUpdate();
		  // Debug trace of the affected row count.
		  CSIDebug.println("rows = " + rows);
       }catch(SQLException e){
       	// The inclusion handler gets map_fk_codMens_inclusao, so a cheque-layout constraint
       	// failure becomes message BA13.
       	getTratadorErrosSql().levantaExcecaoEmInclusao("",e,map_fk_codMens_inclusao);
       }catch(Exception e){
       	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
       }
	   finally {
		   closeStatement(psInsert);
	   }
	}

	/**
     * Preenche os valores de chave para busca em primeiro acesso
     */
    protected void preencheValoresChave(Chave chaveBusca,PreparedStatement ps)
    	throws ExcecaoErroCAD {
	   // Binds the key as a string at parameter 1, while the other queries here bind it as an int.
	   if(chaveBusca instanceof ChaveString){
	  	 ChaveString cs = (ChaveString) chaveBusca;
		  try{
			 ps.setString(1,cs.getValor());
		   }
		  catch(SQLException e){
			 throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
 		   }
	    }
	   else{
		 // Any other key type is rejected as ExcecaoErroCAD.
		 throw new ExcecaoErroCAD
		 	(new ExcecaoLocal("Invalid key for moeda in Preenche Valores Chave"));
	     }
     }
   	// *********************        Fim Implementacao IntRepositorioBancos       ****************

	/*
	  Preenche os parametros do statement com os campos do Banco
	*/
	private void setCampos(Banco elemento,PreparedStatement ps,boolean inclusao)
		throws Exception{
        // i is incremented after each bind, so the order of the set calls fixes the parameter
        // positions.
        int i = 1; // sequencial dos campos

		// Today's date, used as the default for any missing date.
		Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());

		ps.setString(i++, elemento.getNomeBanco());

		// Both layouts must be non-null, since getCodigo is called on them directly.
		ps.setString(i++,elemento.getLayout().getCodigo());
		ps.setString(i++,elemento.getLayoutAutenticacao().getCodigo());
		ps.setInt(i++,elemento.getNumeroVersao());

		Data inicioValidade = elemento.getDataInicioValidade();

		// On insert: 1 name, 2 cheque layout, 3 authentication layout, 4 version, 5 start of
		// validity (or today), 6 today, 7 last change (or today), 8 key. On update position 5 is
		// skipped, so the key ends up at 7.
		if(inclusao && inicioValidade!=null){
			ps.setDate(i++,ConversorTiposBanco.toSqlDate(elemento.getDataInicioValidade()));
		}else if(inclusao && inicioValidade==null){
			ps.setDate(i++,dataInclusao);
		}

		// Always bound with today's date, on insert and update alike.
		ps.setDate(i++	,dataInclusao);

		Data ultimaAlteracao = elemento.getDataUltimaAlteracao();
		// A null last-change date falls back to today.
		if(ultimaAlteracao!=null){
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(elemento.getDataUltimaAlteracao()));
		}else{
			ps.setDate(i++, dataInclusao);
		}

		// The bank key is bound last, after all field values.
		ps.setString(i++,elemento.getChaveString());
	}
}
