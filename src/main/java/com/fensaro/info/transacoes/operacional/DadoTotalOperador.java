/*
 * Holds one operator's totals as Dado wrappers that ObjectStore can persist: the operator, the
 * change fund (fundoTroco), a first-entry flag, and vectors of operation, sangria, fidelização,
 * CCB and Finivest totals. Each getter calls ObjectStore.fetch when ODIObjectState is negative,
 * and each setter calls ObjectStore.dirty when bit 2 of that state is set before it stores the
 * value and calls setAltera(true). initializeContents, flushContents and clearContents move the
 * eight fields to and from a GenericObject by index. Each then calls the same method on Dado.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Dado que contém os totais de um operador.
 * <p>
 * Classe serializável.
 * <p>
 */
public class DadoTotalOperador
extends Dado
{             
    /**
     * All eight fields are Dado wrappers. They are null on a new object until a setter or
     * initializeContents assigns them, and null again after clearContents.
     */
    private DadoString operador;    
    private DadoCSIBigDecimal fundoTroco;    
    private DadoBoolean primeiraEntrada;
    private DadoVetor totaisOperacoes;
    private DadoVetor totaisSangrias;
    private DadoVetor totaisFidelizacao;
    private static final long serialVersionUID = -3159943945376484620L;
    /**
     * Declared before totaisSangriaCCB, but the persistent indices put CCB at 7 and Finivest at 8.
     * The indices, not this declaration order, decide the stored layout.
     */
    private DadoVetor totaisSangriaFinivest;
	private DadoVetor totaisSangriaCCB;
    
    /**
     * Descriptor looked up by the class's full name and passed to every getClassField and
     * setClassField call, so indices 1 to 8 are resolved against this class's fields and not
     * Dado's.
     */
    static ClassInfo myOdiClassInfoInstance = 
        ClassInfo.get("com.fensaro.info.transacoes.operacional.DadoTotalOperador");


    /**
     * Construtor da classe.     
     */
    public DadoTotalOperador()
    {
    }

    public DadoCSIBigDecimal getFundoTroco()
    {
        // Every getter in this class opens with this check. A negative ODIObjectState makes
        // ObjectStore.fetch run before the field is returned, so the store has had its chance to
        // load the value first.
        if (super.ODIObjectState < 0) {
           ObjectStore.fetch (this);
        }
      return fundoTroco;
    }    

    public DadoString getOperador()
    {
        if (super.ODIObjectState < 0) {
           ObjectStore.fetch (this);
        }
      return operador;
    }    

    public DadoBoolean getPrimeiraEntrada()
    {
        if (super.ODIObjectState < 0) {
           ObjectStore.fetch (this);
        }
      return primeiraEntrada;
    }    

    public DadoVetor getTotaisFidelizacao()
    {
        if (super.ODIObjectState < 0) {
           ObjectStore.fetch (this);
        }
      return totaisFidelizacao;
    }    

    public DadoVetor getTotaisOperacoes()
    {
        if (super.ODIObjectState < 0) {
           ObjectStore.fetch (this);
        }
      return totaisOperacoes;
    }    

    /**
     * Retorna a propriedade totaisSangrias
     * @return Retorna a propriedade totaisSangrias
     */
    public DadoVetor getTotaisSangrias()
    {
        if (super.ODIObjectState < 0) {
           ObjectStore.fetch (this);
        }
      return totaisSangrias;
    }    

    public void setFundoTroco (DadoCSIBigDecimal novoValor)
    {
        // Every setter follows this order: ObjectStore.dirty runs when bit 2 (value 2) of
        // ODIObjectState is set, and only then does the field change. setAltera(true) follows the
        // assignment even when the new value equals the old one.
        if ((super.ODIObjectState & 2) != 0) {
           ObjectStore.dirty (this);
        }
      fundoTroco = novoValor;
      setAltera(true);
    }    

    public void setOperador (DadoString novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
           ObjectStore.dirty (this);
        }
      operador = novoValor;
      setAltera(true);
    }    

    public void setPrimeiraEntrada (DadoBoolean novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
           ObjectStore.dirty (this);
        }
      primeiraEntrada = novoValor;
      setAltera(true);
    }    

    public void setTotaisFidelizacao (DadoVetor novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
           ObjectStore.dirty (this);
        }
      totaisFidelizacao = novoValor;
      setAltera(true);
    }    

    public void setTotaisOperacoes (DadoVetor novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
           ObjectStore.dirty (this);
        }
      totaisOperacoes = novoValor;
      setAltera(true);
    }    

	/**
	 * Seta valor do totaisSangrias
	 * @param novoValor Dado Vetor
	 */
    public void setTotaisSangrias (DadoVetor novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
           ObjectStore.dirty (this);
        }
      totaisSangrias = novoValor;
      setAltera(true);
    }    

	/**
	 * Retorna a propriedade totaisSangriaCCB.
	 * @return Retorna a propriedade totaisSangriaCCB
	 */
    
    public DadoVetor getTotaisSangriasCCB()
    {
        if (super.ODIObjectState < 0) {
           ObjectStore.fetch (this);
        }
      return totaisSangriaCCB;
    }    

    
	/**
	 * Seta a propriedade totaisSangriaCCB
	 * @param novoValor Sangrias CCB
	 */
    
    public void setTotaisSangriasCCB (DadoVetor novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
           ObjectStore.dirty (this);
        }
      totaisSangriaCCB = novoValor;
      setAltera(true);
    }    
    
	/**
	 * Retorna a propriedade totaisSangriaFinivest.
	 * @return Retorna a propriedade totaisSangriaFinivest
	 */
    
    public DadoVetor getTotaisSangriasFinivest()
    {
        if (super.ODIObjectState < 0) {
           ObjectStore.fetch (this);
        }
      return totaisSangriaFinivest;
    }    

    
	/**
	 * Seta a propriedade totaisSangriaFinivest.
	 * @param novoValor Sangrias da Finivest
	 */
    
    public void setTotaisSangriasFinivest (DadoVetor novoValor)
    {
        if ((super.ODIObjectState & 2) != 0) {
           ObjectStore.dirty (this);
        }
      totaisSangriaFinivest = novoValor;
      setAltera(true);
    }    
        
    public void initializeContents (GenericObject go) 
    {
        // Reads fields 1 to 8 in the order of DadoTotalOperadorClassInfo's field table, from
        // operador to totaisSangriaFinivest. Each cast must match the type declared there, or a
        // ClassCastException is thrown.
        ClassInfo machineClass = 
            myOdiClassInfoInstance;
        operador = (DadoString)
            go.getClassField (1, machineClass);
        fundoTroco = (DadoCSIBigDecimal)
            go.getClassField (2, machineClass);
        primeiraEntrada = (DadoBoolean)
            go.getClassField (3, machineClass);
        totaisOperacoes = (DadoVetor)
            go.getClassField (4, machineClass);
        totaisSangrias = (DadoVetor)
            go.getClassField (5, machineClass);
        totaisFidelizacao = (DadoVetor)
            go.getClassField (6, machineClass);
        totaisSangriaCCB = (DadoVetor)
            go.getClassField (7, machineClass);
        totaisSangriaFinivest = (DadoVetor)
            go.getClassField (8, machineClass);
        // Dado's part is handled after this class's own fields, and flushContents and
        // clearContents keep the same order.
        super.initializeContents (go);
     }

    public void flushContents (GenericObject go) 
    {
        ClassInfo machineClass = 
            myOdiClassInfoInstance;
        // Uses the same index-to-field mapping as initializeContents. Swapping two indices here
        // would write one field into the other's slot, and the next load would swap them.
        go.setClassField (1, operador, machineClass);
        go.setClassField (2, fundoTroco, machineClass);
        go.setClassField (3, primeiraEntrada, machineClass);
        go.setClassField (4, totaisOperacoes, machineClass);
        go.setClassField (5, totaisSangrias, machineClass);
        go.setClassField (6, totaisFidelizacao, machineClass);
        go.setClassField (7, totaisSangriaCCB, machineClass);
        go.setClassField (8, totaisSangriaFinivest, machineClass);
        super.flushContents (go);
     }


    public void clearContents ()
    {
        operador = null;
        fundoTroco = null;
        primeiraEntrada = null;
        totaisOperacoes = null;
        totaisSangrias = null;
        totaisFidelizacao = null;
        totaisSangriaCCB = null;
        totaisSangriaFinivest = null;
        super.clearContents ();
    }

/**
 * Constructor called by DadoTotalOperadorClassInfo.create. It only forwards the descriptor to Dado
 * and leaves all fields null.
 */
public DadoTotalOperador (ClassInfo classInfo) 
   { super (classInfo); }
}
