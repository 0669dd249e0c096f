/*
 * Adds customer-credit lookups against an external authorizer to the product-sale micro-operation.
 * preencheDadosGarantiaComplementar reads a fixed-width response string field by field, keeps some
 * fields and skips others, and copies the kept values into a DadosGarantiaComplementar.
 * realizaConsultaOnOff sends a customer query and then a sale-limit query to one server whose
 * address comes from the general parameters, and merges the limit into the customer data.
 * atualizaDadosCMOS then writes that data into the CMOS manager, either as delivery information or
 * as card-brand flags plus the stored customer record. The usarBandeirado field gates the
 * branded-card handling in both of these last two methods.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

public class MicConsultaAutorizadorExterno extends MicVendaProduto {
	
	String teclaEventoTransacao = null;

	/**
	 * Gates the branded-card path: realizaConsultaOnOff sets the branded flag on its request only
	 * when this is true, and atualizaDadosCMOS copies card-brand data into CMOS only when this is
	 * true.
	 */
	private boolean usarBandeirado = false;
	
	/**
	 * Retorna apenas os dígitos da String
	 */
	private String retirarLetrasDoNumero(String rgCliente) {
		
		// The ten digit characters are the only members of this list, so the membership test below
		// keeps digits and drops every other character.
		java.util.ArrayList colecaoPermitida = new java.util.ArrayList();
		
		colecaoPermitida.add("0");
		colecaoPermitida.add("1");
		colecaoPermitida.add("2");
		colecaoPermitida.add("3");
		colecaoPermitida.add("4");
		colecaoPermitida.add("5");
		colecaoPermitida.add("6");
		colecaoPermitida.add("7");
		colecaoPermitida.add("8");
		colecaoPermitida.add("9");
		
		String resultado = "";
		// Each character is tested as a one-character substring, so "12.345-6" yields "123456". An
		// empty input gives an empty result, and a null input throws NullPointerException on
		// length().
		for (int n = 0; n < rgCliente.length(); n++) {
			if (colecaoPermitida.contains(rgCliente.substring(n, n+1))) {
				resultado += rgCliente.substring(n, n+1);
			}
		}
      
		return resultado;
	}
	
	/**
	 * Each field is cut from the front of mensagem and the remainder is reassigned, so every
	 * length must match the layout exactly or all later fields shift. Fields up to the four that
	 * follow the phone use plain substring calls, so a shorter message throws
	 * StringIndexOutOfBoundsException out of this method. Because the target is filled only at the
	 * end, such a failure leaves dadosGarantiaComplementar unchanged.
	 */
	protected void preencheDadosGarantiaComplementar(DadosGarantiaComplementar dadosGarantiaComplementar, String mensagem) {
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: INICIO");
		
		String nomeCliente              = null;
		CodigoPessoa cpfcgc             = null;
		Endereco endereco               = new Endereco();
		Telefone telefone               = null;
		String rg                       = null;
		String codigoCliente            = null;
		String digitoCartao             = "";

		//serão lidos 13 bytes do código do cartão
		String codCartao = mensagem.substring(0,13);
		codigoCliente = codCartao;
		mensagem = mensagem.substring(13);

		// A one-character check digit follows the 13-character card code. The log pads the 14
		// combined characters to 25 with completeStringCHAR.
		digitoCartao = mensagem.substring(0,1);
		mensagem = mensagem.substring(1);
		LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Resposta da Mensagem 035 :: " + StringUtil.completeStringCHAR(codigoCliente + digitoCartao,25));
		
		String nome = mensagem.substring(0,25);
		mensagem = mensagem.substring(25);
		nomeCliente = nome;
		// Seven consecutive fields totalling 30 characters (2+10+10+2+1+2+3) are consumed without
		// being read.
		mensagem = mensagem.substring(2);
		mensagem = mensagem.substring(10);
		mensagem = mensagem.substring(10);
		mensagem = mensagem.substring(2);
		mensagem = mensagem.substring(1);
		mensagem = mensagem.substring(2);
		mensagem = mensagem.substring(3);
		//4
		String cpfCnpjCliente = mensagem.substring(0,14);
		mensagem = mensagem.substring(14);
		Object objetoCodigoPessoa = null;
		
		// A local exception from the inherited verificarCodigoCliente leaves cpfcgc null instead
		// of aborting the parse. The result is cast to CodigoPessoa only when it is non-null.
		try{
			objetoCodigoPessoa = this.verificarCodigoCliente(cpfCnpjCliente);
		}catch(ExcecaoLocal e){
			objetoCodigoPessoa = null;
		}
		
		if(objetoCodigoPessoa != null){
			cpfcgc = (CodigoPessoa) objetoCodigoPessoa;
		}
		
		//5
		String rgCliente = mensagem.substring(0,12);
		mensagem = mensagem.substring(12);
		// The RG is kept as the raw 12 characters, including any padding.
		rg = rgCliente;
		//6
		mensagem = mensagem.substring(2);
		//7
		String endCliente = mensagem.substring(0,40);
		mensagem = mensagem.substring(40);
		
		// An invalid street is only logged and parsing continues, so that part of endereco stays
		// unset. The city, CEP and UF below follow the same pattern.
		try {
			endereco.setLogradouro("", endCliente);
		} catch (ExcecaoCEPLogradouroInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: Endereço do cliente (ExcecaoCEPLogradouroInvalido)");
			CSIDebug.println(e);
		}
	
		//8
		String bairroCliente = mensagem.substring(0,15);
		mensagem = mensagem.substring(15);
		endereco.setBairro(bairroCliente);
		//9
		String cidadeCliente = mensagem.substring(0,40);
		mensagem = mensagem.substring(40);

		try {
			endereco.setCidade(cidadeCliente);
		} catch (ExcecaoCEPCidadeInvalida e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: cidade do cliente (ExcecaoCEPCidadeInvalida)");
			CSIDebug.println(e);
		}
		
		//10
		String cep = mensagem.substring(0,8);
		mensagem = mensagem.substring(8);
		
		// setCEP can signal three different exceptions. Each one is logged separately and
		// otherwise ignored.
		try {
			endereco.setCEP(cep);
		} catch (ExcecaoCEPCidadeInvalida e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: CEP do cliente (ExcecaoCEPCidadeInvalida)");
			CSIDebug.println(e);			
		} catch (ExcecaoCEPUFInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: CEP do cliente (ExcecaoCEPUFInvalido)");
			CSIDebug.println(e);			
		} catch (ExcecaoCEPLogradouroInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: CEP do cliente (ExcecaoCEPLogradouroInvalido)");
			CSIDebug.println(e);			
		}
		 
		//11
		String ufEnd = mensagem.substring(0,2);
		mensagem = mensagem.substring(2);

		try {
			endereco.setUF(ufEnd);
		} catch (ExcecaoCEPUFInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: uf do endereço (ExcecaoCEPUFInvalido)");
			CSIDebug.println(e);
		}

		//13 telefoneCliente
		String dddTelefoneCliente = mensagem.substring(0,13);
		mensagem = mensagem.substring(13);
	
		// The 13-character phone field splits into a 4-character DDD and a 9-character number. For
		// example, "0011912345678" gives "0011" and "912345678". An ExcecaoStringInvalido leaves
		// telefone null.
		String ddd = dddTelefoneCliente.substring(0,4);
		String numero = dddTelefoneCliente.substring(4);
		try {
			telefone = new Telefone(ddd,numero,"");
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: Telefone do cliente (ExcecaoStringInvalido)");
			CSIDebug.println(e);
		}

		//14
		mensagem = mensagem.substring(1);
		//15
		mensagem = mensagem.substring(1);
		//16
		mensagem = mensagem.substring(13);
		//17
		mensagem = mensagem.substring(40);
		
		// ignorar estes campos
		try {
		    // These two 10-character skips swallow any exception, so a message that ends here
		    // leaves mensagem as it was and the later optional fields come out empty or zero.
		    mensagem = mensagem.substring(10);
		} catch (Exception ex) {}
		
		try {
		    mensagem = mensagem.substring(10);
		} catch (Exception ex) {}
	
		// The campaign count is a 2-digit prefix. If it cannot be parsed, the count stays 0 and
		// those two characters are not consumed.
		int quantidadeDeCampanhas = 0;
        try{
		   quantidadeDeCampanhas    = Integer.parseInt(mensagem.substring(0,2));
		   mensagem = mensagem.substring(2);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		if (quantidadeDeCampanhas > 0) {
			// Each campaign takes 18 characters (8+10), which are skipped. A count of "03"
			// consumes 54 characters. This loop sits outside any try block.
			for (int general = 0; general < quantidadeDeCampanhas; general++) {
				mensagem = mensagem.substring(8);
				mensagem = mensagem.substring(10);
			}
		}
		
		// The branded card code is an optional 19-character tail. If fewer than 19 characters
		// remain, it stays as the empty string.
		String codCartaoBandeirado = "";
		
		try{
			 codCartaoBandeirado = mensagem.substring(0,19);
			 mensagem = mensagem.substring(19);
		} catch (Exception ex) {}
		
		//preenche dados da garantia complementar
        dadosGarantiaComplementar.setNomeCliente(nomeCliente);
		dadosGarantiaComplementar.setCpfcgc(cpfcgc);
		dadosGarantiaComplementar.setEndereco(endereco);
		dadosGarantiaComplementar.setTelefone(telefone);
		dadosGarantiaComplementar.setRg(rg);
		dadosGarantiaComplementar.setCodigoCliente(codigoCliente);
		dadosGarantiaComplementar.setDigitoCartao(digitoCartao);
		
		//popula o codigo do cartao bandeirado do cliente
		dadosGarantiaComplementar.setCodCartaoBandeirado(codCartaoBandeirado);

		CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosGarantiaComplementar() :: FIM");
	}
	
	/**
	 * Returns null in three cases: the identification mode is null, the first reply is null, or
	 * any Throwable occurs. In the Throwable case it also tries to set autorizadorOn to false in
	 * CMOS.
	 */
	protected DadosClienteCrediario realizaConsultaOnOff(Componente componente, int timeout) {
		DadosClienteCrediario dadosClienteCrediario = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        boolean ehBandeirado = false;
        
        // The customer counts as branded only when the identification is exactly 16 characters and
        // usarBandeirado is true. The flag travels in the customer query.
        if(cmos.getIdentificacaoCliente() != null 
        		 && cmos.getIdentificacaoCliente().length() == 16
        		 && usarBandeirado) {
        	ehBandeirado = true;
         } 
                
		try {
			// Operator messages are shown before the blocking network calls.
			control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV682"), "");

			
			String ip = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");

			// Both queries go to the same Servico, built from the IP_SERVIDOR_CONSULTA and
			// PORTA_SERVIDOR_CONSULTA parameters.
			Host host = new Host(ip);
			Servico servico = new Servico(host, porta);
			MensagemConsultaClienteCrediario mensagemSolicitacao = null;
			// The mode is parsed as an int. A non-numeric mode throws NumberFormatException, which
			// the Throwable catch turns into a null result. A non-null reply has its status set to
			// 1.
			if(cmos.getModoIdentificacaoCliente() != null){
				mensagemSolicitacao = new MensagemConsultaClienteCrediario(cmos.getIdentificacaoCliente(), 
		                    Integer.parseInt(cmos.getModoIdentificacaoCliente()));
				mensagemSolicitacao.setFlagBandeirado(ehBandeirado);
				
		        RespostaConsultaClienteCrediario respostaSolicitacao = (RespostaConsultaClienteCrediario) SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, servico, timeout);
		        if(respostaSolicitacao != null){
		        	dadosClienteCrediario = respostaSolicitacao.getDadosClienteCrediario();
		        	dadosClienteCrediario.setStatusConsula(1);
		        }
			}
	        // The limit query uses the TIMEOUT parameter rather than the timeout argument. It runs
	        // even when the customer query was skipped, but its limit is merged only when customer
	        // data exists.
	        String timeoutLimite = ParametrosGeraisPDV.getDescricao("TIMEOUT");
	        
			CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff:: antes da da criação da mensagem");
	        MensagemConsultaLimiteVendaClienteCrediario msg = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(),
	        		Integer.parseInt("6"));
			CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff:: depois da da criação da mensagem " + msg);
			
			msg.setTipoOpearacao(4);
			CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff:: antes da captura da resposta");
			RespostaConsultaLimiteVendaClienteCrediario resposta =  (RespostaConsultaLimiteVendaClienteCrediario) SyncEnviaMensagem.enviaMensagemImediata(msg, servico, Integer.parseInt(timeoutLimite));
			CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff:: depois da captura da resposta " + resposta);
			
			if(resposta != null && resposta.getValorLimiteOnOff() != null && dadosClienteCrediario != null) {
				dadosClienteCrediario.setValLimiteDisponivel(resposta.getValorLimiteOnOff());
				CSIDebug.println("MicConsultaAutorizadorExterno::realizaConsultaOnOff::Valor limite - " + resposta.getValorLimiteOnOff());
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
			dadosClienteCrediario = null;
			
			try {
				cmos.setAutorizadorOn(false);
			} catch (Exception e2) {}
		}
		return dadosClienteCrediario;
	}
	
	/**
	 * Returns false for null input. It returns true after storing delivery information, or after
	 * the card and customer updates complete without an ExcecaoNaoLocal.
	 */
	protected boolean atualizaDadosCMOS(Componente componente, DadosClienteCrediario dadosClienteCrediario) {
		if (dadosClienteCrediario == null) return false;
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		boolean atualizouDados = false;
		
		if (teclaEventoTransacao != null && !teclaEventoTransacao.equalsIgnoreCase("")) {
			
			// The delivery branch needs the key "ENTREGA" and an operation type that is present
			// and not "CONTRATO_AVULSO". It returns true right after setInformacaoEntrega,
			// skipping the customer-record updates below. Any exception is logged and falls
			// through to the regular update.
			if (teclaEventoTransacao.equalsIgnoreCase("ENTREGA") && 
				cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equalsIgnoreCase("CONTRATO_AVULSO")) {
				
				try {
					// Preenche InformacoesEntregaExtensivel
					int contadorTransacao = cmos.getContadorEventoTransacao();
					// The NSU is the CMOS transaction event counter written as decimal text.
					String nsu = String.valueOf(contadorTransacao);
					Hora hora = componente.getDataAtual().getHora();
					String telefone = StringUtil.removeChar(dadosClienteCrediario.getTelefone(), ' ');
					String cpf = dadosClienteCrediario.getCpfCgc();
					String codigoMunicipio = dadosClienteCrediario.getCodigoMunicipio();
					// The RG is trimmed and then passed through StringUtil.zerosEsquerda. Spaces
					// are removed from the phone above.
					String rg = StringUtil.zerosEsquerda(dadosClienteCrediario.getRg().trim());
					long numero = dadosClienteCrediario.getNumeroLogradouro();
					
					Endereco enderecoEntrega = new Endereco();
					enderecoEntrega.setCidade(dadosClienteCrediario.getCidade());
					// The street line joins type and name with one space when both are present, so
					// "RUA" and "DAS FLORES" give "RUA DAS FLORES". Otherwise the full address
					// string is used.
					if (dadosClienteCrediario.getTipoLogradouro() != null && dadosClienteCrediario.getLogradouro() != null) {
						enderecoEntrega.setLogradouro("", dadosClienteCrediario.getTipoLogradouro().trim() + " " + dadosClienteCrediario.getLogradouro().trim());
					} else {
						enderecoEntrega.setLogradouro("", dadosClienteCrediario.getEndereco());						
					}
					enderecoEntrega.setBairro(dadosClienteCrediario.getBairro());
					enderecoEntrega.setCEP(dadosClienteCrediario.getCep());
					enderecoEntrega.setUF(dadosClienteCrediario.getUfEnd());
					// The long street number is narrowed to int for Endereco.
					enderecoEntrega.setNumero((int) numero);
					enderecoEntrega.setPais("");
					
					InformacoesEntregaExtensivel informacoesEntrega = new InformacoesEntregaExtensivel(nsu, hora, enderecoEntrega, telefone, cpf);
					informacoesEntrega.setCodigoMunicipio(codigoMunicipio);
					informacoesEntrega.setRG(rg);
					informacoesEntrega.setNomeRecebedor(dadosClienteCrediario.getNomeCliente());				
					
					cmos.setInformacaoEntrega(informacoesEntrega);
					
					return true;
				} catch (Exception ex) {
					CSIDebug.println(ex);
				}
			}
		}
		
		try {
			// First branch: a 16-character identification, usarBandeirado set, and mode "0" or
			// "5". The identification itself becomes the branded card code in both CMOS and the
			// data. Expiry and track data are copied from CMOS only when non-empty.
			if(cmos.getIdentificacaoCliente() != null 
		   			 && cmos.getIdentificacaoCliente().length() == 16
		   			 && usarBandeirado 
		   			 && cmos.getModoIdentificacaoCliente() != null
		   			 && (cmos.getModoIdentificacaoCliente().equals("0") || cmos.getModoIdentificacaoCliente().equals("5"))) {
				CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: 1");
				
				cmos.setFlagBandeirado(true);
	            cmos.setCodCartaoBand(cmos.getIdentificacaoCliente());
	            
	            dadosClienteCrediario.setEhBandeirado(true);
	            dadosClienteCrediario.setCodigoCartaoBand(cmos.getIdentificacaoCliente());
	            
	            if(cmos.getDtVenctoBand() != null && !cmos.getDtVenctoBand().equals("")) {
	            	dadosClienteCrediario.setDtVenctoBand(cmos.getDtVenctoBand());
	            }
	            
	            if(cmos.getTrilha1CartaoBand() != null && !cmos.getTrilha1CartaoBand().equals("")) {
	            	dadosClienteCrediario.setTrilha1CartaoBand(cmos.getTrilha1CartaoBand());
	            }
	            
	            if(cmos.getTrilha2CartaoBand() != null && !cmos.getTrilha2CartaoBand().equals("")) {
	            	dadosClienteCrediario.setTrilha2CartaoBand(cmos.getTrilha2CartaoBand());
	            }
			} else if(usarBandeirado
					&& dadosClienteCrediario != null
			 		&& dadosClienteCrediario.getCodigoCartaoBand() != null 
			 		&& !dadosClienteCrediario.getCodigoCartaoBand().equals("")) {
				try{
					String codCartaoTemp = StringUtil.zerosEsquerda(dadosClienteCrediario.getCodigoCartaoBand().trim());
						if(!codCartaoTemp.equals("") && !codCartaoTemp.equals("0")){
							CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: 2");
					        cmos.setFlagBandeirado(true);
					        cmos.setCodCartaoBand(dadosClienteCrediario.getCodigoCartaoBand());
					        dadosClienteCrediario.setEhBandeirado(true);
					   }
				}catch (Exception ex){}
			}
			
			// Customer data is stored only if CMOS holds none. The two checks below overwrite it
			// anyway: in state RECEBIMENTO, or for ASSISTENCIA_COMPUTADOR_AVULSO outside
			// RECEBIMENTO_GARANTIA when the data is not a DadosClienteProdutoFinanceiro.
			if (cmos.getDadosClienteCrediario() == null) {
				cmos.setDadosClienteCrediario(dadosClienteCrediario);
			} else {
				CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: nao atualiza dados cliente crediario");
			}
			
			if (cmos.getDadosClienteCrediario() != null &&
				cmos.getEstado() != null && cmos.getEstado().getEstado() != null &&
				cmos.getEstado().getEstado().equals("RECEBIMENTO")) {
				cmos.setDadosClienteCrediario(dadosClienteCrediario);
			}
			
			if (cmos.getTipoDeOperacao() != null &&
			    cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") &&
			    !cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") &&
			    !(dadosClienteCrediario instanceof DadosClienteProdutoFinanceiro)) {
				cmos.setDadosClienteCrediario(dadosClienteCrediario);
			}
			
			atualizouDados = true;
		} catch (ExcecaoNaoLocal e) {
			// An ExcecaoNaoLocal from CMOS is reported through TransacaoErroPerifericos with code
			// "ERRO3", and atualizouDados stays false.
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					  e,
					  componente.getEstadoMacroOperacao(),
			          new String[] { this.getClass().getName() },
					  this.getNumeroTransacao(componente),
					  componente.getConfiguracao().getNumeroComponente(),
					  componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
		}
		
		CSIDebug.println("MicConsultaAutorizadorExterno :: atualizaDadosCMOS :: Override 1 :: " +
				"Atualizou dados do clientena cmos? - " + atualizouDados);
		
		return atualizouDados;
	}
}
