/*
 * Prompts the operator for the customer's CPF or CNPJ for delivery information and records the
 * result in CMOS. processa repeats the prompt until leClientePorCPF returns a valid identification
 * or the operator presses VOLTA. A valid identification stores the code and check digit, the
 * CPF/CGC object, an identification mode and the delivery-info flag, then returns 0. VOLTA clears
 * those values and returns 1, and any exception also returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.util.CSIDebug;

/**
 * Le o CPF/CNPJ do cliente para as informacoes de entrega.
 * 
 */
public class MicCpfCgcInformacaoEntrega extends MicLeituraIdClienteAutorizacaoExterna
{
	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado,
	 *      ParametroMacroOperacao)
	 */
	public int processa( Componente dados_p, EventoTransicaoEstado evento_p, ParametroMacroOperacao param_p )
	{
		ControladorPerifericos per_l = dados_p.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per_l.getCmos();
		try 
		{
			while (true)
			{
				CSIDebug.println("MicCpfCgcInformacaoEntrega::processa::Identificacao por CPF");
				EventoDispositivoEntrada evGenerico;
				EventoTeclado evTemp;
				per_l.limpaDisplay("Ambos");
				
				per_l.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV603"), "ZZZZZZZZZZZZZZ", new String[]
				{ "VOLTA", "ENTRA" });				
				evGenerico = per_l.leDados(new long[]
				{ 1 });

				// Input that is not a keyboard event, or a CPF/CNPJ that leClientePorCPF rejects
				// (null), falls through and the loop prompts again.
				if ( evGenerico instanceof EventoTeclado )
				{
					evTemp = (EventoTeclado) evGenerico;

					//Se a tecla pressionada for VOLTA, cancela a identificacao
					if (evTemp.getTeclaFinalizadora().equalsIgnoreCase( "VOLTA" ))
					{
						cmos.setIdentificacaoCliente(null);
						// não setou Cpf
						cmos.setCpfCgc(null);
						cmos.setImprimiuInformacoesEntregaDomicilio(false);
						return 1;

					}
					
					CodigoPessoa codigoPessoa = leClientePorCPF(evTemp, dados_p);

					if (codigoPessoa != null)
					{
						//setou identificacaoCliente
						cmos.setIdentificacaoCliente(new StringBuffer(String.valueOf(codigoPessoa.getCodigo()))
								.append(codigoPessoa.getDigitoVerificador()).toString());
						//setou Cpf
						cmos.setCpfCgc(codigoPessoa);
						// Mode "3" marks a CPF and "4" a CGC; any other CodigoPessoa subtype
						// leaves the mode unchanged.
						if(codigoPessoa instanceof CPF)
							cmos.setModoIdentificacaoCliente("3"); 
						else if(codigoPessoa instanceof CGC)
							cmos.setModoIdentificacaoCliente("4"); 
						//informacao lida: marca as informacoes de entrega como tratadas
						cmos.setImprimiuInformacoesEntregaDomicilio(true);
						CSIDebug.println(new StringBuffer("MicCpfCgcInformacaoEntrega::processa::Identificacao lida: ").append(codigoPessoa.getCodigo()).append(codigoPessoa.getDigitoVerificador()).toString());
						return 0;
					}
				}

			}
		} catch (Exception e)
		{
			CSIDebug.println(e);
			return 1;
		}
	}
}
