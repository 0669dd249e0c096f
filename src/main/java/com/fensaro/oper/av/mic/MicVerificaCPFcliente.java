/*
 * Validates the customer document typed into a text field and writes it to the dictionary field
 * CODIGO_CLIENTE. processa reads the text from the event's JTextField. When the text is empty it
 * falls back to the CPF of the customer already on the order held by the CMOS manager. When it is
 * filled it tries to build both a CPF of 11 digits (criaCpf) and a CGC of 14 digits (criaCgc),
 * which share separaDigitos to split off the two check digits. If both succeed, the operator picks
 * the type on a dialog and criaCpfCgc builds the chosen one. processa returns 0 on success, 1 when
 * no customer is given or the dialog gives no choice, and 2 after an error is passed to
 * trataExcecaoMic.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaOpcaoTipoCliente;
import com.fensaro.components.av.screens.TelaOpcaoTipoCliente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import javax.swing.JTextField;

public class MicVerificaCPFcliente extends MicroOperacao {

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {
		CSIDebug.println("MicVerificaCPFcliente::processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		try {
			// Both casts share one try, so a component that is not an AV or a CMOS manager that is
			// not GerenciadorCMOSAv is reported as invalid data and ends the step with 2 before
			// anything is read.
			av = (AV)componente;
			cmos = (GerenciadorCMOSAv)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		GerenciadorFramesCSI gerFrames = componente.getGerenciadorFrames();
	
		// The event parameter is taken as the JTextField the operator typed in; trimming makes
		// text of only spaces count as empty.
		JTextField paramField = (JTextField) evento.getParam();
		String cpfLido = paramField.getText().trim();
		
		String VAZIO = "";
		CSIDebug.println("MicVerificaCPFcliente:: processa -> cpfLido = <" + cpfLido + ">");
		// Empty input reuses the customer already on the order. With no order or no customer on
		// it, 1 is returned and nothing is written. If the customer has no CPF, the empty text is
		// written to the field below.
		if (cpfLido.equals(VAZIO)) {
			PedidoVenda pedido = cmos.getPedido();
			String cpf = "";
			if (pedido == null || pedido.getClientePedido() == null) {
				CSIDebug.println("MicVerificaCPFcliente:: processa -> cliente nao informado ( vai retornar ALTERNATIVA_UM )");
				return 1;
			} else {
				cpf = pedido.getCPFCliente();
				if (cpf != null) {
					cpfLido = cpf;
				}
			}
		} else {
			PedidoVenda pedidoVenda = cmos.getPedido();
			ClienteTransacao cliente = pedidoVenda.getClientePedido();
			// If the order's customer code prints the same as the typed text, nothing changes and
			// 0 is returned without touching the dictionary field.
			if (cliente != null && (cliente == null || ((Codigo) cliente.getCodigoPessoa()).toString().equals(cpfLido))) {
				return 0;
			} else {
				CodigoPessoa  cpf = null;
				ExcecaoLocal exRetornada = null;
				// Both conversions are tried and their exceptions are kept rather than thrown,
				// because the same digits may be valid as one type and too long for the other: 13
				// digits make criaCpf throw INV001 while criaCgc returns a CGC.
				try {
					cpf = criaCpf(cpfLido);
				} catch (ExcecaoLocal e) {
					exRetornada = e;
				}
				ExcecaoLocal exRetornada2 = null;
				CodigoPessoa cgc = null;
				try {
					cgc = criaCgc(cpfLido);
				} catch (ExcecaoLocal e) {
					exRetornada2 = e;
			 	}
				
				String opcao  = "";
				// o numero informado serve tanto como CPF quanto como CGC: o operador escolhe o tipo
				if (cpf != null && cgc != null){
					// Any numeric, not-all-zero text of up to 11 digits gets here, since both
					// builders accept it after padding.
					TelaOpcaoTipoCliente telaOpcaoTipoCliente = new TelaOpcaoTipoCliente(gerFrames.getFrame(), "Escolha do Tipo do Cliente", true);            
					RetornoTelaOpcaoTipoCliente retornoTelaOpcaoTipoCliente = telaOpcaoTipoCliente.play();
		            opcao = retornoTelaOpcaoTipoCliente.getOpcao();
					CSIDebug.println("MicBuscaCliente :: processa() :: opcao escolhida = "+opcao);
					// A null or empty option means the dialog closed without a choice, which is
					// reported as 1.
					if(opcao == null || opcao.length() == 0){
						return 1;
					}
					try {
						// The built code is not kept. The call only checks the text against the
						// chosen type, and on success control falls through to write the typed
						// text to CODIGO_CLIENTE.
						criaCpfCgc(cpfLido, opcao);
					} catch (ExcecaoLocal e) {
			            // The message text is looked up from the exception code and shown before
			            // the error is passed on.
			            String msgDescricao = Mensagens.getDescricao(e.getCodigo());
			            av.mostraMensagemTela(2,msgDescricao);
			            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
						e,
			            av.getEstadoMacroOperacao(),
			            new String[] { getClass().getName() },
				        av.getNumeroTransacao(),
			            av.getConfiguracao().getNumeroComponente(),
				        av.getConfiguracao().getCodigoLoja());
			            componente.trataExcecaoMic(transacaoErro);
			            return 2;
					}
				} else if (cpf != null){
					// Only one type could be built, so no choice is needed and 0 is returned
					// without writing the dictionary field.
					return 0;
				} else if (cgc != null){
					return 0;
				} else if ((exRetornada != null)&&(exRetornada2 != null)){
					// Reached when both builders threw, that is numeric text longer than 14
					// digits; the CPF exception is the one recorded.
					ExcecaoLocal e = exRetornada;
					Mensagens.getDescricao(e.getCodigo());
					av.mostraMensagemTela(2, "ERRO_CPFCGC_INVALIDO");
			        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
			        exRetornada,
			        av.getEstadoMacroOperacao(),
			        new String[] { getClass().getName() },
			        av.getNumeroTransacao(),
		            av.getConfiguracao().getNumeroComponente(),
			        av.getConfiguracao().getCodigoLoja());
			        componente.trataExcecaoMic(transacaoErro);
			        return 2;
				}
			}			
		}
		
		av.getGerenciadorFrames();
		// Reached from the empty-input branch, after a valid type choice, or when the typed text
		// built no code without throwing (non-digits or only zeros); cpfLido becomes the current
		// value of CODIGO_CLIENTE.
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cCodigoCliente = null;
		try {
			cCodigoCliente = (CampoCompleto)conj.getCampo("CODIGO_CLIENTE");
			((CampoDisplay)cCodigoCliente).setValorAtual(cpfLido);
			return 0;
		} catch (ExcecaoCampoNaoEncontrado e) {
			// A dictionary without the CODIGO_CLIENTE field is reported as ERRO_CAMPO_INEXISTENTE
			// and ends the step with 2.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", 
					e, av.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					av.getNumeroTransacao(), 
					av.getConfiguracao().getNumeroComponente(),
					av.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicVerificaCPFcliente::processa -> campo nao encontrado");
			return 2;
		}
	}
	
    /**
     * Returns null for text with any non-digit or made only of zeros, including empty text, and
     * throws INV002 above 14 digits. Otherwise it pads the text with '0' to 14 characters and
     * builds a CGC from a 12-digit base and 2 check digits.
     */
    private CodigoPessoa criaCgc(String cgcStr) throws ExcecaoLocal {
        boolean resultadoNumerico = true;
        for(int i = 0; i < cgcStr.length(); i++) {
            if (cgcStr.charAt(i) < '0' || cgcStr.charAt(i) > '9') {
                resultadoNumerico = false;
            }
        }
        CodigoPessoa cpcnpj = null;
        if (resultadoNumerico && !cgcStr.replace('0', ' ').trim().equals("")) {
            if (cgcStr.length() > 14) {
                throw new ExcecaoLocal("INV002");
            }
            // After padding, separaDigitos always sees exactly 14 characters, so the base part is
            // always 12 long.
            cgcStr = StringUtil.completaString(cgcStr, 14, '0', true);
            String[] aux = separaDigitos(cgcStr);
            cpcnpj = new CGC(aux[0], aux[1]);
        }
        return cpcnpj;
    }

    /**
     * Same rules as criaCgc but for a CPF: null for non-digit or all-zero text, INV001 above 11
     * digits, otherwise padded to 11 and split into a 9-digit base and 2 check digits.
     */
    private CodigoPessoa criaCpf(String cpfStr) throws ExcecaoLocal {
        boolean resultadoNumerico = true;
        for(int i = 0; i < cpfStr.length(); i++) {
            if (cpfStr.charAt(i) < '0' || cpfStr.charAt(i) > '9') {
                resultadoNumerico = false;
            }
        }
        CodigoPessoa cpcpf = null;
        if (resultadoNumerico && !cpfStr.replace('0', ' ').trim().equals("")) {
            if (cpfStr.length() > 11) {
                throw new ExcecaoLocal("INV001");
            }
            cpfStr = StringUtil.completaString(cpfStr, 11, '0', true);
            String[] aux = separaDigitos(cpfStr);
            cpcpf = new CPF(aux[0], aux[1]);
        }
        return cpcpf;
    }
    
    /**
     * Builds the type chosen on the dialog. "PF" gives a CPF under the criaCpf rules (11 digits,
     * INV001) and "PJ" gives a CGC under the criaCgc rules (14 digits, INV002). The option decides
     * which length limit applies.
     */
    private CodigoPessoa criaCpfCgc(String cgcCpfStr, String cpfcgc) throws ExcecaoLocal {
        boolean resultadoNumerico = true;
        for(int i = 0; i < cgcCpfStr.length(); i++) {
            if (cgcCpfStr.charAt(i) < '0' || cgcCpfStr.charAt(i) > '9') {
                resultadoNumerico = false;
            }
        }
        CodigoPessoa cpcnpj = null;
        if (resultadoNumerico && !cgcCpfStr.replace('0', ' ').trim().equals("")) {
            if(cpfcgc.equals("PF")){
                if (cgcCpfStr.length() > 11) {
                    throw new ExcecaoLocal("INV001");
                }
                cgcCpfStr = StringUtil.completaString(cgcCpfStr, 11, '0', true);
                String[] aux = separaDigitos(cgcCpfStr);
                cpcnpj = new CPF(aux[0], aux[1]);
        	}else if(cpfcgc.equals("PJ")){
	            if (cgcCpfStr.length() > 14) {
	                throw new ExcecaoLocal("INV002");
	            }
	            cgcCpfStr = StringUtil.completaString(cgcCpfStr, 14, '0', true);
	            String[] aux = separaDigitos(cgcCpfStr);
	            cpcnpj = new CGC(aux[0], aux[1]);
        	}
        }
        CSIDebug.println("MicBuscaCliente :: criaCpfCgc() :: Foi criada uma instancia de = "+cpcnpj.getClass().getName());
        return cpcnpj;
    }
    
    // separa os dois ultimos digitos (digito verificador) do restante do numero
    private final String[] separaDigitos(String str) {
        String[] aux = new String[2];
        // A null input gives an array holding two nulls. Text shorter than 2 characters is kept
        // whole, with an empty check part.
        if (str == null) {
            return aux;
        }
        int tamanho = str.length();
        if (tamanho < 2) {
            aux[0] = str;
            aux[1] = "";
        } else {
            // For example "12345678909", of length 11, gives "123456789" and "09".
            aux[0] = str.substring(0, tamanho - 2);
            aux[1] = str.substring(tamanho - 2);
        }
        return aux;
    }
}
