/*
 * Adapts the generic application loader to the sales assistant. Both constructors pass the client
 * parameters to the superclass, one also passing a menu bar and toolbar, and then keep the
 * AssistenteVendas. getIntAcaoEvento hands that assistant to every menu action it creates.
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.clientGeneral.ParametrosClienteGeral;
import com.fensaro.components.gui.telaAplicativoGeral.CarregadorAplicacao;
import com.fensaro.components.gui.telaAplicativoGeral.IntAcaoEvento;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.basicComponents.CSIMenuBar;
import com.fensaro.services.gui.basicComponents.CSIToolbar;

public class CarregadorAplicacaoAV
	extends CarregadorAplicacao
{
	
	private AssistenteVendas av;

	public CarregadorAplicacaoAV(AssistenteVendas newAV, ParametrosClienteGeral pC)
			throws ExcecaoParametroInvalido
	{
		super(pC);
		av = newAV;
	}

	public CarregadorAplicacaoAV(AssistenteVendas newAV, CSIMenuBar m, CSIToolbar tBar, 
			ParametrosClienteGeral pC)
			throws ExcecaoParametroInvalido
	{
		super(m, tBar, pC);
		av = newAV;
	}

	public IntAcaoEvento getIntAcaoEvento(OpcaoMenuFinal opcao)
	{
		// Builds a new AVAcaoMenu on each call, pairing the stored assistant with the option's
		// program; opcao must not be null.
		return new AVAcaoMenu(av, opcao.getPrograma());
	}
	
}
