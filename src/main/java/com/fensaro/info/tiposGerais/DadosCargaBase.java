package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Persistent data for a base load: a file, a bank number and a list of component codes.
 */
public class DadosCargaBase extends com.fensaro.info.tiposGerais.DadosGerais
{
    private com.fensaro.services.files.Arquivo arquivo;
    private com.fensaro.util.CSIVector codigosComponentes;
    private Integer banco;

    public DadosCargaBase()
    {
        codigosComponentes = new CSIVector();
    }

    public void addCodigoComponente(String codigoComponente) {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        codigosComponentes.addElement(codigoComponente);
    }

    public com.fensaro.services.files.Arquivo getArquivo() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return arquivo;
    }

    public Integer getBanco() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return banco;
    }

    /**
     * Returns a fresh array, so changes to it do not reach the stored list. An empty list gives a
     * zero-length array.
     */
    public String[] getCodigosComponente()
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        String [] arrCodigoComp = new String[codigosComponentes.size()];
        // copyInto requires the array to be at least as large as the list. Sizing it from size()
        // guarantees that.
        codigosComponentes.copyInto(arrCodigoComp); //retorna o mesmo array de String
        return arrCodigoComp;
    }

    /**
     * Método main para Depuração
     *
     * @param args  Lista de argumentos
     */
    public static void main(String args[])
    {
        String[] codCompCache = null;
        DadosCargaBase dcb = new DadosCargaBase();
        dcb.addCodigoComponente("001");
        dcb.addCodigoComponente("002");
        dcb.addCodigoComponente("003");
        String[] codComp = dcb.getCodigosComponente();
        for(int i=0;i<codComp.length;i++) {
            if (codComp!=codCompCache) {ObjectStore.fetch(codComp);codCompCache=codComp;}
            System.out.println("Codigo " + codComp[i]);
        }
    }

    /**
     * Reseta todo os campos do tipo dado.
     */
    public void resetAtualizaCampos()
    {
        // Each cache variable keeps campos from being fetched more than once per check.
        Field[] campos = null, camposCache1 = null, camposCache2 = null, camposCache3 = null;

        try
        {
            // Only fields declared by the runtime class are visited, not inherited ones.
            campos = getClass().getDeclaredFields();
            int i;
            int qtd = campos.length;
            for (i=0; i<qtd; i++)
            {
                if (campos!=camposCache1) {ObjectStore.fetch(campos);camposCache1=campos;}
                // A null value fails instanceof, so the null check that follows always passes.
                if (campos[i].get(this) instanceof Dado)
                {
                    if (campos!=camposCache2) {ObjectStore.fetch(campos);camposCache2=campos;}
                    if (campos[i].get(this) != null) {if (campos!=camposCache3) {ObjectStore.fetch(campos);camposCache3=campos;}
                        ((Dado)campos[i].get(this)).resetAltera();
                    }
                }
            }

        }
        catch(Exception e) {}
    }


    public void setArquivo(com.fensaro.services.files.Arquivo arq) {
        // Marks the object dirty before the write when bit 2 of ODIObjectState is set, so the
        // change gets persisted.
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        arquivo = arq;
    }

    public void setBanco(Integer pBanco) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        banco = pBanco;
    }

    /**
     * Metodo chamado pelo objectstore. Copia todas as restantes instancia la da memoria exclusiva do objectstore para a instancia la da memoria cache.
     *
     * @param gobj The GenericObject from which the field(s) will be copied.
     */
    public void initializeContents( GenericObject gobj ) {
        // Slots 1 to 3 follow the order in DadosCargaBaseClassInfo.fields: arquivo, banco,
        // codigosComponentes.
        arquivo = (com.fensaro.services.files.Arquivo)gobj.getClassField( 1, myOdiClassInfoInstance);
        banco = (Integer)gobj.getClassField( 2, myOdiClassInfoInstance );
        codigosComponentes = (com.fensaro.util.CSIVector)gobj.getClassField( 3 , myOdiClassInfoInstance);
        super.initializeContents(gobj);
    }

    /**
     * Determina o proceso de copiar todos os resntes atributos de la instancia depois do metodo ter mudado de valor para a memoria exclusiva do objectstore.
     *
     * @param gobj The GenericObject to which the field(s) will be copied.
     */
    public void flushContents( GenericObject gobj ) {
        // Uses the same slot order as initializeContents. Both methods must stay in step with the
        // field list.
        gobj.setClassField( 1, arquivo, myOdiClassInfoInstance );
        gobj.setClassField( 2, banco, myOdiClassInfoInstance );
        gobj.setClassField( 3, codigosComponentes, myOdiClassInfoInstance );
        super.flushContents(gobj);
    }

    public void clearContents() {
        arquivo=null;
        banco=null;
        codigosComponentes=null;
        super.clearContents();
    }

    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get( "com.fensaro.info.tiposGerais.DadosCargaBase");
    public DadosCargaBase( ClassInfo odiClassInfo ) {
        super( odiClassInfo );
    }
}
