/*
 * Persistent key that holds an estado key and a macro-operation as two plain strings. Its getters
 * fetch from the ObjectStore when the state is negative, and its setters call dirty when bit 0x2
 * is set. Neither a constructor nor a setter rejects null.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveEstadoMacroOperacaoFlat extends Chave {
    private static final long serialVersionUID = -4626425066020789065L;
    String macroOperacao;
    String estado;

    public String getMacroOperacao() {
        if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
        return macroOperacao;
    }
    public void setMacroOperacao(String macroOperacao) {
        if (((this.ODIObjectState & 0x2) !=0)) { ObjectStore.dirty(this); } ;
        this.macroOperacao = macroOperacao;
    }
    public String getEstado() {
        if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
        return estado;
    }
    public void setEstado(String estado) {
        if (((this.ODIObjectState & 0x2) !=0)) { ObjectStore.dirty(this); } ;
        this.estado = estado;
    }
    public ChaveEstadoMacroOperacaoFlat() {}
    
    public ChaveEstadoMacroOperacaoFlat(String estado, String macroOperacao) {
    	// The fields are assigned directly, without the dirty check the setters make, since the
    	// object has just been created with new.
    	this.estado = estado;
    	this.macroOperacao = macroOperacao;
	}
    
    
	public boolean equals(Object obj) {
		if ((obj != null) && (obj instanceof ChaveEstadoMacroOperacaoFlat)) {
			ChaveEstadoMacroOperacaoFlat ch = (ChaveEstadoMacroOperacaoFlat) obj;
			// Each string is compared through Procedimentos.compara. The getters are used, so a
			// stored object is fetched before the comparison.
			return Procedimentos.compara(ch.getEstado(), this.getEstado())
							&& Procedimentos.compara(ch.getMacroOperacao(), this.getMacroOperacao());
		}
		return false;
	}
	public java.lang.String getCodigoComposto() {
		// StringBuffer.append writes "null" for a null part, so estado "E1" with no operation
		// gives "E1.null".
		return new StringBuffer().append(getEstado()).append(".").append(getMacroOperacao()).toString();
	}
	public java.lang.String toString() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		// Appends the estado, then the operation, with no separator: "E1" and "OP" give "E1OP".
		return new StringBuffer().append(estado).append(macroOperacao).toString();
	}
        public void touch() {
            this.getEstado();
            this.getMacroOperacao();
        }

		static ClassInfo myOdiClassInfoInstance = 
			ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacaoFlat");

        public void initializeContents(GenericObject genObj) {
            ClassInfo odiClassInfo = myOdiClassInfoInstance;
            // Here macroOperacao is index 1 and estado is index 2. This follows
            // ChaveEstadoMacroOperacaoFlatClassInfo and is the reverse of the field declarations
            // above.
            this.macroOperacao = (String) genObj.getStringField(1, odiClassInfo);
            this.estado = (String) genObj.getStringField(2, odiClassInfo);
            super.initializeContents(genObj);
        }

        public void flushContents(GenericObject genObj) {
            ClassInfo odiClassInfo = myOdiClassInfoInstance;
            genObj.setStringField(1, this.macroOperacao, odiClassInfo);
            genObj.setStringField(2, this.estado, odiClassInfo);
            super.flushContents(genObj);
        }

        public void clearContents() {
            this.macroOperacao = null;
            this.estado = null;
            super.clearContents();
        }


        /**
         * The ClassInfo's create method calls this. Both strings stay null until
         * initializeContents runs.
         */
        public ChaveEstadoMacroOperacaoFlat(ClassInfo info) {
            super(info);
        }

	}
