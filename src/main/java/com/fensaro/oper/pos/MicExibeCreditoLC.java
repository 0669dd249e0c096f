/*
 * Reads a released credit amount and a name from fixed positions of bit 62 in the CMOS's TEF
 * return. It stores them, with the operator's key and code, in the CMOS's PedidoListaCasamento.
 * The operator is then asked twice, with ENTRA or VOLTA, to accept the amount and confirm the
 * load. If both are accepted and the amount is not below the minimum from GerenciadorParametros,
 * the CMOS is set to operation COMPRA_NOVO_VALE with card type 1 and the amount as its temporary
 * value. The result is 0 on success, 1 on VOLTA or a low amount, and 2 on any exception.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * getNumeroTransacao, used in the error path, comes from the MicLeituraIdClienteAutorizacaoExterna
 * hierarchy.
 */
public class MicExibeCreditoLC extends MicLeituraIdClienteAutorizacaoExterna {
	
public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos controlePer = null;
		GerenciadorCMOS cmos = null;
		controlePer = componente.getPerifericos();
		cmos = (GerenciadorCMOS)controlePer.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PedidoListaCasamento pedidoLC = null;
		
		try
		{
			// The total is reset first, so it stays zero whenever a later step fails or the
			// operator goes back.
			cmos.setValorTotal(CSIBigDecimal.ZERO);
			CSIDebug.println("MicExibeCreditoLC :: processa :: INICIO");
			CSIBigDecimal valor = CSIBigDecimal.ZERO;
			DadoString nome = new DadoString();
			DadoString chapaVendedor = new DadoString();
			DadoString codigoVendedor = new DadoString();

			String valorSafe = "";
			DadoCSIBigDecimal valorTotal = new DadoCSIBigDecimal();
			// valor liberado vem nas posições 19 a 29 do bit 62 do retorno TEF
			valor = inter.stringToNumero(cmos.getRetornoTEF().getBit62().substring(19, 29).toString());
			
			// substring(19, 29) takes ten characters, indices 19 to 28. reduzPotenciaNum then
			// scales the parsed number, and the formatted valorSafe is what the operator sees.
			valor = inter.reduzPotenciaNum(valor);
			valorSafe = inter.numeroToString(valor);
		
			pedidoLC = cmos.getPedidoListaCasamento();
			valorTotal.setValor(valor);
			pedidoLC.setValorCreditoLiberado(valorTotal);
			// The name is characters 134 to 173 of the same bit 62 with padding trimmed; a shorter
			// bit 62 throws and ends in return 2.
			nome.setValor(cmos.getRetornoTEF().getBit62().substring(134, 174).trim());
			pedidoLC.setNomeResponsavel(nome);
			chapaVendedor.setValor(cmos.getOperador().getChaveString());
			codigoVendedor.setValor(cmos.getOperador().getCodigo());
			pedidoLC.setChapaVendedor(chapaVendedor);
			pedidoLC.setCodigoVendedor(codigoVendedor);

			controlePer.limpaDisplay("Ambos");
			// First prompt: the released-credit message, then the currency sign followed by the
			// amount, with ENTRA and VOLTA as finishing keys.
			controlePer.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_VALOR_LIBERADO"),"",0,0);

			controlePer.imprimeDisplayOperador( new StringBuffer().
					append(MensagensPDV.getDescricao("LC_SIFRAO")).
					append(valorSafe).toString(),"",new String[]{"ENTRA","VOLTA"},1,0);
			EventoTeclado evTeclado = (EventoTeclado)controlePer.leDados(new long[]{1L});
			String teclaFinalizadora = evTeclado.getTeclaFinalizadora();
			// VOLTA is matched ignoring case here.
			if(teclaFinalizadora.equalsIgnoreCase("VOLTA"))
			{
				CSIDebug.println("MicExibeCreditoLC :: processa :: TECLA_VOLTA");
				return 1;
			}
			controlePer.limpaDisplay("Ambos");
			controlePer.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_CONFIRMA_CARGA"),"",0,0);

			controlePer.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_CONFIRMA_OPCAO"),"",new String[]{"ENTRA","VOLTA"},1,0);
			evTeclado = (EventoTeclado)controlePer.leDados(new long[]{1L});
			teclaFinalizadora = evTeclado.getTeclaFinalizadora();

			if(teclaFinalizadora.equalsIgnoreCase("VOLTA"))
			{
			CSIDebug.println("MicExibeCreditoLC :: processa :: TECLA_VOLTA");
			return 1;
			}
	

			// The amount is read back from the CMOS's order, which holds the value just set. Below
			// getValorMinimoNovoCartaoPresente, two warning lines are shown and one key is
			// awaited, and the method returns 1 without changing the operation type.
			if(cmos.getPedidoListaCasamento().getValorCreditoLiberado().getValor().lesser(
					GerenciadorParametros.getMyInstance().getValorMinimoNovoCartaoPresente()))
			{
				try
                    {
					controlePer.limpaDisplay("Ambos");
					controlePer.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_VALIDA_CRED_RESGATE1"),"",0,0);
					controlePer.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_VALIDA_CRED_RESGATE2"),"",new String[]{"VOLTA"},1,0);
					controlePer.leDados(new long[]{1L});

                    } catch (ExcecaoNaoLocal exl) {
                    CSIDebug.println(exl);
                    TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos
                            .getTransacao(
                                "Erro ocorrido no Display ou Teclado",
                                exl,
                                componente.getEstadoMacroOperacao(),
                                new String[] {
                                    getClass().getName() },
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    // A display or keyboard failure during the warning is reported with ERRO28 and
                    // still returns 1.
                    componente.trataExcecaoMic(transacaoErro, "ERRO28");
                    return 1;
                	}

				return 1;
			}

			// Reached only after both confirmations and a sufficient amount.
			cmos.setTipoDeOperacao("COMPRA_NOVO_VALE");
			cmos.setTipoCartaoPresente(1);

			// Writes the updated order back and keeps the released amount as the CMOS's temporary
			// value.
			cmos.setPedidoListaCasamento(pedidoLC);
			cmos.setValorTemporario(valorTotal.getValor());
			CSIDebug.println("MicExibeCreditoLC :: processa :: FIM");

			return 0;
		}
		catch(Exception ex)
		{
			CSIDebug.println(ex);
			// Any other failure, such as a short bit 62 or a display error outside the warning,
			// returns 2.
			return 2;
		}
	}

	

}
