/*
 * Persistent option entry identified by an automation code and its type, kept in the ODI
 * ObjectStore. Getters fetch contents when ODIObjectState is negative, and setters mark the object
 * dirty when bit 2 is set. initializeContents and flushContents move codigo and tipo through
 * string slots 1 and 2, then delegate to DadoOpcaoVetorGeral. equals compares through the getters,
 * so an object that has not yet been fetched is loaded before the comparison.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorCodAutomacao extends DadoOpcaoVetorGeral
{
    private String codigo;
    private String tipo;

    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.info.produtos.DadoOpcaoVetorCodAutomacao");
   
    public DadoOpcaoVetorCodAutomacao()
    {
        super();
    }

    public boolean equals(Object obj)
    {
        // Igual quando a parte geral, o tipo e o codigo coincidem
        boolean retorno = false;
        // Null and objects of other classes fail the instanceof test and give false.
        if (!(obj instanceof DadoOpcaoVetorCodAutomacao))
        {
            retorno = false;
        }
        else
        {
            DadoOpcaoVetorCodAutomacao d = (DadoOpcaoVetorCodAutomacao) obj;
            // All three checks must pass, and super.equals compares the inherited part. The
            // getters are used instead of the fields so that each object is fetched first when
            // needed. Example: two entries with codigo 123, tipo teste and matching inherited data
            // are equal; changing tipo on one makes them unequal.
            retorno = super.equals(obj) &&
            Procedimentos.compara(getTipo(), d.getTipo()) &&
                Procedimentos.compara(getCodigo(), d.getCodigo());
        }

        return retorno;
    }

    public String getCodigo()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigo;
    }

    public String getTipo()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tipo;
    }

    /**
     * Builds two entries with equal codigo, tipo and tipoOperacao and prints the equals result
     * through CSIDebug.
     */
    public static void main(String args[])
    {
        DadoOpcaoVetorCodAutomacao d1 = new DadoOpcaoVetorCodAutomacao();
        DadoOpcaoVetorCodAutomacao d2 = new DadoOpcaoVetorCodAutomacao();

        d1.setCodigo("123");
        d1.setTipo("teste");
        d1.setTipoOperacao("Inclusao");
        d2.setCodigo("123");
        d2.setTipo("teste");
        d2.setTipoOperacao("Inclusao");

        CSIDebug.println("D1 eh igual a D2 ?  ==> " + d1.equals(d2));
    }

    public void setCodigo(String cod)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        codigo = cod;
    }

    public void setTipo(String newTipo)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        tipo = newTipo;
    }

    public void initializeContents(GenericObject s)
    {
        codigo = s.getStringField(1, myOdiClassInfoInstance);
        tipo = s.getStringField(2, myOdiClassInfoInstance);
        super.initializeContents(s);
    }

    public void flushContents(GenericObject s)
    {
        s.setStringField(1, codigo, myOdiClassInfoInstance);
        s.setStringField(2, tipo, myOdiClassInfoInstance);
        super.flushContents(s);
    }
    
    public void clearContents()
    {
        codigo = null;
        tipo = null;
        super.clearContents();
    }

    public DadoOpcaoVetorCodAutomacao(ClassInfo ci)
    {
        super(ci);
    }
}
