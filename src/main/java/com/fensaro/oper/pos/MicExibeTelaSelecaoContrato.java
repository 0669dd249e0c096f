/*
 * Shows the "funcao" screen for issuing an extract or payment slip, then lets the operator pick
 * one of the customer's contracts held in the CMOS. processa first writes PDV83 on the operator
 * display and casts the component to a PDV. It then fills the MSG_AGUARDO field, shows the screen
 * and records it. When the CMOS holds an identification mode other than empty or "7", plus
 * contract data, a TelaSelecaoContrato dialog is played. On OK, the chosen contract becomes the
 * only one left in the CMOS data and sets the CMOS option. Only the OK path returns 0; errors and
 * every other outcome return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosExtratoBoleto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaSelecaoContrato;
import com.fensaro.components.pointOfSale.screens.TelaSelecaoContrato;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

/**
 * 
 * 		Esta micro operacao eh responsavel por exibir a tela de Selecao de Contratos.
 * 
 */
public class MicExibeTelaSelecaoContrato extends MicroOperacao {
	
	/**
	 * Key of the dictionary field that receives the screen title before the screen is shown.
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	
	/**
	 * Literal title written into the MSG_AGUARDO field; unlike the other messages, it is not
	 * looked up through MensagensPDV.
	 */
	private static final String MSG_TELA_EMISSAO_EXTRTAO_BOLETO = "Emissão Extrato ou Boleto";
	
	/**
	 * Screen name used for both exibeTela and setUltimaTela.
	 */
	private static final String PATH = "funcao";
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		CSIDebug.println("MicExibeTelaSelecaoContrato :: processa :: INÍCIO");

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		PDV pdv = null;

		try {
			// A display failure here is reported as ERRO9 and returns 2 before the screen is
			// touched.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}
		catch(ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");  
            return 2;
        }
		
		try {
			// A component that is not a PDV is reported as ERRO18 and returns 2.
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
        Dicionario dicionario = pdv.getDicionario();
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
        
        CampoCompleto campo = null;
        
		try {
			// Coloca em valor atual do campo a descrição 'Emissão Extrato ou Boleto'
			campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO);
			campo.setValorAtual(MSG_TELA_EMISSAO_EXTRTAO_BOLETO);
			
			// The field is set before exibeTela because the screen is rendered from this
			// dictionary; setUltimaTela then records the fields the frame manager reports for that
			// screen.
			gerFrame.exibeTela(PATH, dicionario);
			cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
		}
		catch(ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
		}
        catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        
        String modoIdent = cmos.getModoIdentificacaoCliente();
        CSIDebug.println("MicExibeTelaSelecaoContrato :: processa :: Modo de identificação do cliente: " + modoIdent);
        RetornoTelaSelecaoContrato retornoTela = null;
        
        // A mode that is null, empty or "7" skips the dialog and leaves retornoTela null, so the
        // method ends on the return-2 branch.
        if (modoIdent != null && !modoIdent.equalsIgnoreCase("") && !modoIdent.equalsIgnoreCase("7")) {
	        DadosExtratoBoleto dados = cmos.getDadosExtratoBoleto();
            CSIDebug.println("MicExibeTelaSelecaoContrato :: processa :: dadosExtratoBoleto = " + dados);
            CSIDebug.println("MicExibeTelaSelecaoContrato :: processa :: contratos = " + (dados != null ? dados.getContratos() : null));
	        
	        if (dados != null && dados.getContratos() != null) {
			    // The dialog receives the frame manager's frame, the flag true and the contract
			    // array; play returns the button pressed and the chosen contract text.
			    TelaSelecaoContrato telaSelecaoContrato = new TelaSelecaoContrato(componente.getGerenciadorFrames().getFrame(), true, dados.getContratos());
			    retornoTela = telaSelecaoContrato.play();
	        }
        }

	    // retornoTela is non-null only when the block above found data with contracts, so dados
	    // and contratos here are read again from that same CMOS state.
	    if (retornoTela != null && retornoTela.getRetorno() == TelaSelecaoContrato.RETORNO_BUTTON_OK) {
	    	DadosExtratoBoleto dados = cmos.getDadosExtratoBoleto();

	    	DadosExtratoBoleto.Contrato[] contratos = dados.getContratos();
	    	DadosExtratoBoleto.Contrato contratoSelecionado = null;
	    	
	    	for (int i=0 ; i<contratos.length ; i++) {
	    		DadosExtratoBoleto.Contrato contrato = contratos[i];
	    		String numeroContrato = contrato.getNumeroContrato();
		    	int digitoContrato = contrato.getDigitoContrato();
		    	
		    	// The dialog returns the contract as number-digit, e.g. number "004512" with digit
		    	// 7 must equal "004512-7", ignoring case. The first match wins.
		    	if (retornoTela.getContratoSelecionado().equalsIgnoreCase(numeroContrato + "-" + digitoContrato)) {
		    		contratoSelecionado = contrato;
		    		
		    		break;
		    	}
	    	}

    		// If no contract matches, the CMOS data and option stay as they were, yet the method
    		// still returns 0.
    		if (contratoSelecionado != null) {	    		
	    		String tipoCodigo = contratoSelecionado.getTipoCodigo();
	    		// Defaults to the option already in the CMOS; only a non-empty tipoCodigo of B or
	    		// E replaces it. Example: tipoCodigo "e" sets option 2, while "X" keeps the stored
	    		// value.
	    		int codigo = cmos.getOpcao();
	    		
	    		// "B" seleciona boleto (1) e "E" seleciona extrato (2)
	    		if (tipoCodigo != null && !tipoCodigo.equalsIgnoreCase("")) {
	    			if (tipoCodigo.equalsIgnoreCase("B")) {
	    				codigo = 1;
	    			} else if (tipoCodigo.equalsIgnoreCase("E")) {
	    				codigo = 2;
	    			}
	    		}
	    		
	    		cmos.setOpcao(codigo);

	    		// The contract list is narrowed to the selected contract and written back, so
	    		// later readers of the CMOS data see only that contract.
	    		DadosExtratoBoleto.Contrato[] contSel = { contratoSelecionado };
	    		dados.setContratos(contSel);
	    		
	    		cmos.setDadosExtratoBoleto(dados);
    		}

	        CSIDebug.println("MicExibeTelaSelecaoContrato :: processa :: FIM");
	        
	        return 0;
	    }
	    else {
	    	// Reached on cancel, and also when no dialog was shown because the mode was empty or
	    	// "7" or there was no contract data.
	    	CSIDebug.println("MicExibeTelaSelecaoContrato :: processa :: RETORNO_BUTTON_CANCELA = true");

	    	return 2;
	    }
    }
}
