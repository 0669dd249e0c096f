/*
 * Installs the point-of-sale key table and the state and operation records it uses into the
 * operations database, on top of what the base installer does. criarTeclas builds a fixed array of
 * 69 keys, and the array position of each key is what instalarTeclas relies on. instalarTeclas
 * looks up stored records by a PDV state and a three-digit operation code, attaches them to keys
 * by index, and writes every key with update-or-insert. instalarEstados stores three PDV states.
 * instalarEstadoMacroOperacoes builds 108 state-to-state records, many gated by one shared value
 * limit and an authorization flag, and merges them into what is already stored. Each overriding
 * method runs its superclass version first and does all its writes between beginTransaction(7) and
 * commitTransaction.
 */
package com.fensaro.services.installComponent.bcp;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Declares no fields of its own. Every cadastro and the transaction control are reached through
 * getConcentrador() from the base installer, and the override of criarTeclas replaces the key list
 * that instalarTeclas indexes into.
 */
public class InstaladorBaseOperacoesPDVBCP extends InstaladorBaseOperacoesPDV
{
	/**
	 * Runs in three steps inside one transaction: read the stored state/operation records, attach
	 * them to the keys from criarTeclas by array index, then write every key and commit. This
	 * method only reads the records. In this class, instalarEstadoMacroOperacoes is the method
	 * that writes the pre-paid, digital-credit, net-lock and negotiated-account ones.
	 */
	public void instalarTeclas() throws ExcecaoErroCAD
	{
		CSIDebug.println("Instalando teclas do PDV...");
		// criarTeclas is called before the try, so an ExcecaoErroCAD from it reaches the caller
		// directly and is not turned into the Error thrown at the end. Every tecla[n] below means
		// the key that criarTeclas put at position n, so reordering that method silently remaps
		// all flows.
		Tecla[] tecla = criarTeclas();
		try
		{
			// Source of every record looked up below; each busca takes a ChaveEstadoMacroOperacao
			// built from one of the in-memory states and an operation code.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
			// Key cadastro, used only by the update-or-insert loop after all flows have been
			// attached.
			CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();
			// Opens the transaction that commitTransaction closes once every key is written; the
			// argument 7 is the same one used by the other two installers in this class. All
			// lookups below run inside it.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			//Macro-operações (estados)
			EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
			// The variable named estadoAberto carries the state name FECHADO_PARCIAL, so every key
			// built from it below refers to FECHADO_PARCIAL. That covers codes 002, 010, 030, 043,
			// 044, 053, 059, 061, 081, 116 and 117.
			EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
			// None of these EstadoPDV objects is stored by this method. They are built in memory
			// only to be the state part of the lookup keys, with descriptions fetched from
			// MensagensPDV by message code.
			EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");			
			// PAUSA is paired with just two codes below, 044 and 057.
			EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");						
			// VENDA is paired below with codes 004, 045, 011, 012, 031, 033, 034, 046, 058, 050,
			// 038, 065 and 085.
			EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
			// SUBTOTAL is looked up with 006 and 013. SUBTOTAL_PEDIDOS and its PRE_VENDA_ATIVA
			// variant reuse both codes and the same SUB01 description.
			EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
			// RECEBIMENTO has the ENOP08 description that every RECEB_* state below also uses, so
			// only the name tells them apart in the keys.
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
			// CONSULTA_DISPONIVEL and CONSULTA_VENDA share the ENOP66 description and the third
			// argument; their keys differ only by name and code (032, 035, 044, 078 against 037,
			// 036, 078).
			EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			// RESGATE_PEDIDO is paired below with codes 038, 045 and 003.
			EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ");
			// Looked up with 013 and 006 (est41, est42), which are the same codes SUBTOTAL uses;
			// the two records go to the VOLTA and TOTAL keys.
			EstadoPDV estadoSubTotalPedidos = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"),"");
			
			// This state and its PRE_VENDA_ATIVA twin created a few lines below are both looked up
			// with codes 051, 011, 052 and 083, and the first three go to the same keys for both.
			EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
			// Uses the same description and third argument as VENDA. It reuses the VENDA codes
			// 045, 011, 012, 033, 034, 050 and 065, and adds 072, 076, 044, 074 and 075.
			EstadoPDV estadoPreVendaAtiva = new EstadoPDV("PRE_VENDA_ATIVA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
			// Looked up with 037 and 036, the same pair used with CONSULTA_VENDA, and attached to
			// the same ENTRA and VOLTA keys.
			EstadoPDV estadoConsultaPreVendaAtiva = new EstadoPDV("CONSULTA_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			// Mirrors SUBTOTAL_PEDIDOS: codes 013 and 006, attached to VOLTA and TOTAL.
			EstadoPDV estadoSubTotalPedidosPreVendaAtiva = new EstadoPDV("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
			// PAGAMENTO_CONTA, PAGAMENTO_CONTA_NEGOCIADA and TELEVENDA share PDV209 and the same
			// third argument. Each is looked up with code 095 plus its own codes: 087, then 097
			// and 048, then 099.
			EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoTelevenda = new EstadoPDV("TELEVENDA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
			// RECEB_PAGAMENTO_CONTA is looked up with 040, 107, 018, 100, 101, 077, 014 and 015.
			// The negotiated variant below gets the same eight codes and more.
			EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");

			EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"), "");
            // Same name, description code and third argument that instalarEstados passes for
            // PAGAMENTO_PRE_PAGO, so both methods describe the state with identical values.
            EstadoPDV estadoPagamentoPrePago = new EstadoPDV("PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ");
			// Same values as instalarEstados uses for RECEB_PAGAMENTO_PRE_PAGO.
			EstadoPDV estadoRecebPagamentoPrePago = new EstadoPDV("RECEB_PAGAMENTO_PRE_PAGO", MensagensPDV.getDescricao("ENOP08"), "");

			// RECEB_CREDITO_DIGITAL and RECEB_PAGAMENTO_NET_LOCK, built on the next line, are
			// looked up below with the same run of codes: 007, 008, 014 to 021, 039, 040, 067,
			// 070, 077, 088 to 094, 101 and 104 to 107.
			EstadoPDV estadoRecebCreditoDigital = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"), "");
			// Same values as instalarEstados uses for RECEB_PAGAMENTO_NET_LOCK.
			EstadoPDV estadoRecebPagamentoNetLock = new EstadoPDV("RECEB_PAGAMENTO_NET_LOCK", MensagensPDV.getDescricao("ENOP08"), "");

			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// Each lookup pairs one state above with a three-digit operation code and casts the
			// result to EstadoMacroOperacao. The number in estN is only a label and does not
			// follow the code: est5 is VENDA/045 and est19 is RECEBIMENTO/020.
			EstadoMacroOperacao est1 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001")); CSIDebug.println("Recuperei est1");
			
			// est2 is FECHADO_PARCIAL/002 and is attached only to the REABERTURA key (tecla[8]).
			EstadoMacroOperacao est2 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002")); CSIDebug.println("Recuperei est2");
			
			// est3 is DISPONIVEL/003, attached to ENTRA (tecla[0]); RESGATE_PEDIDO/003 (est60)
			// goes to the same key.
			EstadoMacroOperacao est3 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003")); CSIDebug.println("Recuperei est3");
			
			// est4 (VENDA/004) is one of the records attached to two keys, ENTRA and SCANNER.
			EstadoMacroOperacao est4 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004")); CSIDebug.println("Recuperei est4");
			
			// Code 045 is also looked up with RESGATE_PEDIDO (est36) and PRE_VENDA_ATIVA (est76).
			// Each of the three records is attached to both TOTAL (tecla[2]) and SUBTOTAL
			// (tecla[21]).
			EstadoMacroOperacao est5 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"045")); CSIDebug.println("Recuperei est5");
			
			// est6 is SUBTOTAL/006, attached to TOTAL; SUBTOTAL_PEDIDOS/006 and its
			// PRE_VENDA_ATIVA variant go to TOTAL as well.
			EstadoMacroOperacao est6 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006")); CSIDebug.println("Recuperei est6");
			
			// Codes 007 and 008 with RECEBIMENTO. Code 007 recurs with each receipt state further
			// down and always goes to DINHEIRO (tecla[3]). Code 008 recurs with the credit-digital
			// and net-lock receipt states and always goes to ENTRA.
			EstadoMacroOperacao est7 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007")); CSIDebug.println("Recuperei est7");
			
			EstadoMacroOperacao est8 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008")); CSIDebug.println("Recuperei est8");
			
			// est9 is DISPONIVEL/009, attached to FX (tecla[6]).
			EstadoMacroOperacao est9 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009")); CSIDebug.println("Recuperei est9");
			
			// est10 is FECHADO_PARCIAL/010, attached to FZ (tecla[7]), which also gets
			// DISPONIVEL/119.
			EstadoMacroOperacao est10 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010")); CSIDebug.println("Recuperei est10");
			
			// Code 011 is looked up with VENDA, CANCELAMENTO_QUALQUER_ITEM, PRE_VENDA_ATIVA and
			// the pre-venda cancel state. All four records go to the X key (tecla[5]).
			EstadoMacroOperacao est11 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011")); CSIDebug.println("Recuperei est11");
			
			// est12 is VENDA/012, attached to VOLTA; PRE_VENDA_ATIVA/012 (est78) goes to VOLTA
			// too.
			EstadoMacroOperacao est12 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012")); CSIDebug.println("Recuperei est12");
			
			// Code 013 with SUBTOTAL, SUBTOTAL_PEDIDOS and the PRE_VENDA_ATIVA variant all ends on
			// VOLTA (tecla[1]).
			EstadoMacroOperacao est13 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013")); CSIDebug.println("Recuperei est13");
			
			// RECEBIMENTO with codes 014 to 018 in order (est14 to est18). The key follows the
			// code: 014 CHEQUE, 015 CHEQUEPRE, 016 CUPOM, 017 CONVENIO, 018 VOLTA. The other
			// receipt states repeat this pairing, and est251 (017) is the one record also attached
			// to CUPOM.
			EstadoMacroOperacao est14 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014")); CSIDebug.println("Recuperei est14");
			
			EstadoMacroOperacao est15 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015")); CSIDebug.println("Recuperei est15");
			
			EstadoMacroOperacao est16 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016")); CSIDebug.println("Recuperei est16");
			
			EstadoMacroOperacao est17 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017")); CSIDebug.println("Recuperei est17");
			
			EstadoMacroOperacao est18 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018")); CSIDebug.println("Recuperei est18");
			
			// Here the labels and codes cross: est19 takes 020, est20 takes 021 and est21 takes
			// 019. The flows follow the variable, so DOLAR (tecla[14]) gets 020, EURO (tecla[15])
			// gets 021 and PLANOS POR FAIXA (tecla[16]) gets 019.
			EstadoMacroOperacao est19 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020")); CSIDebug.println("Recuperei est19");
			
			EstadoMacroOperacao est20 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021")); CSIDebug.println("Recuperei est20");
			
			EstadoMacroOperacao est21 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019")); CSIDebug.println("Recuperei est21");
			
			// est22 is VENDA/031, attached to REPETE (tecla[17]).
			EstadoMacroOperacao est22 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031")); CSIDebug.println("Recuperei est22");
			
			// est23 is CONSULTA_DISPONIVEL/032, attached to ENTRA.
			EstadoMacroOperacao est23 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032")); CSIDebug.println("Recuperei est23");
			
			// est24 is VENDA/033, attached to CANCELA_ITEM (tecla[19]); PRE_VENDA_ATIVA/033
			// (est80) goes to the same key.
			EstadoMacroOperacao est24 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033")); CSIDebug.println("Recuperei est24");
			
			// Code 034 is looked up with DISPONIVEL, VENDA and PRE_VENDA_ATIVA. All three records
			// go to CONSULTA ITEM (tecla[18]).
			EstadoMacroOperacao est25 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034")); CSIDebug.println("Recuperei est25");
			
			EstadoMacroOperacao est26 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034")); CSIDebug.println("Recuperei est26");
			
			// 037 with CONSULTA_VENDA or CONSULTA_PRE_VENDA_ATIVA goes to ENTRA, and 036 with
			// either goes to VOLTA.
			EstadoMacroOperacao est27 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037")); CSIDebug.println("Recuperei est27");
			
			// est28 is CONSULTA_DISPONIVEL/035, attached to VOLTA.
			EstadoMacroOperacao est28 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035")); CSIDebug.println("Recuperei est28");
			
			EstadoMacroOperacao est29 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036")); CSIDebug.println("Recuperei est29");
			
			// Code 030 is looked up with DISPONIVEL here and with FECHADO_PARCIAL and FECHADO
			// below. All three records go to CARREGA_ARQUIVO (tecla[20]).
			EstadoMacroOperacao est30 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030")); CSIDebug.println("Recuperei est30");
			
			// Codes 039 and 040 keep their key in every receipt state: 039 goes to TEFDEBITO
			// (tecla[22]) and 040 to TEFCREDITO (tecla[23]).
			EstadoMacroOperacao est31 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039")); CSIDebug.println("Recuperei est31");
			
			EstadoMacroOperacao est32 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040")); CSIDebug.println("Recuperei est32");
            
            // Code 043 with DISPONIVEL, FECHADO and FECHADO_PARCIAL; all three records go to
            // CARREGA_BASE_AUTO (tecla[24]).
            EstadoMacroOperacao est33 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"043")); CSIDebug.println("Recuperei est33");
 
            // Code 038 with DISPONIVEL, RESGATE_PEDIDO and VENDA; all three records go to the
            // RESGATE_PEDIDO key (tecla[25]).
            EstadoMacroOperacao est34 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"038")); CSIDebug.println("Recuperei est34");

			EstadoMacroOperacao est35 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"038")); CSIDebug.println("Recuperei est35");

			EstadoMacroOperacao est36 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"045")); CSIDebug.println("Recuperei est36");

			// Code 044 is looked up with five states here and with PRE_VENDA_ATIVA later. All six
			// records go to PROCESSA_LOTE (tecla[26]).
			EstadoMacroOperacao est37 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"044")); CSIDebug.println("Recuperei est37");

			EstadoMacroOperacao est38 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"044")); CSIDebug.println("Recuperei est38");

			EstadoMacroOperacao est39 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"044")); CSIDebug.println("Recuperei est39");

			EstadoMacroOperacao est40 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"044")); CSIDebug.println("Recuperei est40");

			// Labelled est185 though it sits in the 044 group; the label only names the variable.
			EstadoMacroOperacao est185 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"044")); CSIDebug.println("Recuperei est185");
                        
			// SUBTOTAL_PEDIDOS with the two SUBTOTAL codes, 013 first and 006 second.
			EstadoMacroOperacao est41 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidos,"013")); CSIDebug.println("Recuperei est41");

			EstadoMacroOperacao est42 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidos,"006")); CSIDebug.println("Recuperei est42");
 
			// est43 is VENDA/046, attached to DESCONTO_VENDA (tecla[27]).
			EstadoMacroOperacao est43 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046")); CSIDebug.println("Recuperei est43");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"047")); CSIDebug.println("Recuperei est44");

			// est45 is DISPONIVEL/048. Like RECEBIMENTO/049 (est46) and
			// PAGAMENTO_CONTA_NEGOCIADA/048 (est248), it is attached to both CANCELA_ITEM and
			// CANCELA_QUALQUER_ITEM.
			EstadoMacroOperacao est45 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"048")); CSIDebug.println("Recuperei est45");

			EstadoMacroOperacao est46 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"049")); CSIDebug.println("Recuperei est46");

			// est47 is VENDA/050, attached to CANCELA_QUALQUER_ITEM (tecla[28]);
			// PRE_VENDA_ATIVA/050 goes there too.
			EstadoMacroOperacao est47 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050")); CSIDebug.println("Recuperei est47");

			// CANCELAMENTO_QUALQUER_ITEM with 051, 011 and 052, attached to VOLTA, X and ENTRA
			// respectively.
			EstadoMacroOperacao est48 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"051")); CSIDebug.println("Recuperei est48");

			EstadoMacroOperacao est49 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"011")); CSIDebug.println("Recuperei est49");

			EstadoMacroOperacao est50 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"052")); CSIDebug.println("Recuperei est50");

			// Code 053 with FECHADO, FECHADO_PARCIAL and DISPONIVEL; all three records go to
			// UPLOAD_BASE (tecla[29]).
			EstadoMacroOperacao est51 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"053")); CSIDebug.println("Recuperei est51");

			EstadoMacroOperacao est52 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"053")); CSIDebug.println("Recuperei est52");

			EstadoMacroOperacao est53 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"053")); CSIDebug.println("Recuperei est53");
			
			// est54 is DISPONIVEL/055, attached to EMITE_LEITURA (tecla[30]), which also gets
			// FECHADO/123.
			EstadoMacroOperacao est54 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055")); CSIDebug.println("Recuperei est54");

			// DISPONIVEL/056 here and PAUSA/057 next both go to the key named PAUSA (tecla[31]).
			EstadoMacroOperacao est55 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056")); CSIDebug.println("Recuperei est55");

			EstadoMacroOperacao est56 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057")); CSIDebug.println("Recuperei est56");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"058")); CSIDebug.println("Recuperei est57");

			EstadoMacroOperacao est58 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"043")); CSIDebug.println("Recuperei est58");

			EstadoMacroOperacao est59 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"043")); CSIDebug.println("Recuperei est59");

			// RESGATE_PEDIDO/003 shares code 003 with est3, and both records are attached to
			// ENTRA.
			EstadoMacroOperacao est60 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"003")); CSIDebug.println("Recuperei est60");

			EstadoMacroOperacao est61 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"038")); CSIDebug.println("Recuperei est61");

			// est62 to est65 go one per key: FECHADO_PARCIAL/059 to REABERTURAR, DISPONIVEL/060 to
			// FXR, FECHADO_PARCIAL/061 to FZR and DISPONIVEL/062 to DINHEIRO.
			EstadoMacroOperacao est62 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"059")); CSIDebug.println("Recuperei est62");

			EstadoMacroOperacao est63 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"060")); CSIDebug.println("Recuperei est63");
			
			EstadoMacroOperacao est64 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"061")); CSIDebug.println("Recuperei est64");

			EstadoMacroOperacao est65 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"062")); CSIDebug.println("Recuperei est65");

			EstadoMacroOperacao est66 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"030")); CSIDebug.println("Recuperei est66");

			EstadoMacroOperacao est67 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"030")); CSIDebug.println("Recuperei est67");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"063")); CSIDebug.println("Recuperei est68");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"065")); CSIDebug.println("Recuperei est69");

			// est70 is DISPONIVEL/064, attached to SANGRIA (tecla[37]); est71, DISPONIVEL/066,
			// goes to DELIVERY (tecla[38]).
			EstadoMacroOperacao est70 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064")); CSIDebug.println("Recuperei est70");

			EstadoMacroOperacao est71 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"066")); CSIDebug.println("Recuperei est71");

			// Code 067 goes to TICKET_ON_LINE (tecla[39]) and code 070 to ASSOCIADO (tecla[40]) in
			// every receipt state.
			EstadoMacroOperacao est72 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"067")); CSIDebug.println("Recuperei est72");

			EstadoMacroOperacao est73 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"070")); CSIDebug.println("Recuperei est73");

			// est74 is DISPONIVEL/071 and is also attached to ASSOCIADO, next to the 070 records.
			EstadoMacroOperacao est74 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"071")); CSIDebug.println("Recuperei est74");

			// est75 is PRE_VENDA_ATIVA/072, attached to ENTRA.
			EstadoMacroOperacao est75 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"072")); CSIDebug.println("Recuperei est75");
		
			EstadoMacroOperacao est76 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"045")); CSIDebug.println("Recuperei est76");
		
			// De PAGAMENTO_PRE_VENDA para PAGAMENTO
			EstadoMacroOperacao est77 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"011")); CSIDebug.println("Recuperei est77");
		
			// De PAGAMENTO_PRE_VENDA para PAGAMENTO_PRE_VENDA
			EstadoMacroOperacao est78 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"012")); CSIDebug.println("Recuperei est78");
		
			// De PAGAMENTO_PRE_VENDA para PAGAMENTO_COM_FINALIZACAO_PRE_VENDA_ATIVA (desabilitar (aviso "Pre-venda ativa"))
			EstadoMacroOperacao est79 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"076")); CSIDebug.println("Recuperei est79");

			// De SUB_TOTAL_PRE_VENDA_ATIVA para PAGAMENTO_PRE_VENDA_ATIVA
			EstadoMacroOperacao est80 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"033")); CSIDebug.println("Recuperei est80");
		
			// De SUB_TOTAL_PRE_VENDA_ATIVA para CONSULTA_SUBTOTAL_PRE_VENDA_ATIVA
			EstadoMacroOperacao est81 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaPreVendaAtiva,"037")); CSIDebug.println("Recuperei est81");

			// De PAGAMENTO_PRE_VENDA_ATIVA para ESTORNO
			EstadoMacroOperacao est82 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"034")); CSIDebug.println("Recuperei est82");
		
			// De CONSULTA_SUBTOTAL_PRE_VENDA_ATIVA para ESTORNO
			EstadoMacroOperacao est83 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaPreVendaAtiva,"036")); CSIDebug.println("Recuperei est83");
	
			// De SUB_TOTAL_PRE_VENDA_ATIVA para PRE_VENDA
			EstadoMacroOperacao est84 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"044")); CSIDebug.println("Recuperei est84");
		
			// De PAGAMENTO_PRE_VENDA_ATIVA para CONFIRUACAO_PAGAMENTO_PRE_VENDA_ATIVA
			EstadoMacroOperacao est85 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"074")); CSIDebug.println("Recuperei est85");
		
			// De CONFIRUACAO_PAGAMENTO_PRE_VENDA_ATIVA para SUB_TOTAL_PRE_VENDA_ATIVA
			EstadoMacroOperacao est86 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"050")); CSIDebug.println("Recuperei est86");

			// CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA para CANCELAMENTO_QUALQUER_ITEM (traz lista de produtos para cancelar)
			EstadoMacroOperacao est87 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"051")); CSIDebug.println("Recuperei est87");

			// CANCELAMENTO_QUALQUER_ITEM para PAGAMENTO
			EstadoMacroOperacao est88 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"011")); CSIDebug.println("Recuperei est88");

			// est89 is the pre-venda cancel state with 052, attached to ENTRA as
			// CANCELAMENTO_QUALQUER_ITEM/052 is.
			EstadoMacroOperacao est89 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"052")); CSIDebug.println("Recuperei est89");

			// De PAGAMENTO_PRE_VENDA_ATIVA para RECUPERA_VENDA
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"075")); CSIDebug.println("Recuperei est90");

			// De SUB_TOTAL_PRE_VENDA_ATIVA para PRE_VENDA_FINALIZA
			EstadoMacroOperacao est91 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva,"013")); CSIDebug.println("Recuperei est91");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"073")); CSIDebug.println("Recuperei est92");

			// De PAGAMENTO_PARA_PRE_VENDA_ATIVA para ESPERA
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"065")); CSIDebug.println("Recuperei est93");

			// De SUB_TOTAL_PRE_VENDA_ATIVA para SUB_TOTAL_PRE_VENDA_ATIVA
			EstadoMacroOperacao est94 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva,"006")); CSIDebug.println("Recuperei est94");


			// Code 077 goes to REPETE (tecla[17]) in every receipt state that uses it.
			EstadoMacroOperacao est95 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"077")); CSIDebug.println("Recuperei est95");

			// Code 078 with CONSULTA_DISPONIVEL here and CONSULTA_VENDA next; both records go to
			// X.
			EstadoMacroOperacao est96 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"078")); CSIDebug.println("Recuperei est96");

			EstadoMacroOperacao est97 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"078")); CSIDebug.println("Recuperei est97");

			// est98 is RECEBIMENTO/079, attached to EXIBE_PLANOS (tecla[44]).
			EstadoMacroOperacao est98 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"079")); CSIDebug.println("Recuperei est98");

			// FECHADO/080 here and FECHADO_PARCIAL/081 next both go to POWER_OFF (tecla[45]).
			EstadoMacroOperacao est99 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"080")); CSIDebug.println("Recuperei est99");

			EstadoMacroOperacao est100 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"081")); CSIDebug.println("Recuperei est100");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"083")); CSIDebug.println("Recuperei est102");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"083")); CSIDebug.println("Recuperei est103");

			// est104 is RECEBIMENTO/084 for FIDELIZACAO (tecla[46]); est105 (VENDA/085) goes to
			// PRE_PEDIDO and est106 (DISPONIVEL/086) to PAGTO_CONTA.
			EstadoMacroOperacao est104 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"084")); CSIDebug.println("Recuperei est104");

			EstadoMacroOperacao est105 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"085")); CSIDebug.println("Recuperei est105");
			
			EstadoMacroOperacao est106 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"086")); CSIDebug.println("Recuperei est106");
			
			// est107 is PAGAMENTO_CONTA/087, attached to ENTRA.
			EstadoMacroOperacao est107 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"087")); CSIDebug.println("Recuperei est107");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"088")); CSIDebug.println("Recuperei est108");
			
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"089")); CSIDebug.println("Recuperei est109");

			// Codes 090 to 094 map in order to keys 51 to 55 (VOUCHER, BOLETO, ANTECIPADO, TROCA,
			// PROMOCIONAL). The same mapping repeats for each receipt state that uses them.
			EstadoMacroOperacao est110 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"090")); CSIDebug.println("Recuperei est110");

			EstadoMacroOperacao est111 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"091")); CSIDebug.println("Recuperei est111");

			EstadoMacroOperacao est112 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"092")); CSIDebug.println("Recuperei est112");

			EstadoMacroOperacao est113 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"093")); CSIDebug.println("Recuperei est113");

			EstadoMacroOperacao est114 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"094")); CSIDebug.println("Recuperei est114");
			
			// Code 095 is looked up with PAGAMENTO_CONTA, PAGAMENTO_CONTA_NEGOCIADA, TELEVENDA and
			// PAGAMENTO_PRE_PAGO. All four records go to VOLTA.
			EstadoMacroOperacao est115 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"095")); CSIDebug.println("Recuperei est115");
			
			// est116 is DISPONIVEL/096, attached to PAGTO_CONTA_NEGOCIADA (tecla[56]).
			EstadoMacroOperacao est116 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"096")); CSIDebug.println("Recuperei est116");

			// est117 is PAGAMENTO_CONTA_NEGOCIADA/097, attached to ENTRA.
			EstadoMacroOperacao est117 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,"097")); CSIDebug.println("Recuperei est117");

			EstadoMacroOperacao est118 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,"095")); CSIDebug.println("Recuperei est118");
			
			// est119 is DISPONIVEL/098, attached to TELEVENDA (tecla[57]); est120, TELEVENDA/099,
			// goes to ENTRA.
			EstadoMacroOperacao est119 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"098")); CSIDebug.println("Recuperei est119");

			EstadoMacroOperacao est120 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda,"099")); CSIDebug.println("Recuperei est120");

			EstadoMacroOperacao est121 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda,"095")); CSIDebug.println("Recuperei est121");
			
            // RECEB_PAGAMENTO_CONTA and its negotiated variant are looked up in matching pairs,
            // and each pair shares one key. 040 goes to TEFCREDITO, 107 to CARTOFF, 018 to VOLTA,
            // 100 to ENTRA, 101 to CANCELA_QUALQUER_ITEM, 077 to REPETE, 014 to CHEQUE and 015 to
            // CHEQUEPRE.
            EstadoMacroOperacao est122 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"040")); CSIDebug.println("Recuperei est122");
			
			EstadoMacroOperacao est123 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"107")); CSIDebug.println("Recuperei est123");

			EstadoMacroOperacao est124 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"018")); CSIDebug.println("Recuperei est124");

			EstadoMacroOperacao est125 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"100")); CSIDebug.println("Recuperei est125");

			EstadoMacroOperacao est126 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"040")); CSIDebug.println("Recuperei est126");
			
			EstadoMacroOperacao est127 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"107")); CSIDebug.println("Recuperei est127");

			EstadoMacroOperacao est128 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"018")); CSIDebug.println("Recuperei est128");

			EstadoMacroOperacao est129 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"100")); CSIDebug.println("Recuperei est129");

			EstadoMacroOperacao est130 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"101")); CSIDebug.println("Recuperei est130");

			EstadoMacroOperacao est131 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"101")); CSIDebug.println("Recuperei est131");
			
			EstadoMacroOperacao est132 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"077")); CSIDebug.println("Recuperei est132");

			EstadoMacroOperacao est133 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"077")); CSIDebug.println("Recuperei est133");

			// est134 is DISPONIVEL/102 for REEMBOLSO (tecla[58]); est135, DISPONIVEL/103, goes to
			// IMPRESSAO_PAGAMENTOS (tecla[59]).
			EstadoMacroOperacao est134 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"102")); CSIDebug.println("Recuperei est134");

			EstadoMacroOperacao est135 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"103")); CSIDebug.println("Recuperei est135");
			
			// Codes 104, 105 and 106 map to keys 60, 61 and 62 in every receipt state that uses
			// them, and code 107 to CARTOFF (tecla[63]).
			EstadoMacroOperacao est136 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"104")); CSIDebug.println("Recuperei est136");

			EstadoMacroOperacao est137 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"105")); CSIDebug.println("Recuperei est137");
			
			EstadoMacroOperacao est138 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"106")); CSIDebug.println("Recuperei est138");
			
			EstadoMacroOperacao est139 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"107")); CSIDebug.println("Recuperei est139");
						
			EstadoMacroOperacao est140 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"014")); CSIDebug.println("Recuperei est140");

			EstadoMacroOperacao est141 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"015")); CSIDebug.println("Recuperei est140");

			EstadoMacroOperacao est142 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"014")); CSIDebug.println("Recuperei est140");

			EstadoMacroOperacao est143 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"015")); CSIDebug.println("Recuperei est140");

			// est144 is DISPONIVEL/109 and is attached to TEFDEBITO alongside the 039 records.
			EstadoMacroOperacao est144 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"109")); CSIDebug.println("Recuperei est144");
            
            // est145 is DISPONIVEL/114, attached to IMPRESSAO_VENDA_ASSISTIDA (tecla[64]).
            EstadoMacroOperacao est145 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"114")); CSIDebug.println("Recuperei est145");
 
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"116")); CSIDebug.println("Recuperei est146");

			// Code 117 with FECHADO_PARCIAL here and DISPONIVEL next; both records go to
			// ABERTURA_GAVETA (tecla[65]).
			EstadoMacroOperacao est147 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"117")); CSIDebug.println("Recuperei est147");

			EstadoMacroOperacao est148 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"117")); CSIDebug.println("Recuperei est148");

			// est149 is DISPONIVEL/119, attached to FZ.
			EstadoMacroOperacao est149 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"119")); CSIDebug.println("Recuperei est149");

			// est150 is DISPONIVEL/120, attached to TECLA_PAGTO_PRE_PAGO.
			// instalarEstadoMacroOperacoes builds estMacro[0] from DISPONIVEL to
			// PAGAMENTO_PRE_PAGO with code 120.
			EstadoMacroOperacao est150 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"120")); CSIDebug.println("Recuperei est150");

			// The six pre-paid pairs from here to est156 (121, 095, then 018, 007, 101, 077) are
			// the state/code pairs of estMacro[1] to estMacro[6] in instalarEstadoMacroOperacoes.
			EstadoMacroOperacao est151 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago,"121")); CSIDebug.println("Recuperei est151");
			
			EstadoMacroOperacao est152 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago,"095")); CSIDebug.println("Recuperei est152");

			EstadoMacroOperacao est153 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"018")); CSIDebug.println("Recuperei est153");
            
			EstadoMacroOperacao est154 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"007")); CSIDebug.println("Recuperei est154");
			
			EstadoMacroOperacao est155 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"101")); CSIDebug.println("Recuperei est155");

			EstadoMacroOperacao est156 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"077")); CSIDebug.println("Recuperei est156");

			// DISPONIVEL/122 is the pair of estMacro[7], which leads to RECEB_CREDITO_DIGITAL; the
			// record goes to the CREDITO_DIGITAL key.
			EstadoMacroOperacao est157 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"122")); CSIDebug.println("Recuperei est157");

			// Every RECEB_CREDITO_DIGITAL pair in this run also appears among estMacro[8] to
			// estMacro[35] in instalarEstadoMacroOperacoes.
			EstadoMacroOperacao est158 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"007")); CSIDebug.println("Recuperei est158");

			EstadoMacroOperacao est159 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"008")); CSIDebug.println("Recuperei est159");

			EstadoMacroOperacao est160 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"014")); CSIDebug.println("Recuperei est160");

			EstadoMacroOperacao est161 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"015")); CSIDebug.println("Recuperei est161");

			EstadoMacroOperacao est162 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"016")); CSIDebug.println("Recuperei est162");

			EstadoMacroOperacao est163 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"017")); CSIDebug.println("Recuperei est163");
            
			EstadoMacroOperacao est164 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"018")); CSIDebug.println("Recuperei est164");

			EstadoMacroOperacao est165 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"020")); CSIDebug.println("Recuperei est165");

			EstadoMacroOperacao est166 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"021")); CSIDebug.println("Recuperei est166");

			EstadoMacroOperacao est167 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"019")); CSIDebug.println("Recuperei est167");

			EstadoMacroOperacao est168 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"039")); CSIDebug.println("Recuperei est168");

			EstadoMacroOperacao est169 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"040")); CSIDebug.println("Recuperei est169");

			EstadoMacroOperacao est170 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"067")); CSIDebug.println("Recuperei est170");

			EstadoMacroOperacao est171 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"070")); CSIDebug.println("Recuperei est171");

			EstadoMacroOperacao est172 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"077")); CSIDebug.println("Recuperei est172");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"088")); CSIDebug.println("Recuperei est173");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"089")); CSIDebug.println("Recuperei est174");

			EstadoMacroOperacao est175 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"090")); CSIDebug.println("Recuperei est175");
            
			EstadoMacroOperacao est176 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"091")); CSIDebug.println("Recuperei est176");

			EstadoMacroOperacao est177 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"092")); CSIDebug.println("Recuperei est177");            

			EstadoMacroOperacao est178 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"093")); CSIDebug.println("Recuperei est178");

			EstadoMacroOperacao est179 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"094")); CSIDebug.println("Recuperei est179");

			EstadoMacroOperacao est180 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"104")); CSIDebug.println("Recuperei est180");

			EstadoMacroOperacao est181 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"105")); CSIDebug.println("Recuperei est181");

			EstadoMacroOperacao est182 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"106")); CSIDebug.println("Recuperei est182");

			EstadoMacroOperacao est183 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"107")); CSIDebug.println("Recuperei est183");

			EstadoMacroOperacao est184 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital,"101")); CSIDebug.println("Recuperei est184");
			
			// The RECEB_PAGAMENTO_PRE_PAGO codes here (014 through 106) are the same list, in the
			// same order, as estMacro[36] to estMacro[54].
			EstadoMacroOperacao est200 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"014")); CSIDebug.println("Recuperei est200");

			EstadoMacroOperacao est201 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"015")); CSIDebug.println("Recuperei est201");

			EstadoMacroOperacao est202 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"016")); CSIDebug.println("Recuperei est202");

			EstadoMacroOperacao est203 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"017")); CSIDebug.println("Recuperei est203");

			EstadoMacroOperacao est204 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"039")); CSIDebug.println("Recuperei est204");

			EstadoMacroOperacao est205 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"040")); CSIDebug.println("Recuperei est205");

			EstadoMacroOperacao est206 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"067")); CSIDebug.println("Recuperei est206");

			EstadoMacroOperacao est207 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"070")); CSIDebug.println("Recuperei est207");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"080")); CSIDebug.println("Recuperei est208");

			EstadoMacroOperacao est209 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"107")); CSIDebug.println("Recuperei est209");
            
			EstadoMacroOperacao est210 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"090")); CSIDebug.println("Recuperei est210");
            
			EstadoMacroOperacao est211 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"091")); CSIDebug.println("Recuperei est211");            

			EstadoMacroOperacao est212 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"092")); CSIDebug.println("Recuperei est212");

			EstadoMacroOperacao est213 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"093")); CSIDebug.println("Recuperei est213");

			EstadoMacroOperacao est214 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"094")); CSIDebug.println("Recuperei est214");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"102")); CSIDebug.println("Recuperei est215");

			EstadoMacroOperacao est216 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"104")); CSIDebug.println("Recuperei est216");

			EstadoMacroOperacao est217 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"105")); CSIDebug.println("Recuperei est217");

			EstadoMacroOperacao est218 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago,"106")); CSIDebug.println("Recuperei est218");

			// FECHADO/123 is the pair of estMacro[55]; the record is attached to EMITE_LEITURA.
			EstadoMacroOperacao est219 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"123")); CSIDebug.println("Recuperei est219");

			// DISPONIVEL/124 is the pair of estMacro[56], which leads to RECEB_PAGAMENTO_NET_LOCK;
			// the record goes to the PAGAMENTO_NET_LOCK key (tecla[68]).
			EstadoMacroOperacao est220 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"124")); CSIDebug.println("Recuperei est220");

			// Every RECEB_PAGAMENTO_NET_LOCK pair in this run also appears among estMacro[57] to
			// estMacro[86].
			EstadoMacroOperacao est221 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"007")); CSIDebug.println("Recuperei est221");

			EstadoMacroOperacao est222 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"008")); CSIDebug.println("Recuperei est222");

			EstadoMacroOperacao est223 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"014")); CSIDebug.println("Recuperei est223");

			EstadoMacroOperacao est224 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"015")); CSIDebug.println("Recuperei est224");

			EstadoMacroOperacao est225 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"016")); CSIDebug.println("Recuperei est225");

			EstadoMacroOperacao est226 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"017")); CSIDebug.println("Recuperei est226");
            
			EstadoMacroOperacao est227 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"018")); CSIDebug.println("Recuperei est227");

			EstadoMacroOperacao est228 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"020")); CSIDebug.println("Recuperei est228");

			EstadoMacroOperacao est229 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"021")); CSIDebug.println("Recuperei est229");

			EstadoMacroOperacao est230 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"019")); CSIDebug.println("Recuperei est230");

			EstadoMacroOperacao est231 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"039")); CSIDebug.println("Recuperei est231");

			EstadoMacroOperacao est232 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"040")); CSIDebug.println("Recuperei est232");

			EstadoMacroOperacao est233 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"067")); CSIDebug.println("Recuperei est233");

			EstadoMacroOperacao est234 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"070")); CSIDebug.println("Recuperei est234");

			EstadoMacroOperacao est235 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"077")); CSIDebug.println("Recuperei est235");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"088")); CSIDebug.println("Recuperei est236");

			EstadoMacroOperacao est237 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"089")); CSIDebug.println("Recuperei est237");

			EstadoMacroOperacao est238 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"090")); CSIDebug.println("Recuperei est238");

			EstadoMacroOperacao est239 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"091")); CSIDebug.println("Recuperei est239");

			EstadoMacroOperacao est240 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"092")); CSIDebug.println("Recuperei est240");

			EstadoMacroOperacao est241 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"093")); CSIDebug.println("Recuperei est241");

			EstadoMacroOperacao est242 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"094")); CSIDebug.println("Recuperei est242");

			EstadoMacroOperacao est243 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"104")); CSIDebug.println("Recuperei est243");

			EstadoMacroOperacao est244 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"105")); CSIDebug.println("Recuperei est244");
			
			EstadoMacroOperacao est245 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"106")); CSIDebug.println("Recuperei est245");

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"107")); CSIDebug.println("Recuperei est246");

			EstadoMacroOperacao est247 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoNetLock,"101")); CSIDebug.println("Recuperei est247");

			// PAGAMENTO_CONTA_NEGOCIADA/048 is the pair of estMacro[87]; the record goes to
			// CANCELA_ITEM and CANCELA_QUALQUER_ITEM.
			EstadoMacroOperacao est248 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,"048")); CSIDebug.println("Recuperei est248");
            
			// The RECEB_PAGAMENTO_CONTA_NEGOCIADA pairs in this run also appear among estMacro[88]
			// to estMacro[107].
			EstadoMacroOperacao est249 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"007")); CSIDebug.println("Recuperei est249");             

			EstadoMacroOperacao est250 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"016")); CSIDebug.println("Recuperei est250");

			EstadoMacroOperacao est251 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"017")); CSIDebug.println("Recuperei est251");

			EstadoMacroOperacao est252 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"020")); CSIDebug.println("Recuperei est252");

			EstadoMacroOperacao est253 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"021")); CSIDebug.println("Recuperei est253");

			EstadoMacroOperacao est254 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"019")); CSIDebug.println("Recuperei est254");
			
			EstadoMacroOperacao est255 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"039")); CSIDebug.println("Recuperei est255");

			EstadoMacroOperacao est256 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"067")); CSIDebug.println("Recuperei est256");

			EstadoMacroOperacao est257 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"070")); CSIDebug.println("Recuperei est257");

			EstadoMacroOperacao est258 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"088")); CSIDebug.println("Recuperei est258");

			EstadoMacroOperacao est259 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"090")); CSIDebug.println("Recuperei est259");

			EstadoMacroOperacao est260 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"091")); CSIDebug.println("Recuperei est260");

			EstadoMacroOperacao est261 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"092")); CSIDebug.println("Recuperei est261");            

			EstadoMacroOperacao est262 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"093")); CSIDebug.println("Recuperei est262");

			EstadoMacroOperacao est263 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"094")); CSIDebug.println("Recuperei 263");

			EstadoMacroOperacao est264 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"104")); CSIDebug.println("Recuperei est264");

			EstadoMacroOperacao est265 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"105")); CSIDebug.println("Recuperei est265");
			
			EstadoMacroOperacao est266 = (EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"106")); CSIDebug.println("Recuperei est266");			

			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
			// tecla[0] is the key built as ENTRA in criarTeclas, and est1 is FECHADO/001. A key
			// collects one record per state it acts in, and one record can be attached to several
			// keys; est1 is attached to ABERTURA_REMOTA (tecla[43]) further down.
			tecla[0].incluiFluxoEstado(est1); //menu 
			// tecla[8] is REABERTURA; its only record is FECHADO_PARCIAL/002.
			tecla[8].incluiFluxoEstado(est2); //pre-venda 
			tecla[0].incluiFluxoEstado(est3); //menu
			tecla[0].incluiFluxoEstado(est4); //menu
			// tecla[4] is SCANNER, the only key criarTeclas builds with second argument 2; it
			// shares est4 with ENTRA.
			tecla[4].incluiFluxoEstado(est4); //contador ( para voltar para a venda)
			// tecla[2] is TOTAL and tecla[21] is SUBTOTAL; both receive est5, VENDA/045.
			tecla[2].incluiFluxoEstado(est5); //subtotal ( para voltar para a venda)
			tecla[21].incluiFluxoEstado(est5); //ver pedidos ( para voltar para a venda)
			tecla[2].incluiFluxoEstado(est6); //subtotal 
			// tecla[3] is DINHEIRO; it takes code 007 in the RECEBIMENTO, credit-digital, net-lock
			// and negotiated-account receipt states on these four lines.
			tecla[3].incluiFluxoEstado(est7); //enter
			tecla[3].incluiFluxoEstado(est158); //enter pre-pago (credito digital)
			tecla[3].incluiFluxoEstado(est221); //enter pre-pago (net lock)
            tecla[3].incluiFluxoEstado(est249); //enter conta negociada
			// ENTRA takes code 008 in the same receipt states, except the negotiated one.
			tecla[0].incluiFluxoEstado(est8); //menu
			tecla[0].incluiFluxoEstado(est159); //menu pre-pago (credito digital)
			tecla[0].incluiFluxoEstado(est222); //menu pre-pago (net lock)
			// tecla[6] is FX, with DISPONIVEL/009 as its only record.
			tecla[6].incluiFluxoEstado(est9); //cancela ( para voltar para a venda)
			// tecla[7] is FZ; it takes FECHADO_PARCIAL/010 and DISPONIVEL/119.
			tecla[7].incluiFluxoEstado(est10); //contador na consulta 
			tecla[7].incluiFluxoEstado(est149); //contador na consulta pre-pago
			// tecla[5] is X; est11 is VENDA/011.
			tecla[5].incluiFluxoEstado(est11); //pagamento ( para voltar para o subtotal)
			// tecla[1] is VOLTA, the key with the most records attached in this method.
			tecla[1].incluiFluxoEstado(est12); //cliente 
			tecla[1].incluiFluxoEstado(est13); //cliente 
			// tecla[10] is CHEQUE, which takes code 014 in five receipt states here and in the
			// pre-paid one further down.
			tecla[10].incluiFluxoEstado(est14); //tecla 1
			tecla[10].incluiFluxoEstado(est140); //tecla 1 pagamento de conta
			tecla[10].incluiFluxoEstado(est142); //tecla 1 conta negociada
			tecla[10].incluiFluxoEstado(est160); //tecla 1 pre-pago credito digital
			tecla[10].incluiFluxoEstado(est223); //tecla 1 pre-pago net lock			
			// tecla[11] is CHEQUEPRE, with code 015 in the same states as CHEQUE.
			tecla[11].incluiFluxoEstado(est15); //tecla 2
			tecla[11].incluiFluxoEstado(est141); //tecla 2 pagamento de conta
			tecla[11].incluiFluxoEstado(est143); //tecla 2 conta negociada
			tecla[11].incluiFluxoEstado(est161); //tecla 2 pre-pago credito digital
			tecla[11].incluiFluxoEstado(est224); //tecla 2 pre-pago net lock						
			// tecla[12] is CUPOM with code 016. The negotiated-account receipt state adds both 016
			// (est250) and 017 (est251) here.
			tecla[12].incluiFluxoEstado(est16); //tecla 3
			tecla[12].incluiFluxoEstado(est162); //tecla 3 pre-pago credito digital
			tecla[12].incluiFluxoEstado(est225); //tecla 3 pre-pago net lock			
			tecla[12].incluiFluxoEstado(est250); //tecla 3 Pgtº conta negociada aberta com subtotal			
			tecla[12].incluiFluxoEstado(est251); //tecla 3 Pgtº conta negociada aberta
			// tecla[13] is CONVENIO with code 017; est251 is attached here too, further down.
			tecla[13].incluiFluxoEstado(est17); //tecla 4
			tecla[13].incluiFluxoEstado(est163); //tecla 4 pre-pago credito digital
			tecla[13].incluiFluxoEstado(est226); //tecla 4 pre-pago net lock												
			// VOLTA takes code 018 in the three receipt states on these lines.
			tecla[1].incluiFluxoEstado(est18); //cliente
			tecla[1].incluiFluxoEstado(est164); //cliente
			tecla[1].incluiFluxoEstado(est227); //cliente
			// tecla[14] is DOLAR with code 020; est19 carries 020 despite its label.
			tecla[14].incluiFluxoEstado(est19); //tecla 5
			tecla[14].incluiFluxoEstado(est165); //tecla 5
			tecla[14].incluiFluxoEstado(est228); //tecla 5
            tecla[14].incluiFluxoEstado(est252); //tecla 5 para abrir conta
			// tecla[15] is EURO with code 021.
			tecla[15].incluiFluxoEstado(est20); //tecla 6
			tecla[15].incluiFluxoEstado(est166); //tecla 6
			tecla[15].incluiFluxoEstado(est229); //tecla 6
            tecla[15].incluiFluxoEstado(est253); //tecla 6
			// tecla[16] is PLANOS POR FAIXA with code 019; est21 carries 019.
			tecla[16].incluiFluxoEstado(est21); //tecla 7
			tecla[16].incluiFluxoEstado(est167); //tecla 7
			tecla[16].incluiFluxoEstado(est230); //tecla 7			
            tecla[16].incluiFluxoEstado(est254); //tecla 7			
			// tecla[17] is REPETE; here it gets VENDA/031, and later every 077 record and
			// PRE_VENDA_ATIVA/076.
			tecla[17].incluiFluxoEstado(est22); //abre para contar o subtotal
			tecla[0].incluiFluxoEstado(est23); //menu
			// tecla[19] is CANCELA_ITEM; est24 is VENDA/033.
			tecla[19].incluiFluxoEstado(est24); //desconto ( para voltar para o subtotal )
			// tecla[18] is CONSULTA ITEM; both records carry code 034.
			tecla[18].incluiFluxoEstado(est25); //vendedor ( para voltar para o subtotal )
			tecla[18].incluiFluxoEstado(est26); //vendedor ( para voltar para a venda )
			tecla[0].incluiFluxoEstado(est27); //menu
			tecla[1].incluiFluxoEstado(est28); //cliente
			tecla[1].incluiFluxoEstado(est29); //cliente
			// tecla[20] is CARREGA_ARQUIVO; est30 is DISPONIVEL/030, and the FECHADO_PARCIAL and
			// FECHADO records with 030 follow later.
			tecla[20].incluiFluxoEstado(est30); //pausa
			// tecla[22] is TEFDEBITO; it takes code 039 in four receipt states plus DISPONIVEL/109
			// (est144).
			tecla[22].incluiFluxoEstado(est31); //tecla +
			tecla[22].incluiFluxoEstado(est168); //tecla + pre-pago credito digital 
			tecla[22].incluiFluxoEstado(est231); //tecla + pre-pago net lock 			
			tecla[22].incluiFluxoEstado(est255); //tecla + conta negociada no subtotal
			tecla[22].incluiFluxoEstado(est144); //tecla +
			// tecla[23] is TEFCREDITO with code 040.
			tecla[23].incluiFluxoEstado(est32); //tecla -
			tecla[23].incluiFluxoEstado(est169); //tecla - pre-pago credito digital
			tecla[23].incluiFluxoEstado(est232); //tecla - pre-pago net lock
			// tecla[24] is CARREGA_BASE_AUTO; est33 is DISPONIVEL/043.
			tecla[24].incluiFluxoEstado(est33); //cancelamento de forma de pagamento das pre-vendas
			// tecla[25] is RESGATE_PEDIDO; both records carry code 038.
			tecla[25].incluiFluxoEstado(est34); //estorno com volta para disponivel
			tecla[25].incluiFluxoEstado(est35); //estorno com retorno para o resgate
			// est36 (RESGATE_PEDIDO/045) goes to both SUBTOTAL and TOTAL, as est5 did.
			tecla[21].incluiFluxoEstado(est36); //ver pedidos ( para voltar para a venda)
			tecla[2].incluiFluxoEstado(est36); //subtotal ( para voltar para o subtotal de resgate de pedido)
			// tecla[26] is PROCESSA_LOTE; these five records all carry code 044.
			tecla[26].incluiFluxoEstado(est37); //clear/voltar
			tecla[26].incluiFluxoEstado(est38); //clear/voltar
			tecla[26].incluiFluxoEstado(est39); //clear/voltar
			tecla[26].incluiFluxoEstado(est40); //clear/voltar
			tecla[26].incluiFluxoEstado(est185); //clear/voltar
			// SUBTOTAL_PEDIDOS gets the same key pairing as SUBTOTAL: 013 on VOLTA, 006 on TOTAL.
			tecla[1].incluiFluxoEstado(est41); //cliente dentro de subtotal de pedidos para voltar para o subtotal de pedidos
			tecla[2].incluiFluxoEstado(est42); //subtotal de pedidos para voltar para o subtotal de pedidos
			// tecla[27] is DESCONTO_VENDA; est43 is VENDA/046.
			tecla[27].incluiFluxoEstado(est43); //estorno de itens pedidos pagos com processamento do subtotal
			tecla[19].incluiFluxoEstado(est45); //desconto ( estorno de item com retorno para o disponivel )
			tecla[19].incluiFluxoEstado(est248); //desconto ( estorno de item com retorno para o disponivel psos pgto de conta negociada)
			tecla[19].incluiFluxoEstado(est46); //desconto ( estorno de item com retorno para o resgate )
			// tecla[28] is CANCELA_QUALQUER_ITEM; est47 is VENDA/050.
			tecla[28].incluiFluxoEstado(est47); //cancela ( para voltar para a venda em estorno de item de venda das pre-vendas)
			// The CANCELAMENTO_QUALQUER_ITEM state takes 051 on VOLTA, 011 on X and 052 on ENTRA.
			tecla[1].incluiFluxoEstado(est48); //tecla cancela cliente cadastro
			tecla[5].incluiFluxoEstado(est49); //tecla cancela cliente cadastro
			tecla[0].incluiFluxoEstado(est50); //tecla cancela item de venda da pre-venda
			// tecla[29] is UPLOAD_BASE; these three records all carry code 053.
			tecla[29].incluiFluxoEstado(est51); //Tecla de voltar do contador da pre-venda
			tecla[29].incluiFluxoEstado(est52); //Tecla de voltar do contador da pre-venda para o fechamento da pre-venda, após ter concluído uma venda
			tecla[29].incluiFluxoEstado(est53); //Tecla de voltar do contador da pre-venda para o fechamento da pre-venda, após ter concluído uma venda
			// tecla[30] is EMITE_LEITURA; it takes DISPONIVEL/055 and FECHADO/123.
			tecla[30].incluiFluxoEstado(est54); //Tecla reservar na venda da pre-venda para o contador da pedido
			tecla[30].incluiFluxoEstado(est219); //Tecla reservar na venda de promoção
			// tecla[31] is the key named PAUSA; it takes DISPONIVEL/056 and PAUSA/057.
			tecla[31].incluiFluxoEstado(est55); //Tecla reservar do contador do pedido para o a venda da pre-venda
			tecla[31].incluiFluxoEstado(est56); //Tecla reservar do contador do pedido para o a venda da pre-venda
			// CARREGA_BASE_AUTO also takes code 043 from FECHADO and FECHADO_PARCIAL.
			tecla[24].incluiFluxoEstado(est58); //tecla Cancela da venda da pré-venda para o fechamento da pre-venda, pagando a mesma com o pagamento correspondente a quantidade de pedidos
			tecla[24].incluiFluxoEstado(est59); //tecla Cancela da venda da pré-venda para o fechamento da pre-venda, pagando a mesma com o pagamento correspondente a quantidade de pedidos
			// ENTRA gets RESGATE_PEDIDO/003.
			tecla[0].incluiFluxoEstado(est60); //tecla menu do subtotal para o resgate em caso de nao haver mais disponiveis
			// The RESGATE_PEDIDO key also gets VENDA/038.
			tecla[25].incluiFluxoEstado(est61); //tecla menu do subtotal para o resgate em caso de nao haver mais disponiveis
			// Keys 33, 34 and 35 (REABERTURAR, FXR, FZR) each get one record on these three lines.
			tecla[33].incluiFluxoEstado(est62); //tecla estorno de pedido
			tecla[34].incluiFluxoEstado(est63); //tecla voltar
			tecla[35].incluiFluxoEstado(est64); //tecla menu
			// DINHEIRO also takes DISPONIVEL/062.
			tecla[3].incluiFluxoEstado(est65); //tecla enter
			// CARREGA_ARQUIVO takes code 030 for FECHADO_PARCIAL and FECHADO.
			tecla[20].incluiFluxoEstado(est66); //tecla pausa
			tecla[20].incluiFluxoEstado(est67); //tecla pausa
			// tecla[37] is SANGRIA and tecla[38] is DELIVERY; each gets a single DISPONIVEL
			// record.
			tecla[37].incluiFluxoEstado(est70); //tecla voltar
			tecla[38].incluiFluxoEstado(est71); //tecla menu
			// tecla[39] is TICKET_ON_LINE; it takes code 067 in the four receipt states here and
			// in the pre-paid one later.
			tecla[39].incluiFluxoEstado(est72); //tecla Enter
			tecla[39].incluiFluxoEstado(est170); //tecla Enter - pre-pago credito digital
			tecla[39].incluiFluxoEstado(est233); //tecla Enter - pre-pago net lock
			tecla[39].incluiFluxoEstado(est256); //tecla enter no subtotal - conta negociada
			// tecla[40] is ASSOCIADO with code 070; it also takes DISPONIVEL/071 (est74).
			tecla[40].incluiFluxoEstado(est73); //tecla Enter
			tecla[40].incluiFluxoEstado(est171); //tecla Enter  - pre-pago credito digital
			tecla[40].incluiFluxoEstado(est234); //tecla Enter  - pre-pago net lock
			tecla[40].incluiFluxoEstado(est257); //tecla Enter no pagamento - conta negociada
			tecla[40].incluiFluxoEstado(est74); //menu
			// ENTRA gets PRE_VENDA_ATIVA/072.
			tecla[0].incluiFluxoEstado(est75); //Tecla menu para assumir o status de PRÈ_VENDA_ATIVA
			// est76 (PRE_VENDA_ATIVA/045) goes to TOTAL and SUBTOTAL, as est5 and est36 did.
			tecla[2].incluiFluxoEstado(est76); //Tecla subtotal de modo que, tendo pedido na venda, deve ser enviada para a venda da pre-venda.
			tecla[21].incluiFluxoEstado(est76); //Tecla ver pedido de modo que, tendo pedido na venda, deve ser enviada para a venda da pre-venda.
			// The PRE_VENDA_ATIVA records on these lines reuse the keys the VENDA records with the
			// same code use: 011 on X, 012 on VOLTA, 033 on CANCELA_ITEM, 034 on CONSULTA ITEM.
			tecla[5].incluiFluxoEstado(est77); //Tecla Cancela
			tecla[1].incluiFluxoEstado(est78); //Tecla Cliente
			// REPETE gets PRE_VENDA_ATIVA/076.
			tecla[17].incluiFluxoEstado(est79); //Tecla do contador de pedidos de pdv para o status de FINALIZACAO_PRE_VENDA_ATIVA
			tecla[19].incluiFluxoEstado(est80); //Tecla desconto para voltar ao PAGAMENTO_PRE_VENDA_ATIVA
			// The consultation variant takes 037 on ENTRA and 036 on VOLTA, matching
			// CONSULTA_VENDA.
			tecla[0].incluiFluxoEstado(est81); //Tecla menu para mudar o status de CONSULTA_PRE_VENDA_ATIVA para para SUB_TOTAL_PRE_VENDA_ATIVA
			tecla[18].incluiFluxoEstado(est82); //Tecla vendedor para mudar o status de CONSULTA_PRE_VENDA_ATIVA para PAGAMENTO_PRE_VENDA_ATIVA 
			tecla[1].incluiFluxoEstado(est83); //Teclas cliente, desconto, vendedor, teclado numérico para mudar o status de CONSULTA_PRE_VENDA_ATIVA para PAGAMENTO_PRE_VENDA_ATIVA 
			// PROCESSA_LOTE gets PRE_VENDA_ATIVA/044, its sixth 044 record.
			tecla[26].incluiFluxoEstado(est84); //Tecla cancela para mudar o status de SUB_TOTAL_PRE_VENDA_ATIVA para PRE_VENDA_CANCELADA
			// DESCONTO_VENDA gets PRE_VENDA_ATIVA/074.
			tecla[27].incluiFluxoEstado(est85); //Tecla anterior
			// CANCELA_QUALQUER_ITEM gets PRE_VENDA_ATIVA/050, as it got VENDA/050.
			tecla[28].incluiFluxoEstado(est86); //Tecla Cancela para mudar o status de PAGAMENTO_PRE_VENDA_ATIVA para CONFIRUACAO_PAGAMENTO_PRE_VENDA_ATIVA
			// The pre-venda cancel state repeats the VOLTA/X/ENTRA pairing of codes 051/011/052.
			tecla[1].incluiFluxoEstado(est87); //Tecla cliente
			tecla[5].incluiFluxoEstado(est88); //Tecla cancela
			tecla[0].incluiFluxoEstado(est89); //Tecla menu para cancelar um item da venda na pré-venda
			// The pre-venda subtotal-of-orders state takes 013 on VOLTA and 006 on TOTAL.
			tecla[1].incluiFluxoEstado(est91); //Tecla cliente para consultar itens da venda em subtotal da pre-venda
			tecla[2].incluiFluxoEstado(est94); //Tecla subtotal
			// tecla[43] is ABERTURA_REMOTA; it shares est1 (FECHADO/001) with ENTRA.
			tecla[43].incluiFluxoEstado(est1); //Tecla especial resetar para ir para a tela de menu
			// REPETE takes code 077 for RECEBIMENTO, credit-digital and net-lock receipt.
			tecla[17].incluiFluxoEstado(est95); //Tecla do contador de pedidos de pdv para o status de TIPO_RECEBIMENTO
			tecla[17].incluiFluxoEstado(est172); //Tecla do contador de pedidos de pdv para o status de TIPO_RECEBIMENTO
			tecla[17].incluiFluxoEstado(est235); //Tecla do contador de pedidos de pdv para o status de TIPO_RECEBIMENTO
			// X gets code 078 for CONSULTA_DISPONIVEL and CONSULTA_VENDA.
			tecla[5].incluiFluxoEstado(est96); //Tecla cancela no menu su subtotal para voltar para o disponivel
			tecla[5].incluiFluxoEstado(est97); //Tecla cancela para voltar para o disponivel
			// tecla[44] is EXIBE_PLANOS; est98 is RECEBIMENTO/079.
			tecla[44].incluiFluxoEstado(est98); //Tecla recebimento para dash board de disponiveis
			// tecla[45] is POWER_OFF; it takes FECHADO/080 and FECHADO_PARCIAL/081.
			tecla[45].incluiFluxoEstado(est99); //Tecla voltar para voltar para o subtotal
			tecla[45].incluiFluxoEstado(est100); //Tecla voltar para voltar para o subtotal
			// Keys 46, 47 and 48 (FIDELIZACAO, PRE_PEDIDO, PAGTO_CONTA) each get one record on
			// these three lines.
			tecla[46].incluiFluxoEstado(est104); //Tecla tipo de recebimento = Cheque
			tecla[47].incluiFluxoEstado(est105); //Tecla tipo de recebimento = especial
			tecla[48].incluiFluxoEstado(est106); //Tecla tipo de recebimento = disponivel
			// ENTRA gets PAGAMENTO_CONTA/087.
			tecla[0].incluiFluxoEstado(est107); //Tecla menu
			// tecla[49] is FINANCIAMENTO; est258 is the negotiated receipt state with 088.
			tecla[49].incluiFluxoEstado(est258); //Tecla voltar no tipo de recebimento para conta negociada
			// tecla[50] is CARTAO_OFF; it gets net-lock receipt 089 here and est209 (pre-paid
			// receipt 107) later.
			tecla[50].incluiFluxoEstado(est237); //Tecla tipo de pgto = especial - net lock esgotado
			// Keys 51 to 55 take codes 090 to 094 in order. Each key gets four receipt states on
			// these lines and the pre-paid one further down.
			tecla[51].incluiFluxoEstado(est110); //Tecla tipo de recebimento = tecla 1
			tecla[51].incluiFluxoEstado(est175); //Tecla 1 no tipo recebimento - pre-pago (credito digital)
			tecla[51].incluiFluxoEstado(est238); //Tecla 1 no tipo recebimento - pre-pago (net lock)
			tecla[51].incluiFluxoEstado(est259); //Tecla 1 no tipo recebimento - conta negociada
			tecla[52].incluiFluxoEstado(est111); //Tecla tipo de recebimento = tecla 2
			tecla[52].incluiFluxoEstado(est176); //Tecla 2 no tipo recebimento - pre-pago (credito digital)
			tecla[52].incluiFluxoEstado(est239); //Tecla 2 no tipo recebimento - pre-pago (net lock)
			tecla[52].incluiFluxoEstado(est260); //Tecla 2 no tipo recebimento - conta negociada
			tecla[53].incluiFluxoEstado(est112); //Tecla tipo de recebimento = tecla 3
			tecla[53].incluiFluxoEstado(est177); //Tecla 3 no tipo recebimento - pre-pago (credito digital)
			tecla[53].incluiFluxoEstado(est240); //Tecla 3 no tipo recebimento - pre-pago (net lock)
			tecla[53].incluiFluxoEstado(est261); //Tecla 3 no tipo recebimento - conta negociada
			tecla[54].incluiFluxoEstado(est113); //Tecla tipo de recebimento = tecla 4
			tecla[54].incluiFluxoEstado(est178); //Tecla 4 no tipo recebimento - pre-pago (credito digital)
			tecla[54].incluiFluxoEstado(est241); //Tecla 4 no tipo recebimento - pre-pago (net lock)		
			tecla[54].incluiFluxoEstado(est262); //Tecla 4 no tipo recebimento - conta negociada
			tecla[55].incluiFluxoEstado(est114); //Tecla tipo de recebimento = tecla 5
			tecla[55].incluiFluxoEstado(est179); //Tecla 5 no tipo recebimento - pre-pago (credito digital)
			tecla[55].incluiFluxoEstado(est242); //Tecla 5 no tipo recebimento - pre-pago (net lock)
			tecla[55].incluiFluxoEstado(est263); //Tecla 5 no tipo recebimento - conta negociada
			// VOLTA gets PAGAMENTO_CONTA/095.
			tecla[1].incluiFluxoEstado(est115); 
			// tecla[56] is PAGTO_CONTA_NEGOCIADA; est116 is DISPONIVEL/096.
			tecla[56].incluiFluxoEstado(est116); //Tecla voltar no tipo de recebimento
			// The negotiated payment state takes 097 on ENTRA and 095 on VOLTA.
			tecla[0].incluiFluxoEstado(est117); //Tecla menu na janela de pagamento de conta
			tecla[1].incluiFluxoEstado(est118); //Tecla cliente na janela de pagamento de conta
			// tecla[57] is TELEVENDA; est119 is DISPONIVEL/098.
			tecla[57].incluiFluxoEstado(est119); //Tecla voltar na janela de valor de pagamento de conta
			// TELEVENDA takes 099 on ENTRA and 095 on VOLTA.
			tecla[0].incluiFluxoEstado(est120); //Tecla menu na janela de pagamento de televenda
			tecla[1].incluiFluxoEstado(est121); //Tecla cliente na janela de pagamento de televenda
			// The account receipt state takes 040 on TEFCREDITO, 107 on CARTOFF (tecla[63]), 018
			// on VOLTA and 100 on ENTRA.
			tecla[23].incluiFluxoEstado(est122); //tecla + no recebimento parcial de conta
			tecla[63].incluiFluxoEstado(est123); //tecla + no recebimento parcial do subtotal de pagamento de conta
			tecla[1].incluiFluxoEstado(est124); //Tecla clente
			tecla[0].incluiFluxoEstado(est125); //Tecla menu
			// The negotiated account receipt state repeats the same four codes on the same four
			// keys.
			tecla[23].incluiFluxoEstado(est126); //tecla + no recebimento parcial de conta negociada
			tecla[63].incluiFluxoEstado(est127); //tecla + no recebimento parcial do subtotal de pagamento de conta negociada
			tecla[1].incluiFluxoEstado(est128); //Tecla clente para conta negociada
			tecla[0].incluiFluxoEstado(est129); //Tecla menu para conta negociada
			// CANCELA_QUALQUER_ITEM takes code 101 for both account receipt states.
			tecla[28].incluiFluxoEstado(est130); //Tecla de venda de mercadorias no pagamento - conta normal
			tecla[28].incluiFluxoEstado(est131); //Tecla de venda de mercadorias no pagamento - conta negociada
			tecla[28].incluiFluxoEstado(est45); //Tecla de consulta de disponiveis do pagamento - conta normal
			tecla[28].incluiFluxoEstado(est46); //Tecla de consulta de disponiveis do pagamento - conta normal
			tecla[28].incluiFluxoEstado(est248); //Tecla de consulta de disponiveis do pagamento - conta negociada
			// REPETE takes code 077 for both account receipt states.
			tecla[17].incluiFluxoEstado(est132); //Tecla menu da consulta de disponiveis - conta normal
			tecla[17].incluiFluxoEstado(est133); //Tecla menu da consulta de disponiveis - conta negociada			
			// tecla[58] is REEMBOLSO and tecla[59] is IMPRESSAO_PAGAMENTOS; each gets a single
			// DISPONIVEL record.
			tecla[58].incluiFluxoEstado(est134); //Tecla de cancelamento de pedidos - conta normal
			tecla[59].incluiFluxoEstado(est135); //Tecla de cancelamento de pedidos - conta normal
			// tecla[60] takes code 104 in four receipt states here and in the pre-paid one later.
			tecla[60].incluiFluxoEstado(est136); //Tecla pagamento direto
			tecla[60].incluiFluxoEstado(est180); //Tecla pagamento direto - pre-pago (credito digital)
			tecla[60].incluiFluxoEstado(est243); //Tecla pagamento direto - pre-pago (net lock)
			tecla[60].incluiFluxoEstado(est264); //Tecla pagamento direto - conta negociada
			// tecla[61] takes code 105 in the same states.
			tecla[61].incluiFluxoEstado(est137); //Tecla voltar
			tecla[61].incluiFluxoEstado(est181); //Tecla voltar - pre-pago (credito digital)
			tecla[61].incluiFluxoEstado(est244); //Tecla voltar - pre-pago (net lock)
			tecla[61].incluiFluxoEstado(est265); //Tecla voltar - conta negociada
			// tecla[62] takes code 106 in the same states.
			tecla[62].incluiFluxoEstado(est138); //Tecla menu
			tecla[62].incluiFluxoEstado(est182); //Tecla menu - pre-pago (credito digital)
			tecla[62].incluiFluxoEstado(est245); //Tecla menu - pre-pago (net lock)
			tecla[62].incluiFluxoEstado(est266); //Tecla menu - conta negociada
			// CARTOFF takes code 107 for RECEBIMENTO and credit-digital receipt.
			tecla[63].incluiFluxoEstado(est139); //Tecla menu no extrato do pagamento de conta - conta normal
			tecla[63].incluiFluxoEstado(est183); //Tecla menu no extrato do pagamento de conta - pre-pago (credito digital)
			// tecla[64] is IMPRESSAO_VENDA_ASSISTIDA; est145 is DISPONIVEL/114.
			tecla[64].incluiFluxoEstado(est145); //Tecla menu no extrato do pagamento da conta negociada
			// tecla[65] is ABERTURA_GAVETA; both records carry code 117.
			tecla[65].incluiFluxoEstado(est147); //Tecla cancela
			tecla[65].incluiFluxoEstado(est148); //tecla cancela
			// tecla[66] is TECLA_PAGTO_PRE_PAGO; est150 is DISPONIVEL/120, the pair of
			// estMacro[0].
			tecla[66].incluiFluxoEstado(est150); //tecla menu
			// ENTRA gets PAGAMENTO_PRE_PAGO/121 (estMacro[1]), and VOLTA gets
			// PAGAMENTO_PRE_PAGO/095 (estMacro[2]).
			tecla[0].incluiFluxoEstado(est151); //menu da zona de mensagem
			tecla[1].incluiFluxoEstado(est152); //tecla de cliente na venda de pre-pago (para abrir conta)
			// VOLTA gets pre-paid receipt 018 (estMacro[3]), CANCELA_QUALQUER_ITEM gets 101
			// (estMacro[5]) and REPETE gets 077 (estMacro[6]).
			tecla[1].incluiFluxoEstado(est153); //tecla de cliente na venda de pre-pago (abrindo a conta)
			tecla[28].incluiFluxoEstado(est155); //tecla de cancelamento de venda do pre-pago
			tecla[17].incluiFluxoEstado(est156); //tecla menu no contador (apenas abre o menu de vendas)

			// tecla[67] is CREDITO_DIGITAL; est157 is DISPONIVEL/122, the pair of estMacro[7].
			tecla[67].incluiFluxoEstado(est157); //Tecla menu do subtotal da conta - sem valor - cliente sem conta
			// CANCELA_QUALQUER_ITEM takes code 101 for credit-digital and net-lock receipt.
			tecla[28].incluiFluxoEstado(est184); //tecla de cancelamento de venda do saldo digital
			tecla[28].incluiFluxoEstado(est247); //tecla de cancelamento de venda do saldo net lock

			// DINHEIRO takes pre-paid receipt 007, the pair of estMacro[4].
			tecla[3].incluiFluxoEstado(est154); //Tecla Enter no recebimento do pre-pago

			// Contador pre-pago
			tecla[10].incluiFluxoEstado(est200); //tecla 1 das quantidades da conta no subtotal para voltar para o pagamento (cliente com conta)
			tecla[11].incluiFluxoEstado(est201); //tecla 2 das quantidades da conta no subtotal para voltar para o pagamento (cliente com conta)
			tecla[12].incluiFluxoEstado(est202); //tecla 3 das quantidades da conta no subtotal para voltar para o pagamento (cliente com conta)			
			tecla[13].incluiFluxoEstado(est203); //tecla 4 das quantidades da conta no subtotal para voltar para o pagamento (cliente com conta)
			// est251 (negotiated receipt 017) is the second key for this record; it was attached
			// to CUPOM earlier.
			tecla[13].incluiFluxoEstado(est251); //tecla 4 das quantidades da conta negociada no subtotal para voltar para o pagamento (cliente com conta)
			tecla[22].incluiFluxoEstado(est204); //tecla + das quantidades da conta no subtotal para voltar para o pagamento
			tecla[23].incluiFluxoEstado(est205); //tecla - no subtotal da conta para voltar para o pagamento
			tecla[39].incluiFluxoEstado(est206); //tecla Enter no subtotal do pagamento de conta - pre-pago
			tecla[40].incluiFluxoEstado(est207); //tecla Enter no pagamento parcial de conta - pre-pago
			tecla[63].incluiFluxoEstado(est209); //tecla + no recebimento parcial do subtotal de pagamento de conta - pre-pago
			// est209 (pre-paid receipt 107) is attached to both CARTOFF and CARTAO_OFF.
			tecla[50].incluiFluxoEstado(est209); //tecla + no recebimento parcial do subtotal de pagamento de conta - pre-pago
			tecla[51].incluiFluxoEstado(est210); //Tecla 1 no tipo recebimento - pre-pago
			tecla[52].incluiFluxoEstado(est211); //Tecla 2 no tipo recebimento - pre-pago
			tecla[53].incluiFluxoEstado(est212); //Tecla 3 no tipo recebimento - pre-pago
			tecla[54].incluiFluxoEstado(est213); //Tecla 4 no tipo recebimento - pre-pago			
			tecla[55].incluiFluxoEstado(est214); //Tecla 5 no tipo recebimento - pre-pago
			tecla[60].incluiFluxoEstado(est216); //Tecla pagamento direto - pre-pago
			tecla[61].incluiFluxoEstado(est217); //Tecla voltar - pre-pago
			tecla[62].incluiFluxoEstado(est218); //Tecla menu - pre-pago			
			// tecla[68] is PAGAMENTO_NET_LOCK; est220 is DISPONIVEL/124, the pair of estMacro[56].
			tecla[68].incluiFluxoEstado(est220); //Tecla cancelar no pre-pago

			CSIDebug.println("Ïncluindo as teclas no banco");

			// Atualiza a tecla existente; se ainda nao existir, inclui
			for ( int i = 0; i < tecla.length; i++ )
			{
				CSIDebug.println("Tecla índice "+i);
				try
				{
					// atualiza is tried first and inclui runs only when it throws
					// ExcecaoObjetoInexistente, so a rerun replaces stored keys instead of failing
					// on them. Keys 9, 32, 36, 41 and 42 get no flow in this method but are still
					// written here.
					cadTeclas.atualiza(tecla[i]);
					// The log line casts each key to TeclaPressionada to read its key string;
					// criarTeclas uses the same cast to set descriptions.
					CSIDebug.println("Atualizei a tecla"+ ((TeclaPressionada)tecla[i]).getChaveString());
				}
				catch (ExcecaoObjetoInexistente excExcessao)
				{
					// Reached only for keys the cadastro reported as missing.
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla "+ ((TeclaPressionada)tecla[i]).getChaveString());
				}
			}
			// Commits the key writes; only after this returns is the success message below
			// printed.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (ExcecaoP2k excExcessao)
		{
			// Any ExcecaoP2k raised inside the try is printed and turned into an unchecked Error,
			// so callers get an Error rather than the declared ExcecaoErroCAD.
			excExcessao.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}
	

	// Builds the table of macro-operation states, updating the states already stored
	// and including the ones that do not exist yet.
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {

		// The superclass transitions are installed first. This method then reads states by name,
		// and PAGAMENTO_CONTA_NEGOCIADA, RECEB_CREDITO_DIGITAL and RECEB_PAGAMENTO_CONTA_NEGOCIADA
		// are not written by this class's instalarEstados.
		super.instalarEstadoMacroOperacoes();

		CSIDebug.println("#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes() ##INICIO##");

		// The outer handler only wraps ExcecaoCADFatal from fetching the two cadastros. Everything
		// after the inner try opens is handled by the broader catch further down.
		try {
			// Read and written by the merge loop at the end.
			CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();

			// Used both to fetch the macro operation of each new entry by code and to refresh
			// stored entries in the loop.
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();

			try {
				// Same transaction argument as the other installers. Any Exception from here to
				// the commit is reported as one ExcecaoErroCAD with a fixed message.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Estados

				EstadoPDV estadoDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				// States are read from the cadastro by name, unlike instalarTeclas, which builds
				// them in memory. PAGAMENTO_PRE_PAGO, RECEB_PAGAMENTO_PRE_PAGO and
				// RECEB_PAGAMENTO_NET_LOCK are the ones this class's instalarEstados writes.
				EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				// Each of these lookups goes through getCadastroEstadosPDV with a ChaveString of
				// the state name.
				EstadoPDV estadoPagamentoContaNegociada = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
				EstadoPDV estadoPagamentoPrePago = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_PRE_PAGO"));

				EstadoPDV estadoRecebPagamentoPrePago = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_PRE_PAGO"));
				EstadoPDV estadoRecebCreditoDigital = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_CREDITO_DIGITAL"));
				EstadoPDV estadoRecebPagamentoNetLock = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_NET_LOCK"));
				EstadoPDV estadoRecebPagamentoContaNegociada = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));

				// Acessibilidades com limite

				CSIBigDecimal limite = new CSIBigDecimal("20000", 2);

				// The three rule objects are shared, not copied per transition: the same acesso1,
				// acesso2 and acesso3 instances are added to every gated entry below.
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);

				// 107 + 1 gives 108 slots, indices 0 to 107, and each one is assigned below. The
				// merge loop reads estMacro[i] for every index, so a new transition needs both a
				// larger size and a filled slot.
				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[107 + 1];

				/* ESTADO INICIAL: DISPONIVEL ESTADO FINAL: PAGAMENTO_PRE_PAGO MACRO OPERACAO: (120) */
				estMacro[0] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoPrePago, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("120")));
				// Entry 0 is the one path into PAGAMENTO_PRE_PAGO, from DISPONIVEL with code 120.
				// Like every gated entry, it gets all three shared rules and then the
				// authorization flag.
				estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Set after the rules are added. The merge loop uses this flag to decide whether a
				// stored record takes these rules over.
				estMacro[0].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: PAGAMENTO_PRE_PAGO ESTADO FINAL: RECEB_PAGAMENTO_PRE_PAGO MACRO OPERACAO: (121) */
				estMacro[1] = new EstadoMacroOperacao(estadoPagamentoPrePago, estadoRecebPagamentoPrePago, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("121")));

				/* ESTADO INICIAL: PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (095) */
				estMacro[2] = new EstadoMacroOperacao(estadoPagamentoPrePago, estadoDisponivel,
								(MacroOperacao) cadastroEventos.busca(new ChaveString("095")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: RECEB_PAGAMENTO_PRE_PAGO MACRO OPERACAO: (018) */
				estMacro[3] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoRecebPagamentoPrePago, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("018")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (007) */
				estMacro[4] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("007")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (101) */
				estMacro[5] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("101")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: RECEB_PAGAMENTO_PRE_PAGO MACRO OPERACAO: (077) */
				estMacro[6] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoRecebPagamentoPrePago, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("077")));

				/* ESTADO INICIAL: DISPONIVEL ESTADO FINAL: RECEB_CREDITO_DIGITAL MACRO OPERACAO: (122) */
				estMacro[7] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("122")));
				// Entry 7 opens RECEB_CREDITO_DIGITAL from DISPONIVEL with code 122 and is gated
				// the same way as entry 0. Entries 1 to 6, the pre-paid ones, are not given rules
				// or the flag.
				estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Entry 7 is flagged; entry 9 (008) after entry 8 is left without rules or flag.
				estMacro[7].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (007) */
				estMacro[8] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("007")));
				// Entry 8 (credit-digital receipt to DISPONIVEL with 007) is gated.
				estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Same gating as entry 7.
				estMacro[8].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (008) */
				estMacro[9] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("008")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (014) */
				estMacro[10] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("014")));
				// Entries 10 to 13 (codes 014 to 017) are gated, while entries 14 to 17 (018 to
				// 021) get neither rules nor flag.
				estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 10.
				estMacro[10].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (015) */
				estMacro[11] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel,
								(MacroOperacao) cadastroEventos.busca(new ChaveString("015")));
				// Entry 11, code 015.
				estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 11.
				estMacro[11].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (016) */
				estMacro[12] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("016")));
				// Entry 12, code 016.
				estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 12.
				estMacro[12].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (017) */
				estMacro[13] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("017")));
				// Entry 13, code 017.
				estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 13; entry 14 is the credit-digital receipt state looping to
				// itself with 018.
				estMacro[13].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: RECEB_CREDITO_DIGITAL MACRO OPERACAO: (018) */
				estMacro[14] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("018")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (019) */
				estMacro[15] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("019")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (020) */
				estMacro[16] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("020")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (021) */
				estMacro[17] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("021")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (039) */
				estMacro[18] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("039")));
				// Entries 18 to 20 (039, 040, 067) are gated. Entry 21 (070) and the self-loop
				// entry 22 (077) are not.
				estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 18.
				estMacro[18].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (040) */
				estMacro[19] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("040")));
				// Entry 19, code 040.
				estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 19.
				estMacro[19].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (067) */
				estMacro[20] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("067")));
				// Entry 20, code 067.
				estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 20.
				estMacro[20].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (070) */
				estMacro[21] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("070")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: RECEB_CREDITO_DIGITAL MACRO OPERACAO: (077) */
				estMacro[22] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("077")));

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (088) */
				estMacro[23] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("088")));
				// Entries 23 to 34 (codes 088 to 094, 104 to 107, then 092 again) are all gated
				// the same way.
				estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 23.
				estMacro[23].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (089) */
				estMacro[24] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("089")));
				// Entry 24, code 089.
				estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 24.
				estMacro[24].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (090) */
				estMacro[25] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("090")));
				// Entry 25, code 090.
				estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 25.
				estMacro[25].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (091) */
				estMacro[26] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("091")));
				// Entry 26, code 091.
				estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 26.
				estMacro[26].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[27] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				// Entry 27, code 092.
				estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 27.
				estMacro[27].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (093) */
				estMacro[28] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("093")));
				// Entry 28, code 093.
				estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 28.
				estMacro[28].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (094) */
				estMacro[29] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("094")));
				// Entry 29, code 094.
				estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 29.
				estMacro[29].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (104) */
				estMacro[30] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("104")));
				// Entry 30, code 104.
				estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 30.
				estMacro[30].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (105) */
				estMacro[31] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("105")));
				// Entry 31, code 105.
				estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 31.
				estMacro[31].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (106) */
				estMacro[32] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("106")));
				// Entry 32, code 106.
				estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 32.
				estMacro[32].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (107) */
				estMacro[33] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("107")));
				// Entry 33, code 107.
				estMacro[33].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[33].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[33].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 33.
				estMacro[33].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[34] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				// Entry 34 repeats the states, code 092 and gating of entry 27. If their keys are
				// equal, the merge loop finds entry 27 already stored when it reaches 34 and takes
				// the update path. Entries 65, 73, 85 and 107 repeat 57, 59, 78 and 101 in the
				// same way.
				estMacro[34].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[34].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[34].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 34. Entry 35 (code 101) and the whole pre-paid receipt run 36 to
				// 54 get neither rules nor flag.
				estMacro[34].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_CREDITO_DIGITAL ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (101) */
				estMacro[35] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("101")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (014) */
				estMacro[36] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("014")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (015) */
				estMacro[37] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("015")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (016) */
				estMacro[38] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("016")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (017) */
				estMacro[39] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("017")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (039) */
				estMacro[40] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("039")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (040) */
				estMacro[41] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("040")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (067) */
				estMacro[42] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("067")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (070) */
				estMacro[43] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("070")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (080) */
				estMacro[44] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("080")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (107) */
				estMacro[45] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("107")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (090) */
				estMacro[46] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("090")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (091) */
				estMacro[47] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("091")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[48] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (093) */
				estMacro[49] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("093")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (094) */
				estMacro[50] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("094")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (102) */
				estMacro[51] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("102")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (104) */
				estMacro[52] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("104")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (105) */
				estMacro[53] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("105")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_PRE_PAGO ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (106) */
				estMacro[54] = new EstadoMacroOperacao(estadoRecebPagamentoPrePago, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("106")));

				/* ESTADO INICIAL: FECHADO ESTADO FINAL: FECHADO MACRO OPERACAO: (123) */
				estMacro[55] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("123")));
				// Entry 55 keeps FECHADO in FECHADO with code 123 and is gated. In instalarTeclas
				// its record is attached to EMITE_LEITURA.
				estMacro[55].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[55].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[55].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 55.
				estMacro[55].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: DISPONIVEL ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (124) */
				estMacro[56] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("124")));
				// Entry 56 is the one path into RECEB_PAGAMENTO_NET_LOCK, from DISPONIVEL with
				// 124.
				estMacro[56].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[56].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[56].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 56. Entries 57 to 59 (self-loop 018, 008 to DISPONIVEL, self-loop
				// 077) follow ungated.
				estMacro[56].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (018) */
				estMacro[57] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("018")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (008) */
				estMacro[58] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("008")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (077) */
				estMacro[59] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("077")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (007) */
				estMacro[60] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("007")));
				// Entry 60 (net-lock receipt to DISPONIVEL with 007) is gated, unlike the pre-paid
				// entry 4 with the same code.
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 60.
				estMacro[60].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (014) */
				estMacro[61] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("014")));
				// Entries 61 to 64, codes 014 to 017, are gated as their credit-digital
				// counterparts are.
				estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 61.
				estMacro[61].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (015) */
				estMacro[62] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("015")));
				// Entry 62, code 015.
				estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 62.
				estMacro[62].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (016) */
				estMacro[63] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("016")));
				// Entry 63, code 016.
				estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 63.
				estMacro[63].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (017) */
				estMacro[64] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("017")));
				// Entry 64, code 017.
				estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 64; entry 65 then repeats the ungated self-loop of entry 57.
				estMacro[64].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (018) */
				estMacro[65] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("018")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (019) */
				estMacro[66] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("019")));
				// Entry 66 (code 019) is gated here, while the credit-digital entry 15 with 019 is
				// not.
				estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 66. Entries 67 and 68 (020, 021) stay ungated.
				estMacro[66].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (020) */
				estMacro[67] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("020")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (021) */
				estMacro[68] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("021")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (039) */
				estMacro[69] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("039")));
				// Entries 69 to 72 (039, 040, 067, 070) are gated; 070 is gated here but not for
				// credit-digital entry 21.
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 69.
				estMacro[69].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (040) */
				estMacro[70] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("040")));
				// Entry 70, code 040.
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 70.
				estMacro[70].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (067) */
				estMacro[71] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("067")));
				// Entry 71, code 067.
				estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 71.
				estMacro[71].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (070) */
				estMacro[72] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("070")));
				// Entry 72, code 070.
				estMacro[72].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[72].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[72].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 72; entry 73 repeats the ungated 077 self-loop of entry 59.
				estMacro[72].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: RECEB_PAGAMENTO_NET_LOCK MACRO OPERACAO: (077) */
				estMacro[73] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoRecebPagamentoNetLock, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("077")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (088) */
				estMacro[74] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("088")));
				// Entries 74 to 86 mirror credit-digital entries 23 to 35 code for code, all
				// gated; the difference is that entry 86 (101) is gated while entry 35 is not.
				estMacro[74].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[74].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[74].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 74.
				estMacro[74].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (089) */
				estMacro[75] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("089")));
				// Entry 75, code 089.
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 75.
				estMacro[75].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (090) */
				estMacro[76] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("090")));
				// Entry 76, code 090.
				estMacro[76].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[76].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[76].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 76.
				estMacro[76].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (091) */
				estMacro[77] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("091")));
				// Entry 77, code 091.
				estMacro[77].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[77].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[77].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 77.
				estMacro[77].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[78] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				// Entry 78, code 092.
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 78.
				estMacro[78].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (093) */
				estMacro[79] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("093")));
				// Entry 79, code 093.
				estMacro[79].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[79].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[79].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 79.
				estMacro[79].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (094) */
				estMacro[80] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("094")));
				// Entry 80, code 094.
				estMacro[80].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[80].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[80].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 80.
				estMacro[80].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (104) */
				estMacro[81] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("104")));
				// Entry 81, code 104.
				estMacro[81].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[81].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[81].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 81.
				estMacro[81].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (105) */
				estMacro[82] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("105")));
				// Entry 82, code 105.
				estMacro[82].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[82].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[82].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 82.
				estMacro[82].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (106) */
				estMacro[83] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("106")));
				// Entry 83, code 106.
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 83.
				estMacro[83].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (107) */
				estMacro[84] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("107")));
				// Entry 84, code 107.
				estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 84.
				estMacro[84].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[85] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				// Entry 85 repeats entry 78 (code 092) with the same gating.
				estMacro[85].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[85].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[85].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 85.
				estMacro[85].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_NET_LOCK ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (101) */
				estMacro[86] = new EstadoMacroOperacao(estadoRecebPagamentoNetLock, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("101")));
				// Entry 86, code 101, gated.
				estMacro[86].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[86].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[86].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 86.
				estMacro[86].setPrecisaAutorizar(true);

				/* Estado Pagamento Conta Negociada */

				/* ESTADO INICIAL: PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (048) */
				estMacro[87] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("048")));
				// Entry 87 leaves PAGAMENTO_CONTA_NEGOCIADA for DISPONIVEL with 048, gated.
				// instalarTeclas attaches its record to CANCELA_ITEM and CANCELA_QUALQUER_ITEM.
				estMacro[87].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[87].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[87].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 87.
				estMacro[87].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (007) */
				estMacro[88] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("007")));
				// Entries 88 to 91 (negotiated receipt to DISPONIVEL with 007, 016, 017, 019) are
				// gated. Entries 92 and 93 (020, 021) are not.
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 88.
				estMacro[88].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (016) */
				estMacro[89] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("016")));
				// Entry 89, code 016.
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 89.
				estMacro[89].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (017) */
				estMacro[90] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("017")));
				// Entry 90, code 017.
				estMacro[90].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[90].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[90].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 90.
				estMacro[90].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (019) */
				estMacro[91] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("019")));
				// Entry 91, code 019.
				estMacro[91].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[91].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[91].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 91.
				estMacro[91].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (020) */
				estMacro[92] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("020")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (021) */
				estMacro[93] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("021")));

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (039) */
				estMacro[94] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("039")));
				// Entries 94 to 107 (039, 067, 070, 088 to 094, 104 to 106 and 092 again) are all
				// gated.
				estMacro[94].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[94].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[94].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 94.
				estMacro[94].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (067) */
				estMacro[95] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("067")));
				// Entry 95, code 067.
				estMacro[95].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[95].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[95].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 95.
				estMacro[95].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (070) */
				estMacro[96] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("070")));
				// Entry 96, code 070.
				estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 96.
				estMacro[96].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (088) */
				estMacro[97] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("088")));
				// Entry 97, code 088.
				estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 97.
				estMacro[97].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (089) */
				estMacro[98] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("089")));
				// Entry 98, code 089.
				estMacro[98].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[98].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[98].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 98.
				estMacro[98].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (090) */
				estMacro[99] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("090")));
				// Entry 99, code 090.
				estMacro[99].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[99].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[99].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 99.
				estMacro[99].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (091) */
				estMacro[100] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("091")));
				// Entry 100, code 091.
				estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 100.
				estMacro[100].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[101] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				// Entry 101, code 092.
				estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 101.
				estMacro[101].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (093) */
				estMacro[102] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("093")));
				// Entry 102, code 093.
				estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 102.
				estMacro[102].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (094) */
				estMacro[103] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("094")));
				// Entry 103, code 094.
				estMacro[103].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[103].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[103].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 103.
				estMacro[103].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (104) */
				estMacro[104] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("104")));
				// Entry 104, code 104.
				estMacro[104].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[104].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[104].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 104.
				estMacro[104].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (105) */
				estMacro[105] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("105")));
				// Entry 105, code 105.
				estMacro[105].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[105].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[105].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 105.
				estMacro[105].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (106) */
				estMacro[106] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("106")));
				// Entry 106, code 106.
				estMacro[106].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[106].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[106].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for entry 106.
				estMacro[106].setPrecisaAutorizar(true);

				/* ESTADO INICIAL: RECEB_PAGAMENTO_CONTA_NEGOCIADA ESTADO FINAL: DISPONIVEL MACRO OPERACAO: (092) */
				estMacro[107] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegociada, estadoDisponivel, (MacroOperacao) cadastroEventos
								.busca(new ChaveString("092")));
				// Entry 107 repeats entry 101 (code 092) and fills the last of the 108 slots.
				estMacro[107].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[107].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[107].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);

				// Flag for the last entry; after this line every index 0 to 107 holds an object.
				estMacro[107].setPrecisaAutorizar(true);

				// Declared once outside the loop and overwritten on each pass that finds a stored
				// record.
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;

				// Updates the states already stored; the missing ones are included.
				for (int i = 0; i < estMacro.length; i++) {
					// One update-or-insert per entry, in array order, so a repeated entry meets
					// whatever an earlier pass stored.
					try {
						// Looks up the stored record by the key of the freshly built entry; a miss
						// throws ExcecaoObjetoInexistente and sends the new entry to inclui.
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						// The event is re-read by the code of the macro operation already attached
						// to the stored record. The stored record therefore keeps its own code but
						// gets the event object now in the cadastro, and its initial and final
						// states are left as they are.
						macroOperacao = (MacroOperacao) cadastroEventos
								.busca(new ChaveString(((Eventos) estadoMacroOperacao.getMacroOperacao()).getChaveString()));

						estadoMacroOperacao.setMacroOperacao(macroOperacao);

						// Rules are copied only when the stored record did not need authorization
						// and the new one does. Stored false, new true: the acesso1 to acesso3 set
						// is copied and the flag turns on. Stored true, new true: the stored rules
						// stay. Stored true, new false: the rules stay and the next line clears
						// the flag.
						if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()) {
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						}

						// The flag always ends up equal to the freshly built entry's flag,
						// whatever was stored.
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());

						// Writes the merged stored record back, not the new entry.
						cadastroEstados.atualiza(estadoMacroOperacao);

						CSIDebug.println(new StringBuffer("Alterando o estado macro operacao ").append(i).toString());
					} catch (ExcecaoObjetoInexistente inexistente) {
						// The handler covers every call in the try, so ExcecaoObjetoInexistente
						// from the event lookup or from atualiza also ends here and leads to
						// inclui of the new entry.
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println(new StringBuffer("Incluindo o estado macro operacao ").append(i).toString());
					}
				}

				CSIDebug.println("\tcommitando");
				// Reached only after all 108 entries are merged; nothing is committed if an entry
				// throws anything other than ExcecaoObjetoInexistente.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();

			} catch (Exception f) {
				// Catches any Exception, including the CAD transaction exceptions, prints it and
				// reports a single ExcecaoErroCAD whose message names the build of the
				// macro-operation states.
				CSIDebug.println(f);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}

		} catch (ExcecaoCADFatal e) {
			// Wraps failures from the two cadastro getters at the top.
			throw new ExcecaoErroCAD(e);
		}

		CSIDebug.println("#### InstaladorBaseOperacoesPDVBCP.instalarEstadoMacroOperacoes() ##FIM##");
	}

	/**
	 * Adds the three states the pre-paid and net-lock transitions need, after the superclass
	 * states, with update-or-insert inside one transaction. A rerun either updates them or lands
	 * on the already-installed path and still prints success.
	 */
	@Override
	public void instalarEstados() throws ExcecaoErroCAD {
		// Runs first, so the states it installs are in place before the three below.
		super.instalarEstados();

		CSIDebug.println("Instalando estados BCP");

		try {
			// The only cadastro this method writes to.
			CadastroEstadosPDV cadastroEstados = getConcentrador()
					.getCadastroEstadosPDV();
			try {
				// Same transaction argument 7 as in the other two installers.
				getConcentrador().getCadastroBancoOperacoes()
						.beginTransaction(7);

				// The name, description code and third argument match what instalarTeclas builds
				// for PAGAMENTO_PRE_PAGO.
				EstadoPDV estadoPagamentoPrePago = new EstadoPDV(
						"PAGAMENTO_PRE_PAGO", MensagensPDV
								.getDescricao("PDV323"), "ZZZZZZZZZ");
				// Matches the RECEB_PAGAMENTO_PRE_PAGO values in instalarTeclas.
				EstadoPDV estadoRecebPagamentoPrePago = new EstadoPDV(
						"RECEB_PAGAMENTO_PRE_PAGO", MensagensPDV
								.getDescricao("ENOP08"), "");
				// Matches the RECEB_PAGAMENTO_NET_LOCK values in instalarTeclas.
				EstadoPDV estadoRecebPagamentoNetLock = new EstadoPDV(
						"RECEB_PAGAMENTO_NET_LOCK", MensagensPDV
								.getDescricao("ENOP08"), "");

				// Written before PAGAMENTO_PRE_PAGO; each of the three writes tries atualiza first
				// and falls back to inclui only on ExcecaoObjetoInexistente.
				try {
					cadastroEstados.atualiza(estadoRecebPagamentoPrePago);
				} catch (ExcecaoObjetoInexistente inexistente) {
					cadastroEstados.inclui(estadoRecebPagamentoPrePago);

				}
				// Same update-or-insert for PAGAMENTO_PRE_PAGO.
				try {
					cadastroEstados.atualiza(estadoPagamentoPrePago);
				} catch (ExcecaoObjetoInexistente inexistente) {
					cadastroEstados.inclui(estadoPagamentoPrePago);

				}
				// Same update-or-insert for RECEB_PAGAMENTO_NET_LOCK.
				try {
					cadastroEstados.atualiza(estadoRecebPagamentoNetLock);
				} catch (ExcecaoObjetoInexistente inexistente) {
					cadastroEstados.inclui(estadoRecebPagamentoNetLock);

				}

				// Commits all three writes together.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();

			} catch (ExcecaoEstadoInvalido f) {
				// ExcecaoEstadoInvalido from inside the inner block is printed and reported as
				// ExcecaoErroCAD with a fixed message.
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro na criacao dos estados do pdv"));
			}
		} catch (ExcecaoCADFatal e) {
			// The four CAD exceptions below are each passed on wrapped in ExcecaoErroCAD, with no
			// rollback attempt.
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoJaExistente e) {
			// ExcecaoObjetoJaExistente is treated as "already installed": the transaction is
			// rolled back, any exception from the rollback is ignored, and the method carries on
			// to the success message without rethrowing.
			try {
				getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception r) {
			}
			// Logged instead of failing, so callers cannot tell this path from a fresh install.
			CSIDebug.println("\tOs Estados ja foram instalados!!!");

		}

		// Printed after a commit and also after the already-installed rollback path.
		CSIDebug.println("Instalei os Estados BCP com sucesso !!!");
	}

	/**
	 * Builds the ordered key array used by instalarTeclas. Every slot is filled with a key name,
	 * an integer argument and a description looked up in Mensagens by code. The position of each
	 * key is part of the contract, because instalarTeclas attaches flows by index.
	 */
	@Override
	protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
		CSIDebug.println("Criando teclas do PDV...");
		
		// 69 slots, indices 0 to 68, all filled below; instalarTeclas uses indices up to 68 and
		// its write loop runs over tecla.length, so a new key needs a larger array too.
		Tecla[] tecla = new Tecla[69];
		// Each key gets its description through the TeclaPressionada type right after
		// construction; the description code comes from Mensagens, not MensagensPDV.
		tecla[0] = new Tecla("ENTRA", 1);
		((TeclaPressionada) tecla[0]).setDescricao(Mensagens
				.getDescricao("INST113"));

		// VOLTA at index 1 is the key instalarTeclas attaches the most records to.
		tecla[1] = new Tecla("VOLTA", 1);
		((TeclaPressionada) tecla[1]).setDescricao(Mensagens
				.getDescricao("INST114"));

		tecla[2] = new Tecla("TOTAL", 1);
		((TeclaPressionada) tecla[2]).setDescricao(Mensagens
				.getDescricao("INST115"));

		tecla[3] = new Tecla("DINHEIRO", 1);
		((TeclaPressionada) tecla[3]).setDescricao(Mensagens
				.getDescricao("INST116"));

		// The only key created with 2 as its second argument instead of 1.
		tecla[4] = new Tecla("SCANNER", 2);
		((TeclaPressionada) tecla[4]).setDescricao(Mensagens
				.getDescricao("INST117"));

		tecla[5] = new Tecla("X", 1);
		((TeclaPressionada) tecla[5]).setDescricao(Mensagens
				.getDescricao("INST118"));

		tecla[6] = new Tecla("FX", 1);
		((TeclaPressionada) tecla[6]).setDescricao(Mensagens
				.getDescricao("INST119"));

		tecla[7] = new Tecla("FZ", 1);
		((TeclaPressionada) tecla[7]).setDescricao(Mensagens
				.getDescricao("INST120"));

		tecla[8] = new Tecla("REABERTURA", 1);
		((TeclaPressionada) tecla[8]).setDescricao(Mensagens
				.getDescricao("INST121"));

		// The one slot filled with TeclaFuncao instead of Tecla; instalarTeclas attaches no flow
		// to index 9.
		tecla[9] = new TeclaFuncao("FUNCAO", 1);
		((TeclaPressionada) tecla[9]).setDescricao(Mensagens
				.getDescricao("INST122"));

		tecla[10] = new Tecla("CHEQUE", 1);
		((TeclaPressionada) tecla[10]).setDescricao(Mensagens
				.getDescricao("INST123"));

		tecla[11] = new Tecla("CHEQUEPRE", 1);
		((TeclaPressionada) tecla[11]).setDescricao(Mensagens
				.getDescricao("INST124"));

		tecla[12] = new Tecla("CUPOM", 1);
		((TeclaPressionada) tecla[12]).setDescricao(Mensagens
				.getDescricao("INST125"));

		tecla[13] = new Tecla("CONVENIO", 1);
		((TeclaPressionada) tecla[13]).setDescricao(Mensagens
				.getDescricao("INST126"));

		tecla[14] = new Tecla("DOLAR", 1);
		((TeclaPressionada) tecla[14]).setDescricao(Mensagens
				.getDescricao("INST127"));

		tecla[15] = new Tecla("EURO", 1);
		((TeclaPressionada) tecla[15]).setDescricao(Mensagens
				.getDescricao("INST128"));

		tecla[16] = new Tecla("PLANOS POR FAIXA", 1);
		((TeclaPressionada) tecla[16]).setDescricao(Mensagens
				.getDescricao("INST129"));

		// REPETE at index 17 receives every 077 record in instalarTeclas.
		tecla[17] = new Tecla("REPETE", 1);
		((TeclaPressionada) tecla[17]).setDescricao(Mensagens
				.getDescricao("INST147"));

		tecla[18] = new Tecla("CONSULTA ITEM", 1);
		((TeclaPressionada) tecla[18]).setDescricao(Mensagens
				.getDescricao("INST148"));

		tecla[19] = new Tecla("CANCELA_ITEM", 1);
		((TeclaPressionada) tecla[19]).setDescricao(Mensagens
				.getDescricao("INST149"));

		// CARREGA_ARQUIVO at index 20 receives the three code-030 records.
		tecla[20] = new Tecla("CARREGA_ARQUIVO", 1);
		((TeclaPressionada) tecla[20]).setDescricao(Mensagens
				.getDescricao("INST158"));

		tecla[21] = new Tecla("SUBTOTAL", 1);
		((TeclaPressionada) tecla[21]).setDescricao(Mensagens
				.getDescricao("INST159"));

		tecla[22] = new Tecla("TEFDEBITO", 1);
		((TeclaPressionada) tecla[22]).setDescricao(Mensagens
				.getDescricao("INST160"));

		tecla[23] = new Tecla("TEFCREDITO", 1);
		((TeclaPressionada) tecla[23]).setDescricao(Mensagens
				.getDescricao("INST161"));

		tecla[24] = new Tecla("CARREGA_BASE_AUTO", 1);
		((TeclaPressionada) tecla[24]).setDescricao(Mensagens
				.getDescricao("INST163"));

		tecla[25] = new Tecla("RESGATE_PEDIDO", 1);
		((TeclaPressionada) tecla[25]).setDescricao(Mensagens
				.getDescricao("RESGATE PEDIDO"));

		tecla[26] = new Tecla("PROCESSA_LOTE", 1);
		((TeclaPressionada) tecla[26]).setDescricao(Mensagens
				.getDescricao("INST245"));

		tecla[27] = new Tecla("DESCONTO_VENDA", 1);
		((TeclaPressionada) tecla[27]).setDescricao(Mensagens
				.getDescricao("INST205"));

		tecla[28] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
		((TeclaPressionada) tecla[28]).setDescricao(Mensagens
				.getDescricao("INST206"));

		tecla[29] = new Tecla("UPLOAD_BASE", 1);
		((TeclaPressionada) tecla[29]).setDescricao(Mensagens
				.getDescricao("INST207"));

		tecla[30] = new Tecla("EMITE_LEITURA", 1);
		((TeclaPressionada) tecla[30]).setDescricao(Mensagens
				.getDescricao("INST210"));

		// The key named PAUSA sits at index 31; it gets DISPONIVEL/056 and PAUSA/057.
		tecla[31] = new Tecla("PAUSA", 1);
		((TeclaPressionada) tecla[31]).setDescricao(Mensagens
				.getDescricao("INST208"));

		// Index 32 gets no flow in instalarTeclas but is still written by its loop.
		tecla[32] = new Tecla("VENDA SECAO", 1);
		((TeclaPressionada) tecla[32]).setDescricao(Mensagens
				.getDescricao("INST209"));

		tecla[33] = new Tecla("REABERTURAR", 1);
		((TeclaPressionada) tecla[33]).setDescricao(Mensagens
				.getDescricao("INST246"));

		tecla[34] = new Tecla("FXR", 1);
		((TeclaPressionada) tecla[34]).setDescricao(Mensagens
				.getDescricao("INST247"));

		tecla[35] = new Tecla("FZR", 1);
		((TeclaPressionada) tecla[35]).setDescricao(Mensagens
				.getDescricao("INST248"));

		// Index 36 gets no flow in instalarTeclas either.
		tecla[36] = new Tecla("VENDA_VENDEDOR", 1);
		((TeclaPressionada) tecla[36]).setDescricao(Mensagens
				.getDescricao("INST250"));

		tecla[37] = new Tecla("SANGRIA", 1);
		((TeclaPressionada) tecla[37]).setDescricao(Mensagens
				.getDescricao("INST251"));

		tecla[38] = new Tecla("DELIVERY", 1);
		((TeclaPressionada) tecla[38]).setDescricao(Mensagens
				.getDescricao("INST252"));

		tecla[39] = new Tecla("TICKET_ON_LINE", 1);
		((TeclaPressionada) tecla[39]).setDescricao(Mensagens
				.getDescricao("INST255"));

		tecla[40] = new Tecla("ASSOCIADO", 1);
		((TeclaPressionada) tecla[40]).setDescricao(Mensagens
				.getDescricao("INST257"));

		// Indices 41 and 42 get no flows in instalarTeclas.
		tecla[41] = new Tecla("PRE_VENDA_ATIVA", 1);
		((TeclaPressionada) tecla[41]).setDescricao(Mensagens
				.getDescricao("INST253"));

		tecla[42] = new Tecla("VENDA_VENDEDOR_PRE_VENDA_ATIVA",
				1);
		((TeclaPressionada) tecla[42]).setDescricao(Mensagens
				.getDescricao("INST256"));

		// Index 43 shares the FECHADO/001 record with ENTRA.
		tecla[43] = new Tecla("ABERTURA_REMOTA", 1);
		((TeclaPressionada) tecla[43]).setDescricao(Mensagens
				.getDescricao("INST261"));

		tecla[44] = new Tecla("EXIBE_PLANOS", 1);
		((TeclaPressionada) tecla[44]).setDescricao(Mensagens
				.getDescricao("INST264"));

		tecla[45] = new Tecla("POWER_OFF", 1);
		((TeclaPressionada) tecla[45]).setDescricao(Mensagens
				.getDescricao("INST265"));

		tecla[46] = new Tecla("FIDELIZACAO", 1);
		((TeclaPressionada) tecla[46]).setDescricao(Mensagens
				.getDescricao("INST269"));

		tecla[47] = new Tecla("PRE_PEDIDO", 1);
		((TeclaPressionada) tecla[47]).setDescricao(Mensagens
				.getDescricao("INST270"));

		// Index 48 gets DISPONIVEL/086 in instalarTeclas.
		tecla[48] = new Tecla("PAGTO_CONTA", 1);
		((TeclaPressionada) tecla[48]).setDescricao(Mensagens
				.getDescricao("INST279"));

		tecla[49] = new Tecla("FINANCIAMENTO", 1);
		((TeclaPressionada) tecla[49]).setDescricao(Mensagens
				.getDescricao("INST272"));

		tecla[50] = new Tecla("CARTAO_OFF", 1);
		((TeclaPressionada) tecla[50]).setDescricao(Mensagens
				.getDescricao("INST273"));

		tecla[51] = new Tecla("VOUCHER", 1);
		((TeclaPressionada) tecla[51]).setDescricao(Mensagens
				.getDescricao("INST274"));

		tecla[52] = new Tecla("BOLETO", 1);
		((TeclaPressionada) tecla[52]).setDescricao(Mensagens
				.getDescricao("INST275"));

		tecla[53] = new Tecla("ANTECIPADO", 1);
		((TeclaPressionada) tecla[53]).setDescricao(Mensagens
				.getDescricao("INST276"));

		tecla[54] = new Tecla("TROCA", 1);
		((TeclaPressionada) tecla[54]).setDescricao(Mensagens
				.getDescricao("INST277"));

		tecla[55] = new Tecla("PROMOCIONAL", 1);
		((TeclaPressionada) tecla[55]).setDescricao(Mensagens
				.getDescricao("INST278"));

		// Index 56 gets DISPONIVEL/096 in instalarTeclas.
		tecla[56] = new Tecla("PAGTO_CONTA_NEGOCIADA", 1);
		((TeclaPressionada) tecla[56]).setDescricao(Mensagens
				.getDescricao("INST280"));

		tecla[57] = new Tecla("TELEVENDA", 1);
		((TeclaPressionada) tecla[57]).setDescricao(Mensagens
				.getDescricao("INST281"));

		tecla[58] = new Tecla("REEMBOLSO", 1);
		((TeclaPressionada) tecla[58]).setDescricao(Mensagens
				.getDescricao("INST282"));

		tecla[59] = new Tecla("IMPRESSAO_PAGAMENTOS", 1);
		((TeclaPressionada) tecla[59]).setDescricao(Mensagens
				.getDescricao("INST363"));

		tecla[60] = new Tecla("PANAMERICANO", 1);
		((TeclaPressionada) tecla[60]).setDescricao(Mensagens
				.getDescricao("INST284"));

		tecla[61] = new Tecla("CONTINENTAL", 1);
		((TeclaPressionada) tecla[61]).setDescricao(Mensagens
				.getDescricao("INST285"));

		tecla[62] = new Tecla("LOSANGO", 1);
		((TeclaPressionada) tecla[62]).setDescricao(Mensagens
				.getDescricao("INST286"));

		// CARTOFF at index 63 receives the 107 records of the receipt states.
		tecla[63] = new Tecla("CARTOFF", 1);
		((TeclaPressionada) tecla[63]).setDescricao(Mensagens
				.getDescricao("INST287"));

		tecla[64] = new Tecla("IMPRESSAO_VENDA_ASSISTIDA", 1);
		((TeclaPressionada) tecla[64]).setDescricao(Mensagens
				.getDescricao("INST364"));

		tecla[65] = new Tecla("ABERTURA_GAVETA", 1);
		((TeclaPressionada) tecla[65]).setDescricao(Mensagens
				.getDescricao("INST365"));

		// The last three keys start the transitions built in instalarEstadoMacroOperacoes: index
		// 66 takes DISPONIVEL/120 (estMacro[0]), index 67 takes DISPONIVEL/122 (estMacro[7]) and
		// index 68 takes DISPONIVEL/124 (estMacro[56]).
		tecla[66] = new Tecla("TECLA_PAGTO_PRE_PAGO", 1);
		((TeclaPressionada) tecla[66]).setDescricao(Mensagens
				.getDescricao("INST366"));

		tecla[67] = new Tecla("CREDITO_DIGITAL", 1);
		((TeclaPressionada) tecla[67]).setDescricao(Mensagens
				.getDescricao("INST369"));
		
		tecla[68] = new Tecla("PAGAMENTO_NET_LOCK", 1);
		((TeclaPressionada) tecla[68]).setDescricao(Mensagens
				.getDescricao("INST396"));

		// Returns the array with no flows attached; instalarTeclas adds them before anything is
		// written.
		return tecla;
	}
}
