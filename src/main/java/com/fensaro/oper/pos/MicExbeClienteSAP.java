/*
 * Reads the SAP customer data stored in the CMOS manager, copies it into the input of the customer
 * query screen, shows that screen, and then checks the required customer fields. If every required
 * field is filled and the screen returns type 0, the value from the screen replaces the stored
 * value and the same data object is written back to CMOS. Return codes are 0 when there is no data
 * or the save succeeds, 1 when the screen returns any other type, and 2 for a cast failure, a
 * missing required field or a CMOS write failure. exibeMensagemErro builds the error dialog from
 * the general PDV parameters.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteSAP;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.EntradaTelaConsultaClienteSAP;
import com.fensaro.components.pointOfSale.screens.RetornoTelaConsultaClienteSAP;
import com.fensaro.components.pointOfSale.screens.TelaConsultaClienteSAP;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

public class MicExbeClienteSAP extends MicroOperacao
{
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Stays 0 unless the screen branch below changes it.
		int retornoFuncao = 0;
		
		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = null;
		try
		{
			// The CMOS object is typed more loosely by the controller, so a wrong implementation
			// surfaces here as ClassCastException and is reported as ERRO18.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;		
		}
				
		DadosClienteSAP dados = cmos.getDadosClienteSAP();
		// Without customer data the screen is never shown and the step ends as a success.
		if(dados == null)
		{
			return 0;
		}

		EntradaTelaConsultaClienteSAP entradaTela = new EntradaTelaConsultaClienteSAP();
		entradaTela.setBairro(dados.getBairro());
		entradaTela.setCep(dados.getCep());
		entradaTela.setCidade(dados.getCidade());
		entradaTela.setComplementoEndereco(dados.getComplementoEndereco());
		entradaTela.setCpfCnpj(dados.getCpfCnpj());
		entradaTela.setEmpresa(dados.getEmpresa());
		entradaTela.setLogradouro(dados.getLogradouro());
		entradaTela.setNomeCliente(dados.getNomeCliente());
		entradaTela.setNumeroConta(dados.getNumeroConta());
		entradaTela.setNumeroEndereco(dados.getNumeroEndereco());
		entradaTela.setPlataforma(dados.getPlataforma());
		entradaTela.setStatus(dados.getStatus());
		entradaTela.setTelefone(dados.getTelefone());
		entradaTela.setUf(dados.getUf());
		// The stored value field feeds the screen's payment value; it is the only field written
		// back after the screen.
		entradaTela.setValorPagamento(dados.getValor());

		TelaConsultaClienteSAP telaConsulta = new TelaConsultaClienteSAP(entradaTela);
		// The screen is shown before the required-field check, so incomplete data is still
		// displayed and only afterwards reported as PDV574.
		RetornoTelaConsultaClienteSAP retornoTela = telaConsulta.play();
		
		// Todos os dados obrigatorios do cliente devem estar preenchidos.
		if((dados.getCep() == null || "".equals(dados.getCep().trim()))
				|| (dados.getCidade() == null || "".equals(dados.getCidade().trim()))
				|| (dados.getCpfCnpj() == null || "".equals(dados.getCpfCnpj().trim()))
				|| (dados.getEmpresa() == null || "".equals(dados.getEmpresa().trim()))
				|| (dados.getLogradouro() == null || "".equals(dados.getLogradouro().trim()))
				|| (dados.getNomeCliente() == null || "".equals(dados.getNomeCliente().trim()))
				|| (dados.getPlataforma() == null || "".equals(dados.getPlataforma().trim()))
				|| (dados.getStatus() == null || "".equals(dados.getStatus().trim()))
				|| (dados.getTelefone() == null || "".equals(dados.getTelefone().trim()))
				|| (dados.getUf() == null || "".equals(dados.getUf().trim())))
		{
			// The message text is empty, so exibeMensagemErro shows only the PDV574 description.
			exibeMensagemErro(MensagensPDV.getDescricao("PDV574"), "");
			return 2;		
		}

		// Return type 0 accepts the screen; any other type skips the CMOS write and yields 1.
		if(retornoTela.getTipoRetorno() == 0)
		{
			// The value typed on the screen overwrites the one read from CMOS, and the whole
			// object is saved back.
			dados.setValor(retornoTela.getValor());
			try
			{
				cmos.setDadosClienteSAP(dados);
				retornoFuncao = 0;
			}
			catch (ExcecaoNaoLocal e)
			{			
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				return 2;
			}
		}
		else
		{
			retornoFuncao = 1;
		}
		return retornoFuncao;
	}
	
	/**
	 * Shows codErro alone when msg is null or empty, or "codErro - msg" otherwise, closing either
	 * by Enter or after a timeout depending on parameters.
	 */
	private void exibeMensagemErro(String codErro, String msg)
	{
		String titulo = MensagensPDV.getDescricao("ERRO_TITULO_JANELA");
		String labelBtOk = MensagensPDV.getDescricao("BT_OK");
		CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao());
		CSIMessageManager telaMensagem = new CSIMessageManager();
		
		String mensagemErro = msg;
		String strTelaErroFechaComEntra = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
		String strTempoEsperaFecharTelaErro = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();
		
		boolean telaErroFechaComEntra = true;
		// Only the text "false", in any letter case, disables closing with Enter; any other value
		// keeps it enabled.
		if(strTelaErroFechaComEntra.equalsIgnoreCase("false"))
		{
			telaErroFechaComEntra = false;
		}
		else
		{
			telaErroFechaComEntra = true;
		}

		int tempoEsperaFecharTelaErro = 0;
		try
		{
	    	// A missing value or one that does not parse falls back to 10; for example "abc" gives
	    	// 10, "5" gives 5.
	    	if(strTempoEsperaFecharTelaErro != null)
	    	{
	    		tempoEsperaFecharTelaErro = Integer.parseInt(strTempoEsperaFecharTelaErro);
	    	}
	    	else
	    	{
	    		tempoEsperaFecharTelaErro = 10;
	    	}
	    }
		catch(NumberFormatException e)
		{
			CSIDebug.println("MicBuscaPedidoSDI::exibeMensagemErro -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
			
	    	tempoEsperaFecharTelaErro = 10;
	    }

		// The timeout is passed only to the variant that does not close with Enter.
		if(telaErroFechaComEntra)
		{
			if(mensagemErro != null && mensagemErro.length() > 0)
			{
				telaMensagem.mostraMensagemErro(codErro + " - " + mensagemErro, titulo, labelBtOk);
			}
			else
			{
				telaMensagem.mostraMensagemErro(codErro, titulo, labelBtOk);
			}
		}
		else
		{
			if(mensagemErro != null && mensagemErro.length() > 0)
			{
				telaMensagem.mostraMensagemErro(codErro + " - " + mensagemErro, titulo, labelBtOk, tempoEsperaFecharTelaErro);
			}
			else
			{
				telaMensagem.mostraMensagemErro(codErro, titulo, labelBtOk, tempoEsperaFecharTelaErro);
			}
		}
	}	
}
