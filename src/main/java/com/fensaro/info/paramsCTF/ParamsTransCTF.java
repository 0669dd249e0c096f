/*
 * Base transaction parameters for ParamsSolicitaCreditoLC and ParamsSolicitaReimpressaoCupomTroca,
 * kept as a com.odi persistent object. Before touching its field, every field getter calls
 * ObjectStore.fetch when ODIObjectState is negative. Every setter calls ObjectStore.dirty when the
 * bit with value 2 is set. initializeContents, flushContents and clearContents handle all eight
 * fields in the order of ParamsTransCTFClassInfo. getDado copies the current values into a
 * DadoParamsTransCTF, wrapping each one in a Dado holder.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;

public class ParamsTransCTF implements java.io.Serializable,
        com.odi.IPersistent {

    private int ODITheHashCode;
    private int numTransacao;
    private String operacao;
    private String numDocumento;
    private int codigoMoeda;
    private CSIBigDecimal valor;
    private ParametrosInternosCTF paramsInternos;
    /**
     * Neither constructor sets it; it stays null until setBit62, and getDado leaves it out while
     * null.
     */
    private String bit62;
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static com.odi.ClassInfo myOdiClassInfoInstance;

    /**
     * Used by the subclasses' no-argument constructors; it guarantees valor starts at zero rather
     * than null.
     */
    protected ParamsTransCTF() {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
        valor = CSIBigDecimal.getZero();
    }

    public ParamsTransCTF(int numTrans, String oper, String numDoc,
            int codMoeda, CSIBigDecimal valor,
            ParametrosInternosCTF paramsCTF) {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
        // This zero is replaced two lines below by the valor argument, so a null argument leaves
        // valor null and an unscaled one keeps its scale.
        this.valor = CSIBigDecimal.getZero();
        numTransacao = numTrans;
        operacao = oper;
        numDocumento = numDoc;
        codigoMoeda = codMoeda;
        this.valor = valor;
        paramsInternos = paramsCTF;
    }

    public String getBit62() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return bit62;
    }

    public int getCodigoMoeda() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return codigoMoeda;
    }

    /**
     * @return the DadoParamsTransCTF
     */
    public DadoParamsTransCTF getDado() {
        // Builds the transfer object field by field through the getters, so each read passes
        // through the fetch check.
        DadoParamsTransCTF dados = new DadoParamsTransCTF();
        // IMPORTANTE: O número de transação é obrigatório no objeto e deve
        // existir
        DadoInt dadoNumTransacao = new DadoInt();
        dadoNumTransacao.setValor(this.getNumTransacao());
        dados.setNumTransacao(dadoNumTransacao);

        // Reference fields are wrapped only when non-null, so a missing operacao, numDocumento,
        // valor, paramsInternos or bit62 leaves the matching DadoParamsTransCTF setter uncalled;
        // the two int fields are always wrapped, 0 included.
        if (this.getOperacao() != null) {
            DadoString dadoOperacao = new DadoString();
            dadoOperacao.setValor(this.getOperacao());
            dados.setOperacao(dadoOperacao);
        }
        if (this.getNumDocumento() != null) {
            DadoString dadoNumDocumento = new DadoString();
            dadoNumDocumento.setValor(this.getNumDocumento());
            dados.setNumDocumento(dadoNumDocumento);
        }

        // IMPORTANTE: O código da moeda é obrigatório no objeto e deve existir
        DadoInt dadoCodigoMoeda = new DadoInt();
        dadoCodigoMoeda.setValor(this.getCodigoMoeda());
        dados.setCodigoMoeda(dadoCodigoMoeda);

        if (this.getValor() != null) {
            DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
            dadoValor.setValor(this.getValor());
            dados.setValor(dadoValor);
        }
        if (this.getParamsInternos() != null) {
            DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
            dadoParamsInternos.setValor(this.getParamsInternos());
            dados.setParamsInternos(dadoParamsInternos);
        }
        if (this.getBit62() != null) {
            DadoString dadoBit62 = new DadoString();
            dadoBit62.setValor(this.getBit62());
            dados.setBit62(dadoBit62);
        }

        return dados;
    }

    public String getNumDocumento() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return numDocumento;
    }

    public int getNumTransacao() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return numTransacao;
    }

    public String getOperacao() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return operacao;
    }

    public ParametrosInternosCTF getParamsInternos() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return paramsInternos;
    }

    public CSIBigDecimal getValor() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return valor;
    }

    public void setBit62(String b) {
        // Same guard in every setter: when the state byte has the bit with value 2 set,
        // ObjectStore.dirty is called before the field changes.
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        bit62 = b;
    }

    public void setCodigoMoeda(int i) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        codigoMoeda = i;
    }

    public void setNumDocumento(String n) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        numDocumento = n;
    }

    public void setNumTransacao(int t) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        numTransacao = t;
    }

    public void setOperacao(String codOperacao) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        operacao = codOperacao;
    }

    public void setParametrosInternos(ParametrosInternosCTF params) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        paramsInternos = params;
    }

    public void setValor(CSIBigDecimal v) {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        // Rescales to two decimal places with setScale(2, 4); a null v throws NullPointerException
        // here, after the dirty call, leaving valor unchanged.
        valor = v.setScale(2, 4);
    }

    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference reference) {
        ODIref = reference;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }

    protected synchronized Object clone()
            throws CloneNotSupportedException {
        // Fetches before super.clone so the shallow copy takes the field values; the copy then
        // gets a fresh hash code, a null reference and state 0, while valor and paramsInternos
        // stay shared with the original.
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        ParamsTransCTF cloned = (ParamsTransCTF) super.clone();
        cloned.ODITheHashCode = cloned.ODIComputeHashCode();
        cloned.ODIref = null;
        cloned.ODIObjectState = 0;
        return cloned;
    }

    /**
     * Returns the number drawn at construction or restored by initializeContents, not one computed
     * from field values.
     */
    public int hashCode() {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    public void initializeContents(com.odi.GenericObject object) {
        com.odi.ClassInfo info = myOdiClassInfoInstance;
        // Indices 1 to 8 follow the fields array of ParamsTransCTFClassInfo, and flushContents
        // writes with the same numbering, so a new field must sit at the same position in all
        // three places.
        ODITheHashCode = object.getIntField(1, info);
        numTransacao = object.getIntField(2, info);
        operacao = object.getStringField(3, info);
        numDocumento = object.getStringField(4, info);
        codigoMoeda = object.getIntField(5, info);
        valor = (CSIBigDecimal) object.getClassField(6,
                info);
        paramsInternos = (ParametrosInternosCTF) object
                .getClassField(7, info);
        bit62 = object.getStringField(8, info);
    }

    public void flushContents(com.odi.GenericObject object) {
        com.odi.ClassInfo info = myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, info);
        object.setIntField(2, numTransacao, info);
        object.setStringField(3, operacao, info);
        object.setStringField(4, numDocumento, info);
        object.setIntField(5, codigoMoeda, info);
        object.setClassField(6, valor, info);
        object.setClassField(7, paramsInternos, info);
        object.setStringField(8, bit62, info);
    }

    public void clearContents() {
        // Resets every field, hash code included, to 0 or null; valor becomes null here, not zero
        // as in the other constructors.
        ODITheHashCode = 0;
        numTransacao = 0;
        operacao = null;
        numDocumento = null;
        codigoMoeda = 0;
        valor = null;
        paramsInternos = null;
        bit62 = null;
    }

    static {
        // Runs at class load, so the persistence hooks find the ClassInfo for this exact class
        // name in myOdiClassInfoInstance.
        myOdiClassInfoInstance = com.odi.ClassInfo
                .get("com.fensaro.info.paramsCTF.ParamsTransCTF");
    }

    public ParamsTransCTF(com.odi.ClassInfo info) {
        // Called by ParamsTransCTFClassInfo.create; it skips the zero default for valor, leaving
        // all data fields null or 0 until initializeContents runs.
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    }
}
