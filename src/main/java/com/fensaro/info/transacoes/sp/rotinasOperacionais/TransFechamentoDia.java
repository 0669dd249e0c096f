/*
 * Persistent transaction subclass with type code 66 that adds a set of closing restrictions and a
 * user string to what its superclass stores. Getters fetch the object when its state is negative,
 * and setters mark it dirty before assigning, so the store sees each change. Restrictions are
 * added through incluiRestricaoFechamento, which goes through the fetching getter.
 * initializeContents, flushContents and clearContents handle the two fields first and then hand
 * control to the superclass.
 */
package com.fensaro.info.transacoes.sp.rotinasOperacionais;

import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ExcecaoRestricaoInvalida;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TransFechamentoDia extends TransRotinasOperacionais{

    public final static String PROCESSO_FECHAMENTO_DIA = "FECHAMENTO_DIA";

	public static final int COD_NSU_TRANS = 1000;

    private static final long serialVersionUID = 8874805048375029201L;

    /**
     * Starts as an empty set in both the public and the private no-argument constructor, so a
     * restriction can be included on a new object without calling the setter first.
     */
    private ConjuntoRestricoesFechamento restricoesFechamento;
    private String userFechamento;

    /**
     * Cria uma TransFechmentoDia com o número, data e código de loja informados.
     * O tipo de transação é inicializado para o correspondente a FECHAMENTO_DIA.
     * As restrições para fechamento são inicialmente vazias.
     */
    public TransFechamentoDia(int numero, Data novaData, String loja) throws ExcecaoDataInvalida, ExcecaoStringInvalido {
	    super(numero, novaData, loja);
        tipoTransacao = 66;
		restricoesFechamento = new ConjuntoRestricoesFechamento();
	}

	/**
	 * @return Returns the restricoesFechamento.
	 */
	public ConjuntoRestricoesFechamento getRestricoesFechamento() {
        if ((ODIObjectState < 0)) {
            ObjectStore.fetch(this);
        }
        return restricoesFechamento;
	}

	public int getTipoTransacao() {
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return tipoTransacao;
	}

	/**
	 * @return Retorna o champo userFechamento.
	 */
	public String getUserFechamento() {
        if ((ODIObjectState < 0)) {
            ObjectStore.fetch(this);
        }
        return userFechamento;
	}
	
	/**
	 * @param newUserFechamento O campo userFechamento a ser atualizado.
	 */
	public void setUserFechamento(String newUserFechamento) {
        // When bit 2 of ODIObjectState is set, the object is marked dirty before the assignment so
        // the store writes the new value.
        if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
        }
        userFechamento = newUserFechamento;
	}

	
	public void incluiRestricaoFechamento(RestricaoFechamento restricao) throws ExcecaoRestricaoInvalida, ExcecaoObjetoJaExistente {
		// A null restriction is rejected before the set is touched. A duplicate can make inclui
		// throw ExcecaoObjetoJaExistente, which passes to the caller unchanged.
		if (restricao == null) {
			throw new ExcecaoRestricaoInvalida();
		}
		getRestricoesFechamento().inclui(restricao);
	}

	private TransFechamentoDia() {
	    tipoTransacao = 66;
		restricoesFechamento = new ConjuntoRestricoesFechamento();
	}

	/**
	 * @param newRestricoesFechamento The restricoesFechamento to set.
	 */
	public void setRestricoesFechamento(
		ConjuntoRestricoesFechamento newRestricoesFechamento) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        restricoesFechamento = newRestricoesFechamento;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia");
	public void initializeContents(GenericObject odiIn) {
		// Field numbers 1 and 2 follow the order of the fields array in
		// TransFechamentoDiaClassInfo and are used the same way in flushContents. They must change
		// together with that array.
		restricoesFechamento = (ConjuntoRestricoesFechamento) (odiIn.getClassField( 1, myOdiClassInfoInstance));
		userFechamento = (String) (odiIn.getStringField( 2, myOdiClassInfoInstance));
		super.initializeContents( odiIn);
	}
	public void flushContents(GenericObject odiOut) {
		odiOut.setClassField( 1, restricoesFechamento, myOdiClassInfoInstance);
		odiOut.setStringField( 2, userFechamento, myOdiClassInfoInstance);
		super.flushContents( odiOut);
	}
	public void clearContents() {
		restricoesFechamento = null;
		userFechamento = null;
		super.clearContents();
	}
	public TransFechamentoDia(ClassInfo odiIn) {
		super(odiIn);
	}
}
