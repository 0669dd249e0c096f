package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Campo booleano de arquivo (verdadeiro/falso).
 */
public class CampoBoolean extends CampoClasse {
    static final long serialVersionUID = -3374980558154232205L;
//--- valores válidos para mapeamento
    private boolean valor;
    private String trueValue;
    private String falseValue;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoBoolean");

/**
     * Construtor.
     */
    public CampoBoolean() {
        super();
//--- valores default para conversão
        valor = false;
        // These texts are what the field holds in the file for true and false; setValorString
        // accepts only these two, compared exactly and case-sensitive.
        trueValue = "S";
        falseValue = "N";
//---
    }

/**
     * Construtor.
     * @param nomeExterno O nome do campo externo.
     * @param ma A máscara a ser utilizada.
     * @param pos A posição do campo no arquivo.
     */
    public CampoBoolean(String nomeExterno, MascaraAtributos ma, ReferenciaExterna pos) {
        super(nomeExterno, ma, pos);
//--- valores default para conversão
        valor = false;
        trueValue = "S";
        falseValue = "N";
//---
    }

/**
     * Método clone. Necessário para clonar deep.
     */
    public Object clone() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        CampoBoolean cb = (CampoBoolean)super.clone();
        if ((((CampoArquivo)cb).ODIObjectState & 2) != 0) {
            ObjectStore.dirty(cb);
        }
        cb.valor = valor;
        if ((((CampoArquivo)cb).ODIObjectState & 2) != 0) {
            ObjectStore.dirty(cb);
        }
        cb.trueValue = trueValue;
        if ((((CampoArquivo)cb).ODIObjectState & 2) != 0) {
            ObjectStore.dirty(cb);
        }
        cb.falseValue = falseValue;
        return cb;
    }

/**
     * Retorna o valor atribuído para o valor falso.
     * @return Valor atribuído para o valor falso.
     */
    public String getFalseValue() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        String retorno = falseValue;
        return (retorno);
    }

/**
     * Retorna o valor atribuído para o valor verdadeiro.
     * @return Valor atribuído para o valor verdadeiro.
     */
    public String getTrueValue() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        String retorno = trueValue;
        return (retorno);
    }

/**
     * Retorna o valor associado a este campo.
     * @return Valor associado a este campo.
     */
    public boolean getValor() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return (valor);
    }

/**
     * Inicializa o campo.
     */
    protected void inicializarCampo() {
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        super.inicializarCampo();
        // The boolean is reset only after the superclass has reset its own state.
        valor = false;
    }

/**
     * Define o texto que representa o valor falso.
     * @param fv texto não vazio
     */
    public void setFalseValue(String fv) throws ExcecaoDadoInvalido {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // An empty text is refused because setValorString rejects an empty field value, so it
        // could never be matched.
        if ((fv == null) || (fv.equals(""))) {
            throw new ExcecaoDadoInvalido("SDIPE06");
        } //$NON-NLS-1$

        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        falseValue = fv;
    }

/**
     * Define o texto que representa o valor verdadeiro.
     * @param fv texto não vazio
     */
    public void setTrueValue(String fv) throws ExcecaoDadoInvalido {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if ((fv == null) || (fv.equals(""))) {
            throw new ExcecaoDadoInvalido("SDIPE06");
        } //$NON-NLS-1$

        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        trueValue = fv;
    }

    /**
     * Define o valor do campo e o texto correspondente.
     * @param newValor boolean
     */
    public void setValor(boolean newValor) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Conversion errors from the superclass are swallowed, so the boolean below is updated
        // even if the text was rejected.
        if (newValor) {
            try {
                super.setValorString(getTrueValue());
            } catch (ExcecaoValorCampoInvalido e) {
            } catch (ExcecaoDadoInvalido e) {
            }
        } else {
            try {
                super.setValorString(getFalseValue());
            } catch (ExcecaoValorCampoInvalido e) {
            } catch (ExcecaoDadoInvalido e) {
            }
        }

//--- não está ignorando o processamento
        if (!this.getIgnorarProcessamentoValorCampo()) {
            if ((this.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            valor = newValor;
        } else {
//--- ignorando o processamento!
            this.getAcao();
        }
    }

/**
     * Define o texto do campo e converte-o para o valor booleano.
     * @param newValorString java.lang.String
     */
    public void setValorString(String newValorString)
        throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        super.setValorString(newValorString);
//--- não está ignorando o processamento do valor do campo
        if (!this.getIgnorarProcessamentoValorCampo()) {
            // The value is read back after super.setValorString, which may have changed it, so the
            // check applies to the stored text and not to the argument.
            newValorString = this.getValorString();
            if ((newValorString == null) || (newValorString.equals(""))) {
                throw new ExcecaoDadoInvalido("SDIPE06");
            } //$NON-NLS-1$

            // The false text is checked first, so if both texts are the same the field always
            // becomes false.
            if (this.getValorString().equals(getFalseValue())) {
                if ((this.ODIObjectState & 2) != 0) {
                    ObjectStore.dirty(this);
                }

                valor = false;
            } else if (this.getValorString().equals(getTrueValue())) {
                if ((this.ODIObjectState & 2) != 0) {
                    ObjectStore.dirty(this);
                }

                valor = true;
            } else {
                throw new ExcecaoValorCampoInvalido("SDIPE06"); //$NON-NLS-1$
            }
        } else {
//--- está ignorando o processamento do valor do campo
            this.getAcao();
        }
    }

/**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Shows the boolean as true or false, not the file text such as S or N.
        return new StringBuffer(String.valueOf(getValor())).append("").toString();
    }
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = CampoBoolean.myOdiClassInfoInstance;
        this.valor = object.getBooleanField(1,myOdiClassInfoInstance);
        this.trueValue = object.getStringField(2,myOdiClassInfoInstance);
        this.falseValue = object.getStringField(3,myOdiClassInfoInstance);
        super.initializeContents(object);
    }
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = CampoBoolean.myOdiClassInfoInstance;
        object.setBooleanField(1,this.valor,myOdiClassInfoInstance);
        object.setStringField(2,this.trueValue,myOdiClassInfoInstance);
        object.setStringField(3,this.falseValue,myOdiClassInfoInstance);
        super.flushContents(object);
    }
    public void clearContents() {
        this.valor = false;
        this.trueValue = null;
        this.falseValue = null;
        super.clearContents();
    }
    public CampoBoolean(ClassInfo info) {
        super(info);
    }
}
