package com.fensaro.components.gui.telaFormasRecebimentos;

import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

/**
 * Integrator Bean das formas de recebimento parcelaveis (planos de parcelas fixas e variaveis):
 * uma forma que nao e parcelavel nao tem descricao e e tratada como inexistente.
 */
public class FormasRecebimentoParcelaveisIntegrator extends FormasRecebimentoIntegrator {

	public FormasRecebimentoParcelaveisIntegrator(InterfaceMensagensInternacionalizacao inter,
			IntDescricoesGui cliDesc,
			CSIMessageManager msg,
			CSIBrowserIntegrator b) {
		super(inter, cliDesc, msg, b);
	}

	protected String buscaDescricao(int codForma)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		return getClienteDescricoes().buscaDescricaoFormaRecebimentoParcelavel(codForma, getIdSessao());
	}
}
