/*
 * Records a coupon-emission event of a transaction as an EventoTransacao carrying the number of
 * the coupon issued. The public constructor passes the NSU and time to the superclass and declares
 * ExcecaoStringInvalido and ExcecaoHoraInvalida. numeroCupom follows the same fetch and dirty
 * protocol as the other persistent types here, but it is a primitive int stored with getIntField
 * and setIntField under number 1. getDado copies the event into a DadoEmissaoCupom value object.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EmissaoCupom extends EventoTransacao {

	private EmissaoCupom(){
		super();
	}

	public EmissaoCupom(String nsu, Hora hora)  throws ExcecaoStringInvalido,
		ExcecaoHoraInvalida {
		super(nsu,hora);
	}

	private int numeroCupom;

	/**
	 * Retorna um objeto <code>DadoEmissaoCupom</code> a partir de EmissaoCupom.
	 *
	 * @return DadoEventoTransacao - Objeto dado não persistente correspondente à EmissaoCupom.
	 */
	public DadoEventoTransacao getDado() {
		// NSU and time are wrapped only when present, leaving those fields of the result unset
		// otherwise. The coupon number is always wrapped; since it is a primitive, an event whose
		// number was never set yields 0.
		DadoEmissaoCupom dados = new DadoEmissaoCupom();
		if (getNsu() != null) {
			DadoString dadoNsu = new DadoString();
			dadoNsu.setValor(getNsu());
			dados.setNsu(dadoNsu);
		}
		if (getHora() != null) {
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(getHora());
			dados.setHora(dadoHora);
		}
		DadoInt dadoNumeroCupom = new DadoInt();
		dadoNumeroCupom.setValor(getNumeroCupom());
		dados.setNumeroCupom(dadoNumeroCupom);
		return dados;
	}

	public int getNumeroCupom() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.numeroCupom;
	}

	public void setNumeroCupom(int i) {
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			this.numeroCupom = i;
	}

		public void initializeContents(GenericObject genericObject)
	{
		numeroCupom = genericObject.getIntField(1,myOdiClassInfoInstance);

		super.initializeContents(genericObject);

	}

		public void flushContents(GenericObject genericObject)
	{
		ClassInfo ci = myOdiClassInfoInstance;
		genericObject.setIntField(1,numeroCupom,ci);

		super.flushContents(genericObject);

	}

		public void clearContents()
	{
		// Resets to 0 rather than null because the field is a primitive.
		numeroCupom = 0;

		super.clearContents();

	}

		public EmissaoCupom(ClassInfo paramClassInfo)
	{
		super(paramClassInfo);
	}

		static ClassInfo myOdiClassInfoInstance=ClassInfo.get("com.fensaro.info.transacoes.venda.EmissaoCupom");

}
