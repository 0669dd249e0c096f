package com.fensaro.services.installComponent.demo;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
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

public class InstaladorBaseOperacoesPDVDemoSV extends InstaladorBaseOperacoesPDV
{
	/**
	 * Builds the fixed table of state transitions (source state, target state, macro operation)
	 * for the point of sale and writes it to the state register. Entries already stored are
	 * updated and the rest are inserted, so running it again refreshes the table instead of
	 * duplicating it.
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD
	{
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
		CadastroEstadosMacroOperacoes cadastroEstados;
		CadastroEventos cadastroEventos;
		try
		{
			cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
			cadastroEventos = getConcentrador().getCadastroEventos();
			try
			{
				// All updates and inserts below run in one transaction on the operations database.
				// It is committed only after every entry has been handled, at the end of the try
				// block.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// Estados
				EstadoPDV estadoFechado = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				// This variable holds the state keyed "FECHADO_PARCIAL". Every transition below
				// that names estadoAberto uses that state.
				EstadoPDV estadoAberto = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
				EstadoPDV estadoDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV estadoPausa = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
				EstadoPDV estadoVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
				EstadoPDV estadoSubTotal = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
				EstadoPDV estadoRecebimento = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				EstadoPDV estadoCancelamentoQualquerItem = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
				EstadoPDV estadoResgateVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
				EstadoPDV estadoConsultaDeDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
				EstadoPDV estadoConsultaDaVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
				
				// One limit object is shared by all three access entries, and the same three
				// entries are attached to every transition that needs authorization.
				CSIBigDecimal limite = new CSIBigDecimal("20000", 2);
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);
				
				EstadoPDV estadoResgatePedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
				EstadoPDV estadoSubTotalPedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
				EstadoPDV estadoCancelamentoPedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANCELAMENTO_PEDIDO"));
				
				EstadoPDV estadoPagtoCrediario = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGTO_CREDIARIO"));
				EstadoPDV estadoRecebimentoPagtoCrediario = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("REC_PAGTO_CREDIARIO"));
				
				EstadoPDV estadoPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
				EstadoPDV estadoRecebPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
				
				EstadoPDV estadoPagamentoTitulo = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_TITULO"));
				EstadoPDV estadoSubTotalPagamentoTitulo = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOT_PAGTO_TITULO"));
				EstadoPDV estadoRecebPagamentoTitulo = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_TITULO"));
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANC_PAGTO_TITULO"));
			
				// Fixed-size array filled in order. contador always points at the next free slot,
				// and each block raises it by one after filling its entry.
				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[130];	
				int contador = 0;
				// ..........Estado Inicial..........
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4000")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4001")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4002")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4003")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				// Moving from the available state into a sale attaches no access entries and sets
				// no authorization flag.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4004")));
				contador++;
				// Several event codes (4005, 4006, 4007, 4041) loop on the sale state, each with
				// authorization. They differ only by event, not by target state.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4005")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4006")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4007")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				// Sale flow: sale to subtotal (4008), subtotal to receiving (4009), and back to
				// sale from subtotal (4011). The order-pickup flow further down reuses 4008, 4009
				// and 4011 with different states.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoSubTotal, (MacroOperacao)cadastroEventos.busca(new ChaveString("4008")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4009")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4010")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4011")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4041")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);			
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4042")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgateVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4069")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4070")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4071")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca(new ChaveString("4043")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);			
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4044")));
				contador++;
				// Event 4007 also appears with the sale state as source. Here it loops on the
				// item-cancel state without authorization, so the same event is a separate entry
				// for each source state.
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca(new ChaveString("4007")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4045")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4068")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4046")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4047")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);			
				contador++;
				// Events 4012 and 4016 stay in the receiving state and need no authorization. The
				// same pair recurs for the other receiving states further down.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4012")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4016")));
				contador++;
				// Each receiving exit below is a separate event leading back to the available
				// state, and each one requires authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);			
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);	

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4020")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Event 4048 is registered twice: from the available state into its query state,
				// and from the sale state into the sale query state. 4053 likewise loops on both
				// query states.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4048")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4049")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4050")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4053")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4048")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4051")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4052")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4053")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4040")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4054")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4055")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				// Event 4065 loops on both the partially closed state and the available state.
				// 4056 repeats the same pattern across three states, and 4057, 4058, 998 and 999
				// do so without authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4057")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4057")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4057")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4058")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4058")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4058")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				// Event 4059 is registered for five source states, each looping on itself,
				// including the pause state and the available query state.
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				// Pause is entered and left only through the authorized events 4060 and 4061.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("4060")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4061")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4062")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4063")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4064")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4066")));

				contador++;
				// Order-pickup flow, none of it requiring authorization. It reuses the sale events
				// 4008, 4009 and 4011 but moves between the order states instead.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3070")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3071")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoSubTotalPedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("4008")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4009")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3072")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("4011")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoCancelamentoPedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3073")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3075")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3074")));

				contador++;
				// Credit payment flow. Only entry (2066) and the receiving exits 4013, 4014, 4021
				// and 4019 require authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("2066")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2068")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("2067")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("4012")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("4016")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2069")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));

				contador++;
				// Bill payment flow. The event keys here are given as strings with a leading zero
				// ("086", "087", "095", "042"), and the lookup uses them exactly as written.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("086")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("087")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("4012")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2069")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("4016")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("042")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				// Access entries are attached here, but the flag is false. The update loop copies
				// an entry's access list only when the new flag is true, so these lists are
				// written only when the entry is inserted for the first time.
				estMacro[contador].setPrecisaAutorizar(false);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(false);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(false);		
				contador++;
				// Title payment flow. Entry (3066) needs no authorization, while moving to
				// subtotal (3067) and most exits from receiving do.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3066")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoTitulo, estadoSubTotalPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPagamentoTitulo, estadoRecebPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3076")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3069")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPagamentoTitulo, estadoPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3077")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoRecebPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("4016")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoRecebPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("4012")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3079")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3026")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				// Exits 3024 and 3025 from title receiving need no authorization, unlike the exits
				// around them.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3024")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3025")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3078")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);					
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3068")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("102")));
				contador++;
				// This is the last entry appended. contador ends one past it.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3027")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);					
				contador++;
				// Atualiza os estados ja cadastrados e inclui os que ainda nao existem
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				// Each built entry is looked up by its own key. A hit is updated in place and a
				// miss is inserted.
				for (int i = 0; i < estMacro.length; i++)
				{
					try
					{
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						// The stored record's macro operation is fetched again from the event
						// register by its own key string, so the record points at the current
						// event object. The event from the new entry is not used here.
						macroOperacao = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						// The target state always comes from the new entry, so changing a
						// transition's target takes effect on existing installs.
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						// The access list is replaced only when the stored record did not require
						// authorization and the new one does. A record that already required
						// authorization keeps its stored access list, and the list is never
						// cleared when authorization is switched off.
						if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						// The authorization flag always follows the new entry, including being
						// turned off. This runs after the access-list check because that check
						// reads the stored flag.
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());

						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println("Alterando o estado macro operacao " + i);
					}
					catch(ExcecaoObjetoInexistente oi)
					{
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println("Incluindo o estado macro operacao " + i);
					}
				}
				CSIDebug.println("\tcommitando");
				// Committing only here makes the whole table apply as one unit. Any exception
				// before this point skips the commit.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (Exception f)
			{
				CSIDebug.println(f);
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");
	}
}
