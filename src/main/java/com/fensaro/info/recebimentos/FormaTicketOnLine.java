/*
 * TEF-based receipt form with type code 6. It keeps no state of its own and builds copies and data
 * objects from what FormasRecebimento holds.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Ticket na hora
 *
 */
public class FormaTicketOnLine extends FormaTEF
{
	public FormaTicketOnLine(int cod, String descr, String idForma) throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido
	{
		super(cod, descr, idForma);
	}

	/**
	 * The copy gets only the code, description and id. Only ExcecaoLocal is caught, and then null
	 * is returned, while the sibling forms catch Exception. Any other exception propagates to the
	 * caller.
	 */
	public FormasRecebimento backup()
	{
		try
		{
			return new FormaTicketOnLine(getCodigo(), getDescricao(), getIdForma());
		}
		catch (ExcecaoLocal e)
		{
			// nao pode nunca chegar aqui.
		}
		return null;
	}

	/**
	 * Passes a new DadosFormaTicketOnLine to the inherited getDadosComuns and returns its result.
	 */
	public DadosGerais getDados()
	{
		FormasRecebimento vc;
		DadosFormaTicketOnLine mb = new DadosFormaTicketOnLine();
		vc = (FormasRecebimento)this;
		return vc.getDadosComuns(mb);
	}

	/**     Retornar o tipo da forma de recebimento.
	 *
	 *     @return Forma de Recebimento.
	 *     @see #getNomeTipo
	 *     @see #getCodTipo
	 */
	public int getTipo()
	{
		// This code differs from 5 for magnetic debit and from 7 for FormaTEFFinanciamento.
		return 6;
	}


	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.FormaTicketOnLine");

	public void initializeContents(com.odi.GenericObject me)
	{
		com.odi.ClassInfo myOdiClassInfoInstance = FormaTicketOnLine.myOdiClassInfoInstance;
		super.initializeContents(me);
	}

	public void flushContents(com.odi.GenericObject me)
	{
		com.odi.ClassInfo myOdiClassInfoInstance = FormaTicketOnLine.myOdiClassInfoInstance;
		super.flushContents(me);
	}

	public void clearContents()
	{
		super.clearContents();
	}

	/**
	 * FormaTicketOnLineClassInfo.create calls this constructor to rebuild stored instances.
	 */
	public FormaTicketOnLine(com.odi.ClassInfo driver)
	{
		super(driver);
	}

}
