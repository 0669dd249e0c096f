package com.fensaro.services.installComponent.altsa;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class InstaladorBaseOperacoesPDVALTSA extends InstaladorBaseOperacoesPDV {

	public void instalarTeclas() throws ExcecaoErroCAD {
		CSIDebug.println("Instalando teclas do PDV...");
		
		Tecla tecla[] = criarTeclas();
			
		try {
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroTecla cadTeclas =getConcentrador().getCadastroTecla();
		
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			/*
			 * Estados do PDV
			 */
			EstadoPDV estadoFechado= new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
			EstadoPDV estadoAberto=new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
			EstadoPDV estadoDisponivel=new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
			EstadoPDV estadoPausa=new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
			EstadoPDV estadoConsultaDeDisponivel=new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");		
			EstadoPDV estadoConsultaDaVenda=new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");		
			EstadoPDV estadoConsultaDeFechado=new EstadoPDV("CONSULTA_FECHADO",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");		
			EstadoPDV estadoConsultaDeFechadoParcial=new EstadoPDV("CONSULTA_FECHADO_PARCIAL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");		
			EstadoPDV estadoVenda=new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");		
			EstadoPDV estadoSubTotal=new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoRecebimento=new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");		
			EstadoPDV estadoCancelamentoQualquerItem= new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoResgateVenda =new EstadoPDV("RESGATE_VENDA","","");			
			EstadoPDV estadoResgatePedido =new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");			
			EstadoPDV estadoSubTotalPedido=new EstadoPDV("SUBTOTAL_PEDIDOS",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoCancelamentoPedido= new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoRecebCreditoDigital =new EstadoPDV("RECEB_CREDITO_DIGITAL",MensagensPDV.getDescricao("ENOP08"),"");
			EstadoPDV estadoResgatePedidoSDI =new EstadoPDV("RESGATE_PEDIDO_SDI",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");	
			EstadoPDV estadoSubTotalPedidoSDI=new EstadoPDV("SUBTOTAL_PEDIDOS_SDI",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoRecebPagtoCB =new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");		
			EstadoPDV estadoPagamentoTitulo =new EstadoPDV("PAGAMENTO_TITULO",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");		
			EstadoPDV estadoRecebPagamentoTitulo =new EstadoPDV("RECEBIMENTO_PAGTO_TITULO",MensagensPDV.getDescricao("ENOP08"),"");		
			EstadoPDV estadoSubTotalPagamentoTitulo =new EstadoPDV("SUBTOT_PAGTO_TITULO",MensagensPDV.getDescricao("SUB01"),"");		
			new EstadoPDV("CANC_PAGTO_TITULO",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");		
			EstadoPDV estadoPagamentoCrediario = new EstadoPDV("PAGTO_CREDIARIO",MensagensPDV.getDescricao("PDV378"),"");
			EstadoPDV estadoRecebimentoCrediario = new EstadoPDV("REC_PAGTO_CREDIARIO",MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");	
			EstadoPDV estadoVendaGarantia=new EstadoPDV("VENDA_GARANTIA","","");
			EstadoPDV estadoVendaProdutoFinanceiro=new EstadoPDV("VENDA_PRODUTO_FINANCEIRO","","");
			EstadoPDV estadoRecebimentoGarantia=new EstadoPDV("RECEBIMENTO_GARANTIA",MensagensPDV.getDescricao("ENOP08"),"");
			EstadoPDV estadoDisponivelPendente=new EstadoPDV("DISPONIVEL_PENDENTE",MensagensPDV.getDescricao("PDV16"),"");
			EstadoPDV estadoRecebimentoPendente=new EstadoPDV("RECEBIMENTO_PAGTO_PENDENTE",MensagensPDV.getDescricao("ENOP08"),"");
			EstadoPDV estadoRecebimentoOperacaoAvulsa=new EstadoPDV("RECEBIMENTO_OPERACAO_AVULSA",MensagensPDV.getDescricao("ENOP08"),"");
			EstadoPDV estadoTroca=new EstadoPDV("TROCA",MensagensPDV.getDescricao("PDV476"),"ZZZZZZZZZZZZZZ");		
			EstadoPDV estadoEmissao=new EstadoPDV("EMISSAO",MensagensPDV.getDescricao("PDV83"),"ZZZZZZZZZZZZZZZZ");		
			EstadoPDV estadoCompraVale=new EstadoPDV("COMPRA_VALE", MensagensPDV.getDescricao("PDV592"),"ZZZZZZZZZZZZZZZZ");
			EstadoPDV estadoRecebCompraVale= new EstadoPDV("REC_COMPRA_VALE",MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
			EstadoPDV estadoListaCasamento= new EstadoPDV("ESTADO_LISTA_CASAMENTO",MensagensPDV.getDescricao("PDV592"),"ZZZZZZZZZZZZZZZZ");
			EstadoPDV estadoRecListaCasamento= new EstadoPDV("ESTADO_REC_LISTA_CASAMENTO",MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
			new EstadoPDV("ESTADO_CANC_SENSIBILIZACAO_TROCA","","");
			/*
			 * Macro-operações do PDV
			 */
			
			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			EstadoMacroOperacao est1 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5000"));			
			CSIDebug.println("Recuperei est1");
			EstadoMacroOperacao est2=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5001"));			
			CSIDebug.println("Recuperei est2");
			EstadoMacroOperacao est9=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5002"));			
			CSIDebug.println("Recuperei est9");
			EstadoMacroOperacao est10=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5003"));			
			CSIDebug.println("Recuperei est10");			
			EstadoMacroOperacao est3=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5004"));			
			CSIDebug.println("Recuperei est3");
			EstadoMacroOperacao est3ccrd=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5101"));			
			CSIDebug.println("Recuperei est3ccrd");			
			EstadoMacroOperacao est4=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5005"));			
			CSIDebug.println("Recuperei est4");
			EstadoMacroOperacao est22=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5006"));			
			CSIDebug.println("Recuperei est22");
			EstadoMacroOperacao est119=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5070"));			
			CSIDebug.println("Recuperei est119");
			EstadoMacroOperacao est119_3 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"50703"));			
			CSIDebug.println("Recuperei est119_3");
			EstadoMacroOperacao est120=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"5071"));			
			CSIDebug.println("Recuperei est120");
			EstadoMacroOperacao est05=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"5008"));			
			CSIDebug.println("Recuperei est05");
			EstadoMacroOperacao est122=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,"5009"));			
			CSIDebug.println("Recuperei est122");
			EstadoMacroOperacao est121=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"5072"));			
			CSIDebug.println("Recuperei est121");
			EstadoMacroOperacao est130=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido,"5011"));			
			CSIDebug.println("Recuperei est130");
			EstadoMacroOperacao est123=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5082"));			
			CSIDebug.println("Recuperei est123");
			
			EstadoMacroOperacao est124=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedidoSDI,"5071"));			
			CSIDebug.println("Recuperei est124");
			EstadoMacroOperacao est125=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedidoSDI,"5072"));			
			CSIDebug.println("Recuperei est125");
			EstadoMacroOperacao est126=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedidoSDI,"5008"));			
			CSIDebug.println("Recuperei est126");
			EstadoMacroOperacao est127=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidoSDI,"5009"));			
			CSIDebug.println("Recuperei est127");
			EstadoMacroOperacao est128=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidoSDI,"5011"));			
			CSIDebug.println("Recuperei est128");
					
			EstadoMacroOperacao est11=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5007"));			
			CSIDebug.println("Recuperei est11");
			EstadoMacroOperacao est5=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5008"));			
			CSIDebug.println("Recuperei est5");
			EstadoMacroOperacao est6=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"5009"));			
			CSIDebug.println("Recuperei est6");
			EstadoMacroOperacao est7_9 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5084"));			
			CSIDebug.println("Recuperei est7_9");
			EstadoMacroOperacao est12=	repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5010"));			
			CSIDebug.println("Recuperei est12");
			EstadoMacroOperacao estResg1=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5076"));			
			CSIDebug.println("Recuperei estResg1");
			EstadoMacroOperacao estResg2 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda,"5077"));			
			CSIDebug.println("Recuperei estResg2");
			EstadoMacroOperacao estResg3 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda,"5078"));			
			CSIDebug.println("Recuperei estResg3");
			EstadoMacroOperacao est13=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"5011"));			
			CSIDebug.println("Recuperei est13");
			EstadoMacroOperacao est18=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5012"));			
			CSIDebug.println("Recuperei est18");
			EstadoMacroOperacao est18_1=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5012"));			
			CSIDebug.println("Recuperei est18");
			EstadoMacroOperacao est95=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5016"));			
			CSIDebug.println("Recuperei est95");	
			EstadoMacroOperacao est7_0=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5013"));			
			CSIDebug.println("Recuperei est7");
			EstadoMacroOperacao est7ccred=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5102"));			
			CSIDebug.println("Recuperei est7ccred");
			EstadoMacroOperacao est14=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5014"));			
			CSIDebug.println("Recuperei est14");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5015"));			
			CSIDebug.println("Recuperei est15");
			EstadoMacroOperacao est31 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5021"));			
			CSIDebug.println("Recuperei est31");
			EstadoMacroOperacao est32=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5022"));			
			CSIDebug.println("Recuperei est32");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5017"));			
			CSIDebug.println("Recuperei est34");
			EstadoMacroOperacao est35=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5019"));			
			CSIDebug.println("Recuperei est35");
			EstadoMacroOperacao est36=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5067"));			
			CSIDebug.println("Recuperei est36");
			EstadoMacroOperacao est20 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5093"));			
			CSIDebug.println("Recuperei est20");
			EstadoMacroOperacao est21 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5094"));			
			CSIDebug.println("Recuperei est21");
			EstadoMacroOperacao est16=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5081"));			
			CSIDebug.println("Recuperei est16");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"2026"));			
			CSIDebug.println("Recuperei est8");
			EstadoMacroOperacao est30=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5056"));			
			CSIDebug.println("Recuperei est30");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"2521"));			
			CSIDebug.println("Recuperei est30_camp");
			EstadoMacroOperacao est66=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5056"));			
			CSIDebug.println("Recuperei est66");
			EstadoMacroOperacao est67=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5056"));			
			CSIDebug.println("Recuperei est67");			
			EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5057"));			
			CSIDebug.println("Recuperei est51");
			EstadoMacroOperacao est52 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5057"));			
			CSIDebug.println("Recuperei est52");
			EstadoMacroOperacao est53=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5057"));			
			CSIDebug.println("Recuperei est53");
			EstadoMacroOperacao est33=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5058"));			
			CSIDebug.println("Recuperei est33");		
			EstadoMacroOperacao est59=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5058"));			
			CSIDebug.println("Recuperei est59");	
			EstadoMacroOperacao est58=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5058"));			
			CSIDebug.println("Recuperei est58");	
			EstadoMacroOperacao est37=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5059"));			
			CSIDebug.println("Recuperei est37");		
            EstadoMacroOperacao est38=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5059"));			
			CSIDebug.println("Recuperei est38");
			EstadoMacroOperacao est39=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5059"));			
			CSIDebug.println("Recuperei est39");
			EstadoMacroOperacao est40=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"5059"));			
			CSIDebug.println("Recuperei est40");
            EstadoMacroOperacao est172 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"5059"));			
			CSIDebug.println("Recuperei est172");	
			EstadoMacroOperacao est54 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5040"));			
			CSIDebug.println("Recuperei est54");
			EstadoMacroOperacao est43=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5041"));			
			CSIDebug.println("Recuperei est43");
			EstadoMacroOperacao est44=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5042"));			
			CSIDebug.println("Recuperei est44");
			EstadoMacroOperacao est47=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5043"));			
			CSIDebug.println("Recuperei est47");		
			EstadoMacroOperacao est48=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"5044"));			
			CSIDebug.println("Recuperei est48");
			EstadoMacroOperacao est49=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"5007"));			
			CSIDebug.println("Recuperei est49");
			EstadoMacroOperacao est50 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"5045"));			
			CSIDebug.println("Recuperei est50");		
			EstadoMacroOperacao est45 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5046"));			
			CSIDebug.println("Recuperei est45");		
			EstadoMacroOperacao est46=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5047"));			
			CSIDebug.println("Recuperei est46");
			EstadoMacroOperacao est46_gar=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"4519"));			
			CSIDebug.println("Recuperei est46");
			EstadoMacroOperacao est23=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"5049"));			
			CSIDebug.println("Recuperei est23");
			EstadoMacroOperacao est23_1=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeFechadoParcial,"5111"));			
			CSIDebug.println("Recuperei est23_1");
			EstadoMacroOperacao est23_0=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeFechado,"5103"));			
			CSIDebug.println("Recuperei est23_0");
			EstadoMacroOperacao est25 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5048"));			
			CSIDebug.println("Recuperei est25");
			EstadoMacroOperacao est25_0 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5048"));			
			EstadoMacroOperacao est25_2 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5048"));			
			EstadoMacroOperacao est25_1 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeFechado,"5197"));			
			EstadoMacroOperacao est26 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5048"));			
			CSIDebug.println("Recuperei est26");
			EstadoMacroOperacao est27=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"5051"));			
			CSIDebug.println("Recuperei est27");		
			EstadoMacroOperacao est28=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"5050"));			
			CSIDebug.println("Recuperei est28");
			EstadoMacroOperacao est28_Parc=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeFechadoParcial,"5110"));			
			CSIDebug.println("Recuperei est28_Parc");
			EstadoMacroOperacao est29=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"5052"));			
			CSIDebug.println("Recuperei est29");
			EstadoMacroOperacao est96=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"5053"));			
			CSIDebug.println("Recuperei est96");
			EstadoMacroOperacao est97=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"5053"));			
			CSIDebug.println("Recuperei est97");	
			EstadoMacroOperacao est98 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeFechadoParcial,"5053"));			
			CSIDebug.println("Recuperei est98");
			EstadoMacroOperacao est98_1 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeFechado,"5053"));			
			CSIDebug.println("Recuperei est98_1");
			EstadoMacroOperacao est65=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5054"));			
			CSIDebug.println("Recuperei est65");	
			EstadoMacroOperacao est69=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5027"));			
			CSIDebug.println("Recuperei est69");
			EstadoMacroOperacao  est70 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5055"));			
			CSIDebug.println("Recuperei est70");	
			EstadoMacroOperacao  est55=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5060"));			
			CSIDebug.println("Recuperei est55");
			EstadoMacroOperacao  est56 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"5061"));			
			CSIDebug.println("Recuperei est56");	
			EstadoMacroOperacao  est99=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5062"));			
			CSIDebug.println("Recuperei est99");
			EstadoMacroOperacao  est100=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5063"));			
			CSIDebug.println("Recuperei est100");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7064"));			
			CSIDebug.println("Recuperei est144");
			EstadoMacroOperacao  est147=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5065"));			
			CSIDebug.println("Recuperei est147");
			EstadoMacroOperacao  est148=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5065"));			
			CSIDebug.println("Recuperei est148");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5066"));			
			CSIDebug.println("Recuperei est149");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"5068"));			
			CSIDebug.println("Recuperei est150");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5018"));			
			CSIDebug.println("Recuperei est153");
			EstadoMacroOperacao  est154 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5069"));			
			CSIDebug.println("Recuperei est154");
			EstadoMacroOperacao  est5689 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5689"));			
			CSIDebug.println("Recuperei est5689");	
			
			EstadoMacroOperacao  est155 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5030"));			
			CSIDebug.println("Recuperei est155");
			
			EstadoMacroOperacao  est156 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5016"));			
			CSIDebug.println("Recuperei est156");
			
			EstadoMacroOperacao  est157 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5013"));			
			CSIDebug.println("Recuperei est157");
			
			EstadoMacroOperacao  est158 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5014"));			
			CSIDebug.println("Recuperei est158");
			
			
			EstadoMacroOperacao  est159 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5015"));			
			CSIDebug.println("Recuperei est159");
			
			
			EstadoMacroOperacao  est160 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5021"));			
			CSIDebug.println("Recuperei est160");
			
			
			EstadoMacroOperacao  est161 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5022"));			
			CSIDebug.println("Recuperei est161");
			
			
			EstadoMacroOperacao  est162 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5023"));			
			CSIDebug.println("Recuperei est162");
			
			
			EstadoMacroOperacao  est163=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5067"));			
			CSIDebug.println("Recuperei est163");
						
			EstadoMacroOperacao  est164 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5093"));			
			CSIDebug.println("Recuperei est164");
			
			EstadoMacroOperacao  est164P =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5093"));			
			CSIDebug.println("Recuperei est164P");
			
			EstadoMacroOperacao  est165 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5017"));			
			CSIDebug.println("Recuperei est165");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5018"));			
			CSIDebug.println("Recuperei est166");
			
			EstadoMacroOperacao  est167 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5019"));			
			CSIDebug.println("Recuperei est167");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5020"));			
			CSIDebug.println("Recuperei est168");
		
			EstadoMacroOperacao  est169 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5028"));			
			CSIDebug.println("Recuperei est169");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5012"));			
			CSIDebug.println("Recuperei est170");
			
			EstadoMacroOperacao  est170CP=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5099"));			
			CSIDebug.println("Recuperei est170CP");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"5079"));			
			CSIDebug.println("Recuperei est171");
			
			EstadoMacroOperacao  est171CB=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5080"));			
			CSIDebug.println("Recuperei est171CB");
			EstadoMacroOperacao  est172CB=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5013"));			
			CSIDebug.println("Recuperei est172CB");
			EstadoMacroOperacao  est173CB =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5014"));			
			CSIDebug.println("Recuperei est173CB");
			EstadoMacroOperacao  est174CB=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5021"));			
			CSIDebug.println("Recuperei est174CB");
			EstadoMacroOperacao  est175CB=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5022"));			
			CSIDebug.println("Recuperei est175CB");
			EstadoMacroOperacao  est176CB =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5016"));			
			CSIDebug.println("Recuperei est176CB");
			EstadoMacroOperacao  est177CB=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"5030"));			
			CSIDebug.println("Recuperei est177CB");
			EstadoMacroOperacao  est172PP =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5085"));			
			CSIDebug.println("Recuperei est172PP");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5025"));			
			CSIDebug.println("Recuperei est178");
			EstadoMacroOperacao  est95recG=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5016"));			
			CSIDebug.println("Recuperei est95recG");
			EstadoMacroOperacao  est7recG=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5013"));			
			CSIDebug.println("Recuperei est7recG");
			EstadoMacroOperacao  est14recG =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5014"));			
			CSIDebug.println("Recuperei est14recG");
			EstadoMacroOperacao  est15recG =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5015"));			
			CSIDebug.println("Recuperei est15recG");
			EstadoMacroOperacao  est31recG =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5021"));			
			CSIDebug.println("Recuperei est31recG");
			EstadoMacroOperacao  est32recG =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5022"));			
			CSIDebug.println("Recuperei est32recG");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5018"));			
			CSIDebug.println("Recuperei est153recG");
			EstadoMacroOperacao  est192recG =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5099"));			
			CSIDebug.println("Recuperei est192recG");
								
			EstadoMacroOperacao  est193recG =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5093"));
			EstadoMacroOperacao  est195recG =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5104"));		
			
			EstadoMacroOperacao  est106 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"3066"));			
			CSIDebug.println("Recuperei est106");
			EstadoMacroOperacao  est107=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTitulo,"3067"));			
			CSIDebug.println("Recuperei est107");
			EstadoMacroOperacao  est1070=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTitulo,"3076"));			
			CSIDebug.println("Recuperei est1070");
			EstadoMacroOperacao  est1080=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"3079"));			
			CSIDebug.println("Recuperei est1080");
			EstadoMacroOperacao  est115=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTitulo,"3069"));			
			CSIDebug.println("Recuperei est115");
			EstadoMacroOperacao  est95_0 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5016"));			
			CSIDebug.println("Recuperei est95_0");
			EstadoMacroOperacao  est18_0 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5012"));			
			CSIDebug.println("Recuperei est18_0");
			EstadoMacroOperacao  est108 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"3078"));			
			CSIDebug.println("Recuperei est108");
			EstadoMacroOperacao  est131=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTitulo,"3077"));			
			CSIDebug.println("Recuperei est131");
			EstadoMacroOperacao  est7=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5013"));			
			CSIDebug.println("Recuperei est7_0");
			EstadoMacroOperacao  est14_0 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5014"));			
			CSIDebug.println("Recuperei est14_0");
			EstadoMacroOperacao  est15_0 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5015"));			
			CSIDebug.println("Recuperei est15_0");
			EstadoMacroOperacao  est113=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5017"));			
			CSIDebug.println("Recuperei est113");
			EstadoMacroOperacao  est31_0 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5021"));			
			CSIDebug.println("Recuperei est31_0");
			EstadoMacroOperacao  est32_0=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo,"5022"));			
			CSIDebug.println("Recuperei est32_0");
			EstadoMacroOperacao  est180 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"2066"));			
			CSIDebug.println("Recuperei est180");
			EstadoMacroOperacao  est181 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,"2068"));			
			CSIDebug.println("Recuperei est181");
			EstadoMacroOperacao  est182 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,"2067"));			
			CSIDebug.println("Recuperei est182");
			EstadoMacroOperacao est183=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5013"));			
			CSIDebug.println("Recuperei est183");
			
			EstadoMacroOperacao  est184 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5030"));			
			CSIDebug.println("Recuperei est184");
			EstadoMacroOperacao  est185 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5016"));			
			CSIDebug.println("Recuperei est185");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5012"));			
			CSIDebug.println("Recuperei est186");
			EstadoMacroOperacao  est187 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5014"));			
			CSIDebug.println("Recuperei est187");
			EstadoMacroOperacao  est188 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"5021"));			
			CSIDebug.println("Recuperei est188");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5095"));			
			CSIDebug.println("Recuperei est189");
			EstadoMacroOperacao  est190 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5098"));			
			CSIDebug.println("Recuperei est190");
			EstadoMacroOperacao  est191 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5096"));			
			CSIDebug.println("Recuperei est191");
			EstadoMacroOperacao  est192=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5099"));			
			CSIDebug.println("Recuperei est192");
			EstadoMacroOperacao  est193 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5039"));			
			CSIDebug.println("Recuperei est193");
			EstadoMacroOperacao  est194 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5024"));	
			CSIDebug.println("Recuperei est194");
			
			EstadoMacroOperacao  est195 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"6000"));	
			CSIDebug.println("Recuperei est195");	
			
			EstadoMacroOperacao  est196 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5073"));	
			CSIDebug.println("Recuperei est196");	
			
			EstadoMacroOperacao  est197 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoPedido,"5074"));	
			CSIDebug.println("Recuperei est197");	
			
			EstadoMacroOperacao  est_dev =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoPedido,"4444"));	
			CSIDebug.println("Recuperei est_dev");		
			
			EstadoMacroOperacao  est197_dev =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5073"));	
			CSIDebug.println("Recuperei est197_dev");		
			
			
			EstadoMacroOperacao  est198 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"6001"));	
			CSIDebug.println("Recuperei est198");		
			
			EstadoMacroOperacao  est199 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoPedido,"5075"));	
			CSIDebug.println("Recuperei est199");		
			
			EstadoMacroOperacao  est200 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5024"));	
			CSIDebug.println("Recuperei est200");		
			
			EstadoMacroOperacao  est201 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5086"));	
			CSIDebug.println("Recuperei est201");
			
			EstadoMacroOperacao  est202 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"6002"));	
			CSIDebug.println("Recuperei est202");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"6002"));	
			CSIDebug.println("Recuperei est202_p");
			
			EstadoMacroOperacao  est203 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaGarantia,"6003"));	
			CSIDebug.println("Recuperei est203");
			
			EstadoMacroOperacao  est204 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaGarantia,"6004"));	
			CSIDebug.println("Recuperei est204");		
			EstadoMacroOperacao  est204p =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"3333"));	
			CSIDebug.println("Recuperei est204p");
			
			EstadoMacroOperacao  est205 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaGarantia,"6005"));	
			CSIDebug.println("Recuperei est205");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"6010"));	
			CSIDebug.println("Recuperei est206");				
				
			EstadoMacroOperacao  est207 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5089"));		
			
			EstadoMacroOperacao  est208 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5088"));	
			CSIDebug.println("Recuperei est208");
			
			EstadoMacroOperacao  est508 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5508"));	
			CSIDebug.println("Recuperei est508");	
			
			EstadoMacroOperacao  est509 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5509"));	
			CSIDebug.println("Recuperei est509");	
			
			EstadoMacroOperacao  est510 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5510"));	
			CSIDebug.println("Recuperei est510");	
			
			EstadoMacroOperacao  est510Pend =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"5510"));	
			CSIDebug.println("Recuperei est510Pend");	
			
			EstadoMacroOperacao  est209 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"3333"));	
			CSIDebug.println("Recuperei est209");
			EstadoMacroOperacao  est210 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"5004"));	
			CSIDebug.println("Recuperei est210");
			EstadoMacroOperacao  est211 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"3334"));	
			CSIDebug.println("Recuperei est211");
			EstadoMacroOperacao  est212 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"3335"));	
			CSIDebug.println("Recuperei est212");
			EstadoMacroOperacao  est213 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"3336"));	
			CSIDebug.println("Recuperei est213");
			EstadoMacroOperacao  est214 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5013"));	
			CSIDebug.println("Recuperei est214");
			EstadoMacroOperacao  est214_1 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"7086"));	
			CSIDebug.println("Recuperei est214");
			EstadoMacroOperacao  est214_garAv =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"7086"));	
			CSIDebug.println("Recuperei est214");
			EstadoMacroOperacao  est214_recbLC =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"7086"));	
			CSIDebug.println("Recuperei est214_recbLC");
			EstadoMacroOperacao  est214_credDg =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"7086"));	
			CSIDebug.println("Recuperei est214_credDg");
			
			EstadoMacroOperacao  est215 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5014"));	
			CSIDebug.println("Recuperei est215");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5015"));	
			CSIDebug.println("Recuperei est216");
			EstadoMacroOperacao  est217 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5021"));	
			CSIDebug.println("Recuperei est217");
			EstadoMacroOperacao  est218 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5022"));	
			CSIDebug.println("Recuperei est218");
			EstadoMacroOperacao  est219 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5023"));	
			CSIDebug.println("Recuperei est219");
			
			EstadoMacroOperacao  est220 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"2066"));	
			CSIDebug.println("Recuperei est220");
			EstadoMacroOperacao  est221 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"3333"));	
			CSIDebug.println("Recuperei est221");
			EstadoMacroOperacao  est222 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"3336"));	
			CSIDebug.println("Recuperei est222");
			EstadoMacroOperacao  est223 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"5028"));	
			CSIDebug.println("Recuperei est223");
			EstadoMacroOperacao  est224 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"3333"));	
			CSIDebug.println("Recuperei est224");			
												
			EstadoMacroOperacao  est173=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7082"));	
			CSIDebug.println("Recuperei est173");
			EstadoMacroOperacao  est174=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7083"));	
			CSIDebug.println("Recuperei est174");
			EstadoMacroOperacao  est175=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7084"));	
			CSIDebug.println("Recuperei est175");
			EstadoMacroOperacao  est176=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7087"));	
			CSIDebug.println("Recuperei est176");
			EstadoMacroOperacao  est177=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoEmissao,"7090"));	
			CSIDebug.println("Recuperei est177");			
			EstadoMacroOperacao  est1771=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7090"));	
			CSIDebug.println("Recuperei est1771");				
			
			EstadoMacroOperacao  est225=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5029"));	
			CSIDebug.println("Recuperei est225");	
			EstadoMacroOperacao  est227=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"5031"));	
			CSIDebug.println("Recuperei est227");	
			EstadoMacroOperacao  est228=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"5029"));	
			CSIDebug.println("Recuperei est228");	
			EstadoMacroOperacao  est229=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"3333"));	
			CSIDebug.println("Recuperei est229");	
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"3334"));	
			CSIDebug.println("Recuperei est230");	
			EstadoMacroOperacao  est231 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5099"));	
			CSIDebug.println("Recuperei est231");	
			EstadoMacroOperacao  est232 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5087"));	
			CSIDebug.println("Recuperei est232");
			EstadoMacroOperacao  est233 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5090"));
			CSIDebug.println("Recuperei est233");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5091"));
			CSIDebug.println("Recuperei est234");
			EstadoMacroOperacao  estNovo234 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5191"));
			CSIDebug.println("Recuperei estNovo234");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"5091"));
			CSIDebug.println("Recuperei est234_p");
			
			EstadoMacroOperacao  estNovo234_p =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"5191"));
			CSIDebug.println("Recuperei estNovo234_p");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5100"));
			CSIDebug.println("Recuperei est234CP");
			EstadoMacroOperacao  est234CPNovo =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5104"));
			CSIDebug.println("Recuperei est234CPNovo");			
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5100"));
			CSIDebug.println("Recuperei est234GC");
			
			EstadoMacroOperacao  est234recP =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"3333"));
			CSIDebug.println("Recuperei est234recP");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5100"));
			CSIDebug.println("Recuperei est193recP");
			
			EstadoMacroOperacao  est193recPNovo =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5104"));
			CSIDebug.println("Recuperei est193recP");
			
			EstadoMacroOperacao  est236 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCompraVale,"6012"));	
			CSIDebug.println("Recuperei est236");	
			EstadoMacroOperacao  est237 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCompraVale,"6013"));	
			CSIDebug.println("Recuperei est237");	
			EstadoMacroOperacao  est238= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"6014"));
			CSIDebug.println("Recuperei est238");	
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5016"));
			CSIDebug.println("Recuperei est239");	
		
			EstadoMacroOperacao  est240= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5013"));
			CSIDebug.println("Recuperei est240");	
			
			EstadoMacroOperacao  est240_1= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5013_1"));
			CSIDebug.println("Recuperei est240_1");
			
			EstadoMacroOperacao  est241= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5014"));
			CSIDebug.println("Recuperei est241");
			EstadoMacroOperacao  est242= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5015"));
			CSIDebug.println("Recuperei est242");
			EstadoMacroOperacao  est243= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5021"));
			CSIDebug.println("Recuperei est243");
			EstadoMacroOperacao  est244= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5022"));
			CSIDebug.println("Recuperei est244");
			EstadoMacroOperacao  est245 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5017"));
			CSIDebug.println("Recuperei est245");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale, "5019"));
			CSIDebug.println("Recuperei est246");			
			EstadoMacroOperacao  est248= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5023"));
			CSIDebug.println("Recuperei est248");
			
			EstadoMacroOperacao  est250= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5094"));
			CSIDebug.println("Recuperei est250");			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"2026"));
			CSIDebug.println("Recuperei est251");
			
			EstadoMacroOperacao  est252 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCompraVale,"3076"));	
			CSIDebug.println("Recuperei est252");
			
			EstadoMacroOperacao  est253= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"5099"));
			CSIDebug.println("Recuperei est253");
			EstadoMacroOperacao  est254= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"3339"));
			CSIDebug.println("Recuperei est254");
			EstadoMacroOperacao  est255= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"8015"));
			CSIDebug.println("Recuperei est255");
			EstadoMacroOperacao  est257 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"3334"));	
			CSIDebug.println("Recuperei est257");
			
			EstadoMacroOperacao  est258= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7085"));
			CSIDebug.println("Recuperei est258");	
			
			EstadoMacroOperacao  est258_gar= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"7085"));
			CSIDebug.println("Recuperei est258");	
			
			EstadoMacroOperacao  est260= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7086"));
			CSIDebug.println("Recuperei est260");	
			EstadoMacroOperacao  est260_1= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB,"7086"));
			CSIDebug.println("Recuperei est260_1");	
			
			EstadoMacroOperacao  est261= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"7085"));
			CSIDebug.println("Recuperei est261");					
			
			EstadoMacroOperacao  est262= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"7085"));
			CSIDebug.println("Recuperei est262");	
			
			EstadoMacroOperacao  est350= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"7085"));
			CSIDebug.println("Recuperei est350");	
			
			EstadoMacroOperacao  est263= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCompraVale,"7086"));
			CSIDebug.println("Recuperei est263");				
			
			EstadoMacroOperacao  est265= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"3337"));
			CSIDebug.println("Recuperei est265");				
			
			EstadoMacroOperacao  est266= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"7088"));
			CSIDebug.println("Recuperei est266");
			
			EstadoMacroOperacao  est267 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"7089"));
			CSIDebug.println("Recuperei est267");
			
			EstadoMacroOperacao  est270 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"5013"));
			CSIDebug.println("Recuperei est270");
			
			EstadoMacroOperacao  est271 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"5014"));
			CSIDebug.println("Recuperei est271");
			
			EstadoMacroOperacao  est271_1=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"5104"));
			CSIDebug.println("Recuperei est271_1");
			
			EstadoMacroOperacao  est272=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"5021"));
			CSIDebug.println("Recuperei est272");
			EstadoMacroOperacao  est273=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"5022"));
			CSIDebug.println("Recuperei est273");
			
			EstadoMacroOperacao  est274=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"5093"));
			CSIDebug.println("Recuperei est274");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"5100"));
			CSIDebug.println("Recuperei est275");
			
			EstadoMacroOperacao  est276 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"5099"));
			CSIDebug.println("Recuperei est276");
			
			EstadoMacroOperacao  est277 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5033"));
			CSIDebug.println("Recuperei est277");
			
			EstadoMacroOperacao  est278 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"8106"));
			CSIDebug.println("Recuperei est278");
			
			EstadoMacroOperacao  est279 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"8107"));
			CSIDebug.println("Recuperei est279");
			
			EstadoMacroOperacao  est280 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"7086"));
			CSIDebug.println("Recuperei est280");
			
			EstadoMacroOperacao  est281 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"8108"));
			CSIDebug.println("Recuperei est281");
			
			EstadoMacroOperacao  est282 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"8108"));
			CSIDebug.println("Recuperei est282");
			
			EstadoMacroOperacao  est283 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5034"));
			
			
			EstadoMacroOperacao  est284 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"8109"));
			CSIDebug.println("Recuperei est284");
			
			EstadoMacroOperacao  est285 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"8110"));
			CSIDebug.println("Recuperei est285");
			
			EstadoMacroOperacao  est286 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5092"));
			CSIDebug.println("Recuperei est286");
			
			
			
			EstadoMacroOperacao  estLiqPed =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5157"));
			CSIDebug.println("Recuperei estLiqPed");
			EstadoMacroOperacao  est287 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5038"));
			CSIDebug.println("Recuperei est287");
			
			
			
			EstadoMacroOperacao  estMenuFiscal =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5237"));
			CSIDebug.println("Recuperei estMenuFiscal");
			EstadoMacroOperacao  estMenuFiscalFechado =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5237"));
			CSIDebug.println("Recuperei estMenuFiscalFechado");
			EstadoMacroOperacao  estMenuFiscalPausa =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"5237"));
			CSIDebug.println("Recuperei estMenuFiscalPausa");
			EstadoMacroOperacao  estMenuFiscalFechadoParcial =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5237"));
			CSIDebug.println("Recuperei estMenuFiscalFechadoParcial");
			
			EstadoMacroOperacao  estInicioListaCasamento =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5238"));
			CSIDebug.println("Recuperei estInicioListaCamento");
			EstadoMacroOperacao  estListaCasamento =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5239"));
			CSIDebug.println("Recuperei estListaCamento");
			EstadoMacroOperacao  estVoltaListaCasamento =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5240"));
			CSIDebug.println("Recuperei estVoltaListaCasamento");
			
			EstadoMacroOperacao  estListaCasamentoAnlCredito =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5251"));
			CSIDebug.println("Recuperei estListaCasamentoRetiraProd");
			EstadoMacroOperacao  estListaCasamentoCredAssocProd =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5241"));
			CSIDebug.println("Recuperei estListaCasamentoCredAssocProd");
			EstadoMacroOperacao  estListaCasamentoCreditoOff =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5252"));
			CSIDebug.println("Recuperei estListaCasamentoCreditoOff");
			EstadoMacroOperacao  estListaCasamentoCreditoAssocProdOff =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5253"));
			CSIDebug.println("Recuperei estListaCasamentoCreditoAssocProdOff");
			
			EstadoMacroOperacao  estListaCasamentoRetiraProd =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5250"));
			CSIDebug.println("Recuperei estListaCasamentoRetiraProd");
			
			
			EstadoMacroOperacao  estSeguroProtecaoMais =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5254"));
			CSIDebug.println("Recuperei estSeguroProtecaoMais");
			
			EstadoMacroOperacao  estSeguroProtecaoMaisVenda =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaProdutoFinanceiro,"5255"));
			CSIDebug.println("Recuperei estSeguroProtecaoMaisVenda");
			
			
			EstadoMacroOperacao  estListaCasamentoVendaCredito =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5249"));
			CSIDebug.println("Recuperei estListaCasamentoVendaCredito");
			EstadoMacroOperacao  estListaCasamentoAnulacaoVendaCredito =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5248"));
			CSIDebug.println("Recuperei estListaCasamentoAnulacaoVendaCredito");
			
			EstadoMacroOperacao  estRecListaCasamentoDinheiro =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5013"));
			CSIDebug.println("Recuperei estRecListaCasamentoDinheiro");
			EstadoMacroOperacao  estRecListaCasamentoVolta =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"3069"));
			CSIDebug.println("Recuperei estRecListaCasamentoVolta");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5016"));
			CSIDebug.println("Recuperei estListaCasamentoRepete");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5025"));
			CSIDebug.println("Recuperei estListaCasamentoGenerico");
			EstadoMacroOperacao  estRecListaCasamentoCheque =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5014"));
			CSIDebug.println("Recuperei estListaCasamentoCheque");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5015"));
			CSIDebug.println("Recuperei estListaCasamentoChequePre");
			
			EstadoMacroOperacao  estRecListaCasamentoTefDebitoMagnetico =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5021"));
			CSIDebug.println("Recuperei estListaCasamentoTefDebitoMagnetico");
			EstadoMacroOperacao  estRecListaCasamentoTefCreditoMagnetico =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5022"));
			CSIDebug.println("Recuperei estListaCasamentoTefCreditoMagnetico");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5023"));
			CSIDebug.println("Recuperei estListaCasamentoCartaoOff");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5067"));
			CSIDebug.println("Recuperei estListaCasamentoTicketOnLine");
			
			EstadoMacroOperacao  estRecListaCasamentoTroca =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5093"));
			CSIDebug.println("Recuperei estListaCasamentoTroca");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5017"));
			CSIDebug.println("Recuperei estListaCasamentoConvenio");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5018"));
			CSIDebug.println("Recuperei estListaCasamentoMultiplicacao");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento, "5019")); 
			CSIDebug.println("Recuperei estListaCasamentoConvenioOnLine");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento, "5094")); 
			CSIDebug.println("Recuperei estListaCasamentoPlanoForma");			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"2026")); 
			CSIDebug.println("Recuperei estListaCasamentoTefPre");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5100")); 
			CSIDebug.println("Recuperei estListaCasamentoCartaoPresente1");
			
			EstadoMacroOperacao  estRecListaCasamentoNovoCartaoPresente =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5104"));
			CSIDebug.println("Recuperei estRecListaCasamentoNovoCartaoPresente");		
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"7085")); 
			CSIDebug.println("Recuperei estListaCasamentoClienteCrediario");
			
			
			EstadoMacroOperacao  estRecListaCasamentoCartaoPernambucanas =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecListaCasamento,"5099"));
			CSIDebug.println("Recuperei estListaCasamentoCartaoLoja");
			
			/*
			 * Macro Operacoes adicionais
			 */
			EstadoMacroOperacao  est302 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"6203"));	
			CSIDebug.println("Recuperei est302");	
			
			EstadoMacroOperacao  est307 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"6205"));	
			CSIDebug.println("Recuperei est307");	
			
			EstadoMacroOperacao  est307_1 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"6255"));	
			CSIDebug.println("Recuperei est307_1");	
			
			
			EstadoMacroOperacao  est305 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaProdutoFinanceiro,"6005"));	
			CSIDebug.println("Recuperei est205");
			
			EstadoMacroOperacao  est304 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaProdutoFinanceiro,"6204"));	
			CSIDebug.println("Recuperei est304");
			
			EstadoMacroOperacao  est306 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaProdutoFinanceiro,"6006"));	
			CSIDebug.println("Recuperei est306");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"6007"));	
			CSIDebug.println("Recuperei est6007");
						
			EstadoMacroOperacao  est7091 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7091"));	
			CSIDebug.println("Recuperei est7091");	
			
			/*
			 * Correlacionando as macroOperacoes a suas respectivas teclas
			 */
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
						
			tecla[0].incluiFluxoEstado(est1);
			tecla[8].incluiFluxoEstado(est2);
			tecla[6].incluiFluxoEstado(est9);
			tecla[7].incluiFluxoEstado(est10);
			tecla[11].incluiFluxoEstado(est265);
			tecla[0].incluiFluxoEstado(est3);
			
			
			tecla[0].incluiFluxoEstado(est4);
			tecla[4].incluiFluxoEstado(est4);
			
			tecla[17].incluiFluxoEstado(est22);
			tecla[2].incluiFluxoEstado(est5);
			tecla[21].incluiFluxoEstado(est5);			
			tecla[2].incluiFluxoEstado(est6);						
			tecla[5].incluiFluxoEstado(est11);
			tecla[1].incluiFluxoEstado(est12);
			tecla[1].incluiFluxoEstado(est7091);
			tecla[1].incluiFluxoEstado(est13);
			
			tecla[42].incluiFluxoEstado(estResg1);		      
			tecla[0].incluiFluxoEstado(estResg2);
			
			tecla[1].incluiFluxoEstado(estResg3);
			
			tecla[41].incluiFluxoEstado(est119);
			
			tecla[51].incluiFluxoEstado(est123);
			tecla[69].incluiFluxoEstado(est119_3);
			tecla[0].incluiFluxoEstado(est120);
			
			tecla[0].incluiFluxoEstado(est124);
			tecla[2].incluiFluxoEstado(est05);
			tecla[21].incluiFluxoEstado(est05);
			tecla[2].incluiFluxoEstado(est126);
			tecla[21].incluiFluxoEstado(est126);
			
			tecla[2].incluiFluxoEstado(est122);
			tecla[21].incluiFluxoEstado(est122);
			tecla[2].incluiFluxoEstado(est127);
			tecla[21].incluiFluxoEstado(est127);
			
			tecla[1].incluiFluxoEstado(est121);
			tecla[1].incluiFluxoEstado(est125);
			tecla[1].incluiFluxoEstado(est130);
			tecla[1].incluiFluxoEstado(est128);
			
			tecla[27].incluiFluxoEstado(est43);
			
			tecla[53].incluiFluxoEstado(est44);
			tecla[17].incluiFluxoEstado(est95);
			tecla[17].incluiFluxoEstado(est156);
			tecla[17].incluiFluxoEstado(est95recG);
			tecla[1].incluiFluxoEstado(est18);
			tecla[1].incluiFluxoEstado(est18_1);
			tecla[3].incluiFluxoEstado(est7);
			tecla[10].incluiFluxoEstado(est14);						
			tecla[22].incluiFluxoEstado(est31);
			tecla[23].incluiFluxoEstado(est32);
						
			tecla[38].incluiFluxoEstado(est20);
			
			tecla[44].incluiFluxoEstado(est35);
			tecla[12].incluiFluxoEstado(est36);
			tecla[46].incluiFluxoEstado(est21);
			
			tecla[3].incluiFluxoEstado(est7recG);
			tecla[10].incluiFluxoEstado(est14recG);						
			tecla[11].incluiFluxoEstado(est15recG);
			tecla[22].incluiFluxoEstado(est31recG);
			tecla[23].incluiFluxoEstado(est32recG);
			tecla[3].incluiFluxoEstado(est157);
			tecla[10].incluiFluxoEstado(est158);			
			tecla[11].incluiFluxoEstado(est159);
			tecla[22].incluiFluxoEstado(est160);
			tecla[23].incluiFluxoEstado(est161);
			tecla[25].incluiFluxoEstado(est162);
			
			tecla[13].incluiFluxoEstado(est165);

			tecla[38].incluiFluxoEstado(est164);
			
			tecla[38].incluiFluxoEstado(est164P);
			tecla[38].incluiFluxoEstado(est173);
			tecla[0].incluiFluxoEstado(est174);			
			tecla[2].incluiFluxoEstado(est175);
			tecla[7].incluiFluxoEstado(est176);
			tecla[0].incluiFluxoEstado(est177);			
			tecla[89].incluiFluxoEstado(est1771);
					
			
			tecla[44].incluiFluxoEstado(est167);
			tecla[12].incluiFluxoEstado(est163);

			tecla[19].incluiFluxoEstado(est155);
			tecla[28].incluiFluxoEstado(est155);
			
			
			
			tecla[3].incluiFluxoEstado(est7_0);
			tecla[10].incluiFluxoEstado(est14_0);						
			tecla[11].incluiFluxoEstado(est15_0);
			tecla[22].incluiFluxoEstado(est31_0);
			tecla[23].incluiFluxoEstado(est32_0);
			
			
			tecla[13].incluiFluxoEstado(est113);
			
			tecla[30].incluiFluxoEstado(est54);
			tecla[20].incluiFluxoEstado(est30);
			
			tecla[73].incluiFluxoEstado(est7_9);
			
			tecla[20].incluiFluxoEstado(est66);
			tecla[20].incluiFluxoEstado(est67);
			tecla[29].incluiFluxoEstado(est51);
			tecla[29].incluiFluxoEstado(est52);
			tecla[29].incluiFluxoEstado(est53);
			
			tecla[32].incluiFluxoEstado(est33);
			tecla[32].incluiFluxoEstado(est58);
			tecla[32].incluiFluxoEstado(est59);
			tecla[35].incluiFluxoEstado(est37);
			tecla[35].incluiFluxoEstado(est38);
			tecla[35].incluiFluxoEstado(est39);
			tecla[35].incluiFluxoEstado(est40);
			tecla[35].incluiFluxoEstado(est172);
			tecla[19].incluiFluxoEstado(est45);
			tecla[19].incluiFluxoEstado(est46);
			tecla[19].incluiFluxoEstado(est47);
			
			tecla[28].incluiFluxoEstado(est45);
			tecla[28].incluiFluxoEstado(est46);
			tecla[28].incluiFluxoEstado(est46_gar);
			tecla[28].incluiFluxoEstado(est47);
			
			
			tecla[1].incluiFluxoEstado(est48);
			tecla[5].incluiFluxoEstado(est49);
			tecla[0].incluiFluxoEstado(est50);
			tecla[28].incluiFluxoEstado(est50);
			
			
			
			tecla[0].incluiFluxoEstado(est23);
			tecla[0].incluiFluxoEstado(est23_0);
			tecla[0].incluiFluxoEstado(est23_1);
			tecla[18].incluiFluxoEstado(est25);
			tecla[18].incluiFluxoEstado(est25_0);
			tecla[18].incluiFluxoEstado(est25_2);
			tecla[1].incluiFluxoEstado(est25_1);
			tecla[18].incluiFluxoEstado(est26);
			tecla[0].incluiFluxoEstado(est27);
			tecla[1].incluiFluxoEstado(est28);
			
			tecla[1].incluiFluxoEstado(est28_Parc);
			tecla[1].incluiFluxoEstado(est29);
			
			tecla[5].incluiFluxoEstado(est96);
			
			tecla[5].incluiFluxoEstado(est98);
			tecla[5].incluiFluxoEstado(est98_1);
			tecla[5].incluiFluxoEstado(est97);
			
			tecla[43].incluiFluxoEstado(est154);
			tecla[92].incluiFluxoEstado(est65);
			tecla[34].incluiFluxoEstado(est70);
			tecla[98].incluiFluxoEstado(est69);
			
			tecla[31].incluiFluxoEstado(est55);
			tecla[31].incluiFluxoEstado(est56);
			tecla[37].incluiFluxoEstado(est99);
			tecla[37].incluiFluxoEstado(est100);
			tecla[39].incluiFluxoEstado(est147);
			tecla[39].incluiFluxoEstado(est148);
			
			
			tecla[45].incluiFluxoEstado(est169);
			
			tecla[88].incluiFluxoEstado(est307);
			tecla[47].incluiFluxoEstado(est307_1);
			tecla[3].incluiFluxoEstado(est172CB);
			tecla[87].incluiFluxoEstado(est171CB);
			tecla[10].incluiFluxoEstado(est173CB);						
			tecla[22].incluiFluxoEstado(est174CB);
			tecla[23].incluiFluxoEstado(est175CB);
			tecla[17].incluiFluxoEstado(est176CB);
			tecla[19].incluiFluxoEstado(est177CB);
			tecla[28].incluiFluxoEstado(est177CB);
			tecla[48].incluiFluxoEstado(est172PP);
			tecla[48].incluiFluxoEstado(est123);
			
			tecla[49].incluiFluxoEstado(est16);
			tecla[82].incluiFluxoEstado(est278);
			
			tecla[50].incluiFluxoEstado(est106);
			tecla[0].incluiFluxoEstado(est107);
			tecla[2].incluiFluxoEstado(est1070);
			tecla[21].incluiFluxoEstado(est1070);
			tecla[2].incluiFluxoEstado(est1080);
			tecla[21].incluiFluxoEstado(est1080);
			tecla[1].incluiFluxoEstado(est115);
			tecla[17].incluiFluxoEstado(est95_0);
			tecla[1].incluiFluxoEstado(est131);
			tecla[1].incluiFluxoEstado(est18_0);
			
			tecla[19].incluiFluxoEstado(est108);
			tecla[28].incluiFluxoEstado(est108);		    

			tecla[49].incluiFluxoEstado(est180);
			tecla[1].incluiFluxoEstado(est181);
			tecla[0].incluiFluxoEstado(est182);
			tecla[3].incluiFluxoEstado(est183);
			
			tecla[19].incluiFluxoEstado(est184);
			tecla[17].incluiFluxoEstado(est185);
			tecla[10].incluiFluxoEstado(est187);						
			tecla[22].incluiFluxoEstado(est188);
			
			tecla[52].incluiFluxoEstado(est190);
			
			tecla[52].incluiFluxoEstado(est281);
			tecla[52].incluiFluxoEstado(est282);
			tecla[53].incluiFluxoEstado(est191);			
						
			tecla[52].incluiFluxoEstado(est258);
			tecla[52].incluiFluxoEstado(est258_gar);
			
			tecla[54].incluiFluxoEstado(est192);
			tecla[54].incluiFluxoEstado(est192recG);
			tecla[38].incluiFluxoEstado(est193recG);
			tecla[71].incluiFluxoEstado(est195recG);
			tecla[54].incluiFluxoEstado(est170CP);
			tecla[55].incluiFluxoEstado(est193);
			tecla[55].incluiFluxoEstado(est287);
			tecla[102].incluiFluxoEstado(est194);
			tecla[90].incluiFluxoEstado(est195);
			tecla[56].incluiFluxoEstado(est277);
			tecla[57].incluiFluxoEstado(est196);
			tecla[0].incluiFluxoEstado(est197);
			
			tecla[70].incluiFluxoEstado(est_dev);
			tecla[70].incluiFluxoEstado(est197_dev);
			
			tecla[1].incluiFluxoEstado(est199);
			tecla[58].incluiFluxoEstado(est198);
			tecla[99].incluiFluxoEstado(est200);
			tecla[59].incluiFluxoEstado(est201);
			tecla[93].incluiFluxoEstado(est283);
			tecla[97].incluiFluxoEstado(est202);
			tecla[91].incluiFluxoEstado(est302);
			
			tecla[2].incluiFluxoEstado(est203);
			tecla[2].incluiFluxoEstado(est304);
			
			tecla[0].incluiFluxoEstado(est203);
			tecla[0].incluiFluxoEstado(est304);
			
			tecla[4].incluiFluxoEstado(est203);
			tecla[4].incluiFluxoEstado(est304);
						
			tecla[5].incluiFluxoEstado(est204);
			tecla[1].incluiFluxoEstado(est205);
			tecla[1].incluiFluxoEstado(est305);
			tecla[42].incluiFluxoEstado(est204p);
			tecla[94].incluiFluxoEstado(est207);
			tecla[62].incluiFluxoEstado(est208);
			
			
			
			tecla[96].incluiFluxoEstado(est508);
			tecla[60].incluiFluxoEstado(est509);
			tecla[100].incluiFluxoEstado(est510);
			tecla[100].incluiFluxoEstado(est510Pend);
			
			
			tecla[42].incluiFluxoEstado(est209);
			tecla[42].incluiFluxoEstado(est221);
			tecla[42].incluiFluxoEstado(est224);		
			tecla[0].incluiFluxoEstado(est210);
			
			tecla[65].incluiFluxoEstado(est260);
			tecla[65].incluiFluxoEstado(est260_1);
			tecla[42].incluiFluxoEstado(est211);
				
			tecla[49].incluiFluxoEstado(est220);
			tecla[45].incluiFluxoEstado(est223);			
			tecla[1].incluiFluxoEstado(est222);	
			tecla[2].incluiFluxoEstado(est212);
			tecla[1].incluiFluxoEstado(est213);
			
			tecla[3].incluiFluxoEstado(est214);
			tecla[10].incluiFluxoEstado(est215);
			
			tecla[22].incluiFluxoEstado(est217);
			tecla[23].incluiFluxoEstado(est218);
			tecla[25].incluiFluxoEstado(est219);
			
			tecla[101].incluiFluxoEstado(est225);
			
			tecla[3].incluiFluxoEstado(est270);
			tecla[10].incluiFluxoEstado(est271);
			tecla[22].incluiFluxoEstado(est272);
			tecla[23].incluiFluxoEstado(est273);
			
			tecla[65].incluiFluxoEstado(est280);
			tecla[38].incluiFluxoEstado(est274);
			tecla[54].incluiFluxoEstado(est276);
			tecla[71].incluiFluxoEstado(est271_1);
			
			tecla[1].incluiFluxoEstado(est227);
			
			tecla[101].incluiFluxoEstado(est228);
			tecla[42].incluiFluxoEstado(est229);
			tecla[54].incluiFluxoEstado(est231);
			tecla[25].incluiFluxoEstado(est232);
			tecla[13].incluiFluxoEstado(est233);
			
			
			tecla[33].incluiFluxoEstado(est286);
			
			
			
			tecla[71].incluiFluxoEstado(estNovo234);
			tecla[71].incluiFluxoEstado(estNovo234_p);
			tecla[42].incluiFluxoEstado(est234recP);
			
			tecla[71].incluiFluxoEstado(est234CPNovo);
			
			tecla[0].incluiFluxoEstado(est236);
			tecla[1].incluiFluxoEstado(est237);
			tecla[2].incluiFluxoEstado(est252);
		
			
			tecla[52].incluiFluxoEstado(est261);
			tecla[52].incluiFluxoEstado(est262);
			tecla[52].incluiFluxoEstado(est350);	    
		    tecla[1].incluiFluxoEstado(est238);	
			tecla[3].incluiFluxoEstado(est240);
			
			tecla[76].incluiFluxoEstado(est240_1);			
			
			tecla[10].incluiFluxoEstado(est241);
			tecla[11].incluiFluxoEstado(est242);
			tecla[22].incluiFluxoEstado(est243);
			tecla[23].incluiFluxoEstado(est244);
			tecla[25].incluiFluxoEstado(est248);
			tecla[13].incluiFluxoEstado(est245);
			tecla[44].incluiFluxoEstado(est245);
			tecla[46].incluiFluxoEstado(est250);
		    tecla[54].incluiFluxoEstado(est253);
		    tecla[54].incluiFluxoEstado(est279);
		    
		    tecla[71].incluiFluxoEstado(est193recPNovo);
		    
		    tecla[72].incluiFluxoEstado(estMenuFiscal);
			tecla[72].incluiFluxoEstado(estMenuFiscalFechado);
			tecla[72].incluiFluxoEstado(estMenuFiscalPausa);
			tecla[72].incluiFluxoEstado(estMenuFiscalFechadoParcial);
		    
			tecla[1].incluiFluxoEstado(est254);
			tecla[1].incluiFluxoEstado(est255);
			tecla[42].incluiFluxoEstado(est257);
			
			tecla[65].incluiFluxoEstado(est214_1);
			tecla[65].incluiFluxoEstado(est214_garAv);
			tecla[65].incluiFluxoEstado(est263);
			
			tecla[95].incluiFluxoEstado(est267);
			
			tecla[0].incluiFluxoEstado(est266);
			tecla[0].incluiFluxoEstado(est284);
			tecla[0].incluiFluxoEstado(est285);
			
			tecla[67].incluiFluxoEstado(estLiqPed);
			
			tecla[68].incluiFluxoEstado(est3ccrd);
			tecla[68].incluiFluxoEstado(est7ccred);
			tecla[28].incluiFluxoEstado(est5689);
			tecla[19].incluiFluxoEstado(est5689);
			
			tecla[73].incluiFluxoEstado(estInicioListaCasamento);
			tecla[74].incluiFluxoEstado(estListaCasamento);
			tecla[1].incluiFluxoEstado(estVoltaListaCasamento);		
			tecla[79].incluiFluxoEstado(estListaCasamentoAnlCredito);
			tecla[75].incluiFluxoEstado(estListaCasamentoCredAssocProd);
			tecla[80].incluiFluxoEstado(estListaCasamentoCreditoOff);
			tecla[81].incluiFluxoEstado(estListaCasamentoCreditoAssocProdOff);
			tecla[41].incluiFluxoEstado(estListaCasamentoVendaCredito);
			tecla[78].incluiFluxoEstado(estListaCasamentoAnulacaoVendaCredito);
			tecla[77].incluiFluxoEstado(estListaCasamentoRetiraProd);
			tecla[3].incluiFluxoEstado(estRecListaCasamentoDinheiro);
			tecla[10].incluiFluxoEstado(estRecListaCasamentoCheque);
			tecla[22].incluiFluxoEstado(estRecListaCasamentoTefDebitoMagnetico);
			tecla[23].incluiFluxoEstado(estRecListaCasamentoTefCreditoMagnetico);
			tecla[65].incluiFluxoEstado(est214_recbLC);		    
			tecla[65].incluiFluxoEstado(est214_credDg);
			
			tecla[38].incluiFluxoEstado(estRecListaCasamentoTroca);
			tecla[71].incluiFluxoEstado(estRecListaCasamentoNovoCartaoPresente);
			tecla[54].incluiFluxoEstado(estRecListaCasamentoCartaoPernambucanas);
			tecla[1].incluiFluxoEstado(estRecListaCasamentoVolta);
			
			
			tecla[83].incluiFluxoEstado(est306);
			tecla[84].incluiFluxoEstado(est7091);
			tecla[85].incluiFluxoEstado(estSeguroProtecaoMais);
			tecla[86].incluiFluxoEstado(estSeguroProtecaoMaisVenda);
			
			
			
			CSIDebug.println("Incluindo as teclas no banco");
			for(int i=0;i<tecla.length;i++){
				CSIDebug.println("Tecla índice "+i);
				ConjuntoEstadoMacroOperacao estadosMacro = tecla[i].getFluxoEstado();
				ConjuntoEstadoMacroOperacao estMacTemp = new ConjuntoEstadoMacroOperacao(); 
				for(Enumeration enumElementos =estadosMacro.elementos();enumElementos.hasMoreElements(); ){
					EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao)enumElementos.nextElement();
					estadoMacro.setLinkTecla((Tecla)tecla[i]);
					CSIDebug.println("Loop estado macro "+estadoMacro.getChaveString()+" para tecla["+i+"]");
					estMacTemp.inclui(estadoMacro);
					CSIDebug.println("Incluiu "+estadoMacro.getChaveString());
					
				}
				for(Enumeration enumElementos1 = estMacTemp.elementos();enumElementos1.hasMoreElements();){
					EstadoMacroOperacao estadoMacro= (EstadoMacroOperacao)enumElementos1.nextElement(); 
					CSIDebug.println("Loop estado macro temp "+estadoMacro.getChaveString()+" para tecla["+i+"]");
					tecla[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
					tecla[i].incluiFluxoEstado(estadoMacro);
					CSIDebug.println("Excluiu e Incluiu "+estadoMacro.getChaveString());
				}

				try {
					cadTeclas.atualiza(tecla[i]);
					CSIDebug.println("Atualizei a tecla"+tecla[i].getChaveString());
				} catch(ExcecaoObjetoInexistente e) {
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla "+tecla[i].getChaveString());				
				}
				
			}
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}

}
