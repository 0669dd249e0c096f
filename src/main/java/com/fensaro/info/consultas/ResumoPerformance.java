package com.fensaro.info.consultas;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Abstract base for performance summaries; subclasses supply key, type and the rest of the
 * persistent fields.
 */
public abstract class ResumoPerformance extends Resumo
{
   private int qtdeItens;
   private int frequencia;
   private CSIBigDecimal valorVendas;
   private int qtdeItensCancelados;
   private int qtdeCuponsCancelados;
   
   /**
    * Field numbers 1 to 5 used below are resolved against this ClassInfo, so they must follow the
    * order in ResumoPerformanceClassInfo.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ResumoPerformance");
   /**
    * Construtor padr o
    *
    * @param nLoja
    * @param nVigencia 
    */
   public ResumoPerformance(String nLoja, Vigencia nVigencia) throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida
   {
      super(nLoja, nVigencia);
      // Sales start at zero rather than null, so a new summary reports a usable value before
      // anything is stored.
      valorVendas = CSIBigDecimal.getZero();
   }
   
   /**
    * Retorna a quantidade de frequÛncia
    * @return
    */
   public int getFrequencia()
   {
      // A negative state means the contents are not loaded yet; fetch before reading or the field
      // would still hold its cleared default.
      if (ODIObjectState < 0) ObjectStore.fetch(this);
   	return frequencia;
   }
   
   /**
    * Retorna a quantidade de cupons cancelados
    * @return
    */
   public int getQtdeCuponsCancelados()
   {
   	if (ODIObjectState < 0) ObjectStore.fetch(this);
      return qtdeCuponsCancelados;
   }
   
   /**
    * Retorna a quantidade de itens
    * @return
    */
   public int getQtdeItens()
   {
   	if (ODIObjectState < 0) ObjectStore.fetch(this);
      return qtdeItens;
   }
   
   /**
    * Retorna a quantidade de itens cancelados
    * @return
    */
   public int getQtdeItensCancelados()
   {
   	if (ODIObjectState < 0) ObjectStore.fetch(this);
      return qtdeItensCancelados;
   }
   
   /**
    * Retorna o valor das vendas
    * @return
    */
   public CSIBigDecimal getValorVendas()
   {
   	if (ODIObjectState < 0) ObjectStore.fetch(this);
      return valorVendas;
   }
   
   /**
    * Sem efeito: a frequência não é alterada
    * @param nfrequencia
    */
   public void setFrequencia(int nfrequencia)
   {
   }
   
   /**
    * Sem efeito: a quantidade de cupons cancelados não é alterada
    * @param nQtdeCuponsCancelados
    */
   public void setQtdeCuponsCancelados(int nQtdeCuponsCancelados)
   {
   }
   
   /**
    * Sem efeito: a quantidade de itens não é alterada
    * @param nQtdeItens
    */
   public void setQtdeItens(int nQtdeItens)
   {
   }
   
   /**
    * Sem efeito: a quantidade de itens cancelados não é alterada
    * @param nQtdeItensCancelados
    */
   public void setQtdeItensCancelados(int nQtdeItensCancelados)
   {
   }
   
   /**
    * Sem efeito: o valor das vendas não é alterado
    * @param nValorVendas
    */
   public void setValorVendas(CSIBigDecimal nValorVendas)
   {
   }
   
  
   /* (non-Javadoc)
 * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
 */
public void initializeContents(GenericObject go) {
	final ClassInfo classInfo = myOdiClassInfoInstance;
	 this.qtdeItens = go.getIntField(1, classInfo);
	 this.frequencia = go.getIntField(2, classInfo);
	 this.valorVendas = (CSIBigDecimal)go.getClassField(3, classInfo);
	 this.qtdeItensCancelados = go.getIntField(4, classInfo);
	 this.qtdeCuponsCancelados = go.getIntField(5, classInfo);
	super.initializeContents(go);
}

/* (non-Javadoc)
 * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
 */
public void flushContents(GenericObject go) {
	  final ClassInfo classInfo = myOdiClassInfoInstance;
	 go.setIntField(1, this.qtdeItens, classInfo);
	 go.setIntField(2, this.frequencia, classInfo);
	 go.setClassField(3, this.valorVendas,classInfo);
	 go.setIntField(4, this.qtdeItensCancelados, classInfo);
	 go.setIntField(5, this.qtdeCuponsCancelados, classInfo);
	super.flushContents(go);
}

/* (non-Javadoc)
 * @see com.odi.IPersistent#clearContents()
 */
public void clearContents() {
	this.qtdeItens = 0;
	this.frequencia = 0;
	this.valorVendas= null;
	this.qtdeItensCancelados = 0;
	this.qtdeCuponsCancelados = 0;
	super.clearContents();
}

/**
 * Used by the persistence layer to build an empty instance.
 */
public ResumoPerformance(ClassInfo classInfo) {
	super(classInfo);
}

}
