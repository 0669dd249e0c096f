package com.fensaro.info.planosPagamentos;

import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.venda.ConjuntoItemLido;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AnalisadorPlanos {

	private String erro=null;
	private String PROD_N_HABIL="ENOP53";
	private String MERC_PROD_N_HABIL="ENOP68";
	private String MERC_N_HABIL="ENOP69";

	/*********************************************************************************************************/
	/**
	 *  Funcao que calcula o valor dos produtos que podem ser vendidos
	 *  utilizando determinado plano passado, dentro da lista de itens ja vendidos.
	 * @param plano
	 * @param itensVendidos
	 * @return valor dos produtos
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	private CSIBigDecimal acumulaPlanoProduto(PlanoPagamento plano, ConjuntoItemPedido itensVendidos,ConcentradorCadastrosComponente concentrador) throws ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Enumeration itens = itensVendidos.elementos();
		CSIBigDecimal valorAcumulado = new CSIBigDecimal("0");

		while (itens.hasMoreElements()){
			// Every item is counted, with no cancelled-status filter. Each product is reloaded
			// from the registry inside its own transaction so access is judged on stored data. Any
			// lookup failure rolls back and aborts the whole sum.
			ItemTransacao itemVenda = ((ItemPedido)itens.nextElement()).getItem();
			CodGeral codigo = itemVenda.getProduto().getNscu();
			Produto prod = null;
			try {
			  concentrador.getCadastroBancoProdutos().beginTransaction(6);
			  prod = concentrador.getCadastroProduto().buscaPDV(codigo);
			  concentrador.getCadastroBancoProdutos().commitTransaction();
			}catch ( ExcecaoErroCAD e ){
			  concentrador.getCadastroBancoProdutos().rollbackTransaction();
			  throw e;
			}catch ( ExcecaoObjetoInexistente e ){
			  concentrador.getCadastroBancoProdutos().rollbackTransaction();
			  throw e;
			}catch ( ExcecaoCAD e ){
			  concentrador.getCadastroBancoProdutos().rollbackTransaction();
			  throw e;
			}
			if(plano.getAcessibilidade().temAcessoProduto(prod)){
				// This uses gross quantity times price, with no discount subtracted, unlike the
				// ConjuntoItemLido overload.
				valorAcumulado = valorAcumulado.add(itemVenda.getQuantidade().multiply(itemVenda.getPrecoPraticado(),2,4));
			}
		}
		return valorAcumulado;
	}

	/**
	 *  Funcao que calcula o valor dos produtos que podem ser vendidos
	 *  utilizando determinado plano passado, dentro da lista de itens ja vendidos.
	 * @param plano
	 * @param itensVendidos
	 * @return valor dos produtos
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	private CSIBigDecimal acumulaPlanoProduto(PlanoPagamento plano, ConjuntoItemLido itensVendidos,ConcentradorCadastrosComponente concentrador) throws ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Enumeration itens = itensVendidos.elementos();
		CSIBigDecimal valorAcumulado = new CSIBigDecimal("0");

		while (itens.hasMoreElements()){
			ItemLido item = (ItemLido)itens.nextElement();
			// Items whose status is "cancelada" are left out. Registered items are counted net of
			// their discount, and non-registered items by section access only. Other ItemLido
			// kinds are ignored.
			if (!item.getStatus().equals("cancelada")) {
				if (item instanceof ItemRegistrado) {
					ItemTransacao itemVenda =((ItemRegistrado)item).getItem();
					if(plano.getAcessibilidade().temAcessoProduto(itemVenda.getProduto().getChave(), itemVenda.getProduto().getMercadologico())) {
						CSIBigDecimal valorItem = itemVenda.getQuantidade().multiply(itemVenda.getPrecoPraticado()).subtract(itemVenda.getDesconto());
						valorItem = valorItem.setScale(2,4);
						valorAcumulado = valorAcumulado.add(valorItem);
					}
				}
				else if (item instanceof ItemNaoCadastrado) {
					if (plano.getAcessibilidade().temAcessoMercadologico(((ItemNaoCadastrado)item).getSecao().getChave())) {
						CSIBigDecimal valorItem = ((ItemNaoCadastrado)item).getQuantidade().multiply(((ItemNaoCadastrado)item).getPrecoPraticado());
						valorItem = valorItem.setScale(2,4);
						valorAcumulado = valorAcumulado.add(valorItem);
					}
				}
			}
		}
		return valorAcumulado.setScale(2,4);
	}
	/*********************************************************************************************************/

	/**
	 * Funcao que calcula o valor maximo de determinado plano passado, tendo
	 * em vista tambem o que ja foi vendido.
	 * @param valorProdutos
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @return valor maximo do plano
	 */
	private CSIBigDecimal calculaMaximo(CSIBigDecimal valorProdutos, CSIBigDecimal acumuladoEntrada, CSIBigDecimal valorPlanosAprazo){
		// The room left for a plan is the eligible products' value minus the down payments already
		// taken and minus what other installment plans already cover. Example: 500.00 - 100.00 -
		// 150.00 = 250.00. The result can be negative, and nothing here clamps it.
		return ((valorProdutos.subtract(acumuladoEntrada)).subtract(valorPlanosAprazo)).setScale(2,4);
	}
	/*********************************************************************************************************/

	/**
	 * Funcao que calcula o maximo do cliente, com base no maximo que pode ser utilizado naquele plano,
	 * tendo o valor de limite de compra diario do cliente.
	 * @param maximoPlano
	 * @param limiteCliente
	 * @return valor maximo do cliente(podendo ser o valor maximo pelo plano ou o cliente)
	 */
	private CSIBigDecimal calculaMaximoCliente(CSIBigDecimal maximoPlano, CSIBigDecimal limiteCliente){
		// The smaller of the plan's maximum and the customer's limit wins. Only the limit is
		// rescaled here, because maximoPlano values arrive already at two decimals.
		if (maximoPlano.lesserOrEquals(limiteCliente))
			return maximoPlano;
		return (limiteCliente.setScale(2, 4));
	}
	/*********************************************************************************************************/

	/**
	 * Funcao que retorna a mensagem de erro.
	 * @return mensagem de erro
	 */
	public String getMsgErro(){
		return erro;
	}
	/*********************************************************************************************************/

	/**
	 * Funcao que pega o maximo que o cliente pode para utilizar plano passado
	 * Utilizado quando a forma selecionada faz parte de uma operacao com forma de
	 *  troco
	 * @param planoSelecionado
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param formaSelecionada
	 * @param valor
	 * @param limiteCliente
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return
	 * @throws ExcecaoPlanoPagamentoInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public CSIBigDecimal maximoCliente(PlanoPagamento planoSelecionado, CSIBigDecimal acumuladoEntrada,
									   CSIBigDecimal valorPlanosAprazo, ConjuntoItemLido itensVendidos, FormasRecebimento formaSelecionada,
									   CSIBigDecimal valor,	CSIBigDecimal limiteCliente, Data dataMovimento, Funcao funcaoExercida,
									   ConcentradorCadastrosComponente concentrador, Usuario usuario) throws ExcecaoPlanoPagamentoInvalido, ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		CSIBigDecimal maximo;
		// This throws ExcecaoPlanoPagamentoInvalido when the plan cannot be used with this form,
		// value, date, role or user. The sugestao methods rely on that exception to drop a plan.
		planoSelecionado.podeProcessarNaForma(valor, dataMovimento, funcaoExercida, formaSelecionada, usuario);
		// When the selected form gives change, the requested value itself is the maximum, with no
		// cap from products or customer limit, since any excess is returned as change.
		if (formaSelecionada.getFormasTroco().tamanho()>0)
			maximo = valor;
		else
			maximo = calculaMaximoCliente(calculaMaximo(acumulaPlanoProduto(planoSelecionado, itensVendidos,concentrador),
					acumuladoEntrada, valorPlanosAprazo),limiteCliente);

		return (maximo.setScale(2, 4));
	}
	/*********************************************************************************************************/

	/**
	 * Funcao que pega o maximo que o cliente pode para utilizar plano passado
	 * Utilizado quando a forma selecionada nao faz parte de uma operacao com forma de
	 *  troco
	 *
	 * @param planoSelecionado
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param valor
	 * @param limiteCliente
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return
	 * @throws ExcecaoPlanoPagamentoInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	private CSIBigDecimal maximoCliente(PlanoPagamento planoSelecionado, CSIBigDecimal acumuladoEntrada,
										CSIBigDecimal valorPlanosAprazo, ConjuntoItemLido itensVendidos, CSIBigDecimal valor,
										CSIBigDecimal limiteCliente, Data dataMovimento, Funcao funcaoExercida,
										ConcentradorCadastrosComponente concentrador, Usuario usuario) throws ExcecaoPlanoPagamentoInvalido, ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		planoSelecionado.podeProcessar(valor, dataMovimento, funcaoExercida, usuario);

		CSIBigDecimal maximo = calculaMaximoCliente(calculaMaximo(acumulaPlanoProduto(planoSelecionado, itensVendidos,concentrador),
				acumuladoEntrada, valorPlanosAprazo),limiteCliente);
		return (maximo.setScale(2, 4));
	}
	/*********************************************************************************************************/

	/**
	 * Funcao que pega o maximo para utilizar determinado plano passado
	 *
	 * @param planoSelecionado
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param formaSelecionada
	 * @param valor
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return
	 * @throws ExcecaoPlanoPagamentoInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public CSIBigDecimal maximoPlano(PlanoPagamento planoSelecionado, CSIBigDecimal acumuladoEntrada,
									 CSIBigDecimal valorPlanosAprazo, ConjuntoItemLido itensVendidos, FormasRecebimento formaSelecionada,
									 CSIBigDecimal valor, Data dataMovimento, Funcao funcaoExercida,
									 ConcentradorCadastrosComponente concentrador, Usuario usuario) throws ExcecaoPlanoPagamentoInvalido, ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		CSIBigDecimal maximo;
		planoSelecionado.podeProcessarNaForma(valor, dataMovimento, funcaoExercida, formaSelecionada, usuario);
		if (formaSelecionada.getFormasTroco().tamanho()>0)
			maximo = valor;
		else
			maximo = calculaMaximo(acumulaPlanoProduto(planoSelecionado, itensVendidos,concentrador),
					acumuladoEntrada, valorPlanosAprazo);

		return (maximo.setScale(2, 4));
	}
	/*********************************************************************************************************/

	/**
	 * Funcao que reseta a mensagem de erro.
	 */
	public void resetMsgErro(){
		erro=null;
	}
	/*********************************************************************************************************/

	public VetorPlanosValores sugestaoPlanos (CSIBigDecimal acumuladoEntrada,CSIBigDecimal  valorPlanosAprazo,  ConjuntoItemLido itensVendidos,
											  CSIBigDecimal valorTotalCompra, Data dataMovimento, Funcao funcaoExercida,
											  ConcentradorCadastrosComponente concentrador, Usuario usuario) throws ExcecaoErroCAD,
			ExcecaoPlanoPagamentoInvalido, ExcecaoCAD, ExcecaoObjetoInexistente {
		VetorPlanosValores planosSugeridos = new VetorPlanosValores();
		Iterator planosOrdenados = null;
		try {
		  // The plans are read in weight order inside a short transaction. If no plan exists, the
		  // method returns null rather than an empty vector, and other registry errors propagate.
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  planosOrdenados = concentrador.getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  planosSugeridos = null;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}
		if(planosSugeridos == null)
		  return planosSugeridos;

		// Efetua o teste para validacao
		while(planosOrdenados.hasNext()) {
			// Inicializa
			CSIBigDecimal max = new CSIBigDecimal("0");
			// Gera o proximo candidato
			PlanoPagamento plano = (PlanoPagamento)planosOrdenados.next();
			try	{
				// Avalia seu comportamento
				plano.podeProcessar(valorTotalCompra, dataMovimento, funcaoExercida, usuario);
				// Calcula o seu maximo
				max = calculaMaximo(acumulaPlanoProduto(plano, itensVendidos,concentrador),
						acumuladoEntrada, valorPlanosAprazo);
				// Inclui no elenco de planos em sugestao
				planosSugeridos.inclui(new PlanoValor(max,plano));

			}
			catch(ExcecaoPlanoPagamentoInvalido exceNaoValidaPlano) {
				// Ignora-o pois ele nao pode ser processado com essas informacoes
			}
		}
		if(planosSugeridos.tamanho() == 0)
			return null;
		// Retorna os planos com valores
		return planosSugeridos;
	}
	/***************************************************************************************************/
	/**
	 * Funcao que retorna o vetor com planos para a sugestao.
	 *
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param valorTotalCompra
	 * @param formaSelecionada
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return VetorPlanosValores com os planos sugeridos
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoCAD
	 */
	public VetorPlanosValores sugestaoPlanos (CSIBigDecimal acumuladoEntrada,CSIBigDecimal  valorPlanosAprazo,  ConjuntoItemLido itensVendidos,
											  CSIBigDecimal valorTotalCompra, FormasRecebimento formaSelecionada, Data dataMovimento,
											  Funcao funcaoExercida, ConcentradorCadastrosComponente concentrador, Usuario usuario) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoCAD {
		VetorPlanosValores planosSugeridos = new VetorPlanosValores();
		Iterator planosOrdenados = null;
		try {
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  planosOrdenados = concentrador.getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  planosSugeridos = null;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}
		if(planosSugeridos == null)
		  return planosSugeridos;

		// Efetua o teste para validacao
		while(planosOrdenados.hasNext()) {
			PlanoPagamento plano = (PlanoPagamento)planosOrdenados.next();
			boolean formaValida = false;
			// A plan is considered only if the selected form appears among its accepted forms, the
			// single form for PlanoAVista or the list for PlanosAPrazo. Plans of any other kind
			// are never suggested here.
			if(plano instanceof PlanoAVista) {
				if(((PlanoAVista)plano).getFormaRecebimento().consulta(formaSelecionada.getChave()))
					formaValida = true;
			}
			else
				if(plano instanceof PlanosAPrazo && ((PlanosAPrazo)plano).getFormasDeRecebimento().consulta(formaSelecionada.getChave()))
					formaValida = true;

			if(formaValida) {
				try {
					// Gera o maximo para o plano em questao
					CSIBigDecimal max = maximoPlano (plano,acumuladoEntrada, valorPlanosAprazo, itensVendidos, formaSelecionada,
							valorTotalCompra, dataMovimento, funcaoExercida, concentrador, usuario);
					// Inclui no elenco de planos em sugestao
					planosSugeridos.inclui(new PlanoValor(max,plano));

				}
				catch(ExcecaoPlanoPagamentoInvalido exceNaoValidaPlano) {
					// Ignora-o pois ele nao pode ser processado com essas informacoes
				}
			}
		}
		if(planosSugeridos.tamanho() == 0)
			return null;
		// Retorna os planos com valores
		return planosSugeridos;
	}
	/***************************************************************************************************/
	/**
	 * Funcao que retorna o vetor com planos para a sugestao levando em consideracao o limite de credito que o cliente possui
	 *
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param valorTotalCompra
	 * @param formaSelecionada
	 * @param limiteCliente
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return VetorPlanosValores com os planos sugeridos
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public VetorPlanosValores sugestaoPlanosCliente (CSIBigDecimal acumuladoEntrada,CSIBigDecimal  valorPlanosAprazo,  ConjuntoItemLido itensVendidos,
													 CSIBigDecimal valorTotalCompra,FormasRecebimento formaSelecionada,CSIBigDecimal limiteCliente,
													 Data dataMovimento, Funcao funcaoExercida, ConcentradorCadastrosComponente concentrador, Usuario usuario) throws ExcecaoErroCAD, ExcecaoCAD, ExcecaoObjetoInexistente{
		VetorPlanosValores planosSugeridos = new VetorPlanosValores();
		Iterator planosOrdenados = null;
		try {
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  planosOrdenados = concentrador.getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  planosSugeridos = null;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}
		if(planosSugeridos == null)
		  return planosSugeridos;

		// Efetua o teste para validacao
		while(planosOrdenados.hasNext()) {
			PlanoPagamento plano = (PlanoPagamento)planosOrdenados.next();
			boolean formaValida = false;
			if(plano instanceof PlanoAVista) {
				if(((PlanoAVista)plano).getFormaRecebimento().consulta(formaSelecionada.getChave()))
					formaValida = true;
			}
			else
				if(plano instanceof PlanosAPrazo && ((PlanosAPrazo)plano).getFormasDeRecebimento().consulta(formaSelecionada.getChave()))
					formaValida = true;
			if(formaValida) {
				try {
					// Gera o maximo para o plano em questao
					CSIBigDecimal max = maximoCliente (plano,acumuladoEntrada, valorPlanosAprazo, itensVendidos, formaSelecionada,
							valorTotalCompra, limiteCliente, dataMovimento, funcaoExercida, concentrador, usuario);
					// Inclui no elenco de planos em sugestao
					planosSugeridos.inclui(new PlanoValor(max,plano));

				}
				catch(ExcecaoPlanoPagamentoInvalido exceNaoValidaPlano) {
					// Ignora-o pois ele nao pode ser processado com essas informacoes
				}
			}
		}
		if(planosSugeridos.tamanho() == 0)
			return null;
		// Retorna os planos com valores
		return planosSugeridos;
	}
	/***************************************************************************************************/
	/**
	 * Funcao que retorna o vetor com planos para a sugestao levando em consideracao o limite de credito que o cliente possui
	 *
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param valorTotalCompra
	 * @param limiteCliente
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return VetorPlanosValores com os planos sugeridos
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public VetorPlanosValores sugestaoPlanosCliente (CSIBigDecimal acumuladoEntrada,CSIBigDecimal  valorPlanosAprazo,  ConjuntoItemLido itensVendidos,
													 CSIBigDecimal valorTotalCompra,CSIBigDecimal limiteCliente, Data dataMovimento, Funcao funcaoExercida,
													 ConcentradorCadastrosComponente concentrador, Usuario usuario) throws ExcecaoErroCAD, ExcecaoCAD, ExcecaoObjetoInexistente {
		VetorPlanosValores planosSugeridos = new VetorPlanosValores();
		Iterator planosOrdenados = null;
		try {
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  planosOrdenados = concentrador.getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  planosSugeridos = null;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}
		if(planosSugeridos == null)
		  return planosSugeridos;

		// Efetua o teste para validacao
		while(planosOrdenados.hasNext()) {
			PlanoPagamento plano = (PlanoPagamento)planosOrdenados.next();
			try {
				// Gera o maximo para o plano em questao
				CSIBigDecimal max = maximoCliente (plano,acumuladoEntrada, valorPlanosAprazo, itensVendidos,
						valorTotalCompra, limiteCliente, dataMovimento, funcaoExercida, concentrador, usuario);
				// Inclui no elenco de planos em sugestao
				planosSugeridos.inclui(new PlanoValor(max,plano));

			}
			catch(ExcecaoPlanoPagamentoInvalido exceNaoValidaPlano) {
				// Ignora-o pois ele nao pode ser processado com essas informacoes
			}
		}
		if(planosSugeridos.tamanho() == 0)
			return null;
		// Retorna os planos com valores
		return planosSugeridos;
	}
	/***************************************************************************************************/
	/**
	 * Funcao que retorna a sugestao de planos de parcelas fixas
	 *
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param valorTotalCompra
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param planos
	 * @param concentrador
	 * @return vetor com os planos de parcelas fixas
	 * @throws ExcecaoPlanoPagamentoInvalido
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public VetorPlanosValores sugestaoPlanosParcelasFixas (CSIBigDecimal acumuladoEntrada,CSIBigDecimal  valorPlanosAprazo,
														   ConjuntoItemPedido itensVendidos, CSIBigDecimal valorTotalCompra, Data dataMovimento,
														   Funcao funcaoExercida, CadastroPlanoPagamento planos,ConcentradorCadastrosComponente concentrador,
														   Usuario usuario) throws ExcecaoPlanoPagamentoInvalido, ExcecaoErroCAD, ExcecaoCAD, ExcecaoObjetoInexistente{
		VetorPlanosValores planosSugeridos = new VetorPlanosValores();
		Iterator planosOrdenados =null;
		try {
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  planosOrdenados= concentrador.getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  planosSugeridos = null;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}
		if(planosSugeridos == null)
		  return planosSugeridos;
		// Efetua o teste para validacao
		while(planosOrdenados.hasNext()) {
			// Inicializa
			CSIBigDecimal max = new CSIBigDecimal("0");
			// Gera o proximo candidato
			PlanoPagamento plano = (PlanoPagamento)planosOrdenados.next();
			// Se for plano de numero de parcelas fixas entao teste para validacao
			if(plano instanceof PlanoNumeroParcelasFixas) {
				try	{
					// Avalia seu comportamento
					plano.podeProcessar(valorTotalCompra, dataMovimento, funcaoExercida,  usuario);
					// Calcula o seu maximo
					max = calculaMaximo(acumulaPlanoProduto(plano, itensVendidos,concentrador),acumuladoEntrada, valorPlanosAprazo);
					// Incluio no elenco de planos em sugestao
					planosSugeridos.inclui(new PlanoValor(max, plano));
				}
				catch(ExcecaoPlanoPagamentoInvalido exceNaoValidaPlano) {
					// Ignora-o pois ele nao pode ser processado com essas informacoes
				}
			}
		}
		if(planosSugeridos.tamanho() == 0)
			return null;
		// Retorna os planos com valores
		return planosSugeridos;
	}
	/***************************************************************************************************/
	/**
	 * Funcao que retorna a sugestao de planos de parcelas variaveis
	 *
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param valorTotalCompra
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return vetor com os planos de parcelas variaveis
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoCAD
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoPlanoPagamentoInvalido
	 */
	public VetorPlanosValores sugestaoPlanosParcelasVariaveis (CSIBigDecimal acumuladoEntrada,CSIBigDecimal  valorPlanosAprazo,  ConjuntoItemPedido itensVendidos,
															   CSIBigDecimal valorTotalCompra, Data dataMovimento,Funcao funcaoExercida,
															   ConcentradorCadastrosComponente concentrador, Usuario usuario) throws ExcecaoErroCAD, ExcecaoCAD, ExcecaoObjetoInexistente, ExcecaoPlanoPagamentoInvalido{
		VetorPlanosValores planosSugeridos = new VetorPlanosValores();
		Iterator planosOrdenados = null;
		try {
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  planosOrdenados = concentrador.getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  planosSugeridos = null;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}
		if(planosSugeridos == null)
		  return planosSugeridos;
		// Efetua o teste para validacao
		while(planosOrdenados.hasNext()) {
			// Inicializa
			CSIBigDecimal max = new CSIBigDecimal("0");
			// Gera o proximo candidato
			PlanoPagamento plano = (PlanoPagamento)planosOrdenados.next();
			// Se for plano de numero de parcelas variaveis entao teste para validacao
			if(plano instanceof PlanoNumeroParcelasVariaveis) {
				try	{
					// Avalia seu comportamento
					plano.podeProcessar(valorTotalCompra, dataMovimento, funcaoExercida,  usuario);
					// Calcula o seu maximo
					max = calculaMaximo(acumulaPlanoProduto(plano, itensVendidos,concentrador),acumuladoEntrada, valorPlanosAprazo);
					// Incluio no elenco de planos em sugestao
					planosSugeridos.inclui(new PlanoValor(max, plano));
				}
				catch(ExcecaoPlanoPagamentoInvalido exceNaoValidaPlano) {
					// Ignora-o pois ele nao pode ser processado com essas informacoes
				}
			}
		}
		if(planosSugeridos.tamanho() == 0)
			return null;
		// Retorna os planos com valores
		return planosSugeridos;
	}
	/***************************************************************************************************/
	/**
	 * Funcao que retorna a sugestao de planos de parcelas fixas por faixa
	 *
	 * @param dia
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param valorTotalCompra
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return vetor com os planos de parcelas fixas por faixa
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public VetorPlanosValores sugestaoPlanosPorFaixa(int dia, CSIBigDecimal acumuladoEntrada,
													 CSIBigDecimal  valorPlanosAprazo,  ConjuntoItemPedido itensVendidos,
													 CSIBigDecimal valorTotalCompra, Data dataMovimento,
													 Funcao funcaoExercida,ConcentradorCadastrosComponente concentrador, Usuario usuario)
			throws ExcecaoErroCAD, ExcecaoCAD, ExcecaoObjetoInexistente{
		VetorPlanosValores planosSugeridos = new VetorPlanosValores();
		Iterator planosOrdenados = null;
		try {
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  planosOrdenados = concentrador.getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  planosSugeridos = null;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}
		if(planosSugeridos == null)
		  return planosSugeridos;
		// Efetua o teste para validacao
		while(planosOrdenados.hasNext()) {
			// Inicializa
			CSIBigDecimal max = new CSIBigDecimal("0");
			// Gera o proximo candidato
			PlanoPagamento planoAux = (PlanoPagamento)planosOrdenados.next();
			// Se for plano de numero de parcelas fixas entao teste para validacao
			if(planoAux instanceof PlanoNumeroParcelasFixasPorFaixa) {
				PlanoNumeroParcelasFixasPorFaixa plano = (PlanoNumeroParcelasFixasPorFaixa)planoAux;
				try {
					// Avalia seu comportamento
					plano.podeProcessar(valorTotalCompra, dataMovimento, funcaoExercida, usuario);
					// Avalia de o dia eh valido para este plano tambem
					plano.validaDiaPagto(dataMovimento, dia);
					// Calcula o seu maximo
					max = calculaMaximo(acumulaPlanoProduto(plano, itensVendidos,concentrador),acumuladoEntrada, valorPlanosAprazo);
					// Incluio no elenco de planos em sugestao
					planosSugeridos.inclui(new PlanoValor(max, plano));
				}
				catch(ExcecaoDiaInvalido exceDiaPagtoInvalido) {}
				catch(ExcecaoPlanoPagamentoInvalido exceNaoValidaPlano) {
					// Ignora-o pois ele nao pode ser processado com essas informacoes
				}
			}
		}
		if(planosSugeridos.tamanho() == 0)
			return null;
		// Retorna os planos com valores
		return planosSugeridos;
	}
	/***************************************************************************************************/
	/**
	 * Funcao que retorna a sugestao de planos de parcelas fixas por faixa
	 *
	 * @param dia
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param valorTotalCompra
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return vetor com os planos de parcelas fixas por faixa
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoDiaInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public VetorPlanosValores sugestaoPlanosPorFaixa(int dia, CSIBigDecimal acumuladoEntrada,
													 CSIBigDecimal  valorPlanosAprazo,  ConjuntoItemLido itensVendidos,
													 CSIBigDecimal valorTotalCompra, Data dataMovimento,
													 Funcao funcaoExercida,ConcentradorCadastrosComponente concentrador, Usuario usuario)
			throws ExcecaoErroCAD, ExcecaoDiaInvalido, ExcecaoCAD, ExcecaoObjetoInexistente {
		VetorPlanosValores planosSugeridos = new VetorPlanosValores();
		Iterator planosOrdenados = null;
		try {
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  planosOrdenados = concentrador.getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  planosSugeridos = null;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}
		if(planosSugeridos == null)
		  return planosSugeridos;

		// Efetua o teste para validacao
		while(planosOrdenados.hasNext()) {
			// Inicializa
			CSIBigDecimal max = new CSIBigDecimal("0");
			// Gera o proximo candidato
			PlanoPagamento planoAux = (PlanoPagamento)planosOrdenados.next();
			// Se for plano de numero de parcelas fixas entao teste para validacao
			if(planoAux instanceof PlanoNumeroParcelasFixasPorFaixa) {
				PlanoNumeroParcelasFixasPorFaixa plano = (PlanoNumeroParcelasFixasPorFaixa)planoAux;
				try {
					// Avalia seu comportamento
					plano.podeProcessar(valorTotalCompra, dataMovimento, funcaoExercida, usuario);
					// Avalia de o dia eh valido para este plano tambem
					plano.validaDiaPagto(dataMovimento, dia);
					// Calcula o seu maximo
					max = calculaMaximo(acumulaPlanoProduto(plano, itensVendidos,concentrador),acumuladoEntrada, valorPlanosAprazo);
					// Incluio no elenco de planos em sugestao
					planosSugeridos.inclui(new PlanoValor(max, plano));
				}
				catch(ExcecaoDiaInvalido exceDiaPagtoInvalido) {
				}
				catch(ExcecaoPlanoPagamentoInvalido exceNaoValidaPlano) {
					// Ignora-o pois ele nao pode ser processado com essas informacoes
				}
			}
		}
		if(planosSugeridos.tamanho() == 0)
			return null;
		// Retorna os planos com valores
		return planosSugeridos;
	}
	/***************************************************************************************************/
	/**
	 * Funcao que retorna a sugestao de planos de parcelas fixas por faixa dependendo do credito que o cliente possui
	 *
	 * @param dia
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param valorTotalCompra
	 * @param limiteCliente
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return vetor com os planos de parcelas fixas por faixa
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoDiaInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public VetorPlanosValores sugestaoPlanosPorFaixaCliente(int dia, CSIBigDecimal acumuladoEntrada, CSIBigDecimal  valorPlanosAprazo,
															ConjuntoItemLido itensVendidos, CSIBigDecimal valorTotalCompra,
															CSIBigDecimal limiteCliente, Data dataMovimento, Funcao funcaoExercida,
															ConcentradorCadastrosComponente concentrador, Usuario usuario) throws ExcecaoErroCAD,
			ExcecaoDiaInvalido, ExcecaoCAD, ExcecaoObjetoInexistente{
		VetorPlanosValores planosSugeridos = new VetorPlanosValores();
		Iterator planosOrdenados = null;
		try {
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  planosOrdenados = concentrador.getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  planosSugeridos = null;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}
		if(planosSugeridos == null)
		  return planosSugeridos;
		// Efetua o teste para validacao
		while(planosOrdenados.hasNext()) {
			// Gera o proximo candidato
			PlanoPagamento planoAux = (PlanoPagamento)planosOrdenados.next();
			// Se for plano de numero de parcelas fixas entao teste para validacao
			if(planoAux instanceof PlanoNumeroParcelasFixasPorFaixa) {
				PlanoNumeroParcelasFixasPorFaixa plano = (PlanoNumeroParcelasFixasPorFaixa)planoAux;
				try {
					// Avalia de o dia eh valido para este plano tambem
					plano.validaDiaPagto(dataMovimento, dia);
					// Gera o maximo para o plano em questao
					CSIBigDecimal max = maximoCliente (plano,acumuladoEntrada, valorPlanosAprazo, itensVendidos,
							valorTotalCompra, limiteCliente, dataMovimento, funcaoExercida, concentrador, usuario);
					// Inclui no elenco de planos em sugestao
					planosSugeridos.inclui(new PlanoValor(max,plano));
				}
				catch(ExcecaoDiaInvalido exceDiaPagtoInvalido) {
				}
				catch(ExcecaoPlanoPagamentoInvalido exceNaoValidaPlano) {
					// Ignora-o pois ele nao pode ser processado com essas informacoes
				}
			}
		}
		if(planosSugeridos.tamanho() == 0)
			return null;
		// Retorna os planos com valores
		return planosSugeridos;
	}
	/******************************************************************************/
	public CSIBigDecimal maximoPlano(PlanoPagamento planoSelecionado, CSIBigDecimal acumuladoEntrada,
									 CSIBigDecimal valorPlanosAprazo, ConjuntoItemPedido itensVendidos, FormasRecebimento formaSelecionada,
									 CSIBigDecimal valor, Data dataMovimento, Funcao funcaoExercida,
									 ConcentradorCadastrosComponente concentrador, Usuario usuario)
	throws ExcecaoPlanoPagamentoInvalido, ExcecaoCAD, ExcecaoErroCAD,
	ExcecaoObjetoInexistente

	{
		CSIBigDecimal maximo;
		planoSelecionado.podeProcessarNaForma(valor, dataMovimento, funcaoExercida, formaSelecionada, usuario);
		if (formaSelecionada.getFormasTroco().tamanho()>0)
			maximo = valor;
		else
			maximo = calculaMaximo(acumulaPlanoProduto(planoSelecionado, itensVendidos,concentrador),
					acumuladoEntrada, valorPlanosAprazo);

		return maximo.setScale(2, 4);
	}
	/**
	 * Classe interna que implementa comparacao de planos pelo peso.
	 * Implementa o metodo compare da interface Comparator.
	 *
	 */
	protected class ComparadorPlanos implements Comparator {

		/**
		 * Metodo que compara o(s) peso dos planos.
		 * Usado para ordenar a exibicao referente aos planos de pagamentos.
		 *
		 * @param  p1   plano um.
		 * @param  p2   plano dois.
		 * @return inteiro - menor que zero, zero ou maior que zero.
		 */
		public int compare(Object p1, Object p2) {
			// Lower weight sorts first.
			int peso1 = ((PlanoPagamento)p1).getPeso();
			int peso2 = ((PlanoPagamento)p2).getPeso();
			if(peso1 < peso2)
				return -1;
			if(peso2 < peso1)
				return 1;
			return 0;
		}

		/**
		 * This overloads rather than overrides equals, so ordinary equals(Object) calls do not
		 * reach it.
		 */
		public boolean equals(PlanoPagamento p2) {return super.equals(p2);}
	}


	// Retorna todas as planos possiveis para o item especificado, de acordo com o valor do item
	public VetorCSI planosPossiveisProduto(ItemPedido item, ParametrosInternacionalizacao inter,
										   Data dataMov, Moeda moeda, ConcentradorCadastrosComponente concentrador) throws ExcecaoCAD, ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		VetorCSI result = new VetorCSI();
		ItemTransacao itemVenda = item.getItem();

		// Obtem o produto original
		Produto prod;
		Object[] planos;
		try {
		  concentrador.getCadastroBancoProdutos().beginTransaction(6);
		  prod = concentrador.getCadastroProduto().buscaPDV(itemVenda.getProduto().getNscu());
		  // The plans are loaded by name for the given argument and then re-sorted by weight here,
		  // so the display order follows peso.
		  planos = concentrador.getCadastroPlanoPagamento().buscaOrderNomeTouch(4).toArray();
		  concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch ( ExcecaoErroCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoObjetoInexistente e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}catch ( ExcecaoCAD e ){
		  concentrador.getCadastroBancoProdutos().rollbackTransaction();
		  throw e;
		}

		// Ordena os planos pelo peso
		Arrays.sort(planos, new ComparadorPlanos());

		// The figures are for a single unit at the practiced price, and the quantity is not
		// applied.
		CSIBigDecimal valorTotal = itemVenda.getPrecoPraticado();

		for (int i=0; i<planos.length; i++) {
			PlanoPagamento plano = (PlanoPagamento) planos[i];

			if (plano.getAcessibilidade().temAcessoProduto(prod)) {
				try {

					// Infos
					InfoPlanoProduto info = null;

					CSIBigDecimal descontos = plano.descontoCalculado(valorTotal, moeda);
					CSIBigDecimal encargos = plano.encargoCalculado(valorTotal, moeda);

					CSIBigDecimal entrada = CSIBigDecimal.getZero();
					ConjuntoParcela parcelas = null;

					if (plano instanceof PlanoAVista) {
						info = new InfoPlanoProduto(plano.getCodigo(), plano.getNome(), plano.getTipo());
					} else if (plano instanceof PlanosAPrazo) {
						if (((PlanosAPrazo)plano).pedeEntrada())
							entrada = ((PlanosAPrazo)plano).calculaValorEntrada(valorTotal);

						if (plano instanceof PlanoNumeroParcelasFixas) {
							PlanoNumeroParcelasFixas planoFixo = (PlanoNumeroParcelasFixas)plano;

							// Obtem as parcelas
							Enumeration conj = planoFixo.getParcelas().elementos();
							Vector datas = new Vector();
							while (conj.hasMoreElements()) {
								Parcela parc = (Parcela)conj.nextElement();
								datas.addElement(planoFixo.calculaData(parc, dataMov));
							}
							parcelas = planoFixo.calculaParcelas(datas, planoFixo.processaValor(valorTotal, moeda), dataMov, inter);

							// Only fixed-installment plans add a financing charge on top of the
							// plan's generic charges.
							encargos = encargos.add(planoFixo.calculaEncargoFinanciamento(valorTotal, moeda));

							info = new InfoPlanoProduto(plano.getCodigo(), plano.getNome(), plano.getTipo());
						} else if (plano instanceof PlanoNumeroParcelasFixasPorFaixa) {
							PlanoNumeroParcelasFixasPorFaixa planoFaixa = (PlanoNumeroParcelasFixasPorFaixa)plano;

							parcelas = planoFaixa.calculaParcelas(dataMov.getDia(), planoFaixa.processaValor(valorTotal, moeda), dataMov, inter);
							info = new InfoPlanoProduto(plano.getCodigo(), plano.getNome(), plano.getTipo());
						} else if (plano instanceof PlanoNumeroParcelasVariaveis) {
							PlanoNumeroParcelasVariaveis planoVar = (PlanoNumeroParcelasVariaveis)plano;
							int numMaxParcelas = planoVar.getNumeroMaxParcelas();

							Vector datas = planoVar.calculaDatas(dataMov, numMaxParcelas);

							parcelas = planoVar.calculaParcelas(planoVar.processaValor(valorTotal, moeda), numMaxParcelas, datas, dataMov, inter);

							info = new InfoPlanoProduto(plano.getCodigo(), plano.getNome(), plano.getTipo());
						}
					}

					if (info != null) {
						info.setValorEntrada(entrada);
						info.setValorDescontos(descontos);
						info.setValorEncargos(encargos);

						if (parcelas != null)
							info.setParcelas(parcelas);

						// The final value is the unit price minus the discounts plus all charges,
						// and the down payment is not subtracted. Example: 100.00 - 5.00 + 12.00 =
						// 107.00.
						CSIBigDecimal valorFinal = valorTotal.subtract(descontos).add(encargos);
						info.setValorTotal(valorFinal);

						result.incluiElemento(info);
					}

				} catch (ExcecaoLocal e) {}
			}
		}
		return result;
	}


	/**
	 * Funcao que retorna o maximo para utilizar o plano escolhido para os produtos passados
	 *
	 * @param planoSelecionado
	 * @param acumuladoEntrada
	 * @param valorPlanosAprazo
	 * @param itensVendidos
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param concentrador
	 * @return
	 * @throws ExcecaoPlanoPagamentoInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public CSIBigDecimal maximoPlano(PlanoPagamento planoSelecionado, CSIBigDecimal acumuladoEntrada,
									 CSIBigDecimal valorPlanosAprazo, ConjuntoItemLido itensVendidos, Data dataMovimento, Funcao funcaoExercida, ConcentradorCadastrosComponente concentrador, Usuario usuario)
	throws ExcecaoPlanoPagamentoInvalido, ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente

	{
		CSIBigDecimal maximo = CSIBigDecimal.getZero();

		// Verifica se pode processar
		planoSelecionado.podeProcessar(planoSelecionado.getValorMinimoUtilizacao(), dataMovimento, funcaoExercida, usuario);

		maximo = calculaMaximo(acumulaPlanoProduto(planoSelecionado, itensVendidos,concentrador), acumuladoEntrada, valorPlanosAprazo);
		return maximo.setScale(2, 4);
	}

	/**
	 * Funcao que acumula o valor a receber dos itens que podem ser pagos com o evento de recebimento escolhido
	 *
	 * @param evento
	 * @param mapItensValorAReceber
	 * @return o valor acumulado
	 */
	private CSIBigDecimal acumulaEventoProduto(EventoRecebimento evento, Hashtable mapItensValorAReceber) throws ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Enumeration itens = mapItensValorAReceber.keys();
		CSIBigDecimal valorAcumulado = new CSIBigDecimal("0");

		while (itens.hasMoreElements()){
			ItemLido item = (ItemLido)itens.nextElement();
			if (!item.getStatus().equals("cancelada")) {
				if (item instanceof ItemRegistrado) {
					ItemTransacao itemVenda =((ItemRegistrado)item).getItem();
					if(evento.getAcessibilidade().temAcessoProduto(itemVenda.getProduto().getChave(), itemVenda.getProduto().getMercadologico())) {
						CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
						valorAcumulado = valorAcumulado.add(valorItem);
					}
				}
				else if (item instanceof ItemNaoCadastrado) {
					if (evento.getAcessibilidade().temAcessoMercadologico(((ItemNaoCadastrado)item).getSecao().getChave())) {
						CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
						valorAcumulado = valorAcumulado.add(valorItem);
					}
				}
				else if (item instanceof ItemGarantiaComplementar) {
					ItemGarantiaComplementar itemGarantia = (ItemGarantiaComplementar)item;
					CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
					// Procura o item registrado ao qual a garantia se refere
					Enumeration enumeration = ((Hashtable) mapItensValorAReceber.clone()).keys();
					while (enumeration.hasMoreElements()){
						Object o = enumeration.nextElement();
						if (o instanceof ItemRegistrado) {
							ItemRegistrado itemReg =(ItemRegistrado)o;
							// A warranty item counts only when its product NSU matches a
							// registered item in the same map, and only if the event gives access
							// to that item's product and mercadologico. It is added once for each
							// matching registered item.
							if (itemGarantia.getNsuProdutoGarantia().equalsIgnoreCase(itemReg.getNsu()) &&
									itemReg != null && itemReg.getItem() != null && itemReg.getItem().getProduto() != null) {
								ProdutoTransacao prod = itemReg.getItem().getProduto();
								if (prod != null && prod.getCodigo() != null && prod.getMercadologico() != null) {
									try {
										Produto pr = new Produto(new CodGeral(prod.getCodigo()));
										pr.setMercadologico(new Mercadologico(((ChaveString)prod.getMercadologico()).getValor()));
										if (evento.temAcessoProduto(pr)) {
											valorAcumulado = valorAcumulado.add(valorItem);
										}
									} catch (Exception e) {
										CSIDebug.println(e);
									}
								}
							}
						}
					}
				}
			}
		}
		valorAcumulado = valorAcumulado.setScale(2,4);
		return valorAcumulado;
	}

	/**
	 * Funcao que acumula o valor a receber dos itens que podem ser pagos com o plano passado
	 *
	 * @param plano
	 * @param mapItensValorAReceber
	 * @return o valor acumulado
	 */
	private CSIBigDecimal acumulaPlanoProduto(PlanoPagamento plano, Hashtable mapItensValorAReceber) throws ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Enumeration itens = mapItensValorAReceber.keys();
		CSIBigDecimal valorAcumulado = new CSIBigDecimal("0");

		while (itens.hasMoreElements()){
			ItemLido item = (ItemLido)itens.nextElement();
			if (!item.getStatus().equals("cancelada")) {
				if (item instanceof ItemRegistrado) {
					ItemTransacao itemVenda =((ItemRegistrado)item).getItem();
					if(plano.getAcessibilidade().temAcessoProduto(itemVenda.getProduto().getChave(), itemVenda.getProduto().getMercadologico())) {
						CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
						valorAcumulado = valorAcumulado.add(valorItem);
					}
				}
				else if (item instanceof ItemNaoCadastrado) {
					if (plano.getAcessibilidade().temAcessoMercadologico(((ItemNaoCadastrado)item).getSecao().getChave())) {
						CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
						valorAcumulado = valorAcumulado.add(valorItem);
					}
				}
			}
		}
		return valorAcumulado.setScale(2,4);
	}

	/**
	 * Funcao que atualiza os valores dos itens de acordo com todos os recebimentos que ja foram lancados
	 *
	 * @param evento
	 * @param mapItensValorAReceber
	 * @param valor
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @return o mapa com o produtos com valores atualizados
	 * @throws ExcecaoEventoRecebimentoInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public Hashtable atualizaMapItemValor(EventoRecebimento evento, Hashtable mapItensValorAReceber, CSIBigDecimal valor,
										  Data dataMovimento, Funcao funcaoExercida, Usuario usuario) throws ExcecaoEventoRecebimentoInvalido,
			ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: valor recebido "+valor);

		CSIBigDecimal valorMaximo = CSIBigDecimal.getZero();
		valorMaximo = acumulaEventoProduto(evento, mapItensValorAReceber);
		CSIBigDecimal percentualRelativo = CSIBigDecimal.getZero();
		CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: valor maximo "+valorMaximo);
		// With nothing eligible, or a non-positive total, the map is returned unchanged, which
		// also avoids dividing by zero.
		if (valorMaximo.greater(CSIBigDecimal.getZero())) {
			// The ratio is the share of the eligible total being paid now, at four decimal places,
			// capped at one so an overpayment never makes an item's remaining value negative.
			// Example: valor 30.00 over valorMaximo 120.00 gives 0.2500, so an item owing 40.00 is
			// reduced by 10.00.
			percentualRelativo = valor.divide(valorMaximo, 4, 1);
			if (percentualRelativo.greater(CSIBigDecimal.getUm()))
				percentualRelativo = CSIBigDecimal.getUm();

			CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: percentual relativo "+percentualRelativo);
			Enumeration itens = mapItensValorAReceber.keys();
			CSIBigDecimal valorRateado = new CSIBigDecimal("0");
			while (itens.hasMoreElements()) {
				ItemLido item = (ItemLido)itens.nextElement();
				if (!item.getStatus().equals("cancelada")) {
					if (item instanceof ItemRegistrado) {
						ItemTransacao itemVenda =((ItemRegistrado)item).getItem();
						if(evento.getAcessibilidade().temAcessoProduto(itemVenda.getProduto().getChave(), itemVenda.getProduto().getMercadologico())) {
							CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
							// Each item's share is cut to two decimals, so the sum of shares can
							// fall a few cents short of valor. The second pass below takes that
							// remainder from one item.
							CSIBigDecimal valorPagoItem = valorItem.multiply(percentualRelativo, 2, 1);
							CSIBigDecimal novoValorItem = valorItem.subtract(valorPagoItem);
							mapItensValorAReceber.put(item, novoValorItem);
							valorRateado = valorRateado.add(valorPagoItem);
						}
					}
					else if (item instanceof ItemNaoCadastrado) {
						if (evento.getAcessibilidade().temAcessoMercadologico(((ItemNaoCadastrado)item).getSecao().getChave())) {
							CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
							CSIBigDecimal valorPagoItem = valorItem.multiply(percentualRelativo, 2, 1);
							CSIBigDecimal novoValorItem = valorItem.subtract(valorPagoItem);
							mapItensValorAReceber.put(item, novoValorItem);
							valorRateado = valorRateado.add(valorPagoItem);
						}
					}
				}
			}

			CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: valor valorRateado parcial "+valorRateado);

			// The leftover from rounding is taken whole from the first eligible item, in Hashtable
			// key order, that still owes at least that much. If no item owes enough, the remainder
			// is left undistributed.
			if (valor.greater(valorRateado)) {
				CSIBigDecimal diferenca = valor.subtract(valorRateado);

				itens = mapItensValorAReceber.keys();
				while (itens.hasMoreElements()) {
					ItemLido item = (ItemLido)itens.nextElement();
					if (!item.getStatus().equals("cancelada")) {
						if (item instanceof ItemRegistrado) {
							ItemTransacao itemVenda =((ItemRegistrado)item).getItem();
							if(evento.getAcessibilidade().temAcessoProduto(itemVenda.getProduto().getChave(), itemVenda.getProduto().getMercadologico())) {
								CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
								if (valorItem.greaterOrEquals(diferenca)) {
									CSIBigDecimal novoValorItem = valorItem.subtract(diferenca);
									mapItensValorAReceber.put(item, novoValorItem);
									valorRateado = valorRateado.add(diferenca);
									break;
								}
							}
						} else if (item instanceof ItemNaoCadastrado) {
							if (evento.getAcessibilidade().temAcessoMercadologico(((ItemNaoCadastrado)item).getSecao().getChave())) {
								CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
								if (valorItem.greaterOrEquals(diferenca)) {
									CSIBigDecimal novoValorItem = valorItem.subtract(diferenca);
									mapItensValorAReceber.put(item, novoValorItem);
									valorRateado = valorRateado.add(diferenca);
									break;
								}
							}
						}
					}
				}
			}
			CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: valor valorRateado total "+valorRateado);
		}
		return mapItensValorAReceber;
	}

	/**
	 * Funcao que atualiza os valores dos itens de acordo com todos os recebimentos que ja foram lancados
	 *
	 * @param plano
	 * @param formaSelecionada
	 * @param mapItensValorAReceber
	 * @param valor
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @return o mapa com o produtos com valores atualizados
	 * @throws ExcecaoPlanoPagamentoInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public Hashtable atualizaMapItemValor(PlanoPagamento plano, FormasRecebimento formaSelecionada,
										  Hashtable mapItensValorAReceber, CSIBigDecimal valor, Data dataMovimento, Funcao funcaoExercida,
										  Usuario usuario) throws ExcecaoPlanoPagamentoInvalido,
			ExcecaoCAD, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: valor recebido "+valor);

		CSIBigDecimal valorMaximo = CSIBigDecimal.getZero();

		// The maximum comes from the remaining per-item values in the map, not from the sale
		// totals. podeProcessarNaForma runs first, so an invalid plan throws before anything in
		// the map is changed.
		valorMaximo = maximoPlano(plano, formaSelecionada, valor, mapItensValorAReceber, dataMovimento, funcaoExercida, usuario);

		CSIBigDecimal percentualRelativo = CSIBigDecimal.getZero();

		CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: valor maximo "+valorMaximo);
		if (valorMaximo.greater(CSIBigDecimal.getZero())) {
			percentualRelativo = valor.divide(valorMaximo, 4, 1);
			if (percentualRelativo.greater(CSIBigDecimal.getUm()))
				percentualRelativo = CSIBigDecimal.getUm();

			CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: percentual relativo "+percentualRelativo);
			Enumeration itens = mapItensValorAReceber.keys();
			CSIBigDecimal valorRateado = new CSIBigDecimal("0");
			while (itens.hasMoreElements()) {
				ItemLido item = (ItemLido)itens.nextElement();
				if (!item.getStatus().equals("cancelada")) {
					if (item instanceof ItemRegistrado) {
						ItemTransacao itemVenda =((ItemRegistrado)item).getItem();
						if(plano.getAcessibilidade().temAcessoProduto(itemVenda.getProduto().getChave(), itemVenda.getProduto().getMercadologico())) {
							CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
							CSIBigDecimal valorPagoItem = valorItem.multiply(percentualRelativo, 2, 1);
							CSIBigDecimal novoValorItem = valorItem.subtract(valorPagoItem);
							mapItensValorAReceber.put(item, novoValorItem);
							valorRateado = valorRateado.add(valorPagoItem);
						}
					}
					else if (item instanceof ItemNaoCadastrado) {
						if (plano.getAcessibilidade().temAcessoMercadologico(((ItemNaoCadastrado)item).getSecao().getChave())) {
							CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
							CSIBigDecimal valorPagoItem = valorItem.multiply(percentualRelativo, 2, 1);
							CSIBigDecimal novoValorItem = valorItem.subtract(valorPagoItem);
							mapItensValorAReceber.put(item, novoValorItem);
							valorRateado = valorRateado.add(valorPagoItem);
						}
					}
				}
			}
			CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: valor valorRateado parcial "+valorRateado);

			if (valor.greater(valorRateado)) {
				CSIBigDecimal diferenca = valor.subtract(valorRateado);
				itens = mapItensValorAReceber.keys();
				while (itens.hasMoreElements()) {
					ItemLido item = (ItemLido)itens.nextElement();
					if (!item.getStatus().equals("cancelada")) {
						if (item instanceof ItemRegistrado) {
							ItemTransacao itemVenda =((ItemRegistrado)item).getItem();
							if(plano.getAcessibilidade().temAcessoProduto(itemVenda.getProduto().getChave(), itemVenda.getProduto().getMercadologico())) {
								CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
								if (valorItem.greaterOrEquals(diferenca)) {
									CSIBigDecimal novoValorItem = valorItem.subtract(diferenca);
									mapItensValorAReceber.put(item, novoValorItem);
									valorRateado = valorRateado.add(diferenca);
									break;
								}
							}
						} else if (item instanceof ItemNaoCadastrado) {
							if (plano.getAcessibilidade().temAcessoMercadologico(((ItemNaoCadastrado)item).getSecao().getChave())) {
								CSIBigDecimal valorItem = (CSIBigDecimal)mapItensValorAReceber.get(item);
								if (valorItem.greaterOrEquals(diferenca)) {
									CSIBigDecimal novoValorItem = valorItem.subtract(diferenca);
									mapItensValorAReceber.put(item, novoValorItem);
									valorRateado = valorRateado.add(diferenca);
									break;
								}
							}
						}
					}
				}
			}
			CSIDebug.println("AnalisadorPlanos :: atualizaMapItemValor :: percentual rateado total "+valorRateado);
		}
		return mapItensValorAReceber;
	}

	/**
	 * Funcao que retorna o maximo para o evento de recebimento escolhido, de acordo com os produtos passados e
	 *  limitado pelos valores minimo e maximo de utilizacao do evento
	 * @param eventoSelecionado
	 * @param mapItensValorAReceber
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @param usuario
	 * @return
	 * @throws ExcecaoEventoRecebimentoInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public CSIBigDecimal maximoEvento(EventoRecebimento eventoSelecionado, Hashtable mapItensValorAReceber,
									  Data dataMovimento, Funcao funcaoExercida, Usuario usuario)
	throws ExcecaoEventoRecebimentoInvalido, ExcecaoCAD, ExcecaoErroCAD,
	ExcecaoObjetoInexistente
	{

		CSIBigDecimal maximo;

		// Verifica se pode ser processado
		eventoSelecionado.podeProcessar(eventoSelecionado.getValorMinimoUtilizacao(), dataMovimento, funcaoExercida);


		maximo = acumulaEventoProduto(eventoSelecionado, mapItensValorAReceber);

		CSIDebug.println("AnalisadorPlanos :: maximoEvento() :: valor Acumulado = "+maximo);
		CSIDebug.println("AnalisadorPlanos :: maximoEvento() :: valor maximo utilizacao = "+eventoSelecionado.getValorMaximoUtilizacao());
		CSIDebug.println("AnalisadorPlanos :: maximoEvento() :: valor minimo utilizacao = "+eventoSelecionado.getValorMinimoUtilizacao());

		// The accumulated value is clamped to the event's maximum. Below the event's minimum it
		// becomes zero, meaning the event cannot be used at all rather than used for a smaller
		// amount.
		if (maximo.greater(eventoSelecionado.getValorMaximoUtilizacao()))
			maximo = eventoSelecionado.getValorMaximoUtilizacao();
		if (maximo.lesser(eventoSelecionado.getValorMinimoUtilizacao()))
			maximo = CSIBigDecimal.getZero();

		return maximo.setScale(2, 4);
	}

	/**
	 * Funcao que retorna o maximo para o plano de pagamento pedido
	 *
	 * @param planoSelecionado
	 * @param formaSelecionada
	 * @param valor
	 * @param mapItensValorAReceber
	 * @param dataMovimento
	 * @param funcaoExercida
	 * @return
	 * @throws ExcecaoPlanoPagamentoInvalido
	 * @throws ExcecaoCAD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public CSIBigDecimal maximoPlano(PlanoPagamento planoSelecionado, FormasRecebimento formaSelecionada, CSIBigDecimal valor,
									 Hashtable mapItensValorAReceber, Data dataMovimento, Funcao funcaoExercida,
									 Usuario usuario)
	throws ExcecaoPlanoPagamentoInvalido, ExcecaoCAD, ExcecaoErroCAD,
	ExcecaoObjetoInexistente

	{
		CSIBigDecimal maximo;

		// Testa se pode utilizar
		planoSelecionado.podeProcessarNaForma(valor, dataMovimento, funcaoExercida, formaSelecionada, usuario);

		// This assignment is overwritten by the line below, so the result is always the
		// accumulated value of the items the plan may pay.
		if (formaSelecionada.getFormasTroco().tamanho() > 0){
			maximo = valor;
		}
		maximo = acumulaPlanoProduto(planoSelecionado, mapItensValorAReceber);

		return maximo.setScale(2, 4);
	}

	private CSIBigDecimal acumulaValorPagamento(FormasRecebimento formaSelecionada, Hashtable mapPagamentoValorAReceber){
		Enumeration itens = mapPagamentoValorAReceber.keys();
		CSIBigDecimal valorAcumulado = CSIBigDecimal.getZero();
		CSIDebug.println("mapPagamentoValorAReceber.size() = "+mapPagamentoValorAReceber.size());
		while (itens.hasMoreElements()){
			DadosPagamentoCrediario item = (DadosPagamentoCrediario)itens.nextElement();
			CSIDebug.println("item = "+item);
			if(temAcessoPagamento(formaSelecionada, item)) {
				CSIBigDecimal valorItem = (CSIBigDecimal)mapPagamentoValorAReceber.get(item);
				valorAcumulado = valorAcumulado.add(valorItem);
				CSIDebug.println("valorItem = "+valorItem);
			}
		}
		valorAcumulado = valorAcumulado.setScale(2,4);
		return valorAcumulado;
	}

	/**
	 * Funcao que atualiza o mapa de pagamentos e valores para ser analisado com base no novo total que foi passdo no formulario
	 *
	 * @param formaSelecionada
	 * @param mapPagamentosValorAReceber
	 * @param valor
	 * @return o mapa de pagamentos com os valores atualizados para o novo total.
	 */
	public Hashtable atualizaMapPagamentoValor(FormasRecebimento formaSelecionada, Hashtable mapPagamentosValorAReceber, CSIBigDecimal valor) {
		CSIDebug.println("AnalisadorPlanos :: atualizaMapPagamentoValor :: valor recebido "+valor);

		CSIBigDecimal valorMaximo = CSIBigDecimal.getZero();
		valorMaximo = acumulaValorPagamento(formaSelecionada, mapPagamentosValorAReceber);
		CSIBigDecimal percentualRelativo = CSIBigDecimal.getZero();
		CSIDebug.println("AnalisadorPlanos :: atualizaMapPagamentoValor :: valor maximo "+valorMaximo);
		if (valorMaximo.greater(CSIBigDecimal.getZero())) {
			percentualRelativo = valor.divide(valorMaximo, 4, 1);
			if (percentualRelativo.greater(CSIBigDecimal.getUm()))
				percentualRelativo = CSIBigDecimal.getUm();

			CSIDebug.println("AnalisadorPlanos :: atualizaMapPagamentoValor :: percentual relativo "+percentualRelativo);
			Enumeration itens = mapPagamentosValorAReceber.keys();
			CSIBigDecimal valorRateado = new CSIBigDecimal("0");
			while (itens.hasMoreElements()) {
				DadosPagamentoCrediario item = (DadosPagamentoCrediario)itens.nextElement();
				if(temAcessoPagamento(formaSelecionada, item)) {
					CSIBigDecimal valorItem = (CSIBigDecimal)mapPagamentosValorAReceber.get(item);
					CSIBigDecimal valorPagoItem = valorItem.multiply(percentualRelativo, 2, 1);
					CSIBigDecimal novoValorItem = valorItem.subtract(valorPagoItem);
					mapPagamentosValorAReceber.put(item, novoValorItem);
					valorRateado = valorRateado.add(valorPagoItem);
				}
			}
			CSIDebug.println("AnalisadorPlanos :: atualizaMapPagamentoValor :: valor valorRateado parcial "+valorRateado);
			if (valor.greater(valorRateado)) {
				CSIBigDecimal diferenca = valor.subtract(valorRateado);
				itens = mapPagamentosValorAReceber.keys();
				while (itens.hasMoreElements()) {
					DadosPagamentoCrediario item = (DadosPagamentoCrediario)itens.nextElement();
					if(temAcessoPagamento(formaSelecionada, item)) {
						CSIBigDecimal valorItem = (CSIBigDecimal)mapPagamentosValorAReceber.get(item);
						if (valorItem.greaterOrEquals(diferenca)) {
							CSIBigDecimal novoValorItem = valorItem.subtract(diferenca);
							mapPagamentosValorAReceber.put(item, novoValorItem);
							valorRateado = valorRateado.add(diferenca);
							break;
						}
					}
				}
			}

			CSIDebug.println("AnalisadorPlanos :: atualizaMapPagamentoValor :: valor valorRateado total "+valorRateado);
		}
		return mapPagamentosValorAReceber;
	}


	/**
	 * Funcao que retorna o maximo para a forma de recebimento pedida, de acordo com os pagamentos de crediario passados
	 * @param formaSelecionada
	 * @param valor
	 * @param mapPagamentoValorAReceber
	 * @return
	 */
	public CSIBigDecimal maximoPagamento(FormasRecebimento formaSelecionada, CSIBigDecimal valor, Hashtable mapPagamentoValorAReceber){
		CSIBigDecimal maximo;
		maximo = acumulaValorPagamento(formaSelecionada, mapPagamentoValorAReceber);

		CSIDebug.println("AnalisadorPlanos :: maximoPagamento() :: valor Acumulado = "+maximo);

		// A form that gives change overrides the accumulated value with the requested amount.
		if (formaSelecionada.getFormasTroco().tamanho()>0)
			maximo = valor;

		return maximo.setScale(2, 4);
	}

	private boolean temAcessoPagamento(FormasRecebimento formaSelecionada, DadosPagamentoCrediario dadosPagamento) {
		boolean resultado = false;
		// The form code is compared as text with the codes enabled for the credit payment, and the
		// first match grants access.
		String forma = formaSelecionada.getCodigo()+"";
		String[] formasHabilitadas = dadosPagamento.getCodigosFormas();
		for (int i=0; i<formasHabilitadas.length; i++) {
			CSIDebug.println("forma = "+forma);
			CSIDebug.println("formasHabilitadas["+i+"] = "+formasHabilitadas[i]);
			if (forma.equals(formasHabilitadas[i])) {
				resultado = true;
				break;
			}
		}
		return resultado;
	}


}
