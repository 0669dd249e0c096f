/*
 * Keeps the extra figures of a Z closing transaction in three persistent arrays indexed by fixed
 * slot constants, on top of what TransFechamentoZ already holds: sangria sets, sales and estorno
 * totals, cheque data, balances, printer timestamps, receipt XML and status codes. The constructor
 * builds the arrays through inicializaArrays. Every accessor calls ObjectStore.fetch(this) when
 * ODIObjectState is negative, then fetches the array before reading an element or marks it dirty
 * before writing one. getDados extends the parent's data object with the two sangria sets, each
 * turned into a DadoVetor. initializeContents, flushContents and clearContents move the three
 * arrays between the instance and ObjectStore's GenericObject, each passing on to the parent
 * afterwards.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Classe com os dados da transacao de fechamento Z
 */
public class TransFechamentoZExtensivel extends TransFechamentoZ {

	// Cria atributos estaticos responsaveis pelo tamanho dos arrays
	private static final int TAMANHO_ARRAY_OBJECT = 52;
	/**
	 * Four long slots, matching the highest long index LONG_POS_CODIGO_STATUS_RECIBO (3) plus one.
	 * Likewise TAMANHO_ARRAY_OBJECT is 52 because the last object index is 51. A new slot needs
	 * the matching size raised, or its index throws ArrayIndexOutOfBoundsException on arrays built
	 * by inicializaArrays.
	 */
	private static final int TAMANHO_ARRAY_LONG   = 4;
	/**
	 * One boolean slot, read and written only at POS_BOOL_GRAVA_DADOS_FISCAIS (0).
	 */
	private static final int TAMANHO_ARRAY_BOOLEAN   = 1;

	// Array de atributos boolean
	private boolean atributosBoolean[];

	// Array de atributos long
	private long atributosLong[];
	
	// Cria as constantes para guardar as posicoes de cada atributo no vetor de long
	private static final int INT_POS_CRO = 0;	
	/**
	 * The long array also keeps int values. setCro and setBancoLoja widen to long and their
	 * getters cast back with (int), so only values within the int range come back unchanged.
	 */
	private static final int LONG_POS_BANCOLOJA = 1;
	private static final int LONG_POS_MFD_DISPONIVEL = 2;
	/**
	 * Slot 3 is read and written only when the long array has at least four entries; see
	 * getCodigoStatusRecibo.
	 */
	private static final int LONG_POS_CODIGO_STATUS_RECIBO = 3;
	
	// Array de atributos object
	private Object atributosObject[];

	// Cria as constantes para guardar as posicoes de cada atributo no vetor de object
	private static final int OBJECT_POS_TOTAL_OPERADOR = 0;
	/**
	 * Slots 1 and 2 hold ConjuntoTotalRecebimento sets. inicializaArrays fills both with empty
	 * sets, and getDados turns each into a DadoVetor.
	 */
	private static final int OBJECT_POS_SANGRIA_CCB = 1;
	private static final int OBJECT_POS_SANGRIA_FINIVEST = 2;
	
	/**
	 * Most slots from 3 to 48 hold CSIBigDecimal values. The exceptions are slot 40 (a CSIVector),
	 * slot 47 (a String) and slot 48 (a ConjuntoTotalAnulaDevTroca). All start as null, so their
	 * getters return null until the matching setter runs.
	 */
	private static final int OBJECT_POS_TOTAL_VENDA_AVISTA_LOJA_CARTAO_DEBITO = 3;
	private static final int OBJECT_POS_TOTAL_VENDA_CARTAO_CREDITO = 4;
	private static final int OBJECT_POS_TOTAL_VENDA_AVISTA_DEPOSITO_CARTAO_DEBITO = 5;
	private static final int OBJECT_POS_TOTAL_ENTRADA_VENDA_APRAZO = 6;
	private static final int OBJECT_POS_TOTAL_RECEBIMENTOS_PRESTACAO = 7;
	private static final int OBJECT_POS_TOTAL_RECEBIMENTOS_JUROS_PRESTACAO = 8;
	private static final int OBJECT_POS_ESTORNO_VENDA_AVISTA_LOJA_CARTAO_DEBITO = 9;
	private static final int OBJECT_POS_ESTORNO_VENDA_CARTAO_CREDITO = 10;
	private static final int OBJECT_POS_ESTORNO_VENDA_AVISTA_DEPOSITO_CARTAO_DEBITO = 11;
	private static final int OBJECT_POS_ESTORNO_ENTRADA_VENDA_APRAZO = 12;
	private static final int OBJECT_POS_ESTORNO_PRESTACOES = 13;
	private static final int OBJECT_POS_ESTORNO_JUROS_PRESTACOES = 14;
	private static final int OBJECT_POS_QTDE_CHEQUES_PRE_DATADOS = 15;
	private static final int OBJECT_POS_TOTAL_CHEQUES_PRE_DATADOS = 16;
	private static final int OBJECT_POS_TOTAL_CHEQUES_AVISTA = 17;
	private static final int OBJECT_POS_DIFERENCA_CAIXA = 18;
	private static final int OBJECT_POS_TOTAL_DEPOSITO_CHEQUES = 19;
	private static final int OBJECT_POS_TOTAL_PARCELAS_CONSORCIO = 20;
	private static final int OBJECT_POS_ESTORNO_PARCELAS_CONSORCIO = 21;
	private static final int OBJECT_POS_TOTAL_TAXA_ADESAO = 22;
	private static final int OBJECT_POS_ESTORNO_TAXA_ADESAO = 23;
	private static final int OBJECT_POS_TOTAL_VENDA_APRAZO_SAIDA_LOJA = 24;
	private static final int OBJECT_POS_TOTAL_VENDA_APRAZO_CHEQUE_PRE = 25;
	private static final int OBJECT_POS_TOTAL_CARTA_CREDITO = 26;
	private static final int OBJECT_POS_ESTORNO_CARTA_CREDITO = 27;
	private static final int OBJECT_POS_TOTAL_GARANTIA_COMPLEMENTAR = 28;	
	private static final int OBJECT_POS_ESTORNO_GARANTIA_COMPLEMENTAR = 29;
	private static final int OBJECT_POS_TOTAL_PRESTACAO_GARANTIA_COMPLEMENTAR = 30;
	private static final int OBJECT_POS_ESTORNO_PRESTACAO_GARANTIA_COMPLEMENTAR = 31;
	private static final int OBJECT_POS_TOTAL_RECEBIMENTO_CONSORCIO = 32;
	private static final int OBJECT_POS_ESTORNO_RECEBIMENTO_CONSORCIO = 33;
	private static final int OBJECT_POS_TOTAL_RECEBIMENTO_EMPRESTIMO_PESSOAL = 34;
	private static final int OBJECT_POS_ESTORNO_RECEBIMENTO_EMPRESTIMO_PESSOAL = 35;
	private static final int OBJECT_POS_TOTAL_PRESTACAO_EMPRESTIMO_PESSOAL = 36;
	private static final int OBJECT_POS_ESTORNO_PRESTACAO_EMPRESTIMO_PESSOAL = 37;
	private static final int OBJECT_POS_TOTAL_RECEBIMENTO_ARRECADACAO = 38;
	private static final int OBJECT_POS_ESTORNO_RECEBIMENTO_ARRECADACAO = 39;
	private static final int OBJECT_POS_LISTA_DADOS_CHEQUE = 40;
	private static final int OBJECT_POS_SALDO_INICIAL = 41;
	private static final int OBJECT_POS_SALDO_FINAL = 42;
	private static final int OBJECT_POS_VALORJUROSPRESTACAO = 43;
	private static final int OBJECT_POS_TOTALESTORNOSCCB = 44;
	private static final int OBJECT_POS_TOTALRESSUPRIMENTO = 45;
	private static final int OBJECT_POS_TOTALVENDACARTAODEBITO = 46;
	private static final int OBJECT_POS_ULTIMO_COMPONENTE_DESTINO = 47;
	private static final int OBJECT_POS_TOTAIS_ANULA_DEV_TROCA = 48;
	/**
	 * Slots 49 to 51 are reached only through accessors that first check the array length. They
	 * return null or do nothing when the array is too short to contain the slot.
	 */
	private static final int POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM = 49;
	private static final int POS_OBJ_XML_REDUCAO_Z = 50;
	private static final int POS_OBJ_NUMERO_RECIBO_XML_REDUCAO_Z = 51;

	// Array de posicao dos booleanos	
	private static int POS_BOOL_GRAVA_DADOS_FISCAIS = 0;
	


	/**
	 * cria os arrays necesssarios
	 */
	public TransFechamentoZExtensivel(int numero, String pdv, Data data, int total, TotalDia totalDia, DadosFiscais dadosFiscais,
			CSIBigDecimal fundoTroco, String loja) 
	throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoUsuarioInvalido {
		// The parent constructor runs first. If it throws ExcecaoStringInvalido,
		// ExcecaoDataInvalida or ExcecaoUsuarioInvalido, construction fails before the arrays are
		// created.
		super(numero, pdv, data, total, totalDia, dadosFiscais, fundoTroco, loja);
		
		// Must follow super. Every accessor in this class dereferences the arrays, so an instance
		// whose arrays were never built throws NullPointerException on first use.
		inicializaArrays();
	}

	/**
	 * @return dado de com os dados do fechamento Z.OBS nao possui regra
	 */
	public DadosGerais getDados() {
		// Starts from the parent's data object and only adds to it. The cast requires the parent
		// to return a DadosTransFechamentoZ.
		DadosTransFechamentoZ dados = (DadosTransFechamentoZ) super.getDados();
		
		// A null set skips the block, and then setTotaisSangradosCCB is never called on dados. An
		// empty set still produces an empty DadoVetor. The getter is called a second time just
		// below, so the array is fetched twice.
		if (getTotalDiaSangriaCCB() != null){
			
			DadoVetor dadoVetorTotaisSangrados = new DadoVetor();
			Vector vectorTotaisSangrados = new Vector();
			DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrados;
			Enumeration enumerationTotaisSangrados = getTotalDiaSangriaCCB().elementos();
			
			while (enumerationTotaisSangrados.hasMoreElements()){
				dadoOpcaoVetorTotaisSangrados = new DadoOpcaoVetorTotalRecebimento();
				// Each element is cast to TotalRecebimento and wrapped in its own
				// DadoOpcaoVetorTotalRecebimento, in enumeration order. For a set of three totals
				// the vector ends with three wrappers in the same order. An element of another
				// type throws ClassCastException here.
				dadoOpcaoVetorTotaisSangrados.setValor((TotalRecebimento) enumerationTotaisSangrados.nextElement());
				vectorTotaisSangrados.add(dadoOpcaoVetorTotaisSangrados);
				
			}
			// The Vector is handed to the DadoVetor only after the loop, so the wrapper always
			// carries the complete list.
			dadoVetorTotaisSangrados.setValor(vectorTotaisSangrados);
			dados.setTotaisSangradosCCB(dadoVetorTotaisSangrados);
		}
		
		// Same conversion for the slot-2 set. getTotalDiaSangriaFinivest may rebuild a two-entry
		// attribute array while it runs, so getDados can change the persistent object even though
		// it only reads.
		if (getTotalDiaSangriaFinivest() != null){
			
			DadoVetor dadoVetorTotaisSangrados = new DadoVetor();
			Vector vectorTotaisSangrados = new Vector();
			DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrados;
			Enumeration enumerationTotaisSangrados = getTotalDiaSangriaFinivest().elementos();
			
			while (enumerationTotaisSangrados.hasMoreElements()){
				dadoOpcaoVetorTotaisSangrados = new DadoOpcaoVetorTotalRecebimento();
				dadoOpcaoVetorTotaisSangrados.setValor((TotalRecebimento) enumerationTotaisSangrados.nextElement());
				vectorTotaisSangrados.add(dadoOpcaoVetorTotaisSangrados);
				
			}
			dadoVetorTotaisSangrados.setValor(vectorTotaisSangrados);
			dados.setTotaisSangradosFinivest(dadoVetorTotaisSangrados);
		}
			
		// Returns the same object the parent produced, now carrying zero, one or two sangria
		// vectors.
		return dados;
	}

	/**
	 * @return retorna o objeto conjuntoTotalPermanente
	 */
	public TotalOperador getTotalOperadorPermanente() {

		// A negative ODIObjectState means the fields are not loaded yet. ObjectStore.fetch(this)
		// loads them before atributosObject is read.
		if (ODIObjectState < 0 )
			ObjectStore.fetch(this);
			
				// The local copy shadows the field. The array itself is fetched because
				// ObjectStore handles it as a separate object whose elements must be loaded before
				// they are read.
				Object atributosObject[] = this.atributosObject;
				ObjectStore.fetch(atributosObject);
		
		
		// Slot 0 is shared with getTotalOperador and setTotalOperador, which treat it as a
		// CSIBigDecimal. Whichever setter ran last decides which of the two getters can cast the
		// value without ClassCastException.
		return (TotalOperador) atributosObject[OBJECT_POS_TOTAL_OPERADOR];
	}

	/**
	 * Cria os arrays de atributos com os valores iniciais
	 */
	private void inicializaArrays() {
		// When bit value 2 of ODIObjectState is set, the instance itself is marked dirty before
		// its array references change, so the new arrays are recorded with it.
		if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);

			// Every element starts as null, so all value getters return null until their setter
			// runs.
			atributosObject = new Object[TAMANHO_ARRAY_OBJECT];
			ObjectStore.dirty(atributosObject);
			// dirty is called on the new array before each element write, once per assignment.
			atributosObject[OBJECT_POS_SANGRIA_CCB] = new ConjuntoTotalRecebimento();
			ObjectStore.dirty(atributosObject);
			// After construction both sangria slots hold empty sets. For new instances getDados
			// therefore emits two empty vectors instead of skipping them.
			atributosObject[OBJECT_POS_SANGRIA_FINIVEST] = new ConjuntoTotalRecebimento();
	
			// The four longs start at 0, so getCro, getBancoLoja, getMFDDisponivel and
			// getCodigoStatusRecibo return 0 until they are set.
			atributosLong = new long[TAMANHO_ARRAY_LONG];
			atributosBoolean = new boolean[TAMANHO_ARRAY_BOOLEAN];
			ObjectStore.dirty(atributosBoolean);
			// Saving fiscal data is on by default for new instances.
			atributosBoolean[POS_BOOL_GRAVA_DADOS_FISCAIS] = true;
	}

 
    /**
     * @param gravaDadosFiscais
     */
    public void setGravaDadosFiscais(boolean gravaDadosFiscais){
	    // Loads the instance if needed so that atributosBoolean refers to the stored array before
	    // it is marked dirty.
	    if (ODIObjectState < 0) ObjectStore.fetch(this);
	    // Marking the array dirty before the write lets ObjectStore keep the new flag.
	    ObjectStore.dirty(atributosBoolean);
	    atributosBoolean[POS_BOOL_GRAVA_DADOS_FISCAIS] = gravaDadosFiscais;
    }
    
    /**
     * @return gravaDadosFiscais, ou true se o array de booleanos nao existir
     */
    public boolean getGravaDadosFiscais(){
	    // this is fetched before the null check, so an instance that is not loaded yet is never
	    // mistaken for one without a boolean array.
	    if (ODIObjectState < 0) ObjectStore.fetch(this);
	    // A null boolean array yields true, the same default that inicializaArrays sets. This
	    // covers the state after clearContents and stored contents that carry no boolean array.
	    if (atributosBoolean != null) {
	        ObjectStore.fetch(atributosBoolean);
	    	return atributosBoolean[POS_BOOL_GRAVA_DADOS_FISCAIS];
	    }
	    else return true;
    }
	  
   
	/**
	 * @param totalOperadorPermanente
	 */
	public void setTotalOperadorPermanente(
			TotalOperador totalOperadorPermanente) {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
			// Every setter in this class marks the array dirty before assigning; a write without
			// it would not be recorded by ObjectStore.
			ObjectStore.dirty(atributosObject);
			atributosObject[OBJECT_POS_TOTAL_OPERADOR] = totalOperadorPermanente;
			
	}

	/**
	 * @return conjuntoSangriaCCB
	 */
	public ConjuntoTotalRecebimento getTotalDiaSangriaCCB(){
		
		
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);

			Object atributosObject[] = this.atributosObject;
			ObjectStore.fetch(atributosObject);

		
		// Returns the set in slot 1. For a new instance this is the empty set from
		// inicializaArrays, and it is null only if a caller stored null.
		return (ConjuntoTotalRecebimento) atributosObject[OBJECT_POS_SANGRIA_CCB];
	}

	/**
	 * @param totalSangria
	 */
	public void setTotalDiaSangriaCCB(ConjuntoTotalRecebimento totalSangria) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_SANGRIA_CCB] = totalSangria;
	}
	
	/**
	 * @return int contendo o valor do CRO lido da Impressora Fiscal
	 */
	public int getCro() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		long atributosLong[] = this.atributosLong;
		ObjectStore.fetch(atributosLong);
		// The long at slot 0 is narrowed with (int). setCro writes an int, so the value comes back
		// unchanged.
		return (int)atributosLong[INT_POS_CRO];
	}
    
	/**
	 * @return conjuntoSangriaFinivest
	 */
	public ConjuntoTotalRecebimento getTotalDiaSangriaFinivest() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		Object[] tempAtributosObject;
		
		// An attribute array of exactly two entries (slot 0 and the slot-1 set) is rebuilt with
		// three entries before slot 2 is read. Arrays of any other length are used as they are.
		if (atributosObject.length == 2) {
			// Substitui o array anterior por um de tamanho correto
			TotalOperador operador = (TotalOperador) getTotalOperadorPermanente();
			ConjuntoTotalRecebimento ccb = (ConjuntoTotalRecebimento) getTotalDiaSangriaCCB();
			// As in inicializaArrays, the instance is marked dirty when bit value 2 of
			// ODIObjectState is set, so the replaced field is recorded.
			if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

			// The new array keeps slots 0 and 1 and leaves slot 2 null, so on this path the method
			// returns null. Example: a stored array [operador, ccb] becomes [operador, ccb, null].
			tempAtributosObject = new Object[3];
			ObjectStore.dirty(tempAtributosObject);
			tempAtributosObject[0] = operador;
			ObjectStore.dirty(tempAtributosObject);
			tempAtributosObject[1] = ccb;
		    
				// The field now points to the three-entry array, which later calls see.
				atributosObject = tempAtributosObject;
		}
		// Reached on both paths. The array is fetched before slot 2 is read, as in the other
		// getters.
		tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		
		// For a new instance slot 2 holds the empty set made by inicializaArrays.
		return (ConjuntoTotalRecebimento) tempAtributosObject[2];
	}

	/**
	 * @param cro
	 */
	public void setCro(int cro) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosLong);
		// The int widens to long when stored; getCro narrows it back.
		atributosLong[INT_POS_CRO] = cro;
	}


	/**
	 * @param totalSangria
	 */
	public void setTotalDiaSangriaFinivest(ConjuntoTotalRecebimento totalSangria) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);		
		// Replaces the slot-2 set. If null is stored here, getDados skips the second sangria
		// vector.
		atributosObject[OBJECT_POS_SANGRIA_FINIVEST] = totalSangria;
	}

	/**
	 * @return totalDiferenca
	 */
	public CSIBigDecimal getDiferencaCaixa() {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);	

		
		// Returns null until setDiferencaCaixa stores a value, because inicializaArrays leaves
		// slot 18 empty.
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_DIFERENCA_CAIXA];
	}

	/**
	 * @param valor
	 */
	public void setDiferencaCaixa(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
        ObjectStore.dirty(atributosObject);		
         atributosObject[OBJECT_POS_DIFERENCA_CAIXA] = valor;
	}

	/**
	 * @return estornoCartaCredito
	 */
	public CSIBigDecimal getEstornoCartaCredito() {		

		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		
		// Slot 27 is independent of slot 26 read by getTotalCartaCredito. Each is stored and
		// returned as given, with no arithmetic between them.
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_CARTA_CREDITO];
	}

	/**
	 * @param valor
	 */
	public void setEstornoCartaCredito(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_ESTORNO_CARTA_CREDITO] = valor;
	}

	/**
	 * @return estornoEntradaVendaAPrazo
	 */
	public CSIBigDecimal getEstornoEntradaVendaAPrazo() {

		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_ENTRADA_VENDA_APRAZO];
	}

	/**
	 * @param valor
	 */
	public void setEstornoEntradaVendaAPrazo(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_ESTORNO_ENTRADA_VENDA_APRAZO] = valor;
	}

	/**
	 * @return estornoGarantiaComplementar
	 */
	public CSIBigDecimal getEstornoGarantiaComplementar() {

		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_GARANTIA_COMPLEMENTAR];
	}

	/**
	 * @param valor
	 */
	public void setEstornoGarantiaComplementar(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_GARANTIA_COMPLEMENTAR] = valor;
	}

	/**
	 * @return estornoJurosPrestacoes
	 */
	public CSIBigDecimal getEstornoJurosPrestacoes() {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_JUROS_PRESTACOES];
	}

	/**
	 * @param valor
	 */
	public void setEstornoJurosPrestacoes(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_JUROS_PRESTACOES] = valor;
	}

	/**
	 * @return estornoParcelasConsorcio
	 */
	public CSIBigDecimal getEstornoParcelasConsorcio() {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_PARCELAS_CONSORCIO];
	}

	/**
	 * @param valor
	 */
	public void setEstornoParcelasConsorcio(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_PARCELAS_CONSORCIO] = valor;
	}

	/**
	 * @return estornoPrestacaoEmprestimoPessoal
	 */
	public CSIBigDecimal getEstornoPrestacaoEmprestimoPessoal() {

		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_PRESTACAO_EMPRESTIMO_PESSOAL];
	}

	/**
	 * @param valor
	 */
	public void setEstornoPrestacaoEmprestimoPessoal(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_PRESTACAO_EMPRESTIMO_PESSOAL] = valor;
	}

	/**
	 * @return estornoPrestacaoGarantiaComplementar
	 */
	public CSIBigDecimal getEstornoPrestacaoGarantiaComplementar() {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_PRESTACAO_GARANTIA_COMPLEMENTAR];
	}

	/**
	 * @param valor
	 */
	public void setEstornoPrestacaoGarantiaComplementar(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_PRESTACAO_GARANTIA_COMPLEMENTAR] = valor;
	}

	/**
	 * @return estornoPrestacoes
	 */
	public CSIBigDecimal getEstornoPrestacoes() {

		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_PRESTACOES];
	}

	/**
	 * @param valor
	 */
	public void setEstornoPrestacoes(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_PRESTACOES] = valor;
	}

	/**
	 * @return estornoRecebimentoArrecadacao
	 */
	public CSIBigDecimal getEstornoRecebimentoArrecadacao() {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_RECEBIMENTO_ARRECADACAO];
	}

	/**
	 * @param valor
	 */
	public void setEstornoRecebimentoArrecadacao(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_RECEBIMENTO_ARRECADACAO] = valor;
	}

	/**
	 * @return estornoRecebimentoConsorcio
	 */
	public CSIBigDecimal getEstornoRecebimentoConsorcio() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_RECEBIMENTO_CONSORCIO];
	}

	/**
	 * @param valor
	 */
	public void setEstornoRecebimentoConsorcio(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_RECEBIMENTO_CONSORCIO] = valor;
	}

	/**
	 * @return estornoRecebimentoEmprestimoPessoal
	 */
	public CSIBigDecimal getEstornoRecebimentoEmprestimoPessoal() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_RECEBIMENTO_EMPRESTIMO_PESSOAL];
	}

	/**
	 * @param valor
	 */
	public void setEstornoRecebimentoEmprestimoPessoal(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_RECEBIMENTO_EMPRESTIMO_PESSOAL] = valor;
	}

	/**
	 * @return estornoTaxaAdesao
	 */
	public CSIBigDecimal getEstornoTaxaAdesao() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);			

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_TAXA_ADESAO];
	}

	/**
	 * @param valor
	 */
	public void setEstornoTaxaAdesao(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_ESTORNO_TAXA_ADESAO] = valor;
	}

	/**
	 * @return estornoVendaAVistaDepositoCartaoDebito
	 */
	public CSIBigDecimal getEstornoVendaAVistaDepositoCartaoDebito() {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_VENDA_AVISTA_DEPOSITO_CARTAO_DEBITO];
	}

	/**
	 * @param valor
	 */
	public void setEstornoVendaAVistaDepositoCartaoDebito(CSIBigDecimal valor) {
				
		if (ODIObjectState < 0) ObjectStore.fetch(this);	
        
   	    ObjectStore.dirty(atributosObject);
   	    atributosObject[OBJECT_POS_ESTORNO_VENDA_AVISTA_DEPOSITO_CARTAO_DEBITO] = valor;
	}

	/**
	 * @return estornoVendaAVistaLojaCartaoDebito
	 */
	public CSIBigDecimal getEstornoVendaAVistaLojaCartaoDebito() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_VENDA_AVISTA_LOJA_CARTAO_DEBITO];
	}

	/**
	 * @param valor
	 */
	public void setEstornoVendaAVistaLojaCartaoDebito(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		ObjectStore.dirty(atributosObject); 
		atributosObject[OBJECT_POS_ESTORNO_VENDA_AVISTA_LOJA_CARTAO_DEBITO] = valor;
	}

	/**
	 * @return estornoVendaCartaoCredito
	 */
	public CSIBigDecimal getEstornoVendaCartaoCredito() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_ESTORNO_VENDA_CARTAO_CREDITO];
	}

	/**
	 * @param valor
	 */
	public void setEstornoVendaCartaoCredito(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_ESTORNO_VENDA_CARTAO_CREDITO] = valor;
	}

	/**
	 * @return qtdeChequesPreDatados
	 */
	public CSIBigDecimal getQtdeChequesPreDatados() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		

		// The count is kept as a CSIBigDecimal in slot 15. The total in slot 16, returned by
		// getTotalChequesPreDatados, is set separately, and the two are not checked against each
		// other.
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_QTDE_CHEQUES_PRE_DATADOS];
	}

	/**
	 * @param valor
	 */
	public void setQtdeChequesPreDatados(CSIBigDecimal valor) {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_QTDE_CHEQUES_PRE_DATADOS] = valor;
	}

	/**
	 * @return totalCartaCredito
	 */
	public CSIBigDecimal getTotalCartaCredito() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);


		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_CARTA_CREDITO];
	}

	/**
	 * @param valor
	 */
	public void setTotalCartaCredito(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_CARTA_CREDITO] = valor;
	}

	/**
	 * @return totalChequesAVista
	 */
	public CSIBigDecimal getTotalChequesAVista() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);


		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_CHEQUES_AVISTA];
	}

	/**
	 * @param valor
	 */
	public void setTotalChequesAVista(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_CHEQUES_AVISTA] = valor;
	}

	/**
	 * @return totalChequesPreDatados
	 */
	public CSIBigDecimal getTotalChequesPreDatados() {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_CHEQUES_PRE_DATADOS];
	}

	/**
	 * @param valor
	 */
	public void setTotalChequesPreDatados(CSIBigDecimal valor) {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_TOTAL_CHEQUES_PRE_DATADOS] = valor;
	}

	/**
	 * @return totalDepositoCheques
	 */
	public CSIBigDecimal getTotalDepositoCheques() {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_DEPOSITO_CHEQUES];
	}

	/**
	 * @param valor
	 */
	public void setTotalDepositoCheques(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_DEPOSITO_CHEQUES] = valor;
	}

	/**
	 * @return totalEntradaVendaAPrazo
	 */
	public CSIBigDecimal getTotalEntradaVendaAPrazo() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_ENTRADA_VENDA_APRAZO];
	}

	/**
	 * @param valor
	 */
	public void setTotalEntradaVendaAPrazo(CSIBigDecimal valor) {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_ENTRADA_VENDA_APRAZO] = valor;
	}

	/**
	 * @return totalGarantiaComplementar
	 */
	public CSIBigDecimal getTotalGarantiaComplementar() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_GARANTIA_COMPLEMENTAR];
	}

	/**
	 * @param valor
	 */
	public void setTotalGarantiaComplementar(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_GARANTIA_COMPLEMENTAR] = valor;
	}

	/**
	 * @return totalOperador
	 */
	public CSIBigDecimal getTotalOperador() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		// Reads slot 0 as a CSIBigDecimal. getTotalOperadorPermanente reads the same slot as a
		// TotalOperador.
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_OPERADOR];
	}

	/**
	 * @param valor
	 */
	public void setTotalOperador(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);		
        // Overwrites slot 0 and replaces any TotalOperador stored through
        // setTotalOperadorPermanente.
        atributosObject[OBJECT_POS_TOTAL_OPERADOR] = valor;
	}

	/**
	 * @return totalParcelasConsorcio
	 */
	public CSIBigDecimal getTotalParcelasConsorcio() {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_PARCELAS_CONSORCIO];
	}

	/**
	 * @param valor
	 */
	public void setTotalParcelasConsorcio(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);	
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_TOTAL_PARCELAS_CONSORCIO] = valor;
	}

	/**
	 * @return totalPrestacaoEmprestimoPessoal
	 */
	public CSIBigDecimal getTotalPrestacaoEmprestimoPessoal() {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_PRESTACAO_EMPRESTIMO_PESSOAL];
	}

	/**
	 * @param valor
	 */
	public void setTotalPrestacaoEmprestimoPessoal(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_PRESTACAO_EMPRESTIMO_PESSOAL] = valor;
	}

	/**
	 * @return totalPrestacaoGarantiaComplementar
	 */
	public CSIBigDecimal getTotalPrestacaoGarantiaComplementar() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_PRESTACAO_GARANTIA_COMPLEMENTAR];
	}

	/**
	 * @param valor
	 */
	public void setTotalPrestacaoGarantiaComplementar(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_PRESTACAO_GARANTIA_COMPLEMENTAR] = valor;
	}

	/**
	 * @return totalRecebimentoArrecadacao
	 */
	public CSIBigDecimal getTotalRecebimentoArrecadacao() {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_RECEBIMENTO_ARRECADACAO];
	}

	/**
	 * @param valor
	 */
	public void setTotalRecebimentoArrecadacao(CSIBigDecimal valor) {	
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_RECEBIMENTO_ARRECADACAO] = valor;
	}

	/**
	 * @return totalRecebimentoConsorcio
	 */
	public CSIBigDecimal getTotalRecebimentoConsorcio() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);


		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_RECEBIMENTO_CONSORCIO];
	}

	/**
	 * @param valor
	 */
	public void setTotalRecebimentoConsorcio(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_RECEBIMENTO_CONSORCIO] = valor;
	}

	/**
	 * @return totalRecebimentoEmprestimoPessoal
	 */
	public CSIBigDecimal getTotalRecebimentoEmprestimoPessoal() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_RECEBIMENTO_EMPRESTIMO_PESSOAL];
	}

	/**
	 * @param valor
	 */
	public void setTotalRecebimentoEmprestimoPessoal(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_RECEBIMENTO_EMPRESTIMO_PESSOAL] = valor;
	}

	/**
	 * @return totalRecebimentoJurosPrestacoes
	 */
	public CSIBigDecimal getTotalRecebimentoJurosPrestacoes() {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_RECEBIMENTOS_JUROS_PRESTACAO];
	}

	/**
	 * @param valor
	 */
	public void setTotalRecebimentoJurosPrestacoes(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_RECEBIMENTOS_JUROS_PRESTACAO] = valor;
	}

	/**
	 * @return totalRecebimentoPrestacao
	 */
	public CSIBigDecimal getTotalRecebimentoPrestacoes() {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_RECEBIMENTOS_PRESTACAO];
	}

	/**
	 * @param valor
	 */
	public void setTotalRecebimentoPrestacoes(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);
        
        atributosObject[OBJECT_POS_TOTAL_RECEBIMENTOS_PRESTACAO] = valor;
	}

	/**
	 * @return totalTaxaAdesao
	 */
	public CSIBigDecimal getTotalTaxaAdesao() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_TAXA_ADESAO];
	}

	/**
	 * @param valor
	 */
	public void setTotalTaxaAdesao(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_TAXA_ADESAO] = valor;
	}

	/**
	 * @return totalVendaAPrazoChequePre
	 */
	public CSIBigDecimal getTotalVendaAPrazoChequePre() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_VENDA_APRAZO_CHEQUE_PRE];
	}

	/**
	 * @param valor
	 */
	public void setTotalVendaAPrazoChequePre(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_VENDA_APRAZO_CHEQUE_PRE] = valor;
	}

	/**
	 * @return totalVendaAPrazoSaidaloja
	 */
	public CSIBigDecimal getTotalVendaAPrazoSaidaloja() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_VENDA_APRAZO_SAIDA_LOJA];
	}

	/**
	 * @param valor
	 */
	public void setTotalVendaAPrazoSaidaloja(CSIBigDecimal valor) {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_VENDA_APRAZO_SAIDA_LOJA] = valor;
	}

	/**
	 * @return totalVendaAVistaDepositoCartaoDebito
	 */
	public CSIBigDecimal getTotalVendaAVistaDepositoCartaoDebito() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_VENDA_AVISTA_DEPOSITO_CARTAO_DEBITO];
	}

	/**
	 * @param valor
	 */
	public void setTotalVendaAVistaDepositoCartaoDebito(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		 ObjectStore.dirty(atributosObject);		
         atributosObject[OBJECT_POS_TOTAL_VENDA_AVISTA_DEPOSITO_CARTAO_DEBITO] = valor;
	}

	/**
	 * @return totalVendaAVistaLojaCartaoDebito
	 */
	public CSIBigDecimal getTotalVendaAVistaLojaCartaoDebito() {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_VENDA_AVISTA_LOJA_CARTAO_DEBITO];
	}

	/**
	 * @param valor
	 */
	public void setTotalVendaAVistaLojaCartaoDebito(CSIBigDecimal valor) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_VENDA_AVISTA_LOJA_CARTAO_DEBITO] = valor;
	}

	/**
	 * @return totalVendaCartaoCredito
	 */
	public CSIBigDecimal getTotalVendaCartaoCredito() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTAL_VENDA_CARTAO_CREDITO];
	}

	/**
	 * @param valor
	 */
	public void setTotalVendaCartaoCredito(CSIBigDecimal valor) {
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);			
		ObjectStore.dirty(atributosObject);		
        atributosObject[OBJECT_POS_TOTAL_VENDA_CARTAO_CREDITO] = valor;
	}

	/**
	 * @param listaDadosCheque A listaDadosCheque to set.
	 */
	public void setListaDadosCheque(CSIVector listaDadosCheque) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJECT_POS_LISTA_DADOS_CHEQUE] = listaDadosCheque;
	}

	/**
	 * @return Returns the listaDadosCheque.
	 */
	public CSIVector getListaDadosCheque() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		// Returns the CSIVector in slot 40, or null if setListaDadosCheque never ran.
		return (CSIVector) tempAtributosObject[OBJECT_POS_LISTA_DADOS_CHEQUE];
	}
	
    /**
     * The opening and closing balances live in slots 41 and 42. Each is stored and returned as
     * given; nothing here computes one from the other.
     */
    public void setSaldoInicial(CSIBigDecimal saldoInicial) {
    	if (ODIObjectState < 0) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_SALDO_INICIAL] = saldoInicial;
    }
    
    public CSIBigDecimal getSaldoInicial() {
    	if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_SALDO_INICIAL];
    }

    public void setSaldoFinal(CSIBigDecimal saldoFinal) {
    	if (ODIObjectState < 0) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_SALDO_FINAL] = saldoFinal;
    }

    public CSIBigDecimal getSaldoFinal() {
    	if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_SALDO_FINAL];
    }
   
	/**
	 * @param valorJurosPrestacao
	 */
	public void setValorJurosPrestacao(CSIBigDecimal valorJurosPrestacao) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_VALORJUROSPRESTACAO] = valorJurosPrestacao;	
	}
	
	/**
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorJurosPrestacao() {
		
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_VALORJUROSPRESTACAO];
	}
	
	public void setTotalEstornosCCB(CSIBigDecimal estornosCCB) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_TOTALESTORNOSCCB] = estornosCCB;	
	}
	
	public CSIBigDecimal getTotalEstornosCCB() {
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTALESTORNOSCCB];
	}
	
	public void setBancoLoja(int banco) {
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		// The bank code is widened to long; getBancoLoja casts it back to int.
		atributosLong[LONG_POS_BANCOLOJA] = (long)banco;
	}
	
	public int getBancoLoja() {		
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);

		long atributosLong[] = this.atributosLong;
		ObjectStore.fetch(atributosLong);
		// The (int) cast keeps only the low 32 bits, which matches what setBancoLoja stored.
		return (int)atributosLong[LONG_POS_BANCOLOJA];
	}

	public void setMFDDisponivel(long status) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		// Stored as a long without narrowing, so the whole long range comes back unchanged, unlike
		// the int-based slots 0 and 1.
		atributosLong[LONG_POS_MFD_DISPONIVEL] = status;
	}
	
	public long getMFDDisponivel() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		long atributosLong[] = this.atributosLong;
		ObjectStore.fetch(atributosLong);
		return atributosLong[LONG_POS_MFD_DISPONIVEL];
	}

	public void setTotalRessuprimento(CSIBigDecimal totalRessuprimento) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_TOTALRESSUPRIMENTO] = totalRessuprimento;		
	}
	
	public CSIBigDecimal getTotalRessuprimento() {
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTALRESSUPRIMENTO];
	}
	
	/**
	 * @param totalRessuprimento
	 */
	public void setTotalVendaCartaoDebito(CSIBigDecimal totalRessuprimento) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		ObjectStore.dirty(atributosObject);
        // Stores its argument in slot 46, which getTotalVendaCartaoDebito reads back.
        atributosObject[OBJECT_POS_TOTALVENDACARTAODEBITO] = totalRessuprimento;		
	}
	
	/**
	 * @return totalVendaCartaoDebito
	 */
	public CSIBigDecimal getTotalVendaCartaoDebito() {
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);

		return (CSIBigDecimal) tempAtributosObject[OBJECT_POS_TOTALVENDACARTAODEBITO];
	}
	
	public void setUltimoComponenteDestino(String pdv) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        ObjectStore.dirty(atributosObject);
        // Slot 47 keeps a String; getUltimoComponenteDestino casts it back to String.
        atributosObject[OBJECT_POS_ULTIMO_COMPONENTE_DESTINO] = pdv;
	}
	
	public String getUltimoComponenteDestino() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject = (Object[]) atributosObject;
		ObjectStore.fetch(tempAtributosObject);
		return (String)tempAtributosObject[OBJECT_POS_ULTIMO_COMPONENTE_DESTINO];
	}
	
	public void setConjuntoTotaisAnulaDevTroca(ConjuntoTotalAnulaDevTroca colecao) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
        ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_TOTAIS_ANULA_DEV_TROCA] = colecao;    		
	}
	
	/**
	 * @return conjunto de totais de anulacao, devolucao e troca, ou null em caso de erro
	 */
	public ConjuntoTotalAnulaDevTroca getConjuntoTotaisAnulaDevTroca() {
		// Any exception inside the try makes the getter return null instead of propagating it.
		// Examples are a ClassCastException for a value of another type, or an
		// ArrayIndexOutOfBoundsException on an array shorter than 49 entries.
		try {
			if (ODIObjectState < 0) ObjectStore.fetch(this);
			Object[] tempAtributosObject = (Object[]) atributosObject;
			ObjectStore.fetch(tempAtributosObject);
			return (ConjuntoTotalAnulaDevTroca) tempAtributosObject[OBJECT_POS_TOTAIS_ANULA_DEV_TROCA];
		}catch(Exception e) { return null; }
	}
	
	public Data getDataHoraImpressoraAberturaCupom() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject;
		Data dataHoraImpressoraAberturaCupom = null;
		
		// The test length - 1 >= 49 needs at least 50 entries. With 52 entries (new instances) 51
		// >= 49 passes. A three-entry array gives 2 >= 49, and the getter returns null without
		// fetching the array.
		if ( (atributosObject.length - 1 ) >= POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM) {
			tempAtributosObject = (Object[]) atributosObject;
			ObjectStore.fetch(tempAtributosObject);
			dataHoraImpressoraAberturaCupom = (Data)tempAtributosObject[POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM];
		}
		// Null either when the slot is missing or when it was never set; callers cannot tell the
		// two cases apart.
		return dataHoraImpressoraAberturaCupom;
	}
	
	public void setDataHoraImpressoraAberturaCupom(Data dataHoraImpressoraAberturaCupom) { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// On an array too short to hold slot 49 the value is dropped without error, so a later get
		// still returns null.
		if ( (atributosObject.length - 1 ) >= POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM] = dataHoraImpressoraAberturaCupom;
		}
	}
	
	public String getXmlReducaoZ() {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject;
		String xmlReducaoZ = null;

		// Needs at least 51 entries (50 + 1); otherwise null is returned.
		if( (atributosObject.length - 1 ) >= POS_OBJ_XML_REDUCAO_Z) {
			tempAtributosObject = (Object[]) atributosObject;
			ObjectStore.fetch(tempAtributosObject);		
			xmlReducaoZ = (String)tempAtributosObject[POS_OBJ_XML_REDUCAO_Z];
		}
		return xmlReducaoZ;
	}
	
	public void setXmlReducaoZ(String xmlReducaoZ) { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		// Skipped without error when slot 50 does not exist.
		if ( (atributosObject.length - 1 ) >= POS_OBJ_XML_REDUCAO_Z) {			
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_XML_REDUCAO_Z] = xmlReducaoZ;
		}
	}
	
	public String getNumeroReciboXmlReducaoZ() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object[] tempAtributosObject;
		String xmlReducaoZ = null;

		// Needs all 52 entries, the full size built by inicializaArrays.
		if( (atributosObject.length - 1 ) >= POS_OBJ_NUMERO_RECIBO_XML_REDUCAO_Z) {
			tempAtributosObject = (Object[]) atributosObject;
			ObjectStore.fetch(tempAtributosObject);		
			xmlReducaoZ = (String)tempAtributosObject[POS_OBJ_NUMERO_RECIBO_XML_REDUCAO_Z];
		}
		return xmlReducaoZ;
	}
	
	public void setNumeroReciboXmlReducaoZ(String xmlReducaoZ) { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		// The same silent skip applies to slot 51.
		if ( (atributosObject.length - 1 ) >= POS_OBJ_NUMERO_RECIBO_XML_REDUCAO_Z) {
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_OBJ_NUMERO_RECIBO_XML_REDUCAO_Z] = xmlReducaoZ;
		}
	}
	
	public long getCodigoStatusRecibo() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// 0 is returned when the long array has no slot 3, the same value a new instance holds
		// there.
		long codigoStatusRecibo = 0;
		
		// length - 1 >= 3 requires four longs. A long array of three entries gives 2 >= 3, so 0 is
		// returned without fetching the array.
		if( this.atributosLong.length - 1 >= LONG_POS_CODIGO_STATUS_RECIBO) {
			long atributosLong[] = this.atributosLong;
			ObjectStore.fetch(atributosLong);
			codigoStatusRecibo = atributosLong[LONG_POS_CODIGO_STATUS_RECIBO];
		}
		return codigoStatusRecibo;
	}
	
	public void setCodigoStatusRecibo(long codigoStatusRecibo) { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		// Writes only when slot 3 exists; otherwise the status code is dropped.
		if ( this.atributosLong.length - 1 >= LONG_POS_CODIGO_STATUS_RECIBO) {
			ObjectStore.dirty(atributosLong);
			atributosLong[LONG_POS_CODIGO_STATUS_RECIBO] = codigoStatusRecibo;
		}
	}
	
	// Bloco de metodo usados pelo ODI na persistencia dos objetos
	// START COPY
	public void initializeContents(GenericObject anotherGO) {
		// Field numbers 1, 2 and 3 in myOdiClassInfoInstance map to the boolean, long and object
		// arrays, and flushContents must use the same order. This class loads its own fields
		// before the parent loads its fields.
		atributosBoolean = (boolean[]) anotherGO.getArrayField(1, myOdiClassInfoInstance);
		atributosLong = (long[]) anotherGO.getArrayField(2, myOdiClassInfoInstance);
		atributosObject = (Object[]) anotherGO.getArrayField(3, myOdiClassInfoInstance);
		super.initializeContents(anotherGO);
	}

	public void flushContents(GenericObject anotherGO) {
		// Writes the arrays back under the same field numbers used by initializeContents, before
		// the parent writes its own fields.
		anotherGO.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);
		anotherGO.setArrayField(2, atributosLong, myOdiClassInfoInstance);			
		anotherGO.setArrayField(3, atributosObject, myOdiClassInfoInstance);		
		super.flushContents(anotherGO);

	}

	public void clearContents() {
		// With the references dropped, the arrays must be reloaded through initializeContents
		// before the accessors can use them again.
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}
	
	// END COPY

	// Bloco essencial para persistencia dos dados
	// START COPY
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel");
	/**
	 * Builds an empty instance from a ClassInfo for ObjectStore. It skips inicializaArrays, so the
	 * arrays stay null until initializeContents fills them.
	 */
	public TransFechamentoZExtensivel(ClassInfo anODIClassInfoInstance) {
		super(anODIClassInfoInstance);
	}
	/**
	 * Fixed serialization version. Changing it makes Java reject earlier serialized instances with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3977467859358213926L;
	// END COPY
	
	
}
