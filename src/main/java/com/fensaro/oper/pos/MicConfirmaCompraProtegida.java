package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe responsável pela micro-operação de solicitar confirmação para efetivar
 * uma compra Protegida para o cliente.
 *
 */
public class MicConfirmaCompraProtegida extends MicroOperacao {

	/**
	 * Construtor padrão.
	 */
	public MicConfirmaCompraProtegida() {
	}

	/**
	 * Verifica se algum pagamento a prazo com o cartão próprio da loja possui
	 * seguro compra protegida e solicita ao operador a confirmação do seguro.
	 *
	 * @param componente Componente executando a micro operação
	 * @param evento Evento que iniciou a micro operação
	 * @param macroOperacao Conjunto de parâmetros referentes a macro operação que invocou a micro operação
	 * @return Indice da transição de estado retornada por essa micro operação
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
						ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal {

		// Returns 0 when the operator accepts a protected-purchase insurance. Returns 1 when no
		// insurance applies, the operator declines, or the prompt fails.
		CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Inicio do Metodo Processa");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		PDV pdv = null;

		try {

			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
			// The component must be a PDV because its internationalization settings format and
			// parse the insurance values.
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			CSIDebug.println("MicConfirmaCompraProtegida :: processa :: ClassCastException(1)");
			CSIDebug.println(e);
			TransacaoErroDadoInvalido transacaoErro =TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[] {                                                                                                      getClass().getName() },getNumeroTransacao(componente),                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		PedidoExtensivel pedidoVenda = (PedidoExtensivel) cmos.getPedidoVenda();
		String codVendedor = "";
		int quantidadeParcelas = 0;
		CSIBigDecimal valorTotalCartaoProprio = CSIBigDecimal.getZero();
		CSIBigDecimal valorTotalSeguroCompraProtegida = CSIBigDecimal.getZero();
		boolean aceitouCompraProtegida = false;
		DadosSeguro dados = null;
		Hashtable hashContratosDadosSeguro = null;



		if(pedidoVenda !=null){

			// Recupera o primeiro código de vendedor
			ConjuntoItemPedido itensPedido = pedidoVenda.getItens();
			// Only the first item's seller is used. An order with no items keeps an empty seller
			// code.
			for (Enumeration elementosItens = itensPedido.elementos(); elementosItens.hasMoreElements();){
				ItemPedido item  = (ItemPedido)elementosItens.nextElement();
				codVendedor = item.getVendedor().getValor();
				// Encontrou o primeiro vendedor sai do laço
				break;
			}


			if(pedidoVenda.getPagamentos()!=null){

				// Recupera todos os pagamentos em RECEBIMENTO A PRAZO que são com o cartão da loja.
				Vector pagamentosPedido = pedidoVenda.getPagamentos();
				for (int i=0;i < pagamentosPedido.size();i++) {
					PagamentoPedido pagamentoPedido = (PagamentoPedido) pagamentosPedido.get(i);

					// Only installment receipts (RecebimentoAPrazo) are considered. Null payments
					// and other receipt types are skipped.
					if ( pagamentoPedido != null &&
						 pagamentoPedido.getRecebimento() != null && pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo ) {

						RecebimentoAPrazo recebimento = (RecebimentoAPrazo) pagamentoPedido.getRecebimento();

						// Verifica se Forma de Recebimento do cartão é a mesma do cartão próprio da loja.
						// Recupera o parâmetro que indica a forma de pagamento com o cartão da Loja.
						String formaCartaoProprio = "-1";
						try {
							formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
						} catch (ExcecaoObjetoInexistente e1) {
							e1.printStackTrace();
						}
						// If the store-card parameter is missing or not numeric, the value stays
						// -1 and is compared as-is.
						int formaParametrizada = -1;
						try {
							formaParametrizada = Integer.parseInt(formaCartaoProprio);
						} catch (Exception e) {
							CSIDebug.println(e);
						}
						int codFormaRecebimento = 0;
						if(recebimento !=null){
							Chave chave = recebimento.getFormaRecebimentoAssociada();
							if( chave instanceof  ChaveInteira){
								codFormaRecebimento = ((ChaveInteira)chave).getValor();
							}
						}


						if ( formaParametrizada == codFormaRecebimento ){
							// Totals are reset for each matching payment, so each insurance lookup
							// uses that single payment's gross value and plan.
							quantidadeParcelas = 0;
							valorTotalCartaoProprio = CSIBigDecimal.getZero();
							if (recebimento !=null && recebimento.getPlanoUtilizado() != 0){
								quantidadeParcelas = recebimento.getPlanoUtilizado();
							}
							if(recebimento !=null && recebimento.getValorBruto() !=null){
								valorTotalCartaoProprio = recebimento.getValorBruto();
							}

							// Insurance is looked up only for a positive value with at least one
							// installment.
							if(valorTotalCartaoProprio.greater(CSIBigDecimal.getZero()) && quantidadeParcelas > 0){
								// Recupera o seguro para o valor informado e quantidade de parcelas.
								// Busca os o tipo de seguro para a seguradora
								dados = null;
								dados = buscaSeguroCompraProtegida(pdv,valorTotalCartaoProprio,quantidadeParcelas,codVendedor);

								// caso encontrou seguro preenche o objeto.
								if(dados!=null){

									if(hashContratosDadosSeguro == null){
										hashContratosDadosSeguro = new Hashtable();
									}
									// Atribui o seguro a chave do recebimento
									hashContratosDadosSeguro.put(recebimento.getChaveString(),dados);

									// The running total sums every found insurance, but the prompt
									// and CMOS use the DadosSeguro of the last matching payment.
									valorTotalSeguroCompraProtegida = valorTotalSeguroCompraProtegida.add(dados.getValorSeguro());
								}

							}
						}
					}
				}
			}
		}

		// The prompt appears only when that last insurance has a value greater than zero.
		if (dados != null && dados.getValorSeguro()!=null  && dados.getValorSeguro().greater(CSIBigDecimal.getZero()) ) {
			// **  TELA DE CONFIRMACAO DE COMPRA PROTEGIDA   **/
			try{
				aceitouCompraProtegida = aceitarCompraProtegida(pdv, control, dados.getValorSeguro());
			}catch(Exception e){
				CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Exception na chamada do metodo aceitouCompraProtegida"+e);
				CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Return Alter UM");
				return 1;
			}

			if (aceitouCompraProtegida) {
				if(dados!=null){
					// Atribui o seguro para o mesmo
					cmos.setDadosSeguro(dados);
					cmos.setEmCompraProtegida(true);
					cmos.setHashContratosDadosSeguro(hashContratosDadosSeguro);
					CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Final do Metodo Processa");
					return 0;
				}else{
					CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Dados eh null");
					CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Return Alter UM");
					return 1;
				}

			} else {
				CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Return Alter UM");
				return 1;
			}
		}else{
			CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Dados eh null");
			CSIDebug.println("MicConfirmaCompraProtegida :: processa :: Return Alter UM");
			return 1;
		}
	}


	/**
	 * Mostra na tela o valor do seguro e pede confirmação ao operador para
	 * aceitar o valor do seguro juntamente com a compra.
	 *
	 * @param pdv
	 * @param control
	 *            Controlador de periféricos.
	 * @param valor Valor do seguro.
	 * @return Retorna verdadeiro caso o operador tenha confirmado a compra protegida,
	 * e falso caso contrário.
	 */
	private boolean aceitarCompraProtegida(PDV pdv, ControladorPerifericos control, CSIBigDecimal valor) throws ExcecaoNaoLocal, Exception {

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		String valorMascara = inter.numeroToString(valor);
		EventoDispositivoEntrada ev = null;


		// Non-keyboard input events are ignored and the prompt is redrawn until a key arrives.
		do {

			// Limpa Displays
			control.limpaDisplay("Ambos");

			control.imprimeDisplayOperador(MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA_1")+valorMascara
					, ""
					, new String[]
					{ "ENTRA", "VOLTA" });

			ev = control.leDados(new long[] { 1L });
		} while (!(ev instanceof EventoTeclado));

		// Only ENTRA accepts. VOLTA or any other finalizing key declines.
		if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Recupera das constantes do PDV as faixas de seguro compra protegida
	 * cadastradas (FAIXA_SEGURO_COMPRA_PROTEGIDA_1 a 30).
	 *
	 * @return Retorna um vector de vetores, cada um contendo os campos
	 *         separados por vírgula de uma faixa.
	 */
	private Vector buscaConstanteCompraProtegida() {
		String linha = null;
		Vector vetor1 = new Vector();

		// Bands are read from constants numbered 1 to 30. Missing numbers are skipped, so gaps are
		// allowed and the order of the result follows the numbering.
		for (int j = 1; j <= 30; j++) {
			boolean existe = ParametrosGeraisPDV.existeConstante("FAIXA_SEGURO_COMPRA_PROTEGIDA_"+j);
			if(existe){
				Vector vetor2 = new Vector();
				linha = ParametrosGeraisPDV.getDescricao("FAIXA_SEGURO_COMPRA_PROTEGIDA_"+j);
				linha = linha.trim();
				// Each band is a comma-separated list: insurance code, minimum installments,
				// minimum value, maximum value, insurance value.
				String[] linha1 = linha.split(",");
				for (int i = 0; i < linha1.length; i++) {
					vetor2.add(linha1[i]);
				}
				vetor1.add(vetor2);
			}
		}
		return vetor1;
	}


	/**
	 * Recupera da classe que agrupa as constantes os valor para o parcelamento
	 * e valor das parcelas para calcular a cotação do seguro compra protegida.
	 *
	 * @param PDV pdv
	 * @param valorParcela
	 * @param numParcelas
	 * @param vendedor
	 * @return Retorna os dados para gravar o seguro, caso não encontre nada retorna NULL
	 */
	private DadosSeguro buscaSeguroCompraProtegida(PDV pdv, CSIBigDecimal valorParcela, int numParcelas,String vendedor) {

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		int numMinParcela = 0;
		CSIBigDecimal valorMinParc = CSIBigDecimal.getZero();
		CSIBigDecimal valorMaxParc = CSIBigDecimal.getZero();
		String codSeguro = "";
		CSIBigDecimal valorSeguro = CSIBigDecimal.getZero();
		DadosSeguro dados = null;

		// Recupera as faixas prontas para uso.
		Vector vetorBuscaValorCompraProtegida = buscaConstanteCompraProtegida();

		if (vetorBuscaValorCompraProtegida != null && vetorBuscaValorCompraProtegida.isEmpty() == false) {
			for (Enumeration enumVet = vetorBuscaValorCompraProtegida.elements(); enumVet.hasMoreElements();) {
				Vector element = (Vector) enumVet.nextElement();
				try {

					codSeguro = ((String) element.get(0));
					// Numeric fields are parsed with the locale settings after trimming. A band
					// with fewer than five fields raises an error that is only logged.
					numMinParcela = Integer.parseInt(((String) element.get(1)).trim());

					String temp = ((String) element.get(2)).trim();
					valorMinParc = inter.stringToNumero(temp);

					temp = ((String) element.get(3)).trim();
					valorMaxParc = inter.stringToNumero(temp);

					temp = ((String) element.get(4)).trim();
					valorSeguro = inter.stringToNumero(temp);

				}catch (Exception e) {
					CSIDebug.println("ERRO ::"+e);
				}

				// A faixa e verificada mesmo que a leitura tenha falhado, com os ultimos valores lidos
				if (numMinParcela <= numParcelas &&
					valorParcela.greaterOrEquals(valorMinParc) &&
					valorParcela.lesserOrEquals(valorMaxParc) ) {
					dados = new DadosSeguro(codSeguro,valorSeguro,vendedor,numParcelas,0);
					break;
				}
			}
		}
		// Returns null when there are no bands or none matches.
		return dados;
	}

}
