package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Representa um dado que pode conter um dos valores listados em uma
 * classe Constante.
 */
public class DadoConstante extends Dado {

    /**
     * Holds the selected Constante; it is persisted as class field 1 through initializeContents
     * and flushContents, so those two methods must keep the same index.
     */
    private Constante constante;

    public DadoConstante() {}

    /**
     * Compara o dado especificado com este dado.
     * 
     * @param obj - objeto a ser comparado com este dado.
     * 
     * @return verdadeiro se o valor do dado especificado for igual ao deste
     *         dado.
     */
    public boolean equals(Object obj) {
        // Equality depends only on the held Constante as compared by Procedimentos.compara; any
        // other type, including null, gives false.
        boolean retorno;
        if (!(obj instanceof DadoConstante)) {
            retorno = false;
        } else {
            DadoConstante dado = (DadoConstante) obj;
            if (Procedimentos.compara(getValor(), dado.getValor())) {
                retorno = true;
            } else {
                retorno = false;
            }
        }
        return retorno;
    }

    /**
     * Retorna o valor deste dado.
     * 
     * @return o valor deste dado.
     */
    public Constante getValor() {
        // A negative ODIObjectState means the fields have not been loaded from the store yet, so
        // they are fetched before the field is read.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return constante;
    }

    /**
     * Método utilizado para testes.
     * 
     * @param args - NA.
     */
    public static void main(String[] args) {
        CSIDebug.println("DadoConstante::main - INICIO");
        try {
            Constante cons1 = new Constante("UM", "UM");
            Constante cons2 = new Constante("DOIS", "DOIS");

            DadoConstante dado1 = new DadoConstante();
            dado1.setValor(cons1);

            DadoConstante dado2 = new DadoConstante();
            dado2.setValor(cons2);

            CSIDebug.println("Dados iguais? " + dado1.equals(dado2));
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }

    }

    /**
     * Altera o valor deste dado.
     * 
     * @param newConstante - o novo valor deste dado.
     */
    public void setValor(Constante newConstante) {
        // Bit 0x2 of ODIObjectState asks for the object to be marked dirty before a write, so the
        // store saves the change.
        if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        constante = newConstante;

        // Marks the value as changed so that resetAtualizaCampos in a DadosGerais subclass can
        // clear it later.
        setAltera(true);
    }
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.constantes.DadoConstante");

/**
 * Reads field 1 from the stored object before delegating to the superclass; the index matches the
 * single field declared in DadoConstanteClassInfo.
 */
public void initializeContents(GenericObject go)
    {
        constante = (com.fensaro.info.constantes.Constante) go.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(go);
    }

    public void flushContents(GenericObject go)
    {
        go.setClassField(1, constante, myOdiClassInfoInstance);
        super.flushContents(go);
    }

public	void clearContents() {
    	constante = null;
    	super.clearContents();
}    

public DadoConstante(ClassInfo s)
{
    super(s);
 }

}
