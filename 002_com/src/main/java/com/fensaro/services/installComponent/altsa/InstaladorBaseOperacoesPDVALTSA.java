/*
 * Fills the point-of-sale operation registers with a state machine and its supporting links. The
 * pieces are the PDV states; the transitions between them, each made of a current state, a next
 * state and an event fetched by key; the keys that trigger those transitions; and the links from
 * receipt forms and payment plans to macro operations. instalarBase runs the steps in a fixed
 * order, because each step reads what an earlier one stored: transitions are built from stored
 * states, and keys are built from stored transitions. Every step works inside a transaction and
 * writes by update-or-insert. State names and event key strings join the steps together and must
 * match exactly.
 */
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
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;

/**
 * getConcentrador, criarTeclas, instalarEventosStatus, instalarMoedas, instalarMacroOperacoes and
 * instalarMacroOperacoes_02 are called here but not defined in this class, so they come from
 * InstaladorBaseOperacoesPDV or one of its ancestors. The class declares no fields of its own.
 * Every method fetches its registers from getConcentrador on each call, so nothing is cached
 * between the installation steps.
 */
public class InstaladorBaseOperacoesPDVALTSA extends InstaladorBaseOperacoesPDV {

	/**
	 * Attaches the stored transitions to keys and saves the keys. It first builds EstadoPDV
	 * objects that serve only to form ChaveEstadoMacroOperacao lookup keys, each a state plus an
	 * event key string. It then fetches each stored transition, adds it to one or more keys
	 * through incluiFluxoEstado, links every transition back to the key that holds it, and writes
	 * each key by update-or-insert, all inside one transaction. It depends on the transitions
	 * written by instalarEstadoMacroOperacoes. A failure caught by the surrounding handler ends as
	 * an Error, not as the declared ExcecaoErroCAD.
	 */
	public void instalarTeclas() throws ExcecaoErroCAD {
		CSIDebug.println("Instalando teclas do PDV...");
		
		// criarTeclas supplies the key array. The assignments below index it as high as
		// tecla[102], so the array must hold at least 103 entries. With fewer, an
		// ArrayIndexOutOfBoundsException is thrown before any key is written and before the
		// transaction is committed.
		Tecla tecla[] = criarTeclas();
			
		try {
			// Both registers come from the same concentrator. repEstadosMacroOperacoes is only
			// read in this method, to fetch stored transitions by key. cadTeclas receives all the
			// writes, in the final loop.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroTecla cadTeclas =getConcentrador().getCadastroTecla();
		
			// Opens the transaction that the commitTransaction call at the end of the try block
			// closes; the argument 7 is passed as given. Every lookup and every key write between
			// here and the commit runs inside this transaction.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			/*
			 * Estados do PDV
			 */
			EstadoPDV estadoFechado= new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
			// None of these EstadoPDV objects is written anywhere in this method; each one serves
			// only as the state half of the lookup keys below. estadoAberto is built with the name
			// FECHADO_PARCIAL, so every later key made with estadoAberto refers to that state, not
			// to a state named with the word aberto.
			EstadoPDV estadoAberto=new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
			EstadoPDV estadoDisponivel=new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
			EstadoPDV estadoPausa=new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
			// The four consultation states share one message key and one mask and differ only in
			// their state name. Because they differ only by name, a typo in one of these names
			// makes the lookups that use it ask for a pair that was never stored.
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
			// Each lookup pairs a state with an event key string, and the pair must match a
			// transition saved by instalarEstadoMacroOperacoes. For example, (FECHADO, "5000")
			// matches the first entry of that method, which goes from FECHADO to FECHADO_PARCIAL.
			// The debug line after each lookup prints only once the lookup has returned, so the
			// last message in the log names the last lookup that succeeded.
			EstadoMacroOperacao est1 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5000"));			
			CSIDebug.println("Recuperei est1");
			// est2 and est10 both use estadoAberto, that is FECHADO_PARCIAL, with keys 5001 and
			// 5003. In instalarEstadoMacroOperacoes these are the transitions from FECHADO_PARCIAL
			// to DISPONIVEL and from FECHADO_PARCIAL to FECHADO. They are attached to tecla[8] and
			// tecla[7].
			EstadoMacroOperacao est2=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5001"));			
			CSIDebug.println("Recuperei est2");
			EstadoMacroOperacao est9=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5002"));			
			CSIDebug.println("Recuperei est9");
			EstadoMacroOperacao est10=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5003"));			
			CSIDebug.println("Recuperei est10");			
			EstadoMacroOperacao est3=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5004"));			
			CSIDebug.println("Recuperei est3");
			// Key 5101 is a second transition from DISPONIVEL into VENDA, next to 5004. est3ccrd
			// is attached to tecla[68] together with est7ccred, while the 5004 lookup est3 goes to
			// tecla[0].
			EstadoMacroOperacao est3ccrd=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5101"));			
			CSIDebug.println("Recuperei est3ccrd");			
			EstadoMacroOperacao est4=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5005"));			
			CSIDebug.println("Recuperei est4");
			EstadoMacroOperacao est22=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5006"));			
			CSIDebug.println("Recuperei est22");
			EstadoMacroOperacao est119=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5070"));			
			CSIDebug.println("Recuperei est119");
			// The event key "50703" has five digits and is looked up exactly as written. It
			// matches the stored entry that leads DISPONIVEL back to itself, and the result is
			// attached to tecla[69].
			EstadoMacroOperacao est119_3 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"50703"));			
			CSIDebug.println("Recuperei est119_3");
			// est120 and est124, further down, use the same event key 5071 with two different
			// states, RESGATE_PEDIDO and RESGATE_PEDIDO_SDI. They are therefore two separate
			// stored transitions. The same holds for the keys 5072, 5008, 5009 and 5011, which are
			// also fetched once for each of the two families.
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
			
			// The SDI lookups repeat the order-rescue keys 5071, 5072, 5008, 5009 and 5011 with
			// the SDI states. Each result goes to the same key index as its non-SDI twin: est124
			// and est120 both go to tecla[0], est125 and est121 to tecla[1], and est126 and est05
			// to tecla[2] and tecla[21].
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
					
			// Key 5007 is fetched here for VENDA and again further down for
			// CANCELAMENTO_QUALQUER_ITEM as est49. Both results end up on tecla[5], one for each
			// starting state.
			EstadoMacroOperacao est11=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5007"));			
			CSIDebug.println("Recuperei est11");
			EstadoMacroOperacao est5=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5008"));			
			CSIDebug.println("Recuperei est5");
			EstadoMacroOperacao est6=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"5009"));			
			CSIDebug.println("Recuperei est6");
			// est7_9 is the RECEBIMENTO transition under key 5084, which stays in RECEBIMENTO. It
			// is attached to tecla[73], the same index that later receives
			// estInicioListaCasamento, which starts from DISPONIVEL instead.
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
			// est18_1 reuses key 5012 for RECEBIMENTO_GARANTIA. The matching stored entry keeps
			// RECEBIMENTO_GARANTIA as both its current and its next state, whereas the RECEBIMENTO
			// variant fetched as est18 goes back to VENDA. Both are attached to tecla[1].
			EstadoMacroOperacao est18_1=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"5012"));			
			CSIDebug.println("Recuperei est18");
			EstadoMacroOperacao est95=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5016"));			
			CSIDebug.println("Recuperei est95");	
			// est7_0 is the RECEBIMENTO lookup under key 5013. Do not confuse it with est7, which
			// is fetched further down for RECEBIMENTO_PAGTO_TITULO with the same key. tecla[3]
			// receives both of them.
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
			// Keys 5056, 5057 and 5058 are each fetched for DISPONIVEL, FECHADO_PARCIAL
			// (estadoAberto) and FECHADO, because each event is stored once per state. Each family
			// lands on a single key: 5056 on tecla[20], 5057 on tecla[29] and 5058 on tecla[32].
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
			// Key 5059 is fetched for five states, FECHADO, FECHADO_PARCIAL, DISPONIVEL, PAUSA and
			// CONSULTA_DISPONIVEL, and all five results are attached to tecla[35]. In
			// instalarEstadoMacroOperacoes each of them keeps its state unchanged.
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
			// est48, est49 and est50 are the CANCELAMENTO_QUALQUER_ITEM transitions under keys
			// 5044, 5007 and 5045. 5044 and 5045 return to VENDA, while 5007 stays in place. est48
			// goes to tecla[1], est49 to tecla[5], and est50 to both tecla[0] and tecla[28].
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
			// The stored exit from RECEBIMENTO_GARANTIA to DISPONIVEL uses event key 4519, not
			// 5047 as the RECEBIMENTO exit does. est46_gar is added only to tecla[28], while est46
			// goes to both tecla[19] and tecla[28].
			EstadoMacroOperacao est46_gar=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"4519"));			
			CSIDebug.println("Recuperei est46");
			EstadoMacroOperacao est23=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"5049"));			
			CSIDebug.println("Recuperei est23");
			// Each consultation state pairs with its own keys: 5049 and 5050 for
			// CONSULTA_DISPONIVEL, 5111 and 5110 for CONSULTA_FECHADO_PARCIAL, and 5103 and 5197
			// for CONSULTA_FECHADO. Pairing a state with the key of another consultation state
			// would look up a transition that was never stored.
			EstadoMacroOperacao est23_1=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeFechadoParcial,"5111"));			
			CSIDebug.println("Recuperei est23_1");
			EstadoMacroOperacao est23_0=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeFechado,"5103"));			
			CSIDebug.println("Recuperei est23_0");
			EstadoMacroOperacao est25 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5048"));			
			CSIDebug.println("Recuperei est25");
			// These three 5048 lookups have no debug line of their own. If one of them fails, the
			// last message in the log is the one printed after est25.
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
			// Key 5053 is fetched for all four consultation states. Each stored 5053 transition
			// keeps the same state on both sides, and all four results are attached to tecla[5].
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
			// est5689 is the only lookup with key 5689, the RECEBIMENTO_PAGTO_PENDENTE transition
			// that stays in place. It is attached to tecla[28] and tecla[19], in that order.
			EstadoMacroOperacao  est5689 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5689"));			
			CSIDebug.println("Recuperei est5689");	
			
			// From here down to est170CP, the event keys already used for RECEBIMENTO are fetched
			// again for RECEB_CREDITO_DIGITAL. Most results go to the same key index as their
			// RECEBIMENTO twin: est157 (5013) goes to tecla[3] like est7_0, and est158 (5014) goes
			// to tecla[10] like est14.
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
			
			// est164P is the RECEBIMENTO_PAGTO_PENDENTE twin of est164, both under key 5093. Both
			// share tecla[38] with est20, the RECEBIMENTO version of the same key.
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
			
			// est170CP fetches key 5099 for RECEB_CREDITO_DIGITAL. It joins est192 and est192recG
			// on tecla[54], the index that gathers the 5099 lookups.
			EstadoMacroOperacao  est170CP=repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"5099"));			
			CSIDebug.println("Recuperei est170CP");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"5079"));			
			CSIDebug.println("Recuperei est171");
			
			// The lookups ending in CB start with est171CB, which enters RECEB_PAGAMENTO_CONTA
			// from DISPONIVEL under key 5080. The lookups that follow fetch the exits of that
			// state under 5013, 5014, 5021, 5022, 5016 and 5030. Most of them reuse the key
			// indices of the matching RECEBIMENTO lookups.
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
			// est172PP is the VENDA transition under key 5085 and is attached to tecla[48]. That
			// key also receives est123, the transition from DISPONIVEL into RESGATE_PEDIDO_SDI
			// under key 5082.
			EstadoMacroOperacao  est172PP =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5085"));			
			CSIDebug.println("Recuperei est172PP");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5025"));			
			CSIDebug.println("Recuperei est178");
			// The lookups ending in recG repeat the receipt event keys for RECEBIMENTO_GARANTIA.
			// est193recG and est195recG, which have no debug message, fetch keys 5093 and 5104 and
			// go to tecla[38] and tecla[71].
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
			
			// The title-payment lookups follow the chain stored by instalarEstadoMacroOperacoes.
			// 3066 opens PAGAMENTO_TITULO from DISPONIVEL, 3067 moves to SUBTOT_PAGTO_TITULO, and
			// 3076 moves on to RECEBIMENTO_PAGTO_TITULO, while 3077 and 3069 step back. 3079 or
			// 3078 closes back to DISPONIVEL.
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
			// est180 enters PAGTO_CREDIARIO from DISPONIVEL under key 2066. est181 (2068) returns
			// to DISPONIVEL, and est182 (2067) moves on to REC_PAGTO_CREDIARIO, whose exits are
			// fetched next as est183 to est188.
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
			// est194 and est200, further down, are built from the same pair (DISPONIVEL, "5024"),
			// so both fetch the same stored transition. est194 is attached to tecla[102] and
			// est200 to tecla[99].
			EstadoMacroOperacao  est194 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5024"));	
			CSIDebug.println("Recuperei est194");
			
			EstadoMacroOperacao  est195 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"6000"));	
			CSIDebug.println("Recuperei est195");	
			
			EstadoMacroOperacao  est196 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5073"));	
			CSIDebug.println("Recuperei est196");	
			
			// est197, est_dev and est199 are the exits from ESTADO_CANCELAMENTO_PEDIDO under keys
			// 5074, 4444 and 5075. In the stored transitions all three lead to DISPONIVEL. They go
			// to tecla[0], tecla[70] and tecla[1] respectively.
			EstadoMacroOperacao  est197 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoPedido,"5074"));	
			CSIDebug.println("Recuperei est197");	
			
			EstadoMacroOperacao  est_dev =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoPedido,"4444"));	
			CSIDebug.println("Recuperei est_dev");		
			
			// est197_dev repeats the pair already used for est196, (DISPONIVEL, "5073"). The same
			// stored transition is therefore added to tecla[57] through est196 and to tecla[70]
			// through est197_dev.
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
			
			// The VENDA_GARANTIA lookups: 6003 moves to RECEBIMENTO_GARANTIA, 6004 stays in place,
			// and 6005 returns to DISPONIVEL. est203 is added to three keys, tecla[2], tecla[0]
			// and tecla[4].
			EstadoMacroOperacao  est203 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaGarantia,"6003"));	
			CSIDebug.println("Recuperei est203");
			
			EstadoMacroOperacao  est204 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaGarantia,"6004"));	
			CSIDebug.println("Recuperei est204");		
			// est204p uses key 3333, which in the stored transitions sends several receipt states
			// to DISPONIVEL_PENDENTE. This is the RECEBIMENTO_GARANTIA one. It goes to tecla[42],
			// the index that receives every 3333 lookup in this method.
			EstadoMacroOperacao  est204p =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"3333"));	
			CSIDebug.println("Recuperei est204p");
			
			EstadoMacroOperacao  est205 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaGarantia,"6005"));	
			CSIDebug.println("Recuperei est205");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"6010"));	
			CSIDebug.println("Recuperei est206");				
				
			// est207 has no debug line after it, so a failed lookup here leaves the est206 message
			// as the last one in the log. Its key 5089 is a DISPONIVEL self-transition, attached
			// to tecla[94].
			EstadoMacroOperacao  est207 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5089"));		
			
			EstadoMacroOperacao  est208 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5088"));	
			CSIDebug.println("Recuperei est208");
			
			// Keys 5508, 5509 and 5510 are DISPONIVEL self-transitions, attached to tecla[96],
			// tecla[60] and tecla[100]. 5510 is also fetched for DISPONIVEL_PENDENTE, and that
			// result joins tecla[100].
			EstadoMacroOperacao  est508 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5508"));	
			CSIDebug.println("Recuperei est508");	
			
			EstadoMacroOperacao  est509 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5509"));	
			CSIDebug.println("Recuperei est509");	
			
			EstadoMacroOperacao  est510 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5510"));	
			CSIDebug.println("Recuperei est510");	
			
			EstadoMacroOperacao  est510Pend =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"5510"));	
			CSIDebug.println("Recuperei est510Pend");	
			
			// The pending-flow lookups: 3334 keeps DISPONIVEL_PENDENTE in place, 3335 moves it to
			// RECEBIMENTO_PAGTO_PENDENTE, 3336 returns from there to DISPONIVEL_PENDENTE, and 5004
			// starts a sale from DISPONIVEL_PENDENTE. est209 is the RECEBIMENTO variant of 3333.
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
			// Key 7086 is fetched here for four receipt states, RECEBIMENTO_PAGTO_PENDENTE,
			// RECEBIMENTO_GARANTIA, ESTADO_REC_LISTA_CASAMENTO and RECEB_CREDITO_DIGITAL. Further
			// down it is fetched for RECEBIMENTO, RECEB_PAGAMENTO_CONTA, REC_COMPRA_VALE and
			// RECEBIMENTO_OPERACAO_AVULSA. All eight results are attached to tecla[65].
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
			
			// est220 and est223 repeat keys 2066 and 5028 for DISPONIVEL_PENDENTE. Each joins its
			// DISPONIVEL twin on the same key: est220 on tecla[49] with est180, and est223 on
			// tecla[45] with est169.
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
												
			// The TROCA lookups: 7082 enters TROCA from DISPONIVEL, 7083 stays, 7084 and 7091
			// leave to DISPONIVEL, and 7087 moves to EMISSAO, which 7090 leaves. 7090 is also
			// stored as a DISPONIVEL self-transition, fetched as est1771 for tecla[89].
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
			
			// Key 5029 opens RECEBIMENTO_OPERACAO_AVULSA from DISPONIVEL (est225) or from
			// DISPONIVEL_PENDENTE (est228), and both results go to tecla[101]. est227, under 5031,
			// is the way back to DISPONIVEL and goes to tecla[1].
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
			// Keys 5091 and 5191 both enter COMPRA_VALE from DISPONIVEL or from
			// DISPONIVEL_PENDENTE. The 5191 results estNovo234 and estNovo234_p are attached to
			// tecla[71].
			EstadoMacroOperacao  estNovo234 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5191"));
			CSIDebug.println("Recuperei estNovo234");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"5091"));
			CSIDebug.println("Recuperei est234_p");
			
			EstadoMacroOperacao  estNovo234_p =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"5191"));
			CSIDebug.println("Recuperei estNovo234_p");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoPendente,"5100"));
			CSIDebug.println("Recuperei est234CP");
			// Key 5104 is fetched for RECEBIMENTO_PAGTO_PENDENTE, RECEBIMENTO,
			// RECEBIMENTO_GARANTIA, RECEBIMENTO_OPERACAO_AVULSA and ESTADO_REC_LISTA_CASAMENTO.
			// Every one of those results is attached to tecla[71].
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
			
			// The COMPRA_VALE lookups: 6012 stays in COMPRA_VALE, 6013 returns to DISPONIVEL, and
			// 3076 moves to REC_COMPRA_VALE. They go to tecla[0], tecla[1] and tecla[2], the same
			// three indices that carry est4, est12 and est5 in the VENDA flow.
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
			
			// The event key "5013_1" contains an underscore and must be written exactly so. It is
			// a second exit from REC_COMPRA_VALE to DISPONIVEL, next to 5013, and is the only
			// transition attached to tecla[76].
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
			// est254 (DISPONIVEL, 3339) leads to DISPONIVEL_PENDENTE, and est255
			// (REC_PAGTO_CREDIARIO, 8015) leads to DISPONIVEL. Both are attached to tecla[1].
			EstadoMacroOperacao  est254= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"3339"));
			CSIDebug.println("Recuperei est254");
			EstadoMacroOperacao  est255= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"8015"));
			CSIDebug.println("Recuperei est255");
			EstadoMacroOperacao  est257 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"3334"));	
			CSIDebug.println("Recuperei est257");
			
			// Key 7085 is fetched for RECEBIMENTO, RECEBIMENTO_GARANTIA, REC_COMPRA_VALE,
			// RECEBIMENTO_PAGTO_PENDENTE and ESTADO_REC_LISTA_CASAMENTO. Each of these stored
			// transitions keeps its state unchanged, and all five results go to tecla[52].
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
			
			// The RECEBIMENTO_OPERACAO_AVULSA lookups reuse the receipt keys 5013, 5014, 5104,
			// 5021, 5022, 5093, 5099 and 7086. They go to the same indices as the RECEBIMENTO
			// versions: est270 (5013) to tecla[3], est271 (5014) to tecla[10], and est274 (5093)
			// to tecla[38].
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
			
			// est278 (REC_PAGTO_CREDIARIO, 8106) is attached to tecla[82]. est279 (DISPONIVEL,
			// 8107) joins the 5099 lookups on tecla[54].
			EstadoMacroOperacao  est278 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"8106"));
			CSIDebug.println("Recuperei est278");
			
			EstadoMacroOperacao  est279 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"8107"));
			CSIDebug.println("Recuperei est279");
			
			EstadoMacroOperacao  est280 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoOperacaoAvulsa,"7086"));
			CSIDebug.println("Recuperei est280");
			
			// Key 8108 is fetched for DISPONIVEL and DISPONIVEL_PENDENTE. Both stored transitions
			// are self-transitions, and both results are attached to tecla[52].
			EstadoMacroOperacao  est281 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"8108"));
			CSIDebug.println("Recuperei est281");
			
			EstadoMacroOperacao  est282 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivelPendente,"8108"));
			CSIDebug.println("Recuperei est282");
			
			// est283 has no debug line. Its key 5034 is a DISPONIVEL self-transition and is the
			// only one attached to tecla[93].
			EstadoMacroOperacao  est283 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5034"));
			
			
			EstadoMacroOperacao  est284 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,"8109"));
			CSIDebug.println("Recuperei est284");
			
			EstadoMacroOperacao  est285 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoGarantia,"8110"));
			CSIDebug.println("Recuperei est285");
			
			EstadoMacroOperacao  est286 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5092"));
			CSIDebug.println("Recuperei est286");
			
			
			
			// estLiqPed fetches the RECEBIMENTO exit to DISPONIVEL under key 5157. It is the only
			// transition attached to tecla[67].
			EstadoMacroOperacao  estLiqPed =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"5157"));
			CSIDebug.println("Recuperei estLiqPed");
			EstadoMacroOperacao  est287 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"5038"));
			CSIDebug.println("Recuperei est287");
			
			
			
			// Key 5237 is fetched for the four states it is stored for: DISPONIVEL, FECHADO, PAUSA
			// and FECHADO_PARCIAL (estadoAberto). Each is a self-transition, and all four results
			// are attached to tecla[72].
			EstadoMacroOperacao  estMenuFiscal =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5237"));
			CSIDebug.println("Recuperei estMenuFiscal");
			EstadoMacroOperacao  estMenuFiscalFechado =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"5237"));
			CSIDebug.println("Recuperei estMenuFiscalFechado");
			EstadoMacroOperacao  estMenuFiscalPausa =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"5237"));
			CSIDebug.println("Recuperei estMenuFiscalPausa");
			EstadoMacroOperacao  estMenuFiscalFechadoParcial =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"5237"));
			CSIDebug.println("Recuperei estMenuFiscalFechadoParcial");
			
			// 5238 enters ESTADO_LISTA_CASAMENTO from DISPONIVEL. The next lookups fetch that
			// state's exits 5239, 5240, 5241 and 5248 to 5253, which lead to REC_COMPRA_VALE,
			// DISPONIVEL, ESTADO_REC_LISTA_CASAMENTO or VENDA. Most get their own index between
			// tecla[73] and tecla[81]; the exceptions are 5240 on tecla[1] and 5249 on tecla[41].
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
			
			
			// 5254 opens VENDA_PRODUTO_FINANCEIRO from DISPONIVEL, and 5255 moves that state on to
			// RECEBIMENTO_GARANTIA. The two results are attached to tecla[85] and tecla[86].
			EstadoMacroOperacao  estSeguroProtecaoMais =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"5254"));
			CSIDebug.println("Recuperei estSeguroProtecaoMais");
			
			EstadoMacroOperacao  estSeguroProtecaoMaisVenda =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaProdutoFinanceiro,"5255"));
			CSIDebug.println("Recuperei estSeguroProtecaoMaisVenda");
			
			
			EstadoMacroOperacao  estListaCasamentoVendaCredito =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5249"));
			CSIDebug.println("Recuperei estListaCasamentoVendaCredito");
			EstadoMacroOperacao  estListaCasamentoAnulacaoVendaCredito =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoListaCasamento,"5248"));
			CSIDebug.println("Recuperei estListaCasamentoAnulacaoVendaCredito");
			
			// The ESTADO_REC_LISTA_CASAMENTO lookups repeat the receipt keys. The results held in
			// variables go to the same indices as the RECEBIMENTO versions: 5013 to tecla[3], 5014
			// to tecla[10], 5021 and 5022 to tecla[22] and tecla[23], and 5093 to tecla[38]. 3069,
			// the exit to DISPONIVEL, goes to tecla[1].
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
			
			
			// Key 5099 is fetched here for ESTADO_REC_LISTA_CASAMENTO. The result joins the other
			// 5099 lookups on tecla[54], which come from RECEBIMENTO, RECEBIMENTO_GARANTIA,
			// RECEB_CREDITO_DIGITAL, RECEBIMENTO_OPERACAO_AVULSA, RECEBIMENTO_PAGTO_PENDENTE and
			// REC_COMPRA_VALE.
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
			
			
			// est305 uses the same key 6005 as est205, but with VENDA_PRODUTO_FINANCEIRO instead
			// of VENDA_GARANTIA. Both stored transitions return to DISPONIVEL, and both results
			// are attached to tecla[1].
			EstadoMacroOperacao  est305 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaProdutoFinanceiro,"6005"));	
			CSIDebug.println("Recuperei est205");
			
			EstadoMacroOperacao  est304 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaProdutoFinanceiro,"6204"));	
			CSIDebug.println("Recuperei est304");
			
			EstadoMacroOperacao  est306 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVendaProdutoFinanceiro,"6006"));	
			CSIDebug.println("Recuperei est306");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"6007"));	
			CSIDebug.println("Recuperei est6007");
						
			// est7091 (TROCA, 7091) is added to two keys: tecla[1], early in the assignments, and
			// tecla[84], near their end.
			EstadoMacroOperacao  est7091 =repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTroca,"7091"));	
			CSIDebug.println("Recuperei est7091");	
			
			/*
			 * Correlacionando as macroOperacoes a suas respectivas teclas
			 */
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
						
			// From here on, each fetched transition is added to one or more keys by index. One
			// transition can go to several keys, as est4 does with tecla[0] and tecla[4]. One key
			// can also gather transitions that start from different states: tecla[0] receives est1
			// from FECHADO, est3 from DISPONIVEL and est4 from VENDA.
			tecla[0].incluiFluxoEstado(est1);
			tecla[8].incluiFluxoEstado(est2);
			tecla[6].incluiFluxoEstado(est9);
			tecla[7].incluiFluxoEstado(est10);
			tecla[11].incluiFluxoEstado(est265);
			tecla[0].incluiFluxoEstado(est3);
			
			
			// est4 is added to both tecla[0] and tecla[4]. Because the linking loop visits indices
			// in increasing order, it first sets the link of est4 to tecla[0] and then to
			// tecla[4], so the est4 object ends linked to tecla[4].
			tecla[0].incluiFluxoEstado(est4);
			tecla[4].incluiFluxoEstado(est4);
			
			tecla[17].incluiFluxoEstado(est22);
			// Transitions that start a receipt go to the pair tecla[2] and tecla[21]. The same
			// pairing repeats below for est05, est126, est122, est127, est1070 and est1080.
			tecla[2].incluiFluxoEstado(est5);
			tecla[21].incluiFluxoEstado(est5);			
			tecla[2].incluiFluxoEstado(est6);						
			tecla[5].incluiFluxoEstado(est11);
			tecla[1].incluiFluxoEstado(est12);
			// est7091 is added here to tecla[1] and later to tecla[84]. As with est4, the linking
			// loop ends by pointing it at the higher index, tecla[84].
			tecla[1].incluiFluxoEstado(est7091);
			tecla[1].incluiFluxoEstado(est13);
			
			// tecla[42] starts with estResg1 (DISPONIVEL, 5076). Later it collects every 3333
			// lookup, plus est211 (DISPONIVEL_PENDENTE, 3334) and est257 (VENDA, 3334).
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
			// tecla[17] gathers the 5016 lookups, which keep their receipt state. They come from
			// RECEBIMENTO, RECEB_CREDITO_DIGITAL, RECEBIMENTO_GARANTIA, RECEBIMENTO_PAGTO_TITULO,
			// RECEB_PAGAMENTO_CONTA and REC_PAGTO_CREDIARIO. tecla[17] also receives est22 (VENDA,
			// 5006).
			tecla[17].incluiFluxoEstado(est95);
			tecla[17].incluiFluxoEstado(est156);
			tecla[17].incluiFluxoEstado(est95recG);
			tecla[1].incluiFluxoEstado(est18);
			tecla[1].incluiFluxoEstado(est18_1);
			// For each receipt state, tecla[3], tecla[10], tecla[22] and tecla[23] receive the
			// 5013, 5014, 5021 and 5022 lookups, and tecla[11] receives the 5015 one. est7 here is
			// the RECEBIMENTO_PAGTO_TITULO lookup; est7_0, the RECEBIMENTO one, is added further
			// down.
			tecla[3].incluiFluxoEstado(est7);
			tecla[10].incluiFluxoEstado(est14);						
			tecla[22].incluiFluxoEstado(est31);
			tecla[23].incluiFluxoEstado(est32);
						
			// tecla[38] collects the 5093 lookups for RECEBIMENTO, RECEB_CREDITO_DIGITAL,
			// RECEBIMENTO_PAGTO_PENDENTE, RECEBIMENTO_GARANTIA, RECEBIMENTO_OPERACAO_AVULSA and
			// ESTADO_REC_LISTA_CASAMENTO. It also receives est173 (DISPONIVEL, 7082), which enters
			// TROCA.
			tecla[38].incluiFluxoEstado(est20);
			
			// tecla[44] receives the 5019 lookups est35 and est167, plus est245 (REC_COMPRA_VALE,
			// 5017), which also sits on tecla[13]. tecla[12] receives the 5067 lookups est36 and
			// est163. tecla[46] receives the 5094 lookups est21 and est250.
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
			
			// tecla[13] takes the 5017 lookups est165, est113 and est245. It also takes est233
			// (DISPONIVEL, 5090).
			tecla[13].incluiFluxoEstado(est165);

			tecla[38].incluiFluxoEstado(est164);
			
			tecla[38].incluiFluxoEstado(est164P);
			tecla[38].incluiFluxoEstado(est173);
			// The TROCA transitions est174, est175 and est176 are placed on tecla[0], tecla[2] and
			// tecla[7]. These indices also hold transitions that start from other states, such as
			// est10 on tecla[7].
			tecla[0].incluiFluxoEstado(est174);			
			tecla[2].incluiFluxoEstado(est175);
			tecla[7].incluiFluxoEstado(est176);
			tecla[0].incluiFluxoEstado(est177);			
			tecla[89].incluiFluxoEstado(est1771);
					
			
			tecla[44].incluiFluxoEstado(est167);
			tecla[12].incluiFluxoEstado(est163);

			// est155 (RECEB_CREDITO_DIGITAL, 5030) is added to both tecla[19] and tecla[28], and
			// most transitions on tecla[19] are also on tecla[28]. The exceptions are est46_gar
			// and est50, which are only on tecla[28], and est184, which is only on tecla[19].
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
			
			
			
			// tecla[0] receives the exits 5049, 5103 and 5111 from CONSULTA_DISPONIVEL,
			// CONSULTA_FECHADO and CONSULTA_FECHADO_PARCIAL, and est27 (5051) from CONSULTA_VENDA.
			// tecla[1] receives the alternative exits 5197, 5050, 5110 and 5052.
			tecla[0].incluiFluxoEstado(est23);
			tecla[0].incluiFluxoEstado(est23_0);
			tecla[0].incluiFluxoEstado(est23_1);
			// tecla[18] opens a consultation under key 5048 from four states. DISPONIVEL goes to
			// CONSULTA_DISPONIVEL, FECHADO to CONSULTA_FECHADO, FECHADO_PARCIAL to
			// CONSULTA_FECHADO_PARCIAL, and VENDA to CONSULTA_VENDA.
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
			
			// tecla[43] holds only est154, tecla[92] only est65, tecla[34] only est70, and
			// tecla[98] only est69 (VENDA, 5027). Each of these four keys carries a single
			// transition in this method.
			tecla[43].incluiFluxoEstado(est154);
			tecla[92].incluiFluxoEstado(est65);
			tecla[34].incluiFluxoEstado(est70);
			tecla[98].incluiFluxoEstado(est69);
			
			// tecla[31] moves between DISPONIVEL and PAUSA: est55 (5060) enters PAUSA and est56
			// (5061) leaves it. tecla[37] holds the FECHADO and FECHADO_PARCIAL self-transitions
			// 5062 and 5063. tecla[39] holds the 5065 self-transitions of FECHADO_PARCIAL and
			// DISPONIVEL.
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
			// tecla[48] takes est172PP and est123. est123 was already placed on tecla[51], and the
			// linking loop visits index 48 before 51, so est123 ends linked to tecla[51].
			tecla[48].incluiFluxoEstado(est172PP);
			tecla[48].incluiFluxoEstado(est123);
			
			// tecla[49] holds est16 (RECEBIMENTO, 5081) and, further down, the 2066 entries into
			// PAGTO_CREDIARIO, est180 and est220.
			tecla[49].incluiFluxoEstado(est16);
			tecla[82].incluiFluxoEstado(est278);
			
			// The title-payment chain uses tecla[50] to open and tecla[0] to reach the subtotal.
			// tecla[2] or tecla[21] starts the receipt, and tecla[1] cancels or steps back through
			// est115, est131 and est18_0. est108 (3078) sits on tecla[19] and tecla[28].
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

			// For PAGTO_CREDIARIO, est180 enters on tecla[49], est181 leaves on tecla[1], and
			// est182 continues on tecla[0]. The REC_PAGTO_CREDIARIO exits follow on the usual
			// receipt keys, with est184 (5030) on tecla[19] alone.
			tecla[49].incluiFluxoEstado(est180);
			tecla[1].incluiFluxoEstado(est181);
			tecla[0].incluiFluxoEstado(est182);
			tecla[3].incluiFluxoEstado(est183);
			
			tecla[19].incluiFluxoEstado(est184);
			tecla[17].incluiFluxoEstado(est185);
			tecla[10].incluiFluxoEstado(est187);						
			tecla[22].incluiFluxoEstado(est188);
			
			// tecla[52] takes est190 (VENDA, 5098), the two 8108 self-transitions and the 7085
			// lookups. tecla[53] takes est191 (VENDA, 5096) next to est44, the RECEBIMENTO 5042
			// transition added earlier.
			tecla[52].incluiFluxoEstado(est190);
			
			tecla[52].incluiFluxoEstado(est281);
			tecla[52].incluiFluxoEstado(est282);
			tecla[53].incluiFluxoEstado(est191);			
						
			tecla[52].incluiFluxoEstado(est258);
			tecla[52].incluiFluxoEstado(est258_gar);
			
			// tecla[54] collects the 5099 lookups for RECEBIMENTO and RECEBIMENTO_GARANTIA here,
			// and for further receipt states below. tecla[55] takes est193 (RECEBIMENTO, 5039) and
			// est287 (VENDA, 5038).
			tecla[54].incluiFluxoEstado(est192);
			tecla[54].incluiFluxoEstado(est192recG);
			tecla[38].incluiFluxoEstado(est193recG);
			tecla[71].incluiFluxoEstado(est195recG);
			tecla[54].incluiFluxoEstado(est170CP);
			tecla[55].incluiFluxoEstado(est193);
			tecla[55].incluiFluxoEstado(est287);
			// est194 (DISPONIVEL, 5024) goes to tecla[102], the highest index used. est200,
			// fetched with the same pair, goes to tecla[99]. tecla[90] takes est195 (VENDA, 6000).
			tecla[102].incluiFluxoEstado(est194);
			tecla[90].incluiFluxoEstado(est195);
			tecla[56].incluiFluxoEstado(est277);
			tecla[57].incluiFluxoEstado(est196);
			tecla[0].incluiFluxoEstado(est197);
			
			// tecla[70] gets est_dev and est197_dev. est197_dev was fetched with the same pair as
			// est196, which sits on tecla[57].
			tecla[70].incluiFluxoEstado(est_dev);
			tecla[70].incluiFluxoEstado(est197_dev);
			
			tecla[1].incluiFluxoEstado(est199);
			tecla[58].incluiFluxoEstado(est198);
			tecla[99].incluiFluxoEstado(est200);
			tecla[59].incluiFluxoEstado(est201);
			tecla[93].incluiFluxoEstado(est283);
			tecla[97].incluiFluxoEstado(est202);
			tecla[91].incluiFluxoEstado(est302);
			
			// est203 and est304 are each placed on tecla[2], tecla[0] and tecla[4]. After the
			// linking loop, each of them is linked to tecla[4], the highest of the three indices.
			tecla[2].incluiFluxoEstado(est203);
			tecla[2].incluiFluxoEstado(est304);
			
			tecla[0].incluiFluxoEstado(est203);
			tecla[0].incluiFluxoEstado(est304);
			
			tecla[4].incluiFluxoEstado(est203);
			tecla[4].incluiFluxoEstado(est304);
						
			// est204 (VENDA_GARANTIA, 6004) goes to tecla[5], and the two 6005 exits est205 and
			// est305 go to tecla[1]. est207 (5089) and est208 (5088), both DISPONIVEL
			// self-transitions, go to tecla[94] and tecla[62].
			tecla[5].incluiFluxoEstado(est204);
			tecla[1].incluiFluxoEstado(est205);
			tecla[1].incluiFluxoEstado(est305);
			tecla[42].incluiFluxoEstado(est204p);
			tecla[94].incluiFluxoEstado(est207);
			tecla[62].incluiFluxoEstado(est208);
			
			
			
			// The 5508, 5509 and 5510 transitions go to tecla[96], tecla[60] and tecla[100].
			// est510Pend, the DISPONIVEL_PENDENTE version of 5510, joins est510 on tecla[100].
			tecla[96].incluiFluxoEstado(est508);
			tecla[60].incluiFluxoEstado(est509);
			tecla[100].incluiFluxoEstado(est510);
			tecla[100].incluiFluxoEstado(est510Pend);
			
			
			// tecla[42] receives the 3333 lookups for RECEBIMENTO, REC_PAGTO_CREDIARIO and
			// RECEB_CREDITO_DIGITAL. tecla[0] receives est210, a new sale started from
			// DISPONIVEL_PENDENTE.
			tecla[42].incluiFluxoEstado(est209);
			tecla[42].incluiFluxoEstado(est221);
			tecla[42].incluiFluxoEstado(est224);		
			tecla[0].incluiFluxoEstado(est210);
			
			// tecla[65] receives the 7086 lookups for RECEBIMENTO and RECEB_PAGAMENTO_CONTA.
			// est211 (DISPONIVEL_PENDENTE, 3334) is added to tecla[42].
			tecla[65].incluiFluxoEstado(est260);
			tecla[65].incluiFluxoEstado(est260_1);
			tecla[42].incluiFluxoEstado(est211);
				
			tecla[49].incluiFluxoEstado(est220);
			tecla[45].incluiFluxoEstado(est223);			
			// From DISPONIVEL_PENDENTE, est222 (3336) goes to tecla[1] and est212 (3335) goes to
			// tecla[2]. est213 (RECEBIMENTO_PAGTO_PENDENTE, 3336) also goes to tecla[1].
			tecla[1].incluiFluxoEstado(est222);	
			tecla[2].incluiFluxoEstado(est212);
			tecla[1].incluiFluxoEstado(est213);
			
			// The RECEBIMENTO_PAGTO_PENDENTE receipt exits are placed as follows: est214 (5013) on
			// tecla[3], est215 (5014) on tecla[10], and est217, est218 and est219 (5021, 5022,
			// 5023) on tecla[22], tecla[23] and tecla[25].
			tecla[3].incluiFluxoEstado(est214);
			tecla[10].incluiFluxoEstado(est215);
			
			tecla[22].incluiFluxoEstado(est217);
			tecla[23].incluiFluxoEstado(est218);
			tecla[25].incluiFluxoEstado(est219);
			
			tecla[101].incluiFluxoEstado(est225);
			
			// The RECEBIMENTO_OPERACAO_AVULSA receipt exits use the same indices as the other
			// receipt states. 5013 goes to tecla[3], 5014 to tecla[10], 5021 to tecla[22] and 5022
			// to tecla[23].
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
			// tecla[25] gathers the 5023 lookups and also est232 (DISPONIVEL, 5087). tecla[13]
			// receives est233 (DISPONIVEL, 5090) next to the 5017 lookups.
			tecla[25].incluiFluxoEstado(est232);
			tecla[13].incluiFluxoEstado(est233);
			
			
			// est286 (DISPONIVEL, 5092) is the only transition attached to tecla[33].
			tecla[33].incluiFluxoEstado(est286);
			
			
			
			// tecla[71] takes the 5191 entries into COMPRA_VALE from DISPONIVEL and
			// DISPONIVEL_PENDENTE, and every 5104 lookup. est234recP (REC_COMPRA_VALE, 3333) goes
			// to tecla[42] with the other 3333 lookups.
			tecla[71].incluiFluxoEstado(estNovo234);
			tecla[71].incluiFluxoEstado(estNovo234_p);
			tecla[42].incluiFluxoEstado(est234recP);
			
			tecla[71].incluiFluxoEstado(est234CPNovo);
			
			tecla[0].incluiFluxoEstado(est236);
			tecla[1].incluiFluxoEstado(est237);
			tecla[2].incluiFluxoEstado(est252);
		
			
			// tecla[52] takes the 7085 lookups for REC_COMPRA_VALE, RECEBIMENTO_PAGTO_PENDENTE and
			// ESTADO_REC_LISTA_CASAMENTO. est238 (REC_COMPRA_VALE, 6014), which returns to
			// COMPRA_VALE, goes to tecla[1].
			tecla[52].incluiFluxoEstado(est261);
			tecla[52].incluiFluxoEstado(est262);
			tecla[52].incluiFluxoEstado(est350);	    
		    tecla[1].incluiFluxoEstado(est238);	
			tecla[3].incluiFluxoEstado(est240);
			
			// est240_1, fetched with the key "5013_1", is the only transition attached to
			// tecla[76].
			tecla[76].incluiFluxoEstado(est240_1);			
			
			tecla[10].incluiFluxoEstado(est241);
			tecla[11].incluiFluxoEstado(est242);
			tecla[22].incluiFluxoEstado(est243);
			tecla[23].incluiFluxoEstado(est244);
			tecla[25].incluiFluxoEstado(est248);
			tecla[13].incluiFluxoEstado(est245);
			tecla[44].incluiFluxoEstado(est245);
			tecla[46].incluiFluxoEstado(est250);
		    // tecla[54] also gets est253 (REC_COMPRA_VALE, 5099) and est279 (DISPONIVEL, 8107), so
		    // it mixes receipt exits with a DISPONIVEL self-transition.
		    tecla[54].incluiFluxoEstado(est253);
		    tecla[54].incluiFluxoEstado(est279);
		    
		    tecla[71].incluiFluxoEstado(est193recPNovo);
		    
		    // tecla[72] receives the four 5237 lookups for DISPONIVEL, FECHADO, PAUSA and
		    // FECHADO_PARCIAL.
		    tecla[72].incluiFluxoEstado(estMenuFiscal);
			tecla[72].incluiFluxoEstado(estMenuFiscalFechado);
			tecla[72].incluiFluxoEstado(estMenuFiscalPausa);
			tecla[72].incluiFluxoEstado(estMenuFiscalFechadoParcial);
		    
			// tecla[1] takes est254 (DISPONIVEL, 3339) and est255 (REC_PAGTO_CREDIARIO, 8015).
			// est257 (VENDA, 3334) goes to tecla[42].
			tecla[1].incluiFluxoEstado(est254);
			tecla[1].incluiFluxoEstado(est255);
			tecla[42].incluiFluxoEstado(est257);
			
			tecla[65].incluiFluxoEstado(est214_1);
			tecla[65].incluiFluxoEstado(est214_garAv);
			tecla[65].incluiFluxoEstado(est263);
			
			tecla[95].incluiFluxoEstado(est267);
			
			// tecla[0] takes est266 (RECEBIMENTO, 7088), est284 (REC_PAGTO_CREDIARIO, 8109) and
			// est285 (RECEBIMENTO_GARANTIA, 8110), all stored as self-transitions. tecla[95], just
			// above, takes est267 (DISPONIVEL, 7089).
			tecla[0].incluiFluxoEstado(est266);
			tecla[0].incluiFluxoEstado(est284);
			tecla[0].incluiFluxoEstado(est285);
			
			tecla[67].incluiFluxoEstado(estLiqPed);
			
			// tecla[68] takes est3ccrd (DISPONIVEL, 5101, into VENDA) and est7ccred (RECEBIMENTO,
			// 5102). est5689 is added to tecla[28] before tecla[19], but the linking loop visits
			// index 19 first, so est5689 ends linked to tecla[28].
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
			// The ESTADO_REC_LISTA_CASAMENTO receipt exits go on tecla[3], tecla[10], tecla[22]
			// and tecla[23]. The 7086 lookups for this state and for RECEB_CREDITO_DIGITAL go on
			// tecla[65].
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
			
			
			// tecla[83] to tecla[86] each take one transition here: est306
			// (VENDA_PRODUTO_FINANCEIRO, 6006), est7091, estSeguroProtecaoMais and
			// estSeguroProtecaoMaisVenda. est7091 is also on tecla[1].
			tecla[83].incluiFluxoEstado(est306);
			tecla[84].incluiFluxoEstado(est7091);
			tecla[85].incluiFluxoEstado(estSeguroProtecaoMais);
			tecla[86].incluiFluxoEstado(estSeguroProtecaoMaisVenda);
			
			
			
			CSIDebug.println("Incluindo as teclas no banco");
			// Walks every key in index order, including those that received no transition above.
			// Such keys are still written, with whatever flow they already hold.
			for(int i=0;i<tecla.length;i++){
				CSIDebug.println("Tecla índice "+i);
				// getFluxoEstado returns the key's own set. A separate ConjuntoEstadoMacroOperacao
				// collects the same transitions, so the second loop walks the copy while it
				// removes and re-adds entries in the key's own set.
				ConjuntoEstadoMacroOperacao estadosMacro = tecla[i].getFluxoEstado();
				ConjuntoEstadoMacroOperacao estMacTemp = new ConjuntoEstadoMacroOperacao(); 
				for(Enumeration enumElementos =estadosMacro.elementos();enumElementos.hasMoreElements(); ){
					EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao)enumElementos.nextElement();
					// Points the transition back at this key. A transition held by several keys is
					// relinked on each visit, so it ends linked to the highest index that holds
					// it. For example, est155 is on tecla[19] and tecla[28], so it is linked to
					// tecla[19] at i = 19 and then to tecla[28] at i = 28.
					estadoMacro.setLinkTecla((Tecla)tecla[i]);
					CSIDebug.println("Loop estado macro "+estadoMacro.getChaveString()+" para tecla["+i+"]");
					estMacTemp.inclui(estadoMacro);
					CSIDebug.println("Incluiu "+estadoMacro.getChaveString());
					
				}
				for(Enumeration enumElementos1 = estMacTemp.elementos();enumElementos1.hasMoreElements();){
					EstadoMacroOperacao estadoMacro= (EstadoMacroOperacao)enumElementos1.nextElement(); 
					CSIDebug.println("Loop estado macro temp "+estadoMacro.getChaveString()+" para tecla["+i+"]");
					// Removing the entry by its ChaveEstadoMacroOperacao and adding the object
					// again replaces whatever entry the key's set held under that chave with the
					// relinked object.
					tecla[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
					tecla[i].incluiFluxoEstado(estadoMacro);
					CSIDebug.println("Excluiu e Incluiu "+estadoMacro.getChaveString());
				}

				try {
					// Tries an update first. ExcecaoObjetoInexistente means the key was never
					// saved, so it is inserted instead. Any other exception from atualiza or
					// inclui leaves the loop, and the keys not yet written in this run are
					// skipped.
					cadTeclas.atualiza(tecla[i]);
					CSIDebug.println("Atualizei a tecla"+tecla[i].getChaveString());
				} catch(ExcecaoObjetoInexistente e) {
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla "+tecla[i].getChaveString());				
				}
				
			}
			// Reached only after every key has been written. Any exception before this point skips
			// the commit.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			// Error is unchecked, so this failure does not take the form of the ExcecaoErroCAD
			// declared by the method and passes through callers such as instalarBase. new
			// Error(String) carries no cause, so the original exception is visible only in the
			// stack trace printed just before.
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}


	/**
	 * Builds the transition table and saves it. Each entry is an EstadoMacroOperacao made of a
	 * current state, a next state and an event fetched from cadastroEventos by key; entries that
	 * need authorisation also get acesso1 and setPrecisaAutorizar(true). Once the array is filled,
	 * each entry is merged into cadastroEstados: an existing record receives the new states, event
	 * and flag, and a missing one is inserted. The states must already be stored, so
	 * instalarEstados has to run first.
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
		
		try {
			// cadastroEstados holds the transitions. cadastroEventos supplies the events for the
			// new entries and also the refreshed event for existing records in the merge loop.
			CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			
			// Any Exception thrown inside this block, such as a failed lookup, a failed cast to
			// MacroOperacao or an array index error, is turned into ExcecaoErroCAD with a fixed
			// message. An ExcecaoCADFatal raised inside the block also goes through the generic
			// handler.
			try {
				//Transação
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				
				// Every state is fetched by the exact name instalarEstados stored it under. If a
				// lookup fails, the generic handler ends the method before the merge loop writes
				// anything.
				EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				// estadoAberto holds FECHADO_PARCIAL here too, matching the name given to
				// estadoAberto in instalarTeclas. Both methods therefore mean the same state when
				// they use this variable.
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
				// ESTADO_CANC_SENSIBILIZACAO_TROCA is used by a single entry below: the 5050 exit
				// to DISPONIVEL, placed among the consultation entries.
				EstadoPDV estadoCancSensibilizacaoTroca = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANC_SENSIBILIZACAO_TROCA"));
				
				// contador is the next free slot. Every entry writes estMacro[contador] and then
				// increments it, so the order of the entries below is the order in which the merge
				// loop applies them.
				int contador = 0;
				// limite and acesso1 are created once. The same acesso1 instance is added to every
				// entry that receives accessibility below, so all of those entries share one
				// object. The arguments "20000", 2 and "2" are passed as given.
				CSIBigDecimal limite = new CSIBigDecimal("20000",2);
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2",limite);

				// The array has 353 slots, and the merge loop reads all estMacro.length slots. The
				// number of entries added below must therefore equal 353: one more overflows with
				// ArrayIndexOutOfBoundsException, and one fewer leaves a null slot whose
				// getChaveEstadoMacroOperacao call fails. Adding or removing an entry needs the
				// size changed with it; the contador value printed after the last entry gives the
				// count to compare.
				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[353];

				/*Inicializa os Estados*/
				
				/*Evento abertura*/
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("5000")));
				// getAcessibilidadeEventos().getAcessibilidade() reaches the entry's own
				// accessibility collection, and incluiElemento adds acesso1 to it. This goes
				// together with setPrecisaAutorizar(true), which the merge loop checks before
				// copying the accessibility onto an existing record.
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
				// 5101 is a second transition from DISPONIVEL into VENDA, next to 5004. Both carry
				// acesso1 and the authorisation flag.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
												
				/*Item Venda*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5005")));
				// The item events 5005, 5006 and 5007 keep VENDA as both current and next state.
				// Each is flagged and carries acesso1.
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
				// Entries without incluiElemento or setPrecisaAutorizar keep whatever
				// EstadoMacroOperacao starts with. The merge loop then copies that starting flag
				// onto an existing record for the same key.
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
				// The flag is set to false explicitly, and no accessibility is added. The merge
				// loop therefore clears the flag of an existing record for this key and leaves
				// that record's accessibility as it was.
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
				// The same event 5070 is registered here for a second starting state,
				// DISPONIVEL_PENDENTE, with the same next state, RESGATE_PEDIDO. The (state,
				// event) pair differs from the DISPONIVEL entry above.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				/*Evento Consulta Resgate de Pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("50703")));
				// The five-digit key 50703 leads DISPONIVEL back to itself. instalarTeclas fetches
				// this transition as est119_3 and attaches it to tecla[69].
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
			
				/*Pedido para Disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5071")));
				// 5071 leads from RESGATE_PEDIDO straight to RECEBIMENTO and is flagged, but
				// acesso1 is not added. If an existing record is unflagged, the merge loop copies
				// this entry's accessibility onto it, without acesso1.
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5071.2")));
				contador++;
												
				/*Inicia Recebimento Pedido*/
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoSubTotalPedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("5008")));
				// 5008 is registered for VENDA, RESGATE_PEDIDO and RESGATE_PEDIDO_SDI. Only VENDA
				// goes straight to RECEBIMENTO; the two order states first pass through their
				// SUBTOTAL state and then take 5009.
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
				// ESTADO_CANCELAMENTO_PEDIDO is entered only by 5073 from DISPONIVEL and is left
				// by 5075, 5074 or 4444. The last two are flagged and carry acesso1; 5075 carries
				// neither.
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
				// The SDI entries mirror the order entries with the same event keys and the SDI
				// states. None of them calls setPrecisaAutorizar or adds acesso1.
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
				// RESGATE_VENDA is entered by 5076 and left by 5077 to VENDA or 5078 to
				// DISPONIVEL. The first two are flagged; 5078 is not.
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
				// CANCELAMENTO_QUALQUER_ITEM is entered from VENDA by 5043 and left back to VENDA
				// by 5044, 5045 or 5068, while 5007 keeps it in place. Only 5043 and 5007 are
				// flagged.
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
				// This entry goes from RECEBIMENTO back to VENDA under 5012 and has no flag or
				// accessibility.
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
				// 5157 is a second flagged exit from RECEBIMENTO to DISPONIVEL, next to 5013.
				// instalarTeclas fetches it as estLiqPed.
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
				// 5093 is registered for RECEBIMENTO_PAGTO_PENDENTE as well as for RECEBIMENTO.
				// Both lead to DISPONIVEL and both are flagged.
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
				// 5018 keeps RECEBIMENTO in place and is flagged. 5016 also keeps RECEBIMENTO in
				// place but is not flagged.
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
				// The RECEB_PAGAMENTO_CONTA exits under 5013, 5014, 5021 and 5022 are all flagged.
				// The 5102 entry placed between them starts from RECEBIMENTO, not from
				// RECEB_PAGAMENTO_CONTA.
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
				// For RECEB_CREDITO_DIGITAL, 5030 leaves without a flag, and 5012 and 5016 stay in
				// place without a flag. The printing and closing keys from 5013 onward are
				// flagged, and so is the 5018 self-transition.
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
				// This is an exit from RECEBIMENTO_GARANTIA under 5093, placed among the
				// RECEB_CREDITO_DIGITAL entries. It is flagged.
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
				// For RECEBIMENTO_GARANTIA, 5016 and 5018 keep the state, and 5013 to 5023, 5099,
				// 5104 and 5100 lead to DISPONIVEL. All of them except 5016 are flagged.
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
				// 5100 and 5104 are further RECEBIMENTO exits to DISPONIVEL. Both are flagged and
				// carry acesso1.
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
				// In the title-payment chain, the flagged entries are 3067 into the subtotal, 3079
				// and 3078 to DISPONIVEL, and the RECEBIMENTO_PAGTO_TITULO exits from 5013 to
				// 5023. 3066, 3076, 3077, 3069, 5016 and 5012 carry no flag.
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
				// Entering a consultation is flagged from DISPONIVEL and VENDA, but set to false
				// from FECHADO and FECHADO_PARCIAL, although all four carry acesso1. With a false
				// flag, the merge loop never copies that accessibility, because it copies only
				// when the new flag is true.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
												
				/*Consulta a partir estado consulta disponivel*/
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5049")));
				// The exits from the consultation states carry neither acesso1 nor a flag. The
				// exception is 5110 from CONSULTA_FECHADO_PARCIAL, which has acesso1 and an
				// explicit false.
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
				// The DISPONIVEL self-transitions 5040, 5054 and 5055, and the 5065 pair for
				// FECHADO_PARCIAL and DISPONIVEL, are all flagged and carry acesso1.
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
				// 5056 is registered as a flagged self-transition for DISPONIVEL, FECHADO_PARCIAL
				// and FECHADO. 5057 and 5058 cover the same three states without flags.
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
				// 5059 is registered as a self-transition for FECHADO, FECHADO_PARCIAL,
				// DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL. None of the five is flagged.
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
				// 5080 is the only entry that leads into RECEB_PAGAMENTO_CONTA. It is flagged.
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
				// PAUSA is entered by 5060 from DISPONIVEL and left by 5061 back to DISPONIVEL.
				// Both are flagged.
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
				// Events 999, 998, 997 and 994 are each registered as self-transitions of
				// DISPONIVEL, FECHADO_PARCIAL and FECHADO. Only the 997 group is flagged and given
				// acesso1.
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
				// 5066 and 5085 are flagged VENDA self-transitions. 5079 returns from
				// CONSULTA_VENDA to VENDA and is flagged as well.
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
				// PAGTO_CREDIARIO is entered by 2066 from DISPONIVEL here, and from
				// DISPONIVEL_PENDENTE further down. It is left by 2068 to DISPONIVEL or by 2067 to
				// REC_PAGTO_CREDIARIO; only 2068 carries no flag.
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
				// Although grouped with the REC_PAGTO_CREDIARIO entries, this one is the
				// RECEBIMENTO_GARANTIA self-transition under 5012, without a flag.
				contador++;
								
				/*>atendimento>crediario	 soma_titulos_credito_digital ??*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("5016")));
				contador++;
								
				/*>atendimento>crediario	 */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5030")));
				contador++;
								
				/*>atendimento>rec_cupom_c_cancelamento_venda_ou_troca */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("5095")));
				// 5095 keeps RECEBIMENTO in place without a flag or accessibility.
				contador++;

								
				/*>atendimento>sensibilizar dados do cliente */
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5098")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*Atendimento>incentivo comercial>imprimir_Incentivo_Comercial */
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("7085")));
				// 7085 keeps RECEBIMENTO in place and is flagged. The other 7085 entries near the
				// end do the same for four more states.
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
				// The RECEBIMENTO_OPERACAO_AVULSA exits to DISPONIVEL under 5099, 5013, 5014,
				// 5104, 5021, 5022, 7086, 5093 and 5100 are all flagged and carry acesso1.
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
				// 8108 is a flagged self-transition for both DISPONIVEL and DISPONIVEL_PENDENTE.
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
								

				// 5038 is a flagged VENDA self-transition. instalarTeclas fetches it as est287 and
				// attaches it to tecla[55].
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5038")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
								
				/*Atendimento>Permite_Venda_Troca_Devolucao	*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("5024")));
				// This entry and the Inicia_Troca entry below use the same pair, DISPONIVEL and
				// 5024, leading to VENDA. Both go through the merge loop, the second after the
				// first, and both are unflagged.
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
				// 6002 opens VENDA_GARANTIA from DISPONIVEL here, and from DISPONIVEL_PENDENTE
				// further down. 6203 and 6205 move VENDA_GARANTIA on to VENDA_PRODUTO_FINANCEIRO;
				// all four are flagged.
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
				// VENDA_GARANTIA continues with 6003 to RECEBIMENTO_GARANTIA, 6004 in place and
				// 6005 back to DISPONIVEL. VENDA_PRODUTO_FINANCEIRO continues with 6204, 6005 and
				// 6006. None of these entries is flagged.
				contador++;
								
				/*atendimento>venda_produto_Financeiro Evento finaliza Inicia Recebimento*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaProdutoFinanceiro, estadoRecebimentoGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("6204")));
				contador++;
								
				/*atendimento>venda_Garantia_Acessoria Evento Finaliza*/
				estMacro[contador] = new EstadoMacroOperacao(estadoVendaGarantia, estadoVendaGarantia, (MacroOperacao)cadastroEventos.busca(new ChaveString("6004")));
				contador++;
								
				/*atendimento>recebimento de garantia estendida*/
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoGarantia, estadoDisponivelPendente, (MacroOperacao)cadastroEventos.busca(new ChaveString("3333")));
				// 3333 leads from RECEBIMENTO_GARANTIA to DISPONIVEL_PENDENTE without a flag. The
				// other 3333 entries, from RECEBIMENTO, REC_PAGTO_CREDIARIO,
				// RECEB_CREDITO_DIGITAL, RECEBIMENTO_OPERACAO_AVULSA and REC_COMPRA_VALE, are
				// flagged.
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
				// 6007 leads from DISPONIVEL into VENDA without a flag.
				contador++;
								
				/*atendimento>>>qtd_pv_fiscal*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("6010")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
								
				/*	>atendimento>emitir_danfce		*/
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5088")));
				// The DISPONIVEL self-transitions 6010, 5088, 5508, 5509, 5510 and 5089 are all
				// flagged. 5510 is also registered for DISPONIVEL_PENDENTE, likewise flagged.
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
				// This 5004 entry starts a sale from DISPONIVEL_PENDENTE. Its DISPONIVEL twin is
				// the Inicia venda entry near the top; both are flagged.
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
				// Two entries share the pair (RECEBIMENTO_PAGTO_PENDENTE, 5013): this unflagged
				// one and a flagged one two entries later. The merge loop handles this one first.
				// When the later entry is merged into an existing unflagged record, the loop
				// copies its acesso1 accessibility and sets the flag to true.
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
				// The pair (RECEB_CREDITO_DIGITAL, 3333) is added twice with the same settings,
				// here and two entries further down. Both are merged in turn.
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
				// 5028 from DISPONIVEL_PENDENTE mirrors the earlier DISPONIVEL entry into
				// RECEB_CREDITO_DIGITAL. Both are flagged.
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
				// 5031 is the only exit from RECEBIMENTO_OPERACAO_AVULSA to DISPONIVEL without a
				// flag. 3334, just below, keeps the state and is also unflagged.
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
				// 5689 keeps RECEBIMENTO_PAGTO_PENDENTE in place and is flagged. instalarTeclas
				// fetches it as est5689.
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
				// COMPRA_VALE is entered by 5091 or 5191, from DISPONIVEL or from
				// DISPONIVEL_PENDENTE. All four of these entries are flagged.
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
				// 5100 and 5104 lead from RECEBIMENTO_PAGTO_PENDENTE to DISPONIVEL. Both are
				// flagged.
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoPendente, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("5104")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				
				// Inside COMPRA_VALE, 6012 keeps the state and 6013 returns to DISPONIVEL, both
				// with an explicit false flag. 6014, just below, brings REC_COMPRA_VALE back to
				// COMPRA_VALE without a flag.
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
				
				// The key "5013_1" is a second flagged exit from REC_COMPRA_VALE to DISPONIVEL.
				// The underscore is part of the key and must match the lookup in instalarTeclas.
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
				
				// 3076 moves COMPRA_VALE on to REC_COMPRA_VALE. It is the same event key that
				// moves SUBTOT_PAGTO_TITULO on in the title-payment chain.
				estMacro[contador] = new EstadoMacroOperacao(estadoCompraVale, estadoRecCompraVale,(MacroOperacao) cadastroEventos.busca(new ChaveString("3076")));
				contador++;
				
				/********** INCENTIVO COMERCIAL Inicio *****************/
				
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoTroca, (MacroOperacao)cadastroEventos.busca(new ChaveString("7082")));
				// Every TROCA and EMISSAO entry in this group is flagged and carries acesso1.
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
				// 3339 takes DISPONIVEL to DISPONIVEL_PENDENTE without a flag.
				contador++;
				
				
				// These debug lines come before and after the 8015 entry is built. A log that
				// shows the first line but not the second means the event lookup, the cast or the
				// constructor failed for that key.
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
				// The 7086 exits from RECEBIMENTO, RECEBIMENTO_GARANTIA, REC_COMPRA_VALE,
				// ESTADO_REC_LISTA_CASAMENTO and RECEB_PAGAMENTO_CONTA are flagged but get no
				// acesso1. The 7086 exits from RECEBIMENTO_PAGTO_PENDENTE and
				// RECEB_CREDITO_DIGITAL, further up, do get it. For an unflagged stored record,
				// the merge loop copies an accessibility without acesso1.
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
				// The 7085 self-transitions for REC_COMPRA_VALE, RECEBIMENTO_PAGTO_PENDENTE and
				// RECEBIMENTO_GARANTIA are flagged and carry acesso1.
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
				// 7088, 8109 and 8110 are unflagged self-transitions of RECEBIMENTO,
				// REC_PAGTO_CREDIARIO and RECEBIMENTO_GARANTIA.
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
				// 5083 is an unflagged DISPONIVEL self-transition. 8106, just below, leaves
				// REC_PAGTO_CREDIARIO for DISPONIVEL and is also unflagged.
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
				// 996 and the four 5237 entries are unflagged self-transitions. The 5237 ones
				// cover DISPONIVEL, FECHADO, PAUSA and FECHADO_PARCIAL.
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
				// 5238 enters ESTADO_LISTA_CASAMENTO from DISPONIVEL without a flag. The exits
				// from that state are flagged, except 5240 to DISPONIVEL and 5250 to VENDA.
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
				// 5254 and 5255 are unflagged. With 6204, 5255 is one of the two ways from
				// VENDA_PRODUTO_FINANCEIRO into RECEBIMENTO_GARANTIA.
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
				// For ESTADO_REC_LISTA_CASAMENTO, 3069, 5016 and 5025 are unflagged. The other
				// entries, including the 5018 and 7085 self-transitions, are flagged and carry
				// acesso1.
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


				// Prints the number of entries filled. Compare it with the 353 slots of estMacro
				// before changing the table.
				CSIDebug.println("contador = " + " " +contador);
				
				
				/*Fim inicializacao*/
				
				/* percorre o vetor de estados */
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				
				// The merge loop visits every slot in array order and writes each entry inside the
				// transaction opened above.
				for (int i =0; i < estMacro.length; i++) {
					
					try {
						// Looks up the stored record by the entry's key. A missing record raises
						// ExcecaoObjetoInexistente and leads to the insert branch below.
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						
						// Fetches the event again, using the key string of the stored record's own
						// event. The record then points at the object cadastroEventos returns now,
						// instead of the event reference it was loaded with.
						macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString(estadoMacroOperacao.getMacroOperacao().getChaveString()));
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						
						// Both states come from the new entry, so a next state changed in the
						// table above overwrites the stored one on the next run.
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						
						estadoMacroOperacao.setEstadoAtual(estMacro[i].getEstadoAtual());
						
						// Accessibility is copied only when the stored record is unflagged and the
						// new entry is flagged. For example, stored false and entry true with
						// acesso1 gives copied accessibility and flag true. Stored true and entry
						// true keeps the stored accessibility. Stored true and entry false keeps
						// the accessibility and sets the flag to false.
						if(!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
												
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
						
						// Writes the merged record. Insertion happens only for keys the register
						// does not know yet.
						cadastroEstados.atualiza(estadoMacroOperacao);
						
						CSIDebug.println("Alterando o estado macro operacao " + i);

					} catch (ExcecaoObjetoInexistente e) {
						// The new entry is inserted whole, with whatever accessibility and flag it
						// was built with above.
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println("Incluindo o estado macro operacao " + i);
					}
				}
				
				/*Fim Transacao*/
				CSIDebug.println("\tcommitando");
				// Commits all inserts and updates together. An exception before this point goes to
				// the handler below, and the commit never runs.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
				// f is printed but not attached. Callers receive only the fixed message wrapped in
				// ExcecaoLocal.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
			
		} catch (ExcecaoCADFatal e) {
			// ExcecaoCADFatal from fetching the two registers before the inner try is wrapped in
			// ExcecaoErroCAD as it is.
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");
	}

    /**
     * Este metodo instala os estados para todos os tipos de opercao
     * 
     * @throws ExcecaoErroCAD
     */
    public void instalarEstados() throws ExcecaoErroCAD
    {
    	// mascara is the mask given to VENDA, CONSULTA_DISPONIVEL, CONSULTA_VENDA,
    	// CANCELAMENTO_QUALQUER_ITEM, TROCA, CONSULTA_FECHADO, CONSULTA_FECHADO_PARCIAL, EMISSAO
    	// and ESTADO_LISTA_CASAMENTO. The other states get an empty mask or a fixed one of their
    	// own.
    	String mascara = "@@@@@@@@@@@@@@@@@@";
    	// The concentrator is fetched once and reused for the state register and for the
    	// transaction calls, including the rollback.
    	ConcentradorCadastrosComponente concentrador = getConcentrador();
		try
		{
			final CadastroEstadosPDV cadastroEstados = concentrador.getCadastroEstadosPDV();
			try
			{
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
			
				// Opens the transaction that the commit below closes. The ExcecaoObjetoInexistente
				// handler at the end tries to roll it back instead.
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);
				// Forty states, at indices 0 to 39. Every slot is filled, so the loop can walk
				// estadoPDV.length without null checks. A new state needs the array enlarged and
				// the next index assigned.
				final EstadoPDV[] estadoPDV = new EstadoPDV[40];
				// These names are the keys that instalarEstadoMacroOperacoes passes to ChaveString
				// when it fetches states, so each must match there letter for letter.
				// FECHADO_PARCIAL is the state that method holds in estadoAberto.
				estadoPDV[0] =  new EstadoPDV("FECHADO",				MensagensPDV.getDescricao("PDV18"), ""); 
				estadoPDV[1] =  new EstadoPDV("FECHADO_PARCIAL",		MensagensPDV.getDescricao("PDV17"), "");
				estadoPDV[2] =  new EstadoPDV("DISPONIVEL",			MensagensPDV.getDescricao("PDV16"), "");
				estadoPDV[3] =  new EstadoPDV("PAUSA",				MensagensPDV.getDescricao("PDV33"), "");
				estadoPDV[4] =  new EstadoPDV("VENDA",				MensagensPDV.getDescricao("PDV07"), mascara);
				// setModoEdicaoTeclado(true) is called only for VENDA, RESGATE_VENDA,
				// CONSULTA_DISPONIVEL, CONSULTA_VENDA, CANCELAMENTO_QUALQUER_ITEM,
				// ESTADO_CANCELAMENTO_PEDIDO and CANC_PAGTO_TITULO. The other states keep what the
				// constructor sets.
				estadoPDV[4].setModoEdicaoTeclado(true);
				estadoPDV[5] =  new EstadoPDV("SUBTOTAL",				MensagensPDV.getDescricao("SUB01"), "");
				estadoPDV[6] =  new EstadoPDV("RECEBIMENTO",			MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[7] =  new EstadoPDV("RESGATE_VENDA",   		"", "");
				estadoPDV[7].setModoEdicaoTeclado(true);
				estadoPDV[8] =  new EstadoPDV("CONSULTA_DISPONIVEL",  MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[8].setModoEdicaoTeclado(true);
				estadoPDV[9] =  new EstadoPDV("CONSULTA_VENDA",		MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[9].setModoEdicaoTeclado(true);
				estadoPDV[10] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), mascara);
				estadoPDV[10].setModoEdicaoTeclado(true);
				estadoPDV[11] = new EstadoPDV("RESGATE_PEDIDO", 		MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				estadoPDV[12] = new EstadoPDV("SUBTOTAL_PEDIDOS", 	MensagensPDV.getDescricao("SUB01"), "");
				estadoPDV[13] = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", 	MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				estadoPDV[13].setModoEdicaoTeclado(true);
				estadoPDV[14] = new EstadoPDV("RESGATE_PEDIDO_SDI", 	MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				estadoPDV[15] = new EstadoPDV("SUBTOTAL_PEDIDOS_SDI",	MensagensPDV.getDescricao("SUB01"), "");
				estadoPDV[16] = new EstadoPDV("RECEB_CREDITO_DIGITAL",	MensagensPDV.getDescricao("ENOP08"), "");
				// PAGAMENTO_CONTA is created with the same message key and mask as
				// PAGAMENTO_TITULO.
				estadoPDV[17] = new EstadoPDV("PAGAMENTO_CONTA", 		MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ");
				estadoPDV[18] = new EstadoPDV("RECEB_PAGAMENTO_CONTA", 	MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[19] = new EstadoPDV("PAGAMENTO_TITULO", 		MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ");
				estadoPDV[20] = new EstadoPDV("SUBTOT_PAGTO_TITULO",		MensagensPDV.getDescricao("SUB01"), "");
				estadoPDV[21] = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO",	MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[22] = new EstadoPDV("CANC_PAGTO_TITULO", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ");
				estadoPDV[22].setModoEdicaoTeclado(true);
				estadoPDV[23] = new EstadoPDV("PAGTO_CREDIARIO",			MensagensPDV.getDescricao("PDV378"), ""); 
				estadoPDV[24] = new EstadoPDV("REC_PAGTO_CREDIARIO",MensagensPDV.getDescricao("ENOP08"), "");
				// VENDA_GARANTIA, DISPONIVEL_PENDENTE and VENDA_PRODUTO_FINANCEIRO use the PDV16
				// message, like DISPONIVEL, with an empty mask.
				estadoPDV[25] = new EstadoPDV("VENDA_GARANTIA",			MensagensPDV.getDescricao("PDV16"), "");
				estadoPDV[26] = new EstadoPDV("RECEBIMENTO_GARANTIA",		MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[27] = new EstadoPDV("DISPONIVEL_PENDENTE",		MensagensPDV.getDescricao("PDV16"), "");
				estadoPDV[28] = new EstadoPDV("RECEBIMENTO_PAGTO_PENDENTE", 	MensagensPDV.getDescricao("ENOP08"), "");
                estadoPDV[29] = new EstadoPDV("RECEBIMENTO_OPERACAO_AVULSA",	MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[30] = new EstadoPDV("COMPRA_VALE",				MensagensPDV.getDescricao("PDV381"), "");
				estadoPDV[31] = new EstadoPDV("REC_COMPRA_VALE",			MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[32] = new EstadoPDV("TROCA",					MensagensPDV.getDescricao("PDV476"), mascara);
				estadoPDV[33] = new EstadoPDV("CONSULTA_FECHADO",			MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[34] = new EstadoPDV("CONSULTA_FECHADO_PARCIAL",	MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[35] = new EstadoPDV("EMISSAO",		 			MensagensPDV.getDescricao("PDV83"), mascara);
				estadoPDV[36] = new EstadoPDV("ESTADO_LISTA_CASAMENTO",		 	MensagensPDV.getDescricao("PDV83"), mascara);
				estadoPDV[37] = new EstadoPDV("ESTADO_REC_LISTA_CASAMENTO",  	MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[38] = new EstadoPDV("VENDA_PRODUTO_FINANCEIRO", MensagensPDV.getDescricao("PDV16"), "");
				// RESGATE_VENDA and ESTADO_CANC_SENSIBILIZACAO_TROCA are the two states built with
				// an empty description.
				estadoPDV[39] = new EstadoPDV("ESTADO_CANC_SENSIBILIZACAO_TROCA", "", "");
				
				
				// num_estados is 40, and the loop writes each state once, in index order.
				final int num_estados = estadoPDV.length;
				String descricao;
				for (int numEstado = 0; numEstado < num_estados; numEstado++)
				{
					descricao = estadoPDV[numEstado].getEstado();
					try
					{
						// Tries an insert first. ExcecaoObjetoJaExistente means the name is
						// already stored, so the state is updated instead. This is the reverse of
						// the update-then-insert order used for transitions and keys, and on a
						// repeated run every state goes through atualiza.
						cadastroEstados.inclui(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " criado");
					}
					catch (ExcecaoObjetoJaExistente e)
					{
						cadastroEstados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " alterado");
					}
				}
				
				// Reached only after all forty states have been written.
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");
				
			}
			catch (ExcecaoEstadoInvalido f) 
			{
				f.printStackTrace();
				// An invalid state ends the method with ExcecaoErroCAD. The original exception
				// appears only in the printed stack trace.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		}
		catch (ExcecaoCADFatal e) { throw new ExcecaoErroCAD(e); }
		catch (ExcecaoCADTransacaoEmAndamento e) { throw new ExcecaoErroCAD(e); }
		catch (ExcecaoCADOpcaoInvalida e) { throw new ExcecaoErroCAD(e); }
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) { throw new ExcecaoErroCAD(e); }
		
		catch (ExcecaoObjetoInexistente e)
		{
			// ExcecaoObjetoInexistente is not rethrown. The transaction is rolled back, the
			// message is logged, and the method returns normally, so instalarBase goes on to its
			// next step.
			try
			{
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			}
			catch (Exception ex)
			{
				// falha no rollback e ignorada
			}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}
	CSIDebug.println("Instalei os Estados com sucesso !!!");
    }

	/**
	 * Links macro-operation keys to receipt forms and payment plans under the slot "01". For each
	 * form, the form key is read from a ParametrosGeraisPDV parameter; if that fails in any way
	 * other than the form being missing or already linked, a fixed fallback key is used instead.
	 * Afterwards, macro 022 replaces slot 01 of plans 1 and 2 and of two parameterised plans. The
	 * transactions on both registers are opened together and committed together.
	 */
	private void insereMacForma() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			FormasRecebimento forma;
			CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos macs = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();
			try {
				// Two transactions are open at the same time: the one from
				// getCadastroBancoProdutos with 7 and the one from getCadastroBancoOperacoes with
				// 6, both as passed. They are committed in the same order at the end, and a
				// failure in between leaves both uncommitted.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("\tInserindo as macs as formas...");
				CSIDebug.println("\tinsere MacForma -> 1");
				// chave is shared by every block, and each block overwrites it before using it.
				int chave = 0;
				try {
					// The parameter text is trimmed and parsed: " 3 " gives 3. Text such as "null"
					// or "abc" throws NumberFormatException, which the generic catch below answers
					// by using the fixed key.
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					// Adds macro key 027 under slot "01" to the form. ExcecaoObjetoJaExistente
					// means the link is already there and is only logged.
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						// Fallback form key 1. Inside the fallback, a missing form or an existing
						// link is ignored silently. Any other exception leaves through the outer
						// handler and aborts the whole method.
						forma = formas.busca(new ChaveInteira(1));
						forma.incluiMacroOperacao(new ChaveString("027"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					// The exchange form follows the same pattern, with macro 027 and fallback key
					// 25.
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TROCA_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(25));
						forma.incluiMacroOperacao(new ChaveString("027"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					// The coupon form follows the same pattern, with macro 027 and fallback key 4.
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CUPOM_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(4));
						forma.incluiMacroOperacao(new ChaveString("027"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					// The CONVENIO_OFF form follows the same pattern, with macro 069 and fallback
					// key 6.
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_OFF_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("069"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(6));
						forma.incluiMacroOperacao(new ChaveString("069"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					// The TEF_DEBITO form follows the same pattern, with macro 041 and fallback
					// key 9.
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_DEBITO_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("041"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(9));
						forma.incluiMacroOperacao(new ChaveString("041"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					// The TEF_CREDITO form follows the same pattern, with macro 042 and fallback
					// key 11.
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEF_CREDITO_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("042"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(11));
						forma.incluiMacroOperacao(new ChaveString("042"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				
				try {
					// Form 13 has no parameter. It is fetched by a fixed key and given macro 068.
					// A missing form or an existing link is ignored, and any other exception
					// aborts the method.
					forma = formas.busca(new ChaveInteira(13));
					forma.incluiMacroOperacao(new ChaveString("068"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
				} catch (ExcecaoObjetoInexistente e) {
				}
				try {
					// Both cheque forms receive macro 029, with fallback keys 2 and 7
					// respectively.
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(2));
						forma.incluiMacroOperacao(new ChaveString("029"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PRE_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(7));
						forma.incluiMacroOperacao(new ChaveString("029"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				try {
					// The CONVENIO_ON fallback key 6 is the same as the CONVENIO_OFF one. If both
					// parameters fail, form 6 is given 069 twice, and if the second attempt
					// reports ExcecaoObjetoJaExistente, that report is ignored silently.
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CONVENIO_ON_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("069"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(6));
						forma.incluiMacroOperacao(new ChaveString("069"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				
				try {
					// The financing form follows the same pattern, with macro 045 and fallback key
					// 10.
					chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("FINANCIAMENTO_FORMA_RECEBIMENTO").trim());
					forma = formas.busca(new ChaveInteira(chave));
					forma.incluiMacroOperacao(new ChaveString("045"), "01");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
				} catch (Exception e) {
					CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");
					try {
						forma = formas.busca(new ChaveInteira(10));
						forma.incluiMacroOperacao(new ChaveString("045"), "01");
					} catch (ExcecaoObjetoJaExistente e2) {
					} catch (ExcecaoObjetoInexistente e2) {
					}
				}
				
				try {
					// Macro 022 is fetched once. Its key is then written into slot "01" of each
					// plan below, after that slot is cleared with excluiMacroOperacao.
					MacroOperacao mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					
					// Plans 1 and 2 use fixed keys and sit outside any inner try. If either plan
					// or macro 022 is missing, ExcecaoObjetoInexistente skips the rest of this
					// block, including the two parameterised plans.
					PlanoPagamento plano = planos.busca(new ChaveInteira(1));
					CSIDebug.println("\tinsere MacForma -> a.1");
					// Slot 01 is cleared before the add, so the add writes into a free slot.
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(mac.getChave(), "01");
					plano = planos.busca(new ChaveInteira(2));
					CSIDebug.println("\tinsere MacForma -> a.2");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(mac.getChave(), "01");
					try {
						// The parameterised plans are optional. Any exception, from parsing
						// through the lookup, is logged, and the next plan is tried; there is no
						// fallback key.
						chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_PLANO_RECEBIMENTO").trim());
						plano = planos.busca(new ChaveInteira(chave));
						CSIDebug.println("\tinsere MacForma -> a.3");
						plano.excluiMacroOperacao(new ChaveString("01"));
						plano.incluiMacroOperacao(mac.getChave(), "01");
					} catch (Exception e) {
						CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Plano parametrizado nao utilizado!");
					}
					
					try {
						chave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("CHEQUE_PLANO_RECEBIMENTO").trim());
						plano = planos.busca(new ChaveInteira(chave));
						CSIDebug.println("\tinsere MacForma -> a.4");
						plano.excluiMacroOperacao(new ChaveString("01"));
						plano.incluiMacroOperacao(mac.getChave(), "01");
					} catch (Exception e) {
						CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Plano parametrizado nao utilizado!");
					}
				} catch (ExcecaoObjetoInexistente e) {
				} catch (ExcecaoObjetoJaExistente e) {
				}
				// Products is committed before operations. If the second commit fails, the first
				// one has already taken effect.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("\tComitei a transacao...");
			} catch (Exception f) {
				f.printStackTrace();
				// Any exception in the body, including one that escapes a fallback, is printed and
				// then turned into ExcecaoErroCAD with a fixed message.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
			}
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
	}

	/**
	 * Runs the installation steps in dependency order. instalarEstadoMacroOperacoes reads the
	 * states written by instalarEstados and the events in cadastroEventos. instalarTeclas reads
	 * the stored transitions, and insereMacForma reads macro 022. Moving a step before the data it
	 * reads breaks its lookups. A failure in instalarTeclas surfaces as an Error, not as
	 * ExcecaoErroCAD.
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");
		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();
		CSIDebug.println("\tInstalando Estados");
		instalarEstados();
		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();
		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();
		
		
		
		CSIDebug.println("  instalando macro operacoes 02");
		instalarMacroOperacoes_02();
		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();
		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();
		CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
		insereMacForma();
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}

	/**
	 * Reads a parameter and turns it into a number. The text "null", in any letter case, gives -1;
	 * any other text is parsed as an integer. For example, " 12 " gives 12, "NULL" gives -1, and
	 * "x1" throws. Any exception from the lookup, the trim or the parse is logged and replaced by
	 * ExcecaoObjetoInexistente, so callers cannot tell these causes apart.
	 */
	private int setFormaPlanoRecebimento(String constante) throws ExcecaoObjetoInexistente {
		int retorno = 0;
		try {
			String resposta = ParametrosGeraisPDV.getDescricao(constante).trim();
			// The comparison runs after trim, so " Null " also maps to -1.
			if (resposta.equalsIgnoreCase("null")) {
				retorno = -1;
			} else {
				retorno = Integer.parseInt(resposta);
			}
			CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::CODIGO: " + constante + " -> VALOR: " + retorno);
			return retorno;
		} catch (Exception e) {
			CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::Constante: " + constante + " nao encontrada!");
			CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::Valor default do P2K sera utilizado!");
			throw new ExcecaoObjetoInexistente();
		}
	}
}
