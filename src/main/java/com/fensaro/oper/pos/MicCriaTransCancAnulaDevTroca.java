/*
 * Records the reversal of an earlier sale (cancellation, annulment, return or exchange) as a new
 * TransacaoCancAnulaDevTrocaExtensivel, run as one step through processa. processa reads the
 * operation type and the sale from the shared GerenciadorCMOS state. If the sale isn't there, it
 * looks the sale up in the local transaction log and then through the PDV's remote query. From the
 * sale it derives the client, the campaigns, the pedidoListaCasamento and the payment events, then
 * writes the new transaction inside one database transaction. The helpers filter which campaigns
 * are kept, remap the payment forms named by the FORMA_RECEBIMENTO_CARTAO_PRESENTE parameters, and
 * add a cash payment item when an exchange has a value but no payment. Results go back into the
 * CMOS state, and processa returns 2 on error, 0 when campaigns remain and 1 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.SetorTelefone;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * MicroOperacao que cria e grava a transacao de cancelamento, anulacao,
 * devolucao ou troca de uma venda.
 */
public class MicCriaTransCancAnulaDevTroca extends MicroOperacao {
	/**
	 * Prefix for some of the debug lines; most other debug lines spell the class name out inline.
	 */
	private static final String DEBUG_TEXTO = "MicCriaTransCancAnulaDevTroca :: ";
	
    /**
     * Turns a numeric string into a CPF or, failing that, a CGC, splitting off the last two
     * characters as the check digit. It returns null when both constructors throw, and any
     * exception counts as a failure. Callers decide whether the client is a PessoaJuridica by
     * testing the result with instanceof CGC.
     */
    public CodigoPessoa verificaTipoPessoa(String codigo){
        int tamnhoDigito = 2;
        
        // The same normalised code is filled to 11 characters for the CPF attempt and to 14 for
        // the CGC attempt, so one input yields both candidates.
        String cod = StringUtil.zerosEsquerda(codigo);
        String cpf = StringUtil.completaString(cod,11,'0',true);
        String cgc = StringUtil.completaString(cod,14,'0',true);
                
        try{
            // Takes the first 9 characters as the code and the rest as the digit; for example,
            // "12345678909" splits into "123456789" and "09". Whatever the CPF constructor rejects
            // falls through to the 14-character split below.
            cod = cpf.substring(0,11 - tamnhoDigito);
            String digito = cpf.substring(11 - tamnhoDigito);
            CPF codigoPessoa = new CPF(cod,digito);
            CSIDebug.println(DEBUG_TEXTO + "verificaTipoPessoa :: CPF");
            return codigoPessoa;        	
        }catch (Exception e) {
            try{
                // Same split on the 14-character form: 12 characters of code and the last two as
                // the digit.
                cod = cgc.substring(0,14 - tamnhoDigito);
                String digito = cgc.substring(14 - tamnhoDigito);
                CGC codigoPessoa = new CGC(cod,digito);
                CSIDebug.println(DEBUG_TEXTO + "verificaTipoPessoa :: CNPJ");
                return codigoPessoa;        	
            } catch (Exception e1) {
                CSIDebug.println(DEBUG_TEXTO + "verificaTipoPessoa :: Erro");
                return null;
            }
        }
    }	
	/**
	 * Clears the product and exchange-client data held in the CMOS after a failed run, so the next
	 * operation doesn't reuse them. A CMOS failure while clearing is reported as ERRO3 and is not
	 * rethrown.
	 */
	private void limparCmos(Componente componente, GerenciadorCMOS cmos) {
        try {
            cmos.setProdutosTrocados(null);
            cmos.setInformacoesProduto(null);
            cmos.setProduto(null);
            cmos.setCodigoProduto(null);
            cmos.setClienteTrocaExtensivel(null);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", e, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, componente
                            .getNumeroTransacao(), componente
                            .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            // The error is handed to the component; the method then just returns, leaving any
            // fields not yet cleared as they were.
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
        }
    }
	
	/**
	 * Main step of the micro-operation. It returns 2 when a cast, database or CMOS error stops it,
	 * 0 when the CMOS still holds used campaigns after filtering, and 1 otherwise. The order
	 * matters: the sale and client are resolved before the database transaction opens, and the
	 * CMOS number and key are set only once inclui has succeeded.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos = null;
		CADBancoTransacoes cadBanco = null;
		Data dataMov = null;
		Data dataTrans = null;
		String loja = "";
		String pdv = "";

        CSIDebug.println("MicCriaTransCancAnulaDevTroca :: INICIO");
		try {
			// The CMOS must be a GerenciadorCMOS; both dates come from the component's movement
			// date.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			dataTrans = componente.getDataMovimento();
			dataMov = componente.getDataMovimento();
			pdv = componente.getConfiguracao().getNumeroComponente();
		} catch (ClassCastException e) {
			// loja is still "" at this point, because the store code is only read later inside the
			// database block.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							loja);
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
            limparCmos(componente, cmos);
			return 2;
		}

        CSIDebug.println("MicCriaTransCancAnulaDevTroca :: getTipoDeOperacao ::" + cmos.getTipoDeOperacao());
		ClienteTransacao clienteTransacao = null;
		CSIVector campanhasUltilizadas = null;
		Transacao transacao = null;

		// The sale already placed in the CMOS flow is reused only for these four operation types.
		// CANCELAMENTO_VENDA_ONLINE is matched case-sensitively, while the other three ignore
		// case. Every other type, or an empty flow, falls back to a lookup by key.
		if ((cmos.getTransacaoFluxo() != null) &&
				((cmos.getTipoDeOperacao() != null) &&
				   (cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE") ||
				    cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA") ||
				    cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") ||
				    cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")))){

			transacao = cmos.getTransacaoFluxo();

            CSIDebug.println("Pegou a transacao setada na Exibição da Tela.");
            CSIDebug.println("chave da transacao setada na Exibição da Tela: "
					+ transacao.getChaveString());
		}

		// The lookup tries the local log first and then the remote query. It can still return
		// null, which leaves the client and the campaigns null below.
		if (transacao == null) {
			transacao = buscaTransacaoLocalRemota(componente, cmos
					.getChaveTransacao());

            CSIDebug.println("transacao estava nula, usou o metodo buscaTransacaoLocalRemota.");
        }

		// This client is taken only for ANULACAO_VENDA, TROCA and CANCELAMENTO_VENDA_ONLINE, so a
		// DEVOLUCAO_MERCADORIAS starts with no client.
		clienteTransacao = buscaClienteTransacao(transacao,
				cmos.getTipoDeOperacao());
		campanhasUltilizadas = buscaCampanhasTransacao(transacao);
		// The CMOS takes a java.util.Vector, so the sale's CSIVector is copied element by element.
		// A CMOS failure here is only logged.
		if (campanhasUltilizadas != null && campanhasUltilizadas.size() >0 ){ 
		   Vector vectorCampanhas = new Vector();
		  for (int i = 0; i < campanhasUltilizadas.size(); i++) {
			 vectorCampanhas.add((ObjetoCampanha)campanhasUltilizadas.get(i));
		  }
		  try {
				CSIDebug.println("MicCriaTransCancAnulaDevTroca::processa: vectorCampanhas: "+vectorCampanhas.size());
			  cmos.setCampanhasUtilizadas(vectorCampanhas);	
		  } catch (ExcecaoNaoLocal e) {
			  CSIDebug.println(e);
		  }
		} else {
			CSIDebug.println("Vetor de campanhas está nulo ou vazio. "+campanhasUltilizadas);
		}

		PedidoListaCasamento pedidoListaCasamento = null;
		// For sales carrying a pedidoListaCasamento, a clone is adjusted to describe the reversal,
		// so the sale's own object stays untouched.
		if (transacao instanceof TransVendaComPedidoExtensivel) {
            CSIDebug.println("MicCriaTransCancAnulaDevTroca :: TransVendaComPedidoExtensivel ::");
			pedidoListaCasamento = (PedidoListaCasamento) ObjetoClonavel
					.clone(((TransVendaComPedidoExtensivel) transacao)
							.getPedidoListaCasamento());
			// Only orders whose tipoVenda is 1, 2 or 3 are rewritten and kept; any other value, or
			// no order, drops it.
			if (pedidoListaCasamento != null && ((pedidoListaCasamento.getTipoVenda().getValor() == 3) || (pedidoListaCasamento.getTipoVenda().getValor()  == 2) || (pedidoListaCasamento.getTipoVenda().getValor()  == 1)) ) {
				ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
				DadoInt dadoTipoVenda = new DadoInt();
				// The reversal type maps onto the order's tipoVenda: ANULACAO_VENDA to 4,
				// DEVOLUCAO_MERCADORIAS to 5 and TROCA to 6.
				if (cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")) {
					dadoTipoVenda.setValor(4);
                    CSIDebug.println("MicCriaTransCancAnulaDevTroca :: TransVendaComPedidoExtensivel ::pedidoLc = 4");
                } else if (cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
                    CSIDebug.println("MicCriaTransCancAnulaDevTroca :: TransVendaComPedidoExtensivel ::pedidoLc = 5");
					dadoTipoVenda.setValor(5);
				} else if(cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")) {
                    CSIDebug.println("MicCriaTransCancAnulaDevTroca :: TransVendaComPedidoExtensivel ::pedidoLc = 6");
					dadoTipoVenda.setValor(6);
				} 
				pedidoListaCasamento.setTipoVenda(dadoTipoVenda);
				
				// Points the order back to the sale through the CMOS key's number and store, and
				// dates it with the movement date.
				DadoLong dadoNSU = new DadoLong();
				dadoNSU.setValor(chaveTransacao.getNumero());
				pedidoListaCasamento.setOrigNsu(dadoNSU);
				
				DadoString dadoCodigoLoja = new DadoString();
				dadoCodigoLoja.setValor(chaveTransacao.getCodigoLoja());
				pedidoListaCasamento.setCodigoLoja(dadoCodigoLoja);
				
				DadoData dadoDataPedido = new DadoData();
				dadoDataPedido.setValor(componente.getDataMovimento());
				pedidoListaCasamento.setDataPedido(dadoDataPedido);

				// Copies the order's current coupon number into origNumeroCupom before the number
				// is replaced further down with the printer reading plus 2.
				DadoLong dadoNumeroCupomOrigem =  new DadoLong();
				dadoNumeroCupomOrigem.setValor(pedidoListaCasamento.getNumeroCupom().getValor());
				pedidoListaCasamento.setOrigNumeroCupom(dadoNumeroCupomOrigem);
				
                try {					
					cmos.setPedidoListaCasamento(pedidoListaCasamento);
				} catch (ExcecaoNaoLocal e) {
                    CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: "+e);
					CSIDebug.println(e);
				}
			}else {
				// A null order means no pedidoListaCasamento is attached to the new transaction.
				pedidoListaCasamento = null;
			}
		}

		// For an annulment, the client is replaced in both printer modes.
		if (cmos.getTipoDeOperacao() != null
				&& cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")) {
			// In emulated fiscal mode, the client becomes the store itself, as a PessoaJuridica
			// built from the store's CGC, address, state registration and name.
			if (componente.getPerifericos().getGerenciadorImpressora()
					.isModoFiscalEmulada()) {
				// ******** Tratamento para ANULAÇÃO ********
				try {
					Loja lojaComponente = buscaLoja(componente, componente
							.getConfiguracao().getLoja().getCodigo());
					PessoaJuridica pessoaJuridica = new PessoaJuridica(
							lojaComponente.getCGC());
					pessoaJuridica.setEndereco(lojaComponente.getEndereco());
					pessoaJuridica.setInscricaoEstadual(lojaComponente
							.getInscricaoEstadual());
					pessoaJuridica.setNome(lojaComponente.getNome());
					// Only the first SetorTelefone of the store is used; a DDD that is blank after
					// trimming is set to null.
					if (lojaComponente.getTelefones() != null
							&& lojaComponente.getTelefones().tamanho() > 0) {
						Enumeration enumeration = lojaComponente.getTelefones()
								.elementos();
						Telefone telefone = ((SetorTelefone) enumeration
								.nextElement()).getTelefone();
						if (telefone.getDDD() != null
								&& telefone.getDDD().trim().length() == 0) {
							telefone.setDDD(null);
						}
						pessoaJuridica.setTelefone(telefone);
					}

					// If any step above throws, including a null store from buscaLoja, the empty
					// catch keeps the client found earlier.
					clienteTransacao = new ClienteTransacaoExtensivel(
							pessoaJuridica);
				} catch (Exception e) {
				}

				////////////////////////////////////////////////////////////////////////////
				// *************** FIM - Tratamento para ANULAÇÃO *****************
				/////////////////////////////////////////////////////////////////////////////
			} else {
				// Outside emulated mode, the client is read again from the stored sale by its key,
				// without the operation-type filter.
				clienteTransacao = buscaClienteTransacao(componente, cmos
						.getChaveTransacao());
			}
		}

		// Everything from here to commitTransaction runs in one database transaction. Any
		// ExcecaoLocal or ExcecaoNaoLocal rolls it back in the handlers at the end.
		try {
			cadBanco = componente.getConcentradorCadastros()
					.getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			loja = componente.getConfiguracao().getCodigoLoja();
			// The new transaction number is the store's next identifier, parsed as an int.
			int numeroTransacao = Integer.parseInt(componente
					.getConcentradorCadastros().getCadastroTransacoes()
					.getIdentificadorPorLoja(loja));
			// Copies dataTrans's hour onto dataMov, which becomes the new transaction's date.
			dataMov.setHora(dataTrans.getHora());
			Usuario operTrans = cmos.getOperador();
			ChaveTransacao chaveoriginal = cmos.getChaveTransacao();
			int numeroCupom = cmos.getNumeroCupom();
			ClienteTrocaExtensivel dadosClienteTroca = cmos
					.getClienteTrocaExtensivel();
			String tipoOper = cmos.getTipoDeOperacao();
			// Type 91 stays for annulment, online cancellation and any type not handled below.
			int tipoTr = 91;

			if (tipoOper != null) {
				if (tipoOper.equals("TROCA") || 
					tipoOper.equals("TROCA_SEM_CUPOM_VENDA") ||
					tipoOper.equals("TROCA_NFE")) {
					// For exchanges, an operator stored specifically for the transaction takes
					// precedence over the logged-in operator.
					if (cmos.getOperadorTransacao() != null) {
						operTrans = cmos.getOperadorTransacao();
					}

					// Rebuilds the credit data from the client's own card number. A 16-character
					// number goes to setCodigoCartaoBand. A 14-character number goes to
					// setCodCartao only when validaCartao returns 0. Anything else uses the
					// existing CMOS card code cut to 13 characters plus its digit, or an empty
					// string when that code is missing or shorter.
					DadosClienteCrediario dcc;
					if (clienteTransacao != null) {
                        CSIDebug.println("MicCriaTransCancAnulaDevTroca :: clienteTransacao != null ");
						dcc = new DadosClienteCrediario();
						ClienteTransacaoExtensivel cte = (ClienteTransacaoExtensivel) clienteTransacao;
						dcc.setNomeCliente(cte.getNome());
                        CSIDebug.println("MicCriaTransCancAnulaDevTroca :: cte.getNumCartaoProprio() " + cte.getNumCartaoProprio());
						if (cte.getNumCartaoProprio() != null
								&& cte.getNumCartaoProprio().length() == 16)
							dcc.setCodigoCartaoBand(cte.getNumCartaoProprio());
						else if (cte.getNumCartaoProprio() != null
								&& cte.getNumCartaoProprio().length() == 14
								&& validaCartao(cte) == 0)
							dcc.setCodCartao(cte.getNumCartaoProprio());
						else {
							String codigo = "";
							String digito = "";
							if (cmos.getDadosClienteCrediario() != null
									&& cmos.getDadosClienteCrediario()
											.getCodCartao() != null
									&& cmos.getDadosClienteCrediario()
											.getCodCartao().length() >= 13) {
								codigo = cmos.getDadosClienteCrediario()
										.getCodCartao().substring(0, 13);
								digito = cmos.getDadosClienteCrediario()
										.getDigitoCartao();
							}
							dcc.setCodCartao(codigo + digito);
						}
						cmos.setDadosClienteCrediario(dcc);
					}

					if (dadosClienteTroca != null) {
                        CSIDebug.println("MicCriaTransCancAnulaDevTroca :: dadosClienteTroca != null ");
						// An exchange voucher with no value yet gets today's date as its emission
						// date and the CMOS total as its value, and is written back to the CMOS.
						if (dadosClienteTroca.getValor() == null) {
							DadoData data = new DadoData();
							data.setValor(new Data());
							dadosClienteTroca.setDataEmissao(data);
							DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
							valor.setValor(cmos.getValorTotal());
							dadosClienteTroca.setValor(valor);
							cmos.setClienteTrocaExtensivel(dadosClienteTroca);
						}
						
						Pessoa pessoa = null;
						// The client typed in for the exchange replaces any client from the sale:
						// a CGC result gives a PessoaJuridica, and anything else gives a
						// PessoaFisica built from a CPF.
						CodigoPessoa codigoPessoa = verificaTipoPessoa(dadosClienteTroca.getCpfCnpjCliente().getValor());
				        if (codigoPessoa instanceof CGC) {
				            pessoa = new PessoaJuridica(new CGC(codigoPessoa.getCodigo(), codigoPessoa.getDigitoVerificador()));
				        } else {
				        	pessoa = new PessoaFisica(new CPF(codigoPessoa.getCodigo(), codigoPessoa.getDigitoVerificador()));
				        }
						
						clienteTransacao = new ClienteTransacao(pessoa);
						clienteTransacao.setNome(dadosClienteTroca
								.getNomeCliente().getValor());
						// The typed phone goes in as the number, with empty DDD and extension
						// parts.
						clienteTransacao.setTelefone1(new Telefone("",
								dadosClienteTroca.getTelefone().getValor(), ""));
					}
					// Type 27 marks all three exchange variants.
					tipoTr = 27; 
				} else if (tipoOper.equals("DEVOLUCAO_MERCADORIAS")) {
					// Same credit-data and voucher handling as for exchanges, except the return
					// client also gets an identity document and a full address below.
					DadosClienteCrediario dcc;
					if (clienteTransacao != null) {
                        CSIDebug.println("MicCriaTransCancAnulaDevTroca :: clienteTransacao != null ");
						dcc = new DadosClienteCrediario();
						ClienteTransacaoExtensivel cte = (ClienteTransacaoExtensivel) clienteTransacao;
						dcc.setNomeCliente(cte.getNome());
                        CSIDebug.println("MicCriaTransCancAnulaDevTroca :: cte.getNumCartaoProprio() " + cte.getNumCartaoProprio());
						if (cte.getNumCartaoProprio() != null
								&& cte.getNumCartaoProprio().length() == 16)
							dcc.setCodigoCartaoBand(cte.getNumCartaoProprio());
						else if (cte.getNumCartaoProprio() != null
								&& cte.getNumCartaoProprio().length() == 14
								&& validaCartao(cte) == 0)
							dcc.setCodCartao(cte.getNumCartaoProprio());
						else {
							String codigo = "";
							String digito = "";
							if (cmos.getDadosClienteCrediario() != null
									&& cmos.getDadosClienteCrediario()
											.getCodCartao() != null
									&& cmos.getDadosClienteCrediario()
											.getCodCartao().length() >= 13) {
								codigo = cmos.getDadosClienteCrediario()
										.getCodCartao().substring(0, 13);
								digito = cmos.getDadosClienteCrediario()
										.getDigitoCartao();
							}
							dcc.setCodCartao(codigo + digito);
						}
						cmos.setDadosClienteCrediario(dcc);
					}

					if (dadosClienteTroca != null) {
                        CSIDebug.println("MicCriaTransCancAnulaDevTroca :: dadosClienteTroca != null ");
						if (dadosClienteTroca.getValor() == null) {
							DadoData data = new DadoData();
							data.setValor(new Data());
							dadosClienteTroca.setDataEmissao(data);
							DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
							valor.setValor(cmos.getValorTotal());
							dadosClienteTroca.setValor(valor);
							cmos.setClienteTrocaExtensivel(dadosClienteTroca);
						}
						
						Pessoa pessoa = null;
						CodigoPessoa codigoPessoa = verificaTipoPessoa(dadosClienteTroca.getCpfCnpjCliente().getValor());
				        if (codigoPessoa instanceof CGC) {
				            pessoa = new PessoaJuridica(new CGC(codigoPessoa.getCodigo(), codigoPessoa.getDigitoVerificador()));
				        } else {
				        	pessoa = new PessoaFisica(new CPF(codigoPessoa.getCodigo(), codigoPessoa.getDigitoVerificador()));
				        	// The RG and issuing body from the return form become the
				        	// PessoaFisica's identity; a PessoaJuridica gets none.
				        	Identidade ident = new Identidade(dadosClienteTroca.getRg().getValor());
				        	ident.setOrgaoExpedidor(dadosClienteTroca.getOrgao().getValor());				        	
				        	((PessoaFisica)pessoa).setIdentidade(ident);
				        }
						
				        clienteTransacao = new ClienteTransacao(pessoa);
						// The address is assembled from the return form's separate fields; the
						// first logradouro argument is left empty.
						Endereco endereco = new Endereco();
						endereco.setBairro(dadosClienteTroca.getBairro()
								.getValor());
						endereco.setCEP(dadosClienteTroca.getCep().getValor());
						endereco.setCidade(dadosClienteTroca.getCidade()
								.getValor());
						endereco.setUF(dadosClienteTroca.getEstado().getValor());
						endereco.setLogradouro("", dadosClienteTroca
								.getEndereco().getValor());
						clienteTransacao.setEndereco(endereco);
						
						clienteTransacao
								.setNome(dadosClienteTroca.getNomeCliente().getValor());
						clienteTransacao.setTelefone1(new Telefone("",
								dadosClienteTroca.getTelefone().getValor(), ""));
					}
					// Type 81 marks a return of goods.
					tipoTr = 81; 
				}
			}

			// The operator here is either the logged-in one or, for exchanges, the transaction
			// operator chosen above.
			TransacaoCancAnulaDevTrocaExtensivel trans = new TransacaoCancAnulaDevTrocaExtensivel(
					numeroTransacao, pdv, dataMov, operTrans.getChave(), loja,
					tipoTr);
	        // Read from the CMOS flow again, whatever the operation type, only to copy the sale's
	        // operator and coupon number.
	        Transacao transacaoVenda = cmos.getTransacaoFluxo();
	        
	        // The emitter type follows the printer's mode: "2" when fiscal mode is emulated, "1"
	        // otherwise.
	        if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
	        	trans.setTipoEmissor("2");
	        } else {
	        	trans.setTipoEmissor("1");
	        }
	        
	        // Only CANCELAMENTO_VENDA_ONLINE, matched case-insensitively, is flagged "S".
	        if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_VENDA_ONLINE")) {
	        	trans.setCanceladoSefaz("S");
	        } else {
	        	trans.setCanceladoSefaz("N");
	        }
	        
	        if (transacaoVenda != null && transacaoVenda instanceof TransVendaComPedido) {
	        	trans.setChaveOperadorVenda(((TransVendaComPedido) transacaoVenda).getChaveOperador());
	        	trans.setNumeroCupomVenda(((TransVendaComPedido) transacaoVenda).getNumeroCupom());				
	        }
	        
	        /* INICIO ATUALIZA LISTA DE CASAMENTO*/
	        if (pedidoListaCasamento != null) {
                // The order's coupon number is the printer's last coupon reading plus 2.
                DadoInt dadoNumeroCupom = new DadoInt();
                dadoNumeroCupom.setValor(componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom()+2);
                
                pedidoListaCasamento.setNumeroCupom(dadoNumeroCupom);
				
	        	trans.setPedidoListaCasamento(pedidoListaCasamento);
			}
	        transacaoVenda = null;	        
	        /* FIM ATUALIZA LISTA DE CASAMENTO*/
	        
			trans.setMotivoTroca(cmos.getMotivoDevolucao());
			
			if (cmos.getObservacaoDevolucao() != null) {
				 trans.setObservacaoTroca(cmos.getObservacaoDevolucao());
			}		
			// This key is later overwritten by cmos.getChaveTransVendaCanc() before the
			// transaction is stored.
			if (chaveoriginal != null)
				trans.setChaveTransacaoOriginal(chaveoriginal);
			if (clienteTransacao != null) {
				// A phone number of 11 or 12 characters gets an empty DDD, and shorter or longer
				// numbers keep theirs.
				if (clienteTransacao.getTelefone1() != null && 
						clienteTransacao.getTelefone1().getNumero() != null
						&& (clienteTransacao.getTelefone1().getNumero()
								.length() == 12 || clienteTransacao
								.getTelefone1().getNumero().length() == 11)) {
					clienteTransacao.getTelefone1().setDDD("");
				}
				trans.setClienteTransacao(clienteTransacao);
			}

			// Stores the sale's full campaign list; validaCampanha below narrows it to the
			// campaigns to reverse.
			if (campanhasUltilizadas != null) {
				trans.setCampanhasUtilizadas(campanhasUltilizadas);
			}
			// For exchanges and returns, the voucher data is attached, and a client is built from
			// the CMOS credit data when none was found.
			if (cmos.getTipoDeOperacao() != null
					&& (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")
							|| cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA")
							|| cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_NFE")
							|| cmos.getTipoDeOperacao().equalsIgnoreCase(
									"DEVOLUCAO_MERCADORIAS"))) {
				dadosClienteTroca = cmos.getClienteTrocaExtensivel();
				if (dadosClienteTroca != null) {
					trans.setClienteTrocaExtensivel(dadosClienteTroca);
				}

				// Atualiza cliente transacao caso seja nulo.
				if (trans.getClienteTransacao() == null) {
					ClienteTransacao cliente = new ClienteTransacao();
					DadosClienteCrediario dados = cmos
							.getDadosClienteCrediario();
					if (dados != null) {

						// A missing CPF/CGC, or this 11-character value, is replaced by the fixed
						// 14-character default, so the CGC path below always has input.
						if (dados.getCpfCgc() == null) {
							dados.setCpfCgc("00000000000191");
						} else if(dados.getCpfCgc().equals("00000000191")) {
							dados.setCpfCgc("00000000000191");
						}
						int tamanho = dados.getCpfCgc().length();

						CPF cpf = null;
						CGC cgc = null;
						Pessoa pessoa = null;
						CSIDebug
								.println("MicCriaTransCancAnulaDevTroca :: CPF/CGC -> "
										+ dados.getCpfCgc());
						try {
							// Tries a CPF from the last 11 characters, split into 9 plus 2. For a
							// 14-character value, the code is characters 3 to 11 and the digit the
							// last two. An ExcecaoLocal from the CPF constructor falls back to a
							// CGC of everything but the last two characters.
							if (tamanho > 2)
								cpf = new CPF(dados.getCpfCgc().substring(
										tamanho - 11, tamanho - 2), dados
										.getCpfCgc().substring(tamanho - 2));
						} catch (ExcecaoLocal ex) {
							if (tamanho > 2)
								cgc = new CGC(dados.getCpfCgc().substring(0,
										tamanho - 2), dados.getCpfCgc()
										.substring(tamanho - 2));
						}

						// If no CPF was built, the CGC is built again here, so a CGC is created
						// even when tamanho is 2 or less.
						if (cpf != null) {
							pessoa = new PessoaFisica(cpf);
							if (dados.getRg() != null
									&& !dados.getRg().trim().equals("")) {
								Identidade ident = new Identidade(dados.getRg());
								ident.setOrgaoExpedidor(dados.getUfRG());
								((PessoaFisica)pessoa).setIdentidade(ident);
							}
						} else {
							cgc = new CGC(dados.getCpfCgc()
									.substring(0, tamanho - 2), dados
									.getCpfCgc().substring(tamanho - 2));
							pessoa = new PessoaJuridica(cgc);
						}

						pessoa.setNome(dados.getNomeCliente());
						// Numbers of 11 or 12 characters are stored without a DDD; otherwise the
						// CMOS DDD is turned into a string and used, and this applies to both the
						// Pessoa and the client.
						if (dados.getTelefone() != null
								&& (dados.getTelefone().length() == 11 || dados
										.getTelefone().length() == 12)) {
							pessoa.setTelefone(new Telefone("", dados
									.getTelefone(), ""));
						} else
							pessoa.setTelefone(new Telefone("" + dados
									.getNumeroDDD(), dados.getTelefone(), ""));

						cliente.setPessoa(pessoa);
						cliente.setNome(dados.getNomeCliente());
						if (dados.getTelefone() != null
								&& (dados.getTelefone().length() == 11 || dados
										.getTelefone().length() == 12)) {
							cliente.setTelefone1(new Telefone("", dados
									.getTelefone(), ""));
						} else
							cliente.setTelefone1(new Telefone(""
									+ dados.getNumeroDDD(), dados.getTelefone(),
									""));
						trans.setClienteTransacao(cliente);

					}
				}
			}

			// The coupon number is the printer's last reading plus 2 for annulments and returns,
			// and plus 1 for other types.
			try {
				if (cmos.getTipoDeOperacao() != null &&
						(cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")  || 
						 cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))) {
					  numeroCupom = componente.getPerifericos().getGerenciadorImpressora()
							.getLeituraNumeroCupom()+2;
				} else {
					  numeroCupom = componente.getPerifericos().getGerenciadorImpressora()
					.getLeituraNumeroCupom()+1;
				}
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na Impressora Fiscal", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
				// A printer error is reported as ERRO4, but processing goes on with the coupon
				// number read earlier from the CMOS.
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
			}

			trans.setNumeroCupom(numeroCupom);
			trans.setTipoCupom("não-fiscal");

			// validação de campanha
			validaCampanha(cmos.getConjuntoEventoTransacao(), trans, cmos,
					transacao);

			// The events come from the first source that has any: the CMOS annulment set, then the
			// CMOS current set, then the original sale's events. Payment forms are remapped before
			// the events are attached.
			if (cmos.getConjuntoEventoTransacaoAnulacao().tamanho() > 0) {
                CSIDebug.println("MicCriaTransCancAnulaDevTroca :: processa :: conjuntoEventoTransacaoAnulacao ");
				atualizaFormaItensPagamento(cmos
						.getConjuntoEventoTransacaoAnulacao(), cmos
						.getTipoDeOperacao());
				trans.setConjuntoEventoTransacoes(cmos
						.getConjuntoEventoTransacaoAnulacao());
				// The annulment set is cleared in the CMOS right after being handed to the
				// transaction.
				cmos.limpaConjuntoEventoTransacaoAnulacao();
			} else if (cmos.getConjuntoEventoTransacao().tamanho() > 0) {
                CSIDebug.println("MicCriaTransCancAnulaDevTroca :: processa :: conjuntoEventoTransacao ");
				atualizaFormaItensPagamento(cmos.getConjuntoEventoTransacao(),
						cmos.getTipoDeOperacao());
				// criarItemPagamento runs after the remap, so a payment it adds keeps the exchange
				// form it was given.
				criarItemPagamento(componente, cmos);
				trans.setConjuntoEventoTransacoes(cmos
						.getConjuntoEventoTransacao());
			} else if (transacao instanceof TransVendaComPedidoExtensivel) {
                CSIDebug.println("MicCriaTransCancAnulaDevTroca :: processa :: conjuntos vazios ");
				atualizaFormaItensPagamento(((TransVendaComPedidoExtensivel) transacao)
						.getConjuntoEventoTransacoes(), cmos
						.getTipoDeOperacao());
				criarItemPagamento(componente, cmos);
				trans.setConjuntoEventoTransacoes(((TransVendaComPedidoExtensivel) transacao)
						.getConjuntoEventoTransacoes());
			}
			// This key replaces the chaveoriginal set earlier.
			trans.setChaveTransacaoOriginal(cmos.getChaveTransVendaCanc());

            CSIDebug.println("MicCriaTransCancAnulaDevTroca :: processa :: ChaveTransacao" + trans.getChaveString());
			AutorizacaoUsuario autorizacao = null;

			// When the macro state needs authorization, the authorizing user is recorded;
			// otherwise the user from the operator entry is recorded. Nothing is set when the
			// chosen value is null.
			if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
				autorizacao = cmos.getAutorizacaoUsuario();
			} else {
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
			}

			if (autorizacao != null) {
				trans.setUsuarioAutorizacao(autorizacao.getChave());
			}

			componente.getConcentradorCadastros().getCadastroTransacoes()
					.inclui(trans);
			// The CMOS number and key are updated only after the insert succeeded and before the
			// commit.
			cmos.setNumeroTransacao(numeroTransacao);
			cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
			cadBanco.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				// A failed rollback, including a cadBanco still null when the first lookup failed,
				// is ignored so the original error gets reported. The credit data is also cleared
				// from the CMOS.
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			try {
				cmos.setDadosClienteCrediario(null);
			} catch (ExcecaoNaoLocal ex) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e, componente
							.getEstadoMacroOperacao(), new String[] { this
							.getClass().getName() }, componente
							.getNumeroTransacao(), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao()
							.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
            limparCmos(componente, cmos);
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			try {
				cmos.setDadosClienteCrediario(null);
			} catch (ExcecaoNaoLocal ex) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e, componente
							.getEstadoMacroOperacao(), new String[] { this
							.getClass().getName() }, componente
							.getNumeroTransacao(), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao()
							.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
            limparCmos(componente, cmos);
			return 2;
		}

		// The CMOS campaign list was replaced by the filtered one in
		// verificarCampanhasQueDevemEstornadas, so 0 means some campaigns are still to be
		// reversed.
		if (cmos.getCampanhasUtilizadas() != null && cmos.getCampanhasUtilizadas().size() > 0) {
			//processo de validação de campanhas 
			return 0;
		} else {			
			return 1;
		}
	}
	
    /**
     * Reads a store by code in its own read transaction (mode 6). On any ExcecaoP2k it logs, rolls
     * back and returns null instead of throwing, so callers must expect null.
     */
    public Loja buscaLoja(Componente componente, String codigoLoja) throws ExcecaoP2k {
        Loja loja = null;

        try {
            CADBancoLojas banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
            CadastroLoja cadastro = componente.getConcentradorCadastros().getCadastroLoja();

            banco.beginTransaction(6);
            loja = cadastro.busca(new ChaveString(codigoLoja));
            banco.commitTransaction();
        } catch (ExcecaoP2k e) {
            CSIDebug.println(DEBUG_TEXTO + "buscaLoja :: ExcecaoLocal :: " + e);
            e.printStackTrace();

            try {
                componente.getConcentradorCadastros().getCadastroBancoLojas().rollbackTransaction();
            } catch (ExcecaoLocal ex) {
            }
        }

        CSIDebug.println(DEBUG_TEXTO + "buscaLoja() :: loja = " + loja, 3);
        return loja;
    }	

	/**
	 * Filters the campaigns only when the transaction has at least one; an empty or null list
	 * leaves the transaction and the CMOS unchanged.
	 */
	private void validaCampanha(
			ConjuntoEventoTransacao conjuntoEventoTransacao,
			TransacaoCancAnulaDevTrocaExtensivel trans, GerenciadorCMOS cmos, 
			Transacao transacaoOriginal) {

		CSIDebug.println("MicCriaTransCancAnulaDevTroca::validaCampanha");
		if (trans.getCampanhasUtilizadas() != null && trans
				.getCampanhasUtilizadas().size () > 0 ) {
			CSIDebug.println("MicCriaTransCancAnulaDevTroca:: trans.getCampanhasUtilizadas() :: "+trans
					.getCampanhasUtilizadas().size ());
		
			verificarCampanhasQueDevemEstornadas(conjuntoEventoTransacao, trans, cmos, transacaoOriginal);
		}
	}

	/**
	 * Rebuilds the campaign list with only the campaigns that may be reversed, and stores it in
	 * both the transaction and the CMOS.
	 */
	private void verificarCampanhasQueDevemEstornadas(ConjuntoEventoTransacao conjuntoEventoTransacao, 
			TransacaoCancAnulaDevTrocaExtensivel trans, GerenciadorCMOS cmos, 
			Transacao transacaoOriginal) {
		if (trans.getCampanhasUtilizadas() != null && trans
				.getCampanhasUtilizadas().size () > 0 ){	
			
			CSIDebug.println("trans.getCampanhasUtilizadas().size() original:: "+trans.getCampanhasUtilizadas().size());
			
			ObjetoCampanha objetoCampanha;
			Enumeration enumerationEventoTransacao = conjuntoEventoTransacao
					.elementos();
			EventoTransacao eventoTransacao;
			boolean ehDevolucaoTotal = false;
			// Computed once from the original sale and used by the type 11 rule for returns.
			ehDevolucaoTotal =  ehDevolucaoTotal(conjuntoEventoTransacao, transacaoOriginal);
			
			CSIVector resultadoCampanhas = new CSIVector();
			// The rules are checked in order and the first match decides. Types 12 and 13 are
			// always dropped. Type 11 is dropped when the sale's date differs from the new
			// transaction's date, or for an exchange or partial return; otherwise it falls through
			// to the later rules. For example, the types [12, 14, 7, 3], with no Pernamb flag,
			// give [14, 7].
			for (int i = 0; i < trans.getCampanhasUtilizadas().size (); i++) {
				objetoCampanha = (ObjetoCampanha) trans.getCampanhasUtilizadas().get (i);
				if (objetoCampanha.getTipoCampanha() == 12){
					CSIDebug.println("Campanha: "+ objetoCampanha.getCodigoCampanha() + " tipo: "+
							objetoCampanha.getTipoCampanha() +" não pode ser estornada.");							
				} else if (objetoCampanha.getTipoCampanha() == 13){
					CSIDebug.println("Campanha: "+ objetoCampanha.getCodigoCampanha() + " tipo: "+
							objetoCampanha.getTipoCampanha() +" não pode ser estornada.");												
				} else if (objetoCampanha.getTipoCampanha() == 11 &&
					    !transacaoOriginal.getData().dataIgual(trans.getData())){
					CSIDebug.println("Campanha: "+ objetoCampanha.getCodigoCampanha() + " tipo: "+
							objetoCampanha.getTipoCampanha() +" não pode ser estornada.");					
				} else if (objetoCampanha.getTipoCampanha() == 11 && 
				   		   cmos.getTipoDeOperacao()!= null && (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") || 
				   		 		   (cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS") && !ehDevolucaoTotal))
				   	){
					CSIDebug.println("Campanha: "+ objetoCampanha.getCodigoCampanha() + " tipo: "+
							objetoCampanha.getTipoCampanha() +" não pode ser estornada.");	
				} else if(objetoCampanha.getTipoCampanha() == 10){//itens e promocionais
					// Type 10 is kept only when its Pernamb flag is "S" and an event item has the
					// same trimmed external code with tipoProdutoCondicionado "PP"; otherwise it
					// is dropped without trying the later rules.
					if(objetoCampanha.getClienteCartaoPernamb()!= null && objetoCampanha.getClienteCartaoPernamb().equalsIgnoreCase("S")){
						// so estorna se o item condicionado (PP) estiver entre os eventos
						boolean encontrou = false;
						enumerationEventoTransacao = conjuntoEventoTransacao.elementos();
						while(enumerationEventoTransacao.hasMoreElements()){
							eventoTransacao = (EventoTransacao) enumerationEventoTransacao.nextElement();
							if(eventoTransacao instanceof ItemRegistrado){
								if(((ItemRegistrado)eventoTransacao).getItem() instanceof ItemTransacaoExtensivel){
									if(objetoCampanha.getCodigoItem()!= null){
										if(((ItemRegistrado)eventoTransacao).getItem().getProduto().getCodigoExterno()!= null){
											if(((ItemRegistrado)eventoTransacao).getItem().getProduto().getCodigoExterno().trim().equals(objetoCampanha.getCodigoItem().trim())){
												if(((ItemTransacaoExtensivel)((ItemRegistrado)eventoTransacao).getItem()).getTipoProdutoCondicionado()!= null){
													if(((ItemTransacaoExtensivel)((ItemRegistrado)eventoTransacao).getItem()).getTipoProdutoCondicionado().equals("PP")){
														encontrou = true;
														break;
													}
												}
											}
										}
									}
								}
							}
						}
						if (encontrou) {
							CSIDebug.println("Inseriu objetoCampanha: Codigo Item: "+ objetoCampanha.getCodigoItem().trim()+
									" NSU Item: "+objetoCampanha.getNsuItem()+ " Codigo Campanha: "+objetoCampanha.getCodigoCampanha());
							resultadoCampanhas.add(objetoCampanha);
						}
					}
				}else if(objetoCampanha.getTipoCampanha() == 9){
					// so estorna se o item e o NSU condicionados (PG) estiverem entre os eventos
					boolean encontrou = false;
					// Type 9 is kept only when one item event matches the trimmed item code, has
					// an NSU equal to the campaign's nsuItem as a string, and the campaign's
					// conditioner is "PG".
					enumerationEventoTransacao = conjuntoEventoTransacao.elementos();
					while(enumerationEventoTransacao.hasMoreElements()){
						eventoTransacao = (EventoTransacao) enumerationEventoTransacao.nextElement();
						if(eventoTransacao instanceof ItemRegistrado){
							if(((ItemRegistrado)eventoTransacao).getItem() instanceof ItemTransacaoExtensivel){
								if(((ItemRegistrado)eventoTransacao).getItem().getProduto().getCodigoExterno().trim().equals(objetoCampanha.getCodigoItem().trim())){
									if(eventoTransacao.getNsu().equals(objetoCampanha.getNsuItem()+ "")){
										if(objetoCampanha.getTipoCondicionador().equals("PG")){
											encontrou = true;
											break;
										}
									}
								}
							}
						}
					}
					if (encontrou) {
						CSIDebug.println("Inseriu objetoCampanha: Codigo Item: "+ objetoCampanha.getCodigoItem().trim()+
								" NSU Item: "+objetoCampanha.getNsuItem()+ " Codigo Campanha: "+objetoCampanha.getCodigoCampanha());
						resultadoCampanhas.add(objetoCampanha);
					}
				}else if((cmos.getTipoDeOperacao()!= null) && ((cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")|| 
						   cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")) && 
						   objetoCampanha.getTipoCampanha() == 15)
						   || objetoCampanha.getTipoCampanha() == 14){			
					// Type 14 is always kept; type 15 only for ANULACAO_VENDA or
					// CANCELAMENTO_VENDA_ONLINE, and otherwise it goes on to the next rules.
					resultadoCampanhas.add(objetoCampanha);	
				} else if (objetoCampanha.getClienteCartaoPernamb() != null && objetoCampanha.getClienteCartaoPernamb().equalsIgnoreCase("S")){
					// Any remaining campaign flagged "S" for Pernamb is kept, as is any type 7;
					// all others are dropped.
					resultadoCampanhas.add(objetoCampanha);	
				} else if (objetoCampanha.getTipoCampanha() == 7){
					resultadoCampanhas.add(objetoCampanha);
				}
			}
			// The CMOS receives a new Vector built from the result, and a failure there is only
			// logged.
			trans.setCampanhasUtilizadas(resultadoCampanhas);
			try {
				if (resultadoCampanhas != null) {
					CSIDebug.println(
							"Vetor de campanhas atualizado com tamanho: " +
							resultadoCampanhas.size());
				}
				cmos.setCampanhasUtilizadas(new Vector(resultadoCampanhas));
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		}
	}
	/**
	 * metodo criado para identificar se todos os itens da tranasação original já foram cancelados.
	 */
	private boolean ehDevolucaoTotal(ConjuntoEventoTransacao conjuntoEventoTransacao, Transacao transacaoOriginal) {
		// Counts the original sale's registered items whose status isn't "cancelada"
		// (case-insensitive); the return is total when none remain. For example, 3 items with 2
		// cancelled leave a count of 1, giving false. An original that isn't a TransacaoVenda
		// counts 0 and gives true.
		boolean retorno = false;
		int contadorItemTransacao = 0;
		Enumeration enumeration = null;
		ItemRegistrado itemRegistrado = null;
		Object object = null;
		if(transacaoOriginal instanceof TransacaoVenda){
			enumeration = ((TransacaoVenda)transacaoOriginal).getConjuntoEventoTransacoes().elementos();
			while(enumeration.hasMoreElements()){
				object = enumeration.nextElement();
				if(object instanceof ItemRegistrado){
					itemRegistrado = (ItemRegistrado)object;
					if(!(itemRegistrado.getStatus().equalsIgnoreCase("cancelada"))){
						contadorItemTransacao++;
					}
				}	
			}
		}
		CSIDebug.println("MicCriaTransCancAnulacaoDevTroca :: ehDevolucaoTotal :: contadorItemTransacao ::"+contadorItemTransacao);
		
		if(contadorItemTransacao == 0){
			retorno = true;
		}
		return retorno;
	}

	/**
	 * True as soon as any ItemPagamento or ItemPagamentoExtensivel is found; an empty set gives
	 * false.
	 */
	private boolean verificarPagamento(ConjuntoEventoTransacao cet) {
		Enumeration itens = cet.elementos();
		while (itens.hasMoreElements()) {
			Object item = itens.nextElement();
			if (item instanceof ItemPagamento || item instanceof ItemPagamentoExtensivel)
				return true;
		}
		return false;
	}
	
	/**
	 * Adds a cash payment for the voucher value when the CMOS event set has no payment yet and the
	 * exchange voucher has a value. Errors are only logged.
	 */
	private void criarItemPagamento(Componente componente, GerenciadorCMOS cmos) {
		if (!verificarPagamento(cmos.getConjuntoEventoTransacao())
			&& cmos.getClienteTrocaExtensivel() != null
			&& cmos.getClienteTrocaExtensivel().getValor() != null) {

			try {

				// "2" is passed as the plan, and the CMOS default currency supplies the code and
				// conversion value.
				String planoAvista = "2";
				Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
				MoedaTransacao moedaTransacao = new MoedaTransacao();
				moedaTransacao.setCodigo(moeda.getCodigo());
				moedaTransacao.setValorConversao(moeda.getValorConversao());

				CSIBigDecimal valorTotalTrocado =
					cmos.getClienteTrocaExtensivel().getValor().getValor();

				Constante constante = null;
				try {
					// A missing status constant is logged and null is passed on.
					constante = TiposStatusRecebimento.getConstante("1");
				} catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println("MicCriaTransCancAnulaDevTroca :: " + e.toString());
				}
				
				// Form 26 is used unless the FORMA_RECEBIMENTO_PASSIVO_TROCA parameter parses as
				// an int.
				int formaTroca = 26;
				 try {
				 String formaTrocaParametro = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_PASSIVO_TROCA");

				 formaTroca = Integer.parseInt(formaTrocaParametro);
				 	
				 } catch(Exception e) {
				 	 CSIDebug.println("MicCriaTransCancAnulaDevTroca :: Recuperando a forma de pagamento... Exception " + e.toString());
				 }

				FormasRecebimento formaRecebimento = buscaFormaRecebimento(componente, new ChaveInteira(formaTroca));

				// The event counter gives both the slot and the NSU of the new item. For example,
				// counter 5 and numRecebimento 2 put item "5" in slot 5 and the receipt in slot 3,
				// leaving the counters at 6 and 3.
				int contadorEventoTransacao = cmos.getContadorEventoTransacao();

				// The voucher value is given as both the first and the fourth amount, with zero
				// for the two amounts in between.
				RecebimentoAVista recebimento =
					new RecebimentoAVista(
						planoAvista,
						moedaTransacao,
						constante,
						valorTotalTrocado,
						CSIBigDecimal.ZERO,
						CSIBigDecimal.ZERO,
						valorTotalTrocado,
						formaRecebimento.getChave(),
						formaRecebimento.getIdForma(),
						formaRecebimento.getTipo());

				ItemPagamento pagamento =
					new ItemPagamento(
						"" + contadorEventoTransacao,
						new Hora(),
						recebimento);
				cmos.setEventoTransacao(contadorEventoTransacao, pagamento);

				cmos.setRecebimento(
					cmos.getNumRecebimento() + 1,
					recebimento);
				cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
				cmos.setContadorEventoTransacao(contadorEventoTransacao + 1);

			} catch (ExcecaoLocal e1) {
                CSIDebug.println("MicCriaTransCancAnulaDevTroca :: " + e1.toString());
				
			} catch (ExcecaoNaoLocal e1) {
                CSIDebug.println("MicCriaTransCancAnulaDevTroca :: " + e1.toString());
				
			}
		}
	}
	
	/**
	 * Looks up a payment form inside a transaction (mode 6) on the product database registry. Any
	 * exception is logged, rolled back and turned into a null result.
	 */
	private FormasRecebimento buscaFormaRecebimento(
		Componente comp,
		ChaveInteira chave) {
		FormasRecebimento formaRecebimento = null;
		try {
			comp
				.getConcentradorCadastros()
				.getCadastroBancoProdutos()
				.beginTransaction(6);
			formaRecebimento =
				comp
					.getConcentradorCadastros()
					.getCadastroFormasRecebimento()
					.busca(
					chave);
			comp
				.getConcentradorCadastros()
				.getCadastroBancoProdutos()
				.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				comp
					.getConcentradorCadastros()
					.getCadastroBancoProdutos()
					.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
		return formaRecebimento;
	}
	
	/**
	 * Fetches the sale again by key and returns its client when it is a TransVendaComPedido that
	 * has one; otherwise it returns null.
	 */
	private ClienteTransacao buscaClienteTransacao(Componente componente, ChaveTransacao chaveTransacao) {
		Transacao transacao = buscaTransacaoLocalRemota(componente, chaveTransacao);
		ClienteTransacao clienteTransacao = null;
		if (transacao != null &&  transacao instanceof TransVendaComPedido && 
				((TransVendaComPedido) transacao).getClienteTransacao() != null) {
			clienteTransacao = ((TransVendaComPedido) transacao).getClienteTransacao();
		}
		return clienteTransacao;
	}

	/**
	 * Returns the sale's client only for ANULACAO_VENDA, TROCA and CANCELAMENTO_VENDA_ONLINE, the
	 * last matched case-sensitively; other types get null.
	 */
	private ClienteTransacao buscaClienteTransacao(Transacao transacao, String tipoOperacao) {
		ClienteTransacao clienteTransacao = null;
		if (transacao != null &&  transacao instanceof TransVendaComPedido && 
				((TransVendaComPedido) transacao).getClienteTransacao() != null &&
				tipoOperacao != null && (tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA") ||
										 tipoOperacao.equalsIgnoreCase("TROCA") ||
										 tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))) {
			clienteTransacao = ((TransVendaComPedido) transacao).getClienteTransacao();
		}
		return clienteTransacao;
	}	

	/**
	 * Only TransVendaComPedidoExtensivel sales carry campaigns; every other case returns null.
	 */
	private CSIVector buscaCampanhasTransacao(Transacao transacao) {
		CSIVector campanhasUltilizadas = null;
		if (transacao != null &&  transacao instanceof TransVendaComPedidoExtensivel) {
			campanhasUltilizadas = ((TransVendaComPedidoExtensivel) transacao).getCampanhasUtilizadas();
			CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaCampanhasTransacao :: Cliente transacao " +
								":: " + ((TransVendaComPedidoExtensivel) transacao).getClienteTransacao());
		}
		return campanhasUltilizadas;
	}	

	/**
	 * Tries the local log first. Both not-found and non-local errors fall back to the remote
	 * query, whose failures are logged and give null.
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente, ChaveTransacao chaveTransacao) {
		Transacao transacao = null;

		try {
			transacao = buscaTransacaoLocal(componente, chaveTransacao);
            CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoLocal :: Ok");
		} catch (ExcecaoObjetoInexistente eoi) {
			try {
				transacao = buscaTransacaoRemota(componente, chaveTransacao);
                CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoRemota :: Ok");  
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}

		} catch (ExcecaoNaoLocal enl) {
			try {
				transacao = buscaTransacaoRemota(componente, chaveTransacao);
                CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoRemota no catch ExcecaoNaoLocal:: Ok");  
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}
		return transacao;
	}

	protected Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao)
			throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		String[] stackTrace;

		try {
			// ABRINDO CONEXAO
			cadBanco = componente.
					getConcentradorCadastros().getCadastroBancoTransacoes();
			// Mode 6 is used for the read-only lookup; every exit path either commits or rolls
			// back.
			cadBanco.beginTransaction(6);

			TLog tlog = concentrador.getCadastroTransacoes();
			CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoLocal -> tlog.busca()");
			transacao = tlog.busca(chavetransacao);

			CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();

            CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoLocal -> this.setTransacao() [1]");
            CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoLocal -> this.setTransacao() [2]");
			
			return transacao;
		} catch (ExcecaoObjetoInexistente e) {
			// A missing transaction is logged with its stack and rethrown unchanged after
			// rollback.
			stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for (int i=0; i<stackTrace.length; i++) {
                CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoLocal -> StackTrace -> "+stackTrace[i]);
			}
			
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
            CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + 
            		chavetransacao.toString() + " nao existe");
			throw e;
		} catch (ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
            CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoLocal -> ExcecaoLocal");
			// Local errors are wrapped in ExcecaoNaoLocal, so callers see only the two declared
			// types.
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
            CSIDebug.println("MicCriaTransCancAnulaDevTroca :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
	}
	
	private int validaCartao(ClienteTransacaoExtensivel cte) {
		AlgoritmoValidacaoModulo11 algoritmo = new AlgoritmoValidacaoModulo11();
		// Returns 0 for a null number without validating; otherwise it returns the Modulo 11
		// algorithm's result, where 0 is what processa accepts.
		int resposta = 0;
		if (cte.getNumCartaoProprio() != null) {
			resposta =
				algoritmo.validaDigitoVerificador(cte.getNumCartaoProprio());
		}
		return resposta;
	}

	protected Transacao buscaTransacaoRemota(Componente componente, ChaveTransacao chavetransacao)
			throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		Transacao transacao = null;

		MensagemRespostaBuscaTransacao mensagemResposta = null;
		try {
			
			MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(chavetransacao);
			
			// The component must be a PDV; a failed cast, like any other exception here, becomes
			// an ExcecaoNaoLocal.
			GerenciadorConsultaTransacao gerenciador = ((PDV)componente).getGerenciadorConsultaTransacao();
			if (gerenciador != null) {
				mensagemResposta = gerenciador.consultaTransacao(mensagem);
			}
			
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(null,e.getClass().getName(),e.getMessage(),e.toString());
		}

		// No manager or no response gives null. An error response carrying the
		// ExcecaoObjetoInexistente class name is rethrown as that type, and other errors become
		// ExcecaoNaoLocal with the reported code and complement. An error response without an
		// informe also gives null.
		if (mensagemResposta != null) {
			if (!mensagemResposta.isOcorreuErro()) {
				transacao = mensagemResposta.getTransacaoBuscada();
			} else {
				InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
				if (informe != null) {
					String nomeExcecao = informe.getNomeExcecao();
					if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente"))
						throw new ExcecaoObjetoInexistente();
					else
						throw new ExcecaoNaoLocal(null,informe.getCodigoMensagem(), informe.getComplemento(), "");
				}
			}
		}
		return transacao;
	}
	
	/**
	 * Na anulacao ou cancelamento, troca a forma de recebimento cartao presente
	 * pela forma 1 e zera o troco.
	 */
	private void atualizaFormaItensPagamento(ConjuntoEventoTransacao conjunto, String tipoOperacao) {
		ItemPagamento itemPagto;
		// The two forms default to 107 and 50 and are replaced by the parameters when these parse
		// as ints.
		int formaCartaoPresente = 107;
        
        try{
        	formaCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE"));	
        } catch(Exception e) {
        	CSIDebug.println("MicCriaTransCancAnulaDevTroca :: atualizaFormaItensPagamento :: Exception " + e);
        }
        
        int formaNovoCartaoPresente= 50;
        
        try {                   
        	formaNovoCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
        } catch(Exception e) {
            CSIDebug.println("MicCriaTransCancAnulaDevTroca :: atualizaFormaItensPagamento :: Exception " + e);
        }
		
		
		// Only annulment, wedding-list credit reversal and online cancellation change anything;
		// for exchanges and returns the set is left as it is.
		if (tipoOperacao != null && (tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA") || 
				tipoOperacao.equalsIgnoreCase("EST_VENDA_CRED_LISTA_CASAMENTO") ||
				tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))) {
			if (conjunto != null) {
				Enumeration conjuntoEventosTransacao = conjunto.elementos();
				EventoTransacao eventoTransacao;
				ChaveInteira chave;	
				while (conjuntoEventosTransacao.hasMoreElements()) {
					eventoTransacao = (EventoTransacao) conjuntoEventosTransacao.nextElement();
					if (eventoTransacao instanceof ItemPagamento) {
						itemPagto = (ItemPagamento) eventoTransacao;
						if (itemPagto.getRecebimento() != null) {
							chave = (ChaveInteira) itemPagto.getRecebimento().getFormaRecebimentoAssociada();
							// A payment in either form is moved to form 1, and an extensível item
							// also gets zero change. For example, with the parameters unset, a
							// payment in form 50 becomes form 1.
							if (chave.getValor() == formaCartaoPresente  || chave.getValor() == formaNovoCartaoPresente) {
								itemPagto.getRecebimento().setFormaRecebimentoAssociada(new ChaveInteira(1));
								if (itemPagto instanceof ItemPagamentoExtensivel){									
									((ItemPagamentoExtensivel)itemPagto).setTrocoRecebimento(CSIBigDecimal.ZERO);
								}
							}
						}
					}
				}
			}
		}
	}
}
