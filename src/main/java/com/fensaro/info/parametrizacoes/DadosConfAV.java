/*
 * Extends the component configuration with AV settings: limits for express sales, for sales
 * pending release and for accepting cheques, three cheque-related on/off flags, and a default
 * seller code. Instances are persistent objects of the com.odi ObjectStore library. Each getter
 * asks the store to fetch the object's contents when ODIObjectState is negative, and each setter
 * calls dirty when bit 2 of that state is set, both before touching the field. initializeContents,
 * flushContents and clearContents move the seven fields between this object and the store's
 * GenericObject, and each then hands the parent's fields to the superclass. equals extends the
 * parent's comparison to these seven fields.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/*
 * DadosConfAV - Dados de configuração do AV
 */

public class DadosConfAV extends DadosConfComponente {

    /**
     * The order of these seven fields matches indexes 1 to 7 in initializeContents and
     * flushContents and the order of the entries in DadosConfAVClassInfo.fields.
     */
    private DadoCSIBigDecimal	valorLimiteVendaExpressa;
	private DadoCSIBigDecimal	valorLimitePendenteLiberacao;
	private DadoCSIBigDecimal	valorMinimoAcatamentoCheque;
	private DadoBoolean          impressaoChequeHabilitada;
	private DadoBoolean          leitorChequeHabilitado;
	private DadoBoolean          acatamentoChequeHabilitado;
	private DadoString             codigoDefaultVendedor;

	/**Construtor*/
	public DadosConfAV (){
        // Each instance built through this constructor gets a fresh DadoString holding "05" as its
        // type, passed to the parent's setTipo; instances the store builds through the ClassInfo
        // constructor skip this step.
        DadoString tipo = new DadoString();
        tipo.setValor("05");
        super.setTipo(tipo);
	}

    /**
     * equals - Método que compara um objeto
     * @param obj
     * @return true se os objetos forem iguais
     */
    public boolean equals(Object obj) {

        // Starts true and is cleared by the first failing check, in this order: parent equality,
        // then class, then the seven fields.
        boolean retorno = true;

        // The parent comparison runs first, so a difference in parent fields returns false before
        // obj's class is even checked here.
        if (!(super.equals(obj))){
            retorno = false;

        }else
        /*passo 2: o obj seja deste objeto */
        if (!(obj instanceof DadosConfAV)){
            retorno = false;
        }else
        /**passo 3: cast para DadosConfAV*/
        {
            // Reached only when obj is a DadosConfAV, so this cast cannot fail; the fields are
            // read through the getters, so both objects fetch from the store first if needed, and
            // the && chain stops at the first mismatch, for example equal acatamento flags but
            // different seller codes stop at the second comparison and give false.
            DadosConfAV dado = (DadosConfAV) obj;

            /**comparar cada um de seus atributos com os da variável obj.property*/

            if (!(
                Procedimentos.compara(this.getAcatamentoChequeHabilitado(),
                                      dado.getAcatamentoChequeHabilitado()) &&
                Procedimentos.compara(this.getCodigoDefaultVendedor(),
                                      dado.getCodigoDefaultVendedor()) &&
                Procedimentos.compara(this.getImpressaoChequeHabilitada(),
                                      dado.getImpressaoChequeHabilitada()) &&
                Procedimentos.compara(this.getLeitorChequeHabilitado(),
                                      dado.getLeitorChequeHabilitado()) &&
                Procedimentos.compara(this.getValorLimitePendenteLiberacao(),dado.getValorLimitePendenteLiberacao()) &&
                Procedimentos.compara(this.getValorLimiteVendaExpressa(),
                                      dado.getValorLimiteVendaExpressa()) &&
                Procedimentos.compara(this.getValorMinimoAcatamentoCheque(),dado.getValorMinimoAcatamentoCheque())

                ))
                retorno = false;
        }

        return retorno;
    }


    public DadoBoolean getAcatamentoChequeHabilitado() {
        // When ODIObjectState is negative, ObjectStore.fetch(this) runs first so the field is read
        // only after the store has loaded it; the same guard opens every getter here.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return acatamentoChequeHabilitado;
    }

    public DadoString getCodigoDefaultVendedor() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return codigoDefaultVendedor;
    }

    public DadoBoolean getImpressaoChequeHabilitada() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return impressaoChequeHabilitada;
    }

    public DadoBoolean getLeitorChequeHabilitado() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return leitorChequeHabilitado;
    }

    public DadoCSIBigDecimal getValorLimitePendenteLiberacao() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return valorLimitePendenteLiberacao;
    }

    public DadoCSIBigDecimal getValorLimiteVendaExpressa() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return valorLimiteVendaExpressa;
    }

    public DadoCSIBigDecimal getValorMinimoAcatamentoCheque() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return valorMinimoAcatamentoCheque;
    }

    
    
    public static void main(String[] args) {
    }

    

    public void setAcatamentoChequeHabilitado(DadoBoolean habilita) {
        // When bit 2 of ODIObjectState is set, ObjectStore.dirty(this) marks the object as
        // modified before the write, so the store knows the change must be saved; the same guard
        // opens every setter here.
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        acatamentoChequeHabilitado = habilita;
    }

    public void setCodigoDefaultVendedor(DadoString newCodigoDefaultVendedor) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        codigoDefaultVendedor = newCodigoDefaultVendedor;
    }

    public void setImpressaoChequeHabilitada(DadoBoolean habilita) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        impressaoChequeHabilitada = habilita;
    }

    public void setLeitorChequeHabilitado(DadoBoolean habilita) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        leitorChequeHabilitado = habilita;
    }

    public void setValorLimitePendenteLiberacao(DadoCSIBigDecimal novoValor) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        valorLimitePendenteLiberacao = novoValor;
    }

    public void setValorLimiteVendaExpressa(DadoCSIBigDecimal novoValor) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        valorLimiteVendaExpressa = novoValor;
    }

    public void setValorMinimoAcatamentoCheque(DadoCSIBigDecimal novoValor) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        valorMinimoAcatamentoCheque = novoValor;
    }

    

    /**
     * DadosConfAVClassInfo.create() calls this when the store builds an instance; only the
     * parent's ClassInfo constructor runs, so the "05" type is not set here and the seven fields
     * stay null until initializeContents.
     */
    public DadosConfAV(ClassInfo info)
    {
        super(info);
    }

    /**
     * Looked up by class name once, when the class loads; every getClassField and setClassField
     * call below passes it along with the field index.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.DadosConfAV");

    public void initializeContents(GenericObject obj)
    {
        DadosConfAV that = this;
        
            // Indexes 1 to 7 follow the seven entries of DadosConfAVClassInfo.fields in order, for
            // example index 4 is impressaoChequeHabilitada, a DadoBoolean; reordering on one side
            // only would fail a cast or put a value in the wrong field.
            that.valorLimiteVendaExpressa = (DadoCSIBigDecimal) obj.getClassField(1, DadosConfAV.myOdiClassInfoInstance);
            that.valorLimitePendenteLiberacao = (DadoCSIBigDecimal) obj.getClassField(2, DadosConfAV.myOdiClassInfoInstance);
            that.valorMinimoAcatamentoCheque = (DadoCSIBigDecimal) obj.getClassField(3, DadosConfAV.myOdiClassInfoInstance);
            that.impressaoChequeHabilitada = (DadoBoolean) obj.getClassField(4, DadosConfAV.myOdiClassInfoInstance);
            that.leitorChequeHabilitado = (DadoBoolean) obj.getClassField(5, DadosConfAV.myOdiClassInfoInstance);
            that.acatamentoChequeHabilitado = (DadoBoolean) obj.getClassField(6, DadosConfAV.myOdiClassInfoInstance);
            that.codigoDefaultVendedor = (DadoString) obj.getClassField(7, DadosConfAV.myOdiClassInfoInstance);
        // The superclass fills its own fields after these seven.
        super.initializeContents(obj);
    }

    public void flushContents(GenericObject obj)
    {
        DadosConfAV that = this;
            // Writes the seven fields at the same indexes used when reading, then lets the
            // superclass write its own, so this method and initializeContents must stay in step.
            obj.setClassField(1, that.valorLimiteVendaExpressa, DadosConfAV.myOdiClassInfoInstance);
            obj.setClassField(2, that.valorLimitePendenteLiberacao, DadosConfAV.myOdiClassInfoInstance);
            obj.setClassField(3, that.valorMinimoAcatamentoCheque, DadosConfAV.myOdiClassInfoInstance);
            obj.setClassField(4, that.impressaoChequeHabilitada, DadosConfAV.myOdiClassInfoInstance);
            obj.setClassField(5, that.leitorChequeHabilitado, DadosConfAV.myOdiClassInfoInstance);
            obj.setClassField(6, that.acatamentoChequeHabilitado, DadosConfAV.myOdiClassInfoInstance);
            obj.setClassField(7, that.codigoDefaultVendedor, DadosConfAV.myOdiClassInfoInstance);
        super.flushContents(obj);
    }

    public void clearContents()
    {
        // Nulls the same seven fields the other two methods move, then lets the parent clear its
        // own.
        this.valorLimiteVendaExpressa = null;
        this.valorLimitePendenteLiberacao = null;
        this.valorMinimoAcatamentoCheque = null;
        this.impressaoChequeHabilitada = null;
        this.leitorChequeHabilitado = null;
        this.acatamentoChequeHabilitado = null;
        this.codigoDefaultVendedor = null;
        super.clearContents();
    }

    

}
