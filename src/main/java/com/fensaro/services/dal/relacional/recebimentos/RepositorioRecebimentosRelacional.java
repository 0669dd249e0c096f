/*
 * Stores and loads payment forms (formas de recebimento) in relational tables through SQL
 * templates looked up by name with getTemplate. The write methods inclui, atualiza and exclui use
 * a connection from getAcopladorAPIRel and handle a main row plus child rows keyed by the forma's
 * code: change forms, associated macros, currencies, a cheque or generic detail row and serialized
 * generic data objects. Methods that read through getStatementAutoBegin each end with
 * procAutoBeginBusca in their finally block. busca(Chave) picks the concrete class through
 * getObjeto from the stored type code and then attaches every child collection, whereas the list
 * queries stop after getObjeto. The instance field auxiliar caches formas already built so nested
 * change-form lookups can reuse them, and two static maps turn foreign-key constraint names into
 * message codes for the SQL error handler.
 */
package com.fensaro.services.dal.relacional.recebimentos;

import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoGenericoValidacao;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.recebimentos.FormaCancTEF;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaDinheiro;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEFConvenio;
import com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFFinanciamento;
import com.fensaro.info.recebimentos.FormaTEFValePresente;
import com.fensaro.info.recebimentos.FormaTicketOnLine;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.ParametrosAcatamentoCheques;
import com.fensaro.info.recebimentos.ParametrosDadosCheque;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Relies on helpers it inherits rather than defines: getTemplate, getStatementAutoBegin,
 * procAutoBeginBusca, closeResultSet, closeStatement, getTratadorErrosSql, getAcopladorAPIRel and
 * getProximoSequencial. Each public operation prepares its statements, binds parameters in the
 * positional order its template expects and closes every statement in a finally block. Anyone who
 * changes a template's placeholders must change the matching set calls in the same method.
 */
public class RepositorioRecebimentosRelacional extends RepositorioRelacionalGenerico implements IntRepositorioRecebimentosRelacional{
	
	/**
	 * Cache of formas already built by busca(Chave), keyed by getChaveString(). A forma is put
	 * here before its change forms are loaded, so a change form that was already built is reused
	 * instead of queried again, and formas that refer to each other do not loop. This class only
	 * adds entries and never removes them, so they last for the life of the instance and are
	 * shared by every later busca call on it.
	 */
	private Hashtable auxiliar;
	
      //--------------------------------
      // Identificadores de Templates
      //--------------------------------

	static final String BUSCA_FORMA_RECBTO	= "BUSCA_FORMA_RECBTO";
	/**
	 * Template identifiers are keys passed to getTemplate, which returns the SQL text each method
	 * prepares. The DELETE_* templates and BUSCA_REL_RECB_MOEDA, BUSCA_REL_RECB_TROCO,
	 * BUSCA_FORMA_RECBTO_CHEQUE and BUSCA_FORMA_RECBTO_GENER get the forma code as their single
	 * parameter. The INSERT and UPDATE templates expect the positional layouts built by setCampos,
	 * setCamposCheque, setCamposGenerico and the loops in inclui and atualiza.
	 */
	static final String BUSCA_FORMA_RECBTO_CHEQUE	= "BUSCA_FORMA_RECBTO_CHEQUE";
	static final String BUSCA_FORMA_RECBTO_GENER	= "BUSCA_FORMA_RECBTO_GENER";
	static final String BUSCA_FORMA_RECBTO_TODOS	= "BUSCA_FORMA_RECBTO_TODOS";
	static final String BUSCA_REL_RECB_MACRO	= "BUSCA_REL_RECB_MACRO";
	static final String BUSCA_REL_RECB_MOEDA	= "BUSCA_REL_RECB_MOEDA";
	static final String BUSCA_REL_RECB_TROCO	= "BUSCA_REL_RECB_TROCO";
	static final String CONSULTA_FORMA_RECBTO	= "CONSULTA_FORMA_RECBTO";
	static final String DELETE_FORMA_RECBTO	    = "DELETE_FORMA_RECBTO";
	static final String DELETE_FORMA_RECBTO_CHEQUE	= "DELETE_FORMA_RECBTO_CHEQUE";
	static final String DELETE_FORMA_RECBTO_GENER	= "DELETE_FORMA_RECBTO_GENER";
	static final String DELETE_REL_RECB_MACRO	= "DELETE_REL_RECB_MACRO";
	static final String DELETE_REL_RECB_MOEDA	= "DELETE_REL_RECB_MOEDA";
	static final String DELETE_REL_RECB_TROCO	= "DELETE_REL_RECB_TROCO";
	static final String INSERT_DADOS_GENERICOS	= "INSERT_DADOS_GENERICOS";
	static final String INSERT_FORMA_CHEQUE	= "INSERT_FORMA_CHEQUE";
	static final String INSERT_FORMA_GENER	= "INSERT_FORMA_GENER";
	static final String INSERT_FORMA_MACRO	= "INSERT_FORMA_MACRO";
	static final String INSERT_FORMA_MOEDA	= "INSERT_FORMA_MOEDA";
	static final String INSERT_FORMA_RECBTO	= "INSERT_FORMA_RECBTO";
	static final String INSERT_FORMA_TROCO	= "INSERT_FORMA_TROCO";
	
      //--------------------------------
      // Tipos de Formas de Recebimento
      //--------------------------------
  	static final String RECEBIMENTO_CANC_TEF	= "4";
	/**
	 * Type codes that setCampos writes as its first parameter and that getObjeto matches against
	 * the IND_TIPO_FORMA column. The two methods must agree code for code, because getObjeto
	 * returns null for a stored code it does not recognise. RECEBIMENTO_CONVENIO and
	 * RECEBIMENTO_VALE_PRESENTE belong to the same set and are declared further down.
	 */
	static final String RECEBIMENTO_CHEQUE	    = "3";
	static final String RECEBIMENTO_DINHEIRO	= "2";
	static final String RECEBIMENTO_GENERICO	= "1";
	static final String RECEBIMENTO_TEF_CREDITO	= "5";
	static final String RECEBIMENTO_TEF_DEBITO	= "6";
	static final String RECEBIMENTO_TEF_FINAN	= "7";
	static final String RECEBIMENTO_TICKET	    = "8";
	
      //--------------------------------
      // Templates Tipos
      //--------------------------------
  	static final String UPDATE_FORMA_RECBTO = "UPDATE_FORMA_RECBTO";
	/**
	 * DELETE_DADOS_GENERICOS removes every serialized generic data row of a forma. exclui runs it
	 * before deleting the generic and main rows. atualiza runs it before reinserting the current
	 * list, so the new rows, which again start at sequence 0, do not meet the old ones.
	 */
	static final String DELETE_DADOS_GENERICOS	= "DELETE_DADOS_GENERICOS";
	static final String UPDATE_FORMA_CHEQUE	= "UPDATE_FORMA_CHEQUE";
	static final String UPDATE_FORMA_GENER	= "UPDATE_FORMA_GENER";
	static final String UPDATE_FORMA_MACRO	= "UPDATE_FORMA_MACRO";
	static final String UPDATE_FORMA_MOEDA	= "UPDATE_FORMA_MOEDA";
	static final String UPDATE_FORMA_TROCO	= "UPDATE_FORMA_TROCO";
	/**
	 * Code "9" is handled both by setCampos, for FormaTEFConvenio, and by getObjeto, which builds
	 * that class back from it.
	 */
	static final String RECEBIMENTO_CONVENIO = "9";

  /**
   * Shared by all instances. Keys are foreign-key constraint names and values are message codes.
   * exclui and inclui hand the maps to the SQL error handler so a constraint violation is reported
   * with its mapped code. atualiza and the read methods pass no map.
   */
  static final Hashtable map_fk_codMens_exclusao = new Hashtable();
  static  final Hashtable map_fk_codMens_inclusao = new Hashtable();
  
    static final String BUSCA_FORMA_RECBTO_NAO_PARC = "BUSCA_FORMA_RECBTO_NAO_PARC";
    static final String BUSCA_FORMA_RECBTO_PARC = "BUSCA_FORMA_RECBTO_PARC";
    static final String BUSCA_FORMA_RECBTO_POR_CHEQUE = "BUSCA_FORMA_RECBTO_POR_CHEQUE";
    static final String BUSCA_FORMA_RECBTO_POR_GENERICO = "BUSCA_FORMA_RECBTO_POR_GENERICO";
    static final String BUSCA_MACRO_ASSOCIADAS = "BUSCA_MACRO_ASSOCIADAS";
    static final String DELETE_MACRO_ASSOCIADAS = "DELETE_MACRO_ASSOCIADAS";
	/**
	 * Sequence identifier that getIdentificador passes to getProximoSequencial to draw the next
	 * value it returns.
	 */
	static final int IDF_TB_RECEBIMENTOS = 1014;
	static final String INSERT_MACRO_ASSOCIADAS = "INSERT_MACRO_ASSOCIADAS";
	static final String BUSCA_DADOS_FORM_GENERICOS = "BUSCA_DADOS_FORM_GENERICOS";
	static final String CONS_FORMA_TEF = "CONS_FORMA_TEF";
	/**
	 * "10" begins with the same character as RECEBIMENTO_GENERICO, but getObjeto compares whole
	 * strings with equalsIgnoreCase, so "10" and "1" never match each other.
	 */
	static final String RECEBIMENTO_VALE_PRESENTE = "10";
	static final String BUSCA_PLANO_POR_FORMA = "BUSCA_PLANO_POR_FORMA";
	static final String BUSCA_COD_DESC_FORMAS_BORDERAVEIS = "BUSCA_COD_DESC_FORMAS_BORDERAVEIS";
	/**
	 * The template is looked up by the string value, CONSULTA_FORMA_BORDERAVEL, not by the field
	 * name, so the template must be registered under that value.
	 */
	static final String CONS_FORMA_BORDERAVEL = "CONSULTA_FORMA_BORDERAVEL";

	/**
	 * Inicializa as hashes com os codigos de erro para a inclusao e a exclusao de registros
	 */	
	private void inicializaHashCodsErro() {
	    
	    //Inicializa as mensagens para Inclusao
	    map_fk_codMens_inclusao.put ("fk_Frm_Rec_Moe_Moe", "FR002");
	    // Cheque and generic constraints with the same suffix map to the same message code, so a
	    // violation is reported the same way whichever table raised it.
	    map_fk_codMens_inclusao.put ("fk_RecbChq_EvntLim", "FR020");
	    map_fk_codMens_inclusao.put ("fk_RecbChq_EvntPas", "FR021");
	    map_fk_codMens_inclusao.put ("fk_RecbGen_EvntLim", "FR020");
	    map_fk_codMens_inclusao.put ("fk_RecbGen_EvntPas", "FR021");
	    
	    //Inicializa as mensagens para exclusao
	    map_fk_codMens_exclusao.put ("fk_Frm_Rec_Moe_Moe", "RE21");
	    // These codes apply when a delete in exclui violates one of the listed constraints.
	    // fk_Frm_Rec_Moe_Moe appears in both maps with a different code for each operation.
	    map_fk_codMens_exclusao.put ("fk_PlanPgt_FormRec", "INTREF018");
	    map_fk_codMens_exclusao.put ("fk_Form_Rec_Mac_Oper", "FR023");
	    map_fk_codMens_exclusao.put ("Fk_Form_FormAut", "FR024");
	}
	
	/**
	 * The base constructor receives the logical and physical database identifiers, which the write
	 * methods later pass back to getMyConnection. inicializaHashCodsErro runs on every
	 * construction, but it puts fixed key-value pairs into the static maps, so building many
	 * instances rewrites the same entries without growing them.
	 */
	public RepositorioRecebimentosRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
	    super(idfBancoLogico,idfBancoFisico);
	    inicializaHashCodsErro();
	    auxiliar = new Hashtable();
  }

/**
 * Returns whether the forma exists. It runs CONSULTA_FORMA_RECBTO with the integer key and reads
 * the first column of the first row as a count.
 */
public boolean consulta(Chave chave) throws ExcecaoErroCAD
	{
    	if (chave == null)
        throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for Forma de Recebimento ChaveString in EXISTS operation"));
	    
    	// Only ChaveInteira keys are accepted; their integer value binds the template's single
    	// parameter.
    	ChaveInteira chaveLocal = (ChaveInteira)chave;

        PreparedStatement psConsulta=null;
        ResultSet	      resConsulta=null;

    	StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin =  stmtAutoBegin.getAutoBegin();
        
        boolean consOK = true;
        try
        {
            Connection con = stmtAutoBegin.getConnection();

        	psConsulta = con.prepareStatement(getTemplate(CONSULTA_FORMA_RECBTO));
                        
            psConsulta.setInt(1,	chaveLocal.getValor());
            resConsulta=psConsulta.executeQuery();
            
            // No row yields false. Otherwise a count of 0 yields false and any positive count,
            // such as 1, yields true.
            if (!resConsulta.next())
                return false;
            else
                return (resConsulta.getInt(1) > 0);
        }
        catch (SQLException sqlE) 
        {
            // If the mapped handler returns instead of throwing, execution reaches the final
            // return false after the finally block has run.
            getTratadorErrosSql().levantaExcecaoMapeada("",sqlE); // (Como nao esperamos nenhuma chave primaria, mando uma string nula)
        }
        catch (Exception e)
        {
        	consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }
        finally {
            closeResultSet(resConsulta);
            closeStatement(psConsulta);
        	procAutoBeginBusca(autoBegin, consOK);
        }
        return false;
}

  /**
   * Deletes a forma and every child row keyed by its code, as a sequence of statements on the
   * write connection. A null key is rejected before any SQL runs. A key with no main row ends in
   * ExcecaoObjetoInexistente, which is raised only after all the child deletes have already run.
   */
  public void exclui(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial
      {
      	if (chave == null)
          throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for Forma de Recebimento Chave in DELETE operation"));

      	ChaveInteira chaveDel = (ChaveInteira)chave;
      	
        PreparedStatement psDelete= null, psDeleteDadoGener = null, 
        	psDeleteMacro = null, psDeleteMoeda = null, psDeleteRecbCheque = null,
        	psDeleteRecbGener = null, psDeleteTroco = null, psMacroAssoc = null;
        
        // Starts at 1 so that only a final delete which completed and removed nothing raises
        // ExcecaoObjetoInexistente. If the SQL handler returns without throwing, rows is still 1
        // and no not-found error is added.
        int rows = 1; 
        try                           
        {                             
            // Writes take their connection from getMyConnection with the physical and logical
            // identifiers instead of getStatementAutoBegin, so no procAutoBeginBusca call follows
            // them.
            Connection con = this.getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());

            // Child tables are cleared first, in this order: currencies, change forms, associated
            // macros, cheque detail, generic data, generic detail. The main row goes last, so no
            // row carrying this code remains when it is deleted. The cheque and generic deletes
            // run for every forma, whatever its type.
            psDeleteMoeda = con.prepareStatement(getTemplate(DELETE_REL_RECB_MOEDA));
            psDeleteMoeda.setInt(1, chaveDel.getValor());
            psDeleteMoeda.executeUpdate();
            
            psDeleteTroco = con.prepareStatement(getTemplate(DELETE_REL_RECB_TROCO));
            psDeleteTroco.setInt(1,chaveDel.getValor());
            psDeleteTroco.executeUpdate();
            
            psMacroAssoc = con.prepareStatement(getTemplate(DELETE_MACRO_ASSOCIADAS));
            psMacroAssoc.setInt(1,chaveDel.getValor());
            psMacroAssoc.executeUpdate();
            
            psDeleteRecbCheque = con.prepareStatement(getTemplate(DELETE_FORMA_RECBTO_CHEQUE));
            psDeleteRecbCheque.setInt(1, chaveDel.getValor());
            psDeleteRecbCheque.executeUpdate();
            
            psDeleteDadoGener = con.prepareStatement(getTemplate(DELETE_DADOS_GENERICOS));
            psDeleteDadoGener.setInt(1, chaveDel.getValor());
            psDeleteDadoGener.executeUpdate();
            
            psDeleteRecbGener = con.prepareStatement(getTemplate(DELETE_FORMA_RECBTO_GENER));
            psDeleteRecbGener.setInt(1, chaveDel.getValor());
            psDeleteRecbGener.executeUpdate();
              
            psDelete=con.prepareStatement(getTemplate(DELETE_FORMA_RECBTO));
            psDelete.setInt(1, chaveDel.getValor()); 
            // Only this count decides the not-found case; the code does not check how many rows
            // the child deletes removed.
            rows = psDelete.executeUpdate();
           }                             
	catch (SQLException sqlE)
	{
		// The exclusion map lets the handler translate the constraint named in the SQL error into
		// its message code.
		getTratadorErrosSql().levantaExcecaoEmExclusao("",sqlE, map_fk_codMens_exclusao); // (Como nao esperamos nenhuma chave primaria, mando uma string nula)
	}
      catch (Exception e)
      {
          throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
      }
      finally {
	      closeStatement(psDelete);
	      closeStatement(psDeleteDadoGener);
	      closeStatement(psDeleteMacro);
	      closeStatement(psDeleteMoeda);
	      closeStatement(psDeleteRecbCheque);
	      closeStatement(psDeleteRecbGener);
	      closeStatement(psDeleteTroco);
	      closeStatement(psMacroAssoc);
      }	
      if (rows == 0) //Se nenhuma tupla foi deletada
          throw new ExcecaoObjetoInexistente();
}                           

/**
 * Loads every forma in full. BUSCA_FORMA_RECBTO_TODOS supplies only codes, and each code goes to
 * busca(Chave), which runs its own queries for currencies, macros, change forms, type detail and
 * plans. With 20 formas that means 20 complete loads on top of the listing query. An empty listing
 * raises ExcecaoObjetoInexistente instead of returning an empty collection, and a SQL error
 * handled without throwing returns null.
 */
public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    FormasRecebimento formaRecebimento = null;  
    Collection colecao = new Vector();
    PreparedStatement psBusca=null;
    ResultSet resBusca=null;
    
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin =  stmtAutoBegin.getAutoBegin();
    
    boolean consOK = true;
    boolean existe = false;
    
    try {
        Connection con = stmtAutoBegin.getConnection();
    	psBusca = con.prepareStatement  (getTemplate(BUSCA_FORMA_RECBTO_TODOS));
    	
    	CSIDebug.println("RepositorioRecebimentosRelacional.busca - Vai Para O Execute");
    	resBusca = psBusca.executeQuery();
    	
    	CSIDebug.println("RepositorioRecebimentosRelacional.busca - Vai Para O While");
    	while(resBusca.next()) {
    	    // The code column is read as text and parsed. A non-numeric value raises
    	    // NumberFormatException, which the generic catch wraps in ExcecaoErroCAD.
    	    int chave = Integer.parseInt(resBusca.getString("Codigo_Forma_Recb"));
    	    formaRecebimento = busca(new ChaveInteira(chave));
    	    CSIDebug.println("RepositorioRecebimentosRelacional.busca - cod - formaRecebimento: "+formaRecebimento.getCodigo()+" - "+formaRecebimento);
    	    colecao.add(formaRecebimento);
    	    existe = true;
        }
    	
    	// An empty result is reported to procAutoBeginBusca as not OK, the same flag value used
    	// for failures.
    	if (!existe) {
			consOK = false;
			existe=false;
    	}
    }
    catch (SQLException sqlE) {
      	sqlE.printStackTrace();
      	getTratadorErrosSql().levantaExcecaoMapeada("",sqlE);
      	return null;
    }
    catch (Exception e) {
    	e.printStackTrace();
    	consOK = false;
    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
    }
    finally {
	    closeResultSet(resBusca);
	    closeStatement(psBusca);
	  	procAutoBeginBusca(autoBegin, consOK);
    }
  if(!existe)
  	throw new ExcecaoObjetoInexistente();
  return colecao;
}                                                            


/**
 * Manual entry point. It loads forma 1 through FabricaDALEP.getCadastroRecebimentos(), prints how
 * many plan codes its data holds, and only prints any exception.
 */
public static void main(String[] args) {
    try {
    	FormasRecebimento formas = FabricaDALEP.getCadastroRecebimentos().busca(new ChaveInteira(1)); 
    	System.out.println("\n\n=>> Fim do teste: "+((DadosFormasRecebimento)formas.getDados()).getCodigosPlanos().length);
    	
    }
    catch (Exception ex) {
    	ex.printStackTrace();
    }
}                                                            



//  ------------------
//         Metodos privados de auxilio
//  ------------------

  /**
   * Preenche os parametros do template de cheque; o codigo da forma vai por ultimo.
   * @param elemento
   * @param ps
   * @param inclusao
   * @throws Exception
   */
  private void setCamposCheque(FormaCheque elemento, PreparedStatement ps,boolean inclusao) throws Exception {
	    // Binds the cheque template in twelve fixed positions. Positions 1 to 5 are five amounts
	    // from getParametrosChequePreDatado: the history, restrictive-card-list, CTF and
	    // restrictive-cheque-list minimums, then the accumulated limit. Positions 6 and 7 are two
	    // integer limits, 8 and 9 the phone and identity flags, 10 and 11 the two event codes, and
	    // 12 the forma code. The inclusao argument does not change this layout, so
	    // INSERT_FORMA_CHEQUE and UPDATE_FORMA_CHEQUE must both expect it.
	    int i = 1;
	    CSIDebug.println("RepositorioRecebimentosRelacional.setCamposCheque:: Elem 1 : "+elemento.getParametrosChequePreDatado().getValorMinimoAcataAprovacaoHistoricoCheques()
          .toString());
	    
	    // Each amount becomes a BigDecimal through its toString form, so it must print as a plain
	    // decimal such as 150.00. Text that BigDecimal cannot parse raises NumberFormatException,
	    // which the calling method wraps in ExcecaoErroCAD.
	    ps.setBigDecimal(i++, new BigDecimal(elemento.getParametrosChequePreDatado().getValorMinimoAcataAprovacaoHistoricoCheques()
          .toString()));
	    ps.setBigDecimal(i++, new BigDecimal(elemento.getParametrosChequePreDatado().getValorMinimoAcataAprovacaoListaRestritivaCartao()
          .toString()));    	
	    ps.setBigDecimal(i++, new BigDecimal(elemento.getParametrosChequePreDatado().getValorMinimoAcataAprovacaoCTF()
          .toString()));
	    ps.setBigDecimal(i++, new BigDecimal(elemento.getParametrosChequePreDatado().getValorMinimoAcataAprovacaoListaRestritivaCheques()
          .toString()));
	    
	    ps.setBigDecimal(i++, new BigDecimal(elemento.getParametrosChequePreDatado().getLimiteValorAcumuladoCheques()
      .toString()));
      
	    ps.setInt(i++, elemento.getParametrosChequePreDatado().getLimiteNumeroChequesEmitidos());
      
	    ps.setInt(i++, elemento.getParametrosChequePreDatado().getLimiteChequesRegistrados());
	    
	    // Without a flags object, both positions still receive NULL, so the event codes and the
	    // forma code stay at positions 10 to 12.
	    if(elemento.getParametrosDadosCheque() != null){
        ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.getParametrosDadosCheque().getFone()));
        ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.getParametrosDadosCheque().getNumeroIdentidade()));
	    } else {
	        ps.setString(i++, null);
          ps.setString(i++, null);
      }
	    
	    ps.setString(i++, elemento.getNumeroPassagensExcedidas().toString());
	    ps.setString(i++, elemento.getLimiteAcumuladoExcedido().toString());

	    ps.setString(i++, new Integer(elemento.getCodigo()).toString());
}
  
  
    /**
     * @param elemento
     * @param ps
     * @param inclusao
     * @throws Exception
     */
    private void setCamposGenerico(FormaGenerica elemento, PreparedStatement ps, boolean inclusao) throws Exception {
      // Binds the generic template in twelve positions. Position 1 is the accumulated approval
      // amount and 2 the pass count, followed by the identification description, the restrictive
      // and history list names, their hosts, the ID mask and the identification code as text. The
      // two event codes or NULL come next, and the forma code is last at 12. The same layout
      // serves insert and update.
      int i = 1;
            
      ps.setBigDecimal(i++, new BigDecimal(elemento.getValorAprovacaoTotalAculado().toString()));    	
      ps.setInt(i++, elemento.getValorAprovacaoNumPassagens());
      
      ps.setString(i++, elemento.getDescricaoIdentificacaoCliente());
      ps.setString(i++, elemento.getNomeListaRestritiva());
      ps.setString(i++, elemento.getNomeListaHistorico());
      ps.setString(i++, elemento.getHostListaRestritiva());
      ps.setString(i++, elemento.getHostListaHistorico());
      ps.setString(i++, elemento.getMascaraIDCliente());
      ps.setString(i++, new Integer(elemento.getIdentificacaoCliente()).toString());
      
      // A missing event code binds NULL instead of being skipped, so every later parameter keeps
      // its position.
      if (elemento.getEventoLimiteAcumuladoExcedido() != null)
          ps.setString(i++, elemento.getEventoLimiteAcumuladoExcedido().toString());
      else
          ps.setString(i++, null);
          
      if (elemento.getEventoNumeroPassagensExcedidas() != null)
          ps.setString(i++, elemento.getEventoNumeroPassagensExcedidas().toString());
      else
          ps.setString(i++, null);

      ps.setString(i++, new Integer(elemento.getCodigo()).toString());
}

    
  /**
   * @param rs
   * @param forma
   * @throws Exception
   */
  private FormasRecebimento preencheDadosCheque(ResultSet rs, FormaCheque forma) throws Exception {
      // Reads the cheque detail row into a new ParametrosAcatamentoCheques and
      // ParametrosDadosCheque and attaches both to the forma, replacing what getObjeto gave it.
      // Amounts are read as text and wrapped in CSIBigDecimal. VAL_MIN_CS_AUT_CTF feeds the
      // restrictive-card-list setter and VAL_MIN_ACATAM_CTF feeds the CTF setter, matching
      // positions 2 and 3 in setCamposCheque; keep the two methods in step when either changes.
      String VAL_MIN_CS_HIS_CHQ = "VAL_MIN_CS_HIS_CHQ";
      String VAL_MIN_CS_AUT_CTF = "VAL_MIN_CS_AUT_CTF";
      String VAL_MIN_ACATAM_CTF = "VAL_MIN_ACATAM_CTF";
      String VAL_MIN_ACATM_REST = "VAL_MIN_ACATM_REST";
      String VAL_LIMT_ACUM_CHQ = "VAL_LIMT_ACUM_CHQ";
      String QTD_LIMT_CHQ_EMIT = "QTD_LIMT_CHQ_EMIT";
      String QTD_MAX_HIST_CHQ = "QTD_MAX_HIST_CHQ";
      String IND_TELEFONE = "IND_TELEFONE";
      String IND_NUM_IDENTIDADE = "IND_NUM_IDENTIDADE";
      String COD_EVNT_NUM_PASS_EXCD = "COD_EVNT_NUM_PASS_EXCD";
      String COD_EVNT_LIMT_ACUM_EXCD = "COD_EVNT_LIMT_ACUM_EXCD";
      
      ParametrosAcatamentoCheques params = new com.fensaro.info.recebimentos.ParametrosAcatamentoCheques();
      params.setValorMinimoAcataAprovacaoHistoricoCheques( new CSIBigDecimal(rs.getString(VAL_MIN_CS_HIS_CHQ)));
      params.setValorMinimoAcataAprovacaoListaRestritivaCartao( new CSIBigDecimal(rs.getString(VAL_MIN_CS_AUT_CTF)));
      params.setValorMinimoAcataAprovacaoListaRestritivaCheques( new CSIBigDecimal(rs.getString(VAL_MIN_ACATM_REST)));
      params.setLimiteChequesRegistrados(rs.getInt(QTD_MAX_HIST_CHQ));
      params.setLimiteNumeroChequesEmitidos(rs.getInt(QTD_LIMT_CHQ_EMIT));
      params.setLimiteValorAcumuladoCheques(new CSIBigDecimal(rs.getString(VAL_LIMT_ACUM_CHQ)));
      params.setValorMinimoAcataAprovacaoCTF(new CSIBigDecimal(rs.getString(VAL_MIN_ACATAM_CTF)));
      
      ParametrosDadosCheque cheque = new ParametrosDadosCheque();
      
      String fone = rs.getString(IND_TELEFONE);
      String iden = rs.getString(IND_NUM_IDENTIDADE);
      
      // A NULL flag column leaves that flag at the ParametrosDadosCheque default instead of
      // converting it.
      if( fone != null )
          cheque.setFone( ConversorTiposBanco.stringToBoolean(rs.getString(IND_TELEFONE)));            	
      
      if( iden != null )
          cheque.setNumeroIdentidade(ConversorTiposBanco.stringToBoolean(rs.getString(IND_NUM_IDENTIDADE)));

      forma.setParametrosChequePreDatado(params);
      forma.setParametrosDadosCheque(cheque);
      // Event codes are wrapped in ChaveString even when the column is NULL, so the forma always
      // receives a key object.
      forma.setNumeroPassagensExcedidas(new ChaveString(rs.getString(COD_EVNT_NUM_PASS_EXCD)));
      forma.setLimiteAcumuladoExcedido(new ChaveString(rs.getString(COD_EVNT_LIMT_ACUM_EXCD)));
      	
      return forma;
  }

    /**
     * @param rs
     * @param forma
     * @throws Exception
     */
    private FormasRecebimento preencheDadosGenerico(ResultSet rs, FormaGenerica forma) throws Exception {
        // Copies the generic detail row onto the forma column by column and returns the same
        // object. The host of the restrictive list is set through setHostListaRestritivaLocal.
        String VALOR_TOT_ACM_APR = "VALOR_TOT_ACM_APR";
        String QTD_MAX_PASSAGEM = "QTD_MAX_PASSAGEM";
        String COD_TIPO_IDENT_SOL = "COD_TIPO_IDENT_SOL";
        String NOME_LISTA_RESTR = "NOME_LISTA_RESTR";
        String NOME_LISTA_HIST = "NOME_LISTA_HIST";
        String HOST_LISTA_RESTR = "HOST_LISTA_RESTR";
        String HOST_LISTA_HIST = "HOST_LISTA_HIST";
        String MASCARA_IDENT_CLI = "MASCARA_IDENT_CLI";
        String IND_ACAT_CLIENTE = "IND_ACAT_CLIENTE";
        String COD_EVNT_LIMT_ACML_EXCD = "COD_EVNT_LIMT_ACML_EXCD";
        String COD_EVNT_NUM_PASS_EXCD = "COD_EVNT_NUM_PASS_EXCD";
        
        forma.setDescricaoIdentificacaoCliente(rs.getString(COD_TIPO_IDENT_SOL));
        forma.setEventoLimiteAcumuladoExcedido(new ChaveString(rs.getString(COD_EVNT_LIMT_ACML_EXCD)));
        forma.setEventoNumeroPassagensExcedidas(new ChaveString(rs.getString(COD_EVNT_NUM_PASS_EXCD)));
        forma.setHostListaHistorico(rs.getString(HOST_LISTA_HIST));
        forma.setHostListaRestritivaLocal(rs.getString(HOST_LISTA_RESTR));
        forma.setIdentificacaoCliente(rs.getInt(IND_ACAT_CLIENTE));
        forma.setMascaraIDCliente(rs.getString(MASCARA_IDENT_CLI));        
        forma.setNomeListaHistorico(rs.getString(NOME_LISTA_HIST));
        forma.setNomeListaRestritiva(rs.getString(NOME_LISTA_RESTR));
        forma.setValorAprovacaoNumPassagens(rs.getInt(QTD_MAX_PASSAGEM));
        
        // The accumulated amount is set only when the column is not NULL; a NULL keeps whatever
        // value the forma already had.
        String valor = rs.getString(VALOR_TOT_ACM_APR);
        if(valor != null)
        	forma.setValorAprovacaoTotalAculado(new CSIBigDecimal(rs.getString(VALOR_TOT_ACM_APR)));
        
        return forma;
    }

/**
 * 
 * @param rs
 * @param forma
 * @throws Exception
 */  
private void preencheDadosGerais(ResultSet rs, FormasRecebimento forma) throws Exception {
    // Fills the fields that every forma type shares from the main row. getObjeto calls it right
    // after choosing the concrete class, so these columns must be present in every template whose
    // rows reach getObjeto: BUSCA_FORMA_RECBTO and the four list queries.
    String IND_ABRIR_GAVETA = "IND_ABRIR_GAVETA";
    String VAL_LIMITE_SANGRIA = "VAL_LIMITE_SANGRIA";
    String IND_PARCELAMENTO = "IND_PARCELAMENTO";
    String IND_PERM_DATA_VENC = "IND_PERM_DATA_VENC";
    String IND_EMITIR_COMPROV = "IND_EMITIR_COMPROV";
    String NUMERO_VERSAO = "NUMERO_VERSAO";
    String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
    String DATA_HORA_ALTR = "DATA_HORA_ALTR";
    String IND_GERA_BORDERO = "IND_GERA_BORDERO";
    String TIPO_BORDERO = "TIPO_BORDERO";

    // Flags are stored as strings and turned into booleans by ConversorTiposBanco.stringToBoolean,
    // mirroring the booleanToString used in setCampos.
    boolean indAbrirGaveta = ConversorTiposBanco.stringToBoolean(rs.getString(IND_ABRIR_GAVETA));
    CSIBigDecimal valLimSangria = new CSIBigDecimal(rs.getString(VAL_LIMITE_SANGRIA));
    boolean indParcelamento = ConversorTiposBanco.stringToBoolean(rs.getString(IND_PARCELAMENTO));
    
	boolean indPermVenc  = ConversorTiposBanco.stringToBoolean(rs.getString(IND_PERM_DATA_VENC));
	boolean indEmitirCompr  = ConversorTiposBanco.stringToBoolean(rs.getString(IND_EMITIR_COMPROV));
	
	int numeroVersao  = rs.getInt(NUMERO_VERSAO);
	
	boolean geraBordero = ConversorTiposBanco.stringToBoolean(rs.getString(IND_GERA_BORDERO));
	// The bordero type is read as a byte; setCampos binds it from getIndTipoBordero with setInt.
	byte tipoBordero	= rs.getByte(TIPO_BORDERO);
    
		
	forma.setAbreGaveta(indAbrirGaveta);
	// Dates go through ConversorTiposBanco.transformaData and are cast to Data.
	forma.setDataInicioValidade((Data)ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
	forma.setDataUltimaAlteracao((Data)ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALTR)));
	forma.setEmitirComprovante(indEmitirCompr);
	forma.setLimiteSangria(valLimSangria);
	forma.setNumeroVersao(numeroVersao);
	forma.setParcelavel(indParcelamento);
	forma.setPermiteDataVencimento(indPermVenc);
	forma.setIndGeraBordero(geraBordero);
	forma.setIndTipoBordero(tipoBordero);
}                      

    /**
     * Builds one fully populated forma. The main row picks the concrete class; currencies,
     * associated macros and change forms are attached next, then the cheque or generic detail,
     * then payment plans. A missing main row raises ExcecaoObjetoInexistente after the finally
     * block, and a SQL error handled without throwing returns null.
     */
    public FormasRecebimento busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if (chave == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for FormaRecebimento ChaveString in SEARCH operation"));

        FormasRecebimento formaRecebimento = null;
        ChaveInteira chaveLocal = (ChaveInteira)chave;
        
        PreparedStatement psBusca=null;
        ResultSet resBusca=null;
        PreparedStatement  psCheque=null;
        ResultSet resCheque=null;
        PreparedStatement  psGener=null;
		ResultSet resGener=null;      	
		PreparedStatement psDadosGenericos=null;
		ResultSet resDadosGenericos=null;
		PreparedStatement psTroco = null;
		ResultSet resTroco = null;
		PreparedStatement psMoeda = null;        
		ResultSet resMoeda = null;
        PreparedStatement psMacro = null;
		ResultSet resMacro = null;
        PreparedStatement psPlanos = null;
        ResultSet resPlanos = null;
        
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin =  stmtAutoBegin.getAutoBegin();
        
        boolean consOK = true;
        boolean existe = false;
        
        try
        {
            Connection con = stmtAutoBegin.getConnection();
            
            psBusca = con.prepareStatement (getTemplate(BUSCA_FORMA_RECBTO));
            
            //0. Inserir na Hashtable a formaRecebimento corrente.
			//1. Busca forma de recebimento associada ao codigo
			//1.1. Busca moedas disponiveis na forma de recebimento
			//1.2. Busca macros disponiveis na forma de recebimento
			//2. Busca Troco para aquela forma de recebimento
			//2.1. Busca a forma de troco recursivamente
            
            if (auxiliar == null) {
                // Recreates the cache if the field is null.
                auxiliar = new Hashtable();
            }
            
            psBusca.setInt(1,	chaveLocal.getValor());
            resBusca = psBusca.executeQuery();
            
            if (resBusca.next()) {
              formaRecebimento = getObjeto(resBusca);
              
              // The forma is cached before its change forms are resolved, so a change form that
              // leads back to it finds it here instead of starting another load.
              auxiliar.put(formaRecebimento.getChaveString(), formaRecebimento);
                
              // Busca as moedas disponíveis
              psMoeda = con.prepareStatement  (getTemplate(BUSCA_REL_RECB_MOEDA));
              psMoeda.setInt(1, chaveLocal.getValor());
              System.out.println("::::::::: "+chaveLocal.getValor());
              resMoeda = psMoeda.executeQuery();
              
              com.fensaro.info.moeda.Moeda moeda = null;        
              // Each currency code is resolved through FabricaDALGeral.getCadastroMoeda(), which
              // means one extra lookup per row.
              while (resMoeda.next())
              {
                String codigoMoeda = resMoeda.getString("Codigo_Moeda");
                moeda = (com.fensaro.info.moeda.Moeda)FabricaDALGeral.getCadastroMoeda().busca(new ChaveString(codigoMoeda));
                formaRecebimento.incluiMoeda(moeda); 
              }
              

              // Busca as macros associadas
              psMacro = con.prepareStatement  (getTemplate(BUSCA_MACRO_ASSOCIADAS));
              psMacro.setInt(1, chaveLocal.getValor());
              resMacro = psMacro.executeQuery();
              
              // Each row pairs a macro code, wrapped as a ChaveString, with its component code.
              while (resMacro.next())
              {
                String codigoPDV = resMacro.getString("Cod_Componente");
                String codigoMacro = resMacro.getString("Cod_Macro_Operacao");

                formaRecebimento.incluiMacroOperacao(new ChaveString(codigoMacro), codigoPDV); 
                System.out.println("\n::::::: busca - EXISTE MACRO\n");
                
              }
              
              // Busca a forma de troco associada caso exista
              psTroco = con.prepareStatement (getTemplate(BUSCA_REL_RECB_TROCO));
              psTroco.setInt(1, chaveLocal.getValor());        
              resTroco = psTroco.executeQuery();
              com.fensaro.info.recebimentos.FormaTroco formaTroco;  
              
              // Each change-form row yields a FormaTroco. Its descriptor carries
              // Codigo_Forma_Troco and a description that buscaDescForma fetches with a query of
              // its own. Ind_Perc_Val_Troco sets the change type, and the maximum value is set
              // only when its column is not NULL.
              while (resTroco.next()) {
                  
                  com.fensaro.info.recebimentos.FormaRecebimentoDeRelacionamento fReceb 
                    = new com.fensaro.info.recebimentos.FormaRecebimentoDeRelacionamento(resTroco.getInt("Codigo_Forma_Troco"));
                  String descFormaTroco = buscaDescForma(resTroco.getInt("Codigo_Forma_Troco") + "");
                  fReceb.setDescricao(descFormaTroco);
            	  formaTroco = new com.fensaro.info.recebimentos.FormaTroco(fReceb);
            	  formaTroco.setTipoTroco(resTroco.getInt("Ind_Perc_Val_Troco"));
            	  String valor = resTroco.getString("Valor_Maximo_Troco");
            	  if (valor != null)
            	    formaTroco.setValorMaximo(new CSIBigDecimal(valor));
              	
              	String codigoFormaRecb = resTroco.getString("Codigo_Forma_Recb");
            		// The forma set on the change entry comes from the cache when its
            		// Codigo_Forma_Recb value is already a key there; otherwise it is loaded by a
            		// nested busca call.
            		if(auxiliar.containsKey(codigoFormaRecb))
            			formaTroco.setFormaTroco((FormasRecebimento)auxiliar.get(codigoFormaRecb));
            		else      
              		formaTroco.setFormaTroco(busca(new ChaveString(codigoFormaRecb)));
              	
              	formaRecebimento.incluiFormaTroco(formaTroco);
              }
              
	          // The detail step depends on the concrete class from getObjeto. Cheque formas read
	          // one cheque row, generic formas read their serialized data and one generic row, and
	          // all other types skip this step.
	          if (formaRecebimento instanceof FormaCheque) {
	              FormaCheque formaCheque = (FormaCheque)formaRecebimento;
	              
	              psCheque = con.prepareStatement (getTemplate (BUSCA_FORMA_RECBTO_CHEQUE));
	              psCheque.setInt(1, chaveLocal.getValor());
	    	      resCheque = psCheque.executeQuery();
	    	      
	    	      // Without a cheque row, the forma keeps the parameters it was built with in
	    	      // getObjeto.
	    	      if (resCheque.next())
	                formaRecebimento = preencheDadosCheque(resCheque, formaCheque);
	
	          }	
	          else if (formaRecebimento instanceof FormaGenerica) {
	              FormaGenerica formaGenerica = (FormaGenerica)formaRecebimento;

	              ByteArrayInputStream bais = null;
	              ObjectInputStream ois = null;
            	  
            	  byte[] resposta = null;
            	  psDadosGenericos=con.prepareStatement(getTemplate(BUSCA_DADOS_FORM_GENERICOS));
          	      psDadosGenericos.setInt(1,chaveLocal.getValor());
          	      resDadosGenericos = psDadosGenericos.executeQuery();

          	      // Os dados genericos sao gravados como objetos serializados
          	      while (resDadosGenericos.next()) {
          	          
          	          // inclui and atualiza write each row's bytes with their own
          	          // ObjectOutputStream, so a new ObjectInputStream for each row can read the
          	          // object back.
          	          resposta = resDadosGenericos.getBytes("Conteudo_Dado");
          	          bais = new ByteArrayInputStream(resposta);
          	          ois = new ObjectInputStream(bais);        

          	          Object temp = ois.readObject();
          	          // DadoGenericoValidacao is tested before DadoGenerico. An object of neither
          	          // class is skipped without error, and a class that cannot be resolved raises
          	          // ClassNotFoundException, which the generic catch wraps.
          	          if (temp instanceof DadoGenericoValidacao) {
          	              DadoGenericoValidacao dado = (DadoGenericoValidacao)temp;
						      formaGenerica.incluiDadoGenerico(dado);
          	          }
          	          else if (temp instanceof DadoGenerico) {
          	              DadoGenerico dado = (DadoGenerico)temp;
						      formaGenerica.incluiDadoGenerico(dado);
          	          }
          	      }

            	    	      
	              // Without a generic row, the forma keeps only the data objects collected above.
	              psGener = con.prepareStatement (getTemplate (BUSCA_FORMA_RECBTO_GENER));
	              psGener.setInt(1, chaveLocal.getValor());
	              resGener = psGener.executeQuery();
	              
	              if(resGener.next()) {
	                  
	                  formaRecebimento = preencheDadosGenerico(resGener, formaGenerica);
	              }
	          }
              
              // busca os planos de pagto
              psPlanos = con.prepareStatement(getTemplate(BUSCA_PLANO_POR_FORMA));
              psPlanos.setInt(1,chaveLocal.getValor());
              resPlanos = psPlanos.executeQuery();
              
              // Each plan row becomes a PlanoAVista that carries only the plan code and name; no
              // other plan columns are read.
              while(resPlanos.next())
              {
                PlanoPagamento plano = new PlanoAVista(resPlanos.getInt("codigo_plano_pagto"));
                plano.setNome(resPlanos.getString("nome"));
                
                CSIDebug.println(".RepositorioRecebimentosRelacional.busca(Chave)::incluindo plano: "+plano);
                formaRecebimento.incluiPlano(plano);
              }
              
              existe = true;
            }
            else {
    			// A missing main row is reported to procAutoBeginBusca as not OK and becomes
    			// ExcecaoObjetoInexistente after cleanup.
    			consOK = false;
				existe=false;
            }
        }
        catch (SQLException sqlE) 
        {
            // Callers receive null instead of an exception when the mapped handler returns without
            // throwing.
            getTratadorErrosSql().levantaExcecaoMapeada("",sqlE);
            return null;
        }
        catch (Exception e)
        {
        	consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }
        finally 
        {
        	// Every result set and statement is closed here, including those never opened because
        	// the type did not need them; for those, closeResultSet and closeStatement receive
        	// null.
        	closeResultSet(resBusca);
        	closeResultSet(resCheque);
        	closeResultSet(resGener);
        	closeResultSet(resDadosGenericos);
        	closeResultSet(resTroco);
        	closeResultSet(resMoeda);
        	closeResultSet(resMacro);
        	closeResultSet(resPlanos);
        	
        	closeStatement(psBusca);
        	closeStatement(psCheque);
        	closeStatement(psGener);
        	closeStatement(psDadosGenericos);
        	closeStatement(psTroco);
        	closeStatement(psMoeda);
        	closeStatement(psMacro);
        	closeStatement(psPlanos);
        	
        	procAutoBeginBusca(autoBegin, consOK);
        }
      if(!existe)
      	throw new ExcecaoObjetoInexistente();
      
	return formaRecebimento;
  }

    /**
     * Chooses the concrete forma class from the IND_TIPO_FORMA column and fills only the shared
     * fields through preencheDadosGerais. Only busca(Chave) adds type-specific detail, currencies,
     * macros, change forms and plans afterwards, so the list methods return formas without them.
     * CODIGO_FORMA_RECB is read as text and parsed to int, and a type code outside the known set
     * returns null.
     */
    private FormasRecebimento getObjeto(ResultSet rs) throws Exception {

        CSIDebug.println("RepositorioRecebimentosRelacional.getObjeto - INICIO");
        final String CODIGO_FORMA_RECB = "CODIGO_FORMA_RECB";
        final String IND_TIPO_FORMA = "IND_TIPO_FORMA";
        final String DESCRICAO = "DESCRICAO";
        final String COD_FORMA_REC_IMPR = "COD_FORMA_REC_IMPR";
        
        int codigo = Integer.parseInt(rs.getString(CODIGO_FORMA_RECB));
        String tipoRecebimento = rs.getString(IND_TIPO_FORMA);
        String descricao = rs.getString(DESCRICAO);
        String codigoImpr = rs.getString(COD_FORMA_REC_IMPR);

        if(RECEBIMENTO_VALE_PRESENTE.equalsIgnoreCase(tipoRecebimento)){
            FormaTEFValePresente forma = new FormaTEFValePresente(codigo, descricao, codigoImpr);
            preencheDadosGerais(rs, forma);
            return forma;            
        }
        
        else if(RECEBIMENTO_CHEQUE.equalsIgnoreCase(tipoRecebimento)){
            // The cheque forma starts with two ChaveInteira(0) keys and an empty
            // ParametrosAcatamentoCheques. busca(Chave) replaces the parameters through
            // preencheDadosCheque when a cheque row exists.
            FormaCheque forma = new FormaCheque(codigo, descricao, codigoImpr, new ChaveInteira(0), new ChaveInteira(0), new ParametrosAcatamentoCheques());
            preencheDadosGerais(rs, forma);
          	return forma;
        }
        
        else if(RECEBIMENTO_GENERICO.equalsIgnoreCase(tipoRecebimento)){
            // The generic forma starts with null for its last two constructor arguments. Its
            // detail comes later from preencheDadosGenerico and the serialized data.
            FormaGenerica forma = new FormaGenerica(codigo, descricao, codigoImpr,null,null);
          	preencheDadosGerais(rs, forma);
          	return forma;
        }
        
        else if(RECEBIMENTO_CANC_TEF.equalsIgnoreCase(tipoRecebimento)){
            FormaCancTEF forma = new FormaCancTEF(codigo, descricao, codigoImpr);
		  	preencheDadosGerais(rs, forma);
	      	return forma;
		}
        
        else if(RECEBIMENTO_DINHEIRO.equalsIgnoreCase(tipoRecebimento)){
            FormaDinheiro forma = new FormaDinheiro(codigo, descricao, codigoImpr);
            preencheDadosGerais(rs, forma);
		  	return forma;
		}
        
        else if(RECEBIMENTO_TEF_CREDITO.equalsIgnoreCase(tipoRecebimento)){
            FormaTEFCreditoMagnetico forma = new FormaTEFCreditoMagnetico(codigo, descricao, codigoImpr);
		  	preencheDadosGerais(rs, forma);
	      	return forma;
	    }
        
        else if(RECEBIMENTO_TEF_DEBITO.equalsIgnoreCase(tipoRecebimento)){
            FormaTEFDebitoMagnetico forma = new FormaTEFDebitoMagnetico(codigo, descricao, codigoImpr);
		  	preencheDadosGerais(rs, forma);
	      	return forma;
	    }
        
        else if(RECEBIMENTO_TEF_FINAN.equalsIgnoreCase(tipoRecebimento)){
            FormaTEFFinanciamento forma = new FormaTEFFinanciamento(codigo, descricao, codigoImpr);
		  	preencheDadosGerais(rs, forma);
	      	return forma;
	    }
        
        else if(RECEBIMENTO_TICKET.equalsIgnoreCase(tipoRecebimento)){
            FormaTicketOnLine forma = new FormaTicketOnLine(codigo, descricao, codigoImpr);
		  	preencheDadosGerais(rs, forma);
	      	return forma;
	    }
        
        else if (RECEBIMENTO_CONVENIO.equalsIgnoreCase(tipoRecebimento)) {
          FormaTEFConvenio forma = new FormaTEFConvenio(codigo, descricao, codigoImpr);
          preencheDadosGerais(rs, forma);
          return forma;
        }
        
        else
          return null;
      }

  /**
   * Preenche os parametros comuns do template de forma de recebimento e
   * devolve o tipo da forma; a data de inicio de validade so entra na inclusao.
   */
  private String setCampos(FormasRecebimento elemento, PreparedStatement ps, boolean inclusao) throws Exception {
    // Binds the main-row template and returns the type code it wrote. For an insert the positions
    // are: 1 type, 2 description, 3 getIdForma, 4 abreGaveta, 5 sangria limit, 6 parcelavel, 7
    // permiteDataVencimento, 8 emitirComprovante, 9 version, 10 validity start, 11 today, 12 last
    // change, 13 bordero flag, 14 bordero type, 15 code. An update skips the validity start, so
    // today lands at 10 and the code at 14.
    int i = 1;
    String resposta = null;
	
	// Today's date is taken once. It fills the validity start on insert when the forma has none,
	// always fills the following position, and fills the last-change position when the forma has
	// no date.
	Date dataInclusao = (java.sql.Date)ConversorTiposBanco.toSqlDate(new Data());
	
    // The first matching instanceof decides the code. An object that matches none binds no type,
    // so every later value moves one position earlier, with the description at 1. The method then
    // returns null, and inclui and atualiza skip the cheque and generic steps.
    if (elemento instanceof FormaDinheiro) {
        ps.setString(i++, RECEBIMENTO_DINHEIRO);
        resposta = RECEBIMENTO_DINHEIRO;
    }
    else if (elemento instanceof FormaGenerica) {
         ps.setString(i++, RECEBIMENTO_GENERICO);
         resposta = RECEBIMENTO_GENERICO;
    }
    else if (elemento instanceof FormaCheque) {
    	ps.setString(i++, RECEBIMENTO_CHEQUE);
    	resposta = RECEBIMENTO_CHEQUE;
    }
    else if (elemento instanceof FormaCancTEF) {
    	ps.setString(i++, RECEBIMENTO_CANC_TEF);
    	resposta = RECEBIMENTO_CANC_TEF;
    }
    else if (elemento instanceof FormaTEFCreditoMagnetico) {
    	ps.setString(i++, RECEBIMENTO_TEF_CREDITO);
    	resposta = RECEBIMENTO_TEF_CREDITO;
    }
    else if (elemento instanceof FormaTEFDebitoMagnetico) {
    	ps.setString(i++, RECEBIMENTO_TEF_DEBITO);
    	resposta = RECEBIMENTO_TEF_DEBITO;
    }
    else if (elemento instanceof FormaTEFFinanciamento) {
    	ps.setString(i++, RECEBIMENTO_TEF_FINAN);
    	resposta = RECEBIMENTO_TEF_FINAN;
    }
    else if (elemento instanceof FormaTicketOnLine) {
    	ps.setString(i++, RECEBIMENTO_TICKET);
    	resposta = RECEBIMENTO_TICKET;
    }
    else if (elemento instanceof FormaTEFConvenio) {
        ps.setString(i++, RECEBIMENTO_CONVENIO);
        resposta = RECEBIMENTO_CONVENIO;
    }
    else if(elemento instanceof FormaTEFValePresente){
        ps.setString(i++, RECEBIMENTO_VALE_PRESENTE);
        resposta = RECEBIMENTO_VALE_PRESENTE;
    }         
        
    ps.setString(i++, elemento.getDescricao());
    
    ps.setString(i++, elemento.getIdForma());    		
    ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.getAbreGaveta()));				
    ps.setBigDecimal(i++, new BigDecimal(elemento.getLimiteSangria().toString()));					
    ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.getParcelavel()));				
    ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.getPermiteDataVencimento()));				
    ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.getEmitirComprovante()));				
    ps.setInt(i++, elemento.getNumeroVersao());
    Data inicioValidade = elemento.getDataInicioValidade();
    // An insert binds the forma's own validity start or, when it has none, today; an update binds
    // nothing here.
    if (inclusao && inicioValidade != null)
    {
        ps.setDate(i++, ConversorTiposBanco.toSqlDate(elemento.getDataInicioValidade()));
    }
    else if(inclusao && inicioValidade == null)
    {
        ps.setDate(i++, dataInclusao);
    }
    
    ps.setDate(i++, dataInclusao);
    Data ultimaAlteracao = elemento.getDataUltimaAlteracao();
    if (ultimaAlteracao != null)
    {
        ps.setDate(i++, ConversorTiposBanco.toSqlDate(elemento.getDataUltimaAlteracao()));
    }
    else
    {
        ps.setDate(i++, dataInclusao);
    }
    ps.setString(i++, ConversorTiposBanco.booleanToString(elemento.isIndGeraBordero()));
    ps.setInt(i++,elemento.getIndTipoBordero());    
    // The forma code is always the last parameter and is bound as text.
    ps.setString(i++, new Integer(elemento.getCodigo()).toString());
        
    return resposta;
  }                        
                        
  /**
   * Inserts the main row first, then change forms, associated macros and currencies. Next comes
   * the cheque or generic detail, chosen by the type code that setCampos returned, and for generic
   * formas the serialized data. The statements run one after another on the write connection.
   */
  public void inclui(FormasRecebimento elemento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente 
  {
      String tipoRecebimento = null;

      if (elemento == null)
        throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for FormasRecebimento in INSERT operation"));
      
      PreparedStatement psInsert = null;
      PreparedStatement psTroco = null;
      PreparedStatement psMacro = null;       
      PreparedStatement psMoeda = null;
      PreparedStatement psCheque = null;
      PreparedStatement psGenerico = null;
      PreparedStatement psDadosGen = null;
      PreparedStatement psMacroAssoc = null;
      
      // Holds the SQL text of the most recently prepared template, so either catch reports an
      // error together with the statement that was being prepared or run.
      String template = "";
      
      try {
          Connection con = this.getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
          
          psInsert = con.prepareStatement(template=getTemplate(INSERT_FORMA_RECBTO));
          tipoRecebimento = setCampos(elemento, psInsert, true);
          psInsert.executeUpdate();
          
          // Each change form binds four parameters: this forma's code as text, the change forma's
          // code, the change type as text, and the maximum value converted through its string
          // form. clearParameters after each row keeps values from carrying into the next row.
          Enumeration formaTroco = elemento.getFormasTroco().elementos();
          
          psTroco = con.prepareStatement(template=getTemplate(INSERT_FORMA_TROCO));
		  
          while (formaTroco.hasMoreElements()) {

            FormaTroco troco = (FormaTroco)formaTroco.nextElement();
                
            psTroco.setString(1, new Integer(elemento.getCodigo()).toString()); 
            psTroco.setInt(2, troco.getFormaTroco().getCodigo());
            psTroco.setString(3, new Integer(troco.getTipoTroco()).toString());
            psTroco.setBigDecimal(4, new java.math.BigDecimal(troco.getValorMaximo().toString())); 
            psTroco.executeUpdate();
            psTroco.clearParameters();
          }
      
          Enumeration macrosDisponiveis = elemento.getMacros().elementos();
          
          // Macros bind, in order, this forma's code, the macro operation key as text, the
          // component identifier and the macro's getChaveString.
          psMacroAssoc = con.prepareStatement(template = getTemplate(INSERT_MACRO_ASSOCIADAS));
          while (macrosDisponiveis.hasMoreElements())	{
              
            MacroAssociadaAComponente macro = (MacroAssociadaAComponente)macrosDisponiveis.nextElement();
            
            psMacroAssoc.setString(1, new Integer(elemento.getCodigo()).toString());
            psMacroAssoc.setString(2, macro.getMacroOp().toString()); 
            psMacroAssoc.setString(3, macro.getIdfComponente());
            psMacroAssoc.setString(4, macro.getChaveString());
            psMacroAssoc.executeUpdate();
            psMacroAssoc.clearParameters();
          }
              
          // One row per currency, binding this forma's code and the currency code.
          Enumeration moedasDisponiveis = elemento.getMoedasDisponiveis().elementos();
          psMoeda = con.prepareStatement(template=getTemplate(INSERT_FORMA_MOEDA));
          
          while (moedasDisponiveis.hasMoreElements()) {
            
            com.fensaro.info.moeda.Moeda moeda = (com.fensaro.info.moeda.Moeda)moedasDisponiveis.nextElement();
                    
            psMoeda.setString(1, new Integer(elemento.getCodigo()).toString());	
            psMoeda.setString(2, moeda.getCodigo());	 
            psMoeda.executeUpdate();
            psMoeda.clearParameters();
          }
          
          // Cheque and generic detail rows are inserted only for those two type codes; for every
          // other type the method ends after the currencies.
          if (RECEBIMENTO_CHEQUE.equalsIgnoreCase(tipoRecebimento)) { // se eh um recebimento do tipo cheque faz a inclusao nessa tabela tb
				psCheque = con.prepareStatement(template=getTemplate(INSERT_FORMA_CHEQUE));
				FormaCheque formaCheque  = (FormaCheque)elemento;
          		setCamposCheque(formaCheque, psCheque, true);
				  
          		// Executando o insert
              	psCheque.executeUpdate();
          }
          
          // incluindo por generico
          else if (RECEBIMENTO_GENERICO.equalsIgnoreCase(tipoRecebimento)){
              psGenerico = con.prepareStatement(template=getTemplate (INSERT_FORMA_GENER));
              FormaGenerica formaGenerica = (FormaGenerica)elemento;
              setCamposGenerico(formaGenerica, psGenerico, true);
              psGenerico.executeUpdate();
            	
              // A null data list skips the data inserts. An empty list prepares the statement but
              // inserts nothing.
              if (formaGenerica.getDadosGenericos() != null) {
            	
                  Enumeration dados = formaGenerica.getDadosGenericos().elementos();
                  
                  // Sequence numbers start at 0 and follow enumeration order, so three data
                  // objects are stored as 0, 1 and 2.
                  int sequencial = 0;
                  
                  ByteArrayOutputStream baos = null;
                  ObjectOutputStream oos = null;   

                  psDadosGen = con.prepareStatement(template=getTemplate (INSERT_DADOS_GENERICOS));
                  
                  while (dados.hasMoreElements()) {
                	
                      // A new stream pair for each object makes each stored byte array a complete
                      // serialization stream, which busca needs because it opens one
                      // ObjectInputStream per row.
                      baos = new ByteArrayOutputStream();
                      oos = new ObjectOutputStream(baos);   
                      
                      // Every element must be a DadoGenerico. Anything else makes the cast raise
                      // ClassCastException, which the generic catch wraps in ExcecaoErroCAD.
                      DadoGenerico dadoGenerico = (DadoGenerico)dados.nextElement();

                      oos.writeObject(dadoGenerico);
                      
                      byte[] dado = baos.toByteArray();
                              	
                      psDadosGen.setString(1, new Integer(elemento.getCodigo()).toString());
                      psDadosGen.setInt(2, sequencial);
                      psDadosGen.setBytes(3, dado);
                      psDadosGen.executeUpdate();
                      psDadosGen.clearParameters();
                    
                      sequencial++;
                  }
              }	
          }
      }
      catch (SQLException sqlE) {	
          // The inclusion map and the template text let the handler map the constraint named in
          // the SQL error to its message code. If the handler returns without throwing, inclui
          // returns normally.
          getTratadorErrosSql().levantaExcecaoEmInclusao(template,sqlE, map_fk_codMens_inclusao); 
          return;
      }
      catch (Exception e) {
          throw new ExcecaoErroCAD(new ExcecaoLocal(template,e));
      }
      finally {
          closeStatement(psInsert);
          closeStatement(psTroco);
          closeStatement(psMacro);       
          closeStatement(psMoeda);
          closeStatement(psCheque);
          closeStatement(psGenerico);
          closeStatement(psDadosGen);
          closeStatement(psMacroAssoc);
      }	
  } 
  
  /**
   * Rewrites a forma. It updates the main row, then replaces change forms, associated macros and
   * currencies by deleting all of them and inserting the current lists. It then updates the cheque
   * or generic detail and replaces the serialized generic data. The not-found check on the main
   * update runs only after all of this.
   */
  public void atualiza(FormasRecebimento elemento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	String tipoRecebimento = null;
	  
	if (elemento == null)
	  throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for FormasRecebimento in UPDATE operation"));
	                
	PreparedStatement psUpdate = null;    
	PreparedStatement psTroco = null;
	PreparedStatement psMacro = null;             	
	PreparedStatement psMoeda = null;
	PreparedStatement psMacroAssoc = null;
	PreparedStatement psCheque = null;
	PreparedStatement psGenerico = null;
	PreparedStatement psDadosGen = null;
	
	// Holds the main update count. If the SQL handler returns without throwing before that update
	// completes, the count stays 0 and the method ends in ExcecaoObjetoInexistente.
	int rows = 0;
	try {
		Connection con = this.getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
	
		psUpdate = con.prepareStatement(getTemplate (UPDATE_FORMA_RECBTO));
		tipoRecebimento = setCampos(elemento, psUpdate,false);
		rows = psUpdate.executeUpdate();

		Enumeration formaTroco = elemento.getFormasTroco().elementos();

		// apaga todas as formas de troco associadas a essa forma de recebimento

		psTroco = con.prepareStatement(getTemplate(DELETE_REL_RECB_TROCO));
		psTroco.setInt(1, elemento.getCodigo());
		psTroco.executeUpdate();            
		// The statement must be closed before the variable is reassigned, because the finally
		// block closes only the statement each variable refers to at the end.
		psTroco.close();
		 
		psTroco = con.prepareStatement(getTemplate(INSERT_FORMA_TROCO));
		while (formaTroco.hasMoreElements()) {

			FormaTroco troco = (FormaTroco)formaTroco.nextElement();
      
			psTroco.setString(1, new Integer(elemento.getCodigo()).toString());
			psTroco.setInt(2, troco.getFormaTroco().getCodigo());
			
			psTroco.setString(3, new Integer(troco.getTipoTroco()).toString());                    
			psTroco.setBigDecimal(4, new BigDecimal(troco.getValorMaximo().toString()));
			psTroco.executeUpdate();
			psTroco.clearParameters();      	
		}  
  
		Enumeration macrosDisponiveis;
		CSIDebug.println("RepositorioRecebimentosRelacional.atualiza : Delete Macro");
		
		// Apaga as macros associadas
		psMacroAssoc = con.prepareStatement(getTemplate(DELETE_MACRO_ASSOCIADAS));
		// Macros follow the same delete-then-insert pattern as change forms, with the same
		// four-parameter binding as in inclui.
		psMacroAssoc.setInt(1,elemento.getCodigo());
		psMacroAssoc.executeUpdate();
		psMacroAssoc.close();
		
		macrosDisponiveis = elemento.getMacros().elementos();
		CSIDebug.println("RepositorioRecebimentosRelacional.atualiza : Inclui Macro = "+elemento.getMacros().tamanho());

		// Insere as macros associadas
		psMacroAssoc = con.prepareStatement(getTemplate(INSERT_MACRO_ASSOCIADAS));
		while (macrosDisponiveis.hasMoreElements())	{
			MacroAssociadaAComponente macro = (MacroAssociadaAComponente)macrosDisponiveis.nextElement();
			psMacroAssoc.setString(1, new Integer(elemento.getCodigo()).toString());
			psMacroAssoc.setString(2, macro.getMacroOp().toString());
			psMacroAssoc.setString(3, macro.getIdfComponente());
			psMacroAssoc.setString(4, macro.getChaveString());
			psMacroAssoc.executeUpdate();
			psMacroAssoc.clearParameters();
		}	
  
		Enumeration moedasDisponiveis;
		psMoeda = con.prepareStatement(getTemplate (DELETE_REL_RECB_MOEDA));
		// Currencies are replaced the same way: all rows for this code are deleted, then one row
		// is inserted per currency in the current list.
		psMoeda.setInt(1, elemento.getCodigo());
		psMoeda.executeUpdate();
		psMoeda.close();
		moedasDisponiveis = elemento.getMoedasDisponiveis().elementos();
		psMoeda = con.prepareStatement(getTemplate (INSERT_FORMA_MOEDA));
		while (moedasDisponiveis.hasMoreElements()) {
			com.fensaro.info.moeda.Moeda moeda = (com.fensaro.info.moeda.Moeda)moedasDisponiveis.nextElement();

			psMoeda.setString(1, new Integer(elemento.getCodigo()).toString());	
			psMoeda.setString(2, moeda.getCodigo());	 
			psMoeda.executeUpdate();
			psMoeda.clearParameters();
		}
  		        
		// The cheque detail is updated in place with the same twelve-position layout that the
		// insert uses.
		if (RECEBIMENTO_CHEQUE.equalsIgnoreCase(tipoRecebimento)) {
			CSIDebug.println("RepositorioRecebimentosRelacional.atualiza : EH CEQUE");
			psCheque = con.prepareStatement (getTemplate (UPDATE_FORMA_CHEQUE));
			FormaCheque formaCheque = (FormaCheque)elemento;
			setCamposCheque(formaCheque, psCheque, false);
			
			// Executando o update
			psCheque.executeUpdate();
			
			CSIDebug.println("RepositorioRecebimentosRelacional.atualiza : ATUALIZEI");
		}     
		else if (RECEBIMENTO_GENERICO.equalsIgnoreCase(tipoRecebimento)){
			psGenerico = con.prepareStatement (getTemplate (UPDATE_FORMA_GENER));
			FormaGenerica formaGenerica = (FormaGenerica)elemento;
			setCamposGenerico(formaGenerica, psGenerico, false);
			psGenerico.executeUpdate();
			psGenerico.close();
  													
			// Existing data rows are deleted even when the new list is null, so a forma saved
			// without a data list ends up with none stored.
			psGenerico = con.prepareStatement (getTemplate (DELETE_DADOS_GENERICOS));
			psGenerico.setInt(1, elemento.getCodigo());
			psGenerico.executeUpdate();
        				
			if (formaGenerica.getDadosGenericos() != null) {
			    Enumeration dados = formaGenerica.getDadosGenericos().elementos();
				int sequencial = 0;      	       		              		    
				ByteArrayOutputStream baos = null;
				ObjectOutputStream oos = null;
				psDadosGen = con.prepareStatement(getTemplate (INSERT_DADOS_GENERICOS));
				
				while (dados.hasMoreElements()) {
					baos = new ByteArrayOutputStream();
					oos = new ObjectOutputStream(baos);	

					DadoGenerico dadoGenerico = (DadoGenerico)dados.nextElement();
					
					oos.writeObject(dadoGenerico);
				 
					byte[] dado = baos.toByteArray();
							      	
					psDadosGen.setString(1, new Integer(elemento.getCodigo()).toString());
					psDadosGen.setInt(2, sequencial);
					psDadosGen.setBytes(3, dado);
					psDadosGen.executeUpdate();
					psDadosGen.clearParameters();
					
					sequencial++;
				}
			}
		}
	}
	catch (SQLException sqlE) {
		getTratadorErrosSql().levantaExcecaoMapeada("",sqlE);       
	}
	catch (Exception e) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	}
	finally {
		closeStatement(psUpdate);    
		closeStatement(psTroco);
		closeStatement(psMacro);      	
		closeStatement(psMoeda);
		closeStatement(psCheque);
		closeStatement(psGenerico);
		closeStatement(psDadosGen);
		closeStatement(psMacroAssoc);
	}
		if (rows == 0) //Se nenhuma tupla foi atualizada
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Lists cheque formas built only by getObjeto, so each carries the shared fields but no cheque
	 * parameters, currencies, macros, change forms or plans. An empty result raises
	 * ExcecaoObjetoInexistente, and a SQL error handled without throwing returns null.
	 */
	public Collection buscaCheque() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	    CSIDebug.println("RepositorioRecebimentosRelacional.buscaCheque : INICIO");
		FormasRecebimento formaRecebimento = null;  
		Collection colecao = new Vector();
		PreparedStatement psBusca=null;
		ResultSet resBusca=null;
    
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin =  stmtAutoBegin.getAutoBegin();
    
		boolean consOK = true;
		boolean existe = false;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_FORMA_RECBTO_POR_CHEQUE));
			resBusca = psBusca.executeQuery();
			while(resBusca.next()){
				formaRecebimento = getObjeto(resBusca);            
				colecao.add(formaRecebimento);
				existe = true;
			}
			if (!existe) {
				consOK = false;
				existe = false;
			}
		}
		catch (SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoMapeada("",sqlE);
			return null;
		}
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if(!existe)
			throw new ExcecaoObjetoInexistente();
		return colecao;  
	}
	
	/**
	 * @param cod
	 * @return a descricao da forma de recebimento
	 */
	public String buscaDescForma(String cod)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	    
		// Fetches only a forma's description by reusing BUSCA_FORMA_RECBTO and reading its
		// DESCRICAO column; busca(Chave) calls it once per change-form row. The code arrives as
		// text and is parsed, so a non-numeric value ends as ExcecaoErroCAD and a missing row as
		// ExcecaoObjetoInexistente.
		String retorno = "";
		PreparedStatement psBusca=null;
		ResultSet resBusca=null;
    
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin =  stmtAutoBegin.getAutoBegin();
    
		boolean consOK = true;
		boolean existe = false;
    
		try {
			Connection con = stmtAutoBegin.getConnection();
			int codigo = Integer.parseInt(cod);
			psBusca = con.prepareStatement(getTemplate(BUSCA_FORMA_RECBTO));
			psBusca.setInt(1, codigo);
			resBusca = psBusca.executeQuery();
			if(resBusca.next()){
				retorno = resBusca.getString("DESCRICAO");
				existe = true;
			} else {
			    existe = false;
			}	
		}
		catch (SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoMapeada("",sqlE);
			return null;
		}
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if(!existe)
			throw new ExcecaoObjetoInexistente();
		return retorno;
	}
	
	/**
	 * Follows the same pattern as buscaCheque, over BUSCA_FORMA_RECBTO_POR_GENERICO. It returns
	 * shallow formas from getObjeto and raises ExcecaoObjetoInexistente when none match.
	 */
	public Collection buscaGenerico() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("RepositorioRecebimentosRelacional.buscaCheque : INICIO");
		FormasRecebimento formaRecebimento = null;
		Collection colecao = new Vector();
		PreparedStatement psBusca=null;
		ResultSet resBusca=null;
    
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin =  stmtAutoBegin.getAutoBegin();
    
		boolean consOK = true;
		boolean existe = false;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_FORMA_RECBTO_POR_GENERICO));
			resBusca = psBusca.executeQuery();
			while(resBusca.next()){
				formaRecebimento = getObjeto(resBusca);            
				colecao.add(formaRecebimento);
				existe = true;
			}
			if (!existe) {
				consOK = false;
				existe = false;
			}
		}
		catch (SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoMapeada("",sqlE);
			return null;
		}
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if(!existe)
			throw new ExcecaoObjetoInexistente();
		return colecao;  
	}
	
	/**
	 * Shallow list from BUSCA_FORMA_RECBTO_NAO_PARC, built by getObjeto like the other list
	 * methods. No rows means ExcecaoObjetoInexistente, and a SQL error handled without throwing
	 * returns null.
	 */
	public Collection buscaNaoParcelaveis() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {       
		FormasRecebimento formaRecebimento = null;  
		Collection colecao = new Vector();
		PreparedStatement psBusca=null;
		ResultSet resBusca=null;
    
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin =  stmtAutoBegin.getAutoBegin();
    
		boolean consOK = true;
		boolean existe = false;
    
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_FORMA_RECBTO_NAO_PARC));
			resBusca = psBusca.executeQuery();
			while(resBusca.next()) {
				formaRecebimento = getObjeto(resBusca);            
				colecao.add(formaRecebimento);
				existe = true;
			}
			if (!existe) {
				consOK = false;
				existe = false;
			}
		}
        catch (SQLException sqlE) {
        	getTratadorErrosSql().levantaExcecaoMapeada("",sqlE);
        	return null;
        }
		catch (Exception e) {
        	consOK = false;
        	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally {
	    	closeResultSet(resBusca);
	    	closeStatement(psBusca);
	  		procAutoBeginBusca(autoBegin, consOK);
		}
		if(!existe)
			throw new ExcecaoObjetoInexistente();
		return colecao;
	}
	
	/**
	 * Counterpart of buscaNaoParcelaveis over BUSCA_FORMA_RECBTO_PARC, with the same shallow
	 * objects and the same empty and error outcomes.
	 */
	public Collection buscaParcelaveis() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {       
		FormasRecebimento formaRecebimento = null;  
		Collection colecao = new Vector();
		PreparedStatement psBusca=null;
		ResultSet resBusca=null;
    
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin =  stmtAutoBegin.getAutoBegin();
    
		boolean consOK = true;
		boolean existe = false;
    
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_FORMA_RECBTO_PARC));
			resBusca = psBusca.executeQuery();
			while(resBusca.next()) {
				formaRecebimento = getObjeto(resBusca);            
				colecao.add(formaRecebimento);
				existe = true;
			}
			if (!existe) {
				consOK = false;
				existe = false;
			}
		}
        catch (SQLException sqlE) {
        	getTratadorErrosSql().levantaExcecaoMapeada("",sqlE);
        	return null;
        }
		catch (Exception e) {
        	consOK = false;
        	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally {
	    	closeResultSet(resBusca);
	    	closeStatement(psBusca);
	  		procAutoBeginBusca(autoBegin, consOK);
		}
		if(!existe)
			throw new ExcecaoObjetoInexistente();
		return colecao;
	}
	
	/**
	 * Draws the next value from the sequence identified by IDF_TB_RECEBIMENTOS on the write
	 * connection and returns it as decimal text; for example, 42 becomes "42". Any failure is
	 * wrapped in ExcecaoErroCAD.
	 */
	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			long idf = getProximoSequencial(IDF_TB_RECEBIMENTOS,con);
			return String.valueOf(idf);
		}
		catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
	}
	
	/**
	 * Same count check as consulta, but with CONS_FORMA_TEF. It returns true only when the first
	 * column of the first row is positive, and false for no row or a count of zero.
	 */
	public boolean consultaFormaTef(ChaveInteira chaveForma) throws ExcecaoErroCAD {
	    
		if (chaveForma == null)
			throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for Forma de Recebimento ChaveString in EXISTS operation"));
    
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
    
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin =  stmtAutoBegin.getAutoBegin();
        
		boolean consOK = true;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONS_FORMA_TEF));
			psConsulta.setInt(1, chaveForma.getValor());
			resConsulta = psConsulta.executeQuery();
            
			if (!resConsulta.next())
				return false;
			else
				return (resConsulta.getInt(1) > 0);
		}
		catch (SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoMapeada("",sqlE); // (Como nao esperamos nenhuma chave primaria, mando uma string nula)
		}
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return false;
	}
	
	/**
	 * Reports whether CONSULTA_FORMA_BORDERAVEL returns at least one row for the key; the row's
	 * contents are never read.
	 */
	public boolean consultaFormaBorderavel(Chave chave) throws ExcecaoErroCAD {
		if (chave == null)
			throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for Forma de Recebimento ChaveString in EXISTS operation"));
    
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
    
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin =  stmtAutoBegin.getAutoBegin();
        
		boolean consOK = true;
		boolean existe = false;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(CONS_FORMA_BORDERAVEL));
			// The key is bound through its toString, which must be a decimal integer. Any other
			// text raises NumberFormatException, which is wrapped in ExcecaoErroCAD.
			psConsulta.setInt(1, Integer.parseInt(chave.toString()));
			resConsulta = psConsulta.executeQuery();
            
			existe =resConsulta.next(); 
		}
		catch (SQLException sqlE) {
			// The flag is cleared before the handler runs. If the handler returns, existe is still
			// false and the method reports false.
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("",sqlE); // (Como nao esperamos nenhuma chave primaria, mando uma string nula)
		}
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return existe;
	}

	/**
	 * Returns each forma that BUSCA_COD_DESC_FORMAS_BORDERAVEIS lists, as Constante pairs of code
	 * and description in query order. No rows gives a zero-length array, not an exception. Every
	 * failure, including one from procAutoBeginBusca during cleanup, surfaces as
	 * ExcecaoConsultaBordero.
	 */
	public Constante[] getEstruturasTitulos() throws ExcecaoConsultaBordero {

		Constante[] retorno = null;
		PreparedStatement psBusca=null;
		ResultSet resBusca=null;
		boolean consOK = true;
    
		// Starts false and is read from the statement helper inside the try. If getting the helper
		// fails, procAutoBeginBusca still runs in finally, with false.
		boolean autoBegin =  false;
    
		try {
		    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		    autoBegin =  stmtAutoBegin.getAutoBegin();

			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate( BUSCA_COD_DESC_FORMAS_BORDERAVEIS));
			resBusca = psBusca.executeQuery();
			ArrayList arrayConstantes = new ArrayList();
			while(resBusca.next())
			{
			    arrayConstantes.add(new Constante(resBusca.getString("Codigo_Forma_Recb"),resBusca.getString("Descricao")));
			}
			
			retorno = new Constante[arrayConstantes.size()];
			// toArray fills the presized array, which yields a Constante[] rather than an
			// Object[], so the cast succeeds.
			retorno=(Constante[]) arrayConstantes.toArray(retorno);

		}
		catch (SQLException sqlE) {
			consOK = false;
			throw new ExcecaoConsultaBordero("",sqlE);
		}
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoConsultaBordero("",new ExcecaoLocal("",e));
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// An exception thrown from this finally block replaces any exception already leaving
			// the try.
			try{
			procAutoBeginBusca(autoBegin, consOK);
			}
			catch(Exception e){
				throw new ExcecaoConsultaBordero("",e);
			}
		}
		return retorno;
	}
}
