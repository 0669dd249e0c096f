/*
 * Holds eight employment-related fields (carteiraProfissional and serieCarteira, cargo,
 * dataAdmissao, salario, rendas, a comprovante flag and dataRefSalario) as an object the com.odi
 * persistence layer can store. Every getter first calls ObjectStore.fetch when ODIObjectState is
 * negative, and every setter calls ObjectStore.dirty before assigning when ODIObjectState & 2 is
 * nonzero, so all field access passes through the store's loading and change tracking.
 * initializeContents, flushContents and clearContents move the eight fields to and from a
 * GenericObject by index, following the field order declared in DadosProfissionaisClassInfo.
 */
package com.fensaro.info.identificacoes;

public class DadosProfissionais
    implements java.io.Serializable, com.odi.IPersistent
{
    private java.lang.String carteiraProfissional;
    private com.fensaro.info.datas.Data dataAdmissao;
    private java.lang.String serieCarteira;
    private java.lang.String cargo;
    private com.fensaro.util.CSIBigDecimal salario;
    private com.fensaro.util.CSIBigDecimal rendas;
    private boolean comprovante;
    private com.fensaro.info.datas.Data dataRefSalario;
    /**
     * Reference to the stored counterpart, read and written only through ODIgetRef and ODIsetRef;
     * transient, so Java serialization leaves it out, and clone resets it to null.
     */
    private transient com.odi.imp.ObjectReference ODIref;
    /**
     * A negative value makes getters fetch first, and a value with the 2 bit set makes setters
     * mark the object dirty; 0, as clone sets it, triggers neither.
     */
    public transient byte ODIObjectState;
    /**
     * Class metadata looked up once by class name and passed to every indexed field read and
     * write.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.identificacoes.DadosProfissionais");

    /**
     * Starts salario and rendas at CSIBigDecimal.getZero(); the other fields stay null or false,
     * and the persistence constructor does not set these zeros.
     */
    public DadosProfissionais()
    {
        salario = com.fensaro.util.CSIBigDecimal.getZero();
        rendas = com.fensaro.util.CSIBigDecimal.getZero();
    }

    /**
     * True only for another DadosProfissionais whose eight fields all match under
     * Procedimentos.compara; any other type, null included, gives false. Values are read through
     * the getters, so both objects are fetched first if needed.
     */
    public boolean equals(Object obj)
    {
        boolean retorno = false;

        if (obj instanceof DadosProfissionais)
        {
            DadosProfissionais dp = (DadosProfissionais) obj;

            retorno = com.fensaro.util.Procedimentos.compara(getCargo(), dp.getCargo())
                &&
                com.fensaro.util.Procedimentos.compara(getCarteiraProfissional(), dp.getCarteiraProfissional())
                && com.fensaro.util.Procedimentos.compara(getComprovante(), dp.getComprovante())
                && com.fensaro.util.Procedimentos.compara(getDataAdmissao(), dp.getDataAdmissao())
                && com.fensaro.util.Procedimentos.compara(getDataRefSalario(), dp.getDataRefSalario())
                && com.fensaro.util.Procedimentos.compara(getRendas(), dp.getRendas())
                && com.fensaro.util.Procedimentos.compara(getSalario(), dp.getSalario())
                && com.fensaro.util.Procedimentos.compara(getSerieCarteira(), dp.getSerieCarteira());
        }
        return retorno;
    }

    // Accessor methods

    public java.lang.String getCargo()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return cargo;
    }

    public java.lang.String getCarteiraProfissional()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return carteiraProfissional;
    }
    public boolean getComprovante()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return comprovante;
    }
    public com.fensaro.info.datas.Data getDataAdmissao()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return dataAdmissao;
    }
    public com.fensaro.info.datas.Data getDataRefSalario()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return dataRefSalario;
    }
    public com.fensaro.util.CSIBigDecimal getRendas()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return rendas;
    }
    public com.fensaro.util.CSIBigDecimal getSalario()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return salario;
    }
    public java.lang.String getSerieCarteira()
    {
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return serieCarteira;
    }
    public int hashCode()
    {
        return super.hashCode();
    }
    public void setCargo(java.lang.String newCargo)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        cargo = newCargo;
    }
    public void setCarteiraProfissional(java.lang.String newCarteiraProfissional)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        carteiraProfissional = newCarteiraProfissional;
    }
    public void setComprovante(boolean newComprovante)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        comprovante = newComprovante;
    }
    public void setDataAdmissao(com.fensaro.info.datas.Data newDataAdmissao)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        dataAdmissao = newDataAdmissao;
    }
    public void setDataRefSalario(com.fensaro.info.datas.Data newDataRefSalario)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        dataRefSalario = newDataRefSalario;
    }
    public void setRendas(com.fensaro.util.CSIBigDecimal newRendas)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        // Keeps the result of setScale(2, 4) rather than the argument itself; a null argument
        // throws NullPointerException after the dirty call has already run.
        rendas = newRendas.setScale(2, 4);
    }
    public void setSalario(com.fensaro.util.CSIBigDecimal newSalario)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        // As in setRendas, a null argument fails here with NullPointerException.
        salario = newSalario.setScale(2, 4);
    }
    public void setSerieCarteira(java.lang.String newSerieCarteira)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        serieCarteira = newSerieCarteira;
    }
    /**
     * Produces DadosProfissionais[cargo, carteira,serie,comprovante,dataAdmissao,rendas,salario];
     * dataRefSalario is not included, and null fields print as null.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("DadosProfissionais[");

        sb.append(getCargo());

        sb.append(", ");

        sb.append(getCarteiraProfissional());
        sb.append(",");
        sb.append(getSerieCarteira());
        sb.append(",");
        sb.append(getComprovante());
        sb.append(",");
        sb.append(getDataAdmissao());
        sb.append(",");
        sb.append(getRendas());
        sb.append(",");
        sb.append(getSalario());

        sb.append("]");
        return sb.toString();
    }

    // Persistence methods

    public com.odi.imp.ObjectReference ODIgetRef()
    {
        return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference ref)
    {
        ODIref = ref;
    }

    public byte ODIgetState()
    {
        return ODIObjectState;
    }

    public void ODIsetState(byte state)
    {
        ODIObjectState = state;
    }

    protected synchronized Object clone()
        throws CloneNotSupportedException
    {
        // Fetch first so the copy made by super.clone carries loaded field values.
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        DadosProfissionais clone = (DadosProfissionais) super.clone();
        // Detach the copy: with no reference and state 0, its getters never fetch and its setters
        // never mark it dirty, since 0 & 2 is 0.
        clone.ODIref = null;
        clone.ODIObjectState = 0;
        return clone;
    }

    /**
     * Loads indexes 1 to 8 in the order of DadosProfissionaisClassInfo's field list; reordering
     * one side without the other would put stored values into the wrong fields or fail.
     */
    public void initializeContents(com.odi.GenericObject ODIgenericObject)
    {
        com.odi.ClassInfo ODIci = myOdiClassInfoInstance;
        carteiraProfissional = ODIgenericObject.getStringField(1, ODIci); /* field 1 */
        dataAdmissao = (com.fensaro.info.datas.Data) ODIgenericObject.getClassField(2, ODIci); /* field 2 */
        serieCarteira = ODIgenericObject.getStringField(3, ODIci); /* field 3 */
        cargo = ODIgenericObject.getStringField(4, ODIci); /* field 4 */
        salario = (com.fensaro.util.CSIBigDecimal) ODIgenericObject.getClassField(5, ODIci); /* field 5 */
        rendas = (com.fensaro.util.CSIBigDecimal) ODIgenericObject.getClassField(6, ODIci); /* field 6 */
        comprovante = ODIgenericObject.getBooleanField(7, ODIci); /* field 7 */
        dataRefSalario = (com.fensaro.info.datas.Data) ODIgenericObject.getClassField(8, ODIci); /* field 8 */

    }

    /**
     * Writes each field under the same index initializeContents reads it from, so the two keep
     * identical numbering.
     */
    public void flushContents(com.odi.GenericObject ODIgenericObject)
    {
        com.odi.ClassInfo ODIci = myOdiClassInfoInstance;
        ODIgenericObject.setStringField(1, carteiraProfissional, ODIci); /* field 1 */
        ODIgenericObject.setClassField(2, dataAdmissao, ODIci); /* field 2 */
        ODIgenericObject.setStringField(3, serieCarteira, ODIci); /* field 3 */
        ODIgenericObject.setStringField(4, cargo, ODIci); /* field 4 */
        ODIgenericObject.setClassField(5, salario, ODIci); /* field 5 */
        ODIgenericObject.setClassField(6, rendas, ODIci); /* field 6 */
        ODIgenericObject.setBooleanField(7, comprovante, ODIci); /* field 7 */
        ODIgenericObject.setClassField(8, dataRefSalario, ODIci); /* field 8 */

    }

    /**
     * Resets all eight fields, so salario and rendas read as null here rather than zero.
     */
    public void clearContents()
    {
        carteiraProfissional = null; /* field 1 */
        dataAdmissao = null; /* field 2 */
        serieCarteira = null; /* field 3 */
        cargo = null; /* field 4 */
        salario = null; /* field 5 */
        rendas = null; /* field 6 */
        comprovante = false; /* field 7 */
        dataRefSalario = null; /* field 8 */

    }

    /**
     * Called by DadosProfissionaisClassInfo.create; leaves every field at its Java default, so
     * salario and rendas are null rather than the zero the no-argument constructor sets.
     */
    public DadosProfissionais(com.odi.ClassInfo info)
    {
    }
}
