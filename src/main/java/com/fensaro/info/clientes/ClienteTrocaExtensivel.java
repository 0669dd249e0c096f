package com.fensaro.info.clientes;

import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Persistent client data for an exchange, kept in extensible arrays.
 */
public class ClienteTrocaExtensivel extends DadosClienteTrocaExtensivel {

    private static final long serialVersionUID = 896359109546804351L;
    
    /** Tamanho do Array de Object */
    private static final int TAMANHO_ARRAY_OBJECT = 1;

    /** Tamanho do Array de Long */
    private static final int TAMANHO_ARRAY_LONG = 0;

    /** Tamanho do Array de Boolean */
    private static final int TAMANHO_ARRAY_BOOLEAN = 0;

    /**
     * Array para os atributos de Object
     */
    private Object[] atributosObject;

    /** 
     * Array para os atributos de Long
     */
    private long[] atributosLong;

    /**
     * Array para os atributos de Boolean
     */
    private boolean[] atributosBoolean;

    /* Posicoes para atributos de Object */
    /** Infomacao esta no atributosObject[] na posicao 0. */
    private static final int OBJECT_POS_IDENT_CONSULTA_RECEITA_FEDERAL = 0;
    
    /**
     * Construtor da classe.
     */
    public ClienteTrocaExtensivel() {
        inicializaAtributos();
    }
    
    /**
     * Inicializar os Arrays e seus atributos.
     */
    private void inicializaAtributos() {
        // bit 2 do estado ODI: objeto carregado
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        // Slot 0 starts as null, so getIdentConsultaReceitaFederal returns null until the setter
        // is called.
        atributosObject = new Object[TAMANHO_ARRAY_OBJECT];
        atributosLong = new long[TAMANHO_ARRAY_LONG];
        atributosBoolean = new boolean[TAMANHO_ARRAY_BOOLEAN];
    }
    
    
    /**
     * Obtem a identificacao da consulta a Receita Federal.
     * @return String
     */
    public String getIdentConsultaReceitaFederal() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] temp = atributosObject;
        // The array is fetched before its element is read, since it is stored as its own
        // persistent object.
        ObjectStore.fetch(temp);
        
        return (String)temp[OBJECT_POS_IDENT_CONSULTA_RECEITA_FEDERAL];
    }
    
    /**
     * Seta a identificacao da consulta a Receita Federal.
     * @param ident
     */
    public void setIdentConsultaReceitaFederal (String ident) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object[] temp = atributosObject;
        ObjectStore.dirty(temp);
        temp[OBJECT_POS_IDENT_CONSULTA_RECEITA_FEDERAL] = ident;        
    }
    
    /**
     * Acessa o objeto para que seus dados sejam carregados.
     */
    public void touch() {
        // The result is ignored; the call exists only to force this object and its array to be
        // fetched.
        getIdentConsultaReceitaFederal();        
    }
    
    /**
     * Field numbers 1 to 3 match the order in ClienteTrocaExtensivelClassInfo.fields.
     */
    public void initializeContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
        atributosObject = (Object[])go.getArrayField(1, ci);
        atributosLong = (long[])go.getArrayField(2,ci);
        atributosBoolean = (boolean[])go.getArrayField(3,ci);
        super.initializeContents(go);
    }
    
    public void flushContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
        go.setArrayField(1, atributosObject,ci);
        go.setArrayField(2, atributosLong,ci);
        go.setArrayField(3, atributosBoolean,ci);
        super.flushContents(go);
    }
    
    /**
     * Limpa as referencias aos arrays de atributos.
     */
    public void clearContents() {
        atributosObject = null;
        atributosLong = null;
        atributosBoolean = null;
        super.clearContents();
    }
    
    /**
     * Informacoes da classe usadas pela ODI.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.clientes.ClienteTrocaExtensivel");
    
    /**
     * Construtor da classe
     * @param c
     */
    public ClienteTrocaExtensivel(ClassInfo c) {
        // Used by the ClassInfo create method; the arrays come from initializeContents, not from
        // inicializaAtributos.
        super(c);
    }
}
