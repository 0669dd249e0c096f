package com.fensaro.services.installComponent;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;

/**
 * Installs the base operation data for this component; each step is delegated to the inherited
 * instalar* methods, which may throw ExcecaoErroCAD.
 */
public class InstaladorBaseOperacoesCF extends InstaladorBaseOperacoesComponente
{

  /**
   * Steps run in a fixed order and the first ExcecaoErroCAD aborts the rest, so later tables are
   * never installed after an earlier failure.
   */
  public void instalarBase()
  throws ExcecaoErroCAD
  {
    // The log text names InstaladorBaseOperacoesPDV although this class is
    // InstaladorBaseOperacoesCF; search logs by that text.
    CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
    CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

    CSIDebug.println("\tVou instalar eventos de status...");
    instalarEventosStatus();

    CSIDebug.println("\tInstalando Estados");
    instalarEstados();

    CSIDebug.println("\tVou instalar as moedas ");
    instalarMoedas();

    CSIDebug.println("\tinstalando macro operacoes");
    // Macro operations are installed before the state-to-macro-operation step that follows, and
    // states were installed earlier, so both sides of that pairing already exist when it runs.
    instalarMacroOperacoes();

    CSIDebug.println("\tinstalando estado macro operacoes");
    instalarEstadoMacroOperacoes();

    CSIDebug.println("\tVou instalar teclas ");
    // Keys are installed last; the array they come from is built by criarTeclas below.
    instalarTeclas();

    CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
  }

  /** Cria um array com as teclas passíveis de utilização */
  protected Tecla[] criarTeclas()
  throws ExcecaoErroCAD
  {
    CSIDebug.println("Criando teclas do PDV...");
    // To add a key, grow this size by one and fill the new last index, e.g. 67 becomes 68 for
    // tecla[67].
    Tecla tecla[] = new Tecla[67];

    // Every key here is built with the number 1 except SCANNER, which uses 2.
    tecla[0] = new Tecla( "ENTRA", 1);
    tecla[0].setDescricao( Mensagens.getDescricao( "INST113" ) );

    tecla[1] = new Tecla( "VOLTA", 1);
		tecla[1].setDescricao( Mensagens.getDescricao( "INST114" ) );

    tecla[2] = new Tecla( "TOTAL", 1);
		tecla[2].setDescricao( Mensagens.getDescricao( "INST115" ) );

    tecla[3] = new Tecla( "DINHEIRO", 1);
		tecla[3].setDescricao( Mensagens.getDescricao( "INST116" ) );

    // Only key built with 2 as its second argument; keep that value when moving or copying this
    // entry.
    tecla[4] = new Tecla( "SCANNER", 2);
		tecla[4].setDescricao( Mensagens.getDescricao( "INST117" ) );

    tecla[5] = new Tecla( "X", 1);
		tecla[5].setDescricao( Mensagens.getDescricao( "INST118" ) );

    tecla[6] = new Tecla( "FX", 1);
		tecla[6].setDescricao( Mensagens.getDescricao( "INST119" ) );

    tecla[7] = new Tecla( "FZ", 1);
		tecla[7].setDescricao( Mensagens.getDescricao( "INST120" ) );

    tecla[8] = new Tecla( "REABERTURA", 1);
		tecla[8].setDescricao( Mensagens.getDescricao( "INST121" ) );

    // Only entry built as TeclaFuncao rather than plain Tecla; the slot is still typed as Tecla.
    tecla[9] = new TeclaFuncao("FUNCAO", 1);
		tecla[9].setDescricao( Mensagens.getDescricao( "INST122" ) );

    tecla[10] = new Tecla( "CHEQUE", 1);
		tecla[10].setDescricao( Mensagens.getDescricao( "INST123" ) );

    tecla[11] = new Tecla( "CHEQUEPRE", 1);
		tecla[11].setDescricao( Mensagens.getDescricao( "INST124" ) );

    tecla[12] = new Tecla( "CUPOM", 1);
		tecla[12].setDescricao( Mensagens.getDescricao( "INST125" ) );

    tecla[13] = new Tecla( "CONVENIO", 1);
		tecla[13].setDescricao( Mensagens.getDescricao( "INST126" ) );

    tecla[14] = new Tecla( "DOLAR", 1);
		tecla[14].setDescricao( Mensagens.getDescricao( "INST127" ) );

    tecla[15] = new Tecla( "EURO", 1);
		tecla[15].setDescricao( Mensagens.getDescricao( "INST128" ) );

    tecla[16] = new Tecla( "PLANOS POR FAIXA", 1);
		tecla[16].setDescricao( Mensagens.getDescricao( "INST129" ) );

    // Message codes are not in index order from here on (INST147 follows INST129), so the index
    // does not predict the code; check each pair when editing.
    tecla[17] = new Tecla( "REPETE", 1);
    tecla[17].setDescricao( Mensagens.getDescricao( "INST147" ) );


    tecla[18] = new Tecla( "CONSULTA ITEM", 1);
    tecla[18].setDescricao( Mensagens.getDescricao( "INST148" ) );

    tecla[19] = new Tecla( "CANCELA_ITEM", 1);
    tecla[19].setDescricao( Mensagens.getDescricao( "INST149" ) );

    tecla[20] = new Tecla( "CARREGA_ARQUIVO", 1);
    tecla[20].setDescricao( Mensagens.getDescricao( "INST158" ) );

    tecla[21] = new Tecla( "SUBTOTAL", 1);
    tecla[21].setDescricao( Mensagens.getDescricao( "INST159" ) );

    tecla[22] = new Tecla( "TEFDEBITO", 1);
    tecla[22].setDescricao( Mensagens.getDescricao( "INST160" ) );

    tecla[23] = new Tecla( "TEFCREDITO", 1);
    tecla[23].setDescricao( Mensagens.getDescricao( "INST161" ) );

    tecla[24] = new Tecla( "CARREGA_BASE_AUTO", 1);
    tecla[24].setDescricao( Mensagens.getDescricao( "INST163" ) );

    tecla[25] = new Tecla( "RESGATE_PEDIDO", 1);
    // Unlike the other entries, this lookup key is the literal text "RESGATE PEDIDO" rather than
    // an INST code, so it only resolves if Mensagens holds an entry under that exact text.
    tecla[25].setDescricao( Mensagens.getDescricao( "RESGATE PEDIDO" ) );

    tecla[26] = new Tecla( "PROCESSA_LOTE", 1);
    tecla[26].setDescricao( Mensagens.getDescricao( "INST245" ) );

    tecla[27] = new Tecla( "DESCONTO_VENDA", 1);
    tecla[27].setDescricao( Mensagens.getDescricao( "INST205" ) );

    tecla[28] = new Tecla( "CANCELA_QUALQUER_ITEM", 1);
    tecla[28].setDescricao( Mensagens.getDescricao( "INST206" ) );

    tecla[29] = new Tecla( "UPLOAD_BASE", 1);
    tecla[29].setDescricao( Mensagens.getDescricao( "INST207" ) );

    tecla[30] = new Tecla( "EMITE_LEITURA", 1);
    tecla[30].setDescricao( Mensagens.getDescricao( "INST210" ) );

    tecla[31] = new Tecla( "PAUSA", 1);
    tecla[31].setDescricao( Mensagens.getDescricao( "INST208" ) );

    tecla[32] = new Tecla( "VENDA SECAO", 1);
    tecla[32].setDescricao( Mensagens.getDescricao( "INST209" ) );

    // REABERTURAR, FXR and FZR reuse the names of REABERTURA, FX and FZ with an R suffix but are
    // separate keys with their own message codes.
    tecla[33] = new Tecla( "REABERTURAR", 1);
		tecla[33].setDescricao( Mensagens.getDescricao( "INST246" ) );

    tecla[34] = new Tecla( "FXR", 1);
		tecla[34].setDescricao( Mensagens.getDescricao( "INST247" ) );

    tecla[35] = new Tecla( "FZR", 1);
		tecla[35].setDescricao( Mensagens.getDescricao( "INST248" ) );

    tecla[36] = new Tecla( "VENDA_VENDEDOR", 1);
		tecla[36].setDescricao( Mensagens.getDescricao( "INST250" ) );

    tecla[37] = new Tecla( "SANGRIA", 1);
		tecla[37].setDescricao( Mensagens.getDescricao( "INST251" ) );

    tecla[38] = new Tecla( "DELIVERY", 1);
		tecla[38].setDescricao( Mensagens.getDescricao( "INST252" ) );

    tecla[39] = new Tecla( "TICKET_ON_LINE", 1);
		tecla[39].setDescricao( Mensagens.getDescricao( "INST255" ) );

    tecla[40] = new Tecla( "ASSOCIADO", 1);
		tecla[40].setDescricao( Mensagens.getDescricao( "INST257" ) );

    tecla[41] = new Tecla( "PRE_VENDA_ATIVA", 1);
		tecla[41].setDescricao( Mensagens.getDescricao( "INST253" ) );

    tecla[42] = new Tecla( "VENDA_VENDEDOR_PRE_VENDA_ATIVA", 1);
		tecla[42].setDescricao( Mensagens.getDescricao( "INST256" ) );

    tecla[43] = new Tecla( "ABERTURA_REMOTA", 1);
		tecla[43].setDescricao( Mensagens.getDescricao( "INST261" ) );

    tecla[44] = new Tecla( "EXIBE_PLANOS", 1);
        tecla[44].setDescricao( Mensagens.getDescricao( "INST264" ) );

    tecla[45] = new Tecla( "POWER_OFF", 1);
        tecla[45].setDescricao( Mensagens.getDescricao( "INST265" ) );

    tecla[46] = new Tecla("FIDELIZACAO", 1);
        tecla[46].setDescricao( Mensagens.getDescricao( "INST269" ) );

    tecla[47] = new Tecla("PRE_PEDIDO", 1);
        tecla[47].setDescricao( Mensagens.getDescricao( "INST270" ) );

    tecla[48] = new Tecla("PAGTO_CONTA", 1);
        tecla[48].setDescricao( Mensagens.getDescricao( "INST279" ) );

    tecla[49] = new Tecla("FINANCIAMENTO", 1);
        tecla[49].setDescricao( Mensagens.getDescricao( "INST272" ) );

    tecla[50] = new Tecla("CARTAO_OFF", 1);
        tecla[50].setDescricao( Mensagens.getDescricao( "INST273" ) );

    tecla[51] = new Tecla("VOUCHER", 1);
        tecla[51].setDescricao( Mensagens.getDescricao( "INST274" ) );

    tecla[52] = new Tecla("BOLETO", 1);
        tecla[52].setDescricao( Mensagens.getDescricao( "INST275" ) );

    tecla[53] = new Tecla("ANTECIPADO", 1);
        tecla[53].setDescricao( Mensagens.getDescricao( "INST276" ) );

    tecla[54] = new Tecla("TROCA", 1);
        tecla[54].setDescricao( Mensagens.getDescricao( "INST277" ) );

    tecla[55] = new Tecla("PROMOCIONAL", 1);
        tecla[55].setDescricao( Mensagens.getDescricao( "INST278" ) );

    tecla[56] = new Tecla("PAGTO_CONTA_NEGOCIADA", 1);
        tecla[56].setDescricao( Mensagens.getDescricao( "INST280" ) );

    tecla[57] = new Tecla("TELEVENDA", 1);
        tecla[57].setDescricao( Mensagens.getDescricao( "INST281" ) );

    tecla[58] = new Tecla("REEMBOLSO", 1);
        tecla[58].setDescricao( Mensagens.getDescricao( "INST282" ) );

    // This entry uses INST363, out of sequence with the neighbouring INST28x codes.
    tecla[59] = new Tecla("IMPRESSAO_PAGAMENTOS", 1);
        tecla[59].setDescricao( Mensagens.getDescricao( "INST363" ) );

    tecla[60] = new Tecla("PANAMERICANO", 1);
        tecla[60].setDescricao( Mensagens.getDescricao( "INST284" ) );

    tecla[61] = new Tecla("CONTINENTAL", 1);
        tecla[61].setDescricao( Mensagens.getDescricao( "INST285" ) );

    tecla[62] = new Tecla("LOSANGO", 1);
        tecla[62].setDescricao( Mensagens.getDescricao( "INST286" ) );

    // CARTOFF is a different name from CARTAO_OFF at index 50; both keys are created.
    tecla[63] = new Tecla("CARTOFF", 1);
        tecla[63].setDescricao( Mensagens.getDescricao( "INST287" ) );

    tecla[64] = new Tecla("IMPRESSAO_VENDA_ASSISTIDA", 1);
        tecla[64].setDescricao( Mensagens.getDescricao( "INST364" ) );

    tecla[65] = new Tecla("ABERTURA_GAVETA", 1);
        tecla[65].setDescricao( Mensagens.getDescricao( "INST365" ) );

    tecla[66] = new Tecla("TECLA_PAGTO_PRE_PAGO", 1);
        tecla[66].setDescricao( Mensagens.getDescricao( "INST366" ) );

    return (tecla);
  }
}
