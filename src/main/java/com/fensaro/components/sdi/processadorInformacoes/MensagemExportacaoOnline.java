/*
 * Holds one exportation entry (a DadosGerais value, a layout string and an operation code) as a
 * message stored through the odi persistence library. Each instance built here gets a numeric id
 * from the current date, time and a static counter. Getters fetch from the store when
 * ODIObjectState is negative, and setters mark the object dirty when bit 0x02 is set.
 * initializeContents, flushContents and clearContents move the three fields to and from a
 * GenericObject, then defer to the superclass.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.comunicacao.MensagemFila;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Mensagem de fila para exportação online.
 */
public class MensagemExportacaoOnline extends MensagemFila {

    private DadosGerais dado;
    private String layout;
    private int operacao;

    /**
     * Counter shared by all instances and appended to each id, so ids built from the same date and
     * time text differ in their last digits.
     */
    private static long seqInst = 0;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline");

    public DadosGerais getDado() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return dado;
    }

    public int getOperacao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return operacao;
    }

    private void setDado(DadosGerais newDado) {
        if ((ODIObjectState & 0x02) != 0) {
            ObjectStore.dirty(this);
        }
        dado = newDado;
    }

    private void setOperacao(int newOperacao) {
        if ((ODIObjectState & 0x02) != 0) {
            ObjectStore.dirty(this);
        }
        operacao = newOperacao;
    }

    public MensagemExportacaoOnline() {
    	// The id is Long.parseLong(date text + time text + incremented counter); the joined text
    	// must be all digits and fit in a long, or NumberFormatException is thrown.
    	super(Long.parseLong(new StringBuffer().append(new Data().dataToString()).
		append(new Hora().horaToString()).append(String.valueOf(++seqInst)).toString()), "", "", ""); 
    }
    
    public MensagemExportacaoOnline (DadosGerais dado, String layout, int operacao) {
    	super(Long.parseLong(new StringBuffer().append(new Data().dataToString()).
		append(new Hora().horaToString()).append(String.valueOf(++seqInst)).toString()), "", "", "");
    	// The setters are private, so apart from the store's load and clear methods these values
    	// are fixed once the message is built.
    	setDado(dado);
    	setLayout(layout);
    	setOperacao(operacao);
    }

    /**
     * @return Returns the layout.
     */
    public String getLayout() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return layout;
    }

    /**
     * @param newLayout The layout to set.
     */
    private void setLayout(String newLayout) {
        if ((ODIObjectState & 0x02) != 0) {
            ObjectStore.dirty(this);
        }
        layout = newLayout;
    }

    public void initializeContents(GenericObject go) {
        // Field numbers 1 to 3 follow the order dado, layout, operacao in
        // MensagemExportacaoOnlineClassInfo; changing one side alone would load values into the
        // wrong fields.
        ClassInfo cl = MensagemExportacaoOnline.myOdiClassInfoInstance;
// field com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline.dado com.fensaro.info.tiposGerais.DadosGerais 
        dado = (com.fensaro.info.tiposGerais.DadosGerais)go.getClassField(1, cl);

// field com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline.layout java.lang.String 
        layout = go.getStringField(2, cl);

// field com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline.operacao int 
        operacao = go.getIntField(3, cl);
        super.initializeContents(go);
    }

    public void flushContents(GenericObject go) {
        ClassInfo cl = MensagemExportacaoOnline.myOdiClassInfoInstance;
// field com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline.dado com.fensaro.info.tiposGerais.DadosGerais 
        go.setClassField(1, dado, cl);

// field com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline.layout java.lang.String 
        go.setStringField(2, layout, cl);

// field com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline.operacao int 
        go.setIntField(3, operacao, cl);
        super.flushContents(go);
    }

    public void clearContents() {
// field com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline.dado com.fensaro.info.tiposGerais.DadosGerais 
        dado = null;

// field com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline.layout java.lang.String 
        layout = null;

// field com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline.operacao int 
        operacao = 0;
        super.clearContents();
    }

    /**
     * Constructor: Only meant to be called by ClassInfo of
     * MensagemExportacaoOnline.
     */
    public MensagemExportacaoOnline(ClassInfo class_info) {
        // Called from MensagemExportacaoOnlineClassInfo.create; unlike the other constructors it
        // generates no id and sets no field.
        super(class_info);
    }
}
