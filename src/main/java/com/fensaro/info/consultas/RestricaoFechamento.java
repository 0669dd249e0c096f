/*
 * Persistent record of one restriction found while closing a store's day, identified by store,
 * date, component and restriction type and carrying a set of problem strings. Each getter, and
 * each setter except setProblemasRestricoes, first checks ODIObjectState and fetches the contents
 * when it is negative. Each setter marks the object dirty before writing when bit 2 is set.
 * initializeContents and flushContents copy the six stored fields to and from a GenericObject by
 * index, in the order listed in RestricaoFechamentoClassInfo.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class RestricaoFechamento implements Serializable, Persistente, IPersistent {
    /**
     * Looked up by class name; initializeContents and flushContents pass it to every field access
     * on the container.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.RestricaoFechamento");
    /**
     * A negative value means the contents are not loaded yet and must be fetched; bit 2 set means
     * a write must first call ObjectStore.dirty. A new object starts at 0, so neither branch runs
     * for it.
     */
    public transient byte ODIObjectState;
    private transient ObjectReference ODIref;
    private ConjuntoString problemasRestricoes;
    private String componente;
    private String tipoRestricao;
    private Data data;
    /**
     * Codes for tipoRestricao; each constant's value is exactly its own name.
     */
    public static final String HORA_TRANSACAO_FX_MAIOR_FECHAMENTO_Z = "HORA_TRANSACAO_FX_MAIOR_FECHAMENTO_Z";
    private String loja;
    public static final String FUNDO_TROCO_FX_INVALIDO = "FUNDO_TROCO_FX_INVALIDO";
    public static final String FUNDO_TROCO_FZ_INVALIDO = "FUNDO_TROCO_FZ_INVALIDO";
    public static final String GT_DIA_ANTERIOR_FZ_INCONSISTENTE = "GT_DIA_ANTERIOR_FZ_INCONSISTENTE";
    public static final String GT_DIA_FZ_INCONSISTENTE = "GT_DIA_FZ_INCONSISTENTE";
    public static final String NUMERO_CUPOM_INICIAL_FZ_INVALIDO = "NUMERO_CUPOM_INICIAL_FZ_INVALIDO";
    public static final String QUANT_CANCELAMENTOS_FZ_INCONSISTENTE = "QUANT_CANCELAMENTOS_FZ_INCONSISTENTE";
    public static final String RECEBIMENTO_FX_DIFERENTE_TRANSACAO_FZ = "RECEBIMENTO_FX_DIFERENTE_TRANSACAO_FZ";
    public static final String RECEBIMENTO_FX_DIFERENTE_TRANSACAO_VENDA = "RECEBIMENTO_FX_DIFERENTE_TRANSACAO_VENDA";
    public static final String RECEBIMENTO_FX_NAO_EXISTE_TRANSACAO_FZ = "RECEBIMENTO_FX_NAO_EXISTE_TRANSACAO_FZ";
    public static final String RECEBIMENTO_FX_NAO_EXISTE_TRANSACAO_VENDA = "RECEBIMENTO_FX_NAO_EXISTE_TRANSACAO_VENDA";
    public static final String SANGRIA_FX_DIFERENTE_TRANSACAO_FZ = "SANGRIA_FX_DIFERENTE_TRANSACAO_FZ";
    public static final String SANGRIA_FX_NAO_EXISTE_TRANSACAO_FZ = "SANGRIA_FX_NAO_EXISTE_TRANSACAO_FZ";
    public static final String TOTAL_CLIENTES_FX_DIFERENTE_TRANSACAO_VENDA = "TOTAL_CLIENTES_FX_DIFERENTE_TRANSACAO_VENDA";
    public static final String TOTAL_CLIENTES_FZ_DIFERENTE_TOTAL_CLIENTES_FX = "TOTAL_CLIENTES_FZ_DIFERENTE_TOTAL_CLIENTES_FX";
    public static final String TOTAL_SANGRIA_INVALIDO = "TOTAL_SANGRIA_INVALIDO";
    public static final String VENDA_BRUTA_FZ_DIFERENTE_GT_DIA = "VENDA_BRUTA_FZ_DIFERENTE_GT_DIA";
    public static final String TRANSACOES_NAO_PROCESSADAS = "TRANSACOES_NAO_PROCESSADAS";
    public static final String BASE_RESUMOS_VAZIA = "BASE_RESUMOS_VAZIA";
    public static final String REPROCESSAMENTO = "REPROCESSAMENTO";
    public static final String SEM_FECHAMENTO_Z = "SEM_FECHAMENTO_Z";
    public static final String FECHAMENTO_FISCAL = "FECHAMENTO_FISCAL";

    /**
     * Leaves every field unset; RestricaoFechamentoClassInfo.create uses it to build an empty
     * instance that initializeContents later fills.
     */
    public RestricaoFechamento(ClassInfo odiClassInfo) {
    }

    public Chave getChave() {
        // Joins store, date text, component and type with no separator, and String.valueOf turns a
        // null store into the text "null". Example: store "01", component "CX1" and type
        // SEM_FECHAMENTO_Z give "01", then the date's text, then "CX1SEM_FECHAMENTO_Z".
        return new ChaveString(new StringBuffer(String.valueOf(getLoja())).append(getData()).append(getComponente()).append(getTipoRestricao()).toString());
    }

    public String getChaveString() {
        return getChave().toString();
    }

    public String getComponente() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return componente;
    }

    public String getTipoRestricao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tipoRestricao;
    }

    public void incluiProblemaRestricoes(String problema) {
        // Fetches first so the loaded set, rather than an unloaded field, receives the problem.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        problemasRestricoes.inclui(problema);
    }

    public void setProblemasRestricoes(ConjuntoString newProblemasRestricoes) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        problemasRestricoes = newProblemasRestricoes;
    }

    public RestricaoFechamento(String newLoja, Data newData, String newComp, String newTipo) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
        // The set is created before the setters run, so incluiProblemaRestricoes works on a new
        // object; the setters then run in this order and the first null argument throws, aborting
        // construction.
        problemasRestricoes = new ConjuntoString();
        setLoja(newLoja);
        setData(newData);
        setComponente(newComp);
        setTipoRestricao(newTipo);
    }

    public Data getData() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return data;
    }

    public String getLoja() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return loja;
    }

    public void setComponente(String newComponente) throws ExcecaoStringInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // A null component is rejected with code FEC17; setLoja, setData and setTipoRestricao make
        // the same check with the same code.
        if (newComponente != null) {
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            componente = newComponente;
        } else {
            throw new ExcecaoStringInvalido("FEC17", "", "Código do componente nulo");
        }
    }

    public void setData(Data newData) throws ExcecaoDataInvalida {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (newData != null) {
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            data = newData;
        } else {
            throw new ExcecaoDataInvalida("FEC17", "", "Data nula");
        }
    }

    public void setLoja(String newLoja) throws ExcecaoStringInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (newLoja != null) {
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            loja = newLoja;
        } else {
            throw new ExcecaoStringInvalido("FEC17", "", "Código da loja nulo");
        }
    }

    public void setTipoRestricao(String newTipoRestricao) throws ExcecaoStringInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (newTipoRestricao != null) {
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            tipoRestricao = newTipoRestricao;
        } else {
            throw new ExcecaoStringInvalido("FEC17", "", "Tipo da restricao nula");
        }
    }

    public ConjuntoString getProblemasRestricoes() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return problemasRestricoes;
    }

    /**
     * Drawn from a shared sequence when the object is created, not computed from its contents, so
     * two records with equal keys still hash differently; it is stored as field 1 so the value
     * survives a reload.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference ref) {
        ODIref = ref;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte newState) {
        ODIObjectState = newState;
    }

    /**
     * Fetches before copying so the clone gets loaded contents. super.clone is shallow, so the
     * copy shares the same ConjuntoString and Data objects; it is then detached with no reference,
     * state 0 and a fresh hash code.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        RestricaoFechamento ODIResult = (RestricaoFechamento) super.clone();
        ODIResult.ODITheHashCode = ODIResult.ODIComputeHashCode();
        ODIResult.ODIref = null;
        ODIResult.ODIObjectState = 0;
        return ODIResult;
    }

    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    public void initializeContents(GenericObject container) {
        ClassInfo classInfo = RestricaoFechamento.myOdiClassInfoInstance;
        // Indices 1 to 6 follow the order of the fields array in RestricaoFechamentoClassInfo;
        // changing one side without the other reads values into the wrong fields.
        ODITheHashCode = container.getIntField(1, classInfo);
        problemasRestricoes = (ConjuntoString) container.getClassField(2, classInfo);
        componente = container.getStringField(3, classInfo);
        tipoRestricao = container.getStringField(4, classInfo);
        data = (Data) container.getClassField(5, classInfo);
        loja = container.getStringField(6, classInfo);
    }

    public void flushContents(GenericObject container) {
        ClassInfo classInfo = RestricaoFechamento.myOdiClassInfoInstance;
        // Writes the same six fields at the same indices that initializeContents reads.
        container.setIntField(1, ODITheHashCode, classInfo);
        container.setClassField(2, problemasRestricoes, classInfo);
        container.setStringField(3, componente, classInfo);
        container.setStringField(4, tipoRestricao, classInfo);
        container.setClassField(5, data, classInfo);
        container.setStringField(6, loja, classInfo);
    }

    public void clearContents() {
        // Drops every stored value, including the hash code, until initializeContents runs again.
        ODITheHashCode = 0;
        problemasRestricoes = null;
        componente = null;
        tipoRestricao = null;
        data = null;
        loja = null;
    }
}
