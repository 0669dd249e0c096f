/*
 * Prints a non-fiscal voucher marking a terminal pause or resume. It picks a message from the
 * current macro-operation state, registers the COMPROVANTE form against accumulator ANF03 with
 * imprimeCNV, opens a CNF and prints the centred message. It then adds a line with transaction
 * number, operator and authorizer when all three are known. Printer and fiscal errors go through
 * trataExcecaoMic, and the method returns 0 on every path that completes.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicImprimeCupomPausa extends MicFinalizacaoCupomVenda
{
	/**
	 * Construtor padrao
	 */	
	public MicImprimeCupomPausa()
	{
		super();
	}
		
	/**
	 * The state is read before printing: DISPONIVEL selects message PDV734 and PAUSA selects
	 * PDV733. Any other state leaves linha empty.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{	
		
		CSIDebug.println("MicImprimeCupomPausa::processa - INICIO");
		String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();	
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String linha = "";
		if (estado.equals("DISPONIVEL"))
		{
			linha =	MensagensPDV.getDescricao("PDV734");
		}
		else if (estado.equals("PAUSA"))
		{
			linha =	MensagensPDV.getDescricao("PDV733");
		}
		try
		{		
			String anf = AcumuladoresNaoFiscais.getDescricao("ANF03");
			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");		
			// A fiscal error from imprimeCNV is reported as "ERRO_INICIO_CNF"; any other exception
			// is only logged. In both cases printing continues to iniciaCNF.
			try
			{
				imp.imprimeCNV(formaUsada, anf);
			}
			catch(ExcecaoErroFiscal e)
			{
				
				TransacaoErroPerifericos transacaoErro = 	TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), 
																				e, componente.getEstadoMacroOperacao(),
															new String[]{getClass().getName()},
															componente.getNumeroTransacao(), 
															componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());					
				componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
	
			}
			catch(Exception e)
			{
				
				CSIDebug.println("MicImprimeCupomPausa::processa" + e);
			}
			
			// Failures opening the CNF are only logged; the text below is still sent to the
			// printer.
			try{							
				 imp.iniciaCNF();			
			}catch(ExcecaoErroFiscal e)	{				
				CSIDebug.println("MicImprimeCupomPausa::" + e);
			}catch(ExcecaoNaoLocal e)
			{
				CSIDebug.println("MicImprimeCupomPausa::" + e);
			}			

			CSIDebug.println("MicImprimeCupomPausa::processa - linha = " + linha);
			int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
			imp.imprimeTexto("\n");
			imp.imprimeTexto(StringUtil.centraliza(linha, tamanhoLinha)); 			
			
			int numTrans = cmos.getNumeroTransacao();
			// The transaction number is formatted through the locale parameters with the mask
			// "ZZZZZZ".
			String sNumTrans = inter.numeroToString(Integer.toString(numTrans),"ZZZZZZ");
			String operador = cmos.getOperador().getCodigo();
			AutorizacaoUsuario autorizacao = null;
			CodigoInterno codigo = null;
			String autorizador = null;
			
			EstadoMacroOperacao estadoMacroOperacao = componente.getEstadoMacroOperacao();

            // When the current state requires authorization, the authorizer comes from the user
            // authorization in CMOS. Otherwise it comes from the authorization recorded at
            // operator entry. Either may be null, which leaves autorizador null.
            if (estadoMacroOperacao!= null && estadoMacroOperacao.isPrecisaAutorizar())
			{
				autorizacao = cmos.getAutorizacaoUsuario();
				
				if (autorizacao != null)	
				{
					codigo = autorizacao.getAutorizador();
					if (codigo != null)
						autorizador = codigo.getChaveString();
				}			
			}
			else
			{
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
				
				if (autorizacao != null)	
				{
					codigo = autorizacao.getAutorizador();
					if (codigo != null)
						autorizador = codigo.getChaveString();
				}	
			}
						
			// The identification line is printed only when the transaction number, operator and
			// authorizer are all non-null.
			if (sNumTrans != null && operador != null && autorizador != null)
			{
				String[] valores = {sNumTrans,operador,autorizador};
				// The inherited formatter builds the line for the printer width, and the result is
				// then centred in the same width.
				linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);
				imp.imprimeTexto(StringUtil.centraliza(linha, tamanhoLinha));
			}	
	
			}
			catch(ExcecaoDadoInvalido e)
			{
				// Invalid data only prints a stack trace; the method still returns 0.
				e.printStackTrace();
			}
			catch(ExcecaoErroImpressora e)
			{
	
				// Printer and non-local errors are both reported as "Erro ocorrido na Impressora
				// Fiscal" with handling code "ERRO4".
				TransacaoErroPerifericos transacaoErro = 	TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																				e, componente.getEstadoMacroOperacao(),
																				new String[]{getClass().getName()},
																				componente.getNumeroTransacao(), 
																				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());					
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
			}
			catch(ExcecaoNaoLocal e)
			{
	
				TransacaoErroPerifericos transacaoErro = 	TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																				e, componente.getEstadoMacroOperacao(),
																				new String[]{getClass().getName()},
																				componente.getNumeroTransacao(), 
																				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());					
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
			}
	
		
		CSIDebug.println("MicImprimeCupomPausa::processa - FIM");
		return 0;
	}



}
