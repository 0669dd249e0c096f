/*
 * Persistent parameter entry for a key, linked to a ChaveEstadoMacroOperacao with a type number
 * and a vector of parameter objects, stored through the com.odi ObjectStore API. Every accessor
 * first calls ObjectStore.fetch when the state byte is negative. Every setter calls
 * ObjectStore.dirty when bit 2 of that byte is set, so the store sees loaded contents and records
 * changes. initializeContents and flushContents copy the four stored fields by position. getDados
 * turns the entry into a DadosParamConfTecla for callers that work with DadosGerais.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.VetorObject;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ParamConfTecla implements Serializable, IPersistent {
    /**
     * Taken from HashPersistent's sequence at construction and stored as persistent field 1, so a
     * reloaded object keeps the same hash code.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private ChaveEstadoMacroOperacao estadoMacro;
    private VetorObject params;
    int tipoMac;
    /**
     * Both transient fields are set by the store through ODIsetRef and ODIsetState and are not
     * carried by Java serialization.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ParamConfTecla");
    
    public ParamConfTecla(){
        estadoMacro = null;
        params = new VetorObject();
    }
    
    /**
     * Only the macro-state keys are compared through Procedimentos.compara; params and tipoMac are
     * ignored, and any other class gives false.
     */
    public boolean equals(Object obj){
        boolean retorno = false;
        
        if (obj instanceof ParamConfTecla){
            ParamConfTecla nParam = (ParamConfTecla)obj;
            if (Procedimentos.compara(getChaveEstadoMacro(), nParam.getChaveEstadoMacro()))
                retorno = true;
        }
        return retorno;
    }
    
    public ChaveEstadoMacroOperacao getChaveEstadoMacro(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return estadoMacro;
    }
    
    /**
     * The string value is the macro operation, its description is the current state's name, params
     * are passed as an enumeration and the type as a DadoInt. A null key, as set by the
     * no-argument constructor, causes a NullPointerException.
     */
    public DadosGerais getDados() {
        DadosParamConfTecla dadosParamConfTecla = new DadosParamConfTecla();
    	DadoInt dadoInt = new DadoInt();
        DadoString dadoString = new DadoString();
        
        dadoString.setDescricao(getChaveEstadoMacro().getEstadoAtual().getEstado());
        dadoString.setValor(getChaveEstadoMacro().getMacroOperacao());
        dadosParamConfTecla.setChaveEstadoMacroOperacao(dadoString);
        dadosParamConfTecla.setParams(getParams());
        dadoInt.setValor(getTipoMac());
        dadosParamConfTecla.setTipo(dadoInt);
        
        return dadosParamConfTecla;
    }
    
    /**
     * The enumeration walks the live vector, not a copy.
     */
    public Enumeration getParams() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return params.elementos();
    }
    
    public int getTipoMac(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
    	return tipoMac;
    }
    
    /**
     * Returns the stored vector itself, so callers that change it change this entry.
     */
    public VetorObject getVetorParams(){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return params;
    }
    
    public void incluiParam(Object obj){
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        params.inclui(obj);
    }
    
    /**
     * Replaces the vector instead of emptying it, so a vector obtained earlier from getVetorParams
     * keeps its old elements.
     */
    public void resetParam(){
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        params = new VetorObject();
    }
    
    public void setChaveEstadoMacro(ChaveEstadoMacroOperacao newEstadoMacro){
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        estadoMacro = newEstadoMacro;
    }
    
    public void setTipoMac(int newTipo){
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
    	tipoMac = newTipo;
    }
    
    public void setVetorParams(VetorObject nParams){
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        params = nParams;
    }

    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference reference) {
        ODIref = reference;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte b) {
        ODIObjectState = b;
    }

    /**
     * Fetches before copying so the clone gets loaded fields; the copy is shallow, so estadoMacro
     * and params stay shared with the original.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        ParamConfTecla tecla = (ParamConfTecla) super.clone();
        // A cópia é um objeto novo, ainda não ligado ao banco
        tecla.ODITheHashCode = tecla.ODIComputeHashCode();
        // Clearing the reference and state stops the clone from fetching or marking dirty against
        // the original's stored object.
        tecla.ODIref = null;
        tecla.ODIObjectState = 0;
        return tecla;
    }

    /**
     * Returns the stored sequence number, fetching first so a not-yet-loaded object reports its
     * persisted value.
     */
    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    // Carrega os campos a partir do objeto persistido, na ordem de ParamConfTeclaClassInfo
    public void initializeContents(GenericObject object) {
        // Indices 1 to 4 line up with fields[0] to fields[3] of ParamConfTeclaClassInfo, so
        // reordering either side mixes up the loaded fields.
        ClassInfo myOdiClassInfoInstance = ParamConfTecla.myOdiClassInfoInstance;
        ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
        estadoMacro = (ChaveEstadoMacroOperacao) object.getClassField(2, myOdiClassInfoInstance);
        tipoMac = object.getIntField(3, myOdiClassInfoInstance);
        params = (VetorObject) object.getClassField(4, myOdiClassInfoInstance);
    }

    /**
     * Writes the same four positions that initializeContents reads; both must change together with
     * the field list.
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ParamConfTecla.myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        object.setClassField(2, estadoMacro, myOdiClassInfoInstance);
        object.setIntField(3, tipoMac, myOdiClassInfoInstance);
        object.setClassField(4, params, myOdiClassInfoInstance);
    }

    /**
     * Resets every stored field, leaving params null until the object is loaded again.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        estadoMacro = null;
        tipoMac = 0;
        params = null;
    }

    /**
     * Used by ParamConfTeclaClassInfo.create; unlike the public constructor it allocates no vector
     * and no hash code, leaving all fields to initializeContents.
     */
    public ParamConfTecla(ClassInfo info) {
    }
}
