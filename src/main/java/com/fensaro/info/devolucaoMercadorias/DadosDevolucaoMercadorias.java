/*
 * Holds one goods-return record as thirteen Dado-typed fields that a com.odi object store
 * persists. Each getter calls ObjectStore.fetch first when ODIObjectState is negative. Each setter
 * calls ObjectStore.dirty first when bit 2 of that state is set, so reads see loaded data and
 * writes are recorded. The store moves the fields in and out through initializeContents,
 * flushContents and clearContents, using slot numbers 1 to 13 that must match the field order in
 * DadosDevolucaoMercadoriasClassInfo. resetAtualizaCampos uses reflection to call resetAltera on
 * the non-null fields that hold a Dado.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosDevolucaoMercadorias extends DadosGerais { 
	private DadoInt nsu;
	private DadoString status;
	private DadoString numeroPDV;
	private DadoString codigoLoja;
	private DadoData data;
	private DadoCSIBigDecimal valorDevolucao;
	private DadoBoolean devolucaoComTicket;
	private DadoBoolean devolucaoPorEspecie;
	private DadoString codigoDevolucao;
	private DadoVetor itensDevolucao;
	private DadoChaveString usuarioAutorizacao;
	private DadoChaveString eventoAutorizacao;
	private DadoChaveString chaveOperador;
	private static final long   serialVersionUID = -8684280968109673023L;

	/**
	 * Looked up by class name once, when the class loads; initializeContents and flushContents
	 * pass it to every slot read and write.
	 */
	static ClassInfo myOdiClassInfoInstance;
	static
	{
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.devolucaoMercadorias.DadosDevolucaoMercadorias");
	}

	public DadosDevolucaoMercadorias() {
		super();
	}

	/**
	 * Like every getter here, a negative ODIObjectState triggers ObjectStore.fetch before the
	 * field is read, so the value comes from the loaded object.
	 */
	public DadoChaveString getChaveOperador() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return chaveOperador;
	}

	public DadoString getCodigoDevolucao() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return codigoDevolucao;
	}

	public DadoString getCodigoLoja() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return codigoLoja;
	}

	public DadoData getData() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return data;
	}

	public DadoBoolean getDevolucaoComTicket() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return devolucaoComTicket;
	}

	public DadoBoolean getDevolucaoPorEspecie() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return devolucaoPorEspecie;
	}

	public DadoChaveString getEventoAutorizacao() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return eventoAutorizacao;
	}

	/**
	 * Returns the vector itself; changes made through it do not pass through setItensDevolucao, so
	 * they do not run this object's dirty check.
	 */
	public DadoVetor getItensDevolucao() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return itensDevolucao;
	}

	public DadoInt getNsu() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return nsu;
	}

	public DadoString getNumeroPDV() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return numeroPDV;
	}

	public DadoString getStatus() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return status;
	}

	public DadoChaveString getUsuarioAutorizacao() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return usuarioAutorizacao;
	}

	public DadoCSIBigDecimal getValorDevolucao() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return valorDevolucao;
	}

	/**
	 * Reseta todos os campos atualizados
	 */
	public void resetAtualizaCampos() {

		try
		{
			// Only fields declared in this class are visited, not those inherited from
			// DadosGerais; the two static fields are included but must pass the instanceof Dado
			// test like the rest.
			Field campos[] = this.getClass().getDeclaredFields();
			Field campos2[] = null;
			Field campos3[] = null;
			Field campos4[] = null;
			// campos2, campos3 and campos4 start null and are then set to the same array, so each
			// of the three fetch calls runs only on the first pass that reaches it.
			for (int i = 0; i < campos.length; i++)
			{
				if (campos != campos2)
				{
					ObjectStore.fetch(campos);
					campos2 = campos;
				}
				// instanceof is false for a null value, so an unset field is skipped here and
				// never reaches resetAltera.
				if (campos[i].get(this) instanceof Dado)
				{
					if (campos != campos3)
					{
						ObjectStore.fetch(campos);
						campos3 = campos;
					}
					if (campos[i].get(this) != null)
					{
						if (campos != campos4)
						{
							ObjectStore.fetch(campos);
							campos4 = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	public void setChaveOperador(DadoChaveString novoValor) {
		// Like each setter here, ObjectStore.dirty runs before the assignment only when bit 2 of
		// ODIObjectState is set; with that bit clear, only the field changes.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		chaveOperador = novoValor;
	}

	public void setCodigoDevolucao(DadoString newCodigoDevolucao) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoDevolucao = newCodigoDevolucao;
	}

	public void setCodigoLoja(DadoString newCodigoLoja) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoLoja = newCodigoLoja;
	}

	public void setData(DadoData newData) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		data = newData;
	}

	public void setDevolucaoComTicket(DadoBoolean newDevolucaoComTicket) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		devolucaoComTicket = newDevolucaoComTicket;
	}

	public void setDevolucaoPorEspecie(DadoBoolean newDevolucaoPorEspecie) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		devolucaoPorEspecie = newDevolucaoPorEspecie;
	}

	public void setEventoAutorizacao(DadoChaveString novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		eventoAutorizacao = novoValor;
	}

	public void setItensDevolucao(DadoVetor newItensDevolucao) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		itensDevolucao = newItensDevolucao;
	}

	public void setNsu(DadoInt newNsu) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		nsu = newNsu;
	}

	public void setNumeroPDV(DadoString newNumeroPDV) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numeroPDV = newNumeroPDV;
	}

	public void setStatus(DadoString newStatus) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		status = newStatus;
	}

	public void setUsuarioAutorizacao(DadoChaveString novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		usuarioAutorizacao = novoValor;
	}

	public void setValorDevolucao(DadoCSIBigDecimal newValorDevolucao) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valorDevolucao = newValorDevolucao;
	}

public void initializeContents( GenericObject theGO )
{
	ClassInfo xci = myOdiClassInfoInstance;
	// Slots 1 to 13 follow the order of the fields array in DadosDevolucaoMercadoriasClassInfo; if
	// that order changes without matching changes here, values land in the wrong field or a cast
	// fails.
	nsu = (DadoInt)theGO.getClassField(1, xci);
	status = (DadoString)theGO.getClassField(2, xci);
	numeroPDV = (DadoString)theGO.getClassField(3, xci);
	codigoLoja = (DadoString)theGO.getClassField(4, xci);
	data = (DadoData)theGO.getClassField(5, xci);
	valorDevolucao = (DadoCSIBigDecimal)theGO.getClassField(6, xci);
	devolucaoComTicket = (DadoBoolean)theGO.getClassField(7, xci);
	devolucaoPorEspecie = (DadoBoolean)theGO.getClassField(8, xci);
	codigoDevolucao = (DadoString)theGO.getClassField(9, xci);
	itensDevolucao = (DadoVetor)theGO.getClassField(10, xci);
	usuarioAutorizacao = (DadoChaveString)theGO.getClassField(11, xci);
	eventoAutorizacao = (DadoChaveString)theGO.getClassField(12, xci);
	chaveOperador = (DadoChaveString)theGO.getClassField(13, xci);
	// The superclass loads its own state only after this class's thirteen slots are filled.
	super.initializeContents(theGO);
}

public void flushContents( GenericObject theGO )
{
	ClassInfo xci = myOdiClassInfoInstance;
	// Writes use the same slot numbering as initializeContents, so a field read from slot 6 goes
	// back to slot 6.
	theGO.setClassField(1, nsu, xci);
	theGO.setClassField(2, status, xci);
	theGO.setClassField(3, numeroPDV, xci);
	theGO.setClassField(4, codigoLoja, xci);
	theGO.setClassField(5, data, xci);
	theGO.setClassField(6, valorDevolucao, xci);
	theGO.setClassField(7, devolucaoComTicket, xci);
	theGO.setClassField(8, devolucaoPorEspecie, xci);
	theGO.setClassField(9, codigoDevolucao, xci);
	theGO.setClassField(10, itensDevolucao, xci);
	theGO.setClassField(11, usuarioAutorizacao, xci);
	theGO.setClassField(12, eventoAutorizacao, xci);
	theGO.setClassField(13, chaveOperador, xci);
	// Superclass state is flushed after this class's slots, in the same order as loading.
	super.flushContents(theGO);
}

public void clearContents()
{
	// All thirteen fields are set to null before the superclass clears its own, leaving none of
	// this class's values held in memory.
	nsu = null;
	status = null;
	numeroPDV = null;
	codigoLoja = null;
	data = null;
	valorDevolucao = null;
	devolucaoComTicket = null;
	devolucaoPorEspecie = null;
	codigoDevolucao = null;
	itensDevolucao = null;
	usuarioAutorizacao = null;
	eventoAutorizacao = null;
	chaveOperador = null;
	super.clearContents();
}

/* Constructor for use by ODI runtime.  Not for general use.  */

public DadosDevolucaoMercadorias( ClassInfo xci )
{
	// DadosDevolucaoMercadoriasClassInfo.create calls this constructor, handing its ClassInfo to
	// DadosGerais instead of running the no-argument path.
	super(xci);
}

}
