package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * A cheque receipt form that persists two parameter objects and two DadoString flags, in slots 1
 * to 4.
 */
public class DadosFormaCheque extends DadosFormasRecebimento 
{
    private DadoParametrosAcatamentoCheques	parametrosChequePreDatado;
    private DadoParametrosDadosCheque		parametrosDadosCheque;
    private DadoString	numeroPassagensExcedidas, limiteAcumuladoExcedido;
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.recebimentos.DadosFormaCheque");

    public DadosFormaCheque() 
    {
        super();
    }

    // Constructor used by the ClassInfo create() method.
    public DadosFormaCheque(ClassInfo info) 
    {
        super(info);
    }

    /*
     * All fetch as well as the fetch methods for container type
     * relationship field should be placed here.
     */
    public void initializeContents(GenericObject newContents) 
    {
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        
        DadosFormaCheque odiObject =
            this;
        
        // Slot numbers 1 to 4 follow the order of the fields array in DadosFormaChequeClassInfo;
        // both lists must be changed together.
        odiObject.parametrosChequePreDatado = 
            (DadoParametrosAcatamentoCheques)newContents
                .getClassField(1,myClassInfo);
        odiObject.parametrosDadosCheque = 
            (DadoParametrosDadosCheque)newContents.getClassField(2,myClassInfo);
        odiObject.numeroPassagensExcedidas = 
        	(DadoString)newContents.getClassField(3,myClassInfo);
        odiObject.limiteAcumuladoExcedido = 
        	(DadoString)newContents.getClassField(4,myClassInfo);
        super.initializeContents(newContents);
    }
    
    /*
     * All flush as well as the flush methods for container type
     * relationship field should be placed here. 
     */
    public void flushContents(GenericObject newContents) 
    {
        ClassInfo myClassInfo = myOdiClassInfoInstance ;
        DadosFormaCheque odiObject =
            this;
        // Writes to the same slots that initializeContents reads, before the superclass flushes
        // its own fields.
        newContents.setClassField(1,odiObject.parametrosChequePreDatado,
            myClassInfo);
        newContents.setClassField(2,odiObject.parametrosDadosCheque,
            myClassInfo);
        newContents.setClassField(3,odiObject.numeroPassagensExcedidas,
        myClassInfo);
        newContents.setClassField(4,odiObject.limiteAcumuladoExcedido,
            myClassInfo);
        super.flushContents(newContents);
    }
    
    /*
     * Clears the persistent fields.
     */
    public void clearContents() 
    {
        // Drops the references to this class's fields; the superclass then clears its own.
        parametrosChequePreDatado = null;
        parametrosDadosCheque = null;
        numeroPassagensExcedidas = null;
        limiteAcumuladoExcedido = null;
        super.clearContents();
    }

    /**
     * This Methods refers to the equals of DadosFormaCheque.
     * @param obj Object
     * @return boolean
     */
    public boolean equals(Object obj)
    {
        boolean retorno = false;

           // A null argument fails instanceof, so null returns false.
           if ( !(obj instanceof DadosFormaCheque) )
            {
                retorno = false;
            }
            else if ( super.equals(obj) )
            {
                DadosFormaCheque f = (DadosFormaCheque)obj;

                // Procedimentos.compara is applied to each field pair, and any mismatch makes the
                // result false.
                retorno = Procedimentos.compara( getLimiteAcumuladoExcedido(), f.getLimiteAcumuladoExcedido() ) &&
                          Procedimentos.compara( getNumeroPassagensExcedidas(), f.getNumeroPassagensExcedidas() ) &&
                          Procedimentos.compara( getParametrosChequePreDatado(),f.getParametrosChequePreDatado() ) &&
                          Procedimentos.compara( getParametrosDadosCheque(), f.getParametrosDadosCheque() );
            }

        return retorno;
    }

    /**
     * This Methods refers to the getLimiteAcumuladoExcedido of DadosFormaCheque.
     * @return DadoString
     */
    public DadoString getLimiteAcumuladoExcedido()
    {
        // A negative state means the fields are not loaded, so they are fetched before the read.
        if ((ODIObjectState < 0))
        {
            ObjectStore.fetch(this);
        }

        return (limiteAcumuladoExcedido);
    }
    
    
    /**
     * This Methods refers to the getNumeroPassagensExcedidas of DadosFormaCheque.
     * @return DadoString
     */
    public DadoString getNumeroPassagensExcedidas()
    {
        if ((ODIObjectState < 0))
        {
            ObjectStore.fetch(this);
        }

        return (numeroPassagensExcedidas);
    }

    
    /**
     * This Methods refers to the getParametrosChequePreDatado of DadosFormaCheque.
     * @return DadoParametrosAcatamentoCheques
     */
    public DadoParametrosAcatamentoCheques getParametrosChequePreDatado()
    {
        if ((ODIObjectState < 0)) 
        {
            ObjectStore.fetch(this);
        }

        return (parametrosChequePreDatado);
    }


    /**
     * This Methods refers to the getParametrosDadosCheque of DadosFormaCheque.
     * @return DadoParametrosDadosCheque
     */
    public DadoParametrosDadosCheque getParametrosDadosCheque()
    {
        if ((ODIObjectState < 0)) 
        {
            ObjectStore.fetch(this);
        }

        return (parametrosDadosCheque);
    }

    /**
     * This Methods refers to the getTipo of DadosFormaCheque.
     * @return int
     */
    public int getTipo() 
    {
        // Type code 2 identifies a cheque form.
        return 2;
    }

    /**
     * This Methods refers to the resetAtualizaCampos of DadosFormaCheque.
     */
    public void resetAtualizaCampos() 
    {
        Field[] campos;

        try {
            // Only the fields declared in DadosFormaCheque are visited; fields of the superclass
            // are not reset here.
            campos = this.getClass().getDeclaredFields();
        
            for (int i = 0; i < campos.length; i++)
            {
                // The field is read once for the test and again for the call; the null test never
                // fails after instanceof.
                if (campos[i].get(this) instanceof Dado)
                {
                    if (campos[i].get(this) != null)
                    {
                        ((Dado)campos[i].get(this)).resetAltera();
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * This Methods refers to the setLimiteAcumuladoExcedido of DadosFormaCheque.
     * @param newLimiteAcumuladoExcedido DadoString
     */
    public void setLimiteAcumuladoExcedido(DadoString newLimiteAcumuladoExcedido)
    {
        // State bit 2 means the object must be marked dirty before it changes, so that the new
        // value gets persisted.
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }

        // None of the setters in this class flags the object as changed.
        limiteAcumuladoExcedido = newLimiteAcumuladoExcedido;
    }

    /**
     * This Methods refers to the setNumeroPassagensExcedidas of DadosFormaCheque.
     * @param newNumeroPassagensExcedidas DadoString
     */
    public void setNumeroPassagensExcedidas(DadoString newNumeroPassagensExcedidas)
    {
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }

        numeroPassagensExcedidas = newNumeroPassagensExcedidas;
    }

    /**
     * This Methods refers to the setParametrosChequePreDatado of DadosFormaCheque.
     * @param newParametrosChequePreDatado DadoParametrosAcatamentoCheques
     */
    public void setParametrosChequePreDatado(DadoParametrosAcatamentoCheques newParametrosChequePreDatado)
    {
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }

        parametrosChequePreDatado = newParametrosChequePreDatado;
    }


    /**
     * This Methods refers to the setParametrosDadosCheque of DadosFormaCheque.
     * @param newParametrosDadosCheque DadoParametrosDadosCheque
     */
    public void setParametrosDadosCheque(DadoParametrosDadosCheque newParametrosDadosCheque)
    {
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }

        parametrosDadosCheque = newParametrosDadosCheque;
    }

}
