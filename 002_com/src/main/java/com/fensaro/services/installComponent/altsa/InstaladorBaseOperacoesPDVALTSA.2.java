package com.fensaro.services.installComponent.altsa;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDVALTSA extends InstaladorBaseOperacoesPDV {

	
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
		
		try {
			CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			
			try {
				//Transação
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				
				EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				EstadoPDV estadoAberto = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
				EstadoPDV estadoDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV estadoPausa = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
				EstadoPDV estadoVenda = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
				EstadoPDV estadoSubTotal = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
				EstadoPDV estadoRecebimento = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				EstadoPDV estadoCancelamentoQualquerItem = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
				EstadoPDV estadoResgateVenda = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
				EstadoPDV estadoRecebCreditoDigital = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_CREDITO_DIGITAL"));
				EstadoPDV estadoRecebimentoGarantia = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_GARANTIA"));
				EstadoPDV estadoRecebimentoOperacaoAvulsa = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_OPERACAO_AVULSA"));
				EstadoPDV estadoConsultaDeDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
				EstadoPDV estadoConsultaDeFechado = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_FECHADO"));
				EstadoPDV estadoConsultaDaVenda = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
				EstadoPDV estadoConsultaDeFechadoParcial = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_FECHADO_PARCIAL"));
				EstadoPDV estadoResgatePedido = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
				EstadoPDV estadoSubTotalPedido = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
				EstadoPDV estadoCancelamentoPedido = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANCELAMENTO_PEDIDO"));
				
				EstadoPDV estadoResgatePedidoSDI = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO_SDI"));
				EstadoPDV estadoSubTotalPedidoSDI = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_SDI"));
				
				EstadoPDV estadoRecebPagtoCB = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
				
				EstadoPDV estadoPagamentoTitulo = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_TITULO"));
				EstadoPDV estadoSubTotalPagamentoTitulo = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOT_PAGTO_TITULO"));
				EstadoPDV estadoRecebPagamentoTitulo = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_TITULO"));
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANC_PAGTO_TITULO"));
				
				EstadoPDV estadoPagtoCrediario = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGTO_CREDIARIO"));
				EstadoPDV estadoRecebimentoPagtoCrediario = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("REC_PAGTO_CREDIARIO"));
				
				EstadoPDV estadoDisponivelPendente = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL_PENDENTE"));
				EstadoPDV estadoRecebimentoPagtoPendente = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_PENDENTE"));
				
				EstadoPDV estadoVendaGarantia = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA_GARANTIA"));
				EstadoPDV estadoVendaProdutoFinanceiro = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA_PRODUTO_FINANCEIRO"));
				
				EstadoPDV estadoTroca = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TROCA"));
				EstadoPDV estadoEmissao = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("EMISSAO"));
				
				EstadoPDV estadoCompraVale = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("COMPRA_VALE"));
				EstadoPDV estadoRecCompraVale = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("REC_COMPRA_VALE"));
				EstadoPDV estadoListaCasamento = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_LISTA_CASAMENTO"));
				EstadoPDV estadoRecListaCasamento = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_REC_LISTA_CASAMENTO"));
				EstadoPDV estadoCancSensibilizacaoTroca = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANC_SENSIBILIZACAO_TROCA"));
				
				int contador = 0;
				CSIBigDecimal limite = new CSIBigDecimal("20000",2);
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2",limite);

				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[353];

				/*Inicializa os Estados*/
				
				/*Evento abertura*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5000")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Evento inicia atendimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5001")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Evento fecha parcial*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5002")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Evento fechamento do caixa*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5003")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Inicia venda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5004")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Inicia venda_troca*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5101")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
												
				/*Item Venda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5005")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Item Devolucao*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5006")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				
				/*Item Troca*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5007")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
					
				
				/*Inicia_Recebimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
				contador++;
				
				
				/*Inicia_Recebimento_Subtotal*/
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
				contador++;
					
				
				/*Inicia_Recebimento_Subtotal_divisao_equitativa*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5084")));
				contador++;
				
				
				/*Finaliza_Venda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5010")));
				contador++;
					
				
				/*Retorna_Subtotal*/
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
				contador++;
					
				
				/*cancela_venda_ou_troca_em_curso*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5041")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
					
				
				/*cancela_recebimento_em_curso*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5042")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
			
				
				/* Dados Cliente */
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5096")));
				estMacro[contador].setPrecisaAutorizar(false);
				contador++;
					
				
				/*Cancela_venda_ou_troca_finalizada*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5027")));
				contador++;
									
				/*Recebimento_Credito_Digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca(new ChaveString("5028")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				/*Inicia Resgate pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5070")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Inicia Resgate pedido a partir do estado DisponivelPendente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5070")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Evento Consulta Resgate de Pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("50703")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
			
				/*Pedido para Disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5071")));
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5071.2")));
				contador++;
												
				/*Inicia Recebimento Pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoSubTotalPedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
				contador++;

				/*Inicia Recebimento Pedido - sub-total*/
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
				contador++;

				/*Finaliza Resgate do Pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5072")));
				contador++;

				/*Cancela o sub-total de Pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
				contador++;
				
				/*Evento Cancela Pedido a partir do evento disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoCancelamentoPedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5073")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Evento Finaliza Cancela Pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5075")));
				contador++;
				
				/*Evento Finaliza cancela Pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5074")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Evento Cancela Pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4444")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
		
				/*Inicia Resgate do Pedido SDI*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgatePedidoSDI, (MacroOperacao)cadastroEventos.busca(new ChaveString("5082")));
				contador++;

				/*Finaliza Resgate do Pedido SDI (venda), proveniente de resgate de pedido SDI*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedidoSDI, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5072")));
				contador++;

				/*Pedido SDI para Disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedidoSDI, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5071")));
				contador++;

				/*Inicia Recebimento Pedido SDI*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedidoSDI, estadoSubTotalPedidoSDI, (MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
				contador++;

				/*Inicia Recebimento Pedido SDI - sub-total*/
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedidoSDI, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5009")));
				contador++;

				/*Cancela o sub-total de Pedido SDI*/
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedidoSDI, estadoResgatePedidoSDI, (MacroOperacao)cadastroEventos.busca(new ChaveString("5011")));
				contador++;
			
				/*Inicia Resgate venda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgateVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5076")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Venda para Disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5077")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Finaliza resgate_venda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5078")));
				contador++;
							
				/*cancelar_qualquer_item*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca(new ChaveString("5043")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*finaliza_cancelar_qualquer_item*/
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5044")));
				contador++;
				
				/*cancelar_contnauacao_cancelar_qualquer_item*/
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca(new ChaveString("5007")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*cancelar_qualquer_item*/
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5045")));
				contador++;
				
				/*finaliza_cancelar_qualquer_item_CONSULTA*/
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5068")));
				contador++;
										
				/*valida_operador*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5046")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*informar_saida_pdv*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5047")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*informar_saida_pdv_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4519")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*inicia_recebimento_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				contador++;
				
				/*soma_titulos*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				contador++;
				
				/*total_geral*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				

				/*finaliza_consulta*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5157")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*programa_encerrado*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5025")));
				contador++;
				
				/*faturar_cliente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emite_cupom_remessa_Nao_Fiscal*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emite_cupom_fiscal_ou_suprimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_sangria*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_suprimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*imprimir_IncentivoComercialnaVenda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*rec_valor_devido_correcao_flutuante*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				/*estado que representa quando o atendimento foi interrompido na forma de pagamento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				
				/*rec_cupom_fiscal_correcao_flutuante*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
													
				/*rec_som_titulos_correcao_flutuante*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				
				
				/*rec_transfere_cupom_correcao_flutuante*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*rec_cupom_fiscal_correcao_flutuante*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5020")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*rec_cupom_abatimento_motivo*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5094")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*imprimir_CartaoReferecia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5081")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*imprimir_Danfe*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2026")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*total_geral_pagto_CB*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*rec_cupom_abatimento_motivo_pagto_CB*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5102")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_sangria_pagto_CB*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_faturar_cliente_pagto_CB*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				/*emitir_cupom_nfiscal_garantia_pagto_CB*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*retorno_rec_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
				contador++;

				/*rec_titulo_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				contador++;
																							
				/*soma_titulos_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				contador++;
							
				/*total_geral_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*faturar_cliente_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emite_cupom_remessa_Nao_Fiscal_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*sangria_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_suprimento_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_cupom_nfiscal_garantia_CD*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*imprimir_IncentivoComercialnaVenda_Credito_Digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*rec_cupom_abatimento_motivo_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*rec_cupom_abatimento_motivo_credito_digital*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5099")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_cupom_nfiscal_garantia_CD*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*rec_cupom_fiscal_correcao_flutuante_CD*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*rec_som_titulos_correcao_flutuante_CD*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
																
				/*rec_transfere_cupom_correcao_flutuante_CD*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
												
				/*rec_cupom_fiscal_correcao_flutuante_CD*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5020")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*retorno_total_recebimento_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoRecebimentoGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				contador++;
				
				/*total_geral_recebimento_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*faturar_cliente_recebimento_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emite_cupom_remessa_Nao_Fiscal_recebimento_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_sangria_recebimento_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_cupom_nfiscal_garantia_recebimento_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*emitir_cupom_nfiscal_garantia_recebimento_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*retorno_rec_titulo_RecebimentoGarantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoRecebimentoGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*imprimir_IncentivoComercialnaVenda_Recebimento_Garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5099")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*rec_cupom_abatimento_motivo*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5100")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*imprimir_IncentivoComercialrecebGarantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5104")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*imprimir_IncentivoComercialrecebGarantia_CD*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5104")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*rec_cupom_abatimento_motivo_garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5100")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
												
				/*Abre Titulo*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3066")));
				contador++;
				
				/*Realiza pagamento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoTitulo, estadoSubTotalPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Inicia recebimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPagamentoTitulo, estadoRecebPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3076")));
				contador++;
					
				/*Finaliza Pagamento de titulo*/
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPagamentoTitulo, estadoPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3077")));
				contador++;
				
				/*Finaliza Recebimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3079")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
					
				/*Cancela pagamento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3069")));
				contador++;
								
				/* soma_titulos_pagamento_titulo*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoRecebPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				contador++;
								
				/* Total geral - Pagamento de titulos*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3078")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/* 8.2 Recebimento de Titulos*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoRecebPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				contador++;
								
				/* 8.3 Total geral do recebimento de Pagamento de Titulos*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/* 8.4 Faturar Cliente - Pagamento de Titulos*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/* 8.5 Emite cupom de Remessa Nao Fiscal - Pagamento de Titulos */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/* 8.6 Fecha Cupom - Pagamento de Titulos*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/* 18.1 Emissão de Cupom Não Fiscal - Sangria Pagamento de titulos */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/* 18.2 Emite Sigla N/F Garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/* 18.3 Emite Cupom Não Fiscal - Pagamento de Titulos*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Consulta a partir de estado disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
												
				/*Consulta a partir estado consulta disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5049")));
				contador++;
	
				/*Consulta a partir estado 'consulta_de_fechado_parcial'*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeFechadoParcial, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5111")));
				contador++;

				/*Consulta a partir de estado FECHADO*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoConsultaDeFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(false);
				contador++;
				
				/*Consulta a partir estado consulta de fechado*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5197")));
				contador++;
				
				/*Consulta a partir estado consulta de fechado*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5103")));
				contador++;
				
				/*Atendimento>Cancelamento>Saspender Consulta de Fechado */
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5050")));
				contador++;
				
				/*Atendimento>Cancelamento>cancelar_cancelamento a partir do estado de cancelamento de sensibilização de troca*/
				estMacro[contador] = new EstadoMacroOperacao(estadoCancSensibilizacaoTroca, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5050")));
				contador++;
												
				/*Atendimento>Cancelamento>inicia_cancelamento a partir do estado ConsultaDisponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
				contador++;
				
				/*Atendimento>Cancelamento>inicia_cancelamento a partir do estado ConsultaDeFechadoParcial*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeFechadoParcial, estadoConsultaDeFechadoParcial, (MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
				contador++;
				
				/*Atendimento>Cancelamento>inicia_cancelamento a partir do estado ConsultaDeFechado*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeFechado, estadoConsultaDeFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
				contador++;
								
				/*Atendimento>Cancelamento>faz_cancelamento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*cancelar cancelar venda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoConsultaDeFechadoParcial, (MacroOperacao)cadastroEventos.busca(new ChaveString("5048")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(false);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeFechadoParcial, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5110")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(false);
				contador++;
				
				/*Atendimento>Cancelamento>sai_vendaemcurso*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5051")));
				contador++;
				
				/*Atendimento>Cancelamento>finaliza_vendaemcurso*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5052")));
				contador++;
				
				/*Atendimento>Cancelamento>inicia_cancelamento a partir do estado ConsultaDaVenda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5053")));
				contador++;
				
				/*senha_encarregado*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5040")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*abertura*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5054")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*fechamento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5055")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*solicita_senha_autorizacao*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*consulta_solicita_senha_autorizacao*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*conferir_numero_til_cliente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*		>atendimento>solicita_multiplos_de*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("2521")));
				contador++;
				
				/*		>atendimento>conferir_numero_til_cliente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*		>atendimento>conferir_numero_til_cliente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*		>atendimento>conferir_etiqueta_ibro*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
				contador++;
				
				/*		>atendimento>conferir_etiqueta_ibro*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
				contador++;
								
				/*		>atendimento>conferir_etiqueta_ibro*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5057")));
				contador++;
								
				/*		>atendimento>	conferir_etiqueta_label*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
				contador++;
								
				/*		>atendimento>	conferir_etiqueta_label*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
				contador++;
								
				/*		>atendimento>	conferir_etiqueta_label	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5058")));
				contador++;
								
				/*	estados de venda ou troca para o estado de fechado	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				contador++;
								
				/*	estados de venda ou troca para o estado de fechado parcial	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				contador++;
								
				/*	estados de venda ou troca para o estado de disponivel */
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				contador++;
								
				/*estados de venda ou troca para o estado de pausa*/
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				contador++;
								
				/*Consulta de estado de venda ou troca para o estado de disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5059")));
				contador++;
								
				/*		>atendimento>	valida_imagem_parcial*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5069")));
				contador++;
								
				/*		>atendimento>	rec_cupom_canc_pagto_CB*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebPagtoCB, (MacroOperacao)cadastroEventos.busca(new ChaveString("5080")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*	soma_titulos_CB	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoRecebPagtoCB, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				contador++;
								
				/*	transfere_cupom_CB */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
				contador++;
								
				/*	pausa	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("5060")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*	solicitaNFiscalIniciaVendaTroca	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5061")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*	AlterarDadosClienteVendaEmCurso	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5062")));
				contador++;
								
				/*	AlterarDadosClienteVendaEmCurso	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5063")));
				contador++;
								
				/*	>atendimento>exibir_dados_cupom */
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7064")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*	>atendimento>faz_requisicao	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				contador++;
								
				/*	faz_requisicao	ao estado atendimento como AlterarCupomFiscal	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				contador++;
								
				/*	faz_requisicao	ao estado	fecharCaixaControladorVenda	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				contador++;
								
				/*	>atendimento>realiza_fralda_impressa_na_venda	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				contador++;
								
				/*	>atendimento>realiza_fralda_impressa_na_venda	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				contador++;
								
				/*	>atendimento>realiza_fralda_impressa_na_venda	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				contador++;

								
				/*	>atendimento>sensibilizar dados de cancelamento	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*	sensibilizar dados de cancelamento		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*	sensibilizar dados de cancelamento		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

								
				/*	>atendimento>verificar_configuracao_uniforme		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("994")));
				contador++;
								
				/*	verificar_configuracao_uniforme			*/
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("994")));
				contador++;
								
				/*	verificar_configuracao_uniforme			*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("994")));
				contador++;
								
				/*	>atendimento>	captura_certificado_digital		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5066")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*	>atendimento>	finaliza_captura_certificado_digital		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5079")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*>atendimento>h_label		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5085")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*>atendimento>crediario	 	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("2066")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*>atendimento>crediario	CONFERIR */
				estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2068")));
				contador++;
								
				/*>atendimento>crediario CONFIRMAR */
				estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("2067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*>atendimento>crediario Total C	 */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*>atendimento>crediario	 */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*>atendimento>crediario	 */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				/*>atendimento>crediario	 */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				contador++;
								
				/*>atendimento>crediario	 soma_titulos_credito_digital ??*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoRecebimentoGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("5012")));
				contador++;
								
				/*>atendimento>crediario	 soma_titulos_credito_digital ??*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				contador++;
								
				/*>atendimento>crediario	 */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
				contador++;
								
				/*>atendimento>rec_cupom_c_cancelamento_venda_ou_troca */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5095")));
				contador++;

								
				/*>atendimento>sensibilizar dados do cliente */
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5098")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>incentivo comercial>imprimir_Incentivo_Comercial */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("7085")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Contazinha>imprimir_Incentivo_Comercial_Conta */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5099")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

								
				/*Atendimento>Operação avulsa>imprime cupom */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5099")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Operação avulsa>total/geral */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Operação avulsa>faturar_cliente */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Operação avulsa>Sangria*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5104")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Operação avulsa>Sangria*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Operação avulsa>Suprimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Operação avulsa>Garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7086")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Operação avulsa>Incentivo Comercial*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Operação avulsa>Imprimir_Incentivo_Comercial_abatimento_valor*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5100")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>sensibilizar_C_Assinado*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("8108")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*sensibilizar_C_Assinado for cartão*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("8108")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				/*Atendimento>sensibilizar_C_Assinado*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5039")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								

				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5038")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
								
				/*Atendimento>Permite_Venda_Troca_Devolucao	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5024")));
				contador++;
								
				/*Atendimento>recebe_Item*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("6000")));
				contador++;
								
							/*Atendimento>>atendimento>zerarRegistroEletronico	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5033")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
							/*Atendimento>>atendimento>Auditar_Memoria_Fiscal_por_PIS_COFINS*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("6001")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>Inicia_Troca*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5024")));
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5086")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*atendimento>venda_Garantia_Acessoria Evento Abre*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVendaGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("6002")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
							/*atendimento>>atendimento>venda_Garantia_Financeira encerrar*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaGarantia, estadoVendaProdutoFinanceiro, (MacroOperacao)cadastroEventos.busca(new ChaveString("6203")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

			/*atendimento>>atendimento>venda_PUD encerrar*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaGarantia, estadoVendaProdutoFinanceiro, (MacroOperacao)cadastroEventos.busca(new ChaveString("6205")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

								
							/*Atendimento>>atendimento>SensibilizaMediaCredito*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("6255")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*atendimento>venda_Garantia_Acessoria Evento Abre para o estado disponivel pendente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoVendaGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("6002")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*atendimento>venda_Garantia_Acessoria Evento finaliza Inicia Recebimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaGarantia, estadoRecebimentoGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("6003")));
				contador++;
								
				/*atendimento>venda_produto_Financeiro Evento finaliza Inicia Recebimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaProdutoFinanceiro, estadoRecebimentoGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("6204")));
				contador++;
								
				/*atendimento>venda_Garantia_Acessoria Evento Finaliza*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaGarantia, estadoVendaGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("6004")));
				contador++;
								
				/*atendimento>recebimento de garantia estendida*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3333")));
				contador++;
								
				/*atendimento>recebimento de garantia cancela garantia em curso*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("6005")));
				contador++;
								
				/*atendimento>recebimento de produto_financeiro Garantia em curso*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaProdutoFinanceiro, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("6005")));
				contador++;
								
				/*atendimento>recebimento de produto_financeiro Garantia finalizada*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaProdutoFinanceiro, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("6006")));
				contador++;
								
				/*atendimento>Disponivel>>Venda_Garantia_Acessoria>Cancelar*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("6007")));
				contador++;
								
				/*atendimento>>>qtd_pv_fiscal*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("6010")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*	>atendimento>emitir_danfce		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5088")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>solicitar_danfe		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5508")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>imprimir_fidelidade_errada		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5509")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5510")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>imprimir_fidelidade_errada a partir do estado disponivel pendente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("5510")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>recriar_JEPP		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5089")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>Atendimento>Vale_compra>Inicio_recebimento_vale */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3333")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>Atendimento>Vale_compra>Inicio_recebimento_vale */
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5004")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>Atendimento>Consultar_Item */
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3334")));
				contador++;
				
				/*	>Atendimento>Fecha_consulta */
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoRecebimentoPagtoPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3335")));
				contador++;
				
				/*	>Atendimento>total */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				contador++;
				
				/*	>Atendimento>fecha_cupom_estado_recebimentoPagtoCondicional */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3336")));
				contador++;
				
				/*	>atendimento>total a partir do estadoRecebimentoPagtoPendente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>fecha_cupom_estado_recebimentoPagtoCondicional a partir do estadoRecebimentoPagtoPendente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>imprime_cupom não fiscal */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7086")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>Pv_fiscal_estado_recebimento_Cred_digital */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7086")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>Sangria */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>Suprimento */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>sangria Garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>cupom não fiscal Garantia*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>leitura_chave_coupon_relater*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("2066")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

								
				/*	>atendimento>Total	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3333")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>Total	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3333")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>atendimento>cupomnaofiscal se existirem crediario ou CB*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3336")));
				contador++;
				
												
				/*	>Atendimento>crediario para o estado disponivel pendente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3333")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	>Atendimento>crediario para o estado disponivel pendente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca(new ChaveString("5028")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	atendimento>Disponivel>Operacao_avulsa*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebimentoOperacaoAvulsa, (MacroOperacao)cadastroEventos.busca(new ChaveString("5029")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	atendimento>Disponivel>Operacao_avulsa*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5031")));
				contador++;
				
				/*	Atendimento>crediario para o estado disponivel pendente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoRecebimentoOperacaoAvulsa, (MacroOperacao)cadastroEventos.busca(new ChaveString("5029")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	Atendimento>crediario para o estado recebimentoOperacaoAvulsa*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3333")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	atendimento>cupomnaofiscal avulsa para o estado recebimentoOperacaoAvulsa*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa, estadoRecebimentoOperacaoAvulsa, (MacroOperacao)cadastroEventos.busca(new ChaveString("3334")));
				contador++;
				
				/*	Atendimento>reAbertura_pagto_pendente*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5099")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*	Atendimento>Reabertura_Disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoRecebimentoPagtoPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("5689")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*atendimento>Recebe_SDI */
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5087")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				
				
				/* Atendimento>Devolução_Vale_Compra> Inicio RecebimentoTrocaValeCompra */
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5090")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>Devolução_troca_Vale_Compra>cancelamento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5092")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>Aplicacao em pagamento conta>operacao avulsa>troca do vale compra*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoCompraVale, (MacroOperacao)cadastroEventos.busca(new ChaveString("5091")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>Validar_Vale_Compra*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoCompraVale, (MacroOperacao)cadastroEventos.busca(new ChaveString("5191")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>Validar_Vale_Compra*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoCompraVale, (MacroOperacao)cadastroEventos.busca(new ChaveString("5091")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>Validar_Vale_Compra_Estado_Disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivelPendente, estadoCompraVale, (MacroOperacao)cadastroEventos.busca(new ChaveString("5191")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				
				/*********** INICIO VALE COMPRA ***********************/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5100")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5104")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoCompraVale, estadoCompraVale,(MacroOperacao) cadastroEventos.busca(new ChaveString("6012")));
				estMacro[contador].setPrecisaAutorizar(false);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoCompraVale, estadoDisponivel,(MacroOperacao) cadastroEventos.busca(new ChaveString("6013")));
				estMacro[contador].setPrecisaAutorizar(false);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoCompraVale,(MacroOperacao) cadastroEventos.busca(new ChaveString("6014")));
				contador++;

				/*atendimento::vale_produto>valor_recebido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoRecCompraVale,(MacroOperacao) cadastroEventos.busca(new ChaveString("5016")));
				contador++;

				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel,(MacroOperacao) cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel,(MacroOperacao) cadastroEventos.busca(new ChaveString("5013_1")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
												
				/*atendimento>pausa coupomnaofiscal*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivelPendente,(MacroOperacao) cadastroEventos.busca(new ChaveString("3333")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5094")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2026")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5099")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoCompraVale, estadoRecCompraVale,(MacroOperacao) cadastroEventos.busca(new ChaveString("3076")));
				contador++;
				
				/********** INCENTIVO COMERCIAL Inicio *****************/
				
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoTroca, (MacroOperacao)cadastroEventos.busca(new ChaveString("7082")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoTroca, estadoTroca, (MacroOperacao)cadastroEventos.busca(new ChaveString("7083")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoTroca, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7084")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				estMacro[contador] = new EstadoMacroOperacao(estadoTroca, estadoEmissao, (MacroOperacao)cadastroEventos.busca(new ChaveString("7087")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoEmissao, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7090")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7090")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoTroca, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7091")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>incentivo comercial>Inicia_Recebimento_incentivo*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3339")));
				contador++;
				
				
				CSIDebug.println("Antes de instalar o estado 8015");
				/*Atendimento>boleto>emitir boleto*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("8015")));
				CSIDebug.println("Depois de instalar o estado 8015");
				contador++;
				
				/*Atendimento>boleto>puxar boleto*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("3334")));
				CSIDebug.println("Depois de instalar o estado 3334");
				contador++;
				
				/*Atendimento>boleto>puxar boleto*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("3334")));
				CSIDebug.println("Depois de instalar o estado 3334");
				contador++;
				
				/*Atendimento>Operação Avulsa>Boleto>encerrar_boleto*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3337")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 3337");
				contador++;
				
				/*Atendimento>Operação avulsa>Inicia recebimento imprime cupom*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7086")));
				CSIDebug.println("Depois de instalar o estado 7086");
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>Garantia>Inicia recebimento imprime cupom*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7086")));
				CSIDebug.println("Depois de instalar o estado 7086");
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Troca Vale Compra estado crédito digitalimprime cupom*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoRecCompraVale, (MacroOperacao)cadastroEventos.busca(new ChaveString("7085")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 7085");
				contador++;

				/*Atendimento>Disponivel> Evento que efetua Imprimir incentivo comercial*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoRecebimentoPagtoPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("7085")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 7085");
				contador++;
								
				/*Atendimento>Garantia>Cupom nao fiscal*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoRecebimentoGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("7085")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 7085");
				contador++;
				
				/*Atendimento>Vale Compra>Devolução - Troca Vale Compra*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7086")));
				CSIDebug.println("Depois de instalar o estado 7086");
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>Vale Compra>Devolução - Troca lista de casamento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7086")));
				CSIDebug.println("Depois de instalar o estado 7086");
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>Contazinha>Devolução>cupom nao fiscal*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7086")));
				CSIDebug.println("Depois de instalar o estado 7086");
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Atendimento>Vale Compra>Devolução - Devolução lista de casamento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("7088")));
				CSIDebug.println("Depois de instalar o estado 7088");
				contador++;
				
				/*Atendimento>A partir do estado RecebimentoCrediario Inicia Recebimento CB Planejado 8109*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("8109")));
				CSIDebug.println("Depois de instalar o estado 8109");
				contador++;
				
								
				/*Atendimento>finalizar recebimento garantia efetiva*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoRecebimentoGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("8110")));
				CSIDebug.println("Depois de instalar o estado 8110");
				contador++;
				
				/*Atendimento>Operação Avulsa>Boleto>encerrar_boleto*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5034")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 5034");
				contador++;
				
				/*Atendimento - Imprimir Incentivo Comercial Vinculado ao CPF CNPJ da venda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("7089")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 7089");
				contador++;
				
				/*Atendimento>Sangria e suprimento garantia(MAQ_TELEFONIA)*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5083")));
				CSIDebug.println("Depois de instalar o estado 5083");
				contador++;

				/*Atendimento>recebimento_imprimir Cupom*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("8106")));
				CSIDebug.println("Depois de instalar o estado 8106");
				contador++;
				
				/*Atendimento>Imprimir cupom de postcard*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("8107")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 8107");
				contador++;

				/*Atendimento>Imprimir cupom*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("996")));
				CSIDebug.println("Depois de instalar o estado 996");
				contador++;

				/*Atendimento>Imprimir relatorio*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5237")));
				CSIDebug.println("Depois de instalar o estado 5237");
				contador++;

				/*Atendimento>Imprimir relatório no estado de Fechado*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("5237")));
				CSIDebug.println("Depois de instalar o estado 5237");
				contador++;
																							
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("5237")));
				CSIDebug.println("Depois de instalar o estado 5237");
				contador++;
																							
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5237")));
				CSIDebug.println("Depois de instalar o estado 5237");
				contador++;
	 
				/**
				 * 5238 - Atendimento>Iniciar Lista Casamento local etiqueta
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoListaCasamento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5238")));
				CSIDebug.println("Depois de instalar o estado 5238");
				contador++;
				
				/**
				 * 5239 - Atendimento>Iniciar Lista Casamento Troca Temporaria
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoListaCasamento, estadoRecCompraVale, (MacroOperacao)cadastroEventos.busca(new ChaveString("5239")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 5239");
				contador++;
				
				/**
				 * 5240 - Atendimento>Recebimento Vale Compra temporário a partir do estado lista de casamento.
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5240")));
				contador++;
				
				/**
				 * 5241 - Atendimento>Recebimento Lista Casamento
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoListaCasamento, estadoRecListaCasamento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5241")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 5241");
				contador++;
				
				/**
				 * 5250 - Atendimento>Devolução Etiqueta Lista Casamento.
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoListaCasamento, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5250")));
				CSIDebug.println("Depois de instalar o estado 5250");
				contador++;
				
				/**
				 * 5254 - Atendimento>Venda Produto Financeiro - Inicia VendaGarantiaFinanceira.
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVendaProdutoFinanceiro, (MacroOperacao)cadastroEventos.busca(new ChaveString("5254")));
				CSIDebug.println("Depois de instalar o estado 5254");
				contador++;
				
				/**
				 * 5255 - Atendimento>Venda Produto Financeiro - Finalizar dados Venda Produto Financeiro.
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaProdutoFinanceiro, estadoRecebimentoGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("5255")));
				CSIDebug.println("Depois de instalar o estado 5255");
				contador++;
				
				/**
				 * 5249 Recebimento Lista Casamento, imprimir lista casamento
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoListaCasamento, estadoRecListaCasamento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5249")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 5249");
				contador++;
				
				/**
				 * 5248 - Atendimento>Vale Compra: Troca temporária>Devolução Etiqueta
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5248")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 5248");
				contador++;
				
				/**
				 * 5251 - Atendimento>Iniciar Lista Casamento.
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5251")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 5251");
				contador++;
				
				/**
				 * 5252 - Atendimento>Troca temporária> Inicia
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoListaCasamento, estadoRecListaCasamento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5252")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 5252");
				contador++;
				
				/**
				 * 5253 - Atendimento>Imprime Lista casamento [REC_LISTA]
				 */
				estMacro[contador] = new EstadoMacroOperacao(estadoListaCasamento, estadoRecListaCasamento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5253")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				CSIDebug.println("Depois de instalar o estado 5253");
				contador++;
								
				/*atendimento>prevenda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel,(MacroOperacao) cadastroEventos.busca(new ChaveString("3069")));
				contador++;

				/*atendimento>REC_LIST_CASAMENTO::vale_produto>valor_recebido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoRecListaCasamento,(MacroOperacao) cadastroEventos.busca(new ChaveString("5016")));
				contador++;

				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel,(MacroOperacao) cadastroEventos.busca(new ChaveString("5013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;

				/*atendimento>pausa coupomnaofiscal*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5025")));
				contador++;

				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoRecListaCasamento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5094")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2026")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5100")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5104")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoRecListaCasamento,(MacroOperacao) cadastroEventos.busca(new ChaveString("7085")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecListaCasamento, estadoDisponivel,(MacroOperacao) cadastroEventos.busca(new ChaveString("5099")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;


				CSIDebug.println("contador = " + " " +contador);
				
				
				/*Fim inicializacao*/
				
				/* percorre o vetor de estados */
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				
				for (int i =0; i < estMacro.length; i++) {
					
					try {
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						
						macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString(estadoMacroOperacao.getMacroOperacao().getChaveString()));
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						
						estadoMacroOperacao.setEstadoAtual(estMacro[i].getEstadoAtual());
						
						if(!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
												
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
						
						cadastroEstados.atualiza(estadoMacroOperacao);
						
						CSIDebug.println("Alterando o estado macro operacao " + i);

					} catch (ExcecaoObjetoInexistente e) {
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println("Incluindo o estado macro operacao " + i);
					}
				}
				
				/*Fim Transacao*/
				CSIDebug.println("\tcommitando");
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
			
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");
	}
	
}
