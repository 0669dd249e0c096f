package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.devices.ExcecaoCMOSCheia;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosPapaFila;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.pos.ProdutoPrePedido;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/*
    Classe: GerenciadorCMOS

    Descricao: O Componente GerenciadorCMOS e responsavel pela comunicacao
               com o armazenador de dados CMOS, gerenciando o armazenamento
               de recebimentos, pedidos e demais dados de controle.
*/
public class GerenciadorCMOS extends GerenciadorCMOSComponente
{
	private Hashtable hashContratosDadosSeguro = new Hashtable();

	boolean atualizaRecTodasTransacoes = false;

	private AutorizacaoUsuario autorizacaoUsuario;
	private AutorizacaoUsuario autorizacaoUsuarioEntradaOperador;
	private String cartaoFidelizacao = "";

    private VetorPedidosVenda pedidosVenda;
	private VetorPedidosPapaFila pedidosPapaFila;
	private int contadorPedidoVenda;
	private int contadorPedidoPapaFila;
	private String codigoProduto;
	private boolean existeDados = false;
	private boolean emProcesamentoRecebimento = false;
	private VetorCSI vetorRespostasTEF = new VetorCSI();
	private int contTransTEF;
	private int apontadorPedido;
	private int apontadorPedidoPapaFila;
	private int apontadorPagamentoPedido;
	private int apontadorDadosRecebimento;
	private ChaveTransacao chaveTransVendaCanc;
	/**
	 * -1 is the value used until a flow is defined.
	 */
	private int defineFluxoRetornoIdClienteCrediario = -1;
	
	private boolean isCancelamentoPedido;

	/*
		Metodo publico que atualiza os dados de recebimentos, 
		ou seja, todos os recebimentos que estão armazenados
		no conjuntoRecebimento sao incluidos na transacao de venda
		ou na transacao corrente e removidos da CMOS.
	*/
	public void atualizaRecebimentos() throws ExcecaoNaoLocal
	{
		//flag de transacao ja iniciada no banco de transacoes
		boolean emTransacao;

		//Cria variaveis locais
		Recebimento recebimento;
		ConjuntoDadosRecebimento conjunto;
		RecebimentoTEF dadoRecebimento;
		Enumeration enumElementos;
		ConjuntoEventoTransacao conj;
		RespostaCTFCMOS resposta;
		DadosRecebimento dado;
		int indice, numEvt;
		boolean ultimoRecebimento;

		//Bloco de tratamento de excessoes
		try
		{
			emTransacao = false;

			//Guarda se a transacao ja havia sido iniciada
			boolean jaFezBegin = this.fezBegin;

			//Se a transacao nao foi iniciada inicia-se a transacao
			if (!jaFezBegin)
			{    
			    this.beginTransaction();
			}

			//Inicializa as variaveis locais
			ultimoRecebimento = false;
			resposta          = null;
            recebimento       = null;
            dadoRecebimento   = null;
            conjunto          = null;
            indice            = 0;
            
          	//Atualiza a respota TEF do recebimento
			for (int i=0; i<vetorRespostasTEF.tamanho(); i++)
			{
				resposta = (RespostaCTFCMOS)vetorRespostasTEF.buscaPelaPosicao(i);//resposta TEF
				// Receipt codes are 1-based, so code 1 maps to position 0 of conjRecebimento. A
				// code at or past the size of the set belongs to a payment rather than a receipt.
				// The loop stops at the first such code, so receipt responses are expected to come
				// before payment responses in vetorRespostasTEF.
				indice   = resposta.getCodigoRecebimento()-1;//codigo recebimento

				//Se for pagamento sai do laco
				if (indice >= conjRecebimento.tamanho())
					break;					

				recebimento = conjRecebimento.buscaEm(indice);
				if (recebimento instanceof RecebimentoAVista)
				{
					// For a cash receipt, only its single data item can carry the TEF response. An
					// instalment receipt, handled in the else branch, gets the same response
					// copied onto every TEF item it holds.
					dado=((RecebimentoAVista)recebimento).getRecebimento();
					if (dado instanceof RecebimentoTEF)
					{
						dadoRecebimento = (RecebimentoTEF)dado;
						dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
					}
				}
				else
				{
					conjunto = ((RecebimentoAPrazo)recebimento).getRecebimentos();
	
					enumElementos = conjunto.elementos();
		
					while (enumElementos.hasMoreElements())
					{
						dado = (DadosRecebimento)enumElementos.nextElement();
						if (dado instanceof RecebimentoTEF)
						{
							dadoRecebimento = (RecebimentoTEF)dado;
							dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
						}
					}
				}
			}

			conj = new ConjuntoEventoTransacao();

		    // Only a positive unreturned change is carried into the loop; null or non-positive
		    // values are treated as zero.
		    CSIBigDecimal trocoNaoDev = CSIBigDecimal.ZERO;
			if( getTrocoNaoDevolvido() != null &&
			    getTrocoNaoDevolvido().greater(CSIBigDecimal.ZERO) )
			{
			     trocoNaoDev = getTrocoNaoDevolvido();
			}
				
				
			//Repete o algoritmo enquanto existir recebimento CMOS para processar
			while ((primeiroRecebimentoCmos<=getNumRecebimento()) && existeArquivo("rc"+primeiroRecebimentoCmos))
			{
						numEvt = getContadorEventoTransacao();

						// Unreturned change is only ever attached to the last receipt in the
						// range, so this flag turns true at most once per call.
						if (primeiroRecebimentoCmos==getNumRecebimento())
							ultimoRecebimento = true;
							
						//Obtem os dados do item de pagamento
						ItemPagamento itemPag;
						
						
						//////////////////////////////////////////////////////////////////////////////////////////
						//  Verifica se o recebimento eh um RecebimentoAPrazo
						//  Se for, percorre os elementos do conjuntoDadosRecebimento (ou getRecebimentos())
						//   até achar a primeira instancia de RecebimentoGenerico
						//  nesse caso pode existir o campo de numero do contrato
						//////////////////////////////////////////////////////////////////////////////////////////
						
						Recebimento rec = conjRecebimento.buscaEm(primeiroRecebimentoCmos-1);
						
						// If no contract number is found, this default stays in place and the
						// insurance lookup below falls back to the current insurance data.
						String contrato = "";
						
						//procurar o numero do contrato no recebimento Tipo RecebimentoAPrazo
					 	if (rec instanceof RecebimentoAPrazo)
						{
								// nome do campo do numero do contrato
								final String CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");

								//obter os dados do recebimento a prazo
								ConjuntoDadosRecebimento  conjuntoDadosRecebimento = ((RecebimentoAPrazo)rec).getRecebimentos();
								// buscar um RecebimentoGenerico
								Enumeration enumeration = conjuntoDadosRecebimento.elementos();
								while (enumeration.hasMoreElements())
								{
									DadosRecebimento dadoRec = (DadosRecebimento)enumeration.nextElement();
									if (dadoRec instanceof RecebimentoGenerico)
									{
										ConjuntoDadosGenericos cj =  ((RecebimentoGenerico)dadoRec).getDadosGenericos();
										if (!cj.vazio() && cj.consulta(new ChaveString(CONTRATO)))
										{
											//achou o campo contrato
											DadoGenerico contratoDadoGenerico = cj.busca(new ChaveString(CONTRATO));
											contrato = ((DadoString)contratoDadoGenerico.getConteudo()).getValor();
										}
										//somente o primeiro RecebimentoGenerico e considerado
										break;	
									}
								}
						}

						//obtem os dados de seguro do contrato ou os dados de seguro correntes
						DadosSeguro seguro = null;
						// Insurance stored for a contract takes precedence over the current
						// insurance data.
						if (hashContratosDadosSeguro != null && hashContratosDadosSeguro.containsKey(contrato))
						{
							seguro = (DadosSeguro)hashContratosDadosSeguro.get(contrato);
						}
						else if (getDadosSeguro() != null)
						{
							seguro = getDadosSeguro();
						}

						CSIDebug.println("GerenciadorCMOS :: atualizaRecebimentos :: Troco Nao Devolvido"+trocoNaoDev);

						CSIBigDecimal trocoNaoDevolvidoTemp = CSIBigDecimal.ZERO;

						// When insurance applies, the item always records it, and change is
						// attached only under the same rules as in the branch without insurance.
						if (seguro != null)
						{
							itemPag = new ItemPagamentoExtensivel(String.valueOf(numEvt), new Hora(),
									conjRecebimento.buscaEm(primeiroRecebimentoCmos-1));
							((ItemPagamentoExtensivel)itemPag).setCodigoSeguro(seguro.getCodigoSeguro());
							((ItemPagamentoExtensivel)itemPag).setValorSeguro(seguro.getValorSeguro());
							((ItemPagamentoExtensivel)itemPag).setVendedorSeguro(seguro.getVendedorSeguro());

							//associa o troco nao devolvido ao ultimo recebimento
							if (trocoNaoDev != null && trocoNaoDev.greater(CSIBigDecimal.ZERO)
									&& rec.getFormaRecebimentoAssociada() != null
									&& isFormaNaoDevolveTroco(((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor())
									&& ultimoRecebimento)
							{
								// The change attached is capped at the receipt's gross value. For
								// example, change of 5.00 on a receipt of 3.00 attaches 3.00 and
								// leaves 2.00; change of 2.00 on a receipt of 3.00 attaches 2.00
								// and leaves zero.
								if (trocoNaoDev.greaterOrEquals(rec.getValorBruto()))
								{
									trocoNaoDevolvidoTemp = rec.getValorBruto();
									trocoNaoDev = trocoNaoDev.subtract(rec.getValorBruto());
								}
								else
								{
									trocoNaoDevolvidoTemp = trocoNaoDev;
									trocoNaoDev = CSIBigDecimal.ZERO;
								}
								((ItemPagamentoExtensivel)itemPag).setTrocoRecebimento(trocoNaoDevolvidoTemp);
							}
						}
						else if (trocoNaoDev != null && trocoNaoDev.greater(CSIBigDecimal.ZERO)
								&& rec.getFormaRecebimentoAssociada() != null
								&& isFormaNaoDevolveTroco(((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor())
								&& ultimoRecebimento)
						{
							itemPag = new ItemPagamentoExtensivel(String.valueOf(numEvt), new Hora(),
									conjRecebimento.buscaEm(primeiroRecebimentoCmos-1));
							if (trocoNaoDev.greaterOrEquals(rec.getValorBruto()))
							{
								trocoNaoDevolvidoTemp = rec.getValorBruto();
								trocoNaoDev = trocoNaoDev.subtract(rec.getValorBruto());
							}
							else
							{
								trocoNaoDevolvidoTemp = trocoNaoDev;
								trocoNaoDev = CSIBigDecimal.ZERO;
							}
							((ItemPagamentoExtensivel)itemPag).setTrocoRecebimento(trocoNaoDevolvidoTemp);
						}
						else if (!(rec instanceof RecebimentoAPrazo) && !(rec instanceof RecebimentoAVista))
						{
							itemPag = new ItemPagamento(String.valueOf(numEvt), new Hora(),
									conjRecebimento.buscaEm(primeiroRecebimentoCmos-1));
						}
						else
						{
							itemPag = new ItemPagamentoExtensivel(String.valueOf(numEvt), new Hora(),
									conjRecebimento.buscaEm(primeiroRecebimentoCmos-1));

							//consome o proximo codigo de evento manual
							if (rec instanceof RecebimentoAPrazo && getCodigoEventoManual() != null
									&& getCodigoEventoManual().size() > 0)
							{
								((ItemPagamentoExtensivel)itemPag)
										.setCodigoEventoManual(getCodigoEventoManual().get(0).toString());
								getCodigoEventoManual().remove(0);
							}

							//obtem os dados do autorizador
							CADBancoProdutos cadBancoPr = null;
							CadastroUsuarios cadUsu = null;
							String nomeAutorizador = "";
							String chapaAutorizador = "";
							try
							{
								cadBancoPr = concentradorCadastros.getCadastroBancoProdutos();
								// The product database transaction is opened only to look up the
								// authorizer. If that fails, it is rolled back and the
								// authorizer's name and badge are left empty instead of stopping
								// the update.
								cadBancoPr.beginTransaction(6);
								cadUsu = concentradorCadastros.getCadastroUsuarios();
								Usuario autorizador = null;
								if (getAutorizacaoUsuario() != null && getAutorizacaoUsuario().getAutorizador() != null)
								{
									autorizador = cadUsu.buscaPorLogin(getAutorizacaoUsuario().getAutorizador().getChaveString());
									chapaAutorizador = getAutorizacaoUsuario().getAutorizador().getChaveString();
									nomeAutorizador = autorizador.getNome();
								}
								cadBancoPr.commitTransaction();
							}
							catch (ExcecaoP2k e)
							{
								try
								{
									cadBancoPr.rollbackTransaction();
								}
								catch (Exception ex){}
							}
							((ItemPagamentoExtensivel)itemPag).setNomeAutorizador(nomeAutorizador);
							((ItemPagamentoExtensivel)itemPag).setIndCartaoBandeirado(getIndCartaoBandeirado());
							((ItemPagamentoExtensivel)itemPag).setChapaAutorizador(chapaAutorizador);
						}

				//inclui na conjuntoEventoTransacao
				conjuntoEventoTransacao.inclui(itemPag);
				
				//incrementa o numero de eventos
				numEvt++;
				// The event counter is saved after every item so that event numbers keep
				// increasing across calls.
				setContadorEventoTransacao(numEvt);
				conj.inclui(itemPag);
				//apaga o arquivo
				apagaArquivo("rc"+primeiroRecebimentoCmos);
				primeiroRecebimentoCmos++;
			}

        //inicia a transacao no banco de transacoes
        try
        {
			// If this call finds a transaction already open, that transaction belongs to an outer
			// caller. In that case emTransacao stays true and the commit below is skipped.
			concentradorCadastros.getCadastroBancoTransacoes().
				              beginTransaction(7);
		}
		catch (ExcecaoCAD e) 
		{
			if (e instanceof ExcecaoCADTransacaoEmAndamento)
				emTransacao = true;
		}

		// verifica se a transacao de recebimento e venda
		if (!atualizaRecTodasTransacoes && !isCancelamentoPedido)
		{
			// Sale receipts go to the last sale transaction, and the sale's coupon total is
			// refreshed there. Receipts made during an order cancellation, or when
			// atualizaRecTodasTransacoes is set, go to the current transaction instead.
			concentradorCadastros.getCadastroTransacoesVenda()
				.insereEvento(conj, getChaveUltimaTransacaoVenda());
			((TransacaoVenda)(concentradorCadastros.getCadastroTransacoesVenda()
				.busca(getChaveUltimaTransacaoVenda()))).setValorTotalCupom(getValorTotal());
				
		}
		else
		{
			concentradorCadastros.getCadastroTransacoes()
				.insereEventoPagamento(conj, getChaveTransacao());
			
		}

		// Both flags apply to a single call only. They are cleared on success here and in each
		// exception handler.
		atualizaRecTodasTransacoes = false;
		isCancelamentoPedido = false;

			// The storage transaction is committed only if this method opened it.
			if (!jaFezBegin)
			{        
			    //commita esta transacao se ela foi iniciada aqui
				this.commitTransaction();
			}

			if (!emTransacao)
				concentradorCadastros.getCadastroBancoTransacoes().
					              commitTransaction();
		}
		//Tratamento de excessoes local
		catch (ExcecaoLocal e)
		{
			atualizaRecTodasTransacoes = false;
			isCancelamentoPedido = false;

			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().
					              rollbackTransaction();
			}
			catch (Exception ex){}

			//lanca a excecao nao local
			throw new ExcecaoNaoLocal(e);
		}
		//Tratamento de excessoes sem retorno
		catch (ExcecaoNaoLocal e)
		{
			atualizaRecTodasTransacoes = false;
			isCancelamentoPedido = false;

			try
			{
				concentradorCadastros.getCadastroBancoTransacoes().
					              rollbackTransaction();
			}
			catch (Exception ex){}

			//lanca a excecao
			throw e;
		}
	}

	/*
		Metodo interno que coloca dados na CMOS. caso ocorra a excessao
        ExcecaoCMOSCheia ela trata o erro, caso tenha dados CMOS,
        atualizando-os na transacao e removendo-os.
	*/
	protected void colocaDados(String nome, Serializable objeto)
		throws ExcecaoNaoLocal
	{
	    //Bloco de tratamento de excessoes normais
		try
		{
			//tenta colocar o dado na CMOS
            super.colocaDados( nome, objeto );
		}
		//Tratamento de excessoes sem retorno
		catch (ExcecaoNaoLocal e)
		{
			//verifica se existe uma excessao CMOS cheia associada
			//a esta excessao
			if (e.getExcecaoOriginal() instanceof ExcecaoCMOSCheia)
			{
				// When storage is full, the stored receipts are first moved into the transaction
				// and their files freed, and then the write is retried.
				if (operacaoDePagamento())
				{
	                //Atualiza os pagamentos e remove os recebimentos da CMOS
					atualizaPagamentos( true );
					removeRecebimentos();
				}
                else
    	        {
     	            //Atualiza os eventos e a os recebimentos da CMOS
   	                atualizaEventos();
			   	    atualizaRecebimentos();
	            }

				//Tenta adicionar este dado novamente
				cmos.colocaDados(nome,objeto);
			}
			else
			{
				//lanca a excessao
				throw e;
			}
		}
	}

	/*
		Metodo publico que commita a transacao. Caso seja uma operacao
		de pagamento, utiliza o metodo commitTransactionPagamento; caso
		contrario eh feita uma tentativa de commitar a transacao, e se a
		tentativa levantar uma excessao de cmos cheia, a transacao é atualizada
		com os eventos e recebimentos e commitada novamente.
	*/

	public void commitTransaction() throws ExcecaoNaoLocal
	{
		if (!operacaoDePagamento())
        {
            //Bloco de tratamento de excessoes normais
		    try
		    {
                //tenta commitar a transacao
    	        super.commitTransaction();
        	}
            //Bloco de tratamento de excessoes sem retorno
        	catch (ExcecaoNaoLocal e)
        	{
                //verifica se existe uma excessao CMOS cheia associada
                //a esta excessao
        	    if (e.getExcecaoOriginal() instanceof ExcecaoCMOSCheia)
        	    {
					//atualiza a recebimentos
					atualizaEventos();
			   		// After the events and receipts have been flushed to free storage, the commit
			   		// is retried once; a second failure is raised to the caller.
			   		atualizaRecebimentos();

		    		//commita a transacao
	   				super.commitTransaction();
   		        }
				else
				{
					//lanca a excessao
					throw e;
				}
		    }
		}
		else
		{
			//eh operacao de pagamento
			commitTransactionPagamento();
		}
	}

	/*
		Metodo interno para convesão da string  que
		contem as informacoes de produtos de uma automacao
		para o tipo ProdutoPrePedido.
		@Parâmetro:
			String produto : Uma string que contem as informacoes de produtos
							 de uma automacao
			Obs: A string contida no produto esta formatada de acordo com
			     o as especificacoes da consulta.

	*/
	private ProdutoPrePedido criaProdutoPrePedido( String produtoString,
                ParametrosInternacionalizacao inter) throws ExcecaoDadoInvalido
	{
		// The input is a fixed-width record of 84 characters: code 13, quantity 9, price 13,
		// delivery type 1, description 40, seller 8. A null string yields an empty product.
		ProdutoPrePedido produto = new ProdutoPrePedido();
		int pos = 0;
		String strAux = null;
		CSIBigDecimal numAux = null;
		int intAux = 0;

		if (produtoString != null)
		{
			//pega o codigoAutomacao
			produto.setCodigoAutomacao(produtoString.substring(pos,pos+13));
			pos+= 13;

			//pega a quantidade
			String mascaraDefault = inter.getPadraoNumero();
			// The quantity is read with its own mask, and the caller's mask is put back before the
			// price is parsed with it.
			inter.setPadraoNumero("Z.ZZ9,999");
			strAux = produtoString.substring(pos,pos+9);
			numAux = inter.stringToNumero(strAux);
			numAux = inter.reduzPotenciaNum(numAux);
			inter.setPadraoNumero(mascaraDefault);
			produto.setQuantidade(numAux);
			pos+= 9;

			//pega o precoVenda
			strAux = produtoString.substring(pos,pos+13);
			numAux = inter.stringToNumero(strAux);
			numAux = inter.reduzPotenciaNum(numAux);
			produto.setPrecoVenda(numAux);
			pos+= 13;

			//pega o tipoEntrega
			intAux = Integer.parseInt(produtoString.substring(pos,pos+1));
			produto.setTipoEntrega(intAux);
			pos+= 1;

			//pega a descricao
			produto.setDescricao(produtoString.substring(pos,pos+40));
			pos+= 40;

			//pega o codigoVendedor
			produto.setVendedor(produtoString.substring(pos,pos+8));
		}

		return produto;
	}

	/*
		Metodo interno para decrementar o contador
		de transacoes de TEF
	*/
	public void decrementaContadorTransTEF() throws ExcecaoNaoLocal
	{
		//decrementa o valor da transacao TEF
		if (contTransTEF>0)
			contTransTEF--;
		else
			contTransTEF=0;

		String valor = null;

		// A zero counter is stored as a null value instead of "0".
		if (contTransTEF!=0)
		   valor = String.valueOf(contTransTEF);

		CSIDebug.println("GerenciadorCMOS :: decrementaContadorTransTEF() O contador de transacoes tef foi setado para "+contTransTEF);
		colocaDados( "cTef", valor);
	}

	/*
		Metodo publico para verificar se esta
		em processamento de recebimento
	*/
    public boolean emProcessamentoRecebimento()
    {
	    return emProcesamentoRecebimento;
    }

	/*
		Metodo publico para setar o estado
		em processamento
	*/
    public void emProcessamentoRecebimento(boolean ativo) throws ExcecaoNaoLocal
    {
		//coloca que esta processando recebimento
	    colocaDados( "PROC_REC??", new Boolean(ativo) );
    	emProcesamentoRecebimento = ativo;
    }

	public void excluiPedidoVenda(PedidoVenda pedido)
		throws ExcecaoNaoLocal
	{
		//apaga o pedido da cmos
		if (cmos.existeDado("pedvenda"+pedido.getNumeroPedido()))
		{
			cmos.removeDados("pedvenda"+pedido.getNumeroPedido());

			//exclui o pedido do vetor
			pedidosVenda.excluiElemento(pedido);
			contadorPedidoVenda--;
		}
	}

	public void excluiPapaFila(PedidoPapaFila pedido)
		throws ExcecaoNaoLocal
	{
		//apaga o pedido da cmos
		if (cmos.existeDado("pedpf"+pedido.getNumeroPedido()))
		{
			cmos.removeDados("pedpf"+pedido.getNumeroPedido());

			//exclui o pedido do vetor
			pedidosPapaFila.excluiElemento(pedido);
			contadorPedidoPapaFila--;
		}
	}

	/*
		Metodo publico que exclui o ultimo recebimento
		e apaga seu arquivo da CMOS.
	*/
    public void excluiRecebimento() throws ExcecaoNaoLocal
    {
			// Only the last receipt is removed: position n-1 in the set and file "rc" plus n,
			// where n is the current receipt count.
			conjRecebimento.excluiEm(getNumRecebimento()-1);
			apagaArquivo("rc"+getNumRecebimento());

			setNumRecebimento(getNumRecebimento()-1);
	}

	/*
		Metodo publico para verificar se existe
		dados.
	*/
    public boolean existeDadosRecebimento()
    {
	   return existeDados;
	}
	/*
		Metodo publico para setar atributo
		de existe dados.
	*/
    public void existeDadosRecebimento(boolean ativo) throws ExcecaoNaoLocal
    {
		//coloca na CMOS a informacao que existe dados de recebimento
	    colocaDados( "DADOS?", new Boolean(ativo) );
    	existeDados = ativo;
    }


	/**
	 * @return Returns the apontadorDadosRecebimento.
	 */
	public int getApontadorDadosRecebimento() 
	{
		return apontadorDadosRecebimento;
	}
	
	public int getDefinicaoFluxoIdClienteCrediario()
	{
		return defineFluxoRetornoIdClienteCrediario;
	}
	
	public void setDefinicaoFluxoIdClienteCrediario(int newValor)
	{
		this.defineFluxoRetornoIdClienteCrediario = newValor;
	}
	
	/**
	 * @return Returns the apontadorPagamentoPedido.
	 */
	public int getApontadorPagamentoPedido() 
	{
		return apontadorPagamentoPedido;
	}
	/**
	 * @return Returns the apontadorPedido.
	 */
	public int getApontadorPedido() 
	{
		return apontadorPedido;
	}
	/**
	 * @return Returns the apontadorPedidoPapaFila.
	 */
	public int getApontadorPedidoPapaFila() 
	{
		return apontadorPedidoPapaFila;
	}
	/**
	 * @return Returns the autorizacaoUsuario.
	 */
	public AutorizacaoUsuario getAutorizacaoUsuario() 
	{
		return autorizacaoUsuario;
	}
	public AutorizacaoUsuario getAutorizacaoUsuarioEntradaOperador() {
		return autorizacaoUsuarioEntradaOperador;
	}


	public String getCartaoFidelizacao() {
		return cartaoFidelizacao;
	}
	/**
	 * @return Returns the chaveTransVendaCanc.
	 */
	public ChaveTransacao getChaveTransVendaCanc() 
	{
		return chaveTransVendaCanc;
	}
	/**
	 * @return Returns the codigoProduto.
	 */
	public String getCodigoProduto() 
	{
		return codigoProduto;
	}
}
