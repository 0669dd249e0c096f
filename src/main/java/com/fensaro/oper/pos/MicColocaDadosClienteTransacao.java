/*
 * Copies the customer data held by the CMOS manager onto the sale transaction found by the current
 * transaction key. The order (PedidoVenda), when present, also contributes: it can replace the
 * name and it supplies the phone and state registration. The write happens only when a CPF/CGC is
 * held, and it runs inside a database transaction on the transaction store. Any store failure is
 * reported through trataExcecaoMic with "ERRO13" and makes processa return 2; otherwise it returns
 * 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EnderecoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicColocaDadosClienteTransacao extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("####### Colocando Dados do Cliente na transacao #######");
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		CodigoPessoa cpf_cgc = cmos.getCpfCgcCliente();
		String nome = cmos.getNomeCliente();
		Endereco endereco = cmos.getEnderecoCliente();
		String codigoExterno = cmos.getCodigoExterno();
		PedidoVenda pedido = cmos.getPedidoVenda();
		ClienteTransacao clienteCmos = null;
		CSIDebug.println("MicColocaDadosClienteTransacao::processa::pedido - " + pedido);
		// The order's client is kept for the phone and state registration used later, and a
		// non-null order name, trimmed, overrides the CMOS name.
		if (pedido != null) {
			clienteCmos = pedido.getClientePedido();
			if (pedido.getNomeCliente() != null) {
				nome = pedido.getNomeCliente().trim();	
			}
		}
		// A missing external code becomes a 10-character blank-padded string, so setCodigoExterno
		// below always receives a value.
		if (codigoExterno == null) {
			codigoExterno = StringUtil.completaString("", 10, ' ', true); 
		}
		// Without a CPF/CGC nothing is read or written and processa falls through to return 0.
		if (cpf_cgc != null) {
			CADBancoTransacoes cadBanco = null;
			ConcentradorCadastrosComponente concentrador = componente
					.getConcentradorCadastros();
			TLogVenda tlogVenda = null;

			// The sale store reference is obtained before any database transaction is opened, so
			// this failure path needs no rollback.
			try {
				tlogVenda = concentrador.getCadastroTransacoesVenda();
			} catch (ExcecaoCADFatal e) {
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO13");
				return 2;
			}

			// --- Inicializa uma transacao
			try {
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// From here on every path must end in commitTransaction or in one of the rollbacks
				// in the catch blocks.
				cadBanco.beginTransaction(7);
	
				ChaveTransacao chaveTrans = cmos.getChaveTransacao();
	
				TransacaoVenda trans = null;
				trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
				CSIDebug.println("CPF/CGC = " + cpf_cgc.toString());
				Pessoa pessoa = null;
				// The document's runtime type picks the person kind: a CGC gives a PessoaJuridica
				// and a CPF gives a PessoaFisica.
				if (cpf_cgc instanceof CGC) {
					CSIDebug.println("MicColocaDadosClienteTransacao::processa::Pessoa Juridica");
					pessoa = new PessoaJuridica((CGC) cpf_cgc);
					// The state registration and its type are copied only when the order's client
					// is also a legal person.
					if (clienteCmos != null && clienteCmos.getPessoa() != null && clienteCmos.getPessoa() instanceof PessoaJuridica) {
						((PessoaJuridica)pessoa).setInscricaoEstadual(((PessoaJuridica)clienteCmos.getPessoa()).getInscricaoEstadual());
						((PessoaJuridica)pessoa).setTipoInscrEstadual(((PessoaJuridica)clienteCmos.getPessoa()).getTipoInscrEstadual());	
					}
				} else if (cpf_cgc instanceof CPF) {
					CSIDebug.println("MicColocaDadosClienteTransacao::processa::Pessoa Fisica");
					pessoa = new PessoaFisica((CPF) cpf_cgc);
					
				}
				ClienteTransacaoExtensivel cliente = new ClienteTransacaoExtensivel(pessoa);
				// The phone comes only from the order's client, never from the CMOS.
				if (clienteCmos != null && clienteCmos.getTelefone1() != null) {
					CSIDebug.println("MicColocaDadosClienteTransacao::processa - Telefone"); 
					cliente.getPessoa().setTelefone(clienteCmos.getTelefone1());	
				}
				if (nome != null) {
					CSIDebug.println("MicColocaDadosClienteTransacao::processa - Nome = " + nome); 
					cliente.getPessoa().setNome(nome);
				}
				// The CMOS address is stored as the commercial address, and the credit address
				// built below goes to setEndereco.
				if (endereco != null) {
					CSIDebug.println("MicColocaDadosClienteTransacao::processa - Endereco = " + endereco.toString()); 
					cliente.setEnderecoComercial(endereco);	
				}
				CSIDebug.println("MicColocaDadosClienteTransacao::processa - CodigoExterno = >" + codigoExterno + "<"); 
				cliente.setCodigoExterno(codigoExterno);	
				String codIdCliente = cmos.getIdentificacaoCliente();
				cliente.setIdentificacaoCliente(codIdCliente);				
				
				// Each of these six text fields is trimmed below, so all must be non-null. CEP and
				// municipality code are not checked. The limits, contract and RG are copied only
				// when this guard passes.
				if (cmos.getDadosClienteCrediario() != null
						&& cmos.getDadosClienteCrediario().getBairro() != null
						&& cmos.getDadosClienteCrediario().getCidade() != null
						&& cmos.getDadosClienteCrediario().getComplemento() != null
						&& cmos.getDadosClienteCrediario().getTipoLogradouro() != null
						&& cmos.getDadosClienteCrediario().getLogradouro() != null
						&& cmos.getDadosClienteCrediario().getUfEnd() != null) {
						
							cliente.setValorAutonomiaVenda(cmos.getDadosClienteCrediario().getValAutonomiaVenda());
							cliente.setValorLimiteVenda(cmos.getDadosClienteCrediario().getValLimiteDisponivel());
							cliente.setNumContrato(cmos.getDadosClienteCrediario().getNumeroContrato());
							cliente.setRg(cmos.getDadosClienteCrediario().getRg());
							EnderecoExtensivel enderecoCrediario = new EnderecoExtensivel();
							enderecoCrediario.setCodigoMunicipio(cmos.getDadosClienteCrediario().getCodigoMunicipio());
							enderecoCrediario.setBairro(cmos.getDadosClienteCrediario().getBairro().trim());  
							enderecoCrediario.setCEP(cmos.getDadosClienteCrediario().getCep());      
							enderecoCrediario.setCidade(cmos.getDadosClienteCrediario().getCidade().trim());    
							enderecoCrediario.setComplementoString(cmos.getDadosClienteCrediario().getComplemento().trim());
							enderecoCrediario.setLogradouro(cmos.getDadosClienteCrediario().getTipoLogradouro().trim(), cmos.getDadosClienteCrediario().getLogradouro().trim());  
							enderecoCrediario.setUF(cmos.getDadosClienteCrediario().getUfEnd().trim());
							cliente.setEndereco(enderecoCrediario);
						};
				
				// This replaces whatever client the transaction held with the newly built one.
				trans.setClienteTransacao(cliente);
	
				cadBanco.commitTransaction();
			} catch (ExcecaoLocal e) {
				// A failing rollback is ignored so that the original exception is the one
				// reported.
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception e2) {
				}
				// This is the same report and return code as the store lookup failure, so callers
				// cannot tell the two apart.
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO13");
				return 2;
			} catch (ExcecaoNaoLocal e) {
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception e2) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO13");
				return 2;
			}
		}
		CSIDebug.println("###############################################");
		// Reached both after a successful commit and when no CPF/CGC was held.
		return 0;
	}
}
