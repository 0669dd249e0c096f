/*
 * Holds one history record of a task run, made of a realization date and a list of information
 * strings, and stores it through the com.odi object store. Getters call ObjectStore.fetch while
 * ODIObjectState is negative. Setters also call ObjectStore.dirty when bit 2 of that state is set,
 * before they change a field. initializeContents and flushContents copy the three persistent
 * fields from and to a GenericObject by position 1 to 3. The hash code comes from HashPersistent
 * when the object is built and does not depend on its contents.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class HistoricoTarefa implements Serializable, IPersistent
{

    private String[] listaInformacoesHistorico;
    private Data dataHoraRealizacaoTarefa;

    // codigo para a ODB 
    private transient ObjectReference ODIref;
    /**
     * Read by every accessor: a negative value makes it fetch the contents first, and bit value 2
     * makes a setter mark the object dirty before it writes.
     */
    public transient byte ODIObjectState;
    /**
     * Stored as persistent field 1, so hashCode keeps the same value after the object is reloaded.
     */
    private int ODITheHashCode;


    /**
     * A null date is rejected through the setter with ExcecaoDataHoraInvalida before the list is
     * stored. The list reference is kept as given, not copied.
     */
    public HistoricoTarefa( Data dataRealizacao, String[] listaInformacoesHistorico ) throws ExcecaoDataHoraInvalida{
        ODITheHashCode = HashPersistent.getNextHashCode();

        try {
            setDataHoraRealizacaoTarefa( dataRealizacao );
        } catch (ExcecaoDataHoraInvalida edhi) {

            throw edhi;
        }
        this.listaInformacoesHistorico = listaInformacoesHistorico;
    }

    /**
     * Copies the source's list element by element into a new array of the same length, and copies
     * the date through Data's copy constructor; the copy gets a new hash code. A null source, or a
     * source whose list or date is null, throws NullPointerException.
     */
    public HistoricoTarefa( HistoricoTarefa h ) {
        
        // codigo para a ODB 
        String[] ULTIMAbuscada = null;
        String[] ULTIMAalterada = null;

        
        ODITheHashCode = HashPersistent.getNextHashCode();
        String[] listaAuxiliar = h.getListaInformacoesHistorico();
        listaInformacoesHistorico = new String[listaAuxiliar.length];
        for (int i = 0; i < listaAuxiliar.length; i++ ) {
            // codigo para a ODB 
            if ( listaAuxiliar != ULTIMAbuscada ) {
                ObjectStore.fetch( listaAuxiliar );
                ULTIMAbuscada = listaAuxiliar;
            }
            String informacao = listaAuxiliar[ i ];
            if ( listaInformacoesHistorico != ULTIMAalterada ) {
                ObjectStore.dirty( listaInformacoesHistorico );
                ULTIMAalterada = listaInformacoesHistorico;
            }
            listaInformacoesHistorico[ i ] = informacao;
        }

        dataHoraRealizacaoTarefa = new Data( h.getDataHoraRealizacaoTarefa() );
    }

    public Data getDataHoraRealizacaoTarefa() {
        // codigo para a ODB 
        if(ODIObjectState < 0) ObjectStore.fetch(this);

        return dataHoraRealizacaoTarefa;
    }

    public String[] getListaInformacoesHistorico() {
        // codigo para a ODB 
        if(ODIObjectState < 0) ObjectStore.fetch(this);

        return listaInformacoesHistorico;
    }

    /**
     * The null check runs before the dirty mark, so a rejected date leaves both the field and the
     * store state unchanged.
     */
    public void setDataHoraRealizacaoTarefa( Data data ) throws ExcecaoDataHoraInvalida {
        // codigo para a ODB 
        if(ODIObjectState < 0) ObjectStore.fetch(this);

        if( data == null )
            throw new ExcecaoDataHoraInvalida();

        // codigo para a ODB 
        if( ( ODIObjectState & 2 ) != 0 ) ObjectStore.dirty(this);
        dataHoraRealizacaoTarefa = data;
    }

    public void setListaInformacoesHistorico( String[] listaInformacoes ) {
        // codigo para a ODB 
        if(ODIObjectState < 0) ObjectStore.fetch(this);

        if( ( ODIObjectState & 2 ) != 0 ) ObjectStore.dirty(this);
        listaInformacoesHistorico = listaInformacoes;
    }
    
    /**
     * Looked up by class name when the class loads; initializeContents and flushContents pass it
     * with each field index.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tarefas.HistoricoTarefa");

    /**
     * Resets every persistent field, including the hash code, which becomes 0.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        listaInformacoesHistorico = null;
        dataHoraRealizacaoTarefa = null;
    }


    
    public ObjectReference ODIgetRef()
    {
        return this.ODIref;
    }


    public void ODIsetRef(ObjectReference theRef)
    {
        this.ODIref = theRef;
    }


    public byte ODIgetState()
    {
        return this.ODIObjectState;
    }


    public void ODIsetState(byte theState)
    {
        this.ODIObjectState = theState;
    }


    /**
     * super.clone makes a shallow copy, so the list and the date stay shared with the original.
     * The clone gets a new hash code, no store reference and state 0, so it is not tied to the
     * stored object.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
      // codigo para a ODB 
      if(ODIObjectState < 0) ObjectStore.fetch(this);


        HistoricoTarefa cloned;
        cloned = (HistoricoTarefa) super.clone();
        cloned.ODITheHashCode = cloned.ODIComputeHashCode();
        cloned.ODIref = null;
        cloned.ODIObjectState = 0;
    return cloned;
    }


    public int hashCode() {
      // codigo para a ODB 
      if(ODIObjectState < 0) ObjectStore.fetch(this);

    return ODITheHashCode;
    }


    private int ODIComputeHashCode() {
    return HashPersistent.getNextHashCode();
    }


    /**
     * Field indices 1, 2 and 3 follow the order of the fields declared in
     * HistoricoTarefaClassInfo; changing one side without the other mixes up the fields.
     */
    public void initializeContents(GenericObject go) {
        final ClassInfo _ODI_CLASS_INFO =  myOdiClassInfoInstance;
        ODITheHashCode =  go.getIntField(1, _ODI_CLASS_INFO);
        listaInformacoesHistorico = (String[]) go.getArrayField(2, _ODI_CLASS_INFO);
        dataHoraRealizacaoTarefa = (Data) go.getClassField(3, _ODI_CLASS_INFO);
    }

    public void flushContents(GenericObject go) {
        final ClassInfo _ODI_CLASS_INFO =  myOdiClassInfoInstance;
        go.setIntField(1,  ODITheHashCode, _ODI_CLASS_INFO);
        go.setArrayField(2,  listaInformacoesHistorico, _ODI_CLASS_INFO);
        go.setClassField(3,  dataHoraRealizacaoTarefa, _ODI_CLASS_INFO);
    }

    /**
     * Used by HistoricoTarefaClassInfo.create; the list and date stay null until
     * initializeContents fills them.
     */
    public HistoricoTarefa(ClassInfo classInfo) {
        ODITheHashCode = HashPersistent.getNextHashCode();
    }
    
    }
