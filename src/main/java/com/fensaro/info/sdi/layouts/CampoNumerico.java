package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 *Implementa o conceito de um campo numérico
 */
public abstract class CampoNumerico extends CampoClasse
{

    private boolean suprimeSinal;
    private String separadorDecimal;
    private boolean temSeparador;
    private int qtdDecimais;
    private int qtdInteiros;
    /**
     * valor is transient and is not in the persisted field list, so it never reaches the store.
     * After a load it stays null until it is set again.
     */
    protected transient CSIBigDecimal valor;
/**
 * Inicializa o campo com valores padrão.
 */
    public CampoNumerico()
    {
        qtdDecimais = 0;
        qtdInteiros = 0;
        suprimeSinal = false;
        separadorDecimal = ".";
        valor = null;
        qtdDecimais = 0;
        suprimeSinal = false;
    }
/**
 * Inicializa o campo com seu nome, máscaras e especificação de
 * valores exteriores.
 * @param nomeExterno identificação do campo do arquivo.
 * @param ma máscara do atributo objeto-relacional.
 * @param posicaoNoRegistro referência externa do campo no registro.
 * @param qtdDecimais quantidade de casas decimais do campo.
 * @param suprimeSinal indica que o campo deve ter o sinal suprimido na sua
 *	apresentação.
 */
    public CampoNumerico(String nomeExterno, MascaraAtributos ma, ReferenciaExterna posicaoNoRegistro, int qtdDecimais, boolean suprimeSinal)
    {
        super(nomeExterno, ma, posicaoNoRegistro);
        // The fields are reset and then overwritten by the arguments. temSeparador stays false
        // even though the separator is ".", until setSeparador is called.
        this.qtdDecimais = 0;
        qtdInteiros = 0;
        this.suprimeSinal = false;
        separadorDecimal = ".";
        valor = null;
        this.qtdDecimais = qtdDecimais;
        this.suprimeSinal = suprimeSinal;
    }
/**
* Permite clonar um objeto
*/
    public Object clone()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        CampoNumerico cn = (CampoNumerico)super.clone();
        if ((cn.ODIObjectState & 2) != 0)
            ObjectStore.dirty(cn);
        cn.qtdDecimais = qtdDecimais;
        if ((cn.ODIObjectState & 2) != 0)
            ObjectStore.dirty(cn);
        cn.qtdInteiros = qtdInteiros;
        if ((cn.ODIObjectState & 2) != 0)
            ObjectStore.dirty(cn);
        cn.suprimeSinal = suprimeSinal;
        if ((cn.ODIObjectState & 2) != 0)
            ObjectStore.dirty(cn);
        cn.separadorDecimal = separadorDecimal;
        if ((cn.ODIObjectState & 2) != 0)
            ObjectStore.dirty(cn);
        cn.temSeparador = temSeparador;
        // The CSIBigDecimal reference is shared between the original and the clone, not copied.
        cn.valor = valor;
        return cn;
    }
/**
 * Retorna a quantidade de casas decimais do campo.
 * @return quantidade de casas decimais.
 */
    public int getQtdDecimais()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return qtdDecimais;
    }
    public int getQtdInteiros()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return qtdInteiros;
    }
/**
 * Retorna o separador decimal.
 * @return string contendo o separador adicionado entre a parte inteira 
 * e decimal do campo.
 */
    public String getSeparador()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return separadorDecimal;
    }
/**
 * Indica o modo de exibição do sinal.
 * @return true se o sinal estiver suprimido e false se for exibido.
 */
    public boolean getSuprimeSinal()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return suprimeSinal;
    }
/**
 * Indica a presença do separador decimal.
 * @return true se existe separador decimal no valor do campo.
 */
    public boolean getTemSeparador()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return temSeparador;
    }
/**
 * Indica o valor do campo.
 * @return objeto CSIBigDecimal que encapsula o valor do campo.
 */
    public CSIBigDecimal getValor()
    {
        // There is no fetch here because valor is transient, so loading from the store would not
        // fill it anyway.
        return valor;
    }
/**
 * Método de inicialização dos campos.
 */
    protected void inicializarCampo()
    {
        super.inicializarCampo();
        valor = null;
    }
/**
 * Determina a quantidade de casas decimais do campo.
 * @param novaQtd quantidade de casas decimais.
 */
    public void setQtdDecimais(int novaQtd)
    {
        if ((this.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        qtdDecimais = novaQtd;
    }
    public void setQtdInteiros(int newQtdInteiros)
    {
        if ((this.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        qtdInteiros = newQtdInteiros;
    }
/**
 * Determina o separador decimal a ser utilizado no campo.
 * @param separador string contendo o separador a ser adicionado entre
 * a parte inteira e a decimal.
 */
    public void setSeparador(String separador)
    {
        if ((this.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        separadorDecimal = separador;
        // temSeparador is derived here. A null or "" separator means the number has no decimal
        // separator.
        if ((separador != null) && !separador.equals(""))
            temSeparador = true;
        else
            temSeparador = false;
    }
/**
 * Determina se o sinal do campo deve ser exibido por padrão.
 * @param suprime true se o sinal deve ser suprimido.
 */
    public void setSuprimeSinal(boolean suprime)
    {
        if ((this.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        suprimeSinal = suprime;
    }
    public String toString()
    {
        return getValor()+"";
    }
    public void initializeContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = CampoNumerico.myOdiClassInfoInstance;
        // Indexes 1 to 5 follow CampoNumericoClassInfo.fields. The transient valor is deliberately
        // not among them.
        qtdDecimais = object.getIntField(1, myOdiClassInfoInstance);
        qtdInteiros = object.getIntField(2, myOdiClassInfoInstance);
        suprimeSinal = object.getBooleanField(3, myOdiClassInfoInstance);
        separadorDecimal = object.getStringField(4, myOdiClassInfoInstance);
        temSeparador = object.getBooleanField(5, myOdiClassInfoInstance);
        super.initializeContents(object);
    }
    public void flushContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = CampoNumerico.myOdiClassInfoInstance;
        object.setIntField(1, qtdDecimais, myOdiClassInfoInstance);
        object.setIntField(2, qtdInteiros, myOdiClassInfoInstance);
        object.setBooleanField(3, suprimeSinal, myOdiClassInfoInstance);
        object.setStringField(4, separadorDecimal, myOdiClassInfoInstance);
        object.setBooleanField(5, temSeparador, myOdiClassInfoInstance);
        super.flushContents(object);
    }
    public void clearContents()
    {
        qtdDecimais = 0;
        qtdInteiros = 0;
        suprimeSinal = false;
        separadorDecimal = null;
        temSeparador = false;
        super.clearContents();
    }
    public CampoNumerico(ClassInfo info)
    {
        super(info);
    }
    static final long serialVersionUID = 2821675416741131521L;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoNumerico");
}
