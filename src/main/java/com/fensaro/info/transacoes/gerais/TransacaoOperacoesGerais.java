package com.fensaro.info.transacoes.gerais;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Classe que define o registro de operacoes genericas de PDV, tais como, MACRO
 * OPERACOES de outras transacoes.
 */
public class TransacaoOperacoesGerais extends TransacaoComOperador
{
	private Eventos evento;
	private DadosGerais dados;
	/**
	 * Construtor basico.
	 * 
	 * @param id
	 *            identificador
	 * @param numComponente
	 *            componente
	 * @param d
	 *            data
	 * @param ope
	 *            operador
	 * @param ev
	 *            evento
	 * @param cod
	 *            codigo da loja
	 */
	public TransacaoOperacoesGerais(int id, String numComponente, Data d, Chave ope, Eventos ev, String cod)
			throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super(id, numComponente, d, ope, cod);
		setEvento(ev);
		// Type code 30 marks general-operation transactions; the private constructor sets the same
		// value so loaded objects carry it as well.
		tipoTransacao = 30;
	}
	/**
	 * @return os dados adicionais
	 */
	public DadosGerais getDados()
	{
		// A negative state means the object is not yet loaded from the store, so it is fetched
		// before the field is read.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return dados;
	}
	/**
	 * @return o evento.
	 */
	public Eventos getEvento()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return evento;
	}
	/**
	 * @param novoDado
	 *            novos dados adicionais.
	 */
	public void setDados(DadosGerais novoDado)
	{
		// Bit 0x2 set requires marking the object dirty before the change, so the store writes the
		// new value on commit.
		if ((ODIObjectState & 0x2) != 0)
			ObjectStore.dirty(this);
		dados = novoDado;
	}
	/**
	 * @param novoEvento
	 *            novo evento.
	 */
	public void setEvento(Eventos novoEvento)
	{
		if ((ODIObjectState & 0x2) != 0)
			ObjectStore.dirty(this);
		evento = novoEvento;
	}
	private TransacaoOperacoesGerais()
	{
		tipoTransacao = 30;
	}
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.gerais.TransacaoOperacoesGerais");
	public void initializeContents(GenericObject obj)
	{
		ClassInfo oldClassInfo = myOdiClassInfoInstance;
		// Indices 1 and 2 must match the order of the fields array in
		// TransacaoOperacoesGeraisClassInfo; reordering either breaks loading.
		evento = (Eventos) obj.getClassField(1, oldClassInfo);
		dados = (DadosGerais) obj.getClassField(2, oldClassInfo);
		super.initializeContents(obj);
	}
	public void flushContents(GenericObject obj)
	{
		ClassInfo oldClassInfo = myOdiClassInfoInstance;
		// Written with the same indices as initializeContents reads, before the superclass fields.
		obj.setClassField(1, evento, oldClassInfo);
		obj.setClassField(2, dados, oldClassInfo);
		super.flushContents(obj);
	}
	public void clearContents()
	{
		// Releases references so the unloaded object holds no stale data.
		evento = null;
		dados = null;
		super.clearContents();
	}
	public TransacaoOperacoesGerais(ClassInfo classinfo)
	{
		super(classinfo);
	}
}
