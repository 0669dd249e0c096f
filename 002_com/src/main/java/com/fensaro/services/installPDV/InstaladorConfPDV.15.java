/*
 * Builds the main PDV keyboard configuration in one method. First it fills an array of ConfTecla
 * objects, each with a key number, rótulo and código per mode, and a finalizadora flag per mode.
 * It then opens a transaction through getCadastroBancoOperacoes(), rebuilds EstadoPDV values and
 * fetches EstadoMacroOperacao records by state plus three-digit code. Each record becomes a
 * ParamConfTecla on one or more keys. The keys are then added to the ConfTeclado in index order,
 * skipping index 29, and the transaction is committed before the keyboard is returned. Bindings
 * refer to keys only by array index, so the order of the first part is load-bearing.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Keeps no per-call state besides the concentrador reference. Each call to getConfTecladoABNT2BCP
 * builds a fresh ConfTeclado and a fresh set of keys.
 */
public class InstaladorConfPDV {
  /**
   * Read directly to reach the state-macro register and the key register, and nothing in this
   * method assigns it. It must be set before getConfTecladoABNT2BCP runs. If it is null, the first
   * dereference inside the try throws NullPointerException, which the ExcecaoP2k handler does not
   * catch.
   */
  private ConcentradorCadastrosComponente concentrador;

  /**
   * Builds the ABNT2 keyboard configuration: it creates the keys, binds them
   * to macro-operation states and registers them in the keyboard.
   */
  public final ConfTeclado getConfTecladoABNT2BCP() throws ExcecaoErroCAD {
    // The keyboard object is created and described up front, but it only receives keys in the loop
    // near the end. If an ExcecaoP2k occurs on the way, the method throws an Error and this object
    // is never returned.
    ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
    confTeclado.setTeclado("TecladoPC");
    confTeclado.setLayout("Teclado ABNT2");
    // The array has a fixed size of 94, so indexes run from 0 to 93, and every slot is assigned
    // below before the inclusion loop walks tecla.length. Adding a key means raising this size, or
    // the new assignment throws ArrayIndexOutOfBoundsException outside any try. Later bindings
    // name keys by index (tecla[0] is ENTRA, tecla[1] is VOLTA, tecla[41] is CANCELA ITEM), so
    // inserting or reordering entries silently moves bindings to other keys.
    ConfTecla[] tecla = new ConfTecla[94];
    // The numbered "ponto" lines and similar prints only trace progress on standard output and do
    // not change the configuration.
    System.out.println("1 ponto");
    // Every key follows the same pattern. The constructor takes the key number, then rótulo,
    // finalizadora flag and código are set separately for numeric and alphanumeric mode. ENTRA
    // later collects the largest share of bindings, one ParamConfTecla per state it must serve,
    // starting with FECHADO code 001.
    tecla[0] = new ConfTecla(10);
    tecla[0].setRotuloNumerico("ENTRA");
    tecla[0].setRotuloAlfaNumerico("ENTRA");
    tecla[0].setFinalizadoraNumerico(true);
    tecla[0].setFinalizadoraAlfanumerico(true);
    tecla[0].setCodigoAlfanumerico("ENTRA");
    tecla[0].setCodigoNumerico("ENTRA");
    System.out.println("1.1 ponto");
    // VOLTA is the other heavily bound key. Its bindings include four lookups with the same code
    // 095 under PAGAMENTO_CONTA, PAGAMENTO_CONTA_NEGOCIADA, TELEVENDA and PAGAMENTO_PRE_PAGO, each
    // a distinct record because the state is part of the key.
    tecla[1] = new ConfTecla(27);
    tecla[1].setRotuloNumerico("VOLTA");
    tecla[1].setRotuloAlfaNumerico("VOLTA");
    tecla[1].setFinalizadoraNumerico(true);
    tecla[1].setFinalizadoraAlfanumerico(true);
    tecla[1].setCodigoAlfanumerico("VOLTA");
    tecla[1].setCodigoNumerico("VOLTA");
    System.out.println("1.2 ponto");
    // TOTAL is built with number 38, the same number given to SUB-TOTAL at tecla[34]. Both reach
    // confTeclado.inclui. Because each inclusion has its own try, whatever inclui does with the
    // repeated number, the loop still goes on to the remaining keys.
    tecla[2] = new ConfTecla(38);
    tecla[2].setRotuloNumerico("TOTAL");
    tecla[2].setRotuloAlfaNumerico("TOTAL");
    tecla[2].setFinalizadoraNumerico(true);
    tecla[2].setFinalizadoraAlfanumerico(true);
    tecla[2].setCodigoAlfanumerico("TOTAL");
    tecla[2].setCodigoNumerico("TOTAL");
    // DINHEIRO later gets two bindings that share code 007. One is under RECEBIMENTO and carries
    // plano and forma values read from the macro parameter. The other is under
    // RECEB_PAGAMENTO_PRE_PAGO and carries only the state key and tipo.
    tecla[3] = new ConfTecla(112);
    tecla[3].setRotuloNumerico("DINHEIRO");
    tecla[3].setRotuloAlfaNumerico("DINHEIRO");
    tecla[3].setFinalizadoraNumerico(true);
    tecla[3].setFinalizadoraAlfanumerico(true);
    tecla[3].setCodigoAlfanumerico("DINHEIRO");
    tecla[3].setCodigoNumerico("DINHEIRO");

    System.out.println("1.3 ponto");
    // Like BS and the comma, LIMPA has both finalizadora flags false. Its single binding, a copy
    // of the VENDA 004 record, is added later to the numeric list only.
    tecla[4] = new ConfTecla(37); //Limpar
    tecla[4].setRotuloNumerico("LIMPA");
    tecla[4].setRotuloAlfaNumerico("LIMPA");
    tecla[4].setFinalizadoraNumerico(false);
    tecla[4].setFinalizadoraAlfanumerico(false);
    tecla[4].setCodigoAlfanumerico("LIMPA");
    tecla[4].setCodigoNumerico("LIMPA");

    // The X key is bound later to the VENDA record with code 011, in both modes.
    tecla[5] = new ConfTecla(39); //Multiplica
    tecla[5].setRotuloNumerico("X");
    tecla[5].setRotuloAlfaNumerico("X");
    tecla[5].setFinalizadoraNumerico(true);
    tecla[5].setFinalizadoraAlfanumerico(true);
    tecla[5].setCodigoAlfanumerico("X");
    tecla[5].setCodigoNumerico("X");

    // The binding made for FX (DISPONIVEL code 009) is printed twice as a trace. The first print
    // reads FX's numeric list right after binding; the second reads the alphanumeric list after
    // inclusion, so the two printed codes can be compared.
    tecla[6] = new ConfTecla(344); //FX
    tecla[6].setRotuloNumerico("FX");
    tecla[6].setRotuloAlfaNumerico("FX");
    tecla[6].setFinalizadoraNumerico(true);
    tecla[6].setFinalizadoraAlfanumerico(true);
    tecla[6].setCodigoAlfanumerico("FX");
    tecla[6].setCodigoNumerico("FX");

    // FZ is bound to code 010 under the state held in estadoAberto, which is built with the name
    // FECHADO_PARCIAL.
    tecla[7] = new ConfTecla(346); //FZ
    tecla[7].setRotuloNumerico("FZ");
    tecla[7].setRotuloAlfaNumerico("FZ");
    tecla[7].setFinalizadoraNumerico(true);
    tecla[7].setFinalizadoraAlfanumerico(true);
    tecla[7].setCodigoAlfanumerico("FZ");
    tecla[7].setCodigoNumerico("FZ");
    System.out.println("1.2 ponto");
    // The rótulo is the short REAB while the código is REABERTURA; the two are independent
    // strings. The key's binding is code 002 under the FECHADO_PARCIAL state.
    tecla[8] = new ConfTecla(321); //Reabertura
    tecla[8].setRotuloNumerico("REAB");
    tecla[8].setRotuloAlfaNumerico("REAB");
    tecla[8].setFinalizadoraNumerico(true);
    tecla[8].setFinalizadoraAlfanumerico(true);
    tecla[8].setCodigoAlfanumerico("REABERTURA");
    tecla[8].setCodigoNumerico("REABERTURA");

    // The rótulo keeps the accented spelling, while the código FUNCAO is plain ASCII, so the two
    // strings are not equal. No state binding is attached to this key in this method.
    tecla[9] = new ConfTecla(326);
    tecla[9].setRotuloNumerico("FUNÇÃO");
    tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
    tecla[9].setFinalizadoraNumerico(true);
    tecla[9].setFinalizadoraAlfanumerico(true);
    tecla[9].setCodigoAlfanumerico("FUNCAO");
    tecla[9].setCodigoNumerico("FUNCAO");

    // CHEQUE is bound to RECEBIMENTO code 014, and the binding copies the macro's plano and forma
    // into the parameter after the state key.
    tecla[10] = new ConfTecla(113);
    tecla[10].setRotuloNumerico("CHEQUE");
    tecla[10].setRotuloAlfaNumerico("CHEQUE");
    tecla[10].setFinalizadoraNumerico(true);
    tecla[10].setFinalizadoraAlfanumerico(true);
    tecla[10].setCodigoAlfanumerico("CHEQUE");
    tecla[10].setCodigoNumerico("CHEQUE");

    // CH-PRE is bound the same way as CHEQUE, to RECEBIMENTO code 015, with plano and forma read
    // from the macro parameter.
    tecla[11] = new ConfTecla(114);
    tecla[11].setRotuloNumerico("CH-PRE");
    tecla[11].setRotuloAlfaNumerico("CH-PRE");
    tecla[11].setFinalizadoraNumerico(true);
    tecla[11].setFinalizadoraAlfanumerico(true);
    tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
    tecla[11].setCodigoNumerico("CHEQUEPRE");

    // CARTAO OFF-LINE is bound to RECEB_PAGAMENTO_CONTA code 107 with plano and forma. Pl cartao
    // off at tecla[88] uses RECEBIMENTO code 107 but gets no plano or forma.
    tecla[12] = new ConfTecla(373);
    tecla[12].setRotuloNumerico("CARTAO OFF-LINE");
    tecla[12].setRotuloAlfaNumerico("CARTAO OFF-LINE");
    tecla[12].setFinalizadoraNumerico(true);
    tecla[12].setFinalizadoraAlfanumerico(true);
    tecla[12].setCodigoAlfanumerico("CARTAO_OFF");
    tecla[12].setCodigoNumerico("CARTAO_OFF");

    // PROMOCIONAL gets RECEBIMENTO code 094 with plano and forma, and TROCA below gets RECEBIMENTO
    // code 093 the same way.
    tecla[13] = new ConfTecla(118);
    tecla[13].setRotuloNumerico("PROMOCIONAL");
    tecla[13].setRotuloAlfaNumerico("PROMOCIONAL");
    tecla[13].setFinalizadoraNumerico(true);
    tecla[13].setFinalizadoraAlfanumerico(true);
    tecla[13].setCodigoAlfanumerico("PROMOCIONAL");
    tecla[13].setCodigoNumerico("PROMOCIONAL");

    tecla[14] = new ConfTecla(119);
    tecla[14].setRotuloNumerico("TROCA");
    tecla[14].setRotuloAlfaNumerico("TROCA");
    tecla[14].setFinalizadoraNumerico(true);
    tecla[14].setFinalizadoraAlfanumerico(true);
    tecla[14].setCodigoAlfanumerico("TROCA");
    tecla[14].setCodigoNumerico("TROCA");

    // VOUCHER (number 123) sits before BOLETO (number 122); the index order need not follow the
    // numbers. They are bound to RECEBIMENTO codes 090 and 091, both with plano and forma.
    tecla[15] = new ConfTecla(123);
    tecla[15].setRotuloNumerico("VOUCHER");
    tecla[15].setRotuloAlfaNumerico("VOUCHER");
    tecla[15].setFinalizadoraNumerico(true);
    tecla[15].setFinalizadoraAlfanumerico(true);
    tecla[15].setCodigoAlfanumerico("VOUCHER");
    tecla[15].setCodigoNumerico("VOUCHER");

    tecla[16] = new ConfTecla(122);
    tecla[16].setRotuloNumerico("BOLETO");
    tecla[16].setRotuloAlfaNumerico("BOLETO");
    tecla[16].setFinalizadoraNumerico(true);
    tecla[16].setFinalizadoraAlfanumerico(true);
    tecla[16].setCodigoAlfanumerico("BOLETO");
    tecla[16].setCodigoNumerico("BOLETO");

    // In the first digit block each digit d uses key number 96 + d; for example 8 gives 104 and 0
    // gives 96. The entries run in the order 8, 2, 5, 9, 3, 6, 7, 0, 1, 4, so the array index
    // carries no digit meaning. Digits keep both finalizadora flags false and get no bindings
    // here.
    tecla[17] = new ConfTecla(104);
    tecla[17].setRotuloNumerico("8");
    tecla[17].setRotuloAlfaNumerico("8");
    tecla[17].setFinalizadoraNumerico(false);
    tecla[17].setCodigoAlfanumerico("8");
    tecla[17].setFinalizadoraAlfanumerico(false);
    tecla[17].setCodigoNumerico("8");

    tecla[18] = new ConfTecla(98);
    tecla[18].setRotuloNumerico("2");
    tecla[18].setRotuloAlfaNumerico("2");
    tecla[18].setFinalizadoraNumerico(false);
    tecla[18].setCodigoAlfanumerico("2");
    tecla[18].setFinalizadoraAlfanumerico(false);
    tecla[18].setCodigoNumerico("2");

    tecla[19] = new ConfTecla(101);
    tecla[19].setRotuloNumerico("5");
    tecla[19].setRotuloAlfaNumerico("5");
    tecla[19].setFinalizadoraNumerico(false);
    tecla[19].setCodigoAlfanumerico("5");
    tecla[19].setFinalizadoraAlfanumerico(false);
    tecla[19].setCodigoNumerico("5");

    tecla[20] = new ConfTecla(105);
    tecla[20].setRotuloNumerico("9");
    tecla[20].setRotuloAlfaNumerico("9");
    tecla[20].setFinalizadoraNumerico(false);
    tecla[20].setCodigoAlfanumerico("9");
    tecla[20].setFinalizadoraAlfanumerico(false);
    tecla[20].setCodigoNumerico("9");

    tecla[21] = new ConfTecla(99);
    tecla[21].setRotuloNumerico("3");
    tecla[21].setRotuloAlfaNumerico("3");
    tecla[21].setFinalizadoraNumerico(false);
    tecla[21].setCodigoAlfanumerico("3");
    tecla[21].setFinalizadoraAlfanumerico(false);
    tecla[21].setCodigoNumerico("3");

    tecla[22] = new ConfTecla(102);
    tecla[22].setRotuloNumerico("6");
    tecla[22].setRotuloAlfaNumerico("6");
    tecla[22].setFinalizadoraNumerico(false);
    tecla[22].setCodigoAlfanumerico("6");
    tecla[22].setFinalizadoraAlfanumerico(false);
    tecla[22].setCodigoNumerico("6");

    tecla[23] = new ConfTecla(103);
    tecla[23].setRotuloNumerico("7");
    tecla[23].setRotuloAlfaNumerico("7");
    tecla[23].setFinalizadoraNumerico(false);
    tecla[23].setCodigoAlfanumerico("7");
    tecla[23].setFinalizadoraAlfanumerico(false);
    tecla[23].setCodigoNumerico("7");

    tecla[24] = new ConfTecla(96);
    tecla[24].setRotuloNumerico("0");
    tecla[24].setRotuloAlfaNumerico("0");
    tecla[24].setFinalizadoraNumerico(false);
    tecla[24].setCodigoAlfanumerico("0");
    tecla[24].setFinalizadoraAlfanumerico(false);
    tecla[24].setCodigoNumerico("0");

    tecla[25] = new ConfTecla(97);
    tecla[25].setRotuloNumerico("1");
    tecla[25].setRotuloAlfaNumerico("1");
    tecla[25].setFinalizadoraNumerico(false);
    tecla[25].setCodigoAlfanumerico("1");
    tecla[25].setFinalizadoraAlfanumerico(false);
    tecla[25].setCodigoNumerico("1");

    tecla[26] = new ConfTecla(100);
    tecla[26].setRotuloNumerico("4");
    tecla[26].setRotuloAlfaNumerico("4");
    tecla[26].setFinalizadoraNumerico(false);
    tecla[26].setCodigoAlfanumerico("4");
    tecla[26].setFinalizadoraAlfanumerico(false);
    tecla[26].setCodigoNumerico("4");

    // The comma is the one key here whose numeric código (",") differs from its alphanumeric
    // código (SDECIMAL). A change to one mode therefore does not carry over to the other.
    tecla[27] = new ConfTecla(44);
    tecla[27].setRotuloNumerico(",");
    tecla[27].setRotuloAlfaNumerico(",");
    tecla[27].setFinalizadoraNumerico(false);
    tecla[27].setCodigoAlfanumerico("SDECIMAL");
    tecla[27].setFinalizadoraAlfanumerico(false);
    tecla[27].setCodigoNumerico(",");

    // BS is non-finalizadora in both modes and gets no state binding in this method.
    tecla[28] = new ConfTecla(8); //Volta passo a passo
    tecla[28].setRotuloNumerico("BS");
    tecla[28].setRotuloAlfaNumerico("BS");
    tecla[28].setFinalizadoraNumerico(false);
    tecla[28].setCodigoAlfanumerico("BS");
    tecla[28].setFinalizadoraAlfanumerico(false);
    tecla[28].setCodigoNumerico("BS");
    // This slot is only constructed, with no rótulo, código or flags, so the array holds no null.
    // The inclusion loop skips exactly this index, which leaves number 76 to the full letter L key
    // at tecla[69].
    tecla[29] = new ConfTecla(76); // L, nao incluida no teclado


    // CONS ITEM gets two bindings with the same code 034, one under DISPONIVEL and one under
    // VENDA. Which record applies therefore depends on the state, not the code.
    tecla[30] = new ConfTecla(323);
    tecla[30].setRotuloNumerico("CONS ITEM");
    tecla[30].setRotuloAlfaNumerico("CONS ITEM");
    tecla[30].setFinalizadoraNumerico(true);
    tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
    tecla[30].setFinalizadoraAlfanumerico(true);
    tecla[30].setCodigoNumerico("CONSULTA ITEM");

    // REPETE is bound to VENDA code 031 and to RECEB_PAGAMENTO_PRE_PAGO code 077, neither with
    // plano or forma.
    tecla[31] = new ConfTecla(40);
    tecla[31].setRotuloNumerico("REPETE");
    tecla[31].setRotuloAlfaNumerico("REPETE");
    tecla[31].setFinalizadoraNumerico(true);
    tecla[31].setCodigoAlfanumerico("REPETE");
    tecla[31].setFinalizadoraAlfanumerico(true);
    tecla[31].setCodigoNumerico("REPETE");
    // CARGA ARQ is bound to DISPONIVEL code 030.
    tecla[32] = new ConfTecla(322);
    tecla[32].setRotuloNumerico("CARGA ARQ");
    tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
    tecla[32].setFinalizadoraNumerico(true);
    tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
    tecla[32].setFinalizadoraAlfanumerico(true);
    tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

    // ANTECIPADO is bound to RECEBIMENTO code 092, with plano and forma read from the macro
    // parameter.
    tecla[33] = new ConfTecla(120);
    tecla[33].setRotuloNumerico("ANTECIPADO");
    tecla[33].setRotuloAlfaNumerico("ANTECIPADO");
    tecla[33].setFinalizadoraNumerico(true);
    tecla[33].setCodigoAlfanumerico("ANTECIPADO");
    tecla[33].setFinalizadoraAlfanumerico(true);
    tecla[33].setCodigoNumerico("ANTECIPADO");

    // SUB-TOTAL shares number 38 with TOTAL, but the two bind to different records. SUB-TOTAL gets
    // VENDA code 045, while TOTAL gets SUBTOTAL code 006.
    tecla[34] = new ConfTecla(38); //Sub-Total
    tecla[34].setRotuloNumerico("SUB-TOTAL");
    tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
    tecla[34].setFinalizadoraNumerico(true);
    tecla[34].setFinalizadoraAlfanumerico(true);
    tecla[34].setCodigoAlfanumerico("SUBTOTAL");
    tecla[34].setCodigoNumerico("SUBTOTAL");

    // The rótulo CARTAO differs from the código TEFCREDITO. This key gets three bindings, all with
    // plano and forma: RECEBIMENTO code 040 and two RECEB_PAGAMENTO_CONTA lookups, also with code
    // 040.
    tecla[35] = new ConfTecla(116);
    tecla[35].setRotuloNumerico("CARTAO");
    tecla[35].setRotuloAlfaNumerico("CARTAO");
    tecla[35].setFinalizadoraNumerico(true);
    tecla[35].setFinalizadoraAlfanumerico(true);
    tecla[35].setCodigoAlfanumerico("TEFCREDITO");
    tecla[35].setCodigoNumerico("TEFCREDITO");

    // The rótulo TEF maps to the código TEFDEBITO. The key is bound to RECEBIMENTO code 039 with
    // plano and forma.
    tecla[36] = new ConfTecla(115);
    tecla[36].setRotuloNumerico("TEF");
    tecla[36].setRotuloAlfaNumerico("TEF");
    tecla[36].setFinalizadoraNumerico(true);
    tecla[36].setFinalizadoraAlfanumerico(true);
    tecla[36].setCodigoAlfanumerico("TEFDEBITO");
    tecla[36].setCodigoNumerico("TEFDEBITO");

    // RESG PEDIDO gets three bindings: DISPONIVEL code 043, DISPONIVEL code 038 and RESGATE_PEDIDO
    // code 038.
    tecla[37] = new ConfTecla(335);
    tecla[37].setRotuloNumerico("RESG PEDIDO");
    tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
    tecla[37].setFinalizadoraNumerico(true);
    tecla[37].setFinalizadoraAlfanumerico(true);
    tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
    tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

    // EMITE LEITURA is bound to FECHADO_PARCIAL code 054 and to DISPONIVEL code 055, so it has a
    // parameter for each of the two states.
    tecla[38] = new ConfTecla(332);
    tecla[38].setRotuloNumerico("EMITE LEITURA");
    tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
    tecla[38].setFinalizadoraNumerico(true);
    tecla[38].setFinalizadoraAlfanumerico(true);
    tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
    tecla[38].setCodigoNumerico("EMITE_LEITURA");

    // PAUSA PDV is bound to DISPONIVEL code 056 and to PAUSA code 057.
    tecla[39] = new ConfTecla(336); //Pausa
    tecla[39].setRotuloNumerico("PAUSA PDV");
    tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
    tecla[39].setFinalizadoraNumerico(true);
    tecla[39].setFinalizadoraAlfanumerico(true);
    tecla[39].setCodigoAlfanumerico("PAUSA");
    tecla[39].setCodigoNumerico("PAUSA");

    // VENDA DESCONTO is bound to VENDA code 046.
    tecla[40] = new ConfTecla(324); //Desconto
    tecla[40].setRotuloNumerico("VENDA DESCONTO");
    tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
    tecla[40].setFinalizadoraNumerico(true);
    tecla[40].setFinalizadoraAlfanumerico(true);
    tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
    tecla[40].setCodigoNumerico("DESCONTO_VENDA");
    // CANCELA ITEM collects bindings from several flows. These are VENDA codes 033 and 050,
    // RECEBIMENTO 049, and code 101 under RECEB_PAGAMENTO_CONTA, RECEB_PAGAMENTO_CONTA_NEGOCIADA
    // and RECEB_PAGAMENTO_PRE_PAGO.
    tecla[41] = new ConfTecla(331);

    tecla[41].setRotuloNumerico("CANCELA ITEM");
    tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
    tecla[41].setFinalizadoraNumerico(true);
    tecla[41].setFinalizadoraAlfanumerico(true);
    tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
    tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

    tecla[42] = new ConfTecla(339);
    tecla[42].setRotuloNumerico("SANGRIA");
    tecla[42].setRotuloAlfaNumerico("SANGRIA");
    tecla[42].setFinalizadoraNumerico(true);
    tecla[42].setFinalizadoraAlfanumerico(true);
    tecla[42].setCodigoAlfanumerico("SANGRIA");
    tecla[42].setCodigoNumerico("SANGRIA");

    tecla[43] = new ConfTecla(342);
    tecla[43].setRotuloNumerico("VENDA SECAO");
    tecla[43].setRotuloAlfaNumerico("VENDA SECAO");
    tecla[43].setFinalizadoraNumerico(true);
    tecla[43].setFinalizadoraAlfanumerico(true);
    tecla[43].setCodigoAlfanumerico("VENDA SECAO");
    tecla[43].setCodigoNumerico("VENDA SECAO");

    // In the second digit block each digit d uses 48 + d; for example 2 gives 50, 9 gives 57 and 0
    // gives 48. Together with the first block, every digit appears twice, under two key numbers
    // with identical rótulos and códigos.
    tecla[44] = new ConfTecla(50);
    tecla[44].setRotuloNumerico("2");
    tecla[44].setRotuloAlfaNumerico("2");
    tecla[44].setFinalizadoraNumerico(false);
    tecla[44].setCodigoAlfanumerico("2");
    tecla[44].setFinalizadoraAlfanumerico(false);
    tecla[44].setCodigoNumerico("2");

    tecla[45] = new ConfTecla(51);
    tecla[45].setRotuloNumerico("3");
    tecla[45].setRotuloAlfaNumerico("3");
    tecla[45].setFinalizadoraNumerico(false);
    tecla[45].setCodigoAlfanumerico("3");
    tecla[45].setFinalizadoraAlfanumerico(false);
    tecla[45].setCodigoNumerico("3");

    tecla[46] = new ConfTecla(52);
    tecla[46].setRotuloNumerico("4");
    tecla[46].setRotuloAlfaNumerico("4");
    tecla[46].setFinalizadoraNumerico(false);
    tecla[46].setCodigoAlfanumerico("4");
    tecla[46].setFinalizadoraAlfanumerico(false);
    tecla[46].setCodigoNumerico("4");

    tecla[47] = new ConfTecla(53);
    tecla[47].setRotuloNumerico("5");
    tecla[47].setRotuloAlfaNumerico("5");
    tecla[47].setFinalizadoraNumerico(false);
    tecla[47].setCodigoAlfanumerico("5");
    tecla[47].setFinalizadoraAlfanumerico(false);
    tecla[47].setCodigoNumerico("5");

    tecla[48] = new ConfTecla(54);
    tecla[48].setRotuloNumerico("6");
    tecla[48].setRotuloAlfaNumerico("6");
    tecla[48].setFinalizadoraNumerico(false);
    tecla[48].setCodigoAlfanumerico("6");
    tecla[48].setFinalizadoraAlfanumerico(false);
    tecla[48].setCodigoNumerico("6");

    tecla[49] = new ConfTecla(55);
    tecla[49].setRotuloNumerico("7");
    tecla[49].setRotuloAlfaNumerico("7");
    tecla[49].setFinalizadoraNumerico(false);
    tecla[49].setCodigoAlfanumerico("7");
    tecla[49].setFinalizadoraAlfanumerico(false);
    tecla[49].setCodigoNumerico("7");

    tecla[50] = new ConfTecla(56);
    tecla[50].setRotuloNumerico("8");
    tecla[50].setRotuloAlfaNumerico("8");
    tecla[50].setFinalizadoraNumerico(false);
    tecla[50].setCodigoAlfanumerico("8");
    tecla[50].setFinalizadoraAlfanumerico(false);
    tecla[50].setCodigoNumerico("8");

    tecla[51] = new ConfTecla(57);
    tecla[51].setRotuloNumerico("9");
    tecla[51].setRotuloAlfaNumerico("9");
    tecla[51].setFinalizadoraNumerico(false);
    tecla[51].setCodigoAlfanumerico("9");
    tecla[51].setFinalizadoraAlfanumerico(false);
    tecla[51].setCodigoNumerico("9");

    tecla[52] = new ConfTecla(48);
    tecla[52].setRotuloNumerico("0");
    tecla[52].setRotuloAlfaNumerico("0");
    tecla[52].setFinalizadoraNumerico(false);
    tecla[52].setCodigoAlfanumerico("0");
    tecla[52].setFinalizadoraAlfanumerico(false);
    tecla[52].setCodigoNumerico("0");

    tecla[53] = new ConfTecla(49);
    tecla[53].setRotuloNumerico("1");
    tecla[53].setRotuloAlfaNumerico("1");
    tecla[53].setFinalizadoraNumerico(false);
    tecla[53].setCodigoAlfanumerico("1");
    tecla[53].setFinalizadoraAlfanumerico(false);
    tecla[53].setCodigoNumerico("1");

    // PAGTO CONTA is bound to DISPONIVEL code 086. The matching PAGAMENTO_CONTA records go to
    // ENTRA (087) and VOLTA (095).
    tecla[54] = new ConfTecla(327);
    tecla[54].setRotuloNumerico("PAGTO CONTA");
    tecla[54].setRotuloAlfaNumerico("PAGTO CONTA");
    tecla[54].setFinalizadoraNumerico(true);
    tecla[54].setFinalizadoraAlfanumerico(true);
    tecla[54].setCodigoAlfanumerico("PAGTO_CONTA");
    tecla[54].setCodigoNumerico("PAGTO_CONTA");
    // PAGTO CONTA NEG follows the same shape: DISPONIVEL code 096 here, with
    // PAGAMENTO_CONTA_NEGOCIADA codes 097 on ENTRA and 095 on VOLTA.
    tecla[55] = new ConfTecla(334);

    tecla[55].setRotuloNumerico("PAGTO CONTA NEG");
    tecla[55].setRotuloAlfaNumerico("PAGTO CONTA NEG");
    tecla[55].setFinalizadoraNumerico(true);
    tecla[55].setFinalizadoraAlfanumerico(true);
    tecla[55].setCodigoAlfanumerico("PAGTO_CONTA_NEGOCIADA");
    tecla[55].setCodigoNumerico("PAGTO_CONTA_NEGOCIADA");
    // This key gets DISPONIVEL code 098. The TELEVENDA records with codes 099 and 095 go to ENTRA
    // and VOLTA.
    tecla[56] = new ConfTecla(340);

    tecla[56].setRotuloNumerico("SEGURO PORTATEIS AVULSO");
    tecla[56].setRotuloAlfaNumerico("SEGURO PORTATEIS AVULSO");
    tecla[56].setFinalizadoraNumerico(true);
    tecla[56].setFinalizadoraAlfanumerico(true);
    tecla[56].setCodigoAlfanumerico("SEGURO_PORTATEIS_AVULSO");
    tecla[56].setCodigoNumerico("SEGURO_PORTATEIS_AVULSO");
    // REEMBOLSO is bound to DISPONIVEL code 102.
    tecla[57] = new ConfTecla(338);

    tecla[57].setRotuloNumerico("REEMBOLSO");
    tecla[57].setRotuloAlfaNumerico("REEMBOLSO");
    tecla[57].setFinalizadoraNumerico(true);
    tecla[57].setFinalizadoraAlfanumerico(true);
    tecla[57].setCodigoAlfanumerico("REEMBOLSO");
    tecla[57].setCodigoNumerico("REEMBOLSO");
    System.out.println("ConfTecladoABNT2 :: Vai instalar teclas Alfa");

    // Letters A to Z take indexes 58 to 83 and key numbers 65 to 90. For a letter at offset k from
    // A, the index is 58 + k and the number is 65 + k; for example L (k = 11) sits at tecla[69]
    // with 76. All letters are non-finalizadora, use the same código in both modes and get no
    // bindings.
    tecla[58] = new ConfTecla(65);
    tecla[58].setRotuloNumerico("A");
    tecla[58].setRotuloAlfaNumerico("A");
    tecla[58].setFinalizadoraNumerico(false);
    tecla[58].setCodigoAlfanumerico("A");
    tecla[58].setFinalizadoraAlfanumerico(false);
    tecla[58].setCodigoNumerico("A");

    tecla[59] = new ConfTecla(66);
    tecla[59].setRotuloNumerico("B");
    tecla[59].setRotuloAlfaNumerico("B");
    tecla[59].setFinalizadoraNumerico(false);
    tecla[59].setCodigoAlfanumerico("B");
    tecla[59].setFinalizadoraAlfanumerico(false);
    tecla[59].setCodigoNumerico("B");

    tecla[60] = new ConfTecla(67);
    tecla[60].setRotuloNumerico("C");
    tecla[60].setRotuloAlfaNumerico("C");
    tecla[60].setFinalizadoraNumerico(false);
    tecla[60].setCodigoAlfanumerico("C");
    tecla[60].setFinalizadoraAlfanumerico(false);
    tecla[60].setCodigoNumerico("C");

    tecla[61] = new ConfTecla(68);
    tecla[61].setRotuloNumerico("D");
    tecla[61].setRotuloAlfaNumerico("D");
    tecla[61].setFinalizadoraNumerico(false);
    tecla[61].setCodigoAlfanumerico("D");
    tecla[61].setFinalizadoraAlfanumerico(false);
    tecla[61].setCodigoNumerico("D");

    tecla[62] = new ConfTecla(69);
    tecla[62].setRotuloNumerico("E");
    tecla[62].setRotuloAlfaNumerico("E");
    tecla[62].setFinalizadoraNumerico(false);
    tecla[62].setCodigoAlfanumerico("E");
    tecla[62].setFinalizadoraAlfanumerico(false);
    tecla[62].setCodigoNumerico("E");

    tecla[63] = new ConfTecla(70);
    tecla[63].setRotuloNumerico("F");
    tecla[63].setRotuloAlfaNumerico("F");
    tecla[63].setFinalizadoraNumerico(false);
    tecla[63].setCodigoAlfanumerico("F");
    tecla[63].setFinalizadoraAlfanumerico(false);
    tecla[63].setCodigoNumerico("F");

    tecla[64] = new ConfTecla(71);
    tecla[64].setRotuloNumerico("G");
    tecla[64].setRotuloAlfaNumerico("G");
    tecla[64].setFinalizadoraNumerico(false);
    tecla[64].setCodigoAlfanumerico("G");
    tecla[64].setFinalizadoraAlfanumerico(false);
    tecla[64].setCodigoNumerico("G");

    tecla[65] = new ConfTecla(72);
    tecla[65].setRotuloNumerico("H");
    tecla[65].setRotuloAlfaNumerico("H");
    tecla[65].setFinalizadoraNumerico(false);
    tecla[65].setCodigoAlfanumerico("H");
    tecla[65].setFinalizadoraAlfanumerico(false);
    tecla[65].setCodigoNumerico("H");

    tecla[66] = new ConfTecla(73);
    tecla[66].setRotuloNumerico("I");
    tecla[66].setRotuloAlfaNumerico("I");
    tecla[66].setFinalizadoraNumerico(false);
    tecla[66].setCodigoAlfanumerico("I");
    tecla[66].setFinalizadoraAlfanumerico(false);
    tecla[66].setCodigoNumerico("I");

    tecla[67] = new ConfTecla(74);
    tecla[67].setRotuloNumerico("J");
    tecla[67].setRotuloAlfaNumerico("J");
    tecla[67].setFinalizadoraNumerico(false);
    tecla[67].setCodigoAlfanumerico("J");
    tecla[67].setFinalizadoraAlfanumerico(false);
    tecla[67].setCodigoNumerico("J");

    tecla[68] = new ConfTecla(75);
    tecla[68].setRotuloNumerico("K");
    tecla[68].setRotuloAlfaNumerico("K");
    tecla[68].setFinalizadoraNumerico(false);
    tecla[68].setCodigoAlfanumerico("K");
    tecla[68].setFinalizadoraAlfanumerico(false);
    tecla[68].setCodigoNumerico("K");

    // This entry is the one that actually joins the keyboard with number 76, because tecla[29]
    // holds the same number and is skipped by the loop.
    tecla[69] = new ConfTecla(76);
    tecla[69].setRotuloNumerico("L");
    tecla[69].setRotuloAlfaNumerico("L");
    tecla[69].setFinalizadoraNumerico(false);
    tecla[69].setCodigoAlfanumerico("L");
    tecla[69].setFinalizadoraAlfanumerico(false);
    tecla[69].setCodigoNumerico("L");

    tecla[70] = new ConfTecla(77);
    tecla[70].setRotuloNumerico("M");
    tecla[70].setRotuloAlfaNumerico("M");
    tecla[70].setFinalizadoraNumerico(false);
    tecla[70].setCodigoAlfanumerico("M");
    tecla[70].setFinalizadoraAlfanumerico(false);
    tecla[70].setCodigoNumerico("M");

    tecla[71] = new ConfTecla(78);
    tecla[71].setRotuloNumerico("N");
    tecla[71].setRotuloAlfaNumerico("N");
    tecla[71].setFinalizadoraNumerico(false);
    tecla[71].setCodigoAlfanumerico("N");
    tecla[71].setFinalizadoraAlfanumerico(false);
    tecla[71].setCodigoNumerico("N");

    tecla[72] = new ConfTecla(79);
    tecla[72].setRotuloNumerico("O");
    tecla[72].setRotuloAlfaNumerico("O");
    tecla[72].setFinalizadoraNumerico(false);
    tecla[72].setCodigoAlfanumerico("O");
    tecla[72].setFinalizadoraAlfanumerico(false);
    tecla[72].setCodigoNumerico("O");

    tecla[73] = new ConfTecla(80);
    tecla[73].setRotuloNumerico("P");
    tecla[73].setRotuloAlfaNumerico("P");
    tecla[73].setFinalizadoraNumerico(false);
    tecla[73].setCodigoAlfanumerico("P");
    tecla[73].setFinalizadoraAlfanumerico(false);
    tecla[73].setCodigoNumerico("P");

    tecla[74] = new ConfTecla(81);
    tecla[74].setRotuloNumerico("Q");
    tecla[74].setRotuloAlfaNumerico("Q");
    tecla[74].setFinalizadoraNumerico(false);
    tecla[74].setCodigoAlfanumerico("Q");
    tecla[74].setFinalizadoraAlfanumerico(false);
    tecla[74].setCodigoNumerico("Q");

    tecla[75] = new ConfTecla(82);
    tecla[75].setRotuloNumerico("R");
    tecla[75].setRotuloAlfaNumerico("R");
    tecla[75].setFinalizadoraNumerico(false);
    tecla[75].setCodigoAlfanumerico("R");
    tecla[75].setFinalizadoraAlfanumerico(false);
    tecla[75].setCodigoNumerico("R");

    tecla[76] = new ConfTecla(83);
    tecla[76].setRotuloNumerico("S");
    tecla[76].setRotuloAlfaNumerico("S");
    tecla[76].setFinalizadoraNumerico(false);
    tecla[76].setCodigoAlfanumerico("S");
    tecla[76].setFinalizadoraAlfanumerico(false);
    tecla[76].setCodigoNumerico("S");

    tecla[77] = new ConfTecla(84);
    tecla[77].setRotuloNumerico("T");
    tecla[77].setRotuloAlfaNumerico("T");
    tecla[77].setFinalizadoraNumerico(false);
    tecla[77].setCodigoAlfanumerico("T");
    tecla[77].setFinalizadoraAlfanumerico(false);
    tecla[77].setCodigoNumerico("T");

    tecla[78] = new ConfTecla(85);
    tecla[78].setRotuloNumerico("U");
    tecla[78].setRotuloAlfaNumerico("U");
    tecla[78].setFinalizadoraNumerico(false);
    tecla[78].setCodigoAlfanumerico("U");
    tecla[78].setFinalizadoraAlfanumerico(false);
    tecla[78].setCodigoNumerico("U");

    tecla[79] = new ConfTecla(86);
    tecla[79].setRotuloNumerico("V");
    tecla[79].setRotuloAlfaNumerico("V");
    tecla[79].setFinalizadoraNumerico(false);
    tecla[79].setCodigoAlfanumerico("V");
    tecla[79].setFinalizadoraAlfanumerico(false);
    tecla[79].setCodigoNumerico("V");

    tecla[80] = new ConfTecla(87);
    tecla[80].setRotuloNumerico("W");
    tecla[80].setRotuloAlfaNumerico("W");
    tecla[80].setFinalizadoraNumerico(false);
    tecla[80].setCodigoAlfanumerico("W");
    tecla[80].setFinalizadoraAlfanumerico(false);
    tecla[80].setCodigoNumerico("W");

    tecla[81] = new ConfTecla(88);
    tecla[81].setRotuloNumerico("X");
    tecla[81].setRotuloAlfaNumerico("X");
    tecla[81].setFinalizadoraNumerico(false);
    tecla[81].setCodigoAlfanumerico("X");
    tecla[81].setFinalizadoraAlfanumerico(false);
    tecla[81].setCodigoNumerico("X");

    tecla[82] = new ConfTecla(89);
    tecla[82].setRotuloNumerico("Y");
    tecla[82].setRotuloAlfaNumerico("Y");
    tecla[82].setFinalizadoraNumerico(false);
    tecla[82].setCodigoAlfanumerico("Y");
    tecla[82].setFinalizadoraAlfanumerico(false);
    tecla[82].setCodigoNumerico("Y");

    // Z (k = 25) closes the letter block at index 83 with number 90. The next free index, 84, is
    // where the remaining command keys resume.
    tecla[83] = new ConfTecla(90);
    tecla[83].setRotuloNumerico("Z");
    tecla[83].setRotuloAlfaNumerico("Z");
    tecla[83].setFinalizadoraNumerico(false);
    tecla[83].setCodigoAlfanumerico("Z");
    tecla[83].setFinalizadoraAlfanumerico(false);
    tecla[83].setCodigoNumerico("Z");
    System.out.println("ConfTecladoABNT2 :: teclas Alfa instaladas");

    // IMPRESSAO DE PAGAMENTOS is bound to DISPONIVEL code 103.
    tecla[84] = new ConfTecla(329);
    tecla[84].setRotuloNumerico("IMPRESSAO DE PAGAMENTOS");
    tecla[84].setRotuloAlfaNumerico("IMPRESSAO DE PAGAMENTOS");
    tecla[84].setFinalizadoraNumerico(true);
    tecla[84].setFinalizadoraAlfanumerico(true);
    tecla[84].setCodigoAlfanumerico("IMPRESSAO_PAGAMENTOS");
    tecla[84].setCodigoNumerico("IMPRESSAO_PAGAMENTOS");

    // This key and the next two are bound to RECEBIMENTO codes 104, 105 and 106 in turn, without
    // plano or forma values.
    tecla[85] = new ConfTecla(305);
    tecla[85].setRotuloNumerico("Panamericano");
    tecla[85].setRotuloAlfaNumerico("Panamericano");
    tecla[85].setFinalizadoraNumerico(true);
    tecla[85].setFinalizadoraAlfanumerico(true);
    tecla[85].setCodigoAlfanumerico("PANAMERICANO");
    tecla[85].setCodigoNumerico("PANAMERICANO");

    tecla[86] = new ConfTecla(306);
    tecla[86].setRotuloNumerico("Continental");
    tecla[86].setRotuloAlfaNumerico("Continental");
    tecla[86].setFinalizadoraNumerico(true);
    tecla[86].setFinalizadoraAlfanumerico(true);
    tecla[86].setCodigoAlfanumerico("CONTINENTAL");
    tecla[86].setCodigoNumerico("CONTINENTAL");

    tecla[87] = new ConfTecla(307);
    tecla[87].setRotuloNumerico("Losango");
    tecla[87].setRotuloAlfaNumerico("Losango");
    tecla[87].setFinalizadoraNumerico(true);
    tecla[87].setFinalizadoraAlfanumerico(true);
    tecla[87].setCodigoAlfanumerico("LOSANGO");
    tecla[87].setCodigoNumerico("LOSANGO");

    // Pl cartao off is bound to RECEBIMENTO code 107 with only the state key and tipo, unlike
    // CARTAO OFF-LINE, whose code 107 binding carries plano and forma.
    tecla[88] = new ConfTecla(117);
    tecla[88].setRotuloNumerico("Pl cartao off");
    tecla[88].setRotuloAlfaNumerico("Pl cartao off");
    tecla[88].setFinalizadoraNumerico(true);
    tecla[88].setFinalizadoraAlfanumerico(true);
    tecla[88].setCodigoAlfanumerico("CARTOFF");
    tecla[88].setCodigoNumerico("CARTOFF");

    // IMPRESSAO DE VENDA ASSISTIDA is bound to DISPONIVEL code 114.
    tecla[89] = new ConfTecla(341);
    tecla[89].setRotuloNumerico("IMPRESSAO DE VENDA ASSISTIDA");
    tecla[89].setRotuloAlfaNumerico("IMPRESSAO DE VENDA ASSISTIDA");
    tecla[89].setFinalizadoraNumerico(true);
    tecla[89].setFinalizadoraAlfanumerico(true);
    tecla[89].setCodigoAlfanumerico("IMPRESSAO_VENDA_ASSISTIDA");
    tecla[89].setCodigoNumerico("IMPRESSAO_VENDA_ASSISTIDA");

    // ABERTURA DE GAVETA is bound to code 117 under both FECHADO_PARCIAL and DISPONIVEL, so it has
    // a parameter for each state.
    tecla[90] = new ConfTecla(288);
    tecla[90].setRotuloNumerico("ABERTURA DE GAVETA");
    tecla[90].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
    tecla[90].setFinalizadoraNumerico(true);
    tecla[90].setFinalizadoraAlfanumerico(true);
    tecla[90].setCodigoAlfanumerico("ABERTURA_GAVETA");
    tecla[90].setCodigoNumerico("ABERTURA_GAVETA");

    // PAGAMENTO CARTAO PRE PAGO is bound to DISPONIVEL code 120. PAGAMENTO_PRE_PAGO code 121 then
    // goes to ENTRA and code 095 to VOLTA, the same shape as the bill-payment keys.
    tecla[91] = new ConfTecla(325);
    tecla[91].setRotuloNumerico("PAGAMENTO CARTAO PRE PAGO");
    tecla[91].setRotuloAlfaNumerico("PAGAMENTO CARTAO PRE PAGO");
    tecla[91].setFinalizadoraNumerico(true);
    tecla[91].setFinalizadoraAlfanumerico(true);
    tecla[91].setCodigoAlfanumerico("TECLA_PAGTO_PRE_PAGO");
    tecla[91].setCodigoNumerico("TECLA_PAGTO_PRE_PAGO");
    tecla[92] = new ConfTecla(345);

    tecla[92].setRotuloNumerico("CREDITO DIGITAL");
    tecla[92].setRotuloAlfaNumerico("CREDITO DIGITAL");
    tecla[92].setFinalizadoraNumerico(true);
    tecla[92].setFinalizadoraAlfanumerico(true);
    tecla[92].setCodigoAlfanumerico("CREDITO_DIGITAL");
    tecla[92].setCodigoNumerico("CREDITO_DIGITAL");

    System.out.println("Inclui a tecla CREDITO_DIGITAL");
    // Index 93 is the last slot of the 94-element array, so any key added after this one needs a
    // larger array.
    tecla[93] = new ConfTecla(337);
    tecla[93].setRotuloNumerico("PAGAMENTO NET LOCK");
    tecla[93].setRotuloAlfaNumerico("PAGAMENTO NET LOCK");
    tecla[93].setFinalizadoraNumerico(true);
    tecla[93].setFinalizadoraAlfanumerico(true);
    tecla[93].setCodigoAlfanumerico("PAGAMENTO_NET_LOCK");
    tecla[93].setCodigoNumerico("PAGAMENTO_NET_LOCK");
    // One try covers the transaction, the state lookups, the bindings and the inclusion. Only
    // ExcecaoP2k is caught, so a NullPointerException or ClassCastException raised below leaves
    // the method without reaching commitTransaction or the handler.
    try {
      // The register is fetched once and reused for every busca below.
      CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.
          getCadastroEstadosMacroOperacoes();
      concentrador.getCadastroTecla();
      // The transaction opens before any lookup and is committed only after all keys are
      // processed. On ExcecaoP2k, control jumps to the handler and the commit is skipped.
      getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
      System.out.println("3 ponto");
      // Each EstadoPDV is rebuilt from a name, a description from MensagensPDV and a third string.
      // It serves only as the state half of the ChaveEstadoMacroOperacao keys built below.
      EstadoPDV estadoFechado = new EstadoPDV("FECHADO",
                                              MensagensPDV.getDescricao(
              "PDV18"), "");
      // The variable estadoAberto is built with the name FECHADO_PARCIAL. Every lookup through it
      // (codes 002, 010, 054 and 117) is therefore made under FECHADO_PARCIAL.
      EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",
                                             MensagensPDV.getDescricao("PDV17"),
                                             "");
      EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",
                                                 MensagensPDV.getDescricao(
              "PDV16"), "");
      EstadoPDV estadoPausa = new EstadoPDV("PAUSA",
                                            MensagensPDV.getDescricao("PDV33"),
                                            "");
      EstadoPDV estadoVenda = new EstadoPDV("VENDA",
                                            MensagensPDV.getDescricao("PDV07"),
          "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",
                                               MensagensPDV.getDescricao(
              "SUB01"), "");
      EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",
                                                  MensagensPDV.getDescricao(
              "ENOP08"), "");
      // The two consulta states share message ENOP66 and differ only in their names.
      EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV(
          "CONSULTA_DISPONIVEL",
          MensagensPDV.getDescricao("ENOP66"),
          "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",
          MensagensPDV.getDescricao("ENOP66"),
          "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",
          MensagensPDV.getDescricao("ENVRP16"),
          "ZZZZZZZZZZZZZZ");
      new EstadoPDV(
          "CANCELAMENTO_QUALQUER_ITEM",
          MensagensPDV.getDescricao("PDV32"),
          "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA",
          MensagensPDV.getDescricao(
          "PDV202"), "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV(
          "PAGAMENTO_CONTA_NEGOCIADA",
          MensagensPDV.getDescricao("PDV203"), "ZZZZZZZZZZZZZZ");
      EstadoPDV estadoTelevenda = new EstadoPDV("TELEVENDA",
                                                MensagensPDV.getDescricao(
              "PDV204"), "ZZZZZZZZZZZZZZ");
      // RECEB_PAGAMENTO_CONTA, RECEB_PAGAMENTO_CONTA_NEGOCIADA and RECEB_PAGAMENTO_PRE_PAGO reuse
      // RECEBIMENTO's ENOP08 description, so they differ from it only by name.
      EstadoPDV estadoRecebPagamentoConta = new EstadoPDV(
          "RECEB_PAGAMENTO_CONTA",
          MensagensPDV.getDescricao("ENOP08"), "");
      EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV(
          "RECEB_PAGAMENTO_CONTA_NEGOCIADA",
          MensagensPDV.getDescricao("ENOP08"), "");
      EstadoPDV estadoPagamentoPrePago = new EstadoPDV("PAGAMENTO_PRE_PAGO",
          MensagensPDV.getDescricao("PDV323"), "ZZZZZZZZZ");
      EstadoPDV estadoRecebPagamentoPrePago = new EstadoPDV(
          "RECEB_PAGAMENTO_PRE_PAGO",
          MensagensPDV.getDescricao("ENOP08"), "");
      System.out.println("Recuperando os estadosMacroOperacoes da base");
      // Each lookup pairs a state with a three-digit code, and the same code under two states is a
      // different key. For example, 038 is fetched under DISPONIVEL and under RESGATE_PEDIDO. The
      // estN names follow lookup order rather than code, and the bindings below refer to records
      // by those names.
      EstadoMacroOperacao est1 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
      System.out.println("Recuperei est1");
      EstadoMacroOperacao est2 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
      System.out.println("Recuperei est2");
      EstadoMacroOperacao est3 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
      System.out.println("Recuperei est3");
      EstadoMacroOperacao est4 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "004"));
      System.out.println("Recuperei est4");
      // Here the est number and the code diverge: est5 holds VENDA code 045. SUB-TOTAL's binding
      // uses it.
      EstadoMacroOperacao est5 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "045"));
      System.out.println("Recuperei est5");
      EstadoMacroOperacao est6 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
      System.out.println("Recuperei est6");
      EstadoMacroOperacao est7 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
      System.out.println("Recuperei est7");
      EstadoMacroOperacao est8 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
      System.out.println("Recuperei est8");
      // This trace dereferences est9 at once. If busca gave null here, the resulting
      // NullPointerException would escape the ExcecaoP2k handler.
      EstadoMacroOperacao est9 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
      System.out.println("Recuperei est9" +
                         est9.getChaveEstadoMacroOperacao().getCodigoComposto());
      EstadoMacroOperacao est10 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
      System.out.println("Recuperei est10");
      EstadoMacroOperacao est11 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
      System.out.println("Recuperei est11");
      EstadoMacroOperacao est12 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "012"));
      System.out.println("Recuperei est12");
      EstadoMacroOperacao est13 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
      System.out.println("Recuperei est13");
      EstadoMacroOperacao est14 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
      System.out.println("Recuperei est14");
      EstadoMacroOperacao est15 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                                             "015"));
      System.out.println("Recuperei est15");
      repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento,
                                             "089"));
      System.out.println("Recuperei est16");
      EstadoMacroOperacao est17 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "094"));
      System.out.println("Recuperei est17");
      EstadoMacroOperacao est18 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
      System.out.println("Recuperei est18");
      repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "088"));
      System.out.println("Recuperei est19");
      EstadoMacroOperacao est20 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "091"));
      System.out.println("Recuperei est20");
      repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
      System.out.println("Recuperei est21");
      // From this point the lookups no longer follow code order; codes jump between 030 and 043
      // and later reach 120 and 077.
      EstadoMacroOperacao est22 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
      System.out.println("Recuperei est22");

      EstadoMacroOperacao est23 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "031"));
      System.out.println("Recuperei est23");

      EstadoMacroOperacao est24 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
      System.out.println("Recuperei est24");

      EstadoMacroOperacao est25 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
      System.out.println("Recuperei est25");

      EstadoMacroOperacao est26 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
      System.out.println("Recuperei est26");

      EstadoMacroOperacao est27 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "037"));
      System.out.println("Recuperei est27");

      EstadoMacroOperacao est28 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
      System.out.println("Recuperei est28");

      EstadoMacroOperacao est29 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
      System.out.println("Recuperei est29");

      EstadoMacroOperacao est30 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));
      System.out.println("Recuperei est30");

      EstadoMacroOperacao est31 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
      System.out.println("Recuperei est31");

      EstadoMacroOperacao est32 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
      System.out.println("Recuperei est32");

      EstadoMacroOperacao est33 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));
      System.out.println("Recuperei est33");
      //Resgate pedido
      EstadoMacroOperacao est34 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
      // Some traces from here go through CSIDebug.println instead of System.out. Both kinds only
      // report progress.
      CSIDebug.println("Recuperei est34");

      EstadoMacroOperacao est35 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));
      CSIDebug.println("Recuperei est35");
      //Emite leitura
      EstadoMacroOperacao est36 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
      CSIDebug.println("Recuperei est36");

      EstadoMacroOperacao est37 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
      CSIDebug.println("Recuperei est37");

      EstadoMacroOperacao est38 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
      CSIDebug.println("Recuperei est38");
      //Pausa pdv
      EstadoMacroOperacao est39 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
      CSIDebug.println("Recuperei est39");
      EstadoMacroOperacao est40 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));
      CSIDebug.println("Recuperei est40");

      EstadoMacroOperacao est41 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));
      CSIDebug.println("Recuperei est41");
      // RECEBIMENTO code 093 is looked up here, after the VENDA ones, and is used for the TROCA
      // binding.
      EstadoMacroOperacao est42 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "093"));
      System.out.println("Recuperei est42");

      EstadoMacroOperacao est43 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
      System.out.println("Recuperei est43");

      EstadoMacroOperacao est44 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
      System.out.println("Recuperei est44");

      EstadoMacroOperacao est45 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
      System.out.println("Recuperei est45");

      EstadoMacroOperacao est46 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "096"));
      System.out.println("Recuperei est46");

      EstadoMacroOperacao est47 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,
                                             "097"));
      System.out.println("Recuperei est47");

      EstadoMacroOperacao est48 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,
                                             "095"));
      System.out.println("Recuperei est48");

      EstadoMacroOperacao est49 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "098"));
      System.out.println("Recuperei est49");

      // The TELEVENDA records 099 and 095 are the ENTRA and VOLTA halves of the flow that SEGURO
      // PORTATEIS AVULSO starts under DISPONIVEL code 098.
      EstadoMacroOperacao est50 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "099"));
      System.out.println("Recuperei est50");

      EstadoMacroOperacao est51 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoTelevenda, "095"));
      System.out.println("Recuperei est51");

      // The RECEB_PAGAMENTO_CONTA lookups cover codes 040, 107, 018, 100 and 101. Their bindings
      // go to CARTAO, CARTAO OFF-LINE, VOLTA, ENTRA and CANCELA ITEM.
      EstadoMacroOperacao est52 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
      CSIDebug.println("Recuperei est52");

      repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
      CSIDebug.println("Recuperei est53");

      EstadoMacroOperacao est54 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
      CSIDebug.println("Recuperei est54");

      EstadoMacroOperacao est55 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
      CSIDebug.println("Recuperei est55");

      EstadoMacroOperacao est56 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "040"));
      CSIDebug.println("Recuperei est56");

      EstadoMacroOperacao est57 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "107"));
      CSIDebug.println("Recuperei est57");

      EstadoMacroOperacao est58 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "018"));
      CSIDebug.println("Recuperei est58");

      EstadoMacroOperacao est59 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
      CSIDebug.println("Recuperei est59");

      EstadoMacroOperacao est60 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "101"));
      CSIDebug.println("Recuperei est60");

      EstadoMacroOperacao est61 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,
                                             "101"));
      CSIDebug.println("Recuperei est61");

      EstadoMacroOperacao est62 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "049"));
      System.out.println("Recuperei est62");

      EstadoMacroOperacao est63 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
      System.out.println("Recuperei est63");

      EstadoMacroOperacao est64 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "103"));
      System.out.println("Recuperei est64");

      EstadoMacroOperacao est65 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "104"));
      System.out.println("Recuperei est65");

      EstadoMacroOperacao est66 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "105"));
      System.out.println("Recuperei est66");

      EstadoMacroOperacao est67 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "106"));
      System.out.println("Recuperei est67");

      EstadoMacroOperacao est68 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "107"));
      System.out.println("Recuperei est68");

      EstadoMacroOperacao est69 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "090"));
      System.out.println("Recuperei est69");

      EstadoMacroOperacao est70 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "092"));
      System.out.println("Recuperei est70");

      EstadoMacroOperacao est71 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "114"));
      System.out.println("Recuperei est71");

      EstadoMacroOperacao est72 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoAberto, "117"));
      System.out.println("Recuperei est72");

      EstadoMacroOperacao est73 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "117"));
      System.out.println("Recuperei est73");

      EstadoMacroOperacao est74 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "120"));
      CSIDebug.println("Recuperei est74");

      // For PAGAMENTO_PRE_PAGO, code 121 goes to ENTRA and code 095 goes to VOLTA.
      EstadoMacroOperacao est75 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago, "121"));
      CSIDebug.println("Recuperei est75");

      EstadoMacroOperacao est76 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoPagamentoPrePago, "095"));
      CSIDebug.println("Recuperei est76");

      // RECEB_PAGAMENTO_PRE_PAGO codes 018, 007, 101 and 077 go to VOLTA, DINHEIRO, CANCELA ITEM
      // and REPETE in that order, none with plano or forma.
      EstadoMacroOperacao est77 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "018"));
      CSIDebug.println("Recuperei est77");

      EstadoMacroOperacao est78 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "007"));
      CSIDebug.println("Recuperei est78");

      EstadoMacroOperacao est79 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "101"));
      CSIDebug.println("Recuperei est79");

      EstadoMacroOperacao est80 = repEstadosMacroOperacoes.
          busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoPrePago, "077"));
      CSIDebug.println("Recuperei est80");
      System.out.println("Associando os estadosMacroOperacoes as teclas");
      CSIDebug.println("Associacao 1");
      // Each binding copies the record's ChaveEstadoMacroOperacao and its macro's tipo into a new
      // ParamConfTecla. It then adds that same object to both the numeric and alphanumeric lists
      // of the key; here ENTRA gets FECHADO code 001.
      ParamConfTecla p1 = new ParamConfTecla();
      p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
      p1.setTipoMac(est1.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p1);
      tecla[0].incluiParamAlfaNumerico(p1);
      CSIDebug.println("Associacao 2");
      ParamConfTecla p2 = new ParamConfTecla();
      p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
      p2.setTipoMac(est2.getMacroOperacao().getTipo());
      // REAB gets the FECHADO_PARCIAL code 002 record.
      tecla[8].incluiParamNumerico(p2);
      tecla[8].incluiParamAlfaNumerico(p2);
      CSIDebug.println("Associacao 3");
      ParamConfTecla p3 = new ParamConfTecla();
      p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
      p3.setTipoMac(est3.getMacroOperacao().getTipo());
      // ENTRA accumulates one parameter per state it serves. Here DISPONIVEL code 003 joins
      // FECHADO 001, and VENDA 004 follows.
      tecla[0].incluiParamNumerico(p3);
      tecla[0].incluiParamAlfaNumerico(p3);
      CSIDebug.println("Associacao 4");
      ParamConfTecla p4 = new ParamConfTecla();
      p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
      p4.setTipoMac(est4.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p4);
      tecla[0].incluiParamAlfaNumerico(p4);
      //2a passada
      ParamConfTecla p5 = new ParamConfTecla();
      // p5 repeats est4's key and tipo for LIMPA but goes only into the numeric list. In
      // alphanumeric mode, LIMPA therefore has no parameter from this method.
      p5.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
      p5.setTipoMac(est4.getMacroOperacao().getTipo());
      tecla[4].incluiParamNumerico(p5);
      CSIDebug.println("Associacao 5");
      ParamConfTecla p6 = new ParamConfTecla();
      p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
      p6.setTipoMac(est5.getMacroOperacao().getTipo());
      // SUB-TOTAL receives VENDA code 045 in both modes.
      tecla[34].incluiParamNumerico(p6);
      tecla[34].incluiParamAlfaNumerico(p6);
      CSIDebug.println("Associacao 6");
      ParamConfTecla p7 = new ParamConfTecla();
      p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
      p7.setTipoMac(est6.getMacroOperacao().getTipo());
      // TOTAL receives SUBTOTAL code 006 in both modes.
      tecla[2].incluiParamNumerico(p7);
      tecla[2].incluiParamAlfaNumerico(p7);
      CSIDebug.println("Associacao 7");
      ParamConfTecla p8 = new ParamConfTecla();
      p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
      p8.setTipoMac(est7.getMacroOperacao().getTipo());
      // For payment bindings, the macro's parameter is cast to ParametroMacroPlanoRecMoeda. A
      // macro with another parameter type throws ClassCastException here, and a null parameter
      // throws NullPointerException on the next line; neither is caught by the ExcecaoP2k handler.
      MacroOperacao macp = est7.getMacroOperacao();
      CSIDebug.println("Associacao 8");
      // p and r hold the plano and forma values. They start null and stay null when the parameter
      // has no plano or no forma.
      Integer p = null;
      Integer r = null;
      ParametroMacroPlanoRecMoeda parametro = (
          ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      // Plano and forma are each cast to ChaveInteira and their getValor() is boxed. For example,
      // a plano with valor 3 and a null forma give p = 3 and r = null.
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      // Both values are passed in a fixed order, plano first and forma second, even when null. In
      // the example above, p8 receives 3 and then null.
      p8.incluiParam(p); //Plano
      p8.incluiParam(r); //Forma de pagamento
      // DINHEIRO thus carries the state key, the tipo and the two payment values for RECEBIMENTO
      // code 007.
      tecla[3].incluiParamNumerico(p8);
      tecla[3].incluiParamAlfaNumerico(p8);
      ParamConfTecla p9 = new ParamConfTecla();
      p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
      p9.setTipoMac(est8.getMacroOperacao().getTipo());
      // ENTRA also serves RECEBIMENTO code 008, and this binding carries no plano or forma.
      tecla[0].incluiParamNumerico(p9);
      tecla[0].incluiParamAlfaNumerico(p9);
      CSIDebug.println("Associacao 9");
      ParamConfTecla p10 = new ParamConfTecla();
      p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
      p10.setTipoMac(est9.getMacroOperacao().getTipo());
      // FX gets the DISPONIVEL code 009 record.
      tecla[6].incluiParamNumerico(p10);
      tecla[6].incluiParamAlfaNumerico(p10);
      // These traces print the new parameter's key and then read the first element of FX's numeric
      // list. nextElement is called without a hasMoreElements check, so it depends on the binding
      // made just above.
      System.out.println("Antes: " + p10.getChaveEstadoMacro());
      System.out.println("Tecla6: " +
                         ( (ParamConfTecla) tecla[6].getParamsNumerico().
                          nextElement()).getChaveEstadoMacro().
                         getCodigoComposto());
      ParamConfTecla p11 = new ParamConfTecla();
      p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
      p11.setTipoMac(est10.getMacroOperacao().getTipo());
      // FZ gets the FECHADO_PARCIAL code 010 record.
      tecla[7].incluiParamNumerico(p11);
      tecla[7].incluiParamAlfaNumerico(p11);
      CSIDebug.println("Associacao 10");
      ParamConfTecla p12 = new ParamConfTecla();
      p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
      p12.setTipoMac(est11.getMacroOperacao().getTipo());
      // The multiplication key X gets the VENDA code 011 record.
      tecla[5].incluiParamNumerico(p12);
      tecla[5].incluiParamAlfaNumerico(p12);
      CSIDebug.println("Associacao 11");
      ParamConfTecla p13 = new ParamConfTecla();
      p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
      p13.setTipoMac(est12.getMacroOperacao().getTipo());
      // VOLTA starts its list with VENDA code 012 and SUBTOTAL code 013.
      tecla[1].incluiParamNumerico(p13);
      tecla[1].incluiParamAlfaNumerico(p13);
      ParamConfTecla p14 = new ParamConfTecla();
      p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
      p14.setTipoMac(est13.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p14);
      tecla[1].incluiParamAlfaNumerico(p14);
      ParamConfTecla p15 = new ParamConfTecla();
      p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
      p15.setTipoMac(est14.getMacroOperacao().getTipo());
      // macp, p, r and parametro are reused from the previous block. p and r must be reset to null
      // first; otherwise a macro without a plano would keep the previous macro's plano, such as
      // DINHEIRO's.
      macp = est14.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p15.incluiParam(p); //Plano
      p15.incluiParam(r); //Forma de pagamento
      // CHEQUE receives RECEBIMENTO code 014 together with its plano and forma.
      tecla[10].incluiParamNumerico(p15);
      tecla[10].incluiParamAlfaNumerico(p15);
      CSIDebug.println("Associacao 12");

      ParamConfTecla p16 = new ParamConfTecla();
      p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
      p16.setTipoMac(est15.getMacroOperacao().getTipo());
      macp = est15.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p16.incluiParam(p); //Plano
      p16.incluiParam(r); //Forma de pagamento
      // CH-PRE receives RECEBIMENTO code 015 together with its plano and forma.
      tecla[11].incluiParamNumerico(p16);
      tecla[11].incluiParamAlfaNumerico(p16);
      ParamConfTecla p18 = new ParamConfTecla();
      // PROMOCIONAL uses est17, which is RECEBIMENTO code 094.
      p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
      p18.setTipoMac(est17.getMacroOperacao().getTipo());
      macp = est17.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p18.incluiParam(p); //Plano
      p18.incluiParam(r); //Forma de pagamento
      tecla[13].incluiParamNumerico(p18);
      tecla[13].incluiParamAlfaNumerico(p18);
      ParamConfTecla p19 = new ParamConfTecla();
      p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
      p19.setTipoMac(est18.getMacroOperacao().getTipo());
      // VOLTA also serves RECEBIMENTO code 018, without plano or forma.
      tecla[1].incluiParamNumerico(p19);
      tecla[1].incluiParamAlfaNumerico(p19);
      ParamConfTecla p20 = new ParamConfTecla();
      // TROCA uses est42, which is RECEBIMENTO code 093 with plano and forma.
      p20.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
      p20.setTipoMac(est42.getMacroOperacao().getTipo());
      macp = est42.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p20.incluiParam(p); //Plano
      p20.incluiParam(r); //Forma de pagamento
      tecla[14].incluiParamNumerico(p20);
      tecla[14].incluiParamAlfaNumerico(p20);
      ParamConfTecla p22 = new ParamConfTecla();
      // VOUCHER uses est69, which is RECEBIMENTO code 090 with plano and forma.
      p22.setChaveEstadoMacro(est69.getChaveEstadoMacroOperacao());
      p22.setTipoMac(est69.getMacroOperacao().getTipo());
      macp = est69.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p22.incluiParam(p); //Plano
      p22.incluiParam(r); //Forma de pagamento
      tecla[15].incluiParamNumerico(p22);
      tecla[15].incluiParamAlfaNumerico(p22);
      ParamConfTecla p23 = new ParamConfTecla();
      // BOLETO uses est20, which is RECEBIMENTO code 091 with plano and forma.
      p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
      p23.setTipoMac(est20.getMacroOperacao().getTipo());
      macp = est20.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p23.incluiParam(p); //Plano
      p23.incluiParam(r); //Forma de pagamento
      tecla[16].incluiParamNumerico(p23);
      tecla[16].incluiParamAlfaNumerico(p23);
      ParamConfTecla p24 = new ParamConfTecla();
      p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
      p24.setTipoMac(est22.getMacroOperacao().getTipo());
      // CARGA ARQ gets DISPONIVEL code 030, and REPETE next gets VENDA code 031.
      tecla[32].incluiParamNumerico(p24);
      tecla[32].incluiParamAlfaNumerico(p24);
      ParamConfTecla p25 = new ParamConfTecla();
      p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
      p25.setTipoMac(est23.getMacroOperacao().getTipo());
      tecla[31].incluiParamNumerico(p25);
      tecla[31].incluiParamAlfaNumerico(p25);
      ParamConfTecla p26 = new ParamConfTecla();
      p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
      p26.setTipoMac(est24.getMacroOperacao().getTipo());
      // ENTRA also serves CONSULTA_DISPONIVEL code 032.
      tecla[0].incluiParamNumerico(p26);
      tecla[0].incluiParamAlfaNumerico(p26);
      ParamConfTecla p27 = new ParamConfTecla();
      p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
      p27.setTipoMac(est25.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p27);
      tecla[41].incluiParamAlfaNumerico(p27);
      ParamConfTecla p28 = new ParamConfTecla();
      p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
      p28.setTipoMac(est26.getMacroOperacao().getTipo());
      // CONS ITEM gets DISPONIVEL code 034 here and VENDA code 034 a few steps later.
      tecla[30].incluiParamNumerico(p28);
      tecla[30].incluiParamAlfaNumerico(p28);
      ParamConfTecla p29 = new ParamConfTecla();
      p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
      p29.setTipoMac(est27.getMacroOperacao().getTipo());
      // ENTRA also serves CONSULTA_VENDA code 037.
      tecla[0].incluiParamNumerico(p29);
      tecla[0].incluiParamAlfaNumerico(p29);
      ParamConfTecla p30 = new ParamConfTecla();
      p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
      p30.setTipoMac(est28.getMacroOperacao().getTipo());
      tecla[30].incluiParamNumerico(p30);
      tecla[30].incluiParamAlfaNumerico(p30);
      ParamConfTecla p31 = new ParamConfTecla();
      p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
      p31.setTipoMac(est29.getMacroOperacao().getTipo());
      // VOLTA serves the two consulta states, CONSULTA_DISPONIVEL code 035 and CONSULTA_VENDA code
      // 036.
      tecla[1].incluiParamNumerico(p31);
      tecla[1].incluiParamAlfaNumerico(p31);
      ParamConfTecla p32 = new ParamConfTecla();
      p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
      p32.setTipoMac(est30.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p32);
      tecla[1].incluiParamAlfaNumerico(p32);
      ParamConfTecla p33 = new ParamConfTecla();
      p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
      p33.setTipoMac(est31.getMacroOperacao().getTipo());
      macp = est31.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p33.incluiParam(p); //Plano
      p33.incluiParam(r); //Forma de pagamento
      // TEF receives RECEBIMENTO code 039 with plano and forma.
      tecla[36].incluiParamNumerico(p33);
      tecla[36].incluiParamAlfaNumerico(p33);
      ParamConfTecla p34 = new ParamConfTecla();
      p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
      p34.setTipoMac(est32.getMacroOperacao().getTipo());
      macp = est32.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p34.incluiParam(p); //Plano
      p34.incluiParam(r); //Forma de pagamento
      // CARTAO receives RECEBIMENTO code 040 with plano and forma; its two RECEB_PAGAMENTO_CONTA
      // bindings are added later.
      tecla[35].incluiParamNumerico(p34);
      tecla[35].incluiParamAlfaNumerico(p34);
      ParamConfTecla p35 = new ParamConfTecla();
      p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
      p35.setTipoMac(est33.getMacroOperacao().getTipo());
      // RESG PEDIDO receives three parameters in turn: DISPONIVEL 043, DISPONIVEL 038 and
      // RESGATE_PEDIDO 038.
      tecla[37].incluiParamNumerico(p35);
      tecla[37].incluiParamAlfaNumerico(p35);
      ParamConfTecla p36 = new ParamConfTecla();
      p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
      p36.setTipoMac(est34.getMacroOperacao().getTipo());
      tecla[37].incluiParamNumerico(p36);
      tecla[37].incluiParamAlfaNumerico(p36);
      ParamConfTecla p37 = new ParamConfTecla();
      p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
      p37.setTipoMac(est35.getMacroOperacao().getTipo());
      tecla[37].incluiParamNumerico(p37);
      tecla[37].incluiParamAlfaNumerico(p37);
      ParamConfTecla p38 = new ParamConfTecla();
      p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
      p38.setTipoMac(est36.getMacroOperacao().getTipo());
      // EMITE LEITURA receives FECHADO_PARCIAL code 054 and then DISPONIVEL code 055.
      tecla[38].incluiParamNumerico(p38);
      tecla[38].incluiParamAlfaNumerico(p38);
      ParamConfTecla p39 = new ParamConfTecla();
      p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
      p39.setTipoMac(est37.getMacroOperacao().getTipo());
      tecla[38].incluiParamNumerico(p39);
      tecla[38].incluiParamAlfaNumerico(p39);
      ParamConfTecla p40 = new ParamConfTecla();
      p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
      p40.setTipoMac(est38.getMacroOperacao().getTipo());
      // PAUSA PDV receives DISPONIVEL code 056 and then PAUSA code 057.
      tecla[39].incluiParamNumerico(p40);
      tecla[39].incluiParamAlfaNumerico(p40);
      ParamConfTecla p41 = new ParamConfTecla();
      p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
      p41.setTipoMac(est39.getMacroOperacao().getTipo());
      tecla[39].incluiParamNumerico(p41);
      tecla[39].incluiParamAlfaNumerico(p41);
      ParamConfTecla p42 = new ParamConfTecla();
      p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
      p42.setTipoMac(est40.getMacroOperacao().getTipo());
      // VENDA DESCONTO receives VENDA code 046, and CANCELA ITEM then adds VENDA code 050.
      tecla[40].incluiParamNumerico(p42);
      tecla[40].incluiParamAlfaNumerico(p42);
      ParamConfTecla p43 = new ParamConfTecla();
      p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
      p43.setTipoMac(est41.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p43);
      tecla[41].incluiParamAlfaNumerico(p43);
      ParamConfTecla p44 = new ParamConfTecla();
      p44.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
      p44.setTipoMac(est43.getMacroOperacao().getTipo());
      // For bill payment, PAGTO CONTA gets DISPONIVEL code 086. ENTRA then gets PAGAMENTO_CONTA
      // code 087 and VOLTA gets PAGAMENTO_CONTA code 095.
      tecla[54].incluiParamNumerico(p44);
      tecla[54].incluiParamAlfaNumerico(p44);
      ParamConfTecla p45 = new ParamConfTecla();
      p45.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
      p45.setTipoMac(est44.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p45);
      tecla[0].incluiParamAlfaNumerico(p45);
      ParamConfTecla p46 = new ParamConfTecla();
      p46.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
      p46.setTipoMac(est45.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p46);
      tecla[1].incluiParamAlfaNumerico(p46);
      ParamConfTecla p47 = new ParamConfTecla();
      p47.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
      p47.setTipoMac(est46.getMacroOperacao().getTipo());
      // The negotiated flow mirrors it: PAGTO CONTA NEG gets DISPONIVEL code 096, ENTRA gets code
      // 097 and VOLTA gets code 095 under PAGAMENTO_CONTA_NEGOCIADA.
      tecla[55].incluiParamNumerico(p47);
      tecla[55].incluiParamAlfaNumerico(p47);
      ParamConfTecla p48 = new ParamConfTecla();
      p48.setChaveEstadoMacro(est47.getChaveEstadoMacroOperacao());
      p48.setTipoMac(est47.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p48);
      tecla[0].incluiParamAlfaNumerico(p48);
      ParamConfTecla p49 = new ParamConfTecla();
      p49.setChaveEstadoMacro(est48.getChaveEstadoMacroOperacao());
      p49.setTipoMac(est48.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p49);
      tecla[1].incluiParamAlfaNumerico(p49);
      ParamConfTecla p50 = new ParamConfTecla();
      p50.setChaveEstadoMacro(est49.getChaveEstadoMacroOperacao());
      p50.setTipoMac(est49.getMacroOperacao().getTipo());
      // SEGURO PORTATEIS AVULSO gets DISPONIVEL code 098. ENTRA and VOLTA then get TELEVENDA codes
      // 099 and 095.
      tecla[56].incluiParamNumerico(p50);
      tecla[56].incluiParamAlfaNumerico(p50);
      ParamConfTecla p51 = new ParamConfTecla();
      p51.setChaveEstadoMacro(est50.getChaveEstadoMacroOperacao());
      p51.setTipoMac(est50.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p51);
      tecla[0].incluiParamAlfaNumerico(p51);
      ParamConfTecla p52 = new ParamConfTecla();
      p52.setChaveEstadoMacro(est51.getChaveEstadoMacroOperacao());
      p52.setTipoMac(est51.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p52);
      tecla[1].incluiParamAlfaNumerico(p52);
      ParamConfTecla p53 = new ParamConfTecla();
      p53.setChaveEstadoMacro(est52.getChaveEstadoMacroOperacao());
      p53.setTipoMac(est52.getMacroOperacao().getTipo());
      macp = est52.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p53.incluiParam(p); //Plano
      p53.incluiParam(r); //Forma de pagamento
      // CARTAO adds RECEB_PAGAMENTO_CONTA code 040 with plano and forma extracted again from that
      // macro.
      tecla[35].incluiParamNumerico(p53);
      tecla[35].incluiParamAlfaNumerico(p53);
      ParamConfTecla p55 = new ParamConfTecla();
      p55.setChaveEstadoMacro(est54.getChaveEstadoMacroOperacao());
      p55.setTipoMac(est54.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p55);
      tecla[1].incluiParamAlfaNumerico(p55);
      ParamConfTecla p56 = new ParamConfTecla();
      p56.setChaveEstadoMacro(est55.getChaveEstadoMacroOperacao());
      p56.setTipoMac(est55.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p56);
      tecla[0].incluiParamAlfaNumerico(p56);
      ParamConfTecla p57 = new ParamConfTecla();
      p57.setChaveEstadoMacro(est56.getChaveEstadoMacroOperacao());
      p57.setTipoMac(est56.getMacroOperacao().getTipo());
      macp = est56.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p57.incluiParam(p); //Plano
      p57.incluiParam(r); //Forma de pagamento
      tecla[35].incluiParamNumerico(p57);
      tecla[35].incluiParamAlfaNumerico(p57);
      ParamConfTecla p58 = new ParamConfTecla();
      p58.setChaveEstadoMacro(est57.getChaveEstadoMacroOperacao());
      p58.setTipoMac(est57.getMacroOperacao().getTipo());
      macp = est57.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p58.incluiParam(p); //Plano
      p58.incluiParam(r); //Forma de pagamento
      // CARTAO OFF-LINE receives RECEB_PAGAMENTO_CONTA code 107 with plano and forma.
      tecla[12].incluiParamNumerico(p58);
      tecla[12].incluiParamAlfaNumerico(p58);
      ParamConfTecla p59 = new ParamConfTecla();
      p59.setChaveEstadoMacro(est58.getChaveEstadoMacroOperacao());
      p59.setTipoMac(est58.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p59);
      tecla[1].incluiParamAlfaNumerico(p59);
      ParamConfTecla p60 = new ParamConfTecla();
      p60.setChaveEstadoMacro(est59.getChaveEstadoMacroOperacao());
      p60.setTipoMac(est59.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p60);
      tecla[0].incluiParamAlfaNumerico(p60);
      ParamConfTecla p61 = new ParamConfTecla();
      p61.setChaveEstadoMacro(est60.getChaveEstadoMacroOperacao());
      p61.setTipoMac(est60.getMacroOperacao().getTipo());
      // CANCELA ITEM adds code 101 under RECEB_PAGAMENTO_CONTA and
      // RECEB_PAGAMENTO_CONTA_NEGOCIADA, then RECEBIMENTO code 049.
      tecla[41].incluiParamNumerico(p61);
      tecla[41].incluiParamAlfaNumerico(p61);
      ParamConfTecla p62 = new ParamConfTecla();
      p62.setChaveEstadoMacro(est61.getChaveEstadoMacroOperacao());
      p62.setTipoMac(est61.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p62);
      tecla[41].incluiParamAlfaNumerico(p62);
      ParamConfTecla p63 = new ParamConfTecla();
      p63.setChaveEstadoMacro(est62.getChaveEstadoMacroOperacao());
      p63.setTipoMac(est62.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p63);
      tecla[41].incluiParamAlfaNumerico(p63);
      ParamConfTecla p64 = new ParamConfTecla();
      p64.setChaveEstadoMacro(est63.getChaveEstadoMacroOperacao());
      p64.setTipoMac(est63.getMacroOperacao().getTipo());
      // REEMBOLSO gets DISPONIVEL code 102, and IMPRESSAO DE PAGAMENTOS then gets DISPONIVEL code
      // 103.
      tecla[57].incluiParamNumerico(p64);
      tecla[57].incluiParamAlfaNumerico(p64);
      ParamConfTecla p65 = new ParamConfTecla();
      p65.setChaveEstadoMacro(est64.getChaveEstadoMacroOperacao());
      p65.setTipoMac(est64.getMacroOperacao().getTipo());
      tecla[84].incluiParamNumerico(p65);
      tecla[84].incluiParamAlfaNumerico(p65);
      ParamConfTecla p66 = new ParamConfTecla();
      p66.setChaveEstadoMacro(est65.getChaveEstadoMacroOperacao());
      p66.setTipoMac(est65.getMacroOperacao().getTipo());
      // The three keys at indexes 85 to 87 get RECEBIMENTO codes 104, 105 and 106, with the state
      // key and tipo only.
      tecla[85].incluiParamNumerico(p66);
      tecla[85].incluiParamAlfaNumerico(p66);
      ParamConfTecla p67 = new ParamConfTecla();
      p67.setChaveEstadoMacro(est66.getChaveEstadoMacroOperacao());
      p67.setTipoMac(est66.getMacroOperacao().getTipo());
      tecla[86].incluiParamNumerico(p67);
      tecla[86].incluiParamAlfaNumerico(p67);
      ParamConfTecla p68 = new ParamConfTecla();
      p68.setChaveEstadoMacro(est67.getChaveEstadoMacroOperacao());
      p68.setTipoMac(est67.getMacroOperacao().getTipo());
      tecla[87].incluiParamNumerico(p68);
      tecla[87].incluiParamAlfaNumerico(p68);
      ParamConfTecla p69 = new ParamConfTecla();
      p69.setChaveEstadoMacro(est68.getChaveEstadoMacroOperacao());
      p69.setTipoMac(est68.getMacroOperacao().getTipo());
      // Pl cartao off gets RECEBIMENTO code 107 without plano or forma.
      tecla[88].incluiParamNumerico(p69);
      tecla[88].incluiParamAlfaNumerico(p69);
      ParamConfTecla p70 = new ParamConfTecla();
      p70.setChaveEstadoMacro(est70.getChaveEstadoMacroOperacao());
      p70.setTipoMac(est70.getMacroOperacao().getTipo());
      macp = est70.getMacroOperacao();
      p = null;
      r = null;
      parametro = (ParametroMacroPlanoRecMoeda) macp.
          getParametroMacroOperacao();
      if (parametro.getPlano() != null) {
        p = new Integer(
            ( (ChaveInteira) parametro.getPlano()).getValor());
      }
      if (parametro.getForma() != null) {
        r = new Integer(
            ( (ChaveInteira) parametro.getForma()).getValor());
      }
      p70.incluiParam(p); //Plano
      p70.incluiParam(r); //Forma de pagamento
      // ANTECIPADO receives RECEBIMENTO code 092 with plano and forma.
      tecla[33].incluiParamNumerico(p70);
      tecla[33].incluiParamAlfaNumerico(p70);
      ParamConfTecla p71 = new ParamConfTecla();
      p71.setChaveEstadoMacro(est71.getChaveEstadoMacroOperacao());
      p71.setTipoMac(est71.getMacroOperacao().getTipo());
      tecla[89].incluiParamNumerico(p71);
      tecla[89].incluiParamAlfaNumerico(p71);
      ParamConfTecla p72 = new ParamConfTecla();
      p72.setChaveEstadoMacro(est72.getChaveEstadoMacroOperacao());
      p72.setTipoMac(est72.getMacroOperacao().getTipo());
      // ABERTURA DE GAVETA gets code 117 under FECHADO_PARCIAL here and under DISPONIVEL next.
      tecla[90].incluiParamNumerico(p72);
      tecla[90].incluiParamAlfaNumerico(p72);
      ParamConfTecla p73 = new ParamConfTecla();
      p73.setChaveEstadoMacro(est73.getChaveEstadoMacroOperacao());
      p73.setTipoMac(est73.getMacroOperacao().getTipo());
      tecla[90].incluiParamNumerico(p73);
      tecla[90].incluiParamAlfaNumerico(p73);
      ParamConfTecla p74 = new ParamConfTecla();
      p74.setChaveEstadoMacro(est74.getChaveEstadoMacroOperacao());
      p74.setTipoMac(est74.getMacroOperacao().getTipo());
      // The pre-paid key gets DISPONIVEL code 120. ENTRA and VOLTA then get PAGAMENTO_PRE_PAGO
      // codes 121 and 095.
      tecla[91].incluiParamNumerico(p74);
      tecla[91].incluiParamAlfaNumerico(p74);

      ParamConfTecla p75 = new ParamConfTecla();
      p75.setChaveEstadoMacro(est75.getChaveEstadoMacroOperacao());
      p75.setTipoMac(est75.getMacroOperacao().getTipo());
      tecla[0].incluiParamNumerico(p75);
      tecla[0].incluiParamAlfaNumerico(p75);

      ParamConfTecla p76 = new ParamConfTecla();
      p76.setChaveEstadoMacro(est76.getChaveEstadoMacroOperacao());
      p76.setTipoMac(est76.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p76);
      tecla[1].incluiParamAlfaNumerico(p76);

      ParamConfTecla p77 = new ParamConfTecla();
      p77.setChaveEstadoMacro(est77.getChaveEstadoMacroOperacao());
      p77.setTipoMac(est77.getMacroOperacao().getTipo());
      tecla[1].incluiParamNumerico(p77);
      tecla[1].incluiParamAlfaNumerico(p77);

      ParamConfTecla p78 = new ParamConfTecla();
      p78.setChaveEstadoMacro(est78.getChaveEstadoMacroOperacao());
      p78.setTipoMac(est78.getMacroOperacao().getTipo());
      // DINHEIRO's second binding reuses code 007 under RECEB_PAGAMENTO_PRE_PAGO, without the
      // plano and forma its first binding carries.
      tecla[3].incluiParamNumerico(p78);
      tecla[3].incluiParamAlfaNumerico(p78);

      ParamConfTecla p79 = new ParamConfTecla();
      p79.setChaveEstadoMacro(est79.getChaveEstadoMacroOperacao());
      p79.setTipoMac(est79.getMacroOperacao().getTipo());
      tecla[41].incluiParamNumerico(p79);
      tecla[41].incluiParamAlfaNumerico(p79);

      ParamConfTecla p80 = new ParamConfTecla();
      p80.setChaveEstadoMacro(est80.getChaveEstadoMacroOperacao());
      p80.setTipoMac(est80.getMacroOperacao().getTipo());
      // REPETE's second binding is RECEB_PAGAMENTO_PRE_PAGO code 077.
      tecla[31].incluiParamNumerico(p80);
      tecla[31].incluiParamAlfaNumerico(p80);

      System.out.println("Incluindo as teclas");

      // Keys are added in index order, and only index 29 is skipped. Each inclusion has its own
      // try, so a failing key is only printed by index and the loop continues. The commit still
      // follows, so the returned keyboard can lack a key without any exception reaching the
      // caller.
      for (int i = 0; i < tecla.length; i++) {
        try {
          // a tecla 29 (L) fica fora do teclado
          if (i != 29) {
            confTeclado.inclui(tecla[i]);
          }
        }
        catch (Exception ee) {
          System.out.println("Erro incluindo a tecla " + i);
        }
        // This trace fetches FX back from the keyboard by its chave, cast to ChaveInteira. It
        // prints the first alphanumeric parameter's composite code so it can be compared with the
        // numeric trace printed earlier.
        if (i == 6) {
          System.out.println("Tecla 6");
          ConfTecla co = confTeclado.buscaTecla(
              (ChaveInteira) tecla[i].getChave());
          System.out.println("Tecla6: " +
                             ( (ParamConfTecla) co.getParamsAlfaNumerico().
                              nextElement()).getChaveEstadoMacro().
                             getCodigoComposto());
        }
      }

      // This commit is reached only when every lookup and binding above completed without
      // exception. Per-key inclusion errors caught in the loop do not prevent it.
      getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    }
    catch (ExcecaoP2k e) {
      // On ExcecaoP2k, the stack trace is printed and an Error is thrown in its place. Callers
      // never see ExcecaoP2k, the commit above is not reached and the partly built keyboard is
      // discarded.
      e.printStackTrace();
      throw new Error("Erro na inicialização do fluxo de estados");
    }
    // This line is reached only on the normal path. The returned ConfTeclado holds every key
    // except index 29 and any whose inclusion was caught in the loop.
    System.out.println("Instalei teclas com sucesso !!!");
    return
        confTeclado;
  }

}
