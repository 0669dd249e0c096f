package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

/**
*Implementa o conceito de um campo texto com substituição de valores<br><br>
*
*<b>Funcionamento:</b><br><br>
*
* Esta classe possui uma propiedade adicional que é uma coleção de objetos ParDeValores.
* A propriedade ParDeValores representa a relação entre os valores que aparecem
* em sua representação no sistema a ser destino do dado (valor interno) e a 
* forma como são representados no arquivo de origem (valor externo). Ou seja :
* dado um campo com um conjunto de valores possíveis ( como um estado que 
* pode ser mostrado no arquivo como "AM" ou "Amazonas"), qual valor ele teria 
* no sistema destino.<br><br>
* 
* O metodo setValor recebe o valor interno e grava no campo o valor externo
* correspondente. O metodo setValorString recebe o valor externo retirado do
* registro e o valida conforme os pares de valores que existem no conjunto da
* propiedade ParDeValores, guardando o valor interno correspondente.<br>
* @see ParDeValores
*/
public class CampoDeSubstituicaoSDI extends CampoString
{

/**
*A coleção de valores para substituição de valor interno por externo e vice versa
*/
    private CSIVector valores;

    /**
     * The no-argument constructor starts with an empty pair collection, so a lookup in setValor or
     * setValorString fails until pairs are added.
     */
    public CampoDeSubstituicaoSDI()
    {
        valores = new CSIVector();
    }
    public CampoDeSubstituicaoSDI(  String nomeExterno, 
                                    MascaraAtributos ma, 
                                    ReferenciaExterna pos,
                                    ParDeValores[] valores )
    {
        super(nomeExterno,ma,pos);
        this.valores = new CSIVector();
        // The given array is copied element by element, so later changes to the caller's array do
        // not reach this field. A null array throws NullPointerException.
        for (int i=0; i<valores.length; i++)
            this.valores.addElement(valores[i]);
    }
    public Object clone()
    {
        // A negative ODIObjectState means the fields are not loaded yet. fetch must run before
        // valores is read, or the clone would copy a null collection.
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        CampoDeSubstituicaoSDI cs = (CampoDeSubstituicaoSDI)super.clone();
        if (valores != null) {
            // Bit 2 of the clone's state must trigger dirty() before the field is assigned, or the
            // new collection would not be written back to the store.
            if ((cs.ODIObjectState & 2) != 0)
                ObjectStore.dirty(cs);
            // The vector is cloned so that adding or removing pairs on the copy leaves the
            // original's collection untouched. The ParDeValores elements themselves are shared.
            cs.valores = (CSIVector)valores.clone();
        }
        return cs;
    }
/**
* Retorna um enumerador contendo todos os pares de valores que estavam disponiveis neste objeto.<br><br>
* Parâmetros de Entrada:<br>
* nenhum<br><br>
* Retorno:<br>
* Um enumerador com todos os elementos existentes no elemento vector encapsulado dentro
* desta classe.
* Exceções:<br>
* nenhuma<br><br>
*/
    public Enumeration elementos()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return valores.elements();
    }
/**
* Retorna um array de objetos ParDeValores.<br><br>
* Parâmetros de Entrada:<br>
* nenhum<br><br>
* Retorno:<br>
* Um array de objetos ParDeValores.<br>
* Exceções:<br>
* nenhuma<br><br>
*/
    public ParDeValores[] getParDeValores()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        // This returns a fresh array on every call, so callers may change it without altering the
        // collection.
        ParDeValores[] temp = new ParDeValores[valores.size()];
        valores.copyInto(temp);
        return temp;
    }
/**
 * Método de inicialização dos campos.
*/
    protected void inicializarCampo()
    {
        super.inicializarCampo();
    }
/**
* Insere o par de valores na coleção de pares de valores deste objeto.<br><br>
* Parâmetros de Entrada:<br>
* @param novoPar Objeto deste tipo ParDeValores para ser inserido na coleção.<br>
* Retorno:<br>
* nenhum<br>
* Exceções:<br>
* nenhuma<br><br>
*/
    public void inserePar(ParDeValores novoPar)
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        valores.addElement(novoPar);
    }
/**
* Remove o par de valores na coleção de pares de valores deste objeto.<br><br>
* Parâmetros de Entrada:<br>
* @param par Objeto deste tipo ParDeValores para ser removido na coleção.<br>
* Retorno:<br>
* nenhum<br>
* Exceções:<br>
* nenhuma<br><br>
*/
    public void removePar(ParDeValores par)
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        valores.removeElement(par);
    }
    public void setParDeValores(ParDeValores[] novosValores)
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        // This replaces the whole collection. Pairs are appended in the array's order, and that
        // order decides which pair wins when several match in setValor or setValorString.
        valores.removeAllElements();
        for (int i=0; i<novosValores.length; i++)
            valores.addElement(novosValores[i]);
    }
/**
* Estabelece o valor interno 
*/
    public void setValor( String newValor ) 
    throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Null and "" are both rejected with SDIPE02 before any lookup is made.
        if ((newValor != null) && !newValor.equals(""))
        {
            String res = null;
            ParDeValores[] valores = getParDeValores();
            // The search is a linear, case-insensitive match on the internal value, and the first
            // match wins. For example, pairs ("AM","Amazonas") searched with "am" give "Amazonas".
            for (int i=0; i < valores.length; i++)
            {
                String valorInterno = valores[i].getValorInterno();
                if (valorInterno.equalsIgnoreCase(newValor)) {
                    res = valores[i].getValorExterno();
                    break;
                }
            }
            // An internal value with no pair throws SDIPE01, and the text of the field is left
            // unchanged.
            if (res == null)
                throw new ExcecaoValorCampoInvalido("SDIPE01");
            // The external text is written first. valor then keeps the internal form unless
            // processing is being ignored.
            super.setValorString(res);
            if (!getIgnorarProcessamentoValorCampo())
            {
                if ((this.ODIObjectState & 2) != 0)
                    ObjectStore.dirty(this);
                valor = newValor;
            }
            else if (getAcao() == 2)
            {
                if ((this.ODIObjectState & 2) != 0)
                    ObjectStore.dirty(this);
                valor = null;
            }
        }
        else
            throw new ExcecaoDadoInvalido("SDIPE02");
    }
/**
* Estabelece o valor retirado da string bruta (arquivo) 
*/
    public void setValorString(String newValorString) 
    throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        // The raw text is always stored before it is validated, even when validation later throws.
        super.setValorString(newValorString);

        if (!getIgnorarProcessamentoValorCampo())
        {
            if ((newValorString != null) && !newValorString.equals(""))
            {
                String res = null;
                ParDeValores[] valores = getParDeValores();
                for (int i=0; i < valores.length; i++)
                {
                    String valorExterno = valores[i].getValorExterno();
                    // The comparison uses getValorString(), not the argument, so any
                    // transformation done by the superclass setter is respected.
                    if (valorExterno.equalsIgnoreCase(getValorString())) {
                        res = valores[i].getValorInterno();
                        break;
                    }
                }
                if (res == null)
                {
                    if ((this.ODIObjectState & 2) != 0)
                        ObjectStore.dirty(this);
                    // On an unknown external value, valor falls back to the default before the
                    // exception is thrown. A caller that catches SDIPE05 still sees a usable
                    // value.
                    valor = getValorDefault();
                    throw new ExcecaoValorCampoInvalido("SDIPE05","", getNomeExterno());
                }
                if ((this.ODIObjectState & 2) != 0)
                    ObjectStore.dirty(this);
                valor = res;
            }
            else
                throw new ExcecaoDadoInvalido("SDIPE02");
        }
        else if (getAcao() == 2)
        {
            if ((this.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            valor = null;
        }
    }
/**
* Retorna uma representação deste objeto em forma de uma String.
*/
    public String toString()
    {
        return (getValor()+"");
    }
    public void initializeContents(GenericObject object)
    {
        // Field index 1 must match the position of "valores" in
        // CampoDeSubstituicaoSDIClassInfo.fields.
        valores = (CSIVector)object.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(object);
    }
    public void flushContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = CampoDeSubstituicaoSDI.myOdiClassInfoInstance;
        object.setClassField(1, valores, myOdiClassInfoInstance);
        super.flushContents(object);
    }
    public void clearContents()
    {
        // Dropping the reference lets the store reclaim memory. A later access goes through fetch
        // again before valores is used.
        valores = null;
        super.clearContents();
    }
    public CampoDeSubstituicaoSDI(ClassInfo info)
    {
        super(info);
    }
    static final long serialVersionUID = 8058531902815314650L;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI");
}
