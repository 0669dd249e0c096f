/*
 * Transaction event that adds free-text notes to the nsu and time kept by EventoTransacao. getDado
 * turns it into a DadoObservacoesTransacao, wrapping each non-null value in its own Dado. For
 * storage, the notes occupy slot 1 of this class's own ClassInfo. Each persistence hook handles
 * that slot and then delegates to the superclass, which handles the inherited fields.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

public class ObservacoesTransacao extends EventoTransacao
{
	private String observacoes;	
	public ObservacoesTransacao()
	{
		super();		
	}
	
	
	/**
	 * The nsu and time are validated by the superclass constructor, which declares the string and
	 * time exceptions. The notes are stored as given, including null.
	 */
	public ObservacoesTransacao(String nsu, Hora hora, String observacoes) throws ExcecaoStringInvalido, ExcecaoHoraInvalida
	{
		super(nsu, hora);
		setObservacoes(observacoes);
	}

	/**
	 * Each field is wrapped only when its getter returns non-null, so missing values leave the
	 * matching Dado unset on the result.
	 */
	public DadoEventoTransacao getDado()
	{
		DadoObservacoesTransacao dados = new DadoObservacoesTransacao();
		if (getNsu() != null)
		{
			DadoString dadoNsu = new DadoString();
			dadoNsu.setValor(getNsu());
			dados.setNsu(dadoNsu);
		}
		if (getHora() != null)
		{
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(getHora());
			dados.setHora(dadoHora);
		}
		if (getObservacoes() != null)
		{
			DadoString dadoObservacoes = new DadoString();
			dadoObservacoes.setValor(getObservacoes());
			dados.setObservacoes(dadoObservacoes);
		}
		return dados;
	}

	/**
	 * Test run for InformacoesEntrega. A null nsu must raise ExcecaoStringInvalido, and a null
	 * time must raise ExcecaoHoraInvalida. Any other ExcecaoP2k is reported as unexpected, and an
	 * IOException from the run is printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			Testador test = new Testador("InformacoesEntrega");
	
			try
			{
				new InformacoesEntrega("1", new Hora(), null);
				try
				{
					new InformacoesEntrega(null,new Hora(), null);
					test.imprime("Excecao esperada não gerada:", "Erro", "Erro");
				} catch(ExcecaoStringInvalido e)
				{
					test.imprime("Excecao esperada gerada:", "Ok", "Ok");
				}
				try
				{
					new InformacoesEntrega("1", null, null);
					test.imprime("Excecao esperada não gerada:", "Erro", "Erro");
				} catch(ExcecaoHoraInvalida e)
				{
					test.imprime("Excecao esperada gerada:", "Ok", "Ok");
				}
					
				test.finaliza();
			}
			catch (ExcecaoP2k e)
			{
				test.imprime(
							 "Excecao INESPERADA!!!! ",
							 "ERRO",
							 "Excecao:" + e.getClass() + ",cod=" + e.getCodigo() +
							 		",msg=" + e.getMessage() + ",e=" + e);
				test.finaliza();
			}
		}
		catch (IOException e)
		{
			System.out.println(
							   "Excecao:" + e.getClass() + ",msg=" + e.getMessage() +
							   ",e=" + e);
			e.printStackTrace();
		}
	}


	
	public String getObservacoes()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return observacoes;
	}


	/**
	 * Calls ObjectStore.dirty before assigning when state bit 2 is set, so the store writes the
	 * new notes.
	 */
	public void setObservacoes(String novasObservacoes)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		observacoes = novasObservacoes;
	}
	
	private static final long serialVersionUID = 2652210347121301141L;
	static ClassInfo myOdiClassInfoInstance = ClassInfo
	.get("com.fensaro.info.transacoes.venda.ObservacoesTransacao");

	/**
	 * Reads this class's slot 1 before handing the same GenericObject to the superclass.
	 * flushContents mirrors this order.
	 */
	public void initializeContents(GenericObject adata) {
		ClassInfo cinfo = myOdiClassInfoInstance;
		observacoes = adata.getStringField(1, cinfo);
		super.initializeContents(adata);
	}

	public void flushContents(GenericObject adata) {
		ClassInfo cinfo = myOdiClassInfoInstance;
		adata.setStringField(1, observacoes, cinfo);
		super.flushContents(adata);
	}

	public void clearContents() {
		observacoes = null;
		super.clearContents();
	}

	/**
	 * Used by ObservacoesTransacaoClassInfo.create. It passes the ClassInfo up so the superclass
	 * is built the same way for loading.
	 */
	public ObservacoesTransacao(ClassInfo info) {
		super(info);
	}

}
