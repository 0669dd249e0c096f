/*
 * Installs the PDV's key bindings in one database transaction. It builds the keys, describes the
 * PDV states locally, looks up the stored macro-operation state for each pair of a state and an
 * operation code, and attaches each result to one or more keys by fixed array index. A final pass
 * links every attached state back to its key and saves the key, updating it if it exists and
 * inserting it if not. The lookups must finish before any attachment, and all attachments must
 * finish before the save loop, because the loop reads each key's complete flow. Any ExcecaoP2k
 * stops the run before the commit and is turned into an unchecked Error.
 */
package com.fensaro.services.installComponent.demo;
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

/**
 * Installs the PDV keys: builds the operation states, looks up the macro-operation
 * states for each key, links them to the keys and saves the keys in the database.
 */
public class InstaladorBaseOperacoesPDVDemoSV extends InstaladorBaseOperacoesPDV
{
   /* ==================== INSTALAR TECLAS ==================== */
   public void instalarTeclas() throws ExcecaoErroCAD {
      // Debug trace only; it has no effect on the installed data.
      CSIDebug.println("Instalando teclas do PDV...");
      // The keys are built before the try, so a failure here is not caught by the ExcecaoP2k
      // handler below. Later code reaches this array by fixed index up to 50, so it must hold at
      // least 51 keys or an ArrayIndexOutOfBoundsException ends the method.
      Tecla tecla[] = criarTeclas();

      try {
         // Repository used only to read the stored macro-operation states; each busca call below
         // goes through it.
         CadastroEstadosMacroOperacoes repEstadosMacroOperacoes;
         repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();

         // Repository used only in the save loop, for both the update attempt and the insert
         // fallback.
         CadastroTecla cadTeclas;
         cadTeclas = getConcentrador().getCadastroTecla();

         // Opens the transaction that the commit near the end of the try closes. Every lookup and
         // every key save happens inside it, and the commit is reached only if no ExcecaoP2k is
         // thrown on the way.
         getConcentrador().getCadastroBancoOperacoes().beginTransaction(7); 

         // These EstadoPDV objects are built locally and used only as the state half of lookup
         // keys. Each takes a state name, a description read from MensagensPDV by message code,
         // and a third string that some states leave empty. The variable names do not always match
         // the name strings (estadoAberto carries "FECHADO_PARCIAL"), so the string passed in is
         // what forms the key.
         EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
         EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
         EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
         EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
         EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
         EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
         EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
         EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
         EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
         EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
         // This state is built with an empty description and an empty third argument, unlike the
         // others, so it does not depend on any MensagensPDV entry.
         EstadoPDV estadoResgateVenda = new EstadoPDV("RESGATE_VENDA", "", "");
         EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
         EstadoPDV estadoSubTotalPedido = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");
         EstadoPDV estadoCancelamentoPedido = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
         EstadoPDV estadoPagamentoCrediario = new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV.getDescricao("PDV378"), "");
         EstadoPDV estadoRecebimentoCrediario = new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV.getDescricao("ENOP08"), "Z.ZZZ.ZZ9,99");
         EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
         EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
         EstadoPDV estadoPagamentoTitulo = new EstadoPDV("PAGAMENTO_TITULO", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ");
         EstadoPDV estadoRecebPagamentoTitulo = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO", MensagensPDV.getDescricao("ENOP08"), "");
         EstadoPDV estadoSubTotalPagamentoTitulo = new EstadoPDV("SUBTOT_PAGTO_TITULO", MensagensPDV.getDescricao("SUB01"), "");
         EstadoPDV estadoCancelamentoTituloTitulo = new EstadoPDV("CANC_PAGTO_TITULO", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ");

         CSIDebug.println("Recuperando os estadosMacroOperacoes da base");

         // Each lookup pairs one local state with one operation-code string. The same code can
         // appear with several states and the same state with many codes. For example, "4056" is
         // looked up three times, with the "DISPONIVEL", "FECHADO_PARCIAL" and "FECHADO" states,
         // giving est30, est66 and est67. If busca throws an ExcecaoP2k, control jumps to the
         // catch at the end, so no key is changed or saved.
         EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4000"));
         CSIDebug.println("Recuperei est1");
         EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4001"));
         CSIDebug.println("Recuperei est2");
         EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4002"));
         CSIDebug.println("Recuperei est9");
         EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4003"));
         CSIDebug.println("Recuperei est10");
         EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4004"));
         CSIDebug.println("Recuperei est3");
         EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4005"));
         CSIDebug.println("Recuperei est4");
         EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4006"));
         CSIDebug.println("Recuperei est22");
         EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4007"));
         CSIDebug.println("Recuperei est11");
         EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4008"));
         CSIDebug.println("Recuperei est5");
         EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "4009"));
         CSIDebug.println("Recuperei est6");
         EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4010"));
         CSIDebug.println("Recuperei est12");
         // This group pairs the "DISPONIVEL" and "RESGATE_VENDA" states with codes 4069 to 4071.
         // They are later attached to tecla[42], tecla[0] and tecla[1].
         EstadoMacroOperacao estResg1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4069"));
         CSIDebug.println("Recuperei estResg1");
         EstadoMacroOperacao estResg2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda, "4070"));
         CSIDebug.println("Recuperei estResg2");
         EstadoMacroOperacao estResg3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda, "4071"));
         CSIDebug.println("Recuperei estResg3");
         EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "4011"));
         CSIDebug.println("Recuperei est13");
         // The "RECEBIMENTO" lookups each get a distinct code. Later each one goes to its own key
         // (for example, 4012 to tecla[1] and 4013 to tecla[3]), so the code, not the variable
         // number, decides the binding.
         EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4012"));
         CSIDebug.println("Recuperei est18");
         EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4016"));
         CSIDebug.println("Recuperei est95");
         EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4013"));
         CSIDebug.println("Recuperei est7");
         EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4014"));
         CSIDebug.println("Recuperei est14");
         EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4015"));
         CSIDebug.println("Recuperei est15");
         EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4021"));
         CSIDebug.println("Recuperei est31");
         EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4022"));
         CSIDebug.println("Recuperei est32");
         EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4017"));
         CSIDebug.println("Recuperei est34");
         EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4023"));
         CSIDebug.println("Recuperei est109");
         EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4093"));
         CSIDebug.println("Recuperei est20");
         EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4067"));
         CSIDebug.println("Recuperei est16");
         EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4020"));
         CSIDebug.println("Recuperei est17");
         // Codes 4056 to 4059 are each looked up under several states, and all states sharing a
         // code are later attached to one key. For example, the three 4057 results est51, est52
         // and est53 all go to tecla[29].
         EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4056"));
         CSIDebug.println("Recuperei est30");
         EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4056"));
         CSIDebug.println("Recuperei est66");
         EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4056"));
         CSIDebug.println("Recuperei est67");
         EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4057"));
         CSIDebug.println("Recuperei est51");
         EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4057"));
         CSIDebug.println("Recuperei est52");
         EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4057"));
         CSIDebug.println("Recuperei est53");
         EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4058"));
         CSIDebug.println("Recuperei est33");
         EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4058"));
         CSIDebug.println("Recuperei est59");
         EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4058"));
         CSIDebug.println("Recuperei est58");
         EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4059"));
         CSIDebug.println("Recuperei est37");
         EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4059"));
         CSIDebug.println("Recuperei est38");
         EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4059"));
         CSIDebug.println("Recuperei est39");
         EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "4059"));
         CSIDebug.println("Recuperei est40");
         EstadoMacroOperacao est135 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "4059"));
         CSIDebug.println("Recuperei est135");
         // These lookups cover codes 4040 to 4047 across the "DISPONIVEL", "VENDA", "RECEBIMENTO"
         // and "CANCELAMENTO_QUALQUER_ITEM" states. "CANCELAMENTO_QUALQUER_ITEM" is also paired
         // with 4007, the code already used with "VENDA" for est11.
         EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4040"));
         CSIDebug.println("Recuperei est54");
         EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4041"));
         CSIDebug.println("Recuperei est43");
         EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4042"));
         CSIDebug.println("Recuperei est44");
         EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4043"));
         CSIDebug.println("Recuperei est47");
         EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4044"));
         CSIDebug.println("Recuperei est48");
         EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4007"));
         CSIDebug.println("Recuperei est49");
         EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4045"));
         CSIDebug.println("Recuperei est50");
         EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4046"));
         CSIDebug.println("Recuperei est45");
         EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4047"));
         CSIDebug.println("Recuperei est46");
         // The two consultation states each pair with their own codes, and both pair with "4053"
         // (est96 and est97). Both of those are later attached to tecla[5].
         EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "4049"));
         CSIDebug.println("Recuperei est23");
         EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4048"));
         CSIDebug.println("Recuperei est25");
         EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4048"));
         CSIDebug.println("Recuperei est26");
         EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "4051"));
         CSIDebug.println("Recuperei est27");
         EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "4050"));
         CSIDebug.println("Recuperei est28");
         EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "4052"));
         CSIDebug.println("Recuperei est29");
         EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "4053"));
         CSIDebug.println("Recuperei est96");
         EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "4053"));
         CSIDebug.println("Recuperei est97");
         EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4054"));
         CSIDebug.println("Recuperei est65");
         EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4055"));
         CSIDebug.println("Recuperei est70");
         EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4060"));
         CSIDebug.println("Recuperei est55");
         EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "4061"));
         CSIDebug.println("Recuperei est56");
         EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4062"));
         CSIDebug.println("Recuperei est99");
         EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4063"));
         CSIDebug.println("Recuperei est100");
         EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4064"));
         CSIDebug.println("Recuperei est144");
         EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4065"));
         CSIDebug.println("Recuperei est147");
         EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4065"));
         CSIDebug.println("Recuperei est148");
         EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4066"));
         CSIDebug.println("Recuperei est149");
         EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4068"));
         CSIDebug.println("Recuperei est150");
         EstadoMacroOperacao est153 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4018"));
         CSIDebug.println("Recuperei est153");
         // These are the order-rescue states. Codes "4008", "4009" and "4011" already appear above
         // under sales states and are looked up again here under "RESGATE_PEDIDO" and
         // "SUBTOTAL_PEDIDOS", which gives distinct keys for the same codes.
         EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "3070"));
         CSIDebug.println("Recuperei est119");
         EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "3071"));
         CSIDebug.println("Recuperei est120");
         EstadoMacroOperacao est05 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "4008"));
         CSIDebug.println("Recuperei est05");
         EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido, "4009"));
         CSIDebug.println("Recuperei est122");
         EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "3072"));
         CSIDebug.println("Recuperei est121");
         EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido, "4011"));
         CSIDebug.println("Recuperei est130");
         // These are the installment-payment states. Most of the "REC_PAGTO_CREDIARIO" codes
         // (4012, 4013, 4014, 4016, 4021) repeat codes already paired with "RECEBIMENTO", so the
         // same keys later receive a second entry for this state.
         EstadoMacroOperacao est161 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "2066"));
         CSIDebug.println("Recuperei est153");
         EstadoMacroOperacao est160 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario, "2068"));
         CSIDebug.println("Recuperei est160");
         EstadoMacroOperacao est151 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario, "2067"));
         CSIDebug.println("Recuperei est151");
         EstadoMacroOperacao est152 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4013"));
         CSIDebug.println("Recuperei est152");
         EstadoMacroOperacao est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "2069"));
         CSIDebug.println("Recuperei est154");
         EstadoMacroOperacao est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4016"));
         CSIDebug.println("Recuperei est155");
         EstadoMacroOperacao est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4012"));
         CSIDebug.println("Recuperei est156");
         EstadoMacroOperacao est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4014"));
         CSIDebug.println("Recuperei est154");
         EstadoMacroOperacao est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4021"));
         CSIDebug.println("Recuperei est158");
         EstadoMacroOperacao est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4019"));
         CSIDebug.println("Recuperei est159");
         // These are the bill-payment states. Some codes here are three-digit strings ("086",
         // "087", "095", "100", "042") rather than four-digit ones, and each is passed to busca
         // exactly as written.
         EstadoMacroOperacao est106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
         CSIDebug.println("Recuperei est106");
         EstadoMacroOperacao est107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
         CSIDebug.println("Recuperei est107");
         EstadoMacroOperacao est115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
         CSIDebug.println("Recuperei est115");
         EstadoMacroOperacao est124 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4012"));
         CSIDebug.println("Recuperei est124");
         EstadoMacroOperacao est125 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
         CSIDebug.println("Recuperei est125");
         EstadoMacroOperacao est105 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "2069"));
         CSIDebug.println("Recuperei est130");
         EstadoMacroOperacao est132 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4016"));
         CSIDebug.println("Recuperei est132");
         EstadoMacroOperacao est162 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "042"));
         CSIDebug.println("Recuperei est162");
         EstadoMacroOperacao est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4023"));
         CSIDebug.println("Recuperei est123");
         EstadoMacroOperacao est140 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4014"));
         CSIDebug.println("Recuperei est140");
         EstadoMacroOperacao est141 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4015"));
         CSIDebug.println("Recuperei est141");
         EstadoMacroOperacao est142 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4013"));
         CSIDebug.println("Recuperei est141");

         // These are the title-payment states. The receiving state reuses several "RECEBIMENTO"
         // codes (4012 to 4016, 4021 to 4023) and adds codes in the 3000 range.
         EstadoMacroOperacao estT106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "3066"));
         CSIDebug.println("Recuperei estT106");
         EstadoMacroOperacao estT107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTitulo, "3067"));
         CSIDebug.println("Recuperei estT107");
         EstadoMacroOperacao estT1070 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTitulo, "3076"));
         CSIDebug.println("Recuperei estT1070");
         EstadoMacroOperacao estT115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTitulo, "3069"));
         CSIDebug.println("Recuperei estT115");
         EstadoMacroOperacao estT131 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTitulo, "3077"));
         CSIDebug.println("Recuperei estT131");
         EstadoMacroOperacao estT95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4016"));
         CSIDebug.println("Recuperei estT95_0");
         EstadoMacroOperacao estT18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4012"));
         CSIDebug.println("Recuperei estT18_0");
         EstadoMacroOperacao estT1080 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3079"));
         CSIDebug.println("Recuperei estT1080");
         EstadoMacroOperacao estT7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4013"));
         CSIDebug.println("Recuperei estT7_0");
         EstadoMacroOperacao estT14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4014"));
         CSIDebug.println("Recuperei estT14_0");
         EstadoMacroOperacao estT15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4015"));
         CSIDebug.println("Recuperei estT15_0");
         EstadoMacroOperacao estT113 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3017"));
         CSIDebug.println("Recuperei estT113");
         EstadoMacroOperacao estT31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4021"));
         CSIDebug.println("Recuperei estT31_0");
         EstadoMacroOperacao estT32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4022"));
         CSIDebug.println("Recuperei estT32_0");
         EstadoMacroOperacao estT109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4023"));
         CSIDebug.println("Recuperei estT109_0");
         EstadoMacroOperacao estT8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3026"));
         CSIDebug.println("Recuperei estT8_0");
         EstadoMacroOperacao estT19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3024"));
         CSIDebug.println("Recuperei estT19_0");
         EstadoMacroOperacao estT20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3025"));
         CSIDebug.println("Recuperei estT20_0");
         EstadoMacroOperacao estT108 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3078"));
         CSIDebug.println("Recuperei estT108");
         // Two more "DISPONIVEL" entries and one more "RECEBIMENTO" entry. They are later bound to
         // tecla[48], tecla[49] and tecla[50], which are the highest indices used.
         EstadoMacroOperacao estP149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "3068"));
         CSIDebug.println("Recuperei estP149");
         EstadoMacroOperacao est134 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
         CSIDebug.println("Recuperei est134");
         EstadoMacroOperacao est16F = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "3027"));
         CSIDebug.println("Recuperei est16F");

         // From here on, incluiFluxoEstado adds entries to each key's flow in memory only. Nothing
         // is written until the save loop, so a key may collect entries from many separate lines
         // below.
         CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
         // The first group of entries sits on the key at index 0, which gathers many more in later
         // groups: est3, est4, estResg2, est50, est23, est27, est120, est151, est107 and estT107.
         tecla[0].incluiFluxoEstado(est1);
         tecla[8].incluiFluxoEstado(est2);
         tecla[6].incluiFluxoEstado(est9);
         tecla[7].incluiFluxoEstado(est10);

         tecla[0].incluiFluxoEstado(est3);
         tecla[0].incluiFluxoEstado(est4);
         // est4 is attached to both tecla[0] and tecla[4]. The save loop calls setLinkTecla on it
         // once in each key's iteration, just before that key is saved.
         tecla[4].incluiFluxoEstado(est4);
         tecla[17].incluiFluxoEstado(est22);

         tecla[2].incluiFluxoEstado(est5);
         // est5 goes to tecla[21] as well as tecla[2]. Other states that reach index 2 during a
         // sale are also attached to 21, for example est05, est122, estT1070 and estT1080.
         tecla[21].incluiFluxoEstado(est5);
         tecla[2].incluiFluxoEstado(est6);
         tecla[5].incluiFluxoEstado(est11);
         // tecla[1] collects more entries than any other key, among them est12, est13, estResg3,
         // est18, est48, est28, est29, est121, est130, est160, est156, est115, est124, estT115,
         // estT18 and estT131. Its flow therefore holds one entry for each pair of state and code
         // it serves.
         tecla[1].incluiFluxoEstado(est12);
         tecla[1].incluiFluxoEstado(est13);

         tecla[42].incluiFluxoEstado(estResg1);

         tecla[0].incluiFluxoEstado(estResg2);
         tecla[1].incluiFluxoEstado(estResg3);


         // Both est43 ("VENDA", 4041) and est44 ("RECEBIMENTO", 4042) are bound to one key,
         // tecla[27], so that key has an entry in each of the two states.
         tecla[27].incluiFluxoEstado(est43);
         tecla[27].incluiFluxoEstado(est44);

         // tecla[17] ends up with five entries: est22 ("VENDA", 4006) and four entries with code
         // 4016 under different receiving states (est95 here, then est155, est132 and estT95
         // later).
         tecla[17].incluiFluxoEstado(est95);
         tecla[1].incluiFluxoEstado(est18);
         tecla[3].incluiFluxoEstado(est7);
         tecla[10].incluiFluxoEstado(est14);
         tecla[11].incluiFluxoEstado(est15);
         tecla[22].incluiFluxoEstado(est31);
         tecla[23].incluiFluxoEstado(est32);
         tecla[25].incluiFluxoEstado(est109);
         tecla[12].incluiFluxoEstado(est16);
         tecla[13].incluiFluxoEstado(est34);
         tecla[38].incluiFluxoEstado(est20);
         tecla[41].incluiFluxoEstado(est17);
         tecla[30].incluiFluxoEstado(est54);


         // Each group of three or more lines below binds all states that share a code to one key.
         // For example, the three 4056 results all go to tecla[20], so that key has an entry in
         // each of the three states.
         tecla[20].incluiFluxoEstado(est30);
         tecla[20].incluiFluxoEstado(est66);
         tecla[20].incluiFluxoEstado(est67);

         tecla[29].incluiFluxoEstado(est51);
         tecla[29].incluiFluxoEstado(est52);
         tecla[29].incluiFluxoEstado(est53);

         tecla[32].incluiFluxoEstado(est33);
         tecla[32].incluiFluxoEstado(est58);
         tecla[32].incluiFluxoEstado(est59);

         // tecla[35] receives five entries for code 4059, two of which (est40 and est135) come
         // from lookups with the same state and code.
         tecla[35].incluiFluxoEstado(est37);
         tecla[35].incluiFluxoEstado(est38);
         tecla[35].incluiFluxoEstado(est39);
         tecla[35].incluiFluxoEstado(est40);
         tecla[35].incluiFluxoEstado(est135);

         // The same three states est45, est46 and est47 are attached to both tecla[19] and
         // tecla[28], so both keys get entries in the "DISPONIVEL", "RECEBIMENTO" and "VENDA"
         // states.
         tecla[19].incluiFluxoEstado(est45);
         tecla[19].incluiFluxoEstado(est46);
         tecla[19].incluiFluxoEstado(est47);

         tecla[28].incluiFluxoEstado(est45);
         tecla[28].incluiFluxoEstado(est46);
         tecla[28].incluiFluxoEstado(est47);



         // Here the "CANCELAMENTO_QUALQUER_ITEM" and consultation lookups are spread across
         // tecla[0], tecla[1] and tecla[5]. These keys already hold sale or receiving entries, so
         // their flows now cover more states.
         tecla[1].incluiFluxoEstado(est48);
         tecla[5].incluiFluxoEstado(est49);
         tecla[0].incluiFluxoEstado(est50);
         tecla[0].incluiFluxoEstado(est23);
         tecla[18].incluiFluxoEstado(est25);
         tecla[18].incluiFluxoEstado(est26);
         tecla[0].incluiFluxoEstado(est27);
         tecla[1].incluiFluxoEstado(est28);
         tecla[1].incluiFluxoEstado(est29);
         tecla[5].incluiFluxoEstado(est96);
         tecla[5].incluiFluxoEstado(est97);
         tecla[3].incluiFluxoEstado(est65);
         tecla[34].incluiFluxoEstado(est70);
         tecla[31].incluiFluxoEstado(est55);
         tecla[31].incluiFluxoEstado(est56);
         tecla[37].incluiFluxoEstado(est99);
         tecla[37].incluiFluxoEstado(est100);

         // tecla[22] already holds est31 ("RECEBIMENTO", 4021) and now also gets est144
         // ("DISPONIVEL", 4064). Code 4021 under the installment and title states is added to it
         // later.
         tecla[22].incluiFluxoEstado(est144);
         tecla[39].incluiFluxoEstado(est147);
         tecla[39].incluiFluxoEstado(est148);
         tecla[40].incluiFluxoEstado(est149);
         tecla[40].incluiFluxoEstado(est150);
         tecla[5].incluiFluxoEstado(est153);

         //carga de resgate de pedido
         tecla[43].incluiFluxoEstado(est119);
         // In this flow, tecla[43] brings the "DISPONIVEL" state, and the existing keys 0, 2, 21
         // and 1 get entries for the "RESGATE_PEDIDO" and "SUBTOTAL_PEDIDOS" states.
         tecla[0].incluiFluxoEstado(est120);
         tecla[2].incluiFluxoEstado(est05);
         tecla[21].incluiFluxoEstado(est05);
         tecla[2].incluiFluxoEstado(est122);
         tecla[21].incluiFluxoEstado(est122);
         tecla[1].incluiFluxoEstado(est121);
         tecla[1].incluiFluxoEstado(est130);

         //pagamento a crediario
         tecla[45].incluiFluxoEstado(est161);
         // For installment payment, tecla[45] holds the "DISPONIVEL" entry and the other entries
         // reuse the indices of the matching receiving keys. For example, code 4013 goes to
         // tecla[3] both here (est152) and for "RECEBIMENTO" (est7).
         tecla[1].incluiFluxoEstado(est160);
         tecla[0].incluiFluxoEstado(est151);
         tecla[3].incluiFluxoEstado(est152);
         tecla[28].incluiFluxoEstado(est154);
         tecla[17].incluiFluxoEstado(est155);
         tecla[1].incluiFluxoEstado(est156);
         tecla[10].incluiFluxoEstado(est157);
         tecla[22].incluiFluxoEstado(est158);
         tecla[26].incluiFluxoEstado(est159);


         // For bill payment, tecla[44] holds the "DISPONIVEL" entry. The receiving entries again
         // reuse keys 1, 28, 17, 23, 25, 10, 11 and 3.
         tecla[44].incluiFluxoEstado(est106);
         tecla[0].incluiFluxoEstado(est107);
         tecla[1].incluiFluxoEstado(est115);
         tecla[1].incluiFluxoEstado(est124);
         tecla[28].incluiFluxoEstado(est105);
         tecla[17].incluiFluxoEstado(est132);

         tecla[23].incluiFluxoEstado(est162);
         tecla[25].incluiFluxoEstado(est123);
         tecla[10].incluiFluxoEstado(est140);
         tecla[11].incluiFluxoEstado(est141);
         tecla[3].incluiFluxoEstado(est142);

         //**************Recebimento de Título

         tecla[47].incluiFluxoEstado(estT106);
         // For title payment, tecla[47] holds the "DISPONIVEL" entry. The remaining entries reuse
         // the receiving-key indices and add tecla[14], tecla[15] and tecla[24].
         tecla[0].incluiFluxoEstado(estT107);
         tecla[2].incluiFluxoEstado(estT1070);
         tecla[21].incluiFluxoEstado(estT1070);
         tecla[2].incluiFluxoEstado(estT1080);
         tecla[21].incluiFluxoEstado(estT1080);
         tecla[1].incluiFluxoEstado(estT115);
         tecla[17].incluiFluxoEstado(estT95);
         tecla[1].incluiFluxoEstado(estT18);
         tecla[1].incluiFluxoEstado(estT131);
         tecla[19].incluiFluxoEstado(estT108);
         tecla[28].incluiFluxoEstado(estT108);
         tecla[3].incluiFluxoEstado(estT7);
         tecla[10].incluiFluxoEstado(estT14);
         tecla[11].incluiFluxoEstado(estT15);
         tecla[26].incluiFluxoEstado(estT113);
         tecla[14].incluiFluxoEstado(estT19);
         tecla[15].incluiFluxoEstado(estT20);
         tecla[22].incluiFluxoEstado(estT31);
         tecla[23].incluiFluxoEstado(estT32);
         tecla[24].incluiFluxoEstado(estT8);
         tecla[25].incluiFluxoEstado(estT109);
         // These are the last three bindings and use the highest indices, 48 to 50. This is why
         // the key array must hold at least 51 entries.
         tecla[48].incluiFluxoEstado(estP149);
         tecla[49].incluiFluxoEstado(est134);
         tecla[50].incluiFluxoEstado(est16F);

         // Save phase: it runs only after every binding above has been added, because each
         // iteration reads the key's whole flow at once.
         CSIDebug.println("Incluindo as teclas no banco");

         // Every key in the array is processed, including keys that got no entry above. For such a
         // key both enumerations are empty and the key is still updated or inserted.
         for (int i=0; i<tecla.length; i++) {
            CSIDebug.println("Tecla índice " + i);
            // ConjuntoEstadoMacroOperacao values are collected into a separate set before any are
            // removed from or added to the key's own flow. The second loop then changes the flow
            // while enumerating estMacTemp, not the flow itself.
            ConjuntoEstadoMacroOperacao estadosMacro = tecla[i].getFluxoEstado();
            ConjuntoEstadoMacroOperacao estMacTemp = new ConjuntoEstadoMacroOperacao();

            for (java.util.Enumeration e = estadosMacro.elementos(); e.hasMoreElements();) {
               EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) e.nextElement();
               // The link is set in this key's own iteration, so a state attached to several keys
               // (for example est4 on tecla[0] and tecla[4]) points to the key being saved at the
               // moment of that key's save.
               estadoMacro.setLinkTecla(tecla[i]);
               estMacTemp.inclui(estadoMacro);
            }

            // replace each state in the key's flow by the copy now linked to this key
            for (java.util.Enumeration e = estMacTemp.elementos(); e.hasMoreElements();) {
               EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) e.nextElement();
               // The entry is removed by its ChaveEstadoMacroOperacao and then added again, so the
               // flow keeps one entry per key value after the pass.
               tecla[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
               tecla[i].incluiFluxoEstado(estadoMacro);
            }

            // Update first and insert only if the key is reported missing, so running the
            // installer again updates keys already stored instead of failing on them.
            try {
               cadTeclas.atualiza(tecla[i]);
               // The cast is only for the log message. Every element of the array must be a
               // TeclaPressionada, or a ClassCastException is thrown after the update has already
               // run.
               CSIDebug.println("Atualizei a tecla" + ((TeclaPressionada) tecla[i]).getChaveString());
            } catch (ExcecaoObjetoInexistente eoc) {
               // Only ExcecaoObjetoInexistente leads to the insert. Any other exception from
               // atualiza, or any exception from inclui, leaves the loop.
               cadTeclas.inclui(tecla[i]);
               CSIDebug.println("Inclui a tecla " + ((TeclaPressionada) tecla[i]).getChaveString());
            }
         }

         // Commits all key saves together. It is reached only when every lookup and every save
         // above has succeeded.
         getConcentrador().getCadastroBancoOperacoes().commitTransaction();

      } catch (ExcecaoP2k eccad) {
         // The Error below carries only a message and not the caught exception, so this printed
         // stack trace is the only record of the cause. The commit above is skipped on this path.
         eccad.printStackTrace();
         // An unchecked Error passes through callers that handle only ExcecaoErroCAD, so a failed
         // install is not reported as an ordinary checked failure.
         throw new java.lang.Error("Erro na inicialização do fluxo de estados");
      }

      // Reached only after the commit, since the catch always throws.
      CSIDebug.println("Instalei teclas com sucesso !!!");
   }

}
