package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Enumeration;

/**
 * Input side of the product selection screen: the screen pulls order data, stock, product lists
 * and validations from the implementer, and returns a product array for the composite codes it
 * passes in.
 */
public interface IntEntradaTelaSelecaoProdutos extends InterfaceEntradaDadosTela {

	/**
	 * Funo que retorna o estoque deste produto.
	 * 
	 * @param codProduto
	 *            Cdigo deste produto.
	 * @exception ExcecaoErroCAD
	 *                Exceo de falha na comunicao com base de dados.
	 * @exception ExcecaoDadoInvalido
	 *                Exceo de parmetro invlido.
	 */
	public Estoque getEstoqueProduto(String codProduto)
		throws ExcecaoErroCAD,
			ExcecaoDadoInvalido;
	/**
	 * Retorna o nome do cliente ligado a essa tela.
	 * 
	 * @return java.lang.String
	 */
	public String getNomeCliente();
	/**
	 * Retorna o nome do vendedor ligado a essa tela interna.
	 * 
	 * @return java.lang.String
	 */

	public String getNomeVendedor();
	/**
	 * Retorna o nmero do pedido ligado a esta tela.
	 * 
	 * @return java.lang.String
	 */
	public String getNumeroPedido();
	/**
	 * Mtodo ao qual retorna o contexto de internacionalizao.
	 * 
	 * @return ParametrosInternacionalizacao
	 */
	public ParametrosInternacionalizacao getParam();

	/**
	 * Mtodo que recebe o array de cdigos compostos por (cdigo do
	 * fabricante;cdigo do produto no fabricante) e retorna a lista de
	 * produtos.
	 * 
	 * @param arrCodigos
	 *            array de codigos.
	 * @return Produto[] lista de produtos.
	 */
	public Produto[] getProdutos(String[] arrCodigos)
		throws ExcecaoTelaGenerica;
	/**
	 * Mtodo que retorna o enumerador para a lista de garantias.
	 * 
	 * @return Enumeration o enumerador para a lista de garantias.
	 */
	public Enumeration getTabelaGruposGarantia()
		throws ExcecaoTelaGenerica;
	/**
	 * Mtodo que retorna um vetor de vetores para uma lista de produtos a ser
	 * adicionado no VetorColetor.
	 * 
	 * @param codGrupo
	 *            cdigo do grupo de produtos.
	 * @return Object[][] vetor de vetores de produtos para o componente
	 *         VetorColetor.
	 * @exception ExcecaoErroCAD
	 *                Exceo de falha na comunicao com base de dados.
	 * @exception ExcecaoDadoInvalido
	 *                Exceo de parmetro invlido.
	 */
	public Object[][] getTabelaProdutosMercadologico(String codGrupo)
		throws ExcecaoErroCAD,
			ExcecaoDadoInvalido;
	/**
	 * Mtodo que retorna o enumerador para a lista de itens do pedido, onde
	 * essa tela ser chamada.
	 * 
	 * @return Enumeration enumerador para a lista de itens do pedido.
	 */
	public Enumeration getTabelaProdutosVendidos();
	/**
	 * Mtodo que retorna o valor total do pedido.
	 * 
	 * @return java.lang.String
	 */
	public String getValorTotal();
	/**
	 * Mtodo que informa se no modelo aberto a jTableFiltro dever estar
	 * habilitada ou no.
	 * 
	 * @return boolean true habilita ou false desabilita.
	 */
	public boolean habilitaFiltro();
	/**
	 * Mtodo que limpa as lista de produtos e sub-lista de garantias e zera as
	 * variveis de totalizao.
	 */
	public void limparTodosProcessamentos();
	/**
	 * Mtodo que informa se o preo dessa venda foi informada ao menos 1 vez.
	 * 
	 * @return boolean false gera excesso, true no acontece nada.
	 */
	public boolean validaPlanoPagamento();
	/**
	 * Mtodo que valida a quantidade.
	 */
	public boolean validaQuatidade();
	/**
	 * Mtodo que valida o campo de Tipo para Entrega.
	 * 
	 * @return boolean false gera excesso, true no acontece nada.
	 */
	public boolean validaTipoEntrega();
	/**
	 * Mtodo que define o tipo de venda.
	 * 
	 * @param tipoReserva
	 *            tipo de venda.
	 * 
	 * @exception ExcecaoTelaGenerica
	 *                Exceo para problemas na montagem da tela.
	 */
	public void setTipoVenda(int tipoReserva)
		throws ExcecaoTelaGenerica;
}
