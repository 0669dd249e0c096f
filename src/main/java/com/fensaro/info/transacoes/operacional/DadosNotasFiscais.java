/*
 * Holds one day's first and last invoice numbers, their serie and their total value, in an object
 * persisted through the ObjectStore library. Each getter calls ObjectStore.fetch while
 * ODIObjectState is negative, and each setter calls ObjectStore.dirty when bit 2 of that state is
 * set. The fields are private, so outside code reaches them only through these methods.
 * initializeContents and flushContents copy the five persisted values to and from a GenericObject
 * by slot number, in the order DadosNotasFiscaisClassInfo lists them, and clearContents empties
 * them.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Essa classe armazena as informações dos números das notas fiscais emitidas
 * para um dia.
 */
public class DadosNotasFiscais implements Serializable, IPersistent {

    private String notaInicial;
    private String notaFinal;
    private String serie;
    private CSIBigDecimal totalValorNotas;
    /**
     * Taken from the HashPersistent counter at construction and stored in slot 1, so hashCode does
     * not depend on the field values.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode ();
    private transient ObjectReference ODIref;
    /**
     * Set by the store through ODIsetState. Getters fetch when it is negative, and setters report
     * dirty when bit 2 is set. This field and ODIref are transient, so Java serialization skips
     * them.
     */
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.transacoes.operacional.DadosNotasFiscais");

    /**
     * Construtor padrão da classe DadosNotasFiscais
     */
    public DadosNotasFiscais(){
        super();
        totalValorNotas = CSIBigDecimal.getZero();
        // Strings start empty rather than null and the total starts at zero, so the getters return
        // non-null values before any setter runs.
        notaInicial = "";
        notaFinal = "";
        serie = "";
        totalValorNotas = CSIBigDecimal.getZero();
    }

    /**
     * Instances are equal when notaInicial, notaFinal, serie and totalValorNotas all match under
     * Procedimentos.compara. The getters are used so a stored object is fetched before comparing.
     * A null or non-DadosNotasFiscais argument gives false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof DadosNotasFiscais)) {
            return false;
        }
        DadosNotasFiscais o2 = (DadosNotasFiscais) o;

        if (Procedimentos.compara(this.getNotaInicial(), o2.getNotaInicial())
        && Procedimentos.compara(this.getNotaFinal(), o2.getNotaFinal())
        && Procedimentos.compara(this.getSerie(), o2.getSerie())
        && Procedimentos.compara(this.getTotalValorNotas(), o2.getTotalValorNotas() ) ) {
            return true;
        }
        else {
            return false;
        }
    }

    /** Acessa a nota fiscal final do dia */
    public String getNotaFinal() {
    	// Fetch first so the field is filled from the store before it is returned.
    	if (ODIObjectState < 0) { ObjectStore.fetch (this); }
        return notaFinal;
    }
    /** Acessa a nota fiscal inicial do dia */
    public String getNotaInicial() {
    	if (ODIObjectState < 0) { ObjectStore.fetch (this); }
        return notaInicial;
    }
    /** Acessa a série das notas do dia */
    public String getSerie() {
    	if (ODIObjectState < 0) { ObjectStore.fetch (this); }
        return serie;
    }
    /** Acessa o valor total das notas do dia */
    public CSIBigDecimal getTotalValorNotas() {
    	if (ODIObjectState < 0) { ObjectStore.fetch (this); }
        return totalValorNotas;
    }

    /**
     * Manual check: builds two instances with identical values and compares them, then compares
     * one with itself. It then changes only the second one's serie to C-1 and compares again,
     * printing each result through CSIDebug.
     */
    public static void main(String[] args) {
        DadosNotasFiscais dados = new DadosNotasFiscais();
        dados.setNotaInicial("100");
        dados.setNotaFinal("200");
        dados.setSerie("D-1");
        dados.setTotalValorNotas(new CSIBigDecimal("3425.00"));

        CSIDebug.println("Número da nota inicial: "+dados.getNotaInicial());
        CSIDebug.println("Número da nota final: "+dados.getNotaFinal());
        CSIDebug.println("Série das notas: "+dados.getSerie());
        CSIDebug.println("Valor total das notas: "+dados.getTotalValorNotas());

        DadosNotasFiscais dados1 = new DadosNotasFiscais();
        dados1.setNotaInicial("100");
        dados1.setNotaFinal("200");
        dados1.setSerie("D-1");
        dados1.setTotalValorNotas(new CSIBigDecimal("3425.00"));
        CSIDebug.println("dados = dados1? "+(dados.equals(dados1)?"true":"false"));
        CSIDebug.println("dados = dados1? "+(dados.equals(dados)?"true":"false"));
        dados1.setSerie("C-1");

        CSIDebug.println("dados = dados1? "+(dados.equals(dados1)?"true":"false"));
    }
    /** Ajusta a nota fiscal final do dia */
    public void setNotaFinal(String nNotaFinal) {
        // Dirty is reported before the assignment so the store records that this object changed.
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty (this); }
        this.notaFinal = nNotaFinal;
    }
    /** Modifica a nota fiscal inicial do dia */
    public void setNotaInicial(String nNotaInicial) {
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty (this); }
        this.notaInicial = nNotaInicial;
    }
    /** Altera a série das notas do dia */
    public void setSerie(String nSerie) {
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty (this); }
        this.serie = nSerie;
    }
    /** Altera o valor total das notas do dia */
    public void setTotalValorNotas(CSIBigDecimal nTotal) {
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty (this); }
        nTotal.setScale(2,BigDecimal.ROUND_HALF_UP);
        this.totalValorNotas = nTotal;
    }

    public ObjectReference ODIgetRef () {
    	return ODIref;
    }
    	
    public void ODIsetRef (ObjectReference ref) {
    	ODIref = ref;
    }
    	
    public byte ODIgetState () {
    	return ODIObjectState;
    }
    	
    public void ODIsetState (byte state) {
    	ODIObjectState = state;
    }
    	
    /**
     * Fetches before copying so the clone holds loaded values. The copy then gets a new hash code
     * from the counter, no store reference and state 0, so it is not tied to the original's stored
     * object.
     */
    protected synchronized Object clone () throws CloneNotSupportedException {
    	if (ODIObjectState < 0) { ObjectStore.fetch (this); }
        DadosNotasFiscais theClone = (DadosNotasFiscais)super.clone ();
        theClone.ODITheHashCode = theClone.ODIComputeHashCode ();
        theClone.ODIref = null;
        theClone.ODIObjectState = 0;
        return theClone;
    }
    	
    /**
     * Fetches first because the hash code itself is persisted in slot 1 and must be loaded before
     * it is returned.
     */
    public int hashCode () {
    	if (ODIObjectState < 0) { ObjectStore.fetch (this); }
    	return ODITheHashCode;
    }

    private int ODIComputeHashCode () {
    	return HashPersistent.getNextHashCode ();
    }

    /**
     * Called by DadosNotasFiscaisClassInfo.create when the store builds an instance. Field
     * initializers still run and draw a new hash code, which initializeContents then replaces with
     * the stored one.
     */
    public DadosNotasFiscais (ClassInfo classInfo) {
    }
    public void initializeContents (GenericObject object) {
    	ClassInfo odiclass = myOdiClassInfoInstance;
    	// Slots 1 to 5 follow the order of the fields array in DadosNotasFiscaisClassInfo;
    	// reordering one side without the other would load values into the wrong fields.
    	ODITheHashCode = object.getIntField (1, odiclass);
    	notaInicial = object.getStringField (2, odiclass);
    	notaFinal = object.getStringField (3, odiclass);
    	serie = object.getStringField (4, odiclass);
    	totalValorNotas = (CSIBigDecimal)object.getClassField (5, odiclass);
    }

    public void flushContents (GenericObject object) {
    	ClassInfo odiclass = myOdiClassInfoInstance;
    	// Uses the same slot order as initializeContents so a flushed object reloads into the same
    	// fields.
    	object.setIntField (1, ODITheHashCode, odiclass);
    	object.setStringField (2, notaInicial, odiclass);
    	object.setStringField (3, notaFinal, odiclass);
    	object.setStringField (4, serie, odiclass);
    	object.setClassField (5, totalValorNotas, odiclass);
    }

    public void clearContents () {
    	// Every persisted field is reset, with the hash code set to 0 and the references to the
    	// strings and the total dropped.
    	ODITheHashCode = 0;
    	notaInicial = null;
    	notaFinal = null;
    	serie = null;
    	totalValorNotas = null;
    }
    
}
