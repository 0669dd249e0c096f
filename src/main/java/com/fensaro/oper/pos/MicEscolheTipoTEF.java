/*
 * Checks whether the current payment form may go on, then reads a two-way choice: typed 1 returns
 * 0, typed 2 returns 1, and VOLTA or a failure returns 2. For a PDV in an associate sale, a form
 * that does not match the configured associate form returns 2 without showing anything. Otherwise
 * it loops, showing the TEF52 and TEF53 texts and reading one event, until ENTRA with exactly 1 or
 * 2 typed, or VOLTA, arrives. A display or keyboard error is reported as ERRO9, and a component
 * that is not a PDV as ERRO18.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicEscolheTipoTEF extends MicroOperacao
{
	public final int processa(Componente componente, EventoTransicaoEstado eventoTrans, ParametroMacroOperacao macroOper)
	{
		ControladorPerifericos control = componente.getPerifericos();
		if (componente instanceof PDV)
		{
			PDV pdv = (PDV) componente;
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			// The macro parameter must be a ParametroMacroPlanoRec whose form is a ChaveInteira;
			// its integer value becomes text so it can be compared with the configured string.
			String formaStr = new StringBuffer("")
					.append(((ChaveInteira) ((ParametroMacroPlanoRec) macroOper).getForma()).getValor()).toString();
			String formaAssoc = ParametrosGeraisPDV.getDescricao("ASSOCIADO_FORMA_RECEBIMENTO").trim();
			// For example, form value 5 gives "5" and a parameter of " 7 " trims to "7", so the
			// two differ and 2 is returned in an associate sale; outside an associate sale the
			// form is not checked.
			if (cmos.getEmVendaAssociado())
			{
				if (formaAssoc != null && !formaStr.equals(formaAssoc))
				{
					// em venda de associado, só segue com a forma de recebimento do associado
					return 2;
				}
			}
			EventoDispositivoEntrada evento;
			EventoTeclado ev;
			while (true)
			{
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF52"),"Z.ZZZ.ZZ9,99", 0, 0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF53"), "Z.ZZZ.ZZ9,99", 1, 0, 1, 19);
					evento = control.leDados(new long[]{1});
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}

				// Events that are not keyboard events, and keyboard events ending with other keys,
				// repeat the prompt.
				if (evento instanceof EventoTeclado)
				{
					ev = (EventoTeclado) evento;
					if (ev.getTeclaFinalizadora().equals("VOLTA"))
					{
						return 2;
					}

					if (ev.getTeclaFinalizadora().equals("ENTRA"))
					{
						// The characters typed in this read are taken from the end of the read
						// string, so with a 4-character string and 1 typed character, num is 3 and
						// digito is the last character.
						int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
						String digito = ev.getStringLida().substring(num);
						// Only a single "1" or "2" ends the loop; any other typed text leads to
						// another read.
						if (!digito.equals("") && (digito.equals("1") || digito.equals("2")))
						{
							if (digito.equals("1"))
							{
								return 0;
							}
							else
							{
								return 1;
							}
						}
					}
				}
			}
		}
		else
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
	}
}
