/*
 * Checks whether the receipt following the current receipt number was paid with the exchange
 * payment form. It looks up that receipt's payment form in the payment-form registry inside a
 * product database transaction, then compares its code with the FORMA_RECEBIMENTO_TROCA general
 * parameter. It returns 0 for the exchange form and 1 otherwise, and also 1 after reporting a
 * database error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Esta micro verifica se o evento e' de troca, se for ele retorna (0)
 */
public class MicVerificaEventoTroca extends MicLeituraIdClienteAutorizacaoExterna {
	private static final String DEBUG_TEXTO="MicVerificaEventoTroca::processa::";
	
	@Override
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
		int numRecebimento = cmos.getNumRecebimento();
		Recebimento recebimento=cmos.getRecebimento(numRecebimento+1);
		FormaGenerica forma=null;
		// Fallback exchange code used when the general parameter is missing or is not an integer.
		int troca=25;
		
		/* a troca eh sempre o ultimo recebimento entao a partir do seu numero de recebimento
		saberemos se ali tem o codigo da forma de recbeimento de troca*/
		
		ChaveInteira chave = (ChaveInteira)recebimento.getFormaRecebimentoAssociada();
		ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();
			try {
				conc.getCadastroBancoProdutos().beginTransaction(6);
				forma=(FormaGenerica)conc.getCadastroFormasRecebimento().busca(chave);	
				// Any ExcecaoP2k from begin, lookup or commit lands in the catch below, which
				// rolls back.
				conc.getCadastroBancoProdutos().commitTransaction();
					
			} catch (ExcecaoP2k e) {
				try {
					// A rollback failure is ignored, so the database error is still reported and
					// the micro still returns 1.
					conc.getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoLocal e1) {
					}
			
				TransacaoErroBd transacaoErro =
				TransacaoErroBd
				.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO12");
					return 1;
				}
			
		try
		{
			
			// A parameter of "12" yields 12; a lookup or parse failure is only logged and leaves
			// the fallback in place.
			Integer codigoTrocar =Integer.valueOf(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA"));
			troca=codigoTrocar.intValue();
		}
		catch(Exception e)
		{
			CSIDebug.println(DEBUG_TEXTO+"e :: "+e);
		}

		if(forma.getCodigo()==troca)
		{
			return 0;
		}
		else
		{
			return 1;
		}

	}
}
