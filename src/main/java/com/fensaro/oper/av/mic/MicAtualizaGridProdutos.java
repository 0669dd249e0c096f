package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantesBD.ConstanteBDTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Micro-operation that formats the current order item as one fixed-width text line, appends it to
 * the products grid and redisplays the main screen. processa returns 0 on success and 2 on a
 * failed cast or a missing dictionary field.
 */
public class MicAtualizaGridProdutos extends MicroOperacao {
	
  //Constantes necessarias para o tratamento da tela
  protected static final String PATH = "telaprincipalav";
  protected static final String CAMPO_COD_PRODUTO = "CODIGO_PRODUTO";
  protected static final String CAMPO_DESC_PRODUTO = "DESCR_COMP";
  protected static final String CAMPO_VALOR_PRODUTO = "VAL_UNIT";
  
  public final int processa(
	  Componente componente,
	  EventoTransicaoEstado evento,
	  ParametroMacroOperacao macroOperacao
  ) {
	  CSIDebug.println(
	      "MicAtualizaGridProdutos::processa -> INICIO");

	  // O ControladorPerifericos do componente fornece acesso aos servicos,
	  // como o cmos
	  ControladorPerifericos control = componente.getPerifericos();
	  GerenciadorCMOSAv cmos = null;
	  AV av = null;
	  try {
	    // Converte o componente para AV e obtem o cmos do AV
	    av = (AV) componente;
	    // A ClassCastException from either cast is reported as invalid data, and the
	    // micro-operation returns 2.
	    cmos = (GerenciadorCMOSAv) control.getCmos();
	
	  } catch (ClassCastException e) {
	    // Trata o caso do componente ou do cmos nao serem do tipo esperado
	    TransacaoErroDadoInvalido transacaoErro =
	      TransacaoErroDadoInvalido
	        .getTransacao(
	          "Cast inválido",
	          new ExcecaoObjetoInvalido(),
	          componente.getEstadoMacroOperacao(),
	          new String[] {getClass().getName()},
	          componente.getNumeroTransacao(),
	          componente.getConfiguracao().getNumeroComponente(),
	          componente.getConfiguracao().getCodigoLoja());
	    componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
	    return 2;
	  }
	  try {
	    ItemPedido itemPedido = cmos.getItemPedido();
	    CSIDebug.println(
	        "MicAtualizaGridProdutos::processa -> \titemPedido = "
	          + itemPedido);
	    // Only ExcecaoCampoNaoEncontrado is caught here. Other runtime exceptions from formatting
	    // propagate to the caller.
	    atualizaItensPedido(av, itemPedido);
	
	    return 0;
	  } catch (ExcecaoCampoNaoEncontrado e) {
	    TransacaoErroDadoInvalido transacaoErro =
	      TransacaoErroDadoInvalido
	        .getTransacao(
	          "Campo do dicionário não encontrado",
	          e,
	          componente.getEstadoMacroOperacao(),
	          new String[] {getClass().getName()},
	          componente.getNumeroTransacao(),
	          componente.getConfiguracao().getNumeroComponente(),
	          componente.getConfiguracao().getCodigoLoja());
	    componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
	    
	    CSIDebug.println(
    	      "MicAtualizaGridProdutos::processa -> campo nao encontrado");
	    return 2;
	  }
  }

  private final void atualizaItensPedido(AV av, ItemPedido itemPedido) 
        throws ExcecaoCampoNaoEncontrado {
	CSIDebug.println(
	      "MicAtualizaGridProdutos:: atualizaItensPedido -> INICIO");

	// Parametros de internacionalizacao usados na formatacao dos numeros
	ParametrosInternacionalizacao inter =
	  av.getConfiguracao().getParametroInternacionalizacao();

	// Gerenciador das telas do AV
	GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();

	// Dados que serao inseridos na tela
	Dicionario dic = av.getDicionario();

	// Conjunto de campos do dicionario do AV
	ConjuntoCampo campos = dic.getConjuntoCampos();

	ItemTransacao itemTransacao = itemPedido.getItem();

	ProdutoTransacao produto = null;

	produto = itemTransacao.getProduto();

	//  Campo que contem o array dos campos do item
	CampoArray cItensPedido =
	  (CampoArray) campos.getCampo("PRODUTOS_PEDIDOS_SIMPLIFICADO");
	ConjuntoCampo itens = null;

	// With no product, a new empty set replaces the grid, so the item gets sequence 001. In that
	// case produto.getCodigoAutomacao() below would throw a NullPointerException, because produto
	// is null.
	if (produto == null) {
	  itens = new ConjuntoCampo();
	} else {
	  // Recuperar o conjunto de itens do CampoArray
	  itens = cItensPedido.getConjuntoDeCampos();
	}

	// Cria novo CampoComposto para representar o item do pedido
	CampoComposto cComposto = new CampoComposto();
	cComposto.setNome("PRODUTO_PEDIDO_SIMPLIFICADO");

	// Cria campo para representar as informacoes do itemPedido
	CampoCompleto campoInfoItem = new CampoCompleto();
	campoInfoItem.setNome("INFORMACOES_ITEM_PEDIDO");

	// Caractere usado para completar os campos
	char complemento = ' ';

	// Total de caracteres reservados para o campo
	int tamCampoCodigo = 14;
	int tamCampoDescricao = 23;
	int tamCampoUnidade = 7;
	int tamCampoValorUnit = 11;
	int tamCampoQuantidade = 11;
	int tamCampoDesconto = 12;
	int tamCampoValorTotal = 11;
	int tamCampoEntrega = 8;
	int tamCampoSequencial = 5;

	// Pega o codigo de automacao do produto
	String cod = produto.getCodigoAutomacao();

	// A code longer than 14 characters keeps only the first 14, so the code column always stays 14
	// wide.
	if (cod.length() > tamCampoCodigo) {

	  // Pegar os primeiros caracteres e descartar os outros

	  cod = cod.substring(0, tamCampoCodigo);
	}

	// Complementa o codigo com branco - centraliza a String
	cod = StringUtil.centraliza(cod, tamCampoCodigo);
	
	CSIDebug.println(
    	      "MicAtualizaGridProdutos:: atualizaItensPedido -> cod = "
    	+ cod);

	// Pode ter que encurtar a descricao do produto
	String desc = produto.getDescricaoCompleta();
	// A long description is cut to 23 characters plus a space, and a short one is padded to 24, so
	// the column is 24 wide either way.
	if (desc.length() > tamCampoDescricao) {
	  desc = desc.substring(0, tamCampoDescricao) + " ";
	} else {
	  // Complementa a descricao com branco
	  int opcaoFormatacao = 4;
	  desc =
	    StringUtil.completaString(
	      desc,
	      tamCampoDescricao + 1,
	      complemento,
	      opcaoFormatacao);
	}

	String unid =
	  ((ConstanteBDTransacao) ((produto.getEmbalagemVenda()).getUnidade()))
	    .getCodigo();

	// Unit column is 8 wide: 7 characters plus a space, or the code centred in 8.
	if (unid.length() > tamCampoUnidade) {
	  unid = unid.substring(0, tamCampoUnidade) + " ";
	} else {
	  unid = StringUtil.centraliza(unid, tamCampoUnidade + 1);
	}

	// Quantidade do item
	CSIBigDecimal quantidade =
            ((ItemGenerico) itemTransacao).getQuantidade();

	String vUnit =
	  StringUtil.completaString(
	    inter.numeroToString(produto.getPrecoVenda()),
	    tamCampoValorUnit,
	    complemento,
	    3);

	String descont =
	  StringUtil.completaString(
	    inter.numeroToString(itemPedido.getDescontoItem()),
	    tamCampoDesconto,
	    complemento,
	    3);

	// Line total is the item total minus the unit discount times the quantity, with scale 2. For
	// example, a total of 30,00, a discount of 1,50 and a quantity of 3 give 25,50.
	String vTotal =
	  inter.numeroToString(
	    ((ItemGenerico) itemTransacao).getValorTotal().subtract(
	      itemPedido.getDescontoItem().multiply(quantidade, 2, 4)));

	vTotal =
	  StringUtil.completaString(vTotal, tamCampoValorTotal, complemento, 3);

	String entrega = (itemPedido.getFormaEntrega()).getCodForma();

	// Entrega is cut to 8 characters plus a space (9 wide) but centred in only 8 when shorter, so
	// this column's width depends on the code length.
	if (entrega.length() > tamCampoEntrega) {
	  entrega = entrega.substring(0, tamCampoEntrega) + " ";
	} else {
	  entrega = StringUtil.centraliza(entrega, tamCampoEntrega);
	}

	// Sequencial deve ser do tamanho fixo de 3 digitos
	String sequencial = (itens.size() + 1) + "";
	// Zero-pads the item number to three digits, for example 7 becomes "007". It is then centred
	// in 5, because the loop below strips the last 5 characters of each line as the sequence.
	sequencial =
	  StringUtil.completaString(sequencial, 3, (char) '0', true);

	if (sequencial.length() > tamCampoSequencial) {
	  sequencial = sequencial.substring(0, tamCampoSequencial);
	} else {
	  sequencial = StringUtil.centraliza(sequencial, tamCampoSequencial);
	}
       
        // The quantity uses its own mask, and the default mask is put back straight after. If
        // numeroToString throws, the mask is not restored.
        String mascaraDefault = inter.getPadraoNumero();
        inter.setPadraoNumero("Z.ZZ9,999");
	String quant =
	  StringUtil.completaString(
	    inter.numeroToString(((ItemGenerico) itemTransacao).getQuantidade()),
	    tamCampoQuantidade,
	    complemento,
	    3);
        inter.setPadraoNumero(mascaraDefault);
        
	// Recupera o conjunto de Campos Unitarios do Campo Composto
	// OBS.: Tem que utilizar a instancia do ConjuntoCampoUnitario
	ConjuntoCampoUnitario conjCampoUnitario =
	  cComposto.getConjuntoCamposUnitarios();

	// Monta todas as informacoes do item em uma unica String
	String informacoesItem =
	  cod + desc + unid + vUnit + quant + descont + vTotal + entrega
	    + sequencial;

	// setar valor para o campo campoInfoItem
	campoInfoItem.setValorAtual(informacoesItem);

	// Inclui o CampoCompleto no CampoComposto
	conjCampoUnitario.inclui(campoInfoItem);

	// Incluir o novo CampoComposto ao conjunto de itens
	itens.inclui(cComposto);

	// Renumera o sequencial de todos os itens
	ConjuntoCampo newItens = new ConjuntoCampo();
	// Rebuilds the sequence of every line as 1..n in grid order. This relies on each stored line
	// ending in exactly tamCampoSequencial characters.
	for (int i = 0; i < itens.size(); i++) {
	  CampoComposto cc = (CampoComposto) itens.elementoEm(i);

	  // Recupera o conjunto de campos unitarios
	  ConjuntoCampoUnitario ccu = cc.getConjuntoCamposUnitarios();

	  // Recupera o campo com as informacoes do produto baseado na chave
	  CampoCompleto c =
	    (CampoCompleto) ccu.getCampoUnitario("INFORMACOES_ITEM_PEDIDO");

	  String valor = ((CampoDisplay) c).getValorAtual();

	  sequencial = (i + 1) + "";

	  sequencial =
	    StringUtil.completaString(
	      sequencial,
	      3,
	      (char) '0',
	      true);

	  // Removes the old 5-character sequence. A value shorter than 5 characters would throw
	  // StringIndexOutOfBoundsException here.
	  valor = valor.substring(0, (valor.length() - tamCampoSequencial));

	  if (sequencial.length() > tamCampoSequencial) {
	    sequencial = sequencial.substring(0, tamCampoSequencial);
	  }
	  // Centring happens whether or not the value was truncated, so the suffix is always 5
	  // characters.
	  sequencial = StringUtil.centraliza(sequencial, tamCampoSequencial);

	  valor += sequencial;
	  ((CampoDisplay) c).setValorAtual(valor);

	  // Inclui o item no novo conjunto
	  newItens.inclui(cc);
	}
        
	// Conjunto de campos recebe os campos com dados atualizados
	cItensPedido.setConjuntoDeCampos(newItens);

	// Exibe a tela atualizada
	try {
	  // Redisplay happens only after the new set is stored in the CampoArray. A display failure is
	  // reported to the AV and does not reach processa, which still returns 0.
	  gerFrame.exibeTelaInvertida(PATH, dic);
	} catch (ExcecaoLocal e) {
	  TransacaoErroDadoInvalido transacaoErro =
	    TransacaoErroDadoInvalido
	      .getTransacao(
	        "Dado inválido",
	        e,
	        av.getEstadoMacroOperacao(),
	        new String[] {getClass().getName()},
	        av.getNumeroTransacao(),
	        av.getConfiguracao().getNumeroComponente(),
	        av.getConfiguracao().getCodigoLoja());
	  av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
	}
  }
}
