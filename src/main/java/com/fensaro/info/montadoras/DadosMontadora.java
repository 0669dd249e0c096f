/*
 * Holds the registration data of a Montadora as nine persistent Dado-typed fields on top of
 * DadosGerais. Getters call ObjectStore.fetch(this) when the state byte is negative. Setters call
 * ObjectStore.dirty(this) when the bit with value 2 is set, before touching the field. equals
 * compares through the getters, so both objects are fetched first. The content methods handle this
 * class's fields by index and then hand off to the superclass, and resetAtualizaCampos uses
 * reflection to call resetAltera on each non-null Dado field.
 */
package com.fensaro.info.montadoras;

import com.fensaro.info.identificacoes.DadoPessoa;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosMontadora extends DadosGerais {
    
    //Definicao campos persistentes;
    private DadoInt codigo;
    private DadoPessoa dadosPessoa;
    private DadoString regiaoAtuacao;
    private DadoString numISS;
    private DadoCSIBigDecimal aliquotaISS;
    private DadoString  numINSS;
    private DadoData dataRegistroINSS;
    private DadoInt quantidadeSalariosMinimos;
    private DadoBoolean montadoraAtiva;
    
    /**
     * Looked up by class name when the class loads, and passed to every GenericObject field access
     * below.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.montadoras.DadosMontadora");
    
    /**
     * All nine fields stay null until they are set through the setters.
     */
    public DadosMontadora() {
    }
    
    /**
     * Returns false for anything that is not a DadosMontadora, including null, before consulting
     * the superclass. Only when DadosGerais also judges the two equal are the nine fields compared
     * pairwise through Procedimentos.compara, stopping at the first mismatch.
     */
    public boolean equals(Object dados) {
        if( !(dados instanceof DadosMontadora)) return false;
        if(!super.equals(dados)) return false;
        
        DadosMontadora outrosDados = (DadosMontadora) dados;
        
        
        return ( Procedimentos.compara(getAliquotaISS(),outrosDados.getAliquotaISS()) &&
                 Procedimentos.compara(getCodigo(),outrosDados.getCodigo()) &&
                 Procedimentos.compara(getDadosPessoa(),outrosDados.getDadosPessoa()) &&
                 Procedimentos.compara(getDataRegistroINSS(),outrosDados.getDataRegistroINSS()) &&
                 Procedimentos.compara(getMontadoraAtiva(),outrosDados.getMontadoraAtiva()) &&
                 Procedimentos.compara(getNumINSS(),outrosDados.getNumINSS()) &&
                 Procedimentos.compara(getNumISS(),outrosDados.getNumISS()) &&
                 Procedimentos.compara(getQuantidadeSalariosMinimos(),outrosDados.getQuantidadeSalariosMinimos()) &&
                 Procedimentos.compara(getRegiaoAtuacao(),outrosDados.getRegiaoAtuacao()));
    }
    
    /**
     * Each getter here follows the same pattern: a negative state byte triggers
     * ObjectStore.fetch(this) before the field is returned.
     */
    public DadoCSIBigDecimal getAliquotaISS() {
        if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return aliquotaISS;
    }
    
    public DadoInt getCodigo() {
        if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return codigo;
    }
    
    public DadoPessoa getDadosPessoa() {
        if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dadosPessoa;
    }
    
    public DadoData getDataRegistroINSS() {
        if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dataRegistroINSS;
    }
    
    public DadoBoolean getMontadoraAtiva() {
        if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return montadoraAtiva;
    }
    
    public DadoString getNumINSS() {
        if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return numINSS;
    }
    
    public DadoString  getNumISS() {
        if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return numISS;
    }
    
    public DadoInt getQuantidadeSalariosMinimos() {
        if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return quantidadeSalariosMinimos;
    }
    
    public DadoString getRegiaoAtuacao() {
        if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return regiaoAtuacao;
    }
    
    /**
     * Walks the fields declared by the runtime class itself, not those inherited from DadosGerais,
     * and calls resetAltera on each one that currently holds a Dado. Static and non-Dado fields
     * fail the instanceof test and are skipped. Any reflective failure ends the loop silently,
     * leaving the remaining fields unreset.
     */
    public void resetAtualizaCampos() {
        Field[] campos = null;
        Field[] temp1 = null,temp2 = null,temp3 = null;
        
        try {
            campos = this.getClass().getDeclaredFields();
            for(int i=0;i<campos.length;i++) {
                // campos is assigned only once, so each of the three guards passes only the first
                // time it is reached, and ObjectStore.fetch is applied to the array at most once
                // per guard per call.
                if(!(campos==temp1)){                   
                    com.odi.ObjectStore.fetch(campos);
                    temp1 = campos;
                    }
                // Field.get is called again at each use, so the value tested here and the one
                // reset below are separate reads.
                if (campos[i].get(this) instanceof Dado) {
                    if(!(campos==temp2)){  
                        com.odi.ObjectStore.fetch(campos);
                        temp2 = campos;
                    }
                    if ( (Dado) campos[i].get(this) != null) {
                        if(!(campos==temp3)){  
                            com.odi.ObjectStore.fetch(campos);
                            temp3 = campos;
                        }
                        ((Dado) campos[i].get(this)).resetAltera();
                    }
                }
            }
        } catch (Exception ex) {
            // Ocorreu alguma excessao ao se recuperar os campos. Mas, como o codigo eh
            // fixo, as excessoes nunca ocorrerao. Desse modo, nao sera' lancada nenhuma
            // excessao para evitar poluicao de codigo.
        }
    }
    
    /**
     * Each setter here calls ObjectStore.dirty(this) when the bit with value 2 of the state byte
     * is set, then replaces the reference; the Dado passed in is stored as is, and null is
     * accepted.
     */
    public void setAliquotaISS(DadoCSIBigDecimal aliquota) {
        if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        aliquotaISS = aliquota;
    }
    
    public void setCodigo(DadoInt cod) {
        if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        codigo = cod;
    }
    
    public void setDadosPessoa(DadoPessoa dados) {
        if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);        
        dadosPessoa = dados;
    }
    
    public void setDataRegistroINSS(DadoData data) {
        if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);        
        dataRegistroINSS = data;
    }
    
    public void setMontadoraAtiva(DadoBoolean ativa) {
        if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);        
        montadoraAtiva = ativa;
    }
    
    public void setNumINSS(DadoString n) {
        if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);        
        numINSS = n;
    }
    
    public void setNumISS(DadoString n) {
        if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);        
        numISS = n;
    }
    
    public void setQuantidadeSalariosMinimos(DadoInt quant) {
        if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);        
        quantidadeSalariosMinimos = quant;
    }
    
    public void setRegiaoAtuacao(DadoString reg) {
        if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);        
        regiaoAtuacao = reg;
    }
    
    /**
     * Numbered from 1 in the same order as the fields array in DadosMontadoraClassInfo; a field
     * added or moved in one must be matched in the other and in the three content methods below.
     */
    private final static int ODI_FIELD_codigo = 1;
    private final static int ODI_FIELD_dadosPessoa = 2;
    private final static int ODI_FIELD_regiaoAtuacao = 3;
    private final static int ODI_FIELD_numISS = 4;
    private final static int ODI_FIELD_aliquotaISS = 5;
    private final static int ODI_FIELD_numINSS = 6;
    private final static int ODI_FIELD_dataRegistroINSS = 7;
    private final static int ODI_FIELD_quantidadeSalariosMinimos = 8;
    private final static int ODI_FIELD_montadoraAtiva = 9;
    
    /**
     * Reads this class's nine fields from the stored object first, then lets DadosGerais read its
     * own; every lookup uses this class's ClassInfo.
     */
    public void initializeContents(com.odi.GenericObject object) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        codigo = (DadoInt) object.getClassField(ODI_FIELD_codigo, classInfo);
        dadosPessoa = (DadoPessoa) object.getClassField(ODI_FIELD_dadosPessoa, classInfo);
        regiaoAtuacao = (DadoString) object.getClassField(ODI_FIELD_regiaoAtuacao, classInfo);
        numISS = (DadoString) object.getClassField(ODI_FIELD_numISS, classInfo);
        aliquotaISS = (DadoCSIBigDecimal) object.getClassField(ODI_FIELD_aliquotaISS, classInfo);
        numINSS = (DadoString) object.getClassField(ODI_FIELD_numINSS, classInfo);
        dataRegistroINSS = (DadoData) object.getClassField(ODI_FIELD_dataRegistroINSS, classInfo);
        quantidadeSalariosMinimos = (DadoInt) object.getClassField(ODI_FIELD_quantidadeSalariosMinimos, classInfo);
        montadoraAtiva = (DadoBoolean) object.getClassField(ODI_FIELD_montadoraAtiva, classInfo);
        super.initializeContents(object);
    }
    
    /**
     * Mirror of initializeContents: writes the same nine fields by the same indices before the
     * superclass writes its part.
     */
    public void flushContents(com.odi.GenericObject object) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        object.setClassField(ODI_FIELD_codigo, codigo, classInfo);
        object.setClassField(ODI_FIELD_dadosPessoa, dadosPessoa, classInfo);
        object.setClassField(ODI_FIELD_regiaoAtuacao, regiaoAtuacao, classInfo);
        object.setClassField(ODI_FIELD_numISS, numISS, classInfo);
        object.setClassField(ODI_FIELD_aliquotaISS, aliquotaISS, classInfo);
        object.setClassField(ODI_FIELD_numINSS, numINSS, classInfo);
        object.setClassField(ODI_FIELD_dataRegistroINSS, dataRegistroINSS, classInfo);
        object.setClassField(ODI_FIELD_quantidadeSalariosMinimos, quantidadeSalariosMinimos, classInfo);
        object.setClassField(ODI_FIELD_montadoraAtiva, montadoraAtiva, classInfo);
        super.flushContents(object);
    }
    
    /**
     * Nulls all nine references and then clears the superclass; getters return null until the
     * object is initialized again.
     */
    public void clearContents() {
        codigo = null;
        dadosPessoa = null;
        regiaoAtuacao = null;
        numISS = null;
        aliquotaISS = null;
        numINSS = null;
        dataRegistroINSS = null;
        quantidadeSalariosMinimos = null;
        montadoraAtiva = null;
        super.clearContents();
    }
    
    // Usado pelo ODI ao criar instancias persistentes
    public DadosMontadora(ClassInfo info) {
        // Leaves all nine fields null until initializeContents sets them;
        // DadosMontadoraClassInfo.create builds instances through this constructor.
        super(info);
    }
    
}
