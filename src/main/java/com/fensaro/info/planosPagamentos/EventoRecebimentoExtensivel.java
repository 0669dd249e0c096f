/*
 * Adds extension attributes to EventoRecebimento, storing them as slots in three persistent arrays
 * (boolean, long and Object) indexed by the POS_ constants instead of as separate fields. Each
 * setter loads the object and grows the arrays through recriaAtributosArray when a stored array is
 * too short. It then marks the array dirty and writes the slot. Getters load the object and the
 * array, and the limit, cut and credit-product getters return -1, or "N" for validaLimite, when
 * the slot is absent. getDados copies the parent's data plus these attributes into a
 * DadosEventoRecebimento. flushContents and initializeContents map the three arrays to persistent
 * fields 1 to 3.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class EventoRecebimentoExtensivel extends EventoRecebimento {
	private static final long serialVersionUID = 4066463048164074125L;

	//Dynamic Attributes:
	private boolean atributosBoolean[];
	/**
	 * Index of the hidden-event flag in atributosBoolean.
	 */
	private static final int POS_BOOLEAN_EVTO_OCULTO = 0;
	
	/**
	 * The setters take int and the getters cast back to int, so each slot of this long array
	 * carries an int value.
	 */
	private long atributosLong[];
	private static final int POS_LONG_COD_MANUAL = 0;
	private static final int POS_LONG_TIPO_LIMITE = 1;
	private static final int POS_LONG_TIPO_CORTE = 2;
	private static final int POS_LONG_PRODUTO_CREDITO = 3;
	
	/**
	 * Object slots hold the operations set, the BIN set and the validate-limit string.
	 */
	private Object atributosObject[];
	private static final int POS_OPERACOES = 0;
	private static final int POS_BIN = 1;
	private static final int POS_VALIDA_LIMITE = 2;
	
    /**
     * Codes meant for setTipoLimite, each with a display description; nothing in this class checks
     * that a stored value is one of them.
     */
    public static final int TP_LIMITE_PARC_FACIL = 0;
    public static final String DESC_TP_LIMITE_PARC_FACIL = "Parcela Fácil";
    
    public static final int TP_LIMITE_ROTATIVO = 1;
    public static final String DESC_TP_LIMITE_ROTATIVO = "Rotativo";

    public static final int TP_LIMITE_PARC_FACIL_BAND = 2;
    public static final String DESC_TP_LIMITE_PARC_FACIL_BAND = "Parcela Facil Bandeirado";

    public static final int TP_LIMITE_ROTATIVO_BAND = 3;
    public static final String DESC_TP_LIMITE_ROTATIVO_BAND = "Rotativo Bandeirado";

    /**
     * Codes meant for setTipoCorte, each with a display description.
     */
    public static final int TP_CORTE_NAO_APLICA = 0;
    public static final String DESC_TP_CORTE_NAO_APLICA = "Não se aplica";

    public static final int TP_CORTE_ROTATIVO = 1;
    public static final String DESC_TP_CORTE_ROTATIVO = "Rotativo";

    public static final int TP_CORTE_BANDEIRADO = 2;
    public static final String DESC_TP_CORTE_BANDEIRADO = "Bandeirado";

    public static final int TP_CORTE_NOVO_ROTATIVO = 3;
    public static final String DESC_TP_CORTE_NOVO_ROTATIVO = "Novo Rotativo";

    
    public static final int EVENTO_CREDIT_SCORE = 3;

    /**
     * Looked up by class name; flushContents and initializeContents pass it when reading and
     * writing fields by number.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel");
/**
 * @return com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoOperacao
 */
public ConjuntoEventoRecebimentoOperacao getOperacoes() {
    // A negative state means the contents are not loaded yet, so the object is fetched before its
    // arrays are read; every accessor opens with this guard.
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    // The array is fetched on its own before its element is read.
    ObjectStore.fetch(atributosObject);
	// Yields null while no operations set has been assigned.
	return (ConjuntoEventoRecebimentoOperacao) atributosObject[POS_OPERACOES];	
}
/**
 * @param cjOperacao com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoOperacao
 */
public void setOperacao(ConjuntoEventoRecebimentoOperacao cjOperacao) throws ExcecaoObjetoJaExistente {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    // An object stored with a shorter array lacks this slot, so the arrays are rebuilt at full
    // size before the write.
    if (atributosObject.length <= POS_OPERACOES){
		recriaAtributosArray();
    }
    // Marked dirty before the write so the store saves the changed array.
    ObjectStore.dirty(this.atributosObject);
	this.atributosObject[POS_OPERACOES] = cjOperacao;
	
}
/**
 * @return com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoBin
 */
public ConjuntoEventoRecebimentoBin getBins() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    ObjectStore.fetch(atributosObject);
	return (ConjuntoEventoRecebimentoBin) atributosObject[POS_BIN];
	
}
/**
 * @param cjBin com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoBin
 */
public void setBin(ConjuntoEventoRecebimentoBin cjBin) throws ExcecaoObjetoJaExistente {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if (atributosObject.length <= POS_BIN){
		recriaAtributosArray();
    }
    ObjectStore.dirty(this.atributosObject);
	this.atributosObject[POS_BIN] = cjBin;
}
/**
 * @param nomeEvento
 *            java.lang.String
 * @param codigoEvento
 *            int
 * @param periodo
 *            com.fensaro.info.datas.Periodo
 */
public EventoRecebimentoExtensivel(String nomeEvento, int codigoEvento, Periodo periodo)
	throws com.fensaro.info.tiposGerais.ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido {
	super(nomeEvento, codigoEvento, periodo);
	inicializaAtributosFisicos();
}

public EventoRecebimentoExtensivel() {
    inicializaAtributosFisicos();
}


public int getCodigoManual() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    ObjectStore.fetch(atributosLong);
    // Returns 0 for a slot never written, because new long arrays start zeroed.
    return (int)atributosLong[POS_LONG_COD_MANUAL];
}
/**
 * @param codMan int
 */
public void setCodigoManual(int codMan) {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if (atributosLong.length <= POS_LONG_COD_MANUAL){
        recriaAtributosArray();
    }
    ObjectStore.dirty(this.atributosLong);
	this.atributosLong[POS_LONG_COD_MANUAL] = codMan;
}

public int getTipoLimite() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }

    // A null or too-short array gives -1 instead of an index error; for example, with length 1 the
    // test 1 - 1 = 0 < 1 holds and -1 is returned.
    if (this.atributosLong == null || atributosLong.length - 1 < POS_LONG_TIPO_LIMITE) {
        return -1;        
    }
    
    ObjectStore.fetch(atributosLong);
	return (int)atributosLong[POS_LONG_TIPO_LIMITE];
	
}
/**
 * @param tipoLimite int
 */
public void setTipoLimite(int tipoLimite) {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if (atributosLong.length <= POS_LONG_TIPO_LIMITE){
        recriaAtributosArray();
    }
    ObjectStore.dirty(this.atributosLong);
	this.atributosLong[POS_LONG_TIPO_LIMITE] = tipoLimite;
}

public int getTipoCorte() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }

    if (this.atributosLong == null || atributosLong.length - 1 < POS_LONG_TIPO_CORTE) {
        return -1;        
    }
    
    ObjectStore.fetch(atributosLong);
	return (int)atributosLong[POS_LONG_TIPO_CORTE];
}
/**
 * @param tipoCorte int
 */
public void setTipoCorte(int tipoCorte) {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if (atributosLong.length <= POS_LONG_TIPO_CORTE){
        recriaAtributosArray();
    }
    ObjectStore.dirty(this.atributosLong);
	this.atributosLong[POS_LONG_TIPO_CORTE] = tipoCorte;
}

public int getProdutoCredito() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }

    if (this.atributosLong == null || atributosLong.length - 1 < POS_LONG_PRODUTO_CREDITO) {
        return -1;
    }
    
    ObjectStore.fetch(atributosLong);
	return (int)atributosLong[POS_LONG_PRODUTO_CREDITO];
}
/**
 * @param produtoCredito int
 */
public void setProdutoCredito(int produtoCredito) {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if (atributosLong.length <= POS_LONG_PRODUTO_CREDITO){
        recriaAtributosArray();        
    }
    ObjectStore.dirty(this.atributosLong);
	this.atributosLong[POS_LONG_PRODUTO_CREDITO] = produtoCredito;
}

public String getValidaLimite() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    // With no third object slot the method defaults to "N"; a slot that exists but was never set
    // returns null.
    if (this.atributosObject == null || atributosObject.length - 1 < POS_VALIDA_LIMITE) {
        return "N";
    }
    ObjectStore.fetch(atributosObject);
    return (String) atributosObject[POS_VALIDA_LIMITE];
}

public void setValidaLimite(String validaLimite) {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if (this.atributosObject.length <= POS_VALIDA_LIMITE){
        recriaAtributosArray();
    }
    ObjectStore.dirty(this.atributosObject);
    this.atributosObject[POS_VALIDA_LIMITE] = validaLimite;
}


/**
 * @return boolean
 */
public boolean getEventoOculto() {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    ObjectStore.fetch(atributosBoolean);
	return atributosBoolean[POS_BOOLEAN_EVTO_OCULTO];
}
/**
 * @param eventoOculto
 *            boolean
 */
public void setEventoOculto(boolean eventoOculto) {
    if (ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    if (atributosBoolean.length <= POS_BOOLEAN_EVTO_OCULTO) {
        recriaAtributosArray();
    }
    ObjectStore.dirty(this.atributosBoolean);
	this.atributosBoolean[POS_BOOLEAN_EVTO_OCULTO] = eventoOculto;
}
/**
 * Recria os arrays de atributos com o tamanho atual, copiando os valores
 * ja gravados nos arrays anteriores.
 */
private void recriaAtributosArray() {
	// Clones the current arrays and replaces them with fresh ones at the sizes set in
	// inicializaAtributosFisicos. It then copies the old values back by index. Slots beyond the
	// old length stay null, false or 0. For example, a long array of length 2 becomes length 4,
	// and positions 2 and 3 read 0 afterwards.
	Object[] atributosObjectOld = null;
	boolean[] atributosBooleanOld = null;
	long[] atributosLongOld = null;
	
	if (ODIObjectState < 0) {
	    ObjectStore.fetch(this);
	}
	
	// The clones are taken before inicializaAtributosFisicos overwrites the fields, which would
	// otherwise lose the stored values.
	atributosObjectOld = this.atributosObject.clone();
	atributosBooleanOld = this.atributosBoolean.clone();
	atributosLongOld = this.atributosLong.clone();
	

	inicializaAtributosFisicos();

	if (atributosObjectOld != null) {
	    for (int i = 0; i < atributosObjectOld.length; i++){
	        // On each copy the old array is fetched and the new one marked dirty, so the value is
	        // read from loaded data and the copy is persisted.
	        ObjectStore.fetch(atributosObjectOld);
	        ObjectStore.dirty(atributosObject);
	        atributosObject[i] = atributosObjectOld[i];
	    }
	}
	
	if (atributosBooleanOld != null) {
	    for (int i = 0; i < atributosBooleanOld.length; i++){
	        ObjectStore.fetch(atributosBooleanOld);
	        ObjectStore.dirty(atributosBoolean);
	        atributosBoolean[i] = atributosBooleanOld[i];
	    }
	}

	if (atributosLongOld != null) {
	    for (int i = 0; i < atributosLongOld.length; i++){
	        ObjectStore.fetch(atributosLongOld);
	        ObjectStore.dirty(atributosLong);
	        atributosLong[i] = atributosLongOld[i];
	    }
	}
	
}

private void inicializaAtributosFisicos() {
    // When bit 2 of the state is set, the object is marked dirty before its array fields are
    // replaced.
    if ((ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    // Sizes match the POS_ constants: three object slots, one boolean and four longs.
    atributosObject = new Object[3];
    atributosBoolean = new boolean[1];
    atributosLong = new long[4];
}
    /**
    * Retorna um <tt>DadosEventoRecebimento</tt> contendo os dados
    * deste objeto.
    */
    public DadosGerais getDados() {
        // Starts from the parent's data, and the cast relies on the parent returning a
        // DadosEventoRecebimento.
        DadosEventoRecebimento dados = (DadosEventoRecebimento) super.getDados();

        /* Adiciona as informacoes de Formas/Autirizadoras */
        if (getFormasAutorizadora() != null) {

            DadoVetor cfas = new DadoVetor();
            Vector vcfas = new Vector();
            // Each authorizing form becomes a DadoFormaAutorizadora carrying its form and
            // authorizer keys, their names, and a copy of its card-type codes.
            Enumeration ecfas = getFormasAutorizadora().elementos();
            while (ecfas.hasMoreElements()) {
                DadoOpcaoVetorFormaAutorizadora dOpcaoVetorFormaAutoriz = new DadoOpcaoVetorFormaAutorizadora();
                FormaAutorizadoraExtensivel formaAutoriz = (FormaAutorizadoraExtensivel) ecfas.nextElement();
                DadoFormaAutorizadora dFormaAutoriz = new DadoFormaAutorizadora();
                DadoChaveInteira dci = new DadoChaveInteira();
                dci.setValor(formaAutoriz.getForma());
                DadoChaveString dcs = new DadoChaveString();
                dcs.setValor(formaAutoriz.getAutorizadora());
                dFormaAutoriz.setForma(dci);
                dFormaAutoriz.setAutorizadora(dcs);
                dFormaAutoriz.setDescAutorizadora(formaAutoriz.getNomeAutorizadora());
                dFormaAutoriz.setDescForma(formaAutoriz.getNomeForma());
                
                // Percorrendo o CSIVector para adicionar os Tipos de Cartão
                // ao Dado FormaAutorizadoraExtensivel
                CSIVector vetorEventos = formaAutoriz.getCodTipoCartao();
                Vector vetor = new Vector();
                for (int i = 0; i < vetorEventos.size(); i++) {
                    // Card-type codes are read as Strings and copied into a plain Vector for the
                    // DadoVetor.
                    String v = (String) vetorEventos.get(i);
                    vetor.add(v);
                }    
                DadoVetor dadoVet = new DadoVetor();
                dadoVet.setValor(vetor);
                dFormaAutoriz.setCodTipoCartao(dadoVet);
                dOpcaoVetorFormaAutoriz.setValor(dFormaAutoriz);

                vcfas.addElement(dOpcaoVetorFormaAutoriz);
            }
            cfas.setValor(vcfas);
            dados.setFormasAutorizadora(cfas);
        }
        
        DadoInt codManual = new DadoInt();
        codManual.setValor(this.getCodigoManual());
        dados.setCodigoManual(codManual);
        
        DadoBoolean evOculto = new DadoBoolean();
        evOculto.setValor(this.getEventoOculto());
        dados.setOculto(evOculto);
        
        DadoVetor bins = new DadoVetor();
        // With a null or empty BIN set, the DadoVetor is still attached but has no value set.
        if (this.getBins() != null && this.getBins().tamanho() > 0) {
            Vector vBins = new Vector();    
            Enumeration eBins = this.getBins().elementos();
            while (eBins.hasMoreElements()){
                EventoRecebimentoBin evRecBin = (EventoRecebimentoBin) eBins.nextElement();
                vBins.add(evRecBin);
            }
            bins.setValor(vBins);
        }
        
        dados.setBins( bins);

        DadoVetor operacoesPDV = new DadoVetor();
        // The operations set follows the same rule: the vector is filled only when the set is
        // non-null and non-empty.
        if (this.getOperacoes() != null && this.getOperacoes().tamanho() > 0) {
            Vector vOperacoes = new Vector();    
            Enumeration eOperacoes = this.getOperacoes().elementos();
            while (eOperacoes.hasMoreElements()){
                EventoRecebimentoOperacao evRecOp = (EventoRecebimentoOperacao) eOperacoes.nextElement();
                vOperacoes.add(evRecOp);
            }
            operacoesPDV.setValor(vOperacoes);
        }
        
        dados.setOperacoesPDV( operacoesPDV);
        
        DadoInt dadoTipoLimite = new DadoInt();
        // A missing slot arrives here as -1 and is passed on unchanged; the cut and credit-product
        // values work the same way.
        int tipoLimite = this.getTipoLimite();
        dadoTipoLimite.setValor(tipoLimite);
        dados.setTipoLimite(dadoTipoLimite);

        DadoInt dadoTipoCorte = new DadoInt();
        int tipoCorte = this.getTipoCorte();
        dadoTipoCorte.setValor(tipoCorte);
        dados.setTipoCorte(dadoTipoCorte);

        DadoString dadoValidaLimite = new DadoString();
        String validaLimite = this.getValidaLimite();
        dadoValidaLimite.setValor(validaLimite);
        dados.setValidaLimite(dadoValidaLimite);

        DadoInt dadoProdutoCredito = new DadoInt();
        int produtoCredito = this.getProdutoCredito();
        dadoProdutoCredito.setValor(produtoCredito);
        dados.setProdutoCredito(dadoProdutoCredito);
        
        return dados;
    }
    
    
	/**
	 * After the parent's touch, reads the flag and manual code, touches the BIN and operation
	 * sets, then calls touchPDV, so these parts are loaded together.
	 */
	public void touch() {
		super.touch();
		getEventoOculto();
		getCodigoManual();
		
		getBins().touch();
		getOperacoes().touch();
		
		touchPDV();
	}
	
    
    public void clearContents() {
        // Drops the array references before the parent clears its own fields.
        this.atributosBoolean = null;
        this.atributosLong = null;
        this.atributosObject = null;
        
        super.clearContents();
        
    }
    
    
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
        // Field numbers 1 to 3 follow the order of the fields array in
        // EventoRecebimentoExtensivelClassInfo; changing either side alone would mismatch them.
        object.setArrayField(1, this.atributosBoolean, myOdiClassInfo);
        object.setArrayField(2, this.atributosLong, myOdiClassInfo);
        object.setArrayField(3, this.atributosObject, myOdiClassInfo);
        
        super.flushContents(object);
    }
    
    /**
     * Used by EventoRecebimentoExtensivelClassInfo.create; the arrays stay unset until
     * initializeContents fills them from the stored object.
     */
    public EventoRecebimentoExtensivel( ClassInfo classInfo) {
        super( classInfo);
    }
    
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfo = myOdiClassInfoInstance;
        // Reads fields in the same numbering that flushContents writes, then lets the parent load
        // its own fields.
        this.atributosBoolean = (boolean[])object.getArrayField(1, myOdiClassInfo);
        this.atributosLong = (long[])object.getArrayField(2, myOdiClassInfo);
        this.atributosObject = (Object[])object.getArrayField(3, myOdiClassInfo);
        
        super.initializeContents(object);
    }

}
