package com.fensaro.services.installComponent;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConstantesMicroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesAV
	extends InstaladorBaseOperacoesComponente {

	/**
	 * Instala no cadastro a base no formato de eventos do concentrador
	 * 
	 * @throws ExcecaoErroCAD
	 * 
	 */

	public void instalarMacroOperacoes() throws ExcecaoErroCAD {
		CSIDebug.println(
			"## INICIO ## InstaladorBaseOperacoesAV.instalarMacroOperacoes() ####");

		CADBancoOperacoes bd = null;

		// Slot i holds the macro operation with key 120 + i, so "120" goes in slot 0, "126" in
		// slot 6 and "177" in slot 57. The size of 58 has to match the number of macro operations
		// assigned below, because the save loop visits every slot.
		Eventos[] eventosArray = new Eventos[58];


		try {
			// The event cadastro is fetched outside the inner try, so a failure here never reaches
			// the rollback path.
			CadastroEventos cadEventos =
				getConcentrador().getCadastroEventos();

			try {
				bd = getConcentrador().getCadastroBancoOperacoes();

				// The transaction is opened before any event is written, so the 58 macro
				// operations are committed or rolled back together.
				bd.beginTransaction(7);

			
				// inicio insercao macro operacao "Solicitar Vendedor Pedido AV"

				CSIDebug.println(
					"InstaladorBaseOperacoesAV.instalarMacroOperacoes() -> instalando macro operacao SOLICITA VENDEDOR");
				// Flow elements are built from the last step back to the first, because each
				// constructor takes successors that must already exist. Adding a step means
				// declaring it before every element that points to it.
				ElementoFluxo vendedorAV2 =
					new ElementoFluxo(
						"vendedorAV2",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaVendedor");

				ElementoFluxo vendedorAV1 =
					new ElementoFluxo(
						"vendedorAV1",
						vendedorAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserVendedor");

				ElementoFluxo vendedorAV0 =
					new ElementoFluxo(
						"vendedorAV0",
						vendedorAV1,
						vendedorAV2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaVendedor");
				//inclui nova micro antes de solicitar o vendedor
				ElementoFluxo vendedorAV00 =
					new ElementoFluxo(
						"vendedorAV00",
						vendedorAV0,
						vendedorAV2,
						null,
						"com.fensaro.oper.av.mic.MicVerificaPeriodoCritico");
				

				// The flow starts at the period check, which then leads into vendedorAV0.
				Eventos solicitaVendedor = new MacroOperacao("120",vendedorAV00,"Solicitar Vendedor Pedido AV");


				eventosArray[0] = solicitaVendedor;



				// fim

				// inicio insercao macro operacao "Solicitar Pedido Venda"

				
				ElementoFluxo pedidoAV3 =
					new ElementoFluxo(
						"pedidoAV3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");
				ElementoFluxo pedidoAV2 =
					new ElementoFluxo(
						"pedidoAV2",
						pedidoAV3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaPedido");

				ElementoFluxo pedidoAV1 =
					new ElementoFluxo(
						"pedidoAV1",
						pedidoAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserPedido");

				ElementoFluxo pedidoAV0 =
					new ElementoFluxo(
						"pedidoAV0",
						pedidoAV1,
						pedidoAV2,
						null,
						"com.fensaro.oper.av.mic.MicLeituraNumeroPedido");

				Eventos abreViagem = new MacroOperacao("121",pedidoAV0,"Solicitar Pedido Venda");


				eventosArray[1] = abreViagem;



				// fim

				// inicio insercao macro operacao "Solicitar Cliente Venda"

				
				ElementoFluxo clienteAV4 =
					new ElementoFluxo(
						"elClienteAV4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");

				ElementoFluxo clienteAV3 =
					new ElementoFluxo(
						"clienteAV3",
						null,
						clienteAV4,
						null,
						"com.fensaro.oper.av.mic.MicConsultaLimiteCredito");

				ElementoFluxo clienteAV2 =
					new ElementoFluxo(
						"clienteAV2",
						clienteAV3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaCliente");

				ElementoFluxo clienteAV1 =
					new ElementoFluxo(
						"clienteAV1",
						clienteAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserCliente");

				ElementoFluxo clienteAV0 =
					new ElementoFluxo(
						"clienteAV0",
						clienteAV1,
						clienteAV2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaCliente");

				Eventos abreViagemTitular = new MacroOperacao("122",clienteAV0,
					"Solicitar Cliente Venda");


				eventosArray[2] = abreViagemTitular;



				// fim

				// inicio insercao macro operacao "Solicitar Produto Venda"

				
				ElementoFluxo produtoAV3 =
					new ElementoFluxo(
						"produtoAV3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaListaProdutos");


				ElementoFluxo produtoAV2 =
					new ElementoFluxo(
						"produtoAV2",
						null,
						produtoAV3,
						null,
						"com.fensaro.oper.av.mic.MicBuscaProduto");

				ElementoFluxo produtoAV1 =
					new ElementoFluxo(
						"produtoAV1",
						produtoAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserProduto");

				ElementoFluxo produtoAV0 =
					new ElementoFluxo(
						"produtoAV0",
						produtoAV1,
						produtoAV2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaProduto");
				
				ElementoFluxo produtoAV0_1 =
					new ElementoFluxo(
						"elProdutoAV0_1",
						produtoAV0,
						null,
						null,
						"com.fensaro.oper.av.mic.MicVerificaOrigemPedidoRDM");
				
				

				Eventos iniciaViagemTitular = new MacroOperacao("123",produtoAV0_1
					,"Solicitar Produto Venda");

				eventosArray[3] = iniciaViagemTitular;



				// fim                 

				// inicio insercao macro operacao "Solicitar Loja para Cada Item de Venda"

				
				
				ElementoFluxo lojaAV4 =
					new ElementoFluxo(
						"lojaAV4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				ElementoFluxo lojaAV3 =
					new ElementoFluxo(
						"lojaAV3",
						null,
						lojaAV4,
						null,
						"com.fensaro.oper.av.mic.MicConsultaEstoqueLoja");

				ElementoFluxo lojaAV2 =
					new ElementoFluxo(
						"lojaAV2",
						lojaAV3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaLoja");

				ElementoFluxo lojaAV1 =
					new ElementoFluxo(
						"lojaAV1",
						lojaAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserLoja");

				ElementoFluxo lojaAV0 =
					new ElementoFluxo(
						"lojaAV0",
						lojaAV1,
						lojaAV2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaLoja");

				Eventos iniciaViagemProdutoTitular = new MacroOperacao("124",lojaAV0,
					"Solicitar Loja do Item Venda");


				eventosArray[4] = iniciaViagemProdutoTitular;
				// fim	




				// inicio insercao macro operacao "Solicitar quantidade para loja AV"

				
	
				
				ElementoFluxo quantidadeAV2 =
					new ElementoFluxo(
						"quantidadeAV2",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				
				ElementoFluxo quantidadeAV1 =
					new ElementoFluxo(
						"quantidadeAV1",
						null,
						quantidadeAV2,
						null,
						"com.fensaro.oper.av.mic.MicVerificaEstoqueLoja");


				ElementoFluxo quantidadeAV0 =
					new ElementoFluxo(
						"quantidadeAV0",
						quantidadeAV1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaQuantidade");


				Eventos solicitaQuantidadeAV = new MacroOperacao("125",quantidadeAV0,
					"Solicitar da Quantidade Item");

				
				eventosArray[5] = solicitaQuantidadeAV;
				// fim

			

				// inicio insercao macro operacao "Incluir Item no Pedido"
	
				
				// Parametros IncluiItem 
				
				
				ElementoFluxo incluiItemAV4 =
					new ElementoFluxo(
						"incluiItemAV4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposItem");
				
				
				ElementoFluxo incluiItemAV3 =
					new ElementoFluxo(
						"incluiItemAV3",
						incluiItemAV4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAtualizaTotaisPedido");
				
				ElementoFluxo incluiItemAV2_1 =
					new ElementoFluxo(
						"incluiItemAV2_1",
						incluiItemAV3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaPagamentoPedido");
				
				ElementoFluxo incluiItemAV2_0 =
					new ElementoFluxo(
						"incluiItemAV2_0",
						incluiItemAV2_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");
				
				// incluiItemAV2 goes straight to incluiItemAV2_1, so incluiItemAV2_0 is reached
				// only through the second option of incluiItemAV1.
				ElementoFluxo incluiItemAV2 =
					new ElementoFluxo(
						"incluiItemAV2",
						incluiItemAV2_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAtualizaGridProdutos");
				
				// The two options of MicIncluiItemPedido converge on incluiItemAV2_1, through the
				// grid update or through the order-field update.
				ElementoFluxo incluiItemAV1 =
					new ElementoFluxo(
						"incluiItemAV1",
						incluiItemAV2,
						incluiItemAV2_0,
						null,
						"com.fensaro.oper.av.mic.MicIncluiItemPedido");
				ElementoFluxo incluiItemAVAccess =
					new ElementoFluxo(
						"incluiItemAVAccess",
						incluiItemAV1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicVerificaAcessibilidadePerfilMercadologico");
				ElementoFluxo incluiItemAVAut =
					new ElementoFluxo(
						"incluiItemAVAut",
						incluiItemAVAccess,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				// Both options lead to incluiItemAVAccess. The second passes first through the
				// authorization-parameter step.
				ElementoFluxo incluiItemAV0_1 =
					new ElementoFluxo(
						"incluiItemAV0_1",
						incluiItemAVAccess,
						incluiItemAVAut,
						null,
						"com.fensaro.oper.av.mic.MicVerificaLimiteCreditoCliente");

				Eventos incluiProdutoTitular = new MacroOperacao("127", incluiItemAV0_1
					,"Incluir Item no Pedido");


				// Slot 7 is filled before slot 6. Only the slot index fixes the write order, not
				// the order of these statements.
				eventosArray[7] = incluiProdutoTitular;


				
				
				
				//Inclui parametros de autorizacao pra incluir item


				ElementoFluxo incluiItemAV0 =
					new ElementoFluxo(
						"incluiItemAV0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaEventoInclusaoItem");
				
				ElementoFluxo descontoAV1 =
					new ElementoFluxo(
						"descontoAV1",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				//fim pra incluir item

				ElementoFluxo descontoAV0 =
					new ElementoFluxo(
						"descontoAV0",
						null,
						descontoAV1,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaDesconto");



				Eventos incluiDescQuant = new MacroOperacao("126",descontoAV0,
					"Solicitar Desconto no Item");


				eventosArray[6] = incluiDescQuant;


				// The default option is set after construction. Both elements of this flow, and
				// those of macro operations 135 and 165, send their default to the same
				// incluiItemAV0 node.
				descontoAV0.setOpcaoDefault(incluiItemAV0);
				descontoAV1.setOpcaoDefault(incluiItemAV0);
				// fim

				// inicio insercao macro operacao "Retornar Default"

				
				ElementoFluxo defaultAV0 =
					new ElementoFluxo(
						"defaultAV",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				Eventos microOperacaoVendaReversa = new MacroOperacao("128",defaultAV0,
					"Retornar Default");


				eventosArray[8] = microOperacaoVendaReversa;

				// fim

				// inicio insercao macro operacao "Totalizar o Pedido"

				
				

				

				ElementoFluxo totalPedido1 =
					new ElementoFluxo(
						"totped1",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposItem");

				ElementoFluxo totalPedido0 =
					new ElementoFluxo(
						"totped0",
						totalPedido1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicVerificaItemPedidoTotalizacao");



				Eventos totalVenda = new MacroOperacao("129", totalPedido0,
					"Totalizar o Pedido");


				eventosArray[9] = totalVenda;



				// fim


				// inicio insercao macro operacao "Liberar Pedido"

				
				ElementoFluxo libPedido7 =
					new ElementoFluxo(
						"libped7",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");



				ElementoFluxo libPedido6 =
					new ElementoFluxo(
						"libped6",
						libPedido7,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");

				ElementoFluxo libPedido5 =
					new ElementoFluxo(
						"libped5",
						libPedido6,
						null,
						null,
						"com.fensaro.oper.av.mic.MicTransmiteTransacaoAV");


				
				// The first two options both continue to libPedido5.
				ElementoFluxo libPedido4_4 =
					new ElementoFluxo(
						"libped4_4",
						libPedido5,
						libPedido5,
						null,
						"com.fensaro.oper.av.mic.MicImprimeRelatorioPedido");

				
				
				ElementoFluxo libPedido4_3 =
					new ElementoFluxo(
						"libped4_3",
						libPedido5,
						libPedido4_4,
						libPedido5,
						"com.fensaro.oper.av.mic.MicImprimeComprovanteCotacao");

				ElementoFluxo libPedido4_2 =
					new ElementoFluxo(
						"libped4_2",
						libPedido5,
						null,
						null,
						"com.fensaro.oper.av.mic.MicImprimeComprovanteRDM");

				
				// The first and third options go to the cotacao receipt and the second to the RDM
				// receipt.
				ElementoFluxo libPedido4_1 =
					new ElementoFluxo(
						"libped4_1",
						libPedido4_3,
						libPedido4_2,
						libPedido4_3,
						"com.fensaro.oper.av.mic.MicVerificaTipoPedido");


				
				
				
				ElementoFluxo libPedido4 =
					new ElementoFluxo(
						"libped4",
						libPedido4_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaTransPedido");

				

				ElementoFluxo libPedido3 =
					new ElementoFluxo(
						"libped3",
						libPedido4,
						libPedido4,
						null,
						"com.fensaro.oper.av.mic.MicEnviaPedidos");



				// The second option skips sending and goes straight to clearing the CMOS fields.
				ElementoFluxo libPedido2 =
					new ElementoFluxo(
						"libped2",
						libPedido3,
						libPedido6,
						null,
						"com.fensaro.oper.av.mic.MicSalvaPedido");


				ElementoFluxo libPedido1_2=
					new ElementoFluxo(
						"libped1_2",
						libPedido2,
						libPedido2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaObservacaoPedido");

				
				ElementoFluxo libPedido1_1=
					new ElementoFluxo(
						"libped1_1",
						libPedido1_2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaTipoFormaEntrega");
				
				

				ElementoFluxo libPedidoAut =
					new ElementoFluxo(
						"libpedAut",
						libPedido1_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAutorizacao");
				
				
				ElementoFluxo libPedido1 =
					new ElementoFluxo(
						"libped1",
						libPedidoAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				ElementoFluxo libPedido0_1 =
					new ElementoFluxo(
						"libped0_1",
						libPedidoAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeErroTotalizacaoNaoConcluida");
				
				ElementoFluxo libPedido0 =
					new ElementoFluxo(
						"libped0",
						libPedido1,
						libPedido0_1,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTotalPagamentos");

				
				ElementoFluxo libPedido0_4 =
					new ElementoFluxo(
						"libped0_4",
						libPedido2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAutorizacao");
				
				
				ElementoFluxo libPedido0_3_1 =
					new ElementoFluxo(
						"libped0_3_1",
						libPedido0_4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaMotivoCancelamento");

				ElementoFluxo libPedido0_3 =
					new ElementoFluxo(
						"libped0_3",
						libPedido0_3_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				
				// The first option goes through the payment-total check. The second goes to
				// cancellation confirmation, and the third goes straight to confirmation.
				ElementoFluxo libPedido0_2 =
					new ElementoFluxo(
						"libped0_2",
						libPedido0,
						libPedido0_3,
						libPedido1,
						"com.fensaro.oper.av.mic.MicVerificaTipoPedido");

				
				// An element cannot name itself in its own constructor, so these self-references
				// are set after the object exists.
				libPedido4_4.setAlternativaDois(libPedido4_4);
				// After this call, libPedido4_2 points back to itself in its first alternative.
				libPedido4_2.setAlternativaUm(libPedido4_2);



				Eventos liberaPedido = new MacroOperacao("130", libPedido0_2,
					"Liberar o Pedido");


				eventosArray[10] = liberaPedido;



				// fim 


				// Inicio Preenche Loja defaul no item pedido.

				
				ElementoFluxo elPreencheLojaDefault0 =
					new ElementoFluxo("elPreencheLojaDefault0", lojaAV2, null ,null,"com.fensaro.oper.av.mic.MicPreencheLojaDefault");


				Eventos preencheLojaDefault = new MacroOperacao("131",elPreencheLojaDefault0
					,"Preencher Loja Default");


				eventosArray[11] = preencheLojaDefault;

				// Fim Preenche Loja defaul no item pedido.


				// inicio insercao macro operacao "Cadastrar Cliente"

				
				
				ElementoFluxo elCadastraCliente0 =
					new ElementoFluxo("elCadastraCliente0", null , null,null,"com.fensaro.oper.av.mic.MicCadastraCliente");


				Eventos cadastraCliente = new MacroOperacao("132",elCadastraCliente0
					,"Cadastrar Cliente");


				eventosArray[12] = cadastraCliente;

				// fim		


				// inicio insercao macro operacao "Excluir Item do Pedido"

				

				ElementoFluxo elexcluiItem2 =
					new ElementoFluxo("elexcluiItem2", null , null,null,"com.fensaro.oper.av.mic.MicLimpaPagamentoPedido");


				ElementoFluxo elexcluiItem1 =
					new ElementoFluxo("elexcluiItem1", elexcluiItem2 , null,null,"com.fensaro.oper.av.mic.MicExclusaoItemPedido");


				ElementoFluxo elexcluiItem0 ;


				elexcluiItem0 =
					new ElementoFluxo("elexcluiItem0", elexcluiItem1, null ,null,"com.fensaro.oper.av.mic.MicBrowserExclusaoItemPedido");




				Eventos excluiItemPedido = new MacroOperacao("133", elexcluiItem0
					, "Excluir Item do Pedido");


				eventosArray[13] = excluiItemPedido;



				// fim

				// inicio insercao macro operacao "Consultar Estoque"

				
				
				ElementoFluxo elConsultaEstoque0 =
					new ElementoFluxo("elConsultaEstoque0", null , null,null,"com.fensaro.oper.av.mic.MicConsultaEstoque");


				Eventos consultaEstoque = new MacroOperacao("134", elConsultaEstoque0
					, "Consultar Estoque" );


				eventosArray[14] = consultaEstoque;

				// fim		


				// inicio insercao macro operacao "Negociar Desconto"

				

				ElementoFluxo elNegociaDesconto1 =
					new ElementoFluxo("elNegociaDesconto1", null , null,null,"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");


				ElementoFluxo elNegociaDesconto0 =
					new ElementoFluxo("elNegociaDesconto0", null , elNegociaDesconto1,null,"com.fensaro.oper.av.mic.MicNegociacaoDesconto");




				Eventos negociaDesconto = new MacroOperacao("135", elNegociaDesconto0
					, "Negociar Desconto");



				eventosArray[15] = negociaDesconto;


				elNegociaDesconto0.setOpcaoDefault(incluiItemAV0);
				elNegociaDesconto1.setOpcaoDefault(incluiItemAV0);


				// fim		


				// inicio insercao macro operacao "Exibir Produto"

				
				ElementoFluxo elExibeProduto0 =
					new ElementoFluxo("elExibeProduto0", null , null,null,"com.fensaro.oper.av.mic.MicExibeProduto");


				Eventos ExibeProduto = new MacroOperacao("136", elExibeProduto0
					, "Exibir Produto");


				eventosArray[16] = ExibeProduto;

				// fim

				// inicio insercao macro operacao "Criar um novo pedido"

				
				ElementoFluxo elCriaPedido1 =
					new ElementoFluxo("elCriaPedido1", null , null,null,"com.fensaro.oper.av.mic.MicCriaPedido");


				ElementoFluxo elCriaPedido0 =
					new ElementoFluxo("elCriaPedido0", null , elCriaPedido1,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaPedido");


				Eventos criaPedido = new MacroOperacao("137", elCriaPedido0
					, "Criar um novo pedido");


				eventosArray[17] = criaPedido;

				// fim




				// inicio insercao macro operacao "Verificar se Cliente Existe no Pedido"

				
				ElementoFluxo elVerificaCliente0 =
					new ElementoFluxo("elVerificaCliente0", null , null,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaClientePedido");


				Eventos verificaClientePedido = new MacroOperacao("138", elVerificaCliente0
					, "Verificar se Cliente Existe no Pedido");


				eventosArray[18] = verificaClientePedido;


				// fim

				// inicio insercao macro operacao "Alterar Dados do CLiente"

				

				ElementoFluxo elAlteraCliente2 =
					new ElementoFluxo("elAlteraCliente2", null , null,null,"com.fensaro.oper.av.mic.MicAlteraDadosCliente");


				ElementoFluxo elAlteraCliente1 =
					new ElementoFluxo("elAlteraCliente1", elAlteraCliente2 , null,null,"com.fensaro.oper.av.mic.MicBuscaCliente");


				// The second option reuses the element of macro operation 132, so a CPF not found
				// falls into client registration.
				ElementoFluxo elAlteraCliente0 =
					new ElementoFluxo("elAlteraCliente0", elAlteraCliente1, elCadastraCliente0 ,null,"com.fensaro.oper.av.mic.MicVerificaCPFcliente");




				Eventos alteraDadosCliente = new MacroOperacao("139", elAlteraCliente0
					,"Alterar Dados do Cliente");




				eventosArray[19] = alteraDadosCliente;

				// fim


				
				// inicio insercao macro operacao "Fluxo de Volta de Cliente para Pedido"

				
				
				ElementoFluxo elExcluiParAut =
					new ElementoFluxo("elExcluiParAut", null , null,null,"com.fensaro.oper.av.mic.MicExcluiParametrosAutorizacao");


				// elExcluiParAut is shared by every back flow, from 140 to 145 and 158 to 161. A
				// change to it affects all of them.
				ElementoFluxo elVoltaCliPe =
					new ElementoFluxo("elVoltaCliPe", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaClientePedido = new MacroOperacao("140", elVoltaCliPe
					,"Volta de Solicita Cliente para Pedido");




				eventosArray[20] = voltaClientePedido;


				// fim


				
				// inicio insercao macro operacao "Fluxo de Volta de Produto para Cliente"

				
				

				ElementoFluxo elVoltaProdCli =
					new ElementoFluxo("elVoltaProdCli", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaProdutoCliente = new MacroOperacao("141", elVoltaProdCli
					,"Volta de Solicita Produto para cliente");




				eventosArray[21] = voltaProdutoCliente;


				// fim


				
				

				// inicio insercao macro operacao "Fluxo de Volta de Loja para Produto"

				
				

				ElementoFluxo elVoltaLojProd =
					new ElementoFluxo("elVoltaLojProd", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");


				Eventos voltaLojaProduto = new MacroOperacao("142", elVoltaLojProd
					,"Volta de Solicita loja para produto");




				eventosArray[22] = voltaLojaProduto;


				// fim


				
				// inicio insercao macro operacao "Fluxo de Volta da Quantidade para loja"

				
				

				ElementoFluxo elVoltaQuantLoj =
					new ElementoFluxo("elVoltaQuantLoj", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaQuantidadeLoja = new MacroOperacao("143", elVoltaQuantLoj
					,"Volta de Solicita quantidade para loja");




				eventosArray[23] = voltaQuantidadeLoja;


				// fim 


				// inicio insercao macro operacao "Fluxo de Volta do Desconto para Quantidade"

				
				

				ElementoFluxo elVoltaDescQuant =
					new ElementoFluxo("elVoltaDescQuant", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaDescontoQuantidade = new MacroOperacao("144", elVoltaDescQuant
					,"Volta de solicita desconto para quantidade");




				eventosArray[24] = voltaDescontoQuantidade;


				// fim



				// inicio insercao macro operacao "Fluxo de Volta da Totalizacao do Pedido para Produto"

				
				

				ElementoFluxo elVoltaTotProd =
					new ElementoFluxo("elVoltaTotProd", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaTotalizaPedidoProduto = new MacroOperacao("145", elVoltaTotProd
					,"Volta de solicita totoliza pedido para solicita produto");




				eventosArray[25] = voltaTotalizaPedidoProduto;


				// fim


				// inicio insercao macro operacao "Negociacao do Desconto do Pedido"

				
				

				ElementoFluxo elNegociaPedido1 =
					new ElementoFluxo("elNegociaPedido1", null , null,null,"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");


				ElementoFluxo elNegociaPedido0 =
					new ElementoFluxo("elNegociaPedido0", null , elNegociaPedido1,null,"com.fensaro.oper.av.mic.MicNegociacaoDescontoPedido");


				Eventos negociacaoDescontoPedido = new MacroOperacao("146", elNegociaPedido0
					,"Volta de solicita totoliza pedido para solicita produto");



				eventosArray[26] = negociacaoDescontoPedido;


				// fim



				// inicio insercao macro operacao "Exibir Acesso a Consulta de Limite de Credito"

				
				
				ElementoFluxo elLimiteCredito1 =
					new ElementoFluxo("elLimiteCredito1", null , null,null,"com.fensaro.oper.av.mic.MicExibeLimiteCredito");


				ElementoFluxo elLimiteCredito0 =
					new ElementoFluxo("elLimiteCredito0", elLimiteCredito1 , null,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaClientePedido");




				Eventos acessoConsultaLimite = new MacroOperacao("147", elLimiteCredito0
					,"Exibir Consulta de limites de credito");




				eventosArray[27] = acessoConsultaLimite;


				// fim



				
				// inicio insercao macro operacao "Verificar se o Vendedor existe no Pedido"

				
				
				ElementoFluxo elVerificaVendedor0 =
					new ElementoFluxo("elVerificaVendedor0", null , null,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaVendedorPedido");


				Eventos verificaVendedorPedido = new MacroOperacao("148", elVerificaVendedor0
					, "Verificar se o Vendedor existe no Pedido");


				eventosArray[28] = verificaVendedorPedido;


				// fim




				// inicio insercao macro operacao "Solicitar Desconto Pedido"

				
				

				ElementoFluxo elDescontoPedidoAut =
					new ElementoFluxo("elDescontoPedidoAut", null , null,null,"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");



				ElementoFluxo elDescontoPedido0 =
					new ElementoFluxo("elDescontoPedido0", null , elDescontoPedidoAut,null,"com.fensaro.oper.av.mic.MicSolicitaDescontoPedido");




				Eventos solicitaDescontoPedido = new MacroOperacao("149",elDescontoPedido0
					,"Solicitar Desconto no Pedido");


				eventosArray[29] = solicitaDescontoPedido;

				// fim




				// inicio insercao macro operacao "Verificar Existencia de Item no Pedido"													  

				
				
				ElementoFluxo elVerificaItem0 =
					new ElementoFluxo("elVerificaItem0", null , null,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaItemPedido");


				Eventos verificaItemPedido = new MacroOperacao( "150",elVerificaItem0
					,"Verificar Exist\u00eancia de Item");


				eventosArray[30] = verificaItemPedido;

				// fim

				// inicio insercao macro operacao "Cancelar Edicao do Pedido"

				
				ElementoFluxo elCancelaPedido3=
					new ElementoFluxo(
						"cancelaPedido3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");
				
				ElementoFluxo elCancelaPedido2=
					new ElementoFluxo(
						"cancelaPedido2",
						elCancelaPedido3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");

				
				ElementoFluxo elCancelaPedido1=
					new ElementoFluxo(
						"cancelaPedido1",
						elCancelaPedido2,
						elCancelaPedido2,
						null,
						"com.fensaro.oper.av.mic.MicCancelaPedido");

				ElementoFluxo elCancelaPedido0=
					new ElementoFluxo(
						"cancelaPedido0",
						elCancelaPedido1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				Eventos cancelarEdicaoPedido = new MacroOperacao("151", elCancelaPedido0
					, "Cancelar Edi\u00e7\u00e3o do Pedido");


				eventosArray[31] = cancelarEdicaoPedido;



				// fim 


				// inicio insercao macro operacao "Fluxo para Sair do Assistente de Vendas"	

				
				ElementoFluxo elExitAV2 =
					new ElementoFluxo(
						"exitAV2",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExitAV");

				
				ElementoFluxo elExitAV1 =
					new ElementoFluxo(
						"exitAV1",
						elExitAV2,
						elExitAV2,
						null,
						"com.fensaro.oper.av.mic.MicCancelaPedido");

				ElementoFluxo elExitAV0 =
					new ElementoFluxo(
						"exitAV0",
						elExitAV1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");


				Eventos sairAV = new MacroOperacao("152", elExitAV0
						, "Sair do Assistente de Vendas");

				eventosArray[32] = sairAV; 

                // fim

				// inicio insercao Processar Lotes Pendentes
				ElementoFluxo elProcLote0 =
					criaFluxoProcLoteSemDisplay();

				Eventos procLote = new MacroOperacao("153", elProcLote0
						, "Processar Lotes");

				eventosArray[33] = procLote; 
				// fim 
				
				// inicio insercao Carga de Base Automatica
				ElementoFluxo elCargaAutArq0 =
					criaFluxoCargaBaseSemDisplay();

				Eventos cargaBaseArqAuto = new MacroOperacao("154", elCargaAutArq0
						, "Carga de Base Autom\u00e1tica");

				eventosArray[34] = cargaBaseArqAuto; 
				// fim
								
				// inicio insercao macro operacao "Efetuar Abertura do Dia"
				ElementoFluxo elInicioDia4 =
					new ElementoFluxo(
						"inicioDia4",
						null,
						null,
						null,
						"com.fensaro.oper.pos.MicAlternativaUm");

				ElementoFluxo elInicioDia3 =
					new ElementoFluxo(
						"inicioDia3",
						elInicioDia4,
						null,
						elInicioDia4,
						"com.fensaro.oper.av.mic.MicLiberaImpressoraAbertura");

				ElementoFluxo elInicioDia2=
					new ElementoFluxo(
						"libpedAut",
						elInicioDia3,
						elInicioDia4,
						elInicioDia4,
						"com.fensaro.oper.av.mic.MicAutorizacaoFuncao");
				
				ElementoFluxo elInicioDia10 =
					new ElementoFluxo(
						"inicioDia10",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicFimAberturaDia");

				// All three options go to the same end element, so the outcome of the automatic
				// base step does not change the path.
				ElementoFluxo elInicioDia1_1 =
					new ElementoFluxo(
						"inicioDia1_1",
						elInicioDia10,
						elInicioDia10,
						elInicioDia10,
						ConstantesMicroOperacoes.SOLIC_BASE_COMP_AUTOMATICA);

				ElementoFluxo elInicioDia1 =
					new ElementoFluxo(
						"inicioDia1",
						elInicioDia1_1,
						null,
						null,
						"com.fensaro.oper.MicProcessaLotesPendentes");

				// The third option starts the authorization branch. The first continues with lot
				// processing.
				ElementoFluxo elInicioDia0=
					new ElementoFluxo(
						"inicioDia0",
						elInicioDia1,
						null,
						elInicioDia2,
						"com.fensaro.oper.av.mic.MicSincronizaImpressora");

				Eventos inicioDia = new MacroOperacao("155",elInicioDia0,"Efetuar Abertura de Dia");

				eventosArray[35] = inicioDia;

				// fim

				// inicio insercao macro operacao "Solicitar Forma de Pagamento"
				ElementoFluxo elForma4 =
					new ElementoFluxo(
						"forma4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaEventoSelecaoPlano");
				
				ElementoFluxo elForma3 =
					new ElementoFluxo(
						"forma3",
						elForma4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaForma");

				ElementoFluxo elForma2 =
					new ElementoFluxo(
						"forma2",
						elForma3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserFormasRecebimento");

				ElementoFluxo elForma1=
					new ElementoFluxo(
						"forma1",
						elForma2,
						elForma3,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaForma");

				ElementoFluxo elForma0_1=
					new ElementoFluxo(
						"forma0_1",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeErroTotalizacaoConcluida");

				ElementoFluxo elForma0=
					new ElementoFluxo(
						"forma0",
						elForma0_1,
						elForma1,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTotalPagamentos");

				ElementoFluxo elForma0_3=
					new ElementoFluxo(
						"forma0_3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeMensagemPedidoRDM");

				// Both non-default options lead to the RDM message element.
				ElementoFluxo elForma0_2=
					new ElementoFluxo(
						"forma0_2",
						elForma0,
						elForma0_3,
						elForma0_3,
						"com.fensaro.oper.av.mic.MicVerificaTipoPedido");


				Eventos formaPedido = new MacroOperacao("156",elForma0_2,"Solicitar Forma de Recebimento");

				eventosArray[36] = formaPedido;

				// fim


				// inicio insercao macro operacao "Solicitar Plano"
				ElementoFluxo elPlano3 =
					new ElementoFluxo(
						"plano3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicPreencheValorBrutoPlano");
				
				ElementoFluxo elPlano2 =
					new ElementoFluxo(
						"plano2",
						elPlano3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaPlano");

				ElementoFluxo elPlano1 =
					new ElementoFluxo(
						"plano1",
						elPlano2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserPlanos");

				ElementoFluxo elPlano0=
					new ElementoFluxo(
						"plano0",
						elPlano1,
						elPlano2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaPlano");

				Eventos planoPedido = new MacroOperacao("157",elPlano0,"Solicitar Plano de Pagamento");

				eventosArray[37] = planoPedido;

				// fim

				// inicio insercao macro operacao "Fluxo de Volta do plano para forma de pagamento"
				ElementoFluxo elVoltaPlanoForma =
					new ElementoFluxo(
						"voltaPlanoForma",
						elExcluiParAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				Eventos voltaPlanoPagto = new MacroOperacao("158",elVoltaTotProd,"Volta de plano para forma de pagemento");

				eventosArray[38] = voltaPlanoPagto;
				// fim

				// inicio insercao macro operacao "Fluxo de Volta da forma de pagamento para solicitacao de Produto"
				
				ElementoFluxo elVoltaFormaProd =
					new ElementoFluxo(
						"voltaFormaProd",
						elExcluiParAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaPagamentoPedido");

				Eventos voltaFormaPagtoProd = new MacroOperacao("159",elVoltaFormaProd,"Volta de forma de pagto para solicitacao de produto");

				eventosArray[39] = voltaFormaPagtoProd;
				// fim

				// inicio insercao Processar Valor Planos e Formas de Pagamentos
				ElementoFluxo elValorPlano9 =
					new ElementoFluxo(
						"valorPlano9",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				ElementoFluxo elValorPlano8 =
					new ElementoFluxo(
						"valorPlano8",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaEventoTotalizacaoPedido");

				// The first option creates the totalization event and the second ends at the
				// default element.
				ElementoFluxo elValorPlano7 =
					new ElementoFluxo(
						"valorPlano7",
						elValorPlano8,
						elValorPlano9,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTotalPagamentos");
				
				ElementoFluxo elValorPlano6 =
					new ElementoFluxo(
						"valorPlano6",
						elValorPlano7,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiPagamentoPedido");
				
				ElementoFluxo elValorPlano5 =
					new ElementoFluxo(
						"valorPlano5",
						elValorPlano6,
						null,
						null,
						"com.fensaro.oper.av.mic.MicProcessaPlanoForma");
				
				ElementoFluxo elValorPlano4 =
					new ElementoFluxo(
						"valorPlano4",
						elValorPlano5,
						null,
						null,
						"com.fensaro.oper.av.mic.MicProcessaPlanoAPrazo");

				ElementoFluxo elValorPlano3 =
					new ElementoFluxo(
						"valorPlano3",
						elValorPlano6,
						null,
						null,
						"com.fensaro.oper.av.mic.MicProcessaPlanoAVista");

				// The second option is the installment-plan path, which runs one extra step before
				// the shared plan/forma processing.
				ElementoFluxo elValorPlano2 =
					new ElementoFluxo(
						"valorPlano2",
						elValorPlano3,
						elValorPlano4,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTipoPlanoPagamento");

				ElementoFluxo elValorPlano1 =
					new ElementoFluxo(
						"valorPlano1",
						elValorPlano2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicPreProcessaPlanosFormas");

				ElementoFluxo elValorPlano0 =
					new ElementoFluxo(
						"valorPlano0",
						elValorPlano1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaValorPlanoForma");

				Eventos processaPlanosFormas = new MacroOperacao("160",elValorPlano0,"Processar Valor Planos e Formas de Pagamentos");

				eventosArray[40] = processaPlanosFormas;
				// fim

				// inicio insercao macro operacao "Fluxo de Volta do Valor do plano para plano"
				ElementoFluxo elVoltaValorPlano =
					new ElementoFluxo(
						"voltaValorPlano",
						elExcluiParAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				Eventos voltaValorPagto = new MacroOperacao("161",elVoltaValorPlano,"Volta de valor plano para plano");

				eventosArray[41] = voltaValorPagto;
				// fim

				// inicio insercao macro operacao "Solicitar Desconto Pedido RDM"

				
				ElementoFluxo descontoPedido3 =
					new ElementoFluxo(
						"descontoPedido0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				ElementoFluxo descontoPedido2 =
					new ElementoFluxo(
						"descontoPedido2",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeErroTotalizacaoConcluida");

				ElementoFluxo descontoPedido1 =
					new ElementoFluxo(
						"descontoPedido1",
						descontoPedido2,
						descontoPedido3,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTotalPagamentos");

				ElementoFluxo descontoPedido0 =
					new ElementoFluxo(
						"elDescontoPedido0_1",
						descontoPedido1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicVerificaOrigemPedidoRDM");

				// This slot uses key "162". The key, not the description text, identifies the
				// event in the cadastro.
				Eventos solicitaDescontoPedidoRDM = new MacroOperacao("162",descontoPedido0,"Solicitar Desconto no Pedido");

				eventosArray[42] = solicitaDescontoPedidoRDM;
				// fim

				// inicio insercao macro operacao "Exibir Negociacao de Descontos"
				ElementoFluxo elExibeDesc0 =
					new ElementoFluxo(
						"elExibeDesc0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeTelaNegociacaoDesconto");
				
				Eventos exibeTelaNegociacaoDesconto = new MacroOperacao("163",elExibeDesc0,"Exibir Negocia\u00e7\u00e3o de Descontos");

				eventosArray[43] = exibeTelaNegociacaoDesconto;

				// fim

				// inicio insercao macro operacao "Exibir tela de consulta de prudoto"
				ElementoFluxo elExibeConsProd0 =
					new ElementoFluxo(
						"elExibeConsProd0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeTelaConsultaProdutos");
				
				Eventos menuExibeTelaConsultaProdutos = new MacroOperacao("164",elExibeConsProd0,"Exibir Consulta de Produtos");

				eventosArray[44] = menuExibeTelaConsultaProdutos;
				// fim

				// inicio insercao macro operacao "Negociacao de Varios descontos por varias formas de recebimento"
				ElementoFluxo elNegDesPlanos1 =
					new ElementoFluxo(
						"elNegDesPlanos1",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				
				ElementoFluxo elNegDesPlanos0 =
					new ElementoFluxo(
						"elNegDesPlanos0",
						null,
						elNegDesPlanos1,
						null,
						"com.fensaro.oper.av.mic.MicNegociacaoDescontoComPlanos");
				
				Eventos negociaDescontosComPlanos = new MacroOperacao("165",elNegDesPlanos0,"Negociar Descontos com Planos");

				eventosArray[45] = negociaDescontosComPlanos;
				//Texto default que as microistas setam como retorno
				elNegDesPlanos0.setOpcaoDefault(incluiItemAV0);
				elNegDesPlanos1.setOpcaoDefault(incluiItemAV0);
				// fim

				// inicio insercao macro operacao "Fluxo para Solicitar Pedido RDM"
				
				ElementoFluxo elCriaPedidoRDM4=
						new ElementoFluxo(
							"elCriaPedidoRDM4",
							null,
							null,
							null,
							"com.fensaro.oper.av.mic.MicDesfazCriacaoPedido");
				
				ElementoFluxo elCriaPedidoRDM3=
					new ElementoFluxo(
							"elCriaPedidoRDM3",
							null,
							null,
							null,
							"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");
				
				
				
				// The second option undoes the creation of the order. The other two continue to
				// update the order fields.
				ElementoFluxo elCriaPedidoRDM2=
						new ElementoFluxo(
							"elCriaPedidoRDM2",
							elCriaPedidoRDM3,
							elCriaPedidoRDM4,
							elCriaPedidoRDM3,	
							"com.fensaro.oper.av.mic.MicBuscaTransacaoVenda");

				ElementoFluxo elCriaPedidoRDM1=
						new ElementoFluxo(
							"elCriaPedidoRDM1",
							elCriaPedidoRDM2,
							null,
							null,
							"com.fensaro.oper.av.mic.MicCriaPedidoRDM");
	                

				ElementoFluxo elCriaPedidoRDM0=
					new ElementoFluxo(
						"elCriaPedidoRDM0",
						null,
						elCriaPedidoRDM1,
						null,
						"com.fensaro.oper.av.mic.MicVerificaExistenciaPedido");

				Eventos solicitaPedidoRDM = new MacroOperacao("166",elCriaPedidoRDM0,"Criar Novo Pedido RDM");

				eventosArray[46] = solicitaPedidoRDM;
				// fim

				
				
				// inicio insercao macro operacao "Efetuar Fechamento de Dia"
				
				
				ElementoFluxo elFechoZ10 =
					new ElementoFluxo(
						"elFechoZ10",
						null,
						null,
						null,
						"com.fensaro.oper.pos.MicAlternativaUm");

				ElementoFluxo elFechoZ9 =
					new ElementoFluxo(
						"elFechoZ9",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicFimFechamentoDia");

				

				ElementoFluxo elFechoZ8_1 =
					new ElementoFluxo(
						"elFechoZ8_1",
						elFechoZ9,
						elFechoZ9,
						elFechoZ9,
						ConstantesMicroOperacoes.SOLIC_BASE_COMP_AUTOMATICA);

				ElementoFluxo elFechoZ8 =
					new ElementoFluxo(
						"elFechoZ8",
						elFechoZ8_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicTransmiteTransacaoAV");

				ElementoFluxo elFechoZ7 =
					new ElementoFluxo(
						"elFechoZ7",
						elFechoZ8,
						elFechoZ8,
						elFechoZ8,
						"com.fensaro.oper.av.mic.MicCriaTransacaoUpload");

				// The second and third options skip the upload and go to the end of the closing.
				ElementoFluxo elFechoZ6 =
					new ElementoFluxo(
						"elFechoZ6",
						elFechoZ7,
						elFechoZ9,
						elFechoZ9,
						"com.fensaro.oper.av.mic.MicUploadBase");

				ElementoFluxo elFechoZ5 =
					new ElementoFluxo(
						"elFechoZ5",
						elFechoZ6,
						elFechoZ6,
						elFechoZ9,
						"com.fensaro.oper.av.mic.MicInicioUploadBase");

				ElementoFluxo elFechoZ4 =
					new ElementoFluxo(
						"elFechoZ4",
						elFechoZ5,
						elFechoZ5,
						elFechoZ5,
						"com.fensaro.oper.MicBackupLog");

				ElementoFluxo elFechoZ3 =
					new ElementoFluxo(
						"elFechoZ3",
						elFechoZ4,
						elFechoZ4,
						elFechoZ4,
						"com.fensaro.oper.av.mic.MicImpReducao");

				// The second and third options abort through elFechoZ10.
				ElementoFluxo elFechoZ2 =
					new ElementoFluxo(
						"elFechoZ2",
						elFechoZ3,
						elFechoZ10,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicAutorizacaoFuncao");

				// The second option skips the reducao print and goes straight to the log backup.
				ElementoFluxo elFechoZ1 =
					new ElementoFluxo(
						"elFechoZ1",
						elFechoZ2,
						elFechoZ4,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicVerificaEstadoImpressora");

				ElementoFluxo elFechoZ0_1 =
					new ElementoFluxo(
						"elFechoZ0_1",
						elFechoZ1,
						elFechoZ10,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicRelatorioRDM");
				
				// The second option skips the RDM report and goes straight to the printer check.
				ElementoFluxo elFechoZ0_0 =
					new ElementoFluxo(
						"elFechoZ0_0",
						elFechoZ0_1,
						elFechoZ1,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicVerificaPermissaoRelatorioRDM");
				
				
				ElementoFluxo elFechoZ0 =
					new ElementoFluxo(
						"elFechoZ0",
						elFechoZ0_0,
						elFechoZ10,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicLiberaImpressoraComprovante");

				Eventos FechamentoDia = new MacroOperacao("167",elFechoZ0,"Efetuar Fechamento de Dia");

				eventosArray[47] = FechamentoDia;

				// fim
				
				// inicio insercao Exibir Mensagem de Inicio de Dia
				ElementoFluxo elMsgInicDia0 =
					new ElementoFluxo(
						"elMsgInicDia0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeAlertaInicioDia");

				Eventos procMsgInicDia = new MacroOperacao("168", elMsgInicDia0, "Exibir Mensagem de Inicio de Dia");

				eventosArray[48] = procMsgInicDia; 
				// fim 

				// inicio insercao macro operacao "Criar uma Cota&ccedil;&atilde;o"
				ElementoFluxo elCotacao3 =
					new ElementoFluxo(
						"elCotacao3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDesfazCriacaoPedido");
				
				ElementoFluxo elCotacao2 =
					new ElementoFluxo(
						"elCotacao2",
						null,
						elCotacao3,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaDataValidadeCotacao");


				ElementoFluxo elCotacao1=
					new ElementoFluxo(
						"elCotacao1",
						elCotacao2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaPedidoCotacao");

				ElementoFluxo elCotacao0 =
				new ElementoFluxo(
						"elCotacao0",
						null,
						elCotacao1,
						null,
						"com.fensaro.oper.av.mic.MicVerificaExistenciaPedido");

				Eventos criaCotacao = new MacroOperacao("169",elCotacao0,"Criar uma Cota\u00e7\u00e3o");

				eventosArray[49] = criaCotacao;

				// fim
				
				// inicio insercao macro operacao "Converter Cota&ccedil;&atilde;o em Pedido"
				ElementoFluxo elConvCotPed5 =
					new ElementoFluxo(
						"elConvCotPed5",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				
				ElementoFluxo elConvCotPed4 =
					new ElementoFluxo(
						"elConvCotPed4",
						null,
						elConvCotPed5,
						null,
						"com.fensaro.oper.av.mic.MicVerificaEstoqueLoja");
				
				ElementoFluxo elConvCotPed3 =
					new ElementoFluxo(
						"elConvCotPed3",
						elConvCotPed4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConsultaEstoqueLoja");

				ElementoFluxo elConvCotPed2 =
					new ElementoFluxo(
						"elConvCotPed2",
						null,
						elConvCotPed3,
						null,
						"com.fensaro.oper.av.mic.MicVarreItensPedido");

				ElementoFluxo elConvCotPed1 =
					new ElementoFluxo(
						"elConvCotPed1",
						elConvCotPed2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConverteCotacaoPedido");
				
				ElementoFluxo elConvCotPed0 =
					new ElementoFluxo(
						"elConvCotPed0",
						elConvCotPed1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaConversaoCotacaoPedido");

				Eventos convertCotacaoPedido = new MacroOperacao("170",elConvCotPed0,"Converter a Cota\u00e7\u00e3o em Pedido");

				eventosArray[50] = convertCotacaoPedido;

				//Atualiza o default para voltar a varrer os itens do pedido
				elConvCotPed5.setOpcaoDefault(elConvCotPed2);
				// Like elConvCotPed5, this element returns to elConvCotPed2 by default.
				elConvCotPed4.setOpcaoDefault(elConvCotPed2);

				
				// fim
				
				
				// inicio insercao macro operacao "Excluir Pedido Venda"
				ElementoFluxo elExcluiPedido5 =
					new ElementoFluxo(
						"excluiPedido5",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");
				
				ElementoFluxo elExcluiPedido4 =
					new ElementoFluxo(
						"excluiPedido4",
						elExcluiPedido5,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");

				ElementoFluxo elExcluiPedido3 =
					new ElementoFluxo(
						"excluiPedido3",
						elExcluiPedido4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicTransmiteTransacaoAV");

				ElementoFluxo elExcluiPedido2 =
					new ElementoFluxo(
						"excluiPedido2",
						elExcluiPedido3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaTransPedido");

				ElementoFluxo elExcluiPedido1 =
					new ElementoFluxo(
						"excluiPedido1",
						elExcluiPedido2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExcluiPedido");

				ElementoFluxo elExcluiPedido0 =
					new ElementoFluxo(
						"excluiPedido0",
						elExcluiPedido1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				Eventos excluiPedido = new MacroOperacao("171",elExcluiPedido0,"Excluir o Pedido");

				eventosArray[51] = excluiPedido;

				// fim

				// inicio insercao macro operacao "Gravar Pedido Venda"
				ElementoFluxo elGravaPedido5 =
					new ElementoFluxo(
						"gravaped5",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");
				
				// All three options continue to the same element, so the clearing always runs.
				ElementoFluxo elGravaPedido4 =
					new ElementoFluxo(
						"gravaped4",
						elGravaPedido5,
						elGravaPedido5,
						elGravaPedido5,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");

				ElementoFluxo elGravaPedido3 =
					new ElementoFluxo(
						"gravaped3",
						elGravaPedido4,
						elGravaPedido4,
						elGravaPedido4,
						"com.fensaro.oper.av.mic.MicEnviaPedidos");

				ElementoFluxo elGravaPedido2 =
					new ElementoFluxo(
						"gravaped2",
						elGravaPedido3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSalvaPedido");

				ElementoFluxo elGravaPedido1 =
					new ElementoFluxo(
						"gravaped1",
						elGravaPedido2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				Eventos gravaPedido = new MacroOperacao("172",elGravaPedido1,"Salvar o Pedido");

				eventosArray[52] = gravaPedido;

				// fim

				// inicio insercao macro operacao "Visualizar Pedidos de Venda"
				ElementoFluxo elVisPedidoAV7 =
					new ElementoFluxo(
						"vispedidoAV7",
						null,
						null,
						null,
						"com.fensaro.oper.pos.MicAlternativaUm");
				
				ElementoFluxo elVisPedidoAV6 =
					new ElementoFluxo(
						"vispedidoAV6",
						elVisPedidoAV7,
						elVisPedidoAV7,
						elVisPedidoAV7,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");
				
				ElementoFluxo elVisPedidoAV5 =
					new ElementoFluxo(
						"vispedidoAV7",
						elVisPedidoAV6,
						elVisPedidoAV6,
						elVisPedidoAV6,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");
				
				ElementoFluxo elVisPedidoAV4 =
					new ElementoFluxo(
						"vispedidoAV4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaVendedor");
				
				// Only the first option reaches the vendedor lookup. The others go to the clearing
				// steps.
				ElementoFluxo elVisPedidoAV3 =
					new ElementoFluxo(
						"vispedidoAV3",
						elVisPedidoAV4,
						elVisPedidoAV5,
						elVisPedidoAV5,
						"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");

				ElementoFluxo elVisPedidoAV2 =
					new ElementoFluxo(
						"vispedidoAV2",
						elVisPedidoAV3,
						elVisPedidoAV5,
						elVisPedidoAV5,
						"com.fensaro.oper.av.mic.MicBuscaPedido");

				ElementoFluxo elVisPedidoAV1 =
					new ElementoFluxo(
						"vispedidoAV1",
						elVisPedidoAV2,
						elVisPedidoAV5,
						elVisPedidoAV5,
						"com.fensaro.oper.av.mic.MicBrowserPedido");

				// Each failing option of this flow leads to elVisPedidoAV5, which clears the CMOS
				// and screen fields.
				ElementoFluxo elVisPedidoAV0=
					new ElementoFluxo(
						"vispedidoAV0",
						elVisPedidoAV1,
						elVisPedidoAV5,
						elVisPedidoAV5,
						"com.fensaro.oper.av.mic.MicAutorizacaoFuncao");

				Eventos visualizaPedido = new MacroOperacao("173",elVisPedidoAV0,"Visualizar Pedidos de Venda");

				eventosArray[53] = visualizaPedido;

				// fim

				// inicio insercao macro operacao "Assistente de Vendas - Exibir Consulta de Produtos"

				ElementoFluxo elExibeConsSimpProd0 =
						new ElementoFluxo("elExibeConsSimpProd0", null , null,null,"com.fensaro.oper.av.mic.MicExibeTelaConsultaSimplesProdutos");

					Eventos exibirConsultaProdutos = new MacroOperacao("174", elExibeConsSimpProd0
							, "Exibir Consulta de Produtos");

					eventosArray[54] = exibirConsultaProdutos;

				// fim
					
				// inicio insercao macro operacao "Assistente de Vendas - Listar Itens do Pedido"

				ElementoFluxo ellistaItem0 =
						new ElementoFluxo("ellistaItem0", null , null,null,"com.fensaro.oper.av.mic.MicBrowserListarItensPedido");

					Eventos ListarItens = new MacroOperacao("175", ellistaItem0
							, "Listar Itens do Pedido");

					eventosArray[55] = ListarItens;

				// fim
					
				// inicio insercao macro operacao "Assistente de Vendas - Alterar Quantidade de Item do Pedido"
	
					ElementoFluxo eleAlteraQuant4 =
							new ElementoFluxo("eleAlteraQuant4", null , null,null,"com.fensaro.oper.av.mic.MicAtualizaTotaisPedido");

					ElementoFluxo eleAlteraQuant3 =
						new ElementoFluxo("eleAlteraQuant3", eleAlteraQuant4 , null,null,"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");
					
					ElementoFluxo eleAlteraQuant2 =
							new ElementoFluxo("eleAlteraQuant2", eleAlteraQuant3 , null,null,"com.fensaro.oper.av.mic.MicLimpaPagamentoPedido");
					
					ElementoFluxo eleAlteraQuant1 =
							new ElementoFluxo("eleAlteraQuant1", eleAlteraQuant2 , null,null,"com.fensaro.oper.av.mic.MicAlteracaoQuantidadeItemPedido");
					
					ElementoFluxo eleAlteraQuant0 =
						new ElementoFluxo("eleAlteraQuant0", eleAlteraQuant1 , null,null,"com.fensaro.oper.av.mic.MicBrowserAlteracaoQuantidadeItemPedido");
	
					Eventos AlterarQuantidade = new MacroOperacao("176", eleAlteraQuant0
							, "Alterar Quantidade do Item do Pedido");
	
				eventosArray[56] = AlterarQuantidade;
				
				// fim
				
				
				// inicio insercao macro operacao "Relatorio RDM"					
				ElementoFluxo elRelatorioRDM0 =
						new ElementoFluxo("elRelatorioRDM0", null , null,null,"com.fensaro.oper.av.mic.MicRelatorioRDM");

					Eventos relRDM= new MacroOperacao("177",elRelatorioRDM0
							, "Relatorio RDM");

					eventosArray[57] = relRDM;
				// fim
					
				for (int i = 0; i < eventosArray.length; i++) {
					try {
						// atualiza and inclui receive the event exactly as built above, including
						// any shared flow elements.
						cadEventos.atualiza(eventosArray[i]);

						CSIDebug.println(
							"Atualizei o evento " + eventosArray[i].getChaveString());

					} catch (ExcecaoObjetoInexistente e) {
						// Only ExcecaoObjetoInexistente falls through to an insert. Any other
						// ExcecaoLocal from atualiza ends the loop and rolls back the whole batch.
						cadEventos.inclui(eventosArray[i]);
						CSIDebug.println(
							"Inclui o evento " + eventosArray[i].getChaveString());

					}

				}

				// Commit happens only after every slot has been written. A failure on any event
				// leaves none of them stored.
				bd.commitTransaction();

			} catch (ExcecaoLocal e) {

				// bd is still null when getCadastroBancoOperacoes itself failed, so there is
				// nothing to roll back. A failed rollback is swallowed so that the original error
				// is the one reported.
				try {
					if (bd != null)
						bd.rollbackTransaction();
				} catch (Exception ex) {
				}

				CSIDebug.println(
					"InstaladorBaseOperacoesAV.instalarMacroOperacoes() -> EXCECAO: "
						+ e);
				e.printStackTrace();
				// The caller receives a generic ExcecaoErroCAD. The original exception only
				// reaches the debug log and the stack trace.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("Construcao das macro operacoes invalida"));
			}

		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(
				"InstaladorBaseOperacoesAV.instalarMacroOperacoes() -> EXCECAO_CAD_FATAL: "
					+ e);
			throw new ExcecaoErroCAD(e);
		}

		CSIDebug.println(
			"#### InstaladorBaseOperacoesAV.instalarMacroOperacoes() ## FIM ##");

	}    
}
