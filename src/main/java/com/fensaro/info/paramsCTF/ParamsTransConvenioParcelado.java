/*
 * Adds an installment count and an entry value to ParamsTransConvenio, held as ordinary fields
 * that the ObjectStore runtime loads through initializeContents and saves through flushContents.
 * Both getters fetch the object first when ODIObjectState is negative. This class has no setters,
 * so the values come only from the full constructor or from the store.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransConvenioParcelado extends ParamsTransConvenio
{
    private static final long serialVersionUID = -6561998824888220467L;

    private int numParcelas;
    private CSIBigDecimal valorEntrada;

    public int getNumParcelas()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
        return numParcelas;
    }

    public CSIBigDecimal getValorEntrada()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
        return valorEntrada;
    }

    /**
     * Stores valorEntrada and numParcelas as given, with no range checks. A null valorEntrada
     * stays null, and a count of 0 or below is kept unchanged.
     */
    public ParamsTransConvenioParcelado(int numTrans,
            		String oper,
            		String numDoc,
            		int codMoeda,
            		CSIBigDecimal valor,
            		ParametrosInternosCTF paramsCTF,
            		String trilhaCartao,
            		String vencCartao,
            		String nomeCli,
            		String ult4Dig,
            		boolean solDig,
            		CSIBigDecimal valorEncargos,
            		String tipoOrigem,
            		CSIBigDecimal valorEntrada,
            		int numParcelas)
    {
        super(numTrans,
                oper,
                numDoc,
                codMoeda,
                valor,
                paramsCTF,
                trilhaCartao,
                vencCartao,
                nomeCli,
                ult4Dig,
                solDig,
                valorEncargos,
                tipoOrigem);

        this.valorEntrada = CSIBigDecimal.getZero();
        this.valorEntrada = valorEntrada;
        this.numParcelas = numParcelas;
    }


	static ClassInfo myOdiClassInfoInstance;

	static
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado");
    }

    /**
     * Field numbers 1 and 2 correspond to valorEntrada and numParcelas in the order
     * ParamsTransConvenioParceladoClassInfo declares them, and flushContents uses the same
     * numbers. The superclass reads its fields after these.
     */
    public void initializeContents(GenericObject gen)
    {
        valorEntrada = (CSIBigDecimal) gen.getClassField(1, myOdiClassInfoInstance);
        numParcelas = gen.getIntField(2, myOdiClassInfoInstance);

        super.initializeContents(gen);
    }

    public void flushContents(GenericObject gen)
    {
        gen.setClassField(1, valorEntrada, myOdiClassInfoInstance);
        gen.setIntField(2, numParcelas, myOdiClassInfoInstance);

        super.flushContents(gen);
    }

    /**
     * numParcelas is reset to 0, the int counterpart of the null given to valorEntrada.
     */
    public void clearContents()
    {
        valorEntrada = null;
        numParcelas = 0;

        super.clearContents();
    }

    /**
     * Called from ParamsTransConvenioParceladoClassInfo.create(). The fields keep their defaults
     * until initializeContents runs.
     */
    public ParamsTransConvenioParcelado(ClassInfo info)
    {
        super(info);
    }
}
