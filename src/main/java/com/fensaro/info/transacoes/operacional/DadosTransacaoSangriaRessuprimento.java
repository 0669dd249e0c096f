package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Dados para transação de sangria e ressuprimento.
 */
public class DadosTransacaoSangriaRessuprimento extends DadosTransacaoComOperador
{
	private static final long serialVersionUID = 6188139864054255733L;

	/**
	 * Tipo de sangria ou ressuprimento.
	 */
	private DadoString tipo;
	
	/**
	 * Dado de totais que contém os dados de sangria.
	 */
	private DadoVetor totaisSangrados;
	
	/**
	 * Dados de cartões presente, usado para ressuprimento de ações sociais.
	 */
	private DadoVetor cartoesPresente;
	
	/**
	 * Totais de sangria do financiamento.
	 */
	private DadoVetor totaisSangradosCCB;
	
	/**
	 * Totais de sangria do financiamento.
	 */
	private DadoVetor totaisSangradosFinivest;
	
	/**
	 * Looked up once by class name and used by index in initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.DadosTransacaoSangriaRessuprimento");
	
	/**
	 * Required no-argument constructor. It leaves every field null.
	 */
	public DadosTransacaoSangriaRessuprimento()
	{}

	public DadoString getTipo() {
		// A negative ODIObjectState means the fields are not loaded yet, so they are fetched from
		// the store before the read.
		if (((DadosGerais) this).ODIObjectState < 0) { ObjectStore.fetch(this); }
		return tipo;
	}
	
	/**
	 * @return Dado de totais com a lista dos dados de sangria.
	 */
	public DadoVetor getTotaisSangrados() {
		if (((DadosGerais) this).ODIObjectState < 0) { ObjectStore.fetch(this); }
		return totaisSangrados;
	}
	
	/**
	 * @return Retorna os dados de cartão presente, usados nas remessas para compra de vales e ressuprimento de ações sociais.
	 */
	public DadoVetor getCartoesPresente() {
		if (((DadosGerais) this).ODIObjectState < 0) { ObjectStore.fetch(this); }
		return cartoesPresente;
	}
	
	/**
	 * Clears the change mark on Dado fields declared on the runtime class. The buscados arrays
	 * make each fetch of the field array run at most once per call.
	 */
	public void resetAtualizaCampos()
	{
		Field[] buscadosCampos = null;
		Field[] buscadosDado = null;
		Field[] buscadosValor = null;

		try
		{
			Field[] campos = this.getClass().getDeclaredFields();

			for (int i = 0; i < campos.length; i++)
			{
				// The first pass fetches the reflection array once. The reference check skips the
				// fetch on later iterations.
				if (campos != buscadosCampos) { ObjectStore.fetch(campos); buscadosCampos = campos; }

				if (campos[i].get(this) instanceof Dado)
				{
					if (campos != buscadosDado) { ObjectStore.fetch(campos); buscadosDado = campos; }

					if (campos[i].get(this) != null)
					{
						if (campos != buscadosValor) { ObjectStore.fetch(campos); buscadosValor = campos; }

						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Configura o tipo de sangria.
	 */
	public void setTipo(DadoString novoValor) {
		// Bit 2 of ODIObjectState marks a persistent object, which must be flagged dirty before
		// the change so it gets written back.
		if ((((DadosGerais) this).ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		tipo = novoValor;
	}

	/**
	 * Configura o dado de sangria.
	 */
	public void setTotaisSangrados(DadoVetor novoValor) {
		if ((((DadosGerais) this).ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		totaisSangrados = novoValor;
	}
	
	/**
	 * Configura a lista de dados de cartões presente, usados nas remessas para
	 * compra de vales e ressuprimento de ações sociais.
	 */
	public void setCartoesPresente(DadoVetor novoValor) {
		if ((((DadosGerais) this).ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		cartoesPresente = novoValor;
	}
	/**
	 * @return Retorna os totais de sangria do financiamento.
	 */
	public DadoVetor getTotaisSangradosCCB() {
		if (((DadosGerais) this).ODIObjectState < 0) { ObjectStore.fetch(this); }
		return totaisSangradosCCB;
	}
	
	/**
	 * @return Retorna os totais de sangria do finivest.
	 */
	public DadoVetor getTotaisSangradosFinivest() {
		if (((DadosGerais) this).ODIObjectState < 0) { ObjectStore.fetch(this); }
		return totaisSangradosFinivest;
	}
	
	/**
	 * Configura totais de sangria do financiamento.
	 */
	public void setTotaisSangradosCCB(DadoVetor novoValor) {
		if ((((DadosGerais) this).ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		totaisSangradosCCB = novoValor;
	}
	
	/**
	 * Configura totais de sangria do finivest.
	 */
	public void setTotaisSangradosFinivest(DadoVetor novoValor) {
		if ((((DadosGerais) this).ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		totaisSangradosFinivest = novoValor;
	}
	
	/**
	 * Used by DadosTransacaoSangriaRessuprimentoClassInfo.create when the store materialises an
	 * instance.
	 */
	public DadosTransacaoSangriaRessuprimento(ClassInfo odiClassInfo)
	{
		super(odiClassInfo);
	}
	
	/**
	 * Slots 1 to 5 follow the order of the fields array in
	 * DadosTransacaoSangriaRessuprimentoClassInfo. Reordering either side assigns the wrong
	 * values.
	 */
	@Override
	public void initializeContents(GenericObject object) {
		ClassInfo localODIClassInfo = myOdiClassInfoInstance;
    	tipo = (DadoString) object.getClassField(1, localODIClassInfo);
    	totaisSangrados = (DadoVetor) object.getClassField(2, localODIClassInfo);
    	cartoesPresente = (DadoVetor) object.getClassField(3, localODIClassInfo);
    	totaisSangradosCCB = (DadoVetor) object.getClassField(4, localODIClassInfo);
    	totaisSangradosFinivest = (DadoVetor) object.getClassField(5, localODIClassInfo);
		// The superclass loads its own fields after this class's slots are read.
		super.initializeContents(object);
	}
	
	/**
	 * Writes to the same slot numbers that initializeContents reads, so the two methods must stay
	 * in step.
	 */
	@Override
	public void flushContents(GenericObject object) {
		ClassInfo localODIClassInfo = myOdiClassInfoInstance;
    	object.setClassField(1, tipo, localODIClassInfo);
    	object.setClassField(2, totaisSangrados, localODIClassInfo);
    	object.setClassField(3, cartoesPresente, localODIClassInfo);
    	object.setClassField(4, totaisSangradosCCB, localODIClassInfo);
    	object.setClassField(5, totaisSangradosFinivest, localODIClassInfo);
		super.flushContents(object);
	}
	
	/**
	 * Nulls every persisted field before the superclass clears its own, and leaves the object to
	 * be refetched on next access.
	 */
	@Override
	public void clearContents() {
		tipo = null;
		totaisSangrados = null;
		cartoesPresente = null;
		totaisSangradosCCB = null;
		totaisSangradosFinivest = null;
		super.clearContents();
	}
}
