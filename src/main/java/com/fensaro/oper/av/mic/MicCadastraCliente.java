/*
 * Collects a new customer's data on a registration screen and attaches it to the order held in the
 * AV's CMOS. processa first resolves the AV, its CMOS manager and the dictionary fields for
 * customer code and name. It then looks up the component's UF and passes it to
 * TelaCadastroCliente. On a confirmed screen it builds a PessoaFisica or PessoaJuridica from the
 * returned document, wraps it in a ClienteTransacao, and stores it on the PedidoVenda along with
 * credit data from criaInfoCreditoCliente. It then fills the dictionary fields and redraws
 * telaprincipalav. Setup and data failures go to trataExcecaoMic and return
 * MIC_RETORNO_ALTERNATIVA_DOIS, as does leaving the screen without confirming.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaCadastroCliente;
import com.fensaro.components.av.screens.TelaCadastroCliente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.informacoesCredito.InformacoesCreditoCliente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Micro Operação MicCadastraCliente
 * 
 */
public class MicCadastraCliente extends MicroOperacao {

	/**
	 * Returns MIC_RETORNO_OK only when the screen is confirmed with name, document and address
	 * present and every later step succeeds; each other return is MIC_RETORNO_ALTERNATIVA_DOIS.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		int retornoFuncao = MIC_RETORNO_OK;
		CSIDebug.println("MicCadastraCliente:: processa -> INICIO");
		
		//pegando AV e CMOS
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		// Both casts share one try, so if the component is not an AV or its CMOS is not a
		// GerenciadorCMOSAv, neither reference is used and the method leaves through the
		// ClassCastException handler.
		try { 
			av = (AV) componente; cmos = (GerenciadorCMOSAv) control.getCmos(); 
		} 
		catch (ClassCastException e) { 
			//Gera uma exceção Transacao Erro Dado Inválido.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
				.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
			
			//Chama o método que trata a exceção
			componente.trataExcecaoMic(transacaoErro,
				"ERRO_DADO_INVALIDO");
			return MIC_RETORNO_ALTERNATIVA_DOIS;				
		}
		//FIM - pegando AV e CMOS

		
		//pegando Frame Manager e dicionário
		GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		
		CampoCompleto	
			cCodigoCliente = null,
			cNomeCliente = null;
		
		String codigoCliente = "";
		
		String uf ="";

		// Only the two field references are fetched here; their values are written later, and only
		// on a confirmed screen.
		try { 
			cCodigoCliente = (CampoCompleto)conj.getCampo("CODIGO_CLIENTE");
			cNomeCliente = (CampoCompleto)conj.getCampo("NOME_DO_CLIENTE");

			CSIDebug.println("MicCadastraCliente:: processa -> peguei o campo CodigoCliente: "+codigoCliente);
		} 
		catch (ExcecaoCampoNaoEncontrado e) {
			//Gera uma exceção Transacao Erro Dado Inválido.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
				.getTransacao(
					"Campo do dicionário não encontrado",
					e,
					av.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					av.getNumeroTransacao(),
					av.getConfiguracao().getNumeroComponente(),
				    av.getConfiguracao().getCodigoLoja());
			
			//Chama o método que trata a exceção
			componente.trataExcecaoMic(transacaoErro,
				"ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicCadastraCliente:: processa -> campo nao encontrado");
			return MIC_RETORNO_ALTERNATIVA_DOIS;				
		}
		
		//pegando a uf do componente
		try {
		    // The UF is needed before the screen exists because TelaCadastroCliente takes it in
		    // its constructor, so a lookup failure ends the operation before any screen appears.
		    uf = GerenciadorServicosComponente.buscaUF(componente);
		}
		catch (com.fensaro.services.exceptions.ExcecaoP2k e) {
			CSIDebug.println("MicCadastraCliente:: processa -> ###########  excecao  ###############");
			// This error names GerenciadorServicosComponente, not this class, as its source.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{ GerenciadorServicosComponente.class.getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
	                componente.getConfiguracao().getCodigoLoja());
			
			//Chama o método que trata a exceção
			componente.trataExcecaoMic(transacaoErro,"ERRO_ACESSO_BD");
			
			//Retorna MR2 => ALTERNATIVA DOIS
			return MIC_RETORNO_ALTERNATIVA_DOIS;	
		}

		String tipoSolicitacao = "solicitaDadosCompletos";
		
		//cria e manda a tela 
	    TelaCadastroCliente telaCadastro = new TelaCadastroCliente(uf, tipoSolicitacao);
	    
	    RetornoTelaCadastroCliente retornoTela = telaCadastro.play();
		//verifica o tipo de retorno 
		CSIDebug.println("MicCadastraCliente:: processa ##################################################");
		CSIDebug.println("MicCadastraCliente:: processa #### RETORNO DA TELA DE CADASTRO DE CLIENTES #####");
		CSIDebug.println("MicCadastraCliente:: processa "+retornoTela.toString());
		CSIDebug.println("MicCadastraCliente:: processa ##################################################");
		
		// A tipoRetorno of 0 is the only outcome that writes anything; any other value skips the
		// order and dictionary updates and returns MIC_RETORNO_ALTERNATIVA_DOIS without an error
		// screen.
		if (retornoTela.getTipoRetorno() == 0){
			String nomeCliente = retornoTela.getNome();
			CodigoPessoa cpfCgcCliente  = retornoTela.getCpf_cgc();
			Endereco enderecoCliente = retornoTela.getEndereco();
			Endereco enderecoEntrega = retornoTela.getEnderecoEntrega();
			String telefone = retornoTela.getTelefone();
			String insEstadual = retornoTela.getInsEstadual();
			String tipoInsEstadual = retornoTela.getTipoInsEstadual();
			
			// A null name, document or address becomes an ExcecaoLocal handled below as invalid
			// data; delivery address, phone and state registration are not checked.
			try
			{
				//se o nome OU documento OU endereço for nulls
				if( nomeCliente == null					|| 
					cpfCgcCliente == null				|| 
					enderecoCliente == null) 
				{ 
					throw new ExcecaoLocal("Dado inválido");
				}

				//seta o pedido e mostra a tela principal
				PedidoVenda pedidoVenda = cmos.getPedido();
				Pessoa pessoa = null;				 
				
				// Any document that is not a CPF is cast to CGC; a person gets the name in its
				// constructor, while a company gets it through setNome plus the state registration
				// number and type from the screen.
				if(cpfCgcCliente instanceof CPF) 
				{
				    pessoa = new PessoaFisica((CPF) cpfCgcCliente,nomeCliente);
				} 
				else 
				{
				    pessoa = new PessoaJuridica((CGC) cpfCgcCliente);
				    pessoa.setNome(nomeCliente);
				    ((PessoaJuridica) pessoa).setInscricaoEstadual(insEstadual);
				    ((PessoaJuridica) pessoa).setTipoInscrEstadual(tipoInsEstadual);
				}

				//cria o cliente da transacao com o endereco do objeto Pessoa
				pessoa.setEndereco(enderecoCliente);
				// The customer address is set on the Pessoa before wrapping it, and the delivery
				// address is stored separately as the client's commercial address.
				ClienteTransacao cliente = new ClienteTransacao(pessoa);
				
				//dados do cliente
				cliente.setEnderecoComercial( enderecoEntrega );
				cliente.setNome(nomeCliente);

				Telefone fone = null;
				// A phone string rejected by Telefone is ignored, so fone stays null and the
				// client is saved with a null first phone instead of failing.
				try{
					fone = new Telefone("",telefone,"");
				}
				catch(ExcecaoStringInvalido  e){}
				
				cliente.setTelefone1(fone);
				// The order is updated before the fields and the redraw, so a failure in those
				// later steps returns MIC_RETORNO_ALTERNATIVA_DOIS with the client already on the
				// PedidoVenda.
				pedidoVenda.setClientePedido(cliente);
				
				//informações de crédito do cliente
			    InformacoesCreditoCliente infoCred = criaInfoCreditoCliente(cpfCgcCliente);
			    // The credit values come from general PDV parameters, so every customer registered
			    // here gets the same limit, balance and status.
			    pedidoVenda.setInformacoesCreditoCliente(infoCred);
				
				// The document's toString form is both logged and written to CODIGO_CLIENTE.
				CSIDebug.println("MicCadastraCliente::processa -> setou o cliente do pedido = "+ ((Codigo) cpfCgcCliente).toString());
				
				//Coloca o nome e o codigo do cliente no frame manager da telaprincipalav
				((CampoDisplay)cNomeCliente).setValorAtual( nomeCliente );
				((CampoDisplay)cCodigoCliente).setValorAtual(((Codigo) cpfCgcCliente).toString());
				
				//re-monta a tela principal
				gerFrame.exibeTelaInvertida("telaprincipalav",dic);
			}
			catch (ExcecaoLocal tException) {
				//Gera uma exceção Transacao Erro Dado Inválido.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao(
						"Dado inválido",
						tException,
						av.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						av.getNumeroTransacao(),
						av.getConfiguracao().getNumeroComponente(),
						av.getConfiguracao().getCodigoLoja());

				//Chama o método que trata a exceção
				componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
				
				//Retorna MR2
				return MIC_RETORNO_ALTERNATIVA_DOIS;	
			}
			
			CSIDebug.println("MicCadastraCliente:: processa -> Dados colocados na CMOS");
			retornoFuncao = MIC_RETORNO_OK;
			
		} else {
			retornoFuncao = MIC_RETORNO_ALTERNATIVA_DOIS;
		}
		
		return retornoFuncao;
		
	}
	
	/**
	 * Builds credit data for the document from six ParametrosGeraisPDV entries; Boolean.valueOf
	 * yields true only for the text true in any letter case, so any other value disables financed
	 * purchase.
	 */
	private InformacoesCreditoCliente criaInfoCreditoCliente(CodigoPessoa cpfCgc) throws ExcecaoCodigoInvalido
	{
		InformacoesCreditoCliente infoCred = new InformacoesCreditoCliente(cpfCgc);
		String compraFinancida = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("CRED_CLI_COMPRA_FINANCIADA");
		String credHaver = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("CRED_CLI_CRED_HAVER");
		String credJuros = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("CRED_CLI_CRED_JUROS");
		String limite = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("CRED_CLI_LIMITE");
		String saldoDisp = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("CRED_CLI_SALDO_DISP");
		String statusConta = com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("CRED_CLI_STATUS");
		
		infoCred.setHabilitadoCompraFinanciada(Boolean.valueOf(compraFinancida));
		// The four money values are parsed by CSIBigDecimal from the parameter strings, while the
		// status string is stored as read.
		infoCred.setCreditoHaver(new CSIBigDecimal(credHaver));
		infoCred.setCreditoJuros(new CSIBigDecimal(credJuros));
		infoCred.setLimiteCredito(new CSIBigDecimal(limite));
		infoCred.setSaldoDisponivel(new CSIBigDecimal(saldoDisp));
		infoCred.setStatusConta(statusConta);
		return (infoCred);
	}
}
