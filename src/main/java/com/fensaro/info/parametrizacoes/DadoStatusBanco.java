/*
 * Wraps a single StatusBanco value as an ObjectStore persistent Dado that is also Serializable.
 * The convenience constructor builds the StatusBanco from an int and a String through the setter.
 * The persistence hooks move that one field at position 1 of the DadoStatusBancoClassInfo layout.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.Serializable;

public class DadoStatusBanco extends Dado implements Serializable
{

    private StatusBanco statusBanco;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.DadoStatusBanco");

   /**
    * There is no explicit super call, so Dado's no-argument constructor runs before the
    * StatusBanco is built and set.
    */
   public DadoStatusBanco(int banco,String status) {
        setStatusBanco(new StatusBanco(banco,status));
    }

    /**
     * Prints a reason through CSIDebug when Dado's test or the class check fails. Otherwise the
     * result is Procedimentos.compara applied to the two StatusBanco values.
     */
    public boolean equals(Object nDado)
    {
        if (!super.equals(nDado))
        {
            CSIDebug.println("Nao passou no teste da super classe");
            return false;
        }

        if (!(nDado instanceof DadoStatusBanco))
        {
            CSIDebug.println("Nao passou no teste da classe (instanceof)");
            return false;
        }

        DadoStatusBanco dado = (DadoStatusBanco)nDado;

        if(!Procedimentos.compara(getStatusBanco(),dado.getStatusBanco()))
           return false;
        else
          return true;
    }

    public StatusBanco getStatusBanco()
    {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.statusBanco;
    }


    /**
     * Builds two instances from 1 and "a" and prints whether equals matches them.
     */
    public static void main(String[] args)
    {
        DadoStatusBanco d1 = new DadoStatusBanco(1,"a");
        DadoStatusBanco d2 = new DadoStatusBanco(1,"a");
        if(d1.equals(d2)){
            CSIDebug.println("Dados iguais!");
        }else{
            CSIDebug.println("Dados diferentes!");
        }
    }

    public void setStatusBanco(StatusBanco newStatusBanco)
    {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        statusBanco = newStatusBanco;
    }

    public void initializeContents(GenericObject object)
    {
        // Reads the static descriptor directly instead of through a local copy. Position 1 is the
        // only field in DadoStatusBancoClassInfo.
        statusBanco = (StatusBanco) object.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = DadoStatusBanco.myOdiClassInfoInstance;
        object.setClassField(1, statusBanco, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    public void clearContents()
    {
        statusBanco = null;
        super.clearContents();
    }

    public DadoStatusBanco(ClassInfo info)
    {
        super(info);
    }

}
