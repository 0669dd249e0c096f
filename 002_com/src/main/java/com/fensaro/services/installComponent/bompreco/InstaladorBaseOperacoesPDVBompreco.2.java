/*
 * Builds the table that ties PDV keys to macro-operations for this installer and writes it to the
 * database. The key array is created first and a transaction is opened. PDV state objects are then
 * built by name, and each macro-operation state is looked up by a (PDV state, code) key and
 * attached to a key by its array index. Next, every key in the array is walked: each attached
 * entry is linked back to its key, the key's flow set is refreshed, and the stored key is updated,
 * or inserted when it is absent. The commit runs only after the last key is saved. An ExcecaoP2k
 * escaping before that is turned into an Error, so the commit is never reached.
 */
package com.fensaro.services.installComponent.bompreco;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Adds no fields of its own. It relies on criarTeclas and getConcentrador, which it inherits
 * because this class body does not declare them. Its single method can be run again over an
 * existing base, because each key is written as an update first and inserted only when missing.
 */
public class InstaladorBaseOperacoesPDVBompreco extends InstaladorBaseOperacoesPDV {


// Installs the PDV keys: builds the PDV states, links the macro-operation states to the keys
// and stores the keys in the database inside one transaction.
public void instalarTeclas() throws ExcecaoErroCAD {

// Debug trace only. The lines that follow do not depend on it.
CSIDebug.println("Instalando teclas do PDV...");
// Called outside the try block, so an exception raised here is not turned into the Error thrown
// below. The array must have at least 51 elements, because indices up to 50 are used further down.
// Every element must also be a TeclaPressionada, because the save loop casts each one when
// logging.
Tecla tecla[] =  criarTeclas();
try {
 // The macro-operation registry is only read here, through busca. Only the key registry fetched on
 // the next line is written to.
 CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
 CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();

 // Opened before any lookup or write, so every read and every key update or insertion below falls
 // inside one transaction. On the shown paths it is closed only by the commit at the end of the
 // try block.
 getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

//Criação de estados de PDV
EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
// The variable estadoAberto holds the state named FECHADO_PARCIAL. Every key built with
// estadoAberto below therefore pairs a code with FECHADO_PARCIAL.
EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
// CONSULTA_DISPONIVEL and CONSULTA_VENDA share the same description and third argument and differ
// only in name. Because the name differs, lookups with the same code still reach separate entries,
// as with code 6053 for est96 and est97.
EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
// This is the only state built with an empty description and an empty third argument. It is used
// for the lookups with codes 6077 and 6078.
EstadoPDV estadoResgateVenda = new EstadoPDV("RESGATE_VENDA", "", "");
EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
// Shares the SUB01 description with SUBTOTAL but has its own name. Code 6009 therefore gives est6
// under SUBTOTAL and est122 under SUBTOTAL_PEDIDOS, and code 6011 gives est13 and est130.
EstadoPDV estadoSubTotalPedido = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");
new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
EstadoPDV estadoRecebCreditoDigital = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"), "");
EstadoPDV estadoRecebPagtoCB = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO", MensagensPDV.getDescricao("PDV202"), "");
new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV202"), "");
new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");

//Procurando por estadosMacroOperacoes na base
CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
// Each lookup pairs one PDV state with a code string, and the same code can recur under several
// states. For example, code 6008 gives est5 under VENDA and est05 under RESGATE_PEDIDO. What busca
// does when a key is absent is outside this method; any ExcecaoP2k it raises goes to the catch at
// the end.
EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6000"));
CSIDebug.println("Recuperei est1");
EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6001"));
CSIDebug.println("Recuperei est2");
EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6002"));
CSIDebug.println("Recuperei est9");
EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6003"));
CSIDebug.println("Recuperei est10");
EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6004"));
CSIDebug.println("Recuperei est3");
EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6005"));
CSIDebug.println("Recuperei est4");
EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6006"));
CSIDebug.println("Recuperei est22");
EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6070"));
CSIDebug.println("Recuperei est119");
EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "6071"));
CSIDebug.println("Recuperei est120");
EstadoMacroOperacao est05 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "6008"));
CSIDebug.println("Recuperei est05");
EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido, "6009"));
CSIDebug.println("Recuperei est122");
EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "6072"));
CSIDebug.println("Recuperei est121");
EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido, "6011"));
CSIDebug.println("Recuperei est130");
EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6007"));
CSIDebug.println("Recuperei est11");
EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6008"));
CSIDebug.println("Recuperei est5");
EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "6009"));
CSIDebug.println("Recuperei est6");
EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6010"));
CSIDebug.println("Recuperei est12");
// This group fetches the entries for RESGATE_VENDA: code 6076 under DISPONIVEL, and codes 6077 and
// 6078 under RESGATE_VENDA.
EstadoMacroOperacao estResg1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6076"));
CSIDebug.println("Recuperei estResg1");
EstadoMacroOperacao estResg2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda, "6077"));
CSIDebug.println("Recuperei estResg2");
EstadoMacroOperacao estResg3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda, "6078"));
CSIDebug.println("Recuperei estResg3");
EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "6011"));
CSIDebug.println("Recuperei est13");
// This run fetches the RECEBIMENTO entries for codes 6012 through 6023, plus 6067 and 6093. The
// same codes are fetched again later under RECEB_CREDITO_DIGITAL so those keys behave the same in
// that state.
EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6012"));
CSIDebug.println("Recuperei est18");
EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6016"));
CSIDebug.println("Recuperei est95");
EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6013"));
CSIDebug.println("Recuperei est7");
EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6014"));
CSIDebug.println("Recuperei est14");
EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6015"));
CSIDebug.println("Recuperei est15");
EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6021"));
CSIDebug.println("Recuperei est31");
EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6022"));
CSIDebug.println("Recuperei est32");
EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6017"));
CSIDebug.println("Recuperei est34");
EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6019"));
CSIDebug.println("Recuperei est35");
EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6067"));
CSIDebug.println("Recuperei est36");
EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6023"));
CSIDebug.println("Recuperei est109");
EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6093"));
CSIDebug.println("Recuperei est20");
// Codes 6056 through 6059 are each fetched under several states, including FECHADO,
// FECHADO_PARCIAL and DISPONIVEL, and 6059 also under PAUSA. This lets one key carry the same code
// in each of those states.
EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6056"));
CSIDebug.println("Recuperei est30");
EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6056"));
CSIDebug.println("Recuperei est66");
EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6056"));
CSIDebug.println("Recuperei est67");
EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6057"));
CSIDebug.println("Recuperei est51");
EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6057"));
CSIDebug.println("Recuperei est52");
EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6057"));
CSIDebug.println("Recuperei est53");
EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6058"));
CSIDebug.println("Recuperei est33");
EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6058"));
CSIDebug.println("Recuperei est59");
EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6058"));
CSIDebug.println("Recuperei est58");
EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6059"));
CSIDebug.println("Recuperei est37");
EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6059"));
CSIDebug.println("Recuperei est38");
EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6059"));
CSIDebug.println("Recuperei est39");
EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "6059"));
CSIDebug.println("Recuperei est40");
EstadoMacroOperacao est186 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "6059"));
CSIDebug.println("Recuperei est186");
EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6040"));
CSIDebug.println("Recuperei est54");
repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6041"));
CSIDebug.println("Recuperei est43");
EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6042"));
CSIDebug.println("Recuperei est44");
EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6043"));
CSIDebug.println("Recuperei est47");
EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "6044"));
CSIDebug.println("Recuperei est48");
EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "6007"));
CSIDebug.println("Recuperei est49");
EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "6045"));
CSIDebug.println("Recuperei est50");
EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6046"));
CSIDebug.println("Recuperei est45");
EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6047"));
CSIDebug.println("Recuperei est46");
// This group fetches the lookups for the two consultation states, CONSULTA_DISPONIVEL and
// CONSULTA_VENDA, plus code 6048 under DISPONIVEL and VENDA.
EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "6049"));
CSIDebug.println("Recuperei est23");
EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6048"));
CSIDebug.println("Recuperei est25");
EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6048"));
CSIDebug.println("Recuperei est26");
EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "6051"));
CSIDebug.println("Recuperei est27");
EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "6050"));
CSIDebug.println("Recuperei est28");
EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "6052"));
CSIDebug.println("Recuperei est29");
EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "6053"));
CSIDebug.println("Recuperei est96");
EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "6053"));
CSIDebug.println("Recuperei est97");
EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6054"));
CSIDebug.println("Recuperei est65");
EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6027"));
CSIDebug.println("Recuperei est69");
EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6055"));
CSIDebug.println("Recuperei est70");
EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6060"));
CSIDebug.println("Recuperei est55");
EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "6061"));
CSIDebug.println("Recuperei est56");
EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6062"));
CSIDebug.println("Recuperei est99");
EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6063"));
CSIDebug.println("Recuperei est100");
EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6064"));
CSIDebug.println("Recuperei est144");
EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6065"));
CSIDebug.println("Recuperei est147");
EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6065"));
CSIDebug.println("Recuperei est148");
EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6066"));
CSIDebug.println("Recuperei est149");
EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "6068"));
CSIDebug.println("Recuperei est150");
EstadoMacroOperacao est153 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6018"));
CSIDebug.println("Recuperei est153");
EstadoMacroOperacao est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6069"));
CSIDebug.println("Recuperei est154");
// This group fetches the RECEB_CREDITO_DIGITAL entries. Apart from 6030, 6012 and 6020, the codes
// match the RECEBIMENTO run above one for one.
EstadoMacroOperacao est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6030"));
CSIDebug.println("Recuperei est155");
EstadoMacroOperacao est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6016"));
CSIDebug.println("Recuperei est156");
EstadoMacroOperacao est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6013"));
CSIDebug.println("Recuperei est157");
EstadoMacroOperacao est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6014"));
CSIDebug.println("Recuperei est158");
EstadoMacroOperacao est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6015"));
CSIDebug.println("Recuperei est159");
EstadoMacroOperacao est160 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6021"));
CSIDebug.println("Recuperei est160");
EstadoMacroOperacao est161 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6022"));
CSIDebug.println("Recuperei est161");
EstadoMacroOperacao est162 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6023"));
CSIDebug.println("Recuperei est162");
EstadoMacroOperacao est163 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6067"));
CSIDebug.println("Recuperei est163");
EstadoMacroOperacao est164 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6093"));
CSIDebug.println("Recuperei est164");
EstadoMacroOperacao est165 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6017"));
CSIDebug.println("Recuperei est165");
EstadoMacroOperacao est166 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6018"));
CSIDebug.println("Recuperei est166");
EstadoMacroOperacao est167 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6019"));
CSIDebug.println("Recuperei est167");
repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6020"));
CSIDebug.println("Recuperei est168");
EstadoMacroOperacao est169 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6028"));
CSIDebug.println("Recuperei est169");
EstadoMacroOperacao est170 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6012"));
CSIDebug.println("Recuperei est170");
EstadoMacroOperacao est171 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6079"));
CSIDebug.println("Recuperei est171");
// This group fetches the RECEBIMENTO_PAGTO_TITULO entries for six codes. Five of them (6013, 6014,
// 6016, 6021, 6022) are also used under RECEBIMENTO; 6030 is also used under
// RECEB_CREDITO_DIGITAL.
EstadoMacroOperacao est172 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6013"));
CSIDebug.println("Recuperei est172");
EstadoMacroOperacao est173 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6014"));
CSIDebug.println("Recuperei est173");
EstadoMacroOperacao est174 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6021"));
CSIDebug.println("Recuperei est174");
EstadoMacroOperacao est175 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6022"));
CSIDebug.println("Recuperei est175");
EstadoMacroOperacao est176 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6016"));
CSIDebug.println("Recuperei est176");
EstadoMacroOperacao est177 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6030"));
CSIDebug.println("Recuperei est177");
EstadoMacroOperacao est180 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "6080"));
CSIDebug.println("Recuperei est180");
EstadoMacroOperacao est181 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6081"));
CSIDebug.println("Recuperei est181");
EstadoMacroOperacao est182 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6081"));
CSIDebug.println("Recuperei est182");
EstadoMacroOperacao est183 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6082"));
CSIDebug.println("Recuperei est183");
EstadoMacroOperacao est184 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6083"));
CSIDebug.println("Recuperei est184");
EstadoMacroOperacao est185 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6084"));
CSIDebug.println("Recuperei est185");

//Associação de estados às teclas
 CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
         // Linking starts only after every lookup has finished, so each entry exists before any
         // key receives it. The array index picks the key, and a key can collect many entries
         // across states.
         tecla[48].incluiFluxoEstado(est183);
         tecla[49].incluiFluxoEstado(est184);
tecla[50].incluiFluxoEstado(est185);
 // tecla[0] gathers entries for many states. These include FECHADO with code 6000 here, DISPONIVEL
 // with 6004 and VENDA with 6005 just below, and RESGATE_VENDA, RESGATE_PEDIDO,
 // CANCELAMENTO_QUALQUER_ITEM and the consultation states later. So one key can hold a different
 // code in each PDV state.
 tecla[0].incluiFluxoEstado(est1);
         tecla[8].incluiFluxoEstado(est2);   
         tecla[6].incluiFluxoEstado(est9);
         tecla[7].incluiFluxoEstado(est10);
         tecla[0].incluiFluxoEstado(est3);  
         tecla[0].incluiFluxoEstado(est4);   
         // est4 (VENDA, 6005) also goes to tecla[4], so one entry can be attached to more than one
         // key. The same holds for est5 on tecla[2] and tecla[21].
         tecla[4].incluiFluxoEstado(est4); 
         tecla[17].incluiFluxoEstado(est22);
         tecla[2].incluiFluxoEstado(est5); 
         tecla[21].incluiFluxoEstado(est5); 
         tecla[2].incluiFluxoEstado(est6);   
         tecla[5].incluiFluxoEstado(est11);    
         tecla[1].incluiFluxoEstado(est12);   
         tecla[1].incluiFluxoEstado(est13);   
         tecla[42].incluiFluxoEstado(estResg1);    
         tecla[0].incluiFluxoEstado(estResg2);     
         tecla[1].incluiFluxoEstado(estResg3);  
	     // This block attaches the RESGATE_PEDIDO and SUBTOTAL_PEDIDOS entries to the same key
	     // indices used for the plain sale flow: 0, 1, 2 and 21. The order flow thus reuses those
	     // keys.
	     tecla[41].incluiFluxoEstado(est119);
         tecla[0].incluiFluxoEstado(est120);
         tecla[2].incluiFluxoEstado(est05);
         tecla[21].incluiFluxoEstado(est05);
         tecla[2].incluiFluxoEstado(est122);
         tecla[21].incluiFluxoEstado(est122);
         tecla[1].incluiFluxoEstado(est121);
         tecla[1].incluiFluxoEstado(est130);
         tecla[27].incluiFluxoEstado(est44);  
         // tecla[17] holds code 6016 for RECEBIMENTO (est95) and for RECEB_CREDITO_DIGITAL
         // (est156). Later it also holds 6016 for RECEBIMENTO_PAGTO_TITULO (est176).
         tecla[17].incluiFluxoEstado(est95);  
         tecla[17].incluiFluxoEstado(est156);                                   
         tecla[1].incluiFluxoEstado(est18);
	     // These ten assignments give RECEBIMENTO its key-to-code pairs. For example, tecla[3]
	     // gets code 6013 and tecla[10] gets code 6014.
	     tecla[3].incluiFluxoEstado(est7);
	     tecla[10].incluiFluxoEstado(est14);
	     tecla[11].incluiFluxoEstado(est15);
	     tecla[22].incluiFluxoEstado(est31);
	     tecla[23].incluiFluxoEstado(est32);
	     tecla[25].incluiFluxoEstado(est109);
	     tecla[13].incluiFluxoEstado(est34);
	     tecla[38].incluiFluxoEstado(est20);
	     tecla[44].incluiFluxoEstado(est35);
	     tecla[12].incluiFluxoEstado(est36);
	     
	     // These ten assignments mirror the block above under RECEB_CREDITO_DIGITAL, using the
	     // same key indices with the same codes. For example, tecla[3] gets 6013 via est157,
	     // matching est7. If a key or code changes in one block, the other must change to keep the
	     // two states aligned.
	     tecla[3].incluiFluxoEstado(est157);
	     tecla[10].incluiFluxoEstado(est158);
	     tecla[11].incluiFluxoEstado(est159);
	     tecla[22].incluiFluxoEstado(est160);
	     tecla[23].incluiFluxoEstado(est161);
	     tecla[25].incluiFluxoEstado(est162);
	     tecla[13].incluiFluxoEstado(est165);
	     tecla[38].incluiFluxoEstado(est164);
	     tecla[44].incluiFluxoEstado(est167);
	     tecla[12].incluiFluxoEstado(est163);
	     
	     // tecla[28] gets code 6030 under RECEB_CREDITO_DIGITAL. Further down it also gets the
	     // same code under RECEBIMENTO_PAGTO_TITULO through est177.
	     tecla[28].incluiFluxoEstado(est155);
	     tecla[30].incluiFluxoEstado(est54);	    	       
	     // tecla[20] gets code 6056 in DISPONIVEL, FECHADO_PARCIAL and FECHADO. Keys 29, 32 and 35
	     // follow the same pattern with 6057, 6058 and 6059, and key 35 additionally gets PAUSA.
	     tecla[20].incluiFluxoEstado(est30);  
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
	     tecla[35].incluiFluxoEstado(est186);
	     // est45, est46 and est47 are attached to tecla[19] here and to tecla[28] just after. Both
	     // keys therefore carry codes 6046 (DISPONIVEL), 6047 (RECEBIMENTO) and 6043 (VENDA).
	     tecla[19].incluiFluxoEstado(est45);
	     tecla[19].incluiFluxoEstado(est46);
	     tecla[19].incluiFluxoEstado(est47);
	     tecla[28].incluiFluxoEstado(est45);
	     tecla[28].incluiFluxoEstado(est46);
	     tecla[28].incluiFluxoEstado(est47);
	     tecla[1].incluiFluxoEstado(est48); 
	     tecla[5].incluiFluxoEstado(est49);  
	     tecla[0].incluiFluxoEstado(est50);	   
	     tecla[0].incluiFluxoEstado(est23);	
	     // tecla[18] gets code 6048 under DISPONIVEL and VENDA, and code 6080 under
	     // CONSULTA_VENDA.
	     tecla[18].incluiFluxoEstado(est25);	
	     tecla[18].incluiFluxoEstado(est26);	
	     tecla[18].incluiFluxoEstado(est180);	
	     tecla[0].incluiFluxoEstado(est27);
	     tecla[1].incluiFluxoEstado(est28);   
	     tecla[1].incluiFluxoEstado(est29);   
	     tecla[5].incluiFluxoEstado(est96);	
	     tecla[5].incluiFluxoEstado(est97);	
	     tecla[43].incluiFluxoEstado(est154);	        	         	          	         	         	
	     tecla[3].incluiFluxoEstado(est65);	 
	     tecla[34].incluiFluxoEstado(est70);	
	     tecla[33].incluiFluxoEstado(est69);		
	     tecla[31].incluiFluxoEstado(est55);	  
	     tecla[31].incluiFluxoEstado(est56);	
	     tecla[37].incluiFluxoEstado(est99);	  
	     tecla[37].incluiFluxoEstado(est100);	  
	     tecla[22].incluiFluxoEstado(est144);	
	     tecla[39].incluiFluxoEstado(est147);
	     tecla[39].incluiFluxoEstado(est148);
	     tecla[40].incluiFluxoEstado(est149);
	     tecla[40].incluiFluxoEstado(est150);
	     tecla[5].incluiFluxoEstado(est153);
	     tecla[5].incluiFluxoEstado(est166);
	     tecla[45].incluiFluxoEstado(est169);
	     tecla[1].incluiFluxoEstado(est170);
	     tecla[46].incluiFluxoEstado(est171);
	     	
	     // This block attaches RECEBIMENTO_PAGTO_TITULO entries to keys 3, 10, 22, 23 and 17, with
	     // the same codes those keys hold under RECEBIMENTO, plus 6030 on tecla[28].
	     tecla[3].incluiFluxoEstado(est172);
	     tecla[10].incluiFluxoEstado(est173);
	     tecla[22].incluiFluxoEstado(est174);
	     tecla[23].incluiFluxoEstado(est175);
	     tecla[17].incluiFluxoEstado(est176);
	     tecla[28].incluiFluxoEstado(est177);
	     // This is the last link step: tecla[47] gets code 6081 under DISPONIVEL and
	     // FECHADO_PARCIAL. All links must be in place before the save loop, because each key is
	     // written once with the flow set it holds at that moment.
	     tecla[47].incluiFluxoEstado(est181);
	     tecla[47].incluiFluxoEstado(est182);

//Atualização ou inclusão das teclas na base
CSIDebug.println("Incluindo as teclas no banco");
 // Walks the array in index order and writes each key after fixing up its entries. With 51 keys,
 // the loop runs for i = 0 to 50.
 for (int i=0;i<tecla.length;i++) {
    CSIDebug.println("Tecla índice "+i);
    // The set returned by getFluxoEstado is only read during the first pass. All changes are made
    // afterwards, while the copy is being walked.
    ConjuntoEstadoMacroOperacao estadosMacro = tecla[i].getFluxoEstado();
    ConjuntoEstadoMacroOperacao  estMacTemp  = new ConjuntoEstadoMacroOperacao();  

    Enumeration enumeration = estadosMacro.elementos();
    while (enumeration.hasMoreElements()) {
       EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) enumeration.nextElement();
       // Points each entry back at the key that holds it before the key is saved.
       estadoMacro.setLinkTecla(tecla[i]);
       // The copy lets the next loop remove and re-add entries on tecla[i] while walking a
       // separate set, instead of the one being enumerated above. A key with no entries leaves the
       // copy empty, and both loops do nothing.
       estMacTemp.inclui(estadoMacro);
    }

    Enumeration enumeration1 = estMacTemp.elementos();
    while (enumeration1.hasMoreElements()) {
       EstadoMacroOperacao  estadoMacro = (EstadoMacroOperacao) enumeration1.nextElement();
       // Removing by the entry's own key first means the re-inclusion never meets an existing
       // entry under the same key. The key's set then holds the entry as it stands after
       // setLinkTecla.
       tecla[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
       tecla[i].incluiFluxoEstado(estadoMacro);
    }

    try {
       // Update comes first, so a second run over a base that already has the key rewrites it in
       // place. For a key not yet stored, the update raises ExcecaoObjetoInexistente, and the
       // catch below inserts the key instead.
       cadTeclas.atualiza(tecla[i]);
       CSIDebug.println("Atualizei a tecla"+((TeclaPressionada) tecla[i]).getChaveString());
    }
    catch (ExcecaoObjetoInexistente e) {
       // Insertion is reached only for a key the update reported as absent, so each key is written
       // once per run, either as an update or as an insert.
       cadTeclas.inclui(tecla[i]);
       CSIDebug.println("Inclui a tecla "+((TeclaPressionada) tecla[i]).getChaveString());
    }
 }


 // Reached only after every key in the array has been updated or inserted. An exception earlier in
 // the block skips this commit.
 getConcentrador().getCadastroBancoOperacoes().commitTransaction();
}
//Fim do try que tende a pegar as exceções de acesso à base
catch (ExcecaoP2k e) {
   // Any ExcecaoP2k raised in the try block ends up here, whether from a lookup, from the commit,
   // or from a save that is not caught as ExcecaoObjetoInexistente.
   e.printStackTrace();
   // Rethrows as an Error, so callers catching only ExcecaoErroCAD or other checked exceptions do
   // not intercept it.
   throw new Error("Erro na inicialização do fluxo de estados");
}

// Printed only when the try block finished without an exception, which means the commit has run.
CSIDebug.println("Instalei teclas com sucesso !!!");

  }



} // fecha classe
