/*
 * Models a cash receipt, which adds no persistent fields of its own. equals accepts only another
 * RecebimentoDinheiro and leaves the rest of the comparison to DadosRecebimento. getDado copies
 * value, authorizations, code, date and accepted flag into a new DadoRecebimentoDinheiro, skipping
 * the fields that are null. getDadosTituloCredito returns a single string holding the fiscal
 * coupon number, or an empty string when that number is not positive. The persistence hooks only
 * delegate to the superclass.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <P>Representa um recebimento feito atraves de pagamento em dinheiro.</P>
 */
public class RecebimentoDinheiro extends DadosRecebimento {
    private static final long serialVersionUID = 3483030776976487802L;
    
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.RecebimentoDinheiro");
        
    public RecebimentoDinheiro(CSIBigDecimal nValor) {
    	super(nValor);
    }
    
    
    
    /**
     * Verifica se o objeto passado por parâmetro é igual a esse RecebimentoDinheiro.
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj){
        // Any object of another class, and null, gives false before the superclass comparison
        // runs.
        if (!(obj instanceof RecebimentoDinheiro)) return false;
        RecebimentoDinheiro outro = (RecebimentoDinheiro)obj;
        return super.equals(obj);
    }
    public DadoDadosRecebimento getDado() {
        // Cria o DadoRecebimentoDinheiro
        DadoRecebimentoDinheiro dados = new DadoRecebimentoDinheiro();
        
        // Preenche o DadoRecebimentoDinheiro
        if (getValor() != null) {
            // Value is wrapped only when present; when it is null the transfer object's value
            // stays unset.
            DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
            dadoValor.setValor(getValor());
            dados.setValor(dadoValor);
        }
        if (getAutorizacaoRecebimento() != null) {
            DadoVetor dadoVetorAutorizacaoRecebimento = new DadoVetor();
            Vector vectorAutorizacaoRecebimento = new Vector();
            // Authorizations are wrapped one by one in enumeration order; a non-Autorizacao
            // element would throw ClassCastException at the cast.
            Enumeration enumerationAutorizacaoRecebimento = getAutorizacaoRecebimento().elementos();
            while (enumerationAutorizacaoRecebimento.hasMoreElements()) {
                DadoOpcaoVetorAutorizacao dadoOpcaoVetorAutorizacaoRecebimento = new DadoOpcaoVetorAutorizacao();
                dadoOpcaoVetorAutorizacaoRecebimento.setValor((Autorizacao) enumerationAutorizacaoRecebimento.nextElement());
                vectorAutorizacaoRecebimento.add(dadoOpcaoVetorAutorizacaoRecebimento);
            }
            dadoVetorAutorizacaoRecebimento.setValor(vectorAutorizacaoRecebimento);
            dados.setAutorizacaoRecebimento(dadoVetorAutorizacaoRecebimento);
        }
        // Code is an int, so it is always copied, with no null check.
        DadoInt dadoCodigo = new DadoInt();
        dadoCodigo.setValor(getCodigo());
        dados.setCodigo(dadoCodigo);
        if (getData() != null) {
            DadoData dadoData = new DadoData();
            dadoData.setValor(getData());
            dados.setData(dadoData);
        }
        // Accepted flag is always set, taken from estaAcatado().
        DadoBoolean dadoFlagAcatado = new DadoBoolean();
        dadoFlagAcatado.setValor(estaAcatado());
        dados.setFlagAcatado(dadoFlagAcatado);
        
        // Retorna o DadoRecebimentoDinheiro
        return dados;
    }

    /**
	 * @see com.fensaro.info.recebimentos.DadosRecebimento#getDadosTituloCredito()
	 */
	public String[] getDadosTituloCredito() {
		 String[] dadosTitulo = new String[1];
		 // Zero or negative coupon numbers give an empty string; for example 1234 gives the single
		 // entry "1234".
		 if (getNumCupomFiscal() <= 0){
		 	// Marks the new array as modified for the ObjectStore before its element is written.
		 	ObjectStore.dirty(dadosTitulo);
		 	dadosTitulo[0] = "";
		 }else{
		 	ObjectStore.dirty(dadosTitulo);
		 	dadosTitulo[0] = Long.toString(getNumCupomFiscal());
		 }
	return dadosTitulo;
	}
    public void initializeContents(com.odi.GenericObject _obj) {
    	com.odi.ClassInfo _def = myOdiClassInfoInstance;

    	// No subclass fields exist, so only the inherited fields are read; _def is fetched but not
    	// used.
    	super.initializeContents(_obj);
    }
    public void flushContents(com.odi.GenericObject _obj) {
        com.odi.ClassInfo _def = myOdiClassInfoInstance;

        super.flushContents(_obj);
    }
    public void clearContents() {
    	super.clearContents();
    }

/**
 * Used by RecebimentoDinheiroClassInfo.create to build an empty instance for the store to fill.
 */
public RecebimentoDinheiro(com.odi.ClassInfo _def) {
    super(_def);
}
}
